/*
 * Query contract for GfrMatter records, OrgTree lists, MadCurrent rows and MadGfrMatterAco
 * matters, mostly keyed by a query bean or by business year and org code. Print data comes back in
 * a CheckMsg.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.entity.gfr.GfrMatter;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pa.security.entity.vo.OrgTree;

import java.util.List;
import java.util.Map;

public interface IGfrChaGatMatterService {

    List<GfrMatter> selectGfrMatters(GfrMatter gfrMatter);

    List<OrgTree> selectOrgs(Map<String, Object> params);

    List<MadCurrent> selectMadCurrents(GfrMatterRepAcoQO acoGatQO);

    /**
     * Returns the contact details for one MadCurrent as a single String.
     */
    String getLinkManInfo(MadCurrent madCurrent);

    CheckMsg getPrintData(Map<String,Object> params);

    /**
     * Unlike selectOrgs, which takes an open parameter map, this method takes the year and org
     * code as typed arguments.
     */
    List<OrgTree> getAllOrgs(Integer businessYear,String businessOrgCode);

    public List<MadGfrMatterAco> selectMadMatters(Integer businessYear, String businessOrgCode);
}
