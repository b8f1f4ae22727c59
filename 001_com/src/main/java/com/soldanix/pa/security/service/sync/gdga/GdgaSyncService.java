package com.soldanix.pa.security.service.sync.gdga;

import java.util.Map;

/**
 * 广东公安用户机构同步；param 中 taskParam 为定时任务参数，同步失败时抛出异常
 */
public interface GdgaSyncService {

    void sync(Map param);
}
