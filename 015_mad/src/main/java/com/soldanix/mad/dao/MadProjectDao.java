package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.qo.MadProjectQo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 项目表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadProjectDao extends PtyDao<MadProject> {
	/**
     * 根据指定的code字段 获取父节点信息
     * @param entity
     * @return
     */
    public MadProject getParentInfoByCode(MadProject entity);

    /**
     * 根据指定的code字段 获取子节点信息
     * @param entity
     * @return
     */
    public List<MadProject> getLeafInfoByCode(MadProject entity);

    /**
     * <p><strong>功能描述</strong>：分页查询 </p>
     * @return List<MadProject>
     */
    @Override
    public List<MadProject> select(MadProject entity);

    /**
     * <p><strong>功能描述</strong>：代理分页查询 </p>
     * @return List<MadProject>
     */
    public List<MadProject> selectAgyProject(MadProject entity);

    /**
     * Rows come back as maps keyed by column, so renaming a column or alias in the SQL changes the
     * keys callers read.
     */
    public List<Map<String, Object>> selectInfoForMap(Map params);

    /**
     * 启用禁用末级项目
     * @param params
     * @return
     */
    public int updateLeafEnable(Map params);

     /**
     * 删除数据
     * @param params
     * @return
     */
    public int updateIsDeleted(Map params);

    /**
     * 更新项目末级标志
     * @param map
     * @return
     */
    public int updateIsLeafByCode(Map map);

    /**
     * The mapped statement is found by this exact method name, so any rename must also change the
     * statement id.
     */
    public List<Map<String, Object>> getBugetProjrctInfo(Map params);

     /**
     * 查询项目所有的项目类型
     * @return
     */
    public List<Map<String, Object>> getProTypeInfo(Map params);

    /**
     * 根据项目Id获取项目信息
     * @return
     */
    public MadProject getProjectInfoById(Map param);

    /**
     * 根据项目代码获取项目
     * @param param
     * @return
     */
    public MadProject getProjectInfoByCode(Map param);
    
    /**
     * 根据项目code获取项目
     * @param param
     * @return
     */
    public MadProject getProjectInfoByCodePk(Map param);

    /**
     * 启用项目
     * @param proId
     */
    public void enablePro(List<String> proId);

    /**
     * 禁用项目
     * @param proId
     */
    public void disablePro(List<String> proId);

    /**
     * 删除项目
     * @param params
     */
    public int deletedPro(Map params);

    /**
     * Input is a raw Map, so nothing at compile time ties the caller's keys to the ones the
     * statement reads.
     */
    public int insertAgencyCode(Map params);

    public List<MadProject> selectProjectByIds(Object[] ids);

    public List<Map<String, Object>> getUpInfo(Map params);

    public List<String> getCodesByIds(List<String> ids);

    public void updateByMadCode(MadProject subProject);

    /**
     * 查询出项目类别
     * @param prjIds
     * @return
     */
    List<String> getCategoriesByProjects(@Param("list")List<String> prjIds, @Param("agyCode") String agyCode,
                                         @Param("fiscal") String fiscal, @Param("mofDivCode") String mofDivCode,
                                         @Param("tenantId") String tenantId);

    /**
     *查询项目分类
     */
    List<Map> selectCategory(Map map);

    /**
     * 根据sys_code查对应项目编码、名称
     * @param params
     */
    public List<Map<String, String>> selectCodesBySysCode(Map<String, Object> params);

    /**
     * 获取项目表的最大项目编码（末级）
     * @param params
     * @return
     */
    public String selectMaxCode(Map<String, Object> params);

    /**
     * 根据父节点的code，获取子节点数据，按照code升序排列，父节点需要再单独查询
     * @param params
     * @return
     */
    public List<MadProject> selectFirstProjects(Map<String, Object> params);

    /**
     * 根据父编码，类别查询项目
     * @param project
     * @return
     */
    public List<MadProject> selectAll(MadProject project);

    /**
     * 批量添加
     * @param transfer
     */
    void insertBatch(List<MadProject> transfer);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param projects
     */
    void batchUpdateCodesIdsById(List<MadProject> projects);

    /**
     * 查询分组后的单位编码
     * @param fiscal
     * @param agyCodes
     * @param madCodes
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodes,
                                    @Param("madCodes") List<String> madCodes,
                                    @Param("mofDivCode") String mofDivCode,
                                    @Param("tenantId") String tenantId);

    /**
     * 查询当前单位与项目关联的项目分配表记录条数
     * @param project
     * @return
     */
    Integer getBuditemCount(MadProject project);

    /**
     * 根据项目分类（code/parentCode）和项目名称查询项目信息
     */
    List<MadProject> selectByQo(MadProjectQo qo);

}
