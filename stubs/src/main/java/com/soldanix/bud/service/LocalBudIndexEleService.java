/* Stand-in for the suite's budget service (com.soldanix.bud): the elements enabled for budget indexes. No budget
 * indexes are kept in this program, so no element is enabled for any agency and year. */
package com.soldanix.bud.service;

import com.soldanix.bud.api.IBudIndexEleService;
import com.soldanix.bud.entity.BudIndexEle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class LocalBudIndexEleService implements IBudIndexEleService {

    @Override
    public List<Map<String, Object>> selectBudUseIndexEle(BudIndexEle budIndexEle) {
        return new ArrayList<>();
    }
}
