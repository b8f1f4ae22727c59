/* Stand-in for the suite's report renderer (com.soldanix.ureport2): data source interface the report templates call. */
package com.soldanix.ureport2.api;

import java.util.List;
import java.util.Map;

import com.soldanix.ureport2.entity.vo.fr.FrPrintCoverParamVO;

public interface IUreportFrCoverDataSource {

    List<FrPrintCoverParamVO> frCoverPrintDataSource(Map<String, Object> param) throws Exception;
}
