/*
 * Declares keyword-based recommendation: one method builds a list of VouCharacterVO, and the
 * others list, batch insert and delete GalRecommendKeywordAco records, with the writes reporting
 * through CheckMsg.
 */
package com.soldanix.gal.api.voucher.recommend;

import com.soldanix.gal.entity.recommend.GalRecommendKeywordAco;
import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.qo.voucher.recommend.VouDetailQO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.util.List;

public interface IGalRecommendKeywordAcoService {
    /**
     * The MadAcoAcitemVO and MadAco lists are parameters here, so the caller must supply them
     * together with the query and the keyword detail.
     */
    List<VouCharacterVO> getRecommendList(VouCharacterQO qo, VouDetailQO keyword, List<MadAcoAcitemVO> acoAcitemList, List<MadAco> audAcoList);

    List<GalRecommendKeywordAco> selectList(GalRecommendKeywordAco keywordAco);

    CheckMsg batchInsert(List<GalRecommendKeywordAco> list);

    CheckMsg del(GalRecommendKeywordAco delKeywordAco);
}
