/*
 * Extends the contract memo entity with its perform and plan rows, voucher info maps, a used
 * amount and the contract bill function. One constructor copies header fields from a PctBillVo;
 * the other sets nothing. Lombok generates accessors, including setContractBillType for the field
 * declared at the end.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoContractDO;
import com.soldanix.gal.entity.memo.GalMemoContractPerformsDO;
import com.soldanix.gal.entity.memo.GalMemoContractPlansDO;
import com.soldanix.pct.entity.vo.PctBillVo;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Data
public class GalMemoContractVO extends GalMemoContractDO implements Serializable {
    private List<GalMemoContractPerformsDO> performsVOs;
    private List<GalMemoContractPlansDO> plansVOs;
    /**
     * Starts as an empty list under both constructors, so voucher entries can be added without a
     * null check.
     */
    private List<Map<String,String>> vouInfo = new ArrayList<>();
    private BigDecimal useAmt;
    private String contractBillFunc;

    /**
     * A null billVo throws NullPointerException at the first getter. useAmt, performsVOs and
     * plansVOs are not set here and stay null.
     */
    public GalMemoContractVO(PctBillVo billVo) {
        this.setFiscal(billVo.getFiscal());
        this.setContractBillFunc(billVo.getBillFunc());
        this.setContractBillType(billVo.getBillType());
        this.setBillNo(billVo.getBillNo());
        this.setBillId(billVo.getBillId());
        this.setAgyCode(billVo.getAgyCode());
        this.setAgyName(billVo.getAgyName());
        this.setContractName(billVo.getContractName());
        this.setProjectCode(billVo.getProjectCode());
        this.setProjectName(billVo.getProjectName());
        this.setDepartmentCode(billVo.getDepartmentCode());
        this.setDepartmentName(billVo.getDepartmentName());
        // The bill's check amount, not a separate input figure, becomes inputAmt.
        this.setInputAmt(billVo.getCheckAmt());
        this.setPersonChargeName(billVo.getPersonChargeName());
        this.setPersonCharge(billVo.getPersonCharge());
    }

    /**
     * Leaves every field except vouInfo unset, so the object must be filled through setters.
     */
    public GalMemoContractVO() {

    }

    private String contractBillType;
}
