/*
 * Unit tests of the static SQL builders in FrDBTools, run with no Spring context or database. The
 * helpers table, row and qo build an FrTable named fr_t that holds ordered row maps, and a
 * DataSourceQo whose agency code contains an apostrophe. Each insertSql test passes these with a
 * flag that chooses either the MySQL values form or the union-from-dual form.
 */
package com.soldanix.fr;

import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import org.junit.jupiter.api.Test;

import java.util.*;

import static org.assertj.core.api.Assertions.*;

/** SQL building in FrDBTools: parameter substitution and report-data insert statements. */
class FrDBToolsTest {

    @Test
    void getParamedSqlQuotesEscapesAndNullsParameters() {
        String sql = "select * from t where a = ${a} and b = ${b} and c = ${c} and d = ${d}";
        // The four maps cover an apostrophe, which comes out doubled, a null, which is written as
        // bare null, and a value with a dollar sign, which is kept literally. No map supplies d,
        // so ${d} stays as written.
        String out = FrDBTools.getParamedSql(sql, Arrays.asList(
                FrDBTools.paramMap("a", "O'Brien"),
                FrDBTools.paramMap("b", null),
                FrDBTools.paramMap("c", "$1"),
                new HashMap<>()));
        assertThat(out).isEqualTo("select * from t where a = 'O''Brien' and b = null and c = '$1' and d = ${d}");
    }

    private static FrTable table(List<Map<String, Object>> rows) {
        FrTable t = new FrTable();
        t.setName("fr_t");
        t.setData(rows);
        return t;
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // kv alternates keys and values, so an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static DataSourceQo qo() {
        DataSourceQo qo = new DataSourceQo();
        qo.setTemplateId("T1");
        qo.setAgyCode("A'1");
        qo.setTransType("pfs");
        return qo;
    }

    @Test
    void insertSqlForMysqlBuildsOneValuesRowPerDataRowWithoutDId() {
        // The dId keys are left out of the column list, ord_seq numbers the rows from 1, and the
        // backslash in a\b is doubled in the MySQL output.
        String sql = FrDBTools.insertSql(qo(), table(Arrays.asList(
                row("dId", "x", "c1", "a\\b"), row("dId", "y", "c1", "v2"))), true);
        assertThat(sql).startsWith(" INSERT INTO fr_t(id,template_id,").contains("trans_type,ord_seq,c1) values ('")
                .doesNotContain("dId").contains("'A''1'").contains("'pfs','1','a\\\\b'),('").endsWith("'pfs','2','v2')");
    }

    @Test
    void insertSqlForOtherDatabasesUnionsSelectsFromDual() {
        String sql = FrDBTools.insertSql(qo(), table(Arrays.asList(row("c1", "v1"), row("c1", "v2"))), false);
        assertThat(sql).contains("ord_seq,c1)(select '").contains("'1','v1' from dual ) union all (select '")
                .endsWith("'2','v2' from dual )");
        // A table whose rows include an empty map counts as empty, while a single filled row does
        // not.
        assertThat(FrDBTools.tableDataIsEmpty(table(Arrays.asList(row("c1", "v1"), new HashMap<>())))).isTrue();
        assertThat(FrDBTools.tableDataIsEmpty(table(Arrays.asList(row("c1", "v1"))))).isFalse();
    }

    @Test
    void insertSqlWritesNullCellsAsSqlNull() {
        String sql = FrDBTools.insertSql(qo(), table(Arrays.asList(row("c1", null, "n1", "1"))), true);
        assertThat(sql).endsWith("'pfs','1',null,'1')");
    }
}
