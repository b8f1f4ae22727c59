/* Stand-in for the suite's report renderer (com.soldanix.ureport2): data source interface the report templates call. */
package com.soldanix.ureport2.api;

import java.util.List;
import java.util.Map;

import com.soldanix.ureport2.entity.vo.gal.GalPrintTitleVO;

public interface IUReportGalTitleDataSource {

    List<GalPrintTitleVO> getVouTitle(Map<String, Object> params) throws Exception;

    List<GalPrintTitleVO> getRptTitle(Map<String, Object> params) throws Exception;

    List<GalPrintTitleVO> getRptTitleMemo(Map<String, Object> params) throws Exception;
}
