/*
 * Unit tests of the year-end carry of master data rows: each test fills plain maps as rows, runs
 * them through FiscalItemProcessor and checks the changed fields. Expected ids are computed with
 * CarryUtil.carryBussId, so the tests follow that method rather than fixed strings. The accounting
 * table carried from 2019 is checked separately: system rows get a random numeric tail, and a
 * child's parent link must still match.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.util.CarryUtil;
import com.soldanix.carry.mad.core.FiscalItemProcessor;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Year-end carry of master-data rows: what FiscalItemProcessor (and CarryMadUtil) rewrite in a row. */
class FiscalItemProcessorTest {

    @Test
    void rowGetsTargetYearTableNewIdsAndResetCounter_emptyAndMissingFieldsStayAsTheyAre() throws Exception {
        // Carries from 2023 to 2024; setTableName makes every processed row name the target table.
        CarryParamter p = new CarryParamter(2023, 2024);
        p.setTableName("mad_deppro");
        Map item = new HashMap();
        item.put("tableName", "old");
        item.put("fiscal", 2023);
        item.put("madId", "2023AB0001");
        item.put("parentId", "2023AB");
        item.put("counterCnt", 7);
        item.put("srcMadId", "");

        // process changes the given map and returns that same map.
        Map out = new FiscalItemProcessor(p).process(item);

        assertThat(out).isSameAs(item);
        assertThat(out.get("tableName")).isEqualTo("mad_deppro");
        assertThat(out.get("fiscal")).isEqualTo(2024);
        // Both the row id and its parent id are rebuilt for the target year with the same
        // carryBussId call and argument 45.
        assertThat(out.get("madId")).isEqualTo(CarryUtil.carryBussId(2024, "2023AB0001", 45));
        assertThat(out.get("parentId")).isEqualTo(CarryUtil.carryBussId(2024, "2023AB", 45));
        // The counter starts again at 0, while an empty srcMadId stays empty and fields the row
        // never had are not added.
        assertThat(out.get("counterCnt")).isEqualTo(0);
        assertThat(out.get("srcMadId")).isEqualTo("");
        assertThat(out).doesNotContainKeys("madId01", "createdTime", "dtxBatchId");

        // Without a table name on the parameter, the row keeps its own tableName.
        CarryParamter noTable = new CarryParamter(2023, 2024);
        Map row = new HashMap();
        row.put("tableName", "own");
        new FiscalItemProcessor(noTable).process(row);
        assertThat(row.get("tableName")).isEqualTo("own");
    }

    @Test
    void acoCarriedFrom2019GetsRandomSuffixOnlyForSystemRows() throws Exception {
        // Carrying mad_aco from 2019 to 2020 is the case where system rows change differently.
        CarryParamter p = new CarryParamter(2019, 2020);
        p.setTableName("mad_aco");
        String base = CarryUtil.carryBussId(2020, "2019ACO000ABCD", 45);

        Map sys = new HashMap();
        sys.put("madId", "2019ACO000ABCD");
        sys.put("acsCode", "*");
        sys.put("agyCode", "*");
        new FiscalItemProcessor(p).process(sys);
        String sysId = (String) sys.get("madId");
        // A system row (acsCode and agyCode both *) keeps all of the expected id but its last four
        // characters, which become one to four digits.
        assertThat(sysId).startsWith(base.substring(0, base.length() - 4));
        assertThat(sysId.substring(base.length() - 4)).matches("\\d{1,4}");

        Map agy = new HashMap();
        agy.put("madId", "2019ACO000ABCD");
        agy.put("acsCode", "*");
        agy.put("agyCode", "001");
        new FiscalItemProcessor(p).process(agy);
        // An agency row (agyCode 001) gets the plain carried id with no random tail.
        assertThat(agy.get("madId")).isEqualTo(base);
    }

    @Test
    void acoCarriedFrom2019RelinksASystemRowToItsParentsNewId() throws Exception {
        CarryParamter p = new CarryParamter(2019, 2020);
        p.setTableName("mad_aco");
        Map parent = new HashMap();
        parent.put("madId", "2019ACO000ABCD");
        parent.put("acsCode", "*");
        parent.put("agyCode", "*");
        // The child copies the parent's acsCode and agyCode, so it is also a system row.
        Map child = new HashMap(parent);
        child.put("madId", "2019ACO000ABCE");
        child.put("parentId", "2019ACO000ABCD");

        new FiscalItemProcessor(p).process(parent);
        new FiscalItemProcessor(p).process(child);
        // The parent goes first, through a separate processor instance, and the child's parentId
        // must equal the parent's new id despite its random tail.
        assertThat(child.get("parentId")).isEqualTo(parent.get("madId"));
    }
}
