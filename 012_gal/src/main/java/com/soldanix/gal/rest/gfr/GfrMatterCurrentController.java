/*
 * Exposes the counterpart matter endpoints under /gal/gfr/matterCurrent: a paged list bound from
 * query parameters, plus three POST actions. Each action calls IGfrMatterCurrentService and turns
 * the returned CheckMsg into a Response. Ignore and unIgnore send only matterCurrentId from the
 * body, while relateVoucher passes the whole query object.
 */
package com.soldanix.gal.rest.gfr;

import com.soldanix.gal.api.gfr.IGfrMatterCurrentService;
import com.soldanix.gal.qo.gfr.GfrMatterCurrentQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "往来业务")
@RestSchema(schemaId = "gfrMatterCurrentController")
@Indexed
@RequestMapping(path = "/gal/gfr/matterCurrent")
public class GfrMatterCurrentController {

    private static final Logger log = LoggerFactory.getLogger(GfrMatterCurrentController.class);

    @Autowired
    private IGfrMatterCurrentService iGfrMatterCurrentService;

    /**
     * 获取列表数据
     *
     * @param qo 请求参数
     * @return 基础数据信息
     */
    @GetMapping(path = "/pageList")
    @ApiOperation(value = "获取列表数据接口")
    public Response pageList(GfrMatterCurrentQO qo) {
        // Without @RequestBody, the QO is bound from the GET request's query parameters, and the
        // page object from selectWithPage is returned unchanged.
        return Response.success().setData(iGfrMatterCurrentService.selectWithPage(qo));
    }

    /**
     * 忽略接口
     *
     * @param qo 请求参数：matterCurrentId
     * @return 是否成功
     */
    @PostMapping(path = "/ignore")
    @ApiOperation(value = "忽略")
    public Response ignore(@RequestBody GfrMatterCurrentQO qo) {
        // Only matterCurrentId is read from the body; any other QO fields sent here have no
        // effect.
        CheckMsg checkMsg = iGfrMatterCurrentService.ignore(qo.getMatterCurrentId());
        // Success and failure both carry the service's msgInfo, so the client sees the service's
        // own wording either way.
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    /**
     * 取消忽略接口
     *
     * @param qo 请求参数：matterCurrentId
     * @return 是否成功
     */
    @PostMapping(path = "/unIgnore")
    @ApiOperation(value = "取消忽略")
    public Response unIgnore(@RequestBody GfrMatterCurrentQO qo) {
        CheckMsg checkMsg = iGfrMatterCurrentService.unIgnore(qo.getMatterCurrentId());
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }

    /**
     * 关联凭证接口
     *
     * @param qo 请求参数
     * @return 是否成功
     */
    @PostMapping(path = "/relateVoucher")
    @ApiOperation(value = "关联凭证")
    public Response relateVoucher(@RequestBody GfrMatterCurrentQO qo) {
        // Unlike ignore and unIgnore, the full QO is handed over, so any fields the service needs
        // for linking must be present in the body.
        CheckMsg checkMsg = iGfrMatterCurrentService.relateVoucher(qo);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }
        return Response.fail().setMsg(checkMsg.getMsgInfo());
    }
}
