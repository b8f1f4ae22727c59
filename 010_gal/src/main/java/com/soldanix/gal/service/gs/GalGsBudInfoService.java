/*
 * Service for budget information records that pages through stored rows, imports new rows from an
 * uploaded Excel attachment and deletes rows by id. Import looks up the attachment, reads its
 * cells as strings and skips the header rows. It then maps each remaining row by fixed column
 * index to a record and inserts all records in one batch. Expenditure function names come from a
 * lookup by division, tenant and fiscal year. Fund type and budget source codes come from two
 * static code tables.
 */
package com.soldanix.gal.service.gs;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.gs.IGalGsBudInfoService;
import com.soldanix.gal.dao.gs.GalGsBudInfoDao;
import com.soldanix.gal.entity.gs.GalGsBudInfoDO;
import com.soldanix.gal.qo.gs.GalGsBudInfoQO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadExpFuncService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * <p>Title: GalGsBudInfoService</p>
 *
 */

@Indexed
@Service
public class GalGsBudInfoService implements IGalGsBudInfoService {

	@Autowired
	private GalGsBudInfoDao budInfoDao;

	@Autowired
	private IPubFileService pubFileService;

	@Autowired
	private IMadExpFuncService iMadExpFuncService;

	/**
	 * Count of leading header rows skipped on import; the sheet must have at least this many rows
	 * or subList throws IndexOutOfBoundsException.
	 */
	private final static int IMPROT_START = 2;
	/**
	 * This constant and the next two are the defaults written when a row's project code cell
	 * (column 7) is empty.
	 */
	private final static String PROJECT_CODE = "0101";
	private final static String FINPRO_CODE = "99999999";
	private final static String PROJECT_NAME = "基本项目";

	@Override
	public PageResult<GalGsBudInfoDO> pageList(GalGsBudInfoQO qo) {
		// startPage applies paging only to the select run inside doSelectPageInfo, which also
		// supplies the total count.
		PageInfo<GalGsBudInfoDO> pageInfo = PageHelper.startPage(qo.getPageIndex(),qo.getPageSize())
				.doSelectPageInfo(() ->budInfoDao.select(qo));
		return new PageResult<GalGsBudInfoDO>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
	}

	@Override
	public CheckMsg importInsert(GalGsImportInsertQo gsImportInsertQo) {
		CheckMsg checkMsg = null;
		//根据文件id获取文件路径并解析excel
		PaAttach paAttach = pubFileService.selectAttachById(gsImportInsertQo.getAttachId());
		if(paAttach == null ){
			return  CheckMsg.fail("获取上传文件失败,请重新上传");
		}
		// Every cell arrives as a string, so each numeric column must hold plain numbers for the
		// parsing further down.
		List<List<String>> excelData = ExcelUtils.getExcelData(paAttach.getRelPath());
		//去除表头
		excelData = excelData.subList(IMPROT_START,excelData.size());
		// A bad cell throws during mapping, before insertBatch runs, so nothing from that file is
		// stored.
		List<GalGsBudInfoDO> galGsBudInfoDOS = getBudInfoLists(excelData,gsImportInsertQo);
		budInfoDao.insertBatch(galGsBudInfoDOS);
		return CheckMsg.success();
	}

	//循环遍历，封装数据
	private List<GalGsBudInfoDO> getBudInfoLists(List<List<String>> excelData, GalGsImportInsertQo gsImportInsertQo) {
		//查询支出功能分类数据
		MadExpfunc expfunc = new MadExpfunc();
		expfunc.setAgyCode("*");
		expfunc.setMofDivCode(gsImportInsertQo.getMofDivCode());
		expfunc.setTenantId(gsImportInsertQo.getTenantId());
		expfunc.setFiscal(gsImportInsertQo.getFiscal());
		List<MadExpfunc> madExpfuncs = iMadExpFuncService.select(expfunc);
		// Maps function code to name; a code in column 6 that is not found here leaves the
		// record's function name null.
		Map<String,String > expfuncMap = new HashMap<>();
		for (MadExpfunc madExpfunc:madExpfuncs) {
			expfuncMap.put(madExpfunc.getMadCode(),madExpfunc.getMadName());
		}

		List<GalGsBudInfoDO> gsBudInfoDOList = new ArrayList<GalGsBudInfoDO>();
		for(List<String> data : excelData){
			GalGsBudInfoDO galGsBudInfoDO = new GalGsBudInfoDO();
			galGsBudInfoDO.setBudId(CommonUtil.uuid());
			galGsBudInfoDO.setCreator(gsImportInsertQo.getUserCode());
			galGsBudInfoDO.setCreatorName(gsImportInsertQo.getUserName());
			galGsBudInfoDO.setCreatedTime(DateUtil.nowTime());
			// Fiscal year comes from column 0 of the row, while division and tenant come from the
			// request.
			galGsBudInfoDO.setFiscal(Integer.parseInt(data.get(0)));
			galGsBudInfoDO.setAgyCode(data.get(2));
			galGsBudInfoDO.setMofDivCode(gsImportInsertQo.getMofDivCode());
			galGsBudInfoDO.setTenantId(gsImportInsertQo.getTenantId());
			// Column 3 is looked up in BUDSOURCE and the value is split after two characters: "21"
			// gives code "01" and name "本年预算". Any other code gets null from the map and throws
			// NullPointerException.
			galGsBudInfoDO.setBudsourceCode(BUDSOURCE.get(data.get(3)).substring(0,2));
			galGsBudInfoDO.setBudsourceName(BUDSOURCE.get(data.get(3)).substring(2));
			// Column 4 is handled the same way against FUNDTYPE, so "12" gives code "02" and name
			// "非财政资金".
			galGsBudInfoDO.setFundtypeCode(FUNDTYPE.get(data.get(4)).substring(0,2));
			galGsBudInfoDO.setFundtypeName(FUNDTYPE.get(data.get(4)).substring(2));
			galGsBudInfoDO.setExptypeCode(data.get(5));
			galGsBudInfoDO.setExpfuncCode(data.get(6));
			galGsBudInfoDO.setExpfuncName(expfuncMap.get(data.get(6)));
			// An empty project code selects the basic project defaults and leaves the funding
			// project name unset. Otherwise columns 15, 22 and 23 supply the project name and the
			// funding project code and name, so such rows need at least 24 cells.
			if(StringUtil.isEmpty(data.get(7))){
				galGsBudInfoDO.setProjectCode(PROJECT_CODE);
				galGsBudInfoDO.setProjectName(PROJECT_NAME);
				galGsBudInfoDO.setFinproCode(FINPRO_CODE);
			}else {
				galGsBudInfoDO.setProjectCode(data.get(7));
				galGsBudInfoDO.setProjectName(data.get(15));
				galGsBudInfoDO.setFinproCode(data.get(22));
				galGsBudInfoDO.setFinproName(data.get(23));
			}
			galGsBudInfoDO.setBuddocNo(data.get(8));
			galGsBudInfoDO.setIssuedDate(data.get(9));
			// Amount, flags and types are parsed strictly; an empty or non-numeric cell throws.
			galGsBudInfoDO.setBudAmt(new BigDecimal(data.get(10)));
			galGsBudInfoDO.setAgenteditFlag(Integer.parseInt(data.get(11)));
			galGsBudInfoDO.setBaseincFlag(Integer.parseInt(data.get(12)));
			galGsBudInfoDO.setDatatypeFlag(Integer.parseInt(data.get(13)));
			galGsBudInfoDO.setSumFlag(Integer.parseInt(data.get(14)));
			galGsBudInfoDO.setBudType(Integer.parseInt(data.get(16)));
			galGsBudInfoDO.setSubBudType(Integer.parseInt(data.get(17)));
			galGsBudInfoDO.setAgyName(data.get(18));
			// Secret class is the only numeric column allowed to be empty; an empty cell is stored
			// as null.
			if(StringUtil.isEmpty(data.get(19))){
				galGsBudInfoDO.setSecretClass(null);
			}else {
				galGsBudInfoDO.setSecretClass(Integer.parseInt(data.get(19)));
			}
			galGsBudInfoDO.setManageType(Integer.parseInt(data.get(20)));
			galGsBudInfoDO.setCurCode(data.get(21));
			gsBudInfoDOList.add(galGsBudInfoDO);
		}
		return gsBudInfoDOList;
	}

	@Override
	public Response removeByIds(List<String> ids) {
		Response resp = Response.success();
		// Deletes whatever ids are given and reports success without checking how many rows were
		// removed.
		budInfoDao.delByIds(ids);
		return resp.setMsg("删除数据成功！");
	}

	/**
	 * Code tables keyed by the code found in the import file. Each value is a two-character stored
	 * code followed by its name, which the import splits apart.
	 */
	private static Map<String,String> FUNDTYPE = new HashMap<>();
	private static Map<String,String> BUDSOURCE = new HashMap<>();
	static {
		FUNDTYPE.put("11","01财政拨款");
		FUNDTYPE.put("12","02非财政资金");
		BUDSOURCE.put("21","01本年预算");
		BUDSOURCE.put("22","02上年结转");
	}
}
