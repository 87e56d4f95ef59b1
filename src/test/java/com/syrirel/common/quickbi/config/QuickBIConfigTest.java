/*
 * Checks that importing QuickBIConfig registers the common report service and the common-parameter
 * board service, and that a link built in that context uses the configured base url and access id.
 */
package com.syrirel.common.quickbi.config;

import com.syrirel.common.quickbi.BITestSupport;
import com.syrirel.common.quickbi.service.BIReportCommonService;
import com.syrirel.common.quickbi.service.abstracts.AbstractBIService;
import com.syrirel.common.quickbi.service.common.CommonParamBIDataBoardService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class QuickBIConfigTest {

    @Test
    void importWiresServicesAndReadsSettings() {
        try (AnnotationConfigApplicationContext context = BITestSupport.start()) {
            assertNotNull(context.getBean(BIReportCommonService.class));
            assertInstanceOf(CommonParamBIDataBoardService.class, context.getBean("commonParamBIDataBoardService"));

            String url = context.getBean("testDashboardBIService", AbstractBIService.class).getBIUrl(BITestSupport.param("dashboard", null, null));
            assertTrue(url.startsWith("http://bi.test/"), url);
            Map<String, String> query = BITestSupport.query(url);
            assertEquals("id-1", query.get("accessId"));
            // start sets no validity time, so 120 is the value the configuration supplies when
            // quick.bi.validity.time is absent.
            assertEquals("120", query.get("validityTime"));
        }
    }
}
