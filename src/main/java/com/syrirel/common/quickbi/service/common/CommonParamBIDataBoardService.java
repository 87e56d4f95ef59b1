/*
 * Builds a bracketed list of single-quoted condition objects, one per global parameter entry,
 * stores it in the output map under "param" and returns it. A separate call later URL-encodes such
 * text into the same key. Each key's operator comes from the operate map, and array-type operators
 * turn a comma-separated value into a quoted list.
 */
package com.syrirel.common.quickbi.service.common;

import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.enums.BIOperateTypeEnum;
import com.syrirel.common.quickbi.service.abstracts.BIDataBoardBaseService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("commonParamBIDataBoardService")
public class CommonParamBIDataBoardService extends BIDataBoardBaseService {

	@Override
	public String dealWithGlobalParam(Map<String, String> paramMap, Map<String, String> param,
			Map<String, BIOperateEnum> operateMap) {
		if (MapUtils.isNotEmpty(param)) {
			StringBuilder sb = new StringBuilder();

			// Entries appear in the param map's iteration order.
			List<String> paramList = param.entrySet().stream().map(e -> {
				return this.dealWithParam(operateMap, e);
			}).collect(Collectors.toList());
			sb.append("[").append(StringUtils.join(paramList, ",")).append("]");
			paramMap.put("param", sb.toString());
			return sb.toString();
		}
		// Null or empty input leaves paramMap untouched.
		return null;
	}

	// Builds one condition entry; array-type operators take the comma-separated value as a list
	private String dealWithParam(Map<String, BIOperateEnum> operateMap, Map.Entry<String, String> e) {
		// Keys absent from operateMap use EQUAL.
		BIOperateEnum operate = operateMap.getOrDefault(e.getKey(), BIOperateEnum.EQUAL);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{").append("'paramKey':'").append(escapeParamText(e.getKey())).append("',")
				.append("'joinType': 'and', 'conditionList': [{'operate': '").append(operate.getOperateCode())
				.append("', 'value': ");
		if (Objects.equals(operate.getOperateType(), BIOperateTypeEnum.ARRAY_VALUE)) {
			// For example, "a,b" becomes ['a', 'b']. String.split drops trailing empty parts, so
			// "a,b," gives the same result.
			List<String> valueArray = Arrays.asList(e.getValue().split(","));
			stringBuilder.append(valueArray.stream().map(v -> "'" + escapeParamText(v) + "'")
					.collect(Collectors.joining(", ", "[", "]")));
		} else {
			stringBuilder.append("'").append(escapeParamText(e.getValue())).append("'");
		}
		stringBuilder.append("}]}");
		return stringBuilder.toString();
	}

	private static String escapeParamText(String text) {
		if (text == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again. For example, it's becomes it\'s.
		return text.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public void dealWithGlobalParamURLEncoder(Map<String, String> paramMap, String globalParam) throws UnsupportedEncodingException {
		if(StringUtils.isNotBlank(globalParam)) {
			// Replaces any existing "param" value, and URLEncoder turns spaces into '+'. A blank
			// globalParam leaves the map unchanged.
			paramMap.put("param", URLEncoder.encode(globalParam, "UTF-8"));
		}

	}
}
