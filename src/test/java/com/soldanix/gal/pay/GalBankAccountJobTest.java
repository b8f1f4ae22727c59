/*
 * Writes three bank account rows directly to the table. Two belong to BANKJOB-AGY, one REC and one
 * PAY, and one PAY account belongs to BANKJOB-OTHER. The test checks that getAccountList returns
 * only the agency's accounts, split by direction, and that an agency with no accounts gets success
 * with null data.
 */
package com.soldanix.gal.pay;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 机构银行账户: 查询本单位的账户, 按收入(REC)/支出(PAY)分开. 账户只由缴款书保存写入, 故账户行直接写入表中
 */
class GalBankAccountJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void accountsOfTheAgencyAreSplitByDirection() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Both agencies are cleared first so a rerun does not hit the fixed account_id values
        // again.
        jdbc.update("delete from gal_bank_account where agy_code in ('BANKJOB-AGY', 'BANKJOB-OTHER')");
        jdbc.update("insert into gal_bank_account (account_id, fiscal, agy_code, bank_account_no, bank_account_name,"
                + " account_dir) values"
                + " ('BANKJOB-1', 2026, 'BANKJOB-AGY', 'BANKJOB-NO-1', '国库收入户', 'REC'),"
                + " ('BANKJOB-2', 2026, 'BANKJOB-AGY', 'BANKJOB-NO-2', '基本支出户', 'PAY'),"
                + " ('BANKJOB-3', 2026, 'BANKJOB-OTHER', 'BANKJOB-NO-3', '他单位户', 'PAY')");

        JsonNode found = call(request("/gal/bankAccount/getAccountList?agyCode=BANKJOB-AGY&fiscal=2026").GET());
        assertThat(found.path("success").asBoolean()).isTrue();
        assertThat(found.path("data").path("recAccountList").findValuesAsText("bankAccountNo"))
                .containsExactly("BANKJOB-NO-1");
        // containsExactly excludes BANKJOB-NO-3, which shows the list is filtered by agency as
        // well as split by direction.
        assertThat(found.path("data").path("payAccountList").findValuesAsText("bankAccountNo"))
                .containsExactly("BANKJOB-NO-2");

        // This query also omits fiscal; the expected result is null data, not two empty lists.
        JsonNode none = call(request("/gal/bankAccount/getAccountList?agyCode=BANKJOB-NONE").GET());
        assertThat(none.path("success").asBoolean()).isTrue();
        assertThat(none.path("data").isNull()).isTrue();
    }
}
