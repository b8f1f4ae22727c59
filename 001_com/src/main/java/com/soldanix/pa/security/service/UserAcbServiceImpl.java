/*
 * Manages which account books and roles each user is granted, stored as user/account-book/role
 * rows through PaUserAcbDao. The read methods build flat node lists for the UI: orgs with their
 * users, and orgs with their account books, which come from the remote mad service. The grant
 * methods replace stored rows for a user and then batch-insert one row per role and account-book
 * pair. Each grant that inserts rows also writes one PtyAuthLog entry per looked-up user, and the
 * write methods run in the "pty-transactionManager" transaction. Each overload without a
 * mofDivCode argument delegates with the fixed value "87".
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.PaUserAcbDao;
import com.soldanix.pa.security.dao.PtyAuthLogDao;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.UserAcbAgyQo;
import com.soldanix.pa.security.entity.qo.UserAcbRoleQo;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pa.security.entity.vo.UserAcbAuthVo;
import com.soldanix.pa.security.entity.vo.UserAcbRoleAuthVo;
import com.soldanix.pa.security.entity.vo.UserAcbRoleVo;
import com.soldanix.pa.security.entity.vo.UserAcbVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.MapUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户账册
 **/
@Indexed
@Service
public class UserAcbServiceImpl implements UserAcbService {

    private static final Logger log = LoggerFactory.getLogger(UserAcbServiceImpl.class);

    @Autowired
    private OrgService orgService;

    @Autowired
    private UserService userService;

    /**
     * Remote client for the "mad" microservice; injection is optional (required = false), so the
     * field stays null when no such bean is available. getAcbTree is the only method that calls
     * it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAcbService madAcbService;

    @Autowired
    private PtyAuthLogDao ptyAuthLogDao;
    @Autowired
    private PaUserAcbDao paUserAcbDao;
    @Autowired
    private PtyOrgUserDao ptyOrgUserDao;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private PtyRoleDao ptyRoleDao;//角色dao

    @Autowired
    private PaUserPageCustomService paUserPageCustomService;

    /**
     * 获取当前登录用户下所有机构、人员列表
     * @param fiscal 财年
     * @param pageSize 分页大小
     * @param pageIndex 页数
     * @param userCode 用户编码
     * @param userName 用户名称
     * @param orgCode 机构编码
     * @return 机构人员列表
     */
    public PageResult<UserAcbAgyQo> getOrgUserTree(Integer fiscal, Integer pageSize, Integer pageIndex, String userCode, String userName, String orgCode) {
        // Same query with the division code fixed to "87".
        return getOrgUserTree(fiscal, pageSize, pageIndex, userCode, userName, orgCode, "87");
    }

    /**
     * 获取当前登录用户下所有机构、人员列表
     * @param fiscal 财年
     * @param pageSize 分页大小
     * @param pageIndex 页数
     * @param userCode 用户编码
     * @param userName 用户名称
     * @param orgCode 机构编码
     * @return 机构人员列表
     */
    public PageResult<UserAcbAgyQo> getOrgUserTree(Integer fiscal, Integer pageSize, Integer pageIndex,
                                                   String userCode, String userName, String orgCode, String mofDivCode) {


        PaUserAcb paUserAcb = new PaUserAcb();
        paUserAcb.setUserCode(userCode);
        paUserAcb.setFiscal(fiscal);
        paUserAcb.setMofDivCode(mofDivCode);
        // The org tree limits the user search: only users belonging to these org ids are returned.
        List<OrgUserVo> orgVoList = orgService.selectOrgUserVoTree(fiscal, mofDivCode);
        List<String> orgIdList = orgVoList.stream().map(OrgUserVo::getId).collect(Collectors.toList());

        PtyOrgUserQo orgUserQo = new PtyOrgUserQo();
        orgUserQo.setFiscal(fiscal);
        orgUserQo.setUserName(userName);
        orgUserQo.setUserCode(userCode);
        orgUserQo.setOrgCode(orgCode);
        orgUserQo.setMofDivCode(mofDivCode);
        // The org id list is handed over partitioned with a size of 998 rather than as one list.
        orgUserQo.setPartitionIdsList(CollectionUtil.partition(orgIdList, 998));
        List<PtyUserQo>  userVo = userService.selectUserOrg(orgUserQo);

        List<UserAcbAgyQo> userVoList = new ArrayList<>();
        userVo.stream().forEach(ele -> {
            UserAcbAgyQo userAcbAgyQo = new UserAcbAgyQo();
            userAcbAgyQo.setUserId(ele.getUserId());
            userAcbAgyQo.setUserCode(ele.getUserCode());
            userAcbAgyQo.setUserName(ele.getUserName());
            userAcbAgyQo.setMainOrgName(ele.getOrgName());
            userAcbAgyQo.setMofDivCode(ele.getMofDivCode());
            userVoList.add(userAcbAgyQo);
        });

        // 内存分页
        List<UserAcbAgyQo> newUserVoList = page(userVoList, pageIndex, pageSize);

        // Account books are queried once per user on the current page only, so a page of 10 costs
        // 10 selectAuthAcb calls whatever the total.
        newUserVoList.stream().forEach(ele -> {
            PaUserAcb query = new PaUserAcb();
            query.setUserCode(ele.getUserCode());
            query.setFiscal(fiscal);
            query.setMofDivCode(mofDivCode);
            List<UserAcbAuthVo> listAcb = paUserAcbDao.selectAuthAcb(query);
            ele.setListAcb(listAcb);
        });
        // 返回总条目
        Long listSize = (long) userVoList.size();
        return new PageResult<UserAcbAgyQo>().setTotal(listSize).setResult(newUserVoList);
    }

    /**
     * 内存分页
     */
    public <T> List<T> page(List<T> list, int currentPage, int pageSize) {
        // Pages are 1-based. With 25 items and pageSize 10, page 3 gives firstIndex 20 and toIndex
        // 30, which is capped to 25, so it returns 5 items. A page below 1 gives a negative start,
        // which subList rejects with IndexOutOfBoundsException.
        int firstIndex = (currentPage - 1) * pageSize;
        int toIndex = firstIndex + pageSize;
        if (toIndex > list.size()) {
            toIndex = list.size();
        }
        // 如果起始位下标大于结束位下标，则返回空页
        if (firstIndex > toIndex) {
            // Past the end, for example page 4 of 25 items, firstIndex 30 exceeds the capped
            // toIndex 25, so both become 25 and the page is empty instead of throwing.
            firstIndex = toIndex;
        }
        // subList returns a view backed by the input list, not a copy, so changes to either are
        // seen through the other.
        List<T> pageList = list.subList(firstIndex, toIndex);
        return pageList;
    }


    /**
     * 获取当前登录用户账上账套
     */
    public UserAcbVo getAcbTree(String userCode, Integer fiscal, String mofDivCode) {

        // 用户当前登录用户账套数据
        ArrayList<OrgUserVo> orgAcbTree = new ArrayList<>();

        // 用户机构集合
        PtyOrg queryOrg = new PtyOrg();
        queryOrg.setUserCode(userCode);
        queryOrg.setFiscal(fiscal);
        queryOrg.setMofDivCode(mofDivCode);
        List<PtyOrg> userOrgList = orgService.getOrg(queryOrg);
        // Org nodes use the org code as both id and code, with an empty pid and type "org", so
        // they act as the roots of the flat tree.
        userOrgList.forEach(ptyOrg -> {
            OrgUserVo vo = new OrgUserVo();
            vo.setId(ptyOrg.getOrgCode());
            vo.setCode(ptyOrg.getOrgCode());
            vo.setName(ptyOrg.getOrgName());
            vo.setPid("");
            vo.setType("org");
            orgAcbTree.add(vo);
        });


        HashMap queryAcb = new HashMap(2);
        queryAcb.put("fiscal", fiscal);
        // The org codes the user belongs to are sent as agyCodes, so the remote service returns
        // account books for those units.
        queryAcb.put("agyCodes", userOrgList.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList()));
        queryAcb.put("mofDivCode", mofDivCode);
        //维护单位账套数据
        List<Map<String, Object>> acbInfo = madAcbService.selectAcbInfo(queryAcb);


        List<OrgUserVo> orgAcbList = new ArrayList<>();
        // If converting the remote maps into OrgUserVo fails, the error is only logged and
        // orgAcbList stays empty, so the tree holds just the org nodes.
        try {
            orgAcbList = MapUtil.convertListObjMap2ListBean(acbInfo, OrgUserVo.class);
        }catch (Exception e){
            log.error("单位账套类型转换异常:{}", e.getMessage());
        }



        // 用户已授权账套
        PaUserAcb paUserAcb = new PaUserAcb();
        paUserAcb.setUserCode(userCode);
        paUserAcb.setFiscal(fiscal);
        paUserAcb.setMofDivCode(mofDivCode);
        List<PaUserAcb> userPaUserAcb = paUserAcbDao.selectByUserCode(paUserAcb);//account book list
        // Codes of the account books already granted to this user for the fiscal year and
        // division, used below to mark matching nodes.
        List<String> authAcbList = userPaUserAcb.stream().map(PaUserAcb::getAcbCode).collect(Collectors.toList());
        orgAcbList.forEach(orgAcb -> {
            // Each account-book node hangs under its org through pid = agyCode, and its code is
            // copied into acbCode. The node is marked "exist" when the user already holds it.
            orgAcb.setPid(orgAcb.getAgyCode());
            orgAcb.setAcbCode(orgAcb.getCode());
            orgAcb.setType("user");
            if (authAcbList.contains(orgAcb.getAcbCode())) {
                orgAcb.setSign("exist");
            }
        });
        orgAcbTree.addAll(orgAcbList);


        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(userCode);
        roleQo.setFiscal(fiscal);//财年
        roleQo.setMofDivCode(mofDivCode);
        // Every role the user currently has is returned alongside the tree, unfiltered by account
        // book. getRoleTree applies that filter.
        List<PtyRole> ptyRoleList = ptyRoleDao.selectByUser(roleQo);//现在有的角色
        List<PtyRoleVo> voList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            PtyRoleVo ptyRoleVo = new PtyRoleVo();
            BeanUtils.copyProperties(role, ptyRoleVo);
            voList.add(ptyRoleVo);
        });
        UserAcbVo userAcbVo = new UserAcbVo();
        userAcbVo.setOrgAcbList(orgAcbTree);
        userAcbVo.setRoleList(voList);

        return userAcbVo;
    }

    public UserAcbVo getAcbTree(String userCode, Integer fiscal) {
        return getAcbTree(userCode, fiscal, "87");
    }

    /**
     * Returns only those of the user's roles that are also granted on the given account book under
     * the given madId, each marked "exist". The user's role list comes from ptyRoleDao, and the
     * grants come from paUserAcbDao rows selected by user, madId and division.
     */
    public List<PtyRoleVo> getRoleTree(String userCode, Integer fiscal, String acbCode, String madId, String mofDivCode) {
        PtyRoleQo roleQo = new PtyRoleQo();
        roleQo.setUserCode(userCode);
        roleQo.setFiscal(fiscal);//财年
        roleQo.setMofDivCode(mofDivCode);
        List<PtyRole> ptyRoleList = ptyRoleDao.selectByUser(roleQo);//现在有角色
        List<PtyRoleVo> voList = new ArrayList<>();
        List<PtyRoleVo> newVoList=new ArrayList<>();
        ptyRoleList.forEach(role -> {
            PtyRoleVo ptyRoleVo = new PtyRoleVo();
            BeanUtils.copyProperties(role, ptyRoleVo);
            voList.add(ptyRoleVo);
        });
        PaUserAcb paUserAcb = new PaUserAcb();
        paUserAcb.setUserCode(userCode);
        paUserAcb.setMadId(madId);
        paUserAcb.setMofDivCode(mofDivCode);
        List<PaUserAcb> userPaUserAcb = paUserAcbDao.selectByUserCodeMadId(paUserAcb);//授权角色
        List<String> list = new ArrayList<>();

        if (userPaUserAcb != null && userPaUserAcb.size() > 0) {
            userPaUserAcb.forEach(roleCode -> {
                // acbCode is the receiver of equals, so it must not be null while any grant rows
                // exist.
                if (acbCode.equals(roleCode.getAcbCode())) {
                    list.add(roleCode.getRoleCode());
                }
            });
        }

        // A role granted more than once on the same account book appears once here, which keeps
        // the contains check below simple.
        List<String> roleList = list.stream().distinct().collect(Collectors.toList());
        // 只保留已授权的角色并标记
        voList.forEach(roleVo -> {
            if (roleList.contains(roleVo.getRoleCode())){
                roleVo.setSign("exist");
                newVoList.add(roleVo);
            }
        });
        return newVoList;
    }


    public List<PtyRoleVo> getRoleTree(String userCode, Integer fiscal, String acbCode, String madId) {
        return getRoleTree(userCode, fiscal, acbCode, madId, "87");
    }

    /**
     * 获取机构人员树
     */
    public List<OrgUserVo> getOrgUser(Integer fiscal, String mofDivCode) {
        // The result is one flat list: all org nodes first, then all user nodes returned for those
        // org ids.
        List<OrgUserVo> orgVoList = orgService.selectOrgUserVoTree(fiscal, mofDivCode);
        List<String> orgIdList = orgVoList.stream().map(OrgUserVo::getId).collect(Collectors.toList());

        PtyOrgUserQo orgUserQo = new PtyOrgUserQo();
        orgUserQo.setFiscal(fiscal);
        orgUserQo.setOrgIdList(orgIdList);
        orgUserQo.setMofDivCode(mofDivCode);
        List<OrgUserVo> userVoList = userService.selectUserByOrg(orgUserQo);
        ArrayList<OrgUserVo> orgUserTree = new ArrayList<>();
        orgUserTree.addAll(orgVoList);
        orgUserTree.addAll(userVoList);

        return orgUserTree;
    }

    public List<OrgUserVo> getOrgUser(Integer fiscal) {
        return getOrgUser(fiscal, "87");
    }

    /**
     * 查询用户已授权的单位、账套及角色
     */
    public UserAcbRoleVo getUserAcb(PaUserAcb userAcb) {

        // Collapses the user's grant rows into distinct unit codes, madIds and role codes.
        // distinct keeps the first-seen order.
        List<PaUserAcb> paUserAcbs = paUserAcbDao.selectByUser(userAcb);
        List<String> agyCodes = new ArrayList<>();
        paUserAcbs.forEach(pauser -> {
            agyCodes.add(pauser.getAgyCode());
        });
        List<String> newList = agyCodes.stream().distinct().collect(Collectors.toList());
        UserAcbRoleVo userAcbRoleVo = new UserAcbRoleVo();
        userAcbRoleVo.setUserCode(userAcb.getUserCode());
        userAcbRoleVo.setAgyCode(newList);
        userAcbRoleVo.setMofDivCode(userAcb.getMofDivCode());
        List<String> madIdList = paUserAcbs.stream()
                .map(PaUserAcb::getMadId)
                .distinct()
                .collect(Collectors.toList());
        List<String> roleCodeList = paUserAcbs.stream()
                .map(PaUserAcb::getRoleCode)
                .distinct()
                .collect(Collectors.toList());
        userAcbRoleVo.setMadIdList(madIdList);
        userAcbRoleVo.setRoleCodeList(roleCodeList);
        return userAcbRoleVo;
    }

    @Override
    public List<PaUserAcb> getUserAcbList(PaUserAcb userAcb) {
        return paUserAcbDao.select(userAcb);
    }

    /**
     * 授权
     */
    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    public Boolean authorization(UserAcbRoleVo userAcbRoleVo) {
        List<PaUserAcb> list = userAcbRoleVo.getPaUserAcbList();


        // An empty or missing list returns false before any read or write.
        if (list == null || list.size() < 1) {//更改权限的现有权限为空
            return false;
        }
        //获取到当前操作用户默认账册的信息
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        paUserPageCustom.setPageId("DEFAULT_ORG_ACB");
        paUserPageCustom.setCustomType("DEFAULT_ORG_ACB");
        paUserPageCustom.setMofDivCode(userAcbRoleVo.getMofDivCode());
        paUserPageCustom.setUserCode(userAcbRoleVo.getOperator());
        // The operator's saved default account book is looked up for the current calendar year,
        // not a fiscal year taken from the request.
        paUserPageCustom.setFiscal(LocalDate.now().getYear());
        PaUserPageCustom savedDefault = paUserPageCustomService.get(paUserPageCustom);

        //重新授权时如果这次账册信息没有包含上次默认账册，则进行更新默认账册信息
        List<String> collect = list.stream().map(PaUserAcb::getAcbCode).collect(Collectors.toList());
        // If the operator's saved default account book is not among the submitted ones, a copy
        // with an empty acbCode is passed to insert, so the default no longer points at it.
        if (Objects.nonNull(savedDefault) && !collect.contains(savedDefault.getAcbCode())){

            PaUserPageCustom clearedDefault = new PaUserPageCustom();
            BeanUtils.copyProperties(savedDefault,clearedDefault);
            clearedDefault.setAcbCode("");
            paUserPageCustomService.insert(clearedDefault);
        }



        // 角色
        List<String> roleCodes = userAcbRoleVo.getRoleCodeList();
        // 用户编码
        String userCode = list.get(0).getUserCode();
        userAcbRoleVo.setUserCode(userCode);
        // 账册
        // mad ids
        List<String> useracbList = userAcbRoleVo.getPaUserAcbList().stream().map(PaUserAcb::getMadId).distinct().collect(Collectors.toList());
        PaUserAcb pauserAcb = new PaUserAcb();
        pauserAcb.setUserCode(userCode);
        pauserAcb.setMofDivCode(userAcbRoleVo.getMofDivCode());
        // madIds the user already holds in this division. Example: held {M1, M2}, submitted {M2,
        // M3}: the loop below deletes M1's rows, and only M3 is kept for insertion.
        List<String> listUserAcb = paUserAcbDao.selectUserAcbMess(pauserAcb);//权限里面的账册信息
        for (String string : listUserAcb) {
            if (!useracbList.contains(string)) {
                Map<String, Object> userAcb = new HashMap<>();
                userAcb.put("madId", string);
                userAcb.put("userCode", userCode);
                userAcb.put("mofDivCode", userAcbRoleVo.getMofDivCode());
                paUserAcbDao.delByMadId(userAcb);
            }
        }
        List<PaUserAcb> newUserAcbList = new ArrayList<>();
        for (PaUserAcb paUserAcb : list) {
            // Keeps only the submitted entries whose madId is not yet held, so existing rows are
            // not inserted twice.
            if (!listUserAcb.contains(paUserAcb.getMadId())) {
                newUserAcbList.add(paUserAcb);
            }
        }
        List<PaUserAcb> userAcbList = new ArrayList<>();
        // With no existing grants every submitted entry is used, but only when roles are
        // non-empty. Otherwise just the new entries are used, and an empty role list simply builds
        // nothing.
        if (listUserAcb.size() == 0) {
            if (roleCodes != null && roleCodes.size() > 0) {
                buildUserAcbRoleList(userAcbList, userCode, roleCodes, list,userAcbRoleVo.getMofDivCode());
            }
        } else if (roleCodes != null) {
            buildUserAcbRoleList(userAcbList, userCode, roleCodes, newUserAcbList,userAcbRoleVo.getMofDivCode());

        }
        // Both branches return true, so once the list is non-empty the result does not show
        // whether any row was inserted. The log is written only when rows were inserted.
        if (userAcbList != null && userAcbList.size() > 0) {
            paUserAcbDao.insertBatch(userAcbList);
            ptyAuthLogDao.insertBatch(recordLog(userAcbRoleVo));//记录日志
            return true;
        } else {
            return true;
        }
    }

    /**
     * 构建用户账套角色对象列表
     */
    private void buildUserAcbRoleList(List<PaUserAcb> userAcbList, String userCode, List<String> roleCodes, List<PaUserAcb> list,String mofDivCode) {
        // Appends to the caller's list the cross product of roles and entries, with roles in the
        // outer loop. For 2 roles and 3 entries it adds 6 rows grouped by role. Fiscal comes from
        // each entry, and mofDivCode from the parameter.
        PaUserAcb pauser;
        for (String roleCode : roleCodes) {
            for (PaUserAcb paUserAcb : list) {
                pauser = new PaUserAcb();
                pauser.setUserCode(userCode);
                pauser.setMadId(paUserAcb.getMadId());
                pauser.setMofDivCode(mofDivCode);
                pauser.setAcbCode(paUserAcb.getAcbCode());
                pauser.setAgyCode(paUserAcb.getAgyCode());
                pauser.setFiscal(paUserAcb.getFiscal());
                pauser.setRoleCode(roleCode);
                userAcbList.add(pauser);
            }
        }
    }


    /**
     * 角色授权
     */
    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    public Boolean roleJuris(UserAcbRoleVo userAcbRoleVo) {
        List<PaUserAcb> list = userAcbRoleVo.getPaUserAcbList();
        if (list == null || list.size() < 1) {
            return false;
        }
        List<String> roleCodes = userAcbRoleVo.getRoleCodeList();
        String userCode = list.get(0).getUserCode();
        String acbCode = list.get(0).getAcbCode();
        PaUserAcb userAcb = new PaUserAcb();
        userAcb.setUserCode(userCode);
        userAcb.setMadId(userAcbRoleVo.getPaUserAcbList().get(0).getMadId());
        userAcb.setMofDivCode(userAcbRoleVo.getMofDivCode());
        // The delete runs before the role check. An empty role list therefore removes the grants
        // and returns false, and because no exception is thrown, the deletion is committed.
        paUserAcbDao.del(userAcb);
        List<PaUserAcb> userAcbList = new ArrayList<>();

        if (roleCodes != null && roleCodes.size() > 0) {
            buildUserAcbRoleList(userAcbList, userCode, roleCodes, list,userAcbRoleVo.getMofDivCode());
        }
        if (userAcbList != null && userAcbList.size() > 0) {
            paUserAcbDao.insertBatch(userAcbList);
            ptyAuthLogDao.insertBatch(recordLog(userAcbRoleVo));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按账套重新授权角色
     */
    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    public Boolean auth(UserAcbRoleAuthVo userAcbRoleAuthVo) {


        PaUserAcb paUserAcb = userAcbRoleAuthVo.getPaUserAcb();
        if (paUserAcb == null) {
            return false;
        }
        List<String> roleCodes = userAcbRoleAuthVo.getRoleCodeList();
        String userCode = paUserAcb.getUserCode();
        String acbCode = paUserAcb.getAcbCode();
        PaUserAcb userAcb = new PaUserAcb();
        userAcb.setUserCode(userCode);
        userAcb.setAcbCode(acbCode);
        userAcb.setMofDivCode(userAcbRoleAuthVo.getMofDivCode());
        // As in roleJuris, the delete is committed even when no roles follow, and the method then
        // returns false.
        paUserAcbDao.del(userAcb);
        List<PaUserAcb> userAcbList = new ArrayList<>();
        PaUserAcb pauser = null;
        if (roleCodes != null && roleCodes.size() > 0) {
            for (String roleCode : roleCodes) {
                pauser = new PaUserAcb();
                pauser.setUserCode(userCode);
                pauser.setMadId(paUserAcb.getMadId());
                pauser.setAcbCode(paUserAcb.getAcbCode());
                pauser.setAgyCode(paUserAcb.getAgyCode());
                pauser.setMofDivCode(userAcbRoleAuthVo.getMofDivCode());
                pauser.setFiscal(paUserAcb.getFiscal());
                pauser.setRoleCode(roleCode);
                userAcbList.add(pauser);
            }
        }
        if (userAcbList != null && userAcbList.size() > 0) {
            paUserAcbDao.insertBatch(userAcbList);
            // The log uses a different builder, because this request carries a single account book
            // rather than a list.
            ptyAuthLogDao.insertBatch(recordAuthLog(userAcbRoleAuthVo));
            return true;
        } else {
            return false;
        }
    }


    /**
     * 用户账套角色权限操作日志
     */
    private List<PtyAuthLog> recordAuthLog(UserAcbRoleAuthVo userAcbRoleAuthVo) {
        //获取被授权用户信息
        List<String> userCode = new ArrayList<>();
        // The logged user is looked up from the first entry of getPaUserAcbList, while the
        // account-book text comes from getPaUserAcb.
        userCode.add(userAcbRoleAuthVo.getPaUserAcbList().get(0).getUserCode());
        List<PtyUser> ptyUserList = ptyUserDao.selectByUserCodes(userCode,userAcbRoleAuthVo.getMofDivCode());


        PaUserAcb paUserAcb = userAcbRoleAuthVo.getPaUserAcb();
        // Code and name are joined by a space, for example "A01 Payroll". A null name is rendered
        // as the text "null".
        String acbCodeName = paUserAcb.getAcbCode() + " " + paUserAcb.getAcbName();
        //角色信息
        List<PtyRole> ptyRoleList = ptyRoleDao.selectByRoleCodes(userAcbRoleAuthVo.getRoleCodeList());
        List<String> roleCodeNameList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            String roleCodeName = role.getRoleCode() + " " + role.getRoleName();
            roleCodeNameList.add(roleCodeName);
        });

        //插入日志数据
        List<PtyAuthLog> ptyAuthLogList = new ArrayList<>();
        //获取当前时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is formatted once, so all log rows from one call share it. A new
        // SimpleDateFormat is created on each call.
        String createTime = df.format(new Date());

        ptyUserList.forEach(user -> {
            PtyAuthLog auth = new PtyAuthLog();
            auth.setLogId(IDGenerator.id());
            auth.setOperatorCode(userAcbRoleAuthVo.getOperator());
            auth.setOperatorName(userAcbRoleAuthVo.getOperatorName());
            auth.setUserCode(user.getUserCode());
            auth.setMofDivCode(userAcbRoleAuthVo.getMofDivCode());
            auth.setUserName(user.getUserName());
            // Stripping "[" and "]" from List.toString turns ["R1 Admin", "R2 Clerk"] into "R1
            // Admin, R2 Clerk".
            String authDescribe = "授权账套 :" + " " + acbCodeName + "||" + "对应角色 : " + StringUtils.strip(roleCodeNameList.toString(), "[]");
            auth.setAuthDescribe(authDescribe);
            auth.setOperatTime(createTime);
            ptyAuthLogList.add(auth);
        });


        return ptyAuthLogList;
    }

    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    @Override
    public Boolean delByUserCodeList(List<String> userCodeList, String mofDivCode) {
        // Returns true only when at least one row was deleted, so a list of users without grants
        // gives false.
        return paUserAcbDao.delByUserCodeList(userCodeList, mofDivCode) > 0;
    }

    @Transactional(value = "pty-transactionManager", rollbackFor = Exception.class)
    public Boolean delByUserCodeList(List<String> userCodeList) {
        return delByUserCodeList(userCodeList,"87");
    }

    // 用户账套角色操作日志
    private List<PtyAuthLog> recordLog(UserAcbRoleVo userAcbRoleVo) {

        //获取被授权用户信息
        List<String> userCode = new ArrayList<>();
        // Only the first entry's user is looked up, so a log row is written for each user record
        // returned for that single code, usually one.
        userCode.add(userAcbRoleVo.getPaUserAcbList().get(0).getUserCode());
        List<PtyUser> ptyUserList = ptyUserDao.selectByUserCodes(userCode,userAcbRoleVo.getMofDivCode());
        //账册infor
        List<PaUserAcb> paUserAcbList = userAcbRoleVo.getPaUserAcbList();
        List<String> acbCodeNameList = new ArrayList<>();
        paUserAcbList.forEach(acb -> {
            String acbCodeName = acb.getAcbCode() + " " + acb.getAcbName();
            acbCodeNameList.add(acbCodeName);
        });
        //角色信息
        List<PtyRole> ptyRoleList = ptyRoleDao.selectByRoleCodes(userAcbRoleVo.getRoleCodeList());
        List<String> roleCodeNameList = new ArrayList<>();
        ptyRoleList.forEach(role -> {
            String roleCodeName = role.getRoleCode() + " " + role.getRoleName();
            roleCodeNameList.add(roleCodeName);
        });

        //插入日志数据
        List<PtyAuthLog> ptyAuthLogList = new ArrayList<>();
        //获取当前时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = df.format(new Date());

        ptyUserList.forEach(user -> {
            PtyAuthLog auth = new PtyAuthLog();
            auth.setLogId(IDGenerator.id());
            auth.setOperatorCode(userAcbRoleVo.getOperator());
            auth.setOperatorName(userAcbRoleVo.getOperatorName());
            auth.setUserCode(user.getUserCode());
            auth.setMofDivCode(userAcbRoleVo.getMofDivCode());
            auth.setUserName(user.getUserName());
            // Every submitted account book and every requested role are listed in one description.
            // Example: "授权账套 : A01 Book1, A02 Book2||对应角色 : R1 Admin".
            String authDescribe = "授权账套 :" + " " + StringUtils.strip(acbCodeNameList.toString(), "[]") + "||" + "对应角色 : " + StringUtils.strip(roleCodeNameList.toString(), "[]");
            auth.setAuthDescribe(authDescribe);
            auth.setOperatTime(createTime);
            ptyAuthLogList.add(auth);
        });


        return ptyAuthLogList;
    }

    public List<String> selectAcbCodeByUser(UserAcbRoleQo userAcbRoleQo) {
        return paUserAcbDao.selectAcbCodeByUser(userAcbRoleQo);
    }

    /**
     * 撤销用户的某个账套
     *
     * @param userAcb paUserAcb
     */
    @Transactional(value = "pty-transactionManager", rollbackFor = RuntimeException.class)
    public void revoke(PaUserAcb userAcb) {
        // The caller's fiscal value is replaced by the current calendar year, so only rows of this
        // year are matched by the delete.
        userAcb.setFiscal(LocalDate.now().getYear());
        userAcb.setMofDivCode(userAcb.getMofDivCode());
        paUserAcbDao.del(userAcb);
    }
}
