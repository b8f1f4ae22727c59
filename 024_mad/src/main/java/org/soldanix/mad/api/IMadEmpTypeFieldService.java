/*
 * Declares maintenance of MadEmpTypeField records: save, modify, list, remove, init and
 * copyFromSys, where each method except list returns a CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmpTypeField;

import java.util.List;

public interface IMadEmpTypeFieldService {
    CheckMsg save(MadEmpTypeField madEmpTypeField);

    CheckMsg modify(MadEmpTypeField madEmpTypeField);

    List<MadEmpTypeField> list(MadEmpTypeField madEmpTypeField);

    CheckMsg remove(MadEmpTypeField madEmpTypeField);

    CheckMsg init(MadEmpTypeField param);

    CheckMsg copyFromSys(MadEmpTypeField param);
}
