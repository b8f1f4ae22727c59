/*
 * Declares paged listing, save-or-update, deletion, enable toggling, template download, Excel
 * import and export, and issuing MadBillItemDO records to an agyCode. Six calls answer with
 * Response, while importData and issueToAgy return CheckMsg. importData and exportData may throw
 * checked exceptions.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.entity.MadBillItemDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.qo.MadBillItemQO;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.springframework.http.ResponseEntity;
import org.springframework.web.multipart.MultipartFile;

public interface IMadBillItemService {
    Response pageList(MadBillItemQO qo);

    Response saveOrUpdate(MadBillItemQO qo);

    Response deleteByIds(List<String> ids);

    Response selectById(String id);

    /**
     * The parameters arrive as an untyped Map, so only the implementation fixes the expected keys.
     */
    Response batchUpdateIsEnabled(Map<String, Object> params);

    Response selectAllBillItems(MadBillItemQO qo);

    File downloadTemplate(MadBillItemQO qo);

    CheckMsg importData(MadBillItemQO qo, MultipartFile multipartFile) throws Exception;

    /**
     * Export is keyed by fiscal alone and returns the bytes in a Spring ResponseEntity, so the
     * implementation sets headers such as the file name.
     */
    ResponseEntity<byte[]> exportData(String fiscal) throws IOException;

    /**
     * 下发到单位
     */
    CheckMsg issueToAgy(List<MadBillItemDO> allIssueExpfuncs, String agyCode, MadIssueVO issueQo);
}
