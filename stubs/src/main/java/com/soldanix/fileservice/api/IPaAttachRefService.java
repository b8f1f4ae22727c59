/* Stand-in for the suite's file service (com.soldanix.fileservice): attachments linked to a business record. */
package com.soldanix.fileservice.api;

import java.util.List;

import com.soldanix.fileservice.entity.PaAttachRef;

public interface IPaAttachRefService {

    List<PaAttachRef> getAttachRefByMadId(String madId);
}
