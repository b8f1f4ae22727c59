/*
 * Checks, before saving, whether entries on budget-controlled accounts carry auxiliary lines not
 * linked to a budget balance, and how strictly the balance service controls such lines. validate
 * runs one pipeline. It merges the FAC and BAC entries, asks the account service which of their
 * codes have budget control, and collects aux lines with an empty balance id on those accounts. It
 * then loads the budget element fields for the unit and fiscal year, gets a control level per
 * line, and turns the levels into an error or a confirmation request. Any empty intermediate
 * result ends the check with success.
 */
package com.soldanix.gal.service.voucher.internal.validator;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.soldanix.balance.api.IBalanceQueryService;
import com.soldanix.bud.api.IBudIndexEleService;
import com.soldanix.bud.entity.BudIndexEle;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.recommend.GalRecommendRuleResult;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.dto.MadAcoDto;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 校验预算余额。
 */
@Indexed
@Service("vouBudgetValidator")
@Scope(value = "prototype")
public class VouBudgetValidator extends ValidatorHandler<VoucherVO> implements Validator<VoucherVO> {
    private static final Logger log = LoggerFactory.getLogger(VouBudgetValidator.class);
    /**
     * Supplies account definitions, filtered here to budget-controlled accounts.
     */
    @Autowired
    private IMadAcoService madAcoService;
    /**
     * Returns a control level for a set of budget element values; lazily injected, like the
     * element service below.
     */
    @Autowired
    @Lazy()
    private IBalanceQueryService iBalanceQueryService;
    @Autowired
    @Lazy()
    private IBudIndexEleService iBudIndexEleService;

    @Override
    public boolean validate(ValidatorContext context, VoucherVO voucher) {
        // The empty-budget check is the only rule run, and its result is the validator's result.
        return validateEmptyBud(context, voucher);
    }

    /**
     * 根据明细科目找到开启预算管控的科目。
     * 根据科目找辅助项的指标信息，验证每条辅助项也要挂指标。
     *
     * @param context
     * @param voucher
     * @return
     */
    private boolean validateEmptyBud(ValidatorContext context, VoucherVO voucher) {
        //1、找到科目明细
        List<VoucherDetailVO> detailVOS = Lists.newArrayList();
        // FAC entries come first, then BAC; a null or empty list is skipped.
        if (!CollectionUtils.isEmpty(voucher.getFac())) {
            detailVOS.addAll(voucher.getFac());
        }

        if (!CollectionUtils.isEmpty(voucher.getBac())) {
            detailVOS.addAll(voucher.getBac());
        }

        // A voucher without any entries passes.
        if (CollectionUtils.isEmpty(detailVOS)) {
            return true;
        }

        //2、找到当中开启预算管控的科目
        List<MadAcoDto> budAcoList = getBudControlAcoDtos(voucher,
                detailVOS.stream().map(detail -> detail.getAcoCode()).collect(Collectors.toList()));
        // If no account on the voucher has budget control enabled, no line needs a budget link.
        if (CollectionUtils.isEmpty(budAcoList)) {
            return true;
        }

        //3、找到[科目下]未挂指标的辅助项
        List<VoucherAuxVO> unlinkedBudAuxses = assemblerUnLinkBudAuxes(detailVOS, budAcoList);
        // Every aux line on a controlled account already has a balance id, so the voucher passes.
        if (CollectionUtils.isEmpty(unlinkedBudAuxses)) {
            return true;
        }

        //4、通过辅助项所需的指标来获取词条
        Map<String, String> budEleMap = getBudIndexEleItems(voucher);
        // Without configured budget elements no aux field can become a balance parameter, so no
        // level can be queried and the check passes.
        if (CollectionUtils.isEmpty(budEleMap)) {
            return true;
        }
        //5、检验校验辅助项管控结果;0.允录；1.控制；2.强控
        List<AuxBudInfo> auxBudInfoList = Lists.newArrayList();
        // Each unlinked line gets its own level query; lines are not merged per account, so one
        // account code can appear several times in the later messages.
        for (VoucherAuxVO aux : unlinkedBudAuxses) {
            AuxBudInfo auxBudInfo = createAuxBudInfo(aux, budEleMap, voucher);
            auxBudInfoList.add(auxBudInfo);
        }

        //6、对校验结果进行翻译处理
        return assemblerMessage(context, voucher, auxBudInfoList);
    }

    /**
     * 翻译预算管控结果。
     *
     * @param context
     * @param voucherVO
     * @param auxBudInfoes
     */
    private boolean assemblerMessage(ValidatorContext context, VoucherVO voucherVO,
                                     List<AuxBudInfo> auxBudInfoes) {
        // validateEmptyBud only calls this with at least one entry; the guard covers other
        // callers.
        if (CollectionUtils.isEmpty(auxBudInfoes)) {
            return true;
        }

        // 预算占用方式:0，预占；1，实占（直接书写无预算入账）
        if ("1".equals(voucherVO.getBudManner())) {
            // Actual-occupation mode skips both the block and the warning, whatever levels were
            // returned.
            return true;
        }

        // Level 2 blocks the save and takes precedence over level 1. Example: levels 1, 2, 2 on
        // accounts A, B, C give a message listing [B, C] and return false, with no warning for A.
        List<String> forbidAcoes = auxBudInfoes
                .stream()
                .filter(info -> info.getBudCtrlLevel() != null && 2 == info.getBudCtrlLevel())
                .map(info -> info.getAcoCode())
                .collect(Collectors.toList());
        //验证辅助项必输
        if (!CollectionUtils.isEmpty(forbidAcoes)) {
            log.error(String.format("voucher valid VouDetailValidator, balance is empty"));
            String prohibitFormat = String.format("开启预算控制的%s科目必须挂接指标 ", forbidAcoes.toString());
            context.addErrorMsg(prohibitFormat);
            return false;
        }

        List<String> warningAcoes = auxBudInfoes
                .stream()
                .filter(info -> info.getBudCtrlLevel() != null && 1 == info.getBudCtrlLevel())
                .map(info -> info.getAcoCode())
                .collect(Collectors.toList());
        // Level 1 only asks for confirmation when the force-save flag is exactly 0; a null flag or
        // any other value lets the save through.
        if (!ObjectUtils.isEmpty(warningAcoes)
                && voucherVO.getIsForceEmpBalSave() != null
                && voucherVO.getIsForceEmpBalSave() == 0) {
            String warnFormat = String.format("开启预算控制的%s科目未挂接指标,是否强制保存？ ", warningAcoes.toString());
            context.addErrorMsg(warnFormat);
            GalRecommendRuleResult res = new GalRecommendRuleResult();
            res.setIsNeedConfirm(true);
            // The result with confirm type 413 is stored on the voucher, next to the warning
            // message in the context.
            res.setConfirmType(413);
            voucherVO.setGalRecommendRuleResult(res);
            return false;
        }

        // Reached when every line is level 0, or the level-1 warning was suppressed by the force
        // flag.
        return true;
    }

    /**
     * 获取科目code列表。
     * @param map
     * @param acos
     */
    private void getAcoCodes(Map<String,Integer> map, List<String> acos) {
        for (Map.Entry<String,Integer> entry : map.entrySet()) {
            String acoCode = entry.getKey();

            acos.add(acoCode);
         }
    }

    /**
     * 构造预算辅助项信息。利用辅助项项目，获取对应是预算辅助项的值；根据指标入参获取控制级次。
     *
     * @param aux
     * @param budEleMap
     * @param voucherVO
     * @return
     * @throws VoucherBusinessException
     */
    private AuxBudInfo createAuxBudInfo(VoucherAuxVO aux,
                                        Map<String, String> budEleMap,
                                        VoucherVO voucherVO) throws VoucherBusinessException {
        // 1.将辅助项入参转换为map；找到指标对应的入参；再获取子系统入参
        List<Map<String, Object>> nonEmptyAuxList = aux.getNonEmptyAuxList();
        // Holds only aux fields that are also budget element fields, mapping field name to value;
        // this becomes the balance query's parameters.
        Map balanceParamMap = new HashMap<>();
        // 暂时获取接口标识取自子系统编码
        for (Map nonEmptyAux : nonEmptyAuxList) {
            String fieldName = StringUtil.nvl(nonEmptyAux.get("fieldName"), null);
            String value = StringUtil.nvl(nonEmptyAux.get("value"), null);

            // Matching relies on the key format built in getBudIndexEleItems; aux fields with any
            // other name are ignored.
            if (budEleMap.containsKey(fieldName)) {
                balanceParamMap.put(fieldName, value);
            }
        }

        // Level 0 allows the entry. It stays 0 when no field matched or when the voucher kind is
        // exempt from budget control.
        int ctrlLevel = 0;
        if (!ObjectUtils.isEmpty(balanceParamMap) && isBudCtrlVouKind(voucherVO.getVouKind())) {
            // The subsystem argument is the lower-cased string "gal", and the fiscal year is
            // passed as text.
            ctrlLevel = iBalanceQueryService.getBalanceCtrlLevel(
                    voucherVO.getAgyCode(),
                    voucherVO.getFiscal().toString(),
                    "GAL".toLowerCase(),
                    balanceParamMap);
        }

        // 2.品装辅助项信息
        AuxBudInfo auxBudInfo = new AuxBudInfo(aux.getAcaCode(), aux.getAcoCode(),
                aux.getDetailSeq(), aux.getSeq(), ctrlLevel);
        return auxBudInfo;
    }

    /**
     * Returns false only for a non-empty kind equal to the opening-balance or carried-forward
     * code. Null, empty and every other kind are budget-controlled.
     */
    private boolean isBudCtrlVouKind(String vouKind) {
        if (StringUtil.isNotEmpty(vouKind) && (VoucherEnum.VouKind.BEG_BAL.getCode().equals(vouKind)
                || VoucherEnum.VouKind.CARRRIED.getCode().equals(vouKind))) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * 通过科目组合找到未挂指标的辅助项
     *
     * @param detailVOS
     * @param budAcoList
     * @return
     */
    private List<VoucherAuxVO> assemblerUnLinkBudAuxes(List<VoucherDetailVO> detailVOS, List<MadAcoDto> budAcoList) {
        List<VoucherAuxVO> unBudAuxes = Lists.newArrayList();
        for (VoucherDetailVO detailVO : detailVOS) {
            if (CollectionUtils.isEmpty(detailVO.getAuxses())) {
                continue;
            }
            // findFirst keeps encounter order even on a parallel stream; entries whose account is
            // not controlled are skipped.
            Optional<MadAcoDto> acoFounded = budAcoList.parallelStream().filter(acoDto -> acoDto.getAcoCode().equals(detailVO.getAcoCode())).findFirst();
            if (!acoFounded.isPresent()) {
                continue;
            }
            // An aux line counts as unlinked when its balance id is empty.
            List<VoucherAuxVO> unLinkedBudAuxses = detailVO.getAuxses().parallelStream().filter(voucherAuxVO -> StringUtil.isEmpty(voucherAuxVO.getBalanceId())).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(unLinkedBudAuxses)) {
                // Writes the entry's account code and sequence onto the voucher's own aux objects.
                // The filter does not copy them, so createAuxBudInfo can read which account and
                // entry each line belongs to.
                unLinkedBudAuxses.parallelStream().forEach(aux -> {
                    aux.setAcoCode(detailVO.getAcoCode());
                    aux.setDetailSeq(detailVO.getSeq());
                });
                unBudAuxes.addAll(unLinkedBudAuxses);
            }
        }

        return unBudAuxes;
    }

    /**
     * 获取预算指标元素，得到指标字段与指标名称映射。
     *
     * @param voucher
     * @return
     */
    private Map<String, String> getBudIndexEleItems(VoucherVO voucher) {
        BudIndexEle budIndexEle = new BudIndexEle();
        budIndexEle.setAgyCode(voucher.getAgyCode());
        budIndexEle.setFiscal(voucher.getFiscal().toString());
        // Fetches the budget elements in use for the voucher's unit and fiscal year.
        List<Map<String, Object>> mapList = iBudIndexEleService.selectBudUseIndexEle(budIndexEle);
        Map<String, String> budEleMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(mapList)) {
            for (Map<String, Object> map : mapList) {
                String buditemEleCode = StringUtil.nvl(map.get("buditemEleCode"), null);
                // Rows without an element code are skipped.
                if (ObjectUtils.isEmpty(buditemEleCode)) {
                    continue;
                }
                // The key is the lower-cased element code plus "Code", e.g. PRO becomes proCode,
                // which must equal the aux field name. The code is passed as the fallback for a
                // missing name.
                budEleMap.put(
                        buditemEleCode.toLowerCase() + "Code",
                        StringUtil.nvl(map.get("buditemEleName"), buditemEleCode));
            }
        }
        return budEleMap;
    }

    private List<MadAcoDto> getBudControlAcoDtos(VoucherVO voucher, List<String> acoCodes) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setAcbCode(voucher.getAcbCode());
        acoQO.setAgyCode(voucher.getAgyCode());
        acoQO.setMofDivCode(voucher.getMofDivCode());
        acoQO.setTenantId(voucher.getTenantId());
        acoQO.setFiscal(voucher.getFiscal());
        // Only accounts flagged for budget control come back, scoped by account book, unit,
        // division, tenant and fiscal year.
        acoQO.setIsBudcontrol(1);
        if (!CollectionUtils.isEmpty(acoCodes)) {
            // Duplicates are dropped through a HashSet, which also loses order. Entries on 5101,
            // 5101 and 1001 query two codes.
            acoCodes = new ArrayList(new HashSet(acoCodes));
        }
        acoQO.setAcoCodeList(acoCodes);
        return madAcoService.selectAcoDtoByQo(acoQO);
    }

    /**
     * 凭证预算管控结果。
      */
    @Data
    @AllArgsConstructor
    class AuxBudInfo {
        /**
         * acaCode, detailSeq and auxSeq identify the aux line; assemblerMessage reads only acoCode
         * and budCtrlLevel.
         */
        String acaCode;
        String acoCode;
        Integer detailSeq;
        Integer auxSeq;
        /**
         * 0.允录；1.警告；2.控制
         */
        Integer budCtrlLevel;
    }
}
