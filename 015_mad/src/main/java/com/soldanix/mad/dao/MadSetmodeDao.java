package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSetmode;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 结算方式表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadSetmodeDao {

    /**
    * <p>根据主键查询结算方式表信息</p>
    * @param setmode 结算方式表实体对象
    * @return MadSetmode 结算方式表实体对象
    */
    MadSetmode selectById(MadSetmode setmode);

    /**
     * <p>查询结算方式信息</p>
     * @param madSetmode
     * @return 结算方式表实体对象
     */
    List<MadSetmode> select(MadSetmode madSetmode);

    /**
     * <p>插入结算方式信息</p>
     * @param madSetmode
     */
    void insert(MadSetmode madSetmode);

    /**
     * 更新结算方式信息
     * @param madSetmode
     */
    void updateById(MadSetmode madSetmode);

    /**
     * 根据id查询详细数据
     * @param madSetmode
     * @return
     */
    List<MadSetmode> selectByIds(MadSetmode madSetmode);

    void insertCommonBatch(List<MadSetmode> madSetmodeList);

    /**
     * <p>跨单位参照调用方法</p>
     * @param agySetmodes 结算方式表实体对象
     * @return MadSetmode 结算方式表实体对象
     */
    List<MadSetmode> selectAgySetmodeListByCode(List<MadSetmode> agySetmodes);

    /**
     * 批量插入
     * @param update
     * @return
     */
    Integer insertBatch(List<MadSetmode> update);

    /**
     * 获取根节点的结算方式树列表
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildren(NodeListQo qo);

    /**
     * 获取根节点的结算方式树列表（跨单位参照）
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param madSetmodeList
     */
    void batchUpdateCodesIdsById(List<MadSetmode> madSetmodeList);

    /**
     * 批量删除数据
     * @param idList
     */
    void delByIds(List<String> idList);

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
