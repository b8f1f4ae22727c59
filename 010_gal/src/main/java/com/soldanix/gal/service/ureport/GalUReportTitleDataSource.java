/*
 * Builds the single title/header record that the report templates print, from print data that must
 * already be in the Spring cache region "gal_print" under the request's "id" parameter. Each of
 * the three entry points reads only the first config entry and returns a one-element list. Voucher
 * titles also use the first data row. Report titles are built in three steps on one object: fixed
 * header columns chosen by report type, then up to "len" dynamic columns copied by property name,
 * then the shared base info fields.
 */
package com.soldanix.gal.service.ureport;

import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.print.MemoConfig;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUReportGalTitleDataSource;
import com.soldanix.ureport2.entity.vo.gal.GalPrintTitleVO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalUReportTitleDataSource implements IUReportGalTitleDataSource {

    /**
     * All three entry points share this one cache manager and read from the CACHE_NAME region.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * Compared with the config's printType to pick the seven-column voucher layout over the
     * five-column one.
     */
    private static final String VOU_BOX_TRAN_MARGE = "凭证箱_横向合并";

    private static final String CACHE_NAME = "gal_print";

    @Override
    public List<GalPrintTitleVO> getVouTitle(Map<String, Object> params) throws Exception {

        // The "id" parameter is the cache key. The cached value is cast to VoucherPrintResult, so
        // an entry of another type throws ClassCastException.
        Object cacheId = params.get("id");
        VoucherPrintResult data = (VoucherPrintResult) cacheManager.getCache(CACHE_NAME).get(cacheId).get();

        List<Map<String, Object>> configs = data.getConfig();
        List<Map<String, Object>> rows = data.getRows();
        // Only the first row and the first config are read, so an empty rows or config list throws
        // IndexOutOfBoundsException.
        Map<String, Object> row = rows.get(0);
        Map<String, Object> config = configs.get(0);

        GalPrintTitleVO galPrintTitleVO = new GalPrintTitleVO();
        // Objects.equals also takes a missing printType (null), which falls to the five-column
        // else branch.
        if(Objects.equals(config.get("printType"),VOU_BOX_TRAN_MARGE)){
            galPrintTitleVO.setTitle("凭证箱");
            galPrintTitleVO.setLock01("摘要");
            galPrintTitleVO.setLock02("会计科目");
            galPrintTitleVO.setLock03("借方");
            galPrintTitleVO.setLock04("贷方");
            galPrintTitleVO.setLock05("会计科目");
            galPrintTitleVO.setLock06("借方");
            galPrintTitleVO.setLock07("贷方");
        }else{
            galPrintTitleVO.setTitle("凭证箱");
            galPrintTitleVO.setLock01("摘要");
            galPrintTitleVO.setLock02("科目名称");
            galPrintTitleVO.setLock03("借方金额");
            galPrintTitleVO.setLock04("贷方金额");
            galPrintTitleVO.setLock05("结算方式/支付令");
        }
        // A null or empty value becomes ""; anything else is printed by String.valueOf, so
        // non-string values show their toString form.
        galPrintTitleVO.setAuditor(StringUtils.isEmpty(row.get("auditor"))? "" : String.valueOf(row.get("auditor")));
        galPrintTitleVO.setFiLeader(StringUtils.isEmpty(row.get("fiLeader"))? "" : String.valueOf(row.get("fiLeader")));
        galPrintTitleVO.setChecker(StringUtils.isEmpty(row.get("checker"))? "" : String.valueOf(row.get("checker")));
        galPrintTitleVO.setCreator(StringUtils.isEmpty(row.get("creator"))? "" : String.valueOf(row.get("creator")));
        galPrintTitleVO.setPoster(StringUtils.isEmpty(row.get("poster"))? "" : String.valueOf(row.get("poster")));
        return Arrays.asList(galPrintTitleVO);
    }
    @Override
    public List<GalPrintTitleVO> getRptTitle(Map<String, Object> params) throws Exception {

        Object cacheId = params.get("id");
        // Unlike the voucher path, the cached value here is a plain Map holding a "config" list
        // and an "rptType" name, read through unchecked casts.
        Map<String,Object> printData = (Map<String, Object>) cacheManager.getCache(CACHE_NAME).get(cacheId).get();

        List<Map<String, Object>> configs = (List<Map<String, Object>>)printData.get("config");
        // A missing rptType becomes the text "null", which GalReportTypeEnum.valueOf rejects with
        // IllegalArgumentException.
        String rptType = String.valueOf(printData.get("rptType"));
        Map<String, Object> config = configs.get(0);

        // The fixed lock columns are set first. The dynamic columns and the base info are then
        // written onto this same object.
        GalPrintTitleVO galPrintTitleVO = this.buildLockColumn(rptType, config);

        // 动态列标题
        if (!StringUtils.isEmpty(config.get("len"))
                && Integer.valueOf(config.get("len").toString()) > 0) {
            // For example, len "3" yields columns col1, col2 and col3. A non-numeric len throws
            // NumberFormatException in the check above.
            Integer len = Integer.valueOf(config.get("len").toString());
            for (Integer i = 0; i < len; i++) {
                String colKey = "col" + (i + 1);
                String colValue;
                // Columnar reports read the title from key "colN". Every other type reads it from
                // "colNtitle", so i=0 reads "col1" or "col1title". Each key up to len must be
                // present, or toString throws NullPointerException.
                if (Objects.equals(GalReportTypeEnum.valueOf(rptType), GalReportTypeEnum.GAL_RPT_COLUMNAR)) {
                    colValue = config.get(colKey).toString();
                } else {
                    colValue = config.get(colKey + "title").toString();
                }
                // Sets the VO property named col1, col2 and so on by reflection, using the same
                // key that was read from config.
                BeanUtils.copyProperty(galPrintTitleVO, colKey, colValue);
            }
        }

        // 基本信息
        this.assembleBaseInfo(galPrintTitleVO, config);

        return Arrays.asList(galPrintTitleVO);
    }

    @Override
    public List<GalPrintTitleVO> getRptTitleMemo(Map<String, Object> params) throws Exception {
        Object cacheId = params.get("id");

        // The memo path caches a MemoPrintData. Only agyName and nowTime from its first config
        // reach the title.
        MemoPrintData printData = (MemoPrintData) cacheManager.getCache(CACHE_NAME).get(cacheId).get();
        List<MemoConfig> configs = printData.getConfig();

        MemoConfig config = configs.get(0);

        String agyName = config.getAgyName();
        String nowTime = config.getNowTime();

        GalPrintTitleVO galPrintTitleVO = new GalPrintTitleVO();
        galPrintTitleVO.setAgyName(agyName);
        galPrintTitleVO.setNowTime(nowTime);

        return Arrays.asList(galPrintTitleVO);

    }

    /**
     * Chooses the title and the fixed header columns by report type. A valid type with no branch
     * here returns an empty VO. A name unknown to the enum throws before any branch runs.
     */
    private GalPrintTitleVO buildLockColumn(String rptType, Map<String, Object> config) {

        GalPrintTitleVO galPrintTitleVO = new GalPrintTitleVO();
        // 日记账
        GalReportTypeEnum typeEnum = GalReportTypeEnum.valueOf(rptType);
        if (GalReportTypeEnum.GAL_RPT_JOURNAL.equals(typeEnum)) {
            // The journal, balance and ledger types require a "title" in config; toString on a
            // missing one throws NullPointerException.
            galPrintTitleVO.setTitle(config.get("title").toString());
            galPrintTitleVO.setLock01("日期");
            galPrintTitleVO.setLock02("凭证字号");
            galPrintTitleVO.setLock03("摘要");
            galPrintTitleVO.setLock04("借方金额");
            galPrintTitleVO.setLock05("贷方金额");
            galPrintTitleVO.setLock06("方向");
            galPrintTitleVO.setLock07("余额");
        // 余额表
        } else if (GalReportTypeEnum.GAL_RPT_BAL.equals(typeEnum)) {
            galPrintTitleVO.setTitle(config.get("title").toString());
            // The balance table uses four debit/credit pairs across the eight lock columns.
            galPrintTitleVO.setLock01("借方");
            galPrintTitleVO.setLock02("贷方");
            galPrintTitleVO.setLock03("借方");
            galPrintTitleVO.setLock04("贷方");
            galPrintTitleVO.setLock05("借方");
            galPrintTitleVO.setLock06("贷方");
            galPrintTitleVO.setLock07("借方");
            galPrintTitleVO.setLock08("贷方");
        // 分类账
        } else if (GalReportTypeEnum.GAL_RPT_LEDGER.equals(typeEnum)) {
            galPrintTitleVO.setTitle(config.get("title").toString());
            galPrintTitleVO.setLock01("日期");
            galPrintTitleVO.setLock02("摘要");
            galPrintTitleVO.setLock03("借方金额");
            galPrintTitleVO.setLock04("贷方金额");
            galPrintTitleVO.setLock05("方向");
            galPrintTitleVO.setLock06("余额");
        // 汇总表
        } else if (GalReportTypeEnum.GAL_RPT_VOUSUMMARY.equals(typeEnum)) {
            galPrintTitleVO.setTitle("凭证汇总表");
            galPrintTitleVO.setLock01("科目编码");
            galPrintTitleVO.setLock02("科目名称");
            galPrintTitleVO.setLock03("借方金额");
            galPrintTitleVO.setLock04("贷方金额");
            // String.valueOf turns a missing head into the text "null". agyName is rewritten later
            // by assembleBaseInfo.
            galPrintTitleVO.setHead(String.valueOf(config.get("head")));
            galPrintTitleVO.setAgyName(String.valueOf(config.get("agyName")));
        // 日记账式
        } else if (GalReportTypeEnum.GAL_RPT_DAILYJOURNAL.equals(typeEnum)) {
            // Falls back to a fixed default title when the config title is null or empty.
            galPrintTitleVO.setTitle(StringUtils.isEmpty(config.get("title")) ? "日记账" : String.valueOf(config.get("title")));
            galPrintTitleVO.setLock01("日期");
            galPrintTitleVO.setLock02("凭证号");
            galPrintTitleVO.setLock03("摘要");
            galPrintTitleVO.setLock04("借方金额");
            galPrintTitleVO.setLock05("贷方金额");
            galPrintTitleVO.setLock06("方向");
            galPrintTitleVO.setLock07("余额");
        // 多栏账
        } else if (GalReportTypeEnum.GAL_RPT_COLUMNAR.equals(typeEnum)) {
            // Fixed title. This type's dynamic columns come from the plain "colN" keys in
            // getRptTitle.
            galPrintTitleVO.setTitle("科目多栏账");
            galPrintTitleVO.setLock01("日期");
            galPrintTitleVO.setLock02("凭证号");
            galPrintTitleVO.setLock03("摘要");
            galPrintTitleVO.setLock04("借方金额");
            galPrintTitleVO.setLock05("贷方金额");
            galPrintTitleVO.setLock06("方向");
            galPrintTitleVO.setLock07("余额");
        // 序时账
        } else if (GalReportTypeEnum.GAL_RPT_CHRBOOK.equals(typeEnum)) {
            galPrintTitleVO.setTitle("序时账");
            galPrintTitleVO.setLock01("日期");
            galPrintTitleVO.setLock02("凭证号");
            galPrintTitleVO.setLock03("摘要");
            galPrintTitleVO.setLock04("借方金额");
            galPrintTitleVO.setLock05("贷方金额");
        }

        return galPrintTitleVO;

    }

    /**
     * Copies the shared header fields from config. Each null or empty value becomes "", so the
     * template never prints "null" for these.
     */
    private void assembleBaseInfo(GalPrintTitleVO galPrintTitleVO, Map<String, Object> config) {
        // acbName agyName auditorName printer printDate fiscal fromMonth endMonth fromDay endDay transDate
        galPrintTitleVO.setAcbName(StringUtils.isEmpty(config.get("acbName"))? "" : String.valueOf(config.get("acbName")));
        galPrintTitleVO.setAgyName(StringUtils.isEmpty(config.get("agyName"))? "" : String.valueOf(config.get("agyName")));
        galPrintTitleVO.setAuditorName(StringUtils.isEmpty(config.get("auditorName"))? "" : String.valueOf(config.get("auditorName")));
        galPrintTitleVO.setPrinter(StringUtils.isEmpty(config.get("printer"))? "" : String.valueOf(config.get("printer")));
        galPrintTitleVO.setPrintDate(StringUtils.isEmpty(config.get("printDate"))? "" : String.valueOf(config.get("printDate")));
        galPrintTitleVO.setFiscal(StringUtils.isEmpty(config.get("fiscal"))? "" : String.valueOf(config.get("fiscal")));
        galPrintTitleVO.setFromMonth(StringUtils.isEmpty(config.get("fromMonth"))? "" : String.valueOf(config.get("fromMonth")));
        galPrintTitleVO.setEndMonth(StringUtils.isEmpty(config.get("endMonth"))? "" : String.valueOf(config.get("endMonth")));
        galPrintTitleVO.setFromDay(StringUtils.isEmpty(config.get("fromDay"))? "" : String.valueOf(config.get("fromDay")));
        galPrintTitleVO.setEndDay(StringUtils.isEmpty(config.get("endDay"))? "" : String.valueOf(config.get("endDay")));
        // transDate is checked with the project's own StringUtil, while the other fields use
        // Spring's StringUtils.
        galPrintTitleVO.setTransDate(StringUtil.isEmpty(config.get("transDate"))? "" : String.valueOf(config.get("transDate")));
    }
}
