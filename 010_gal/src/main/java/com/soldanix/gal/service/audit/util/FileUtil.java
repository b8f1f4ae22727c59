/*
 * Writes audit export data into files and packs them into a zip. An instance built on a File holds
 * a buffered, appending writer in the charset GalAuditConstants.XML_CHARSET; callers write XML
 * pieces, with values escaped by clearSpecChar, then flush and close it. The other helpers do not
 * touch the writer. They create the export root under the working directory, create or reset
 * files, compute the first and last day of a fiscal period, generate a random zip name, and zip a
 * directory tree into that directory's parent.
 */
package com.soldanix.gal.service.audit.util;

import com.soldanix.gal.common.audit.GalAuditConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 审计数据导出文件工具：逐段写入 XML 文件、生成导出目录与 zip 文件
 */
public class FileUtil {

    private static final Logger log = LoggerFactory.getLogger(FileUtil.class);

    /** 审计导出根目录 */
    public static final String EXP_PATH = System.getProperty("user.dir") + File.separator + "galexp" + File.separator + "audit";

    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Null for instances made by the no-argument constructor or getNewInstance, so write and flush
     * need an instance built with a File; close checks for null.
     */
    private Writer writer;

    public FileUtil() {
    }

    public FileUtil(File file) throws IOException {
        // Append mode keeps what the file already holds and adds new writes after it.
        this.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName(GalAuditConstants.XML_CHARSET)));
    }

    public static FileUtil getNewInstance() {
        return new FileUtil();
    }

    public void write(String content) throws IOException {
        // Null content is skipped rather than written as the text null.
        if (content != null) {
            writer.write(content);
        }
    }

    public void flush() throws IOException {
        writer.flush();
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * XML 内容转义：空值为空串，&lt; &gt; &amp; 引号转为实体
     */
    public String clearSpecChar(Object value) {
        if (value == null) {
            return "";
        }
        // The ampersand is replaced first so the entities produced by the later replacements are
        // not escaped again; e.g. a<b&c becomes a&lt;b&amp;c.
        return value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * 在目录下创建文件（目录不存在时创建），overwrite 为 true 时先删除已有文件
     */
    public static File createNewFile(String filePath, String fileName, boolean overwrite) throws IOException {
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // With overwrite false an existing file is returned unchanged; with true it is deleted and
        // recreated empty.
        if (file.exists() && overwrite) {
            file.delete();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 写文本文件
     */
    public static void writeToFile(String filePath, String fileName, String content, boolean overwrite, String charset) {
        try {
            File file = createNewFile(filePath, fileName, overwrite);
            // The append flag is the inverse of overwrite: overwrite truncates the file, otherwise
            // the content goes after what is already there.
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, !overwrite), Charset.forName(charset))) {
                out.write(content == null ? "" : content);
            }
        } catch (IOException e) {
            // Failures are only logged, so the caller cannot tell whether the write happened.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 创建导出根目录并返回其路径
     */
    public String createExpDir() {
        File dir = new File(EXP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 会计期间的起止日期（yyyyMMdd）：下标 0 为期间首日，下标 1 为期间末日
     */
    public String[] getDayOfExtremum(Integer fiscal, int perd) {
        // YearMonth.of throws for a period outside 1 to 12, and a null fiscal fails on unboxing;
        // e.g. fiscal 2024 and perd 2 give 20240201 and 20240229.
        YearMonth yearMonth = YearMonth.of(fiscal, perd);
        return new String[] {yearMonth.atDay(1).format(DAY_FORMAT), yearMonth.atEndOfMonth().format(DAY_FORMAT)};
    }

    public String getTempZipFileName() {
        // 32 hex characters from a random UUID with the hyphens removed, followed by .zip.
        return UUID.randomUUID().toString().replace("-", "") + ".zip";
    }

    /**
     * 将目录下的全部文件压缩为 zip，zip 文件放在该目录的上级目录
     */
    public File createZipFile(String filePath, String zipFileName) throws IOException {
        File srcDir = new File(filePath);
        // The zip sits beside the source directory, not inside it, so the listing does not pick up
        // the zip being written.
        File zipFile = new File(srcDir.getParentFile(), zipFileName);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addToZip(zos, srcDir, "");
        }
        return zipFile;
    }

    /**
     * Recurses into subdirectories and names entries by relative path with / separators, e.g.
     * sub/a.xml for srcDir/sub/a.xml; empty directories produce no entry.
     */
    private static void addToZip(ZipOutputStream zos, File file, String entryPath) throws IOException {
        File[] children = file.listFiles();
        // listFiles returns null when the path is not a readable directory, and nothing is added
        // then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = entryPath + child.getName();
            if (child.isDirectory()) {
                addToZip(zos, child, name + "/");
                continue;
            }
            zos.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(child)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            }
            zos.closeEntry();
        }
    }
}
