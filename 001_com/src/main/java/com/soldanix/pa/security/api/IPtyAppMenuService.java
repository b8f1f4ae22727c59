/*
 * Declares menu and resource lookups driven by a caller-supplied PtyRole list. They are narrowed
 * by role ids, by a PtyUserMenuQo, or by app id, function code and show type. getMenuResource
 * returns nothing and takes the menu list itself.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyUserMenuQo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import java.util.List;

public interface IPtyAppMenuService {

    List<PtyAppMenuVo> getAppMenuList(List<PtyRole> roleList, List<String> roleIds);

    List<PtyAppMenuVo> getAppMenu(List<PtyRole> roleList);

    List<PtyAppMenuVo> menuListByRole(PtyUserMenuQo qo);

    void getMenuResource(List<PtyAppMenuVo> ptyAppMenuVoList, List<PtyRole> roleList);

    List<PtyAuthResource> getRoleResourceList(String appId, String functionCode, String showType, List<PtyRole> roleList);
}
