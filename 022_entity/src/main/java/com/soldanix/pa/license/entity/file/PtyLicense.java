package com.soldanix.pa.license.entity.file;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: license信息, 申请文件与授权文件共用; _isRegist为1表示未注册
 **/
@Data
@Accessors(chain = true)
public class PtyLicense implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * license申请id
     */
    private String id;

    /**
     * 使用单位
     */
    private String company;

    private String address;

    private String phone;

    private String email;

    /**
     * 服务器指纹(base64)
     */
    private String fingerprint;

    /**
     * 0: 已注册, 1: 未注册
     */
    private int _isRegist;

    private List<LicenseModuleInfo> licenseModuleInfoList;

    /**
     * The accessor names keep the underscore, so the JSON property is _isRegist as in PtyLicenseVo.
     */
    public int get_isRegist() {
        return _isRegist;
    }

    public PtyLicense set_isRegist(int _isRegist) {
        this._isRegist = _isRegist;
        return this;
    }
}
