/*
 * Serves plate-number master data: paged queries, reference trees, enable, disable and delete over
 * a code hierarchy, insert and update, Excel export, template download, batch import and lookup by
 * name. Tree-mode paging goes to the common service, and all other reads go straight to the
 * plate-number DAO. Every write passes through MadPlateNumberCheckService first and then through
 * MadPlateNumberTranService, which owns the transactional writes and the asynchronous sync to
 * external systems. Enabling spreads the change upward to ancestors, while disabling and deleting
 * spread it down to descendants. Both spreads are resolved in memory from every record in the
 * first selected row's fiscal year, agency, division and tenant scope.
 */
package com.soldanix.mad.service.platenum;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.MadPlateNumberDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadPlateNumberService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Description 车牌号 Service
 **/
@Service
@Indexed
public class MadPlateNumberService implements IMadPlateNumberService, IMadDataService {

    private static final Logger log = LoggerFactory.getLogger(MadPlateNumberService.class);

    /**
     * Compared case-insensitively with modelType, so "tree" and "TREE" both switch paging to the
     * common service's top-level query.
     */
    private static final String TREE_CODE = "tree";
    /**
     * Atom code used to look up the acitem before a delete, stamped on each row to be deleted, and
     * written into every observer's parameters under the ACITEM_CODE key.
     */
    private static final String ATOM_CODE = "PLATENUMBER";

    @Autowired
    private MadPlateNumberDao plateNumberDao;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadPlateNumberTranService tranService;

    @Autowired
    private MadPlateNumberCheckService plateNumberCheckService;

    @Autowired
    private MadPlateNumberImpService platenumberImpService;

    @Autowired
    private MadAcItemDao acItemDao;


    /**
     * @param cond MadCommon
     * @return PageResult<MadPlateNumber>
     * @description 分页查询算法
     */
    @Override
    public PageResult<MadPlateNumber> selectWithPage(MadPlateNumber cond) {
        // The table name comes from the entity itself and is written back, so the common service
        // and the DAO query the plate-number table.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(cond.getAtomCode());

        // In tree mode the common service returns MadCommon rows, which are converted to
        // MadPlateNumber; its total and top-level total are carried into the result.
        if (!StringUtil.isEmpty(cond.getModelType()) && TREE_CODE.equalsIgnoreCase(cond.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadPlateNumber> plateNumbers = CollectionUtil.convertToObject(madCommons, MadPlateNumber.class);
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(plateNumbers).setTopTotal(madCommonsPage.getTopTotal());
        }

        // PageHelper pages only the first query run inside the lambda, so plateNumberDao.select is
        // limited to pageIndex and pageSize, and PageInfo supplies the full match count.
        PageInfo<MadPlateNumber> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize()).doSelectPageInfo(() -> plateNumberDao.select(cond));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * @param ids List<String>
     * @return CheckMsg
     * @description 按照 Id 集合启用车牌号
     */
    @Override
    public CheckMsg enableByIds(List<String> ids) {
        // Returned as is when the ids resolve and the ancestor update throws no exception.
        CheckMsg checkMsg = CheckMsg.success();
        try {
            // Enabling also enables every ancestor found by getAllParentIdByIds, so each enabled
            // node's parents end up enabled too.
            List<MadPlateNumber> plateNumbers = plateNumberDao.selectByIds(ids);
            // If none of the ids match a row, this counts as success, whereas disabling and
            // deleting report a failure in the same case.
            if (CollectionUtils.isEmpty(plateNumbers)) {
                return CheckMsg.success("要启用的要素不存在");
            }

            // 获取所有父级 Id
            List<String> allNeedEnableIdList = getAllParentIdByIds(plateNumbers);

            // 启用当前及父级要素
            tranService.enable(allNeedEnableIdList);
        } catch (Exception e) {
            // Any exception from the DAO or the transactional service is logged and turned into a
            // failure message rather than rethrown.
            log.error("启用要素异常：MadPlateNumberService->enableByIds 出现异常：", e);
            return CheckMsg.fail("启用要素异常");
        }
        return checkMsg;
    }

    /**
     * @param ids List<String>
     * @return CheckMsg
     * @description 按照Id集合禁用车牌号
     */
    @Override
    public CheckMsg disEnableByIds(List<String> ids) {
        CheckMsg checkMsg = CheckMsg.success();
        try {
            // Disabling spreads down: the selected nodes and all their descendants get status 0 in
            // one call.
            List<MadPlateNumber> plateNumbers = plateNumberDao.selectByIds(ids);
            if (CollectionUtils.isEmpty(plateNumbers)) {
                return CheckMsg.fail("要停用的功能分类已不存在");
            }

            // 获取所有子及底级Id
            List<String> allChildIdByIds = getAllChildIdByIds(plateNumbers);

            // 禁用当前及底级要素
            tranService.disEnable(allChildIdByIds);
        } catch (Exception e) {
            log.error("停用要素异常：MadPlateNumberService->disEnableByIds 出现异常：", e);
            return CheckMsg.fail("停用要素失败");
        }
        return checkMsg;
    }

    /**
     * @param ids List<String>
     * @return CheckMsg
     * @description 按照Id集合删除车牌号及其下级
     */
    @Override
    public CheckMsg removeByIdsWithAgy(List<String> ids) {
        try {
            MadPlateNumber plateNumber = new MadPlateNumber();
            plateNumber.setMadIds(ids);
            List<MadPlateNumber> plateNumbers = plateNumberDao.selectByIds(ids);
            if (CollectionUtils.isEmpty(plateNumbers)) {
                return CheckMsg.fail("要删除的要素已不存在");
            }

            // Stays empty when no acitem is configured for this atom in the scope, and then
            // prepareDelete is skipped entirely.
            String acitemCode = "";
            MadAcitemQO acitem = new MadAcitemQO();
            // The acitem scope is taken from the first selected record only, so every selected
            // record is treated as belonging to that fiscal year, agency, division and tenant.
            acitem.setFiscal(plateNumbers.get(0).getFiscal());
            acitem.setAgyCode(plateNumbers.get(0).getAgyCode());
            acitem.setMofDivCode(plateNumbers.get(0).getMofDivCode());
            acitem.setTenantId(plateNumbers.get(0).getTenantId());
            acitem.setAtomCode(ATOM_CODE);
            List<MadAcItemVO> acitems = acItemDao.selectByQo(acitem);
            if (!CollectionUtils.isEmpty(acitems)) {
                acitemCode = acitems.get(0).getAcitemCode();
            }

            // 删除当前及底级的Id
            List<String> deleteIdList = getAllChildIdByIds(plateNumbers);
            // The expanded id list is re-read so that each row about to be deleted can be stamped
            // with the acitem and atom codes that prepareDelete works from.
            List<MadPlateNumber> deletePlateNumbers = plateNumberDao.selectByIds(deleteIdList);

            if (!ObjectUtils.isEmpty(acitemCode)) {
                if (!CollectionUtils.isEmpty(deletePlateNumbers)) {
                    for (MadPlateNumber p : deletePlateNumbers) {
                        p.setAcitemCode(acitemCode);
                        p.setAtomCode(ATOM_CODE);
                    }
                }
                // A failed check returns before anything is deleted, so the whole subtree stays
                // intact.
                CheckMsg checkMsg = plateNumberCheckService.prepareDelete(deletePlateNumbers);
                if (!checkMsg.isSuccess()) {
                    return checkMsg;
                }
            }
            return tranService.deleteByIdList(deleteIdList);
        } catch (Exception e) {
            log.error("删除要素异常：MadPlateNumberService->removeByIdsWithAgy 出现异常：", e);
            return CheckMsg.fail("删除要素异常");
        }
    }

    /**
     * @param cond MadCommon
     * @return CheckMsg
     * @description 新增数据
     */
    @Override
    public CheckMsg insert(MadPlateNumber cond) {
        return insert(cond, Boolean.TRUE);
    }

    /**
     * @param cond        MadCommon
     * @param checkRepeat Boolean
     * @return CheckMsg
     * @description 保存数据
     */
    @Override
    public CheckMsg insert(MadPlateNumber cond, Boolean checkRepeat) {
        try {
            // Unlike selectWithPage, the atom code is derived from the table here, which overrides
            // any value the caller supplied.
            String table = cond.table();
            cond.setTable(table);
            cond.setAtomCode(MadAtom.atomCode(table));
            //1、prepare校验数据
            CheckMsg checkMsg = plateNumberCheckService.prepareInsert(cond);
            // Each check returns its own message unchanged on failure; the name-repeat check runs
            // only after prepareInsert succeeds.
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            //2、校验名称是否重复
            checkMsg = plateNumberCheckService.checkMadNameRepeat(cond);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            //3、在事务中保存数据
            tranService.insert(cond);
            //4、发布事件
            this.notifyObservers(cond);
            //5、在事务外同步数据
            tranService.syncAfterInsert(cond);
            // On success this is the name-repeat check's success message.
            return checkMsg;
        } catch (Exception e) {
            // Any exception from the checks, the insert or the notification is logged and reported
            // as one generic failure.
            log.error("保存车牌号失败", e);
            return CheckMsg.fail("保存车牌号失败");
        }
    }

    /**
     * @param cond MadCommon
     * @return CheckMsg
     * @description 修改单条数据
     */
    @Override
    public CheckMsg update(MadPlateNumber cond) {
        try {
            String table = cond.table();
            cond.setTable(table);
            cond.setAtomCode(MadAtom.atomCode(table));
            //1、校验编码是否存在
            CheckMsg codeMsg = plateNumberCheckService.checkMadCode(cond);
            if (!codeMsg.isSuccess()) {
                return codeMsg;
            }
            //2、检查要素是否已使用
            CheckMsg msg = plateNumberCheckService.checkUsed(cond);
            if (!msg.isSuccess()) {
                return msg;
            }

            //3、prepare校验数据
            CheckMsg checkMsg = plateNumberCheckService.prepareUpdate(cond);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            //4、在事务中保存数据
            tranService.update(cond);
            //5、在事务外同步数据
            tranService.syncAfterUpdate(cond);

            //6、修改后的通用处理
            commonService.afterUpdate(cond);

            //7、发布事件
            this.notifyObservers(cond);
            // On success this returns the prepareUpdate result.
            return checkMsg;
        } catch (Exception e) {
            log.error("修改车牌号失败", e);
            return CheckMsg.fail("修改车牌号失败");
        }
    }

    /**
     * @param nodeListQo NodeListQo
     * @return List<NodeListTreeNode>
     * @description 参照树查询
     */
    @Override
    public List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo) {
        // The table, struct 1 and atom code are forced on every call, overriding whatever the
        // caller set.
        nodeListQo.setTable(PtyEntity.table(MadPlateNumber.class));
        nodeListQo.setStruct(1);
        nodeListQo.setAtomCode(MadAtom.atomCode(PtyEntity.table(MadPlateNumber.class)));
        return nodeListTree(nodeListQo);
    }

    /**
     * @param nodeListQo NodeListQo
     * @return List<NodeListTreeNode>
     * @description 参照树查询（按区划|按单位）
     */
    private List<NodeListTreeNode> nodeListTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodes;
        // The agency code "*" queries children across all agencies; any other value, null
        // included, uses the agency-filtered query.
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = plateNumberDao.selectChildren(nodeListQo);
        } else {
            nodes = plateNumberDao.selectChildrenWithAgy(nodeListQo);
        }
        // Returns a flat list unless the query asks for a tree, in which case TreeNode.toTree
        // nests the nodes.
        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }

    /**
     * 根据父级获取他的所有子级Id（含自身Id）
     *
     * @param plateNumbers 父级集合
     * @return 所有的子级ID
     */
    private List<String> getAllChildIdByIds(List<MadPlateNumber> plateNumbers) {

        // Empty or null input yields a new mutable empty list and makes no DAO call.
        if (CollectionUtils.isEmpty(plateNumbers)) {
            return new ArrayList<>();
        }

        // The selected nodes' codes serve as the parent codes whose descendants are collected.
        List<String> codeList = plateNumbers.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        MadPlateNumber deleteModel = plateNumbers.get(0);
        MadPlateNumber plateNumber = new MadPlateNumber();
        plateNumber.setFiscal(deleteModel.getFiscal());
        plateNumber.setAgyCode(deleteModel.getAgyCode());
        plateNumber.setMofDivCode(deleteModel.getMofDivCode());
        plateNumber.setTenantId(deleteModel.getTenantId());
        // Loads every record in the first node's fiscal year, agency, division and tenant, so the
        // hierarchy is walked in memory by MadDataUtil.
        List<MadPlateNumber> allAgyData = plateNumberDao.select(plateNumber);

        List<String> childIdsByParentId = MadDataUtil.getChildIdsByParentCode(codeList, allAgyData);

        // The selected ids are appended so they are always included, which requires the helper to
        // return a mutable list. For example, helper output [A1, A11] plus selected A gives [A1,
        // A11, A].
        childIdsByParentId.addAll(plateNumbers.stream().map(MadCommon::getMadId).collect(Collectors.toList()));

        // distinct keeps the first occurrence, so an id returned by the helper and also selected
        // appears once.
        childIdsByParentId = childIdsByParentId.stream().distinct().collect(Collectors.toList());

        return childIdsByParentId;
    }


    /**
     * 根据底级获取他的所有父级Id（含自身Id）
     *
     * @param plateNumbers 底级集合
     * @return 所有的父级ID
     */
    private List<String> getAllParentIdByIds(List<MadPlateNumber> plateNumbers) {

        if (CollectionUtils.isEmpty(plateNumbers)) {
            return new ArrayList<>();
        }

        // Same approach as getAllChildIdByIds, but the helper climbs from these codes to their
        // ancestors.
        List<String> codeList = plateNumbers.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        MadPlateNumber deleteModel = plateNumbers.get(0);
        MadPlateNumber plateNumber = new MadPlateNumber();
        plateNumber.setFiscal(deleteModel.getFiscal());
        plateNumber.setAgyCode(deleteModel.getAgyCode());
        plateNumber.setMofDivCode(deleteModel.getMofDivCode());
        plateNumber.setTenantId(deleteModel.getTenantId());
        List<MadPlateNumber> allAgyData = plateNumberDao.select(plateNumber);

        List<String> childIdsByParentId = MadDataUtil.getParentIdsByParentCode(codeList, allAgyData);

        // The selected ids are added so the nodes being enabled are themselves included, and
        // distinct then removes repeats.
        childIdsByParentId.addAll(plateNumbers.stream().map(MadCommon::getMadId).collect(Collectors.toList()));

        childIdsByParentId = childIdsByParentId.stream().distinct().collect(Collectors.toList());

        return childIdsByParentId;
    }

    /**
     * @param common MadCommon
     * @description 发布事件
     */
    @Override
    public void notifyObservers(MadCommon common) {
        // Before each observer's update, its parameters get ACITEM_CODE set to the plate-number
        // atom code, and then it receives the record's scope fields.
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, ATOM_CODE);
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),common.getMofDivCode(),common.getTenantId());
        }
    }

    /**
     * @param observer MadCommonObserver
     * @return List<MadCommonObserver>
     * @description 添加订阅
     */
    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        return null;
    }

    /**
     * The url argument is parsed as a JSON object of parameters, title-row definitions are added,
     * and filters copied from the parameters drive one unpaged select of all matching rows.
     */
    @Override
    public File exportExcel(String url) {
        //将json字符串转换为map
        Map<String, Object> params = (Map<String, Object>) JSON.parseObject(url);
        //构建excel导出表格式必要信息
        params.put("titleRowVOList", platenumberImpService.setTitleRowVOList());
        //构造查询参数，进行数据查询
        MadPlateNumber platenumber = new MadPlateNumber();
        // The table is set on the query entity before parameter values are copied onto it by
        // BeanUtils.copyProperties.
        platenumber.setTable(platenumber.table());
        BeanUtils.copyProperties(MadUtils.formObject(platenumber, params), platenumber);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        List<MadPlateNumber> data =  plateNumberDao.select(platenumber);
        //导出excel文件
        return ExcelUtils.export(excelExportVO, data);
    }

    /**
     * Builds the same export layout as exportExcel but with an empty data list, producing an empty
     * import template.
     */
    @Override
    public ResponseEntity<byte[]> download(String url) throws Exception {
        //将json字符串转换为map
        Map<String, Object> params = (Map<String, Object>) JSON.parseObject(url);
        //构建excel导出表格式必要信息
        params.put("titleRowVOList", platenumberImpService.setTitleRowVOList());
        //构造查询参数
        MadPlateNumber platenumber = new MadPlateNumber();
        platenumber.setTable(platenumber.table());
        BeanUtils.copyProperties(MadUtils.formObject(platenumber, params), platenumber);
        ExcelExportVO excelExportVO = MadUtils.formTitle(params);
        //设置模板文件名
        excelExportVO.setFileName(params.get("agyName") + "车牌号下载模板");
        List<MadPlateNumber> data = new ArrayList<>();
        //导出空数据的excel模板文件
        File file = ExcelUtils.export(excelExportVO, data);
        //文件名URL编码
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and returned as the response body.
        return ResponseEntity.ok().header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + name + "").
                body(FileUtil.readAllBytes(file.toPath()));
    }

    @Override
    public CheckMsg insertBatch(MadPlateNumber platenumber) {
        // The message starts as a failure with a default text; the import service receives it and
        // returns the message sent to the caller.
        CheckMsg msg = new CheckMsg();
        msg.setSuccess(false);
        msg.setMsgInfo("车牌号导入失败");//默认导入失败
        msg = platenumberImpService.impMadPlatenumber(msg, platenumber);
        return msg;
    }

    @Override
    public List<MadPlateNumber> selectByNames(Integer fiscal, String agyCode, String mofDivCode, List<String> nameList, String tenantId) {
        // A non-empty name list, a non-empty agency code and a fiscal year are required.
        // mofDivCode and tenantId may be null and are passed through as filters.
        if (!(CollectionUtil.isEmpty(nameList) || StringUtil.isEmpty(agyCode) || fiscal == null)) {
            MadPlateNumber param = new MadPlateNumber();
            param.setAgyCode(agyCode);
            param.setMofDivCode(mofDivCode);
            param.setTenantId(tenantId);
            param.setFiscal(fiscal);
            param.setNameList(nameList);
            param.setMofDivCode(mofDivCode);
            List<MadPlateNumber> list = plateNumberDao.select(param);
            return list;
        }
        // Invalid input is logged and yields an empty list rather than an exception.
        log.error(String.format("MadPlateNumberService---selectByNames param is unvalid. fiscal:%d; agyCode:%s; mofDivCode: %s, ",fiscal,agyCode,mofDivCode));
        return new ArrayList<>();
    }
}
