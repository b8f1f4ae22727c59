/*
 * Maintains accounting subject systems (MadAcs) per fiscal year: lookup, validated update, guarded
 * removal and a copy operation that clones a system together with its elements, accounts and
 * account auxiliary items. Copying and removal each change several tables through the DAOs and
 * sibling services, then notify any registered external services. Any exception thrown inside
 * those transactional methods rolls the local changes back. Update, removal and copy each return
 * the fiscal year's global cache rows in their success message.
 */
package com.soldanix.mad.service;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAceDao;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.dao.MadAcsDao;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.vo.MadRestAcsParam;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAcsService;
import org.soldanix.mad.external.api.acs.IMadAcsExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * mad_acs(MadAcs)表服务实现类
 *
 */
@Service
@Indexed
public class MadAcsService implements IMadAcsService {

    private static final Logger log = LoggerFactory.getLogger(MadAcsService.class);
    @Autowired
    private MadAcsDao acsDao;

    @Autowired
    private IMadAceService aceService;

    /**
     * Injected as a lazy proxy, so the account service bean is only resolved on its first call.
     */
    @Autowired
    @Lazy
    private IMadAcoService acoService;

    @Autowired
    private IMadAcoAcitemService acitemService;

    @Autowired
    private IMadAcbService acbService;

    @Autowired
    private MadAcoDao acoDao;

    @Autowired
    private MadAceDao aceDao;

    public static final String MAD_CODE_START = "madCode";

    public static final String MAD_ID_START = "madId";

    /**
     * Optional: the list may be null or hold null entries, which is why each loop below checks for
     * both.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal", consumerInterface = IMadAcsExternalService.class)
    private List<IMadAcsExternalService> iMadAcsExternalServices;


    public MadAcs selectByPrimaryKey(MadAcs key){
        // Only the id of the passed record is used; every other field is ignored.
        return this.acsDao.selectById(key.getMadId());
    }

    /**
     * 科目体系查询
     *
     * @param acs 实例
     */
    @Override
    public List<MadAcs> select(MadAcs acs) {
        // Delegates straight to the DAO; the fields set on the passed record act as the query
        // filter.
        return this.acsDao.select(acs);
    }

    public MadAcs selectByChrCode(MadAcs acs) {
        // Returns the first match, or null when nothing matches; any further matches are dropped.
        List<MadAcs> acses = this.acsDao.select(acs);

        if (acses == null || acses.size() == 0) {
            return null;
        }

        return acses.get(0);
    }

    public MadAcs getAccSysDetailByChrId(String id) {

        // Loads the system, then attaches the elements that share its fiscal year, system code and
        // book code.
        MadAcs acs = this.acsDao.selectById(id);

        MadAce ace = new MadAce();
        ace.setFiscal(acs.getFiscal());
        ace.setAcsCode(acs.getMadCode());
        ace.setAcbCode(acs.getAcbCode());
        List<MadAce> acceLs = this.aceService.select(ace);
        acs.setAces(acceLs);

        return acs;
    }


    @Transactional(rollbackFor = Exception.class)
    public void insert(MadAcs record) {
        this.acsDao.insert(record);
    }

    /**
     * 更新数据
     *
     * @param acs 实例对象
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg update(MadAcs acs) throws Exception {
        // Validation failures come back as a failed CheckMsg rather than an exception.
        CheckMsg valid =valid(acs);
        if (!valid.isSuccess()){
            return valid;
        }
        MadAcs madAcs = this.acsDao.selectById(acs.getMadId());
        // The version becomes the stored version plus one, e.g. stored 4 gives 5; if the row no
        // longer exists, the caller's ver is kept.
        if (!ObjectUtils.isEmpty(madAcs)){
            acs.setVer(madAcs.getVer()+1);
        }
        try {
            this.acsDao.updateById(acs);
        } catch (Exception e) {
            log.error("copy acs update error", e);
            throw new MadException("科目体系修改失败");
        }

        return CheckMsg.success("科目体系修改成功").setData(selectGlobalCacheInfo(acs.getFiscal()));
    }

    private CheckMsg valid(MadAcs acs){
        // Checks run in order and the first failure is returned; the name check queries the
        // database and runs last.
        if (StringUtil.isEmpty(acs.getMadId())){
            return CheckMsg.fail("修改科目体系参数错误");
        }
        if (StringUtil.isEmpty(acs.getCodeRule())){
            return CheckMsg.fail("编码规则不能为空");
        }
        if (StringUtil.isEmpty(acs.getMadName())){
            return CheckMsg.fail("科目体系名称不能为空");
        }
        if (nameIsExist(acs)){
            return CheckMsg.fail("科目体系名称已经存在");
        }
        return CheckMsg.success();
    }

    /**
     * 删除数据
     *
     * @return 是否成功
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg remove (MadAcs acs) {

        // Removal is refused while any account book in the same fiscal year still references this
        // system code.
        MadAcb acd = new MadAcb();
        acd.setAcsCode(acs.getMadCode());
        acd.setFiscal(acs.getFiscal());
        List<MadAcbVO> madAcbVO = acbService.baseInfoList(acd);
        if(madAcbVO.size() > 0){
            return CheckMsg.fail("该科目体系已有账套，不可删除");
        }

        if(acs.getIsSystemPreset() == 1){
            return CheckMsg.fail("此项为系统预置的科目体系，不可删除");
        }
        //删除会计科目
        this.removeAcoByAcs(acs);
        this.acsDao.delById(acs.getMadId());
        //删除会计要素
        this.removeAceByAcs(acs);
        //删除辅助核算项目
        this.removeAcitemByAcs(acs);
        // Each external service is notified in turn; the first failure is rethrown unchecked,
        // which also rolls back the local deletes above.
        if (!CollectionUtil.isEmpty(iMadAcsExternalServices)) {
            for (IMadAcsExternalService service : iMadAcsExternalServices) {
                if (service == null) {
                    continue;
                }
                try{
                    service.remove(acs);
                } catch (Exception e) {
                    log.error("madAcs delete externalService error, " + e.toString(), e);
                    throw new RuntimeException(e);
                }
            }
        }
        return CheckMsg.success("科目体系删除成功").setData(selectGlobalCacheInfo(acs.getFiscal()));
    }


    /**
     * 科目体系保存
     *
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg saveCheck (MadAcs acs) throws Exception {

        // The record is read as a copy request: madId and acsCode identify the source system,
        // while madCode and madName carry the new code and name.
        if (StringUtil.isEmpty(acs.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }

        if (StringUtil.isEmpty(acs.getMadCode())) {
            return CheckMsg.fail("科目体系编码不能为空");
        }

        if (codeIsExist(acs)) {
            return CheckMsg.fail("科目体系编码已经存在");
        }

        if (StringUtil.isEmpty(acs.getMadName())) {
            return CheckMsg.fail("科目体系名称不能为空");
        }

        // The clone has a null id, so any existing row with the same name in that fiscal year
        // counts as a clash.
        if (nameIsExist(this.createClonedAcs(acs))) {
            return CheckMsg.fail("科目体系名称已经存在");
        }

        try {
            this.copyAcs(acs);
        } catch (Exception e) {
            log.error("copy acs saveCheck error", e);
            throw new RuntimeException("科目体系复制失败");
        }
        // The source row is copied before its children, which are found through the source code in
        // acsCode and relabelled with the new code.
        this.copyAce(acs);
        this.copyAco(acs);
        this.copyAcoAcitem(acs);

        // The clone keeps the new code and name; the original record is then reset to the source
        // code with no name, so the external services get both sides.
        MadAcs clonedAcs = this.createClonedAcs(acs);
        acs.setMadCode(acs.getAcsCode());
        acs.setMadName(null);
        MadRestAcsParam acsParam = new MadRestAcsParam(acs, clonedAcs);

        if (!CollectionUtil.isEmpty(iMadAcsExternalServices)) {
            for (IMadAcsExternalService service : iMadAcsExternalServices) {
                if (service == null) {
                    continue;
                }
                try{
                    service.copy(acsParam);
                } catch (Exception e) {
                    log.error("madAcs copy externalService error, " + e.toString(), e);
                    throw new RuntimeException(e);
                }
            }
        }
        return CheckMsg.success("科目体系复制成功").setData(selectGlobalCacheInfo(acs.getFiscal()));
    }

    /**
     * 科目体系删除
     *
     * @return 是否成功
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean delete(String chrId) throws Exception {
        // isCanDel throws when accounts exist, so the deletes below only run for a system without
        // accounts.
        isCanDel(chrId);
        MadAcs acs = this.acsDao.selectById(chrId);
        this.acsDao.delById(acs.getMadId());
        MadAce ace = new MadAce();
        ace.setFiscal(acs.getFiscal());
        ace.setAcsCode(acs.getMadCode());
        aceService.deleteByAcs(ace);
        return true;
    }

    /**
     * 判断是否可以删除
     *
     * @return boolean
     */
    public boolean isCanDel(String chrId) throws Exception {
        MadAcs acs = this.acsDao.selectById(chrId);
        // Any positive count of accounts under this system blocks deletion with a MadException.
        if (this.acsDao.isHaveAccoDataByAccsAcce(acs.map()) > 0) {
            throw new MadException("该科目体系下已经有会计科目，不允许删除！");
        }

        return true;
    }


    /**
     * 判断是否可以修改
     *
     * @return boolean
     */
    public boolean isCanEdit(String chrId) {
        MadAcs acs = this.acsDao.selectById(chrId);
        // Same count as isCanDel, but answers with false instead of throwing.
        if (this.acsDao.isHaveAccoDataByAccsAcce(acs.map()) > 0){
            return false;
        }

        return true;
    }


    private MadAcs createClonedAcs(MadAcs acs) {
        // The id is cleared so that nameIsExist treats every row with the same name as a conflict.
        MadAcs clonedAcs = acs.deepClone();
        clonedAcs.setMadId(null);
        return clonedAcs;
    }

    private List<Map> selectGlobalCacheInfo(Integer fiscal) {
        // With no fiscal year there is nothing to query, so an empty list is returned.
        if (fiscal == null) {
            return new ArrayList<>();
        }
        Map param = new HashMap();
        param.put("fiscal", fiscal);
        return acsDao.selectGlobalCacheInfo(param);
    }

    private boolean codeIsExist(MadAcs acs) {
        MadAcs param = new MadAcs();
        param.setMadCode(acs.getMadCode());
        param.setFiscal(acs.getFiscal());

        // Matches on code and fiscal year only, so an identical code in another year is allowed.
        return this.acsDao.count(param) > 0;
    }

    private boolean nameIsExist(MadAcs acs) {
        MadAcs param = new MadAcs();
        param.setMadName(acs.getMadName());
        param.setFiscal(acs.getFiscal());

        List<MadAcs> acsList = this.acsDao.select(param);
        if(CollectionUtils.isEmpty(acsList)){
            return false;
        }

        // Rows with the record's own id are skipped, so on update a system may keep its current
        // name.
        List<MadAcs> collect = acsList.stream().filter(a -> !a.getMadId().equals(acs.getMadId()) &&
                a.getMadName().equals(acs.getMadName())).collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(collect)){
            return true;
        }
        return false;
    }

    private void copyAcs(MadAcs acs) {
        // Loads the source by id and inserts it as a new non-preset row with a fresh id; if the
        // source is missing, nothing is inserted.
        MadAcs srcAcs = this.acsDao.selectById(acs.getMadId());
        if (srcAcs == null) {
            return;
        }
        srcAcs.setMadCode(acs.getMadCode());
        srcAcs.setMadName(acs.getMadName());
        srcAcs.setMadId(IDGenerator.id());
        srcAcs.setIsSystemPreset(0);

        try {
            this.insert(srcAcs);
        } catch (Exception e) {
            log.error("copy acs Exception", e);
            throw new RuntimeException("复制科目体系失败");
        }
    }

    private void copyAce(MadAcs acs) {
        MadAce ace = new MadAce();
        // acsCode names the source system; the found elements are mutated in place with fresh ids
        // and the new code and name before being saved.
        ace.setAcsCode(acs.getAcsCode());
        ace.setFiscal(acs.getFiscal());

        List<MadAce> aceList = this.aceService.select(ace);
        if (CollectionUtils.isEmpty(aceList)) {
            return;
        }

        List<MadAce> newAceList = new ArrayList<>();
        for (MadAce madAce : aceList) {
            madAce.setMadId(IDGenerator.id());
            madAce.setAcsCode(acs.getMadCode());
            madAce.setAcsName(acs.getMadName());
            newAceList.add(madAce);
        }

        if (CollectionUtils.isEmpty(newAceList)) {
            return;
        }

        try {
            aceService.save(newAceList);
        } catch (Exception e) {
            log.error("copy-ace the sub-action of copy-acs error, ", e);
            throw new RuntimeException("复制会计要素失败");
        }
    }

    private void copyAco(MadAcs acs) {
        MadAco aco = new MadAco();
        aco.setAcsCode(acs.getAcsCode());
        aco.setFiscal(acs.getFiscal());
        // The "*" agency code, division and tenant narrow the query to the accounts to be copied
        // from the source system.
        aco.setAgyCode("*");
        aco.setMofDivCode(acs.getMofDivCode());
        aco.setTenantId(acs.getTenantId());

        List<MadAco> acoList = this.acoService.select(aco);
        List<MadAco> insertAcoList = assembleAcoList(acoList, acs);
        if (CollectionUtils.isEmpty(insertAcoList)) {
            return;
        }

        // Accounts are inserted in batches of 30, e.g. 65 accounts give batches of 30, 30 and 5; a
        // failing batch aborts the copy.
        List<List<MadAco>> partInsertAcoList = Lists.partition(insertAcoList, 30);
        for (List<MadAco> suInsertAcoList : partInsertAcoList) {
            try {
                acoDao.insertBatch(suInsertAcoList);
            } catch (Exception e) {
                log.error("copy-aco the sub-action of copy-acs error, ", e);
                throw new RuntimeException("复制会计科目失败");
            }
        }
    }

    /**
     * 组装会计科目
     * @param acoList 现有会科
     * @param acs 科目体系
     */
    private List<MadAco> assembleAcoList(List<MadAco> acoList, MadAcs acs) {
        // Returns null for empty input, which copyAco treats as nothing to insert.
        if (CollectionUtils.isEmpty(acoList) || ObjectUtils.isEmpty(acs)) {
            return null;
        }
        List<MadAco> restList = new ArrayList<>();

        // 根据编码排序，小的在前
        acoList.sort(Comparator.comparing(madAco1 -> madAco1.getMadCode()));

        // Maps each source account id to its new id so parent and ancestor references can point at
        // the copies.
        Map<String, String> oldIdToNewId = new HashMap<>();
        try{
            for (MadAco madAco : acoList) {
                String id = IDGenerator.id();
                MadAco insertAco = new MadAco();
                BeanUtils.copyProperties(madAco.deepClone(), insertAco);
                insertAco = madAco.deepClone();
                oldIdToNewId.put(madAco.getMadId(), id);
                // madId01 starts as the account's own new id; for a child it is overwritten below
                // with the mapped top-level ancestor id.
                insertAco.setMadId(id);
                insertAco.setMadId01(id);
                insertAco.setAcsCode(acs.getMadCode());
                insertAco.setAcsName(acs.getMadName());
                if (StringUtil.isNotEmpty(madAco.getParentId())) {
                    // If the parent has not been handled yet, the map lookup yields null.
                    insertAco.setParentId(oldIdToNewId.get(madAco.getParentId()));
                    // 将各级上级ID（madId01~madId10）替换为新ID
                    for (int i = 1; i <= 10; i++) {
                        // Builds property names madId01 to madId10, e.g. i = 3 gives "madId03",
                        // and stops at the first empty level.
                        String num = String.format("%02d", i);
                        String madIdName = MAD_ID_START + num;
                        String madIdI = BeanUtils.getProperty(madAco, madIdName);
                        if (!StringUtil.isNotEmpty(madIdI)) {
                            break;
                        }
                        String oldid = BeanUtils.getProperty(madAco, madIdName);
                        BeanUtils.setProperty(insertAco, madIdName, oldIdToNewId.get(oldid));
                    }
                }
                restList.add(insertAco);
            }
        }  catch (Exception e) {
            log.error("assembleAcoList, the sub-action of copy acs error, ", e);
            throw new RuntimeException("获取会计科目属性失败");
        }
        return restList;
    }

    private void copyAcoAcitem(MadAcs acs) {
        MadAcoAcitem acoAcitem = new MadAcoAcitem();
        acoAcitem.setAcsCode(acs.getAcsCode());
        acoAcitem.setFiscal(acs.getFiscal());
        acoAcitem.setAgyCode("*");
        acoAcitem.setMofDivCode(acs.getMofDivCode());
        acoAcitem.setTenantId(acs.getTenantId());

        // Each item gets a fresh id and the new system code and name before being saved through
        // the item service's update.
        List<MadAcoAcitem> acoAcitemList = this.acitemService.select(acoAcitem);

        acoAcitemList.stream().forEach(acoAcitemParam -> {
            acoAcitemParam.setMadId(IDGenerator.id());
            acoAcitemParam.setAcsCode(acs.getMadCode());
            acoAcitemParam.setAcsName(acs.getMadName());
            try {
                CheckMsg checkMsg = acitemService.update(acoAcitemParam);
                // A failed CheckMsg is thrown here and caught just below, so both paths end as the
                // same RuntimeException and abort the copy.
                if (!checkMsg.isSuccess()){
                    throw new RuntimeException("复制辅助核算");
                }
            } catch (Exception e) {
                log.error("copyAcoAcitem, the sub-action of copy acs error, ", e);
                throw new RuntimeException("复制会计科目失败");
            }
        });

    }

    private void removeAcoByAcs(MadAcs acs) {
        MadAco aco = new MadAco();
        // The "*" values together with tenant, division, fiscal year and system code select the
        // accounts deleted for this system.
        aco.setAgyCode("*");
        aco.setAcbCode("*");
        aco.setTenantId(acs.getTenantId());
        aco.setMofDivCode(acs.getMofDivCode());
        aco.setFiscal(acs.getFiscal());
        aco.setAcsCode(acs.getMadCode());

        acoDao.del(aco);
    }

    private void removeAceByAcs(MadAcs acs) {
        MadAce ace = new MadAce();
        ace.setAcsCode(acs.getMadCode());
        ace.setFiscal(acs.getFiscal());

        // Elements are matched only by system code and fiscal year.
        aceDao.deleteByAcs(ace);
    }

    private void removeAcitemByAcs(MadAcs acs) {
        MadAcoAcitem acoAcitem = new MadAcoAcitem();
        acoAcitem.setAcsCode(acs.getMadCode());
        acoAcitem.setFiscal(acs.getFiscal());
        // Auxiliary items are matched by system code, fiscal year, "*" agency, tenant and
        // division.
        acoAcitem.setAgyCode("*");
        acoAcitem.setTenantId(acs.getTenantId());
        acoAcitem.setMofDivCode(acs.getMofDivCode());

        acitemService.remove(acoAcitem);
    }
}
