/*
 * Standalone mapper for MadProjectAux that carries the value prjProjectAuxDao in its MyBatisDao
 * annotation, unlike the other mappers here, which leave it empty. It offers inserts, selects by
 * entity, deletes by madId or by id list, and an update keyed by madId.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadProjectAux;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao("prjProjectAuxDao")
@Indexed
public interface MadProjectAuxDao {


    /**
     * 新增
     * @param projectAux 项目辅助表对象
     * @return
     */
    public int insert(MadProjectAux projectAux);

    /**
     * 新增 selective
     * @param projectAux 项目辅助表对象
     * @return
     */
    public int insertSelective(MadProjectAux projectAux);

    /**
     * <p><strong>功能描述</strong>：查询 </p>
     */
    public MadProjectAux select(MadProjectAux projectAux);

    public List<MadProjectAux> selectByMadIds(MadProjectAux projectAux);

    /**
     * Param binds the string as madId for the mapped statement.
     */
    public void delByMadId(@Param("madId") String madId);

    /**
     * 根据项目Id批量删除Aux表信息
     * @param prjIds
     */
    void delByIds(List<String> prjIds);

    /**
     * 根据madId,更新Aux属性
     * @param projectAux
     */
    public void updateByMadId(MadProjectAux projectAux);
}
