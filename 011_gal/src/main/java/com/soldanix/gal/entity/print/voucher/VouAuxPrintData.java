/*
 * Holds one voucher detail line and its auxiliary item values as a flat, serializable record for
 * printing. Lombok's @Data generates a getter and setter for every field, plus equals, hashCode
 * and toString over all of them; the class itself has no logic, so callers fill it through the
 * setters.
 */
package com.soldanix.gal.entity.print.voucher;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 凭证辅助项打印实体
 */
@Data
public class VouAuxPrintData implements Serializable {

    /**
     * A fixed value keeps the serialized form stable across recompiles; changing it makes earlier
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7981404697548889601L;

    private String detailId;
    private String detailSeq;
    private String acoCode;
    private String acoName;
    private Integer drcr;
    /** 本位币 */
    private BigDecimal stadAmt;
    /** 原币 */
    private BigDecimal curAmt;
    /**
     * The generated equals compares BigDecimal fields with BigDecimal.equals, which counts scale,
     * so 1.5 and 1.50 make otherwise identical records unequal.
     */
    private BigDecimal fxRate;
    /**
     * Quantity is held as text, so sums or comparisons need parsing first.
     */
    private String qty;
    private String curCode;
    private String remark;
    private String expfuncCode;
    private String expfuncName;
    private String govexpecoCode;
    private String govexpecoName;
    private String expecoCode;
    private String expecoName;
    private String depproCode;
    private String depproName;
    private String projectCode;
    private String projectName;
    private String protypeCode;
    private String protypeName;
    private String fundtypeCode;
    private String fundtypeName;
    private String budsourceCode;
    private String budsourceName;
    private String fundsourceCode;
    private String fundsourceName;
    private String paytypeCode;
    private String paytypeName;
    private String exptypeCode;
    private String exptypeName;
    private String setmodeCode;
    private String setmodeName;
    private String currentCode;
    private String currentName;
    private String departmentCode;
    private String departmentName;
    private String employeeCode;
    /**
     * The property keeps this spelling, so the generated accessors are getExployeeName and
     * setExployeeName, and any mapping by property name must use it.
     */
    private String exployeeName;
    private String fatypeCode;
    private String fatypeName;
    /**
     * Thirty-two numbered code slots, acitem01Code through acitem32Code, each with a Lombok
     * accessor pair; a code matches the name slot with the same number.
     */
    private String acitem01Code;
    private String acitem02Code;
    private String acitem03Code;
    private String acitem04Code;
    private String acitem05Code;
    private String acitem06Code;
    private String acitem07Code;
    private String acitem08Code;
    private String acitem09Code;
    private String acitem10Code;
    private String acitem11Code;
    private String acitem12Code;
    private String acitem13Code;
    private String acitem14Code;
    private String acitem15Code;
    private String acitem16Code;
    private String acitem17Code;
    private String acitem18Code;
    private String acitem19Code;
    private String acitem20Code;
    private String acitem21Code;
    private String acitem22Code;
    private String acitem23Code;
    private String acitem24Code;
    private String acitem25Code;
    private String acitem26Code;
    private String acitem27Code;
    private String acitem28Code;
    private String acitem29Code;
    private String acitem30Code;
    private String acitem31Code;
    private String acitem32Code;
    /**
     * Name slots pair with the code slots above by number, for example acitem05Name with
     * acitem05Code.
     */
    private String acitem01Name;
    private String acitem02Name;
    private String acitem03Name;
    private String acitem04Name;
    private String acitem05Name;
    private String acitem06Name;
    private String acitem07Name;
    private String acitem08Name;
    private String acitem09Name;
    private String acitem10Name;
    private String acitem11Name;
    private String acitem12Name;
    private String acitem13Name;
    private String acitem14Name;
    private String acitem15Name;
    private String acitem16Name;
    private String acitem17Name;
    private String acitem18Name;
    private String acitem19Name;
    private String acitem20Name;
    private String acitem21Name;
    private String acitem22Name;
    private String acitem23Name;
    private String acitem24Name;
    private String acitem25Name;
    private String acitem26Name;
    private String acitem27Name;
    private String acitem28Name;
    private String acitem29Name;
    private String acitem30Name;
    private String acitem31Name;
    private String acitem32Name;
    /**
     * Like every field here, it is part of the generated equals and hashCode.
     */
    private String tenantId;
}
