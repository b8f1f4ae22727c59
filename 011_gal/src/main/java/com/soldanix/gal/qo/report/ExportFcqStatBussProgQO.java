/*
 * Extends the statistics query with one unit's code and name for export rows.
 */
package com.soldanix.gal.qo.report;

import lombok.Data;

/**
 *@ClassName ExportFcqStatBussProgQO
 *@Description 导出的单位编码及名称
 **/
@Data
public class ExportFcqStatBussProgQO extends FcqStatBussProgQO{

    String agyCode;

    String agyName;

}
