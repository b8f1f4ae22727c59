/*
 * Serves cash-flow detail rows in three shapes: an in-memory page for on-screen lists, an unpaged
 * row list with an Excel header for export, and a print payload that pairs the rows with the
 * query's own fields. Each shape gets its rows from galVouCashflowService.selectCashflowDetail.
 * The paged and print paths first run the shared validate check and throw a GalException on its
 * first failure. The export path builds its query from a loosely typed parameter map and does not
 * run that check.
 */
package com.soldanix.gal.service.cashflow;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.api.cashflow.ICashflowDetailService;
import com.soldanix.gal.api.cashflow.IGalVouCashflowService;
import com.soldanix.gal.bean.PageList;
import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.collections.map.HashedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class CashflowDetailService implements ICashflowDetailService {

    private static final Logger log = LoggerFactory.getLogger(CashflowDetailService.class);

    @Autowired
    private IGalVouCashflowService galVouCashflowService;

    @Override
    public PageResult<RowBeanCashflowDetailVO> pageList(GalCashflowQO qo) {
        // 参数校验
        CheckMsg checkMsg = validate(qo);
        if (!checkMsg.isSuccess()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, checkMsg.getMsgInfo());
        }
        List<RowBeanCashflowDetailVO> cashflowDetail = galVouCashflowService.selectCashflowDetail(qo);
        // An empty or null result returns null rather than an empty PageResult, so callers must
        // handle a null page.
        if (CollectionUtils.isEmpty(cashflowDetail)) {
            return null;
        }
        PageList<RowBeanCashflowDetailVO> pageList = new PageList<>();
        // Page index and size are known to be non-null here because validate rejects a query
        // missing either.
        pageList.setPageIndex(qo.getPageIndex()).setPageSize(qo.getPageSize());
        List<RowBeanCashflowDetailVO> page = pageList.getPageList(cashflowDetail);
        // Total is the size of the whole result, not of the slice; for example, 45 rows with page
        // size 20 report a total of 45 whatever the page index.
        PageResult<RowBeanCashflowDetailVO> data = new PageResult<RowBeanCashflowDetailVO>().setTotal((long) cashflowDetail.size()).setResult(page);
        return data;
    }

    @Override
    public Map<String, Object> export(HashMap<String, Object> params) {
        Map<String, Object> map = new HashedMap();
        // 装配 excel 标头
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        // json-lib turns the raw titleRowVOList value into rows of ExcelExportTitleRowVO beans,
        // using the empty instance as the target class.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(
                JSONArray.fromObject(params.get("titleRowVOList")),
                new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
        // 获取到数据
        GalCashflowQO galCashflowQO = JSONObject.parseObject(
                JSONObject.toJSONString(params.get("galCashflowQO")),
                GalCashflowQO.class);
        // Every matching row is returned; pageIndex and pageSize in the query are not used to
        // slice the export.
        List<RowBeanCashflowDetailVO> data = galVouCashflowService.selectCashflowDetail(galCashflowQO);
        map.put("excelExportVO", excelExportVO);
        map.put("data", data);
        return map;
    }

    @Override
    public Response getPrintData(GalCashflowQO qo) {
        // 参数校验
        CheckMsg checkMsg = validate(qo);
        if (!checkMsg.isSuccess()) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, checkMsg.getMsgInfo());
        }

        Map<String, Object> printData = new HashMap<>();

        List<RowBeanCashflowDetailVO> rowBeanCashflowDetailVO = galVouCashflowService.selectCashflowDetail(qo);
        // Rows are stored as returned, so an empty or null result still produces a payload.
        printData.put("rows", rowBeanCashflowDetailVO);

        List configList = new ArrayList();
        // The query's own map() form is wrapped in a one-element list and stored under config
        // beside the rows.
        configList.add(qo.map());
        printData.put("config", configList);
        return Response.success().setData(printData);
    }

    /**
     * 参数校验
     *
     * @param qo
     * @return
     */
    private CheckMsg validate(GalCashflowQO qo) {
        CheckMsg checkMsg = CheckMsg.success();
        if (ObjectUtils.isEmpty(qo)) {
            return CheckMsg.fail("传入参数为空");
        }
        if (ObjectUtils.isEmpty(qo.getFiscal())) {
            return CheckMsg.fail("业务年度为空");
        }
        if (StringUtil.isEmpty(qo.getAgyCode())) {
            return CheckMsg.fail("单位代码为空");
        }
        if (StringUtil.isEmpty(qo.getAcbCode())) {
            return CheckMsg.fail("账套代码为空");
        }
        if (ObjectUtils.isEmpty(qo.getPageIndex())) {
            return CheckMsg.fail("页数不能为空");
        }
        if (ObjectUtils.isEmpty(qo.getPageSize())) {
            return CheckMsg.fail("每页显示条数不能为空");
        }
        return checkMsg;
    }
}
