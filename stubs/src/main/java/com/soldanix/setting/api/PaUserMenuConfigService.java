/* Stand-in for the suite's settings service (com.soldanix.setting): default home-page menus. */
package com.soldanix.setting.api;

import java.util.List;

public interface PaUserMenuConfigService {

    /** 个人首页默认菜单ID */
    List<String> getUserMenuIds();
}
