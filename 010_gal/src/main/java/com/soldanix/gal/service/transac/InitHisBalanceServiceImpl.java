/*
 * Keeps an agency book's opening balances for a fiscal year. It saves them as drafts, lists them
 * per account with parent totals, confirms them, cancels confirmation, and bulk-imports them from
 * spreadsheet data. Every stored row carries vouKind BEG_BAL, and its period marks the state:
 * DRAFT_INITBAL for drafts, INITBAL for confirmed rows. save refuses to run once INITBAL rows
 * exist, turns each account and its auxiliary rows into balance entities, and hands them with a
 * criteria map to transacHisBalanceService.doSave. confirm runs the count, debit/credit and
 * accounting-equation checks before it updates the period, and cancel reverses that unless period
 * 1 is closed. Import finds the agency's first book, adds missing accounts and auxiliary master
 * data, then calls save and confirm in that order.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.transac.IInitHisBalanceService;
import com.soldanix.gal.api.transac.ITransacHisBalanceService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.balance.BalanceEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.InitBalQO;
import com.soldanix.gal.service.balance.InitBalExcelUtil;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.soldanix.mad.api.IMadProjectService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * @Description 历史期初余额相关
 */
@Indexed
@Service
public class InitHisBalanceServiceImpl implements IInitHisBalanceService {

    /**
     * Used for save failures, swallowed master-data insert errors and import tracing of amounts
     * and account codes.
     */
    private static final Logger log = LoggerFactory.getLogger(InitHisBalanceServiceImpl.class);

    /**
     * Balance store: count drives the confirmation checks, select feeds the listing, update moves
     * the period, and selectDrCrAmt and selectGroupAceAmt give the totals that confirm validates.
     */
    @Autowired
    private IGalBalanceService galBalanceService;
    /**
     * Receives the built balance entities together with the criteria map from
     * createDelInitParamMap in one doSave call.
     */
    @Autowired
    private ITransacHisBalanceService transacHisBalanceService;

    /**
     * Account source for the listing (selectByAgyAndAcs) and for import, which reads the book's
     * accounts and inserts missing ones.
     */
    @Autowired
    private IMadAcoService madAcoService;

    /**
     * Looked up only by import, to find the agency's books for the fiscal year.
     */
    @Autowired
    private IMadAcbService madAcbService;
    /**
     * Current-unit master data, filled from auxiliary rows titled with a unit header when the code
     * is not yet stored.
     */
    @Autowired
    private IMadCurrentService madCurrentService;
    /**
     * Functional-class master data, written at up to three code levels per imported class.
     */
    @Autowired
    private IMadExpFuncService madExpFuncService;
    /**
     * Project master data, filled from auxiliary rows under a project header.
     */
    @Autowired
    private IMadProjectService madProjectService;

    /**
     * Consulted only by cancel, to see whether period 1 of the book is still open.
     */
    @Autowired
    private IGalAcbPerdService galAcbPerdService;
    /**
     * Supplies the display name of the currency in the spreadsheet upload path.
     */
    @Autowired
    private IMadCurrencyService currencyService;
    /**
     * Gives the agency's distinct auxiliary items, which become the column list of uploaded
     * accounts.
     */
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;

    /**
     * The period that must still be open before a confirmation may be cancelled.
     */
    private static final int JANUARY = 1;

    /**
     * @param galBalanceBOs
     * @return
     * @throws Exception
     * @Description 保存历史期初余额
     */
    @Override
    public GalServiceMsg saveHisBalance(List<InitBalImportVO> galBalanceBOs) throws Exception {
        // Imported rows are grouped by account code. Each group becomes one account-level VO, and
        // every row of the group becomes one of its auxiliary detail VOs.
        List<GalBalanceVO> galBalanceVOS = new ArrayList<>();
        // Collectors.groupingBy rejects a null key, so a row without an account code makes the
        // call throw NullPointerException.
        Map<String,List<InitBalImportVO>> acoCodeMap = galBalanceBOs.stream().collect(Collectors.groupingBy(InitBalImportVO::getAcoCode));
        Iterator<String> iterator = acoCodeMap.keySet().iterator();

        // The first row decides amtType for all rows and supplies the header fields of initBalVO.
        // An empty input list makes get() throw NoSuchElementException.
        InitBalImportVO galBalanceBO = galBalanceBOs.stream().findFirst().get();
        Integer amtType = galBalanceBO.getAmtType();

        InitBalQO initBalVO = new InitBalQO();
        // Copies the first row's matching properties into the query object, which is how save gets
        // fiscal, agency, book and user details.
        BeanUtils.copyProperties(galBalanceBO, initBalVO);
        while (iterator.hasNext()){
            String acoCode = iterator.next();
            List<InitBalImportVO> galBalanceBOS = acoCodeMap.get(acoCode);
            // The account-level VO is seeded from the group's first row, then completed by
            // formObject.
            InitBalImportVO galBalance = galBalanceBOS.stream().findFirst().get();
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            BeanUtils.copyProperties(galBalance, galBalanceVO);
            // formObject overwrites direction, leaf flag, period, voucher kind and currency name
            // and attaches the auxiliary column list.
            galBalanceVO = formObject(galBalanceVO,galBalance);
            List<GalBalanceVO> auxDetails = new ArrayList<>();
            for (InitBalImportVO balance : galBalanceBOS) {
                GalBalanceVO balanceVO = new GalBalanceVO();
                BeanUtils.copyProperties(balance, balanceVO);
                // When amtType is anything other than TransacContainer.AMT_TYPE, the generic
                // qtyAmt, curAmt and amt of each row are moved to the debit or credit side chosen
                // by drCr. A row whose drCr matches neither side keeps only the properties copied
                // above, and with AMT_TYPE every row is used as copied.
                if(!TransacContainer.AMT_TYPE.equals(amtType)){
                    Integer drCr = balance.getDrCr();
                    if(TransacContainer.DR.equals(drCr)){
                        balanceVO.setQtyDrAmt(balance.getQtyAmt());
                        balanceVO.setCurDrAmt(balance.getCurAmt());
                        balanceVO.setDrAmt(balance.getAmt());
                        // The account-level debit is assigned, not added, so with debit rows of
                        // 100 and 40 it ends at 40, the last row's amount.
                        galBalanceVO.setDrAmt(balance.getAmt());
                    }else if(TransacContainer.CR.equals(drCr)){
                        balanceVO.setQtyCrAmt(balance.getQtyAmt());
                        balanceVO.setCurCrAmt(balance.getCurAmt());
                        balanceVO.setCrAmt(balance.getAmt());
                        // Same rule on the credit side: the account-level credit keeps the amount
                        // of the last credit row of the group.
                        galBalanceVO.setCrAmt(balance.getAmt());
                    }
                }
                auxDetails.add(balanceVO);
            }
            // save converts only these detail rows into entities when the list is non-empty, so
            // the account-level amounts are not stored directly.
            galBalanceVO.setAuxDetail(auxDetails);
            galBalanceVOS.add(galBalanceVO);
        }
        // All account groups travel to save inside the one query object that carries the first
        // row's header fields.
        initBalVO.setBal(galBalanceVOS);

        // 保存至库中
        GalServiceMsg save = save(initBalVO);
        // save as shown either returns success or throws GalException, and a thrown exception
        // propagates to the caller unchanged.
        if (save.isSuccess()) {
            return GalServiceMsg.success().setMsgInfo("上传成功");
        } else {
            return GalServiceMsg.fail().setMsgInfo(save.getMsgInfo());
        }
    }

    /**
     * @param galBalanceVO
     * @return
     */
    private GalBalanceVO formObject(GalBalanceVO galBalanceVO, InitBalImportVO galBalance) {
        // 辅助核算：默认通过单位维护年度会计科目时维护的辅助核算
        MadAcoQO madAcoQO = new MadAcoQO();
        // The query has fiscal year, agency and region but no account code, so every uploaded
        // account receives the same list of the agency's distinct auxiliary items.
        madAcoQO.setFiscal(galBalanceVO.getFiscal());
        madAcoQO.setAgyCode(galBalanceVO.getAgyCode());
        madAcoQO.setMofDivCode(galBalanceVO.getMofDivCode());
        // Each returned item contributes its atom code and name as one column entry.
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
        //有多辅助核算
        List<Map<String, Object>> acitemTypeMaps = new ArrayList<>();
        // A null or empty result leaves the column list empty, and the listing path then drops
        // such an account's detail rows.
        if(null != acoAcitems && acoAcitems.size() >0){
            for(MadAcoAcitemVO acoAcitem : acoAcitems){
                // Each column map has code, name and a width of 150, the same shape
                // createReBalances builds for stored accounts.
                Map acitemTypeMap = new HashMap();
                String atomCode = acoAcitem.getAtomCode();
                String atomName = acoAcitem.getAtomName();
                acitemTypeMap.put("code",atomCode);
                acitemTypeMap.put("name",atomName);
                acitemTypeMap.put("width", 150);
                acitemTypeMaps.add(acitemTypeMap);
            }
        }

        // 封装辅助核算、是否末级、单位名称、凭证类型、借贷方向、期间
        galBalanceVO.setAcitemType(acitemTypeMaps);
        // Uploaded accounts are always marked as leaf accounts here, whatever the account master
        // says.
        galBalanceVO.setIsLeaf(1);
        galBalanceVO.setAgyName(galBalance.getAgyName());

        galBalanceVO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        // Direction depends only on whether the import row has a debit amount. A debit of 0 still
        // gives 1, and a null debit gives -1.
        galBalanceVO.setDrCr(galBalance.getDrAmt() != null ? 1 : -1);
        // New uploads enter as drafts. Only confirm moves them to the INITBAL period.
        galBalanceVO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());

        // Quantities are copied from the import row's own debit and credit quantity fields, not
        // from the drCr-mapped generic quantity.
        galBalanceVO.setQtyDrAmt(galBalance.getQtyDrAmt());
        galBalanceVO.setQtyCrAmt(galBalance.getQtyCrAmt());
        // 设置中文名称
        MadCurrency currecy = new MadCurrency();
        // The currency is matched by code. The first match supplies the name, and when nothing
        // matches the name is an empty string.
        currecy.setMadCode(galBalance.getCurCode());
        List<MadCurrency> madCurrencies = currencyService.currencyList(currecy);
        String madName = "";
        if(null != madCurrencies && madCurrencies.size() > 0){
            madName = madCurrencies.stream().findFirst().get().getMadName();
        }
        galBalanceVO.setCurName(madName);
        return galBalanceVO;
    }

    /**
     * @Description 按查询参数，科目维护查询行政事业单位期初余额列表数据
     * @param qo
     * @return
     */
    public List<GalBalanceVO> list(GalQO qo) {
        // Fetches every BEG_BAL row of the fiscal year, agency and book with no period filter, so
        // drafts and confirmed rows both appear.
        List<GalBalanceVO> bals = getInitBalances(qo);

        // Balances are keyed by account code so each account can find its stored rows and parents
        // can sum by code prefix.
        Map<String, List<GalBalanceVO>> acoBalsMap = createAcoBalsMap(bals);

        // Only enabled accounts are listed. Balances whose account is not in this list are left
        // out of the result.
        List<MadAco> acoMapList = getAcoMapList(qo);

        // Builds one output row per account, with detail rows, prices, rates and parent totals.
        List<GalBalanceVO> reBals = createReBalances(acoMapList, acoBalsMap);
        return reBals;
    }

    /**
     * @param qo
     * @return
     * @Description 行政事业单位期初余额确认
     */
    public GalServiceMsg confirm(GalQO qo) {
        // The first failing check is returned to the caller as it stands, and nothing is updated
        // in that case.
        GalServiceMsg valid = validConfirm(qo);
        if (!valid.isSuccess()) {
            return valid;
        }

        // Runs only after every check passed, so the period change never happens on unbalanced
        // data.
        updateConfirmed(qo);
        return GalServiceMsg.success().setMsgInfo("期初余额确认成功");
    }

    /**
     * Uses the key perdValue, separate from the perd key the count queries filter on, to pass the
     * INITBAL period to update together with the query's criteria.
     */
    private void updateConfirmed(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perdValue", BalanceEnum.Perd.INITBAL.getPerd());
        galBalanceService.update(map);
    }

    /**
     * Answers with data -1 when no BEG_BAL rows exist or none has perd 0, and data 0 when at least
     * one row has perd 0.
     */
    public GalServiceMsg isConfirm(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());

        // The first count looks at every BEG_BAL row regardless of period.
        int begCount = countBals(map);
        if (begCount <= 0) {
            return GalServiceMsg.success().setData(-1);
        }

        // The same map is reused, so the second count keeps the first count's filters and adds
        // perd 0.
        map.put("perd", new Integer(0));
        begCount = countBals(map);
        if (begCount > 0) {
            return GalServiceMsg.success().setData(0);
        }

        return GalServiceMsg.success().setData(-1);
    }


    /**
     * @Description 填充Excel相关参数
     * @params params excel参数Map
     * @return void
     **/
    public void  formObject(GalQO qo, ExcelExportVO excelExportVO, Map<String, Object> params) {
        // Each text parameter goes through StringUtil.getGenericsValue with an empty string as its
        // second argument, for both the query object and the export descriptor.
        qo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
        qo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
        // Fiscal is parsed only when the parameter is present and not an empty string. Other
        // non-numeric text throws NumberFormatException.
        if(null != params.get("fiscal") && !"".equals(params.get("fiscal"))){
            qo.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        qo.setUserCode(StringUtil.getGenericsValue(params.get("userCode"), new String()));
        qo.setUserName(StringUtil.getGenericsValue(params.get("userName"), new String()));
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));

        // The titleRowVOList parameter is converted by json-lib from a JSON array to a list. The
        // cast assumes the nested header-row structure that the export expects.
        List<List<ExcelExportTitleRowVO>> titleList = (List<List<ExcelExportTitleRowVO>>) JSONArray.toList(
                JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(),
                new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
    }

    /**
     * Validation order: row counts first, then the debit/credit totals, then the two accounting
     * equations. The checks stop at the first failure.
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

    /**
     * Accepts a full set of draft balances for one agency book. It throws rather than returns on
     * bad input, on already confirmed data and on any save error.
     */
    public GalServiceMsg save(InitBalQO initBalVO) {
        if(initBalVO == null){
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "期初余额为空");
        }
        // isValid is the query object's own check. A false result is reported as a parameter error
        // before anything is read.
        if(!initBalVO.isValid()){
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "期初余额参数错误");
        }

        // The query is rebuilt from the save object's map, so the confirmation check uses the same
        // fiscal, agency and book.
        boolean isConfirmed = isConfirmd(GalQO.create(GalQO.class, initBalVO.map()));
        GalServiceMsg valid = null;
        if(isConfirmed){
            // Once confirmed rows exist the drafts are frozen. They must be cancelled first, which
            // cancel allows only while period 1 is open.
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "期初余额已确认，不能修改");
        }

        // Errors from building the entities or from doSave, GalException included, are logged and
        // rethrown as a save-failure GalException that carries the original message.
        try {
            List<GalBalanceDO> bals = createBalanceDOList(initBalVO);
            // The criteria map is built after the entities and is passed with them in the same
            // doSave call.
            Map paramMap = createDelInitParamMap(initBalVO);
            transacHisBalanceService.doSave(bals,paramMap);
        }catch (Exception e){
            log.error(String.format("期初余额保存失败，%s", e.getMessage()), e);
            throw new GalException(GalErrorCode.COMMON_SAVE_DATA_FAIL, String.format("期初余额保存失败，%s", e.getMessage()));
        }

        return GalServiceMsg.success("期初余额保存成功");
    }

    /**
     * Turns the account-level VOs into storable entities. An account with auxiliary rows yields
     * one entity per row, otherwise one entity for itself.
     */
    private List<GalBalanceDO> createBalanceDOList(InitBalQO initBalVO) {
        ArrayList<GalBalanceDO> bals = new ArrayList<GalBalanceDO>();
        // A null or empty balance list gives an empty entity list, which is still passed on to
        // doSave.
        if (!ObjectUtils.isEmpty(initBalVO.getBal())) {
            // 过滤掉借、贷金额都为 null 的数据
            List<GalBalanceVO> reFilter = initBalVO.getBal().stream().filter( galBalanceVO -> {
            // Drops null entries and accounts whose debit and credit are both null. A zero amount
            // is not null, so such an account is kept.
            if(galBalanceVO == null || (galBalanceVO.getDrAmt() == null && galBalanceVO.getCrAmt() == null)){
                return false;
            }
            return true;}).collect(Collectors.toList());

            reFilter.stream().forEach( galBalanceVO -> {
                // When auxiliary rows exist, only they are stored, and the account-level amounts
                // are not saved as a separate row.
                if (!(galBalanceVO.getAuxDetail() == null || galBalanceVO.getAuxDetail().size() <= 0)) {
                    galBalanceVO.getAuxDetail().stream().forEach( auxGalBalanceVO -> {
                        // The entity starts from the auxiliary VO's own map. The lines below then
                        // force voucher kind, draft period, header and account fields over it.
                        GalBalanceDO auxBalanceDO = GalBalanceDO.create(GalBalanceDO.class, auxGalBalanceVO.map());
                        auxBalanceDO.setEntityId();
                        auxBalanceDO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
                        auxBalanceDO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
                        auxBalanceDO.setFiscal(initBalVO.getFiscal());
                        auxBalanceDO.setAgyCode(initBalVO.getAgyCode());
                        auxBalanceDO.setAgyName(initBalVO.getAgyName());
                        auxBalanceDO.setAcbCode(initBalVO.getAcbCode());
                        auxBalanceDO.setAcbName(initBalVO.getAcbName());
                        auxBalanceDO.setCreator(initBalVO.getUserCode());
                        auxBalanceDO.setCreatorName(initBalVO.getUserName());
                        auxBalanceDO.setCreatedTime(DateUtil.formatTime(new Date()));
                        auxBalanceDO.setAcoCode(galBalanceVO.getAcoCode());
                        auxBalanceDO.setAcoName(galBalanceVO.getAcoName());
                        auxBalanceDO.setAceCode(galBalanceVO.getAceCode());
                        auxBalanceDO.setAceName(galBalanceVO.getAceName());
                        auxBalanceDO.setAcaCode(galBalanceVO.getAcaCode());
                        auxBalanceDO.setAcsCode(galBalanceVO.getAcsCode());
                        auxBalanceDO.setEntityId();

                        auxBalanceDO.setCurCode(auxGalBalanceVO.getCurCode());
                        auxBalanceDO.setCurName(auxGalBalanceVO.getCurName());
                        // 1 借方，
                        if (galBalanceVO.getDrCr() == 1) {
                            auxBalanceDO.setDrAmt(auxGalBalanceVO.getDrAmt());
                            auxBalanceDO.setCurDrAmt(auxGalBalanceVO.getCurDrAmt());
                            auxBalanceDO.setQtyDrAmt(auxGalBalanceVO.getQtyDrAmt());
                        }else{
                            auxBalanceDO.setCrAmt(auxGalBalanceVO.getCrAmt());
                            auxBalanceDO.setCurCrAmt(auxGalBalanceVO.getCurCrAmt());
                            auxBalanceDO.setQtyCrAmt(auxGalBalanceVO.getQtyCrAmt());
                        }
                        bals.add(auxBalanceDO);
                    });
                } else {
                    // Without auxiliary rows, the header fields are written onto the VO before
                    // conversion, so createNewBalanceDO's map copy carries them.
                    galBalanceVO.setFiscal(initBalVO.getFiscal());
                    galBalanceVO.setAgyCode(initBalVO.getAgyCode());
                    galBalanceVO.setAgyName(initBalVO.getAgyName());
                    galBalanceVO.setAcbCode(initBalVO.getAcbCode());
                    galBalanceVO.setAcbName(initBalVO.getAcbName());
                    galBalanceVO.setCreator(initBalVO.getUserCode());
                    galBalanceVO.setCreatorName(initBalVO.getUserName());
                    galBalanceVO.setCreatedTime(DateUtil.formatTime(new Date()));
                    bals.add(createNewBalanceDO(galBalanceVO));
                }
            });
        }
        return bals;
    }

    /**
     * Builds the entity from the VO's map, then forces the BEG_BAL kind and draft period and sets
     * account, element, currency and both amounts again.
     */
    private GalBalanceDO createNewBalanceDO(GalBalanceVO vo) {
        GalBalanceDO balanceDO = GalBalanceDO.create(GalBalanceDO.class, vo.map());
        balanceDO.setEntityId();

        balanceDO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        balanceDO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        balanceDO.setAcaCode(vo.getAcaCode());
        balanceDO.setAcoCode(vo.getAcoCode());// 会计科目
        balanceDO.setAcoName(vo.getAcoName());
        balanceDO.setAceCode(vo.getAceCode());
        balanceDO.setAceName(vo.getAceName());

        balanceDO.setCurCode(vo.getCurCode());
        balanceDO.setCurName(vo.getCurName());

        balanceDO.setDrAmt(vo.getDrAmt());
        balanceDO.setCrAmt(vo.getCrAmt());
        return balanceDO;
    }

    /**
     * Starts from the full query map and sets acoCode to null, so the criteria cover the whole
     * book's draft BEG_BAL rows rather than one account.
     */
    private Map createDelInitParamMap(InitBalQO initBalVO) {
        Map map = initBalVO.map();
        map.put("acoCode", null);
        map.put("fiscal", initBalVO.getFiscal());
        map.put("agyCode", initBalVO.getAgyCode());
        map.put("acbCode", initBalVO.getAcbCode());
        // The region code is placed under the key admCode in this map.
        map.put("admCode", initBalVO.getMofDivCode());
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perd", BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        return map;
    }

    /**
     * Fails with the no-data code when the book has no BEG_BAL rows, and with an already-confirmed
     * message when any of them has perd 0.
     */
    protected GalServiceMsg validCommon(GalQO qo) {
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());

        // Counts without a period filter first, so a book with no opening balances is reported
        // separately from a confirmed one.
        int begCount = countBals(map);
        if (begCount <= 0) {
            return GalServiceMsg.fail(GalErrorCode.COMMON_BEG_BAL_NOT_DATA, "没有期初余额数据");
        }

        // The same map is reused, so this second count keeps vouKind and adds perd 0.
        map.put("perd", new Integer(0));
        begCount = countBals(map);
        if (begCount > 0) {
            return GalServiceMsg.fail("期初余额已确认");
        }

        return GalServiceMsg.success();
    }

    /**
     * @param qo
     * @return GalServiceMsg
     * @desc 借贷方合计不相等校验
     */
    protected GalServiceMsg validDrCrEquals(GalQO qo) {
        // Only the first row of the aggregate result is read. Its debit and credit are taken as
        // the book totals.
        List<GalBalanceVO> drcrList = galBalanceService.selectDrCrAmt(qo.map());
        if (drcrList == null || drcrList.size() == 0) {
            return GalServiceMsg.fail("按借贷方未找到余额数据");
        }
        GalBalanceVO galBalanceVO = drcrList.get(0);
        // A null total counts as zero, so a book with debits but no credits fails with the full
        // debit as the difference.
        BigDecimal drAmt = galBalanceVO.getDrAmt() == null ? new BigDecimal(0.00) : galBalanceVO.getDrAmt();
        BigDecimal crAmt = galBalanceVO.getCrAmt() == null ? new BigDecimal(0.00) : galBalanceVO.getCrAmt();

        // For example, a debit of 1,000.50 and a credit of 1,000.00 fail with a difference of
        // 0.50, printed with thousands separators and two decimals.
        if (NumberTools.compare(drAmt, crAmt) == 0) {
            return GalServiceMsg.success();
        } else {
            return GalServiceMsg.fail(
                    String.format("借方、贷方金额合计不相等，相差 %,.2f", drAmt.subtract(crAmt).doubleValue()));
        }
    }

    /**
     * @param qo
     * @return GalServiceMsg
     * @desc 会计等式校验
     */
    protected GalServiceMsg validAcctingEquation(GalQO qo) {
        // Works on one total row per accounting element. A null or empty result fails before any
        // equation is tested.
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

            // Null rows in the aggregate result are skipped and add nothing to either side.
            if (bal == null)
                continue;

            // An empty element code becomes -1, which the switch ignores. Non-numeric text throws
            // NumberFormatException.
            int aceCode = ObjectUtils.isEmpty(bal.getAceCode()) ? -1 : Integer.parseInt(bal.getAceCode());

            BigDecimal drAmt = bal.getDrAmt() == null ? new BigDecimal(0) : bal.getDrAmt();
            BigDecimal crAmt = bal.getCrAmt() == null ? new BigDecimal(0) : bal.getCrAmt();
            BigDecimal balAmt = new BigDecimal(0);
            // Financial equation: assets and expenses (debit minus credit) on the left against
            // liabilities, net assets and revenue (credit minus debit) on the right. For example,
            // assets of 1000 debit, liabilities of 400 credit and net assets of 600 credit give
            // 1000 on each side.
            switch (aceCode) {
                case 1: // 资产
                    balAmt = drSubCr(drAmt, crAmt);
                    facLeft = facLeft.add(balAmt);
                    break;
                case 2: // 负债
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 3: // 净资产
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 4: // 收入
                    balAmt = crSubDr(drAmt, crAmt);
                    facRight = facRight.add(balAmt);
                    break;
                case 5: // 费用
                    balAmt = drSubCr(drAmt, crAmt);
                    facLeft = facLeft.add(balAmt);
                    break;
                // Budget equation: budget surplus (debit minus credit) on the left. The right side
                // is budget revenue (credit minus debit) minus budget expenditure (debit minus
                // credit). For example, revenue of 500 credit, expenditure of 300 debit and
                // surplus of 200 debit give 200 on each side.
                case 6: // 预算收入
                    balAmt = crSubDr(drAmt, crAmt);
                    bacRight = bacRight.add(balAmt);
                    break;
                case 7: // 预算支出
                    balAmt = drSubCr(drAmt, crAmt);
                    bacRight = bacRight.subtract(balAmt); // 注意这里是减号
                    break;
                case 8: // 预算结余
                    balAmt = drSubCr(drAmt, crAmt);
                    bacLeft = bacLeft.add(balAmt);
                    break;
                default:
                    break;
            }
        }

        // The financial equation is checked first. When both are out of balance, only the
        // financial message is returned.
        if (NumberTools.compare(facLeft, facRight) != 0) {
            return GalServiceMsg.fail(String.format(
                    "财务会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额  %,.2f, 不平衡。", facLeft.doubleValue(),
                    facRight.doubleValue()));
        }
        if (NumberTools.compare(bacLeft, bacRight) != 0) {
            return GalServiceMsg.fail(
                    String.format("预算会计恒等式不平衡，其中恒等式左侧金额  %,.2f, 右侧金额 %,.2f, 不平衡。", bacLeft.doubleValue(),
                            bacRight.doubleValue()));
        }
        return GalServiceMsg.success();
    }

    /**
     * @param drAmt
     * @param crAmt
     * @return BigDecimal
     * @desc 计算贷方-借方
     */
    private BigDecimal crSubDr(BigDecimal drAmt, BigDecimal crAmt) {
        // Both helpers take debit first, so callers must pass (drAmt, crAmt) in that order
        // whichever way they subtract.
        return crAmt.subtract(drAmt);
    }

    /**
     * @param drAmt
     * @param crAmt
     * @return BigDecimal
     * @desc 计算借方-贷方
     */
    private BigDecimal drSubCr(BigDecimal drAmt, BigDecimal crAmt) {
        return drAmt.subtract(crAmt);
    }

    /**
     * @param qo
     * @return boolean
     * @desc 行政事业单位期初余额是否已确认
     */
    protected boolean isConfirmd(GalQO qo) {
        // The book counts as confirmed when any BEG_BAL row carries the INITBAL period. save uses
        // this to block edits.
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
     * Every count in this class goes through this one method, so a subclass can change the
     * counting by overriding it.
     */
    protected int countBals(Map map) {
        return galBalanceService.count(map);
    }

    /**
     * Builds the listing rows. It first totals parent accounts, then makes one row per account
     * from its stored rows or a default, then derives prices and rates, and finally writes the
     * parent totals.
     */
    private List<GalBalanceVO> createReBalances(List<MadAco> acoMapList,
                                                Map<String, List<GalBalanceVO>> acoBalsMap) {

        //******************** 合计父级科目 *******************
        List<String> unLeafCodes = new ArrayList<>();
        Map<String, Map> maps = new HashMap<>();
        // Collects parent codes: an isLeaf that reads 0 after toString marks a parent, and a null
        // isLeaf is skipped.
        for(MadAco map : acoMapList){
            if(map.getIsLeaf() != null){
                String isLeafStr = map.getIsLeaf().toString();
                if(0 == Integer.parseInt(isLeafStr)){
                    unLeafCodes.add(map.getMadCode());
                }
            }
        }

        Set<String> strings = acoBalsMap.keySet();
        for(String str : unLeafCodes){
            BigDecimal dr = new BigDecimal(0);
            BigDecimal cr = new BigDecimal(0);
            List<Map> listMap = null;

            // The parent total takes every balance key that starts with the parent code. For
            // parent 1001, keys 1001, 100101 and 100102 all count.
            for(String s : strings){
                if(s.indexOf(str) == 0){// 以父级科目代码开头
                    List<GalBalanceVO> galBalanceVOS = acoBalsMap.get(s);
                    for(GalBalanceVO galBalanceVO : galBalanceVOS){
                        // A row counts toward dr only when its debit is non-null and non-zero.
                        // Every other row adds its credit when that is non-null.
                        if(galBalanceVO.getDrAmt() != null && NumberTools.compare(galBalanceVO.getDrAmt(),new BigDecimal(0)) != 0){
                            dr = dr.add(galBalanceVO.getDrAmt());
                        }else if (galBalanceVO.getCrAmt() != null) {
                            cr = cr.add(galBalanceVO.getCrAmt());
                        }
                    }
                }
            }
            // Each parent's debit and credit totals are kept by code until the final pass writes
            // them onto the row.
            Map m = new HashMap();
            m.put("dr",dr);
            m.put("cr",cr);
            maps.put(str,m);
        }

        List<GalBalanceVO> reBals = new ArrayList<>();
        // Each account becomes one output row in the order the account service returned them.
        if (acoMapList != null) {
            reBals = acoMapList.stream().map( acoMap -> {

                List<Map<String, Object>> acitemType = new ArrayList<>();
                if(acoMap.getAcoAcitems() != null){

                    List<MadAcoAcitemVO> acitemList = acoMap.getAcoAcitems();
                    //有多辅助核算
                    if(acitemList.size() > 0) {

                        // parallelStream followed by collect still keeps the order of the
                        // auxiliary items. This path uses the item's type code as the column code.
                        acitemType = acitemList.parallelStream().map( acitemMap -> {
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", acitemMap.getAcitemTypeCode());
                            map.put("name", acitemMap.getAtomName());
                            map.put("width", 150);
                            return map;
                        }).collect(Collectors.toList());
                    }

                }

                // The foreign-currency and quantity flags add pseudo columns isCurr and isQty
                // after the auxiliary item columns. A non-empty column list is what keeps detail
                // rows below.
                if(acoMap.getIsFcurr() != null && 1 ==Integer.parseInt(acoMap.getIsFcurr().toString())){
                    //是外币核算
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", "isCurr");
                    map.put("name", "外币核算");
                    map.put("width", 150);
                    acitemType.add(map);
                }

                if(acoMap.getIsQty() != null && 1 ==Integer.parseInt(acoMap.getIsQty().toString())){
                    //是数量核算
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", "isQty");
                    map.put("name", "数量核算");
                    map.put("width", 150);
                    acitemType.add(map);
                }

                // Stored balances are matched to the account by its exact code.
                List<GalBalanceVO> acoBals = acoBalsMap.get(acoMap.getMadCode());

                GalBalanceVO bal = null;
                if (acoBals != null && acoBals.size() > 0) {
                    // The first stored row serves as the template and its direction comes from
                    // accBal, with "1" when that is empty. clearAmt runs before sumAmt adds the
                    // detail rows back below.
                    bal = GalBalanceVO.create(GalBalanceVO.class, acoBals.get(0).map());
                    bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));
                    bal.clearAmt();
                } else {
                    // 科目无期初余额
                    bal = new GalBalanceVO();
                    // A null fiscal on the account throws NullPointerException here, because
                    // toString is called on it.
                    bal.setFiscal(Integer.parseInt(acoMap.getFiscal().toString()));
                    bal.setAgyCode(StringUtil.nvl(acoMap.getAgyCode(), ""));
                    bal.setAgyName(StringUtil.nvl(acoMap.getAgyName(), ""));
                    bal.setAcbCode(StringUtil.nvl(acoMap.getAcbCode(), ""));
                    bal.setAcbName(StringUtil.nvl(acoMap.getAcbName(), ""));
                    bal.setAcoCode(StringUtil.nvl(acoMap.getMadCode(), ""));
                    bal.setAcoName(StringUtil.nvl(acoMap.getMadName(), ""));
                    bal.setAcaCode(StringUtil.nvl(acoMap.getAcaCode(), ""));
                    bal.setAceCode(StringUtil.nvl(acoMap.getAceCode(), ""));
                    bal.setAceName(StringUtil.nvl(acoMap.getAceName(), ""));
                    // Accounts without stored balances still get a draft row, so the listing shows
                    // every enabled account.
                    bal.setDrCr(Integer.parseInt(StringUtil.nvl(acoMap.getAccBal(), "1")));

                    bal.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
                    bal.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
                    // 货币 默认人民币
                    bal.setCurCode("RMB");
                    bal.setCurName("人民币");
                }
                bal.setIsLeaf(acoMap.getIsLeaf());// isLeaf非末级科目不进行编辑
                bal.setAcitemType(acitemType);
                // The stored list itself becomes the detail list, so the pass below changes the
                // same objects that are in acoBalsMap.
                bal.setAuxDetail(acoBals == null ? new ArrayList<>() : acoBals);
                return bal;
            }).collect(Collectors.toList());
        }
        // Second pass: each row's amounts and currency names are rebuilt from its detail rows,
        // after clearAux has run on the row.
        reBals.stream().forEach( balance -> {
            balance.clearAux();
            if (!ObjectUtils.isEmpty(balance.getAuxDetail())) {
                balance.getAuxDetail().stream().forEach( tempBal -> {
                    // A detail row with a non-zero debit gets a price (amount divided by quantity)
                    // and a rate (amount divided by currency amount) on the debit side. Every
                    // other row gets them on the credit side. For example, a debit of 500 over a
                    // quantity of 10 gives a price of 50.
                    if (tempBal.getDrAmt() != null && NumberTools.compare(tempBal.getDrAmt(), new BigDecimal(0.00)) != 0) {
                        tempBal.setDrPrice((BigDecimal) NumberTools.divide(tempBal.getDrAmt(), tempBal.getQtyDrAmt()));
                        tempBal.setDrFxRate((BigDecimal) NumberTools.divide(tempBal.getDrAmt(), tempBal.getCurDrAmt()));
                    }else {
                        tempBal.setCrPrice((BigDecimal) NumberTools.divide(tempBal.getCrAmt(), tempBal.getQtyCrAmt()));
                        tempBal.setCrFxRate((BigDecimal) NumberTools.divide(tempBal.getCrAmt(), tempBal.getCurCrAmt()));
                    }
                    balance.sumAmt(tempBal);
                    balance.sumCurName(tempBal);
                });
            }

            // Rows without auxiliary, currency or quantity columns lose their detail list. The
            // others get the currency and quantity summary from loadCurQtyInfo.
            if ( ObjectUtils.isEmpty(balance.getAcitemType()) ) {
                balance.setAuxDetail(new ArrayList<>());
            } else {
                balance.setCurQtyInfo(balance.loadCurQtyInfo());
            }
        });

        // 父级科目
        for(GalBalanceVO vo : reBals){
            Map map = maps.get(vo.getAcoCode());
            if(map != null){
                vo.setDrAmt((BigDecimal)map.get("dr"));
                vo.setCrAmt((BigDecimal)map.get("cr"));
            }
        }

        //******************** 合计父级科目 end***************************

        return reBals;
    }

    /**
     * Groups balances by account code and keeps each group in input order. A null code is kept
     * under a null HashMap key.
     */
    protected Map<String, List<GalBalanceVO>> createAcoBalsMap(List<GalBalanceVO> bals) {
        Map<String, List<GalBalanceVO>> acoBalsMap = new HashMap<>();
        bals.stream().forEach( bal -> {
            List<GalBalanceVO> tempList = null;
            if (acoBalsMap.get(bal.getAcoCode()) == null) {
                tempList = new ArrayList<>();
            } else {
                tempList = acoBalsMap.get(bal.getAcoCode());
            }
            tempList.add(bal);
            acoBalsMap.put(bal.getAcoCode(), tempList);
        });
        return acoBalsMap;
    }

    /**
     * Selects by fiscal year, agency, book and BEG_BAL kind only, so rows of every period come
     * back.
     */
    protected List<GalBalanceVO> getInitBalances(GalQO qo) {
        GalBalanceQO balanceQO = new GalBalanceQO();
        balanceQO.setFiscal(qo.getFiscal());
        balanceQO.setAgyCode(qo.getAgyCode());
        balanceQO.setAcbCode(qo.getAcbCode());
        balanceQO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        List<GalBalanceVO> bals = galBalanceService.select(balanceQO.map());
        return bals;
    }

    /**
     * @param qo
     * @return List<MadAco>
     * @desc 维护科目、期初余额 查询Map
     */
    protected List<MadAco> getAcoMapList(GalQO qo) {
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setIsEnabled(1);
        return madAcoService.selectByAgyAndAcs(acoQO);
    }

    /********************* 导入 *********************/

    public GalServiceMsg importBatchInitBal(InitBalQO initBalVOCond){
        // Fiscal is unboxed into an int, so a null fiscal throws NullPointerException before any
        // data is read.
        int fiscal = initBalVOCond.getFiscal();
        String userCode = initBalVOCond.getUserCode();
        String userName = initBalVOCond.getUserName();

        // Each map in the batch list describes one agency: its code, its balance rows and its
        // auxiliary sheets.
        List<Map> dataList = new InitBalExcelUtil().getBatchExcelDataList();

        // Agencies are processed one after another. An exception stops the loop, and the agencies
        // before it have already gone through save and confirm.
        for(Map agyMap : dataList){
            importOneAgencyInitBal(fiscal, userCode, userName, agyMap);
        }
        return GalServiceMsg.success("期初余额导入成功");
    }

    public GalServiceMsg importInitBal(InitBalQO initBalVOCond){
        int fiscal = initBalVOCond.getFiscal();
        String userCode = initBalVOCond.getUserCode();
        String userName = initBalVOCond.getUserName();

        // Same flow as the batch import, with the data list taken from getExcelDataList.
        List<Map> dataList = new InitBalExcelUtil().getExcelDataList();

        for(Map agyMap : dataList){
            importOneAgencyInitBal(fiscal, userCode, userName, agyMap);
        }
        return GalServiceMsg.success("期初余额导入成功");
    }

    /**
     * @Description 根据传入的单位数据，给对应单位填充期初余额信息后保存至库中并确认。
     * @params
     * @return
     **/
    private void importOneAgencyInitBal(int fiscal, String userCode, String userName, Map agyMap) {
        // The agency map is expected to hold agyCode and initBalDataList, plus one list per
        // auxiliary sheet under the name used in the aux column.
        String agyCode = (String)agyMap.get("agyCode");
        List<Map> initBalDataList = (List<Map>)agyMap.get("initBalDataList");
        InitBalQO initBalVO = new InitBalQO();
        initBalVO.setFiscal(fiscal);
        initBalVO.setAgyCode(agyCode);

        /**
         * 1、 检查当前单位的账套数据
         * 2、 检查当前账套的科目数据
         * 3、添加未维护的科目
         */
        List<MadAcb> madAcbList = getAgencyAcb(agyCode, fiscal);
        if (madAcbList == null || madAcbList.size() == 0) {
            throw new RuntimeException("未找到单位代码" + agyCode + "的账套数据");
        }
        // Only the first book found for the agency and year receives the balances.
        MadAcb madAcb = madAcbList.get(0);
        initBalVO.setAcbCode(madAcb.getMadCode());

        // 将excel中维护的科目插入到维护库
        List<MadAco> madAcoList = insertMadAco(agyCode, madAcb.getMadCode(), madAcb.getAcsCode(), fiscal, initBalDataList);
        Map<String, MadAco> acoMap = new HashMap<>();
        for (MadAco madAco : madAcoList) {
            acoMap.put(madAco.getMadCode(), madAco);
        }
        initBalVO.setUserCode(userCode);
        initBalVO.setUserName(userName);

        // createDetailData keeps only leaf accounts known to the book and builds their auxiliary
        // rows from the agency's sheets.
        initBalVO.setBal(createDetailData(fiscal, agyMap, agyCode, initBalDataList, acoMap));
        // save throws when the book is already confirmed, so importing an agency a second time
        // fails here until confirmation is cancelled.
        save(initBalVO);
        GalQO qo = new GalQO();
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setAcbCode(madAcb.getMadCode());
        // A failed confirm stops the import of this agency.
        GalServiceMsg confirmMsg = confirm(qo);
        if (!confirmMsg.isSuccess()) {
            throw new RuntimeException("单位代码" + agyCode + "的期初余额确认失败");
        }
    }

    /**
     * Turns sheet rows into account-level VOs. Rows with zero debit and zero credit are skipped,
     * and so are codes that are not stored accounts and parent accounts.
     */
    private List<GalBalanceVO> createDetailData(int fiscal, Map agyMap, String agyCode, List<Map> initBalDataList, Map<String, MadAco> acoMap) {
        List<GalBalanceVO> galBalanceVOList = new ArrayList<>();
        for (Map balMap : initBalDataList) {
            BigDecimal dr = getBigDecimalValue(balMap, "dr");
            BigDecimal cr = getBigDecimalValue(balMap, "cr");
            // compareTo ignores scale, so text such as "0.00" is skipped like a blank cell.
            if (dr.compareTo(BigDecimal.ZERO) == 0 && cr.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            String acoCode = getStringValue(balMap, "acoCode");
            // Logs every account code read, before the lookup decides whether the row is kept.
            log.warn(acoCode);
            if(acoMap.get(acoCode) == null){
                log.warn(acoCode);
                continue;
            }
            // Parent accounts are skipped. Codes missing from acoMap, which holds only the
            // accounts stored for the book, are skipped above.
            if(acoMap.get(acoCode).getIsLeaf() == 0){
                continue;
            }
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            galBalanceVO.setDrAmt(dr);
            galBalanceVO.setCrAmt(cr);
            galBalanceVO.setAcoCode(acoCode);
            galBalanceVO.setAcoName((String) balMap.get("acoName"));

            // NumberTools.compare is read here as returning 1 when dr is greater than zero. A
            // positive debit then sets debit direction and carries dr into the standard and
            // currency amounts, and any other case uses cr. For example, a debit of 0 and a credit
            // of 250 give direction -1 and amounts of 250.
            if (NumberTools.compare(dr, BigDecimal.ZERO) == 1) {
                galBalanceVO.setDrCr(1);
                galBalanceVO.setStadAmt(dr);
                galBalanceVO.setCurAmt(dr);
            } else {
                galBalanceVO.setDrCr(-1);
                galBalanceVO.setStadAmt(cr);
                galBalanceVO.setCurAmt(cr);
            }
            // Auxiliary rows come from the sheet named in the row's aux column. A blank aux column
            // gives an empty list.
            galBalanceVO.setAuxDetail(createAuxData(agyMap, balMap, fiscal, agyCode));
            galBalanceVOList.add(galBalanceVO);
        }
        return galBalanceVOList;
    }

    /**
     * Reads a numeric cell written as text or as a Double. A missing value gives zero.
     */
    private BigDecimal getBigDecimalValue(Map balMap, String field) {
        BigDecimal value = new BigDecimal(0);
        if (balMap.get(field) != null) {
            if (balMap.get(field) instanceof String) {
                String v = String.valueOf(balMap.get(field));
                // Blank or whitespace-only text counts as zero.
                if (v == null || v.trim().length() == 0) {
                    value = new BigDecimal(0);
                } else {
                    log.warn("v.replaceAll:" + v.replaceAll(",", ""));
                    // Thousands separators are removed before parsing, so "1,234.50" becomes
                    // 1234.50. Any other non-numeric text throws NumberFormatException.
                    value = new BigDecimal(v.replaceAll(",", ""));
                }
            } else {
                // Non-string values are cast to Double, and the result is the decimal value that
                // the double prints as. Any other type throws ClassCastException.
                Double d = (Double)balMap.get(field);
                // A Double of zero becomes a plain BigDecimal zero. Any other value keeps the
                // digits of its shortest decimal form.
                value = d == 0 ? new BigDecimal(0) : BigDecimal.valueOf(d);
            }
        }
        return value;
    }

    /**
     * Reads the auxiliary sheet named in the row's aux column. The sheet's header row decides
     * which dimension its rows carry: project, functional class or current unit.
     */
    private List<GalBalanceVO> createAuxData(Map agyMap, Map balMap, Integer fiscal, String agyCode) {
        List<GalBalanceVO> auxDetailList = new ArrayList<>();
        String aux = getStringValue(balMap, "aux");
        if (aux != null && aux.trim().length() > 0) {
            List<Map> auxDataList = (List<Map>)agyMap.get(aux);
            if (auxDataList != null && auxDataList.size() > 0) {
                // Row 0 is the header, and its code text is matched against the dimension
                // keywords. The data rows start at index 1.
                Map title = auxDataList.get(0);
                String titleCode = (String)title.get("code");

                for (int i = 1; i < auxDataList.size(); i++) {
                    GalBalanceVO auxBalanceVO = new GalBalanceVO();
                    Map row = auxDataList.get(i);

                    String code = getStringValue(row, "code");
                    String name = (String)row.get("name");
                    String drcr = (String)row.get("drcr");
                    BigDecimal amt = getBigDecimalValue(row, "amt");

                    // Rows without code, name or debit/credit text are skipped before any master
                    // data is written.
                    if (code == null || code.length() == 0 || name == null || name.length() == 0 || drcr == null
                            || drcr.length() == 0) {
                        continue;
                    }

                    // Project rows register the project and their functional class before the
                    // zero-amount check. Master data is therefore written even for rows that are
                    // then dropped.
                    if (titleCode.indexOf("项目") > -1) {
                        auxBalanceVO.setProjectCode(code);
                        auxBalanceVO.setProjectName(name);
                        insertMadProject(fiscal, agyCode, auxBalanceVO, code, name);
                        String expfuncCode = getStringValue(row, "expfunc");
                        if (expfuncCode != null && expfuncCode.trim().length() > 0) {
                            String expfuncName = getMadExpFuncName(fiscal, agyCode, expfuncCode);
                            auxBalanceVO.setExpfuncCode(expfuncCode);
                            auxBalanceVO.setExpfuncName(expfuncName);
                            // The functional class is registered at three levels: the first 3
                            // characters, the first 5, then the full code. For example, 2050201
                            // gives 205, 20502 and 2050201. Levels longer than the code are left out.
                            if (expfuncCode.length() >= 3) {
                                insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode.substring(0, 3), null);
                            }
                            if (expfuncCode.length() >= 5) {
                                insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode.substring(0, 5), null);
                            }
                            insertMadExpFunc(fiscal, agyCode, auxBalanceVO, expfuncCode, expfuncName);
                        }
                    }
                    // After master data is written, a zero amount leaves the row out of the
                    // balance details.
                    if (amt.compareTo(BigDecimal.ZERO) == 0) {
                        continue;
                    }
                    // A header with "功能分类" registers the code at its 3- and 5-character prefixes
                    // and in full. One with "单位" registers a current unit instead.
                    if (titleCode.indexOf("功能分类") > -1) {
                        auxBalanceVO.setExpfuncCode(code);
                        auxBalanceVO.setExpfuncName(name);
                        if (code.length() >= 3) {
                            insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code.substring(0, 3), null);
                        }
                        if (code.length() >= 5) {
                            insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code.substring(0, 5), null);
                        }
                        insertMadExpFunc(fiscal, agyCode, auxBalanceVO, code, name);
                    } else if (titleCode.indexOf("单位") > -1) {
                        auxBalanceVO.setCurrentCode(code);
                        auxBalanceVO.setCurrentName(name);
                        insertMadCurrent(fiscal, agyCode, auxBalanceVO, code, name);
                    }
                    // Text containing "借" puts the amount on the debit side with direction 1. Any
                    // other text puts it on the credit side with direction -1.
                    if (drcr.indexOf("借") > -1) {
                        auxBalanceVO.setDrAmt(amt);
                        auxBalanceVO.setDrCr(1);
                    } else {
                        auxBalanceVO.setCrAmt(amt);
                        auxBalanceVO.setDrCr(-1);
                    }
                    // The same amount also fills the standard and currency amounts, so imported
                    // rows carry equal amounts in all three fields.
                    auxBalanceVO.setStadAmt(amt);
                    auxBalanceVO.setCurAmt(amt);

                    auxDetailList.add(auxBalanceVO);
                }
            }
        }
        return auxDetailList;
    }

    // 单位
    private void insertMadCurrent(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
        // Looks the unit up by fiscal year, agency and code. It inserts a new record with fresh id
        // and zero flags only when none exists.
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setFiscal(fiscal);
        madCurrent.setAgyCode(agyCode);
        madCurrent.setMadCode(code);
        List<MadCurrent> currentList = madCurrentService.select(madCurrent);
        if (currentList == null || currentList.size() == 0) {
            madCurrent.setMadId(UUID.randomUUID().toString());
            madCurrent.setMadName(name);
            madCurrent.setIsCustom(0);
            madCurrent.setIsSupplier(0);
            madCurrent.setIsAddsub(0);
            try {
                // Insert failures are logged and not rethrown, so the import continues without
                // that unit.
                madCurrentService.insert(madCurrent);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    // 功能分类
    private void insertMadExpFunc(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
        // Looks the class up by fiscal year, agency and code, and inserts a new record only when
        // none exists for the agency.
        MadExpfunc madExpfunc = new MadExpfunc();
        madExpfunc.setFiscal(fiscal);
        madExpfunc.setAgyCode(agyCode);
        madExpfunc.setMadCode(code);
        List<MadExpfunc> expFuncList = madExpFuncService.select(madExpfunc);
        if (expFuncList == null || expFuncList.size() == 0) {
            // Prefix levels arrive without a name. The name is then taken from the record with
            // agency "*" for the same code, or stays null when none is found.
            if (name == null) {
                //查通用（*）功能分类名称
                madExpfunc.setAgyCode("*");
                expFuncList = madExpFuncService.select(madExpfunc);
                if (expFuncList != null && expFuncList.size() > 0) {
                    name = expFuncList.get(0).getMadName();
                }
                // The agency code is restored after the "*" lookup, so the insert is made for the
                // real agency.
                madExpfunc.setAgyCode(agyCode);
            }

            madExpfunc.setMadId(UUID.randomUUID().toString());
            madExpfunc.setMadName(name);
            madExpfunc.setBudTypeCode("1");
            madExpfunc.setIsAddsub(1);
            try {
                // Insert failures are logged and not rethrown, as with the other master data.
                madExpFuncService.insert(madExpfunc, Boolean.TRUE);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }

    }

    /**
     * Reads the name only from the records with agency "*". It returns null when the code is not
     * found there.
     */
    private String getMadExpFuncName(Integer fiscal, String agyCode, String code) {
        MadExpfunc madExpfunc = new MadExpfunc();
        madExpfunc.setFiscal(fiscal);
        madExpfunc.setAgyCode("*");
        madExpfunc.setMadCode(code);
        List<MadExpfunc> expFuncList = madExpFuncService.select(madExpfunc);
        if (expFuncList != null && expFuncList.size() > 0) {
            return expFuncList.get(0).getMadName();
        }
        return null;
    }

    // 项目管理
    private void insertMadProject(Integer fiscal, String agyCode, GalBalanceVO auxBalanceVO, String code, String name) {
        // Inserts a project with a fresh id only when no project with this code exists for the
        // agency and year, and logs insert failures without rethrowing them.
        MadProject madProject = new MadProject();
        madProject.setFiscal(fiscal);
        madProject.setAgyCode(agyCode);
        madProject.setMadCode(code);
        List<MadProject> projectList = madProjectService.select(madProject);
        if (projectList == null || projectList.size() == 0) {
            madProject.setMadId(UUID.randomUUID().toString());
            madProject.setMadName(name);
            madProject.setIsAddsub(0);
            try {
                madProjectService.insert(madProject);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Inserts sheet account codes that the book does not yet have, as enabled leaf accounts. It
     * then re-reads and returns the book's full account list.
     */
    private List<MadAco> insertMadAco(String agyCode, String acbCode, String acsCode, int fiscal, List<Map> initBalDataList) {
        // 避免重复插入科目，查询库中数据，放到Map里
        List<MadAco> madAcoList = getAcbAco(agyCode, acbCode, fiscal);
        Map<String, String> acoMap = new HashMap<>();
        for (MadAco madAco : madAcoList) {
            acoMap.put(madAco.getMadCode(), madAco.getMadName());
        }
        // 本次需要插入的科目
        List<MadAco> insertAcoList = new ArrayList<>();
        for (Map balMap : initBalDataList) {
            String acoCode = getStringValue(balMap, "acoCode");
            // Blank account codes are skipped and create nothing.
            if (acoCode == null || acoCode.trim().length() == 0) {
                continue;
            }
            String acoName = (String)balMap.get("acoName");
            // The map also grows with each insert, so a code repeated in the sheet is inserted
            // only once.
            if (acoMap.containsKey(acoCode)) {
                continue;
            }
            MadAco madAco = new MadAco();
            madAco.setAgyCode(agyCode);
            madAco.setAcbCode(acbCode);
            madAco.setAcsCode(acsCode);
            madAco.setFiscal(fiscal);
            madAco.setMadCode(acoCode);
            madAco.setMadName(acoName);
            madAco.setIsEnabled(1);
            madAco.setIsLeaf(1);
            madAco.setIsAddsub(1);
            madAco.setMadId(UUID.randomUUID().toString());
            insertAcoList.add(madAco);
            acoMap.put(acoCode, acoName);
            try {
                // Unlike the other master-data inserts, an account insert failure stops the import
                // with a RuntimeException.
                madAcoService.insert(madAco);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw new RuntimeException("插入科目数据出错");
            }
        }
        // The list is read again so that it includes the new accounts, which createDetailData
        // needs to match codes.
        return getAcbAco(agyCode, acbCode, fiscal);
    }


    /**
     * Spreadsheet numbers arrive as Double. They are formatted with pattern "#", so 1001.0 becomes
     * "1001" and fractions are rounded. Any other non-String value throws ClassCastException.
     */
    private String getStringValue(Map balMap, String field) {
        String value = null;
        if (balMap.get(field) instanceof Double) {
            value = new DecimalFormat("#").format((Double)balMap.get(field));
        } else {
            value = (String)balMap.get(field);
        }
        return value;
    }

    /**
     * Lists the agency's books for the fiscal year. Import uses only the first one.
     */
    private List<MadAcb> getAgencyAcb(String agyCode, int fiscal) {
        MadAcb madAcb = new MadAcb();
        madAcb.setAgyCode(agyCode);
        madAcb.setFiscal(fiscal);
        return madAcbService.getAcbByAgyCode(madAcb);
    }

    /**
     * Reads all accounts of the agency book for the year, with no enabled filter.
     */
    private List<MadAco> getAcbAco(String agyCode, String acbCode, int fiscal) {
        MadAco cond = new MadAco();
        cond.setAgyCode(agyCode);
        cond.setAcbCode(acbCode);
        cond.setFiscal(fiscal);
        return madAcoService.select(cond);
    }

    /**
     * Cancels confirmation only when confirmed rows exist and period 1 is still open.
     */
    public GalServiceMsg cancel(GalQO qo) {
        Map map = qo.map();
        map.put("perd", BalanceEnum.Perd.INITBAL.getPerd());
        // This count filters on the INITBAL period and the query's own criteria, with no vouKind
        // added. Zero rows means there is nothing to cancel.
        int begCount = countBals(map);
        if (begCount == 0) {
            return GalServiceMsg.fail("期初余额已取消确认，无需重复取消");
        }
        // A closed period 1 blocks the cancel. The message tells the user to reopen that period
        // first.
        if (isJanuaryClosed(qo)) {
            return GalServiceMsg.fail("1期间已结账，期初余额无法取消确认；如仍要取消请先将1期间反结账");
        }

        // Moves the rows back to the draft period, after which save accepts changes again.
        cancelConfirmed(qo);

        return GalServiceMsg.success().setMsgInfo("期初余额取消确认成功");
    }

    private boolean isJanuaryClosed(GalQO qo) {
        // The period service reports whether period 1 of the book is open. Closed is simply not
        // open.
        boolean perdOpen = galAcbPerdService.isPerdOpen(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(),
                JANUARY, qo.getMofDivCode(), qo.getTenantId());
        return !perdOpen;
    }

    private void cancelConfirmed(GalQO qo) {
        // Passes the DRAFT_INITBAL period under perdValue, the reverse of updateConfirmed, limited
        // to BEG_BAL rows by the query criteria.
        Map map = qo.map();
        map.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        map.put("perdValue", BalanceEnum.Perd.DRAFT_INITBAL.getPerd());

        galBalanceService.update(map);
    }

}
