package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyRouter;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyRouter)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyRouterDao extends PtyDao<PtyRouter> {

    /**
     * 根据编码、名称、路由地址模糊查询
     * @param ptyRouter
     * @return
     */
    List<PtyRouter> selectPage(PtyRouter ptyRouter);

    /**
     * 查询所有数据
     * @return
     */
    List<PtyRouterVo> selectAll();

    /**
     * 基于id删除路由
     * @param ids
     */
    @Override
    void delByIds(@Param(value = "list") List<String> ids);

    /**
     * 基于编码查询路由数据
     * @param routerCode
     * @return
     */
    int selectByRouterCode(@Param(value = "routerCode") String routerCode);

    /**
     * 基于路由查询路由数据
     * @param routerUrl
     * @return
     */
    int selectByRouterUrl(@Param(value = "routerUrl") String routerUrl);

}
