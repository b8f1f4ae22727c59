/*
 * Holds filter values, lookup maps, ordering flags, paging settings and grouped GfrMatterRepAco
 * lists as a mutable bean with no logic of its own; callers fill and read it through the accessors
 * Lombok generates.
 */
package com.soldanix.gal.qo.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterRepAco;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pub.common.entity.PtyEntity;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Lombok's generated equals and hashCode compare only fields declared here, not those inherited
 * from PtyEntity.
 */
@Data
public class GfrMatterRepAcoQO extends PtyEntity {

    private Integer fiscal;
    private String agyCode;
    private String agyName;
    private String currentCode;
    private String currentName;
    private String currentOrgCode;
    private String matterTypeCode;
    private String reportMatterCode;
    private List<String> agyCodes;
    private String userCode;
    private Map<String, String> orgCodeNameMap;
    private List<MadCurrent> allCurrents;
    private Map<String, String> linkInfoMap;
    private Map<String, MadCurrent> currentMap;
    private List<String> matterTypeCodes;
    private Map<String, OrgTree> orgMap;
    /**
     * Paging defaults to index 1 with 10 rows; both are boxed, so a setter can make them null.
     */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
    private List<Map<String, String>> excelTitle;
    private Integer matterOrd;
    private Integer agyOrdA;
    private Integer agyOrdB;
    private Integer amtOrdB;
    private Integer reportMatterOrdB;
    private List<String> agyCodesB;
    private Map<String, List<GfrMatterRepAco>> matterMap;
    private Integer isUnShowZeroAmt;
    private String mofDivCode;
    private String tenantId;
}
