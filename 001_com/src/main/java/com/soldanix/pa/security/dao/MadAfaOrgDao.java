package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.MadAfaOrg;
import com.soldanix.pa.security.entity.qo.PtyOrgDeleteQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (MadAfaOrg)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface MadAfaOrgDao {

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insert(MadAfaOrg record);

    /**
     * 新增数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int insertSelective(MadAfaOrg record);

    /**
     * Batch form of insert. As the only unannotated List parameter, the mapper sees it under
     * MyBatis's default collection names.
     */
    int insertBatch(List<MadAfaOrg> new_relations);

    /**
     * Batch form of deleteByPrimaryKey. Every element is a primary key value, not an org code.
     */
    int deleteBatchByIds(List<String> ids);


    /**
     * 通过主键查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    MadAfaOrg selectByPrimaryKey(String id);

    /**
     * 通过主键修改数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKeySelective(MadAfaOrg record);

    /**
     * 通过主键修改数据
     *
     * @param record 实例对象
     * @return 影响行数
     */
    int updateByPrimaryKey(MadAfaOrg record);

    /**
     * @Description 查询债务关系
     * @param posiOrgId 单位ID
     * @return java.util.List<com.soldanix.pa.security.entity.MadAfaOrg>
     */
    List<MadAfaOrg> listByOrgId(String posiOrgId);


    /**
     * 修改
     * @param madAfaOrg
     */
    Integer updateByOrg(MadAfaOrg madAfaOrg);

    /**
     * 查询当前组织是否存在债务关系
     * @param ptyOrgDeleteQo
     * @return
     */
    Integer countDelete(PtyOrgDeleteQo ptyOrgDeleteQo);

    /**
     * 删除
     * @param madAfaOrgs
     */
    Integer deleteSelected(List<MadAfaOrg> madAfaOrgs);

    /**
     * 是否存在债务关系
     * @param orgIds
     * @return
     */
    List<MadAfaOrg> listByOrgIds(List<String> orgIds);

    /**
     * 校验对账机构
     * @param madAfaOrg
     */
    List<MadAfaOrg> getMadOrg(MadAfaOrg madAfaOrg);
}
