/*
 * Serves the depreciation detail list of assets for Excel export and for printing. Both
 * saveExcelParams and printData turn a raw parameter map into a MemoFaacDeprDetailQO and fetch
 * rows through IFaacQueryService. Export takes two calls in order: saveExcelParams stores the
 * parameters plus rows in the "excel" cache under a new id, and export later reads that id back to
 * build a workbook with a single header row. For printing, assemblePrintResult either returns the
 * rows directly or, for the "ureport" provider, caches them and returns only an id and a file
 * name.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.api.memo.faac.IMemoFaacDetailService;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.entity.print.MemoConfig;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @description: 资产列表中明细服务
 **/
@Indexed
@Service
public class MemoFaacDetailService implements IMemoFaacDetailService {

    @Autowired
    private GalMemoFaacDao galMemoFaacDao;

    @Autowired
    private IFaacQueryService iFaacQueryService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Name of the cache that links saveExcelParams to export.
     */
    private final String EXCEL = "excel";

    /**
     * Print provider, "grid" unless configured; only the value "ureport" changes what
     * assemblePrintResult returns.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    @Override
    public Response saveExcelParams(HashMap<String, Object> params){
        // Null or empty parameters are rejected before any query runs.
        if (ObjectUtils.isEmpty(params)) {
            return Response.commonResponse(StatusEnum.INVALID_PARAM)
                    .setMsg("请求参数不能为空");
        }
        MemoFaacDeprDetailQO memoFaacDeprDetailQO = new MemoFaacDeprDetailQO();
        memoFaacDeprDetailQO.setFaTypeCode(StringUtil.getGenericsValue(params.get("faTypeCode"),new String()));
        memoFaacDeprDetailQO.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"),new String()));
        memoFaacDeprDetailQO.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"),new String()));
        memoFaacDeprDetailQO.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"),new String()));
        memoFaacDeprDetailQO.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"),new String()));
        // The export query always filters on the ADD status, unlike printData, which takes
        // faStatus from the parameters.
        memoFaacDeprDetailQO.setFaStatus(MemoFaacEnum.faStatus.ADD.getCode());
        memoFaacDeprDetailQO.setSearchKeyword(StringUtil.getGenericsValue(params.get("searchKeyword"),new String()));
        memoFaacDeprDetailQO.setUsedeptCode(StringUtil.getGenericsValue(params.get("usedeptCode"),new String()));
        // deprFiscal and deprPerd must be present and numeric, otherwise the conversion throws.
        memoFaacDeprDetailQO.setDeprFiscal(Integer.valueOf(params.get("deprFiscal").toString()));
        memoFaacDeprDetailQO.setDeprPerd(Integer.valueOf(params.get("deprPerd").toString()));

        List<GalMemoFaacVO> faacDetailList = iFaacQueryService.getFaacDetailList(memoFaacDeprDetailQO);
        // The caller's map is changed in place: the rows are added under "data" and the whole map
        // is cached, so export reads both the rows and display values such as agyName and fileName
        // from it.
        params.put("data",faacDetailList);
        String id = IDGenerator.id();
        cacheManager.getCache(EXCEL).put(id,params);
        // The returned id is the key the client must later pass to export.
        return Response.success().setData(id);
    }

    @Override
    public File export(String id){
        // Relies on an entry stored by saveExcelParams under this id; the map must also carry
        // agyName, fileName and deprPerd.
        HashMap<String, Object> params = (HashMap<String, Object>) cacheManager.getCache(EXCEL).get(id).get();
        //new一个对象，需要导出的参数都在该类中
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());
        excelExportVO.setPerd(params.get("deprPerd").toString());
        //标题行为多行
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        //第一行标题
        titleRowVOS.add(createTitleRow("faNo", "编码", 150));
        titleRowVOS.add(createTitleRow("faName", "名称", 150));
        titleRowVOS.add(createTitleRow("acqDate", "购置日期", 150));
        titleRowVOS.add(createTitleRow("originalAmt", "（总）原值", 150));
        titleRowVOS.add(createTitleRow("deprSumAmt", "累计折旧", 150));
        titleRowVOS.add(createTitleRow("networthAmt", "净资产值", 150));
        titleRowVOS.add(createTitleRow("netslvAmt", "净残值", 150));
        titleRowVOS.add(createTitleRow("actDeprAmt", "本期折旧金额", 150));
        titleRowVOS.add(createTitleRow("netslvRate", "净残值率", 150));
        titleRowVOS.add(createTitleRow("usedeptName", "使用部门", 150));
        titleList.add(titleRowVOS);
        //设置标题行
        excelExportVO.setTitleRowVOList(titleList);

        // A missing "data" entry falls back to an empty list.
        List<HashMap<String, Object>> data = null == params.get("data") ? new ArrayList<>() : (List<HashMap<String, Object>>) params.get("data");
        return ExcelUtils.export(excelExportVO, data);
    }

    private ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

    @Override
    public MemoPrintData printData(HashMap<String, Object> params){
        MemoFaacDeprDetailQO memoFaacDeprDetailQO = new MemoFaacDeprDetailQO();
        memoFaacDeprDetailQO.setFaTypeCode(StringUtil.getGenericsValue(params.get("faTypeCode"),new String()));
        memoFaacDeprDetailQO.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"),new String()));
        memoFaacDeprDetailQO.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"),new String()));
        memoFaacDeprDetailQO.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"),new String()));
        memoFaacDeprDetailQO.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"),new String()));
        // Unlike the export query, faStatus here comes from the parameters instead of being fixed
        // to ADD.
        memoFaacDeprDetailQO.setFaStatus(StringUtil.getGenericsValue(params.get("faStatus"),new String()));
        memoFaacDeprDetailQO.setSearchKeyword(StringUtil.getGenericsValue(params.get("searchKeyword"),new String()));
        memoFaacDeprDetailQO.setUsedeptCode(StringUtil.getGenericsValue(params.get("usedeptCode"),new String()));
        memoFaacDeprDetailQO.setDeprFiscal(Integer.valueOf(params.get("deprFiscal").toString()));
        memoFaacDeprDetailQO.setDeprPerd(Integer.valueOf(params.get("deprPerd").toString()));

        List<GalMemoFaacVO> faacDetailList = iFaacQueryService.getFaacDetailList(memoFaacDeprDetailQO);

        MemoConfig config = new MemoConfig();
        List<MemoConfig> configs = new ArrayList<>();
        config.setAgyName(StringUtil.getGenericsValue(params.get("agyName"),new String()));
        // The single print config carries the unit name and the time the data was produced.
        config.setNowTime(DateUtil.nowTime());

        configs.add(config);
        MemoPrintData printData = assemblePrintResult(faacDetailList,configs);

        return printData;
    }

    /**
     * 拼装打印结果
     *
     * @param rows       行数据
     * @param configList 配置列表
     * @return 打印数据
     */
    private MemoPrintData assemblePrintResult(List<GalMemoFaacVO> rows,List<MemoConfig> configList){
        MemoPrintData printData = new MemoPrintData();
        printData.setConfig(configList);
        printData.setRows(rows);
        // With "ureport" the full data goes to the "gal_print" cache and the caller gets only the
        // new id and a fixed file name; any other provider receives the rows and config directly.
        if (Objects.equals(provider, "ureport")) {
            String id = IDGenerator.id();
            cacheManager.getCache("gal_print").put(id, printData);
            MemoPrintData data = new MemoPrintData();
            data.setId(id);
            data.setFileName("gal_memo_faac_depr");
            return data;
        }
        return printData;
    }
}
