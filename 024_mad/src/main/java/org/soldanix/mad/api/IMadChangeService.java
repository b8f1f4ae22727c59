/*
 * Declares a single entry point that applies a MadChangeEvent and reports the outcome as a
 * CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dto.MadChangeEvent;

public interface IMadChangeService {
	CheckMsg change(MadChangeEvent madChangeEvent);
}
