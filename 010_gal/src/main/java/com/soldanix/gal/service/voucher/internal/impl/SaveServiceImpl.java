/*
 * Saves an accounting voucher, its entry lines (details), each line's auxiliary rows and its
 * attachment references, inside one nested transaction. The public save first prepares the voucher
 * in place: version, timestamps, action code, voucher number, and sequence and key values for
 * lines and auxiliaries. It then runs every registered IVouEditAround before hook, inserts or
 * updates the rows, re-reads the saved voucher, and runs the after and success hooks. Child rows
 * are always replaced wholesale: existing lines, auxiliaries and attachment references for the
 * voucher id are deleted and the current ones batch-inserted. On failure, the hooks can vote to
 * keep the transaction; otherwise it is marked rollback-only.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import cn.hutool.core.util.ObjectUtil;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalExceptionUtil;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAttachRefDao;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IReOrderService;
import com.soldanix.gal.service.voucher.internal.ISaveService;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * Spring service bean; its dependencies are injected by field, and the edit-around hooks are
 * optional.
 */
@Indexed
@Service
public class SaveServiceImpl implements ISaveService {

    private static final Logger log = LoggerFactory.getLogger(SaveServiceImpl.class);
    @Autowired
    VoucherDao voucherDao;
    @Autowired
    VouDetailDao detailDao;
    @Autowired
    VouAuxDao auxDao;
    @Autowired
    VouAttachRefDao vouAttachRefDao;
    @Autowired
    IVouNoService vouNoService;
    @Autowired
    IVoucherQueryService voucherQueryService;
    @Autowired
    IReOrderService reOrderService;

    /**
     * Every IVouEditAround bean in the context, or null when there is none; each hook method and
     * isTransRollback checks for empty or null before looping.
     */
    @Autowired(required = false)
    List<IVouEditAround> voucherEditArounds;

    /**
     * 保存凭证<br>
     *
     */
    @Override
    @Transactional(propagation = Propagation.NESTED, rollbackFor = Throwable.class, noRollbackFor = VoucherBusinessException.class)
    @GalVoucherUpload(value = ShanXiUploadEnum.GalVoucherEnum.INSERT)
    public VoucherVO save(VoucherVO voucherVO) throws VoucherBusinessException {
        // Order matters: assembler must run before the before hooks so they see the prepared
        // version, action, number and line keys; the after and success hooks get both the prepared
        // input and the re-read result. Every failure leaves as a VoucherBusinessException, which
        // the annotation excludes from declarative rollback, so rollback is decided only by
        // onExcecption.
        VoucherVO reVoucher = null;
        try {

            assembler(voucherVO);
            // 1、凭证保存之前 扩展点
            beforeSave(voucherVO);
            // 2、保存凭证
            reVoucher = doSave(voucherVO);

            // 3、保存之后 扩展点
            afterSave(voucherVO, reVoucher);
            // 凭证保存成功后，调用扩展点的onSucceeded方法
            onSucceeded(voucherVO, reVoucher);

            return reVoucher;

        } catch (VoucherBusinessException e) {
            log.error(GalExceptionUtil.getErrorFormat(), String.format(
                    "saveServiceImpl.save VoucherBusinessException error:%s,message:%s,data:%s;", e.getErrorCode(),
                    e.getMessage(), e.getData()), e);
            onExcecption(voucherVO, e);
            // Rethrown with only its code and message, so the data payload appears in the log
            // above but not in the thrown exception.
            throw new VoucherBusinessException(e.getErrorCode(),e.getMessage());
        } catch (Throwable e) {
            // Any other failure, including runtime errors from hooks or DAOs, is logged with its
            // cause and replaced by a generic save-failed error.
            log.error(GalExceptionUtil.getErrorFormat(), String.format("saveServiceImpl.save Exception message:%s;",
                    e.getMessage()), e);
            VoucherBusinessException ve = new VoucherBusinessException(GalErrorCode.COMMON_SAVE_DATA_FAIL, "数据保存失败");
            onExcecption(voucherVO, ve);
            throw ve;
        }
    }

    /**
     * 是否是插入凭证
     */
    @Override
    public boolean isInterjectVoucher(VoucherVO voucherVO) {
        // A voucher counts as inserted in the middle only when it names a preceding voucher number
        // and the fill-free-number flag is not 1; a null flag counts as not 1.
        if (voucherVO == null){
            return false;
        }
        boolean hasBeforeVouNo = !ObjectUtils.isEmpty(voucherVO.getBeforeVouNo());
        boolean notFillFreeVouNo = !ObjectUtil.equal(1, voucherVO.getIsFillFreeVouNo());
        return hasBeforeVouNo && notFillFreeVouNo;
    }

    /**
     * 保存凭证之前 扩展点
     *
     * @param voucherVO
     * @throws VoucherBusinessException
     */
    private void beforeSave(VoucherVO voucherVO) throws VoucherBusinessException {
        // Hooks run in list order; the first failure stops the loop, and non-business exceptions
        // are wrapped so save's business-exception branch handles them.
        if (CollectionUtil.isEmpty(voucherEditArounds)) {
            return;
        }
        StopWatch stopWatch = new StopWatch("gal-voucher-save-beforeSave-editArounds");
        for (int i = 0, size = voucherEditArounds.size(); i < size; i++) {
            IVouEditAround around = voucherEditArounds.get(i);
            try {
                stopWatch.start("around-name:" + around.getClass());
                around.before(voucherVO);
                stopWatch.stop();
            } catch (VoucherBusinessException ex) {
                log.error(String.format("beforeSave, error:%s,;", ex.getMessage()), ex);
                throw ex;
            } catch (Exception ex) {
                log.error(String.format("beforeSave, error:%s,;", ex.getMessage()), ex);
                throw new VoucherBusinessException(ex);
            }
        }
        // Timing for all hooks is logged at warn level only when every hook succeeded, since a
        // failure throws before this line.
        log.warn(stopWatch.prettyPrint());
    }

    /**
     * 保存凭证之后 扩展点
     *
     * @param lastVoucherVO  保存前的凭证对象
     * @param afterVoucherVO 保存后的凭证对象
     * @throws VoucherBusinessException
     */
    private void afterSave(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) throws VoucherBusinessException {
        // Only VoucherBusinessException is caught and re-created here; other exceptions from a
        // hook pass through unchanged to save's generic branch.
        if (CollectionUtil.isEmpty(voucherEditArounds)) {
            return;
        }
        StopWatch stopWatch = new StopWatch("gal-voucher-save-afterSave-editArounds");
        for (int i = 0, size = voucherEditArounds.size(); i < size; i++) {
            IVouEditAround around = voucherEditArounds.get(i);
            try {
                stopWatch.start("around-name:" + around.getClass());
                around.after(lastVoucherVO, afterVoucherVO);
                stopWatch.stop();
            } catch (VoucherBusinessException ex) {
                log.error(String.format("afterSave, error:%s,;", ex.getMessage()), ex);
                throw new VoucherBusinessException(ex.getErrorCode(), ex.getMessage());
            }
        }
        log.warn(stopWatch.prettyPrint());
    }

    /**
     * 保存成功，后续调用扩展点
     *
     * @param lastVoucherVO  保存前的凭证对象
     * @param afterVoucherVO 保存后的凭证对象
     */
    private void onSucceeded(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {
        // Still runs inside the transaction, so an exception from a success hook sends save down
        // its failure path even though the rows were already written.
        if (CollectionUtil.isEmpty(voucherEditArounds)) {
            return;
        }
        StopWatch stopWatch = new StopWatch("gal-voucher-save-onSucceeded-editArounds");
        for (int i = 0, size = voucherEditArounds.size(); i < size; i++) {
            IVouEditAround around = voucherEditArounds.get(i);
            try {
                stopWatch.start("around-name:" + around.getClass());
                around.onSucceeded(lastVoucherVO, afterVoucherVO);
                stopWatch.stop();
            } catch (VoucherBusinessException ex) {
                log.error(String.format("onSucceeded, error:%s,;", ex.getMessage()), ex);
                throw ex;
            } catch (Exception ex) {
                log.error(String.format("onSuccess, error:%s,;", ex.getMessage()), ex);
                throw new VoucherBusinessException(ex);
            }
        }
        log.warn(stopWatch.prettyPrint());
    }

    /**
     * 凭证保存异常后处理函数
     *
     * @param voucherVO v
     */
    private void onExcecption(VoucherVO voucherVO, VoucherBusinessException e) {
        // 任一扩展点投票不回滚（vote > 0）则不回滚事务，否则将事务标记为回滚
        if (isTransRollback(voucherVO)) {
            // Needs an active transaction-managed call; save's @Transactional provides it, so this
            // only works when reached through save.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
    }

    /**
     * 是否需要回滚事务
     *
     * @param voucherVO
     * @return
     */
    private boolean isTransRollback(VoucherVO voucherVO) {
        // With no hooks there is no one to vote, so the transaction is always rolled back.
        if (CollectionUtils.isEmpty(voucherEditArounds)) {
            return Boolean.TRUE;
        }
        // The first hook returning a positive vote stops the loop and keeps the transaction; zero
        // or negative votes from all hooks mean roll back.
        for (int i = 0, size = voucherEditArounds.size(); i < size; i++) {
            IVouEditAround vouEditAround = voucherEditArounds.get(i);
            int vote = vouEditAround.voteTransNonRollback(voucherVO);
            if (vote > 0) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Chooses update or insert from the database state, not from the action set in assembler;
     * isExist can also throw when the stored version has moved.
     */
    private VoucherVO doSave(VoucherVO voucherVO) throws Exception {
        if (isExist(voucherVO)) {
            doUpdate(voucherVO);
        } else {
            doInsert(voucherVO);
        }

        VoucherVO reVoucher = selectOneVoucher(voucherVO);
        return reVoucher;
    }

    /**
     * 保存后重新查询凭证
     *
     * @param voucherVO 当前凭证
     * @return 查询结果
     */
    private VoucherVO selectOneVoucher(VoucherVO voucherVO) {

        // Null input gives an empty voucher rather than an exception.
        if (voucherVO == null) {
            log.error("Voucher-SaveServiceImpl-doSave-selectOneVoucher, voucherVO is null");
            return new VoucherVO();
        }
        // The query is built from all of the voucher's map values; if nothing is found the
        // prepared input is returned as the result.
        VoucherQO quo = VoucherQO.create(VoucherQO.class, voucherVO.map());
        VoucherVO newVoucherVO = voucherQueryService.selectOneVoucher(quo);
        if (newVoucherVO == null) {
            return voucherVO;
        }
        // 回显核算填写的汇总数

        int newIfMustAcareco = voucherVO.getIfVouMustAssingAcareco() == null ? 0
                : voucherVO.getIfVouMustAssingAcareco();
        // The assignment list is copied back only when the must-assign flag is 1; a null flag is
        // stored on the result as 0.
        if (1 == newIfMustAcareco) {
            newVoucherVO.setAcarecoAssignList(voucherVO.getAcarecoAssignList());
        }
        newVoucherVO.setIfVouMustAssingAcareco(newIfMustAcareco);
        // Action and current matter id are carried over from the input so the hooks and caller
        // still see them on the re-read voucher.
        newVoucherVO.setAction(voucherVO.getAction());

        newVoucherVO.setMatterCurrentId(voucherVO.getMatterCurrentId());
        return newVoucherVO;
    }

    /**
     * 根据业务场景调整凭证属性，属于凭证组装，即校验工作之前要做的
     *
     * @param voucherVO
     */
    private void assembler(VoucherVO voucherVO) throws Exception {
        // No vouId means a new voucher: version 0, creation and input dates, action ADD. With a
        // vouId the incoming version is raised by one, so isExist expects the stored version to
        // equal the client's original value; e.g. client sends 3, this sets 4, the stored row must
        // hold 3.
        if (ObjectUtils.isEmpty(voucherVO.getVouId())) {
            voucherVO.setEntityId();
            voucherVO.setVer(0);
            voucherVO.setCreatedTime(DateUtil.formatTime(new Date()));
            voucherVO.setInputDate(DateUtil.formatDate(new Date()));
            voucherVO.setAction(VoucherActionEnum.Action.ADD.getCode());// 添加
        } else {
            voucherVO.setVer(voucherVO.getVer() == null ? 0 : voucherVO.getVer() + 1);
            voucherVO.setModifiedTime(DateUtil.formatTime(new Date()));
            voucherVO.setAction(VoucherActionEnum.Action.MODIFY.getCode());// 编辑
        }
        voucherVO.setErrFlag("0");
        // A null summary throws here and ends in save's generic save-failed error.
        voucherVO.setVouSummary(voucherVO.getVouSummary().trim());

        // Number resolution runs during assembly, before any hook, and can already reject a
        // mismatched id and number.
        voucherVO.setVouNo(generateVouNo(voucherVO));

        // Sequence numbers run across both line lists: with 2 FAC and 3 BAC lines, FAC get 1 and
        // 2, the returned 3 starts BAC, which get 3 to 5.
        int detailIndex = 1;
        detailIndex = assemblerDetails(voucherVO, detailIndex, voucherVO.getFac(), VoucherEnum.AcaCode.FAC.getCode());
        assemblerDetails(voucherVO, detailIndex, voucherVO.getBac(), VoucherEnum.AcaCode.BAC.getCode());
    }

    /**
     * 填充明细相应字段<br>
     * 1.填充凭证主键<br>
     * 2.填充明细主键<br>
     * 3.按序号填充位置属性
     */
    private int assemblerDetails(VoucherVO voucherVO, int curIdx, List<VoucherDetailVO> details, String acaCode) {
        // The voucher map is taken once, after assembler set version, number and action, so each
        // line loads those values.
        Map avp = voucherVO.map();
        int detailIndex = curIdx;
        if (details != null) {
            for (int idx = 0, size = details.size(); idx < size; idx++) {
                VoucherDetailVO detail = details.get(idx);
                detail.setAcaCode(acaCode);
                detail.load(VoucherDetailDO.class, avp);
                // Existing line ids are kept; only missing ones get a new generated id.
                if (StringUtil.isEmpty(detail.getDetailId())) {
                    detail.setDetailId(IDGenerator.id());
                }
                detail.setSeq(detailIndex);
                detail.setMofDivCode(voucherVO.getMofDivCode());
                // Taken after the id, sequence and division code are set so the auxiliaries below
                // load the line's final values.
                Map<String, Object> detailMap = detail.map();
                List<VoucherAuxVO> auxses = detail.getAuxses();

                // Auxiliary sequence restarts at 1 for each line, unlike the line sequence.
                int auxIndex = 1;
                if (auxses != null) {
                    for (int aIdx = 0, aSize = auxses.size(); aIdx < aSize; aIdx++) {
                        VoucherAuxVO aux = auxses.get(aIdx);
                        aux.load(VoucherAuxDO.class, detailMap);
                        if (StringUtil.isEmpty(aux.getAuxId())) {
                            aux.setAuxId(IDGenerator.id());
                        }
                        aux.setSeq(auxIndex);
                        aux.setMofDivCode(voucherVO.getMofDivCode());
                        auxIndex++;
                    }
                }
                detailIndex++;
            }
        }

        // Returns the next free line sequence, equal to curIdx when details is null or empty.
        return detailIndex;
    }

    /**
     * Without a vouId at this point it returns null. With one: if no stored record or it has no
     * number, the passed number is used, or a new one from vouNoService when none is passed; if a
     * stored number exists, an empty passed number takes the stored one, an equal one is kept, and
     * a different one throws VOU_ID_VOU_NO_NOT_ONE_VOUCHER.
     */
    @Deprecated
    private String generateVouNo(VoucherVO voucherVO) throws Exception {
        String tempNo = null;

        // 查询库中已有的凭证
        if (!ObjectUtils.isEmpty(voucherVO.getVouId())) {
            VoucherVO dbVou = voucherDao.selectById(voucherVO.getVouId());

            if (dbVou == null || ObjectUtils.isEmpty(dbVou.getVouNo())) { // 如果不存在对应记录时，生成凭证编号并赋值。
                if (ObjectUtils.isEmpty(voucherVO.getVouNo())) {
                    // 当【传入的vouNo】为空或不传时，才由后台生成
                    tempNo = vouNoService.getVouNo(voucherVO);
                } else {// 使用页面传递的凭证编号
                    tempNo = voucherVO.getVouNo();
                }
            } else {// 如果存在对应记录， 则判断凭证编号与内码Id
                // 判断 如果【前端传递的vouNo】不为空 且 【凭证编号与内码Id不对应】 报错
                // 判断 如果【前端传递的vouNo】为空 从【内码Id对应的凭证上取vouNo值】
                if (ObjectUtils.isEmpty(voucherVO.getVouNo())) {
                    tempNo = dbVou.getVouNo();// 从【内码Id对应的凭证上取vouNo值】
                } else {
                    tempNo = voucherVO.getVouNo();
                    if (!dbVou.getVouNo().equals(voucherVO.getVouNo())) {
                        if (log.isDebugEnabled()) {
                            log.debug(String.format("凭证ID与凭证编号不匹配。凭证ID为%s的凭证，编号应为%s，错误传递为%s", voucherVO.getVouId(),
                                    dbVou.getVouNo(), voucherVO.getVouNo()));
                        }
                        throw new VoucherBusinessException(VoucherErrorCode.VOU_ID_VOU_NO_NOT_ONE_VOUCHER,
                                String.format("凭证ID与凭证编号不匹配。凭证ID为%s的凭证，编号应为%s，错误传递为%s", voucherVO.getVouId(),
                                        dbVou.getVouNo(), voucherVO.getVouNo()));
                    }
                }
            }
        }

        return tempNo;
    }

    /**
     * A vouId alone is not enough: the stored row must exist and carry a number, otherwise the
     * voucher goes to doInsert under its given id.
     */
    private boolean isExist(VoucherVO voucherVO) {
        if (StringUtil.isEmpty(voucherVO.getVouId())) {
            return false;
        }
        VoucherVO dbVou = voucherDao.selectById(voucherVO.getVouId());
        if (dbVou == null || ObjectUtils.isEmpty(dbVou.getVouNo())) {
            return false;
        }
        // Optimistic version check against the version already raised in assembler; a mismatch
        // means someone else saved first.
        if (dbVou.getVer() != voucherVO.getVer() - 1) { // 凭证在编辑时，凭证已被修改
            throw new VoucherBusinessException(VoucherErrorCode.VOU_CHANGED_BEFORE_YOU_SAVED,
                    "凭证内容已变化暂不能保存。在你保存之前，凭证内容已被其他人编辑保存，请更新后编辑保存");
        }
        // Forces MODIFY even if assembler had set ADD, since a matching row exists.
        voucherVO.setAction(VoucherActionEnum.Action.MODIFY.getCode());
        return true;
    }

    // 新增凭证
    private void doInsert(VoucherVO voucherVO) throws Exception {
        // 如果是插入凭证，则需要更新凭证号
        updateVouNoNewVoucher(voucherVO);
        // Renumbering of following vouchers runs before the insert so the new voucher's number is
        // free when its row is written.
        insert(voucherVO);
        saveAttachRef(voucherVO);
    }

    // 更新凭证
    private void doUpdate(VoucherVO voucherVO) {
        update(voucherVO);
        saveAttachRef(voucherVO);
    }

    /**
     * 更新凭证号，新增凭证时如果是从中间插入，会重排序后面的凭证
     *
     * @param voucherVO
     * @throws Exception
     */
    private void updateVouNoNewVoucher(VoucherVO voucherVO) throws Exception {

        // 在当前凭证的前面插入凭证
        if (isInterjectVoucher(voucherVO)) {
            // The reorder request carries the voucher's fiscal, agency, division, tenant, book,
            // period and type keys plus the preceding number.
            reOrderService.autoReOrder(createInsertQO(voucherVO));
        }
    }

    private VoucherInsertQO createInsertQO(VoucherVO voucherVO) {
        VoucherInsertQO qo = new VoucherInsertQO();
        qo.setFiscal(voucherVO.getFiscal());
        qo.setAgyCode(voucherVO.getAgyCode());
        qo.setMofDivCode(voucherVO.getMofDivCode());
        qo.setTenantId(voucherVO.getTenantId());
        qo.setAcbCode(voucherVO.getAcbCode());
        qo.setPerd(voucherVO.getPerd());
        qo.setVouTypeCode(voucherVO.getVouTypeCode());
        // User code and name come from the voucher's inputor fields.
        qo.setUserCode(voucherVO.getInputor());
        qo.setUserName(voucherVO.getInputorName());
        qo.setBeforeVouNo(voucherVO.getBeforeVouNo());
        return qo;
    }

    @Deprecated
    private void doUpdateVouNoNewVoucher(VoucherVO voucherVO) throws Exception {
    }

    /**
     * 凭证编号更新
     *
     * @param vouNo
     * @param vouId
     */

    @Deprecated
    protected void doUpdateVouNo(String vouNo, String vouId) {

        // Both values are required; an empty one throws COMMON_ILLEGAL_ARGUMENT.
        if (ObjectUtils.isEmpty(vouNo) || ObjectUtils.isEmpty(vouId)) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("doUpdateVouNo更新凭证编号方法异常，vouNo或vouId为空；vouNo为%s，vouId为%s;", vouNo, vouId));
            }
            throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,
                    String.format("doUpdateVouNo更新凭证编号方法异常，vouNo或vouId为空；vouNo为%s，vouId为%s;", vouNo, vouId));
        }

        // The number is put under two keys, and the same map is passed to the voucher, line and
        // auxiliary updates.
        Map param = new HashMap();
        param.put("vouNo", vouNo);
        param.put("FIELD_VOU_NO", vouNo);
        param.put("vouId", vouId);
        voucherDao.updateVouNo(param);
        detailDao.update(param);
        auxDao.update(param);
    }

    /**
     * 更新凭证
     *
     * @param voucherVO
     */
    protected void update(VoucherVO voucherVO) {
        // The DO is built from the full voucher map and updated by its primary key; lines and
        // auxiliaries are then replaced.
        VoucherDO voucherDO = VoucherDO.create(VoucherDO.class, voucherVO.map());
        // 在主键赋值的情况下更新指定主键的记录
        voucherDao.updateById(voucherDO);
        saveDetails(voucherVO);
    }

    /**
     * Modifier fields are cleared so a new row never carries modification data, including the
     * modified time set by assembler.
     */
    protected void insert(VoucherVO voucherVO) {
        voucherVO.setModifier(null);
        voucherVO.setModifierName(null);
        voucherVO.setModifiedTime(null);
        Map map = voucherVO.map();
        VoucherDO voucherDO = VoucherDO.create(VoucherDO.class, map);
        voucherDao.insert(voucherDO);
        saveDetails(voucherVO);
    }

    /**
     * FAC lines come first, then BAC lines, matching the sequence order from assemblerDetails.
     */
    protected void saveDetails(VoucherVO voucher) {

        List<VoucherDetailDO> detailDOs = GalVO.convertVOList(voucher.getFac(), VoucherDetailDO.class);
        detailDOs.addAll(GalVO.convertVOList(voucher.getBac(), VoucherDetailDO.class));
        // All stored lines for the voucher are deleted before inserting, so lines absent from the
        // input are removed.
        detailDao.delByVouId(voucher.getVouId());
        //批量插入分录，每次批量插入数不超出30个
        if (!CollectionUtils.isEmpty(detailDOs)) {
            // Inserts in chunks of at most 30; e.g. 65 lines give batches of 30, 30 and 5.
            List<List<VoucherDetailDO>> cutList = Lists.partition(detailDOs, 30);
            for (List<VoucherDetailDO> subList: cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    detailDao.batchInsert(subList);
                }
            }
        }

        List<VoucherAuxDO> auxDOs = GalVO.convertVOList(voucher.foundAuxes(), VoucherAuxDO.class);
        // Stored auxiliaries are deleted even when the new voucher has none, leaving it with no
        // auxiliary rows.
        auxDao.delByVouId(voucher.getVouId());
        if (!CollectionUtils.isEmpty(auxDOs)) {
            List<List<VoucherAuxDO>> cutList = Lists.partition(auxDOs, 30);
            for (List<VoucherAuxDO> subList: cutList) {
                if (!CollectionUtils.isEmpty(subList)) {
                    auxDao.batchInsert(subList);
                }
            }
        }

    }

    /**
     * 保存凭证附件引用信息
     *
     * @param voucherVO 请求
     * @throws VoucherBusinessException 异常
     */
    private void saveAttachRef(VoucherVO voucherVO) throws VoucherBusinessException {
        try {
            VoucherAttachRefDO attachParam = new VoucherAttachRefDO();
            // Existing references are removed only when the voucher has an id; the current list
            // then replaces them.
            if (!StringUtil.isEmpty(voucherVO.getVouId())) {
                attachParam.setVouId(voucherVO.getVouId());
                vouAttachRefDao.del(attachParam);
            }
            List<VoucherAttachRefDO> attachRefs = voucherVO.getAttaches();
            if (null != attachRefs && !attachRefs.isEmpty()) {
                int ordSeq = 0;
                for (VoucherAttachRefDO ref : attachRefs) {
                    // Commons BeanUtils copies from the second argument to the first, so voucher
                    // properties are copied onto each reference.
                    BeanUtils.copyProperties(ref, voucherVO);
                    ref.setCreatedTime(DateUtil.formatTime(new Date()));
                    ref.setCreator(voucherVO.getCreator());
                    ref.setCreatorName(voucherVO.getCreatorName());
                    ordSeq++;
                    // Order sequence runs 1 to n in list order, set after the copy so it is not
                    // overwritten.
                    ref.setOrdSeq(ordSeq);
                }
                vouAttachRefDao.insertBatch(voucherVO.getAttaches());
            }

        } catch (Exception e) {
            log.error("voucher-save saveAttachRef", e);
            // Any failure here, from delete, copy or batch insert, becomes a plain
            // VoucherBusinessException after logging.
            throw new VoucherBusinessException();
        }
    }

}
