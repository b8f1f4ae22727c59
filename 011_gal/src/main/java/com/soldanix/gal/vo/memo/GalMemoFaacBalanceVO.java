/*
 * Builds asset balance records either from an asset change log or from an asset card. Each
 * constructor assigns a fresh balance id, copies the identifying fields and sets the three amounts
 * to zero, so totals can be accumulated later. Equality and hashing use only asset id, fiscal year
 * and period, so sets and maps keep one balance per asset per period.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacBalanceDO;
import com.soldanix.pub.common.util.IDGenerator;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 资产变动信息记录表(GalMemoFaacBalance)实体类
 * </p>
 */
@Getter
@Setter
@ToString
public class GalMemoFaacBalanceVO extends GalMemoFaacBalanceDO {

    private List<String> faacIds;

    /**
     * Both running totals start at zero rather than null, so callers can add to them directly.
     */
    private BigDecimal currentIncrease = BigDecimal.ZERO;

    private BigDecimal currentPeriodReduction = BigDecimal.ZERO;

    public GalMemoFaacBalanceVO(GalMemoFaacLogVO faacLog) {
        // The id is assigned even for a null log, which leaves every other field unset.
        this.setBalanceId(IDGenerator.id());
        if (Objects.nonNull(faacLog)) {
            this.setPerd(faacLog.getPerd());
            this.setFiscal(faacLog.getFiscal());
            this.setFaTypeCode(faacLog.getFaTypeCode());
            this.setFaTypeName(faacLog.getFaTypeName());
            this.setFaNo(faacLog.getFaNo());
            this.setFaName(faacLog.getFaName());
            this.setFaacId(faacLog.getFaacId());
            this.setAgyCode(faacLog.getAgyCode());
            this.setAcbCode(faacLog.getAcbCode());
            this.setModifier(faacLog.getOperator());
            this.setModifierName(faacLog.getOperatorName());
            // The modification time falls back to the log's operation time when it is empty.
            this.setModifiedTime(StringUtils.isEmpty(faacLog.getModifiedTime()) ? faacLog.getOperTime() : faacLog.getModifiedTime());
            // Amounts start at zero whatever the log holds, and are filled in afterwards.
            this.setFaacBalAmt(BigDecimal.ZERO);
            this.setDeprAmt(BigDecimal.ZERO);
            this.setFaacInitAmt(BigDecimal.ZERO);
        }
    }

    /**
     * Unlike the log constructor, this one also copies the division code, and it takes the period
     * from the acquisition date.
     */
    public GalMemoFaacBalanceVO(GalMemoFaacVO faac){
        this.setBalanceId(IDGenerator.id());
        if (Objects.nonNull(faac)) {
            if (!StringUtils.isEmpty(faac.getAcqDate())) {
                // Characters 5 and 6 of a yyyy-MM-dd date give the month, so a month of 07 becomes
                // period 7; an empty date leaves the period unset.
                this.setPerd(Integer.valueOf(faac.getAcqDate().substring(5, 7)));
            }
            this.setFiscal(faac.getFiscal());
            this.setFaTypeCode(faac.getFaTypeCode());
            this.setFaTypeName(faac.getFaTypeName());
            this.setFaNo(faac.getFaNo());
            this.setFaName(faac.getFaName());
            this.setFaacId(faac.getFaacId());
            this.setAgyCode(faac.getAgyCode());
            this.setAcbCode(faac.getAcbCode());
            this.setFaacBalAmt(BigDecimal.ZERO);
            this.setDeprAmt(BigDecimal.ZERO);
            this.setFaacInitAmt(BigDecimal.ZERO);
            // When the asset was never modified, the modifier fields and time fall back to the
            // input user and input time.
            this.setModifier(StringUtils.isEmpty(faac.getModifier()) ? faac.getInputor() : faac.getModifier());
            this.setModifierName(StringUtils.isEmpty(faac.getModifierName()) ? faac.getInputorName() : faac.getModifierName());
            this.setModifiedTime(StringUtils.isEmpty(faac.getModifiedTime()) ? faac.getInputTime() : faac.getModifiedTime());
            this.setMofDivCode(faac.getMofDivCode());
        }
    }

    public GalMemoFaacBalanceVO() {}

    /**
     * Amounts and the balance id are ignored, so two balances for the same asset, fiscal year and
     * period are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GalMemoFaacBalanceVO galMemoFaacBalanceVO = (GalMemoFaacBalanceVO) o;
        return Objects.equals(getFaacId(), galMemoFaacBalanceVO.getFaacId())
                && Objects.equals(getFiscal(), galMemoFaacBalanceVO.getFiscal())
                && Objects.equals(getPerd(), galMemoFaacBalanceVO.getPerd());
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so hash-based collections stay consistent with
        // it.
        return Objects.hash(getFaacId(), getFiscal(), getPerd());
    }
}
