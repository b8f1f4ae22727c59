package com.soldanix.fr.entity.export;

import java.io.File;

import lombok.Data;

/**
 * 导出生成的文件及其路径
 */
@Data
public class FileForExport {
    // 导出文件
    private File file;
    // 文件路径
    private String filePath;
    // 文件名
    private String fileName;
}
