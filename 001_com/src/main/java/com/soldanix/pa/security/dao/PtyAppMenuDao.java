/*
 * MyBatis mapper for application menus on top of PtyDao. It covers menu and resource queries by
 * role, search and paging, menu tree views, menu code uniqueness checks, and inserts and updates.
 * It also runs batch changes to leaf flags, open or disabled state and sort numbers. Several
 * methods take plain maps whose keys must match the mapped statements, and multi-argument methods
 * name their arguments through @Param.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.qo.PtyAppMenuQo;
import com.soldanix.pa.security.entity.tree.MenuTreeNode;
import com.soldanix.pa.security.entity.vo.PtyAppMenuSystemVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyAppMenu)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAppMenuDao extends PtyDao<PtyAppMenu> {

    /**
     * 查询用户角色具备的权限资源
     * @return
     */
    List<PtyAppMenuVo> selectVoByRoleCodeList(Map<String, Object> params);

    /**
     * 查询菜单以及资源
     * @param params
     * @return
     */
    List<PtyAuthResource> selectMenuResource(Map<String, Object> params);

    /**
     * 查询出报表菜单所属的报表
     * @return
     */
    List<PtyAppMenuSystemVo> selectReportFormSystem();

    /**
     * 查询子功能树
     * @param appMenu
     * @return
     */
    List<MenuTreeNode> selectMenuTree(PtyAppMenu appMenu);

    /**
     * 查询所有菜单树
     * @param funcCodes
     * @return
     */
    List<MenuTreeNode> selectAllMenuTree(List<String> funcCodes);

    /**
     * 根据功能编码列表删除
     * @param funcCodes
     * @return
     */
    Integer deleteByFuncCodeList(List<String> funcCodes);

    /**
     * 分页查询
     * @param appMenuQo
     * @return
     */
    List<PtyAppMenuVo> selectPage(PtyAppMenuQo appMenuQo);
    /**
     * 菜单编号唯一性校验
     * @param menuCode
     * add
     * @return
     */
    Integer menuCodeOnly(String menuCode);
    /**
     * 新增菜单信息
     * @param ptyAppMenu
     * add
     */
    Integer insertMenuInfo(PtyAppMenu ptyAppMenu);

    /**
     * 修改菜单信息
     * @param ptyAppMenu
     */
    Integer updateMenuInfo(PtyAppMenu ptyAppMenu);

    /**
     * 根据编码查询当前信息
     * @param appMenu
     * @return
     */
    PtyAppMenu selectMenu(PtyAppMenu appMenu);

    /**
     * Looks up one menu by id, unlike selectMenu, which takes a whole entity as criteria.
     */
    PtyAppMenu selctByMenuId(String menuId);

    /**
     * Counts child menus under the given parent id; the boxed Integer lets a null result reach the
     * caller.
     */
    Integer getAfaAPPMenuSubCountByParentId(String menuId);

    List<PtyAppMenu> selectAfaAppMenuList(PtyAppMenu ptyAppMenu);

    /**
     * Deletes by menu codes, while deleteByFuncCodeList removes by function codes.
     */
    Integer deleteByMenuCodeList(List<String> strings);

    /**
     * Works on ids, and pairs with updateDisByIds, which takes the same list shape.
     */
    Integer updateOpenByIds(List<String> ids);

    Integer updateDisByIds(List<String> ids);

    /**
     * MyBatis resolves statements by interface and method name, so this overload and the one
     * taking a String share one mapped statement, which must accept both parameter forms.
     */
    int getMaxSortNoByParentId(PtyAppMenu appMenu);

    List<PtyAppMenu> getPexMenuList(PtyAppMenu appMenu);

    int getMaxSortNoByParentId(String parentId);

    List<PtyAppMenu> getLeafMenuByFundCode(String funcCode);

    /**
     * Each row comes back as an untyped map keyed by the statement's column names; the one
     * argument is exposed to the statement as querystr.
     */
    List<Map> getQueryResult(@Param(value = "querystr") String querystr);
    /**
     * 搜索
     * @param params
     * @return
     */
    List<PtyAppMenuVo> selectVoBySearchList(HashMap<String, Object> params);
    /**
     * 根据编号批量修改是否叶子节点
     * @param leaf
     * @param ids
     */
    Integer updateLeaf(@Param("leaf") String leaf, @Param("list")List<String> ids);

    /**
     * 根据编号查询菜单
     * @param ids
     * @return
     */
    List<PtyAppMenuVo> selectMenuByCodes(@Param(value = "codeList")List<String> ids);

    /**
     * Returns PtyAppMenuVo items, the same element type updateBatchSortNo accepts.
     */
    List<PtyAppMenuVo> selectByInitialMenuSeq();

    /**
     * Applies sort numbers to many menus in one call.
     */
    Integer updateBatchSortNo(List<PtyAppMenuVo> processList);
}
