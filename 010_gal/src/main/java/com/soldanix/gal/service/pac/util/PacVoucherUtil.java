/*
 * Fills voucher data for a prepared voucher and computes the amounts carried by its rule details.
 * The header builders take organization and user fields from a PacQO and defaults from an optional
 * GalPacTypeVO. For the voucher date they pick a day from the fiscal year and period. The amount
 * routines write standard amounts into a rule detail, its actual sub-rules and their auxiliary
 * items, in place. Each amount is read from balance fields chosen by a balance-type code. When an
 * entered outgoing amount differs from the computed one, the amounts are scaled by a ratio so that
 * the children still add up to it.
 */
package com.soldanix.gal.service.pac.util;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareVoucherVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Holds only static methods and constants, with no instance state. Callers' objects, including the
 * PacQO, are mutated directly.
 */
public class PacVoucherUtil {

    /**
     * Voucher type code used when the type configuration gives none, both here and in
     * loadVoucherParam.
     */
    public static final String DEFAULT_VOU_TYPE_CODE = "JZ";
    /**
     * System id that loadVoucherParam writes into every voucher it fills.
     */
    public static final String SYS_ID_GAL = "GAL";

    /**
     * Wraps the kind in an otherwise empty type object. The overload below then takes its
     * defaults: type code JZ, last day of the month as voucher date, zero ratio, and the
     * double-sided balance type.
     */
    public static VoucherVO createVoucherHeadPrepare(PacQO pacQO, String vouKind) {
        GalPacTypeVO galPacType = new GalPacTypeVO();
        galPacType.setVouKind(vouKind);
        return createVoucherHeadPrepare(pacQO, galPacType);
    }

    /**
     * Order matters. The summary is formatted before the date is computed, because format may
     * write a period into pacQO. The date is set before perd, because perd is read back from it.
     * With no type object, kind, summary, date and perd stay unset.
     */
    public static PacPrepareVoucherVO createVoucherHeadPrepare(PacQO pacQO, GalPacTypeVO galPacType) {
        PacPrepareVoucherVO voucherPrepare = new PacPrepareVoucherVO();
        //月账务参数
        //年度
        voucherPrepare.setFiscal(pacQO.getFiscal());
        //机构代码
        voucherPrepare.setAgyCode(pacQO.getAgyCode());
        //财政代码
        voucherPrepare.setMofDivCode(pacQO.getMofDivCode());
        //租户号
        voucherPrepare.setTenantId(pacQO.getTenantId());
        //机构名称
        voucherPrepare.setAgyName(pacQO.getAgyName());
        //会计主体
        voucherPrepare.setAcbCode(pacQO.getAcbCode());
        //会计主体名称
        voucherPrepare.setAcbName(pacQO.getAcbName());

        //凭证默认参数
        voucherPrepare.setVouTypeCode((ObjectUtils.isEmpty(galPacType) || StringUtils.isEmpty(galPacType.getVouTypeCode())) ? DEFAULT_VOU_TYPE_CODE : galPacType.getVouTypeCode());
        // Each new prepared voucher starts free, sourced as a business voucher, with no
        // attachments and all four totals at zero.
        voucherPrepare.setVouStatus(VoucherEnum.VouStatus.FREE.getCode()); //凭证状态 - 自由
        //  凭证来源类别代码 - 业务凭证 PEBIZ
        voucherPrepare.setVouSrcCode(VoucherEnum.VouSource.PEBIZ.getCode());
        //附件数
        voucherPrepare.setAttachCnt(0);
        //录入人
        voucherPrepare.setInputor(pacQO.getUserCode());
        //录入人名称
        voucherPrepare.setInputorName(pacQO.getUserName());
        //录入时间
        voucherPrepare.setInputDate(GalVO.getCurrentTime());
        //凭证合计
        voucherPrepare.setFacCrAmt(BigDecimal.ZERO);
        voucherPrepare.setBacCrAmt(BigDecimal.ZERO);
        voucherPrepare.setFacDrAmt(BigDecimal.ZERO);
        voucherPrepare.setBacDrAmt(BigDecimal.ZERO);
        //业务模块
        voucherPrepare.setBussModule(pacQO.getPacTypeCode());

        //从操作类型带入
        if (!ObjectUtils.isEmpty(galPacType)) {
            //凭证类别
            voucherPrepare.setVouKind(ObjectUtils.isEmpty(galPacType.getVouKind()) ? VoucherEnum.VouKind.CARRRIED.getCode() : galPacType.getVouKind());
            //凭证摘要
            String vouSummary = format(galPacType.getVouSummary(), pacQO);
            // format above may have filled pacQO.perd from the business date, so calculateVouDate
            // below uses that month too.
            voucherPrepare.setVouSummary(vouSummary);
            //凭证日期
            voucherPrepare.setVouDate(calculateVouDate(pacQO, galPacType.getVouDate()));
            //凭证期间
            voucherPrepare.setPerd(Integer.valueOf(DateUtil.getMonth(voucherPrepare.getVouDate())));
            //业务模块
            voucherPrepare.setBussModule(ObjectUtils.isEmpty(voucherPrepare.getBussModule()) ? galPacType.getPacTypeCode() : voucherPrepare.getBussModule());
            //是否可编辑金额
            voucherPrepare.setIsAmtEdit(ObjectUtils.isEmpty(galPacType.getIsAmtEdit()) ? 0 : galPacType.getIsAmtEdit());
            //发生额方向
            voucherPrepare.setBalType(ObjectUtils.isEmpty(galPacType.getBalType()) ? PacEnum.BalType.OCC_DBL.getCode() : galPacType.getBalType());
            //期间类型
            voucherPrepare.setPeriodType(ObjectUtils.isEmpty(galPacType.getPeriodType()) ? PacEnum.PeriodType.YTM.getCode() : galPacType.getPeriodType());
            //计算比例
            voucherPrepare.setCalcRatio(ObjectUtils.isEmpty(galPacType.getCalcRatio()) ? BigDecimal.ZERO : galPacType.getCalcRatio());
            //是否按比例计算
            voucherPrepare.setIsCalcRatio(PacRuleUtil.isCalcRatio(voucherPrepare.getCalcRatio()));
        }

        return voucherPrepare;
    }

    /**
     * Rejects a null or empty voucher. It then deep-clones it and clears the entity ids, so the
     * copy does not carry the identity of the source.
     */
    public static VoucherVO copy(VoucherVO voucher) {
        if (ObjectUtils.isEmpty(voucher)) {
            throw new IllegalArgumentException("复制凭证参数错误，入参凭证对象为空");
        }
        VoucherVO newVoucher = (VoucherVO) voucher.deepClone();
        newVoucher.clearEntityId();
        return newVoucher;
    }

    /**
     * If either year or month is null, both are ignored and the current date's year and month are
     * used.
     */
    public static String getLastDayOfMonth(Integer year, Integer month) {
        String lastDay = null;
        if (year != null && month != null) {
            lastDay = DateUtil.getLastDayOfMonth(String.valueOf(year), String.valueOf(month));
        } else {
            String currentDate = GalVO.getCurrentDate();
            lastDay = DateUtil.getLastDayOfMonth(DateUtil.getYear(currentDate), DateUtil.getMonth(currentDate));
        }
        return lastDay;
    }

    /**
     * Sets stadAmt on the detail and its children, then curAmt on the detail. When the amount is
     * editable, stadAmt takes the entered outAmt, with null read as zero. Children get their own
     * rule amounts when outAmt equals the computed amount; otherwise they are scaled to it. When
     * not editable, the computed amount is used directly. A missing balance type defaults to the
     * double-sided occurrence type.
     */
    public static void loadStadAmtByRule(PacPrepareRuleVO detail, GalPacRuleVO matchedRule, boolean isAmtEditable) {
        /** 已有非零标准金额时不覆盖 */
        if (!ObjectUtils.isEmpty(detail.getStadAmt())
                && BigDecimal.ZERO.compareTo(detail.getStadAmt()) != 0) {
            // A non-zero stadAmt already present is kept, and curAmt is left untouched as well;
            // null or zero counts as unset.
            return;
        }

        String balType = ObjectUtils.isEmpty(matchedRule.getBalType()) ? PacEnum.BalType.OCC_DBL.getCode() : matchedRule.getBalType();
        BigDecimal amtByBalType = getDetailAmtByBalType(detail, balType, matchedRule.getAccBal());
        if (isAmtEditable) {
            BigDecimal outAmt = detail.getOutAmt() == null ? BigDecimal.ZERO : detail.getOutAmt();
            detail.setStadAmt(outAmt);
            // compareTo makes 100.0 and 100.00 equal, so a matching outAmt keeps the unscaled
            // child amounts.
            if (0 == amtByBalType.compareTo(outAmt)) {
                loadAuxStadAmtByRule(detail, balType, matchedRule.getAccBal());
            } else {
                loadAuxStadAmtByOutAmt(detail, balType, amtByBalType, outAmt, matchedRule.getAccBal());
            }
        } else {
            detail.setStadAmt(amtByBalType);
            loadAuxStadAmtByRule(detail, balType, matchedRule.getAccBal());
        }

        detail.setCurAmt(getDetailCurAmtByBalType(detail, balType, matchedRule.getAccBal()));
    }

    /**
     * Spreads outAmt over the children in proportion to their own computed amounts. Does nothing
     * when there are neither actual sub-rules nor auxiliary items.
     */
    private static void loadAuxStadAmtByOutAmt(PacPrepareRuleVO detail, String balType, BigDecimal amtByBalType, BigDecimal outAmt, Integer acoAccBal) {
        if (CollectionUtils.isEmpty(detail.getActualRuleList()) && CollectionUtils.isEmpty(detail.getAcitemList())) {
            return;
        }

        // A zero computed amount cannot be divided, so the children get their plain rule amounts
        // and will not add up to outAmt.
        if (BigDecimal.ZERO.compareTo(amtByBalType) == 0) {
            loadAuxStadAmtByRule(detail, balType, acoAccBal);
            return;
        }

        // Ratio at 4 decimals, where rounding mode 4 is HALF_UP. With outAmt 150 and a computed
        // 100 it is 1.5000; children of 40 and 60 then get 60.00 and 150 - 60 = 90.
        BigDecimal ratio = outAmt.divide(amtByBalType, 4, 4);
        BigDecimal totalDetail = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(detail.getActualRuleList())) {
            for (int idx = 0, size = detail.getActualRuleList().size(); idx < size; idx++) {
                PacPrepareRuleVO actualDetail = detail.getActualRuleList().get(idx);
                BigDecimal detailAmt = BigDecimal.ZERO;
                // The last child takes the remainder instead of a rounded product, so the children
                // add up to outAmt exactly.
                if (idx == (size - 1)) {
                    detailAmt = outAmt.subtract(totalDetail);
                } else {
                    detailAmt = getDetailAmtByBalType(actualDetail, balType, acoAccBal);
                    detailAmt = detailAmt.multiply(ratio).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                // Each sub-rule's auxiliary items are scaled by the same ratio and must add up to
                // that sub-rule's share.
                doloadAuxStadAmtByOutAmt(actualDetail.getAcitemList(), detailAmt, ratio, balType, acoAccBal);
                actualDetail.setStadAmt(detailAmt);

                totalDetail = totalDetail.add(detailAmt);
            }
        } else {
            // Without sub-rules, the detail's own auxiliary items share the whole outAmt.
            doloadAuxStadAmtByOutAmt(detail.getAcitemList(), outAmt, ratio, balType, acoAccBal);
        }
    }

    /**
     * Sets only stadAmt on the items, not curAmt. Every item but the last gets its own amount
     * times ratio at 2 decimals, and the last gets outAmt minus the rest. A single item therefore
     * gets all of outAmt.
     */
    private static void doloadAuxStadAmtByOutAmt(List<PacPrepareRuleAuxVO> acitemList, BigDecimal outAmt, BigDecimal ratio, String balType, Integer acoAccBal) {
        if (CollectionUtils.isEmpty(acitemList)) {
            return;
        }

        BigDecimal total = BigDecimal.ZERO;
        for (int idx = 0, size = acitemList.size(); idx < size; idx++) {
            PacPrepareRuleAuxVO aux = acitemList.get(idx);
            BigDecimal auxAmt = BigDecimal.ZERO;
            if (idx == (size - 1)) {
                auxAmt = outAmt.subtract(total);
            } else {
                auxAmt = getDetailAmtByBalType(aux, balType, acoAccBal);
                auxAmt = auxAmt.multiply(ratio).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            aux.setStadAmt(auxAmt);

            total = total.add(auxAmt);
        }
    }

    /**
     * Sub-rules take precedence: when any exist, the detail's own auxiliary items are not touched.
     * Sub-rules get stadAmt only, while their items get both stadAmt and curAmt.
     */
    private static void loadAuxStadAmtByRule(PacPrepareRuleVO detail, String balType, Integer acoAccBal) {
        if (!CollectionUtils.isEmpty(detail.getActualRuleList())) {
            for (int idx = 0, size = detail.getActualRuleList().size(); idx < size; idx++) {
                PacPrepareRuleVO actualDetail = detail.getActualRuleList().get(idx);
                actualDetail.setStadAmt(getDetailAmtByBalType(actualDetail, balType, acoAccBal));
                doloadAuxStadAmtByRule(actualDetail.getAcitemList(), balType, acoAccBal);
            }
        } else {
            doloadAuxStadAmtByRule(detail.getAcitemList(), balType, acoAccBal);
        }
    }

    private static void doloadAuxStadAmtByRule(List<PacPrepareRuleAuxVO> acitemList, String balType, Integer acoAccBal) {
        if (!CollectionUtils.isEmpty(acitemList)) {
            for (int idx = 0, size = acitemList.size(); idx < size; idx++) {
                PacPrepareRuleAuxVO aux = acitemList.get(idx);
                aux.setStadAmt(getDetailAmtByBalType(aux, balType, acoAccBal));
                aux.setCurAmt(getDetailCurAmtByBalType(aux, balType, acoAccBal));
            }
        }
    }

    /**
     * Chooses the amount by balance type. END takes endBalAmt, or else (endDr - endCr) times
     * acoAccBal. END_DR takes endDr, or else endBal, or else -endCr; END_CR is the mirror of this.
     * OCC_DR and OCC_CR take their side or else crtBal, with no sign. Any other code goes to
     * calculateCrtBalAmt. Auxiliary items are passed here too, as a subtype of the rule detail.
     */
    private static BigDecimal getDetailAmtByBalType(PacPrepareRuleVO detail, String balType, Integer acoAccBal) {
        BigDecimal amt = BigDecimal.ZERO;
        if (PacEnum.BalType.END.getCode().equals(balType)) {
            amt = detail.getEndBalAmt();
            // For example, endBal empty, endDr 500, endCr 200 and acoAccBal -1 give -300.
            amt = isAmtEmpty(amt) ? (BigDecimal) NumberTools.multiply(NumberTools.subtract(detail.getEndDrAmt(), detail.getEndCrAmt()), acoAccBal) : amt;
        } else if (PacEnum.BalType.END_DR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getEndDrAmt()) ? detail.getEndBalAmt() : detail.getEndDrAmt();
            if (isAmtEmpty(amt) && !isAmtEmpty(detail.getEndCrAmt())) {
                amt = detail.getEndCrAmt().multiply(new BigDecimal("-1"));
            }
        } else if (PacEnum.BalType.END_CR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getEndCrAmt()) ? detail.getEndBalAmt() : detail.getEndCrAmt();
            if (isAmtEmpty(amt) && !isAmtEmpty(detail.getEndDrAmt())) {
                amt = detail.getEndDrAmt().multiply(new BigDecimal("-1"));
            }
        } else if (PacEnum.BalType.OCC_DR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getCrtDrAmt()) ? detail.getCrtBalAmt() : detail.getCrtDrAmt();
        } else if (PacEnum.BalType.OCC_CR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getCrtCrAmt()) ? detail.getCrtBalAmt() : detail.getCrtCrAmt();
        } else if (PacEnum.BalType.OCC_DBL.getCode().equals(balType)) {
            amt = calculateCrtBalAmt(detail, acoAccBal);
        } else {
            /** 未指定方向则默认为是发生额方向-差额匹配  */
            amt = calculateCrtBalAmt(detail, acoAccBal);
        }

        // Never returns null, so callers can compare and multiply the result without checks.
        return amt == null ? BigDecimal.ZERO : amt;
    }

    /**
     * Uses the same choice and fallbacks as getDetailAmtByBalType, but reads the Cur-named balance
     * fields.
     */
    private static BigDecimal getDetailCurAmtByBalType(PacPrepareRuleVO detail, String balType, Integer acoAccBal) {
        BigDecimal amt = BigDecimal.ZERO;
        if (PacEnum.BalType.END.getCode().equals(balType)) {
            amt = detail.getEndCurBalAmt();
            amt = isAmtEmpty(amt) ? (BigDecimal) NumberTools.multiply(NumberTools.subtract(detail.getEndCurDrAmt(), detail.getEndCurCrAmt()), acoAccBal) : amt;
        } else if (PacEnum.BalType.END_DR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getEndCurDrAmt()) ? detail.getEndCurBalAmt() : detail.getEndCurDrAmt();
            if (isAmtEmpty(amt) && !isAmtEmpty(detail.getEndCurCrAmt())) {
                amt = detail.getEndCurCrAmt().multiply(new BigDecimal("-1"));
            }
        } else if (PacEnum.BalType.END_CR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getEndCurCrAmt()) ? detail.getEndCurBalAmt() : detail.getEndCurCrAmt();
            if (isAmtEmpty(amt) && !isAmtEmpty(detail.getEndCurDrAmt())) {
                amt = detail.getEndCurDrAmt().multiply(new BigDecimal("-1"));
            }
        } else if (PacEnum.BalType.OCC_DR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getCrtCurDrAmt()) ? detail.getCrtCurBalAmt() : detail.getCrtCurDrAmt();
        } else if (PacEnum.BalType.OCC_CR.getCode().equals(balType)) {
            amt = isAmtEmpty(detail.getCrtCurCrAmt()) ? detail.getCrtCurBalAmt() : detail.getCrtCurCrAmt();
        } else if (PacEnum.BalType.OCC_DBL.getCode().equals(balType)) {
            amt = calculateCrtCurBalAmt(detail, acoAccBal);
        } else {
            /** 未指定方向则默认为是发生额方向-差额匹配  */
            amt = calculateCrtCurBalAmt(detail, acoAccBal);
        }

        return amt == null ? BigDecimal.ZERO : amt;
    }

    /**
     * Null and any zero, whatever its scale, count as empty. That is why a zero field falls
     * through to the next source in the choices above.
     */
    private static boolean isAmtEmpty(BigDecimal amt) {
        if (amt == null) {
            return Boolean.TRUE;
        }
        return BigDecimal.ZERO.compareTo(amt) == 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Uses crtBalAmt when non-zero, else crtDr - crtCr, then multiplies by the direction. For
     * example, crtBal null, dr 80, cr 30, aceCode "4" and acoAccBal null give direction -1 and
     * -50.
     */
    private static BigDecimal calculateCrtBalAmt(PacPrepareRuleVO detail, Integer acoAccBal) {
        BigDecimal amt = isAmtEmpty(detail.getCrtBalAmt()) ? BigDecimal.ZERO : detail.getCrtBalAmt();
        if ((BigDecimal.ZERO).compareTo(amt) == 0) {
            amt = (BigDecimal) NumberTools.subtract(detail.getCrtDrAmt(), detail.getCrtCrAmt());
        }
        int balDir = foundBalDir(detail.getAcoCode(), detail.getAceCode(), acoAccBal);
        amt = (BigDecimal) NumberTools.multiply(amt, balDir);

        return amt;
    }

    /**
     * Same steps as calculateCrtBalAmt, applied to the Cur-named occurrence fields.
     */
    private static BigDecimal calculateCrtCurBalAmt(PacPrepareRuleVO detail, Integer acoAccBal) {
        BigDecimal amt = isAmtEmpty(detail.getCrtCurBalAmt()) ? BigDecimal.ZERO : detail.getCrtCurBalAmt();
        if ((BigDecimal.ZERO).compareTo(amt) == 0) {
            amt = (BigDecimal) NumberTools.subtract(detail.getCrtCurDrAmt(), detail.getCrtCurCrAmt());
        }
        int balDir = foundBalDir(detail.getAcoCode(), detail.getAceCode(), acoAccBal);
        amt = (BigDecimal) NumberTools.multiply(amt, balDir);

        return amt;
    }

    public static final List<String> YEAR_END_PAC_ACE_LIST = Arrays.asList("3", "4", "5", "6", "7", "8");
    /**
     * An acoAccBal of exactly 1 or -1 is returned as is. Any other value, including null or 0, is
     * derived from the code: "3", "4" or "6" give -1, and anything else gives 1. When aceCode is
     * null, acoCode must be non-null and non-empty, because the substring runs outside the try.
     */
    private static int foundBalDir(String acoCode, String aceCode, Integer acoAccBal) {
        String vAceCode = aceCode == null ? acoCode.substring(0, 1) : aceCode;
        int balDir = acoAccBal == null ? 0 : acoAccBal;
        try {
            if (balDir != 1 && balDir != -1) {
                if ("3".equals(vAceCode) || "4".equals(vAceCode) || "6".equals(vAceCode)) {
                    balDir = -1;
                } else {
                    balDir = 1;
                }
            }
        } catch (Exception e) {
            /** 异常情况不处理 */
        }
        return balDir;
    }

    /**
     * Always overwrites the organization, fiscal year and period fields from qo, clears finChfName
     * and sets sysId. The other fields are filled through nvl only when empty. The default voucher
     * date is the last day of the qo fiscal month, or of the current month if fiscal or perd is
     * null.
     */
    private static void loadVoucherParam(VoucherVO voucher, PacQO qo) {
        //月账务参数
        //年度
        voucher.setFiscal(qo.getFiscal());
        //机构代码
        voucher.setAgyCode(qo.getAgyCode());
        //财政代码
        voucher.setMofDivCode(qo.getMofDivCode());
        //租户号
        voucher.setTenantId(qo.getTenantId());
        //机构名称
        voucher.setAgyName(qo.getAgyName());
        //会计主体
        voucher.setAcbCode(qo.getAcbCode());
        //会计主体名称
        voucher.setAcbName(qo.getAcbName());
        //会计期间
        voucher.setPerd(qo.getPerd());

        //凭证默认参数
        voucher.setVouKind(nvl(voucher.getVouKind(), VoucherEnum.VouKind.USUAL.getCode()));      //凭证类型 - 默认普通凭证
        voucher.setVouDate(nvl(voucher.getVouDate(), getLastDayOfMonth(qo.getFiscal(), qo.getPerd())));        //业务日期-默认为当期期末日期
        voucher.setVouTypeCode(nvl(voucher.getVouTypeCode(), DEFAULT_VOU_TYPE_CODE));  //凭证种类代码
        voucher.setVouSummary(nvl(voucher.getVouSummary(), ""));      //摘要
        voucher.setVouStatus(nvl(voucher.getVouStatus(), VoucherEnum.VouStatus.FREE.getCode()));       //凭证状态 - 自由
        voucher.setBussModule(nvl(voucher.getBussModule(), qo.getPacTypeCode()));       //业务模块, 为空取操作类型代码
        voucher.setVouSrcCode(nvl(voucher.getVouSrcCode(), VoucherEnum.VouSource.PEBIZ.getCode()));       //凭证来源类别代码 - 默认业务凭证 PEBIZ
        voucher.setFinChfName(null);       //清空财务主管

        //制单人默认取登录人
        voucher.setInputor(nvl(voucher.getInputor(), qo.getUserCode()));                        //录入人 -当前登录人
        voucher.setInputorName(nvl(voucher.getInputorName(), qo.getUserName()));                    //录入人名称 -当前登录人名称
        voucher.setInputDate(nvl(voucher.getInputDate(), GalVO.getCurrentDate()));                    //录入时间 -当前时间(入账日期)
        voucher.setCreator(nvl(voucher.getCreator(), qo.getUserCode()));                       //创建人 -当前登录人
        voucher.setCreatorName(nvl(voucher.getCreatorName(), qo.getUserName()));                   //创建人名称 -当前登录人名称
        // The creation time copies the input date filled just above. It falls back to the current
        // time only when that is still empty.
        voucher.setCreatedTime(nvl(voucher.getInputDate(), GalVO.getCurrentTime()));                   //创建时间 -取录入时间
        voucher.setSysId(SYS_ID_GAL);                           //系统id
    }

    /**
     * Fiscal year comes from pacQO, else the business date's year, else the current year.
     * LAST_DAY_YEAR gives 12-31 before any month is worked out. Month comes from perd, else the
     * business date, else the current month. FIRST_MONTH gives day 1 and LAST_DAY_MONTH the month
     * end. Any other code falls back to 12-31.
     */
    private static String calculateVouDate(PacQO pacQO, String vouDateEnum) {
        String vouDateType = !ObjectUtils.isEmpty(vouDateEnum) ? vouDateEnum : PacEnum.VouDate.LAST_DAY_MONTH.getCode();
        Integer fiscal = !ObjectUtils.isEmpty(pacQO.getFiscal()) ?
                pacQO.getFiscal() :
                (ObjectUtils.isEmpty(pacQO.getBussDate()) ? DateUtil.getCurYear() : Integer.valueOf(DateUtil.getYear(pacQO.getBussDate())));
        if (PacEnum.VouDate.LAST_DAY_YEAR.getCode().equals(vouDateType)) {
            return DateUtil.formatDate(fiscal, Integer.valueOf(12), Integer.valueOf(31));
        }

        // 先算月度
        Integer month = !ObjectUtils.isEmpty(pacQO.getPerd()) ?
                pacQO.getPerd() :
                (ObjectUtils.isEmpty(pacQO.getBussDate()) ? DateUtil.getCurMonth() : Integer.valueOf(DateUtil.getMonth(pacQO.getBussDate())));
        if (PacEnum.VouDate.FIRST_MONTH.getCode().equals(vouDateType)) {
            return DateUtil.formatDate(fiscal, month, Integer.valueOf(1));
        } else if (PacEnum.VouDate.LAST_DAY_MONTH.getCode().equals(vouDateType)) {
            return DateUtil.getLastDayOfMonth(String.valueOf(fiscal), String.valueOf(month));
        }
        return DateUtil.formatDate(fiscal, Integer.valueOf(12), Integer.valueOf(31));
    }

    /**
     * Never returns null: an empty value takes the default, and an empty default becomes "".
     */
    private static String nvl(String s, String defaultValue) {
        if (ObjectUtils.isEmpty(s)) {
            return ObjectUtils.isEmpty(defaultValue) ? "" : defaultValue;
        }
        return s;
    }

    /**
     * Replaces every "%perd" with the period number. For example, "Carry %perd" with perd 6
     * becomes "Carry 6". A null or empty summary is returned unchanged.
     */
    private static String format(String vouSummary, PacQO pacQO) {
        if (ObjectUtils.isEmpty(vouSummary)) {
            return vouSummary;
        }

        if (vouSummary.indexOf("%perd") > -1) {
            if (ObjectUtils.isEmpty(pacQO.getPerd()) && !ObjectUtils.isEmpty(pacQO.getBussDate())) {
                // Side effect: a missing perd is written into pacQO from the business date, and
                // later reads of perd see it.
                pacQO.setPerd(Integer.valueOf(DateUtil.getMonth(pacQO.getBussDate())));
            }
            // The pattern has no regex metacharacters and the replacement is digits only, so
            // replaceAll behaves as a plain replace here.
            return vouSummary.replaceAll("%perd", String.valueOf(ObjectUtils.isEmpty(pacQO.getPerd()) ? DateUtil.getCurMonth() : pacQO.getPerd()));
        }

        return vouSummary;
    }
}
