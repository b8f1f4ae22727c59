/*
 * Works out the income and expense differences between a voucher's FAC lines and BAC lines, and
 * spreads them over acareco records taken from master data. createAcarecoAssignType sums each side
 * by ace code, writes one assignment entry per unbalanced pair plus a signed net total, and stores
 * them on the voucher. autoAssignAcareco then reads that list back and splits each entry's amount
 * over account relations, putting any shortfall under a "99" record. analysisDiversity instead
 * splits lines by account-code prefix and matches adjustment lines to a single acareco through
 * auxiliary items. It reads an AcarecoContextVO that buildCotext must fill first.
 */
package com.soldanix.gal.service.acareco;

import com.google.common.collect.Lists;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.acareco.GalAcarecoAssignEnum;
import com.soldanix.gal.common.acareco.GalAcarecoEnum;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.acareco.AcarecoAnalyMsgVO;
import com.soldanix.gal.vo.acareco.AcarecoAnalyVoucherVO;
import com.soldanix.gal.vo.acareco.AcarecoAssignVO;
import com.soldanix.gal.vo.acareco.AcarecoContextVO;
import com.soldanix.gal.vo.acareco.AcarecoExpDetailPair;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.mad.entity.MadAcarecoAcoAcitem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.Data;
import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean whose only instance fields are the injected services and logger, so every
 * method works from its arguments and the data those services return.
 */
@Indexed
@Service
public class AcarecoVoucherUtil {

    private static final Logger log = LoggerFactory.getLogger(AcarecoVoucherUtil.class);

    @Autowired
    private IVouOptionService vouOptionService;
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private IMadAcarecoService madAcarecoService;
    @Autowired
    private IMadAcbService madAcbService;
    /**
     * Property names that getAnalysisList sets by reflection on AcarecoAnalyVoucherVO, so they
     * must match that bean's property names; the income name is also compared to choose acareco
     * kind 1 rather than 2.
     */
    public static final String ACARECO_IN_AMT_NAME = "acarecoInAmt";
    public static final String ACARECO_EXP_AMT_NAME = "acarecoExpAmt";
    @Autowired
    private GalVouAcarecoDao galVouAcarecoDao;

    @Autowired
    private IPaValsetService paValsetService;

    /**
     * Decimal places to which AcaAmountPair.isEquals rounds both sides before comparing.
     */
    private static final int COMPARE_SCALE = 6;

    /**
     * The compareTo result that isEquals treats as equal.
     */
    private static final int equlas = 0;

    /**
     * @Description 凭证是否必须分派核算项目
     * @param qo
     * @return boolean
     */
    public boolean isVouMustAssignAcareco(GalQO qo) {
        // Delegates to the voucher option service with the IF_VOU_MUST_ASSIGN_ACARECO option code
        // for the context in qo.
        return vouOptionService.isOptionTrue(qo, VouOptionEnum.IF_VOU_MUST_ASSIGN_ACARECO.getCode());
    }

    /**
     * @Description 判断分录是否是核算项目凭证
     * @param voucher
     * @return AcarecoKind
     */
    protected AcarecoKind isAcarecoVoucher(VoucherVO voucher) {
        // A carried voucher returns the default kind, NONE, before repair() is called, so that
        // voucher is left unchanged.
        if (!ObjectUtils.isEmpty(voucher.getVouKind())) {
            if (VoucherEnum.VouKind.CARRRIED.getCode().equals(voucher.getVouKind())) {
                return new AcarecoKind();
            }
        }
        // repair() runs before the FAC and BAC lists are summed, so the sums are taken over
        // whatever state repair leaves.
        voucher.repair();
        AcarecoKind acarecoKind = new AcarecoKind();
        // The income pair compares FAC lines with ace code FAC_INCOME against BAC lines with ace
        // code BAC_INCOME, each sign-adjusted by calculateAmtPair.
        AcaAmountPair incomeAmtPair = this.calculateAmtPair(voucher, GalAcarecoEnum.AceCode.FAC_INCOME, GalAcarecoEnum.AceCode.BAC_INCOME);
        // isEquals is evaluated first and replaces null sides with zero, so isBothZero, which only
        // runs when they differ, never compares against null. A pair counts as income only when
        // the two sides differ after rounding to six places.
        if (!incomeAmtPair.isEquals() && !incomeAmtPair.isBothZero()) {                   //不相等 并且不都是0
            acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.INCOME.getCode());
        }

        //继续判断支出项目
        AcaAmountPair expenseAmtPair = this.calculateAmtPair(voucher, GalAcarecoEnum.AceCode.FAC_EXPENSE, GalAcarecoEnum.AceCode.BAC_EXPENSE);
        // Expense is checked after income so it can tell whether the income flag was already set
        // and upgrade the kind to BOTH.
        if (!expenseAmtPair.isEquals() && !expenseAmtPair.isBothZero()) {           //不相等 并且不都是0
            if (acarecoKind.isAcareco()) {                                          //如果前面收入项目标志位 有值，则说明两者都有
                acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.BOTH.getCode());
            } else {
                acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.EXPENSE.getCode());
            }
        }
        return acarecoKind;
    }

    
    /**
     * 
     * @param voucher
     * @return List<AcarecoAssignVO>  分录上次收入支出拆差异包括总差异
     */
    protected List<AcarecoAssignVO> createAcarecoAssignType(VoucherVO voucher) {
        List<AcarecoAssignVO> acarecoAssignList = Lists.newArrayList();
        // Carried and beginning-balance vouchers return an empty list before setAcarecoKind and
        // setAcarecoAssignList run, so those vouchers keep any earlier kind and assignment list.
        if (!ObjectUtils.isEmpty(voucher.getVouKind())) {
            if (VoucherEnum.VouKind.CARRRIED.getCode().equals(voucher.getVouKind())
                    || VoucherEnum.VouKind.BEG_BAL.getCode().equals(voucher.getVouKind())) {
                return acarecoAssignList;
            }
        }
        voucher.repair();
        AcarecoKind acarecoKind = new AcarecoKind();
        AcaAmountPair incomeAmtPair = this.calculateAmtPair(voucher, GalAcarecoEnum.AceCode.FAC_INCOME, GalAcarecoEnum.AceCode.BAC_INCOME);
        // 查询核算类型值集，按名称取编码
        PaValset paValset = new PaValset();
        // The type codes come from the ACARECO_TYPE_CODE value set for the voucher's fiscal year
        // under agency code "*". They are mapped from value name to value code so
        // buildAcarecoAssignVO can look them up by each enum's description.
        paValset.setValsetCode("ACARECO_TYPE_CODE");
        paValset.setFiscal(voucher.getFiscal());
        paValset.setAgyCode("*");
        List<PaValset> paValsetList = paValsetService.select(paValset);
        Map<String, String> valsetMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(paValsetList)) {
            // distinct() only drops entries that are equal as objects. Collectors.toMap throws
            // IllegalStateException when two remaining entries share a name, and
            // NullPointerException on a null code. When the query returns nothing, the map stays
            // empty and every non-total type code becomes null.
            valsetMap = paValsetList.stream().distinct()
                    .collect(Collectors.toMap(v -> v.getVal(), v -> v.getValCode()));
        }
        // The sign of FAC minus BAC picks the row type. FAC 100 and BAC 30 give +70, a FAC_INCOME
        // row of 70. FAC 20 and BAC 50 give -30, a BAC_INCOME row of 30.
        if (!incomeAmtPair.isEquals() && !incomeAmtPair.isBothZero()) {                   //不相等 并且不都是0，则说明收入项目有值，下面金额的正负决定 FAC_INCOME有值还是BAC_INCOME有值
            acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.INCOME.getCode());
            //收入项目差异金额=左边减去右边
            BigDecimal assignAmt = incomeAmtPair.subtract();
            AcarecoAssignVO acarecoAssignVO = new AcarecoAssignVO();
            // Both branches store a positive amount; the direction that buildAcarecoAssignVO takes
            // from the enum carries the sign.
            if (assignAmt.compareTo(BigDecimal.ZERO) > 0) {                          //大于0，则收入项目差异金额是FAC_INCOME
                acarecoAssignVO = this.buildAcarecoAssignVO(acarecoAssignVO, GalAcarecoAssignEnum.FAC_INCOME, valsetMap);
                acarecoAssignVO.setAssignAmt(assignAmt);            //赋值差异金额
            } else {                                                                    //小于0，则收入项目差异金额是BAC_INCOME
                acarecoAssignVO = this.buildAcarecoAssignVO(acarecoAssignVO, GalAcarecoAssignEnum.BAC_INCOME, valsetMap);
                // Negating makes the BAC-side amount positive, since assignAmt is negative or zero
                // in this branch.
                acarecoAssignVO.setAssignAmt((BigDecimal) NumberTools.negate(assignAmt));    //赋值差异金额
            }
            acarecoAssignList.add(acarecoAssignVO);
        }
 
        //继续判断支出项目
        AcaAmountPair expenseAmtPair = this.calculateAmtPair(voucher, GalAcarecoEnum.AceCode.FAC_EXPENSE, GalAcarecoEnum.AceCode.BAC_EXPENSE);
        // Same rule as income, using FAC_EXPENSE and BAC_EXPENSE lines and the matching expense
        // row types.
        if (!expenseAmtPair.isEquals() && !expenseAmtPair.isBothZero()) {           //支出项目不相等 并且不都是0
            if (acarecoKind.isAcareco()) {                                          //如果前面收入项目标志位 有值，则说明两者都有
                acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.BOTH.getCode());
            } else {
                acarecoKind.setKindValue(GalAcarecoEnum.AcarecoKind.EXPENSE.getCode());
            }
            //支出项目差异金额=左边减去右边
            BigDecimal assignAmt = expenseAmtPair.subtract();
            AcarecoAssignVO acarecoAssignVO = new AcarecoAssignVO();
            if (assignAmt.compareTo(BigDecimal.ZERO) > 0) {                          //大于0，则支出项目差异金额是FAC_EXPENSE
                acarecoAssignVO = this.buildAcarecoAssignVO(acarecoAssignVO, GalAcarecoAssignEnum.FAC_EXPENSE, valsetMap);
                acarecoAssignVO.setAssignAmt(assignAmt);
            } else {                                                                    //小于0，则支出项目差异金额是BAC_EXPENSE
                acarecoAssignVO = this.buildAcarecoAssignVO(acarecoAssignVO, GalAcarecoAssignEnum.BAC_EXPENSE, valsetMap);
                acarecoAssignVO.setAssignAmt((BigDecimal) NumberTools.negate(assignAmt));    //赋值差异金额
            }
            acarecoAssignList.add(acarecoAssignVO);
        }
        // The kind is stored on the voucher even when no row was produced, in which case it stays
        // NONE.
        voucher.setAcarecoKind(acarecoKind.getKindValue());
        if (!CollectionUtils.isEmpty(acarecoAssignList)) {
            //计算收入与支出抵消后的合计值
            AcarecoAssignVO totalAssignVO = new AcarecoAssignVO();
            totalAssignVO = this.buildAcarecoAssignVO(totalAssignVO, GalAcarecoAssignEnum.TOTAL, valsetMap);
            // The total nets each row's amount times its direction. A row of 70 with direction 1
            // and a row of 40 with direction -1 give +30. The total then holds amount 30 and
            // direction 1. get() cannot fail here because the list is non-empty.
            BigDecimal totalAmt = acarecoAssignList.stream()
                    .map(vo1 -> (BigDecimal) NumberTools.multiply(vo1.getAssignAmt(),vo1.getAcarecoDir())).reduce(BigDecimal::add).get();
            totalAssignVO.setAssignAmt((BigDecimal) NumberTools.abs(totalAmt));
            // When the net is exactly zero, neither branch runs and the total keeps the direction
            // that buildAcarecoAssignVO took from the TOTAL enum.
            if (totalAmt.compareTo(BigDecimal.ZERO) > 0) {
                totalAssignVO.setAcarecoDir(1);
            } else if (totalAmt.compareTo(BigDecimal.ZERO) < 0) {
                totalAssignVO.setAcarecoDir(-1);
            }
            acarecoAssignList.add(totalAssignVO);
        }
        // The same list object is stored on the voucher and returned, including the trailing total
        // row that autoAssignAcareco filters out later.
        voucher.setAcarecoAssignList(acarecoAssignList);
        return  acarecoAssignList;
    }

    /**
     * 构建核算项目分派信息
     *
     * @param acarecoAssignVO
     * @param assignEnum
     * @return
     */
    private AcarecoAssignVO buildAcarecoAssignVO(AcarecoAssignVO acarecoAssignVO, GalAcarecoAssignEnum assignEnum, Map<String, String> valsetMap) {
        // The total row gets its type code from the enum itself. Every other row looks up its code
        // by the enum's description in the value-set map, so a description missing from the value
        // set leaves the type code null. The passed object is filled in and returned.
        if (GalAcarecoAssignEnum.TOTAL.name().equals(assignEnum.name()) || assignEnum.getDesc().equals("合计")) {
            acarecoAssignVO.setAcarecoTypeCode(assignEnum.getType());
        } else {
            acarecoAssignVO.setAcarecoTypeCode(valsetMap.get(assignEnum.getDesc()));
        }
        acarecoAssignVO.setAcarecoTypeName(assignEnum.getDesc());
        acarecoAssignVO.setAcarecoDir(assignEnum.getDrCr());
        return acarecoAssignVO;
    }

    /**
     * @Description 凭证的分录如果核算分派凭证，需自动分配核算编码和核算名称到分录
     * @param voucherVO
     * @return java.util.List<com.soldanix.gal.vo.acareco.GalVouAcarecoVO>
     */
    protected List<GalVouAcarecoVO> autoAssignAcareco(VoucherVO voucherVO) {
        // A voucher with no assignment list returns null. A list that holds only the total or
        // untyped rows returns an empty list.
        if (CollectionUtils.isEmpty(voucherVO.getAcarecoAssignList())) {
            return null;
        }
        //获取单位的核算项目及核算项目与核算编码关联信息
        MadAcarecoAco madAcarecoAco = new MadAcarecoAco();
        madAcarecoAco.setFiscal(voucherVO.getFiscal());
        madAcarecoAco.setAgyCode(voucherVO.getAgyCode());
        madAcarecoAco.setMofDivCode(voucherVO.getMofDivCode());
        madAcarecoAco.setTenantId(voucherVO.getTenantId());
        madAcarecoAco.setAcbCode(voucherVO.getAcbCode());
        // Relations between acareco records and accounts for the voucher's agency, division,
        // tenant, fiscal year and account book. Every assignment row below is matched against this
        // one list.
        List<MadAcarecoAco> madAcarecoAcos = madAcarecoService.selectAcarecoAcos(madAcarecoAco);
        List<VoucherDetailVO> detailList = Lists.newArrayList();           //分录项目
        if (!CollectionUtils.isEmpty(voucherVO.getFac())) {
            detailList.addAll(voucherVO.getFac());
        }
        if (!CollectionUtils.isEmpty(voucherVO.getBac())) {
            detailList.addAll(voucherVO.getBac());
        }
        //过滤掉分派合计项
        List<AcarecoAssignVO> assignList = voucherVO.getAcarecoAssignList().stream().filter(v ->
            v.getAcarecoTypeCode() != null && !GalAcarecoAssignEnum.TOTAL.getType().equals(v.getAcarecoTypeCode()))
            .collect(Collectors.toList());
        // Rows with a null type code are dropped along with the total row, so a value-set gap
        // means that row is never distributed.
        if (CollectionUtils.isEmpty(assignList)) {
            return new ArrayList<>();
        }
        List<GalVouAcarecoVO> result = Lists.newArrayList();
        //获取其它事项的核算项目
        MadAcareco otherAcareco = getOthertMadAcareco(voucherVO.getFiscal(), voucherVO.getAgyCode(), voucherVO.getAcbCode(), voucherVO.getMofDivCode(), voucherVO.getTenantId());
        // getOthertMadAcareco returns null when an input is missing or the query finds nothing.
        // Here that case falls back to a "99" record, so the fallback record is never null below.
        if (otherAcareco == null) {
            otherAcareco = new MadAcareco();
            otherAcareco.setMadCode("99");
            otherAcareco.setMadName("其他事项的差异");
        }
        int size = assignList.size();
        // Each remaining assignment row is spread over its relations on its own; its results are
        // appended to the returned list and also attached to the row itself.
        for (int idx = 0; idx < size; idx++) {
            AcarecoAssignVO assignVO = assignList.get(idx);
            //通过核算类型编码过滤出科目核算信息
            List<MadAcarecoAco> acarecoAcoList = filterAcarecoAcoList(madAcarecoAcos, assignVO.getAcarecoTypeCode());
            // A row whose type code matches no relation is skipped. Nothing is added for it and
            // its own list is left unset.
            if (!CollectionUtils.isEmpty(acarecoAcoList)) {
                List<GalVouAcarecoVO> vouAcarecoVOS = Lists.newArrayList();
                Integer balDir = assignVO.getAcarecoDir();
                BigDecimal assignAmt = assignVO.getAssignAmt();          //分派金额
                acarecoAcoList.forEach(acarecoAco -> {
                    //通过科目编码与方向过滤分录
                    String acoCode = acarecoAco.getAcoCode();
                    Integer drCr = acarecoAco.getDrCr();
                    String acarecoCode = acarecoAco.getAcarecoCode();
                    String acarecoName = acarecoAco.getAcarecoName();
                    // A voucher line counts for a relation when its account code starts with the
                    // relation's account code and its direction equals the relation's direction.
                    // FAC and BAC lines are searched together.
                    List<VoucherDetailVO> acoList = detailList.stream().filter(vo -> vo
                            .getAcoCode().startsWith(acoCode) && vo.getDrCr().equals(drCr))
                            .collect(Collectors.toList());
                    // A new record, and so a new ID, is created for every relation, but it is kept
                    // only when at least one line matched.
                    GalVouAcarecoVO vouAcarecoVO1 = createVouAcarecoVO(voucherVO);
                    if (!CollectionUtils.isEmpty(acoList)) {
                        // Each kept record carries the sum of stadAmt over its matched lines,
                        // copied as-is with no direction applied.
                        BigDecimal stadAmt1 = acoList.stream().map(VoucherDetailDO::getStadAmt).reduce(BigDecimal::add).get();
                        vouAcarecoVO1.setRecoAmt(stadAmt1);
                        vouAcarecoVO1.setAcoCode(acoCode);
                        vouAcarecoVO1.setDrCr(drCr);
                        vouAcarecoVO1.setAcarecoDir(balDir);
                        vouAcarecoVO1.setAcarecoCode(acarecoCode);
                        vouAcarecoVO1.setAcarecoName(acarecoName);
                        vouAcarecoVO1.setAcarecoType(assignVO.getAcarecoTypeCode());
                        vouAcarecoVOS.add(vouAcarecoVO1);
                    }
                });
                // The row amount is compared with the total of the matched records, which decides
                // whether to top up, trim or keep them as they are.
                if (!CollectionUtils.isEmpty(vouAcarecoVOS)) {
                    BigDecimal stadAmt = vouAcarecoVOS.stream().map(GalVouAcarecoVO::getRecoAmt).reduce(BigDecimal::add).get();
                    // A shortfall is topped up. With an assigned 100 and matched records of 60 and
                    // 30, the total is 90, and a third record of 10 is added under the fallback
                    // "99" acareco.
                    if (assignAmt.compareTo(stadAmt) > 0) {                                             //分派金额大于发生额合计值
                        GalVouAcarecoVO vouAcarecoVO = createVouAcarecoVO(voucherVO);
                        BigDecimal subtract = (BigDecimal) NumberTools.subtract(assignAmt, stadAmt);
                        vouAcarecoVO.setRecoAmt(subtract);                                //赋值核算金额
                        vouAcarecoVO.setAcarecoDir(balDir);                             //赋值核算方向
                        vouAcarecoVO.setAcarecoCode(otherAcareco.getMadCode());
                        vouAcarecoVO.setAcarecoName(otherAcareco.getMadName());
                        vouAcarecoVO.setAcarecoType(assignVO.getAcarecoTypeCode());     //赋值核算分派类型
                        vouAcarecoVOS.add(vouAcarecoVO);
                    }
                    // An excess is trimmed. With an assigned 50 and the same 60 and 30, only the
                    // first record is kept, and its amount becomes 50. When the amounts are equal,
                    // all records are kept unchanged.
                    if (assignAmt.compareTo(stadAmt) < 0) {                                             //分派金额小于发生额合计值
                        GalVouAcarecoVO vouAcarecoVO = vouAcarecoVOS.get(0);           //取第一行的分录凭证核算
                        vouAcarecoVO.setRecoAmt(assignAmt);                                //赋值核算金额
                        vouAcarecoVO.setAcarecoDir(balDir);                           //赋值核算方向
                        vouAcarecoVOS.clear();
                        vouAcarecoVOS.add(vouAcarecoVO);
                    }
                } else {
                    // No line matched any relation, so the whole row amount goes to a single
                    // fallback record with no account code or direction.
                    GalVouAcarecoVO vouAcarecoVO = createVouAcarecoVO(voucherVO);
                    vouAcarecoVO.setRecoAmt(assignAmt);                                //赋值核算金额
                    vouAcarecoVO.setAcarecoDir(balDir);                           //赋值核算方向
                    vouAcarecoVO.setAcarecoCode(otherAcareco.getMadCode());
                    vouAcarecoVO.setAcarecoName(otherAcareco.getMadName());
                    vouAcarecoVO.setAcarecoType(assignVO.getAcarecoTypeCode());     //赋值核算分派类型
                    vouAcarecoVOS.add(vouAcarecoVO);
                }
                result.addAll(vouAcarecoVOS);
                //赋值
                assignVO.setVouAcarecoList(vouAcarecoVOS);
            }
        }
        return result;
    }

    /**
     * @Description 根据核算类型编码过滤为发生科目的核算信息
     * @param madAcarecoAcos
     * @param acarecoType
     * @return java.util.List<com.soldanix.mad.entity.MadAcarecoAco>
     */
    private List<MadAcarecoAco> filterAcarecoAcoList(List<MadAcarecoAco> madAcarecoAcos, String acarecoType) {
        // Returns null rather than an empty list when there is no type code or no relations; the
        // caller treats both the same.
        if (ObjectUtils.isEmpty(acarecoType) || CollectionUtils.isEmpty(madAcarecoAcos)) {
            return null;
        }
        List<MadAcarecoAco> list = madAcarecoAcos.stream().filter(acarecoAco -> {
            String acarecoCode = acarecoAco.getAcarecoCode();
            // Relations are chosen by a prefix match of their acareco code on the assignment type
            // code.
            return acarecoCode.startsWith(acarecoType);
        }).collect(Collectors.toList());
        return list;
    }

    /**
     * @Description 获取[其它事项的核算]
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return com.soldanix.mad.entity.MadAcareco
     */
    private MadAcareco getOthertMadAcareco(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Only the tenant is allowed to be missing; any other absent key returns null without a
        // query.
        if (fiscal == null || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode) || ObjectUtils.isEmpty(mofDivCode)) {
            return null;
        }
        MadAcareco acareco = new MadAcareco(fiscal, agyCode, mofDivCode, tenantId);
        acareco.setAcbCode(acbCode);
        List<MadAcareco> madAcarecos = madAcarecoService.selectMadAcarecos(acareco);
        if (CollectionUtils.isEmpty(madAcarecos)) {
            return null;
        }
        // The first leaf record whose code starts with "99" is used. When none exists, a record
        // with code "99" is built in memory and never saved.
        Optional<MadAcareco> found = madAcarecos.stream().filter(a -> a.getMadCode() != null && a.getMadCode().startsWith("99") && a.getIsLeaf() != null && 1 == a.getIsLeaf()).findFirst();
        if (found.isPresent()) {
            return found.get();
        }
        MadAcareco madAcareco = new MadAcareco();
        madAcareco.setMadCode("99");
        madAcareco.setMadName("其他事项的差异");
        return madAcareco;
    }

    /**
     * @Description 定义核算分录对象
     * @param voucherVO
     * @return com.soldanix.gal.vo.acareco.GalVouAcarecoVO
     */
    private GalVouAcarecoVO createVouAcarecoVO(VoucherVO voucherVO) {
        GalVouAcarecoVO vouAcarecoVO = new GalVouAcarecoVO();
        // The ID and AUTO mode are set before copyProperties. Spring's copy writes every
        // same-named readable voucher property, nulls included, so the voucher's own values for
        // those names would replace them.
        vouAcarecoVO.setVouRecoId(IDGenerator.id());
        vouAcarecoVO.setAnalyMode(GalAcarecoEnum.AnalyMode.AUTO.getCode());
        BeanUtils.copyProperties(voucherVO, vouAcarecoVO);
        return vouAcarecoVO;
    }

    /**
     * 
     * @Description: 计算凭证发生额
     * @param voucher
     * @param fac
     * @param bac
     * @return AcaAmountPair 
     */
    private AcaAmountPair calculateAmtPair(VoucherVO voucher, GalAcarecoEnum.AceCode fac, GalAcarecoEnum.AceCode bac) {
        // A null voucher yields a pair with both amounts null; isEquals and isBothZero turn that
        // into an equal, both-zero pair.
        if (voucher == null) {
            return new AcaAmountPair();
        }
        // Lines are selected by exact equality of their ace code with the enum's string form, and
        // lines with no ace code are ignored.
        Predicate<VoucherDetailVO> facPre = detail -> detail.getAceCode() != null && fac.toString().equals(detail.getAceCode());  //当前借方记录的
        Predicate<VoucherDetailVO> bacPre = detail -> detail.getAceCode() != null && bac.toString().equals(detail.getAceCode());  //当前贷方记录的
        BigDecimal facSum = BigDecimal.ZERO;
        BigDecimal bacSum = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(voucher.getFac())) {
            facSum = voucher.getFac()
                    .stream()
                    .filter(facPre)
                    .map(detail -> (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(detail.getDrCr()), detail.getStadAmt()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // Each line adds stadAmt times its drCr, and the sum is then multiplied by the enum's
            // balance direction. Lines of 100 with drCr 1 and 30 with drCr -1 give 70. A balance
            // direction of -1 turns that into -70.
            facSum = (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(fac.getBalDir()), facSum);      //按余额方向调整 facSum 的符号
        }
        if (!CollectionUtils.isEmpty(voucher.getBac())) {
            bacSum = voucher.getBac()
                    .stream()
                    .filter(bacPre)
                    .map(detail -> (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(detail.getDrCr()), detail.getStadAmt()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            bacSum = (BigDecimal) NumberTools.multiply(BigDecimal.valueOf(bac.getBalDir()), bacSum);      //按余额方向调整 bacSum 的符号
        }
        AcaAmountPair amtPair = new AcaAmountPair();
        amtPair.setFacAmount(facSum);
        amtPair.setBacAmount(bacSum);
        return amtPair;
    }

    @Data
    class AcaAmountPair {
        /**
         * 借方发生额，根据方向重新计算过
         */
        private BigDecimal facAmount;
        /**
         * 贷方发生额，根据方向重新计算过
         */
        private BigDecimal bacAmount;

        //合计
        private BigDecimal amount;

        /**
         * @Description 判断借方发生额和贷方发生额是否相等
         * @return boolean
         */
        public boolean isEquals() {
            // Null sides are replaced with zero on the object itself, so later calls on the same
            // pair see zeros.
            facAmount = facAmount == null ? BigDecimal.ZERO : facAmount;
            bacAmount = bacAmount == null ? BigDecimal.ZERO : bacAmount;
            // Both sides are rounded half-up to six places before comparing. 1.0000004 and
            // 1.0000001 both round to 1.000000 and count as equal.
            int c = facAmount.setScale(COMPARE_SCALE, BigDecimal.ROUND_HALF_UP).compareTo(bacAmount.setScale(COMPARE_SCALE, BigDecimal.ROUND_HALF_UP));
            return c == equlas;
        }

        /**
         * @Description 借方发生额-贷方发生额
         * @return java.math.BigDecimal
         */
        public BigDecimal subtract() {
            // FAC minus BAC. Callers rely on the sign to pick between the FAC and BAC row types.
            BigDecimal assignAmt = (BigDecimal) NumberTools.subtract(facAmount, bacAmount);
            return assignAmt;
        }

        /**
         * @Description 判断借方发生额和贷方发生额是否都为0
         * @return boolean true: 两个都是0 false:其中有一个不是0
         */
        public boolean isBothZero() {
            // Exactly one null side is not handled here; the callers always run isEquals first,
            // which has already replaced nulls.
            if (facAmount == null && bacAmount == null) {
                return true;
            }
            // Unlike isEquals, this compares exactly with no rounding.
            return BigDecimal.ZERO.compareTo(facAmount) == 0 && BigDecimal.ZERO.compareTo(bacAmount) == 0;
        }
    }

    /**
     * Carries the kind code, starting at NONE. Callers set INCOME, EXPENSE or BOTH in order and
     * use isAcareco to learn whether an earlier step already set one.
     */
    class AcarecoKind {
        /**
         * 凭证的核算类型编码
         */
        private int kindValue = GalAcarecoEnum.AcarecoKind.NONE.getCode();

        /**
         * Returns this so calls can be chained.
         */
        public AcarecoKind setKindValue(int kindValue) {
            this.kindValue = kindValue;
            return this;
        }

        public int getKindValue() {
            return kindValue;
        }

        /**
         * @Description 是否是核算凭证
         * @return boolean
         */
        public boolean isAcareco() {
            // Any code above NONE's code counts as an acareco voucher, so this relies on the enum
            // codes for the other kinds being larger than NONE's.
            if (kindValue > GalAcarecoEnum.AcarecoKind.NONE.getCode()) {
                return true;
            }
            return false;
        }
    }

    /**
     * 解析差异金额回填
     *
     * @param acarecoAnalyVoucher
     * @param voucher
     * @param acarecoContext
     * @param afreshAlaly
     * @return
     */
    public AcarecoAnalyMsgVO analysisDiversity(AcarecoAnalyVoucherVO acarecoAnalyVoucher, VoucherVO voucher, AcarecoContextVO acarecoContext, Boolean afreshAlaly) {
        // The message always reports success. Only the analysis status changes, and only on the
        // re-analysis path.
        AcarecoAnalyMsgVO analyMsg = new AcarecoAnalyMsgVO();
        analyMsg.setSuccess(true);
        List<VoucherDetailVO> facInDetails = new ArrayList<>();
        List<VoucherDetailVO> facExpDetails = new ArrayList<>();
        List<VoucherDetailVO> bacInDetails = new ArrayList<>();
        List<VoucherDetailVO> bacExpDetails = new ArrayList<>();
        List<VoucherDetailVO> facAdjustDetails = new ArrayList<>();
        List<VoucherDetailVO> bacAdjustDetails = new ArrayList<>();
        // The enum strings act as account-code prefixes here, unlike calculateAmtPair, which
        // compares them with the ace code. FAC lines split into income, expense and adjustment
        // lists, and BAC lines do the same.
        this.subListByAca(voucher.getFac(), facInDetails, facExpDetails, facAdjustDetails, GalAcarecoEnum.AceCode.FAC_INCOME.toString(), GalAcarecoEnum.AceCode.FAC_EXPENSE.toString());
        this.subListByAca(voucher.getBac(), bacInDetails, bacExpDetails, bacAdjustDetails, GalAcarecoEnum.AceCode.BAC_INCOME.toString(), GalAcarecoEnum.AceCode.BAC_EXPENSE.toString());
        // Income compares FAC income lines against BAC income lines, and expense does the same for
        // expense lines. Each call also writes its amount property and may set the kind, so
        // expense runs second and its kind wins.
        AcarecoExpDetailPair acarecoInDetailPair = getAnalysisList(acarecoAnalyVoucher, facInDetails, bacInDetails, ACARECO_IN_AMT_NAME);
        acarecoAnalyVoucher.setAcarecoInDetail(acarecoInDetailPair);
        AcarecoExpDetailPair acarecoExpDetailPair = getAnalysisList(acarecoAnalyVoucher, facExpDetails, bacExpDetails, ACARECO_EXP_AMT_NAME);
        acarecoAnalyVoucher.setAcarecoExpDetail(acarecoExpDetailPair);
        // On re-analysis, FAC adjustments are matched first and BAC adjustments second, both into
        // one shared list. If neither produces a record, every non-excluded line becomes an
        // unassigned record and the status is INDISTINCT; otherwise it is PRECISE.
        if (afreshAlaly) {
            List<GalVouAcarecoVO> acarecoDetailList = new ArrayList<>();
            matchAcareco(facAdjustDetails, facInDetails, facExpDetails, acarecoContext, acarecoDetailList);
            matchAcareco(bacAdjustDetails, bacInDetails, bacExpDetails, acarecoContext, acarecoDetailList);
            if (CollectionUtils.isEmpty(acarecoDetailList)) {
                buildacarecoDetailList(voucher, acarecoDetailList, acarecoContext);
                analyMsg.setAnalyStatus("INDISTINCT");
            } else {
                analyMsg.setAnalyStatus("PRECISE");
            }
            acarecoAnalyVoucher.setVouAcarecoDetail(acarecoDetailList);
        } else {
            // Without re-analysis, the records already stored for this voucher are loaded by
            // fiscal year and voucher ID, and no status is set.
            Map<String, Object> param = new HashMap<>();
            param.put("fiscal", voucher.getFiscal());
            param.put("vouId", voucher.getVouId());
            List<GalVouAcarecoVO> existGalVouAcare = galVouAcarecoDao.select(param);
            acarecoAnalyVoucher.setVouAcarecoDetail(existGalVouAcare);
        }
        return analyMsg;
    }

    /**
     * Fallback rows are built from FAC and BAC lines together, after dropping lines whose account
     * type is 1, 2 or 3 according to the context's account list.
     */
    private void buildacarecoDetailList(VoucherVO voucher, List<GalVouAcarecoVO> acarecoDetailList, AcarecoContextVO acarecoContext) {
        List<VoucherDetailVO> allDetail = new ArrayList<>();
        if (!CollectionUtils.isEmpty(voucher.getFac())) {
            allDetail.addAll(voucher.getFac());
        }
        if (!CollectionUtils.isEmpty(voucher.getBac())) {
            allDetail.addAll(voucher.getBac());
        }
        allDetail = filterAco(allDetail, acarecoContext.getMadAcoList());
        acarecoDetailList.addAll(buildAcarecoDetailByVouDetail(allDetail));
    }

    /**
     * One record per voucher line with the line amount and sequence. These records carry no
     * acareco code and no reconciled amount, which is how they differ from buildVouAcarecoDetail.
     */
    private List<GalVouAcarecoVO> buildAcarecoDetailByVouDetail(List<VoucherDetailVO> acarecoDetail) {
        List<GalVouAcarecoVO> galVouAcarecoVOS = new ArrayList<>();
        if (!CollectionUtils.isEmpty(acarecoDetail)) {
            for (VoucherDetailVO vouDetailVO : acarecoDetail) {
                GalVouAcarecoVO galVouAcarecoVO = new GalVouAcarecoVO();
                galVouAcarecoVO.setVouRecoId(IDGenerator.id());
                galVouAcarecoVO.setVouId(vouDetailVO.getVouId());
                galVouAcarecoVO.setDetailId(vouDetailVO.getDetailId());
                galVouAcarecoVO.setDetailSeq(vouDetailVO.getSeq());
                galVouAcarecoVO.setDrCr(vouDetailVO.getDrCr());
                galVouAcarecoVO.setAcoCode(vouDetailVO.getAcoCode());
                galVouAcarecoVO.setAcoName(vouDetailVO.getAcoName());
                galVouAcarecoVO.setDetailAmt(vouDetailVO.getStadAmt());
                galVouAcarecoVO.setAcarecoSeq(vouDetailVO.getSeq());
                galVouAcarecoVOS.add(galVouAcarecoVO);
            }
        }
        return galVouAcarecoVOS;
    }

    /**
     * 去重
     *
     * @param keyExtractor
     * @param <T>
     * @return
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // Each call creates its own map, so the returned predicate keeps the first element for
        // each key and remembers keys only for the stream it filters.
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        // ConcurrentHashMap rejects null keys, so an element whose extracted key is null throws
        // NullPointerException.
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * 逐笔分析区分核算
     *
     * @param adjustDetails
     */
    private void matchAcareco(List<VoucherDetailVO> adjustDetails, List<VoucherDetailVO> inDetails,
                              List<VoucherDetailVO> expDetails, AcarecoContextVO acarecoContext, List<GalVouAcarecoVO> vouAcarecoVOList) {
        //收支同时存在或都不存在时，不区分
        if (CollectionUtils.isEmpty(inDetails) == CollectionUtils.isEmpty(expDetails)) {
            return;
        }
        // Matching goes ahead only when exactly one of the income and expense lists has lines, and
        // that list is the one that receives the acareco.
        List<VoucherDetailVO> analyDetail = !CollectionUtils.isEmpty(inDetails) ? inDetails : expDetails;
        // More than one income or expense line leaves it unclear which line to assign, so nothing
        // is produced.
        if (analyDetail.size() > 1) {
            return;
        }
        // This map comes from buildCotext; if the context was never filled, the lookups below
        // fail.
        HashMap<String, List<MadAcareco>> acoAcarecoListMap = acarecoContext.getAcoAcarecoListMap();
        //去重
        adjustDetails = adjustDetails.stream().filter(distinctByKey(VoucherDetailDO::getAcoCode)).collect(Collectors.toList());
        // After keeping the first line per account code, all adjustment lines must share one
        // account. Only that first line's auxiliary rows are checked later.
        if (adjustDetails.size() > 1) {
            return;
        }
        if (!CollectionUtils.isEmpty(adjustDetails)) {
            for (VoucherDetailVO adjustDetail : adjustDetails) {
                // Acareco records linked to the adjustment account; an account absent from the map
                // yields null and no record.
                List<MadAcareco> acarecos = acoAcarecoListMap.get(adjustDetail.getAcoCode());
                if (!CollectionUtils.isEmpty(acarecos)) {
                    // cardingAcarco adds a record once for each of its relations to an account, so
                    // duplicates are removed by code before counting.
                    acarecos = acarecos.stream().filter(distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
                }
                if (!CollectionUtils.isEmpty(acarecos)) {
                    // Only an account linked to exactly one acareco is used. Two or more possible
                    // acarecos produce nothing.
                    if (acarecos.size() == 1) {
                        for (MadAcareco acareco : acarecos) {
                            // Each of the chosen acareco's relations for this exact account code
                            // can add a record, so several matching relations add the same line
                            // more than once.
                            List<MadAcarecoAco> acoList = acareco.getAcoList();
                            List<MadAcarecoAco> acarecoAcoList = acoList
                                    .stream()
                                    .filter(madAcarecoAco -> {
                                                return madAcarecoAco.getAcoCode().equals(adjustDetail.getAcoCode());
                                            }
                                    ).collect(Collectors.toList());
                            if (!CollectionUtils.isEmpty(acarecoAcoList)) {
                                for (MadAcarecoAco acarecoAco : acarecoAcoList) {
                                    List<MadAcarecoAcoAcitem> acoAcitemList = acarecoAco.getAcoAcitemList();
                                    // A relation with no auxiliary items matches by account alone.
                                    if (CollectionUtils.isEmpty(acoAcitemList)) {
                                        buildVouAcarecoDetail(analyDetail.get(0), acareco, vouAcarecoVOList);
                                        continue;
                                    }
                                    Boolean mached = false;
                                    //通过辅助项匹配核算项目
                                    mached = matchAux(adjustDetail, acoAcitemList, mached);
                                    // With auxiliary items, a record is added only when every item
                                    // matched the adjustment line's aux rows.
                                    if (mached) {
                                        buildVouAcarecoDetail(analyDetail.get(0), acareco, vouAcarecoVOList);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the single income or expense line under the matched acareco. The reconciled amount
     * equals the line amount.
     */
    private void buildVouAcarecoDetail(VoucherDetailVO vouDetailVO, MadAcareco acareco, List<GalVouAcarecoVO> vouAcarecoDetail) {
        GalVouAcarecoVO galVouAcarecoVO = new GalVouAcarecoVO();
        galVouAcarecoVO.setVouRecoId(IDGenerator.id());
        galVouAcarecoVO.setVouId(vouDetailVO.getVouId());
        galVouAcarecoVO.setDetailId(vouDetailVO.getDetailId());
        galVouAcarecoVO.setDetailSeq(vouDetailVO.getSeq());
        galVouAcarecoVO.setDrCr(vouDetailVO.getDrCr());
        galVouAcarecoVO.setAcoCode(vouDetailVO.getAcoCode());
        galVouAcarecoVO.setAcoName(vouDetailVO.getAcoName());
        galVouAcarecoVO.setDetailAmt(vouDetailVO.getStadAmt());
        galVouAcarecoVO.setRecoAmt(vouDetailVO.getStadAmt());
        galVouAcarecoVO.setAcarecoSeq(vouDetailVO.getSeq());
        galVouAcarecoVO.setAcarecoCode(acareco.getMadCode());
        galVouAcarecoVO.setAcarecoName(acareco.getMadName());
        vouAcarecoDetail.add(galVouAcarecoVO);
    }


    private Boolean matchAux(VoucherDetailVO adjustDetail, List<MadAcarecoAcoAcitem> acoAcitemList, Boolean mached) {
        for (MadAcarecoAcoAcitem madAcarecoAcoAcitem : acoAcitemList) {
            // The bean property name is the lower-cased item type plus "Code", for example "DEPT"
            // becomes "deptCode". Every item must equal the value on every aux row. The first
            // mismatch returns false. Reflection errors are logged and return false. With no
            // items or no aux rows, the incoming value is returned.
            String attName = madAcarecoAcoAcitem.getAcitemTypeCode().toLowerCase() + "Code";
            for (VoucherAuxVO auxs : adjustDetail.getAuxses()) {
                try {
                    String acitemCodeValue = org.apache.commons.beanutils.BeanUtils.getProperty(auxs, attName);
                    // equals is called on the configured value, so a null property on the aux row
                    // counts as a mismatch.
                    mached = madAcarecoAcoAcitem.getAcitemValueCode().equals(acitemCodeValue);
                    if (!mached) {
                        return mached;
                    }
                } catch (Exception e) {
                    log.error("匹配分录出错 AcarecoBatchService->matchAux", e);
                    return false;
                }
            }
        }
        return mached;
    }

    /**
     * 获取分析结果
     *
     * @param acarecoAnalyVoucher 封装收入差异或者支出差异，1收入,属性名:acarecoInAmt 2支出,属性名:acarecoExpAmt
     * @param facDetails
     * @param bacDetails
     */
    private AcarecoExpDetailPair getAnalysisList(AcarecoAnalyVoucherVO acarecoAnalyVoucher, List<VoucherDetailVO> facDetails, List<VoucherDetailVO> bacDetails, String attrName) {
        // Sums each list as stadAmt times drCr, writes the difference into the property named by
        // attrName, and returns the lines involved. An empty side is replaced with one zero-amount
        // placeholder.
        AcarecoExpDetailPair acarecoExpDetailPair = new AcarecoExpDetailPair();
        List<VoucherDetailVO> bac = new ArrayList<>();
        List<VoucherDetailVO> fac = new ArrayList<>();
        BigDecimal analysisAmt = BigDecimal.ZERO;
        // When both sides have lines and their signed sums differ, the amount is the absolute
        // difference. FAC 100 and BAC 40 give 60, and both lists are kept. Equal sums, or two
        // empty sides, leave zero and empty lists.
        if (CollectionUtils.isEmpty(facDetails) == CollectionUtils.isEmpty(bacDetails)) {
            if (!CollectionUtils.isEmpty(facDetails) && !CollectionUtils.isEmpty(bacDetails)) {
                BigDecimal facStadAmtSum = getDetailsSumStadAmt(facDetails);
                BigDecimal bacStadAmtSum = getDetailsSumStadAmt(bacDetails);
                //差异金额相减
                if (facStadAmtSum.compareTo(bacStadAmtSum) != 0) {
                    analysisAmt = facStadAmtSum.subtract(bacStadAmtSum).abs();
                    bac.addAll(bacDetails);
                    fac.addAll(facDetails);
                }
            }
        }

        // When only one side has lines, that side's signed sum is used as it is, so the amount can
        // be negative, and only that side's lines are kept.
        if (CollectionUtils.isEmpty(facDetails) != CollectionUtils.isEmpty(bacDetails)) {
            if (!CollectionUtils.isEmpty(facDetails)) {
                BigDecimal stadAmtSum = getDetailsSumStadAmt(facDetails);
                analysisAmt = stadAmtSum;
                fac.addAll(facDetails);
            }
            if (!CollectionUtils.isEmpty(bacDetails)) {
                BigDecimal stadAmtSum = getDetailsSumStadAmt(bacDetails);
                analysisAmt = stadAmtSum;
                bac.addAll(bacDetails);
            }
        }
        try {
            // Reflection errors are logged and the amount is not written; the kind and line lists
            // below are still set.
            org.apache.commons.beanutils.BeanUtils.setProperty(acarecoAnalyVoucher, attrName, analysisAmt);
        } catch (Exception e) {
            log.error("设置差异金额失败", e);
        }
        if (analysisAmt.compareTo(BigDecimal.ZERO) != 0) {
            // A nonzero income amount sets kind 1 and a nonzero expense amount sets kind 2. A zero
            // amount leaves the kind unchanged.
            acarecoAnalyVoucher.setAcarecoKind(attrName.equals(ACARECO_IN_AMT_NAME) ? 1 : 2);
        }
        // An empty side is never left empty for the caller; it gets a single zero-amount line.
        acarecoExpDetailPair.setBac(CollectionUtils.isEmpty(bac) ? getNullDiversityVoucherDetail() : bac);
        acarecoExpDetailPair.setFac(CollectionUtils.isEmpty(fac) ? getNullDiversityVoucherDetail() : fac);
        return acarecoExpDetailPair;
    }

    private BigDecimal getDetailsSumStadAmt(List<VoucherDetailVO> detailVOList) {
        BigDecimal stadAmt = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(detailVOList)) {
            for (VoucherDetailVO bacDetail : detailVOList) {
                // Each line adds stadAmt times drCr, so lines of 100 with drCr 1 and 30 with drCr
                // -1 sum to 70. An empty or null list gives zero.
                stadAmt = stadAmt.add(bacDetail.getStadAmt().multiply(BigDecimal.valueOf(bacDetail.getDrCr())));
            }
        }
        return stadAmt;
    }

    /**
     * 没有收支差异返回，空的差异信息
     *
     * @return
     */
    private List<VoucherDetailVO> getNullDiversityVoucherDetail() {
        // A new list is built on each call, holding one line whose amount is zero and whose other
        // fields are unset.
        List<VoucherDetailVO> NullDiversityVoucherDetail = new ArrayList<>();
        VoucherDetailVO voucherDetailVO = new VoucherDetailVO();
        voucherDetailVO.setStadAmt(new BigDecimal(0));
        NullDiversityVoucherDetail.add(voucherDetailVO);
        return NullDiversityVoucherDetail;
    }

    /**
     * 按内收和支出内收和支出以外的进行拆分
     *
     * @param acaDetails
     * @param facDetails
     * @param bacDetail
     * @param adjustDetails
     */
    private void subListByAca(List<VoucherDetailVO> acaDetails, List<VoucherDetailVO> facDetails, List<VoucherDetailVO> bacDetail,
                              List<VoucherDetailVO> adjustDetails, String inAcoStartCode, String expAcoCodeStart) {
        if (!CollectionUtils.isEmpty(acaDetails)) {
            acaDetails.forEach(voucherDetailVO -> {
                // The income prefix is tested first, so a code that starts with both prefixes goes
                // to the first list. Anything matching neither prefix becomes an adjustment line.
                if (voucherDetailVO.getAcoCode().startsWith(inAcoStartCode)) {
                    facDetails.add(voucherDetailVO);
                } else if (voucherDetailVO.getAcoCode().startsWith(expAcoCodeStart)) {
                    bacDetail.add(voucherDetailVO);
                } else {
                    adjustDetails.add(voucherDetailVO);
                }
            });
        }
    }

    /**
     * 按科目类型过滤分录
     *
     * @param acarecoDetail
     * @param agyAllAcos
     * @return
     */
    private List<VoucherDetailVO> filterAco(List<VoucherDetailVO> acarecoDetail, List<MadAco> agyAllAcos) {
        // With no account list in the context, nothing is excluded.
        if (CollectionUtils.isEmpty(agyAllAcos)) {
            return acarecoDetail;
        }
        // Collectors.toMap throws IllegalStateException if two accounts share a code.
        Map<String, MadAco> acoMap = agyAllAcos.stream()
                .collect(Collectors.toMap(MadCommon::getMadCode, madAco -> madAco));
        acarecoDetail = acarecoDetail.stream()
                .filter(voucherDetailVO -> {
                    // Lines whose account is not in the map are kept; only known accounts of type
                    // 1, 2 or 3 are removed.
                    MadAco currentAco = acoMap.get(voucherDetailVO.getAcoCode());
                    if (!ObjectUtils.isEmpty(currentAco)) {
                        int acoTypeCode = currentAco.getAcoTypeCode();
                        //排除科目类型为1、2、3的分录
                        if (1 == acoTypeCode
                                || 2 == acoTypeCode
                                || 3 == acoTypeCode) {
                            return false;
                        }
                    }
                    return true;
                })
                .collect(Collectors.toList());
        return acarecoDetail;
    }

    /**
     * 上下文装填
     *
     * @param qo
     * @param acarecoContext
     * @return
     */
    protected CheckMsg buildCotext(GalAcarecoQO qo, AcarecoContextVO acarecoContext) {
        //总账科目
        MadAco acoModel = new MadAco();
        // Loads the accounts for the agency's account book. An empty result is only logged, so
        // later steps run with an empty list and filterAco keeps every line.
        acoModel.setFiscal(qo.getFiscal());
        acoModel.setAcbCode(qo.getAcbCode());
        acoModel.setAgyCode(qo.getAgyCode());
        acoModel.setMofDivCode(qo.getMofDivCode());
        acoModel.setTenantId(qo.getTenantId());
        List<MadAco> agyAllAcos = madAcoService.select(acoModel);
        if (CollectionUtils.isEmpty(agyAllAcos)) {
            log.error("获取当前单位全部会计科目失败");
        }
        acarecoContext.setMadAcoList(agyAllAcos);
        //科目与核算项目
        MadAcareco acarecoAco = new MadAcareco();
        acarecoAco.setAgyCode(qo.getAgyCode());
        acarecoAco.setMofDivCode(qo.getMofDivCode());
        acarecoAco.setTenantId(qo.getTenantId());
        acarecoAco.setFiscal(qo.getFiscal());
        // Acareco records are queried by agency, division, tenant and fiscal year, without the
        // account-book code used for the accounts above.
        List<MadAcareco> madAcarecos = madAcarecoService.selectMadAcarecos(acarecoAco);
        // The account-to-acareco map built here is what matchAcareco reads. The method always
        // returns success.
        acarecoContext.setAcoAcarecoListMap(cardingAcarco(madAcarecos));
        acarecoContext.setAcarecoQO(qo);
        return CheckMsg.success();
    }

    /**
     * Inverts acareco-to-account relations into a map from account code to acareco records. A
     * record linked to the same account by several relations appears that many times in the list.
     */
    private HashMap<String, List<MadAcareco>> cardingAcarco(List<MadAcareco> madAcarecos) {
        HashMap<String, List<MadAcareco>> madAcoAcarecoMap = new HashMap<>();
        for (MadAcareco madAcareco : madAcarecos) {
            List<MadAcarecoAco> acoList = madAcareco.getAcoList();
            if (!CollectionUtils.isEmpty(acoList)) {
                for (MadAcarecoAco acarecoAco : acoList) {
                    // The first relation for an account creates its list, and each later one
                    // appends to it, keeping the order of the input records.
                    if (madAcoAcarecoMap.containsKey(acarecoAco.getAcoCode())) {
                        madAcoAcarecoMap.get(acarecoAco.getAcoCode()).add(madAcareco);
                    } else {
                        List<MadAcareco> acarecos = new ArrayList<>();
                        acarecos.add(madAcareco);
                        madAcoAcarecoMap.put(acarecoAco.getAcoCode(), acarecos);
                    }
                }
            }
        }
        return madAcoAcarecoMap;
    }
}
