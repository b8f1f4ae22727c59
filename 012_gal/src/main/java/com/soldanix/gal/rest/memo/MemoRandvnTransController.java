/*
 * Serves the current-accounts memo book under /gal/memotrans by delegating every call to
 * IMemoRandvnTransService. The three query endpoints replace a null or empty service result with
 * an empty map or list, so a caller gets a success Response whose data is present. The write-off
 * endpoint maps the success flag of the service message onto success or fail, and passes the
 * message's data through in both cases.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.IMemoRandvnTransService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoTransQO;
import com.soldanix.gal.vo.memo.data.AgingRowVO;
import com.soldanix.gal.vo.memo.data.TransAcitemVO;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @className: MemoRandvnTransController
 */

@RestSchema(schemaId = "memoRandvnTransController")
@Indexed
@RequestMapping("/gal/memotrans")
@Api(value = "往来账款备查簿接口", tags = "往来账款备查簿接口")
public class MemoRandvnTransController {

    @Autowired
    IMemoRandvnTransService memoTransService;

    @PostMapping("/dataList")
    @ApiOperation(value = "获取往来数据(不分页)")
    public Response dataList(@RequestBody MemoTransQO qo) {
        Map<String, Object> dataListBody = this.memoTransService.getDataListBody(qo);
        // Spring's CollectionUtils.isEmpty is true for both null and an empty map. A null result
        // from the service therefore becomes data {} instead of null.
        if (CollectionUtils.isEmpty(dataListBody)) {
            dataListBody = new HashMap<>();
        }
        return Response.success().setData(dataListBody);
    }

    @PostMapping("/acitem/list")
    @ApiOperation(value = "获取有发生的往来单位集合")
    public Response getAcitemList(@RequestBody MemoTransQO qo) {
        List<TransAcitemVO> dataList = this.memoTransService.getAcitemList(qo);
        if (CollectionUtils.isEmpty(dataList)) {
            dataList = new ArrayList<>();
        }
        return Response.success().setData(dataList);
    }

    @PostMapping("/check")
    @ApiOperation(value = "核销动作")
    public Response check(@RequestBody MemoTransQO qo) {
        GalServiceMsg msg = this.memoTransService.check(qo);
        // Failure details travel in data, not in the message text, because both branches carry
        // msg.getData() and neither sets a message.
        if(msg.isSuccess()){
            return Response.success().setData(msg.getData());
        }else{
            return Response.fail().setData(msg.getData());
        }
    }

    @GetMapping("/agingSchedule")
    @ApiOperation(value = "应收账款账龄分析")
    public Response getAgingSchedule(MemoTransQO qo) {
        List<AgingRowVO> dataList = this.memoTransService.getAgingSchedule(qo);
        if (CollectionUtils.isEmpty(dataList)) {
            dataList = new ArrayList<>();
        }
        return Response.success().setData(dataList);
    }


}
