/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip), a rule engine that turns
 * bills into vouchers by the voucher templates configured in it. Here a template is the plain text file "<kind>.txt"
 * in the directory of setting "pty.gip.stad-vou-template-dir" (default: the templates shipped with this stand-in,
 * classpath:gip/stad-vou-template/); the kind of a bill is its tableName, else its bussModule, else the tableName of
 * its first row. A template line ("#" starts a comment) reads
 *   type JZ 记账              the voucher type code and name
 *   date payDate             the bill field that gives the voucher date (default billDate; else today)
 *   summary billSummary      the bill field that gives the voucher summary (default summary)
 *   fac dr 5001 billAmt      a voucher line: fac or bac, dr or cr, its account (the row field of that name, else a
 *                            fixed code) and the row field that gives its amount
 * Each row of "bills" (or, where it has "detailBills", each detail over the row's fields) gives one line per line of
 * the template whose amount is not zero. Rows of one mergeBatch make one voucher when isMerge is "1", otherwise each
 * row makes its own; isMergeByDr / isMergeByCr sum the debit / credit lines of one account. The voucher head takes
 * the bill's agency, book, fiscal year, period, date and summary, each from the bill head, else from the first row
 * (the period else from the month of the date). genVoucher saves the vouchers through the ledger's voucher service and
 * answers for each bill whether its voucher was saved, else why not in its summary (also when there is no template). */
package com.soldanix.gip.service;

import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.GipStadParam;
import com.soldanix.gip.api.IGipStadVouService;
import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vo.GipBillVO;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.util.ResourceUtils;

@Service
public class LocalGipStadVouService implements IGipStadVouService {

    @Autowired
    private Environment environment;

    @Lazy
    @Autowired
    private IVoucherService voucherService;

    @Override
    public GipResultMsg<List<GipVoucherDO>> preViewVoucher(Map<String, Object> bill) {
        List<String[]> template = template(bill);
        if (template == null) {
            return noTemplate();
        }
        List<GipVoucherDO> vouchers = groups(bill).stream().map(rows -> voucher(bill, rows, template)).collect(Collectors.toList());
        return result(true, "预览凭证成功", vouchers);
    }

    @Override
    public GipResultMsg<List<GipBillVO>> genVoucher(Map<String, Object> bill) {
        List<String[]> template = template(bill);
        if (template == null) {
            // each bill answers that it made no voucher, as a bill whose voucher is not saved does
            GipResultMsg<List<GipBillVO>> msg = noTemplate();
            msg.setData(rows(bill.get(GipStadParam.BILLS)).stream().map(row -> billVO(row, false, msg.getMsgInfo())).collect(Collectors.toList()));
            return msg;
        }
        List<GipBillVO> billVOs = new ArrayList<>();
        boolean success = true;
        for (List<Map<String, Object>> rows : groups(bill)) {
            GalServiceMsg msg = voucherService.save(voucher(bill, rows, template), "GIP");
            success &= msg.isSuccess();
            for (Map<String, Object> row : rows) {
                GipBillVO billVO = billVO(row, msg.isSuccess(), msg.getMsgInfo());
                if (msg.isSuccess()) {
                    VoucherVO saved = (VoucherVO) msg.getData();
                    billVO.setVoucherId(saved.getVouId());
                    billVO.setVoucherTzCode(saved.getAcbCode());
                    billVO.setVoucherTzName(saved.getAcbName());
                }
                billVOs.add(billVO);
            }
        }
        return result(success, success ? "生成凭证成功" : "生成凭证失败", billVOs);
    }

    /** the result for one bill row; one that failed says why in its summary */
    private static GipBillVO billVO(Map<String, Object> row, boolean status, String msgInfo) {
        GipBillVO billVO = new GipBillVO();
        billVO.setStatus(status);
        billVO.setBillNo(text(row.get("billNo") == null ? row.get(GipStadParam.BILL_ID) : row.get("billNo")));
        billVO.setBillNoList(Collections.singletonList(billVO.getBillNo()));
        if (!status) {
            billVO.setSummary(msgInfo);
        }
        return billVO;
    }

    /** the template lines for the kind of the bill, split at blanks; null when there is no template for it */
    private List<String[]> template(Map<String, Object> bill) {
        List<Map<String, Object>> rows = rows(bill.get(GipStadParam.BILLS));
        String kind = text(bill.get(GipStadParam.TABLE_NAME));
        if (StringUtil.isEmpty(kind)) {
            kind = text(bill.get(GipStadParam.BUSS_MODULE));
        }
        if (StringUtil.isEmpty(kind) && !rows.isEmpty()) {
            kind = text(rows.get(0).get(GipStadParam.TABLE_NAME));
        }
        if (StringUtil.isEmpty(kind)) {
            return null;
        }
        String dir = environment.getProperty("pty.gip.stad-vou-template-dir", "classpath:gip/stad-vou-template/");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ResourceUtils.getURL((dir.endsWith("/") ? dir : dir + "/") + kind + ".txt").openStream(), StandardCharsets.UTF_8))) {
            return reader.lines().map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#"))
                    .map(line -> line.split("\\s+")).collect(Collectors.toList());
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** the rows of the bill, those of one merge batch together when the bill says to merge */
    private List<List<Map<String, Object>>> groups(Map<String, Object> bill) {
        boolean merge = GipStadParam.MERGE.equals(text(bill.get(GipStadParam.IS_MERGE)));
        Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : rows(bill.get(GipStadParam.BILLS))) {
            Object key = merge && row.get(GipStadParam.MERGE_BATCH) != null ? row.get(GipStadParam.MERGE_BATCH) : new Object();
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
        }
        return new ArrayList<>(groups.values());
    }

    private GipVoucherDO voucher(Map<String, Object> bill, List<Map<String, Object>> rows, List<String[]> template) {
        Map<String, Object> first = rows.get(0);
        GipVoucherDO voucher = new GipVoucherDO();
        String dateField = GipStadParam.BILL_DATE;
        String summaryField = GipStadParam.SUMMARY;
        for (String[] line : template) {
            if ("type".equals(line[0])) {
                voucher.setVouTypeCode(line[1]);
                voucher.setVouTypeName(line.length > 2 ? line[2] : null);
            } else if ("date".equals(line[0])) {
                dateField = line[1];
            } else if ("summary".equals(line[0])) {
                summaryField = line[1];
            }
        }
        voucher.setFiscal(integer(head(bill, first, GipStadParam.FISCAL)));
        voucher.setAgyCode(text(head(bill, first, GipStadParam.AGY_CODE)));
        voucher.setAgyName(text(head(bill, first, GipStadParam.AGY_NAME)));
        voucher.setAcbCode(text(head(bill, first, GipStadParam.ACB_CODE)));
        voucher.setAcbName(text(head(bill, first, GipStadParam.ACB_NAME)));
        voucher.setMofDivCode(text(head(bill, first, GipStadParam.MOF_DIV_CODE)));
        voucher.setTenantId(text(head(bill, first, GipStadParam.TENANT_ID)));
        String date = text(head(bill, first, dateField));
        voucher.setVouDate(StringUtil.isEmpty(date) ? DateUtil.getCurDate() : DateUtil.formatDate(date));
        Integer perd = integer(head(bill, first, "perd"));
        voucher.setPerd(perd == null ? Integer.valueOf(DateUtil.getMonth(voucher.getVouDate())) : perd);
        voucher.setVouSummary(text(head(bill, first, summaryField)));
        voucher.setVouKind(VoucherEnum.VouKind.USUAL.getCode());
        voucher.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        voucher.setVouSrcCode(VoucherEnum.VouSource.SYSGEN.getCode());
        voucher.setSysId(text(bill.get(GipStadParam.SYS_ID)));
        voucher.setBussModule(text(head(bill, first, GipStadParam.BUSS_MODULE)));
        voucher.setInputor(text(bill.get(GipStadParam.CREATOR)));
        voucher.setInputorName(text(bill.get(GipStadParam.CREATOR_NAME)));
        voucher.setInputDate(DateUtil.getCurDate());
        voucher.setAttachCnt(0);
        voucher.setIsFillFreeVouNo(0);
        voucher.setIsForceUnPairAc(1);
        voucher.setErrFlag("0");
        voucher.setGipBillIds(rows.stream().map(row -> text(row.get(GipStadParam.BILL_ID))).collect(Collectors.toList()));

        boolean mergeDr = "1".equals(text(bill.get(GipStadParam.IS_MERGE_BY_DR)));
        boolean mergeCr = "1".equals(text(bill.get(GipStadParam.IS_MERGE_BY_CR)));
        List<VoucherDetailVO> fac = new ArrayList<>();
        List<VoucherDetailVO> bac = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            for (Map<String, Object> lineRow : lineRows(row)) {
                for (String[] line : template) {
                    BigDecimal amt = line.length > 3 && ("fac".equals(line[0]) || "bac".equals(line[0])) ? decimal(lineRow.get(line[3])) : null;
                    if (amt == null || amt.signum() == 0) {
                        continue;
                    }
                    List<VoucherDetailVO> details = "fac".equals(line[0]) ? fac : bac;
                    int drCr = "dr".equals(line[1]) ? 1 : -1;
                    String acoCode = lineRow.containsKey(line[2]) ? text(lineRow.get(line[2])) : line[2];
                    VoucherDetailVO same = (drCr == 1 ? mergeDr : mergeCr) ? details.stream()
                            .filter(d -> d.getDrCr() == drCr && Objects.equals(acoCode, d.getAcoCode())).findFirst().orElse(null) : null;
                    if (same != null) {
                        same.setStadAmt(same.getStadAmt().add(amt));
                        continue;
                    }
                    VoucherDetailVO detail = new VoucherDetailVO();
                    detail.setSeq(details.size() + 1);
                    detail.setAcoCode(acoCode);
                    detail.setDrCr(drCr);
                    detail.setStadAmt(amt);
                    String summary = text(lineRow.get(GipStadParam.SUMMARY));
                    detail.setDetailSummary(StringUtil.isEmpty(summary) ? voucher.getVouSummary() : summary);
                    detail.setMemoId(text(lineRow.get(GipStadParam.VOU_DETAIL_REL_ID)));
                    details.add(detail);
                }
            }
        }
        voucher.setFac(fac);
        voucher.setBac(bac);
        return voucher;
    }

    /** each detail bill over the fields of its row, or the row itself when it has none */
    private static List<Map<String, Object>> lineRows(Map<String, Object> row) {
        List<Map<String, Object>> details = rows(row.get(GipStadParam.DETAIL_BILLS));
        if (details.isEmpty()) {
            return Collections.singletonList(row);
        }
        return details.stream().map(detail -> {
            Map<String, Object> lineRow = new HashMap<>(row);
            lineRow.putAll(detail);
            return lineRow;
        }).collect(Collectors.toList());
    }

    private static Object head(Map<String, Object> bill, Map<String, Object> first, String key) {
        Object value = bill.get(key);
        return StringUtil.isEmpty(value) ? first.get(key) : value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Object rows) {
        return rows == null ? Collections.emptyList() : (List<Map<String, Object>>) rows;
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private static Integer integer(Object value) {
        return StringUtil.isEmpty(value) ? null : Integer.valueOf(value.toString());
    }

    private static BigDecimal decimal(Object value) {
        return StringUtil.isEmpty(value) ? null : new BigDecimal(value.toString());
    }

    private static <T> GipResultMsg<T> result(boolean success, String msgInfo, T data) {
        GipResultMsg<T> msg = new GipResultMsg<>();
        msg.setSuccess(success);
        msg.setMsgInfo(msgInfo);
        msg.setData(data);
        return msg;
    }

    private static <T> GipResultMsg<T> noTemplate() {
        GipResultMsg<T> msg = new GipResultMsg<>();
        msg.setSuccess(false);
        msg.setMsgInfo("没有可用的凭证模板");
        return msg;
    }
}
