/*
 * Builds a readable change message for an asset edit by comparing a fixed set of fields between
 * the stored and the modified asset. The static columnInfo map pairs each property name with its
 * display label. Only the fields listed there are compared, and each changed one becomes a "from /
 * to" fragment.
 */
package com.soldanix.gal.service.memo.util;

import com.google.common.collect.Maps;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Map;

public class MemoFaacLogUtil {
    /**
     * A HashMap does not keep insertion order, so fragments may appear in any order, not the order
     * the entries are put in.
     */
    public static Map<String, String> columnInfo;
    static {
        columnInfo = Maps.newHashMap();

        columnInfo.put("faTypeName", "资产类别");
        columnInfo.put("faName", "资产名称");
        columnInfo.put("modelNo", "规格型号");
        columnInfo.put("originalAmt", "资产原值");
        columnInfo.put("acqDate", "入账日期");

        columnInfo.put("estYear", "预计使用年限");
        columnInfo.put("gainwayName", "增加方式");
        columnInfo.put("usedeptName", "使用部门");
        columnInfo.put("faQty", "资产数量");
        columnInfo.put("comments", "备注");
    }

    /**
     * 对比 columnInfo 中的各列，组织变更内容，column 是 entity 中列名
     * @param faacInDb
     * @param modifiedFaac
     * @return
     */
    public static String organizeChangedContent(GalMemoFaacVO faacInDb, GalMemoFaacVO modifiedFaac){
        StringBuffer info = new StringBuffer();
        // Keys of these maps must match the property names used as columnInfo keys for a field to
        // be compared.
        Map<String, Object> faacInDbMap = faacInDb.map();
        Map<String, Object> modifiedFaacMap = modifiedFaac.map();

        // The lambda's columnInfo parameter shadows the field and holds the label of the current
        // column.
        columnInfo.forEach((column, columnInfo) ->{
            Object srcValue = faacInDbMap.get(column);
            // BigDecimal values on both sides go through NumberTools.formatBigDecimal, so the
            // comparison is made on the formatted text.
            if (null != srcValue && srcValue instanceof BigDecimal){
                srcValue = NumberTools.formatBigDecimal((BigDecimal)srcValue);
            }
            Object newValue = modifiedFaacMap.get(column);
            if (null != newValue && newValue instanceof BigDecimal){
                newValue = NumberTools.formatBigDecimal((BigDecimal)newValue);
            }
            // A field that is null on both sides is skipped; null on one side is shown as " 空 ".
            if (null != srcValue || null != newValue){
                // 值为null时以 " 空 " 代替
                String finalSrcValue = StringUtil.getStringValue(srcValue, " 空 ");
                String finalNewValue = StringUtil.getStringValue(newValue, " 空 ");

                // Example: faName changed from A to B appends 【资产名称】 由 [A] 变更为 [B], with a comma
                // before every fragment after the first.
                if (!finalSrcValue.equals( finalNewValue )){
                    if (StringUtil.isEmpty(info)){
                        info.append("【").append(columnInfo).append("】 由 [").append( finalSrcValue ).append("] 变更为 [").
                                append(finalNewValue ).append("]");
                    }else{
                        info.append(",").append("【").append(columnInfo).append("】 由 [").append( finalSrcValue ).append("] 变更为 [").
                                append(finalNewValue ).append("]");
                    }
                }

            }
        });
        // When no listed field differs, the result is the MODIFY action description followed by
        // the fixed no-change text.
        if (StringUtil.isEmpty(info)){
            info.append(MemoFaacEnum.actionType.MODIFY.getDescpt()).append(":关键字段没有变更");
        }
        return info.toString();
    }
}
