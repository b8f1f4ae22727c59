/*
 * Carries the parameters that report data fetching, saving, submitting, collecting and exporting
 * pass around, including nested report structures and in-request caches of element and account
 * data. Lombok @Data generates the accessors. The three hand-written is-methods turn Integer flags
 * into booleans, and deepClone copies the whole object graph through Java serialization so a copy
 * can be changed without touching the original.
 */
package com.soldanix.fr.entity.qo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.rpt.FrDs;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.fr.entity.rpt.FrTemplate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 报表取数、保存、上报汇总的查询条件
 */
@Data
public class DataSourceQo implements Serializable {
    /**
     * Serialization version used by deepClone's round trip; both ends of that round trip run in
     * the same JVM, so no mismatch can arise there.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    // 任务ID
    private String taskId;
    // 报表任务ID
    private String reportTaskId;
    // 模板ID
    private String templateId;
    // 体系ID
    private String systemId;
    // 报表ID
    private String reportId;
    // 报表ID集合
    private List<String> reportIds;
    // 报表编码
    private String reportCode;
    // 报表名称
    private String reportName;
    // 报表类型
    private Integer reportType;
    // 数据来源类型
    private String soureType;
    // 数据类型
    private Integer dataType;
    // 数据版本
    private String dataVer;
    // 账务主体
    private String transType;
    // 财政区划
    private String mofDivCode;
    // 区划编码
    private String admCode;
    // 单位编码
    private String agyCode;
    // 单位名称
    private String agyName;
    // 单位编码集合
    private List<String> agyCodes;
    // 多单位取数：单位编码集合
    private List<String> agys;
    // 多单位取数：单位-账套集合
    private List<String> agyAcbs;
    // 批量取数的单位、账套
    private List<Map<String, String>> agyList;
    // 保存过数据的单位
    private List<Map<String, String>> saveAgys;
    // 是否末级单位
    private String isLeafAgy;
    // 末级单位集合
    private List<String> isLeafAgys;
    // 账套编码
    private String acbCode;
    // 账套名称
    private String acbName;
    // 账套编码集合
    private List<String> acbCodes;
    // 科目体系编码
    private String acsCode;
    // 科目编码
    private String acoCode;
    // 科目名称
    private String acoName;
    // 辅助项类型
    private String acitemType;
    // 辅助项类型集合
    private List<String> acitemTypes;
    // 辅助项编码集合
    private List<String> acitemCodes;
    // 辅助项
    private List<Map<String, Object>> acitemObj;
    // 要素与辅助项的对应
    private Map<String, String> atom2acitemMap;
    // 要素数据表名
    private String atomTableName;
    // 会计年度
    private Integer fiscal;
    // 年度
    private Integer year;
    // 期间类型 0按月 1按季
    private Integer perdType;
    // 期间
    private Integer perd;
    // 起始期间
    private Integer startPerd;
    // 结束期间
    private Integer endPerd;
    // 季度
    private Integer quarter;
    // 是否包含结转 0不包含 1包含
    private Integer isIncluedCarried;
    // 新的是否包含结转
    private Integer newIsIncluedCarried;
    // 是否包含未记账 0不包含 1包含
    private Integer isIncludeUnPosted;
    // 是否包含调整期
    private Integer isIncludePeriod;
    // 发生方向
    private String happenDirection;
    // 发生方向编码集合
    private List<String> happenDirectionCodes;
    // 运算符号
    private Integer calcSymbo;
    // 方向
    private Integer isDr;
    // 取数规则
    private Integer fetchRule;
    // 取数方式
    private Integer fecthType;
    // 标题ID
    private String titleId;
    // 项目ID
    private String itemId;
    // 项目名称
    private String itemName;
    // 上级项目ID
    private String parentId;
    // 往来类型
    private String currentType;
    // 往来名称
    private String currentName;
    // 公式科目集合
    private List<FrReportFormula> formulaAcoCodeList;
    // 公式合计集合
    private List<String> formulaAmtTotalList;
    // 修改的数据
    private List<Map<String, Object>> changeData;
    // 行级次
    private Integer rowLevel;
    // 数据表名
    private String tableName;
    // 数据表名集合
    private List<String> tableNameList;
    // 报表表格
    private FrTables tables;
    // 数据集
    private FrDs ds;
    // 超基表的单独取数条件
    private Map<String, Map<String, Object>> condition;
    // 要素数据缓存
    private Map<String, Object> recordAtomData;
    // 科目数据缓存
    private Map<String, List<Map<String, Object>>> recordAcoList;
    // 自定义变量
    private String customValue;
    // 自定义变量取值
    private Map<String, Object> customVariableDataList;
    // 是否分组 1分组
    private Integer isGroupBy;
    // 是否显示无发生数 1显示
    private Integer isShowNofs;
    // 金额为空时隐藏 1隐藏
    private Integer moneyCellEmpty;
    // 隐藏无数据的列 1隐藏
    private Integer hideNoDataCol;
    // 隐藏的列
    private List<Integer> hideColList;
    // 是否首次取数
    private Boolean isFirst;
    // 是否按表取数
    private Boolean isGetDataBytable;
    // 是否重新取数 1是
    private Integer isReGetData;
    // 无上年年末数据时是否返回默认值 1是
    @JsonProperty("returnPreMo")
    private Integer returnPreMo;
    // 保存时不校验表结构
    private Integer saveNotCheck;
    // 是否已保存数据
    private Boolean savedData;
    // 汇总选项
    private Integer collectOption;
    // 汇总数据来源
    private Integer sumRouter;
    // 汇总是否包含本级
    private Integer isInclude;
    // 上报单位编码
    private String submitAgyCode;
    // 上报单位名称
    private String submitAgyName;
    // 上报单位编码集合
    private List<String> submitAgyCodes;
    // 上报账套编码集合
    private List<String> submitAcbCodes;
    // 接收单位编码
    private String receiveAgyCode;
    // 接收单位名称
    private String receiveAgyName;
    // 退回原因
    private String returnCause;
    // 批量取数的报表
    private List<Map<String, String>> report;
    // 批量取数的附注表
    private List<Map<String, String>> etc;
    // 导出类型
    private Integer exportType;
    // 导出参数
    private Map<String, Object> exportMap;
    // 导出文件名
    private String fileTaskName;
    // 导出的模板
    private List<FrTemplate> frTemplates;
    // 导入时是否替换ID
    private Integer replaceId;
    // 附件ID
    private String attachId;
    // 部门编码
    private String depCode;
    // 有权限的部门编码
    private List<String> authDepCodes;
    // 预算年度
    private Integer ysYear;
    // 预算查询单位
    private List<String> ysQueryAgys;
    // 用户编码
    private String userCode;
    // 用户名称
    private String userName;
    /**
     * Like every field, these are copied by deepClone, so any field added later must hold
     * Serializable values or deepClone fails.
     */
    private String creator;
    private String creatorName;

    /**
     * 是否包含未记账：仅值为1时为true
     */
    @JsonIgnore
    public boolean isIncludeUnPosted() {
        // For Integer fields Lombok generates getIsIncludeUnPosted, getIsGroupBy and similar,
        // because its is-prefix form applies only to primitive boolean, so these hand-written
        // methods do not clash with them. Any value other than 1, including 0, 2 and null, gives
        // false.
        return isIncludeUnPosted != null && isIncludeUnPosted.intValue() == 1;
    }

    /**
     * 是否分组：仅值为1时为true
     */
    @JsonIgnore
    public boolean isGroupBy() {
        // Follows the same rule: 1 gives true, while null or 0 gives false; @JsonIgnore keeps this
        // derived boolean from being written as an extra JSON property.
        return isGroupBy != null && isGroupBy.intValue() == 1;
    }

    /**
     * 无上年年末数据时是否返回默认值：仅值为1时为true
     */
    @JsonIgnore
    public boolean isReturnPreMo() {
        // Jackson maps this accessor to the same property name, returnPreMo, as the field; the
        // explicit @JsonProperty on the field keeps the Integer value in JSON while this ignored
        // accessor is left out.
        return returnPreMo != null && returnPreMo.intValue() == 1;
    }

    /**
     * 序列化方式深拷贝，修改副本不影响原对象
     */
    @JsonIgnore
    public DataSourceQo deepClone() {
        // Serializes into an in-memory buffer and reads it straight back, so every reachable
        // value, including lists, maps, FrTables, FrDs, FrTemplate and FrReportFormula objects,
        // must be Serializable. Large caches such as recordAtomData make the copy more costly.
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            // The object read back is an independent graph, so changing a list or map in the copy
            // leaves the original's collections untouched.
            return (DataSourceQo) oi.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a NotSerializableException from a non-serializable value, is
            // printed and rethrown unchecked, so callers never receive null.
            throw new RuntimeException(e);
        }
    }
}
