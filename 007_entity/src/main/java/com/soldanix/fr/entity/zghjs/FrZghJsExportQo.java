/*
 * Holds the parameters of an export or attachment request as a Lombok data holder with no
 * persistence mapping. Its agyCode, agyName and acbCode fields are protected, so subclasses can
 * reach them directly.
 */
package com.soldanix.fr.entity.zghjs;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class FrZghJsExportQo {

    /**
     * This is static, so Lombok generates no accessor for it and every instance shares it.
     */
    public static final String FR_SYS_ID = "FR_ZGH_JS";

    /**
     * 附件下载id
     */
    private String attachId;

    /**
     * 映射id
     */
    private String madId;

    private List<String> attachIds;

    /**
     * 描述
     */
    private String descpt;

    /**
     * 上级单位编码
     */
    private String admCode;

    /**
     * 单位编码
     */
    protected String agyCode;

    /**
     * 单位名称
     */
    protected String agyName;

    /**
     * 执行单位编码
     */
    protected String acbCode;

    /**
     * 年度
     */
    private Integer fiscal;

    /**
     * 系统参数
     */
    Map<String,String> systemParams;
}
