/*
 * Represents one voucher line (seq, drCr, stadAmt, account code and name, summary) together with
 * its auxiliary entries. copy duplicates a line along with its auxses list.
 */
package com.soldanix.gal.vo.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.pub.common.util.CollectionUtil;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class VouDetailVO extends GalVO implements Serializable {

    private Integer seq;
    private Integer drCr;
    private BigDecimal stadAmt;
    private String acoCode;
    private String acoName;
    private Integer isBudcontrol;
    private String detailSummary;
    private List<VoucherAuxVO> auxses;
    private String recoDetailId;
    /**
     * Starts auxses empty so callers and copy never see null.
     */
    public VouDetailVO() {
        this.setAuxses(Lists.newArrayList());
    }

    /**
     * Sets the given fields and an empty auxses list. isBudcontrol and recoDetailId stay null.
     */
    public VouDetailVO(String acoCode, String acoName, Integer drCr, String detailSummary, BigDecimal stadAmt, Integer seq) {
        this.setAcoCode(acoCode);
        this.setAcoName(acoName);
        this.setDrCr(drCr);
        this.setDetailSummary(detailSummary);
        this.setStadAmt(stadAmt);
        this.setSeq(seq);
        this.setAuxses(Lists.newArrayList());
    }

    /**
     * Casts the result of deepClone back to this type, then gives it a new auxses list filled with
     * a deepClone of each VoucherAuxVO read from this instance's list. When there are none, the
     * copy still gets its own empty list.
     */
    public VouDetailVO copy() {

        VouDetailVO bacVO=(VouDetailVO) super.deepClone();
        List<VoucherAuxVO> newAuxses = Lists.newArrayList();

        if(CollectionUtil.isNotEmpty(bacVO.getAuxses())){
            for (VoucherAuxVO voucherAuxVO:auxses){
                VoucherAuxVO vo=(VoucherAuxVO) voucherAuxVO.deepClone();
                newAuxses.add(vo);
            }
        }
        bacVO.setAuxses(newAuxses);;
        return bacVO;
    }
}
