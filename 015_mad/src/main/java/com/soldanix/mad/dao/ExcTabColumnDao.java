package com.soldanix.mad.dao;

import com.soldanix.bud.entity.ExcTabColumn;
import com.soldanix.bud.entity.ProgrammeVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 动态导入表数据 字段配置Dao
 */
@MyBatisDao
@Indexed
public interface ExcTabColumnDao {
    /**
     * 根据Excel标题 和 表名查询
     * @param excelTitle
     * @return
     */
    List<ExcTabColumn> selectColumnsByExcelTitle (
            List<String> excelTitle);
    /**
     * 插入
     * @param excTabColumn
     * @return
     */
    int insertSelective(ExcTabColumn excTabColumn);

    /**
     * 根据id查询
     * @param id
     * @return
     */
    ExcTabColumn selectone(String id);

    /**
     * 插入
     * @param excTabColumn
     * @return
     */
    int insert(ExcTabColumn excTabColumn);

    /**
     * 根据id数组 删除
     * @param id
     */
    void delByIds(List<String> id);

    /**
     * 根据id 修改
     * @param excTabColumn
     * @return
     */
    int updateById(ExcTabColumn excTabColumn);

    /**
     * 查询数据库所有表
     * @return
     */
    List<String> selectTables();

    /**
     * 根据表名查询字段信息
     * @param tableName
     * @return
     */
    List<Map<String, Object>> selectColumnsByTableName(
            String tableName);

    /**
     * 按模板名称分组查询
     * @param programmeVo
     * @return
     */
    List<ProgrammeVo> groupTemplatName(ProgrammeVo programmeVo);
    /**
     * The entity itself is the only parameter, so MyBatis resolves the statement's placeholders
     * against its properties. A renamed property breaks the query at runtime, not at compile time.
     */
    List<ExcTabColumn> select(ExcTabColumn excTabColumn);
}
