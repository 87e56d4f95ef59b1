package com.syrirel.common.quickbi.interfaces;

/**
 * BI报表页面类型
 */
public interface BIPageType {

    /**
     * 对应的实现类名称
     *
     * @return 对应的实现类名称
     */
    String getClassName();

    /**
     * 通过code换取枚举
     *
     * @param code code
     * @return {@link BIPageType}
     */
    BIPageType parseByCode(final String code);

}
