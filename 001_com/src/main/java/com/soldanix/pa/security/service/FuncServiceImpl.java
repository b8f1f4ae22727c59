/*
 * Manages application and function entries and the roles' grants on them, working through several
 * DAOs. Applications and functions share one code space: add rejects a code already used in either
 * table, and get and update look in the application table first and fall back to the function
 * table. Tree listings return one flat list of application and function nodes linked by id and
 * pid, under a synthetic root with id "00". Role grants are reconciled by authRoleResource, which
 * diffs the requested functions against the stored grants, inserts new function and resource
 * grants and deletes dropped ones; authPublishMenu calls it once per role through the Spring
 * proxy. Most methods that change grants or delete entries evict the whole login_menu cache.
 */
package com.soldanix.pa.security.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.soldanix.pa.security.api.FuncService;
import com.soldanix.pa.security.dao.PtyAppFunctionDao;
import com.soldanix.pa.security.dao.PtyAppMenuDao;
import com.soldanix.pa.security.dao.PtyAppResourceDao;
import com.soldanix.pa.security.dao.PtyApplicationDao;
import com.soldanix.pa.security.dao.PtyAuthFunctionDao;
import com.soldanix.pa.security.dao.PtyAuthResourceDao;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.UnitSystemAdminDao;
import com.soldanix.pa.security.entity.PtyAppFunction;
import com.soldanix.pa.security.entity.PtyAppResource;
import com.soldanix.pa.security.entity.PtyApplication;
import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.qo.PtyOrgQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import com.soldanix.pa.security.entity.vo.AppFunctionTree;
import com.soldanix.pa.security.entity.vo.PtyAppFunctionVo;
import com.soldanix.pa.security.entity.vo.PtyAuthFunctionVo;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.SpringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class FuncServiceImpl implements FuncService {

    /**
     * Comma-separated application ids kept out of the function trees. The value is split on commas
     * without trimming, so spaces in the setting stay part of the ids.
     */
    @Value("${pty.security.function.exclude:00,01,02,11}")
    private String excludeStr;

    @Autowired
    private PtyAppFunctionDao functionDao;
    @Autowired
    private PtyAppResourceDao resourceDao;
    @Autowired
    private PtyApplicationDao applicationDao;
    @Autowired
    private PtyAuthFunctionDao authFunctionDao;
    @Autowired
    private PtyAuthResourceDao authResourceDao;

    @Autowired
    private UnitSystemAdminDao unitSystemAdminDao;
    @Autowired
    private PtyAppMenuDao menuDao;
    @Autowired
    private PtyOrgDao orgDao;
    @Autowired
    private CacheManager cacheManager;

    /**
     * Returns, in order, the synthetic root, the applications re-parented under it, then every
     * function. For a unit admin (sfAdminIn == 1) the org is looked up by agyCode and mofDivCode,
     * the role's function codes are loaded, and only nodes whose id is in that list are kept; a
     * null or empty list leaves the tree unfiltered.
     */
    public List<AppFunctionTree> funcTreeList(Integer sfAdminIn, String agyCode, String roleCode, String mofDivCode) {
        // 排除不作管理范围的应用
        List<String> excludeList = Arrays.asList(excludeStr.split(","));
        // 查询所有应用
        List<AppFunctionTree> applicationTreeList = applicationDao.selectAppTree(excludeList);
        // 查询所有的功能（包括菜单和资源）
        AppFunctionTree function = new AppFunctionTree();
        function.setExcludeList(excludeList);
        List<AppFunctionTree> functionTreeList = functionDao.selectFuncTreeList(function);

        List<AppFunctionTree> treeList = new ArrayList<>();

        // 手动增加应用功能列表
        treeList.add(buildDefaultAppFunctionTree(applicationTreeList, "应用功能列表"));

        treeList.addAll(applicationTreeList);

        // 手动增加应用下功能列表（包括菜单和资源）
        treeList.addAll(functionTreeList);
        // The null check comes first because comparing the Integer with 1 unboxes it.
        if (sfAdminIn != null && sfAdminIn == 1) {//单位管理员
            PtyOrgQo orgQo = new PtyOrgQo();
            orgQo.setOrgCode(agyCode);
            orgQo.setMofDivCode(mofDivCode);
            PtyOrg ptyOrg = orgDao.selectByCode(orgQo);
            String orgId = ptyOrg.getOrgId();
            UnitRoleFuncQo unitRoleFuncQo = new UnitRoleFuncQo(orgId, roleCode);
            List<String> funcCodeList = unitSystemAdminDao.selUnitRoleFunc(unitRoleFuncQo);//单位系统角色功能列表
            if(CollectionUtil.isNotEmpty(funcCodeList)){
                // The filter checks every node, including the "00" root and the application nodes,
                // so they stay only if their ids appear in the role's function list.
                treeList.removeIf(info -> !funcCodeList.contains(info.getId()));//功能按树的格式返回
            }
        }
        return treeList;
    }

    @Override
    public PtyAppFunctionVo get(PtyAppFunction function) {
        PtyApplication application = applicationDao.selectById(function.getFuncCode());
        PtyAppFunctionVo functionVo = new PtyAppFunctionVo();
        if(application != null) {
            functionVo.setFuncCode(application.getAppId());
            functionVo.setFuncName(application.getAppName());
            functionVo.setFuncType("common");
            functionVo.setIsDisable("0");
            functionVo.setIsAuthorize("0");
            functionVo.setFuncDesc(application.getAppDesc());
        } else {
            PtyAppFunction functionRecord = functionDao.selectById(function.getFuncCode());
            if(functionRecord != null) {
                BeanUtils.copyProperties(functionRecord, functionVo);
            }
        }
        return functionVo;
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean add(PtyAppFunction function) {
        long currentTimeMillis = System.currentTimeMillis();
        function.setCreateTime(new Timestamp(currentTimeMillis));
        function.setLastModifyTime(String.valueOf(currentTimeMillis));
        setDefaultValue(function);
        // Checking both tables keeps one code from naming both an application and a function,
        // which get and update rely on when they choose a table.
        if(applicationDao.selectById(function.getFuncCode()) != null || functionDao.selectById(function.getFuncCode()) != null) {
            throw new ValidateException("功能编码重复");
        }
        if(StringUtils.isEmpty(function.getAppId())) {
            applicationDao.insert(convertToApplication(function));
        } else {
            // 生成功能序列
            generateFunctionSequence(function);
            functionDao.insert(function);
        }
        return true;
    }

    @CacheEvict(value = "login_menu", allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean update(PtyAppFunction function) {
        function.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        PtyApplication application = applicationDao.selectById(function.getFuncCode());
        if(application != null) {
            applicationDao.updateById(convertToApplication(function));
        } else {

            functionDao.updateById(function);
        }
        return true;
    }

    /**
     * Delegates with the fixed division code "87".
     */
    public List<AppFunctionTree> listByUser(String userCode) {
        return listByUser(userCode, "87");
    }

    /**
     * Loads the user's functions, then the applications they belong to, and returns applications
     * before functions. appIdList is passed to the DAO as collected, with repeats. The application
     * query is skipped when the user has no functions.
     */
    public List<AppFunctionTree> listByUser(String userCode, String mofDivCode) {
        List<AppFunctionTree> functionTreeList = functionDao.selectTreeByUser(userCode, mofDivCode);
        // 功能关联到应用，所有还要去查询对应的应用
        List<String> appIdList = functionTreeList.stream().map(AppFunctionTree::getAppId).collect(Collectors.toList());
        List<AppFunctionTree> applicationTreeList = new ArrayList<>();
        // 查询应用
        if(!appIdList.isEmpty()) {
            applicationTreeList = applicationDao.selectIncludeAppTree(appIdList);
        }
        List<AppFunctionTree> treeList = new ArrayList<>();
        treeList.addAll(applicationTreeList);
        treeList.addAll(functionTreeList);
        return treeList;
    }

    @Override
    public List<String> listByRole(String roleCode, Integer fiscal) {
        PtyAuthFunction authFunction = new PtyAuthFunction();
        authFunction.setPartyCode(roleCode);
        authFunction.setFiscal(fiscal);
        List<PtyAuthFunction> authFunctionList = authFunctionDao.select(authFunction);
        return authFunctionList.stream().map(PtyAuthFunction::getFuncCode).collect(Collectors.toList());
    }

    @Override
    @CacheEvict(value = "login_menu", allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean authRoleResource(PtyAuthFunctionVo authFunctionVo) {
        List<PtyAuthFunction> functionList = authFunctionVo.getFunctionList();
        // 根据角色查询数据库已经赋权的功能
        PtyAuthFunction authFunctionQuery = new PtyAuthFunction();
        authFunctionQuery.setPartyCode(authFunctionVo.getRoleCode());
        authFunctionQuery.setFiscal(authFunctionVo.getFiscal());
        List<PtyAuthFunction> funcRecordList = selectAuthFunction(authFunctionQuery);
        // The overlap is computed on a copy so that functionList keeps every requested entry until
        // the removeAll below subtracts the overlap from it.
        List<PtyAuthFunction> authFuncListCopy = (List<PtyAuthFunction>) PropertyUtil.deepCopy(new ArrayList<>(functionList));
        authFuncListCopy.retainAll(funcRecordList);
        List<PtyAuthFunction> addAuthFuncList = new ArrayList<>();
        // 筛选需要新增功能权限
        functionList.removeAll(authFuncListCopy);

        // 新增角色被赋权的功能
        if (!functionList.isEmpty()) {
            // Each new grant row is built fresh, with party type "role" and the VO's role, creator
            // and fiscal year; only funcCode and appId come from the requested entry.
            functionList.forEach(ptyAuthFunction -> {
                PtyAuthFunction authFunction = new PtyAuthFunction();
                authFunction.setPartyCode(authFunctionVo.getRoleCode());
                authFunction.setPartyType("role");
                authFunction.setFuncCode(ptyAuthFunction.getFuncCode());
                authFunction.setCreateUser(authFunctionVo.getCreateUserCode());
                authFunction.setAppId(ptyAuthFunction.getAppId());
                authFunction.setCreateTime(new Timestamp(System.currentTimeMillis()));
                authFunction.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                authFunction.setFiscal(authFunctionVo.getFiscal());
                addAuthFuncList.add(authFunction);
            });
            authFunctionDao.insertBatch(addAuthFuncList);
            // 处理与功能相关联的资源(过滤已赋权的资源)
            List<String> addFuncCodeList = addAuthFuncList.stream().map(PtyAuthFunction::getFuncCode).collect(Collectors.toList());
            List<PtyAppResource> resourceList = resourceDao.selectByFuncCodeList(addFuncCodeList);
            // Stays empty when the functions have no resources, and then the loop below adds
            // nothing.
            Map<String, PtyAuthResource> existMap = new HashMap<>(4);
            if (!resourceList.isEmpty()){
                List<PtyAuthResource> queryList = new ArrayList<>();
                resourceList.forEach(resource1 -> {
                    PtyAuthResource qo = new PtyAuthResource();
                    qo.setAppId(resource1.getAppId());
                    qo.setPartyCode(authFunctionVo.getRoleCode());
                    qo.setFuncCode(resource1.getFuncCode());
                    qo.setResourceCode(resource1.getResourceCode());
                    queryList.add(qo);
                });
                List<PtyAuthResource> authResourcesExistList = authResourceDao.selectExist(queryList);
                // The key joins the two codes, for example "F1" and "R2" give "F1R2".
                // Collectors.toMap throws IllegalStateException on a repeated key, which rolls
                // back the transaction.
                existMap = authResourcesExistList.stream().collect(Collectors.toMap(ar -> ar.getFuncCode() + ar.getResourceCode(), ar -> ar));
            }
            List<PtyAuthResource> addAuthResourceList = new ArrayList<>();
            for(PtyAppResource resource : resourceList) {
                if (existMap.get(resource.getFuncCode() + resource.getResourceCode()) == null){//数据不存在，进入新增
                    PtyAuthResource authResource = new PtyAuthResource();
                    // Each resource grant gets a new id from IDGenerator.
                    authResource.setResourceId(IDGenerator.id());
                    authResource.setPartyCode(authFunctionVo.getRoleCode());
                    authResource.setFuncCode(resource.getFuncCode());
                    authResource.setResourceCode(resource.getResourceCode());
                    authResource.setResourceName(resource.getResourceName());
                    authResource.setAppId(resource.getAppId());
                    authResource.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                    addAuthResourceList.add(authResource);
                }
            }
            if(!addAuthResourceList.isEmpty()) {
                authResourceDao.insertBatch(addAuthResourceList);
            }
        }
        // 筛选需要删除功能权限
        funcRecordList.removeAll(authFuncListCopy);
        if(!funcRecordList.isEmpty()) {
            authFunctionDao.deleteBatch(funcRecordList);
            // 处理与功能相关联的资源
            List<PtyAuthResource> resourceList = new ArrayList<>();
            funcRecordList.forEach(ptyAuthFunction -> {
                PtyAuthResource authResource = new PtyAuthResource();
                authResource.setFuncCode(ptyAuthFunction.getFuncCode());
                authResource.setPartyCode(authFunctionVo.getRoleCode());
                resourceList.add(authResource);
            });
            authResourceDao.deleteBatch(resourceList);
        }
        return true;
    }

    @Override
    @CacheEvict(value = "login_menu", allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean delete(List<String> funcCodeList) {
        functionDao.deleteByFuncCodeList(funcCodeList);
        menuDao.deleteByFuncCodeList(funcCodeList);
        applicationDao.deleteByFuncCodeList(funcCodeList);
        resourceDao.deleteByFuncCodeList(funcCodeList);
        authFunctionDao.deleteByFuncCodeList(funcCodeList);
        authResourceDao.deleteByFuncCodeList(funcCodeList);
        // 同步单位系统角色功能
        unitSystemAdminDao.deleteUnitOrgRoleFunc(funcCodeList, "afa_unit_role_func", "func_code");
        return true;
    }

    @Override
    @CacheEvict(value = "login_menu", allEntries = true)
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean deleteAuth(String roleCode, List<String> funcCodeList) {
        List<PtyAuthFunction> authFunctionList = new ArrayList<>();
        List<PtyAuthResource> authResourceList = new ArrayList<>();
        for(String funcCode : funcCodeList) {
            PtyAuthFunction ptyAuthFunction = new PtyAuthFunction();
            ptyAuthFunction.setPartyCode(roleCode);
            ptyAuthFunction.setFuncCode(funcCode);
            authFunctionList.add(ptyAuthFunction);
            PtyAuthResource ptyAuthResource = new PtyAuthResource();
            ptyAuthResource.setPartyCode(roleCode);
            ptyAuthResource.setFuncCode(funcCode);
            authResourceList.add(ptyAuthResource);
        }
        authFunctionDao.deleteBatch(authFunctionList);
        authResourceDao.deleteBatch(authResourceList);

        return true;
    }

    /**
     * The function code becomes the application id, and isOpen is always "1".
     */
    private PtyApplication convertToApplication(PtyAppFunction function) {
        PtyApplication application = new PtyApplication();
        application.setAppId(function.getFuncCode());
        application.setAppName(function.getFuncName());
        application.setIsOpen("1");
        application.setAppDesc(function.getFuncDesc());
        application.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        application.setIsDelete(function.getIsDelete());
        return application;
    }

    /**
     * A null or empty flag becomes "0"; values already set are kept.
     */
    private void setDefaultValue(PtyAppFunction function) {
        if (StringUtils.isEmpty(function.getIsMenu())) {
            function.setIsMenu("0");
        }
        if (StringUtils.isEmpty(function.getIsDisable())) {
            function.setIsDisable("0");
        }
        if (StringUtils.isEmpty(function.getIsDelete())) {
            function.setIsDelete("0");
        }
    }

    /**
     * Builds the sequence from the application down to the new function. For F3 under F2 under F1
     * in application APP, getParentFuncSeq returns "F3-F2-F1-APP" and the reversal gives
     * "APP-F1-F2-F3". A function with no parent gives "APP-F3".
     */
    private void generateFunctionSequence(PtyAppFunction function) {
        String funcSeq = function.getFuncCode();
        funcSeq = getParentFuncSeq(function, funcSeq);
        if(StringUtils.isNotEmpty(funcSeq)) {
            String[] arr = funcSeq.split("-");
            StringBuilder funcSq = new StringBuilder();
            // Joins the parts from last to first with a trailing "-", which the substring below
            // removes.
            for(int i = 0; i < arr.length; i++) {
                funcSq = funcSq.append(arr[arr.length - 1 - i]).append("-");
            }
            funcSeq = funcSq.toString();
            funcSeq = funcSeq.substring(0, funcSeq.length() -1);
        }
        function.setFuncSeq(funcSeq);
    }

    /**
     * Appends codes from the function upward. Each found parent adds its code, and the topmost
     * found ancestor adds its appId. If a named parent is missing, nothing is appended and the
     * sequence stays the function's own code.
     */
    private String getParentFuncSeq(PtyAppFunction function, String seq) {
        if(StringUtils.isNotEmpty(function.getParentFuncCode())) {
            PtyAppFunction parentF = new PtyAppFunction();
            parentF.setFuncCode(function.getParentFuncCode());
            PtyAppFunction parentFunc = functionDao.selectFunction(parentF);
            if(parentFunc != null) {
                seq = seq + "-" + function.getParentFuncCode();
                if(StringUtils.isNotEmpty(parentFunc.getParentFuncCode())) {
                    seq = getParentFuncSeq(parentFunc, seq);
                } else {
                    // The appId comes from the topmost ancestor, not from the new function.
                    seq = seq + "-" + parentFunc.getAppId();
                }
            }
        } else {
            seq = seq + "-" + function.getAppId();
        }
        return seq;
    }

    /**
     * Creates the root node with id "00" and an empty pid, and sets the pid of every node in
     * secondList to "00", changing the caller's nodes in place.
     */
    private AppFunctionTree buildDefaultAppFunctionTree(List<AppFunctionTree> secondList, String title) {
        AppFunctionTree appFunctionTree = new AppFunctionTree();
        appFunctionTree.setId("00");
        appFunctionTree.setName(title);
        appFunctionTree.setPid("");
        appFunctionTree.setIsDisable("0");
        secondList.forEach(functionTree -> functionTree.setPid(appFunctionTree.getId()));
        return appFunctionTree;
    }

    /**
     * Returns the count that functionDao.selectAppFunction gives for the function.
     */
    public int countAppFunction(PtyAppFunction function) {
        return functionDao.selectAppFunction(function);
    }

    @Override
    public List<PtyAuthFunction> selectAuthFunction(PtyAuthFunction authFunction) {
        return authFunctionDao.select(authFunction);
    }

    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public void authPublishMenu(List<String> roleCodeList, PtyAppFunction ptyAppFunction, String userCode, String userName) {
        FuncService proxyBean = SpringUtil.getBean(FuncService.class);

        // 排除不作管理范围的应用
        List<String> excludeList = Arrays.asList(excludeStr.split(","));
        // 查询所有的功能（包括菜单和资源）
        AppFunctionTree function = new AppFunctionTree();
        function.setExcludeList(excludeList);
        List<AppFunctionTree> functionTreeList = functionDao.selectFuncTreeList(function);
        // Collects the ancestors starting from the parent code, then adds the function itself.
        List<String> findFunctionCodeList = findFunctionCode(functionTreeList, ptyAppFunction.getParentFuncCode(), null);
        findFunctionCodeList.add(ptyAppFunction.getFuncCode());
        for (String roleCode : roleCodeList) {
            PtyAuthFunction authFunctionQuery = new PtyAuthFunction();
            authFunctionQuery.setPartyCode(roleCode);
            // The current year is used both to load the existing grants and as the fiscal year of
            // the reconcile call.
            authFunctionQuery.setFiscal(DateUtil.thisYear());
            List<PtyAuthFunction> functionList = selectAuthFunction(authFunctionQuery);
            // Existing grants are carried into the request, because authRoleResource deletes any
            // stored grant that is not requested.
            List<PtyAuthFunction> copyList =  PropertyUtil.deepCopyList(functionList);
            for (String functionCode : findFunctionCodeList) {
                PtyAuthFunction ptyAuthFunction = new PtyAuthFunction();
                ptyAuthFunction.setFuncCode(functionCode);
                // Added entries all get appId "12".
                ptyAuthFunction.setAppId("12");
                copyList.add(ptyAuthFunction);
            }
            PtyAuthFunctionVo authFunctionVo = new PtyAuthFunctionVo();
            authFunctionVo.setFiscal(DateUtil.thisYear());
            authFunctionVo.setRoleCode(roleCode);
            authFunctionVo.setCreateUserCode(userCode);
            authFunctionVo.setFunctionList(copyList);
            proxyBean.authRoleResource(authFunctionVo);
        }
    }

    public PtyAppFunction selectById(String funcId) {
        return  functionDao.selectById(funcId);
    }

    @Override
    public List<PtyAppFunction> getByParentCode(String parentFuncCode){
        return functionDao.selectByParentCode(parentFuncCode);
    }

    /**
     * 递归查询功能，上级、上上级、上上上级。。。
     *
     * @param functionTreeList       全部功能树节点
     * @param parentCode             起始的上级功能编码
     * @param findFunctionCodeList   已找到的功能编码，为空时新建
     * @return                       所有上级功能编码，找不到上级时追加"12"
     */
    private List<String> findFunctionCode(List<AppFunctionTree> functionTreeList, String parentCode, List<String> findFunctionCodeList) {

        // Callers pass null on the first call; recursive calls pass the same list, so codes
        // accumulate in one list.
        if (CollUtil.isEmpty(findFunctionCodeList)) {

            findFunctionCodeList = new ArrayList<>();
        }
        // Linear search for the first node whose id equals parentCode.
        Optional<AppFunctionTree> find = functionTreeList.stream().filter(e -> StrUtil.equals(e.getId(), parentCode)).findFirst();

        if (find.isPresent()) {

            AppFunctionTree appFunctionTree = find.get();
            findFunctionCodeList.add(appFunctionTree.getId());

            // Recursion ends at node "12". For X (pid Y) and Y (pid "12") with node "12" present,
            // the result is [X, Y, 12]. If node "12" is absent, Y's pid finds nothing and "12" is
            // appended anyway.
            if (!StrUtil.equals("12", appFunctionTree.getId())) {

                findFunctionCode(functionTreeList, appFunctionTree.getPid(), findFunctionCodeList);
            }
        } else {

            findFunctionCodeList.add("12");
        }
        return findFunctionCodeList;
    }

}
