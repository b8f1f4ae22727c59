package com.soldanix.mad.qo;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 *单位基础信息（单位代码表）
 */
@Data
public class MadAgencyExtQo {

    /**
    *单位代码
    */
    private String orgCode;
    /**
    *年度
    */
    private Integer fiscal;
    /**
     * 导入的excel数据
     */
    List<Map<String,Object>> excelData;
    /**
     * 上级代码
     */
    private String parentCode;
    /**
     * 上传文件ID
     */
    private String attachId;
}
