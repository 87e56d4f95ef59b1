/*
 * Builds a signed preview URL for a BI report page. getBaseUrlByPreviewPageType collects the query
 * parameters and lets the subclass add global parameters through dealWithGlobalParam. It then
 * signs them, together with a timestamp header and an access-id header, using HMAC-SHA256 over a
 * canonical string. Finally it appends the signature, timestamp and accessId, calls
 * dealWithGlobalParamURLEncoder, and joins everything onto the configured base URL and the page
 * type's path.
 */
package com.syrirel.common.quickbi.service.abstracts;

import com.syrirel.common.quickbi.enums.BIOperateEnum;
import com.syrirel.common.quickbi.enums.PreviewPageType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Value;

/**
 * BI报表基类
 */
public abstract class BIDataBoardBaseService {

    // 签名需要的id
    @Value("${quick.bi.access.id}")
    private String accessId;
    // 签名需要的key
    @Value("${quick.bi.access.key}")
    private String accessKey;
    // BI的链接
    @Value("${quick.bi.base.url}")
    private String baseUrl;
    // token的有效时间，默认120
    @Value("${quick.bi.validity.time:120}")
    private Integer validityTime;

    /**
     * 处理全局参数
     *
     * @param globalParamMap   全局参数
     * @param otherParamMap    其他参数
     * @param paramOperatorMap 参数操作类型
     * @return 全局参数
     */
    abstract public String dealWithGlobalParam(Map<String,String> globalParamMap, Map<String, String> otherParamMap,Map<String, BIOperateEnum> paramOperatorMap) ;

    /**
     * 处理全局参数并进行URLEncoder对应
     *
     * @param paramMap 参数
     * @param globalParam globalParam
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    abstract public void dealWithGlobalParamURLEncoder(Map<String,String> paramMap,String globalParam) throws UnsupportedEncodingException;

    /**
     * 获取对应的url
     * @param param 参数
     * @return 链接
     */
    public String getBaseUrlByPreviewPageType(
            PreviewPageType previewPageType,
            String pageId,
            Map<String, String> param,
            Map<String, BIOperateEnum> paramOperator) throws UnsupportedEncodingException {
        // This map is both signed and emitted. Anything dealWithGlobalParam puts into it is
        // covered by the signature, because that call runs before sign.
        Map<String, String> paramMap = new HashMap<>();
        // Dashboard previews take the page id as pageId, while spreadsheet and self-service
        // previews take it as id; UNKNOWN matches neither, so no page id is sent.
        if (Objects.equals(previewPageType, PreviewPageType.DASHBOARD_VIEW_PC)
                || Objects.equals(previewPageType, PreviewPageType.DASHBOARD_VIEW_SCREEN_VIEW)) {
            paramMap.put("pageId", pageId);
        }
        if (Objects.equals(previewPageType, PreviewPageType.REPORT_VIEW)
                || Objects.equals(previewPageType, PreviewPageType.OFFLINE_VIEW_PC)) {
            paramMap.put("id", pageId);
        }
        // validityTime is always present, so the map is never empty by the time it reaches
        // makeURL.
        paramMap.put("validityTime", String.valueOf(validityTime));
        // 处理参数
        String globalParam = dealWithGlobalParam(paramMap,param,paramOperator);
        Map<String, String> headers = new HashMap<>();
        // One millisecond timestamp is used both in the signed header and in the query.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("X-La-timestamp", timestamp);
        headers.put("X-La-AccessId", accessId);
        // Base64 output can contain +, / and =, so the signature is URL-encoded before it goes
        // into the query.
        String signature = URLEncoder.encode(sign(accessKey, "GET", headers, paramMap), "UTF-8");
        // These three entries are added after signing, so they are not part of the signed query
        // string; neither is anything dealWithGlobalParamURLEncoder adds below.
        paramMap.put("signature", signature);
        paramMap.put("timestamp", timestamp);
        paramMap.put("accessId", accessId);
        dealWithGlobalParamURLEncoder(paramMap,globalParam);
        return makeURL(baseUrl, previewPageType.getUrl(), paramMap);
    }

    private static String makeURL(String host, String uri, Map<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        if (host.startsWith("http://") || host.startsWith("https://")) {
            sb.append(host);
        } else {
            sb.append("http://").append(host);
        }
        sb.append(uri).append("?");
        for (String key : parameters.keySet()) {
            sb.append(key).append("=").append(parameters.get(key)).append("&");
        }
        // Drops the trailing & left by the loop; the map always holds several entries here, so the
        // ? is never removed.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns the Base64 HMAC-SHA256 of the canonical string, keyed by the UTF-8 bytes of the
     * secret; any failure is rethrown unchecked.
     */
    private static String sign(String secret, String method, Map<String, String> headers, Map<String, String> querys) {
        try {
            Mac hmacSha256 = Mac.getInstance("HmacSHA256");
            byte[] keyBytes = secret.getBytes(StandardCharsets.UTF_8);
            hmacSha256.init(new SecretKeySpec(keyBytes, 0, keyBytes.length, "HmacSHA256"));
            String stringToSign = buildStringToSign(method, headers, querys);
            byte[] bytesToSign = stringToSign.getBytes(StandardCharsets.UTF_8);
            byte[] signature = hmacSha256.doFinal(bytesToSign);
            return new String(Base64.encodeBase64(signature), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The canonical string is the upper-cased method, a newline, an empty accept line, the sorted
     * header lines, then the sorted query. With pageId abc it reads GET, a blank line,
     * X-La-AccessId:id, X-La-timestamp:ts, then pageId=abc&validityTime=120 directly after the
     * last header's newline.
     */
    private static String buildStringToSign(String method,
                                           Map<String, String> headers,
                                           Map<String, String> querys) {
        StringBuilder sb = new StringBuilder();
        //append method
        sb.append(method.toUpperCase()).append("\n");
        // append accept
        sb.append("\n");
        //append header
        sb.append(buildHeaders(headers));
        //append query
        sb.append(buildResource(querys));
        return sb.toString();
    }

    private static String buildResource(Map<String, String> querys) {
        // TreeMap orders keys by case-sensitive String order, so the result does not depend on
        // HashMap iteration; values are used unencoded.
        Map<String, String> sortMap = new TreeMap<>(querys);
        StringBuilder param = new StringBuilder();
        //parse query
        for (Map.Entry<String, String> item : sortMap.entrySet()) {
            if (param.length() > 0) {
                param.append("&");
            }
            param.append(item.getKey());
            param.append("=").append(item.getValue());
        }
        return param.toString();
    }

    private static String buildHeaders(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        if (null == headers || headers.size() < 1) {
            return "";
        }
        // Uppercase sorts before lowercase, so X-La-AccessId precedes X-La-timestamp.
        Map<String, String> sortMap = new TreeMap<>(headers);
        for (Map.Entry<String, String> header : sortMap.entrySet()) {
            sb.append(header.getKey()).append(":");
            sb.append(header.getValue()).append("\n");
        }
        return sb.toString();
    }

}
