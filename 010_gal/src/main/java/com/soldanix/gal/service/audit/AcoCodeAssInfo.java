/*
 * Loads, from the constructor, which auxiliary items each mad_code row of mad_aco carries for one
 * fiscal year, agency code and account-book code, and keeps the result in memory. The constructor
 * stores the three keys and then calls initAllAccCodesInfo. That method runs the getSql query on a
 * connection from the pty-datasource bean and binds the keys to its three placeholders. Each row
 * becomes a list of the upper-case flag column names whose value is 'Y', stored under the row's
 * mad_code. The two getters only read that map, so the data is not reloaded after construction.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.gal.service.audit.util.DBHelper;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此类将获得某一预算单位会计科目的辅助信息。通过这些信息，可以非常容易知道某一会计科目是否带有某一种辅助项。
 */
public class AcoCodeAssInfo {

    private final static Logger log = LoggerFactory.getLogger(AcoCodeAssInfo.class);

    /**
     * Maps each mad_code to its list of upper-case flag column names that were 'Y'. It is filled
     * only by initAllAccCodesInfo and stays empty when the query returns no rows.
     */
    private Map allAccCodesInfo = new HashMap();
    /**
     * These are the query keys: coCode is bound to agy_code, accountid to acb_code and fiscal to
     * fiscal in the where clause of getSql. No method changes them after construction.
     */
    private String coCode = null;
    private String accountid = null;
    private int fiscal = 0;

    /**
     * The constructor hits the database; a SQLException reaches the caller as a RuntimeException
     * thrown from here, so no instance is returned on failure.
     */
    public AcoCodeAssInfo(String cocode, String accountid, int fiscal) {
        this.coCode = cocode;
        this.accountid = accountid;
        this.fiscal = fiscal;
        // This must run after the three fields are assigned, since the query binds them.
        initAllAccCodesInfo();
    }

    private void initAllAccCodesInfo() {
        String sql = getSql();

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // The DataSource is fetched by bean name through SpringUtil; the class has no injected
            // field for it.
            conn = SpringUtil.getBean("pty-datasource", DataSource.class).getConnection();
            pstmt = conn.prepareStatement(sql);
            // Index order must follow the placeholder order in getSql, which is fiscal, then
            // agy_code, then acb_code. Swapping two of them would query a different agency or book
            // without any error.
            pstmt.setInt(1, fiscal);
            pstmt.setString(2, coCode);
            pstmt.setString(3, accountid);
            rs = pstmt.executeQuery();
            // The metadata supplies the column list, so the loop below handles every CASE column
            // in getSql without naming any of them. Adding a flag column there needs no change
            // here.
            ResultSetMetaData meta = rs.getMetaData();
            // Each row adds one map entry; if no subject matches the keys, the loop never runs.
            while (rs.next()) {
                // A fresh list per row, so no two subjects share a list instance.
                List assInfos = new ArrayList();
                // JDBC columns are 1-based. This walks all 50 select columns: the 49 flag columns,
                // then mad_code.
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Upper-casing makes list entries such as EXPFUNC_CODE whatever case the
                    // driver reports. JDBC getters match column labels case-insensitively, so the
                    // upper-case name still reads the same column.
                    String columnName = meta.getColumnName(i).toUpperCase();
                    // Each flag column holds only 'Y' or 'N' from its CASE. For example, a row
                    // with EXPFUNC_CODE='Y', PROJECT_CODE='Y' and every other flag 'N' yields
                    // [EXPFUNC_CODE, PROJECT_CODE], in select-column order.
                    if (rs.getString(columnName).equals("Y")) {
                        assInfos.add(columnName);
                    }
                }
                // Entries are keyed by mad_code; if the query returned the same code twice, the
                // later row's list replaces the earlier one.
                allAccCodesInfo.put(rs.getString("mad_code"), assInfos);
            }
        } catch (SQLException e) {
            log.error("取会计科目辅项信息出错!", e);
            // The error is rethrown unchecked after logging, so construction fails rather than
            // leaving an empty map that would read as "no subject has any auxiliary item".
            throw new RuntimeException("取会计科目辅项信息出错!", e);
        } finally {
            // All three handles go to DBHelper.closeConnection on both the success and the
            // exception path. Any of them may still be null if an earlier step threw.
            DBHelper.closeConnection(conn, pstmt, rs);
        }


    }

    /**
     * Builds one select over mad_aco. For each row, one CASE per auxiliary item calls the database
     * function fn_get_is_aux_item with the row's fiscal, agy_code, acb_code and mad_code plus an
     * item tag. A result of 1 becomes 'Y'; anything else, including null, becomes 'N'. The 17
     * named items plus ACITEM01 to ACITEM32 give 49 flag columns, followed by mad_code.
     */
    private String getSql() {
        // Every alias ends in _CODE. Upper-cased, these aliases are the strings callers find in
        // the lists, so renaming an alias changes what getAccCodeAssInfo reports.
        String sql =
                "select "
                        + " case when"
                        + " ( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'EXPFUNC' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS expfunc_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'GOVEXPECO' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS govexpeco_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'EXPECO' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS expeco_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'DEPPRO' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS deppro_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'PROJECT' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS project_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'PROTYPE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS protype_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'FUNDTYPE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS fundtype_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'BUDSOURCE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS budsource_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'FUNDSOURCE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS fundsource_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'PAYTYPE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS paytype_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'EXPTYPE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS exptype_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'SETMODE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS setmode_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'CURRENT' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS current_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'DEPARTMENT' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end " + " AS department_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'EMPLOYEE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS employee_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'FATYPE' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS fatype_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'CHARGEITEM' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS chargeitem_code,"
                        // 自定义辅助项
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM01' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem01_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM02' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem02_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM03' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem03_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM04' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem04_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM05' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem05_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM06' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem06_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM07' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem07_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM08' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem08_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM09' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem09_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM10' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem10_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM11' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem11_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM12' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem12_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM13' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem13_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM14' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem14_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM15' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem15_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM16' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem16_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM17' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem17_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM18' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem18_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM19' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem19_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM20' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem20_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM21' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem21_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM22' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem22_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM23' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem23_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM24' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem24_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM25' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem25_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM26' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem26_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM27' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem27_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM28' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem28_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM29' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem29_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM30' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem30_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM31' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem31_code,"
                        + " case when "
                        + "( select fn_get_is_aux_item ( fiscal, agy_code, acb_code, mad_code, 'ACITEM32' ) "
                        + " from dual) =1 then 'Y' else 'N'"
                        + " end AS acitem32_code,"
                        + " mad_code"
                        + " from mad_aco where fiscal=? and agy_code=?" + " and acb_code=?";
        // The three placeholders are left unbound here; initAllAccCodesInfo binds them.
        return sql;

    }


    /**
     * 获取某一科目的科目辅项信息
     *
     * @param acc_code
     * @return 返回科目辅项信息，即该科目所带辅助项的列名（大写），例如 EXPFUNC_CODE、GOVEXPECO_CODE、EXPECO_CODE。
     */
    public List getAccCodeAssInfo(String acc_code) {
        // A mad_code that was not among the loaded rows gives null, while a loaded subject with no
        // 'Y' flag gives an empty list. Callers must handle both cases.
        return (ArrayList) allAccCodesInfo.get(acc_code);
    }

    /**
     * 获取所有科目的辅助信息
     *
     * @return
     */
    public Map getAllAccCodeAssInfo() {
        // Returns the live internal map, not a copy, so a caller's changes are seen by later
        // getAccCodeAssInfo calls on this instance.
        return allAccCodesInfo;
    }

}
