package com.soldanix.gal.print;

import lombok.Data;

/**
 * @ClassName TransConfig
 * @Description 可放入模版打印的参数
 */
@Data
public class TransConfig {

  /**
   * All three values are plain strings, used in the template exactly as set.
   */
  private String nowTime; //当前时间

  private String agyName; //单位名称

  private String userName; //操作用户
}
