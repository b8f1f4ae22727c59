/*
 * Extends the item entity with three lists for multi-value lookups and adds constructors that
 * preset the year, unit and atom codes, optionally with division and tenant codes.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadAcItem;

import java.util.List;

public class MadAcitemQO extends MadAcItem {

    List<String> atomCodes;
    List<String> acitemCodes;
    List<String> acitemIds;

    public MadAcitemQO() {
    }

    /**
     * The three lists are kept by reference; no inherited field is set.
     */
    public MadAcitemQO(List<String> acitemIds, List<String> atomCodes, List<String> acitemCodes) {
        this.acitemIds = acitemIds;
        this.atomCodes = atomCodes;
        this.acitemCodes = acitemCodes;
    }

    public MadAcitemQO(int fiscal, String agyCode, String atomCode) {
        this.setFiscal(fiscal);
        this.setAgyCode(agyCode);
        this.setAtomCode(atomCode);
    }

    public MadAcitemQO(int fiscal, String agyCode, String atomCode, String mofDivCode, String tenantId) {
        this.setFiscal(fiscal);
        this.setAgyCode(agyCode);
        this.setAtomCode(atomCode);
        this.setMofDivCode(mofDivCode);
        this.setTenantId(tenantId);
    }
}
