/*
 * Lists the ways a report can be previewed, each with a numeric code, the path
 * BIDataBoardBaseService appends to the BI base URL, and a display label. Dashboard types send the
 * page id as pageId, the spreadsheet and self-service types send it as id, and UNKNOWN sends
 * neither.
 */
package com.syrirel.common.quickbi.enums;

/**
 * 报表预览方式枚举
 */
public enum  PreviewPageType {
    /**
     * 未知前置
     */
    UNKNOWN(0,"","未知")
    /**
     * 使用预览方式，预览仪表盘
     */
    ,DASHBOARD_VIEW_PC(1,"/token3rd/dashboard/view/pc.htm","仪表盘")
    /**
     * 使用预览方式，预览全屏仪表盘
     */
    ,DASHBOARD_VIEW_SCREEN_VIEW(2,"/token3rd/dashboard/view/screenView.htm","全屏仪表盘")
    /**
     * 使用预览方式，预览电子表格
     */
    ,REPORT_VIEW(3,"/token3rd/report/view.htm","电子表格")
    /**
     * 预览自助取数
     */
    ,OFFLINE_VIEW_PC(4,"/token3rd/offline/view/pc.htm","自助取数")
    ;

    // 枚举编码
    private int code;
    // 枚举所对应的转链
    private String url;
    // 枚举所对应的信息
    private String msg;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    PreviewPageType(){}

    PreviewPageType(final int code,final String url,final String msg){
        this.code = code;
        this.url = url;
        this.msg = msg;
    }
}
