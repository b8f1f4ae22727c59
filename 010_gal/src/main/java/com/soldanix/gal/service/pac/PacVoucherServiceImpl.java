/*
 * Builds an automatic carry-forward voucher from a template voucher, a set of carry-forward rules
 * and the out details held in a PacGeneratVoucherQO request. generate loads the assembled rules
 * and their accounts, then dealPrepareRuleList cleans the request's detail list in place.
 * createRulePairList then pairs each surviving out entry with an in entry, either the entry's own
 * inAco or a match from the template's fac and bac details. assembeVoucher builds the head and an
 * out and in detail per pair, and splits them into financial (fac) and budget (bac) lists. It then
 * merges each list by direction, account, summary and aux key, and sorts it. The request object is
 * shared state: dealPrepareRuleList must run before pairing because analyzeOutPrepare reads the
 * detail list it leaves behind.
 */
package com.soldanix.gal.service.pac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.pac.IPacVoucherService;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.GalConstants;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacVoucherUtil;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherFactory;
import com.soldanix.gal.service.voucher.util.VoucherAuxUtil;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRulePair;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.constant.PubConstant;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>自动结账 凭证生成 </p>
 *
 */
@Indexed
@Service
@SuppressWarnings({"rawtypes", "unchecked"})
public class PacVoucherServiceImpl implements IPacVoucherService {

    private static final  Logger log = LoggerFactory.getLogger(PacVoucherServiceImpl.class);

    // Supplies the assembled rule list that drives balance loading, out-detail filtering,
    // occ-double splitting and negative-amount reversal.
    @Autowired
    private IGalPacRuleService  galPacRuleService;

    // Only reached through selectAcoByQo, so account lookups can be redirected by overriding that
    // protected method.
    @Autowired
    private  IMadAcoService madAcoService   ;

    // Read only by dealPrepareRuleList, to find the current carry-forward type and whether its out
    // amounts may be edited.
    @Autowired
    private IGalPacTypeService iGalPacTypeService;

    // Gives the agency's accounting-item list, fetched once per voucher and passed to
    // isValidVoucherAux so required items can be checked.
    @Autowired
    private IMadAcitemService iMadAcitemService;

    // Multiplier used by the reversal helpers to negate stadAmt and curAmt; it holds the same
    // value in every instance.
    private final  BigDecimal NEG_ONE   = new BigDecimal("-1");
    // Debit and credit direction codes (1 and -1). They also serve as BigDecimal.compareTo signs
    // in filterAcitemsByEndDir, and PLUS * MINUS negates a direction in createOutDrcr and
    // reverseNegativeDetail.
    private static final int PLUS = 1;
    private static final int MINUS = -1;
    // Field name put first in every aux grouping key, so aux rows in different currencies never
    // fall into the same group.
    private static final String  GROUP_CUR_CODE ="curCode";

    // Runs the whole pipeline in a fixed order: template check, rules, accounts, balances,
    // cleaning of the request's out details, pairing and assembly. The cleaning step receives pre
    // rules followed by ordinary out rules. Pairing and assembly receive the full ruleList, so
    // negative reversal can still find each account's rule.
    @Override
    public VoucherVO generate(PacGeneratVoucherQO pacVouQO) throws Exception {
        // step 1 得到 模板凭证
        VoucherVO voucherPrepare = pacVouQO.getVoucherPrepare();
        //1.1 判断模板凭证的有效性
        if(!isValidVoucherHead(voucherPrepare)){
            // Only a null or empty template is rejected here; isValidVoucherHead checks nothing
            // else about the voucher.
            throw new IllegalArgumentException("生成凭证对象错误");
        }
        // step 2 得到组装后的结转规则列表
        List<GalPacRuleVO> ruleList = galPacRuleService.getAssembledRuleList(pacVouQO);
        // A rule without an account code contributes its element code instead; blanks and
        // duplicates are removed later in selectAcoList.
        List<String> paramAcoList = extractAcoListByRuleList(ruleList);
        // step 3 根据规则中的科目代码 查询 科目
        List<MadAco> acoList = selectAcoList(pacVouQO,paramAcoList);
        // 装载 科目期末余额
        PacRuleUtil.loadAccBal(ruleList,acoList);
        // 处理前置科目
        List<GalPacRuleVO> outRuleList = PacRuleUtil.getPreRuleList(ruleList);
        // 处理普通科目
        List<GalPacRuleVO> outRule  = PacRuleUtil.getOutRuleList(ruleList);
        // The combined list puts pre rules ahead of ordinary out rules before it is handed to
        // PacRuleUtil.getMatchedRule in dealPrepareRuleList.
        outRuleList.addAll(outRule);
        // 处理自动结转凭证中的转出分录
        dealPrepareRuleList(pacVouQO,outRuleList);
        // step 4 根据凭证 和 结转规则 得到 组装的 转出和转入凭证分录
        List<PacPrepareRulePair> rulePairList  = createRulePairList(pacVouQO,ruleList);
        // Calls the private three-argument overload. Passing ruleList is what enables
        // negative-amount reversal in createOutVouDetail.
        VoucherVO newVoucher = assembeVoucher(pacVouQO, rulePairList, ruleList);

        return newVoucher;
    }

    // Entry point for callers that already hold rule pairs. It passes an empty rule list, so
    // isShouldReverseNegative always returns false on this path and no out detail is ever flipped.
    // A null or empty request throws IllegalArgumentException.
    @Override
    public VoucherVO assembeVoucher(PacGeneratVoucherQO pacVouQO, List<PacPrepareRulePair> rulePairList) throws Exception {
        if(ObjectUtils.isEmpty(pacVouQO)){
            log.error("生成凭证参数pacVouQO为空");
            throw new IllegalArgumentException("生成凭证参数为空");
        }
        VoucherVO voucherVO = assembeVoucher(pacVouQO, rulePairList, Lists.newArrayList());
        return voucherVO;
    }

    /**
     * 处理转出分录
     * @param pacVouQO
     * @param outRuleList
     */
    private void dealPrepareRuleList(PacGeneratVoucherQO pacVouQO, List<GalPacRuleVO> outRuleList) {
        // With no request or no out details there is nothing to clean, and the detail list is left
        // exactly as supplied.
        if(ObjectUtils.isEmpty(pacVouQO) || CollectionUtils.isEmpty(pacVouQO.getDetailList())){return;}

        // 获取当前的结转类型
        GalPacTypeVO pacType = iGalPacTypeService.getPacType(pacVouQO.getFiscal(),
                pacVouQO.getAgyCode(), pacVouQO.getAcbCode(), pacVouQO.getOccTimeType(),pacVouQO.getPacTypeCode(),
                pacVouQO.getMofDivCode(),pacVouQO.getTenantId());

        // 转出分录在结转类型中金额是否可编辑
        boolean isAmtEditable = !ObjectUtils.isEmpty(pacType) && !ObjectUtils.isEmpty(pacType.getIsAmtEdit())?
                1 == pacType.getIsAmtEdit():Boolean.FALSE;
        // Collects the details that survive; it replaces the request's list at the end, so
        // anything not added here never reaches pairing.
        List<PacPrepareRuleAuxVO> validDetailList = new ArrayList<>();
        for(int idx =0,size = pacVouQO.getDetailList().size();idx<size;idx++){
            PacPrepareRuleAuxVO detailRule = pacVouQO.getDetailList().get(idx);
            // A detail with no in account, or an in account with no code, is dropped entirely
            // rather than kept unpaired.
            if(ObjectUtils.isEmpty(detailRule.getInAco()) || ObjectUtils.isEmpty(detailRule.getInAco().getAcoCode())){continue;}
            // 找到 匹配 的 结转规则
            final GalPacRuleVO matchedRule = PacRuleUtil.getMatchedRule(detailRule, outRuleList);
            // With a matching rule, PacVoucherUtil reloads the detail's amounts from that rule and
            // the editable flag. Without one, the amounts already on the detail are used as they
            // are.
            if (matchedRule != null) {
                // pac 转出分录 取值 （增加 是否可编辑标识）
                PacVoucherUtil.loadStadAmtByRule(detailRule, matchedRule, isAmtEditable);
            }
            // 对有效明细进行处理 （转出金额不为0)
            // 1 存在多条明细转入的情况
            if (!isValidOutDetailStadAmt(detailRule)) {continue;}
            // Reached only when the detail, one of its actual rules or one of its aux rows has a
            // non-zero stadAmt. A detail with actual rules is not kept itself; its surviving
            // actual rules take its place in the result.
            if (!CollectionUtils.isEmpty(detailRule.getActualRuleList())) {
                List<PacPrepareRuleAuxVO> actualRules = transActualRuleList(detailRule);
                if (!CollectionUtils.isEmpty(actualRules)) { validDetailList.addAll(actualRules);}
            } else {
                if (!CollectionUtils.isEmpty(detailRule.getAcitemList())) {
                    // 过滤 可编辑转出金额为 0 的明细 借方，贷方，净额有一项不为0，就认定编辑结转金额为有效结转明细.
                    List<PacPrepareRuleAuxVO> validAuxList = null;
                    // For an OCC_DBL rule an aux row survives if stadAmt, crtDrAmt or crtCrAmt is
                    // non-zero; otherwise only a non-zero stadAmt counts. Example: a row with
                    // stadAmt 0, crtDrAmt 50 and crtCrAmt 50 is kept under OCC_DBL but dropped
                    // under any other balance type.
                    if(isOccDblPacRule(matchedRule)){
                        Predicate<PacPrepareRuleAuxVO> prepareStadAmt = aux -> ((aux.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(aux.getStadAmt()) != 0));
                        Predicate<PacPrepareRuleAuxVO> prepareCrtDrAmt = aux -> ((aux.getCrtDrAmt() != null) && (BigDecimal.ZERO.compareTo(aux.getCrtDrAmt()) != 0));
                        Predicate<PacPrepareRuleAuxVO> prepareCrtCrAmt = aux -> ((aux.getCrtCrAmt() != null) && (BigDecimal.ZERO.compareTo(aux.getCrtCrAmt()) != 0));
                        validAuxList = detailRule
                                .getAcitemList()
                                .stream()
                                .filter(prepareStadAmt.or(prepareCrtCrAmt).or(prepareCrtDrAmt))
                                .collect(Collectors.toList());
                    }else{
                        validAuxList = detailRule
                                .getAcitemList()
                                .stream()
                                .filter(auxFilter -> ((auxFilter.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(auxFilter.getStadAmt()) != 0)))
                                .collect(Collectors.toList());
                    }

                    // PacRuleUtil.calculateSumAmount receives the surviving rows before they
                    // replace the original list, so the detail's totals reflect only the rows that
                    // remain.
                    PacRuleUtil.calculateSumAmount(detailRule, validAuxList);
                    detailRule.setAcitemList(validAuxList);

                }
                // The detail is kept even when filtering leaves its aux list empty, because its
                // own stadAmt or an aux row already passed isValidOutDetailStadAmt.
                validDetailList.add(detailRule);
            }

        }
        // An empty result here makes analyzeOutPrepare throw PAC_VOU_DETAIL_IS_EMPTY later in
        // generate.
        pacVouQO.setDetailList(validDetailList);

    }

    // A null rule counts as not OCC_DBL, so a detail without a matching rule uses the plain
    // stadAmt filter.
    private boolean isOccDblPacRule(GalPacRuleVO pacRule){
        if(pacRule == null){return Boolean.FALSE;}
        return  PacEnum.BalType.OCC_DBL.getCode().equals(pacRule.getBalType());
    }

    // Valid when the detail's own stadAmt is non-zero, or any actual rule or any aux row has a
    // non-zero stadAmt; null counts as zero. Example: a detail with stadAmt 0 and aux rows 0 and
    // -3 is valid because of the -3 row.
    private boolean isValidOutDetailStadAmt(PacPrepareRuleAuxVO detailRule) {
        if((detailRule.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(detailRule.getStadAmt()) !=0 )){
            return Boolean.TRUE;
        }
        // 这两个数组都为空
        if(CollectionUtils.isEmpty(detailRule.getActualRuleList()) && CollectionUtils.isEmpty(detailRule.getAcitemList())){
            return Boolean.FALSE;
        }
        // 实际转出明细 或 辅助 中 有一个金额不等于0 即为有效
        if(!CollectionUtils.isEmpty(detailRule.getActualRuleList())){
            Optional<PacPrepareRuleAuxVO> foundUnZero = detailRule.getActualRuleList()
                    .stream()
                    .filter(ar -> (ar.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(ar.getStadAmt())!=0))
                    .findFirst();
            if(foundUnZero.isPresent()){
                return Boolean.TRUE;
            }
        }
        if(!CollectionUtils.isEmpty(detailRule.getAcitemList())){
            Optional<PacPrepareRuleAuxVO> foundUnZero = detailRule.getAcitemList()
                    .stream()
                    .filter(aux -> (aux.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(aux.getStadAmt())!=0))
                    .findFirst();
            if(foundUnZero.isPresent()){
                return Boolean.TRUE;
            }
        }

        return Boolean.FALSE;
    }

    // Flattens a detail's actual rules in place. Each rule inherits the parent's inAco, loses its
    // zero-amount aux rows, and is kept if its own stadAmt is non-zero or any aux row survived. A
    // null or empty input gives a new empty list.
    private List<PacPrepareRuleAuxVO> transActualRuleList(PacPrepareRuleVO detailRule) {
        if(detailRule == null || CollectionUtils.isEmpty(detailRule.getActualRuleList())){return new ArrayList<>();}
        // 用来保存 有效数据
        List<PacPrepareRuleAuxVO> transList = new ArrayList<>();
        for(int idx =0,size = detailRule.getActualRuleList().size();idx<size;idx++){
            PacPrepareRuleAuxVO rule  = detailRule.getActualRuleList().get(idx);
            rule.setInAco(detailRule.getInAco());
            // 对明细的辅助结转金额进行过滤 则金额为0 的辅助不被展示.
            if(!CollectionUtils.isEmpty(rule.getAcitemList())){
                List<PacPrepareRuleAuxVO> validAuxList = rule.getAcitemList().stream()
                        .filter(aux -> (aux.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(aux.getStadAmt()) != 0))
                        .collect(Collectors.toList());
                PacRuleUtil.calculateSumAmount(rule, validAuxList);
                rule.setAcitemList(validAuxList);
            }
            if((rule.getStadAmt() != null) && (BigDecimal.ZERO.compareTo(rule.getStadAmt())!=0)){
                transList.add(rule);
            }else{
                if(!CollectionUtils.isEmpty(rule.getAcitemList())){
                    transList.add(rule);
                }
            }
        }
        return transList;
    }

    /**
     * 装配凭证
     * @param pacVouQO
     * @param rulePairList
     * @param ruleList
     * @return
     */
    private VoucherVO assembeVoucher(PacGeneratVoucherQO pacVouQO, List<PacPrepareRulePair> rulePairList,List<GalPacRuleVO>ruleList) {
        // 1 创建凭证头
        VoucherVO voucherHead = buildVoucherHead(pacVouQO);

        // With no pairs, the head is returned without this method setting any fac or bac details
        // on it.
        if(CollectionUtils.isEmpty(rulePairList)){
            return voucherHead;
        }
        // The account codes of both sides of every pair are queried in one call, and foundMadAco
        // then resolves each code from that list.
        List<String> paramAcoList = extractAcoListByRulePairList(rulePairList);

        List<MadAco> acoList = selectAcoList(pacVouQO,paramAcoList);
        List<VoucherDetailVO> fac = new ArrayList<>();
        List<VoucherDetailVO> bac = new ArrayList<>();
        // The agency item list is fetched once and shared by every out detail; isValidVoucherAux
        // uses it to find required items.
        List<MadAcItemVO> madAcItemByAgy = iMadAcitemService.getMadAcItemByAgy(pacVouQO.getFiscal(), pacVouQO.getAgyCode(), pacVouQO.getMofDivCode(), pacVouQO.getTenantId());
        for(int idx = 0, size = rulePairList.size(); idx < size; idx++){
            PacPrepareRulePair pacPrepareRulePair = rulePairList.get(idx);
            // A missing in account aborts the whole voucher with PAC_IN_ACO_IS_NOT_EXISTS. A
            // missing or non-leaf out account only skips that one pair.
            MadAco inAco = foundMadAco(pacPrepareRulePair.getInPrepareRule().getAcoCode(),acoList);
            if(ObjectUtils.isEmpty(inAco)){
                throw new PacBusinessException(
                        PacErrorCode.PAC_IN_ACO_IS_NOT_EXISTS,
                        String.format("转入科目[%s]在账套中不存在，请确认.",pacPrepareRulePair.getInPrepareRule().getAcoCode()));
            }
            MadAco outAco = foundMadAco(pacPrepareRulePair.getOutPrepareRule().getAcoCode(),acoList);
            // 转出科目不存在或不是末级科目时跳过
            if(!isValidGenerateDetail(outAco)){continue;}

            // 凭证的明细
            VoucherDetailVO outDetail = null;
            // 凭证的明细
            VoucherDetailVO  inDetail = null;

            // 通过 结转分录创建凭证明细
            {
                // The out detail must be built first, because the in detail takes its direction,
                // its fallback amount and often its aux rows from it.
                outDetail = createOutVouDetail(voucherHead, pacPrepareRulePair.getOutPrepareRule(), outAco,madAcItemByAgy,ruleList);
                inDetail =  createInVouDetail(voucherHead, pacPrepareRulePair.getInPrepareRule(), inAco,outDetail);
            }
            // 按财务会计 预算会计 分开
            if(isFacDetail(outDetail)){
                // Both lines of a pair go into the list chosen by the out detail's accounting
                // system, even if the in account belongs to the other one.
                fac.add(outDetail);
                fac.add(inDetail);
            }else{
                bac.add(outDetail);
                bac.add(inDetail);
            }
        }
        // 合并 fac bac
        fac =  mergeDetails(fac,acoList);
        bac =  mergeDetails(bac,acoList);

        sortDetails(fac);
        sortDetails(bac);
        voucherHead.setFac(fac);
        voucherHead.setBac(bac);
        return voucherHead;
    }

    /**
     * 构建凭证抬头
     * @param pacVouQO
     * @return
     */
    private VoucherVO buildVoucherHead(PacGeneratVoucherQO pacVouQO) {
        VoucherVO voucherHead = null;
        //1  创建凭证抬头对象
        if(ObjectUtils.isEmpty(pacVouQO.getVoucherPrepare())){
            // Without a template, the head is created from the request's own field map; with a
            // template, VoucherFactory.cloneNewVou builds a new voucher from it.
            voucherHead = VoucherVO.create(VoucherVO.class,pacVouQO.map());
        }else{
            voucherHead = VoucherFactory.getInstance().cloneNewVou(pacVouQO.getVoucherPrepare());
        }
        // 结转摘要
        if(!ObjectUtils.isEmpty(pacVouQO.getVouSummary())){
            // The request's summary, voucher type code, type name and kind override the template's
            // values only when they are non-empty.
            voucherHead.setVouSummary(pacVouQO.getVouSummary());
        }
        if(!ObjectUtils.isEmpty(pacVouQO.getVouTypeCode())){
            voucherHead.setVouTypeCode(pacVouQO.getVouTypeCode());
        }
        if(!ObjectUtils.isEmpty(pacVouQO.getVouTypeName())){
            voucherHead.setVouTypeName(pacVouQO.getVouTypeName());
        }
        if(!ObjectUtils.isEmpty(pacVouQO.getVouKind())){
            voucherHead.setVouKind(pacVouQO.getVouKind());
        }

        // 会计年度
        voucherHead.setFiscal(pacVouQO.getFiscal());
        // 机构代码
        voucherHead.setAgyCode(pacVouQO.getAgyCode());
        // 财政
        voucherHead.setMofDivCode(pacVouQO.getMofDivCode());
        // 租户标识
        voucherHead.setTenantId(pacVouQO.getTenantId());
        // 机构名称
        voucherHead.setAgyName(pacVouQO.getAgyName());
        // 账套代码
        voucherHead.setAcbCode(pacVouQO.getAcbCode());
        // 账套名称
        voucherHead.setAcbName(pacVouQO.getAcbName());
        // 会计期间
        voucherHead.setPerd(pacVouQO.getPerd());

        // The voucher date is derived only when period and fiscal year are set and no date is
        // present. Example: period 3 is formatted as "03" and passed with the fiscal year to
        // DateUtil.getLastDayOfMonth.
        if(!ObjectUtils.isEmpty(voucherHead.getPerd()) &&
                !ObjectUtils.isEmpty(voucherHead.getFiscal()) &&
                ObjectUtils.isEmpty(voucherHead.getVouDate())){
            //通过 会计年度，期间 拼出 制单日期
            String vouDate = DateUtil.getLastDayOfMonth(voucherHead.getFiscal().toString(),String.format("%02d",voucherHead.getPerd()));
            voucherHead.setVouDate(vouDate);
        }
        // 4: 凭证日期是否空 为空 设置成当前日期
        if(ObjectUtils.isEmpty(voucherHead.getVouDate())){
            // If no date could be derived, the current date is used; an empty period is then
            // filled with that date's month.
            voucherHead.setVouDate(GalVO.getCurrentDate());
        }
        // 5: 期间是否空 制单期间为空,设置成凭证日期的月份
        if(ObjectUtils.isEmpty(voucherHead.getPerd())){
            // 得到 制单期间
            voucherHead.setPerd(Integer.valueOf(DateUtil.getMonth(voucherHead.getVouDate())));
        }

        // Whatever the template held, the generated voucher starts with no attachments, in the
        // FREE status and with the request's user as creator and inputor.
        voucherHead.setAttachCnt(0);
        // 未经审核
        voucherHead.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        // 结转 业务模块默认就是结转方案编号
        voucherHead.setBussModule(ObjectUtils.isEmpty(voucherHead.getBussModule())?
                pacVouQO.getPacTypeCode():voucherHead.getBussModule());
        // The source code falls back to the PEBIZ code only when the template did not carry one,
        // and the business module falls back the same way to the pac type code.
        String vouSource = ObjectUtils.isEmpty(voucherHead.getVouSrcCode())?
                VoucherEnum.VouSource.PEBIZ.getCode():voucherHead.getVouSrcCode();
        voucherHead.setVouSrcCode(vouSource);
        voucherHead.setCreator(pacVouQO.getUserCode());
        voucherHead.setCreatorName(pacVouQO.getUserName());

        voucherHead.setInputor(pacVouQO.getUserCode());
        voucherHead.setInputorName(pacVouQO.getUserName());
        // The input date is always the current date, even when the voucher date was derived from
        // the period.
        voucherHead.setInputDate(GalVO.getCurrentDate());

        // 是否强制断账
        voucherHead.setIsForceUnPairAc(1);

        // 注意 自动结转凭证 :当前凭证字是否自动编号这个字段 不能填充为1.
        voucherHead.setIsFillFreeVouNo(0);

        // 财务主管名称 取自模板凭证
        if(!ObjectUtils.isEmpty(pacVouQO.getVoucherPrepare())){
            // The finance chief name can come only from a template; a head built from the request
            // map keeps whatever the map provided.
            voucherHead.setFinChfName(pacVouQO.getVoucherPrepare().getFinChfName());
        }
        // The error flag is reset to "0" on every generated head, including one cloned from a
        // template.
        voucherHead.setErrFlag("0");

        return voucherHead;
    }

    /**
     * 对明细进行排序  规则 借方在前  贷方在后 ，同方向的按科目代码升序
     * 特殊规则 同时存在要素4和要素5的明细时，将最后一条3开头科目的借方明细移到其后第一条3开头科目的贷方明细之后
     * @param details
     */
    private void sortDetails(List<VoucherDetailVO> details){
        // The comparator puts the higher drCr first, so debits (1) come before credits (-1);
        // within one direction it orders by account code ascending.
        if(CollectionUtils.isEmpty(details)){return;}
        Comparator<VoucherDetailVO> comparator = (d1, d2) -> {
            if(d1.getDrCr() == d2.getDrCr()){
                return d1.getAcoCode().compareTo(d2.getAcoCode());
            }

            return Integer.compare(d2.getDrCr(),d1.getDrCr());
        };
        details.sort(comparator);
        // 拿到所有明细的要素代码
        List<String> aceCodes = details.stream().map(u -> u.getAceCode()).collect(Collectors.toList());
        // The reorder applies only when the list contains both element code "4" and element code
        // "5".
        boolean isIncome = aceCodes.contains("4") && aceCodes.contains("5");
        if(isIncome){
            // 寻找 3开头科目的借方
            int drSurPlusIdx = -1;
            // Records the last debit whose account starts with "3", then moves it just after the
            // first such credit found later. Example: [3001 Dr, 5001 Dr, 3001 Cr, 4001 Cr] becomes
            // [5001 Dr, 3001 Cr, 3001 Dr, 4001 Cr]. Inserting before removing works because the
            // saved index is always smaller; break limits this to one move.
            for (int idx = 0, size = details.size(); idx < size; idx++) {
                VoucherDetailVO detail =  details.get(idx);
                if(detail.getAcoCode() == null || detail.getDrCr() == null){continue;}
                if(detail.getAcoCode().startsWith("3") && PLUS == detail.getDrCr()){
                    drSurPlusIdx = idx;
                }
                if(detail.getAcoCode().startsWith("3") && MINUS == detail.getDrCr() && drSurPlusIdx > -1){
                    details.add(idx+1,details.get(drSurPlusIdx));
                    details.remove(drSurPlusIdx);
                    break;
                }
            }
        }
    }

    /**
     * 合并详情
     * 先分借方 贷方 再分别合并
     *
     * @param details
     * @return
     */
    private List<VoucherDetailVO> mergeDetails(List<VoucherDetailVO> details, List<MadAco> acoList) {
        // An empty input gives a new empty list. Merging by account and summary is always on here.
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }
        boolean isMergeAco  = true;
        boolean isMergeSummary  = true;
        boolean isMergeAux = false;
        List<VoucherDetailVO> newDetails = new ArrayList<>();
        // Debits are merged first and then credits, so the same account on both sides stays two
        // lines. A detail whose drCr is neither 1 nor -1 is left out of the result.
        newDetails.addAll(mergeSingleDetails(getSingleDirDetails(details, 1), acoList,isMergeAco,isMergeSummary,isMergeAux));
        newDetails.addAll(mergeSingleDetails(getSingleDirDetails(details, -1), acoList,isMergeAco,isMergeSummary,isMergeAux));
        return newDetails;
    }

    /**
     * 获取单方详情
     *
     * @param details
     * @param dir
     * @return
     */
    private List<VoucherDetailVO> getSingleDirDetails(List<VoucherDetailVO> details, int dir) {
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }

        // Uses drCr.intValue(), so every detail reaching this filter needs a non-null direction.
        return details.stream()
                .filter(detail -> detail.getDrCr().intValue() == dir)
                .collect(Collectors.toList());
    }

    /**
     * 合并单方凭证 明细
     * 1 按科目分组,合并
     *
     * @param details
     * @return
     */
    private List<VoucherDetailVO> mergeSingleDetails(List<VoucherDetailVO> details, List<MadAco> acoList,
                                                     boolean isMergeAco,boolean isMergeSummary,boolean isMergeAux) {
        if (CollectionUtils.isEmpty(details)) {
            return new ArrayList<>();
        }
        List<VoucherDetailVO> newDetails = new ArrayList<>();
        if(isMergeAco) {
            // Groups one direction's details by account code. A group whose signed amounts cancel
            // is kept line by line; any other group is merged by summary.
            Map<String, List<VoucherDetailVO>> groupByAcoMap = details.stream().collect(Collectors.groupingBy(VoucherDetailDO::getAcoCode));
            Set<Map.Entry<String, List<VoucherDetailVO>>> acoSet = groupByAcoMap.entrySet();
            Iterator<Map.Entry<String, List<VoucherDetailVO>>> acoIterator = acoSet.iterator();
            while (acoIterator.hasNext()) {
                Map.Entry<String, List<VoucherDetailVO>> next = acoIterator.next();
                List<VoucherDetailVO> acoDetails = next.getValue();
                // Example: details of 100 and -100 on one account net to zero, so both stay as
                // separate lines instead of collapsing into a single zero line.
                if(!isSumAmtZero(acoDetails)){
                    newDetails.addAll(mergeSummarySameAcoDetails(acoDetails,foundMadAco(next.getKey(),acoList),isMergeSummary,isMergeAux));
                }else{
                    // 创建不合并的明细
                    newDetails.addAll(createUnMergeDetails(acoDetails,acoList,isMergeAux));
                }
            }
        }else{
            newDetails = createUnMergeDetails(details,acoList,isMergeAux);
        }
        return newDetails;
    }

    /**
     * 创建不合并的明细
     * @param acoDetails
     * @param acoList
     * @param isMergeAux
     * @return
     */
    private  List<VoucherDetailVO> createUnMergeDetails(List<VoucherDetailVO> acoDetails,List<MadAco> acoList,boolean isMergeAux){
        // Returns a new list holding the same detail objects, so any aux merge below changes the
        // callers' details.
        List<VoucherDetailVO> details = new ArrayList<>();
        details.addAll(acoDetails);
        if(isMergeAux){
            details.forEach(detail -> {
                MadAco madAco = foundMadAco(detail.getAcoCode(),acoList);
                List<VoucherAuxVO> auxList = mergeAuxes(detail,madAco);
                detail.setAuxses(auxList);
            });
        }
        return  details;
    }

    // Signs each amount by its direction before summing; an empty list counts as zero.
    private boolean isSumAmtZero(List<VoucherDetailVO> details){
        if(CollectionUtils.isEmpty(details)){return true;}
        BigDecimal sumAmt = details.stream()
                .map(voucherDetailVO -> voucherDetailVO.getStadAmt().multiply(new BigDecimal(voucherDetailVO.getDrCr())))
                .reduce(BigDecimal.ZERO,BigDecimal::add);
        return  sumAmt.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * 合并科目相同 摘要相同的 凭证
     * @param acoDetails
     * @return
     */
    private List<VoucherDetailVO> mergeSummarySameAcoDetails(List<VoucherDetailVO> acoDetails,MadAco madAco,boolean isMergeSummary,boolean isMergeAux) {
        if (CollectionUtils.isEmpty(acoDetails)) {
            return new ArrayList<>();
        }

        List<VoucherDetailVO> newDetails = new ArrayList<>();
        if(isMergeSummary){
            // 按摘要进行分组
            Map<String, List<VoucherDetailVO>> groupBySummaryMap = acoDetails.stream().collect(Collectors.groupingBy(detail -> ObjectUtils.isEmpty(detail.getDetailSummary()) ? "" : detail.getDetailSummary() ));
            Set<Map.Entry<String, List<VoucherDetailVO>>> summarySet = groupBySummaryMap.entrySet();
            summarySet.forEach(entry -> {
                List<VoucherDetailVO> summaryDetails = entry.getValue();

                // 收集各明细的辅助
                List<VoucherAuxVO> auxList = new ArrayList<>();
                if(!CollectionUtils.isEmpty(summaryDetails)){
                    for(VoucherDetailVO detail : summaryDetails){
                        if(!CollectionUtils.isEmpty(detail.getAuxses())){
                            auxList.addAll(detail.getAuxses());
                        }
                    }
                }
                // 创建新的明细
                BigDecimal sumStadAmt = summaryDetails.stream().map(VoucherDetailDO::getStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                // The first detail in the group is deep-cloned as the merged line, given the
                // summed amount and every aux row of the group. Example: two lines of 100 and 50
                // with one account and summary become one line of 150.
                VoucherDetailVO newDetail = (VoucherDetailVO) summaryDetails.get(0).deepClone();
                newDetail.setStadAmt(sumStadAmt);
                newDetail.setAuxses(auxList);
                newDetails.add(newDetail);
            });
        }else{
            newDetails.addAll(acoDetails);
        }

        // 合并辅助
        isMergeAux = true;
        if(isMergeAux){
            newDetails.forEach(detail -> {
                List<VoucherAuxVO> auxList = mergeAuxes(detail,madAco);
                // 对辅助金额进行汇总
                detail.setAuxses(auxList);
            });
        }

        return newDetails;

    }

    /**
     * 合并辅助
     * 按照所有辅助核算项进行分组  空值或*按字段名分组
     * 外币需要将 原币金额合计
     *
     * @return
     */
    private List<VoucherAuxVO> mergeAuxes(VoucherDetailVO detail,MadAco madAco) {
        // A detail without aux rows gets a new empty aux list.
        if (CollectionUtils.isEmpty(detail.getAuxses())) {
            return new ArrayList<>();
        }
        List<VoucherAuxVO> newAuxList = new ArrayList<>();
        // The grouping fields come from the account when it has item types; otherwise from the
        // first aux row's non-empty fields, applied to every row.
        List<String> auxFields = createAuxGroupFields(detail.getAuxses().get(0),madAco,true);

        Map<String, List<VoucherAuxVO>> groupByAuxList = detail.getAuxses().stream().collect(Collectors.groupingBy(aux -> fetchAuxGroupKey(aux, auxFields)));

        // Copying into a TreeMap orders the merged aux rows by their group key.
        Map<String, List<VoucherAuxVO>> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(groupByAuxList);

        Set<Map.Entry<String, List<VoucherAuxVO>>> auxKeySet = sortMap.entrySet();
        auxKeySet.stream().forEach(entry -> {
            List<VoucherAuxVO> auxKeyList = entry.getValue();
            BigDecimal sumStadAmt = CollectionUtils.isEmpty(auxKeyList) ? BigDecimal.ZERO : auxKeyList.stream()
                    .filter(aux -> (aux != null) && (aux.getStadAmt() != null))
                    .map(VoucherAuxDO::getStadAmt)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // A group netting to zero is kept as its original rows. Example: rows of 30 and -30
            // with the same key stay two rows.
            if(sumStadAmt.compareTo(BigDecimal.ZERO) == 0){
                newAuxList.addAll(auxKeyList);
            }else{
                BigDecimal sumCurAmt = CollectionUtils.isEmpty(auxKeyList) ? BigDecimal.ZERO : auxKeyList.stream()
                        .filter(aux -> (aux != null) && (aux.getCurAmt() != null))
                        .map(VoucherAuxDO::getCurAmt)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                // Any other group becomes a deep clone of its first row carrying the summed
                // stadAmt and curAmt; nulls are skipped in both sums.
                VoucherAuxVO groupedAux = (VoucherAuxVO) auxKeyList.get(0).deepClone();
                groupedAux.setStadAmt(sumStadAmt);
                groupedAux.setCurAmt(sumCurAmt);
                newAuxList.add(groupedAux);
            }
        });
        return newAuxList;

    }

    // Builds the field list, starting with curCode when requested. If the account has item types,
    // each type code goes through StringUtil.strTransHump and gets "Code" appended, and the sample
    // aux row is not consulted.
    private List<String> createAuxGroupFields(VoucherAuxVO voucherAuxVO,MadAco madAco,boolean isGroupCurCode){
        List<String> auxFields= new ArrayList<>();
        if(isGroupCurCode){
            auxFields.add(GROUP_CUR_CODE);
        }

        // 直接根据科目辅助核算类
        if(madAco != null && !CollectionUtils.isEmpty(madAco.getAcoAcitems())){
            List<String> acoAcitems = madAco.getAcoAcitems().stream().map(a -> String.format("%s%s",StringUtil.strTransHump(a.getAcitemTypeCode()),"Code")).collect(Collectors.toList());
            auxFields.addAll(acoAcitems);
            return auxFields;
        }

        // 根据 辅助中辅助核算项
        List<Map<String, Object>> nonEmptyAuxList = voucherAuxVO.getNonEmptyAuxList();
        if(!CollectionUtils.isEmpty(nonEmptyAuxList)){
            for(int idx = 0,size = nonEmptyAuxList.size();idx < size;idx++){
                Map map =nonEmptyAuxList.get(idx);
                if(map == null || ObjectUtils.isEmpty(map.get("fieldName"))){continue;}
                String field = map.get("fieldName").toString();
                auxFields.add(field);
            }
        }
        return auxFields;
    }

    // Joins the row's value for each field in list order. A blank or "*" value is replaced by the
    // field name itself, so all rows left blank for a field share that part of the key. A null row
    // or an empty field list gives a null key.
    private String fetchAuxGroupKey(VoucherAuxVO aux, List<String> fieldNames) {
        if (ObjectUtils.isEmpty(aux) || CollectionUtils.isEmpty(fieldNames)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        fieldNames.stream().forEach(field -> {
            // The default argument is an empty string, which the blank test below treats the same
            // as a missing value.
            String val = aux.getValue(field,new String());
            if(val == null || val.length() <= 0 || "*".equals(val)){
                sb.append(field);
            }else{
                sb.append(val);
            }
        });
        return sb.toString();
    }

    /**
     * 创建转入凭证明细
     * 1 借贷方向
     * 2 明细按照辅助设置
     * 3 转入科目有辅助核算项或核算外币时 创建辅助
     * @param voucherHead
     * @param inPrepareRule
     * @param inAco
     * @return
     */
    private VoucherDetailVO  createInVouDetail(VoucherVO voucherHead, PacPrepareRuleVO inPrepareRule, MadAco inAco,VoucherDetailVO outDetail) {
        // The in account's code, names, element and accounting system are copied when the account
        // is present; the summary is always the head's, since the new detail has none.
        VoucherDetailVO detail = new VoucherDetailVO();
        if(!ObjectUtils.isEmpty(inAco)){
            detail.setAcoCode(inAco.getMadCode());
            detail.setAcoName(inAco.getMadName());
            detail.setAceCode(inAco.getAceCode());
            detail.setAceName(inAco.getAceName());
            detail.setAcaCode(inAco.getAcaCode());
        }
        detail.setDetailSummary(ObjectUtils.isEmpty(detail.getDetailSummary())?voucherHead.getVouSummary():detail.getDetailSummary());
        // 转入科目余额方向 与 转出明细方向相同时 取反
        int intAcoBal = getAcoAccBal(inAco);
        // Keeps the in line opposite to the out line. Example: an in account with balance
        // direction 1 facing an out credit (-1) stays 1. Facing an out debit (1), it flips to -1.
        if (outDetail.getDrCr() == intAcoBal) {
            intAcoBal = intAcoBal * -1;
        }
        detail.setDrCr(intAcoBal);
        // 转入分录金额为空或为0时 取转出明细金额
        if (ObjectUtils.isEmpty(inPrepareRule.getStadAmt()) || BigDecimal.ZERO.compareTo(inPrepareRule.getStadAmt()) == 0) {
            detail.setStadAmt(outDetail.getStadAmt());
        } else {
            detail.setStadAmt(inPrepareRule.getStadAmt());
        }

        // Aux rows are built only for an in account with item types or a foreign-currency flag of
        // 1. The caller has already rejected a null in account.
        if ((!CollectionUtils.isEmpty(inAco.getAcoAcitems())) ||
                (inAco.getIsFcurr() != null && 1 == inAco.getIsFcurr())) {
            List<VoucherAuxVO> auxList = createInVouAuxList(inPrepareRule, inAco, outDetail);
            detail.setAuxses(auxList);
        }
        return detail;
    }

    /**
     * 创建转入明细的辅助数组
     * 1 存在 转出分录为非辅助 需要创建一条转入辅助
     * 2 否则按转出明细的辅助创建
     * @param inPrepareRule
     * @param inAco
     * @param outDetail
     * @return
     */
    private List<VoucherAuxVO> createInVouAuxList(PacPrepareRuleVO inPrepareRule, MadAco inAco, VoucherDetailVO outDetail) {

        // An account with no item types and a foreign-currency flag of exactly 0 needs no aux
        // rows.
        if(CollectionUtils.isEmpty(inAco.getAcoAcitems()) && !ObjectUtils.isEmpty(inAco.getIsFcurr())&&  0 == inAco.getIsFcurr()){
            return new ArrayList<>();
        }
        List<VoucherAuxVO> inauxList = new ArrayList<>();
        // 拿到结转分录中的辅助核算项
        List<Map<String, String>> inAcitemTypeList = inPrepareRule.getAcitemTypeList();
        // 得到 结转分录中转入辅助
        List<PacPrepareRuleAuxVO> inAcitemList = inPrepareRule.getAcitemList();
        // 1 转出明细为非辅助
        if (isOutNonAcitem(outDetail)) {
            // With no out aux rows to copy from, an AUTO value cannot be resolved, so any AUTO
            // item type aborts with the type codes joined by commas.
            List<Map<String, String>> autoAcitemTypes = foundAutoAcitemTypes(inAcitemTypeList);
            if (!CollectionUtils.isEmpty(autoAcitemTypes)) {
                String codes = autoAcitemTypes.stream().map(m -> (m.get("code"))).collect(Collectors.joining(","));
                throw new PacBusinessException(
                        PacErrorCode.PAC_VOU_AUX_INFO_IS_NOT_AVALIABLE,
                        String.format("转出科目 %s[%s] 的转入辅助核算 %s 信息设置不完整，请补充完整", outDetail.getAcoCode(), outDetail.getAcoName(), codes));
            }
            VoucherAuxVO aux = new VoucherAuxVO();
            // With no in aux rows on the rule, a single aux is built with the out amount. Each
            // type gets a lowercased code plus "Code" or "Name" field. Example: type code DEPT
            // sets deptCode, and deptName when a name is present.
            if (CollectionUtils.isEmpty(inAcitemList)) {
                aux.setStadAmt(outDetail.getStadAmt());
                for (int idx = 0, size = inAcitemTypeList.size(); idx < size; idx++) {
                    Map<String, String> map = inAcitemTypeList.get(idx);
                    aux.setValue(map.get("code").toLowerCase().concat("Code"),  map.get("value"));
                    if (map.containsKey("name")) {
                        aux.setValue(map.get("code").toLowerCase().concat("Name"), map.get("name"));
                    }
                }
                inauxList.add(aux);
            }else{
                // A single aux object is filled across all rule aux rows and account item types,
                // so later non-empty values overwrite earlier ones. Exactly one aux is added,
                // carrying the out amount.
                for (PacPrepareRuleAuxVO pacPrepareRuleAuxVO : inAcitemList) {
                    List<MadAcoAcitemVO> acoAcitems = inAco.getAcoAcitems();
                    for (MadAcoAcitemVO acoAcitem : acoAcitems) {
                        // 辅助核算项的类型，如BUDGET---->budgetCode,BUDGET--->budgetName
                        String codeField = getAuxCodeField(acoAcitem.getAcitemTypeCode());
                        String nameField = getAuxNameField(acoAcitem.getAcitemTypeCode());
                        String value = pacPrepareRuleAuxVO.getValue(codeField,new String());
                        if(!StringUtil.isEmpty(value)) { aux.setValue(codeField,value);}
                        value = pacPrepareRuleAuxVO.getValue(nameField,new String());
                        if(!StringUtil.isEmpty(value)) { aux.setValue(nameField,value);}
                        aux.setStadAmt(outDetail.getStadAmt());
                    }
                }
                inauxList.add(aux);
            }
            return inauxList;
        } else {
            // When the out line has aux rows, the in aux rows are built from them.
            inauxList = createInVouAuxListByAutoOut(inAco,outDetail,inAcitemTypeList,inAcitemList);
            return inauxList;
        }
    }

    private List<VoucherAuxVO> createInVouAuxListByAutoOut(MadAco inAco, VoucherDetailVO outDetail,
                                                           List<Map<String, String>> inAcitemTypeList,
                                                           List<PacPrepareRuleAuxVO> inAcitemList){
        List<VoucherAuxVO> inauxList = new ArrayList<>();
        // Explicit in aux rows on the rule take precedence over copying the out detail's aux rows.
        if (!CollectionUtils.isEmpty(inAcitemList)) {
            pacTransAuxList(inAco, outDetail, inAcitemList, inauxList);
        } else {
            // 转入科目上的辅助核算项类型
            List<String> inauxFields = new ArrayList<>();
            // The grouping fields are the account's item type codes exactly as stored, plus
            // curCode when the account tracks foreign currency.
            if (!CollectionUtils.isEmpty(inAco.getAcoAcitems())) {
                inauxFields = inAco.getAcoAcitems()
                        .stream()
                        .map(acoAcitem -> acoAcitem.getAcitemTypeCode())
                        .collect(Collectors.toList());
            }
            //如果转入科目是否核算外币为是，按币种进行合并
            if (!ObjectUtils.isEmpty(inAco.getIsFcurr()) && 1 == inAco.getIsFcurr()) {
                inauxFields.add(GROUP_CUR_CODE);
            }
            List<String> inauxFieldList = new ArrayList<>(inauxFields);
            List<VoucherAuxVO> auxses = outDetail.getAuxses();
            List<VoucherAuxVO> auxseList = new ArrayList<>();
            //过滤掉不属于转入明细的辅助核算项
            if(!CollectionUtils.isEmpty(inauxFieldList) && !CollectionUtils.isEmpty(auxses)) {
                for (VoucherAuxVO auxse : auxses) {
                    VoucherAuxVO aux = (VoucherAuxVO)auxse.deepClone();
                    aux.setUnvalidAuxEmpty(inauxFieldList);
                    auxseList.add(aux);
                }
            }
            // 根据结转分录的设置的转入辅助核算项编码 赋值给辅助对应字段
            // 如果code 是 dept ，value ----> deptCode,name ----> deptName
            List<InnerAcitemTypeData> nonAutoAcitemTypes = inAcitemTypeList
                    .stream()
                    .filter(type -> ((!ObjectUtils.isEmpty(type.get("value"))) && (!"AUTO".equals(type.get("value").toString()))))
                    .map(type -> new InnerAcitemTypeData(StringUtil.nvl((String)type.get("code"),""),StringUtil.nvl((String)type.get("value"),""),StringUtil.nvl((String)type.get("name"),"")))
                    .collect(Collectors.toList());

            // Fixed (non-AUTO) values from the rule overwrite the code and name on every copied
            // row; AUTO types keep the value copied from the out row. Example: type DEPT with
            // value D1 sets deptCode to D1 on all rows.
            if(!CollectionUtils.isEmpty(nonAutoAcitemTypes)){
                auxseList.stream().forEach(aux -> {
                    nonAutoAcitemTypes.stream().forEach(acitemType -> {
                        aux.setValue(acitemType.acitemType.toLowerCase() + "Code",acitemType.acitemDataCode);
                        aux.setValue(acitemType.acitemType.toLowerCase() + "Name",acitemType.acitemDataName);
                    });
                });
            }

            // Rows are grouped by key, but each row in a group is cloned and added on its own with
            // no summing, so there is one in aux per out aux, in the map's iteration order.
            Map<String, List<VoucherAuxVO>> groupByAuxList =
                    auxseList.stream().collect(Collectors.groupingBy(aux -> fetchAuxGroupKey(aux, inauxFieldList)));
            Set<Map.Entry<String, List<VoucherAuxVO>>> auxKeySet = groupByAuxList.entrySet();
            auxKeySet.forEach(entry -> {
                List<VoucherAuxVO> groupedAuxs = new ArrayList<>();
                List<VoucherAuxVO> auxKeyList = entry.getValue();
                auxKeyList.stream().forEach(aux -> {
                    // Null amounts are set to zero on the working copy before it is cloned, so
                    // every in aux carries a numeric stadAmt.
                    if(ObjectUtils.isEmpty(aux.getStadAmt())){
                        aux.setStadAmt(BigDecimal.ZERO);
                    }
                    if(ObjectUtils.isEmpty(aux.getCurAmt())){
                        aux.setCurAmt(BigDecimal.ZERO);
                    }
                    VoucherAuxVO groupedAux = (VoucherAuxVO)aux.deepClone();
                    groupedAux.setStadAmt(aux.getStadAmt());
                    //如果转入科目是否核算外币为是，按币种进行合并
                    if(inAco.getIsFcurr() != null && 1 == inAco.getIsFcurr()){
                        // The exchange rate is stadAmt divided by curAmt, rounded half-up to 4
                        // places, and null when curAmt is zero. Example: 700 / 100 gives 7.0000.
                        groupedAux.setCurAmt(aux.getCurAmt());
                        groupedAux.setFxRate(((groupedAux.getCurAmt() != null) && BigDecimal.ZERO.compareTo(groupedAux.getCurAmt()) != 0) ?groupedAux.getStadAmt().divide(groupedAux.getCurAmt(),4,BigDecimal.ROUND_HALF_UP):null);
                    }else{
                        //转入科目不核算外币时 币种设为人民币，原币金额不填
                        groupedAux.setCurCode("RMB");
                        // For an account without foreign currency, the currency is forced to the
                        // literal RMB code and name and curAmt is cleared, whatever the out row
                        // held.
                        groupedAux.setCurName("人民币");
                        groupedAux.setCurAmt(null);
                    }
                    groupedAuxs.add(groupedAux);
                });
                inauxList.addAll(groupedAuxs);
            });
        }
        return  inauxList;
    }

    // Builds one in aux for each rule aux row paired with each out aux row, so 2 rule rows and 3
    // out rows give 6 aux. For every in-account item type, a non-empty value on the rule row wins;
    // otherwise the value at the same index on the out row is used.
    private void pacTransAuxList(MadAco inAco, VoucherDetailVO outDetail, List<PacPrepareRuleAuxVO> acitemList, List<VoucherAuxVO> inauxList) {
        for (PacPrepareRuleAuxVO pacPrepareRuleAuxVO : acitemList) {
            List<MadAcoAcitemVO> acoAcitems = inAco.getAcoAcitems();
            int auxCount = outDetail.getAuxses().size();
            for(int i = 0;i<auxCount;i++){
                VoucherAuxVO auxVO = new VoucherAuxVO();
                for (MadAcoAcitemVO acoAcitem : acoAcitems) {
                    String codeField = getAuxCodeField(acoAcitem.getAcitemTypeCode());
                    String nameField = getAuxNameField(acoAcitem.getAcitemTypeCode());
                    String value = pacPrepareRuleAuxVO.getValue(codeField,new String());
                    if (StringUtil.isEmpty(value)) {
                        value = outDetail.getAuxses().get(i).getValue(codeField, new String());
                    }

                    if(!StringUtil.isEmpty(value)) {
                        auxVO.setValue(codeField,value);
                    }
                    value = pacPrepareRuleAuxVO.getValue(nameField,new String());
                    if (ObjectUtils.isEmpty(value)) {
                        value = outDetail.getAuxses().get(i).getValue(nameField, new String());
                    }
                    if(!StringUtil.isEmpty(value)) {
                        auxVO.setValue(nameField,value);
                    }
                    // The amount is set inside the item-type loop. A rule row's own stadAmt wins;
                    // otherwise the matching out row's amount is used.
                    if (ObjectUtils.isEmpty(pacPrepareRuleAuxVO.getStadAmt())) {
                        auxVO.setStadAmt(outDetail.getAuxses().get(i).getStadAmt());
                    } else {
                        auxVO.setStadAmt(pacPrepareRuleAuxVO.getStadAmt());
                    }
                }
                inauxList.add(auxVO);
            }
        }
    }

    // An out line with a null or empty aux list is treated as having no accounting items.
    private boolean isOutNonAcitem(VoucherDetailVO outDetail) {
        return CollectionUtils.isEmpty(outDetail.getAuxses()) ;
    }

    /**
     * 判断是否自动计算 此字段从 VALUE 字段判断 为 AUTO 时候  会自动计算
     * @param acitemTypeList
     * @return
     */
    private List<Map<String, String>> foundAutoAcitemTypes(List<Map<String, String>> acitemTypeList) {

        // Returns null rather than an empty list when nothing is marked AUTO; the caller tests the
        // result with CollectionUtils.isEmpty.
        if (CollectionUtils.isEmpty(acitemTypeList)) {
            return  null;
        }
        Predicate<Map<String, String>> predicate = type -> ((!ObjectUtils.isEmpty(type.get("value"))) && ("AUTO".equals(type.get("value"))));
        Optional<Map<String, String>> found = acitemTypeList.stream()
                .filter(predicate)
                .findFirst();
        if (!found.isPresent()) {
            return null;
        }
        List<Map<String, String>> autoAcitemTypes = acitemTypeList
                .stream()
                .filter(predicate)
                .collect(Collectors.toList());
        if(CollectionUtils.isEmpty(autoAcitemTypes)){return  null;}
        return autoAcitemTypes;
    }

    // Example: BUDGET with suffix "Code" gives budgetCode. An empty result is returned only when
    // both arguments are empty.
    private String getAuxField(String acitemTypeCode, String subField) {
        if(ObjectUtils.isEmpty(acitemTypeCode) && ObjectUtils.isEmpty(subField)){return "";}
        return String.format("%s%s",acitemTypeCode.toLowerCase(),subField);
    }

    private String getAuxCodeField(String acitemTypeCode) {
        return getAuxField(acitemTypeCode,"Code");
    }

    private String getAuxNameField(String acitemTypeCode) {
        return getAuxField(acitemTypeCode,"Name");
    }

    /**
     * 创建输出项明细
     * 1 借贷方向取值, 转出分录已指定方向则取转出分录, 否则取科目余额方向
     * 2 辅助是根据科目上的 辅助核算项判断的
     * 3 有效辅助汇总金额与明细金额不一致时 抛出异常，提示存在辅助核算信息全部为空的辅助分录
     * @param voucherHead
     * @param outPrepareRule
     * @param outAco
     * @param madAcItemByAgy
     * @return
     */
    private VoucherDetailVO createOutVouDetail(VoucherVO voucherHead, PacPrepareRuleVO outPrepareRule, MadAco outAco, List<MadAcItemVO> madAcItemByAgy,List<GalPacRuleVO> ruleList) {
        // The direction comes from the rule's drCr when it is non-zero, otherwise from the
        // account's balance direction. createOutDrcr then negates it. Example: a debit-balance
        // account (1) gives a credit (-1) out line.
        VoucherDetailVO detail = new VoucherDetailVO();
        int acoBal = 0;

        // 转出分录上已有 drcr 时直接使用
        if(ObjectUtils.isEmpty(outPrepareRule.getDrCr()) || outPrepareRule.getDrCr() == 0){
            acoBal = getAcoAccBal(outAco);
        }else{
            acoBal = outPrepareRule.getDrCr();
        }
        detail.setDrCr(createOutDrcr(acoBal));
        // The account code comes from the rule, while names, element and accounting system come
        // from the resolved account.
        detail.setAcoCode(outPrepareRule.getAcoCode());
        detail.setAcoName(outAco.getMadName());
        detail.setAceCode(outAco.getAceCode());
        detail.setAceName(outAco.getAceName());
        detail.setAcaCode(outAco.getAcaCode());
        detail.setDetailSummary(ObjectUtils.isEmpty(detail.getDetailSummary())?voucherHead.getVouSummary():detail.getDetailSummary());
        List<VoucherAuxVO> auxList = new ArrayList<>();
        List<PacPrepareRuleAuxVO> acitemList = outPrepareRule.getAcitemList();
        if(!CollectionUtils.isEmpty(acitemList)){
            // 这个数组用来判断 是否存在 辅助核算项错误情况
            List<VoucherAuxVO> unValidAuxList = new ArrayList<>();
            // Each rule aux row is copied into a voucher aux. The exchange rate is stadAmt /
            // curAmt at 4 places, half-up, and null when curAmt is zero.
            for( int idx = 0,size = acitemList.size();idx<size;idx++){
                PacPrepareRuleAuxVO prepareAux = acitemList.get(idx);
                VoucherAuxVO aux = GalVO.create(VoucherAuxVO.class,prepareAux.map());
                aux.setCurCode(prepareAux.getCurCode());
                aux.setCurName(prepareAux.getCurName());
                aux.setStadAmt(prepareAux.getStadAmt());
                aux.setCurAmt(prepareAux.getCurAmt());
                aux.setFxRate(((aux.getCurAmt() != null) && BigDecimal.ZERO.compareTo(aux.getCurAmt()) != 0)?aux.getStadAmt().divide(aux.getCurAmt(),4,BigDecimal.ROUND_HALF_UP):null);
                // Rows passing isValidVoucherAux are stripped of their other fields and kept;
                // failing rows are only collected for the error message.
                if(isValidVoucherAux(aux,outAco,madAcItemByAgy)){
                    aux.clearUnvalidAuxFields();
                    auxList.add(aux);
                }else{
                    unValidAuxList.add(aux);
                }
            }
            //辅助核算项与明细金额校验，校验是否存在全部辅助核算项都为空的辅助分录，输出辅助中存在时，汇总金额与明细金额必须相等
            BigDecimal auxSumAmt = auxList.stream()
                    .filter(aux -> (aux.getStadAmt() != null))
                    .map(VoucherAuxDO::getStadAmt)
                    .reduce(BigDecimal.ZERO,BigDecimal::add);
            // The rule amount must equal the sum of the kept rows. Example: a rule of 100 with
            // kept rows of 70 and a rejected row of 30 throws, reporting 1 row with amount 30.00.
            if(outPrepareRule.getStadAmt().compareTo(auxSumAmt) !=0){
                log.error("pac generate voucher, out detail aux fields is empty, but stadamt is not empty",unValidAuxList);
                List<String> amtList = unValidAuxList.stream().map(aux -> aux.getStadAmt().setScale(2,BigDecimal.ROUND_HALF_UP).toString()).collect(Collectors.toList());
                String unValidAmt = String.join(",",amtList);
                throw  new PacBusinessException(
                        PacErrorCode.PAC_OUT_AUX_IS_EMPTY_AUX_INFO,
                        String.format("转出科目:[%s]%s, 存在 %d 条辅助核算信息全部为空的辅助分录，金额分别为 %s." +
                                        "请在明细账中查询出此科目，寻找到存在问题的辅助分录，编辑正确后方可继续结转。",
                                outPrepareRule.getAcoCode(),outPrepareRule.getAcoName(),unValidAuxList.size(),unValidAmt));
            }
        }
        // 明细的金额计算
        BigDecimal stadAmt = outPrepareRule.getStadAmt() == null ? new BigDecimal("0"):outPrepareRule.getStadAmt();
        // The line amount is the rule's stadAmt, or 0 when null, not the aux sum. Reversal runs
        // last, so it flips both this amount and the aux rows built above.
        detail.setStadAmt(stadAmt);
        detail.setAuxses(auxList);

        //处理负数金额冲减逻辑
        reverseNegativeDetail(detail,ruleList);

        return detail;
    }

    // Flips the finished out detail only when isShouldReverseNegative finds the account's rule
    // allows it.
    private void reverseNegativeDetail(VoucherDetailVO detail, List<GalPacRuleVO> ruleList){
        boolean shouldReverse = isShouldReverseNegative(detail.getAcoCode(), detail.getStadAmt(), ruleList);
        if(!shouldReverse){return;}
        reverseNegativeDetail(detail);
    }

    /**
     * 是否需要将负数明细金额，取反方向冲减
     * @param acoCode
     * @param stadAmt
     * @param ruleList
     * @return
     */
    private boolean isShouldReverseNegative(String acoCode, BigDecimal stadAmt,List<GalPacRuleVO> ruleList){
        // An empty rule list, as passed by the public two-argument assembeVoucher, disables
        // reversal entirely.
        if(CollectionUtils.isEmpty(ruleList)){return Boolean.FALSE;}
        // The account code is wrapped in a PacPrepareRuleVO so the same rule-matching helper as
        // the prepare step can be used.
        GalPacRuleVO matchedRule = PacRuleUtil.getMatchedRule(new PacPrepareRuleVO(acoCode), ruleList);
        return isShouldReverseNegativeByRule(acoCode,stadAmt,matchedRule);
    }

    // True only when the amount is negative, the rule's balance type is none of OCC_DR, OCC_CR or
    // OCC_DBL, and isNegAmtReversal is 1. A missing balance type defaults to OCC_DBL, so it never
    // reverses. Example: a balance-type rule with the flag set and an amount of -20 returns true.
    private boolean isShouldReverseNegativeByRule(String acoCode, BigDecimal stadAmt, GalPacRuleVO matchedRule){
        if((acoCode == null) || (stadAmt == null) || (matchedRule == null) ){return Boolean.FALSE;}
        // 1 拿到 转出分录的 转出规则
        // 未指定凭证余额方向，默认为双向，所以默认值为双借
        String balType = matchedRule != null && !ObjectUtils.isEmpty(matchedRule.getBalType()) ?
                matchedRule.getBalType() : PacEnum.BalType.OCC_DBL.getCode();
        // 2 负数
        // 3 不是发生额类型
        if( (BigDecimal.ZERO.compareTo(stadAmt) ==1) &&
                (!balType.equals(PacEnum.BalType.OCC_DR.getCode())) &&
                (!balType.equals(PacEnum.BalType.OCC_CR.getCode())) &&
                (!balType.equals(PacEnum.BalType.OCC_DBL.getCode()))
                ){
            // 判断 pac 设置是否需要冲减
            if(null != matchedRule.getIsNegAmtReversal() && (1 == matchedRule.getIsNegAmtReversal())){
                return Boolean.TRUE;
            }
            return  Boolean.FALSE;
        }
        return  Boolean.FALSE;
    }

    // Negates direction and amount, then gives every aux row the detail's new direction and
    // negates its amounts. Example: credit (-1) with -20 becomes debit (1) with 20.
    private void reverseNegativeDetail(VoucherDetailVO detail){
        if(detail == null){ return;}
        // 借贷方向取反
        detail.setDrCr(detail.getDrCr() * PLUS * MINUS);
        // 金额取反
        detail.setStadAmt(detail.getStadAmt().multiply(NEG_ONE));
        // 辅助 借贷方向 与明细一致 金额取反
        if(!CollectionUtils.isEmpty(detail.getAuxses())){
            detail.getAuxses().stream().forEach(aux -> {
                aux.setDrCr(detail.getDrCr());
                reverseNegativeAux(aux);
            });
        }

    }

    // curAmt is negated only when present; stadAmt is expected to be set on every aux reaching
    // here.
    private void reverseNegativeAux(VoucherAuxVO aux){
        if(aux == null){return;}
        aux.setStadAmt(aux.getStadAmt().multiply(NEG_ONE));
        if(aux.getCurAmt() != null){
            aux.setCurAmt(aux.getCurAmt().multiply(NEG_ONE));
        }
    }

    /**
     * 主要是计算当前明细的本位币，
     * 1 有辅助的合计辅助金额，否则取转出明细的金额
     * @param outPrepareRule
     * @param auxList
     * @return
     */
    private BigDecimal calcDetailStadAmt(PacPrepareRuleVO outPrepareRule, List<VoucherAuxVO> auxList) {
        // Sums the aux amounts, treating null as zero; with no aux rows it falls back to the rule
        // amount, or zero when that is null.
        BigDecimal stadAmt = new BigDecimal("0");
        if(!CollectionUtils.isEmpty(auxList)){
            for(int idx = 0,size = auxList.size();idx<size;idx++){
                VoucherAuxVO aux = auxList.get(idx);
                stadAmt = stadAmt.add(aux.getStadAmt() == null? BigDecimal.ZERO: aux.getStadAmt());
            }
        }else{
            stadAmt = outPrepareRule.getStadAmt() == null ? stadAmt : outPrepareRule.getStadAmt() ;
        }
        return stadAmt;
    }

    /**
     * 判断是否是 财务会计明细
     *   1 有会计体系时按会计体系判断
     *   2 否则按科目代码首位判断
     * @param detail
     * @return
     */
    private boolean isFacDetail(VoucherDetailVO detail) {
        // A null detail counts as financial. A non-empty accounting system code decides the result
        // outright; only without one is the account code consulted.
        if (ObjectUtils.isEmpty(detail)) {
            return true;
        }
        if(!ObjectUtils.isEmpty(detail.getAcaCode())){
            return VoucherEnum.AcaCode.FAC.getCode().equals(detail.getAcaCode());
        }
        if(!ObjectUtils.isEmpty(detail.getAcoCode())){
            // The first digit 1 to 5 marks a financial account. A first character that does not
            // parse leaves 0 and counts as budget. Example: 5001 is financial, 6001 is budget.
            String acoAce = detail.getAcoCode().substring(0,1);
            int aceInteger = 0;
            try{
                aceInteger = Integer.parseInt(acoAce);
            }catch ( final   Exception ee){

            }
            return (aceInteger > 0) &&(aceInteger <6);
        }
        return false;
    }

    /**
     * 转出科目方向，与转出特性相反 转出是借 转出方向就是贷
     * @param acoBal
     * @return
     */
    private int createOutDrcr(int acoBal) {
        // Example: a balance direction of 1 gives an out direction of -1, because the balance is
        // moved out on the opposite side.
        return acoBal * PLUS * MINUS;
    }

    // Invalid only for a null aux. A null account accepts any row. An account with items accepts a
    // row with any non-empty item. Then an account with no required items
    // (VoucherAuxUtil.getNotNullAcitem) or a foreign-currency account accepts it. Example: a
    // required department item left empty on a non-foreign account makes the row invalid.
    private boolean isValidVoucherAux(VoucherAuxVO aux, MadAco outAco, List<MadAcItemVO> madAcItemByAgy) {
        if(ObjectUtils.isEmpty(aux)){return false;}
        if(ObjectUtils.isEmpty(outAco)){return true;}
        // 1 科目上有辅助核算项 且辅助上有不为空的核算项
        if(!CollectionUtils.isEmpty(outAco.getAcoAcitems())){
            List<Map<String, Object>> nonEmptyAuxList = aux.getNonEmptyAuxList();
            if(nonEmptyAuxList.size() ==  outAco.getAcoAcitems().size()){
                return true;
            }else{
                if(nonEmptyAuxList.size() > 0){
                    return true;
                }
            }
        }
        // 2 科目上没有必填的辅助核算项
        List<MadAcoAcitemVO> notNullAcitem = VoucherAuxUtil.getNotNullAcitem(outAco.getAcoAcitems(), madAcItemByAgy);
        if(CollectionUtils.isEmpty(notNullAcitem)){return true;}
        // 3 核算外币的科目
        if(!ObjectUtils.isEmpty(outAco.getIsFcurr()) && 1 == outAco.getIsFcurr()){
            return  true;
        }
        return false;
    }

    /**
     * 得到科目余额方向 科目对象为空时为借, 余额方向为空时按要素判断
     * @param outAco
     * @return
     */
    private int getAcoAccBal(MadAco outAco) {
        // A null account is treated as debit, and the account's own balance direction is used when
        // present.
        if(ObjectUtils.isEmpty(outAco)){return  1;}
        Integer accBal = outAco.getAccBal();
        if(!ObjectUtils.isEmpty(accBal)){return accBal;}
        // Otherwise the element code, or the account code's first digit, is parsed. A value that
        // fails to parse stays 0 and gives debit; any non-zero element outside PubConstant.DR_ACES
        // gives credit.
        int aceInteger = 0;
        try{
            if(!ObjectUtils.isEmpty(outAco.getAceCode())){
                aceInteger = Integer.parseInt(outAco.getAceCode());
            }else{
                String acoCode = outAco.getMadCode();
                aceInteger = ObjectUtils.isEmpty(acoCode)? aceInteger: Integer.parseInt(acoCode.substring(0,1));
            }
        }catch ( final   Exception ee){
        }
        // 借方要素以外 的科目都 默认为贷
        if((aceInteger !=0) && !(PubConstant.DR_ACES.contains(aceInteger))){
            return MINUS;
        }
        return 1;
    }

    /**
     * 判断科目是否可生成明细 科目存在且为末级科目
     * @param aco
     * @return
     */
    private boolean isValidGenerateDetail(MadAco aco) {
        // An account is usable only when present with a non-null leaf flag other than 0.
        if(ObjectUtils.isEmpty(aco) || ObjectUtils.isEmpty(aco.getIsLeaf())){return false;}
        if(aco.getIsLeaf().intValue() == 0){return false;}
        return true;

    }

    /**
     * 从科目列表里面找到 满足 科目代码的科目对象
     * @param acoCode 科目代码
     * @param acoList 科目列表
     * @return
     */
    private MadAco foundMadAco(String acoCode,List<MadAco> acoList){
        // Returns the first account whose code equals the given code exactly; a blank code or an
        // empty list gives null.
        if(ObjectUtils.isEmpty(acoCode)){return null;}
        if(CollectionUtils.isEmpty(acoList)){return null;}
        Optional<MadAco> optional = acoList.stream().filter(aco -> (aco.getMadCode().equals(acoCode))).findFirst();
        MadAco madAco = optional.isPresent()?optional.get():null;
        return madAco;
    }

    /**
     * 创建 转入凭证分录，转出凭证分录列表
     * @param pacVouQO 转出凭证分参数
     * @param ruleList 结转规则表
     * @return 转出分录 与 匹配到的转入分录 对列表, 未匹配到转入分录的转出分录不加入
     */
    private List<PacPrepareRulePair> createRulePairList(PacGeneratVoucherQO pacVouQO, List<GalPacRuleVO> ruleList) {

        // 1 分析 转出分录列表
        List<PacPrepareRuleVO> outRuleList = analyzeOutPrepare(pacVouQO,ruleList);
        // Candidate in entries are the template's fac details then its bac details, each tagged
        // with its accounting system code; the template itself was already checked to be non-null
        // in generate.
        List<PacPrepareRuleVO> inFacRuleList = new ArrayList<>();
        inFacRuleList.addAll(transPacPrepareRuleList(pacVouQO.getVoucherPrepare().getFac(),VoucherEnum.AcaCode.FAC.getCode()));
        inFacRuleList.addAll(transPacPrepareRuleList(pacVouQO.getVoucherPrepare().getBac(),VoucherEnum.AcaCode.BAC.getCode()));
        List<PacPrepareRulePair> pairList = new ArrayList<>();
        // An inAco with a code on the out entry wins over template matching. Out entries with no
        // in entry are silently left out of the pairs.
        for(int idx = 0,size = outRuleList.size();idx<size;idx++){
            PacPrepareRuleVO outRule = outRuleList.get(idx);
            PacPrepareRuleVO inRule = null;
            // 转出分录中设置了转入科目 则取该转入科目, 否则从模板凭证的分录中匹配

            if(isValidPrepareRule(outRule.getInAco())){
                inRule = outRule.getInAco();
            }else {
                inRule = foundMatchingParepareRule(outRule, inFacRuleList);
            }
            if(inRule != null){
                // Cloning stops pairs that match the same template entry from sharing and changing
                // one object.
                inRule = (PacPrepareRuleVO) inRule.deepClone();
                pairList.add(new PacPrepareRulePair(outRule,inRule));
            }
        }
        return pairList;
    }

    /**
     * 将凭证分录 对象转换 转出分录规则中，以方便后续处理
     * @param vouDetails
     * @param acaCode
     * @return
     */
    private List<PacPrepareRuleVO> transPacPrepareRuleList(List<VoucherDetailVO> vouDetails, String acaCode) {
        // Each detail's field map becomes a rule VO, and each of its aux rows becomes a rule aux
        // row; details without aux keep the acitem list that came from the map.
        List<PacPrepareRuleVO> prepareRules = new ArrayList<>();
        if(!CollectionUtils.isEmpty(vouDetails)){
            prepareRules  = vouDetails.stream().map(
                    detail -> {
                        PacPrepareRuleVO prepare = GalVO.create(PacPrepareRuleVO.class,detail.map());
                        prepare.setAcaCode(acaCode);
                        // 转入明细的辅助
                        if(!CollectionUtils.isEmpty(detail.getAuxses())){
                            List<PacPrepareRuleAuxVO> acitemList = new ArrayList<>();
                            for(int idx = 0,size = detail.getAuxses().size(); idx < size; idx++){
                                VoucherAuxVO voucherAuxVO = detail.getAuxses().get(idx);
                                PacPrepareRuleAuxVO ruleAux = PacPrepareRuleAuxVO.create(PacPrepareRuleAuxVO.class,voucherAuxVO.map());
                                acitemList.add(ruleAux);
                                prepare.setAcitemList(acitemList);
                                List<Map<String, Object>> nonEmptyAuxList = voucherAuxVO.getNonEmptyAuxList();
                                if(!CollectionUtils.isEmpty(nonEmptyAuxList)){

                                }
                            }
                        }


                        return prepare;
                    }
                ).collect(Collectors.toList());
        }
        return prepareRules;
    }

    /**
     * 寻找匹配的 转入分录
     *  1 如果转入列表只有一条 直接取这一条
     *  2 按照转出分录上的分录组寻找转入分录
     *  3 再按照会计体系寻找转入分录
     * @param outRule
     * @param inRuleList
     * @return
     */
    private PacPrepareRuleVO foundMatchingParepareRule(PacPrepareRuleVO outRule, List<PacPrepareRuleVO> inRuleList) {
        // A single candidate is returned without checking group or accounting system. Otherwise
        // the first candidate in the same rule group is used, then the first with the same
        // accounting system.
        if(ObjectUtils.isEmpty(outRule) || CollectionUtils.isEmpty(inRuleList)){return null;}
        // 如果 转入列表只有一条 直接取这一条
        if(inRuleList != null && inRuleList.size() == 1){return inRuleList.get(0);}
        PacPrepareRuleVO inRule = null;
        // 按照分录组 寻找转入科目
        if(!ObjectUtils.isEmpty(outRule.getRuleGroup())){
            Optional<PacPrepareRuleVO> find = inRuleList.stream().filter(rule -> (!ObjectUtils.isEmpty(rule.getRuleGroup())) && (rule.getRuleGroup().equals(outRule.getRuleGroup()))).findFirst();
            if(find != null && find.isPresent()){
                inRule = find.get();
            }
        }
        // 根据会计体系寻找转入分录 转出分录中没有时 按科目代码填充
        if(inRule == null){
            // An out entry missing its accounting system gets one from PacRuleUtil.foundAcaCode on
            // its account code, and this change stays on the out entry.
            if(outRule.getAcaCode() == null && !ObjectUtils.isEmpty(outRule.getAcoCode())){
                outRule.setAcaCode(PacRuleUtil.foundAcaCode(outRule.getAcoCode()));
            }
            if(!ObjectUtils.isEmpty(outRule.getAcaCode())){
                Optional<PacPrepareRuleVO> find = inRuleList.stream().filter(rule -> (!ObjectUtils.isEmpty(rule.getAcaCode())) && (rule.getAcaCode().equals(outRule.getAcaCode()))).findFirst();
                if(find != null && find.isPresent()){
                    inRule = find.get();
                }
            }
        }
        return inRule;
    }

    // An in entry counts only when present and carrying a non-empty account code.
    private boolean isValidPrepareRule(PacPrepareRuleVO acoRule) {
        if (ObjectUtils.isEmpty(acoRule)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acoRule.getAcoCode())) {
            return false;
        }
        return true;
    }

    /**
     * pac 结转分析
     * 1 判断转出列表是否为空
     * 2 根据当前pac 各种信息 装配规则准备数据
     * 3 过滤出 符合条件的转出数据
     * @param pacVouQO
     * @return
     */
    private List<PacPrepareRuleVO> analyzeOutPrepare(PacGeneratVoucherQO pacVouQO,List<GalPacRuleVO> ruleList) {
        // 1 判断转出列表是否为空
        List<PacPrepareRuleAuxVO> rulePrepareList = pacVouQO.getDetailList();
        // An empty detail list, including one emptied by dealPrepareRuleList, stops generation
        // here.
        if(CollectionUtils.isEmpty(rulePrepareList)){
            throw new PacBusinessException(
                    PacErrorCode.PAC_VOU_DETAIL_IS_EMPTY,
                    "生成凭证分录为空");
        }
        // 2 根据当前pac 各种信息 装配规则准备数据
        List<PacPrepareRuleAuxVO> rulePrepares = assembleRulePrepares(ruleList,rulePrepareList);
        // The split list replaces the originals; the originals are used only if splitting produced
        // nothing.
        if (CollectionUtils.isEmpty(rulePrepares)) {rulePrepares = rulePrepareList;}
        // 3 过滤出 符合条件的转出数据 先按转出规则，没有再按前置规则
        List<PacPrepareRuleVO> fileredPrepareList = filterRulePrepareList(rulePrepares, PacRuleUtil.getOutRuleList(ruleList));
        // Pre rules are tried only when no detail passes the ordinary out rules, so the result
        // never mixes the two kinds.
        if(CollectionUtils.isEmpty(fileredPrepareList)){
            fileredPrepareList = filterRulePrepareList(rulePrepares, PacRuleUtil.getPreRuleList(ruleList));
        }
        if(CollectionUtils.isEmpty(fileredPrepareList)){
            throw new PacBusinessException(
                    PacErrorCode.PAC_OUT_DETAIL_IS_EMPTY,
                    "转出分录内容为空");
        }
        return fileredPrepareList;
    }

    /**
     * 将转出分录 根据情况进行拆分，主要有以下类型
     * 1 双借科目，借方贷方发生额都不为0时，拆分为一条借方，一条贷方
     * 2 辅助中同时存在需要冲减的负数金额和正数金额时，按期末余额正负拆分
     *
     * @param ruleList
     * @param rulePrepareList
     * @return
     */
    private List<PacPrepareRuleAuxVO> assembleRulePrepares(List<GalPacRuleVO> ruleList, List<PacPrepareRuleAuxVO> rulePrepareList) {
        // Example: an OCC_DBL entry with crtDrAmt 80 and crtCrAmt 30 becomes a debit clone with
        // stadAmt 80 plus the original reused as a credit with stadAmt 30. Each side keeps only
        // aux rows with a non-zero amount on that side.
        List<PacPrepareRuleAuxVO> reRulePrepares = new ArrayList<>();
        for(PacPrepareRuleAuxVO rulePrepare : rulePrepareList) {
            // 双借科目 借贷发生额都不为0时需要拆分
            boolean isOccDbl = isShouldSplitOccDblDetail(rulePrepare.getAcoCode(), rulePrepare.getCrtDrAmt(), rulePrepare.getCrtCrAmt(), ruleList);
            if(isOccDbl){
                // 借
                PacPrepareRuleAuxVO drRulePrepare = (PacPrepareRuleAuxVO) rulePrepare.clone();
                drRulePrepare.setStadAmt(rulePrepare.getCrtDrAmt());
                drRulePrepare.setCrtCrAmt(BigDecimal.ZERO);
                drRulePrepare.setDrCr(GalConstants.DR);
                drRulePrepare.setAcitemList(filterAcitemsByCrtDir(drRulePrepare.getDrCr(), drRulePrepare.getAcitemList()));
                reRulePrepares.add(drRulePrepare);
                // 贷
                rulePrepare.setStadAmt(rulePrepare.getCrtCrAmt());
                rulePrepare.setCrtDrAmt(BigDecimal.ZERO);
                rulePrepare.setDrCr(GalConstants.CR);
                rulePrepare.setAcitemList(filterAcitemsByCrtDir(rulePrepare.getDrCr(), rulePrepare.getAcitemList()));
                reRulePrepares.add(rulePrepare);
            }else{
                // Entries that are not split by direction may still be split by the sign of their
                // aux end balances.
                boolean isExistsDblAux = isExistsEndBalDblAux(rulePrepare, ruleList);
                if(isExistsDblAux){
                    reRulePrepares.addAll(splitDblAuxDetailByEndBal(rulePrepare, ruleList));
                }else{
                    reRulePrepares.add(rulePrepare);
                }

            }
        }

        return reRulePrepares;
    }

    // Aux rows with a negative end balance go to one clone and positive ones to another, each with
    // stadAmt set to its end balance. Rows with a zero end balance are not carried into either
    // clone. Without negatives the entry is returned unchanged; otherwise the order is plus, then
    // minus.
    private List<PacPrepareRuleAuxVO> splitDblAuxDetailByEndBal(PacPrepareRuleAuxVO rulePrepare,List<GalPacRuleVO> ruleList){
        if(rulePrepare == null){return new ArrayList<>();}
        if(CollectionUtils.isEmpty(ruleList) || CollectionUtils.isEmpty(rulePrepare.getAcitemList())){return Arrays.asList(rulePrepare);}
        // 先找 负的
        List<PacPrepareRuleAuxVO> minusAcitems = filterAcitemsByEndDir(MINUS, rulePrepare.getAcitemList());
        // 没找到负的 将当前返回
        if(CollectionUtils.isEmpty(minusAcitems)){return Arrays.asList(rulePrepare);}
        // 找到负的
        PacPrepareRuleAuxVO minusPrepare = (PacPrepareRuleAuxVO) rulePrepare.clone();
        PacRuleUtil.calculateSumAmount(minusPrepare, minusAcitems);
        minusPrepare.setAcitemList(minusAcitems);
        // 金额取期末余额
        minusPrepare.setStadAmt(minusPrepare.getEndBalAmt());
        // 找 正的
        List<PacPrepareRuleAuxVO> plusAcitems = filterAcitemsByEndDir(PLUS, rulePrepare.getAcitemList());
        if(CollectionUtils.isEmpty(plusAcitems)){return Arrays.asList(minusPrepare);}
        // 找到 正的
        PacPrepareRuleAuxVO plusPrepare = (PacPrepareRuleAuxVO) rulePrepare.clone();
        PacRuleUtil.calculateSumAmount(plusPrepare, plusAcitems);
        plusPrepare.setAcitemList(plusAcitems);
        // 金额取期末余额
        plusPrepare.setStadAmt(plusPrepare.getEndBalAmt());
        return Arrays.asList(plusPrepare,minusPrepare);
    }

    // BigDecimal.compareTo returns exactly -1, 0 or 1, so MINUS and PLUS match negative and
    // positive balances; a null end balance never matches.
    private List<PacPrepareRuleAuxVO> filterAcitemsByEndDir(int plusMinus, List<PacPrepareRuleAuxVO> acitemList) {
        if(CollectionUtils.isEmpty(acitemList)){return acitemList;}
        Predicate<PacPrepareRuleAuxVO> filter = a -> (a.getEndBalAmt() != null) && ((a.getEndBalAmt().compareTo(BigDecimal.ZERO)) == plusMinus);
        List<PacPrepareRuleAuxVO> singleAcitems = acitemList.stream().filter(filter).collect(Collectors.toList());
        return singleAcitems;
    }

    /**
     * 辅助中是否同时存在 需要冲减的负数金额 和 正数金额
     * @param rulePrepare
     * @param ruleList
     * @return
     */
    private boolean isExistsEndBalDblAux(PacPrepareRuleAuxVO rulePrepare, List<GalPacRuleVO> ruleList){
        // True only when one aux row is a reversible negative under the account's rule and another
        // has a positive stadAmt. The split itself then uses end-balance signs.
        if(rulePrepare == null || CollectionUtils.isEmpty(rulePrepare.getAcitemList()) || CollectionUtils.isEmpty(ruleList)){return Boolean.FALSE;}
        GalPacRuleVO matchedRule = PacRuleUtil.getMatchedRule(new PacPrepareRuleVO(rulePrepare.getAcoCode()), ruleList);
        Predicate<PacPrepareRuleAuxVO> minus = a -> isShouldReverseNegativeByRule(a.getAcoCode(), a.getStadAmt(), matchedRule);
        Predicate<PacPrepareRuleAuxVO> plus = a -> BigDecimal.ZERO.compareTo(a.getStadAmt()) == -1;
        Optional<PacPrepareRuleAuxVO> foundMinus = rulePrepare.getAcitemList().stream().filter(minus).findFirst();
        Optional<PacPrepareRuleAuxVO> foundPlus = rulePrepare.getAcitemList().stream().filter(plus).findFirst();
        return foundMinus.isPresent() && foundPlus.isPresent();
    }

    /**
     * 是否需要对转出中的双借科目明细进行拆分，原则是：
     * 1 转出科目是双借科目  转出明细设置了 crtDrAmt crtCrAmt 且都不等于0
     * 满足以上条件 都进行拆分
     * @param acoCode
     * @param crtDrAmt
     * @param crtCrAmt
     * @param ruleList
     * @return
     */
    private boolean isShouldSplitOccDblDetail(String acoCode, BigDecimal crtDrAmt, BigDecimal crtCrAmt, List<GalPacRuleVO> ruleList){

        // With no matching rule or a blank balance type, OCC_DBL is assumed, so any entry with
        // both crtDrAmt and crtCrAmt non-zero is split.
        if(acoCode == null || CollectionUtils.isEmpty(ruleList)){return  Boolean.FALSE;}
        GalPacRuleVO matchedRule = PacRuleUtil.getMatchedRule(new PacPrepareRuleVO(acoCode), ruleList);
        // 1 拿到 转出分录的 转出规则
        // 未指定凭证余额方向，默认为双向，所以默认值为双借
        String balType = matchedRule != null && !ObjectUtils.isEmpty(matchedRule.getBalType()) ?
                matchedRule.getBalType() : PacEnum.BalType.OCC_DBL.getCode();

        if(PacEnum.BalType.OCC_DBL.getCode().equals(balType)){
            if(crtDrAmt != null && (BigDecimal.ZERO.compareTo(crtDrAmt)!= 0) && crtCrAmt != null && (BigDecimal.ZERO.compareTo(crtCrAmt)!= 0) ){
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 辅助列表中，过滤出 drCr方向发生额不为0的 明细
     * 这些明细 需要将 stadAmt 设置为 drCr相应的发生额
     * @param drCr
     * @param acitemList
     * @return
     */
    private List<PacPrepareRuleAuxVO> filterAcitemsByCrtDir(int drCr, List<PacPrepareRuleAuxVO> acitemList){
        // Keeps rows with a non-zero amount on the given side and overwrites their stadAmt with it
        // in place. Example: for credit, a row with crtCrAmt 30 gets stadAmt 30. An empty or null
        // list is returned as given.
        if(CollectionUtils.isEmpty(acitemList)){return acitemList;}
        List<PacPrepareRuleAuxVO> singleAcitems = new ArrayList<>();
        Predicate<PacPrepareRuleAuxVO> filter = acitem -> (acitem.getCrtDrAmt() != null) && (BigDecimal.ZERO.compareTo(acitem.getCrtDrAmt()) != 0);
        if(GalConstants.CR.intValue() == drCr){
            filter = acitem -> (acitem.getCrtCrAmt() != null) && (BigDecimal.ZERO.compareTo(acitem.getCrtCrAmt()) != 0);
        }
        singleAcitems = acitemList.stream().filter(filter).collect(Collectors.toList());
        singleAcitems.stream().forEach(a -> {
            if(GalConstants.DR.intValue() == drCr){
                a.setStadAmt(a.getCrtDrAmt());
            }else{
                a.setStadAmt(a.getCrtCrAmt());
            }
        });
        return singleAcitems;
    }

    // Each detail passing PacRuleUtil.isFilterPacRules against the given rules is kept, in input
    // order, as its rule VO type.
    private List<PacPrepareRuleVO> filterRulePrepareList(List<PacPrepareRuleAuxVO> rulePrepareList , List<GalPacRuleVO> ruleList) {
        List<PacPrepareRuleVO> filterList = new ArrayList<>();
        for(int idx = 0,size = rulePrepareList.size();idx < size;idx ++){
            PacPrepareRuleVO prepareRule = rulePrepareList.get(idx);
            if( PacRuleUtil.isFilterPacRules(prepareRule,ruleList) ){
                filterList.add(prepareRule);
            }
        }
        return filterList;
    }

    /**
     * 验证 凭证对象的有效性
     * @param voucherPrepare
     * @return
     */
    private boolean isValidVoucherHead(VoucherVO voucherPrepare) {
        // Only presence is checked; a template with no fac or bac details still passes.
        if(ObjectUtils.isEmpty(voucherPrepare)){ return false;}
        return  true;
    }

    /**
     * 根据 pac 相关规则 得到 需要查询的 科目代码列表
     * @param ruleList pac规则
     * @return 科目代码列表
     */
    private List<String> extractAcoListByRuleList(List<GalPacRuleVO> ruleList){
        // The result may hold nulls and duplicates; selectAcoList removes both before querying.
        if(CollectionUtils.isEmpty(ruleList)){return new ArrayList<>();}
        List<String> paramAcoList = ruleList.stream()
                .map(r -> ObjectUtils.isEmpty(r.getAcoCode()) ? r.getAceCode() : r.getAcoCode())
                .collect(Collectors.toList());
        return paramAcoList;
    }

    /**
     * 根据 结转分录对 得到 需要查询的 科目代码列表
     * @param rulePairList 结转分录对列表
     * @return 科目代码列表
     */
    private List<String> extractAcoListByRulePairList(List<PacPrepareRulePair> rulePairList){
        // Adds the in code then the out code for each pair, so both sides of every pair can be
        // resolved from one query.
        if(CollectionUtils.isEmpty(rulePairList)){ return new ArrayList<>();}
        List<String> paramAcoList = new ArrayList<>();
        rulePairList.stream().forEach(pair -> {
            paramAcoList.add(pair.getInPrepareRule().getAcoCode());
            paramAcoList.add(pair.getOutPrepareRule().getAcoCode());
        });

        return  paramAcoList;
    }

    /**
     * 得到 账套 科目列表
     * @param pacVouQO
     * @param acoCodeList
     * @return
     */
    private List<MadAco> selectAcoList(PacGeneratVoucherQO pacVouQO,List<String> acoCodeList) {
        // 1 创建账套 科目qo
        MadAcoQO acoQO = createAcoQO(pacVouQO);
        // Blanks and duplicates are dropped. YEAR_END_PAC_ACE_LIST is used only when the caller
        // passed no codes at all.
        List<String> paramAcoList = new ArrayList<>();
        // 去掉空值和重复的科目代码
        if(!CollectionUtils.isEmpty(acoCodeList)){
            paramAcoList = acoCodeList.stream().filter(c -> !ObjectUtils.isEmpty(c)).distinct().collect(Collectors.toList());
        }
        // 没有传入科目代码时 使用年末结转要素列表
        if(CollectionUtils.isEmpty(acoCodeList)){
            paramAcoList = PacVoucherUtil.YEAR_END_PAC_ACE_LIST;
        }
        acoQO.setAcoCodeLowerList(paramAcoList);
        // 2 按条件 查询 科目列表
        List<MadAco> acoList = selectAcoByQo(acoQO);
        return acoList;
    }


    /**
     * 创建 账套科目查询对象
     * @param pacVouQO
     * @return
     */
    private MadAcoQO createAcoQO(PacGeneratVoucherQO pacVouQO) {
        // 1 创建
        MadAcoQO acoQO = new MadAcoQO();
        // 2 会计年度
        acoQO.setFiscal(pacVouQO.getFiscal());
        // 3 机构代码
        acoQO.setAgyCode(pacVouQO.getAgyCode());
        // 4 财政编号
        acoQO.setMofDivCode(pacVouQO.getMofDivCode());
        // 5 租户标识
        acoQO.setTenantId(pacVouQO.getTenantId());
        // 6 账套代码
        acoQO.setAcbCode(pacVouQO.getAcbCode());
        return acoQO;
    }

    // A protected hook, so a subclass can replace the account source without touching the rest of
    // the flow.
    protected List<MadAco> selectAcoByQo(MadAcoQO qo) {
        return madAcoService.selectAcoByQo(qo);
    }


    // Plain natural string order, used to sort aux groups by their joined key.
    class MapKeyComparator implements Comparator<String>{

        @Override
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    }

    // Holds one non-AUTO item type from an in rule: type code, value and name, with nulls turned
    // into "" where it is built.
    class InnerAcitemTypeData{
        public String acitemType;
        public String acitemDataCode;
        public String acitemDataName;

        public InnerAcitemTypeData(String acitemType, String acitemDataCode, String acitemDataName) {
            this.acitemType = acitemType;
            this.acitemDataCode = acitemDataCode;
            this.acitemDataName = acitemDataName;
        }
    }


}
