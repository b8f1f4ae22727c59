/*
 * Checks that a voucher fits a usable fiscal year and period. Year and period must be set, the
 * year and month in the voucher date must match them, and the period must still be open. For a
 * saved voucher, the stored period replaces the incoming one before the month check, so an edit
 * cannot carry the voucher into another period. An option can also require the previous period to
 * be closed. In periods below 12, a voucher from the PAC_IETON business module already present in
 * the same period blocks the voucher.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * Prototype scope gives each lookup a fresh instance.
 */
@Indexed
@Service("fisPerdValidator")
@Scope("prototype")
public class FisPerdValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private static final Logger log = LoggerFactory.getLogger(FisPerdValidator.class);

    @Autowired
    private IGalAcbPerdService galAcbPerdService;
    @Autowired
    private IVouOptionService vouOptionService;
    @Autowired
    private IVoucherQueryService voucherQueryService;

    /**
     * Rules run in order, and the first one that fails adds its message and returns false.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        if (ObjectUtils.isEmpty(voucher.getFiscal())) {
            context.addErrorMsg(String.format("凭证的年度为空"));
            log.error(String.format("voucher valid FisPerdValidator, fiscal is null"));
            return false;
        }

        if (ObjectUtils.isEmpty(voucher.getPerd())) {
            context.addErrorMsg(String.format("凭证的会计期间为空"));
            log.error(String.format("voucher valid FisPerdValidator, perd is null"));
            return false;
        }

        // 对年份进行校验
        String vouDateYear = voucher.getVouDate() != null && voucher.getVouDate().length() > 4 ? voucher.getVouDate().substring(0, 4) : "";
        // The year is the first four characters of vouDate, or an empty string when vouDate is
        // null or four characters or shorter. It must equal the decimal text of the fiscal year,
        // so a null date fails here.
        if(!vouDateYear.equals(String.valueOf(voucher.getFiscal()))) {
            context.addErrorMsg(String.format("凭证日期中的年度是 %s，与工作年度  %d 不一致", vouDateYear, voucher.getFiscal()));
            log.error(String.format("voucher valid FisPerdValidator, perd is not empty, or is closed"));
            return false;
        }

        // 修改凭证期间，则不提示不允许跨期
        if(!ObjectUtils.isEmpty(voucher.getVouId())) {
            // Looks the voucher up by id alone. Only when exactly one stored row comes back is its
            // period copied over the incoming one, and the change is logged as a warning rather
            // than rejected.
            VoucherQO voucherQO = new VoucherQO();
            voucherQO.setVouId(voucher.getVouId());
            List<VoucherVO> dbVouchers = voucherQueryService.selectVoucherHead(voucherQO);
            if (dbVouchers != null && dbVouchers.size() == 1) {
                VoucherVO dbVoucher = dbVouchers.get(0);
                if (dbVoucher.getPerd().intValue() != voucher.getPerd().intValue()) {
                    log.warn(String.format("WARING: voucher valid FisPerdValidator: Voucher perd is changed, has repaired old perd"));
                    voucher.setPerd(dbVoucher.getPerd());
                }
            }
        }

        // 校验凭证日期中的月份和期间是否一致
        String vouDateMonth = DateUtil.getMonth(voucher.getVouDate());
        // The result of getMonth is compared as text with String.valueOf(perd), after any period
        // restore above. A voucher whose date was moved into another month therefore fails here.
        if(!vouDateYear.equals(String.valueOf(voucher.getFiscal())) || !vouDateMonth.equals(String.valueOf(voucher.getPerd()))) {
            context.addErrorMsg(String.format("凭证的期间是 %d 月，凭证日期的修改范围仅限在  %d 月内，请修改凭证日期",voucher.getPerd(), voucher.getPerd()));
            log.error(String.format("voucher valid FisPerdValidator, the month of voudate is not equals the perd"));
            return false;
        }

        //判断期间是否已结账
        boolean isPerdOpen = galAcbPerdService.isPerdOpen(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher.getPerd(),
                voucher.getMofDivCode(), voucher.getTenantId());
        // Asks isPerdOpen with the voucher's fiscal year, agency, account book, period, division
        // and tenant. A closed period rejects the voucher.
        if (!isPerdOpen) {
            context.addErrorMsg(String.format("%d 期间已结账，您不能在再编制新凭证", voucher.getPerd()));
            log.error(String.format("voucher valid FisPerdValidator, perd is not empty, or is closed"));
            return false;
        }

        // createGalQO sets no period, so this option is read per fiscal year and account book, not
        // per period.
        String optionValue = vouOptionService.getOptionValue(createGalQO(voucher), VouOptionEnum.FORBID_VOU_BEF_LAST_CLOSED.getCode());
        boolean option = vouOptionService.isOptionTrue(optionValue);
        // Period 1 is skipped because perd - 1 would be 0. For period 5, the check asks whether
        // period 4 is still open and rejects the voucher if it is.
        if (option && voucher.getPerd().intValue() > 1) {
            isPerdOpen = galAcbPerdService.isPerdOpen(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher.getPerd() - 1,
                    voucher.getMofDivCode(), voucher.getTenantId());
            if (isPerdOpen) {
                context.addErrorMsg(String.format("上期未结账则不允许新增本期凭证"));
                log.error(String.format("voucher valid FisPerdValidator,last perd is not closed, don't do business this perd"));
                return false;
            }
        }

        // Periods 12 and above skip this rule. In a lower period, any stored voucher of the
        // PAC_IETON business module blocks the voucher, and the message depends on whether the
        // voucher itself is of the CARRRIED kind.
        if (voucher.getPerd().intValue() < 12) {
            List<VoucherVO> voucherVOList = voucherQueryService.selectVoucherHead(creatVoucherIetonQO(voucher));
            if (voucherVOList.size() > 0) {
                if (VoucherEnum.VouKind.CARRRIED.getCode().equals(voucher.getVouKind())) {
                    context.addErrorMsg("此凭证为结转自动生成不允许修改，如想修改凭证请删除结转凭证");
                } else {
                    context.addErrorMsg("本期已经发生结转不允许新增凭证，如想新增凭证请删除结转凭证");
                }
                log.error(String.format("voucher valid FisPerdValidator,No vouchers are allowed to be carried over in this period. If you want to add vouchers, please delete the carry-over vouchers."));
                return false;
            }
        }
        return true;
    }

    private GalQO createGalQO(VoucherVO voucher) {
        GalQO galQO = new GalQO();
        galQO.setFiscal(voucher.getFiscal());
        galQO.setAgyCode(voucher.getAgyCode());
        galQO.setMofDivCode(voucher.getMofDivCode());
        galQO.setTenantId(voucher.getTenantId());
        galQO.setAcbCode(voucher.getAcbCode());
        return galQO;
    }

    /**
     * Same scope as createGalQO, plus the period and a filter on the PAC_IETON business module.
     */
    private VoucherQO creatVoucherIetonQO(VoucherVO voucher) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(voucher.getFiscal());
        voucherQO.setAgyCode(voucher.getAgyCode());
        voucherQO.setMofDivCode(voucher.getMofDivCode());
        voucherQO.setTenantId(voucher.getTenantId());
        voucherQO.setAcbCode(voucher.getAcbCode());
        voucherQO.setBussModule(VoucherEnum.BussModule.PAC_IETON.getCode());
        voucherQO.setPerd(voucher.getPerd());
        return voucherQO;
    }


}
