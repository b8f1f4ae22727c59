/*
 * Spring service with the helper steps used to create, check and delete account-set (MadAcb)
 * records. It hands out four-digit set codes from a numbering counter keyed by division, fiscal
 * year and unit, and skips codes already present in a list of existing sets. For a new set it
 * fills option rules, twelve open periods and a copied, flattened account tree, and pushes
 * template rows into unit tables either as 30-row batch inserts or as one insert-select. Deletion
 * helpers remove periods, rules, ledger and voucher data and remote gip data, and can step the
 * counter back. buildIssumAtomStructure fills the column and placeholder lists that issumAtomData
 * then reads, so callers run them in that order on the same lists.
 */
package com.soldanix.mad.service.acb.util;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionTmpl;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.service.num.MadNumUtil;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.MadNumVO;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadNumService;
import org.soldanix.mad.api.IPaOptionService;
import org.soldanix.mad.external.api.IMadExternalRemoveService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 账套composite服务的util
 */
@Service
@Indexed
public class MadAcbUtil {

    private  static  final Logger log = LoggerFactory.getLogger(MadAcbUtil.class);

    @Autowired
    private MadAcbDao acbDao;

    /**
     * Optional remote client for the "gip" microservice; it may be null, and
     * removeAcbGipDataByAcbIds checks for that before use.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    private IMadExternalRemoveService iMadExternalRemoveService;

    @Autowired
    private IPaOptionService iPaOptionService;
    @Autowired
    private IMadNumService iMadNumService;
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private IMadCommonService commonService;
    /**
     * Optional remote client for the "pa" microservice, used by saveAcbCheck to look up
     * subordinate organisations.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    /**
     * Width passed to the numbering service and to MadNumUtil.format for every generated set code;
     * saveCheckAcbCode separately requires manual codes to be exactly 4 digits.
     */
    private static final int NO_LENGTH = 4;
    private static final String MAD_CODE = "mad_code";
    private static final String MAD_ID = "mad_id";
    private static final String PARENT_CODE = "parent_code";
    private static final String PARENT_ID = "parent_id";
    /**
     * Component id under which set codes are counted in the numbering service; transTmplsToRules
     * also uses it as the atom code of new rules.
     */
    private static final String COMPOID_ACB = "ACB";
    private static final String IF_VOU_MUST_ASSIGN_ACARECO = "IF_VOU_MUST_ASSIGN_ACARECO";
    /**
     * Columns compared case-insensitively by isUniqueColumn to build the not-exists condition in
     * issumAtomDataBySelect, so rows that already match on these keys are not copied again.
     */
    private static final List<String> UNIQUE_COLUMNS = Arrays.asList("fiscal",
            "agy_code",
            "acb_code",
            "mof_div_code",
            "acs_code",
            "atom_code");

    /**
     * 生成账套编码
     * @param madAcb
     * @return
     */
    public String getAcbNo(MadAcbVO madAcb) {
        // Draws the next number from the counter whose prefix is division, fiscal year and unit,
        // in that order.
        String acbNo = iMadNumService.genNo(COMPOID_ACB, NO_LENGTH, new String[] {
                madAcb.getMofDivCode(),madAcb.getFiscal().toString(),madAcb.getAgyCode()});
        // Moves past any code already used in madAcb.getAcbInDBList(); this only checks something
        // if the caller filled that list first, as saveCheckAcbCode does.
        acbNo = toCheckRepeatAcbCode(madAcb,acbNo);
        //如果返回默认值，说明使用的是默认值，那么需要修复索引
        if (Long.parseLong(acbNo) == 1l) {
            // Reached only when the resolved code parses to 1. The counter's result is then
            // compared with the largest code stored for this unit and year.
            String maxNo = selectMaxMadCode(madAcb);
            if (maxNo != null) {
                // 编码不为数字，需要提示
                if (!maxNo.matches("[0-9]*")) {
                    throw new RuntimeException("账套代码的编码规则数字错误");
                }
                // The counter is repaired only when the stored maximum is not above the generated
                // value. Example: with a maximum of 1 and a generated 1, newAcbNo is 2, the index
                // is repaired to 2, and 2 is formatted and returned. With a maximum of 7 nothing
                // changes and the generated 1 is returned.
                if (Long.parseLong(maxNo) <= Long.parseLong(acbNo)) {
                    long newAcbNo = Long.parseLong(maxNo)+1l;
                    iMadNumService.repairNoIndex(COMPOID_ACB, NO_LENGTH, newAcbNo,
                            new String[] {
                                    madAcb.getMofDivCode(),
                                    madAcb.getFiscal().toString(),
                                    madAcb.getAgyCode()
                            });
                    acbNo = MadNumUtil.format(NO_LENGTH, newAcbNo);
                }
            }
        }
        return acbNo;
    }
    /**
     * Returns the candidate unchanged when the VO carries no existing sets. Otherwise it delegates
     * to the recursive checker with isNumChange false, so the counter is written only if the
     * candidate had to move.
     */
    private String toCheckRepeatAcbCode(MadAcbVO madAcb,String newAcbCode) {
        List<MadAcb> acbList = madAcb.getAcbInDBList();
        if(!CollectionUtils.isEmpty(acbList)){
            List<String> acbCodes = acbList.stream().map(acb ->acb.getMadCode()).collect(Collectors.toList());
            boolean isNumChange = false;
            newAcbCode =checkAcbCode(madAcb,acbCodes,newAcbCode,isNumChange);
        }
        return newAcbCode;
    }

    /**
     * Raises the code by one until it is empty, the list is null, or the code is absent from
     * acbCodes. Only when at least one step was taken does it store the final value as the
     * counter's curIndex, so the next genNo follows on. Example: codes [0003, 0004] and candidate
     * 0003 become 0004 and then 0005; 0005 is free, so curIndex is set to 5 and the formatted 5 is
     * returned.
     */
    private String checkAcbCode(MadAcb  acb, List<String> acbCodes,String newAcbCode,boolean isNumChange){
        if(org.springframework.util.ObjectUtils.isEmpty(newAcbCode) || acbCodes == null || !acbCodes.contains(newAcbCode)){
            if(isNumChange){
                String prefixSegs = MadNumUtil.createPreSegs(acb.getMofDivCode(), acb.getFiscal().toString(), acb.getAgyCode());
                MadNumVO madNum = new MadNumVO(COMPOID_ACB);
                madNum.setPrefixSegs(prefixSegs);
                madNum.setCurIndex(Long.parseLong(newAcbCode));
                iMadNumService.update(madNum);
            }
            return newAcbCode;
        }else{
            // BigDecimal parsing needs a numeric code; a non-numeric code makes the constructor
            // throw a NumberFormatException.
            BigDecimal newAcbCodeBigDe = new BigDecimal(newAcbCode);
            newAcbCodeBigDe = newAcbCodeBigDe.add(BigDecimal.ONE);
            newAcbCode = MadNumUtil.format(NO_LENGTH, newAcbCodeBigDe.longValue());
            isNumChange = true;
            return checkAcbCode(acb,acbCodes,newAcbCode,isNumChange);
        }
    }


    /**
     * 补充启用的账务处理规则的相关信息
     *
     * @param paOption
     * @param madAcb
     * @param paOptionTmpl
     * @return
     */
    public PaOption appendAccountRuleInfo(PaOption paOption, MadAcb madAcb, PaOptionTmpl paOptionTmpl) {
        // Any exception from the copy or the setters is logged and swallowed, and the option is
        // returned with whatever fields were set before the failure.
        try {
            if (null != paOptionTmpl){
                // Commons BeanUtils takes the destination first, so this copies the template's
                // matching properties onto paOption.
                BeanUtils.copyProperties(paOption, paOptionTmpl);
                // The template's default value becomes the option value, and a fresh UUID gives
                // the option its own id. The display-type and value-set properties are copied by
                // hand because their getter and setter names differ in case, so the bean copy does
                // not pair them.
                paOption.setOptValue(paOptionTmpl.getDefaultValue());
                paOption.setOptId(UUID.randomUUID().toString());
                paOption.setFieldDispType(paOptionTmpl.getFieldDisptype());
                paOption.setFieldValueSetCode(paOptionTmpl.getFieldValuesetCode());
                paOption.setMofDivCode(madAcb.getMofDivCode());
                // Applied after the template copy so that the option's code is already known when
                // the pairing rule is checked.
                excludeOption(paOption, madAcb);
            }

            // Runs for both overloads; these account-set keys overwrite any same-named values the
            // template copy brought in.
            if (null != madAcb) {
                paOption.setFiscal(madAcb.getFiscal());
                paOption.setAcbCode(madAcb.getMadCode());
                paOption.setAgyCode(madAcb.getAgyCode());
                paOption.setMofDivCode(madAcb.getMofDivCode());
                paOption.setTenantId(madAcb.getTenantId());
                paOption.setAtomCode(madAcb.getAtomCode());
            }
        }catch (Exception e){
            log.error("appendAccountRuleInfo", e);
        }
        return paOption;
    }

    /**
     * Leaves the option alone when the set's pair flag is null. Otherwise, when the flag is
     * anything other than 1 and the option is IF_VOU_MUST_ASSIGN_ACARECO, it forces the value to
     * "0" and hides the option.
     */
    private void excludeOption(PaOption paOption, MadAcb madAcb) {
        if (madAcb.getIsPairAc() == null) {
            return;
        }
        if (1 != madAcb.getIsPairAc().intValue() && IF_VOU_MUST_ASSIGN_ACARECO.equals(paOption.getOptCode())) {
            paOption.setOptValue(String.valueOf(0));
            paOption.setIsVisible(0);
        }
    }

    /**
     * 批量补充账务处理规则信息
     *
     * @param paOptions
     * @param madAcb
     */
    public void appendAccountRuleInfo(List<PaOption> paOptions, MadAcb madAcb) {
        // Passes a null template, so each option keeps its own values and only receives the set's
        // fiscal year, code, unit, division, tenant and atom code.
        paOptions.stream().forEach((PaOption paOption) -> appendAccountRuleInfo(paOption, madAcb, null));
    }
    /**
     * 根据账套信息生成12个账套期间数据
     *
     * @param madAcb
     * @return
     */
    public List<Map<String, String>> getPerdsByAcb(MadAcb madAcb) {
        // Builds one map per period with string values ready for a map-based insert; fiscal is
        // turned into a string and so must not be null.
        List<Map<String, String>> acbPerds = new ArrayList<>();
        // j runs from 1 to 12, giving periods "1" to "12", each OPEN and with its own UUID.
        for (int j = 1; j < 13; j++) {
            Map<String, String> map = new HashMap<>();
            map.put("perdId", UUID.randomUUID().toString());
            map.put("fiscal", madAcb.getFiscal().toString());
            map.put("agyCode", madAcb.getAgyCode());
            map.put("mofDivCode", madAcb.getMofDivCode());
            map.put("tenantId", madAcb.getTenantId());
            map.put("acbCode", madAcb.getMadCode());
            map.put("perd", String.valueOf(j));
            map.put("perdStatus", "OPEN");
            acbPerds.add(map);
        }
        return acbPerds;
    }
    /**
     * 根据acotrees，拿到acotree
     *
     * @param res
     * @param acoTrees
     * @param madAcb
     */
    public void fetchAcoTrees(List<MadAco> res, List<MadAco> acoTrees, MadAcb madAcb) {
        // Walks the trees depth first and appends a parent before its children, so res ends up as
        // a flat pre-order list. The acitems are changed in place on the source tree nodes.
        acoTrees.forEach(acoTree -> {
            List<MadAcoAcitemVO> acoAcitems = acoTree.getAcoAcitems();
            if (null != acoAcitems && !CollectionUtils.isEmpty(acoAcitems)) {
                // ordSeq takes the item's position in its list, so the first item gets 0.
                for( int i=0; i< acoAcitems.size();i++){
                    MadAcoAcitemVO acitem = acoAcitems.get(i);
                    acitem.setMadId(UUID.randomUUID().toString());
                    acitem.setFiscal(acoTree.getFiscal());
                    acitem.setAcoCode(acoTree.getMadCode());
                    acitem.setAcoName(acoTree.getMadName());
                    acitem.setAcsCode(acoTree.getAcsCode());
                    acitem.setAcsName(acoTree.getAcsName());
                    acitem.setAcbCode(madAcb.getMadCode());
                    acitem.setMofDivCode(madAcb.getMofDivCode());
                    acitem.setTenantId(madAcb.getTenantId());
                    acitem.setAcbName(madAcb.getMadName());
                    acitem.setAgyCode(madAcb.getAgyCode());
                    acitem.setAgyName(madAcb.getAgyName());
                    acitem.setCreator(madAcb.getCreator());
                    acitem.setCreatorName(madAcb.getCreatorName());
                    acitem.setCreatedTime(madAcb.getCreatedTime());
                    // 设置默认排序
                    acitem.setOrdSeq(i);
                }
            }

            MadAco aco = new MadAco();
            // The copy is built from the source node's map form. Its own madId comes from a new
            // UUID, and srcMadId keeps the source id so the copy can be traced back.
            aco = (MadAco)aco.clone(acoTree.map());
            aco.setSrcMadId(acoTree.getMadId());
            aco.setAgyTypeCode(madAcb.getAgyTypeCode());
            aco.setAcbCode(madAcb.getMadCode());
            aco.setAcbName(madAcb.getMadName());
            aco.setCreator(madAcb.getCreator());
            aco.setCreatorName(madAcb.getCreatorName());
            aco.setCreatedTime(madAcb.getCreatedTime());
            aco.setAgyCode(madAcb.getAgyCode());
            aco.setMofDivCode(madAcb.getMofDivCode());
            aco.setTenantId(madAcb.getTenantId());
            aco.setAgyName(madAcb.getAgyName());
            aco.setMadId(UUID.randomUUID().toString());
            // parentId is cleared on every copy, including children, because each copy has a new
            // madId and the old parent ids no longer match.
            aco.setParentId("");
            res.add(aco);
            List<MadAco> subAcos = acoTree.getChildren();
            if (!CollectionUtils.isEmpty(subAcos)) {
                fetchAcoTrees(res, subAcos, madAcb);
            }
        });
    }

    /**
     * 把默认的模板选项转换成账务处理规则
     *
     * @param paOptionTmpls
     * @return
     */
    public List<PaOption> transTmplsToRules(List<PaOptionTmpl> paOptionTmpls) {
        // A null template list gives an empty rule list rather than null.
        List<PaOption> rules = new ArrayList<>();
        if (null != paOptionTmpls ) {
            paOptionTmpls.stream().forEach(paOptionTmpl -> {
                PaOption paOption = new PaOption();
                try {
                    // These presets are set before the bean copy, so a template property with the
                    // same name replaces them.
                    paOption.setFiscal(null);
                    paOption.setAcbCode(null);
                    paOption.setAgyCode(null);
                    paOption.setAtomCode(COMPOID_ACB);
                    BeanUtils.copyProperties(paOption, paOptionTmpl);
                    paOption.setOptValue(paOptionTmpl.getDefaultValue());
                    paOption.setOptId(UUID.randomUUID().toString());
                    paOption.setFieldDispType(paOptionTmpl.getFieldDisptype());
                    paOption.setFieldValueSetCode(paOptionTmpl.getFieldValuesetCode());
                    rules.add(paOption);
                }catch (Exception e){
                    // A template that fails to copy is logged and left out, because rules.add is
                    // the last step inside the try.
                    log.error("transTmplsToRules", e);
                }
            });
        }
        return rules;
    }

    /**
     * 按账套id批量删除aco数据
     * @param ids
     */
    @Deprecated
    private void removeAco(List<String> ids) {
        MadAcoQO qo = new MadAcoQO();
        qo.setAcbIdList(ids);
        List<MadAco> acos = madAcoService.selectAcoByQo(qo);
        if (!CollectionUtils.isEmpty(acos)) {
            List<String> acoIds = acos.stream().map(MadCommon::getMadId).collect(Collectors.toList());
            madAcoService.removeByIds(acoIds, null);
        }
    }

    /**
     * 按账套查询条件批量删除aco数据
     * @param madAcbQo
     */
    public void removeAcoByAcbQo(List<MadAcbQo> madAcbQo) {
        madAcoService.removeAcoByAcbQo(madAcbQo);
    }

    /**
     * 删除账套下的期间
     * @param acbs
     */
    public void removeAcbPerdByAcbIds(List<MadAcb> acbs) {
        acbs.stream().forEach(acb -> {
            acbDao.delAcbPerdByAcb(acb);
        });
    }

    /**
     * 删除账套下的核算规则
     * @param acbs
     */
    public void removeAccountRulesByAcbIds(List<MadAcb> acbs) {
        // Options are matched on fiscal year, unit, division, tenant and set code. The return
        // below skips only the current set when nothing matches, not the rest of the loop.
        acbs.stream().forEach(acb -> {
            PaOption param = new PaOption();
            param.setFiscal(acb.getFiscal());
            param.setAgyCode(acb.getAgyCode());
            param.setMofDivCode(acb.getMofDivCode());
            param.setTenantId(acb.getTenantId());
            param.setAcbCode(acb.getMadCode());
            List<PaOption> accountRules = iPaOptionService.select(param);
            if(accountRules.size() == 0){
                return;
            }
            List<String> ids = accountRules.stream().map(PaOption::getOptId).collect(Collectors.toList());
            iPaOptionService.removeByIds(ids);
        });

    }

    /**
     * 删除账套回退序号
     */
    public void removeAcbRollbackIdx(List<MadAcbQo> madAcbQo){
        // Only the first query object is read, so the list must not be empty, and its fiscal year,
        // unit and division are taken to stand for the whole batch.
        MadAcb madAcb = new MadAcb();
        madAcb.setFiscal(madAcbQo.get(0).getFiscal());
        madAcb.setAgyCode(madAcbQo.get(0).getAgyCode());
        madAcb.setMofDivCode(madAcbQo.get(0).getMofDivCode());
        // selectMaxMadCode filters by unit and fiscal year only, and returns the formatted value 1
        // when nothing is found.
        String maxCode = selectMaxMadCode(madAcb);
        MadNumVO params = new MadNumVO();
        params.setCompoId(COMPOID_ACB);
        params.setPrefixSegs(madAcb.getMofDivCode() + "-" + madAcb.getFiscal() + "-" + madAcb.getAgyCode());
        List<MadNumVO>madNums = iMadNumService.select(params);
        Long acbNumber =1L;
        // The counter is stepped back by one only when a counter row exists and the first query's
        // code equals the stored maximum numerically. For example, deleting code 0005 while the
        // maximum is 0005 and curIndex is 5 sets curIndex to 4, so that number can be handed out
        // again. Both codes must parse as longs.
        if(!CollectionUtils.isEmpty(madNums) &&  Objects.equals(Long.valueOf(Long.parseLong(maxCode)),
                Long.valueOf(Long.parseLong(madAcbQo.get(0).getMadCode())))){
            acbNumber =madNums.get(0).getCurIndex();
            acbNumber = acbNumber-1l;
            // The same MadNumVO that served as the query filter, with compoId and prefix already
            // set, is reused as the update payload.
            params.setCurIndex(acbNumber);
            iMadNumService.update(params);

        }
    }

    /**
     * 清理账套的gip数据
     */
    public void removeAcbGipDataByAcbIds(List<MadAcb> acbs){
        // Returns quietly when the gip client was not injected; data kept by that service is then
        // left in place.
        if(iMadExternalRemoveService == null){
            return;
        }
        if(!CollectionUtils.isEmpty(acbs)){
            acbs.stream().forEach(acb -> {
                // Empty entries are skipped; each remaining set sends its fiscal year, unit,
                // division, tenant and code as the removal key.
                if (!org.springframework.util.ObjectUtils.isEmpty(acb)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("fiscal", acb.getFiscal());
                    params.put("agyCode", acb.getAgyCode());
                    params.put("mofDivCode", acb.getMofDivCode());
                    params.put("tenantId", acb.getTenantId());
                    params.put("acbCode", acb.getMadCode());
                    iMadExternalRemoveService.remove(params);
                }
            });
        }
    }
    /**
     * 删除账套的gal数据
     */
    public void removeAcbGalDataByAcbIds(List<MadAcb> acbs){
        // Deletes voucher-template children before their parents, then balances, then voucher
        // auxiliary rows, details and finally voucher headers. Keeping children before parents
        // matters wherever the database enforces links between these tables.
        acbs.stream().forEach(acb -> {
            //先删除子 在删除父
            acbDao.delAcbVouTmplAuxByAcb(acb);
            acbDao.delAcbVouTmplDetailByAcb(acb);
            acbDao.delAcbVouTmplByAcb(acb);

            // Balances are removed between the template group and the voucher group, and depend on
            // neither.
            acbDao.delAcbBalanceByAcb(acb);
            //凭证辅助账先删
            acbDao.delAcbVouAuxByAcb(acb);
            //凭证分录在删
            acbDao.delAcbVouDetailByAcb(acb);
            //凭证主表最后删
            acbDao.delAcbVouByAcb(acb);
        });
    }

    /**
     * 统计单位下的账套数量
     * @param madAcb
     * @return
     */
    public int getAcbCountByAgy(MadAcb madAcb){
        MadAcb acbParam = new MadAcb();
        acbParam.setAgyCode(madAcb.getAgyCode());
        acbParam.setFiscal(madAcb.getFiscal());
        acbParam.setMofDivCode(madAcb.getMofDivCode());
        acbParam.setTenantId(madAcb.getTenantId());
        int result = acbDao.count(acbParam);
        return result;
    }

    /**
     * 账套保存控制
     * @param madAcb
     * @return
     */
    public CheckMsg  saveAcbCheck(MadAcb  madAcb){
        // Checks run in order and the first failure returns at once, so a missing fiscal year
        // hides every later problem.
        CheckMsg msg = CheckMsg.success();
        if(null==madAcb.getFiscal()){
            return msg.setSuccess(false).setMsgInfo("保存失败，请设置业务年度");
        }
        if(StringUtil.isEmpty(madAcb.getAgyCode())){
            return msg.setSuccess(false).setMsgInfo("保存失败，请选择一个单位");
        }
        PtyOrg orgParam = new PtyOrg();
        orgParam.setOrgCode(madAcb.getAgyCode());
        orgParam.setFiscal(madAcb.getFiscal());
        orgParam.setMofDivCode(madAcb.getMofDivCode());
        // A unit that has any subordinate organisation is rejected, because sets may only be
        // created on units with nothing below them.
        List<PtyOrgVo> ptyOrgVos = orgService.listOrgSubordinate(orgParam);
        if(ptyOrgVos != null && !ptyOrgVos.isEmpty()){
            return msg.setSuccess(false).setMsgInfo("该单位有下级单位，不可在此单位下创建账套！");
        }
        MadAcb param = new MadAcb();
        param.setFiscal(madAcb.getFiscal());
        param.setAgyCode(madAcb.getAgyCode());
        param.setTenantId(madAcb.getTenantId());
        param.setMofDivCode(madAcb.getMofDivCode());
        // Loads the names of the existing sets for the same fiscal year, unit, tenant and division
        // in order to catch duplicate names.
        List<String> paramList =  acbDao.selectMadName(param);
        // The loop does not stop at a match, but every match sets the same failure and message, so
        // the result is the same.
        for (String acbName : paramList) {
            if (acbName.equals(madAcb.getMadName())){
                msg.setSuccess(false).setMsgInfo("该单位已有此账套");
            }
        }
        return msg;
    }
    /**
     * 数据按30条分批插入
     */
    public void issumAtomData(String tableName, List<String> columnList, List<String> valueList, List<Map> atomDatas){
        // Columns and value placeholders are joined once and shared by every batch; they come from
        // buildIssumAtomStructure in matching order.
        String columns = columnList.stream().collect(Collectors.joining(","));
        String values = valueList.stream().collect(Collectors.joining(","));
        // When the target table has a parent_id column, parent links are rebuilt from the
        // lowercase mad_code and parent_code keys before splitting into batches, so a parent in a
        // different batch is still found.
        if (columnList.contains(PARENT_ID)) {
            // Maps each row's mad_code to its mad_id. With duplicate codes the later row wins,
            // because HashMap.put replaces the value.
            Map atomDatasCache = new HashMap<>();
            atomDatas.stream().forEach(acitemData -> {
                String madId = (String) acitemData.get(MAD_ID);
                String madCode = (String) acitemData.get(MAD_CODE);
                atomDatasCache.put(madCode, madId);
            });
            // Rows whose parent_code is empty or matches no row keep their existing parent_id.
            atomDatas.stream().forEach(acitemData -> {
                String parentCode = (String) acitemData.get(PARENT_CODE);
                if (!StringUtil.isEmpty(parentCode) && atomDatasCache.containsKey(parentCode)) {
                    String parentId = (String) atomDatasCache.get(parentCode);
                    acitemData.put(PARENT_ID, parentId);
                }
            });
        }
        // Lists.partition gives views of at most 30 rows, so 65 rows lead to three insertBatch
        // calls of 30, 30 and 5.
        List<List<Map>> atomDataList = Lists.partition(atomDatas, 30);
        atomDataList.stream().forEach(data -> {
            Map saveParam = new HashMap();
            log.warn("mad-acb-creating insertBatchMad, tableName: {}", tableName);
            saveParam.put("table", tableName);
            saveParam.put("columns", columns);
            saveParam.put("values", values);
            saveParam.put("valueList", data);
            commonService.insertBatch(saveParam);
        });
    }
    /**
     * 生成批量插入用的列名和取值占位符
     */
    public void buildIssumAtomStructure(String agyCode, List<String> columnList, List<String> valueList, List<Map> atomDatas, List<ColumnTypeVO> columDataTypeList){
        // With no rows nothing happens, and the column and placeholder lists stay empty. Otherwise
        // the lists passed in are appended to and act as outputs for issumAtomData.
        if (!atomDatas.isEmpty()) {
            replaceMadIdAndAgyCode(agyCode, atomDatas);
            columDataTypeList.stream().forEach(columDataType -> {
                String jdbcType = "";
                // Column order and placeholder order come from the same loop, so position n in
                // valueList always belongs to position n in columnList.
                columnList.add(columDataType.getColumnName());
                jdbcType = DBUtil.getJdbcType(columDataType.getDataType());
                // If DBUtil gives a type T for the column, the placeholder is
                // #{item.col,jdbcType=T}; a null or empty type leaves plain #{item.col}.
                jdbcType = jdbcType != null && jdbcType.length() != 0 ? String.format(",jdbcType=%s", jdbcType) : "";
                valueList.add("#{item." + columDataType.getColumnName() + jdbcType + "}");
            }); }
    }

    /**
     * Gives every row a new id from IDGenerator and sets the target unit code.
     */
    private void replaceMadIdAndAgyCode(String agyCode, List<Map> atomDatas) {
        if (!atomDatas.isEmpty()) {
            // A parallel stream is used; each task writes only to its own row map.
            atomDatas.parallelStream().forEach(acitemData -> {
                String madId = IDGenerator.id();
                // Rows with both lowercase keys are overwritten in place. Any other row gets
                // uppercase MAD_ID and AGY_CODE entries instead, which covers maps whose keys came
                // back uppercased.
                if(acitemData.containsKey(MAD_ID) && acitemData.containsKey("agy_code")){
                    acitemData.put(MAD_ID, madId);
                    acitemData.put("agy_code", agyCode);
                } else {
                    acitemData.put(MAD_ID.toUpperCase(), madId);
                    acitemData.put("AGY_CODE", agyCode);
                }
            });
        }
    }

    /**
     * appendAcbDetailForInsert: 为账套新增补全必填信息.
     *
     * @param madAcb
     */
    public void appendAcbDetailForInsert(MadAcb madAcb) {
        // Failures are logged and swallowed, leaving the set without the two names, so the insert
        // goes ahead anyway.
        try {
            // Only agyName and acsName are copied from the looked-up record, and only when a
            // record was found.
            MadAcb detailinfo = acbDao.selectAcbDetailInfo(madAcb);
            if (!org.springframework.util.ObjectUtils.isEmpty(detailinfo)) {
                madAcb.setAgyName(detailinfo.getAgyName());
                madAcb.setAcsName(detailinfo.getAcsName());
            }
        }catch (Exception e){
            log.error("appendAcbDetailForInsert", e);
        }
    }

    /**
     * Builds the parameters for one insert-select that copies default rows into a unit's table
     * inside commonService.issueDefaultToAgy. insertColumn lists the target columns, and
     * selectColumn lists the matching source expressions in the same order.
     */
    public void issumAtomDataBySelect(String tableName, List<String> columnList, String agyCode, String mofDivCode, String atomCode, Integer fiscal, String uuidMethod) {
        Map<String, Object> param = new HashMap<>();
        param.put("table", tableName);
        param.put("fiscal", fiscal);
        // The atom-code filter is added only for MAD_EXT_DATA, matched without regard to case, and
        // only when atomCode is not empty.
        if (tableName != null && "MAD_EXT_DATA".equalsIgnoreCase(tableName) && !org.springframework.util.ObjectUtils.isEmpty(atomCode)) {
            param.put("atomCode", atomCode);
        }
        // insertColumn
        param.put("insertColumn", String.join(",", columnList));
        // selectColumn
        List<String> columnListFroSelect = columnList.stream().map(column -> {
            // mad_id is replaced by the caller's uuidMethod text as raw SQL, and agy_code by a
            // quoted literal. Both names are matched with exact case. mof_div_code is matched
            // without regard to case and replaced only when mofDivCode is not empty. Example:
            // [mad_id, fiscal, agy_code] with unit A1 becomes "<uuidMethod>,fiscal,'A1' as
            // agy_code".
            if ("mad_id".equals(column)) {
                return uuidMethod;
            }
            if ("agy_code".equals(column)) {
                return "'" + escapeSqlLiteral(agyCode) + "' as agy_code";
            }
            if (StringUtil.isNotEmpty(mofDivCode) && "mof_div_code".equalsIgnoreCase(column)) {
                return "'" + escapeSqlLiteral(mofDivCode) + "' as mof_div_code";
            }

            return column;
        }).collect(Collectors.toList());
        String selectColumn = String.join(",", columnListFroSelect);
        param.put("selectColumn", selectColumn);
        // notExistsCondition
        List<String> uniqueConditions = columnList.stream()
                .filter(c -> isUniqueColumn(c))
                .map(column -> String.format(" and ne.%s=t.%s ", column, column))
                .collect(Collectors.toList());

        // Each unique column adds " and ne.col=t.col " joined by spaces. With no unique column
        // present, the condition is an empty string.
        String notExistsCondition = String.join(" ", uniqueConditions);
        param.put("notExistsCondition", notExistsCondition);


        commonService.issueDefaultToAgy(param);
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so the value stays inside its quoted literal; O'Neil becomes
        // O''Neil. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Empty names give false; otherwise the match against UNIQUE_COLUMNS ignores case, so "FISCAL"
     * counts.
     */
    private boolean isUniqueColumn(String c) {
        if (org.springframework.util.ObjectUtils.isEmpty(c)) {
            return Boolean.FALSE;
        }
        Optional<String> found = UNIQUE_COLUMNS.stream().filter(uc -> uc.equalsIgnoreCase(c)).findFirst();
        return found.isPresent();
    }

    /**
     * 从数据库获取最大的账套编码
     * @return 最大账套的编码
     */
    public String selectMaxMadCode(MadAcb madAcb) {
        // Filters by unit code and fiscal year only, without division or tenant.
        Map acbParam = new HashMap();
        acbParam.put("agyCode", madAcb.getAgyCode());
        acbParam.put("fiscal", madAcb.getFiscal());
        List<String> maxCodes = acbDao.selectMaxMadCode(acbParam);
        // With no stored codes this returns the formatted 1, so callers always get a value;
        // otherwise it returns the first row the DAO gives.
        if (CollectionUtils.isEmpty(maxCodes)) {
            return  MadNumUtil.format(NO_LENGTH, 1L);
        } else {
            return maxCodes.get(0);
        }
    }
    /**
     * 校验保存的账套编码是否合法
     *
     * @param madAcb
     * @return
     */
    public CheckMsg saveCheckAcbCode(CheckMsg msg, MadAcb madAcb) {
        // Returns the same CheckMsg it was given, set to failure when a check fails, so callers
        // must read its success flag.
        if(org.springframework.util.ObjectUtils.isEmpty(madAcb.getMadCode())) {
            msg.setSuccess(Boolean.FALSE);
            msg.setMsgInfo("账套编码不能为空");
            return msg;
        }

        // The existing sets are loaded once and serve both the auto-code path and the duplicate
        // check.
        List<MadAcb> acbInDBList = getAcbInDBList(madAcb.getFiscal(), madAcb.getAgyCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
        String autoAcbCode = madAcb.getAutoAcbCode();
        // A code equal to the one handed out earlier is treated as automatic and is drawn again,
        // since another set may have taken it meanwhile. The saved madCode can therefore differ
        // from the code the user saw.
        if (autoAcbCode != null && autoAcbCode.equals(madAcb.getMadCode())) {
            // 使用自动编码，需要重新获取一次账套编码
            MadAcbVO acbVO = new MadAcbVO();
            // The VO is filled from the set's map and given the existing list so that getAcbNo can
            // skip codes already in use.
            acbVO.clone(madAcb.map());
            acbVO.setAcbInDBList(acbInDBList);
            String acbCode = getAcbNo(acbVO);
            madAcb.setMadCode(acbCode);
        } else {
            // 手动录入编码，需要检查编码重复并给出提示
            if (madAcb.getMadCode().length() != 4 || !madAcb.getMadCode().matches("[0-9]*")) {
                // 手动录入编码不是4位数字，那么需要提示
                msg.setSuccess(Boolean.FALSE);
                // Manual codes must be exactly four characters, all digits; "123" and "12a4" both
                // fail here before any database check.
                msg.setMsgInfo("账套编码应为4位数字");
                return msg;
            }
            // A four-digit manual code fails when any existing set in the same fiscal year, unit,
            // division and tenant already uses it.
            if(!CollectionUtils.isEmpty(acbInDBList)) {
                List<String> acbCodesInDB = acbInDBList.stream().map(a -> a.getMadCode()).collect(Collectors.toList());

                if(acbCodesInDB.contains(madAcb.getMadCode())) {
                    msg.setSuccess(Boolean.FALSE);
                    msg.setMsgInfo("账套编码重复请重新输入");
                    return msg;
                }
            }
        }

        return msg;
    }

    /**
     * 根据编码规则 获取账套代码
     *
     * @param madAcb
     * @return
     */
    public String getAcbCodeByNum(MadAcbVO madAcb) {
        // Works out the code to offer for a new set, using the same counter key as getAcbNo but
        // building the prefix by joining with "-".
        MadNumVO params = new MadNumVO();
        params.setCompoId("ACB");
        params.setPrefixSegs(madAcb.getMofDivCode() + "-" + madAcb.getFiscal() + "-" + madAcb.getAgyCode());
        List<MadNumVO>madNums = iMadNumService.select(params);
        Long acbNumber =1L;
        // The existing sets are stored on the VO so that toCheckRepeatAcbCode below has something
        // to check against.
        List<MadAcb> acbList = getAcbInDBList(madAcb.getFiscal(), madAcb.getAgyCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
        madAcb.setAcbInDBList(acbList);

        // With a counter row, the offer is curIndex plus one, moved past any code in use. For
        // example, curIndex 5 gives 6, or 7 if 6 is taken.
        if (!CollectionUtils.isEmpty(madNums)) {
            acbNumber = madNums.get(0).getCurIndex();
            acbNumber = acbNumber + 1l;
            String acbNo = MadNumUtil.format( NO_LENGTH, acbNumber);
            acbNo = toCheckRepeatAcbCode(madAcb,acbNo);
            return acbNo;
        } else if (!CollectionUtils.isEmpty(acbList)) {
            // Without a counter row but with existing sets, the counter is started through genNo,
            // moved past codes in use, and the offer is that result plus one.
            String acbNo = iMadNumService.genNo("ACB", 4, new String[]{madAcb.getMofDivCode(), madAcb.getFiscal().toString(), madAcb.getAgyCode()});
            acbNo = toCheckRepeatAcbCode(madAcb,acbNo);
            acbNumber = Long.parseLong(acbNo) + 1l;
            return MadNumUtil.format(NO_LENGTH, acbNumber);
        }

        // No counter row and no existing sets: the first code, 1, is formatted to NO_LENGTH.
        return MadNumUtil.format(NO_LENGTH, acbNumber);
    }

    /**
     * 读取账套列表, 校验编码是否重复
     *
     * @param madAcb
     * @return
     */
    public boolean checkAcbCode(MadAcbVO madAcb) {
        // Returns true only when the VO's madCode matches a code stored for the same fiscal year,
        // unit, division and tenant.
        boolean isRepeat = false;
        List<MadAcb> acbInDBList = getAcbInDBList(madAcb.getFiscal(), madAcb.getAgyCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
        if (!CollectionUtils.isEmpty(acbInDBList)) {
            List<String> codes = acbInDBList.stream().map(a -> a.getMadCode()).collect(Collectors.toList());
            if(codes.contains(madAcb.getMadCode())) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }

    /**
     * 读取账套列表
     */
    public List<MadAcb> getAcbInDBList(Integer fiscal, String agyCode, String mofDivCode ,String tenantId) {
        // The four fields set here are the filter; how null fields are treated is up to the DAO
        // query.
        MadAcb queryAcb = new MadAcb();
        queryAcb.setFiscal(fiscal);
        queryAcb.setAgyCode(agyCode);
        queryAcb.setTenantId(tenantId);
        queryAcb.setMofDivCode(mofDivCode);
        List<MadAcb> acbInDBList = acbDao.select(queryAcb);
        return acbInDBList;
    }

}
