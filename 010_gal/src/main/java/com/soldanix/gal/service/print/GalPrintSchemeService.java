/*
 * Manages print schemes for account-book reports and returns them with their parsed print
 * parameters and task status. Reading goes through accountBookSelect, which keeps only the
 * journal, auxiliary journal and ledger rows, joins each row to a print task via getTaskStatusMap,
 * and turns the stored JSON content into a GalBookPrintVO. Saving goes through accountBookInsert,
 * which in one transaction replaces any scheme with the same ID, checks the name with
 * validSchmName, stores the parameters as JSON and writes one detail row per account. The
 * remaining methods pass straight to the DAO, and the CheckMsg-returning ones turn DAO exceptions
 * into failure messages.
 */
package com.soldanix.gal.service.print;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.api.print.IGalPrintDetailService;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.dao.print.GalPrintSchemeDao;
import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.vo.print.GalBookPrintVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Service
@Indexed
public class GalPrintSchemeService implements IGalPrintSchemeService {

    private final static Logger log = LoggerFactory.getLogger(GalPrintSchemeService.class);

    @Autowired
    private GalPrintSchemeDao galPrintSchemeDao;

    @Autowired
    private IGalPrintDetailService galPrintDetailService;

    @Autowired
    private IMadAcoService acoService;

    @Autowired
    private IGalPrintTaskService galPrintTaskService;


    @Override
    public List<GalPrintScheme> select(GalPrintScheme galPrintScheme) {
        return galPrintSchemeDao.select(galPrintScheme);
    }

    /**
     * Returns an empty list, not null, when the DAO finds nothing, so callers can iterate without
     * a null check.
     */
    public List<GalPrintSchemeVO> accountBookSelect(GalPrintScheme galPrintScheme) {
        List<GalPrintSchemeVO> list = galPrintSchemeDao.selectVO(galPrintScheme);
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        //总账 明细账 打印方案数据, 只取这三种
        list = list.stream().filter(galPrintSchemeVO1 -> FUNCTION_CODE.GAL_RPT_JOURNAL.toString().equals(galPrintSchemeVO1.getFunctionCode())
                || FUNCTION_CODE.GAL_RPT_AUXJOURNAL.toString().equals(galPrintSchemeVO1.getFunctionCode())
                || FUNCTION_CODE.GAL_RPT_LEDGER.toString().equals(galPrintSchemeVO1.getFunctionCode())
        ).collect(Collectors.toList());
        // The task lookup runs once for the whole filtered list rather than once per scheme, so
        // only three-function-code schemes are looked up.
        Map<String, GalPrintTask> taskMap = getTaskStatusMap(list);

        for (GalPrintSchemeVO galPrintSchemeVO : list) {
            // The prefix marks the report type in the displayed name. The auxiliary-journal prefix
            // has no trailing space, unlike the other two.
            if (FUNCTION_CODE.GAL_RPT_JOURNAL.toString().equals(galPrintSchemeVO.getFunctionCode())) {
                galPrintSchemeVO.setSchemeName("[明细账] " + galPrintSchemeVO.getSchemeName());
            } else if (FUNCTION_CODE.GAL_RPT_LEDGER.toString().equals(galPrintSchemeVO.getFunctionCode())) {
                galPrintSchemeVO.setSchemeName("[总账] " + galPrintSchemeVO.getSchemeName());
            } else if (FUNCTION_CODE.GAL_RPT_AUXJOURNAL.toString().equals(galPrintSchemeVO.getFunctionCode())) {
                galPrintSchemeVO.setSchemeName("[辅助核算明细账]" + galPrintSchemeVO.getSchemeName());
            }

            // Schemes without a matching task keep whatever taskStatus the DAO row carried.
            if (taskMap.containsKey(galPrintSchemeVO.getSchmId())) {
                GalPrintTask galPrintTask = taskMap.get(galPrintSchemeVO.getSchmId());
                galPrintSchemeVO.setTaskStatus(galPrintTask.getTaskStatus());
            }

            String schemeContent = galPrintSchemeVO.getSchemeContent();
            // The stored content is parsed with fastjson into the typed parameter object, which
            // replaces the raw string for the caller.
            JSONObject jsonObject = JSONObject.parseObject(schemeContent);
            GalBookPrintVO galBookPrintVO = JSONObject.toJavaObject(jsonObject, GalBookPrintVO.class);

            solveOldDataForAux(galBookPrintVO);
            galPrintSchemeVO.setBookPrintParam(galBookPrintVO);
            // The raw JSON is blanked once it has been parsed, so the response carries the
            // parameters only once, in bookPrintParam.
            galPrintSchemeVO.setSchemeContent("");
        }
        return list;
    }

    private Map<String, GalPrintTask> getTaskStatusMap(List<GalPrintSchemeVO> list) {
        // Returned even for an empty input, so the caller always gets a non-null map.
        Map<String, GalPrintTask> taskMap = new HashedMap();
        if (CollectionUtils.isEmpty(list)) {
            return taskMap;
        }
        List<String> schmIdList = list.stream().map(GalPrintScheme::getSchmId).collect(Collectors.toList());
        List<GalPrintTask> galPrintTasks = galPrintTaskService.selectBySchmIds(schmIdList);
        if (!CollectionUtils.isEmpty(galPrintTasks)) {
            // Keyed by schemeId. If two tasks share a scheme ID, the merge function keeps the
            // first one the DAO returned and drops the later ones.
            taskMap = galPrintTasks.stream().collect(Collectors.toMap(GalPrintTask::getSchemeId, Function.identity(), (GalPrintTask, GalPrintTask1) -> GalPrintTask));
        }
        return taskMap;
    }


    @Override
    public CheckMsg insert(GalPrintScheme galPrintScheme) throws Exception {
        // Exceptions are logged and returned as a failed CheckMsg carrying the exception message,
        // so they never reach the caller.
        try {
            galPrintSchemeDao.insert(galPrintScheme);
        } catch (Exception ex) {
            log.error("GalPrintSchemeService->insert", ex);
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return CheckMsg.success();
    }


    /**
     * Because the catch block returns instead of rethrowing, rollbackFor alone would not fire;
     * both failure paths mark the transaction rollback-only by hand.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg accountBookInsert(GalPrintSchemeVO galPrintSchemeVO) throws Exception {
        try {
            galPrintSchemeVO.setCreatedTime(DateUtil.nowTime());
            galPrintSchemeVO.setModifiedTime(DateUtil.nowTime());
            // An existing scheme with this ID is deleted, together with its detail rows, before
            // the name check. Its own old row therefore cannot be reported as a duplicate when it
            // is saved again under the same name.
            GalPrintScheme scheme = galPrintSchemeDao.selectById(galPrintSchemeVO.getSchmId());
            //如果方案已存在，则替换
            if (!ObjectUtils.isEmpty(scheme)) {
                galPrintSchemeDao.delById(galPrintSchemeVO.getSchmId());
                List<String> ids = new ArrayList<>();
                ids.add(galPrintSchemeVO.getSchmId());
                galPrintDetailService.batchDelete(ids);
            }
            CheckMsg msg = validSchmName(galPrintSchemeVO);
            if (!msg.isSuccess()) {
                // Undoes the delete of the previous scheme and its details, so a rejected name
                // leaves the stored data unchanged.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return msg;
            }
            // The parameters are serialized with json-lib, while accountBookSelect reads them back
            // with fastjson.
            net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(galPrintSchemeVO.getBookPrintParam());
            galPrintSchemeVO.setSchemeContent(jsonObject.toString());
            galPrintSchemeDao.insert(galPrintSchemeVO);
            List<GalPrintDetail> galPrintDetails = new ArrayList<>();
            MadAco aco = new MadAco();
            aco.setAgyCode(galPrintSchemeVO.getAgyCode());
            aco.setMofDivCode(galPrintSchemeVO.getMofDivCode());
            aco.setTenantId(galPrintSchemeVO.getTenantId());
            aco.setFiscal(galPrintSchemeVO.getFiscal());
            aco.setAcbCode(galPrintSchemeVO.getAcbCode());
            // Accounts are selected by agency, division, tenant, fiscal year and account book,
            // matching the scheme's own scope. Each one becomes a detail row.
            List<MadAco> acoList = (List<MadAco>) acoService.selectWithAcitem(aco).getData();
            for (MadAco madAco : acoList) {
                GalPrintDetail galPrintDetail = new GalPrintDetail();
                // Each detail gets a copy of the scheme's matching properties, such as its ID and
                // scope, and then its own UUID and account code and name.
                BeanUtils.copyProperties(galPrintSchemeVO, galPrintDetail);
                galPrintDetail.setDetailId(StringUtil.getUUID());
                galPrintDetail.setAcoCode(madAco.getMadCode());
                galPrintDetail.setAcoName(madAco.getMadName());
                galPrintDetails.add(galPrintDetail);
            }
            galPrintDetailService.batchInsert(galPrintDetails);
        } catch (Exception ex) {
            log.error("GalPrintSchemeService->accountBookInsert", ex);
            // Any failure, including in the account lookup or the batch insert, rolls back the
            // delete and the insert together.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return CheckMsg.success();
    }


    /**
     * A name counts as a duplicate only within the same fiscal year, agency, division, tenant,
     * account book and function code. The same name under another function code is accepted. Any
     * matching row gives a failure with the duplicate-name message.
     */
    private CheckMsg validSchmName(GalPrintScheme galPrintScheme) {
        CheckMsg msg = CheckMsg.success();
        GalPrintScheme schemeCond = new GalPrintScheme();
        schemeCond.setFiscal(galPrintScheme.getFiscal());
        schemeCond.setAgyCode(galPrintScheme.getAgyCode());
        schemeCond.setMofDivCode(galPrintScheme.getMofDivCode());
        schemeCond.setTenantId(galPrintScheme.getTenantId());
        schemeCond.setAcbCode(galPrintScheme.getAcbCode());
        schemeCond.setFunctionCode(galPrintScheme.getFunctionCode());
        schemeCond.setSchemeName(galPrintScheme.getSchemeName());

        List<GalPrintScheme> schemes = galPrintSchemeDao.select(schemeCond);
        if (!ObjectUtils.isEmpty(schemes)) {
            return msg.setSuccess(false).setMsgInfo("方案名称重复！");
        }
        return msg;
    }

    public CheckMsg delete(GalPrintScheme galPrintScheme) throws Exception {
        try {
            galPrintSchemeDao.delById(galPrintScheme.getSchmId());
        } catch (Exception ex) {
            log.error("GalPrintSchemeService->delete", ex);
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return CheckMsg.success();
    }

    @Override
    public CheckMsg update(GalPrintScheme galPrintScheme) throws Exception {
        try {
            galPrintSchemeDao.updateById(galPrintScheme);
        } catch (Exception ex) {
            log.error("GalPrintSchemeService->update", ex);
            return CheckMsg.fail().setMsgInfo(ex.getMessage());
        }
        return CheckMsg.success();
    }

    @Override
    public GalPrintScheme selectById(GalPrintScheme galPrintScheme) {
        return galPrintSchemeDao.selectById(galPrintScheme.getSchmId());
    }

    @Override
    public Integer count(GalPrintScheme galPrintScheme) {
        // A null condition gives 0 without querying, and a null DAO result is also reported as 0.
        if (galPrintScheme == null) {
            return 0;
        }
        Integer count = galPrintSchemeDao.count(galPrintScheme);
        return count == null ? 0 : count;
    }

    @Override
    public List<GalPrintScheme> selectByTmplNameList(GalPrintScheme galPrintScheme) {
        return galPrintSchemeDao.selectByTmplNameList(galPrintScheme);
    }

    @Override
    public void deleteById(String id) {
        galPrintSchemeDao.delById(id);
    }

    /**
     * 兼容老的数据只发来acitemCode的情况，补充acitemCodes
     */
    private void solveOldDataForAux(GalBookPrintVO galBookPrintVO) {
        // Example: an aux entry with acitemCode "A" and no acitemCodes gets acitemCodes ["A"].
        // Entries that already have acitemCodes, or have no acitemCode, are left as they are.
        if (!CollectionUtils.isEmpty(galBookPrintVO.getBookPrintAuxList())) {
            galBookPrintVO.getBookPrintAuxList().forEach(aux -> {
                if (!StringUtils.isEmpty(aux.getAcitemCode()) && CollectionUtils.isEmpty(aux.getAcitemCodes())) {
                    aux.setAcitemCodes(Arrays.asList(aux.getAcitemCode()));
                }
            });
        }
    }
}
