/*
 * Declares a PaAttach lookup by sub-form code and a string-keyed data map built from a list of
 * FrPrintQo entries.
 */
package com.soldanix.fr.api.print;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.entity.qo.FrPrintQo;

import java.util.List;
import java.util.Map;

/**
 * @ClassName IFrPrintService
 */
public interface IFrPrintService {
    PaAttach govHostTemplate(String subFormCode);
    Map<String, Object> govHostData(List<FrPrintQo> list);
}
