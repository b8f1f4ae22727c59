/*
 * A mutable, serializable holder for the outcome of a recommendation or paired-accounting rule
 * check: a result code, a message, three flags and an optional confirmation type. The flags
 * default to false and the other fields to null until set.
 */
package com.soldanix.gal.common.voucher.recommend;

import java.io.Serializable;

/**
 * 推荐/平行记账规则判断结果
 */
public class GalRecommendRuleResult implements Serializable {

    private static final long serialVersionUID = 4630470262517396218L;

    /**
     * 规则判断结果编码，见 GalRecommendEnum.inspectPairAcResult
     */
    private String inspectRuleResult;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 规则是否命中
     */
    private boolean rulePass;

    /**
     * 是否需要推荐
     */
    private boolean needRecommend;

    /**
     * 是否需要确认
     */
    private boolean needConfirm;

    /**
     * 确认类型（返回的状态码）
     */
    private Integer confirmType;

    public String getInspectRuleResult() {
        return inspectRuleResult;
    }

    public void setInspectRuleResult(String inspectRuleResult) {
        this.inspectRuleResult = inspectRuleResult;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isRulePass() {
        return rulePass;
    }

    public void setRulePass(boolean rulePass) {
        this.rulePass = rulePass;
    }

    public boolean isNeedRecommend() {
        return needRecommend;
    }

    /**
     * This setter's name differs from the isNeedRecommend getter, so Introspector treats
     * needRecommend as read-only. MapUtil.bean2Map still reads it through the getter, and
     * MapUtil.map2Bean can fill it because it writes the field directly.
     */
    public void setIsNeddRecommend(boolean needRecommend) {
        this.needRecommend = needRecommend;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    /**
     * This setter likewise gives bean tools a separate write-only isNeedConfirm property, so
     * needConfirm is read-only for them. Call this method directly.
     */
    public void setIsNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public Integer getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(Integer confirmType) {
        this.confirmType = confirmType;
    }
}
