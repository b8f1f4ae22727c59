/*
 * Builds the menuList answer for an agency-info request. It reads userCode and agyCode from the
 * params map, fetches that user's menus for the agency, and returns a map from menu id to that
 * menu's resources, each reduced to a simple string map by simpleToMap.
 */
package com.soldanix.pa.security.service.cache;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgencyInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 单位菜单列表信息
 */
@Indexed
@Service
public class MenuListInfo implements IAgencyInfoService.IAgencyEleInfo {

    @Autowired
    private UserService userService;

    /**
     * 返回单位维度的菜单资源信息，按菜单id分组
     */
    @SuppressWarnings("rawtypes")
    @Desc("menuList")
    @Override
    public Object agyInfo(Map params) {

        String userCode = (String)params.get("userCode");
        String agyCode = (String)params.get("agyCode");
        List<PtyAppMenuVo> ptyAppMenuVos = userService.listMenuVoByOrg(userCode, agyCode);

        // Collectors.toMap throws IllegalStateException when two menus share an id, and
        // NullPointerException when a menu's resource list is null.
        Map<String, List<PtyAuthResource>> ptyAuthResourceMap = ptyAppMenuVos.stream().
            collect(Collectors.toMap(PtyAppMenuVo::getMenuId, PtyAppMenuVo::getResList));


        Map<String, List<Map<String, String>>> ptyAuthResourceSimple = Maps.newHashMap();

        // The lookup by k returns the same list as v; each resource becomes one entry in a new
        // list, so the result holds no PtyAuthResource objects.
        ptyAuthResourceMap.forEach((k,v) -> {
            List<PtyAuthResource> ptyAuthResourceList = ptyAuthResourceMap.get(k);

            List<Map<String, String>> ptyAuthResourceVoList = Lists.newArrayList();

            ptyAuthResourceList.forEach(f -> {
                ptyAuthResourceVoList.add(f.simpleToMap());
            });

            ptyAuthResourceSimple.put(k, ptyAuthResourceVoList);

        });


        return ptyAuthResourceSimple;
    }
}
