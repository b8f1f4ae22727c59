package com.soldanix.gal.vo.print;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * @description: Print Setting Param
 */
@Data
public class GalBookPrintSettingVO implements Serializable, Cloneable {
    /**
     * Unlike the other flags, this one is a String, so its values are compared as text.
     */
    private String isRenumberPages;
    /**
     * Flag polarity differs by field: here 0 means include, while isPrintCode uses 1 for yes.
     */
    private Integer isIncludeUnpost; // 是否包含 0 包含 1 不包含
    private Integer isJustprintOccfisperd; // 是否范围内有发生额才显示 0 是 1 否
    private Integer isJustPrintOccAux;     //在辅助列打印栏目中 是否范围内有发生额才显示 0 是 1 否
    private Integer isPrintCode; // 是否打印栏目编码 1 是
    private Integer isPrintFullName;
    private Integer isUnshowOccbalzero;
    private Integer isIncludeJz;
    private String startDate;
    private String endDate;
    private String attachId;
    private Map<String, Object> printSet;
    private String tmplGuid;
    /**
     * These codes are Strings, so set them as text such as "3".
     */
    private String rptStyle; // 0 金蝶标准 2明细式样  3 多栏式样 5 无余额式样
    private String curCode; // 币别 CNY-本币 ALL-综合本位币 current_all-原币汇总
    private Integer isShowYearSumRowAmt;
    private Integer isPrintJzNextYear;
    private Integer isInsertCatenationRows; // 2 月合计后打印年合计
    private String vouType; // 单据类型 凭证 1 包含入表外科目凭证  3 不包含入表外科目凭证
    private String directional; // 打印方向 1横向 2竖向
    private String tenantId;
    private Integer isShowTotalRow; // 导出excel相关
    private Integer acoIndex; // 打印金额栏 和 导出excel相关
}
