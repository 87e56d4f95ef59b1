/*
 * Resolves a request's code to an AbstractBIService bean and wraps the URL that bean builds in a
 * BIReportVO. The supplied BIPageType maps the code to a class name, which is used as the bean
 * name. When that lookup gives null or a blank name, an error is logged and a VO with a null URL
 * is returned.
 */
package com.syrirel.common.quickbi.service;

import com.syrirel.common.quickbi.interfaces.BIPageType;
import com.syrirel.common.quickbi.model.AbstractBIParam;
import com.syrirel.common.quickbi.model.BIReportVO;
import com.syrirel.common.quickbi.service.abstracts.AbstractBIService;

import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BI通用接口
 */
@Service
public class BIReportCommonService {

    private static final Logger log = LoggerFactory.getLogger(BIReportCommonService.class);

    /**
     * Spring injects every AbstractBIService bean keyed by its bean name, so getClassName must
     * return one of these names.
     */
    @Autowired
    private Map<String,AbstractBIService> abstractBIServiceMap;

    public BIReportVO getBIUrl(AbstractBIParam param, BIPageType biPageType) {
        String beanName = Optional.ofNullable(biPageType.parseByCode(param.getCode())).map(BIPageType::getClassName).orElse(null);
        if(StringUtils.isBlank(beanName)){
            log.error("getting beanName in getBIUrl has NPE, code[{}]",param.getCode());
            return new BIReportVO();
        }
        AbstractBIService biService = abstractBIServiceMap.get(beanName);
        BIReportVO biReportVO = new BIReportVO();
        biReportVO.setBiUrl(biService.getBIUrl(param));
        return biReportVO;
    }
}
