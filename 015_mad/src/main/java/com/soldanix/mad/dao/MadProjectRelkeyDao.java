package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.entity.MadProjectRelkey;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 项目阶段关联字典表
 *
 */
@Indexed
@MyBatisDao
public interface MadProjectRelkeyDao extends PtyDao<MadProjectRelkey> {

    /**
     * 批量插入
     * @param mad
     * @return
     */
    Integer insertBatch(List<MadProjectRelkey> mad);

    /**
     * 根据项目信息删表表中数据
     * @param project
     */
    void deleteByProject(MadProject project);

    /**
     * 根据项目编码批量删除
     * @param proIds
     */
    void deleteByProjectCodes(List<String> proIds);
}
