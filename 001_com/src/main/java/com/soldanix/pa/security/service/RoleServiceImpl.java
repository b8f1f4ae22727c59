/*
 * Manages roles and their assignment to users: creating, updating and deleting roles, paging and
 * listing them, and granting or revoking roles per user for a fiscal year and division code.
 * Grants go from auth, batchAuth and authDefaultRole into authExecute. authExecute compares the
 * requested role codes with each user's current roles, using full replacement in getAuthList or
 * add-only or remove-only in getBatchAuthList. It then writes the binding rows and one log row per
 * user, and calls delAcbCodeByUser on another thread. Most writes run under
 * "boss-transactionManager", while portlet changes run in a separate programmatic transaction on
 * the "pty-transactionManager" bean.
 */
package com.soldanix.pa.security.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.thread.ThreadUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.base.Preconditions;
import com.soldanix.pa.portal.api.IPortalTmplConfService;
import com.soldanix.pa.portal.api.IPtyPortletRoleService;
import com.soldanix.pa.portal.api.PtyPortlet;
import com.soldanix.pa.portal.api.PtyPortletVo;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.dao.PaUserAcbDao;
import com.soldanix.pa.security.dao.PtyAuthFunctionDao;
import com.soldanix.pa.security.dao.PtyAuthLogDao;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyAuthResourceDao;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.dao.UnitSystemAdminDao;
import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyOrgQo;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.UserAcbRoleQo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuth;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.LocalDateTime;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.CollectionUtils;

/**
 * 角色管理
 **/
@Indexed
@Service
public class RoleServiceImpl implements RoleService {


    /**
     * 是否删除任意角色,如果为false,则会检查角色是否被某个用户挂接,如果被挂接,则抛出异常
     */
    @Value("${pty.security.role.delete.arbitrary:true}")
    private boolean deleteRoleArbitrary;

    private final String adminRoleCode = "SUPER_ADMIN";

    @Autowired
    private PtyRoleDao ptyRoleDao;

    @Autowired
    private PtyAuthPartyDao authPartyDao;
    @Autowired
    private PtyAuthLogDao ptyAuthLogDao;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private PtyAuthFunctionDao authFunctionDao;

    @Autowired
    private PtyAuthResourceDao authResourceDao;

    @Autowired
    private UnitSystemAdminDao unitSystemAdminDao;

    @Autowired
    private PtyOrgDao ptyOrgDao;

    /**
     * Holds the "captcha" cache, which filterRoleByUnitAdmin uses to map a division code and
     * agency code to an orgId.
     */
    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private PaUserAcbDao paUserAcbDao;

    @Autowired
    @Lazy
    private IPortalTmplConfService portalTmplConfService;

    @Lazy
    @Autowired
    private IPtyPortletRoleService portletRoleService;

    /**
     * Drives the separate programmatic transactions around portlet calls in saveUpdateRole and
     * delete; these commit or roll back on their own, apart from the "boss-transactionManager"
     * transaction declared on those methods.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager ptyPlatformTransactionManager;

    public List<PtyRoleVo> listAllRole(String fiscal) {
        return ptyRoleDao.listAllRole(fiscal);
    }

    /**
     * PageHelper.startPage binds paging to the single query run inside doSelectPageInfo, so only
     * selectRolePage is paged and the total comes from that query.
     */
    public PageResult<PtyRoleVo> rolePage(PtyRoleQo roleQo) {
        PageInfo<PtyRoleVo> pageInfo = PageHelper.startPage(roleQo.getPageIndex(), roleQo.getPageSize())
                .doSelectPageInfo(() -> ptyRoleDao.selectRolePage(roleQo));
        List<PtyRoleVo> roleVoList = pageInfo.getList();
        // Filtering happens after paging and works on the page list in place. The total set below
        // is still the unfiltered count, and a page may hold fewer rows than pageSize.
        filterRoleByUnitAdmin(roleQo, roleVoList);
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(roleVoList);
    }

    /**
     * 根据单位管理员过滤
     * 超级管理员添加角色时，只能看到本单位可配置的角色;
     *
     * @param roleQo
     * @param roleVoList
     */
    private void filterRoleByUnitAdmin(PtyRoleQo roleQo, List<PtyRoleVo> roleVoList) {
        // Filtering applies only when sfAdminIn is 1 and an agency code is given. The orgId looked
        // up for an agency code is cached under the division code and that code in the "captcha"
        // cache, so later calls skip the org query.
        if (roleQo.getSfAdminIn() == 1 && StringUtil.isNotEmpty(roleQo.getCurrentAgyCode())) {
            String agyCode = roleQo.getCurrentAgyCode();
            // The key joins the division code and agency code with a colon; for example, division
            // "X" and agency "001" give "X:001".
            String cacheKey = roleQo.getMofDivCode() + ":" + agyCode;
            String orgId = cacheManager.getCache("captcha").get(cacheKey, String.class);
            if (StringUtil.isEmpty(orgId)) {
                PtyOrgQo qo = new PtyOrgQo();
                qo.setOrgCode(agyCode);
                qo.setMofDivCode(roleQo.getMofDivCode());
                PtyOrg ptyOrg = ptyOrgDao.selectByCode(qo);
                orgId = ptyOrg.getOrgId();
                cacheManager.getCache("captcha").put(cacheKey, orgId);
            }
            List<String> roleCodeList = unitSystemAdminDao.selUnitOrgRoleByOrgId(orgId);
            // An empty or missing role-code list for the org leaves roleVoList untouched, so every
            // role stays visible.
            if (CollectionUtil.isNotEmpty(roleCodeList)) {
                // Keeps only roles whose code the org allows; with allowed [A, B] and page roles A
                // and C, only A remains.
                roleVoList.removeIf(info -> !roleCodeList.contains(info.getRoleCode()));
            }
        }
    }


    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean saveRole(PtyRole ptyRole) {
        // Inserts only when roleCodeOnly returns 0; any other count rejects the role code with
        // ValidateException. A caller-supplied roleId is kept, and an id is generated only when it
        // is empty. The insert's row count decides the returned boolean.
        if (ptyRoleDao.roleCodeOnly(ptyRole) == 0) {
            if (StringUtils.isEmpty(ptyRole.getRoleId())) {
                ptyRole.setRoleId(IDGenerator.id());
            }
            ptyRole.setIsDelete("0");
            ptyRole.setRoleType("domestic");
            ptyRole.setRoleScope("public");
            ptyRole.setCreateTime(new Timestamp(System.currentTimeMillis()));
            Integer result = ptyRoleDao.insertRoleInfo(ptyRole);
            return result > 0;
        } else {
            throw new ValidateException("角色编码不能重复");
        }
    }

    /**
     * A non-empty roleId means update, with lastModifyTime set to epoch milliseconds as a string
     * and no role-code uniqueness check. An empty roleId means insert, using the same checks and
     * fixed values as saveRole and always a new id. field01 is then read as a portal template id
     * whose portlets are copied to the role.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean saveUpdateRole(PtyRole ptyRole) {
        Integer result;
        if (StringUtils.isNotEmpty(ptyRole.getRoleId())) {
            ptyRole.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            result = ptyRoleDao.updateRoleInfo(ptyRole);
        } else {
            if (ptyRoleDao.roleCodeOnly(ptyRole) == 0) {
                ptyRole.setRoleId(IDGenerator.id());
                ptyRole.setIsDelete("0");
                ptyRole.setRoleType("domestic");
                ptyRole.setRoleScope("public");
                ptyRole.setCreateTime(new Timestamp(System.currentTimeMillis()));
                result = ptyRoleDao.insertRoleInfo(ptyRole);
            } else {
                throw new ValidateException("角色编码不能重复");
            }
        }

        String tmplId = ptyRole.getField01();
        if (StringUtil.isNotEmpty(tmplId)) {
            // Opens a transaction on the pty manager, independent of the boss transaction that
            // covers the role insert or update. It is committed before this method returns, so it
            // is committed ahead of the boss transaction.
            TransactionStatus transaction = ptyPlatformTransactionManager.getTransaction(new DefaultTransactionDefinition());
            try {
                List<PtyPortlet> tmplPortlets = portalTmplConfService.select(tmplId);
                List<PtyPortletVo> ptyPortletVos = new ArrayList<>();
                // A template with no portlets adds nothing, and the empty pty transaction is still
                // committed.
                if (!CollectionUtils.isEmpty(tmplPortlets)) {
                    tmplPortlets.forEach(info -> {
                        PtyPortletVo ptyPortletVo = new PtyPortletVo();
                        ptyPortletVo.setRoleCode(ptyRole.getRoleCode());
                        ptyPortletVo.setArea(info.getArea());
                        ptyPortletVo.setPortletId(info.getId());
                        ptyPortletVo.setTitle(info.getTitle());
                        ptyPortletVo.setSort(info.getSort());
                        ptyPortletVos.add(ptyPortletVo);
                    });
                    portletRoleService.add(ptyPortletVos);
                }
            } catch (RuntimeException | Error e) {
                ptyPlatformTransactionManager.rollback(transaction);
                throw e;
            }
            ptyPlatformTransactionManager.commit(transaction);
        }
        return result > 0;
    }

    public List<PtyRoleVo> list(String userCode) {
        // Uses the fixed division code "87".
        return list(userCode, "87");
    }

    public List<PtyRoleVo> list(String userCode, String mofDivCode) {
        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(userCode);
        roleQo.setMofDivCode(mofDivCode);
        // The fiscal year is the current calendar year of the server's default time zone.
        roleQo.setFiscal(LocalDate.now().getYear());

        List<PtyRole> ptyRoleList = ptyRoleDao.selectByUser(roleQo);
        List<PtyRoleVo> voList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            PtyRoleVo ptyRoleVo = new PtyRoleVo();
            // Copies the properties whose names match from the PtyRole into the view object.
            BeanUtils.copyProperties(role, ptyRoleVo);
            voList.add(ptyRoleVo);
        });
        return voList;
    }

    public List<PtyRoleVo> selectByUserCodes(List<String> userCodes, Integer fiscal) {
        // Passes a null division code to the three-argument overload.
        return selectByUserCodes(userCodes, fiscal, null);
    }

    @Override
    public List<PtyRoleVo> selectByUserCodes(List<String> userCodes, Integer fiscal, String mofDivCode) {
        // Raw map whose keys "fiscal", "userCodes" and "mofDivCode" are the parameter names the
        // DAO query reads.
        Map map = new HashMap();
        map.put("fiscal", fiscal);
        map.put("userCodes", userCodes);
        map.put("mofDivCode", mofDivCode);

        List<PtyRole> ptyRoleList = ptyRoleDao.selectByUserCodes(map);
        List<PtyRoleVo> voList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            PtyRoleVo ptyRoleVo = new PtyRoleVo();
            BeanUtils.copyProperties(role, ptyRoleVo);
            voList.add(ptyRoleVo);
        });
        return voList;
    }

    public List<String> selectUserCodeByRoleCode(String roleCode, Integer fiscal) {
        // Uses the fixed division code "87", as list(String) does.
        return selectUserCodeByRoleCode(roleCode, fiscal, "87");
    }

    public List<String> selectUserCodeByRoleCode(String roleCode, Integer fiscal, String mofDivCode) {
        PtyAuthParty ptyAuthParty = new PtyAuthParty();
        ptyAuthParty.setRoleCode(roleCode);
        ptyAuthParty.setFiscal(fiscal);
        ptyAuthParty.setMofDivCode(mofDivCode);
        List<String> listUserCode = authPartyDao.selectUserCodeByRoleCode(ptyAuthParty);
        return listUserCode;
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public boolean batchAuth(PtyRoleAuthVo roleAuthVo) {
        roleAuthVo.setBatchAuth(true);
        // Calls authExecute through the Spring bean rather than this, so the call passes the
        // transactional proxy; a direct self-call would skip authExecute's @Transactional.
        RoleService proxyBean = SpringUtil.getBean(RoleService.class);
        return proxyBean.authExecute(roleAuthVo);
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public boolean authExecute(PtyRoleAuthVo roleAuthVo) {
        // Role codes of the requested roles. Both diff methods compare against this list, and
        // delAcbCodeByUser uses the same codes.
        List<String> authList = roleAuthVo.getAuthorized()
                .stream()
                .map(PtyRoleVo::getRoleCode)
                .collect(Collectors.toList());

        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCodes(roleAuthVo.getUserCodeList());
        roleQo.setFiscal(roleAuthVo.getFiscal());
        roleQo.setMofDivCode(roleAuthVo.getMofDivCode());
        // Loads the current role bindings of all listed users for the fiscal year and division in
        // one query, then groups them by user code. Users with no bindings are absent from the
        // map.
        List<PtyRoleVo> userRoleVoList = ptyRoleDao.selectVoByUsers(roleQo);
        Map<String, List<PtyRoleVo>> listMap = userRoleVoList.stream()
                .collect(Collectors.groupingBy(PtyRoleVo::getUserCode));

        PtyRoleAuth ptyRoleAuth = new PtyRoleAuth();
        // isAuth is checked first, so it wins when both flags are set. When neither flag is set,
        // ptyRoleAuth keeps its empty state, no bindings change, and the log is still written.
        if (roleAuthVo.isAuth()) {
            ptyRoleAuth = getAuthList(roleAuthVo, authList, listMap);

        } else if (roleAuthVo.isBatchAuth()) {
            ptyRoleAuth = getBatchAuthList(roleAuthVo, authList, listMap);

        }
        if (CollUtil.isNotEmpty(ptyRoleAuth.getAddList())) {
            // Looks up the roles being granted so each new binding copies that role's roleType; a
            // code with no matching role row falls back to "domestic".
            List<PtyRole> roleList = ptyRoleDao.selectByRoles(ptyRoleAuth.getAddList());
            ptyRoleAuth.getAddList().forEach(authParty -> {
                Optional<PtyRole> find = roleList.stream().filter(role -> authParty.getRoleCode().equals(role.getRoleCode())).findFirst();
                authParty.setFiscal(roleAuthVo.getFiscal());
                if (find.isPresent()) {
                    authParty.setRoleType(find.get().getRoleType());
                } else {
                    authParty.setRoleType("domestic");
                }
                authParty.setMofDivCode(roleAuthVo.getMofDivCode());
            });
            authPartyDao.insertBatch(ptyRoleAuth.getAddList());
        }

        if (CollUtil.isNotEmpty(ptyRoleAuth.getRemoveList())) {
            authPartyDao.deleteBatch(ptyRoleAuth.getRemoveList());
        }

        ptyAuthLogDao.insertBatch(recordLog(roleAuthVo));
        // Runs delAcbCodeByUser on a Hutool pool thread. That work is outside this method's
        // transaction, may start before the transaction commits, and its failures do not reach the
        // caller.
        ThreadUtil.execute(() -> this.delAcbCodeByUser(roleAuthVo));
        return Boolean.TRUE;
    }

    /**
     * Full replacement: each user ends up with exactly the requested roles. With requested [A, B]
     * and existing [B, C], the kept set is [B], A is added and C is removed. A user with no
     * bindings gets every requested role, and an empty request removes all of a user's roles.
     */
    private PtyRoleAuth getAuthList(PtyRoleAuthVo roleAuthVo, List<String> authList, Map<String, List<PtyRoleVo>> listMap) {
        List<PtyAuthParty> addList = new ArrayList<>();
        List<PtyAuthParty> removeList = new ArrayList<>();

        roleAuthVo.getUserCodeList().forEach(userCode -> {
            List<PtyRoleVo> ptyRoleVoList = listMap.get(userCode);

            if (ptyRoleVoList == null) {
                ptyRoleVoList = new ArrayList<>();
            }

            // Each user works on fresh copies because retainAll and removeAll mutate the list, and
            // authList is shared across all users.
            List<String> authListCopy = PropertyUtil.deepCopy(new ArrayList(authList));
            List<String> authListCompare = PropertyUtil.deepCopy(new ArrayList(authList));
            List<String> existList = ptyRoleVoList.stream().map(PtyRoleVo::getRoleCode).collect(Collectors.toList());

            authListCopy.retainAll(existList);
            authListCompare.removeAll(authListCopy);

            if (!authListCompare.isEmpty()) {
                authListCompare.forEach(roleCode -> {
                    addList.add(buildPtyAuthParty(roleCode, userCode, roleAuthVo.getCreateUserCode(), roleAuthVo.getFiscal(), roleAuthVo.getMofDivCode()));
                });
            }

            // What remains of the existing codes after removing the kept ones is what the request
            // no longer includes.
            existList.removeAll(authListCopy);

            if (!existList.isEmpty()) {
                existList.forEach(roleCode -> {
                    // Removal rows carry a null creator; they are built only to identify the
                    // bindings that deleteBatch removes.
                    removeList.add(buildPtyAuthParty(roleCode, userCode, null, roleAuthVo.getFiscal(), roleAuthVo.getMofDivCode()));
                });
            }
        });

        PtyRoleAuth ptyRoleAuth = new PtyRoleAuth();
        ptyRoleAuth.setAddList(addList);
        ptyRoleAuth.setRemoveList(removeList);

        return ptyRoleAuth;
    }

    /**
     * 获取批量授权所需的用户角色
     *
     * @param roleAuthVo  传入的角色VO
     * @param authList    角色集合
     * @param listMap     所有用户的角色
     * @return
     */
    private PtyRoleAuth getBatchAuthList(PtyRoleAuthVo roleAuthVo, List<String> authList, Map<String, List<PtyRoleVo>> listMap) {
        List<PtyAuthParty> addList = new ArrayList<>();
        List<PtyAuthParty> removeList = new ArrayList<>();
        roleAuthVo.getUserCodeList().forEach(userCode -> {
            // 用户拥有的角色
            List<PtyRoleVo> userRoleRecordList = listMap.get(userCode);
            if (CollUtil.isEmpty(userRoleRecordList)) {
                userRoleRecordList = new ArrayList<>();
            }
            List<String> existRoleCodeList = userRoleRecordList.stream()
                    .map(PtyRoleVo::getRoleCode)
                    .collect(Collectors.toList());

            List<String> roleCodeCopyList = PropertyUtil.deepCopyList(authList);
            if (roleAuthVo.isBatchAdd()) {
                // 批量授权: 从authList删除已经授权的
                List<String> addRoleCodeList = CollUtil.subtractToList(roleCodeCopyList, existRoleCodeList);
                if (CollUtil.isNotEmpty(addRoleCodeList)) {
                    addRoleCodeList.forEach(roleCode -> {
                        addList.add(buildPtyAuthParty(roleCode, userCode, roleAuthVo.getCreateUserCode(),
                                roleAuthVo.getFiscal(), roleAuthVo.getMofDivCode()));
                    });
                }
            } else {
                // 批量删除
                Set<String> removeRoleCodeSet = CollUtil.intersectionDistinct(roleCodeCopyList, existRoleCodeList);
                if (CollUtil.isNotEmpty(removeRoleCodeSet)) {
                    removeRoleCodeSet.forEach(roleCode -> {
                        removeList.add(buildPtyAuthParty(roleCode, userCode, null,
                                roleAuthVo.getFiscal(), roleAuthVo.getMofDivCode()));
                    });
                }
            }
        });
        PtyRoleAuth ptyRoleAuth = new PtyRoleAuth();
        ptyRoleAuth.setAddList(addList);
        ptyRoleAuth.setRemoveList(removeList);
        return ptyRoleAuth;
    }

    public PtyRoleAuthVo listUserAuth(PtyRoleQo roleQo) {
        // The fiscal value is turned into a string by concatenation, so a null fiscal becomes the
        // text "null".
        List<PtyRoleVo> allRoleList = ptyRoleDao.listAllRole(roleQo.getFiscal() + "");

        List<PtyRoleVo> userRoleVoList = new ArrayList<>();

        // userCode may hold several comma-separated codes. Authorized roles are loaded only when
        // exactly one code is given; for several users, authorized is empty and every role is
        // listed as unauthorized.
        String[] strArr = roleQo.getUserCode().split(",");
        if (strArr.length == 1) {
            //只获取一个用户的授权信息
            PtyRoleQo userRoleQo = new PtyRoleQo();
            userRoleQo.setUserCode(roleQo.getUserCode());
            userRoleQo.setFiscal(roleQo.getFiscal());
            userRoleQo.setMofDivCode(roleQo.getMofDivCode());

            List<PtyRole> userRoleList = ptyRoleDao.selectByUser(userRoleQo);
            userRoleList.forEach(role -> {
                PtyRoleVo vo = new PtyRoleVo();
                BeanUtils.copyProperties(role, vo);
                userRoleVoList.add(vo);
            });
        }
        // removeAll matches through PtyRoleVo.equals, so the unauthorized list drops only entries
        // equal to one of the user's roles.
        allRoleList.removeAll(userRoleVoList);
        PtyRoleAuthVo roleAuthVo = new PtyRoleAuthVo();
        roleAuthVo.setAuthorized(userRoleVoList);
        roleAuthVo.setUnauthorized(allRoleList);

        return roleAuthVo;
    }


    /**
     * Same as listUserAuth, except that the full role list is first narrowed by
     * filterRoleByUnitAdmin, with the request's unitAdmin value used as the sfAdminIn flag.
     */
    public PtyRoleAuthVo listUserAuth1(PtyRoleQo roleQo) {
        List<PtyRoleVo> allRoleList = ptyRoleDao.listAllRole(roleQo.getFiscal() + "");
        //超级管理员配置权时，根据单位管理员过滤
        PtyRoleQo ptyRoleQo = new PtyRoleQo();
        ptyRoleQo.setFiscal(roleQo.getFiscal());
        ptyRoleQo.setUserCode(roleQo.getUserCode());
        ptyRoleQo.setSfAdminIn(roleQo.getUnitAdmin());
        ptyRoleQo.setMofDivCode(roleQo.getMofDivCode());
        ptyRoleQo.setCurrentAgyCode(roleQo.getCurrentAgyCode());
        filterRoleByUnitAdmin(ptyRoleQo, allRoleList);
        List<PtyRoleVo> userRoleVoList = new ArrayList<>();

        String[] strArr = roleQo.getUserCode().split(",");
        if (strArr.length == 1) {
            //只获取一个用户的授权信息
            PtyRoleQo userRoleQo = new PtyRoleQo();
            userRoleQo.setUserCode(roleQo.getUserCode());
            userRoleQo.setFiscal(roleQo.getFiscal());
            userRoleQo.setMofDivCode(roleQo.getMofDivCode());

            List<PtyRole> userRoleList = ptyRoleDao.selectByUser(userRoleQo);
            userRoleList.forEach(role -> {
                PtyRoleVo vo = new PtyRoleVo();
                BeanUtils.copyProperties(role, vo);
                userRoleVoList.add(vo);
            });
        }
        allRoleList.removeAll(userRoleVoList);
        PtyRoleAuthVo roleAuthVo = new PtyRoleAuthVo();
        roleAuthVo.setAuthorized(userRoleVoList);
        roleAuthVo.setUnauthorized(allRoleList);

        return roleAuthVo;
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean auth(PtyRoleAuthVo roleAuthVo) {
        // Marks the request as a full-replacement grant, which routes authExecute to getAuthList.
        roleAuthVo.setAuth(true);
        RoleService proxyBean = SpringUtil.getBean(RoleService.class);
        return proxyBean.authExecute(roleAuthVo);
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean authDefaultRole(PtyRoleAuthVo roleAuthVo) {
        List<PtyRoleVo> authorized = new ArrayList<>();
        PtyRoleVo ptyRoleVo = new PtyRoleVo();
        ptyRoleVo.setRoleId("budget_fill_in");
        ptyRoleVo.setRoleCode("budget_fill_in");
        ptyRoleVo.setFiscal(roleAuthVo.getFiscal());
        ptyRoleVo.setRoleName("预算编报角色");
        authorized.add(ptyRoleVo);
        roleAuthVo.setAuthorized(authorized);
        roleAuthVo.setCreateUserCode("*");
        roleAuthVo.setCreateUserName("系统预制");
        return this.auth(roleAuthVo);
    }

    /**
     * For the listed users, fiscal year and division, removes the rows matched by delAcbCodeByUser
     * for the role codes in the request's authorized list. authExecute calls it on a background
     * thread.
     */
    void delAcbCodeByUser(PtyRoleAuthVo roleAuthVo) {
        UserAcbRoleQo userAcbRoleQo = new UserAcbRoleQo();
        userAcbRoleQo.setFiscal(roleAuthVo.getFiscal());
        userAcbRoleQo.setMofDivCode(roleAuthVo.getMofDivCode());
        userAcbRoleQo.setUserCodeList(roleAuthVo.getUserCodeList());
        List<String> roleCodeList = roleAuthVo.getAuthorized().stream().map(PtyRoleVo::getRoleCode).collect(Collectors.toList());
        userAcbRoleQo.setRoleCodeList(roleCodeList);
        paUserAcbDao.delAcbCodeByUser(userAcbRoleQo);
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Response delete(List<String> roleCodeList) {
        // A "system" code anywhere in the list returns a failure Response before anything is
        // deleted.
        for (String roleCode : roleCodeList) {
            if ("system".equals(roleCode)) {
                return Response.fail().setMsg("系统角色不允许删除");
            }
        }

        // When deletion is not arbitrary, roles with user bindings in the current year are listed
        // in an IllegalStateException, so nothing is deleted and the transaction rolls back.
        if (!deleteRoleArbitrary) {
            Map cond = new HashMap();
            cond.put("fiscal", LocalDateTime.now().getYear());
            cond.put("roles", roleCodeList);
            List<String> roles = authPartyDao.roleHasBind(cond);
            if (roles != null && roles.size() > 0) {
                throw new IllegalStateException(String.join(",", roles) + " 已经挂接用户,不允许删除");
            }
        }
        // Deletes the role rows, then its bindings, functions and resources, then the unit-level
        // tables, which are passed by table name and column name; all of this runs in the boss
        // transaction.
        ptyRoleDao.deleteByRoleCodeList(roleCodeList);
        authPartyDao.deleteByRoleCodeList(roleCodeList);
        authFunctionDao.deleteByRoleCodeList(roleCodeList);
        authResourceDao.deleteByRoleCodeList(roleCodeList);
        //同时删除单位配置的菜单权限
        unitSystemAdminDao.deleteUnitOrgRoleFunc(roleCodeList, "afa_unit_org_role", "role_code");
        unitSystemAdminDao.deleteUnitOrgRoleFunc(roleCodeList, "afa_unit_role_func", "role_code");
        // Portlet removal runs in its own pty transaction, which commits before the boss deletes
        // do. A failure rolls it back and rethrows, so the boss deletes roll back as well.
        TransactionStatus transaction = ptyPlatformTransactionManager.getTransaction(new DefaultTransactionDefinition());
        try {
            portletRoleService.delete(roleCodeList);
        } catch (RuntimeException | Error e) {
            ptyPlatformTransactionManager.rollback(transaction);
            throw e;
        }
        ptyPlatformTransactionManager.commit(transaction);
        return Response.success().setMsg("删除成功");
    }

    /**
     * Builds one user binding row; partyType is always "user" and createTime is the current
     * moment.
     */
    private PtyAuthParty buildPtyAuthParty(String roleCode, String userCode, String createUser, Integer fiscal, String mofDivCode) {
        PtyAuthParty authParty = new PtyAuthParty();
        authParty.setRoleCode(roleCode);
        authParty.setPartyCode(userCode);
        authParty.setPartyType("user");
        authParty.setCreateUser(createUser);
        authParty.setMofDivCode(mofDivCode);
        authParty.setFiscal(fiscal);
        authParty.setCreateTime(new java.sql.Timestamp(System.currentTimeMillis()));
        return authParty;
    }


    /**
     * Keeps only non-null entries that have both a userCode and a userName; a null or empty DAO
     * result gives an empty list.
     */
    public List<PtyRoleVo> agyUserList(PtyRole ptyRole) {
        List<PtyRoleVo> ptyRoleVoList = ptyRoleDao.selectAgyUser(ptyRole);
        List<PtyRoleVo> list = new ArrayList<>();
        if (ptyRoleVoList != null && ptyRoleVoList.size() > 0) {
            for (PtyRoleVo vo : ptyRoleVoList) {
                if (vo != null && vo.getUserCode() != null && vo.getUserName() != null) {
                    list.add(vo);
                }
            }
        }
        return list;
    }


    /**
     * Deletes the rows matched by deletUserJuris for the given party and returns TRUE without
     * checking the outcome.
     */
    public Boolean canAuthorization(PtyAuthParty ptyAuthParty) {
        authPartyDao.deletUserJuris(ptyAuthParty);
        return Boolean.TRUE;
    }

    /**
     * 授权日志记录
     *
     * @param roleAuthVo
     * @return
     */
    private List<PtyAuthLog> recordLog(PtyRoleAuthVo roleAuthVo) {
        // Builds one log row per user found by selectByUserCodes. Listed user codes with no user
        // row get no log entry.
        List<String> userCodes = roleAuthVo.getUserCodeList();
        List<PtyRoleVo> ptyRoleList = roleAuthVo.getAuthorized();
        // 查询用户名称
        List<PtyUser> ptyUserList = ptyUserDao.selectByUserCodes(userCodes, roleAuthVo.getMofDivCode());
        // 构建授权日志数据对象
        List<PtyAuthLog> ptyAuthLogList = new ArrayList<>();
        // 创建时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatted once, so every log row from one call carries the same operation time.
        String createTime = df.format(new Date());
        // 构建角色编码 角色名称
        List<String> roleCodeNameList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            String roleCodeName = role.getRoleCode() + " " + role.getRoleName();
            roleCodeNameList.add(roleCodeName);
        });
        // 每个用户对应一个操作
        ptyUserList.forEach(user -> {
            PtyAuthLog auth = new PtyAuthLog();
            auth.setLogId(IDGenerator.id());
            // 操作人code
            auth.setOperatorCode(roleAuthVo.getCreateUserCode());
            auth.setOperatorName(roleAuthVo.getCreateUserName());
            auth.setUserCode(user.getUserCode());
            auth.setUserName(user.getUserName());
            auth.setMofDivCode(roleAuthVo.getMofDivCode());
            // 授权说明
            String authDescribe = "授权角色 : " + StringUtils.strip(roleCodeNameList.toString(), "[]");
            auth.setAuthDescribe(authDescribe);
            auth.setOperatTime(createTime);
            ptyAuthLogList.add(auth);
        });
        return ptyAuthLogList;
    }

    @Override
    public List<PtyRole> selectByUser(PtyRoleQo roleQo) {
        return ptyRoleDao.selectByUser(roleQo);
    }

    public PtyRole selectById(String groupCode) {
        return ptyRoleDao.selectById(groupCode);
    }

    @Override
    public List<PtyRole> selectByRoleCode(PtyRole role) {
        return ptyRoleDao.select(role);
    }

    @Override
    public List<PtyRole> selectByRoleCodes(List<String> roleCodes) {
        List<PtyRole> ptyRoles = ptyRoleDao.selectByRoleCodes(roleCodes);
        return ptyRoles;
    }

    public List<Map<String, Object>> selectUserCodesByRoles(Map map) {
        return ptyRoleDao.selectUserCodesByRoles(map);
    }

    public List<PtyRole> selectByUserWithAppId(PtyRoleQo roleQo) {
        // Each null argument makes Guava throw NullPointerException with the message given, before
        // any query runs; empty strings pass these checks.
        Preconditions.checkNotNull(roleQo.getUserCode(), "用户编码为空");
        Preconditions.checkNotNull(roleQo.getAppId(), "系统编码为空");
        Preconditions.checkNotNull(roleQo.getFiscal(), "年度为空");
        return ptyRoleDao.selectByUserWithAppId(roleQo);
    }

}
