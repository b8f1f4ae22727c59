/*
 * Drives a ledger conversion between a historical account system and the current books. Balance
 * views start from the book's account list. They sum leaf balances, push the sums up the code
 * hierarchy, then attach the historical balance rows matched through parent mappings, each with
 * its direction and unlinked remainder. The two Excel imports (opening balances and asset
 * depreciation) read rows after a fixed header position, map header cells to bean properties,
 * check every row, and only then persist through the balance or asset services. Voucher work
 * either returns an unsaved two-line voucher map for a matter, or picks eligible memo assets and
 * passes them to the memo voucher service. Many methods write into the query object they receive
 * (names cleared, codes cleared, period -1, fiscal forced), and period -1 marks the balance rows
 * that are deleted, saved and checked here.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.google.common.collect.Lists;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.initbal.IInitBalService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.api.memo.vou.IMemoFaacVoucherService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacAcoMappingService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacHisAcoService;
import com.soldanix.gal.api.transac.deprecated.ITransacFaacService;
import com.soldanix.gal.api.transac.deprecated.ITransacHisBalanceService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.balance.BalanceEnum;
import com.soldanix.gal.common.enums.transac.TransacEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.dao.transac.GalTransacAcsDao;
import com.soldanix.gal.dao.transac.GalTransacBalanceDao;
import com.soldanix.gal.dao.transac.GalTransacExcelrelDao;
import com.soldanix.gal.dao.transac.GalTransacMatterAcoVouDao;
import com.soldanix.gal.dao.transac.GalTransacMatterDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoSelectiveDO;
import com.soldanix.gal.entity.transac.GalTransacAcsDO;
import com.soldanix.gal.entity.transac.GalTransacBalanceDO;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoDO;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoVouDO;
import com.soldanix.gal.entity.transac.GalTransacMatterDO;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.InitBalQO;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.transac.InitBalImportExcelQO;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.service.memo.faac.MemoFaacDeprService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcsVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacMatterAcoVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadFatypeService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 新旧制度期初余额导入接口实现类
 */
@Indexed
@Service
public class TransacHisBalanceService implements ITransacHisBalanceService {
    
    private static final Logger log = LoggerFactory.getLogger(TransacHisBalanceService.class);
    
    @Autowired
    private IMadFatypeService madFatypeRestService;
    
    @Autowired
    private IGalBalanceService galBalanceService;
    
    @Autowired
    private IMadAcoService madAcoService;
    
    @Autowired
    private IGalTransacAcoMappingService acoMappingService;

    @Autowired
    GalTransacAcsDao galTransacAcsDao;
    
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;
    
    @Autowired
    private IMadAtomService madAtomService;
    
    @Autowired
    private IMadAgencyService agencyService;
    
    @Autowired
    private IMadCurrencyService currencyService;
    
    @Autowired
    private IMadCommonService madCommonService;
    
    /**
     * Checks the header row of the balance import and turns header cells into bean property names;
     * importHisBalance calls the check before the name building and stops if the check fails.
     */
    @Autowired
    private InitTransacBalImportToolService importToolService;
    
    /**
     * Turns the asset import header into property names through the Excel relation rows selected
     * by action code, used only by importFacc.
     */
    @Autowired
    private InitTransacFaccImportToolService TransacFaccImportToolService;
    
    @Autowired
    private IMadAcitemService acitemService;
    
    /**
     * Persists the assembled InitBalQO at the end of save(List<InitBalImportVO>); its result
     * message is passed back to the caller.
     */
    @Autowired
    private InitBalTransServiceImpl initBalService;
    
    /**
     * Store of the transac balance rows: read by the balance views, replaced by save(bals, qo),
     * cleared by deleteBalance and summed by firstnext.
     */
    @Autowired
    private GalTransacBalanceDao galTransacBalanceDao;
    
    @Autowired
    private GalBalanceDao galBalanceDao;
    
    /**
     * Reads, deletes and saves the links between a current account and a transac balance row
     * (balId, hisAcoCode and the related debit and credit amounts).
     */
    @Autowired
    private GalTransacAcbAcoService galTransacAcbAcoService;
    
    @Autowired
    private GalTransacMatterService galTransacMatterService;
    
    @Autowired
    private GalTransacMatterAcoService galTransacMatterAcoService;
    
    @Autowired
    private GalTransacMatterAcoVouDao galTransacMatterAcoVouDao;
    
    @Autowired
    private VoucherDao voucherDao;
    
    @Autowired
    private IMadVouTypeService vouTypeService;
    
    @Autowired
    private GalTransacMatterDao transacMatterDao;
    
    @Autowired
    private IMadAcbService madAcbService;
    
    @Autowired
    private ITransacFaacService transacFaacService;
    
    @Autowired
    private GalTransacExcelrelDao galTransacExcelrelDao;
    
    @Autowired
    private IMemoFaacService memoFaacService;
    
    @Autowired
    private IInitBalService iInitBalService;
    
    @Autowired
    private IMemoVouRelService memoVouRelService;
    
    @Autowired
    private IMemoFaacVoucherService memoFaacVoucherService;
    
    @Autowired
    GalMemoFaacDeprDao galMemoFaacDeprDao;
    
    @Autowired
    private IGalTransacHisAcoService hisAcoService;
    
    @Autowired
    private IMemoFaacUtil memoFaacUtil;
    
    @Autowired
    private IMemoFaacDeprUtil memoFaacDeprUtil;
    
    @Autowired
    private MemoFaacDeprService memoFaacDeprService;
    
    @Autowired
    private IMadDepartmentService madDepartmentService;
    
    /**
     * Serves two purposes. It is passed to ExcelUtils.getExcelData, the header row is read at
     * index IMPROT_START - 1 (2), and content rows start at index IMPROT_START (3).
     */
    private static final int IMPROT_START = 3;
    
    public static final String ACO_CODE_CH = "科目编码";
    
    public static final String ACO_NAME_CH = "科目名称";
    
    public static final String BUSS_DATE_CH = "往来日期";
    
    public static final String EXPIRY_DATE_CH = "到期日";
    
    public static final String CODE_CH = "编码";
    
    public static final String NAME_CH = "名称";
    
    public static final int COLUMN_WIDTH = 180;
    
    public static final String INIT_BALL_IMPORT = "新旧账转换模板";
    
    public static final String INIT_FA_IMPORT = "固定资产补提折旧信息表（截至2018年12月31日）";
    
    public static final String INIT_IA_IMPORT = "无形资产信息表（截至2018年12月31日）";
    
    public static final String DR_AMT_CH = "借方金额";
    
    public static final String CR_AMT_CH = "贷方金额";
    
    /**
     * Voucher and business date stamped on every voucher built here; in preViewVoucher it
     * overrides the current date that was set a few lines earlier.
     */
    public static final String DEFAULT_TRANSAC_VOU_DATE = "2019-01-01";
    
    /**
     * Fiscal of the historical account system; getHisacslist, getAcoMapping and downloadTemplate
     * query with it instead of the caller's fiscal.
     */
    public static final int OLD_FISCAL = 2018;
    
    private static String ATOM_CODE = "atomCode";
    
    private static String ATOM_NAME = "atomName";
    
    /**
     * Keys of the column descriptor maps that formObject stores as acitemType, each map holding
     * one code, one name and one width.
     */
    private static String CODE = "code";
    
    private static String NAME = "name";
    
    private static String WIDTH = "width";
    
    /**
     * Amount type for which save keeps each imported row's amounts exactly as copied, instead of
     * splitting them into debit and credit fields by drCr.
     */
    private static Integer AMT_TYPE = 0;
    
    /**
     * Direction codes shared by madeDrcr, getBalAndNomatch and save: 1 for debit and -1 for
     * credit; 0 is left for balanced or incomplete amounts.
     */
    private static Integer DR = 1;
    
    private static Integer CR = -1;
    
    /**
     * Prefix pairs for transDeprAcoCode: the first occurrence of the asset prefix is replaced by
     * its partner, so 160105 becomes 160205 and 170103 becomes 170203.
     */
    private static final String FAAC_ACO_CODE_PRE = "1601";
    
    private static final String FAAC_DEPR_ACO_CODE_PRE = "1602";
    
    private static final String INAC_ACO_CODE_PRE = "1701";
    
    private static final String INAC_DEPR_ACO_CODE_PRE = "1702";
    
    /**
     * 原账科目集合
     */
    public List<GalTransacAcoBalanceVO> getAcoBalList(TransacQO qo) {
        // Builds the full per-account list, then drops the mapping lists and comments so callers
        // receive only identity fields and the rolled-up amounts.
        List<GalTransacAcoBalanceVO> galTransacBalanceList = getAllAcoBalList(qo);
        
        galTransacBalanceList.stream().forEach(item -> {
            item.setTransacBalanceMapping(null);
            item.setMapping(null);
            item.setComments(null);
        });
        return galTransacBalanceList;
    }
    
    /**
     * 查询原账科目期初余额
     */
    public GalTransacAcoBalanceVO getBalByAcoCode(TransacQO qo) {
        // The code is taken out of the query and cleared, so the full list for the book is built,
        // and an exact code match is then searched. The caller's qo keeps acoCode null afterwards.
        // No match returns null, and a null acoCode throws at equals.
        String acoCode = qo.getAcoCode();
        qo.setAcoCode(null);
        List<GalTransacAcoBalanceVO> galTransacBalanceList = getAllAcoBalList(qo);
        GalTransacAcoBalanceVO result = null;
        for (GalTransacAcoBalanceVO vo : galTransacBalanceList) {
            if (acoCode.equals(vo.getAcoCode())) {
                result = vo;
                break;
            }
        }
        return result;
    }
    
    /**
     * 查询科目期初
     */
    private GalTransacAcoBalanceVO getAcoBalance(TransacQO qo) {
        
        qo.setAgyName(null);
        qo.setAcbName(null);
        //设置单位类型
        if (qo.getAgyTypeCode() == null) {
            MadAcb madAcb = new MadAcb();
            madAcb.setFiscal(qo.getFiscal());
            madAcb.setAgyCode(qo.getAgyCode());
            madAcb.setMofDivCode(qo.getMofDivCode());
            madAcb.setAcbCode(qo.getAcbCode());
            List<MadAcb> madAcbList = madAcbService.selectAcb(madAcb);
            qo.setAgyTypeCode(madAcbList.get(0).getAgyTypeCode());
        }
        //科目列表
        List<MadAco> acoList = getAcoList(qo);
        //汇总期初金额
        List<GalTransacAcoBalanceVO> getTransBals = getTransBals(acoList, qo);
        
        return null;
    }
    
    /**
     * 科目期初
     */
    private List<GalTransacAcoBalanceVO> getAllAcoBalList(TransacQO qo) {
        
        // Clears the names on the caller's query in place; the same object is passed on to the
        // account, mapping and balance selects below.
        qo.setAgyName(null);
        qo.setAcbName(null);
        //设置单位类型
        if (qo.getAgyTypeCode() == null) {
            MadAcb madAcb = new MadAcb();
            madAcb.setFiscal(qo.getFiscal());
            madAcb.setAgyCode(qo.getAgyCode());
            madAcb.setMofDivCode(qo.getMofDivCode());
            madAcb.setTenantId(qo.getTenantId());
            madAcb.setAcbCode(qo.getAcbCode());
            List<MadAcb> madAcbList = madAcbService.selectAcb(madAcb);
            qo.setAgyTypeCode(madAcbList.get(0).getAgyTypeCode());
        }
        
        //科目列表
        List<MadAco> acoList = getAcoList(qo);
        // No accounts gives an empty list, and the mapping and balance queries are not run;
        // otherwise getTransBals supplies one row per account with leaf sums already rolled up.
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }
        
        //汇总期初金额
        List<GalTransacAcoBalanceVO> galTransacBalanceList = getTransBals(acoList, qo);
        
        //查询科目期初关联信息
        List<GalTransacAcbAcoMappingVO> mappings = galTransacAcbAcoService.select(qo);
        //查询母单位对应关系
        TransacQO mappingQO = new TransacQO();
        // An empty TransacQO loads every parent mapping. The loop below narrows them in memory by
        // the first three code characters and the agency type.
        List<GalTransacAcoMappingVO> madAcoMappings = acoMappingService.select(mappingQO);
        
        
        //查询所有的当前单位的科目期初
        GalTransacBalanceDO galTransacBalance = new GalTransacBalanceDO();
        galTransacBalance.setAcbCode(qo.getAcbCode());
        galTransacBalance.setAgyCode(qo.getAgyCode());
        galTransacBalance.setFiscal(qo.getFiscal());
        galTransacBalance.setAdmCode(qo.getAdmCode());
        // All transac balance rows of the book, agency, fiscal and adm code are loaded once. They
        // are reused both for per-account matching and for the unreferenced set built afterwards.
        List<GalTransacBalanceDO> galTranbalList = galTransacBalanceDao.select(galTransacBalance.map());
        
        
        //逐个科目处理
        for (GalTransacAcoBalanceVO galTransacBalanceVO : galTransacBalanceList) {
            //根据context制度有效科目查询对应的历史科目代码
            List<GalTransacAcbAcoMappingVO> mappingList = mappings.stream().filter(item -> {
                // Keeps the links whose current account code equals this account's code; madeDrcr
                // then derives their direction from the related amounts before they are attached.
                if (item.getAcoCode().equals(galTransacBalanceVO.getAcoCode())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            
            madeDrcr(mappingList);
            galTransacBalanceVO.setMapping(mappingList);
            
            //按科目前三位及单位类型匹配母单位对应关系
            List<GalTransacAcoMappingVO> madAcoMapping = madAcoMappings.stream().filter(item -> {
                
                // Matches on the first three characters of the account code, so 100101 matches a
                // mapping with acoCode 100 of the same agency type. A code shorter than three
                // characters throws StringIndexOutOfBoundsException.
                if (item.getAcoCode().equals(galTransacBalanceVO.getAcoCode().substring(0, 3)) && item.getAgyTypeCode()
                        .equals(qo.getAgyTypeCode())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            
            galTransacBalanceVO.setMadAcoMapping(madAcoMapping);
            //获取当前科目的科目期初
            List<GalTransacBalanceDO> galTransacBalances = getGalTransacBalance(galTransacBalanceVO, madAcoMapping,
                    galTranbalList);
            
            // Each matched balance row becomes a view row with direction, absolute balance and
            // unlinked amount. The unlinked amount is computed against all links of the book, not
            // only this account's links.
            List<GalTransacBalanceVO> maps = getBalAndNomatch(galTransacBalances, mappings);
            galTransacBalanceVO.setTransacBalanceMapping(maps);
            
        }
        
        
        //未引用的科目期初
        List<GalTransacBalanceDO> unRefTransacBalances = new ArrayList<>();
        //已映射期初（unique）
        List<GalTransacBalanceVO> galTransacBalanceVOs = new ArrayList<>();
        // Collects each historical account code shown under any account once, keeping the first
        // row met in account order; the list is used only to tell referenced codes from
        // unreferenced ones.
        List<String> acos = new ArrayList<>();
        for (GalTransacAcoBalanceVO galTransacAcoBalanceVO : galTransacBalanceList) {
            if (galTransacAcoBalanceVO.getTransacBalanceMapping().size() > 0) {
                List<GalTransacBalanceVO> acoBalanceMappings = galTransacAcoBalanceVO.getTransacBalanceMapping();
                for (GalTransacBalanceVO item : acoBalanceMappings) {
                    if (!acos.contains(item.getAcoCode())) {
                        galTransacBalanceVOs.add(item);
                        acos.add(item.getAcoCode());
                    }
                }
            }
        }
        //找出未被映射的期初
        for (GalTransacBalanceDO galTransacBalanceDO : galTranbalList) {
            // A balance row counts as referenced when any shown row has the same account code, so
            // every row with that code is left out of the unreferenced set, whatever its balId.
            boolean falg = false;
            for (GalTransacBalanceVO galTransacBalanceVO : galTransacBalanceVOs) {
                if (galTransacBalanceDO.getAcoCode().equals(galTransacBalanceVO.getAcoCode())) {
                    falg = true;
                }
            }
            if (!falg) {
                unRefTransacBalances.add(galTransacBalanceDO);
            }
        }
        // The same unreferenced view rows are appended to every account's mapping list, so each
        // account offers them for linking; the row objects are shared between the lists.
        List<GalTransacBalanceVO> maps = getBalAndNomatch(unRefTransacBalances, mappings);
        
        for (GalTransacAcoBalanceVO galTransacAcoBalanceVO : galTransacBalanceList) {
            galTransacAcoBalanceVO.getTransacBalanceMapping().addAll(maps);
        }
        
        return galTransacBalanceList;
    }
    
    /**
     * 根据关联借贷金额设置方向
     *
     * @param mappingList
     */
    private void madeDrcr(List<GalTransacAcbAcoMappingVO> mappingList) {
        // Sets DR when the related debit exceeds the related credit and CR when it is smaller,
        // e.g. relDr 50 and relCr 0 give 1. Equal amounts or a null side leave drCr as it was.
        for (GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO : mappingList) {
            BigDecimal relDrAmt = galTransacAcbAcoMappingVO.getRelDrAmt();
            BigDecimal relCrAmt = galTransacAcbAcoMappingVO.getRelCrAmt();
            if (null != relDrAmt && null != relCrAmt && relDrAmt.compareTo(relCrAmt) == 1) {
                galTransacAcbAcoMappingVO.setDrCr(DR);
            }
            if (null != relDrAmt && null != relCrAmt && relDrAmt.compareTo(relCrAmt) == -1) {
                galTransacAcbAcoMappingVO.setDrCr(CR);
            }
        }
    }
    
    /**
     * 计算期初余额及未关联金额
     */
    private List<GalTransacBalanceVO> getBalAndNomatch(List<GalTransacBalanceDO> galTransacBalances,
            List<GalTransacAcbAcoMappingVO> mappings) {
        // Turns each balance row into a view row with drCr, balAmt and unRelAmt, in the order of
        // the input list.
        List<GalTransacBalanceVO> maps = new ArrayList<>();
        for (GalTransacBalanceDO galTransacBalanceDO : galTransacBalances) {
            GalTransacBalanceVO galTransacBalanceVO = new GalTransacBalanceVO();
            //转化
            galTransacBalanceVO.clone(galTransacBalanceDO.map());
            
            // flag is 1 when debit exceeds credit, -1 when it is smaller, and 0 when they are
            // equal or either side is null.
            Integer flag =0;
            if (null != galTransacBalanceDO.getDrAmt() && null != galTransacBalanceDO.getCrAmt() && galTransacBalanceDO
                    .getDrAmt().compareTo(galTransacBalanceDO.getCrAmt()) == 1) {
                flag = 1;
            }
            if (null != galTransacBalanceDO.getDrAmt() && null != galTransacBalanceDO.getCrAmt() && galTransacBalanceDO
                    .getDrAmt().compareTo(galTransacBalanceDO.getCrAmt()) == -1) {
                flag = -1;
            }
            galTransacBalanceVO.setDrCr(flag);
            
            // Balance is the absolute difference, so debit 200 and credit 500 give 300 with flag
            // -1; a null side gives zero.
            BigDecimal balanceAmt = null != galTransacBalanceDO.getCrAmt() && null != galTransacBalanceDO.getDrAmt() ?
                    galTransacBalanceDO.getDrAmt().subtract(galTransacBalanceDO.getCrAmt()) :
                    BigDecimal.ZERO;
            if (null == balanceAmt) {
                balanceAmt = BigDecimal.ZERO;
            }else{
                balanceAmt =balanceAmt.abs();
            }
            galTransacBalanceVO.setBalAmt(balanceAmt);
            // Links are matched by hisAcoCode here and by balId below, so only links pointing at
            // this exact balance row reduce its unlinked amount.
            List<GalTransacAcbAcoMappingVO> mappingList = mappings.stream().filter(item -> {
                if (item.getHisAcoCode().equals(galTransacBalanceDO.getAcoCode())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            
            BigDecimal relAmt = BigDecimal.ZERO;
            for (GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO : mappingList) {
                // Only the related amount on the row's own side is added, and with flag 0 nothing
                // is added. Example: debit 500, credit 200 and one link with relDrAmt 120 give
                // balAmt 300 and unRelAmt 180.
                if (galTransacBalanceDO.getBalId().equals(galTransacAcbAcoMappingVO.getBalId())) {
                    if (flag == DR) {
                        relAmt = relAmt.add(galTransacAcbAcoMappingVO.getRelDrAmt() == null ? BigDecimal.ZERO :
                                galTransacAcbAcoMappingVO.getRelDrAmt());
                    } else if (flag == CR) {
                        relAmt = relAmt.add(galTransacAcbAcoMappingVO.getRelCrAmt() == null ? BigDecimal.ZERO :
                                galTransacAcbAcoMappingVO.getRelCrAmt());
                    }
                }
            }
            galTransacBalanceVO.setUnRelAmt(balanceAmt.subtract(relAmt));
            maps.add(galTransacBalanceVO);
        }
        return maps;
    }
    
    
    /**
     * 匹配关联科目期初
     *
     * @param galTransacAcoBalanceVO
     * @param galTransacAcoMappings
     * @param galTranbalList
     */
    public List<GalTransacBalanceDO> getGalTransacBalance(GalTransacAcoBalanceVO galTransacAcoBalanceVO,
            List<GalTransacAcoMappingVO> galTransacAcoMappings, List<GalTransacBalanceDO> galTranbalList) {
        // For each parent mapping, rows whose code starts with its hisAcoCode are added in two
        // passes: the row with exactly this account's code first, then the others. A row matching
        // several mappings is added once per mapping.
        List<GalTransacBalanceDO> galTransacBalances = new ArrayList<>();
        for (GalTransacAcoMappingVO transacAcoMapping : galTransacAcoMappings) {
            //筛选同一科目的
            List<GalTransacBalanceDO> galTranbalsEqual = galTranbalList.stream().filter(item->{
                if (item.getAcoCode().startsWith(transacAcoMapping.getHisAcoCode()) ) {
                    if(item.getAcoCode().equals(galTransacAcoBalanceVO.getAcoCode())){
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
            galTransacBalances.addAll(galTranbalsEqual);
            
            //同一科目在前，其余科目在后
            List<GalTransacBalanceDO> galTranbals = galTranbalList.stream().filter(item->{
                if(item.getAcoCode().startsWith(transacAcoMapping.getHisAcoCode()) ){
                    if(!item.getAcoCode().equals(galTransacAcoBalanceVO.getAcoCode())){
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
            galTransacBalances.addAll(galTranbals);
        }
        return galTransacBalances;
    }
    /**
     * 查询科目期初
     */
    public List<GalTransacAcoBalanceVO> getAcoBal(TransacQO qo) {
        
        //科目列表
        List<MadAco> acoList = getAcoList(qo);
        // Same first steps as getAllAcoBalList without the agency-type lookup or any mapping work;
        // returns accounts with rolled-up amounts only, or an empty list when the book has no
        // accounts.
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }
        
        List<GalTransacAcoBalanceVO> getTransBals = getTransBals(acoList, qo);
        return getTransBals;
    }
    
    /**
     * 汇总期初金额
     *
     * @return
     */
    private List<GalTransacAcoBalanceVO> getTransBals(List<MadAco> madAcoList, TransacQO qo) {
        List<GalTransacAcoBalanceVO> galTransacBalanceList = new ArrayList<>();
        // The query sets only fiscal, book and agency with period -1, the period value this class
        // uses for all its balance rows. The one result list is then filtered in memory per
        // account.
        GalBalanceQO balanceqo = new GalBalanceQO();
        balanceqo.setFiscal(qo.getFiscal());
        balanceqo.setAcbCode(qo.getAcbCode());
        balanceqo.setAgyCode(qo.getAgyCode());
        
        //一次性查询所有的，集中处理
        balanceqo.setPerd(-1);
        List<GalBalanceVO> galBalanceVOList = galBalanceService.select(balanceqo.map());
        
        //末级科目汇总期初，非末级科目仅转换
        madAcoList.stream().filter(madAco -> {
            // The filter runs only for its side effects: every account is appended in list order.
            // Leaf accounts (isLeaf 1) get the sum of all balance rows with their code, with null
            // amounts counted as zero, and others start at zero. A null isLeaf throws on unboxing.
            if (1 == madAco.getIsLeaf()) {
                //汇总期初
                List<GalBalanceVO> galBalanceVO = galBalanceVOList.stream().filter(item -> {
                    if (item.getAcoCode().equals(madAco.getMadCode())) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                
                GalTransacAcoBalanceVO totalVO = transFromMadAco(madAco);
                galBalanceVO.stream().forEach(item -> {
                    totalVO.setDrAmt(
                            totalVO.getDrAmt().add(Optional.ofNullable(item.getDrAmt()).orElse(BigDecimal.ZERO)));
                    totalVO.setCrAmt(
                            totalVO.getCrAmt().add(Optional.ofNullable(item.getCrAmt()).orElse(BigDecimal.ZERO)));
                    
                });
                galTransacBalanceList.add(totalVO);
                return true;
            }
            GalTransacAcoBalanceVO vo = transFromMadAco(madAco);
            galTransacBalanceList.add(vo);
            return false;
        }).collect(Collectors.toList());
        
        //向上汇总
        List<GalTransacAcoBalanceVO> leafTransBalanceVO = galTransacBalanceList.stream().filter(item -> {
            // Leaf rows are picked again, now with a null-safe check, so only their own sums feed
            // the roll-up and parents are never added twice.
            if (null != item.getIsLeaf() && item.getIsLeaf() == 1) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        leafTransBalanceVO.stream().forEach(galTransacBalanceVO -> {
            String acoCode = galTransacBalanceVO.getAcoCode();
            // Each leaf adds its totals to every ancestor found by cutting two characters at a
            // time: 100101 adds to 1001 and then 10 when those rows exist. Cuts that match no row
            // are skipped. An odd length such as 10010 cuts to 100 and then 1.
            for (int i = acoCode.length() - 2; i > 0; i = i - 2) {
                //查找上级科目
                for (GalTransacAcoBalanceVO vo : galTransacBalanceList) {
                    if (acoCode.substring(0, i).equals(vo.getAcoCode())) {
                        vo.setDrAmt(vo.getDrAmt().add(galTransacBalanceVO.getDrAmt()));
                        vo.setCrAmt(vo.getCrAmt().add(galTransacBalanceVO.getCrAmt()));
                    }
                }
            }
        });
        
        return galTransacBalanceList;
    }
    
    private GalTransacAcoBalanceVO transFromMadAco(MadAco madAco) {
        // Copies identity fields from the account and starts both amounts at zero, so the
        // additions in getTransBals never meet null; drcr carries the account's accBal.
        GalTransacAcoBalanceVO galTransacAcoBalanceVO = new GalTransacAcoBalanceVO();
        galTransacAcoBalanceVO.setMadId(madAco.getMadId());
        galTransacAcoBalanceVO.setFiscal(madAco.getFiscal());
        galTransacAcoBalanceVO.setAgyCode(madAco.getAgyCode());
        galTransacAcoBalanceVO.setAcbCode(madAco.getAcbCode());
        galTransacAcoBalanceVO.setAcoCode(madAco.getMadCode());
        galTransacAcoBalanceVO.setAcoName(madAco.getMadName());
        galTransacAcoBalanceVO.setIsLeaf(madAco.getIsLeaf());
        galTransacAcoBalanceVO.setParentCode(madAco.getParentCode());
        galTransacAcoBalanceVO.setCrAmt(BigDecimal.ZERO);
        galTransacAcoBalanceVO.setDrAmt(BigDecimal.ZERO);
        galTransacAcoBalanceVO.setComments(madAco.getComments());
        galTransacAcoBalanceVO.setDrcr(madAco.getAccBal());
        return galTransacAcoBalanceVO;
    }
    
    /**
     * 查询科目
     *
     * @param qo
     * @return
     */
    private List<MadAco> getAcoList(TransacQO qo) {
        // Selects the accounts by fiscal, agency, book, division and tenant; the caller's other
        // query fields are not passed on.
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setMofDivCode(qo.getMofDivCode());
        acoQO.setTenantId(qo.getTenantId());
        return madAcoService.selectAcoByQo(acoQO);
    }
    
    @Deprecated
    @Override
    public GalServiceMsg importHisBalance(InitBalImportVO qo, MultipartFile file) throws GalException {
        // Flow: read rows, drop blank content rows, check the header against elements, acitems and
        // accounts, map columns to properties, build beans, then save. Each step returns its own
        // failure message and stops the import.
        GalServiceMsg checkMsg = null;
        InputStream inputStream = null;
        List<List<String>> excelData = null;
        try {
            inputStream = file.getInputStream();
            // 读取导入的Excel文件内容
            excelData = ExcelUtils.getExcelData(inputStream, IMPROT_START);
        } catch (Exception e) {
            return GalServiceMsg.fail("上传导入历史制度期末余额文件失败");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                return GalServiceMsg.fail("关闭流失败");
            }
        }
        // The header is the third row returned by the reader (index IMPROT_START - 1); it drives
        // both the check and the property names.
        List<String> titleRow = excelData.get(IMPROT_START - 1);
        
        //过滤掉不正常数据
        int size = excelData.size();
        // Walks backwards so removals do not shift rows still to be checked. A content row is
        // dropped when its third and fourth cells, the debit and credit columns of the template
        // layout, are both empty strings. Indexes up to 2 are never removed.
        for (int i = size - 1; i > IMPROT_START - 1; i--) {
            if (!(!"".equals(excelData.get(i).get(2)) || !"".equals(excelData.get(i).get(3)))) {
                excelData.remove(i);
            }
        }
        
        MadAtom atom = new MadAtom();
        atom.setAgyCode(qo.getAgyCode());
        atom.setFiscal(qo.getFiscal());
        List<MadAtom> madAtomList = madAtomService.selectByAgy(atom);
        // An agency with no elements for the fiscal stops the import before the header is looked
        // at.
        if (CollectionUtils.isEmpty(madAtomList)) {
            return GalServiceMsg.fail("获取要素失败");
        }
        //获取账套下所有科目所需要的辅助项
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setFiscal(qo.getFiscal());
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
        
        // Enabled accounts of the book and account system, with their acitems, used by the header
        // check.
        List<MadAco> acos = getAgyAco(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode());
        
        //表头校验
        checkMsg = importToolService.checkTitleRow(titleRow, acoAcitems, acos, madAtomList);
        // The header check's own message is returned unchanged, so the user sees which header cell
        // was rejected.
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        
        //生成标题属性名
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setAgyCode(qo.getAgyCode());
        madAcItem.setFiscal(qo.getFiscal());
        List<Map> acItemsAtomList = acitemService.selectAcitemByAgy(madAcItem);
        // The list is positional: entry j names the bean property for column j. A size differing
        // from the header would make createSaveObject set the wrong properties, so it is rejected
        // here.
        List<String> attributeList = importToolService.buildAttrList(titleRow, madAtomList, acItemsAtomList);
        if (CollectionUtils.isEmpty(attributeList) || attributeList.size() != titleRow.size()) {
            return GalServiceMsg.fail("生成标题属性名失败");
        }
        
        //内容加工obj
        checkMsg = createSaveObject(qo, attributeList, excelData);
        // createSaveObject carries the built rows in its data on success; its failure message is
        // returned as it stands.
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        List<InitBalImportVO> galBalanceBOS = (List<InitBalImportVO>) checkMsg.getData();
        
        //保存期初
        if (CollectionUtils.isEmpty(galBalanceBOS)) {
            return GalServiceMsg.fail("导入数据为空");
        }
        try {
            // The caller's division code is copied onto every row before saving, since
            // createSaveObject does not set it.
            galBalanceBOS.stream().forEach(item ->
                    item.setMofDivCode(qo.getMofDivCode())
            );
            GalServiceMsg galServiceMsg = save(galBalanceBOS);
            if (galServiceMsg.isSuccess()) {
                return GalServiceMsg.success(galServiceMsg.getMsgInfo());
            }
            // A failed save passes back its message together with its data, e.g. the per-row
            // messages collected by isValid.
            return GalServiceMsg.fail(galServiceMsg.getMsgInfo()).setData(galServiceMsg.getData());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return GalServiceMsg.fail("导入数据异常");
        }
    }
    
    /**
     * 校验并保存导入的期初数据
     */
    public GalServiceMsg save(List<InitBalImportVO> galBalanceBOs) throws Exception {
        // isValid passes the rows back as its data; an empty list, or any row missing a code or a
        // name, fails the whole batch before anything is built.
        GalServiceMsg valid = isValid(galBalanceBOs);
        if (!valid.isSuccess()) {
            return valid;
        }
        galBalanceBOs = (List<InitBalImportVO>) valid.getData();
        List<GalBalanceVO> galBalanceVOS = new ArrayList<>();
        //按科目分组
        Map<String, List<InitBalImportVO>> acoCodeMap = galBalanceBOs.stream().collect(Collectors.groupingBy(
                InitBalImportVO::getAcoCode));
        //按金额方向
        InitBalImportVO galBalanceBO = galBalanceBOs.stream().findFirst().get();
        // Amount type and the InitBalQO header fields come from the first row only, so that row's
        // amount type decides the split for every account group.
        Integer amtType = galBalanceBO.getAmtType();
        
        InitBalQO initBalVO = new InitBalQO();
        BeanUtils.copyProperties(galBalanceBO, initBalVO);
        
        // One GalBalanceVO per account code is built from the group's first row and enriched by
        // formObject; every row of the group becomes one of its aux details.
        Iterator<String> it = acoCodeMap.keySet().iterator();
        while (it.hasNext()) {
            String acoCode = it.next();
            List<InitBalImportVO> galBalanceBOS = acoCodeMap.get(acoCode);
            InitBalImportVO galBalance = galBalanceBOS.stream().findFirst().get();
            
            GalBalanceVO galBalanceVO = new GalBalanceVO();
            BeanUtils.copyProperties(galBalance, galBalanceVO);
            
            galBalanceVO = formObject(galBalanceVO, galBalance);
            
            List<GalBalanceVO> auxDetails = new ArrayList<>();
            for (InitBalImportVO balance : galBalanceBOS) {
                GalBalanceVO balanceVO = new GalBalanceVO();
                BeanUtils.copyProperties(balance, balanceVO);
                
                //金额类型不是AMT_TYPE时按借贷方向拆分
                if (!AMT_TYPE.equals(amtType)) {
                    //根据借贷判断
                    Integer drCr = balance.getDrCr();
                    // With an amount type other than AMT_TYPE, DR rows fill the debit quantity,
                    // currency and amount fields and CR rows the credit ones. Rows with any other
                    // drCr keep only the copied properties.
                    if (DR.equals(drCr)) {
                        balanceVO.setQtyDrAmt(balance.getQtyAmt());
                        balanceVO.setCurDrAmt(balance.getCurAmt());
                        balanceVO.setDrAmt(balance.getAmt());
                        galBalanceVO.setDrAmt(balance.getAmt());
                    } else if (CR.equals(drCr)) {
                        balanceVO.setQtyCrAmt(balance.getQtyAmt());
                        balanceVO.setCurCrAmt(balance.getCurAmt());
                        balanceVO.setCrAmt(balance.getAmt());
                        galBalanceVO.setCrAmt(balance.getAmt());
                    }
                }
                
                auxDetails.add(balanceVO);
            }
            galBalanceVO.setAuxDetail(auxDetails);
            galBalanceVOS.add(galBalanceVO);
        }
        // All account groups go to initBalService in one call; its message is returned on failure
        // and replaced with a fixed success text otherwise.
        initBalVO.setBal(galBalanceVOS);
        GalServiceMsg save = initBalService.save(initBalVO);
        if (save.isSuccess()) {
            return GalServiceMsg.success().setMsgInfo("上传成功");
        }
        return GalServiceMsg.fail().setMsgInfo(save.getMsgInfo());
    }
    
    
    private GalBalanceVO formObject(GalBalanceVO galBalanceVO, InitBalImportVO galBalance) {
        
        // Loads the acitems for the row's fiscal, agency, division and tenant, and turns each into
        // a column descriptor map of width 150 for acitemType.
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setFiscal(galBalanceVO.getFiscal());
        madAcoQO.setAgyCode(galBalanceVO.getAgyCode());
        madAcoQO.setMofDivCode(galBalanceVO.getMofDivCode());
        madAcoQO.setTenantId(galBalanceVO.getTenantId());
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
        
        List<Map<String, Object>> acitemTypeMaps = new ArrayList<>();
        
        if (null != acoAcitems && acoAcitems.size() > 0) {
            for (MadAcoAcitemVO acoAcitem : acoAcitems) {
                Map<String, Object> acitemTypeMap = new HashMap<>();
                String atomCode = acoAcitem.getAtomCode();
                String atomName = acoAcitem.getAtomName();
                acitemTypeMap.put(CODE, atomCode);
                acitemTypeMap.put(NAME, atomName);
                acitemTypeMap.put(WIDTH, 150);
                acitemTypeMaps.add(acitemTypeMap);
            }
        }
        
        galBalanceVO.setAcitemType(acitemTypeMaps);
        // The header row is always marked leaf, of the beginning-balance voucher kind and of the
        // draft opening period, whatever the imported row held.
        galBalanceVO.setIsLeaf(1);
        galBalanceVO.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        // Direction is 1 whenever the first row's debit amount is non-null, even when that amount
        // is zero, and -1 otherwise.
        galBalanceVO.setDrCr(galBalance.getDrAmt() != null ? 1 : -1);
        galBalanceVO.setPerd(BalanceEnum.Perd.DRAFT_INITBAL.getPerd());
        
        galBalanceVO.setQtyDrAmt(galBalance.getQtyDrAmt());
        galBalanceVO.setQtyCrAmt(galBalance.getQtyCrAmt());
        // 根据币种编码查询币种名称
        MadCurrency currecy = new MadCurrency();
        // The currency name comes from the first currency matching the row's code, and is left
        // blank when none matches.
        currecy.setMadCode(galBalance.getCurCode());
        List<MadCurrency> madCurrencies = currencyService.currencyList(currecy);
        String madName = "";
        if (null != madCurrencies && madCurrencies.size() > 0) {
            madName = madCurrencies.stream().findFirst().get().getMadName();
        }
        galBalanceVO.setCurName(madName);
        return galBalanceVO;
    }
    
    private GalServiceMsg isValid(List<InitBalImportVO> galBalanceBOs) throws Exception {
        GalServiceMsg checkMsg;
        // Every row is checked before deciding, so the message list names all rows missing an
        // account code or name, each with its sheet row number.
        if (null != galBalanceBOs && galBalanceBOs.size() != 0) {
            List<InitBalImportVO> data = new ArrayList<>();
            List<String> errorMsg = new ArrayList<>();
            for (InitBalImportVO galBalanceBO : galBalanceBOs) {
                String rowNum = galBalanceBO.getRowNum();
                String acoCode = galBalanceBO.getAcoCode();
                String acoName = galBalanceBO.getAcoName();
                
                if (StringUtil.isEmpty(acoCode) || StringUtil.isEmpty(acoName)) {
                    errorMsg.add("期初余额导入校验失败：第" + rowNum + "行数据，科目代码及科目名称不能为空！");
                }
                
                try {
                    data.add(galBalanceBO);
                } catch (GalException e) {
                    errorMsg.add("科目：" + acoCode + " " + acoName + "辅助项填写不正确！");
                }
            }
            
            // Any message fails the whole batch with the list as data; otherwise the data holds
            // all rows in input order.
            if (errorMsg.size() > 0) {
                return GalServiceMsg.fail().setData(errorMsg);
            }
            
            checkMsg = GalServiceMsg.success();
            checkMsg.setData(data);
            
        } else {
            return GalServiceMsg.fail().setMsgInfo("期初余额导入校验失败：导入数据为空！");
        }
        return checkMsg;
    }
    
    
    /**
     * 清除多余的辅助项
     *
     * @param galBalanceBO
     * @param acoAcitems
     * @param acItemMaps
     * @return
     */
    private InitBalImportVO clearSuperfluousAux(InitBalImportVO galBalanceBO, List<MadAcoAcitemVO> acoAcitems,
            List<Map<String, String>> acItemMaps) throws Exception {
        
        List<String> superfluousAuxList = new ArrayList<>();
        for (Map acItemMap : acItemMaps) {
            Boolean found = Boolean.FALSE;
            String acItemCode = (String) acItemMap.get(ATOM_CODE);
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
        //根据辅助项代码判断
        
        for (String code : superfluousAuxList) {
            String auxCode = "";
            String auxName = "";
            try {
                auxCode = code.toLowerCase() + "Code";
                auxName = code.toLowerCase() + "Name";
                galBalanceBO.setValue(auxCode, null);
                galBalanceBO.setValue(auxName, null);
            } catch (Exception e) {
                throw new GalException(GalErrorCode.COMMON_, auxName);
            }
        }
        return galBalanceBO;
    }
    
    private Map<String, MadCommon> getAcitemDataMap(InitBalImportVO galBalanceBO, String atomCode) {
        Map<String, Map<String, MadCommon>> atomTypeAndData = madCommonService.getAtomTypeAndData(
                galBalanceBO.getFiscal(), galBalanceBO.getAgyCode(), galBalanceBO.getAcbCode(),
                Arrays.asList(atomCode), galBalanceBO.getMofDivCode(), galBalanceBO.getTenantId());
        Map<String, MadCommon> map = new HashMap<>();
        if (atomTypeAndData != null && atomTypeAndData.get(atomCode) != null) {
            map = atomTypeAndData.get(atomCode);
        }
        return map;
    }
    
    /**
     * 获取标题行和内容
     */
    private GalServiceMsg createSaveObject(InitBalImportVO qo, List<String> attributeList,
            List<List<String>> excelData) {
        GalServiceMsg checkMsg = GalServiceMsg.success();
        List<InitBalImportVO> galBalanceBOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(attributeList) || CollectionUtils.isEmpty(excelData)) {
            return GalServiceMsg.fail("获取内容失败");
        }
        //业务数据第一条从第四行开始
        List<List<String>> contentList = excelData.subList(IMPROT_START, excelData.size());
        int len = contentList.size();
        for (int i = 0; i < len; i++) {
            InitBalImportVO balanceBO = new InitBalImportVO();
            balanceBO.setAcbCode(qo.getAcbCode());
            balanceBO.setAgyCode(qo.getAgyCode());
            balanceBO.setFiscal(qo.getFiscal());
            balanceBO.setRowNum(String.valueOf(i + IMPROT_START + 1));
            balanceBO.setUserCode(qo.getUserCode());
            balanceBO.setUserName(qo.getUserName());
            List<String> list = contentList.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (StringUtil.isNotEmpty(list.get(j))) {
                    try {
                        org.apache.commons.beanutils.BeanUtils.setProperty(balanceBO, attributeList.get(j), list.get(j));
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        return GalServiceMsg.fail("设置对象属性失败");
                    }
                }
            }
            if (StringUtil.isNotEmpty(balanceBO.getAcoCode()) && StringUtil.isNotEmpty(balanceBO.getAcoName())) {
                galBalanceBOS.add(balanceBO);
            }
        }
        checkMsg.setData(galBalanceBOS);
        return checkMsg;
    }
    
    private PaAttach createAttch(InitBalImportVO qo) {
        PaAttach attach = new PaAttach();
        attach.setFiscal(qo.getFiscal());
        attach.setAgyCode(qo.getAgyCode());
        attach.setAcbCode(qo.getAcbCode());
        return attach;
    }
    
    /**
     * 获取核算体系
     *
     * @return
     */
    @Override
    public List<Map> getHisacslist(GalTransacAcsVO vo) {
        
        // Only the division and OLD_FISCAL filter the account systems; each is returned as a map
        // with acsCode and acsName.
        GalTransacAcsDO galTransacAcsDO = new GalTransacAcsDO();
        galTransacAcsDO.setMofDivCode(vo.getMofDivCode());
        //历史制度核算体系2018
        galTransacAcsDO.setFiscal(OLD_FISCAL);
        
        List<GalTransacAcsDO> galTransacAcsDOList = galTransacAcsDao.select(galTransacAcsDO);
        List<Map> restlt = galTransacAcsDOList.stream().map(item -> {
            Map galTransacAcsVO = new HashMap<>();
            galTransacAcsVO.put("acsCode", item.getMadCode());
            galTransacAcsVO.put("acsName", item.getMadName());
            return galTransacAcsVO;
        }).collect(Collectors.toList());
        return restlt;
    }
    
    //获取科目关系
    @Override
    public List<Map> getAcoMapping(GalTransacAcoMappingVO qo) {
        // Forces OLD_FISCAL onto the caller's object before delegating, so any fiscal passed in is
        // ignored.
        qo.setFiscal(OLD_FISCAL);
        return acoMappingService.getAcoMapping(qo);
    }
    
    @Deprecated
    @Override
    public File downloadTemplate(InitBalImportQO initBalImportQO) {
        //获取历史制度科目信息
        List<MadAco> acos = new ArrayList<>();
        // Clears the division on the caller's query in place.
        initBalImportQO.setMofDivCode(null);
        
        TransacQO transacQO = new TransacQO();
        transacQO.setFiscal(OLD_FISCAL);
        transacQO.setAcsCode(initBalImportQO.getAcsCode());
        // Accounts come from the historical account service for OLD_FISCAL and the chosen account
        // system, not from the agency's current books.
        acos = hisAcoService.getAcosByAcs(transacQO);
        
        
        //获取科目辅助项
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setFiscal(initBalImportQO.getFiscal());
        madAcoQO.setAgyCode(initBalImportQO.getAgyCode());
        madAcoQO.setAcoCodeStart(Arrays.asList("1", "2", "3"));
        List<MadAcoAcitemVO> acoAcitems = new ArrayList<>();
        // The acitems found here, joined with the agency's elements, decide which code and name
        // column pairs the template gets after the fixed columns.
        acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
        
        //根据单位年度获取所有的要素
        MadAtom atom = new MadAtom();
        atom.setAgyCode(initBalImportQO.getAgyCode());
        atom.setFiscal(initBalImportQO.getFiscal());
        List<MadAtom> madAtomList = madAtomService.selectAgyAll(atom);
        
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle(INIT_BALL_IMPORT);
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        List<ExcelExportTitleRowVO> titleList = createExportTitle(madAtomList, acoAcitems, acos);
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        
        // One row per leaf account, with code and name filled and every other column blank.
        List<Map> data = createData(acos, titleList);
        excelExportVO.setFileName(INIT_BALL_IMPORT);
        
        // The agency name is looked up only for a real agency code; a null code or * leaves it
        // unset.
        if (initBalImportQO.getAgyCode() != null && !initBalImportQO.getAgyCode().equals("*")) {
            MadAgency madAgency = new MadAgency();
            madAgency.setFiscal(initBalImportQO.getFiscal());
            madAgency.setMadCode(initBalImportQO.getAgyCode());
            
            madAgency = agencyService.agencyByCodeFiscal(madAgency);
            if (madAgency != null) {
                excelExportVO.setAgyName(madAgency.getMadName());
            }
            
        }
        return ExcelUtils.export(excelExportVO, data);
    }
    
    @Deprecated
    @Override
    public File downloadFaTemplate(TransacDownQO initBalImportQO) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        MadFatypeQo madFatypeQo = new MadFatypeQo();
        //01固定资产
        //02 无形资产
        if (isFixFaac(initBalImportQO.getMatterId())) {
            madFatypeQo.setMadCode("01");
            excelExportVO.setTitle(INIT_FA_IMPORT);
            titleList = createFaExportTitle();
            excelExportVO.setFileName("固定资产折旧信息表模板");
        } else {
            madFatypeQo.setMadCode("02");
            excelExportVO.setTitle(INIT_IA_IMPORT);
            titleList = createIaExportTitle();
            excelExportVO.setFileName("无形资产信息表模板");
        }
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        
        List<MadFatype> madFatypeList = madFatypeRestService.getMadFatypeByMadCode(madFatypeQo);
        MadDepartment madDepartment = new MadDepartment();
        madDepartment.setFiscal(initBalImportQO.getFiscal());
        madDepartment.setAgyCode(initBalImportQO.getAgyCode());
        //部门列表
        List<MadDepartment> madDepartmentList = madDepartmentService.select(madDepartment);
        
        
        if (initBalImportQO.getAgyCode() != null && !initBalImportQO.getAgyCode().equals("*")) {
            MadAgency madAgency = new MadAgency();
            madAgency.setFiscal(initBalImportQO.getFiscal());
            madAgency.setMadCode(initBalImportQO.getAgyCode());
            List<MadAgency> madAgencys = agencyService.getAgencyListByCond(madAgency);
            if (!CollectionUtils.isEmpty(madAgencys)) {
                madAgency = madAgencys.stream().findFirst().get();
                excelExportVO.setAgyName("单位名称：" + madAgency.getMadName());
            }
            
        }
        excelExportVO.setPerd("单位：元");
        
        return null;
    }
    
    public void save(List<GalBalanceDO> bals, GalBalanceQO balanceQO) {
        // Deletes the rows matching the query first, so the call replaces rather than appends. A
        // null or empty list only deletes, and updateRepair runs only after an insert.
        galTransacBalanceDao.del(balanceQO.map());
        if (bals != null && bals.size() > 0) {
            galTransacBalanceDao.batchInsert(bals);
            galTransacBalanceDao.updateRepair(balanceQO.map());
        }
    }
    
    private List<Map> createData(List<MadAco> acos, List<ExcelExportTitleRowVO> titleList) {
        List<Map> data = new ArrayList<>();
        // A template row maps every title code to a blank value; each leaf account gets its own
        // copy with acoCode and acoName, and non-leaf accounts get no row.
        Map<String, Object> rowDataModel = new HashMap<>();
        for (ExcelExportTitleRowVO excelExportTitleRowVO : titleList) {
            rowDataModel.put(excelExportTitleRowVO.getCode(), "");
        }
        //末级科目各生成一行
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
    
    protected List<MadAco> getAgyAco(Integer fiscal, String agyCode, String acbCode, String acsCode) {
        // Only enabled accounts are requested; the response data is cast to a list of accounts as
        // returned.
        MadAcoQO acoQO = MadAcoQO.create(MadAcoQO.class);
        acoQO.setFiscal(fiscal);
        acoQO.setAgyCode(agyCode);
        acoQO.setAcbCode(acbCode);
        acoQO.setAcsCode(acsCode);
        acoQO.setIsEnabled(1);
        Response response = madAcoService.selectWithAcitem(acoQO);
        List<MadAco> acos = (List<MadAco>) response.getData();
        return acos;
    }
    
    
    /**
     * 动态创建导出模板
     * 普通表头（唯一）+
     * 要素名称编码+要素名称
     *
     * @param madAtomList
     * @param acoAcitems
     * @param acos
     * @return
     */
    private List<ExcelExportTitleRowVO> createExportTitle(List<MadAtom> madAtomList, List<MadAcoAcitemVO> acoAcitems,
            List<MadAco> acos) {
        int width = 180;
        // The six fixed columns come first, in this order; debit and credit at positions 2 and 3
        // are the cells importHisBalance checks when dropping blank rows.
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        //普通表头
        ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(ACO_CODE_CH);
        excelExportTitleRowVO.setCode("acoCode");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(ACO_NAME_CH);
        excelExportTitleRowVO.setCode("acoName");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(DR_AMT_CH);
        excelExportTitleRowVO.setCode("dr");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(CR_AMT_CH);
        excelExportTitleRowVO.setCode("cr");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(BUSS_DATE_CH);
        excelExportTitleRowVO.setCode("bussDate");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName(EXPIRY_DATE_CH);
        excelExportTitleRowVO.setCode("expiryDate");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        
        //过渡变量
        Map<String, MadAtom> atomMap = new HashMap<>();
        // Elements are keyed by atom code so each acitem can be joined through its acitemTypeCode.
        for (MadAtom madAtom : madAtomList) {
            atomMap.put(madAtom.getAtomCode(), madAtom);
        }
        List<String> distinctAtomCodes = new ArrayList<>();
        for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems) {
            // Each element adds at most one pair of columns, named from its lower-cased atom code,
            // e.g. ABC gives abcCode and abcName. Acitems whose type is not an element of the
            // agency are skipped.
            if (atomMap.containsKey(madAcoAcitemVO.getAcitemTypeCode())
                    && !distinctAtomCodes.contains(madAcoAcitemVO.getAcitemTypeCode())) {
                MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAcitemTypeCode());
                excelExportTitleRowVO = new ExcelExportTitleRowVO();
                excelExportTitleRowVO.setName(madAtom.getAtomName() + CODE_CH);
                excelExportTitleRowVO.setCode(madAtom.getAtomCode().toLowerCase() + "Code");
                excelExportTitleRowVO.setWidth(width);
                titleRowVOS.add(excelExportTitleRowVO);
                
                distinctAtomCodes.add(madAtom.getAtomCode());
                excelExportTitleRowVO = new ExcelExportTitleRowVO();
                excelExportTitleRowVO.setName(madAtom.getAtomName() + NAME_CH);
                excelExportTitleRowVO.setCode(madAtom.getAtomCode().toLowerCase() + "Name");
                excelExportTitleRowVO.setWidth(width);
                titleRowVOS.add(excelExportTitleRowVO);
            }
            
            
        }
        return titleRowVOS;
    }
    
    private void saveBalance(List<GalBalanceVO> hisBalanceList, TransacQO qo) {
        if (ObjectUtils.isEmpty(qo)) {
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "保存历史制度期初余额，参数为空");
        }
        GalBalanceQO balanceQO = GalBalanceQO.create(GalBalanceQO.class, qo.map());
        
        List<GalBalanceDO> balDOList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(hisBalanceList)) {
            balDOList = hisBalanceList.stream().map(vo -> (GalBalanceDO) vo).collect(Collectors.toList());
        }
        save(balDOList, balanceQO);
    }
    
    private List<GalBalanceVO> parseBalance(File excelFile) {
        List<GalBalanceVO> balanceList = new ArrayList<>();
        balanceList.stream().forEach(bal -> {
            bal.setPerd(99);
        });
        
        return balanceList;
    }

    private InitBalImportExcelQO formData(File file) throws Exception{
        InitBalImportExcelQO vo = new InitBalImportExcelQO();
        Workbook wb = WorkbookFactory.create(file);
        int sheetSize = wb.getNumberOfSheets();
        List<String> sheetNames = new ArrayList<>();
        for(int i = 0;i < sheetSize;i++){
            Sheet sheet = wb.getSheetAt(i);
            String sheetName = sheet.getSheetName();
            sheetNames.add(sheetName);
        }
        // 这里获取第一个sheet页的数据
        Sheet sheet = wb.getSheetAt(0);
            // 解析头部和数据部分到vo
        resolveExcel(sheet,vo);
            // 设置sheet页名称
        vo.setSheets(sheetNames);
        return vo;
    }

    // 解析头部和数据部分到vo
    private void resolveExcel(Sheet sheet,InitBalImportExcelQO vo){
        int titleNum = 0;
        int startRow = 0;
        try{
            int lastRowNum = sheet.getLastRowNum();
            for(int i=0;i < lastRowNum + 1;i++) {
                Row row = sheet.getRow(i);
                if (null == row){
                    continue;
                }else{
                    // 获取标题名称所在的行列表
                    titleNum = row.getRowNum();
                    startRow = titleNum + 1;
                    int lastCellNum = row.getLastCellNum();
                    List<Map<String,String>> titleMapList = new ArrayList();
                    for (int j=0; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell){
                            cell.setCellType(CellType.STRING);
                            Map<String,String> titleMap = new HashMap();
                            titleMap.put("key","key"+j);
                            titleMap.put("name",cell.toString());
                            titleMapList.add(titleMap);
                        }
                    }
                    vo.setTitleResultList(titleMapList);
                    break;
                }
            }
            List<Map<String,String>> itemMapList = new ArrayList<>();
            for (int k=titleNum + 1;k < lastRowNum + 1; k++){
                Row row = sheet.getRow(k);
                if (null != row){
                    int lastCellNum = row.getLastCellNum();
                    Map<String,String> itemMap = new HashMap<>();
                    startRow++;
                    itemMap.put("rowNum",String.valueOf(startRow));
                    for (int j=0; j < lastCellNum + 1; j++) {
                        Cell cell = row.getCell(j);
                        if (null != cell){
                            cell.setCellType(CellType.STRING);
                            String value = cell.toString();
                            itemMap.put("key"+j,value);
                        }
                    }
                    itemMapList.add(itemMap);
                }
            }
            vo.setItemResultList(itemMapList);
        }catch (Exception e){
            log.error("拼装预览数据异常：{}", e.getMessage());
        }
    }
    
    @Transactional(rollbackFor = Exception.class)
    @Deprecated
    @Override
    public GalServiceMsg deleteMapping(TransacQO qo) {
        try {
            qo.setAcbName(null);
            qo.setAgyName(null);
            //删除
            galTransacAcbAcoService.delTransacAcbAcoMapping(qo);
            // Links are removed first, then the gal balance rows matching the query with period -1
            // written into the caller's object; any exception becomes a failure message.
            qo.setPerd(-1);
            galBalanceDao.del(qo.map());
            return GalServiceMsg.success().setMsgInfo("删除新旧制度对应关系成功");
        } catch (Exception e) {
            log.error("删除新旧制度对应关系失败：{}", e.getMessage());
            return GalServiceMsg.fail().setMsgInfo("删除新旧制度对应关系失败");
        }
    }
    
    @Transactional(rollbackFor = Exception.class)
    @Deprecated
    @Override
    public GalServiceMsg deleteBalance(TransacQO qo) {
        try {
            // Period -1 is written into the caller's query before the transac balance rows
            // matching it are deleted.
            qo.setPerd(-1);
            //删除gal_transac_blance表数据
            galTransacBalanceDao.del(qo.map());
            return GalServiceMsg.success().setMsgInfo("删除新旧制度导入余额成功");
        } catch (Exception e) {
            log.error("删除新旧制度导入余额失败：{}", e.getMessage());
            return GalServiceMsg.fail().setMsgInfo("删除新旧制度导入余额失败");
        }
        
    }
    
    @Transactional(rollbackFor = Exception.class)
    @Deprecated
    @Override
    public GalServiceMsg saveTransco(TransacAcoQO qo) {
        try {
            //校验是否已经确认
            GalServiceMsg confirm = iInitBalService.isConfirm(qo);
            // The confirmation check's data is cast to int, and 0 stops the save with a
            // GalException caught below.
            if ((int)confirm.getData() == 0) {
                throw new GalException(GalErrorCode.COMMON_, "期初余额已经确认，请返回期初余额取消确认");
            }
            
            // The derived query narrows to the target account and period -1, so the deletes below
            // touch only that account's rows.
            TransacQO transacQO = transQo(qo);
            //先删除前面的对应关系
            galTransacAcbAcoService.delTransacAcbAcoMapping(transacQO);
            
            //然后删除gal_balance表数据
            galBalanceDao.del(transacQO.map());
            
            //再保存新的对照关系
            galTransacAcbAcoService.saveTransacAcbAcoMapping(qo);
            
            //获取保存的新旧制度对照数据
            List<GalTransacAcbAcoSelectiveDO> selectiveDOS = qo.getMappging();
            if(selectiveDOS!=null&&selectiveDOS.size()>0){
                // Order matters: old links, then the account's gal balance rows, then the new
                // links, then fresh balance rows. Without the deletes a rerun would add a second
                // set.
                List<String> balIdList =
                        selectiveDOS.stream().map(GalTransacAcbAcoSelectiveDO::getBalId).collect(Collectors.toList());
                // Balance rows are loaded by the balIds of the submitted links; links whose balId
                // finds no row contribute nothing.
                List<GalBalanceVO> galBalanceVOList = galTransacBalanceDao.selectByBalIds(balIdList);
                List<GalBalanceDO> galBalanceDOList = new ArrayList<>();
                galBalanceVOList.stream().forEach(item -> {
                    // Each loaded row takes the link's relAmt as its debit when drCr is 1 and as
                    // its credit otherwise, keeping the stored value on the other side. It is then
                    // re-coded to the target account before insertion.
                    for (GalTransacAcbAcoSelectiveDO selectiveDO : selectiveDOS) {
                        if (selectiveDO.getBalId().equals(item.getBalId())) {
                            if (selectiveDO.getDrCr().intValue() == 1) {
                                item.setDrAmt(selectiveDO.getRelAmt());
                            } else {
                                item.setCrAmt(selectiveDO.getRelAmt());
                            }
                        }
                    }
                    GalBalanceDO galBalanceDO = new GalBalanceVO().clone(item.map());
                    galBalanceDO.setAcoCode(qo.getAcoCode());
                    galBalanceDOList.add(galBalanceDO);
                });
                //保存科目期初
                galBalanceDao.batchInsert(galBalanceDOList);
            }
            
            return GalServiceMsg.success().setMsgInfo("新旧制度-原账转新账保存成功");
        } catch (GalException e) {
            // Both catches mark the transaction rollback-only because they return a message
            // instead of rethrowing, and Spring rolls back only on a propagated exception.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error("新旧制度-原账转新账保存失败：{}" + e.getMessage(), e);
            return GalServiceMsg.fail().setMsgInfo("新旧制度原账转新账失败:" + e.getMessage());
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error("新旧制度-原账转新账保存失败：{}" + e.getMessage(), e);
            return GalServiceMsg.fail().setMsgInfo("新旧制度原账转新账失败");
        }
    }
    
    private GalBalanceDO getGalBalanceDO(TransacAcoQO qo) {
        GalBalanceDO galBalanceDO = new GalBalanceDO();
        galBalanceDO.setBalId(IDGenerator.id());
        galBalanceDO.clone(qo.map());
        galBalanceDO.setVouKind("B");
        galBalanceDO.setCreator(qo.getUserCode());
        galBalanceDO.setCreatorName(qo.getUserName());
        galBalanceDO.setCreatedTime(DateUtil.formatTime(new Date()));
        if (galBalanceDO.getAcoCode().length() < 6) {
            galBalanceDO.setAcaCode("fac");
        } else {
            galBalanceDO.setAcaCode("bac");
        }
        galBalanceDO.setAceCode(galBalanceDO.getAcoCode().substring(0, 1));
        galBalanceDO.setCurCode("RMB");
        galBalanceDO.setCurName("人民币");
        galBalanceDO.setCurCrAmt(BigDecimal.ZERO);
        galBalanceDO.setCurDrAmt(BigDecimal.ZERO);
        galBalanceDO.setQtyCrAmt(BigDecimal.ZERO);
        galBalanceDO.setQtyDrAmt(BigDecimal.ZERO);
        galBalanceDO.setPerd(-1);
        return galBalanceDO;
    }
    
    private TransacQO transQo(TransacAcoQO qo) {
        TransacQO transacQO = new TransacQO();
        transacQO.setFiscal(qo.getFiscal());
        transacQO.setAgyCode(qo.getAgyCode());
        transacQO.setAcbCode(qo.getAcbCode());
        transacQO.setAcoCode(qo.getAcoCode());
        // Period -1 is the value every delete and select in this class uses for these balance
        // rows.
        transacQO.setPerd(-1);
        return transacQO;
    }

    /**
     * 校验历史期初余额合计借方余额等于贷方余额
     *
     * @param qo
     * @return
     */
    @Deprecated
    @Override
    public GalServiceMsg firstnext(TransacQO qo) {
        try {
            // Period -1 is written into the caller's query. The check passes only when the total
            // credit equals the total debit over all grouped account rows.
            qo.setPerd(-1);
            //校验合计借方余额等于贷方余额
            List<GalBalanceVO> galBalances = galTransacBalanceDao.selectGroupAcoAmt(qo.map());
            // Sums all grouped rows. An exception is logged and reported as a failed check.
            boolean flag = false;
            BigDecimal crAmt = BigDecimal.ZERO;
            BigDecimal drAmt = BigDecimal.ZERO;
            for (GalBalanceVO galBalance : galBalances) {
                crAmt = crAmt.add(galBalance.getCrAmt());
                drAmt = drAmt.add(galBalance.getDrAmt());
            }
            // compareTo ignores scale, so totals 100.00 and 100.0 count as equal.
            if (crAmt.compareTo(drAmt) != 0) {
                flag = true;
            }
            if (flag) {
                return GalServiceMsg.fail().setMsgInfo("新旧制度-原账转新账》下一步校验失败，借贷不相等");
            }
            return GalServiceMsg.success().setMsgInfo("新旧制度-原账转新账》下一步校验成功");
        } catch (Exception e) {
            log.error("新旧制度-原账转新账》下一步校验失败", e);
            return GalServiceMsg.fail().setMsgInfo("新旧制度-原账转新账》下一步校验失败");
        }
        
    }
    
    
    /**
     * 工作事项集合
     */
    @Override
    public List<GalTransacMatterVO> getMatterlist(TransacQO qo) {
        TransacQO transacQO = new TransacQO();
        // The agency type comes from the query, or else from the first account matching the
        // query's fields; no matching account throws IndexOutOfBoundsException.
        if (qo.getAgyTypeCode() != null) {
            transacQO.setAgyTypeCode(qo.getAgyTypeCode());
        } else {
            transacQO.setAgyTypeCode(madAcoService.select(new MadAco().clone(qo.map())).get(0).getAgyTypeCode());
        }
        //事项
        transacQO.setMatterType(qo.getMatterType());
        //获取工作事项
        List<GalTransacMatterVO> galTransacMatterVOs = galTransacMatterService.getMatterList(transacQO);
        //获取工作事项拥有的所有科目
        for (GalTransacMatterVO galTransacMatterVO : galTransacMatterVOs) {
            // One extra query per matter loads its accounts, which are stored through setDrcr on
            // the matter.
            String matterId = galTransacMatterVO.getMadId();
            GalTransacMatterAcoVO galTransacMatterAcoVO = new GalTransacMatterAcoVO();
            galTransacMatterAcoVO.setMatterId(matterId);
            List<GalTransacMatterAcoVO> galTransacMatterAcoVOs =
                    galTransacMatterAcoService.getMatterAcoList(galTransacMatterAcoVO.map());
            galTransacMatterVO.setDrcr(galTransacMatterAcoVOs);
        }
        return galTransacMatterVOs;
    }
    
    /**
     * 查询事项科目的期初余额及期初凭证金额
     */
    @Override
    public List<Map> getMatteracData(TransacQO qo) {
        // Accounts matching the query and the account code; the filter below also drops rows from
        // another book or fiscal.
        MadAcoQO madAcoQO = new MadAcoQO().clone(qo.map());
        madAcoQO.setMadCode(qo.getAcoCode());
        List<MadAco> acos = madAcoService.selectAcoByQo(madAcoQO);
        List<Map> result = new ArrayList<>();
        
        // The filter runs for its side effects, building one result map per kept account with
        // balances, linked vouchers and their sum.
        List<MadAco> acoList = acos.stream().filter(item -> {
            if (!item.getAcbCode().equals(qo.getAcbCode()) || !item.getFiscal().equals(qo.getFiscal())) {
                return false;
            }
            Map<String, Object> acoRow = new HashMap<>();
            acoRow.put("acoCode", item.getMadCode());
            acoRow.put("acoName", item.getMadName());
            
            //期初余额借方
            BigDecimal bfAdjustDrBal1 = BigDecimal.ZERO;
            //期初余额贷方
            BigDecimal bfAdjustCrBal1 = BigDecimal.ZERO;
            // Only leaf accounts read their gal balance rows, summed over every period returned;
            // non-leaf rows start at zero with isLeaf 0 and are filled by the roll-up below.
            if (1 == item.getIsLeaf()) {
                GalBalanceQO galBalanceQO = new GalBalanceQO();
                galBalanceQO.setFiscal(item.getFiscal());
                galBalanceQO.setMofDivCode(item.getMofDivCode());
                galBalanceQO.setTenantId(item.getTenantId());
                galBalanceQO.setAgyCode(item.getAgyCode());
                galBalanceQO.setAcbCode(item.getAcbCode());
                galBalanceQO.setAcoCode(item.getMadCode());
                List<GalBalanceVO> balanceList = galBalanceService.select(galBalanceQO.map());
                for (GalBalanceVO vo : balanceList) {
                    bfAdjustCrBal1 = bfAdjustCrBal1.add(vo.getCrAmt());
                    bfAdjustDrBal1 = bfAdjustDrBal1.add(vo.getDrAmt());
                }
                acoRow.put("bfAdjustDrBal", bfAdjustDrBal1);
                acoRow.put("bfAdjustCrBal", bfAdjustCrBal1);
                acoRow.put("isLeaf", item.getIsLeaf());
            } else {
                acoRow.put("bfAdjustDrBal", bfAdjustDrBal1);
                acoRow.put("bfAdjustCrBal", bfAdjustCrBal1);
                acoRow.put("isLeaf", 0);
            }
            //凭证期初金额
            //根据科目代码，查询对应的期初凭证
            //查询凭证
            GalTransacMatterAcoDO matterAcoDO =
                    new GalTransacMatterAcoDO().clone(qo.map());
            matterAcoDO.setAcoCode(item.getMadCode());
            // Vouchers linked to this account through the matter-account-voucher table; an empty
            // id list skips the voucher query and leaves an empty vouList.
            List<GalTransacMatterAcoVouDO> matterAcoVouList = galTransacMatterAcoVouDao.selectWithChild(matterAcoDO.map());
            List<String> vouIdList = new ArrayList<>();
            for (GalTransacMatterAcoVouDO matterAcoVouVO : matterAcoVouList) {
                vouIdList.add(matterAcoVouVO.getVouId());
            }
            List<VoucherVO> vouList = new ArrayList<>();
            if (vouIdList.size() > 0) {
                vouList = voucherDao.selectByIds(vouIdList);
            }
            
            acoRow.put("vouList", vouList);
            //汇总期初凭证的金额
            BigDecimal vouBal1 = BigDecimal.ZERO;
            // vouBal adds only each voucher's facCrAmt, and zero is stored when no voucher is
            // linked.
            if (vouList != null && vouList.size() > 0) {
                for (VoucherVO voucherVO : vouList) {
                    vouBal1 = vouBal1.add(voucherVO.getFacCrAmt());
                }
                acoRow.put("vouBal", vouBal1);
            } else {
                acoRow.put("vouBal", BigDecimal.ZERO);
            }
            
            result.add(acoRow);
            return true;
        }).collect(Collectors.toList());
        
        //汇总非末级科目
        result.stream().forEach(item -> {
            // Leaf totals go to ancestors found by cutting two characters while the prefix stays
            // at least four long. So 10010101 feeds 100101 and 1001, and a six-character code
            // feeds only its four-character parent.
            if ((int) item.get("isLeaf") == 1) {
                String acoCode1 = (String) item.get("acoCode");
                BigDecimal childDr = (BigDecimal) item.get("bfAdjustDrBal");
                BigDecimal childCr = (BigDecimal) item.get("bfAdjustCrBal");
                for (int i = acoCode1.length() - 2; i >= 4; i = i - 2) {
                    //上级科目代码
                    String perAcoCode = acoCode1.substring(0, i);
                    
                    for (Map parentRow : result) {
                        if (perAcoCode.equals((String) parentRow.get("acoCode"))) {
                            BigDecimal bfAdjustDrBal1 = (BigDecimal) parentRow.get("bfAdjustDrBal");
                            BigDecimal bfAdjustCrBal1 = (BigDecimal) parentRow.get("bfAdjustCrBal");
                            bfAdjustCrBal1 = bfAdjustCrBal1.add(childCr);
                            bfAdjustDrBal1 = bfAdjustDrBal1.add(childDr);
                            parentRow.put("bfAdjustDrBal", bfAdjustDrBal1);
                            parentRow.put("bfAdjustCrBal", bfAdjustCrBal1);
                        }
                    }
                }
            }
        });
        
        // vouBal is added to both the debit and credit totals of the same row and is not rolled up
        // to parents.
        for (Map<String, Object> map : result) {
            BigDecimal bfAdjustDrBal = (BigDecimal) map.get("bfAdjustDrBal");
            BigDecimal bfAdjustCrBal = (BigDecimal) map.get("bfAdjustCrBal");
            BigDecimal vouBal = (BigDecimal) map.get("vouBal");
            BigDecimal totalDrBal = bfAdjustDrBal.add(vouBal);
            BigDecimal totalCrBal = bfAdjustCrBal.add(vouBal);
            map.put("totalDrBal", totalDrBal);
            map.put("totalCrBal", totalCrBal);
            String acoCode = (String) map.get("acoCode");
            map.put("code", acoCode);
            // pCode drops the last two characters for codes longer than four, e.g. 100101 gives
            // 1001, while codes of four or fewer get null and become roots.
            if (acoCode != null && acoCode.length() > 4) {
                map.put("pCode", acoCode.substring(0, acoCode.length() - 2));
            } else {
                map.put("pCode", null);
            }
        }
        
        
        return result;
    }
    
    /**
     * 获取待确认凭证
     */
    @Transactional(rollbackFor = Exception.class)
    @Deprecated
    @Override
    public Map preViewVoucher(TransacQO qo) {
        String matterId = qo.getMatterId();
        // MATTER_1028 to MATTER_1031 are sent to gainVoucher, which creates a voucher and returns
        // only its id. Every other matter gets an unsaved voucher as a map.
        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1029.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1030.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1031.getCode().equals(matterId)) {
            return gainVoucher(qo);
        }
        Map<String, Object> result = null;
        VoucherVO vo = new VoucherVO();
        // Fields are cloned from the query and then overridden. Period 1, free status, zero
        // amounts and the transac business module are set, and the last vouDate set is
        // DEFAULT_TRANSAC_VOU_DATE.
        vo.clone(qo.map());
        vo.setPerd(1);
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        vo.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        vo.setVouDate(StringUtil.dateToString(new Date()));
        vo.setFacCrAmt(BigDecimal.ZERO);
        vo.setFacDrAmt(BigDecimal.ZERO);
        vo.setBacCrAmt(BigDecimal.ZERO);
        vo.setBacDrAmt(BigDecimal.ZERO);
        vo.setVouSrcCode(VoucherEnum.VouSource.MANUAL.getCode());
        vo.setInputor(qo.getUserCode());
        vo.setInputorName(qo.getUserName());
        vo.setInputDate(StringUtil.dateToString(new Date()));
        vo.setCreator(qo.getUserCode());
        vo.setCreatorName(qo.getUserName());
        vo.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        vo.setVouDate(DEFAULT_TRANSAC_VOU_DATE);
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        vo.setVer(0);
        vo.setAttachCnt(0);
        vo.setErrFlag("0");
        vo.setBussModule(VoucherEnum.BussModule.TRANSAC.getCode());
        //获取凭证类别
        MadVouType madVouType = new MadVouType();
        madVouType.setFiscal(qo.getFiscal());
        madVouType.setAgyCode(qo.getAgyCode());
        madVouType.setAcbCode(qo.getAcbCode());
        madVouType.setMofDivCode(qo.getMofDivCode());
        madVouType.setTenantId(qo.getTenantId());
        madVouType.setAcsCode(qo.getAcsCode());
        List<MadVouType> madVouTypes = vouTypeService.select(madVouType);
        // The first voucher type found for the book is used; with none found, the type fields stay
        // as cloned from the query.
        if (madVouTypes != null && madVouTypes.size() > 0) {
            Map<String, String> vouType = (Map) madVouTypes.get(0).map();
            vo.setVouTypeCode(vouType.get("madCode"));
            vo.setVouTypeName(vouType.get("madName"));
        }
        String vouSummary =
                "新旧制度转换" +
                        transacMatterDao.selectById(qo.getMatterId()).getMadName();
        vo.setVouSummary(vouSummary);
        
        //获取财务负责人
        MadAcb madAcb = new MadAcb(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getMofDivCode(),
                qo.getTenantId());
        // The finance head's name comes from the first matching account book, if any.
        List<MadAcb> madAcbList = madAcbService.selectAcb(madAcb);
        if (madAcbList != null && madAcbList.size() > 0) {
            vo.setFinChfName(madAcbList.get(0).getFinChfName());
        }
        
        // When either side's account is MATTER_ACO_8202, both lines go into bac and fac stays
        // empty; otherwise they go into fac and bac stays empty. The two branches build the lines
        // the same way.
        if (TransacEnum.MatterAcoCode.MATTER_ACO_8202.getCode().equals(qo.getCrAcoCode()) ||
                TransacEnum.MatterAcoCode.MATTER_ACO_8202.getCode().equals(qo.getDrAcoCode())) {
            //走台账
            List<VoucherDetailVO> bacList = new ArrayList();
            MadAcoQO madAco = new MadAcoQO(qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(),
                    qo.getFiscal(), qo.getAdmCode());
            
            // The first leaf account returned for the debit code fills the debit line; none found
            // leaves its code and name unset. The query object is then reused for the credit side.
            madAco.setAcoCodeLower(qo.getDrAcoCode());
            madAco.setIsLeaf(1);
            VoucherDetailVO bacDr = new VoucherDetailVO();
            bacDr.setDrCr(1);
            List<MadAco> madAcoListDr = (List<MadAco>) madAcoService.selectWithAcitem(madAco).getData();
            List<Map<String, Object>> acoAttributesDr = null;
            if (madAcoListDr != null && madAcoListDr.size() > 0) {
                MadAco acoVo = madAcoListDr.get(0);
                bacDr.setAcoCode(acoVo.getMadCode());
                bacDr.setAcoName(acoVo.getMadName());
                acoAttributesDr = acoVo.getAcoAttribute();
                // An account with acitems gets one empty aux holder, filled from the account's
                // attribute maps after the result map is built.
                if (madAcoListDr.get(0).getAcoAcitems().size() > 0) {
                    bacDr.setAuxses(Arrays.asList(new VoucherAuxVO()));
                }
            }
            bacDr.setDetailSummary(vouSummary);
            bacList.add(bacDr);
            madAco.setAcoCodeLower(qo.getCrAcoCode());
            madAco.setIsLeaf(1);
            VoucherDetailVO bacCr = new VoucherDetailVO();
            bacCr.setDrCr(-1);
            List<MadAco> madAcoListCr = (List<MadAco>) madAcoService.selectWithAcitem(madAco).getData();
            List<Map<String, Object>> acoAttributesCr = null;
            if (madAcoListCr != null && madAcoListCr.size() > 0) {
                MadAco acoVo = madAcoListCr.get(0);
                bacCr.setAcoCode(acoVo.getMadCode());
                bacCr.setAcoName(acoVo.getMadName());
                acoAttributesCr = acoVo.getAcoAttribute();
                if (madAcoListCr.get(0).getAcoAcitems().size() > 0) {
                    bacCr.setAuxses(Arrays.asList(new VoucherAuxVO()));
                }
            }
            bacCr.setDetailSummary(vouSummary);
            bacList.add(bacCr);
            vo.setBac(bacList);
            vo.setFac(new ArrayList<>());
            
            result = vo.map();
            if (acoAttributesDr != null && acoAttributesDr.size() > 0) {
                for (Map item : acoAttributesDr) {
                    //凭证AUX转换
                    if (StringUtil.isNotEmpty((String) item.get("name"))) {
                        // Each attribute with a name sets the aux property of that name to the
                        // attribute's code.
                        bacDr.getAuxses().get(0).setValue((String) item.get("name"), item.get("code"));
                    }
                }
            }
            if (acoAttributesCr != null && acoAttributesCr.size() > 0) {
                for (Map item : acoAttributesCr) {
                    //凭证AUX转换
                    if (StringUtil.isNotEmpty((String) item.get("name"))) {
                        bacCr.getAuxses().get(0).setValue((String) item.get("name"), item.get("code"));
                    }
                }
            }
            
            
        } else {
            //走固化
            List<VoucherDetailVO> facList = new ArrayList();
            MadAcoQO madAcoQO = new MadAcoQO(qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(),
                    qo.getFiscal(), qo.getAdmCode());
            madAcoQO.setAcoCodeLower(qo.getDrAcoCode());
            madAcoQO.setIsLeaf(1);
            VoucherDetailVO facDr = new VoucherDetailVO();
            facDr.setDrCr(1);
            facDr.setDetailSummary(vouSummary);
            List<MadAco> madAcoListDr = (List<MadAco>) madAcoService.selectWithAcitem(madAcoQO).getData();
            List<Map<String, Object>> acoAttributesDr = null;
            if (madAcoListDr != null && madAcoListDr.size() > 0) {
                MadAco acoVo = madAcoListDr.get(0);
                facDr.setAcoCode(acoVo.getMadCode());
                facDr.setAcoName(acoVo.getMadName());
                acoAttributesDr = acoVo.getAcoAttribute();
                if (madAcoListDr.get(0).getAcoAcitems().size() > 0) {
                    facDr.setAuxses(Arrays.asList(new VoucherAuxVO()));
                }
            }
            facList.add(facDr);
            madAcoQO.setAcoCodeLower(qo.getCrAcoCode());
            madAcoQO.setIsLeaf(1);
            VoucherDetailVO facCr = new VoucherDetailVO();
            facCr.setDrCr(-1);
            facCr.setDetailSummary(vouSummary);
            List<MadAco> madAcoListCr = (List<MadAco>) madAcoService.selectWithAcitem(madAcoQO).getData();
            List<Map<String, Object>> acoAttributesCr = null;
            if (madAcoListCr != null && madAcoListCr.size() > 0) {
                MadAco acoVo = madAcoListCr.get(0);
                facCr.setAcoCode(acoVo.getMadCode());
                facCr.setAcoName(acoVo.getMadName());
                acoAttributesCr = acoVo.getAcoAttribute();
                if (madAcoListCr.get(0).getAcoAcitems().size() > 0) {
                    facCr.setAuxses(Arrays.asList(new VoucherAuxVO()));
                }
            }
            facList.add(facCr);
            vo.setFac(facList);
            vo.setBac(new ArrayList<>());
            result = vo.map();
            if (acoAttributesDr != null && acoAttributesDr.size() > 0) {
                for (Map item : acoAttributesDr) {
                    //凭证AUX转换
                    if (StringUtil.isNotEmpty((String) item.get("name"))) {
                        facDr.getAuxses().get(0).setValue((String) item.get("name"), item.get("code"));
                    }
                }
            }
            if (acoAttributesCr != null && acoAttributesCr.size() > 0) {
                for (Map item : acoAttributesCr) {
                    //凭证AUX转换
                    if (StringUtil.isNotEmpty((String) item.get("name"))) {
                        facCr.getAuxses().get(0).setValue((String) item.get("name"), item.get("code"));
                    }
                }
            }
        }
        return result;
    }
    
    // 生成补提折旧、补提摊销凭证
    private Map gainVoucher(TransacQO qo) {
        MemoFaacQO cond =  new MemoFaacQO();
        cond.setFiscal(qo.getFiscal());
        cond.setAgyCode(qo.getAgyCode());
        cond.setAcbCode(qo.getAcbCode());
        // Memo asset rows of the book: none at all stops with one message, and none passing
        // isHisFaac stops with another.
        List<GalMemoFaacVO> memoFaacAllList = memoFaacService.select(cond.map());
        if (memoFaacAllList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "尚未生成资产备查簿，请先生成资产备查簿数据");
        }

        memoFaacAllList = memoFaacAllList.stream().filter(faac -> memoFaacDeprUtil.isHisFaac(faac)).collect(Collectors.toList());
        if (memoFaacAllList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "存量资产未找到，无需进行补提折旧、补提摊销");
        }

        Map params = new HashMap<>();
        params.put("fiscal", qo.getFiscal());
        params.put("agyCode", qo.getAgyCode());
        params.put("acbCode", qo.getAcbCode());
        params.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        // select vouId, memoId
        List<GalMemoVouRelVO> galMemoVouRelDOList = memoVouRelService.listRelInfo(params);
        // Assets already linked to a beginning-balance voucher through the memo-voucher relations
        // are skipped by faacId, so a rerun does not cover them twice.
        List<String> memoIdList = galMemoVouRelDOList.stream()
                .map(GalMemoVouRelVO::getMemoId).collect(Collectors.toList());
        List<GalMemoFaacVO> averageMemoFaac = new ArrayList<>();
        List<GalMemoFaacVO> memoFaacVOList = new ArrayList<>();
        for (GalMemoFaacVO item : memoFaacAllList) {
            if (memoIdList.contains(item.getFaacId())) {
                continue;
            }
            // Assets with a depreciation method are kept only when it is AVERAGE_YEAR, compared
            // without case. Assets without one go to the list that gets the fatype check below.
            if (StringUtil.isNotEmpty(item.getDeprmethodCode())) {
                if ("AVERAGE_YEAR".equalsIgnoreCase(item.getDeprmethodCode())) {
                    averageMemoFaac.add(item);
                }
            } else {
                memoFaacVOList.add(item);
            }
        }
        if (memoFaacVOList.size() == 0 && averageMemoFaac.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，或者已经生成补提折旧");
        }

        /* 未指定折旧方法的资产只保留计提折旧的资产类型 */
        if (memoFaacVOList.size() != 0) {
            // Assets without a method are kept only if their fatype is deprecable for
            // memoFaacUtil. AVERAGE_YEAR assets skip this check and are appended after them.
            List<MadFatype> fatypeList = memoFaacUtil.getFatypeList(qo.getAgyCode(), qo.getFiscal(), qo.getMofDivCode(), qo.getTenantId());
            Map<String, String> depringFatypeMap = fatypeList.stream().filter(fatype -> memoFaacUtil.isFatypeDeprAble(fatype, null))
                    .collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadName));
            memoFaacVOList = memoFaacVOList.stream().filter(faac -> depringFatypeMap.get(faac.getFaTypeCode()) != null).collect(Collectors.toList());
        }
        memoFaacVOList.addAll(averageMemoFaac);

        if (memoFaacVOList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, isFixFaac(qo.getMatterId()) ? "存量资产均为不计提折旧，无需进行补提折旧" : "存量资产均为不计提折旧，无需进行补提摊销");
        }

        List<MadFatypeAcoDO> derpAcoList = memoFaacUtil.getFatypeDeprAcoList(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getMofDivCode(), qo.getTenantId());
        // Throws when no fatype has a depreciation account, or when any remaining asset's type
        // lacks one; otherwise the list comes back unchanged.
        memoFaacVOList = filterFaacByMatterId(qo, memoFaacVOList, derpAcoList);

        if (memoFaacVOList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, isFixFaac(qo.getMatterId()) ? "没有需补提折旧的固定资产信息" : "没有需补提摊销的无形资产信息");
        }

        List<GalMemoFaacDeprVO> deprVOList = new ArrayList<>();
        List<String> faacids = Lists.newArrayList();
        // Collects the faacIds of the remaining assets for the depreciation lookup below.
        memoFaacVOList.stream().forEach(item -> {
            String comments = isFixFaac(qo.getMatterId()) ?
                    TransacEnum.MemoFaacDeprComments.DEPR_FAAC_COMMENTS.getCode() :
                    TransacEnum.MemoFaacDeprComments.DEPR_INTA_COMMENTS.getCode();
            Map map = new HashMap<>();
            map.put("faacId", item.getFaacId());
            map.put("comments", comments);
            faacids.add(item.getFaacId());
        });
        if (CollectionUtil.isNotEmpty(faacids)) {
            // Depreciation rows are read in chunks of 200 ids for the fixed fiscal and period set
            // here; one query object is reused, and each chunk overwrites its faacIds.
            List<List<String>> lists = Lists.partition(faacids, 200);
            MemoFaacDeprQO memoFaacQO = new MemoFaacDeprQO();
            lists.forEach(partFaacIds -> {
                memoFaacQO.setFaacIds(partFaacIds);
                memoFaacQO.setDeprFiscal(2018);
                memoFaacQO.setDeprPerd(12);
                List<GalMemoFaacDeprVO> galMemoFaacDeprVOS = galMemoFaacDeprDao.select(memoFaacQO.map());
                deprVOList.addAll(galMemoFaacDeprVOS);
            });
        }

        if (deprVOList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，未查询到折旧一览表中的补提折旧信息或者存量资产资产类型的折旧科目未配置");
        }

        // Fills empty account codes from the assets, then may re-match accounts by fatype name
        // before the amount filter.
        fillDeprAco(qo, deprVOList, memoFaacVOList);

        // Keeps the rows of that same fiscal and period whose estimated and actual depreciation
        // amounts are both above zero.
        List<GalMemoFaacDeprVO> deprList = deprVOList.stream().filter(item -> {
            if (item.getDeprFiscal() == 2018 && item.getDeprPerd() == 12) {
                if (!StringUtil.isEmpty(item.getEstDeprAmt()) && item.getEstDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                    if (!StringUtil.isEmpty(item.getActDeprAmt()) && item.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                        return true;
                    }
                }
            }
            return false;
        }).collect(Collectors.toList());

        if (deprList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，预计折旧金额全部为零");
        }

        /* 过滤未配置折旧科目的折旧信息 */
        List<GalMemoFaacDeprVO> deprData = memoFaacDeprUtil.filterNoSettingDeprAcoGroup(deprList, derpAcoList);
        /* generate voucher */
        MemoFaacGenVouQO memoFaacGenVouQO = new MemoFaacGenVouQO();
        // deprData leaves out rows whose account group has no configured account. deprList, the
        // wider filtered list, is passed as the relation list.
        memoFaacGenVouQO.setDeprVOList(deprData);
        memoFaacGenVouQO.setMemoDeprVouRelList(deprList);

        VoucherGenQO voucherGenQO = new VoucherGenQO();
        voucherGenQO.setAgyCode(qo.getAgyCode());
        voucherGenQO.setAgyName(qo.getAgyName());
        voucherGenQO.setAcbCode(qo.getAcbCode());
        voucherGenQO.setAcbName(qo.getAcbName());
        voucherGenQO.setUserCode(qo.getUserCode());
        voucherGenQO.setUserName(qo.getUserName());
        voucherGenQO.setCreator(qo.getUserCode());
        voucherGenQO.setCreatorName(qo.getUserName());
        voucherGenQO.setFiscal(qo.getFiscal());
        voucherGenQO.setVouSummary("补提以前年度固定资产累计折旧及无形资产累计摊销");
        //获取凭证类别

        voucherGenQO.setVouTypeCode(getDefaultVouTypeCode(qo));
        // Uses the book's first voucher type, or the fallback code, and the fixed conversion date
        // as business date.
        voucherGenQO.setBussDate(DEFAULT_TRANSAC_VOU_DATE);
        memoFaacGenVouQO.setVoucherGenQO(voucherGenQO);

        GalServiceMsg galServiceMsg = memoFaacVoucherService.genVoucher(memoFaacGenVouQO, MemoFaacEnum.FaacAction.TRANSAC_ADD_DEPR);
        // On success the new voucher is linked to the matter's account, and only its id is
        // returned; a failure throws with the service's message.
        if (galServiceMsg.isSuccess()) {
            VoucherVO voucherVO = (VoucherVO) galServiceMsg.getData();
            Map result = new HashMap<>();
            insertMatterAcoVou(qo, voucherVO);
            result.put("voucherId", voucherVO.getVouId());
            return result;
        }

        throw new GalException(GalErrorCode.COMMON_, galServiceMsg.getMsgInfo());
    }

    private String getDefaultVouTypeCode(TransacQO qo) {
        // Looks up voucher types by fiscal, agency, book, division and account system, without
        // tenant; the first type's code wins.
        MadVouType madVouType = new MadVouType();
        madVouType.setFiscal(qo.getFiscal());
        madVouType.setAgyCode(qo.getAgyCode());
        madVouType.setAcbCode(qo.getAcbCode());
        madVouType.setMofDivCode(qo.getMofDivCode());
        madVouType.setAcsCode(qo.getAcsCode());
        List<MadVouType> madVouTypes = vouTypeService.select(madVouType);
        if (madVouTypes != null && madVouTypes.size() > 0) {
            Map<String, String> vouType = (Map) madVouTypes.get(0).map();
            return vouType.get("madCode");
        }

        return "JZ";
    }

    private void fillDeprAco(TransacQO qo, List<GalMemoFaacDeprVO> deprVOList, List<GalMemoFaacVO> memoFaacVOList) {
        // Nothing is done when either list is empty.
        if (CollectionUtils.isEmpty(deprVOList)
                || CollectionUtils.isEmpty(memoFaacVOList)) {
            return;
        }

        // Rows without an account take the deprAcoCode of the asset with the same faacId; rows
        // with no matching asset stay empty.
        deprVOList.stream()
                .filter(depr -> depr.getAcoCode() == null || depr.getAcoCode().length() == 0)
                .forEach(depr -> {
                    Optional<GalMemoFaacVO> faacFound = memoFaacVOList.stream().filter(faac -> faac.getFaacId().equals(depr.getFaacId())).findFirst();
                    if (faacFound.isPresent()) {
                        depr.setAcoCode(faacFound.get().getDeprAcoCode());
                    }
                });

        // Second pass over the book's accounts queried with acoCodeLower 1. An empty result keeps
        // the codes from the first pass.
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setAcoCodeLower("1");

        List<MadAco> acoList = madAcoService.selectAcoByQo(acoQO);
        if (CollectionUtils.isEmpty(acoList)) {
            return;
        }

        // Every row with an account is re-matched to the first account whose name equals the row's
        // fatype name, taking that code and a fixed fiscal; rows without a name match keep their
        // code.
        deprVOList.stream().filter(depr -> !ObjectUtils.isEmpty(depr.getAcoCode())).forEach(depr -> {
            Optional<MadAco> foundAco = acoList.stream().filter(aco -> aco.getMadName().equals(depr.getFaTypeName())).findFirst();
            if (foundAco.isPresent()) {
                depr.setAcoCode(foundAco.get().getMadCode());
                depr.setFiscal(2019);
            }
        });
    }


    private boolean isFixFaac(String matterId) {
        // A null or empty matter id throws. Only MATTER_1028 and MATTER_1029 give true, and every
        // other id, MATTER_1030 and MATTER_1031 included, gives false.
        if (matterId == null || matterId.length() == 0) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "判断是固定资产还是无形资产补提错误，参数为空");
        }

        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1029.getCode().equals(matterId)) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    private List<GalMemoFaacVO> filterFaacByMatterId(TransacQO qo, List<GalMemoFaacVO> faacList, List<MadFatypeAcoDO> derpAcoList) {
        if (CollectionUtils.isEmpty(derpAcoList)) {
            throw new GalException(GalErrorCode.COMMON_, "资产类型尚未配置折旧科目，暂不能生成期初补提凭证");
        }

        // Assets are grouped by fatype code; a null code makes groupingBy throw
        // NullPointerException.
        Map<String, List<GalMemoFaacVO>> fatypeGroup = faacList.stream()
                .collect(Collectors.groupingBy(GalMemoFaacVO::getFaTypeCode));

        // Fatype-to-account map built from entries with a non-empty account. Two entries with the
        // same fatype code make toMap throw IllegalStateException.
        Map<String, String> fatypeAcoMap = derpAcoList.stream()
                .filter(fatypeAco -> !ObjectUtils.isEmpty(fatypeAco.getAcoCode()))
                .collect(Collectors.toMap(MadFatypeAcoDO::getFaTypeCode, MadFatypeAcoDO::getAcoCode));

        List<String> notAcoFatypeCodes = fatypeGroup.keySet().stream()
                .filter(fatype -> ObjectUtils.isEmpty(fatypeAcoMap.get(fatype)))
                .collect(Collectors.toList());

        // Every fatype without an account is listed once as code[name] in one message, so the user
        // sees all missing settings at once.
        if (!CollectionUtils.isEmpty(notAcoFatypeCodes)) {
            List<String> fatypeNams = faacList.stream()
                    .filter(faac -> notAcoFatypeCodes.indexOf(faac.getFaTypeCode()) > -1)
                    .map(faac -> String.format("%s[%s]", faac.getFaTypeCode(), faac.getFaTypeName()))
                    .distinct()
                    .collect(Collectors.toList());

            String fatypeString = String.join(",", fatypeNams);
            throw new GalException(GalErrorCode.COMMON_, String.format("存量资产的资产类型:%s，尚未配置折旧科目，暂不能生成期初补提凭证", fatypeString));
        }

        return faacList;
    }

    private void insertMatterAcoVou(TransacQO qo, VoucherVO voucherVO) {
        // The link row is cloned from the query, then given a new id, the voucher id and the
        // matter's account code.
        GalTransacMatterAcoVouDO matterAcoVouDO = new GalTransacMatterAcoVouDO().clone(qo.map());
        matterAcoVouDO.setMadId(IDGenerator.id());
        matterAcoVouDO.setVouId(voucherVO.getVouId());
        matterAcoVouDO.setAcoCode(qo.getMatterAcoCode());
        galTransacMatterAcoVouDao.insert(matterAcoVouDO);
    }


    /**
     * 导入资产补提折旧
     */
    @Deprecated
    @Override
    public GalServiceMsg importTransfacc(TransacFaacQO qo, MultipartFile file) throws GalException {
        GalServiceMsg checkMsg = importFacc(qo, file);
        return checkMsg;
    }

    @Deprecated
    private GalServiceMsg importFacc(TransacFaacQO qo, MultipartFile file) {
        GalServiceMsg checkMsg = null;
        InputStream inputStream = null;
        List<List<String>> excelData = null;
        List<String> errorMsg = new ArrayList<>();

        String matterId = qo.getMatterId();
        String actionCode = "";
        MadFatypeQo madFatypeQO = new MadFatypeQo();
        // The matter picks the action code: 1 for MATTER_1028/1029, else 2. It becomes the query
        // version, selects the Excel relation rows and is stamped on every asset.
        if (isFixFaac(qo.getMatterId())) {
            actionCode = "1";
            madFatypeQO.setMadCode("01");
        } else {
            actionCode = "2";
            madFatypeQO.setMadCode("02");
        }
        qo.setVer(Integer.valueOf(actionCode));
        try {
            inputStream = file.getInputStream();
            // 读取导入的Excel文件内容
            excelData = ExcelUtils.getExcelData(inputStream, IMPROT_START);
        } catch (Exception e) {
            log.error("导入资产补提折旧信息表报错, ", e);
            return GalServiceMsg.fail("导入资产信息Excel文件失败");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                return GalServiceMsg.fail("关闭流失败");
            }
        }
        List<String> titleRow = excelData.get(IMPROT_START - 1);
        //过滤掉不正常数据
        int size = excelData.size();
        // Same backward removal as the balance import, but with ObjectUtils.isEmpty, so null cells
        // as well as empty strings count as blank.
        for (int i = size - 1; i > IMPROT_START - 1; i--) {
            if (ObjectUtils.isEmpty(excelData.get(i).get(2)) && ObjectUtils.isEmpty(excelData.get(i).get(3))) {
                excelData.remove(i);
            }
        }
        MadFatypeQo fatypeQo = new MadFatypeQo();
        fatypeQo.setFiscal(qo.getFiscal());
        fatypeQo.setAgyCode(qo.getAgyCode());
        MadFatype fatype = new MadFatype();
        fatype.setAgyCode(qo.getAgyCode());
        fatype.setFiscal(qo.getFiscal());
        fatype.setIsLeaf(1);
        // Relation rows map Excel header names to properties for this action code; buildAttrList
        // derives the property list from the header through them.
        List<GalTransacExcelrelVO> galTransacExcelrelList = galTransacExcelrelDao.selectByFaccId(actionCode);
        List<String> attributeList =
                TransacFaccImportToolService.buildAttrList(titleRow, galTransacExcelrelList);
        checkMsg = transFromObject(qo, attributeList, excelData, titleRow, galTransacExcelrelList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        List<GalTransacFaacVO> galTransacFaacs = (List<GalTransacFaacVO>) checkMsg.getData();
        // The usage department cells are split into code and name before checking.
        buildTransacFaac(galTransacFaacs);

        if (CollectionUtils.isEmpty(galTransacFaacs)) {
            return GalServiceMsg.fail("导入数据为空");
        }

        // All row errors and duplicate asset numbers are collected first. Any of them aborts
        // before ids are assigned or anything is saved.
        errorMsg.addAll(checkImportFaac(galTransacFaacs));
        if (errorMsg.size() > 0) {
            return GalServiceMsg.fail("导入资产信息Excel文件失败").setData(errorMsg);
        }
        try {

            List<MadFatype> fatypeEstYearGroup = madFatypeRestService.selectGroupByMadCode(fatypeQo);
            List<MadFatype> fatypes = madFatypeRestService.select(fatype);
            // Leaf fatypes of the agency keyed by code, keeping the first on duplicate codes; a
            // null list gives an empty map.
            Map<String, MadFatype> fatypeMap = fatypes != null ?
                    fatypes.stream().collect(Collectors.toMap(MadFatype::getMadCode, Function.identity(), (first, second) -> first)) :
                    new HashMap<>();

            int s = galTransacFaacs.size();
            // Each asset gets a new id, the version, a fatype code found by exact name and the
            // inputor. Checking stops at the first failing row and reports its 1-based position in
            // the list, not its sheet row.
            for (int idx = 0; idx < s; idx++) {
                GalTransacFaacVO item = galTransacFaacs.get(idx);
                item.setFaacId(IDGenerator.id());
                item.setIsSpited(0);
                item.setVer(Integer.parseInt(actionCode));
                item.setFaTypeCode(findFatypeCodeByName(item.getFaTypeName(), fatypes));
                item.setEstYear(calculateEstYear(item, fatypeEstYearGroup));
                item.setInputor(qo.getUserCode());
                item.setInputorName(qo.getUserName());
                GalServiceMsg faacMsg = validTransacFaac(idx, item, fatypeEstYearGroup, fatypeMap);
                if (!faacMsg.isSuccess()) {
                    return faacMsg;
                }
            }

            return saveTransFacc(galTransacFaacs, qo);
        } catch (Exception e) {
            log.error("新旧制度转换，导入资产补提折旧信息异常；", e);
            return GalServiceMsg.fail("导入数据错误，" + e.getMessage());
        }

    }

    private GalServiceMsg validTransacFaac(int rowIdx, GalTransacFaacVO item, List<MadFatype> fatypeEstYearGroup, Map<String, MadFatype> fatypeMap) {
        // Checks run in order: the fatype must be resolved, then acqDate must be present and
        // valid, after which it is reformatted. A deprecable type also needs an estYear above
        // zero.
        if (null == item.getFaTypeCode() || item.getFaTypeCode().length() == 0) {
            return GalServiceMsg.fail(String.format("第 %d 行的资产类型名称[%s]在系统中未找到，请确认", rowIdx + 1, item.getFaTypeName()));
        }

        if (ObjectUtils.isEmpty(item.getAcqDate())) {
            return GalServiceMsg.fail(String.format("第 %d 行的入账日期为空，请确认", rowIdx + 1));
        }

        if (!DateUtil.isValidDate(item.getAcqDate())) {
            return GalServiceMsg.fail(String.format(
                    "第 %d 行数据的入账日期格式可能有误，允许的格式为YYYY-MM-DD；填写的值为：%s", rowIdx + 1, item.getAcqDate()));
        }

        item.setAcqDate(DateUtil.formatDate(item.getAcqDate()));

        boolean isFatypeDeprAble = memoFaacUtil.isFatypeDeprAble(fatypeMap.get(item.getFaTypeCode()), null);
        if (isFatypeDeprAble && BigDecimal.ZERO.compareTo(item.getEstYear()) >= 0) {
            return GalServiceMsg.fail(String.format("第 %d 行的资产类别应计提折旧，但使用年限小于等于零，请确认", rowIdx + 1));
        }

        return GalServiceMsg.success();
    }

    private BigDecimal calculateEstYear(GalTransacFaacVO item, List<MadFatype> fatypeEstYearGroup) {

        if (item.getEstYear() != null) {
            return item.getEstYear();
        }

        if (!CollectionUtils.isEmpty(fatypeEstYearGroup)) {
            return item.getEstYear();
        }

        for (int idx = 0; idx < fatypeEstYearGroup.size(); idx++) {
            MadFatype madFatype = fatypeEstYearGroup.get(idx);
            if (madFatype != null
                    && madFatype.getMadCode() != null
                    && item.getFaTypeCode().equals(madFatype.getMadCode())) {
                return madFatype.getEstYear().setScale(0, BigDecimal.ROUND_HALF_UP);
            }
        }

        return BigDecimal.ZERO;
    }


    private String findFatypeCodeByName(String faTypeName, List<MadFatype> madFatypeList) {
        // Exact name match, first wins. A null name, a null list or no match gives null, which
        // validTransacFaac reports with the row position.
        if (faTypeName == null || madFatypeList == null) {
            return null;
        }

        for (int idx = 0; idx < madFatypeList.size(); idx++) {
            MadFatype madFatype = madFatypeList.get(idx);
            if (madFatype != null
                    && madFatype.getMadName() != null
                    && faTypeName.equals(madFatype.getMadName())) {
                return madFatype.getMadCode();
            }
        }

        return null;
    }

    private void buildTransacFaac(List<GalTransacFaacVO> galTransacFaacs) {
        if (!CollectionUtils.isEmpty(galTransacFaacs)) {
            for (GalTransacFaacVO galTransacFaacVO : galTransacFaacs) {
                String usedeptCodeAndName = galTransacFaacVO.getUsedeptCode();
                if (!StringUtil.isEmpty(usedeptCodeAndName) && usedeptCodeAndName.indexOf("-") >= 0) {
                    // The cell holds code-name split at the first '-': "001-A-B" gives code "001"
                    // and name "A-B". A value without '-' is kept as the code.
                    String usedeptCode = usedeptCodeAndName.substring(0, usedeptCodeAndName.indexOf("-"));
                    String usedeptName = usedeptCodeAndName.substring(usedeptCodeAndName.indexOf("-") + 1, usedeptCodeAndName.length());
                    galTransacFaacVO.setUsedeptCode(usedeptCode);
                    galTransacFaacVO.setUsedeptName(usedeptName);
                }
            }
        }
    }

    private Map<String, MadFatype> selectMadFatypes(List<GalTransacFaacVO> galTransacFaacs) {
        // Leaf fatypes of the first row's agency and fiscal, keyed by name with the first kept; an
        // empty input returns null.
        if (!ObjectUtils.isEmpty(galTransacFaacs)) {
            MadFatype madFatype = new MadFatype();
            madFatype.setAgyCode(galTransacFaacs.get(0).getAgyCode());
            madFatype.setFiscal(galTransacFaacs.get(0).getFiscal());
            madFatype.setIsLeaf(1);
            List<MadFatype> madFatypes = madFatypeRestService.select(madFatype);
            Map<String, MadFatype> map = madFatypes.stream()
                    .collect(Collectors.toMap(MadFatype::getMadName, Function.identity(), (first, second) -> first));
            return map;
        }
        return null;
    }

    /**
     * 检查导入的资产补提折旧数据
     *
     * @param galTransacFaacs
     * @return
     */
    private List<String> checkImportFaac(List<GalTransacFaacVO> galTransacFaacs) {
        if (galTransacFaacs == null) {
            return new ArrayList<>();
        }
        // The name-keyed map checks each row's type name against leaf fatypes.
        Map<String, MadFatype> map = selectMadFatypes(galTransacFaacs);

        List<String> errorMsg = new ArrayList<>();
        // Each row can add several messages, each tagged with its sheet row number from
        // transFromObject.
        galTransacFaacs.stream().forEach(item -> {
            if (item.getFaNo() == null || "".equals(item.getFaNo())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产编号不能为空");
            }

            if (item.getFaName() == null || "".equals(item.getFaName())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产名称不能为空");
            }

            if (item.getFaTypeName() == null || "".equals(item.getFaTypeName())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产类型不能为空");
            }
            // The type name must belong to a leaf fatype of the agency, otherwise the row is
            // reported even if the name is filled.
            if (!map.containsKey(item.getFaTypeName())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产类型不存在或不是末级资产类型");
            }

            if (item.getEstYear() == null || "".equals(item.getEstYear())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：折旧年限不能为空");
            }

            if (item.getAcqDate() == null || "".equals(item.getAcqDate())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：入账日期不能为空");
            }

            if (item.getAcqDate() != null && !DateUtil.isValidDate(item.getAcqDate())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：入账日期格式有问题，必须为YYYY-MM-DD或日期非法[" + item.getAcqDate() + "]");
            }

            if (item.getFaQty() == null || "".equals(item.getFaQty())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：数量不能为空");
            }

            if (item.getOriginalAmt() == null || "".equals(item.getOriginalAmt())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：原值不能为空");
            }

            if (item.getDeprSumAmt() == null || "".equals(item.getDeprSumAmt())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：累计折旧不能为空");
            }

            if (item.getPurchaseDate() != null && !DateUtil.isValidDate(item.getPurchaseDate())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：购置日期格式有问题，必须为YYYY-MM-DD或日期非法[" + item.getPurchaseDate() + "]");
            }


        });

        // Counts asset numbers and lists those seen more than once, e.g. numbers A, B, A give one
        // duplicate, A.
        List<String> dupFaNos = galTransacFaacs.stream()
                .collect(Collectors.toMap(faac -> faac.getFaNo(), e -> 1, (a, b) -> a + b))
                .entrySet().stream()
                .filter(entry -> entry.getValue() > 1)
                .map(entry -> entry.getKey())
                .collect(Collectors.toList());

        if (!CollectionUtils.isEmpty(dupFaNos)) {
            String join = String.join(",", dupFaNos);
            // The duplicate message goes first, and its joined list is cut at 150 characters with
            // an ellipsis.
            errorMsg.add(0, String.format("文档中存在 %d 个重复的资产编号，请检查后重新导入：%s", dupFaNos.size(), join.length() > 150 ? join.substring(0, 150) + "..." : join));
        }

        return errorMsg;
    }

    /**
     * 创建对象
     */
    private GalServiceMsg transFromObject(TransacFaacQO qo, List<String> attributeList, List<List<String>> excelData,
                                          List<String> titleRow, List<GalTransacExcelrelVO> galTransacExcelrelList) {
        GalServiceMsg checkMsg = GalServiceMsg.success();
        List<GalTransacFaacVO> galTransFaccs = new ArrayList<>();
        if (CollectionUtils.isEmpty(attributeList) || CollectionUtils.isEmpty(excelData)) {
            return GalServiceMsg.fail("获取内容失败");
        }
        //业务数据第一条从第四行开始
        List<List<String>> contentList = excelData.subList(IMPROT_START, excelData.size());
        // Content starts at index IMPROT_START, and each bean's rowNum is its index plus 4.
        int len = contentList.size();
        for (int i = 0; i < len; i++) {
            GalTransacFaacVO galTransacFaacVO = new GalTransacFaacVO();
            galTransacFaacVO.setFiscal(qo.getFiscal());
            galTransacFaacVO.setAcbCode(qo.getAcbCode());
            galTransacFaacVO.setAgyCode(qo.getAgyCode());
            galTransacFaacVO.setRowNum(String.valueOf(i + IMPROT_START + 1));
            galTransacFaacVO.setUserCode(qo.getUserCode());
            galTransacFaacVO.setUserName(qo.getUserName());
            List<String> list = contentList.get(i);
            List<String> part = new ArrayList<>();
            // For each relation row in order, the cell under its header name is picked. Headers
            // not found are skipped, so part lines up with attributeList only when buildAttrList
            // skips the same relations.
            galTransacExcelrelList.stream().forEach(item -> {
                int index = titleRow.indexOf(item.getExcelFieldName());
                if (index != -1) {
                    part.add(list.get(index));
                }
            });
            for (int j = 0; j < part.size(); j++) {
                if (StringUtil.isNotEmpty(part.get(j))) {
                    try {
                        // A failed conversion, e.g. non-numeric text in a numeric property, aborts
                        // the whole import with one fixed message.
                        org.apache.commons.beanutils.BeanUtils.setProperty(galTransacFaacVO, attributeList.get(j), part.get(j));
                    } catch (Exception e) {
                        return GalServiceMsg.fail("数据有误，年限必须为数字");
                    }
                }
            }
            galTransFaccs.add(galTransacFaacVO);
            
        }
        checkMsg.setData(galTransFaccs);
        return checkMsg;
    }
    
    @Override
    public List<GalTransacFaacVO> getTransacFaccList(TransacFaacQO qo) {
        // Version 1 for the fixed matters and 2 otherwise, matching the version importFacc stamps
        // on saved assets.
        if (isFixFaac(qo.getMatterId())) {
            qo.setVer(1);
        } else {
            qo.setVer(2);
        }
        return transacFaacService.getTransacFaacList(qo);
    }
    
    /**
     * 导入校验
     */
    private GalServiceMsg isValidTransacFaac(List<GalTransacFaacVO> galTransacFaacs) {
        GalServiceMsg checkMsg;
        // Returns on the first row missing its asset number, type name or asset name; an empty or
        // null list fails with its own message.
        if (null != galTransacFaacs && galTransacFaacs.size() != 0) {
            List<GalTransacFaacVO> data = new ArrayList<>();
            for (GalTransacFaacVO galTransacFaacVO : galTransacFaacs) {
                String rowNum = galTransacFaacVO.getRowNum();
                String faNo = galTransacFaacVO.getFaNo();
                String faTypeName = galTransacFaacVO.getFaTypeName();
                String faName = galTransacFaacVO.getFaName();
                if (StringUtil.isEmpty(faNo) || StringUtil.isEmpty(faTypeName) || StringUtil.isEmpty(faName)) {
                    return GalServiceMsg.fail().setMsgInfo("信息导入校验失败：第" + rowNum + "行数据，资产编号、资产大类、资产名称及规格型号不能为空！");
                }
            }
            checkMsg = GalServiceMsg.success();
            checkMsg.setData(data);
            
        } else {
            return GalServiceMsg.fail().setMsgInfo("信息导入校验失败：导入数据为空！");
        }
        return checkMsg;
    }
    
    /**
     * 模板保存
     */
    public GalServiceMsg saveTransFacc(List<GalTransacFaacVO> galTransacFaacVOs, TransacFaacQO qo) {
        GalServiceMsg valid = isValidTransacFaac(galTransacFaacVOs);
        if (!valid.isSuccess()) {
            return valid;
        }
        try {
            // Save errors are logged and turned into a failure message instead of being thrown.
            transacFaacService.saveTransacFaacList(galTransacFaacVOs, qo);
            return GalServiceMsg.success().setMsgInfo("保存资产信息成功");
        } catch (Exception e) {
            log.error("保存资产信息失败",e);
            return GalServiceMsg.fail().setMsgInfo("保存资产信息失败");
        }
    }
    
    @Transactional(rollbackFor = Exception.class)
    @Deprecated
    @Override
    public GalServiceMsg createVoucher(TransacFaacQO qo) {
        // The version selects which imported assets, fixed or other, are read below.
        if (isFixFaac(qo.getMatterId())) {
            qo.setVer(1);
        } else {
            qo.setVer(2);
        }
        // 获取生成补提凭证的资产
        List<GalTransacFaacVO> transacFaacList = transacFaacService.getTransacFaacList(qo);

        // 复制中间库资产信息到备查簿
        List<GalMemoFaacVO> galMemoFaaclist = new ArrayList<>();
        // Each imported asset is cloned into a memo row, and transDeprAcoCode derives that row's
        // depreciation account from the asset account.
        for (GalTransacFaacVO galTransacFaac : transacFaacList) {
            GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
            galMemoFaacVO.clone(galTransacFaac.map());
            transDeprAcoCode(galMemoFaacVO, galTransacFaac, qo);
            galMemoFaaclist.add(galMemoFaacVO);
        }

        // Memo rows are saved first, and a failed save returns before any account is created.
        GalServiceMsg msg = memoFaacService.saveMemoFaacs(galMemoFaaclist);
        if (!msg.isSuccess()) {
            return msg;
        }
        try {
            // An account creation failure rolls back the saved memo rows and is reported as fail.
            batchSaveFaacAco(transacFaacList, galMemoFaaclist, qo);
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error("生成补提折旧时，插入资产科目、折旧科目失败", e);
            msg = GalServiceMsg.fail("生成补提折旧时，插入资产科目、折旧科目失败");
        }
        return msg;
        
    }

    private void transDeprAcoCode(GalMemoFaacVO galMemoFaacVO, GalTransacFaacVO galTransacFaac, TransacFaacQO qo) {
        // Assets without an account code get no depreciation code. The replacement hits the first
        // occurrence anywhere in the code, so 101601 would become 101602.
        if (galTransacFaac.getFaacAcoCode() == null || galTransacFaac.getFaacAcoCode().length() == 0) {
            return;
        }

        if (isFixFaac(qo.getMatterId())) {
            galMemoFaacVO.setDeprAcoCode(galTransacFaac.getFaacAcoCode().replaceFirst(FAAC_ACO_CODE_PRE, FAAC_DEPR_ACO_CODE_PRE));
        } else {
            galMemoFaacVO.setDeprAcoCode(galTransacFaac.getFaacAcoCode().replaceFirst(INAC_ACO_CODE_PRE, INAC_DEPR_ACO_CODE_PRE));
        }
    }

    private void batchSaveFaacAco(List<GalTransacFaacVO> galTransacFaacVOList, List<GalMemoFaacVO> galMemoFaaclist, TransacFaacQO qo) throws Exception {
        // Candidate accounts: one per asset account code and one per memo depreciation code, each
        // named by asset number followed by asset name.
        List<MadAco> acoList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(galTransacFaacVOList)) {
            List<MadAco> tempList = galTransacFaacVOList.stream().filter(vo -> vo.getFaacAcoCode() != null && vo.getFaacAcoCode().length() > 0)
                    .map(vo -> createAco(vo.getFaacAcoCode(), vo.getFaNo(), vo.getFaName(),qo)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(tempList)) {
                acoList.addAll(tempList);
            }
        }

        if (!CollectionUtils.isEmpty(galMemoFaaclist)) {
            List<MadAco> tempList = galMemoFaaclist.stream().filter(vo -> vo.getDeprAcoCode() != null && vo.getDeprAcoCode().length() > 0)
                    .map(vo -> createAco(vo.getDeprAcoCode(), vo.getFaNo(), vo.getFaName(), qo)).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(tempList)) {
                acoList.addAll(tempList);
            }
        }

        if (acoList == null || acoList.size() == 0) {
            return;
        }

        // All accounts of the book are loaded once. Candidates whose code already exists are
        // dropped so a rerun inserts only new codes, but two candidates with the same new code are
        // both kept.
        MadAcoQO acoQO = new MadAcoQO(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), null, null);
        List<MadAco> dbAcoList = madAcoService.selectAcoByQo(acoQO);
        List<MadAco> insertAcoList = acoList.stream().filter(aco -> foundAco(aco.getMadCode(), dbAcoList) == null)
                .map(aco -> {
                    aco.setEntityId();
                    // The parent is looked up by code in the book; when found, its system, agency
                    // type, ids and upper-level codes are copied onto the new account.
                    MadAco pAco = foundAco(aco.getParentCode(), dbAcoList);
                    if (pAco != null) {
                        aco.setAcsCode(pAco.getAcsCode());
                        aco.setAgyTypeCode(pAco.getAgyTypeCode());
                        aco.setParentId(pAco.getMadId());
                        aco.setMadCode01(pAco.getMadCode01());
                        aco.setMadCode02(pAco.getMadCode02());
                        aco.setMadId01(pAco.getMadId01());
                        aco.setMadId02(pAco.getMadId02());
                    }
                    aco.setMadCode03(aco.getMadCode());
                    return aco;
                }).collect(Collectors.toList());

        // Inserts in batches of 200 accounts, one insertBath call per batch.
        List<List<MadAco>> lists = Lists.partition(insertAcoList, 200);
        for (List<MadAco> madAcos : lists) {
            madAcoService.insertBath(madAcos);
        }
    }

    private MadAco foundAco(String acoCode, List<MadAco> dbAcoList) {
        // A null or empty code, or no exact match, gives null.
        if (acoCode == null || acoCode.length() == 0) {
            return null;
        }
        Optional<MadAco> findFirst = dbAcoList.parallelStream().filter(dbAco -> acoCode.equals(dbAco.getMadCode())).findFirst();
        if (findFirst.isPresent()) {
            return findFirst.get();
        }

        return null;
    }

    private MadAco createAco(String acoCode, String faNo, String faName, TransacFaacQO qo) {
        
        // The parent code is the first six characters, so a code shorter than six throws
        // StringIndexOutOfBoundsException.
        MadAco aco = new MadAco(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), acoCode, acoCode.substring(0, 6));
        aco.setMadName(faNo + faName);
        aco.setMadFname(faNo + faName);
        // Every new account is a level 3 enabled leaf with the memo type set and creator
        // transac-faac, whatever the asset kind.
        aco.setLevelNo(3);
        aco.setIsLeaf(1);
        aco.setIsEnabled(1);
        aco.setIsDeleted(0);
        aco.setAcaCode("fac");
        aco.setAceCode("1");
        aco.setAcoTypeCode(0);
        aco.setAccBal(1);
        aco.setIsAddsub(0);
        aco.setIsMemoEnabled(1);
        aco.setMemoTypeCode(MemoEnum.MemoType.MEMO_FAAC.getCode());
        aco.setMemoTypeName("固定资产备查簿");
        aco.setCounterCnt(0);
        aco.setVer(0);
        aco.setCreator("transac-faac");
        aco.setIsEntuagtas(0);
        aco.setIsBudcontrol(0);
        aco.setIsShowBillDate(0);
        
        return aco;
    }
    
    /**
     * 无形资产展示数据
     */
    private List<MadFatype> createIaData() {
        List<MadFatype> iaDatas = new ArrayList<>();
        
        MadFatype data1 = new MadFatype();
        data1.setMadName("著作权");
        iaDatas.add(data1);
        
        MadFatype data2 = new MadFatype();
        data2.setMadName("土地使用权");
        iaDatas.add(data2);
        
        MadFatype data3 = new MadFatype();
        data3.setMadName("专利权");
        iaDatas.add(data3);
        
        MadFatype data4 = new MadFatype();
        data4.setMadName("非专利技术");
        iaDatas.add(data4);
        
        MadFatype data5 = new MadFatype();
        data5.setMadName("其他");
        iaDatas.add(data5);
        
        return iaDatas;
    }
    
    /**
     * 动态创建导出模板
     * 普通表头（唯一）+
     *
     * @return
     */
    private List<ExcelExportTitleRowVO> createFaExportTitle() {
        // Column codes are bean property names and their order is the template layout; usedeptCode
        // is the column that buildTransacFaac later splits into code and name.
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        
        //普通表头
        titleRowVOS.add(createTitleRow("faacId", "序号", 60));
        titleRowVOS.add(createTitleRow("faNo", "资产编号", 120));
        titleRowVOS.add(createTitleRow("faTypeName", "资产分类", 120));
        titleRowVOS.add(createTitleRow("faName", "资产名称", 120));
        titleRowVOS.add(createTitleRow("modelNo", "型号", 120));
        titleRowVOS.add(createTitleRow("estYear", "折旧年限（年）", 120));
        titleRowVOS.add(createTitleRow("acqDate", "入账日期", 120));
        titleRowVOS.add(createTitleRow("faQty", "数量", 120));
        titleRowVOS.add(createTitleRow("originalAmt", "（总）原值", 120));
        titleRowVOS.add(createTitleRow("deprSumAmt", "累计折旧", 120));
        titleRowVOS.add(createTitleRow("comments", "备注", 120));
        titleRowVOS.add(createTitleRow("purchaseDate", "购置日期", 120));
        titleRowVOS.add(createTitleRow("usedeptCode", "使用部门", 120));

        return titleRowVOS;
    }
    
    /**
     * 动态创建导出模板(无形资产)
     * 普通表头（唯一）+
     *
     * @return
     */
    private List<ExcelExportTitleRowVO> createIaExportTitle() {
        // Same layout as the fixed-asset template, without the model number and usage department
        // columns.
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        
        //普通表头
        titleRowVOS.add(createTitleRow("faacId", "序号", 60));
        titleRowVOS.add(createTitleRow("faNo", "资产编号", 120));
        titleRowVOS.add(createTitleRow("faTypeName", "资产类别", 120));
        titleRowVOS.add(createTitleRow("faName", "资产名称", 120));
        titleRowVOS.add(createTitleRow("estYear", "摊销年限（年）", 120));
        titleRowVOS.add(createTitleRow("acqDate", "入账日期", 120));
        titleRowVOS.add(createTitleRow("faQty", "数量", 120));
        titleRowVOS.add(createTitleRow("originalAmt", "原值", 120));
        titleRowVOS.add(createTitleRow("deprSumAmt", "累计摊销", 120));
        titleRowVOS.add(createTitleRow("comments", "备注", 120));
        titleRowVOS.add(createTitleRow("purchaseDate", "购置日期", 120));

        return titleRowVOS;
    }
    
    private ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }
    
}
