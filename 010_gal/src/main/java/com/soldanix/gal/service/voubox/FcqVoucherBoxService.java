/*
 * Exposes voucher box queries and Excel export on top of IVoucherBoxService. queryVouDataPage
 * folds several query objects into one paged query: it collects each query's agyCode and acbCode
 * pair into a list and clears those single fields on the first query, whose remaining criteria
 * drive the search. exportExcel reads export settings and a JSON list of queries from a parameter
 * map. It runs each query, replaces status codes with display text and writes the rows to a file.
 */
package com.soldanix.gal.service.voubox;

import com.soldanix.gal.api.voubox.IFcqVoucherBoxService;
import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @desc: voucherBoxService对外出口
 */
@Indexed
@Service("fcqVoucherBoxService")
public class FcqVoucherBoxService implements IFcqVoucherBoxService {

    @Autowired
    IVoucherBoxService voucherBoxService;


    /**
     * 给财政券使用的凭证查询
     * @param voucherBoxQOS
     * @return
     */
    public PageResult<VoucherBoxVO> queryVouDataPage(List<VoucherBoxQO> voucherBoxQOS) {
        // Null or empty input returns an empty PageResult without calling the service.
        if (CollectionUtils.isEmpty(voucherBoxQOS)){
            return new PageResult<>();
        }
        // Only the first query's remaining criteria are used; the rest contribute just their code
        // pairs. This object is modified in place, so the caller's list sees the cleared codes.
        VoucherBoxQO voucherQO = voucherBoxQOS.get(0);

        // For two queries with agyCode A1/acbCode B1 and A2/B2, the list becomes [{acbCode:B1,
        // agyCode:A1}, {acbCode:B2, agyCode:A2}].
        List<Map<String, Object>> agyAcbList = voucherBoxQOS.stream().map(q -> {
            Map<String, Object> param = new HashMap<>();
            param.put("acbCode", q.getAcbCode());
            param.put("agyCode", q.getAgyCode());
            return param;
        }).collect(Collectors.toList());

        // Clearing the single codes leaves agyAcbList as the only place the codes are carried to
        // the search.
        voucherQO.setAgyCode(null);
        voucherQO.setAcbCode(null);
        voucherQO.setAgyAcbList(agyAcbList);
        PageResult<VoucherBoxVO> result = voucherBoxService.selectWithPage(voucherQO);
        return result;
    }


    /**
     * Reads agyName, title, fileName, perd and titleRowVOList for the sheet header, and
     * voucherList for the data. Both lists arrive as JSON that net.sf.json turns into beans, using
     * the given instances as templates.
     */
    public File exportExcel(Map<String, Object> params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        if (params!=null){
            excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"),new String()));
            excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"),new String()));
            excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"),new String()));
            excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"),new String()));

            List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
            excelExportVO.setTitleRowVOList(titleList);
        }
        List<VoucherBoxVO> data = new ArrayList<>();
        List<VoucherBoxQO> voucherQo = JSONArray.toList(JSONArray.fromObject(params.get("voucherList")), new VoucherBoxQO(), new JsonConfig());
        if (voucherQo!=null||!voucherQo.isEmpty()){
            for (VoucherBoxQO voucher : voucherQo) {
                // Each query is run separately and all rows of each returned page are appended, so
                // a voucher matched by two queries appears twice in the export.
                PageResult<VoucherBoxVO> voucherBoxVOPageResult = voucherBoxService.selectWithPage(voucher);
                List<VoucherBoxVO> result = voucherBoxVOPageResult.getResult();
                data.addAll(result);
            }
            // Status codes are replaced in place by their display text from VoucherEnum.VouStatus;
            // a code with no entry in the map becomes null.
            Map<String, String> statusMap = VoucherEnum.VouStatus.map();
            data.stream().forEach(v-> v.setVouStatus(statusMap.get(v.getVouStatus())));
        }
        File export = ExcelUtils.export(excelExportVO, data);
        return export;
    }
}
