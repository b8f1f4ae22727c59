/*
 * Validates one imported voucher for the fluent-validator framework and writes every failure
 * reason into the ValidatorContext. validate runs four groups of checks: the voucher date, the
 * insertion position, the fiscal year and period, and then the financial (FAC) and budget (BAC)
 * detail lines with their auxiliary rows. Later groups depend on what earlier ones changed,
 * because validation also mutates the voucher. It normalises vouDate, may replace perd with the
 * stored period, and fills aceCode, acaCode and auxiliary defaults. It also writes the debit and
 * credit totals, isForceUnPairAc and item nullability flags. Several checks query existing
 * vouchers of the same fiscal year, agency, division, tenant, book and period, and a missing
 * period row is inserted as OPEN.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.api.voucher.recommend.IGalPairAcRuleService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendEnum;
import com.soldanix.gal.dao.common.GalAcbPerdDao;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IInterjectService;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.impl.util.VouValidateUtil;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.Data;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 *  凭证导入校验
 */
@Indexed
@Service("vouImpValidator")
@Scope("prototype")
public class VouImpValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private final static Logger log = LoggerFactory.getLogger(VouImpValidator.class);
    /**
     * Period status value compared against GalAcbPerdDO.getPerdStatus() in both isPerdOpen and
     * isInterjectValid.
     */
    private static final String STATUS_OPEN = "OPEN";

    private static final String MAX_AMOUNT_WARING = "超过系统支持的最大金额。本系统支持的最大金额为千万亿";

    /**
     * Upper bound for any single or summed amount; isMorethanMaxAmount rejects only values
     * strictly greater, so exactly sixteen nines is still accepted.
     */
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("9999999999999999");

    /**
     * Turns the raw option strings read from the voucher's options map into yes/no decisions for
     * the date and period rules.
     */
    @Autowired
    private IVouOptionService vouOptionService;
    @Autowired
    private IVoucherQueryService voucherQueryService;
    /**
     * Used only in isPerdOpen to insert a new OPEN period row when the voucher carries none.
     */
    @Autowired
    private GalAcbPerdDao galAcbPerdDao;
    @Autowired
    private IGalAcbPerdService galAcbPerdService;
    @Resource
    private VouValidateUtil vouValidateUtil;

    /**
     * isPairAc fills voucher.getGalRecommendRuleResult(), which validateDetailInVouImp reads right
     * after the call.
     */
    @Autowired
    private IGalPairAcRuleService iGalPairAcRuleService;


    /**
     * The cast fails with ClassCastException for any VoucherVO that is not a VoucherBoxImportVO.
     * Each group's result is stored before combining, so all four always run and the context
     * gathers messages from every failing group, not only the first. The order matters: the date
     * check rewrites vouDate before the period check takes its year and month from it, and the
     * period check may replace perd before the detail checks query by period.
     */
    @Override
    public boolean validate(ValidatorContext context, VoucherVO t) {
        VoucherBoxImportVO voucher = (VoucherBoxImportVO) t;
        boolean dateValidate = validateDateInVouImp(context, voucher);
        boolean vouHeadValidate = validateVouHead(context, voucher);
        boolean fisPerdValidate = validateFisPerdInVouImp(context, voucher);
        boolean detailValidate = validateDetailInVouImp(context, voucher);
        if (dateValidate && vouHeadValidate && fisPerdValidate && detailValidate) {
            return true;
        }
        return false;
    }

    /**
     * 凭证日期校验
     * 1) 非空
     * 2) 系统环境变量 - 禁止业务发生日期晚于系统时间 (优参)
     * - 未提交凭证 - 当前系统日期
     * - 已审核凭证 - 审核日期
     * - 已记账凭证 - 记账日期
     * 3) 凭证日期与凭证号变更同步 (优参)
     *
     * @param context 校验上下文
     * @param voucher 凭证
     * @return
     */
    private boolean validateDateInVouImp(ValidatorContext context, VoucherBoxImportVO voucher) {
        // A missing date stops the date group at once, because every later comparison here reads
        // vouDate.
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
        // Rewrites the date in DateUtil's own format so that the year substring, the month
        // extraction and the plain string compareTo against maxVouDate all work on the same
        // layout.
        String vouDate = DateUtil.formatDate(DateUtil.parseDate(voucher.getVouDate()));
        voucher.setVouDate(vouDate);
        // Only audited and posted vouchers need a second valid date, audit date and post date
        // respectively; any other status skips this check.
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

        // 禁止凭证日期晚于系统时间
        String afterSysdate = null;
        String optionValue = null;
        // Without an options map both option values stay null, and isOptionTrue alone decides what
        // a null option means.
        Map<String, List<PaOption>> optionValueMap = voucher.getOptionsMap();
        if (optionValueMap != null) {
            afterSysdate = getOptValue(optionValueMap, VouOptionEnum.FORBID_VOUDATE_AFTER_SYSDATE.getCode());
            optionValue = getOptValue(optionValueMap, VouOptionEnum.VOUNO_VOUDATE_INCREA_TOGETHER.getCode());
        }
        boolean option = vouOptionService.isOptionTrue(afterSysdate);
        if (option) {
            String sysDate = DateUtil.getCurDate();
            // Starts at 0 so a ParseException is logged and the date is treated as not later than
            // today, letting the voucher pass this rule.
            int compareDate = 0;
            try {
                compareDate = DateUtil.compareDate(voucher.getVouDate(), sysDate);
            } catch (ParseException e) {
                log.error("错误===>", e);
            }
            // Only a compareDate result of 1 counts as the voucher date being later than the
            // system date; equal dates pass.
            if (compareDate == 1) {
                log.error(String.format("voucher valid DateValidator: FORBID_VOUDATE_AFTER_SYSDATE，凭证日期%s，系统日期%s", voucher.getVouDate(), sysDate));
                context.addErrorMsg(String.format("凭证日期不能晚于系统日期， 凭证日期%s，系统日期%s ", voucher.getVouDate(), sysDate));
                return false;
            }
        }

        //VOUNO_VOUDATE_INCREA_TOGETHER为true:[凭证号，凭证日期】同步递增，当前期间凭证日期大于等于最大凭证日期
        option = vouOptionService.isOptionTrue(optionValue);
        if (option) {
            boolean isValid = true;
            // A voucher without vouId is new, and its date must not be earlier than the largest
            // date already used in the period. The strings are compared directly, which relies on
            // the normalised format written above. A null maxVouDate (no vouchers yet) passes.
            if (isNewAddVoucher(voucher)) {
                String maxVouDate = voucherQueryService.getMaxVouDate(createQO(voucher));
                if (null != maxVouDate && maxVouDate.compareTo(voucher.getVouDate()) > 0) {
                    isValid = false;
                }
            } else {
                // An edited voucher is checked against its neighbours in the period list instead
                // of the period maximum.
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
     * 凭证年度对比校验
     * 1) 凭证年度与工作年度对比校验
     * 2) 修改凭证期间和凭证日期的关系
     * 2) 凭证所选期间是否处于结账状态
     * 3) “上期凭证未结账时，不能新增/修改本期凭证”（优化选项)
     *
     * @param context 校验上下文
     * @param voucher 凭证
     * @return
     */
    private boolean validateFisPerdInVouImp(ValidatorContext context, VoucherBoxImportVO voucher) {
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
        // Takes the first four characters as the year. A date of four characters or fewer gives an
        // empty string, which can never equal the fiscal year, so the voucher fails here.
        String vouDateYear = voucher.getVouDate() != null && voucher.getVouDate().length() > 4 ? voucher.getVouDate().substring(0, 4) : "";
        if (!vouDateYear.equals(String.valueOf(voucher.getFiscal()))) {
            context.addErrorMsg(String.format("凭证日期中的年度是 %s，与工作年度  %d 不一致", vouDateYear, voucher.getFiscal()));
            log.error(String.format("voucher valid FisPerdValidator, perd is not empty, or is closed"));
            return false;
        }
        // 已有凭证的期间以数据库中的期间为准
        if (!ObjectUtils.isEmpty(voucher.getVouId())) {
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


        // The voucher month must match the period compared as strings, so a date moved into
        // another month is refused even when the year matches.
        String vouDateMonth = DateUtil.getMonth(voucher.getVouDate());
        if (!vouDateYear.equals(String.valueOf(voucher.getFiscal())) || !vouDateMonth.equals(String.valueOf(voucher.getPerd()))) {
            context.addErrorMsg(String.format("凭证的期间是 %d 月，凭证日期的修改范围仅限在  %d 月内，请修改凭证日期", voucher.getPerd(), voucher.getPerd()));
            log.error(String.format("voucher valid FisPerdValidator, the month of voudate is not equals the perd"));
            return false;
        }

        // Decided from the preloaded period object when it has a status. Otherwise isPerdOpen may
        // insert a new OPEN period row, so this validation can write to the database.
        boolean isPerdOpen = isPerdOpen(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher.getPerd(), voucher.getGalAcbPerdDO(), voucher.getMofDivCode(), voucher.getTenantId());
        if (!isPerdOpen) {
            context.addErrorMsg(String.format("%d 期间已结账，您不能在再编制新凭证", voucher.getPerd()));
            log.error(String.format("voucher valid FisPerdValidator, perd is not empty, or is closed"));
            return false;
        }

        //上期未结账则不允许新增本期凭证
        Map<String, List<PaOption>> optionValueMap = voucher.getOptionsMap();
        String optionValue = null;
        if(optionValueMap != null) {
            optionValue = getOptValue(optionValueMap, VouOptionEnum.FORBID_VOU_BEF_LAST_CLOSED.getCode());
        }
        boolean option = vouOptionService.isOptionTrue(optionValue);
        // Only periods after the first have a previous period in the same fiscal year to check.
        if (option && voucher.getPerd() > 1) {
            // The previous period's own row is read; when none exists one is created as OPEN, and
            // the current voucher is then refused.
            boolean isLastOpen = galAcbPerdService.isPerdOpen(voucher.getFiscal(), voucher.getAgyCode(), voucher.getAcbCode(), voucher.getPerd() - 1, voucher.getMofDivCode(), voucher.getTenantId());
            if (isLastOpen) {
                context.addErrorMsg(String.format("上期未结账则不允许新增本期凭证"));
                log.error(String.format("voucher valid FisPerdValidator,last perd is not closed, don't do business this perd"));
                return false;
            }
        }

        //结转自动生成凭证不允许新增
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

        return true;
    }

    /**
     * 插入凭证时，校验插入位置是否有效
     * @param context
     * @param voucher
     * @return
     */
    private boolean validateVouHead(ValidatorContext context, VoucherBoxImportVO voucher) {
        // The insertion check runs only when beforeVouNo asks for the voucher to be placed before
        // an existing number; a normal append always passes.
        if (!ObjectUtils.isEmpty(voucher.getBeforeVouNo())) {
           GalServiceMsg msg = isInterjectValid(createInsertQO(voucher), voucher);
           Object data = msg.getData();
           // A message without data is treated as a pass; only a ValidMsg reporting invalid
           // produces an error.
           if (data != null) {
               IInterjectService.ValidMsg validMsg = (IInterjectService.ValidMsg)data;
               if (!validMsg.isValid()) {
                   log.error(String.format("voucher valid vouHeadValidtor, interject voucher is not valid. %s", validMsg.getValidInfo()));
                   context.addErrorMsg(String.format("暂不能插入凭证；原因：%s", validMsg.getValidInfo()));
                   return false;
               }
            }
        }
        return true;
    }

    /**
     * 凭证分录校验
     * 1) 财务分录必须非空
     * 2) 财务分录数据校验
     * 3) 平行记账时预算分录数据校验
     * 4) 辅助核算数据校验
     * @return
     */
    private boolean validateDetailInVouImp(final ValidatorContext context, final VoucherBoxImportVO voucher) {
        // At least one of the two detail lists must be non-empty; which one is required depends on
        // the book's parallel-accounting flag below.
        if (ObjectUtils.isEmpty(voucher.getFac()) && ObjectUtils.isEmpty(voucher.getBac())) {
            log.error(String.format("voucher valid VouDetailValidator, details is empty"));
            context.addErrorMsg(String.format("凭证分录不能都为空"));
            return false;
        }

        boolean b = true;
        // The agency's auxiliary item definitions, passed down so that loadNotNullAcitem can tell
        // which auxiliary items may stay empty.
        List<MadAcItemVO> madAcItemByAgy = voucher.getAcitemVOs();

        // Financial details are validated first. A failure returns before any budget or pairing
        // logic, so budget errors are not reported alongside financial ones.
        if (!ObjectUtils.isEmpty(voucher.getFac())) {
            b = importVoucherValidateDetails(context, voucher, voucher.getFac(), VoucherEnum.AcaCode.FAC.getCode(), madAcItemByAgy);
        }

        if (!b) {
            return false;
        }
        // 账套启用平行记账，则需要校验预算会计数据
        if (voucher.getIsAcbPairAc()) {
			//首先判断凭证预算分录如果为空，那么凭证日期、借方科目是否需要推荐预算会计科目
			if(!VoucherUtil.isGipVoucher(voucher) && CollectionUtil.isEmpty(voucher.getBac()) && voucher.getIsForceUnPairAc() !=1) {
				iGalPairAcRuleService.isPairAc(voucher);
				String result = voucher.getGalRecommendRuleResult().getInspectRuleResult();
				// PAIR_AC means the rules expect budget entries that the voucher lacks. It is an
				// error unless the control option is set to ONLY_REMIND, in which case the voucher
				// passes without budget details.
				if(result.equalsIgnoreCase(GalRecommendEnum.inspectPairAcResult.PAIR_AC.getCode())) {
                    Map<String, List<PaOption>> optionValueMap = voucher.getOptionsMap();
                    String optionValue = null;
                    if (optionValueMap != null) {
                        optionValue = getOptValue(optionValueMap, VouOptionEnum.VOU_ACCOUNTING_RULE_FOR_CONTROL.getCode());
                    }
                    boolean vouAccountingRule = true;
                    if(StringUtil.isNotEmpty(optionValue) && optionValue.equals("ONLY_REMIND")) {
                        vouAccountingRule = false;
                    }
                    if(vouAccountingRule) {
                        context.addErrorMsg(String.format(voucher.getGalRecommendRuleResult().getMsg()));
                        log.error(String.format("voucher valid VouDetailValidator, must exists budget accounting details"));
                        return false;
                    }
				}else {
					//无需推荐预算会计分录，标记为强制不平行记账
					voucher.setIsForceUnPairAc(1);
				}
			}

            // Budget details are validated only when present, and their totals go to the BAC
            // fields through the acaCode argument.
            if (!ObjectUtils.isEmpty(voucher.getBac())) {
                b = b && importVoucherValidateDetails(context, voucher, voucher.getBac(), VoucherEnum.AcaCode.BAC.getCode(), madAcItemByAgy);
            }
        } else {
            if (ObjectUtils.isEmpty(voucher.getFac())) {
                log.error(String.format("voucher valid VouDetailValidator, details is empty"));
                context.addErrorMsg(String.format("凭证分录不能都为空"));
                return false;
            }
            if (!ObjectUtils.isEmpty(voucher.getBac())) {
                context.addErrorMsg(String.format("%s账套未启用平行记账，不应该包含预算会计的凭证 ", voucher.getAcbName()));
                log.error(String.format("voucher valid VouDetailValidator, not parallels, could not has budget accounting details"));
                return false;
            }
        }

        return b;
    }

    /**
     * Checks that an edited voucher's new date still sits between its neighbours in the order
     * selectVoucherHead returns for the period. With list A, B, C and B edited, A's date must not
     * be after B's and B's must not be after C's. An empty or one-element list, a voucher not in
     * the list, or a date equal to the stored one all pass without comparing.
     */
    private boolean doModifyValidVoudateOption(VoucherVO voucher) {
        List<VoucherVO> voucherList = voucherQueryService.selectVoucherHead(createQO(voucher));
        if (CollectionUtils.isEmpty(voucherList) || voucherList.size() == 1) {
            return true;
        }

        Optional<VoucherVO> foundVoucherOptional = voucherList.stream().filter(vou->vou != null && vou.getVouId() != null &&
                voucher != null && voucher.getVouId() != null &&
                vou.getVouId().equals(voucher.getVouId())).findFirst();
        if (!foundVoucherOptional.isPresent() || foundVoucherOptional == null) {
            return true;
        }
        VoucherVO voucherDbVersion = foundVoucherOptional.get();
        if (!ObjectUtils.isEmpty(voucherDbVersion) && voucherDbVersion.getVouDate().equals(voucher.getVouDate())) {
            return true;
        }

        int idx = 0, size = voucherList.size();
        for (;idx < size; idx++) {
            VoucherVO perdVoucher = voucherList.get(idx);
            if(!voucher.getVouId().equals(perdVoucher.getVouId())) {
                continue;
            }
            String preVouDate = null;
            String postVouDate = null;
            // The first voucher in the list has no predecessor and the last has no successor, so
            // only the existing neighbour is compared.
            if ((idx - 1) >= 0) {
                preVouDate = voucherList.get(idx - 1).getVouDate();
            }

            if ((idx + 1) < size) {
                postVouDate = voucherList.get(idx + 1).getVouDate();
            }

            String thisVouDate = voucher.getVouDate();
            // Kept at 0 when a comparison throws ParseException, so an unparsable neighbour date
            // never fails the check.
            int c = 0;
            if (!ObjectUtils.isEmpty(preVouDate)) {

                try {
                    c = DateUtil.compareDate(preVouDate, thisVouDate);
                } catch (ParseException e) {
                    log.error("错误===>", e);
                }
                if (c == 1) {
                    log.info(String.format("voucher valid: preVouDate: %s, thisVouDate: %s;  ", preVouDate, thisVouDate));
                    return false;
                }
            }

            if (!ObjectUtils.isEmpty(postVouDate)) {
                try {
                    c = DateUtil.compareDate(thisVouDate, postVouDate);
                } catch (ParseException e) {
                    log.error("错误===>", e);
                }
                if (c == 1) {
                    log.info(String.format("voucher valid: thisVouDate: %s, postVouDate: %s;  ", thisVouDate, postVouDate));
                    return false;
                }
            }
            // Stops after the matching voucher, so later entries are not scanned.
            break;
        }
        return true;
    }

    /**
     * A voucher counts as new only when vouId is empty; any id, even one absent from storage,
     * takes the modify path.
     */
    private boolean isNewAddVoucher(final VoucherVO voucher) {
        if (ObjectUtils.isEmpty(voucher.getVouId())) {
            return true;
        }
        return false;
    }

    /**
     * Checks only that the insert query passes its own isValid() and that the voucher's preloaded
     * period is open. A missing period object or blank status counts as open, and a closed period
     * gives an invalid result with no reason text.
     */
    private GalServiceMsg isInterjectValid(VoucherInsertQO qo, VoucherBoxImportVO voucher) {
        if (qo != null && qo.isValid()) {

            boolean isPerdOpen = ObjectUtils.isEmpty(voucher.getGalAcbPerdDO()) || StringUtils.isEmpty(voucher.getGalAcbPerdDO().getPerdStatus()) || STATUS_OPEN.equals(voucher.getGalAcbPerdDO().getPerdStatus());
            if (!isPerdOpen) {
                return GalServiceMsg.fail().setData(IInterjectService.ValidMsg.unValid());
            }
            return GalServiceMsg.success().setData(IInterjectService.ValidMsg.valid());
        }
        return GalServiceMsg.fail().setData(IInterjectService.ValidMsg
                .unValid("参数错误"));
    }
    /**
     * 判断会计期间是否打开；期间记录不存在时新建一条打开状态的期间
     * @param fiscal 总账年度
     * @param agyCode 机构号
     * @param acbCode 账套号
     * @param perd 会计期间
     * @return 期间是否打开
     */
    private boolean isPerdOpen(Integer fiscal, String agyCode, String acbCode, Integer perd, GalAcbPerdDO perdObject, String mofDivCode, String tenantId) {
        if (!ObjectUtils.isEmpty(perdObject) && !StringUtils.isEmpty(perdObject.getPerdStatus())) {
            if(STATUS_OPEN.equals(perdObject.getPerdStatus())) {
                return true;
            }
            return false;
        }

        if (perdObject == null || ObjectUtils.isEmpty(perdObject.getPerdId())) {
            perdObject = new GalAcbPerdDO();
            perdObject.setEntityId();
            perdObject.setFiscal(fiscal);
            perdObject.setAgyCode(agyCode);
            perdObject.setMofDivCode(mofDivCode);
            perdObject.setTenantId(tenantId);
            perdObject.setAcbCode(acbCode);
            perdObject.setPerd(perd);
            perdObject.setPerdStatus(STATUS_OPEN);
            galAcbPerdDao.insert(perdObject);
        }

        return true;
    }

    /**
     * 创建查询参数
     * @param voucher
     * @return
     */
    private VoucherQO createQO(VoucherVO voucher) {
        // Key of one accounting period (year, agency, division, tenant, book, period); used both
        // for the maximum-date lookup and for the neighbour list.
        VoucherQO galQO = new VoucherQO();
        galQO.setPerd(voucher.getPerd());
        galQO.setFiscal(voucher.getFiscal());
        galQO.setAgyCode(voucher.getAgyCode());
        galQO.setMofDivCode(voucher.getMofDivCode());
        galQO.setTenantId(voucher.getTenantId());
        galQO.setAcbCode(voucher.getAcbCode());
        return galQO;
    }

    /**
     * 创建插入凭证的校验参数
     * @param voucher
     * @return
     */
    private VoucherInsertQO createInsertQO(VoucherVO voucher) {
        VoucherInsertQO insertQO = new VoucherInsertQO();
        insertQO.setFiscal(voucher.getFiscal());
        insertQO.setAgyCode(voucher.getAgyCode());
        insertQO.setMofDivCode(voucher.getMofDivCode());
        insertQO.setTenantId(voucher.getTenantId());
        insertQO.setAcbCode(voucher.getAcbCode());
        insertQO.setPerd(voucher.getPerd());
        insertQO.setVouTypeCode(voucher.getVouTypeCode());
        insertQO.setBeforeVouNo(voucher.getBeforeVouNo());
        // The inputor is sent as the user code of the insertion request.
        insertQO.setUserCode(voucher.getInputor());
        return insertQO;
    }

    /**
     * 创建当前期间结转凭证的查询参数
     * @param voucher
     * @return
     */
    private VoucherQO creatVoucherIetonQO(VoucherVO voucher) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(voucher.getFiscal());
        voucherQO.setAgyCode(voucher.getAgyCode());
        voucherQO.setMofDivCode(voucher.getMofDivCode());
        voucherQO.setTenantId(voucher.getTenantId());
        voucherQO.setAcbCode(voucher.getAcbCode());
        // Restricts the head query to carry-over vouchers of this period; any hit blocks the
        // import in validateFisPerdInVouImp.
        voucherQO.setBussModule(VoucherEnum.BussModule.PAC_IETON.getCode());
        voucherQO.setPerd(voucher.getPerd());
        return voucherQO;
    }

    /**
     * 校验参数分录
     * @param context
     * @param voucher
     * @param details
     * @param acaCode
     * @return
     */
    private boolean importVoucherValidateDetails(ValidatorContext context, VoucherBoxImportVO voucher, List<VoucherDetailVO> details, String acaCode, List<MadAcItemVO> madAcItemByAgy) {
        // Accumulates debit and credit counts and sums across all lines of this list, for the
        // balance rule and the stored totals.
        VouRule rule = new VouRule();
        boolean b = true;
        int idx = 0, size = details.size();

        // Walks the lines in order and stops at the first line whose auxiliary checks fail, so
        // later lines are neither checked nor added to the totals.
        while (idx < size) {
            VoucherDetailVO detail = details.get(idx);
            if (!ObjectUtils.isEmpty(detail.getAcoCode())) {
                // aceCode is the first character of the account code; an empty account code leaves
                // aceCode unchanged.
                detail.setAceCode(detail.getAcoCode().substring(0, 1));
            }
            //根据科目代码值 赋值科目编辑器类型 非空
            if (ObjectUtils.isEmpty(detail.getAcaCode())) {
                // A line with no acaCode takes it from the account code's first digit via
                // createAcaCode, independently of whether it sits in the FAC or BAC list.
                detail.setAcaCode(createAcaCode(detail.getAcoCode()));
            }
            // 金额不能为空
            if (ObjectUtils.isEmpty(detail.getAuxses())) {
                // A null or zero amount on a line without auxiliaries adds a message but does not
                // stop the loop; only an amount over the maximum returns at once.
                if (detail.getStadAmt() == null || NumberTools.compare(detail.getStadAmt(), 0) == 0) {
                    context.addErrorMsg(String.format("分录%s，金额为空", detail.getSeq()));
                }
                if (isMorethanMaxAmount(detail.getStadAmt())) {
                    context.addErrorMsg(String.format("分录的金额，%s", MAX_AMOUNT_WARING));
                    return false;
                }
            } else if (PacEnum.PacType.PAC_IETON.getCode().equalsIgnoreCase(voucher.getBussModule())) {
                // 结转凭证中值为"*"的辅助项置空
                resetAuxses(detail.getAuxses(), voucher.getAcoAcitems());
            }

            //累计借贷方向及金额
            rule.add(detail.getDrCr(), detail.getStadAmt());

            // 辅助处理
            b = validateAuxes(context, voucher, detail, voucher.getAcos(), madAcItemByAgy);
            if(!b) {
                break;
            }
            idx++;
        }

        // The balance rule result becomes the return value, but the totals are still range-checked
        // and written to the voucher even when the balance rule fails.
        if (b) {
            b = isValidRule(context, rule, acaCode);
            // The acaCode argument, not each line's own acaCode, picks whether the totals land in
            // the FAC or BAC fields.
            if (VoucherEnum.AcaCode.FAC.getCode().equals(acaCode)) {
                if (isMorethanMaxAmount(rule.getDrAmt())) {
                    context.addErrorMsg(String.format("财务会计借方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                if (isMorethanMaxAmount(rule.getCrAmt())) {
                    context.addErrorMsg(String.format("财务会计贷方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                voucher.setFacDrAmt(rule.getDrAmt());
                voucher.setFacCrAmt(rule.getCrAmt());
            } else {
                if (isMorethanMaxAmount(rule.getDrAmt())) {
                    context.addErrorMsg(String.format("预算会计借方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                if (isMorethanMaxAmount(rule.getCrAmt())) {
                    context.addErrorMsg(String.format("预算会计贷方金额合计，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                voucher.setBacDrAmt(rule.getDrAmt());
                voucher.setBacCrAmt(rule.getCrAmt());
            }
        }
        return b;
    }

    /**
     * 【有借必有贷】【借贷同等】 规则校验
     */
    private boolean isValidRule(ValidatorContext context, VouRule rule, String aca) {
        String acaStr = aca != null && VoucherEnum.AcaCode.FAC.getCode().equals(aca) ? "中，财务会计分录" : "中预算会计分录";
        if (!rule.isDrCrExists()) {
            context.addErrorMsg(String.format("凭证%s违反【有借必有贷】规则--->借%s--贷%s", acaStr, rule.drAmt, rule.crAmt));
            log.error(String.format("voucher valid VouDetailValidator, has debit must has credit"));
            return false;
        }

        if (!rule.isAmtEquals()) {
            context.addErrorMsg(String.format("凭证%s违反【有借必有贷】规则--->借%s--贷%s", acaStr, rule.drAmt, rule.crAmt));
            log.error(String.format("voucher valid VouDetailValidator,  debit amount must equals credit amount"));
            return false;
        }

        return true;
    }

    /**
     * 辅助核算校验
     *
     * @param detail
     * @param auxAcoList
     * @return
     */
    private boolean validateAuxes(ValidatorContext context, VoucherVO voucher, VoucherDetailVO detail, List<MadAco> auxAcoList, List<MadAcItemVO> madAcItemByAgy) {
        // A failure from isValidMustAux ends this method only when isForceUnPairAc is 0. Otherwise
        // the auxiliary rows are still checked, though any message isValidMustAux already added
        // stays in the context.
        if (!isValidMustAux(context, voucher, detail, auxAcoList, madAcItemByAgy)) {
            if(0 == voucher.getIsForceUnPairAc()) {
                StringBuilder errorMsg = new StringBuilder();
                errorMsg.append("【");
                if (detail.getAcaCode().equals(VoucherEnum.AcaCode.FAC.getCode())) {
                    errorMsg.append(VoucherEnum.AcaCode.FAC.getName());
                } else {
                    errorMsg.append(VoucherEnum.AcaCode.BAC.getName());
                }
                errorMsg.append("】 ").append(
                        String.format("分录%s的科目要求辅助核算，但辅助核算为空", detail.getSeq()));
                context.addErrorMsg(errorMsg.toString());
                return false;
            }
        }

        // Sum of the auxiliary amounts. For example, rows of 30 and 70 on a line of 100 pass the
        // final equality check, while 30 and 60 fail it.
        BigDecimal auxSumAmt = new BigDecimal(0);
        Integer detailDrCr = detail.getDrCr();
        boolean isCheckExaVou = false;
        if (!CollectionUtils.isEmpty(detail.getAuxses())) {
            int idx = 0, size = detail.getAuxses().size();
            while (idx < size) {
                VoucherAuxVO aux = detail.getAuxses().get(idx);

                // Missing currency defaults to RMB, which isCurrencyAux does not count as foreign.
                if (ObjectUtils.isEmpty(aux.getCurCode())) {
                    aux.setCurCode("RMB");
                }
                // An auxiliary row with no direction, or direction 0, inherits the line's
                // direction, which must then be 1 or -1.
                if (ObjectUtils.isEmpty(aux.getDrCr()) || aux.getDrCr() == 0) {
                    aux.setDrCr(detailDrCr);
                }

                if (!(aux.getDrCr() == 1 || aux.getDrCr() == -1)) {
                    context.addErrorMsg(String.format("辅助方向值错误"));
                    return false;
                }
                // The end-of-period exchange query runs at most once per line, on the first
                // auxiliary row that looks foreign-currency.
                if (isCurrencyAux(aux) && !isCheckExaVou) {
                    String msg = validEndForeignAdjust(voucher);
                    if (!ObjectUtils.isEmpty(msg)) {
                        context.addErrorMsg(msg);
                        return false;
                    }
                    isCheckExaVou = true;
                }
                if (isQtyAux(aux)) {

                }

                // Every auxiliary row needs a nonzero amount, even when the line total would still
                // balance.
                if (NumberTools.compare(aux.getStadAmt(), 0) == 0) {
                    context.addErrorMsg(String.format("辅助分录的金额不能为零"));
                    return false;
                }
                if (isMorethanMaxAmount(aux.getStadAmt())) {
                    context.addErrorMsg(String.format("辅助分录的金额，%s", MAX_AMOUNT_WARING));
                    return false;
                }
                auxSumAmt = (BigDecimal) NumberTools.add(auxSumAmt, aux.getStadAmt());
                idx++;
            }
            if (isMorethanMaxAmount(auxSumAmt)) {
                context.addErrorMsg(String.format("分录的金额，%s", MAX_AMOUNT_WARING));
                return false;
            }
            // The aggregate is rejected both for exceeding the maximum and for summing to zero, as
            // when rows of 50 and -50 cancel out.
            if (auxSumAmt == null || auxSumAmt.compareTo(new BigDecimal(0)) == 0) {
                context.addErrorMsg(String.format("辅助分录%s，辅助分录的金额为空", detail.getSeq()));
                return false;
            }
            if (!NumberTools.isEqu(auxSumAmt, detail.getStadAmt())) {
                context.addErrorMsg(String.format("分录%s, 辅助分录金额合计(%1.2f)与分录金额合计(%1.2f)不相等", detail.getSeq(), auxSumAmt.doubleValue(), detail.getStadAmt().doubleValue()));
                return false;
            }
        }
        return true;
    }

    /**
     * Counts a row as quantity-based when its unit price or its quantity is nonzero.
     */
    private boolean isQtyAux(VoucherAuxVO aux) {
        int c = 0;
        if (aux.getPriceAmt() != null && !NumberTools.isEqu(aux.getPriceAmt(), 0)) {
            c++;
        }
        if (aux.getQty() != null && !NumberTools.isEqu(aux.getQty(), 0)) {
            c++;
        }
        return c >= 1;
    }

    /**
     * Returns a message when the period already has vouchers from the end-of-period exchange
     * module, and null otherwise; the caller treats any non-empty result as a failure.
     */
    private String validEndForeignAdjust(VoucherVO voucher) {
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class);
        voucherQO.setFiscal(voucher.getFiscal());
        voucherQO.setAgyCode(voucher.getAgyCode());
        voucherQO.setMofDivCode(voucher.getMofDivCode());
        voucherQO.setTenantId(voucher.getTenantId());
        voucherQO.setAcbCode(voucher.getAcbCode());
        voucherQO.setPerd(voucher.getPerd());
        List<String> bussModules = new ArrayList<>();
        bussModules.add(VoucherEnum.BussModule.PAC_EXA.getCode());
        voucherQO.setBussModuleList(bussModules);
        int count = voucherQueryService.count(voucherQO);
        if (count > 0) {
            return String.format("当前会计期间，已经处理过【期末汇兑损溢】业务，并生成了凭证；不能再新增外币核算的凭证");
        }
        return null;
    }

    /**
     * 必须输入分录值校验
     *
     * @param detail
     * @param auxAcoList
     * @return
     */
    private boolean isValidMustAux(ValidatorContext context, VoucherVO voucher, VoucherDetailVO detail, List<MadAco> auxAcoList, List<MadAcItemVO> madAcItemByAgy) {
        if (CollectionUtils.isEmpty(auxAcoList)) {
            if (!CollectionUtils.isEmpty(detail.getAuxses())) {
                context.addErrorMsg(String.format("分录%s，的会计科目[%s %s]未启用辅助核算，无需录入辅助分录；", detail.getSeq(), detail.getAcoCode(), detail.getAcoName()));
                return false;
            }
            // 科目未启用辅助核算，辅助分录为空，判定为合法
            return true;
        } else {
            // Matches the account by comparing getMadCode with the line's account code; the first
            // match is used.
            Optional<MadAco> findFirst = auxAcoList.stream().filter(aco -> aco.getMadCode().equals(detail.getAcoCode())).findFirst();
            if (findFirst == null || !findFirst.isPresent()) {
                //未找到对应科目，判定为合法
                return true;
            }

            MadAco madAco = findFirst.get();
            boolean isAcoQty = isAcoQty(madAco);
            boolean isAcoFcurr = isAcoFcurr(madAco);
            boolean b = Boolean.FALSE;
            if (!CollectionUtils.isEmpty(madAco.getAcoAcitems())) {
                // 标记辅助项是否可为空
                loadNotNullAcitem(madAco.getAcoAcitems(), madAcItemByAgy);
                // Keeps only items flagged as required (isNullAble 0); items whose flag is still
                // null are not treated as required.
                List<MadAcoAcitemVO> notNullAcitem = madAco.getAcoAcitems().stream().filter(acitem -> acitem.getIsNullAble() != null && 0 == acitem.getIsNullAble()).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(notNullAcitem)) {
                    // When the account has no required items the method returns at once, so the
                    // quantity and foreign-currency checks below are skipped for it.
                    return Boolean.TRUE;
                }
                if (CollectionUtils.isEmpty(detail.getAuxses())) {
                    context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]启用辅助核算，但未录入辅助分录，请录入",
                            detail.getSeq(), detail.getAcoCode(), detail.getAcoName()));
                    return false;
                }
                // Builds the auxiliary field names from the item type codes: type code DEPT
                // becomes deptCode, and getEmptyAuxFields reports which of those are empty in each
                // row.
                List<String> acitemFieldList = notNullAcitem.stream().map(acoAcitem -> acoAcitem.getAcitemTypeCode().toLowerCase() + "Code").collect(Collectors.toList());
                int idx = 0, size = detail.getAuxses().size();
                while (idx < size) {
                    VoucherAuxVO voucherAuxVO = detail.getAuxses().get(idx);
                    List<String> emptyAuxFields = voucherAuxVO.getEmptyAuxFields(acitemFieldList);
                    if (!CollectionUtils.isEmpty(emptyAuxFields)) {
                        context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]启用必填辅助核算{%s}，但未录入辅助分录，请录入",
                                ObjectUtils.isEmpty(detail.getSeq()) ? "" : detail.getSeq(), detail.getAcoCode(), detail.getAcoName(), String.join(",", emptyAuxFields)));
                        return false;
                    }
                    idx++;
                }

                b = Boolean.TRUE;
            }

            // Quantity or foreign-currency accounts need at least one auxiliary row to hold those
            // values.
            if (isAcoQty || isAcoFcurr) {
                if (CollectionUtils.isEmpty(detail.getAuxses())) {
                    context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s] 启用%s核算，但未录入%s，请录入",
                            detail.getSeq(), detail.getAcoCode(), detail.getAcoName(),
                            (isAcoFcurr ? "外币" : "") + (isAcoQty ? "数量" : ""),
                            (isAcoFcurr ? "外币金额、汇率" : "") + (isAcoQty ? "数量、单价" : "")));
                    return false;
                }
                b = Boolean.TRUE;
            }

            // b stays false only when the account has no items and neither quantity nor
            // foreign-currency flags, so any auxiliary row there is inconsistent data.
            if(!b && !CollectionUtils.isEmpty(detail.getAuxses())) {
                context.addErrorMsg(String.format("分录%s 的会计科目[%s  %s]未启用辅助核算，但分录中包含了辅助分录；数据错误，请刷新浏览器后重新录入",
                        detail.getSeq(), detail.getAcoCode(), detail.getAcoName()));
                return false;
            }
        }
        return true;
    }

    /**
     * Marks every account item as required (0), then flips to optional (1) those whose type code
     * matches an agency item flagged nullable. If either list is empty the existing flags are left
     * as they are.
     */
    private void loadNotNullAcitem(List<MadAcoAcitemVO> acoAcitems, List<MadAcItemVO> madAcItemByAgy) {
        if (CollectionUtils.isEmpty(acoAcitems) || CollectionUtils.isEmpty(madAcItemByAgy)) {
            return;
        }
        Map<String, List<MadAcItemVO>> groupByAcitemMap = madAcItemByAgy.stream().filter(acitem -> acitem.getIsNullAble() != null && 1 == acitem.getIsNullAble()).collect(Collectors.groupingBy(MadAcItem::getAcitemCode));
        int idx = 0, size = acoAcitems.size();
        while (idx < size) {
            MadAcoAcitemVO madAcoAcitemVO = acoAcitems.get(idx);
            madAcoAcitemVO.setIsNullAble(0);
            List<MadAcItemVO> yetNull = groupByAcitemMap.get(madAcoAcitemVO.getAcitemTypeCode());
            if (!CollectionUtils.isEmpty(yetNull)) {
                madAcoAcitemVO.setIsNullAble(1);
            }
            idx++;
        }
    }

    /**
     * 是否包含外币
     */
    private boolean isAcoFcurr(MadAco madAco) {
        if (madAco == null) {
            return false;
        }
        // A null flag counts as 0, so only an explicit 1 enables foreign-currency accounting.
        int isFcurr = madAco.getIsFcurr() == null ? 0 : madAco.getIsFcurr();
        return isFcurr == 1;
    }

    /**
     * 辅助分录是否包含外币辅助字段
     */
    private boolean isCurrencyAux(VoucherAuxVO aux) {
        // Needs at least two of three signs: a non-RMB currency, a nonzero foreign amount or a
        // nonzero rate. A non-RMB currency with a rate counts, while a lone nonzero rate does not.
        int c = 0;
        if (!ObjectUtils.isEmpty(aux.getCurCode()) && !"RMB".equals(aux.getCurCode())) {
            c++;
        }
        if (aux.getCurAmt() != null && !NumberTools.isEqu(aux.getCurAmt(), 0)) {
            c++;
        }
        if (aux.getFxRate() != null && !NumberTools.isEqu(aux.getFxRate(), 0)) {
            c++;
        }
        return c >= 2;
    }

    /**
     * 是否包含数量
     */
    private boolean isAcoQty(MadAco madAco) {
        if (madAco == null) {
            return false;
        }
        // A null flag counts as 0, so only an explicit 1 enables quantity accounting.
        int isQty = madAco.getIsQty() == null ? 0 : madAco.getIsQty();
        return isQty == 1;
    }

    /**
     * 创建科目编辑器类型
     */
    private String createAcaCode(String acoCode) {
        if (ObjectUtils.isEmpty(acoCode)) {
            return VoucherEnum.AcaCode.FAC.getCode();
        }
        int firstChr = Integer.parseInt(acoCode.substring(0, 1));
        if (firstChr <= 5) {
            return VoucherEnum.AcaCode.FAC.getCode();
        }
        return VoucherEnum.AcaCode.BAC.getCode();
    }

    /**
     * Null is treated as within range, so a missing amount is reported by the empty-amount checks
     * instead of this one.
     */
    private boolean isMorethanMaxAmount(BigDecimal num) {
        if (num == null) {
            return false;
        }
        return NumberTools.compare(num, MAX_AMOUNT) == 1;
    }

    /**
     * For carry-over vouchers, clears any auxiliary field holding the wildcard "*". It reads and
     * writes the field named after each account item type (type code plus Code) by reflection, for
     * every auxiliary row.
     */
    private void resetAuxses(List<VoucherAuxVO> auxses, List<MadAcoAcitemVO> acitems) {
        if (CollectionUtils.isEmpty(auxses) || CollectionUtils.isEmpty(acitems)) {
            return;
        }
        auxses.stream().forEach(
                aux -> {
                    acitems.stream().filter(acitem -> !ObjectUtils.isEmpty(acitem.getAcitemTypeCode())).forEach( acitem -> {
                        try {
                            String code = acitem.getAcitemTypeCode().toLowerCase() + "Code";
                            // Reflection may bypass private access; an IllegalAccessException is
                            // only logged and the row keeps its value.
                            String val = (String) FieldUtils.readField(aux, code, true);
                            if (!ObjectUtils.isEmpty(val) && "*".equalsIgnoreCase(val)) {
                                FieldUtils.writeField(aux, code, null, true);
                            }
                        } catch (IllegalAccessException e) {
                            log.error(e.getMessage(), e);
                        }
                    });
                }
        );
    }


    /**
     * 根据选项代码获取选项值
     * @param optionValueMap
     * @param optCode
     * @return
     */
    private String getOptValue(Map<String, List<PaOption>> optionValueMap, String optCode) {
        String optValue = null;
        if (optionValueMap != null) {
            List<PaOption> paOptions = optionValueMap.get(optCode);
            if (!CollectionUtils.isEmpty(paOptions)) {
                optValue = paOptions.get(0).getOptValue();
            }
        }
        return optValue;
    }

    /**
     * Running tally of one detail list: counts and sums lines per direction, for the debit-credit
     * rules in isValidRule and the totals stored on the voucher.
     */
    @Data
    class VouRule {
        private int drCount = 0;
        private int crCount = 0;
        private BigDecimal drAmt = new BigDecimal(0);
        private BigDecimal crAmt = new BigDecimal(0);

        public VouRule() {
        }

        /**
         * Passes with lines on both sides, or with two or more lines on one side only. For
         * instance two credits of 50 and -50 and no debit pass, while a single line on one side
         * fails.
         */
        public boolean isDrCrExists() {
            if (drCount > 0 && crCount > 0) {
                return true;
            }

            if (drCount == 0 && crCount > 1) {
                return true;
            }

            if (crCount == 0 && drCount > 1) {
                return true;
            }
            return false;
        }

        public boolean isAmtEquals() {
            // Compares the two sums through NumberTools.compare; equal sums return true whatever
            // the line counts.
            return NumberTools.compare(drAmt, crAmt) == 0;
        }

        public void add(Integer dir, BigDecimal amt) {
            // Only direction 1 is a debit; any other value, including -1, is added to the credit
            // side.
            if (dir == 1) {
                drCount++;
                drAmt = (BigDecimal) NumberTools.add(drAmt, amt);
            } else {
                crCount++;
                crAmt = (BigDecimal) NumberTools.add(crAmt, amt);
            }

        }

        public BigDecimal getDrAmt() {
            return drAmt;
        }

        public BigDecimal getCrAmt() {
            return crAmt;
        }

        public int getDrCount() {
            return drCount;
        }

        public int getCrCount() {
            return crCount;
        }
    }
}
