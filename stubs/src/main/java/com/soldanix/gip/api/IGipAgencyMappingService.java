/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): agency code mappings (remote). */
package com.soldanix.gip.api;

import java.util.List;

import com.soldanix.gip.agency.GipAgencyMappingDetail;

public interface IGipAgencyMappingService {

    List<GipAgencyMappingDetail> getAgencyDetailList(String mappingType);
}
