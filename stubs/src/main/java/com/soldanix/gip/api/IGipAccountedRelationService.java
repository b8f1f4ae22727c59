/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): bill-voucher links (remote). */
package com.soldanix.gip.api;

import java.util.List;

import com.soldanix.gip.GipAccountedRelation;
import com.soldanix.gip.qo.GipAccountedRelationQO;

public interface IGipAccountedRelationService {

    List<GipAccountedRelation> getGipRelations(GipAccountedRelationQO qo);

    List<GipAccountedRelation> getGipRelationsByTarget(GipAccountedRelationQO qo);

    List<GipAccountedRelation> list(GipAccountedRelation relation);
}
