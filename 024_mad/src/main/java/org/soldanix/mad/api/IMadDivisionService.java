/*
 * Declares read-only division queries: a raw full list, init status, rule types and lookup by
 * code.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadDivision;

import java.util.List;
import java.util.Map;

public interface IMadDivisionService {
    List selectAll();

    List<Map> isInit(String agyCode, Integer type);

    List<Map> getRuleType();

    MadDivision selectByCode(String code);
}
