/* Stand-in for the suite's report renderer (com.soldanix.ureport2): data source interface the report templates call. */
package com.soldanix.ureport2.api;

import java.util.List;
import java.util.Map;

import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbParamVO;
import com.soldanix.ureport2.entity.vo.fr.FrPrintFzbRowVo;

public interface IUreportFrFzbDataSource {

    List<FrPrintFzbParamVO> frFzbTitlePrintDataSource(Map<String, Object> param) throws Exception;

    List<FrPrintFzbRowVo> frFzbRowPrintDataSource(Map<String, Object> param) throws Exception;
}
