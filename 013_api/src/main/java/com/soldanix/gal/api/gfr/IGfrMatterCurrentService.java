/*
 * Pages through GfrMatterCurrent entries and changes single entries. ignore and unIgnore act by
 * id, relateVoucher takes a query bean, and each change reports through a CheckMsg.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.qo.gfr.GfrMatterCurrentQO;
import com.soldanix.gal.vo.gfr.GfrMatterCurrentVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

public interface IGfrMatterCurrentService {
    PageResult<GfrMatterCurrentVO> selectWithPage(GfrMatterCurrentQO qo);

    CheckMsg ignore(String id);

    CheckMsg unIgnore(String id);

    CheckMsg relateVoucher(GfrMatterCurrentQO matterCurrentQO);
}
