package com.soldanix.pa.license.common.util;

/**
 * 公共常量工具类
 */
public class CommonConstant {

    /**
     * 证书文件名
     */
    public static final String LICENSE_NAME = "license";

    /**
     * 证书文件申请名
     */
    public static final String LICENSE_APPLY_FILE_NAME = "licenseApplyFileName";

    /**
     * 证书文件申请
     */
    public static final String LICENSE_APPLY_FILE = "licenseApply";

    /**
     * 许可证功能简称
     */
    public static final String FEATURE_NAME = "paLicense";

    /**
     * 获取硬件序列号
     */
    public static final String SYSTEM_NUMBER = "dmidecode -s system-serial-number";

    /**
     * 缓存name
     */
    public static final String EHCACHE_NAME = "captcha";

}
