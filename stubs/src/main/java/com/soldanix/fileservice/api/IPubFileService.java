/* Stand-in for the suite's file service (com.soldanix.fileservice): store, read and delete attachments. */
package com.soldanix.fileservice.api;

import java.io.IOException;
import java.util.List;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;

public interface IPubFileService {

    PaAttach selectAttachById(String attachId);

    List<PaAttachVo> selectByMadId(String madId);

    void delByMadId(String madId);

    /** 删除附件，多个ID以逗号分隔 */
    void deleteUploadFile(String attachId);

    void deleteUploadFiles(List<String> attachIds);

    byte[] fileDownload(PaAttach paAttach);

    void saveFile(PaAttach paAttach, Boolean overwrite) throws IOException;

    /** 以文本内容保存附件；写盘失败抛出 UncheckedIOException */
    void saveFile(PaAttach paAttach, Boolean overwrite, String data);

    /** 以 source 的文件内容保存为 target 附件 */
    void uploadAttach(PaAttach source, PaAttach target, Boolean overwrite) throws IOException;

    List<PaAttach> upLoad(List<PaAttach> attaches) throws IOException;

    void updateAttachBatch(List<PaAttach> attaches);

    Boolean updateAttachRemark(PaAttach paAttach);
}
