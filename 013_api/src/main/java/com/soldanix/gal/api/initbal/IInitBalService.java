package com.soldanix.gal.api.initbal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.initbal.InitBalReturnVO;
import com.soldanix.gal.vo.initbal.InitBalVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

/**
* @Title: IInitBalService.java
* @ProjectName gal
*/
public interface IInitBalService {

    /**
     * 保存期初余额
     * @param vo
     * @return com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg save(InitBalVO vo);

    /**
     * 查询结果列表
     * @param qo
     * @return java.util.List
     */
    List<InitBalReturnVO> list(GalQO qo);

    /**
     * 确认状态
     * @param qo
     * @return com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg confirm(GalQO qo);

    /**
     * 取消确认状态
     * @param qo
     * @return com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg cancel(GalQO qo);

    /**
     * 查询期初余额确认状态，如已完成，提示信息“期初余额已完成，无需再录入！”
     * @param qo
     * @return com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg isConfirm(GalQO qo);

    /**
     * 公式
     * @param qo
     * @param excelExportVO
     * @param segMap
     */
    void formObject(GalQO qo, ExcelExportVO excelExportVO, Map<String, Object>segMap);

    /**
     * 是否有收入费用类期初余额
     * @param qo
     * @return
     */
    Integer hasIncExpBal(GalQO qo);
}
