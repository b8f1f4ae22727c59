/*
 * Groups a fiscal value, a division code and a list of Agency records.
 */
package com.soldanix.pa.security.service.sync.huaqing.pojo;

import lombok.Data;

import java.util.List;

@Data
public class SyncHuaqing {

  private Integer fiscal;
  private String divCode;
  private List<Agency> agencys;
}
