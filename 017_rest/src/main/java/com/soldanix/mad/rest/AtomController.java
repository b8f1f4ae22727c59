/*
 * Exposes REST endpoints under /mad/atom for element definitions: rule lookup, listings by unit
 * level, insert, update, delete, template download and data import. Most methods forward the
 * request to IMadAtomService. Update, insert and delete return the service's own Response, while
 * queries wrap the service result in a success response. Import chooses one of three import
 * services based on the element's stored table and its code.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.service.current.MadCurrentImportService;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadExtDataImportService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 要素 前端控制器
 * </p>
 *
 */
@Api(value = "要素定义接口", description = "要素定义")
@RestSchema(schemaId = "atomController")
@RequestMapping("/mad/atom")
@Indexed
public class AtomController {

    /**
     * Used only to record import failures.
     */
    private static final Logger log = LoggerFactory.getLogger(AtomController.class);

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private IMadExtDataImportService extDataImportService;

    @Autowired
    private MadCurrentImportService madCurrentImportService;

    @PostMapping("/getRule")
    @ApiOperation("根据要素名称获取要素")
    public Response getRule(@RequestBody Map<String, Object> params) {
        MadAtom madAtom = atomService.getRule(params);
        return Response.success().setData(madAtom);
    }

    @PostMapping("/getAgyAll")
    @ApiOperation("获取单位级与系统预置要素接口")
    public Response getAgyAll(@RequestBody MadAtom atom) {
        List<MadAtom> madAtomList = atomService.selectAgyAll(atom);
        return Response.success().setData(madAtomList);
    }

    @PostMapping("/getAgy")
    @ApiOperation("获取单位级所有要素接口")
    public Response getAgy(@RequestBody MadAtom atom) {
        List<MadAtom> madAtomList = atomService.selectAgy(atom);
        return Response.success().setData(madAtomList);
    }

    @PostMapping("/getRuleAll")
    @ApiOperation("获取要素列表数据")
    public Response getRuleAll(@RequestBody MadAtom atom) {
        List<MadAtom> madAtom = atomService.selectAll(atom);
        return Response.success().setData(madAtom);
    }

    /**
     * Like insertAtom and deleteAtom, this returns the service's Response unchanged, so any status
     * and failure message is set by the service, not by this controller.
     */
    @PostMapping("/updateAtom")
    @ApiOperation("根据要素Id修改要素信息")
    public Response updateAtom(@RequestBody MadAtom atom) {
        Response response = atomService.updateByIds(atom);
        return response;
    }

    @PostMapping("/insertAtom")
    @ApiOperation("新增一条要素信息")
    public Response insertAtom(@RequestBody MadAtom record) {
        Response response = atomService.insert(record);
        return response;
    }

    @PostMapping("/deleteById")
    @ApiOperation("根据要素Id删除要素信息")
    public Response deleteAtom(@RequestBody MadAtom atomId) {
        Response response = atomService.deleteAtomId(atomId);
        return response;
    }

    @PostMapping("/getAgencyCtrlLevel")
    @ApiOperation("获取要素列表数据")
    public Response getAgencyCtrlLevel(@RequestBody Map<String, Object> param) {
        String madAtom = atomService.getAgenCtrlLevByEleCode(param);
        return Response.success().setData(madAtom);
    }

    @GetMapping("/downloadTemplate")
    @ApiOperation("下载导入模板")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> downloadTemplate(String atomCode, String agyCode, Integer fiscal, String mofDivCode, String tenantId) throws Exception {
        File file = atomService.downloadTemplate(atomCode, agyCode, fiscal, mofDivCode, tenantId);
        // A null file from the service produces an empty 404 response instead of an attachment.
        if (file == null) {
            return ResponseEntity.notFound().build();
        }
        // The file name is URL-encoded for the Content-Disposition header, and the file is read
        // fully into memory as the body.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, new String[]{"attachment;filename=" + name + ""})
                .body(FileUtil.readAllBytes(file.toPath(), new boolean[0]));
    }


    @PostMapping("/import/{atomCode}")
    @ApiOperation("导入模板数据")
    public Response importTemplate(@PathVariable("atomCode") String atomCode, @RequestBody ImportAtomVO importAtomVO) {
        // The atomCode from the path overwrites any atomCode in the body, so the path decides
        // which element is imported.
        importAtomVO.setAtomCode(atomCode);

        /*判断要素表是不是扩展表，如果是走扩展表通用引导导入，否则走要素新增接口*/
        MadAtom query = new MadAtom();
        query.setFiscal(importAtomVO.getFiscal());
        query.setAgyCode(importAtomVO.getAgyCode());
        query.setMofDivCode(importAtomVO.getMofDivCode());
        query.setTenantId(importAtomVO.getTenantId());
        query.setAtomCode(atomCode);

        // Looks up the element within the request's fiscal year, unit, division and tenant. If
        // several match, only the first one's table is used; if none match, table stays null and
        // the extension-table branch cannot be taken.
        List<MadAtom> atoms = atomService.selectAll(query);
        String table = null;
        if (!CollectionUtils.isEmpty(atoms)) {
            table = atoms.get(0).getAtomTable();
        }

        Response response = Response.success();
        try {
            // The order of the checks matters: an element stored in MAD_EXT_DATA always goes to
            // the extension-data import. For example, atomCode CURRENT with table MAD_EXT_DATA
            // takes this first branch, not the MadCurrentImportService branch. Any other element
            // falls through to the generic atom import.
            if (table != null && "MAD_EXT_DATA".equals(table)) {
                response = extDataImportService.importData(importAtomVO);
            } else if ("CURRENT".equals(atomCode)) {
                response = madCurrentImportService.importData(importAtomVO);
            } else {
                response = atomService.importData(importAtomVO);
            }
        } catch (Exception e) {
            log.error("importTemplate->failed", e);
            response = Response.fail().setMsg("导入失败");
        }

        return response;
    }

}
