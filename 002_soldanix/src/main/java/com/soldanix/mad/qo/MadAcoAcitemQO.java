/*
 * Adds two list filters to the parent entity; the sole constructor passes four values to the
 * parent, so no no-argument constructor exists.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadAcoAcitem;

import java.util.List;

import lombok.Data;

@Data
public class MadAcoAcitemQO extends MadAcoAcitem {

    private List<String> acoCodeList;

    private List<String> acitemTypeCodeList;

    public MadAcoAcitemQO(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
        super(fiscal, agyCode, acbCode, mofDivCode);

    }
}
