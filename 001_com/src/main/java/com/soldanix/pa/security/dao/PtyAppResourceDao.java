/*
 * MyBatis mapper for application resources extending PtyDao. It runs detail queries by condition,
 * a selective update that skips empty fields, a lookup by a list of function codes, and batch
 * deletes by resource code or by function code.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAppResource;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.vo.PtyAppResourceVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyAppResource)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAppResourceDao extends PtyDao<PtyAppResource> {

    /**
     * 根据条件查询细化信息
     * @param appResource
     * @return
     */
    List<PtyAppResourceVo> selectVoByCondition(PtyAppResource appResource);

    /**
     * 不为空属性更新
     * @param appResource
     * @return
     */
    Integer updateSelective(PtyAppResource appResource);

    /**
     * 根据功能编码列表查询资源列表
     * @param funcCodes
     * @return
     */
    List<PtyAppResource> selectByFuncCodeList(List<String> funcCodes);

    /**
     * 根据根据资源编码列表删除
     * @param resourceCodes
     * @return
     */
    Integer deleteByResourceCodeList(List<String> resourceCodes);

    /**
     * 根据功能编码列表删除
     * @param functionCode
     */
    Integer deleteByFuncCodeList(List<String> functionCode);

    /**
     * Takes a PtyAuthResource rather than a PtyAppResource as criteria and returns authorization
     * resource records.
     */
    List<PtyAuthResource> selectNotAuthResource(PtyAuthResource ptyAuthResource);

}
