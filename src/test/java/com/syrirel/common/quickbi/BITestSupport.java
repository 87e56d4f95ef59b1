/*
 * Test host for the quick BI module: starts a Spring context holding QuickBIConfig and two report
 * services, builds request objects, and splits generated links into query pairs. start puts three
 * default settings in a map, lets alternating key/value arguments replace or extend them, and
 * installs that map as the first property source before refresh so its values win. TestPageType
 * turns a code into a service bean name. Both services hand back the request's own parameters and
 * operate map with page id page-1, and the report service differs only in its preview page type.
 */
package com.syrirel.common.quickbi;

import com.syrirel.common.quickbi.config.QuickBIConfig;
import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.enums.PreviewPageType;
import com.syrirel.common.quickbi.interfaces.BIPageType;
import com.syrirel.common.quickbi.model.AbstractBIParam;
import com.syrirel.common.quickbi.service.abstracts.AbstractBIService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Service;

/**
 * 测试用的宿主应用部分：页面类型、两个报表服务，以及 Spring 上下文
 */
public final class BITestSupport {

    /**
     * Only static helpers and nested types are used, so no instance is needed.
     */
    private BITestSupport() {}

    /**
     * 以 QuickBIConfig 和测试报表服务启动上下文
     *
     * @param settings 交替的 key、value，覆盖默认的 id-1、key-1、bi.test
     * @return 上下文
     */
    public static AnnotationConfigApplicationContext start(String... settings) {
        Map<String, Object> settingMap = new HashMap<>();
        settingMap.put("quick.bi.access.id", "id-1");
        settingMap.put("quick.bi.access.key", "key-1");
        settingMap.put("quick.bi.base.url", "bi.test");
        for (int i = 0; i < settings.length; i += 2) {
            settingMap.put(settings[i], settings[i + 1]);
        }
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // Added first and before refresh, so these values take precedence when the configuration
        // resolves its settings.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", settingMap));
        context.register(QuickBIConfig.class, TestDashboardBIService.class, TestReportBIService.class);
        context.refresh();
        return context;
    }

    public static AbstractBIParam param(String code, Map<String, String> otherParam, Map<String, BIOperateEnum> biOperateMap) {
        AbstractBIParam param = new AbstractBIParam();
        param.setCode(code);
        param.setOtherParam(otherParam);
        param.setBiOperateMap(biOperateMap);
        return param;
    }

    /**
     * 链接中的参数，未解码
     */
    public static Map<String, String> query(String url) {
        Map<String, String> query = new LinkedHashMap<>();
        // Everything after the first '?' is split on '&' (with no '?', indexOf gives -1 and the
        // whole string is used); each pair splits at its first '=', so a pair without '=' throws
        // StringIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return query;
    }

    /**
     * code 为 dashboard 或 report
     */
    public enum TestPageType implements BIPageType {
        DASHBOARD, REPORT;

        @Override
        public String getClassName() { return "test" + name().charAt(0) + name().substring(1).toLowerCase() + "BIService"; }

        @Override
        public BIPageType parseByCode(final String code) {
            // Matching ignores case, and an unknown code gives null.
            return Arrays.stream(values()).filter(type -> type.name().equalsIgnoreCase(code)).findFirst().orElse(null);
        }
    }

    @Service("testDashboardBIService")
    public static class TestDashboardBIService extends AbstractBIService {

        @Override
        public Map<String, String> getParam(final AbstractBIParam param) { return param.getOtherParam(); }

        @Override
        public Map<String, BIOperateEnum> getParamOperate(final AbstractBIParam param) { return param.getBiOperateMap(); }

        @Override
        public String getPageId() { return "page-1"; }
    }

    @Service("testReportBIService")
    public static class TestReportBIService extends TestDashboardBIService {

        @Override
        public PreviewPageType getPreviewPageType() { return PreviewPageType.REPORT_VIEW; }
    }
}
