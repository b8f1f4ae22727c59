/*
 * Adds an import preview of string-cell rows, a file path and a format to the base fields.
 */
package com.soldanix.gal.vo.transac;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 导入数据VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GalTransacUploadDataVO extends TransacBaseVO {
    private List<List<String>> preview;
    private String absolutePath;
    private String impFormat;
}
