package com.soldanix.gal.dao.voucher;

import com.soldanix.gal.entity.balance.GalVoucherBalance;
import com.soldanix.gal.vo.voucher.bud.VouBalanceInteriorVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface GalVoucherBalanceDao extends PtyDao<GalVoucherBalance> {


    /**
     * 批量插入
     * @param list
     */
    void batchInsert(List<GalVoucherBalance> list);

    /**
     * 通过vouId查询数据
     * @param list
     * @return
     */
    List<GalVoucherBalance> selectByVouIds(List<String> list);


    /**
     * 通过vouId查询修改状态
     *
     * @param list
     * @param vouStatus
     */
    void updateByVouIds(@Param("list") List<String> list, @Param("vouStatus") String vouStatus);

    /**
     * 通过vouId 删除
     * @param vouId
     */
    void delByVouId(String vouId);

    /**
     * 通过vouId批量删除
     * @param vouIds
     */
    void delByVouIds(List<String> vouIds);

    /**
     * 通过 auxId 批量删除
     * @param auxId
     */
    void delByAuxIds(List<String> auxId);

    /**
     * 辅助核算查询
     * @param auxId
     * @return
     */
    List<GalVoucherBalance> selectByAuxIds(List<String> auxId);

    /**
     * 根据条件查询
     * @param param
     * @return
     */
	List<GalVoucherBalance> select(Map<String, Object> param);

	/**
	 * 根据余额ID查询凭证余额表
	 * @param balanceIds
	 * @return
	 */
	List<VouBalanceInteriorVO> selectByBalanceIds(List<List<String>> balanceIds);
}
