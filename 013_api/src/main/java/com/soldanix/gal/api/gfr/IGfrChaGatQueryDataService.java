/*
 * Query contract for gfr data pages, current entries, voucher auxiliary details and notices, plus
 * a voucher preview returned in a CheckMsg.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.vo.gfr.GfrChaGatPageVO;
import com.soldanix.gal.vo.gfr.GfrChaGatVouAuxVO;
import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IGfrChaGatQueryDataService {

    /**
     * The boxed Boolean flag updateResultData can be null, and the interface leaves that case to
     * the implementation. selectResultList takes the same flag.
     */
    GfrChaGatPageVO selectGfrChaGatDataPage(GfrMatterRepAcoQO acoQO, Boolean updateResultData);

    void selectGfrCurrents(GfrMatterRepAcoQO gfrMatterRepAcoQO);

    List<GfrChaGatVouAuxVO> selectDetails(GfrMatterCurrent gfrMatterCurrent);

    GfrChaGatPageVO selectResultList(GfrMatterRepAcoQO gfrMatterRepAcoQO,Boolean updateResultData);

    List<GfrMatterNoticeVO> selectNoticeList(Integer businessYear,String businessOrgCode);

    CheckMsg preViewVoucher(Map<String, Object> params);
}
