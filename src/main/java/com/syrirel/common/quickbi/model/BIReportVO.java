package com.syrirel.common.quickbi.model;

import lombok.Data;

/**
 * BI url返回对象
 */
@Data
public class BIReportVO {

    /**
     * url
     */
    private String biUrl;

}
