/*
 * Imports payment records from an uploaded spreadsheet, and offers paged listing, save-or-update
 * and delete for the same records through GalGsPaymentDao. An import fetches the attachment and
 * drops the template rows. Then checkData rewrites each row's agency code through the configured
 * agency mapping. Only if every row maps does getGsPaymentList turn the rows into records, which
 * are inserted in one batch. The order matters because checkData changes the row lists in place,
 * and the later mapping reads the converted code from them.
 */
package com.soldanix.gal.service.gs;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.gs.IGalGsPaymentService;
import com.soldanix.gal.dao.gs.GalGsPaymentDao;
import com.soldanix.gal.entity.gs.GalGsPaymentDO;
import com.soldanix.gal.qo.gs.GalGsImportInsertQo;
import com.soldanix.gal.qo.gs.GalGsPaymentQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAgencyMapping;
import com.soldanix.mad.entity.MadGovexpeco;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadGovexpecoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalGsPaymentService implements IGalGsPaymentService {

    @Autowired
    private GalGsPaymentDao paymentDao;
    @Autowired
    private IPubFileService pubFileService;
    @Autowired
    private IMadAgencyService iMadAgencyService;
    @Autowired
    private IMadGovexpecoService iMadGovexpecoService;

    //导入开始行数
    private final static int IMPROT_START = 2;
    //支付分类   授权支付
    private final static String IMPORT_PAYTYPE_NAME = "授权支付";

    /**
     * PageHelper pages only the query issued inside the lambda, so selectByPage must run there;
     * the total comes from PageHelper's count and the result list holds just the requested page.
     */
    public PageResult<GalGsPaymentDO> pageList(GalGsPaymentQO qo){
        PageInfo<GalGsPaymentDO> pageInfo = PageHelper.startPage(qo.getPageIndex(), qo.getPageSize())
                .doSelectPageInfo(() -> this.paymentDao.selectByPage(qo));
        return new PageResult<GalGsPaymentDO>().setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    public CheckMsg importInsert(GalGsImportInsertQo gsImportInsertQo) {
        CheckMsg checkMsg = null;
        //获取文件
        PaAttach paAttach = pubFileService.selectAttachById(gsImportInsertQo.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail("获取上传文件失败,请重新上传");
        }
        // The sheet must have at least IMPROT_START (2) rows, since the subList below skips the
        // two template rows and throws on fewer; the result is a view over the same row lists, not
        // a copy.
        List<List<String>> excelData = ExcelUtils.getExcelData(paAttach.getRelPath());
        //删除模板前两行
        excelData = excelData.subList(IMPROT_START, excelData.size());

        //校验数据
        checkMsg = checkData(excelData);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // 设值参数 入库
        List<GalGsPaymentDO> gsPaymentDOList = getGsPaymentList(excelData, gsImportInsertQo);
        // Reached only when every row mapped; a sheet with nothing after the template rows passes
        // the check with no rows to convert.
        paymentDao.insertBatch(gsPaymentDOList);
        return CheckMsg.success();
    }

    /**
     * 设值 入库参数
     */
    private List<GalGsPaymentDO> getGsPaymentList(List<List<String>> excelData, GalGsImportInsertQo gsImportInsertQo) {
        //获取政府经济代码
        MadGovexpeco madGovexpeco = new MadGovexpeco();
        // The agency code "*" together with the import's division, tenant and fiscal year selects
        // the economic classifications that name each row's column-8 code; a code missing from the
        // map leaves the name null, and a repeated code keeps the last name put.
        madGovexpeco.setAgyCode("*");
        madGovexpeco.setMofDivCode(gsImportInsertQo.getMofDivCode());
        madGovexpeco.setTenantId(gsImportInsertQo.getTenantId());
        madGovexpeco.setFiscal(gsImportInsertQo.getFiscal());
        List<MadCommon> madGovexpecos = iMadGovexpecoService.select(madGovexpeco);
        Map<String, String> govexpecoMap = new HashMap<>();
        for (MadCommon govexpeco : madGovexpecos) {
            govexpecoMap.put(govexpeco.getMadCode(), govexpeco.getMadName());
        }
        List<GalGsPaymentDO> gsPaymentDOList = new ArrayList();
        //设值
        for (List<String> data : excelData) {
            // Columns 0, 1 and 9 are not read; columns 2 to 20 fill the record, column 3 already
            // holds the internal agency code written by checkData, and creator, division, tenant
            // and fiscal data come from the request.
            GalGsPaymentDO gsPaymentDO = new GalGsPaymentDO();
            gsPaymentDO.setPayId(CommonUtil.uuid());
            gsPaymentDO.setCreator(gsImportInsertQo.getUserCode());
            gsPaymentDO.setCreatorName(gsImportInsertQo.getUserName());
            gsPaymentDO.setCreatedTime(DateUtil.nowTime());
            gsPaymentDO.setFiscal(gsImportInsertQo.getFiscal());
            gsPaymentDO.setAgyName(data.get(2));
            gsPaymentDO.setAgyCode(data.get(3));
            gsPaymentDO.setMofDivCode(gsImportInsertQo.getMofDivCode());
            gsPaymentDO.setTenantId(gsImportInsertQo.getTenantId());
            gsPaymentDO.setExpfuncCode(data.get(4));
            gsPaymentDO.setExpfuncName(data.get(5));
            // Column 6 must be "1" or "2": "1" maps to "01本年预算", so the first two characters give
            // code "01" and the rest gives name "本年预算"; any other value finds no entry.
            gsPaymentDO.setBudsourceCode(BUDSOURCE.get(data.get(6)).substring(0, 2));
            gsPaymentDO.setBudsourceName(BUDSOURCE.get(data.get(6)).substring(2));
            gsPaymentDO.setProrelNo(data.get(7));
            gsPaymentDO.setExpecoCode(data.get(8));
            gsPaymentDO.setExpecoName(govexpecoMap.get(data.get(8)));
            gsPaymentDO.setBudgetCode(data.get(10));
            gsPaymentDO.setPayDate(DateUtil.getDataPattern(data.get(11)));
            gsPaymentDO.setPayAccountBank(data.get(12));
            gsPaymentDO.setPayAccountNo(data.get(13));
            // Column 14 must be plain decimal text such as "1250.50", or BigDecimal throws and the
            // whole import stops before any insert.
            gsPaymentDO.setPayAmt(new BigDecimal(data.get(14)));
            gsPaymentDO.setSetmodeCode(data.get(15));
            gsPaymentDO.setPayeeAccountName(data.get(16));
            gsPaymentDO.setPayeeAccountNo(data.get(17));
            gsPaymentDO.setPaykindCode(data.get(18));
            gsPaymentDO.setPurpose(data.get(19));
            gsPaymentDO.setBusinessType(data.get(20));
            gsPaymentDO.setPaytypeName(IMPORT_PAYTYPE_NAME);
            gsPaymentDOList.add(gsPaymentDO);
        }
        return gsPaymentDOList;
    }

    private CheckMsg checkData(List<List<String>> excelData) {
        CheckMsg checkMsg = CheckMsg.success();

        // Mappings are loaded with an empty condition map, then keyed by the external mapping code
        // with the internal agency code as value.
        List<MadAgencyMapping> madAgencyMappings = iMadAgencyService.selectAgyMapping(new HashMap<>());
        Map<String, String> agyMap = new HashMap<>();
        if (madAgencyMappings.size() > 0) {
            for (MadAgencyMapping madAgencyMapping : madAgencyMappings) {
                agyMap.put(madAgencyMapping.getMappingAgyCode(), madAgencyMapping.getAgyCode());
            }
            for (List<String> data : excelData) {
                // A hit overwrites column 3 in the row itself, so getGsPaymentList later sees the
                // internal code; the first unmapped code stops the check, leaving earlier rows
                // already converted.
                if (StringUtil.isNotEmpty(agyMap.get(data.get(3)))) {
                    data.set(3, agyMap.get(data.get(3)));
                } else {
                    return CheckMsg.fail("导入数据单位编码" + data.get(3) + "没有配置对应转换关系！");
                }
            }
        } else {
            // With no mappings at all the import is refused, even for a sheet with no data rows.
            return CheckMsg.fail("请先配置导入数据单位转换关系！");
        }
        return checkMsg;
    }

    /**
     * Deletes all given IDs in one DAO call and reports success whenever that call returns without
     * throwing.
     */
    public Response removeByIds(List<String> ids){
        Response resp = Response.success();
        paymentDao.delByIds(ids);

        return resp.setMsg("删除数据成功！");
    }


    public Response saveOrUpdate(GalGsPaymentDO gsPaymentDO) {
        Response resp = Response.success();
        // A non-empty payId means an existing record to update; otherwise a fresh ID and creation
        // time are set before insert, and the creator fields stay as the caller sent them.
        if (StringUtil.isNotEmpty(gsPaymentDO.getPayId())) {
            paymentDao.updateById(gsPaymentDO);
            return resp.setMsg("修改支付数据源数据成功！");
        }
        gsPaymentDO.setPayId(IDGenerator.id());
        gsPaymentDO.setCreatedTime(DateUtil.nowTime());
        paymentDao.insert(gsPaymentDO);
        return resp.setMsg("保存支付数据源数据成功！");
    }

    /**
     * Maps the spreadsheet's budget-source flag to a two-character code followed by its name;
     * getGsPaymentList splits the two apart.
     */
    private static Map<String, String> BUDSOURCE = new HashMap<>();

    static {
        BUDSOURCE.put("1", "01本年预算");
        BUDSOURCE.put("2", "02上年结转");
    }

}
