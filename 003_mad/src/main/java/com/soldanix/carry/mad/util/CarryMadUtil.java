/*
 * Rewrites one row, held as a map, so it can be carried from a source year to a target year:
 * replaceCommonMadId handles camelCase keys and replaceProjectMadId handles the same fields as
 * upper-case underscore keys. In each present, non-empty field the fiscal year becomes the target
 * year, the counter becomes 0, the created time becomes the current time, and each id is passed
 * through replaceId. replaceId builds the new id with CarryUtil.carryBussId. Only for the mad_aco
 * table carried from 2019, with both codes set to "*", does it swap the id's last four characters
 * for a seeded random number. The map is changed in place and nothing is returned.
 */
package com.soldanix.carry.mad.util;

import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.util.CarryUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Date;
import java.util.Map;
import java.util.Random;

import org.springframework.util.ObjectUtils;

/**
 * carry 工具类
 */
public class CarryMadUtil {

    /**
     * Source year for which the mad_aco key rule in replaceId applies; for any other source year
     * the id from carryBussId is kept as is.
     */
    private static final int SOURCE_YEAR = 2019;

    /**
     * Compared with the parameter's table name using equals, so the match is case sensitive.
     */
    private static final String MAD_ACO_TABLE = "mad_aco";

    /**
     * Both acsCode and agyCode of the row must equal this value for the mad_aco rule to apply.
     */
    private static final String SYS_AGY_CODE = "*";

    /**
     * 批量处理common类型下madId(替换年度,各种主键)
     *
     * @param _paramter
     * @param item
     */
    public static void replaceCommonMadId(CarryParamter _paramter, Map item) {
        //目标年度
        if (!ObjectUtils.isEmpty(item.get("fiscal"))) {
            // Only keys that already hold a value are touched; Spring's ObjectUtils.isEmpty treats
            // null and the empty string as empty, so those keys stay as they are and no missing
            // key is added.
            item.put("fiscal", _paramter.getTargetYear());
        }
        if (!ObjectUtils.isEmpty(item.get("madId"))) {
            // The value is cast to String, so an id stored as another type fails here with a
            // ClassCastException.
            String madId = (String) item.get("madId");
            // replaceId also receives the whole row because the mad_aco rule reads acsCode and
            // agyCode from it.
            madId = replaceId(_paramter, madId, item);
            item.put("madId", madId);
        }
        if (!ObjectUtils.isEmpty(item.get("counterCnt"))) {
            // A numeric 0 is not empty to ObjectUtils, so an existing 0 is written again; only
            // null or empty-string counters are left alone.
            item.put("counterCnt", 0);
        }
        //创建时间
        if (!ObjectUtils.isEmpty(item.get("createdTime"))) {
            // The time is read from the clock at each call, so rows carried in one batch can get
            // different created times.
            item.put("createdTime", StringUtil.dateToStrLong(new Date()));
        }
        //父结构id
        if (!ObjectUtils.isEmpty(item.get("parentId"))) {
            String parentId = (String) item.get("parentId");
            // The parent id goes through the same replaceId as madId, so it is rewritten by the
            // same rule as the row it points to, as long as both rows have the same acsCode and
            // agyCode.
            parentId = replaceId(_paramter, parentId, item);
            item.put("parentId", parentId);
        }
        //来源id
        if (!ObjectUtils.isEmpty(item.get("srcMadId"))) {
            String srcMadId = (String) item.get("srcMadId");
            srcMadId = replaceId(_paramter, srcMadId, item);
            item.put("srcMadId", srcMadId);
        }

        //相关id-MadId01~09
        if (!ObjectUtils.isEmpty(item.get("madId01"))) {
            // The related ids madId01 to madId09 are each checked and replaced on their own; an
            // empty one in the middle does not stop the rest.
            String madId01 = (String) item.get("madId01");
            madId01 = replaceId(_paramter, madId01, item);
            item.put("madId01", madId01);
        }
        if (!ObjectUtils.isEmpty(item.get("madId02"))) {
            String madId02 = (String) item.get("madId02");
            madId02 = replaceId(_paramter, madId02, item);
            item.put("madId02", madId02);
        }
        if (!ObjectUtils.isEmpty(item.get("madId03"))) {
            String madId03 = (String) item.get("madId03");
            madId03 = replaceId(_paramter, madId03, item);
            item.put("madId03", madId03);
        }
        if (!ObjectUtils.isEmpty(item.get("madId04"))) {
            String madId04 = (String) item.get("madId04");
            madId04 = replaceId(_paramter, madId04, item);
            item.put("madId04", madId04);
        }
        if (!ObjectUtils.isEmpty(item.get("madId05"))) {
            String madId05 = (String) item.get("madId05");
            madId05 = replaceId(_paramter, madId05, item);
            item.put("madId05", madId05);
        }
        if (!ObjectUtils.isEmpty(item.get("madId06"))) {
            String madId06 = (String) item.get("madId06");
            madId06 = replaceId(_paramter, madId06, item);
            item.put("madId06", madId06);
        }
        if (!ObjectUtils.isEmpty(item.get("madId07"))) {
            String madId07 = (String) item.get("madId07");
            madId07 = replaceId(_paramter, madId07, item);
            item.put("madId07", madId07);
        }
        if (!ObjectUtils.isEmpty(item.get("madId08"))) {
            String madId08 = (String) item.get("madId08");
            madId08 = replaceId(_paramter, madId08, item);
            item.put("madId08", madId08);
        }
        if (!ObjectUtils.isEmpty(item.get("madId09"))) {
            String madId09 = (String) item.get("madId09");
            madId09 = replaceId(_paramter, madId09, item);
            item.put("madId09", madId09);
        }
        //批次id
        if (!ObjectUtils.isEmpty(item.get("dtxBatchId"))) {
            // The batch id is rewritten like the other ids. Each replacement reads only its own
            // value and the row's codes, so the order of these blocks does not change the result.
            String dtxBatchId = (String) item.get("dtxBatchId");
            dtxBatchId = replaceId(_paramter, dtxBatchId, item);
            item.put("dtxBatchId", dtxBatchId);
        }
    }

    /**
     * 替换id并产生新id
     *
     * @param _paramter
     * @param madId
     * @param item
     * @return 新id
     */
    private static String replaceId(CarryParamter _paramter, String madId, Map item) {
        // This is the base new id, built from the target year and the source id; 45 is passed
        // through unchanged.
        String newMadId = CarryUtil.carryBussId(_paramter.getTargetYear(), madId, 45);
        //aco接口的主键处理
        Integer sourceYear = _paramter.getSourceYear();
        // The source year is unboxed for the comparison, so a null source year throws before the
        // table check is reached.
        if (SOURCE_YEAR == sourceYear && _paramter != null && _paramter.getTableName() != null &&
            MAD_ACO_TABLE.equals(_paramter.getTableName())) {
            // The codes are read from the row with camelCase keys and must both be Strings equal
            // to "*" for the id to be shortened.
            String acsCode = (String) item.get("acsCode");
            String agyCode = (String) item.get("agyCode");
            if (acsCode != null && agyCode != null && SYS_AGY_CODE.equals(agyCode)
                && SYS_AGY_CODE.equals(acsCode)) {
                // The last four characters are replaced by a number from 0 to 9998 derived from
                // the id, which can be one to four digits, so the id may get shorter: "AB121234"
                // plus 57 gives "AB1257". The id must have at least four characters. The result
                // is the same on every call, so the same source id maps to the same new id across
                // fields.
                newMadId = newMadId.substring(0, newMadId.length() - 4) + (new Random(newMadId.hashCode())).nextInt(
                    9999);
            }
        }
        // If any condition fails, this is the id from carryBussId unchanged.
        return newMadId;
    }

    /**
     * 批量处理project类型下madId(替换年度,各种主键)
     *
     * @param _paramter
     * @param item
     */
    public static void replaceProjectMadId(CarryParamter _paramter, Map item) {
        //目标年度
        if (!ObjectUtils.isEmpty(item.get("FISCAL"))) {
            // These upper-case keys match replaceCommonMadId's camelCase keys one for one, with
            // the same empty checks and the same replacements.
            item.put("FISCAL", _paramter.getTargetYear());
        }

        if (!ObjectUtils.isEmpty(item.get("MAD_ID"))) {
            String madId = (String) item.get("MAD_ID");
            // replaceId still reads the camelCase keys acsCode and agyCode from this row, so the
            // mad_aco rule applies here only when the row holds those exact keys.
            madId = replaceId(_paramter, madId, item);
            item.put("MAD_ID", madId);
        }
        if (!ObjectUtils.isEmpty(item.get("COUNTER_CNT"))) {
            // As in the common case, an existing counter is reset to 0, and a null or empty one is
            // left alone.
            item.put("COUNTER_CNT", 0);
        }
        //创建时间
        if (!ObjectUtils.isEmpty(item.get("CREATED_TIME"))) {
            // The current time is formatted by StringUtil.dateToStrLong, the same way as
            // createdTime in the common case.
            item.put("CREATED_TIME", StringUtil.dateToStrLong(new Date()));
        }

        //父结构id
        if (!ObjectUtils.isEmpty(item.get("PARENT_ID"))) {
            String parentId = (String) item.get("PARENT_ID");
            parentId = replaceId(_paramter, parentId, item);
            item.put("PARENT_ID", parentId);
        }

        //来源id
        if (!ObjectUtils.isEmpty(item.get("SRC_MAD_ID"))) {
            String srcMadId = (String) item.get("SRC_MAD_ID");
            srcMadId = replaceId(_paramter, srcMadId, item);
            item.put("SRC_MAD_ID", srcMadId);
        }

        //相关id-MadId01~09
        if (!ObjectUtils.isEmpty(item.get("MAD_ID01"))) {
            // MAD_ID01 to MAD_ID09 are handled separately, so any subset of them may be present.
            String madId01 = (String) item.get("MAD_ID01");
            madId01 = replaceId(_paramter, madId01, item);
            item.put("MAD_ID01", madId01);
        }

        if (!ObjectUtils.isEmpty(item.get("MAD_ID02"))) {
            String madId02 = (String) item.get("MAD_ID02");
            madId02 = replaceId(_paramter, madId02, item);
            item.put("MAD_ID02", madId02);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID03"))) {
            String madId03 = (String) item.get("MAD_ID03");
            madId03 = replaceId(_paramter, madId03, item);
            item.put("MAD_ID03", madId03);
        }

        if (!ObjectUtils.isEmpty(item.get("MAD_ID04"))) {
            String madId04 = (String) item.get("MAD_ID04");
            madId04 = replaceId(_paramter, madId04, item);
            item.put("MAD_ID04", madId04);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID05"))) {
            String madId05 = (String) item.get("MAD_ID05");
            madId05 = replaceId(_paramter, madId05, item);
            item.put("MAD_ID05", madId05);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID06"))) {
            String madId06 = (String) item.get("MAD_ID06");
            madId06 = replaceId(_paramter, madId06, item);
            item.put("MAD_ID06", madId06);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID07"))) {
            String madId07 = (String) item.get("MAD_ID07");
            madId07 = replaceId(_paramter, madId07, item);
            item.put("MAD_ID07", madId07);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID08"))) {
            String madId08 = (String) item.get("MAD_ID08");
            madId08 = replaceId(_paramter, madId08, item);
            item.put("MAD_ID08", madId08);
        }
        if (!ObjectUtils.isEmpty(item.get("MAD_ID09"))) {
            String madId09 = (String) item.get("MAD_ID09");
            madId09 = replaceId(_paramter, madId09, item);
            item.put("MAD_ID09", madId09);
        }

        //批次id
        if (!ObjectUtils.isEmpty(item.get("DTX_BATCH_ID"))) {
            String dtxBatchId = (String) item.get("DTX_BATCH_ID");
            dtxBatchId = replaceId(_paramter, dtxBatchId, item);
            // DTX_BATCH_ID gets the same id rewrite as MAD_ID and completes the set of fields this
            // method changes.
            item.put("DTX_BATCH_ID", dtxBatchId);
        }

    }


}
