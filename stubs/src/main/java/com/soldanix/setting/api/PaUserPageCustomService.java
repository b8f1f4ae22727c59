/* Stand-in for the suite's settings service (com.soldanix.setting): users' saved page settings. */
package com.soldanix.setting.api;

import java.util.List;

import com.soldanix.setting.entity.PaUserPageCustom;

public interface PaUserPageCustomService {

    PaUserPageCustom get(PaUserPageCustom paUserPageCustom);

    int insert(PaUserPageCustom paUserPageCustom);

    int del(PaUserPageCustom paUserPageCustom);

    void delByUserCodeList(List<PaUserPageCustom> list);

    List<PaUserPageCustom> selectByUserCode(PaUserPageCustom paUserPageCustom);

    int updateById(PaUserPageCustom paUserPageCustom);

    /** 当年度的个人首页菜单配置 */
    PaUserPageCustom selectUserMenuConfig(PaUserPageCustom paUserPageCustom);

    /** 历史年度中最近的个人首页菜单配置 */
    PaUserPageCustom selectOverUserMenuConfig(PaUserPageCustom paUserPageCustom);

    /** 保存个人首页菜单配置 */
    void saveIndexMenuConfig(PaUserPageCustom paUserPageCustom);
}
