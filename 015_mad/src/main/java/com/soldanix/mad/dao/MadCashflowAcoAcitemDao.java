package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCashflowAcoAcitem;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * <p>
 * 现金流量科目关联的辅助核算  Dao接口
 * </p>
 *
 */
@Indexed
@MyBatisDao
public interface MadCashflowAcoAcitemDao extends PtyDao<MadCashflowAcoAcitem> {

    /**
     * 批量插入
     * @param madCashflowAcoAcitems 字典参数
     */
    void insertBatch(List<MadCashflowAcoAcitem> madCashflowAcoAcitems);

    /**
     * 批量删除
     * @param ids 删除ID
     */
    void delCashflowIds(List<String> ids);


    /**
     * 查询辅助核算信息
     * @param ids 辅助核算
     * @return 辅助核算list
     */
    List<MadCashflowAcoAcitem> selectCashflowIds(List<String> ids);

    /**
     * 查询辅助核算list
     * @param agyCodes 单位编码list
     * @return 辅助核算list
     */
    List<MadCashflowAcoAcitem> selectByAgyCodes(List<String> agyCodes);
}
