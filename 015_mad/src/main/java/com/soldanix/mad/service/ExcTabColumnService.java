/*
 * Manages Excel import column mappings stored through ExcTabColumnDao and turns uploaded
 * spreadsheets into preview data. The insert, delete and update methods run in transactions that
 * roll back on any exception. getExcleData saves an uploaded Part under the upload directory, and
 * formData then opens the saved file with Apache POI. For each sheet, resolveExcel takes the first
 * existing row as headers and later rows as data keyed key1, key2 and so on. Other methods pair
 * Excel titles with database table names or load a saved template's column settings for preview.
 */
package com.soldanix.mad.service;

import com.soldanix.bud.entity.ExcTabColumn;
import com.soldanix.bud.entity.InitImportDataVo;
import com.soldanix.bud.entity.ProgrammeVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.ExcTabColumnDao;
import com.soldanix.mad.service.excel.ExcelReaderUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Part;

import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IExcTabColumnService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class ExcTabColumnService implements IExcTabColumnService {

	private final static Logger log = LoggerFactory.getLogger(ExcTabColumnService.class);


	@Autowired
	private ExcTabColumnDao excTabColumnDao;

	/**
	 * Root folder for saved uploads, /upload when pty.pub.upload.basedir is not set; getExcleData
	 * adds a month folder beneath it.
	 */
	@Value("${pty.pub.upload.basedir:/upload}")
	private String uploadBaseDir;

	public List<ExcTabColumn> selectColumnsByExcelTitle(List<String> excTmpColumnNames) {

		return excTabColumnDao.selectColumnsByExcelTitle(excTmpColumnNames);
	}

	// 新增出错回滚
	@Transactional(rollbackFor = Exception.class)
	public CheckMsg insertSelective(List<ExcTabColumn> budExcTabColumn) {
		try {
			// Each row gets a fresh random UUID as its column id before insert, replacing any id
			// the caller set; an empty list inserts nothing and still returns success.
			for (int i = 0; i < budExcTabColumn.size(); i++) {
				ExcTabColumn excTabColumn = budExcTabColumn.get(i);
				String uuid = UUID.randomUUID().toString();
				excTabColumn.setColumnId(uuid);
				excTabColumnDao.insert(excTabColumn);
			}
			return CheckMsg.success();
		} catch (Exception e) {
			log.error("ExcTabColumnService->insertSelective", e);
			// Rethrowing after logging lets the transaction roll back every row inserted so far in
			// this call.
			throw e;
		}
	}

	// 删除出错回滚
	@Transactional(rollbackFor = Exception.class)
	public CheckMsg delByIds(List<String> ids) throws RuntimeException {
		try {
			excTabColumnDao.delByIds(ids);
		} catch (Exception e) {
			log.error("ExcTabColumnService->delByIds", e);
			// Rethrown after logging so the rollback rule applies; success is returned only when
			// the delete call completes.
			throw e;
		}
		return CheckMsg.success();
	}

	// 更新出错回滚
	@Transactional(rollbackFor = Exception.class)
	public CheckMsg updateById(ExcTabColumn excTabColumn) {
		int i = excTabColumnDao.updateById(excTabColumn);
		// The affected-row count decides the result: an id that matches nothing yields fail, not
		// an exception.
		if (i > 0) {
			return CheckMsg.success();
		} else {
			return CheckMsg.fail();
		}
	}

	/**
	 * Returns an insertion-ordered map with two entries: the Excel title names read from the
	 * stream and the database table names from the DAO.
	 */
	public Map<String, List<String>> showTabNamesAndExcTitles(InputStream is, Integer titleCount) {

		StringBuffer sqlBegin = null;
		Statement statement = null;

		List<String> excTitles = new ArrayList<String>(); // 存储excel标题名
		Map<String, List<String>> map1 = new LinkedHashMap<String, List<String>>();
		String[] strings = null;
		try {

			ExcelReaderUtil excelReader = new ExcelReaderUtil();
			excelReader.initByStream(is, "");
			excelReader.getRowNum();
			excelReader.getColNum();

			strings = excelReader.readExcelTitle(titleCount);
			for (int i = 0; i < strings.length; i++) {
				excTitles.add(strings[i]);
			}
		} catch (IOException e) {
			// A read failure is only logged; the titles list stays empty and the table names are
			// still returned.
			log.error("showTabNamesAndExcTitles", e);
		}

		// 读取数据库表名
		List<String> list = excTabColumnDao.selectTables();

		 map1.put("excelTitleNames", excTitles);		
	     map1.put("dataTableNames", list);
		return map1;
	}

	/**
	 * 方法功能：获取预算模板数据
	 */
	public List<ProgrammeVo> groupTemplatName(ProgrammeVo programmeVo) {
		List<ProgrammeVo> list = excTabColumnDao.groupTemplatName(programmeVo);
		return list;
	}

	/**
	 * 方法功能：保存上传文件并获取excel数据
	 */
	public Map<String, Object> getExcleData(Part part) throws Exception {
		// Saved files go to uploadBaseDir/yyyyMM/<generated id>.xlsx, grouped by the current year
		// and month, always with the .xlsx extension.
		String ym = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
		String saveFileName = IDGenerator.id() + ".xlsx";
		String path = uploadBaseDir + "/" + ym + "/" + saveFileName;
		
		File file = new File(path);
		// Creates the month folder on first use so the write below does not fail on a missing
		// directory.
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		
		try (InputStream is = part.getInputStream()) {
			uploadFile(file, is);
		}
		
		// The workbook is parsed from the saved copy, because the upload stream is already closed
		// at this point.
		Map<String, Object> formData = formData(file);
		return formData;

	}

	/**
	 * 
	 * 方法功能：上传文件
	 */
	private void uploadFile(File file, InputStream is) throws Exception {

		// Buffers the whole upload in memory in 100-byte reads and writes it in one call; the loop
		// ends when read returns -1 at end of stream.
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100]; // buff用于存放循环读取的临时数据
		int rc = 0;
		while ((rc = is.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		byte[] in2b = swapStream.toByteArray();

		FileUtils.writeByteArrayToFile(file, in2b);
	}

	/**
	 * 方法功能：格式化数据
	 */
	private Map<String, Object> formData(File file) throws Exception {
		// Keys are sheet names and values are InitImportDataVo objects; sheet names are unique
		// within a workbook, so no entry is overwritten.
		Map<String, Object> map = new HashMap<>();
		try (Workbook wb = WorkbookFactory.create(file)) {
			// 获取sheet页
			int sheetSize = wb.getNumberOfSheets();
			for (int i = 0; i < sheetSize; i++) {
				Sheet sheet = wb.getSheetAt(i);
				InitImportDataVo vo = new InitImportDataVo();
				String sheetName = sheet.getSheetName();
				vo.setSheetName(sheetName);
				vo.setPath(file.getPath());
				
				resolveExcel(sheet, vo);
				
				map.put(sheetName, vo);
				
				// 获取模板表的字段下拉列表数据
				List<Map<String, Object>> selectList = excTabColumnDao.selectColumnsByTableName("bud_index_templat");
				List<Map<String, Object>> selectList2 = removeEmptyData(selectList);
				vo.setSelectList(selectList2);
			}
		}

		return map;
	}

	/**
	 * 方法功能：移除字段注释为空的数据
	 */
	private List<Map<String, Object>> removeEmptyData(List<Map<String, Object>> selectList) {
		List<Map<String, Object>> selectList2 = new ArrayList<>();
		for (Map<String, Object> map : selectList) {
			// Only an empty-string comment is dropped; a null column_comment is kept, since
			// "".equals(null) is false.
			if (!"".equals(map.get("column_comment"))) {
				selectList2.add(map);
			}
		}
		return selectList2;
	}

	/**
	 * 方法功能：处理excel数据
	 */
	private void resolveExcel(Sheet sheet, InitImportDataVo vo) {
		// titleNum holds the header row index; if the sheet has no rows it stays 0, and data
		// reading then starts at row 1.
		int titleNum = 0;
		int startRow = 0;
		try {
			
			int lastRowNum = sheet.getLastRowNum();
			// The first row that exists becomes the header and the break ends the scan, so later
			// rows are read only by the data loop.
			for (int i = 0; i < lastRowNum + 1; i++) {
				Row row = sheet.getRow(i);
				if (null == row) {
					continue;
				}
				titleNum = row.getRowNum();// 表头行
				startRow = titleNum + 1;// 数据开始行号

				// getLastCellNum is the last cell index plus one, or -1 for a row without cells;
				// the index equal to it gives a null cell and is skipped.
				int lastCellNum = row.getLastCellNum();// 最后的列号加一

				List<Map<String, Object>> titleMapList = new ArrayList<>();
				for (int j = 0; j < lastCellNum + 1; j++) {
					Cell cell = row.getCell(j);
					if (null != cell) {
						// Forcing string type makes toString return the cell's text; this changes
						// the cell in the open workbook.
						cell.setCellType(org.apache.poi.ss.usermodel.CellType.STRING);
						Map<String, Object> titleMap = new HashMap<>();
						// The cell at index j gets key j+1, so column A is key1 and column C is
						// key3; missing cells leave gaps, which keeps headers and data rows
						// aligned.
						titleMap.put("key", "key" + (j + 1));
						titleMap.put("name", cell.toString());
						titleMapList.add(titleMap);
					}
				}
				vo.setTitleResultList(titleMapList);
				break;
			}

			
			List<Map<String, Object>> itemMapList = new ArrayList<>();
			// Data starts right after the header; missing rows are skipped, so the list can be
			// shorter than the row range.
			for (int k = titleNum + 1; k < lastRowNum + 1; k++) {
				Row row = sheet.getRow(k);
				if (null != row) {
					int lastCellNum = row.getLastCellNum();
					Map<String, Object> itemMap = new HashMap<>();
					startRow = k + 1;
					// rowNum is the 1-based spreadsheet row: index 4 is shown as "5".
					itemMap.put("rowNum", String.valueOf(startRow));      // 前端页面显示，excel的行号
					for (int j = 0; j < lastCellNum + 1; j++) {
						Cell cell = row.getCell(j);
						if (null != cell) {
							cell.setCellType(org.apache.poi.ss.usermodel.CellType.STRING);
							String value = cell.toString();
							itemMap.put("key" + (j + 1), value);
						}
					}
					itemMapList.add(itemMap);
				}
			}
			vo.setItemResultList(itemMapList);
		} catch (Exception e) {
			// The error is only logged; the value object keeps whatever lists were already set, so
			// the sheet still appears in the result.
			log.error("拼装预览数据异常," + e.getMessage(), e);
		}

	}

	/**
	 * 
	 * 方法功能：将输入流写入指定文件
	 * @param ins,file
	 * @return void
	 */
	public void inputstreamtofile(InputStream ins, File file) throws Exception{
		
		 // Copies in 8192-byte chunks until read returns -1, then closes both streams, including
		 // the caller's input stream.
		 OutputStream os = new FileOutputStream(file);
		 int bytesRead = 0;
		 byte[] buffer = new byte[8192];
		 while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
		      os.write(buffer, 0, bytesRead);
		 }
		 os.close();
		 ins.close();
		 
	}

	/**
	 * 
	 * 方法功能：通过模板名称查询模板列
	 * @param programmeVo
	 * @return java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> getPreviewTemplat(ProgrammeVo programmeVo) {
		Map<String, Object> map = new HashMap<>();
		ExcTabColumn excTabColumn = new ExcTabColumn();
		excTabColumn.setAgyCode(programmeVo.getAgyCode());
		excTabColumn.setFiscal(programmeVo.getFiscal());
		excTabColumn.setTemplatRelName(programmeVo.getTemplatRelName());
		List<ExcTabColumn> list = excTabColumnDao.select(excTabColumn);
		List<Map<String, Object>> exctabs = new ArrayList<Map<String, Object>>();
        // Each column row is wrapped in its own single-entry map keyed by its column data type.
        list.forEach(e -> {
        	Map<String, Object> map2 = new HashMap<String, Object>();
        	map2.put(e.getColumnDataType(), e);
        	exctabs.add(map2);
        });
        // The layout fields are copied from the first row only, so at least one match is required;
        // an empty result throws IndexOutOfBoundsException here.
        programmeVo.setColumnEnd(list.get(0).getColumnEnd());
        programmeVo.setColumnStart(list.get(0).getColumnStart());
        programmeVo.setExcTitleCount(list.get(0).getExcTitleCount());
        programmeVo.setExcTmpName(list.get(0).getExcTmpName());
        programmeVo.setRowEnd(list.get(0).getRowEnd());
        programmeVo.setRowStart(list.get(0).getRowStart());
        programmeVo.setSheetName(list.get(0).getSheetName());
        programmeVo.setTableName(list.get(0).getTableName());
        programmeVo.setTemplatRelName(list.get(0).getTemplatRelName());
        
        map.put("programmeVo", programmeVo);
        map.put("excTabColumns", exctabs);
        return map;
	}

}
