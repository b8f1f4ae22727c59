/*
 * Manages an agency account book's opening balances: it lists them for entry, saves draft rows,
 * confirms them after balance checks, cancels confirmation, and prepares Excel template data.
 * Listing reads the balance rows and copies dates from their transaction rows, then joins them to
 * the enabled accounts, rolls amounts up into non-leaf accounts and maps each row to
 * InitBalReturnVO. Saving refuses confirmed books, turns the submitted tree into draft rows, fills
 * missing dates from prior-year voucher auxiliary data, writes balance and transaction rows, then
 * notifies every IVoucherAsyncService bean. Draft and confirmed rows differ only in their period
 * value, and confirm and cancel move the book between these states. For export, getDataParams must
 * run before formData, because formData expects the GalBalanceVO list that getDataParams stores
 * under "data".
 */
package com.soldanix.gal.service.balance;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.balance.IGalTransBalanceService;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.initbal.IInitBalService;
import com.soldanix.gal.api.voucher.async.IVoucherAsyncService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.transbalance.GalTransBalanceDO;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.balance.BalanceEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.initbal.InitBalReturnVO;
import com.soldanix.gal.vo.initbal.InitBalVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * A stateless Spring service: every instance field is an injected collaborator, and the static
 * members are only export captions and widths, so concurrent calls share no mutable state.
 */
@Indexed
@Service
public class InitBalServiceImpl implements IInitBalService {

    private static final Logger log = LoggerFactory.getLogger(InitBalServiceImpl.class);

    /**
     * Reads and writes balance rows. Through this service the class selects, counts and updates
     * rows, saves drafts, reads the maximum ordSeq and fetches the debit/credit and per-element
     * totals that confirmation checks.
     */
    @Autowired
    private IGalBalanceService galBalanceService;

    /**
     * Has the same type as acoService below. This field serves the listing query
     * (selectByAgyAndAcs) and the account lookup in setTransBalanceBussDate.
     */
    @Autowired
    private IMadAcoService madAcoService;
    /**
     * Used only by isJanuaryClosed, to ask whether period 1 of the book is still open.
     */
    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    /**
     * Stores the transaction rows that carry business date, expiry date, summary and type for a
     * balance row, linked to it by balId.
     */
    @Autowired
    private IGalTransBalanceService galTransBalanceService;

    /**
     * Supplies account-to-auxiliary-item links, both for the export header and for matching
     * prior-year voucher data.
     */
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;

    /**
     * A second injection of the account service; only getAgyAco uses it, for selectWithAcitem.
     */
    @Autowired
    private IMadAcoService acoService;

    /**
     * Used by formData to load the agency's auxiliary categories, whose names become header
     * captions.
     */
    @Autowired
    private IMadAtomService madAtomService;

    /**
     * Spring fills this with every bean that implements IVoucherAsyncService. asyncAfterSaveBals
     * calls each one in turn after a successful save.
     */
    @Autowired
    List<IVoucherAsyncService> iVoucherAsyncServices;

    /**
     * Used only to fetch prior-year voucher auxiliary rows for date filling.
     */
    @Autowired
    private IVoucherQueryService iVoucherQueryService;

    /**
     * Captions for the fixed and date columns of the export header built by createExportTitle.
     */
    public static final String ACO_CODE_CH = "科目编码";
    public static final String ACO_NAME_CH = "科目名称";
    public static final String BUSS_DATE_CH = "往来日期";
    public static final String EXPIRY_DATE_CH = "到期日";

    /**
     * Suffixes appended to an auxiliary category name to form the caption of its code column and
     * its name column.
     */
    public static final String CODE_CH = "编码";
    public static final String NAME_CH = "名称";
    /**
     * 单元格宽度
     */
    public static final int COLUMN_WIDTH = 180;

    /**
     * Title first set on the export descriptor in formData.
     */
    public static final String INIT_BALL_IMPORT = "科目期初导入模板";
    /**
     * Captions for the debit and credit amount columns, which every export header has.
     */
    public static final String DR_AMT_CH = "借方金额";
    public static final String CR_AMT_CH = "贷方金额";

    public static final String ACE_CODE_ASSETS = "1";

    /**
     * Builds the entry grid. The result has one row per enabled account, in the order the account
     * query returns them, including accounts with no stored balance.
     */
    public List<InitBalReturnVO> list(GalQO qo) {
        List<GalBalanceVO> bals = getInitBalances(qo);
        addBalTypeValue(bals);
        // Groups rows by account code so that an account with several auxiliary rows becomes one
        // entry with a detail list.
        Map<String, List<GalBalanceVO>> acoBalsMap = createAcoBalsMap(bals);
        List<MadAco> acoMapList = getAcoMapList(qo);
        // The account list, not the balance list, drives the rows, so balances whose account is
        // missing from acoMapList are dropped here.
        List<GalBalanceVO> reBals = createReBalances(acoMapList, acoBalsMap);
        return getReturnBean(reBals);
    }

    /**
     * Runs the three validations in order and returns the first failure unchanged. Rows are
     * updated to the confirmed period only after all three pass.
     */
    public GalServiceMsg confirm(GalQO qo) {
        GalServiceMsg valid = validConfirm(qo);
        if (!valid.isSuccess()) {
            return valid;
        }
        updateConfirmed(qo);
        return GalServiceMsg.success().setMsgInfo("期初余额确认成功");
    }

    /**
     * Adds vouKind and perdValue to the query's own keys and hands the map to the balance
     * service's update. cancelConfirmed sends the same map shape with the draft period, so the two
     * calls differ only in the perdValue they pass.
     */
    private void updateConfirmed(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perdValue", BalanceEnum.Perd.INITBAL.getPerd());
        galBalanceService.update(map);
    }

    /**
     * Reports state through the data field, never through failure. It gives -1 when the book has
     * no opening-balance rows or none with perd 0, and 0 when at least one opening-balance row has
     * perd 0.
     */
    @Override
    public GalServiceMsg isConfirm(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        int begCount = countBals(map);
        if (begCount <= 0) {
            return GalServiceMsg.success().setData(-1);
        }

        // The same map is reused, so this second count keeps the vouKind filter and narrows it
        // with perd 0.
        map.put("perd", new Integer(0));
        begCount = countBals(map);
        if (begCount > 0) {
            return GalServiceMsg.success().setData(0);
        } else {
            return GalServiceMsg.success().setData(-1);
        }
    }

    /**
     * 期初余额、年初余额数据列表获取（导出表格所需的数据）
     *
     * @param params
     */
    public void getDataParams(HashMap<String, Object> params) {
        // Any failure, such as a missing required key (toString on null throws) or a non-numeric
        // amount, is logged and swallowed. params then stays partly updated, and the caller gets
        // no signal.
        try {
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            // fiscal, agyCode, mofDivCode and acbCode must be present; tenantId is optional and
            // defaults to an empty string.
            galBalanceVO.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
            galBalanceVO.setAgyCode(params.get("agyCode").toString());
            galBalanceVO.setMofDivCode(params.get("mofDivCode").toString());
            galBalanceVO.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
            galBalanceVO.setAcbCode(params.get("acbCode").toString());
            galBalanceVO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());

            // No period filter is set, so this returns every opening-balance row of the book,
            // draft or confirmed.
            List<GalBalanceVO> galBalanceVOs = galBalanceService.select(galBalanceVO.map());
            // Keys by account code. When an account has several rows, the merge function keeps the
            // first; the map is used only to test membership.
            Map<String, GalBalanceVO> map = galBalanceVOs.stream().collect(Collectors.toMap(GalBalanceDO::getAcoCode, Function.identity(),
                    (galBalanceDataVO, galBalanceDataVO1) -> galBalanceDataVO));
            // Caller rows are plain maps with acoCode, acoName, drStadAmt and crStadAmt keys, the
            // same names InitBalReturnVO uses. A missing "data" entry gives an empty list.
            List<HashMap<String, Object>> data = null == params.get("data") ? new ArrayList<>() : (List<HashMap<String, Object>>) params.get("data");
            for (HashMap<String, Object> mapdata:data) {
                GalBalanceVO galBalanceVOData = new GalBalanceVO();
                String acoCode = mapdata.get("acoCode").toString();
                // Only accounts without a stored row are added, so stored balances win. For
                // example, with stored 1001 and supplied rows 1001 and 1002, the result is the
                // stored 1001 rows plus a new 1002 row.
                if (!(map.containsKey(acoCode))){
                    galBalanceVOData.setAcoCode(acoCode);
                    galBalanceVOData.setAcoName(mapdata.get("acoName").toString());
                    // An empty or absent amount leaves the field null rather than zero, and
                    // repairData later blanks zeros the same way.
                    if (!ObjectUtils.isEmpty(mapdata.get("drStadAmt"))){
                        galBalanceVOData.setDrAmt(new BigDecimal(mapdata.get("drStadAmt").toString()));
                    }
                    if (!ObjectUtils.isEmpty(mapdata.get("crStadAmt"))){
                        galBalanceVOData.setCrAmt(new BigDecimal(mapdata.get("crStadAmt").toString()));
                    }

                    galBalanceVOs.add(galBalanceVOData);
                }

            }

            // Sorts by plain string comparison, not by number, so "1002" sorts before "101"
            // because '0' < '1' at the third character.
            List<GalBalanceVO> galBalanceVOList = galBalanceVOs.stream().sorted(Comparator.comparing(GalBalanceVO::getAcoCode)).collect(Collectors.toList());
            // Replaces the caller's map rows with GalBalanceVO objects, which is the element type
            // repairData in formData relies on.
            params.put("data",galBalanceVOList);
            params.remove("titleRowVOList");
        } catch (Exception e) {
            log.error(String.format("获取表格数据异常:{}, %s ", e.getMessage()), e);
        }
    }

    /**
     * Builds the import template: a header from accounts and auxiliary links, rows from params
     * "data", and the file from ExcelUtils.export. Any exception is logged and null is returned,
     * so callers must treat null as failure.
     */
    public File formData(HashMap<String, Object> params) {
        try {
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            galBalanceVO.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
            galBalanceVO.setAgyCode(params.get("agyCode").toString());
            galBalanceVO.setMofDivCode(params.get("mofDivCode").toString());
            galBalanceVO.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
            galBalanceVO.setAcbCode(params.get("acbCode").toString());
            galBalanceService.select(galBalanceVO.map());

            // Enabled accounts with their auxiliary data. Here they only decide whether the
            // business-date and expiry-date columns appear.
            List<MadAco> acos = getAgyAco(galBalanceVO.getFiscal(), galBalanceVO.getAgyCode(), galBalanceVO.getAcbCode(), galBalanceVO.getMofDivCode(), galBalanceVO.getTenantId());
            //通过单位编码+帐套编码去查询科目-辅助项关联信息
            Map<String, Object> param = new HashMap<>();
            param.put("fiscal",galBalanceVO.getFiscal());
            param.put("agyCode",galBalanceVO.getAgyCode());
            param.put("mofDivCode",galBalanceVO.getMofDivCode());
            param.put("tenantId",galBalanceVO.getTenantId());
            param.put("acbCode",galBalanceVO.getAcbCode());
            // The distinct auxiliary links for the book decide which code and name column pairs
            // follow the fixed columns.
            List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitem(param);
            //取出此单位所有辅助类信息
            MadAtom atom = new MadAtom();
            atom.setAgyCode(galBalanceVO.getAgyCode());
            atom.setMofDivCode(galBalanceVO.getMofDivCode());
            atom.setTenantId(galBalanceVO.getTenantId());
            atom.setFiscal(galBalanceVO.getFiscal());
            // All auxiliary categories of the agency. Their atomCode is matched against the links
            // and their atomName supplies captions.
            List<MadAtom> madAtomList =  madAtomService.selectAgyAll(atom);

            ExcelExportVO excelExportVO = new ExcelExportVO();
            excelExportVO.setTitle(INIT_BALL_IMPORT);
            List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
            // The header is a single row, so it is wrapped in an outer list as the export
            // descriptor expects.
            List<ExcelExportTitleRowVO> titleList = createExportTitle(madAtomList, acoAcitems, acos);
            title.add(titleList);
            excelExportVO.setTitleRowVOList(title);
            // fileName and agyName are required; a missing key throws here and formData returns
            // null.
            excelExportVO.setTitle(params.get("fileName").toString());
            excelExportVO.setFileName(params.get("fileName").toString());
            excelExportVO.setAgyName(params.get("agyName").toString());
            // Blanks zero amounts before export so those cells show empty. This needs "data" to
            // hold GalBalanceVO elements, as getDataParams leaves it.
            repairData((List<GalBalanceVO>) params.get("data"));
            // The same list, already cleaned, goes to the exporter; without a "data" entry an
            // empty sheet body is exported.
            List<HashMap<String, Object>> data = null == params.get("data") ? new ArrayList<>() : (List<HashMap<String, Object>>) params.get("data");
            return ExcelUtils.export(excelExportVO,data);
        } catch (Exception e) {
            log.error(String.format("拼装科目期初标题异常:{}, %s ", e.getMessage()), e);
        }
        return null;
    }

    /**
     * 清洗0值数据，改为空
     * @param data
     */
    private void repairData(List<GalBalanceVO> data){
        // 修复借方金额为0，或者贷方金额为0
        if (!CollectionUtils.isEmpty(data)){
            // compareTo ignores scale, so 0, 0.00 and 0E-8 all count as zero and become null;
            // equals would miss 0.00 against 0.
            data.forEach((vo)->{
                if(!Objects.isNull(vo.getDrAmt())){
                    BigDecimal drAmt = new BigDecimal(String.valueOf(vo.getDrAmt()));
                    if (drAmt.compareTo(BigDecimal.ZERO)==0){
                        vo.setDrAmt(null);
                    }
                }
                if (!Objects.isNull(vo.getCrAmt())){
                    BigDecimal crAmt = new BigDecimal(String.valueOf(vo.getCrAmt()));
                    if (crAmt.compareTo(BigDecimal.ZERO)==0){
                        vo.setCrAmt(null);
                    }
                }
            });
        }
    }

    /**
     * 拼装表头
     * @return
     */
    private List<ExcelExportTitleRowVO> createExportTitle(List<MadAtom> madAtomList, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos){
        // Any failure gives an empty header list instead of propagating, so the export proceeds
        // without columns.
        try {
            List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
            //基本以下四项必有
            titleRowVOS.add(getExcelExportTitleRow(ACO_CODE_CH,"acoCode"));
            titleRowVOS.add(getExcelExportTitleRow(ACO_NAME_CH,"acoName"));
            titleRowVOS.add(getExcelExportTitleRow(DR_AMT_CH,"drAmt"));
            titleRowVOS.add(getExcelExportTitleRow(CR_AMT_CH,"crAmt"));
            // Only the presence of a non-empty flag is tested, so a flag such as "0" on any one
            // account also adds the column, and each date column is added at most once.
            List<String> bussDateList = acos.stream().filter(aco -> !ObjectUtils.isEmpty(aco.getBussDate())).map(MadAco::getBussDate).collect(Collectors.toList());
            List<String> expiryDateList = acos.stream().filter(aco -> !ObjectUtils.isEmpty(aco.getExpiryDate())).map(MadAco::getExpiryDate).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(bussDateList)){
                titleRowVOS.add(getExcelExportTitleRow(BUSS_DATE_CH,"bussDate"));
            }
            if (!CollectionUtils.isEmpty(expiryDateList)){
                titleRowVOS.add(getExcelExportTitleRow(EXPIRY_DATE_CH,"expiryDate"));
            }
            // Keyed by atomCode; if two categories share a code, the later one overwrites the
            // earlier.
            Map<String, MadAtom> atomMap = new HashMap<>();
            //首先将辅助项缓存map得到
            for(MadAtom madAtom : madAtomList){
                atomMap.put(madAtom.getAtomCode(),madAtom);
            }
            //acitemTypeCode-->madAcoAcitem中有
            for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems){
                if (atomMap.containsKey(madAcoAcitemVO.getAtomCode())){
                    MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAtomCode());
                    titleRowVOS.add(getExcelExportTitleRow(madAtom.getAtomName() + CODE_CH,madAcoAcitemVO.getAcitemTypeCode().toLowerCase() + "Code"));
                    titleRowVOS.add(getExcelExportTitleRow(madAtom.getAtomName() + NAME_CH,madAcoAcitemVO.getAcitemTypeCode().toLowerCase() + "Name"));
                }
            }
            return titleRowVOS;
        } catch (Exception e) {
            log.error(String.format("拼装表头异常:{}, %s ", e.getMessage()), e);
        }
        return new ArrayList<>();
    }

    /**
     * 拼装表头
     * @param name
     * @param code
     * @return
     */
    protected ExcelExportTitleRowVO getExcelExportTitleRow(String name, String code){
        //单行表头
        ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
        // Every column gets the same fixed width, COLUMN_WIDTH.
        excelExportTitleRowVO.setName(name);
        excelExportTitleRowVO.setCode(code);
        excelExportTitleRowVO.setWidth(COLUMN_WIDTH);
        return excelExportTitleRowVO;
    }

    /**
     * 获取科目
     * @param fiscal
     * @param agyCode
     * @return
     */
    protected List<MadAco> getAgyAco(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId){
        // Only enabled accounts of the given book are requested, together with their auxiliary
        // items.
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
        acoQO.setFiscal(fiscal);
        acoQO.setAgyCode(agyCode);
        acoQO.setMofDivCode(mofDivCode);
        acoQO.setTenantId(tenantId);
        acoQO.setAcbCode(acbCode);
        acoQO.setIsEnabled(1);
        Response response = acoService.selectWithAcitem(acoQO);
        // Unchecked cast: the response data is assumed to be a List of MadAco.
        List<MadAco> acos = (List<MadAco>) response.getData();
        return acos;
    }

    /**
     * 期初、年初表格到处需要的数据获取
     *
     * @param qo
     * @param excelExportVO
     * @param params
     */
    public void formObject(GalQO qo, ExcelExportVO excelExportVO, Map<String, Object> params) {
        // Copies the scope and user fields from the request map into the query and the export
        // descriptor, through StringUtil.getGenericsValue with an empty-string default.
        qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
        qo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
        qo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));
        qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
        // fiscal is parsed only when present and non-empty; otherwise qo keeps whatever fiscal it
        // already had. A non-numeric value throws NumberFormatException.
        if (null != params.get("fiscal") && !"".equals(params.get("fiscal"))) {
            qo.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        // creator and creatorName from the request become the query's user code and name.
        qo.setUserCode(StringUtil.getGenericsValue(params.get("creator"), new String()));
        qo.setUserName(StringUtil.getGenericsValue(params.get("creatorName"), new String()));

        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        // titleRowVOList arrives as JSON-compatible data and is converted into nested lists of
        // ExcelExportTitleRowVO with net.sf.json, one inner list per header row.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
    }

    /**
     * Returns 1 when getIncExpBal finds any row for the query and 0 otherwise, including when it
     * returns null.
     */
    public Integer hasIncExpBal(GalQO qo) {
        List<GalBalanceVO> list = galBalanceService.getIncExpBal(qo.map());
        return CollectionUtils.isEmpty(list) ? 0 : 1;
    }

    /**
     * The order matters. validCommon first ensures draft data exists and is not yet confirmed;
     * then the debit and credit totals must match; then both accounting equations must balance.
     */
    protected GalServiceMsg validConfirm(GalQO qo) {

        GalServiceMsg valid = validCommon(qo);
        if (!valid.isSuccess()) {
            return valid;
        }
        valid = validDrCrEquals(qo);
        if (!valid.isSuccess()) {
            return valid;
        }
        valid = validAcctingEquation(qo);
        if (!valid.isSuccess()) {
            return valid;
        }
        return GalServiceMsg.success();
    }

    @Override
    public GalServiceMsg save(InitBalVO initBalVO) {

        // A null body and a body whose isValid check fails are rejected before anything is read or
        // written.
        if (initBalVO == null) {
            return GalServiceMsg.fail("期初余额为空");
        }
        if (!initBalVO.isValid()) {
            return GalServiceMsg.fail("期初余额参数错误");
        }

        // When isCover is absent it defaults to 1 and travels to the save call through
        // createDelInitParamMap.
        if (ObjectUtils.isEmpty(initBalVO.getIsCover())) {
            initBalVO.setIsCover(1);
        }

        // Any opening-balance row already in the confirmed period blocks the whole save.
        boolean isConfirmed = isConfirmd(GalQO.create(GalQO.class, initBalVO.map()));
        GalServiceMsg valid = null;
        if (isConfirmed) {
            valid = GalServiceMsg.fail("期初余额已确认，不能修改");
            return valid;
        }

        // Any exception from building or saving is logged and rethrown as GalException with
        // COMMON_SAVE_DATA_FAIL. Failures inside asyncAfterSaveBals never reach here because that
        // method catches them itself.
        try {
            List<GalBalanceDO> bals = createBalanceDOList(initBalVO);
            Map paramMap = createDelInitParamMap(initBalVO);
            doSave(bals, paramMap);
            // Runs after doSave on the same objects, so the listeners receive the dates that
            // setTransBalanceBussDate filled in.
            this.asyncAfterSaveBals(bals);
        } catch (Exception e) {
            log.error(String.format("期初余额保存失败，%s", e.getMessage()), e);
            throw new GalException(GalErrorCode.COMMON_SAVE_DATA_FAIL, String.format("期初余额保存失败，%s", e.getMessage()));
        }

        return GalServiceMsg.success("期初余额保存成功");
    }

    /**
     * Dates are filled before saving so that the balance rows, and the transaction rows copied
     * from them afterwards, carry the same business date, expiry date and summary.
     */
    protected void doSave(List<GalBalanceDO> bals, Map paramMap) {
        // 按上年凭证辅助信息补充往来日期、到期日
        setTransBalanceBussDate(bals, paramMap);
        // 保存余额表
        galBalanceService.save(bals, paramMap);

        // 保存往来期初
        List<GalTransBalanceDO> transBalanceList = createTransBalancsByBal(bals);
        // createTransBalancsByBal returns null for an empty input, and this check also skips an
        // empty result.
        if (!CollectionUtils.isEmpty(transBalanceList)) {
            galTransBalanceService.save(transBalanceList, paramMap);
        }
    }

    // 从余额创建往来期初
    private List<GalTransBalanceDO> createTransBalancsByBal(List<GalBalanceDO> bals) {
        if (CollectionUtils.isEmpty(bals)) {
            return null;
        }
        List<GalTransBalanceDO> transBalanceList = new ArrayList<>();
        int size = bals.size();
        for (int idx = 0; idx < size; idx++) {
            GalBalanceDO bal = bals.get(idx);
            if (StringUtils.isEmpty(bal.getBussDate()) && StringUtils.isEmpty(bal.getExpiryDate())) {
                continue;
            }
            GalTransBalanceDO trans = new GalTransBalanceDO();
            BeanUtils.copyProperties(bal, trans);
            trans.setTransBalId(IDGenerator.id());
            transBalanceList.add(trans);
        }
        return transBalanceList;
    }

    private List<GalBalanceDO> createBalanceDOList(InitBalVO initBalVO) {

        ArrayList<GalBalanceDO> bals = new ArrayList<>();
        if (!ObjectUtils.isEmpty(initBalVO.getBal())) {
            // Drops null entries and rows with both amounts null. Rows with explicit zero amounts
            // are kept.
            List<GalBalanceVO> reFilter = initBalVO.getBal().stream().filter(galBalanceVO -> {
                if (galBalanceVO != null
                        && ((galBalanceVO.getDrAmt() != null) || (galBalanceVO.getCrAmt() != null))) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());

            GalBalanceBO balanceRow = new GalBalanceBO();
            balanceRow.setAcbCode(initBalVO.getAcbCode());
            balanceRow.setAgyCode(initBalVO.getAgyCode());
            balanceRow.setMofDivCode(initBalVO.getMofDivCode());
            balanceRow.setTenantId(initBalVO.getTenantId());
            balanceRow.setFiscal(initBalVO.getFiscal());
            // ordSeq continues after the stored maximum. A maximum of 7 makes the base 8, while a
            // result of 0 leaves the base at 0.
            int row = galBalanceService.getMaxOrdSeq(balanceRow);
            if (row != 0) {
                row++;
            }
            int finalRow = row;
            reFilter.stream().forEach((galBalanceVO) -> {
                // An account with auxiliary detail is saved only as its detail rows; the summary
                // row itself is not stored.
                if (galBalanceVO.getAuxDetail() != null && galBalanceVO.getAuxDetail().size() > 0) {
                    galBalanceVO.getAuxDetail().stream().forEach(auxGalBalanceVO -> {
                        // Starts from the detail row's own fields. Scope, creator and account
                        // fields are then overwritten from the request and the parent row, so the
                        // detail cannot move the row to another book or account.
                        GalBalanceDO auxBalanceDO = GalBalanceDO.create(GalBalanceDO.class, auxGalBalanceVO.map());
                        auxBalanceDO.setEntityId();
                        auxBalanceDO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
                        auxBalanceDO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
                        auxBalanceDO.setFiscal(initBalVO.getFiscal());
                        auxBalanceDO.setAgyCode(initBalVO.getAgyCode());
                        auxBalanceDO.setMofDivCode(initBalVO.getMofDivCode());
                        auxBalanceDO.setTenantId(initBalVO.getTenantId());
                        auxBalanceDO.setAgyName(initBalVO.getAgyName());
                        auxBalanceDO.setAcbCode(initBalVO.getAcbCode());
                        auxBalanceDO.setAcbName(initBalVO.getAcbName());
                        auxBalanceDO.setCreator(initBalVO.getUserCode());
                        auxBalanceDO.setCreatorName(initBalVO.getUserName());
                        auxBalanceDO.setCreatedTime(DateUtil.formatTime(new Date()));
                        // Uses the list size at the moment of adding, so with base 8 the third
                        // auxiliary row added gets ordSeq 10.
                        auxBalanceDO.setOrdSeq(bals.size() + finalRow);
                        auxBalanceDO.setAcoCode(galBalanceVO.getAcoCode());
                        auxBalanceDO.setAcoName(galBalanceVO.getAcoName());
                        auxBalanceDO.setAceCode(galBalanceVO.getAceCode());
                        auxBalanceDO.setAceName(galBalanceVO.getAceName());
                        auxBalanceDO.setAcaCode(galBalanceVO.getAcaCode());
                        auxBalanceDO.setEntityId();
                        auxBalanceDO.setCurCode(auxGalBalanceVO.getCurCode());
                        auxBalanceDO.setCurName(auxGalBalanceVO.getCurName());
                        // The parent's drCr picks which side's amount, foreign-currency amount and
                        // quantity are copied, so drCr must be set on parents with detail. The
                        // other side keeps whatever the detail map supplied.
                        if (galBalanceVO.getDrCr().intValue() == 1) {
                            auxBalanceDO.setDrAmt(auxGalBalanceVO.getDrAmt());
                            auxBalanceDO.setCurDrAmt(auxGalBalanceVO.getCurDrAmt());
                            auxBalanceDO.setQtyDrAmt(auxGalBalanceVO.getQtyDrAmt());
                        } else {
                            auxBalanceDO.setCrAmt(auxGalBalanceVO.getCrAmt());
                            auxBalanceDO.setCurCrAmt(auxGalBalanceVO.getCurCrAmt());
                            auxBalanceDO.setQtyCrAmt(auxGalBalanceVO.getQtyCrAmt());
                        }
                        repairAcaCode(auxBalanceDO);
                        bals.add(auxBalanceDO);
                    });
                } else {
                    // Rows without detail are stamped in place on the submitted VO and then
                    // converted. The caller's object therefore also receives the scope and creator
                    // values.
                    galBalanceVO.setFiscal(initBalVO.getFiscal());
                    galBalanceVO.setAgyCode(initBalVO.getAgyCode());
                    galBalanceVO.setMofDivCode(initBalVO.getMofDivCode());
                    galBalanceVO.setTenantId(initBalVO.getTenantId());
                    galBalanceVO.setAgyName(initBalVO.getAgyName());
                    galBalanceVO.setAcbCode(initBalVO.getAcbCode());
                    galBalanceVO.setAcbName(initBalVO.getAcbName());
                    galBalanceVO.setCreator(initBalVO.getUserCode());
                    galBalanceVO.setCreatorName(initBalVO.getUserName());
                    galBalanceVO.setCreatedTime(DateUtil.formatTime(new Date()));

                    GalBalanceDO newBal = createNewBalanceDO(galBalanceVO);
                    repairAcaCode(newBal);
                    bals.add(newBal);
                }
            });
        }
        return bals;


    }

    /**
     * 如果还没有会计体系，则按科目编码首位判断：小于6为财务会计，否则为预算会计
     * @param newBal
     */
    private void repairAcaCode(GalBalanceDO newBal) {
        // Does nothing for a null row, a row with no account code, or a row that already has an
        // accounting system code.
        if (ObjectUtils.isEmpty(newBal) || ObjectUtils.isEmpty(newBal.getAcoCode())){
            return ;
        }
        if (ObjectUtils.isEmpty(newBal.getAcaCode())){
            try {
                // The first digit of the account code decides: "5001" gives FAC and "6001" gives
                // BAC. A non-digit first character makes parseInt throw; that is logged and
                // acaCode stays empty.
                String firstAco = newBal.getAcoCode().substring(0,1);
                int ace = Integer.parseInt(firstAco);
                if (ace < 6){
                    newBal.setAcaCode(VoucherEnum.AcaCode.FAC.getCode());
                }else {
                    newBal.setAcaCode(VoucherEnum.AcaCode.BAC.getCode());
                }
            }catch (Exception e){
                log.error("repairAcaCode Exception, " + newBal, e);
            }
        }
    }

    private GalBalanceDO createNewBalanceDO(GalBalanceVO galBalanceVO) {
        // Copies every field the VO map carries, then forces vouKind to opening balance and perd
        // to draft, so submitted rows are always saved as drafts.
        GalBalanceDO balanceDO = GalBalanceDO.create(GalBalanceDO.class, galBalanceVO.map());
        balanceDO.setEntityId();
        balanceDO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        balanceDO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        balanceDO.setAcaCode(galBalanceVO.getAcaCode());
        balanceDO.setAcoCode(galBalanceVO.getAcoCode());
        balanceDO.setAcoName(galBalanceVO.getAcoName());
        balanceDO.setAceCode(galBalanceVO.getAceCode());
        balanceDO.setAceName(galBalanceVO.getAceName());
        balanceDO.setCurCode(galBalanceVO.getCurCode());
        balanceDO.setCurName(galBalanceVO.getCurName());
        balanceDO.setDrAmt(galBalanceVO.getDrAmt());
        balanceDO.setCrAmt(galBalanceVO.getCrAmt());
        return balanceDO;
    }

    private Map createDelInitParamMap(InitBalVO initBalVO) {
        // Built on top of the VO's full map, so any other VO fields also reach
        // galBalanceService.save, beside the explicit scope, kind, draft period and isCover.
        Map map = initBalVO.map();
        map.put("fiscal", initBalVO.getFiscal());
        map.put("agyCode", initBalVO.getAgyCode());
        map.put("mofDivCode", initBalVO.getMofDivCode());
        map.put("tenantId", initBalVO.getTenantId());
        map.put("acbCode", initBalVO.getAcbCode());
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perd", BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        map.put("isCover", initBalVO.getIsCover());
        return map;
    }

    /**
     * Applies the same two counts as isConfirm but returns failures. It fails with
     * COMMON_BEG_BAL_NOT_DATA when there are no opening-balance rows, and fails when any row has
     * perd 0.
     */
    protected GalServiceMsg validCommon(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        int begCount = countBals(map);
        if (begCount <= 0) {
            return GalServiceMsg.fail(GalErrorCode.COMMON_BEG_BAL_NOT_DATA, "没有期初余额数据");
        }
        map.put("perd", new Integer(0));
        begCount = countBals(map);
        if (begCount > 0) {
            return GalServiceMsg.fail("期初余额已确认");
        }
        return GalServiceMsg.success();
    }

    protected GalServiceMsg validDrCrEquals(GalQO qo) {
        // Only the first returned row is read, so the query is expected to give one aggregate row
        // with total debit and credit.
        List<GalBalanceVO> drcrList = galBalanceService.selectDrCrAmt(qo.map());

        if (drcrList == null || drcrList.size() == 0) {
            return GalServiceMsg.fail("按借贷方未找到余额数据");
        }
        GalBalanceVO galBalanceVO = drcrList.get(0);
        // Null totals count as zero, so a book with only debit entries fails with the whole debit
        // total as the difference.
        BigDecimal drAmt = (galBalanceVO.getDrAmt() == null) ? new BigDecimal(0) : galBalanceVO.getDrAmt();
        BigDecimal crAmt = (galBalanceVO.getCrAmt() == null) ? new BigDecimal(0) : galBalanceVO.getCrAmt();
        if (NumberTools.compare(drAmt, crAmt) == 0) {
            return GalServiceMsg.success();
        } else {
            // The difference is debit minus credit, printed with grouping and two decimals. Debit
            // 1000 and credit 950.5 give 49.50.
            return GalServiceMsg.fail(String.format("借方、贷方金额合计不相等，相差 %,.2f", drAmt.subtract(crAmt).doubleValue()));
        }
    }

    /**
     * Checks the financial equation (assets + expenses = liabilities + net assets + income) and
     * the budget equation (budget surplus = budget revenue − budget expenditure) over per-element
     * totals. Both sides are compared with NumberTools.compare, and the financial check is
     * reported first.
     */
    protected GalServiceMsg validAcctingEquation(GalQO qo) {
        List<GalBalanceVO> aceList = galBalanceService.selectGroupAceAmt(qo.map());
        if (aceList == null || aceList.size() == 0) {
            return GalServiceMsg.fail("按会计要素未找到余额数据");
        }

        BigDecimal facLeft = new BigDecimal(0);
        BigDecimal facRight = new BigDecimal(0);
        BigDecimal bacLeft = new BigDecimal(0);
        BigDecimal bacRight = new BigDecimal(0);
        int size = aceList.size();
        for (int idx = 0; idx < size; idx++) {
            GalBalanceVO bal = aceList.get(idx);
            if (bal == null) {
                continue;
            }
            // The element code must be numeric when present, because parseInt throws otherwise. An
            // empty code maps to -1, which no case matches, so those totals are ignored, as are
            // any codes outside 1 to 8.
            int aceCode = ObjectUtils.isEmpty(bal.getAceCode()) ? -1
                    : Integer.parseInt(bal.getAceCode());

            BigDecimal drAmt = (bal.getDrAmt() == null) ? new BigDecimal(0) : bal.getDrAmt();
            BigDecimal crAmt = (bal.getCrAmt() == null) ? new BigDecimal(0) : bal.getCrAmt();
            BigDecimal balAmt = new BigDecimal(0);
            // Example: asset debit 500, liability credit 300 and net-asset credit 200 give 500 on
            // both sides. Budget revenue credit 100 and expenditure debit 60 make the right side
            // 40, which must equal a surplus debit of 40.
            switch (aceCode) {
                case 1:   //资产
                    balAmt = drSubCr(drAmt, crAmt);
                    facLeft = facLeft.add(balAmt);
                    break;
                case 2:  //负债
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 3:   //净资产
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 4:   //收入
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 5:   //费用
                    balAmt = drSubCr(drAmt, crAmt);
                    facLeft = facLeft.add(balAmt);
                    break;

                case 6:   //预算收入
                    balAmt = crSubDr(drAmt, crAmt);
                    bacRight = bacRight.add(balAmt);
                    break;
                case 7:  //预算支出
                    balAmt = drSubCr(drAmt, crAmt);
                    bacRight = bacRight.subtract(balAmt);
                    break;
                case 8:  //预算结余
                    balAmt = drSubCr(drAmt, crAmt);
                    bacLeft = bacLeft.add(balAmt);
                    break;
            }

        }

        if (NumberTools.compare(facLeft, facRight) != 0) {
            return GalServiceMsg.fail(String.format("财务会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额  %,.2f, 不平衡。",
                    facLeft.doubleValue(), facRight.doubleValue()));
        }
        if (NumberTools.compare(bacLeft, bacRight) != 0) {
            return GalServiceMsg.fail(String.format("预算会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额 %,.2f, 不平衡。",
                    bacLeft.doubleValue(), bacRight.doubleValue()));
        }
        return GalServiceMsg.success();
    }

    private BigDecimal crSubDr(BigDecimal drAmt, BigDecimal crAmt) {
        return crAmt.subtract(drAmt);
    }

    private BigDecimal drSubCr(BigDecimal drAmt, BigDecimal crAmt) {
        return drAmt.subtract(crAmt);
    }

    /**
     * True as soon as one opening-balance row sits in the confirmed period.
     */
    protected boolean isConfirmd(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perd", BalanceEnum.Perd.INITBAL.getPerd());
        int begCount = countBals(map);
        if (begCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Every count in this class goes through here, so the maps built by isConfirm, validCommon,
     * isConfirmd and cancel all reach the same service call.
     */
    protected int countBals(Map map) {
        return galBalanceService.count(map);
    }

    /**
     * Non-leaf accounts get totals rolled up from every balance key that starts with their code,
     * their own key included. Other rows keep the amounts summed by getAuxDate.
     */
    private List<GalBalanceVO> createReBalances(List<MadAco> acoMapList, Map<String, List<GalBalanceVO>> acoBalsMap) {
        List<String> unLeafCodes = new ArrayList<>();
        Map<String, Map> amtMaps = new HashMap<>();

        for (MadAco aco : acoMapList) {
            if (aco.getIsLeaf() != null) {
                String isLeafStr = aco.getIsLeaf().toString();
                // Only isLeaf 0 marks a parent; a null isLeaf is treated as a leaf.
                if (0 == Integer.parseInt(isLeafStr)) {
                    unLeafCodes.add(aco.getMadCode());
                }
            }
        }

        Set<String> balKeys = acoBalsMap.keySet();
        for (String unLeafCode : unLeafCodes) {
            BigDecimal dr = new BigDecimal(0);
            BigDecimal cr = new BigDecimal(0);
            List<Map> listMap = null;
            for (String key : balKeys) {
                // Prefix match on the code string: parent 1002 covers keys 100201 and 100202, and
                // any other key beginning with 1002.
                if (key.indexOf(unLeafCode) == 0) {
                    List<GalBalanceVO> galBalanceVOS = acoBalsMap.get(key);
                    for (GalBalanceVO galBalanceVO : galBalanceVOS) {
                        // Each row adds to one side only. A non-zero debit goes to dr; otherwise a
                        // non-null credit goes to cr. With 100201 at debit 300 and 100202 at debit
                        // 200, parent 1002 shows dr 500 and cr 0.
                        if (galBalanceVO.getDrAmt() != null &&
                                NumberTools.compare(galBalanceVO.getDrAmt(), new BigDecimal(0)) != 0) {
                            dr = dr.add(galBalanceVO.getDrAmt());
                        } else if (galBalanceVO.getCrAmt() != null) {
                            cr = cr.add(galBalanceVO.getCrAmt());
                        }
                    }
                }
            }
            Map amtMap = new HashMap();
            amtMap.put("dr", dr);
            amtMap.put("cr", cr);
            amtMaps.put(unLeafCode, amtMap);
        }
        List<GalBalanceVO> reBals = getReBals(acoMapList, acoBalsMap);
        // getAuxDate runs before the parent override, so the rolled-up totals replace whatever it
        // summed for non-leaf rows.
        getAuxDate(reBals);
        for (GalBalanceVO vo : reBals) {
            Map map = amtMaps.get(vo.getAcoCode());
            if (map != null) {
                vo.setDrAmt((BigDecimal) map.get("dr"));
                vo.setCrAmt((BigDecimal) map.get("cr"));
            }
        }
        return reBals;
    }

    protected List<GalBalanceVO> getReBals(List<MadAco> acoMapList, Map<String, List<GalBalanceVO>> acoBalsMap) {
        List<GalBalanceVO> reBals = new ArrayList<>();
        if (acoMapList != null) {
            // One output row per account, in account-list order. acitemType collects column
            // descriptors: auxiliary types first, then the currency, quantity, business-date and
            // expiry-date flags that equal 1.
            reBals = acoMapList.stream().map(acoMap -> {
                List<Map<String, Object>> acitemType = new ArrayList<>();
                if (acoMap.getAcoAcitems() != null) {
                    List<MadAcoAcitemVO> acitemList = acoMap.getAcoAcitems();
                    if (acitemList.size() > 0) {
                        // A parallel stream collected to a list still keeps encounter order, so
                        // auxiliary columns stay in link order.
                        acitemType = acitemList.parallelStream().map(acitemMap -> {
                            return getMap(acitemMap.getAcitemTypeCode(), acitemMap.getAtomName());
                        }).collect(Collectors.toList());
                    }
                }
                if (acoMap.getIsFcurr() != null && 1 == Integer.parseInt(acoMap.getIsFcurr().toString())) {
                    acitemType.add(getMap("isCurr", "外币核算"));
                }
                if (acoMap.getIsQty() != null && 1 == Integer.parseInt(acoMap.getIsQty().toString())) {
                    acitemType.add(getMap("isQty", "数量核算"));
                }
                // Non-empty date flags must be numeric, because parseInt throws otherwise and the
                // whole listing fails.
                if (!StringUtils.isEmpty(acoMap.getBussDate()) && 1 == Integer.parseInt(acoMap.getBussDate().toString())) {
                    acitemType.add(getMap("bussDate", "往来日期"));
                }
                if (!StringUtils.isEmpty(acoMap.getExpiryDate()) && 1 == Integer.parseInt(acoMap.getExpiryDate().toString())) {
                    acitemType.add(getMap("expiryDate", "到期日"));
                }
                List<GalBalanceVO> acoBals = acoBalsMap.get(acoMap.getMadCode());
                GalBalanceVO bal = null;
                if (acoBals != null && acoBals.size() > 0) {
                    // When stored rows exist, the first one provides identity and scope fields.
                    // The account's accBal sets drCr, defaulting to "1", and clearAmt clears the
                    // copied amounts so getAuxDate can sum the detail again.
                    bal = GalBalanceVO.create(GalBalanceVO.class, acoBals.get(0).map());
                    bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));
                    bal.clearAmt();
                } else {
                    // Accounts without stored rows get a blank draft opening-balance row in the
                    // default currency, with scope fields copied from the account and nulls turned
                    // into empty strings.
                    bal = new GalBalanceVO();
                    bal.setFiscal(Integer.parseInt(acoMap.getFiscal().toString()));
                    bal.setAgyCode(StringUtil.nvl(acoMap.getAgyCode(), ""));
                    bal.setMofDivCode(StringUtil.nvl(acoMap.getMofDivCode(), ""));
                    bal.setTenantId(StringUtil.nvl(acoMap.getTenantId(), ""));
                    bal.setAgyName(StringUtil.nvl(acoMap.getAgyName(), ""));
                    bal.setAcbCode(StringUtil.nvl(acoMap.getAcbCode(), ""));
                    bal.setAcbName(StringUtil.nvl(acoMap.getAcbName(), ""));
                    bal.setAcoCode(StringUtil.nvl(acoMap.getMadCode(), ""));
                    bal.setAcoName(StringUtil.nvl(acoMap.getMadName(), ""));
                    bal.setAcaCode(StringUtil.nvl(acoMap.getAcaCode(), ""));
                    bal.setAceCode(StringUtil.nvl(acoMap.getAceCode(), ""));
                    bal.setAceName(StringUtil.nvl(acoMap.getAceName(), ""));
                    bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));
                    bal.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
                    bal.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
                    bal.setCurCode("RMB");
                    bal.setCurName("人民币");
                }

                bal.setAcoParentCode(acoMap.getParentCode());
                bal.setIsLeaf(acoMap.getIsLeaf());
                bal.setAcitemType(acitemType);
                // auxDetail holds the same list objects as acoBalsMap, so the prices and rates set
                // in getAuxDate are written onto the original balance rows.
                bal.setAuxDetail(acoBals == null ? new ArrayList<>() : acoBals);
                return bal;
            }).collect(Collectors.toList());
        }

        return reBals;
    }

    // 按辅助明细计算单价、汇率并汇总金额；科目没有辅助核算项时清空辅助明细
    protected void getAuxDate(List<GalBalanceVO> reBals) {

        // For each row, clearAux runs first, then every detail row is priced and added through
        // sumAmt and sumCurName.
        reBals.stream().forEach((final GalBalanceVO balance) -> {
            balance.clearAux();
            if (!ObjectUtils.isEmpty(balance.getAuxDetail())) {
                balance.getAuxDetail().stream().forEach((tempBal) -> {
                    // A non-zero debit prices the debit side: debit 1000 over quantity 4 gives
                    // unit price 250. Debit amount divided by foreign amount gives the rate.
                    // Otherwise the credit side is priced the same way.
                    if (tempBal.getDrAmt() != null && NumberTools.compare(tempBal.getDrAmt(), new BigDecimal(0)) != 0) {
                        tempBal.setDrPrice(NumberTools.divide(tempBal.getDrAmt(), tempBal.getQtyDrAmt()));
                        tempBal.setDrFxRate(NumberTools.divide(tempBal.getDrAmt(), tempBal.getCurDrAmt()));
                    } else {
                        tempBal.setCrPrice(NumberTools.divide(tempBal.getCrAmt(), tempBal.getQtyCrAmt()));
                        tempBal.setCrFxRate(NumberTools.divide(tempBal.getCrAmt(), tempBal.getCurCrAmt()));
                    }
                    balance.sumAmt(tempBal);
                    balance.sumCurName(tempBal);
                });
            }
            // Accounts with no auxiliary, currency, quantity or date columns return no detail
            // rows. The others get the currency and quantity summary from loadCurQtyInfo.
            if (ObjectUtils.isEmpty(balance.getAcitemType())) {
                balance.setAuxDetail(new ArrayList<>());
            } else {
                balance.setCurQtyInfo(balance.loadCurQtyInfo());
            }
        });
    }


    /**
     * Column descriptor for the grid; the width is a string, unlike the integer width of the Excel
     * header rows.
     */
    protected Map<String, Object> getMap(String code, String name) {
        Map map = new HashMap();
        map.put("code", code);
        map.put("name", name);
        map.put("width", "150");
        return map;
    }

    /**
     * Groups by account code while keeping the input order inside each group; a null account code
     * becomes its own HashMap key.
     */
    protected Map<String, List<GalBalanceVO>> createAcoBalsMap(List<GalBalanceVO> bals) {
        Map<String, List<GalBalanceVO>> acoBalsMap = new HashMap<>();
        bals.stream().forEach((final GalBalanceVO bal) -> {
            List<GalBalanceVO> tempList = null;
            if (acoBalsMap.get(bal.getAcoCode()) == null) {
                tempList = new ArrayList<GalBalanceVO>();
            } else {
                tempList = acoBalsMap.get(bal.getAcoCode());
            }
            tempList.add(bal);
            acoBalsMap.put(bal.getAcoCode(), tempList);
        });
        return acoBalsMap;
    }


    /**
     * Only the scope fields of the query are copied, plus opening-balance kind and isQcPerd 1, so
     * other query keys such as a period do not narrow this select.
     */
    protected List<GalBalanceVO> getInitBalances(GalQO qo) {
        Map param = new HashMap();
        param.put("fiscal", qo.getFiscal());
        param.put("agyCode", qo.getAgyCode());
        param.put("mofDivCode", qo.getMofDivCode());
        param.put("tenantId", qo.getTenantId());
        param.put("acbCode", qo.getAcbCode());
        param.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        param.put("isQcPerd", 1);
        List<GalBalanceVO> bals = galBalanceService.select(param);
        return bals;
    }

    /**
     * Copies business date, summary, expiry date and balance type from each transaction row onto
     * the balance row with the same balId. An empty input returns early, so no lookup runs with an
     * empty id list.
     */
    public void addBalTypeValue(List<GalBalanceVO> bals) {
        if (CollectionUtils.isEmpty(bals)) {
            return;
        }
        List<String> balIds = bals.stream().map(GalBalanceVO::getBalId).collect(Collectors.toList());
        List<GalTransBalanceDO> galTransBalanceDOs = galTransBalanceService.selectByBalIds(balIds);
        // Every pair of transaction row and balance row is compared. Rows without a balId never
        // match, and if two transaction rows share a balId, the later one in the returned order
        // wins.
        galTransBalanceDOs.stream().forEach(galTransBalanceDO -> {
            for (GalBalanceVO reBal : bals) {
                if (StringUtils.isEmpty(reBal.getBalId())) {
                    continue;
                }
                if (reBal.getBalId().equals(galTransBalanceDO.getBalId())) {
                    reBal.setBussDate(galTransBalanceDO.getBussDate());
                    reBal.setBalSummary(galTransBalanceDO.getBalSummary());
                    reBal.setExpiryDate(galTransBalanceDO.getExpiryDate());
                    reBal.setInitBalType(galTransBalanceDO.getInitBalType());
                }
            }
        });
    }

    /**
     * Only enabled accounts of the book are listed; this list fixes which rows list() returns and
     * in what order.
     */
    protected List<MadAco> getAcoMapList(GalQO qo) {
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setMofDivCode(qo.getMofDivCode());
        acoQO.setTenantId(qo.getTenantId());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setIsEnabled(1);

        return madAcoService.selectByAgyAndAcs(acoQO);
    }

    /**
     * Refuses when no rows are confirmed, then refuses when period 1 is closed, and only then
     * resets the rows to draft.
     */
    public GalServiceMsg cancel(GalQO qo) {
        Map map = qo.map();
        // This count uses the query keys plus the confirmed period, without adding the vouKind
        // filter.
        map.put("perd", BalanceEnum.Perd.INITBAL.getPerd());
        int begCount = countBals(map);
        if (begCount == 0) {
            return GalServiceMsg.fail("期初余额已取消确认，无需重复取消");
        }

        if (isJanuaryClosed(qo)) {
            return GalServiceMsg.fail("1期间已结账，期初余额无法取消确认；如仍要取消请先将1期间反结账");
        }

        cancelConfirmed(qo);
        return GalServiceMsg.success().setMsgInfo("期初余额取消确认成功");

    }

    /**
     * Closed means the period service reports period 1 of the book's fiscal year as not open.
     */
    private boolean isJanuaryClosed(GalQO qo) {
        boolean perdOpen = galAcbPerdService.isPerdOpen(qo.getFiscal(), qo.getAgyCode(),
                qo.getAcbCode(), 1, qo.getMofDivCode(), qo.getTenantId());
        return !perdOpen;
    }

    /**
     * Same update shape as updateConfirmed but with the draft period, which sends rows back to the
     * state save() accepts.
     */
    private void cancelConfirmed(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perdValue", BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        galBalanceService.update(map);
    }

    //封装返回数据
    private List<InitBalReturnVO> getReturnBean(List<GalBalanceVO> galBalanceVOList) {

        // Null or empty input gives an empty list, never null. drAmt and crAmt become drStadAmt
        // and crStadAmt, the keys getDataParams later reads.
        List<InitBalReturnVO> initBalReturnVOList = new ArrayList<>();
        if (CollectionUtils.isEmpty(galBalanceVOList)) {
            return initBalReturnVOList;
        }
        for (GalBalanceVO vo : galBalanceVOList) {
            InitBalReturnVO initBalReturnVO = new InitBalReturnVO();
            initBalReturnVO.setAceCode(vo.getAceCode());
            initBalReturnVO.setAcitemType(vo.getAcitemType());
            initBalReturnVO.setAcoCode(vo.getAcoCode());
            initBalReturnVO.setAcoName(vo.getAcoName());
            initBalReturnVO.setDrStadAmt(vo.getDrAmt());
            initBalReturnVO.setCrStadAmt(vo.getCrAmt());
            initBalReturnVO.setIsLeaf(vo.getIsLeaf());
            initBalReturnVO.setCurQtyInfo(vo.getCurQtyInfo());
            initBalReturnVO.setAuxDetail(vo.getAuxDetail());
            initBalReturnVO.setPerd(vo.getPerd());
            initBalReturnVO.setFiscal(vo.getFiscal());
            initBalReturnVO.setDrCr(vo.getDrCr());
            initBalReturnVO.setCurCode(vo.getCurCode());
            initBalReturnVO.setAcoParentCode(vo.getAcoParentCode());
            initBalReturnVOList.add(initBalReturnVO);
        }
        return initBalReturnVOList;
    }

    private void asyncAfterSaveBals(List<GalBalanceDO> bals) {
        // Each listener is called in turn on the caller's thread. An exception from one is logged
        // and the loop moves on, so the others still run and the save is still reported as
        // successful.
        if (!CollectionUtils.isEmpty(iVoucherAsyncServices)) {
            for (IVoucherAsyncService iVoucherAsyncService : iVoucherAsyncServices) {
                try {
                    iVoucherAsyncService.asyncGenerateByBal(bals);
                } catch (Exception e) {
                    log.error(" **** InitBalServiceImpl asyncAfterSaveBals " + iVoucherAsyncService.toString() + "余额表保存后 异步 调用生成抵销相关信息数据报错****", e);
                }
            }
        }
    }

    private void setTransBalanceBussDate(List<GalBalanceDO> bals, Map paramMap) {
        if (CollectionUtils.isEmpty(bals)) {
            return;
        }
        // The first row with a fiscal year defines the agency, book and year for all lookups. Rows
        // without a fiscal are skipped, and if none has one nothing is filled.
        Optional<GalBalanceDO> found = bals.stream().filter(b -> {
            return b.getFiscal() != null;
        }).findFirst();
        if (!found.isPresent()) {
            return;
        }


        // The phases are timed with StopWatch, and the summary is logged at error level on both
        // exit paths that reach a voucher query.
        StopWatch sw = new StopWatch();
        sw.start("init-bal-setTransBalanceBussDate selectAco");
        GalBalanceDO bal = found.get();
        // 查询辅助项科目（往来日期 + 到期日）
        MadAcoQO acoQO = new MadAcoQO(bal.getFiscal(), bal.getAgyCode(), bal.getAcbCode(), null, null, bal.getMofDivCode(), bal.getTenantId());
        // The first lookup returns accounts without their auxiliary items. The flag is switched on
        // later for the item lookup.
        acoQO.setIsResultAssembleAcoAcitem(Boolean.FALSE);
        List<MadAco> madAcos = madAcoService.selectAcoByQo(acoQO);
        List<MadAco> expireBussAcoList = filterExpiryBussAcoList(madAcos);
        if (CollectionUtils.isEmpty(expireBussAcoList)) {
            return;
        }
        // Only leaf accounts whose expiry-date or business-date flag is 1 take part; parent
        // accounts never receive dates.
        List<String> expireBussAcoCodes = expireBussAcoList.stream()
                .filter(a -> a.getIsLeaf() != null && 1 == a.getIsLeaf()).map(a -> a.getMadCode()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(expireBussAcoCodes)) {
            return;
        }

        // 查询辅助项编码(往来日期 + 到期日)
        acoQO.setIsResultAssembleAcoAcitem(Boolean.TRUE);
        acoQO.setAcoCodeList(expireBussAcoCodes);
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.selectByAcoQo(acoQO);
        // Type codes are lowercased and de-duplicated, and entries without a type code are
        // dropped.
        List<String> acitemTypeCodes = acoAcitems.stream()
                .filter(a -> !ObjectUtils.isEmpty(a.getAcitemTypeCode()))
                .map(a -> a.getAcitemTypeCode().toLowerCase()).distinct().collect(Collectors.toList());
        sw.stop();

        sw.start("init-bal-setTransBalanceBussDate selectAuxByMaxExpiryDate");
        // 查询去年凭证 辅助项对应数据
        Map<String, Object> vouQO = new HashMap<>();
        // Dates come from the previous fiscal year: a book in year N is matched against year N−1
        // voucher auxiliary rows.
        vouQO.put("fiscal", (bal.getFiscal() != null) ? bal.getFiscal().intValue() - 1 : null);
        vouQO.put("mofDivCode", bal.getMofDivCode());
        vouQO.put("agyCode", bal.getAgyCode());
        vouQO.put("acbCode", bal.getAcbCode());
        vouQO.put("acoCodes", expireBussAcoCodes);
        vouQO.put("acitemTypeCodes", acitemTypeCodes);


        List<VoucherAuxVO> lastAuxVOS = iVoucherQueryService.selectAuxByMaxExpiryDate(vouQO);
        sw.stop();

        // An empty phase is recorded only to mark in the logged timing that last year had no
        // matching data. All rows stay untouched.
        if (CollectionUtils.isEmpty(lastAuxVOS)) {
            // 上年凭证没有对应辅助数据
            sw.start("init-bal-lastYear vouAux expiryDate bussDate is null");
            sw.stop();

            log.error(sw.prettyPrint());
            return ;
        }

        sw.start("init-bal-setTransBalanceBussDate fillExpiryDate");
        // Links are grouped by account so that each balance row is matched only on its own
        // account's auxiliary fields.
        Map<String, List<MadAcoAcitemVO>> acoAcitemListMap = acoAcitems.stream().collect(Collectors.groupingBy(a -> a.getAcoCode()));
        // Only rows with no expiry date on a qualifying leaf account are filled; a row with an
        // expiry date keeps its business date even when that is empty.
        bals.stream().filter(b -> b.getExpiryDate() == null && expireBussAcoCodes.contains(b.getAcoCode()))
                .forEach(b -> {
                    VoucherAuxVO matchedAux = foundAuxByAcoAcitem(b, lastAuxVOS, acoAcitemListMap.get(b.getAcoCode()));
                    if (matchedAux != null) {
                        // A match sets both dates and the summary together, taking the summary
                        // from the voucher summary.
                        b.setExpiryDate(matchedAux.getExpiryDate());
                        b.setBussDate(matchedAux.getBussDate());
                        b.setBalSummary(matchedAux.getVouSummary());
                    }
                });
        sw.stop();
        log.error(sw.prettyPrint());
    }

    // 过滤出来 辅助项包含 往来日期、到期日的科目
    private List<MadAco> filterExpiryBussAcoList(List<MadAco> madAcos) {
        // A null or empty account list is returned as is, and the caller treats both as having
        // nothing to fill.
        if (CollectionUtils.isEmpty(madAcos)) {
            return madAcos;
        }
        List<MadAco> expiryBussDateAcoes = madAcos.stream().filter(a -> isExpiryBussDateAco(a))
                .collect(Collectors.toList());
        return expiryBussDateAcoes;
    }

    /**
     * A null account or a non-numeric flag counts as no flag, because the parse error is ignored.
     * So expiryDate "x" with bussDate "1" still returns true.
     */
    private boolean isExpiryBussDateAco(MadAco aco) {
        if (aco == null) {
            return Boolean.FALSE;
        }

        if (!ObjectUtils.isEmpty(aco.getExpiryDate())) {
            try {
                // The expiry-date flag is checked first. If it is 1 the account is included;
                // otherwise the business-date flag decides, so expiryDate "0" with bussDate "1"
                // gives true.
                int i = Integer.parseInt(aco.getExpiryDate());
                if (1 == i) {
                    return true;
                }
            } catch (Exception ignore) {
            }
        }

        if (!ObjectUtils.isEmpty(aco.getBussDate())) {
            try {
                int i = Integer.parseInt(aco.getBussDate());
                return (1 == i);
            } catch (Exception ignore) {
            }
        }
        return Boolean.FALSE;
    }

    // 按辅助项明细 匹配上期最后一期凭证的辅助信息
    private VoucherAuxVO foundAuxByAcoAcitem(GalBalanceDO bal, List<VoucherAuxVO> lastAuxVOS, List<MadAcoAcitemVO> acoAcitemVOS) {
        // Matching tries the auxiliary key first and falls back to the first prior-year row with
        // the same account code. If the account has no links, only the fallback is used.
        if (CollectionUtils.isEmpty(lastAuxVOS)) {
            return null;
        }
        if (CollectionUtils.isEmpty(acoAcitemVOS)) {
            Optional<VoucherAuxVO> found = lastAuxVOS.stream()
                    .filter(v -> bal.getAcoCode().equals(v.getAcoCode()))
                    .findFirst();
            if (found.isPresent()) {
                return found.get();
            }
            return null;
        }
        // Field names are built from each type code through StringUtil.strTransHump with "Code"
        // appended; the same names are read from both the balance row and the voucher rows.
        List<String> acitemFields = acoAcitemVOS.stream().filter(a -> (a != null && !ObjectUtils.isEmpty(a.getAcitemTypeCode())))
                .map(a -> String.format("%s%s", StringUtil.strTransHump(a.getAcitemTypeCode()), "Code"))
                .collect(Collectors.toList());

        // 按辅助项明细 组合key
        String balKey = fetchAuxGroupKey(bal, acitemFields);
        // A null or empty key skips key matching and goes straight to the account-code fallback.
        if (!ObjectUtils.isEmpty(balKey)) {
            // Prior-year rows are grouped with the same key function, so equal keys mean equal
            // values field by field; the first row in a group wins.
            Map<String, List<VoucherAuxVO>> groupByAuxMap = lastAuxVOS.stream()
                    .collect(Collectors.groupingBy(aux -> fetchAuxGroupKey(aux, acitemFields)));
            List<VoucherAuxVO> matchedAuxes = groupByAuxMap.get(balKey);
            if (!CollectionUtils.isEmpty(matchedAuxes)) {
                return matchedAuxes.get(0);
            }
        }

        Optional<VoucherAuxVO> found = lastAuxVOS.stream()
                .filter(v -> bal.getAcoCode().equals(v.getAcoCode()))
                .findFirst();
        if (found.isPresent()) {
            return found.get();
        }
        return null;
    }

    /**
     * Concatenates the named field values without a separator. An empty or "*" value is replaced
     * by the field name, so with fields deptCode and projCode, dept D1 with project "*" and dept
     * D1 with a blank project both give "D1projCode".
     */
    private <T> String fetchAuxGroupKey(T aux, List<String> fieldNames) {
        if (aux == null || CollectionUtils.isEmpty(fieldNames)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        fieldNames.stream()
                .forEach(field -> {
                    // The argument must be a GalVO subtype, or the cast throws; both GalBalanceDO
                    // and VoucherAuxVO are passed here.
                    String val = ((GalVO) aux).getValue(field, new String());
                    if (val != null && val.length() > 0 && !"*".equals(val)) {
                        sb.append(val);
                    } else {
                        sb.append(field);
                    }
                });
        return sb.toString();
    }


}
