/* Stand-in for the suite's bill settings service (com.soldanix.pa.billsetting): user-defined bill fields. No bill
 * settings are kept in this program, so no system's bills have user-defined fields (the budget balances of
 * bud_balance carry the accounting items under their own columns). */
package com.soldanix.pa.billsetting.service;

import com.soldanix.pa.billsetting.api.IBillUserDefinedService;
import com.soldanix.pa.billsetting.entity.BillUserDefined;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LocalBillUserDefinedService implements IBillUserDefinedService {

    @Override
    public List<BillUserDefined> list(BillUserDefined billUserDefined) {
        return new ArrayList<>();
    }
}
