/*
 * Serves general-ledger print data to report templates by reading payloads that were stored
 * earlier in the Spring cache "gal_print" under the request parameter "id". Tabular reports go
 * through getReportPrintData, which fills configured dynamic columns and stamps pageSize on each
 * row. They then go through one of the two padding helpers, which add blank rows up to a page
 * boundary, and finally through buildReportRows, which picks the bean class from rptType. The
 * other reports convert their cached rows straight into beans, with no column, page or padding
 * work.
 */
package com.soldanix.gal.service.ureport;

import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.MapUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUReportGalRptDataSource;
import com.soldanix.ureport2.entity.vo.gal.GalBookCoverVO;
import com.soldanix.ureport2.entity.vo.gal.GalBookDirVO;
import com.soldanix.ureport2.entity.vo.gal.GalFcqStatBussProgVO;
import com.soldanix.ureport2.entity.vo.gal.GalFcqVouAuditSiuationVO;
import com.soldanix.ureport2.entity.vo.gal.GalFcqVouSituationVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintAcarecoVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintBalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintChrBookVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintColumnarVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintDailyJournalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintFaacdeVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintJournalVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintLedgerVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintMemoFaacHandledVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintMemoFaacVO;
import com.soldanix.ureport2.entity.vo.gal.GalPrintVouSummaryVO;
import com.soldanix.ureport2.entity.vo.gal.GalVouCashflowVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 总账报表模板 积报
 *
 */
@Service
@Indexed
public class GalUReportRptDataSource implements IUReportGalRptDataSource {
	
	/**
	 * Shared by every method. Each one expects an entry to be cached under the caller's "id", and
	 * the shape of that entry differs per report: a map with rows, config and rptType, a
	 * MemoPrintData, or a bare list of maps.
	 */
	@Autowired
	CacheManager cacheManager;
	
	
	/**
	 * Padding follows the cached isBook flag. Only Boolean.TRUE pads each group to whole pages; a
	 * missing or false flag pads the whole list. The element class comes from the cached rptType
	 * rather than this return type, so the cast is unchecked.
	 */
	public List<GalPrintJournalVO> getJournalPrintData(Map params) throws Exception {		
		Map<String, Object> map = getReportPrintData(params);	
		List<Map<String, Object>> rows;
		if(Boolean.TRUE.equals(map.get("isBook"))) {
			rows = appendBlankRowsForReportGroup(map);
		}else {
			rows = appendBlankRowsForReportList(map);
		}
		return (List<GalPrintJournalVO>) buildReportRows(rows, map.get("rptType").toString());	
	}
	
	
	public List<GalPrintLedgerVO> getLedgerPrintData(Map<String, Object> param) throws Exception {	
		Map<String, Object> map= getReportPrintData(param); 
		List<Map<String, Object>> rows;
		if(Boolean.TRUE.equals(map.get("isBook"))) {
			rows = appendBlankRowsForReportGroup(map);
		}else {
			rows = appendBlankRowsForReportList(map);
		}
		return (List<GalPrintLedgerVO>) buildReportRows(rows, map.get("rptType").toString());

	}
	
	/**
	 * Balance rows are always padded as one list, never per group.
	 */
	public List<GalPrintBalVO> getBalPrintData(Map<String, Object> param) throws Exception {
		Map<String, Object> map= getReportPrintData(param); 
		List<Map<String, Object>> rows = appendBlankRowsForReportList(map);
		return (List<GalPrintBalVO>) buildReportRows(rows, map.get("rptType").toString());
	}
	
	public List<GalPrintVouSummaryVO> getVouSummaryPrintData(Map<String, Object> param) throws Exception {
		Map<String, Object> map= getReportPrintData(param);
		List<Map<String, Object>> rows = appendBlankRowsForReportList(map);
		return (List<GalPrintVouSummaryVO>) buildReportRows(rows, map.get("rptType").toString());
	}
	
	/**
	 * Always padded per group, so rows without a groupItem are dropped from the output.
	 */
	public List<GalPrintDailyJournalVO> getDailyJournalPrintData(Map<String, Object> param) throws Exception {		
		Map<String, Object> map= getReportPrintData(param);
		List<Map<String, Object>> rows = appendBlankRowsForReportGroup(map);
		return (List<GalPrintDailyJournalVO>) buildReportRows(rows, map.get("rptType").toString());	
	}
	
	
	public List<GalPrintColumnarVO> getColumnarPrintData(Map<String, Object> param) throws Exception {
		Map<String, Object> map= getReportPrintData(param);
		List<Map<String, Object>> rows = appendBlankRowsForReportList(map);
		return (List<GalPrintColumnarVO>) buildReportRows(rows, map.get("rptType").toString());
	}
	
	public List<GalPrintChrBookVO> getCharBookPrintData(Map<String, Object> param) throws Exception {
		Map<String, Object> map= getReportPrintData(param);
		List<Map<String, Object>> rows = appendBlankRowsForReportGroup(map);
		return (List<GalPrintChrBookVO>) buildReportRows(rows, map.get("rptType").toString());	
	}
	
	/**
	 * Rows are read straight from the cached map's "rows", with no dynamic columns, pageSize or
	 * blank rows added.
	 */
	@SuppressWarnings("unchecked")
	public List<GalBookDirVO> getBookDirPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map  = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");		
		return CollectionUtil.convertToObject(rows, GalBookDirVO.class);	
	}
	
	/**
	 * Unlike the row-based reports, the whole cached map is bound to one bean and returned as a
	 * one-element list.
	 */
	@SuppressWarnings("unchecked")
	public List<GalBookCoverVO> getBookCoverPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		GalBookCoverVO obj = (GalBookCoverVO) MapUtil.convertMap2Bean(map, GalBookCoverVO.class);
		return Arrays.asList(obj);
	}
		
	@SuppressWarnings("unchecked")
	public List<GalPrintAcarecoVO> getAcarecoPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");
		return CollectionUtil.convertToObject(rows, GalPrintAcarecoVO.class);
		
	}
	
	@SuppressWarnings("unchecked")
	public List<GalVouCashflowVO> getCashflowPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");
		return CollectionUtil.convertToObject(rows, GalVouCashflowVO.class);
	}
	
	/**
	 * Here the cached value must be a MemoPrintData rather than a map, and its rows are converted
	 * as they are.
	 */
	public List<GalPrintFaacdeVO> getFaacdePrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		MemoPrintData data = (MemoPrintData) cacheManager.getCache("gal_print").get(id).get();
		List<GalMemoFaacVO> rows= data.getRows();
		return CollectionUtil.convertToObject(rows, GalPrintFaacdeVO.class);
	}
	
	/**
	 * Follows the same isBook choice and rptType-driven conversion as getJournalPrintData.
	 */
	public List<GalPrintJournalVO> getFcqJouPrintData(Map params) throws Exception{
		Map<String, Object> map = getReportPrintData(params);
		List<Map<String, Object>> rows;
		if(Boolean.TRUE.equals(map.get("isBook"))) {
			rows = appendBlankRowsForReportGroup(map);
		}else {
			rows = appendBlankRowsForReportList(map);
		}
		return (List<GalPrintJournalVO>) buildReportRows(rows, map.get("rptType").toString());
	}
	
	public List<GalPrintBalVO> getFcqBalPrintData(Map<String, Object> param) throws Exception {
		Map<String, Object> map= getReportPrintData(param);
		List<Map<String, Object>> rows = appendBlankRowsForReportList(map);
		return (List<GalPrintBalVO>) buildReportRows(rows, map.get("rptType").toString());
	}
	
	/**
	 * Reads the same MemoPrintData shape as getFaacdePrintData but binds rows to
	 * GalPrintMemoFaacVO.
	 */
	public List<GalPrintMemoFaacVO> getFaacmePrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		MemoPrintData data= (MemoPrintData) cacheManager.getCache("gal_print").get(id).get();
		List<GalMemoFaacVO> rows = data.getRows();
		return CollectionUtil.convertToObject(rows, GalPrintMemoFaacVO.class);
	}
	
	/**
	 * Produces the same bean type as getFaacmePrintData, but from a map's "rows" instead of a
	 * MemoPrintData.
	 */
	@SuppressWarnings("unchecked")
	public List<GalPrintMemoFaacVO> getFaacHomePrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");
		Map<String, Object> date = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();		
		List<Map<String, Object>> rows = (List<Map<String, Object>>)date.get("rows");
		return CollectionUtil.convertToObject(rows, GalPrintMemoFaacVO.class);
	}
	
	@SuppressWarnings("unchecked")
	public List<GalFcqStatBussProgVO> getFcqStatPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");
		return CollectionUtil.convertToObject(rows, GalFcqStatBussProgVO.class);
		
	}
	
	@SuppressWarnings("unchecked")
	public List<GalFcqVouSituationVO> getFcqVouSitoPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");
		return CollectionUtil.convertToObject(rows, GalFcqVouSituationVO.class);
	}
	
	@SuppressWarnings("unchecked")
	public List<GalFcqVouAuditSiuationVO> getFcqVouAuditPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");		
		Map<String, Object> map = (Map<String, Object>)cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>)map.get("rows");
		return CollectionUtil.convertToObject(rows, GalFcqVouAuditSiuationVO.class);
	}
	
	/**
	 * The cached value itself is the row list, with no wrapping map.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<GalPrintMemoFaacHandledVO> getFaacHandledPrintData(Map<String, Object> param) throws Exception {
		Object id = param.get("id");	
		List<Map<String, Object>> list = (List<Map<String, Object>>)cacheManager.getCache("gal_print").get(id).get();
		return CollectionUtil.convertToObject(list, GalPrintMemoFaacHandledVO.class);
		
	}
	
	
	/**
	 * Builds the map the padding helpers and buildReportRows read: "rows" (mutated in place),
	 * "rptType" as a string, "config" as the first config entry only, and "isBook" when the cache
	 * had it.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> getReportPrintData(Map params) {
		Object id = params.get("id");	
		Map<String,Object> map = (Map<String, Object>) this.cacheManager.getCache("gal_print").get(id).get();
		List<Map<String, Object>> rows = (List<Map<String, Object>>) map.get("rows");
		List<Map<String, Object>> config = (List<Map<String, Object>>) map.get("config");
		// A missing rptType becomes the text "null". GalReportTypeEnum.valueOf throws
		// IllegalArgumentException for any name that is not a constant.
		String rptType = String.valueOf(map.get("rptType")) ;
		if(!StringUtil.isEmpty(rptType)) {
			// Columnar reports keep their row fields as they are; every other type gets col1..colN
			// filled in.
			if(!Objects.equals(GalReportTypeEnum.valueOf(rptType), GalReportTypeEnum.GAL_RPT_COLUMNAR )) {
				buildDynamicColumn(rows,config);
			}
		}
		// pageSize is copied onto each row so that the padding helpers can copy it from the first
		// row into their blank rows.
		final Object pageSize ;
		if(!CollectionUtils.isEmpty(config)) {
			pageSize = config.get(0).get("pageSize");
		}else {
			pageSize = null;
		}
		rows.forEach(row->row.put("pageSize", pageSize));
		Map<String , Object> printData = new HashMap<String, Object>();
		printData.put("rows",rows);
		printData.put("rptType",rptType);
		// Only the first config map is passed on; both padding helpers read pageSize from it, and
		// the group helper also reads title.
		printData.put("config", config.get(0));
		if(map.containsKey("isBook")) {
			printData.put("isBook", map.get("isBook"));
		}
		return printData;
	}
	
	/**
	 * 设置自定义列
	 * @param rows
	 * @param configs
	 */
	private  void buildDynamicColumn(List<Map<String, Object>> rows, List<Map<String, Object>> configs) {
		// Does nothing when either rows or configs is empty.
		if(!CollectionUtils.isEmpty(rows) && !CollectionUtils.isEmpty(configs)) {
			Map<String,Object> conf = configs.get(0);
			// len in the first config gives how many col keys to fill, col1 through col{len}.
			if(!StringUtils.isEmpty(conf.get("len")) && Integer.parseInt(conf.get("len").toString()) > 0) {
				Integer len = Integer.valueOf(conf.get("len").toString());
				for(Integer i = 0 ; i < len ;i++) {
					String colStr = "col"+(i+1);
					String col = (String) conf.get(colStr);
					// The configured field name loses its last four characters to give a base
					// name. For example, "deptCode" becomes "dept", and then "deptCode" and
					// "deptName" are read from each row.
					final String item = col.substring(0, col.length()-4);
					 rows.forEach((Map<String, Object> row)->{
						// With a non-empty code the column shows "code name", joined by one space;
						// otherwise it shows the name alone.
						if(!StringUtils.isEmpty(row.get(item+"Code"))) {
							row.put(colStr, row.get(item+"Code")+" "+row.get(item+"Name"));
						}else {
							row.put(colStr, row.get(item+"Name"));
						}
					});
				}
			}
		}
	}
	
	/**
	 * Maps the report type to its bean class. FCQ journal and balance reuse the GAL journal and
	 * balance beans, and a type that matches no branch yields an empty list.
	 */
	private List<?> buildReportRows(List<Map<String, Object>> rows ,String type) throws Exception {		
		GalReportTypeEnum rptType = GalReportTypeEnum.valueOf(type);
		if(GalReportTypeEnum.GAL_RPT_JOURNAL.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintJournalVO.class);
		}
		if(GalReportTypeEnum.GAL_RPT_BAL.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintBalVO.class);
		}
		if(GalReportTypeEnum.GAL_RPT_LEDGER.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintLedgerVO.class);
		}
		
		if(GalReportTypeEnum.GAL_RPT_VOUSUMMARY.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintVouSummaryVO.class);
		}
		
		if(GalReportTypeEnum.GAL_RPT_DAILYJOURNAL.equals(rptType)) {
			return	 MapUtil.convertListMap2ListBean(rows, GalPrintDailyJournalVO.class);
		}
		
		if(GalReportTypeEnum.GAL_RPT_COLUMNAR.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintColumnarVO.class);
		}
		
		if(GalReportTypeEnum.GAL_RPT_CHRBOOK.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintChrBookVO.class);
		}
		
		if("GAL_RPT_DIR".equals(type)) {
			return MapUtil.convertListMap2ListBean(rows, GalBookDirVO.class);
		}
		
		if("GAL_RPT_COVER".equals(type)) {
			return MapUtil.convertListMap2ListBean(rows, GalBookCoverVO.class);
		}		
				
		if(GalReportTypeEnum.FCQ_RPT_JOURNAL.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintJournalVO.class);
		}
		
		if(GalReportTypeEnum.FCQ_RPT_BAL.equals(rptType)) {
			return MapUtil.convertListMap2ListBean(rows, GalPrintBalVO.class);
		}
				
		return new ArrayList<>();
	}
	
	/**
	 * Every row gets its title and each group is padded to whole pages, so each group starts on a
	 * fresh page; groups come out in sorted key order.
	 */
	private List<Map<String, Object>> appendBlankRowsForReportGroup(Map<String, Object> map) {
		List<Map<String, Object>> rows = (List<Map<String, Object>>) map.get("rows");
		rows.forEach(row->{
			// monthYear is fiscal and perd joined by a hyphen, and is set only when both are
			// non-empty.
			if(!StringUtils.isEmpty(row.get("fiscal")) && !StringUtils.isEmpty(row.get("perd"))) {
				row.put("monthYear",row.get("fiscal") +"-"+ row.get("perd"));
			}
		});
		Map<String,Object> config = (Map<String, Object>) map.get("config");
		
		// config pageSize must be integer text. A zero value makes the modulo below throw
		// ArithmeticException.
		Integer pageSize = Integer.valueOf(String.valueOf(config.get("pageSize")));
		List<Map<String , Object> > result = new ArrayList<Map<String, Object>>();
		
		// Rows with an empty groupItem are filtered out here and do not appear in the result.
		Map<Object, List<Map<String, Object>>> listMap = 
				rows.stream()
				.filter(row->!StringUtil.isEmpty(row.get("groupItem")))
				.collect(Collectors.groupingBy( row->row.get("groupItem")));
		// Keys are sorted in natural order, so all groupItem values must be mutually comparable.
		List<Object> sortKey = listMap.keySet().stream().sorted().collect(Collectors.toList());
		
		// 按分组补足空白行，使每组占满整页
		for(Object groupCode : sortKey){
			List<Map<String, Object>> tmp = listMap.get(groupCode);
			tmp.forEach(row->{
				// A configured title overrides the row's own firstAco for every row in the group.
				if(!StringUtils.isEmpty(config.get("title"))) {
					row.put("title", config.get("title"));
				}else {
					row.put("title", row.get("firstAco"));
				}
			});
			// With pageSize 30 and 47 rows, mod is 17 and diff is 13, so 13 blank rows bring the
			// group to 60 rows, exactly two pages.
			int mod = tmp.size() % pageSize;
			if(mod != 0) {
				int diff = pageSize - mod;
				// One map instance is added diff times, so all blank rows in a group share it. It
				// carries only groupItem, pageSize and title so the template keeps them in the
				// right group and page.
				Map<String, Object> blankRowMap = new HashMap<String, Object>();
				blankRowMap.put("groupItem",tmp.get(0).get("groupItem"));
				blankRowMap.put("pageSize",tmp.get(0).get("pageSize"));	
				blankRowMap.put("title",tmp.get(0).get("title"));										
				for(int i = 0 ; i < diff ; i++) {
					tmp.add(blankRowMap);
				}
			}
			// Groups are appended in sorted key order, each already padded.
			result.addAll(tmp);
		}
		return result;
	}
	
	/**
	 * Pads the whole row list, ungrouped, to a multiple of pageSize and returns the same list it
	 * mutated.
	 */
	private List<Map<String, Object>> appendBlankRowsForReportList(Map<String, Object> map) {
		List<Map<String, Object>> rows = (List<Map<String, Object>>) map.get("rows");
		rows.forEach(row->{
			if(!StringUtils.isEmpty(row.get("fiscal")) && !StringUtils.isEmpty(row.get("perd"))) {
				row.put("monthYear",row.get("fiscal") +"-"+ row.get("perd"));
			}
		});
		Map<String,Object> config = (Map<String, Object>) map.get("config");
		int pageSize = Integer.parseInt(String.valueOf(config.get("pageSize")));
		// An empty list gives mod 0, so no padding happens and rows.get(0) is never reached.
		int mod = rows.size() % pageSize;
		if(mod != 0) {
			int diff = pageSize - mod;
			Map<String, Object> blankRowMap = new HashMap<String, Object>();
			// These blank rows copy groupItem and pageSize from the first row but carry no title,
			// unlike the group version.
			blankRowMap.put("groupItem",rows.get(0).get("groupItem"));
			blankRowMap.put("pageSize",rows.get(0).get("pageSize"));											
			for(int i = 0 ; i < diff ; i++) {
				rows.add(blankRowMap);
			}
		}
		return rows;
	}
	
}
