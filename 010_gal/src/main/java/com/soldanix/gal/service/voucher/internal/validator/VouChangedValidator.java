/*
 * Blocks saving a voucher when its amounts, aco codes or aux values differ from a reference copy,
 * but only while the generation-control option is on. validate reads that option and acts only on
 * vouchers whose source is IMPORT and whose sysId is "GIP". A voucher with an empty vouId is
 * compared with its preview snapshot; any other voucher is compared with the stored voucher found
 * by its vouId. commonVouChangeValid reads the option's AMT, ACO and AUX items and runs the amount
 * check, then the aco check, which in turn runs the aux check. The first difference stops the
 * chain and records the option's tip message.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.util.GalVouRecommendUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CommonEnum;
import com.soldanix.mad.entity.PaOptionSetting;
import com.soldanix.mad.entity.PaOptionSettingItem;
import com.soldanix.mad.vo.PaOptionVo;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 会计平台生成凭证,数据是否变动校验
 *
 */
@Indexed
@Service
public class VouChangedValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {

    private static final Logger log = LoggerFactory.getLogger(VouChangedValidator.class);

    /**
     * Injected when Spring builds this bean; otherwise validate looks it up on first use.
     */
    @Autowired
    IVouOptionService vouOptionService;
    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        // An instance built outside Spring has null fields, so both services are fetched from the
        // context once and kept for later calls.
        if (null == vouOptionService) {
            vouOptionService = SpringUtil.getBean(IVouOptionService.class);
        }
        if (null == voucherQueryService) {
            voucherQueryService = SpringUtil.getBean(IVoucherQueryService.class);
        }
        // The option is looked up per fiscal year, agency, acbCode and mofDivCode, so each
        // combination can enable or disable this control separately.
        PaOptionVo rule = vouOptionService.getPaOptionVo(new GalQO(voucher.getFiscal(),voucher.getAgyCode(),voucher.getAcbCode(),voucher.getMofDivCode()), VouOptionEnum.IF_ENABLE_GEN_VOUCHER_CONTROLLER_RULE.getCode());


        if (null != rule) {
            // optValue must be a numeric string, because parseInt throws on anything else,
            // including null.
            if(Integer.parseInt(rule.getOptValue()) == CommonEnum.IsOrNot.Yes.getCode()) {
                // An empty vouId means the voucher has not been stored yet, so the only reference
                // is the preview snapshot it carries; otherwise the stored copy is the reference.
                if(StringUtil.isEmpty(voucher.getVouId())){
                    //如果是账务系统生成的 凭证 ，判断预览生成凭证 和  保存到财政凭证的 凭证是否有差别
                    if (VoucherEnum.VouSource.IMPORT.getCode().equals(voucher.getVouSrcCode()) && "GIP".equals(voucher.getSysId())) {
                        return validatePreviewGenVou(context, voucher, rule);
                    }
                } else {
                    //都是账务系统生成的 凭证才控制
                    if (VoucherEnum.VouSource.IMPORT.getCode().equals(voucher.getVouSrcCode()) && "GIP".equals(voucher.getSysId())) {
                        return validateExistsAndGipGen(context, voucher, rule);
                    }
                }

            }
        }

        // A missing option, a disabled option or a voucher from another source or system always
        // passes.
        return true;
    }

    /**
     * 判断 预览生成凭证和保存凭证中间，业务单据是否发生变化
     *
     * @param context
     * @param voucherVO   生成凭证接口 提交的凭证
     * @param rule
     * @return
     */
    private boolean validatePreviewGenVou(ValidatorContext context, VoucherVO voucherVO, PaOptionVo rule) {

        //1.将提交的凭证与其预览凭证快照逐一比对,若不一致则记录错误信息
        VoucherVO snapshot = voucherVO.getSnapshot();
        boolean res = true;
        String errorMsg = "";
        // A new voucher without a snapshot has nothing to compare against, so it fails instead of
        // passing unchecked.
        if (null == snapshot) {
            errorMsg = "本次凭证保存，预览凭证快照为空，请检查数据";
            log.error(String.format("voucher valid VouChangedValidator, snapshot voucher is empty"));
            res = false;
        } else {
            res = commonVouChangeValid(context, voucherVO, snapshot, rule);
        }
        // errorMsg is set only on the null-snapshot path; commonVouChangeValid records its own tip
        // message, so nothing is added twice.
        if (!res && StringUtil.isNotEmpty(errorMsg)) {
            context.addErrorMsg(errorMsg);
        }
        return res;
    }

    /**
     * 判断凭证保存前，业务单据是否发生变化
     *
     * @param context
     * @param voucherVO 已保存的凭证
     * @param rule
     * @return
     */
    private boolean validateExistsAndGipGen(ValidatorContext context, VoucherVO voucherVO, PaOptionVo rule) {

        // 1.根据vouId到数据库中查询凭证信息,若不存在，记录错误信息
        //2、如果存在，将已保存的凭证与数据库中凭证进行逐一比对
        String errorMsg = "";
        boolean res = false;
        // A vouId with no stored row fails, because the voucher claims to exist but has no
        // reference copy.
        List<VoucherVO> vouchers = voucherQueryService.select(new VoucherQO(voucherVO.getVouId()));
        if (CollectionUtil.isEmpty(vouchers)) {
            errorMsg = "本次凭证保存，数据库历史凭证为空，请检查数据";
            log.error(String.format("voucher valid VouChangedValidator, vouId " + voucherVO.getVouId() + " is not exists in database"));
            res = false;
        } else {
            // Only the first returned row is used as the reference.
            VoucherVO snapshot = vouchers.stream().findFirst().get();
            res = commonVouChangeValid(context, voucherVO, snapshot, rule);
        }
        if (!res && StringUtil.isNotEmpty(errorMsg)) {
            context.addErrorMsg(errorMsg);
        }


        return res;
    }

    /**
     * 判断凭证改变, 凭证中的 金额改变则为改变，科目改变则改变 ，核算改变则改变。
     *
     * @param context     校验上下文
     * @param voucherVO   变化后的凭证
     * @param stadVoucher 变化前的凭证
     * @param rule        校验规则
     * @return
     */
    private boolean commonVouChangeValid(ValidatorContext context, VoucherVO voucherVO, VoucherVO stadVoucher, PaOptionVo rule) {
        // Each control flag stays false unless its item is present and marked as not changeable,
        // so a missing item disables that check.
        boolean isVoucherChanged = false;
        boolean isAmtControle = false;
        boolean isAcoControle = false;
        boolean isAuxControle = false;
        PaOptionSetting setting = rule.getSetting();
        List<PaOptionSettingItem> items = setting.getItems();

        // An option with no items checks nothing and always passes.
        if (CollectionUtil.isNotEmpty(items)) {
            // If an item code appears more than once, the last occurrence decides the flag.
            for (PaOptionSettingItem item : items) {
                if (item.getItemCode().equals("AMT")) {
                    isAmtControle = isItemChangeAble(item);
                }
                if (item.getItemCode().equals("ACO")) {
                    isAcoControle = isItemChangeAble(item);
                }
                if (item.getItemCode().equals("AUX")) {
                    isAuxControle = isItemChangeAble(item);
                }
            }
            // Amounts are checked first; the aco check runs only if the amounts match, so one
            // difference is enough to fail.
            if (isAmtControle) {
                isVoucherChanged = isAmtChanged(voucherVO, stadVoucher);
            }
            // The AUX flag is passed down rather than checked here, so aux values are compared
            // only when ACO control is also on.
            if (!isVoucherChanged && isAcoControle) {
                isVoucherChanged = isAcoChanged(voucherVO, stadVoucher, isAuxControle);
            }
        }

        //校验变化结果
        if (isVoucherChanged) {
            // The message shown is the option's configured tip text, not a fixed message.
            String errorMsg = rule.getSetting().getTipMsg();
            context.addErrorMsg(errorMsg);
            log.error(String.format("voucher valid VouChangedValidator, vouId " + voucherVO.getVouId() + " has been changed"));
            return false;
        }
        return true;
    }

    /**
     * An item is controlled when its changeable flag equals the No code. For example, a flag of No
     * makes the check run, and a flag of Yes skips it.
     */
    private boolean isItemChangeAble(PaOptionSettingItem item) {
        boolean res = false;
        res = (item.getIsChangeAnable().intValue() == CommonEnum.IsOrNot.No.getCode());
        return res;
    }

    /**
     * 凭证金额是否发生变化
     *
     * @param voucherVO
     * @param stadVoucher
     * @return
     */
    private boolean isAmtChanged(VoucherVO voucherVO, VoucherVO stadVoucher) {
        // The four totals, fac debit, fac credit, bac debit and bac credit, are compared in that
        // order, and the comparison stops at the first mismatch.
        boolean isVoucherChanged = !voucherVO.getFacDrAmt().equals(stadVoucher.getFacDrAmt());
        if (!isVoucherChanged) {
            isVoucherChanged = !voucherVO.getFacCrAmt().equals(stadVoucher.getFacCrAmt());
        }
        if (!isVoucherChanged) {
            isVoucherChanged = !voucherVO.getBacDrAmt().equals(stadVoucher.getBacDrAmt());
        }

        if (!isVoucherChanged) {
            isVoucherChanged = !voucherVO.getBacCrAmt().equals(stadVoucher.getBacCrAmt());
        }

        return isVoucherChanged;
    }

    /**
     * 凭证科目是否发生变化
     *
     * @param voucherVO
     * @param stadVoucher   预览凭证或数据库凭证
     * @param isAuxControle
     * @return
     */
    private boolean isAcoChanged(VoucherVO voucherVO, VoucherVO stadVoucher, boolean isAuxControle) {
        boolean isVoucherChanged = false;
        // Fac and bac details are pooled, so a detail counts as matched wherever it appears in the
        // other voucher.
        List<VoucherDetailVO> stadDetails = CollectionUtil.collectAll(stadVoucher.getFac(), stadVoucher.getBac());
        List<VoucherDetailVO> curVoucherDetail = CollectionUtil.collectAll(voucherVO.getFac(), voucherVO.getBac());
        for (VoucherDetailVO stadDetail : stadDetails) {
            // A reference detail is matched only by a current detail that has both the same
            // detailId and the same acoCode. Details that exist only in the current voucher are
            // not looked at.
            Predicate<VoucherDetailVO> detailIdPrdd = detail -> detail.getDetailId().equals(stadDetail.getDetailId());
            Predicate<VoucherDetailVO> acoPrdd = detail -> detail.getAcoCode().equals(stadDetail.getAcoCode());
            List<VoucherDetailVO> matchedDetails = curVoucherDetail.stream().filter(detailIdPrdd.and(acoPrdd)).collect(Collectors.toList());

            // A reference detail with no match, for example one whose aco code was edited, counts
            // as a change.
            if (CollectionUtil.isEmpty(matchedDetails)) {
                isVoucherChanged = true;
                break;
            }
        }

        // Aux values are compared only after every reference detail has found its match.
        if (!isVoucherChanged && isAuxControle) {
            isVoucherChanged = isAuxChanged(curVoucherDetail, stadDetails);
        }

        return isVoucherChanged;
    }

    /**
     * 凭证吧核算是否发生变化
     *
     * @param curVoucherDetail
     * @param stadDetails
     * @return
     */
    private boolean isAuxChanged(List<VoucherDetailVO> curVoucherDetail, List<VoucherDetailVO> stadDetails) {
        boolean isVoucherChanged = false;
        // Aux entries from all details are flattened into one list, so they are matched by auxId
        // across the whole voucher, not within their own detail.
        List<VoucherAuxVO> stadVoucherAuxs = collectAuxs(stadDetails);
        List<VoucherAuxVO> curVoucherAuxs = collectAuxs(curVoucherDetail);

        // A missing auxId counts as a change. For a matched auxId, only the first match is
        // compared field by field.
        for (VoucherAuxVO stadAux : stadVoucherAuxs) {
            Predicate<VoucherAuxVO> auxIdPrdd = aux -> aux.getAuxId().equals(stadAux.getAuxId());
            List<VoucherAuxVO> matchedAuxs = curVoucherAuxs.stream().filter(auxIdPrdd).collect(Collectors.toList());
            if (CollectionUtil.isEmpty(matchedAuxs)) {
                isVoucherChanged = true;
                break;
            } else {
                VoucherAuxVO curAux = matchedAuxs.stream().findFirst().get();
                isVoucherChanged = isAuxItemChanged(curAux, stadAux);
                if (isVoucherChanged) {
                    break;
                }
            }
        }

        return isVoucherChanged;
    }

    /**
     * 凭证核算的每个维度是否发生变化
     *
     * @param curAux
     * @param stadAux
     * @return
     */
    private boolean isAuxItemChanged(VoucherAuxVO curAux, VoucherAuxVO stadAux) {
        boolean isVoucherChanged = false;
        Map curAuxMap = curAux.map();
        Map stadAuxMap = stadAux.map();
        // Only the dimension fields listed in GalVouRecommendUtil.auxCodeFields are compared.
        for (String auxCode : GalVouRecommendUtil.auxCodeFields) {
            String stadAuxValue = (String) stadAuxMap.get(auxCode);
            // Dimensions that are empty in the reference are skipped, so filling in a new value in
            // the current voucher is allowed.
            if (!StringUtil.isNotEmpty(stadAuxValue)) continue;
            String curAuxValue = (String) curAuxMap.get(auxCode);
            // For example, a reference value "01" against a current null or "02" counts as a
            // change, while "01" against "01" passes.
            if (StringUtil.isEmpty(curAuxValue) || !stadAuxValue.equals(curAuxValue)) {
                isVoucherChanged = true;
                break;
            }
        }


        return isVoucherChanged;
    }


    /**
     * 收集所有凭证核算对象
     *
     * @param voucherDetailVOS
     * @return
     */
    private List<VoucherAuxVO> collectAuxs(List<VoucherDetailVO> voucherDetailVOS) {
        // Each detail's aux list must be non-null, because addAll is called on it directly.
        List<VoucherAuxVO> voucherAuxVOS = Lists.newArrayList();
        voucherDetailVOS.stream().forEach(voucherDetailVO -> voucherAuxVOS.addAll(voucherDetailVO.getAuxses()));
        return voucherAuxVOS;
    }
}
