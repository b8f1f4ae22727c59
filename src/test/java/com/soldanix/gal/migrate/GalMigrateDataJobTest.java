/*
 * Checks the data migration service in three ways. First, sqlServerData and accessData reject
 * missing or unusable source details with specific messages. Second, an uploaded Access file
 * migrates into the book's subjects, period balances and vouchers, and a second run leaves the
 * same rows. Third, aux rows from two monthly voucher tables with the same ids are both kept.
 * accessFile() builds the source database with UCanAccess in a temp directory and returns its
 * bytes; upload() posts them as attachment MIGJOB-mdb, whose id the migration request then
 * carries. The aux test calls the private saveGalVoucher by reflection, with an Access connection
 * standing in for SQL Server.
 */
package com.soldanix.gal.migrate;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;
import com.soldanix.gal.api.migrate.IGalMigrateDataService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;

/**
 * 数据迁移: 缺连接信息被拒; SQL Server 连不上 (本机无此服务) 时报连接失败; Access 文件不存在时报找不到;
 * 上传的 Access 文件 (两个科目, 其发生额, 1 月与 11 月各一张两行的凭证) 迁移出账套科目、各期余额与凭证, 再迁一次不重复
 */
class GalMigrateDataJobTest extends ProgramTestBase {

    /**
     * A braceless JSON fragment for agency MIGJOBA, book 8501, fiscal 2085; each request wraps it
     * in braces and may append fields after it.
     */
    private static final String UNIT = "\"fiscal\":2085,\"agyCode\":\"MIGJOBA\",\"agyName\":\"迁移单位\",\"acbCode\":\"8501\",\"acbName\":\"账套\"";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IGalMigrateDataService migrateService;

    @Test
    void accessFileIsMigrated() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Rows are deleted by agency so every run starts from an empty target; MAD_ATTACH_REF is
        // cleared by id because upload() always stores the file as MIGJOB-mdb.
        for (String table : new String[] {"MAD_ACB", "MAD_ACO", "GAL_BALANCE", "GAL_VOU_DETAIL", "GAL_VOUCHER"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = 'MIGJOBA'");
        }
        jdbc.update("delete from MAD_ATTACH_REF where ATTACH_ID = 'MIGJOB-mdb'");
        // 账套用科目体系 010, 其科目取自该体系的系统科目
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('MIGJOB-acs', '010', '工会会计制度', 2085, '3-2-2', 1, 0, 1)");
        // The two agency '*' rows under scheme 010 carry the same codes, 101 and 201, as t_kmye in
        // the Access file; INSERT IGNORE keeps reruns from failing on the existing MAD_ID keys.
        jdbc.update("INSERT IGNORE INTO MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACS_CODE, MAD_CODE, MAD_NAME, ACC_BAL, IS_ENABLED, IS_DELETED,"
                + " IS_LEAF, LEVEL_NO) VALUES ('MIGJOB-101', 2085, '*', '010', '101', '现金', 1, 1, 0, 1, 1),"
                + " ('MIGJOB-201', 2085, '*', '010', '201', '应付款', -1, 1, 0, 1, 1)");
        String attachId = call(upload(accessFile())).path("data").asText();
        // Running the same migration twice with identical assertions proves the second run
        // replaces the data instead of adding a second copy.
        for (int run = 0; run < 2; run++) {
            assertThat(call(postJson("/gal/migrate/accessData", "{" + UNIT + ",\"attachId\":\"" + attachId + "\"}")).path("msg").asText())
                    .isEqualTo("单位保存成功,科目表数据迁移成功,余额表数据迁移成功,凭证表没有数据要迁移");
            assertThat(jdbc.queryForList("select concat(MAD_CODE, MAD_NAME, ACC_BAL) from MAD_ACO where AGY_CODE = 'MIGJOBA'"
                    + " and ACB_CODE = '8501'", String.class)).containsExactlyInAnyOrder("101现金1", "201应付款-1");
            // 24 is 2 subjects times 12 periods, one balance row each, matching the j1..d12 column
            // pairs of t_kmbmfse.
            assertThat(jdbc.queryForObject("select count(*) from GAL_BALANCE where AGY_CODE = 'MIGJOBA'", Integer.class)).isEqualTo(24);
            // Period 3 takes the j3/d3 amounts: row 1 gives 101 a debit of 100, row 11 gives 201 a
            // credit of 100.
            assertThat(jdbc.queryForList("select concat(ACO_CODE, ':', DR_AMT, ':', CR_AMT) from GAL_BALANCE where AGY_CODE = 'MIGJOBA'"
                    + " and PERD = 3", String.class)).containsExactlyInAnyOrder("101:100.00:0.00", "201:0.00:100.00");
            // Dates keep the source month and day but take the target fiscal, so 2020-01-05
            // becomes 2085-01-05. A source j amount becomes DR_CR 1 and a d amount becomes -1,
            // with STAD_AMT always positive. FAC_DR_AMT is the voucher's debit total, 100 or 50.
            assertThat(jdbc.queryForList("select concat(v.VOU_NO, ':', v.VOU_DATE, ':', v.FAC_DR_AMT, ':', d.ACO_CODE, ':', d.DR_CR, ':',"
                    + " d.STAD_AMT) from GAL_VOUCHER v join GAL_VOU_DETAIL d on d.VOU_ID = v.VOU_ID where v.AGY_CODE = 'MIGJOBA'", String.class))
                    .containsExactlyInAnyOrder("12:2085-01-05:100.00:101:1:100.00", "12:2085-01-05:100.00:201:-1:100.00",
                            "2:2085-11-06:50.00:201:1:50.00", "2:2085-11-06:50.00:101:-1:50.00");
        }
    }

    /** 旧系统的 Access 文件: 科目表, 科目各期发生额, 12 张月凭证表; 1 期 12 号与 11 期 2 号凭证, id 1 与 11, 拼出的 id 不得相撞 */
    private static byte[] accessFile() throws Exception {
        Path file = Files.createTempDirectory("migjob").resolve("gh.accdb");
        // newdatabaseversion=V2010 makes UCanAccess create a new empty file at this path.
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newdatabaseversion=V2010");
                Statement s = c.createStatement()) {
            s.execute("create table t_kmye (kmdm varchar(20), kmmc varchar(50), yefx int)");
            s.execute("insert into t_kmye values ('101', '现金', 1), ('201', '应付款', -1)");
            StringBuilder amts = new StringBuilder();
            // A single pass creates T_PZ01..T_PZ12 and collects the twelve j/d column pairs that
            // t_kmbmfse needs.
            for (int m = 1; m <= 12; m++) {
                amts.append(", j").append(m).append(" decimal(18,2), d").append(m).append(" decimal(18,2)");
                s.execute(String.format("create table T_PZ%02d (id int, pzh int, pzrq datetime, zy varchar(50), kmdm varchar(20),"
                        + " j decimal(18,2), d decimal(18,2), fj int, czy varchar(20), shy varchar(20), jzy varchar(20))", m));
            }
            s.execute("create table t_kmbmfse (id int, kmdm varchar(20)" + amts + ")");
            s.execute("insert into t_kmbmfse (id, kmdm, j3, d3) values (1, '101', 100, 0), (11, '201', 0, 100)");
            s.execute("insert into T_PZ01 values (1, 12, #2020-01-05#, '收款', '101', 100, 0, 1, '张三', null, null),"
                    + " (2, 12, #2020-01-05#, '收款', '201', 0, 100, 1, '张三', null, null)");
            // Period 11 voucher 2 against period 1 voucher 12: concatenated naively, both give
            // "112", and ids 11 and 12 here against 1 and 2 in January collide in the same way.
            s.execute("insert into T_PZ11 values (11, 2, #2020-11-06#, '付款', '201', 50, 0, 1, '张三', null, null),"
                    + " (12, 2, #2020-11-06#, '付款', '101', 0, 50, 1, '张三', null, null)");
        }
        // The connection is closed by try-with-resources before the bytes are read, so the file on
        // disk is complete; the file and then its directory are deleted.
        byte[] bytes = Files.readAllBytes(file);
        Files.delete(file);
        Files.delete(file.getParent());
        return bytes;
    }

    /** SQL Server 的两张月凭证表 (此处以 Access 文件代之) 各有 id 1、2 的 1 号凭证, 带往来单位: 两个月的辅助行都保存 */
    @Test
    void auxRowsOfEachMonthAreKept() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = 'MIGJOBS'");
        }
        // getUltimateTargetObject strips the Spring proxies so getDeclaredMethod can find the
        // private method on the real class; the parameter types must match its signature exactly.
        Method save = AopTestUtils.getUltimateTargetObject(migrateService).getClass().getDeclaredMethod("saveGalVoucher", ResultSet.class,
                Statement.class, Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class);
        save.setAccessible(true);
        Path file = Files.createTempDirectory("migjob").resolve("sq.accdb");
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + file + ";newdatabaseversion=V2010");
                Statement s = c.createStatement()) {
            s.execute("create table dwtx (dwdm varchar(20), dqh varchar(20), dwmc varchar(50))");
            s.execute("insert into dwtx values ('W1', '1', '往来单位')");
            for (int m = 1; m <= 2; m++) {
                s.execute("create table Z_PZ0" + m + " (id int, pzh int, pzrq datetime, zy varchar(50), kmdm varchar(20), j decimal(18,2),"
                        + " d decimal(18,2), fj int, czy varchar(20), shy varchar(20), jzy varchar(20), dwdm varchar(20), dqh varchar(20))");
                s.execute("insert into Z_PZ0" + m + " values (1, 1, #2020-0" + m + "-05#, '收款', '101', 100, 0, 1, '张三', null, null, 'W1', '1'),"
                        + " (2, 1, #2020-0" + m + "-05#, '收款', '201', 0, 100, 1, '张三', null, null, 'W1', '1')");
                // Called once per month table with the same statement; both tables reuse ids 1 and
                // 2 and voucher number 1, which is the case the test guards against losing.
                save.invoke(AopTestUtils.getUltimateTargetObject(migrateService), null, s, 2085, "8501", "账套", "MIGJOBS", "迁移单位",
                        "Z_PZ0" + m, "SQLSERVER", new ArrayList<String>());
            }
        }
        Files.delete(file);
        Files.delete(file.getParent());
        // Four aux rows are expected: two details per month, with PERD taken from each table's
        // month and the counterparty W1 stored in ACITEM17_CODE.
        assertThat(jdbc.queryForList("select concat(PERD, ':', ACO_CODE, ':', ACITEM17_CODE) from GAL_VOU_AUX where AGY_CODE = 'MIGJOBS'",
                String.class)).containsExactlyInAnyOrder("1:101:W1", "1:201:W1", "2:101:W1", "2:201:W1");
    }

    /** 经附件上传接口存为附件 MIGJOB-mdb */
    private HttpRequest.Builder upload(byte[] content) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Hand-built multipart body. The boundary "migjob" must match the Content-Type header, and
        // the closing boundary ends with "--".
        body.write("--migjob\r\nContent-Disposition: form-data; name=\"file\"; filename=\"gh.accdb\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        body.write(content);
        body.write("\r\n--migjob--\r\n".getBytes(StandardCharsets.UTF_8));
        // The attachId parameter fixes the stored id, so the cleanup of MAD_ATTACH_REF in
        // accessFileIsMigrated matches it.
        return request("/mad/project/attachmentFileUpload?attachId=MIGJOB-mdb").header("Content-Type", "multipart/form-data; boundary=migjob")
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()));
    }

    @Test
    void migrationChecksItsSourceFirst() throws Exception {
        // The checks run in order. A missing url is rejected first, then missing credentials. With
        // a password, port 1 leaves nothing to connect to, so only the message prefix is fixed.
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + "}")).path("msg").asText()).isEqualTo("sqlserver数据库连接地址不能为空");
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + ",\"url\":\"127.0.0.1\",\"port\":\"1\",\"dbName\":\"gal\","
                + "\"userName\":\"sa\"}")).path("msg").asText()).isEqualTo("数据库用户名密码不能为空");
        assertThat(call(postJson("/gal/migrate/sqlServerData", "{" + UNIT + ",\"url\":\"127.0.0.1\",\"port\":\"1\",\"dbName\":\"gal\","
                + "\"userName\":\"sa\",\"passWord\":\"x\"}")).path("msg").asText()).startsWith("sqlserver连接失败");
        // accessData without attachId fails on the missing path; an attachment id that was never
        // uploaded fails as file not found.
        assertThat(call(postJson("/gal/migrate/accessData", "{\"fiscal\":2085}")).path("msg").asText()).isEqualTo("Access数据库连接地址不能为空");
        assertThat(call(postJson("/gal/migrate/accessData", "{" + UNIT + ",\"attachId\":\"MIGJOB-none\"}")).path("msg").asText())
                .isEqualTo("没有找到文件路径");
    }
}
