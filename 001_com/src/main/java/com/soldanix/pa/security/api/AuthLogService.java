/*
 * Declares the auth-log contract: a paged PtyAuthLog list filtered by a sample object, a lookup by
 * user code, and a user-code update.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pub.common.bean.PageResult;
import java.util.List;

public interface AuthLogService {

    PageResult<PtyAuthLog> getLogList(PtyAuthLog ptyAuthLog);

    List<PtyAuthLog> selectByUserCode(String userCode);

    void updateUserCode(PtyAuthLog ptyAuthLog);
}
