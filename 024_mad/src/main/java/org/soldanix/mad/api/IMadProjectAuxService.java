package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadProjectAux;

import java.util.List;

/**
 * 项目表辅助信息
 */
public interface IMadProjectAuxService {
    /**
     * 新增项目表辅助信息
     * @param madProjectAux
     */
    void insert(MadProjectAux madProjectAux);

    /**
     * 插入
     * @param madProjectAux
     */
    void insertSelective(MadProjectAux madProjectAux);

    /**
     * 查询单个
     * @param madProjectAux
     */
    MadProjectAux select(MadProjectAux madProjectAux);

    /**
     * 查询项目辅助信息
     * @param madProjectAux
     */
    List<MadProjectAux> selectByMadIds(MadProjectAux madProjectAux);

    /**
     * 根据项目ID 删除
     * @param madId
     */
    void delByMadId(String madId);

    /**
     * 根据多个ID 删除
     * @param ids
     */
    void delByIds(List<String> ids);

    /**
     * 根据项目madid 修改
     * @param madProjectAux
     */
    void updateByMadId(MadProjectAux madProjectAux);
}
