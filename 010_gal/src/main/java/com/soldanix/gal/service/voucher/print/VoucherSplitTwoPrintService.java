/*
 * Turns vouchers into flat row lists for a two-column voucher print, where pages are laid out in
 * left/right pairs. buildPrintData loads the vouchers, and assemblePrintdata builds one
 * VouSplitTwoPrintData per detail row, filling it with header, detail and auxiliary-item values.
 * It then pads each voucher's rows so the page count comes out even and each group fills whole
 * pages. There are two padding paths, chosen by the merge-print flag. Finally it writes page
 * numbers, both overall and per aca group, onto the shown rows only.
 */
package com.soldanix.gal.service.voucher.print;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintVo;
import com.soldanix.gal.entity.print.voucher.VouPrintBaseData;
import com.soldanix.gal.entity.print.voucher.VouSplitTwoPrintData;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description: 凭证分栏打印-二栏
 */

@Indexed
@Service
public class VoucherSplitTwoPrintService extends VoucherConventionPrintService {

	/**
	 * Marker values for a row's showTable field: "1" means a real, visible row; "0" means a hidden
	 * filler row that only takes up space.
	 */
	private static final String SHOW_TABLE_TRUE = "1";
	private static final String SHOW_TABLE_FALSE = "0";
	
	/**
	 * Supplies the voucher-type lookup map used to fill each voucher's type name.
	 */
	@Autowired
	VoucherPrintToolsService voucherPrintToolsService;
	/**
	 * 组装打印所需凭证数据
	 * 
	 * @param condition 打印条件
	 * @param printTmpl 打印模板
	 * @return 打印结果
	 */
	@Override
	public VoucherPrintResult buildPrintData(VouPrintCondition condition, PaPrtPrintTmpl printTmpl) {
		// The row count per page comes from the template's print settings, and assemblePrintdata
		// rejects any value of zero or less.
		List<VouHeadPrintVo> vous = buildVoucherVos(condition);
		// 根据模板配置的每页行数组装打印数据
		List<VouPrintBaseData> printDatas = assemblePrintdata(condition, vous,
				printTmpl.getPrtPrintset().getPageSize());
		return buildFinalPrintData(condition, printDatas, printTmpl);
	}

	/**
	 * The per-voucher order matters: rows are built first, then padded, then numbered, because
	 * buildPageInfo counts the padding rows that carry showTable "1".
	 */
	@Override
	protected List<VouPrintBaseData> assemblePrintdata(VouPrintCondition condition, List<VouHeadPrintVo> vous,
			int pageSize) {
		// pageSize is used as a divisor and a modulus by every padding and numbering step below.
		if (pageSize <= 0) {
			throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "模板设置问题，每页打印行数不能小于等于0");
		}
		// The acitem codes of every aux option are collected so that all matching auxiliary data
		// is fetched in one call and reused for every row.
		List<AuxOption> auxList = condition.getAuxOptions();
		List<String> fullNameAcitems = new ArrayList<>();
		auxList.forEach(aux -> fullNameAcitems.add(aux.getAcitemCode()));
		List<VouPrintBaseData> allVouPrintDatas = new ArrayList<>();

		Map<String, Map<String, MadCommon>> atomCache = commonService.getAtomTypeAndData(
				condition.getFiscal(),
				condition.getAgyCode(),
				condition.getAcbCode(), fullNameAcitems,
				condition.getMofDivCode(),
				condition.getTenantId());
		
        Map<String, MadVouType> allVouType = voucherPrintToolsService.getAllVouType(condition);

		for (VouHeadPrintVo vou : vous) {
			List<VouPrintBaseData> vouPrintDatas = new ArrayList<>();

			// 得到凭证行
			List<VouDetailPrintData> vouDetails = vou.getDetails();
			// Vouchers with no detail rows produce no output at all, not even blank pages.
			if (CollectionUtils.isEmpty(vouDetails)) {
				continue;
			}

			MadVouType vouType = allVouType.get(vou.getVouTypeCode());
			// An unknown voucher type code gives an empty type name rather than a failure.
			vou.setVouTypeName(Objects.isNull(vouType) ? "" : vouType.getMadName());
			
			// Row order comes from setFistByAca; each group's rows keep that order in the output.
			List<List<VouDetailPrintData>> groupList = setFistByAca(vouDetails);
			
			// 遍历凭证行
			for (List<VouDetailPrintData> vouGroupDetails : groupList) {
				for (VouDetailPrintData vouDetailPrintData : vouGroupDetails) {
	                VouSplitTwoPrintData vouSplitTwoPrintData = new VouSplitTwoPrintData();
	                setHeadValues(vou, vouSplitTwoPrintData);
	                setVouTypeFName(vouSplitTwoPrintData, allVouType);
	                setDetailValues(condition, vouDetailPrintData, vouSplitTwoPrintData);
	                setAcitems(condition, vouDetailPrintData, vouSplitTwoPrintData, atomCache);
	                setIsMargePrint(condition, vouSplitTwoPrintData);
	                vouPrintDatas.add(vouSplitTwoPrintData);
	            }
			}
			
			//判断是否合并打印
			if(condition.getIsMergePrint() == 0) {
				//不合并的
				//补充空行
				appendFacOrBac(vouPrintDatas, vou, pageSize);
				//补充记录数
				vouPrintDatas = appendEmptyAcaRow(vouPrintDatas, pageSize, vou);
			} else {
				//合并打印,补充空行
				appendEmptyPage(vouPrintDatas,pageSize);
				// The returned list replaces vouPrintDatas because regrouping builds a new list,
				// with shown rows first and hidden rows after them.
				vouPrintDatas = appendEmptyRowByShow(vouPrintDatas, pageSize, vou);
			}
			
			// 构建打印页码signvalue值
			buildPageInfo(vouPrintDatas, pageSize);
			
			// Page numbering restarts for each voucher, since buildPageInfo runs on this voucher's
			// rows alone.
			allVouPrintDatas.addAll(vouPrintDatas);
		}
		return allVouPrintDatas;
	}
	
	/**
	 * 根据showTable来生成空白行,都要生成
	 */
	private List<VouPrintBaseData> appendEmptyRowByShow(List<VouPrintBaseData> vouPrintDatas, int pageSize,
			VouHeadPrintVo vou){
		// Rows are grouped by showTable and each group is padded to a whole number of pages. Only
		// rows marked "1" or "0" are kept in the result.
		List<VouPrintBaseData> restPrintData = new ArrayList<VouPrintBaseData>();
		if (CollectionUtils.isEmpty(vouPrintDatas)) {
			return restPrintData;
		}
		// Example: with 3 shown rows, 1 hidden row from appendEmptyPage and pageSize 5, the shown
		// group grows to 5 rows and the hidden group to 5, giving 2 pages.
		Map<String, List<VouPrintBaseData>> groups = vouPrintDatas.stream().collect(
				Collectors.groupingBy(voudetail -> {
					VouSplitTwoPrintData vouSplitTwoPrintData = (VouSplitTwoPrintData)voudetail;
					 return vouSplitTwoPrintData.getShowTable();
				 }
			));
		List<VouPrintBaseData> showDetail = groups.get(SHOW_TABLE_TRUE);
		List<VouPrintBaseData> showNotDetail = groups.get(SHOW_TABLE_FALSE);
		appendEmptyRow(showDetail, pageSize, vou);
		if(!CollectionUtils.isEmpty(showDetail)){
			restPrintData.addAll(showDetail);
		}
		appendEmptyRow(showNotDetail, pageSize, vou);
		if(!CollectionUtils.isEmpty(showNotDetail)){
			restPrintData.addAll(showNotDetail);
		}
		return restPrintData;
	}
	
	/**
	 * 页数为奇数时补充一行不显示的数据，使左右两栏凭证成对
	 * @param vouPrintDatas
	 * @param pageSize
	 */
	private void appendEmptyPage(List<VouPrintBaseData> vouPrintDatas , int pageSize){
		if (CollectionUtils.isEmpty(vouPrintDatas)) {
			return;
		}
		// Page count is ceil(size / pageSize); for example, 7 rows at 5 per page gives 2 pages,
		// which is even, so nothing is added.
		Double pageCount = Math.ceil(NumberTools.divide(vouPrintDatas.size(), pageSize).doubleValue());
		// For an odd count, one hidden row is added; appendEmptyRowByShow later pads it out to a
		// full hidden page, so the page count becomes even.
		if(pageCount%2 !=0){
			VouSplitTwoPrintData lastRow = (VouSplitTwoPrintData)vouPrintDatas.get(vouPrintDatas.size() - 1);
			VouSplitTwoPrintData vouSplitTwoPrintData = new VouSplitTwoPrintData();
			vouSplitTwoPrintData.setAcaVouNo(lastRow.getAcaVouNo());
			vouSplitTwoPrintData.setAcaOnlyType(lastRow.getAcaOnlyType());
			vouSplitTwoPrintData.setShowTable(SHOW_TABLE_FALSE);
			vouPrintDatas.add(vouSplitTwoPrintData);
		}
	}
	
	/**
	 *  补充空行
	 * @param detailPrintDatas  凭证行集合
	 * @param pageSize 	每页行数
	 * @param vou 凭证对象
	 */
	protected void appendEmptyRow(List<VouPrintBaseData> detailPrintDatas, Integer pageSize, VouHeadPrintVo vou) {
		// Fills the list in place with blank rows up to the next multiple of pageSize; for
		// example, 7 rows at 5 per page gain 3 rows. A null or empty list is left unchanged.
		if (!CollectionUtils.isEmpty(detailPrintDatas)) {
			if (detailPrintDatas.size() % pageSize == 0) {
				return;
			}
			int emptyRowSize = pageSize - detailPrintDatas.size() % pageSize;
			for (int i = 0; i < emptyRowSize; i++) {
				// Each blank row copies aca, showTable and the voucher numbers from the current
				// last row, so it stays in the same group and keeps the same visibility.
				VouSplitTwoPrintData lastPrintData = (VouSplitTwoPrintData)detailPrintDatas.get(detailPrintDatas.size()-1);
				VouSplitTwoPrintData vouSplitTwoPrintData = new VouSplitTwoPrintData();
				vouSplitTwoPrintData.setAca(lastPrintData.getAca());
				vouSplitTwoPrintData.setAcaOnlyType(lastPrintData.getAcaOnlyType());
				vouSplitTwoPrintData.setVouNo(lastPrintData.getVouNo());
				vouSplitTwoPrintData.setAcaVouNo(lastPrintData.getAcaVouNo());
				vouSplitTwoPrintData.setShowTable(lastPrintData.getShowTable());
				vouSplitTwoPrintData.setVouTypeFName(lastPrintData.getVouTypeFName());
				setHeadValues(vou, vouSplitTwoPrintData);
				detailPrintDatas.add(vouSplitTwoPrintData);
			}
		}
	}
	
	/**
	 * 按aca分组，给凭证的分录行补充空白行，使每组行数为每页行数的整数倍
	 * 
	 * @param detailPrintDatas 打印数据 凭证行集合
	 * @param pageSize 每页行数
	 * @param vou 凭证对象
	 */
	private List<VouPrintBaseData> appendEmptyAcaRow(List<VouPrintBaseData> detailPrintDatas, Integer pageSize, VouHeadPrintVo vou) {
		// Output order is all FAC rows, then all BAC rows, each padded to whole pages. Rows with
		// any other aca value are dropped.
		List<VouPrintBaseData> restList = new ArrayList<VouPrintBaseData>();
		if (CollectionUtils.isEmpty(detailPrintDatas)) {
			return restList;
		}
		Map<String, List<VouPrintBaseData>> groups = detailPrintDatas.stream().collect(Collectors.groupingBy(VouPrintBaseData::getAca));
		List<VouPrintBaseData> facDetail = groups.get(VoucherEnum.AcaCode.FAC.getCode());
		appendEmptyRow(facDetail, pageSize, vou);
		if(!CollectionUtils.isEmpty(facDetail)){
			restList.addAll(facDetail);
		}
		List<VouPrintBaseData> bacDetail = groups.get(VoucherEnum.AcaCode.BAC.getCode());
		appendEmptyRow(bacDetail, pageSize, vou);
		if(!CollectionUtils.isEmpty(bacDetail)){
			restList.addAll(bacDetail);
		}
		return restList;
	}
	
	/**
	 * 不合并的时候，需要根据页数判断，是否加入bac
	 * @param vouPrintDatas
	 * @param vou
	 * @param pageSize
	 */
	private void appendFacOrBac(List<VouPrintBaseData> vouPrintDatas, VouHeadPrintVo vou, int pageSize){
		if (CollectionUtils.isEmpty(vouPrintDatas)) {
			return;
		}
		// Counts pages per aca group as ceil(size / pageSize); a missing group counts as 0 pages.
		Map<String, List<VouPrintBaseData>> acaGroup = vouPrintDatas.stream().collect(Collectors.groupingBy(VouPrintBaseData::getAca));
		List<VouPrintBaseData> fac = acaGroup.get(VoucherEnum.AcaCode.FAC.getCode());
		List<VouPrintBaseData> bac = acaGroup.get(VoucherEnum.AcaCode.BAC.getCode());
		Double facPageCount = new Double("0");
		Double bacPageCount = new Double("0");
		if(!CollectionUtils.isEmpty(fac)){
			facPageCount = Math.ceil(NumberTools.divide(fac.size(), pageSize).doubleValue());
		}
		if(!CollectionUtils.isEmpty(bac)){
			bacPageCount = Math.ceil(NumberTools.divide(bac.size(), pageSize).doubleValue());
		}
		// Example: 3 FAC rows, no BAC rows and pageSize 5 gives 1 + 0 = 1 page, which is odd. A
		// hidden BAC row is then added, and appendEmptyAcaRow pads it to a full second page.
		Boolean isHarfPage = (facPageCount+bacPageCount)%2 != 0;
		if(isHarfPage){
			appendDetail( vouPrintDatas,vou, VoucherEnum.AcaCode.BAC.getCode());
		}
	}
	
	/**
	 * 追加明细数据，如果是FAC，放在头上，否则放在尾巴上
	 * @param vouPrintDatas
	 * @param vou
	 * @param aca
	 */
	private void appendDetail(List<VouPrintBaseData> vouPrintDatas, VouHeadPrintVo vou, String aca ) {
		if (CollectionUtils.isEmpty(vouPrintDatas)) {
			return;
		}
		// The filler row takes its voucher number from the first row in the list and is marked
		// hidden, so filterNotShow leaves it out of page numbering.
		VouSplitTwoPrintData voudetail = new VouSplitTwoPrintData();
		voudetail.setVouNo(vouPrintDatas.get(0).getVouNo());
		voudetail.setAca(aca);
		voudetail.setShowTable(SHOW_TABLE_FALSE);
		// The FAC filler goes to the front with acaOnlyType "1"; any other aca goes to the end
		// with acaOnlyType "2".
		if(VoucherEnum.AcaCode.FAC.getCode().equals(aca)){
			voudetail.setAcaOnlyType("1");
			vouPrintDatas.add(0, voudetail);
		}else{
			voudetail.setAcaOnlyType("2");
			vouPrintDatas.add(voudetail);
		}
		
	}

	protected void setDetailValues(VouPrintCondition condition, VouDetailPrintData vouDetailPrintData, VouSplitTwoPrintData vouSplitTwoPrintData) {
		super.setDetailValues(condition, vouDetailPrintData, vouSplitTwoPrintData);
		// Real detail rows are marked visible here, which is what makes filterNotShow and the
		// showTable grouping treat them as content.
		vouSplitTwoPrintData.setShowTable(SHOW_TABLE_TRUE);
	}

	/**
	 * 构建打印页码signvalue值，并把页码数据组装进打印前对象中。
	 * 只对显示的行计算页码，不显示的空行不进行计算。
	 * 
	 * @param pageSize 模板中设置的单页行数
	 */
	@Override
	protected void buildPageInfo(List<VouPrintBaseData> vouPrintData, int pageSize) {
		if (CollectionUtils.isEmpty(vouPrintData)) {
			return;
		}
		List<VouPrintBaseData> showList = filterNotShow(vouPrintData);
		if(CollectionUtils.isEmpty(showList)){
			return;
		}
		// Page count and page numbers cover only the shown rows, so hidden filler pages never show
		// up in the total.
		int detailSize = showList.size();
		Double pageCount = Math.ceil(NumberTools.divide(detailSize, pageSize).doubleValue());// 总页数
		Integer pageCountInt = pageCount.intValue();
		for (int i = 1; i <= detailSize; i++) {
			Integer currentPage;// 当前页数
			// Computes ceil(i / pageSize) for a 1-based row index; with pageSize 5, i=5 gives page
			// 1 and i=6 gives page 2.
			if (i % pageSize != 0) {
				currentPage = i / pageSize + 1;
			} else {
				currentPage = i / pageSize;
			}
			// Writes by position into the full list rather than showList. This relies on the
			// padding methods placing hidden rows after the shown ones.
			VouPrintBaseData vouPrintBaseData = vouPrintData.get(i - 1);
			vouPrintBaseData.setPageInfo(currentPage + "/" + pageCountInt);
		}
		//调用并签大类页码生成
		buildAcaPageInfo(showList, pageSize);
	}
	
	/**
	 * 以aca分组分别生成分页
	 * @param showList
	 * @param pageSize
	 */
	private void buildAcaPageInfo(List<VouPrintBaseData> showList,  int pageSize){
		// Each aca group gets its own page count and numbering in acaPageInfo, independent of the
		// overall pageInfo. For example, 6 FAC rows at 5 per page are marked 1/2 through 2/2.
		Map<String,List<VouPrintBaseData>> acaMapData = showList.stream().collect(
				Collectors.groupingBy(data->data.getAca()));
		if(CollectionUtils.isEmpty(acaMapData.keySet())){
			return;
		}
		acaMapData.keySet().forEach(key->{
			List<VouPrintBaseData> tmp = acaMapData.get(key);
			int tmpSize = tmp.size();
			Double tmpPageCount = Math.ceil(NumberTools.divide(tmpSize, pageSize).doubleValue());// 总页数
			int tmpPageCountInt = tmpPageCount.intValue();
			for(int i=1; i<=tmp.size(); i++){
				int tmpCurrentPage;
				if (i % pageSize != 0) {
					tmpCurrentPage = i / pageSize + 1;
				} else {
					tmpCurrentPage = i / pageSize;
				}
				VouPrintBaseData vouPrintBaseData = tmp.get(i - 1);
				vouPrintBaseData.setAcaPageInfo(tmpCurrentPage + "/" + tmpPageCountInt);
			}
		});
	}
	
	/**
	 * Keeps only rows whose showTable is "1". Every element is cast to VouSplitTwoPrintData, so
	 * the list must hold only that type.
	 */
	private List<VouPrintBaseData> filterNotShow(List<VouPrintBaseData> vouPrintData){
		List<VouPrintBaseData> showList = new ArrayList<>();
		if(CollectionUtils.isEmpty(vouPrintData)){
			return showList;
		}
		for (VouPrintBaseData vouPrintBaseData : vouPrintData) {
			VouSplitTwoPrintData vouSplitTwoPrintData = (VouSplitTwoPrintData)vouPrintBaseData;
			if(SHOW_TABLE_TRUE.equals(vouSplitTwoPrintData.getShowTable())){
				showList.add(vouPrintBaseData);
			}
		}
		return showList;
	}
}
