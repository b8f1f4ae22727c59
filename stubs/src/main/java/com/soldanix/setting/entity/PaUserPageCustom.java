/* Stand-in for the suite's settings service (com.soldanix.setting): a user's saved page setting (layout, menu, defaults). */
package com.soldanix.setting.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaUserPageCustom implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userCode;
    private String userName;
    private String mofDivCode;
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    /** 页面ID */
    private String pageId;
    /** 配置类型 */
    private String customType;
    /** 配置内容（JSON） */
    private String customContent;
}
