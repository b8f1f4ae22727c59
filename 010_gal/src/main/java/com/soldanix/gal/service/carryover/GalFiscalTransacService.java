package com.soldanix.gal.service.carryover;

import com.soldanix.gal.api.audit.IGalAuditExportTaskService;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.carryover.IGalFiscalTransacService;
import com.soldanix.gal.api.initbal.IInitBalService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.gal.qo.carryover.GalFiscalTransQO;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.carryover.GalFiscalTransVO;
import com.soldanix.gal.vo.initbal.InitBalVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Singleton Spring bean that holds only injected services, so all per-call state travels in qo,
 * msg and the lists passed between the private methods.
 */
@Service
@Indexed
public class GalFiscalTransacService implements IGalFiscalTransacService {

	private static final Logger log = LoggerFactory.getLogger(GalFiscalTransacService.class);
	
	/**
	 * Returned when the carryover may still go ahead but the user must confirm first, for example
	 * when opening data already exists or unposted vouchers remain.
	 */
	private static final String VALIDATE_RESPONSE_NEXT_CODE = "409";
	/**
	 * Returned by any check whose failure stops the carryover outright; validateFiscalTransac
	 * returns the first such response unchanged.
	 */
	private static final String VALIDATE_RESPONSE_CODE = "406";
	/**
	 * Per-account result codes written to messCode; updateOrInsertTask stores them in the task
	 * remark, and getResultData keeps every row that has one.
	 */
	private static final String SUCCESS_TRANS_CODE = "1";
	private static final String PART_SUCCESS_TRANS_CODE = "2";
	private static final String FAIL_TRANS_CODE = "3";
	
	/**
	 * Passed as the report page size, so one call returns the whole balance list as long as it has
	 * at most this many rows.
	 */
	private static final Integer MAX_PAGE_SIZE = 20000;

	//科目处理原则：按科目编码首位区分
    private static final List<String> BAC_CODE_LIST = Arrays.asList("6","7","8");
    /**
     * Together with the list above: getTransTotaAmt adds an ordinary account to the FAC total when
     * its code starts with 1 to 5, and to the BAC total when it starts with 6 to 8; codes starting
     * with any other character reach neither total.
     */
    private static final List<String> FAC_CODE_LIST = Arrays.asList("1","2","3","4","5");
    
    /**账簿的 1.接口*/
	@Autowired
	private IMadAcbService acbService;
	
	/**多维*/
	@Autowired
	private IMadAcitemService madAcitemService;
	
	/**账簿的2.会计科目*/
	@Autowired
	private IMadAcoService acoService;

	/**平行账数据*/
	@Autowired
	private IGalReportDataProxy reportDataProxy;
	
	/**用于判断是否存在未记账凭证*/
	@Autowired
	private VoucherDao voucherDao;
	
	/**要素*/
	@Autowired
	private IMadAtomService madAtomService;
	
	/**期初*/
	@Autowired
	private IInitBalService initBalService;
	
	/**要素值*/
	@Autowired
	private IMadCommonService madCommonService;
	
	/**判断是否在余额表里存在期初数据*/
	@Autowired
	private IGalBalanceService galBalanceService;
	
	/**币种*/
	@Autowired
	private IMadCurrencyService madCurrencyService;
	
	/** 后台操作记录 */
	@Autowired
	private IGalAuditExportTaskService taskService;
	
	/**
	 * The checks run in a fixed order and the first 406 response is returned as soon as it
	 * appears. The order is: parameters, prior-year book, current-year accounts and dimensions,
	 * then confirmation state. The two 409 warnings are evaluated only after all of these pass.
	 */
	@Override
	public Response validateFiscalTransac( GalFiscalTransQO qo ) {
		
		Response responseParams = this.validateParams(qo);
		if(responseParams.getCode() != null && VALIDATE_RESPONSE_CODE.equals(responseParams.getCode())){
			return responseParams;
		}
		
		Response responseAcb = this.validateAcb(qo);
		if(responseAcb.getCode() != null && VALIDATE_RESPONSE_CODE.equals(responseAcb.getCode())){
			return responseAcb;
		}
		
		Response responseAco = this.validateAcoAndAcitem(qo);
		if(responseAco.getCode() != null && VALIDATE_RESPONSE_CODE.equals(responseAco.getCode())){
			return responseAco;
		}
		
		//1.判断当前账套下的期初余额是否确认为期初
		Response responseConfirm = this.validateIniBalIsConfirm(qo);
		// A confirmed opening balance stops here, before the warnings, so the user is never asked
		// to confirm a carryover that cannot run anyway.
		if(responseConfirm.getCode() != null && VALIDATE_RESPONSE_CODE.equals(responseConfirm.getCode())){
			return responseConfirm;
		}
		//2.判断是否存在未记账的记账凭证
		//3.当年是否存在期初数据
		Response responseIsExist = this.validateIniBalIsExist(qo);
		Response responseUnPostVou = this.validateUnPostVou(qo);
		// Case choice: if both checks return 409, one combined message is built; if only the
		// existing-data check does, its response is returned; otherwise the unposted-voucher
		// response is returned.
		if((responseUnPostVou.getCode() != null && VALIDATE_RESPONSE_NEXT_CODE.equals(responseUnPostVou.getCode()))
				|| (responseIsExist.getCode() != null && VALIDATE_RESPONSE_NEXT_CODE.equals(responseIsExist.getCode()))){
			if((responseIsExist.getCode() != null && responseUnPostVou.getCode() != null && VALIDATE_RESPONSE_NEXT_CODE.equals(responseIsExist.getCode()))
					&&(VALIDATE_RESPONSE_NEXT_CODE.equals(responseUnPostVou.getCode()))){
				String mess = "1、当年年度存在期初数据，从上年结转将删除现有相同科目的数据后重新转入；2、上年度存在未记账的凭证，"
						+ "结转时将不包含未记账的凭证数据；是否继续";
				return Response.fail().setCode(VALIDATE_RESPONSE_NEXT_CODE).setMsg(mess);
			}else if(responseIsExist.getCode() != null && VALIDATE_RESPONSE_NEXT_CODE.equals(responseIsExist.getCode())){
				return responseIsExist;
			}else{
				return responseUnPostVou;
			}
		}
		// Reached only when no check failed and neither warning applies.
		return Response.success();
	}

	/**
	 * Reads the prior year's data and returns one display row per account. It returns null when
	 * the balance report has no rows, and it leaves qo's fiscal year decremented when it returns.
	 */
	@Override
	public List<GalFiscalTransVO> getFiscalTransacData(GalFiscalTransQO qo) {
		
		Integer newFiscal = qo.getFiscal();//当前年  
		// The data comes from fiscal year N-1 when qo asks for year N; newFiscal is kept so the
		// carryover results can be looked up under year N at the end.
		Integer oldFiscal = qo.getFiscal() - 1;//上一年需要转入的科目
		
		// qo's fiscal year must be the prior year before the report parameters and condition are
		// built, because getQueryBalParams, ReportConditionUtil and getCurrencyList all read it
		// from qo.
		qo.setFiscal(qo.getFiscal()-1);
		//一、获取上一年度有明细的末级科目的余额
		//1.1 查询有多辅助核算要素的上一年科目
		List<Map> oldAcitem = this.getAcitemByAgy( qo.getAgyCode() , oldFiscal , qo.getMofDivCode() ,qo.getTenantId() );
		if(!CollectionUtils.isEmpty(oldAcitem)) {
			oldAcitem = oldAcitem.stream()
					.filter(map->map.get("atomCode") != null 
						&& MadUtils.filterPresetNonAcitemAtom( map.get("atomCode").toString())
					).collect(Collectors.toList());
		}
		
		//查询平行账
		String rptStyle = "SANLAN";
		Boolean isHaveQty = false;
		Boolean isHaveCurrency = false;
		List<String> oldAcitemCodes = qo.getAllOldAcitemCodes();
		String isUnshowEndbalzero = "0";
		// In original-data mode (changeOldAmt false), the report is told to leave out zero closing
		// balances, and the quantity and currency reports become eligible below.
		if(!qo.isChangeOldAmt()) {
			isUnshowEndbalzero = "1";
		}
		
		Map<String,Object> params = this.getQueryBalParams( isUnshowEndbalzero , oldAcitem , qo , rptStyle ,oldAcitemCodes );
		ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(qo, params);
		ReportData reportData = reportDataProxy.getReportData(condition);
		// With no report rows there is nothing to carry, so null is returned rather than an empty
		// list; toTransacData checks this with CollectionUtils.isEmpty.
		if(ObjectUtils.isEmpty(reportData.getTableData())) {
			return null;
		}
		// getReportData gives FAC/BAC summary rows an acoCode and removes rows that have none. It
		// swaps the table data for the filtered list, which is why reportList is read only after
		// this call.
		this.getReportData(qo, reportData);
		List<Map<String,Object>> reportList = (List<Map<String,Object>>)reportData.getTableData();
		
		// Each account code appears once, in the order of its first appearance in the report; this
		// order drives the output order of assembGalBalances.
		List<String> seqList = this.getReportDataSeq(reportList);//平行账科目序列
		
		List<MadAco> oldAcoList = this.getAcoList(qo, oldFiscal);
		// Collectors.toMap throws on a duplicate key, so madCode must be unique among the enabled
		// accounts that getAcoList returns.
		Map<String, MadAco> oldAcoMap = oldAcoList.stream().collect(Collectors.toMap(aco->{
			return aco.getMadCode();
		}, aco->aco));
		
		//判断循环中的科目是否是币种或数量科目
		isHaveCurrency = this.setIsCurrency( isHaveCurrency , oldAcoMap , seqList );
		isHaveQty = this.setIsQty( isHaveQty , oldAcoMap , seqList );
		
		Map<String,List<Map<String,Object>>> qtyDataList = null;
		// The quantity report is fetched only in original-data mode and only when some reported
		// account uses quantity. An empty map makes groupByTransacData keep the main-report rows
		// for every account.
		if( !qo.isChangeOldAmt() && isHaveQty ) {
			//查询科目的数量数据
			 qtyDataList = this.getQtyDataListMap( isUnshowEndbalzero , qo , oldAcitem , oldAcitemCodes);
		}else {
			qtyDataList = new HashMap<>();
		}
		//查询科目的币种数据
		Map<String,List<Map<String,Object>>> currencyDataList  = null;
		// Same rule as for quantity, using the foreign-currency report and the prior year's
		// currency list.
		if( !qo.isChangeOldAmt() && isHaveCurrency) {
			 currencyDataList = getCurrencyDataListMap( isUnshowEndbalzero , qo , oldAcitem ,oldAcitemCodes);
		}else {
			currencyDataList = new HashMap<>();
		}
		
		//2.对查询的平行账数据以科目进行分组
		Map<String,List<Map<String,Object>>> groupByAcoData = this.groupByTransacData(oldAcoMap, reportList , currencyDataList 
				,qtyDataList);
		
		//三、组装余额信息
		InitBalVO initBalVO = assembGalBalances( seqList , oldFiscal , qo , groupByAcoData , oldAcoMap ,qtyDataList ,currencyDataList
				, oldAcitem );
		// The InitBalVO here only carries the balance list for display; nothing is saved on this
		// path.
		List<GalBalanceVO> balances = initBalVO.getBal();
		
		//四、组装前台需要的数据
		List<GalFiscalTransVO> transList = this.toTransacGalFiscalTransVO( qo , balances , oldAcoMap , oldAcitem );
		//5.判断当前年是否有期初，包含结转信息
		this.assembCarryoverInfo(newFiscal, qo, transList);
		// transList has just been updated in place with the results and totals of the last
		// completed run of this agency's and book's task.
		return transList;
	}
	
	/**异步结转*/
	@Async
	public void toTransacData( GalFiscalTransQO qo ) {
		
		// msg is shared by task claiming, the carryover and the final task update. It starts as
		// failed, so an early rejection falls straight through to the task update step.
		CheckMsg msg = new CheckMsg();//定义 成功这，消息体，是否继续结转的标志
		msg.setSuccess(false);
		
		Integer newFiscal = qo.getFiscal();//当前年
		GalExportTask task;
		// Looking up and claiming the task must happen together. The lock on this bean stops two
		// requests in the same JVM from both finding no running task and both starting a
		// carryover.
		synchronized (this) {
		task = this.getGalExportTask( newFiscal, qo );//获取操作状态
		
		// When the task can be claimed, checkTask sets msg to success and puts the claimed or
		// newly inserted task into msg data. When another run started less than 20 minutes ago, it
		// returns failure with the info "结转中".
		checkTask( qo , msg , task );//判断任务
		}

		//开始查询返回排序的科目/部分省市科目前端需要使用实际金额
		if( msg.isSuccess() ) {
			try {
				// The task taken from msg may be a newly inserted row with a fresh id. Clearing
				// msg data frees it to hold the result list later.
				task = (GalExportTask)msg.getData();
				msg.setData(null);
				// This forces getFiscalTransacData into original-data mode: zero closing balances
				// are left out, the quantity and currency reports may be queried, and the standard
				// amounts are copied from the matching submitted rows.
				qo.setChangeOldAmt( Boolean.FALSE );//不是修改过的数据
				List<GalFiscalTransVO> firstQueryTransDatas = qo.getGalFiscalTransVOList();
				
				List<Map<String,String>> acoItemMap = new ArrayList<>();
				List<String> allOldAcitemCodes = new ArrayList<>() ;
				// Only submitted accounts that had prior-year dimensions contribute, both to the
				// dimension columns queried and to acoItemMap, which limits the report's account
				// item to those accounts.
				if( ! CollectionUtils.isEmpty(firstQueryTransDatas) ) {
					for( GalFiscalTransVO transVO : firstQueryTransDatas ) {
						List<String> oldAcitemCodes = transVO.getOldAcoAcitemCodes();
						if( !CollectionUtils.isEmpty(oldAcitemCodes) ) {
							allOldAcitemCodes.addAll( oldAcitemCodes );
							Map<String,String> acoMap = new HashMap<>();
							acoMap.put( "code" , transVO.getAcoCode() );
							acoMap.put( "name" , transVO.getAcoName() );
							acoItemMap.add(acoMap);
						}
					}
				}
				
				if( ! CollectionUtils.isEmpty(allOldAcitemCodes) ) {
					// Duplicates are removed so each dimension becomes one report column; for
					// example, accounts with [X, Y] and [X] give [X, Y].
					allOldAcitemCodes = allOldAcitemCodes.stream().distinct().collect(Collectors.toList()) ;
					qo.setAllOldAcitemCodes(allOldAcitemCodes);
				}
				
				qo.setAcoItemMap(acoItemMap);
				
				//调用自己的修改前的查询方法
				List<GalFiscalTransVO> secondQueryTransDatas = this.getFiscalTransacData(qo);
				
				Map<String,GalFiscalTransVO> acoTransMap = null;
				if( !CollectionUtils.isEmpty(secondQueryTransDatas) ) {
					// Keyed by account code, so the fresh detail can be attached to the submitted
					// row for the same account; a duplicate code would make toMap throw.
					acoTransMap = secondQueryTransDatas.stream().collect(Collectors.toMap(t->t.getAcoCode(), t->t) );
				}
				//更新辅助核算数据
				for( GalFiscalTransVO transVO : firstQueryTransDatas ) {
					List<String> codes = transVO.getOldAcoAcitemCodes();
					transVO.setFiscal(newFiscal);
					if( ! CollectionUtils.isEmpty(codes)  && acoTransMap != null ) {
						GalFiscalTransVO vo = acoTransMap.get(transVO.getAcoCode());
						if( vo != null ) {
							transVO.setAuxDetail( vo.getAuxDetail() );
						}
					}
				}
				
				//更新数据
				qo.setGalFiscalTransVOList(firstQueryTransDatas);
				
				//开始校验数据 
				List<GalBalanceVO> balances = this.checkAndSaveFiscalTransData(newFiscal, qo);
				
				//过虑余额表中数据为空的，不保存
				if( ! CollectionUtils.isEmpty(balances) ) {
					// A balance is kept when it has a debit or credit amount (a zero counts, since
					// only null is tested) or any dimension detail; balances with none of these
					// are not saved.
					Predicate<GalBalanceVO> predicate = b -> (b.getDrAmt() != null 
							|| b.getCrAmt() != null 
							|| (b.getDrAmt() != null && b.getDrAmt().compareTo( BigDecimal.ZERO ) != 0) 
							|| (b.getCrAmt() != null && b.getCrAmt().compareTo( BigDecimal.ZERO ) != 0) 
							|| ! CollectionUtils.isEmpty(b.getAuxDetail())
					);
					
					balances = balances.stream().filter(predicate ).collect( Collectors.toList() );
				}
				
				//组装结转余额表数据
				InitBalVO initBalVO = new InitBalVO();
				initBalVO.setFiscal( newFiscal );
				initBalVO.setAgyCode( qo.getAgyCode() );
				initBalVO.setMofDivCode(qo.getMofDivCode() );
				initBalVO.setTenantId(qo.getTenantId());
				initBalVO.setAgyName( qo.getAgyName() );
				initBalVO.setUserCode( qo.getUserCode() );
				initBalVO.setUserName( qo.getUserName() );
				initBalVO.setAcbCode( qo.getAcbCode() );
				initBalVO.setAcbName( qo.getAcbName() );
				initBalVO.setAcsCode( qo.getAcsCode() );
				initBalVO.setBal( balances );
				
				//保存到余额表中
				initBalService.save(initBalVO);
				
				msg.setSuccess(true);
				msg.setMsgInfo("结转已完成");
				
				//统计体制科目的合计金额，只保留已结转、汇总行及结转失败的科目
				List<GalFiscalTransVO> transDataList = this.getTransTotaAmt(qo.getGalFiscalTransVOList());
				if( !CollectionUtils.isEmpty(transDataList) && balances != null ) {
					//1.获取当前需要展示的科目
					List<String> showAcoCodes = balances.stream().map(b->b.getAcoCode()).collect(Collectors.toList());
					
					// Keeps accounts that were saved, summary rows (which have no account name)
					// and failed accounts. For example, a non-leaf account with no amounts has no
					// messCode and is not saved, so it is dropped.
					transDataList = transDataList.stream().filter(t->
								( showAcoCodes.contains(t.getAcoCode())
								|| ObjectUtils.isEmpty(t.getAcoName() )
							)
							|| (t.getMessCode() != null && FAIL_TRANS_CODE.equals(t.getMessCode()))
					).collect(Collectors.toList());
				}
				
				// The filtered list becomes the task result; updateOrInsertTask turns it into the
				// remark string.
				msg.setSuccess(true).setData(transDataList);
			} catch (Exception e) {
				// Any failure after the task was claimed ends here; the task is then marked with
				// status "2" and an empty remark.
				log.error(" ***** 结转科目期初余额失败",e);
				msg.setSuccess(false).setMsgInfo("结转失败");
			}
		}
		
        //更新任务状态
		boolean isCarryover = false;
		// "结转中" means another run still owns the task, so this call must not overwrite that run's
		// status or remark.
		if( msg.isSuccess() == false && "结转中".equals(msg.getMsgInfo()) ) {
			isCarryover = true;
		}
		if( isCarryover == false ) {
			this.updateOrInsertTask(msg, task);
		}
	}

	/**检验数据并结转*/
	private List<GalBalanceVO> checkAndSaveFiscalTransData(Integer newFiscal, GalFiscalTransQO qo) {
		
		//1.判断新年度是否启动科目存在多维辅助核算
		//1.1 辅助核算项编码与要素编码的对应关系
		Map<String, String> atomAcitemCodeMap = this.atomCodeAndAcitemTypeCodeMap( newFiscal , qo );
		//1.2 查询要素信息
		Map<String,MadAtom> atomMap = this.getAtomMap( newFiscal , qo );
		//2.查询科目，科目不存在，提示需要维护
		List<MadAco> newAcoList = this.getAcoList(qo, newFiscal );
		//按科目编码建立索引
		Map<String, MadAco> newAcoMap = newAcoList.stream().collect(Collectors.toMap(aco->{
			return aco.getMadCode();
		}, aco->aco));
		
		// Caches element values per dimension code for the whole run. isAcitemData fills it, so a
		// value table is read once and reused across accounts.
		Map<String,Map<String,MadCommon>> commMap = new HashMap<>();
		
		//循环判断是否多维修改过
		List<GalFiscalTransVO> transList = qo.getGalFiscalTransVOList();
		
		// Holds the balances to save. Each entry is the submitted row itself (a GalFiscalTransVO
		// is a GalBalanceVO), so later changes to a row also change what is saved.
		List<GalBalanceVO> balanceList = new ArrayList<>();//用于保存balances信息
		
		for( GalFiscalTransVO transVO : transList ) {
			//处理默认值
			transVO.setCrTransAmt( null );
			transVO.setDrTransAmt( null );
			String acoCode = transVO.getAcoCode();//科目编码
			// FAC and BAC summary rows are never carried themselves; getTransTotaAmt fills their
			// totals after saving.
			if( acoCode == null || acoCode.startsWith( VoucherEnum.AcaCode.BAC.getName() ) || acoCode.startsWith( VoucherEnum.AcaCode.FAC.getName() )) {
				continue;//体制科目不需要转入
			}
			
			//1.判断是否是新增科目，如果不存，需要提示维护新科目
			MadAco newMadAco = newAcoMap.get(acoCode);
			// An account missing from the new year's enabled accounts fails with a message asking
			// for it to be added; its amounts are not saved.
			if(ObjectUtils.isEmpty( newMadAco )) {//如果科目不存在，提示需要补充
				if( acoCode != null && (! acoCode.startsWith(VoucherEnum.AcaCode.FAC.getName()))
						&& (! acoCode.startsWith(VoucherEnum.AcaCode.BAC.getName())) ) {
					transVO.setMessCode(FAIL_TRANS_CODE);
					transVO.setMess("当年前年度无此科目，无法结转，请补充");
				}
				continue;//继续下一条
			}
			Integer isLeaf = newMadAco.getIsLeaf();
			// A target account that is not a leaf cannot hold balances. The row fails if it has a
			// standard amount or any nonzero detail amount; otherwise it is skipped with no
			// message and is not saved.
			if( isLeaf == null || isLeaf != 1 ) {
				BigDecimal drStadAmt = transVO.getDrStadAmt();//当前年度科目不是末级科目明细
				BigDecimal crStadAmt = transVO.getCrStadAmt();
				if( crStadAmt != null || drStadAmt != null ) {
					transVO.setMessCode(FAIL_TRANS_CODE);
					transVO.setMess("当前年度科目不是末级");
				} else {
					List<GalBalanceVO> bals = transVO.getAuxDetail();
					if( !  CollectionUtils.isEmpty(bals) ) {
						for( GalBalanceVO bal : bals ) {
							if( bal.getDrAmt() != null 
									&& bal.getDrAmt().compareTo( BigDecimal.ZERO ) != 0) {
								transVO.setMessCode(FAIL_TRANS_CODE);
								transVO.setMess("当前年度科目不是末级");
							} 
							if( bal.getCrAmt() != null 
									&& bal.getCrAmt().compareTo( BigDecimal.ZERO ) != 0) {
								transVO.setMessCode(FAIL_TRANS_CODE);
								transVO.setMess("当前年度科目不是末级");
							}
						}
					}
				}
				continue;//继续执行下一条循环
			}
			
			//末级科目：有辅助核算明细的校验明细后结转
			List<GalBalanceVO> auxDetails = transVO.getAuxDetail();
			// Leaf accounts with detail go through dimension validation. transVO is passed both as
			// the display row and as the balance to fill.
			if( ! CollectionUtils.isEmpty(auxDetails) ) {
				this.validateBalanceAuxDetails(transVO, balanceList, newMadAco, transVO, auxDetails, atomMap
						, atomAcitemCodeMap, commMap, newFiscal);
				continue;
			}
			//没有明细的直接结转
			transVO.setDrTransAmt( transVO.getDrAmt() );
			transVO.setCrTransAmt( transVO.getCrAmt() );
			balanceList.add(transVO);
			transVO.setMessCode(SUCCESS_TRANS_CODE);
			transVO.setMess("结转成功");
		}
		
		
		return balanceList;
	}
	/**统计体制科目的结转合计金额*/
	private List<GalFiscalTransVO> getTransTotaAmt( List<GalFiscalTransVO> transVOList ) {
		// Running totals for the two summary rows. A summary row receives the totals reached at
		// the point where it appears in the list, so only accounts listed before it count toward
		// it.
		BigDecimal facCrAmt = new BigDecimal(BigInteger.ZERO);
		BigDecimal facDrAmt = new BigDecimal(BigInteger.ZERO);
		BigDecimal bacCrAmt = new BigDecimal(BigInteger.ZERO);
		BigDecimal bacDrAmt = new BigDecimal(BigInteger.ZERO);
		if( ! CollectionUtils.isEmpty(transVOList) ) {
			for( GalFiscalTransVO transVO : transVOList ) {
				BigDecimal tranCrAmt = transVO.getCrTransAmt();
				BigDecimal tranDrAmt = transVO.getDrTransAmt();
				String acoCode = transVO.getAcoCode();
				if( acoCode == null ) {
					continue;
				}
				// Example: 1001 with credit 100, then 1002 with credit 50, then the FAC row gives
				// the FAC row credit 150 and debit 0. A 6xxx account before the BAC row adds to
				// the BAC total instead.
				if( ! acoCode.startsWith( VoucherEnum.AcaCode.BAC.getName() )
						&& ! acoCode.startsWith( VoucherEnum.AcaCode.FAC.getName() ) ) {
					//按科目编码首位累计到对应的体制科目
					String beginAcoStr = acoCode.substring(0, 1);
					if( FAC_CODE_LIST.contains(beginAcoStr) ) {
						if( tranCrAmt != null ) {
							facCrAmt = facCrAmt.add(tranCrAmt);
						}
						if( tranDrAmt != null ) {
							facDrAmt = facDrAmt.add(tranDrAmt);
						}
					}
					if( BAC_CODE_LIST.contains(beginAcoStr) ) {
						if( tranCrAmt != null ) {
							bacCrAmt = bacCrAmt.add(tranCrAmt);
						}
						if( tranDrAmt != null ) {
							bacDrAmt = bacDrAmt.add(tranDrAmt);
						}
					}
					continue;
				}
				// Totals are never reset, so each summary row takes everything accumulated so far
				// in its group.
				if( acoCode.startsWith( VoucherEnum.AcaCode.FAC.getName() ) ) {
					transVO.setCrTransAmt( facCrAmt );
					transVO.setDrTransAmt( facDrAmt );
				}
				if( acoCode.startsWith( VoucherEnum.AcaCode.BAC.getName() ) ) {
					transVO.setCrTransAmt( bacCrAmt );
					transVO.setDrTransAmt( bacDrAmt );
				}
			}
		}
		return transVOList;
	}
	/**校验辅助核算明细，组装需要结转的余额*/
	private void validateBalanceAuxDetails( GalFiscalTransVO transVO , List<GalBalanceVO> balanceList , MadAco newMadAco 
			, GalBalanceVO balanceVO , List<GalBalanceVO> auxDetails , Map<String,MadAtom> atomMap 
			, Map<String,String> atomAcitemCodeMap , Map<String,Map<String,MadCommon>> commMap , Integer newFiscal ) {
		
		// Set once any detail row has a nonzero amount; when it stays false, the account is
		// carried as if it had no dimensions.
		boolean isNotZeroAuxDetai = false;//是否存在不等于0的辅助核算
		
		/*
		 * 1.判断是否启用了辅助核算 1、末级有辅助核算，2、末级有外币核算，3、末级有数量核算
		 *   1.1 如果启用了则判断是否存在明细，没有明细则结转0金额
		 *   1.2 有明细则判断要素的值是否存在，存在 明细结转
		 *       不存在 不结转 报错
		 * 2.没有启用辅助核算的
		 *   2.1.直接将数据结转 表示成功
		 */
		List<MadAcoAcitemVO> newAcoAcitems = newMadAco.getAcoAcitems();
		
		// If the new-year account has no dimensions and uses neither quantity nor foreign
		// currency, the whole standard amount is carried as one balance with no detail.
		if( CollectionUtils.isEmpty(newAcoAcitems) && ( newMadAco.getIsQty() == null || newMadAco.getIsQty() != 1 )
				&& (newMadAco.getIsFcurr() == null || newMadAco.getIsFcurr() != 1) ) {//科目未启用多维辅助核算
			this.setBalWithOutAcoAcitem(transVO, balanceVO, balanceList);
		}else { //科目启用多维辅助核算 如果科目启用了辅助核算项，查询辅助核算项的值，判断是否真实存在
			// Sums only the detail rows whose dimension values all pass validation; these become
			// the account's carried totals.
			BigDecimal drTransAmt = BigDecimal.ZERO;
			BigDecimal crTransAmt = BigDecimal.ZERO;
			
			List<GalBalanceVO> newAuxDetails = new ArrayList<>();
			
			String mess = "";
			String moreAcitem = "" ;
			// The prior-year dimension codes of this account, recorded on the row by
			// getAcoAcitemNamesByAco when the preview was built.
			List<String> oldAcoAcitemCodes = transVO.getOldAcoAcitemCodes();
			
			for( GalBalanceVO balance : auxDetails ) {
				BigDecimal detailDrAmt = balance.getDrAmt();
				BigDecimal detailCrAmt = balance.getCrAmt();
				// Rows with zero debit and zero credit are neither carried nor reported. They
				// still make newAuxDetails shorter than auxDetails, which changes the status
				// chosen below.
				if( detailDrAmt.compareTo(BigDecimal.ZERO) == 0 
						&& detailCrAmt.compareTo(BigDecimal.ZERO) == 0 ) {
					continue;
				}
				isNotZeroAuxDetai = true;

				//将bal转换为map对象
				Map<String,Object> balanceMap = balance.map();
				String rowMess = "";
				//1.判断多维要素是否存在
				if( ! CollectionUtils.isEmpty( newAcoAcitems ) ) {
					for( MadAcoAcitemVO acoAcitem : newAcoAcitems ) {
						String acitemTypeCode = acoAcitem.getAcitemTypeCode();
						// A new-year dimension the account did not have in the prior year cannot
						// be checked against this row's values. Its element name is collected once
						// into moreAcitem and the check moves on.
						if( oldAcoAcitemCodes == null 
								|| ! oldAcoAcitemCodes.contains(acitemTypeCode) ) {
							if( ObjectUtils.isEmpty(moreAcitem) ) {
								moreAcitem = acoAcitem.getAtomName();
							}else if (! moreAcitem.contains( acoAcitem.getAtomName() )  ) {
								moreAcitem += "、" + acoAcitem.getAtomName();
							}
							continue;
						}
						// Detail values are read under the field name built from the lower-cased
						// dimension code plus "Code"; for example, code "ABC" is read as
						// "abcCode".
						String acitemCode = acitemTypeCode.toLowerCase()+"Code";//实际字段
						if( ! ObjectUtils.isEmpty(balanceMap.get(acitemCode) ) ) {
							String acitemCodeValue = balanceMap.get(acitemCode).toString();
							
							// isAcitemData returns null for a valid value. A message is prepended
							// both to this row's message and to the account-level message.
							String commonValCheckMess = isAcitemData( commMap , acitemTypeCode , acitemCodeValue , atomMap 
									, atomAcitemCodeMap , transVO ,newFiscal);
							if( ! ObjectUtils.isEmpty(commonValCheckMess) ) {
								rowMess = commonValCheckMess + rowMess ;
								mess = commonValCheckMess + mess ;//用于保存大分类数据
							}
						}
					}
				}
				
				// A detail row is accepted only when none of its dimension values produced a
				// message.
				if( ObjectUtils.isEmpty( rowMess ) ) {//如果不报错，则统计数据
					if( balance.getDrAmt() != null ) {
						drTransAmt = drTransAmt.add(balance.getDrAmt());
					}
					if( balance.getCrAmt() != null ) {
						crTransAmt = crTransAmt.add(balance.getCrAmt());
					}
					newAuxDetails.add(balance);
				}
			}
			if( isNotZeroAuxDetai ) {//存在不等于0的辅助核算
			    
				String littleAcitem = "";
				if( oldAcoAcitemCodes != null  ) {
					Map<String,String> oldAcoAcitemMap = transVO.getOldAcoAcitemMap();
					
					// Prior-year dimensions that the new-year account no longer has are listed by
					// their stored element names in littleAcitem.
					final List<String> newAcitemTypeCodes = newAcoAcitems
							.stream().map(acitem->acitem.getAcitemTypeCode())
							.collect(Collectors.toList());
				    for( String oldAcitemTypeCode : oldAcoAcitemCodes ) {
				    	if( ! newAcitemTypeCodes.contains(oldAcitemTypeCode) ) {
							String oldAtomName = oldAcoAcitemMap.get(oldAcitemTypeCode);
							
							if( ObjectUtils.isEmpty(littleAcitem) ) {
								littleAcitem = oldAtomName;
							}else if (! littleAcitem.contains( oldAtomName )){
								littleAcitem += "、" + oldAtomName;
							}
						}
				    }
				}
				if( ! ObjectUtils.isEmpty(moreAcitem) ) {
					moreAcitem = "当前年度辅助核算与上年不一致,多了" + moreAcitem + "。";
				}
				if( ! ObjectUtils.isEmpty( littleAcitem ) ) {
					littleAcitem = "当前年度辅助核算与上年不一致,少了" + littleAcitem + "，请补充。";
				}
				// Worked example: 3 detail rows, 1 all-zero and 2 valid, give sizes 2 and 3 with
				// an empty mess, so the final branch marks success. If all 3 are valid, the row
				// gets success plus any notes about extra or missing dimensions. If every nonzero
				// row fails, the row is marked as failed.
				if( newAuxDetails.size() == auxDetails.size() ) {
					transVO.setMessCode(SUCCESS_TRANS_CODE);
					if( ObjectUtils.isEmpty(moreAcitem) && ObjectUtils.isEmpty( littleAcitem ) ) {
						transVO.setMess("结转成功。");
					}else {
						transVO.setMess("结转完成，" + moreAcitem + littleAcitem);
					}
				} else if ( newAuxDetails.size() == 0 ) {
					transVO.setMessCode(FAIL_TRANS_CODE);
					transVO.setMess(mess);
				} else if (! ObjectUtils.isEmpty(mess) ) {
					transVO.setMessCode(PART_SUCCESS_TRANS_CODE);
					transVO.setMess(mess);
				} else {
					transVO.setMessCode(SUCCESS_TRANS_CODE);
					transVO.setMess("结转成功。");
				}
				
				//保存数据
				balanceVO.setAuxDetail( newAuxDetails );
				balanceVO.setCrAmt( crTransAmt );
				balanceVO.setDrAmt( drTransAmt );
				
				//添加
				balanceList.add(balanceVO);
				
				//添加前台数据
				if( drTransAmt.compareTo( BigDecimal.ZERO ) != 0) {
					transVO.setDrTransAmt( drTransAmt );
				}
				if( crTransAmt.compareTo( BigDecimal.ZERO ) != 0) {
					transVO.setCrTransAmt( crTransAmt );
				}
			}else {
				// All detail rows were zero, so the standard amounts are carried without detail,
				// just as for an account without dimensions.
				this.setBalWithOutAcoAcitem(transVO, balanceVO, balanceList);
			}
		}
	}
	/**如果科目不存在多维辅助核算，则保存数据*/
	private void setBalWithOutAcoAcitem( GalFiscalTransVO transVO , GalBalanceVO balanceVO , List<GalBalanceVO> balanceList ) {
		// The carried amounts are the standard amounts, which may be the user's edited values, and
		// not the report's closing amounts.
		balanceVO.setAuxDetail( new ArrayList<>()  );//设置的是空的多维辅助核算
		balanceVO.setCrAmt( transVO.getCrStadAmt() );
		balanceVO.setDrAmt( transVO.getDrStadAmt() );
		
		balanceList.add(balanceVO);
		//添加前台数据
		transVO.setDrTransAmt( transVO.getDrStadAmt() );
		transVO.setCrTransAmt( transVO.getCrStadAmt() );
		transVO.setMessCode(SUCCESS_TRANS_CODE);
		// A non-empty acitemNames means the prior-year account had dimensions, currency or
		// quantity, so the message asks for them to be set up in the new year.
		if( ObjectUtils.isEmpty( transVO.getAcitemNames() ) ) {
			transVO.setMess("结转成功。");
		} else {
			transVO.setMess("当前年该科目没有启动辅助核算项，请补充辅助核算项。");
		}
	}
	/*
	 * *判断值是否有在对应的表中存在 
			 1.在要素表中是否启用了改要素，并根据要素编码获取要素信息
			 2.该要素表是科目辅助核算明细表MAD_EXT_DATA 则使用要素编码作为condition匹配atomCode查询要素值列表，存入map<code,name>中
			 3.不是明细表的，则看table中是不是存在表数据 特殊处理“员工”
			 4.进行判断该值是否在要素值池中
			 4.1.判断值是否存在
			 4.2.判断值是否是末级核算
	 */
	
	private String isAcitemData( Map<String,Map<String,MadCommon>> commMap , String acitemTypeCode , String acitemCodeValue 
			, Map<String,MadAtom> atomMap 
			, Map<String,String> atomAcitemCodeMap , GalFiscalTransVO transVO ,Integer newFiscal ) {
		
		// Values already loaded for this dimension during the run; null when not yet loaded.
		Map<String,MadCommon> commVals = commMap.get(acitemTypeCode);
		
		String atomCode = atomAcitemCodeMap.get(acitemTypeCode);
		String mess = null;
		// A dimension code with no mapped element in the new year cannot be validated, so the row
		// fails with the message set at the end.
		if( ! ObjectUtils.isEmpty(atomCode ) ) {
			MadAtom atom = atomMap.get(atomCode);
			if( ObjectUtils.isEmpty( atom ) ) {
				mess = acitemCodeValue+"没启动要素对应的多维辅助核算。";
			}else {
				
				// On a cache hit the value is checked directly, without querying.
				if( ! CollectionUtils.isEmpty(commVals) ) {//判断commVals是否为空 需要进行处理
					MadCommon common = commVals.get(acitemCodeValue);
					mess = checkCommonVal( atom , common , acitemCodeValue );
				}else {//通过表进行读取要素值
					// Otherwise the element's value table is read for the new year and this row's
					// agency, region and tenant, and the result is cached under the dimension
					// code.
					String table = atom.getAtomTable();
					if( ! ObjectUtils.isEmpty(table) ) {
						MadCommon queryMadCommon = new MadCommon();
						queryMadCommon.setFiscal( newFiscal );
						queryMadCommon.setAgyCode( transVO.getAgyCode() );
						queryMadCommon.setMofDivCode( transVO.getMofDivCode() );
						queryMadCommon.setTenantId( transVO.getTenantId() );
						queryMadCommon.setTable( table );
						// The shared extension table holds values for many elements, so the query
						// is also filtered by element code.
						if( "MAD_EXT_DATA".equals(table) ) {//固定的明细编码
							queryMadCommon.setAtomCode( atomCode );//将要进行查询的要素编码存入
						}
						List<MadCommon>  commons = madCommonService.select(queryMadCommon);
						Map<String,MadCommon> commonValsMap;
						if( ! CollectionUtils.isEmpty(commons) ) {
							// Values are keyed by madCode; a duplicate code in the table would
							// make toMap throw.
							commonValsMap = commons.stream().collect(Collectors.toMap(common->common.getMadCode(), common->common));
							commMap.put( acitemTypeCode , commonValsMap );
						} else {
							commonValsMap = new HashMap<>();
							commMap.put( acitemTypeCode , commonValsMap );
						}
						mess = checkCommonVal( atom , commonValsMap.get(acitemCodeValue) , acitemCodeValue );
					} else {
						mess = acitemCodeValue+"在要素里没有对应的表。";
					}
				}
			}
		}else {
			mess = acitemCodeValue+"没启动对应的要素。";
		}
		return mess;
	}
	/**
	 * Returns null when the value exists and is a leaf, or exists and the element is EMPLOYEE,
	 * whose values skip the leaf test. Otherwise it returns a message naming the element and the
	 * value.
	 */
	public String checkCommonVal( MadAtom atom , MadCommon common , String acitemCodeValue ) {
		String mess = null;
		if(! ObjectUtils.isEmpty(common) ) {
			Integer isLeaf = common.getIsLeaf();
			if( ! "EMPLOYEE".equals( atom.getAtomCode()) ) {//员工不判断是否末级
				if( isLeaf == null || isLeaf != 1 ) {
					mess = atom.getAtomName()+"辅助核算"+acitemCodeValue+"不是末级。";
				}
			}
		}else{
			mess = atom.getAtomName()+"辅助核算，缺少："+acitemCodeValue+"。";
		}
		return mess;
	}
	/**获取辅助核算项编码与要素编码的对应关系*/
	private Map<String,String> atomCodeAndAcitemTypeCodeMap( Integer newFiscal,  GalFiscalTransQO qo ) {
		
		// Uses the new year's account-related dimensions, dropping entries that lack an element or
		// dimension code or that MadUtils.filterPresetNonAcitemAtom rejects.
		List<Map> newAcitem = this.getAcitemByAgy(qo.getAgyCode(), newFiscal , qo.getMofDivCode() ,qo.getTenantId() );
		if(!CollectionUtils.isEmpty( newAcitem )) {
			newAcitem = newAcitem.stream()
					.filter(map-> map.get("atomCode") != null && map.get("acitemCode") != null && MadUtils.filterPresetNonAcitemAtom( map.get("atomCode").toString() ))
						.collect( Collectors.toList() );
			// Each dimension code must appear only once, otherwise toMap throws.
			return newAcitem.stream().collect( 
					Collectors.toMap( map->map.get("acitemCode").toString() ,map->map.get("atomCode").toString() ) );
		}
		return new HashMap<>();
	}
	/**查询单位新年度的要素*/
	private Map<String,MadAtom> getAtomMap( Integer newFiscal , GalFiscalTransQO qo ){
		// Elements of the new year for this agency, region and tenant, keyed by element code for
		// isAcitemData.
		MadAtom newAtom = new MadAtom();
		newAtom.setFiscal(newFiscal);
		newAtom.setAgyCode(qo.getAgyCode());
		newAtom.setMofDivCode(qo.getMofDivCode());
		newAtom.setTenantId(qo.getTenantId());
		
		List<MadAtom> atoms = this.madAtomService.selectByAgy(newAtom);
		if( ! CollectionUtils.isEmpty( atoms ) ) {
			return atoms.stream().collect( Collectors.toMap(atom->atom.getAtomCode(),atom->atom) );
		}
		return new HashMap<>();
	}
	private void getReportData(GalFiscalTransQO qo, ReportData reportData) {
		// Summary rows are recognised by an account name that starts with the FAC or BAC enum
		// name; copying that name into acoCode lets them pass the filter below, and later steps
		// spot them by this code prefix.
		if(! ObjectUtils.isEmpty(reportData.getTableData()) ) {
			List<Map<String,Object>>  dataList = (List<Map<String,Object>>)reportData.getTableData();
			dataList.stream().forEach(map->{
				//将code值取出来
				if( map.get("acoName") != null ) {
					if( map.get("acoName").toString().startsWith(VoucherEnum.AcaCode.FAC.getName()) 
							|| map.get("acoName").toString().startsWith( VoucherEnum.AcaCode.BAC.getName()) ) {
						map.put("acoCode",map.get("acoName"));//将科目编码设置为科目名称
					}
				}
			});
			// Rows without an account code, such as subtotal lines, are dropped, because grouping
			// and ordering need a code.
			Predicate<Map<String,Object>> predicate = map -> (! ObjectUtils.isEmpty(map.get("acoCode") ) );
			dataList = dataList.stream().filter(predicate)
					.collect(Collectors.toList());
			// The table data is replaced with the filtered list, so callers must read it again
			// after this call.
			reportData.setTableData(dataList);
		}
	}
	/**用于将acoCode的序列与平行账的数据分组*/
	private Map<String,List<Map<String,Object>>> groupByTransacData( Map<String, MadAco> oldAcoMap , List<Map<String,Object>> needTransacData 
			, Map<String,List<Map<String,Object>>> currencyDataList
			, Map<String,List<Map<String,Object>>> qtyDataList
			) {
		
		// Groups report rows by account code. For accounts that use currency or quantity, the rows
		// from the specialised report stand in for the main-report rows.
		Map<String,List<Map<String,Object>>> groupData = new HashMap<>();
		
		// These lists grow as rows are read. They tell whether the current row's account uses
		// currency or quantity, according to the prior-year account.
		List<String> fcurrAcoCodes = new ArrayList<>();//保存是币种核算的科目编码
		List<String> qtyAcoCodes = new ArrayList<>();
		
		for( Map<String,Object> dataMap : needTransacData ) {
			//科目编码
			String acoCode = (String)dataMap.get("acoCode");
			
			if( !ObjectUtils.isEmpty( acoCode ) ) {
				MadAco aco = oldAcoMap.get( acoCode );
				if( aco != null ) {
					if( aco.getIsFcurr() != null && aco.getIsFcurr() == 1 ) {
						fcurrAcoCodes.add( acoCode );
					}
					if( aco.getIsQty() != null && aco.getIsQty() == 1 ) {
						qtyAcoCodes.add( acoCode );
					}
				}
			}
			
			// Read before branching. For currency and quantity accounts it only tells whether the
			// specialised rows were already stored by an earlier row of the same account.
			List<Map<String,Object>> acoDataList = groupData.get(acoCode);
			
			// Currency takes priority over quantity. If the account has no rows in the specialised
			// report, it gets no group at all, and assembGalBalances then skips it.
			if( !CollectionUtils.isEmpty( currencyDataList ) && fcurrAcoCodes.contains( acoCode )  ) {
				List<Map<String,Object>> fcurrDatas = currencyDataList.get(acoCode);
				if( CollectionUtils.isEmpty(acoDataList) ) {
					if( ! CollectionUtils.isEmpty(fcurrDatas) ) {
						groupData.put(acoCode,fcurrDatas);
					}
				}
				continue ;
			}else if( !CollectionUtils.isEmpty( qtyDataList ) && qtyAcoCodes.contains( acoCode ) ) {
				List<Map<String,Object>> qtyDatas = qtyDataList.get(acoCode);
				if( CollectionUtils.isEmpty(acoDataList) ) {
					if( ! CollectionUtils.isEmpty(qtyDatas) ) {
						groupData.put(acoCode,qtyDatas);
					}
				}
				continue;
			}
			// Other accounts collect every main-report row in report order. Example: two rows for
			// account A give group A two rows, so A is later treated as having detail.
			if( acoDataList == null) {
				acoDataList = new ArrayList<Map<String,Object>>();
			}
			acoDataList.add(dataMap);
			groupData.put(acoCode,acoDataList);
		}
		return groupData;
	}
	/**组装InitBalVO*/
	private InitBalVO assembGalBalances( List<String> seqList ,Integer newFiscal
			, GalFiscalTransQO qo 
			,  Map<String,List<Map<String,Object>>> groupByAcoData , Map<String, MadAco> oldAcoMap 
			,  Map<String,List<Map<String,Object>>> qtyDataList ,Map<String,List<Map<String,Object>>> currencyDataList
			,  List<Map> oldAcitem ) {
		
		List<GalBalanceVO> balances = new ArrayList<>();
		InitBalVO initBalVO = new InitBalVO();
		//赋值pub公共的值
		initBalVO.setFiscal( newFiscal );
		initBalVO.setAgyCode( qo.getAgyCode() );
		initBalVO.setMofDivCode( qo.getMofDivCode() );
		initBalVO.setTenantId(qo.getTenantId());
		initBalVO.setAgyName( qo.getAgyName() );
		initBalVO.setUserCode( qo.getUserCode() );
		initBalVO.setUserName( qo.getUserName() );
		initBalVO.setAcbCode( qo.getAcbCode() );
		initBalVO.setAcbName( qo.getAcbName() );
		initBalVO.setAcsCode( qo.getAcsCode() );
		
		// Walks accounts in report order, so balances come out in the same order as the report.
		for(  String acoCode : seqList ) {
			//获取该科目所对应的全部（不管有无明细）
			List<Map<String, Object>> values = groupByAcoData.get(acoCode);
			if( ! CollectionUtils.isEmpty( values ) ) {
				//获取科目信息
				MadAco aco = oldAcoMap.get( acoCode );
				if( ! ObjectUtils.isEmpty(aco) ) {
					//获取科目的多维辅助核算项
					List<MadAcoAcitemVO> acoOldAcitem = aco.getAcoAcitems();
					Integer isQty = aco.getIsQty();
					Integer isFcurr = aco.getIsFcurr();
					
					GalBalanceVO galBalanceVO = new GalBalanceVO();
					galBalanceVO.setFiscal( newFiscal );
					galBalanceVO.setAgyCode( qo.getAgyCode() );
					galBalanceVO.setMofDivCode( qo.getMofDivCode() );
					galBalanceVO.setTenantId(qo.getTenantId());
					galBalanceVO.setAgyName( qo.getAgyName() );
					galBalanceVO.setAcbCode( qo.getAcbCode() );
					galBalanceVO.setAcbName( qo.getAcbName() );
					
					galBalanceVO.setAceCode( aco.getAceCode() );//存准则
					galBalanceVO.setAcoCode( acoCode );
					galBalanceVO.setAcoName( aco.getMadName() );
					
					// The account category is taken from the first row, assuming all rows of one
					// account share it.
					Map<String, Object> firstValMap = values.get(0);
					String acaCode = (String)firstValMap.get("acaCode");
					galBalanceVO.setAcaCode( acaCode );//转入目录
					
					//借方金额总额
					BigDecimal drAmt = BigDecimal.ZERO;
					//贷方金额总额
					BigDecimal crAmt = BigDecimal.ZERO;
					
					List<GalBalanceVO> auxDetail = new ArrayList<>();
					
					// With more than one row, every row becomes a detail and the account totals
					// are their sums; for example, credits 30 and 20 give crAmt 50 and two
					// details.
					if( values != null && values.size() > 1 ) {//有明细账
						
						for( Map<String,Object> valMap : values ) {
							GalBalanceVO detailGalBal = new GalBalanceVO();//组装每一个明细
							// Each detail starts from the account-level fields and is then filled
							// from the report row.
							detailGalBal.clone( galBalanceVO.map() );
							detailGalBal.clone( valMap );
							
							BigDecimal detailCrAmt = BigDecimal.ZERO;//计算借贷
							BigDecimal detailDrAmt = BigDecimal.ZERO;
							if( ! ObjectUtils.isEmpty(valMap.get("endCrAmt")) ) {
								detailCrAmt = new BigDecimal(valMap.get("endCrAmt").toString());
								crAmt = crAmt.add( detailCrAmt );//统计科目贷方金额
							}
							if( ! ObjectUtils.isEmpty(valMap.get("endDrAmt")) ) {
								detailDrAmt = new BigDecimal(valMap.get("endDrAmt").toString());
								drAmt = drAmt.add( detailDrAmt );//统计科目借方金额
							}
							detailGalBal.setDrAmt( detailDrAmt );
							detailGalBal.setCrAmt( detailCrAmt );
							
							//1.添加数量、外币数据
							this.setCurrencyAndQtyVal(valMap, detailGalBal);
							auxDetail.add( detailGalBal );
						}
					}else {//没有明细账的时候
						Map<String, Object> valMap = values.get(0);
						GalBalanceVO detailGalBal = new GalBalanceVO();//组装每一个明细
						detailGalBal.clone( galBalanceVO.map() );
						detailGalBal.clone( valMap );
						
						if( ! ObjectUtils.isEmpty(valMap.get("endDrAmt")) ) {
							drAmt = new BigDecimal(valMap.get("endDrAmt").toString());//统计科目借方金额
						}
						if( ! ObjectUtils.isEmpty(valMap.get("endCrAmt")) ) {
							crAmt = new BigDecimal(valMap.get("endCrAmt").toString());//统计科目贷方金额
						}
						
						detailGalBal.setDrAmt( drAmt );
						detailGalBal.setCrAmt( crAmt );
						
						this.setCurrencyAndQtyVal(valMap, detailGalBal);
						if( ! CollectionUtils.isEmpty( acoOldAcitem ) ) { //有启动核算项 原范围为启动核算项 且 有值
							for( MadAcoAcitemVO acoAcitem : acoOldAcitem ) {
								
								String oldAcitemCode = acoAcitem.getAcitemTypeCode();
								if( ! ObjectUtils.isEmpty(oldAcitemCode) ) {
									String acitemCode = oldAcitemCode.toLowerCase();
									Object obj = valMap.get(acitemCode+"Code");
									if(! ObjectUtils.isEmpty(obj) ) {
										auxDetail.add( detailGalBal );
										break;
									}
								}
							}
						} else if( ( isQty != null && isQty == 1 ) 
								|| ( isFcurr != null && isFcurr == 1 ) ) {
							auxDetail.add( detailGalBal );
						}
					}
					// drCr is the account's normal balance side from the prior-year account setup.
					galBalanceVO.setDrCr ( aco.getAccBal() );//金额默认结转方向
					// Zero totals are left null; toTransacGalFiscalTransVO hides rows whose
					// amounts are both null and that have no prior dimensions.
					if( drAmt.compareTo( BigDecimal.ZERO ) != 0 ) {
						galBalanceVO.setDrAmt( drAmt );//如果不等于零，则
					}
					if( crAmt.compareTo( BigDecimal.ZERO ) != 0 ) {
						galBalanceVO.setCrAmt( crAmt );//如果不等于零，则
					}
					galBalanceVO.setAuxDetail( auxDetail );
					balances.add( galBalanceVO );
				}else {//没有科目明细信息 从平行账里面取
					// Only the code and the summed amounts are set here; there is no account name
					// or detail.
					GalBalanceVO galBalanceVO = new GalBalanceVO();//组装每一个明细
					galBalanceVO.setAcoCode( acoCode );
					//借方金额总额
					BigDecimal drAmt = BigDecimal.ZERO;
					//贷方金额总额
					BigDecimal crAmt = BigDecimal.ZERO;
					
					for( Map<String,Object> valMap : values ) {
						if( ! ObjectUtils.isEmpty(valMap.get("endCrAmt")) ) {
							crAmt = crAmt.add(new BigDecimal(valMap.get("endCrAmt").toString()));
						}
						if(! ObjectUtils.isEmpty(valMap.get("endDrAmt")) ) {
							drAmt = drAmt.add(new BigDecimal(valMap.get("endDrAmt").toString()));
						}
					}
					balances.add(galBalanceVO);
					
					if( drAmt.compareTo( BigDecimal.ZERO ) != 0 ) {
						galBalanceVO.setDrAmt( drAmt );//如果不等于零，则
					}
					if( crAmt.compareTo( BigDecimal.ZERO ) != 0 ) {
						galBalanceVO.setCrAmt( crAmt );//如果不等于零，则
					}
				}
			}
			
		}
		initBalVO.setBal( balances );
		return initBalVO;
	}
	/**设置数量的数据*/
	private void setQtyVal( Map<String, Map<String, Object>> acoQtyValMap ,Map<String, Object> valMap 
			, List<MadAcoAcitemVO> acoOldAcitem ,GalBalanceVO galBal  ) {
		
		// Finds the quantity entry for this row through the same composite key that getQtyMap
		// builds.
		String keyCode = this.getAcoAcitemCodeKey(acoOldAcitem, valMap);
		
		Map<String, Object> qtyVal = acoQtyValMap.get(keyCode);
		
		if( ! CollectionUtils.isEmpty( qtyVal ) ) {
			if( ! ObjectUtils.isEmpty(qtyVal.get("endQtyCrAmt")) ) {
				galBal.setQtyCrAmt( new BigDecimal(qtyVal.get("endQtyCrAmt").toString()) );
			}
			if( ! ObjectUtils.isEmpty(qtyVal.get("endQtyDrAmt")) ) {
				galBal.setQtyDrAmt( new BigDecimal(qtyVal.get("endQtyDrAmt").toString()) );
			}
		}
		
	}
	/**设置币种和数量的信息*/
	private  void setCurrencyAndQtyVal( Map<String, Object> valMap  ,GalBalanceVO galBal ){
		//1.添加数量、外币数据
		if( ! ObjectUtils.isEmpty(valMap.get("endQtyCrAmt")) ) {
			galBal.setQtyCrAmt( new BigDecimal(valMap.get("endQtyCrAmt").toString()));
		}
		if( ! ObjectUtils.isEmpty(valMap.get("endQtyDrAmt")) ) {
			galBal.setQtyDrAmt( new BigDecimal(valMap.get("endQtyDrAmt").toString()));
		}
		
		if( ! ObjectUtils.isEmpty(valMap.get("endCurCrAmt")) ) {
			galBal.setCurCrAmt(new BigDecimal(valMap.get("endCurCrAmt").toString()));
		}
		if( ! ObjectUtils.isEmpty(valMap.get("endCurDrAmt")) ) {
			galBal.setCurDrAmt(new BigDecimal(valMap.get("endCurDrAmt").toString()));
		}
	}
	/**设置币种的数据*/
	private void setCurrencyVal( Map<String, Map<String, Object>> acoCurrencyValMap ,Map<String, Object> valMap 
			, List<MadAcoAcitemVO> acoOldAcitem ,GalBalanceVO galBal  ) {
		
		// Currency entries are matched on the dimension key alone here, while getCurrencyMap
		// stores them under the dimension key plus the currency code.
		String keyCode = this.getAcoAcitemCodeKey(acoOldAcitem, valMap);
		
		Map<String, Object> currencyVal = acoCurrencyValMap.get(keyCode);
		
		if( ! CollectionUtils.isEmpty( currencyVal ) ) {
			if( ! ObjectUtils.isEmpty(currencyVal.get("endCurCrAmt")) ) {
				galBal.setCurCrAmt( new BigDecimal(currencyVal.get("endCurCrAmt").toString()) );
			}
			if( ! ObjectUtils.isEmpty(currencyVal.get("endCurDrAmt")) ) {
				galBal.setCurDrAmt( new BigDecimal(currencyVal.get("endCurDrAmt").toString()) );
			}
			if( ! ObjectUtils.isEmpty(currencyVal.get("curCode")) ) {
				galBal.setCurCode( currencyVal.get("curCode").toString() );
			}
			if( ! ObjectUtils.isEmpty(currencyVal.get("curName")) ) {
				galBal.setCurName( currencyVal.get("curName").toString() );
			}
		}
		
	}
	/**按辅助核算值组合键整理数量数据*/
	private Map<String,Map<String,Object>> getQtyMap( List<MadAcoAcitemVO> acoOldAcitem 
			, List<Map<String,Object>> qtyValues ){
		
		// Later rows with the same composite key overwrite earlier ones, so each key keeps one
		// quantity entry.
		Map<String,Map<String,Object>> qtyValMap = new HashMap<>();
		if( ! CollectionUtils.isEmpty( qtyValues ) ) {
			for( Map<String,Object> valMap : qtyValues ) {
				String keyCode = this.getAcoAcitemCodeKey(acoOldAcitem, valMap);
				
				Map<String,Object> endQty = new HashMap<>();
				endQty.put("endQtyCrAmt", valMap.get("endQtyCrAmt"));
				endQty.put("endQtyDrAmt", valMap.get("endQtyDrAmt"));
				
				qtyValMap.put(keyCode,endQty);
			}
		}
		return qtyValMap;
	}
	/**按辅助核算值与币种组合键整理外币数据*/
	private Map<String,Map<String,Object>> getCurrencyMap( List<MadAcoAcitemVO> acoOldAcitem 
			, List<Map<String,Object>> currencyValues ,List<MadCurrency> currencyList ){
		
		// Currencies indexed by code give each entry its display name; a duplicate currency code
		// would make toMap throw.
		Map<String,Map<String,Object>> currencyValMap = new HashMap<>();
		Map<String, MadCurrency> currencyMap;
		if( ! CollectionUtils.isEmpty(currencyList)) {
			currencyMap = currencyList.stream()
							.collect(Collectors.toMap(currency->currency.getMadCode(), currency->currency));
		}else {
			currencyMap = new HashMap<>();
		}
		if( ! CollectionUtils.isEmpty( currencyValues ) ) {
			for( Map<String,Object> valMap : currencyValues ) {
				String keyCode = this.getAcoAcitemCodeKey(acoOldAcitem, valMap);
				
				Map<String,Object> endQty = new HashMap<>();
				endQty.put("endCurCrAmt", valMap.get("endCurCrAmt"));
				endQty.put("endCurDrAmt", valMap.get("endCurDrAmt"));
				
				// Unknown currency codes still form part of the key, but no code or name is stored
				// in the entry.
				String curCode = "";//添加币种
				if( ! ObjectUtils.isEmpty(valMap.get("curCode")) ) {
					curCode = valMap.get("curCode").toString();
					MadCurrency currency = currencyMap.get(curCode);
					if( ! ObjectUtils.isEmpty( currency ) ) {
						endQty.put("curCode", valMap.get("curCode"));
						endQty.put("curName", currency.getMadName());
					}
				}
				
				currencyValMap.put( keyCode+curCode , endQty);
			}
		}
		return currencyValMap;
	}
	/**拼接科目辅助核算值作为键*/
	private String getAcoAcitemCodeKey( List<MadAcoAcitemVO> acoOldAcitem , Map<String,Object> valMap ) {
		// Concatenates, in the account's dimension order and with no separator, the row's values
		// for the account's dimensions, skipping empty ones; for example, values "01" and "A7"
		// give "01A7".
		String keyCode = "";
		if(! CollectionUtils.isEmpty(acoOldAcitem) ) {
			for( MadAcoAcitemVO acitem : acoOldAcitem ) {
				if( ! ObjectUtils.isEmpty(acitem.getAcitemTypeCode() )  ) {
					String acitemCode = acitem.getAcitemTypeCode().toLowerCase()
							+ "Code";
					if( ! ObjectUtils.isEmpty(valMap.get(acitemCode) ) ) {
						keyCode += valMap.get(acitemCode).toString();
					}
				}
			}
		}
		return keyCode;
	}
	/**
	 * 获取要素名称
	 * @param acitemTypeCodes 多维辅助核算项数据
	 * @param acitemMap 启动要素的集合
	 * @return
	 */
	private String getAcitemNames( List<String> acitemTypeCodes , List<Map> acitemMap ) {
		// Names are prepended, so the output is in reverse order of the input; for example,
		// entries for A then B give "B、A".
		String acitemNames = "";
		if( !CollectionUtils.isEmpty(acitemMap) ) {
			acitemMap = acitemMap.stream().filter(map -> map.get("acitemCode") != null 
					&& acitemTypeCodes != null 
					&& acitemTypeCodes.contains(map.get("acitemCode").toString()))
					.collect(Collectors.toList());
			for( Map map : acitemMap ) {
				if( ! ObjectUtils.isEmpty(map.get("atomName") ) ) {
					if( ObjectUtils.isEmpty( acitemNames ) ) {
						acitemNames = map.get("atomName").toString();
					}else {
						acitemNames = map.get("atomName").toString()+"、"+acitemNames;
					}
				}
			}
		}
		return acitemNames;
	}
	/**
	 * 根据单位代码查询各科目的辅助核算项
	 * @param agyCode 单位编码
	 * @return	单位的多维辅助核算项数据
	 */
	public List<Map> getAcitemByAgy(String agyCode, Integer fiscal,String mofDivCode,String tenantId){
		// The query is keyed by agency, fiscal year, region and tenant. A null or empty result is
		// returned as it is, so callers must handle null.
		MadAcItem query = new MadAcItem();
		query.setFiscal(fiscal);
		query.setAgyCode(agyCode);
		query.setMofDivCode(mofDivCode);
		query.setTenantId(tenantId);
		List<Map> acitems = this.madAcitemService.selectAcitemByAgy(query);
		
		if( CollectionUtils.isEmpty(acitems) ) {
			return acitems;
		}
		
		// Only dimensions linked to accounts are kept.
		acitems = acitems.stream().filter(a -> isAcoRelatedAcitem(a)).collect( Collectors.toList() );
		
		return acitems;
	}
	
	private boolean isAcoRelatedAcitem(Map acitem) {
		// Missing and non-numeric flags count as not related; a flag counts as related only when
		// its string form parses to 1.
		if( acitem == null || acitem.isEmpty() ) {
			return Boolean.FALSE;
		}
		
		if( acitem.get("isAcoRelated") == null ) {
			return Boolean.FALSE;
		}
		
		try {
			int isAcoRelated = Integer.parseInt( acitem.get("isAcoRelated").toString() );
			
			return (1 == isAcoRelated);
		
		}catch (Exception e) {
			return Boolean.FALSE;
		}
	}
	/**
	 * 获取当前年度下实体下的会计科目
	 * @param qo	当前年度
	 * @return 当前年度账套下的会计科目
	 */
	public List<MadAco> getAcoList( GalFiscalTransQO qo , Integer fiscal ){
		// Disabled accounts are excluded, so an account disabled in either year counts as missing
		// for that year.
		MadAco queryAco = new MadAco();
		queryAco.setFiscal( fiscal );
		queryAco.setAgyCode( qo.getAgyCode() );
		queryAco.setAcbCode( qo.getAcbCode() );
		queryAco.setMofDivCode( qo.getMofDivCode() );
		queryAco.setTenantId( qo.getTenantId() );
		queryAco.setAcsCode( qo.getAcsCode() );
		queryAco.setIsEnabled( 1 );//默认查询启动的会计科目，停用的科目过滤
		return this.acoService.selectByAgyAndAcs(queryAco);
	}
	/**
	 * 校验期初余额表的当前状态是否确认，返回期间为0时表示已确认，不可结转
	 * @param qo	当前年度
	 * @return 失败信息
	 */
	private Response validateIniBalIsConfirm( GalFiscalTransQO qo ) {
		// The period defaults to 0 and stays set on qo for later use.
		if( qo.getPerd() == null ) {
			qo.setPerd(0);
		}
		GalServiceMsg msg = initBalService.isConfirm(qo);
		Object data = msg.getData();
		
		if( data != null ) {
			// The returned data is read as a period; parseInt throws if it is not numeric.
			Integer balPerd = Integer.parseInt( data.toString() );
			if( 0 == balPerd ) {
				return Response.fail().setCode(VALIDATE_RESPONSE_CODE)
						.setMsg("本年度的期初余额已确认，不能结转上一年余额。");//已确认 不可以操作了
			}
		}
		return Response.success();
	}
	/**校验在上一年是否存在未记账的凭证*/
	public Response validateUnPostVou( GalFiscalTransQO qo ) {
		//判断上一年度是否有未记账凭证
		Map<String,Object> params = new HashMap<>();
		// Looks in the prior year's vouchers for the same book whose status is F or A; any match
		// produces a 409 warning.
		params.put("agyCode", qo.getAgyCode());
		params.put("mofDivCode", qo.getMofDivCode());
		params.put("tenantId", qo.getTenantId());
		params.put("acbCode", qo.getAcbCode());
		params.put("fiscal", qo.getFiscal()-1);
		List<String> vouStatusList = Arrays.asList("F", "A");
		params.put("vouStatusList", vouStatusList);
		
		List<VoucherVO> vouList = voucherDao.select(params);
		if( ! CollectionUtils.isEmpty( vouList ) ) {
			return Response.fail().setCode(VALIDATE_RESPONSE_NEXT_CODE) //409 提示是否继续的错误 前端进行处理
					.setMsg("上年度存在未记账的凭证，结转时将不包含未记账的凭证数据，是否继续？");
		}
		return Response.success();
	}
	
	/**查询参数*/
		private Map<String, Object> getQueryBalParams( String isUnshowEndbalzero , List<Map> acitemMap 
				, GalFiscalTransQO qo,String rptStyle,List<String> oldAcitemCodes ){
			// The fiscal year comes from qo, so callers must already have set qo to the prior
			// year, as getFiscalTransacData does.
			Map<String, Object> params = new HashMap<>();
			params.put("fiscal", qo.getFiscal());
			params.put("agyCode", qo.getAgyCode());
			params.put("mofDivCode", qo.getMofDivCode());
			params.put("tenantId", qo.getTenantId());
			params.put("acbCode", qo.getAcbCode());
			params.put("acsCode", qo.getAcsCode());
			
			params.put("isPairAc", 1);
			// One page of up to MAX_PAGE_SIZE rows is requested; the code reads only that page.
			params.put("pageSize", MAX_PAGE_SIZE );

			Map<String, Object> schmContent = new HashMap<>();
			this.setSchmContent(isUnshowEndbalzero , acitemMap, schmContent , qo, rptStyle, oldAcitemCodes);
			
			params.put("schmContent", schmContent);
			
			params.put("tmplName", "余额表");
			params.put("modelType", "list");
			params.put("rptType", "GAL_RPT_BAL");
			
			return params;
		}
		
		/**设置查询平行账数据的参数*/
		private void setSchmContent(String isUnshowZeroEndbal , List<Map> acitemMap , Map<String, Object> schmContent 
				, GalFiscalTransQO qo ,String rptStyle,List<String> oldAcitemCodes ) {
			//按照会计科目 || 多维辅助核算项
			Integer fiscal = qo.getFiscal();
			// An empty flag falls back to "0".
			if(ObjectUtils.isEmpty(isUnshowZeroEndbal)) {
				isUnshowZeroEndbal = "0";
			}
			schmContent.put("isUnshowZeroEndbal", isUnshowZeroEndbal);//是否显示余额为零的科目/辅助 || 0，显示数据如果余额为0，原币、数量为空。如果不为零，则正常显示
			schmContent.put("isIncludeJz", 1);	//是否包含结转损益
			schmContent.put("directional", "acc_bal");//"tb-rpt-balfld" 余额方向 全部、发生方向
			// The query covers the whole year: periods 1 to 12, with dates built as fiscal plus
			// "-01" through fiscal plus "-12".
			schmContent.put("startYear", fiscal);
			schmContent.put("endYear", fiscal);
			schmContent.put("startDate", fiscal+"-01");
			schmContent.put("endDate", fiscal+"-12");
			schmContent.put("startFisperd", 1);
			schmContent.put("endFisperd", 12);
			schmContent.put("rptStyle", rptStyle);
			/**默认值*/
			schmContent.put("isGradsum", 0);//是否末级汇总
			schmContent.put("isIncludeErr", 0);
			schmContent.put("isIncludeUnpost", 0);//是否包含未记账凭证
			schmContent.put("isJustshowOccfisperd", 0);//是否仅显示发生期间
			schmContent.put("isUnshowBegbalendbalzero", 0);//是否不显示年初余额为零的科目
			schmContent.put("isUnshowEndbalzero", 0);//是否显示余额为零的科目/辅助 / 余额为零，科目不显示，发生显示
			schmContent.put("isUnshowOccbeginbalzero", 0);//是否不显示期初余额为零的科目 - 发生为0
			schmContent.put("isUnshowOccendbalzero", 0);//是否不显示期末余额为零的科目 -
			schmContent.put("isUnshowOcczero", 0);//是否不显示发生金额为零的科目 || ? 金额都为0
			schmContent.put("isUnshowOccendbalzero", 0);//是否不显示期末余额为零的科目
			

			List<Map<String,Object>> qryItemsList= new ArrayList<>();//关键数据
			
			// The account item always comes first; dimension columns follow only for dimensions in
			// oldAcitemCodes.
			qryItemsList.add( this.getAcoQryItems(qo.getAcoItemMap())  );
			
			if( ! CollectionUtils.isEmpty(acitemMap) ) {
				//辅助核算项
				this.getAcoAcitemQryItems( qryItemsList , acitemMap , oldAcitemCodes );
			}
			
			schmContent.put("qryItems", qryItemsList );
		}
		/**
		 * Builds the account query item. When acoItemList is empty, the items list is empty, which
		 * places no account limit.
		 */
		private Map<String, Object> getAcoQryItems( List<Map<String,String>> acoItemList ) {
			Map<String, Object> qryItems = new HashMap<>();
			qryItems.put("itemType", "ACO");
			qryItems.put("itemTypeName","会计科目");
			
			this.setPublicQryItemParams( qryItems , acoItemList );
			
			return qryItems;
		}
		private void getAcoAcitemQryItems( List<Map<String,Object>> qryItemsList
				, List<Map> acitemMap , List<String> oldAcitemCodes ) {
			
			// With no old dimension codes, no dimension columns are added and the report gives one
			// row per account.
			if( ! CollectionUtils.isEmpty(oldAcitemCodes) ) {
				for( Map map : acitemMap ) {
					// The raw map value is compared with the string list, so it matches only when
					// the dimension code is stored as a String.
					if( oldAcitemCodes.contains( map.get("acitemCode") ) ) {
						Map<String, Object> qryItems = new HashMap<>();
						qryItems.put("itemType", map.get("acitemCode"));
						qryItems.put("itemTypeName", map.get("atomName"));
						
						this.setPublicQryItemParams(qryItems, new ArrayList<>());
						
						qryItemsList.add(qryItems);
					}
				}
			}
		}
		private void setPublicQryItemParams( Map<String, Object> qryItems 
					, List<Map<String, String>> acoItemList ) {
			// Every query item gets the same display settings; only itemType, itemTypeName and
			// items differ.
			qryItems.put("itemLevel", 0);//显示层级
			qryItems.put("isShowCode", 1);//范围
			qryItems.put("itemDir", "dr");//方向
			qryItems.put("isGradSum", 1);//是否末级汇总
			qryItems.put("isShowFullName", 1);//是否显示全称
			qryItems.put("isShowItem", 1);//是否显示打印项
			qryItems.put("itemPos", "column");//位置
			qryItems.put("isColumn", 1);//是否分列显示
			if( ! CollectionUtils.isEmpty(acoItemList) ) {
				qryItems.put("items", acoItemList);//分栏
			}else {
				qryItems.put("items", new ArrayList<>() );
			}
		}
		/**
		 * 验证账簿
		 * @param qo
		 * @return
		 */
		private Response validateAcb( GalFiscalTransQO qo ){
			// The same book code must exist in the prior year, otherwise there is nothing to carry
			// from.
			Integer fiscal = qo.getFiscal();
			Integer lastFiscal = fiscal -1;
			MadAcb acbQusery = new MadAcb();
			acbQusery.setFiscal(lastFiscal);
			acbQusery.setAgyCode( qo.getAgyCode() );
			acbQusery.setMofDivCode( qo.getMofDivCode() );
			acbQusery.setTenantId( qo.getTenantId() );
			acbQusery.setAcbCode( qo.getAcbCode() );
			
			List<MadAcb> lastAcbs = this.acbService.selectAcb(acbQusery);
			if( CollectionUtils.isEmpty( lastAcbs ) ) {
				return Response.fail().setCode(VALIDATE_RESPONSE_CODE)
						.setMsg("上年度不存在"+qo.getAcbCode()+" "+qo.getAcbName()+"账套，无法结转。");
			}
			return Response.success();
		}
	private Response validateParams(GalFiscalTransQO galQO){
		
		// The identity and display fields are all required, because they are copied onto the task
		// record and the saved opening balances.
		if( ObjectUtils.isEmpty( galQO.getFiscal() )
				|| ObjectUtils.isEmpty( galQO.getAgyCode() ) 
				|| ObjectUtils.isEmpty( galQO.getAcbCode() )
				|| ObjectUtils.isEmpty( galQO.getAcsCode() )
				|| ObjectUtils.isEmpty( galQO.getAgyName() )
				|| ObjectUtils.isEmpty( galQO.getAcbName() )
				|| ObjectUtils.isEmpty( galQO.getUserCode() )
				|| ObjectUtils.isEmpty( galQO.getUserName() ) ){
			return Response.fail().setCode(VALIDATE_RESPONSE_CODE).setMsg("参数错误");
		}
		return Response.success();
	}
	
	/**获取acocode的集合*/
	public List<String> getReportDataSeq( List<Map<String,Object>> reportList ){
		// Account codes repeat when an account has several detail rows; only the first appearance
		// is kept, so the order is preserved.
		List<String> acoCodeRecords = new ArrayList<>();//用于保存科目表布置顺序记录
		for( Map<String,Object> map : reportList ) {
			if(! ObjectUtils.isEmpty(map.get("acoCode"))  ) {
				String acoCode = map.get("acoCode").toString();//科目编码会有重复
				if( ! acoCodeRecords.contains(acoCode) ) {
					acoCodeRecords.add(acoCode);
				}
			}
		}
		return acoCodeRecords;
	}
		
	/**组装前台展示的数据*/
	public List<GalFiscalTransVO> toTransacGalFiscalTransVO( GalFiscalTransQO qo , List<GalBalanceVO> balances 
			, Map<String, MadAco> oldAcoMap , List<Map> oldAcitem ){
		
		// Turns balances into display rows. Rows with no amounts and no prior dimensions are
		// dropped.
		List<GalFiscalTransVO> transVOs = new ArrayList<>();
		
		//是否修改过的标志  //如果以前没有备份，则都未修改的 以新结转的数据判断
		Map<String,GalFiscalTransVO> acoTransMap = new HashMap<>();
		// Submitted rows are indexed by account so their standard amounts can be reused. With no
		// submitted list, qo is switched to changed mode, so the standard amounts come from the
		// report.
		if( !CollectionUtils.isEmpty(qo.getGalFiscalTransVOList()) ) {
			List<GalFiscalTransVO> oldTransDatas = qo.getGalFiscalTransVOList();
			acoTransMap = oldTransDatas.stream().collect(Collectors.toMap(d->d.getAcoCode(), d->d));
		} else {
			qo.setChangeOldAmt(Boolean.TRUE);
		}
		//基础数据添加到 GalFiscalTransVO
		for( GalBalanceVO balance : balances ) {
			String acoCode = balance.getAcoCode();
			MadAco aco = oldAcoMap.get(acoCode);
			
			GalFiscalTransVO trans = new GalFiscalTransVO();
			trans.clone(balance.map() );
			
			//是否修改过 修改过则应该直接获取新的数据， 没修改过则应该获取原来的值
			if( qo.isChangeOldAmt() ) {
				trans.setCrStadAmt( balance.getCrAmt() );
				trans.setDrStadAmt( balance.getDrAmt()  );
			}else if( acoTransMap.get(acoCode) != null ) {
				GalFiscalTransVO oldVO = acoTransMap.get(acoCode);
				trans.setCrStadAmt( oldVO.getCrStadAmt() );
				trans.setDrStadAmt( oldVO.getDrStadAmt() );
			}
			
			if(aco != null) {
				//获取启动要素信息
				if(!CollectionUtils.isEmpty(aco.getAcoAcitems()) 
						|| (aco.getIsFcurr() != null && aco.getIsFcurr() == 1) ) {
					// Listing names also records the account's prior dimension codes on the row;
					// checkAndSaveFiscalTransData later relies on them.
					trans.setAcitemNames(this.getAcoAcitemNamesByAco(trans,aco,oldAcitem))	;
				}
				//赋值科目全称
				trans.setFullName( aco.getMadFname() );
			}
			// Example: an account with both amounts null and no recorded dimension codes is
			// hidden; the same account with one dimension code is still shown.
			Boolean isAdd = ((trans.getDrAmt() == null)
					&&(trans.getCrAmt() == null) 
					&& CollectionUtils.isEmpty( trans.getOldAcoAcitemCodes() )   ) ? Boolean.FALSE : Boolean.TRUE;
			
			if( isAdd ) {//科目期初金额都为空时，不显示
				transVOs.add(trans);
			}
		}
		return transVOs;
	}
	
	private String getAcoAcitemNamesByAco( GalFiscalTransVO trans , MadAco aco ,List<Map> acitemList  ) {
		// Records the account's dimension codes and a code-to-name map on the row, then builds a
		// display string of element names with currency and quantity labels appended.
		List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
		String acoAcitemNames = "";
		if( ! CollectionUtils.isEmpty(acoAcitems) ) {
			List<String> acitems = acoAcitems.stream()
					.map(acoAcitem->acoAcitem.getAcitemTypeCode())
					.collect( Collectors.toList() );
			//保存原有要素的数据 key 辅助核算项编码,value 要素名称
			Map<String,String> acoAcitemMap = acoAcitems.stream()
					.filter(a->! ObjectUtils.isEmpty(a.getAcitemTypeCode()) && ! ObjectUtils.isEmpty(a.getAtomName()))
					.collect(Collectors.toMap(acoAcitem->acoAcitem.getAcitemTypeCode(), acoAcitem->acoAcitem.getAtomName()));
			
			trans.setOldAcoAcitemCodes( acitems );
			trans.setOldAcoAcitemMap( acoAcitemMap );
			acoAcitemNames = this.getAcitemNames(acitems , acitemList);
		}
		// Labels go after the element names, for example "X、外币核算、数量核算" for an account with one
		// element that uses both currency and quantity.
		if( aco.getIsFcurr() != null && aco.getIsFcurr() == 1 ) {
			if(! ObjectUtils.isEmpty(acoAcitemNames) ) {
				acoAcitemNames += "、外币核算";
			}else {
				acoAcitemNames = "外币核算";
			}
		}
		if( aco.getIsQty() != null && aco.getIsQty() == 1 ) {
			if(! ObjectUtils.isEmpty(acoAcitemNames) ) {
				acoAcitemNames += "、数量核算";
			}else {
				acoAcitemNames = "数量核算";
			}
		}
		return acoAcitemNames;
	}
	/**
	 * 验证当前年度下的科目和多维辅助核算是否存在  
	 * @param qo
	 * @return
	 */
	private Response validateAcoAndAcitem( GalFiscalTransQO qo ) {
		// At this point qo still holds the current year, because validation runs before
		// getFiscalTransacData changes it.
		Integer newFiscal = qo.getFiscal();
		//1.验证当前年度科目是否存在
		//1.1 查询当前年度会计科目
		List<MadAco> newAcoList = this.getAcoList(qo, newFiscal );

		if( CollectionUtils.isEmpty(newAcoList) ) {
			return Response.fail().setCode(VALIDATE_RESPONSE_CODE)
					.setMsg("当前年当前单位下，本账套不存在会计科目。");//科目不存在
		}
		//2.验证当前年度多维辅助核算项是否存在
		List<Map> newAcitem = this.getAcitemByAgy(qo.getAgyCode() 
				,newFiscal , qo.getMofDivCode() ,qo.getTenantId() );
		// The current year must also have at least one account-related dimension, otherwise
		// validation stops here.
		if( CollectionUtils.isEmpty(newAcitem) ) {
			return Response.fail().setCode(VALIDATE_RESPONSE_CODE)
					.setMsg("当前年当前单位下没有启动多维辅助核算项。");//多维辅助核算项不存在
		}
		
		return Response.success();
	}
	/**
	 * 判断当前年度是否已存在期初数据
	 * @param qo
	 * @return
	 */
	private Response validateIniBalIsExist( GalFiscalTransQO qo ) {
		//判断当前年度是否存在期初数据，如果存在，需要提示是否重新结转，更新数据
		Map param = new HashMap();
		// Looks for balances from opening-balance vouchers in the current year; any match produces
		// a 409 warning that existing data will be replaced.
		param.put("fiscal", qo.getFiscal());
		param.put("agyCode", qo.getAgyCode());
		param.put("mofDivCode", qo.getMofDivCode());
		param.put("tenantId", qo.getTenantId());
		param.put("acbCode", qo.getAcbCode());
		param.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
		param.put("isQcPerd", 1);//是否期初凭证
		
		List<GalBalanceVO> bals = galBalanceService.select(param);
		if( ! CollectionUtils.isEmpty(bals) ) {
			return Response.fail().setCode(VALIDATE_RESPONSE_NEXT_CODE)
					.setMsg("当年年度存在期初数据，从上年结转将删除现有相同科目的数据后重新转入，是否继续。");
		}
		return Response.success();
	}
	/** 查询科目的数量数据并按科目分组*/
	private Map<String,List<Map<String,Object>>> getQtyDataListMap(String isUnshowEndbalzero , GalFiscalTransQO qo 
			, List<Map> oldAcitem, List<String> oldAcitemCodes){
		
		//2.查询科目的数量数据
		String rptStyle = "SHULIANG";
		//得到查询的报表参数
		Map<String,Object> params = this.getQueryBalParams( isUnshowEndbalzero , oldAcitem , qo , rptStyle , oldAcitemCodes );
		
		// The parameters differ from the main query only in the report style.
		return this.getDataListMapByRptStyle( rptStyle , qo , oldAcitem ,  params );
	}
	/**查询科目的外币数据并按科目分组*/
	private Map<String,List<Map<String,Object>>> getCurrencyDataListMap( String isUnshowEndbalzero , GalFiscalTransQO qo 
			, List<Map> oldAcitem , List<String> oldAcitemCodes ){
		
		// Foreign-currency data is queried only when the prior year has currencies with codes.
		String rptStyle = "WAIBI";//币种
		//得到查询的报表参数
		Map<String,Object> params = this.getQueryBalParams( isUnshowEndbalzero , oldAcitem , qo , rptStyle ,oldAcitemCodes );
		
		//查询币种信息
		List<MadCurrency> currencyList  = this.getCurrencyList(qo);
		
		if( ! CollectionUtils.isEmpty(currencyList) ) {
			
			// The codes are joined with "!@!" into one parameter; for example, two currencies give
			// "A!@!B".
			String currencyCodes = "";//币种编码
			for( MadCurrency curr : currencyList ) {
				String currCode = curr.getMadCode();
				if( ! ObjectUtils.isEmpty(currCode) ) {
					if( ObjectUtils.isEmpty(currencyCodes) ){
						currencyCodes = currCode;
					}else {
						currencyCodes += "!@!" + currCode;
					}
				}
			}
			
			if( ! ObjectUtils.isEmpty(currencyCodes) ) {
				params.put("curCode", currencyCodes);//查询外币信息的币种编码集合
				return  this.getDataListMapByRptStyle( rptStyle , qo , oldAcitem ,  params );
			}
		}
		
		return new HashMap<>();
	}
	
	private List<MadCurrency> getCurrencyList( GalFiscalTransQO qo ){
		// Only the fiscal year is filtered; it is read from qo, which holds the prior year when
		// this is called.
		MadCurrency currency = new MadCurrency();
		currency.setFiscal(qo.getFiscal());
		return this.madCurrencyService.currencyList(currency);
	}
	
	private Map<String,List<Map<String,Object>>> getDataListMapByRptStyle( String rptStyle , GalFiscalTransQO qo 
			, List<Map> oldAcitem , Map<String,Object> params ){
		
		// Rows without an account code are dropped, and the rest are grouped by that code, keeping
		// report order within each group.
		ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(qo, params);
		ReportData reportData = reportDataProxy.getReportData(condition);
		
		if(! ObjectUtils.isEmpty(reportData.getTableData()) ) {
			List<Map<String,Object>> dataList = (List<Map<String,Object>>)reportData.getTableData();
			Predicate<Map<String,Object>> predicate = map -> (! ObjectUtils.isEmpty(map.get("acoCode") ) );
			
			dataList = dataList.stream().filter(predicate)
					.collect(Collectors.toList());
			
			Map<String, List<Map<String, Object>>> listMap = dataList.stream()
								.collect( Collectors.groupingBy(map->map.get("acoCode").toString()) );
			return listMap;
		}
		return new HashMap<String,List<Map<String,Object>>>();
	}
	@Override
	public void cleanCarryoverInfos(List<GalFiscalTransVO> list) {
		// Resets the result fields of each row, so a list from an earlier run can be submitted
		// again without old results.
		if( !CollectionUtils.isEmpty(list) ) {
			for ( GalFiscalTransVO vo : list ) {
				vo.setCrTransAmt( null );
				vo.setDrTransAmt( null );
				vo.setMessCode( null );
				vo.setMess( null );
			}
		}
	}
	
	/**更新或新增结转任务的状态与结果*/
	private void updateOrInsertTask( CheckMsg msg , GalExportTask task ) {
		// A null task leaves nothing to record.
		if(task != null) {
			if(msg.isSuccess() ) {
				task.setTaskStatus("1");
				
				List<GalFiscalTransVO> list = (List<GalFiscalTransVO>)msg.getData();
				
				String infos = "";
				if(!CollectionUtils.isEmpty(list)) {
					for(GalFiscalTransVO transVO : list ) {
						String acoCode = transVO.getAcoCode();
						
						String messCode = transVO.getMessCode();
						String mess = transVO.getMess();

						BigDecimal crTransAmt = transVO.getCrTransAmt();
						BigDecimal drTransAmt = transVO.getDrTransAmt();
						
						// The amount is written as "CR" or "DR" plus the value; when both are set,
						// the debit replaces the credit. For example, a row with only debit 12.50
						// gives "DR12.50", and a row with neither gives just "CR".
						String amt = "CR";
						if( crTransAmt != null ) {
							amt = "CR"+crTransAmt.toString();
						}
						if( drTransAmt != null ) {
							amt = "DR"+drTransAmt.toString();
						}
						
						// Fields within an account are joined by "@" and accounts by "@@";
						// getCarryoverInfos parses this same layout.
						infos += (acoCode+"@"+amt+"@"+messCode+"@"+mess+"@@");
					}
				}
				task.setRemark( infos );
			} else {
				task.setTaskStatus("2");
				task.setRemark( "" );
			}
			// The time is refreshed on every final update; checkTask measures its 20-minute
			// timeout from this field while the status is "0".
			task.setCreatedTime(DateUtil.nowTime());
			// A task without an id is inserted with a new id; otherwise the existing row is
			// updated.
			if(ObjectUtils.isEmpty(task.getTaskId())) {
				task.setTaskId(IDGenerator.id());
				taskService.insert(task);
			} else {
				taskService.updateById(task);
			}
		}
	}
	private GalExportTask getGalExportTask( Integer newFiscal , GalFiscalTransQO qo ) {
		// There is one task per fiscal year, agency, region, tenant and book; when several match,
		// the first is used.
		GalExportTask taskQuery = new GalExportTask();
		taskQuery.setFiscal(String.valueOf( newFiscal ));
		taskQuery.setAgyCode(qo.getAgyCode());
		taskQuery.setMofDivCode(qo.getMofDivCode());
		taskQuery.setTenantId(qo.getTenantId());
		taskQuery.setAcbCode(qo.getAcbCode());
		
		Response taskResponse = taskService.select(taskQuery);
		GalExportTask task = null;
		if( taskResponse.getData() != null ) {
			List<GalExportTask> tasks = (List<GalExportTask>)taskResponse.getData();
			if(!CollectionUtils.isEmpty(tasks)) {
				task = tasks.get(0);
			}
		}
		return task;
	}
	private CheckMsg checkTask( GalFiscalTransQO qo , CheckMsg msg , GalExportTask task ) {

		// Task statuses as used here: "0" running, "1" finished with results, "2" failed.
		if(task != null) {
			String taskStatus = task.getTaskStatus();
			
			String createTime = task.getCreatedTime();
			boolean isChangeTaskStatus = false;
			// A running task's age is measured only when it has a creation time.
			if( ! ObjectUtils.isEmpty(createTime)
					&& taskStatus != null 
					&& taskStatus.equals("0") ) {
				//任务处于结转中时，判断是否已超时
				try {
					
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					c2.setTime(DateUtil.parseTime(createTime));
					
					long nowTimeLong = c1.getTimeInMillis();
					long createTimeLong = c2.getTimeInMillis();
					
					long differenceTime = nowTimeLong - createTimeLong;
					
					// The difference is turned into whole minutes; for example, 25 minutes exceeds
					// 20, so the task may be taken over.
					long minuteTime = differenceTime / 1000 / 60;
					if( minuteTime > 20 ) {//超过20分钟视为超时，允许重新结转
						isChangeTaskStatus = true;
					}
				} catch (Exception e) {
					log.error("*** 期初余额结转 获取任务时间与当前时间差报错 **** ",e);
					return msg.setSuccess(false).setMsgInfo("结转失败");
				}
			}
			
			// A task still running and not yet timed out blocks this run.
			if( taskStatus != null && taskStatus.equals("0") && !isChangeTaskStatus ) {
				return msg.setSuccess(false).setMsgInfo("结转中");
			} else {
				// Otherwise the existing row is claimed: status "0", a new start time and an empty
				// remark are saved before any work starts.
				task.setTaskStatus("0");
				task.setCreatedTime(DateUtil.nowTime());
				task.setRemark( "" );
				taskService.updateById(task);
			}
		} else {
			// With no task yet, a new one is inserted already in running state.
			task = new GalExportTask();
			task.setFiscal(String.valueOf( qo.getFiscal() ));
			task.setAgyCode(qo.getAgyCode());
			task.setMofDivCode(qo.getMofDivCode());
			task.setTenantId(qo.getTenantId());
			task.setAcbCode(qo.getAcbCode());
			task.setUserCode(qo.getUserCode());
			task.setUserName(qo.getUserName());
			task.setCreatedTime(DateUtil.nowTime());
			task.setTaskStatus("0");
			
			task.setTaskId(IDGenerator.id());
			
			taskService.insert(task);
		}
		msg.setSuccess(true).setData(task);
		return msg;
	}
	/*** 查询结转的中间 过程，补充结转的记录信息*/ 
	private List<GalFiscalTransVO> assembCarryoverInfo( Integer newFiscal , GalFiscalTransQO qo , List<GalFiscalTransVO> datas ){
		//进行异步任务的判断
		GalExportTask task = this.getGalExportTask(  newFiscal ,  qo );
		if( task != null ) {
			
			String remark = task.getRemark();
			qo.setTaskStatus( task.getTaskStatus() );
			// Results are merged only from a finished task with a remark; running or failed tasks
			// add nothing.
			if( task.getTaskStatus() != null && task.getTaskStatus().equals("1") && ! ObjectUtils.isEmpty(remark) ) {//存储结转成功的科目
				
				Map<String,Map<String,Object>> infoMap = this.getCarryoverInfos(remark);
				if( infoMap != null ) {
					BigDecimal transDrAmt = BigDecimal.ZERO;
					BigDecimal transCrAmt = BigDecimal.ZERO;
					//补充信息  
					for(GalFiscalTransVO transVO : datas ) {
						
						String acoCode = transVO.getAcoCode();
						String acoName = transVO.getAcoName();
						
						Map<String,Object> acoInfoMap = infoMap.get( acoCode );
						if(acoInfoMap != null && ! ObjectUtils.isEmpty(transVO.getAcoName()) ) {
							String messCode = (String)acoInfoMap.get("messCode");
							String mess = (String)acoInfoMap.get("mess");
							
							Object drAmtObj = acoInfoMap.get("drAmt");
							if( ! ObjectUtils.isEmpty(drAmtObj) ) {
								BigDecimal tDrAmt = (BigDecimal)drAmtObj;
								transVO.setDrTransAmt( tDrAmt ); 
								transDrAmt = transDrAmt .add(tDrAmt);
							}
							Object crAmtObj = acoInfoMap.get("crAmt");
							if( ! ObjectUtils.isEmpty(crAmtObj) ) {
								BigDecimal tCrAmt = (BigDecimal)crAmtObj;
								transVO.setCrTransAmt( tCrAmt ); 
								transCrAmt = transCrAmt .add(tCrAmt);
							}
							
							transVO.setMess(mess);//备注信息
							transVO.setMessCode(messCode);//msgcode备注代码
						}
						// A row with a code but no name is a summary row. It takes the totals
						// since the previous summary row, and then the totals reset; for example,
						// restored debits 10 and 5 give the next summary row debit 15.
						if( ! ObjectUtils.isEmpty(acoCode) 
								&& ObjectUtils.isEmpty(acoName) ) {
							transVO.setDrTransAmt( transDrAmt );
							transVO.setCrTransAmt( transCrAmt );
							transDrAmt = BigDecimal.ZERO;//重置
							transCrAmt = BigDecimal.ZERO;
						}
						
					}
				}
			}
		}
		return datas;
	}
	/**
	 * Parses the remark written by updateOrInsertTask into a map keyed by account code.
	 */
	private static Map<String,Map<String,Object>> getCarryoverInfos( String remark ){
		Map<String,Map<String,Object>> map = new HashMap<>();
		if( ! ObjectUtils.isEmpty(remark) ) {
			String[] remarkArr = remark.split("@@");
			if( remarkArr != null && remarkArr.length > 0 ) {
				for( int i = 0 ; i < remarkArr.length ; i ++) {
					String remarkByAco = remarkArr[i];
					String[] acoInfoArr = remarkByAco.split("@");
					if( acoInfoArr != null && acoInfoArr.length > 0 ) {
						Map<String,Object> acoMap = new HashMap<>();
						// Fields are by position: code, amount, messCode, mess.
						String amtStr = acoInfoArr[1];
						String amtDr = "";
						String amtCr = "";
						// An amount with only the "CR" or "DR" prefix carries no value, so no
						// amount is stored for it.
						if( amtStr.startsWith("DR") && amtStr.length() > 2 ) {
							amtDr = amtStr.substring(2,amtStr.length());
						}
						if( amtStr.startsWith("CR")  && amtStr.length() > 2 ) {
							amtCr = amtStr.substring(2,amtStr.length());
						}
						if(! ObjectUtils.isEmpty( amtDr )) {
							BigDecimal drAmt = new BigDecimal(amtDr);
							acoMap.put("drAmt" , drAmt);
						}
						if(! ObjectUtils.isEmpty( amtCr )) {
							BigDecimal crAmt = new BigDecimal(amtCr);
							acoMap.put("crAmt" , crAmt);
						}
						acoMap.put("messCode" , acoInfoArr[2]);
						acoMap.put("mess" , acoInfoArr[3]);
						map.put(acoInfoArr[0], acoMap);
					}
				}
			}
		}
		return map;
	}
	@Override
	public GalFiscalTransQO getResultData(GalFiscalTransQO qo) {
		
		// Adds the results of the last run to the submitted rows. When the task has finished, it
		// keeps only summary rows and rows that have a result code.
		Integer newFiscal = qo.getFiscal();//当前年
		
		List<GalFiscalTransVO> firstQueryTransDatas = qo.getGalFiscalTransVOList();
		List<GalFiscalTransVO> results = this.assembCarryoverInfo(newFiscal, qo, firstQueryTransDatas);
		
		if( !CollectionUtils.isEmpty(results) && qo.getTaskStatus() != null && qo.getTaskStatus().equals("1") ) {
			results = results.stream().filter(c-> (ObjectUtils.isEmpty(c.getAcoName()) ||  !ObjectUtils.isEmpty(c.getMessCode()) )
							).collect(Collectors.toList());
			
			qo.setGalFiscalTransVOList( results );
		}
		
		return qo;
	}
	/**判断科目中是否存在数量核算*/
	private Boolean setIsQty( Boolean isHaveQty , Map<String, MadAco> oldAcoMap, List<String> seqList ) {
		// Returns the input flag, or true as soon as any reported account that exists in the prior
		// year uses quantity.
		for( String acoCode : seqList ) {
			MadAco aco = oldAcoMap.get( acoCode );
			if( aco == null ) {
				continue;
			}else {
				Integer isQty = aco.getIsQty();
				if( isQty != null && isQty == 1 ) {
					isHaveQty = true;
					break;
				}
			}
		}
		return isHaveQty;
	}
	/**判断科目中是否存在外币核算*/
	private Boolean setIsCurrency( Boolean isHaveCurrency , Map<String, MadAco> oldAcoMap , List<String> seqList ) {
		// Returns the input flag, or true as soon as any reported account that exists in the prior
		// year uses foreign currency.
		for( String acoCode : seqList ) {
			MadAco aco = oldAcoMap.get( acoCode );
			if( aco == null ) {
				continue;
			}else {
				Integer isFcurr = aco.getIsFcurr();
				if( isFcurr != null && isFcurr == 1 ) {
					isHaveCurrency = true;
					break;
				}
			}
		}
		return isHaveCurrency;
	}
	
}
