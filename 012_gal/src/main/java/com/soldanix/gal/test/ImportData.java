/*
 * Exposes five GET endpoints under /gal/test/, each calling one ImportDataService method with no
 * arguments and returning that method's result as the data of a success Response. The injected
 * service is the only shared state, and the shown code requires no call order.
 */
package com.soldanix.gal.test;

import com.soldanix.gal.api.test.ImportDataService;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api("测试")
@RestController
@Indexed
@RequestMapping("/gal/test/")
public class ImportData {
    /**
     * Field injection is the controller's only collaborator; no handler checks it, so every
     * endpoint depends on Spring wiring it.
     */
    @Autowired
    private ImportDataService importDataService;

    @GetMapping(path = "/list")
    @ApiOperation(value = "获取附件列表接口")
    public Response list() {
        // Nothing is caught here, so any exception from the service leaves the handler before a
        // success Response is built.
        return Response.success().setData(this.importDataService.selectAgyCode());
    }

    /**
     * The Swagger operation text is the same for /list, /acbPerdList and /paOptionList, so
     * generated docs cannot tell these three apart.
     */
    @GetMapping(path = "/acbPerdList")
    @ApiOperation(value = "获取附件列表接口")
    public Response acbPerd() {
        return Response.success().setData(this.importDataService.addAcbPerdByAgyCode());
    }

    @GetMapping(path = "/paOptionList")
    @ApiOperation(value = "获取附件列表接口")
    public Response paOption() {
        return Response.success().setData(this.importDataService.addpaOptionByAgyCode());
    }

    @GetMapping(path = "/acoList")
    @ApiOperation(value = "生成科目数据接口")
    public Response acoList() {
        return Response.success().setData(this.importDataService.addAcoByAgyCode());
    }

    @GetMapping(path = "/acAcItemList")
    @ApiOperation(value = "生成辅助核算项接口")
    public Response acAcItemList() {
        return Response.success().setData(this.importDataService.addAcoAcItemByAgyCode());
    }
}
