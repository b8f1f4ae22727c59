/*
 * Registration input for an organisation: name, identity code, parent org id, creator, fiscal,
 * mofDivCode and a Boolean checkQsy, with the address given as province, city, county and street
 * code and name pairs plus detail text.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegisterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String provinceName;

    private String parentOrgId;

    private String countyCode;

    private Integer fiscal;

    private String orgName;

    private String streetName;

    private String creator;

    private String identityCode;

    private String countyName;

    private String cityName;

    private String orgAddr;

    private String mofDivCode;

    private String detailAddress;

    private Boolean checkQsy;

    private String createName;

    private String userCode;

    private String provinceCode;

    private String cityCode;

    private String streetCode;
}
