/*
 * Carries an amortization plan together with the list of scheme parts that make it up, as prepared
 * data for accounting derivation. Because it extends a query object, it can be passed wherever
 * that type is expected. Callers fill it through the setters. equals, hashCode and toString read
 * back through the getters, so both fields decide identity and text form.
 */
package com.soldanix.gal.vo.pac.prepare;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.gal.vo.pac.GalAmoexpSchemeVO;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 核算推演使用数据VO
 */
public class PacPrepareAmoexpPlanVO extends GalQO implements Serializable {

    private static final long serialVersionUID = 1417721716632539660L;

    /**
     * 摊销方案
     */
    private GalAmoexpPlanVO amoexpPlan;

    /**
     * 摊销方案组成
     */
    private List<GalAmoexpSchemeVO> amoexpSchemes;

    public GalAmoexpPlanVO getAmoexpPlan() {
        return this.amoexpPlan;
    }

    public List<GalAmoexpSchemeVO> getAmoexpSchemes() {
        return this.amoexpSchemes;
    }

    public void setAmoexpPlan(final GalAmoexpPlanVO amoexpPlan) {
        this.amoexpPlan = amoexpPlan;
    }

    public void setAmoexpSchemes(final List<GalAmoexpSchemeVO> amoexpSchemes) {
        this.amoexpSchemes = amoexpSchemes;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PacPrepareAmoexpPlanVO)) return false;
        final PacPrepareAmoexpPlanVO other = (PacPrepareAmoexpPlanVO) o;
        // The reverse check lets a subclass that narrows canEqual refuse to equal a plain
        // instance, which keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        // Only the two fields declared here are compared, and superclass state is not. Two nulls
        // count as equal, while null and a set value do not.
        final Object this$amoexpPlan = this.getAmoexpPlan();
        final Object other$amoexpPlan = other.getAmoexpPlan();
        if (this$amoexpPlan == null ? other$amoexpPlan != null : !this$amoexpPlan.equals(other$amoexpPlan)) return false;
        final Object this$amoexpSchemes = this.getAmoexpSchemes();
        final Object other$amoexpSchemes = other.getAmoexpSchemes();
        // List equality goes element by element in order, so the same schemes in a different order
        // make the two objects unequal.
        if (this$amoexpSchemes == null ? other$amoexpSchemes != null : !this$amoexpSchemes.equals(other$amoexpSchemes))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareAmoexpPlanVO;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $amoexpPlan = this.getAmoexpPlan();
        // When a field is null, 43 is added in its place so that an absent value still moves the
        // hash. With both fields null the result is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($amoexpPlan == null ? 43 : $amoexpPlan.hashCode());
        final Object $amoexpSchemes = this.getAmoexpSchemes();
        result = result * PRIME + ($amoexpSchemes == null ? 43 : $amoexpSchemes.hashCode());
        return result;
    }

    public String toString() {
        return "PacPrepareAmoexpPlanVO(amoexpPlan=" + this.getAmoexpPlan() + ", amoexpSchemes=" + this.getAmoexpSchemes() + ")";
    }
}
