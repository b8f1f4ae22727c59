/*
 * MyBatis mapper for application functions on top of PtyDao. It finds child functions by parent
 * function code and builds tree node lists for the whole application or for one user within a
 * division code. It also loads a detail view by id, finds one function by id or code, and deletes
 * in batches by function codes.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAppFunction;
import com.soldanix.pa.security.entity.vo.AppFunctionTree;
import com.soldanix.pa.security.entity.vo.PtyAppFunctionVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyAppFunction)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAppFunctionDao extends PtyDao<PtyAppFunction> {

    /**
     * 根据父节点查找所有子功能
     * @param funcCode
     * @return
     */
    List<PtyAppFunction> selectByParentCode(String funcCode);

    /**
     * 查询应用树节点
     * @return
     */
    List<AppFunctionTree> selectFuncTreeList(AppFunctionTree appFunctionTree);

    /**
     * 根据id查询详细信息
     * @param ptyAppFunction
     * @return
     */
    PtyAppFunctionVo selectVoById(PtyAppFunction ptyAppFunction);

    /**
     * 根据功能id或功能代码查询
     * @param ptyAppFunction
     * @return
     */
    PtyAppFunction selectFunction(PtyAppFunction ptyAppFunction);

    /**
     * 查询用户功能树
     * @return
     */
    List<AppFunctionTree> selectTreeByUser(@Param(value = "userCode") String userCode, @Param(value = "mofDivCode")
            String mofDivCode);

    /**
     * 根据功能id列表删除
     * @param funcCodes
     * @return
     */
    Integer deleteByFuncCodeList(List<String> funcCodes);

    /**
     * Takes the same entity criteria as selectFunction but yields a primitive int instead of a
     * record.
     */
    int selectAppFunction (PtyAppFunction appFunction);
}
