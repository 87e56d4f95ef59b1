/*
 * Checks how request parameters become the single param query value: each entry, in map order,
 * becomes one condition group joined with and, using its operate from the operate map or '=' when
 * none is given. An empty parameter map leaves param out of the link.
 */
package com.syrirel.common.quickbi.service.common;

import com.syrirel.common.quickbi.BITestSupport;
import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.model.AbstractBIParam;
import com.syrirel.common.quickbi.service.BIReportCommonService;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class CommonParamBIDataBoardServiceTest {

    @Test
    void parametersBecomeOneEncodedConditionListInOrder() throws Exception {
        try (AnnotationConfigApplicationContext context = BITestSupport.start()) {
            BIReportCommonService service = context.getBean(BIReportCommonService.class);
            // A LinkedHashMap keeps insertion order, which the expected string depends on.
            Map<String, String> otherParam = new LinkedHashMap<>();
            otherParam.put("year", "2026");
            otherParam.put("region", "east,west");
            // The trailing comma must not produce an empty element: the expected list is ['a',
            // 'b'].
            otherParam.put("city", "a,b,");
            // The quote and the backslash both come out escaped with a backslash inside the
            // single-quoted value.
            otherParam.put("name", "it's \\");
            otherParam.put("file", "x");
            Map<String, BIOperateEnum> operateMap = new HashMap<>();
            operateMap.put("region", BIOperateEnum.IN);
            operateMap.put("city", BIOperateEnum.NOT_IN);
            operateMap.put("name", BIOperateEnum.LIKE);
            operateMap.put("file", BIOperateEnum.END_WITH);
            AbstractBIParam param = BITestSupport.param("dashboard", otherParam, operateMap);

            // year has no entry in the operate map, so it defaults to '='; the IN and NOT_IN
            // values become quoted arrays, and LIKE and END_WITH keep a single string.
            String expected = "[{'paramKey':'year','joinType': 'and', 'conditionList': [{'operate': '=', 'value': '2026'}]},"
                    + "{'paramKey':'region','joinType': 'and', 'conditionList': [{'operate': 'in', 'value': ['east', 'west']}]},"
                    + "{'paramKey':'city','joinType': 'and', 'conditionList': [{'operate': 'not-in', 'value': ['a', 'b']}]},"
                    + "{'paramKey':'name','joinType': 'and', 'conditionList': [{'operate': 'like', 'value': 'it\\'s \\\\'}]},"
                    + "{'paramKey':'file','joinType': 'and', 'conditionList': [{'operate': 'end-with', 'value': 'x'}]}]";
            String url = service.getBIUrl(param, BITestSupport.TestPageType.DASHBOARD).getBiUrl();
            // query does not decode, so the expected text is URL-encoded before comparing.
            assertEquals(URLEncoder.encode(expected, "UTF-8"), BITestSupport.query(url).get("param"));

            // With no parameters at all, the param key is dropped from the link instead of being
            // sent empty.
            param.setOtherParam(Collections.emptyMap());
            url = service.getBIUrl(param, BITestSupport.TestPageType.DASHBOARD).getBiUrl();
            assertFalse(BITestSupport.query(url).containsKey("param"), url);
        }
    }
}
