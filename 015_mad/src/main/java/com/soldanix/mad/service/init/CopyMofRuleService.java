/*
 * Copies a fiscal year's reference data and rules from a source fiscal division into target
 * divisions, one element at a time, and reads the resulting copy records. copyRuleByAdm builds one
 * MadRecord per target division and element and inserts them all. It then hands each record to a
 * pool task, which deletes the target's existing data for that element, re-inserts it from the
 * source through the element's DAO, and stamps a finish time on success. getDataByElementCode maps
 * an element to its table through the enum and reads the rules for one division and year.
 */
package com.soldanix.mad.service.init;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.common.MadMofElementEnum;
import com.soldanix.mad.dao.InitRuleDao;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.MadAcarecoAcoDao;
import com.soldanix.mad.dao.MadAcarecoDao;
import com.soldanix.mad.dao.MadAceDao;
import com.soldanix.mad.dao.MadAcoAcitemDao;
import com.soldanix.mad.dao.MadAcoDao;
import com.soldanix.mad.dao.MadAcsDao;
import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.dao.MadCashFlowDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadCurrencyDao;
import com.soldanix.mad.dao.MadCurrentDao;
import com.soldanix.mad.dao.MadExpFuncDao;
import com.soldanix.mad.dao.MadExrateDao;
import com.soldanix.mad.dao.MadRecordDao;
import com.soldanix.mad.dao.MadVouTypeDao;
import com.soldanix.mad.dao.PaOptionDao;
import com.soldanix.mad.dao.PaOptionTmplDao;
import com.soldanix.mad.dao.PaValsetDao;
import com.soldanix.mad.entity.MadRecord;
import com.soldanix.mad.vo.InitRuleVO;
import com.soldanix.mad.vo.RuleDataVO;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CopyMofRuleService {

	private static final Logger log = LoggerFactory.getLogger(CopyMofRuleService.class);
	/**
	 * Most of the injected DAOs below are used only by the per-element switch inside
	 * copyRuleByAdm.
	 */
	@Autowired
	private MadCurrencyDao madCurrencyDao;
	@Autowired
	private MadAcsDao madAcsDao;
	@Autowired
	private MadAceDao madAceDao;
	@Autowired
    private MadExrateDao madExrateDao;
    @Autowired
    private MadCashFlowDao madCashFlowDao;
    @Autowired
    private MadVouTypeDao madVouTypeDao;
    @Autowired
    private MadAcarecoDao madAcarecoDao;
    @Autowired
    private MadAcarecoAcoDao madAcarecoAcoDao;
    @Autowired
    private MadAcoDao madAcoDao;
    @Autowired
    private MadAtomDao madAtomDao;
    @Autowired
    private MadExpFuncDao madExpFuncDao;
    @Autowired
    private MadCommonDao madCommonDao;
    @Autowired
    private MadAcItemDao madAcItemDao;
    @Autowired
    private MadAcoAcitemDao madAcoAcitemDao;
    @Autowired
    private MadCurrentDao madCurrentDao;
    @Autowired
    private PaOptionDao optionDao;
    @Autowired
    private InitRuleDao initRuleDao;
    @Autowired
    private MadRecordDao madRecordDao;
    @Autowired
    private InitGipService initGipService;
    @Autowired
    private PaValsetDao paValsetDao;
    @Autowired
    private PaOptionTmplDao optionTmplDao;

	/**
	 * The element code must be an exact MadMofElementEnum constant name, or valueOf throws
	 * IllegalArgumentException. The constant's tbCode() gives the table, which is queried with
	 * agyCode "*" together with the division and year.
	 */
	public List<RuleDataVO> getDataByElementCode(String mofDivCode,String elemrntCode,Integer fiscal){
		String code = MadMofElementEnum.valueOf(elemrntCode).tbCode();
        Map param = new HashMap<>();
        param.put("mofDivCode",mofDivCode);
        param.put("agyCode","*");
        param.put("fiscal",fiscal);
        param.put("table",code);
		return initRuleDao.selectByRuleType(param);
	}
	
    public void copyRuleByAdm(InitRuleVO initRuleVO){
        // A new pool is built on every call: 10 core threads, 20 max, and a queue of 500. Tasks
        // number target divisions times element codes. Once more than 520 are pending at the same
        // moment, further tasks run on the calling thread under CallerRunsPolicy, after all
        // records are already inserted.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, 20, 30, TimeUnit.MINUTES, new ArrayBlockingQueue<>(500), new ThreadPoolExecutor.CallerRunsPolicy());

        // mofDivCodes must be non-null, because it is streamed below without a check.
        List<String> admCodes = initRuleVO.getMofDivCodes();

        // A null or empty element list is replaced by a new ArrayList, so the default codes can be
        // added without touching a list the caller supplied. The new list is stored back on
        // initRuleVO.
        if(ObjectUtil.isEmpty(initRuleVO.getElementCodes())){
            initRuleVO.setElementCodes(new ArrayList<>());
        }
        List<String> elementCodes = initRuleVO.getElementCodes();
        // The default covers every enum constant through its cwCode(). Later lookups call valueOf
        // on each code, so each code must equal a constant name.
        if(ObjectUtil.isEmpty(elementCodes)){
            elementCodes.addAll(Arrays.stream(MadMofElementEnum.values()).map(MadMofElementEnum::cwCode).collect(Collectors.toList()));
        }
        // The millisecond timestamp of this call becomes the batch id shared by every record
        // created here.
        String batchId = String.valueOf(new Date().getTime());
        // Template for the fields common to all records, copied into each per-element record
        // below. Status 0 is set here, and nothing in this class changes it.
        MadRecord madRecord = new MadRecord();
        madRecord.setBatchId(batchId);
        madRecord.setOperatorCode(initRuleVO.getUserCode());
        madRecord.setOperatorName(initRuleVO.getUserName());
        madRecord.setSrcMofDivCode(initRuleVO.getSrcMofDivCode());
        madRecord.setStatus(0);
        List<MadRecord> list = new ArrayList<>();
        // One record per target division and element, skipping division 87. For targets A, 87 and
        // B with three elements, this makes six records and six copy tasks.
        admCodes.stream().forEach(mofDivCode->{
            //排除区划87
            if(!"87".equals(mofDivCode)){
                elementCodes.stream().forEach(elementCode->{
                    MadRecord record = new MadRecord();
                    BeanUtils.copyProperties(madRecord, record);
                    record.setTargetMofDivCode(mofDivCode);
                    record.setCreatedTime(DateUtil.nowTime());
                    record.setFiscal(initRuleVO.getFiscal());
                    record.setMadId(UUID.randomUUID().toString() );
                    record.setElementCode(elementCode);
                    record.setElementName(MadMofElementEnum.valueOf(elementCode).cwName());
                    // The delete runs for each record as it is built, before the single batch
                    // insert that follows.
                    initRuleDao.deleteRecord(record);
                    list.add(record);
                });
            }
        });
        // Every record is written in one batch before any copy task is submitted.
        initRuleDao.insertRecordBatch(list);
        try {
        list.stream().forEach(record->{
            // Each record becomes one task. The pool invokes this anonymous object's run()
            // directly; the object is never started as a thread of its own.
            threadPoolExecutor.execute(new Thread(){
                @Override
                public void run(){
                    // 同一要素的表同时只由一个区划删改, 各区划互不死锁
                    synchronized (MadMofElementEnum.valueOf(record.getElementCode())) {
                        copy();
                    }
                }

                private void copy(){
                    try {
                        // Keys read by the DAOs: srcMofDivCode is the source division, mofDivCode
                        // the target division, and fiscal the year. Cases below add table, sysId
                        // and acbCode.
                        HashMap map = new HashMap();
                        map.put("srcMofDivCode",record.getSrcMofDivCode());
                        map.put("mofDivCode",record.getTargetMofDivCode());
                        map.put("fiscal",record.getFiscal());
                        // BIZTYPE is cleared through InitGipService, which receives the target
                        // division as an argument while mofDivCode in the map is switched to the
                        // source. That same map, which has no table key, is what initGip receives
                        // later.
                        if(record.getElementCode().equals(MadMofElementEnum.BIZTYPE.cwCode())){
                            //按来源区划删除
                            map.put("mofDivCode", record.getSrcMofDivCode());
                            initGipService.deleteByAdmCode(record.getTargetMofDivCode(),map);
                        }else {
                            // Every other element deletes the target's rows through deleteRule
                            // using the element's table name. The table stays in the map for the
                            // insert that follows.
                            map.put("table",MadMofElementEnum.valueOf(record.getElementCode()).tbCode());
                            log.info("删除原有数据:" + map.toString());
                            initRuleDao.deleteRule(map);
                        }

                        // The insert is chosen by element. The cases that share
                        // madCommonDao.insertBatchByMof differ only in the table value carried in
                        // the map. An element with no insert case here still has its target data
                        // deleted and its finish time recorded.
                        switch (MadMofElementEnum.valueOf(record.getElementCode())){
                            case CURRENT :
                                madCurrentDao.insertBatchBMyof(map);
                                break;
                            case ACO_ACITEM :
                                madAcoAcitemDao.insertBatchByMof(map);
                                break;
                            case ACITEM :
                                madAcItemDao.insertBatchByMof(map);
                                break;
                            case ATOM :
                                madAtomDao.insertBatchByMof(map);
                                break;
                            case FUND_TYPE :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case GOV_GOVEXPECO :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case FUND_SOURCE :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case SET_MODE :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case PAY_TYPE :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case EXP_FUNC :
                                madExpFuncDao.insertBatchByMof(map);
                                break;
                            case EXPECO :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case ACE :
                                madAceDao.insertBatchByMof(map);
                                break;
                            case ACO :
                                madAcoDao.insertBatchByMof(map);
                                break;
                            case ACS :
                                madAcsDao.insertBatchByMof(map);
                                break;
                            case EXRATE :
                                madExrateDao.insertBatchByMof(map);
                                break;
                            case OPTION :
                                // The same map is inserted four times, with sysId switched to GAL,
                                // GCU, PA and SYS in turn and acbCode "*" for all. Each put
                                // overwrites the previous sysId.
                                map.put("sysId", "GAL");
                                map.put("acbCode", "*");
                                optionDao.insertBatchByMof(map);
                                map.put("sysId", "GCU");
                                optionDao.insertBatchByMof(map);
                                map.put("sysId", "PA");
                                optionDao.insertBatchByMof(map);
                                map.put("sysId", "SYS");
                                optionDao.insertBatchByMof(map);
                                break;
                            case OPTION_TMPL :
                                optionTmplDao.insertBatchByMof(map);
                                break;
                            case ACARECO :
                                madAcarecoDao.insertBatchByMof(map);
                                break;
                            case ACARECO_ACO :
                                madAcarecoAcoDao.insertBatchByMof(map);
                                break;
                            case VOU_TYPE :
                                madVouTypeDao.insertBatchByMof(map);
                                break;
                            case CASH_FLOW :
                                madCashFlowDao.insertBatchByMof(map);
                                break;
                            case CURRENCY :
                                madCurrencyDao.insertBatchByMof(map);
                                break;
                            case BUD_SOURCE :
                                madCommonDao.insertBatchByMof(map);
                                break;
                            case PACRULE:
                                initRuleDao.insertBeachPacRuleByAdm(map);
                                break;
                            case GLAPACRULECONDITION:
                                initRuleDao.insertBeachPacConditionByAdm(map);
                                break;
                            case GLAPACRULEMAPPING:
                                initRuleDao.insertBeachPacRuleMappingByAdm(map);
                                break;
                            case PACTYPE:
                                initRuleDao.insertBeachPacTypeByAdm(map);
                                break;
                            case PAIRACRULE:
                                initRuleDao.insertBeachPairAcRuleByAdm(map);
                                break;
                            case RECOMMENDINSPECTRULE:
                                initRuleDao.insertBeachRecommendInspectRuleByAdm(map);
                                break;
                            case GLARECOMMENDKEYWORDACO:
                                initRuleDao.insertBeachRecommendKeywordAcoByAdm(map);
                                break;
                            case GLARECOMMENDRULE:
                                initRuleDao.insertBeachRecommendRuleByAdm(map);
                                break;
                            case GLATRANSACACOMAPPING:
                                initRuleDao.insertBeachTransacAcoMappingByAdm(map);
                                break;
                            case BUSSTYPE:
                                initRuleDao.insertBeachBussTypeByAdm(map);
                                break;
                            case BIZTYPE:
                                // Runs with mofDivCode still set to the source division from the
                                // delete step, with the target division passed separately.
                                initGipService.initGip(map,record.getTargetMofDivCode());
                                break;
                            case PRO_TYPE:
                                initRuleDao.insertBeachProTypeByAdm(map);
                                break;
                            case EXT_DATA:
                                initRuleDao.insertBeachExtDataByAdm(map);
                                break;
                            case VALSET:
                                paValsetDao.insertBatchByMof(map);
                                break;
                            case PRT_PRINT:
                                initRuleDao.insertBeachPrintTmplByAdm(map);
                            default:break;
                        }
                        // Reached only when both the delete and the insert return normally. A
                        // failed task leaves its record without a finish time, because the catch
                        // below skips this update.
                        record.setFinishTime(DateUtil.nowTime());
                        initRuleDao.updateRecord(record);
                    }catch (Exception e){
                        // Catching here keeps the failure inside this one element's task. It shows
                        // only in the log and in the missing finish time.
                        log.error(e.getMessage(),e);
                    }
                }
            });
        });
        } finally {
            // 已提交的任务执行完后释放线程
            threadPoolExecutor.shutdown();
        }

    }
    /**
     * Copy records are read through selectByAdmCode, using the given record as the criteria.
     */
    public List<MadRecord> selectRecord(MadRecord madRecord){
		List<MadRecord> list = madRecordDao.selectByAdmCode(madRecord);
		return list;
	}
    /**
     * Copy records are read through selectByStatus, with no criteria from the caller.
     */
    public List<MadRecord> selectCopyStatus(){
        return initRuleDao.selectByStatus();
    }

    /**
     * Looks up a single copy record by source division and element code.
     */
    public MadRecord selectSrcRule(String srcMofDivCode,String elementCode){
        HashMap map = new HashMap<>();
        map.put("mofDivCode",srcMofDivCode);
        map.put("elementCode",elementCode);
        return initRuleDao.selectBySrcAdmCode(map);
    }
}
