/*
 * Holds the fields a ledger report query works with: fiscal year and period, voucher and detail
 * identifiers, classification and account codes, currency, and opening, current, cumulative and
 * closing amounts in base and foreign currency, each balance with a text direction sign. Lombok
 * generates the getters, setters, equals and hashCode. The map method reads those getters through
 * bean introspection into a property-name-to-value map, then uses isContainsKey to keep only the
 * non-empty entries whose names were requested.
 */
package com.soldanix.gal.vo.pac.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 报表查询需要的所有字段
 */
@Data
@EqualsAndHashCode
public class PacReportDataVO implements Serializable {

    /**
     * A fixed version ID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 2504421955123077941L;

    /**
     * 平
     */
    public static final String BAL_SIGN_BAL = "平";
    /**
     * 借
     */
    public static final String BAL_SIGN_DR = "借";
    /**
     * 贷
     */
    public static final String BAL_SIGN_CR = "贷";
    /**
     * 年度
     */
    protected Integer  fiscal;
    /**
     * 期间
     */
    protected Integer  perd;
    /**
     * 余额表id
     */
    protected String   balId;
    /**
     * 凭单种类
     */
    protected String   vouKind;
    /**
     * 凭单类型编码
     */
    protected String   vouTypeCode;
    /**
     * 凭单编号
     */
    protected String   vouNo;
    /**
     * 凭单id
     */
    protected String   vouId;
    /**
     * 凭单明细id
     */
    protected String   detailId;
    /**
     * 辅助核算id
     */
    protected String   auxId;
    /**
     * 部门编码
     */
    protected String   agyCode;
    /**
     * 指标类型编码
     */
    protected String   acbCode;
    /**
     * 功能分类编码
     */
    protected String   acaCode;
    /**
     * 经济分类编码
     */
    protected String   aceCode;
    /**
     * 方向
     */
    protected Integer  drCr;
    /**
     * 会计科目编码
     */
    protected String   acoCode;
    /**
     * 会计科目名称
     */
    protected String   acoName;
    /**
     * 币种编码
     */
    protected String   curCode;
    /**
     * 币种名称
     */
    protected String   curName;
    /**
     * 金额
     */
    protected BigDecimal  stadAmt;
    /**
     * 外币金额
     */
    protected BigDecimal  curAmt;
    /**
     * 凭单摘要
     */
    protected String   vouSummary;
    /**
     * 明细摘要
     */
    protected String   detailSummary;
    /**
     * 辅助项类型列表
     */
    protected List<String > acitemTypeList;
    /**
     * 期初_本币_借金额
     */
    protected BigDecimal  begDrAmt;
    /**
     * 期初_本币_贷金额
     */
    protected BigDecimal  begCrAmt;
    /**
     * 期初_本币_余额
     */
    protected BigDecimal  begBalAmt;
    /**
     * 期初_外币_借金额
     */
    protected BigDecimal  begCurDrAmt;
    /**
     * 期初_外币_余额
     */
    protected BigDecimal  begCurBalAmt;
    /**
     * 期初_外币_贷金额
     */
    protected BigDecimal  begCurCrAmt;
    /**
     * 期初_本币_借贷符号
     */
    protected String   begBalSign;
    /**
     * 本期_本币_借金额
     */
    protected BigDecimal  crtDrAmt;
    /**
     * 本期_本币_贷金额
     */
    protected BigDecimal  crtCrAmt;
    /**
     * 本期_本币_余额
     */
    protected BigDecimal  crtBalAmt;
    /**
     * 本期_外币_借金额
     */
    protected BigDecimal  crtCurDrAmt;
    /**
     * 本期_外币_贷金额
     */
    protected BigDecimal crtCurCrAmt;
    /**
     * 本期_外币_余额
     */
    protected BigDecimal  crtCurBalAmt;
    /**
     * 本期_本币_借贷符号
     */
    protected String   crtBalSign;
    /**
     * 累计_本币_借金额
     */
    protected BigDecimal  totalDrAmt;
    /**
     * 累计_本币_贷金额
     */
    protected BigDecimal  totalCrAmt;
    /**
     * 累计_本币_余额
     */
    protected BigDecimal  totalBalAmt;
    /**
     * 累计_外币_借金额
     */
    protected BigDecimal totalCurDrAmt;
    /**
     * 累计_外币_贷金额
     */
    protected BigDecimal totalCurCrAmt;
    /**
     * 累计_外币_余额
     */
    protected BigDecimal  totalCurBalAmt;
    /**
     * 期末_本币_余额
     */
    protected BigDecimal  endBalAmt;
    /**
     * 期末_本币_借金额
     */
    protected BigDecimal  endDrAmt;
    /**
     * 期末_本币_贷金额
     */
    protected BigDecimal  endCrAmt;
    /**
     * 期末_外币_余额
     */
    protected BigDecimal  endCurBalAmt;
    /**
     * 期末_外币_借金额
     */
    protected BigDecimal endCurDrAmt;
    /**
     * 期末_外币_贷金额
     */
    protected BigDecimal  endCurCrAmt;
    /**
     * 期末_本币_借贷符号
     */
    protected String   endBalSign;
    /**
     * 汇率
     */
    protected BigDecimal  fxRate;
    /**
     * 汇率小数位
     */
    protected Integer  rateDepls;
    /**
     * 余额类型
     */
    @JsonIgnoreProperties
    protected String  balType;
    /**
     * 行政区划代码
     */
    private String   admCode;

    /**
     * 租户编码
     */
    private String tenantId;

    /**
     * 财政机构编码
     */
    private String   mofDivCode;


    /**
     * 自定义map，忽略空值
     */
    public Map map(String... keys) {
        // Builds a map of non-empty properties, optionally limited to the given names. For
        // example, with acoCode "1001", stadAmt 10 and vouNo null, map("acoCode", "vouNo") gives
        // {acoCode=1001}: vouNo is dropped as null and stadAmt because it was not named. With no
        // names, every non-empty property is kept.
        try {
            // describe calls every readable getter, so this includes the Lombok-generated getters,
            // the static-free instance fields and the getClass entry.
            Map map = PropertyUtils.describe(this);
            // The "class" entry comes from getClass() and is not a report field, so it is removed
            // before filtering.
            map.remove("class");
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                // Only null values and values whose string form StringUtil.isEmpty reports as
                // empty are dropped; a zero BigDecimal gives "0" and an empty list gives "[]", so
                // both stay.
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing through the map during iteration would raise.
                    itera.remove();
                } else {
                    if(!isContainsKey(entry.getKey(), keys)) {
                        itera.remove();
                    }
                }
            }
            return map;
        } catch (Exception ex) {
            // Reflection failures from describe are wrapped unchecked, so callers need no checked
            // exception handling.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Decides whether a property name passes the key filter; a null or empty name, or a null or
     * empty key array, counts as a match.
     */
    private boolean isContainsKey(Object key, String[] keys) {
        if(Objects.isNull(key) || StringUtil.isEmpty(key.toString())) {
            return true;
        }
        if(Objects.isNull(keys) || keys.length == 0) {
            // No keys means no filtering, which is why map() with no arguments returns all
            // non-empty properties.
            return true;
        }
        int len = keys.length;
        for(int idx = 0; idx < len; idx++) {
            // Matching is exact and case-sensitive on the property name; null entries in the key
            // array are skipped.
            if(keys[idx] != null && keys[idx].equals(key.toString())) {
                return true;
            }
        }
        return false;
    }

}
