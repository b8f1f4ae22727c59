/*
 * Holds the inputs and results of previewing a spreadsheet import. These cover the file path and
 * sheet choice, the rows and start column to read, the raw and parsed title and item rows, and the
 * caller's agency, fiscal year, user and tenant context. Lombok's @Data supplies accessors, so the
 * class has no behaviour of its own.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.vo.GalVO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class GalMemoFaacPreviewVO extends GalVO implements Serializable {

	private String path;
	private List<String> sheets;
	private String excelData;
	private List<Map<String, String>> titleResultList;
	private List<Map<String, String>> itemResultList;
	private List<Map<String, String>> titleStandList;
	private List<GalMemoFaacImportTitleVO> correspondenceList;
	private String agyCode;
	private Integer fiscal;
	private String userCode;
	private String userName;
	private String agyName;
	private String acbCode;
	private String attachId;
	private String sheetName;
	/**
	 * Defaults read the first sheet (index 0), titles on row 3, and data from row 4 through row
	 * 2000, starting at column A, until a caller sets other values.
	 */
	private Integer sheetNum = 0;
	private Integer titleRow = 3;
	private Integer startRow = 4;
	private Integer endRow = 2000;
	private String startColumn = "A";
	// 是否初始化数据
	private Integer isInitMemoFaac;
	private String tenantId;
	private String mofDivCode;
	private List<List<String>> faNoList;
	private List<List<String>> faNameList;
	private String bussDate;

}
