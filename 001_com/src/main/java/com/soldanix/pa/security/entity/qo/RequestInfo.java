/*
 * Holds request parameters for login and token handling as plain string, integer, list and date
 * fields. Lombok @Data generates the accessors, except for the two token fields written by hand
 * below.
 */
package com.soldanix.pa.security.entity.qo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
public class RequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dzpjtoken;

    private String ip;

    private String roles;

    private String weappCode;

    private String tokenid;

    private Integer fiscal;

    private String mobileNo;

    private String uid;

    private String stamp;

    private String appToken;

    private String cip;

    private String passport;

    private String mofDivCode;

    private String devType;

    private String key;

    private String sid;

    private String wechatCode;

    private List<Integer> graphDataList;

    private String loginName;

    private String smsCode;

    private String verificationCode;

    private String uuid;

    private String username;

    private String tokenId;

    private String user;

    private String token;

    private String ticket;

    private String cypt;

    /**
     * transLocalDate and transDate are separate fields with no conversion between them here;
     * setting one leaves the other unchanged.
     */
    private LocalDate transLocalDate;

    private String transDate;

    private String password;

    private String dingtalkCode;

    private String userDisplayName;

    /**
     * tokenid 与 tokenId 为两个不同的请求参数，仅大小写不同，取值方法单独写出
     */
    public String getTokenid() {
        // Lombok compares method names case-insensitively when deciding what to generate, so for
        // tokenid and tokenId it would not produce both getter and setter pairs. Writing all four
        // by hand keeps each field reachable.
        return tokenid;
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }

    public String getTokenId() {
        // Each getter and setter reads or writes only its own field, so a value set through
        // setTokenid is not returned by getTokenId.
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
