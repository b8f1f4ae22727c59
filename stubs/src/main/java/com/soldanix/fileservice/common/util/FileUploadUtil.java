/* Stand-in for the suite's file service (com.soldanix.fileservice): reads uploaded files of a multipart request
 * into attachment records, formats sizes and download file names. */
package com.soldanix.fileservice.common.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import com.soldanix.fileservice.entity.PaAttach;

public final class FileUploadUtil {

    private FileUploadUtil() {
    }

    /**
     * 取出请求中的全部上传文件
     */
    public static List<PaAttach> extractAttach(HttpServletRequest request) throws IOException {
        List<PaAttach> attaches = new ArrayList<>();
        if (request instanceof MultipartHttpServletRequest) {
            for (MultipartFile file : ((MultipartHttpServletRequest) request).getFileMap().values()) {
                attaches.add(PaAttach.create(newId(), file.getOriginalFilename(), getFileSize(file.getSize()),
                        file.getBytes()));
            }
            return attaches;
        }
        String contentType = request.getContentType();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            try {
                for (Part part : request.getParts()) {
                    if (part.getSubmittedFileName() != null) {
                        attaches.add(PaAttach.create(newId(), part.getSubmittedFileName(), getFileSize(part.getSize()),
                                part.getInputStream().readAllBytes()));
                    }
                }
            } catch (javax.servlet.ServletException e) {
                throw new IOException(e);
            }
        }
        return attaches;
    }

    /**
     * 文件大小显示，如 "12.5KB"
     */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 下载文件名编码：火狐用 ISO-8859-1 原字节，其它浏览器用 URL 编码
     */
    public static String encodeChineseDownloadFileName(HttpServletRequest request, String fileName)
            throws UnsupportedEncodingException {
        String agent = request == null ? null : request.getHeader("User-Agent");
        if (agent != null && agent.toLowerCase().contains("firefox")) {
            return new String(fileName.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        }
        return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
