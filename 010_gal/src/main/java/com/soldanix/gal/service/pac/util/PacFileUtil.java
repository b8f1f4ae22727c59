/*
 * Handles the files used to import and export period-end processing rules. Export writes UTF-8
 * text through an appending writer held by an instance built on a File. It then zips the plain
 * files of the export directory into the parent directory and uploads the zip to the public file
 * service as an attachment, returning the attachment id. Import writes the uploaded zip bytes to a
 * file and returns the contents of its first file entry. deleteAllFilesOfDir empties a directory
 * and keeps the directory itself.
 */
package com.soldanix.gal.service.pac.util;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 期末处理规则导入导出文件工具
 */
public class PacFileUtil {

    /** 导出根目录（项目运行路径下），导出完成后整体删除 */
    public static final String EXP_PATH = System.getProperty("user.dir") + File.separator + "galexp" + File.separator + "pac";

    /**
     * Set only by the File constructor; write, flush and close need an instance built that way.
     */
    private Writer writer;

    public PacFileUtil() {
    }

    public PacFileUtil(File file) {
        try {
            // Appends to any existing content, and the checked IOException is rethrown as
            // UncheckedIOException so the constructor declares none.
            this.writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static PacFileUtil getNewInstance() {
        return new PacFileUtil();
    }

    public void write(String content) throws IOException {
        if (content != null) {
            writer.write(content);
        }
    }

    public void flush() throws IOException {
        writer.flush();
    }

    public void close() throws IOException {
        writer.close();
    }

    /**
     * 在目录下创建文件（目录不存在时创建），overwrite 为 true 时先删除已有文件
     */
    public static File createNewFile(String filePath, String fileName, boolean overwrite) {
        // Follows the same overwrite rule as the audit helper of the same name, but reports IO
        // failure as UncheckedIOException instead of a checked exception.
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            if (file.exists() && overwrite) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String createExpDir() {
        File dir = new File(EXP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public String getTempZipFileName() {
        return UUID.randomUUID().toString().replace("-", "") + ".zip";
    }

    /**
     * 将目录下的文件压缩为 zip，zip 文件放在该目录的上级目录
     */
    public File createZipFile(String filePath, String zipFileName) throws IOException {
        File srcDir = new File(filePath);
        File zipFile = new File(srcDir.getParentFile(), zipFileName);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            File[] files = srcDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only regular files at the top level are zipped; subdirectories and their
                    // contents are skipped, and each entry is named by the bare file name.
                    if (!file.isFile()) {
                        continue;
                    }
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), zos);
                    zos.closeEntry();
                }
            }
        }
        return zipFile;
    }

    /**
     * 将上传的 zip 内容写入 importFile，返回其中第一个文件的内容
     */
    public static byte[] getZipFileToString(File importFile, byte[] bytes) throws IOException {
        // The bytes are written to importFile first, replacing what it held, and then read back as
        // a zip.
        Files.write(importFile.toPath(), bytes);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(importFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Directory entries are passed over until the first file entry is found.
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 at the end of the current entry, so the loop copies just that
                // entry.
                while ((len = zis.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                // Returns on the first file entry, so any later entries are ignored; an archive
                // with no file entries yields an empty array.
                return out.toByteArray();
            }
        }
        return new byte[0];
    }

    /**
     * 上传 zip 文件到公共文件服务，返回附件 id
     */
    public static String saveFile(File zipFile, IPubFileService pubFileService, PacTypeQO pacTypeQO, String zipFileName) throws IOException {
        String attachId = IDGenerator.id();
        byte[] buffer;
        try (InputStream in = new FileInputStream(zipFile)) {
            // The whole zip is loaded into memory to build the attachment.
            buffer = in.readAllBytes();
        }
        PaAttach paAttach = PaAttach.create(attachId, zipFileName, null, buffer);
        // A null fiscal year is stored as 0.
        paAttach.setFiscal(pacTypeQO.getFiscal() == null ? 0 : pacTypeQO.getFiscal());
        paAttach.setAgyCode(pacTypeQO.getAgyCode());
        paAttach.setAcbCode(pacTypeQO.getAcbCode());
        paAttach.setCreator(pacTypeQO.getUserCode());
        paAttach.setCreatorName(pacTypeQO.getUserName());
        paAttach.setTempAttach(Boolean.FALSE);
        paAttach.setSysId("GAL");
        pubFileService.saveFile(paAttach, Boolean.TRUE);
        return attachId;
    }

    /**
     * 删除目录下的全部文件与子目录（保留目录本身）
     */
    public static void deleteAllFilesOfDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) {
                deleteAllFilesOfDir(file);
            }
            file.delete();
        }
    }
}
