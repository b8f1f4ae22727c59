/* Stand-in for the suite's budget service (com.soldanix.bud): budget balances and the budget index created from
 * voucher elements, as rows of the bud_balance table in this program's database (the table that
 * balance.service.LocalBalanceQueryService reads). */
package com.soldanix.bud.service;

import com.soldanix.balance.entity.PtyBudBalance;
import com.soldanix.balance.service.LocalBalanceQueryService;
import com.soldanix.bud.api.IBudBalanceService;
import com.soldanix.bud.api.IEleCreatBudService;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class LocalBudBalanceService implements IBudBalanceService, IEleCreatBudService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private LocalBalanceQueryService balanceQueryService;

    @Override
    public List<PtyBudBalance> getBalanceByBalanceType(Map<String, Object> param) {
        return balanceQueryService.select(param).stream().map(LocalBalanceQueryService::budBalance).collect(Collectors.toList());
    }

    /** Inserts a budget index (balance type BUD) with the values of param that have a column (element codes and
     * names, unit, year) and answers its id. */
    @Override
    public String creatBud(Map<String, Object> param) {
        String id = IDGenerator.id();
        List<String> columns = new ArrayList<>(List.of("balance_id", "bud_balance_id", "balance_type"));
        List<Object> args = new ArrayList<>(List.of(id, id, "BUD"));
        List<String> known = balanceQueryService.columns();
        param.forEach((k, v) -> {
            String column = LocalBalanceQueryService.column(k);
            if (known.contains(column) && !columns.contains(column)) {
                columns.add(column);
                args.add(v);
            }
        });
        jdbcTemplate.update("INSERT INTO bud_balance (" + String.join(", ", columns) + ") VALUES ("
                + columns.stream().map(c -> "?").collect(Collectors.joining(", ")) + ")", args.toArray());
        return id;
    }
}
