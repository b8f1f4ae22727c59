/*
 * Locates the license directory, derives a server fingerprint and reads the imported license file.
 * The fingerprint comes from running a system command, falls back to a machine id file, and fails
 * with LicenseException when both are empty. loadLicense reads a Base64 file from the directory
 * that getLicenseDirConf resolves.
 */
package com.soldanix.pa.license.common.util;

import com.soldanix.pa.license.common.exception.LicenseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * license工具类: license目录、服务器指纹、加密狗模式的license文件
 */
public class LicenseUtil {

    /**
     * license目录的系统属性名; 未设置时为工作目录下的license目录.
     * 在Spring容器创建前就会读取(静态初始化、ModuleEnvironmentProperty), 所以取自系统属性
     */
    public static final String LICENSE_DIR_PROPERTY = "pty.license.dir";

    /**
     * 硬件序列号不可读时使用的系统标识文件
     */
    private static final String MACHINE_ID_FILE = "/etc/machine-id";

    public static String getLicenseDirConf() {
        String dir = System.getProperty(LICENSE_DIR_PROPERTY);
        if (StringUtil.isEmpty(dir)) {
            // The fallback uses CommonConstant.LICENSE_NAME as the directory name, and loadLicense
            // reuses that name as the file's base name.
            dir = System.getProperty("user.dir") + File.separator + CommonConstant.LICENSE_NAME;
        }
        return dir;
    }

    /**
     * 服务器指纹: 硬件序列号(dmidecode), 读取不到时取系统标识
     */
    public static String getFingerprintInfo() {
        String serial = execCommand(CommonConstant.SYSTEM_NUMBER);
        if (StringUtil.isEmpty(serial)) {
            try {
                File machineId = new File(MACHINE_ID_FILE);
                if (machineId.isFile()) {
                    // Trimmed, so a trailing newline in the file is not part of the fingerprint.
                    serial = new String(Files.readAllBytes(machineId.toPath()), StandardCharsets.UTF_8).trim();
                }
            } catch (IOException e) {
                // A read failure leads to the same exception below as an absent file.
                serial = null;
            }
        }
        if (StringUtil.isEmpty(serial)) {
            throw new LicenseException("获取服务器指纹信息失败");
        }
        return serial;
    }

    /**
     * 读取license目录下的license.lic(加密狗模式导入的文件), 返回base64解码后的内容
     */
    public static String loadLicense() throws IOException {
        File licenseFile = new File(getLicenseDirConf(), CommonConstant.LICENSE_NAME + ".lic");
        String content = FileUtils.readFileToString(licenseFile, StandardCharsets.UTF_8);
        // The MIME decoder ignores line breaks inside the Base64 text, and trim removes
        // surrounding whitespace.
        return new String(Base64.getMimeDecoder().decode(content.trim()), StandardCharsets.UTF_8);
    }

    /**
     * 执行命令并返回去掉注释行后的输出, 失败时返回null
     */
    private static String execCommand(String command) {
        try {
            // The command is split on single spaces, so no argument may contain a space; stderr is
            // merged into the same output.
            Process process = new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start();
            String output;
            try (java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                // Output is read to the end before waiting, so the process cannot block on a full
                // pipe; blank lines and lines starting with # are dropped.
                output = reader.lines().map(String::trim)
                        .filter(line -> !line.isEmpty() && !line.startsWith("#"))
                        .collect(Collectors.joining("\n"));
            }
            // A process still running after 10 seconds, or one exiting with a nonzero code, gives
            // null rather than partial output.
            if (!process.waitFor(10, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                return null;
            }
            return output;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag for callers.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
