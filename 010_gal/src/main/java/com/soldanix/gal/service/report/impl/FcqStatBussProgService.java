/*
 * Builds the business progress statistics report: rows come from the DAO, are filtered in memory
 * by initial-balance input status and voucher status, and get a total row appended as the last
 * element. The export and print paths both go through get, so they return the same filtering and
 * the same total row. The Excel VO only describes the columns. For printing, the configured
 * provider decides the shape of the result: with "ureport" the rows are stored in the "gal_print"
 * cache under a fresh id and only that id and a file name are returned; otherwise the rows map
 * itself is returned.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IFcqStatBussProgService;
import com.soldanix.gal.dao.report.FcqStatBussProgDao;
import com.soldanix.gal.qo.report.ExportFcqStatBussProgQO;
import com.soldanix.gal.qo.report.FcqStatBussProgQO;
import com.soldanix.gal.vo.report.FcqStatBussPorgVO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 业务进度统计
 *
 */
@Indexed
@Service
public class FcqStatBussProgService implements IFcqStatBussProgService {

    private static final Logger log = LoggerFactory.getLogger(FcqStatBussProgService.class);

    @Autowired
    FcqStatBussProgDao fcqStatBussProgDao;

    /**
     * Lower bound for the monthly voucher counts in checkIsOwnVoucher; a month counts only when
     * its count is strictly greater than this.
     */
    private static final long ZERO_LONG = 0L;

    /**
     * Display texts "是"/"否" are what the row fields hold, so the filter and the total row compare
     * against these, not against the "1"/"0" codes.
     */
    private static final String STATUS_YES_CH = "是";

    private static final String STATUS_NO_CH = "否";

    /**
     * Request codes for the status parameters; they are translated to the display texts before
     * comparing with rows.
     */
    private static final String STATUS_YES = "1";

    private static final String STATUS_NO = "0";

    /**
     * Width applied to every export column.
     */
    private static final Integer CELL_WIDTH = 150;

    /**
     * Used only when the print provider is "ureport", to hold print data until it is fetched by
     * id.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Read from the property, defaulting to "grid"; only the exact value "ureport" changes what
     * the print methods return.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    /**
     * 查询业务进度统计，结果末尾附合计行
     *
     * @param fcqStatBussProgQO
     * @return
     */
    @Override
    public List<FcqStatBussPorgVO> get(FcqStatBussProgQO fcqStatBussProgQO) {
        // The DAO applies the query conditions; the two status filters below are applied
        // afterwards on the returned rows.
        List<FcqStatBussPorgVO> fcqStatBussPorgVOList = fcqStatBussProgDao.selectByQo(fcqStatBussProgQO);
        //按期初录入状态和制单状态过滤
        if(!CollectionUtils.isEmpty(fcqStatBussPorgVOList)){
            fcqStatBussPorgVOList = fcqStatBussPorgVOList.stream().filter(vo->{
                Boolean InitBalStatusFilter = true;
                //过滤是否录入初期
                if(StringUtil.isNotEmpty(fcqStatBussProgQO.getInitBalStatus())){
                    // Any non-empty value other than "1" maps to "否", so "0" and "2" both keep
                    // only rows whose initBalIsInput is exactly "否".
                    String initBalStatus = STATUS_YES.equals(fcqStatBussProgQO.getInitBalStatus())?STATUS_YES_CH:STATUS_NO_CH;
                    InitBalStatusFilter = initBalStatus.equals(vo.getInitBalIsInput());
                }
                //过滤是否制单
                Boolean VoucherStatusFilter = true;
                // "1" keeps rows with a voucher in any month, "0" keeps rows with none, and any
                // other non-empty value leaves the flag true so every row passes.
                if(StringUtil.isNotEmpty(fcqStatBussProgQO.getVoucherStatus())){
                    String voucherStatus = fcqStatBussProgQO.getVoucherStatus();
                    //已制单
                    if(STATUS_YES.equals(voucherStatus)){
                        VoucherStatusFilter = checkIsOwnVoucher(vo);
                    }
                    //未制单
                    if(STATUS_NO.equals(voucherStatus)){
                        VoucherStatusFilter = !checkIsOwnVoucher(vo);
                    }
                }
                // A row is kept only if both checks pass; an empty parameter leaves its flag true
                // and so does not restrict.
                return InitBalStatusFilter&&VoucherStatusFilter;
            }).collect(Collectors.toList());
        }
        //合计在过滤后做，根据filter后数据统计
        createTotal(fcqStatBussPorgVOList);

		// The list ends with the total row when it is non-empty; an empty or null DAO result is
		// returned without a total.
		return fcqStatBussPorgVOList;
	}


    @Override
    public List<FcqStatBussPorgVO> getExportData(ExportFcqStatBussProgQO exportFcqStatBussProgQO) {
	    // The export query is rebuilt as a plain query object so it runs exactly the same query,
	    // filters and total as get.
	    FcqStatBussProgQO queryQO = new FcqStatBussProgQO();
	    try {
            // Commons BeanUtils takes the destination first: same-named properties are copied from
            // the export QO into queryQO.
            BeanUtils.copyProperties(queryQO, exportFcqStatBussProgQO);
        } catch (Exception e) {

        }
        return this.get(queryQO);
    }

    /**
     * 组装Excel VO
     *
     * @param exportFcqStatBussProgQO
     * @return
     */
    @Override
    public ExcelExportVO getExcelExportVO(ExportFcqStatBussProgQO exportFcqStatBussProgQO) {
        // Each title's code names a property of the row VO, so the exporter can pick the cell
        // value from each row, including the total row.
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(exportFcqStatBussProgQO.getAgyName());
        excelExportVO.setFileName("业务进度统计");
        excelExportVO.setTitle("业务进度统计");

        // Seventeen columns in order: unit code, unit name, account set, the two initial-balance
        // flags, then January to December voucher counts.
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>() ;
        ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("单位编码");
        excelExportTitleRowVO.setCode("agyCode");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("单位名称");
        excelExportTitleRowVO.setCode("agyName");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("账套");
        excelExportTitleRowVO.setCode("acbName");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("是否录入期初");
        excelExportTitleRowVO.setCode("initBalIsInput");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("是否确认期初");
        excelExportTitleRowVO.setCode("initBallIsConfirm");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("1月凭证数量");
        excelExportTitleRowVO.setCode("voucherJanCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("2月凭证数量");
        excelExportTitleRowVO.setCode("voucherFebCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("3月凭证数量");
        excelExportTitleRowVO.setCode("voucherMarCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("4月凭证数量");
        excelExportTitleRowVO.setCode("voucherAprCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("5月凭证数量");
        excelExportTitleRowVO.setCode("voucherMayCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("6月凭证数量");
        excelExportTitleRowVO.setCode("voucherJunCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("7月凭证数量");
        excelExportTitleRowVO.setCode("voucherJulCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("8月凭证数量");
        excelExportTitleRowVO.setCode("voucherAugCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("9月凭证数量");
        excelExportTitleRowVO.setCode("voucherSepCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("10月凭证数量");
        excelExportTitleRowVO.setCode("voucherOctCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("11月凭证数量");
        excelExportTitleRowVO.setCode("voucherNovCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;
        excelExportTitleRowVO = new ExcelExportTitleRowVO() ;
        excelExportTitleRowVO.setName("12月凭证数量");
        excelExportTitleRowVO.setCode("voucherDecCount");
        excelExportTitleRowVO.setWidth(CELL_WIDTH);
        titleRowVOS.add(excelExportTitleRowVO) ;

        // The header is a list of header rows; this report has a single row.
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<List<ExcelExportTitleRowVO>>();
        titleList.add(titleRowVOS) ;

        excelExportVO.setTitleRowVOList(titleList);

        return excelExportVO;
    }

    @Override
    public Map<String, Object> getPrintData(FcqStatBussProgQO fcqStatBussProgQO) {
        Map<String, Object> printData = new HashMap<>();
        // These rows already include the total row appended by get.
        List<FcqStatBussPorgVO> fcqStatBussPorgVOS = this.get(fcqStatBussProgQO);
        printData.put("rows", fcqStatBussPorgVOS);
        // The provider-dependent map from getStatPrintResult is what callers receive.
        Map<String,Object> printMap = getStatPrintResult(fcqStatBussPorgVOS);
        return printMap;
    }

    private Map<String, Object> getStatPrintResult(List<FcqStatBussPorgVO> rows) {
        Map<String, Object> printMap = new HashMap<>();
        printMap.put("rows", rows);
        // For "ureport" the caller gets only {fileName, id}; with the default "grid" it gets
        // {rows}.
        if (Objects.equals(this.provider, "ureport")) {
            // 报表名称
            printMap.put("rptType", "GAL_FCQ_BUSS_START_PROG");
            String id = IDGenerator.id();
            // The full map, with rows and rptType, is cached before the id is returned, so a later
            // lookup by that id finds it.
            this.cacheManager.getCache("gal_print").put(id, printMap);
            //文件名称
            Map<String, Object> map = new HashMap<>();
            map.put("fileName", "GAL_FCQ_BUSS_START_PROG");
            map.put("id", id);
            return map;
        }
        return printMap;
    }

    @Override
	public List<FcqStatBussPorgVO> print(FcqStatBussProgQO fcqStatBussProgQO) {
		return null;
	}

    /**
     * 创建合计行数据
     *
     * @param fcqStatBussPorgVOList
     */
    private void createTotal(List<FcqStatBussPorgVO> fcqStatBussPorgVOList) {
        // For an empty or null list nothing is appended.
        if (!CollectionUtils.isEmpty(fcqStatBussPorgVOList)) {

            //所有agyCode List
            List<String> agyCodeList = fcqStatBussPorgVOList.stream().map(FcqStatBussPorgVO::getAgyCode).collect(Collectors.toList());
            //单位数量（去重）
            long count = agyCodeList.stream().distinct().count();

            FcqStatBussPorgVO total = new FcqStatBussPorgVO();
            // The total row reuses the text columns: agyCode holds the label, agyName the distinct
            // unit count and acbName the number of rows, so the A, A, B example gives "2" and "3".
            total.setAgyCode("合计");
            total.setAgyName(String.valueOf(count));
            total.setAcbName(String.valueOf(fcqStatBussPorgVOList.size()));

            int balInputYesCount = 0;
            int balInputNoCount = 0;
            int ballConfirmYesCount = 0;
            int ballConfirmNoCount = 0;
            // Any value other than exactly "是", null included, is counted in the "否" tally, so the
            // yes and no counts always add up to the row count.
            for (FcqStatBussPorgVO fcqStatBussPorgVO : fcqStatBussPorgVOList) {
                //统计是否录入初期
                if (STATUS_YES_CH.equals(fcqStatBussPorgVO.getInitBalIsInput())) {
                    balInputYesCount = balInputYesCount + 1;
                } else {
                    balInputNoCount = balInputNoCount + 1;
                }
                //统计是否确认初期
                if (STATUS_YES_CH.equals(fcqStatBussPorgVO.getInitBallIsConfirm())) {
                    ballConfirmYesCount = ballConfirmYesCount + 1;
                } else {
                    ballConfirmNoCount = ballConfirmNoCount + 1;
                }
                //累加各月凭证数量
                total.setVoucherJanCount(total.getVoucherJanCount() + fcqStatBussPorgVO.getVoucherJanCount());
                // Each month is summed over all rows, starting from the fresh total row's initial
                // values; the total is only added after the loop, so it never counts itself.
                total.setVoucherFebCount(total.getVoucherFebCount() + fcqStatBussPorgVO.getVoucherFebCount());
                total.setVoucherMarCount(total.getVoucherMarCount() + fcqStatBussPorgVO.getVoucherMarCount());
                total.setVoucherAprCount(total.getVoucherAprCount() + fcqStatBussPorgVO.getVoucherAprCount());
                total.setVoucherMayCount(total.getVoucherMayCount() + fcqStatBussPorgVO.getVoucherMayCount());
                total.setVoucherJunCount(total.getVoucherJunCount() + fcqStatBussPorgVO.getVoucherJunCount());
                total.setVoucherJulCount(total.getVoucherJulCount() + fcqStatBussPorgVO.getVoucherJulCount());
                total.setVoucherAugCount(total.getVoucherAugCount() + fcqStatBussPorgVO.getVoucherAugCount());
                total.setVoucherSepCount(total.getVoucherSepCount() + fcqStatBussPorgVO.getVoucherSepCount());
                total.setVoucherOctCount(total.getVoucherOctCount() + fcqStatBussPorgVO.getVoucherOctCount());
                total.setVoucherNovCount(total.getVoucherNovCount() + fcqStatBussPorgVO.getVoucherNovCount());
                total.setVoucherDecCount(total.getVoucherDecCount() + fcqStatBussPorgVO.getVoucherDecCount());
            }

            // For two "是" rows and one other row this gives "是:2  否:1", with two spaces between
            // the parts.
            total.setInitBalIsInput(STATUS_YES_CH + ":" + balInputYesCount + "  " + STATUS_NO_CH + ":" + balInputNoCount);
            total.setInitBallIsConfirm(STATUS_YES_CH + ":" + ballConfirmYesCount + "  " + STATUS_NO_CH + ":" + ballConfirmNoCount);
            // The total row is appended to the caller's list itself, which get then returns.
            fcqStatBussPorgVOList.add(total);
        }
    }

    /**
     * 判断是否已制单 任意月份有过凭证即属于已制单
     *
     * @param fcqStatBussPorgVO
     * @return
     */
    private boolean checkIsOwnVoucher(FcqStatBussPorgVO fcqStatBussPorgVO) {
        // A null row counts as having no voucher.
        if (ObjectUtils.isEmpty(fcqStatBussPorgVO)) {
            return false;
        }
        // One positive month is enough; Jan 0, Feb 0, Mar 2 gives 1, so the row counts as having a
        // voucher.
        int count = (fcqStatBussPorgVO.getVoucherJanCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherFebCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherMarCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherAprCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherMayCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherJunCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherJulCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherAugCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherSepCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherOctCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherNovCount() > ZERO_LONG ||
                fcqStatBussPorgVO.getVoucherDecCount() > ZERO_LONG) ?
                1 : 0;

        return count == 1;
    }


}
