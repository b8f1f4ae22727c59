package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyApplication;
import com.soldanix.pa.security.entity.vo.AppFunctionTree;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyApplication)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyApplicationDao extends PtyDao<PtyApplication> {

    /**
     * 查询应用代码树结构
     */
    List<AppFunctionTree> selectAppTree(List<String> funcCodes);

    /**
     * 增加包含功能的树形代码树结构
     */
    List<AppFunctionTree> selectIncludeAppTree(List<String> list);

    /**
     * 根据功能编码列表删除
     * @param funcCodes
     * @return
     */
    Integer deleteByFuncCodeList(List<String> funcCodes);
}
