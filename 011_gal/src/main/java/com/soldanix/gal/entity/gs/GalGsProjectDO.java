/*
 * Maps one row of the gal_gs_project table to a JPA entity with a string primary key in
 * project_id. Each row holds a fiscal year, a unit code and name, a budget project code and name,
 * three further pairs of project codes and names, audit fields, a version number, a tenant and a
 * division code. Because @Id sits on a field, the provider reads and writes the fields directly,
 * so the getters and setters serve application code, not persistence. Equality, hashing and the
 * text form each cover all 21 fields. No association to GalGsProjectRelDO is declared; the two
 * entities share column names such as project_code and agy_code only as plain values.
 */
package com.soldanix.gal.entity.gs;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 国土工程
 */
@Entity
@Table(name = "gal_gs_project")
public class GalGsProjectDO {
    /**
     * 主键
     */
    @Id
    @Column(name = "project_id")
    private String projectId;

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
     * 预算项目代码
     */
    @Column(name = "project_code")
    private String projectCode;

    /**
     * 预算项目名称
     */
    @Column(name = "project_name")
    private String projectName;

    /**
     * 设施设备工程依赖主表的预算项目编码
     */
    @Column(name = "finpro_code")
    private String finproCode;

    /**
     * 设施设备工程依赖主表的预算项目名称
     */
    @Column(name = "finpro_name")
    private String finproName;

    /**
     * 国土工程项目代码
     */
    @Column(name = "gspro_code")
    private String gsproCode;

    /**
     * 国土工程项目名称
     */
    @Column(name = "gspro_name")
    private String gsproName;

    /**
     * 国土系统云上项目代码
     */
    @Column(name = "gscloud_project_code")
    private String gscloudProjectCode;

    /**
     * 国土系统云上项目名称
     */
    @Column(name = "gscloud_project_name")
    private String gscloudProjectName;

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

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returns a boxed Integer that may be null, so a caller that unboxes an unset fiscal year into
     * an int gets a NullPointerException.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getFinproCode() {
        return finproCode;
    }

    public String getFinproName() {
        return finproName;
    }

    public String getGsproCode() {
        return gsproCode;
    }

    public String getGsproName() {
        return gsproName;
    }

    public String getGscloudProjectCode() {
        return gscloudProjectCode;
    }

    public String getGscloudProjectName() {
        return gscloudProjectName;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * The creation time is kept and returned as a String, so ordering or comparing times is text
     * comparison and depends entirely on the format the writer chose.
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
     * JPA expects the identifier of an entity to stay fixed once it is persistent, so assign the
     * key once, before the first persist.
     */
    public void setProjectId(final String projectId) {
        this.projectId = projectId;
    }

    /**
     * Every setter also changes what equals and hashCode return, because both read all fields. An
     * instance stored in a HashSet or used as a HashMap key must not be changed while it is there,
     * or later lookups will miss it.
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

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setFinproCode(final String finproCode) {
        this.finproCode = finproCode;
    }

    public void setFinproName(final String finproName) {
        this.finproName = finproName;
    }

    public void setGsproCode(final String gsproCode) {
        this.gsproCode = gsproCode;
    }

    public void setGsproName(final String gsproName) {
        this.gsproName = gsproName;
    }

    public void setGscloudProjectCode(final String gscloudProjectCode) {
        this.gscloudProjectCode = gscloudProjectCode;
    }

    public void setGscloudProjectName(final String gscloudProjectName) {
        this.gscloudProjectName = gscloudProjectName;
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

    /**
     * Any text is accepted as the modification time; the format callers write here is what later
     * string comparisons of times depend on.
     */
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
     * Returns true at once for the same reference, false for any object that is not a
     * GalGsProjectDO, then checks fields in the order fiscal, ver, projectId, then the rest in
     * declaration order. It stops with false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GalGsProjectDO)) {
            return false;
        }
        final GalGsProjectDO other = (GalGsProjectDO) o;
        // Calling canEqual on the other object, not on this one, lets a subclass that narrows
        // canEqual refuse a plain GalGsProjectDO, so a.equals(b) and b.equals(a) give the same
        // answer.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Each labeled block treats two nulls as equal and a null against a non-null as different.
        // A break skips the return false and moves on to the next field; leaving the if chain
        // without a break reaches return false. For example, this fiscal null against other fiscal
        // 5 enters the first branch, finds the other value not null, and returns false.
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
        // The version is compared like any other value, so two copies of one row, read before and
        // after the ver column changed, are not equal.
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
        // The primary key is only one of the compared values. Two instances with the same
        // projectId but different agyName are unequal, so this is value equality, not row
        // identity.
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        projectIdChecked: {
            if (this$projectId == null) {
                if (other$projectId == null) {
                    break projectIdChecked;
                }
            } else if (this$projectId.equals(other$projectId)) {
                break projectIdChecked;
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
        final Object this$finproCode = this.getFinproCode();
        final Object other$finproCode = other.getFinproCode();
        finproCodeChecked: {
            if (this$finproCode == null) {
                if (other$finproCode == null) {
                    break finproCodeChecked;
                }
            } else if (this$finproCode.equals(other$finproCode)) {
                break finproCodeChecked;
            }
            return false;
        }
        final Object this$finproName = this.getFinproName();
        final Object other$finproName = other.getFinproName();
        finproNameChecked: {
            if (this$finproName == null) {
                if (other$finproName == null) {
                    break finproNameChecked;
                }
            } else if (this$finproName.equals(other$finproName)) {
                break finproNameChecked;
            }
            return false;
        }
        final Object this$gsproCode = this.getGsproCode();
        final Object other$gsproCode = other.getGsproCode();
        gsproCodeChecked: {
            if (this$gsproCode == null) {
                if (other$gsproCode == null) {
                    break gsproCodeChecked;
                }
            } else if (this$gsproCode.equals(other$gsproCode)) {
                break gsproCodeChecked;
            }
            return false;
        }
        final Object this$gsproName = this.getGsproName();
        final Object other$gsproName = other.getGsproName();
        gsproNameChecked: {
            if (this$gsproName == null) {
                if (other$gsproName == null) {
                    break gsproNameChecked;
                }
            } else if (this$gsproName.equals(other$gsproName)) {
                break gsproNameChecked;
            }
            return false;
        }
        final Object this$gscloudProjectCode = this.getGscloudProjectCode();
        final Object other$gscloudProjectCode = other.getGscloudProjectCode();
        gscloudProjectCodeChecked: {
            if (this$gscloudProjectCode == null) {
                if (other$gscloudProjectCode == null) {
                    break gscloudProjectCodeChecked;
                }
            } else if (this$gscloudProjectCode.equals(other$gscloudProjectCode)) {
                break gscloudProjectCodeChecked;
            }
            return false;
        }
        final Object this$gscloudProjectName = this.getGscloudProjectName();
        final Object other$gscloudProjectName = other.getGscloudProjectName();
        gscloudProjectNameChecked: {
            if (this$gscloudProjectName == null) {
                if (other$gscloudProjectName == null) {
                    break gscloudProjectNameChecked;
                }
            } else if (this$gscloudProjectName.equals(other$gscloudProjectName)) {
                break gscloudProjectNameChecked;
            }
            return false;
        }
        // The creator and the other audit fields take part too, so an instance whose modifier or
        // times were refreshed no longer equals a copy taken earlier.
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
        // The last field needs no label: its own null-safe test returns the final answer directly,
        // true when both values are null or equal and false otherwise.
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
     * Accepts any instance of this class or of a subclass. A subclass that adds compared state
     * overrides this to accept only its own type, so that equals stays symmetric across the two
     * types.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GalGsProjectDO;
    }

    /**
     * Folds the fields in the same order equals checks them. It starts from 1, and for each field
     * multiplies by 59 and adds that field's hash, or 43 for null, so any two objects equals
     * accepts get the same hash. For example, with fiscal null and ver 3 the first two steps give
     * 1*59+43 = 102, then 102*59+3 = 6021, since an Integer hashes to its own value. Later steps
     * overflow and wrap around in int arithmetic, which leaves a valid hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = this.getFiscal();
        result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
        final Object $version = this.getVer();
        result = result * 59 + (($version == null) ? 43 : $version.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * 59 + (($projectId == null) ? 43 : $projectId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * 59 + (($projectCode == null) ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * 59 + (($projectName == null) ? 43 : $projectName.hashCode());
        final Object $finproCode = this.getFinproCode();
        result = result * 59 + (($finproCode == null) ? 43 : $finproCode.hashCode());
        final Object $finproName = this.getFinproName();
        result = result * 59 + (($finproName == null) ? 43 : $finproName.hashCode());
        final Object $gsproCode = this.getGsproCode();
        result = result * 59 + (($gsproCode == null) ? 43 : $gsproCode.hashCode());
        final Object $gsproName = this.getGsproName();
        result = result * 59 + (($gsproName == null) ? 43 : $gsproName.hashCode());
        final Object $gscloudProjectCode = this.getGscloudProjectCode();
        result = result * 59 + (($gscloudProjectCode == null) ? 43 : $gscloudProjectCode.hashCode());
        final Object $gscloudProjectName = this.getGscloudProjectName();
        result = result * 59 + (($gscloudProjectName == null) ? 43 : $gscloudProjectName.hashCode());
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
     * Lists all 21 fields in declaration order, starting with projectId, not in the order equals
     * uses. A null field shows as the text null through string concatenation, and the creator and
     * modifier names appear in the output.
     */
    @Override
    public String toString() {
        return "GalGsProjectDO(projectId=" + this.getProjectId() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", finproCode=" + this.getFinproCode() + ", finproName=" + this.getFinproName() + ", gsproCode=" + this.getGsproCode() + ", gsproName=" + this.getGsproName() + ", gscloudProjectCode=" + this.getGscloudProjectCode() + ", gscloudProjectName=" + this.getGscloudProjectName() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
