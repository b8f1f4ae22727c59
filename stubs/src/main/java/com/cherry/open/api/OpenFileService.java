/* Stand-in for the vendor e-invoice platform SDK (com.cherry): file calls of the platform (remote). */
package com.cherry.open.api;

import java.io.OutputStream;

import org.springframework.web.multipart.MultipartFile;

import com.cherry.open.entity.qo.OpenFileQo;
import com.cherry.open.entity.vo.OpenInvoicePropertyVo;
import com.cherry.pub.common.entity.Response;

public interface OpenFileService {

    /** 校验上传文件是否为电子票据，并返回票据信息 */
    Response<OpenInvoicePropertyVo> invoicePdfCheck(MultipartFile file, OpenFileQo qo);

    /** 下载文件到输出流 */
    void download(OutputStream outputStream, OpenFileQo qo);
}
