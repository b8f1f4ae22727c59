/* Stand-in for the suite's settings service (com.soldanix.setting): a print template; agyCode and userCode "*" mark the system template. */
package com.soldanix.setting.entity;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;

import lombok.Data;

@Data
public class PaPrtPrintTmpl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tmplGuid;
    private String tmplCode;
    private String tmplName;
    private String functionCode;
    private String functionName;
    private String mofDivCode;
    private String agyCode;
    private String agyName;
    private String userCode;
    private String userName;
    /** 模板文件附件ID */
    private String attachId;
    /** 页面设置（JSON） */
    private String printsetContent;
    private String creator;
    private String creatorName;
    private String modifiedTime;
    /** 由 printsetContent 解析的页面设置，不存储 */
    private transient PaPrtPrintset prtPrintset;

    /**
     * 由 printsetContent 解析页面设置
     */
    public void initPrtPrintsetEntity() {
        PaPrtPrintset printset = printsetContent == null || printsetContent.isEmpty() ? new PaPrtPrintset()
                : JSON.parseObject(printsetContent, PaPrtPrintset.class);
        printset.setPrintsetContent(printsetContent);
        this.prtPrintset = printset;
    }
}
