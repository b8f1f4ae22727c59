/*
 * Applies a MadChangeEvent to gal data and reports the outcome as a CheckMsg.
 */
package com.soldanix.gal.api.common;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dto.MadChangeEvent;

public interface IGalMadChangeService {

    CheckMsg updateGalByMad(MadChangeEvent event);

}
