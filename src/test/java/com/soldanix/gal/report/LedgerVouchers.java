/*
 * Writes fixture rows for the report tests straight into the tables with JdbcTemplate, keyed by
 * agency code so that each test class keeps its data apart. save clears the agency's voucher,
 * balance and account-book rows, then writes one account book and two balanced vouchers, both in
 * period 3. accounts then adds three chart accounts and sets flags on those vouchers, so it must
 * run after save. cashflows adds cash-flow items and a split of each voucher's bank line.
 */
package com.soldanix.gal.report;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表测试的数据: 一个单位、一个账套 (MAD_ACB), 两张两行的凭证 (一张已记账, 一张已审核未记账)
 */
final class LedgerVouchers {

    private LedgerVouchers() {
    }

    static void save(JdbcTemplate jdbc, String agy, int fiscal) {
        // Rows for the agency are deleted from each listed table before inserting, so repeated
        // runs do not collide on the ids built from the agency code.
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_BALANCE", "MAD_ACB"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, AGY_NAME, MAD_CODE, MAD_NAME, ACS_CODE, ACS_NAME, FIN_CHF_NAME,"
                + " IS_ENABLED, IS_DELETED) values (?, ?, ?, '账表单位', 'ACB1', '账表账套', 'ACS1', '政府会计制度', '主管', 1, 0)",
                agy + "-ACB1", fiscal, agy);
        // V1 (status P) debits 1002 and credits 4001 by 100, and V2 (status A) debits 5001 and
        // credits 1002 by 30. 1002 therefore nets a debit of 70.
        voucher(jdbc, agy, fiscal, "V1", "0001", "P", "2031-03-05", 100, "1002", "4001");
        voucher(jdbc, agy, fiscal, "V2", "0002", "A", "2031-03-20", 30, "5001", "1002");
    }

    /** 现金流量项目 (流入 0101 下 010101, 流出 0102 下 010201) 与两张凭证的现金流量分解 (流入 100 已记账, 流出 30 未记账) */
    static void cashflows(JdbcTemplate jdbc, String agy, int fiscal) {
        jdbc.update("delete from MAD_CASHFLOW where AGY_CODE = ?", agy);
        jdbc.update("delete from GAL_VOU_CASHFLOW where AGY_CODE = ?", agy);
        // Each item is code, parent code, name and flow direction. The level is the code length /
        // 2, so "01" is level 1 and "010101" is level 3; only six-digit codes are marked as
        // leaves.
        String[][] items = {{"01", null, "业务活动产生的现金流量", "1"}, {"0101", "01", "现金流入", "1"}, {"010101", "0101", "财政拨款收到的现金", "1"},
            {"0102", "01", "现金流出", "-1"}, {"010201", "0102", "购买商品支付的现金", "-1"}};
        for (String[] item : items) {
            jdbc.update("insert into MAD_CASHFLOW (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, MAD_CODE, MAD_NAME, PARENT_CODE, LEVEL_NO,"
                    + " IS_LEAF, IS_ENABLED, IS_DELETED, FLOW_DIR) values (?, ?, ?, 'ACB1', 'ACS1', ?, ?, ?, ?, ?, 1, 0, ?)",
                    agy + "-CF" + item[0], fiscal, agy, item[0], item[2], item[1], item[0].length() / 2, item[0].length() == 6 ? 1 : 0,
                    Integer.valueOf(item[3]));
        }
        jdbc.update("insert into GAL_VOU_CASHFLOW (VOU_CF_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, VOU_ID, DETAIL_ID, DETAIL_SEQ, ACO_CODE,"
                + " CASHFLOW_CODE, CASHFLOW_NAME, DR_CR, CF_SEQ, CF_FLOW_DIR, CF_AMT) values (?, ?, 3, ?, 'ACB1', ?, ?, 1, '1002',"
                + " '010101', '财政拨款收到的现金', 1, 1, 1, 100), (?, ?, 3, ?, 'ACB1', ?, ?, 2, '1002', '010201', '购买商品支付的现金',"
                + " -1, 1, -1, 30)", agy + "-CF1", fiscal, agy, agy + "-V1", agy + "-V1-1", agy + "-CF2", fiscal, agy, agy + "-V2",
                agy + "-V2-2");
    }

    /** 账表取数要的三个科目 (MAD_ACO: 1002 银行存款、4001 收入、5001 费用), 凭证标为非错误凭证、区划为空 */
    static void accounts(JdbcTemplate jdbc, String agy, int fiscal) {
        jdbc.update("delete from MAD_ACO where AGY_CODE = ?", agy);
        // Each account is code, name, ACE_CODE, ACC_BAL and type code. ACC_BAL is 1 for 1002 and
        // 5001 and -1 for 4001, and only 1002 gets type code "2".
        String[][] acos = {{"1002", "银行存款", "1", "1", "2"}, {"4001", "财政拨款收入", "4", "-1", null}, {"5001", "业务活动费用", "5", "1", null}};
        for (String[] aco : acos) {
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL, ACO_TYPE_CODE, MOF_DIV_CODE) values (?, ?, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, ?,"
                    + " 1, 1, 1, 0, ?, ?, '')", agy + "-" + aco[0], fiscal, agy, aco[0], aco[1], aco[1], aco[2], Integer.valueOf(aco[3]), aco[4]);
        }
        // This update acts on vouchers already in GAL_VOUCHER, which is why save must come first.
        jdbc.update("update GAL_VOUCHER set ERR_FLAG = '0', MOF_DIV_CODE = '' where AGY_CODE = ?", agy);
    }

    /**
     * Writes one voucher with a debit line and a credit line for the same amount, each line with
     * one auxiliary row, all in period 3.
     */
    private static void voucher(JdbcTemplate jdbc, String agy, int fiscal, String no, String vouNo, String status, String date,
            int amt, String drAco, String crAco) {
        String vouId = agy + "-" + no;
        jdbc.update("insert into GAL_VOUCHER (VOU_ID, FISCAL, PERD, VOU_NO, AGY_CODE, AGY_NAME, ACB_CODE, ACB_NAME, VOU_KIND,"
                + " VOU_TYPE_CODE, VOU_SUMMARY, VOU_STATUS, VOU_DATE, FAC_DR_AMT, FAC_CR_AMT, INPUTOR, CREATED_TIME)"
                + " values (?, ?, 3, ?, ?, '账表单位', 'ACB1', '账表账套', 'U', '01', '账表凭证', ?, ?, ?, ?, 'u1', ?)",
                vouId, fiscal, vouNo, agy, status, date, amt, amt, date + " 10:00:00");
        int seq = 1;
        for (String aco : new String[] {drAco, crAco}) {
            String detailId = vouId + "-" + seq;
            jdbc.update("insert into GAL_VOU_DETAIL (DETAIL_ID, VOU_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACA_CODE, VOU_KIND,"
                    + " DETAIL_SEQ, ACO_CODE, ACE_CODE, DR_CR, STAD_AMT, VOU_STATUS, VOU_DATE)"
                    + " values (?, ?, ?, 3, ?, 'ACB1', '1', 'U', ?, ?, ?, ?, ?, ?, ?)",
                    detailId, vouId, fiscal, agy, seq, aco, aco.substring(0, 1), seq == 1 ? 1 : -1, amt, status, date);
            // The auxiliary row reuses the detail id as AUX_ID, which gives exactly one auxiliary
            // row per line.
            jdbc.update("insert into GAL_VOU_AUX (AUX_ID, VOU_ID, DETAIL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_CR,"
                    + " STAD_AMT, DETAIL_SEQ, AUX_SEQ, VOU_STATUS, VOU_DATE) values (?, ?, ?, ?, 3, ?, 'ACB1', ?, ?, ?, ?, 1, ?, ?)",
                    detailId, vouId, detailId, fiscal, agy, aco, seq == 1 ? 1 : -1, amt, seq, status, date);
            seq++;
        }
    }
}
