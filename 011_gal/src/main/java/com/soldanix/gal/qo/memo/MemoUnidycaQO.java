/*
 * Adds confirmStatus and acoName to MemoQO; generated equality also compares the parent's fields.
 */
package com.soldanix.gal.qo.memo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@Data
@EqualsAndHashCode(callSuper = true)
public class MemoUnidycaQO  extends MemoQO {

    private static final long serialVersionUID = -5451092910969246863L;

    private String confirmStatus;

    private String acoName;

}
