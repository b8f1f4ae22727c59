/*
 * Maps one row of fr_zgh_import_log, which records a failed import. The row holds the agency and
 * submitter it concerned, a telephone number, the error line number and reason, an Integer held in
 * the fiscal column, and the operating user's name and code. The String id has no generation
 * annotation, so it must be assigned before persisting. JPA accesses the annotated fields
 * directly. equals, hashCode and toString read all nine fields through the getters, so two log
 * entries are equal only when every value, including the id, matches.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 错误日志表
 */
@Desc("错误日志表")
@Table(name = "fr_zgh_import_log")
@Entity
public class FrZghImportLog {

    /**
     * 主键Guid
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * 机构名称
     */
    @Column(name = "agency_name")
    private String agencyName;

    /**
     * 电话
     */
    @Column(name = "telephone")
    private String telephone;

    /**
     * 提交人姓名
     */
    @Column(name = "sumbit_name")
    private String sumbitName;

    /**
     * 错误行数
     */
    @Column(name = "error_line")
    private Integer errorLine;

    /**
     * 错误原因
     */
    @Column(name = "error_reason")
    private String errorReason;

    /**
     * 导入日期
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 操作用户
     */
    @Column(name = "user_name")
    private String userName;

    /**
     * 用户id
     */
    @Column(name = "user_code")
    private String userCode;

    public String getId() {
        return id;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSumbitName() {
        return sumbitName;
    }

    /**
     * errorLine and fiscal are boxed Integers and may be null when unset. Code that unboxes either
     * into an int must check for null first or get a NullPointerException.
     */
    public Integer getErrorLine() {
        return errorLine;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setAgencyName(final String agencyName) {
        this.agencyName = agencyName;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public void setSumbitName(final String sumbitName) {
        this.sumbitName = sumbitName;
    }

    /**
     * Setters store values as given. errorLine is not checked for sign or range, and the strings
     * are neither trimmed nor length-checked here.
     */
    public void setErrorLine(final Integer errorLine) {
        this.errorLine = errorLine;
    }

    public void setErrorReason(final String errorReason) {
        this.errorReason = errorReason;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }

    /**
     * Compares the two Integer fields first and then the seven strings, returning false at the
     * first mismatch. The order only decides which comparison runs first, not the outcome.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FrZghImportLog)) return false;
        final FrZghImportLog other = (FrZghImportLog) o;
        // Calling canEqual on the other object means a subclass that narrows canEqual cannot be
        // equal to a plain instance in either direction.
        if (!other.canEqual(this)) return false;
        final Object this$errorLine = this.getErrorLine();
        final Object other$errorLine = other.getErrorLine();
        // Integer.equals compares values, not identity, so two separately boxed 1000s still match.
        // A null errorLine matches only another null.
        if (this$errorLine == null ? other$errorLine != null : !this$errorLine.equals(other$errorLine)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$agencyName = this.getAgencyName();
        final Object other$agencyName = other.getAgencyName();
        if (this$agencyName == null ? other$agencyName != null : !this$agencyName.equals(other$agencyName))
            return false;
        final Object this$telephone = this.getTelephone();
        final Object other$telephone = other.getTelephone();
        if (this$telephone == null ? other$telephone != null : !this$telephone.equals(other$telephone)) return false;
        final Object this$sumbitName = this.getSumbitName();
        final Object other$sumbitName = other.getSumbitName();
        if (this$sumbitName == null ? other$sumbitName != null : !this$sumbitName.equals(other$sumbitName))
            return false;
        final Object this$errorReason = this.getErrorReason();
        final Object other$errorReason = other.getErrorReason();
        if (this$errorReason == null ? other$errorReason != null : !this$errorReason.equals(other$errorReason))
            return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        return true;
    }

    /**
     * Accepts any FrZghImportLog, so a subclass compares by these fields unless it overrides this
     * method.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrZghImportLog;
    }

    /**
     * Uses the same field order as equals: result = result * 59 + hash, with 43 for null. An
     * Integer's hash is its value, so errorLine = 5 gives 1*59+5 = 64, then a null fiscal gives
     * 64*59+43 = 3819.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $errorLine = this.getErrorLine();
        result = result * PRIME + ($errorLine == null ? 43 : $errorLine.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $agencyName = this.getAgencyName();
        result = result * PRIME + ($agencyName == null ? 43 : $agencyName.hashCode());
        final Object $telephone = this.getTelephone();
        result = result * PRIME + ($telephone == null ? 43 : $telephone.hashCode());
        final Object $sumbitName = this.getSumbitName();
        result = result * PRIME + ($sumbitName == null ? 43 : $sumbitName.hashCode());
        final Object $errorReason = this.getErrorReason();
        result = result * PRIME + ($errorReason == null ? 43 : $errorReason.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        // Every field can be set, so changing one after adding the object to a hash-based
        // collection changes this value and strands the entry.
        return result;
    }

    /**
     * A null field appears as the text null. Fields are listed in declaration order, unlike the
     * order used by equals and hashCode.
     */
    public String toString() {
        return "FrZghImportLog(id=" + this.getId() + ", agencyName=" + this.getAgencyName() + ", telephone=" + this.getTelephone() + ", sumbitName=" + this.getSumbitName() + ", errorLine=" + this.getErrorLine() + ", errorReason=" + this.getErrorReason() + ", fiscal=" + this.getFiscal() + ", userName=" + this.getUserName() + ", userCode=" + this.getUserCode() + ")";
    }
}
