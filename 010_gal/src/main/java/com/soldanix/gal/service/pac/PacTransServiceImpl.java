/*
 * Keeps plans (GalPacTransVO), their detail rows and their aux rows in three tables, and turns a
 * stored plan into a voucher. Reads go through getList, which loads the matching headers, fills in
 * each one's formatted voucher number, and then attaches details and aux rows to their headers in
 * builPacTrans. save replaces one plan by deleting its rows and inserting them again. insertBatch
 * checks every plan, adds a "(n)" suffix to repeated names and inserts them all. generateVoucher
 * groups a plan's details by out account and direction, reads report data for each group, splits
 * each out amount across the in entries by ratio, saves the built voucher and writes its vouId
 * back onto the plan.
 */
package com.soldanix.gal.service.pac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.pac.IPacTransService;
import com.soldanix.gal.api.pac.IPacVoucherService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.pac.GalPacTransAuxDO;
import com.soldanix.gal.bean.pac.GalPacTransDO;
import com.soldanix.gal.bean.pac.GalPacTransDetailDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.pac.GalPacTransAuxDao;
import com.soldanix.gal.dao.pac.GalPacTransDao;
import com.soldanix.gal.dao.pac.GalPacTransDetailDao;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacTransQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.util.PacTransUtil;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRulePair;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransAuxVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransDetailVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service for plans; validQO overrides the parent's check, and buildPrepareOutRuleList is
 * called here without being declared in this class.
 */
@Indexed
@Service
public class PacTransServiceImpl extends PacCommonServiceImpl implements IPacTransService {

    private final static Logger log = LoggerFactory.getLogger(PacTransServiceImpl.class);


    /**
     * Header table DAO; rows are keyed by transId and read with filter maps such as "vouIdList"
     * and "transIdList".
     */
    @Autowired
    GalPacTransDao galPacTransDao;

    /**
     * Detail table DAO; details link to their header through transId.
     */
    @Autowired
    GalPacTransDetailDao galPacTransDetailDao;

    /**
     * Aux table DAO; aux rows link to a detail through detailId and are deleted or read by
     * transId.
     */
    @Autowired
    GalPacTransAuxDao galPacTransAuxDao;

    /**
     * Returns the report rows for one out rule and period; generateVoucher uses these rows as the
     * amounts to move.
     */
    @Autowired
    private PacReportDataService pacReportDataService;

    /**
     * Builds the voucher from the rule pairs; iVoucherService then saves it, and
     * iVoucherQueryService looks up existing voucher heads.
     */
    @Autowired
    private IPacVoucherService iPacVoucherService;

    @Autowired
    private IVoucherService iVoucherService;

    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    /**
     * Returns only the first plan that getList finds, so a filter that matches several plans
     * yields whichever comes first in DAO order; no match throws COMMON_DATA_IS_NOT_EXIST instead
     * of returning null.
     */
    public GalPacTransVO get(PacTransQO pacTransQO) {
        List<GalPacTransVO> list = getList(pacTransQO);
        if (CollectionUtils.isEmpty(list)) {
            log.error(String.format("查询的分摊方案不存在, transId=%s", pacTransQO.getTransId()));
            throw new PacBusinessException(PacErrorCode.COMMON_DATA_IS_NOT_EXIST,"查询的分摊方案不存在");
        }
        return list.get(0);
    }

    @Override
    public List<GalPacTransVO> getList(PacTransQO pacTransQO) {
        // The query object is turned into a filter map, so every field set on pacTransQO narrows
        // the result.
        List<GalPacTransVO> transList = galPacTransDao.select(pacTransQO.map());

        if (CollectionUtils.isEmpty(transList)){
            return new ArrayList<>();
        }
        // Plans without a voucher add a null or empty vouId to this list; it is sent to the
        // voucher head lookup as it is.
        List<String> vouIds = transList.stream().map(GalPacTransVO::getVouId).collect(Collectors.toList());
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setVouIdList(vouIds);
        List<VoucherVO> voucherVOS = this.iVoucherQueryService.selectVoucherHead(voucherQO);
        if (!CollectionUtils.isEmpty(voucherVOS)){
            // The map is keyed by vouId; plans with an empty vouId are skipped below and keep
            // formatVouNo unset.
            Map<String, String> collect = voucherVOS.stream().collect(Collectors.toMap(VoucherVO::getVouId, VoucherVO::getFormatVouNo));
            for (GalPacTransVO transVO : transList) {
                if (!ObjectUtils.isEmpty(transVO.getVouId())) {
                    transVO.setFormatVouNo(collect.get(transVO.getVouId()));
                }
            }
        }
        // Details and aux rows for all plans are read in two queries by transId rather than once
        // per plan.
        List<String> transIds = transList.stream().map(GalPacTransVO::getTransId).collect(Collectors.toList());
        List<GalPacTransDetailVO> details = galPacTransDetailDao.getDetailsByTansIds(transIds);
        List<GalPacTransAuxVO> axus = galPacTransAuxDao.getAuxsByTansIds(transIds);
        builPacTrans(transList, details, axus);
        return transList;
    }

    /**
     * Runs in one transaction that rolls back on any exception. A failed check returns its message
     * before anything is deleted, and every error during the write is wrapped in a
     * PacBusinessException, so the delete and the inserts commit or roll back together.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg save(GalPacTransVO pacTransVO) throws PacBusinessException {

        GalServiceMsg msg = checkPacTrans(pacTransVO);

        if (!msg.isSuccess()) {
            return msg;
        }
        try {
            // Deleting first turns save into a replace: the old header, details and aux rows with
            // the same transId are removed before the new ones go in.
            remove(pacTransVO);
            List<GalPacTransDetailVO> pacTransDetailVOS = pacTransVO.getPacTransDetailVOS();
            // Aux rows live inside each detail in the VO but in their own table, so they are
            // gathered into one list for a single batch insert.
            List<GalPacTransAuxVO> pacTransAuxVOS = new ArrayList<>();
            for (GalPacTransDetailVO pacTransDetailVO : pacTransDetailVOS) {
                if (!CollectionUtils.isEmpty(pacTransDetailVO.getPacTransAuxVOS())) {
                    pacTransAuxVOS.addAll(pacTransDetailVO.getPacTransAuxVOS());
                }
            }
            // A plan with no vouKind is stored with the CARRRIED voucher kind code.
            if (ObjectUtils.isEmpty(pacTransVO.getVouKind())) {
                pacTransVO.setVouKind(VoucherEnum.VouKind.CARRRIED.getCode());
            }
            galPacTransDao.insert(pacTransVO);
            // checkPacTrans has already failed any plan whose detail list is empty, so this list
            // has at least one row.
            galPacTransDetailDao.batchInsert(pacTransDetailVOS);
            // A plan whose details have no aux rows skips the aux insert, so batchInsert is never
            // called with an empty list.
            if (!ObjectUtils.isEmpty(pacTransAuxVOS)) {
                galPacTransAuxDao.batchInsert(pacTransAuxVOS);
            }
        } catch (Exception e) {
            log.error("保存自定义摊销方案异常", e);
            throw new PacBusinessException(PacErrorCode.COMMON_SAVE_DATA_FAIL,"保存自定义摊销方案异常", e);
        }
        return msg;
    }


    /**
     * Merges transIds and transId into one list and deletes header, detail and aux rows for all of
     * them. It fails only when both are empty; ids that match nothing are deleted without error.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg remove(GalPacTransVO pacTransVO) throws PacBusinessException {

        if (ObjectUtils.isEmpty(pacTransVO.getTransId()) && ObjectUtils.isEmpty(pacTransVO.getTransIds())) {
            return GalServiceMsg.fail("参数为空");
        }
        List<String> transIds = new ArrayList<>();
        if (!ObjectUtils.isEmpty(pacTransVO.getTransIds())) {
            transIds.addAll(pacTransVO.getTransIds());
        }
        if (!ObjectUtils.isEmpty(pacTransVO.getTransId())) {
            transIds.add(pacTransVO.getTransId());
        }
        galPacTransDao.delByIds(transIds);
        galPacTransDetailDao.delByTransIds(transIds);
        galPacTransAuxDao.delByTransIds(transIds);
        return GalServiceMsg.success();
    }

    @Override
    public List<GalPacTransVO> selectHeadByVouIds(List<String> vouIds) {
        if (CollectionUtils.isEmpty(vouIds)){
            return Lists.newArrayList();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("vouIdList", vouIds);
        return galPacTransDao.select(param);
    }

    @Override
    public GalServiceMsg removeGeneratedInfo(List<String> transIds) throws PacBusinessException {
        if (CollectionUtils.isEmpty(transIds)){
            return GalServiceMsg.fail("参数为空-更新方案id集合为空");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("transIdList", transIds);
        List<GalPacTransVO> transes = this.galPacTransDao.select(param);
        if (!CollectionUtils.isEmpty(transes)){
           List<String> removeTransIds =  transes.stream().filter(trans -> !ObjectUtils.isEmpty(trans.getVouId())).map(trans -> trans.getTransId()).collect(Collectors.toList());
          if (!CollectionUtils.isEmpty(removeTransIds)){
              // The same map is reused, so it is cleared first and the update receives only the
              // filtered transIdList.
              param.clear();
              param.put("transIdList", removeTransIds);
              this.galPacTransDao.update(param);
          }
        }
        return GalServiceMsg.success();
    }

    /**
     * Splits the plans from getList by whether they have a vouId, under the keys "generateList"
     * and "ungeneratedList", each sorted by period and then name. When no plan matches, the map is
     * empty and neither key is present.
     */
    public Map<String,List<GalPacTransVO>> getTransListGroupbyGenerate (PacTransQO pacTransQO) {

        List<GalPacTransVO> transList = getList(pacTransQO);

        if (CollectionUtils.isEmpty(transList)){
            return new HashMap<>();
        }
        List<GalPacTransVO> generateList = new ArrayList<>();
        List<GalPacTransVO> ungeneratedList = new ArrayList<>();
        for (Iterator<GalPacTransVO> it = transList.iterator(); it.hasNext();) {
            GalPacTransVO trans = it.next();
            // Only a null or zero-length vouId counts as ungenerated; any other string, even
            // blanks, puts the plan in generateList.
            if (null != trans.getVouId() && trans.getVouId().length() != 0){
                generateList.add(trans);
            } else {
                ungeneratedList.add(trans);
            }
        }
        Map<String,List<GalPacTransVO>> result = new HashMap<>();
        result.put("generateList", orderByPerdAndName(generateList));
        result.put("ungeneratedList", orderByPerdAndName(ungeneratedList));
        return result;
    }

    private List<GalPacTransVO> orderByPerdAndName(List<GalPacTransVO> list){
        // Uses natural ordering on perd and then transName, so both must be non-null on every plan
        // or the sort throws a NullPointerException.
        return list.stream().sorted(Comparator.comparing(GalPacTransVO::getPerd).thenComparing(GalPacTransVO::getTransName)).collect(Collectors.toList());
    }

    /**
     * Checks every plan before any insert: the first failing plan's message is returned and
     * nothing is written. Each plan gets a null vouId, today's vouDate and a default vouKind.
     * Names are then made unique and headers, details and aux rows are inserted in three batches;
     * any exception is wrapped in a PacBusinessException.
     */
    public GalServiceMsg insertBatch(List<GalPacTransVO> pacTransVOList){
        try {
            if (null == pacTransVOList || pacTransVOList.size() == 0){
                return GalServiceMsg.fail("请选择方案");
            }

            List<GalPacTransVO> transList = new ArrayList<>();
            List<GalPacTransDetailVO> detailList = new ArrayList<>();
            List<GalPacTransAuxVO> auxList = new ArrayList<>();

            for (GalPacTransVO pacTrans : pacTransVOList){
                GalServiceMsg msg = checkPacTrans(pacTrans);

                if (!msg.isSuccess()) {
                    return msg;
                }
                // Clearing vouId means a copied plan starts out with no voucher, so
                // generateVoucher does not refuse it as already generated.
                pacTrans.setVouId(null);
                pacTrans.setVouDate(DateUtil.nowDate());

                pacTrans.setVouKind(ObjectUtils.isEmpty(pacTrans.getVouKind())? VoucherEnum.VouKind.CARRRIED.getCode():pacTrans.getVouKind());

                transList.add(pacTrans);
                detailList.addAll(pacTrans.getPacTransDetailVOS());
                addAuxList(pacTrans.getPacTransDetailVOS(), auxList);
            }

            // Renaming happens in place on the same objects, after the checks and before the
            // insert, so the stored names carry the suffixes.
            modifyDupName(pacTransVOList);

            // pacTransVOList and transList hold the same objects, so inserting either gives the
            // same rows.
            galPacTransDao.batchInsert(pacTransVOList);
            galPacTransDetailDao.batchInsert(detailList);

            if (!ObjectUtils.isEmpty(auxList)) {
                galPacTransAuxDao.batchInsert(auxList);
            }
            return GalServiceMsg.success();
        } catch (Exception e) {
            log.error("批量保存自定义摊销方案异常", e);
            throw new PacBusinessException(PacErrorCode.COMMON_SAVE_DATA_FAIL,"批量保存自定义摊销方案异常", e);
        }

    }

    /**
     * 说明：追加多利明细辅助项
     *
     * @param transDetails
     * @param auxList
     */
    private void addAuxList(List<GalPacTransDetailVO> transDetails, List<GalPacTransAuxVO> auxList) {
        // Appends every detail's aux rows to the caller's list; details with no aux rows add
        // nothing.
        if (CollectionUtils.isEmpty(transDetails)) {
            return;
        }
        for (GalPacTransDetailVO detail : transDetails) {
            if (!CollectionUtils.isEmpty(detail.getPacTransAuxVOS())) {
                auxList.addAll(detail.getPacTransAuxVOS());
            }
        }
    }

    /**
     * 说明：批量新增方案获得方案名称是否有重复，重复则添加（n）
     * n 为方案名重复次数
     *
     * @param transList
     */
    private void modifyDupName(List<GalPacTransVO> transList) {
        // The lookup uses only the first plan's agency, division, tenant, fiscal, acbCode and
        // perd, so it assumes every plan in the batch shares them. Stored names are cut at their
        // first "(", so "A" and "A(2)" both count toward "A". Only these in-memory copies are
        // trimmed; stored rows keep their names.
        if (CollectionUtils.isEmpty(transList)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("agyCode", transList.get(0).getAgyCode());
        param.put("mofDivCode", transList.get(0).getMofDivCode());
        param.put("tenantId", transList.get(0).getTenantId());
        param.put("fiscal", transList.get(0).getFiscal());
        param.put("acbCode", transList.get(0).getAcbCode());
        param.put("perd", transList.get(0).getPerd());

        List<GalPacTransVO> existList = galPacTransDao.select(param);
        if (CollectionUtils.isEmpty(existList)) {
            existList = new ArrayList<>();
        }
        existList.stream().forEach(trans -> {
            trans.setTransName(trans.getTransName().split("\\(")[0]);
        });
        //批量保存时带批量保存的（n）字段，因此需先去除
        Map<String, Long> transNameMap = existList.stream().collect(Collectors.groupingBy(GalPacTransVO::getTransName, Collectors.counting()));
        // A name already counted n times gets the suffix "(n+1)". The map counts stored base names and is raised
        // after every batch name, so later repeats in the batch get higher numbers. Example: with
        // no stored "B" and a batch holding "B" twice, the first keeps "B" and the second becomes
        // "B(2)". With "A" stored twice, a first batch item "A" becomes "A(3)".
        int size = transList.size();
        Long countL = null;
        String transName = null;
        for (int idx = 0; idx < size; idx++) {
            GalPacTransVO trans = transList.get(idx);
            countL = transNameMap.get(trans.getTransName());
            transName = trans.getTransName();
            // A name not yet seen counts as zero and keeps its name unchanged.
            countL = countL == null ? 0 : countL;
            if (countL > 0) {
                trans.setTransName(trans.getTransName() + "(" + (countL.intValue() + 1) + ")");
            }
            countL = countL + 1;
            // The count is stored under the name as it was before the suffix, so later repeats of
            // that name add to the same counter.
            transNameMap.put(transName, countL);
        }

    }
    /**
     * Returns the first failing check as a failed message: missing fiscal, agency or acbCode
     * first, then an empty transId, then an empty detail list. The transId must already be set by
     * the caller, since neither save nor insertBatch creates one.
     */
    private GalServiceMsg checkPacTrans(GalPacTransVO pacTrans) {
        if (!isValid(pacTrans)) {
            return GalServiceMsg.fail("方案名：" + pacTrans.getTransName() + "  的参数中年度，单位代码或者账套代码为空");
        }
        if (ObjectUtils.isEmpty(pacTrans) || ObjectUtils.isEmpty(pacTrans.getTransId())) {
            return GalServiceMsg.fail("方案名：" + pacTrans.getTransName() + "  自定义待摊销方案为空");
        }
        if (ObjectUtils.isEmpty(pacTrans.getPacTransDetailVOS())) {
            return GalServiceMsg.fail("方案名：" + pacTrans.getTransName() + "  摊销方案科目明细为空");
        }
        return GalServiceMsg.success();
    }


    /**
     * 说明：分摊方案-生成摊销凭证
     *
     * @param pacTransQO
     * @return
     * @throws PacBusinessException
     */
    public GalServiceMsg generateVoucher(PacTransQO pacTransQO) throws PacBusinessException {
        //##### 条件校验
        try {
            // Any exception from validQO, such as a missing period or transId, is returned as a
            // failed message with that exception's text instead of being thrown.
            validQO(pacTransQO);
        } catch (Exception e){
            return GalServiceMsg.fail(e.getMessage());
        }
        //#### 读取分摊规则 out transid -> {inTrans+rule}
        GalPacTransVO pacTransVO = get(pacTransQO);
        //已生成过凭证的方案不再生成
        if (!ObjectUtils.isEmpty(pacTransVO.getVouId())){
            VoucherQO voucherQO = new VoucherQO();
            voucherQO.setVouId(pacTransVO.getVouId());
            List<VoucherVO> voucherVOS = iVoucherQueryService.selectVoucherHead(voucherQO);
            if (!CollectionUtils.isEmpty(voucherVOS)){
                return GalServiceMsg.fail("选择的摊销方案已生成过凭证！");
            }
        }
        if (ObjectUtils.isEmpty(pacTransVO)) {
            log.error(String.format("gal-pac-trans is not exists, trans_id=%s", pacTransQO.getTransId()));
            return GalServiceMsg.fail("选择的摊销方案不存在，请确认");
        }
        // With no detail rows there is no out account to read, so the plan is refused here.
        if (CollectionUtils.isEmpty(pacTransVO.getPacTransDetailVOS())) {
            return GalServiceMsg.fail("摊销方案的明细规则不存在，无法生成凭证，请确认");
        }
        List<PacPrepareRulePair> rulePairList = new ArrayList<>();
        List<PacReportDataAuxVO> allOutReportData = new ArrayList<>();
        //#### 根据转出规则，分类转入明细
        Map<String, List<GalPacTransDetailVO>> groupByOutTransMap = groupByOutTransMap(pacTransVO);
        // Each out group is handled on its own and its pairs are appended; groups come from a
        // HashMap, so the order of groups within rulePairList is not fixed.
        for (Map.Entry<String, List<GalPacTransDetailVO>> mapEntry : groupByOutTransMap.entrySet()) {
            String outKey = mapEntry.getKey();
            List<GalPacTransDetailVO> keyTransDetails = mapEntry.getValue();

            if (CollectionUtils.isEmpty(keyTransDetails)) {
                continue;
            }
            //获取第一个转出规则
            Optional<GalPacTransDetailVO> firstFound = keyTransDetails.stream().findFirst();
            if (firstFound.isPresent()) {
                GalPacTransDetailVO galPacTransDetailVO = firstFound.get();
                isValidTransDetail(galPacTransDetailVO);
                GalPacRuleVO galPacRuleVO = PacTransUtil.buildOutPacRule(galPacTransDetailVO);

                //#### 按期间，待摊规则 取对应科目的摊销表数据
                List<PacReportDataAuxVO> outReportData = pacReportDataService.getReportData(pacTransQO, galPacRuleVO);
                // A group with no report data adds no pairs and does not count toward the empty
                // check below.
                if (CollectionUtils.isEmpty(outReportData)){
                    continue;
                }
                // Collected only to learn whether any group had report data at all.
                allOutReportData.addAll(outReportData);
                //#### 构造转出摊销数据为规则数据PacPrepareRuleVO
                List<PacPrepareRuleVO> pacPrepareRuleVOS = buildPrepareOutRuleList(pacTransQO, outReportData);

                //#### 转换为出入pair
                List<PacPrepareRulePair> pairList = buildTransPairList(pacPrepareRuleVOS, keyTransDetails);
                if (!CollectionUtils.isEmpty(pairList)){
                    // Each in rule is tagged with its group key, so in lines can be traced back to
                    // the out account and direction that fed them.
                    pairList.stream().forEach(pair -> pair.getInPrepareRule().setRuleGroup(outKey));
                    rulePairList.addAll(pairList);
                }
            }
        }
        //#### 生成摊销凭证
        GalServiceMsg voucherMsg = null;
        // Fails only when no group had report data; if data exists but every out amount is zero,
        // rulePairList can still be empty here.
        if (CollectionUtils.isEmpty(allOutReportData)){
            log.error("转出规则没有发生，或者凭证数据没有记账");
            return GalServiceMsg.fail(PacErrorCode.PAC_OUT_DETAIL_IS_EMPTY,"转出规则没有发生，或者凭证数据没有记账");
        }
        // Errors while building or saving the voucher become failed messages; a
        // VoucherBusinessException keeps its own error code and text, while any other exception
        // gets a fixed message.
        try {
            PacGeneratVoucherQO generatVoucherQO = PacTransUtil.buildGenerateVoucherQO(pacTransVO, rulePairList);
            VoucherVO newVoucher = iPacVoucherService.assembeVoucher(generatVoucherQO, rulePairList);
            voucherMsg = iVoucherService.save(newVoucher, VoucherActionEnum.Function.GALPAC.getCode());
            //#### 更新分摊方案，写入凭证id
            if (voucherMsg.isSuccess()){
                GalPacTransDO param = new GalPacTransDO();
                param.setVouId(newVoucher.getVouId());
                param.setTransId(pacTransQO.getTransId());
                galPacTransDao.updateById(param);
            }
        } catch (VoucherBusinessException e){
            log.error("期末处理-摊销方案，生成凭证VoucherBusinessException异常", e);
            log.error(String.format("error:%s,message:%s,data:%s;",e.getErrorCode(), e.getMessage(), e.getData()), e);
            voucherMsg = GalServiceMsg.fail(e.getErrorCode(), e.getMessage());
        } catch (Exception e) {
            log.error("期末处理-摊销方案，生成凭证Exception异常", e);
            voucherMsg = GalServiceMsg.fail("期末处理-生成摊销凭证错误");
        }
        return voucherMsg;
    }



    /**
     * Runs the checks in order and throws IllegalArgumentException on the first empty field: the
     * detail itself, out account, out direction, in account, then calcMode.
     */
    private void isValidTransDetail(GalPacTransDetailVO galPacTransDetailVO) {
        if (ObjectUtils.isEmpty(galPacTransDetailVO)) {
            throw new IllegalArgumentException("分摊规则为空");
        }
        if (ObjectUtils.isEmpty(galPacTransDetailVO.getOutAcoCode())) {
            throw new IllegalArgumentException("分摊规则转出科目为空");
        }
        if (ObjectUtils.isEmpty(galPacTransDetailVO.getOutDir())) {
            throw new IllegalArgumentException("分摊规则转出方向为空");
        }
        if (ObjectUtils.isEmpty(galPacTransDetailVO.getInAcoCode())) {
            throw new IllegalArgumentException("分摊规则转入科目为空");
        }
        if (ObjectUtils.isEmpty(galPacTransDetailVO.getCalcMode())) {
            throw new IllegalArgumentException("分摊规则分摊形式为空");
        }
    }

    /**
     * 说明：按照 转出科目+转出方向 分类分摊明细
     * key = outAcoCode+outDir
     *
     * @param pacTransVO
     * @return
     */
    private Map<String, List<GalPacTransDetailVO>> groupByOutTransMap(GalPacTransVO pacTransVO) {
        // Returns an empty map when the plan has no details, so the caller's loop simply does
        // nothing.
        Map<String, List<GalPacTransDetailVO>> groupByOutMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(pacTransVO.getPacTransDetailVOS())) {
            groupByOutMap = pacTransVO.getPacTransDetailVOS().stream().collect(Collectors.groupingBy(detail -> fetchOutGroupKey(detail)));
        }
        return groupByOutMap;
    }

    private String fetchOutGroupKey(GalPacTransDetailVO detail) {
        // The key is the two values joined with no separator: outAcoCode "1101" and outDir "1"
        // give "11011".
        return detail.getOutAcoCode() + detail.getOutDir();
    }


    /**
     * 说明：生成传入规则和传出规则之间的配对关系
     *
     * @param pacPrepareRuleVOS
     * @param inTransDetails
     * @return
     */
    private List<PacPrepareRulePair> buildTransPairList(List<PacPrepareRuleVO> pacPrepareRuleVOS, List<GalPacTransDetailVO> inTransDetails) {
        // Pairs each out rule with the whole list of in details and joins the results in out-rule
        // order; an empty list on either side gives no pairs.
        if (CollectionUtils.isEmpty(pacPrepareRuleVOS) || CollectionUtils.isEmpty(inTransDetails)) {
            return new ArrayList<>();
        }
        List<PacPrepareRulePair> pairList = new ArrayList<>();
        int size = pacPrepareRuleVOS.size();
        for (int idx = 0; idx < size; idx++) {
            PacPrepareRuleVO outRule = pacPrepareRuleVOS.get(idx);
            List<PacPrepareRulePair> detailPairList = buildRulePairList(outRule, inTransDetails);
            if (!CollectionUtils.isEmpty(detailPairList)) {
                pairList.addAll(detailPairList);
            }
        }
        return pairList;
    }

    private List<PacPrepareRulePair> buildRulePairList(PacPrepareRuleVO outRule, List<GalPacTransDetailVO> inTransDetails) {
        if (ObjectUtils.isEmpty(outRule) || CollectionUtils.isEmpty(inTransDetails)) {
            return new ArrayList<>();
        }
        // An out rule with no amount, or an amount equal to zero, produces no pairs, so nothing is
        // moved for it.
        if (ObjectUtils.isEmpty(outRule.getStadAmt()) || BigDecimal.ZERO.compareTo(outRule.getStadAmt()) == 0) {
            return new ArrayList<>();
        }
        // The in details are reduced to aux entries, and then to rule aux entries that each carry
        // a calcRatio used to split the out amount.
        List<GalPacTransAuxVO> transAuxList = PacTransUtil.collapseTransDetails(inTransDetails);
        //需要分摊到转入科目下
        List<PacPrepareRuleAuxVO> pacPrepareRuleAuxList = PacTransUtil.transPacPrepareRuleAuxVO(transAuxList);
        List<PacPrepareRulePair> pairList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(pacPrepareRuleAuxList)) {
            List<PacPrepareRuleAuxVO> outAcitemList = outRule.getAcitemList();
            // Cloning means that clearing acitemList below does not change the caller's out rule;
            // the out acitems are added back one at a time in buildAcitemPairList.
            PacPrepareRuleVO newOutRule = (PacPrepareRuleVO) outRule.deepClone();
            //需要根据 辅助项入账
            newOutRule.setAcitemList(null);
            // With out acitems there is one pair per out acitem, each split over every in entry;
            // without them, buildAcoPairList makes one pair per in entry.
            if (!CollectionUtils.isEmpty(outAcitemList)) {
                int size = outAcitemList.size();
                for (int idx = 0; idx < size; idx++) {
                    PacPrepareRuleAuxVO outAcitem = outAcitemList.get(idx);
                    List<PacPrepareRulePair> acitemPairList = buildAcitemPairList(newOutRule, outAcitem, pacPrepareRuleAuxList);
                    if (!CollectionUtils.isEmpty(acitemPairList)) {
                        pairList.addAll(acitemPairList);
                    }
                }
            } else {
                //无辅助项 对比科目
                List<PacPrepareRulePair> acoPairList = buildAcoPairList(newOutRule, pacPrepareRuleAuxList);
                if (!CollectionUtils.isEmpty(acoPairList)) {
                    pairList.addAll(acoPairList);
                }
            }
        }
        return pairList;
    }

    /**
     * 说明：生成转出到辅助项的配对关系
     *
     * @param outRule
     * @param outAcitem
     * @param inRuleAuxList
     * @return
     */
    private List<PacPrepareRulePair> buildAcitemPairList(PacPrepareRuleVO outRule, PacPrepareRuleAuxVO outAcitem, List<PacPrepareRuleAuxVO> inRuleAuxList) {
        // Makes exactly one pair: the out side holds this single out acitem and its amount, and
        // the in side holds all in entries with their split amounts. inRuleAuxList is not empty
        // here, since buildRulePairList only calls this for a non-empty list.
        List<PacPrepareRulePair> pairList = new ArrayList<>();

        // 按照 分摊比例 计算转出辅助项金额（最后一个辅助项取差额）
        calcOutAmountByRatio(outAcitem.getStadAmt(), inRuleAuxList);

        List<PacPrepareRuleAuxVO> newInAcitemList = new ArrayList<>();
        int size = inRuleAuxList.size();
        for (int idx = 0; idx < size; idx++) {
            PacPrepareRuleAuxVO inRuleAuxVO = inRuleAuxList.get(idx);
            PacPrepareRuleAuxVO newInAcitem = (PacPrepareRuleAuxVO) inRuleAuxVO.deepClone();
            newInAcitemList.add(newInAcitem);
        }

        PacPrepareRuleVO newOutRule = (PacPrepareRuleVO) outRule.deepClone();
        if (newOutRule.getAcitemList() == null) {
            newOutRule.setAcitemList(new ArrayList<>());
        }
        newOutRule.getAcitemList().add(outAcitem);
        newOutRule.setStadAmt(outAcitem.getStadAmt());

        // The in rule takes its fields from the first in entry, its total from the out acitem, and
        // has calcRatio set to null, since the ratios now live on its acitems.
        PacPrepareRuleVO newInRule = PacPrepareRuleVO.create(PacPrepareRuleVO.class, newInAcitemList.get(0).map());
        newInRule.setAcitemList(newInAcitemList);
        newInRule.setStadAmt(outAcitem.getStadAmt());
        newInRule.setCalcRatio(null);
        PacPrepareRulePair pair = new PacPrepareRulePair(newOutRule, newInRule);
        pairList.add(pair);
        return pairList;
    }

    /**
     * 说明：按照分摊比例计算对应转入规则的金额
     *
     * @param outRule
     * @param pacPrepareRuleAuxList
     * @return
     */
    private List<PacPrepareRulePair> buildAcoPairList(PacPrepareRuleVO outRule, List<PacPrepareRuleAuxVO> pacPrepareRuleAuxList) {
        List<PacPrepareRulePair> pairList = new ArrayList<>();

        // 按照 分摊比例 计算转出辅助项金额（最后一个辅助项取差额）
        calcOutAmountByRatio(outRule.getStadAmt(), pacPrepareRuleAuxList);

        int size = pacPrepareRuleAuxList.size();
        for (int idx = 0; idx < size; idx++) {
            PacPrepareRuleAuxVO pacPrepareRuleAuxVO = pacPrepareRuleAuxList.get(idx);
            PacPrepareRuleVO outRuleCloned = (PacPrepareRuleVO) outRule.deepClone();
            outRuleCloned.setStadAmt(pacPrepareRuleAuxVO.getStadAmt());
            PacPrepareRulePair pair = new PacPrepareRulePair(outRuleCloned, pacPrepareRuleAuxVO);
            pairList.add(pair);
        }
        return pairList;
    }

    /**
     * 说明：按照 分摊比例 计算转出辅助项金额（最后一个辅助项取差额）
     *
     * @param outStadAmt
     * @param pacPrepareRuleAuxList
     */
    private void calcOutAmountByRatio(BigDecimal outStadAmt, List<PacPrepareRuleAuxVO> pacPrepareRuleAuxList) {
        BigDecimal subAmt = BigDecimal.ZERO;
        BigDecimal amt = BigDecimal.ZERO;
        int size = pacPrepareRuleAuxList.size();
        for (int idx = 0; idx < size; idx++) {
            PacPrepareRuleAuxVO ruleAux = pacPrepareRuleAuxList.get(idx);
            if (idx == (size - 1)) {
                amt = (BigDecimal) NumberTools.subtract(outStadAmt, subAmt);
            } else {
                // Each entry except the last must carry a calcRatio; the last entry's ratio is
                // never read.
                BigDecimal ratio = ruleAux.getCalcRatio().divide(new BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP);
                amt = (BigDecimal) NumberTools.round(NumberTools.multiply(outStadAmt, ratio), 2);
            }
            ruleAux.setStadAmt(amt);
            subAmt = (BigDecimal) NumberTools.add(subAmt, amt);
        }
    }


    @Override
    protected void validQO(PacQO pacQO) {
        if (ObjectUtils.isEmpty(pacQO) || !pacQO.isValid()) {
            throw new IllegalArgumentException("参数错误-参数为空");
        }
        if (ObjectUtils.isEmpty(pacQO.getPacTypeCode())) {
            throw new IllegalArgumentException("参数错误-期末业务类型代码为空");
        }
        if (ObjectUtils.isEmpty(pacQO.getPerd())) {
            throw new IllegalArgumentException("参数错误-期间参数为空");
        }
        if (ObjectUtils.isEmpty(((PacTransQO) pacQO).getTransId())) {
            throw new IllegalArgumentException("参数错误-摊销方案代码为空");
        }
    }



    /**
     * 说明：合并分摊方案
     *
     * @param transList
     * @param details
     * @param axus
     */
    private void builPacTrans(List<GalPacTransVO> transList, List<GalPacTransDetailVO> details, List<GalPacTransAuxVO> axus) {
        // 构建关系树
        Map<String, List<GalPacTransAuxVO>> detailGroups = axus.stream().collect(Collectors.groupingBy(GalPacTransAuxDO::getDetailId));
        // A detail with no aux rows gets null from the map, not an empty list; callers check with
        // CollectionUtils.isEmpty.
        details.stream().forEach(detailVO -> detailVO.setPacTransAuxVOS(detailGroups.get(detailVO.getDetailId())));

        Map<String, List<GalPacTransDetailVO>> transGroups = details.stream().collect(Collectors.groupingBy(GalPacTransDetailDO::getTransId));

        // In the same way, a plan with no detail rows ends up with a null detail list.
        transList.stream().forEach(trans -> trans.setPacTransDetailVOS(transGroups.get(trans.getTransId())));

    }

    /**
     * 说明：校验参数是否为空
     *
     * @return
     */
    private boolean isValid(GalPacTransVO pacTransVO) {
        // Requires fiscal, agyCode and acbCode, the fields that place a plan in its account set; a
        // null plan also fails.
        if (ObjectUtils.isEmpty(pacTransVO)) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacTransVO.getFiscal())) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacTransVO.getAgyCode())) {
            return false;
        }
        if (ObjectUtils.isEmpty(pacTransVO.getAcbCode())) {
            return false;
        }

        return true;
    }


}
