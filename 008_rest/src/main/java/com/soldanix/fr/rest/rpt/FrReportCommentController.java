/*
 * Adds and deletes report comments in batches under /fr/comment, passing the list to
 * IFrReportCommentService and recording each attempt in the user operation log. Both handlers
 * create a PtyUserOperLog entry before calling the service. They set its remark to a success text,
 * or to a failure text that includes the exception message. The entry is written in a finally
 * block, so it is stored whether the call succeeded or threw.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrReportCommentService;
import com.soldanix.fr.entity.rpt.FrReportComment;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description: 批注controller
 */


@Indexed
@Api(value = "批注controller", tags = "添加批注的辅助功能")
@RestSchema(schemaId = "frCommentSchemaId")
@RequestMapping(value = "/fr/comment")
public class FrReportCommentController {

    private static final Logger log = LoggerFactory.getLogger(FrReportCommentController.class);

    @Autowired
    IFrReportCommentService frReportCommentService;
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 添加批注
     */
    @PostMapping(value = "/add")
    @ApiOperation(value = "添加批注")
    public Response add(@RequestBody  List<FrReportComment>  frReportCommentList){
        // The log record is built before the try so the finally block can write it on every path;
        // its remark is filled in only once the outcome is known.
        PtyUserOperLog ptyUserOperLog= PtyUserOperLog.create("FR","addComment","添加批注","添加批注","自定义报表页面",null);
        try {
            frReportCommentService.add(frReportCommentList);
            ptyUserOperLog.setRemark("添加批注成功");
            return Response.success().setData("添加成功");
        }catch (Exception e){
            log.error("添加批注失败："+e.getMessage());
            e.printStackTrace();
            ptyUserOperLog.setRemark("添加批注失败："+e.getMessage());
            // The client gets a fixed failure text, while the exception detail goes only to the
            // error log and the operation log remark.
            return Response.fail().setMsg("添加失败");
        }finally {
            // This runs after the success or failure return value has been computed, so the
            // operation log is written for both outcomes.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 删除批注
     */
    @PostMapping(value = "/del")
    @ApiOperation(value = "删除批注")
    public Response del(@RequestBody List<FrReportComment> frReportCommentList){
        PtyUserOperLog ptyUserOperLog=PtyUserOperLog.create("FR","delComment","删除批注","删除批注","自定义报表页面",null);
        try {
            frReportCommentService.del(frReportCommentList);
            ptyUserOperLog.setRemark("删除批注成功");
            return Response.success().setData("删除成功");
        }catch (Exception e){
            log.error("删除批注失败："+e.getMessage());
            ptyUserOperLog.setRemark("删除批注失败："+e.getMessage());
            e.printStackTrace();
            return Response.fail().setMsg("删除失败");
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

}
