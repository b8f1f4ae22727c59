/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balance queries. The budget
 * balances are the rows of the bud_balance table in this program's database. LocalBalanceCtrlService occupies
 * nothing, so no bill has a balance log and no balance controls a bill (control level 0, entry allowed). */
package com.soldanix.balance.service;

import com.soldanix.balance.api.IBalanceQueryService;
import com.soldanix.balance.entity.PtyBalanceData;
import com.soldanix.balance.entity.PtyBudBalance;
import com.soldanix.balance.vo.QBalVO;

import cn.hutool.core.bean.BeanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Service;

@Service
public class LocalBalanceQueryService implements IBalanceQueryService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private volatile List<String> columns;

    /** The bud_balance rows (keys in camel case) whose columns equal the values of param; keys of param that name
     * no column of bud_balance (camel case of the column) are not compared. */
    public List<Map<String, Object>> select(Map<String, Object> param) {
        List<String> columns = columns();
        StringBuilder sql = new StringBuilder("SELECT * FROM bud_balance WHERE 1=1");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> e : param.entrySet()) {
            String column = column(e.getKey());
            if (columns.contains(column) && e.getValue() != null) {
                sql.append(" AND ").append(column).append(" = ?");
                args.add(e.getValue());
            }
        }
        sql.append(" ORDER BY balance_no IS NULL, balance_no, balance_id");
        return jdbcTemplate.queryForList(sql.toString(), args.toArray()).stream().map(row -> {
            Map<String, Object> map = new LinkedHashMap<>();
            row.forEach((k, v) -> map.put(JdbcUtils.convertUnderscoreNameToPropertyName(k), v));
            return map;
        }).collect(Collectors.toList());
    }

    /** The columns of bud_balance (lower case), read once: the table is made at start-up. */
    public List<String> columns() {
        if (columns == null) {
            columns = jdbcTemplate.queryForList("SELECT LOWER(column_name) FROM information_schema.columns"
                    + " WHERE table_schema = DATABASE() AND table_name = 'bud_balance'", String.class);
        }
        return columns;
    }

    /** The column of a camel-case key: budBalanceId gives bud_balance_id. */
    public static String column(String key) {
        return key.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    public static PtyBudBalance budBalance(Map<String, Object> row) {
        return BeanUtil.toBean(row, PtyBudBalance.class);
    }

    @Override
    public List<PtyBalanceData> matchBalances(String[] balanceTypes, String agyCode, Integer fiscal, Map<String, Object> param) {
        List<PtyBalanceData> result = new ArrayList<>();
        for (String balanceType : balanceTypes) {
            Map<String, Object> where = new HashMap<>(param);
            where.put("balanceType", balanceType);
            where.put("agyCode", agyCode);
            where.put("fiscal", fiscal);
            List<Map<String, Object>> rows = select(where);
            if (!rows.isEmpty()) {
                PtyBalanceData data = new PtyBalanceData();
                data.setBalanceType(balanceType);
                data.setValue(rows);
                result.add(data);
            }
        }
        return result;
    }

    @Override
    public PtyBudBalance getBalanceById(String balanceId) {
        Map<String, Object> where = new HashMap<>();
        where.put("balanceId", balanceId);
        return select(where).stream().findFirst().map(LocalBalanceQueryService::budBalance).orElse(null);
    }

    @Override
    public Map<String, List<QBalVO>> getBalanceLogByBillIds(List<String> billIds) {
        return new HashMap<>();
    }

    @Override
    public int getBalanceCtrlLevel(String agyCode, String fiscal, String sysId, Map<String, Object> balanceParam) {
        return 0;
    }

    @Override
    public List<Map<String, Object>> getQueryResult(String sql) {
        return jdbcTemplate.queryForList(sql);
    }
}
