/* Stand-in for the suite's bill settings service (com.soldanix.pa.billsetting): user-defined bill fields (remote). */
package com.soldanix.pa.billsetting.api;

import java.util.List;

import com.soldanix.pa.billsetting.entity.BillUserDefined;

public interface IBillUserDefinedService {

    List<BillUserDefined> list(BillUserDefined billUserDefined);
}
