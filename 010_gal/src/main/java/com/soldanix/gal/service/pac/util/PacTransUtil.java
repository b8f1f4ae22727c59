/*
 * Builds carry-over objects: an outgoing rule from a transfer detail, a flat list of auxiliary
 * rows from transfer details, prepare-rule auxiliary models from those rows, and a voucher
 * generation query from a transfer header. The methods are static and share no state. Each returns
 * a new empty object or list rather than null when its input is empty. collapseTransDetails
 * produces the list that transPacPrepareRuleAuxVO accepts.
 */
package com.soldanix.gal.service.pac.util;

import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRulePair;
import com.soldanix.gal.vo.pac.trans.GalPacTransAuxVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransDetailVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 结转操作工具类
 */
public class PacTransUtil {

    public static GalPacRuleVO buildOutPacRule(GalPacTransDetailVO transDetail) {
        if (ObjectUtils.isEmpty(transDetail)) {
            // An empty detail yields a blank rule instead of null.
            return new GalPacRuleVO();
        }

        GalPacRuleVO rule = new GalPacRuleVO();
        // Type, calculation source, balance type, outgoing auxiliary flag and outgoing direction
        // are fixed values; only the organisation, account book, fiscal and account fields come
        // from the detail.
        rule.setPacTypeCode(PacEnum.PacType.PAC_TRANS.getCode());
        rule.setAgyCode(transDetail.getAgyCode());
        rule.setMofDivCode(transDetail.getMofDivCode());
        rule.setTenantId(transDetail.getTenantId());
        rule.setAcbCode(transDetail.getAcbCode());
        rule.setFiscal(transDetail.getFiscal());
        rule.setIsIncludedLower(transDetail.getIsIncludedLower());
        rule.setCalcSource(PacEnum.CalcSource.VOU.getCode());
        rule.setBalType(PacEnum.BalType.OCC_DBL.getCode());

        rule.setIsOutAux(1);
        rule.setTransDir(PacEnum.TransDir.OUT.getCode());
        rule.setAcoCode(transDetail.getOutAcoCode());
        // The outgoing direction is stored as text and parsed here; a null or non-numeric value
        // throws NumberFormatException.
        int outDir = Integer.parseInt(transDetail.getOutDir());
        rule.setDrCr(oppositDir(outDir)); // 结转规则方向 取转出方向的相反方向
        // The amount direction copies the debit/credit direction, e.g. an outgoing direction of
        // "1" sets both to -1.
        rule.setAmtDir(rule.getDrCr());
        return rule;
    }

    public static int oppositDir(Integer dir) {
        // A null direction gives 1; any other value is negated, so 1 becomes -1 and -1 becomes 1.
        if(ObjectUtils.isEmpty(dir)) {
            return 1;
        }
        return -1 * dir;
    }

    /**
     *  多个明细项目的包含辅助核算的结转详情 展开成为 一组单独的结转辅助明细列表
     * @param inTransDetails 所有结转明细列表(不筛选)
     * @return
     */
    public static List<GalPacTransAuxVO> collapseTransDetails(List<GalPacTransDetailVO> inTransDetails) {
        if (CollectionUtils.isEmpty(inTransDetails)) {
            return new ArrayList<>();
        }
        List<GalPacTransAuxVO> auxList = new ArrayList<>();
        for (int idx = 0, size = inTransDetails.size(); idx < size; idx++) {
            GalPacTransDetailVO transDetail = inTransDetails.get(idx);
            // A detail with auxiliary rows contributes all of them; a detail without any becomes
            // one row copied from its map, with the calculation ratio taken from its summed ratio.
            // Input order is kept.
            if (!CollectionUtils.isEmpty(transDetail.getPacTransAuxVOS())) {
                auxList.addAll(transDetail.getPacTransAuxVOS());
            } else {
                GalPacTransAuxVO aux = GalPacTransAuxVO.create(GalPacTransAuxVO.class, transDetail.map());
                aux.setCalcRatio(transDetail.getCalcSumRatio());
                auxList.add(aux);
            }
        }
        return auxList;
    }

    /**
     *  将 结转辅助核算明细 映射成为准备辅助项目模块的辅助核算模型
     * @param transAuxList
     * @return
     */
    public static List<PacPrepareRuleAuxVO> transPacPrepareRuleAuxVO(List<GalPacTransAuxVO> transAuxList) {
        if (CollectionUtils.isEmpty(transAuxList)) {
            return new ArrayList<>();
        }
        List<PacPrepareRuleAuxVO> prepareRuleAuxList = new ArrayList<>();
        for (int idx =0, size = transAuxList.size(); idx < size; idx++ ) {
            GalPacTransAuxVO galPacTransAuxVO = transAuxList.get(idx);
            // Both prepare calls run before the in-side account item lists are read further down.
            galPacTransAuxVO.prepareInAcitemList();
            galPacTransAuxVO.prepareInAcitemTypeList();
            PacPrepareRuleAuxVO prepareAux = new PacPrepareRuleAuxVO();
            prepareAux.setAgyCode(galPacTransAuxVO.getAgyCode());
            prepareAux.setMofDivCode(galPacTransAuxVO.getMofDivCode());
            prepareAux.setTenantId(galPacTransAuxVO.getTenantId());
            prepareAux.setAcbCode(galPacTransAuxVO.getAcbCode());
            prepareAux.setIsOutAux(1);
            // The prepare model uses the in-side account code, while isOutAux is fixed at 1.
            prepareAux.setAcoCode(galPacTransAuxVO.getInAcoCode());
            prepareAux.setCalcRatio(galPacTransAuxVO.getCalcRatio());

            prepareAux.setAcitemTypeList(galPacTransAuxVO.getInAcitemTypeList());
            List<PacPrepareRuleAuxVO> inAcitemList = galPacTransAuxVO.getInAcitemList();
            prepareAux.setAcitemList(inAcitemList);
            if (!CollectionUtils.isEmpty(inAcitemList)) {
                for (PacPrepareRuleAuxVO inAcitem : inAcitemList) {
                    // Each in-side account item's fields are applied to the same prepare model in
                    // list order.
                    prepareAux.setAuxFields(inAcitem.map(), Boolean.TRUE);
                }
            }

            prepareRuleAuxList.add(prepareAux);
        }

        return prepareRuleAuxList;
    }

    /**
     *  将 结转数据 组合成为 生成凭证数据模式
     * @param pacTransVO
     * @param rulePairList
     * @return
     */
    public static PacGeneratVoucherQO buildGenerateVoucherQO(GalPacTransVO pacTransVO, List<PacPrepareRulePair> rulePairList) {
        if (ObjectUtils.isEmpty(pacTransVO)) {
            return new PacGeneratVoucherQO();
        }
        // Same-named header fields are copied through map(), and the user code and name then come
        // from the creator.
        PacGeneratVoucherQO genVoucherQO = PacGeneratVoucherQO.create(PacGeneratVoucherQO.class, pacTransVO.map());
        genVoucherQO.setUserCode(pacTransVO.getCreator());
        genVoucherQO.setUserName(pacTransVO.getCreatorName());
        // Occurrence time type defaults to month and the calculation type defaults to carry-over,
        // but only when the copied value is null.
        genVoucherQO.setOccTimeType(null == genVoucherQO.getOccTimeType() ? PacEnum.OccTimeType.MONTH.getCode() : genVoucherQO.getOccTimeType());
        genVoucherQO.setPacTypeCode(null == genVoucherQO.getPacTypeCode() ? PacEnum.PacType.PAC_TRANS.getCode() : genVoucherQO.getPacTypeCode());
        return genVoucherQO;
    }
}
