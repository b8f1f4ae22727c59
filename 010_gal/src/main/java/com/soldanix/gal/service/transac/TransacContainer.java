/*
 * Holds shared constants for the transaction import: pairs of a display label (the _CH constants)
 * and the property name it corresponds to, template titles, numeric markers, and an enum of type
 * codes. getNameMapping turns eight of those label/property pairs into a lookup from label to
 * property name. It builds the lookup on first use and caches it in a static field.
 */
package com.soldanix.gal.service.transac;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.stereotype.Indexed;

@Indexed
public class TransacContainer {

    public static final String ACO_CODE_CH = "科目编码";

    public static final String ACO_CODE = "acoCode";

    public static final String ACO_NAME_CH = "科目名称";

    public static final String ACO_NAME = "acoName";

    public static final String BUSS_DATE_CH = "往来日期";

    public static final String BUSS_DATE = "bussDate";

    public static final String EXPIRY_DATE_CH = "到期日";

    public static final String EXPIRY_DATE = "expiryDate";

    public static final String CODE_CH = "编码";

    public static final String NAME_CH = "名称";

    public static final int COLUMN_WIDTH = 180;

    public static final String INIT_BALL_IMPORT = "新旧账转换模板";

    public static final String INIT_FA_IMPORT = "固定资产补提折旧信息表（截至2021年12月31日）";

    public static final String INIT_IA_IMPORT = "无形资产信息表（截至2021年12月31日）";

    public static final String DR_AMT_CH = "借方金额";

    public static final String DR_AMT = "drAmt";

    public static final String DEP_NAME_CH = "部门名称";

    public static final String DEP_NAME = "departmentName";

    public static final String DEP_CODE_CH = "部门编码";

    public static final String DEP_CODE = "departmentCode";

    public static final String CR_AMT_CH = "贷方金额";

    public static final String CR_AMT = "crAmt";

    public static final String DEFAULT_TRANSAC_VOU_DATE = "2022-01-01";

    public static final String ATOM_CODE = "atomCode";
    public static final String ATOM_NAME = "atomName";

    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String WIDTH = "width";

    //默认初始化摘要类型
    public static final Integer AMT_TYPE = 0;

    public static final Integer DR = 1;
    public static final Integer CR = -1;

    //2021旧账
    public static final int OLD_FISCAL = 2021;

    public static final int IMPROT_START = 4;

    public static final String BEG_BAL = "B";

    /**
     * Each constant pairs a code string with a display comment, and callers read both through the
     * getters. The three code values are distinct, so a code identifies exactly one constant.
     */
    public enum ACSType {
        LABOR("011", "工会"),
        LABOR2("010", "基层工会"),
        CONSTRUCTION("020", "基建");

        private String code;
        private String comment;

        private ACSType(String code, String comment) {
            this.code = code;
            this.comment = comment;
        }

        public String getCode() {
            return code;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * Cache used by getNameMapping, which stays null until the first call. The field is public and
     * non-final, so any map assigned here from outside is what getNameMapping returns from then
     * on.
     */
    public static Map<String, String> nameMapping;

    public static Map<String, String> getNameMapping() {
        // The map is only built while the cache is null. After that, each call returns the same
        // instance, so a caller that modifies it changes what later callers see. Keys are the
        // label constants, for example ACO_CODE_CH resolves to ACO_CODE.
        if (Objects.isNull(nameMapping)) {
            Map<String, String> mapping = new HashMap<>();
            mapping.put(ACO_CODE_CH, ACO_CODE);
            mapping.put(ACO_NAME_CH, ACO_NAME);
            mapping.put(BUSS_DATE_CH, BUSS_DATE);
            mapping.put(EXPIRY_DATE_CH, EXPIRY_DATE);
            mapping.put(DR_AMT_CH, DR_AMT);
            mapping.put(CR_AMT_CH, CR_AMT);
            mapping.put(DEP_NAME_CH, DEP_NAME);
            mapping.put(DEP_CODE_CH, DEP_CODE);
            nameMapping = mapping;
        }

        return nameMapping;
    }
}
