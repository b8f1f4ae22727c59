/*
 * Query object that adds report, period and name fields to the inherited Excel export settings;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.soldanix.fr.entity.qo;

import com.soldanix.pub.entity.vo.ExcelExportVO;

import lombok.Data;

@Data
public class ExportReportQo extends ExcelExportVO {

    private Integer fiscal;

    private String reportCode;

    private String reportName;

    /**
     * A boxed Integer, so an unset value stays null rather than defaulting to 0.
     */
    private Integer perdType;

    private String agyCode;

    private String acbCode;

    private String agyLeader;

    private String accountLeader;

    private String subAccount;

    private String tableCreator;

    private String reportDis;

    private String coverName;
    /**
     * 是否包含承上
     */
    Integer isIncluedCarried;
    /**
     * 是否包含未过账
     */
    Integer isIncludeUnPosted;

}
