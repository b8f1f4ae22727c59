/*
 * Extends MadCommon and also holds another MadCommon and a CheckMsg, with Lombok accessors.
 */
package com.soldanix.mad.vo;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import lombok.Data;

@Data
public class RefuseCommonsVO extends MadCommon {
    MadCommon common;
    CheckMsg checkMsg;
}
