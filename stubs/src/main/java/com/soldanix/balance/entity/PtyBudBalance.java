/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): a budget balance, with what the
 * bud_balance table holds for it (type, unit, element codes and names, amount). */
package com.soldanix.balance.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class PtyBudBalance implements Serializable {

    private static final long serialVersionUID = 1L;

    private String balanceId;
    private String balanceNo;
    private String budBalanceId;
    private String balanceType;
    private Integer fiscal;
    private String agyCode, agyName;
    private String departmentCode, departmentName, expfuncCode, expfuncName, projectCode, projectName;
    private String expecoCode, expecoName, govexpecoCode, govexpecoName, fundtypeCode, fundtypeName;
    private String budsourceCode, budsourceName, fundsourceCode, fundsourceName, paytypeCode, paytypeName;
    private String protypeCode, protypeName, employeeCode, employeeName, currentCode, currentName;
    private String fatypeCode, fatypeName, exptypeCode, exptypeName, setmodeCode, setmodeName, depproCode, depproName;
    private String acitem01Code, acitem01Name, acitem02Code, acitem02Name, acitem03Code, acitem03Name, acitem04Code, acitem04Name;
    private String acitem05Code, acitem05Name, acitem06Code, acitem06Name, acitem07Code, acitem07Name, acitem08Code, acitem08Name;
    private String acitem09Code, acitem09Name, acitem10Code, acitem10Name, acitem11Code, acitem11Name, acitem12Code, acitem12Name;
    private String acitem13Code, acitem13Name, acitem14Code, acitem14Name, acitem15Code, acitem15Name, acitem16Code, acitem16Name;
    private String acitem17Code, acitem17Name, acitem18Code, acitem18Name, acitem19Code, acitem19Name, acitem20Code, acitem20Name;
    private String acitem21Code, acitem21Name, acitem22Code, acitem22Name, acitem23Code, acitem23Name, acitem24Code, acitem24Name;
    private String acitem25Code, acitem25Name, acitem26Code, acitem26Name, acitem27Code, acitem27Name, acitem28Code, acitem28Name;
    private String acitem29Code, acitem29Name, acitem30Code, acitem30Name, acitem31Code, acitem31Name, acitem32Code, acitem32Name;
    private BigDecimal totalAmt;
}
