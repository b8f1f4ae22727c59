package com.soldanix.mad.dao;

import com.soldanix.mad.common.CommonParamMap;
import com.soldanix.mad.entity.EleRegist;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 *自定义功能Dao类
 */
@Indexed
@MyBatisDao
public interface MadActionRuleDao {


    /**
     * 功能启用关闭
     *
     * @param params uuid
     */
    void ableCommon(Map params);

    /**
     * 查询上级数据列表
     *
     */
    List<Map<String, Object>> findParentList(Map params);
    
    /**
     * 初始化按主管部门盖章
     *
     */
    List<Map<String, Object>> initRightIssueAgy(CommonParamMap params);
    
    
    /**
     * 获取按主管部门盖章
     */
    List<Map<String, Object>> getRightIssueAgy(CommonParamMap params);
    
    /**
     * 查询业务数据
     *
     */
    List<Map<String,Object>> selectRefEleData(Map<String, Object> params);

    /**
     * 保存已分配数据及相关要素表
     * 已分配数据路径同indexInfo
     * 引用要素表路径定义如下(备注)
     * @param params table | 引用要素表名
     * @param params pathType | 引用要素表路径类型(sys.table.xx)
     * @param params pathId | 引用要素表路径定义
     * @param params doType | 引用动作类型
     * @param params selectedItem | list ，key内容同ele_data
     * @return
     */
    int saveRefEleData(Map<String, Object> params);


    /**
     * 保存已分配数据
     *
     * @param params datavalue | 要素表代码
     * @param params isenable | 是否可用
     * @param params isshow | 是否显示
     * @param params backUp1 | 备用字段1
     * @param params datalevel | 要素层级
     * @return
     */
    int saveEleData(Map<String, Object> params);

    /**
     * 删除已分配数据
     * @param params
     * @return
     */
    int deleteEleDataByParent(Map params);

    /**
     * 删除已分配数据
     * @param params
     * @return
     */
    int deleteEleDataByParentIssue(Map params);

    /**
     * 删除要素数据
     * @param params
     * @return
     */
    int deleteEleByParent(Map params);

    /**
     * 查询要素数据
     * @param params
     * @return
     */
    List selectParentByChrCode(Map params);

    /**
     * 删除要素后的整理工作
     * @param params
     * @return
     */
    int collatingEleAfterDel(Map params);

    /**
     * 查询父部门关联表
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findParentAgyRelList(Map params);

    /**
     * 异源关联表启用停用
     *
     * @param params table,useCount，disCount,
     * @return
     */
    int ableRelRefCommon(Map params);
    
    /**
     * 异源关联表启用停用
     *
     * @param params table,useCount，disCount,
     */
    void ableUpCommon(Map params);
   

    /**
     * 增减否要素使用次数
     *
     * @param paramBean ele_code|要素编码 increase|增减次数 update_userid|修改人 update_username|修改人
     * @return
     */
    int changeEleUseCount(ParamBean paramBean);

    /**
     * 要素是否被使用
     *
     * @param paramBean ele_code|要素编码 increase|增减次数 update_userid|修改人 update_username|修改人
     * @return
     */
    String selectSourceByAccitemCode(ParamBean paramBean);

    /**
     *  要素使用全路径
     * @param params params chrCode|要素code
     * @return
     */
    String getChrFullname(Map params);
    
    /**
     *  要素使用引用字段
     * @param params params chrCodes|要素chr_code: elements
     * @return
     */
    List<Map<String, Object>> getFieldRelations(Map params);
    
    /**
     *  查询非来源系统的引用字段
     * @param params chrCode|要素code fiscal|年度  area_code|区划 params.set("sourceSysCode","");
     * @return
     */
    List<Map<String, Object>> getFieldRelationsBySys(Map params);

    /**
     * 删除要素引用占用的地方
     * @param params
     */
    int deleteEleDataRefByParent(Map params);
    
    /**
     * 获取系统接口注册信息
     */
    List<EleRegist> getSysInterface();


    /**
     * 根据父级编码查询待整理的编码
     * @param params
     * @return
     */
    List selectCollateCodeByParentCode(Map params);
    
    /**
     * 是否存在是启用个要素
     * @param params
     */
    int countCommonAble(Map params);
    
}
