/*
 * Keeps MadAcareco rows and their MadAcarecoAco and MadAcarecoAcoAcitem links in step. Rows with
 * agyCode "*" form the system level, keyed by acsCode, and all other rows belong to one agyCode
 * plus acbCode. Reads go through selectPageResult, which queries either madAcarecoDao or, in tree
 * mode, commonService; selectMadAcarecos then attaches links by matching madCode to acarecoCode.
 * insert, update and deleteMadIds check against the code rule and checkService before writing, and
 * deleteMadIds also removes every row whose code extends a deleted one. issue copies chosen system
 * rows plus their ancestors into each target unit, turning same-code unit rows into
 * delete-and-reinsert pairs and passing the lists to acarecoTranService, or handing large jobs to
 * acarecoAsyncIssue.
 */
package com.soldanix.mad.service.acareco;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadAcarecoAcoAcitemDao;
import com.soldanix.mad.dao.MadAcarecoAcoDao;
import com.soldanix.mad.dao.MadAcarecoDao;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.mad.entity.MadAcarecoAcoAcitem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.AcarecoAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAcarecoService implements IMadAcarecoService, IMadDataService, IMadInternalIssueService {
    private static final Logger log = LoggerFactory.getLogger(MadAcarecoService.class);
    private static final int PARTITION_NUM = 998;
    @Autowired
    private MadAcarecoDao madAcarecoDao;
    @Autowired
    private MadAcarecoAcoDao madAcarecoAcoDao;
    @Autowired
    private MadAcarecoAcoAcitemDao madAcarecoAcoAcitemDao;

    @Autowired
    private IMadAtomService madAtomService;
    @Autowired
    private IMadCommonService commonService;

    /**
     * Supplies prepareUpdate, prepareDelete and checkIsLevelCode; when one of them fails, its
     * msgInfo is returned to the caller as a 400 response.
     */
    @Autowired
    private MadAcarecoCheckService checkService;

    /**
     * Performs the writes of a synchronous issue for one unit through issueAgy, then runs
     * afterIssue.
     */
    @Autowired
    private MadAcarecoTranService acarecoTranService;

    /**
     * Receives the whole issue run in place of the per-unit loop when MadIssueUtil.isAsync reports
     * a large volume.
     */
    @Autowired
    private AcarecoAsyncIssue acarecoAsyncIssue;

    public List<MadAcareco> selectByIds(List<String> ids) {
        return madAcarecoDao.selectByIds(ids);
    }

    /**
     * PageHelper.startPage binds paging to the current thread and applies it to the first query
     * run inside the lambda. On the non-tree path that query is madAcarecoDao.select in
     * selectPageResult, so the later link lookup in selectMadAcarecos is not paged and fetches
     * links for the whole scope.
     */
    public PageResult<MadAcareco> selectWithPage(MadAcareco cond) {
        PageInfo<MadCommon> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize()).doSelectPageInfo(() -> this.selectMadAcarecos(cond));
        // The total comes from PageHelper's count query, so it reports all matches while the list
        // holds one page.
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * Rows come from selectPageResult, then one link query covers the whole scope and each link is
     * attached to every row whose madCode equals its acarecoCode; matching is a nested loop, rows
     * times links. An empty row result returns a new empty list without querying links. The
     * condition's agyCode must be non-null because equals is called on it, and each returned row's
     * acoList must be non-null because links are added to it directly.
     */
    @Override
    public List<MadAcareco> selectMadAcarecos(MadAcareco madAcareco) {
        List<MadAcareco> madAcarecoList = this.selectPageResult(madAcareco);
        if (!CollectionUtils.isEmpty(madAcarecoList)) {
            MadAcarecoAco madAcarecoAco = new MadAcarecoAco();
            madAcarecoAco.setFiscal(madAcareco.getFiscal());
            madAcarecoAco.setAgyCode(madAcareco.getAgyCode());
            madAcarecoAco.setTenantId(madAcareco.getTenantId());
            madAcarecoAco.setMofDivCode(madAcareco.getMofDivCode());
            // "*" marks the system level, whose links are scoped by acsCode; unit-level links are
            // scoped by acbCode instead. Example: agyCode "*" with acsCode "A1" filters links by
            // "A1" and ignores any acbCode on the condition.
            if (madAcareco.getAgyCode().equals("*")) {
                madAcarecoAco.setAcsCode(madAcareco.getAcsCode());
            } else {
                madAcarecoAco.setAcbCode(madAcareco.getAcbCode());
            }
            List<MadAcarecoAco> madAcarecoAcoList = madAcarecoAcoDao.select(madAcarecoAco);
            if (!CollectionUtils.isEmpty(madAcarecoList)) {
                for (MadAcareco acareco : madAcarecoList) {
                    for (MadAcarecoAco acarecoAco : madAcarecoAcoList) {
                        if (acareco.getMadCode().equals(acarecoAco.getAcarecoCode())) {
                            acareco.getAcoList().add(acarecoAco);
                        }
                    }
                }
            }
            return madAcarecoList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Sets the table name, and the atomCode derived from it, on cond before either query, so both
     * paths receive them. When modelType is "tree" in any letter case, rows come from
     * commonService.selectWithMostTop as MadCommon and are converted to MadAcareco; otherwise
     * madAcarecoDao.select runs with cond as the filter.
     */
    public List<MadAcareco> selectPageResult(MadAcareco cond) {
        //拼装表名
        String table = cond.table();
        cond.setTable(table);

        cond.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, cond.map());
        if (!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadAcareco> madAcarecos = CollectionUtil.convertToObject(madCommons, MadAcareco.class);
            return madAcarecos;
        } else {
            return madAcarecoDao.select(cond);
        }
    }

    /**
     * Never returns null: an empty madId and an id with no stored row both give a new blank
     * MadAcareco, so the result alone cannot tell the two cases apart.
     */
    public MadAcareco getMadAcareco(MadAcareco madAcareco) {
        if (!StringUtil.isEmpty(madAcareco.getMadId())) {
            MadAcareco madAcarecoInDB = madAcarecoDao.selectById(madAcareco.getMadId());
            if (!ObjectUtils.isEmpty(madAcarecoInDB)) {
                return madAcarecoInDB;
            }
        }
        return new MadAcareco();
    }

    /**
     * Checks run in order, and each rejection returns a 400 Response instead of throwing:
     * duplicate madCode in the same scope, duplicate acoCode among the submitted links, a code at
     * the first or second level of the code rule, and a missing parent. On success the parent is
     * marked non-leaf, the row is stored with ver 0, and the links are stored carrying the row's
     * codes. Exceptions roll back all writes because of rollbackFor Exception.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response insert(MadAcareco madAcareco) {
        //新增前判断编码是否重复
        Response response = new Response();
        //校验编码重复
        MadAcareco newAcareco = new MadAcareco();
        newAcareco.setAgyCode(madAcareco.getAgyCode());
        newAcareco.setMofDivCode(madAcareco.getMofDivCode());
        newAcareco.setTenantId(madAcareco.getTenantId());
        newAcareco.setMadCode(madAcareco.getMadCode());
        newAcareco.setFiscal(madAcareco.getFiscal());
        // The uniqueness scope is agyCode, mofDivCode, tenantId and fiscal, plus acsCode for
        // system rows ("*") or acbCode for unit rows, the same split that selectMadAcarecos uses.
        if (!"*".equals(madAcareco.getAgyCode())) {
            newAcareco.setAcbCode(madAcareco.getAcbCode());
        } else {
            newAcareco.setAcsCode(madAcareco.getAcsCode());
        }
        List<MadAcareco> select = madAcarecoDao.select(newAcareco);
        if (!CollectionUtils.isEmpty(select)) {
            return response.setCode("400").setMsg("重复编码,保存失败");
        }
        if (madAcareco.getAcoList() != null && madAcareco.getAcoList().size() > 0) {
            if (hasSame(madAcareco.getAcoList())) {
                return response.setCode("400").setMsg("会计科目编码重复,保存失败");
            }
        }
        // The code rule is always read for the system-level "ACARECO" atom with agyCode "*", so
        // unit rows are measured against the same segment lengths as system rows.
        MadCommon com = new MadCommon();
        com.setAtomCode("ACARECO");
        com.setAgyCode("*");
        com.setTenantId(madAcareco.getTenantId());
        com.setMofDivCode(madAcareco.getMofDivCode());
        com.setFiscal(madAcareco.getFiscal());
        String codeRule = madAtomService.getCodeRule(com);

        // num accumulates segment lengths, and a level matches when madCode's length equals the
        // running sum. Example with rule "4-2-2": the sums are 4, 6 and 8; a 4- or 6-character
        // code is rejected as first or second level, and an 8-character code takes i = 2 and looks
        // for its parent. A length that matches no sum, such as 5, passes the loop with no level
        // check and no parent link.
        String[] codeRuleSplit = codeRule.split("-");
        Integer num = 0;
        for (int i = 0; i < codeRuleSplit.length; i++) {
            num += Integer.parseInt(codeRuleSplit[i]);
            if (madAcareco.getMadCode().length() == num) {
                if (i == 0 || i == 1) {
                    String msg = "";
                    if (i == 0) {
                        msg = "不允许增加一级数据,保存失败";
                    } else {
                        msg = "不允许增加二级数据,保存失败";
                    }
                    return response.setCode("400").setMsg(msg);
                } else {
                    //判断根据编码规则截取父节点数据是否存在
                    String substring = madAcareco.getMadCode().substring(0, madAcareco.getMadCode().length() - Integer.parseInt(codeRuleSplit[i]));
                    MadAcareco flow = new MadAcareco();
                    flow.setAgyCode(madAcareco.getAgyCode());
                    flow.setMofDivCode(madAcareco.getMofDivCode());
                    flow.setTenantId(madAcareco.getTenantId());
                    flow.setMadCode(substring);
                    flow.setFiscal(madAcareco.getFiscal());
                    if (madAcareco.getAgyCode().equals("*")) {
                        flow.setAcsCode(madAcareco.getAcsCode());
                    } else {
                        flow.setAcbCode(madAcareco.getAcbCode());
                    }
                    // The parent must sit in the same scope as the new row, using the same acsCode
                    // or acbCode split as the duplicate check.
                    List<MadAcareco> selectAcareco = madAcarecoDao.select(flow);
                    //父节点不存在
                    if (CollectionUtils.isEmpty(selectAcareco)) {
                        return response.setCode("400").setMsg("父数据不存在,保存失败");
                    } else {
                        // Only the first match is used. The new row inherits its parentCode,
                        // parentId and acarecoDir and takes a levelNo one higher, so a parent at
                        // level 3 gives level 4. The parent is written back with isLeaf 0 before
                        // the new row is stored, inside the same transaction.
                        madAcareco.setParentCode(selectAcareco.get(0).getMadCode());
                        madAcareco.setParentId(selectAcareco.get(0).getMadId());
                        madAcareco.setLevelNo(selectAcareco.get(0).getLevelNo() + 1);
                        madAcareco.setAcarecoDir(selectAcareco.get(0).getAcarecoDir());
                        selectAcareco.get(0).setIsLeaf(0);
                        madAcarecoDao.updateBatch(selectAcareco);
                    }
                }
            }
        }

        if (!ObjectUtils.isEmpty(madAcareco.getAgyCode())) {
            // New rows start at ver 0, and update raises it by one on each save.
            madAcareco.setVer(0);
            madAcareco.setCreatedTime(DateUtil.nowTime());
            madAcarecoDao.insert(madAcareco);
            if (!CollectionUtils.isEmpty(madAcareco.getAcoList())) {
                // Each link copies the row's scope, names and codes. acarecoId is read after
                // madAcarecoDao.insert, so the links take whatever madId the row holds at that
                // point. acarecoCode and the scope fields are what selectMadAcarecos matches on
                // when it reloads the links.
                madAcareco.getAcoList().forEach(acareco -> {
                    acareco.setMofDivCode(madAcareco.getMofDivCode());
                    acareco.setTenantId(madAcareco.getTenantId());
                    acareco.setAcsCode(madAcareco.getAcsCode());
                    acareco.setAcsName(madAcareco.getAcsName());
                    acareco.setAcbCode(madAcareco.getAcbCode());
                    acareco.setAcbName(madAcareco.getAcbName());
                    acareco.setFiscal(madAcareco.getFiscal());
                    acareco.setAgyCode(madAcareco.getAgyCode());
                    acareco.setAgyName(madAcareco.getAgyName());
                    acareco.setAcarecoCode(madAcareco.getMadCode());
                    acareco.setAcarecoName(madAcareco.getMadName());
                    acareco.setAcarecoId(madAcareco.getMadId());
                });
                madAcarecoAcoDao.insertBatch(madAcareco.getAcoList());
            }
            return response.setCode("200").setMsg("保存成功");
        }
        return response.setCode("400").setMsg("保存失败");
    }

    /**
     * Returns true when two links share an acoCode, found by comparing the list size with the size
     * of a HashSet of the codes. Example: codes "1001", "1002", "1001" give 3 against 2, so true.
     * An empty list gives false, and two null acoCodes count as a duplicate.
     */
    private static boolean hasSame(List<MadAcarecoAco> list) {
        //获取到接科目编码的List属性集合
        List<String> collect = list.stream().map(MadAcarecoAco::getAcoCode).collect(Collectors.toList());
        if (collect.size() == new HashSet<>(collect).size()) {
            return false; // 不存在重复项
        } else {
            return true;
        }
    }

    /**
     * Unlike insert, no code-rule or duplicate-madCode check runs here; checkService.prepareUpdate
     * decides whether the row may change. Links are replaced wholesale: all stored links for the
     * madId are deleted and the submitted acoList is inserted, so an empty or null acoList removes
     * every link. MadAcarecoAcoAcitem rows are not touched.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response update(MadAcareco madAcareco) {
        //修改前判断会计科目编码是否重复
        Response response = new Response();

        if (madAcareco.getAcoList() != null && madAcareco.getAcoList().size() > 0 && hasSame(madAcareco.getAcoList())) {
            return response.setCode("400").setMsg("会计科目编码重复,保存失败");
        }

        if (!ObjectUtils.isEmpty(madAcareco.getAgyCode())) {
            CheckMsg checkMsg = checkService.prepareUpdate(madAcareco);
            if (!checkMsg.isSuccess()) {
                return response.setCode("400").setMsg(checkMsg.getMsgInfo());
            }
            // The caller must send the stored ver, since a null ver cannot be incremented; ver 3
            // is saved as 4.
            madAcareco.setVer(madAcareco.getVer() + 1);
            madAcareco.setModifiedTime(DateUtil.nowTime());
            madAcarecoDao.updateById(madAcareco);

            //只删除会计科目关联关系表
            madAcarecoAcoDao.delAcarecoIds(Arrays.asList(madAcareco.getMadId()));
            // Each submitted link is restamped from the row, so links sent with stale codes still
            // end up under this row's madId, madCode and scope.
            if (!CollectionUtils.isEmpty(madAcareco.getAcoList())) {
                madAcareco.getAcoList().forEach(acareco -> {
                    acareco.setAcsCode(madAcareco.getAcsCode());
                    acareco.setAcsName(madAcareco.getAcsName());
                    acareco.setAcbCode(madAcareco.getAcbCode());
                    acareco.setAcbName(madAcareco.getAcbName());
                    acareco.setFiscal(madAcareco.getFiscal());
                    acareco.setAgyCode(madAcareco.getAgyCode());
                    acareco.setMofDivCode(madAcareco.getMofDivCode());
                    acareco.setTenantId(madAcareco.getTenantId());
                    acareco.setAgyName(madAcareco.getAgyName());
                    acareco.setAcarecoCode(madAcareco.getMadCode());
                    acareco.setAcarecoName(madAcareco.getMadName());
                    acareco.setAcarecoId(madAcareco.getMadId());
                });
            }
            if (!CollectionUtils.isEmpty(madAcareco.getAcoList())) {
                madAcarecoAcoDao.insertBatch(madAcareco.getAcoList());
            }
            return response.setCode("200").setMsg("修改成功");
        }
        return response.setCode("400").setMsg("修改失败");
    }

    /**
     * Every descendant found is appended to ids, so the list must be mutable, and on return it
     * holds the full deleted set. Rows are loaded first. If the first one is system-level, each
     * row must pass checkService.checkIsLevelCode with 2, and then prepareDelete checks the whole
     * batch. Any failure returns 400 before anything is deleted, and an empty or null ids returns
     * 400 at once.
     */
    @Transactional(rollbackFor = Exception.class)
    public Response deleteMadIds(List<String> ids) {
        Response response = new Response();
        if (!ObjectUtils.isEmpty(ids)) {
            //获取要删除单位数据
            List<MadAcareco> delAcarecoList = madAcarecoDao.selectByIds(ids);

            if (CollectionUtils.isEmpty(delAcarecoList)) {
                return response.setCode("400").setMsg("删除目标数据不存在");
            }
            //判断是否属于上下级关联
            if ("*".equals(delAcarecoList.get(0).getAgyCode())) {
                for (MadAcareco madAcarecoItem : delAcarecoList) {
                    CheckMsg checkMsg = checkService.checkIsLevelCode(madAcarecoItem, 2);
                    if (!checkMsg.isSuccess()) {
                        return response.setCode("400").setMsg(checkMsg.getMsgInfo());
                    }
                }
            }
            //删除前校验
            CheckMsg checkMsg = checkService.prepareDelete(delAcarecoList);
            if (!checkMsg.isSuccess()) {
                return response.setCode("400").setMsg(checkMsg.getMsgInfo());
            }

            Integer fiscal = delAcarecoList.get(0).getFiscal();
            //获取删除单位目录对应的子单位目录
            MadAcareco qAcareco = new MadAcareco();
            qAcareco.setFiscal(fiscal);
            qAcareco.setTenantId(delAcarecoList.get(0).getTenantId());
            // Candidate children are read for the fiscal year and tenant of the first row only, so
            // ids spanning several years find children in that year alone.
            List<MadAcareco> madAcarecoList = madAcarecoDao.select(qAcareco);
            //获取待删除单位的编码
            List<Map> codeListMap = new ArrayList<>();
            // One key map per deleted row holds its agyCode, madCode and mofDivCode, plus either
            // acbCode or acsCode, chosen by the same "*" rule as insert. A null mofDivCode is
            // replaced by the literal "87", so such a row only matches candidates whose mofDivCode
            // equals that literal.
            for (MadAcareco delAcareco : delAcarecoList) {
                Map<String, String> codeMap = new HashMap<>();
                codeMap.put("agyCode", delAcareco.getAgyCode());
                if (!"*".equals(delAcareco.getAgyCode())) {
                    codeMap.put("acbCode", delAcareco.getAcbCode());
                } else {
                    codeMap.put("acsCode", delAcareco.getAcsCode());
                }
                codeMap.put("madCode", delAcareco.getMadCode());
                codeMap.put("mofDivCode", StringUtil.nvl(delAcareco.getMofDivCode(), "87"));
                codeListMap.add(codeMap);
            }
            for (Map map : codeListMap) {
                //判断删除单位是否包含子级单位
                if (!CollectionUtils.isEmpty(madAcarecoList)) {
                    String madCode = (String) map.get("madCode");
                    for (MadAcareco madAcareco : madAcarecoList) {
                        if (!"*".equals(map.get("agyCode"))) {
                            // A candidate counts as a descendant when it has the same agyCode,
                            // acbCode and mofDivCode and its madCode starts with the deleted code
                            // without being equal to it. Example: deleting "1001" collects
                            // "100101" and "10010101", at any depth, but not "1001" itself or
                            // "2001". The branch below does the same with acsCode for system rows.
                            if (map.get("agyCode").equals(madAcareco.getAgyCode()) && map.get("acbCode").equals(madAcareco.getAcbCode()) && map.get("mofDivCode").equals(madAcareco.getMofDivCode()) && !madCode.equals(madAcareco.getMadCode()) && madAcareco.getMadCode().indexOf(madCode) == 0) {
                                ids.add(madAcareco.getMadId());
                            }

                        } else {
                            if (map.get("agyCode").equals(madAcareco.getAgyCode()) && map.get("acsCode").equals(madAcareco.getAcsCode()) && map.get("mofDivCode").equals(madAcareco.getMofDivCode()) && !madCode.equals(madAcareco.getMadCode()) && madAcareco.getMadCode().indexOf(madCode) == 0) {
                                ids.add(madAcareco.getMadId());
                            }
                        }
                    }
                }
            }
            // Rows are deleted first, then the links under the same ids; MadAcarecoAcoAcitem rows
            // are not deleted here.
            madAcarecoDao.delByIds(ids);

            //只删除会计科目关联关系表
            madAcarecoAcoDao.delAcarecoIds(ids);

            return response.setCode("200").setMsg("删除成功");
        }
        return response.setCode("400").setMsg("删除失败");
    }

    /**
     * Collects the madId of each link row that madAcarecoAcoDao.selectAcarecoIds returns for the
     * given ids, one entry per link, in the order the DAO returns them.
     */
    public List<String> acarecoAcoIds(List<String> id) {
        List<MadAcarecoAco> madAcarecoAcoList = madAcarecoAcoDao.selectAcarecoIds(id);
        List<String> ids = new ArrayList<>();
        for (MadAcarecoAco madAcarecoAco : madAcarecoAcoList) {
            ids.add(madAcarecoAco.getMadId());
        }
        return ids;
    }

    /**
     * Does the same as acarecoAcoIds, but for MadAcarecoAcoAcitem rows from selectAcarecoIds.
     */
    public List<String> acarecoAcoAcitemIds(List<String> ids) {
        List<MadAcarecoAcoAcitem> madAcarecoAcoAcitemList = madAcarecoAcoAcitemDao.selectAcarecoIds(ids);
        List<String> idList = new ArrayList<>();
        for (MadAcarecoAcoAcitem madAcarecoAcoAcitem : madAcarecoAcoAcitemList) {
            idList.add(madAcarecoAcoAcitem.getMadId());
        }
        return idList;
    }

    /**
     * The table name is set before MadUtils.formObject reads the object, and the copy back fills
     * the condition from params. Data comes from selectMadAcarecos without paging, so every
     * matching row is exported with its links, and params must supply a non-null agyCode for that
     * call. The anonymous ExportResult returns the two captured values unchanged.
     */
    public IMadAcarecoService.ExportResult getExportResult(Map<String, Object> params) {
        MadAcareco acareco = new MadAcareco();
        acareco.setTable(acareco.table());
        BeanUtils.copyProperties(MadUtils.formObject(acareco, params), acareco);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadAcareco> data = this.selectMadAcarecos(acareco);
        return new IMadAcarecoService.ExportResult() {
            public List<MadAcareco> getData() {
                return data;
            }

            public ExcelExportVO getExcelExportVO() {
                return excelExportVO;
            }
        };
    }

    /**
     * Used after rows are copied under new ids. Each row with a parentId gets the madId of the row
     * in the same list whose agyCode and acbCode match and whose madCode equals its parentCode. A
     * row with no such partner keeps its old parentId, and rows without a parentId are skipped.
     * The search is linear per row, so n rows cost about n squared comparisons. Rows with a
     * parentId need non-null agyCode, acbCode and parentCode.
     */
    private void updatePid(List<MadAcareco> acarecoInstalls) {
        for (MadAcareco acarecoInstall : acarecoInstalls) {
            if (StringUtil.isNotEmpty(acarecoInstall.getParentId())) {
                Optional<MadAcareco> first = acarecoInstalls.stream().filter(acarecos -> acarecoInstall.getAgyCode().equals(acarecos.getAgyCode()) && acarecoInstall.getAcbCode().equals(acarecos.getAcbCode()) && acarecoInstall.getParentCode().equals(acarecos.getMadCode())).findFirst();
                if (first.isPresent()) {
                    acarecoInstall.setParentId(first.get().getMadId());
                }
            }
        }
    }

    //共享单位级数据筛选
    private void screen(List<MadAcareco> madAcarecoList, List<String> unForceIssuedList, List<String> cover, List<MadAcareco> madAcarecoIssueList, List<MadAcareco> madAcarecoInstall) {
        // For each issue row and each unit row with the same madCode, the unit row's madId goes
        // into cover. When the unit row's srcMadId is not the issue row's madId, a message
        // describing the clash is also added to unForceIssuedList. Then, unless that unit's
        // agyCode and acbCode were already handled for this issue row, or the unit row already
        // came from it, the issue row is stamped with the unit's codes, gets its own madId as
        // srcMadId, and is added to madAcarecoInstall.
        if (!CollectionUtils.isEmpty(madAcarecoIssueList)) {
            for (MadAcareco madAcarecoIssue : madAcarecoIssueList) {
                if (!CollectionUtils.isEmpty(madAcarecoList)) {
                    // Maps agyCode to acbCode for the units already handled for the current issue
                    // row; a new map is made for each issue row.
                    Map map = new HashMap();
                    for (MadAcareco madAcareco : madAcarecoList) {
                        //如果更新
                        if (madAcarecoIssue.getMadCode().equals(madAcareco.getMadCode()) && madAcarecoIssue.getMadId().equals(madAcareco.getSrcMadId())) {
                            cover.add(madAcareco.getMadId());
                        }
                        //如果冲突不强制下发
                        if (madAcarecoIssue.getMadCode().equals(madAcareco.getMadCode()) && !madAcarecoIssue.getMadId().equals(madAcareco.getSrcMadId())) {
                            cover.add(madAcareco.getMadId());
                            unForceIssuedList.add("系统级基础资料编码[" + madAcarecoIssue.getMadCode() + "]" + "基础资料名称[" + madAcarecoIssue.getMadName() + "]，" + "与单位[" + madAcareco.getAgyName() + "]," + madAcareco.getAcbName() + "账套中的基础资料编码[" + madAcareco.getMadCode() + "]" + "基础资料名称[" + madAcareco.getMadName() + "]重复，强制下发将覆盖此单位级基础资料。");
                        }
                        //判断新增的共享单位里是否包含了本次下发的单位
                        if (map.get(madAcareco.getAgyCode()) != null && map.get(madAcareco.getAgyCode()).equals(madAcareco.getAcbCode()) || (madAcarecoIssue.getMadId().equals(madAcareco.getSrcMadId()) && madAcareco.getSrcMadId() != null)) {
                            continue;
                        }
                        map.put(madAcareco.getAgyCode(), madAcareco.getAcbCode());
                        madAcarecoIssue.setAgyCode(madAcareco.getAgyCode());
                        madAcarecoIssue.setAgyName(madAcareco.getAgyName());
                        madAcarecoIssue.setAcbCode(madAcareco.getAcbCode());
                        madAcarecoIssue.setAcbName(madAcareco.getAcbName());
                        madAcarecoIssue.setSrcMadId(madAcarecoIssue.getMadId());
                        madAcarecoInstall.add(madAcarecoIssue);
                    }
                }
            }
        }
    }

    /**
     * For each madId, the first row with that madId goes to madAcarecoIssueList, and the first
     * link whose acarecoId equals it goes to madAcarecoAcoIssueList. Only one link per id is
     * taken, and an id with no match adds nothing.
     */
    private void needIssueData(List<String> madIds, List<MadAcareco> madAcarecoAll, List<MadAcarecoAco> madAcarecoAcoAll, List<MadAcareco> madAcarecoIssueList, List<MadAcarecoAco> madAcarecoAcoIssueList) {
        for (String madId : madIds) {

            if (!CollectionUtils.isEmpty(madAcarecoAll)) {
                Optional<MadAcareco> first = madAcarecoAll.stream().filter(acarecos -> acarecos.getMadId().equals(madId)).findFirst();
                if (first.isPresent()) {
                    madAcarecoIssueList.add(first.get());
                }
            }
            if (!CollectionUtils.isEmpty(madAcarecoAcoAll)) {
                Optional<MadAcarecoAco> first = madAcarecoAcoAll.stream().filter(madAcarecoAcos -> madAcarecoAcos.getAcarecoId().equals(madId)).findFirst();
                if (first.isPresent()) {
                    madAcarecoAcoIssueList.add(first.get());
                }
            }
        }
    }

    /**
     * Parent ids are appended to the caller's madIds list itself, so the list must be mutable.
     * The loop runs once per code-rule segment: three passes for "4-2-2", enough
     * to reach the top ancestor. madAcarecoIssueLists keeps growing across passes, so the same
     * parent id can be appended more than once.
     */
    private List<String> getIds(MadIssueVO madAcoIssueVo, List<String> madIds, List<MadAcareco> madAcarecoAll) {
        //获取编码规则
        MadCommon com = new MadCommon();
        // Unlike insert, this code-rule query sets only atomCode, agyCode and fiscal, without
        // tenantId or mofDivCode.
        com.setAtomCode("ACARECO");
        com.setAgyCode("*");
        com.setFiscal(madAcoIssueVo.getFiscal());
        String codeRule = madAtomService.getCodeRule(com);
        List<String> codeRuleSplit = Arrays.asList(codeRule.split("-"));
        List<MadAcareco> madAcarecoIssueLists = new ArrayList<>();
        codeRuleSplit.forEach(a -> {
            // madIds is only read in this loop; the parent ids are added after the loop ends, so
            // the list never changes while it is being iterated.
            for (String madId : madIds) {

                if (!CollectionUtils.isEmpty(madAcarecoAll)) {
                    Optional<MadAcareco> first = madAcarecoAll.stream().filter(acarecos -> acarecos.getMadId().equals(madId)).findFirst();
                    if (first.isPresent()) {
                        madAcarecoIssueLists.add(first.get());
                    }
                }
            }
            //查询父数据id
            madIds.addAll(madAcarecoIssueLists.stream().filter(acareco -> {
                return StringUtil.isNotEmpty(acareco.getParentId());
            }).map(e -> {
                return e.getParentId();
            }).collect(Collectors.toList()));
        });
        return madIds;
    }

    //筛选当前单位涉及的数据
    private void filterAgyData(List<MadAcareco> madAcarecoAll, List<MadAcarecoAco> madAcarecoAcoAll, List<MadAcareco> madAcarecoList, List<MadAcarecoAco> madAcarecoAcoList, List<String> agyCodeList, String agyCode, String acbCode) {
        // Rows and links belonging to the given agyCode and acbCode are copied into the two output
        // lists. i counts the rows that do not match, and when it reaches the list size (no row
        // matched), the key "agyCode,acbCode" is added to agyCodeList. Example: three rows, none
        // for unit "001" book "01", give i = 3 and add "001,01". Nothing is added when
        // madAcarecoAll is empty.
        if (!CollectionUtils.isEmpty(madAcarecoAll)) {
            int i = 0;
            for (MadAcareco acareco : madAcarecoAll) {
                if (agyCode.equals(acareco.getAgyCode()) && acbCode.equals(acareco.getAcbCode())) {
                    madAcarecoList.add(acareco);
                } else {
                    i++;
                    if (i == madAcarecoAll.size()) {

                        agyCodeList.add(agyCode + "," + acbCode);
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(madAcarecoAcoAll)) {
            for (MadAcarecoAco acarecoAco : madAcarecoAcoAll) {
                if (acarecoAco.getAgyCode().equals(agyCode) && acarecoAco.getAcbCode().equals(acbCode)) {
                    madAcarecoAcoList.add(acarecoAco);
                }
            }
        }
    }

    /**
     * params are copied onto a fresh condition with clone, and each row found is mapped through
     * toCache. Any exception is logged and an empty list is returned, so a failure yields no cache
     * rows instead of an error.
     */
    @Override
    public List<Map> agyCacheInfo(Map params) {
        try {
            MadAcareco cond = new MadAcareco();
            cond.clone(params);
            List<MadAcareco> rows = madAcarecoDao.select(cond);
            return rows.stream().map(acareco -> acareco.toCache()).collect(Collectors.toList());
        } catch (Exception e) {
            log.error(" 单位缓存 获取 mad_acareco **** MadAcarecoService **** agyCacheInfo 报错。", e);
            return new ArrayList<>();
        }
    }

    /**
     * 下发前置操作
     *
     * @param madAcoIssueVo
     * @return
     */
    private CheckMsg preIssueAco(MadIssueVO madAcoIssueVo) {
        // All three checks run and each failure overwrites the message, so the last failing check
        // wins: with both ids and fiscal missing, msgInfo asks for the fiscal year.
        CheckMsg msg = CheckMsg.success();
        if (CollectionUtils.isEmpty(madAcoIssueVo.getIds())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的现差异项");
        }
        if (CollectionUtils.isEmpty(madAcoIssueVo.getToAgyCodes())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的单位");
        }
        if (null == madAcoIssueVo.getFiscal()) {
            msg.setSuccess(false).setMsgInfo("请设置业务年度");
        }
        return msg;
    }


    /**
     * Each observer's param map gets ACITEM_CODE set to "ACARECO" right before its update call,
     * overwriting any earlier value under that key. update then receives the six scope values of
     * common in a fixed order.
     */
    public void notifyObservers(MadCommon common) {
        // 通知 下发入口 需更新 下发状态
        for (MadCommonObserver observer : observers.values()) {
            // 通知前写入本原子编码
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "ACARECO");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * 添加观察者实例
     *
     * @param observer
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        // Observers are keyed by observerId, so adding one with an existing id replaces the
        // earlier instance. The returned list is a new ArrayList of the current values.
        observers.put(observer.getObserverId(), observer);

        return new ArrayList<MadCommonObserver>(observers.values());
    }

    /**
     * Runs only when isPairAc is 1; otherwise nothing happens. System rows for the book's fiscal,
     * acsCode, mofDivCode and tenantId are loaded with their links, changed in place to belong to
     * the book's agyCode and madCode, given fresh ids, and inserted as rows, then links, then link
     * items. If no rows are found, nothing is written.
     */
    @Override
    public void copyAcareco(MadAcb madAcb) {
        //如果复制上级账套对照
        if (madAcb.getIsPairAc() != null && 1 == madAcb.getIsPairAc()) {
            MadAcareco qo = new MadAcareco(madAcb.getFiscal(), "*");
            qo.setAcsCode(madAcb.getAcsCode());
            qo.setMofDivCode(madAcb.getMofDivCode());
            qo.setTenantId(madAcb.getTenantId());
            List<MadAcareco> acarecoList = this.selectMadAcarecos(qo);
            if (CollectionUtils.isEmpty(acarecoList)) {
                return;
            }

            List<MadAcarecoAco> newAcoList = new ArrayList<MadAcarecoAco>();
            List<MadAcarecoAcoAcitem> newAcitemList = new ArrayList<MadAcarecoAcoAcitem>();
            int size = acarecoList.size();
            for (int idx = 0; idx < size; idx++) {
                MadAcareco acareco = acarecoList.get(idx);
                // setEntityId runs before the links read acareco.getMadId(), so each link's
                // acarecoId takes whatever id it leaves on the row.
                acareco.setEntityId();
                acareco.setAgyCode(madAcb.getAgyCode());
                acareco.setMofDivCode(madAcb.getMofDivCode());
                acareco.setTenantId(madAcb.getTenantId());
                // The book's own madCode and madName become the acbCode and acbName of every
                // copied row and link.
                acareco.setAcbCode(madAcb.getMadCode());
                acareco.setAgyName(madAcb.getAgyName());
                acareco.setAcbName(madAcb.getMadName());
                // Rows without links are still copied: continue only skips building links, and the
                // row's unit fields are already set.
                if (CollectionUtils.isEmpty(acareco.getAcoList())) {
                    continue;
                }
                List<MadAcarecoAco> acoList = acareco.getAcoList().stream().map(acarecoAco -> {
                    acarecoAco.setEntityId();
                    // acarecoId must be set before cloneAcarecoAcitemList runs, because the link
                    // items copy acarecoId from the link.
                    acarecoAco.setAcarecoId(acareco.getMadId());
                    acarecoAco.setAgyCode(madAcb.getAgyCode());
                    acarecoAco.setMofDivCode(madAcb.getMofDivCode());
                    acarecoAco.setTenantId(madAcb.getTenantId());
                    acarecoAco.setAcbCode(madAcb.getMadCode());
                    acarecoAco.setAgyName(madAcb.getAgyName());
                    acarecoAco.setAcbName(madAcb.getMadName());
                    // Link items are collected into newAcitemList as a side effect of the map, so
                    // all of them are ready once the loop ends.
                    List<MadAcarecoAcoAcitem> newList = cloneAcarecoAcitemList(acarecoAco);
                    if (!CollectionUtils.isEmpty(newList)) {
                        newAcitemList.addAll(newList);
                    }
                    return acarecoAco;
                }).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(acoList)) {
                    newAcoList.addAll(acoList);
                }
            }
            // Parent ids are rewritten only after every row has its new id and before the insert,
            // so stored parentIds point at copied rows wherever a partner exists.
            updatePid(acarecoList);
            if (!CollectionUtils.isEmpty(acarecoList)) {
                this.madAcarecoDao.insertBatch(acarecoList);
                if (!CollectionUtils.isEmpty(newAcoList)) {
                    this.madAcarecoAcoDao.insertBatch(newAcoList);
                }
                if (!CollectionUtils.isEmpty(newAcitemList)) {
                    this.madAcarecoAcoAcitemDao.insertBatch(newAcitemList);
                }
            }
        }
    }

    /**
     * Returns the link's own list when it is null or empty. Otherwise the existing item objects
     * are updated in place, not copied, with the link's acarecoId and its unit and scope fields,
     * and returned in a new list.
     */
    private List<MadAcarecoAcoAcitem> cloneAcarecoAcitemList(MadAcarecoAco acarecoAco) {
        if (CollectionUtils.isEmpty(acarecoAco.getAcoAcitemList())) {
            return acarecoAco.getAcoAcitemList();
        }

        List<MadAcarecoAcoAcitem> newList = acarecoAco.getAcoAcitemList().stream().map(acitem -> {
            acitem.setEntityId();
            acitem.setAcarecoId(acarecoAco.getAcarecoId());
            acitem.setAgyCode(acarecoAco.getAgyCode());
            acitem.setTenantId(acarecoAco.getTenantId());
            acitem.setMofDivCode(acarecoAco.getMofDivCode());
            acitem.setAcbCode(acarecoAco.getAcbCode());
            acitem.setAgyName(acarecoAco.getAgyName());
            acitem.setAcbName(acarecoAco.getAcbName());
            return acitem;
        }).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(newList)) {
            return newList;
        }
        return null;
    }

    @Override
    public List<MadAcarecoAco> selectAcarecoAco(MadAcarecoAco madAcarecoAco) {
        return this.madAcarecoAcoDao.select(madAcarecoAco);
    }

    /**
     * Does nothing unless fiscal, agyCode and acbCode are all set, so the delete never runs with
     * those scope fields empty. mofDivCode and tenantId are passed as given, even when null.
     */
    @Override
    public void deleteMadAcarecoAcoAcitem(MadAcareco madAcareco) {
        if (ObjectUtils.isEmpty(madAcareco.getFiscal()) || ObjectUtils.isEmpty(madAcareco.getAgyCode()) || ObjectUtils.isEmpty(madAcareco.getAcbCode())) {
            return;
        }
        MadAcarecoAcoAcitem acoAcitem = new MadAcarecoAcoAcitem();
        acoAcitem.setFiscal(madAcareco.getFiscal());
        acoAcitem.setAgyCode(madAcareco.getAgyCode());
        acoAcitem.setAcbCode(madAcareco.getAcbCode());
        acoAcitem.setMofDivCode(madAcareco.getMofDivCode());
        acoAcitem.setTenantId(madAcareco.getTenantId());
        this.madAcarecoAcoAcitemDao.del(acoAcitem);
    }

    /**
     * No guard here: any of the five fields may be null, and the condition goes to the DAO as
     * built.
     */
    @Override
    public List<MadAcarecoAcoAcitem> selectMadAcarecoAcoAcitem(MadAcareco madAcareco) {

        MadAcarecoAcoAcitem queryAcoAcitem = new MadAcarecoAcoAcitem();
        queryAcoAcitem.setFiscal(madAcareco.getFiscal());
        queryAcoAcitem.setAgyCode(madAcareco.getAgyCode());
        queryAcoAcitem.setAcbCode(madAcareco.getAcbCode());
        queryAcoAcitem.setMofDivCode(madAcareco.getMofDivCode());
        queryAcoAcitem.setTenantId(madAcareco.getTenantId());
        return this.madAcarecoAcoAcitemDao.select(queryAcoAcitem);
    }

    /**
     * Uses the same guard as deleteMadAcarecoAcoAcitem: without fiscal, agyCode and acbCode the
     * call returns without deleting.
     */
    @Override
    public void delMadAcareco(MadAcareco madAcareco) {
        if (ObjectUtils.isEmpty(madAcareco.getFiscal()) || ObjectUtils.isEmpty(madAcareco.getAgyCode()) || ObjectUtils.isEmpty(madAcareco.getAcbCode())) {
            return;
        }
        this.madAcarecoDao.del(madAcareco);
    }

    /**
     * Applies the same three-field guard to the link condition itself.
     */
    @Override
    public void delMadAcarecoAco(MadAcarecoAco madAcarecoAco) {
        if (ObjectUtils.isEmpty(madAcarecoAco.getFiscal()) || ObjectUtils.isEmpty(madAcarecoAco.getAgyCode()) || ObjectUtils.isEmpty(madAcarecoAco.getAcbCode())) {
            return;
        }

        this.madAcarecoAcoDao.del(madAcarecoAco);
    }

    /**
     * Runs the same query as selectAcarecoAco, without the interface override.
     */
    public List<MadAcarecoAco> selectAcarecoAcos(MadAcarecoAco madAcarecoAco) {
        return madAcarecoAcoDao.select(madAcarecoAco);
    }

    /**
     * <p>
     * 下发单位核心类
     * </p>
     * <p>
     * 下发过程:
     * 1. 获取业务年度+核算体系下所有系统级会计科目全部数据+所有父级数据
     * 2.查询目标单位目录数据和对应会计科目+预制项
     * 3.数据处理
     * 4.判断是否存在单位级别的数据，如果存在则抛出提示，是否继续下发
     * 5.强制下发则调用下发方法
     * 6.下发完成调用相关事件
     * <p>
     *
     * @param madIssueVO 下发所需的VO
     * @return CheckMsg 返回的msg
     */
    @Override
    @MadIssue()
    @Desc("acareco")
    public CheckMsg issue(MadIssueVO madIssueVO) {
        // Parameter errors come back as a failed CheckMsg, while existing unit data without
        // forceIssued raises MadIssuedException.
        CheckMsg checkMsg = checkIssueParam(madIssueVO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // 查询所有系统级数据
        List<MadAcareco> allSysData = getAllSysData(madIssueVO);
        if (CollectionUtils.isEmpty(allSysData)) {
            return CheckMsg.fail("获取系统级数据失败");
        }
        // 查询过滤选择的数据
        List<MadAcareco> allSelectData = allSysData.stream().filter(madAcareco -> madIssueVO.getIds().contains(madAcareco.getMadId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(allSelectData)) {
            return CheckMsg.fail("要下发的要素已不存在");
        }
        // 获取到选择要素的所有父数据
        List<MadAcareco> allNeedIssueData = getAllNeedIssueData(allSelectData, allSysData);
        // 查询系统级会计科目
        MadAcarecoAco acarecoAcoQuery = new MadAcarecoAco();
        // Every system row was selected with the same fiscal, agyCode, tenant, mofDivCode and
        // acsCode, so the first row supplies those values; acbCode is also taken from it.
        MadAcareco sysOne = allSysData.get(0);
        acarecoAcoQuery.setFiscal(sysOne.getFiscal());
        acarecoAcoQuery.setAgyCode(sysOne.getAgyCode());
        acarecoAcoQuery.setMofDivCode(sysOne.getMofDivCode());
        acarecoAcoQuery.setTenantId(sysOne.getTenantId());
        acarecoAcoQuery.setAcbCode(sysOne.getAcbCode());
        acarecoAcoQuery.setAcsCode(sysOne.getAcsCode());
        List<MadAcarecoAco> sysAcarecoAcos = this.selectAcarecoAcos(acarecoAcoQuery);

        List<Map<String, String>> toAgyCodes = madIssueVO.getToAgyCodes();
        //判断是否存在单位级的数据，如果存在则抛出提示并且是否继续下发选择，如果确定下发则提示单位已存在数据，是否进行强制下发
        if (!madIssueVO.getForceIssued() && isHaveUnitData(madIssueVO, toAgyCodes, allNeedIssueData)) {
            String info = MadUtils.getIsIssueMsg(madIssueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // 判断是否异步下发
        boolean isAsync = MadIssueUtil.isAsync(allNeedIssueData.size(), madIssueVO.getToAgyCodes().size());
        if (isAsync) {
            // 开启异步 进行批量下发
            acarecoAsyncIssue.asyncIssue(madIssueVO, allNeedIssueData);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }

        // Units are issued one at a time, and each issueToAgy call writes through
        // acarecoTranService on its own.
        for (Map<String, String> toAgyCode : madIssueVO.getToAgyCodes()) {
            // 跟据需要下发的单位循环处理
            issueToAgy(madIssueVO, allNeedIssueData, sysAcarecoAcos, toAgyCode);
        }
        return CheckMsg.success().setMsgInfo("下发成功");
    }

    /**
     * 查询下发的单位是否已有数据存在
     *
     * @param issueQo
     * @param toAgyCodes
     * @param allIssueData
     * @return
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadAcareco> allIssueData) {
        //获取需要哪些单位下发数据
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        // Units and books are passed as separate agyCode and acbCode lists, along with every code
        // being issued. The result is true as soon as selectGroupAgyCode returns any agyCode.
        List<String> acbCodes = toAgyCodes.stream().map(map -> map.get("acbCode")).collect(Collectors.toList());
        //获取所需要下发数据的要素编码
        List<String> madCodes = allIssueData.stream().map(data -> {
            return data.getMadCode();
        }).collect(Collectors.toList());

        MadAcareco madAcareco = new MadAcareco();
        madAcareco.setAgyCodes(agyCodes);
        madAcareco.setMofDivCode(issueQo.getMofDivCode());
        madAcareco.setTenantId(issueQo.getTenantId());
        madAcareco.setMadCodes(madCodes);
        madAcareco.setAcsCode(issueQo.getAcsCode());
        madAcareco.setAcbCodes(acbCodes);
        madAcareco.setFiscal(issueQo.getFiscal());

        List<String> haveUnitDateAgyCodes = this.madAcarecoDao.selectGroupAgyCode(madAcareco);

        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }


    /**
     * 下发单个单位
     *
     * @param issueQo
     * @param allNeedIssueData
     * @param sysAcarecoAcos
     * @param toAgyCode
     * @return
     */
    public CheckMsg issueToAgy(MadIssueVO issueQo, List<MadAcareco> allNeedIssueData, List<MadAcarecoAco> sysAcarecoAcos, Map<String, String> toAgyCode) {
        // Each target map must hold "agyCode" and "acbCode", since toString is called on both. The
        // steps must run in order: resolutionData splits codes into new and existing,
        // buildissueData adds replacements and assigns new madIds, and only then can
        // buildAcarecoAcoissueData point links at those ids. Empty codes skip the unit but still
        // return success.
        String agyCode = toAgyCode.get("agyCode").toString();
        String acbCode = toAgyCode.get("acbCode").toString();
        if (!ObjectUtils.isEmpty(agyCode) && !ObjectUtils.isEmpty(acbCode)) {
            List<MadAcareco> insertList = new ArrayList<>();
            List<MadAcareco> deleteList = new ArrayList<>();
            //获取当前单位数据目录数据
            List<MadAcareco> allAgyData = getAllAgyData(agyCode, acbCode, issueQo);
            resolutionData(insertList, deleteList, allNeedIssueData, allAgyData);
            buildissueData(agyCode, acbCode, issueQo.getMofDivCode(), insertList, deleteList, allNeedIssueData);
            //获取单位的会计科目关联表
            List<MadAcarecoAco> allAgyAcoData = getAllAgyAcarecoAcoData(agyCode, acbCode, issueQo);
            List<MadAcarecoAco> insertAcoList = new ArrayList<>();
            List<MadAcarecoAco> deleteAcoList = new ArrayList<>();
            buildAcarecoAcoissueData(agyCode, acbCode, insertList, insertAcoList, deleteAcoList, sysAcarecoAcos, allAgyAcoData);

            //下发单位目录数据、会计科目关联
            acarecoTranService.issueAgy(insertList, deleteList, insertAcoList, deleteAcoList);
            //下发单位后置操作
            acarecoTranService.afterIssue(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), acbCode);
        }
        return CheckMsg.success();
    }

    /**
     * 校验下发的参数
     *
     * @param issueQo
     * @return
     */
    private CheckMsg checkIssueParam(MadIssueVO issueQo) {
        // Uses the same ordering as preIssueAco: all three checks run, and the message of the last
        // failure is the one returned.
        CheckMsg msg = CheckMsg.success();
        if (CollectionUtils.isEmpty(issueQo.getIds())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的现差异项");
        }
        if (CollectionUtils.isEmpty(issueQo.getToAgyCodes())) {
            msg.setSuccess(false).setMsgInfo("没有选择需要下发的单位");
        }
        if (null == issueQo.getFiscal()) {
            msg.setSuccess(false).setMsgInfo("请设置业务年度");
        }
        return msg;
    }

    /**
     * 获取所有需要下设单位的系统级目录数据
     *
     * @param issueQO
     * @return
     */
    private List<MadAcareco> getAllSysData(MadIssueVO issueQO) {
        // agyCode "*" limits the query to system-level rows, scoped by the request's acsCode
        // rather than any acbCode.
        MadAcareco sysQO = new MadAcareco();
        sysQO.setFiscal(issueQO.getFiscal());
        sysQO.setAgyCode("*");
        sysQO.setTenantId(issueQO.getTenantId());
        sysQO.setMofDivCode(issueQO.getMofDivCode());
        sysQO.setAcsCode(issueQO.getAcsCode());
        return madAcarecoDao.select(sysQO);
    }


    /**
     * 获取所有选择需要下发数据及父数据
     *
     * @param allSelectData 筛选出的数据
     * @param allSysData    所有系统级目录数据
     * @return
     */
    private List<MadAcareco> getAllNeedIssueData(List<MadAcareco> allSelectData, List<MadAcareco> allSysData) {
        // Only the codes of the selected rows are passed; MadDataUtil.getParentByParentCode
        // resolves them against allSysData, and its result is returned as is.
        List<String> allSelectCode = allSelectData.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        List<MadAcareco> allParentData = MadDataUtil.getParentByParentCode(allSelectCode, allSysData);
        return allParentData;
    }


    /**
     * 获取单位级别的目录数据
     *
     * @param munitCode 单位编码
     * @param acbCode   账套编码
     * @param issueQO
     * @return
     */
    private List<MadAcareco> getAllAgyData(String munitCode, String acbCode, MadIssueVO issueQO) {
        // The unit's rows are scoped by agyCode and acbCode plus fiscal, tenant and mofDivCode,
        // with no acsCode.
        MadAcareco qo = new MadAcareco();
        qo.setFiscal(issueQO.getFiscal());
        qo.setAgyCode(munitCode);
        qo.setTenantId(issueQO.getTenantId());
        qo.setMofDivCode(issueQO.getMofDivCode());
        qo.setAcbCode(acbCode);
        return madAcarecoDao.select(qo);
    }

    /**
     * 获取单位级别的会计科目参照数据
     *
     * @param agyCode
     * @param acbCode
     * @param issueQO
     * @return
     */
    private List<MadAcarecoAco> getAllAgyAcarecoAcoData(String agyCode, String acbCode, MadIssueVO issueQO) {
        MadAcarecoAco qo = new MadAcarecoAco();
        qo.setFiscal(issueQO.getFiscal());
        qo.setAgyCode(agyCode);
        qo.setTenantId(issueQO.getTenantId());
        qo.setMofDivCode(issueQO.getMofDivCode());
        qo.setAcbCode(acbCode);
        List<MadAcarecoAco> list = madAcarecoAcoDao.select(qo);
        // A null from the DAO becomes an empty list, because buildAcarecoAcoissueData streams this
        // list without a null check.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 数据处理，如果本级数据与单位级相同则进行删除覆盖
     *
     * @param insertList       要新增的数据
     * @param deleteList       要删除的数据
     * @param allNeedIssueData 要处理的数据
     * @param allAgyData       单位级别的数据
     */
    private void resolutionData(List<MadAcareco> insertList, List<MadAcareco> deleteList, List<MadAcareco> allNeedIssueData, List<MadAcareco> allAgyData) {
        // Unit rows are keyed by madCode, so two unit rows with the same code make
        // Collectors.toMap throw IllegalStateException. When a needed system row's code already
        // exists at the unit, the unit row, not the system row, goes into deleteList. Any other
        // code gets a clone with srcMadId set to the system madId, ver 0 and the current time.
        // Example: the unit holds "1001"; issuing "1001" and "100101" deletes the unit's "1001"
        // and inserts a clone of "100101".
        Map<String, MadAcareco> acarecoMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            acarecoMap = allAgyData.stream().collect(Collectors.toMap(madAcareco -> madAcareco.getMadCode(), madAcareco -> madAcareco));
        }
        for (MadAcareco madAcareco : allNeedIssueData) {
            MadAcareco agyAcareco = acarecoMap.get(madAcareco.getMadCode());
            // 原来的单位目录中已经存在，故放入删除队列。待存入表中或者下发后面的环节需要用到
            if (!ObjectUtils.isEmpty(agyAcareco)) {
                deleteList.add(agyAcareco);
                continue;
            }
            MadAcareco insert = new MadAcareco();
            insert.clone(madAcareco.map());
            insert.setSrcMadId(madAcareco.getMadId());
            insert.setCreatedTime(DateUtil.formatTime(new Date()));
            insert.setVer(0);
            // 原来的单位目录中不存在，故放入新增队列，待与单位关联关系处理后入库。
            insertList.add(insert);
        }
    }

    /**
     * 组装下发的待插入到单位级的目录数据
     *
     * @param munitCode        单位编码
     * @param acbCode          账套编码
     * @param mofDivCode       行政区划
     * @param insertList       插入
     * @param deleteList       删除
     * @param allNeedIssueData 选择要素及父节点所有数据集合
     */
    private void buildissueData(String munitCode, String acbCode, String mofDivCode, List<MadAcareco> insertList, List<MadAcareco> deleteList, List<MadAcareco> allNeedIssueData) {
        // Each deleted unit row gets a replacement cloned from the system row with the same code.
        // The replacement keeps the old createdTime, takes a ver one higher (2 becomes 3), and is
        // stamped with modifiedTime. Then every row in insertList, new or replacement, gets a
        // fresh madId and the target agyCode, mofDivCode and acbCode. Nothing is filled when
        // allNeedIssueData is empty, and duplicate codes in allNeedIssueData make the toMap call
        // throw.
        if (!CollectionUtil.isEmpty(allNeedIssueData)) {
            if (!CollectionUtil.isEmpty(deleteList)) {
                //将所选数据目录编码分组
                Map<String, MadAcareco> codeGroupMap = allNeedIssueData.stream().collect(Collectors.toMap(s -> s.getMadCode(), s -> s));
                for (MadAcareco delete : deleteList) {
                    String madCode = delete.getMadCode();
                    MadAcareco sys = codeGroupMap.get(madCode);
                    if (!ObjectUtils.isEmpty(sys)) {
                        MadAcareco insert = new MadAcareco();
                        insert.clone(sys.map());
                        insert.setSrcMadId(sys.getMadId());
                        insert.setVer(delete.getVer() + 1);
                        insert.setCreatedTime(delete.getCreatedTime());
                        insert.setModifiedTime(DateUtil.formatTime(new Date()));
                        insertList.add(insert);
                    }
                }
            }
            // 填充单位、账套等信息
            for (MadAcareco acareco : insertList) {
                acareco.setMadId(IDGenerator.id());
                acareco.setAgyCode(munitCode);
                acareco.setMofDivCode(mofDivCode);
                acareco.setAcbCode(acbCode);
            }
        }
    }

    /**
     * 组装待插入的单位级会计科目关联数据(比较系统级目录)
     *
     * @param munitCode        单位编码
     * @param acbCode          账套编码
     * @param insertList       待插入的单位级目录数据集合
     * @param insertAcoList    组成的待插入
     * @param deleteAcoList    要删除的数据集合(主要是上面更新数据时存在重复时删除时同时删除与之对应的会计科目)
     * @param sysAcarecoAcos   系统级会计科目参照数据
     * @param allAgyAcoData    当前单位级会计科目参照数据
     */
    private void buildAcarecoAcoissueData(String munitCode, String acbCode, List<MadAcareco> insertList, List<MadAcarecoAco> insertAcoList, List<MadAcarecoAco> deleteAcoList, List<MadAcarecoAco> sysAcarecoAcos, List<MadAcarecoAco> allAgyAcoData) {
        // System links whose acarecoCode belongs to an inserted row are cloned for the unit, each
        // with a fresh madId, the inserted row's new madId as acarecoId, and the target agyCode
        // and acbCode. When the unit already has a link with the same key, such as "1001_5001",
        // the first stored one goes to deleteAcoList. Unit links with no matching system key stay
        // out of deleteAcoList. Nothing happens when there are no inserted rows or no system
        // links.
        if (!CollectionUtil.isEmpty(insertList) && !CollectionUtil.isEmpty(sysAcarecoAcos)) {
            List<String> insertAcarecoCodes = insertList.stream().map(a -> a.getMadCode()).collect(Collectors.toList());
            //分组,方便后续获取id
            Map<String, MadAcareco> insertMap = insertList.stream().collect(Collectors.toMap(acaAco -> acaAco.getMadCode(), acaAco -> acaAco));
            List<MadAcarecoAco> sysInsertAcos = sysAcarecoAcos.stream().filter(a -> insertAcarecoCodes.contains(a.getAcarecoCode())).collect(Collectors.toList());


            List<String> agyKeyCodes = allAgyAcoData.stream().map(a -> {
                return a.getAcarecoCode() + "_" + a.getAcoCode();
            }).collect(Collectors.toList());
            Map<String, List<MadAcarecoAco>> agyAcarecoAcoGroupMap = allAgyAcoData.stream().collect(Collectors.groupingBy(a -> a.getAcarecoCode() + "_" + a.getAcoCode()));
            for (MadAcarecoAco sysAcarecoAco : sysInsertAcos) {
                MadAcareco agyAcareco = insertMap.get(sysAcarecoAco.getAcarecoCode());
                if (agyAcareco != null) {
                    MadAcarecoAco agyAcarecoAco = new MadAcarecoAco();
                    agyAcarecoAco.clone(sysAcarecoAco.map());
                    agyAcarecoAco.setAcarecoId(agyAcareco.getMadId());
                    agyAcarecoAco.setMadId(IDGenerator.id());
                    agyAcarecoAco.setAgyCode(munitCode);
                    agyAcarecoAco.setAcbCode(acbCode);
                    insertAcoList.add(agyAcarecoAco);

                    String key = sysAcarecoAco.getAcarecoCode() + "_" + sysAcarecoAco.getAcoCode();
                    if (agyKeyCodes.contains(key)) {
                        List<MadAcarecoAco> agyAcarecoAcoInDBList = agyAcarecoAcoGroupMap.get(key);
                        if (!CollectionUtil.isEmpty(agyAcarecoAcoInDBList)) {
                            deleteAcoList.add(agyAcarecoAcoInDBList.get(0));
                        }
                    }
                }
            }
        }
    }
}
