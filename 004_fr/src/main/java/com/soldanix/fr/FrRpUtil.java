/*
 * Spring component whose one public method tidies up after a report download: it closes the input
 * stream, then the output stream, and then removes the export directory.
 */
package com.soldanix.fr;

import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * 报表导出的工具组件：下载结束后关闭流并清理导出目录
 */
@Indexed
@Component
public class FrRpUtil {
    private static final Logger log = LoggerFactory.getLogger(FrRpUtil.class);

    /**
     * 关闭输入输出流（可为null），并删除导出目录filePath
     */
    public void afterExportFile(InputStream in, OutputStream out, String filePath) {
        // Each close catches and logs its own IOException, so a failure on the input stream still
        // lets the output stream close and the directory be removed.
        close(in);
        close(out);
        // A null or empty path skips the deletion, so callers with nothing to delete can pass
        // null.
        if (!StringUtil.isEmpty(filePath)) {
            FileUtil.delTemp(filePath);
        }
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                log.warn(e.getMessage());
            }
        }
    }
}
