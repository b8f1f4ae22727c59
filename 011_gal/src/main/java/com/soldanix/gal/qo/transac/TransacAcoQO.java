/*
 * Carries query parameters for accounting-subject (会计科目) transaction lookups: fiscal year, agency,
 * book, period, user identity, subject codes, debit and credit amounts, and a list of mapping DOs.
 * Lombok's @Data generates the accessors, and isValid overrides the GalQO method to accept a
 * request only when its identifying fields are filled in.
 */
package com.soldanix.gal.qo.transac;

import com.soldanix.gal.entity.transac.GalTransacAcbAcoSelectiveDO;
import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 会计科目Qo类
 */
@Data
public class TransacAcoQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -3394943964998380380L;

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 经营机构编码
     */
    private String agyCode;

    /**
     * 账簿编码
     */
    private String acbCode;

    /**
     * 期间
     */
    private Integer perd;

    /**
     * 经营机构名称
     */
    private String agyName;

    /**
     * 账簿名称
     */
    private String acbName;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 会计科目编码
     */
    private String acsCode;

    /**
     * 对应科目id
     */
    private String madId;

    /**
     * 对应会计科目编码
     */
    private String acoCode;

    /**
     * 会计科目名称
     */
    private String acoName;

    /**
     * 发生额借方
     */
    private BigDecimal drAmt;

    /**
     * 发生额贷方
     */
    private BigDecimal crAmt;

    /**
     * 引入会计科目对应DO
     */
    private List<GalTransacAcbAcoSelectiveDO> mappging;

    /**
     * 借贷方
     */
    private String Drcr;

    /**
     * 账户ID
     */
    private String balId;

    /**
     * Requires fiscal plus six strings. A string counts as missing only when it is null or has
     * length 0, so a whitespace-only value such as " " passes. Period, subject codes, amounts, the
     * mapping list, debit/credit direction and account ID are not checked.
     */
    @Override
    public boolean isValid( ) {
        if (fiscal == null) {
            return false;
        }
        // The checks run in a fixed order and stop at the first missing field, so a false result
        // does not say which field failed.
        if (null == agyCode || (0 == agyCode.length())) {
            return false;
        }
        if (null == acbName || (0 == acbName.length())) {
            return false;
        }
        if (null == acbCode || (0 == acbCode.length())) {
            return false;
        }
        if (null == agyName || (0 == agyName.length())) {
            return false;
        }
        if (null == userCode || (0 == userCode.length())) {
            return false;
        }
        if (null == userName || (0 == userName.length())) {
            return false;
        }
        return true;
    }
}
