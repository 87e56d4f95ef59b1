/*
 * Operate value types for report parameters: one single value, or several comma-separated values.
 */
package com.syrirel.common.quickbi.enums;

/**
 * 报表参数操作值类型枚举
 */
public enum BIOperateTypeEnum {

    // 单个值
    CONSTANT_VALUE,
    // 逗号分隔的多个值
    ARRAY_VALUE,

    ;

}
