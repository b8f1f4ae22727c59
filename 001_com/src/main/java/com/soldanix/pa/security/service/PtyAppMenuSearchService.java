/*
 * Supplies the "menu" document type to a search framework. getAllDoc reads indexable columns of
 * active menus, and mapFilter turns search hits into display maps for the caller's roles.
 * mapFilter queries menu views by the hit ids, a fixed menu sequence pattern and the role codes.
 * It rewrites report and external-link menus onto a shared report route and attaches each menu's
 * role-visible resources. It then adds a title and a breadcrumb route, which costs two extra menu
 * lookups per result.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.dao.PtyAppMenuDao;
import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pub.common.util.ChangeCharUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.search.api.ISearchMapFilter;
import com.soldanix.search.entity.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service(value="menu")
@Indexed
public class PtyAppMenuSearchService implements ISearchMapFilter {
    /**
     * Map keys and values passed to the DAO queries; menuSeq is sent unchanged as the menu
     * sequence filter.
     */
    private final String menuSeqKey = "menuSeq";
    private final String menuSeq = "12-1201%";
    private final String roleListKey = "roleList";
    private final String appIdKey = "appId";
    private final String opTypeKey = "opType";
    private final String showType = "show";
    @Autowired
    private PtyAppMenuDao ptyAppMenuDao;

    @Override
    public String getDocCode() {
        return "menu";
    }

    @Override
    public List<Map> mapFilter(SearchResult resultInfo) {
        HashMap<String,Object> param= new HashMap<String, Object>(4);
        param.put(menuSeqKey,menuSeq);
        // Replaces the result's role list with a copy before reading it, then wraps each role code
        // in a PtyRole for the query.
        List list=new ArrayList();
        list.addAll(resultInfo.getRoles());
        resultInfo.setRoles(list);
        List<PtyRole> roleList=new ArrayList<>();
        resultInfo.getRoles().stream().forEach(ele->{
            PtyRole ptyRole=new PtyRole();
            ptyRole.setRoleCode(ele);
            roleList.add(ptyRole);
        });
        resultInfo.setRoles(list);
        param.put(roleListKey,roleList);
        param.put("menuFilters",resultInfo.getIds());
        List<PtyAppMenuVo> menuVoList=ptyAppMenuDao.selectVoBySearchList(param);
        menuVoList.forEach(menuVo -> {
            menuVo.setMId(menuVo.getMenuId());
            // A menu whose parameter is a report server link or starts with http keeps its real id
            // in mId. It gets the id REPORT and a URL from the absolute hash of the parameter, so
            // equal parameters map to the same route.
            if(StringUtils.isNotEmpty(menuVo.getMenuParam())&&(menuVo.getMenuParam().contains("/WebReport/ReportServer?reportlet=") ||
                    menuVo.getMenuParam().startsWith("http"))) {
                menuVo.setMenuId("REPORT");
                menuVo.setMenuUrl("/report/" + Math.abs(menuVo.getMenuParam().hashCode()));
                // Strips the five-character "http@" prefix so the rest is used as the link.
                if(menuVo.getMenuParam().startsWith("http@")){
                    menuVo.setMenuParam(menuVo.getMenuParam().substring(5));
                }
            }
        });
        // Skipped on an empty list because getMenuResource reads the first element.
        if(!menuVoList.isEmpty()){
            getMenuResource(menuVoList,roleList);
        }
        List<Map> result=new ArrayList<>();
        menuVoList.stream().forEach(ele->{
            Map e=ele.map();
            e.put("searchType","menu");
            e.put("title",e.get("menuName"));
            e.put("menuRoute",addMenuRoute(ele));
            result.add(e);
        });
        return result;
    }

    private String addMenuRoute(PtyAppMenuVo e) {
        // Joins with "->" the hit's name, the stored name of the menu with its original id, and
        // the name of that menu's parent. Both the menu and its parent must exist.
        PtyAppMenu appMenu=ptyAppMenuDao.selctByMenuId(e.getMId());
        return e.getMenuName()+"->"+appMenu.getMenuName()+"->"+ptyAppMenuDao.selctByMenuId(appMenu.getParentMenuId()).getMenuName();
    }

    /**
     * 按角色为菜单列表填充可见的资源信息
     */
    public void getMenuResource(List<PtyAppMenuVo> ptyAppMenuVoList, List<PtyRole> roleList){
        // Uses the first menu's app id for the whole list and fetches show-type resources for the
        // given roles, grouped by function code. Menus with no matching resources all share one
        // empty list instance.
        HashMap<String,Object> param = new HashMap<>();
        param.put(appIdKey,ptyAppMenuVoList.get(0).getAppId());
        param.put(opTypeKey,showType);
        param.put(roleListKey,roleList);
        List<PtyAuthResource> ptyAuthResourceList=ptyAppMenuDao.selectMenuResource(param);
        Map<String,List<PtyAuthResource>> resourceMap=ptyAuthResourceList.stream().collect(Collectors.groupingBy(PtyAuthResource::getFuncCode));
        List<PtyAuthResource> emptyList=new ArrayList<>();
        ptyAppMenuVoList.forEach(ptyAppMenuVo -> {
            if (resourceMap.get(ptyAppMenuVo.getFuncCode())!=null) {
                ptyAppMenuVo.setResList(resourceMap.get(ptyAppMenuVo.getFuncCode()));
            }else {
                ptyAppMenuVo.setResList(emptyList);
            }
        });
    }

    @Override
    public List getAllDoc(List<String> listKey) {
        // Each key is selected as its column name from ChangeCharUtils.camelToUnderline, aliased
        // back to the quoted key, after a leading constant column. Only rows not deleted and not
        // disabled are returned, with null flags counting as neither.
        StringBuffer indexSql=new StringBuffer();
        indexSql.append("select 1=1");
        for (String key:listKey){
            indexSql.append(","+ ChangeCharUtils.camelToUnderline(key)+" as \"" +key+"\"");
        }
        indexSql.append(" from afa_app_menu  where 1=1 and (is_delete != 1 or is_delete is null) and (is_disable = '0' or is_disable is null)");
        if (StringUtil.isEmpty(indexSql.toString())){
            throw new RuntimeException();
        }
        List<Map> list = ptyAppMenuDao.getQueryResult(indexSql.toString());
        return list;
    }
}
