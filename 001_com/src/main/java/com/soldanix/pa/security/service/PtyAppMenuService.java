/*
 * Manages a two-level menu store: top-level entries live in the application table through
 * applicationDao, and nested menus live in the menu table through ptyAppMenuDao. Each menu row
 * carries a parent id, an app id and a dash-joined menu_seq path. The create, move, delete,
 * disable and enable methods keep that path, the isLeaf flag and the descendant rows consistent,
 * and getSubMenus finds descendants with a breadth-first walk over all menu rows loaded at once.
 * addUpdate, moveMenu, delete, disEnable, openEnable and autoUpdateMenuSortNo run in the
 * boss-transactionManager transaction and clear the whole login_menu cache, which getAppMenuList
 * fills; autoUpdateLeaf gets the transaction only. Role-based reads build a parameter map from the
 * key fields, rewrite report and web-view urls, and attach each menu's show resources grouped by
 * function code.
 */
package com.soldanix.pa.security.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.dao.PtyAppMenuDao;
import com.soldanix.pa.security.dao.PtyApplicationDao;
import com.soldanix.pa.security.entity.PtyAppMenu;
import com.soldanix.pa.security.entity.PtyApplication;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyAppMenuQo;
import com.soldanix.pa.security.entity.qo.PtyUserMenuQo;
import com.soldanix.pa.security.entity.tree.MenuTreeNode;
import com.soldanix.pa.security.entity.vo.AppFunctionTree;
import com.soldanix.pa.security.entity.vo.PtyAppMenuAllVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuSystemVo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class PtyAppMenuService implements IPtyAppMenuService {
    private static final Logger log = LoggerFactory.getLogger(PtyAppMenuService.class);
    /**
     * Keys of the parameter maps passed to the DAO query methods; each query method below puts
     * only the keys it needs.
     */
    private final String appIdKey = "appId";
    private final String funcCodeKey = "funcCode";
    private final String opTypeKey = "opType";
    private final String showType = "show";
    private final String menuSeqKey = "menuSeq";
    /**
     * Fixed value sent under menuSeqKey by both menuListByRole and getAppMenuResult; no input
     * changes it.
     */
    private final String menuSeq = "12-1201%";
    private final String roleListKey = "roleList";
    private final String menuFilterKey = "menuFilter";
    private final String fiscalKey = "fiscal";

    // 排除的应用ID，逗号分隔
    @Value("${pty.security.menu.exclude:00,01,02,11}")
    private String excludeStr;

    @Autowired
    private PtyAppMenuDao ptyAppMenuDao;

    /**
     * addUpdate looks a menu id up here first, because a top-level entry is stored as an
     * application row rather than a menu row.
     */
    @Autowired
    private PtyApplicationDao applicationDao;

    public List<PtyAppMenuSystemVo> getTree() {
        return TreeNode.toTree(ptyAppMenuDao.selectReportFormSystem());
    }

    /**
     * Returns a flat list, not a nested one: first a root node with id 00, then every application
     * node re-parented to that root, then every menu node from the menu table.
     */
    public List<MenuTreeNode> selectAllMenuTree() {
        // split does no trimming, so the default value gives [00, 01, 02, 11], and a space after a
        // comma in the property would stay part of the id.
        List<String> excludeList = Arrays.asList(excludeStr.split(","));
        // 查询一级树
        List<AppFunctionTree> applicationTreeList = applicationDao.selectAppTree(excludeList);
        ArrayList<MenuTreeNode> menuTreeNodes = new ArrayList<>();
        applicationTreeList.forEach(functionTree -> {
            MenuTreeNode menuTreeNode = new MenuTreeNode();
            // Copies the same-named properties from each application node, so application and menu
            // nodes share one node type in the result.
            BeanUtils.copyProperties(functionTree,menuTreeNode);
            menuTreeNodes.add(menuTreeNode);
        });
        String[] excludeAppIds = excludeStr.split(",");
        // 查询所有菜单树
        List<MenuTreeNode> treeNodeList = ptyAppMenuDao.selectAllMenuTree(Arrays.asList(excludeAppIds));

        // 拼装一级树和所有菜单
        List<MenuTreeNode> treeList = new ArrayList<>();
        // buildDefaultAppMenuTree sets the pid of each node in menuTreeNodes to 00, and these same
        // objects are added on the next line, so the result shows them under the root.
        treeList.add(buildDefaultAppMenuTree(menuTreeNodes, "菜单列表"));
        treeList.addAll(menuTreeNodes);
        treeList.addAll(treeNodeList);
        return treeList;
    }

    /**
     * 获取菜单列表
     *
     * @param menuQo
     * @return
     */
    public PageResult<PtyAppMenuAllVo> page(PtyAppMenuQo menuQo) {
        // The query object is changed in place: menuCode A01,A02 becomes menuCodes [A01, A02], and
        // an empty menuCode leaves menuCodes as it was.
        List<String> excludeList = Arrays.asList(excludeStr.split(","));
        // 菜单编码支持逗号分隔的多个值
        if(StringUtils.isNotEmpty(menuQo.getMenuCode())){
            List<String> menuCodes = Arrays.asList(menuQo.getMenuCode().split(","));
            menuQo.setMenuCodes(menuCodes);
        }
        menuQo.setExcludeList(excludeList);
        // startPage applies paging to the next query, here the selectPage call in the lambda, and
        // doSelectPageInfo returns that page's rows together with the total match count.
        PageInfo<PtyAppMenuAllVo> pageInfo = PageHelper.
                startPage(menuQo.getPageIndex(), menuQo.getPageSize()).doSelectPageInfo(() -> ptyAppMenuDao.selectPage(menuQo));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 新增或修改菜单/菜单目录
     *
     * @param appMenu
     * @return
     */
    @CacheEvict(value = "login_menu",allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean addUpdate(PtyAppMenu appMenu) {
        Integer result = 0;
        // A non-empty menuId means update. Otherwise a new row is inserted, with menuId taken from
        // menuCode.
        if (StringUtils.isNotEmpty(appMenu.getMenuId())) {
            appMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            PtyApplication application = applicationDao.selectById(appMenu.getMenuId());
            if (application != null) {
                // 修改一级菜单主目录
                applicationDao.updateById(this.convertToApplication(appMenu));
                // The row count from updateById is discarded, so this branch counts as one change
                // whenever no exception is thrown.
                result++;
            } else {
                // 修改其他目录
                result = ptyAppMenuDao.updateMenuInfo(appMenu);
            }
        } else {
            // 新增菜单/菜单目录
            if (ptyAppMenuDao.menuCodeOnly(appMenu.getMenuCode()) != 0
                    || applicationDao.selectById(appMenu.getMenuCode()) != null) {
                // Because a new row's id is its menu code, the code has to be unused both as a
                // menu code and as an application id before anything is written.
                throw new ValidateException("菜单编码不唯一");
            }
            // menuId always equals menuCode for new rows, which is what lets the uniqueness check
            // above cover both tables.
            appMenu.setMenuId(appMenu.getMenuCode());
            appMenu.setCreateTime(new Timestamp(System.currentTimeMillis()));
            // New rows start as enabled, not-deleted leaves. The parent's isLeaf is not changed
            // here; autoUpdateLeaf can recompute it.
            appMenu.setIsLeaf("1");
            appMenu.setIsDelete("0");
            appMenu.setIsDisable("0");
            appMenu.setMenuAppId(appMenu.getAppId());
            // An empty appId marks a new top-level entry. It is saved as an application row whose
            // appId is the menu code and whose isDelete is the 0 set above.
            if (StringUtils.isEmpty(appMenu.getAppId())) {
                // 新增一级菜单目录
                applicationDao.insert(this.convertToApplication(appMenu));
                result++;
            } else {
                // 新增菜单/菜单目录
                this.generateMenuSequence(appMenu);
                result = ptyAppMenuDao.insertMenuInfo(appMenu);
            }
        }
        return result > 0;
    }

    /**
     * 菜单拖动
     *
     * @param appMenu
     * @return
     */
    @CacheEvict(value = "login_menu",allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean moveMenu(PtyAppMenu appMenu) {
        // appMenu.menuId is the menu to move. appMenu.parentMenuId is the destination, either a
        // menu id or a top-level application id.
        Integer result = 0;
        List<String> menuIds = new ArrayList<>();
        menuIds.add(appMenu.getMenuId());
        // Descendants are collected before anything is written. Moving A under its own grandchild
        // C is refused, because C is in A's descendant list.
        List<String> menuIdLists = getSubMenus(menuIds);
        if (menuIdLists.size() > 0) {
            menuIdLists.forEach(MenuId -> {
                if (appMenu.getParentMenuId().equals(MenuId)) {
                    throw new ValidateException("当前菜单不可移动到子菜单");
                }
            });
        }
        PtyAppMenu childMenu = ptyAppMenuDao.selctByMenuId(appMenu.getMenuId());
        PtyAppMenu targetMenu = ptyAppMenuDao.selctByMenuId(appMenu.getParentMenuId());
        // targetMenu is null when no menu row has the destination id, as for an application id;
        // parentMenu is null when the moved menu sat directly under an application. The sibling
        // count below still includes the moved menu, hence the minus one: a parent with one child
        // becomes a leaf.
        PtyAppMenu parentMenu = ptyAppMenuDao.selctByMenuId(childMenu.getParentMenuId());
        // 更新被移动树的父节点叶子状态
        if (parentMenu != null) {
            // 统计被移动节点的兄弟节点数
            int subcount = ptyAppMenuDao.getAfaAPPMenuSubCountByParentId(parentMenu.getMenuId()) - 1;
            // 更新父节点叶子状态
            parentMenu.setIsLeaf(subcount == 0 ? "1" : "0");
            parentMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            // 更新父节点菜单信息
            result = ptyAppMenuDao.updateMenuInfo(parentMenu);
        }
        // 移动到目标菜单下
        if (targetMenu != null) {
            // 更新被移动树的节点父节点
            childMenu.setParentMenuId(targetMenu.getMenuId());
            // 更新被移动树的menu_seq
            childMenu.setMenuSeq(targetMenu.getMenuSeq() + "-" + childMenu.getMenuCode());
            // The moved node's path is rebuilt from the target's path: target seq APP-A and code B
            // give APP-A-B.
            childMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            // result is overwritten by each update, so the returned boolean reflects only the last
            // write.
            result = ptyAppMenuDao.updateMenuInfo(childMenu);
            // 更新目标节点叶子状态
            targetMenu.setIsLeaf("0");
            targetMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            result = ptyAppMenuDao.updateMenuInfo(targetMenu);
        } else {
            // 移动到一级树
            // 更改树的父节点
            childMenu.setParentMenuId("");
            // 更改树所属的一级树
            childMenu.setMenuAppId(appMenu.getParentMenuId());
            // 更新树的menu_seq
            childMenu.setMenuSeq(appMenu.getParentMenuId() + "-" + childMenu.getMenuCode());
            // Moving to the top level clears the parent id, points menuAppId at the destination
            // application and starts the path there: application APP and code B give APP-B.
            childMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            result = ptyAppMenuDao.updateMenuInfo(childMenu);
        }
        // 递归更新子菜单的menu_seq
        doUpdateSeq(childMenu);
        return result > 0;
    }

    /**
     * Depth-first rewrite of every descendant's menu_seq. Each child's new path is the parent's
     * in-memory path plus a dash and its own code, so the argument's menuSeq must already hold its
     * new value when this is called, as in moveMenu.
     */
    public void doUpdateSeq(PtyAppMenu appMenu) {
        String menuId = appMenu.getMenuId();
        PtyAppMenu afaAppMenuParentId = new PtyAppMenu();
        afaAppMenuParentId.setParentMenuId(menuId);
        List<PtyAppMenu> afaAppMenuList = ptyAppMenuDao.selectAfaAppMenuList(afaAppMenuParentId);
        for (PtyAppMenu _afaAppMenu : afaAppMenuList) {
            // Parent path APP-A-B and child code C give APP-A-B-C, which is then used as the base
            // for C's own children.
            _afaAppMenu.setMenuSeq(appMenu.getMenuSeq() + "-" + _afaAppMenu.getMenuCode());
            _afaAppMenu.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            // 更新菜单信息
            ptyAppMenuDao.updateMenuInfo(_afaAppMenu);
            // 递归处理下面的菜单
            doUpdateSeq(_afaAppMenu);
        }
    }

    /**
     * 菜单删除
     *
     * @param menuIdList
     * @return
     */
    @CacheEvict(value = "login_menu",allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean delete(List<String> menuIdList) {
        // Works on a copy, so the caller's list is not extended. Descendants of all given ids are
        // appended, then duplicates removed: [A, B] with B under A and C under B gives [A, B, C].
        ArrayList<String> menuIdListc = new ArrayList<>(menuIdList);
        List<String> list = getSubMenus(menuIdList);
        if (list!=null&&list.size()>0){
            menuIdListc.addAll(list) ;
        }
        // The same id list goes to both tables, so top-level entries and menus are removed in one
        // call, but only the menu table's count decides the returned boolean.
        List<String> listAllDistinct = menuIdListc.stream().distinct().collect(Collectors.toList());
        //删除总菜单
        applicationDao.deleteByFuncCodeList(listAllDistinct);
        //删除关联的叶子节点
        return ptyAppMenuDao.deleteByMenuCodeList(listAllDistinct) > 0;
    }

    /**
     * 构建默认的菜单树（一级菜单第一个默认节点）
     *
     * @param secondList
     * @return
     */
    private MenuTreeNode buildDefaultAppMenuTree(List<MenuTreeNode> secondList, String title) {
        // The root id 00 is also the pid written into every node of secondList; the nodes are
        // changed in place.
        MenuTreeNode menuTreeNode = new MenuTreeNode();
        menuTreeNode.setId("00");
        menuTreeNode.setName(title);
        // 更新一级菜单的 父级id 为 第一个默认菜单Id
        secondList.forEach(functionTree -> {
            functionTree.setPid(menuTreeNode.getId());
        });
        return menuTreeNode;
    }

    /**
     * 处理menu_seq的值
     *
     * @param afaAppMenu
     * @return
     */
    public void generateMenuSequence(PtyAppMenu afaAppMenu) {
        // getParentMenuSeq builds the path leaf-first: code C under menu B under menu A in app APP
        // gives C-B-A-APP, and the loop below reverses the dash-separated parts into APP-A-B-C.
        String menuSeq = afaAppMenu.getMenuCode();
        menuSeq = getParentMenuSeq(afaAppMenu, menuSeq);
        if (StringUtils.isNotEmpty(menuSeq)) {
            String[] arr = menuSeq.split("-");
            String menuSq = "";
            for (int i = 0; i < arr.length; i++) {
                menuSq += arr[arr.length - 1 - i] + "-";
            }
            menuSeq = menuSq;
            // Drops the trailing dash the loop leaves after the last part.
            menuSeq = menuSeq.substring(0, menuSeq.length() - 1);
        }
        afaAppMenu.setMenuSeq(menuSeq);
    }

    /**
     * 获取主目录与子节点的层级
     * @param afaAppMenu
     * @param Seq
     * @return
     */
    private String getParentMenuSeq(PtyAppMenu afaAppMenu,String Seq) {
        // Climbs while the parent id names a menu rather than an application, appending each
        // parent's code. When a parent has an empty parent id, that parent's appId ends the path.
        // An empty parent id, or one that is an application id, ends at once with the menu's own
        // appId.
        if (StringUtils.isNotEmpty(afaAppMenu.getParentMenuId()) && null == applicationDao.selectById(afaAppMenu.getParentMenuId())) {
            PtyAppMenu parentM = new PtyAppMenu();
            parentM.setMenuId(afaAppMenu.getParentMenuId());
            PtyAppMenu parentMenu = ptyAppMenuDao.selectMenu(parentM);
            // The parent row is looked up by menuId through selectMenu; its code is appended
            // before going further up.
            Seq += "-" + parentMenu.getMenuCode();
            if (StringUtils.isNotEmpty(parentMenu.getParentMenuId())) {
                Seq =  getParentMenuSeq(parentMenu, Seq);
            } else {
                Seq += "-" + parentMenu.getAppId();
            }
        } else {
            Seq += "-" + afaAppMenu.getAppId();
        }
        return Seq;
    }


    /**
     * 转换成PtyApplication
     *
     * @param afaAppMenu
     * @return
     */
    private PtyApplication convertToApplication(PtyAppMenu afaAppMenu) {
        // menuId becomes appId and menuName becomes appName. isOpen is always 1, and isDelete is
        // copied as given, which is 0 on the insert path of addUpdate.
        PtyApplication application = new PtyApplication();
        application.setAppId(afaAppMenu.getMenuId());
        application.setAppName(afaAppMenu.getMenuName());
        application.setIsOpen("1");
        application.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        application.setIsDelete(afaAppMenu.getIsDelete());
        return application;
    }

    /**
     * disEnable菜单（包括下面的所有子菜单）
     *
     * @param ptyAppMenu
     * @return
     */
    @CacheEvict(value = "login_menu",allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean disEnable(PtyAppMenu ptyAppMenu) {
        // Disables the menu and every descendant in one updateDisByIds call, and returns true when
        // at least one row changed.
        List<String> menuIds = new ArrayList<>();
        menuIds.add(ptyAppMenu.getMenuId());
        List<String> menuIdList = new ArrayList<>();
        menuIdList.add(ptyAppMenu.getMenuId());
        List<String> list = getSubMenus(menuIdList);
        if (list!=null&&list.size()>0){
            menuIds.addAll(list);
        }
        return ptyAppMenuDao.updateDisByIds(menuIds) > 0;
    }

    /**
     * openEnable菜单（包括上面的所有父菜单）
     *
     * @param ptyAppMenu
     * @return
     */
    @CacheEvict(value = "login_menu",allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean openEnable(PtyAppMenu ptyAppMenu) {
        // The reverse of disEnable: it enables the menu and each ancestor up its parent chain,
        // walking a list of all menu rows loaded once in memory.
        List<String> menuIds = new ArrayList<>();
        menuIds.add(ptyAppMenu.getMenuId());
        List<PtyAppMenu> ptyAppMenuList = ptyAppMenuDao.select(new PtyAppMenu());
        PtyAppMenu appMenu = new PtyAppMenu();
        appMenu.setMenuId(ptyAppMenu.getMenuId());
        List<PtyAppMenu> ptyAppmenu = ptyAppMenuDao.select(appMenu);
        // Only the first row returned for the id is used. A menu with an empty parent id enables
        // only itself.
        if (StringUtils.isNotEmpty(ptyAppmenu.get(0).getParentMenuId())) {
            String menuId = ptyAppmenu.get(0).getParentMenuId();
            List<String> menuIdList = ptyAppMenuList.stream().map(PtyAppMenu::getMenuId).collect(Collectors.toList());
            // Stops at an empty parent id or at a parent id that matches no menu row, such as an
            // application id. C under B under A gives [C, B, A].
            do {
                if (!menuIdList.contains(menuId)) {
                    break;
                }
                String finalMenuId = menuId;
                Optional<PtyAppMenu> first = ptyAppMenuList.stream().filter(f -> f.getMenuId().equals(finalMenuId)).findFirst();
                if (!first.isPresent()){
                    break;
                }
                PtyAppMenu ancestor = first.get();
                menuIds.add(ancestor.getMenuId());
                menuId = ancestor.getParentMenuId();
            } while (!StringUtils.isEmpty(menuId));

        }
        return ptyAppMenuDao.updateOpenByIds(menuIds) > 0;
    }

    /**
     * 获取下面的所有子菜单
     *
     * @param menuIds
     * @return
     */
    private List<String> getSubMenus(List<String> menuIds) {
        // Breadth-first over all menu rows from one query. Each round collects the children of the
        // current ids, and those children become the next round's ids; the walk ends on the first
        // round that finds none. The input ids are not part of the result: [A] with B under A and
        // C under B returns [B, C].
        List<PtyAppMenu> ptyAppMenuList = ptyAppMenuDao.select(new PtyAppMenu());
        List<String> menuIdLists = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.addAll(menuIds);
        List<String> passIds = new ArrayList<>();
        while (true) {
            for (String id : ids) {
                for(PtyAppMenu menu : ptyAppMenuList) {
                    if (id.equals(menu.getParentMenuId())) {
                        menuIdLists.add(menu.getMenuId());
                        passIds.add(menu.getMenuId());
                    }
                }
            }
            if (passIds == null || passIds.size() == 0) {
                return menuIdLists;
            } else {
                ids = new ArrayList<>();
                ids.addAll(passIds);
                passIds = new ArrayList<>();
            }
        }
    }

    /**
     * Cached through the tenantCacheResolver bean, keyed by the first role's fiscal value and the
     * role id list's string form: fiscal F1 with ids [r1, r2] gives F1_[r1, r2]. roleList must not
     * be empty, because the key reads get(0), and the write methods clear every entry.
     */
    @Cacheable(value = "login_menu", cacheResolver = "tenantCacheResolver",
            key = "#roleList.get(0).getFiscal()+'_'+#roleIds.toString()")
    @Override
    public List<PtyAppMenuVo> getAppMenuList(List<PtyRole> roleList, List<String> roleIds) {
        return this.getAppMenuResult(roleList);
    }

    /**
     * Same computation as getAppMenuList but never cached.
     */
    @Override
    public List<PtyAppMenuVo> getAppMenu(List<PtyRole> roleList) {
        return this.getAppMenuResult(roleList);
    }

    @Override
    public List<PtyAppMenuVo> menuListByRole(PtyUserMenuQo qo) {
        // Passes the caller's roles, fiscal value and menu filter straight through and returns the
        // raw rows, with no url rewriting and no resources attached.
        Map<String, Object> param = new HashMap<>(4);
        param.put(this.menuSeqKey, this.menuSeq);
        param.put(this.roleListKey, qo.getRoleList());
        param.put(this.menuFilterKey, qo.getMenuId());
        param.put(this.fiscalKey,qo.getFiscal());
        return ptyAppMenuDao.selectVoByRoleCodeList(param);
    }

    public List<PtyAppMenuVo> getAppMenuResult(List<PtyRole> roleList) {
        Map<String, Object> param = new HashMap<>(4);
        param.put(this.menuSeqKey, this.menuSeq);
        param.put(this.roleListKey, roleList);
        // fiscal is added only when the list is non-empty and the first role has a fiscal value,
        // so an empty roleList sends a map without it.
        if(roleList.size()>0 && !Objects.isNull(roleList.get(0).getFiscal())){
            param.put(this.fiscalKey,roleList.get(0).getFiscal());
        }
        List<PtyAppMenuVo> menuVoList = ptyAppMenuDao.selectVoByRoleCodeList(param);
        menuVoList.forEach(menuVo -> {
            // mId keeps the original menu id, because report menus have their menuId replaced with
            // REPORT below.
            menuVo.setMId(menuVo.getMenuId());
            // A menuParam containing the report-server path, or starting with http@, becomes a
            // report entry. Its url is /report/ plus the absolute hash of the full param, taken
            // before the prefix is cut, so the same param always maps to the same route.
            if ((StringUtils.isNotEmpty(menuVo.getMenuParam())) && (menuVo.getMenuParam().contains("/WebReport/ReportServer?reportlet=")
                    || menuVo.getMenuParam().startsWith("http@"))) {
                menuVo.setMenuId("REPORT");
                menuVo.setMenuUrl("/report" + "/" + Math.abs(menuVo.getMenuParam().hashCode()));
                if (menuVo.getMenuParam().startsWith("http@")) {
                    // Drops the five-character http@ prefix, so http@abc becomes abc.
                    menuVo.setMenuParam(menuVo.getMenuParam().substring(5));
                }
            }
            String menuUrl = menuVo.getMenuUrl();
            if(StringUtils.isNotEmpty(menuUrl) && menuUrl.startsWith("/web-view/")) {
               try {
                   // Only the part after /web-view/ is encoded as UTF-8 before the prefix is put
                   // back: /web-view/a/b?x=1 becomes /web-view/a%2Fb%3Fx%3D1.
                   menuVo.setMenuUrl("/web-view/".concat(URLEncoder.encode(menuUrl.replace("/web-view/", ""), "UTF-8")));
               } catch (UnsupportedEncodingException exception) {
               }
            }
        });
        // Resources are fetched only when menus exist, which skips the per-app resource queries
        // for an empty result.
        if (!menuVoList.isEmpty()) {
            this.getMenuResource(menuVoList, roleList);
        }
        return menuVoList;
    }

    @Override
    public void getMenuResource(List<PtyAppMenuVo> ptyAppMenuVoList, List<PtyRole> roleList) {
        // Runs one show-type resource query per distinct appId among the menus, groups all the
        // resource rows by funcCode, and gives each menu the list for its own function code.
        List<String> appids = ptyAppMenuVoList.stream().map(PtyAppMenuVo::getAppId).distinct().collect(Collectors.toList());
        List<PtyAuthResource> ptyAuthResourceList = new ArrayList<>();
        for (String appid : appids) {
            ptyAuthResourceList.addAll(this.getRoleResourceList(appid, this.showType, roleList));
        }
        // Map<功能代码,功能下的菜单资源>
        Map<String, List<PtyAuthResource>> resourceMap = ptyAuthResourceList.stream().collect(Collectors.groupingBy(PtyAuthResource::getFuncCode));
        // 针对用户没有权限的空转化
        List<PtyAuthResource> emptyList = new ArrayList<>();
        ptyAppMenuVoList.forEach(ptyAppMenuVo -> {
            if (resourceMap.get(ptyAppMenuVo.getFuncCode()) != null) {
                ptyAppMenuVo.setResList(resourceMap.get(ptyAppMenuVo.getFuncCode()));
            } else  {
                // Menus without resources all get the same empty list object.
                ptyAppMenuVo.setResList(emptyList);
            }
        });
    }


    public List<PtyAppMenuVo> selectVoByRoleCodeList(Map<String, Object> param) {
        return ptyAppMenuDao.selectVoByRoleCodeList(param);
    }

    public int getMaxSortNoByParentId(String parentMenuId) {
        return ptyAppMenuDao.getMaxSortNoByParentId(parentMenuId);
    }

    public List<PtyAppMenu> getLeafMenuByFundCode(String funcCode) {
        return ptyAppMenuDao.getLeafMenuByFundCode(funcCode);
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void autoUpdateLeaf (){
        // Recomputes isLeaf from the same node query that selectAllMenuTree uses. A node whose pid
        // differs from its appId is nested: its id is a leaf candidate and its pid is marked as a
        // parent. A node whose pid equals its appId sits directly under its application; only its
        // id goes into pidList, so it is never in either update.
        String[] excludeAppIds = excludeStr.split(",");
        // 查询所有菜单树
        List<MenuTreeNode> treeNodeList = ptyAppMenuDao.selectAllMenuTree(Arrays.asList(excludeAppIds));
        ArrayList<String> idList = new ArrayList<>();
        ArrayList<String> pidList = new ArrayList<>();
        for(MenuTreeNode menuTreeNode : treeNodeList){
            if(!StringUtils.equals(menuTreeNode.getPid(),menuTreeNode.getAppId())){
                idList.add(menuTreeNode.getId());
                pidList.add(menuTreeNode.getPid());
            }else{
                pidList.add(menuTreeNode.getId());
            }
        }
        // Snapshot of all nested ids, taken before removeAll shrinks idList.
        List<String> idOrgList = PropertyUtil.deepCopyList(idList);
        // Nested ids that no node names as a pid become leaves: ids [B, C] with pids [A, B] leave
        // [C], which is set to 1.
        idList.removeAll(pidList);
        Integer update = ptyAppMenuDao.updateLeaf("1",idList);
        log.info("----->自动更新末级菜单isLeaf=1数量: {}",update);
        // The remaining nested ids, [B] in that example, are set to 0.
        idOrgList.removeAll(idList);
        update = ptyAppMenuDao.updateLeaf("0",idOrgList);
        log.info("----->自动更新末级菜单isLeaf=0数量: {}",update);
    }

    public List<PtyAppMenuVo> selectByCodes(List<String> codeList) {
        return ptyAppMenuDao.selectMenuByCodes(codeList);
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @CacheEvict(value = "login_menu",allEntries = true)
    public void autoUpdateMenuSortNo() {

        // Only rows whose app id is 12 and that have both an app id and a function code are
        // renumbered.
        List<PtyAppMenuVo> menuList = ptyAppMenuDao.selectByInitialMenuSeq().stream().filter(
                m->!StringUtil.isEmpty(m.getAppId()) && !StringUtil.isEmpty(m.getFuncCode())
                        && m.getAppId().equals("12")).collect(Collectors.toList());
        // Menus with ids longer than six characters that already have a sort number are left out,
        // so they keep their numbers.
        List<PtyAppMenuVo> removeMenuList = menuList.stream().filter(m -> m.getMenuId().length() > 6
                && m.getSortNo() != null).collect(Collectors.toList());
        menuList.removeAll(removeMenuList);

        // Both counters start at -5, so the first increment gives 0. Menus with four-character id
        // and code get 0, 5, 10 in list order. Six-character ones get their own 0, 5, 10 sequence,
        // which is not reset per parent. Deeper ones without a number get 1.
        int oneLevelMenu = -5;
        int twoLevelMenu = -5;
        for (PtyAppMenuVo menuVo : menuList) {
            int menuIdLen = menuVo.getMenuId().length();
            int funcCodeLen = menuVo.getFuncCode().length();
            if (menuIdLen == 4 && funcCodeLen == 4) {
                oneLevelMenu += 5;
                menuVo.setSortNo(oneLevelMenu);
            } else if (menuIdLen == 6 && funcCodeLen == 6) {
                twoLevelMenu += 5;
                menuVo.setSortNo(twoLevelMenu);
            } else if (menuIdLen > 6 && StringUtil.isEmpty(menuVo.getSortNo())) {
                menuVo.setSortNo(1);
            }
        }
        // Lists.partition splits the rows into batches of at most 200 for updateBatchSortNo; rows
        // that matched no branch are sent with their sortNo unchanged.
        List<List<PtyAppMenuVo>> partMenuList = Lists.partition(menuList, 200);
        for (List<PtyAppMenuVo> list : partMenuList) {
            ptyAppMenuDao.updateBatchSortNo(list);
        }
    }

    /**
     * Queries resources of the given show type for a whole app; the four-argument overload below
     * also filters by function code.
     */
    public List<PtyAuthResource> getRoleResourceList(String appId, String showType, List<PtyRole> roleList) {
        Map<String, Object> param = new HashMap<>();
        param.put(this.appIdKey, appId);
        param.put(this.opTypeKey, showType);
        param.put(this.roleListKey, roleList);
        return ptyAppMenuDao.selectMenuResource(param);
    }

    @Override
    public List<PtyAuthResource> getRoleResourceList(String appId, String functionCode, String showType, List<PtyRole> roleList) {
        Map<String, Object> param = new HashMap<>();
        param.put(this.appIdKey, appId);
        param.put(this.funcCodeKey, functionCode);
        param.put(this.opTypeKey, showType);
        param.put(this.roleListKey, roleList);
        return ptyAppMenuDao.selectMenuResource(param);
    }

    public PtyAppMenu getMenuById(String menuId) {
        return ptyAppMenuDao.selectById(menuId);
    }
}
