/*
 * Provides one endpoint that marks a counterpart matter notice as read, passing only its noticeId
 * to the notice service.
 */
package com.soldanix.gal.rest.gfr;

import com.soldanix.gal.api.gfr.IGfrMatterNoticeService;
import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "往来通知")
@RestSchema(schemaId = "gfrMatterNoticeController")
@RequestMapping(path = "/gal/gfr/matterNotice")
public class GfrMatterNoticeController {

    private static final Logger log = LoggerFactory.getLogger(GfrMatterNoticeController.class);

    @Autowired
    private IGfrMatterNoticeService iGfrMatterNoticeService;

    /**
     * 往来事项通知已读接口
     *
     * @param matterNotice 修改往来事项通知消息状态参数实体类
     * @return 成功响应
     */
    @PostMapping(path = "/markRecieved")
    @ApiOperation(value = "已读")
    public Response markRecieved(@RequestBody GfrMatterNotice matterNotice) {
        // Nothing returned by the service is checked, so the response is success unless the call
        // throws. Fields of the body other than noticeId are not used.
        iGfrMatterNoticeService.markRecieved(matterNotice.getNoticeId());
        return Response.success();
    }
}
