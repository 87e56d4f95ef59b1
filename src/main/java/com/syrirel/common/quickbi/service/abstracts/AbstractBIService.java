package com.syrirel.common.quickbi.service.abstracts;

import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.enums.PreviewPageType;
import com.syrirel.common.quickbi.model.AbstractBIParam;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抽象BI报表获取类
 */
public abstract class AbstractBIService {

    private static final Logger log = LoggerFactory.getLogger(AbstractBIService.class);

    @Resource
    private BIDataBoardBaseService commonParamBIDataBoardService;

    /**
     * 获取BI报表对应的url地址
     * @param param 指针对的参数
     * @return url地址
     */
    public String getBIUrl(final AbstractBIParam param){
        try {
            return commonParamBIDataBoardService
                    .getBaseUrlByPreviewPageType(
                        getPreviewPageType(),
                        getPageId(),
                        getParam(param),
                        getParamOperate(param)
                    );
        } catch (UnsupportedEncodingException e) {
            log.error("commonParamBIDataBoardService getBIUrl has exception, param[{}]",param);
            return null;
        }
    }

    /**
     * 对应的报表参数
     *
     */
    public abstract Map<String,String> getParam(final AbstractBIParam param);

    /**
     * 对应报表参数的操作类型, 取值参考 BIOperateEnum
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#EQUAL 相等
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#GREATER_THAN_OR_EQUAL 大于等于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#LESS_THAN_OR_EQUAL 小于等于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#IN 包含于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#NOT_IN 不包含于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#LIKE like
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#NOT_LIKE not like
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#GREATER_THAN 大于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#LESS_THAN 小于
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#CONTAIN 包含
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#START_WITH 以开始
     * @see com.syrirel.common.quickbi.enums.BIOperateEnum#END_WITH 以结束
     * @return 参数对应操作类型map
     */
    public abstract Map<String,BIOperateEnum> getParamOperate(final AbstractBIParam param);

    /**
     * 预览标识
     *
     * @return 预览标识
     */
    public abstract String getPageId();

    /**
     * 预览方式
     *
     * @return 预览方式
     * @see com.syrirel.common.quickbi.enums.PreviewPageType 预览方式
     */
    public PreviewPageType getPreviewPageType(){ return PreviewPageType.DASHBOARD_VIEW_PC; }

}
