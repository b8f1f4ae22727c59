/*
 * Holds shared constants (template file names, map keys, status codes, and SQL text with {agyCode}
 * and {fiscal} placeholders) plus stateless static helpers. The helpers trim characters from
 * string ends, make a random hex token, deep-copy through Java serialization, and filter
 * FrReportTask lists by type. Others test emptiness through Spring's ObjectUtils and StringUtil,
 * convert between spreadsheet column numbers and letters, look up map keys tolerant of case,
 * coerce mixed values to BigDecimal, and take pinyin initials of Chinese text. getCharByColNum
 * goes through getHeadNameByColNum into the recursive getCharsByNum, and getNumByChar reverses
 * that mapping with power. FrIsEmpty chains getBigDecimal and isEmptyBigDecmial, and no method
 * keeps state between calls.
 */
package com.soldanix.fr.common;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.codec.binary.Hex;
import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Every member is static, so callers reach everything as FrTool.x and nothing is carried from one
 * call to the next except the constant fields.
 */
public class FrTool {

    /**
     * Report template file names; each value is a bare file name ending in .ureport.xml, with no
     * directory part.
     */
    public static final String BALANCE_SHEET_UREPORT_XML = "balance_sheet.ureport.xml";
    public static final String INCOME_COST_UREPORT_XML = "income_cost.ureport.xml";

    public static final String NET_ASSET_CHANGE_UREPORT_XML = "net_asset_change.ureport.xml";
    public static final String FINANCIAL_BUDGET_EXPENDITURE_UREPORT_XML = "financial_budget_expenditure.ureport.xml";
    public static final String HBZJ_UREPORT_XML = "hbzj.ureport.xml";
    public static final String GGJCSS_UREPORT_XML = "ggjcss.ureport.xml";
    public static final String CQGQ_UREPORT_XML = "cqgq.ureport.xml";
    public static final String BNYYYYSJYCY_UREPORT_XML = "bnyyyysjycy.ureport.xml";

    /**
     * The 26 letters in order. A letter's index plus one is its value in the column conversions
     * below, so "A" is 1 and "Z" is 26. Arrays.asList gives this list a fixed size.
     */
    public static final List<String> ENS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");

    public static final String IS_SUM_ATOM = "IS_SUM_ATOM";

    public static final String IS_SUM_ATOM_CODE = "IS_SUM_ATOM_CODE";


    public static final String SUM_ROW_LEVEL = "SUM_ROW_LEVEL";

    public static final String SOURCE_ROW = "SOURCE_ROW";

    public static final Integer ZERO_LEVEL = 0;

    public static final String FITED_TABLE = "fitedTable";


    public static final String FORMULA_START_ROW = "formulaStartTow";


    /**
     * Type values that filterTransType compares against FrReportTask.getTransType().
     */
    public static final String PFS = "pfs";
    public static final String YS_INPUT = "ys-input";
    public static final String YS_OUTPUT = "ys-output";
    public static final String ZGH_INPUT = "zgh-input";
    public static final String ZGH_JS = "zgh-js";
    public static final String IS_LEAF = "N";


    public static final String DB_ID = "dId";

    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String VALUE = "value";
    public static final String NAME = "name";


    public static final String JS = "js";
    public static final String PRINT = "print";


    /**
     * Maps upper-case names to the same strings held by PFS, YS_INPUT, YS_OUTPUT, JS and PRINT.
     * ZGH_INPUT and ZGH_JS have no entry here, so looking them up gives null.
     */
    public static final Map<String, String> TRANS_TYPE_MAP = new HashMap<String, String>() {{
        put("PFS", "pfs");
        put("YS_INPUT", "ys-input");
        put("YS_OUTPUT", "ys-output");
        put("JS", "js");
        put("PRINT", "print");
    }};


    public static final Integer SAVENOTCHECK = 1;
    public static final String TRANS_TYPE = "trans_type";
    public static final String DATA_VER = "data_ver";
    public static final String ZERO = "0";


    /**
     * Status codes numbered 0 to 4 in declaration order. END_TASK (1) and PFS_AUDIT_VAL (3) reuse
     * values from this range, so a bare number does not say which set it belongs to.
     */
    public static final Integer SUBMIT = 0;

    public static final Integer AUDIT = 1;

    public static final Integer PASS = 2;

    public static final Integer ROLLBACK = 3;

    public static final Integer REVOKE = 4;


    public static final Integer END_TASK = 1;


    public static final String FILTERTYPE = "filterType";

    public static final String BEFORE_FILTER_TYPE = "beforeFilterType";

    public static final String FILTER_MONEY_ATOM = "filterMoneyAtom";

    public static final String SETPRONAME = "setProName";


    public static final Integer PFS_AUDIT_VAL = 3;


    public static final String CHECK_LENGTH = "checkLength";
    public static final String CHECK_DEC = "checkDec";
    public static final String CON_LENGTH = "length";
    public static final String CON_DEC = "dec";
    public static final String CON_TYPE = "type";
    public static final String PERD_TYPE = "perdType";
    public static final String FISCAL_TYPE = "fiscalType";
    public static final String SEASON_TYPE = "seasonType";


    /**
     * Keys come in pairs: the snake_case and camelCase forms of the same name, such as mad_code
     * and madCode.
     */
    public static final String MAD_CODE = "mad_code";
    public static final String MADCODE = "madCode";

    public static final String IS_LEAFE = "is_leaf";
    public static final String ISLEAFE = "isLeaf";

    public static final String MAD_NAME = "mad_name";
    public static final String MADNAME = "madName";

    public static final String LEVEL_NO = "level_no";
    public static final String LEVELNO = "levelNo";

    public static final String PARENT_CODE = "parent_code";


    public static final Integer COLUMN_NUM = 200;

    public static final String IS_ADD_NEW_DATA = "addNewRow";


    public static final String DATATAG_MAP = "DMP";
    public static final String DATAAG_FSTV = "DFSTV";
    public static final String DATATAG_MAD = "DMD";
    public static final String DATATAG_ATOM = "DAM";

    /**
     * Zero-padded two-character codes, compared as strings, so "01" does not equal "1".
     */
    public static final String DEP_TYPE_YW = "02";
    public static final String DEP_TYPE_CW = "01";
    public static final String DEP_TYPE_JLD = "03";


    public static final Integer COLLECT_ONE = 1;
    public static final Integer COLLECT_TWO = 2;

    public static final Integer SUM_RESOUR_ONE = 1;



    public static final Integer SPANGROUPCOLLECT_TRUE = 1;


    public static final Integer RESOUR_ONE = 1;
    public static final Integer RESOUR_TWO = 2;


    public static final Integer IS_GROUP_T = 1;
    public static final Integer IS_GROUP_F = 0;


    public static final Integer RETURN_STATE_F = 0;


    public static final String RPORRT_CLOB = "reportClob";


    public static final String BEFORE = "bf";
    public static final String AFTER = "af";
    public static final String TOP = "to";
    public static final String BOTTOM = "bo";


    /**
     * Query text whose {agyCode} and {fiscal} placeholders must be replaced before it runs. The
     * inner query groups v_gal_prebalance by agy_code, perd, fiscal and the listed code and name
     * columns. F1_20 is sum(dr_amt - cr_amt) when dr_cr is null, otherwise dr_cr times that sum,
     * so dr_amt 100 and cr_amt 30 with dr_cr -1 give -70. The outer WHERE keeps one agency and
     * year only after all grouping is done.
     */
    public static final String INUNPOSTED_INCARRIED = "select * from ( SELECT\n" +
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
            "\t(\n" +
            "CASE\n" +
            "\t\n" +
            "\tWHEN isnull( galpre.dr_cr ) THEN\n" +
            "\tsum( ( galpre.dr_amt - galpre.cr_amt ) ) ELSE ( galpre.dr_cr * sum( ( galpre.dr_amt - galpre.cr_amt ) ) ) \n" +
            "END \n" +
            "\t) AS F1_20 \n" +
            "FROM\n" +
            "\tv_gal_prebalance galpre \n" +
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
            "galpre.dr_cr  ) cc " +
            "\tWHERE cc.F2_DWZDM = {agyCode}\n" +
            "\tand cc.F1_1 = {fiscal}\n";

    /**
     * Same columns as INUNPOSTED_INCARRIED, but rows with vou_kind 'c' are dropped before summing.
     * perd is left out of GROUP BY, so rows from different periods that share the other keys add
     * into one F1_20.
     */
    public static final String INUNPOSTED_UNCARRIED = "select * from ( SELECT\n" +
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
            "\t( CASE WHEN isnull( galpre.dr_cr ) THEN sum( ( galpre.dr_amt - galpre.cr_amt ) ) ELSE ( galpre.dr_cr * sum( ( galpre.dr_amt - galpre.cr_amt ) ) ) END ) AS F1_20 \n" +
            "FROM\n" +
            "\tv_gal_prebalance galpre \n" +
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
            "\tgalpre.dr_cr) cc " +
            "\tWHERE cc.F2_DWZDM = {agyCode}\n" +
            "\tand cc.F1_1 = {fiscal}\n";

    /**
     * gal_balance is narrowed to {agyCode} and {fiscal} inside the subquery and then left-joined
     * to mad_aco on fiscal, agy_code, acb_code and aco_code = mad_code, so an unmatched row keeps
     * null o columns. vchattr is 7 for kind 'C' and 1 otherwise; F1_19 turns period 1 of kind 'B'
     * into 0; F1_17 negates acc_bal for 'C' unless aco_code starts with 8. F1_20 is sum(dr_amt -
     * cr_amt) when acc_bal is null and kind is not 'C', sum(cr_amt - dr_amt) for 'C', else acc_bal
     * times sum(dr_amt - cr_amt): dr 50 and cr 20 give 30, -30, or -30 for acc_bal -1.
     */
    public static final String UNUNPOSTED_INCARRIED = "SELECT\n" +
            "\t( CASE g.vou_kind WHEN 'C' THEN 7 ELSE 1 END ) AS vchattr,\n" +
            "\tg.agy_code AS F2_DWZDM,\n" +
            "\tg.perd AS F2_SQ,\n" +
            "\tg.fiscal AS F1_1,\n" +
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

    /**
     * Joins gal_balance to mad_aco only, drops vou_kind 'c' rows and groups without perd, so one
     * F1_20 spans the periods of each key. F1_17 is acc_bal unchanged. F1_20 is sum(dr_amt -
     * cr_amt), multiplied by acc_bal when that is not null: rows of 50/0 and 30/20 in two periods
     * give 60 when acc_bal is 1.
     */
    public static final String UNUNPOSTED_UNCARRIED = "SELECT\n" +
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
            "\t'A0' AS bz1,\n" +
            "\t( CASE WHEN isnull( o.acc_bal ) THEN sum( ( g.dr_amt - g.cr_amt ) ) ELSE ( o.acc_bal * sum( ( g.dr_amt - g.cr_amt ) ) ) END ) AS F1_20 \n" +
            "FROM\n" +
            "\t( (select * from gal_balance where agy_code = {agyCode} and fiscal = {fiscal}) g LEFT JOIN mad_aco o ON ( ( ( g.fiscal = o.fiscal ) AND ( g.agy_code = o.agy_code ) AND ( g.acb_code = o.acb_code ) AND ( g.aco_code = o.mad_code ) ) ) ) \n" +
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

    /**
     * Strips at most one comma from the end and then at most one from the start, only when
     * StringUtil.isNotEmpty accepts str; inner commas stay. ",a,b," gives "a,b", and ",," gives
     * the empty string.
     */
    public static String removeComma(String str) {
        if (StringUtil.isNotEmpty(str)) {
            char end = str.charAt(str.length() - 1);
            if (end == ',') {
                str = str.substring(0, str.length() - 1);
            }
            // A lone "," is empty after the trailing cut, and charAt(0) on an empty string throws
            // StringIndexOutOfBoundsException, so it returns here.
            if (str.isEmpty()) {
                return str;
            }
            char begin = str.charAt(0);
            if (begin == ',') {
                str = str.substring(1, str.length());
            }
        }
        return str;
    }


    /**
     * Drops a single trailing c, not a run, so "a;;" with ';' gives "a;". The start of the string
     * is left alone, unlike removeComma.
     */
    public static String removeEncChar(String str, char c) {
        if (StringUtil.isNotEmpty(str)) {
            char end = str.charAt(str.length() - 1);
            if (end == c) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * Cuts one copy of c off the end when str ends with it. A str equal to c becomes empty, and
     * "x_ab_ab" with "_ab" gives "x_ab".
     */
    public static String removeEncString(String str, String c) {
        if (StringUtil.isNotEmpty(str) && StringUtil.isNotEmpty(c) && str.endsWith(c)) {
            String end = str.substring(str.length() - c.length());
            if (c.equals(end)) {
                str = str.substring(0, str.length() - c.length());
            }
        }
        return str;
    }


    /**
     * Front-side counterpart of removeEncString: cuts one leading copy of c, so "abab" with "ab"
     * gives "ab".
     */
    public static String removeStrartStr(String str, String c) {
        if (StringUtil.isNotEmpty(str) && StringUtil.isNotEmpty(c) && str.startsWith(c)) {
            String start = str.substring(0, c.length());
            if (c.equals(start)) {
                str = str.substring(c.length(), str.length());
            }
        }
        return str;
    }


    /**
     * The end is trimmed first and the start is trimmed from that result, so the two cuts can
     * overlap: "abab" with "ab" becomes "ab" and then the empty string.
     */
    public static String removeStartEndStr(String str, String c) {
        return removeStrartStr(removeEncString(str, c), c);
    }


    /**
     * Fills 32 bytes from a new SecureRandom and hex-encodes them, so each token is 64 lowercase
     * hex characters carrying 256 random bits.
     */
    public static String generateSecretToken() {
        SecureRandom secRandom = new SecureRandom();

        byte[] result = new byte[32];
        secRandom.nextBytes(result);
        return Hex.encodeHexString(result);
    }


    /**
     * Copies o by writing it through Java serialization into memory and reading it back, which
     * yields a separate object graph. o and everything it references must implement Serializable.
     * Any failure, such as NotSerializableException, is printed and rethrown wrapped in
     * RuntimeException, and callers must cast the Object result.
     */
    public static Object deepClone(Object o) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(o);       // 写对象 
            // 读对象 
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (oi.readObject());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the input list itself when transType or reportTasks is empty by StringUtil.
     * Otherwise it returns a new list of the matching tasks in their original order. Only PFS and
     * YS_OUTPUT have widened rules; any other type, YS_INPUT included, needs an exact match.
     */
    public static List<FrReportTask> filterTransType(List<FrReportTask> reportTasks, String transType) {
        if (StringUtil.isEmpty(transType) || StringUtil.isEmpty(reportTasks)) {
            return reportTasks;
        }
        List<FrReportTask> filterTasks = reportTasks.stream().filter(frReportTask -> {
            // For PFS, tasks that have no type at all also count as PFS tasks.
            if (PFS.equals(transType)) {
                return StringUtil.isEmpty(frReportTask.getTransType()) || PFS.equals(frReportTask.getTransType());
            } else if (YS_OUTPUT.equals(transType)) {
                return !StringUtil.isEmpty(frReportTask.getTransType()) && (YS_OUTPUT.equals(frReportTask.getTransType()) || YS_INPUT.equals(frReportTask.getTransType()));
            } else {
                return !StringUtil.isEmpty(frReportTask.getTransType()) && transType.equals(frReportTask.getTransType());
            }

        }).collect(Collectors.toList());
        return filterTasks;
    }


    /**
     * True only when every argument is non-empty by Spring's ObjectUtils.isEmpty, which treats
     * null, empty strings, empty arrays, collections and maps, and an empty Optional as empty.
     * Zero, "0" and false count as present, and a call with no arguments gives false.
     */
    public static Boolean valuesNotEmpty(Object... vals) {
        if (ObjectUtils.isEmpty(vals)) {
            return false;
        }
        int length = vals.length;
        if (length == 0) {
            return false;
        }
        for (Object val : vals) {
            if (ObjectUtils.isEmpty(val)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Falls back to defaultObj whenever StringUtil.isEmpty rejects object; the result is typed
     * Object, so callers cast it.
     */
    public static Object frNvl(Object object, Object defaultObj) {
        if (StringUtil.isEmpty(object)) {
            return defaultObj;
        }
        return object;
    }

    /**
     * Both values must pass valuesNotEmpty before equals is tried, so two empty strings give false
     * even though they are equal. equals also needs matching types, so Integer 1 and Long 1L give
     * false.
     */
    public static Boolean frNotEmptyAndEquals(Object sourObj, Object equalVal) {
        if (valuesNotEmpty(sourObj, equalVal) && sourObj.equals(equalVal)) {
            return true;
        }
        return false;
    }

    /**
     * Java picks this overload at compile time for Boolean and boolean arguments: false gives
     * falseVal, and the StringUtil.isEmpty test runs before !flag unboxes the value. An argument
     * typed as Object goes to the overload below even if it holds Boolean.FALSE, and there it
     * counts as present and returns trueVal.
     */
    public static Object frConditonVal(Boolean flag, Object trueVal, Object falseVal) {
        if (StringUtil.isEmpty(flag) || !flag) {
            return falseVal;
        }
        return trueVal;

    }

    /**
     * Chooses by presence, not truth: falseVal only for values ObjectUtils.isEmpty calls empty
     * (null, "", an empty collection, map or array), so 0, "0" and Boolean.FALSE all yield
     * trueVal.
     */
    public static Object frConditonVal(Object conditionVal, Object trueVal, Object falseVal) {
        if (ObjectUtils.isEmpty(conditionVal)) {
            return falseVal;
        }
        return trueVal;

    }

    /**
     * Exact, case-sensitive comparison against each entry in turn, stopping at the first hit; null
     * entries never match because str.equals(null) is false. "a" against ("A", "a") is true, and
     * against ("A") it is false.
     */
    public static Boolean equalsStrByList(String str, String... strArrs) {
        if (StringUtil.isEmpty(str) || StringUtil.isEmpty(strArrs)) {
            return false;
        }
        for (String strArr : strArrs) {
            if (str.equals(strArr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests val.toString() for an optional sign, ASCII digits, and optionally a dot followed by at
     * least one digit. "-12.5" and "+3" pass; ".5", "5.", "1e3", "1,000" and " 7" fail, as does a
     * Double whose toString uses exponent form, such as 1.0E10.
     */
    public static Boolean isNumeric(Object val) {
        if (StringUtil.isEmpty(val)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
        return pattern.matcher(val.toString()).matches();
    }

    /**
     * Looks only at the first element, which must pass StringUtil.isNotEmpty; later maps in the
     * list are never examined.
     */
    public static Boolean listMapIsNotEmpty(List<Map<String, Object>> list) {
        if (StringUtil.isNotEmpty(list) && list.size() > 0 && StringUtil.isNotEmpty(list.get(0))) {
            return true;
        }
        return false;
    }

    /**
     * Same first-element check with a plain null test, so a list starting with null gives false
     * whatever follows.
     */
    public static <T> Boolean listObjectIsNotEmpty(List<T> list) {
        if (StringUtil.isNotEmpty(list) && list.size() > 0 && null != list.get(0)) {
            return true;
        }
        return false;
    }

    /**
     * Turns a 1-based column number into spreadsheet letters: 1 is "A", 27 is "AA", 53 is "BA" and
     * 703 is "AAA". Zero and negative numbers come out as "A" because getCharsByNum clamps the
     * index to 0.
     */
    public static String getCharByColNum(int colNum) {
        if (StringUtil.isEmpty(colNum)) {
            colNum = 0;
        }
        StringBuffer sb = new StringBuffer();
        List<String> chars = new ArrayList<>();
        getHeadNameByColNum(colNum, chars);
        if (StringUtil.isNotEmpty(chars)) {
            chars.stream().forEach(c -> {
                sb.append(c);
            });
        }
        return sb.toString();
    }


    /**
     * Adds letters to the caller's list and returns that same list, so a reused list keeps letters
     * from earlier calls. 702 splits into 26 and 26, giving "ZZ".
     */
    public static List<String> getHeadNameByColNum(int colNum, List<String> chars) {
        if (colNum > ENS.size()) {
            // Columns above 26 are split into leading letters and a last letter, as spreadsheet
            // columns are: 28 gives "AB", 52 gives "AZ". Exactly 26 stays "Z".
            int val = (colNum - 1) / ENS.size();
            int rem = (colNum - 1) % ENS.size() + 1;
            chars = getCharsByNum(val, chars);
            chars = getCharsByNum(rem, chars);
        } else {
            chars = getCharsByNum(colNum, chars);
        }
        return chars;
    }

    /**
     * Recursive core of the letter conversion. Values up to 26 map straight to one letter, and
     * larger ones split as above and recurse on the leading part first, so letters come out most
     * significant first. For 703 the leading part is 27, which recurses again to "AA" before the
     * final "A" is added.
     */
    static List<String> getCharsByNum(int colNum, List<String> chars) {
        if (colNum > ENS.size()) {
            int val = (colNum - 1) / ENS.size();
            int rem = (colNum - 1) % ENS.size() + 1;
            chars = getCharsByNum(val, chars);
            chars = getCharsByNum(rem, chars);
        } else {
            // A value of 0 or less would index -1 or below, so the index is clamped to "A".
            chars.add(ENS.get((colNum - 1) < 0 ? 0 : colNum - 1));
        }
        return chars;
    }


    /**
     * Reverses getCharByColNum case-insensitively by weighting each letter's 1-based position by
     * 26 to the power of its distance from the end. "AB" is 2 + 1*26 = 28 and "zz" is 26 + 26*26 =
     * 702. Non-letters add nothing but still take a position, so "A1" gives 26. An input
     * StringUtil.isEmpty calls empty returns 1, the number of "A", and six letters still fit an
     * int (ZZZZZZ is 321272406).
     */
    public static Integer getNumByChar(String schar) {
        if (StringUtil.isEmpty(schar)) {
            return 1;
        }
        int result = 0;
        int length = schar.length();
        // i counts down from length to 1, so length - i is 0 for the last character and grows
        // toward the first.
        for (int i = length, stop = 0; i > stop; i--) {
            String echar = String.valueOf(schar.charAt(i - 1));
            if (ENS.contains(echar.toUpperCase())) {
                int pos = ENS.indexOf(echar.toUpperCase()) + 1;
                result += pos * power(ENS.size(), length - i);
            }
        }
        return result;
    }

    /**
     * Integer power by repeated multiplication. An exponent of 0 or below gives 1, and results
     * past Integer.MAX_VALUE wrap around, following int arithmetic.
     */
    public static int power(int base, int exponent) {
        int power = 1;
        for (int i = 0; i < exponent; i++) {
            power = power * base;
        }
        return power;
    }


    /**
     * Tries key as given, then all lowercase, then all uppercase, and moves on whenever the value
     * found is empty by ObjectUtils.isEmpty, not only when it is absent. With key "MadCode" and
     * map {madcode="", MADCODE=x} the result is x. The uppercase value is returned as found and
     * may be null or empty; an empty map or key gives null.
     */
    public static Object getKeyByUpOrLower(Map<String, Object> map, String key) {
        if (!valuesNotEmpty(map, key)) {
            return null;
        }
        Object sourVal = map.get(key);
        if (!ObjectUtils.isEmpty(sourVal)) {
            return sourVal;
        }
        Object lowerVal = map.get(key.toLowerCase());
        return FrTool.frConditonVal(lowerVal, lowerVal, map.get(key.toUpperCase()));
    }


    /**
     * Same three-step lookup for maps with String values; the result is still typed Object.
     */
    public static Object getKeyByUpOrLowerString(Map<String, String> map, String key) {
        if (!valuesNotEmpty(map, key)) {
            return null;
        }
        Object sourVal = map.get(key);
        if (!ObjectUtils.isEmpty(sourVal)) {
            return sourVal;
        }
        Object lowerVal = map.get(key.toLowerCase());
        return FrTool.frConditonVal(lowerVal, lowerVal, map.get(key.toUpperCase()));
    }


    /**
     * Only the all-lowercase and all-uppercase forms of ys are looked up. A collection {"abc"}
     * matches "ABC", but {"Abc"} matches none of "abc", "ABC" or even "Abc".
     */
    public static Boolean collectContainsIgnoreCase(Collection<String> collection, String ys) {
        if (CollectionUtils.isEmpty(collection) || StringUtil.isEmpty(ys)) {
            return false;
        }

        return collection.contains(ys.toLowerCase())||collection.contains(ys.toUpperCase());
    }


    /**
     * Always returns a new ArrayList in the set's iteration order, empty when the set is null or
     * empty. The set is passed to valuesNotEmpty as a single argument, so a null set is wrapped
     * and tested rather than taken as the varargs array.
     */
    public static <T> List<T> set2List(Set<T> source) {
        List<T> list = new ArrayList<>();
        if (FrTool.valuesNotEmpty(source)) {
            list.addAll(source);
        }
        return list;
    }

    /**
     * true gives "1"; false, or a value StringUtil.isEmpty calls empty, gives "0". The emptiness
     * test runs before !value unboxes the Boolean.
     */
    public static String boolean2String(Boolean value) {
        if (StringUtil.isEmpty(value) || !value) {
            return "0";
        }
        return "1";
    }


    /**
     * 将boolean值转为int值
     **/
    public static Integer boolean2Int(Boolean value) {
        // Same rule as boolean2String: only true gives 1, and anything else gives 0.
        if (StringUtil.isEmpty(value) || !value) {
            return Integer.valueOf("0");
        }
        return Integer.valueOf("1");
    }

    /**
     * Spring's BeanUtils.copyProperties copies each readable property of frBaseDataQo into a
     * writable property with the same name and an assignable type on the new DataSourceQo. Other
     * properties are skipped, and values are copied by reference, not deep-copied.
     */
    public static DataSourceQo getDataSourceByFrBaseQo(FrBaseDataQo frBaseDataQo) {
        DataSourceQo dataSourceQo = new DataSourceQo();
        BeanUtils.copyProperties(frBaseDataQo, dataSourceQo);
        return dataSourceQo;
    }

    /**
     * Returns BigDecimal.ZERO in place of an empty value so arithmetic can go on; any other value
     * comes back as the same instance.
     */
    public static BigDecimal getBigDecimial(BigDecimal bigDecimal) {
        if (StringUtil.isEmpty(bigDecimal)) {
            return BigDecimal.ZERO;
        } else {
            return bigDecimal;
        }
    }


    /**
     * True for values StringUtil.isEmpty calls empty and for anything numerically zero at any
     * scale, such as "0.00" or new BigDecimal("0E-2"). Strings that are not plain numbers, such as
     * "abc" or "1e3", make getBigDecimal return null and so give false. A value of a type
     * getBigDecimal cannot coerce, if it gets past the first test, raises that method's
     * ClassCastException, which is not caught here.
     */
    public static Boolean FrIsEmpty(Object val) {
        Boolean isEmpty = true;
        if (StringUtil.isEmpty(val)) {
            return isEmpty;
        } else {
            try {
                BigDecimal bigDecimal = getBigDecimal(val);
                // A null here comes from a string isNumeric rejected, and such a string counts as
                // not empty.
                if (StringUtil.isEmpty(bigDecimal)) {
                    return false;
                } else {
                    return isEmptyBigDecmial(bigDecimal);
                }
            } catch (ParseException e) {
                return false;
            }
        }
    }

    /**
     * compareTo ignores scale, so 0.00 and 0E+3 count as zero, where equals would reject them
     * against BigDecimal.ZERO.
     */
    public static Boolean isEmptyBigDecmial(BigDecimal bigDecimal) {
        Boolean isEmpty = true;
        if (StringUtil.isEmpty(bigDecimal)) {
            return isEmpty;
        }
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return isEmpty;
        } else {
            return false;
        }
    }

    /**
     * Returns null for null and for strings isNumeric rejects, so callers must handle a null
     * result. A BigDecimal argument comes back as the same instance.
     */
    public static BigDecimal getBigDecimal(Object value) throws ParseException {
        BigDecimal b = null;
        if (value != null) {
            if (value instanceof BigDecimal) {
                b = (BigDecimal) value;
            } else if (value instanceof String) {
                if (FrTool.isNumeric(value)) {
                    // The string is parsed as written, so all of its digits are kept.
                    b = new BigDecimal((String) value);
                }
            } else if (value instanceof BigInteger) {
                b = new BigDecimal((BigInteger) value);
            } else if (value instanceof Number) {
                // Float and Double values are built from their decimal string, so a Double 0.1
                // stays 0.1. Other Number values go through double, and a Long above 2^53
                // loses its low digits.
                b = (value instanceof Float || value instanceof Double) ? new BigDecimal(value.toString()) : new BigDecimal(((Number) value).doubleValue());
            } else {
                // Any other type, Boolean and Character included, fails here with a message naming
                // the value and its class.
                throw new ClassCastException("Not possible to coerce [" + value + "] from class " + value.getClass() + " into a BigDecimal.");
            }
        }
        return b;
    }


    /**
     * 输入中文返回拼音首字母（小写），其余字符保留，非单词字符去除
     */
    public static String getFirstSpell(String chinese) {
        // Builds the result one char at a time. A null argument throws NullPointerException at
        // toCharArray.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String reg = "[\\u4e00-\\u9fa5]+";
        for (int i = 0; i < arr.length; i++) {
            // Chars up to 128 are copied as they are; only higher ones go through the CJK range
            // test (U+4E00 to U+9FA5) and the pinyin lookup. A high char outside that range, such
            // as full-width punctuation, is dropped.
            if (arr[i] > 128) {
                try {
                    String string = String.valueOf(arr[i]);
                    boolean isChinese = string.matches(reg);
                    if (isChinese) {
                        // For a character with several readings, only the first that pinyin4j
                        // returns is used. Its first letter is appended in lower case without
                        // tone, so 中 adds 'z', and a null array leaves the char out.
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                        if (temp != null) {
                            pybf.append(temp[0].charAt(0));
                        }

                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If pinyin4j rejects the output format, the trace is printed, this char adds
                    // nothing, and the loop carries on.
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W removes everything except letters, digits and underscore, so ASCII spaces and
        // punctuation kept by the loop go now: "中国 A-1" ends as "zgA1".
        return pybf.toString().replaceAll("\\W", "").trim();
    }


}
