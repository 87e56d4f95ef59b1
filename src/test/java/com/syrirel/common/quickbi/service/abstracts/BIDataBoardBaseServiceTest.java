/*
 * Checks link building in the data-board base service: a dashboard link carries pageId,
 * validityTime and accessId plus a signature that the test recomputes by hand, while report and
 * offline preview types put the page in id instead of pageId. It also shows that a base url given
 * with its own scheme is kept.
 */
package com.syrirel.common.quickbi.service.abstracts;

import com.syrirel.common.quickbi.BITestSupport;
import com.syrirel.common.quickbi.enums.PreviewPageType;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BIDataBoardBaseServiceTest {

    @Test
    void dashboardLinkIsSignedWithTheAccessKey() throws Exception {
        // Overrides the default validity of 120 with 300, so the link must carry the configured
        // value.
        try (AnnotationConfigApplicationContext context = BITestSupport.start("quick.bi.validity.time", "300")) {
            String url = context.getBean("testDashboardBIService", AbstractBIService.class)
                    .getBIUrl(BITestSupport.param("dashboard", Collections.singletonMap("year", "2026"), Collections.emptyMap()));
            assertTrue(url.startsWith("http://bi.test/token3rd/dashboard/view/pc.htm?"), url);
            Map<String, String> query = BITestSupport.query(url);
            assertEquals("page-1", query.get("pageId"));
            assertEquals("300", query.get("validityTime"));
            assertEquals("id-1", query.get("accessId"));

            // The signed text is GET, an empty line, the access id and timestamp headers, then
            // pageId, param and validityTime in alphabetical order; param is decoded first because
            // the signature covers its raw value.
            String stringToSign = "GET\n\nX-La-AccessId:id-1\nX-La-timestamp:" + query.get("timestamp") + "\n"
                    + "pageId=page-1&param=" + URLDecoder.decode(query.get("param"), "UTF-8") + "&validityTime=300";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("key-1".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // HMAC-SHA256 over that text with the access key key-1, then Base64.
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
            // The signature sits URL-encoded in the link, so it is decoded before comparing.
            assertEquals(expected, URLDecoder.decode(query.get("signature"), "UTF-8"));
        }
    }

    @Test
    void schemeIsKeptAndEachPageTypeTakesItsId() throws Exception {
        try (AnnotationConfigApplicationContext context = BITestSupport.start("quick.bi.base.url", "https://bi.test")) {
            String url = context.getBean("testReportBIService", AbstractBIService.class).getBIUrl(BITestSupport.param("report", null, null));
            assertTrue(url.startsWith("https://bi.test/token3rd/report/view.htm?"), url);
            Map<String, String> query = BITestSupport.query(url);
            assertEquals("page-1", query.get("id"));
            // The report view puts the page in id and must not add pageId.
            assertFalse(query.containsKey("pageId"), url);

            BIDataBoardBaseService base = context.getBean(BIDataBoardBaseService.class);
            // Called directly with null for the last two arguments, so no parameters are added.
            url = base.getBaseUrlByPreviewPageType(PreviewPageType.DASHBOARD_VIEW_SCREEN_VIEW, "page-2", null, null);
            assertEquals("page-2", BITestSupport.query(url).get("pageId"), url);
            url = base.getBaseUrlByPreviewPageType(PreviewPageType.OFFLINE_VIEW_PC, "page-3", null, null);
            assertEquals("page-3", BITestSupport.query(url).get("id"), url);
        }
    }
}
