/*
 * Mapper for voucher detail entries. It deletes and looks up entries by voucher or detail ids and
 * inserts them in batches. It runs audit checks that return AuditInfoBean rows, fetches print
 * data, and updates voucher numbers for many vouchers in one call.
 */
package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.vo.voucher.VoucherBoxFatDetailVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

@MyBatisDao
@Indexed
@Repository
@Scope("prototype")
public interface VouDetailDao extends GalDao<VoucherDetailDO, VoucherDetailVO> {

    /**
     * 根据凭证ID删除分录
     * @param vouId
     */
    void delByVouId(String vouId);

    /**
     * 根据凭证ID删除多个分录信息
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);

    /**
     * 批量查询
     * @param detailIds
     * @return
     */
    List<VoucherDetailVO> selectByDetailIds(List<String> detailIds);

    /**
     * 批量插入
     * @param list
     */
    void batchInsert(List<VoucherDetailDO> list);

    /**
     * Unlike delByVouIds, this lookup takes a parameter map, so other filters can travel with the
     * voucher ids.
     */
    List<VoucherDetailVO> selectByVouIds(Map<String,Object> params);

    /**
     * Audit check for debit and credit amounts that do not match, returning one AuditInfoBean per
     * finding.
     */
    List<AuditInfoBean> selectDrCrNotEquals(Map<String,Object> params);

    /**
     * Shares its name and signature with the audit queries in VoucherDao and VouAuxDao, so each
     * table answers the same audit parameters.
     */
    List<AuditInfoBean> selectAuditCommon(Map<String,Object> params);

    /**
     * Audit check comparing entries with their auxiliary accounting data.
     */
    List<AuditInfoBean> selectDetailAuxNotEquals(Map<String,Object> params);

    /**
     * Audit check for entries whose analysis-group elements are not found.
     */
    List<AuditInfoBean> selectAuditNotExistsAco(Map<String,Object> params);

    /**
     * Returns only summary strings, not whole entries.
     */
    List<String> selectSummary(Map<String, Object> params);

    /**
     * Print data for a list of vouchers; selectPrintDetailVO below takes one voucher id instead.
     */
    List<VouDetailPrintData> selectPrintData(List<String> vouId);
    /**
     * 根据vouId批量更新凭证字号
     * @param params
     */
    void batchUpdateVouNo(List<Map<String,Object>> params);

    /**
     * 查询打印分录数据
     * @param vouId
     * @return
     */
    List<VouDetailPrintData> selectPrintDetailVO(String vouId);

    /**
     * Returns raw column maps rather than typed objects, so callers read values by column key.
     */
    List<Map<String,Object>> selectVouDetailAccordGcu(Map<String,Object> params);

    /**
     * 查询期间内凭证分录数据
     * @param vouIds
     * @return
     */
	List<VoucherDetailVO> selectDetailByVouIds(List<List<String>> vouIds);

    /**
     * 查询凭证下分录数量
     * @param vouIds
     * @return
     */
    List<Map<String,Object>> selectDetailCounts(List<List<String>> vouIds);

    /**
     * 查询去重
     * @param params
     * @return
     */
	List<VoucherDetailVO>distinct(Map<String, Object> params);
	
	/**
     * 根据分录簿记核算组件分组
     * @param qo
     * @return
     */
	List<VoucherDetailVO> selectGroupByAce(VoucherQO qo);

	/**
	 * 凭证分录打印的特定需求
	 * @param params
	 * @return
	 */
	List<VoucherBoxFatDetailVO> selectJoinAuxByVouIds(Map<String, Object> params);
}
