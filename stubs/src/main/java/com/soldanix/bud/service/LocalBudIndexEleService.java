/* Stand-in for the suite's budget service (com.soldanix.bud): the elements enabled for budget indexes. The budget
 * indexes are the rows of the bud_balance table (see balance.service.LocalBalanceQueryService); an element is enabled
 * for an agency and year when one of its indexes of that year fills the element's <element>_code column. */
package com.soldanix.bud.service;

import com.soldanix.balance.service.LocalBalanceQueryService;
import com.soldanix.bud.api.IBudIndexEleService;
import com.soldanix.bud.entity.BudIndexEle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class LocalBudIndexEleService implements IBudIndexEleService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private LocalBalanceQueryService balanceQueryService;

    /** Each enabled element as buditemEleCode (the column's prefix in upper case, so that its lower case plus "Code"
     * is the voucher line's field), atomCode "0" (the element code is the key) and buditemEleName (the same code, as
     * bud_balance names no element). */
    @Override
    public List<Map<String, Object>> selectBudUseIndexEle(BudIndexEle budIndexEle) {
        List<String> elements = balanceQueryService.columns().stream().filter(c -> c.endsWith("_code") && !"agy_code".equals(c))
                .map(c -> c.substring(0, c.length() - "_code".length())).collect(Collectors.toList());
        Map<String, Object> filled = jdbcTemplate.queryForMap("SELECT " + elements.stream().map(e -> "COUNT(NULLIF(" + e + "_code, '')) AS " + e + "_code")
                .collect(Collectors.joining(", ")) + " FROM bud_balance WHERE agy_code = ? AND fiscal = ?", budIndexEle.getAgyCode(), budIndexEle.getFiscal());
        List<Map<String, Object>> result = new ArrayList<>();
        for (String element : elements) {
            if (((Number) filled.get(element + "_code")).longValue() > 0) {
                Map<String, Object> ele = new HashMap<>();
                ele.put("buditemEleCode", element.toUpperCase());
                ele.put("atomCode", "0");
                ele.put("buditemEleName", element.toUpperCase());
                result.add(ele);
            }
        }
        return result;
    }
}
