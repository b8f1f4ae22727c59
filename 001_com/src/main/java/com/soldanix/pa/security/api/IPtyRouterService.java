/*
 * Builds PtyRouterVo routes from roles, role ids and a PtyAppMenuVo list such as the one
 * IPtyAppMenuService returns.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import java.util.List;

public interface IPtyRouterService {

    List<PtyRouterVo> selectAll(List<PtyRole> roleList, List<String> roleIds, List<PtyAppMenuVo> ptyAppMenuVoList);
}
