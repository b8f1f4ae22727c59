/*
 * Supplies the PaSystem records returned by one no-argument method.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.PaSystem;

import java.util.List;

public interface IPaSystemService {

    /**
     * 获取系统下拉
     */
    List<PaSystem> systemValeSet();
}
