/*
 * Holds an enum whose single constant TASK maps to the export directory name frExportTask, which
 * getPath returns.
 */
package com.soldanix.fr.common;

/**
 * 导出文件的临时目录（相对FileUtil.BASE_PATH）
 */
public class FrExportTemPath {

    public enum exportTemPath {
        // 报表组、报表模板导出
        TASK("frExportTask");

        private final String path;

        exportTemPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
