/*
 * Manages the MadSubtu records stored through madSubTuDao: paged and filtered queries, single
 * insert, update, delete, rate changes, enable switching, and Excel template, import and export.
 * Inserts and updates first pass checkRateSum, which requires the four rates to sum to exactly 1
 * at four decimals. Import runs a fixed pipeline in one transaction: read the attachment, drop
 * blank rows and the first row, map columns to records, check for duplicates within the file,
 * check format and level, check against stored codes, then batch insert. Export and the template
 * both turn the enum codes used in storage into display names taken from MadSubtuEnum.
 */
package com.soldanix.mad.service.subtu;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadSubtuEnum;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadSubtuDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadAtomService;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.MadSubtuVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidation;
import org.apache.poi.xssf.usermodel.XSSFDataValidationConstraint;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadSubtuService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 下级工会基础资料相关接口
 */
@Service
@Indexed
public class MadSubtuService extends MadRuleCheckService implements IMadSubtuService {
	/**
	 * 日志
	 */
	private static final Logger log = LoggerFactory.getLogger(MadSubtuService.class);
	/**
	 * 引入dao
	 */
	@Autowired
	MadSubtuDao madSubTuDao;

	/**
	 * 文件管理service
	 */
	@Autowired
	@Lazy
	private IPubFileService pubFileService;
	/**
	 * 要素相关依赖
	 */
	@Autowired
	private MadAtomService atomService;
	/**
	 * 下级公会引用检查
	 */
	@Autowired
	private MadSubtuCheckService subtuCheckService;

	/**
	 * Used only by nodeList, which hands it the table and atom code to build child nodes.
	 */
	@Autowired
	private IMadCommonService commonService;

	/**
	 * Passed as the second argument to both ExcelUtils.getExcelData calls in importInsert, for the
	 * stream read and for the path read alike.
	 */
	private static final int IMPROT_START = 1;

	/**
	 * Base name of the generated template file and of the working-directory fallback path.
	 */
	private static final String TITLE = "下级工会基础资料导入";

	@Override
	public PageResult<MadSubtuVO> selectWithPage(MadSubtuQO cond) {
		// PageHelper.startPage applies only to the query run inside doSelectPageInfo, so the total
		// and the page list come from that single select.
		PageInfo<PaValset> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
				.doSelectPageInfo(() -> madSubTuDao.select(cond));
		return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
	}


	/**
	 * Checks run in order and each failure returns at once: the optional rate sum, then atom
	 * lookup and level check, then collision with stored codes. Only after all of them pass does
	 * setSubTu fill in defaults and the row get inserted.
	 */
	@Override
	public CheckMsg insert(MadSubtu cond,Boolean verifyRate) throws Exception {
		CheckMsg checkMsg = CheckMsg.success();
		if (verifyRate) {
			// On success, checkRateSum also writes the rates back rounded to four places, so the
			// inserted values are the rounded ones.
			checkMsg = checkRateSum(cond);
		}
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		MadAtom madAtom = new MadAtom();
		cond.setTable(cond.table());
		cond.setAtomCode(MadAtom.atomCode(cond.getTable()));
		madAtom.setAtomCode(cond.getAtomCode());
		madAtom.setAgyCode(cond.getAgyCode());
		List<MadAtom> madAtomList = atomService.selectByAgy(madAtom);
		// checkAtom and checkLevelNo both record failures on the same checkMsg, which is tested
		// once after both calls.
		madAtom = checkAtom(madAtomList, checkMsg);
		checkLevelNo(cond, madAtom, checkMsg);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		// Reuses the import collision check with a one-element list, so an insert is refused if
		// its madCode already exists for that fiscal year and agency.
		checkMsg = checkData(Arrays.asList(cond), new MadSubtuQO(cond.getFiscal(), cond.getAgyCode(), null,null));
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		// Runs after validation, so the new madId, levelNo 0, isLeaf 1 and the other defaults
		// replace whatever the caller sent for those fields.
		setSubTu(cond);
		madSubTuDao.insert(cond);
		return CheckMsg.success();
	}

	@Override
	@Transactional
	public CheckMsg delete(MadSubtuQO qo) {
		// An empty selection is refused before any query runs; a selection that matches no rows is
		// refused after the lookup.
		if (CollectionUtils.isEmpty(qo.getMadIds())) {
			return CheckMsg.fail("请选择下级工会基础资料进行删除操作");
		}
		List<MadSubtu> madSubtuList = madSubTuDao.selectByIds(qo.getMadIds());
		if (CollectionUtils.isEmpty(madSubtuList)) {
			return CheckMsg.fail("查询下级工会基础资料失败");
		}
		qo.setModifiedTime(DateUtil.formatTime(new Date()));
		// If any selected row is in use, nothing is deleted. The detail from checkUsed is replaced
		// by a fixed message.
		CheckMsg checkMsg = subtuCheckService.checkUsed(madSubtuList, CheckMsg.success());
		if (!checkMsg.isSuccess()) {
			return CheckMsg.fail("在凭证中或拨缴经费台账中已经使用的下级公会，不允许删除");
		}
		// Runs inside the transaction and receives qo carrying the modified time set above.
		madSubTuDao.deleteByIds(qo);
		return CheckMsg.success();
	}

	@Override
	public CheckMsg modifyRate(MadSubtuQO qo) {
		qo.setModifiedTime(DateUtil.formatTime(new Date()));
		// The rate check runs before the selection check, so a bad sum is reported even when no
		// ids are chosen. On success the rounded rates are left on qo for modifyRate.
		CheckMsg checkMsg = checkRateSum(qo);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		if (CollectionUtil.isEmpty(qo.getMadIds())) {
			return CheckMsg.fail("请选择数据进行比例分配");
		}
		madSubTuDao.modifyRate(qo);
		return CheckMsg.success("比例设置成功");
	}

	@Override
	public List<MadSubtu> selectByIds(List<String> ids) {
		// Returns null rather than an empty list when ids is null or empty, so callers must handle
		// null.
		if(CollectionUtils.isEmpty(ids)) return null;
		return madSubTuDao.selectByIds(ids);
	}


	@Override
	public CheckMsg selectById(String id) {
		MadSubtu madSubTu = madSubTuDao.selectById(id);
		// Succeeds even when no row matches, with null as the data.
		CheckMsg checkMsg = CheckMsg.success().setData(madSubTu);
		return checkMsg;
	}


	@Override
	public CheckMsg updateIsEnabledByIds(MadSubtuQO qo) {
		qo.setModifiedTime(DateUtil.formatTime(new Date()));
		// Only the modified time is set here; the ids and the flag pass through to the DAO
		// unchecked.
		madSubTuDao.updateIsEnabledByIds(qo);
		return CheckMsg.success().setMsgInfo("操作成功");
	}

	/**
	 * Builds a single-row header sheet from params.titleRowVOList, with one bold centred cell per
	 * entry in list order. Three known codes also get a drop-down of enum names over data rows,
	 * and the workbook is written to a new file.
	 */
	public File downloadTemplate(Map<String, Object> params) {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet("下级工会导入模板");
		sheet.setDefaultColumnWidth(22);
		// json-lib converts each element of params.titleRowVOList into an ExcelExportTitleRowVO,
		// in list order.
		List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
		XSSFRow rowFirst = sheet.createRow(0);
		XSSFCellStyle cellStyle = workbook.createCellStyle();
		XSSFFont font = workbook.createFont();
		font.setBold(true);
		cellStyle.setFont(font);
		cellStyle.setAlignment(HorizontalAlignment.CENTER);
		cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
		// Column counter held in an AtomicInteger because the lambda below cannot change a plain
		// local.
		AtomicInteger i = new AtomicInteger();
		titleRowVOList.stream().forEach(excelExportTitleRowVO -> {
			XSSFCell cell = rowFirst.createCell(i.get());
			XSSFDataValidationHelper dvHelper = new XSSFDataValidationHelper(sheet);

			XSSFDataValidationConstraint dvConstraint = null;
			ArrayList<String> list = new ArrayList<>();
			if ("collecttypeCode".equals(excelExportTitleRowVO.getCode())) {
				MadSubtuEnum.Collecttype[] values = MadSubtuEnum.Collecttype.values();
				for (MadSubtuEnum.Collecttype value : values) {
					list.add(value.getName());
				}
			} else if ("tuAgyTypeCode".equals(excelExportTitleRowVO.getCode())) {
				MadSubtuEnum.TuAgyType[] values = MadSubtuEnum.TuAgyType.values();
				for (MadSubtuEnum.TuAgyType value : values) {
					list.add(value.getName());
				}
			} else if ("isEnabled".equals(excelExportTitleRowVO.getCode())) {
				MadSubtuEnum.IsEnabled[] values = MadSubtuEnum.IsEnabled.values();
				for (MadSubtuEnum.IsEnabled value : values) {
					list.add(value.getName());
				}
			}
			// Any other code leaves the list empty, so that column gets a plain header and no
			// drop-down.
			if (!CollectionUtils.isEmpty(list)) {
				dvConstraint = (XSSFDataValidationConstraint) dvHelper.createExplicitListConstraint(list.toArray(new String[list.size()]));
			}
			if (dvConstraint != null) {
				CellRangeAddressList addressList = null; 
				XSSFDataValidation validation = null; 
				// Zero-based rows 1 to 1000 in this column only, i.e. sheet rows 2 to 1001. For
				// the third title, i is 2, so the range is C2:C1001.
				addressList = new CellRangeAddressList(1, 1000, i.get(), i.get()); 
				validation = (XSSFDataValidation) dvHelper.createValidation(dvConstraint, addressList); 
				sheet.addValidationData(validation); 
			}
			cell.setCellValue(excelExportTitleRowVO.getName());
			cell.setCellStyle(cellStyle);
			// Incremented last, so the validation range and the header cell both use the same
			// column index.
			i.getAndIncrement();
		});

		// The template goes to a fixed name in a new directory under the working directory on each
		// call. An IOException is only logged, and the file is still returned.
		File file = new File(System.getProperty("user.dir") + File.separator + TITLE + ".xlsx");
		try {
			// createTempDirectory makes a fresh, uniquely named directory starting with "tpl"
			// under the working directory. Repeated calls therefore never write to the same file,
			// even though the file name is fixed.
			file = new File(Files.createTempDirectory(Paths.get(System.getProperty("user.dir")), "tpl").toFile(), TITLE + ".xlsx");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			workbook.write(fos);
			workbook.close();
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			log.error("class：MadSubTuService  method:downloadTemplate 下级工会导入下载模板报错", e);
		}
		return file;
	}

	/**
	 * rollbackFor = Exception.class makes checked exceptions roll back as well, so a failure
	 * during insertBatch leaves no partial import.
	 */
	@Override
	@Transactional( rollbackFor = Exception.class)
	public CheckMsg importInsert(MadSubtuQO qo) throws Exception {
		PaAttach paAttach = pubFileService.selectAttachById(qo.getAttachId());
		if (paAttach == null) {
			return CheckMsg.fail("获取上传文件失败,请重新上传");
		}

		// Downloaded bytes are used when present; a null or zero-length result falls back to
		// reading the file at the attachment's relPath.
		byte[] bytes = pubFileService.fileDownload(paAttach);
		List<List<String>> excelData = null;
		if (bytes != null && bytes.length > 0) {
			log.error("mad-atom import download file for the stream.");
			excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
		} else {
			log.error("mad-atom import download file for the realpath.");
			excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);

		}

		if (excelData == null) {
			log.error("mad-atom import download file by PubFileService failed.");
			return CheckMsg.fail("读取文件服务的上传文件失败，请联系管理员");
		}

		// Done before the first row is dropped, so blank rows above it do not shift which row is
		// removed.
		filterNull(excelData);

		// Blank rows are removed before this, so the first non-blank row is always the one
		// dropped. With fewer than two non-blank rows there is nothing to import, so that case is
		// refused before subList.
		if (excelData.size() <= 1) {
			return CheckMsg.fail("导入文件中没有可导入的数据");
		}
		// Data rows are numbered from 1 in later messages, counting only non-blank rows. With the
		// first row, a blank row and then a row X, X is reported as row 1 although it is the third
		// row in the sheet.
		excelData = excelData.subList(1, excelData.size());

		// The records are built before any check, and checkRepeatData then reads the raw cells.
		// Codes that differ only by spaces are therefore not treated as duplicates.
		List<MadSubtu> subTuList = createSubTuList(excelData, qo);
		//重复数据校验
		CheckMsg checkMsg = checkRepeatData(excelData);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		//格式校验
		checkMsg = checkDataFormat(subTuList, qo);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		//与已有数据重复校验
		checkMsg = checkData(subTuList, qo);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}
		// One batch insert for all rows; an exception here rolls back the whole import.
		madSubTuDao.insertBatch(subTuList);
		return CheckMsg.success(String.format("成功保存%d条数据", subTuList.size()));
	}

	public List<MadSubtuVO> select(MadSubtuQO qo) {
		// Overrides any caller values, so only rows that are not deleted and are enabled are
		// returned.
		qo.setIsDeleted(0);
		qo.setIsEnabled(1);
		return madSubTuDao.select(qo);
	}

	/**
	 * params must hold agyName, fileName and titleRowVOList, and every title needs a width. A
	 * missing key throws NullPointerException at toString, and a missing width throws it at
	 * intValue.
	 */
	@Override
	public File export(Map<String, Object> params) {
		ExcelExportVO excelExportVO = new ExcelExportVO();
		excelExportVO.setAgyName(params.get("agyName").toString());
		excelExportVO.setTitle(params.get("fileName").toString());
		excelExportVO.setFileName(params.get("fileName").toString());
		List<ExcelExportTitleRowVO> titleRowVOList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
		List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
		List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
		titleRowVOList.stream().forEach(titleRow -> {
			// createTitleRow redirects the isEnabled column to isEnabledStr, which is filled with
			// display text below.
			titleRowVOS.add(createTitleRow(titleRow.getCode(), titleRow.getName(), titleRow.getWidth().intValue()));
		});
		titleList.add(titleRowVOS);
		excelExportVO.setTitleRowVOList(titleList);

		MadSubtuQO madSubtuQO = MadSubtuQO.create(MadSubtuQO.class, params);
		List<MadSubtuVO> data = madSubTuDao.select(madSubtuQO);
		// Codes are replaced in place by display names. A code missing from its map becomes null
		// and exports as an empty value.
		data.stream().forEach(subtu -> {
			Map<String, String> agyTypeMap = MadSubtuEnum.TuAgyType.map();
			Map<Integer, String> IsEnabledMap = MadSubtuEnum.IsEnabled.map();
			Map<String, String> collecttypeMap = MadSubtuEnum.Collecttype.map();
			subtu.setTuAgyTypeCode(agyTypeMap.get(subtu.getTuAgyTypeCode()));
			subtu.setIsEnabledStr(IsEnabledMap.get(subtu.getIsEnabled()));
			subtu.setCollecttypeCode(collecttypeMap.get(subtu.getCollecttypeCode()));
		});
		File export = ExcelUtils.export(excelExportVO, data);
		return export;
	}

	@Override
	public CheckMsg update(MadSubtu madSubtu) throws Exception {
		// On success the rounded rates are written back to madSubtu before updateById.
		CheckMsg checkMsg = checkRateSum(madSubtu);
		if (!checkMsg.isSuccess()) {
			return checkMsg;
		}

		// Table and atom code are derived from the entity type, not taken from the caller.
		madSubtu.setTable(madSubtu.table());
		madSubtu.setAtomCode(MadAtom.atomCode(madSubtu.getTable()));
		if (checkMsg.isSuccess()) {
			madSubTuDao.updateById(madSubtu);
		}

		return checkMsg;
	}

	public void batchInsert(List<MadSubtu> madSubtuList) {
		// Null or empty input returns without calling the DAO.
		if (CollectionUtils.isEmpty(madSubtuList)) {
			return;
		}
		madSubTuDao.insertBatch(madSubtuList);
	}


	@Override
	public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
		// Table and atom code are derived from MadSubtu, overriding anything the caller set on
		// nodeListQo.
		String table = PtyEntity.table(MadSubtu.class);
		nodeListQo.setTable(table);
		nodeListQo.setAtomCode(MadAtom.atomCode(table));
		List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
		return nodes;
	}

	@Override
	public List<String> getTuOrgTypeList(MadSubtuQO qo) {
		List<MadSubtuVO> list = madSubTuDao.select(qo);
		// Blank names are dropped and duplicates removed. distinct keeps the first occurrence in
		// query order.
		List<String> summarys = list.stream().map(MadSubtu::getTuOrgTypeName).filter(t -> StringUtils.isNotEmpty(t)).distinct().collect(Collectors.toList());
		return summarys;
	}

	@Override
	public List<Map> agyCacheInfo(Map params) {
		MadSubtu cond = new MadSubtu();
		// cond is filled from params by MadSubtu's clone method before the query, and each row is
		// then reduced by toSubtuCache.
		cond.clone(params);
		List<MadSubtu> rows = madSubTuDao.select(cond);
		return rows.stream().map(setmode -> setmode.toSubtuCache()).collect(Collectors.toList());
	}

	@Override
	public List<MadCommon> selectGlobalInfo(MadCommon cond) {
		List<MadCommon> madCommons = new ArrayList<>();
		MadSubtuQO subtuQO = new MadSubtuQO();
		// Spring BeanUtils copies only properties with matching names and compatible types from
		// cond into the query object.
		BeanUtils.copyProperties(cond, subtuQO);
		List<MadSubtuVO> subtuVOList = madSubTuDao.select(subtuQO);
		subtuVOList.stream().forEach(subtuVo -> {
			MadCommon madCommon = new MadCommon();
			madCommon.setMadId(subtuVo.getMadId());
			madCommon.setMadCode(subtuVo.getMadCode());
			madCommon.setMadName(subtuVo.getMadName());
			madCommon.setIsLeaf(subtuVo.getIsLeaf());
			madCommon.setLevelNo(subtuVo.getLevelNo());
			madCommon.setUrl(subtuVo.getUrl());
			madCommon.setIsEnabled(subtuVo.getIsEnabled());
			madCommons.add(madCommon);
		});
		return madCommons;
	}

	private CheckMsg checkRateSum(MadSubtu madSubTu) {
		// Each rate is rounded HALF_UP to four places and the sum must be exactly 1, so rates are
		// fractions of one. Example: 0.6, 0.25, 0.05, 0.1 sums to 1.0000 and passes. 0.33333,
		// 0.33333, 0.33334 and 0 round to 0.3333 each, sum to 0.9999, and fail. All four rates
		// must be non-null.
		BigDecimal levelRate = madSubTu.getLevelRate().setScale(4, BigDecimal.ROUND_HALF_UP);
		BigDecimal sup1Rate = madSubTu.getSup1Rate().setScale(4, BigDecimal.ROUND_HALF_UP);
		BigDecimal sup2Rate = madSubTu.getSup2Rate().setScale(4, BigDecimal.ROUND_HALF_UP);
		BigDecimal subRate = madSubTu.getSubRate().setScale(4, BigDecimal.ROUND_HALF_UP);
		BigDecimal rateSum = levelRate.add(sup1Rate).add(sup2Rate).add(subRate);
		if (rateSum.doubleValue() != 1.0) {
			return CheckMsg.fail("比例设置不符合规则：本级留成比例+应付上级比例1+应付上级比例2+下级分成比例=100%");
		}
		// Rounded values are written back only when the sum passes, so a failed check leaves the
		// entity unchanged.
		madSubTu.setLevelRate(levelRate);
		madSubTu.setSup1Rate(sup1Rate);
		madSubTu.setSup2Rate(sup2Rate);
		madSubTu.setSubRate(subRate);
		return CheckMsg.success();
	}

	/**
	 * @Param [subTuList, qo]
	 * @Return com.soldanix.mad.common.CheckMsg
	 * @Description 表格数据格式校验
	 */
	CheckMsg checkDataFormat(List<MadSubtu> subTuList, MadSubtuQO qo) throws Exception {
		// Returns at once if the atom lookup fails. Otherwise it gathers level messages for every
		// row, and the positions of rows with an empty code or name, into one combined failure
		// message.
		StringBuffer stringBuffer = new StringBuffer();
		CheckMsg checkMsg = CheckMsg.success();
		//级次校验
		String table = new MadSubtu().table();
		qo.setTable(table);
		qo.setAtomCode(MadAtom.atomCode(table));
		MadAtom madAtom = new MadAtom();
		madAtom.setAtomCode(qo.getAtomCode());
		madAtom.setAgyCode(qo.getAgyCode());
		List<MadAtom> madAtomList = atomService.selectByAgy(madAtom);
		madAtom = checkAtom(madAtomList, checkMsg);
		if (!checkMsg.isSuccess()) {
			return CheckMsg.fail(checkMsg.getMsgInfo());
		}
		for (MadSubtu subTu : subTuList) {
			checkLevelNo(subTu, madAtom, checkMsg);
			if (!checkMsg.isSuccess()) {
				stringBuffer.append(checkMsg.getMsgInfo());
			}
		}
		StringBuffer verifyEmptyBuffer = new StringBuffer();
		// Starts at 1 so positions read as data row numbers. If rows 2 and 5 lack a name,
		// verifyEmptyBuffer becomes "2 5 ".
		AtomicInteger i = new AtomicInteger(1);
		subTuList.stream().forEach(row -> {
			if (StringUtils.isEmpty(row.getMadCode()) || StringUtils.isEmpty(row.getMadName())) {
				verifyEmptyBuffer.append(i + " ");
			}
			i.getAndIncrement();
		});
		if (StringUtils.isEmpty(String.valueOf(stringBuffer)) && StringUtils.isEmpty(String.valueOf(verifyEmptyBuffer))) {
			return CheckMsg.success();
		} else {
			if (!StringUtils.isEmpty(String.valueOf(verifyEmptyBuffer))) {
				stringBuffer.append("第" + verifyEmptyBuffer + "行,下级工会编码、名称不能为空");
			}
			return CheckMsg.fail(String.valueOf(stringBuffer));
		}
	}

	/**
	 * @Param [excelData]
	 * @Return com.soldanix.mad.common.CheckMsg
	 * @Description 数据重复校验
	 */
	CheckMsg checkRepeatData(List<List<String>> excelData) {
		// Groups rows by the untrimmed first cell and lists each code that appears more than once.
		// For codes A, B, A the message ends with "A ". groupingBy uses a HashMap, so codes are
		// listed in no fixed order.
		StringBuffer repeatMsg = new StringBuffer("导入的下级工会基础资料存在重复,请检查：");
		Map<String, List<List<String>>> collect = excelData.stream().collect(Collectors.groupingBy((excelRow) -> {
			return excelRow.get(0);
		}));
		List<Map.Entry<String, List<List<String>>>> repeatRows = collect.entrySet().stream().filter((sameRow) -> {
			return sameRow.getValue().size() > 1;
		}).collect(Collectors.toList());
		if (!CollectionUtils.isEmpty(repeatRows)) {
			repeatRows.stream().forEach(repeatRow -> {
				repeatMsg.append(repeatRow.getKey() + " ");
			});
			return CheckMsg.fail(repeatMsg.toString());
		}
		return CheckMsg.success();
	}

	/**
	 * @Param [subTuList, qo]
	 * @Return com.soldanix.mad.common.CheckMsg
	 * @Description 与数据库数据校验重复
	 */
	CheckMsg checkData(List<MadSubtu> subTuList, MadSubtuQO qo) {
		// Loads stored rows matching the agency, fiscal year, mofDivCode and madCode from qo, then
		// flags every incoming code that equals a stored one exactly.
		MadSubtuQO param = new MadSubtuQO();
		param.setAgyCode(qo.getAgyCode());
		param.setFiscal(qo.getFiscal());
		param.setMofDivCode(qo.getMofDivCode());
		param.setMadCode(qo.getMadCode());
		List<MadSubtuVO> existList = madSubTuDao.select(param);
		StringBuffer repeatMsg = new StringBuffer("导入的下级工会基础资料已经存在,请检查：");
		// Holds true until the first incoming code matches a stored row; true means the check
		// passes.
		AtomicReference<Boolean> isExist = new AtomicReference<>(true);
		Map<String, List<MadSubtu>> listMap = existList.stream().collect(Collectors.groupingBy(a -> a.getMadCode()));
		subTuList.stream().forEach(row -> {
			List<MadSubtu> madSubtuList = listMap.get(row.getMadCode());
			if (!CollectionUtils.isEmpty(madSubtuList)) {
				repeatMsg.append(row.getMadCode() + " ");
				isExist.set(false);
			}
		});
		if (isExist.get()) {
			return CheckMsg.success();
		}
		return CheckMsg.fail(repeatMsg.toString());
	}

	/**
	 * Each record starts as a copy of the matching properties of the query object, then gets
	 * setSubTu defaults and a fresh id. Cells 0 to 7 are then read by position, so the sheet
	 * column order must match the template titles.
	 */
	List<MadSubtu> createSubTuList(List<List<String>> excelData, MadSubtuQO madSubTuParam) {
		ArrayList<MadSubtu> subTuArrayList = new ArrayList<>();
		excelData.stream().forEach(row -> {
			MadSubtu subTu = new MadSubtu();
			BeanUtils.copyProperties(madSubTuParam, subTu);
			setSubTu(subTu);
			//按顺序设置
			subTu.setMadCode(row.get(0));//下级工会编码
			subTu.setMadName(row.get(1));//名称
			subTu.setContactName(row.get(2));//联系人
			subTu.setPhoneNo(row.get(3));//联系电话
			subTu.setTuOrgTypeName(row.get(4));//是否是基层工会
			// An empty cell gives null. Any non-empty value other than the exact ADMINISTRATION
			// name becomes the ENTERPRISE code, including misspellings.
			String tuAgyType = !StringUtils.isEmpty(row.get(5)) ? (MadSubtuEnum.TuAgyType.ADMINISTRATION.getName().equals(row.get(5)) ?
					MadSubtuEnum.TuAgyType.ADMINISTRATION.getCode() : MadSubtuEnum.TuAgyType.ENTERPRISE.getCode()) : null;
			subTu.setTuAgyTypeCode(tuAgyType);//所属行政或企业工会
			// The trimmed name must match an enum name exactly. With no match, the code copied
			// from the query object is kept.
			String collecttypeName = StringUtil.isNotEmpty(row.get(6)) ? row.get(6).trim() : "";
			MadSubtuEnum.Collecttype[] collecttypes = MadSubtuEnum.Collecttype.values();
			for (MadSubtuEnum.Collecttype collecttype : collecttypes) {
				if (collecttype.getName().equals(collecttypeName)) {
					subTu.setCollecttypeCode(collecttype.getCode());
				}
			}
			// Only the exact UNENABLED name disables a record; an empty or unknown cell enables
			// it.
			int isEnabled = MadSubtuEnum.IsEnabled.UNENABLED.getName().equals(row.get(7)) ? MadSubtuEnum.IsEnabled.UNENABLED.getCode() : MadSubtuEnum.IsEnabled.ENABLED.getCode();
			subTu.setIsEnabled(isEnabled);//是否启用
			// setSubTu ran before madName was set from the sheet, so the full name is copied again
			// here.
			subTu.setMadFname(subTu.getMadName());//全称
			subTuArrayList.add(subTu);
		});
		return subTuArrayList;
	}


	/**
	 * @Param [subTu]
	 * @Return void
	 * description 下级工会默认值
	 */
	void setSubTu(MadSubtu madSubTu) {
		// Each call gives a new madId and stamps createdTime. The flags, levelNo 0 and isLeaf 1
		// replace any earlier values.
		String time = DateUtil.formatTime(new Date());

		madSubTu.setIsDeleted(0);//是否删除
		madSubTu.setMadId(IDGenerator.id());//id
		madSubTu.setIsAddsub(1);
		madSubTu.setIsIssued(0);
		madSubTu.setIsLeaf(1);
		madSubTu.setLevelNo(0);
		madSubTu.setMadFname(madSubTu.getMadName());
		madSubTu.setCreatedTime(time);
	}

	/**
	 * Uses only the first atom in the list. An empty or null list returns null and marks checkMsg
	 * failed. An atom with an empty atomTable is still returned, but checkMsg is marked failed.
	 * Callers must test checkMsg, not the return value.
	 */
	public MadAtom checkAtom(List<MadAtom> madAtomList, CheckMsg checkMsg) {
		MadAtom atom = null;
		if (madAtomList != null && madAtomList.size() > 0) {
			atom = madAtomList.get(0);
		} else {
			checkMsg.setSuccess(false).setMsgInfo("要素类别不存在");
		}
		if (atom != null && StringUtil.isEmpty(atom.getAtomTable())) {
			checkMsg.setSuccess(false).setMsgInfo("获取要素表失败");
		}
		return atom;
	}

	private static ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
		ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
		// The isEnabled title is pointed at isEnabledStr, which export fills with display text.
		if ("isEnabled".equals(code)) {
			titleRow.setCode("isEnabledStr");
		} else {
			titleRow.setCode(code);
		}
		titleRow.setName(name);
		titleRow.setWidth(width);
		return titleRow;
	}

	/**
	 * Removes, in place, every row whose cells are all empty, including rows with no cells at all.
	 * excelData must therefore support removal through its iterator.
	 */
	private void filterNull(List<List<String>> excelData) {
		if (org.springframework.util.CollectionUtils.isEmpty(excelData)) {
			return;
		}
		Iterator<List<String>> iterator = excelData.iterator();

		while (iterator.hasNext()) {
			boolean allisNull = true;
			List<String> row = iterator.next();
			for (String cell : row) {
				if (!StringUtil.isEmpty(cell)) {
					allisNull = false;
				}
			}
			if (allisNull) {
				iterator.remove();
			}
		}
	}


}
