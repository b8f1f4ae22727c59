package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.print.voucher.VoucherPrintAuxVO;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * Mapper for voucher auxiliary accounting rows. Single-List parameters are reachable as "list".
 */
@MyBatisDao
@Indexed
@Repository
@Scope("prototype")
public interface VouAuxDao extends GalDao<VoucherAuxDO, VoucherAuxVO> {

    /**
     * 根据凭证ID删除辅助核算数据
     * @param vouId
     */
    void delByVouId(String vouId);

    /**
     * 根据凭证ID批量删除辅助核算数据
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);

    /**
     * 批量插入辅助核算数据
     * @param list
     */
    void batchInsert(List<VoucherAuxDO> list);

    /**
     * 根据凭证ID查询辅助核算数据
     * @param vouId
     * @return
     */
    List<VoucherAuxVO> selectByVouIds(List<String> vouId);


    /**
     * Audit check rows shared with the detail and voucher DAOs.
     */
    List<AuditInfoBean> selectAuditCommon(Map<String,Object> params);

    /**
     * Audit check returning rows whose auxiliary data is empty.
     */
    List<AuditInfoBean> selectAuxIsNull(Map<String,Object> params);

    /**
     * Audit check returning rows whose auxiliary item is not at the lowest level.
     */
    List<AuditInfoBean> selectAuxIsNotLowest(Map<String,Object> params);


    /**
     * Rows come back as raw Maps keyed by column label, so renaming a column changes the keys.
     */
    List<Map> selectPrintData(String vouId);

    /**
     * 根据vouId批量更新凭证字号
     * @param params
     */
    void batchUpdateVouNo(List<Map<String,Object>> params);

    /**
     * 组件变更时更新数据
     * @param params
     */
    void updateForMadChange(Map params);
    /**
     * 通过vouId查询辅助打印数据
     * @param vouId
     * @return
     */
    List<VoucherPrintAuxVO> selectPrintAuxVO(String vouId);

    /**
     * 去重查询
     * @param params
     * @return
     */
	List<String> selectDistinctVouId(Map<String, Object> params);

	/**
	 * 根据条件统计凭证数量
	 * @param params
	 * @return
	 */
    Integer countVou(Map<String,Object> params);

    /**
     * Untyped Map rows, so the caller depends on the column labels.
     */
    List<Map<String,Object>> selectVouAuxAccordGcu(Map<String,Object> params);
    
    /**
     * 查询没有辅助的分录核算组件
     * @param params
     * @return
     */
	List<Map<String, Object>> getVouAuxWithoutJour(Map<String, Object> params);
	
	/**
	 * 查询多个凭证ID下的辅助信息
	 * @param vouIds
	 * @return
	 */
	List<VoucherAuxVO> selectAuxByVouIds(List<List<String>> vouIds);

    /**
     * 根据 madId 查询最新有效期
     * @param params
     * @return
     */
	List<VoucherAuxVO> selectByMaxExpiryDate(Map<String, Object> params);
}
