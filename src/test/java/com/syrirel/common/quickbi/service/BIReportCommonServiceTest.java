/*
 * Shows that the request code, not the page type passed in, picks the report service: the
 * dashboard and report codes give different link paths under the same DASHBOARD type, and an
 * unknown code gives an empty BIReportVO.
 */
package com.syrirel.common.quickbi.service;

import com.syrirel.common.quickbi.BITestSupport;
import com.syrirel.common.quickbi.model.BIReportVO;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BIReportCommonServiceTest {

    @Test
    void codeChoosesTheReportServiceAndUnknownCodeGivesEmptyVO() {
        try (AnnotationConfigApplicationContext context = BITestSupport.start()) {
            BIReportCommonService service = context.getBean(BIReportCommonService.class);

            String dashboardUrl = service.getBIUrl(BITestSupport.param("dashboard", null, null), BITestSupport.TestPageType.DASHBOARD).getBiUrl();
            assertTrue(dashboardUrl.startsWith("http://bi.test/token3rd/dashboard/view/pc.htm?"), dashboardUrl);
            // Same DASHBOARD type, but the code report resolves to testReportBIService, whose
            // REPORT_VIEW preview type yields the report path.
            String reportUrl = service.getBIUrl(BITestSupport.param("report", null, null), BITestSupport.TestPageType.DASHBOARD).getBiUrl();
            assertTrue(reportUrl.startsWith("http://bi.test/token3rd/report/view.htm?"), reportUrl);

            // parseByCode returns null for this code, and the result equals a freshly constructed
            // BIReportVO.
            assertEquals(new BIReportVO(), service.getBIUrl(BITestSupport.param("unknown", null, null), BITestSupport.TestPageType.DASHBOARD));
        }
    }
}
