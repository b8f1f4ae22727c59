/* Stand-in for the suite's portal service (com.soldanix.pa.portal): marks a module that supplies voucher messages to the portal. */
package com.soldanix.pa.portal.api;

public interface IVoucherMsgService {
}
