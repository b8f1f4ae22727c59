/*
 * Manages organisation records for a fiscal year and a division code: creating, editing, deleting
 * and soft-deleting orgs, granting users access to them, and building lists, trees, pages and an
 * Excel export. Every create, edit and delete keeps two tables in step: the org row from ptyOrgDao
 * and its mapping row in MadAfaOrg, whose madId links parents for each fiscal year. Before a new
 * child org or a deletion is written, saveOrg and deletesOrg ask the remote account-book service
 * whether an affected org already has an account book, and stop with a ValidateException if it
 * does. The cascading delete first runs validUserOrg through the Spring bean, which moves users'
 * main org away from the orgs being deleted. Single-argument overloads fill in the division code
 * "87" and delegate to the full version.
 */
package com.soldanix.pa.security.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.dao.MadAfaOrgDao;
import com.soldanix.pa.security.dao.PtyAuthLogDao;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.dao.UnitSystemAdminDao;
import com.soldanix.pa.security.entity.MadAfaOrg;
import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgExt;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.easyexcel.ExcelForOrg;
import com.soldanix.pa.security.entity.qo.PtyOrgDeleteQo;
import com.soldanix.pa.security.entity.qo.PtyOrgQo;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.UnitOrgRoleQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.OrgWithParent;
import com.soldanix.pa.security.entity.vo.PtyOrgPositionVo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class OrgServiceImpl implements OrgService {

    /**
     * App id set on the OrgTree queries in orgTreeList, orgListExcludeMajor and orgListForUser;
     * getOrgWithParent does not set it.
     */
    private static final String DEFAULT_ORG_APP_ID = "12";


    @Autowired
    private PtyOrgDao ptyOrgDao;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Autowired
    private PtyOrgUserDao ptyOrgUserDao;

    @Autowired
    private PtyAuthLogDao ptyAuthLogDao;

    /**
     * Optional injection, resolved through the remote reference to the "mad" service; saveOrg and
     * deletesOrg call it to look up account books by org code.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAcbService madAcbService;

    @Autowired
    private MadAfaOrgDao madAfaOrgDao;

    @Autowired
    private UnitSystemAdminDao unitSystemAdminDao;

    @Autowired
    private PaUserPageCustomService paUserPageCustomService;

    /**
     * Reference to this service's own Spring bean; dealOrgExcel calls selectByOrgId through it
     * rather than through this.
     */
    @Autowired
    private OrgService orgService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IPaValsetService paValsetService;


    /**
     * Delegates with the division code "87"; the fiscal year is the current calendar year, set by
     * the overload below.
     */
    public List<PtyOrg> getOrg(String username) {
        return getOrg(username, "87");
    }

    /**
     * Lists the orgs granted to the user for the current calendar year, so results change at the
     * turn of the year unless a fiscal-aware overload is used.
     */
    public List<PtyOrg> getOrg(String username, String mofDivCode) {
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setUserCode(username);
        ptyOrg.setMofDivCode(mofDivCode);
        ptyOrg.setFiscal(LocalDate.now().getYear());
        return ptyOrgDao.selectByUser(ptyOrg);
    }

    @Override
    public List<PtyOrg> getOrg(PtyOrg ptyOrg) {
        return ptyOrgDao.selectByUser(ptyOrg);
    }

    /**
     * Updates the org row and then its extension row, copying name and type into agencyName and
     * agencyType; a RuntimeException in the second update rolls back the first.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void updateOrg(PtyOrg org) {
        ptyOrgDao.updateByOrgCode(org);
        PtyOrgExt orgExt = new PtyOrgExt();
        orgExt.setAgencyName(org.getOrgName());
        orgExt.setAgencyType(org.getOrgType());
        orgExt.setOrgCode(org.getOrgCode());
        orgExt.setFiscal(org.getFiscal());
        orgExt.setMofDivCode(org.getMofDivCode());
        ptyOrgDao.updateOrgExtByCode(orgExt);
    }

    /**
     * The fiscal string goes through Integer.parseInt, so a non-numeric value fails with
     * NumberFormatException before any query runs.
     */
    public List<OrgTree> orgTreeList(String fiscal, String mofDivCode) {
        OrgTree org = new OrgTree();
        org.setAppId(DEFAULT_ORG_APP_ID);
        org.setMofDivCode(mofDivCode);
        org.setFiscal(Integer.parseInt(fiscal));
        return ptyOrgDao.selectOrgTreeList(org);
    }

    public List<OrgTree> orgTreeList(String fiscal) {
        return orgTreeList(fiscal, "87");
    }

    /**
     * A comma-separated orgCode becomes a code array for the query, e.g. "A01,A02" gives
     * ["A01","A02"]; PageHelper pages only the query run inside doSelectPageInfo, and the total
     * comes from its count.
     */
    public PageResult<PtyOrgVo> orgPage(PtyOrgQo orgQo) {
        if (StringUtils.isNotEmpty(orgQo.getOrgCode())) {
            orgQo.setOrgCodes(orgQo.getOrgCode().split(","));
        }
        PageInfo<PtyOrgVo> pageInfo = PageHelper.startPage(orgQo.getPageIndex(), orgQo.getPageSize())
                .doSelectPageInfo(() -> ptyOrgDao.selectOrgPage(orgQo));
        return new PageResult().setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }


    /**
     * Creates an org in order: refuse when the parent has an account book, check the code is
     * unique, insert the org as a leaf, flag the parent as non-leaf, write the mapping row linked
     * to the parent's mapping, and when unitAdmin is 1 grant the creator access and copy their
     * current org's roles. Any ValidateException raised along the way rolls back everything
     * written so far.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @DongleValidate(value = "agy_num", type = "add")
    public Boolean saveOrg(PtyOrg ptyOrg) {

        //父机构如果有账套，不允许新建为子机构
        if(!ObjectUtils.isEmpty(ptyOrg.getParentOrgId())){
            //查父机构
            PtyOrg ptyorg = ptyOrgDao.selectById(ptyOrg.getParentOrgId());
            // The account-book check runs only when the parent id resolves to an existing org; an
            // unknown parent id skips it.
            if (!ObjectUtils.isEmpty(ptyorg)) {
                MadAcb madAcb = new MadAcb();
                madAcb.setAgyCode(ptyorg.getOrgCode());
                madAcb.setFiscal(ptyOrg.getFiscal());
                madAcb.setMofDivCode(ptyOrg.getMofDivCode());
                //判断新增机构的父机构是否已有账套，如果有账套
                List<MadAcb> madacb = madAcbService.getAcbByAgyCode(madAcb);
                if (madacb != null && madacb.size() > 0) {
                    throw new ValidateException("父机构已有账套，不允许新建子机构");
                }
            }

        }
        PtyOrgQo orgQo = new PtyOrgQo();
        PropertyUtil.clone(ptyOrg, orgQo);
        // orgCodeOnly returns a count, and only zero lets the insert go ahead; any other count
        // ends in the "code not unique" exception at the bottom.
        if (ptyOrgDao.orgCodeOnly(orgQo).intValue() == 0) {
            // New orgs start as not deleted and as leaves, since they have no children yet.
            ptyOrg.setIsDelete("0");
            ptyOrg.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyOrg.setIsLeaf("Y");
            Integer result = ptyOrgDao.insertOrgInfo(ptyOrg);
            String parentOrgId = ptyOrg.getParentOrgId();
            PtyOrg parentOrg = null;
            // An empty or null parent id means a top-level org; only a non-empty id loads the
            // parent and updates its leaf flag.
            if (StringUtils.isNotEmpty(parentOrgId)) {
                parentOrg = ptyOrgDao.selectById(parentOrgId);
                PtyOrg parent = new PtyOrg();
                parent.setOrgId(parentOrgId);
                parent.setIsLeaf("N");
                // A partial update object is used so that only isLeaf changes to "N" on the parent
                // row.
                ptyOrgDao.updateOrgInfo(parent);
            }
            MadAfaOrg madAfaOrg = new MadAfaOrg();
            // The mapping row takes the new org's id as both afaOrgId and madId.
            madAfaOrg.setAfaOrgId(ptyOrg.getOrgId());
            madAfaOrg.setMadId(ptyOrg.getOrgId());
            madAfaOrg.setFiscal(ptyOrg.getFiscal());
            madAfaOrg.setMofDivCode(ptyOrg.getMofDivCode());
            madAfaOrg.setAgencyName(ptyOrg.getOrgName());
            madAfaOrg.setAgencyType(ptyOrg.getOrgType());
            madAfaOrg.setIsEnabled(Boolean.TRUE);
            if (parentOrg != null) {
                MadAfaOrg afaOrg = new MadAfaOrg();
                afaOrg.setAfaOrgId(parentOrg.getOrgId());
                afaOrg.setFiscal(ptyOrg.getFiscal());
                // Looks up the parent's mapping row for the same fiscal year; the child's parentId
                // is that row's madId, not the parent's org id.
                List<MadAfaOrg> afaOrgs = madAfaOrgDao.getMadOrg(afaOrg);
                // With no parent mapping for this fiscal year the child cannot be linked, so the
                // whole creation is rolled back with a message naming the year.
                if(ObjectUtils.isEmpty(afaOrgs)){
                    throw new ValidateException(ptyOrg.getFiscal()+"年的父级单位数据存在问题，请联系管理员");
                }
                MadAfaOrg madOrg = afaOrgs.get(0);
                madAfaOrg.setParentCode(parentOrg.getOrgCode());
                madAfaOrg.setParentId(madOrg.getMadId());
                madAfaOrgDao.insertSelective(madAfaOrg);
            } else {
                // Normalises an empty parent id to null and writes it back, so top-level orgs
                // store null rather than "".
                ptyOrg.setParentOrgId(null);
                ptyOrgDao.updateParentId(ptyOrg);
                madAfaOrgDao.insertSelective(madAfaOrg);
            }
            //如果配置了生成子单位管理员，需要自动为新建的机构复制当前机构下的角色和权限
            if (ptyOrg.getUnitAdmin() != null && ptyOrg.getUnitAdmin() == 1) {
                //找出当前用户管理的机构，加上新建的机构即为可管理机构范围
                List<PtyOrgVo> ptyUserOrgVos = orgListByUser(ptyOrg);
                List<String> userOrgIds = ptyUserOrgVos.stream().map(PtyOrgVo::getOrgId).collect(Collectors.toList());
                userOrgIds.add(ptyOrg.getOrgId());
                //第一步需要为用户授权
                PtyOrgUser ptyOrgUser = new PtyOrgUser();
                ptyOrgUser.setCreateUserCode(ptyOrg.getUserCode());
                ptyOrgUser.setCreateUserName(ptyOrg.getUserName());
                ptyOrgUser.setUserCodes(Collections.singletonList(ptyOrg.getUserCode()));
                ptyOrgUser.setOrgIds(userOrgIds);
                ptyOrgUser.setMofDivCode(ptyOrg.getMofDivCode());
                ptyOrgUser.setFiscal(ptyOrg.getFiscal());
                // authorization deletes the user's existing grants before inserting the list it is
                // given, which is why the list holds the creator's current orgs plus the new one.
                // As a direct call it runs inside saveOrg's transaction.
                this.authorization(ptyOrgUser);

                //第二步需要配置系统角色
                ptyOrg.setOrgCode(ptyOrg.getNowOrgCode());
                PtyOrgVo ptyOrgVo = this.selectOrgByCode(ptyOrg);
                // Each role code of the current org gets a matching row for the new org id.
                List<String> roleList = unitSystemAdminDao.selUnitOrgRoleByOrgId(ptyOrgVo.getOrgId());
                if (CollectionUtil.isNotEmpty(roleList)) {
                    List<UnitOrgRoleQo> unitOrgRoleQoList = Lists.newArrayList();
                    roleList.forEach(f -> {
                        unitOrgRoleQoList.add(new UnitOrgRoleQo().setRoleCode(f).setOrgId(ptyOrg.getOrgId()));
                    });
                    unitSystemAdminDao.addUnitOrgRole(unitOrgRoleQoList);
                }

                // Role-function rows are re-pointed at the new org id in place and inserted as
                // copies.
                List<UnitRoleFuncQo> unitRoleFuncQoList = unitSystemAdminDao.selUnitRoleFuncByOrgId(ptyOrgVo.getOrgId());
                if (CollectionUtil.isNotEmpty(unitRoleFuncQoList)) {
                    unitRoleFuncQoList.forEach(f -> {
                        f.setOrgId(ptyOrg.getOrgId());
                    });
                    unitSystemAdminDao.addUnitRoleFunc(unitRoleFuncQoList);
                }


            }
            // true when the org insert reported at least one affected row.
            return result > 0;
        } else {
            throw new ValidateException("机构编码不唯一");
        }

    }

    /**
     * Edits the org row with a fresh modification time, then updates its mapping row for the same
     * fiscal year with name, type, division, parent code and parent id.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean update(PtyOrg ptyOrg) {
        ptyOrg.setLastestTime(new Timestamp(System.currentTimeMillis()));
        Integer result = ptyOrgDao.updateOrgInfo(ptyOrg);
        MadAfaOrg madAfaOrg = new MadAfaOrg();
        madAfaOrg.setAfaOrgId(ptyOrg.getOrgId());
        madAfaOrg.setFiscal(ptyOrg.getFiscal());
        madAfaOrg.setAgencyName(ptyOrg.getOrgName());
        madAfaOrg.setMofDivCode(ptyOrg.getMofDivCode());
        madAfaOrg.setAgencyType(ptyOrg.getOrgType());
        madAfaOrg.setParentCode(ptyOrg.getParentOrgCode());
        // A non-empty parent id is translated to the parent's madId for this fiscal year; a
        // missing parent mapping aborts and rolls back the org update.
        if(StringUtil.isNotEmpty(ptyOrg.getParentOrgId())){
            MadAfaOrg afaOrg = new MadAfaOrg();
            afaOrg.setAfaOrgId(ptyOrg.getParentOrgId());
            afaOrg.setFiscal(ptyOrg.getFiscal());
            List<MadAfaOrg> afaOrgs = madAfaOrgDao.getMadOrg(afaOrg);
            if(ObjectUtils.isEmpty(afaOrgs)){
                throw new ValidateException(ptyOrg.getFiscal()+"年的父级单位数据存在问题，请联系管理员");
            }
            MadAfaOrg madOrg = afaOrgs.get(0);
            madAfaOrg.setParentId(madOrg.getMadId());
        }else{
            // An empty or null parent id is passed through unchanged as the mapping's parentId.
            madAfaOrg.setParentId(ptyOrg.getParentOrgId());
        }
        madAfaOrgDao.updateByOrg(madAfaOrg);
        return result > 0;
    }

    /**
     * 删除机构信息及其所有下级机构
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean deletesOrg(PtyOrgDeleteQo orgDeleteQo) {
        //需要删除的机构
        List<String> orgIds = orgDeleteQo.getOrgIdList();
        //查询所有的机构信息
        PtyOrg param = new PtyOrg();
        // Loads every org in the division once, so the descendant search below runs in memory.
        param.setMofDivCode(orgDeleteQo.getMofDivCode());
        List<PtyOrg> ptyOrgs = ptyOrgDao.select(param);
        //逐层查询所有子级机构
        ArrayList<String> orgIdListc = new ArrayList<>();
        orgIdListc.addAll(orgIds);
        List<String> ids = new ArrayList<>();
        ids.addAll(orgIds);
        List<String> passIds = new ArrayList<>();
        // Breadth-first walk: each pass collects the children of the previous level's ids.
        // Example: deleting [A] where B's parent is A and C's parent is B gives [B] on the first
        // pass, [C] on the second, nothing on the third, so the targets are [A, B, C].
        do {
            for (String id : ids) {
                for (PtyOrg org : ptyOrgs) {
                    if (id.equals(org.getParentOrgId())) {
                        orgIdListc.add(org.getOrgId());
                        passIds.add(org.getOrgId());
                    }
                }
            }
            if (passIds == null || passIds.size() == 0) {
                break;
            }
            ids = new ArrayList<>();
            ids.addAll(passIds);
            passIds = new ArrayList<>();
        } while (true);
        // Duplicates appear when one requested id is also a descendant of another requested id;
        // distinct keeps each id once.
        List<String> listAllDistinct = orgIdListc.stream().distinct().collect(Collectors.toList());
        //判断机构是否存在账套，有账套的话不能删除
        //查询机构编码
        List<PtyOrg> ptyOrgList = ptyOrgDao.selectByIds(listAllDistinct);
        List<String> orgCodes = ptyOrgList.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList());
        MadAcbQo madAcbQo = new MadAcbQo();
        madAcbQo.setFiscal(orgDeleteQo.getFiscal());
        madAcbQo.setAgyCodeList(orgCodes);
        madAcbQo.setMofDivCode(orgDeleteQo.getMofDivCode());
        // Every target org is checked for account books in the given fiscal year and division; the
        // names found are joined after stripping the list brackets, e.g. "[X, Y]" becomes "X, Y".
        List<MadAcb> madAcbs = madAcbService.selectAcbByQo(madAcbQo);
        List<String> orgNames = madAcbs.stream().map(MadAcb::getAgyName).distinct().collect(Collectors.toList());
        if (orgNames != null && orgNames.size() > 0) {
            throw new ValidateException("单位 : [" + StringUtils.strip(orgNames.toString(), "[]") + "]已有账套不允许删除");
        } else {
            // Fetching the bean from Spring calls validUserOrg through the proxy, so its
            // @Transactional settings apply. It receives only the requested ids from orgDeleteQo,
            // not the descendants found above.
            OrgService proxyBean = SpringUtil.getBean(OrgService.class);
            proxyBean.validUserOrg(orgDeleteQo);
            //删除机构与机构对应关系表数据
            madAfaOrgDao.deleteSelected(convertAfaOrgList(listAllDistinct, orgDeleteQo.getFiscal()));
            //删除单位管理员角色权限信息（afa_unit_org_role与afa_unit_role_func）
            unitSystemAdminDao.deleteUnitOrgRoleFunc(listAllDistinct, "afa_unit_org_role", "org_id");
            unitSystemAdminDao.deleteUnitOrgRoleFunc(listAllDistinct, "afa_unit_role_func", "org_id");
            //查询机构与机构对应关系表，没有数据才删机构信息
            List<MadAfaOrg> madAfaOrgs = madAfaOrgDao.listByOrgIds(listAllDistinct);
            //删除机构信息
            if (madAfaOrgs == null || madAfaOrgs.size() == 0) {
                ptyOrgDao.deleteBatch(listAllDistinct);
            }
            //删除机构授权信息
            ptyOrgUserDao.deleteBatch(listAllDistinct, orgDeleteQo.getFiscal());
            return true;
        }
    }

    /**
     * Before a delete, moves each user's main org away from the orgs being deleted. A user whose
     * only grant is one of those orgs, or who has no other non-main grant outside them, stops the
     * delete with a message asking for the main org to be changed first.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void validUserOrg(PtyOrgDeleteQo orgDeleteQo) {

        PtyOrgUserQo ptyOrgUserQo = new PtyOrgUserQo();
        ptyOrgUserQo.setFiscal(orgDeleteQo.getFiscal());
        ptyOrgUserQo.setOrgIdList(orgDeleteQo.getOrgIdList());
        List<PtyOrgUser> ptyOrgUserList = ptyOrgUserDao.selectByOrgIdList(ptyOrgUserQo);
        // 过滤出以这些机构为主机构的用户
        List<String> mainUserCodeList = ptyOrgUserList.stream()
                .filter(ptyOrgUser -> StrUtil.equals(ptyOrgUser.getIsMain(), "Y"))
                .map(PtyOrgUser::getUserCode)
                .collect(Collectors.toList());
        if (CollUtil.isNotEmpty(mainUserCodeList)) {
            PtyOrgUser orgUserParam = new PtyOrgUser();
            orgUserParam.setUserCodes(mainUserCodeList);
            orgUserParam.setFiscal(orgDeleteQo.getFiscal());
            orgUserParam.setMofDivCode(orgDeleteQo.getMofDivCode());
            List<PtyOrgUser> userOrgList = ptyOrgUserDao.selectUsers(orgUserParam);
            // Groups all of the affected users' grants for the fiscal year and division by user
            // code; the size of each group decides the case below.
            Map<String, List<PtyOrgUser>> userOrgMap = userOrgList.stream().collect(Collectors.groupingBy(PtyOrgUser::getUserCode));
            // 只有一个授权机构，要提示修改主机构
            List<Map.Entry<String, List<PtyOrgUser>>> singleOrgList = userOrgMap.entrySet().stream().filter(e -> e.getValue().size() == 1).collect(Collectors.toList());
            if (singleOrgList.size() > 0) {
                LinkedList<String> singleUserOrgList = new LinkedList<>();
                for(Map.Entry<String, List<PtyOrgUser>> entry : singleOrgList) {
                    singleUserOrgList.add(entry.getKey() + "-" + entry.getValue().get(0).getOrgName());
                }
                String msg = StrUtil.join(",", new Object[]{singleUserOrgList});
                throw new ValidateException("请先修改以下用户主机构后, 再删除机构: " + " " + msg);
            }

            // 否则就是多个授权机构，要更改主机构归属
            List<Map.Entry<String, List<PtyOrgUser>>> multipleOrgList = userOrgMap.entrySet().stream().filter(e -> e.getValue().size() > 1).collect(Collectors.toList());
            for(Map.Entry<String, List<PtyOrgUser>> entry : multipleOrgList) {
                List<PtyOrgUser> multipleUserOrgList = entry.getValue();
                // 找一个更改为主机构
                PtyOrgUser orgUser = multipleUserOrgList.stream().filter(ptyOrgUser -> StrUtil.equals(ptyOrgUser.getIsMain(), "N")
                        && !orgDeleteQo.getOrgIdList().contains(ptyOrgUser.getOrgId())).findFirst()
                        .orElseThrow(() -> new ValidateException("请先修改以下用户主机构后, 再删除机构: " + " " + entry.getKey()));
                PtyUser userUpdate = new PtyUser();
                userUpdate.setUserCode(entry.getKey());
                userUpdate.setMainOrgid(orgUser.getOrgId());
                // The new main org is written both to the user row and to the grant row flagged
                // "Y". The old main grant is not touched here; deletesOrg removes grants of the
                // deleted orgs afterwards.
                ptyUserDao.updateMainOrgByUserCode(userUpdate);
                PtyOrgUser orgUserUpdate = new PtyOrgUser();
                orgUserUpdate.setOrgId(orgUser.getOrgId());
                orgUserUpdate.setUserCode(entry.getKey());
                orgUserUpdate.setIsMain("Y");
                orgUserUpdate.setFiscal(orgDeleteQo.getFiscal());
                ptyOrgUserDao.updateMainOrg(orgUserUpdate);
            }
        }

    }

    /**
     * Pages the org list, then loads positions in a separate, unpaged query and copies into each
     * page row the first position whose orgId matches.
     */
    public PageResult<PtyOrgPositionVo> orgPositionPage(PtyOrgUser orgUser) {
        PageInfo<PtyOrgPositionVo> pageInfo = PageHelper.startPage(orgUser.getPageIndex(), orgUser.getPageSize())
                .doSelectPageInfo(() -> ptyOrgDao.orgPositionPage(orgUser));

        if (pageInfo.getTotal() > 0) {
            List<PtyOrgPositionVo> list = pageInfo.getList();
            // Position lookups run only when the page has rows; each row scans the whole position
            // list, so the cost grows with page size times position count.
            List<PtyOrgPositionVo> orgPositionVoList = ptyOrgDao.orgPosition(orgUser);
            list.forEach(vo -> {
                Optional<PtyOrgPositionVo> find = orgPositionVoList.stream()
                        .filter(o -> vo.getOrgId().equals(o.getOrgId()))
                        .findFirst();
                if (find.isPresent()) {
                    vo.setPositionId(find.get().getPositionId());
                    vo.setPositionCode(find.get().getPositionCode());
                    vo.setPositionName(find.get().getPositionName());
                    vo.setMofDivCode(find.get().getMofDivCode());
                }
            });
        }

        return new PageResult().setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    /**
     * Returns the division's org tree for the fiscal year without the user's main org, taken from
     * the first "Y" grant. The grant lookup sets no fiscal year; with no main grant the full tree
     * is returned.
     */
    public List<OrgTree> orgListExcludeMajor(String fiscal, String userCode, String mofDivCode) {
        OrgTree org = new OrgTree();
        org.setAppId(DEFAULT_ORG_APP_ID);
        org.setFiscal(Integer.parseInt(fiscal));
        org.setMofDivCode(mofDivCode);
        List<OrgTree> orgTrees = ptyOrgDao.selectOrgTreeList(org);
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(userCode);
        ptyOrgUser.setIsMain("Y");
        ptyOrgUser.setMofDivCode(mofDivCode);
        List<PtyOrgUser> findMajorList = ptyOrgUserDao.select(ptyOrgUser);
        // 如果有主机构, 说明这个机构信息需要排除
        if (!findMajorList.isEmpty()) {
            PtyOrgUser majorOrgUser = findMajorList.get(0);
            return orgTrees.stream().filter(orgTree -> !orgTree.getId().equals(majorOrgUser.getOrgId())).collect(Collectors.toList());
        }
        return orgTrees;
    }

    /**
     * Keeps only the tree nodes the user holds grants for in that fiscal year and division; a user
     * with no grants gets an empty list, not the full tree.
     */
    public List<OrgTree> orgListForUser(String fiscal, String userCode, String mofDivCode) {

        OrgTree org = new OrgTree();
        org.setAppId(DEFAULT_ORG_APP_ID);
        org.setFiscal(Integer.parseInt(fiscal));
        org.setMofDivCode(mofDivCode);
        List<OrgTree> orgTrees = ptyOrgDao.selectOrgTreeList(org);
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(userCode);
        ptyOrgUser.setFiscal(Integer.parseInt(fiscal));
        ptyOrgUser.setMofDivCode(mofDivCode);
        List<PtyOrgUser> orgUserList = ptyOrgUserDao.select(ptyOrgUser);
        if (!orgUserList.isEmpty()) {
            List<String> orgIdList = orgUserList.stream().map(PtyOrgUser::getOrgId).collect(Collectors.toList());
            return orgTrees.stream().filter(orgTree -> orgIdList.contains(orgTree.getId())).collect(Collectors.toList());
        }
        return Lists.newArrayList();
    }

    /**
     * Converts the user's orgs into view objects by copying matching properties one row at a time.
     */
    public List<PtyOrgVo> orgListByUser(PtyOrg org) {
        List<PtyOrg> ptyOrgs = ptyOrgDao.selectByUser(org);
        List<PtyOrgVo> orgVoList = new ArrayList<>();
        ptyOrgs.forEach(ptyOrg -> {
            PtyOrgVo ptyOrgVo = new PtyOrgVo();
            BeanUtils.copyProperties(ptyOrg,ptyOrgVo);
            orgVoList.add(ptyOrgVo);
        });
        return orgVoList;
    }

    @Override
    public List<OrgUserVo> selectOrgUserVoTree(Integer fiscal, String mofDivCode) {
        PtyOrg org = new PtyOrg();
        org.setFiscal(fiscal);
        org.setMofDivCode(mofDivCode);
        return ptyOrgDao.selectOrgUserVoTree(org);
    }

    public List<OrgUserVo> selectOrgUserVoTree(Integer fiscal) {
        return this.selectOrgUserVoTree(fiscal,"87");
    }

    @Override
    public PtyOrgVo getOrgInfo(PtyOrg ptyOrg) {
        // Runs the same DAO query as selectOrgByCode.
        return ptyOrgDao.selectOrgByCode(ptyOrg);
    }

    /**
     * Builds the delete keys for mapping rows: one MadAfaOrg per org id, all with the same fiscal
     * year.
     */
    private List<MadAfaOrg> convertAfaOrgList(List<String> afaOrgList , Integer fiscal) {
        List<MadAfaOrg> madAfaOrgList = new ArrayList<>();
        afaOrgList.forEach(orgId -> {
            MadAfaOrg madAfaOrg = new MadAfaOrg();
            madAfaOrg.setOrgId(orgId);
            madAfaOrg.setFiscal(fiscal);
            madAfaOrgList.add(madAfaOrg);
        });
        return madAfaOrgList;
    }

    /**
     * Replaces the non-main org grants of the given users with the given org list, prunes each
     * user's stored default org when it falls outside that list, and writes one audit log row per
     * user. Returns false without writing when the org list or the user list is null or empty.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @CacheEvict(value = "mad_cache", allEntries = true)
    public Boolean authorization(PtyOrgUser orgUser) {
        List<String> orgIdList = orgUser.getOrgIds();
        List<String> userCodesList = orgUser.getUserCodes();
        if (orgUser.getOrgIds() != null && orgUser.getOrgIds().size() > 0) {
            if (orgUser.getUserCodes() != null && orgUser.getUserCodes().size() > 0) {
                List<PtyUser> ptyUserList = new ArrayList<>();
                if (userCodesList != null && userCodesList.size() > 0) {
                    ptyUserList = ptyUserDao.selectByUserCodes(userCodesList , orgUser.getMofDivCode());
                }
                List<String> msg = new ArrayList<>();
                // Every user must already have a main org; users without one are listed as "code
                // name" and the whole grant is refused.
                for (PtyUser ptyuser : ptyUserList) {
                    if (ObjectUtils.isEmpty(ptyuser.getMainOrgid())) {
                        String str = ptyuser.getUserCode() + " " + ptyuser.getUserName();
                        msg.add(str);
                    }
                }
                if (msg.size() > 0) {
                    throw new ValidateException("用户 : [" + StringUtils.strip(msg.toString(), "[]") + "]无主机构,不允许授权从机构");
                }


                // Existing grants matching orgUser are deleted first, so the insert below leaves
                // exactly the given orgs (minus the main org) granted.
                ptyOrgUserDao.delJurisOrg(orgUser);
                // No value here can be empty, because users without a main org were rejected
                // above; Collectors.toMap would reject a null value and also throws on a repeated
                // user code.
                Map<String, String> userCodeMainOrgIdMap = ptyUserList.stream().collect(Collectors.toMap(PtyUser::getUserCode, PtyUser::getMainOrgid));
                userCodesList.forEach(userCode -> {
                    List<PtyOrgUser> insertOrgUserList = Lists.newArrayList();
                    orgIdList.forEach(orgId -> {
                        // A user's main org is not inserted again as a non-main grant. User codes
                        // not returned by the user query have no map entry, so all orgs are
                        // inserted for them.
                        if (orgId.equals(userCodeMainOrgIdMap.get(userCode))) {
                            return;
                        }
                        PtyOrgUser insert = new PtyOrgUser();
                        insert.setRelatId(IDGenerator.id());
                        insert.setOrgId(orgId);
                        insert.setUserCode(userCode);
                        insert.setIsMain("N");
                        insert.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                        insert.setMofDivCode(orgUser.getMofDivCode());
                        insert.setFiscal(orgUser.getFiscal());
                        insertOrgUserList.add(insert);
                    });
                    if (CollectionUtil.isNotEmpty(insertOrgUserList)) {
                        ptyOrgUserDao.insertBatch(insertOrgUserList);
                    }
                    //默认单位不在授权范围内时删除
                    PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
                    paUserPageCustom.setCustomType("DEFAULT_ORG_ACB");
                    paUserPageCustom.setPageId("DEFAULT_ORG_ACB");
                    paUserPageCustom.setFiscal(orgUser.getFiscal());
                    paUserPageCustom.setUserCode(userCode);
                    paUserPageCustom.setMofDivCode(orgUser.getMofDivCode());
                    paUserPageCustom = paUserPageCustomService.get(paUserPageCustom);
                    if (Objects.nonNull(paUserPageCustom)) {
                        PtyOrg ptyOrg = selectByOrgCode(paUserPageCustom.getAgyCode(), orgUser.getMofDivCode());
                        // The preference is deleted when its org code no longer resolves in the
                        // division or its org id is not among the orgs just granted.
                        if (Objects.isNull(ptyOrg) || !orgIdList.contains(ptyOrg.getOrgId())) {
                            paUserPageCustomService.del(paUserPageCustom);
                        }
                    }
                });
                List<PtyAuthLog> authLogList = recordLog(orgUser);
                if (authLogList != null && authLogList.size() > 0) {
                    PtyAuthLog ptyAuthLog = authLogList.get(0);
                    // Every log row carries the same description, so checking the first is enough;
                    // above 20000 characters the rows are inserted one by one instead of in one
                    // batch.
                    if (ptyAuthLog.getAuthDescribe().length() > 20000) {
                        for (PtyAuthLog authLog : authLogList) {
                            ptyAuthLogDao.insert(authLog);
                        }
                    } else {
                        ptyAuthLogDao.insertBatch(authLogList);
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Returns grant rows matching the fields set on the query object.
     */
    @Override
    public List<PtyOrgUser> getOrgAuth(PtyOrgUser ptyOrgUser) {
        List<PtyOrgUser> ptyOrgUserList = ptyOrgUserDao.select(ptyOrgUser);
        return ptyOrgUserList;
    }

    /**
     * Delegates with the division code "87"; the optional fiscal argument is passed on as given.
     */
    public OrgWithParent getOrgWithParent(String username, Integer... fiscal) {
        return getOrgWithParent(username, "87", fiscal);
    }

    /**
     * Collects the ancestors of every org granted to the user. The fiscal year is the first vararg
     * when one is given, otherwise the current calendar year. The result holds those ancestors as
     * the org list and the user's own grants as the org-user list.
     */
    public OrgWithParent getOrgWithParent(String username, String mofDivCode, Integer... fiscal) {
        OrgTree org = new OrgTree();
        if(fiscal!=null&&fiscal.length>0){
            org.setFiscal(fiscal[0]);
        }else{
            org.setFiscal(LocalDate.now().getYear());
        }
        org.setMofDivCode(mofDivCode);
        List<OrgTree> orgTrees = ptyOrgDao.selectOrgTreeList(org);
        ArrayList<PtyOrg> allList = new ArrayList<>();
        // Flattens the tree nodes into PtyOrg objects carrying id, parent id, code, division and
        // name, so findParentOrg can walk up by id.
        orgTrees.forEach(orgTree -> {
            PtyOrg ptyOrg = new PtyOrg();
            ptyOrg.setOrgId(orgTree.getId());
            ptyOrg.setParentOrgId(orgTree.getPid());
            ptyOrg.setOrgCode(orgTree.getCode());
            ptyOrg.setMofDivCode(orgTree.getMofDivCode());
            ptyOrg.setOrgName(orgTree.getName());
            allList.add(ptyOrg);
        });
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setUserCode(username);
        Integer transYear = LocalDate.now().getYear();
        // ObjectUtils.isEmpty treats both a null array and an empty array as empty, matching the
        // null and length check used above.
        if(!ObjectUtils.isEmpty(fiscal)){
            transYear = fiscal[0];
        }
        ptyOrg.setFiscal(transYear);
        ptyOrg.setMofDivCode(mofDivCode);
        List<PtyOrg> ptyOrgUserList = ptyOrgDao.selectByUser(ptyOrg);
        // The set removes ancestors shared by several granted orgs, using PtyOrg's equals and
        // hashCode.
        Set<PtyOrg> ptyOrgSet = new HashSet<>();
        ptyOrgUserList.forEach(userOrg -> {
            if (StringUtils.isNotEmpty(userOrg.getParentOrgId())) {
                findParentOrg(userOrg.getParentOrgId(), allList, ptyOrgSet);
            }
        });
        OrgWithParent orgWithParent = new OrgWithParent();
        orgWithParent.setOrgList(new ArrayList<>(ptyOrgSet));
        orgWithParent.setOrgUserList(ptyOrgUserList);
        return orgWithParent;
    }

    /**
     * Returns every descendant of the given org code, found through parent org codes across the
     * rows listAllOrg returns; the org itself is not included.
     */
    public List<PtyOrgVo> listOrgSubordinate(PtyOrg ptyOrg) {
        List<PtyOrg> allList = ptyOrgDao.listAllOrg(ptyOrg);
        Set<PtyOrg> orgSet = new HashSet<>();
        findChildrenOrg(ptyOrg.getOrgCode(), allList, orgSet);
        ArrayList<PtyOrgVo> orgVoList = new ArrayList<>();
        orgSet.forEach(org -> {
            PtyOrgVo vo = new PtyOrgVo();
            BeanUtils.copyProperties(org, vo);
            orgVoList.add(vo);
        });
        return orgVoList;
    }

    /**
     * 递归查询父机构
     */
    private Set<PtyOrg> findParentOrg(String parentOrgId, List<PtyOrg> allList, Set<PtyOrg> orgSet) {
        // Linear search by org id, then recursion on the found parent's own parent id; the walk
        // stops at a missing parent or an empty parent id. Example: with C→B→A, starting from B's
        // id adds B and then A.
        Optional<PtyOrg> find = allList.stream()
                .filter(ptyOrg -> parentOrgId.equals(ptyOrg.getOrgId()))
                .findFirst();
        PtyOrg parent = find.orElse(null);
        if (parent != null) {
            orgSet.add(parent);
            if (StringUtils.isNotEmpty(parent.getParentOrgId())) {
                findParentOrg(parent.getParentOrgId(), allList, orgSet);
            }
        }
        return orgSet;
    }

    /**
     * 递归查询子机构
     */
    private Set<PtyOrg> findChildrenOrg(String parentOrgCode, List<PtyOrg> allList, Set<PtyOrg> orgSet) {
        // Depth-first: the direct children, matched by parentOrgCode, are added and each child is
        // searched in turn; a code with no children ends that branch.
        List<PtyOrg> childrenList = allList.stream()
                .filter(ptyOrg -> parentOrgCode.equals(ptyOrg.getParentOrgCode()))
                .collect(Collectors.toList());
        if (!childrenList.isEmpty()) {
            orgSet.addAll(childrenList);
            childrenList.forEach(ptyOrg -> findChildrenOrg(ptyOrg.getOrgCode(), allList, orgSet));
        }
        return orgSet;
    }

    /**
     * 记录授权日志
     */
    private List<PtyAuthLog> recordLog(PtyOrgUser orgUser) {
        // Builds one log row per user found, all with the same operator, time and description.
        List<String> userCodes = orgUser.getUserCodes();

        List<String> orgIds = orgUser.getOrgIds();
        // 查询用户信息
        List<PtyUser> ptyUserList = ptyUserDao.selectByUserCodes(userCodes , orgUser.getMofDivCode());
        // 查询机构名称
        List<PtyOrg> ptyOrgList = ptyOrgDao.selectByIds(orgIds);
        List<PtyAuthLog> ptyAuthLogList = new ArrayList<>();
        // The time is formatted once so every row of one grant carries the same operation time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = df.format(new Date());
        List<String> orgCodeNameList = new ArrayList<>();
        ptyOrgList.forEach(org -> {
            String orgCodeName = org.getOrgCode() + " " + org.getOrgName();
            orgCodeNameList.add(orgCodeName);
        });
        ptyUserList.forEach(user -> {
            PtyAuthLog auth = new PtyAuthLog();
            auth.setLogId(IDGenerator.id());
            auth.setOperatorCode(orgUser.getCreateUserCode());
            auth.setOperatorName(orgUser.getCreateUserName());
            auth.setUserCode(user.getUserCode());
            auth.setMofDivCode(user.getMofDivCode());
            auth.setUserName(user.getUserName());
            // The description lists each granted org as "code name", joined by ", ", e.g. orgs 001
            // A and 002 B give "授权机构 : 001 A, 002 B".
            String authDescribe = "授权机构 : " + StringUtils.strip(orgCodeNameList.toString(), "[]");
            auth.setAuthDescribe(authDescribe);
            auth.setOperatTime(createTime);

            ptyAuthLogList.add(auth);
        });
        return ptyAuthLogList;
    }

    @Override

    public List<PtyOrg> getOrgCodeList(List<String> list) {
        List<List<String>> lists = new ArrayList<>();
        //机构编码超过1000个时按每批1000个分批查询
        if(list.size() > 1000){
            int subSize =1000;
            int subCount=list.size();
            // Rounds the chunk count up: 2500 codes give 2500/1000 = 2 plus 1 for the remainder
            // 500, so 3 chunks.
            int subPageTotal=subCount / subSize+(subCount % subSize > 0 ? 1 : 0);
            int len=subPageTotal-1;
            for(int i=0;i<=len;i++){
                int fromIndex=i*subSize;
                // The last chunk ends at the list size, so 2500 codes give [0,1000), [1000,2000)
                // and [2000,2500); subList returns views onto the caller's list.
                int toIndex=i==len?subCount:(i+1)*subSize;
                List<String> subList =  list.subList(fromIndex, toIndex);
                lists.add(subList);
            }
        }else{
            lists.add(list);
        }
        return ptyOrgDao.selectCodes(lists);
    }

    @Override
    public PtyOrgVo selectOrgByCode(PtyOrg query) {
        return ptyOrgDao.selectOrgByCode(query);
    }

    @Override
    public List<PtyOrg> selectByUser(PtyOrg query) {
        return ptyOrgDao.selectByUser(query);
    }

    @Override
    public List<PtyOrg> select(PtyOrg ptyOrg) {
        return ptyOrgDao.select(ptyOrg);
    }

    @Override
    public PtyOrg selectByOrgId(String orgId) {
        return ptyOrgDao.selectById(orgId);
    }

    @Override
    public PtyOrg selectByOrgCode(String orgCode) {
        // Looks up by code in division "87" only.
        return selectByOrgCode(orgCode , "87");
    }


    @Override
    public PtyOrg selectByOrgCode(String orgCode , String mofDivCode) {
        PtyOrgQo orgQo = new PtyOrgQo();
        orgQo.setOrgCode(orgCode);
        orgQo.setMofDivCode(mofDivCode);
        return ptyOrgDao.selectByCode(orgQo);
    }

    /**
     * Builds the data and header for an org Excel export filtered by org id, org type, fiscal year
     * and division. Two value sets supply code-to-label maps for agency and industry types, and
     * every column gets a two-level header whose top cell describes the filter. The incoming
     * conditionHead value is replaced before use.
     */
    public Map<String, Object> dealOrgExcel(String conditionHead, String orgId, String orgType, Integer fiscal, String mofDivCode) {

        PaValset paValset = new PaValset();
        paValset.setFiscal(fiscal);
        paValset.setValsetCode("INDUSTRY_TYPE");
        paValset.setMofDivCode(mofDivCode);
        List<PaValset> IndustryTypes = paValsetService.selectByValsetCode(paValset);
        // Collectors.toMap throws IllegalStateException if a value set returns the same valCode
        // twice.
        Map<String, String> industryTypeMap = IndustryTypes.stream().collect(Collectors.toMap(PaValset::getValCode, PaValset::getVal));
        paValset.setValsetCode("AGENCY_TYPE_CODE");
        List<PaValset> agencyTypeCodes = paValsetService.selectByValsetCode(paValset);
        Map<String, String> agencyTypeMap = agencyTypeCodes.stream().collect(Collectors.toMap(PaValset::getValCode, PaValset::getVal));

        HashMap<String, Object> map = new HashMap<>();
        PtyOrgQo ptyOrgQo = new PtyOrgQo();
        ptyOrgQo.setOrgType(orgType);
        ptyOrgQo.setOrgId(orgId);
        ptyOrgQo.setFiscal(fiscal);
        ptyOrgQo.setMofDivCode(mofDivCode);
        // Calls the same query as orgPage, but without PageHelper, so all matching rows are
        // exported.
        List<PtyOrgVo> ptyOrgVos = ptyOrgDao.selectOrgPage(ptyOrgQo);

        List<ExcelForOrg> excelForOrgs = new ArrayList<>();
        ptyOrgVos.forEach(org -> {
            ExcelForOrg excelForOrg = new ExcelForOrg();
            BeanUtils.copyProperties(org, excelForOrg);
            // An unmapped agency type code is shown as "其他"; an unmapped industry type is left
            // null.
            excelForOrg.setOrgType(agencyTypeMap.get(excelForOrg.getOrgType()) == null ? "其他" : agencyTypeMap.get(excelForOrg.getOrgType()));
            excelForOrg.setIndustryType(industryTypeMap.get(excelForOrg.getIndustryType()));
            excelForOrgs.add(excelForOrg);
        });
        map.put("data", excelForOrgs);


        StringBuilder sb = new StringBuilder();
        sb.append("机构编码：");
        // The filter summary reads, for example, "机构编码：所有,机构类型：所有" when neither filter is set; a
        // set org id is replaced by that org's code.
        if (StringUtil.isNotEmpty(orgId)) {
            PtyOrg ptyOrg = orgService.selectByOrgId(orgId);
            sb.append(ptyOrg.getOrgCode());
        } else {
            sb.append("所有");
        }
        sb.append(",机构类型：");
        if (StringUtil.isNotEmpty(orgType)) {
            sb.append(agencyTypeMap.get(orgType));
        } else {
            sb.append("所有");
        }
        conditionHead = sb.toString();
        // Four columns share the summary as their top header cell, above code, name, type and
        // industry.
        List<List<String>> headList = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        head0.add(conditionHead);
        head0.add("机构编码");
        List<String> head1 = new ArrayList<>();
        head1.add(conditionHead);
        head1.add("机构名称");
        List<String> head2 = new ArrayList<>();
        head2.add(conditionHead);
        head2.add("机构类型");
        List<String> head3 = new ArrayList<>();
        head3.add(conditionHead);
        head3.add("行业类型");
        headList.add(head0);
        headList.add(head1);
        headList.add(head2);
        headList.add(head3);
        map.put("head", headList);
        return map;
    }

    public List<OrgTree> selectOrgTreeListByPid(String parentOrgId, Integer fiscal) {
        return ptyOrgDao.selectOrgTreeListByPid(parentOrgId, fiscal);
    }

    /**
     * Delegates with division code "87"; returns the count of orgs with this name.
     */
    public Integer orgNameOnly(String orgName) {
        return orgNameOnly(orgName , "87");
    }

    @Override
    public Integer orgNameOnly(String orgName , String mofDivCode) {
        PtyOrgQo qo = new PtyOrgQo();
        qo.setOrgName(orgName);
        qo.setMofDivCode(mofDivCode);
        return ptyOrgDao.orgNameOnly(qo);
    }

    public PtyOrg getLastByParentOrgId(String parentOrgId) {
        return ptyOrgDao.getLastByParentOrgId(parentOrgId);
    }

    /**
     * Delegates with division code "87", which the overload below does not use in any query.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean deleteOrgList(List<String> orgIds, Integer fiscal) {
        return deleteOrgList(orgIds , fiscal , "87");
    }

    /**
     * Deletes exactly the given orgs, with no descendant search, account-book check or main-org
     * reassignment. Mapping rows for the fiscal year and unit-admin role rows are removed, the org
     * rows are removed only when no mapping rows remain, and grants for the fiscal year are
     * removed.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean deleteOrgList(List<String> orgIds, Integer fiscal , String mofDivCode) {

        ArrayList<String> orgIdListc = new ArrayList<>();
        orgIdListc.addAll(orgIds);
        List<String> listAllDistinct = orgIdListc.stream().distinct().collect(Collectors.toList());
        //删除机构与机构对应关系表数据
        madAfaOrgDao.deleteSelected(convertAfaOrgList(listAllDistinct, fiscal));
        //删除单位管理员角色权限信息（afa_unit_org_role与afa_unit_role_func）
        unitSystemAdminDao.deleteUnitOrgRoleFunc(listAllDistinct, "afa_unit_org_role", "org_id");
        unitSystemAdminDao.deleteUnitOrgRoleFunc(listAllDistinct, "afa_unit_role_func", "org_id");
        //查询机构与机构对应关系表，没有数据才删机构信息
        List<MadAfaOrg> madAfaOrgs = madAfaOrgDao.listByOrgIds(listAllDistinct);
        //删除机构信息
        if (madAfaOrgs == null || madAfaOrgs.size() == 0) {
            ptyOrgDao.deleteBatch(listAllDistinct);
        }
        //删除机构授权信息
        ptyOrgUserDao.deleteBatch(listAllDistinct, fiscal);
        return true;
    }

    /**
     * Removes mapping rows for the fiscal year and, when none remain for any of the ids, the org
     * rows; grants and unit-admin role rows are left in place.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean deleteOrg(List<String> orgIds, Integer fiscal) {
        ArrayList<String> orgIdListc = new ArrayList<>();
        orgIdListc.addAll(orgIds);
        List<String> listAllDistinct = orgIdListc.stream().distinct().collect(Collectors.toList());
        //删除机构与机构对应关系表数据
        madAfaOrgDao.deleteSelected(convertAfaOrgList(listAllDistinct, fiscal));
        //对应关系表没有数据时删除机构信息
        List<MadAfaOrg> madAfaOrgs = madAfaOrgDao.listByOrgIds(listAllDistinct);
        if(madAfaOrgs == null || madAfaOrgs.size() == 0){
            ptyOrgDao.deleteBatch(listAllDistinct);
        }

        return true;
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean logicDeleteOrg(List<String> orgIds, Integer fiscal) {
        ArrayList<String> orgIdListc = new ArrayList<>();
        orgIdListc.addAll(orgIds);
        List<String> listAllDistinct = orgIdListc.stream().distinct().collect(Collectors.toList());
        MadAfaOrg madAfaOrg = new MadAfaOrg();
        PtyOrg ptyOrg = new PtyOrg();
        for(String orgid : listAllDistinct){
            madAfaOrg.setAfaOrgId(orgid);
            madAfaOrg.setIsEnabled(Boolean.FALSE);
            madAfaOrg.setFiscal(fiscal);
            madAfaOrgDao.updateByOrg(madAfaOrg);
            ptyOrg.setOrgId(orgid);
            ptyOrg.setIsDelete("1");
            ptyOrgDao.updateById(ptyOrg);
        }
        return true;
    }

    /**
     * Delegates with division code "87".
     */
    public List<PtyOrg> selectByOrgCodes(List<String> orgCodes) {
        return selectByOrgCodes(orgCodes , "87");
    }

    public List<PtyOrg> selectByOrgCodes(List<String> orgCodes , String mofDivCode) {
        return ptyOrgDao.selectByOrgCodes(orgCodes , mofDivCode);
    }
}
