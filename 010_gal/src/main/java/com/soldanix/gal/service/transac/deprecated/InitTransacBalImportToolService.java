/*
 * Validates and interprets the header row of an imported transaction balance sheet. checkTitleRow
 * runs only the duplicate-title test. checkIsStandard combines buildStandardTitleList, checkHead
 * and checkIsPair to compare a header against the expected layout. That layout is four fixed
 * columns (account code, account name, debit amount, credit amount), then business-date and
 * expiry-date columns, then a code/name pair for each element linked to the accounts.
 * buildAttrList maps header titles to the property names used for each column, resolving element
 * titles through the element list and an atom-to-acitem mapping. No state is kept between calls;
 * every method works only on its arguments.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class InitTransacBalImportToolService {

    /**
     * Expected header texts. CODE_CH and NAME_CH are each two characters long, which is why the
     * element name is obtained by dropping a title's last two characters.
     */
    public static final String ACO_NAME_CH = "科目名称";
    public static final String BUSS_DATE_CH = "往来日期";
    public static final String EXPIRY_DATE_CH = "到期日";
    public static final String CODE_CH = "编码";
    public static final String NAME_CH = "名称";
    public static final String ACO_CODE_CH = "科目编码";
    public static final String DR_AMT_CH = "借方金额";
    public static final String CR_AMT_CH = "贷方金额";

    public GalServiceMsg checkTitleRow(List<String> titleRow, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos, List<MadAtom> madAtomList) {
        // The preset success message is returned unchanged unless the duplicate check fails.
        GalServiceMsg checkMsg = GalServiceMsg.success("验证标表头通过");
        // 验证是否有重复标题
        if (!checkRepeat(titleRow)) {
            return GalServiceMsg.fail("存在重复标题行");
        }

        return checkMsg;
    }

    /**
     * Returns true when every title is distinct and false at the first repeat; for example,
     * ["A","B","A"] fails at the third entry. An empty list also returns false, so an empty header
     * is reported as having duplicates. The contains check makes this quadratic in the number of
     * titles.
     */
    private Boolean checkRepeat(List<String> titleRow) {
        Boolean isRepeat = true;
        if (CollectionUtils.isEmpty(titleRow)) {
            isRepeat = false;
        }
        List<String> temList = new ArrayList<>();
        for (String str : titleRow) {
            // 如果标题中已经包含有这个字段了,则表明标题有重复
            if (temList.contains(str)) {
                isRepeat = false;
                break;
            }
            temList.add(str);
        }
        return isRepeat;
    }

    /**
     * Returns true only when every header title belongs to the standard list, the fixed columns
     * match it position by position, and every element code title has its name partner and vice
     * versa.
     */
    private Boolean checkIsStandard(List<String> titleRow, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos, List<MadAtom> madAtomList) {
        if (CollectionUtils.isEmpty(titleRow) || CollectionUtils.isEmpty(acoAcitems)) {
            return false;
        }
        List<String> standardTitleList = new ArrayList<>();
        // Fills standardTitleList and returns the fixed-column count, or null when any input list
        // is empty. The null check below keeps that null from being unboxed into checkHead's int
        // parameter.
        Integer fixedColumn = buildStandardTitleList(acoAcitems, acos, madAtomList, standardTitleList);
        if (CollectionUtils.isEmpty(standardTitleList) || ObjectUtils.isEmpty(fixedColumn)) {
            return false;
        }
        // 先判定是否有不在标准标题中的标题名字
        for (String str : titleRow) {
            if (!standardTitleList.contains(str)) {
                return false;
            }
        }
        // 判定固定标题行
        if (!checkHead(fixedColumn, standardTitleList, titleRow)) {
            return false;
        }
        // 判定是否配对
        if (!checkIsPair(fixedColumn, titleRow)) {
            return false;
        }
        return true;
    }

    /**
     * For each title after the fixed columns, a title containing CODE_CH needs its matching
     * NAME_CH title somewhere in the row, and the reverse also applies. Titles containing neither
     * pass. An empty title fails.
     */
    private Boolean checkIsPair(int fixedColumn, List<String> titleRow) {
        if (CollectionUtils.isEmpty(titleRow)) {
            return false;
        }
        // 从动态标题开始遍历
        List<String> subTitleRow = titleRow.subList(fixedColumn, titleRow.size());
        for (String str : subTitleRow) {
            if (StringUtil.isNotEmpty(str)) {
                // For example, the title "部门编码" gives atomName "部门", which requires "部门名称" to be
                // present.
                String atomName = str.substring(0, str.length() - 2);
                if (str.contains(CODE_CH)) {
                    if (!titleRow.contains(atomName + NAME_CH)) {
                        return false;
                    }
                } else if (str.contains(NAME_CH)) {
                    if (!titleRow.contains(atomName + CODE_CH)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据科目项拼接标准的标题行
     *
     * @param acoAcitems    科目与要素的关联关系
     * @param acos          本次导入的所有科目
     * @param madAtomList   本次导入的所有要素
     * @param titleList     结果
     * @return 固定标题的长度
     */
    private Integer buildStandardTitleList(List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos, List<MadAtom> madAtomList, List<String> titleList) {
        //按科目与要素关联关系拼接标准的标题
        if (CollectionUtils.isEmpty(acoAcitems) || CollectionUtils.isEmpty(acos) || CollectionUtils.isEmpty(madAtomList)) {
            return null;
        }
        // 首先拼接固定的标题行
        titleList.add(ACO_CODE_CH);
        titleList.add(ACO_NAME_CH);
        titleList.add(DR_AMT_CH);
        titleList.add(CR_AMT_CH);
        // 保存固定的标题行长度
        Integer fixedColumn = titleList.size();
        // acos is non-empty past the guard, and these lists hold one entry per account even when
        // the date is null. As a result, both date titles are always added and fixedColumn ends at
        // 6.
        List<String> bussDateList = acos.stream().map(MadAco::getBussDate).collect(Collectors.toList());
        List<String> expiryDateList = acos.stream().map(MadAco::getExpiryDate).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(bussDateList)) {
            titleList.add(BUSS_DATE_CH);
            fixedColumn = titleList.size();
        }
        if (!CollectionUtils.isEmpty(expiryDateList)) {
            titleList.add(EXPIRY_DATE_CH);
            fixedColumn = titleList.size();
        }
        // 要素组成的字段是动态的
        Map<String, MadAtom> atomMap = new HashMap<>();
        // When two elements share an atom code, the later one replaces the earlier in the map.
        for (MadAtom madAtom : madAtomList) {
            atomMap.put(madAtom.getAtomCode(), madAtom);
        }
        for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems) {
            // 如果源数据中包含该要素对应的要素信息
            if (atomMap.containsKey(madAcoAcitemVO.getAcitemTypeCode())) {
                // 动态标题是要素中文名字
                MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAcitemTypeCode());
                // An element named "部门" contributes "部门编码" followed by "部门名称", keeping each pair
                // adjacent.
                titleList.add(madAtom.getAtomName() + CODE_CH);
                // 注意两个一组
                titleList.add(madAtom.getAtomName() + NAME_CH);
            }
        }
        return fixedColumn;
    }

    /**
     * Compares the first fixedColumn entries of both lists position by position, so a header with
     * the right titles in the wrong fixed order fails.
     */
    private Boolean checkHead(int fixedColumn, List<String> standardTitleList, List<String> titleRow) {
        if (CollectionUtils.isEmpty(standardTitleList) || CollectionUtils.isEmpty(titleRow)) {
            return false;
        }
        // 取出standardTitleList和titleRow固定标题部分的数据进行判定
        List<String> subStandard = standardTitleList.subList(0, fixedColumn);
        List<String> subTitleRow = titleRow.subList(0, fixedColumn);
        int len = subStandard.size();
        for (int i = 0; i < len; i++) {
            if (!subStandard.get(i).equals(subTitleRow.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Produces property names in column order. The four fixed names come first. bussDate and
     * expiryDate follow if those titles appear anywhere in the row. Then one entry is produced per
     * non-empty title from fixedColumn onward. fixedColumn here depends on which date titles are
     * present, not on where they sit.
     */
    public List<String> buildAttrList(List<String> titleRow, List<MadAtom> madAtomList, List<Map> acItemsAtomList) {
        List<String> attributeList = new ArrayList<>();
        // 固定的前四个属性
        attributeList.add("acoCode");
        attributeList.add("acoName");
        attributeList.add("drAmt");
        attributeList.add("crAmt");
        // 保存固定的标题行长度
        int fixedColumn = attributeList.size();
        // 根据是否有往来日期,确定字段
        if (titleRow.contains(BUSS_DATE_CH)) {
            attributeList.add("bussDate");
            fixedColumn = attributeList.size();
        }
        if (titleRow.contains(EXPIRY_DATE_CH)) {
            attributeList.add("expiryDate");
            fixedColumn = attributeList.size();
        }
        // 拼接其他的属性,这里是个拼接科目实例的表结构
        Map<String, String> atomToAcitem = new HashMap<>();
        // Maps missing either key or holding an empty value are skipped. For a repeated atomCode,
        // the last acitemCode wins.
        for (Map map : acItemsAtomList) {
            if (!ObjectUtils.isEmpty(map.get("atomCode")) && !ObjectUtils.isEmpty(map.get("acitemCode"))) {
                atomToAcitem.put(map.get("atomCode").toString(), map.get("acitemCode").toString());
            }
        }
        // Collectors.toMap throws IllegalStateException if two elements share a name.
        Map<String, MadAtom> atomNameMap = madAtomList.stream().collect(Collectors.toMap(MadAtom::getAtomName, madAtom -> madAtom));
        for (int i = fixedColumn; i < titleRow.size(); i++) {
            String str = titleRow.get(i);
            if (StringUtil.isNotEmpty(str)) {
                String attrName = null;
                // Math.max keeps a one-character title from making substring fail; "X" yields an
                // empty name.
                String name = str.substring(0, Math.max(0, str.length() - 2));
                if (str.endsWith(CODE_CH)) {
                    String acitemCode = findAcitemCode(name, atomNameMap, atomToAcitem);
                    // If "部门" resolves to an element whose atom code maps to acitem "DEPT", the
                    // title "部门编码" yields "deptCode".
                    attrName = acitemCode == null ? null : acitemCode.toLowerCase() + "Code";
                } else if (str.endsWith(NAME_CH)) {
                    String acitemCode = findAcitemCode(name, atomNameMap, atomToAcitem);
                    attrName = acitemCode == null ? null : acitemCode.toLowerCase() + "Name";
                }
                // A non-empty title with neither suffix, or with no known element mapping, adds
                // null here. Empty titles add nothing.
                attributeList.add(attrName);
            }
        }
        return attributeList;
    }

    /**
     * Returns null when the name matches no element or the element's atom code has no acitem
     * mapping.
     */
    private String findAcitemCode(String name, Map<String, MadAtom> atomNameMap, Map<String, String> atomToAcitem) {
        MadAtom atom = atomNameMap.get(name);
        return atom == null ? null : atomToAcitem.get(atom.getAtomCode());
    }


}
