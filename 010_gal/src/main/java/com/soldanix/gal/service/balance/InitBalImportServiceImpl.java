/*
 * Imports subject opening balances from spreadsheets: it builds the import template, previews
 * uploaded sheets, turns an uploaded file into GalBalanceBO rows, validates them and passes them
 * to IInitBalService.save. The main path runs importInsert, then the importToolService header
 * check and column-to-property mapping, then createSaveObject, then save, which calls isValid and
 * checkAcitems and builds one GalBalanceVO per subject. downloadTemplate pairs createExportTitle
 * with createData, so every row map is keyed by the column codes. The upload and preview methods
 * read sheets with Apache POI, and preview expects the path that upload returned. No mutable state
 * is shared between calls; validation state such as acitemsMap lives in locals.
 */
package com.soldanix.gal.service.balance;

import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.initbal.IInitBalImportService;
import com.soldanix.gal.api.initbal.IInitBalService;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.balance.BalanceEnum;
import com.soldanix.gal.common.balance.GalInitImportEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.initbalimport.InitBalImportInsertQo;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.service.excel.ExcelDropDownService;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.impl.prequery.PreQueryReportDataService;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.initbal.InitBalVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 期初Excel导入实现类
 * </p>
 */
@Indexed
@Service
public class InitBalImportServiceImpl implements IInitBalImportService {
    private static final Logger log = LoggerFactory.getLogger(InitBalImportServiceImpl.class);
    @Autowired
    private IMadAcitemService acitemService;
    @Autowired
    private IMadAcoService acoService;
    @Autowired
    private IMadCurrencyService currencyService;
    @Autowired
    private IInitBalService initBalService;
    @Autowired
    private PreQueryReportDataService reportDataService;
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;
    @Autowired
    private IMadAtomService madAtomService;
    /**
     * Lazy injection gives this field a proxy that resolves the file service bean on first use,
     * not when this service is constructed.
     */
    @Lazy
    @Autowired
    private IPubFileService pubFileService;
    @Autowired
    private IMadAgencyService agencyService;
    /**
     * Supplies the header check and the header-to-property mapping that importInsert runs before
     * any data row is parsed.
     */
    @Autowired
    private InitBallImportToolService importToolService;
    /**
     * Writes the template workbook that downloadTemplate returns as a File.
     */
    @Autowired
    private ExcelDropDownService excelDropDown;

    /**
     * 切换字段
     */
    private static String CODE = "code";
    /**
     * CODE and NAME are the two keys of every column descriptor map built by selectList, formMap
     * and formObject. The value "name" is also the key that isValid and checkAcitems read from
     * each auxiliary map of a row to get its type.
     */
    private static String NAME = "name";
    /**
     * 要素编码
     */
    private static String ATOM_CODE = "atomCode";
    /**
     * 要素名称
     */
    private static String ATOM_NAME = "atomName";
    /**
     * 列宽
     */
    private static String WIDTH = "width";
    /**
     * 借贷方向
     */
    private static Integer AMT_TYPE = 0;
    /**
     * 借
     */
    private static Integer DR = 1;
    /**
     * 贷
     */
    private static Integer CR = -1;

    /**
     * 起始行数
     */
    private static final int IMPROT_START = 3;

    /**
     * 列宽
     */
    public static final int COLUMN_WIDTH = 180;

    /**
     * 科目期初导入模板
     */
    public static final String INIT_BALL_IMPORT = "科目期初导入模板";
    /**
     * 要素code,name分割符
     */
    public static final String SPLIT_CODE_NAME = "->";

    /**
     * Stamps each attachment with the query's fiscal year, agency, book and creator, stores them
     * through the file service and parses only the first stored file with formData. The returned
     * data carries the sheet names, the header and rows of the first sheet, and the stored
     * relative path, which preview later reopens. If the file service returns no attachment,
     * findFirst().get() throws NoSuchElementException.
     */
    @Override
    public CheckMsg upload(InitBalImportQO qo, List<PaAttach> attaches) throws Exception {
        attaches.forEach(attach -> {
            attach.setFiscal(qo.getFiscal());
            attach.setAgyCode(qo.getAgyCode());
            attach.setAcbCode(qo.getAcbCode());
            attach.setCreator(qo.getCreator());
            attach.setCreatorName(qo.getCreatorName());
        });
        List<PaAttach> paAttaches = pubFileService.upLoad(attaches);
        PaAttach paAttach = paAttaches.stream().findFirst().get();
        // The stored relative path is opened as a local File; per java.io.File a relative path
        // resolves against the process's working directory, so the stored file has to be readable
        // from there.
        String path = paAttach.getRelPath();
        File file = new File(path);

        InitBalImportVO vo = formData(file);
        // Returned so the client can send it back as qo.getFilePath() when it asks for a preview
        // of a chosen range.
        vo.setPath(path);

        CheckMsg success = CheckMsg.success();
        success.setData(vo);
        return success;
    }

    /**
     * Reopens the file at the path given by the client and reads the sheet, header row, row range
     * and start column named in qo. previewExcel returns null for a start column that isn't a
     * single letter at or above 'A', and that null is sent back as the data of a success message.
     */
    @Override
    public CheckMsg preview(InitBalImportQO qo) throws Exception {
        String path = qo.getFilePath();
        File file = new File(path);

        //解析excel
        InitBalImportVO vo = previewExcel(file, qo);

        CheckMsg success = CheckMsg.success();
        success.setData(vo);
        return success;
    }

    /**
     * Lists the fields a user can map columns to: the fixed fields from formMap first, then a code
     * field and a name field for each auxiliary item of the agency. For example an item with
     * acitemCode "DEPT" and atomName "部门" adds {code "deptCode", name "部门编码"} and {code
     * "deptName", name "部门名称"}; a missing atomName leaves only "编码" and "名称" as display names.
     */
    @Override
    public CheckMsg selectList(InitBalImportQO qo) throws Exception {
        //查询当前单位的全部要素
        MadAcItem acItem = new MadAcItem();
        acItem.setFiscal(qo.getFiscal());
        acItem.setAgyCode(qo.getAgyCode());
        acItem.setMofDivCode(qo.getMofDivCode());
        acItem.setTenantId(qo.getTenantId());
        List<Map> maps = acitemService.selectAcitemByAgy(acItem);
        Iterator<Map> it = maps.iterator();

        //key-->code value-->name
        List<Map<String, String>> data = new ArrayList<>();

        // Fixed fields go in first, so they precede the auxiliary pairs in the returned order.
        formMap(data);

        while (it.hasNext()) {
            //key-->code value-->name
            Map<String, String> codeMap = new HashMap<>();
            Map<String, String> nameMap = new HashMap<>();
            Map map = it.next();
            // The item code is lower-cased and suffixed, giving the same xxxCode/xxxName property
            // pattern that createSaveObject and checkAcitems build.
            String code = map.get("acitemCode").toString().toLowerCase() + "Code";
            String name = map.get("acitemCode").toString().toLowerCase() + "Name";
            String atomName = "";
            if (!Objects.isNull(map.get("atomName"))) {
                atomName = map.get("atomName").toString();
            }
            codeMap.put(CODE, code);
            codeMap.put(NAME, atomName + "编码");
            nameMap.put(CODE, name);
            nameMap.put(NAME, atomName + "名称");
            data.add(codeMap);
            data.add(nameMap);
        }

        CheckMsg checkMsg = CheckMsg.success();
        checkMsg.setData(data);
        return checkMsg;
    }

    /**
     * Validates the rows with isValid, then groups them by subject code and builds one
     * GalBalanceVO per subject, whose auxDetail list holds one VO per imported row of that
     * subject. Scope fields for the InitBalVO (fiscal year, agency, book and so on) come from the
     * first row only. isCover is passed through unchanged, and a failure message from
     * initBalService.save is returned as is. Exceptions from isValid, such as the GalException
     * from getAcitemTypeList, propagate to the caller.
     */
    @Override
    public CheckMsg save(List<GalBalanceBO> galBalanceBOs, Integer isCover) throws Exception {
        CheckMsg valid = isValid(galBalanceBOs);
        if (!valid.isSuccess()) {
            return valid;
        }
        // Continues with the list isValid built; it holds the same row objects, possibly with
        // auxiliary fields changed by checkAcitems, so later steps see those changes.
        galBalanceBOs = (List<GalBalanceBO>) valid.getData();
        //处理新增的期初集合
        List<GalBalanceVO> galBalanceVOS = new ArrayList<>();
        //根据acoCode进行分组
        Map<String, List<GalBalanceBO>> acoCodeMap = galBalanceBOs.stream().collect(Collectors.groupingBy(GalBalanceBO::getAcoCode));

        //取第一条期初作为基础参数
        GalBalanceBO galBalanceBO = galBalanceBOs.stream().findFirst().get();
        //查询本年度的币种
        List<MadCurrency> currencyData = getCurrencyData(galBalanceBO.getFiscal());
        //借贷标识
        Integer amtType = galBalanceBO.getAmtType();
        //基础参数设置
        InitBalVO initBalVO = new InitBalVO();
        // Copies the first row's common fields into the request; the debit/credit mode amtType
        // read above also comes from that row and governs every row below.
        BeanUtils.copyProperties(galBalanceBO, initBalVO);
        // One pass per subject: the first row of the group supplies the subject-level fields, and
        // every row of the group becomes an auxiliary detail.
        for (String acoCode : acoCodeMap.keySet()) {
            List<GalBalanceBO> galBalanceBOS = acoCodeMap.get(acoCode);
            GalBalanceBO galBalance = galBalanceBOS.stream().findFirst().get();
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            // formObject then adds the subject's settings read from the subject service and
            // returns the same VO instance.
            BeanUtils.copyProperties(galBalance, galBalanceVO);
            //复制科目类型、和级别字段等各种属性信息
            galBalanceVO = formObject(galBalanceVO, galBalance);
            // 处理币种名称 目的是新增的对象也需要返回币种名称
            this.repairCurName(galBalanceVO, currencyData);

            List<GalBalanceVO> auxDetails = new ArrayList<>();
            // When amtType isn't 0, each row's drCr picks the side: 1 copies qtyAmt, curAmt and
            // amt into the debit fields, -1 into the credit fields, and any other value leaves
            // only what copyProperties set. The subject VO's drAmt and crAmt are overwritten on
            // every matching row, so two debit rows of 100 and then 200 leave the subject VO's
            // drAmt at 200.
            for (GalBalanceBO balance : galBalanceBOS) {
                GalBalanceVO balanceVO = new GalBalanceVO();
                BeanUtils.copyProperties(balance, balanceVO);
                //借贷标识不为0时，按借贷方向拆分金额
                if (!AMT_TYPE.equals(amtType)) {
                    Integer drCr = balance.getDrCr();
                    if (DR.equals(drCr)) {
                        //数量金额
                        balanceVO.setQtyDrAmt(balance.getQtyAmt());
                        //币种金额
                        balanceVO.setCurDrAmt(balance.getCurAmt());
                        //借方金额
                        balanceVO.setDrAmt(balance.getAmt());
                        galBalanceVO.setDrAmt(balance.getAmt());
                    } else if (CR.equals(drCr)) {
                        //数量金额
                        balanceVO.setQtyCrAmt(balance.getQtyAmt());
                        //币种金额
                        balanceVO.setCurCrAmt(balance.getCurAmt());
                        balanceVO.setCrAmt(balance.getAmt());
                        galBalanceVO.setCrAmt(balance.getAmt());
                    }
                }

                auxDetails.add(balanceVO);
            }
            // Every row of the subject, split or not, is attached as an auxiliary detail.
            galBalanceVO.setAuxDetail(auxDetails);

            galBalanceVOS.add(galBalanceVO);
        }

        initBalVO.setBal(galBalanceVOS);
        //是否覆盖已有数据的标识
        initBalVO.setIsCover(isCover);
        GalServiceMsg save = initBalService.save(initBalVO);
        if (save.isSuccess()) {
            return CheckMsg.success();
        }
        return CheckMsg.fail().setMsgInfo(save.getMsgInfo());
    }

    /**
     * 根据币种编码补充币种名称
     * @param galBalanceVO
     * @param currencyData
     */
    private void repairCurName(GalBalanceVO galBalanceVO, List<MadCurrency> currencyData) {
        // Leaves curName untouched when the VO has no currency code, when the year has no
        // currencies, or when no currency's madCode equals the code exactly; the match is
        // case-sensitive.
        if (ObjectUtils.isEmpty(galBalanceVO.getCurCode()) || CollectionUtils.isEmpty(currencyData)) {
            return;
        }
        //找到币种对应的名称
        Optional<MadCurrency> first = currencyData.stream().filter(cur -> cur.getMadCode().equals(galBalanceVO.getCurCode())).findFirst();
        if (first.isPresent()) {
            galBalanceVO.setCurName(first.get().getMadName());
        }

    }

    /**
     * 根据年度查询币种
     *
     * @param fiscal
     * @return
     */
    private List<MadCurrency> getCurrencyData(Integer fiscal) {
        // Currencies are scoped by fiscal year only; a null or empty result becomes an empty list,
        // so callers don't need a null check.
        MadCurrency param = new MadCurrency();
        param.setFiscal(fiscal);
        List<MadCurrency> madCurrencies = currencyService.currencyList(param);
        madCurrencies = CollectionUtils.isEmpty(madCurrencies) ? Lists.newArrayList() : madCurrencies;
        return madCurrencies;
    }

    /**
     * 期初导入模板下载
     *
     * @param initBalImportQO
     * @return
     */
    @Override
    public File downloadTemplate(InitBalImportQO initBalImportQO) {
        // 单位所有科目
        List<MadAco> acos = getAgyAco(initBalImportQO.getFiscal(), initBalImportQO.getAgyCode(), initBalImportQO.getAcbCode(), initBalImportQO.getMofDivCode(), initBalImportQO.getTenantId());
        // 根据科目获取辅助核算类别
        Map<String, Object> param = new HashMap<>();
        // The same five scope values feed the auxiliary-item query that importInsert passes to the
        // header check, so the template and the check start from the same query.
        param.put("fiscal", initBalImportQO.getFiscal());
        param.put("agyCode", initBalImportQO.getAgyCode());
        param.put("mofDivCode", initBalImportQO.getMofDivCode());
        param.put("tenantId", initBalImportQO.getTenantId());
        param.put("acbCode", initBalImportQO.getAcbCode());
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitem(param);

        // 获取辅助核算对应的要素信息
        MadAtom atom = new MadAtom();
        atom.setAgyCode(initBalImportQO.getAgyCode());
        atom.setMofDivCode(initBalImportQO.getMofDivCode());
        atom.setTenantId(initBalImportQO.getTenantId());
        atom.setFiscal(initBalImportQO.getFiscal());
        List<MadAtom> madAtomList = madAtomService.selectAgyAll(atom);
        // Only the first atom with code EMPLOYEE gets its table changed to MAD_EMPLOYEE; if a
        // column is built for that atom, the new table name travels in the column's atomTable into
        // the exported template.
        for (MadAtom madAtom : madAtomList) {
            if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
                madAtom.setAtomTable("MAD_EMPLOYEE");
                break;
            }
        }
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(INIT_BALL_IMPORT);

        // list 出列名
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        // Column order fixes cell positions: in a file built from this template, filterNull reads
        // positions 0 to 3 of each row as subject code, subject name, debit and credit, which is
        // the order createExportTitle starts with.
        List<ExcelExportTitleRowVO> titleList = createExportTitle(madAtomList, acoAcitems, acos, initBalImportQO);
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        //科目数据
        List<Map<String, Object>> data = createData(acos, titleList);
        //文件名 科目期初导入模板
        excelExportVO.setFileName(INIT_BALL_IMPORT);
        // 查询单位名称
        if (initBalImportQO.getAgyCode() != null && !initBalImportQO.getAgyCode().equals("*")) {
            // The agency name is looked up only for a concrete agency code; null or "*" skip the
            // lookup, and a lookup that finds nothing leaves the name unset.
            MadAgency madAgency = new MadAgency();
            madAgency.setFiscal(initBalImportQO.getFiscal());
            madAgency.setMadCode(initBalImportQO.getAgyCode());
            madAgency = agencyService.agencyByCodeFiscal(madAgency);
            if (madAgency != null) {
                excelExportVO.setAgyName(madAgency.getMadName());
            }
        }
        excelExportVO.setFiscal(initBalImportQO.getFiscal());
        excelExportVO.setAgyCode(initBalImportQO.getAgyCode());
        excelExportVO.setAcbCode(initBalImportQO.getAcbCode());
        //导出科目期初模板
        return excelDropDown.excelExport(excelExportVO, data, null);
    }

    /**
     * 外币及数量列名
     *
     * @return
     */
    List<ExcelExportTitleRowVO> isNumCurr(InitBalImportQO initBalImportQO) {
        // Builds optional columns in a fixed order: a currency column plus foreign-currency debit
        // and credit when any subject of the book is marked foreign-currency, then quantity debit
        // and credit when any subject is marked for quantity. The currency column is made by
        // createAcitemTitalRowVO with table "mad_currency" and no atom or agency code, so it is
        // marked like an auxiliary column rather than a plain one. Each flag costs one subject
        // query.
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        ExcelExportTitleRowVO titleRowVO = new ExcelExportTitleRowVO();
        boolean isExistsCurrAco = isExistsCurrAco(initBalImportQO);
        if (isExistsCurrAco) {
            titleRowVOS.add(createAcitemTitalRowVO(GalInitImportEnum.CUR.getCode(), GalInitImportEnum.CUR.getName(), "mad_currency", null, null, initBalImportQO.getFiscal(), COLUMN_WIDTH));
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.CUR_DR_AMT.getCode(), GalInitImportEnum.CUR_DR_AMT.getName(), COLUMN_WIDTH));
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.CUR_CR_AMT.getCode(), GalInitImportEnum.CUR_CR_AMT.getName(), COLUMN_WIDTH));
        }
        boolean isExistsQtyAco = isExistsQtyAco(initBalImportQO);
        if (isExistsQtyAco) {
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.QTY_DR_AMT.getCode(), GalInitImportEnum.QTY_DR_AMT.getName(), COLUMN_WIDTH));
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.QTY_CR_AMT.getCode(), GalInitImportEnum.QTY_CR_AMT.getName(), COLUMN_WIDTH));

        }
        return titleRowVOS;
    }

    /**
     * 是否存在勾选了数量的科目
     *
     * @param initBalImportQO
     * @return
     */
    private boolean isExistsQtyAco(InitBalImportQO initBalImportQO) {
        //查询本单位是否有数量科目
        MadAco acoQO = new MadAco();
        // Same scope as the template request, narrowed to isQty 1; any match turns on the quantity
        // columns.
        acoQO.setAgyCode(initBalImportQO.getAgyCode());
        acoQO.setMofDivCode(initBalImportQO.getMofDivCode());
        acoQO.setTenantId(initBalImportQO.getTenantId());
        acoQO.setAcbCode(initBalImportQO.getAcbCode());
        acoQO.setFiscal(initBalImportQO.getFiscal());
        acoQO.setIsQty(1);
        return isExistsAco(acoQO);
    }

    /**
     * 是否存在勾选了外币的科目
     *
     * @param initBalImportQO
     * @return
     */
    private boolean isExistsCurrAco(InitBalImportQO initBalImportQO) {
        //查询本单位是否有外币科目
        MadAco acoQO = new MadAco();
        // Same scope, narrowed to isFcurr 1; any match turns on the currency and foreign-amount
        // columns.
        acoQO.setAgyCode(initBalImportQO.getAgyCode());
        acoQO.setMofDivCode(initBalImportQO.getMofDivCode());
        acoQO.setTenantId(initBalImportQO.getTenantId());
        acoQO.setAcbCode(initBalImportQO.getAcbCode());
        acoQO.setFiscal(initBalImportQO.getFiscal());
        acoQO.setIsFcurr(1);
        return isExistsAco(acoQO);
    }

    /**
     * @param acoQO
     * @return
     */
    private boolean isExistsAco(MadAco acoQO) {
        // Returns true when the subject query finds at least one row; a null or empty result gives
        // false.
        if (ObjectUtils.isEmpty(acoQO)) {
            return Boolean.FALSE;
        }
        List<MadAco> madAcoCurrList = acoService.select(acoQO);
        if (!CollectionUtils.isEmpty(madAcoCurrList)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 科目期初导入 入库
     *
     * @param initBalImportInsertQo
     * @return
     */
    @Override
    public CheckMsg importInsert(InitBalImportInsertQo initBalImportInsertQo) {
        // Runs the server-side import of a stored attachment: read the workbook, check the header
        // against the book's subjects, auxiliary items and atoms, map each header cell to a
        // property, parse the rows and save. Each stage that detects a problem returns a failed
        // CheckMsg with its own message, and only the final save is wrapped so that its exceptions
        // become a generic failure.
        CheckMsg checkMsg = null;
        // 获取上传的附件
        PaAttach paAttach = pubFileService.selectAttachById(initBalImportInsertQo.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail("获取上传文件失败,请重新上传");
        }
        // The downloaded bytes are used when present; a null or empty download falls back to
        // reading the attachment's relative path directly.
        byte[] fileBytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // 下载文件方式
        if (fileBytes != null && fileBytes.length > 0) {
            log.error("init-bal import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(fileBytes), 1);
        } else {
            log.error("init-bal import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), 1);
        }
        // A null result from either reading path ends the import; the first list of the result is
        // then taken as the header row.
        if (excelData == null) {
            log.error("init-bal import download file by PubFileService failed.");
            return CheckMsg.fail("读取文件服务的上传文件失败，请联系管理员");
        }
        // 获取表头
        List<String> titleRow = excelData.get(0);

        // 获取要素
        MadAtom atom = new MadAtom();
        // Atoms are queried without the book code; an empty list ends the import because the
        // header check and the property mapping both rely on them.
        atom.setAgyCode(initBalImportInsertQo.getAgyCode());
        atom.setTenantId(initBalImportInsertQo.getTenantId());
        atom.setMofDivCode(initBalImportInsertQo.getMofDivCode());
        atom.setFiscal(initBalImportInsertQo.getFiscal());
        List<MadAtom> madAtomList = madAtomService.selectAgyAll(atom);

        if (CollectionUtils.isEmpty(madAtomList)) {
            return CheckMsg.fail("获取要素失败");
        }
        //查询科目有的辅助
        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", initBalImportInsertQo.getFiscal());
        param.put("agyCode", initBalImportInsertQo.getAgyCode());
        param.put("mofDivCode", initBalImportInsertQo.getMofDivCode());
        param.put("tenantId", initBalImportInsertQo.getTenantId());
        param.put("acbCode", initBalImportInsertQo.getAcbCode());
        //根据科目获取辅助核算类别
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitem(param);
        //查询单位所有科目
        List<MadAco> acos = getAgyAco(initBalImportInsertQo.getFiscal(), initBalImportInsertQo.getAgyCode(), initBalImportInsertQo.getAcbCode(), initBalImportInsertQo.getMofDivCode(), initBalImportInsertQo.getTenantId());
        // The header is checked before any data row is read, against the same subjects, auxiliary
        // items and atoms used to build the template.
        checkMsg = importToolService.checkTitleRow(titleRow, acoAcitems, acos, madAtomList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setAgyCode(initBalImportInsertQo.getAgyCode());
        madAcItem.setMofDivCode(initBalImportInsertQo.getMofDivCode());
        madAcItem.setTenantId(initBalImportInsertQo.getTenantId());
        madAcItem.setFiscal(initBalImportInsertQo.getFiscal());
        List<Map> acItemsAtomList = acitemService.selectAcitemByAgy(madAcItem);

        // attributeList maps header positions to property names, and createSaveObject reads it
        // with the same column index as the cells, which is why its size must equal the header's.
        List<String> attributeList = importToolService.buildAttrList(titleRow, madAtomList, acItemsAtomList);
        if (CollectionUtils.isEmpty(attributeList) || attributeList.size() != titleRow.size()) {
            return CheckMsg.fail("上传导入文件的列数据量与导入模板列数量不相符，请重新下载模板，以新模板文件编辑后导入");
        }

        // 构造保存对象
        checkMsg = createSaveObject(initBalImportInsertQo, attributeList, excelData);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // An empty list here means every content row was removed by filterNull or lacked a subject
        // code or name.
        List<GalBalanceBO> galBalanceBOS = (List<GalBalanceBO>) checkMsg.getData();
        if (CollectionUtils.isEmpty(galBalanceBOS)) {
            return CheckMsg.fail("导入数据为空");
        }

        // Exceptions from save, such as the GalException getAcitemTypeList throws when no
        // auxiliary types are found, are logged and reported as a generic import failure.
        try {
            // 保存期初余额数据
            return save(galBalanceBOS, initBalImportInsertQo.getIsCover());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return CheckMsg.fail("导入数据异常");
        }
    }

    /**
     * Turns content rows into GalBalanceBO objects: cell j of a row is written to property
     * attributeList.get(j), and scope and user fields are copied from the request. Plain
     * properties are set directly, while auxiliary cells of the form code->name fill a Code and a
     * Name property. Rows lacking subject code or name are left out, and currency fields are
     * cleared for subjects not marked foreign-currency. One failed property write fails the whole
     * call.
     */
    private CheckMsg createSaveObject(InitBalImportInsertQo initBalImportInsertQo, List<String> attributeList, List<List<String>> excelData) {
        CheckMsg checkMsg = CheckMsg.success();
        List<GalBalanceBO> galBalanceBOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(attributeList) || CollectionUtils.isEmpty(excelData)) {
            return checkMsg.setSuccess(false).setMsgInfo("获取内容失败");
        }

        List<List<String>> contentList = excelData.subList(1, excelData.size());
        //过滤掉excel无效的空白行
        filterNull(contentList);

        // filterNull above removes rows through the subList view, which also removes them from
        // excelData. rowNum then counts kept rows only, starting at 1: if the first two content
        // rows are removed, the third data row of the sheet gets rowNum "1", and validation
        // messages quote that number.
        int len = contentList.size();
        for (int i = 0; i < len; i++) {
            GalBalanceBO balanceBO = new GalBalanceBO();
            balanceBO.setAcbCode(initBalImportInsertQo.getAcbCode());
            balanceBO.setAgyCode(initBalImportInsertQo.getAgyCode());
            balanceBO.setMofDivCode(initBalImportInsertQo.getMofDivCode());
            balanceBO.setTenantId(initBalImportInsertQo.getTenantId());
            balanceBO.setFiscal(initBalImportInsertQo.getFiscal());
            balanceBO.setRowNum(String.valueOf(i + 1));
            balanceBO.setUserCode(initBalImportInsertQo.getUserCode());
            balanceBO.setUserName(initBalImportInsertQo.getUserName());

            List<String> list = contentList.get(i);
            // 遍历这行数据
            for (int j = 0; j < list.size(); j++) {
                // Empty cells leave the property unset instead of writing an empty string into it.
                if (!StringUtil.isNotEmpty(list.get(j))) {
                    continue;
                }
                try {
                    // Common attributes get the raw cell text through commons-beanutils
                    // setProperty, which converts the string to the property's type.
                    boolean isCommon = isCommonAttribute(attributeList.get(j));
                    if (isCommon) {
                        org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, attributeList.get(j), list.get(j));
                        continue;
                    }

                    // 核查的辅助 特殊处理
                    String s = attributeList.get(j);
                    // Other columns are auxiliary items whose cell holds code->name; the name is
                    // everything after the first separator, so "A->B->C" gives code "A" and name
                    // "B->C". A cell without a separator, such as a bare code, is ignored, and so
                    // is "A->", because split drops the trailing empty piece.
                    String[] split = list.get(j).split(SPLIT_CODE_NAME);
                    // 不处理非根据处理符分割的内容
                    if (null != split && split.length > 1) {
                        // 币种比较特殊，使用cur作属性前缀
                        if ("currency".equals(attributeList.get(j).toLowerCase())) {
                            // The currency column, matched case-insensitively, fills curCode and
                            // curName rather than currencyCode and currencyName.
                            org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, "curCode", split[0]);
                            org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, "curName", list.get(j).substring(split[0].length() + SPLIT_CODE_NAME.length(), list.get(j).length()));
                        } else {
                            // Any other column name is used as the property prefix as it stands,
                            // so a column named "dept" fills deptCode and deptName.
                            org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, attributeList.get(j) + "Code", split[0]);
                            org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, attributeList.get(j) + "Name", list.get(j).substring(split[0].length() + SPLIT_CODE_NAME.length(), list.get(j).length()));
                        }
                    }

                } catch (Exception e) {
                    // One failed property write aborts the parse with a single message, so no row
                    // of the file reaches save.
                    log.error(e.getMessage(), e);
                    return checkMsg.setSuccess(false).setMsgInfo("设置对象属性失败");
                }
            }

            // 科目编码或科目名称为空的行跳过
            if (!StringUtil.isNotEmpty(balanceBO.getAcoCode()) || !StringUtil.isNotEmpty(balanceBO.getAcoName())) {
                // Rows without a subject code or name are dropped here without a message, before
                // isValid could report them.
                continue;
            }
            galBalanceBOS.add(balanceBO);
        }


        // Foreign-currency subjects of the book are read once after parsing; Collectors.toMap
        // throws IllegalStateException if two of them share a code.
        MadAco aco = new MadAco();
        aco.setAgyCode(initBalImportInsertQo.getAgyCode());
        aco.setFiscal(initBalImportInsertQo.getFiscal());
        aco.setMofDivCode(initBalImportInsertQo.getMofDivCode());
        aco.setTenantId(initBalImportInsertQo.getTenantId());
        aco.setAcbCode(initBalImportInsertQo.getAcbCode());
        aco.setIsFcurr(1);
        List<MadAco> madAcoSrcCode = acoService.select(aco);
        Map<String, String> acoCodeMap = madAcoSrcCode.stream().collect(Collectors.toMap(MadAco::getMadCode, MadAco::getMadName));

        // 非外币科目清除币种
        galBalanceBOS.forEach(bal -> {
            // A row keeps its currency only when its subject is among those foreign-currency
            // subjects; otherwise curCode and curName become null even when the file filled them.
            String acoCode = bal.getAcoCode();
            if (!acoCodeMap.containsKey(acoCode)) {
                bal.setCurCode(null);
                bal.setCurName(null);
            }
        });

        return checkMsg.setData(galBalanceBOS);
    }

    /**
     * excel 通用属性
     */
    private static final List<String> COMMON_ATTRIBUTES = Arrays.asList("acoCode", "acoName", "drAmt", "crAmt", "bussDate", "expiryDate", "curDrAmt", "curCrAmt",
            GalInitImportEnum.QTY_DR_AMT.getCode(), GalInitImportEnum.QTY_CR_AMT.getCode());
    /**
     * 通用属性值是固定的 直接动态设置
     *
     * @param s
     * @return
     */
    private boolean isCommonAttribute(String s) {
        // Null or empty names are never common; otherwise membership in COMMON_ATTRIBUTES decides,
        // and List.contains compares case-sensitively.
        if (ObjectUtils.isEmpty(s)) {
            return Boolean.FALSE;
        }
        return COMMON_ATTRIBUTES.contains(s);
    }

    /**
     * 去掉excel空数据
     *
     * @param excelData
     */
    private void filterNull(List<List<String>> excelData) {
        // Works by position, not by header name: cells 0 and 1 are read as subject code and name,
        // 2 and 3 as debit and credit, the layout a template file has. A row is removed when code
        // or name is empty, or when both amounts are empty; ["1001", "现金", "", "500"] stays,
        // ["1001", "现金", "", ""] goes. Each row needs at least four cells, or get throws
        // IndexOutOfBoundsException.
        if (CollectionUtils.isEmpty(excelData)) {
            return;
        }
        Iterator<List<String>> it = excelData.iterator();
        while (it.hasNext()) {
            List<String> rowList = it.next();
            // 编码或者名称为空
            if (StringUtil.isEmpty(rowList.get(0)) || StringUtil.isEmpty(rowList.get(1))) {
                it.remove();
                continue;
            }
            // 期初余额为空
            if (StringUtil.isEmpty(rowList.get(2)) && StringUtil.isEmpty(rowList.get(3))) {
                it.remove();
            }
        }
    }

    /**
     * 科目数据
     *
     * @param acos
     * @param titleList
     * @return
     */
    private List<Map<String, Object>> createData(List<MadAco> acos, List<ExcelExportTitleRowVO> titleList) {
        // Returns null when there are no subjects or no columns. Otherwise each leaf subject
        // (isLeaf 1) yields one row map holding every column code with an empty value, plus the
        // subject's code and name under acoCode and acoName; non-leaf subjects get no row.
        if (CollectionUtils.isEmpty(acos) || CollectionUtils.isEmpty(titleList)) {
            return null;
        }
        List<Map<String, Object>> data = new ArrayList<>();
        //rowData map key-cod value-"" 放入空值
        Map<String, Object> rowDataModel = new HashMap<>();
        // Each row copies this map into a new HashMap, so rows share no state while all start with
        // the full set of column keys.
        for (ExcelExportTitleRowVO excelExportTitleRowVO : titleList) {
            rowDataModel.put(excelExportTitleRowVO.getCode(), "");
        }

        for (MadAco madAco : acos) {
            Map<String, Object> rowData = new HashMap<>();
            rowData.putAll(rowDataModel);
            if (madAco.getIsLeaf() == 1) {
                rowData.put("acoCode", madAco.getMadCode());
                rowData.put("acoName", madAco.getMadName());
                data.add(rowData);
            }
        }

        return data;
    }

    /**
     * 科目 导出title列
     *
     * @param madAtomList
     * @param acoAcitems
     * @return
     */
    private List<ExcelExportTitleRowVO> createExportTitle(List<MadAtom> madAtomList, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos, InitBalImportQO initBalImportQO) {
        // Returns null when there are no subjects or no atoms. Otherwise the columns are, in
        // order: subject code, subject name, debit, credit, the optional currency and quantity
        // columns from isNumCurr, business date, expiry date, and one column per auxiliary item
        // from acoAcitems whose atom code is a known atom.
        if (CollectionUtils.isEmpty(acos) || CollectionUtils.isEmpty(madAtomList)) {
            return null;
        }

        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        //科目编码列
        titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.ACO_CODE.getCode(), GalInitImportEnum.ACO_CODE.getName(), COLUMN_WIDTH));
        //科目名称列
        titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.ACO_NAME.getCode(), GalInitImportEnum.ACO_NAME.getName(), COLUMN_WIDTH));
        //借方列
        titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.DR.getCode(), GalInitImportEnum.DR.getName(), COLUMN_WIDTH));
        //贷方列
        titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.CR.getCode(), GalInitImportEnum.CR.getName(), COLUMN_WIDTH));
        // 外币
        List<ExcelExportTitleRowVO> titleIsNumCurrList = isNumCurr(initBalImportQO);
        if (titleIsNumCurrList != null && titleIsNumCurrList.size() > 0) {
            titleRowVOS.addAll(titleIsNumCurrList);
        }
        //业务日期
        List<String> bussDateList = acos.stream().map(MadAco::getBussDate).collect(Collectors.toList());
        // bussDateList has one entry per subject, nulls included, and acos is non-empty at this
        // point, so this column and the expiry-date column below are added in every call that gets
        // this far.
        if (!CollectionUtils.isEmpty(bussDateList)) {
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.BUSS_DATE.getCode(), GalInitImportEnum.BUSS_DATE.getName(), COLUMN_WIDTH));
        }
        //到期日期
        List<String> expiryDateList = acos.stream().map(MadAco::getExpiryDate).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(expiryDateList)) {
            titleRowVOS.add(createExcelExportTitalRowVO(GalInitImportEnum.EXPIRY_DATE.getCode(), GalInitImportEnum.EXPIRY_DATE.getName(), COLUMN_WIDTH));
        }
        //比较
        Map<String, MadAtom> atomMap = new HashMap<>();
        // Atoms are indexed by code; when two share a code, the later one in the list is kept.
        for (MadAtom madAtom : madAtomList) {
            atomMap.put(madAtom.getAtomCode(), madAtom);
        }

        //辅助核算列
        for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems) {
            // CURRENCY is skipped because isNumCurr already adds the currency column, and items
            // whose atom code isn't in the agency's atom list get no column.
            if (!atomMap.containsKey(madAcoAcitemVO.getAtomCode()) || "CURRENCY".equals(madAcoAcitemVO.getAtomCode().toUpperCase())) {
                continue;
            }
            MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAtomCode());
            if (ObjectUtils.isEmpty(madAtom)) {
                continue;
            }
            // Each auxiliary column carries the atom's table, code and name plus the agency and
            // fiscal year from the request.
            titleRowVOS.add(createAcitemTitalRowVO(madAtom, initBalImportQO, COLUMN_WIDTH));
        }

        return titleRowVOS;
    }

    /**
     * @param madAtom
     * @param initBalImportQO
     * @param columnWidth
     * @return
     */
    private ExcelExportTitleRowVO createAcitemTitalRowVO(MadAtom madAtom, InitBalImportQO initBalImportQO, int columnWidth) {
        // The column code is the lower-cased atom code, for example "DEPT" becomes "dept", while
        // the original code is kept as atomCode.
        return createAcitemTitalRowVO(madAtom.getAtomCode().toLowerCase(), madAtom.getAtomName(), madAtom.getAtomTable(), madAtom.getAtomCode(),
                initBalImportQO.getAgyCode(), initBalImportQO.getFiscal(), columnWidth);
    }

    /**
     * 生成辅助核算导出列
     *
     * @param code
     * @param name
     * @param atomTable
     * @param atomCode
     * @param agyCode
     * @param fiscal
     * @param columnWidth
     * @return
     */
    private ExcelExportTitleRowVO createAcitemTitalRowVO(String code, String name, String atomTable, String atomCode, String agyCode, Integer fiscal, int columnWidth) {
        // The isBasics marker together with atom table, atom code, agency and fiscal year is what
        // sets these columns apart from the plain columns built by createExcelExportTitalRowVO.
        ExcelExportTitleRowVO rowVO = new ExcelExportTitleRowVO();
        rowVO.setIsBasics("666");
        rowVO.setAtomTable(atomTable);
        rowVO.setAtomCode(atomCode);
        rowVO.setAgyCode(agyCode);
        rowVO.setFiscal(fiscal);
        rowVO.setName(name);
        rowVO.setCode(code);
        rowVO.setWidth(columnWidth);
        return rowVO;
    }

    /**
     * 生成普通导出列
     *
     * @param code
     * @param name
     * @param width
     * @return
     */
    private ExcelExportTitleRowVO createExcelExportTitalRowVO(String code, String name, int width) {
        // Plain columns carry only code, display name and width; every caller in this class passes
        // COLUMN_WIDTH.
        ExcelExportTitleRowVO rowVO = new ExcelExportTitleRowVO();
        rowVO.setCode(code);
        rowVO.setName(name);
        rowVO.setWidth(width);
        return rowVO;
    }

    /**
     * 单位所有科目
     *
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    protected List<MadAco> getAgyAco(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Only enabled subjects (isEnabled 1) are requested, with their auxiliary items; the
        // response data is cast straight to a subject list, so null data gives null.
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
        acoQO.setFiscal(fiscal);
        acoQO.setAgyCode(agyCode);
        acoQO.setMofDivCode(mofDivCode);
        acoQO.setTenantId(tenantId);
        acoQO.setAcbCode(acbCode);
        acoQO.setIsEnabled(1);
        Response acitemResponse = acoService.selectWithAcitem(acoQO);
        List<MadAco> acos = (List<MadAco>) acitemResponse.getData();
        return acos;
    }


    /**
     * Holds one auxiliary code and name from the file together with the rowNum it came from.
     * isValid collects these per auxiliary type in acitemsMap while checking rows and compares
     * them with stored auxiliary data only after every row has passed. Lombok generates accessors,
     * equals, hashCode and toString over all three fields; construction goes through newInstance.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    static class CodeNameBean {
        private String code;
        private String name;
        // excel 行号
        private String rowNum;


        private CodeNameBean(String code, String name, String rowNum) {
            this.code = code;
            this.name = name;
            this.rowNum = rowNum;
        }

        public static CodeNameBean newInstance(String code, String name, String rowNum) {
            return new CodeNameBean(code, name, rowNum);
        }

    }

    /**
     * Checks rows in two phases. The first walks the rows in order and stops at the first error:
     * subject code and name present, subject found, leaf subject, exact name match, then the
     * auxiliary rules, with checkAcitems collecting code/name pairs. The second compares each
     * collected pair with the stored auxiliary data by code and exact name. On success the data
     * holds the checked rows in input order; scope for all lookups comes from the first row.
     */
    private CheckMsg isValid(List<GalBalanceBO> galBalanceBOs) throws Exception {
        if (null == galBalanceBOs || galBalanceBOs.size() == 0) {
            return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：导入数据为空！");
        }

        //校验科目编码、科目名称是否存在(不存在保存失败)，包括科目编码与科目名称对应
        Response acoResponse = getAllAcos(galBalanceBOs);
        // getAllAcos queries the first row's scope without setting the enabled filter that
        // getAgyAco sets.
        if (!acoResponse.isSuccess()) {
            return CheckMsg.fail().setMsgInfo("获取单位科目失败");
        }
        List<MadAco> allAcos = (List<MadAco>) acoResponse.getData();

        if (CollectionUtils.isEmpty(allAcos)) {
            return CheckMsg.fail().setMsgInfo("单位科目为空");
        }

        // 获取辅助核算类别
        List<Map> acitemTypeList = getAcitemTypeList(galBalanceBOs.get(0));
        // 必填的辅助
        Map<String, Map> notNullAcitemTypeMap = acitemTypeList.stream().filter(m -> !ObjectUtils.isEmpty(m.get("acitemCode")) && m.get("isNullAble") != null && 1 == Integer.parseInt(m.get("isNullAble").toString())).collect(Collectors.toMap(m -> m.get("acitemCode").toString(), map -> map));

        // 辅助核算基础信息集合
        Map<String, List<CodeNameBean>> acitemsMap = new HashMap<>();
        // The required-type map above keeps auxiliary types whose isNullAble value is 1. Both that
        // map and this subject map are built with Collectors.toMap, which throws
        // IllegalStateException on a repeated key.
        Map<String, MadAco> acoMap = allAcos.stream().collect(Collectors.toMap(MadAco::getMadCode, MadAco -> MadAco));

        List<GalBalanceBO> data = new ArrayList<>();
        for (GalBalanceBO galBalanceBO : galBalanceBOs) {
            // 行号
            String rowNum = galBalanceBO.getRowNum();
            MadAco aco = acoMap.get(galBalanceBO.getAcoCode());
            // 核算数据为空
            if (StringUtil.isEmpty(galBalanceBO.getAcoCode()) || StringUtil.isEmpty(galBalanceBO.getAcoName())) {
                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目代码及科目名称不能为空！");
            }

            // 检查科目
            if (ObjectUtils.isEmpty(aco)) {
                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，会计科目不存在！");
            }

            // Only leaf subjects are accepted, the same subjects createData puts into the
            // template.
            if (aco.getIsLeaf() != 1) {
                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，会计科目级次必为末级！");
            }
            if (!aco.getMadName().equals(galBalanceBO.getAcoName())) {
                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目名称与科目编码不匹配！");
            }

            //科目启用的辅助信息
            List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
            // 构造币种为一个辅助核算
            if (!ObjectUtils.isEmpty(aco.getIsFcurr()) && 1 == aco.getIsFcurr()) {
                // For a foreign-currency subject a synthetic CURRENCY item joins the enabled
                // items, so the currency cell is checked like other auxiliary cells. When the
                // subject already has items, it is added to the list held by the subject object,
                // so later rows of the same subject find it and add no second copy; when it has
                // none, a fresh list is built for this row only.
                MadAcoAcitemVO fcurr = new MadAcoAcitemVO();
                fcurr.setAcitemTypeCode("CURRENCY");
                fcurr.setAtomCode("CURRENCY");

                if (!CollectionUtils.isEmpty(acoAcitems)) {
                    Optional<MadAcoAcitemVO> find = acoAcitems.stream().filter(acitem -> !ObjectUtils.isEmpty(acitem.getAcitemTypeCode()) && "CURRENCY".equals(acitem.getAcitemTypeCode())).findFirst();
                    if (!find.isPresent()) {
                        acoAcitems.add(fcurr);
                    }
                } else {
                    // 构造一个的币种辅助
                    acoAcitems = new ArrayList<>();
                    acoAcitems.add(fcurr);
                }
            }

            //科目辅助项中的必填辅助项
            List<MadAcoAcitemVO> notNullAcoAcitems = new ArrayList<>();
            // Required items are the subject's items whose type code is in the required-type map;
            // the synthetic CURRENCY item counts only if CURRENCY is in that map.
            if (!CollectionUtils.isEmpty(acoAcitems)) {
                notNullAcoAcitems = acoAcitems.stream().filter(a -> notNullAcitemTypeMap.get(a.getAcitemTypeCode()) != null).collect(Collectors.toList());
            }

            // 导入后的辅助
            List<Map<String, Object>> balanceNonEmptyAuxes = galBalanceBO.getNonEmptyAuxList();
            //无辅助核算
            if (CollectionUtils.isEmpty(acoAcitems) && !CollectionUtils.isEmpty(balanceNonEmptyAuxes)) {
                // Reached when the subject has no items at all, not even the synthetic currency
                // one, yet the row's auxiliary list from getNonEmptyAuxList is not empty.
                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目未启用辅助核算，但数据中存在辅助核算内容，请确认填写");
            }

            //校验科目辅助信息
            if (!CollectionUtils.isEmpty(notNullAcoAcitems)) {
                // The remaining auxiliary checks, and the collection of pairs for the second
                // phase, run only for subjects with at least one required item; for a subject
                // whose items are all optional, the row's auxiliary cells pass unchecked.
                if (CollectionUtils.isEmpty(balanceNonEmptyAuxes)) {
                    return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目启用了辅助核算，但数据中未填写辅助核算内容，请确认填写");
                }
                // Each required type must appear among the row's auxiliary types, compared
                // ignoring case, so "dept" satisfies "DEPT".
                for (MadAcoAcitemVO notNullAcoAcitem : notNullAcoAcitems) {
                    if (balanceNonEmptyAuxes.stream().noneMatch(m -> notNullAcoAcitem.getAcitemTypeCode().equalsIgnoreCase(String.valueOf(m.get(NAME))))) {
                        return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，必填辅助核算" + notNullAcoAcitem.getAcitemTypeCode() + "未填写，请确认填写");
                    }
                }
                //对启用的辅助信息和导入数据的辅助类别进行对比
                Map<String, MadAcoAcitemVO> acoAcitemVOMap = acoAcitems.stream().collect(Collectors.toMap(MadAcoAcitemVO::getAcitemTypeCode, MadAcoAcitemVO -> MadAcoAcitemVO));
                // checkAcitems gets the subject's items keyed by type code (built with toMap, so a
                // repeated type code throws) and may clear empty auxiliary fields on the row; its
                // failures quote rowNum.
                CheckMsg checkMsg = checkAcitems(balanceNonEmptyAuxes, acoAcitemVOMap, galBalanceBO, acitemsMap);
                if (!checkMsg.isSuccess()) {
                    return checkMsg;
                }
            }

            // Since any failure returns at once, on success this list is the whole input.
            data.add(galBalanceBO);
        }

        //校验辅助核算信息是否正确
        if (!CollectionUtils.isEmpty(acitemsMap)) {
            // Second phase: each collected type key is upper-cased, and "CUR", the key used for
            // currency, is not compared with stored data. Every other type must be among the
            // agency's auxiliary types, and each collected code must exist in the stored data with
            // exactly the same name.
            Iterator<Map.Entry<String, List<CodeNameBean>>> iterator = acitemsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<CodeNameBean>> entry = iterator.next();
                String acitemCode = entry.getKey().toUpperCase();
                //币种不校验基础数据
                if ("CUR".equals(acitemCode)) {
                    continue;
                }
                if (acitemTypeList.stream().noneMatch(m -> !ObjectUtils.isEmpty(m.get("acitemCode")) && acitemCode.equals(m.get("acitemCode").toString()))) {
                    return CheckMsg.fail("该单位未启用" + acitemCode + "辅助核算");
                } else {
                    //查询辅助核算的基础数据
                    List<EleDataBean> dataBeans = reportDataService.queryAcitemDataList(galBalanceBOs.get(0).getFiscal().toString(), galBalanceBOs.get(0).getAgyCode(), acitemCode,
                            galBalanceBOs.get(0).getMofDivCode(), galBalanceBOs.get(0).getTenantId());
                    // Stored data is fetched once per type with the first row's scope; an empty
                    // result fails the import even before the collected pairs for that type are
                    // looked at.
                    if (CollectionUtils.isEmpty(dataBeans)) {
                        return CheckMsg.fail("获取辅助核算" + acitemCode + "失败");
                    }
                    // Stored items are keyed by code; a repeated code in the stored data makes
                    // toMap throw IllegalStateException.
                    Map<String, EleDataBean> dataBeanMap = dataBeans.stream().collect(Collectors.toMap(EleDataBean::getMadCode, EleDataBean -> EleDataBean));
                    List<CodeNameBean> atoms = entry.getValue();
                    if (CollectionUtils.isEmpty(atoms)) {
                        continue;
                    }
                    for (CodeNameBean codeNameBean : atoms) {
                        // A cell "101->Office" passes only if code "101" exists and its stored
                        // name is exactly "Office"; an unknown code gives the not-found message, a
                        // different name the mismatch message.
                        if (!dataBeanMap.containsKey(codeNameBean.getCode())) {
                            return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + codeNameBean.getRowNum() + "行数据，辅助核算[+" + codeNameBean.getCode() + "]" + codeNameBean.getName() + "不存在");
                        } else {
                            if (!dataBeanMap.get(codeNameBean.getCode()).getMadName().equals(codeNameBean.getName())) {
                                return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + codeNameBean.getRowNum() + "行数据，辅助核算[+" + codeNameBean.getCode() + "]" + codeNameBean.getName() + "编码名称不相符");
                            }
                        }
                    }
                }
            }
        }

        return CheckMsg.success().setData(data);

    }

    /**
     * 验证辅助核算
     *
     * @param notNullList      非空辅助
     * @param acoAcitemVOMap   科目辅助
     * @param galBalanceBO     期初
     * @param acitemsMap       excel 中辅助核算校验map
     * @return
     */
    private CheckMsg checkAcitems(List<Map<String, Object>> notNullList, Map<String, MadAcoAcitemVO> acoAcitemVOMap,
                                 GalBalanceBO galBalanceBO, Map<String, List<CodeNameBean>> acitemsMap) throws Exception {

        // notNullList is the row's auxiliary list from getNonEmptyAuxList, each map holding its
        // type under "name"; both arguments must be non-empty. The branch depends on whether the
        // row lists no more types than the subject enables.
        if (CollectionUtils.isEmpty(notNullList) || CollectionUtils.isEmpty(acoAcitemVOMap)) {
            return CheckMsg.fail("验证辅助核算，数据错误");
        }
        String rowNum = galBalanceBO.getRowNum();
        //导入辅助数量不多于科目辅助数量
        if (notNullList.size() <= acoAcitemVOMap.keySet().size()) {
            for (Map map : notNullList) {
                String acitemTypeCode = map.get("name").toString();
                if (!acoAcitemVOMap.containsKey(acitemTypeCode.toUpperCase())) {
                    return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目填写了未启用的辅助核算内容！");
                }
                //辅助核算名称验证
                if ("currency".equals(acitemTypeCode.toLowerCase())) {
                    acitemTypeCode = "cur";
                }
                String acitemName = galBalanceBO.getValue(acitemTypeCode + "Name", String.valueOf(new String()));
                if (ObjectUtils.isEmpty(acitemName)) {
                    return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，辅助核算的名称为空！");
                }
                // 加入辅助核算map
                CodeNameBean bean = CodeNameBean.newInstance(galBalanceBO.getValue(acitemTypeCode + "Code", String.valueOf(new String())), galBalanceBO.getValue(acitemTypeCode + "Name", String.valueOf(new String())), rowNum);
                addMapBean(acitemsMap, acitemTypeCode, bean);
            }
        } else if (acoAcitemVOMap.keySet().size() < notNullList.size()) {
            //导入数据多写了辅助核算类别
            for (Map map : notNullList) {
                // Branch two, more listed types than enabled ones: this pass skips the exact
                // lower-case type "currency" and rejects any other type that isn't enabled, so
                // only "currency" can be not enabled in the pass after it.
                String acitemTypeCode = map.get(NAME).toString();
                //币种单独进行验证
                if ("currency".equals(acitemTypeCode)) {
                    continue;
                }
                if (!acoAcitemVOMap.containsKey(acitemTypeCode.toUpperCase())) {
                    return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，科目填写了未启用的辅助核算内容！");
                }
                //辅助核算名称验证
                String acitemName = galBalanceBO.getValue(acitemTypeCode + "Name", String.valueOf(new String()));
                if (ObjectUtils.isEmpty(acitemName)) {
                    return CheckMsg.fail().setMsgInfo("期初余额导入校验失败：第" + rowNum + "行数据，辅助核算的名称为空！");
                }
            }
            // Listed types are de-duplicated by name before the final pass; an enabled type's pair
            // is collected, while the one type that can be not enabled here, "currency", goes to
            // clearfluousAux with the "cur" prefix.
            Map<String, Map> contentAcitemCodeMap = new HashMap<>();
            for (Map map : notNullList) {
                contentAcitemCodeMap.put(map.get(NAME).toString(), map);
            }
            for (Map.Entry<String, Map> entry : contentAcitemCodeMap.entrySet()) {
                if (ObjectUtils.isEmpty(entry)) {
                    continue;
                }
                String acitemTypeCode = entry.getValue().get(NAME).toString();
                boolean enabled = acoAcitemVOMap.containsKey(acitemTypeCode.toUpperCase());
                //币种单独验证
                if ("currency".equals(acitemTypeCode)) {
                    acitemTypeCode = "cur";
                }
                // clearfluousAux turns only empty curCode/curName values into null; filled values
                // stay on the row.
                if (!enabled) {
                    clearfluousAux(acitemTypeCode, galBalanceBO);
                } else {
                    //加入辅助核算map
                    CodeNameBean bean = CodeNameBean.newInstance(galBalanceBO.getValue(acitemTypeCode + "Code", String.valueOf(new String())), galBalanceBO.getValue(acitemTypeCode + "Name", String.valueOf(new String())), rowNum);
                    addMapBean(acitemsMap, acitemTypeCode, bean);
                }

            }
        }


        return CheckMsg.success();
    }

    /**
     * 清除多余的辅助核算
     *
     * @param acitemCode
     * @param galBalanceBO
     */
    private void clearfluousAux(String acitemCode, GalBalanceBO galBalanceBO) throws Exception {
        // Builds the property names from the lower-cased code, so "cur" gives curCode and curName,
        // and hands each to setEmptyFieldToNull.
        String auxCode = acitemCode.toLowerCase() + "Code";
        String auxName = acitemCode.toLowerCase() + "Name";
        //具体操作
        this.setEmptyFieldToNull(galBalanceBO, auxCode);
        this.setEmptyFieldToNull(galBalanceBO, auxName);
    }

    /**
     * Appends the bean to the list for the type, creating that list on first use; putting it back
     * each time keeps the map entry pointing at the same list.
     */
    private void addMapBean(Map<String, List<CodeNameBean>> acitemsMap, String acitemTypeCode, CodeNameBean bean) {
        List<CodeNameBean> list = acitemsMap.get(acitemTypeCode);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(bean);
        acitemsMap.put(acitemTypeCode, list);
    }

    /**
     * 获取该单位的所有科目
     *
     * @param galBalanceBOs
     * @return
     */
    private Response getAllAcos(List<GalBalanceBO> galBalanceBOs) {
        // All rows are taken to share the first row's scope, which holds for importInsert because
        // every row gets its scope from the same request.
        GalBalanceBO model = galBalanceBOs.get(0);
        MadAco aco = new MadAco();
        aco.setFiscal(model.getFiscal());
        aco.setAgyCode(model.getAgyCode());
        aco.setMofDivCode(model.getMofDivCode());
        aco.setTenantId(model.getTenantId());
        aco.setAcbCode(model.getAcbCode());
        Response response = acoService.selectWithAcitem(aco);
        return response;
    }

    /**
     * Returns the agency's auxiliary types for the first row's scope, each a map read by key such
     * as "acitemCode" and "isNullAble". A null row or an empty result throws GalException rather
     * than returning an empty list; save lets it propagate, and importInsert reports it as a
     * generic failure.
     */
    private List<Map> getAcitemTypeList(GalBalanceBO balanceBO) {
        List<Map> result = null;
        if (balanceBO == null) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "参数对象为空，无法获取辅助核算类别");
        }
        MadAcItem acitem = new MadAcItem();
        acitem.setFiscal(balanceBO.getFiscal());
        acitem.setAgyCode(balanceBO.getAgyCode());
        acitem.setMofDivCode(balanceBO.getMofDivCode());
        acitem.setTenantId(balanceBO.getTenantId());
        acitem.setAcbCode(balanceBO.getAcbCode());
        List<Map> acitems = acitemService.selectAcitemByAgy(acitem);

        if (CollectionUtils.isEmpty(acitems)) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "按单位账套获取辅助核算类别为空");
        }
        result = acitems;
        return result;
    }

    /**
     * Adds the fixed field descriptors in this order: subject code, subject name, currency code,
     * debit/credit direction, quantity amount, quantity debit, quantity credit, amount, debit
     * amount, credit amount, currency amount, currency debit and currency credit. Each entry holds
     * the enum's code under CODE and its display name under NAME.
     */
    private void formMap(List<Map<String, String>> data) {
        Map<String, String> acoCodeMap = new HashMap<>();
        acoCodeMap.put(CODE, GalInitImportEnum.ACO_CODE.getCode());
        acoCodeMap.put(NAME, GalInitImportEnum.ACO_CODE.getName());
        data.add(acoCodeMap);

        Map<String, String> acoNameMap = new HashMap<>();
        acoNameMap.put(CODE, GalInitImportEnum.ACO_NAME.getCode());
        acoNameMap.put(NAME, GalInitImportEnum.ACO_NAME.getName());
        data.add(acoNameMap);

        Map<String, String> curCodeMap = new HashMap<>();
        curCodeMap.put(CODE, GalInitImportEnum.CUR_CODE.getCode());
        curCodeMap.put(NAME, GalInitImportEnum.CUR_CODE.getName());
        data.add(curCodeMap);

        Map<String, String> drCrMap = new HashMap<>();
        drCrMap.put(CODE, GalInitImportEnum.DR_CR.getCode());
        drCrMap.put(NAME, GalInitImportEnum.DR_CR.getName());
        data.add(drCrMap);

        Map<String, String> qtyAmtMap = new HashMap<>();
        qtyAmtMap.put(CODE, GalInitImportEnum.QTY_AMT.getCode());
        qtyAmtMap.put(NAME, GalInitImportEnum.QTY_AMT.getName());
        data.add(qtyAmtMap);

        Map<String, String> qtyDrAmtMap = new HashMap<>();
        qtyDrAmtMap.put(CODE, GalInitImportEnum.QTY_DR_AMT.getCode());
        qtyDrAmtMap.put(NAME, GalInitImportEnum.QTY_DR_AMT.getName());
        data.add(qtyDrAmtMap);

        Map<String, String> qtyCrAmtMap = new HashMap<>();
        qtyCrAmtMap.put(CODE, GalInitImportEnum.QTY_CR_AMT.getCode());
        qtyCrAmtMap.put(NAME, GalInitImportEnum.QTY_CR_AMT.getName());
        data.add(qtyCrAmtMap);

        Map<String, String> amtMap = new HashMap<>();
        amtMap.put(CODE, GalInitImportEnum.AMT.getCode());
        amtMap.put(NAME, GalInitImportEnum.AMT.getName());
        data.add(amtMap);

        Map<String, String> drAmtMap = new HashMap<>();
        drAmtMap.put(CODE, GalInitImportEnum.DR_AMT.getCode());
        drAmtMap.put(NAME, GalInitImportEnum.DR_AMT.getName());
        data.add(drAmtMap);

        Map<String, String> crAmtMap = new HashMap<>();
        crAmtMap.put(CODE, GalInitImportEnum.CR_AMT.getCode());
        crAmtMap.put(NAME, GalInitImportEnum.CR_AMT.getName());
        data.add(crAmtMap);

        Map<String, String> curAmtMap = new HashMap<>();
        curAmtMap.put(CODE, GalInitImportEnum.CUR_AMT.getCode());
        curAmtMap.put(NAME, GalInitImportEnum.CUR_AMT.getName());
        data.add(curAmtMap);

        Map<String, String> curDrAmtMap = new HashMap<>();
        curDrAmtMap.put(CODE, GalInitImportEnum.CUR_DR_AMT.getCode());
        curDrAmtMap.put(NAME, GalInitImportEnum.CUR_DR_AMT.getName());
        data.add(curDrAmtMap);

        Map<String, String> curCrAmtMap = new HashMap<>();
        curCrAmtMap.put(CODE, GalInitImportEnum.CUR_CR_AMT.getCode());
        curCrAmtMap.put(NAME, GalInitImportEnum.CUR_CR_AMT.getName());
        data.add(curCrAmtMap);
    }

    /**
     * 清除科目不需要启用的辅助核算
     *
     * @param galBalanceBO
     */
    private GalBalanceBO clearSuperfluousAux(GalBalanceBO galBalanceBO, List<MadAcoAcitemVO> acoAcitems, List<Map<String, String>> acItemMaps) throws Exception {
        // Collects the atom codes of the given item maps (read under ATOM_CODE) that no enabled
        // item of the subject matches exactly, then passes the lower-cased code plus Code or Name
        // to setEmptyFieldToNull for each, and returns the same row object.
        List<String> superfluousAuxList = new ArrayList<>();
        for (Map<String, String> acItemMap : acItemMaps) {
            Boolean found = Boolean.FALSE;
            String acItemCode = acItemMap.get(ATOM_CODE);
            for (MadAcoAcitemVO vo : acoAcitems) {
                String atomCode = vo.getAtomCode();
                if (atomCode.equals(acItemCode)) {
                    found = Boolean.TRUE;
                    break;
                }
            }
            if (!found) {
                superfluousAuxList.add(acItemCode);
            }
        }

        for (String code : superfluousAuxList) {
            String auxCode = code.toLowerCase() + "Code";
            String auxName = code.toLowerCase() + "Name";
            //具体操作
            this.setEmptyFieldToNull(galBalanceBO, auxCode);
            this.setEmptyFieldToNull(galBalanceBO, auxName);
        }
        return galBalanceBO;
    }

    /**
     * 通过反射将空值字段置为null
     *
     * @param galBalanceBO
     * @param fieldName
     */
    private void setEmptyFieldToNull(GalBalanceBO galBalanceBO, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField finds only fields declared on the row's own class, and a missing field
        // throws NoSuchFieldException. The field becomes null only when ObjectUtils.isEmpty holds
        // for its value, for example "", while a filled value is left as it is.
        Field codeField = galBalanceBO.getClass().getDeclaredField(fieldName);
        codeField.setAccessible(true);
        if (ObjectUtils.isEmpty(codeField.get(galBalanceBO))) {
            codeField.set(galBalanceBO, null);
        }
    }

    /**
     * Reads the subject by code with its auxiliary items and copies its settings onto the VO: item
     * descriptors with width 150, subject system code, leaf flag, balance direction as drCr,
     * accounting element code and name, the opening-balance voucher kind and the draft opening
     * period. The first subject of the response is used, so an empty result throws
     * IndexOutOfBoundsException.
     */
    private GalBalanceVO formObject(GalBalanceVO galBalanceVO, GalBalanceBO galBalance) {
        MadAco madAco = new MadAco();
        madAco.setMadCode(galBalance.getAcoCode());
        madAco.setFiscal(galBalance.getFiscal());
        madAco.setAgyCode(galBalance.getAgyCode());
        madAco.setMofDivCode(galBalance.getMofDivCode());
        madAco.setTenantId(galBalance.getTenantId());
        madAco.setAcbCode(galBalance.getAcbCode());
        Response response = acoService.selectWithAcitem(madAco);
        List<MadAco> acoList = (List<MadAco>) response.getData();
        MadAco aco = acoList.get(0);
        //启用的辅助信息
        List<MadAcoAcitemVO> acoAcitems = aco.getAcoAcitems();
        List<Map<String, Object>> acitemTypeMaps = new ArrayList<>();
        if (null != acoAcitems && acoAcitems.size() > 0) {
            for (MadAcoAcitemVO acoAcitem : acoAcitems) {
                //辅助核算类别和要素组成的map集合
                Map<String, Object> acitemTypeMap = new HashMap<>();
                String atomCode = acoAcitem.getAtomCode();
                String atomName = acoAcitem.getAtomName();
                acitemTypeMap.put(CODE, atomCode);
                acitemTypeMap.put(NAME, atomName);
                acitemTypeMap.put(WIDTH, 150);
                //辅助核算类别和要素的字段集合
                acitemTypeMaps.add(acitemTypeMap);
            }
        }
        //科目辅助类别和要素的字段集合
        galBalanceVO.setAcitemType(acitemTypeMaps);
        //科目体系编码
        galBalanceVO.setAcaCode(aco.getAcaCode());
        //是否末级
        galBalanceVO.setIsLeaf(aco.getIsLeaf());
        //凭证类型：期初
        galBalanceVO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        //借贷方向
        galBalanceVO.setDrCr(aco.getAccBal());
        //会计要素编码
        galBalanceVO.setAceCode(aco.getAceCode());
        //会计要素名称
        galBalanceVO.setAceName(aco.getAceName());
        //期间：期初草稿
        galBalanceVO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());

        //数量借方
        galBalanceVO.setQtyDrAmt(galBalance.getQtyDrAmt());
        //数量贷方
        galBalanceVO.setQtyCrAmt(galBalance.getQtyCrAmt());

        // Carriage returns and line feeds are removed from the currency code, so a code ending in
        // a line feed loses it, on the row as well as on the VO.
        if (!ObjectUtils.isEmpty(galBalance.getCurCode())) {
            galBalance.setCurCode(galBalance.getCurCode().replaceAll("\r|\n", ""));
            galBalanceVO.setCurCode(galBalance.getCurCode());
        }
        return galBalanceVO;
    }

    /**
     * Reads the range the user picked: sheetNum is 0-based, titleRow, startRow and endRow are
     * 1-based, and startColumn must be a single letter. Header and data cells both get the key
     * "key" plus the absolute column index, so a header and its values share a key. Any POI error
     * is logged and rethrown as GalException.
     */
    private InitBalImportVO previewExcel(File file, InitBalImportQO qo) {
        InitBalImportVO vo = new InitBalImportVO();
        int sheetNum = qo.getSheetNum();
        int titleNum = qo.getTitleRow();
        int startRow = qo.getStartRow();
        int endRow = qo.getEndRow();

        String startColumn = qo.getStartColumn().toUpperCase();
        char[] chars = startColumn.toCharArray();

        if (null == chars || chars.length != 1) {
            return null;
        }

        // The letter becomes a 0-based index by subtracting 'A' (65), so "C" gives 2. A character
        // below 'A', such as a digit, gives a negative index and null; two-letter columns such as
        // "AA" are refused by the length check above.
        int startColumnNum = chars[0] - 65;
        if (startColumnNum < 0) {
            return null;
        }

        // Opened read-only with no password, so the setCellType calls below change only the
        // in-memory copy.
        try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
            //获取指定sheet页
            Sheet sheet = workbook.getSheetAt(sheetNum);
            //获取指定title行
            Row row = sheet.getRow(titleNum - 1);
            // A missing header row leaves titleResultList unset while data rows are still read.
            if (null != row) {
                //获取指定title行有值的列数
                int lastCellNum = row.getLastCellNum();
                //标题列
                List<Map<String, String>> titleMapList = new ArrayList<>();
                //循环获取指定title行中有值的列
                for (int i = startColumnNum; i < lastCellNum + 1; i++) {
                    // getLastCellNum is one past the last cell index, so the loop's final step
                    // reads an index with no cell, which the null check skips.
                    Cell cell = row.getCell(i);
                    if (null != cell) {
                        //设置字符串类型
                        cell.setCellType(CellType.STRING);

                        Map<String, String> titleMap = new HashMap<>();
                        // The key uses the absolute index, so column C's header is "key2", the
                        // same key its data cells get.
                        titleMap.put("key", "key" + i);
                        titleMap.put("name", cell.toString());
                        titleMapList.add(titleMap);
                    }
                }

                //向vo对象中存放值
                vo.setTitleResultList(titleMapList);
            }

            //内容行
            List<Map<String, String>> itemMapList = new ArrayList<>();
            //循环获取数据行
            for (int i = startRow - 1; i < endRow; i++) {
                //获取指定行中有值的列数
                row = sheet.getRow(i);
                // The rowNum label counts only rows that exist, starting at startRow: with
                // startRow 3 and sheet rows 3, 4 and 6 present, the labels are 3, 4 and 5.
                if (null != row) {
                    int lastCellNum = row.getLastCellNum();

                    //一行的内容集合
                    Map<String, String> itemMap = new HashMap<>();
                    //内容第一列存放行号
                    itemMap.put("rowNum", String.valueOf(startRow++));

                    for (int j = startColumnNum; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell) {
                            //设置字符串类型
                            cell.setCellType(CellType.STRING);
                            //获取单元格上的值
                            String value = cell.toString();
                            itemMap.put("key" + j, value);
                        }
                    }
                    // A row with no cells in range still adds a map holding only rowNum.
                    itemMapList.add(itemMap);
                }
            }
            //向vo对象中存放值
            vo.setItemResultList(itemMapList);
        } catch (Exception e) {
            log.error("拼装预览数据异常：{}", e.getMessage(), e);
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "拼装预览数据异常");
        }
        return vo;
    }

    /**
     * Takes the first row present in the sheet as the header and every present row after it as
     * data, reading all columns from index 0. Exceptions are only logged, so the VO can come back
     * with the header set and no items.
     */
    private void resolveExcel(Sheet sheet, InitBalImportVO vo) {
        // 标题的行数
        int titleNum = 0;
        // 数据的起始行
        int startRow = 0;
        try {
            //获取总行数，第一行从0开始计数
            int lastRowNum = sheet.getLastRowNum();
            for (int i = 0; i < lastRowNum + 1; i++) {
                //取第一个非空行作为标题行
                Row row = sheet.getRow(i);
                //为空则跳过本次循环
                if (null == row) {
                    continue;
                }
                //行号从0开始
                titleNum = row.getRowNum();
                //内容开始行 去掉表头行
                startRow = titleNum + 1;
                //获取标题列
                int lastCellNum = row.getLastCellNum();
                //标题列
                List<Map<String, String>> titleMapList = new ArrayList<>();
                //循环获取标题
                for (int j = 0; j < lastCellNum + 1; j++) {
                    Cell cell = row.getCell(j);
                    if (null != cell) {
                        //设置字符串类型
                        cell.setCellType(CellType.STRING);

                        Map<String, String> titleMap = new HashMap<>();
                        titleMap.put("key", "key" + j);
                        titleMap.put("name", cell.toString());
                        titleMapList.add(titleMap);
                    }
                }

                //向vo对象中存放值
                vo.setTitleResultList(titleMapList);
                // Only the first present row is used as the header.
                break;
            }

            //内容行
            List<Map<String, String>> itemMapList = new ArrayList<>();
            //循环获取标题行之后的数据
            for (int k = titleNum + 1; k < lastRowNum + 1; k++) {
                Row row = sheet.getRow(k);
                if (null != row) {
                    int lastCellNum = row.getLastCellNum();

                    Map<String, String> itemMap = new HashMap<>();
                    //行号递增
                    startRow++;
                    // startRow is incremented before use, so after a header at index 0 the first
                    // data row is labelled "2", its 1-based sheet row; rows missing from the sheet
                    // make later labels lag behind.
                    itemMap.put("rowNum", String.valueOf(startRow));

                    for (int j = 0; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell) {
                            //设置字符串类型
                            cell.setCellType(CellType.STRING);

                            //获取单元格上的值
                            String value = cell.toString();
                            itemMap.put("key" + j, value);
                        }
                    }
                    itemMapList.add(itemMap);
                }
            }

            //向vo对象中存放值
            vo.setItemResultList(itemMapList);
        } catch (Exception e) {
            // Only the message is logged, without the stack trace, and the caller continues with
            // whatever the VO holds.
            log.error("拼装预览数据异常：{}", e.getMessage());
        }
    }

    /**
     * Lists every sheet name in workbook order but parses only the first sheet; the workbook is
     * opened read-only and closed by try-with-resources.
     */
    private InitBalImportVO formData(File file) throws Exception {
        InitBalImportVO vo = new InitBalImportVO();
        try (Workbook wb = WorkbookFactory.create(file, null, true)) {
            int sheetSize = wb.getNumberOfSheets();
            //存放sheet名称集合
            List<String> sheetNames = new ArrayList<>();
            for (int i = 0; i < sheetSize; i++) {
                Sheet sheet = wb.getSheetAt(i);
                String sheetName = sheet.getSheetName();
                sheetNames.add(sheetName);
            }
            Sheet sheet = wb.getSheetAt(0);
            resolveExcel(sheet, vo);
            vo.setSheets(sheetNames);
        }
        return vo;
    }

}
