/*
 * Declares employee-field maintenance: batch save, modify, list, remove and copyFromSys, with each
 * write reporting through CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmpField;

import java.util.List;

public interface IMadEmpFieldService {
    CheckMsg save(List<MadEmpField> madEmpFields);

    CheckMsg modify(MadEmpField madEmpField);

    List<MadEmpField> list(MadEmpField madEmpField);

    CheckMsg remove(MadEmpField madEmpField);

    CheckMsg copyFromSys(MadEmpField madEmpField);
}
