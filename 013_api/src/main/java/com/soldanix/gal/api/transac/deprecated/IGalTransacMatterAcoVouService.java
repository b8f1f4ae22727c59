/*
 * Declares one bulk delete.
 */
package com.soldanix.gal.api.transac.deprecated;

import java.util.List;

public interface IGalTransacMatterAcoVouService {
    /**
     * Removes the records matching a list of string IDs.
     */
    void deleteByVouIds(List<String> vouIds);
}
