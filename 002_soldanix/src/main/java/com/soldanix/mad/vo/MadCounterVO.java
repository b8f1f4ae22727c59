/*
 * Extends MadCommon with an acitemCode and a sign that is either "plus" or "minus", and has a
 * static factory for each sign.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.common.entity.MadCommon;

import lombok.Data;

@Data
public class MadCounterVO extends MadCommon {
    private static final long serialVersionUID = 3951947091624499729L;

    private String sign;

    public static final String SIGN_PLUS = "plus";

    public static final String SIGN_MINUS = "minus";

    private String acitemCode;

    public MadCounterVO(String sign) {
        this.sign = sign;
    }

    /**
     * PlusOne and MinusOne leave acitemCode null, so callers set it afterwards with the generated
     * setter.
     */
    public static MadCounterVO PlusOne() {
        return new MadCounterVO(SIGN_PLUS);
    }

    public static MadCounterVO MinusOne() {
        return new MadCounterVO(SIGN_MINUS);
    }

}
