package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.commonjob.JobFireExample;
import com.soldanix.pa.security.service.sync.dongyang.DongyangSyncService;
import com.soldanix.standin.sync.DirectoryServerStandIn;
import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 东阳机构同步(DongyangSyncService), 经调度器触发: 读取 pty.sync.syncUri(本机替身)交来的机构; 交来的机构由省财政平台的加密组件
 * 解密, 该组件不在本程序中, 任务以其拒绝结束; 平台没有应答时任务以连接失败结束
 */
class DongyangSyncJobTest extends ProgramTestBase {

    @Autowired
    private Scheduler scheduler;

    /** 经调度器触发一次(任务数据带 taskParam), 返回任务结果 */
    private Object fire(String taskParam) throws Exception {
        return new JobFireExample(scheduler).fire(DongyangSyncService.class, taskParam).get(1, TimeUnit.MINUTES).getResult();
    }

    @Test
    void orgsOfThePlatformAreReadFromTheStandIn() throws Exception {
        HttpServer platform = DirectoryServerStandIn.start(0);
        System.setProperty("pty.sync.standin.port", String.valueOf(platform.getAddress().getPort()));
        try {
            assertThatThrownBy(() -> fire(null)).hasRootCauseMessage("未配置省财政平台数据加密组件");
            platform.stop(0);
            assertThatThrownBy(() -> fire(null)).hasRootCauseInstanceOf(ConnectException.class);
        } finally {
            System.clearProperty("pty.sync.standin.port");
        }
    }
}
