/* Stand-in for the suite's platform library (com.soldanix.pub): sending SMS messages. No SMS gateway is part of this
 * program, so there is no implementation; callers inject it as optional. */
package com.soldanix.pub.api;

public interface IPaSmsService {
    /** sends the verification-code SMS described by the parameters; true when it was sent */
    boolean sendverifyCode(SmsParam param, String mobilePhone);
}
