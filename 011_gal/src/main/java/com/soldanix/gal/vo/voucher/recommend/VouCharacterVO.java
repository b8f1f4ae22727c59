/*
 * Holds one recommended voucher candidate: its ids, hit statistics, a running recommendation
 * priority, two lists of VouDetailVO lines (bac and fac), and matched auxiliary data stored as
 * maps. calcRecoPirority builds up the priority. copy makes a duplicate whose bac lines are copied
 * one by one.
 */
package com.soldanix.gal.vo.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.util.CollectionUtil;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class VouCharacterVO extends GalVO implements Serializable {

    private String vouId;

    private String tmplId;

    private String recoSource;

    private String detailId;

    private Integer hitTimes;

    private String hitRatio;

    private String acaCode;

    // Defaults an unset priority to 0.0 on first read
    public Double getRecoPirority() {
        if(null == recoPirority) {
            this.setRecoPirority(0.0);
        }
        return recoPirority;
    }

    private Double recoPirority;

    private List<VouDetailVO> fac;

    private List<VouDetailVO> bac;

    private List<Map<String, Object>> matchedAuxAcoAcitems;

    private List<Map<String, Object>> assInfo;

    /**
     * Starts both line lists empty rather than null, so callers can add to them or loop over them
     * without a null check.
     */
    public VouCharacterVO() {
        this.setBac(Lists.newArrayList());
        this.setFac(Lists.newArrayList());
    }

    /**
     * Casts the result of deepClone back to this type, then swaps its bac list for a new list
     * holding copy() of each line. fac is left as deepClone returned it.
     */
    public VouCharacterVO copy() {
        VouCharacterVO vouCharacterVO=(VouCharacterVO) super.deepClone();
        List<VouDetailVO> newVouDetailVOS = Lists.newArrayList();
        List<VouDetailVO> vouDetailVOS = vouCharacterVO.getBac();
        if(CollectionUtil.isNotEmpty(vouDetailVOS)){
            for (VouDetailVO vouDetailVO:vouDetailVOS){
                VouDetailVO bacVO = vouDetailVO.copy();
                newVouDetailVOS.add(bacVO);
            }
        }
        vouCharacterVO.setBac(newVouDetailVOS);
        return vouCharacterVO;
    }

    /**
     * Adds the rule's priority to the running total and counts null on either side as 0.0. For
     * example, a null field plus a rule value of 2.5 gives 2.5, and a later rule of 1.0 makes it
     * 3.5.
     */
    public Double calcRecoPirority(Double ruleRecoPirority) {
        if(null == this.recoPirority) {
            this.recoPirority = 0.0;
        }
        if(null == ruleRecoPirority) {
            ruleRecoPirority = 0.0;
        }
        this.recoPirority = this.recoPirority + ruleRecoPirority;
        return this.recoPirority;
    }
}
