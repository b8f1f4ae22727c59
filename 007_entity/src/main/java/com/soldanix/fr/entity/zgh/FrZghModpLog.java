/*
 * Maps one row of table fr_zgh_modp_log through JPA annotations. The row is a change record: each
 * tracked attribute appears twice, as a new_ column and an original_ column, alongside a key, a
 * fiscal value, a creation time string and a creator. Callers fill it through setters and read it
 * through getters, and no method checks or links the paired values. equals and hashCode both cover
 * all twenty fields, so two records match only when every column matches, and the canEqual hook
 * keeps that equality symmetric for subclasses.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fr_zgh_modp_log")
@Desc("修改上级工会记录")
@Entity
public class FrZghModpLog {

    /**
     * Primary key held as a String with no generation strategy declared, so JPA needs the caller
     * to assign it through setId before persisting; it also takes part in equals and hashCode like
     * every other field.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * Primitive long, so an unset value reads as 0 rather than null; equals compares it with !=
     * and hashCode folds it into an int, unlike the object fields that get null checks.
     */
    @Column(name = "fiscal")
    private long fiscal;  //'会计年度',

    /**
     * First of the paired columns: each new_ field below has an original_ partner with the same
     * suffix, and the class stores both sides as given without comparing them or deriving one from
     * the other.
     */
    @Column(name = "new_agy_code")
    private String newAgyCode;  //'现执收单位代码',

    @Column(name = "original_agy_code")
    private String originalAgyCode;  //'原执收单位代码',

    @Column(name = "new_agy_name")
    private String newAgyName;  //'现执收单位名称',

    @Column(name = "original_agy_name")
    private String originalAgyName;  //'原执收单位名称',

    @Column(name = "new_adm_code")
    private String newAdmCode;  //'现预算单位代码',

    @Column(name = "original_adm_code")
    private String originalAdmCode;  //'原预算单位代码',

    @Column(name = "new_adm_name")
    private String newAdmName;  //'现预算单位名称',

    @Column(name = "original_adm_name")
    private String originalAdmName;  //'原预算单位名称',

    @Column(name = "new_parent_code")
    private String newParentCode;  //'现上级单位代码',

    @Column(name = "original_parent_code")
    private String originalParentCode;  //'原上级单位代码',

    @Column(name = "new_parent_name")
    private String newParentName;  //'现上级单位名称',

    @Column(name = "original_parent_name")
    private String originalParentName;  //'原上级单位名称',

    @Column(name = "new_user_code")
    private String newUserCode;  //'现上级单位经办人工号',

    @Column(name = "original_user_code")
    private String originalUserCode;  //'原上级单位经办人工号',

    @Column(name = "new_user_name")
    private String newUserName;  //'现上级单位经办人姓名',

    @Column(name = "original_user_name")
    private String originalUserName; //'原上级单位经办人姓名',

    /**
     * Creation time kept as free text with no format enforced here, so equals and hashCode compare
     * the exact characters and two spellings of the same moment count as different.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    /**
     * Standalone entry point that prints whatever MapperGenerator.genMapper returns for this
     * class; nothing else in the class calls it.
     */
    public static void main(String[] args) {
        System.out.println(MapperGenerator.genMapper(FrZghModpLog.class));
    }

    @Override
    public String toString() {
        // Reads through the getters rather than the fields, so a subclass that overrides a getter
        // changes this output; null fields appear as the text null, and the order matches the
        // field declarations.
        return "FrZghModpLog(id=" + getId() + ", fiscal=" + getFiscal() + ", newAgyCode=" + getNewAgyCode() + ", originalAgyCode=" + getOriginalAgyCode() + ", newAgyName=" + getNewAgyName() + ", originalAgyName=" + getOriginalAgyName() + ", newAdmCode=" + getNewAdmCode() + ", originalAdmCode=" + getOriginalAdmCode() + ", newAdmName=" + getNewAdmName() + ", originalAdmName=" + getOriginalAdmName() + ", newParentCode=" + getNewParentCode() + ", originalParentCode=" + getOriginalParentCode() + ", newParentName=" + getNewParentName() + ", originalParentName=" + getOriginalParentName() + ", newUserCode=" + getNewUserCode() + ", originalUserCode=" + getOriginalUserCode() + ", newUserName=" + getNewUserName() + ", originalUserName=" + getOriginalUserName() + ", createdTime=" + getCreatedTime() + ", creator=" + getCreator() + ")";
    }

    public String getId() {
        return this.id;
    }

    public long getFiscal() {
        return this.fiscal;
    }

    public String getNewAgyCode() {
        return this.newAgyCode;
    }

    public String getOriginalAgyCode() {
        return this.originalAgyCode;
    }

    public String getNewAgyName() {
        return this.newAgyName;
    }

    public String getOriginalAgyName() {
        return this.originalAgyName;
    }

    public String getNewAdmCode() {
        return this.newAdmCode;
    }

    public String getOriginalAdmCode() {
        return this.originalAdmCode;
    }

    public String getNewAdmName() {
        return this.newAdmName;
    }

    public String getOriginalAdmName() {
        return this.originalAdmName;
    }

    public String getNewParentCode() {
        return this.newParentCode;
    }

    public String getOriginalParentCode() {
        return this.originalParentCode;
    }

    public String getNewParentName() {
        return this.newParentName;
    }

    public String getOriginalParentName() {
        return this.originalParentName;
    }

    public String getNewUserCode() {
        return this.newUserCode;
    }

    public String getOriginalUserCode() {
        return this.originalUserCode;
    }

    public String getNewUserName() {
        return this.newUserName;
    }

    public String getOriginalUserName() {
        return this.originalUserName;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getCreator() {
        return this.creator;
    }

    /**
     * Each setter stores the value exactly as passed, with no null, length or format check, so any
     * such rule has to be enforced by the caller or the database columns.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setFiscal(final long fiscal) {
        this.fiscal = fiscal;
    }

    public void setNewAgyCode(final String newAgyCode) {
        this.newAgyCode = newAgyCode;
    }

    public void setOriginalAgyCode(final String originalAgyCode) {
        this.originalAgyCode = originalAgyCode;
    }

    public void setNewAgyName(final String newAgyName) {
        this.newAgyName = newAgyName;
    }

    public void setOriginalAgyName(final String originalAgyName) {
        this.originalAgyName = originalAgyName;
    }

    public void setNewAdmCode(final String newAdmCode) {
        this.newAdmCode = newAdmCode;
    }

    public void setOriginalAdmCode(final String originalAdmCode) {
        this.originalAdmCode = originalAdmCode;
    }

    public void setNewAdmName(final String newAdmName) {
        this.newAdmName = newAdmName;
    }

    public void setOriginalAdmName(final String originalAdmName) {
        this.originalAdmName = originalAdmName;
    }

    public void setNewParentCode(final String newParentCode) {
        this.newParentCode = newParentCode;
    }

    public void setOriginalParentCode(final String originalParentCode) {
        this.originalParentCode = originalParentCode;
    }

    public void setNewParentName(final String newParentName) {
        this.newParentName = newParentName;
    }

    public void setOriginalParentName(final String originalParentName) {
        this.originalParentName = originalParentName;
    }

    public void setNewUserCode(final String newUserCode) {
        this.newUserCode = newUserCode;
    }

    public void setOriginalUserCode(final String originalUserCode) {
        this.originalUserCode = originalUserCode;
    }

    public void setNewUserName(final String newUserName) {
        this.newUserName = newUserName;
    }

    public void setOriginalUserName(final String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, before any field is read.
        if (o == this) return true;
        // Also rejects null, since instanceof is false for a null reference.
        if (!(o instanceof FrZghModpLog)) return false;
        final FrZghModpLog other = (FrZghModpLog) o;
        // Asks the other object whether it accepts this one; a subclass that overrides canEqual to
        // require its own type makes both a.equals(b) and b.equals(a) false, keeping the relation
        // symmetric.
        if (!other.canEqual(this)) return false;
        // fiscal is checked first as a primitive with no null case; each object field that follows
        // treats two nulls as equal and null against a value as unequal, returning at the first
        // mismatch.
        if (this.getFiscal() != other.getFiscal()) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$newAgyCode = this.getNewAgyCode();
        final Object other$newAgyCode = other.getNewAgyCode();
        if (this$newAgyCode == null ? other$newAgyCode != null : !this$newAgyCode.equals(other$newAgyCode))
            return false;
        final Object this$originalAgyCode = this.getOriginalAgyCode();
        final Object other$originalAgyCode = other.getOriginalAgyCode();
        if (this$originalAgyCode == null ? other$originalAgyCode != null : !this$originalAgyCode.equals(other$originalAgyCode))
            return false;
        final Object this$newAgyName = this.getNewAgyName();
        final Object other$newAgyName = other.getNewAgyName();
        if (this$newAgyName == null ? other$newAgyName != null : !this$newAgyName.equals(other$newAgyName))
            return false;
        final Object this$originalAgyName = this.getOriginalAgyName();
        final Object other$originalAgyName = other.getOriginalAgyName();
        if (this$originalAgyName == null ? other$originalAgyName != null : !this$originalAgyName.equals(other$originalAgyName))
            return false;
        final Object this$newAdmCode = this.getNewAdmCode();
        final Object other$newAdmCode = other.getNewAdmCode();
        if (this$newAdmCode == null ? other$newAdmCode != null : !this$newAdmCode.equals(other$newAdmCode))
            return false;
        final Object this$originalAdmCode = this.getOriginalAdmCode();
        final Object other$originalAdmCode = other.getOriginalAdmCode();
        if (this$originalAdmCode == null ? other$originalAdmCode != null : !this$originalAdmCode.equals(other$originalAdmCode))
            return false;
        final Object this$newAdmName = this.getNewAdmName();
        final Object other$newAdmName = other.getNewAdmName();
        if (this$newAdmName == null ? other$newAdmName != null : !this$newAdmName.equals(other$newAdmName))
            return false;
        final Object this$originalAdmName = this.getOriginalAdmName();
        final Object other$originalAdmName = other.getOriginalAdmName();
        if (this$originalAdmName == null ? other$originalAdmName != null : !this$originalAdmName.equals(other$originalAdmName))
            return false;
        final Object this$newParentCode = this.getNewParentCode();
        final Object other$newParentCode = other.getNewParentCode();
        if (this$newParentCode == null ? other$newParentCode != null : !this$newParentCode.equals(other$newParentCode))
            return false;
        final Object this$originalParentCode = this.getOriginalParentCode();
        final Object other$originalParentCode = other.getOriginalParentCode();
        if (this$originalParentCode == null ? other$originalParentCode != null : !this$originalParentCode.equals(other$originalParentCode))
            return false;
        final Object this$newParentName = this.getNewParentName();
        final Object other$newParentName = other.getNewParentName();
        if (this$newParentName == null ? other$newParentName != null : !this$newParentName.equals(other$newParentName))
            return false;
        final Object this$originalParentName = this.getOriginalParentName();
        final Object other$originalParentName = other.getOriginalParentName();
        if (this$originalParentName == null ? other$originalParentName != null : !this$originalParentName.equals(other$originalParentName))
            return false;
        final Object this$newUserCode = this.getNewUserCode();
        final Object other$newUserCode = other.getNewUserCode();
        if (this$newUserCode == null ? other$newUserCode != null : !this$newUserCode.equals(other$newUserCode))
            return false;
        final Object this$originalUserCode = this.getOriginalUserCode();
        final Object other$originalUserCode = other.getOriginalUserCode();
        if (this$originalUserCode == null ? other$originalUserCode != null : !this$originalUserCode.equals(other$originalUserCode))
            return false;
        final Object this$newUserName = this.getNewUserName();
        final Object other$newUserName = other.getNewUserName();
        if (this$newUserName == null ? other$newUserName != null : !this$newUserName.equals(other$newUserName))
            return false;
        final Object this$originalUserName = this.getOriginalUserName();
        final Object other$originalUserName = other.getOriginalUserName();
        if (this$originalUserName == null ? other$originalUserName != null : !this$originalUserName.equals(other$originalUserName))
            return false;
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
            return false;
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        // Reached only when all twenty fields matched.
        return true;
    }

    /**
     * True for any FrZghModpLog, subclasses included; a subclass that overrides it to test for its
     * own type makes its instances unequal to plain FrZghModpLog objects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrZghModpLog;
    }

    @Override
    public int hashCode() {
        // Starts at 1, and for each field multiplies by 59 and adds that field's hash, or 43 when
        // it is null. All twenty fields that equals checks feed in, so equal objects produce equal
        // hashes.
        final int PRIME = 59;
        int result = 1;
        final long $fiscal = this.getFiscal();
        // Folds the 64-bit fiscal into 32 bits by XOR-ing its high half onto its low half (the
        // shift binds tighter than ^). For fiscal 5 the high half is 0, giving 5 and result 1*59+5
        // = 64. For fiscal -1 the XOR leaves only the high 32 bits set, the cast keeps the low
        // half 0, and the result stays 59.
        result = result * PRIME + (int) ($fiscal >>> 32 ^ $fiscal);
        final Object $id = this.getId();
        // A null id adds 43, a non-null one adds String.hashCode; the repeated multiply-and-add
        // overflows int for long strings and simply wraps around, as Java int arithmetic does.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $newAgyCode = this.getNewAgyCode();
        result = result * PRIME + ($newAgyCode == null ? 43 : $newAgyCode.hashCode());
        final Object $originalAgyCode = this.getOriginalAgyCode();
        result = result * PRIME + ($originalAgyCode == null ? 43 : $originalAgyCode.hashCode());
        final Object $newAgyName = this.getNewAgyName();
        result = result * PRIME + ($newAgyName == null ? 43 : $newAgyName.hashCode());
        final Object $originalAgyName = this.getOriginalAgyName();
        result = result * PRIME + ($originalAgyName == null ? 43 : $originalAgyName.hashCode());
        final Object $newAdmCode = this.getNewAdmCode();
        result = result * PRIME + ($newAdmCode == null ? 43 : $newAdmCode.hashCode());
        final Object $originalAdmCode = this.getOriginalAdmCode();
        result = result * PRIME + ($originalAdmCode == null ? 43 : $originalAdmCode.hashCode());
        final Object $newAdmName = this.getNewAdmName();
        result = result * PRIME + ($newAdmName == null ? 43 : $newAdmName.hashCode());
        final Object $originalAdmName = this.getOriginalAdmName();
        result = result * PRIME + ($originalAdmName == null ? 43 : $originalAdmName.hashCode());
        final Object $newParentCode = this.getNewParentCode();
        result = result * PRIME + ($newParentCode == null ? 43 : $newParentCode.hashCode());
        final Object $originalParentCode = this.getOriginalParentCode();
        result = result * PRIME + ($originalParentCode == null ? 43 : $originalParentCode.hashCode());
        final Object $newParentName = this.getNewParentName();
        result = result * PRIME + ($newParentName == null ? 43 : $newParentName.hashCode());
        final Object $originalParentName = this.getOriginalParentName();
        result = result * PRIME + ($originalParentName == null ? 43 : $originalParentName.hashCode());
        final Object $newUserCode = this.getNewUserCode();
        result = result * PRIME + ($newUserCode == null ? 43 : $newUserCode.hashCode());
        final Object $originalUserCode = this.getOriginalUserCode();
        result = result * PRIME + ($originalUserCode == null ? 43 : $originalUserCode.hashCode());
        final Object $newUserName = this.getNewUserName();
        result = result * PRIME + ($newUserName == null ? 43 : $newUserName.hashCode());
        final Object $originalUserName = this.getOriginalUserName();
        result = result * PRIME + ($originalUserName == null ? 43 : $originalUserName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        // Every field feeds this value and every field has a setter, so changing a record while it
        // sits in a HashSet or serves as a HashMap key leaves it filed under its old hash, where
        // lookups no longer find it.
        return result;
    }
}
