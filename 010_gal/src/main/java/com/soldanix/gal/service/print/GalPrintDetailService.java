/*
 * Serves print-detail records through a DAO and joins them to account data for print screens. Most
 * CRUD methods just forward to the DAO and wrap the outcome in a CheckMsg. Only batchDelete and
 * update turn an exception into a failed CheckMsg carrying its message, while the others let
 * exceptions propagate. selectByScheme merges each account's print time and page count from the
 * scheme's details, getTotalPageCount sums page counts for one scheme, and getPageIndex returns
 * the details ordered by starting page for a page index.
 */
package com.soldanix.gal.service.print;

import com.soldanix.gal.api.print.IGalPrintDetailService;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.dao.print.GalPrintDetailDao;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class GalPrintDetailService implements IGalPrintDetailService {

    private static final Logger log = LoggerFactory.getLogger(GalPrintDetailService.class);
    @Autowired
    private GalPrintDetailDao galPrintDetailDao;

    @Autowired
    private IMadAcoService acoService;
    @Autowired
    private GalReportDataDao reportDataDao;
    @Override
    public List<GalPrintDetail> select(GalPrintDetail galPrintDetail) {
        return galPrintDetailDao.select(galPrintDetail);
    }

    @Override
    public CheckMsg insert(GalPrintDetail galPrintDetail) throws Exception {
        galPrintDetailDao.insert(galPrintDetail);
        return CheckMsg.success();
    }
    @Override
	public CheckMsg batchInsert(List<GalPrintDetail> galPrintDetails) {
    	galPrintDetailDao.batchInsert(galPrintDetails);
		return CheckMsg.success();
	}
    @Override
    public CheckMsg delete(GalPrintDetail galPrintDetail) {
    	galPrintDetailDao.delById(galPrintDetail.getDetailId());
    	return CheckMsg.success();
    }
    @Override
    public CheckMsg batchDelete(List<String> ids) {
    	// Errors are returned as a failed CheckMsg with the exception message, not thrown, unlike
    	// insert and batchUpdate.
    	try {
    		galPrintDetailDao.delByIds(ids);
    		return CheckMsg.success();
    	}catch (Exception ex) {
    		return CheckMsg.fail().setMsgInfo(ex.getMessage());
    	}
    	
    }

    @Override
    public CheckMsg update(GalPrintDetail galPrintDetail) {
    	try {	
            galPrintDetailDao.updateById(galPrintDetail);
            return CheckMsg.success();
    	}catch(Exception ex){
    		return CheckMsg.fail().setMsgInfo(ex.getMessage());
    	}
    }

    @Override
    public CheckMsg batchUpdate(List<GalPrintDetail> galPrintDetails) throws Exception {
    	galPrintDetailDao.batchUpdate(galPrintDetails);
    	return CheckMsg.success();
    }

    @Override
    public GalPrintDetail selectById(GalPrintDetail galPrintDetail) throws Exception {
        return galPrintDetailDao.selectById(galPrintDetail.getDetailId());
    }

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> selectByScheme(GalPrintDetail galPrintDetail) throws Exception {
		MadAco aco = new MadAco();
		aco.setAgyCode(galPrintDetail.getAgyCode());
		aco.setMofDivCode(galPrintDetail.getMofDivCode());
		aco.setTenantId(galPrintDetail.getTenantId());
		aco.setFiscal(galPrintDetail.getFiscal());
		aco.setAcbCode(galPrintDetail.getAcbCode());
		
		// Loads accounts with their items for the agency, division, tenant, fiscal year and
		// account book taken from the request.
		List<Object> acoList = (List<Object>)acoService.selectWithAcitem(aco).getData();
		List<GalPrintDetail> galPrintDetails  = null;
		// Details are looked up only when a scheme id is given; otherwise every account map is
		// returned without print fields.
		if(StringUtil.isNotEmpty(galPrintDetail.getSchmId())){
			galPrintDetails = galPrintDetailDao.select(galPrintDetail);
		}

		
		Map<String, Object> map;
		
		List<Object> rows = new ArrayList<Object>() ;
		for(Object obj:acoList){
			map = MapUtil.bean2Map(obj);
			if(null == galPrintDetails || galPrintDetails.size()<=0){
				rows.add(map);
				continue;
			}

			// Matches a detail to an account by comparing acoCode with the map's madCode; if
			// several details match, the last one's printTime and page count win.
			for(GalPrintDetail printDetail	:galPrintDetails){
				if(null != printDetail.getAcoCode() && printDetail.getAcoCode().equals(map.get("madCode"))){
					//把业务单据已经关联到当前的数据信息赋值给返回的数据对象信息
					map.put("printTime",printDetail.getPrintTime());
					map.put("rowPageCount",printDetail.getPageCount());
					
				}

			}
			rows.add(map);
		}
		
		return rows;
	}
	

	@Override
	public CheckMsg getTotalPageCount(GalPrintDetail galPrintDetail) throws Exception {
		String fieldName = "TOTAL_PAGE_COUNT";
		// Optional filters are appended in the same order as their parameters below, so each
		// placeholder lines up with its value.
		String sql = "SELECT SUM(page_count) AS " + fieldName
				+ " FROM gal_print_detail WHERE fiscal = ? AND agy_code = ? AND acb_code = ? AND schm_id = ?";
		
		if(StringUtil.isNotEmpty(galPrintDetail.getMofDivCode())) {
			sql += " and mof_div_code=?";
		}
		
		if(StringUtil.isNotEmpty(galPrintDetail.getTenantId())) {
			sql += " and tenant_id=?";
		}
		

		List<Object> params = new ArrayList<>();
		params.add(galPrintDetail.getFiscal());
		params.add(galPrintDetail.getAgyCode());
		params.add(galPrintDetail.getAcbCode());
		params.add(galPrintDetail.getSchmId());
		if(StringUtil.isNotEmpty(galPrintDetail.getMofDivCode())) {
			params.add(galPrintDetail.getMofDivCode());
		}
		if(StringUtil.isNotEmpty(galPrintDetail.getTenantId())) {
			params.add(galPrintDetail.getTenantId());
		}

		// Placeholders are filled into the SQL text by ReportDBTools before the query runs, rather
		// than being passed as bind parameters to the DAO.
		String paramSql = ReportDBTools.getParamedSql(sql, params);
		List<Map<String, Object>> mapList = reportDataDao.getQueryResult(paramSql);
		// Stays 0 when there are no rows, the sum is null or empty, or its text cannot be parsed
		// by Integer.parseInt.
		int totalPageCount = 0;
		if (!CollectionUtils.isEmpty(mapList)) {
			Map<String, Object> rowOne = mapList.get(0);
			if (!CollectionUtils.isEmpty(rowOne) && !ObjectUtils.isEmpty(rowOne.get(fieldName))) {
				try {
					totalPageCount = Integer.parseInt(rowOne.get(fieldName).toString());
				} catch (Exception ex) {
					//不处理
				}
			}
		}
		CheckMsg checkMsg = CheckMsg.success();
		checkMsg.setData(totalPageCount);
		return checkMsg;
	}
	
	@Override
	public CheckMsg getPageIndex(GalPrintDetail galPrintDetail){
		CheckMsg checkMsg = CheckMsg.success();
		List<GalPrintDetail> list = galPrintDetailDao.select(galPrintDetail);
		if(!CollectionUtils.isEmpty(list)) {
			// Labels every selected detail with its code before the name, so code 1001 and name
			// Cash give "1001 Cash"; this happens before filtering, so dropped entries are changed
			// too.
			list.stream().forEach(detail -> {
				detail.setAcoName(detail.getAcoCode() + " " + detail.getAcoName());
			});
			
			//清除空页码数据并按起始页码排序
			list = list.stream().filter(detail -> !ObjectUtils.isEmpty(detail.getPageStart())).sorted(Comparator.comparing(GalPrintDetail::getPageStart)).collect(Collectors.toList());
		}
		// An empty or null DAO result is passed through unchanged as the data.
		checkMsg.setData(list);
		return checkMsg;
	}

	

}
