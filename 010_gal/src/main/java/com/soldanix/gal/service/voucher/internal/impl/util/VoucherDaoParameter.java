/*
 * Adds voucher-specific string keys to the DAO parameter map type it extends, so queries and
 * updates can refer to voucher columns by shared names instead of literal strings. Both
 * constructors hand the backing map to the parent class. The key groups match the voucher fields
 * reset by VoucherFactory, such as the auditor, poster, checker and printer sets.
 */
package com.soldanix.gal.service.voucher.internal.impl.util;

import com.soldanix.gal.dao.common.GalDaoParameter;

import java.util.Map;

public class VoucherDaoParameter extends GalDaoParameter {

    /**
     * Unlike the upper-case column-style keys below, this key is in camel case and names a list of
     * statuses.
     */
    public static final String PARAM_VOUSTATUSLIST = "vouStatusList";

    /**
     * These keys cover voucher source, inputter, status, number, pairing, period, account and
     * error state.
     */
    public static final String VOU_SRC_CODE = "VOU_SRC_CODE";
    public static final String INPUTOR= "INPUTOR";
    public static final String VOU_STATUS = "VOU_STATUS";
    public static final String VOU_NO = "VOU_NO";
    public static final String VOU_PAIR_ID = "VOU_PAIR_ID";
    public static final String PERD = "PERD";
    public static final String ACA_CODE = "ACA_CODE";
    public static final String ERR_MESSAGE= "ERR_MESSAGE";
    public static final String ERR_FLAG = "ERR_FLAG";

    /**
     * The workflow keys come in sets of person code, display name and time for the auditor,
     * re-auditor, checker, poster and latest printer; the print count is kept separately.
     */
    public static final String AUDITOR                   = "AUDITOR";
    public static final String AUDITOR_NAME               = "AUDITOR_NAME";
    public static final String AUDIT_DATE                 = "AUDIT_DATE";
    public static final String RE_AUDITOR                 = "RE_AUDITOR";
    public static final String RE_AUDITOR_NAME            = "RE_AUDITOR_NAME";
    public static final String RE_AUDIT_DATE              = "RE_AUDIT_DATE";
    public static final String CHECKER                    = "CHECKER";
    public static final String CHECKER_NAME               = "CHECKER_NAME";
    public static final String CHECKER_DATE               = "CHECKER_DATE";
    public static final String POSTER                     = "POSTER";
    public static final String POSTER_NAME                = "POSTER_NAME";
    public static final String POST_DATE                  = "POST_DATE";
    public static final String LATEST_PRINTER             = "LATEST_PRINTER";
    public static final String LATEST_PRINTER_NAME        = "LATEST_PRINTER_NAME";
    public static final String LATEST_PRINT_TIME          = "LATEST_PRINT_TIME";
    public static final String PRINT_TIMES                = "PRINT_TIMES";
    /**
     * These keys cover cash-flow and receivable/payable amount columns and the business module.
     */
    public static final String IS_CASHFLOW                = "IS_CASHFLOW";
    public static final String NCF_AMT                    = "NCF_AMT";
    public static final String ACARECO_KIND               = "ACARECO_KIND"; //往来类型
    public static final String ACARECO_IN_AMT             = "ACARECO_IN_AMT";
    public static final String ACARECO_EXP_AMT            = "ACARECO_EXP_AMT";
    public static final String BUSS_MODULE                = "BUSS_MODULE"; //业务模块
    /**
     * This key is expected to carry a collection of voucher ids rather than a single value.
     */
    public static final String VOU_ID_LIST = "VOU_ID_LIST";
    public static final String ACO_CODE = "ACO_CODE";
    private static final long serialVersionUID = 2760507762998095701L;


    /**
     * Function: 默认构造方法.
     */
    public VoucherDaoParameter() {
        // Passes a null map to the map constructor; what the parent does with null decides the
        // initial contents.
        this(null);
    }

    /**
     * Function: 构造方法. <br/>
     * <p>
     * Description: 使用给定的 map，初始化主存map。<br/>
     *
     * @param map 初始化 主存map
     */
    public VoucherDaoParameter(Map map) {
        super(map);
    }

}
