/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): mapping of an agency code to the code used by another system. */
package com.soldanix.gip.agency;

import java.io.Serializable;

import lombok.Data;

@Data
public class GipAgencyMappingDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agyCode;
    private String mappingAgyCode;
}
