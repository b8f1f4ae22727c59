package com.soldanix.gal.migrate;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 数据迁移: 缺连接信息被拒; SQL Server 连不上 (本机无此服务) 时报连接失败; Access 文件不存在时报找不到
 */
class GalMigrateDataJobTest extends ProgramTestBase {

    private static final String UNIT = "\"fiscal\":2085,\"agyCode\":\"MIGJOBA\",\"agyName\":\"迁移单位\",\"acbCode\":\"MIGJOBB\",\"acbName\":\"账套\"";

    @Test
    void migrationChecksItsSourceFirst() throws Exception {
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + "}")).path("msg").asText()).isEqualTo("sqlserver数据库连接地址不能为空");
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + ",\"url\":\"127.0.0.1\",\"port\":\"1\",\"dbName\":\"gal\","
                + "\"userName\":\"sa\"}")).path("msg").asText()).isEqualTo("数据库用户名密码不能为空");
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + ",\"url\":\"127.0.0.1\",\"port\":\"1\",\"dbName\":\"gal\","
                + "\"userName\":\"sa\",\"passWord\":\"x\"}")).path("msg").asText()).startsWith("sqlserver连接失败");
        assertThat(call(postJson("/gal/migrate/accessData", "{\"fiscal\":2085}")).path("msg").asText()).isEqualTo("Access数据库连接地址不能为空");
        assertThat(call(postJson("/gal/migrate/accessData", "{" + UNIT + ",\"attachId\":\"MIGJOB-none\"}")).path("msg").asText())
                .isEqualTo("没有找到文件路径");
    }
}
