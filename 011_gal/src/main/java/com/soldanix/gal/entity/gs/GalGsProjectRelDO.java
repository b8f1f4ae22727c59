/*
 * Maps one row of the gal_gs_project_rel table to a JPA entity with a string key in prorel_id.
 * Each row carries a fiscal year, a unit code and name, a relation number, a budget project code
 * and name, audit fields, a version, a tenant and a division code. It holds only plain values: the
 * budget project is recorded by code and name, and no JPA association to GalGsProjectDO or any
 * other entity is declared. The placement of @Id on a field gives field access, and equals,
 * hashCode and toString each read all 16 fields.
 */
package com.soldanix.gal.entity.gs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 资产工程关联关系
 */
@Entity
@Table(name = "gal_gs_project_rel")
public class GalGsProjectRelDO {
    /**
     * 主键
     */
    @Id
    @Column(name = "prorel_id")
    private String prorelId;

    /**
     * 所属财政年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;

    /**
     * 资产工程关联关系编号
     */
    @Column(name = "prorel_no")
    private String prorelNo;

    /**
     * 预算项目编码
     */
    @Column(name = "project_code")
    private String projectCode;

    /**
     * 预算项目名称
     */
    @Column(name = "project_name")
    private String projectName;

    /**
     * 创建人
     */
    @Column(name = "creator")
    private String creator;

    /**
     * 创建人名称
     */
    @Column(name = "creator_name")
    private String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "created_time")
    private String createdTime;

    /**
     * 修改人
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 修改人名称
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 版本
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 租户
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Nothing generates this key, so the caller must set it through setProrelId before persisting;
     * a new instance returns null here.
     */
    public String getProrelId() {
        return prorelId;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    /**
     * The relation number is a column separate from the key prorelId, and this class neither links
     * the two nor requires the number to be unique.
     */
    public String getProrelNo() {
        return prorelNo;
    }

    /**
     * Holds the budget project code as plain text; no mapping loads any related entity from it, so
     * reaching one means querying by this value.
     */
    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Times are Strings here, so any comparison between created and modified times is text
     * comparison and relies on callers writing one consistent format.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public Integer getVer() {
        return ver;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * JPA expects a persistent entity's identifier never to change, so set this once, before the
     * first persist.
     */
    public void setProrelId(final String prorelId) {
        this.prorelId = prorelId;
    }

    /**
     * Setters change the inputs of equals and hashCode. Changing a field of an instance while it
     * sits in a HashSet or serves as a HashMap key makes later lookups miss it.
     */
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setProrelNo(final String prorelNo) {
        this.prorelNo = prorelNo;
    }

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Returns true at once for the same reference and false for anything that is not a
     * GalGsProjectRelDO. It then compares fiscal, ver and prorelId, followed by the other fields
     * in declaration order, and returns false at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GalGsProjectRelDO)) {
            return false;
        }
        final GalGsProjectRelDO other = (GalGsProjectRelDO) o;
        // Asking the other object's canEqual about this one lets a subclass that narrows canEqual
        // decline the comparison, keeping the result the same in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Two nulls count as equal and null against a value as unequal. A break jumps past return
        // false to the next field. For example, fiscal 4 against fiscal 4 breaks out, while fiscal
        // 4 against null fails equals and returns false.
        fiscalChecked: {
            if (this$fiscal == null) {
                if (other$fiscal == null) {
                    break fiscalChecked;
                }
            } else if (this$fiscal.equals(other$fiscal)) {
                break fiscalChecked;
            }
            return false;
        }
        final Object this$version = this.getVer();
        final Object other$version = other.getVer();
        verChecked: {
            if (this$version == null) {
                if (other$version == null) {
                    break verChecked;
                }
            } else if (this$version.equals(other$version)) {
                break verChecked;
            }
            return false;
        }
        // The key is one compared value among many, so two instances holding the same prorelId but
        // different audit times are unequal.
        final Object this$prorelId = this.getProrelId();
        final Object other$prorelId = other.getProrelId();
        prorelIdChecked: {
            if (this$prorelId == null) {
                if (other$prorelId == null) {
                    break prorelIdChecked;
                }
            } else if (this$prorelId.equals(other$prorelId)) {
                break prorelIdChecked;
            }
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        agyCodeChecked: {
            if (this$agyCode == null) {
                if (other$agyCode == null) {
                    break agyCodeChecked;
                }
            } else if (this$agyCode.equals(other$agyCode)) {
                break agyCodeChecked;
            }
            return false;
        }
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        agyNameChecked: {
            if (this$agyName == null) {
                if (other$agyName == null) {
                    break agyNameChecked;
                }
            } else if (this$agyName.equals(other$agyName)) {
                break agyNameChecked;
            }
            return false;
        }
        // Rows with the same relation number but different keys compare unequal, as do rows with
        // the same key and different numbers.
        final Object this$prorelNo = this.getProrelNo();
        final Object other$prorelNo = other.getProrelNo();
        prorelNoChecked: {
            if (this$prorelNo == null) {
                if (other$prorelNo == null) {
                    break prorelNoChecked;
                }
            } else if (this$prorelNo.equals(other$prorelNo)) {
                break prorelNoChecked;
            }
            return false;
        }
        final Object this$projectCode = this.getProjectCode();
        final Object other$projectCode = other.getProjectCode();
        projectCodeChecked: {
            if (this$projectCode == null) {
                if (other$projectCode == null) {
                    break projectCodeChecked;
                }
            } else if (this$projectCode.equals(other$projectCode)) {
                break projectCodeChecked;
            }
            return false;
        }
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        projectNameChecked: {
            if (this$projectName == null) {
                if (other$projectName == null) {
                    break projectNameChecked;
                }
            } else if (this$projectName.equals(other$projectName)) {
                break projectNameChecked;
            }
            return false;
        }
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        creatorChecked: {
            if (this$creator == null) {
                if (other$creator == null) {
                    break creatorChecked;
                }
            } else if (this$creator.equals(other$creator)) {
                break creatorChecked;
            }
            return false;
        }
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        creatorNameChecked: {
            if (this$creatorName == null) {
                if (other$creatorName == null) {
                    break creatorNameChecked;
                }
            } else if (this$creatorName.equals(other$creatorName)) {
                break creatorNameChecked;
            }
            return false;
        }
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        createdTimeChecked: {
            if (this$createdTime == null) {
                if (other$createdTime == null) {
                    break createdTimeChecked;
                }
            } else if (this$createdTime.equals(other$createdTime)) {
                break createdTimeChecked;
            }
            return false;
        }
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        modifierChecked: {
            if (this$modifier == null) {
                if (other$modifier == null) {
                    break modifierChecked;
                }
            } else if (this$modifier.equals(other$modifier)) {
                break modifierChecked;
            }
            return false;
        }
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        modifierNameChecked: {
            if (this$modifierName == null) {
                if (other$modifierName == null) {
                    break modifierNameChecked;
                }
            } else if (this$modifierName.equals(other$modifierName)) {
                break modifierNameChecked;
            }
            return false;
        }
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        modifiedTimeChecked: {
            if (this$modifiedTime == null) {
                if (other$modifiedTime == null) {
                    break modifiedTimeChecked;
                }
            } else if (this$modifiedTime.equals(other$modifiedTime)) {
                break modifiedTimeChecked;
            }
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        tenantIdChecked: {
            if (this$tenantId == null) {
                if (other$tenantId == null) {
                    break tenantIdChecked;
                }
            } else if (this$tenantId.equals(other$tenantId)) {
                break tenantIdChecked;
            }
            return false;
        }
        // The final field returns its null-safe result directly instead of breaking to a further
        // check.
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null) {
            if (other$mofDivCode == null) {
                return true;
            }
        } else if (this$mofDivCode.equals(other$mofDivCode)) {
            return true;
        }
        return false;
    }

    /**
     * True for this class and any subclass; a subclass with extra compared fields overrides it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalGsProjectRelDO;
    }

    /**
     * Starts at 1 and, for each field in the order equals uses, multiplies by 59 and adds the
     * field's hash, or 43 for null, so equal objects share a hash. With fiscal 1 and ver null the
     * first steps give 1*59+1 = 60, then 60*59+43 = 3583. Int overflow in later steps wraps around
     * and still yields a usable hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
        final Object $version = this.getVer();
        result = result * 59 + (($version == null) ? 43 : $version.hashCode());
        final Object $prorelId = this.getProrelId();
        result = result * 59 + (($prorelId == null) ? 43 : $prorelId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
        final Object $prorelNo = this.getProrelNo();
        result = result * 59 + (($prorelNo == null) ? 43 : $prorelNo.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * 59 + (($projectCode == null) ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * 59 + (($projectName == null) ? 43 : $projectName.hashCode());
        final Object $creator = this.getCreator();
        result = result * 59 + (($creator == null) ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * 59 + (($creatorName == null) ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * 59 + (($modifier == null) ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * 59 + (($modifierName == null) ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * 59 + (($modifiedTime == null) ? 43 : $modifiedTime.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * 59 + (($tenantId == null) ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * 59 + (($mofDivCode == null) ? 43 : $mofDivCode.hashCode());
        return result;
    }

    /**
     * Prints all 16 fields in declaration order with prorelId first; null fields appear as the
     * text null, and the creator and modifier names are part of the output.
     */
    @Override
    public String toString() {
        return "GalGsProjectRelDO(prorelId=" + this.getProrelId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", prorelNo=" + this.getProrelNo() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
