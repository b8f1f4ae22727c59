/*
 * Declares the voucher template service: paged and listed queries, lookup by id, save and update,
 * detail saving, share level changes, and single or batch deletion. Write methods mostly return
 * CheckMsg, but save returns the VouTmplVO and saveDetails returns nothing.
 */
package com.soldanix.gal.api.voucher.template;

import com.soldanix.gal.qo.voucher.VoucherTmplQO;
import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IVoucherTemplateService {

    List<Map> getTemplateProfiles(Map params);

    VouTmplVO save(VouTmplVO vouTmplVO);

    PageResult<VouTmplVO> selectWithPage(VoucherTmplQO qo);

    VouTmplVO selectOne(String vouTmplId);

    /**
     * Both delete methods declare throws Exception, so callers must catch or propagate any checked
     * exception, not only receive a failure inside CheckMsg.
     */
    CheckMsg deleteVouTmpl(VouTmplVO vouTmplVO) throws Exception;

    CheckMsg batchDelVouTmpl(List<String> codes) throws Exception;

    CheckMsg modifyShareLevel(String vouTmplId, String shareLevel);

    List<VouTmplVO> selectVouTmplList(VoucherTmplQO qo);

    CheckMsg batchInsert(List<VouTmplVO> vouTmplVOS);

    void saveDetails(VouTmplVO vouTmplVO);

    CheckMsg updateById(VouTmplVO vouTmplVO);
}
