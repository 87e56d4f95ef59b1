/*
 * Lists the comparison operators a report parameter can use. Each operator carries the code string
 * for that operator and a BIOperateTypeEnum saying whether it takes one constant value or an
 * array; IN and NOT_IN are the only array operators. AbstractBIService subclasses return these per
 * parameter from getParamOperate.
 */
package com.syrirel.common.quickbi.enums;

/**
 * 报表参数操作类型枚举
 */
public enum BIOperateEnum {

    // 等于
    EQUAL("=", BIOperateTypeEnum.CONSTANT_VALUE),
    //不等于
    NOT_EQUAL("!=", BIOperateTypeEnum.CONSTANT_VALUE),
    //大于
    GREATER_THAN(">", BIOperateTypeEnum.CONSTANT_VALUE),
    //大于等于
    GREATER_THAN_OR_EQUAL(">=", BIOperateTypeEnum.CONSTANT_VALUE),
    //小于
    LESS_THAN("<", BIOperateTypeEnum.CONSTANT_VALUE),
    //小于等于
    LESS_THAN_OR_EQUAL("<=", BIOperateTypeEnum.CONSTANT_VALUE),
    //包含于
    IN("in", BIOperateTypeEnum.ARRAY_VALUE),
    //不包含于
    NOT_IN("not-in", BIOperateTypeEnum.ARRAY_VALUE),
    // like
    LIKE("like", BIOperateTypeEnum.CONSTANT_VALUE),
    // not like
    NOT_LIKE("not-like", BIOperateTypeEnum.CONSTANT_VALUE),
    //包含
    CONTAIN("contain", BIOperateTypeEnum.CONSTANT_VALUE),
    //以开始
    START_WITH("start-with", BIOperateTypeEnum.CONSTANT_VALUE),
    //以结束
    END_WITH("end-with", BIOperateTypeEnum.CONSTANT_VALUE),

    ;

    // 操作类型代码编码
    private String operateCode;
    // 操作类型代码类型
    private BIOperateTypeEnum operateType;

    public String getOperateCode() {
        return operateCode;
    }

    public BIOperateTypeEnum getOperateType() {
        return operateType;
    }

    /**
     * Leaves both fields null; every declared constant uses the two-argument constructor instead.
     */
    BIOperateEnum(){}

    BIOperateEnum(final String operateCode, final BIOperateTypeEnum operateType){
        this.operateCode = operateCode;
        this.operateType = operateType;
    }

}
