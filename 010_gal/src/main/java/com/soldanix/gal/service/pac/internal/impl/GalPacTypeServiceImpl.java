/*
 * Reads and writes pac type records through GalPacTypeDao and returns them as GalPacTypeVO
 * objects. Every list query builds a parameter map and passes it to the private select. That
 * method drops a bussTypeCode of "*" and turns a null DAO result into an empty list. Lookups by
 * fiscal, agency and account book first get the acsCode from the first matching account book, and
 * use MONTH when no occurrence-time type is given. The single lookup by pacTypeCode also attaches
 * the in and out rules taken from the rule service. Every write method except removeSrcId runs in
 * a transaction that rolls back on any exception.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.dao.pac.GalPacTypeDao;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.internal.IGalPacRuleService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>方案接口实现类</p>
 * <br>
 * <ol>
 * <li>根据条件获取方案集合---getPacTypeList</li>
 * <li>根据条件获取单个方案---getPacType</li>
 * <li>根据id获取单个方案---getPacType</li>
 * <li>根据id集合获取方案集合---getPacTypeList</li>
 * <li>新增方案---insert</li>
 * <li>方案批量插入---batchInsert</li>
 * <li>修改方案---update</li>
 * <li>更新，包含空字段---updateContainNull</li>
 * <li>更新前置方案引用---updatePrePacType</li>
 * <li>更新方案启用禁用---updateIsEnabled</li>
 * <li>根据科目体系删除方案---del</li>
 * <li>根据id集合删除方案---del</li>
 * <li>刷新同步数据---removeSrcId</li>
 * <li>修改序列号---batchUpdateSeq</li>
 * <li>获取acsCode---getAcsCode</li>
 * </ol>
 * <br>
 * <pre>Service Interface For Pac Type.</pre>
 */
@Indexed
@Service
public class GalPacTypeServiceImpl implements IGalPacTypeService {

    /**
     * Used only by batchInsert, which logs the failure here before wrapping and rethrowing it.
     */
    private final static Logger log = LoggerFactory.getLogger(GalPacTypeServiceImpl.class);

    /**
     * Every read and write of pac type rows goes through this DAO, mostly with a parameter map as
     * the filter.
     */
    @Autowired
    private GalPacTypeDao galPacTypeDao;

    /**
     * Used by getAcsCode to look up account books, whose acsCode identifies the subject system.
     */
    @Autowired
    private IMadAcbService madAcbService;

    /**
     * Supplies the rules that loadRulesByPacType splits into in and out lists.
     */
    @Autowired
    private IGalPacRuleService iGalPacRuleService;

    /**
     * 获取方案集合
     *
     * @param fiscal
     * @param acsCode
     * @return
     */
    @Override
    public List<GalPacTypeVO> getPacTypeList(Integer fiscal, String acsCode) {
        // ObjectUtils.isEmpty treats an empty string like null, so an acsCode of "" is rejected
        // too.
        if(ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(acsCode)){
            throw new IllegalArgumentException("年度，科目体系参数为空");
        }

        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", fiscal);
        // agyCode is fixed to "*" here, the same filter map shape that del(fiscal, acsCode) sends
        // to the DAO.
        param.put("agyCode", "*");
        param.put("acsCode", acsCode);
        return select(param);
    }

    /**
     * 获取方案列表
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param occTimeType
     * @param tenantId
     * @return
     */
    @Override
    public List<GalPacTypeVO> getPacTypeList(Integer fiscal, String agyCode, String acbCode,
                                             String occTimeType, String mofDivCode, String tenantId) {
        if(ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)){
            throw new IllegalArgumentException("年度，单位，账套参数为空");
        }
        // A null or empty occTimeType falls back to the MONTH code, so callers may omit it.
        occTimeType = ObjectUtils.isEmpty(occTimeType) ? PacEnum.OccTimeType.MONTH.getCode() : occTimeType;
        // If no account book matches, acsCode is null, and the query below still runs with that
        // null in the map.
        String acsCode = getAcsCode(fiscal, agyCode, acbCode, mofDivCode,tenantId);

        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", fiscal);
        param.put("acsCode", acsCode);
        param.put("occTimeType", occTimeType);

        return select(param);
    }

    /**
     * 根据业务类型编码和处理时点类型获取方案
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param occTimeType
     * @param pacTypeCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    @Override
    public GalPacTypeVO getPacType(Integer fiscal, String agyCode, String acbCode, String occTimeType,
                                   String pacTypeCode, String mofDivCode, String tenantId) {
        if(ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(acbCode)
                || ObjectUtils.isEmpty(pacTypeCode)){
            throw new IllegalArgumentException("年度、单位、账套或者业务类型为空");
        }
        occTimeType = ObjectUtils.isEmpty(occTimeType) ? PacEnum.OccTimeType.MONTH.getCode() : occTimeType;
        String acsCode = getAcsCode(fiscal, agyCode, acbCode, mofDivCode, tenantId);

        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", fiscal);
        param.put("acsCode", acsCode);
        param.put("occTimeType", occTimeType);
        param.put("pacTypeCode", pacTypeCode);

        List<GalPacTypeVO> list = select(param);
        // When no row matches, a fresh VO is built from this same query map, so rule loading still
        // runs with fiscal, acsCode, occTimeType and pacTypeCode.
        GalPacTypeVO pacTypeVO = CollectionUtils.isEmpty(list) ? GalPacTypeVO.create(GalPacTypeVO.class,param):list.get(0);
        //查询方案明细
        this.loadRulesByPacType(pacTypeVO);
        // Runs after loadRulesByPacType has set the in and out rule lists on the VO.
        PacTypeUtil.loadPacRuleAttribute(pacTypeVO);
        return pacTypeVO;
    }


    /**
     * 加载方案规则
     * @param pacTypeVO
     */
    private void loadRulesByPacType(GalPacTypeVO pacTypeVO){
        // The rule query key uses only these four fields of the VO, so the rules match the pac
        // type by code, not by id.
        PacQO pacQO = PacQO.create(PacQO.class, pacTypeVO.map(
				new String[] {"fiscal","acsCode","occTimeType","pacTypeCode"}));
        List<GalPacRuleVO> rules = iGalPacRuleService.selectRules(pacQO);
        // The single rule list from the rule service is divided by PacRuleUtil into the in and out
        // lists stored on the VO.
        pacTypeVO.setInRules(PacRuleUtil.getInRuleList(rules));
        pacTypeVO.setOutRules(PacRuleUtil.getOutRuleList(rules));
    }

    /**
     * 根据id获取单个方案
     *
     * @param pacTypeId
     * @return
     */
    @Override
    public GalPacTypeVO getPacType(String pacTypeId) {
        // An empty id returns null without querying, and update and updateContainNull read that
        // null as "record does not exist".
        if(ObjectUtils.isEmpty(pacTypeId)){
            return null;
        }
        
        return galPacTypeDao.selectById(pacTypeId);
    }

    /**
     * 根据条件获取方案集合
     *
     * @param param 查询条件
     * @return
     */
    @Override
    public List<GalPacTypeVO> getPacTypeList(Map<String, Object> param) {
        // A null or empty map returns a new empty list, so no query without a filter reaches the
        // DAO.
        if(param == null || param.isEmpty()){
            return new ArrayList<>();
        }

        return select(param);
    }

    /**
     * 根据id集合获取方案集合
     *
     * @param pacTypeIdList id集合
     * @return
     */
    @Override
    public List<GalPacTypeVO> getPacTypeList(List<String> pacTypeIdList) {
        // A null or empty id list returns an empty list instead of running select with no ids.
        if(pacTypeIdList == null || pacTypeIdList.isEmpty()){
            return new ArrayList<>();
        }

        Map<String, Object> param = new HashMap<>();
        param.put("pacTypeIdList", pacTypeIdList);

        return select(param);
    }

    /**
     * 新增方案
     *
     * @param galPacTypeVO 方案vo
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg insert(GalPacTypeVO galPacTypeVO) {
        if (ObjectUtils.isEmpty(galPacTypeVO)) {
            throw new IllegalArgumentException("新增方案对象为空");
        }
        //设置主键
        if (galPacTypeVO.entityIdIsEmpty()) {
            // An id is generated only when none is present, so an id supplied by the caller is
            // kept as is.
            galPacTypeVO.setEntityId();
        }
        galPacTypeDao.insert(galPacTypeVO);

        return GalServiceMsg.success("方案新增成功");
    }

    /**
     * 方案批量插入
     *
     * @param pacTypeList pacTypeVO集合
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg batchInsert(List<GalPacTypeVO> pacTypeList) {
        try {
            // A null or empty list inserts nothing and still reports success.
            if(!CollectionUtils.isEmpty(pacTypeList)){
                pacTypeList.stream().forEach(e -> {
                    // Rows are inserted one at a time, and unlike insert no entity id is
                    // generated, so each VO must already carry its id.
                    galPacTypeDao.insert(e);
                });
            }
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("GalPacTypeServiceImpl-->batchInsert", e);
            // The rethrown PacBusinessException makes the transaction roll back every row this
            // batch inserted before the failure.
            throw new PacBusinessException(PacErrorCode.PAC_BATCH_INSERT_PAC_RULE_FAIL, "批量插入方案失败", e);
        }
    }

    /**
     * 修改方案
     *
     * @param galPacTypeVO 方案vo
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg update(GalPacTypeVO galPacTypeVO) {
        // Bad input returns a fail message instead of throwing, so the transaction commits with
        // nothing changed.
        if(galPacTypeVO == null || galPacTypeVO.getPacTypeId() == null){
            return GalServiceMsg.fail("更新方案，参数为空");
        }

        GalPacTypeVO pacType = getPacType(galPacTypeVO.getPacTypeId());
        if(pacType == null){
            return GalServiceMsg.fail("需更新的方案在系统中不存在，请刷新后重试");
        }

        // The DAO gets the VO's map form here, while updateContainNull passes the VO object itself
        // to a separate DAO method.
        galPacTypeDao.update(galPacTypeVO.map());
        return GalServiceMsg.success();
    }

    /**
     * 修改方案，包含字段为null
     *
     * @param galPacTypeVO 方案vo
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public GalServiceMsg updateContainNull(GalPacTypeVO galPacTypeVO) {
        if(galPacTypeVO == null || galPacTypeVO.getPacTypeId() == null){
            return GalServiceMsg.fail("更新方案，参数为空");
        }

        // Checks that the record exists first, so an update aimed at a deleted id reports failure
        // instead of silently changing no rows.
        GalPacTypeVO pacType = getPacType(galPacTypeVO.getPacTypeId());
        if(pacType == null){
            return GalServiceMsg.fail("需更新的方案在系统中不存在，请刷新后重试");
        }

        galPacTypeDao.updateContainNull(galPacTypeVO);
        return GalServiceMsg.success();
    }

    /**
     * 更新方案前置方案值
     *
     * @param galPacTypeVO 方案vo
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg updatePrePacType(GalPacTypeVO galPacTypeVO) {
        if(ObjectUtils.isEmpty(galPacTypeVO)){
            return GalServiceMsg.fail("更新方案，参数为空");
        }

        // All three context fields must be present even though this method itself only passes the
        // VO on to the DAO.
        if(ObjectUtils.isEmpty(galPacTypeVO.getFiscal()) || ObjectUtils.isEmpty(galPacTypeVO.getAgyCode())
                || ObjectUtils.isEmpty(galPacTypeVO.getAcbCode())){
            return GalServiceMsg.fail("请求参数FISCAL、AGYCODE、ACBCODE存在空值");
        }

        // Both the target id and the id of the preceding pac type are required.
        if(ObjectUtils.isEmpty(galPacTypeVO.getPacTypeId()) || ObjectUtils.isEmpty(galPacTypeVO.getPrePacTypeId())){
            return GalServiceMsg.fail("请求参数PacTypeId、PrePacTypeId存在空值");
        }

        galPacTypeDao.updatePrePacType(galPacTypeVO);
        return GalServiceMsg.success();
    }

    /**
     * 方案启用禁用
     * @param params
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg updateIsEnabled(Map params) {

        // Both keys must be present and non-empty, and an empty id list fails here rather than
        // doing nothing.
        if(ObjectUtils.isEmpty(params) || ObjectUtils.isEmpty(params.get("pacTypeIdList")) || ObjectUtils.isEmpty(params.get("isEnabled"))){
            return GalServiceMsg.fail("缺少必要参数");
        }

        // pacTypeIdList must hold Strings and isEnabled must be an Integer, because these casts
        // throw for other types, for example the String "1".
        List<String> pacTypeIdList =(List<String>) params.get("pacTypeIdList");
        Integer isEnabled = (Integer)params.get("isEnabled");
        // Each id gets its own DAO update from a VO that carries only the id and isEnabled. One
        // failure rolls back the ids already updated.
        for(String pacTypeId:pacTypeIdList){
            GalPacTypeVO galPacType = new GalPacTypeVO();
            galPacType.setPacTypeId(pacTypeId);
            galPacType.setIsEnabled(isEnabled);
            galPacTypeDao.update(galPacType.map());
        }

        return GalServiceMsg.success();
    }

    /**
     * 根据科目体系删除方案
     *
     * @param fiscal 年度
     * @param acsCode 科目体系
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg del(Integer fiscal, String acsCode) {
        // Missing parameters give a fail result instead of an exception.
        if(ObjectUtils.isEmpty(fiscal) || ObjectUtils.isEmpty(acsCode)){
            return CheckMsg.fail("按年度、科目体系删除方案，参数为空");
        }

        Map<String, Object> pacParam = new HashMap<>();
        pacParam.put("fiscal", fiscal);
        // Uses the same agyCode "*" filter as getPacTypeList(fiscal, acsCode).
        pacParam.put("agyCode", "*");
        pacParam.put("acsCode", acsCode);

        galPacTypeDao.del(pacParam);
        return CheckMsg.success();
    }

    /**
     * 根据id集合删除方案
     *
     * @param pacTypeIdList 方案id集合
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg del(List<String> pacTypeIdList) {
        // An empty id list is reported as a failure, unlike removeSrcId and batchUpdateSeq, which
        // treat empty input as success.
        if(CollectionUtils.isEmpty(pacTypeIdList)){
            return CheckMsg.fail("方案删除，id参数集合为空");
        }

        Map<String, Object> pacParam = new HashMap<>();
        pacParam.put("pacTypeIdList", pacTypeIdList);

        galPacTypeDao.del(pacParam);
        return CheckMsg.success();
    }

    /**
     * 刷新同步数据，移除方案srcId
     * @param pacTypeIdList 方案id集合
     * @return
     */
    @Override
    public CheckMsg removeSrcId(List<String> pacTypeIdList) {
        // Not transactional. An empty list succeeds with a message and makes no DAO call.
        if (CollectionUtils.isEmpty(pacTypeIdList)) {
            return CheckMsg.success("没有需更新数据");
        }

        galPacTypeDao.updateSrcId(pacTypeIdList);
        return CheckMsg.success();
    }

    /**
     * 修改序列号
     *
     * @param pacTypeList 方案集合
     * @return
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg batchUpdateSeq(List<GalPacTypeVO> pacTypeList) {
        if (CollectionUtils.isEmpty(pacTypeList)) {
            return CheckMsg.success("没有需更新数据");
        }

        // The whole list goes to the DAO in one call, and each VO's sequence value comes from the
        // caller.
        galPacTypeDao.batchUpdateSeq(pacTypeList);
        return CheckMsg.success();
    }

    /**
     * 获取科目体系编码
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    @Override
    public String getAcsCode(Integer fiscal, String agyCode, String acbCode,String mofDivCode, String tenantId) {
        // The account book code is set as madCode, and the lookup is narrowed by fiscal, agency,
        // division and tenant as well.
        MadAcb acb = new MadAcb();
        acb.setFiscal(fiscal);
        acb.setAgyCode(agyCode);
        acb.setMofDivCode(mofDivCode);
        acb.setTenantId(tenantId);
        acb.setMadCode(acbCode);
        //查询账套
        List<MadAcb> selectAcb = madAcbService.selectAcb(acb);
        //获取acsCode
        String acsCode = null;
        // Only the first matching account book is used, and null is returned when there is none.
        if(!CollectionUtils.isEmpty(selectAcb)){
            acsCode = selectAcb.get(0).getAcsCode();
        }
        return acsCode;
    }

    /**
     * 根据条件获取方案列表
     *
     * @param param 查询条件
     * @return
     */
    private List<GalPacTypeVO> select(Map<String, Object> param) {
        // String.valueOf lets a non-String value be compared too. Only the exact value "*" removes
        // the key, so the DAO gets no bussTypeCode filter.
        if(!ObjectUtils.isEmpty(param.get("bussTypeCode")) && "*".equals(String.valueOf(param.get("bussTypeCode")))){
            //bussTypeCode传*，查询所有方案
            param.remove("bussTypeCode");
        }
        List<GalPacTypeVO> pacTypes = galPacTypeDao.select(param);
        // A null DAO result becomes an empty list, so every public query built on select returns a
        // list, never null.
        if (CollectionUtils.isEmpty(pacTypes)) {
            pacTypes = new ArrayList<>();
        }
        return pacTypes;
    }
}
