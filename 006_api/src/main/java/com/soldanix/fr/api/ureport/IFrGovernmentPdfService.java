package com.soldanix.fr.api.ureport;

import com.soldanix.fr.entity.qo.DataSourceQo;

import org.springframework.http.ResponseEntity;

/**
 * @DESC:    政府会计打印PDF API
 */
public interface IFrGovernmentPdfService {

    /**
     * 月报附表打印
     * @param dataSourceQo
     * @return
     * @throws Exception
     */
    byte[] initReportListMonthPdf(DataSourceQo dataSourceQo) throws Exception;


    /**
     * 批量打印
     * @param dataSourceQo
     * @return
     * @throws Exception
     */
    ResponseEntity<byte[]> batchPrintReport(DataSourceQo dataSourceQo) throws Exception;
}
