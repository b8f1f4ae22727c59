/*
 * Reads voucher-related account-set options from the option service and turns their stored string
 * values into booleans, an enum or a full option record. Every public query goes through
 * getOptionValue, which builds a PaOption filter from the request's fiscal, agency, division,
 * tenant and account-book fields plus an option code, and takes the first returned row. isPaOption
 * then maps an empty result to a caller-chosen default and any other value to true only when it is
 * exactly "1". Each call queries the option service again, and nothing is cached here.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VouOptionEnum.CashSigSeqEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.vo.PaOptionVo;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.List;

import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class VouOptionServiceImpl implements IVouOptionService {

    @Autowired
    private IPaOptionService paOptionService;

    /**
     * 是否禁修他人凭证：1是，0否
     */
    public boolean isOptForbidModifyOthers(GalQO qo) {
        // This is the only flag here that defaults to true, so an account set with no stored value
        // forbids editing other users' vouchers.
        return isPaOption(qo, VouOptionEnum.FORBID_MODIFY_OTHERS.getCode(), true);
    }

    /**
     * 是否制审相同人员：1是，0否
     */
    public boolean isOptInputorAuditorSamePerson(GalQO qo) {
        return isPaOption(qo, VouOptionEnum.INPUTER_AUDITER_SAME_OPERATOR.getCode(), false);
    }

    /**
     * 是否允许凭证重复审核：1是，0否
     */
    public boolean isDupAuditedEnabled(GalQO qo) {
        return isPaOption(qo, VouOptionEnum.IF_VOU_DUP_AUDIT.getCode(), false);
    }

    /**
     * 期末结账时是否需处理完所有已录未审凭证：1是，0否
     */
    public boolean isOptClosePerdExistCancelled(PacQO qo) {
        // A PacQO is accepted here because isPaOption takes a GalQO, so PacQO must be a GalQO
        // subtype.
        return isPaOption(qo, VouOptionEnum.IS_CLOSE_PERD_EXIST_CANCELLED.getCode(), false);
    }

    public boolean isCashVoucherSignature(GalQO qo) {
        String value = getOptionValue(qo, VouOptionEnum.IF_VOU_CASH_SIGN_SEQUENCE.getCode());
        // A missing option means no cash signature; any stored value other than DISABLE's string
        // form counts as enabled, even one that valueOf in getCashVoucherSigSequence would reject.
        if (ObjectUtils.isEmpty(value)) {
            return false;
        }
        return !CashSigSeqEnum.DISABLE.toString().equals(value);
    }

    public CashSigSeqEnum getCashVoucherSigSequence(GalQO qo) {
        String value = getOptionValue(qo, VouOptionEnum.IF_VOU_CASH_SIGN_SEQUENCE.getCode());
        if (ObjectUtils.isEmpty(value)) {
            return CashSigSeqEnum.DISABLE;
        }
        CashSigSeqEnum cashSigEnum = null;
        // valueOf needs an exact, case-sensitive enum constant name, so a stored value such as
        // "disable" raises IllegalArgumentException, which is turned into a business error telling
        // the user to re-save the accounting rules.
        try {
            cashSigEnum = CashSigSeqEnum.valueOf(value);
        } catch (IllegalArgumentException e) {
            throw new VoucherBusinessException(VoucherErrorCode.VOU_ILLAGEL_OPTION_VALUE , "现金凭证签章及签章顺序选项值设置错误，请重新编辑保存【账套设置】中的“核算规则”设置。");
        }

        return cashSigEnum;
    }

    /**
     * 功能描述:如果已审选项是1：是 否，（不禁修他人凭证）为否，如果是已登账凭证，已登账选项是：1：是 否(不禁修他人已登账）为否
     * 否则都可以修改
     */
    public boolean isOptForbidUnauditedOrUnpostedOthers(GalQO qo, String status) {
        // Only the audited and posted status codes consult an option, each with a false default;
        // any other status, including null, returns false because equals is called on the enum
        // code.
        if (VoucherEnum.VouStatus.AUDITED.getCode().equals(status)) {
            return isPaOption(qo, VouOptionEnum.FORBID_UNAUDITED_OTHERS.getCode(), false);
        } else if (VoucherEnum.VouStatus.POSTED.getCode().equals(status)) {
            return isPaOption(qo, VouOptionEnum.FORBID_UNPOSTED_OTHERS.getCode(), false);
        }
        return false;
    }

    @Override
    public boolean isVouMustAssignAcareco(GalQO qo) {
        return isPaOption(qo, VouOptionEnum.IF_VOU_MUST_ASSIGN_ACARECO.getCode(), false);
    }

    @Override
    public boolean isVouAuditingAutoPost(GalQO qo) {
        return isPaOption(qo, VouOptionEnum.IF_VOU_AUDITING_AUTO_POST.getCode(), false);
    }

    /**
     * 功能描述：按参数得到设置值， 或具体的参数取值
     */
    public String getOptionValue(GalQO galQO, String optCode) {
        // An empty code returns null without a query, so isPaOption then falls back to its
        // default.
        if (ObjectUtils.isEmpty(optCode)) {
            return null;
        }
        PaOption paOption = PaOption.create(PaOption.class);
        paOption.setFiscal(galQO.getFiscal());
        paOption.setAgyCode(galQO.getAgyCode());
        paOption.setMofDivCode(galQO.getMofDivCode());
        paOption.setTenantId(galQO.getTenantId());
        paOption.setAcbCode(galQO.getAcbCode());
        paOption.setOptCode(optCode);

        List<PaOption> list = paOptionService.select(paOption);
        // When several rows match, the first in the order returned by select wins; an empty or
        // null list yields null.
        if (list != null && list.size() > 0) {
            return list.get(0).getOptValue();
        }
        return null;
    }

    /**
     * 从mad服务获取选项的完整VO
     */
    @Override
    public PaOptionVo getPaOptionVo(GalQO galQO, String optCode) {
        PaOptionVo optionVo = null;
        // The agency and option code go through the constructor, and the other scope fields are
        // set afterwards, so the filter matches getOptionValue's. Null is returned when nothing
        // matches.
        PaOption paOption = new PaOption(galQO.getAgyCode(), optCode);
        paOption.setFiscal(galQO.getFiscal());
        paOption.setAcbCode(galQO.getAcbCode());
        paOption.setMofDivCode(galQO.getMofDivCode());
        paOption.setTenantId(galQO.getTenantId());
        List<PaOptionVo> list = paOptionService.selectVo(paOption);
        if (CollectionUtil.isNotEmpty(list)) {
            optionVo = list.stream().findFirst().get();
        }
        return optionVo;
    }

    @Override
    public boolean isOptionTrue(String value) {
        // Only the exact string "1" is true; "0", "true", " 1" and null are all false.
        if (ObjectUtils.isEmpty(value)) {
            return false;
        }
        return "1".equals(value);
    }

    @Override
    public boolean isOptionTrue(GalQO qo, String optCode) {
        return isPaOption(qo, optCode, false);
    }

    /**
     * Example: a stored "1" gives true, "0" gives false, and a missing row gives defaultValue.
     */
    private boolean isPaOption(GalQO galQO, String optCode, boolean defaultValue) {
        String value = getOptionValue(galQO, optCode);
        if (ObjectUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "1".equals(value);
    }

}
