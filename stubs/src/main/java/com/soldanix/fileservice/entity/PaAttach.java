/* Stand-in for the suite's file service (com.soldanix.fileservice): the attachment record that callers fill and read. */
package com.soldanix.fileservice.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 附件
 */
@Data
public class PaAttach implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 附件ID */
    private String attachId;
    /** 业务ID */
    private String madId;
    private String sysId;
    private String mofDivCode;
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    private String admCode;
    /** 原文件名 */
    private String fileName;
    /** 存储文件名 */
    private String saveFileName;
    /** 文件后缀，如 ".xlsx" */
    private String fileFormat;
    private String fileSize;
    /** 存储路径（本地文件） */
    private String relPath;
    private String businessDir;
    private String saveType;
    /** 临时附件 */
    private Boolean tempAttach;
    private String remark;
    private Integer ver;
    private String creator;
    private String creatorName;
    private String createdTime;
    private String modifier;
    private String modifierName;
    private String modifiedTime;
    /** 文件内容 */
    private byte[] contents;

    public static PaAttach create(String attachId, String fileName, String fileSize, byte[] contents) {
        PaAttach attach = new PaAttach();
        attach.setAttachId(attachId);
        attach.setFileName(fileName);
        attach.setSaveFileName(fileName);
        attach.setFileSize(fileSize);
        attach.setContents(contents);
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            attach.setFileFormat(fileName.substring(fileName.lastIndexOf('.')));
        }
        return attach;
    }
}
