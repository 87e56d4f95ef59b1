/*
 * Command-line example that plays the host application: it turns its arguments into a request,
 * starts a context with QuickBIConfig and two sample services, and prints what the common report
 * service returns. main reads args[0] as the code; each later argument splits at its first '='
 * into key and value, and a key written as name:OPERATE also records that operate for name.
 * DASHBOARD is always passed as the page type, while the code inside the request selects which
 * sample service answers.
 */
package com.syrirel.common.quickbi.example;

import com.syrirel.common.quickbi.config.QuickBIConfig;
import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.enums.PreviewPageType;
import com.syrirel.common.quickbi.interfaces.BIPageType;
import com.syrirel.common.quickbi.model.AbstractBIParam;
import com.syrirel.common.quickbi.service.BIReportCommonService;
import com.syrirel.common.quickbi.service.abstracts.AbstractBIService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.stereotype.Service;

/**
 * 示例：做宿主应用那一部分，打印报表链接
 * 参数：第一个为 code（dashboard 或 report），其后每个为 key=value 或 key:OPERATE=value
 * 配置以系统属性 quick.bi.* 传入
 */
public class QuickBIExample {

    public static void main(String[] args) {
        AbstractBIParam param = new AbstractBIParam();
        // Running with no arguments throws ArrayIndexOutOfBoundsException here.
        param.setCode(args[0]);
        Map<String, String> otherParam = new LinkedHashMap<>();
        Map<String, BIOperateEnum> biOperateMap = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            // For region:IN=east,west the key is region:IN and the value east,west; an argument
            // without '=' becomes a key with an empty value.
            String key = StringUtils.substringBefore(args[i], "=");
            if (key.contains(":")) {
                // valueOf needs the exact constant name and throws IllegalArgumentException
                // otherwise; the operate is stored under the name before the first ':'.
                biOperateMap.put(StringUtils.substringBefore(key, ":"), BIOperateEnum.valueOf(StringUtils.substringAfter(key, ":")));
                // Strips the operate suffix so both maps use the same name, here region.
                key = StringUtils.substringBefore(key, ":");
            }
            otherParam.put(key, StringUtils.substringAfter(args[i], "="));
        }
        param.setOtherParam(otherParam);
        param.setBiOperateMap(biOperateMap);
        // No property source is added, so the quick.bi.* settings must come from the environment,
        // such as system properties.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                QuickBIConfig.class, DashboardBIService.class, ReportBIService.class)) {
            System.out.println(context.getBean(BIReportCommonService.class).getBIUrl(param, ExamplePageType.DASHBOARD));
        }
    }

    /**
     * 示例的报表页面类型
     */
    enum ExamplePageType implements BIPageType {
        DASHBOARD("dashboard", "dashboardBIService"),
        REPORT("report", "reportBIService"),
        ;

        private final String code;
        private final String className;

        ExamplePageType(final String code, final String className) {
            this.code = code;
            this.className = className;
        }

        @Override
        public String getClassName() {
            return className;
        }

        @Override
        public BIPageType parseByCode(final String code) {
            // Matching is exact and case-sensitive, and an unknown code gives null.
            for (ExamplePageType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 示例仪表盘
     */
    @Service("dashboardBIService")
    static class DashboardBIService extends AbstractBIService {

        @Override
        public Map<String, String> getParam(final AbstractBIParam param) { return param.getOtherParam(); }

        @Override
        public Map<String, BIOperateEnum> getParamOperate(final AbstractBIParam param) { return param.getBiOperateMap(); }

        @Override
        public String getPageId() { return "example-dashboard-page"; }
    }

    /**
     * 示例电子表格
     */
    @Service("reportBIService")
    static class ReportBIService extends DashboardBIService {

        @Override
        public String getPageId() { return "example-report-page"; }

        /**
         * The report sample reuses the dashboard's parameter handling and changes only its page id
         * and preview type.
         */
        @Override
        public PreviewPageType getPreviewPageType() { return PreviewPageType.REPORT_VIEW; }
    }
}
