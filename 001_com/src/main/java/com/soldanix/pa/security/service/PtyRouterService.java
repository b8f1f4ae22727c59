/*
 * Serves router records: plain and paged queries, inserts that reject a duplicate code or URL, and
 * filtering of the full router list down to those a set of menus permits. selectAll results are
 * cached in "login_menu" per fiscal and role id list. Each insert, delete and update clears the
 * whole cache so the filtered lists are rebuilt on the next call.
 */
package com.soldanix.pa.security.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.pa.security.api.IPtyRouterService;
import com.soldanix.pa.security.dao.PtyRouterDao;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyRouter;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pa.security.entity.vo.PtyRouterVo;
import com.soldanix.pub.common.bean.PageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class PtyRouterService implements IPtyRouterService {

    @Autowired
    private PtyRouterDao ptyRouterDao;

    public List<PtyRouter> select(PtyRouter routerVo) {
        return ptyRouterDao.select(routerVo);
    }

    public PageResult<PtyRouter> getPageData(PtyRouter routerVo) {
        // PageHelper.startPage binds pageIndex and pageSize to the next query on this thread;
        // doSelectPageInfo runs selectPage under it and wraps the rows together with the total
        // count.
        PageInfo<PtyRouter> pageInfo = PageHelper.startPage(routerVo.getPageIndex(), routerVo.getPageSize()).doSelectPageInfo(() -> ptyRouterDao.selectPage(routerVo));
        // An empty page is reported with total 0 whatever the count query returned.
        if (CollectionUtils.isEmpty(pageInfo.getList())) {
            return new PageResult<PtyRouter>().setTotal(0L).setResult(new ArrayList<>());
        }
        return new PageResult<PtyRouter>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    @Cacheable(value = "login_menu", cacheResolver = "tenantCacheResolver", key = "#roleList.get(0).getFiscal()+'_'+#roleIds.toString() + '_router'")
    public List<PtyRouterVo> selectAll(List<PtyRole> roleList, List<String> roleIds, List<PtyAppMenuVo> ptyAppMenuVoList) {
        List<PtyRouterVo> result = new ArrayList<>();
        // 此处循环是为了获取路由信息，权限按照菜单权限显示
        List<PtyRouterVo> ptyRouters = ptyRouterDao.selectAll();
        // Used as a set of the resource codes of every "menu" resource with op type "show" across
        // all menus; the value 1 is only a marker.
        Map<String, Integer> resource = new HashMap<>();
        ptyAppMenuVoList.forEach(e -> {
            List<PtyAuthResource> resList = e.getResList();
            if (resList != null && resList.size() != 0) {
                resList.forEach(r -> {
                    if ("menu".equals(r.getResourceType()) && "show".equals(r.getOpType())) {
                        resource.put(r.getResourceCode(), 1);
                    }
                });
            }
        });
        // 无需授权的路由直接显示，其余按菜单资源权限或菜单路径判断
        if (ptyRouters != null) {
            // Stays empty until the branch below records menu URLs; while it is empty, routers are
            // matched by menu id, and once it has entries they are matched by URL.
            Map<String, Integer> menuUrl = new HashMap<>(ptyAppMenuVoList.size());
            ptyRouters.forEach(e -> {
                // A null isAuth falls through to the permission checks like any non-zero value.
                if (e.getIsAuth() != null && e.getIsAuth() == 0) {
                    result.add(e);
                } else if (resource.containsKey(e.getRouterCode())) {
                    result.add(e);
                } else if (menuUrl.isEmpty()) {
                    // 判断是否为同步的路由
                    ptyAppMenuVoList.forEach(p -> {
                        // A router is added when its code equals a menu id; the URL of every other
                        // menu is recorded for the URL checks that later routers use.
                        if (e.getRouterCode().equals(p.getMenuId())) {
                            result.add(e);
                        } else {
                            menuUrl.put(p.getMenuUrl(), 1);
                        }
                    });
                } else if (e.getRouterUrl().contains(":")) {
                    // Keeps the text before the last colon, so "/order/detail/:id" gives
                    // "/order/detail/". The router is added once if any menu URL contains it.
                    String realUrl = e.getRouterUrl().substring(0, e.getRouterUrl().lastIndexOf(":"));
                    if (menuUrl.keySet().stream().anyMatch(k -> k.contains(realUrl))) {
                        result.add(e);
                    }
                } else if (menuUrl.containsKey(e.getRouterUrl())) {
                    result.add(e);
                }

            });
        }
        return result;
    }

    /**
     * allEntries clears the lists of every role set, because any router change can alter all of
     * them.
     */
    @CacheEvict(value = "login_menu", allEntries = true)
    public void insert(PtyRouter routerVo) {
        // Code is checked before URL, and either duplicate throws before ptyRouterDao.insert runs.
        int routerCodeCount = ptyRouterDao.selectByRouterCode(routerVo.getRouterCode());
        if (routerCodeCount > 0) {
            throw new RuntimeException("路由代码重复，请更改原有路由或修改当前路由代码");
        }
        int routerUrlCount = ptyRouterDao.selectByRouterUrl(routerVo.getRouterUrl());
        if (routerUrlCount > 0) {
            throw new RuntimeException("路由路径重复，请更改原有路由或修改当前路由路径");
        }
        ptyRouterDao.insert(routerVo);
    }

    @CacheEvict(value = "login_menu", allEntries = true)
    public void deleteIds(List<String> ids) {
        ptyRouterDao.delByIds(ids);
    }

    @CacheEvict(value = "login_menu", allEntries = true)
    public void update(PtyRouter routerVo) {
        ptyRouterDao.updateById(routerVo);
    }
}
