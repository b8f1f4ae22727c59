package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 单位接口备份日志
 *
 */
@Indexed
@MyBatisDao
public interface PtyOrgBackUpDao {

    /**
     * 保存
     * @param ptyOrg
     */
    void insert(PtyOrg ptyOrg);


    /**
     * 更新
     * @param ptyOrg
     */
    void updateById(PtyOrg ptyOrg);

    /**
     * 根据单位编码查询
     * @param orgCode
     * @return
     */
    PtyOrg selectByCode(String orgCode);


    /**
     * 根据单位编码删除
     * @param ids
     */
    void delByIds(List<String> ids);
}
