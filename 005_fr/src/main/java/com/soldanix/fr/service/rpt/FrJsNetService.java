/*
 * Copies balance rows for one agency and fiscal year into the table V_FYJQJSGR_HS of an external
 * database reached over JDBC. jsDataTransfer first settles which connection to use: a stored
 * record for the same task and agency is reused when its URL matches; otherwise the incoming
 * settings are tested and then stored in place of the old record. It then picks one of four
 * queries from the unposted and carried-forward flags, runs it through frTableDao, optionally
 * recodes F1_14, and replaces the agency's rows in the target table. The other methods test a
 * connection, read the stored record, or report whether the target already holds rows for the
 * agency.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrJsNetService;
import com.soldanix.fr.common.JDBCUtil;
import com.soldanix.fr.dao.rpt.FrJsNetDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.rpt.FrJsNet;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrJsNetService implements IFrJsNetService {

    /**
     * Target table in the external database; the structure lookup, count, delete and insert all
     * use it.
     */
    private final static String TABLE_NAME = "V_FYJQJSGR_HS";
    /**
     * Result column holding the account code, aliased from aco_code; its prefix drives the F1_14
     * recoding.
     */
    private final static String ACCTCODE = "F1_6";
    /**
     * Result column carrying bud_type_code from mad_expfunc, read as a number during recoding.
     */
    private final static String BUD_TYPE_CODE = "bud_type_code";

    /**
     * Reads and writes the stored connection records.
     */
    @Autowired
    FrJsNetDao frJsNetDao;

    /**
     * Runs the assembled read queries whose rows are then pushed to the external table.
     */
    @Autowired
    FrTableDao frTableDao;

    /**
     * 将值转为带引号的SQL字符串字面量，并转义引号与反斜杠，可直接用作replaceAll的替换串
     */
    private static String sqlLiteral(Object value) {
        // Backslashes and single quotes are doubled before wrapping. quoteReplacement then escapes
        // backslash and dollar again so that replaceAll emits them literally. Example: a'b becomes
        // 'a''b' in the final SQL, and a null value becomes the text null inside quotes.
        String escaped = String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
        return Matcher.quoteReplacement("'" + escaped + "'");
    }

    /**
     * Returns a failure message rather than throwing for a bad connection, a missing table or
     * empty data; exceptions from the DAO or JDBC calls propagate to the caller.
     */
    public CheckMsg jsDataTransfer(FrJsNet frJsNet) throws Exception {
        JDBCUtil jdbcUtil = null;
        Connection connection = null;
        FrJsNet jsType1 = frJsNetDao.selectByJsType(frJsNet);    //查看同一个任务下是否存在同一个单位
        FrJsNet jsType = null;                                             //存储当前任务同一个单位的部，不存在则为空
        if (!StringUtil.isEmpty(jsType1)) {                             //如果同一任务下存在同一个单位
            if (jsType1.getUrl().equals(frJsNet.getUrl())) {      //如果存在的地址相同
                jsType = jsType1;                                       //则存储
            }
        }
        if (StringUtil.isEmpty(jsType)) {                               //存储当前任务同一个单位的部，不存在
            // No stored record with the same URL exists, so the incoming settings are tried first.
            // An empty connection returns failure before any stored record is deleted or written.
            jdbcUtil = new JDBCUtil(frJsNet.getDriverType(), frJsNet.getUrl(), frJsNet.getUserName(), frJsNet.getPassword());
            connection = jdbcUtil.getConnection();
            if (StringUtil.isEmpty(connection)) {
                return CheckMsg.fail("数据库连接信息有误，请重新输入！");
            }
            if (!StringUtil.isEmpty(jsType1)) {                         //新地址可连接后删除原有配置
                frJsNetDao.delById(jsType1.getId());
            }
            // The incoming object, credentials included, becomes the stored connection for this
            // task and agency.
            frJsNetDao.insert(frJsNet);
        } else {
            // When the URL matches, the stored driver, user name and password are used, not the
            // incoming ones.
            jdbcUtil = new JDBCUtil(jsType.getDriverType(), jsType.getUrl(), jsType.getUserName(), jsType.getPassword());
            connection = jdbcUtil.getConnection();
            if (StringUtil.isEmpty(connection)) {
                return CheckMsg.fail("数据库连接信息有误，请重新输入！");
            }
        }
        List<Map<String, Object>> mapList = null;
        // Branches follow the two flags. Any pair other than 0/0, 0/1 and 1/0, such as 1/1 or 2/0,
        // takes the fourth branch.
        if (frJsNet.getIsIncludeUnPosted() == 0 && frJsNet.getIsIncludeCarried() == 0) {    //1. 不包含未记账与包含结转的数据
            // Posted balances for the whole year: the inner select limits gal_balance to the
            // agency and year, and period is not grouped. F1_20 is the debit-minus-credit sum,
            // multiplied by acc_bal when acc_bal is set. Example: debits 100, credits 30 and
            // acc_bal -1 give -70; with acc_bal null the result is 70.
            String sqlText = "SELECT\n" +
                    "\tg.agy_code AS F2_DWZDM,\n" +
                    "\tg.perd AS F2_SQ,\n" +
                    "\tg.fiscal AS F1_1,\n" +
                    "\tg.agy_code AS F1_2,\n" +
                    "\tg.agy_name AS F1_3,\n" +
                    "\tg.acb_code AS F1_4,\n" +
                    "\tg.acb_name AS F1_5,\n" +
                    "\tg.aco_code AS F1_6,\n" +
                    "\tg.aco_name AS F1_7,\n" +
                    "\tg.expfunc_code AS F1_8,\n" +
                    "\tg.expfunc_name AS F1_9,\n" +
                    "\tg.govexpeco_code AS F1_10,\n" +
                    "\tg.govexpeco_name AS F1_11,\n" +
                    "\tg.project_code AS F1_12,\n" +
                    "\tg.project_name AS F1_13,\n" +
                    "\tg.budsource_code AS F1_14,\n" +
                    "\tg.budsource_name AS F1_15,\n" +
                    "\to.agy_type_code AS F1_16,\n" +
                    "\to.acc_bal AS F1_17,\n" +
                    "\tme.bud_type_code AS bud_type_code,\n" +
                    "\t'A0' AS bz1,\n" +
                    "\t( CASE WHEN isnull( o.acc_bal ) THEN sum( ( g.dr_amt - g.cr_amt ) ) ELSE ( o.acc_bal * sum( ( g.dr_amt - g.cr_amt ) ) ) END ) AS F1_20 \n" +
                    "FROM\n" +
                    "\t( ( (select * from gal_balance where agy_code = {agyCode} and fiscal = {fiscal}) g LEFT JOIN mad_aco o ON ( ( ( g.fiscal = o.fiscal ) AND ( g.agy_code = o.agy_code ) AND ( g.acb_code = o.acb_code ) AND ( g.aco_code = o.mad_code ) ) ) ) LEFT JOIN mad_expfunc me ON ( ( ( g.fiscal = me.fiscal ) AND ( g.agy_code = me.agy_code ) AND ( g.expfunc_code = me.mad_code ) ) ) ) \n" +
                    "WHERE\n" +
                    "\t( g.vou_kind <> 'c' ) \n" +
                    "GROUP BY\n" +
                    "\tg.agy_code,\n" +
                    "\tg.fiscal,\n" +
                    "\tg.agy_name,\n" +
                    "\tg.acb_code,\n" +
                    "\tg.acb_name,\n" +
                    "\tg.aco_code,\n" +
                    "\tg.aco_name,\n" +
                    "\tg.expfunc_code,\n" +
                    "\tg.expfunc_name,\n" +
                    "\tg.govexpeco_code,\n" +
                    "\tg.govexpeco_name,\n" +
                    "\tg.project_code,\n" +
                    "\tg.project_name,\n" +
                    "\tg.budsource_code,\n" +
                    "\tg.budsource_name,\n" +
                    "\to.agy_type_code,\n" +
                    "\to.acc_bal";
            // The agency goes in as an escaped quoted literal. The fiscal year goes in as its
            // plain string form, so a null year puts the word null into the SQL.
            String sql = sqlText.replaceAll("\\{agyCode}", sqlLiteral(frJsNet.getAgyCode()));
            String finSql = sql.replaceAll("\\{fiscal}", frJsNet.getFiscal() + "");
            mapList = frTableDao.querySql(finSql);
        } else if (frJsNet.getIsIncludeUnPosted() == 0 && frJsNet.getIsIncludeCarried() == 1) {//2. 不包含未记账，包含结转的数据
            // Adds carried-forward rows and groups by period and voucher kind. Kind C rows get
            // vchattr 7, a negated F1_17 unless the account starts with 8, and F1_20 as credit
            // minus debit; period 1 rows of kind B get F1_19 of 0. Example: a kind C row with
            // debits 20 and credits 50 gives F1_20 of 30. Here F1_10, F1_11, F1_14 and F1_15 come
            // from the expeco and fundtype columns rather than govexpeco and budsource.
            String sqlText = "SELECT\n" +
                    "\t( CASE g.vou_kind WHEN 'C' THEN 7 ELSE 1 END ) AS vchattr,\n" +
                    "\tg.agy_code AS F2_DWZDM,\n" +
                    "\tg.perd AS F2_SQ,\n" +
                    "\tg.fiscal AS F1_1,\n" +
                    "\tg.agy_code AS F1_2,\n" +
                    "\tg.agy_name AS F1_3,\n" +
                    "\tg.acb_code AS F1_4,\n" +
                    "\tg.acb_name AS F1_5,\n" +
                    "\tg.aco_code AS F1_6,\n" +
                    "\tg.aco_name AS F1_7,\n" +
                    "\tg.expfunc_code AS F1_8,\n" +
                    "\tg.expfunc_name AS F1_9,\n" +
                    "\tg.expeco_code AS F1_10,\n" +
                    "\tg.expeco_name AS F1_11,\n" +
                    "\tg.project_code AS F1_12,\n" +
                    "\tg.project_name AS F1_13,\n" +
                    "\tg.fundtype_code AS F1_14,\n" +
                    "\tg.fundtype_name AS F1_15,\n" +
                    "\t'A0' AS bz1,\n" +
                    "\t0 AS version,\n" +
                    "\to.agy_type_code AS F1_16,\n" +
                    "\tme.bud_type_code AS bud_type_code,\n" +
                    "\t( CASE WHEN ( ( g.vou_kind = 'C' ) AND ( NOT ( ( g.aco_code LIKE '8%' ) ) ) ) THEN ( 0 - o.acc_bal ) ELSE o.acc_bal END ) AS F1_17,\n" +
                    "\tg.vou_kind AS vou_kind,\n" +
                    "\tg.perd AS month,\n" +
                    "\t( CASE WHEN ( ( g.perd = 1 ) AND ( g.vou_kind = 'B' ) ) THEN 0 ELSE g.perd END ) AS F1_19,\n" +
                    "\t( CASE WHEN ( isnull( o.acc_bal ) AND ( g.vou_kind <> 'C' ) ) THEN sum( ( g.dr_amt - g.cr_amt ) ) WHEN ( g.vou_kind = 'C' ) THEN sum( ( - ( g.dr_amt ) + g.cr_amt ) ) ELSE ( o.acc_bal * sum( ( g.dr_amt - g.cr_amt ) ) ) END ) AS F1_20 \n" +
                    "FROM\n" +
                    "\t( ( ( (select * from gal_balance where agy_code = {agyCode} and fiscal = {fiscal}) g LEFT JOIN mad_aco o ON ( ( ( g.fiscal = o.fiscal ) AND ( g.agy_code = o.agy_code ) AND ( g.acb_code = o.acb_code ) AND ( g.aco_code = o.mad_code ) ) ) ) LEFT JOIN mad_project m ON ( ( ( g.fiscal = m.fiscal ) AND ( g.agy_code = m.agy_code ) AND ( g.project_code = m.mad_code ) ) ) ) LEFT JOIN mad_expfunc me ON ( ( ( g.fiscal = me.fiscal ) AND ( g.agy_code = me.agy_code ) AND ( g.expfunc_code = me.mad_code ) ) ) ) \n" +
                    "GROUP BY\n" +
                    "\tg.agy_code,\n" +
                    "\tg.perd,\n" +
                    "\tg.fiscal,\n" +
                    "\tg.agy_name,\n" +
                    "\tg.acb_code,\n" +
                    "\tg.acb_name,\n" +
                    "\tg.aco_code,\n" +
                    "\tg.aco_name,\n" +
                    "\tg.expfunc_code,\n" +
                    "\tg.expfunc_name,\n" +
                    "\tg.expeco_code,\n" +
                    "\tg.expeco_name,\n" +
                    "\tg.project_code,\n" +
                    "\tg.project_name,\n" +
                    "\tF1_17,\n" +
                    "\tg.fundtype_code,\n" +
                    "\tg.fundtype_name,\n" +
                    "\to.agy_type_code,\n" +
                    "\tg.vou_kind";
            String sql = sqlText.replaceAll("\\{agyCode}", sqlLiteral(frJsNet.getAgyCode()));
            String finSql = sql.replaceAll("\\{fiscal}", frJsNet.getFiscal() + "");
            mapList = frTableDao.querySql(finSql);
        } else if (frJsNet.getIsIncludeUnPosted() == 1 && frJsNet.getIsIncludeCarried() == 0) {  //3. 包含未记账，不包含结转的数据
            // Reads v_gal_prebalance with dr_cr as the multiplier and no grouping by period.
            // Agency and year are filtered on the outer wrapper through the aliases F2_DWZDM and
            // F1_1. F1_3, F1_5 and F1_16 are not produced in this branch.
            String sqlText = "select * from ( SELECT\n" +
                    "\tgalpre.agy_code AS F2_DWZDM,\n" +
                    "\tgalpre.perd AS F2_SQ,\n" +
                    "\tgalpre.fiscal AS F1_1,\n" +
                    "\tgalpre.agy_code AS F1_2,\n" +
                    "\tgalpre.acb_code AS F1_4,\n" +
                    "\tgalpre.aco_code AS F1_6,\n" +
                    "\tgalpre.aco_name AS F1_7,\n" +
                    "\tgalpre.expfunc_code AS F1_8,\n" +
                    "\tgalpre.expfunc_name AS F1_9,\n" +
                    "\tgalpre.govexpeco_code AS F1_10,\n" +
                    "\tgalpre.govexpeco_name AS F1_11,\n" +
                    "\tgalpre.project_code AS F1_12,\n" +
                    "\tgalpre.project_name AS F1_13,\n" +
                    "\tgalpre.budsource_code AS F1_14,\n" +
                    "\tgalpre.budsource_name AS F1_15,\n" +
                    "\t'A0' AS bz1,\n" +
                    "\tgalpre.dr_cr AS F1_17,\n" +
                    "\tme.bud_type_code AS bud_type_code,\n" +
                    "\t( CASE WHEN isnull( galpre.dr_cr ) THEN sum( ( galpre.dr_amt - galpre.cr_amt ) ) ELSE ( galpre.dr_cr * sum( ( galpre.dr_amt - galpre.cr_amt ) ) ) END ) AS F1_20 \n" +
                    "FROM\n" +
                    "\tv_gal_prebalance galpre LEFT JOIN mad_expfunc me ON ( ( ( galpre.fiscal = me.fiscal ) AND ( galpre.agy_code = me.agy_code ) AND ( galpre.expfunc_code = me.mad_code ) ) ) \n" +
                    "WHERE\n" +
                    "\t( galpre.vou_kind <> 'c' ) \n" +
                    "GROUP BY\n" +
                    "\tgalpre.agy_code,\n" +
                    "\tgalpre.fiscal,\n" +
                    "\tgalpre.acb_code,\n" +
                    "\tgalpre.aco_code,\n" +
                    "\tgalpre.aco_name,\n" +
                    "\tgalpre.expfunc_code,\n" +
                    "\tgalpre.expfunc_name,\n" +
                    "\tgalpre.govexpeco_code,\n" +
                    "\tgalpre.govexpeco_name,\n" +
                    "\tgalpre.project_code,\n" +
                    "\tgalpre.project_name,\n" +
                    "\tgalpre.budsource_code,\n" +
                    "\tgalpre.budsource_name,\n" +
                    "\tgalpre.dr_cr) cc \tWHERE cc.F2_DWZDM = {agyCode}\n" +
                    "\tand cc.F1_1 = {fiscal}\n";
            String sql = sqlText.replaceAll("\\{agyCode}", sqlLiteral(frJsNet.getAgyCode()));
            String finSql = sql.replaceAll("\\{fiscal}", frJsNet.getFiscal() + "");
            mapList = frTableDao.querySql(finSql);
        } else {                       //4. 包含未记账，包含结转的数据
            // Same source and columns as the third branch, but period is grouped as well and no
            // voucher kind is excluded, so the rows are split by period.
            String sqlText = "select * from ( SELECT\n" +
                    "\tgalpre.agy_code AS F2_DWZDM,\n" +
                    "\tgalpre.perd AS F2_SQ,\n" +
                    "\tgalpre.fiscal AS F1_1,\n" +
                    "\tgalpre.agy_code AS F1_2,\n" +
                    "\tgalpre.acb_code AS F1_4,\n" +
                    "\tgalpre.aco_code AS F1_6,\n" +
                    "\tgalpre.aco_name AS F1_7,\n" +
                    "\tgalpre.expfunc_code AS F1_8,\n" +
                    "\tgalpre.expfunc_name AS F1_9,\n" +
                    "\tgalpre.govexpeco_code AS F1_10,\n" +
                    "\tgalpre.govexpeco_name AS F1_11,\n" +
                    "\tgalpre.project_code AS F1_12,\n" +
                    "\tgalpre.project_name AS F1_13,\n" +
                    "\tgalpre.budsource_code AS F1_14,\n" +
                    "\tgalpre.budsource_name AS F1_15,\n" +
                    "\t'A0' AS bz1,\n" +
                    "\tgalpre.dr_cr AS F1_17,\n" +
                    "\tme.bud_type_code AS bud_type_code,\n" +
                    "\t(\n" +
                    "CASE\n" +
                    "\t\n" +
                    "\tWHEN isnull( galpre.dr_cr ) THEN\n" +
                    "\tsum( ( galpre.dr_amt - galpre.cr_amt ) ) ELSE ( galpre.dr_cr * sum( ( galpre.dr_amt - galpre.cr_amt ) ) ) \n" +
                    "END \n" +
                    "\t) AS F1_20 \n" +
                    "FROM\n" +
                    "\tv_gal_prebalance galpre LEFT JOIN mad_expfunc me ON ( ( ( galpre.fiscal = me.fiscal ) AND ( galpre.agy_code = me.agy_code ) AND ( galpre.expfunc_code = me.mad_code ) ) ) \n" +
                    "GROUP BY\n" +
                    "\tgalpre.agy_code,\n" +
                    "\tgalpre.perd,\n" +
                    "\tgalpre.fiscal,\n" +
                    "\tgalpre.acb_code,\n" +
                    "\tgalpre.aco_code,\n" +
                    "\tgalpre.aco_name,\n" +
                    "\tgalpre.expfunc_code,\n" +
                    "\tgalpre.expfunc_name,\n" +
                    "\tgalpre.govexpeco_code,\n" +
                    "\tgalpre.govexpeco_name,\n" +
                    "\tgalpre.project_code,\n" +
                    "\tgalpre.project_name,\n" +
                    "\tgalpre.budsource_code,\n" +
                    "\tgalpre.budsource_name,\n" +
                    "galpre.dr_cr  ) cc \tWHERE cc.F2_DWZDM = {agyCode}\n" +
                    "\tand cc.F1_1 = {fiscal}\n";
            String sql = sqlText.replaceAll("\\{agyCode}", sqlLiteral(frJsNet.getAgyCode()));
            String finSql = sql.replaceAll("\\{fiscal}", frJsNet.getFiscal() + "");
            mapList = frTableDao.querySql(finSql);
        }
        // With no rows, the connection is closed and nothing in the target table is touched.
        if (!StringUtil.isEmpty(mapList) && mapList.size() != 0) {
            // Recoding runs only for jsType 0, and only on rows whose account code and bud type
            // are both non-empty and whose account starts with 6, 7 or 8; other rows keep the
            // queried F1_14.
            if ("0".equals(frJsNet.getJsType())){
                for (Map<String , Object > map : mapList){
                    if (!StringUtil.isEmpty(map.get(ACCTCODE))){
                        if (!StringUtil.isEmpty(map.get(BUD_TYPE_CODE))){
                            Object acctCode = map.get(ACCTCODE);
                            // Parsed through BigDecimal, so values such as 2 or 2.0 both give 2;
                            // non-numeric text throws NumberFormatException.
                            int budTypeCode = new BigDecimal(map.get(BUD_TYPE_CODE).toString()).intValue();
                            if (acctCode.toString().startsWith("6") || acctCode.toString().startsWith("7")|| acctCode.toString().startsWith("8")){
                                // Bud type 2 takes precedence over the account prefix. Otherwise:
                                // 6001 gives 01; the prefixes 710101, 720101 and 81 give 01; 80
                                // gives an empty code; and 7302 gives 04.
                                if( budTypeCode == 2){
                                    map.put("F1_14" ,"02");
                                }else {
                                    if (acctCode.toString().startsWith("60")|| acctCode.toString().startsWith("710101")|| acctCode.toString().startsWith("720101")|| acctCode.toString().startsWith("81")){
                                        map.put("F1_14" ,"01");
                                    }else if (acctCode.toString().startsWith("80")){
                                        map.put("F1_14" ,"");
                                    }else {
                                        map.put("F1_14" ,"04");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            try {
                // An empty structure is taken as a missing table and fails before any delete.
                List<Map<String, Object>> structure = jdbcUtil.selectTableStructure(TABLE_NAME);
                if (!StringUtil.isEmpty(structure) && structure.size() != 0) {
                    int count = jdbcUtil.getCount(TABLE_NAME, frJsNet.getAgyCode());
                    int i = 0;
                    // The agency's existing rows are removed first, so a rerun replaces them
                    // rather than adding to them. Both paths insert the same way, and only the
                    // result of addJsData decides success.
                    if (count > 0) {
                        jdbcUtil.delete(TABLE_NAME, frJsNet.getAgyCode());
                        i = jdbcUtil.addJsData(structure, mapList, TABLE_NAME);
                    } else {
                        i = jdbcUtil.addJsData(structure, mapList, TABLE_NAME);
                    }
                    if (i > 0) {
                        return CheckMsg.success("数据传输成功");
                    } else {
                        return CheckMsg.fail("数据传输失败");
                    }
                } else {
                    return CheckMsg.fail("表或视图不存在");
                }
            } finally {
                // Releases the JDBC resources on every return or exception from the block above.
                jdbcUtil.closeAll();
            }
        } else {
            jdbcUtil.closeAll();
            return CheckMsg.fail("当前单位下没有数据");
        }
    }


    /**
     * Opens a connection from the supplied settings only to see whether one is returned; nothing
     * is stored.
     */
    public CheckMsg connectionTest(FrJsNet frJsNet) throws Exception {
        JDBCUtil jdbcUtil = new JDBCUtil(frJsNet.getDriverType(), frJsNet.getUrl(), frJsNet.getUserName(), frJsNet.getPassword());
        Connection connection = jdbcUtil.getConnection();
        if (StringUtil.isEmpty(connection)) {
            return CheckMsg.fail("数据库连接失败");
        }
        jdbcUtil.closeAll();
        return CheckMsg.success("数据库连接成功");
    }

    @Override
    public FrJsNet selectConnection(FrJsNet frJsNet) {
        FrJsNet frJsNets = frJsNetDao.selectByJsType(frJsNet);    //查看数据库连接
        if (StringUtil.isEmpty(frJsNets)) {
            return null;
        }
        return frJsNets;
    }


    /**
     * Opens the connection through testDataBaseConnection and reports, through the message text
     * true or false, whether the target table already holds rows for the agency. A failure status
     * means only that no connection was obtained.
     */
    public CheckMsg selectCount(FrJsNet frJsNet) throws Exception {
        JDBCUtil jdbcUtil = new JDBCUtil(frJsNet.getDriverType(), frJsNet.getUrl(), frJsNet.getUserName(), frJsNet.getPassword());

        Connection connection = jdbcUtil.testDataBaseConnection();
        try {
            if (!StringUtil.isEmpty(connection)) {
                int count = jdbcUtil.getCount(TABLE_NAME, frJsNet.getAgyCode());
                if (count > 0) {
                    return CheckMsg.success("true");
                } else {
                    return CheckMsg.success("false");
                }
            }
            return CheckMsg.fail("数据库连接失败");
        } finally {
            // Cleanup runs only when a connection was obtained, and closes both the JDBCUtil
            // resources and the returned connection.
            if (!StringUtil.isEmpty(connection)) {
                jdbcUtil.closeAll();
                connection.close();
            }
        }
    }

}
