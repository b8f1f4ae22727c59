/*
 * Plug-in contract for a CA login provider: checkCa turns login parameters into a CaCheckRes, and
 * verderParam returns a string map.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.common.bean.CaCheckRes;
import com.soldanix.pa.security.entity.CaLoginParam;
import java.util.Map;

public interface ICaLoginVender {

    CaCheckRes checkCa(CaLoginParam caLoginParam);

    Map<String, String> verderParam();
}
