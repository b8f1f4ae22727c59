/*
 * Declares data access for voucher-level receivable/payable (往来) accounting detail: lookup, delete
 * and batch insert by voucher id, plus statement, detail and linked-voucher queries driven by
 * GalAcarecoQO and GalAcarecoDetailQO, on top of the typed operations GalDao supplies over
 * GalVouAcarecoDO and GalVouAcarecoVO.
 */
package com.soldanix.gal.dao.acareco;

import com.soldanix.gal.bean.acareco.GalVouAcarecoDO;
import com.soldanix.gal.bean.acareco.RowBeanAcareco;
import com.soldanix.gal.bean.acareco.RowBeanAcarecoDetailVO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.qo.acareco.GalAcarecoDetailQO;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalVouAcarecoDao extends GalDao<GalVouAcarecoDO, GalVouAcarecoVO> {
    /** 根据vouId查询凭证往来核算明细 */
    List<GalVouAcarecoVO> selectByVouId(String vouId);

    /** 查询往来报表 **/
    List<RowBeanAcareco> selectAcarecoStatment(GalAcarecoQO qO);
    
    /** 查询往来核算的具体明细 **/
    List<RowBeanAcarecoDetailVO> selectAcarecoDetail(GalAcarecoDetailQO qo);

    /** 查询往来核算对应的凭证明细 **/
    List<VoucherDetailVO> selectAcarecoVouDetail(GalAcarecoDetailQO qo);

    /** 根据vouId删除凭证往来核算明细 */
    void delByVouId(String vouId);

    /** 根据vouIds删除凭证往来核算明细*/
    void delByVouIds(List<String> vouIds);

    /**
     * 批量新增
     * @param list
     */
    void batchInsert(List<GalVouAcarecoVO> list);
}
