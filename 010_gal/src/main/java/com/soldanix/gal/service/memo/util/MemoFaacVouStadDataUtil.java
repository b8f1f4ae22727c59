/*
 * Turns depreciation or disposal source rows, given as name-to-value maps, into
 * GalMemoGenVouStadDO objects by copying a fixed set of fields by name through reflection. The
 * static block fills two rename tables and a status table once, when the class loads.
 * transToMemoVouStadDO picks a rename table by the action's code, builds the object from the
 * VoucherGenQO, and then writes each non-null source value into the target field the table names.
 * The tables are shared static maps, so any change to them affects every later conversion.
 */
package com.soldanix.gal.service.memo.util;

import com.google.common.collect.Maps;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.memo.GalMemoGenVouStadDO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;

import java.lang.reflect.Field;
import java.util.Map;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * 折旧待生成凭证初始化工具类
 *
 */
@Data
@Slf4j
public class MemoFaacVouStadDataUtil {


    /**
     * Maps the code of each voucher status to its display name. initUnEditAbleVouStatus fills it
     * with the audited, double-audited and posted statuses.
     */
    public static Map<String, String> vouStatus = Maps.newHashMap();

    // 待凭证化的折旧表，仅取需要的部分字段，key为源字段，value为凭证化表字段
    public static Map<String, String> genVouFieldMapsForDepr = Maps.newHashMap();
    // 待凭证化的处置表，仅取需要的部分字段，key为源字段，value为凭证化表字段
    public static Map<String, String> genVouFieldMapsForDispose = Maps.newHashMap();

    /**
     * These two codes are compared against faacAction.getCode() in getFieldMapsByActionType, so
     * they must equal the enum's codes exactly for a table to be chosen.
     */
    public static final String  ACTION_TYPE_DEPR = "DEPR";
    public static final String  ACTION_TYPE_DISPOSE = "DISPOSE";

    // 静态代码块中初始化数据
    static {
        // The block runs once, when the class loads, so the tables are full before any static
        // method reads them. Each init method fills its own map, so their order does not matter.
        initUnEditAbleVouStatus();
        initGenVouFieldMapsForDepr();
        initGenVouFiledMapsForDispose();
    }

    /**
     * <p>
     * Description: 初始化凭证状态，定义凭证状态不可修改以及删除
     * </p>
     */
    public static Map<String, String> initUnEditAbleVouStatus() {
        // put replaces an existing key, so calling this method again still leaves exactly three
        // entries.
        vouStatus.put(VoucherEnum.VouStatus.AUDITED.getCode(), VoucherEnum.VouStatus.AUDITED.getName());// 已审核
        vouStatus.put(VoucherEnum.VouStatus.DUP_AUDITED.getCode(), VoucherEnum.VouStatus.DUP_AUDITED.getName());//已复核
        vouStatus.put(VoucherEnum.VouStatus.POSTED.getCode(), VoucherEnum.VouStatus.POSTED.getName());// 已记账
        return vouStatus;
    }

    /**
     * <p>
     * Description: 初始化折旧数据到凭证化数据的字段映射
     * </p>
     */
    public static Map<String, String> initGenVouFieldMapsForDepr() {
        // Every key keeps its name except estDeprAmt, which is stored as billAmt. Each target name
        // appears once, so iteration order cannot change which value wins.
        genVouFieldMapsForDepr.put("billId", "billId");                     // 单据ID
        genVouFieldMapsForDepr.put("agyCode", "agyCode");                   // 单位编码
        genVouFieldMapsForDepr.put("mofDivCode", "mofDivCode");             // 区划代码
        genVouFieldMapsForDepr.put("tenantId", "tenantId");                 // 租户ID
        genVouFieldMapsForDepr.put("agyName", "agyName");                   // 单位名称
        genVouFieldMapsForDepr.put("acbCode", "acbCode");                   // 账套编码
        genVouFieldMapsForDepr.put("acbName", "acbName");                   // 账套名称
        genVouFieldMapsForDepr.put("acoCode", "acoCode");                   // 科目编码
        genVouFieldMapsForDepr.put("tableName", "tableName");               // 表名
        genVouFieldMapsForDepr.put("mergeBatch", "mergeBatch");             // 合并批次号
        genVouFieldMapsForDepr.put("faTypeCode", "faTypeCode");             // 资产类型编码
        genVouFieldMapsForDepr.put("faTypeName", "faTypeName");             // 资产类型名称
        genVouFieldMapsForDepr.put("faNo", "faNo");                         // 资产编号
        genVouFieldMapsForDepr.put("faName", "faName");                     // 资产名称
        // For example, a source map holding estDeprAmt=100.00 produces an object whose billAmt is
        // 100.00.
        genVouFieldMapsForDepr.put("estDeprAmt", "billAmt");                // 金额
        genVouFieldMapsForDepr.put("summary", "summary");                   // 摘要
        genVouFieldMapsForDepr.put("vouDetailRelId", "vouDetailRelId");     // 凭证明细关联ID
        genVouFieldMapsForDepr.put("ver", "ver");                           // 版本号

        return genVouFieldMapsForDepr;
    }

    /**
     * <p>
     * Description: 初始化处置数据到凭证化数据的字段映射
     * </p>
     */
    public static Map<String, String> initGenVouFiledMapsForDispose() {
        // The disposal table renames two keys, faacId to billId and originalAmt to billAmt. All
        // other keys keep their names, and every target name is distinct.
        genVouFieldMapsForDispose.put("faacId", "billId");                  // 资产ID
        genVouFieldMapsForDispose.put("agyCode", "agyCode");                // 单位编码
        genVouFieldMapsForDispose.put("tenantId", "tenantId");              // 租户ID
        genVouFieldMapsForDispose.put("mofDivCode", "mofDivCode");          // 区划代码
        genVouFieldMapsForDispose.put("agyName", "agyName");                // 单位名称
        genVouFieldMapsForDispose.put("acbCode", "acbCode");                // 账套编码
        genVouFieldMapsForDispose.put("acbName", "acbName");                // 账套名称
        genVouFieldMapsForDispose.put("acoCode", "acoCode");                // 科目编码
        genVouFieldMapsForDispose.put("tableName", "tableName");            // 表名
        genVouFieldMapsForDispose.put("mergeBatch", "mergeBatch");          // 合并批次号
        genVouFieldMapsForDispose.put("faTypeCode", "faTypeCode");          // 资产类型编码
        genVouFieldMapsForDispose.put("faTypeName", "faTypeName");          // 资产类型名称
        genVouFieldMapsForDispose.put("faNo", "faNo");                      // 资产编号
        genVouFieldMapsForDispose.put("faName", "faName");                  // 资产名称
        genVouFieldMapsForDispose.put("disposeCode", "disposeCode");        // 处置编码
        genVouFieldMapsForDispose.put("disposeName", "disposeName");        // 处置名称
        genVouFieldMapsForDispose.put("originalAmt", "billAmt");            // 原值
        genVouFieldMapsForDispose.put("networthAmt", "networthAmt");        // 净值
        genVouFieldMapsForDispose.put("deprAcoCode", "deprAcoCode");        // 累计折旧科目编码
        genVouFieldMapsForDispose.put("deprSumAmt", "deprSumAmt");          // 累计折旧
        genVouFieldMapsForDispose.put("summary", "summary");                // 摘要
        genVouFieldMapsForDispose.put("vouDetailRelId", "vouDetailRelId");  // 凭证明细关联ID
        genVouFieldMapsForDispose.put("ver", "ver");                        // 版本号

        return genVouFieldMapsForDispose;
    }

    /**
     * <p>
     * Description: 将源表对象转换为凭证表对象
     * </p>
     *
     * @param voucherGenQO,srcData,faacAction
     */
    public static GalMemoGenVouStadDO transToMemoVouStadDO(VoucherGenQO voucherGenQO, Map<String, Object> srcData, MemoFaacEnum.FaacAction faacAction) {
        // 获取转换字段映射Map
        Map<String, String> fieldMaps = getFieldMapsByActionType(faacAction);
        // The constructor sets values from the query object first. Any mapped non-null source
        // value written afterwards overwrites them.
        GalMemoGenVouStadDO galMemoGenVouStadDO = new GalMemoGenVouStadDO(voucherGenQO);
        // The loop runs over a copy returned by getFieldMapsByActionType, not over the static
        // table itself.
        fieldMaps.forEach((srcFieldName, stadFieldName) -> {
            try {
                Object value = srcData.get(srcFieldName);
                // A key that is missing, or present with a null value, is skipped, so the target
                // keeps whatever value the constructor gave it.
                if (null != value) {
                    // 组装凭证实体对象
                    Field field = FieldUtils.getField(GalMemoGenVouStadDO.class, stadFieldName, true);
                    // getField with forceAccess set searches the class and its superclasses,
                    // including non-public fields. If the name is not found it returns null, and
                    // writeField then throws IllegalArgumentException, which this catch does not
                    // handle. A value whose type does not fit the field fails in the same way.
                    FieldUtils.writeField(field, galMemoGenVouStadDO, value, true);
                }
            } catch (IllegalAccessException e) {
                // Only IllegalAccessException is logged here. The failing field is skipped and the
                // remaining fields are still written.
                log.error("MemoFaacVouStadDataUtil-->transToMemoVouStadDO ", e);
            }
        });
        return galMemoGenVouStadDO;
    }


    /**
     * <p>
     * Description: 根据不同操作类型获取字段映射，将折旧/处置表中字段转换为凭证化表中的字段
     * </p>
     *
     * @param faacAction 动作枚举
     */
    private static Map<String, String> getFieldMapsByActionType(MemoFaacEnum.FaacAction faacAction) {
        // A fresh map is filled so that the caller never holds the shared static table.
        Map<String, String> fieldMaps = Maps.newHashMap();
        // A null faacAction, or a null code, throws NullPointerException here. Any code other than
        // DEPR or DISPOSE leaves the map empty, so the converted object carries only the values
        // set by its constructor.
        switch (faacAction.getCode()) {
            case ACTION_TYPE_DEPR:
                fieldMaps.putAll(genVouFieldMapsForDepr);
                break;
            case ACTION_TYPE_DISPOSE:
                fieldMaps.putAll(genVouFieldMapsForDispose);
                break;
        }
        return fieldMaps;
    }

}
