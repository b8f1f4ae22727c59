/* Stand-in for the outside sign-in hand-off that FrUdInfoController asks for the encrypted login details.
 * That sign-in service is not part of this program: every request is refused. */
package com.soldanix.standin.fr;

import com.soldanix.fr.api.rpt.udinfo.IFrUdinfoService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class FrUdinfoStandInService implements IFrUdinfoService {

    @Override
    public Map<String, Object> getUdinfo(Map<String, Object> map) {
        throw new UnsupportedOperationException("登录信息加密服务不可用");
    }
}
