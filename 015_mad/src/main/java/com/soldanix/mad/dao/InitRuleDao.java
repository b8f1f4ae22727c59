package com.soldanix.mad.dao;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadRecord;
import com.soldanix.mad.vo.RuleDataVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

/**
 * Every method takes a raw Map, and the mapped SQL reads the keys by name. A misspelled or absent
 * key reaches the statement as null rather than failing at compile time.
 */
@MyBatisDao
public interface InitRuleDao {
    /**
     * 批量新增
     * @param params deptId fundtype orgId
     */
    public void insertBatch(Map params);

    /**
     * 批量新增帐表配置记录
     * @param params
     */
    public void insertRecords(Map params);

    /**
     * 新增部门信息
     * @param params
     */
    public void insertDepartmentBatch(Map params);

    /**
     * 批量新增单位
     * @param params
     */
    public void insertAgencyBatch(Map params);

    /**
     * 更新上级编码
     * @param params
     */
    public void updateParentCode(Map params);

    /**
     * 更新初始化结果
     * @param initFlag
     */
    public void updateInitFlag(String initFlag);
    /**
     * 更新部门id
     * @param params
     */
    public void updateParentCodeByAgency(Map params);

    /**
     * 获取详述对象默认值
     * @param params
     * @return
     */
    public List<MadCommon> selectByAtom(Map params);

    /**
     * 新增详述对象默认值
     * @param params
     */
    public void insertAllAtom(Map params);

    /**
     * 删除规则
     * @param params
     */
    public void deleteRule(Map params);

    /**
     * 删除规则
     * @param params
     */
    public void deleteRulebyId(Map params);

    /**
     * 是否初始化
     * @param params
     */
    public Boolean isInit(Map params);

    /**
     * 新增支付条件、违规规则 专表数据
     */
    public void insertBeachPacCondition(Map params);

    /**
     * 新增支付条件、违规规则 专表Adm数据
     */
    public void insertBeachPacConditionByAdm(Map params);

    /**
     * 新增支付、预算控制规则 专表数据
     * @param params
     */
    public void insertBeachPacRule(Map params);

    /**
     * 新增支付、预算控制规则 专表Adm数据
     * @param params
     */
    public void insertBeachPacRuleByAdm(Map params);

    /**
     * 支付控制规则关系 专表数据
     * @param params
     */
    public void insertBeachPacRuleMapping(Map params);

    /**
     * 支付控制规则关系 专表Adm数据
     * @param params
     */
    public void insertBeachPacRuleMappingByAdm(Map params);

    /**
     * 业务事项 专表数据
     * @param params
     */
    public void insertBeachPacType(Map params);

    /**
     * 业务事项 专表Adm数据
     * @param params
     */
    public void insertBeachPacTypeByAdm(Map params);

    /**
     * 对冲启示规则1 专表数据
     * @param params
     */
    public void insertBeachPairAcRule(Map params);

    /**
     * 对冲启示规则1 专表Adm数据
     * @param params
     */
    public void insertBeachPairAcRuleByAdm(Map params);

    /**
     * 检查评分项 专表数据
     * @param params
     */
    public void insertBeachRecommendInspectRule(Map params);

    /**
     * 检查评分项 专表Adm数据
     * @param params
     */
    public void insertBeachRecommendInspectRuleByAdm(Map params);

    /**
     * 检查模板 专表数据
     * @param params
     */
    public void insertBeachRecommendRule(Map params);

    /**
     * 检查模板 专表Adm数据
     * @param params
     */
    public void insertBeachRecommendRuleByAdm(Map params);

    /**
     * 业务类型对照关系 专表数据
     * @param params
     */
    public void insertBeachTransacAcoMapping(Map params);

    /**
     * 业务类型对照关系 专表Adm数据
     * @param params
     */
    public void insertBeachTransacAcoMappingByAdm(Map params);

    /**
     * 凭证模板附加 专表数据
     * @param params
     */
    public void insertBeachVouTmplAux(Map params);

    /**
     * 凭证模板 专表数据
     * @param params
     */
    public void insertBeachVouTmpl(Map params);

    /**
     * 凭证模板详情 专表数据
     * @param params
     */
    public void insertBeachVouTmplDetail(Map params);

    /**
     * 会计科目对照关系 专表数据
     * @param params
     */
    public void insertBeachRecommendKeywordAco(Map params);

    /**
     * 会计科目对照关系 专表Adm数据
     * @param params
     */
    public void insertBeachRecommendKeywordAcoByAdm(Map params);

    /**
     * 应用预算项 专表数据
     * @param params
     */
    public void insertBeachPaOption(Map params);

    /**
     * 删除公共信息
     * @param params
     */
    public void deleteCommon(Map params);

    /**
     * 查询部门、单位信息/一级项目信息
     * @param params
     * @return
     */
    public List<Map> selectInitData(Map params);

    /**
     * 查询部门、单位/一级项目信息
     * @param params
     * @return
     */
    public List<Map> selectIncrementInitData(Map params);

    /**
     * 验证规则是否有值
     * @param params
     */
    public Boolean selectOne(Map params);

    /**
     * 更新规则
     * @param params
     */
    public void updateRule(Map params);

    /**
     * 更新预算类型
     * @param params
     */
    public void updateFuncType(Map params);

    /**
     * Each select here returns List<Map>, and its matching insert takes a raw List, so the
     * compiler does not check the element type. The keys of each element must match what the
     * insert statement reads.
     */
    public List<Map> selectGipTable(Map params);

    public void insertGipTable(List list);

    public List<Map> selectGipTableColumn(Map params);

    /**
     * This follows the same raw-list rule as insertGipTable. The elements are not type-checked.
     */
    public void insertGipTableColumn(List list);

    public List<Map> selectGipBizType(Map params);

    public void insertGipBizType(List list);

    public List<Map> selectGipTemplate(Map params);

    public void insertGipTemplate(List list);

    public List<Map> selectGipTemplateDetail(Map params);

    public void insertGipTemplateDetail(List list);

    public List<Map> selectGipTrans(Map params);

    public void insertGipTrans(List list);

    public List<Map> selectGipTransCondition(Map params);

    public void insertGipTransCondition(List list);

    public List<Map> selectGipTransMapping(Map params);

    public void insertGipTransMapping(List list);

    public List<Map> selectGipDataSource(Map params);

    public void insertGipDataSource(List list);

    /**
     * 删除GIP表
     * @param params
     */
    public void deleteGipTable(Map params);

    /**
     * 删除GIP表字段
     * @param params
     */
    public void deleteGipTableColumn(Map params);

    /**
     * 删除GIP业务类型配置信息
     * @param params
     */
    public void deleteGipBizType(Map params);

    /**
     * 删除GIP模板
     * @param params
     */
    public void deleteGipTemplate(Map params);

    /**
     * 删除GIP模板字段
     * @param params
     */
    public void deleteGipTemplateDetail(Map params);

    /**
     * 删除GIP业务转换配置
     * @param params
     */
    public void deleteGipTrans(Map params);

    /**
     * 删除GIP业务转换查询条件
     * @param params
     */
    public void deleteGipTransCondition(Map params);

    /**
     * 删除GIP业务转换字段对应
     * @param params
     */
    public void deleteGipTransMapping(Map params);

    /**
     * 删除GIP提取附加字段
     * @param params
     */
    public void deleteGipDataSource(Map params);

    /**
     * 删除单位卡项信息
     * @param params
     */
    public void deleteAgyFundType(Map params);

    /**
     * 显示规则
     * @param params
     * @return
     */
    public List<RuleDataVO> selectByRuleType(Map params);

    /**
     * These ...ByAdm inserts return void, so the caller gets no row count back and cannot tell
     * from the result whether anything was inserted.
     */
    void insertBeachBussTypeByAdm(Map params);

    void insertBeachAppResourceByAdm(Map params);

    /**
     * This takes the same raw parameter map as the other ...ByAdm inserts. The keys must match
     * those the statement reads.
     */
    void insertBeachProTypeByAdm(Map params);

    void insertBeachExtDataByAdm(Map params);

    void insertBeachPrintTmplByAdm(Map params);

    /**
     * 查询本年初始账表记录信息
     * @param admCode 上级编码
     * @return
     */
    List<MadRecord> selectByAdmCode(String admCode);

    /**
     * 插入账表记录
     * @param madRecord
     */
    void insertRecord(MadRecord madRecord);

    /**
     * 根据源编码查询账表记录
     * @param params
     */
    MadRecord selectBySrcAdmCode(Map params);

    /**
     * 批量新增账表记录
     * @param madRecords
     */
    void insertRecordBatch(List<MadRecord> madRecords);

    /**
     * 删除账表记录
     * @param madRecord
     */
    void deleteRecord(MadRecord madRecord);

    /**
     * 更新帐表记录
     * @param madRecord
     */
    void updateRecord(MadRecord madRecord);

    /**
     * 查询未执行账表记录
     */
    List<MadRecord> selectByStatus();

    /**
     * 根据业务类型全局规则生成专表adm数据
     * @param params
     */
    void updateBizTypeId(Map params);
}
