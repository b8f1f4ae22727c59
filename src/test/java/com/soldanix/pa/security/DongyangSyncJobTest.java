package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.sync.dongyang.DongyangSyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.ResourceAccessException;

/**
 * 东阳机构同步(DongyangSyncService), 经调度器触发: 读取 pty.sync.syncUri(本机替身)交来的机构; 交来的机构由省财政平台的加密组件
 * 解密, 该组件不在本程序中, 任务以其拒绝结束; 平台没有应答时任务以连接失败结束
 */
class DongyangSyncJobTest extends ProgramTestBase {

    @Autowired
    private Scheduler scheduler;

    @Test
    void orgsOfThePlatformAreReadFromTheStandIn() throws Exception {
        HttpServer platform = DirectoryServerStandIn.start(0);
        System.setProperty("pty.sync.standin.port", String.valueOf(platform.getAddress().getPort()));
        try {
            assertThatThrownBy(() -> SchedulerFiring.fire(scheduler, DongyangSyncService.class, null))
                    .isInstanceOf(UnsupportedOperationException.class).hasMessage("未配置省财政平台数据加密组件");
            platform.stop(0);
            assertThatThrownBy(() -> SchedulerFiring.fire(scheduler, DongyangSyncService.class, null))
                    .isInstanceOf(ResourceAccessException.class);
        } finally {
            System.clearProperty("pty.sync.standin.port");
        }
    }
}
