/*
 * Validates the header row of an opening-balance import sheet and maps its titles to attribute
 * codes. checkTitleRow runs its checks in order: inputs present, no duplicate titles, then
 * checkIsStandard. checkIsStandard builds the allowed titles from fixed enum titles, extra titles
 * returned by isNumCurr, date titles and the names of atoms linked to enabled auxiliary items. It
 * requires every title to be allowed and the leading fixed titles to match in order. buildAttrList
 * is called separately and turns each title into its column's code.
 */
package com.soldanix.gal.service.balance;

import com.soldanix.gal.common.balance.GalInitImportEnum;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class InitBallImportToolService {

    /**
     * Used only by buildStandardTitleList to fetch the extra titles for the account book.
     */
    @Autowired
    private InitBalImportServiceImpl  initBalImportService;;


    private static final String CODE_CH= "编码";

    private static final String NAME_CH= "名称";

    /**
     * Returns the message of the first check that fails; the last message covers both an unknown
     * title and a wrong fixed prefix.
     */
    public CheckMsg checkTitleRow(List<String> titleRow, List<MadAcoAcitemVO> acoAcitems,  List<MadAco> acos, List<MadAtom> madAtomList) {
        CheckMsg checkMsg = CheckMsg.success("验证标表头通过");
        if (CollectionUtils.isEmpty(titleRow) || CollectionUtils.isEmpty(acoAcitems)) {
            return CheckMsg.fail("标题行匹配已启用的辅助核算项失败");
        }
        if (!this.checkRepeat(titleRow)) {
            return CheckMsg.fail("存在重复标题行");
        }
        if (!this.checkIsStandard(titleRow, acoAcitems, acos, madAtomList)) {
            return CheckMsg.fail("或表头名称编码不成对");
        }
        return checkMsg;
    }

    /**
     * Returns true when all titles are distinct, using equals and a linear contains scan, so n
     * titles cost about n squared comparisons; the first duplicate ends the loop with false.
     */
    private Boolean checkRepeat(List<String> titleRow) {
        Boolean isRepeat = true;
        if (CollectionUtils.isEmpty(titleRow)) {
            isRepeat = false;
        }
        List<String> temList = new ArrayList();
        for (String str : titleRow) {
            if (temList.contains(str)) {
                isRepeat = false;
                break;
            } else {
                temList.add(str);
            }
        }
        return isRepeat;
    }

    /**
     * Membership is order-free, so auxiliary columns may appear in any order or be left out, while
     * checkHead pins the prefix. For example, a row that swaps the debit and credit titles passes
     * membership but fails checkHead at index 2.
     */
    private Boolean checkIsStandard(List<String> titleRow, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos ,List<MadAtom> madAtomList) {
        if (CollectionUtils.isEmpty(titleRow) || CollectionUtils.isEmpty(acoAcitems)) {
            return false;
        }
        List<String> standardTitleList = new ArrayList<>();
        Integer fixedColumn = this.buildStandardTitleList(acoAcitems, acos, madAtomList, standardTitleList);
        // A null fixedColumn means buildStandardTitleList found an empty input, so the row cannot
        // be standard.
        if (CollectionUtils.isEmpty(standardTitleList) || ObjectUtils.isEmpty(fixedColumn)) {
            return false;
        }
        //每个标题都必须是标准标题
        for (String str : titleRow) {
            if (!standardTitleList.contains(str)) {
                return false;
            }
        }
        //检查前面的固定列是不是标准的
        if (!this.checkHead(fixedColumn, standardTitleList, titleRow)) {
            return false;
        }
        return true;
    }

    private Boolean checkIsPair(int fixedColumn, List<String> titleRow) {
        if (CollectionUtils.isEmpty(titleRow)) {
            return false;
        }
        //编码,名称是不是成对
        List<String> subTitleRow = titleRow.subList(fixedColumn, titleRow.size());
        for (String str : subTitleRow) {
            if (StringUtil.isNotEmpty(str)) {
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

    /***
     * 根据账户账套获取已启用的辅助核算项，判断标题是否是标准标题，
     *
     * @param acoAcitems
     * @param acos 基础科目
     * @param madAtomList 要素
     * @param titleList  生成用于判断的数据
     * @return
     */
    private Integer buildStandardTitleList(List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos, List<MadAtom> madAtomList, List<String> titleList) {
        // Returning before anything is added leaves titleList empty, and checkIsStandard treats
        // that as a failed header.
        if (CollectionUtils.isEmpty(acoAcitems) || CollectionUtils.isEmpty(acos) || CollectionUtils.isEmpty(madAtomList)) {
            return null;
        }
        titleList.add(GalInitImportEnum.ACO_CODE.getName());
        titleList.add(GalInitImportEnum.ACO_NAME.getName());
        titleList.add(GalInitImportEnum.DR.getName());
        titleList.add(GalInitImportEnum.CR.getName());
        // Four so far: account code, account name, debit and credit.
        Integer fixedColumn = titleList.size();

        // The query scope comes from the first auxiliary item alone, so all items are expected to
        // share one unit, fiscal year and account book.
        InitBalImportQO initBalImportQO  = new InitBalImportQO();
        initBalImportQO.setAgyCode(acoAcitems.get(0).getAgyCode());
        initBalImportQO.setMofDivCode(acoAcitems.get(0).getMofDivCode());
        initBalImportQO.setTenantId(acoAcitems.get(0).getTenantId());
        initBalImportQO.setFiscal(acoAcitems.get(0).getFiscal());
        initBalImportQO.setAcbCode(acoAcitems.get(0).getAcbCode());
        List<ExcelExportTitleRowVO> titleIsNumCurrList =  initBalImportService.isNumCurr(initBalImportQO);
        if (titleIsNumCurrList!=null&&titleIsNumCurrList.size()>0){
            titleIsNumCurrList.forEach(t->{
                titleList.add(t.getName());
            } );
        }

        // The mapped list has one entry per account even when the date is null, so it is non-empty
        // whenever acos is, which the check at the top ensures. Both date titles are therefore
        // added, and fixedColumn grows to cover them. For example, four base titles, two from
        // isNumCurr and two dates give fixedColumn 8.
        List<String> bussDateList = acos.stream().map(t -> t.getBussDate()).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(bussDateList)) {
            titleList.add(GalInitImportEnum.BUSS_DATE.getName());
            fixedColumn = titleList.size();
        }
        List<String> expiryDateList = acos.stream().map(t -> t.getExpiryDate()).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(expiryDateList)) {
            titleList.add(GalInitImportEnum.EXPIRY_DATE.getName());
            fixedColumn = titleList.size();
        }
        // When two atoms share a code, the later one wins. An auxiliary item whose atom code has
        // no atom adds no title, and titles follow acoAcitems order.
        Map<String, MadAtom> atomMap = new HashMap<>();
        for (MadAtom madAtom : madAtomList) {
            atomMap.put(madAtom.getAtomCode(), madAtom);
        }
        for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems) {
            if (atomMap.containsKey(madAcoAcitemVO.getAtomCode())) {
                final MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAtomCode());
                titleList.add(madAtom.getAtomName());
            }
        }
        // Number of leading titles that checkHead compares position by position; the atom names
        // after them are only checked for membership.
        return fixedColumn;
    }

    private Boolean checkHead(int fixedColumn, List<String> standardTitleList, List<String> titleRow) {
        if (CollectionUtils.isEmpty(standardTitleList) || CollectionUtils.isEmpty(titleRow)) {
            return false;
        }
        // 标题行列数不足固定列数时不是标准表头
        if (titleRow.size() < fixedColumn || standardTitleList.size() < fixedColumn) {
            return false;
        }
        //前面的固定列是自动生成的,需要校验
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
     * Maps titles to attribute codes in column order, starting with the fixed account and amount
     * codes; date columns are mapped wherever titleRow places them.
     */
    public List<String> buildAttrList(List<String> titleRow, List<MadAtom> madAtomList, List<Map>  acItemsAtomList) {
        // titleRow's first four columns are never read and always get these codes, whatever their
        // titles say.
        List<String> attributeList = new ArrayList<>();
        attributeList.add(GalInitImportEnum.ACO_CODE.getCode());
        attributeList.add(GalInitImportEnum.ACO_NAME.getCode());
        attributeList.add(GalInitImportEnum.DR_AMT.getCode());
        attributeList.add(GalInitImportEnum.CR_AMT.getCode());
        int fixedColumn = attributeList.size();
        Map<String,String> atomToAcitem = new HashMap<>();
        // Builds a map from atom code to auxiliary item code; entries missing either value are
        // skipped, and a repeated atom code keeps the last mapping.
        for(Map map : acItemsAtomList){
            if(!ObjectUtils.isEmpty(map.get("atomCode")) && !ObjectUtils.isEmpty(map.get("acitemCode"))){
                atomToAcitem.put(map.get("atomCode").toString(), map.get("acitemCode").toString());
            }
        }
        // Atoms with the same name keep the first one, through the merge function.
        Map<String, MadAtom> atomNameMap = madAtomList.stream().collect(Collectors.toMap(MadAtom::getAtomName, madAtom -> madAtom, (k1, k2) -> k1));
        for (int i = fixedColumn; i < titleRow.size(); i++) {
            String str = titleRow.get(i);
            String attrName = null;
            String acitemCode = null;
            // An empty title adds no entry, so the list then has fewer entries than titleRow has
            // columns.
            if (StringUtil.isNotEmpty(str)) {
                // Branch order matters: currency amount titles are tested first, then dates and
                // quantities, then atoms, so a title that matches an earlier branch never reaches
                // the atom lookup.
                if (isCurrAmtColumn(str)) {
                    attrName = transCurrAmtName(str);
                    if(!ObjectUtils.isEmpty(attrName)){
                        attributeList.add(attrName);
                    }

                } else if (GalInitImportEnum.BUSS_DATE.getName().equals(str)) {
                    attributeList.add(GalInitImportEnum.BUSS_DATE.getCode());
                } else if (GalInitImportEnum.EXPIRY_DATE.getName().equals(str)) {
                    attributeList.add(GalInitImportEnum.EXPIRY_DATE.getCode());
                } else if (GalInitImportEnum.QTY_DR_AMT.getName().equals(str)) {
                    attributeList.add(GalInitImportEnum.QTY_DR_AMT.getCode());
                } else if (GalInitImportEnum.QTY_CR_AMT.getName().equals(str)) {
                    attributeList.add(GalInitImportEnum.QTY_CR_AMT.getCode());
                } else {
                    // A title with no match still adds a null entry, which keeps later columns in
                    // place. A matched item code is lowercased, so ABC01 becomes abc01.
                    if (atomNameMap.get(str)!=null){
                        String titleAtomCode = atomNameMap.get(str).getAtomCode();
                        if(!ObjectUtils.isEmpty(atomToAcitem.get(titleAtomCode))){
                            acitemCode = atomToAcitem.get(titleAtomCode);
                        }
                    }
                    // The currency title overrides any atom mapping and becomes currency after
                    // lowercasing.
                    if(GalInitImportEnum.CUR.getName().equals(str)){
                        acitemCode = "CURRENCY";
                    }
                    attrName = StringUtils.isNotEmpty(acitemCode) ? acitemCode.toLowerCase() : attrName;
                    attributeList.add(attrName);
                }

            }
        }
        return attributeList;
    }

    private String transCurrAmtName(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return null;
        }
        // This is a substring match, so 借方外币金额 also maps to the foreign-currency debit code, and
        // each of the four titles that isCurrAmtColumn accepts yields a code.
        if (str.indexOf("借方外币") > -1) {
            return GalInitImportEnum.CUR_DR_AMT.getCode();
        } else if (str.indexOf("贷方外币") > -1) {
            return GalInitImportEnum.CUR_CR_AMT.getCode();
        }
        return null;
    }

    /**
     * Only an exact match counts, so a title with extra text, such as a unit suffix, falls through
     * to the later branches.
     */
    private boolean isCurrAmtColumn(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return false;
        }
        if ("借方外币".equals(str) || "贷方外币".equals(str)
                || "借方外币金额".equals(str) || "贷方外币金额".equals(str)) {
            return true;
        }
        return false;
    }
}
