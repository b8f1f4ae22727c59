/* Stand-in for the suite's file service (com.soldanix.fileservice): read one attachment record. */
package com.soldanix.fileservice.api;

import com.soldanix.fileservice.entity.PaAttach;

public interface IPaAttachService {

    PaAttach getPaAttach(String attachId);
}
