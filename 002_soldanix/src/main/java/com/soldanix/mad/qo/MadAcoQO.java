/*
 * Extends the parent entity with list and flag filters for queries, and offers constructors that
 * preset common mixes of year, unit, acs, acb, division and tenant codes. Lombok generates the
 * accessors, and by default the equals, hashCode and toString from @Data cover only the fields
 * declared here, not inherited ones.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.MadAco;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@Data
public class MadAcoQO extends MadAco {

    List<Integer> acoTypeList;
    List<String> acoCodeList;
    List<String> madAgyCodes;
    List<String> acoIdList;
    List<String> parentIdList;
    List<String> acbIdList;
    List<String> acoCodeLowerList;
    List<String> acoCodeStart;
    List<String> acitemTypes;
    Integer isWithAcitem;
    String acoCodeLower;
    Boolean isResultAssembleAcoAcitem;
    /**
     * A primitive int, so it defaults to 0, whereas the Integer and Boolean flags default to null.
     */
    int isUnPureAcitem;
    //项目类型
    List<Integer> acitemWayList;

    public MadAcoQO(List<String> acoIdList) {
        this.acoIdList = acoIdList;
    }

    /**
     * Assigns fiscal and agyCode directly, while the other inherited values go through setters.
     */
    public MadAcoQO(Integer fiscal, String agyCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
    }

    public MadAcoQO(Integer fiscal, String agyCode, String acsCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.setAcsCode(acsCode);
    }

    public MadAcoQO(Integer fiscal, String agyCode, String acsCode, List<String> acoCodeList) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.setAcsCode(acsCode);
        this.setAcoCodeList(acoCodeList);
    }

    public MadAcoQO(Integer fiscal, String agyCode, String acbCode, String acsCode, List<String> acoCodeList) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.setAcbCode(acbCode);
        this.setAcsCode(acsCode);
        this.setAcoCodeList(acoCodeList);
    }

    /**
     * The only constructor that sets tenantId; it also sets mofDivCode.
     */
    public MadAcoQO(Integer fiscal, String agyCode, String acbCode, String acsCode, List<String> acoCodeList, String mofDivCode, String tenantId) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.setAcbCode(acbCode);
        this.setAcsCode(acsCode);
        this.setAcoCodeList(acoCodeList);
        this.setMofDivCode(mofDivCode);
        this.setTenantId(tenantId);

    }

    /**
     * Takes agyCode first and fiscal fourth, unlike the other constructors; swapping two String
     * arguments still compiles, so check the order.
     */
    public MadAcoQO(String agyCode, String acbCode, String acsCode, Integer fiscal, String mofDivCode) {
        this.fiscal = fiscal;
        this.agyCode = agyCode;
        this.setAcbCode(acbCode);
        this.setAcsCode(acsCode);
        this.setMofDivCode(mofDivCode);
    }
}
