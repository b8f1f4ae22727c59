/* Stand-in for the vendor e-invoice platform (com.cherry): its entry orders (business) calls. The platform is not
 * reached from this program, so every call is refused and nothing is kept or changed. */
package com.soldanix.standin.invoice;

import com.cherry.open.api.OpenBusinessService;
import com.cherry.open.entity.qo.OpenBusinessQo;
import com.cherry.open.entity.qo.OpenEnterAccountQo;
import com.cherry.open.entity.qo.OpenInvoicePdfQo;
import com.cherry.open.entity.vo.OpenBusinessVo;
import com.cherry.open.entity.vo.OpenInvoicePropertyVo;
import com.cherry.pub.common.entity.Response;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OpenBusinessStandInService implements OpenBusinessService {

    private static <T> Response<T> refused() {
        Response<T> response = new Response<>();
        response.setCode("503");
        response.setMsg("e-invoice platform not reachable");
        return response;
    }

    @Override
    public Response<OpenBusinessVo> queryBusiness(OpenBusinessQo qo) {
        return refused();
    }

    @Override
    public Response<List<OpenInvoicePropertyVo>> invoicePdfIdList(OpenInvoicePdfQo qo) {
        return refused();
    }

    @Override
    public Response<Object> enterAccount(OpenEnterAccountQo qo) {
        return refused();
    }

    @Override
    public Response<Object> recoverEnterAccount(OpenEnterAccountQo qo) {
        return refused();
    }

    @Override
    public Response<Object> invalid(OpenEnterAccountQo qo) {
        return refused();
    }

    @Override
    public Response<Object> delAttach(OpenEnterAccountQo qo) {
        return refused();
    }
}
