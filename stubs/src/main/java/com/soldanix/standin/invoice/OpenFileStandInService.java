/* Stand-in for the vendor e-invoice platform (com.cherry): its file calls. The platform is not reached from this
 * program, so the e-invoice check is refused and a download writes nothing and fails; nothing is kept or changed. */
package com.soldanix.standin.invoice;

import com.cherry.open.api.OpenFileService;
import com.cherry.open.entity.qo.OpenFileQo;
import com.cherry.open.entity.vo.OpenInvoicePropertyVo;
import com.cherry.pub.common.entity.Response;
import com.cherry.pub.common.open.exception.OpenBaseException;

import java.io.OutputStream;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class OpenFileStandInService implements OpenFileService {

    private static final String REFUSED = "e-invoice platform not reachable";

    @Override
    public Response<OpenInvoicePropertyVo> invoicePdfCheck(MultipartFile file, OpenFileQo qo) {
        Response<OpenInvoicePropertyVo> response = new Response<>();
        response.setCode("503");
        response.setMsg(REFUSED);
        return response;
    }

    @Override
    public void download(OutputStream outputStream, OpenFileQo qo) {
        throw new OpenBaseException(REFUSED);
    }
}
