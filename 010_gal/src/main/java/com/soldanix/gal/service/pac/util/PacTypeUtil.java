/*
 * Static helpers for PAC type value objects. They fill a type's balance type, calc ratio, period
 * type, group item and unposted flag from its outgoing rules, using fixed defaults when no rule is
 * complete. They also split a type list into system-level and agency-level lists under the keys
 * "sys" and "agy". Another helper replaces each source type with the entry that points at it
 * through srcId, and one tests a type code for a year marker. The methods hold no state and change
 * the passed objects in place.
 */
package com.soldanix.gal.service.pac.util;

import com.soldanix.gal.bean.pac.GalPacTypeDO;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class PacTypeUtil {
    public static void loadPacRuleAttribute(GalPacTypeVO galPacType) {
        if (ObjectUtils.isEmpty(galPacType)) {
            return;
        }
        // Stays null when there are no out rules. Null and an empty Optional both lead to the
        // defaults branch below.
        Optional<GalPacRuleVO> findFirst = null;
        String balType = PacEnum.BalType.OCC_DBL.getCode();
        // load bal_type by rules and period-type
        if (!CollectionUtils.isEmpty(galPacType.getOutRules())) {
            findFirst = galPacType.getOutRules().stream()
                    .filter(r -> !(ObjectUtils.isEmpty(r.getBalType())
                            || ObjectUtils.isEmpty(r.getCalcRatio())
                            || ObjectUtils.isEmpty(r.getPeriodType())))
                    .findFirst();

            // Every rule with a bal type takes part here, not only complete rules. The distinct
            // step makes each code count once in assemblerBalType.
            List<String> balTypes = galPacType.getOutRules().stream()
                    .filter(r -> !(ObjectUtils.isEmpty(r.getBalType())))
                    .map(r -> r.getBalType())
                    .distinct()
                    .collect(Collectors.toList());
            balType = PacTypeUtil.assemblerBalType(balTypes);
        }
        galPacType.setBalType(balType);
        // load is_calc_ratio by rules
        if(findFirst != null && findFirst.isPresent()) {
            galPacType.setCalcRatio(findFirst.get().getCalcRatio());
            // Reads the ratio set on the line above, so these two lines must stay in this order.
            galPacType.setIsCalcRatio(PacRuleUtil.isCalcRatio(galPacType.getCalcRatio()));
            galPacType.setPeriodType(findFirst.get().getPeriodType());
            // group acitem
            galPacType.setGroupAcitem(findFirst.get().getGroupAcitem());
            galPacType.setGroupAcitemName(findFirst.get().getGroupAcitemName());
            // is include unpost
            galPacType.setIsIncludedUnpost(findFirst.get().getIsIncludedUnpost());
        } else{
            // no complete rule: fall back to defaults
            galPacType.setIsCalcRatio(0);
            galPacType.setCalcRatio(BigDecimal.ZERO);
            galPacType.setPeriodType(PacEnum.PeriodType.YTM.getCode());
            galPacType.setIsIncludedUnpost(0);
        }
    }

    // debit counts 1, credit 2, both 3; occurrence types take precedence over ending balances
    private static String assemblerBalType(List<String> balTypes) {
        // An empty or null list yields the occurrence double type, the same default used when no
        // rules exist.
        if (CollectionUtils.isEmpty(balTypes)) {
            return PacEnum.BalType.OCC_DBL.getCode();
        }

        int occCount = 0;
        int endCount = 0;
        int size = balTypes.size();
        // Codes add their weights. For example, [OCC_DR, OCC_CR] gives occCount 1+2=3, which maps
        // to OCC_DBL, and [END_CR] gives endCount 2, which maps to END_CR. Unrecognised codes add
        // nothing.
        for (int i = 0; i < size; i++) {
            if (PacEnum.BalType.OCC_DR.getCode().equals(balTypes.get(i))) {
                occCount++;
                continue;
            }
            else if (PacEnum.BalType.OCC_CR.getCode().equals(balTypes.get(i))) {
                occCount += 2;
                continue;
            }
            else if (PacEnum.BalType.OCC_DBL.getCode().equals(balTypes.get(i))) {
                occCount += 3;
                continue;
            }
            else if (PacEnum.BalType.END_DR.getCode().equals(balTypes.get(i))) {
                endCount ++;
                continue;
            }
            else if (PacEnum.BalType.END_CR.getCode().equals(balTypes.get(i))) {
                endCount += 2;
                continue;
            }
            else if (PacEnum.BalType.END.getCode().equals(balTypes.get(i))) {
                endCount += 3;
                continue;
            }
        }

        // Any occurrence code outweighs every ending code. For example, [END_DR, OCC_CR] gives
        // occCount 2, so the result is OCC_CR and END_DR is ignored. Because the list is distinct,
        // occCount is at most 6, and any value from 3 up maps to the double type.
        if (occCount > 0) {
            if (occCount == 1) {
                return PacEnum.BalType.OCC_DR.getCode();
            } else if (occCount == 2) {
                return PacEnum.BalType.OCC_CR.getCode();
            } else {
                return PacEnum.BalType.OCC_DBL.getCode();
            }
        } else if (endCount > 0) {
            if (endCount == 1) {
                return PacEnum.BalType.END_DR.getCode();
            } else if (endCount == 2) {
                return PacEnum.BalType.END_CR.getCode();
            } else {
                return PacEnum.BalType.END.getCode();
            }
        } else {
            // Reached when no code in the list was recognised.
            return PacEnum.BalType.OCC_DBL.getCode();
        }
    }

    /**
     * True only when both codes are the literal "*". An empty or null value on either side gives
     * false.
     */
    public static boolean isSysLevel(String agyCode, String acbCode) {
        if(ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)) {
            return Boolean.FALSE;
        }
        return "*".equals(agyCode) && "*".equals(acbCode);
    }

    public static Map<String, List> dividePacTypeList(List<GalPacTypeVO> galPacTypeList) {
        if(CollectionUtils.isEmpty(galPacTypeList)) {
            return emptyPacTypeMap();
        }
        List<GalPacTypeVO> pacTypeSysList = new ArrayList<>();
        List<GalPacTypeVO> pacTypeAgyList = new ArrayList<>();
        for(GalPacTypeVO galPacType : galPacTypeList) {
            // System level is tested first. Any other entry that carries a srcId also goes to the
            // system list, and the rest go to the agency list.
            if(PacTypeUtil.isSysLevel(galPacType.getAgyCode(), galPacType.getAcbCode())) {
                pacTypeSysList.add(galPacType);
            } else if (!ObjectUtils.isEmpty(galPacType.getSrcId())) {
                pacTypeSysList.add(galPacType);
            } else {
                pacTypeAgyList.add(galPacType);
            }
        }
        if (!CollectionUtils.isEmpty(pacTypeSysList)) {
            // Only the system list is reordered by ordSeq; the agency list keeps its input order.
            pacTypeSysList = pacTypeSysList.stream()
                    .sorted(Comparator.comparing(GalPacTypeDO::getOrdSeq))
                    .collect(Collectors.toList());
        }
        // Both keys are always present, so callers can read "sys" and "agy" without null checks,
        // even for empty input.
        Map<String, List> resultData = emptyPacTypeMap();
        resultData.put("sys", pacTypeSysList);
        resultData.put("agy", pacTypeAgyList);
        return resultData;
    }

    public static List<GalPacTypeVO> filterPacTypeAgyList(List<GalPacTypeVO> pacTypeList) {
        if(CollectionUtils.isEmpty(pacTypeList)) {
            return new ArrayList<>();
        }
        // This list lines up with pacTypeList by position, so indexOf below finds the source
        // entry. With duplicate ids, the first match wins.
        List<String> idList = pacTypeList.stream().map(GalPacTypeDO::getPacTypeId).collect(Collectors.toList());
        Set<String> removeIdSet = new HashSet<>();
        for(GalPacTypeVO galPacType : pacTypeList) {
            if(ObjectUtils.isEmpty(galPacType.getSrcId())) {
                continue;
            }
            if(idList.contains(galPacType.getSrcId())) {
                GalPacTypeVO indexPacType = pacTypeList.get(idList.indexOf(galPacType.getSrcId()));
                // The entry takes over its source's ordSeq so that it sorts where the source did.
                galPacType.setOrdSeq(indexPacType.getOrdSeq());
                removeIdSet.add(galPacType.getSrcId());
            } else {
                // The srcId points outside this list, so it is cleared on the passed object
                // itself.
                galPacType.setSrcId(null);
            }
        }
        // Each entry whose id was another entry's srcId is dropped, and all other entries keep
        // their order.
        return pacTypeList.stream()
                .filter(e -> !removeIdSet.contains(e.getPacTypeId()))
                .collect(Collectors.toList());
    }

    public static boolean isPacYearType(String pacTypeCode) {
        if(pacTypeCode == null || pacTypeCode.isEmpty()) {
            return Boolean.FALSE;
        }
        // Case-sensitive substring match anywhere in the code.
        return pacTypeCode.contains("PAC_YEAR");
    }

    /*****
     * private method
     */
    private static Map<String, List> emptyPacTypeMap() {
        Map<String, List> resultData = new HashMap();
        resultData.put("sys", new ArrayList());
        resultData.put("agy", new ArrayList());
        return resultData;
    }
}
