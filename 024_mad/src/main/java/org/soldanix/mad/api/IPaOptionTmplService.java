/*
 * Exposes a single query that returns PaOptionTmpl records for a PaOptionTmpl argument.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.PaOptionTmpl;

import java.util.List;

public interface IPaOptionTmplService {
    /**
     * 查询
     */
    public List<PaOptionTmpl> select(final PaOptionTmpl data);

}
