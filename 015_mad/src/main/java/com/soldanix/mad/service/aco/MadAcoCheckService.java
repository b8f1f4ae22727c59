/*
 * Validates accounting-subject (MadAco) data before it is saved. Most public checks read stored
 * rows through MadAcoDao or the acitem service and return a CheckMsg carrying a success flag and a
 * message; checkAtrrChange and checkIsExistByCode return a boolean instead. An agency code of "*"
 * marks a system-level subject, and several checks branch on it. The checks are independent of
 * each other, except checkIsChangeAcitems, which runs checkChangeAcitems, then updateCounterCnt,
 * then checkIsChangeFcurr, and stops at the first failure.
 */
package com.soldanix.mad.service.aco;

import com.alibaba.fastjson.JSON;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.service.MadBaseCheckService;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 会计科目检查服务
 *
 */
@Service
@Indexed
public class MadAcoCheckService extends MadBaseCheckService {
    @Autowired
    private MadAcoDao madAcoDao;
    @Autowired
    private IMadAcoAcitemService iMadAcoAcitemService;

    /**
     * 检查单位新增科目时,编码是否与系统级科目重复
     *
     * @param aco
     * @return
     */
    public CheckMsg checkAgyAddAcoCode(MadAco aco) {
        CheckMsg checkMsg = CheckMsg.success();
        String agyCode = aco.getAgyCode();
        // The required fields are tested in a fixed order (fiscal year, agency, subject system),
        // and the first one that is missing decides the message.
        if (ObjectUtils.isEmpty(aco.getFiscal())) {
            return checkMsg.setSuccess(false).setMsgInfo("参数年度不能为空");
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return checkMsg.setSuccess(false).setMsgInfo("参数单位编码不能为空");
        }
        if (ObjectUtils.isEmpty(aco.getAcsCode())) {
            return checkMsg.setSuccess(false).setMsgInfo("参数科目体系不能为空");
        }
        // Only non-system agencies are checked. The probe copies the fiscal year, division,
        // tenant, subject system and code, and pins agency and book to "*", so any stored
        // system-level subject with that code makes the check fail.
        if (!"*".equals(agyCode)) {
            MadAco sysAco = new MadAco();
            sysAco.setFiscal(aco.getFiscal());
            sysAco.setAgyCode("*");
            sysAco.setMofDivCode(aco.getMofDivCode());
            sysAco.setTenantId(aco.getTenantId());
            sysAco.setAcbCode("*");
            sysAco.setAcsCode(aco.getAcsCode());
            sysAco.setMadCode(aco.getMadCode());
            List<MadAco> sysAcos = this.madAcoDao.select(sysAco);
            if (!CollectionUtils.isEmpty(sysAcos)) {
                return checkMsg.setSuccess(false).setMsgInfo("单位在新增会计科目时，不允许增加系统级已存在的编码");
            }
        }
        return checkMsg;
    }


    /**
     * 会计科目检查是否已经被使用
     *
     * @param aco
     * @param checkMsg
     * @return
     */
    public CheckMsg checkUsed(MadAco aco, CheckMsg checkMsg) {
        // Wraps the single subject in a one-element list and delegates to the list form of
        // checkUsed with the same CheckMsg.
        return checkUsed(Arrays.asList(aco), checkMsg);
    }

    /**
     * 检查系统级科目的是否账类加减、是否允许修改名称、是否允许修改核算属性是否发生变化
     *
     * @param aco
     * @return
     */
    public boolean checkAtrrChange(MadAco aco) {
        // The stored row is loaded by id first. The method returns true only for a system-level
        // subject ("*") whose add/subtract, rename or attribute-change flag differs from the
        // stored value; the comparison is null-safe. A null or non-"*" agency gives false.
        MadAco acoInDB = this.madAcoDao.selectById(aco.getMadId());
        if (aco.getAgyCode() != null) {
            if (!"*".equals(aco.getAgyCode())) {
                return false;
            }
            if (!ObjectUtils.nullSafeEquals(acoInDB.getIsAddsub(), aco.getIsAddsub())
                    || !ObjectUtils.nullSafeEquals(acoInDB.getIsChangeName(), aco.getIsChangeName())
                    || !ObjectUtils.nullSafeEquals(acoInDB.getIsChgAcattr(), aco.getIsChgAcattr())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否可以修改助辅核算项(新增科目)
     *
     * @param aco
     * @param acoCode
     * @return
     */
    public CheckMsg checkChangeAcitems(MadAco aco,String acoCode) {
        int newSize = 0;
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        if (acoAcitems != null) {
            newSize = acoAcitems.size();
        }
        // The stored items are looked up by fiscal year, agency, book and the given code;
        // checkIsChangeAcitems passes the parent code here.
        MadAcoAcitem madAcoAcitem = new MadAcoAcitem();
        madAcoAcitem.setFiscal(aco.getFiscal());
        madAcoAcitem.setAgyCode(aco.getAgyCode());
        madAcoAcitem.setAcbCode(aco.getAcbCode());
        madAcoAcitem.setAcoCode(acoCode);
        List<MadAcoAcitem> oldAcitems = this.iMadAcoAcitemService.select(madAcoAcitem);
        int oldSize = 0;
        if (oldAcitems != null) {
            oldSize = oldAcitems.size();
        }

        // A different number of items fails at once, so the membership loop below only runs when
        // both lists have the same size.
        if (newSize != oldSize) {
            return CheckMsg.fail("已有数据发生，辅助核算项不允许更改");
        }
        CheckMsg msg=CheckMsg.success();
        // Because the sizes matched, a non-empty old list means acoAcitems is also non-empty here,
        // so the stream cannot run on null. Example: old [A,B] and new [A,C] have equal sizes, but
        // B is missing, so the check fails.
        if (!CollectionUtils.isEmpty(oldAcitems)) {
            List<String> newAcitemCodes = acoAcitems.stream().map((a) -> {
                return a.getAcitemTypeCode();
            }).collect(Collectors.toList());
            Iterator iterator = oldAcitems.iterator();
            while (iterator.hasNext()) {
                MadAcoAcitem oldAcitem = (MadAcoAcitem) iterator.next();
                String acitemTypeCode = oldAcitem.getAcitemTypeCode();
                // The loop keeps going after a mismatch; since every failure sets the same
                // message, the result does not change.
                if (!newAcitemCodes.contains(acitemTypeCode)) {
                    msg= CheckMsg.fail("已有数据发生，辅助核算项不允许更改");
                }
            }
        }

        return msg;
    }

    /**
     * 检查编码规则
     *
     * @param madCode
     * @param codeRules
     * @return
     */
    public CheckMsg checkCodeRule(String madCode, String[] codeRules) {
        CheckMsg checkMsg = CheckMsg.success();
        if (ObjectUtils.isEmpty(codeRules)) {
            return CheckMsg.fail("编码规则为空");
        } else if (StringUtil.isEmpty(madCode)) {
            return CheckMsg.fail("要素编码为空");
        } else {
            // Each rule is the digit length of one level, and standLen is the running total.
            // Example with rules ["4","2","2"]: code "400101" passes 4, matches 6 at i=1, and
            // returns parentCodeLen 4 in the data. "4001" matches at i=0, so it is top level and
            // carries no data. "40010" falls between 4 and 6 and fails.
            Integer standLen = 0;
            Integer parentCodeLen = 0;
            Boolean isTopLevle = false;
            int i = 0;

            for (int len = codeRules.length; i < len; ++i) {
                // Integer.parseInt throws NumberFormatException when a rule is not numeric.
                Integer currentRule = Integer.parseInt(codeRules[i]);
                standLen = standLen + currentRule;
                if (madCode.length() > standLen) {
                    continue;
                } else if (madCode.length() != standLen) {
                    return CheckMsg.fail("编码不符合编码规则");
                }

                if (i > 0) {
                    parentCodeLen = standLen - currentRule;
                } else {
                    isTopLevle = true;
                }
                break;
            }
            // The loop ran out without a match, meaning the code is longer than all rules
            // combined.
            if (i == codeRules.length) {
                return CheckMsg.fail("编码不符合编码规则");
            }

            if (isTopLevle) {
                return checkMsg;
            } else {
                checkMsg.setData(parentCodeLen);
                return checkMsg;
            }
        }
    }

    /**
     * 辅助核算或核算属性存在交叉数据
     *
     * @param aco
     * @return
     */
    public CheckMsg checkCross(MadAco aco) {
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems() == null ? new ArrayList<>() : aco.getAcoAcitems();
        Map<String, Object> acitemsMap = new HashMap();
        // Each item is keyed by its atom code when one is present, otherwise by its type code.
        // When the map ends up smaller than the list, two items shared a key. Example: two items
        // both with atom code X give a map of size 1 against a list of 2, so the check fails.
        for (MadAcoAcitemVO acoAcitem : acoAcitems) {
            if(!ObjectUtils.isEmpty(acoAcitem.getAtomCode())){
                acitemsMap.put(acoAcitem.getAtomCode(), "");
            }else{
                acitemsMap.put(acoAcitem.getAcitemTypeCode(), "");
            }

        }
        if (acitemsMap.size() < acoAcitems.size()) {
            return CheckMsg.fail("辅助核算或核算属性存在交叉数据,保存失败");
        }
        // A budget-controlled subject (flag 1) needs at least one auxiliary item.
        if(!ObjectUtils.isEmpty(aco.getIsBudcontrol()) && 1 == aco.getIsBudcontrol() && CollectionUtils.isEmpty(acoAcitems)){
            return CheckMsg.fail("科目启用预算控制后辅助核算项不能为空,保存失败");
        }
        //重复属性
        List<Map<String, Object>> acoAttributes = aco.getAcoAttribute();
        Map attributesMap = new HashMap<>();
        for(Map attribute: acoAttributes){
            // Attributes are de-duplicated on their "acitemCode" entry; any collision makes the
            // map smaller than the list.
            attributesMap.put(attribute.get("acitemCode"),"");
        }

        if(attributesMap.size()<acoAttributes.size()){
            return CheckMsg.fail("核算属性存在重复属性,保存失败");
        }
        return CheckMsg.success();
    }

    /**
     * 检查能否停用父级科目已启用的助辅核算项
     *
     * @param aco
     * @param parentOpenAcitem
     * @return
     */
    public CheckMsg checkIfStopParentAcitem(MadAco aco, List<MadAcoAcitemVO> parentOpenAcitem) {
        if (CollectionUtils.isEmpty(parentOpenAcitem)) {
            return CheckMsg.success();
        } else {
            // The parent has enabled items at this point, so a child with no items at all must be
            // dropping them.
            if(CollectionUtils.isEmpty(aco.getAcoAcitems())){
                return CheckMsg.fail("不能停用父级科目已启用的辅助核算项");
            }
            List<String> acitemTypeCodes = (List)aco.getAcoAcitems().stream().map(MadAcoAcitem::getAcitemTypeCode).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(parentOpenAcitem)) {
                Iterator iterator = parentOpenAcitem.iterator();

                while(iterator.hasNext()) {
                    MadAcoAcitemVO acoAcitemVO = (MadAcoAcitemVO)iterator.next();
                    // Every type code enabled on the parent has to appear among the child's type
                    // codes; extra child items are allowed.
                    if (!acitemTypeCodes.contains(acoAcitemVO.getAcitemTypeCode())) {
                        return CheckMsg.fail("不能停用父级科目已启用的辅助核算项");
                    }
                }
            }

            return CheckMsg.success();
        }
    }


    /**
     * 科目启用预算控制后辅助核算项不能为空
     * @param aco
     * @return
     */
    public CheckMsg checkIsBudcontroUnAcitem(MadAco aco) {
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        // This is the same budget-control rule checkCross applies, offered here on its own.
        if(!ObjectUtils.isEmpty(aco.getIsBudcontrol()) && 1 == aco.getIsBudcontrol() && CollectionUtils.isEmpty(acoAcitems)){
            return CheckMsg.fail("科目启用预算控制后辅助核算项不能为空，保存失败");
        }
        return CheckMsg.success();
    }

    /**
     * 单位编辑科目时如果做账类加财政发生额并对方科目，则不允许修改助辅核算项
     * @param aco
     * @return
     */
    public CheckMsg checkIsChangeAcitems(MadAco aco){
        // The check only runs when both the add/subtract flag and the general-ledger-auxiliary
        // flag are 1. The submitted items are then compared against the items stored under the
        // parent code.
        if(aco.getIsAddsub() != null && aco.getIsCheckUpdateGalAux() != null && aco.getIsAddsub() ==1 && aco.getIsCheckUpdateGalAux()==1){
            //账类加，财政发生额
            CheckMsg msg=this.checkChangeAcitems(aco,aco.getParentCode());
            if(!msg.isSuccess()){
                return msg;
            }
            //2.查询父级科目更新
            MadAco parentAco = this.updateCounterCnt(aco);
            msg=this.checkIsChangeFcurr(parentAco,aco);
            if(!msg.isSuccess()){
                return msg;
            }
        }
        return CheckMsg.success();
    }

    /**
     * 上级科目启用外币核算,下级不能取消外币核算
     * @param oldAco
     * @param aco
     * @return
     */
    public CheckMsg checkIsChangeFcurr(MadAco oldAco,MadAco aco){
        // A null parent, or a parent whose foreign-currency flag is not 1, always passes.
        // Otherwise the child fails when its flag is null or 0.
        if(oldAco != null && oldAco.getIsFcurr() != null && oldAco.getIsFcurr()==1){
            if(aco.getIsFcurr() == null || (aco.getIsFcurr() != null && aco.getIsFcurr()==0)){
                return CheckMsg.fail("已有数据发生，外币核算已启动不允许更改");
            }
        }
        return CheckMsg.success();
    }

    /**
     * 同财政年度，同一个科目体系，同一个父级科目下的科目名称不能重复
     * @return
     */
    public CheckMsg checkIsSameBrotherName(MadAco aco){
        // An empty name matches no stored subject; the rule check answers for it.
        if (StringUtil.isEmpty(aco.getMadName())) {
            return CheckMsg.success();
        }
        // The lookup matches on fiscal year, subject system, agency, book, parent code, name and
        // division; any returned row counts as a duplicate.
        MadAco queryAco = new MadAco();
        queryAco.setFiscal(aco.getFiscal());
        queryAco.setAcsCode(aco.getAcsCode());
        queryAco.setAgyCode(aco.getAgyCode());
        queryAco.setAcbCode(aco.getAcbCode());
        queryAco.setParentCode(aco.getParentCode());
        queryAco.setMadName(aco.getMadName());
        queryAco.setMofDivCode(aco.getMofDivCode());
        List<MadAco> acos = this.madAcoDao.select(queryAco);
        if(acos.size()>0){
            return CheckMsg.fail("同一父级科目下,科目名称不能重复！");
        }
        return CheckMsg.success();
    }

    //1.子级核算属性要素不能单独删除(单位)
    public CheckMsg checkUpdateAttribute(MadAco aco){
        CheckMsg msg=new CheckMsg();
        // Top-level subjects have no parent and are not checked.
        if(!ObjectUtils.isEmpty(aco.getParentCode())) {
            MadAco acoParam = new MadAco();
            acoParam.setAgyCode(aco.getAgyCode());
            // For a system-level subject the parent is looked up without a book code.
            if(!"*".equals(aco.getAgyCode())) {
                acoParam.setAcbCode(aco.getAcbCode());
            }
            acoParam.setMadCode(aco.getParentCode());
            acoParam.setAcsCode(aco.getAcsCode());
            acoParam.setFiscal(aco.getFiscal());
            List<Map<String, Object>> acoAttributes = aco.getAcoAttribute();
            List<MadAco> select = this.madAcoDao.select(acoParam);
            List<String> listCode = new ArrayList<>();
            if(!CollectionUtils.isEmpty(select)){
                // The first parent row is serialised to JSON and parsed back into a map, so its
                // fields can be read by property name.
                String json=JSON.toJSONString(select.get(0));
                Map jsonMap = (Map)JSON.parse(json);
                getAttributeCode(listCode,jsonMap);
                Map acoAttributeCode=new HashMap();
                for(Map acoAttribute:acoAttributes){
                    acoAttributeCode.put(acoAttribute.get("acitemCode"),acoAttribute.get("acitemCode"));
                }
                for(String code:listCode){
                    // A field name becomes an attribute key by uppercasing it and removing "CODE".
                    // For example, "acitem05Code" becomes "ACITEM05", and that key must appear as
                    // an acitemCode in the submitted attributes.
                    if(ObjectUtils.isEmpty(acoAttributeCode.get(code.toUpperCase().replaceAll("CODE","")))){
                        msg.setMsgInfo("删除了上级科目存在的核算要素类别,保存失败");
                        return msg.setSuccess(false);
                    }
                }
            }
        }
        return msg;
    }

    //获取上级科目核算属性类别的code
    public void getAttributeCode(List<String> listCode,Map jsonMap){
        // For each preset element, the property name is the element lowercased plus "Code". It is
        // added only when the parent's value is non-empty.
        for (String acitem : AcoEnum.PRESET_ELEMENTS) {
            String attributeCode=acitem.toLowerCase()+"Code";
            if(!ObjectUtils.isEmpty(jsonMap.get(attributeCode))){
                listCode.add(attributeCode);
            }
        }
        // The custom item properties acitem01Code through acitem32Code use a two-digit,
        // zero-padded index.
        for(int i=1;i<=32;i++){
            String acitemCode = String.format("acitem%02dCode",i);
            if(!ObjectUtils.isEmpty(jsonMap.get(acitemCode))){
                listCode.add(acitemCode);
            }
        }
    }

    /**
     * * 根据查询条件查询是否存在
     */
    public boolean checkIsExistByCode(MadAco aco) {
        if (aco == null) {
            return false;
        }
        MadAco param = new MadAco();
        param.setFiscal(aco.getFiscal());
        param.setAgyCode(aco.getAgyCode());
        param.setAcbCode(aco.getAcbCode());
        param.setAcsCode(aco.getAcsCode());
        param.setMadCode(aco.getMadCode());
        param.setTenantId(aco.getTenantId());
        param.setMofDivCode(aco.getMofDivCode());

        // The count matches on fiscal year, agency, book, subject system, code, tenant and
        // division. A null count is treated as not existing.
        Integer count = madAcoDao.count(param);
        if (count != null && count >= 1) {
            return true;
        }
        return false;
    }


    /**
     * 查询父级科目，将父级科目的counterCnt赋给当前科目，并将父级科目的counterCnt置为0
     * @param aco
     * @return 父级科目，未查到时为null
     */
    private MadAco updateCounterCnt(MadAco aco){
        MadAco parentMadAco=null;
        // The child's counterCnt is reset to 0 even when the condition below fails or no parent is
        // found.
        aco.setCounterCnt(0);
        if(aco.getIsAddsub() != null && aco.getIsCheckUpdateGalAux() != null && aco.getIsAddsub() ==1 && aco.getIsCheckUpdateGalAux()==1){
            MadAco queryAco = new MadAco();
            queryAco.setFiscal(aco.getFiscal());
            queryAco.setAgyCode(aco.getAgyCode());
            queryAco.setAcbCode(aco.getAcbCode());
            queryAco.setMadCode(aco.getParentCode());
            List<MadAco> acos = this.madAcoDao.select(queryAco);
            if(!CollectionUtils.isEmpty(acos)){
                // Only the first matching parent row is used. Its counter moves to the child (a
                // null counter leaves the child at 0), and the parent's counter is then zeroed on
                // the returned object.
                parentMadAco = acos.get(0);
                if(parentMadAco.getCounterCnt() != null){
                    aco.setCounterCnt(parentMadAco.getCounterCnt());
                }
                parentMadAco.setCounterCnt(0);
            }
        }
        return parentMadAco;
    }


}
