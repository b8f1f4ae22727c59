package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadGovexpeco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 政府经济分类表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadGovexpecoDao extends PtyDao<MadGovexpeco> {

    /**
    * <p>
    * 插入政府经济分类字典数据
    *
    * @param list 政府经济分类字典数据
    */
    void insertBatch(List<MadGovexpeco> list);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param govExpecoCodes
     */
    void batchUpdateCodesIdsById(List<MadGovexpeco> govExpecoCodes);

    /**
     * 查询分组后的单位编码
     * @param fiscal
     * @param agyCodes
     * @param madCodes
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodes,
                                    @Param("madCodes") List<String> madCodes,
                                    @Param("mofDivCode") String mofDivCode,
                                    @Param("tenantId") String tenantId);
}
