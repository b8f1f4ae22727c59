package com.soldanix.gal.qo.migrate;

import lombok.Data;

/**
 * 账套迁移链接信息
 */
@Data
public class GalMigrateConnQO {
    /**
     * 源数据库IP地址
     */
    private String url;
    /**
     * 端口号
     */
    private String port;
    /**
     * 源数据库 名称
     */
    private String dbName;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 密码
     */
    private String passWord;
    /**
     * 会计期
     */
    private Integer fiscal;
    /**
     * 会计子库
     */
    private String acbCode;
    /**
     * 会计子库名称
     */
    private String acbName;
    /**
     * 会计机构
     */
    private String agyCode;
    /**
     * 会计机构名称
     */
    private String agyName;
    /**
     * 列表多选传进来的id（附件id）
     */
    private String attachId;
}
