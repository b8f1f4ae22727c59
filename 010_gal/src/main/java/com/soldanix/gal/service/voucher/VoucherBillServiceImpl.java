/*
 * Links accounting vouchers to electronic bills held on an external open platform. It finds a
 * platform business by a typed entry number or a scanned QR code, or checks an uploaded PDF, then
 * stores one local bill row per invoice, copies the bill files into the attachment store under the
 * voucher id, and posts the voucher to the platform. Every platform request gets the configured
 * app id, secret and host from initLinkInfo or getBaseEntity, and the platform agency id comes
 * from getMappingAgency, which the posting, deleting and voiding entry points call first.
 * hookUpBill saves bill rows, then downloads files, then calls enterAccount, and uploadBill saves
 * rows before enterAccount; enterAccount throws on platform failure, so the surrounding
 * transaction rolls back the saved rows. The remaining methods list, view, pull or delete
 * attachments by voucher id, or relay voiding and re-posting to the platform.
 */
package com.soldanix.gal.service.voucher;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.cherry.open.api.OpenBusinessService;
import com.cherry.open.api.OpenFileService;
import com.cherry.open.entity.qo.OpenBusinessQo;
import com.cherry.open.entity.qo.OpenEnterAccountQo;
import com.cherry.open.entity.qo.OpenFileQo;
import com.cherry.open.entity.qo.OpenInvoicePdfQo;
import com.cherry.open.entity.qo.OpenInvoiceQo;
import com.cherry.open.entity.vo.OpenBusinessVo;
import com.cherry.open.entity.vo.OpenImportantMatterVo;
import com.cherry.open.entity.vo.OpenInvoiceCommonInfo;
import com.cherry.open.entity.vo.OpenInvoicePropertyVo;
import com.cherry.open.entity.vo.OpenMatterBusinessVo;
import com.cherry.pub.common.entity.PubRequestBaseEntity;
import com.cherry.pub.common.open.exception.OpenBaseException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;
import com.soldanix.gal.api.voucher.IVoucherBillService;
import com.soldanix.gal.bean.voucher.VoucherBillDO;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherBillEnum;
import com.soldanix.gal.dao.voucher.VoucherBillDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherBillQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.vo.voucher.VoucherBillVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.agency.GipAgencyMappingDetail;
import com.soldanix.gip.api.IGipAgencyMappingService;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring service bean whose only instance state is its injected collaborators and configuration
 * values; each call changes only the request objects it is given.
 */
@Indexed
@Service
public class VoucherBillServiceImpl implements IVoucherBillService {

    private static final Logger log = LoggerFactory.getLogger(VoucherBillServiceImpl.class);

    @Autowired
    private VoucherBillDao voucherBillDao;

    @Autowired
    VoucherDao voucherDao;

    @Autowired
    private IPubFileService iPubFileService;

    @Autowired
    private IVouOptionService vouOptionService;

    /**
     * Remote reference to the gip microservice, injected only if available; getMappingAgency needs
     * it, and so do hookUpBill, uploadBill, deleteUploadFile and invalid, which call
     * getMappingAgency.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipAgencyMappingService iGipAgencyMappingService;

    /**
     * Lazy, so it is resolved on first use; it handles the PDF check and file download by file id.
     */
    @Autowired
    @Lazy
    private OpenFileService openFileService;

    /**
     * Optional and lazy; it carries every business query, posting, voiding, re-posting and
     * attachment-removal call made here.
     */
    @Lazy
    @Autowired(required = false)
    private OpenBusinessService openBusinessService;

    /**
     * Allowed values of isHaveEntryNo in deleteUploadFile; the value is also sent to the platform
     * as the business type.
     */
    private static final List<Integer> IS_HAVE_ENTRY_NO_LIST = Arrays.asList(1,2);

    /**
     * Suffix added to invoice ids to name downloaded PDF attachments, and also passed as their
     * file format.
     */
    private static final String PDF_NAME = ".pdf";

    private static final int PDF_NAME_LENGTH = 4;

    /**
     * Platform credentials and host; each is an empty string when its property is absent, and
     * initLinkInfo and getBaseEntity copy all three onto every outgoing platform request.
     */
    @Value("${pty.cherry.appId:}")
    private String appId;

    @Value("${pty.cherry.secret:}")
    private String secret;

    @Value("${pty.cherry.host:}")
    private String host;

    /**
     * startPage binds paging to the next query on this thread, which is the selectList inside the
     * lambda, so the total and the page slice both come from that one query.
     */
    @Override
    public PageResult<VoucherBillDO> pageList(VoucherBillQO voucherBillQO) {
        // 构建分页参数
        PageInfo<VoucherBillDO> pageInfo = PageHelper.startPage(voucherBillQO.getPageIndex(), voucherBillQO.getPageSize())
                .doSelectPageInfo(() -> voucherBillDao.selectList(voucherBillQO));
        // 构建返回结果
        return new PageResult<VoucherBillDO>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * Resolves the platform agency and fills the query with the voucher's date, period, number and
     * credit amount before looking up the platform business. A business that already has a voucher
     * number returns code 207 with that voucher id. Otherwise bill rows are saved, files copied
     * and the voucher posted, except in some states, which first return code 409 until the caller
     * resends with isBillSave set to 1.
     */
    @Override
    @Transactional
    public Response hookUpBill(VoucherBillQO voucherBillQO) {
        OpenBusinessQo openBusinessQo  = new OpenBusinessQo();;
        initLinkInfo(openBusinessQo);
        // agencyCode must already be set on the query here; the mapped agency id comes back as
        // data and is parsed as a long.
        Response response = getMappingAgency(voucherBillQO);
        if (response.isSuccess()) {
            openBusinessQo .setAgyId(Long.parseLong(response.getData().toString()));
            VoucherVO voucherVO = getVoucher(voucherBillQO.getVoucherId());
            voucherBillQO.setVoucherDate(voucherVO.getVouDate());
            voucherBillQO.setAcctPeriod(voucherVO.getPerd());
            // Voucher number is type name, period and number joined by hyphens; for example, type
            // name A, period 3 and number 15 give A-3-15.
            voucherBillQO.setVoucherNo(voucherVO.getVouTypeName() + '-' + voucherVO.getPerd() + '-' + voucherVO.getVouNo());
            voucherBillQO.setVoucherAmt(voucherVO.getFacCrAmt());
            // An entry number takes precedence; the QR code path below runs only when no entry
            // number is given.
            if (voucherBillQO.getEntryNo() != null) {
                //手动录入序号
                openBusinessQo.setBusinessSeq(voucherBillQO.getEntryNo());
                openBusinessQo.setFiscal(voucherBillQO.getFiscalYear());
                com.cherry.pub.common.entity.Response<OpenBusinessVo> openResponse = openBusinessService.queryBusiness(openBusinessQo);
                OpenBusinessVo openBusinessVo = openResponse.getData();
                if (openResponse.fail()) {
                    // A failed lookup returns a fail response before any local write.
                    return Response.fail().setMsg("未找对应的入账序号，请确认输入是否正确!");
                }
                // Already posted: code 207 with the existing voucher id is returned, and nothing
                // is saved again.
                if (!ObjectUtils.isEmpty(openBusinessVo.getVoucherNo())) {
                    return response.setMsg("该序号已入账，凭证信息为" + openBusinessVo.getVoucherNo()).setData(openBusinessVo.getVoucherId()).setCode(String.valueOf(207));
                }
                // Business status 0 or 1 needs confirmation through isBillSave equal to 1; any
                // other status, including a missing one, falls through to saving and posting
                // directly.
                if (!ObjectUtils.isEmpty(openBusinessVo.getBusinessStatus())
                        && (openBusinessVo.getBusinessStatus() == 0 || openBusinessVo.getBusinessStatus() == 1)) {
                    if (voucherBillQO.getIsBillSave() == 1) {
                        //保存
                        saveBill(openBusinessVo, voucherBillQO);
                        //下载
                        download(voucherBillQO, openBusinessVo);
                        //直接入账
                        Response res = enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                        // res carries the success message from enterAccount; a failed posting
                        // throws instead, so only successful postings reach this return.
                        return res.setData(openBusinessVo);
                    } else {
                        // Code 409 asks the caller to confirm; nothing has been written at this
                        // point.
                        return response.setMsg("票据未接受是否确定直接入账?").setCode(String.valueOf(409));
                    }
                }
                //保存
                saveBill(openBusinessVo, voucherBillQO);
                //下载
                download(voucherBillQO, openBusinessVo);
                //直接入账
                Response res = enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                return res.setData(openBusinessVo);
            }
            // QR code path: the scanned code alone identifies the business, and no entry number or
            // fiscal year is set on the request.
            openBusinessQo.setQrCode(voucherBillQO.getQrCode());
            com.cherry.pub.common.entity.Response<OpenBusinessVo> openResponse = openBusinessService.queryBusiness(openBusinessQo);
            OpenBusinessVo openBusinessVo = openResponse.getData();
            if (openResponse.fail()) {
                return Response.fail().setMsg("错误的发票信息，请重新扫描发票！");
            }
            if (!ObjectUtils.isEmpty(openBusinessVo.getVoucherNo())) {
                return response.setMsg("该序号已入账，凭证信息为 " + openBusinessVo.getVoucherNo()).setData(openBusinessVo.getVoucherId()).setCode(String.valueOf(207));
            }
            // Business type 0 skips the download step: only saveBill and enterAccount run, and
            // only when isBillSave equals 1; otherwise code 409 is returned whatever the status.
            if (openBusinessVo.getBusinessType() == 0) {
                if (voucherBillQO.getIsBillSave() == 1) {
                    //保存
                    saveBill(openBusinessVo, voucherBillQO);
                    //直接入账
                    Response res = enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                    return res.setData(openBusinessVo);
                } else {
                    return response.setMsg("未找到对应的原始电子会计凭证，是否先保存对应的发票信息，后续发票上传后可自动匹配").setCode(String.valueOf(409));
                }
            } else {//原始凭证
                // Any other business type follows the same status rule as the entry-number path.
                if (!ObjectUtils.isEmpty(openBusinessVo.getBusinessStatus())
                        && (openBusinessVo.getBusinessStatus() == 0 || openBusinessVo.getBusinessStatus() == 1)) {
                    if (voucherBillQO.getIsBillSave() == 1) {
                        //保存
                        saveBill(openBusinessVo, voucherBillQO);
                        //下载
                        download(voucherBillQO, openBusinessVo);
                        //直接入账
                        Response res = enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                        return res.setData(openBusinessVo);
                    } else {
                        return response.setMsg("票据未接受是否确定直接入账?").setCode(String.valueOf(409));
                    }
                }
                //保存
                saveBill(openBusinessVo, voucherBillQO);
                //下载
                download(voucherBillQO, openBusinessVo);
                //直接入账
                Response res = enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                return res.setData(openBusinessVo);
            }
        }
        // Reached only when the agency mapping failed; that fail response and its message pass
        // through unchanged.
        return response;
    }

    /**
     * Checks that an uploaded file is an electronic bill and rejects it when an existing bill row
     * matches its invoice code and number. It then stores the file under the voucher and saves and
     * posts the single invoice. Voucher fields looked up by vouId overwrite the caller's values on
     * the query before saving.
     */
    @Override
    @Transactional
    public Response uploadBill(PaAttach paAttach, VoucherBillQO voucherBillQO) {
        //附件和凭证信息验证
        boolean attachUploaded = false;
        // attachUploaded tells the catch block whether the file has already reached the attachment
        // store.
        try {
            OpenFileQo openFileQo = new OpenFileQo();
            initLinkInfo(openFileQo);
            // The platform check takes a MultipartFile, so the attachment's name and bytes are
            // wrapped in a MockMultipartFile.
            MultipartFile mockMultipartFile = new MockMultipartFile(ContentType.APPLICATION_OCTET_STREAM.toString(),
                    paAttach.getFileName(), "", paAttach.getContents());
            com.cherry.pub.common.entity.Response<OpenInvoicePropertyVo> response = openFileService.invoicePdfCheck(mockMultipartFile, openFileQo);
            // madId links the stored file to the voucher id, the same key lookUpBill and fileList
            // read attachments by.
            paAttach.setMadId(voucherBillQO.getVouId());
            paAttach.setSysId(voucherBillQO.getSysId());
            if (response.fail()) {
                return Response.fail().setMsg("上传的文件不是电子票据，请重新上传！");
            } else {
                OpenInvoicePropertyVo vo = response.getData();
                // The invoice comes back as an untyped object; it is cast to a hutool JSONObject
                // and mapped onto OpenInvoiceCommonInfo, so a payload of another shape throws
                // ClassCastException, which the catch block rethrows.
                JSONObject jsonObject = (JSONObject) vo.getInvoice();
                OpenInvoiceCommonInfo openInvoiceCommonInfo = JSONUtil.toBean(jsonObject, OpenInvoiceCommonInfo.class);
                voucherBillQO.setBillCode(openInvoiceCommonInfo.getInvoiceCode());
                voucherBillQO.setBillNo(openInvoiceCommonInfo.getInvoiceNumber());
                // The query now carries the invoice code and number; any returned row counts as a
                // duplicate, and the first row's voucher number is reported.
                List<VoucherBillDO> voucherBillDOS = voucherBillDao.selectList(voucherBillQO);
                //判断是否是已存在发票
                if (ObjectUtils.isEmpty(voucherBillDOS)) {
                    // The stored file is named by the platform invoice id alone, which lookUpBill
                    // matches exactly when an invoiceId is given.
                    paAttach.setFileName(String.valueOf(openInvoiceCommonInfo.getInvoiceId()));
                    iPubFileService.uploadAttach(paAttach, paAttach, true);
                    attachUploaded = true;
                } else {
                    log.info("重复报销，凭证编号为" + voucherBillDOS.get(0).getVoucherNo());
                    return Response.fail().setMsg("重复报销，凭证编号为" + voucherBillDOS.get(0).getVoucherNo());
                }
                // The voucher is read only after the file is stored; if no voucher is found,
                // getVoucher throws and the catch block rethrows.
                VoucherVO voucherVO = getVoucher(voucherBillQO.getVouId());
                OpenBusinessQo openBusinessQo = new OpenBusinessQo();
                initLinkInfo(openBusinessQo);
                // Unlike in hookUpBill, the agency code here comes from the voucher, not from the
                // caller.
                voucherBillQO.setAgencyCode(voucherVO.getAgyCode());
                Response res = getMappingAgency(voucherBillQO);
                if (res.isSuccess()) {
                    //机构映射
                    openBusinessQo.setAgyId(Long.parseLong(res.getData().toString()));
                    voucherBillQO.setVoucherId(voucherVO.getVouId());
                    voucherBillQO.setFiscalYear(voucherVO.getFiscal());
                    voucherBillQO.setVoucherDate(voucherVO.getVouDate());
                    voucherBillQO.setAcctPeriod(voucherVO.getPerd());
                    voucherBillQO.setVoucherNo(voucherVO.getVouTypeName() + '-' + voucherVO.getPerd() + '-' + voucherVO.getVouNo());
                    voucherBillQO.setVoucherAmt(voucherVO.getFacCrAmt());
                    voucherBillQO.setCreateUserCode(voucherVO.getCreator());
                    voucherBillQO.setCreateUser(voucherVO.getCreatorName());

                    OpenBusinessVo openBusinessVo = new OpenBusinessVo();
                    // Posting keys on the business sequence when the platform returned one,
                    // otherwise on the invoice id list; enterAccount makes the same choice.
                    if (ObjectUtils.isEmpty(vo.getBusinessSeq())) {
                        openBusinessVo.setInvoiceIdList(CollUtil.newArrayList(openInvoiceCommonInfo.getInvoiceId()));
                    } else {
                        openBusinessVo.setBusinessSeq(vo.getBusinessSeq());
                    }
                    openBusinessVo.setOpenInvoiceCommonInfoList(CollUtil.newArrayList(openInvoiceCommonInfo));
                    //保存
                    saveBill(openBusinessVo, voucherBillQO);
                    // A RuntimeException from enterAccount is caught below and rethrown as a new
                    // RuntimeException, so the bill rows saved just above roll back.
                    return enterAccount(openBusinessQo, voucherBillQO, openBusinessVo);
                } else {
                    return res;
                }
            }
        } catch (Exception e) {
            // Platform exceptions before the attachment upload mean the file is not an electronic
            // bill and become a fail response. Any other exception is rethrown unchecked so the
            // transaction rolls back.
            if (e instanceof OpenBaseException && !attachUploaded) {
                log.info("上传的文件不是电子票据，请重新上传！" + e);
                return Response.fail().setMsg("上传的文件不是电子票据，请重新上传！");
            }
            log.error("上传的文件异常" + e);
            throw new RuntimeException("上传的文件异常" + e);
        }
    }

    /**
     * Lists a voucher's attachments: grouped by file name under a business type, or, when
     * invoiceId is given, only those whose name equals that id. For example, with business type T,
     * a file named T-scan.png is kept and titled scan.png once T and every hyphen are removed. Any
     * exception, including one from a null business type, becomes a fail response.
     */
    @Override
    public Response lookUpBill(VoucherBillQO voucherBillQO) {
        Map<String, List<PaAttachVo>> paAttachMap = new HashMap<>();
        List<VoucherBillVO> voucherBillVOS = new ArrayList<>();
        try {

            List<PaAttachVo> attachVoList = iPubFileService.selectByMadId(voucherBillQO.getVoucherId());
            if (ObjectUtils.isEmpty(voucherBillQO.getInvoiceId())) {
                attachVoList = attachVoList.stream().filter(attachVo -> attachVo.getFileName().contains(voucherBillQO.getBusinessType())).collect(Collectors.toList());
                // Grouping by full file name gathers repeated uploads of the same name under one
                // title.
                paAttachMap = attachVoList.stream().collect(Collectors.groupingBy(PaAttachVo::getFileName));
                for (String key : paAttachMap.keySet()) {
                    VoucherBillVO voucherBillVO = new VoucherBillVO();
                    voucherBillVO.setTitleName(key.replaceAll(voucherBillQO.getBusinessType(), "").replaceAll("-", ""));
                    voucherBillVO.setAttachList(paAttachMap.get(key));
                    voucherBillVOS.add(voucherBillVO);
                }
            } else {
                // With an invoice id, the matches go into a single entry with a fixed title.
                attachVoList = attachVoList.stream().filter(attachVo -> attachVo.getFileName().equals(voucherBillQO.getInvoiceId())).collect(Collectors.toList());
                VoucherBillVO voucherBillVO = new VoucherBillVO();
                voucherBillVO.setTitleName("其他");
                voucherBillVO.setAttachList(attachVoList);
                voucherBillVOS.add(voucherBillVO);
            }
        } catch (Exception e) {
            log.error("查看电子凭证异常！" + e);
            return Response.fail().setMsg("查看电子凭证异常！");
        }
        return Response.success().setData(voucherBillVOS);
    }

    /**
     * Asks the platform for the attachment ids of one invoice, given by bill code and number. It
     * stores each returned attachment under the voucher and updates the bill row's attachment
     * count and status.
     */
    @Override
    public Response pullBill(VoucherBillQO voucherBillQO) {
        OpenInvoicePdfQo qo = new OpenInvoicePdfQo();
        initLinkInfo(qo);
        List<OpenInvoiceQo> qoList = new ArrayList<>();
        OpenInvoiceQo openInvoiceQo = new OpenInvoiceQo();
        openInvoiceQo.setInvoiceCode(voucherBillQO.getBillCode());
        openInvoiceQo.setInvoiceNumber(voucherBillQO.getBillNo());
        // The list is attached before it is filled; the request holds the list reference, so the
        // invoice added next is still sent.
        qo.setOpenInvoiceQoList(qoList);
        qoList.add(openInvoiceQo);
        com.cherry.pub.common.entity.Response<List<OpenInvoicePropertyVo>> response = openBusinessService.invoicePdfIdList(qo);
        if (!response.success()) {
            log.info(String.format("%s%s", "拉取发票失败！", response.getMsg()));
            return Response.success().setMsg("拉取发票失败！");
        } else {
            //保存发票附件
            if (!ObjectUtils.isEmpty(response.getData())) {
                for (OpenInvoicePropertyVo vo : response.getData()) {
                    if (!ObjectUtils.isEmpty(vo.getAttachIdList())) {
                        // Each attachment id is downloaded and stored with the query's invoiceId
                        // as its name and .png as its format.
                        for (Long pdfId : vo.getAttachIdList()) {
                            //保存票据附件
                            saveAttach(voucherBillQO.getInvoiceId(), voucherBillQO, pdfId, ".png");
                        }
                    }
                    //更新附件数量
                    if (!ObjectUtils.isEmpty(vo.getAttachIdList())) {
                        // The row keyed by the query's billId gets attachCnt set to this entry's
                        // attachment count and attachStatus set to 1.
                        VoucherBillDO voucherBillDO = new VoucherBillDO();
                        voucherBillDO.setBillId(voucherBillQO.getBillId());
                        voucherBillDO.setAttachCnt(vo.getAttachIdList().size());
                        voucherBillDO.setAttachStatus(1);
                        voucherBillDao.update(voucherBillDO);
                    }
                }
            }
            return Response.success().setMsg("拉取发票成功！");
        }
    }

    /**
     * Builds one view entry per attachment of the voucher, copying its properties. Each entry is
     * tagged with the bill type and entry number of the bill row whose invoice id equals the file
     * name minus its last four characters. For example, file 987.pdf gives key 987; with no
     * matching row, the OTHER code is set.
     */
    @Override
    public Response fileList(VoucherBillQO voucherBillQO) {
        List<PaAttachVo> paAttachVos = iPubFileService.selectByMadId(voucherBillQO.getVoucherId());
        List<VoucherBillVO> voucherBillVOS = new ArrayList<>();
        // No attachments gives an empty list, and the bill table is not queried.
        if (ObjectUtils.isEmpty(paAttachVos)) {
            return Response.success().setData(voucherBillVOS);
        }
        List<VoucherBillDO> voucherBillDOList = voucherBillDao.selectList(voucherBillQO);
        // Rows without an invoice id are dropped, because groupingBy rejects null keys.
        voucherBillDOList = voucherBillDOList.stream().filter(voucherBillDO -> !ObjectUtils.isEmpty(voucherBillDO.getInvoiceId())).collect(Collectors.toList());
        Map<String, List<VoucherBillDO>> groupByVoucherBillMap = voucherBillDOList.stream().collect(Collectors.groupingBy(VoucherBillDO::getInvoiceId));
        for (PaAttachVo paAttachVo : paAttachVos) {
            VoucherBillVO voucherBillVO = new VoucherBillVO();
            BeanUtils.copyProperties(paAttachVo, voucherBillVO);
            // Names shorter than four characters make substring throw
            // StringIndexOutOfBoundsException.
            String groupKey = paAttachVo.getFileName().substring(0, paAttachVo.getFileName().length() - 4);
            List<VoucherBillDO> voucherBills = groupByVoucherBillMap.get(groupKey);
            if (ObjectUtils.isEmpty(voucherBills)) {
                voucherBillVO.setBillTypeCode(VoucherBillEnum.VouBillStatus.OTHER.getCode());
            } else {
                voucherBillVO.setBillTypeCode(groupByVoucherBillMap.get(groupKey).get(0).getBillTypeCode());
                voucherBillVO.setEntryNo(voucherBills.get(0).getEntryNo());
            }
            voucherBillVOS.add(voucherBillVO);
        }
        return Response.success().setData(voucherBillVOS);
    }

    /**
     * When an entry number is given, removes that business's attachments on the platform and
     * deletes the matching local bill rows. It then deletes each listed attachment id from the
     * file store, which also happens when no entry number is given.
     */
    @Override
    @Transactional
    public Response deleteUploadFile(VoucherBillQO voucherBillQO) {
        String entryNo = voucherBillQO.getEntryNo();
        if (!ObjectUtils.isEmpty(entryNo)) {
            // isHaveEntryNo must be 1 or 2 and is sent as the platform business type.
            if (voucherBillQO.getIsHaveEntryNo() == null || !IS_HAVE_ENTRY_NO_LIST .contains(voucherBillQO.getIsHaveEntryNo())) {
                return Response.fail().setMsg("参数错误，删除失败");
            }
            Response response = getMappingAgency(voucherBillQO);
            if (!response.isSuccess()) {
                return response;
            }
            OpenEnterAccountQo openEnterAccountQo = new OpenEnterAccountQo();
            // getBaseEntity supplies appId, secret and host, the same values initLinkInfo sets,
            // copied by property name.
            BeanUtils.copyProperties(getBaseEntity(), openEnterAccountQo);
            openEnterAccountQo.setAgyId(Long.parseLong(response.getData().toString()));
            openEnterAccountQo.setVoucherId(voucherBillQO.getVoucherId());
            openEnterAccountQo.setBusinessSeq(entryNo);
            openEnterAccountQo.setBusinessType(voucherBillQO.getIsHaveEntryNo());
            openBusinessService.delAttach(openEnterAccountQo);
            // 删除业务
            VoucherBillDO voucherBillDO = new VoucherBillDO();
            // The row passed to del is a property copy of the whole query, so every field the
            // caller set is carried into it.
            BeanUtils.copyProperties(voucherBillQO,voucherBillDO);
            voucherBillDao.del(voucherBillDO);
        }

        List<String> attachIds = voucherBillQO.getAttachIds();
        if (!CollectionUtils.isEmpty(attachIds)) {
            for (String attachId : attachIds) {
                iPubFileService.deleteUploadFile(attachId);
            }
        }
        return Response.success();
    }

    /**
     * Acts only when the cloud ticket option is on for the voucher's agency, account book,
     * division and fiscal year; otherwise it returns success with no effect. Type 3 re-posts each
     * voucher with its current data. Type 2 first deletes the local bill rows. Every type other
     * than 3 is sent to the platform as the business type of an invalid call.
     */
    @Override
    public Response invalid(VoucherQO voucherQO, Integer type) {
        VoucherBillQO voucherBillQO = new VoucherBillQO();
        voucherBillQO.setAgencyCode(voucherQO.getAgyCode());
        voucherBillQO.setAcctSetCode(voucherQO.getAcbCode());
        voucherBillQO.setMofDivCode(voucherQO.getMofDivCode());
        voucherBillQO.setFiscalYear(voucherQO.getFiscal());

        if (isOptionTrue(voucherBillQO)) {
            // The mapping is resolved once for all vouchers; if it fails the loop still runs, and
            // requests go out without an agency id.
            Response response = getMappingAgency(voucherBillQO);
            List<String> vouIdList = voucherQO.getVouIdList();
            // A missing or empty id list falls back to the single vouId.
            if (ObjectUtils.isEmpty(vouIdList)) {
                vouIdList = CollUtil.newArrayList(voucherQO.getVouId());
            }

            for (String vouId : vouIdList) {
                OpenEnterAccountQo openEnterAccountQo = new OpenEnterAccountQo();
                initLinkInfo(openEnterAccountQo);
                if (response.isSuccess()) {
                    openEnterAccountQo.setAgyId(Long.parseLong(response.getData().toString()));
                }
                //判断是否有影像
                VoucherBillQO voucherBill = new VoucherBillQO();
                voucherBill.setVoucherId(vouId);
                List<VoucherBillDO> list = voucherBillDao.selectList(voucherBill);
                // Vouchers with no stored bill rows are skipped, so the platform hears only about
                // vouchers linked to bills here.
                if (!ObjectUtils.isEmpty(list)) {
                    openEnterAccountQo.setVoucherId(vouId);
                    // 重算-重新入账
                    if (type == 3) {
                        // Re-posting reads the voucher again; its date must parse as yyyy-MM-dd,
                        // and the zero amount set first is replaced by the voucher's credit total
                        // before the call.
                        VoucherVO voucherVO = getVoucher(vouId);
                        openEnterAccountQo.setPostFiscal(voucherVO.getFiscal());
                        openEnterAccountQo.setInputName(voucherVO.getInputorName());
                        openEnterAccountQo.setInputCode(voucherVO.getInputor());
                        openEnterAccountQo.setAcctPeriod(voucherVO.getPerd());

                        //todo 金额待确定
                        openEnterAccountQo.setVoucherAmount(BigDecimal.ZERO);
                        // 设置凭证日期
                        LocalDate vouDate = LocalDate.parse(voucherVO.getVouDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        openEnterAccountQo.setVoucherDate(vouDate);
                        openEnterAccountQo.setVoucherNo(voucherVO.getVouTypeName() + '-' + voucherVO.getPerd() + '-' + voucherVO.getVouNo());
                        // 设置凭证金额
                        openEnterAccountQo.setVoucherAmount(voucherVO.getFacCrAmt());
                        // 重新入账
                        openBusinessService.recoverEnterAccount(openEnterAccountQo);

                    } else {
                        // 这里作废和会计业务主动删除同作废处理
                        if (type == 2) {
                            // Only type 2 deletes the voucher's local bill rows; other types below
                            // 3 leave them in place.
                            VoucherBillDO voucherBillDO = new VoucherBillDO();
                            voucherBillDO.setVoucherId(vouId);
                            voucherBillDao.del(voucherBillDO);
                        }

                        openEnterAccountQo.setBusinessType(type);
                        openBusinessService.invalid(openEnterAccountQo);
                    }
                }
            }
        }
        return Response.success();
    }

    /**
     * Posts the voucher to the platform using the period, date, number, amount and creator from
     * the query and the business type from the platform business. It returns a success response,
     * or throws a RuntimeException carrying the platform message so transactional callers roll
     * back their saved rows. voucherDate must be in yyyy-MM-dd form, or parsing throws
     * DateTimeParseException.
     */
    private Response enterAccount(OpenBusinessQo openBusinessQo, VoucherBillQO voucherBillQO, OpenBusinessVo openBusinessVo) {
        OpenEnterAccountQo openEnterAccountQo = new OpenEnterAccountQo();
        initLinkInfo(openEnterAccountQo);
        openEnterAccountQo.setAgyId(openBusinessQo.getAgyId());
        openEnterAccountQo.setPostFiscal(voucherBillQO.getFiscalYear());
        openEnterAccountQo.setVoucherId(voucherBillQO.getVoucherId());
        openEnterAccountQo.setVoucherNo(voucherBillQO.getVoucherNo());
        openEnterAccountQo.setInputCode(voucherBillQO.getCreateUserCode());
        openEnterAccountQo.setInputName(voucherBillQO.getCreateUser());
        openEnterAccountQo.setAcctPeriod(voucherBillQO.getAcctPeriod());
        openEnterAccountQo.setBusinessType(openBusinessVo.getBusinessType());
        //合计金额
        openEnterAccountQo.setVoucherAmount(voucherBillQO.getVoucherAmt());
        // 设置凭证日期
        LocalDate vouDate = LocalDate.parse(voucherBillQO.getVoucherDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        openEnterAccountQo.setVoucherDate(vouDate);
        // A business sequence, when present, is sent alone, and the invoice id list is not sent.
        if (!ObjectUtils.isEmpty(openBusinessVo.getBusinessSeq())) {
            openEnterAccountQo.setBusinessSeqList(CollUtil.newArrayList(openBusinessVo.getBusinessSeq()));
        } else {
            openEnterAccountQo.setInvoiceIdList(openBusinessVo.getInvoiceIdList());
        }
        com.cherry.pub.common.entity.Response<Object> openResponse = openBusinessService.enterAccount(openEnterAccountQo);
        if (openResponse.success()) {
            return Response.success().setMsg("入账成功！");
        } else {
            log.error(openResponse.getMsg());
            throw new RuntimeException("入账失败！" + openResponse.getMsg());
        }
    }

    /**
     * Inserts, in a single batch, one bill row per invoice that has an invoice id, plus one extra
     * row for a matter business. Each row starts as a property copy of the query and gets a fresh
     * billId.
     */
    private void saveBill(OpenBusinessVo openBusinessVo, VoucherBillQO voucherBillQO) {
        List<OpenInvoiceCommonInfo> openInvoiceCommonInfoList = openBusinessVo.getOpenInvoiceCommonInfoList();
        List<VoucherBillDO> voucherBillDOS = new ArrayList<>();
        if (!ObjectUtils.isEmpty(openInvoiceCommonInfoList)) {
            for (OpenInvoiceCommonInfo openInvoiceCommonInfo : openInvoiceCommonInfoList) {
                VoucherBillDO voucherBillDO = new VoucherBillDO();
                BeanUtils.copyProperties(voucherBillQO, voucherBillDO);
                voucherBillDO.setBillId(IDGenerator.id());
                // Invoice type 04 is stored as bill type code 11; every other type is stored
                // unchanged. A null invoice type throws here.
                voucherBillDO.setBillTypeCode(openInvoiceCommonInfo.getInvoiceType().equals("04") ? "11" : openInvoiceCommonInfo.getInvoiceType());
                voucherBillDO.setBillKind(openInvoiceCommonInfo.getInvoiceKind());
                voucherBillDO.setBillAmt(openInvoiceCommonInfo.getAmount());
                voucherBillDO.setBillCode(openInvoiceCommonInfo.getInvoiceCode());
                voucherBillDO.setBillNo(openInvoiceCommonInfo.getInvoiceNumber());
                voucherBillDO.setCheckCode(openInvoiceCommonInfo.getCheckCode());
                voucherBillDO.setBillDate(openInvoiceCommonInfo.getBillingDate());
                voucherBillDO.setSellerName(openInvoiceCommonInfo.getSellerTaxName());
                voucherBillDO.setSellerBankNo(openInvoiceCommonInfo.getSellerBankAccount());
                voucherBillDO.setSellerTaxpayerNo(openInvoiceCommonInfo.getSellerTaxNumber());
                voucherBillDO.setSellerAddress(openInvoiceCommonInfo.getSellerAddressPhone());
                voucherBillDO.setBuyerName(openInvoiceCommonInfo.getBuyerTaxName());
                voucherBillDO.setBuyerBankNo(openInvoiceCommonInfo.getBuyerBankAccount());
                voucherBillDO.setBuyerAddress(openInvoiceCommonInfo.getBuyerAddressPhone());

                voucherBillDO.setBuyerTaxpayerNo(openInvoiceCommonInfo.getBuyerTaxNumber());

                //todo 是否该字段 暂定

                voucherBillDO.setTaxAmt(openInvoiceCommonInfo.getAmountExcludeTax());

                //设置关联id
                voucherBillDO.setInvoiceId(String.valueOf(openInvoiceCommonInfo.getInvoiceId()));
                //后续拉取后更新
                if (!ObjectUtils.isEmpty(openInvoiceCommonInfo.getExistPdf()) && openInvoiceCommonInfo.getExistPdf()) {
                    // attachStatus is 1 only when existPdf is true; pullBill later sets it to 1
                    // once attachments are fetched.
                    voucherBillDO.setAttachStatus(1);
                } else {
                    voucherBillDO.setAttachStatus(0);
                }
                // attachCnt stays unset when the invoice lists no PDF ids.
                if (!ObjectUtils.isEmpty(openInvoiceCommonInfo.getPdfIdList())) {
                    voucherBillDO.setAttachCnt(openInvoiceCommonInfo.getPdfIdList().size());
                }
                // A row is built for every invoice but kept only when the invoice id is present,
                // the same condition fileList filters on.
                if (!ObjectUtils.isEmpty(openInvoiceCommonInfo.getInvoiceId())) {
                    voucherBillDOS.add(voucherBillDO);
                }

            }
        }
        OpenMatterBusinessVo openMatterBusinessVo = openBusinessVo.getOpenMatterBusinessVo();
        if (!ObjectUtils.isEmpty(openMatterBusinessVo)) {
            VoucherBillDO voucherBillDO = new VoucherBillDO();
            BeanUtils.copyProperties(voucherBillQO, voucherBillDO);
            voucherBillDO.setBillId(IDGenerator.id());
            voucherBillDO.setBusinessType(openMatterBusinessVo.getName());
            voucherBillDO.setEntryNo(openMatterBusinessVo.getBusinessSeq());
            voucherBillDO.setAttachStatus(1);
            voucherBillDO.setBillTypeCode(VoucherBillEnum.VouBillStatus.OTHER.getCode());
            // Example: matter items with 2 and 3 attachment ids give attachCnt 5; the null check
            // starts the sum at zero.
            for (OpenImportantMatterVo vo : openMatterBusinessVo.getList()) {
                voucherBillDO.setAttachCnt(vo.getAttachIdList().size() + (voucherBillDO.getAttachCnt() == null ? 0 : voucherBillDO.getAttachCnt()));
            }
            voucherBillDOS.add(voucherBillDO);
        }
        // All rows go in together; the insert is reached even when neither invoices nor a matter
        // business produced a row.
        voucherBillDao.batchInsert(voucherBillDOS);
    }

    /**
     * Returns as data the mapped agency code of the first voucherBill mapping detail whose agency
     * code equals the query's. Callers parse it with Long.parseLong, so it must be numeric. No
     * match gives a fail response with a configuration message.
     */
    public Response getMappingAgency(VoucherBillQO voucherBillQO) {
        List<GipAgencyMappingDetail> mappingDetails = iGipAgencyMappingService.getAgencyDetailList("voucherBill");
        mappingDetails = mappingDetails.stream().filter(gipAgencyMappingDetail->
                gipAgencyMappingDetail.getAgyCode().equals(voucherBillQO.getAgencyCode())).collect(Collectors.toList());
        if (ObjectUtils.isEmpty(mappingDetails)) {
            log.error("没有配置核算与云票的单位转换关系，请先配置！");
            return Response.fail().setMsg("没有配置核算与云票的单位转换关系，请先配置！");
        } else {
            return Response.success().setData(mappingDetails.get(0).getMappingAgyCode());
        }
    }

    /**
     * Copies bill files from the platform into the attachment store. Each PDF of an invoice with
     * existPdf true is named invoiceId plus .pdf. Each attachment of the matter business is named
     * by its attachItem and stored as .png.
     */
    private void download(VoucherBillQO voucherBillQO, OpenBusinessVo openBusinessVo) {
        List<OpenInvoiceCommonInfo> openInvoiceCommonInfo = openBusinessVo.getOpenInvoiceCommonInfoList();
        if (!ObjectUtils.isEmpty(openInvoiceCommonInfo)) {
            for (OpenInvoiceCommonInfo info : openInvoiceCommonInfo) {
                //如果包含pdf则下载
                if (!ObjectUtils.isEmpty(info.getExistPdf()) && info.getExistPdf()) {
                    for (Long pdfId : info.getPdfIdList()) {
                        // An invoice without an id contributes no files, even when it has PDFs.
                        if (!ObjectUtils.isEmpty(info.getInvoiceId())) {
                            saveAttach(info.getInvoiceId() + PDF_NAME, voucherBillQO, pdfId, PDF_NAME);
                        }
                    }
                }
            }
        }
        OpenMatterBusinessVo openMatterBusinessVo = openBusinessVo.getOpenMatterBusinessVo();
        if (!ObjectUtils.isEmpty(openMatterBusinessVo)) {
            List<OpenImportantMatterVo> list = openMatterBusinessVo.getList();
            if (!ObjectUtils.isEmpty(list)) {
                for (OpenImportantMatterVo q : list) {
                    for (Long attachId : q.getAttachIdList()) {
                        // Sets the query's business type to the matter name so saveAttach prefixes
                        // it to the file name; the change stays on the caller's query, and since
                        // saveBill has already run in each caller, stored rows keep the earlier
                        // value.
                        voucherBillQO.setBusinessType(openMatterBusinessVo.getName());
                        saveAttach(q.getAttachItem(), voucherBillQO, attachId, ".png");
                    }
                }
            }
        }
    }

    /**
     * Downloads one platform file and stores it under the voucher with a generated attach id and a
     * generated saved name ending in type. Example: business type T and name x.png give file name
     * T-x.png; with no business type, the name is used as is.
     */
    private void saveAttach(String fileName, VoucherBillQO voucherBillQO, Long id, String type) {
        OpenFileQo qo = new OpenFileQo();
        initLinkInfo(qo);
        qo.setFileId(id);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The whole file is buffered in memory before the upload.
        openFileService.download(outputStream, qo);
        PaAttach paAttach = new PaAttach();
        paAttach.setFiscal(voucherBillQO.getFiscalYear());
        //设置业务类型
        if (!ObjectUtils.isEmpty(voucherBillQO.getBusinessType())) {
            paAttach.setFileName(voucherBillQO.getBusinessType() + '-' + fileName);
        }else{
            paAttach.setFileName(fileName);
        }
        paAttach.setSysId("gal-vou");
        paAttach.setAttachId(IDGenerator.id());
        paAttach.setMadId(voucherBillQO.getVoucherId());
        paAttach.setSaveFileName(IDGenerator.id() + type);
        paAttach.setContents(outputStream.toByteArray());
        paAttach.setFileFormat(type);
        try {
            // An IOException from the store is rethrown unchecked, which rolls back the
            // transaction of any calling method that has one.
            iPubFileService.uploadAttach(paAttach, paAttach, true);
        } catch (IOException e) {
            log.error("下载附件异常！"+e);
            throw new RuntimeException("下载附件异常" + e);
        }
    }

    /**
     * Reads the cloud ticket platform option for the query's fiscal year, agency, account book,
     * division and tenant.
     */
    private boolean isOptionTrue(VoucherBillQO voucherBillQO) {
        GalQO qo = GalQO.create(GalQO.class);
        qo.setFiscal(voucherBillQO.getFiscalYear());
        qo.setAgyCode(voucherBillQO.getAgencyCode());
        qo.setAcbCode(voucherBillQO.getAcctSetCode());
        qo.setMofDivCode(voucherBillQO.getMofDivCode());
        qo.setTenantId(voucherBillQO.getTenantId());
        return vouOptionService.isOptionTrue(qo, VouOptionEnum.IF_START_CLOUD_TICKET_PLATFORM.getCode());
    }

    /**
     * Returns the first voucher found by vouId; an empty result throws IndexOutOfBoundsException.
     */
    private VoucherVO getVoucher(String voucherId) {
        Map<String, Object> map = new HashMap<>();
        map.put("vouId", voucherId);
        List<VoucherVO> vos = voucherDao.select(map);
        return vos.get(0);
    }

    /**
     * Stamps the configured credentials and host onto a platform request; a null request is
     * ignored. The log line records the host and app id but not the secret.
     */
    private void initLinkInfo(PubRequestBaseEntity openQo) {
        if (openQo == null) {
            return;
        }
        openQo.setAppId(appId);
        openQo.setSecret(secret);
        openQo.setHost(host);
        log.info(String.format("gal-cherry-link, url: %s; appid: %s;", host, appId));
    }

    /**
     * Builds a standalone entity with the same three values initLinkInfo sets, for requests that
     * are filled by property copy.
     */
    private PubRequestBaseEntity getBaseEntity() {
        PubRequestBaseEntity baseEntity = new PubRequestBaseEntity();
        baseEntity.setAppId(appId);
        baseEntity.setSecret(secret);
        baseEntity.setHost(host);
        return baseEntity;
    }
}
