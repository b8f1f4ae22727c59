/*
 * Declares a copy from one MadAcs to another, reported through CheckMsg, and a delete keyed by one
 * MadAcs.
 */
package com.soldanix.gal.api.pac;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcs;

public interface IPacSettingService {
    CheckMsg copyByAcs(MadAcs mAcs, MadAcs toAcs);

    /**
     * 删除账套
     * @param acs
     */
    void deleteByAcs(MadAcs acs);
}
