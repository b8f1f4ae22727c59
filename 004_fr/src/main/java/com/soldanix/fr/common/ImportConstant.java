package com.soldanix.fr.common;

import com.soldanix.pub.common.util.FileUtil;

import java.io.File;

/**
 * 导入报表数据的常量
 */
public class ImportConstant {

    // 导入方式：覆盖导入，导入前先删除已有数据
    public static final String IMPPATTERN = "1";

    // 上传的导入文件存放目录
    public static final String FILE_PATH = FileUtil.BASE_PATH + File.separator + "frImport";

    // 解析结果：Excel标题
    public static final String EXCEL_TITLE = "excelTitleList";

    // 解析结果：Excel数据，与ImportDataQo的excelDataList对应
    public static final String EXCEL_DATA = "excelDataList";

    // 解析结果：标题与字段的映射，与ImportDataQo的titleFiledRela对应
    public static final String TITLE_FILED_RELA = "titleFiledRela";

    // 单元格类型：数值型
    public static final String CELL_NUMERIC = "numeric";
}
