/*
 * Holds identifiers, names, tree position (levelNum, isLeaf, pId), a drCr flag, BigDecimal totals
 * and a list of VoucherAuxDO details as a plain mutable bean. It has no logic beyond its accessors
 * and does not extend GalVO, so none of GalVO's reflection helpers apply to it.
 */
package com.soldanix.gal.vo;

import com.soldanix.gal.bean.voucher.VoucherAuxDO;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 初始化vo
 */
public class InitialVO {
    //科目id
    private String chrId;
    //科目chrCode
    private String chrCode;
    //凭证guid
    private String vouGuid;
    //凭证临时guid
    private String vouGuidTmp;
    //科目名称
    private String chrName;
    //科目名全程
    private String codeName;

    private String accaCode;
    //外币金额合计
    private BigDecimal currAmt;
    //标准币期初金额合计
    private BigDecimal stadAmt;
    //借方标准币期初金额合计
    private BigDecimal dstadAmt;
    //贷方标准币期初金额合计
    private BigDecimal cstadAmt;
    //级次
    private int levelNum;

    private String acceCode;
    //是否末级
    private String isLeaf;
    //父级id
    private String pId;
    //id
    private String id;
    //借贷标识
    private int drCr;
    //是否有辅助核算
    private Integer isAss;
    //辅助核算明细
    private List<VoucherAuxDO> vouDetAss;

    /**
     * Declares no getter or setter, so accessor-based copying such as beanutils never reads or
     * writes it.
     */
    private String tenantId;

    public String getAccaCode() {
        return accaCode;
    }

    public void setAccaCode(String accaCode) {
        this.accaCode = accaCode;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<VoucherAuxDO> getVouDetAss() {
        return vouDetAss;
    }

    public void setVouDetAss(List<VoucherAuxDO> vouDetAss) {
        this.vouDetAss = vouDetAss;
    }

    public String getVouGuidTmp() {
        return vouGuidTmp;
    }

    public void setVouGuidTmp(String vouGuidTmp) {
        this.vouGuidTmp = vouGuidTmp;
    }

    public String getAcceCode() {
        return acceCode;
    }

    public void setAcceCode(String acceCode) {
        this.acceCode = acceCode;
    }

    public String getVouGuid() {
        return vouGuid;
    }

    public void setVouGuid(String vouGuid) {
        this.vouGuid = vouGuid;
    }

    /**
     * The BigDecimal totals start null and are stored exactly as given; no arithmetic happens
     * here.
     */
    public BigDecimal getDstadAmt() {
        return dstadAmt;
    }

    public void setDstadAmt(BigDecimal dstadAmt) {
        this.dstadAmt = dstadAmt;
    }

    public BigDecimal getCstadAmt() {
        return cstadAmt;
    }

    public void setCstadAmt(BigDecimal cstadAmt) {
        this.cstadAmt = cstadAmt;
    }

    /**
     * levelNum and drCr are primitive ints, so an unset value reads as 0 rather than null.
     */
    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getChrId() {
        return chrId;
    }

    public void setChrId(String chrId) {
        this.chrId = chrId;
    }

    public String getChrCode() {
        return chrCode;
    }

    public void setChrCode(String chrCode) {
        this.chrCode = chrCode;
    }

    public String getChrName() {
        return chrName;
    }

    public void setChrName(String chrName) {
        this.chrName = chrName;
    }

    public BigDecimal getCurrAmt() {
        return currAmt;
    }

    public void setCurrAmt(BigDecimal currAmt) {
        this.currAmt = currAmt;
    }

    public BigDecimal getStadAmt() {
        return stadAmt;
    }

    public void setStadAmt(BigDecimal stadAmt) {
        this.stadAmt = stadAmt;
    }

    /**
     * Kept as a String, so its accessors are getIsLeaf and setIsLeaf rather than a boolean
     * isLeaf().
     */
    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * The lowercase p after get follows the field name, and JavaBeans introspection derives the
     * property name pId from it.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDrCr() {
        return drCr;
    }

    public void setDrCr(int drCr) {
        this.drCr = drCr;
    }

    /**
     * Returns the boxed value, so unboxing it into an int throws NullPointerException when it is
     * unset.
     */
    public Integer getIsAss() {
        return isAss;
    }

    public void setIsAss(Integer isAss) {
        this.isAss = isAss;
    }

}
