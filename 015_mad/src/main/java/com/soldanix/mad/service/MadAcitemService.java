/*
 * Manages accounting-item (acitem) rows at system level (agyCode "*") and agency level: enabling
 * them with generated codes, disabling them after usage checks, copying them to agencies, and
 * listing them. Listing methods read rows as Maps from MadAcItemDao and then decorate them in
 * place: assembleIsNullAbleRecords adds "isNullAble" from PaOption rules in group ACITEM_RULES,
 * with an agency rule taking precedence over the system rule, and assembleIsAcoRelated adds
 * "isAcoRelated" from IMadAcoAcitemService. Per-agency display order is stored as a comma-joined
 * madId list in the settingContent of a DEPAR_ORD_SEQ PaOption; ordSeqDeparAcItem writes it and
 * deparOrdSeq and cacheInfoDeparOrdSeq read it back. On insert, setAcItemCode gives preset atoms
 * their atom code and other atoms a free "ACITEMnn" code, numbers 1 to 16 for system level and 17
 * to 32 for agencies.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.PaOptionDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.qo.ExchangeAcitemCodeQO;
import com.soldanix.mad.qo.MadAcitemQO;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.dao.PtyDao;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.external.api.acitem.IMadAcitemExternaleService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * MadAcitem
 */
@Service
@Indexed
public class MadAcitemService implements IMadAcitemService {

    private static final Logger log = LoggerFactory.getLogger(MadAcitemService.class);

    /**
     * Main DAO for acitem rows; disEnableByIds also casts it to PtyDao to call delByIds.
     */
    @Autowired
    private MadAcItemDao acitemDao;

    @Autowired
    private IMadAtomService madAtomService;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    IMadAcoAcitemService iMadAcoAcitemService;

    @Autowired
    PaOptionService  paOptionService;

    @Autowired
    PaOptionDao paOptionDao;

    @Autowired
    MadCommonService commonService;

    /**
     * Optional remote services that are told about code changes in checkUnitIsUse; because
     * required is false the list may be absent, so callers test it with CollectionUtil.isEmpty
     * before looping.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal"}, consumerInterface = IMadAcitemExternaleService.class)
    private List<IMadAcitemExternaleService> iMadAcitemExternaleServices;

    /**
     * First number of the system-level code range; the upper bound is exclusive, so system codes
     * run ACITEM01 to ACITEM16.
     */
    public static final int SYSTEMNUM = 1;

    /**
     * Exclusive end of the system range and first number of the agency range.
     */
    public static final int AGYNUM = 17;

    /**
     * Exclusive end of the agency range, giving agency codes ACITEM17 to ACITEM32, sixteen slots,
     * as in the error text in setAcItemCode.
     */
    public static final int MAX = 33;

    //预置辅助核算项是否必填的选项前缀
    private static final String PRE_IS_NULL_ABLE = "IS_ACITEM_NULL_ABLE_";

    //核算项规则参数分组
    private static final String GROUP_NAME_ACITEM_RULES = "ACITEM_RULES";

    //系统ID
    private static final String SYS_ID = "GAL";

    //单位级排序参数code
    private static final String OPT_CODE = "DEPAR_ORD_SEQ";

    //单位级排序参数名称
    private static final String OPT_NAME = "辅助核算单位级排序";

    //核算方式列表
    private static final List<Integer> ACITEM_WAY_LIST = Arrays.asList(1,2);

    /**
     * Lists the acitems visible to one agency or, for agyCode "*", only the system rows, adds flag
     * fields and a "url" to each row map, then applies the stored agency order through
     * deparOrdSeq.
     */
    @Override
    public List<Map> selectAcitemByAgy(MadAcItem acitem) {
        List<Map> acitems = acitemDao.selectByAgy(acitem);
        // A null fiscal is passed on as null, which makes both decorators below return at once, so
        // the rows then carry no isNullAble or isAcoRelated keys.
        String fiscalStr = acitem.getFiscal()!=null?acitem.getFiscal().toString():null;

        // Rows from selectByAgy hold their code under "acitemCode", while the cache queries use
        // "code", so the key name is passed in.
        assembleIsNullAbleRecords(acitems,fiscalStr,acitem.getAgyCode(),"acitemCode"
                ,acitem.getMofDivCode(),acitem.getTenantId());
        assembleIsAcoRelated(acitems,fiscalStr,acitem.getAgyCode(),acitem.getMofDivCode(),"acitemCode");

        // In the system branch every remaining row must carry atomTable, because it is upper-cased
        // with no null test. Example: "MAD_EMPLOYEE" is swapped to "MAD_DEPARTMENT", then becomes
        // "MAD-DEPARTMENT", and the url is "/mad/mad-department-cri".
        if("*".equals(acitem.getAgyCode())) {
            // 只有系统级数据
            acitems = acitems.parallelStream().filter(madAcItem -> {
                return isSys(madAcItem);
            }).collect(Collectors.toList());
            acitems.stream().forEach(item -> {
                String atomTable = (String) item.get("atomTable");
                if ("MAD_EMPLOYEE".equals(atomTable.toUpperCase())) {
                    atomTable = "MAD_DEPARTMENT";
                }
                atomTable = atomTable.replaceAll("_", "-");
                String url = "/mad/" + atomTable.toLowerCase() + "-cri";
                item.put("url", url);
            });
        } else {
            // 系统级核算项 + 单位级核算项
            acitems.stream().forEach(item -> {
                String atomTable = (String) item.get("atomTable");
                if (StringUtil.isNotEmpty(atomTable)) {
                    if ("MAD_EMPLOYEE".equals(atomTable.toUpperCase())) {
                        atomTable = "MAD_DEPARTMENT";
                    }
                    atomTable = atomTable.replaceAll("_", "-");
                    String url = "/mad/" + atomTable.toLowerCase();
                    item.put("url", url);
                }
            });
        }
        return deparOrdSeq(acitem,acitems);
    }

    @Override
    public List<MadAcItem> select(MadAcItem acitem) {
        List<MadAcItem> acitems = acitemDao.select(acitem);
        return acitems;
    }

    /**
     * 设置辅助核算项类别
     * @param acitems
     * @return
     */
    @Transactional
    public Response insert(List<MadAcItemVO> acitems) {

        // An empty list is refused here, before setAcItemCode and checkUnitIsUse read
        // acitems.get(0) for fiscal, agency and division of the whole batch.
        if(CollectionUtils.isEmpty(acitems)) return Response.fail().setMsg("选择内容为空");
        // Fills acitemCode on every item. It throws a RuntimeException when too few free ACITEM
        // slots remain, and that leaves the method as an exception, not as a failed Response.
        setAcItemCode(acitems);
        //校验核算项是否使用
        checkUnitIsUse(acitems);

        // Rejects the batch if any atom code equals CASHFLOW or ACARECO, ignoring case. Each item
        // must have a non-null atomCode.
        for(int i = 0;i < acitems.size();i++){
            if(acitems.get(i).getAtomCode().equalsIgnoreCase("CASHFLOW")){
                return Response.fail().setMsg("辅助核算中不应该含有现金流量！");
            }else if(acitems.get(i).getAtomCode().equalsIgnoreCase("ACARECO")){
                return Response.fail().setMsg("辅助核算中不应该含有差异调节！");
            }
        }

        return transactionTemplate.execute(status -> {
            Response res = Response.success().setMsg("多维核算启用成功");
            try {
                // One timestamp is taken for the batch, so all rows inserted together get the same
                // created and modified time.
                String time = DateUtil.formatTime(new Date());
                acitems.forEach(acitem -> {
                    // Each new row starts at version 0, not deleted, counter 0 and not required
                    // (isNullAble 0). Requiredness is held apart in PaOption and changed through
                    // modifyIsNullAble.
                    acitem.setVer(0);
                    acitem.setIsDeleted(0);
                    acitem.setCreatedTime(time);
                    acitem.setModifiedTime(time);
                    acitem.setCounterCnt(0);
                    acitem.setIsNullAble(0);
                    acitemDao.insert(acitem);
                });
            }
            catch (Exception e) {
                log.error("MadAcitemService-insert Exception", e);
                // Marking rollback-only undoes the inserts already done in this batch, while the
                // caller still receives a fail Response instead of an exception.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                res = Response.fail().setMsg("启用多维核算失败");
            }

            return res;
        });
    }

    /**
     * Returns the acitems an agency may enable, dropping any whose atom code
     * MadUtils.filterPresetNonAcitemAtom rejects.
     */
    public List<MadAcItemVO> getPossibleAgyAcitem(MadAcItem cond) {
        List<MadAcItemVO> acitemList = acitemDao.selectPossibleAgyAcitem(cond);
        for (int i = 0; i < acitemList.size(); i++) {
            if (!MadUtils.filterPresetNonAcitemAtom(acitemList.get(i).getAtomCode())) {
                acitemList.remove(i);
                // Stepping back after remove keeps the index on the element that moved into the
                // freed slot. Example: after removing index 2, the old index 3 is now index 2 and
                // is checked next.
                i--;
            }
        }
        return acitemList;
    }

    /**
     * Disables agency-level acitems by id. A failed check and any exception both end in the
     * generic "停用失败" message, so the check's own message is not passed to the caller.
     */
    public Response disEnableByIds(List<String> ids) {
        try {
            Response res = disEnableByIdsCheck(ids);
            if(res.isSuccess()) {
                // On success the check puts the list of deletable madIds into the Response data.
                List<String> delAbleIds = (List<String>)res.getData();
                ((PtyDao)acitemDao).delByIds(delAbleIds);
                return Response.success().setMsg("已成功停用");
            }
        }
        catch (Exception e) {
            log.error("MadAcitemService-disEnableByIds Exception", e);
        }
        return Response.fail().setMsg("停用失败");
    }

    /**
     * Disables one atom's acitem for a fiscal year and agency. disEnableByAtomCodesCheck decides,
     * and madAcItem itself is then the delete condition.
     */
    public Response disEnableByAtomCode(MadAcItem madAcItem) {
        Response res = disEnableByAtomCodesCheck(madAcItem);
        if(res.isSuccess()) {
            acitemDao.del(madAcItem);
            // Overwrites the check's code with "200" and replaces its message with the success
            // text.
            res.setCode("200").setMsg("多维核算停用成功");
        }
        return res;
    }

    /**
     * Convenience overload with no division or tenant filter; both are passed as null.
     */
    public List<MadAcItemVO> getMadAcItemByAgy(Integer fiscal, String agyCode) {
        return getMadAcItemByAgy(fiscal,agyCode,null,null);
    }

    /**
     * Builds typed VOs from the agency cache query: rows are decorated with isNullAble and
     * isAcoRelated under key "code", and then each map is copied field by field, with nulls turned
     * into empty strings.
     */
    @Override
    public List<MadAcItemVO> getMadAcItemByAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        Map params = new HashMap();
        params.put("fiscal",fiscal);
        params.put("agyCode",agyCode);
        params.put("mofDivCode",mofDivCode);
        params.put("tenantId",tenantId);
        List<Map> records = acitemDao.selectAgyCacheInfo(params);

        assembleIsNullAbleRecords(records,String.valueOf(fiscal),agyCode
                ,"code",mofDivCode,tenantId);
        assembleIsAcoRelated(records,String.valueOf(fiscal),agyCode,mofDivCode,"code");

        List<MadAcItemVO> result = records.stream().map(record->{
            MadAcItemVO vo = new MadAcItemVO();
            vo.setAcitemCode(StringUtil.nvl(record.get("code"),""));
            vo.setAtomName(StringUtil.nvl(record.get("atomName"),""));
            vo.setAtomCode(StringUtil.nvl(record.get("atomCode"),""));
            vo.setTable(StringUtil.nvl(record.get("atomTable"),""));
            vo.setCodeRule(StringUtil.nvl(record.get("codeRule"),""));
            vo.setAgyCode(StringUtil.nvl(record.get("agyCode"),""));
            // Department and employee rows take the requested agency code, whatever agyCode the
            // row itself carries.
            if("MAD_DEPARTMENT".equals(record.get("atomTable")) || "MAD_EMPLOYEE".equals(record.get("atomTable"))){
                vo.setAgyCode(agyCode);
            }
            // Every row must have a non-null fiscal that parses as an integer, or the mapping
            // throws.
            vo.setFiscal(Integer.parseInt(record.get("fiscal").toString()));
            vo.setMofDivCode(StringUtil.nvl(record.get("mofDivCode"),""));
            // isNullAble comes from the decoration above; a row the decorator skipped, or one with
            // an empty value, maps to 0.
            vo.setIsNullAble(StringUtil.isEmpty(record.get("isNullAble"))?0
                    :Integer.parseInt(record.get("isNullAble").toString()));
            return vo;
        }).collect(Collectors.toList());

        return result;
    }

    /**
     * Copies the selected acitem rows to each agency in agyCodes. Example: 2 ids and 3 agencies
     * give 6 inserts, each with a fresh madId.
     */
    public void issue(List<String> ids, List<String> agyCodes, String creator, String creatorName) {
        List<MadAcItem> eles = acitemDao.selectByIds(ids);
        //把选中记录的特殊字段重置
        agyCodes.stream().forEach(agy->{
            // The same entity objects are changed and inserted again for each agency. This works
            // only because every field that differs is reset before each insert, including a new
            // IDGenerator id.
            eles.forEach(ele-> {
                ele.setMadId(IDGenerator.id());
                ele.setAgyCode(agy);
                ele.setModifiedTime(DateUtil.nowTime());
                ele.setCreator(creator);
                ele.setCreatorName(creatorName);
                ele.setCreatedTime(DateUtil.nowTime());
                // Copies start at version 0, with the given creator and with modifier fields
                // cleared.
                ele.setModifier("");
                ele.setModifierName("");
                ele.setModifiedTime("");
                ele.setVer(0);
                acitemDao.insert(ele);
            });
        });
    }

    /**
     * Returns the system-level rows with isNullAble and isAcoRelated added.
     */
    @Override
    public List<Map> selectGlobalInfo(Map cond) {
        // Writes "*" into the caller's map, so the query and both decorators below use system
        // level whatever agyCode was passed.
        cond.put("agyCode","*");
        List<Map> records = acitemDao.selectGlobalCacheInfo(cond);
        List<Map> result = new ArrayList<>();
        int size = records.size();

        for(int i=0;i < size;i++){
            Map row = records.get(i);
            Map cache = new HashMap();
            cache.put("code",row.get("code"));
            cache.put("name",row.get("name"));
            cache.put("atomName",row.get("atomName"));
            cache.put("atomCode",row.get("atomCode"));
            cache.put("codeRule",row.get("codeRule"));
            cache.put("atomTable",row.get("atomTable"));
            cache.put("ordSeq",i+1);
            result.add(cache);
        }
        // Division and tenant are optional and become null when absent.
        String mofDivCode = cond.get("mofDivCode") == null?null:String.valueOf(cond.get("mofDivCode"));
        String tenantId = cond.get("tenantId") == null?null:String.valueOf(cond.get("tenantId"));
        // cond must hold a fiscal value that parses as an integer; a missing fiscal throws a
        // NullPointerException here.
        assembleIsNullAbleRecords(records,cond.get("fiscal").toString(),cond.get("agyCode").toString()
                ,"code",mofDivCode,tenantId);
        assembleIsAcoRelated(records,cond.get("fiscal").toString(),cond.get("agyCode").toString(),mofDivCode,"code");

        return records;
    }

    /**
     * Returns an agency's cache rows in the stored agency order, with ordSeq, isNullAble and
     * isAcoRelated filled in.
     */
    @Override
    public List<Map> selectAgyCacheInfo(Map cond) {
        List<Map> records = acitemDao.selectAgyCacheInfo(cond);
        // The reordered list holds the same Map objects as records, so the decorations applied to
        // records below also show in the list that is returned.
        List<Map> deparOrdSeq = cacheInfoDeparOrdSeq(cond,records);
        List<Map> result = new ArrayList<>();
        int size = deparOrdSeq.size();

        for(int i=0;i < size;i++){
            Map row = deparOrdSeq.get(i);
            Map cache = new HashMap();
            cache.put("code",row.get("code"));
            cache.put("name",row.get("name"));
            cache.put("atomName",row.get("atomName"));
            cache.put("atomCode",row.get("atomCode"));
            cache.put("codeRule",row.get("codeRule"));
            cache.put("comments",row.get("comments"));
            cache.put("ordSeq",i+1);
            result.add(cache);
        }
        String mofDivCode = cond.get("mofDivCode") == null?null:String.valueOf(cond.get("mofDivCode"));
        String tenantId = cond.get("tenantId") == null?null:String.valueOf(cond.get("tenantId"));
        // As in selectGlobalInfo, cond must carry non-null fiscal and agyCode values.
        assembleIsNullAbleRecords(records,cond.get("fiscal").toString(),cond.get("agyCode").toString()
                ,"code",mofDivCode,tenantId);
        assembleIsAcoRelated(records,cond.get("fiscal").toString(),cond.get("agyCode").toString()
                ,cond.get("mofDivCode")!=null?cond.get("mofDivCode").toString():null,"code");
        return deparOrdSeq;
    }

    @Override
    public List<MadAcItemVO> selectByQo(MadAcitemQO madAcitemQO) {
        return acitemDao.selectByQo(madAcitemQO);
    }

    /**
     * Renumbers system acitems: rows are loaded by madIds and given ordSeq 1, 2, 3 and so on, in
     * the order selectByIds returns them. Each row is updated with the caller's modifier and one
     * shared timestamp.
     */
    @Transactional
    public Response modifyOrdSeqSys(MadAcItem madAcItem) {
        return transactionTemplate.execute(status -> {
            Response res = Response.success().setMsg("多维核算排序成功");
            try {
                List<MadAcItem> acitems = acitemDao.selectByIds(madAcItem.getMadIds());
                String time = DateUtil.formatTime(new Date());
                int ordSeq = 0;
                for(MadAcItem acitem : acitems ) {
                    acitem.setModifiedTime(time);
                    acitem.setModifier(madAcItem.getModifier());
                    acitem.setModifierName(madAcItem.getModifierName());
                    ordSeq = ordSeq + 1;
                    acitem.setOrdSeq(ordSeq);
                    acitemDao.updateById(acitem);
                }
            }
            catch(Exception e) {
                // Failures are logged at debug level and reported as a fail Response, not thrown.
                log.debug( String.format("多维核算排序异常, %s", e.getMessage()), e);
                res = Response.fail().setMsg("多维核算排序失败");
            }
            return res;
        });
    }

    /**
     * 修改辅助核算项是否必填
     * @param madAcItemVO
     * @return
     */
    public Response modifyIsNullAble(MadAcItemVO madAcItemVO) {
        //参数校验
        Response msg = validParam(madAcItemVO);
        // Stops with the first validation failure: missing VO, fiscal, agency, atom code or acitem
        // code.
        if(!msg.isSuccess()) return msg;
        //判断是否是系统级和必填规则
        boolean isNullAbleCurr = ObjectUtils.isEmpty(madAcItemVO.getIsNullAble())?Boolean.FALSE:Boolean.FALSE;
        boolean isNullAbleSys = Boolean.FALSE;
        // True when any row with this atom and acitem code exists at agyCode "*" in the same
        // fiscal, division and tenant.
        boolean isSysAcitem = isSysAcitem(madAcItemVO);
        if(isSysAcitem){
            isNullAbleSys = isAcitemNullAble(madAcItemVO,"*");
        }
        // Refuses an agency-level request that sets isNullAble to 1 when the acitem exists at
        // system level and the system rule's value is not 1. getIsNullAble must be non-null to
        // reach the comparison.
        if(isSysAcitem && !isNullAbleSys && !"*".equals(madAcItemVO.getAgyCode())
                && madAcItemVO.getIsNullAble() == 1){

            return Response.fail().setMsg("标准规范-多维核算，已经设置为必填；单位级不能修改为非必填");
        }

        // The option key is the prefix plus the acitem code. Example: acitem "ACITEM03" gives
        // optCode "IS_ACITEM_NULL_ABLE_ACITEM03", stored with acbCode "*" and group ACITEM_RULES.
        PaOption param = new PaOption();
        param.setSysId(SYS_ID);
        param.setFiscal(madAcItemVO.getFiscal());
        param.setAgyCode(madAcItemVO.getAgyCode());
        param.setMofDivCode(madAcItemVO.getMofDivCode());
        param.setTenantId(madAcItemVO.getTenantId());
        param.setAcbCode("*");
        param.setOptCode(getIsNullAbleOptCode(madAcItemVO.getAcitemCode()));

        //获取辅助核算类别的选项
        List<PaOption> paOptions = getIsAcitemNullAbleOptions(madAcItemVO.getFiscal(),madAcItemVO.getAgyCode(),madAcItemVO.getAcitemCode(),madAcItemVO.getMofDivCode(),madAcItemVO.getTenantId());
        // When a matching option already exists, its optId is carried so that
        // insertOrUpdateCondOption gets the existing record's id; otherwise optId stays unset.
        if(!CollectionUtils.isEmpty(paOptions)){
            param.setOptId(paOptions.get(0).getOptId());
        }
        // The value is stored as text, so 1 becomes "1" and is later read back with
        // Integer.parseInt.
        param.setOptValue(String.valueOf(madAcItemVO.getIsNullAble()));
        param.setGroupName(GROUP_NAME_ACITEM_RULES);
        param.setIsVisible(0);
        param.setIsEdit(0);
        paOptionService.insertOrUpdateCondOption(param);

        return Response.success().setMsg("修改成功");
    }

    /**
     * 获取辅助核算类别的选项
     * @param fiscal
     * @param agyCode
     * @param acitemCode
     * @return List<PaOption>
     */
    public List<PaOption> getIsAcitemNullAbleOptions(Integer fiscal,String agyCode,String acitemCode,String mofDivCode,String tenantId){
        // Fetches requiredness options for one scope with acbCode "*" and group ACITEM_RULES.
        // assembleIsNullAbleRecords calls it with a null acitemCode, which leaves optCode unset,
        // and then matches the options by optCode itself.
        PaOption param = new PaOption();
        param.setSysId(SYS_ID);
        param.setFiscal(fiscal);
        param.setAgyCode(agyCode);
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        param.setAcbCode("*");
        param.setGroupName(GROUP_NAME_ACITEM_RULES);
        param.setOptCode(getIsNullAbleOptCode(acitemCode));
        List<PaOption> paOptions = paOptionService.selectOption(param);

        return paOptions;
    }

    /**
     * Saves an agency's acitem display order as one comma-joined madId string in the DEPAR_ORD_SEQ
     * option. The first matching option is updated if one exists; otherwise a new one is inserted.
     * A null or empty madIds list leaves everything unchanged and still reports success.
     */
    public CheckMsg ordSeqDeparAcItem(MadAcItem madAcItem){

        CheckMsg msg = new CheckMsg();
        msg.setSuccess(true);
        msg.setMsgInfo("单位级多维核算排序成功");
        try {

            List<String> madIds = madAcItem.getMadIds();
            String opMadIds = null;

            if(madIds != null && madIds.size() > 0){
                // Example: madIds ["a1","b2","c3"] are stored as "a1,b2,c3"; getDeparOrdSeqMadIds
                // splits them back on commas.
                opMadIds = String.join(",",madIds);

                String agyCode = madAcItem.getAgyCode();
                if(!ObjectUtils.isEmpty(agyCode)){

                    //排序前先判断是否有此类参数，如果有就更新；如果没有就新增
                    PaOption op = new PaOption();
                    op.setAgyCode(agyCode);
                    op.setMofDivCode(madAcItem.getMofDivCode());
                    op.setTenantId(madAcItem.getTenantId());
                    op.setSysId(SYS_ID);
                    op.setFiscal(madAcItem.getFiscal());
                    op.setOptCode(OPT_CODE);
                    // The lookup uses agency, division, tenant, system id, fiscal and option code.
                    List<PaOption> paOptionList = paOptionDao.select(op);
                    PaOption paOption = null;
                    if(paOptionList != null && paOptionList.size() > 0){
                        paOption = paOptionList.get(0);
                        paOption.setSettingContent(opMadIds);
                        paOption.setOptValue("*");
                        paOptionDao.updateById(paOption);
                    }else{
                        paOption = new PaOption();
                        paOption.setOptId(IDGenerator.id());
                        paOption.setAgyCode(agyCode);
                        paOption.setMofDivCode(madAcItem.getMofDivCode());
                        paOption.setTenantId(madAcItem.getTenantId());
                        paOption.setAcbCode("*");
                        paOption.setSysId(SYS_ID);
                        paOption.setFiscal(madAcItem.getFiscal());
                        paOption.setOptCode(OPT_CODE);
                        paOption.setOptName(OPT_NAME);
                        paOption.setOptValue("*");
                        paOption.setOptId(IDGenerator.id());
                        paOption.setIsVisible(1);
                        paOption.setIsEdit(1);
                        paOption.setIsSuperControl(1);
                        paOption.setSettingContent(opMadIds);
                        paOptionDao.insert(paOption);
                    }
                }else{
                    // A blank agency code gives a failed CheckMsg and nothing is written.
                    msg.setSuccess(false);
                    msg.setMsgInfo("单位级多维核算排序失败,单位编码为空");
                }
            }
        } catch (Exception e) {
            // Any exception turns the result into failure with the same message used for a blank
            // agency code.
            log.debug( String.format("单位级多维核算排序异常, %s", e.getMessage()), e);
            msg.setSuccess(false);
            msg.setMsgInfo("单位级多维核算排序失败,单位编码为空");
        }

        return msg;
    }

    @Override
    public List<Map> selectByAgy(MadAcItem madAcItem) {
        return acitemDao.selectByAgy(madAcItem);
    }

    /**
     * Maps each of an agency's acitem codes to the base-data records of its atom, read through
     * commonService with the acitem's table, the fiscal, the agency and the atom code.
     */
    @Override
    public Map<String, List<MadCommon>> getAcitemAndDataMap(Integer fiscal, String agyCode,
                                                            String mofDivCode, String tenantId) {
        Map<String, List<MadCommon>> acitemMap = new HashMap<String, List<MadCommon>>();
        //获取单位级核算项
        List<MadAcItemVO> madAcItemByAgyList = getMadAcItemByAgy(fiscal, agyCode,mofDivCode,tenantId);
        if(!CollectionUtils.isEmpty(madAcItemByAgyList)){
            //过滤核算项对应的基础数据
            Predicate<MadAcItem> predicate = (acitem) -> MadUtils.filterPresetNonAcitemAtom(acitem.getAtomCode());
            // Drops acitems whose atom code MadUtils.filterPresetNonAcitemAtom rejects before any
            // data is loaded.
            madAcItemByAgyList = madAcItemByAgyList.stream().filter(predicate).collect(Collectors.toList());
            for(MadAcItemVO acItemVO:madAcItemByAgyList){
                String atomTable = acItemVO.getAtomTable();
                //获取核算项数据
                MadCommon common = new MadCommon();
                common.setTable(acItemVO.getTable());
                common.setFiscal(fiscal);
                common.setAgyCode(agyCode);
                common.setAtomCode(acItemVO.getAtomCode());
                List<MadCommon> commonList = commonService.select(common);
                // An acitem code that appears twice keeps the data of the later entry.
                acitemMap.put(acItemVO.getAcitemCode(), commonList);
            }
        }
        return acitemMap;
    }

    /**
     * Builds, for the atoms named in acitemCodeList, a map from atom code to a madCode-to-madName
     * map. Entries in acitemCodeList are compared with each acitem's atom code, not its acitem
     * code.
     */
    public Map<String, Map<String,String>> getAtomByAcitemList(Integer fiscal, String agyCode, List<String> acitemCodeList,
                                                            String mofDivCode, String tenantId) {
        Map<String, Map<String,String>> restMap = new HashMap<String, Map<String,String>>();
        List<MadAcItemVO> madAcItemByAgyList = getMadAcItemByAgy(fiscal, agyCode,mofDivCode,tenantId);
        if(!CollectionUtils.isEmpty(madAcItemByAgyList)){
            Predicate<MadAcItem> predicate = (acitem1) -> MadUtils.filterPresetNonAcitemAtom(acitem1.getAtomCode());
            madAcItemByAgyList = madAcItemByAgyList.stream().filter(predicate).collect(Collectors.toList());
            for(MadAcItemVO acitem:madAcItemByAgyList){
                if(acitemCodeList.contains(acitem.getAtomCode())){
                    acitem.getAtomTable();
                    MadCommon common = new MadCommon();
                    common.setTable(acitem.getTable());
                    common.setFiscal(fiscal);
                    common.setAgyCode(agyCode);
                    common.setAtomCode(acitem.getAtomCode());
                    List<MadCommon> commonList = commonService.select(common);
                    // Atoms with no data rows are left out of the result.
                    if(!CollectionUtils.isEmpty(commonList)){
                        // Collectors.toMap throws IllegalStateException when two records share a
                        // madCode, and throws on a null madName.
                        Map<String, String> codeNameMap = commonList.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadName));
                        restMap.put(acitem.getAtomCode(), codeNameMap);
                    }
                }
            }
        }
        return restMap;
    }

    /**
     * Returns the atom codes used by the given agencies. The agyCodes list is split by
     * MadUtils.getPartitionIdsList and put back into the caller's params as "agyCodesList" for the
     * query.
     */
    public List<Map<String, Object>> selectAtomCodeByAcitem(Map<String, Object> params) {
        List<String> agyCodes = (List<String>) params.get("agyCodes");
        if(!CollectionUtils.isEmpty(agyCodes)){
            List<List<String>> agyCodesList = MadUtils.getPartitionIdsList(agyCodes);
            params.put("agyCodesList",agyCodesList);
            return acitemDao.selectAtomCodeByAcitem(params);
        }
        // With no agency codes the DAO is not called and an empty list is returned.
        return new ArrayList<>();
    }

    /**
     * 是否是系统机构数据
     * @param madAcItem
     * @return
     */
    private boolean isSys(Map madAcItem){
        // Each row must have a non-null isSys; only the value 1 counts as system level.
        return Integer.parseInt(madAcItem.get("isSys").toString()) == 1;
    }
    /**
     * 系统级核算项按排序值排序，其后依次为无排序值的核算项和单位级核算项
     *
     * @param  acitems
     * @return List<Map> 数组
     *
     */
    private List<Map> reOrdSeq(List<Map> acitems) {
        // Returns a new list; the input list's order is left unchanged.
        List<Map> sysAcitem = new ArrayList<Map>();
        List<Map> sysNullAcitem = new ArrayList<Map>();
        List<Map> unitAcitem = new ArrayList<Map>();
        // 按照排序值是否为空、系统级和单位级分组
        acitems.stream().forEach(item->{
            // A row without ordSeq goes into this middle group whether it is system or agency
            // level.
            if(item.get("ordSeq") == null){
                sysNullAcitem.add(item);
            } else {
                if (isSys(item)) {
                    sysAcitem.add(item);
                } else {
                    unitAcitem.add(item);
                }
            }
        });

        // Only system rows are sorted; agency rows keep their incoming order. Example: system
        // ordSeqs 3, 1, 2 become 1, 2, 3, followed by rows without ordSeq, then agency rows.
        Collections.sort(sysAcitem,new Comparator<Map>() {
            public int compare(Map firstMap, Map secondMap) {
                Integer ordSeq=getOrdSeq(firstMap);
                Integer ordSeq2=getOrdSeq(secondMap);
                return ordSeq.compareTo(ordSeq2);
            }
        });

        sysAcitem.addAll(sysNullAcitem);
        sysAcitem.addAll(unitAcitem);

        return sysAcitem;
    }

    // 安全的取整形
    private int getOrdSeq(Map map){
        // Database rows may hold ordSeq as BigDecimal, which is truncated with intValue; other
        // types are parsed from their text. Example: BigDecimal 2.7 gives 2 and "5" gives 5. A
        // null map or null ordSeq gives -1.
        int res;
        if( map == null || map.get("ordSeq") == null){
            res = -1;
        }else {
            Object ordSeq =  map.get("ordSeq");
            if(ordSeq instanceof BigDecimal){
                res = ((BigDecimal)ordSeq).intValue();
            }else{
                res = Integer.parseInt(ordSeq.toString());
            }
        }
        return res;
    }


    /**
     * 如果是非基础数据，设置核算代码
     * @param acitems
     */
    private void setAcItemCode(List<MadAcItemVO> acitems) {
        // Uses the first item's fiscal, agency, division and tenant for the whole batch, so all
        // items are expected to share that scope.
        List<MadAcItemVO> selfAcItemList = new ArrayList<MadAcItemVO>();
        //判断是否是基础数据，有则将核算项代码设置为核算项编码
        MadAtom madAtom = new MadAtom();
        madAtom.setFiscal(acitems.get(0).getFiscal());
        madAtom.setAgyCode(acitems.get(0).getAgyCode());
        madAtom.setMofDivCode(acitems.get(0).getMofDivCode());
        madAtom.setTenantId(acitems.get(0).getTenantId());
        List<MadAtom> presetMadAtomList = madAtomService.selectAgyAll(madAtom);
        for(int i = 0; i < acitems.size();i++){
            MadAcItemVO madAcItemVO = acitems.get(i);
            // Matches each item to the scope's atoms by atom code, ignoring case, and copies the
            // atom name from any match. Only a match with isPreset 1 counts, and isPreset must be
            // non-null on a matching atom.
            List<MadAtom> matchList = presetMadAtomList.parallelStream().filter(acitem->{
                if(acitem.getAtomCode().equalsIgnoreCase(madAcItemVO.getAtomCode())){
                    madAcItemVO.setAtomName(acitem.getAtomName());
                    return acitem.getIsPreset().intValue() == 1;
                }
                return false;
            }).collect(Collectors.toList());
            if(matchList.size() > 0){
                // A preset atom uses its own atom code as acitemCode. isPreAtom depends on this,
                // telling preset rows apart because their two codes are equal.
                madAcItemVO.setAcitemCode(madAcItemVO.getAtomCode());
            }else{
                selfAcItemList.add(madAcItemVO);
            }
        }
        if(selfAcItemList.size() == 0){
            return;
        }
        List<String> findAcItem = new ArrayList<String>();
        // 非基础数据，查询数据库中未使用的核算类别
        List<Map> acitemList = acitemDao.selectByAgy(acitems.get(0));
        //新增系统级时，查询1-16对应的acitemCode
        if(acitems.get(0).getAgyCode().equals("*")){
            systemOrAgyAcitemCode(SYSTEMNUM,AGYNUM,acitems,acitemList,findAcItem,selfAcItemList);
        }else{
            systemOrAgyAcitemCode(AGYNUM,MAX,acitems,acitemList,findAcItem,selfAcItemList);
        }
        // Raised when the range has fewer free codes than there are custom items to place.
        if(findAcItem.size() < selfAcItemList.size()){
            throw new RuntimeException("启用的自定义核算项超出了最大值16个");
        }
        // Free codes are handed out in ascending order. Example: in an agency where ACITEM17 and
        // ACITEM19 are taken, two custom items get ACITEM18 and ACITEM20.
        for(int i=0; i< selfAcItemList.size(); i++){
            selfAcItemList.get(i).setAcitemCode(findAcItem.get(i));
        }
    }

    /**
     * 系统级启用核算项时，删除单位级已启用的同要素核算项，并通知外部服务调整核算类别代码
     * @param acitems
     */
    private void checkUnitIsUse(List<MadAcItemVO> acitems) {
        // Only a system-level batch (agyCode "*" on the first item) does anything here; agency
        // batches return at once.
        if(!"*".equals(acitems.get(0).getAgyCode())) return;

        List<ExchangeAcitemCodeQO> acitemListAll = new ArrayList<>();     //单位级已启用的同要素核算项
        MadAcItem madAcItem = new MadAcItem();

        for (int i = 0; i < acitems.size(); i++) {
            // One query object is reused for every item; each pass sets agency code "agy" and
            // copies the item's division, tenant, fiscal and atom code.
            madAcItem.setAgyCode("agy");
            madAcItem.setMofDivCode(acitems.get(i).getMofDivCode());
            madAcItem.setTenantId(acitems.get(i).getTenantId());
            madAcItem.setFiscal(acitems.get(i).getFiscal());
            madAcItem.setAtomCode(acitems.get(i).getAtomCode());
            List<MadAcItem> madAcItems = acitemDao.select(madAcItem);

            //记录查出的核算项及其对应的系统级核算类别代码
            for (int j = 0; j < madAcItems.size(); j++) {
                ExchangeAcitemCodeQO exchangeAcitemCodeQO = new ExchangeAcitemCodeQO();

                try {
                    // BeanUtils.copyProperties copies from the found row into the QO. If the copy
                    // fails it is only logged, and the QO is still added with whatever was copied.
                    BeanUtils.copyProperties(exchangeAcitemCodeQO, madAcItems.get(j));
                } catch (Exception e) {
                    log.error("MadAcitemServcice->checkUnitIsUse, Exception", e);
                }
                // Records the system-level code that the agency row is being replaced by.
                exchangeAcitemCodeQO.setSysAcitmCode(acitems.get(i).getAcitemCode());
                acitemListAll.add(exchangeAcitemCodeQO);
            }

            //删除单位级已启用的同要素核算项
            if(!acitemListAll.isEmpty()){
                acitemDao.del(madAcItem);
            }
        }

        // Only rows whose acitemCode differs from their atomCode are sent to the external
        // services.
        for (ExchangeAcitemCodeQO currentAcitemQo : acitemListAll) {
            if (!isPreAtom(currentAcitemQo)) {
                continue;
            }

            if (CollectionUtil.isEmpty(iMadAcitemExternaleServices)) {
                continue;
            }

            for (IMadAcitemExternaleService service : iMadAcitemExternaleServices) {
                if (service == null) {
                    continue;
                }

                try {
                    // Each registered service is called in turn. A failure from one is logged and
                    // the loop moves on, so the other services are still told. The last argument
                    // is always null here.
                    service.modifyAcitemType(currentAcitemQo.getFiscal(),
                            currentAcitemQo.getAgyCode(), currentAcitemQo.getAcitemCode(),
                            currentAcitemQo.getSysAcitmCode(), currentAcitemQo.getMofDivCode(), null);
                } catch (Exception e) {
                    log.error("madAcitem-checkUnitIsUse modifyAcitemType externalService error, " + e.toString(), e);
                }
            }
        }
    }

    /**
     * 判断核算类别代码是否与要素代码不同
     * @param currentAcitemQo
     * @return
     */
    private boolean isPreAtom(ExchangeAcitemCodeQO currentAcitemQo) {
        // Returns true when the acitem code differs from the atom code, which is the case for the
        // custom ACITEMnn codes from setAcItemCode. atomCode must be non-null.
        if (!currentAcitemQo.getAtomCode().equals(currentAcitemQo.getAcitemCode())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取系统级或者单位级核算类别
     * @param systemOrUnit
     * @param unitOrMax
     * @param acitems
     * @param acitemList
     * @param findAcItem
     */
    private void systemOrAgyAcitemCode(int systemOrUnit,int unitOrMax,List<MadAcItemVO> acitems,List<Map> acitemList,
                                       List<String> findAcItem,List<MadAcItemVO> selfAcItemList){
        // Scans slots from systemOrUnit up to, but not including, unitOrMax, and collects each
        // code not yet present in acitemList. It stops as soon as it has one code per custom item.
        for (int i = systemOrUnit; i < unitOrMax; i++) {
            // Numbers below 10 are zero-padded. Example: i = 3 gives "ACITEM03" and i = 17 gives
            // "ACITEM17".
            String acitemCode = "ACITEM"+(i < 10?"0"+i:i);
            // Compares codes ignoring case, and every existing row must carry a non-null
            // "acitemCode".
            List<Map> list = acitemList.parallelStream().filter(madAcItem -> madAcItem.get("acitemCode").toString().equalsIgnoreCase(acitemCode)).collect(Collectors.toList());
            if(list.size() == 0){
                findAcItem.add(acitemCode);
            }
            if(findAcItem.size() == selfAcItemList.size()){
                break;
            }
        }
    }

    /**
     * 判断是否使用多维核算层面
     * @param madAcItems
     * @return
     */
    private Response isAcitemUsed(List<MadAcItemVO> madAcItems){
        // Checks usage only for the first acitem in the list: it counts aco-acitem links for that
        // acitem's code in its scope.
        Response  res = Response.success();
        if(!CollectionUtils.isEmpty(madAcItems)){
            MadAcItemVO madAcItem = madAcItems.stream().findFirst().get();
            MadAcoAcitem madAcoAcitem = new MadAcoAcitem();
            madAcoAcitem.setAgyCode(madAcItem.getAgyCode());
            madAcoAcitem.setMofDivCode(madAcItem.getMofDivCode());
            madAcoAcitem.setTenantId(madAcItem.getTenantId());
            madAcoAcitem.setFiscal(madAcItem.getFiscal());
            madAcoAcitem.setAcitemTypeCode(madAcItem.getAcitemCode());
            // For a system-level acitem the agency code is blanked to "" before counting.
            if(madAcoAcitem.getAgyCode().equals("*")){
                madAcoAcitem.setAgyCode("");
            }
            int usedCount = iMadAcoAcitemService.count(madAcoAcitem);
            if(usedCount > 0){
                // Found links set code "500" and a message naming the atom.
                res.setCode("500").setMsg(madAcItem.getAtomName()+ " 已经有科目使用");
            }
        }
        return res;
    }

    /**
     * 多维核算停用校验
     * @param ids
     * @return
     */
    private Response disEnableByIdsCheck(List<String> ids) {
        // 根据辅助核算项code查找对应的需要直接删除的id 单位级有任何的核算项被使用不能删除
        List<MadAcItemVO> madAcItems = acitemDao.selectByQo(new MadAcitemQO(ids,null,null));
        // Keeps only agency-level rows. Example: three ids where one is a system row give two
        // agency rows; 2 is not 3, so the request is refused. Ids that match no row also lower the
        // count and lead to refusal.
        List<MadAcItemVO> agyAcitems = madAcItems.parallelStream().filter(madAcItem->!madAcItem.getAgyCode().equals("*")).collect(Collectors.toList());
        if(agyAcitems.size() != ids.size()){
            return Response.fail().setMsg("多维核算为系统级启用，单位级不能停用");
        }

        // Only the first loaded acitem is tested for usage, through isAcitemUsed.
        Response msg = isAcitemUsed(madAcItems);
        if(!msg.isSuccess()) return msg;
        List<String> delAbleIds = agyAcitems.stream().map(MadAcItem::getMadId).collect(Collectors.toList());
        return Response.success().setData(delAbleIds);
    }

    /**
     * 多维核算停用资源层面校验
     * @param madAcItem
     * @return
     */
    private Response disEnableByAtomCodesCheck(MadAcItem madAcItem) {
        //查询当前单位的同要素核算项
        List<MadAcItemVO> acitems = acitemDao.selectByQo(new MadAcitemQO(madAcItem.getFiscal(),madAcItem.getAgyCode(),madAcItem.getAtomCode(),madAcItem.getMofDivCode(),madAcItem.getTenantId()));
        // Keeps rows whose agency and atom both equal the request's. Both codes on madAcItem must
        // be non-null.
        List<MadAcItemVO> agyAcitems = acitems.parallelStream().filter(acItem->{
            return madAcItem.getAgyCode().equals(acItem.getAgyCode())
                    && madAcItem.getAtomCode().equals(acItem.getAtomCode());
        }).collect(Collectors.toList());

        //单位级移除是一条命令，如果是多条提示是系统级不能删除
        if(!"*".equals(madAcItem.getAgyCode())){
            // For an agency request, every returned row must be that agency's own; an empty result
            // or any other row leads to the system-level refusal below.
            if(!CollectionUtils.isEmpty(acitems)
                    && acitems.size() == agyAcitems.size()){
                MadAcoAcitem acoAcitem = new MadAcoAcitem();
                acoAcitem.setAgyCode(madAcItem.getAgyCode());
                acoAcitem.setMofDivCode(madAcItem.getMofDivCode());
                acoAcitem.setTenantId(madAcItem.getTenantId());
                acoAcitem.setFiscal(madAcItem.getFiscal());
                // Usage is tested with the acitem code of the first returned row.
                acoAcitem.setAcitemTypeCode(acitems.get(0).getAcitemCode());
                List<MadAcoAcitem> select = iMadAcoAcitemService.select(acoAcitem);
                if(!CollectionUtils.isEmpty(select)){
                    return Response.fail().setMsg("多维核算已使用，不能停用");
                }
                return Response.success();
            }
            return  Response.fail().setMsg("多维核算为系统级启用，单位级不能停用");
        }

        Response msg = Response.success();
        //判断是否在系统级删除 没有关联过科目的核算项可以删除
        for (MadAcItemVO acitem : agyAcitems) {
            if (msg.isSuccess()) {
                msg = isAcitemUsed(acitems);
            }
        }

        if(msg.isSuccess()) msg.setData(agyAcitems);
        return msg;
    }

    /**
     *组装是否必填字段
     */
    private void assembleIsNullAbleRecords(List<Map> records,String fiscal,String agyCode
            ,String acitemCodeKey,String mofDivCode,String tenantId){
        // Returns without changes when there are no rows or when fiscal, agency or the code key is
        // empty. Otherwise fiscal must parse as an integer.
        if(CollectionUtils.isEmpty(records) || ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode)
                || ObjectUtils.isEmpty(acitemCodeKey))return;

        //获取agyCode等于*的必填字段规则
        List<PaOption> sysNullAbles = getIsAcitemNullAbleOptions(Integer.valueOf(Integer.parseInt(fiscal))
                ,"*",null,mofDivCode,tenantId);

        // A null options list is treated as empty so the lookups below can stream over it.
        sysNullAbles = sysNullAbles==null?new ArrayList<>():sysNullAbles;

        //单位级的必填规则
        List<PaOption> agyNullAbles = new ArrayList<>();
        // Agency rules are loaded only for a real agency; at "*" only the system rules apply.
        if(!"*".equals(agyCode) ){
            agyNullAbles = getIsAcitemNullAbleOptions(Integer.valueOf(Integer.parseInt(fiscal))
                    ,agyCode,null,mofDivCode,tenantId);
            agyNullAbles = agyNullAbles==null?new ArrayList<>():agyNullAbles;
        }

        int size = records.size();
        List<Map> queue = new ArrayList<>();

        //循环设置这个值，先从单位级取，如果不存在在取系统级
        for(int i=0;i<size;i++){
            Map row = records.get(i);
            // Rows with an empty code keep no isNullAble key.
            if(!ObjectUtils.isEmpty(row.get(acitemCodeKey))){
                String optCode = getIsNullAbleOptCode(row.get(acitemCodeKey).toString());
                int isNullAble = 0;

                if(!ObjectUtils.isEmpty(optCode)){
                    // The agency rule takes precedence and the system rule is the fallback. Each
                    // option must have a non-null optCode. Example: for row "ACITEM03" an agency
                    // option with value "1" gives 1; with no agency option and a system value "0"
                    // it gives 0.
                    Optional<PaOption> found = agyNullAbles.stream().filter(opt->opt.getOptCode().equals(optCode)).findFirst();
                    if(!found.isPresent()){
                        found = sysNullAbles.stream().filter(opt->opt.getOptCode().equals(optCode)).findFirst();
                    }

                    if(found.isPresent()){
                        try{
                            // A value that does not parse as an integer is logged and the row
                            // keeps 0.
                            isNullAble = Integer.parseInt(found.get().getOptValue());
                        }catch (Exception e){
                            log.error("转换辅助项类别是否必填字段失败, " + found.get().getOptValue(), e);
                        }
                    }
                }

                row.put("isNullAble", isNullAble);
            }
        }
    }

    /**
     * Adds isAcoRelated 1 or 0 to each row, depending on whether the row's acitem code appears
     * among the agency's distinct aco-acitem types for acitem ways 1 and 2. fiscal must parse as
     * an integer.
     */
    private void assembleIsAcoRelated(List<Map> acitemTypeList,String fiscal,String agyCode,String mofDivCode,String acitemCodeKey){
        if(CollectionUtils.isEmpty(acitemTypeList) || fiscal==null || agyCode == null || acitemCodeKey == null)return;

        //获取单位已关联科目的核算项类别
        MadAcoQO qo = new MadAcoQO(Integer.valueOf(Integer.parseInt(fiscal)),agyCode);
        qo.setMofDivCode(mofDivCode);
        qo.setAcitemWayList(ACITEM_WAY_LIST);
        List<MadAcoAcitemVO> acoAcitems = iMadAcoAcitemService.distinctAcitemForAgy(qo);

        if(CollectionUtils.isEmpty(acoAcitems)){
            // With no links found, every row is set to 0, including rows with an empty code.
            acitemTypeList.stream().forEach(m->m.put("isAcoRelated",0));
            return ;
        }

        // Keyed by acitem type code; Collectors.toMap throws IllegalStateException if the service
        // returns two entries with the same code.
        Map<String, MadAcoAcitemVO> acoAcitemTypeMap = acoAcitems.stream()
                .collect(Collectors.toMap(MadAcoAcitem::getAcitemTypeCode,m->m));

        int size = acitemTypeList.size();

        for(int i=0;i<size;i++){
            Map acitemType = acitemTypeList.get(i);
            Object value = acitemType.get(acitemCodeKey);
            // With links present, rows with an empty code are left without the key.
            if(!ObjectUtils.isEmpty(value)){
                acitemType.put("isAcoRelated",acoAcitemTypeMap.get(value.toString())==null?0:1);
            }
        }
    }


    /**
     * 获取多维核算是否必填
     * @param madAcItemVO
     * @return
     */
    private Boolean isAcitemNullAble(MadAcItemVO madAcItemVO,String agyCode) {
        // Reads the first matching option for this acitem at the given agency. A missing VO or
        // acitem code throws instead of returning false.
        if(ObjectUtils.isEmpty(madAcItemVO) || ObjectUtils.isEmpty(madAcItemVO.getAcitemCode())) throw new RuntimeException("多维核算是否必填代码不能为空");

        List<PaOption> paOptions = getIsAcitemNullAbleOptions(madAcItemVO.getFiscal(),agyCode,madAcItemVO.getAcitemCode(),madAcItemVO.getMofDivCode(),madAcItemVO.getTenantId());

        if(CollectionUtils.isEmpty(paOptions)) return Boolean.FALSE;

        String optValue = paOptions.get(0).getOptValue();
        int ioptValue = 0;

        try{
            ioptValue = Integer.parseInt(optValue);
        }catch(Exception e){
            log.error("获取多维核算是否必填的选项值错误，value="+ optValue,e );
        }

        // No option, an empty value or a value that does not parse gives false; only a value
        // parsing to 1 gives true. Example: "1" is true and "2" is false.
        return ObjectUtils.isEmpty(optValue)?Boolean.FALSE:1==ioptValue;
    }


    /**
     * 获取辅助核算是否必填的选项
     * @param fiscal
     * @param agyCode
     * @return
     */
    private List<PaOption> getIsAcitemNullAbleOptions(Integer fiscal,String agyCode){
        return  getIsAcitemNullAbleOptions(fiscal,agyCode,null,"87",null);
    }

    /**
     * 判断是否是系统级核算项
     * @param madAcitemVO
     * @return
     */
    private boolean isSysAcitem(MadAcItemVO madAcitemVO){
        // Searches all agencies (agency condition null) for rows with this atom and acitem code in
        // the same fiscal, division and tenant.
        MadAcitemQO madAcitemQO = new MadAcitemQO(madAcitemVO.getFiscal(),null,madAcitemVO.getAtomCode()
                ,madAcitemVO.getMofDivCode(),madAcitemVO.getTenantId());
        madAcitemQO.setAcitemCode(madAcitemVO.getAcitemCode());

        List<MadAcItemVO> madAcItems = acitemDao.selectByQo(madAcitemQO);
        if(CollectionUtils.isEmpty(madAcItems)) return Boolean.FALSE;
        // Each returned row must have a non-null agyCode; one row at "*" is enough to return true.
        List<MadAcItemVO> sysAcitems = madAcItems.parallelStream()
                .filter(m->m.getAgyCode().equals("*"))
                .collect(Collectors.toList());

        if(sysAcitems.size() > 0) return true;

        return false;
    }

    /**
     * 参数校验
     * @param madAcItemVO
     * @return
     */
    private Response validParam(MadAcItemVO madAcItemVO){
        if(ObjectUtils.isEmpty(madAcItemVO)) return Response.fail().setMsg("参数为空");
        if(ObjectUtils.isEmpty(madAcItemVO.getFiscal())) return Response.fail().setMsg("年度不能为空");
        if(ObjectUtils.isEmpty(madAcItemVO.getAgyCode())) return Response.fail().setMsg("单位代码不能为空");
        if(ObjectUtils.isEmpty(madAcItemVO.getAtomCode()) || ObjectUtils.isEmpty(madAcItemVO.getAcitemCode())) return Response.fail().setMsg("要素代码或辅助多维核算类别代码不能为空");
        return Response.success();
    }


    /**
     * 获取核算类别是否必填的参数代码
     * @param acitemCode
     * @return
     */
    private  String getIsNullAbleOptCode(String acitemCode){
        // Example: "ACITEM05" gives "IS_ACITEM_NULL_ABLE_ACITEM05". An empty code gives null, and
        // callers then skip the option lookup.
        if(!ObjectUtils.isEmpty(acitemCode))
            return String.format("%s%s",PRE_IS_NULL_ABLE,acitemCode);

        return null;
    }


    /**
     * Puts the rows in the agency's stored order when one exists, otherwise keeps them as they
     * came. If the lookup throws, the error is logged and the list holds only what was added
     * before the failure, possibly nothing.
     */
    private List<Map> deparOrdSeq(MadAcItem acitem,List<Map> acitems){
        List<Map> allMap = new ArrayList<>();
        List<Map> deparOrdList = new ArrayList<>();
        List<Map> nullDeparList = new ArrayList<>();
        try{
            List<String> madIdList = getDeparOrdSeqMadIds(acitem.getAgyCode(),acitem.getFiscal(),acitem.getMofDivCode(),acitem.getTenantId());
            if(madIdList != null && madIdList.size() > 0){
                // When a stored order exists but getDeparOrdSeqList returns nothing, the result is
                // empty.
                List<Map> list = getDeparOrdSeqList(acitems,madIdList);
                if(list != null && list.size() > 0){
                    allMap.addAll(list);
                }
            }else{
                allMap.addAll(acitems);
            }
        }catch(Exception e){
            log.error("MadAcitemServcice->deparOrdSeq, Exception", e);
        }

        if(allMap != null && allMap.size() > 0){
            reOrdSeq(allMap);
        }

        return allMap;
    }

    /**
     * Overwrites ordSeq with 1 to n in list position, changing the maps themselves, which callers
     * share with other lists.
     */
    private void setOrdSeq(List<Map> allMap){
        if(allMap != null){
            for(int i=0;i<allMap.size();i++){
                Map map = allMap.get(i);
                map.put("ordSeq",i+1);
            }
        }
    }

    /**
     * Returns the madIds stored by ordSeqDeparAcItem for this agency and scope, split on commas. A
     * blank agency, no option or empty content gives an empty list. The list from Arrays.asList is
     * fixed-size.
     */
    private List<String> getDeparOrdSeqMadIds(String agyCode,Integer fiscal,String mofDivCode, String tenantId){
        List<String> madIdList = new ArrayList<>();
        if(!ObjectUtils.isEmpty(agyCode)){
            PaOption op = new PaOption();
            op.setAgyCode(agyCode);
            op.setSysId(SYS_ID);
            op.setFiscal(fiscal);
            op.setMofDivCode(mofDivCode);
            op.setTenantId(tenantId);
            op.setOptCode(OPT_CODE);
            List<PaOption> paOptionList = paOptionDao.select(op);
            if(paOptionList != null && paOptionList.size() > 0){
                PaOption option = paOptionList.get(0);
                String madIds = option.getSettingContent();
                if(!ObjectUtils.isEmpty(madIds)){
                    String[] arr = madIds.split(",");
                    madIdList = Arrays.asList(arr);
                }
            }
        }
        return madIdList;
    }


    /**
     * Cache-query version of deparOrdSeq: it reads the scope from the map, and blank entries
     * become null. Unlike deparOrdSeq it has no catch, so a non-numeric fiscal throws
     * NumberFormatException.
     */
    private List<Map> cacheInfoDeparOrdSeq(Map cond,List<Map> records){
        List<Map> mapList = new ArrayList<>();

        String agyCode = !ObjectUtils.isEmpty(cond.get("agyCode"))?cond.get("agyCode").toString():null;
        String mofDivCode = !ObjectUtils.isEmpty(cond.get("mofDivCode"))?cond.get("mofDivCode").toString():null;
        String tenantId = !ObjectUtils.isEmpty(cond.get("tenantId"))?cond.get("tenantId").toString():null;
        Integer fiscal = !ObjectUtils.isEmpty(cond.get("fiscal"))?Integer.valueOf(cond.get("fiscal").toString()):null;

        List<String> madIdList = getDeparOrdSeqMadIds(agyCode,fiscal,mofDivCode,tenantId);
        if(madIdList != null && madIdList.size() > 0){
            List<Map> list = getDeparOrdSeqList(records,madIdList);
            if(list != null && list.size() > 0){
                mapList.addAll(list);
            }
        }else{
            mapList.addAll(records);
        }

        return mapList;
    }

    /**
     * Reorders records by atom code: rows whose atom matches a stored madId row come first, in the
     * order the DAO returns those rows and renumbered from 1, and the remaining records follow in
     * their original order and keep their own ordSeq. Example: records with atoms A, B, C and
     * stored rows for C and A give C(1), A(2), then B.
     */
    private List<Map> getDeparOrdSeqList(List<Map> records,List<String> madIdList){
        List<Map> mapList = new ArrayList<>();
        if(records != null && records.size() > 0){
            try{
                List<Map> haveDeparOrdList = new ArrayList<>();
                List<Map> noDeparOrdList = new ArrayList<>();
                if(madIdList != null && madIdList.size() > 0){
                    List<MadAcItem> acitems = acitemDao.selectByIds(madIdList);
                    Map<String, Map> itemMap = getMadAcItemMap(records);
                    List<String> codesList = new ArrayList<>();
                    if(acitems != null && acitems.size() > 0){
                        for(MadAcItem ac : acitems){
                            String atomCode = ac.getAtomCode();
                            Map m = itemMap.get(atomCode);
                            if(m != null){
                                haveDeparOrdList.add(m);
                                codesList.add(atomCode);
                            }
                        }

                        if(haveDeparOrdList != null && haveDeparOrdList.size() > 0){
                            setOrdSeq(haveDeparOrdList);
                            mapList.addAll(haveDeparOrdList);
                        }
                        // If stored rows were found but none of their atom codes appear in
                        // records, codesList stays empty and this pass is skipped, so the result
                        // is empty.
                        if(codesList != null && codesList.size() > 0){
                            for(Map reMap : records){
                                String atomCode = (String)reMap.get("atomCode");
                                if(!codesList.contains(atomCode)){
                                    noDeparOrdList.add(reMap);
                                }
                            }
                        }
                        if(noDeparOrdList != null && noDeparOrdList.size() > 0){
                            mapList.addAll(noDeparOrdList);
                        }
                    }else{
                        // When none of the stored ids resolves to a row, all records are returned
                        // unchanged.
                        mapList.addAll(records);
                    }
                }

            }catch(Exception e){
                // Exceptions are logged and whatever mapList holds at that point is returned.
                log.error("MadAcitemService->getDeparOrdSeqList, Exception", e);
            }
        }
        return mapList;
    }

    /**
     * Indexes rows by atomCode; when two rows share an atom code the later one replaces the
     * earlier.
     */
    private Map<String, Map> getMadAcItemMap(List<Map> acItemMap){
        Map<String, Map> map = new HashMap<>();
        if(acItemMap != null && acItemMap.size() > 0){
            for(Map m : acItemMap){
                String atomCode = (String)m.get("atomCode");
                map.put(atomCode, m);
            }
        }
        return map;
    }
}
