/*
 * Pairs a debit-side and a credit-side preparation rule so the two can be handled as one unit,
 * together with a tenant id. setRuleGroup writes one group value into whichever of the two rules
 * are present, so a pair is tagged in a single call. The rule fields are protected, which lets
 * subclasses reach them directly. Equality, hashing and text form look at both rules and the
 * tenant id.
 */
package com.soldanix.gal.vo.pac.prepare.rule;

/**
 * @Description: 借贷方规则pair
 */
public class PacPrepareRulePair {

    /**
     * 借方准备规则-执行规则
     */
    protected PacPrepareRuleVO outPrepareRule;

    /**
     * 贷方准备规则-执行规则
     */
    protected PacPrepareRuleVO inPrepareRule;

    /**
     * tenantId 租户id
     */
    private String tenantId;

    /**
     * Either rule may be null. The tenant id is not set here and stays null until setTenantId is
     * called.
     */
    public PacPrepareRulePair(PacPrepareRuleVO outPrepareRule, PacPrepareRuleVO inPrepareRule) {
        this.outPrepareRule = outPrepareRule;
        this.inPrepareRule = inPrepareRule;
    }

    /**
     * This changes the rule objects themselves, so every holder of the same rule instances sees
     * the new group. A null side is skipped, and when both sides are null the call does nothing.
     */
    public void setRuleGroup(String ruleGroup) {
        if (this.outPrepareRule != null) {
            this.outPrepareRule.setRuleGroup(ruleGroup);
        }
        if (this.inPrepareRule != null) {
            this.inPrepareRule.setRuleGroup(ruleGroup);
        }
    }

    public PacPrepareRuleVO getOutPrepareRule() {
        return this.outPrepareRule;
    }

    public PacPrepareRuleVO getInPrepareRule() {
        return this.inPrepareRule;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public void setOutPrepareRule(final PacPrepareRuleVO outPrepareRule) {
        this.outPrepareRule = outPrepareRule;
    }

    public void setInPrepareRule(final PacPrepareRuleVO inPrepareRule) {
        this.inPrepareRule = inPrepareRule;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PacPrepareRulePair)) return false;
        final PacPrepareRulePair other = (PacPrepareRulePair) o;
        // Checking canEqual on the other object keeps equals symmetric when a subclass narrows
        // what it will equal.
        if (!other.canEqual(this)) return false;
        final Object this$outPrepareRule = this.getOutPrepareRule();
        final Object other$outPrepareRule = other.getOutPrepareRule();
        // Rules are compared through their own equals. Two pairs holding the same rules on swapped
        // sides are unequal, because debit is checked against debit and credit against credit.
        if (this$outPrepareRule == null ? other$outPrepareRule != null : !this$outPrepareRule.equals(other$outPrepareRule))
            return false;
        final Object this$inPrepareRule = this.getInPrepareRule();
        final Object other$inPrepareRule = other.getInPrepareRule();
        if (this$inPrepareRule == null ? other$inPrepareRule != null : !this$inPrepareRule.equals(other$inPrepareRule))
            return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareRulePair;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $outPrepareRule = this.getOutPrepareRule();
        // A null field adds 43. With both rules and the tenant id null the value goes 1, 102,
        // 6061, and ends at 357642.
        result = result * PRIME + ($outPrepareRule == null ? 43 : $outPrepareRule.hashCode());
        final Object $inPrepareRule = this.getInPrepareRule();
        result = result * PRIME + ($inPrepareRule == null ? 43 : $inPrepareRule.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        return result;
    }

    public String toString() {
        // Each rule's own toString is embedded, so the output length depends on what those rules
        // print.
        return "PacPrepareRulePair(outPrepareRule=" + this.getOutPrepareRule() + ", inPrepareRule=" + this.getInPrepareRule() + ", tenantId=" + this.getTenantId() + ")";
    }
}
