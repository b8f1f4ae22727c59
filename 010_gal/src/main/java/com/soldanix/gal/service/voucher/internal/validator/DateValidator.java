/*
 * Checks a voucher's dates as one step of a fluent validator chain. The voucher date must be
 * present and parseable, and it is rewritten in place into DateUtil's format. Audited and posted
 * vouchers must also carry a valid audit or post date. Two voucher options, looked up with the
 * scope built in createQO, can add rules: the date may not fall after the system date, and dates
 * must rise together with voucher numbers. New vouchers are compared with the period's latest
 * stored date, and edited ones with their neighbours in the period's voucher list.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.text.ParseException;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Prototype scope gives each lookup of this bean its own instance rather than a shared singleton.
 */
@Indexed
@Service("dateValidator")
@Scope("prototype")
public class DateValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private static final Logger log = LoggerFactory.getLogger(DateValidator.class);

    @Autowired
    private IVoucherQueryService voucherQueryService;
    @Autowired
    private IVouOptionService vouOptionService;

    /**
     * Returns false at the first failed rule, so each call adds at most one message to the
     * context. Every check after the normalization reads the rewritten vouDate, so the
     * normalization must stay ahead of them.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        if (ObjectUtils.isEmpty(voucher.getVouDate())) {
            context.addErrorMsg(String.format("凭证日期为空"));
            log.error(String.format("voucher valid DateValidator:vou_date is null"));
            return false;
        }
        if (!DateUtil.isValidDate(voucher.getVouDate())) {
            context.addErrorMsg(String.format("凭证日期格式为空或者格式错误，当前值为  =%s", voucher.getVouDate()));
            log.error(String.format("voucher valid DateValidator:vou_date illegal format: ", voucher.getVouDate()));
            return false;
        }
        // Parsing and then reformatting puts the date into one format for the string comparison
        // against the period's maximum date further down. It also changes the caller's voucher
        // object.
        String vouDate = DateUtil.formatDate(DateUtil.parseDate(voucher.getVouDate()));
        // 凭证日期给入参赋值
        voucher.setVouDate(vouDate);
        // Only the date that matches the current status is checked, and any other status needs
        // neither an audit date nor a post date.
        if (VoucherEnum.VouStatus.AUDITED.getCode().equals(voucher.getVouStatus())) {
            if (voucher.getAuditDate() == null || !DateUtil.isValidDate(voucher.getAuditDate())) {
                log.error(String.format("voucher valid DateValidator: audit_date illegal format: ", voucher.getAuditDate()));
                context.addErrorMsg(String.format("已审核凭证的审核日期为空或者格式错误， %s", voucher.getAuditDate()));
                return false;
            }
        } else if (VoucherEnum.VouStatus.POSTED.getCode().equals(voucher.getVouStatus())) {
            if (voucher.getPostDate() == null || !DateUtil.isValidDate(voucher.getPostDate())) {
                log.error(String.format("voucher valid DateValidator: post_date illegal format: ", voucher.getPostDate()));
                context.addErrorMsg(String.format("已记账凭证的记账日期为空或者格式错误， %s", voucher.getPostDate()));
                return false;
            }
        }

        // The option is read for the scope createQO builds: period, fiscal year, agency, division,
        // tenant and account book.
        String afterSysdate = vouOptionService.getOptionValue(createQO(voucher), VouOptionEnum.FORBID_VOUDATE_AFTER_SYSDATE.getCode());
        boolean option = vouOptionService.isOptionTrue(afterSysdate);
        if (option) {
            // 获取系统当前日期
            String sysDate = DateUtil.getCurDate();
            // A result of 1 is taken to mean the voucher date is after the system date. If parsing
            // throws, the exception is only logged, compareDate stays 0 and this rule passes.
            int compareDate = 0;
            try {
                compareDate = DateUtil.compareDate(voucher.getVouDate(), sysDate);
            } catch (ParseException e) {
                log.error("错误===>", e);
            }
            if (compareDate == 1) {
                log.error(String.format("voucher valid DateValidator: FORBID_VOUDATE_AFTER_SYSDATE，凭证日期%s，系统日期%s", voucher.getVouDate(), sysDate));
                context.addErrorMsg(String.format("凭证日期不能晚于系统日期， 凭证日期%s，系统日期%s ", voucher.getVouDate(), sysDate));
                return false;
            }

        }

        String optionValue = vouOptionService.getOptionValue(createQO(voucher), VouOptionEnum.VOUNO_VOUDATE_INCREA_TOGETHER.getCode());
        option = vouOptionService.isOptionTrue(optionValue);
        if (option) {
            boolean isValid = true;
            // A voucher with an empty vouId is treated as new and is compared with the period's
            // latest date. Any other voucher is compared with its neighbours.
            if (isNewAddVoucher(voucher)) {
                String maxVouDate = voucherQueryService.getMaxVouDate(createQO(voucher));
                // The dates are compared as plain strings. A stored maximum greater than the
                // voucher date fails the rule, and a null maximum passes.
                if (null != maxVouDate && (maxVouDate.compareTo(voucher.getVouDate()) > 0)) {
                    isValid = false;
                }
            } else {
                isValid = doModifyValidVoudateOption(voucher);
            }
            if (!isValid) {
                log.error(String.format("voucher valid DateValidator: VOUNO_VOUDATE_INCREA_TOGETHER  ", voucher.getVouDate()));
                context.addErrorMsg(String.format("凭证号与凭证日期只能同步递增， 当前期间凭证日期%s ", voucher.getVouDate()));
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true when an edited voucher's date fits between its neighbours in the list order
     * that selectVoucherHead returns for the period. An empty list or a single voucher has nothing
     * to compare with, and a voucher whose id is not in the list also passes.
     */
    private boolean doModifyValidVoudateOption(VoucherVO voucher) {
        List<VoucherVO> voucherList = voucherQueryService.selectVoucherHead(createQO(voucher));
        if(CollectionUtils.isEmpty(voucherList) || voucherList.size() == 1) {
            return true;
        }
        // Finds the stored copy of this voucher by id and skips null entries and null ids on
        // either side.
        Optional<VoucherVO> foundVoucherOptional = voucherList.stream().filter(vou -> vou != null && vou.getVouId() != null && voucher != null && voucher.getVouId() != null && vou.getVouId().equals(voucher.getVouId())).findFirst();
        if(foundVoucherOptional.isPresent() && foundVoucherOptional != null) {
            // When the stored date equals the incoming date, the date was not edited and the
            // neighbour check is skipped.
            VoucherVO voucherDbVersion= foundVoucherOptional.get();
            // 如果用户并没有修改当前凭证的凭证日期，不进行校验，直接返回
            if(!ObjectUtils.isEmpty(voucherDbVersion) && voucherDbVersion.getVouDate().equals(voucher.getVouDate()) ) {
                return true;
            }
            // Scans for the voucher's own position in the list. For example, at index 2 of five
            // entries its neighbours are index 1 and index 3, and at index 0 only index 1 is
            // compared.
            for(int idx = 0, size = voucherList.size(); idx < size; idx++) {
                VoucherVO perdVoucher = voucherList.get(idx);
                if(!voucher.getVouId().equals(perdVoucher.getVouId())) {
                    continue;
                }
                String preVouDate = null;
                String postVouDate =  null;
                // The first entry has no previous neighbour and the last has no next neighbour.
                // The matching side then stays null and is skipped by the isEmpty checks.
                if(idx - 1 >= 0 ) {
                    preVouDate = voucherList.get(idx - 1).getVouDate();
                }
                if(idx + 1 < size) {
                    postVouDate = voucherList.get(idx + 1).getVouDate();
                }
                String thisVouDate = voucher.getVouDate();
                // The previous neighbour's stored date must not be after the new date, and the new
                // date must not be after the next neighbour's. A parse failure leaves c at 0, so
                // that side passes.
                if(!ObjectUtils.isEmpty(preVouDate)) {
                    int c = 0;
                    try {
                        c = DateUtil.compareDate(preVouDate, thisVouDate);
                    } catch (ParseException e) {
                        log.error("错误===>", e);
                    }
                    if(c == 1) {
                        log.info(String.format("voucher valid: preVouDate: %s, thisVouDate: %s;  ", preVouDate, thisVouDate));
                        return false;
                    }
                }

                if(!ObjectUtils.isEmpty(postVouDate)) {
                    int c = 0;
                    try {
                        c = DateUtil.compareDate(thisVouDate, postVouDate);
                    } catch (ParseException e) {
                        log.error("错误===>", e);
                    }
                    if(c == 1) {
                        log.info(String.format("voucher valid: thisVouDate: %s, postVouDate: %s;  ", thisVouDate, postVouDate));
                        return false;
                    }
                }
                // Only the first entry with a matching id is examined.
                break;
            }
        }
        return true;
    }

    /**
     * Builds the period scope that is shared by the option lookups, the maximum-date query and the
     * period voucher list. No vouId is set, so these queries are limited only by these fields.
     */
    private VoucherQO createQO(VoucherVO voucher){
        VoucherQO galQO = new VoucherQO();
        galQO.setPerd(voucher.getPerd());
        galQO.setFiscal(voucher.getFiscal());
        galQO.setAgyCode(voucher.getAgyCode());
        galQO.setMofDivCode(voucher.getMofDivCode());
        galQO.setTenantId(voucher.getTenantId());
        galQO.setAcbCode(voucher.getAcbCode());
        return  galQO;
    }

    /**
     * A null or empty id counts as a voucher not yet saved.
     */
    private boolean isNewAddVoucher(VoucherVO voucher) {
        if(ObjectUtils.isEmpty(voucher.getVouId())) {
            return true;
        } else {
            return false;
        }
    }
}
