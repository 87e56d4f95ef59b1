package com.syrirel.common.quickbi.config;

import com.syrirel.common.quickbi.service.ServicePkg;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * quickBI对应的配置类
 * 提供对象的扫描
 */
@Configuration
@ComponentScan(basePackageClasses = ServicePkg.class)
public class QuickBIConfig {


}
