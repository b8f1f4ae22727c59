/*
 * Maintains accounting subjects scoped by year, unit, book set, subject system, division and
 * tenant. It reads them with their attached items, auxiliary values and balance items, and writes
 * them through validation chains. It also cascades enable, disable, delete and attribute changes
 * to descendant subjects, issues system-level subjects (unit code "*") to units, and imports
 * subjects from a spreadsheet. Reads go through the DAOs and are then decorated in place, first by
 * addAcoAcitems and then by auxAcoByAcoAuxs, which needs the item lists already set. Writes call
 * prepareAcoInsert or prepareAcoUpdate first, then write the subject row, item rows, auxiliary
 * rows and balance items, and finally call notifyObservers. The static IS_MINI flag and the
 * observers map are shared across calls.
 */
package com.soldanix.mad.service.aco;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.MadAcoUpload;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadAcoAuxDao;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.dto.MadAcoDto;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAcoAux;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.qo.AcoImportInsertQo;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.aco.util.MadAcoUtil;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.AcoAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.simple.SimpleAcoAcitemVo;
import com.soldanix.mad.simple.SimpleAcoVo;
import com.soldanix.mad.tree.MadAcoTreeNode;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.license.api.IPtyAppService;
import com.soldanix.pa.license.entity.file.Version;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAcoService implements IMadAcoService, IMadDataService, IMadInternalIssueService {

    /** log */
    private static final Logger log = LoggerFactory.getLogger(MadAcoService.class);

    /**
     * Subject-table DAO. It also runs the descendant lookups (selectSubAcos) and the bulk enable,
     * disable and delete statements used below.
     */
    @Autowired
    private MadAcoDao madAcoDao;
    @Autowired
    private MadAcoAcitemDao madAcoAcitemDao;
    @Autowired
    private MadAcoAuxDao madAcoAuxDao;
    /**
     * Rule service. prepareInsert is the last check before an insert, and changeFieldUseCount is
     * called by doSave after the subject and its items are written.
     */
    @Autowired
    private MadRuleCheckService ruleCheckService;
    @Autowired
    private IMadAcoAcitemService acoAcitemService;
    @Autowired
    MadAcoUtil madAcoUtil;
    /**
     * Remote org lookup in the "pa" microservice, used by getAgencyAcbTree to find the units
     * visible to a user.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;
    @Autowired
    private IMadAgencyService agencyService;
    @Autowired
    private IMadAcbService acbService;
    /**
     * Supplies the subject system record whose dash-separated code rule getAcoCodeRule returns.
     */
    @Autowired
    @Lazy
    private IMadAcsService acsService;
    /**
     * File service that importInsert uses to fetch the uploaded attachment and its bytes.
     */
    @Autowired
    @Lazy
    private IPubFileService pubFileService;
    @Autowired
    private IMadAcitemService acitemService;
    @Autowired
    private MadCommonService madCommonService;
    /**
     * Platform version service, read by getVersion until IS_MINI holds an answer.
     */
    @Autowired
    @Lazy
    private IPtyAppService ptyAppService;
    /**
     * Runs the validation rules called by the insert and update check chains, by removeByIds and
     * by the issue path.
     */
    @Autowired
    MadAcoCheckService acoCheckService;
    @Autowired
    MadAcoTranService acoTranService;
    /**
     * Runs an issue in the background when MadIssueUtil.isAsync says so for the subject and target
     * counts.
     */
    @Autowired
    AcoAsyncIssue madAcoAsyncIssue;
    @Autowired
    CacheManager cacheManager;

    /**
     * Mode flags for disEnableOrEnableByIds, which compares the mode against ENABLED with equals.
     * Any other string, including DISENABLED, disables.
     */
    private static final String ENABLED = "enabled";
    private static final String DISENABLED = "disEnabled";

    /** 导入模板数据起始行 **/
    private final static int IMPROT_START = 3;

    /** 返回数据格式 */
    private static final String MODEL_TYPE_TREE = "tree";
    /**
     * Minimum cell count of an import row. checkImportData reads columns 0 to 5, so a row with
     * fewer than 6 cells is rejected before column 5 is read.
     */
    private static final int EXPORT_COLUMN_SIZE = 6;

    /**
     * Static cache of the MINI-version answer, shared by every instance. Null means not yet
     * determined, so getVersion asks the platform only until it holds a value.
     */
    private static Boolean IS_MINI;

    /**
     * Messages returned by the insert and update checks when checkIsExistByCode contradicts the
     * requested operation.
     */
    private static final String MSG_IS_EXIST = "会计科目已经存在";
    private static final String MSG_NOT_EXIST = "会计科目不存在";

    /**
     * Tells whether the platform reports the MINI version. The first call compares Version.MINI
     * with ptyAppService.ptyVersion() and keeps the answer in IS_MINI. prepareAcoUpdate runs
     * isStopAcitem only when this returns false.
     */
    private boolean getVersion() {
        try {
            // ObjectUtils.isEmpty on a Boolean is true only for null. Once set, both true and
            // false are kept and the remote call is not repeated.
            if (ObjectUtils.isEmpty(IS_MINI)) {
                IS_MINI = Version.MINI.toString().equals(ptyAppService.ptyVersion());
            }
        } catch (Exception e) {
            log.error("MadAcoService *** 会计科目保存校验 *** update，当前系统是否是MINI版：" + IS_MINI, e);
            // A failing version call is logged and cached as false. Later calls do not retry, and
            // updates keep running the isStopAcitem check.
            IS_MINI = false;
        }
        return IS_MINI;
    }

    /**
     * 常用查询（不组装要素）
     * @param cond
     * @return
     */
    @Override
    public List<MadAco> select(MadAco cond) {
        // Raw DAO select. Unlike selectByAgyAndAcs, it sets neither type names nor items.
        return madAcoDao.select(cond);
    }


    /**
     * getTree
     * @param aco
     * @return
     */
    public List<MadAcoTreeNode> getTree(MadAco aco) {
        // The DAO returns flat nodes, and TreeNode.toTree links them into parent and child nodes.
        List<MadAcoTreeNode> nodes = madAcoDao.selectAcoTree(aco);
        return TreeNode.toTree(nodes);
    }

    /**
     * 按单位，账套，科目体系，年度查询
     * @param cond
     * @return
     */
    @Override
    public List<MadAco> selectByAgyAndAcs(MadAco cond) {
        // Same query with item assembly switched on.
        return selectByAgyAndAcs(cond, Boolean.TRUE);
    }

    /**
     * 用于从数据库中读取年度，账套,科目数据（用缓存）
     * @param agyCode
     * @param acsCode
     * @param fiscal
     * @param acbCode
     * @param isAssembAcoAcitem
     * @return
     */
    @Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'acoKey'+'_'+#agyCode+'_'+#acsCode+'_'+#fiscal+'_'+#acbCode+'_'+#isAssembAcoAcitem+'_'+#mofDivCode")
    public List<MadAco> select(String agyCode, String acsCode, Integer fiscal, String acbCode, Integer isAssembAcoAcitem, String mofDivCode, String tenantId){
        // Cached under a key built from unit, system, year, book set, assembly flag and division;
        // tenantId appears only as a query condition, not in the key expression. If unit, book
        // set, system or year is missing, an empty list is returned without a query, and that
        // empty list is cached like any other result.
        if (StringUtil.isEmpty(agyCode) || StringUtil.isEmpty(acbCode)
                || StringUtil.isEmpty(acsCode) || ObjectUtils.isEmpty(fiscal)) {
            log.error("查询科目参数错误，单位、年度、账套、科目体系存在为空的参数");
            return new ArrayList<>();
        }
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setAcbCode(acbCode);
        madAcoQO.setFiscal(fiscal);
        madAcoQO.setAcsCode(acsCode);
        madAcoQO.setAgyCode(agyCode);
        madAcoQO.setTenantId(tenantId);
        madAcoQO.setMofDivCode(mofDivCode);
        // Only enabled subjects are loaded here. The uncached overload instead uses whatever
        // isEnabled value the caller set.
        madAcoQO.setIsEnabled(1);
        List<MadAco> acos = madAcoDao.selectByAgyAndAcs(madAcoQO);
        // Fills the display name of each subject type from its code through MadAcoUtil.
        for (int i = 0; i < acos.size(); i++) {
            acos.get(i).setAcoTypeName(MadAcoUtil.getAcoTypeNameByCode(acos.get(i).getAcoTypeCode()));
        }
        // The flag is an Integer compared with 1 after unboxing, so it must not be null. Any other
        // value skips item assembly.
        if (isAssembAcoAcitem == 1 && acos.size() > 0) {
            // The QO is passed as the subject condition. addAcoAcitems clears its madCode, so one
            // lookup returns the items of every subject in scope.
            addAcoAcitems(acos,madAcoQO);
        }
        return acos;
    }

    /**
     * 按单位，账套，科目体系，年度查询（不用缓存）
     * @param cond
     * @return
     */
    @Override
    public List<MadAco> selectByAgyAndAcs(MadAco cond, Boolean isAssembAcoAcitem) {
        // Copies the fields of cond into a query object through its map, so the conditions the
        // caller set carry over to the DAO query.
        MadAcoQO madAcoQO = MadAcoQO.create(MadAcoQO.class, cond.map());
        List<MadAco> acos = madAcoDao.selectByAgyAndAcs(madAcoQO);
        if(!CollectionUtils.isEmpty(acos)) {
            for (int i = 0; i < acos.size(); i++) {
                acos.get(i).setAcoTypeName(MadAcoUtil.getAcoTypeNameByCode(acos.get(i).getAcoTypeCode()));
            }
            // addAcoAcitems receives cond itself, so the caller's madCode is reset to an empty
            // string as a side effect.
            if (isAssembAcoAcitem && acos.size() > 0) {
                addAcoAcitems(acos, cond);
            }
        }
        return acos;
    };


    /**
     * 组装属性值，按单位，账套，科目体系，年度查询（不用缓存）
     * @param cond
     * @return
     */
    public Response selectWithAcitem(MadAco cond) {
        // Checks that year and unit are present, then loads subjects with attributes, items and
        // auxiliary values. If the check fails, the success response created here is returned
        // without data. selectPageList and getObject treat null data as no result.
        Response response = Response.success();
        try {
            CheckMsg checkMsg = selectParamCheck(cond);
            if (checkMsg.isSuccess()) {
                MadAcoQO madAcoQO = MadAcoQO.create(MadAcoQO.class, cond.map());
                List<MadAco> acos = madAcoDao.selectByAgyAndAcs(madAcoQO);
                // Rebuilds acoAttribute on each subject from its flattened attribute fields, and
                // returns at once on an empty list.
                assembleAttribute(acos);
                if (acos.size() > 0) {
                    // Items must be attached before auxAcoByAcoAuxs, which walks each subject's
                    // item list to hang the auxiliary values on it.
                    addAcoAcitems(acos, cond);
                    //组装辅助核算
                    auxAcoByAcoAuxs(cond, acos);
                }
                response = Response.success().setData(acos);
            }
        } catch (Exception e) {
            // Any failure, including the RuntimeException thrown by addAcoAcitems, is logged and
            // turned into a business failure instead of being thrown.
            log.error("获取科目错误", e);
            response = Response.businessFailResponse("获取科目错误");
        }
        return response;
    }


    /**
     * 查询会计科目列表（树状结构展现时，分页查询）
     * @param acoQO 科目查询对象
     * @return Response 根据是否返回树状结构判断返回数据类型
     */
    public Response selectWithPage(MadAcoQO acoQO) {
        // Both modes need year and unit. A "tree" model type, matched without regard to case,
        // pages by first-level subject; any other value pages the flat filtered list.
        CheckMsg checkMsg = selectParamCheck(acoQO);
        if (checkMsg.isSuccess()) {
            PageResult<MadAco> resultData = null;
            if (MODEL_TYPE_TREE.equalsIgnoreCase(acoQO.getModelType())) {
                resultData = selectTree(acoQO);
            } else {
                resultData = selectPageList(acoQO);
            }
            return Response.success().setData(resultData);
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    /**
     * 查询科目列表，按要素类型筛选后分页返回
     * @param acoQO 科目查询对象
     * @return PageResult 返回分页实体
     */
    private PageResult<MadAco> selectPageList(MadAcoQO acoQO) {
        MadAcoQO acoListQO = acoQO.deepClone();

        /** 先把科目查出来，再按要素类型筛选，然后再分页 */
        acoListQO.setPageSize(9999);
        // Loads every subject with its items and auxiliary values through the clone. The original
        // acoQO still holds the requested page size and index, which getPageList applies in memory
        // after the item-type filter. As a result, the total counts filtered subjects rather than
        // the rows of one database page.
        Response response = selectWithAcitem(acoListQO);
        // Data is null when the year or unit check inside selectWithAcitem failed, and that case
        // yields an empty page with total 0.
        if (response.getData() != null) {
            List<MadAco> acos = filterAcoByAcitemTypes(acoListQO, (List<MadAco>) response.getData());
            Integer totalSize = acos.size();
            List<MadAco> pageList = MadUtils.getPageList(acos, acoQO.getPageSize(), acoQO.getPageIndex());

            return new PageResult<MadAco>().setTotal(totalSize.longValue()).setResult(pageList);
        }

        return new PageResult<MadAco>().setTotal(0L).setResult(new ArrayList<>());
    }

    /**
     * 查询科目树（按一级科目分页查询）
     * @param acoQO 科目分页查询对象
     * @return PageResult 科目分页实体
     */
    private PageResult<MadAco> selectTree(MadAcoQO acoQO) {
        // Loads the whole scope, filters by item type, then pages over distinct first-level codes
        // (madCode01) rather than over rows. For the codes on the page, it takes the matching
        // subjects from the filtered list, gathers every code on their paths from getMadCodeXList,
        // and returns all subjects from the unfiltered list with those codes. Ancestors therefore
        // appear even when they lack the requested item types. Example: the page holds "1001" and
        // the only matching subject is 100101 with path [1001, 100101], so both rows are returned.
        List<MadAco> acos = madAcoDao.selectByAgyAndAcs(acoQO);

        if(CollectionUtils.isEmpty(acos)) {
            return new PageResult<MadAco>().setTotal(0L).setResult(acos);
        }
        // filterAcoByAcitemTypes returns the input unchanged when no item types are requested or
        // no item row matches.
        List<MadAco> filteredByAcitem = filterAcoByAcitemTypes(acoQO, acos);

        // An empty filtered list falls back to the full list, so the first-level codes and the
        // total then come from all subjects.
        List<MadAco> preCode01List = (!CollectionUtils.isEmpty(filteredByAcitem)) ? filteredByAcitem : acos;
        /** madCode01 为根节点，即一级科目 */
        List<String> madCode01List = preCode01List.stream().filter(a -> a.getMadCode01() != null).map(a -> a.getMadCode01()).distinct().collect(Collectors.toList());

        // The total is the number of subjects before paging, while the paging below runs over
        // first-level codes.
        Integer totalSize = preCode01List.size();
        /** 按一级科目代码集合分页，获取相应的子节点科目列表 */
        Integer firstLevCount = madCode01List.size();
        // getPageList cuts the distinct first-level code list using the requested page size and
        // index.
        List<String> madCode01PageList = MadUtils.getPageList(madCode01List, acoQO.getPageSize(), acoQO.getPageIndex());

        if (!CollectionUtils.isEmpty(madCode01PageList)) {
            // Keeps subjects whose first-level code is on the current page.
            Predicate<MadAco> madCode01Predicate = a -> !ObjectUtils.isEmpty(a.getMadCode01()) && madCode01PageList.contains(a.getMadCode01());
            List<MadAco> filterLeafList = filteredByAcitem.stream().filter(madCode01Predicate).collect(Collectors.toList());

            /** 得到分页后的一级科目对应的叶子节点，获取科目树中的所有科目代码 */
            if (!CollectionUtil.isEmpty(filterLeafList)) {
                // getMadCodeXList yields the codes along a subject's path, which are merged and
                // de-duplicated next.
                List<List<String>> codexLists = filterLeafList.stream().map(a -> MadAcoUtil.getMadCodeXList(a)).collect(Collectors.toList());

                if (!CollectionUtil.isEmpty(codexLists)) {
                    /** 所有子节点对应的科目代码 */
                    List<String> treeMadCodes = new ArrayList<>();
                    codexLists
                            .stream()
                            .filter(l -> !CollectionUtil.isEmpty(l))
                            .forEach(l -> treeMadCodes.addAll(l));

                    if (!CollectionUtil.isEmpty(treeMadCodes)) {
                        /** 去重后的科目代码，用于获取分页后的叶子节点 */
                        List<String> distinctCodeList = treeMadCodes.stream().distinct().collect(Collectors.toList());
                        // Selecting from acos rather than from the filtered list is what brings
                        // back ancestors that the item-type filter dropped.
                        preCode01List = acos
                                .stream()
                                .filter(a -> distinctCodeList.contains(a.getMadCode()))
                                .collect(Collectors.toList());
                    }
                }
            }
        }

        /** 给所有分页后的科目树叶子节点赋上一级科目总数 */
        preCode01List.forEach(a -> a.setTopTotal(firstLevCount));
        // String order on the code puts each parent before its children, because a parent code is
        // a prefix of the child's: "1001" sorts before "100101".
        preCode01List = preCode01List.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());

        /** 获取科目属性值 */
        if (!CollectionUtil.isEmpty(preCode01List)) {
            // Items and auxiliary values are loaded only for the rows on this page.
            addAcoAcitems(preCode01List, acoQO);
            //组装辅助核算
            auxAcoByAcoAuxs(acoQO, preCode01List);
        }

        // topTotal, on the page and on each row, is the number of distinct first-level codes,
        // separate from the subject total.
        return new PageResult<MadAco>()
                .setTotal(totalSize.longValue())
                .setResult(preCode01List)
                .setTopTotal(Integer.valueOf(madCode01List.size()).longValue());
    }

    /**
     * 根据要素类型过滤科目
     * @param acoQO 科目查询对象
     * @param acos 查询到的科目集合
     * @return List<MadAco> 过滤后的科目列表
     */
    private List<MadAco> filterAcoByAcitemTypes(MadAcoQO acoQO, List<MadAco> acos) {
        // Keeps only subjects that have at least one item row of a requested type. With no
        // subjects or no requested types, the list is returned as is. When the item query finds no
        // rows at all, the full list is returned rather than an empty one.
        if(CollectionUtil.isEmpty(acos) || CollectionUtils.isEmpty(acoQO.getAcitemTypes())) {
            return acos;
        }

        // Distinct non-empty codes of the subjects form the acoCodeList condition of the item
        // query.
        List<String> acoCodeList = acos.stream().filter(a -> !ObjectUtils.isEmpty(a.getMadCode())).map(a -> a.getMadCode()).distinct().collect(Collectors.toList());

        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", acoQO.getFiscal());
        param.put("agyCode", acoQO.getAgyCode());
        param.put("acbCode", acoQO.getAcbCode());
        param.put("acsCode", acoQO.getAcsCode());
        param.put("mofDivCode", acoQO.getMofDivCode());
        param.put("tenantId", acoQO.getTenantId());
        param.put("acoCodeList", acoCodeList);
        param.put("acitemTypeCodes", acoQO.getAcitemTypes());
        // One query covers all subjects, limited to the requested item type codes and the scope
        // taken from acoQO.
        List<MadAcoAcitemVO> acoAcitemVOS = madAcoAcitemDao.selectByAcoCodeList(param);
        if (!CollectionUtils.isEmpty(acoAcitemVOS)) {
            // The codes are made distinct before toMap, which would otherwise throw on a repeated
            // key. The map then serves as a set of codes that have a matching item.
            Map<String, String> codeMap = acoAcitemVOS.stream().map(a -> a.getAcoCode()).distinct().collect(Collectors.toMap(c -> c, c -> c));
            List<MadAco> filtered = acos.stream().filter(a -> codeMap.get(a.getMadCode()) != null).collect(Collectors.toList());

            return filtered;
        }
        return acos;
    }

    /**
     * 组装会计科目相关的属性
     * @param acos 会计科目集合
     * @param param 查询条件
     */
    private void addAcoAcitems(List<MadAco> acos,MadAco param) {

        // Clears the code condition on the caller's object, so the item lookup returns items for
        // every subject in scope instead of one. The caller sees madCode as an empty string
        // afterwards.
        param.setMadCode("");

        List<MadAcoAcitemVO> allAcoAcitems = new ArrayList<>();
        try {
            // Any failure of the lookup is logged and rethrown as a RuntimeException, which marks
            // a surrounding transaction for rollback.
            allAcoAcitems = acoAcitemService.selectByAco(param);
        }catch (Exception e){
            log.error("MadAcoService->addAcoAcitems failed",e);
            throw new RuntimeException(e);
        }

        // If the item lookup found nothing, the accounts are returned untouched and
        // their item lists keep whatever they held before.
        if (CollectionUtils.isEmpty(allAcoAcitems)) {
            return ;
        }

        // Groups the items by a composite key, so each subject picks up its list with one map
        // lookup instead of scanning all items.
        Map<String, List<MadAcoAcitemVO>> acoAcitemsCache = new HashMap<>();
        allAcoAcitems.stream().forEach(a ->{
            // The key layout is fiscal-unit-[division-]bookset-subject code, with the division
            // part only when present. Fiscal F, unit "001", no division, book set "01" and code
            // "1001" give "F-001-01-1001"; with division "D" the key is "F-001-D-01-1001". Tenant
            // and system are not part of the key.
            String key1 = new StringBuffer(a.getFiscal().toString())
                    .append("-")
                    .append(a.getAgyCode())
                    .append("-")
                    .append((StringUtil.isEmpty(a.getMofDivCode())? "" : a.getMofDivCode() + "-"))
                    .append(a.getAcbCode())
                    .append("-")
                    .append(a.getAcoCode()).toString();
            if (!acoAcitemsCache.containsKey(key1)){
                List<MadAcoAcitemVO> acoAcitems = new ArrayList<>();
                acoAcitems.add(a);
                acoAcitemsCache.put(key1,acoAcitems);
            }else {
                List<MadAcoAcitemVO> acoAcitems = acoAcitemsCache.get(key1);
                acoAcitems.add(a);
            }
        });

        for(MadAco madAco :acos){
            // Must match the item key format exactly, including leaving out an empty division;
            // otherwise every subject would get an empty list.
            String key = madAco.getFiscal()+"-"+madAco.getAgyCode()+"-"
                    +(StringUtil.isEmpty(madAco.getMofDivCode()) ? "" :madAco.getMofDivCode() + "-")
                    +madAco.getAcbCode()+"-"+madAco.getMadCode();
            if(acoAcitemsCache.containsKey(key)){
                madAco.setAcoAcitems(acoAcitemsCache.get(key));
            }else{
                // Subjects without items get an empty list rather than null, which auxAcoByAcoAuxs
                // can iterate.
                madAco.setAcoAcitems(new ArrayList<>());
            }
        }
    }


    /**
     * 科目插入
     * @param aco
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @MadAcoUpload(value = ShanXiUploadEnum.MadAcoUploadEnum.INSERT)
    public CheckMsg insert(MadAco aco) throws Exception {
        // Sets table and atom code, gives the subject a fresh id, flattens the submitted attribute
        // list into its fields, and validates before any write. On success the order is: subject
        // row and items (doSave), auxiliary rows, balance items, then notification. Any exception
        // rolls the whole transaction back.
        String table = aco.table();
        aco.setTable(table);
        aco.setAtomCode(MadAtom.atomCode(table));
        aco.setMadId(IDGenerator.id());
        //组装要素至科目
        setAcoAttribute(aco.getAcoAttribute(),aco);
        //校验
        CheckMsg checkMsg = prepareAcoInsert(aco);
        if (checkMsg.isSuccess()) {
            checkMsg = doSave(aco);
            if (checkMsg.isSuccess()) {
                // Runs after doSave because doSave fills the scope fields of the submitted items,
                // and the auxiliary rows copy those fields.
                saveAcoAuxsByAco(aco);
                //保存平衡要素
                saveBudAcoAcitem(aco);
                checkMsg.setMsgInfo("会计科目保存成功");
                //通知 观察者
                notifyObservers(aco);
            }
        }
        return checkMsg;
    }

    /**
     * 插入aco表单条数据
     * @param aco
     * @return
     */
    private CheckMsg doSave(MadAco aco) throws Exception {
        // Always returns success unless madAcoUtil.isParamChecked fails. In that case nothing is
        // written and the check's message is passed on.
        CheckMsg msg = CheckMsg.success();
        //科目继承父节点属性
        madAcoUtil.inheritParentField(aco);

        // Only system-level subjects (unit code "*") keep srcMadId; a unit subject saved here has
        // it cleared.
        if(!"*".equals(aco.getAgyCode())){
            /** 非系统级科目不保留来源科目ID */
            aco.setSrcMadId(null);
        }
        //补充科目信息
        madAcoUtil.appendAcoInfo(aco);
        //接口入参校验
        CheckMsg res = madAcoUtil.isParamChecked(aco);
        // The parent's fields are inherited and the subject info appended before this check, so
        // the check sees the completed subject.
        if (res.isSuccess()) {
            //--新增科目
            madAcoDao.insert(aco);
            //要素添加默认值
            madAcoUtil.appendInfoToAcitem(aco);
            //保存要素
            insertAcoAcitem(aco);
            //修改规则寻址字段使用次数
            ruleCheckService.changeFieldUseCount(aco, "save");
            // Only a subject with a parent code triggers batchUpdateAcitemGal.
            if (StringUtil.isNotEmpty(aco.getParentCode())) {
                //只有树的子节点的，才做以下操作
                madCommonService.batchUpdateAcitemGal(aco);

                if (msg.isSuccess()) {
                    msg.setMsgInfo("会计科目保存成功");
                }
            }
        } else {
            msg.setSuccess(false).setMsgInfo(res.getMsgInfo());
        }
        return msg;

    }

    /**
     * 插入科目表要素数据
     * @param aco
     */
    private void insertAcoAcitem(MadAco aco) {
        // inheritParentAcoAcitem merges the submitted items with what the parent passes on before
        // the batch insert. A failure is rethrown unchecked, so the insert transaction rolls back.
        try {
            List<MadAcoAcitemVO> acoItems = aco.getAcoAcitems();
            //科目继承要素属性
            acoItems = madAcoUtil.inheritParentAcoAcitem(aco, acoItems);
            acoAcitemService.insertBatch(acoItems);
        } catch (Exception ex) {
            log.error("MadAcoService->insertAcoAcitem", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * 科目表要素更新
     * @param aco 会计科目
     * @return 更新状态
     */
    private CheckMsg updateAcoAcitem(MadAco aco){
        // Brings the stored item rows of one subject in line with the submitted ones, matched by
        // item type code. Submitted types with a stored row become updates, stored types not
        // submitted become deletes, and the remaining submitted types become inserts. Example:
        // submitted {A, B} against stored {B, C} gives insert A, update B, delete C. An empty
        // submission deletes every stored row.
        if (aco == null) {
            return CheckMsg.fail("科目为空");
        }
        try {
            List<MadAcoAcitem> delAcitems;
            List<MadAcoAcitem> upateAcitems;

            //给科目表的科目要素赋上单位、账套、年度等信息
            madAcoUtil.appendInfoToAcitem(aco);
            // The submitted item list must not be null, because isEmpty is called on it directly.
            List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();

            MadAcoAcitemVO param = new MadAcoAcitemVO();
            //给科目要素赋上科目层级信息，用于查询科目要素
            madAcoUtil.setAcoAcitemParam(aco, param);
            // Loads the stored rows for this subject, found by the level fields that
            // setAcoAcitemParam copies into the query.
            List<MadAcoAcitem> acoAcitemsInDB = acoAcitemService.selectByAgyAndAcb(param);

            delAcitems = new ArrayList<>();
            upateAcitems = new ArrayList<>();
            Map<String, MadAcoAcitemVO> acoAcitemsCache = new HashMap<>();

            /** 将科目要素列表与数据库中要素列表合并 */
            if (!acoAcitems.isEmpty()) {
                // A later submitted item with the same type code replaces an earlier one in the
                // cache.
                for (MadAcoAcitemVO acoAcitem : acoAcitems) {
                    acoAcitemsCache.put(acoAcitem.getAcitemTypeCode(), acoAcitem);
                }

                if (!acoAcitemsInDB.isEmpty()) {
                    List<String> acitemTypeCodeInDBList = new ArrayList<>();
                    for (MadAcoAcitem acoAcitem : acoAcitemsInDB) {
                        // Only the first stored row per type code is considered; further rows with
                        // the same type are neither updated nor deleted.
                        if (!acitemTypeCodeInDBList.contains(acoAcitem.getAcitemTypeCode())) {
                            acitemTypeCodeInDBList.add(acoAcitem.getAcitemTypeCode());
                        } else {
                            continue;
                        }
                        if (acoAcitemsCache.containsKey(acoAcitem.getAcitemTypeCode())) {
                            // A null version becomes 0 before the row joins the update batch.
                            if (acoAcitem.getVer() == null) {
                                acoAcitem.setVer(0);
                            }
                            // Every submitted item is tried against this stored row, but
                            // updateDefault changes it only when their getUpdateDefault keys are
                            // equal.
                            for (MadAcoAcitemVO acoAcitem1 : acoAcitems) {
                                updateDefault(acoAcitem1, acoAcitem);
                            }
                            // Removing the type from the cache leaves only types without a stored
                            // row, and those become the inserts.
                            upateAcitems.add(acoAcitem);
                            acoAcitemsCache.remove(acoAcitem.getAcitemTypeCode());
                        } else {
                            //delete
                            delAcitems.add(acoAcitem);
                        }
                    }
                }
            } else {
                //delete
                delAcitems = acoAcitemsInDB;
            }

            List<MadAcoAcitemVO> addAcitems = acoAcitemsCache.entrySet().stream().map(map -> map.getValue()).collect(Collectors.toList());

            /** 是否同步下级科目要素与上级相同 */
            if (ObjectUtils.isEmpty(aco.getIsSubReleAcitems())) {
                aco.setIsSubReleAcitems(1);
            }
            // Must run before the batches, because it appends the descendants' rows to the same
            // three lists.
            if (1 == aco.getIsSubReleAcitems()) {
                udateSubAcoAcitem(aco, addAcitems, upateAcitems, delAcitems);
            }

            // Insert, remove and update run in that order, each only after the previous one
            // succeeded. A failure comes back as a CheckMsg rather than an exception.
            CheckMsg msg1 = acoAcitemService.insertBatch(addAcitems);
            if (msg1.isSuccess()) {
                msg1 = acoAcitemService.removeBatch(delAcitems);
            }
            if (msg1.isSuccess()) {
                msg1 = acoAcitemService.updateBatch(upateAcitems);
            }
            return msg1;
        } catch (Exception ex) {
            log.error("MadAcoService->updateAcoAcitem", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * 科目更新时，科目要素为默认辅助时，更新默认辅助值
     * @param acoAcitem1 科目表新的科目要素数据
     * @param acoAcitem    数据库中科目表的科目要素数据
     */
    private void updateDefault(MadAcoAcitemVO acoAcitem1, MadAcoAcitem acoAcitem) {
        // Acts only when the two rows agree on getUpdateDefault. The stored row then takes its
        // default code and name from the first auxiliary value flagged as default in the submitted
        // item, or has both cleared when none is flagged.
        if (acoAcitem1.getUpdateDefault(acoAcitem1).equals(acoAcitem.getUpdateDefault(acoAcitem))) {
            Optional<MadAcoAuxVO> first = acoAcitem1.getAcoAuxs().stream().filter(aux -> aux.getIsDefault()).findFirst();
            if(first.isPresent()){
                acoAcitem.setDefaultCode(first.get().getCode());
                acoAcitem.setDefaultName(first.get().getName());
            }else {
                acoAcitem.setDefaultCode(null);
                acoAcitem.setDefaultName(null);
            }
        }
    }

    /**
     * 将上级科目要素的变动同步到下级科目
     * @param srcAco 更新的上级会计科目
     * @param addAcitems 新科目要素
     * @param upateAcitems 更新的科目要素
     * @param delAcitems 删除的科目要素
     */
    private void udateSubAcoAcitem(MadAco srcAco, List addAcitems, List<MadAcoAcitem> upateAcitems, List delAcitems) {
        // Loads the descendants of srcAco and, in one query, their current item rows. For each
        // descendant that madAcoUtil.isAcoUsed passes, copies of the parent's added, updated and
        // deleted rows are made with new ids and the descendant's code. These copies are appended
        // to the caller's lists in place; the lists are raw because they hold both item classes.
        List<MadAco> madAcos = madAcoDao.selectSubAcos(srcAco);

        List newAddAcitems = new ArrayList<>();
        List newUpateAcitems = new ArrayList<>();
        List newDelAcitems = new ArrayList<>();

        List<String> acos = madAcos.stream().map(MadAco::getMadCode).collect(Collectors.toList());
        List<MadAcoAcitemVO> madAcoAcitemVOS = acoAcitemService.selectByAcoQo(new MadAcoQO(srcAco.getFiscal(), srcAco.getAgyCode(), srcAco.getAcbCode(), srcAco.getAcsCode(), acos, srcAco.getMofDivCode(), srcAco.getTenantId()));

        madAcos.stream().forEach(madAco -> {
            List<MadAcoAcitemVO> acoAcitem = madAcoAcitemVOS.stream().filter(madAcoAcitemVO -> madAcoAcitemVO.getAcoCode().equalsIgnoreCase(madAco.getMadCode())).collect(Collectors.toList());
            // Descendants that fail this check keep their items unchanged.
            if(madAcoUtil.isAcoUsed(madAco).isSuccess()) {
                newAddAcitems.addAll(buildSubAcoAcitemBySuperFather(addAcitems, madAco, acoAcitem,true));
                newUpateAcitems.addAll(buildSubAcoAcitemBySuperFather(upateAcitems, madAco, acoAcitem,false));
                newDelAcitems.addAll(buildSubAcoAcitemBySuperFather(delAcitems, madAco,acoAcitem,false));
            }
        });

        addAcitems.addAll(newAddAcitems);
        upateAcitems.addAll(newUpateAcitems);
        delAcitems.addAll(newDelAcitems);
    }

    /**
     * Copies one parent row through its field map into a new item with a fresh id and the
     * descendant's code. The element must be a MadAcoAcitem for the cast to succeed.
     */
    private void buildSubAcoAcitemBySuperFather(MadAco madAco, Object madAcoAcitemVO, List subAcoAcitems) {
        MadAcoAcitemVO acitem = PtyEntity.create(MadAcoAcitemVO.class, ((MadAcoAcitem)madAcoAcitemVO).map());
        acitem.setMadId(IDGenerator.id());
        acitem.setAcoCode(madAco.getMadCode());
        subAcoAcitems.add(acitem);
    }

    /**
     * For additions to a descendant that already has items, a parent row is copied only when the
     * descendant has no item of that type, compared without regard to case. For a descendant with
     * no items, and for updates and deletes, every parent row is copied.
     */
    private List buildSubAcoAcitemBySuperFather(List fatherAcoAcitems, MadAco madAco, List<MadAcoAcitemVO> acoAcitem,boolean isNew) {
        List subAcoAcitems = new ArrayList<>();
        fatherAcoAcitems.stream().forEach(madAcoAcitemVO -> {
            if (isNew && CollectionUtil.isNotEmpty(acoAcitem)) {
                String fatherAcitemType = ((MadAcoAcitem)madAcoAcitemVO).getAcitemTypeCode();
                int size = acoAcitem.stream().filter(acoAcitemVO -> acoAcitemVO.getAcitemTypeCode().equalsIgnoreCase(fatherAcitemType)).collect(Collectors.toList()).size();
                if (size == 0) {
                    buildSubAcoAcitemBySuperFather(madAco, madAcoAcitemVO, subAcoAcitems);
                }
            }else {
                buildSubAcoAcitemBySuperFather(madAco, madAcoAcitemVO, subAcoAcitems);
            }
        });
        return subAcoAcitems;
    }

    /**
     * 科目更新
     * @param aco
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @MadAcoUpload(value = ShanXiUploadEnum.MadAcoUploadEnum.UPDATE)
    public CheckMsg update(MadAco aco) throws Exception {
        // The order matters: validation, attribute sync to descendants, the subject row, balance
        // items deleted and saved again, full names rebuilt, items diffed, then auxiliary rows
        // deleted and saved again, and finally notification. Any exception rolls all of it back.
        String table = aco.table();
        aco.setTable(table);
        aco.setAtomCode(MadAtom.atomCode(table));
        //组装要素至科目
        setAcoAttribute(aco.getAcoAttribute(),aco);
        // Runs the whole update check chain; nothing is written when it fails.
        CheckMsg msg = prepareAcoUpdate(aco);
        if (msg.isSuccess()) {
            // 同步科目要素名称到科目表
            synAttribute(aco);
            // Descendant attributes are updated through updateSubAttr only when checkAtrrChange
            // reports a change.
            if (acoCheckService.checkAtrrChange(aco)) {
                madAcoDao.updateSubAttr(aco);
            }
            //更新aco
            madAcoDao.updateById(aco);
            // Removing the balance items first lets saveBudAcoAcitem insert the submitted set,
            // since it skips types the subject still has.
            deleteBudAcoAcitemByAco(aco);
            //保存平衡要素
            saveBudAcoAcitem(aco);
            //重新设置科目全路径
            updateMadFname(aco);
            // Items are diffed after the subject row is saved. With isSubReleAcitems unset, the
            // changes also reach descendants.
            updateAcoAcitem(aco);

            // Auxiliary rows are replaced wholesale. They are deleted for the subject (and for
            // descendants when isSubAcoAuxsByAco is 1), then rebuilt from the submitted items.
            deleteAcoAuxsByAco(aco);
            saveAcoAuxsByAco(aco);
            msg.setMsgInfo("会计科目更新成功");
            //通知 观察者
            notifyObservers(aco);
        }
        return msg;
    }

    /**
     * 该方法主要用于重新设置科目全路径
     * @param aco
     */
    private void updateMadFname(MadAco aco) {
        // Rebuilds the full name of the subject and of the subjects loaded with it. Each becomes
        // its parent's full name, a slash and its own name, or just its own name at the top.
        // Example: 1001 "Cash" has no parent and becomes "Cash"; 100101 "Petty" under 1001 becomes
        // "Cash/Petty".
        List<MadAco> paramList = new ArrayList<>();
        MadAcoQO param = new MadAcoQO();
        List<String> madCodeList = new ArrayList<>();
        madCodeList.add(aco.getMadCode());

        param.setAcoCodeLowerList(madCodeList);
        param.setFiscal(aco.getFiscal());
        param.setAgyCode(aco.getAgyCode());
        param.setMofDivCode(aco.getMofDivCode());
        param.setTenantId(aco.getTenantId());
        param.setAcsCode(aco.getAcsCode());
        param.setIsEnabled(aco.getIsEnabled());
        param.setAcbCode(aco.getAcbCode());
        // The query is limited by acoCodeLowerList, built from this code, and by the subject's
        // enabled state.
        List<MadAco> list = madAcoDao.selectAcoByQo(param);
        if(!CollectionUtils.isEmpty(list)){
            // toMap throws on a repeated code. The map holds the same objects as the list, so a
            // name set on a parent below is seen when its children are processed.
            Map<String, MadAco> acoCodeMap = list.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadAco -> MadAco));
            // Sorting by code processes parents before children, so each child reads the already
            // rebuilt name of its parent.
            list = list.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            for(MadAco madAco:list){
                if(!StringUtil.isEmpty(madAco.getParentCode())){
                    MadAco parentAco = acoCodeMap.get(madAco.getParentCode());
                    if(!ObjectUtils.isEmpty(parentAco)){
                        // A parent outside the loaded list leaves this subject's full name as
                        // stored.
                        madAco.setMadFname( parentAco.getMadFname() +"/"+madAco.getMadName());
                    }
                }else{
                    madAco.setMadFname(madAco.getMadName());
                }
                paramList.add(madAco);
            }
        }
        // Called even when the list is empty.
        madAcoDao.batchUpdateMadFname(paramList);
    }

    public Map<String,String> getRequiredMemoType(MadAco aco){
        // Returns the memo type of the system-level subject that shares the first four characters
        // of the code. It returns an empty map when the code is missing, no such subject exists,
        // or that subject has no memo type.
        if(ObjectUtils.isEmpty(aco)|| ObjectUtils.isEmpty(aco.getMadCode())){
            return new HashMap<>();
        }
        String madCode = aco.getMadCode();
        // Example: "100101" is looked up as "1001"; codes of four characters or fewer are used
        // whole.
        if(madCode.length()>4){
            madCode = madCode.substring(0,4);
        }
        MadAcoQO qo = new MadAcoQO();
        qo.setMadCode(madCode);
        qo.setAgyCode("*");
        qo.setAcbCode("*");
        qo.setMofDivCode(aco.getMofDivCode());
        qo.setTenantId(aco.getTenantId());
        qo.setFiscal(aco.getFiscal());
        qo.setAcsCode(aco.getAcsCode());
        // selectAcoByQo also attaches items here because the assembly flag is unset, but only the
        // first result's memo fields are read.
        List<MadAco> list = selectAcoByQo(qo);
        if(CollectionUtils.isEmpty(list)){
            return new HashMap<>();
        }
        MadAco madAco = list.get(0);
        if(StringUtil.isEmpty(madAco.getMemoTypeCode())){
            return new HashMap<>();
        }
        Map<String,String> memoMao = new HashMap<>();
        memoMao.put("memoTypeCode",madAco.getMemoTypeCode());
        memoMao.put("memoTypeName",madAco.getMemoTypeName());
        return memoMao;

    }

    /**
     * 科目批插入(科目与科目要素同时插入)
     * @param acos
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insertBath(List<MadAco> acos) throws Exception {
        // Inserts subjects in chunks of 200, each followed by the items of that chunk. Example:
        // 450 subjects become chunks of 200, 200 and 50. Every subject must carry a non-null item
        // list, since addAll is called on it.
        if (!CollectionUtils.isEmpty(acos)) {
            List<List<MadAco>> lists = Lists.partition(acos,200);
            for (List<MadAco> subList : lists) {
                madAcoDao.insertBatch(subList);
                List<MadAcoAcitemVO> madAcoAcitems = new ArrayList<>();
                subList.stream().forEach(madAco -> madAcoAcitems.addAll(madAco.getAcoAcitems()));
                acoAcitemService.insertBatch(madAcoAcitems);
            }
            return CheckMsg.success(String.format("批插入科目成功，插入科目%d条",acos.size()));
        }
        return CheckMsg.fail("批插入科目为空");
    }

    /**
     * 插入科目（业务方）
     * @param madAcb
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insertMadAco(MadAcb madAcb) throws Exception {
        // Builds a parameter map from the book set and passes it to three statements in order:
        // subject rows, their item rows, then parent ids, which need the subject rows to exist.
        // The result is always success, and failures surface as exceptions.
        CheckMsg msg = CheckMsg.success();
        Map<String,Object> map = new HashMap<>();
        map.put("agyCode",madAcb.getAgyCode());
        map.put("agyName",madAcb.getAgyName());
        map.put("acbCode",madAcb.getMadCode());
        map.put("acbName",madAcb.getMadName());
        map.put("mofDivCode",madAcb.getMofDivCode());
        //多租户
        map.put("tenantId",madAcb.getTenantId());
        map.put("acsCode",madAcb.getAcsCode());
        map.put("fiscal",madAcb.getFiscal());
        map.put("madCodes",madAcb.getMadCodes());
        madAcoDao.insertSelectAco(map);
        acoAcitemService.insertMadAcoAcitem(map);
        updateAcoParentId(map);
        return msg;
    }

    /**
     * 科目批更新(科目与科目要素同时更新)
     * @param acos
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg updateBath(List<MadAco> acos,List<MadAco> newAgyAcos) {
        // Updates each subject row and diffs its items one by one. Subjects that are parents of
        // newly added unit subjects are first turned into non-leaves.
        if (CollectionUtils.isEmpty(acos)) {
            return CheckMsg.fail("批更新科目集合为空");
        }
        // Parent codes of the new unit subjects; a subject whose code is among them gets isLeaf 0.
        List<String> madCodes = CollectionUtils.isEmpty(newAgyAcos) ? new ArrayList<>() :
                newAgyAcos.stream().map(aco -> aco.getParentCode()).collect(Collectors.toList());

        acos.stream().forEach(aco -> {
            if (madCodes.contains(aco.getMadCode())) {
                aco.setIsLeaf(0);
            }
            madAcoDao.updateById(aco);
            updateAcoAcitem(aco);
        });
        return CheckMsg.success(String.format("批更新科目成功，共更新%d条", acos.size()));
    }

    /**
     * 获取对象
     * @param cond
     * @return
     */
    public Response getObject(MadAco cond) {
        //获取科目
        Response res = this.selectWithAcitem(cond);
        // Succeeds only when exactly one subject matches; more than one, or none, turns the
        // response into a failure with a message. A failed year or unit check leaves data null,
        // which counts as none.
        if (res.isSuccess()) {
            // Only the size is read, so the element type named in the cast does not matter here.
            List<Map> acos = (List<Map>) res.getData();
            if (acos != null && acos.size() > 1) {
                res = Response.fail().setMsg("查询参数错误，匹配到多个会计科目");
            } else if (acos == null || acos.size() == 0) {
                res = Response.fail().setMsg("查询参数错误，没有查询到会计科目信息");
            }
        }
        return res;
    }

    /**
     * Queries in chunks when the code list is large, then attaches items unless the query asks not
     * to. A null DAO result becomes an empty list.
     */
    @Override
    public List<MadAco> selectAcoByQo(MadAcoQO qo) {

        List<MadAco> acoList = doSelectAcoByQo(qo);
        if(acoList == null){
            return new ArrayList<>();
        }
        if(!isResultAssembleAcoAcitem(qo)){
            return acoList;
        }

        // Items are fetched by the codes of the subjects actually found, not by the requested
        // codes.
        List<String> acoCodeList = acoList.stream().map(aco -> aco.getMadCode()).collect(Collectors.toList());
        List<MadAcoAcitemVO> acoAcitemList = selectAcoAcitemByAcoCodes(qo.getFiscal(), qo.getAgyCode(),
                qo.getAcbCode(),qo.getMofDivCode(), acoCodeList,qo.getTenantId());

        acoList = assemberAcoAcitemList(acoList, acoAcitemList);


        return acoList;
    }

    /**
     * A null flag means assemble.
     */
    private boolean isResultAssembleAcoAcitem(MadAcoQO qo){
        if(qo.getIsResultAssembleAcoAcitem() == null){
            return Boolean.TRUE;
        }
        return qo.getIsResultAssembleAcoAcitem();
    }


    /**
     * Queries items by subject code in the chunks produced by MadUtils.getPartitionIdsList, each
     * chunk carrying the year, unit, book set, division and tenant. An empty code list returns an
     * empty list without a query.
     */
    private List<MadAcoAcitemVO> selectAcoAcitemByAcoCodes(Integer fiscal, String agyCode,
                                                           String acbCode,String mofDivCode, List<String> acoCodeList,String tenantId) {
        if (CollectionUtils.isEmpty(acoCodeList)) {
            return new ArrayList<>();
        }

        List<MadAcoAcitemVO> acoAcitemList = new ArrayList<>();
        List<List<String>> partitionCodes = MadUtils.getPartitionIdsList(acoCodeList);
        for (List<String> subList: partitionCodes) {
            MadAcoQO acoAcitemQo = new MadAcoQO(fiscal, agyCode, acbCode, null, subList);
            acoAcitemQo.setMofDivCode(mofDivCode);
            acoAcitemQo.setTenantId(tenantId);
            List<MadAcoAcitemVO>  subAcoAcitems = madAcoAcitemDao.selectByAcoQo(acoAcitemQo);
            if (!CollectionUtils.isEmpty(subAcoAcitems)){
                acoAcitemList.addAll(subAcoAcitems);
            }
        }

        return acoAcitemList;
    }

    /**
     * When MadUtils.isPartitionIds says the code list needs splitting, each chunk runs on a deep
     * clone, so the caller's query keeps its full list. Empty chunks and empty results are
     * skipped.
     */
    private List<MadAco> doSelectAcoByQo(MadAcoQO qo){

        boolean isPartitionIds = MadUtils.isPartitionIds(qo.getAcoCodeList());
        if(!isPartitionIds){

            return madAcoDao.selectAcoByQo(qo);
        }

        List<MadAco> acoList = new ArrayList<>();

        List<List<String>> partitionCodesList = MadUtils.getPartitionIdsList(qo.getAcoCodeList());
        for(List<String> subList : partitionCodesList){
            if(CollectionUtils.isEmpty(subList)){
                continue;
            }

            MadAcoQO qoCloned = qo.deepClone();
            qoCloned.setAcoCodeList(subList);
            List<MadAco> subAcos =  madAcoDao.selectAcoByQo(qoCloned);
            if (CollectionUtils.isEmpty(subAcos)){
                continue;
            }
            acoList.addAll(subAcos);
        }

        return acoList;
    }

    /**
     * Gives each subject the items whose acoCode equals its code, so every subject scans the whole
     * item list. The parallel stream tasks each write only to their own subject.
     */
    private List<MadAco> assemberAcoAcitemList(List<MadAco> acoList, List<MadAcoAcitemVO> acoAcitemList) {
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }

        if (CollectionUtils.isEmpty(acoAcitemList)) {
            return  acoList;
        }

        acoList.parallelStream().forEach(aco -> {
            List<MadAcoAcitemVO> acoAcitems = acoAcitemList.stream().filter(acitem -> acitem.getAcoCode().equals(aco.getMadCode())).collect(Collectors.toList());
            aco.setAcoAcitems(acoAcitems);
        });
        return acoList;
    }

    /**
     * 查询会计科目接口可选参数校验
     * @param madAco 查询条件
     * @return CheckMsg 校验信息
     */
    private CheckMsg selectParamCheck(MadAco madAco) {

        // Year and unit are the only required conditions for the selects that use this check.
        if (null == madAco.getFiscal()) {
            return CheckMsg.fail("年度不能为空");
        }

        if (StringUtil.isEmpty(madAco.getAgyCode())) {
            return CheckMsg.fail("单位不能为空");
        }

        return CheckMsg.success();
    }


    /**
     * 按账套集合删除科目
     *
     * @param madAcbQoList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg removeAcoByAcbQo(List<MadAcbQo> madAcbQoList){
        // Deletes subjects and then their item rows for each book set. Entries lacking year, unit
        // or book set code are skipped, and the result is success even when every entry was
        // skipped.
        if(CollectionUtils.isEmpty(madAcbQoList)){
            return CheckMsg.fail("按账套集合删除科目的账套集合参数为空");
        }

        int size = madAcbQoList.size();
        for(int idx = 0; idx < size; idx++){
            MadAcbQo madAcbQo = madAcbQoList.get(idx);
            if(madAcbQo == null || ObjectUtils.isEmpty(madAcbQo.getFiscal()) || ObjectUtils.isEmpty(madAcbQo.getAgyCode()) ||
                ObjectUtils.isEmpty(madAcbQo.getMadCode())){
                continue;
            }

            madAcoDao.removeAcoByAcbQo(madAcbQo);

            // The item rows to remove are described by year, unit and book set code, with division
            // and tenant set afterwards.
            MadAcoAcitem acoAcitem = new MadAcoAcitem(madAcbQo.getFiscal(), madAcbQo.getAgyCode(), madAcbQo.getMadCode());
            acoAcitem.setMofDivCode(madAcbQo.getMofDivCode());
            acoAcitem.setTenantId(madAcbQo.getTenantId());
            acoAcitemService.remove(acoAcitem);
        }



        return CheckMsg.success();
    }

    /**
     * 按ID集合删除科目
     * @param ids 待删除的科目ID集合
     * @return CheckMsg 校验信息
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @MadAcoUpload(value = ShanXiUploadEnum.MadAcoUploadEnum.DELETE)
    public CheckMsg removeByIds(List<String> ids, String mofDivCode) {
        // Deletes the selected subjects' subtree together with its auxiliary rows and items, after
        // a usage check for unit-level subjects. It then marks parents that lost their last child
        // as leaves.
        String agyCode  = "";
        String tenantId = "";
        String acsCode  = "";
        String acbCode  = "";
        Integer fiscal = null;
        List<MadAco> allAcos = new ArrayList<>();
        List<String> madCodeList = new ArrayList<>();
        MadAcoQO qo = new MadAcoQO();
        qo.setAcoIdList(ids);
        qo.setMofDivCode(mofDivCode);
        // Ids are looked up with the given division. If none are found, the call reports success
        // and treats the subjects as already deleted.
        List<MadAco> madAcos = madAcoDao.selectAcoByQo(qo);
        if(CollectionUtils.isEmpty(madAcos)){
            return CheckMsg.success("该科目已被删除，请刷新");
        }

        for(MadAco madAco:madAcos){
            String madCode = madAco.getMadCode();
            madCodeList.add(madCode);
        }
        // The second query swaps the id condition for the codes found and takes its scope from the
        // first subject. All ids are therefore expected to share one year, unit, book set, system,
        // division and tenant.
        qo.setAcoIdList(null);
        qo.setAcoCodeLowerList(madCodeList);
        if(!madAcos.isEmpty()){
            agyCode  = madAcos.get(0).getAgyCode();
            mofDivCode  = madAcos.get(0).getMofDivCode();
            tenantId    = madAcos.get(0).getTenantId();
            acsCode     = madAcos.get(0).getAcsCode();
            acbCode     = madAcos.get(0).getAcbCode();
            fiscal     = madAcos.get(0).getFiscal();
        }
        qo.setAgyCode(agyCode);
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        qo.setAcsCode(acsCode);
        qo.setAcbCode(acbCode);
        qo.setFiscal(fiscal);
        // The rows returned here are the ones whose auxiliary rows, items and subject rows are
        // deleted below.
        List<MadAco> childs = madAcoDao.selectAcoByQo(qo);
        allAcos.addAll(madAcos);
        if(!CollectionUtils.isEmpty(childs)){
            allAcos.addAll(childs);
        }


        // When the first subject is system-level (unit code "*"), deletion goes ahead without the
        // prepareDelete usage check.
        if(!CollectionUtils.isEmpty(allAcos) && !"*".equals(madAcos.get(0).getAgyCode()) ){
            CheckMsg msg = acoCheckService.prepareDelete(allAcos);
            if(!msg.isSuccess()){
                return msg;
            }
        }


        if(!CollectionUtils.isEmpty(childs)) {
            List<String> childIds = childs.stream().map(MadAco::getMadId).collect(Collectors.toList());
            //子节点删除
            madAcoAuxDao.delByAcoIds(childIds);
            acoAcitemService.removeByAcoIds(childIds,agyCode,acbCode,fiscal,mofDivCode);
            madAcoDao.delByIds(childIds);


        }
        //按年度、单位、账套、父级编码分组，每组取第一条数据
        Function<MadAco, String> converter=madAco1-> madAco1.getFiscal().toString() + madAco1.getAgyCode() + madAco1.getAcbCode() + madAco1.getParentCode();
        // Groups the selected subjects by year, unit, book set and parent code, concatenated
        // without separators, so each parent is checked once. Example: fiscal F, unit "001", book
        // set "01" and parent "1001" give "F001011001".
        List<List<MadAco>> madAcoGroup = new ArrayList<>(madAcos.stream()
                .collect(Collectors.groupingBy(converter)).values());
        for(List<MadAco> madAcoList:madAcoGroup){
            MadAco groupAco = madAcoList.stream().findFirst().get();
            // Top-level subjects have no parent to update.
            if(!StringUtil.isEmpty(groupAco.getParentCode())){
                //查看子节点是否为空，为空更新父节点的isLeaf字段
                MadAco cond = new MadAco(groupAco.getFiscal(), groupAco.getAgyCode(),
                        groupAco.getAcbCode(), null, groupAco.getParentCode());
                cond.setMofDivCode(groupAco.getMofDivCode());
                cond.setTenantId(groupAco.getTenantId());
                // The parent code goes in the fifth constructor slot to find the remaining
                // siblings. The next query puts it in the fourth slot to find the parent itself.
                List<MadAco> brothers = madAcoDao.select(cond);
                if(CollectionUtils.isEmpty(brothers)){
                    cond = new MadAco(groupAco.getFiscal(),groupAco.getAgyCode(),groupAco.getAcbCode(),groupAco.getParentCode(),null);
                    cond.setMofDivCode(groupAco.getMofDivCode());
                    cond.setTenantId(groupAco.getTenantId());
                    //查询父节点
                    List<MadAco> parentList = madAcoDao.select(cond);
                    if(parentList == null || parentList.size() == 0){
                        continue;
                    }
                    //父节点置为叶子节点
                    MadAco parent = parentList.stream().findFirst().get();
                    // With no siblings left, the parent becomes a leaf; a missing parent is
                    // skipped.
                    parent.setIsLeaf(1);
                    madAcoDao.updateById(parent);
                }

            }
        }
        return CheckMsg.success("会计科目删除成功");
    }

    /**
     * 启用会计科目
     * @param ids 待启用的会计科目ID集合
     * @return Response 返回提示信息
     */
    @Transactional(rollbackFor = Exception.class)
    public Response enableByIds(List<String> ids, String mofDivCode) {
        // Enables the subjects found under the selected codes first, then the selected ids. Unlike
        // disEnableByIds, it has no empty-list check.
        Response res = Response.success();
        this.disEnableOrEnableByIds(ids, ENABLED, mofDivCode);
        madAcoDao.enabled(ids);
        res.setMsg("会计科目启用成功");
        return res;
    }

    /**
     * 停用会计科目
     * @param ids 待停用的会计科目ID集合
     * @return Response 返回提示信息
     */
    @Transactional(rollbackFor = Exception.class)
    public Response disEnableByIds(List<String> ids, String mofDivCode) {
        // An empty id list is rejected before any query.
        Response res = Response.success();
        if (CollectionUtil.isEmpty(ids)) {
            return Response.fail().setMsg("停用科目id集合为空");
        }
        this.disEnableOrEnableByIds(ids, DISENABLED, mofDivCode);
        madAcoDao.disEnabled(ids);
        res.setMsg("会计科目停用成功");
        return res;
    }

    /**
     * Loads the selected subjects, then the subjects found by their codes through acoCodeLowerList
     * in the scope of the first one, and enables or disables that second set. The callers handle
     * the selected ids themselves.
     */
    public void disEnableOrEnableByIds(List<String> ids, String disEnableOrEnable, String mofDivCode) {
        //先查询当前ids
        MadAcoQO qo = new MadAcoQO();
        qo.setAcoIdList(ids);
        qo.setMofDivCode(mofDivCode);
        List<MadAco> madAcos = madAcoDao.selectAcoByQo(qo);
        List<String> madCodeList = new ArrayList<>();
        for (MadAco madAco : madAcos) {
            String madCode = madAco.getMadCode();
            madCodeList.add(madCode);
        }
        qo.setAcoIdList(null);
        qo.setAcoCodeLowerList(madCodeList);
        if (!madAcos.isEmpty()) {
            qo.setFiscal(madAcos.get(0).getFiscal());
            qo.setAgyCode(madAcos.get(0).getAgyCode());
            qo.setTenantId(madAcos.get(0).getTenantId());
            qo.setMofDivCode(madAcos.get(0).getMofDivCode());
            qo.setAcsCode(madAcos.get(0).getAcsCode());
            qo.setAcbCode(madAcos.get(0).getAcbCode());
        }
        List<MadAco> childs = madAcoDao.selectAcoByQo(qo);
        if (!CollectionUtils.isEmpty(childs)) {
            List<String> childIds = childs.stream().map(MadAco::getMadId).collect(Collectors.toList());
            // Any mode string other than ENABLED disables.
            if (disEnableOrEnable.equals(ENABLED)) {
                madAcoDao.enabled(childIds);
            } else {
                madAcoDao.disEnabled(childIds);
            }
        }
    }


    /**
     * 更新科目的parent_id
     * @param param
     * @return
     */
    public CheckMsg updateAcoParentId(Map param) {
        madAcoDao.updateAcoParentId(param);
        return CheckMsg.success();
    }

    /**
     * 获取组装了属性和科目要素的会计科目
     * @param fiscal 年度
     * @param agyCode 单位代码
     * @param acbCode 账套代码
     * @param acoCodes 会计科目代码集合
     * @return List<MadAco> 组装后的会计科目集合
     */
    public List<MadAco> getAssemberAcos(Integer fiscal, String agyCode, String acbCode,
                                        List<String> acoCodes, String mofDivCode, String tenantId) {
        // Builds a query for the book set with isWithAcitem set to 1 and item assembly forced on,
        // then runs it through selectAcoByQo.
        MadAcoQO qo = new MadAcoQO();
        qo.setIsWithAcitem(1); // 在查询科目时，保证科目有要素
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setMofDivCode(mofDivCode);
        qo.setTenantId(tenantId);
        qo.setAcbCode(acbCode);
        qo.setIsResultAssembleAcoAcitem(Boolean.TRUE);

        List<MadAco> madAcos = selectAcoByQo(qo);

        return madAcos;
    }

    /**
     * 导出列表excel
     * @param aco 逻辑处理对象
     * @param excelExportVO 导出数据对象
     * @param params 前端传入setParams集合
     */
    public void formObject(MadAco aco, ExcelExportVO excelExportVO, Map<String, Object> params) {
        //逻辑处理对象
        aco.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), ""));
        // Copies the filter values from the request map, using an empty string for each missing
        // one.
        aco.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), ""));
        aco.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), ""));
        aco.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), ""));
        aco.setAceCode(StringUtil.getGenericsValue(params.get("aceCode"), ""));
        aco.setAcsCode(StringUtil.getGenericsValue(params.get("acsCode"), ""));
        // Year and enabled state are parsed only when present and not an empty string; a
        // non-numeric value throws NumberFormatException.
        if(params.get("fiscal") != null && !"".equals(params.get("fiscal"))){
            aco.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        if(params.get("isEnabled") != null && !"".equals(params.get("isEnabled"))){
            aco.setIsEnabled(Integer.parseInt(String.valueOf(params.get("isEnabled"))));
        }
        aco.setKeyword(StringUtil.getGenericsValue(params.get("keyword"), ""));

        //导出数据对象
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), ""));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), ""));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), ""));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), ""));
        // The title rows arrive as a JSON array and are converted with json-lib into rows of
        // ExcelExportTitleRowVO.
        List<List<ExcelExportTitleRowVO>> titleList = (List<List<ExcelExportTitleRowVO>>) JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
    }

    /**
     * 查询所有发布的科目，需要循环父节点
     * @param selectAcoList
     * @param allSysData
     * @return
     */
    private List<MadAco> getAllIssueAco(List<MadAco> selectAcoList, List<MadAco> allSysData) {
        //查询所有的发布科目
        List<MadAco> allParentIdList = new ArrayList<>();
        // Expands the selected subjects with their ancestors, taken from the system-level list
        // through MadDataUtil.getParentByParentCode. An empty selection gives an empty list.
        if (!CollectionUtils.isEmpty(selectAcoList)) {
            //1.获取所有要发布的科目
            List<String> codeList = selectAcoList.stream().map(MadAco::getMadCode).collect(Collectors.toList());
            //2.取得上级科目
            allParentIdList = MadDataUtil.getParentByParentCode(codeList, allSysData);
        }
        return allParentIdList;
    }

    /**
     * 下发科目
     * @param issueVO
     * @return
     */
    @Override
    @MadIssue
    @Desc("aco")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        //1.获取所有要发布的科目
        List<MadAco> selectAcoList = madAcoDao.selectByIds(issueVO.getIds());
        // Subjects are loaded by id; if none remain, the issue fails before any unit is touched.
        if (CollectionUtils.isEmpty(selectAcoList)) {
            return CheckMsg.fail("要下发的科目已不存在");
        }
        // The subject system of the first selected subject is used for the whole issue.
        issueVO.setAcsCode(selectAcoList.get(0).getAcsCode());

        //查询所有的系统级科目
        List<MadAco> allSysData = getAllAgyList(issueVO.getFiscal(), "*",
                "*", issueVO.getAcsCode(), issueVO.getMofDivCode(), issueVO.getTenantId());
        //取得所有的包括父级
        List<MadAco> allIssueAco = getAllIssueAco(selectAcoList, allSysData);
        // MadIssueUtil.isAsync decides from the subject count and the target count. When it says
        // async, madAcoAsyncIssue takes over and the call returns at once with a started message.
        boolean isAsync = MadIssueUtil.isAsync(allIssueAco.size(), issueVO.getToAgyCodes().size());
        if(isAsync){
            madAcoAsyncIssue.asyncIssue(issueVO, allIssueAco);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }

        // Targets are issued one by one, and the first failing target stops the loop and returns
        // its message.
        for (Map agyAcbMap : issueVO.getToAgyCodes()) {
            CheckMsg checkMsg = issueToAgyAcb(agyAcbMap, issueVO, allIssueAco);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        return CheckMsg.success("会计科目下发成功");
    }

    /**
     * 下级单位的科目数据与要下发的系统级科目对照
     * @param agyAcbMap
     * @param madAcoIssueVo
     * @return
     */
    public CheckMsg issueToAgyAcb(Map agyAcbMap, MadIssueVO madAcoIssueVo, List<MadAco> allIssueAco) throws Exception {
        // Copies the subjects to be issued into one unit and book set. A code the unit already has
        // is replaced, keeping the unit's id and enabled state; a new code gets a fresh id.
        // Replaced subjects must pass the usage check first.
        CheckMsg checkMsg = CheckMsg.success();
        // Unit code, book set code, year and a non-empty subject list are required before any
        // query.
        if (StringUtil.isEmpty(agyAcbMap.get("agyCode"))) {
            return CheckMsg.fail("单位代码不能为空");
        }
        if (StringUtil.isEmpty(agyAcbMap.get("acbCode"))) {
            return CheckMsg.fail("账套代码不能为空");
        }
        if (StringUtil.isEmpty(madAcoIssueVo.getFiscal())) {
            return CheckMsg.fail("业务年度不能为空");
        }
        if (CollectionUtils.isEmpty(allIssueAco)) {
            return CheckMsg.fail("没有要下发的科目");
        }

        String agyCode = agyAcbMap.get("agyCode").toString();
        String acbCode = agyAcbMap.get("acbCode").toString();
        List<MadAco> allAgyList = getAllAgyList(madAcoIssueVo.getFiscal(), agyCode,
                acbCode, madAcoIssueVo.getAcsCode(), madAcoIssueVo.getMofDivCode(), madAcoIssueVo.getTenantId());
        List<MadAco> deleteList = new ArrayList<>();
        List<MadAco> insertList = new ArrayList<>();
        Map<String, MadAco> agyAcoMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyList)) {
            // toMap throws if the unit holds a code twice. The map lets each issued code find the
            // unit's existing subject.
            agyAcoMap = allAgyList.stream().collect(Collectors.toMap(MadAco::getMadCode, MadAco -> MadAco));
        }
        // Each target gets its own copies, so ids and flags set for one unit do not reach the next.
        allIssueAco = allIssueAco.stream().map(a -> (MadAco) a.deepClone()).collect(Collectors.toList());
        for (MadAco issueAco : allIssueAco) {
            issueAco.setAgyCode(agyCode);
            issueAco.setMofDivCode(madAcoIssueVo.getMofDivCode());
            issueAco.setTenantId(madAcoIssueVo.getTenantId());
            issueAco.setAcbCode(acbCode);
            // The system subject's id is recorded as the source before madId is overwritten below.
            issueAco.setSrcMadId(issueAco.getMadId());
            clearIssueComments(issueAco);

            //下发时，要下发科目代码存在单位重新下发替换旧数据，不存在则新增
            if (agyAcoMap.containsKey(issueAco.getMadCode())) {
                MadAco oldAco = agyAcoMap.get(issueAco.getMadCode());
                issueAco.setMadId(oldAco.getMadId());
                //编码相同时，即下发替换旧数据时，启用状态保留单位原有数据
                issueAco.setIsEnabled(oldAco.getIsEnabled());
                // The old unit subject is passed on for deletion, and the issued copy takes over
                // its id.
                deleteList.add(oldAco);
            } else {
                String newId = IDGenerator.id();
                issueAco.setMadId(newId);
                insertList.add(issueAco);
            }
        }

        //检测科目是否被使用
        checkMsg = acoCheckService.checkUsed(deleteList, checkMsg);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // Both lists start empty and go first to acoTranService.issue and then to afterIssue, so
        // whatever issue adds to them reaches afterIssue.
        List<MadAcoAux> insertAcoAux = new ArrayList<>();
        List<MadAcoAcitem> insertAcitem = new ArrayList<>();

        try {
            // A failure is logged and rethrown, so afterIssue is skipped.
            acoTranService.issue(allIssueAco, deleteList, insertAcoAux, insertAcitem);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        acoTranService.afterIssue(allIssueAco, insertAcoAux, insertAcitem);

        return checkMsg;
    }

    /**
     * Comments are not carried from system subjects to unit copies.
     */
    private void clearIssueComments(MadAco aco) {
        if (aco == null) {
            return;
        }
        aco.setComments(null);
    }

    /**
     * 给定条件,查询科目
     * @param fiscal 业务年度
     * @param agyCode 单位代码
     * @param acbCode 账套代码
     * @param acsCode 科目体系代码
     * @return List<MadAco> 满足条件的会计科目集合
     */
    private List<MadAco> getAllAgyList(Integer fiscal, String agyCode, String acbCode,
                                       String acsCode, String mofDivCode, String tenantId)  {
        // Loads all columns of the subjects in one scope. If unit, book set, system or year is
        // missing, an empty list is returned without a query.
        if (StringUtil.isEmpty(agyCode) || StringUtil.isEmpty(acbCode)
                || StringUtil.isEmpty(acsCode) || ObjectUtils.isEmpty(fiscal)) {
            log.error("获取科目参数错误");
            return new ArrayList<>();
        }
        MadAco aco = new MadAco();
        aco.setFiscal(fiscal);
        aco.setAcbCode(acbCode);
        aco.setAgyCode(agyCode);
        aco.setMofDivCode(mofDivCode);
        aco.setTenantId(tenantId);
        aco.setAcsCode(acsCode);
        return madAcoDao.selectAllColumn(aco);
    }





    /**
     * 获取要发布科目的上级科目
     * @param sysAcoList 所有会计科目
     * @return List<String> 要发布科目上级会计科目代码集合
     */
    @Override
    public List<String> getParentMadCodes(List<MadAco> sysAcoList) {
        // Collects the distinct codes along every subject's path, from level 1 to its levelNo,
        // reading the numbered code fields through the subject's map.
        List<String> sysMadCodes = new ArrayList<>();
        for (MadAco madAco : sysAcoList) {
            Map<String, String> sysAcoMap = (Map) madAco.map();
            int num = madAco.getLevelNo();
            // Reads the map keys madCode01 to madCode10 for i from 1 to levelNo; level 3 reads madCode01,
            // madCode02 and madCode03. Each code is kept once, in first-seen order.
            for (int i = 1; i <= num; i++) {
                String code = sysAcoMap.get(String.format("madCode%02d", i));
                if (!ObjectUtils.isEmpty(code) && !sysMadCodes.contains(code)) {
                    sysMadCodes.add(code);
                }
            }
        }
        return sysMadCodes;
    }

    /**
     * 获取单位账套数据
     * @param aco 会计科目
     * @param
     */
    public List<Map> getAgencyAcbTree(MadAco aco) {
        // Builds a unit tree limited to the units the user may see, with each leaf unit's book
        // sets as its children. Top-level units that end up without children are removed. An empty
        // unit list from the org service throws MadException.
        PtyOrg ptyOrg = new PtyOrg();
        ptyOrg.setFiscal(aco.getFiscal());
        ptyOrg.setUserCode(aco.getUserId());
        // 获取可视单位集合
        List<PtyOrgVo> orgs = orgService.orgListByUser(ptyOrg);
        if (null != orgs && orgs.size() != 0) {
            List<String> orgCodes = orgs.stream().map(PtyOrgVo::getOrgCode).collect(Collectors.toList());
            Map cond = new HashMap<>();
            cond.put("fiscal", aco.getFiscal());
            cond.put("agyCodes", orgCodes);
            cond.put("agyTypeCode", aco.getAgyTypeCode());
            cond.put("mofDivCode", aco.getMofDivCode());
            // Unit records come from the agency cache, filtered by year, unit codes, unit type and
            // division.
            List<Map> agencys = agencyService.getGlobalCacheInfo(cond);
            // getAgencyTree attaches children to the records in place, so getLeaf, run after it,
            // finds units that have no child units.
            List<Map> agencyTree = getAgencyTree(agencys);
            List<Map> leafs = getLeaf(agencys);
            // The code list condition is dropped so the per-leaf book set query runs by agyCode.
            cond.remove("agyCodes");
            leafs.forEach(leaf->{
                //查询当前单位下账套信息
                cond.put("agyCode", leaf.get("code"));
                cond.put("acsCode", aco.getAcsCode());
                // A leaf unit is marked as a non-leaf because its book sets will hang under it.
                leaf.put("isLeaf",0);
                List<Map<String, Object>> acbList = acbService.selectAcbInfo(cond);
                if(!CollectionUtils.isEmpty(acbList)) {
                    // Each book set records its unit's code and id as pcode and pid.
                    acbList.stream().forEach(m->{
                        m.put("pcode",leaf.get("code"));
                        m.put("pid",leaf.get("id"));
                    });
                }
                leaf.put("children",acbList);
            });
            // Sets isLeaf through the whole tree and keeps only top-level nodes that have
            // children.
            agencyTree = filterAgencyTree(agencyTree);
            return agencyTree;
        } else {
            throw new MadException("单位为空");
        }
    }

    /**
     * 该方法主要用于过滤单位下没有账套的数据
     * @param nodes
     * @return
     */
    private List<Map> filterAgencyTree(List<Map> nodes){
        // Only the top level is filtered: a root with no children is dropped, while deeper empty
        // nodes stay.
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }
        if (nodes.size() > 0) {
            setIsLeaf(nodes);
        }
        if(!CollectionUtils.isEmpty(nodes)){
            nodes = nodes.stream().filter(map -> map != null && !ObjectUtils.isEmpty(map.get("children"))).collect(Collectors.toList());
        }
        return nodes;
    }

    /**
     * 设置单位和账套属性
     * @param nodes
     */
    private void setIsLeaf(List<Map> nodes) {
        // Recursively sets isLeaf 1 on nodes without children and 0 on the rest, so book set maps,
        // which have no children, end up as leaves.
        if(!CollectionUtils.isEmpty(nodes)){
            for(Map node:nodes){
                if(!CollectionUtils.isEmpty(node)){
                    List<Map> children = (List<Map>)node.get("children");
                    if(CollectionUtils.isEmpty(children)){
                        node.put("isLeaf",1);
                    } else {
                        node.put("isLeaf",0);
                        setIsLeaf(children);
                    }
                }
            }
        }
    }

    /***************
     * 获取叶子节点
     * @param nodes 单位节点集合
     * @param
     */
    private List<Map> getLeaf(List<Map> nodes) {
        // The filter keeps a node when its children list is missing or empty; an empty input is
        // returned as is.
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }
        List<Map> leafs;
        if (nodes.size() > 0) {
            leafs = nodes.stream().filter(node-> {
                List children = (List<Map>)node.get("children");
                boolean hasChildren = children == null || children.size() == 0;
                return  hasChildren;
            }).collect(Collectors.toList());
        } else {
            return nodes;
        }
        return leafs;
    }

    /**
     * 下发单位树结构
     * @param nodes 单位节点集合
     * @param
     */
    private List<Map> getAgencyTree(List<Map> nodes) {
        // Links flat nodes into trees by id and pid and returns the roots: nodes with no pid, or
        // whose pid is not among the nodes. Example: A (no pid), B (pid A) and C (pid X, absent)
        // give roots A and C, with B under A.
        if (nodes == null) {
            throw new RuntimeException("nodes is null");
        }
        if(nodes.size() == 0) {
            return nodes;
        }
        // Indexes nodes by id first, so a child listed before its parent still finds it.
        Map<String, Map> buffer = new HashMap<>();
        nodes.forEach(node->buffer.put((String)node.get("id"), node));
        nodes.forEach(node-> {
            String pid = (String)node.get("pid");
            if(StringUtil.isNotEmpty(pid)) {
                Map parent = buffer.get(pid);
                if(parent != null) {
                    List <Map> children = (List<Map>)parent.get("children");
                    if(children == null) {
                        children = new ArrayList<>();
                        parent.put("children", children);
                    }
                    children.add(node);
                }
            }
        });
        List<Map> trees = nodes.stream().filter(node-> {
            List children = (List<Map>)node.get("children");
            boolean hasChildren = children != null && children.size() > 0;
            String pid = (String)node.get("pid");
            return StringUtil.isEmpty(pid) || buffer.get(pid) == null;
        }).collect(Collectors.toList());
        return trees;
    }

    /**
     * Requires subjects, target units, a year, and both codes on every target; the first gap
     * returns a failure.
     */
    private CheckMsg preIssueAco(MadIssueVO madAcoIssueVo) {
        CheckMsg msg = CheckMsg.success();
        if (CollectionUtils.isEmpty(madAcoIssueVo.getIds())) {
            return msg.setSuccess(false).setMsgInfo("没有选择需要下发的科目");
        }
        if (CollectionUtils.isEmpty(madAcoIssueVo.getToAgyCodes())) {
            return msg.setSuccess(false).setMsgInfo("没有选择需要下发的单位");
        }
        if (null == madAcoIssueVo.getFiscal()) {
            return msg.setSuccess(false).setMsgInfo("请设置业务年度");
        }
        for (Map<String, String> toAgyCode : madAcoIssueVo.getToAgyCodes()) {
            if (StringUtil.isEmpty(toAgyCode.get("acbCode"))) {
                return msg.setSuccess(false).setMsgInfo("需要下发的单位账套代码不能为空");
            }
            if (StringUtil.isEmpty(toAgyCode.get("agyCode"))) {
                return msg.setSuccess(false).setMsgInfo("需要下发的单位代码不能为空");
            }
        }
        return msg;
    }

    /**
     * Suggests the next code among the subjects matching cond, whose codes are parsed as numbers
     * and sorted. If they have a gap, the code after the first gap is returned. Otherwise the
     * result is the highest code plus one, or, when the highest ends in "99", the parent code
     * followed by "01".
     */
    public Response generateCode(MadAco cond) {
        Response response = Response.success();

        List<MadAco> acos = madAcoDao.select(cond);
        Long code = null;
        List<Long> codes = new ArrayList<>();
        if(!CollectionUtils.isEmpty(acos)){
            for (MadAco aco : acos) {
                codes.add(Long.valueOf(aco.getMadCode()));
            }
            Collections.sort(codes);

            Long Max = codes.get(codes.size()-1);
            Long min = codes.get(0);

            //编码不连续时（如01、02、04、05），取第一个空缺的编码
            if(Max - min != codes.size()-1){
                for(int i=0;i< codes.size();i++){
                    if(codes.get(i+1)-codes.get(i)!=1){
                        code = codes.get(i)+1;
                        return response.setCode("200").setData(code);
                    }else{
                        continue;
                    }
                }
                return response.setCode("200").setData(code);
            }


            String codeString = codes.get(codes.size()-1).toString();
            String lastecond = codeString.substring(codeString.length() - 2);
            // Example: codes 100150 through 100199 have no gap but end in 99, so with 50 siblings
            // the result is parent "1001" + "01", giving 100101.
            if(!lastecond.equals("99")){
                code = codes.get(codes.size()-1)+1;
            }else{
                // With 99 siblings ending in 99 there is no free two-digit code, and a failure
                // with code "500" is returned.
                if(codes.size() == 99){
                    return response.setCode("500").setMsg("不符合编码规范，不可添加！");
                }
                code = Long.valueOf(cond.getParentCode() + "01");
            }

        } else {
            // With no siblings, the first child code is the parent code followed by "01".
            code = Long.valueOf(cond.getParentCode() + "01");
        }
        return response.setCode("200").setData(code);
    }

    /**
     * 通知观察者
     * @param common 会计科目
     */
    public void notifyObservers(MadCommon common) {
        // Before calling each observer's update, sets the ACITEM_CODE entry of that observer's
        // parameter map to "ACO". update then receives the changed subject's scope.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "ACO");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * 注册科目变更的观察者
     * @param observer 科目编码观察者
     * @return List<MadCommonObserver> 观察者集合
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by observerId, so registering the same id again replaces the earlier
        // one. The returned list is a new list of all current observers.
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * 校验科目属性是否被上级科目使用
     *
     * @param acoProperty
     * @return
     */
    public Response delAttribute(MadAco acoProperty) {
        // Blocks removing an attribute from a subject when its parent subject holds the same
        // attribute. Only subjects with a parent code are checked, and a system subject's parent
        // is looked up without the book set condition.
        Response response = Response.success();
        MadAco aco = new MadAco();
        if (!ObjectUtils.isEmpty(acoProperty.getParentCode())) {
            aco.setAgyCode(acoProperty.getAgyCode());
            aco.setMofDivCode(acoProperty.getMofDivCode());
            aco.setTenantId(acoProperty.getTenantId());
            if(!"*".equals(acoProperty.getAgyCode())){
                aco.setAcbCode(acoProperty.getAcbCode());
            }
            aco.setMadCode(acoProperty.getParentCode());
            aco.setAcsCode(acoProperty.getAcsCode());
            aco.setFiscal(acoProperty.getFiscal());
            String acitemCode = acoProperty.getAcitemCode();
            List<MadAco> select = madAcoDao.select(aco);
            List<String> listCode = new ArrayList<>();
            if (!CollectionUtils.isEmpty(select)) {
                // The parent is serialised to a map so getAttributeCode can list the attribute
                // keys it has filled.
                String json = JSON.toJSONString(select.get(0));
                Map jsonMap = (Map) JSON.parse(json);
                acoCheckService.getAttributeCode(listCode,jsonMap);
                // The key is built from the attribute code: "X1" becomes "x1Code".
                if(listCode.contains(acitemCode.toLowerCase()+"Code")){
                    return response.setCode("500").setMsg("上级科目存在该属性,不可删除");
                }
            }
        }

        return response;
    }


    /**
     * Finds the parent subject by the code rule of the subject system and returns the parent's
     * item rows as data. Without a code rule, or for a top-level code, it returns success without
     * data; prepareAcoInsert and prepareAcoUpdate read that as no parent items.
     */
    public Response getParentAcitem(MadAco acoProperty) {
        CheckMsg checkMsg = validate(acoProperty);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        MadAcs madAcs = getAcoCodeRule(acoProperty);
        if (ObjectUtils.isEmpty(madAcs)) {
            return Response.fail().setMsg("获取要素失败");
        }
        String codeRule = madAcs.getCodeRule();
        if (StringUtil.isEmpty(codeRule)) {
            return Response.success();
        }

        //获取父级编码
        String[] codeRuleList = codeRule.split("-");
        // checkCodeRule validates the code against the rule parts and puts the parent code length
        // in its data, or null for a top-level code.
        checkMsg = acoCheckService.checkCodeRule(acoProperty.getMadCode(), codeRuleList);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        Integer parentCodeLen = (Integer) checkMsg.getData();
        if(StringUtil.isEmpty(parentCodeLen)){
            return Response.success().setMsg("编码为顶级编码无上级编码");
        }
        // Example: if checkCodeRule reports 4 for "100101", the parent code is "1001".
        String parentCode = acoProperty.getMadCode().substring(0, parentCodeLen);

        // 将当前树父级编码作为条件，查询当前树数据
        MadAco parentAco = new MadAco();
        parentAco.setMadCode(parentCode);
        parentAco.setAgyCode(acoProperty.getAgyCode());
        parentAco.setMofDivCode(acoProperty.getMofDivCode());
        parentAco.setTenantId(acoProperty.getTenantId());
        parentAco.setAcbCode(acoProperty.getAcbCode());
        parentAco.setFiscal(acoProperty.getFiscal());
        parentAco.setAcsCode(acoProperty.getAcsCode());
        // A parent missing from the book set is a failure.
        List<MadAco> parentAcos = madAcoDao.select(parentAco);
        if (CollectionUtils.isEmpty(parentAcos)){
            return Response.fail().setMsg("获取上级数据失败，上级不存在");
        }
        parentAco = parentAcos.get(0);


        //将当前树父级编码作为条件，查询当前树要素
        return Response.success().setData(madAcoAcitemDao.selectByAco(parentAco));



    }

    @Override
    public CheckMsg amendSysAco(MadAcb madAcb) {
        CheckMsg checkMsg = CheckMsg.success();
        // Exceptions are logged and turned into a failed result.
        try {
            madAcoDao.amendSysAcoByAcb(madAcb);
        } catch (Exception e) {
            log.error("amendSysAco->failed", e);
            checkMsg = CheckMsg.fail("更正数据失败");
        }
        return checkMsg;
    }

    /**
     * 按科目代码集合查询科目，并组装要素、辅助核算和平衡要素
     * @param madAco
     * @return
     */
    public Response selectAcoList(MadAco madAco) {
        // Loads each listed code separately with attributes and items, then attaches auxiliary
        // values and balance items to the combined list. Any exception becomes a business failure.
        List<MadAco> acoList = new ArrayList<>();
        List<String> madCodes = madAco.getMadCodes();
        try {
            if (!CollectionUtils.isEmpty(madCodes)) {
                for (int i = 0; i < madCodes.size(); i++) {
                    // The caller's object is reused as the condition. addAcoAcitems resets its
                    // code to an empty string, so the code is set again on each pass.
                    madAco.setMadCode(madCodes.get(i));
                    // The check reads only year and unit, so it passes or fails the same way for
                    // every code.
                    CheckMsg checkMsg = selectParamCheck(madAco);
                    if (checkMsg.isSuccess()) {
                        MadAcoQO madAcoQO = MadAcoQO.create(MadAcoQO.class, madAco.map());
                        List<MadAco> acos = madAcoDao.selectByAgyAndAcs(madAcoQO);
                        assembleAttribute(acos);
                        if (acos.size() > 0) {
                            addAcoAcitems(acos, madAco);
                        }
                        acoList.addAll(acos);
                    }
                }
            }
            //组装辅助核算
            auxAcoByAcoAuxs(madAco, acoList);
            //组装平衡要素
            assembleBudAcoAcitems(madAco, acoList);
            return Response.success().setData(acoList);
        } catch (Exception e) {
            log.error("selectAcoList-failed", e);
            return Response.businessFailResponse("获取科目错误");
        }
    }

    /**
     * 获取现金、银行、零余额类科目代码集合（用缓存）
     * @param agyCode
     * @param fiscal
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    @Cacheable(value = "mad_cache", cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'AcoCashSignCodeListCacheInfo_' +#fiscal+'_'+#agyCode+'_'+#acbCode+'_'+#mofDivCode")
    public List<String> getCashSignAcoCodeList(String agyCode, Integer fiscal, String acbCode, String mofDivCode, String tenantId) {
        // Returns the codes of cash, bank and zero-balance subjects, cached per year, unit, book
        // set and division. Missing unit, year or book set gives an empty list.
        List<String> allCashSignAcoCodes = new ArrayList<>();
        if (StringUtil.isEmpty(agyCode) || ObjectUtils.isEmpty(fiscal) || StringUtil.isEmpty(acbCode)) {
            return allCashSignAcoCodes;
        }
        List<Integer> acotypeList = new ArrayList<>();
        // The type codes in AcoEnum are strings and are parsed to integers for the query.
        acotypeList.add(Integer.parseInt(AcoEnum.AcoType.CASH.getCode()));
        acotypeList.add(Integer.parseInt(AcoEnum.AcoType.BANK.getCode()));
        acotypeList.add(Integer.parseInt(AcoEnum.AcoType.ZERO.getCode()));
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(fiscal);
        acoQO.setAcbCode(acbCode);
        acoQO.setAgyCode(agyCode);
        acoQO.setMofDivCode(mofDivCode);
        acoQO.setTenantId(tenantId);
        acoQO.setAcoTypeList(acotypeList);
        // selectAcoByQo attaches items here as well because the flag is unset, but only the codes
        // are returned.
        List<MadAco> allAgyAcsAcoList = selectAcoByQo(acoQO);
        if (!CollectionUtils.isEmpty(allAgyAcsAcoList)) {
            allCashSignAcoCodes = allAgyAcsAcoList.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        }
        return allCashSignAcoCodes;
    }

    /**
     * 导入科目
     * @param acoImportInsertQo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg importInsert(AcoImportInsertQo acoImportInsertQo) throws Exception {
        // Reads the uploaded spreadsheet, validates its rows, and builds subjects with items. It
        // then inserts new codes and updates existing ones, level by level. Any exception rolls
        // back every write.
        PaAttach paAttach = pubFileService.selectAttachById(acoImportInsertQo.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail("获取上传文件失败,请重新上传");
        }
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // Downloaded bytes are parsed when present; otherwise the attachment's stored path is
        // read.
        if (bytes != null && bytes.length > 0) {
            log.error("mad-atom import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        } else {
            log.error("mad-atom import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);
        }
        if (excelData == null) {
            log.error("mad-atom import download file by PubFileService failed.");
            return CheckMsg.fail("读取文件服务的上传文件失败，请联系管理员");
        }
        MadAcItem acItem = new MadAcItem();
        acItem.setAgyCode(acoImportInsertQo.getAgyCode());
        acItem.setTenantId(acoImportInsertQo.getTenantId());
        acItem.setMofDivCode(acoImportInsertQo.getMofDivCode());
        acItem.setFiscal(acoImportInsertQo.getFiscal());
        // The unit's item types give a name-to-code map for the spreadsheet's auxiliary column,
        // and a unit without items cannot import.
        List<Map> madAcItemList = acitemService.selectAcitemByAgy(acItem);
        if (CollectionUtils.isEmpty(madAcItemList)) {
            return CheckMsg.fail("获取要素失败");
        }
        //要素名称与要素代码的映射
        Map<String, String> acItemMap = new HashMap<>();
        // Both values are converted with toString, so a null atom name or item code throws. A
        // repeated name keeps the last code.
        for (Map map : madAcItemList) {
            acItemMap.put(map.get("atomName").toString(), map.get("acitemCode").toString());
        }
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setAcbCode(acoImportInsertQo.getAcbCode());
        madAcoQO.setFiscal(acoImportInsertQo.getFiscal());
        madAcoQO.setAgyCode(acoImportInsertQo.getAgyCode());
        madAcoQO.setTenantId(acoImportInsertQo.getTenantId());
        madAcoQO.setMofDivCode(acoImportInsertQo.getMofDivCode());
        madAcoQO.setAcsCode(acoImportInsertQo.getAcsCode());
        // Codes already in the book set; checkAcoUsed logs rows that carry one of them.
        List<MadAco> acos = madAcoDao.selectByAgyAndAcs(madAcoQO);
        List<String> acoList = new ArrayList<>();
        if (acos.size() > 0) {
            acoList = acos.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        }
        // The first IMPROT_START rows are dropped, and a sheet with fewer rows than that throws.
        excelData = excelData.subList(IMPROT_START, excelData.size());
        CheckMsg checkMsg = checkImportData(excelData);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        checkMsg = checkAcoUsed(excelData, acItemMap, acoList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        checkMsg = createImportAcoes(excelData, acItemMap, acoImportInsertQo);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        if (checkMsg.getData() != null) {
            checkMsg = doImportInsert((List<MadAco>) checkMsg.getData());
        }
        return checkMsg;
    }

    /**
     * 校验导入数据
     * @param excelData
     * @return
     */
    private CheckMsg checkImportData(List<List<String>> excelData) {
        // Row numbers in messages are i + IMPROT_START + 1, so the first data row (i = 0) is
        // reported as row 4. The first failing check stops the scan.
        CheckMsg checkMsg = CheckMsg.success();
        List<String> acoTypeNameList = new ArrayList<>();
        // The allowed type names are the names of every AcoEnum.AcoType value.
        for (AcoEnum.AcoType acoType : AcoEnum.AcoType.values()) {
            acoTypeNameList.add(acoType.getName());
        }
        for (int i = 0; i < excelData.size(); i++) {
            // Rows with fewer than EXPORT_COLUMN_SIZE cells are rejected before column 5 is read.
            if (excelData.get(i).size() < EXPORT_COLUMN_SIZE) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据状态不能为空！");
            }
            if (!StringUtil.isNotEmpty(excelData.get(i).get(0))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据科目编码不能为空！");
            }
            // isNumeric allows an optional sign followed by digits only.
            if (!isNumeric(excelData.get(i).get(0))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据科目编码" + excelData.get(i).get(0) + "必须是数字！");
            }
            if (!StringUtil.isNotEmpty(excelData.get(i).get(1))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据科目名称不能为空！");
            }
            if (!StringUtil.isNotEmpty(excelData.get(i).get(2))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据余额方向不能为空！");
            }
            // The balance direction must be exactly one of the two accepted texts.
            if (!excelData.get(i).get(2).equals("借方") && !excelData.get(i).get(2).equals("贷方")) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据余额方向" + excelData.get(i).get(2) + "不存在！");
            }
            if (!StringUtil.isNotEmpty(excelData.get(i).get(3))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据科目类型不能为空！");
            }
            if (!StringUtil.isNotEmpty(excelData.get(i).get(5))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据状态不能为空！");
            }
            if (!acoTypeNameList.contains(excelData.get(i).get(3))) {
                return CheckMsg.fail("第" + (i + IMPROT_START + 1) + "行导入数据科目类型" + excelData.get(i).get(3) + "不存在！");
            }
        }
        return checkMsg;
    }

    /**
     * 检查导入科目是否已存在、辅助核算是否存在
     * @param excelData
     * @param acItemMap
     * @param acoList
     * @return
     */
    private CheckMsg checkAcoUsed(List<List<String>> excelData, Map<String, String> acItemMap, List<String> acoList) {
        // Always returns success; it only logs rows whose code already exists and auxiliary names
        // missing from acItemMap.
        CheckMsg checkMsg = CheckMsg.success();
        for (List<String> data : excelData) {
            if (!CollectionUtils.isEmpty(acoList) && acoList.contains(data.get(0))) {
                data.remove(data);
                log.warn("科目编码" + data.get(0) + "已经存在！跳过此科目不导入！");
                continue;
            }
            // Column 4 lists auxiliary names separated by "、". Names missing from acItemMap are
            // logged here, and createImportAcoes skips them through the same containsKey test.
            if (StringUtil.isNotEmpty(data.get(4))) {
                List<String> acItemNameList = new ArrayList<>(Arrays.asList(data.get(4).split("、")));
                Iterator<String> iterator = acItemNameList.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (StringUtil.isNotEmpty(next) && !acItemMap.containsKey(next)) {
                        iterator.remove();
                        log.warn("辅助核算" + next + "不存在！跳过此辅助核算不导入！");
                    }
                }
            }
        }
        return checkMsg;
    }

    /**
     * 根据导入数据生成科目及科目要素
     * @param excelData
     * @param acItemMap
     * @param acoImportInsertQo
     * @return
     */
    private CheckMsg createImportAcoes(List<List<String>> excelData, Map<String, String> acItemMap,
                                       AcoImportInsertQo acoImportInsertQo) throws Exception {
        // Turns each row into a subject whose scope comes from the import request and which gets a
        // fresh id, plus one item per known auxiliary name. No rows gives a failure.
        List<MadAco> acoList = new ArrayList<>();
        for (List<String> data : excelData) {
            MadAco aco = new MadAco();
            List<MadAcoAcitemVO> madAcoAcitemList = new ArrayList<>();
            String table = aco.table();
            aco.setTable(table);
            aco.setAtomCode(MadAtom.atomCode(table));
            aco.setAgyCode(acoImportInsertQo.getAgyCode());
            aco.setMofDivCode(acoImportInsertQo.getMofDivCode());
            aco.setTenantId(acoImportInsertQo.getTenantId());
            aco.setFiscal(acoImportInsertQo.getFiscal());
            aco.setAcbName(acoImportInsertQo.getAcbName());
            aco.setAgyName(acoImportInsertQo.getAgyName());
            aco.setAcbCode(acoImportInsertQo.getAcbCode());
            aco.setAcsCode(acoImportInsertQo.getAcsCode());
            aco.setMadId(IDGenerator.id());
            aco.setMadCode(data.get(0));
            aco.setMadName(data.get(1));
            // The category code is the first digit of the code. A first digit above 5 gives "bac",
            // otherwise "fac": "6001" gives "6" and "bac", and "1001" gives "1" and "fac".
            aco.setAceCode(data.get(0).substring(0, 1));
            if (Integer.parseInt(data.get(0).substring(0, 1)) > 5) {
                aco.setAcaCode("bac");
            } else {
                aco.setAcaCode("fac");
            }
            // Only the exact enabled text gives 1; any other status text gives 0.
            if (data.get(5).equals("启用")) {
                aco.setIsEnabled(1);
            } else {
                aco.setIsEnabled(0);
            }
            // The credit text gives -1, and the only other accepted value, debit, gives 1.
            if (data.get(2).equals("贷方")) {
                aco.setAccBal(-1);
            } else {
                aco.setAccBal(1);
            }
            if (!ObjectUtils.isEmpty(data.get(3))) {
                // MadAcoUtil.transAcoTypeCodeByName turns the type name into a code.
                aco.setAcoTypeCode(MadAcoUtil.transAcoTypeCodeByName(data.get(3)));
            }
            if (StringUtil.isNotEmpty(data.get(4))) {
                List<String> acItemNameList = Arrays.asList(data.get(4).split("、"));
                for (String acItem : acItemNameList) {
                    if (acItemMap.containsKey(acItem)) {
                        MadAcoAcitemVO acoAcitem = new MadAcoAcitemVO();
                        acoAcitem.setMadId(IDGenerator.id());
                        acoAcitem.setFiscal(acoImportInsertQo.getFiscal());
                        acoAcitem.setAcoCode(data.get(0));
                        acoAcitem.setAgyCode(acoImportInsertQo.getAgyCode());
                        acoAcitem.setMofDivCode(acoImportInsertQo.getMofDivCode());
                        acoAcitem.setTenantId(acoImportInsertQo.getTenantId());
                        acoAcitem.setAcbCode(acoImportInsertQo.getAcbCode());
                        acoAcitem.setAcsCode(acoImportInsertQo.getAcsCode());
                        acoAcitem.setAcbName(acoImportInsertQo.getAcbName());
                        acoAcitem.setAgyName(acoImportInsertQo.getAgyName());
                        acoAcitem.setAcitemTypeCode(acItemMap.get(acItem));
                        acoAcitem.setCreator(acoImportInsertQo.getUserName());
                        acoAcitem.setAcoName(data.get(1));
                        acoAcitem.setVer(0);
                        // Imported items get version 0 and acitemWay 1, while
                        // assembleBudAcoAcitems reads balance items with acitemWay 2.
                        acoAcitem.setAcitemWay(1);
                        madAcoAcitemList.add(acoAcitem);
                    }
                }
            }
            aco.setAcoAcitems(madAcoAcitemList);
            // Clears every attribute field, then sets those found in the subject's attribute list,
            // if there is one.
            setAcoAttribute(aco.getAcoAttribute(), aco);
            acoList.add(aco);
        }
        // Checked so an empty sheet ends here with a failure rather than reaching doImportInsert.
        if (acoList.size() > 0) {
            return CheckMsg.success().setData(acoList);
        }
        return CheckMsg.fail("表格数据不存在！");
    }

    /**
     * 按科目分级逐级校验后批量新增或更新导入科目
     * @param acoList
     * @return
     */
    private CheckMsg doImportInsert(List<MadAco> acoList) throws Exception {
        // Rejects codes repeated in the file, then processes subjects level by level in the order
        // of the code rule. New codes go through the import checks, existing codes through the
        // update checks, and subjects failing their check are left out. The last check message is
        // what a fully empty result reports.
        if (CollectionUtils.isEmpty(acoList)) {
            return CheckMsg.fail("实际导入科目集合为空");
        }
        // Grouping by code reveals repeats: two rows with "1001" give a message listing "1001,".
        Map<String, List<MadAco>> codeMap = acoList.stream().collect(Collectors.groupingBy(MadCommon::getMadCode));
        Collection<List<MadAco>> codeLists = codeMap.values();
        List<List<MadAco>> duplicateList = codeLists.stream()
                .filter(list -> !CollectionUtils.isEmpty(list) && list.size() > 1).collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(duplicateList)) {
            StringBuffer sb = new StringBuffer();
            for (List<MadAco> madAcos : duplicateList) {
                sb.append(madAcos.get(0).getMadCode()).append(",");
            }
            return CheckMsg.fail("导入文件中的代码[" + sb.toString() + "]重复!");
        }
        // The rule of the first subject's system and year is used for all subjects.
        String codeRule = null;
        MadAcs acs = getAcoCodeRule(acoList.get(0));
        if (!ObjectUtils.isEmpty(acs)) {
            codeRule = acs.getCodeRule();
        }
        if (ObjectUtils.isEmpty(codeRule)) {
            return CheckMsg.fail("科目体系对应的科目分级规则为空");
        }
        //各级科目编码的累计长度
        List<Integer> codeLengthList = new ArrayList<>();
        // Builds cumulative lengths: rule "4-2-2" gives 4, 6 and 8, so a code of length 6 belongs
        // to level 2. Codes whose length matches no level are not imported.
        String[] lengthArray = codeRule.split("-");
        int subLength = 0;
        int splitLength = 0;
        for (int i = 0; i < lengthArray.length; i++) {
            splitLength = Integer.parseInt(lengthArray[i]);
            subLength += splitLength;
            codeLengthList.add(subLength);
        }
        List<MadAco> insertingAcoes = new ArrayList<>();
        List<MadAco> updatengAcoes = new ArrayList<>();
        CheckMsg checkMsg = CheckMsg.success();
        List<String> tempCodes = new ArrayList<>();
        // Shorter levels come first, so a parent code enters tempCodes before its children are
        // checked.
        for (Integer length : codeLengthList) {
            List<MadAco> levelAcos = filterAcoByCodeLength(acoList, length);
            if (CollectionUtils.isEmpty(levelAcos)) {
                continue;
            }
            Iterator<MadAco> levelPrepareIterator = levelAcos.iterator();
            while (levelPrepareIterator.hasNext()) {
                MadAco aco = levelPrepareIterator.next();
                if (aco == null) {
                    continue;
                }
                checkMsg = acoCheckService.checkCodeRule(aco.getMadCode(), lengthArray);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail().setMsgInfo(checkMsg.getMsgInfo());
                }
                // A null length means a top-level code with no parent.
                Integer parentCodeLen = (Integer) checkMsg.getData();
                if (!StringUtil.isEmpty(parentCodeLen)) {
                    String parentCode = aco.getMadCode().substring(0, parentCodeLen);
                    aco.setParentCode(parentCode);
                }
                // The existence check decides between the update and the import check chains.
                boolean isExist = acoCheckService.checkIsExistByCode(aco);
                if (isExist) {
                    checkMsg = prepareAcoUpdate(aco);
                    if (checkMsg.isSuccess()) {
                        updatengAcoes.add(aco);
                    }
                } else {
                    checkMsg = prepareAcoImport(aco);
                    if (checkMsg.isSuccess()) {
                        // Accepted codes are remembered so children later in the file can be
                        // accepted under them.
                        if (!ObjectUtils.isEmpty(aco.getMadCode())) {
                            tempCodes.add(aco.getMadCode());
                        }
                        insertingAcoes.add(aco);
                    } else if (tempCodes.contains(aco.getParentCode())) {
                        //上级科目本次一并导入时，下级科目也导入
                        tempCodes.add(aco.getMadCode());
                        // The child is imported as a leaf. Each pending insert with the parent
                        // code becomes a non-leaf and supplies the child's parentId and full name.
                        aco.setIsLeaf(1);
                        insertingAcoes.stream().filter(p -> aco.getParentCode().equals(p.getMadCode())).forEach(p -> {
                            p.setIsLeaf(0);
                            aco.setParentId(p.getMadId());
                            aco.setMadFname(p.getMadFname() + "/" + aco.getMadName());
                        });
                        insertingAcoes.add(aco);
                    }
                }
                log.error("import-aco {} check {} fiscal:{}, agyCode:{}, acbCode:{}, acsCode:{}, acoCode:{}, msg:{}",
                        isExist ? "update" : "insert", checkMsg.isSuccess() ? "success" : "fail",
                        aco.getFiscal(), aco.getAgyCode(), aco.getAcbCode(), aco.getAcsCode(), aco.getMadCode(),
                        checkMsg.getMsgInfo());
                System.out.print("为了打断点用");
            }
        }
        // New subjects are inserted before existing ones are updated, and updateBath receives no
        // new unit subjects.
        if (insertingAcoes.size() > 0) {
            insertBath(insertingAcoes);
        }
        if (updatengAcoes.size() > 0) {
            updateBath(updatengAcoes, new ArrayList<>());
        }
        // If nothing was accepted, the result is a failure carrying the last check message, with a
        // no-data text as data.
        if (insertingAcoes.size() <= 0 && updatengAcoes.size() <= 0) {
            return CheckMsg.fail().setMsgInfo(checkMsg.getMsgInfo()).setData("未导入数据");
        }
        return CheckMsg.success(String.format("成功新增%d条，更新%d条", insertingAcoes.size(), updatengAcoes.size()));
    }

    /**
     * Returns null rather than an empty list for an empty input or a null length; the caller
     * checks with isEmpty, which treats both alike.
     */
    private List<MadAco> filterAcoByCodeLength(List<MadAco> acoList, Integer codeLength) {
        if (!CollectionUtils.isEmpty(acoList) && codeLength != null) {
            return acoList.stream()
                    .filter(a -> a.getMadCode() != null && a.getMadCode().length() == codeLength)
                    .collect(Collectors.toList());
        }
        return null;
    }

    private boolean isNumeric(String str) {
        // Accepts an optional "+" or "-" followed by digits, so "-12" and "+3" pass.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 获取科目分级规则
     * @param acoProperty
     * @return
     */
    private MadAcs getAcoCodeRule(MadAco acoProperty) {
        // The subject system is stored with its code in madCode, so the lookup sets acsCode there
        // together with the year. The first match is used, or null if there is none.
        if (ObjectUtils.isEmpty(acoProperty)) {
            return null;
        }
        MadAcs acs = new MadAcs();
        acs.setFiscal(acoProperty.getFiscal());
        acs.setMadCode(acoProperty.getAcsCode());
        List<MadAcs> result = acsService.select(acs);
        if (!CollectionUtils.isEmpty(result)) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Requires code, year, unit, book set and subject system before getParentAcitem queries
     * anything.
     */
    private CheckMsg validate(MadAco acoProperty) {
        if (ObjectUtils.isEmpty(acoProperty)) {
           return CheckMsg.fail("入参对象为空");
        }
        if (StringUtil.isEmpty(acoProperty.getMadCode())) {
           return CheckMsg.fail("科目编码为空");
        }
        if (ObjectUtils.isEmpty(acoProperty.getFiscal())) {
           return CheckMsg.fail("业务年度为空");
        }
        if (StringUtil.isEmpty(acoProperty.getAgyCode())) {

            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(acoProperty.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (StringUtil.isEmpty(acoProperty.getAcsCode())) {
           return CheckMsg.fail("科目体系代码为空");
        }

        return CheckMsg.success();
    }


    /**
     * 组装科目与属性对应关系
     * @param
     */
    public void setAcoAttribute(List<Map<String,Object>> list,MadAco aco){
        // Writes the attribute list into the subject's flat fields after clearing them. Each
        // entry's acitemCode, in lower case, plus "Code" and "Name" receives the entry's code and
        // name. Example: acitemCode "ACITEM03" sets acitem03Code and acitem03Name.
        try {
            // Clearing first means an attribute left out of the list ends up null instead of
            // keeping an old value.
            emptyAttribute(aco);
            if (!CollectionUtils.isEmpty(list)) {
                for (Map map : list) {
                    String acitemCode = ((String)map.get("acitemCode")).toLowerCase()+"Code";
                    String acitemName = ((String)map.get("acitemCode")).toLowerCase()+"Name";
                    aco.setFieldValue(acitemCode, map.get("code"));
                    aco.setFieldValue(acitemName, map.get("name"));
                }
            }
        } catch (MadException e) {
            // A MadException from setFieldValue is logged and swallowed, so later entries are not
            // applied.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 组装属性前先清空已有key中的值
     *
     * @param aco
     */
    private void emptyAttribute(MadAco aco) {
        // Clears the code and name fields of every preset element and of acitem01 to acitem32.
        for (String str:AcoEnum.PRESET_ELEMENTS) {
            aco.setFieldValue(String.format("%sCode", str.toLowerCase()), null);
            aco.setFieldValue(String.format("%sName", str.toLowerCase()), null);
        }
        for (int i = 1; i <= 32; i++) {
            aco.setFieldValue(String.format("acitem%02dCode", i), null);
            aco.setFieldValue(String.format("acitem%02dName", i), null);
        }
    }

    /**
     * 同步科目要素名称到科目表
     * @param aco
     */
    public void synAttribute(MadAco aco){

        // Brings the descendant subjects' attribute fields in line with the submitted subject.
        // Attributes the stored subject has but the submission dropped are cleared on them, and
        // newly added ones are copied together with the relation attributes.
        String json = JSON.toJSONString(aco);
        Map jsonMap = (Map) JSON.parse(json);
        List<String> listCode = new ArrayList<>();
        // listCode holds the attribute keys filled on the submitted subject.
        acoCheckService.getAttributeCode(listCode,jsonMap);

        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setAgyCode(aco.getAgyCode());
        acoQO.setMofDivCode(aco.getMofDivCode());
        acoQO.setTenantId(aco.getTenantId());
        // System subjects are looked up without the book set condition.
        if(!ObjectUtils.isEmpty(aco.getAgyCode())){
            if(!"*".equals(aco.getAgyCode())){
                acoQO.setAcbCode(aco.getAcbCode());
            }
        }
        acoQO.setMadCode(aco.getMadCode());
        acoQO.setAcsCode(aco.getAcsCode());
        acoQO.setFiscal(aco.getFiscal());
        List<MadAco> select = madAcoDao.select(acoQO);
        MadAco acoMadId = new MadAco();
        acoMadId.setMadId(aco.getMadId());
        // updateAcitem is called with only the id set, before the early return, so it runs even
        // when no stored subject is found.
        madAcoDao.updateAcitem(acoMadId);
        if (select == null || select.size() <= 0) {
           return;
        }
        String usedJson = JSON.toJSONString(select.get(0));
        Map usedJsonMap = (Map) JSON.parse(usedJson);
        List<String> usedListCode = new ArrayList<>();
        acoCheckService.getAttributeCode(usedListCode,usedJsonMap);
        List<String> usedCode = new ArrayList<>();
        usedCode.addAll(usedListCode);
        // usedListCode now holds the keys the stored subject had and the submission dropped, while
        // usedCode keeps the full stored set.
        usedListCode.removeAll(listCode);
        // The code condition is blanked and acoCodeLower is set, so the query searches below this
        // code.
        acoQO.setMadCode(new String());
        acoQO.setAcoCodeLower(aco.getMadCode());
        List<MadAco> madAcos = madAcoDao.selectAcoByQo(acoQO);
        updateSubordinateAttribute(jsonMap, listCode, usedListCode, usedCode, madAcos);
    }

    private void updateSubordinateAttribute(Map jsonMap, List<String> listCode, List<String> usedListCode, List<String> usedCode, List<MadAco> madAcos) {
        try {
            List<MadAco> acoList = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // Relation attributes are copied from the submitted subject to each descendant,
            // whatever their value.
            List<String> relateAttrList = AcoEnum.RELATION_ATTR != null && AcoEnum.RELATION_ATTR.length > 0 ?
                    Arrays.asList(AcoEnum.RELATION_ATTR) : new ArrayList<>();
            for (MadAco aco : madAcos) {
                // Each key dropped by the submission is cleared on the descendant, code and name
                // alike: "acitem01Code" also clears "acitem01Name".
                for (String code : usedListCode) {
                    aco.setFieldValue(code,null);
                    aco.setFieldValue(code.replaceAll("Code","Name"),null);
                }

                // Leaves only keys the stored subject did not have, so only newly added attributes
                // are copied.
                listCode.removeAll(usedCode);
                for (String acitem : listCode) {
                    String code = (String) jsonMap.get(acitem);
                    String name = (String) jsonMap.get(acitem.replaceAll("Code", "Name"));
                    aco.setFieldValue(acitem,code);
                    aco.setFieldValue(acitem.replaceAll("Code","Name"),name);
                }

                for (String relatAttr : relateAttrList){
                    aco.setFieldValue(relatAttr, jsonMap.get(relatAttr));
                }

                acoList.add(aco);
                ids.add(aco.getMadId());
            }
            // Descendants are replaced by deleting their rows and inserting the modified objects
            // again.
            madAcoDao.delByIds(ids);
            //分批入库
            int insertLength = acoList.size();
            int i = 0;
            // Inserts in batches of 10: 23 rows become batches of 10, 10 and 3.
            while (insertLength > 10) {
                madAcoDao.insertBatch(acoList.subList(i, i + 10));
                i += 10;
                insertLength = insertLength - 10;
            }
            if (insertLength > 0) {
                madAcoDao.insertBatch(acoList.subList(i, i + insertLength));
            }
        } catch (MadException e) {
            log.error(e.getMessage(),e);
        }
    }

    /***
     * 组装属性值
     * @param acos
     */
    private void assembleAttribute(List<MadAco> acos) {
        // Rebuilds acoAttribute from the flattened fields, the reverse of setAcoAttribute. It adds
        // one entry per preset element whose code is filled, with the element in upper case as
        // acitemCode, then one entry per filled numbered field.
        if (CollectionUtils.isEmpty(acos)) {
            return;
        }
        try {
            for (MadAco aco : acos) {
                // Serialising the subject to a map lets the fields be read by name.
                Map map = (Map) JSON.parse(JSON.toJSONString(aco));
                List<Map<String,Object>> acoAttributes = new ArrayList<>();
                Map attribute=null;
                for (String acitem : AcoEnum.PRESET_ELEMENTS) {
                    if(!ObjectUtils.isEmpty(map.get(acitem.toLowerCase() + "Code"))){
                        attribute = new HashMap<>();
                        attribute.put("acitemCode",acitem.toUpperCase());
                        attribute.put("code", map.get(acitem.toLowerCase() + "Code"));
                        attribute.put("name", map.get(acitem.toLowerCase() + "Name"));
                        acoAttributes.add(attribute);
                    }
                }
                for (int i = 1; i <= 32; i++) {
                    attribute = new HashMap<>();
                    String code = String.format("acitem%02dCode", i);
                    String name = String.format("acitem%02dName", i);

                    if(!StringUtil.isEmpty((String)map.get(code))){
                        // For the numbered fields, the acitemCode entry is the field name in upper
                        // case, for example "ACITEM01CODE".
                        attribute.put("acitemCode",code.toUpperCase());
                        attribute.put("code", map.get(code));
                        attribute.put("name", map.get(name));
                        acoAttributes.add(attribute);
                    }
                }
                aco.setAcoAttribute(acoAttributes);
            }
        } catch (MadException e) {
           log.error(e.getMessage(),e);
        }
    }

    /**
     * For a subject issued from the system level (srcMadId set), its auxiliary items must match
     * those of the source subject: the same number, with every source atom code present. Example:
     * source [A, B] with submitted [B, A] passes, while [A, C] fails. Without srcMadId the check
     * returns at once.
     */
    private CheckMsg isStopAcitem(MadAco aco){
        CheckMsg msg = new CheckMsg();
        log.error("aco.getSrcMadId()=【{}】",aco.getSrcMadId());
        System.out.printf("aco.getSrcMadId()=【%s】",aco.getSrcMadId());
        if (ObjectUtils.isEmpty(aco.getSrcMadId())){
            return msg;
        }
        MadAco madAco = new MadAco();
        madAco.setMadId(aco.getSrcMadId());
        madAco.setFiscal(aco.getFiscal());
        madAco.setAgyCode("*");
        madAco.setMofDivCode(aco.getMofDivCode());
        madAco.setTenantId(aco.getTenantId());
        madAco.setAcsCode(aco.getAcsCode());

        // The source subject is looked up through selectWithAcitem with its id, unit code "*", and
        // this subject's year, division, tenant and system.
        Response response = this.selectWithAcitem(madAco);
        List<MadAco> data = (List<MadAco>) response.getData();
        List<MadAcoAcitemVO> acoAcitems = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)){
            acoAcitems = data.get(0).getAcoAcitems();
        }
        log.error("acoAcitems=【{}】",acoAcitems);
        System.out.printf("acoAcitems=【%s】",acoAcitems);
        // A source with no items against a submission with some is rejected.
        if (CollectionUtils.isEmpty(acoAcitems) && (!CollectionUtils.isEmpty(aco.getAcoAcitems()))){
            msg.setMsgInfo("禁止修改系统级下发（选用）数据的辅助核算，原本没有给加上了,保存失败");
            msg.setSuccess(false);
            return msg;
        }else {
            log.error("系统及辅助项非空");
            System.out.println("系统及辅助项非空");
            if (CollectionUtils.isEmpty(aco.getAcoAcitems())){
                msg.setMsgInfo("禁止修改系统级下发（选用）数据的辅助核算,把原本有给删了,保存失败");
                msg.setSuccess(false);
                return msg;
            }
            // Items are compared by atom code only.
            List<String> updateCode = aco.getAcoAcitems().stream().map(MadAcoAcitemVO::getAtomCode).collect(Collectors.toList());
            List<String> selectCode = acoAcitems.stream().map(MadAcoAcitemVO::getAtomCode).collect(Collectors.toList());
            log.error("updateCode=【{}】",updateCode);
            log.error("selectCode=【{}】",selectCode);
            System.out.printf("updateCode=【%s】",updateCode);
            System.out.printf("selectCode=【%s】",selectCode);
            if (updateCode.size() != selectCode.size()){
                msg.setMsgInfo("禁止修改系统级下发（选用）数据的辅助核算，和系统及的数量不一致,保存失败");
                msg.setSuccess(false);
                return msg;
            }else {
                // Any source code left after removing the submitted ones means a source item was
                // replaced.
                selectCode.removeAll(updateCode);
                if (selectCode.size() > 0){
                    msg.setMsgInfo("禁止修改系统级下发（选用）数据的辅助核算,把系统级的给改了,保存失败");
                    msg.setSuccess(false);
                    return msg;
                }
            }
        }
        return msg;

    }

    public void updateCountCntByPrimary(MadAco aco) {
        madAcoDao.updateCountCntByPrimary(aco);
    }

    public List<MadAcoDto> selectAcoDtoByQo(MadAcoQO acoQO) {
        return madAcoDao.selectAcoDtoByQo(acoQO);
    }

    /**
     * After the basic issue checks pass, fails when any target unit already has one of the
     * selected codes.
     */
    public CheckMsg isAcoUsed(MadIssueVO madAcoIssueVo) {
        CheckMsg msg = preIssueAco(madAcoIssueVo);
        if (msg.isSuccess()) {
            List<String> madAcoIds = madAcoIssueVo.getIds();
            List<MadAco> selectedSysAcos = madAcoDao.selectByIds(madAcoIds);
            if (CollectionUtils.isEmpty(selectedSysAcos)) {
                return CheckMsg.success();
            }
            List<Map<String, String>> toAgyCodes = madAcoIssueVo.getToAgyCodes();
            if (!CollectionUtils.isEmpty(toAgyCodes)) {
                // preIssueAco has already required both codes on every target.
                for (Map<String,String> map : toAgyCodes) {
                    MadAco aco = new MadAco();
                    aco.setAcbCode(map.get("acbCode").toString());
                    aco.setAgyCode(map.get("agyCode").toString());
                    aco.setMofDivCode(ObjectUtil.isNotNull(map.get("mofDivCode")) ? String.valueOf(map.get("mofDivCode")) : "");
                    aco.setTenantId(ObjectUtil.isNotNull(map.get("tenantId")) ? String.valueOf(map.get("tenantId")) : "");
                    aco.setFiscal(madAcoIssueVo.getFiscal());
                    List<MadAco> allAgyAco = madAcoDao.select(aco);
                    if (!CollectionUtils.isEmpty(allAgyAco)) {
                        List<String> acoCodeList = allAgyAco.stream().map(MadAco::getMadCode).collect(Collectors.toList());
                        // A single shared code is enough to return the failure.
                        List<MadAco> repeatAco = selectedSysAcos.stream().filter(madAco -> acoCodeList.contains(madAco.getMadCode())).collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(repeatAco)) {
                            return CheckMsg.fail("单位已存在此要下发（选用）的科目，是否强行下发（选用）");
                        }
                    }
                }
            }
        }
        return msg;
    }

    public void updateMemoInfoByCodes(MadAcoQO acoQO) {
        madAcoDao.updateMemoInfoByCodes(acoQO);
    }

    @Override
    public void deleteByAco(MadAco aco) {
        // Deletes only when year, unit and book set are all set, so an incomplete condition never
        // reaches the DAO.
        if (!ObjectUtils.isEmpty(aco.getFiscal()) && !ObjectUtils.isEmpty(aco.getAgyCode()) && !ObjectUtils.isEmpty(aco.getAcbCode())) {
            madAcoDao.del(aco);
        }
    }

    /**
     * Balance items are deleted only when year, unit, book set and code are all set.
     */
    private void deleteBudAcoAcitemByAco(MadAco aco) {
        if (!ObjectUtils.isEmpty(aco.getFiscal()) && !ObjectUtils.isEmpty(aco.getAgyCode())
                && !ObjectUtils.isEmpty(aco.getAcbCode()) && !ObjectUtils.isEmpty(aco.getMadCode())) {
            acoAcitemService.deleteBudAcoAcitemByAco(aco);
        }
    }

    /**
     * 检查科目是否被使用
     * @param aco
     * @return 被使用返回true；没被使用返回false
     */
    public boolean checkIsUsed(MadAco aco) {
        // Returns true when checkUsed fails for the subject together with its descendants. If the
        // descendant query returns nothing, false is returned without calling checkUsed.
        if(aco == null) {
            return Boolean.FALSE;
        }

        List<MadAco> acos = madAcoDao.selectSubAcos(aco);
        if(CollectionUtils.isEmpty(acos)) {
            return Boolean.FALSE;
        }

        // The subject joins its descendants for a single checkUsed call.
        acos.add(aco);

        CheckMsg checkMsg = acoCheckService.checkUsed(acos, new CheckMsg());
        return !checkMsg.isSuccess();
    }

    public List<MadAco> selectByAcitemTypes(MadAcoQO acoQO, List<String> acitemTypeList) {
        // With an empty type list, returns subjects that have no items; otherwise returns subjects
        // whose item types include every requested type.
        Response response = selectWithAcitem(acoQO);
        if (response.getData() == null) {
            return new ArrayList<>();
        }

        List<MadAco> acos = (List<MadAco>) response.getData();
        if(CollectionUtils.isEmpty(acos)) {
            return acos;
        }

        if(CollectionUtils.isEmpty(acitemTypeList) ) {
            return acos.stream().filter(aco -> CollectionUtils.isEmpty(aco.getAcoAcitems())).collect(Collectors.toList());
        } else {
            return acos.stream().filter(aco -> isMatchedAcitemTypes(aco.getAcoAcitems(), acitemTypeList)).collect(Collectors.toList());
        }
    }

   /**
    * 精简查询科目和科目要素
    * @param param
    * @return
    */
    public List<SimpleAcoVo> selectSimpleAcoAndAcitem(MadAco param){
        // Returns lightweight subjects with their item types and, per atom code, one auxiliary
        // value: the default if one is flagged, otherwise the first. A null parameter or year
        // gives an empty list.
        if (param == null || param.getFiscal() == null) {
            return new ArrayList<>();
        }
        //查询精简科目名称字段
        List<SimpleAcoVo> simpleAcoVos = madAcoDao.selectSimpleAcoVO(param);
        if (CollectionUtils.isEmpty(simpleAcoVos)) return simpleAcoVos;
        //查询所有科目要素
        List<MadAcoAcitemVO> acoAcitemVOList = null;
        List<MadAcoAuxVO> acoAuxList = new ArrayList<>();
        // Failures of either lookup are logged and swallowed; without items, the subjects are
        // returned bare.
        try {
            acoAcitemVOList = acoAcitemService.selectByAco(param);
            Map queryParams = new HashMap();
            queryParams.put("fiscal", param.getFiscal());
            queryParams.put("agyCode", param.getAgyCode());
            queryParams.put("acbCode", param.getAcbCode());
            // Null tenant and division are sent as empty strings.
            queryParams.put("tenantId", ObjectUtil.isNotNull(param.getTenantId())?String.valueOf(param.getTenantId()):"");
            queryParams.put("mofDivCode", ObjectUtil.isNotNull(param.getMofDivCode())?String.valueOf(param.getMofDivCode()):"");
            acoAuxList = madAcoAuxDao.selectAcoAuxVOs(queryParams);
        }catch (Exception e){
            log.error("MadAcoService->selectSimpleAcoAndAcitem,",e);
        }

        if (CollectionUtils.isEmpty(acoAcitemVOList)) return simpleAcoVos;
        //科目分组
        Map<String,List<MadAcoAcitemVO>> acoGroupMap =
                acoAcitemVOList.stream().collect(Collectors.groupingBy(x->x.getAcoCode()+x.getAcbCode()));
        // 辅助核算要素分组
        Map<String,List<MadAcoAuxVO>> acoAuxGroupMap =
                acoAuxList.stream().collect(Collectors.groupingBy(x->(x.getAcoCode()+x.getAcbCode())));

        //组装科目要素到科目集合
        for (SimpleAcoVo aco :simpleAcoVos){
            // Items and auxiliary values are grouped by subject code followed by book set code,
            // concatenated with no separator.
            List<MadAcoAcitemVO> acoAcitemList = acoGroupMap.get(aco.getAcoCode()+aco.getAcbCode());
            if (CollectionUtil.isEmpty(acoAcitemList)){
                continue;
            }
            List<SimpleAcoAcitemVo> simpleList =
                    acoAcitemList.stream().map(item->new SimpleAcoAcitemVo(item.getAcitemTypeCode(),item.getAtomCode(),item.getAtomTable())).collect(Collectors.toList());
            aco.setSimpleAcoAcitemList(simpleList);
            List<MadAcoAuxVO> acoAuxAcitemList = acoAuxGroupMap.get(aco.getAcoCode()+aco.getAcbCode());
            if (CollectionUtil.isEmpty(acoAuxAcitemList)){
                continue;
            }
            //组装辅助核算到科目
            Map<String, MadAcoAuxVO> acoAuxMap = new HashMap<>();
            for (SimpleAcoAcitemVo simpleAcoAcitemVo : simpleList){
                List<MadAcoAuxVO> matchAcoAuxs =  acoAuxAcitemList.stream().filter(acoAux->acoAux.getAtomCode().equals(simpleAcoAcitemVo.getAtomCode())).collect(Collectors.toList());
                if(CollectionUtil.isEmpty(matchAcoAuxs)){
                    continue;
                }
                // Prefers the auxiliary value flagged as default, otherwise the first one found
                // for that atom code.
                Optional<MadAcoAuxVO> opt = matchAcoAuxs.stream().filter(acoAux-> acoAux.getIsDefault()).findFirst();
                if(opt.isPresent()){
                    acoAuxMap.put(simpleAcoAcitemVo.getAtomCode(),opt.get());
                }else {
                    acoAuxMap.put(simpleAcoAcitemVo.getAtomCode(),matchAcoAuxs.stream().findFirst().get());
                }
            }
            aco.setAcoAuxMap(acoAuxMap);
        }

        return simpleAcoVos;
    }


    /**
     * True only when the subject has items and their types include every requested type.
     */
    private boolean isMatchedAcitemTypes(List<MadAcoAcitemVO> acoAcitems, List<String> acitemTypeList) {
        if(!CollectionUtils.isEmpty(acoAcitems)) {
            List<String> acoAcitemType = acoAcitems.stream().map(acoAcitem -> acoAcitem.getAcitemTypeCode()).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(acoAcitemType) && acoAcitemType.containsAll(acitemTypeList)) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 判断科目与要素是否发生变动
     * @param aco
     * @return
     */
    private CheckMsg isChangeAcitemsOrName(MadAco aco) {
        // When the stored subject already has data (counter above 0), checks its items and
        // currency setting, then rejects changes to name, balance direction, enabled state, budget
        // control and entrusted-asset flag. Each later failed check overwrites the message, so
        // when both name and direction changed, the direction message is returned.
        CheckMsg msg = new CheckMsg();
        MadAco queryAco = new MadAco();
        queryAco.setFiscal(aco.getFiscal());
        queryAco.setAgyCode(aco.getAgyCode());
        queryAco.setMofDivCode(aco.getMofDivCode());
        queryAco.setTenantId(aco.getTenantId());
        queryAco.setAcbCode(aco.getAcbCode());
        queryAco.setMadCode(aco.getMadCode());
        List<MadAco> acos = madAcoDao.select(queryAco);
        MadAco madAco = null;
        if (!CollectionUtils.isEmpty(acos)) {
            madAco = acos.get(0);
            // A unit-level subject whose counter is zero or less borrows its parent's counter when
            // that is positive: a counter of 0 with a parent at 5 is treated as 5.
            if (madAco.getAgyCode() != null && !"*".equals(madAco.getAgyCode())) {
                if(madAco.getCounterCnt() != null && madAco.getCounterCnt() <= 0) {
                    Integer pCounterCnt = madAcoDao.selectParentCounterCnt(madAco);
                    if(pCounterCnt != null && pCounterCnt > 0) {
                        madAco.setCounterCnt(pCounterCnt);
                    }
                }
            }
        }
        if(madAco != null) {
            if(madAco.getCounterCnt() != null && madAco.getCounterCnt() > 0) {
                // checkChangeAcitems runs first, and checkIsChangeFcurr only when it passed.
                msg = acoCheckService.checkChangeAcitems(aco, madAco.getMadCode());
                if(msg.isSuccess()) {
                    msg = acoCheckService.checkIsChangeFcurr(madAco, aco);
                }

                //修改科目名称
                if (!madAco.getMadName().equals(aco.getMadName())) {
                    msg.setSuccess(false).setMsgInfo("已有数据发生，不允许更改科目名称");
                }

                //修改科目余额方向
                if (madAco.getAccBal() == null) {
                    msg.setSuccess(false).setMsgInfo("余额方向属性值为空");
                } else if (!madAco.getAccBal().equals(aco.getAccBal())) {
                    msg.setSuccess(false).setMsgInfo("已有数据发生，不允许更改余额方向");
                }

                //修改科目启用状态
                if (madAco.getIsEnabled() == null) {
                    msg.setSuccess(false).setMsgInfo("启用状态属性值为空");
                } else if (!madAco.getIsEnabled().equals(aco.getIsEnabled())) {
                    msg.setSuccess(false).setMsgInfo("已有数据发生，不允许更改启用状态");
                }

                //修改科目 预算控制
                if (madAco.getIsBudcontrol() == null) {
                    msg.setSuccess(false).setMsgInfo("预算控制属性值为空");
                } else if (!madAco.getIsBudcontrol().equals(aco.getIsBudcontrol())) {
                    msg.setSuccess(false).setMsgInfo("已有数据发生，不允许更改预算控制");
                }

                //修改科目 受托代理资产状态
                if (madAco.getIsEntuagtas() == null) {
                    msg.setSuccess(false).setMsgInfo("受托代理资产状态属性值为空");
                } else if (!madAco.getIsEntuagtas().equals(aco.getIsEntuagtas())) {
                    //判断是否改变受托代理资产状态
                    msg.setSuccess(false).setMsgInfo("已有数据发生，不允许更改受托代理资产状态");
                }
            }
        }
        return msg;
    }

    /**
     * Query parameters for the auxiliary table: year, unit, book set and subject code.
     */
    private Map<String,Object> getAcoAusParamsByAco(MadAco aco){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("fiscal",aco.getFiscal());
        params.put("agyCode",aco.getAgyCode());
        params.put("acbCode",aco.getAcbCode());
        params.put("acoCode",aco.getMadCode());
        return params;
    }

    /**
     * Deletes the auxiliary rows of the subject and, when isSubAcoAuxsByAco is 1, of its
     * descendants. The flag is unboxed, so it must not be null.
     */
    private void deleteAcoAuxsByAco(MadAco aco){
        List<MadAco> madAcos = new ArrayList<>();
        Map<String,Object> params = new HashMap<String,Object>();
        if(1 == aco.getIsSubAcoAuxsByAco()){
            madAcos = madAcoDao.selectSubAcos(aco);
        }
        // The subject itself goes first in the list.
        madAcos.add(0,aco);
        for(MadAco madAco :madAcos){
            params = getAcoAusParamsByAco(madAco);
            madAcoAuxDao.deleteByAco(params);
        }
    }

    /**
     * Writes auxiliary rows from the subject's items for the subject and, when the flag is 1, for
     * each descendant: every auxiliary value of every item becomes one row per subject. Example:
     * items holding 3 values in all, with 2 descendants, give 9 rows.
     */
    private void saveAcoAuxsByAco(MadAco aco){
        List<MadAcoAux> acoAuxs = new ArrayList<>();
        List<MadAco> madAcos = new ArrayList<>();
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        if(1 == aco.getIsSubAcoAuxsByAco()){
            madAcos = madAcoDao.selectSubAcos(aco);
        }
        madAcos.add(0,aco);
        for(MadAco madAco : madAcos){
            if(!CollectionUtils.isEmpty(acoAcitems)){
                acoAcitems.stream().forEach(acoAcitem -> {
                    List<MadAcoAuxVO> acoAuxVOs = acoAcitem.getAcoAuxs();
                    if(!CollectionUtils.isEmpty(acoAuxVOs)){
                        acoAuxVOs.stream().forEach(vo -> {
                            MadAcoAux madAcoAux = new MadAcoAux();
                            madAcoAux.setMadId(IDGenerator.id());
                            madAcoAux.setAuxCode(vo.getCode());
                            madAcoAux.setAuxName(vo.getName());
                            madAcoAux.setAuxParentCode(vo.getPcode());
                            madAcoAux.setAuxFname(vo.getFname());
                            madAcoAux.setIsLeaf(vo.getIsLeaf());
                            madAcoAux.setLevelNo(vo.getLevelNo());
                            // A flagged default also becomes the item's default code and name, and
                            // items without auxiliary values get empty strings.
                            if (vo.getIsDefault() != null && vo.getIsDefault()) {
                                madAcoAux.setIsDefault(1);
                                acoAcitem.setDefaultCode(vo.getCode());
                                acoAcitem.setDefaultName(vo.getName());
                            } else {
                                madAcoAux.setIsDefault(0);
                            }
                            madAcoAux.setFiscal(acoAcitem.getFiscal());
                            madAcoAux.setAgyCode(acoAcitem.getAgyCode());
                            madAcoAux.setTenantId(acoAcitem.getTenantId());
                            madAcoAux.setMofDivCode(acoAcitem.getMofDivCode());
                            madAcoAux.setAcbCode(acoAcitem.getAcbCode());
                            madAcoAux.setAcsCode(acoAcitem.getAcsCode());
                            madAcoAux.setAtomCode(acoAcitem.getAtomCode());
                            madAcoAux.setAcitemTypeCode(acoAcitem.getAcitemTypeCode());
                            // Only the subject code and name come from the target subject; every
                            // other field comes from the submitted subject's item.
                            madAcoAux.setAcoCode(madAco.getMadCode());
                            madAcoAux.setAcoName(madAco.getMadName());
                            acoAuxs.add(madAcoAux);
                        });
                    }else {
                        acoAcitem.setDefaultCode("");
                        acoAcitem.setDefaultName("");
                    }
                });
            }

        }
        // One batch insert runs after all subjects are processed.
        if(!CollectionUtils.isEmpty(acoAuxs)){
            madAcoAuxDao.batchInsert(acoAuxs);
        }
    }

    /**
     * Loads every auxiliary row in the year, unit and book set of the query and groups them by
     * subject code, then by item type. It sets them as view objects on each subject's items, and
     * items without values get an empty list.
     */
    private void auxAcoByAcoAuxs(MadAco queryAco,List<MadAco> acos){
        Map<String,Object> params = getAcoAusParamsByAco(queryAco);
        // The code condition is removed so one query serves all subjects.
        params.remove("acoCode");
        List<MadAcoAux> acoAuxs = madAcoAuxDao.select(params);
        // With no rows at all, the items are left as they were.
        if (CollectionUtil.isEmpty(acoAuxs)) {
            return;
        }
        Map<String,List<MadAcoAux>> acoAuxMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(acoAuxs)){
            acoAuxMap = acoAuxs.stream().collect(Collectors.groupingBy(MadAcoAux::getAcoCode));
        }
        for (MadAco aco: acos) {
            List<MadAcoAux> acoAuxList = acoAuxMap.get(aco.getMadCode());
            if(CollectionUtils.isEmpty(acoAuxList)){
                //科目没有辅助核算时置为空
                acoAuxList = new ArrayList<>();
            }
            Map<String,List<MadAcoAux>> acitemAcoAuxMap = acoAuxList.stream().collect(Collectors.groupingBy(MadAcoAux::getAcitemTypeCode));
            List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
            acoAcitems.stream().forEach(acitem -> {
                List<MadAcoAux> auxs = acitemAcoAuxMap.get(acitem.getAcitemTypeCode());
                if (CollectionUtils.isEmpty(auxs)) {
                    //如果科目要素中没有辅助核算，置为空
                    auxs = new ArrayList<>();
                }
                acitem.setAcoAuxs(transAcoAuxToVO(auxs));
            });

        }
    }

    private List<MadAcoAuxVO> transAcoAuxToVO( List<MadAcoAux> auxs){
        List<MadAcoAuxVO> voList = new ArrayList<>();
        auxs.forEach(acoAux ->{
                MadAcoAuxVO  vo = new MadAcoAuxVO();
                vo.setId(acoAux.getMadId());
                vo.setCode(acoAux.getAuxCode());
                vo.setName(acoAux.getAuxName());
                vo.setPcode(acoAux.getAuxParentCode());
                vo.setFname(acoAux.getAuxFname());
                vo.setIsLeaf(acoAux.getIsLeaf());
                vo.setLevelNo(acoAux.getLevelNo());
                // Only a stored 1 counts as default; null and 0 give false.
                vo.setIsDefault(acoAux.getIsDefault()!=null && acoAux.getIsDefault() == 1);
            voList.add(vo);
        });
        return voList;
    }

    /**
     * 科目平衡要素保存
     * @param aco
     */
    private void saveBudAcoAcitem(MadAco aco) {
        // Inserts the submitted balance items, skipping types the subject already has. They are
        // numbered from 1 in ordSeq and carry the subject's audit, unit, division, tenant, book
        // set and system fields. Failures are rethrown unchecked so the transaction rolls back.
        List<MadAcoAcitemVO> budAcitems = aco.getAcoAtomType();
        if (!CollectionUtils.isEmpty(budAcitems)) {
            try {
                //排除科目已有的要素
                List<MadAcoAcitemVO> acitems = acoAcitemService.selectByAco(aco);
                // Types returned by selectByAco for this subject are excluded from the insert.
                if (!CollectionUtils.isEmpty(acitems)) {
                    List<String> acitemCodes = acitems.stream().map(acitem -> acitem.getAcitemTypeCode()).collect(Collectors.toList());
                    budAcitems = budAcitems.stream().filter(budAcitem -> !acitemCodes.contains(budAcitem.getAcitemTypeCode())).collect(Collectors.toList());
                }
                if (!CollectionUtils.isEmpty(budAcitems)) {
                    for (int i = 0; i < budAcitems.size(); i++) {
                        MadAcoAcitemVO bud =  budAcitems.get(i);
                        bud.setOrdSeq(i + 1);
                        bud.setCreatedTime(aco.getCreatedTime());
                        bud.setCreator(aco.getCreator());
                        bud.setCreatorName(aco.getCreatorName());
                        bud.setModifiedTime(aco.getModifiedTime());
                        bud.setModifier(aco.getModifier());
                        bud.setModifierName(aco.getModifierName());
                        bud.setAgyName(aco.getAgyName());
                        bud.setMofDivCode(aco.getMofDivCode());
                        bud.setTenantId(aco.getTenantId());
                        bud.setAcbName(aco.getAcbName());
                        bud.setAcsCode(aco.getAcsCode());
                    }
                    acoAcitemService.insertBatch(budAcitems);
                }
            } catch (Exception e) {
                log.error("**** MadAcoService **** 科目属性保存失败 **** method **** saveBalAcoAcitem", e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 组装平衡要素属性
     * @param aco
     * @param acos
     */
    private void assembleBudAcoAcitems(MadAco aco, List<MadAco> acos) {
        // Attaches balance items (acitemWay 2) to each subject, with atom codes filled from the
        // unit's item types; subjects without any get an empty list. If no balance items exist at
        // all, the subjects are left unchanged.
        MadAcoAcitem queryAcoAcitem = new MadAcoAcitem();
        queryAcoAcitem.setFiscal(aco.getFiscal());
        queryAcoAcitem.setAgyCode(aco.getAgyCode());
        queryAcoAcitem.setTenantId(aco.getTenantId());
        queryAcoAcitem.setMofDivCode(aco.getMofDivCode());
        queryAcoAcitem.setAcbCode(aco.getAcbCode());
        queryAcoAcitem.setAcitemWay(2);
        List<MadAcoAcitemVO> budAcoAcitems = acoAcitemService.selectByAcitemWay(queryAcoAcitem);

        if(!CollectionUtils.isEmpty(budAcoAcitems)){
            //获取要素代码、atom_code映射
            Map<String,String> codeMap = getAtomCodeMap(aco);
            // An item type unknown to the map gets a null atom code.
            budAcoAcitems.stream().forEach(a ->a.setAtomCode(codeMap.get(a.getAcitemTypeCode())));
            Map<String,List<MadAcoAcitemVO>> budAcoAcitemMap = budAcoAcitems.stream().collect(Collectors.groupingBy(acitem -> acitem.getAcoCode()));
            if(!CollectionUtils.isEmpty(acos)){
                acos.stream().forEach(madAco -> {
                    List<MadAcoAcitemVO> acoBudAcitems = budAcoAcitemMap.get(madAco.getMadCode());
                    if (acoBudAcitems == null) acoBudAcitems = new ArrayList<>();
                    madAco.setAcoAtomType(acoBudAcitems);
                });
            }
        }
    }

    /**
     * 获取要素代码、atom_code映射
     * @param aco
     * @return
     */
    private  Map<String,String> getAtomCodeMap(MadAco aco){
        // Maps item type code to atom code for the unit. Entries missing either value are skipped,
        // and a repeated item type code makes toMap throw.
        MadAcItem query = new MadAcItem();
        query.setFiscal(aco.getFiscal());
        query.setAgyCode(aco.getAgyCode());
        query.setTenantId(aco.getTenantId());
        query.setMofDivCode(aco.getMofDivCode());
        query.setAcbCode(aco.getAcbCode());
        List<Map> list = acitemService.selectAcitemByAgy(query);
        Map<String,String> codeMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(list)){
            Predicate<Map> p = f->!ObjectUtils.isEmpty(f.get("acitemCode")) && !ObjectUtils.isEmpty(f.get("atomCode"));
            codeMap = list.stream()
                    .filter(p)
                    .collect(Collectors.toMap(m -> m.get("acitemCode").toString(), m->m.get("atomCode").toString()));
        }
        if(codeMap == null){
            codeMap = new HashMap<>();
        }
        return codeMap;
    }

    /**
     * Runs the update checks in order and returns the first failure. The sequence is: existence,
     * checkIfStopParentAcitem, checkIsBudcontroUnAcitem, checkCross, checkUpdateAttribute,
     * isParamChecked, isAcoUsedUpdateDefault, isChangeAcitemsOrName, isExistBalance, isStopAcitem
     * (skipped on MINI), isCheckAcoAttribute, then isUpdateCommonName. The last two write their
     * result into msg instead of returning one.
     */
    private CheckMsg prepareAcoUpdate(MadAco aco) {
        //判断科目是否已存在
        boolean isExist = acoCheckService.checkIsExistByCode(aco);
        if(!isExist) {
            return CheckMsg.fail(MSG_NOT_EXIST);
        }
        // Null data from getParentAcitem leaves an empty list of parent items.
        List<MadAcoAcitemVO> parentOpenAcitem = new ArrayList<>();
        Response parentAcitemResponse = getParentAcitem(aco);
        if (parentAcitemResponse.getData() != null) {
            parentOpenAcitem = (List<MadAcoAcitemVO>) parentAcitemResponse.getData();
        }

        //上级科目已启用的辅助核算，子节点科目也必须启用
        CheckMsg msg = acoCheckService.checkIfStopParentAcitem(aco.deepClone(), parentOpenAcitem);
        if(!msg.isSuccess()) {
            return msg;
        }
        // checkIfStopParentAcitem works on a deep copy, so it cannot change the subject being
        // saved.
        msg = acoCheckService.checkIsBudcontroUnAcitem(aco);
        if (!msg.isSuccess()) {
            return msg;
        }
        msg =  acoCheckService.checkCross(aco);
        if(!msg.isSuccess()) {
            return msg;
        }

        msg = acoCheckService.checkUpdateAttribute(aco);//更新不能修改科目属性
        if(!msg.isSuccess()){
            return msg;
        }

        msg = madAcoUtil.isParamChecked(aco);
        if (!msg.isSuccess()) {
            return msg;
        }
        msg = madAcoUtil.isAcoUsedUpdateDefault(aco);
        if (!msg.isSuccess()) {
            return msg;
        }

        //已有数据发生时，校验科目名称、要素等是否被修改
        msg = isChangeAcitemsOrName(aco);
        if (!msg.isSuccess()) {
            return msg;
        }

        msg = madAcoUtil.isExistBalance(aco);
        if (!msg.isSuccess()) {
            return msg;
        }
       // On the MINI version, isStopAcitem is skipped.
       boolean isMini= getVersion();
        if(!isMini){
            msg = this.isStopAcitem(aco);
            if (!msg.isSuccess()) {
                return msg;
            }
        }

        // isCheckAcoAttribute reports through msg, which is checked right after the call.
        madAcoUtil.isCheckAcoAttribute(aco, msg);
        if (!msg.isSuccess()) {
            return msg;
        }
        madCommonService.isUpdateCommonName(aco, msg);
        return msg;
    }

    /**
     * 校验导入数据
     * @param aco
     * @return
     */
    private CheckMsg prepareAcoImport(MadAco aco) throws Exception {
        // Import mode skips checkAgyAddAcoCode and the parent auxiliary check.
        return prepareAcoInsert(aco, true);
    }

    /**
     * 校验保存数据
     * @param aco
     * @return
     */
    private CheckMsg prepareAcoInsert(MadAco aco) throws Exception {
        // Interactive inserts run every check, including the unit code and parent auxiliary
        // checks.
        return prepareAcoInsert(aco, false);
    }

    /**
     * 校验保存数据
     * @param aco
     * @return
     */
    private CheckMsg prepareAcoInsert(MadAco aco, boolean isImport) throws Exception {
        //判断科目是否已存在
        boolean isExist = acoCheckService.checkIsExistByCode(aco);
        // An existing code stops the insert at once.
        if(isExist) {
            return CheckMsg.fail(MSG_IS_EXIST);
        }

        CheckMsg checkMsg = CheckMsg.success();
        // checkAgyAddAcoCode runs only for interactive inserts.
        if(!isImport){
            checkMsg = acoCheckService.checkAgyAddAcoCode(aco);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        // 校验名称是否重复
        checkMsg = acoCheckService.checkIsSameBrotherName(aco);
        if(!checkMsg.isSuccess()) {
            return checkMsg;
        }

        //导入时不校验上级科目的辅助核算
        if(!isImport){
            // Parent item rows come from getParentAcitem. Null data means there is no parent or no
            // rule, and the check then runs with an empty list.
            List<MadAcoAcitemVO> parentOpenAcitem = new ArrayList<>();
            Response parentAcitemResponse = getParentAcitem(aco);
            if (parentAcitemResponse.getData() != null) {
                parentOpenAcitem = (List<MadAcoAcitemVO>) parentAcitemResponse.getData();
            }

            //上级科目已启用的辅助核算，子节点科目也必须启用
            checkMsg = acoCheckService.checkIfStopParentAcitem(aco.deepClone(), parentOpenAcitem);
            if(!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }

        // The budget-control, conflicting-item and rule checks run in both modes.
        checkMsg = acoCheckService.checkIsBudcontroUnAcitem(aco);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // 判断是否存在冲突的要素
        checkMsg = acoCheckService.checkIsChangeAcitems(aco);

        if(!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // 规则校验
        checkMsg = ruleCheckService.prepareInsert(aco);

        // The rule check result is returned as the final verdict.
        return checkMsg;
    }
}
