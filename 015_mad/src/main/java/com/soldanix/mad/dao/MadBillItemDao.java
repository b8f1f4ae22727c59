package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadBillItemDO;
import com.soldanix.mad.qo.MadBillItemQO;
import com.soldanix.mad.vo.MadBillItemVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * <p>
 * 科目信息表 Mapper 接口
 * </p>
 *
 */
@Indexed
@MyBatisDao
public interface MadBillItemDao extends PtyDao<MadBillItemDO> {


    /**
     * 批量插入
     * @param list 科目信息
     */
    void batchInsert(List<MadBillItemDO> list);

    /**
     * 收入启用续用查询
     * @param billItemVO 科目查询参数
     * @return 参数查询列表
     */
    List<MadBillItemVO> pageList(MadBillItemQO billItemVO);

    /**
     * 科目批量启用禁用
     * @param ids 键
     * @param updateType 启用状态
     */
    void batchUpdateIsEnabled(@Param(value = "ids") List<String> ids,@Param(value = "updateType")Integer updateType);

    /**
     * Returns entity objects; an empty list when nothing matches.
     */
    List<MadBillItemDO> selectAllBillItems(MadBillItemQO madBillItemQO);

    /**
     * 启用单位编码和约定来源的接口，返回需要核算科目的code
     * @param madBillItemDO 约定来源科目条件
     * @return 符合条件的科目编码
     */
    List<String> selectAllMadCode(MadBillItemDO madBillItemDO);


    List<String> selectGroupAgyCode(@Param(value = "fiscal")Integer fiscal, @Param(value = "agyCodes")List<String> agyCodes,@Param(value = "madCodes")List<String> madCodes);
}
