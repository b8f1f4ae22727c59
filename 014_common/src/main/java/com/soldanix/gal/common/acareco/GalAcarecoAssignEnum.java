/*
 * Defines the reconciliation rows as a code, a description and a sign (drCr). The four detail rows
 * have codes 0101 to 0104 and sit under the TOTAL row, code 01, whose sign is 0.
 */
package com.soldanix.gal.common.acareco;

public enum GalAcarecoAssignEnum {
    FAC_INCOME("0101","当期确认为收入但没有确认为预算收入",1),
    BAC_EXPENSE("0102","当期确认为预算支出但没有确认为费用",1),
    BAC_INCOME("0103","当期确认为预算收入但没有确认为收入",-1),
    FAC_EXPENSE("0104","当期确认为费用但没有确认为预算支出",-1),
    TOTAL("01","合计",0),
    ;
    private String type;
    private String desc;
    /**
     * The sign is 1 for 0101 and 0102 and -1 for 0103 and 0104.
     */
    private Integer drCr;

    GalAcarecoAssignEnum(String type, String desc, Integer drCr) {
        this.type = type;
        this.desc = desc;
        this.drCr = drCr;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter changes the enum constant itself, so the new value is seen by every user of that
     * constant in the running JVM.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getDrCr() {
        return drCr;
    }

    public void setDrCr(Integer drCr) {
        this.drCr = drCr;
    }
}
