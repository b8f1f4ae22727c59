package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyAuthResource)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAuthResourceDao extends PtyDao<PtyAuthResource> {

    /**
     * 更新操作类型
     * @param ptyAuthResource
     * @return
     */
    Integer updateOptType(PtyAuthResource ptyAuthResource);

    /**
     * 批量插入
     * @param ptyAuthResourceList
     * @return
     */
    Integer insertBatch(List<PtyAuthResource> ptyAuthResourceList);

    /**
     * 批量删除
     * @param ptyAuthResourceList
     * @return
     */
    Integer deleteBatch(List<PtyAuthResource> ptyAuthResourceList);

    /**
     * 修改角色获取的资源，如果角色获取的是资源码则将其状态改为其后代资源状态的综合结果
     * 并重设type为"GET"
     * @param pars
     */
    Integer updateResource(List<PtyAuthResource> pars);

    /**
     * 根据角色编码列表删除
     * @param roleCodes
     */
    Integer deleteByRoleCodeList(List<String> roleCodes);

    /**
     * 根据功能编码列表删除
     * @param functionCode
     */
    Integer deleteByFuncCodeList(List<String> functionCode);

    /**
     * 根据功能编码与资源编码删除
     * @param ptyAuthResourceList
     * @return
     */
    Integer deleteByFuncAndResourceCode(List<PtyAuthResource> ptyAuthResourceList);

    /**
     * 查询是否存在这些资源
     * @param resourceList
     * @return
     */
    List<PtyAuthResource> selectExist(List<PtyAuthResource> resourceList);

    /**
     * Filters on the fields set on a single resource. selectExist instead matches a whole list.
     */
    List<PtyAuthResource> selectAuthResource(PtyAuthResource ptyAuthResource);

}
