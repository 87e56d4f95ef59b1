package com.syrirel.common.quickbi.model;

import com.syrirel.common.quickbi.enums.BIOperateEnum;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;

/**
 * BI数据对象基类
 *
 */

@Data
public class AbstractBIParam {

    /**
     * BI获取实现对象所对应的类型
     */
    private String code;

    /**
     * 请求的http对象
     */

    private HttpServletRequest request;

    /**
     * 报表外其他参数
     */
    private Map<String,String> otherParam;

    /**
     * 参数对应操作类型map
     */
    private Map<String, BIOperateEnum> biOperateMap;


}
