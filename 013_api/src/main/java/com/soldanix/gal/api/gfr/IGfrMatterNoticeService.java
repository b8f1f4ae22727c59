/*
 * Handles GfrMatterNotice entries: it records a voucher id and status on one notice, lists notices
 * by matter-current id, marks a notice received, and runs unAccount over voucher ids.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IGfrMatterNoticeService {
    CheckMsg updateGenerateVou(String id, String vouid, Integer status);

    List<GfrMatterNoticeVO> getByMatterCurrentId(String matterCurrentId);

    void markRecieved(String noticeId);

    void unAccount(List<String> voucherIds);
}
