/*
 * Manages long-term bond memo records: paged and single lookups, insert, update, delete and batch
 * status changes, plus the links from each bond to the voucher detail lines for its purchase and
 * cash-in. Reads go through assembleVouNo. It turns stored memo-voucher relations into
 * "JZ-period-number" strings by matching each detail's debit/credit sign against the balance
 * direction of the memo-enabled account. Writes run inside TransactionTemplate: checkVouNo
 * validates the typed voucher numbers, checkSaveRel resolves them through saveRel to unlinked
 * detail lines and replaces the stored relations, and then the bond row and attachment references
 * are written. Failures come back as a GalServiceMsg rather than being thrown.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoLtdBondService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoLtdBondDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdBondDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoLtdQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoFaVO;
import com.soldanix.gal.vo.memo.GalMemoLtdBondVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ObjectUtils;

/**
 * 长期债券备查簿表(GAL_MEMO_LTD_BOND)表服务实现类
 *
 */
@Indexed
@Service
public class MemoLtdBondService extends MemoRandvnService implements IMemoLtdBondService {
    private static final Logger log = LoggerFactory.getLogger(MemoLtdBondService.class);

    /**
     * Version given to each newly saved bond; modify compares the incoming version against the
     * stored one.
     */
    public static final Integer VER = 0;

    public static final String SYS_ID= "GAL_VOU";
    /**
     * 记账凭证
     */
    public static final String VOU_TYPE_CODE = "JZ";
    /**
     * 购入对应凭证
     */
    public static final Integer PURCHASE_VOU = 0;

    /**
     * 兑现对应凭证
     */
    public static final Integer CASHIN_VOU_ID = 1;

    @Autowired
    private GalMemoLtdBondDao ltdBondDao;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private IMemoVouRelService memoVouRelService;

    @Autowired
    private IMadAcoService iMadAcoService;

    @Autowired
    private VouDetailDao detailDao;

    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;

    @Override
    public PageResult<GalMemoLtdBondVO> list(MemoLtdQO memoQO) {
        // PageHelper's startPage binds paging to the first query run inside the lambda, which is
        // the ltdBondDao.select call in getPageList, so the total counts bond rows while the later
        // relation, voucher and attachment queries are not paged.
        PageInfo<GalMemoFaVO> pageInfo = PageHelper
                .startPage(memoQO.getPageIndex(), memoQO.getPageSize()).doSelectPageInfo(() ->
                        getPageList(memoQO));
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public GalMemoLtdBondVO getGalMemoLtdBond(MemoLtdQO ltdQO) {
        GalMemoLtdBondVO galMemoLtdBondVO = ltdBondDao.getGalMemoLtdBond(ltdQO.map());
        List<String> memoIds = new ArrayList<>();
        memoIds.add(galMemoLtdBondVO.getMemoId());
        // Reuses the list-based assembleVouNo by wrapping the single bond in a one-element list
        // and unwrapping the result.
        List<GalMemoLtdBondVO> bondVos = new ArrayList<>();
        bondVos.add(galMemoLtdBondVO);
        bondVos = assembleVouNo(bondVos);
        return bondVos.get(0);
    }

    /**
     * 方法描述：分页查询列表数据
     *
     * @param memoQO
     * @return
     */
    public List<GalMemoLtdBondVO> getPageList(MemoLtdQO memoQO) {
        List<GalMemoLtdBondVO> ltdBondVos = ltdBondDao.select(memoQO.map());
        // An empty result returns at once, which also keeps assembleVouNo from reading the first
        // element of an empty list.
        if (!ObjectUtils.isEmpty(ltdBondVos)) {
            ltdBondVos = assembleVouNo(ltdBondVos);
        } else {
            return ltdBondVos;
        }
        Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>();
        // Each bond gets its attachment references loaded by memo id through the inherited
        // obtainAttachRef.
        for (GalMemoLtdBondVO bondVO : ltdBondVos) {
            if (!refCach.containsKey(bondVO.getMemoId())) {
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(bondVO.getMemoId());
                bondVO.setAttachRefs(attachRefs);
            }
        }
        return ltdBondVos;
    }

    /**
     * 拼接凭证编号
     *
     * @param ltdBondVos
     * @return
     */
    public List<GalMemoLtdBondVO> assembleVouNo(List<GalMemoLtdBondVO> ltdBondVos) {
        // Loads all bonds' relations in one call and all their detail lines in a second, then
        // matches them in memory per bond.
        List<String> memoIds = ltdBondVos.stream().map(GalMemoLtdBondDO::getMemoId).collect(Collectors.toList());
        List<GalMemoVouRelVO> relDos = this.memoVouRelService.getMemoVouRelList(memoIds);
        List<VoucherDetailVO> bondDetails = new ArrayList<>();
        if (!ObjectUtils.isEmpty(relDos)) {
            List<String> detailIds = relDos.stream().map(GalMemoVouRelDO::getDetailId).collect(Collectors.toList());
            bondDetails = this.detailDao.selectByDetailIds(detailIds);
        }
        // Both voucher fields are reset to empty first, so a bond with no matching detail shows
        // blank instead of any value it came in with.
        if (!ObjectUtils.isEmpty(ltdBondVos)) {
            for (GalMemoLtdBondVO bondVO : ltdBondVos) {
                bondVO.setCashinVouId("");
                bondVO.setPurchaseVou("");
            }
        }
        if (!ObjectUtils.isEmpty(bondDetails)) {
            // The account query takes fiscal year, agency, division, tenant and account set from
            // the first bond only, so the bonds passed in are expected to share them.
            MadAcoQO madAco = new MadAcoQO();
            madAco.setFiscal(ltdBondVos.get(0).getFiscal());
            madAco.setAgyCode(ltdBondVos.get(0).getAgyCode());
            madAco.setMofDivCode(ltdBondVos.get(0).getMofDivCode());
            madAco.setTenantId(ltdBondVos.get(0).getTenantId());
            madAco.setAcbCode(ltdBondVos.get(0).getAcbCode());
            madAco.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_BOND.getCode());
            madAco.setIsMemoEnabled(1);
            List<MadAco> madAcos = this.iMadAcoService.selectAcoByQo(madAco);
            if (!ObjectUtils.isEmpty(relDos) && !ObjectUtils.isEmpty(bondDetails)) {
                for (GalMemoLtdBondVO bondVO : ltdBondVos) {
                    // For each relation of this bond, only the first detail with that id and the
                    // first account with the detail's code are used; when several relations match,
                    // a later one overwrites the field.
                    List<GalMemoVouRelDO> filterRelDos = relDos.stream().filter(rel -> bondVO.getMemoId().equals(rel.getMemoId())).collect(Collectors.toList());
                    for (GalMemoVouRelDO relDo : filterRelDos) {
                        List<VoucherDetailVO> detailVos = bondDetails.stream().filter(detail -> relDo.getDetailId().equals(detail.getDetailId())).collect(Collectors.toList());
                        if (!ObjectUtils.isEmpty(detailVos)) {
                            List<MadAco> acos = madAcos.stream().filter(aco -> detailVos.get(0).getAcoCode().equals(aco.getMadCode())).collect(Collectors.toList());
                            // A detail whose drCr equals the account's balance direction is the
                            // purchase: with accBal 1, drCr 1 sets purchaseVou, while drCr -1 (the
                            // opposite sign) sets cashinVouId in the next check.
                            if (!ObjectUtils.isEmpty(acos) && detailVos.get(0).getDrCr().intValue() == acos.get(0).getAccBal().intValue() * 1) {
                                bondVO.setPurchaseVou(this.splicVouNo(detailVos.get(0)));
                            }
                            if (!ObjectUtils.isEmpty(acos) && detailVos.get(0).getDrCr().intValue() == acos.get(0).getAccBal().intValue() * -1) {
                                bondVO.setCashinVouId(this.splicVouNo(detailVos.get(0)));
                            }
                        }
                    }
                }
            }
        }
        return ltdBondVos;
    }

    @Override
    public GalServiceMsg save(GalMemoLtdBondVO ltdBondVO) {
        try {
            // A new bond starts with an empty vouId and version VER; the relations built in
            // checkSaveRel copy memoId before the insert runs, so it is taken from the incoming
            // object.
            ltdBondVO.setVouId("");
            ltdBondVO.setVer(VER);
            // Validation, relation replacement, bond insert and attachment insert share one
            // transaction; an exception from any step leaves execute, runtime exceptions roll back
            // the earlier writes, and the failure is returned with the exception's message.
            this.transactionTemplate.execute(status -> {
                this.checkVouNo(ltdBondVO);
                this.checkSaveRel(ltdBondVO);
                this.ltdBondDao.insert(ltdBondVO);
                this.insertNoteBelonging(ltdBondVO);
                return null;
            });
            return GalServiceMsg.success();
        } catch (Exception e) {
            return GalServiceMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    @Override
    public GalServiceMsg modify(GalMemoLtdBondVO ltdBondVO) {
        GalMemoLtdBondVO bondVo = this.ltdBondDao.selectById(ltdBondVO.getMemoId());
        // Optimistic check: a stored version of 3 rejects an edit carrying 2 and accepts one
        // carrying 3 or more.
        if (ltdBondVO.getVer().intValue() < bondVo.getVer().intValue()) {
            return GalServiceMsg.fail().setMsgInfo("信息已被他人修改");
        }
        bondVo.setVouId("");
        bondVo.setVer(bondVo.getVer().intValue() + 1);
        try {
            this.transactionTemplate.execute(status -> {
                this.checkVouNo(ltdBondVO);
                this.checkSaveRel(ltdBondVO);
                // The row is updated from the incoming object; attachment references get their
                // fields filled before going to the inherited resetAttach, which is called even
                // when the list is empty.
                this.ltdBondDao.updateById(ltdBondVO);
                if (!ObjectUtils.isEmpty(ltdBondVO.getAttachRefs())) {
                    this.appendAttachFieldInfo(ltdBondVO);
                }
                resetAttach(ltdBondVO.getMemoId(), ltdBondVO.getAttachRefs());
                return null;
            });
            return GalServiceMsg.success();
        } catch (Exception e) {
            return GalServiceMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    @Override
    public GalServiceMsg removeByIds(MemoLtdQO memoLtdQO) {
        List<GalMemoLtdBondVO> ltdBondVOs = this.ltdBondDao.selectByIds(memoLtdQO.getMemoIds());
        // One cashed bond among the ids rejects the whole request before anything is deleted.
        if (ltdBondVOs != null && ltdBondVOs.size() > 0) {
            for (GalMemoLtdBondVO vo : ltdBondVOs) {
                if (MemoEnum.BondStatus.CASHED.getCode().equals(vo.getBondStatus())) {
                    return GalServiceMsg.fail().setMsgInfo("已兑现备查簿不允许删除");
                }
            }
        }
        MemoVouRelQO memoVouRelQO = new MemoVouRelQO();
        memoVouRelQO.setMemoIds(memoLtdQO.getMemoIds());
        try {
            // Bond rows, their voucher relations and their attachment references are deleted in
            // one transaction; a failure returns a fail message without text.
            this.transactionTemplate.execute(status -> {
                this.ltdBondDao.delByIds(memoLtdQO.getMemoIds());
                this.memoVouRelService.removeByIds(memoVouRelQO);
                this.removeNoteBelonging(memoLtdQO.getMemoIds());
                return null;
            });
            return GalServiceMsg.success();
        } catch (Exception e) {
            return GalServiceMsg.fail();
        }
    }

    @Override
    public GalServiceMsg modifyStatus(List<MemoLtdQO> ltdBondQOs) {
        try {
            // All status changes in the list are applied as one batch update in a single
            // transaction.
            this.transactionTemplate.execute(status -> {
                this.ltdBondDao.updateBatch(ltdBondQOs);
                return null;
            });
            return GalServiceMsg.success();
        } catch (Exception e) {
            return GalServiceMsg.fail();
        }
    }

    /**
     * 功能描述：校验凭证
     *
     * @param ltdBondVO
     */
    private void checkVouNo(GalMemoLtdBondVO ltdBondVO) {
        // Both numbers are upper-cased and stripped of spaces before checking, so "jz - 03 - 15"
        // is checked as "JZ-03-15"; null or empty numbers are skipped.
        String purchasVou = ltdBondVO.getPurchaseVou() == null ? "" : ltdBondVO.getPurchaseVou().toUpperCase().replaceAll(" ", "");
        String cashinVouId = ltdBondVO.getCashinVouId() == null ? "" : ltdBondVO.getCashinVouId().toUpperCase().replaceAll(" ", "");
        if (StringUtil.isNotEmpty(purchasVou)) {
            this.checkNoArray(purchasVou);
        }
        if (StringUtil.isNotEmpty(cashinVouId)) {
            this.checkNoArray(cashinVouId);
        }
    }

    /**
     * 功能描述：校验凭证格式是否正确
     *
     * @param vouNo
     * @return void
     */
    private void checkNoArray(String vouNo) {
        // A number must split on "-" into exactly three parts, begin with "JZ" and carry a valid
        // period; the third part is not checked here, and saveRel uses it as the voucher number.
        String[] vouNoArray = vouNo.split("-");
        if (vouNoArray.length != 3) {
            throw new ValidateException("凭证编号不合法");
        } else if (!"JZ".equals(vouNoArray[0])) {
            throw new ValidateException("凭证编号不合法");
        } else {
            this.checkPerd(vouNoArray[1]);
        }
    }

    /**
     * 功能描述：
     * <p>
     * 校验期间格式
     * </p>
     *
     * @param perd
     * @return void
     */
    private void checkPerd(String perd) {
        // Only the zero-padded months "01" to "12" pass, so "3" or "13" is rejected.
        if (!"01".equals(perd) && !"02".equals(perd) && !"03".equals(perd) && !"04".equals(perd)
                && !"05".equals(perd) && !"06".equals(perd) && !"07".equals(perd) && !"08".equals(perd)
                && !"09".equals(perd) && !"10".equals(perd) && !"11".equals(perd) && !"12".equals(perd)) {
            throw new ValidateException("凭证编号不合法");
        }
    }

    /**
     * 功能描述：保存备查簿与凭证分录的关联关系
     *
     * @param ltdBondVO
     */
    private void checkSaveRel(GalMemoLtdBondVO ltdBondVO) {
        // Runs only when at least one voucher number is given; when both are empty, the stored
        // relations are left untouched.
        if (StringUtil.isNotEmpty(ltdBondVO.getPurchaseVou()) || StringUtil.isNotEmpty(ltdBondVO.getCashinVouId())) {
            MadAcoQO madAco = new MadAcoQO();
            madAco.setFiscal(ltdBondVO.getFiscal());
            madAco.setAgyCode(ltdBondVO.getAgyCode());
            madAco.setMofDivCode(ltdBondVO.getMofDivCode());
            madAco.setTenantId(ltdBondVO.getTenantId());
            madAco.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_BOND.getCode());
            madAco.setIsMemoEnabled(1);
            // The accounts enabled for long-term bond memos in this bond's fiscal year, agency,
            // division and tenant decide which detail lines may be linked.
            List<MadAco> madAcos = this.iMadAcoService.selectAcoByQo(madAco);
            List<GalMemoVouRelDO> galMemoVouRelDOs = new ArrayList<>();
            if (StringUtil.isNotEmpty(ltdBondVO.getPurchaseVou())) {
                galMemoVouRelDOs.addAll(this.saveRel(ltdBondVO, PURCHASE_VOU, madAcos));
            }
            if (StringUtil.isNotEmpty(ltdBondVO.getCashinVouId())) {
                galMemoVouRelDOs.addAll(this.saveRel(ltdBondVO, CASHIN_VOU_ID, madAcos));
            }
            // The new relations are built before this delete call, so saveRel's already-linked
            // check sees the relations stored before this save; a template holding only the memo
            // id and memo type goes to delMemoIdIndexNull, then the new relations are saved.
            List<GalMemoVouRelDO> memoVouRelDOs = new ArrayList<>();
            GalMemoVouRelDO memoVouRelDO = new GalMemoVouRelDO();
            memoVouRelDO.setMemoId(ltdBondVO.getMemoId());
            memoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_BOND.getCode());
            memoVouRelDOs.add(memoVouRelDO);
            this.memoVouRelService.delMemoIdIndexNull(memoVouRelDOs);
            this.memoVouRelService.save(galMemoVouRelDOs);
        }
    }

    /**
     * 功能描述：保存备查簿与凭证分录关联关系
     *
     * @param ltdBondVO 长期债券备查簿
     * @param type      凭证类型(0: 购入凭证 1:兑现凭证)
     * @return
     */
    private List<GalMemoVouRelDO> saveRel(GalMemoLtdBondVO ltdBondVO, Integer type, List<MadAco> madAcos) {
        // Without a memo-enabled account no detail line can qualify, so this fails before querying
        // vouchers.
        if (ObjectUtils.isEmpty(madAcos)) {
            throw new ValidateException("备查簿无对应科目");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", ltdBondVO.getFiscal());
        param.put("agyCode", ltdBondVO.getAgyCode());
        param.put("mofDivCode", ltdBondVO.getMofDivCode());
        param.put("tenantId", ltdBondVO.getTenantId());
        String vouNo = type.intValue() == PURCHASE_VOU.intValue() ? ltdBondVO.getPurchaseVou() : ltdBondVO.getCashinVouId();
        // Normalised the same way as in checkVouNo; only the third part goes into the query, and
        // the period part filters the results below.
        String[] vouNoArray = vouNo.toUpperCase().replaceAll(" ", "").split("-");
        param.put("vouNo", vouNoArray[2]);
        param.put("acbCode", ltdBondVO.getAcbCode());
        List<VoucherDetailVO> vouDetailVOs = this.detailDao.select(param);
        if (ObjectUtils.isEmpty(vouDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<VoucherDetailVO> voucherDetailVOs = new ArrayList<>();
        for (VoucherDetailVO detailVo : vouDetailVOs) {
            // splicVouNo rebuilds the padded period from the detail, so a detail in period 3 gives
            // "03" and is compared with the "03" the user typed.
            if (!splicVouNo(detailVo).split("-")[1].equals(vouNoArray[1])) {
                continue;
            }
            // A purchase accepts details whose sign equals the account's balance direction; a
            // cash-in accepts the opposite sign.
            for (MadAco aco : madAcos) {
                if (type.intValue() == PURCHASE_VOU.intValue()) {
                    if (aco.getMadCode().equals(detailVo.getAcoCode()) && detailVo.getDrCr().intValue() == aco.getAccBal().intValue()) {
                        voucherDetailVOs.add(detailVo);
                    }
                } else if (aco.getMadCode().equals(detailVo.getAcoCode()) && detailVo.getDrCr().intValue() == aco.getAccBal().intValue() * -1) {
                    voucherDetailVOs.add(detailVo);
                }
            }
        }
        if (ObjectUtils.isEmpty(voucherDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<String> detailIds = voucherDetailVOs.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());
        List<GalMemoVouRelVO> memoVouRelDOs = this.memoVouRelService.getMemoVouRelByDetailIds(detailIds);
        String relDetailId = "";
        // Picks the first detail id, in query order, that has no relation returned by
        // getMemoVouRelByDetailIds; if every one is linked, the save fails.
        for (String detailId : detailIds) {
            List<GalMemoVouRelDO> relDos = memoVouRelDOs.stream().filter(rel -> detailId.equals(rel.getDetailId())).collect(Collectors.toList());
            if (ObjectUtils.isEmpty(relDos)) {
                relDetailId = detailId;
                break;
            }
        }
        if (StringUtil.isEmpty(relDetailId)) {
            throw new ValidateException("凭证所对应的分录已存在备查簿");
        }
        VoucherDetailVO detailVo = null;
        for (VoucherDetailVO voucherDetailVo : voucherDetailVOs) {
            if (relDetailId.equals(voucherDetailVo.getDetailId())) {
                detailVo = voucherDetailVo;
            }
        }
        if (detailVo == null) {
            throw new ValidateException("凭证所有的分录无对应备查簿的科目");
        }
        if (type.intValue() == PURCHASE_VOU.intValue()) {
            // An exact compareTo match is required, and both the purchase and the cash-in voucher
            // are compared against purchasePrice.
            int check = detailVo.getStadAmt().compareTo(ltdBondVO.getPurchasePrice());
            if (check != 0) {
                throw new ValidateException("购入凭证所对应金额与购入总价金额不等");
            }
        } else {
            int check = detailVo.getStadAmt().compareTo(ltdBondVO.getPurchasePrice());
            if (check != 0) {
                throw new ValidateException("兑现凭证所对应金额与购入总价金额不等");
            }
        }
        GalMemoVouRelDO relDo = new GalMemoVouRelDO();
        List<GalMemoVouRelDO> relDos = new ArrayList<>();
        // Each call yields one relation with a fresh id, tying the chosen detail and its voucher
        // to this memo; the fiscal year comes from DateUtil.getCurYear rather than from the bond.
        relDo.setRelId(IDGenerator.id());
        relDo.setDetailId(detailVo.getDetailId());
        relDo.setVouId(detailVo.getVouId());
        relDo.setMemoId(ltdBondVO.getMemoId());
        relDo.setAgyCode(ltdBondVO.getAgyCode());
        relDo.setMofDivCode(ltdBondVO.getMofDivCode());
        relDo.setTenantId(ltdBondVO.getTenantId());
        relDo.setAgyName(ltdBondVO.getAgyName());
        relDo.setAcbCode(ltdBondVO.getAcbCode());
        relDo.setAcbName(ltdBondVO.getAcbName());
        relDo.setInputor(ltdBondVO.getInputor());
        relDo.setInputorName(ltdBondVO.getInputorName());
        relDo.setInputorTime(DateUtil.formatTime(new Date()));
        relDo.setFiscal(DateUtil.getCurYear());
        relDo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_BOND.getCode());
        relDo.setMemoTypeName(MemoEnum.MemoType.MEMO_LTD_BOND.getName());
        relDo.setVer(ltdBondVO.getVer());
        relDo.setMemoInfo(ltdBondVO.getBondName());
        relDos.add(relDo);
        return relDos;
    }

    /**
     * 功能描述：凭证拼接
     *
     * @param detailVo
     * @return java.lang.String
     */
    private String splicVouNo(VoucherDetailVO detailVo) {
        // Single-digit periods are left-padded, so period 3 with voucher number 15 becomes
        // "JZ-03-15", the same shape checkNoArray accepts.
        String perd = String.valueOf(detailVo.getPerd());
        if (perd.length() == 1) {
            perd = "0" + perd;
        }
        String vouNo = "JZ-" + perd + "-" + detailVo.getVouNo();
        return vouNo;
    }

    /**
     * 功能描述：保存备查簿附件
     *
     * @param memoLtdBondVO 长期债券备查簿
     */
    private void insertNoteBelonging(GalMemoLtdBondVO memoLtdBondVO) {
        // Runs after the bond insert in the same transaction, which appendAttachFieldInfo needs
        // because it reads the bond back by memo id.
        if (!ObjectUtils.isEmpty(memoLtdBondVO.getAttachRefs())) {
            this.appendAttachFieldInfo(memoLtdBondVO);
            this.galMemoAttachRefDao.insertBatch(memoLtdBondVO.getAttachRefs());
        }
    }

    protected void appendAttachFieldInfo(GalMemoLtdBondVO memoLtdBondVO) {
        try {
            int ordSeq = 0;
            MemoLtdQO ltdBondQO = new MemoLtdQO();
            ltdBondQO.setMemoId(memoLtdBondVO.getMemoId());
            GalMemoLtdBondVO galMemoBondTmpl = this.ltdBondDao.getGalMemoLtdBond(ltdBondQO.map());
            for (GalMemoAttachRef ref : memoLtdBondVO.getAttachRefs()) {
                // Commons BeanUtils copies properties from the stored bond into each reference,
                // then creator, time, memo type and a 1-based order number are set; any failure is
                // logged and swallowed, so the following insert still runs with whatever fields
                // were filled.
                BeanUtils.copyProperties(ref, galMemoBondTmpl);
                ref.setCreatedTime(DateUtil.formatTime(new Date()));
                ref.setCreator(galMemoBondTmpl.getInputor());
                ref.setCreatorName(galMemoBondTmpl.getInputorName());
                ref.setMemoType(MemoEnum.MemoType.MEMO_LTD_BOND.getCode());
                ordSeq++;
                ref.setOrdSeq(ordSeq);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    private void removeNoteBelonging(List<String> memoIds) {
        // For each memo id, the attachment reference rows are deleted and the inherited
        // removeAttach runs for that memo.
        for (String memoId : memoIds) {
            GalMemoAttachRef attachParam = new GalMemoAttachRef();
            attachParam.setMemoId(memoId);
            galMemoAttachRefDao.del(attachParam);
            this.removeAttach(memoId);
        }
    }

}
