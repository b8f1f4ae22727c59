package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.InitBalQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

/**
 * Same operations as IInitBaltransService, plus saveHisBalance. saveHisBalance takes a list of
 * import rows and is the only method here that declares a checked Exception, so callers must catch
 * or rethrow it.
 */
public interface IInitHisBalanceService {


    /**
     * 功能描述: 期初余额(同步余额)保存
     * @param: [initBalQO]
     * @return: com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg save(InitBalQO initBalQO);

    /**
     * 功能描述: 批量保存期初余额
     * @param: [imList]
     * @return: com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg saveHisBalance(List<InitBalImportVO> imList) throws Exception;


    /**
     * 查看期初余额
     *
     * @param galQO
     * @return
     */
    List<GalBalanceVO> list(GalQO galQO);

    /**
     * 确认期初余额
     *
     * @param galQO
     * @return
     */
    GalServiceMsg confirm(GalQO galQO);

    /**
     * 取消确认期初余额
     *
     * @param galQO
     * @return
     */
    GalServiceMsg cancel(GalQO galQO);


    /**
     * Excel期初余额导入
     *
     * @param initBalQO
     * @return
     */
    GalServiceMsg importInitBal(InitBalQO initBalQO);

    /**
     * 批量导入期初余额
     *
     * @param initBalQO
     * @return
     */
    GalServiceMsg importBatchInitBal(InitBalQO initBalQO);


    /**
     * 功能描述: 判断当前机构余额是否确认
     * @param galQO
     * @return: com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg isConfirm(GalQO galQO);

    /**
     * 功能描述: 动态数据导出Excel
     *
     * @param galQO
     * @param form
     * @param dataMap
     * @return: void
     */
    void formObject(GalQO galQO, ExcelExportVO form, Map<String, Object> dataMap);


}
