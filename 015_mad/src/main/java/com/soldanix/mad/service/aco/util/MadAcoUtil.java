/*
 * Checks and prepares account (aco) rows within a ledger scope of fiscal year, agency, division,
 * tenant and acb. It maps type codes to names, checks usage, code rules and protected-field
 * changes, fills parent and element data, inherits parent fields, and splits system-issued
 * accounts into new and updated agency rows. The issue path starts at divideAcosForIssue, which
 * groups existing and used rows per acb. doDivideAcosForIssue then sends each selected system
 * account to buildNewAcosForIssue or buildUpdateAcosForIssue, appending results and change pairs
 * to lists the caller supplies. appendAcoInfo sets the acaCode and parent fields that
 * isParamChecked and inheritParentField read, so it has to run before them unless the caller sets
 * those fields.
 */
package com.soldanix.mad.service.aco.util;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.dto.MadAcoChangeDto;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.service.aco.MadAcoCheckService;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.enums.AcoEnum;
import com.soldanix.pub.common.util.CodeRuleUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean whose only instance state is the injected beans, so calls share nothing except those
 * services and the lists callers pass in.
 */
@Service
@Indexed
public class MadAcoUtil {

    private static final Logger log = LoggerFactory.getLogger(MadAcoUtil.class);

    /**
     * isChangeAcoInfo reads these names from the map() views of the stored and incoming account. A
     * name with no entry gives null on both sides, which isCheckChangeAcoInfo treats as unchanged.
     */
    private static final List<String> ACO_NOT_CHANGE = Arrays.asList("madCode", "madName","acoTypeCode","accBal","isBudcontrol"); // 不能变更的科目属性

    /**
     * Used for voucher counts, filtered selects, counts and primary-key lookups in the checks
     * below.
     */
    @Autowired
    MadAcoDao madAcoDao;

    /**
     * Its getCodeRuleByAcs result supplies the "codeRule" entry, used both to validate an account
     * code and to derive its parent code.
     */
    @Autowired
    IMadAtomService atomService;

    @Autowired
    IMadAcoService acoService;

    @Autowired
    IMadAceService aceService;

    @Autowired
    IMadAcbService iMadAcbService;

    @Autowired
    private IMadAcoAcitemService acoAcitemService;

    @Autowired
    private IMadAcitemService acitemService;


    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadAcoCheckService acoCheckService;


    /**
     * Null and any code outside 0..5 both map to the NORMAL name. For example, 7 gives the same
     * name as 0.
     */
    public static String getAcoTypeNameByCode(Integer acoTypeCode){
        if( acoTypeCode == null){
            return AcoEnum.AcoType.NORMAL.getName();
        }
        switch (acoTypeCode){
            case 0:
                return AcoEnum.AcoType.NORMAL.getName();
            case 1:
                return AcoEnum.AcoType.CASH.getName();
            case 2:
                return AcoEnum.AcoType.BANK.getName();
            case 3:
                return AcoEnum.AcoType.ZERO.getName();
            case 4:
                return AcoEnum.AcoType.CURRENT.getName();
            case 5:
                return AcoEnum.AcoType.FA.getName();
            default:
                return AcoEnum.AcoType.NORMAL.getName();
        }
    }

    /**
     * Reverse of getAcoTypeNameByCode. The name must equal an enum display name exactly, so a name
     * with extra spaces or a different case matches nothing.
     */
    public static Integer transAcoTypeCodeByName(String name){
        if( name == null || name.length() == 0){
            // 默认一般科目
            return Integer.parseInt(AcoEnum.AcoType.NORMAL.getCode());
        }
        String code = null;
        if(AcoEnum.AcoType.NORMAL.getName().equals(name))
            code = AcoEnum.AcoType.NORMAL.getCode();
        else if(AcoEnum.AcoType.CASH.getName().equals(name))
            code = AcoEnum.AcoType.CASH.getCode();
        else if(AcoEnum.AcoType.BANK.getName().equals(name))
            code = AcoEnum.AcoType.BANK.getCode();
        else if(AcoEnum.AcoType.ZERO.getName().equals(name))
            code = AcoEnum.AcoType.ZERO.getCode();
        else if(AcoEnum.AcoType.CURRENT.getName().equals(name))
            code = AcoEnum.AcoType.CURRENT.getCode();
        else if(AcoEnum.AcoType.FA.getName().equals(name))
            code = AcoEnum.AcoType.FA.getCode();
        // An unmatched name falls back to the NORMAL code, so no non-empty input yields null.
        if( code != null )
            return Integer.valueOf(code);
        else
            return Integer.parseInt(AcoEnum.AcoType.NORMAL.getCode());
    }

    // 获取科目多级码
    public static List<String> getMadCodeXList(MadAco madAco){
        // Collects the per-level code segments from level 1 up to levelNo. For example, levelNo 3
        // gives [code01, code02, code03], and levelNo 0 or a negative value gives an empty list.
        if( madAco == null)
            return new ArrayList<>();
        Integer levelNo = madAco.getLevelNo();
        // A missing level is read as 9, so segments 01..09 are returned and segment 10 is left
        // out. Entries can be null when a getter returns null.
        levelNo = levelNo == null ? 9 : levelNo;

        List<String> codexes =new ArrayList<>();
        if( levelNo >= 1 )
            codexes.add(madAco.getMadCode01());
        if( levelNo >= 2 )
            codexes.add(madAco.getMadCode02());
        if( levelNo >= 3 )
            codexes.add(madAco.getMadCode03());
        if( levelNo >= 4 )
            codexes.add(madAco.getMadCode04());
        if( levelNo >= 5 )
            codexes.add(madAco.getMadCode05());
        if( levelNo >= 6 )
            codexes.add(madAco.getMadCode06());
        if( levelNo >= 7 )
            codexes.add(madAco.getMadCode07());
        if( levelNo >= 8 )
            codexes.add(madAco.getMadCode08());
        if( levelNo >= 9 )
            codexes.add(madAco.getMadCode09());
        if( levelNo >= 10 )
            codexes.add(madAco.getMadCode10());
        return codexes;
    }

    /**
     * 检查科目是否使用中
     * @param aco
     * @return
     */
    public CheckMsg isAcoUsed(MadAco aco){
        // Fails when counterCnt is above zero, and null counts as unused. Any exception, including
        // one from a null aco, becomes a generic failed check rather than propagating.
        CheckMsg res = CheckMsg.success();
        try {
            Integer vouCount = aco.getCounterCnt();
            if (vouCount != null && vouCount > 0) {
                res.setSuccess(false).setMsgInfo("科目【" + aco.getMadCode() + "】已被使用");
            }
        } catch (Exception e) {
            log.error("MadAcoUtil->isAcoUsed",e);
            res.setSuccess(false).setMsgInfo("科目检查失败");
        }
        return res;
    }

    /**
     * 科目已有凭证使用时，判断科目类型、多栏标识和预算状态是否更改
     * @param aco
     * @return
     */
    public CheckMsg isAcoUsedUpdateDefault(MadAco aco){
        CheckMsg res = CheckMsg.success();

        try
        {
            // Filter on the ledger scope plus the account code. The same map then seeds the probe
            // row built below.
            Map param = new HashMap();
            param.put("fiscal", aco.getFiscal());
            param.put("agyCode", aco.getAgyCode());
            param.put("mofDivCode", aco.getMofDivCode());
            param.put("tenantId", aco.getTenantId());
            param.put("acbCode", aco.getAcbCode());
            param.put("acoCode", aco.getMadCode());
            // Only accounts that vouchers already reference are checked further. Unused accounts
            // may change any attribute.
            Integer vouCount = madAcoDao.selectVouCountByAco(param);
            if (vouCount > 0)
            {
                // 按科目类型(acoTypeCode)、多栏标识(accBal)、预算状态(isBudcontrol)查询是否存在未更改的科目
                MadAco madAco = MadAco.create(MadAco.class, param);
                madAco.setMadCode(aco.getMadCode());
                madAco.setAcoTypeCode(aco.getAcoTypeCode());
                madAco.setAccBal(aco.getAccBal());
                madAco.setIsBudcontrol(aco.getIsBudcontrol());
                // Counts stored rows with this code whose type, multi-column flag and budget flag
                // equal the incoming values. A count of 0 means at least one of the three differs
                // from what is stored, which is refused while vouchers exist.
                Integer acoCount = madAcoDao.count(madAco);
                if (acoCount == 0)
                {
                    res.setSuccess(false).setMsgInfo("科目【" + aco.getMadCode() + "】已有凭证使用");
                }
            }
        }
        catch (Exception e)
        {
            log.error("isAcoUsedUpdateDefault", e);
            res.setSuccess(false).setMsgInfo("科目检查失败");
        }
        return res;
    }

    /**
     * 根据会计科目ids判定是否可以删除
     * @param ids
     * @return
     */
    public CheckMsg isAcoRemoveAbleByIds(List<String> ids){
        // Null or empty ids fail at once, without querying.
        CheckMsg res = CheckMsg.success();
        if(CollectionUtils.isEmpty(ids))
            return res.setSuccess(false).setMsgInfo("没有选择任何会计科目");

        try{
            MadAcoQO qo = new MadAcoQO();
            qo.setAcoIdList(ids);
            List<MadAco> acos = madAcoDao.selectAcoByQo(qo);
            if(CollectionUtils.isEmpty(acos))
                return res.setSuccess(false).setMsgInfo("所选择的会计科目不存在");
            /**
             * 判断所选的会计科目，以及下级科目是否满足删除条件
             */
            acos.forEach(aco->{
                // The shared res is updated from inside the lambda and the loop does not stop on
                // failure, so every account is checked and the message ends up being the last
                // failure found.
                CheckMsg cur = isAcoUsed(aco);
                if(!cur.isSuccess()){
                    res.setSuccess(false).setMsgInfo(cur.getMsgInfo());
                }else{
                    // 检查下级科目是否被使用
                    MadAco cond = new MadAco(aco.getFiscal(),aco.getAgyCode(),aco.getAcbCode(),null,aco.getMadCode());
                    cond.setMofDivCode(aco.getMofDivCode());
                    cond.setTenantId(aco.getTenantId());
                    List<MadAco> childs = madAcoDao.select(cond);
                    if(!CollectionUtils.isEmpty(childs)){
                        for(MadAco madAco : childs){
                            cur = isAcoUsed(madAco);
                            if(!cur.isSuccess()){
                                res.setSuccess(false).setMsgInfo(cur.getMsgInfo());
                            }
                        }
                    }
                }
            });
        }catch(Exception e){
            log.error("isAcoRemoveAbleByIds",e);
            res.setSuccess(false).setMsgInfo("科目删除校验失败");
        }
        return res;
    }


    /**
     * 校验科目参数和编码是否合规
     * @param aco
     * @return
     */
    public CheckMsg isParamChecked(MadAco aco){
        // The code rule is checked before the element code. Any exception becomes a generic
        // parameter failure.
        CheckMsg msg = CheckMsg.success();
        try{
            // acaCode is filled by appendAcoInfo from the element dictionary, so this check fails
            // for an account that has not passed through it and has no acaCode set otherwise.
            boolean isCodeValidate = isCodeValidate(aco);
            if(!isCodeValidate)
                return CheckMsg.fail("科目编码不符合编码规则");

            // 校验科目是否属于会计要素
            if(StringUtil.isEmpty(aco.getAcaCode()))
                return CheckMsg.fail("科目编码错误，不属于任何会计要素");

        }catch(Exception e){
            log.error("isParamChecked",e);
            msg = CheckMsg.fail("科目参数检查失败");
        }
        return msg;
    }

    /**
     * 校验科目编码是否和编码规则吻合
     * @param aco
     * @return
     */
    public boolean isCodeValidate(MadAco aco){
        boolean isCodeValidate = false;
        try {
            String atomCode = "ACO";
            // Any failure while loading the rule or validating leaves the result false, so a
            // missing rule rejects every code.
            String codeRule = atomService.getCodeRuleByAcs(aco.deepClone()).get("codeRule");
            isCodeValidate = CodeRuleUtil.validateCodeByRule(codeRule, aco.getMadCode());
        }catch(Exception e){
            log.error("isCodeValidate",e);
        }
        return isCodeValidate;
    }

    /**
     * 填充会计科目基础信息
     * @param aco
     */
    public void appendAcoInfo(MadAco aco){
        // The element code is the first character of madCode. For example, "1001" gives aceCode
        // "1". An empty code makes substring throw, which ends in the RuntimeException below.
        try{
            // 获取科目所属会计要素ACE
            String aceCode = aco.getMadCode().substring(0,1);
            aco.setAceCode(aceCode);

            // 获取新增科目的会计要素字典
            Map<String,String> param = new HashMap();
            param.put("agyCode",aco.getAgyCode());
            param.put("mofDivCode",aco.getMofDivCode());
            param.put("tenantId",aco.getTenantId());
            param.put("fiscal", Integer.toString(aco.getFiscal()));
            param.put("acsCode",aco.getAcsCode());
            List<Map> aces = aceService.selectAceByAcb(param);
            // Every element row is scanned. When several rows carry the matching code, the last
            // one decides acaCode and aceName, and with no match both keep their earlier values.
            aces.forEach(ace->{
                String madCode = (String) ace.get("madCode");
                String madName = (String) ace.get("madName");
                if(madCode.equals(aceCode)){
                    aco.setAcaCode((String) ace.get("acaCode"));
                    aco.setAceName(madName);
                }
            });

            // 计算科目父级对象
            appendAcoParentInfo(aco);

        }catch(Exception e){
            log.error("appendAcoInfo",e);
            // Any failure is rethrown with a fixed message, and the original exception only
            // appears in the log.
            throw new RuntimeException("更新科目信息出错");
        }
    }


    /**
     * 填充会计父级科目信息
     * @param aco
     */
    private void appendAcoParentInfo(MadAco aco){
        try{
            // 根据当前科目编码获取父级code
            String codeRule = atomService.getCodeRuleByAcs(aco.deepClone()).get("codeRule");
            // An empty father code marks a first-level account, which keeps parentId and
            // parentCode untouched.
            String parentCode = CodeRuleUtil.getFatherCode(aco.getMadCode(),codeRule);
            // 一级科目没有上级
            if (StringUtil.isEmpty(parentCode)) {
                return;
            }

            // 根据父级code查询科目记录获取ID
            MadAco param = new MadAco(aco.getFiscal(),aco.getAgyCode(),aco.getAcbCode(),parentCode,"");
            // The parent row is looked up by fiscal year, agency, acb, acs and the father code.
            param.setAcsCode(aco.getAcsCode());
            List<MadAco> acos = acoService.selectByAgyAndAcs(param);
            // Each returned row overwrites parentId, so with several matches the last wins. With
            // no match, neither parentId nor parentCode is set.
            acos.forEach(res->{
                aco.setParentId(res.getMadId());
                aco.setParentCode(parentCode);
            });
        }catch(Exception e){
            log.error("appendAcoParentInfo",e);
            throw new RuntimeException("计算科目父级code和Id失败");
        }
    }


    /**
     * 构建科目启用辅助核算项
     * @param aco
     */
    public CheckMsg appendInfoToAcitem(MadAco aco) {
        String erroInfo = "构造科目启用辅助核算项错误";
        CheckMsg msg = CheckMsg.success();
        try {
            // A null item list throws here and surfaces as the RuntimeException below.
            List<MadAcoAcitemVO> acitems = aco.getAcoAcitems();
            for(MadAcoAcitem acitem : acitems){
                MadAcoAcitem acitemTemp = new MadAcoAcitem();
                // Apache BeanUtils copies into its first argument. The temp first takes every
                // matching property of the account (scope fields and the like), then the item's
                // own default, atom, type, way and id are laid on top.
                BeanUtils.copyProperties(acitemTemp, aco.deepClone());
                acitemTemp.setDefaultCode(acitem.getDefaultCode());
                acitemTemp.setDefaultName(acitem.getDefaultName());
                acitemTemp.setAtomCode(acitem.getAtomCode());
                acitemTemp.setAcitemTypeCode(acitem.getAcitemTypeCode());
                acitemTemp.setAcoCode(aco.getMadCode());
                acitemTemp.setAcitemWay(acitem.getAcitemWay());
                acitemTemp.setMadId(acitem.getMadId());
                // Copies the merged temp back into the list element, so the account's items are
                // changed in place. The returned CheckMsg is success whenever no exception occurs.
                BeanUtils.copyProperties(acitem,acitemTemp.deepClone());
            }
        }catch(Exception e){
            log.error("appendInfoToAcitem-failed",e);
            CheckMsg.fail().setMsgInfo(erroInfo);
            throw new RuntimeException(erroInfo);
        }
        return msg;
    }

    public void setAcoAcitemParam(MadAco aco,MadAcoAcitem acoAcitem){
        // Stamps the item with the account's ledger scope and uses the account code as the item's
        // acoCode, so the item is keyed to that account.
        acoAcitem.setFiscal(aco.getFiscal());
        acoAcitem.setAgyCode(aco.getAgyCode());
        acoAcitem.setTenantId(aco.getTenantId());
        acoAcitem.setMofDivCode(aco.getMofDivCode());
        acoAcitem.setAcbCode(aco.getAcbCode());
        acoAcitem.setAcsCode(aco.getAcsCode());
        acoAcitem.setAcoCode(aco.getMadCode());
    }


    /**
     * 根据父级,更新科目字段
     * @param parent
     * @param madAco
     */
    private void updateByParent(MadAco parent, MadAco madAco) {
        // A parent whose srcAgyCode is "*" makes the child record its own agency as the source.
        String srcAgyCode = parent.getSrcAgyCode();
        if(StringUtil.isNotEmpty(srcAgyCode) && "*".equals(srcAgyCode)) {
            madAco.setSrcAgyCode(madAco.getAgyCode());
        }
        Integer isEntuagtas = parent.getIsEntuagtas();
        // Normalised to 0 or 1: null and 0 give 0, and any other value, such as 2, gives 1. This
        // runs after field inheritance and so overrides the inherited value.
        isEntuagtas = isEntuagtas == null || isEntuagtas == 0 ? 0 : 1;
        madAco.setIsEntuagtas(isEntuagtas);
    }

    /**
     *
     * @param madAco
     * @throws IllegalAccessException
     *
     * 如果存在父级科目,当前为空的字段自动继承父级的值(除final和static字段)
     */
    public void inheritParentField(MadAco madAco) throws IllegalAccessException {
        // Runs only when parentCode is set and the parent row is found. Otherwise the account is
        // left untouched.
        String parentCode = madAco.getParentCode();
        if (StringUtil.isNotEmpty(parentCode)) {
            MadAco parentAco = getParentAco(madAco);
            if (null != parentAco) {
                List<Field> fieldList = new ArrayList<>();
                Class tempClass = MadAco.class;
                // Fields declared on MadAco and on every superclass are collected, because
                // getDeclaredFields returns only one class's own fields.
                while (tempClass != null) {//当父类为null的时候说明到达了最上层的父类(Object类).
                    fieldList.addAll(Arrays.asList(tempClass.getDeclaredFields()));
                    tempClass = tempClass.getSuperclass(); //得到父类,然后赋给自己
                }
                for(Field field : fieldList) {
                    field.setAccessible(true);
                    boolean isFinal = Modifier.isFinal(field.getModifiers());
                    boolean isStatic=Modifier.isStatic(field.getModifiers());
                    if(isFinal || isStatic) { //跳过final或static修饰的字段
                        continue;
                    }
                    // Values are read reflectively after setAccessible, which lets private fields
                    // be compared and set.
                    Object curValue = field.get(madAco); //当前字段的值
                    Object parentValue = field.get(parentAco); //获取父级科目的值
                    // Only empty child values are filled, using Spring's ObjectUtils.isEmpty,
                    // which treats null, empty strings, collections, maps and arrays as empty. A
                    // child value of Integer 0 counts as set and is kept. Collections are assigned
                    // by reference, so child and parent then hold the same list object.
                    if(ObjectUtils.isEmpty(curValue) && !ObjectUtils.isEmpty(parentValue)){
                        field.set(madAco, parentValue);
                    }
                }
                // Applied last so its srcAgyCode and isEntuagtas rules win over whatever was
                // copied above.
                updateByParent(parentAco, madAco);
            }
        }
    }

    public MadAco getParentAco(MadAco madAco) {
        // The parent is found by primary key, made from the child's ledger scope and acs with
        // parentCode in place of the account code.
        MadAco param = new MadAco();
        param.setFiscal(madAco.getFiscal());
        param.setAgyCode(madAco.getAgyCode());
        param.setMofDivCode(madAco.getMofDivCode());
        param.setTenantId(madAco.getTenantId());
        param.setAcbCode(madAco.getAcbCode());
        param.setAcsCode(madAco.getAcsCode());
        param.setMadCode(madAco.getParentCode());
        return madAcoDao.selectByPrimaryKey(param.map());
    }

    /**
     * 下发\选用科目拆分为新增\更新
     * @param newAgyAcos
     * @param updateAgyAcos
     * @param madAcoChangeDtos
     * @param selectedSysAcos
     * @param agyAcos
     * @param usedAcos
     */
    @Transactional(rollbackFor = Exception.class)
    public void divideAcosForIssue(List<MadAco> newAgyAcos,
                                      List<MadAco> updateAgyAcos,
                                      List<MadAcoChangeDto> madAcoChangeDtos,
                                      List<MadAco> selectedSysAcos,
                                      List<MadAco> agyAcos,
                                      List<MadAco> usedAcos,
                                      Integer fiscal,
                                      String agyCode,
                                      String acbCode,
                                      String mofDivCode,
                                      String tenantId){
        // 账簿表同步过来的
        List<MadAcb> madAcbs = iMadAcbService.selectAcb(new MadAcb(fiscal,agyCode,acbCode,mofDivCode,tenantId));

        // Accounts are grouped by fiscal year, agency and acb joined as a string, but
        // buildAcbAcosForIssue keys each group by acbCode alone.
        Function<MadAco, String> dividedAcoForAcbFunction = (madAco)->(madAco.getFiscal() + madAco.getAgyCode() + madAco.getAcbCode());
        // Acbs with no accounts in the list get a single placeholder row, so every acb returned by
        // selectAcb takes part in the loop.
        Map<String, Map<String, MadAco>> acbAcoGroup = buildAcbAcosForIssue(agyAcos, dividedAcoForAcbFunction, madAcbs);
        Map<String, Map<String, MadAco>> acbUsedAcoGroup = buildAcbAcosForIssue(usedAcos, dividedAcoForAcbFunction, madAcbs);

        for (Map.Entry<String, Map<String, MadAco>> entry : acbAcoGroup.entrySet()) {
            String code = entry.getKey();
            Map<String, MadAco> acbAllAcos = entry.getValue();
            // Any one account of the group serves as commonAco. Only its ledger-scope fields are
            // read, and for empty acbs it is the placeholder.
            MadAco commonAco = acbAllAcos.values().stream().findFirst().get();
            // Can be null when nothing in that acb is used. doDivideAcosForIssue checks for that
            // before reading it.
            Map<String, MadAco> acbAllUsedAcos = acbUsedAcoGroup.get(code);
            // Each acb is processed against the whole selected system list, so one system account
            // can yield a new or updated row in every acb.
            doDivideAcosForIssue(newAgyAcos, updateAgyAcos, madAcoChangeDtos, selectedSysAcos, acbAllAcos, commonAco, acbAllUsedAcos);
        }
    }

    /**
     * 按单个账簿拆分下发\选用科目
     * @param newAgyAcos
     * @param updateAgyAcos
     * @param madAcoChangeDtos
     * @param selectedSysAcos
     * @param acbAllAcos
     * @param commonAco
     * @param acbAllUsedAcos
     */
    public void doDivideAcosForIssue(List<MadAco> newAgyAcos,
                                     List<MadAco> updateAgyAcos,
                                     List<MadAcoChangeDto> madAcoChangeDtos,
                                     List<MadAco> selectedSysAcos,
                                     Map<String, MadAco> acbAllAcos,
                                     MadAco commonAco,
                                     Map<String, MadAco> acbAllUsedAcos){
        // The order of selectedSysAcos matters. A new child can retarget only change records that
        // earlier updates of its parent have already added.
        selectedSysAcos.stream().forEach(sysAco -> {
            try{
                String key = sysAco.getMadCode();
                MadAco acbAco = acbAllAcos.get(key);
                // A system account whose code is absent from this acb, including every code in a
                // placeholder-only acb, becomes a new agency row.
                if(!acbAllAcos.containsKey(key)){//此种情况为新增科目
                    //封装新增科目数据aco，并拆分
                    MadAco newAco = buildNewAcosForIssue(newAgyAcos, commonAco, sysAco);
                    //封装变更科目对照表数据
                    madAcoChangeDtos.stream().forEach(madAcoChangeDto -> {//如果newAco拆分后，存在变更，则通过这个代码表示变更后的实体
                        // Change records are matched on agency, acb and code joined as strings.
                        // For example, a used parent "1001" in agency A, acb 01 keys as "A011001",
                        // and a new child whose parentCode is "1001" produces the same key, so the
                        // record's target becomes that child.
                        String targetAco = madAcoChangeDto.getAgyCode() + madAcoChangeDto.getAcbCode() + madAcoChangeDto.getTargetAco().getMadCode();
                        String curAco = newAco.getAgyCode() + newAco.getAcbCode() + newAco.getParentCode();
                        if(targetAco.equals(curAco)){
                            madAcoChangeDto.setTargetAco(newAco);
                        }
                    });
                } else {
                    //封装修改数据aco，并拆分
                    MadAco updateAco = buildUpdateAcosForIssue(updateAgyAcos, sysAco, acbAco);
                    //封装变更科目对照表数据
                    if(!CollectionUtils.isEmpty(acbAllUsedAcos) && acbAllUsedAcos.containsKey(sysAco.getMadCode())){
                        buildChangedAcosForIssue(madAcoChangeDtos, commonAco, acbAco, updateAco);
                    }
                }
            }catch (Exception e){
                log.error("doDivideAcosForIssue",e);
                // Any failure is rethrown with only its message, which makes the surrounding
                // transactional call roll back.
                throw new RuntimeException(e.getMessage());
            }
        });
    }

    /**
     * 封装成MadAcoChange对象
     * @param madAcoChangeDtos
     * @param commonAco
     * @param srcAco
     * @param targetAco
     */
    public void buildChangedAcosForIssue (List<MadAcoChangeDto> madAcoChangeDtos, MadAco commonAco, MadAco srcAco, MadAco targetAco) {
        // Scope, including the acs code, comes from commonAco. The source is the stored agency row
        // and the target is the rebuilt update row.
        MadAcoChangeDto madAcoChangeDto = new MadAcoChangeDto();
        madAcoChangeDto.setFiscal(commonAco.getFiscal());
        madAcoChangeDto.setAgyCode(commonAco.getAgyCode());
        madAcoChangeDto.setMofDivCode(commonAco.getMofDivCode());
        madAcoChangeDto.setTenantId(commonAco.getTenantId());
        madAcoChangeDto.setAcbCode(commonAco.getAcbCode());
        madAcoChangeDto.setAcsCode(commonAco.getAcsCode());//科目表

        madAcoChangeDto.setSrcAco(srcAco);
        madAcoChangeDto.setTargetAco(targetAco);
        madAcoChangeDtos.add(madAcoChangeDto);
    }

    /**
     *
     * @param updateAgyAcos
     * @param sysAco
     * @param acbAco
     * @return
     * @throws Exception
     * 操作一：单位级科目为非叶子节点且与系统级不一致时，以系统级的叶子节点标识为准
     * 操作二：将系统级的科目名称、说明、是否过账科目更新到单位级科目上
     * 操作三：验证目前科目辅助核算项项是否需要更新，如果需要更新，将更新后的辅助核算项保存到单位级科目辅助核算项中
     */
    private MadAco buildUpdateAcosForIssue(List<MadAco> updateAgyAcos, MadAco sysAco, MadAco acbAco) throws Exception {
        // The update row starts as a property copy of the stored agency row, so any field not
        // overwritten below keeps its agency value.
        MadAco updateAco = new MadAco();

        //复制数据库中的科目信息
        BeanUtils.copyProperties(updateAco, acbAco.deepClone());

        //操作一：单位级科目为非叶子节点且与系统级不一致时，以系统级的叶子节点标识为准
        //判断叶子结点 设置0为非叶子
        if(updateAco.getIsLeaf() != sysAco.getIsLeaf() && updateAco.getIsLeaf() == 0){
                // Reached only when the agency row is non-leaf (0) and differs from the system
                // flag. For example, agency 0 with system 1 gives 1, while agency 1 with system 0
                // stays 1.
                updateAco.setIsLeaf(sysAco.getIsLeaf());
        }
        // Name, comments and the posting flag always follow the system account.
        updateAco.setMadName(sysAco.getMadName()); // 科目名称
        updateAco.setComments(sysAco.getComments());  //说明
        updateAco.setIsAddsub(sysAco.getIsAddsub());  // 是否过账科目
        // parentId is cleared to an empty string, as it also is for new rows in
        // buildNewAcosForIssue.
        updateAco.setParentId(""); // 父级科目ID


        //操作三：验证辅助核算项是否需要更新
        List<MadAcoAcitemVO> acbAcoAcitemVOS = acbAco.getAcoAcitems();

        // Keys are acoCode followed by item type code, and every value is updateAco itself. That
        // lets setNotInAgyAcoAcitemDefaultCode reach the item list of the row being built.
        Map<String, MadAco> acbAcoAcitemCache = new HashMap<>();
        acbAcoAcitemVOS.stream().forEach(madAcoAcitemVO -> {//组装单位级已有的辅助核算项
            acbAcoAcitemCache.put(madAcoAcitemVO.getAcoCode() + madAcoAcitemVO.getAcitemTypeCode(), updateAco);
        });

        List<MadAcoAcitemVO> sysAcoAcitemVOS = sysAco.getAcoAcitems();//系统级
        sysAcoAcitemVOS.stream().forEach(sysAcoAcitemVO -> {

            String acitemKey = sysAcoAcitemVO.getAcoCode() + sysAcoAcitemVO.getAcitemTypeCode();
            // A system item type the agency row lacks is appended as a copy with a fresh id and
            // the agency's scope. Its acoCode and fiscal year stay as on the system item.
            if(!acbAcoAcitemCache.containsKey(acitemKey)) {//科目下辅助核算项新增了
                try {
                if(CollectionUtils.isEmpty(updateAco.getAcoAcitems())){
                        updateAco.setAcoAcitems(Lists.newArrayList());
                    }
                    MadAcoAcitemVO madAcoAcitemVO = new MadAcoAcitemVO();
                    BeanUtils.copyProperties(madAcoAcitemVO, sysAcoAcitemVO.deepClone());
                    madAcoAcitemVO.setMadId(IDGenerator.id());
                    madAcoAcitemVO.setAgyCode(updateAco.getAgyCode());
                    madAcoAcitemVO.setMofDivCode(updateAco.getMofDivCode());
                    madAcoAcitemVO.setTenantId(updateAco.getTenantId());
                    madAcoAcitemVO.setAcbCode(updateAco.getAcbCode());
                    madAcoAcitemVO.setAcsCode(updateAco.getAcsCode());
                    updateAco.getAcoAcitems().add(madAcoAcitemVO);
                } catch (Exception e) {
                    log.error("buildUpdateAcosForIssue", e);
                    throw new RuntimeException();
                }
            } else {//如果系统级辅助核算项默认值不为空，单位级默认值为空，则用系统级默认值补全单位级
                // For item types both sides already have, only a missing agency default is filled
                // in. The other agency item values are kept.
                setNotInAgyAcoAcitemDefaultCode(acitemKey, sysAcoAcitemVO, acbAcoAcitemCache);
            }
        });

        // The row is appended to the caller's list as well as returned, so doDivideAcosForIssue
        // can pair it in a change record.
        updateAgyAcos.add(updateAco);
        return updateAco;
    }

    /**
     * 如果系统级辅助核算项默认值不为空，单位级默认值为空，则用系统级默认值补全单位级
     * @param acitemKey
     * @param sysAcoAcitemVO
     * @param acbAcoAcitemCache
     */
    private void setNotInAgyAcoAcitemDefaultCode(String acitemKey,
                                                   MadAcoAcitemVO sysAcoAcitemVO,
                                                   Map<String, MadAco> acbAcoAcitemCache) {
        // Does nothing when the system default is empty or the key is not cached.
        String sysDefaultCode = sysAcoAcitemVO.getDefaultCode();
        String sysAcitemTypeCode = sysAcoAcitemVO.getAcitemTypeCode();
        MadAco upAco = acbAcoAcitemCache.get(acitemKey);
        if (!ObjectUtils.isEmpty(sysDefaultCode) && upAco != null) {//合并的是default_code
            // 查找单位级是否存在
            List<MadAcoAcitemVO> agyAcitems = upAco.getAcoAcitems();
            if (!CollectionUtils.isEmpty(agyAcitems)) {
                for (MadAcoAcitemVO agyAcoAcitem : agyAcitems) {
                    String agyAcitemTypeCode = agyAcoAcitem.getAcitemTypeCode();
                    String agyDefaultCode = agyAcoAcitem.getDefaultCode();
                    // Matching is by item type code across the whole cached item list. For
                    // example, an agency item of type "02" with an empty default takes the system
                    // default code and name of type "02".
                    if (agyAcitemTypeCode != null && agyAcitemTypeCode.equals(sysAcitemTypeCode) && ObjectUtils.isEmpty(agyDefaultCode)) {
                        agyAcoAcitem.setDefaultCode(sysDefaultCode);
                        agyAcoAcitem.setDefaultName(sysAcoAcitemVO.getDefaultName());
                    }
                }
            }
        }
    }


    /**
     *
     * @param newAgyAcos
     * @param commonAco
     * @param sysAco
     * @return
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * 封装新增科目数据
     */
    private MadAco buildNewAcosForIssue(List<MadAco> newAgyAcos, MadAco commonAco, MadAco sysAco) throws IllegalAccessException, InvocationTargetException {
        // A new agency row is a property copy of the system row, moved into the acb's scope with a
        // fresh id.
        MadAco newAco = new MadAco();
        BeanUtils.copyProperties(newAco, sysAco.deepClone());
        newAco.setAgyCode(commonAco.getAgyCode());
        newAco.setAcbCode(commonAco.getAcbCode());
        newAco.setTenantId(commonAco.getTenantId());
        newAco.setMofDivCode(commonAco.getMofDivCode());
        newAco.setFiscal(commonAco.getFiscal());

        newAco.setMadId(IDGenerator.id());
        newAco.setParentId("");//父级ID
        // srcMadId links the row back to its system account. isCheckAcoAttribute uses a non-empty
        // srcMadId to tell issued accounts apart.
        newAco.setSrcMadId(sysAco.getMadId());

        List<MadAcoAcitemVO> newAcoAcitemVOS = new ArrayList<>();
        if(!CollectionUtils.isEmpty(newAco.getAcoAcitems())){
            // Each copied item gets a fresh id and the acb's scope, while its acoCode and acsCode
            // stay as on the system item.
            newAco.getAcoAcitems().stream().forEach(madAcoAcitemVO -> {
                try {
                    MadAcoAcitemVO newAcoAcitem = new MadAcoAcitemVO();
                    BeanUtils.copyProperties(newAcoAcitem, madAcoAcitemVO);
                    newAcoAcitem.setMadId(IDGenerator.id());
                    newAcoAcitem.setAcbCode(commonAco.getAcbCode());
                    newAcoAcitem.setAgyCode(commonAco.getAgyCode());
                    newAcoAcitem.setMofDivCode(commonAco.getMofDivCode());
                    newAcoAcitem.setTenantId(commonAco.getTenantId());
                    newAcoAcitem.setFiscal(commonAco.getFiscal());
                    newAcoAcitemVOS.add(newAcoAcitem);
                } catch (Exception e) {
                    // An item that fails to copy is logged and left out, and the account is still
                    // created with the remaining items.
                    log.error("buildNewAcosForIssue", e);
                }
            });
        }
        newAco.setAcoAcitems(newAcoAcitemVOS);
        newAgyAcos.add(newAco);
        return newAco;
    }

    /**
     * 根据账簿拆分科目
     * @param acos
     * @param dividedAcoForAcbFunction
     * @param madAcbs
     * @return
     */
    private Map<String, Map<String, MadAco>> buildAcbAcosForIssue(List<MadAco> acos,
                                                                  Function<MadAco, String> dividedAcoForAcbFunction,
                                                                  List<MadAcb> madAcbs) {
        // A concurrent map, because placeholders are added from a parallel stream below.
        Map<String, Map<String, MadAco>> acbAcos = new ConcurrentHashMap<String, Map<String, MadAco>>();
        // One group per distinct fiscal-agency-acb key. Within a group, later accounts with a
        // repeated code replace earlier ones in the code map.
        List<List<MadAco>> acbAcoGroup = new ArrayList(acos.stream().collect(Collectors.groupingBy(dividedAcoForAcbFunction)).values());
        acbAcoGroup.stream().forEach(madAcos -> {
            String acbCode = madAcos.stream().findFirst().get().getAcbCode();
            Map<String, MadAco> acbAcoCache = new HashMap<>();
            madAcos.stream().forEach(madAco -> acbAcoCache.put(madAco.getMadCode(), madAco));
            // Groups that share an acbCode but differ in fiscal year or agency land on the same
            // key, and the last one put replaces the others.
            acbAcos.put(acbCode, acbAcoCache);
        });

        //对于没有任何科目的账簿生成一个默认科目, 和common比较是否新增
        madAcbs.parallelStream().forEach(madAcb -> {
            // Only acbs without real accounts get the single "common" placeholder entry, which
            // holds just the scope fields.
            if(!acbAcos.containsKey(madAcb.getMadCode())) {
                MadAco common = new MadAco(madAcb.getFiscal(), madAcb.getAgyCode(), madAcb.getAcsCode());
                common.setMofDivCode(madAcb.getMofDivCode());
                common.setTenantId(madAcb.getTenantId());
                common.setAcbCode(madAcb.getMadCode());
                Map<String,MadAco> madAcoMap = new HashMap<>();
                madAcoMap.put("common",common);
                acbAcos.put(madAcb.getMadCode(), madAcoMap);
            }
        });
        return acbAcos;
    }

    /**
     * 选择科目若不存在辅助项，需配置父级科目的辅助项
     * @param aco madAco
     * @param acoItems 辅助项列表
     * @return List<MadAcoAcitemVO>
     */
    public List<MadAcoAcitemVO> inheritParentAcoAcitem(MadAco aco, List<MadAcoAcitemVO> acoItems) throws Exception {
        // Runs only for a child account, and only when the caller supplied no items. Otherwise
        // acoItems is returned unchanged, even if null.
        if(!StringUtil.isEmpty(aco.getParentCode()) && CollectionUtils.isEmpty(acoItems)){
            MadAco cond = new MadAco();
            cond.setAgyCode(aco.getAgyCode());
            cond.setTenantId(aco.getTenantId());
            cond.setMofDivCode(aco.getMofDivCode());
            cond.setAcbCode(aco.getAcbCode());
            cond.setFiscal(aco.getFiscal());
            cond.setMadCode(aco.getParentCode());
            // Parent items are loaded by the child's scope with the parent code. The acs code is
            // not part of this filter.
            List<MadAcoAcitemVO> parentAcoAcitems = acoAcitemService.selectByAco(cond);

            // The parent's items are retargeted in place to the child with fresh ids and the
            // child's scope. The parallel stream touches each element once, so no two threads
            // write the same object.
            parentAcoAcitems.parallelStream().forEach(madAcoAcitemVO -> {
                madAcoAcitemVO.setMadId(IDGenerator.id());
                madAcoAcitemVO.setAcoCode(aco.getMadCode());
                madAcoAcitemVO.setAgyCode(aco.getAgyCode());
                madAcoAcitemVO.setTenantId(aco.getTenantId());
                madAcoAcitemVO.setMofDivCode(aco.getMofDivCode());
                madAcoAcitemVO.setAcbCode(aco.getAcbCode());
            });
            acoItems = parentAcoAcitems;
        }
        return acoItems;
    }


    /**
     * 检查是否存在余额
     * @param aco
     * @return
     */
    public CheckMsg isExistBalance(MadAco aco){
        // checkUsed reports whether the account is in use. A failed result can then be turned back
        // into success when none of the protected data is being changed.
        CheckMsg checkMsg = CheckMsg.success();
        checkMsg =  acoCheckService.checkUsed(aco,checkMsg);
        if(!checkMsg.isSuccess()){
            // isChangeAcoInfo changes only the success flag, so any message set by checkUsed stays
            // on the result.
            isChangeAcoInfo(aco, checkMsg);
        }
        return checkMsg;
    }

    //科目是否修改校验
    private void isChangeAcoInfo(MadAco aco, CheckMsg checkMsg) {

        //基础信息
        MadAcoQO queryAcoQO = new MadAcoQO();
        // The stored copy of the account is loaded by scope and code. With no stored row, the
        // failed result from checkUsed stands.
        queryAcoQO.setAgyCode(aco.getAgyCode());
        queryAcoQO.setMofDivCode(aco.getMofDivCode());
        queryAcoQO.setTenantId(aco.getTenantId());
        queryAcoQO.setFiscal(aco.getFiscal());
        queryAcoQO.setAcbCode(aco.getAcbCode());
        queryAcoQO.setMadCode(aco.getMadCode());
        List<MadAco> qList = madAcoDao.selectByAgyAndAcs(queryAcoQO);
        if (!CollectionUtils.isEmpty(qList)) {
            MadAco oldAco = qList.get(0);
            //属性map
            Map<String, Object> oldMap = oldAco.map();
            Map<String, Object> newMap = aco.map();
            boolean isOtherChange = false;
            //遍历不能变更的字段
            for (String key : ACO_NOT_CHANGE) {
                Object oldObj = oldMap.get(key);
                Object newObj = newMap.get(key);
                isOtherChange = isCheckChangeAcoInfo(oldObj, newObj);
                if (isOtherChange) {
                    checkMsg.setSuccess(false);
                    break;
                }
            }

            //其他校验
            //辅助核算项
            if (!isOtherChange && aco.getCounterCnt() != null && aco.getCounterCnt() == 0) {
                // The item comparison runs only when counterCnt is exactly 0. A null counter skips
                // it.
                try {
                    List<MadAcoAcitemVO> newAcoAcitems = aco.getAcoAcitems();
                    List<MadAcoAcitemVO> oldAcoAcitems = acoAcitemService.selectByAco(oldAco);
                    // The sets are compared by item type code. Removing all items, adding items
                    // where none existed, changing the item count, or swapping a type at equal
                    // count each count as a change.
                    if (!CollectionUtils.isEmpty(oldAcoAcitems)) {
                        if (CollectionUtils.isEmpty(newAcoAcitems)) {
                            checkMsg.setSuccess(false);
                            isOtherChange = true;
                        } else if (newAcoAcitems.size() == oldAcoAcitems.size()) {
                            // For example, old types ["01","02"] against new ["01","03"] fail on
                            // "02". Only membership is checked, so a reordered list passes.
                            List<String> newAcitemCodes = newAcoAcitems.stream().map(MadAcoAcitem::getAcitemTypeCode).collect(Collectors.toList());
                            for (MadAcoAcitemVO acoAcitem : oldAcoAcitems) {
                                //核算项
                                String acitemTypeCode = acoAcitem.getAcitemTypeCode();
                                if (!newAcitemCodes.contains(acitemTypeCode)) {
                                    checkMsg.setSuccess(false);
                                    isOtherChange = true;
                                    break;
                                }
                            }
                        } else {
                            checkMsg.setSuccess(false);
                            isOtherChange = true;
                        }
                    } else if (!CollectionUtils.isEmpty(newAcoAcitems)) {
                        checkMsg.setSuccess(false);
                        isOtherChange = true;
                    }
                } catch (Exception e) {
                    // A failure here is only logged. isOtherChange stays false, so the check is
                    // then passed below.
                    log.error("******* 修改科目保存，校验科目期初报错  ******MadAcoUtil****isChangeAcoInfo***", e);
                }
            }
            // The earlier failure from checkUsed is cleared only when neither the protected fields
            // nor the items changed.
            if (!isOtherChange) {
                checkMsg.setSuccess(Boolean.TRUE);
            }
        }
    }

    //校验字段值是否变更
    private boolean isCheckChangeAcoInfo(Object oldObj, Object newObj) {
        // Two empty values count as unchanged, so null versus "" is not a change. Non-empty values
        // are compared by toString, so Integer 1 and String "1" are equal.
        boolean isCheckChangeComments = false;
        if(ObjectUtils.isEmpty(oldObj)){
            if(!ObjectUtils.isEmpty(newObj)){
                isCheckChangeComments = true;
            }
        } else {
            if(ObjectUtils.isEmpty(newObj)){
                isCheckChangeComments = true;
            } else {
                if (!oldObj.toString().equals(newObj.toString())) {
                    isCheckChangeComments = true;
                }
            }
        }
        return isCheckChangeComments;
    }

    /**
     * 同步的科目 如果有辅助项核算属性，一定要按照标准规范
     * @param aco
     * @return
     */
    public CheckMsg isCheckAcoAttribute(MadAco aco,CheckMsg checkMsg) {

        // Only accounts with a srcMadId are checked. Any other account returns the incoming result
        // unchanged.
        String srcMadId = aco.getSrcMadId();
        //非系统级下发的科目跳过
        if (!ObjectUtils.isEmpty(srcMadId)) {
            //获取系统级科目属性
            MadAcoAcitem query = new MadAcoAcitem();
            query.setFiscal(aco.getFiscal());
            // The system-level items are stored with "*" as agency and acb and are filtered by
            // this account's code and acitemWay 2.
            query.setAgyCode("*");
            query.setMofDivCode(aco.getMofDivCode());
            query.setTenantId(aco.getTenantId());
            query.setAcbCode("*");
            query.setAcoCode(aco.getMadCode());
            query.setAcitemWay(2);
            List<MadAcoAcitemVO> sysAcitemsInDB = acoAcitemService.selectByAcitemWay(query);

            //获取目前传来的科目辅助项核算类型
            List<MadAcoAcitemVO> acoAtomTypes = aco.getAcoAtomType();

            // With incoming items and no system items the check passes. With no incoming items,
            // any system item makes it fail further down.
            if (!CollectionUtils.isEmpty(acoAtomTypes)) {
                if(CollectionUtils.isEmpty(sysAcitemsInDB)){
                    return checkMsg;
                }
                //获取核算项对应表、原子名等
                Map<String, Map<String, String>> tableInfoMap = getTableByAcitemCode(aco);

                // Collectors.toMap throws IllegalStateException on duplicate keys, so two system
                // items with the same type code abort this check with an exception.
                Map<String, MadAcoAcitemVO> sysMap = sysAcitemsInDB.stream().collect(Collectors.toMap(a -> a.getAcitemTypeCode(), a -> a));
                // 遍历传来的科目辅助项列表
                for (MadAcoAcitemVO newAcoAcitem : acoAtomTypes) {
                    String newAcitemTypeCode = newAcoAcitem.getAcitemTypeCode();
                    MadAcoAcitemVO sysAcitem = sysMap.get(newAcitemTypeCode);
                    //目前标准规范中，单位级不能新增系统级没有的属性
                    if(sysAcitem != null ){
                        // The table map is built from the agency's item definitions. A missing
                        // entry means the item type has no table or atom there.
                        Map<String, String> sysTableMap = tableInfoMap.get(sysAcitem.getAcitemTypeCode());
                        if (CollectionUtils.isEmpty(sysTableMap)) {
                            return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("请确认单位级辅助核算类型对应的多维核算是否启动");
                        }
                        String sysAtomName = sysTableMap.get("atomName");   // 系统级核算项名称
                        sysAcitem.setAtomName(sysAtomName);
                        //获取默认值
                        String sysDefaultCode = sysAcitem.getDefaultCode();
                        String defaultCode = newAcoAcitem.getDefaultCode();
                        //如果默认值不为空，需要校验单位级数据是否存在
                        if (!ObjectUtils.isEmpty(sysDefaultCode)) {
                            // Requires a system default and an incoming default, and checks the
                            // incoming one against the agency's values for that atom table. The
                            // method returns at the first item that fails, with a message naming
                            // it.
                            if (!ObjectUtils.isEmpty(defaultCode)) {
                                //查找单位级对照表
                                Map<String, String> tableMap = tableInfoMap.get(newAcitemTypeCode);
                                if (CollectionUtils.isEmpty(tableMap)) {
                                    return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("请确认单位级辅助核算类型对应的多维核算是否启动");
                                }
                                String atomName = tableMap.get("atomName");
                                List<MadCommon> commons = getCommons(aco, tableMap);
                                if(!CollectionUtils.isEmpty(commons)){
                                    Map<String, MadCommon> commonMap = commons.stream().collect(Collectors.toMap(c -> c.getMadCode(), c -> c));
                                    //与系统级默认值不同时，需要判断选择的是不是系统级默认值的下级
                                    if(!sysDefaultCode.equals(defaultCode)){
                                        // A different default is allowed only if it is a
                                        // descendant of the system default. For example, with
                                        // values A, A1 (parent A) and A11 (parent A1) and system
                                        // default A, choosing A11 passes and B fails.
                                        MadCommon agyCommon = commonMap.get(sysDefaultCode);
                                        if(!ObjectUtils.isEmpty(agyCommon)){
                                            Map<String, List<MadCommon>> parentGroupMap = commons.stream().filter(c -> !ObjectUtils.isEmpty(c.getParentCode())).collect(Collectors.groupingBy(c -> c.getParentCode()));
                                            List<MadCommon> children = new ArrayList<>();
                                            // When the system default has no children, the only
                                            // accepted choice is the system default itself.
                                            getChildCodes(parentGroupMap,children,sysDefaultCode);
                                            if(CollectionUtils.isEmpty(children)){
                                                return  checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）【" + atomName +"】对应的属性值，应该选择编码为" + sysDefaultCode + "的属性值");
                                            }
                                            List<String> childrenCodes = children.stream().map(c -> c.getMadCode()).collect(Collectors.toList());
                                            if(!childrenCodes.contains(defaultCode) ){
                                                return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）【" + atomName +"】对应的属性值，应该选择编码为" + sysDefaultCode + "的下级");
                                            }
                                        }else{
                                            return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("系统级下发（选用）【" + atomName +"】对应的属性值，在单位级数据中为空");
                                        }
                                    }else{
                                        // An equal default must still exist among the agency's
                                        // values.
                                        MadCommon agyCommon = commonMap.get(defaultCode);
                                        if (agyCommon == null) {
                                            return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("单位级【" + atomName + "】,没有编码 " + defaultCode);
                                        }
                                    }
                                }else{
                                    return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("单位级【" + atomName + "】对应的属性值数据为空");
                                }
                            }else{
                                return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo( "科目属性值不能为空");
                            }
                        }else{
                            return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("标准规范中会计科目为" + sysAcitem.getAcoCode()+ "-" + sysAcitem.getAcoName() + ",科目属性【" + sysAcitem.getAtomName() + "】属性值为空，请确认");
                        }
                    }else {
                        return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("系统级科目，单位科目属性中辅助项核算类型应与系统级保持一致，系统级没有【" + newAcoAcitem.getAtomName() + "】");
                    }

                }

            } else {
                // Removing all items from an issued account is refused while the system level
                // still defines items for it.
                if(!CollectionUtils.isEmpty(sysAcitemsInDB)){
                    return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo("系统级科目，下发（选用）时启动的科目属性，不允许删除。");
                }
            }
        }
        return checkMsg;
    }

    /**
     * 获取属性值数据集合
     * @param aco
     * @param tableMap
     * @return
     */
    private List<MadCommon> getCommons(MadAco aco, Map<String, String> tableMap) {
        // Values are loaded by fiscal year, agency, tenant and division, using the table and atom
        // code taken from the item definition.
        MadCommon cond = new MadCommon();
        cond.setFiscal(aco.getFiscal());
        cond.setAgyCode(aco.getAgyCode());
        cond.setTenantId(aco.getTenantId());
        cond.setMofDivCode(aco.getMofDivCode());
        cond.setTable(tableMap.get("table"));
        cond.setAtomCode(tableMap.get("atomCode"));
        return commonService.select(cond);
    }

    /**
     * 获取核算项对应表、原子名等
     * @param aco
     * @return Map<acitemCode,{table, atomCode, atomName}>
     */
    private Map<String, Map<String, String>> getTableByAcitemCode(MadAco aco) {
        // Maps each agency item code to its table, atom code and atom name. A repeated item code
        // keeps the last row's values.
        Map<String, Map<String, String>> tabelMap = new HashMap<>();
        MadAcItem acitemQuery = new MadAcItem();
        acitemQuery.setFiscal(aco.getFiscal());
        acitemQuery.setAgyCode(aco.getAgyCode());
        acitemQuery.setMofDivCode(aco.getMofDivCode());
        acitemQuery.setTenantId(aco.getTenantId());
        List<Map> acitems = acitemService.selectByAgy(acitemQuery);
        for(Map map : acitems){
            String acitemCode = (String)map.get("acitemCode");
            String atomTable = (String)map.get("atomTable");
            String atomCode = (String)map.get("atomCode");
            Map<String,String> atomMap = new HashMap<>();
            atomMap.put("table",atomTable);
            atomMap.put("atomCode",atomCode);
            atomMap.put("atomName", (String)map.get("atomName"));
            tabelMap.put(acitemCode, atomMap);
        }
        return tabelMap;
    }

    /**
     *  递归获取所有子级
     * @param parentGroupMap
     * @param children
     * @param pCode
     */
    private void getChildCodes(Map<String, List<MadCommon>> parentGroupMap, List<MadCommon> children,String pCode) {
        // Depth-first walk over the parent-code groups that appends each child level and then its
        // descendants. For example, A → [A1] → [A11] yields [A1, A11].
        List<MadCommon> commons = parentGroupMap.get(pCode);
        if(!CollectionUtils.isEmpty(commons)){
            children.addAll(commons);
            for(MadCommon childCommon : commons){
                String parentCode = childCommon.getMadCode();
                // The recursion ends only at codes with no children, so it expects parent links
                // that form no cycle.
                getChildCodes(parentGroupMap,children, parentCode);
            }
        }
    }
}
