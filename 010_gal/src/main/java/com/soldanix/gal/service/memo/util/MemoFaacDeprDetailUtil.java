/*
 * Turns fixed-asset depreciation details into a voucher through the gip voucher service, and
 * tracks each run as a task row. checkifExistTask and checkIfExistVou both look up one scope,
 * built from fiscal year, period, agency, account book and division; they report a failure when a
 * generating task or a voucher relation already exists for it. saveTask writes a GENERATING task
 * row and stamps the new task id on the matching detail rows, then returns that id in its data.
 * buildGipBillDate builds a header bill map with one child bill per detail. commonGenVoucherByGip
 * previews and saves the voucher, then closes the task as FINISH and, on success, writes a
 * relation row and updates the details by the same task id.
 */
package com.soldanix.gal.service.memo.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.api.memo.faac.IMemoFaacVouTaskService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDetailDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDetail;
import com.soldanix.gal.entity.memo.GalMemoFaacVouTaskDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.vo.memo.GalMemoFaacDetailDepreiationVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipEnum;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 固定资产计提折旧凭证生成工具
 */
@Indexed
@Service
public class MemoFaacDeprDetailUtil {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacDeprDetailUtil.class);

    /**
     * Used as SYS_ID on every child bill and as the source argument of iVoucherService.save, while
     * SYS_ID below goes on the header bill.
     */
    public static final String FAAC_DEPR_DETAIL = "FAAC_DEPR_DETAIL";
    public static final String GAL_MEMO_FAAC_DEPR_DETAIL = "gal_memo_faac_depr_detail";
    public static final  String SYS_ID = "FAACDETAIL";

    @Autowired
    private IVoucherService iVoucherService;

    /**
     * Not required at injection, so the bean is resolved from the "gip" microservice reference
     * when one is available.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipStadVouService iGipStadVouService;

    @Autowired
    IMemoVouRelService iMemoVouRelService;
    @Autowired
    IMemoFaacVouTaskService iMemoFaacVouTaskService;

    @Autowired
    private GalMemoFaacDeprDetailDao memoFaacDeprDetailDao;

    /**
     * 创建统一凭证生成模块的gip凭证主单
     * @return
     */
    public Map<String, Object> buildGipBillDate(List<GalMemoFaacDeprDetail> allDeprDetail, GalMemoFaacDetailDepreiationVO vo) {
        // A null or empty list yields an empty map, with no header fields and no BILLS entry.
        if (CollectionUtils.isEmpty(allDeprDetail)) {
            return new HashMap<>();
        }
        Map<String, Object> bill = buildBaseGipBill(vo);
        List<Map<String, Object>> bills = Lists.newArrayList();
        // One batch id is shared by every child bill of this call, so they reach gip as one merge
        // batch under the header's merge flags.
        String mergeBatch = IDGenerator.id();
        for (int i = 0; i < allDeprDetail.size(); i++) {
            GalMemoFaacDeprDetail galMemoFaacDeprVO = allDeprDetail.get(i);
            Map<String, Object> singleBill = galMemoFaacDeprVO.toMap(galMemoFaacDeprVO);
            singleBill.put(GipStadParam.MERGE_BATCH, mergeBatch);
            singleBill.put(GipStadParam.BILL_ID, galMemoFaacDeprVO.getDetailId());
            // The relation id is the detail id followed by the period, e.g. detail id "A1" and
            // period 3 give "A13".
            singleBill.put(GipStadParam.VOU_DETAIL_REL_ID, galMemoFaacDeprVO.getDetailId() + galMemoFaacDeprVO.getPerd());
            String summary = "固定资产-计提折旧【"+galMemoFaacDeprVO.getPerd()+"】期间-记账凭证";
            singleBill.put(GipStadParam.SUMMARY, summary);
            singleBill.put(GipStadParam.SYS_ID, FAAC_DEPR_DETAIL);
            singleBill.put(GipStadParam.TABLE_NAME, GAL_MEMO_FAAC_DEPR_DETAIL);
            // buildBaseGipBill sets no summary, so the header takes the first detail's summary and
            // later details leave it unchanged.
            if (StringUtil.isEmpty(bill.get(GipStadParam.SUMMARY))) {
                bill.put(GipStadParam.SUMMARY, summary);
            }

            bills.add(singleBill);
        }
        bill.put(GipStadParam.BILLS, bills);
        return bill;
    }

    /**
     * Copies the caller's scope and user onto the header, sets the bill date to the VO's sysTime,
     * and turns on merging by credit and by debit.
     */
    private Map<String, Object> buildBaseGipBill(GalMemoFaacDetailDepreiationVO genVouVo) {
        Map<String, Object> bill = Maps.newHashMap();
        bill.put(GipStadParam.SYS_ID, SYS_ID);
        bill.put(GipStadParam.IS_REMAIN_FOREVER, GipEnum.IsOrNot.No.getCode());
        bill.put(GipStadParam.AGY_CODE, genVouVo.getAgyCode());
        bill.put(GipStadParam.MOF_DIV_CODE, genVouVo.getMofDivCode());
        bill.put(GipStadParam.TENANT_ID, genVouVo.getTenantId());
        bill.put(GipStadParam.AGY_NAME, genVouVo.getAgyName());
        bill.put(GipStadParam.ACB_CODE, genVouVo.getAcbCode());
        bill.put(GipStadParam.ACB_NAME, genVouVo.getAcbName());
        bill.put(GipStadParam.CREATOR, genVouVo.getUserCode());
        bill.put(GipStadParam.CREATOR_NAME, genVouVo.getUserName());
        bill.put(GipStadParam.FISCAL, genVouVo.getFiscal());
        bill.put(GipStadParam.BILL_DATE, genVouVo.getSysTime());
        bill.put(GipStadParam.IS_MERGE_BY_CR, 1);
        bill.put(GipStadParam.IS_MERGE_BY_DR, 1);
        bill.put(GipStadParam.IS_MERGE, GipStadParam.MERGE);
        return bill;
    }

    /**
     * When called through the Spring proxy this runs on an executor thread; the outcome is
     * recorded on the task row by updateTaskStatus in every branch.
     */
    @Transactional
    @Async
    public GalServiceMsg commonGenVoucherByGip(GalServiceMsg msg, Map<String, Object> gipBill, GalMemoFaacDetailDepreiationVO vo, String taskId) {
        GipResultMsg<List<GipVoucherDO>> res = iGipStadVouService.preViewVoucher(gipBill);
        // If the preview fails or returns nothing, the task row is closed as failed and the incoming
        // msg is returned as is.
        if (res.isSuccess() && null != res.getData()) {
            List<GipVoucherDO> voucherDOS = res.getData();
            // The list is converted element by element into GipVoucherDO before use.
            voucherDOS = CollectionUtil.convertToObject(voucherDOS, GipVoucherDO.class);
            if (CollectionUtil.isNotEmpty(voucherDOS)) {
                // Only the first previewed voucher is converted and saved; any further vouchers in
                // the preview result are not saved here.
                VoucherVO voucherVO = CollectionUtil.convertToObject(voucherDOS.stream().findFirst().get(), VoucherVO.class);
                voucherVO.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
                voucherVO.setPerd(vo.getPerd());
                voucherVO.setVouDate(vo.getSysTime());
                // The voucher summary is the header summary from buildGipBillDate, or an empty
                // string if the header has none.
                voucherVO.setGipBillIds(null);
                StringBuffer summary = new StringBuffer(StringUtil.nvl(gipBill.get(GipStadParam.SUMMARY), ""));
                voucherVO.setVouSummary(summary.toString());
                msg = iVoucherService.save(voucherVO, FAAC_DEPR_DETAIL);
                // The task row is closed whether or not the save succeeded; the relation row and
                // the detail flag are written only on success.
                updateTaskStatus(vo,msg, taskId);
                if (msg.isSuccess()) {
                    saveMemoDeprVouRel(vo,msg, taskId);
                    // 更新计提明细表的生凭标志
                    updateDetailVouStatus(taskId, 1);
                }
                return msg;
            }
        }
        // The failure text here becomes the task's vouMsg.
        updateTaskStatus(vo, GalServiceMsg.fail("凭证预览失败或无凭证"), taskId);
        return msg;
    }

    /**
     * Always sets status FINISH; isSuccess is 1 and vouId comes from msg data, cast to VoucherVO,
     * on success, otherwise 0 with no vouId.
     */
    private void updateTaskStatus(GalMemoFaacDetailDepreiationVO vo,GalServiceMsg msg, String taskId) {
        String vouMsg="";
        // vouMsg stays an empty string when msg is empty.
        if (!ObjectUtils.isEmpty(msg)){
            vouMsg=msg.getMsgInfo();
        }
        GalMemoFaacVouTaskDO galMemoFaacVouTask = new GalMemoFaacVouTaskDO();
        galMemoFaacVouTask.setTaskId(taskId);
        galMemoFaacVouTask.setModifiedTime(DateUtil.nowTime());
        galMemoFaacVouTask.setModifier(vo.getUserCode());
        galMemoFaacVouTask.setModifierName(vo.getUserName());
        galMemoFaacVouTask.setStatus("FINISH");
        if (msg.isSuccess()){
            galMemoFaacVouTask.setIsSuccess(1);
            VoucherVO voucherVO = (VoucherVO)msg.getData();
            galMemoFaacVouTask.setVouId(voucherVO.getVouId());
        }else{
            galMemoFaacVouTask.setIsSuccess(0);
        }
        galMemoFaacVouTask.setVouMsg(vouMsg);
        iMemoFaacVouTaskService.updateById(galMemoFaacVouTask);
    }

    /**
     * Stores one relation row linking the composite scope key, kept as memoId, to the saved voucher. detailId
     * is a fresh id, not a depreciation detail id.
     */
    private void saveMemoDeprVouRel(GalMemoFaacDetailDepreiationVO vo,GalServiceMsg msg, String taskId) {
        List<GalMemoVouRelDO> galMemoVouRelDOList =new ArrayList<>();
        GalMemoVouRelDO galMemoVouRelDO=new GalMemoVouRelDO();
        VoucherVO voucherVO = (VoucherVO)msg.getData();
        galMemoVouRelDO.setRelId(IDGenerator.id());
        galMemoVouRelDO.setDetailId(IDGenerator.id());
        galMemoVouRelDO.setMemoId(getDeprDetailMemoId(vo));
        galMemoVouRelDO.setVouId(voucherVO.getVouId());
        galMemoVouRelDO.setFiscal(vo.getFiscal());
        galMemoVouRelDO.setAcbCode(vo.getAcbCode());
        galMemoVouRelDO.setAgyCode(vo.getAgyCode());
        galMemoVouRelDO.setMofDivCode(vo.getMofDivCode());
        galMemoVouRelDO.setTenantId(vo.getTenantId());
        galMemoVouRelDO.setInputor(vo.getUserCode());
        galMemoVouRelDO.setInputorName(vo.getUserName());
        galMemoVouRelDO.setInputorTime(vo.getSysTime());
        galMemoVouRelDOList.add(galMemoVouRelDO);
        iMemoVouRelService.save(galMemoVouRelDOList);
    }

    /**
     * Builds the scope key, with the period zero-padded to two digits, e.g. fiscal F, period 3,
     * agency A, book B, division D give "F-03-A-B-D"; tenant id is not part of it.
     */
    private String getDeprDetailMemoId(GalMemoFaacDetailDepreiationVO vo){
        return String.format("%s-%02d-%s-%s-%s", vo.getFiscal(), vo.getPerd(), vo.getAgyCode(),
                vo.getAcbCode(), vo.getMofDivCode());
    }

    /**
     * 计提明细生凭保存任务前check 生成凭证
     * @param vo
     * @return
     */
    public CheckMsg checkIfExistVou(GalMemoFaacDetailDepreiationVO vo) {
        // A null or empty VO fails without a message.
        if (ObjectUtils.isEmpty(vo)) {
            return CheckMsg.fail();
        }
        GalMemoVouRelDO galMemoVouRelDO=new GalMemoVouRelDO();
        Map map=new HashMap<>();
        map.put("memoId",getDeprDetailMemoId(vo));
        // Any relation row already stored under this scope key makes the check fail, so a scope
        // gets at most one voucher through this path.
        List<GalMemoVouRelVO> vouRelList = iMemoVouRelService.listRelInfo(map);
        if (!CollectionUtils.isEmpty(vouRelList)){
            return CheckMsg.fail("单位："+vo.getAgyName()+"在"+vo.getPerd()+"期间，以生成凭证不能重复生成");
        }
        return CheckMsg.success();
    }

    @Transactional
    public CheckMsg saveTask(GalMemoFaacDetailDepreiationVO vo) {
        // The task row is written before the details are stamped, both inside one transaction.
        CheckMsg checkMsg = CheckMsg.success();
        try {
            String taskId = IDGenerator.id();
            saveGenVouTask(vo, taskId);

            saveTaskIdIntoDetail(vo, taskId);
            // The task id in the data is the key that commonGenVoucherByGip later uses to close
            // the task and update the details.
            checkMsg.setData(taskId);
        } catch (Exception e) {
            checkMsg = CheckMsg.fail("创建任务失败");
            log.error("MemoFaacDeprDetailUtil-->saveTask"+" 创建任务失败", e);
            throw new RuntimeException();
        }
        return checkMsg;
    }

    /**
     * The condition carries the scope fields, the new task id and isGenerated 1, and is passed as
     * a whole to updateTaskIdByCondition.
     */
    private void saveTaskIdIntoDetail(GalMemoFaacDetailDepreiationVO vo, String taskId) {
        GalMemoFaacDeprDetail condition = new GalMemoFaacDeprDetail();
        condition.setFiscal(vo.getFiscal());
        condition.setAgyCode(vo.getAgyCode());
        condition.setMofDivCode(vo.getMofDivCode());
        condition.setTenantId(vo.getTenantId());
        condition.setAcbCode(vo.getAcbCode());
        condition.setPerd(vo.getPerd());
        condition.setTaskId(taskId);
        condition.setIsGenerated(1);
        memoFaacDeprDetailDao.updateTaskIdByCondition(condition);
    }

    private void updateDetailVouStatus(String taskId, int isGenerated) {
        // An empty task id updates nothing.
        if (StringUtil.isEmpty(taskId)) {
            return;
        }
        GalMemoFaacDeprDetail deprDetail = new GalMemoFaacDeprDetail();
        deprDetail.setTaskId(taskId);
        deprDetail.setIsGenerated(isGenerated);
        memoFaacDeprDetailDao.updateVouStatusBytaskId(deprDetail);
    }

    /**
     * A null or empty VO writes no task row.
     */
    private void saveGenVouTask(GalMemoFaacDetailDepreiationVO vo, String taskId) {
        if (ObjectUtils.isEmpty(vo)){
            return;
        }
        GalMemoFaacVouTaskDO galMemoFaacVouTask = new GalMemoFaacVouTaskDO();
            galMemoFaacVouTask.setTaskId(taskId);
            galMemoFaacVouTask.setFiscal(vo.getFiscal());
            galMemoFaacVouTask.setAgyCode(vo.getAgyCode());
            galMemoFaacVouTask.setMofDivCode(vo.getMofDivCode());
            galMemoFaacVouTask.setTenantId(vo.getTenantId());
            galMemoFaacVouTask.setAcbCode(vo.getAcbCode());
            galMemoFaacVouTask.setAgyName(vo.getAgyName());
            galMemoFaacVouTask.setCreatedTime(DateUtil.nowTime());
            galMemoFaacVouTask.setCreator(vo.getUserCode());
            galMemoFaacVouTask.setCreatorName(vo.getUserName());
            galMemoFaacVouTask.setPerd(vo.getPerd());
            // The task starts as GENERATING; updateTaskStatus later moves it to FINISH.
            galMemoFaacVouTask.setStatus("GENERATING");
            iMemoFaacVouTaskService.save(galMemoFaacVouTask);
    }

    /**
     * Queries with the same scope fields as the task row; a non-empty result returns success
     * false, the found tasks as data and a message.
     */
    public CheckMsg checkifExistTask(GalMemoFaacDetailDepreiationVO vo) {
        if (ObjectUtils.isEmpty(vo)){
            return CheckMsg.fail();
        }
        CheckMsg checkMsg = CheckMsg.success();
        GalMemoFaacVouTaskDO qo = new GalMemoFaacVouTaskDO();
        qo.setFiscal(vo.getFiscal());
        qo.setAgyCode(vo.getAgyCode());
        qo.setMofDivCode(vo.getMofDivCode());
        qo.setTenantId(vo.getTenantId());
        qo.setAcbCode(vo.getAcbCode());
        qo.setPerd(vo.getPerd());
        List<GalMemoFaacVouTaskDO> genTasks = iMemoFaacVouTaskService.selectGeneratingTask(qo);
        if (!CollectionUtils.isEmpty(genTasks)){
            checkMsg.setSuccess(false);
            checkMsg.setData(genTasks);
            checkMsg.setMsgInfo("已存在生成凭证任务");
            return checkMsg;
        }
        return checkMsg;
    }
}
