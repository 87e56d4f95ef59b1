package com.syrirel.common.quickbi.service;

/**
 * quickBI服务包的扫描标记类
 */
public class ServicePkg {
}
