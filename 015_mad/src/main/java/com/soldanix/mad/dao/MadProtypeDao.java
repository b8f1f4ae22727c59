package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadProtype;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 项目类型表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadProtypeDao extends PtyDao<MadProtype> {
    /**
    * <p>
    * 插入项目类型字典数据
    *
    * @param list 项目类型字典数据
    */
    void insertBatch(List<MadProtype> list);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param proTypeCodes
     */
    void batchUpdateCodesIdsById(List<MadProtype> proTypeCodes);

    /**
     * 查询分组后的单位编码
     * @param fiscal 财年
     * @param agyCodes 单位编码
     * @param madCodes 项目分类编码
     * @param mofDivCode 行政区划
     * @param tenantId 租户id
     * @return
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodes,
                                    @Param("madCodes") List<String> madCodes,
                                    @Param("mofDivCode") String mofDivCode,
                                    @Param("tenantId") String tenantId);
}
