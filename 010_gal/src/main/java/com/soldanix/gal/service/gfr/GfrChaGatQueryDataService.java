/*
 * Builds inter-unit current-account query results and detail lists. selectResultList loads current
 * rows, groups them into A-side and B-side groups by key, sums each group into one result row,
 * then sorts, filters and optionally pages. selectGfrChaGatDataPage instead reads stored result
 * rows through a parameter map and pages them the same way. Other methods list detail lines from
 * current records or from voucher and balance queries, attach a current map to the query object,
 * list enabled notices, and send a voucher preview to the remote gip service. Several methods
 * write into the caller's query object or map.
 */
package com.soldanix.gal.service.gfr;

import com.soldanix.gal.api.gfr.IGfrChaGatMatterService;
import com.soldanix.gal.api.gfr.IGfrChaGatQueryDataService;
import com.soldanix.gal.dao.gfr.GfrMatterCurrentDao;
import com.soldanix.gal.dao.gfr.GfrMatterNoticeDao;
import com.soldanix.gal.dao.gfr.GfrMatterRepAcoDao;
import com.soldanix.gal.dao.gfr.GfrQueryVouAuxDao;
import com.soldanix.gal.dao.gfr.GfrResultDataDao;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import com.soldanix.gal.entity.gfr.GfrMatterRepAco;
import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.vo.gfr.GfrChaGatPageVO;
import com.soldanix.gal.vo.gfr.GfrChaGatVouAuxVO;
import com.soldanix.gal.vo.gfr.GfrMatterCurrentVO;
import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.gal.vo.gfr.GfrVouAuxResultVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pa.portal.api.IVoucherMsgService;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadVouTypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 往来查询 服务实现类
 * </p>
 *
 */
@Indexed
@Service
public class GfrChaGatQueryDataService implements IGfrChaGatQueryDataService,IVoucherMsgService  {
	/**
	 * System id written both into each preview bill map and into the request params by
	 * preViewVoucher.
	 */
	public static final String SYS_ID_CODE = "GAL_GFR";

	@Autowired
	private IGfrChaGatMatterService gfrChaGatMatterService;
	@Autowired
	private GfrResultDataDao  gfrResultDataDao;
	
	@Autowired
	private GfrMatterRepAcoDao matterRepAcoDao;
	@Autowired
	private GfrQueryVouAuxDao gfrQueryVouAuxDao;
	@Autowired
	private IMadVouTypeService madVouTypeService;

	@Autowired
	private GfrMatterCurrentDao matterCurrentDao;

	@Autowired
	private GfrMatterNoticeDao gfrMatterNoticeDao;

	/**
	 * Optional injection of a remote client for the microservice named gip; preViewVoucher is its
	 * only user here.
	 */
	@Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipStadVouService gipStadVouService;

	@Override
	public GfrChaGatPageVO selectResultList(GfrMatterRepAcoQO query, Boolean isPage){
		List<GfrResultData> resultDataList=selectAllResult(query);
		//过滤，排序
		resultDataList = filterResultData(query, resultDataList);
		// The total is taken after filtering but before paging, so it counts every matching row;
		// with 45 rows and a page size of 20, the total stays 45 while the page holds the slice
		// from ReportUtil.genPageResult.
		int total = CollectionUtils.isEmpty(resultDataList)==true?0:resultDataList.size();
		if(!CollectionUtils.isEmpty(resultDataList)&&isPage) {
			resultDataList = ReportUtil.genPageResult(query.getPageIndex().intValue(), query.getPageSize().intValue(),
					resultDataList);
		}
	    GfrChaGatPageVO pageVO=new GfrChaGatPageVO();
		// Paged output goes into resultList wrapped with the total; unpaged output goes into
		// dataList with no total.
		if(isPage) {
			pageVO.setResultList(new PageResult().setTotal((long) total).setResult(resultDataList));
		}else {
			pageVO.setDataList(resultDataList);
		}
		return pageVO;
	}
	 
	@Override
	public List<GfrChaGatVouAuxVO> selectDetails(GfrMatterCurrent current){
		List<GfrChaGatVouAuxVO> results=new ArrayList<GfrChaGatVouAuxVO>();
		// Mutates the caller's object: mofDivCode is cleared before the object is used as the
		// select example.
		current.setMofDivCode(null);
		List<GfrMatterCurrent> list = matterCurrentDao.select(current);
		for(GfrMatterCurrent matterCurrent:list) {
			GfrChaGatVouAuxVO vo=new GfrChaGatVouAuxVO();
			vo.setAcoName(matterCurrent.getAcoCode()+"-"+matterCurrent.getAcoName());
			vo.setSummary(matterCurrent.getSummary());
			vo.setVouNo(matterCurrent.getFormatVouNo());
			vo.setVouDate(matterCurrent.getVouDate());
			//报账方金额，借方。贷方。
			if(matterCurrent.getChaAgtDrCr()!=null && matterCurrent.getChaAgtDrCr()==-1) {
				vo.setDrAmt(matterCurrent.getStadAmt());
			}
			if(matterCurrent.getChaAgtDrCr()!=null && matterCurrent.getChaAgtDrCr()==1) {
				vo.setCrAmt(matterCurrent.getStadAmt());
			}
			results.add(vo);
		}
		return results;
	}

	/**
	 * 从数据库中取数，分页
	 */
	public GfrChaGatPageVO selectGfrChaGatDataPage(GfrMatterRepAcoQO qo, Boolean isPage) {
		// Unlike selectResultList, no in-memory sorting or zero filtering happens here; ordering
		// and zero handling are passed to selectResultDatas through the params.
		Map<String, Object> params = new HashMap<String,Object>();
		
		this.setQueryParams(qo, params);
  	    params.put("isUnShowZeroAmt",qo.getIsUnShowZeroAmt());
		List<GfrResultData> list=gfrResultDataDao.selectResultDatas(params);
		
		int total = CollectionUtils.isEmpty(list)==true?0:list.size();
		if(!CollectionUtils.isEmpty(list)&&isPage) {
			list = ReportUtil.genPageResult(qo.getPageIndex().intValue(), qo.getPageSize().intValue(), list);
		}
	    GfrChaGatPageVO pageVO=new GfrChaGatPageVO();
		if(isPage) {
			pageVO.setResultList(new PageResult().setTotal((long) total).setResult(list));
		}else {
			pageVO.setDataList(list);
		}
		return pageVO;
	}
	
	/**
	 * 按凭证和余额查询往来明细
	 */
	public List<GfrChaGatVouAuxVO> selectDetailsOld(GfrMatterRepAcoQO qo){
		// Collects unposted vouchers and then posted balances for one current code, keeps only
		// lines whose account code is mapped to the report matter, and turns each into a detail
		// line.
		List<GfrChaGatVouAuxVO> auxVOs = new ArrayList<GfrChaGatVouAuxVO>();
		Map<String, Object> params = new HashMap<String,Object>();
		
		// 1.科目编码
		GfrMatterRepAco queryGfr = new GfrMatterRepAco();
		queryGfr.setFiscal(qo.getFiscal());
		queryGfr.setMatterTypeCode(qo.getMatterTypeCode());
 		queryGfr.setReportMatterCode(qo.getReportMatterCode());
 		
 		List<GfrMatterRepAco> repAcos = matterRepAcoDao.select(queryGfr);
 		List<String> acoCodes;
 		// With no mappings, acoCodes is empty and the filter further down drops every voucher and
 		// balance line.
 		if(!CollectionUtils.isEmpty(repAcos)) {
 			acoCodes = repAcos.stream().map(GfrMatterRepAco::getAcoCode).collect(Collectors.toList());
 		}else {
 			acoCodes = new ArrayList<String>();
 		}
 		
 		// 查询条件
  	    params.put("fiscal", qo.getFiscal());
  	    params.put("agyCode",qo.getAgyCode());
  	    params.put("mofDivCode", qo.getMofDivCode());
  	    params.put("tenantId", qo.getTenantId());
  	    
  	    // currList holds a single MadCurrent with only its madCode set from the query.
  	    MadCurrent current = new MadCurrent();
  	    current.setMadCode(qo.getCurrentCode());

		List<MadCurrent> list=new ArrayList<MadCurrent>();
		list.add(current);
  	    params.put("currList", list);

  	    List<GfrVouAuxResultVO> vouAndBals = new ArrayList<GfrVouAuxResultVO>();
  	    // 2.未入账
  	    List<GfrVouAuxResultVO> vous = gfrQueryVouAuxDao.selectVous(params);
  	    if(!CollectionUtils.isEmpty(vous)) {
  	    	vouAndBals.addAll(vous);
  	    }
  	    // 3.已入账
  	    List<GfrVouAuxResultVO> bals = gfrQueryVouAuxDao.selectBals(params);
  	    if(!CollectionUtils.isEmpty(bals)) {
  	    	vouAndBals.addAll(bals);
  	    }
  	    if(!CollectionUtils.isEmpty(vouAndBals)) {

  			Predicate<GfrVouAuxResultVO> p = i -> acoCodes.contains(i.getAcoCode());
  	    	vouAndBals = vouAndBals.stream().filter(p).collect(Collectors.toList());
  	  		// Built once per call and reused for every line's voucher number.
  	  		Map<String,String> vouTypeMap = getVouTypeMap(qo.getFiscal(),qo.getAgyCode(),qo.getMofDivCode(),qo.getTenantId());

  	  		for(GfrVouAuxResultVO aux : vouAndBals) {
  	  			GfrChaGatVouAuxVO auxVO = new GfrChaGatVouAuxVO();
	  			Integer drCr = aux.getDrCr();
	  			// Only a drCr of 1 counts as debit; null or any other value puts the amount on the
	  			// credit side.
	  			if(drCr != null && drCr == 1) { // 出纳借方
	  				auxVO.setDrAmt(aux.getAmt());
	  			}else {
	  				auxVO.setCrAmt(aux.getAmt());
	  			}
	  			auxVO.setAcoName(aux.getAcoCode() + "-" + aux.getAcoName());
	  			auxVO.setSummary(aux.getSummary());
	  			auxVO.setVouDate(aux.getVouDate());
	  			// 7.凭证号
	  			if(aux.getPerd() != null && aux.getPerd() != 0) {
	  				String perd = String.valueOf(aux.getPerd());
	  				if(aux.getPerd() < 10) {
		  				perd = "0" + aux.getPerd();
	  				}
	  				// vouTypeMap : agyCode + vouTypeCode + mofDivCode 
	  				String vouNo =  vouTypeMap.get(aux.getAgyCode() + aux.getVouTypeCode() + aux.getMofDivCode()) + "-" + perd + "-" + aux.getVouNo();
	  				auxVO.setVouNo(vouNo);
	  			}
	  			auxVOs.add(auxVO);
  	  		}
  	    }
		return auxVOs;
	}

	/**
	 * 凭证类型名称
	 * @return key为单位编码+凭证类型+区划编码，value为凭证类型名称
	 */
	private Map<String,String> getVouTypeMap(Integer fiscal,String agyCode,String mofDivCode,String tenantId) {
		// Loads the voucher types for one fiscal year, agency, division and tenant through the
		// master-data service.
		MadVouType vouTypeQuery = new MadVouType();
		vouTypeQuery.setFiscal(fiscal);
		vouTypeQuery.setAgyCode(agyCode);
		vouTypeQuery.setMofDivCode(mofDivCode);
		vouTypeQuery.setTenantId(tenantId);
		List<MadVouType> vouTypeList = madVouTypeService.select(vouTypeQuery);
		Map<String,String> vouMap = new HashMap<String,String>();
		if(!CollectionUtils.isEmpty(vouTypeList)) {
			for(MadVouType vouType : vouTypeList) {
				// Keys join the three codes with no separator; a later type with the same key
				// overwrites an earlier one.
				vouMap.put(vouType.getAgyCode() + vouType.getMadCode() + vouType.getMofDivCode(), vouType.getMadName());
			}
		}
		return vouMap;
	}

	private void setQueryParams(GfrMatterRepAcoQO qo, Map<String, Object> params) {

		params.put("fiscal", qo.getFiscal());
		params.put("matterTypeCodes",qo.getMatterTypeCodes());
  	    params.put("agyCodes", qo.getAgyCodes());
  	    params.put("mofDivCode",qo.getMofDivCode());
  	    params.put("tenantId",qo.getTenantId());
  	    params.put("matterOrd",qo.getMatterOrd());
  	    params.put("agyOrdA",qo.getAgyOrdA());
  	    params.put("agyOrdB",qo.getAgyOrdB());
  	    params.put("reportMatterOrdB",qo.getReportMatterOrdB());
  	    params.put("amtOrdB",qo.getAmtOrdB());
  	    Map<String, String> linkMap = new HashMap<String, String>();
  	    
  	    // Side effect: replaces the query's link info map with a new empty map.
  	    qo.setLinkInfoMap(linkMap);

	}

	/**
	 * 查询往来科目，并按单位、往来编码、区划建立映射
	 */
	@Override
	public void selectGfrCurrents(GfrMatterRepAcoQO qo) {
		// Stores the current list and a lookup map on qo; an empty result leaves qo unchanged.
		List<MadCurrent> currentList = gfrChaGatMatterService.selectMadCurrents(qo);
		
		if(!CollectionUtils.isEmpty(currentList)) {
			qo.setAllCurrents(currentList);
		
			// key为单位编码-往来编码-区划编码；value为MadCurrent
			Map<String, MadCurrent> madCurrentMap = currentList.stream().collect(Collectors.toMap(curr ->getAgyCurrentKey(curr.getAgyCode(),curr.getMadCode(),curr.getMofDivCode()), curr -> curr));
			qo.setCurrentMap(madCurrentMap);
		}
	}
	
	private static final String getAgyCurrentKey(String agyCode,String currentCode,String mofDivCode){
		// For example "001", "A1" and "110000" give "001-A1-110000"; a null part appears as the
		// text null.
		return String.format("%s-%s-%s",agyCode,currentCode,mofDivCode);
	}
	/**
	 * 过滤，排序数据
	 */
     private List<GfrResultData> filterResultData(GfrMatterRepAcoQO query,List<GfrResultData> resultDataList) {
	   //amtOrdB 金额排序条件 0：降序，1：升序
		if(query.getAmtOrdB() != null && query.getAmtOrdB() == 1) {
			//从小到大排列，再按单位编码升序
			resultDataList = resultDataList.stream().sorted(Comparator.comparing(GfrResultData::getAmtB).thenComparing(Comparator.comparing(GfrResultData :: getAgyCodeA))).collect(Collectors.toList());
		}
		if(query.getAmtOrdB() != null && query.getAmtOrdB() == 0) {
			//从大到小排列,再按单位编码升序
			resultDataList = resultDataList.stream().sorted(Comparator.comparing(GfrResultData::getAmtB).reversed().thenComparing(Comparator.comparing(GfrResultData :: getAgyCodeA))).collect(Collectors.toList());
		}
	   //是否取包含0的记录  0：否，取包含0的记录。1：是，取不包含0的记录
		if(query.getIsUnShowZeroAmt() != null && query.getIsUnShowZeroAmt() == 1) {
			// The zero filter checks amtA only; it runs after sorting, so the sorted order is
			// kept.
			resultDataList = resultDataList.stream().filter(r ->r.getAmtA().compareTo(BigDecimal.ZERO) != 0).collect(Collectors.toList());
		}
		return resultDataList;
	}
      
	/**
	 * 按代理方，或按委托方分组
	 */
	private List<GfrResultData> selectAllResult(GfrMatterRepAcoQO query) {

		Map<String,List<GfrMatterCurrentVO>> agyMap = new HashMap<String,List<GfrMatterCurrentVO>>();
		Map<String,List<GfrMatterCurrentVO>> orgMap = new HashMap<String,List<GfrMatterCurrentVO>>();
		List<String> orderByList = new ArrayList<String>();
		//agyCode==>agyName;orgCode==>orgName
		Map<String,String> orgCodeAndNamesMap=new HashMap<String,String>();
		setDatasByAgyOrOrgKeyCode(orderByList,query,agyMap,orgMap,orgCodeAndNamesMap);
		//去重
		orderByList = orderByList.stream().distinct().collect(Collectors.toList());
		List<GfrResultData> resultDataList=new ArrayList<GfrResultData>();
		
		for(String key:orderByList) {
			GfrResultData resultData=new GfrResultData();
			List<GfrMatterCurrentVO> vals= agyMap.get(key);
			// getAmtSum returns zero for a missing group, so amtA and the margin are always
			// non-null.
			BigDecimal amtA =getAmtSum(vals);
			if(!CollectionUtils.isEmpty(vals)) {
			   GfrMatterCurrentVO matterCurrentVOA=vals.get(0);
			   resultData.setFiscal(matterCurrentVOA.getFiscal());
			   resultData.setAmtA(amtA);
			   //via代理方
			   resultData.setAgyNameA(matterCurrentVOA.getAgyName());
			   resultData.setAgyCodeA(matterCurrentVOA.getAgyCode());
			   resultData.setCurrentCodeA(matterCurrentVOA.getCurrentCode());
			   resultData.setMatterTypeCode(matterCurrentVOA.getMatterCode());
			   resultData.setMatterTypeName(matterCurrentVOA.getMatterName());
			   resultData.setReportMatterCodeA(matterCurrentVOA.getRepMatterCode());
			   resultData.setChaAgtDrCrA(matterCurrentVOA.getChaAgtDrCr());
			   if(matterCurrentVOA.getChaAgtDrCr()!=null) {
				   // The B-side direction is the negation of the A side, so 1 becomes -1.
				   resultData.setChaAgtDrCrB(matterCurrentVOA.getChaAgtDrCr()*-1);
			   }
			   resultData.setReportMatterNameA(matterCurrentVOA.getRepMatterName());
			   //via代理方,当查代理方时，拿原对应的委托方
			   resultData.setReportMatterCodeB(matterCurrentVOA.getOtherRepMatterCode());
			   resultData.setReportMatterNameB(matterCurrentVOA.getOtherRepMatterName());
			   resultData.setAgyCodeB(matterCurrentVOA.getOrgCode());
			   resultData.setAgyNameB(matterCurrentVOA.getOrgName());
			   //联系人信息 或 报账单位或领账单位信息
			   resultData.setLinkManInfoA(matterCurrentVOA.getLinkMan());
			   resultData.setLinkManInfoB(matterCurrentVOA.getOtherLinkMan());
			   resultData.setCurrentCodeB(matterCurrentVOA.getOtherCurrentCode());
			}
			List<GfrMatterCurrentVO> orgVals = orgMap.get(key);
			// With no B-side group under this key, amtB is zero; an A-side sum of 100 against a
			// B-side sum of 30 gives a margin of 70.
			BigDecimal amtB=getAmtSum(orgVals);
			resultData.setAmtB(amtB);
			
			//差额
			resultData.setMarginAmt(amtA.subtract(amtB));
			resultDataList.add(resultData);
		}
		return resultDataList;
	}

	/**
	 * 分别按代理方，和委托方分组
	 * @param orderByList  代理方键值，按查询顺序
	 * @param agyMap  key为代理方
	 * @param orgMap  key为委托方
	 */
	private void setDatasByAgyOrOrgKeyCode(List<String> orderByList,GfrMatterRepAcoQO query, Map<String, List<GfrMatterCurrentVO>> agyMap, Map<String, List<GfrMatterCurrentVO>> orgMap, Map<String, String> orgCodeAndNamesMap) {
		// Groups all rows in one pass: each row is added to the list under its A-side key and to
		// the list under its B-side key, and its A-side key is also appended to orderByList.
		List<GfrMatterCurrentVO >  list = matterCurrentDao.selectMatterCurrents(query);
		if(!CollectionUtils.isEmpty(list)) {
			List<GfrMatterCurrentVO> mapList;
			for(GfrMatterCurrentVO vo:list) {
				String agyKeyCode =vo.getAgyKeyCode();
				String orgKeyCode=vo.getOrgKeyCode();
				orderByList.add(agyKeyCode);
				// A name entry is stored only when both the code and the name are non-empty; the
				// B-side entry is written second, so it wins when both sides share a code.
				if(!ObjectUtils.isEmpty(vo.getAgyCode())&&!ObjectUtils.isEmpty(vo.getAgyName())) {
				  orgCodeAndNamesMap.put(vo.getAgyCode(),vo.getAgyName());
				}
				if(!ObjectUtils.isEmpty(vo.getOrgCode())&&!ObjectUtils.isEmpty(vo.getOrgName())) {
				  orgCodeAndNamesMap.put(vo.getOrgCode(), vo.getOrgName());
				}
				if(agyMap.get(agyKeyCode)!=null) {
					mapList=agyMap.get(agyKeyCode);
					mapList.add(vo);
				}else {
					mapList=new ArrayList<GfrMatterCurrentVO>();
					mapList.add(vo);
					agyMap.put(agyKeyCode,mapList);
				}
				if(orgMap.get(orgKeyCode)!=null) {
					mapList=orgMap.get(orgKeyCode);
					mapList.add(vo);
				}else {
					mapList=new ArrayList<GfrMatterCurrentVO>();
					mapList.add(vo);
					orgMap.put(orgKeyCode,mapList);
				}
			}
		}
	}
	
	//取单位下同一科目下的金额之和
	private BigDecimal getAmtSum(List<GfrMatterCurrentVO> list) {
		// A null or empty list gives zero, and rows with a null stadAmt are skipped.
		BigDecimal amt=BigDecimal.ZERO;
		if(!CollectionUtils.isEmpty(list)) {
			for(GfrMatterCurrentVO currentVO:list) {
				BigDecimal stadAmt=currentVO.getStadAmt();
				if(stadAmt!=null) {
					amt=amt.add(stadAmt);
				}
			}
		}
		return amt;
	}


	public List<GfrMatterNoticeVO> selectNoticeList(Integer fiscal,String agyCode){
		// Selects only enabled notices (isEnabled 1) for the fiscal year and agency.
		GfrMatterNotice query = new GfrMatterNotice();
		query.setFiscal(fiscal);
		query.setAgyCode(agyCode);
		query.setIsEnabled(1);
		List<GfrMatterNoticeVO> notices= gfrMatterNoticeDao.select(query);
		return notices;
	}

	public CheckMsg preViewVoucher(Map<String, Object> params) {
		// Fails early when no matterCurrentId is given.
		if (ObjectUtils.isEmpty(params.get("matterCurrentId"))){
			return CheckMsg.fail().setMsgInfo("预览失败");
		}
		GfrMatterCurrent gfrMatterCurrent = matterCurrentDao.selectById(params.get("matterCurrentId").toString());
		if (!ObjectUtils.isEmpty(gfrMatterCurrent)){
			List<Map> bills = new ArrayList<>();
			// The record becomes one bill map tagged with its id, the system id and the table
			// name; the bills list is then put into the caller's params map, which is passed on to
			// the remote preview.
			Map<String, Object> billMap = gfrMatterCurrent.map();
			billMap.put(GipStadParam.BILL_ID,gfrMatterCurrent.getMatterCurrentId());
			billMap.put(GipStadParam.SYS_ID,SYS_ID_CODE);
			billMap.put(GipStadParam.TABLE_NAME,"gfr_matter_current");
			bills.add(billMap);
			// 合并信息
			params.put(GipStadParam.BILLS,bills);
			params.put(GipStadParam.SYS_ID,SYS_ID_CODE);
			//处理结果
			GipResultMsg<List<GipVoucherDO>> gipResultMsg = gipStadVouService.preViewVoucher(params);
			// On success the previewed vouchers are returned as data; otherwise the remote message
			// is returned.
			if (gipResultMsg.isSuccess()) {
				return CheckMsg.success().setData(gipResultMsg.getData());
			}else {
				return CheckMsg.fail(gipResultMsg.getMsgInfo());
			}
		}
		// Reached when no current record exists for the given id.
		return CheckMsg.fail("预览失败");

	}

	public Object getData(Map<String, Object> params) {
		// Same query as selectNoticeList plus isViewNotice 0. fiscal must be present and numeric,
		// because it is parsed from toString(), and agyCode must be a String for the cast.
		GfrMatterNotice query = new GfrMatterNotice();
		query.setFiscal(Integer.parseInt(params.get("fiscal").toString()));
		query.setAgyCode((String) params.get("agyCode"));
		query.setIsEnabled(1);
		query.setIsViewNotice(0);
		List<GfrMatterNoticeVO> notices= gfrMatterNoticeDao.select(query);
		return notices;
	}
}
