package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.report.SavedLedgerTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 决算数据传输: 测试数据库连接; 传输时保存该单位的连接, 地址变了则替换旧连接; 查询保存的连接;
 * 含未记账凭证时把经程序保存的未记账凭证按科目余额写进中间库 (soldanix_mid)
 */
class FrJsNetJobTest extends SavedLedgerTestBase {

    @Autowired
    private Environment env;

    private String conn(String url, String password, String more) {
        return "{\"driverType\":\"org.mariadb.jdbc.Driver\",\"url\":\"" + url + "\",\"userName\":\""
                + env.getProperty("spring.datasource.username") + "\",\"password\":\"" + password + "\"" + more + "}";
    }

    @Test
    void connectionIsTestedSavedAndReplaced() throws Exception {
        String url = env.getProperty("spring.datasource.url");
        String url2 = url + (url.contains("?") ? "&" : "?") + "connectTimeout=5000";
        String password = env.getProperty("spring.datasource.password");
        String trans = ",\"agyCode\":\"JSNETAGY\",\"fiscal\":2026,\"jsType\":\"jsnet-job\",\"isIncludeUnPosted\":0,\"isIncludeCarried\":0";

        assertThat(call(postJson("/fr/js/connectionTest", conn(url, password, ""))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/js/connectionTest", conn(url, "wrong-pw", ""))).path("success").asBoolean()).isFalse();

        // 本库里没有该单位的账簿数据, 传输本身答失败, 但连接已保存
        call(postJson("/fr/js/dataTrans", conn(url, password, trans)));
        JsonNode saved = call(request("/fr/js/selectConnection?agyCode=JSNETAGY&fiscal=2026&jsType=jsnet-job").GET());
        assertThat(saved.path("data").path("url").asText()).isEqualTo(url);

        call(postJson("/fr/js/dataTrans", conn(url2, password, trans)));
        JsonNode replaced = call(request("/fr/js/selectConnection?agyCode=JSNETAGY&fiscal=2026&jsType=jsnet-job").GET());
        assertThat(replaced.path("data").path("url").asText()).isEqualTo(url2);
        assertThat(replaced.path("data").path("isIncludeCarried").asInt()).isEqualTo(0);
    }

    @Test
    void unpostedVouchersAreTransferredWhenIncluded() throws Exception {
        saveLedger("JSNETUP-1", 2039);
        String url = "jdbc:mariadb://127.0.0.1:3306/soldanix_mid";
        JdbcTemplate mid = new JdbcTemplate(new DriverManagerDataSource(url, env.getProperty("spring.datasource.username"),
                env.getProperty("spring.datasource.password")));
        mid.execute("create table if not exists V_FYJQJSGR_HS (F2_DWZDM varchar(32), F2_SQ int, F1_1 int, F1_2 varchar(32),"
                + " F1_6 varchar(32), F1_7 varchar(100), F1_17 int, F1_20 decimal(18,2))");
        String trans = ",\"agyCode\":\"JSNETUP-1\",\"fiscal\":2039,\"jsType\":\"jsnet-up\",\"isIncludeUnPosted\":1,\"isIncludeCarried\":0";
        JsonNode res = call(postJson("/fr/js/dataTrans", conn(url, env.getProperty("spring.datasource.password"), trans)));
        assertThat(res.path("data").asText()).as(res.toString()).isEqualTo("数据传输成功");
        assertThat(mid.queryForList("select concat(F1_6, ' ', F1_7, ' ', F1_20) from V_FYJQJSGR_HS where F1_2 = 'JSNETUP-1' order by F1_6",
                String.class)).containsExactly("1001 库存现金 10000.00", "1002 银行存款 -17000.00", "5001 业务活动费用 7000.00");
    }

    @Test
    void savedConnectionStaysWhenTheNewAddressCannotConnect() throws Exception {
        String url = env.getProperty("spring.datasource.url");
        String url2 = url + (url.contains("?") ? "&" : "?") + "connectTimeout=5000";
        String trans = ",\"agyCode\":\"JSNETKEEP\",\"fiscal\":2026,\"jsType\":\"jsnet-keep\",\"isIncludeUnPosted\":0,\"isIncludeCarried\":0";
        call(postJson("/fr/js/dataTrans", conn(url, env.getProperty("spring.datasource.password"), trans)));

        JsonNode failed = call(postJson("/fr/js/dataTrans", conn(url2, "wrong-pw", trans)));
        assertThat(failed.path("msg").asText()).isEqualTo("数据库连接信息有误，请重新输入！");
        JsonNode kept = call(request("/fr/js/selectConnection?agyCode=JSNETKEEP&fiscal=2026&jsType=jsnet-keep").GET());
        assertThat(kept.path("data").path("url").asText()).isEqualTo(url);
    }

    /** 决算类型 0: 收支科目的资金性质按支出功能分类的预算类型改写 (基金预算 02, 一般预算 01); 重传替换该单位的行 */
    @Test
    void fundTypeFollowsTheBudgetTypeOfTheExpenseFunction() throws Exception {
        jdbc.update("delete from GAL_BALANCE where AGY_CODE = 'JSNETBT'");
        jdbc.update("delete from MAD_EXPFUNC where AGY_CODE = 'JSNETBT'");
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, EXPFUNC_CODE, BUDSOURCE_CODE, VOU_KIND,"
                + " DR_AMT, CR_AMT) values ('JSNETBT-1', 2039, 3, 'JSNETBT', 'B', '710101', 'F1', '99', 'U', 0, 500),"
                + " ('JSNETBT-2', 2039, 3, 'JSNETBT', 'B', '7201', 'F2', '99', 'U', 300, 0)");
        jdbc.update("insert into MAD_EXPFUNC (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, BUD_TYPE_CODE) values"
                + " ('JSNETBT-F1', 2039, 'JSNETBT', 'F1', '1'), ('JSNETBT-F2', 2039, 'JSNETBT', 'F2', '2')");
        String url = "jdbc:mariadb://127.0.0.1:3306/soldanix_mid";
        JdbcTemplate mid = new JdbcTemplate(new DriverManagerDataSource(url, env.getProperty("spring.datasource.username"),
                env.getProperty("spring.datasource.password")));
        mid.execute("create table if not exists V_FYJQJSGR_HS (F2_DWZDM varchar(32), F2_SQ int, F1_1 int, F1_2 varchar(32),"
                + " F1_6 varchar(32), F1_7 varchar(100), F1_17 int, F1_20 decimal(18,2))");
        mid.execute("alter table V_FYJQJSGR_HS add column if not exists F1_14 varchar(32)");
        mid.update("delete from V_FYJQJSGR_HS where F2_DWZDM = 'JSNETBT'");
        String trans = ",\"agyCode\":\"JSNETBT\",\"fiscal\":2039,\"jsType\":\"0\",\"isIncludeUnPosted\":0,\"isIncludeCarried\":0";
        JsonNode res = call(postJson("/fr/js/dataTrans", conn(url, env.getProperty("spring.datasource.password"), trans)));
        assertThat(res.path("data").asText()).as(res.toString()).isEqualTo("数据传输成功");
        assertThat(mid.queryForList("select concat(F1_6, ' ', F1_14) from V_FYJQJSGR_HS where F1_2 = 'JSNETBT' order by F1_6",
                String.class)).containsExactly("710101 01", "7201 02");
        // 含结转的传输: 行带单位编码, 再传一次替换上次的行
        for (int i = 0; i < 2; i++) {
            call(postJson("/fr/js/dataTrans", conn(url, env.getProperty("spring.datasource.password"), trans.replace("Carried\":0", "Carried\":1"))));
        }
        assertThat(mid.queryForList("select concat(F1_6, ' ', F1_14) from V_FYJQJSGR_HS where F2_DWZDM = 'JSNETBT' order by F1_6",
                String.class)).containsExactly("710101 01", "7201 02");
    }
}
