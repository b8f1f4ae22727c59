/*
 * Runs certificate login when the property pty.security.ca.vender is BJCA. verderParam gives the
 * client the server certificate, a random string and the server's signature over it. checkCa then
 * validates the client certificate, checks the client's signature over the random string it sends
 * back, and maps an identity value read from the certificate to a user code. Results use code 1
 * for success, with the user code as the message, and code 0 with a reason text for failure. Each
 * method sets the certificate root path before obtaining the engine instance.
 */
package com.soldanix.pa.security.service;

import cn.org.bjca.security.SecurityEngineDeal;

import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.pa.security.api.ICaLoginVender;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.bean.CaCheckRes;
import com.soldanix.pa.security.common.exception.InvalidLoginInfoException;
import com.soldanix.pa.security.entity.CaLoginParam;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
@ConditionalOnProperty(value = "pty.security.ca.vender", havingValue = "BJCA")
public class CaLoginVenderBJCA implements ICaLoginVender {
    private static final Logger log = LoggerFactory.getLogger(CaLoginVenderBJCA.class);

    @Autowired
    private UserService userService;

    @Value("${pty.security.ca.webappName}")
    private String webappName;
    @Value("${pty.security.ca.bjcaRoot}")
    private String bjcaRoot;

    @Override
    public CaCheckRes checkCa(CaLoginParam caLoginParam) {

        CaCheckRes caCheckRes = null;
        String message = "";
        // The code stays 1 unless a later check fails, and on success the message is replaced by
        // the user code.
        Integer code = 1;
        //设置证书目录
        SecurityEngineDeal.setRootPath(bjcaRoot);
        //获取证书登录控件证书信息，调用SecurityEngineDeal
        SecurityEngineDeal sed = null;
        String strCertEntityID = "";
        try {
            // If the engine cannot be created, the method returns code 0 at once and skips
            // validation.
            sed = SecurityEngineDeal.getInstance(webappName);
        } catch (Exception e) {
            log.error(e.getMessage());
            caCheckRes = CaCheckRes.createRes(0,"CA服务器认证异常:" + e.getMessage());
            return caCheckRes;
        }

        String strClientCert = caLoginParam.getUserCert();
        // 验证客户端登录证书
        int retValue = 0;
        try {
            retValue = sed.validateCert(strClientCert);
        } catch (Exception e) {
            log.error(e.getMessage());
            caCheckRes = CaCheckRes.createRes(0,"客户端证书验证失败:" + e.getMessage());
            return caCheckRes;
        }
        // 如果客户端登录证书验证通过，验证客户端签名的正确性
        if (retValue == 1) {
            try {
                strCertEntityID = sed.getCertInfoByOid(strClientCert, "2.16.840.1.113732.2");
                try {
                    // The signature is checked against the random string supplied in the login
                    // parameter. A false result returns code 0 before any user lookup.
                    if (!sed.verifySignedData(strClientCert, caLoginParam.getStrRandom(), caLoginParam.getUserSignedData())){
                        code = 0;
                        message = "验证客户端签名错误";
                        return CaCheckRes.createRes(code,message);
                    }
                } catch (Exception e) {
                    caCheckRes = CaCheckRes.createRes(0,"验证客户端签名错误:" + e.getMessage());
                    return caCheckRes;
                }

                // replace removes every "SF" in the value, not only a leading one; for example
                // "SF123" becomes "123".
                String identityCode = strCertEntityID.replace("SF","");
                String userCode = userService.getUserCodeByIdentityCode(identityCode);
                if (userCode==null || userCode.isEmpty()){
                    // When the plain value finds no user, a second lookup uses the value
                    // transformed by MybatisEncUtil.encString, so a match in either form is found.
                    userCode = userService.getUserCodeByIdentityCode(MybatisEncUtil.encString(identityCode));
                }
                message = userCode;
            } catch (Exception e) {
                log.error(e.getMessage());
                caCheckRes = CaCheckRes.createRes(0,"客户端证书验证失败:" + e.getMessage());
                return caCheckRes;
            }
        } else {
            // Return values -1 to -4 get their own reason text. Any other value other than 1 gives
            // code 0 with an empty message.
            code = 0;
            switch (retValue) {
                case -1:
                    message = "登录证书的根不被信任";
                    break;
                case -2:
                    message = "登录证书超过有效期";
                    break;
                case -3:
                    message = "登录证书为作废证书";
                    break;
                case -4:
                    message = "登录证书被临时冻结";
                    break;
            }
        }
        return CaCheckRes.createRes(code,message);
    }

    @Override
    public Map<String, String> verderParam() {
        SecurityEngineDeal.setRootPath(bjcaRoot);
        // 获取签名控件证书信息，调用SecurityEngineDeal
        SecurityEngineDeal sed = null;

        Map<String, String> param = new HashMap<>();

        try {
            sed = SecurityEngineDeal.getInstance(webappName);
            // 导出服务器证书
            String strServerCert = sed.getServerCertificate();
            // 生成随机数
            String strRandom = sed.genRandom(24);
            // 使用服务器密钥数字签名该随机数
            String strSignedData = sed.signData(strRandom.getBytes());

            param.put("strServerCert", strServerCert);
            param.put("strRandom", strRandom);
            param.put("strSignedData", strSignedData);
            return param;

        } catch (Exception e) {
            log.error(e.getMessage());
            // Unlike checkCa, which returns a failure result, any failure here is thrown as
            // InvalidLoginInfoException.
            throw new InvalidLoginInfoException("CA认证服务器异常："+e.getMessage());
        }

    }
}
