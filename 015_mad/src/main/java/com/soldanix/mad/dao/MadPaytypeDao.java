package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadPaytype;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 支付方式表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadPaytypeDao extends PtyDao<MadPaytype> {
    /**
     * <p>
     * 插入支付方式字典数据
     *
     * @param list 支付方式字典数据
     */
    void insertBatch(List<MadPaytype> list);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param payTypeCodes
     */
    void batchUpdateCodesIdsById(List<MadPaytype> payTypeCodes);

    /**
     * 查询分组后的单位编码
     * @param fiscal
     * @param agyCodes
     * @param madCodes
     * @param mofDivCode
     * @return
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodes,
                                    @Param("madCodes") List<String> madCodes,
                                    @Param("mofDivCode") String mofDivCode);
}
