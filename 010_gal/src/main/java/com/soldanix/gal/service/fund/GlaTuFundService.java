/*
 * Keeps fund bills, each a header row with detail rows, and turns them into accounting vouchers.
 * Create, update and delete change the header through GlaTuFundDao and the details through the
 * detail service within one transaction. Paged and unpaged queries and the Excel exports reformat
 * periods, voucher numbers and amounts after loading. generateVoucher builds a VoucherVO locally,
 * with one debit line to the settings' bank account and credit lines from each detail's amounts,
 * then saves it and marks the bill accounted. genVoucher and previewVoucher send a map of bills to
 * the remote gip service and write its results back. Hooks for voucher delete, restore and
 * validation check or flip the accounted state of linked bills.
 */
package com.soldanix.gal.service.fund;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.gal.api.fund.IGlaTuFundDetailService;
import com.soldanix.gal.api.fund.IGlaTuFundService;
import com.soldanix.gal.api.fund.IGlaTuFundSettingService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.fund.GlaTuFundDao;
import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.entity.fund.GlaTuFundDetailDO;
import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.gal.qo.fund.GlaTuFundDetailQO;
import com.soldanix.gal.qo.fund.GlaTufundQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.fund.GlaTuFundDetailVO;
import com.soldanix.gal.vo.fund.GlaTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vo.GipBillVO;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dto.MadAcoMemotypeDO;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.vo.MadAcoMemotypeVO;
import com.soldanix.mad.vo.MadSubtuVO;
import com.soldanix.mad.vo.SubTuRateCommonVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;
import com.soldanix.setting.api.IPaBillNoService;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcoMemotypeService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadSubtuService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * (GlaTuFundDO)表服务实现类
 */
@Slf4j
@Service
@Indexed
public class GlaTuFundService implements IGlaTuFundService {

    @Autowired
    private GlaTuFundDao glaTuFundDao;

    @Autowired
    private IGlaTuFundDetailService glaTuFundDetailService;

    @Autowired
    private IGlaTuFundSettingService glaTuFundSettingService;

    @Autowired
    private IVoucherService voucherService;

    @Autowired
    private IMadSubtuService madSubTuService;

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    private IMadAcoMemotypeService madAcoMemotypeService;

    /**
     * required = false lets the application context start without this remote bean. The field is
     * read only by genVoucher and previewVoucher.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    private IGipStadVouService gipStadVouService;

    @Autowired
    private IPaBillNoService billNoService;

    @Autowired
    private IVoucherQueryService voucherQueryService;

    /**
     * Prefix handed to the bill-number service in getBillNoNextval; the service also receives the
     * agency, fiscal and division keys.
     */
    private static final String BILL_NO_PREFIX = "BJ";

    /**
     * Text that formaData puts into isAccountedStr for any bill whose isAccounted is not 1.
     * Accounted bills show their formatted voucher number there instead.
     */
    public final static String NOT_ACCOUNTED_NAME = "未入账";

    /**
     * 拨缴经费在gip中登记的系统标识
     */
    public final static String SYS_ID_CODE = "TUFUND";

    /**
     * 分页查询拨缴经费列表
     *
     * @param qo
     * @return
     */
    public PageResult<GlaTuFundVO> selectWithPage(GlaTufundQO qo) {
        // PageHelper.startPage binds the paging to the current thread, so only the first query
        // inside the lambda, selectByFund, is limited. PageInfo carries both the page rows and the
        // full row count.
        PageInfo<GlaTuFundVO> pageInfo = PageHelper.startPage(qo.getPageIndex(), qo.getPageSize())
                .doSelectPageInfo(() -> glaTuFundDao.selectByFund(qo));
        // The rows are changed in place to fill fundDate, the prefixed vouNo and isAccountedStr
        // before they are returned.
        this.formaData(pageInfo.getList());
        // total is the count over all matching rows, while result holds only the current page.
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * Returns the DAO rows as they are. Unlike selectWithPage, it does not fill fundDate or
     * isAccountedStr.
     */
    @Override
    public List<GlaTuFundVO> select(GlaTufundQO qo) {
        return glaTuFundDao.selectByFund(qo);
    }

    /**
     * The details are written before the header. A failure that throws rolls both back together.
     */
    @Transactional
    public CheckMsg insert(GlaTufundQO qo) {
        List<GlaTuFundDetailQO> tuFundDetails = qo.getTuFundDetails();
        // The whole request is rejected if any detail has a null or zero billAmt. compareTo is
        // used so that a value such as 0.00 also counts as zero, which equals would not catch.
        // tuFundDetails must not be null.
        boolean present = tuFundDetails.stream().filter(detail -> (detail.getBillAmt() == null || BigDecimal.ZERO.compareTo(detail.getBillAmt()) == 0)).findFirst().isPresent();
        if (present) {
            return CheckMsg.fail("收缴金额不能为空且不能为零");
        }
        // This must run before insertBatch, because it assigns the new billId and defaults on qo,
        // which is then passed to the detail service.
        this.setValueBeforeInsert(qo);
        CheckMsg checkMsg = glaTuFundDetailService.insertBatch(tuFundDetails, qo, Boolean.TRUE);
        if (!checkMsg.isSuccess()) {
            // The detail service's failure is returned unchanged, and the header insert below is
            // skipped.
            return checkMsg;
        }
        glaTuFundDao.insert(qo);
        // The caller gets back the billId generated in setValueBeforeInsert.
        return CheckMsg.success().setData(qo.getBillId());
    }

    @Transactional
    public CheckMsg delete(List<String> ids) {

        // A null or empty id list is rejected before any query runs.
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("请选择拨缴经费单据进行删除操作");
        }
        List<GlaTuFundDO> glaTuFundDOS = glaTuFundDao.selectByIds(ids);
        // The deletion is blocked only when some selected bill is accounted and at least one
        // voucher head exists for the selected vouIds. An accounted bill whose voucher no longer
        // exists can therefore still be deleted.
        Optional<GlaTuFundDO> fundOptional = glaTuFundDOS.stream().filter(fund -> (1 == fund.getIsAccounted())).findFirst();
        List<String> vouIds = glaTuFundDOS.stream().map(GlaTuFundDO::getVouId).collect(Collectors.toList());
        List<VoucherVO> voucherVOS = voucherQueryService.selectVoucherHead(new VoucherQO(vouIds));
        if (fundOptional.isPresent() && !CollectionUtils.isEmpty(voucherVOS)) {
            return CheckMsg.fail("已生成凭证单据不允许删除");
        }

        // The headers are deleted first, then all details that belong to those bill ids.
        glaTuFundDao.delByIds(ids);
        glaTuFundDetailService.deleteByBillId(ids);
        return CheckMsg.success();
    }

    @Transactional
    public CheckMsg update(GlaTufundQO qo) {

        // Sequence numbers continue after the detailSeq of the last stored detail, so the stored
        // list is expected to end with the highest seq. Every detail that is not deleted is
        // renumbered, including existing ones. For example, with stored seqs 1 to 3, a request
        // that keeps two rows and adds one gets seqs 4, 5 and 6 in request order.
        AtomicInteger i = new AtomicInteger(1);
        List<GlaTuFundDetailVO> glaTuFundDetailDOList = glaTuFundDetailService.selectByBillId(qo.getBillId());
        if (!CollectionUtils.isEmpty(glaTuFundDetailDOList)) {
            i = new AtomicInteger(glaTuFundDetailDOList.get(glaTuFundDetailDOList.size() - 1).getDetailSeq() + 1);
        }
        // The lambda needs an effectively final reference, and i may have been reassigned above.
        AtomicInteger finalI = i;
        qo.getTuFundDetails().stream()
                .filter(d -> d.getIsDelete() == null || 0 == d.getIsDelete())
                .forEach(detail -> {
                    detail.setDetailSeq(finalI.get());
                    finalI.getAndIncrement();
                });
        // 待删除的明细数据
        List<String> deleteDetailList = qo.getTuFundDetails().stream()
                .filter(d -> d.getIsDelete() != null && 1 == d.getIsDelete() && !StringUtil.isEmpty(d.getDetailId()))
                .map(GlaTuFundDetailDO::getDetailId)
                .collect(Collectors.toList());
        // 待修改的明细数据
        List<GlaTuFundDetailQO> updateDetailList = qo.getTuFundDetails().stream()
                .filter(d -> (d.getIsDelete() == null || 0 == d.getIsDelete()) && !StringUtil.isEmpty(d.getDetailId()))
                .collect(Collectors.toList());

        // 待新增的明细数据
        List<GlaTuFundDetailQO> saveDetailList = qo.getTuFundDetails().stream()
                .filter(d -> StringUtil.isEmpty(d.getDetailId()) && (d.getIsDelete() == null || 0 == d.getIsDelete()))
                .collect(Collectors.toList());

        // Rows are deleted only when marked isDelete 1 and they already have a detailId. Marked
        // rows without a detailId are simply dropped.
        if (!CollectionUtils.isEmpty(deleteDetailList)) {
            glaTuFundDetailService.deleteByIds(deleteDetailList);
        }

        // Failures here throw instead of returning, so that @Transactional rolls back the
        // deletions already done in this call.
        CheckMsg checkMsg = glaTuFundDetailService.updateBatch(updateDetailList);
        if (!checkMsg.isSuccess()) {
            throw new RuntimeException(checkMsg.getMsgInfo());
        }
        // New details are the non-deleted rows without a detailId. They are inserted with the
        // FALSE flag, whereas insert passes TRUE.
        checkMsg = glaTuFundDetailService.insertBatch(saveDetailList, qo, Boolean.FALSE);
        if (!checkMsg.isSuccess()) {
            throw new RuntimeException(checkMsg.getMsgInfo());
        }

        // The header's modifiedTime comes from the server clock, not from the request.
        qo.setModifiedTime(DateUtil.formatTime(new Date()));
        // 收缴经费主表修改
        glaTuFundDao.updateById(qo);
        return CheckMsg.success().setData(qo.getBillId());
    }

    public List<GlaTuFundDO> selectByIds(List<String> ids) {
        return null;
    }

    /**
     * BeanUtils.copyProperties copies only properties whose names and types match between the DO
     * and the QO. Spring's copyProperties throws IllegalArgumentException when the source is null,
     * so an unknown id fails here.
     */
    public CheckMsg selectById(String id) {

        GlaTuFundDO glaTuFundDO = glaTuFundDao.selectById(id);
        List<GlaTuFundDetailVO> glaTuFundDetailDOList = glaTuFundDetailService.selectByBillId(id);
        GlaTufundQO qo = new GlaTufundQO();
        BeanUtils.copyProperties(glaTuFundDO, qo);
        qo.setTuFundDetailList(glaTuFundDetailDOList);
        return CheckMsg.success().setData(qo);
    }

    /**
     * The platform numbering service is keyed by agency, fiscal and division. An empty number is
     * logged and thrown as a GalException rather than returned as a failed CheckMsg.
     */
    public CheckMsg getBillNoNextval(GlaTufundQO qo) {
        Map<String, Object> billInfo = new HashMap<>();
        billInfo.put("agyCode", qo.getAgyCode());
        billInfo.put("fiscal", qo.getFiscal());
        billInfo.put("mofDivCode", qo.getMofDivCode());
        String billNo = billNoService.getBillNo(BILL_NO_PREFIX, billInfo);
        if (ObjectUtils.isEmpty(billNo)) {
            log.error("调用平台编码规则，生成拨缴经费编号为空");
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "调用平台编码规则，生成拨缴经费编号为空");
        }
        return CheckMsg.success().setData(billNo);
    }

    /**
     * 根据收缴经费生成凭证
     *
     * @param qo
     * @return
     */
    @Transactional
    public CheckMsg generateVoucher(GlaTufundQO qo) {

        // The settings are resolved from qo's fiscal, agency, acb and adm codes. Only the bank
        // account is required on this path, whereas verify on the genVoucher path requires five
        // account codes.
        GlaTuFundSettingDO tuFundSetting = this.getTuFundSetting(qo);
        if (tuFundSetting == null || StringUtil.isEmpty(tuFundSetting.getBankAcoCode())) {
            return CheckMsg.fail("请先完善拨缴经费设置中的银行科目信息");
        }

        List<String> vouIds = new ArrayList<>();
        List<GlaTuFundDO> glaTuFundDOList = glaTuFundDao.selectByIds(qo.getBillIds());
        // A single already accounted bill rejects the whole batch before any voucher is built.
        if (glaTuFundDOList.stream().anyMatch(tufund -> 1 == tufund.getIsAccounted())) {
            return CheckMsg.fail("请选择未生成凭证得台账信息进行生凭操作");
        }
        List<GlaTuFundDetailVO> fundDetailList = glaTuFundDetailService.selectByBillIds(qo.getBillIds());

        // Bills that have no details are absent from this map, so the lookup below returns null
        // for them.
        Map<String, List<GlaTuFundDetailVO>> tuFundDetailMap = fundDetailList.stream().collect(Collectors.groupingBy(GlaTuFundDetailDO::getBillId));
        StringBuffer failMsgBuffer = new StringBuffer();
        // The loop stops at the first bill that fails. setRollbackOnly is needed because returning
        // a CheckMsg does not throw, so without it the vouchers saved for earlier bills in the
        // same call would commit.
        for (int i = 0; i < glaTuFundDOList.size(); i++) {
            GlaTuFundDO glaTuFund = glaTuFundDOList.get(i);
            List<GlaTuFundDetailVO> glaTuFundDetailVOS = tuFundDetailMap.get(glaTuFund.getBillId());
            if (CollectionUtils.isEmpty(glaTuFundDetailVOS)) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return CheckMsg.fail("拨缴经费详情为空，无法进行生凭");
            }
            GlaTuFundVO glaTuFundVO = this.geneVoucherByTuFund(qo, glaTuFund, glaTuFundDetailVOS, tuFundSetting);
            CheckMsg checkMsg = this.saveVoucher(glaTuFundVO);
            if (!checkMsg.isSuccess()) {
                // The buffer only ever holds one message, which is the failing bill's number
                // followed by the save error.
                failMsgBuffer.append(glaTuFund.getBillNo() + checkMsg.getMsgInfo());
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return CheckMsg.fail(String.valueOf(failMsgBuffer));
            } else {
                vouIds.add((String) checkMsg.getData());
            }
        }
        // The voucher ids are returned in the order of the bills from selectByIds.
        return CheckMsg.success().setData(vouIds);
    }

    /**
     * 经费科目
     *
     * @param qo
     * @return
     */
    public CheckMsg getSubTuList(GlaTufundQO qo) {
        List<MadSubtuVO> madSubTuList = madSubTuService.select(new MadSubtuQO(qo.getFiscal(), qo.getAgyCode(), 0, 1));
        // Every subject gets the same four rates from the first matching setting, or an empty
        // SubTuRateCommonVO when no setting exists.
        GlaTuFundSettingDO tuFundSetting = this.getTuFundSetting(qo);
        madSubTuList.stream().forEach(subTu -> {
            if (tuFundSetting == null) {
                subTu.setSubTuRateCommonVo(new SubTuRateCommonVO());
            } else {
                subTu.setSubTuRateCommonVo(new SubTuRateCommonVO(tuFundSetting.getLevelRate(), tuFundSetting.getSup1Rate(), tuFundSetting.getSup2Rate(), tuFundSetting.getSubRate()));
            }
        });
        return CheckMsg.success().setData(madSubTuList);
    }

    /**
     * 分页查询
     *
     * @param qo
     * @return
     */
    public PageResult<GlaTuFundVO> selectTuFundSummaryPage(GlaTufundQO qo) {
        // Puts the distinct level and sub account codes from the settings onto qo, so they travel
        // in the parameter object of the summary query.
        this.getFundSettingAcoCodes(qo);
        PageInfo<GlaTuFundVO> pageInfo = PageHelper.startPage(qo.getPageIndex(), qo.getPageSize())
                .doSelectPageInfo(() -> glaTuFundDao.tuFundSummaryList(qo));
        // false keeps subject codes and names separate on screen. selectTuFundSummaryList passes
        // true and prefixes each name with its code.
        this.formatData(pageInfo.getList(), false);
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 不分页查询
     *
     * @param qo
     * @return
     */
    @Override
    public List<GlaTuFundVO> selectTuFundSummaryList(GlaTufundQO qo) {
        this.getFundSettingAcoCodes(qo);
        List<GlaTuFundVO> glaTuFundVOS = glaTuFundDao.tuFundSummaryList(qo);
        this.formatData(glaTuFundVOS, true);
        return glaTuFundVOS;

    }

    /**
     * 保存拨缴经费生成的凭证
     */
    public CheckMsg saveVoucher(GlaTuFundVO vo) {
        GalServiceMsg<VoucherVO> voucherMsg;
        VoucherVO voucherVO = vo.getVoucherVO();
        // The lines are numbered 1..n in list order. geneVoucherByTuFund adds the bank debit
        // first, so it gets seq 1.
        for (int i = 0; i < voucherVO.getFac().size(); i++) {
            voucherVO.getFac().get(i).setSeq(i + 1);
        }
        try {
            voucherVO.setIsFillFreeVouNo(1);
            // The bill is marked accounted only after the voucher service reports success.
            voucherMsg = voucherService.save(voucherVO, "tuFund");
            if (voucherMsg.isSuccess()) {
                // 保存成功后去拨缴经费上更新字段
                this.accountFund(vo.getBillId(), voucherVO);
            }
        } catch (VoucherBusinessException e) {
            // Both the business exception and any other exception, including one thrown from
            // accountFund, become a failed message instead of propagating. The caller decides
            // whether to roll back.
            log.error("拨缴经费，保存凭证VoucherBusinessException异常", e);
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            voucherMsg = GalServiceMsg.fail(e.getErrorCode(), e.getMessage());
        } catch (Exception e) {
            log.error("拨缴经费，生成凭证Exception异常", e);
            voucherMsg = GalServiceMsg.fail("拨缴经费生成凭证错误");
        }

        // On success the data is the vouId set in geneVoucher, which the caller collects.
        if (voucherMsg.isSuccess()) {
            return CheckMsg.success().setData(voucherVO.getVouId());
        } else {
            return CheckMsg.fail(voucherMsg.getMsgInfo());
        }
    }


    /**
     * 生成凭证后的发生已办理和已入账需要改变
     *
     * @param billId
     * @param voucherVO
     */
    @Override
    public void accountFund(String billId, VoucherVO voucherVO) {
        // Builds a QO that holds only billId and the accounting fields, so updateById receives
        // just these values. The account user and time come from the voucher's creator and
        // createdTime, which geneVoucher set from the requesting user and the current time.
        GlaTufundQO qo = new GlaTufundQO();
        qo.setBillId(billId);
        qo.setIsAccounted(1);
        qo.setVouId(voucherVO.getVouId());
        qo.setVouAcbCode(voucherVO.getAcbCode());
        qo.setVouAcbName(voucherVO.getAcbName());
        qo.setAccountUserCode(voucherVO.getCreator());
        qo.setAccountUserName(voucherVO.getCreatorName());
        qo.setAccountedTime(voucherVO.getCreatedTime());
        glaTuFundDao.updateById(qo);
    }

    /**
     * Validation runs in three stages. First, accounts of memo type SUBTU require a linked bill.
     * If no bill is linked, the check passes. Otherwise a voucher is rebuilt from the linked bill
     * with the current settings, and the submitted credit lines are compared with it.
     */
    @Override
    public GalServiceMsg validVouDetailAmt(VoucherTuFundVO vo) {
        // The distinct account codes of all submitted lines, both debit and credit, are collected
        // for the memo-type lookup.
        List<String> acoCodes = vo.getFac().stream().map(d -> d.getAcoCode()).distinct().collect(Collectors.toList());
        // 科目设置
        GalServiceMsg galServiceMsg = this.getAcoList(acoCodes, vo);
        if (!galServiceMsg.isSuccess()) {
            return galServiceMsg;
        }
        // With no linked bill there is nothing to compare, so the result of getAcoList is
        // returned.
        if (StringUtil.isEmpty(vo.getSubtuFundBillId())) {
            return galServiceMsg;
        }
        // 拼拨缴经费数据
        GlaTufundQO tuFundParam = getTuFundParam(vo);
        GlaTuFundDO glaTuFund = glaTuFundDao.selectById(vo.getSubtuFundBillId());
        List<GlaTuFundDetailVO> glaTuFundDetailVOS = glaTuFundDetailService.selectByBillIds(Arrays.asList(vo.getSubtuFundBillId()));
        // The setting is looked up with the voucher's fiscal, agency and acb codes, which
        // getTuFundParam copied into tuFundParam.
        GlaTuFundSettingDO tuFundSetting = this.getTuFundSetting(tuFundParam);
        if (tuFundSetting == null || StringUtil.isEmpty(tuFundSetting.getBankAcoCode())) {
            return GalServiceMsg.fail("请先完善拨缴经费设置中的银行科目信息");
        }
        GlaTuFundVO glaTuFundVO = this.geneVoucherByTuFund(tuFundParam, glaTuFund, glaTuFundDetailVOS, tuFundSetting);
        // An AtomicReference is used because the lambda below cannot assign a local variable.
        AtomicReference<Boolean> detailEqu = new AtomicReference<>(true);
        List<VoucherDetailVO> geneVoucheDetails = glaTuFundVO.getVoucherVO().getFac();
        // Only credit lines (drCr -1) are compared, and the match is not one-to-one. A submitted
        // credit on an account with 100.00 passes if any generated credit on that account also has
        // 100.00 by NumberTools.isEqu. Two identical submitted lines may match the same generated
        // line.
        vo.getFac().stream()
                .filter(d -> -1 == d.getDrCr())
                .forEach(auditVoucherDetail -> {
                    Optional<VoucherDetailVO> optional = geneVoucheDetails.stream()
                            .filter(d -> -1 == d.getDrCr()
                                    && auditVoucherDetail.getAcoCode().equals(d.getAcoCode())
                                    && NumberTools.isEqu(d.getStadAmt(), auditVoucherDetail.getStadAmt()))
                            .findFirst();
                    // A mismatch counts only when isSave is 0. Any other isSave value lets every
                    // line pass.
                    if (!optional.isPresent() && 0 == vo.getIsSave()) {
                        detailEqu.set(false);
                    }
                });
        if (!detailEqu.get()) {
            // Status 415 marks this result apart from a plain failure. The message asks whether to
            // save anyway.
            return GalServiceMsg.fail("当前凭证分录及金额与拨缴经费收入台账的金额不一致，是否继续保存？").setStatusCode(415);
        }
        return GalServiceMsg.success();
    }

    /**
     * 导出凭证拨缴经费信息
     *
     * @param params
     * @return
     */
    public File export(Map<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        // params must contain agyName and fileName, because toString on a missing entry throws
        // NullPointerException. fileName is used as both the sheet title and the file name.
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());

        // json-lib turns the titleRowVOList entry into ExcelExportTitleRowVO beans. createTitleRow
        // then copies each one and swaps the isAccounted column for isAccountedStr.
        List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();

        titleRowVOList.stream().forEach(titleRow -> {
            titleRowVOS.add(createTitleRow(titleRow.getCode(), titleRow.getName(), titleRow.getWidth()));
        });
        // Exactly one header row is exported.
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);

        // The filters come from request parameters through getTuFundQo. The export is unpaged.
        GlaTufundQO glaTufundQO = getTuFundQo(params);

        List<GlaTuFundVO> data = glaTuFundDao.selectByFund(glaTufundQO);

        // This must run before export, because it fills fundDate and isAccountedStr, which the
        // exported columns read.
        this.formaData(data);

        File export = ExcelUtils.export(excelExportVO, data);

        return export;
    }

    public File exportFundSummary(Map<String, Object> params) {
        // Rows go through selectTuFundSummaryList, so the summary sheet shows subject names
        // prefixed with their codes and has every null amount replaced by zero.
        GlaTufundQO qo = GlaTufundQO.create(GlaTufundQO.class, params);
        List<GlaTuFundVO> data = this.selectTuFundSummaryList(qo);

        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());

        List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();

        titleRowVOList.stream().forEach(titleRow -> {
            titleRowVOS.add(createTitleRow(titleRow.getCode(), titleRow.getName(), titleRow.getWidth()));
        });
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);

        File export = ExcelUtils.export(excelExportVO, data);

        return export;

    }

    public void unaccountFund(VoucherQO voucherQO) {
        // Objects.equals makes a null isSubTu count as not set, which leaves every linked bill
        // unchanged.
        if (Objects.equals(voucherQO.getIsSubTu(), 1)) {
            GlaTufundQO qo = new GlaTufundQO();
            qo.setVouIds(voucherQO.getVouIds());
            qo.setVouAcbCode(voucherQO.getAcbCode());
            qo.setAgyCode(voucherQO.getAgyCode());
            // The linked bills are matched by the voucher ids together with the voucher's acb and
            // agency codes.
            List<GlaTuFundVO> glaTuFundVOList = glaTuFundDao.selectByVouIds(qo);
            // 同时删除拨缴经费
            if (Objects.equals(voucherQO.getIsDelTuFund(), 1)) {
                // With isDelTuFund 1, the linked bills and their details are deleted. Otherwise a
                // non-empty set of linked bills is only marked not accounted.
                List<String> billIds = glaTuFundVOList.stream().map(GlaTuFundDO::getBillId).collect(Collectors.toList());
                glaTuFundDao.delByIds(billIds);
                glaTuFundDetailService.deleteByBillId(billIds);
            } else if (!CollectionUtils.isEmpty(glaTuFundVOList)) {
                List<String> billIds = glaTuFundVOList.stream().map(GlaTuFundDO::getBillId).collect(Collectors.toList());
                glaTuFundDao.updateUnaccountByIds(billIds);
            }
        }
    }

    public void restore(VoucherQO voucherQO) {
        GlaTufundQO qo = new GlaTufundQO();
        qo.setVouId(voucherQO.getVouId());
        qo.setVouAcbCode(voucherQO.getAcbCode());
        qo.setAgyCode(voucherQO.getAgyCode());
        // Only the single vouId is set, even though the lookup is by voucher ids. The matched
        // bills are set back to accounted through updateAccountByIds.
        List<GlaTuFundVO> glaTuFundVOList = glaTuFundDao.selectByVouIds(qo);
        if (!CollectionUtils.isEmpty(glaTuFundVOList)) {
            List<String> billIds = glaTuFundVOList.stream().map(GlaTuFundDO::getBillId).collect(Collectors.toList());
            glaTuFundDao.updateAccountByIds(billIds);
        }
    }

    private void formaData(List<GlaTuFundVO> data) {
        data.stream().forEach(fund -> {
            StringBuffer res = new StringBuffer();
            // The period is zero-padded to two digits. Period 3 gives the fiscal year followed by
            // -03, and period 11 gives the fiscal year followed by -11.
            if (fund.getPerd() > 9) {
                // 会计期间
                res.append(fund.getFiscal()).append("-").append(fund.getPerd());
            } else {
                res.append(fund.getFiscal()).append("-").append("0").append(fund.getPerd());
            }
            fund.setFundDate(String.valueOf(res));
            // When the voucher period is known, vouNo becomes typeName-period-number with the same
            // padding. Type name T, period 4 and number 12 give T-04-12.
            if (fund.getVouPerd() != null) {
                if (fund.getVouPerd() > 9) {
                    fund.setVouNo(fund.getVouTypeName() + "-" + fund.getVouPerd() + "-" + fund.getVouNo());
                } else {
                    fund.setVouNo(fund.getVouTypeName() + "-0" + fund.getVouPerd() + "-" + fund.getVouNo());
                }
            }
            // isAccountedStr uses the vouNo just rebuilt above, so accounted rows show the full
            // prefixed voucher number.
            fund.setIsAccountedStr(1 == fund.getIsAccounted() ? fund.getVouNo() : NOT_ACCOUNTED_NAME);
        });
    }


    /**
     * 根据收缴经费及其经费详情，拨缴经费设置生成凭证
     *
     * @param qo                   tufundQo
     * @param glaTuFund            收缴经费
     * @param glaTuFundDetailVOS   收缴经费详情
     * @param tuFundSetting        收缴经费设置
     * @return 凭证vo
     */
    GlaTuFundVO geneVoucherByTuFund(GlaTufundQO qo, GlaTuFundDO glaTuFund, List<GlaTuFundDetailVO> glaTuFundDetailVOS, GlaTuFundSettingDO tuFundSetting) {
        List<VoucherDetailVO> vouDetailList = new ArrayList<>();
        // The voucher number is left null here, and every line and auxiliary row copies that
        // value.
        VoucherVO voucher = this.geneVoucher(glaTuFund, qo, null);
        // The line list is attached before any line is built, because geneVouDetail appends to
        // voucher.getFac().
        voucher.setFac(vouDetailList);

        // 借方
        geneVouDetail(voucher, tuFundSetting.getBankAcoCode(), tuFundSetting.getBankAcoName(), 1, glaTuFund.getBillAmt(), null);

        // 贷方
        glaTuFundDetailVOS.stream().forEach(detail -> {
            // Each detail adds up to four credit lines, and null or zero amounts are skipped. The
            // level line uses the setting's level account, while the other three use the account
            // codes stored on the detail. The debit is the header's billAmt, so the voucher
            // balances only when billAmt equals the sum of the detail amounts, which is not
            // checked here. With billAmt 100 and a detail of level 40, sup1 30, sup2 0 and sub 30,
            // the result is one debit of 100 and credits of 40, 30 and 30.
            if (detail.getLevelAmt() != null && detail.getLevelAmt().doubleValue() != 0) {
                geneVouDetail(voucher, tuFundSetting.getLevelAcoCode(), tuFundSetting.getLevelAcoName(), -1, detail.getLevelAmt(), detail);
            }
            if (detail.getSup1Amt() != null && detail.getSup1Amt().doubleValue() != 0) {
                geneVouDetail(voucher, detail.getSup1AcoCode(), detail.getSup1AcoName(), -1, detail.getSup1Amt(), detail);
            }
            if (detail.getSup2Amt() != null && detail.getSup2Amt().doubleValue() != 0) {
                geneVouDetail(voucher, detail.getSup2AcoCode(), detail.getSup2AcoName(), -1, detail.getSup2Amt(), detail);
            }
            if (detail.getSubAmt() != null && detail.getSubAmt().doubleValue() != 0) {
                geneVouDetail(voucher, detail.getSubAcoCode(), detail.getSubAcoName(), -1, detail.getSubAmt(), detail);
            }

        });
        GlaTuFundVO glaTuFundVO = new GlaTuFundVO();
        // The returned VO carries the header fields copied from the bill, plus the built voucher.
        BeanUtils.copyProperties(glaTuFund, glaTuFundVO);
        glaTuFundVO.setVoucherVO(voucher);
        return glaTuFundVO;
    }


    /**
     * 新增前，设置一些默认值
     *
     * @param glaTuFundDO
     */
    void setValueBeforeInsert(GlaTuFundDO glaTuFundDO) {
        // One timestamp is used for createdTime. A new bill always starts with isAccounted 0 and
        // ver 0, and its id comes from IDGenerator.
        String time = DateUtil.formatTime(new Date());
        glaTuFundDO.setBillId(IDGenerator.id());
        glaTuFundDO.setIsAccounted(0);
        glaTuFundDO.setVer(0);
        glaTuFundDO.setCreatedTime(time);
    }


    /**
     * 得到拨缴经费设置参数
     *
     * @param voucherVO 核算凭证vo
     * @return
     */
    GlaTufundQO getTuFundParam(VoucherTuFundVO voucherVO) {
        // Maps the voucher's context onto a QO, so that getTuFundSetting and geneVoucher can be
        // reused for validation. billIds holds only the linked bill.
        GlaTufundQO tufundQO = new GlaTufundQO();
        tufundQO.setAcbCode(voucherVO.getAcbCode());
        tufundQO.setAgyCode(voucherVO.getAgyCode());
        tufundQO.setFiscal(voucherVO.getFiscal());
        tufundQO.setPerd(voucherVO.getPerd());
        tufundQO.setUserCode(voucherVO.getCreator());
        tufundQO.setUserName(voucherVO.getCreatorName());
        tufundQO.setFinChfName(voucherVO.getFinChfName());
        tufundQO.setBillIds(Arrays.asList(voucherVO.getSubtuFundBillId()));
        return tufundQO;
    }


    /**
     * 得到拨缴经费设置
     *
     * @return 第一条拨缴经费设置，没有则为null
     */
    GlaTuFundSettingDO getTuFundSetting(GlaTufundQO qo) {

        // The filter is fiscal, agency, acb and adm code. When several settings match, the first
        // in the order the service returns is used.
        GlaTuFundSettingDO setting = new GlaTuFundSettingDO();
        setting.setFiscal(qo.getFiscal());
        setting.setAgyCode(qo.getAgyCode());
        setting.setAcbCode(qo.getAcbCode());
        setting.setAdmCode(qo.getAdmCode());
        List<GlaTuFundSettingDO> glaTuFundSettingDOS = glaTuFundSettingService.selectByAcbCode(setting);
        if (CollectionUtils.isEmpty(glaTuFundSettingDOS)) {
            return null;
        } else {
            return glaTuFundSettingDOS.get(0);
        }
    }

    
    /**
     * 判断是否存在允许录入经费的科目并且经费台账数据为空
     *
     * @param acoCodeList
     * @return
     */
    GalServiceMsg getAcoList(List<String> acoCodeList, VoucherTuFundVO voucherVO) {
        MadAcoMemotypeVO madAcoMemotypeVO = new MadAcoMemotypeVO();
        madAcoMemotypeVO.setFiscal(voucherVO.getFiscal());
        madAcoMemotypeVO.setAcoCodes(acoCodeList);
        // Only accounts that carry the SUBTU memo type in the voucher's fiscal year are returned.
        madAcoMemotypeVO.setMemoTypeCode("SUBTU");
        List<MadAcoMemotypeVO> madAcoMemotypeVOS = madAcoMemotypeService.selectByAcoCodes(madAcoMemotypeVO);

        List<String> acoCodes = madAcoMemotypeVOS.stream().map(MadAcoMemotypeDO::getAcoCode).distinct().collect(Collectors.toList());
        // The check fails only when at least one such account is on the voucher and no bill is
        // linked. The message lists the distinct matching codes.
        if (!CollectionUtils.isEmpty(madAcoMemotypeVOS) && StringUtil.isEmpty(voucherVO.getSubtuFundBillId())) {
            return GalServiceMsg.fail("当前凭备证选中得科目" + acoCodes.toString() + "启用了经费查簿，请关联拨缴经费后再保存凭证");
        }
        return GalServiceMsg.success();
    }


    /**
     * 生成凭证主表
     *
     * @param glaTuFund 收缴经费
     * @param qo        tufundQo
     * @param vouNo     凭证号
     * @return 凭证vo
     */
    VoucherVO geneVoucher(GlaTuFundDO glaTuFund, GlaTufundQO qo, String vouNo) {
        VoucherVO voucher = new VoucherVO();
        voucher.setVouNo(vouNo);
        String time = DateUtil.formatTime(new Date());
        // The voucher's fiscal and period come from the current time, not from qo. The first two
        // dash-separated parts of the formatted time are parsed as integers, so the format must
        // begin with year and month numbers.
        String[] timeArray = time.split("-");
        voucher.setFiscal(Integer.valueOf(timeArray[0]));
        voucher.setPerd(Integer.valueOf(timeArray[1]));
        voucher.setAgyCode(qo.getAgyCode());
        voucher.setAgyName(qo.getAgyName());
        voucher.setAcbCode(qo.getAcbCode());
        voucher.setAcbName(qo.getAcbName());
        voucher.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
        voucher.setVouDate(DateUtil.nowDate());
        voucher.setVouTypeCode("JZ");
        voucher.setVouTypeName("记");
        //凭证摘要取自拨缴经费单据的摘要
        voucher.setVouSummary(glaTuFund.getBillSummary());
        voucher.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        // All four totals equal the header's billAmt, because the debit side is a single bank line
        // for that amount.
        voucher.setFacDrAmt(glaTuFund.getBillAmt());
        voucher.setFacCrAmt(glaTuFund.getBillAmt());
        voucher.setBacDrAmt(glaTuFund.getBillAmt());
        voucher.setBacCrAmt(glaTuFund.getBillAmt());
        voucher.setVouSrcCode(VoucherEnum.VouSource.SYSGEN.getCode());

        voucher.setFinChfName(qo.getFinChfName());

        // The input, posting and creation fields all record the requesting user and the same
        // timestamp.
        voucher.setInputor(qo.getUserCode());
        voucher.setInputorName(qo.getUserName());
        voucher.setInputDate(time);

        voucher.setPoster(qo.getUserCode());
        voucher.setPosterName(qo.getUserName());
        voucher.setPostDate(time);

        voucher.setCreator(qo.getUserCode());
        voucher.setCreatorName(qo.getUserName());
        voucher.setCreatedTime(time);
        // srcVouId points the voucher back at the bill it was generated from.
        voucher.setSrcVouId(glaTuFund.getBillId());
        voucher.setMofDivCode(glaTuFund.getMofDivCode());
        voucher.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        // The id is set last, but before any line is built, because geneVouDetail and geneVouAux
        // copy vouId from the voucher.
        voucher.setVouId(IDGenerator.id());
        return voucher;
    }

    /**
     * 生成凭证分录表
     *
     * @param voucher  凭证
     * @param acoCode  科目编码
     * @param acoName  科目名称
     * @param drCr     1： 借， -1：贷
     * @param amt      分录金额
     * @param fundDetail 拨缴经费详情
     */
    void geneVouDetail(VoucherVO voucher, String acoCode, String acoName, int drCr, BigDecimal amt, GlaTuFundDetailDO fundDetail) {
        VoucherDetailVO voucherDetail = new VoucherDetailVO();
        // Each line copies the header's context. The voucher must already carry its id, period and
        // status before lines are added.
        voucherDetail.setVouId(voucher.getVouId());
        voucherDetail.setDetailId(IDGenerator.id());
        voucherDetail.setFiscal(voucher.getFiscal());
        voucherDetail.setPerd(voucher.getPerd());
        voucherDetail.setAgyCode(voucher.getAgyCode());
        voucherDetail.setAcbCode(voucher.getAcbCode());
        voucherDetail.setAcaCode("fac");
        voucherDetail.setVouKind(voucher.getVouKind());
        voucherDetail.setVouTypeCode(voucher.getVouTypeCode());
        voucherDetail.setVouNo(voucher.getVouNo());
        voucherDetail.setAcoCode(acoCode);
        voucherDetail.setAcoName(acoName);
        // aceCode is the first character of the account code, so account 1002 gets 1. An empty or
        // null code leaves aceCode unset.
        if (StringUtil.isNotEmpty(acoCode)) {
            voucherDetail.setAceCode(acoCode.substring(0, 1));
        }
        voucherDetail.setDetailSummary(voucher.getVouSummary());
        voucherDetail.setDrCr(drCr);
        voucherDetail.setStadAmt(amt);

        //拨缴经费生成的凭证主表摘要来源于拨缴经费单据的摘要，分录摘要也来源于拨缴经费单据摘要
        voucherDetail.setVouSummary(voucher.getVouSummary());

        voucherDetail.setVouStatus(voucher.getVouStatus());

        voucherDetail.setVouDate(voucher.getVouDate());
        voucherDetail.setVouStatus(voucher.getVouStatus());
        voucherDetail.setVouSrcCode(voucher.getVouSrcCode());
        voucherDetail.setMofDivCode(voucher.getMofDivCode());
        // The line is appended to the voucher's fac list, which must already be a mutable list.
        voucher.getFac().add(voucherDetail);

        // Only credit lines get an auxiliary row. The debit line is built with a null fundDetail,
        // and geneVouAux reads fields from fundDetail.
        if (-1 == drCr) {
            this.geneVouAux(voucherDetail, fundDetail);
        }
    }

    /**
     * 生成凭证辅助核算
     *
     * @param voucherDetail 凭证分录
     * @param fundDetail      拨缴经费详情
     */
    void geneVouAux(VoucherDetailVO voucherDetail, GlaTuFundDetailDO fundDetail) {
        // Each credit line gets exactly one auxiliary row, with seq 1, a fixed currency and the
        // subject code and name taken from the detail.
        VoucherAuxVO aux = new VoucherAuxVO();
        aux.setAuxId(IDGenerator.id());
        aux.setVouId(voucherDetail.getVouId());
        aux.setDetailId(voucherDetail.getDetailId());
        aux.setFiscal(voucherDetail.getFiscal());
        aux.setPerd(voucherDetail.getPerd());
        aux.setAgyCode(voucherDetail.getAgyCode());
        aux.setAcbCode(voucherDetail.getAcbCode());
        aux.setAcaCode(voucherDetail.getAcaCode());
        aux.setVouKind(voucherDetail.getVouKind());
        aux.setVouTypeCode(voucherDetail.getVouTypeCode());
        aux.setVouNo(voucherDetail.getVouNo());
        aux.setSeq(1);
        aux.setAcoCode(voucherDetail.getAcoCode());
        aux.setAcoName(voucherDetail.getAcoName());
        aux.setDrCr(voucherDetail.getDrCr());
        aux.setCurCode("RMB");
        aux.setCurName("人民币");
        aux.setStadAmt(voucherDetail.getStadAmt());
        aux.setRemark(voucherDetail.getDetailSummary());
        aux.setVouSummary(voucherDetail.getVouSummary());
        aux.setDetailSummary(voucherDetail.getDetailSummary());
        aux.setVouDate(voucherDetail.getVouDate());
        aux.setVouStatus(voucherDetail.getVouStatus());
        aux.setMofDivCode(voucherDetail.getMofDivCode());
        aux.setSubtuCode(fundDetail.getSubTuCode());
        aux.setSubtuName(fundDetail.getSubTuName());
        // Arrays.asList gives a fixed-size list, so adding to it later throws
        // UnsupportedOperationException.
        voucherDetail.setAuxses(Arrays.asList(aux));
    }

    private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        // The raw flag column is replaced with the display text from formaData. code must not be
        // null.
        if (code.equals("isAccounted")) {
            titleRow.setCode("isAccountedStr");
        } else {
            titleRow.setCode(code);
        }
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

    GlaTufundQO getTuFundQo(Map<String, Object> params) {
        GlaTufundQO qo = new GlaTufundQO();
        // Missing text filters default to an empty string. Numeric filters are parsed only when
        // present and non-empty, and a non-numeric value throws NumberFormatException.
        qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), ""));
        qo.setAcsCode(StringUtil.getGenericsValue(params.get("acsCode"), ""));
        if (null != params.get("fiscal") && !"".equals(params.get("fiscal"))) {
            qo.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        if (null != params.get("isAccounted") && !"".equals(params.get("isAccounted"))) {
            qo.setIsAccounted(Integer.parseInt(String.valueOf(params.get("isAccounted"))));
        }
        if (null != params.get("perd") && !"".equals(params.get("perd"))) {
            qo.setPerd(Integer.parseInt(String.valueOf(params.get("perd"))));
        }
        qo.setKeyword(StringUtil.getGenericsValue(params.get("keyword"), ""));
        // This is an unchecked cast, so billIds must arrive as a list of strings or be absent.
        qo.setBillIds((List<String>)params.get("billIds"));
        return qo;
    }

    /**
     * rollbackFor Exception also rolls back on checked exceptions, for example from the remote
     * call.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg genVoucher(GlaTufundQO qo) {
        GlaTuFundSettingDO tuFundSetting = this.getTuFundSetting(qo);
        List<GlaTuFundDO> glaTuFundDOList = glaTuFundDao.selectByIds(qo.getBillIds());
        List<GlaTuFundDetailVO> fundDetailList = glaTuFundDetailService.selectByBillIds(qo.getBillIds());
        Map<String, List<GlaTuFundDetailVO>> tuFundDetailMap = fundDetailList.stream()
                .collect(Collectors.groupingBy(GlaTuFundDetailDO::getBillId));

        // The checks run after the data is loaded, because verify compares the loaded bills and
        // details against qo.
        CheckMsg checkMsg = verify(qo, tuFundSetting, glaTuFundDOList, tuFundDetailMap);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // 调用财务集成服务 生成凭证
        Map<String, Object> bill = buildVoucherParam(qo, tuFundSetting, glaTuFundDOList, tuFundDetailMap);
        // This call sends every selected bill in one request.
        GipResultMsg<List<GipBillVO>> gipResultMsg = gipStadVouService.genVoucher(bill);
        // The method stops only when gip reports failure and returns no data. A partial failure
        // that still has per-bill results falls through, so the successful bills are written back.
        if (!gipResultMsg.isSuccess() && gipResultMsg.getData() == null) {
            return CheckMsg.fail(gipResultMsg.getMsgInfo());
        }
        // 回写拨缴经费的入账信息
        this.accountFund(gipResultMsg.getData(), qo);
        // The failed bills are listed as bill number plus summary. With two bills, one passed and
        // one failed, both results go to accountFund, and the call fails while naming only the
        // second.
        List<String> errorBillCodes = gipResultMsg.getData()
                .stream()
                .filter(v -> !v.isStatus())
                .map(v -> v.getBillNo() + v.getSummary())
                .collect(Collectors.toList());
        if (gipResultMsg.isSuccess()) {
            return CheckMsg.success(gipResultMsg.getMsgInfo()).setData(gipResultMsg.getData());
        } else {
            return CheckMsg.fail(errorBillCodes.toString() + "生成凭证失败");
        }
    }

    /**
     * Uses the same checks and request as genVoucher, but asks gip only for a preview and writes
     * nothing to the database. The bill and detail objects are still changed in memory by
     * buildVoucherParam.
     */
    public CheckMsg previewVoucher(GlaTufundQO qo) {
        GlaTuFundSettingDO tuFundSetting = this.getTuFundSetting(qo);
        List<GlaTuFundDO> glaTuFundDOList = glaTuFundDao.selectByIds(qo.getBillIds());
        List<GlaTuFundDetailVO> fundDetailList = glaTuFundDetailService.selectByBillIds(qo.getBillIds());
        Map<String, List<GlaTuFundDetailVO>> tuFundDetailMap = fundDetailList.stream()
                .collect(Collectors.groupingBy(GlaTuFundDetailDO::getBillId));

        CheckMsg checkMsg = verify(qo, tuFundSetting, glaTuFundDOList, tuFundDetailMap);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // 调用财务集成服务 预览凭证
        Map<String, Object> bill = buildVoucherParam(qo, tuFundSetting, glaTuFundDOList, tuFundDetailMap);
        GipResultMsg<List<GipVoucherDO>> gipResultMsg = gipStadVouService.preViewVoucher(bill);
        if (gipResultMsg.isSuccess()) {
            // Only the first previewed voucher is returned, or null when gip sends none.
            GipVoucherDO gipVoucherDO = CollectionUtils.isEmpty(gipResultMsg.getData())
                    ? null
                    : gipResultMsg.getData().get(0);
            return CheckMsg.success(gipResultMsg.getMsgInfo()).setData(gipVoucherDO);
        } else {
            return CheckMsg.fail("预览凭证失败");
        }

    }

    /**
     * The filter has no acb code, unlike getTuFundSetting, so several settings can match. Their
     * distinct level and sub account codes are collected, and both lists stay empty when none
     * match.
     */
    public void getFundSettingAcoCodes(GlaTufundQO qo) {
        GlaTuFundSettingDO setting = new GlaTuFundSettingDO();
        setting.setFiscal(qo.getFiscal());
        setting.setAgyCode(qo.getAgyCode());
        setting.setMofDivCode(qo.getMofDivCode());
        List<GlaTuFundSettingDO> glaTuFundSettingDOS = glaTuFundSettingService.selectByAcbCode(setting);
        List<String> levAcoCodes = new ArrayList<>();
        List<String> subAcoCodes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(glaTuFundSettingDOS)) {
            levAcoCodes = glaTuFundSettingDOS.stream().map(GlaTuFundSettingDO::getLevelAcoCode).distinct().collect(Collectors.toList());
            subAcoCodes = glaTuFundSettingDOS.stream().map(GlaTuFundSettingDO::getSubAcoCode).distinct().collect(Collectors.toList());
        }

        qo.setLevAcoCodes(levAcoCodes);
        qo.setSubAcoCodes(subAcoCodes);
    }

    public GalServiceMsg isRelateTuFund(VoucherQO voucherQO) {
        GalServiceMsg msg = GalServiceMsg.success();
        // 未选择经费科目-》不提示删除关联台账
        if (!Objects.equals(voucherQO.getIsSubTu(), 1)) {
            return msg;
        }
        GlaTufundQO fund = new GlaTufundQO();
        fund.setVouIds(voucherQO.getVouIds());
        List<GlaTuFundVO> glaTuFundVOList = glaTuFundDao.selectByVouIds(fund);
        // The prompt with status 416 is raised only when linked bills exist and isDelTuFund is
        // empty. Once isDelTuFund is supplied, plain success is returned.
        if (!CollectionUtils.isEmpty(glaTuFundVOList) && StringUtil.isEmpty(voucherQO.getIsDelTuFund())) {
            msg.setStatusCode(416);
            msg.setMsgInfo("删除凭证，是否删除关联台账？");
        }

        return msg;
    }

    private CheckMsg verify(GlaTufundQO qo, GlaTuFundSettingDO tuFundSetting, List<GlaTuFundDO> glaTuFundDOList, Map<String, List<GlaTuFundDetailVO>> tuFundDetailMap) {
        // The billIds check comes first, because the size comparison below dereferences the list.
        if (CollectionUtils.isEmpty(qo.getBillIds())) {
            return CheckMsg.fail("请选择台账信息进行生凭操作");
        }

        // Unlike generateVoucher, this path needs all five accounts in the setting, because
        // setDetailAcoCode fills blank detail accounts from them.
        if (tuFundSetting == null
                || StringUtil.isEmpty(tuFundSetting.getBankAcoCode())
                || StringUtil.isEmpty(tuFundSetting.getLevelAcoCode())
                || StringUtil.isEmpty(tuFundSetting.getSup1AcoCode())
                || StringUtil.isEmpty(tuFundSetting.getSup2AcoCode())
                || StringUtil.isEmpty(tuFundSetting.getSubAcoCode())) {
            return CheckMsg.fail("请先完善拨缴经费设置中的银行科目信息");
        }

        boolean present = glaTuFundDOList.stream().filter(tufund -> (1 == tufund.getIsAccounted())).findFirst().isPresent();
        if (present) {
            return CheckMsg.fail("请选择未生成凭证得台账信息进行生凭操作");
        }

        // Every selected bill must have at least one detail. Three ids with details for only two
        // bills give 2 against 3 and fail. A duplicate id in billIds also makes the sizes differ.
        if (!Objects.equals(tuFundDetailMap.size(), qo.getBillIds().size())) {
            return CheckMsg.fail("请先维护拨缴经费详情信息，否则无法生成凭证");
        }

        return CheckMsg.success();
    }

    private Map<String, Object> buildVoucherParam(GlaTufundQO qo,
                                                  GlaTuFundSettingDO tuFundSetting,
                                                  List<GlaTuFundDO> glaTuFundDOList,
                                                  Map<String, List<GlaTuFundDetailVO>> tuFundDetailMap) {
        // The request map holds the header-level parameters and a BILLS list with one map per
        // bill. Each bill map nests its detail maps under DETAIL_BILLS.
        Map<String, Object> bill = new HashMap<>();
        List<Map<String, Object>> bills = Lists.newArrayList();
        bill.put(GipStadParam.BILLS, bills);
        buildBillParam(bill, qo);

        glaTuFundDOList.stream().forEach(glaTuFund -> {
            // The accounting fields are set on the DO before bean2Map, so they are carried in the
            // request.
            setFundVouInfo(glaTuFund, qo);
            List<GlaTuFundDetailVO> glaTuFundDetailVOS = tuFundDetailMap.get(glaTuFund.getBillId());
            List<Map<String, Object>> fundDetailMaps = Lists.newArrayList();
            glaTuFundDetailVOS.stream().forEach(fundDetail -> {
                // The detail is changed in place before it is converted. Its level account always
                // comes from the setting, and the other three only when blank.
                this.setDetailAcoCode(fundDetail, tuFundSetting);
                Map<String, Object> fundDetailMap = MapUtil.bean2Map(fundDetail);
                // TABLE_NAME is the lowercased table name from the entity's table(), given for
                // both detail and header maps.
                fundDetailMap.put(GipStadParam.TABLE_NAME, new GlaTuFundDetailDO().table().toLowerCase());
                fundDetailMap.put("bankAcoCode", tuFundSetting.getBankAcoCode());
                // Each detail map gets its own current-time accountedTime.
                fundDetailMap.put("accountedTime", DateUtil.formatTime(new Date()));
                fundDetailMaps.add(fundDetailMap);
            });
            Map<String, Object> fundMap = MapUtil.bean2Map(glaTuFund);
            fundMap.put(GipStadParam.DETAIL_BILLS, fundDetailMaps);
            fundMap.put(GipStadParam.TABLE_NAME, new GlaTuFundDO().table().toLowerCase());
            fundMap.put(GipStadParam.SYS_ID, SYS_ID_CODE);
            bills.add(fundMap);
        });

        return bill;
    }

    void buildBillParam(Map<String, Object> bill, GlaTufundQO qo) {
        // These keys describe the whole request: source system, fiscal year, acb, agency, creator
        // and division.
        bill.put(GipStadParam.SYS_ID, SYS_ID_CODE);
        bill.put(GipStadParam.FISCAL, qo.getFiscal());
        bill.put(GipStadParam.ACB_CODE, qo.getAcbCode());
        bill.put(GipStadParam.ACB_NAME, qo.getAcbName());
        bill.put(GipStadParam.AGY_CODE, qo.getAgyCode());
        bill.put(GipStadParam.AGY_NAME, qo.getAgyName());
        bill.put(GipStadParam.CREATOR, qo.getUserCode());
        bill.put(GipStadParam.CREATOR_NAME, qo.getUserName());
        bill.put(GipStadParam.MOF_DIV_CODE, qo.getMofDivCode());
    }

    /**
     * 设置入账信息
     *
     * @param glaTuFundDO
     * @param qo
     */
    private void setFundVouInfo(GlaTuFundDO glaTuFundDO, GlaTufundQO qo) {
        glaTuFundDO.setVouAcbCode(qo.getAcbCode());
        glaTuFundDO.setVouAcbName(qo.getAcbName());
        // The account user here comes from qo's creator fields, whereas accountFund further down
        // writes back qo's userCode and userName.
        glaTuFundDO.setAccountUserCode(qo.getCreator());
        glaTuFundDO.setAccountUserName(qo.getCreatorName());
        glaTuFundDO.setAccountedTime(DateUtil.formatTime(new Date()));
    }

    void setDetailAcoCode(GlaTuFundDetailVO fundDetail, GlaTuFundSettingDO tuFundSetting) {
        // The level account is always overwritten from the setting. The sup1, sup2 and sub
        // accounts keep the detail's own values unless blank.
        fundDetail.setLevelAcoCode(tuFundSetting.getLevelAcoCode());
        fundDetail.setLevelAcoName(tuFundSetting.getLevelAcoName());
        if (StringUtil.isEmpty(fundDetail.getSup1AcoCode())) {
            fundDetail.setSup1AcoCode(tuFundSetting.getSup1AcoCode());
            fundDetail.setSup1AcoName(tuFundSetting.getSup1AcoName());
        }
        if (StringUtil.isEmpty(fundDetail.getSup2AcoCode())) {
            fundDetail.setSup2AcoCode(tuFundSetting.getSup2AcoCode());
            fundDetail.setSup2AcoName(tuFundSetting.getSup2AcoName());
        }
        if (StringUtil.isEmpty(fundDetail.getSubAcoCode())) {
            fundDetail.setSubAcoCode(tuFundSetting.getSubAcoCode());
            fundDetail.setSubAcoName(tuFundSetting.getSubAcoName());
        }
    }

    private int accountFund(List<GipBillVO> gipBillVOList, GlaTufundQO qo) {
        ArrayList<GlaTufundQO> glaTufundQOS = new ArrayList<>();
        // Each gip result adds one QO. Failed results add an empty one, so the batch list matches
        // the result list in length.
        gipBillVOList.stream().forEach(gipBillVO -> {
            GlaTufundQO glaTufundQO = new GlaTufundQO();
            if (gipBillVO.isStatus()) {
                // A bill is matched by the first number in billNoList, together with the agency,
                // acb and fiscal codes of the request.
                glaTufundQO.setBillNo(gipBillVO.getBillNoList().get(0));
                glaTufundQO.setIsAccounted(1);
                glaTufundQO.setVouId(gipBillVO.getVoucherId());
                glaTufundQO.setVouAcbCode(gipBillVO.getVoucherTzCode());
                glaTufundQO.setVouAcbName(gipBillVO.getVoucherTzName());
                glaTufundQO.setAccountUserCode(qo.getUserCode());
                glaTufundQO.setAccountUserName(qo.getUserName());
                glaTufundQO.setAccountedTime(DateUtil.formatTime(new Date()));
                glaTufundQO.setAgyCode(qo.getAgyCode());
                glaTufundQO.setAcbCode(qo.getAcbCode());
                glaTufundQO.setFiscal(qo.getFiscal());
            }
            glaTufundQOS.add(glaTufundQO);
        });

        // Returns the DAO's count for the batch. genVoucher does not use it.
        return glaTuFundDao.accountBatch(glaTufundQOS);
    }

    private void formatData(List<GlaTuFundVO> list, Boolean mergeName) {
        for (GlaTuFundVO fund : list) {
            // When merging, the code is put directly in front of the name with no separator. For
            // example, code 01 gives 01 followed by the name.
            if (mergeName) {
                fund.setSubtuName(fund.getSubtuCode() + fund.getSubtuName());
            }
            // Null sums become zero first, so the arithmetic below never meets null.
            fund.setSup1AmtSum(formatAmt(fund.getSup1AmtSum()));
            fund.setSup2AmtSum(formatAmt(fund.getSup2AmtSum()));
            fund.setSubAmtSum(formatAmt(fund.getSubAmtSum()));
            fund.setBegAmt(formatAmt(fund.getBegAmt()));
            // billAmtSum is sup1 plus sup2, and supAmtSum copies it. pacAmt is the beginning
            // amount plus total credits minus the sub amount. With beg 10, crTotal 50, sub 20,
            // sup1 5 and sup2 null, billAmtSum is 5 and pacAmt is 40.
            fund.setBillAmtSum(fund.getSup1AmtSum().add(fund.getSup2AmtSum()));
            fund.setSupAmtSum(fund.getBillAmtSum());
            fund.setCrTotalAmt(formatAmt(fund.getCrTotalAmt()));
            fund.setPacAmt(fund.getBegAmt().add(fund.getCrTotalAmt()).subtract(fund.getSubAmtSum()));
        }
    }


    private BigDecimal formatAmt(BigDecimal amt) {
        return amt == null ? BigDecimal.ZERO : amt;
    }
}
