/* Stand-in for the vendor e-invoice platform SDK (com.cherry): business (entry order) calls of the platform (remote). */
package com.cherry.open.api;

import java.util.List;

import com.cherry.open.entity.qo.OpenBusinessQo;
import com.cherry.open.entity.qo.OpenEnterAccountQo;
import com.cherry.open.entity.qo.OpenInvoicePdfQo;
import com.cherry.open.entity.vo.OpenBusinessVo;
import com.cherry.open.entity.vo.OpenInvoicePropertyVo;
import com.cherry.pub.common.entity.Response;

public interface OpenBusinessService {

    Response<OpenBusinessVo> queryBusiness(OpenBusinessQo qo);

    Response<List<OpenInvoicePropertyVo>> invoicePdfIdList(OpenInvoicePdfQo qo);

    Response<Object> enterAccount(OpenEnterAccountQo qo);

    Response<Object> recoverEnterAccount(OpenEnterAccountQo qo);

    Response<Object> invalid(OpenEnterAccountQo qo);

    Response<Object> delAttach(OpenEnterAccountQo qo);
}
