/*
 * Builds the 2004-format audit export as four tab-separated text blocks: the electronic ledger
 * header taken from the request VO, then accounts, balances with turnover, and voucher lines read
 * with plain JDBC. One connection from the pty-datasource bean serves all three queries and is
 * closed in finally, while each query closes its own statement and result set. Each block starts
 * with a header line of column labels, and text() flattens tabs and line breaks in values so every
 * record stays on one line.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.gal.service.audit.util.DBHelper;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.pub.common.util.SpringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * 审计数据导出（2004版）：每个数据表生成一个文本文件内容，首行为字段名，其后每行一条记录，字段以制表符分隔。
 * 返回列表的每个元素含 title（文件名，不含扩展名）与 content（文本内容）。
 * 与 AcoCodeAssInfo 相同，不是 Spring Bean，直接通过 pty-datasource 查询。
 */
public class AuditDataExport2004Service {

    private static final String SEPARATOR = "\t";

    /**
     * Lines end in CRLF.
     */
    private static final String LINE_SEPARATOR = "\r\n";

    /** 会计科目：科目编码、名称、余额方向、核算类型、辅助核算项 */
    private static final String SQL_ACO = "select MAD_CODE, MAD_NAME, ACC_BAL, ACA_CODE, ACE_CODE"
            + " from MAD_ACO where FISCAL=? and AGY_CODE=? and ACB_CODE=? order by MAD_CODE";

    /** 科目余额及发生额：期初（期间起之前及年初数）、借贷发生额 */
    private static final String SQL_BALANCE = "select ACO_CODE, min(ACO_NAME) ACO_NAME,"
            + " sum(case when PERD < ? or VOU_KIND = 'B' then DR_AMT - CR_AMT else 0 end) BEGIN_AMT,"
            + " sum(case when PERD >= ? and PERD <= ? and VOU_KIND <> 'B' then DR_AMT else 0 end) DR_AMT,"
            + " sum(case when PERD >= ? and PERD <= ? and VOU_KIND <> 'B' then CR_AMT else 0 end) CR_AMT"
            + " from GAL_BALANCE where FISCAL=? and AGY_CODE=? and ACB_CODE=? and PERD <= ?"
            + " group by ACO_CODE order by ACO_CODE";

    /** 记账凭证：凭证头与分录 */
    private static final String SQL_VOUCHER = "select H.VOU_DATE, H.PERD, H.VOU_TYPE_CODE, H.VOU_NO, D.DETAIL_SEQ,"
            + " D.DETAIL_SUMMARY, D.ACO_CODE, D.ACO_NAME,"
            + " case when D.DR_CR = -1 then 0 else D.STAD_AMT end DR_AMT,"
            + " case when D.DR_CR = -1 then D.STAD_AMT else 0 end CR_AMT,"
            + " H.ATTACH_CNT, H.INPUTOR_NAME, H.AUDITOR_NAME, H.POSTER_NAME, H.VOU_STATUS"
            + " from GAL_VOUCHER H join GAL_VOU_DETAIL D on H.VOU_ID = D.VOU_ID"
            + " where H.FISCAL=? and H.AGY_CODE=? and H.ACB_CODE=? and H.PERD >= ? and H.PERD <= ? and H.VOU_STATUS <> 'C'"
            + " order by H.PERD, H.VOU_TYPE_CODE, H.VOU_NO, D.DETAIL_SEQ";

    /**
     * Returns the blocks in a fixed order: ledger, accounts, balances, vouchers.
     */
    public List<Map<String, Object>> execute(AuditDataExportVO vo) throws SQLException {
        List<Map<String, Object>> contents = new ArrayList<>();
        // The ledger block needs no database access, so it is built before a connection is opened.
        contents.add(content("电子账簿", buildBookContent(vo)));

        Integer fiscal = vo.getFiscal();
        // A missing period range defaults to the whole year, periods 1 to 12.
        Integer perdFrom = vo.getPerdFrom() == null ? 1 : vo.getPerdFrom();
        Integer perdTo = vo.getPerdTo() == null ? 12 : vo.getPerdTo();

        Connection conn = null;
        try {
            // Looked up by bean name because this class is not Spring-managed; any SQLException
            // propagates after the connection is closed, and blocks already built are not
            // returned.
            conn = SpringUtil.getBean("pty-datasource", DataSource.class).getConnection();
            contents.add(content("会计科目", query(conn, SQL_ACO,
                    fiscal, vo.getAgyCode(), vo.getAcbCode())));
            // Arguments follow the placeholders: opening cutoff, debit range, credit range, then
            // fiscal, agency, book and the upper bound. Example with periods 4 to 6: opening sums
            // periods 1 to 3 plus every VOU_KIND 'B' row up to period 6; debit and credit sum
            // periods 4 to 6 excluding 'B'; rows after period 6 are left out.
            contents.add(content("科目余额及发生额", query(conn, SQL_BALANCE,
                    perdFrom, perdFrom, perdTo, perdFrom, perdTo, fiscal, vo.getAgyCode(), vo.getAcbCode(), perdTo)));
            // Each detail line lands in one column: DR_CR of -1 with STAD_AMT 100 exports DR_AMT 0
            // and CR_AMT 100, and any other DR_CR puts the amount in DR_AMT. Vouchers with status
            // 'C' are excluded.
            contents.add(content("记账凭证", query(conn, SQL_VOUCHER,
                    fiscal, vo.getAgyCode(), vo.getAcbCode(), perdFrom, perdTo)));
        } finally {
            DBHelper.closeConnection(conn, null, null);
        }
        return contents;
    }

    private String buildBookContent(AuditDataExportVO vo) {
        StringBuilder sb = new StringBuilder();
        // Ten fixed labels that must stay aligned with the ten values on the next line.
        sb.append(String.join(SEPARATOR, "电子账簿编号", "电子账簿名称", "会计核算单位", "组织机构代码", "单位类型",
                "行业", "行政区划代码", "预算管理级次", "经费来源", "会计年度")).append(LINE_SEPARATOR);
        // Values come straight from the VO; a null field becomes an empty cell.
        sb.append(String.join(SEPARATOR, text(vo.getAcbCode()), text(vo.getAcbName()), text(vo.getAgyName()),
                text(vo.getOrgCode()), text(vo.getUnitType()), text(vo.getIndName()), text(vo.getRegCode()),
                text(vo.getBudManGar()), text(vo.getFundSource()), text(vo.getFiscal()))).append(LINE_SEPARATOR);
        return sb.toString();
    }

    private String query(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder sb = new StringBuilder();
        try {
            pstmt = conn.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] binds the first placeholder.
                pstmt.setObject(i + 1, params[i]);
            }
            rs = pstmt.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            int count = meta.getColumnCount();
            List<String> head = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                // getColumnLabel returns the alias where one is given (BEGIN_AMT rather than the
                // summed expression); upper-casing keeps headers uniform when a driver reports
                // lower case.
                head.add(meta.getColumnLabel(i).toUpperCase());
            }
            sb.append(String.join(SEPARATOR, head)).append(LINE_SEPARATOR);
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    // Values are written with toString(), nulls as empty cells.
                    row.add(text(rs.getObject(i)));
                }
                sb.append(String.join(SEPARATOR, row)).append(LINE_SEPARATOR);
            }
        } finally {
            // The connection is passed as null so it stays open for the next query.
            DBHelper.closeConnection(null, pstmt, rs);
        }
        return sb.toString();
    }

    /**
     * title is used as the file name without an extension; content is the text block.
     */
    private static Map<String, Object> content(String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        return map;
    }

    /** 空值为空串，去掉值中的制表符与换行以免破坏行列结构 */
    private static String text(Object value) {
        // Example: "a\tb\r\nc" becomes "a b  c", one space per removed character.
        return value == null ? "" : value.toString().replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}
