/*
 * Binds one user record from JSON with lowercase keys onto a Lombok bean; unknown keys are ignored
 * and missing ones stay null.
 */
package com.soldanix.pa.security.service.sync.huaqing.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
  /**
   * dbversion binds to a Long, so values beyond int range still fit.
   */
  @JsonProperty("dbversion")
  private Long dbVersion;
  @JsonProperty("phonenumber")
  private String phoneNumber;
  @JsonProperty("idcode")
  private String idCode;
  @JsonProperty("guid")
  private String guid;
  @JsonProperty("admdiv")
  private String admDiv;
  @JsonProperty("upagencyid")
  private String upAgencyId;
  @JsonProperty("name")
  private String name;
  @JsonProperty("row_id")
  private Integer rowId;
  @JsonProperty("agency")
  private String agency;
  @JsonProperty("code")
  private String code;
  @JsonProperty("year")
  private String year;
  @JsonProperty("usertype")
  private Integer userType;
  @JsonProperty("province")
  private String province;
}
