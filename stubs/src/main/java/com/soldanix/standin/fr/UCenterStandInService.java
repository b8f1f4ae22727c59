/* Stand-in for the forum's single sign-on (UCenter) that UCenterController hands a user to. The forum is an
 * outside sign-in service that this program does not have: every sign-in is refused. */
package com.soldanix.standin.fr;

import com.soldanix.fr.api.zgh.IUCenterService;
import com.soldanix.mad.common.CheckMsg;

import org.springframework.stereotype.Service;

@Service
public class UCenterStandInService implements IUCenterService {

    @Override
    public CheckMsg ucLogin(String token) {
        return CheckMsg.fail().setMsgInfo("论坛单点登录服务不可用");
    }
}
