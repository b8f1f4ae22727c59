/*
 * Supports converting a unit's old ledger to the new accounting system. It stores historical
 * balances, checks that they balance, lists conversion matters with their accounts, and rolls leaf
 * balances up an account-code tree. preViewVoucher has two paths. For the asset matters it hands
 * off to gainVoucher, which passes depreciation or amortisation rows from the asset memo book to
 * memoFaacVoucherService. For every other matter it builds a two-line voucher template for the
 * matter's debit and credit accounts. Both paths put the voucher into the "gip_vou_template" cache
 * and return its key; gainVoucher throws unless memo records, such as those createVoucher saves,
 * already exist.
 */
package com.soldanix.gal.service.transac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.api.memo.vou.IMemoFaacVoucherService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.transac.ITransacHisBalanceService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacAcbAcoService;
import com.soldanix.gal.api.transac.deprecated.ITransacFaacService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.enums.transac.TransacEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.dao.transac.GalTransacAcsDao;
import com.soldanix.gal.dao.transac.GalTransacBalanceDao;
import com.soldanix.gal.dao.transac.GalTransacMatterAcoVouDao;
import com.soldanix.gal.dao.transac.GalTransacMatterDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.entity.memo.MemoFaacGenVouQO;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoMappingDO;
import com.soldanix.gal.entity.transac.GalTransacHisAcoDO;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoDO;
import com.soldanix.gal.entity.transac.GalTransacMatterAcoVouDO;
import com.soldanix.gal.entity.transac.GalTransacMatterDO;
import com.soldanix.gal.print.TransConfig;
import com.soldanix.gal.print.TransacPrintData;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.service.memo.util.MemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.MemoFaacUtil;
import com.soldanix.gal.service.transac.deprecated.GalTransacMatterAcoService;
import com.soldanix.gal.service.transac.deprecated.GalTransacMatterService;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacBalVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacMatterAcoVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class TransacHisBalanceServiceImpl implements ITransacHisBalanceService {
    private static final Logger log = LoggerFactory.getLogger(TransacHisBalanceServiceImpl.class);
    /**
     * Shared cache whose "gip_vou_template" region receives both the template built by
     * preViewVoucher and the voucher created by gainVoucher, keyed by the id those methods return.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Historical-balance table read and written by saveAndRepair, getHisBalance, getHisBal,
     * isExistsByAcs and firstnext.
     */
    @Autowired
    private GalTransacBalanceDao galTransacBalanceDao;
    @Autowired
    private IGalBalanceService galBalanceService;
    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    GalTransacAcsDao galTransacAcsDao;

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
    private IMemoFaacService memoFaacService;
    @Autowired
    private IMemoVouRelService memoVouRelService;
    @Autowired
    private IMemoFaacVoucherService memoFaacVoucherService;
    @Autowired
    GalMemoFaacDeprDao galMemoFaacDeprDao;
    @Autowired
    private MemoFaacUtil memoFaacUtil;
    @Autowired
    private IGalTransacAcbAcoService galTransacAcbAcoService;
    @Autowired
    private MemoFaacDeprUtil memoFaacDeprUtil;
    @Autowired
    private IMadAtomService madAtomService;

    private static final int IMPROT_START = 3;
    public static final String INIT_BALL_IMPORT = "新旧账转换模板";
    // 新旧账转换对应老账余额已有的启用年
    public static final String DEFAULT_TRANSAC_VOU_DATE = "2022-01-01";

    public static final int OLD_FISCAL = 2021;
    // 平均年限法编码、名称
    private final String FATYPE_DEPR_TYPE_AVERAGE_YEAR = "AVERAGE_YEAR";
    /**
     * createVoucher writes this code and name pair onto every memo record it builds; gainVoucher
     * later picks out records whose method code equals this code, ignoring case.
     */
    private final String FATYPE_DEPR_TYPE_AVERAGE_YEAR_NAME = "平均年限法";

    private static String ATOM_CODE = "atomCode";
    private static String ATOM_NAME = "atomName";

    private static String CODE = "code";
    private static String NAME = "name";
    private static String WIDTH = "width";
    private static Integer AMT_TYPE = 0;
    private static Integer DR = 1;
    private static Integer CR = -1;

    //固定资产资产科目编码
    private static final String FAAC_ACO_CODE_PRE = "1601";
    //固定资产累计折旧科目编码
    private static final String FAAC_DEPR_ACO_CODE_PRE = "1602";
    //无形资产资产科目编码
    private static final String INAC_ACO_CODE_PRE = "1701";
    //无形资产累计摊销科目编码
    private static final String INAC_DEPR_ACO_CODE_PRE = "1702";

    /**
     * Turns the raw request map into a GalBalanceQO so the same filter values reach the repair
     * update that follows the insert.
     */
    @Override
    public void doSave(List<GalBalanceDO> bals, Map paramMap) {
        GalBalanceQO balanceQO = GalBalanceQO.create(GalBalanceQO.class, paramMap);
        saveAndRepair(bals, balanceQO);
    }

    /**
     * 保存并且修复数据
     *
     * @param hisBalanceList
     * @param RepairBalQO
     */
    public void saveAndRepair(List<GalBalanceDO> hisBalanceList, GalBalanceQO RepairBalQO) {
        // An empty or null list skips both steps, so no repair runs when there is nothing to
        // insert.
        if (!CollectionUtils.isEmpty(hisBalanceList)) {
            galTransacBalanceDao.batchInsert(hisBalanceList);
            // Runs after the insert so the repair statement, driven by the query's map, also sees
            // the rows just written.
            galTransacBalanceDao.updateRepair(RepairBalQO.map());
        }
    }

    /**
     * Returns the stored balances for the fiscal year, unit, adm and account set. Any amount
     * already mapped to a new account is taken off the matching row, so the caller sees what is
     * still unmapped.
     */
    @Override
    public List<GalTransacBalanceVO> getHisBalance(TransacQO qo) {

        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", qo.getFiscal());
        map.put("agyCode", qo.getAgyCode());
        map.put("admCode", qo.getAdmCode());
        map.put("acsCode", qo.getAcsCode());
        List<GalTransacBalanceVO> galTransacBalanceVOS = galTransacBalanceDao.select(map);
        // Clears these two filters on the caller's own query object before the mapping lookup, so
        // the caller's qo comes back changed.
        qo.setAgyName(null);//获取全部的科目
        qo.setAcbName(null);//获取全部的科目

        List<GalTransacAcbAcoMappingVO> galTransacAcbAcoMappingVOS = galTransacAcbAcoService.select(qo);
        if (CollectionUtils.isEmpty(galTransacAcbAcoMappingVOS)) return galTransacBalanceVOS;
        // Groups mappings by the old account code so each balance row only scans mappings for its
        // own account.
        Map<String, List<GalTransacAcbAcoMappingVO>> acbAcoMap = galTransacAcbAcoMappingVOS.stream().collect(Collectors.groupingBy(GalTransacAcbAcoMappingDO::getHisAcoCode));
        for (GalTransacBalanceVO balanceVO : galTransacBalanceVOS) {
            if (acbAcoMap.containsKey(balanceVO.getAcoCode())) {
                List<GalTransacAcbAcoMappingVO> volist = acbAcoMap.get(balanceVO.getAcoCode());
                for (GalTransacAcbAcoMappingVO acbAcoVO : volist) {
                    // Only mappings whose original id is this balance row's id count; other rows
                    // of the same account are left alone.
                    if (!balanceVO.getBalId().equals(acbAcoVO.getOriginalId())) continue;
                    // Each matching mapping is subtracted in turn. For example, debit 100 with
                    // mappings of 30 and 20 ends at 50, and credit is reduced the same way.
                    balanceVO.setDrAmt(balanceVO.getDrAmt().subtract(acbAcoVO.getRelDrAmt()));
                    balanceVO.setCrAmt(balanceVO.getCrAmt().subtract(acbAcoVO.getRelCrAmt()));
                }
            }
        }

        return galTransacBalanceVOS;
    }

    /**
     * Compares two objects field by field through reflection and returns false at the first
     * same-named pair whose values differ. Only fields declared directly on the first object's
     * class are walked, and a name missing from the second class is passed over.
     */
    public Boolean compareTwoObject(Object class1, Object class2) throws IllegalAccessException {
        Class<?> clazz1 = class1.getClass();
        Class<?> clazz2 = class2.getClass();

        Field[] field1 = clazz1.getDeclaredFields();
        Field[] field2 = clazz2.getDeclaredFields();
        for (int i = 0; i < field1.length; i++) {
            if (field1[i].getName() == "madId"
                    || field1[i].getName() == "acoCode"
                    || field1[i].getName() == "serialVersionUID"
                    || field1[i].getName() == "balId"
                    || field1[i].getName() == "acoName") {//忽略非比较字段
                continue;
            }
            for (int j = 0; j < field2.length; j++) {
                if (field1[i].getName().equals(field2[j].getName())) {
                    //暴力反射开启
                    field1[i].setAccessible(true);
                    field2[j].setAccessible(true);
                    // Both values are read after setAccessible(true), so private fields can be
                    // compared; the inner loop stops at the first field with the same name.
                    if (!compareTwo(field1[i].get(class1), field2[j].get(class2))) {
                        return false;//校验失败
                    }
                    break;
                }
            }
        }
        //校验通过
        return true;
    }

    /**
     * Equality that treats null leniently: if either side is null the pair counts as equal, and
     * only two non-null values are compared with equals.
     */
    public boolean compareTwo(Object object1, Object object2) {
        if (object1 != null && object2 != null) {

            if (object1.equals(object2)) {
                return true;
            } else {
                return false;
            }
        } else {
            //object有一个为null
            return true;
        }
    }

    /**
     * Builds a filter from the base query and reports through "hasData" whether any historical
     * balance rows match: 1 when the count is above zero, otherwise 0.
     */
    public GalServiceMsg isExistsByAcs(TransacBaseQO baseQO) {
        GalTransacHisAcoDO galTransacHisAcoDO = GalTransacHisAcoDO.create(GalTransacHisAcoDO.class, baseQO.map());
        int count = galTransacBalanceDao.count(galTransacHisAcoDO.map());
        HashMap<Object, Object> result = new HashMap<>();
        if (count > 0) {
            result.put("hasData", 1);
        } else {
            result.put("hasData", 0);
        }
        return GalServiceMsg.success().setData(result);
    }

    /**
     * 新旧账转换预览凭证——新旧制度转换不需要预览
     *
     * @param qo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public String preViewVoucher(TransacQO qo) {
        // 固定资产、无形资产、资金业务不需要预览，按照差异账户结转生成凭证。
        String matterId = qo.getMatterId();
        // Matters 1028 to 1035 produce no template here; they go straight to gainVoucher, which
        // creates a real voucher and returns its id instead.
        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1029.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1030.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1031.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1032.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1033.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1034.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1035.getCode().equals(matterId)
        ) {
            // 固定资产补提折旧生成凭证
            return gainVoucher(qo);
        }

        String vouTemplateId = null;
        Map<String, Object> result = null;
        // Starts from the query's own values, then fixes period 1, the beginning-balance kind, a
        // free status and zero totals for both line groups.
        VoucherVO vo = new VoucherVO();
        vo.clone(qo.map());
        vo.setPerd(1);
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        vo.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        // The voucher date set here is overwritten further down by the fixed conversion date, so
        // only that last value reaches the cache.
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
        MadVouType madVouType = new MadVouType();
        madVouType.setFiscal(qo.getFiscal());
        madVouType.setAgyCode(qo.getAgyCode());
        madVouType.setAcbCode(qo.getAcbCode());
        madVouType.setMofDivCode(qo.getMofDivCode());
        madVouType.setAcsCode(qo.getAcsCode());
        List<MadVouType> madVouTypes = vouTypeService.select(madVouType);
        // Uses the first voucher type found for the book. If none is found, the type code and name
        // stay as they came from the query.
        if (madVouTypes != null && madVouTypes.size() > 0) {
            Map<String, String> vouType = (Map) madVouTypes.get(0).map();
            vo.setVouTypeCode(vouType.get("madCode"));
            vo.setVouTypeName(vouType.get("madName"));
        }

        // The matter must exist, because its name is read without a null check to build the
        // summary that every line reuses.
        String vouSummary = "新旧制度转换" + transacMatterDao.selectById(qo.getMatterId()).getMadName();
        vo.setVouSummary(vouSummary);
        // 获取财务主管名称
        MadAcb madAcb = new MadAcb(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getMofDivCode(), qo.getTenantId());
        List<MadAcb> madAcbList = madAcbService.selectAcb(madAcb);
        if (madAcbList != null && madAcbList.size() > 0) {
            vo.setFinChfName(madAcbList.get(0).getFinChfName());
        }

        // If account 8202 is on either side, the two lines go into the bac list and the fac list
        // stays empty; otherwise the lines go into fac and bac stays empty.
        if (TransacEnum.MatterAcoCode.MATTER_ACO_8202.getCode().equals(qo.getCrAcoCode())
                || TransacEnum.MatterAcoCode.MATTER_ACO_8202.getCode().equals(qo.getDrAcoCode())
        ) {
            // 业务财务分录都要
            List<VoucherDetailVO> bacList = new ArrayList<>();
            // One query object serves both lookups. Only the lower account code bound is swapped
            // between the debit and the credit search, and each search takes the first leaf
            // account it returns.
            MadAcoQO madAco = new MadAcoQO(qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(), qo.getFiscal(), qo.getAdmCode());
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
                // An account with auxiliary items gets one empty aux entry; the attribute loop
                // below fills it in by name.
                if (madAcoListDr.get(0).getAcoAcitems().size() > 0) {
                    bacDr.setAuxses(Arrays.asList(new VoucherAuxVO()));
                }
            }
            bacDr.setDetailSummary(vouSummary);
            bacList.add(bacDr);
            // 贷方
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

            // The map is taken before the aux values are written below; the cached object is vo
            // itself, which does carry those values.
            result = vo.map();
            // Copies each attribute with a non-empty name onto the line's single aux entry, keyed
            // by that name and holding the attribute's code.
            if (acoAttributesDr != null && acoAttributesDr.size() > 0) {
                for (Map item : acoAttributesDr) {
                    if (StringUtil.isNotEmpty((String)item.get("name"))) {
                        bacDr.getAuxses().get(0).setValue((String)item.get("name"), item.get("code"));
                    }
                }
            }
            if (acoAttributesCr != null && acoAttributesCr.size() > 0) {
                for (Map item : acoAttributesCr) {
                    if (StringUtil.isNotEmpty((String)item.get("name"))) {
                        bacCr.getAuxses().get(0).setValue((String)item.get("name"), item.get("code"));
                    }
                }
            }
        } else {
            // 财务分录都要有
            List<VoucherDetailVO> facList = new ArrayList<>();
            // Financial-only branch; unlike the branch above, the line's account code keeps the
            // code from the query and takes the looked-up code only when the query's code is null.
            MadAcoQO madAcoQO = new MadAcoQO(qo.getAgyCode(), qo.getAcbCode(), qo.getAcsCode(), qo.getFiscal(), qo.getAdmCode());

            madAcoQO.setAcoCodeLower(qo.getDrAcoCode());
            madAcoQO.setIsLeaf(1);
            VoucherDetailVO facDr = new VoucherDetailVO();
            facDr.setDrCr(1);
            facDr.setDetailSummary(vouSummary);
            List<MadAco> madAcoListDr = (List<MadAco>) madAcoService.selectWithAcitem(madAcoQO).getData();
            List<Map<String, Object>> acoAttributesDr = null;
            if (madAcoListDr != null && madAcoListDr.size() > 0) {
                MadAco acoVo = madAcoListDr.get(0);
                // The account name still comes from the looked-up leaf account, even when the code
                // comes from the query.
                facDr.setAcoCode(qo.getDrAcoCode()==null ? acoVo.getMadCode() : qo.getDrAcoCode());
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
                facCr.setAcoCode(qo.getCrAcoCode()== null ? acoVo.getMadCode() : qo.getCrAcoCode());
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
                    if (StringUtil.isNotEmpty((String)item.get("name"))) {
                        facDr.getAuxses().get(0).setValue((String)item.get("name"), item.get("code"));
                    }
                }
            }
            if (acoAttributesCr != null && acoAttributesCr.size() > 0) {
                for (Map item : acoAttributesCr) {
                    if (StringUtil.isNotEmpty((String)item.get("name"))) {
                        facCr.getAuxses().get(0).setValue((String)item.get("name"), item.get("code"));
                    }
                }
            }
        }

        // The fresh id is the only handle on the template; a caller must read the cache under this
        // key to get the voucher.
        vouTemplateId = IDGenerator.id();
        cacheManager.getCache("gip_vou_template").put(vouTemplateId, vo);
        return vouTemplateId;
    }

    /**
     * Lists conversion matters for the unit type and account set, each with its account lines
     * attached as drcr.
     */
    public List<GalTransacMatterVO> getMatterlist(TransacQO qo){

        TransacQO transacQO = new TransacQO();
        if (qo.getAgyTypeCode() != null){
            transacQO.setAgyTypeCode(qo.getAgyTypeCode());
        }else {
            // With no unit type on the query, it is taken from the first account matching the
            // query, so at least one such account must exist.
            transacQO.setAgyTypeCode(madAcoService.select(new MadAco().clone(qo.map())).get(0).getAgyTypeCode());
        }
        transacQO.setMatterType(qo.getMatterType());
        transacQO.setAcsCode(qo.getAcsCode());
        List<GalTransacMatterVO> galTransacMatterVOs = galTransacMatterService.getMatterList(transacQO);
        // One account-line query runs per matter, keyed by the matter's id.
        for (GalTransacMatterVO galTransacMatterVO : galTransacMatterVOs){
            String matterId = galTransacMatterVO.getMadId();
            GalTransacMatterAcoVO galTransacMatterAcoVO = new GalTransacMatterAcoVO();
            galTransacMatterAcoVO.setMatterId(matterId);
            List<GalTransacMatterAcoVO> galTransacMatterAcoVOs = galTransacMatterAcoService.getMatterAcoList(galTransacMatterAcoVO.map());
            galTransacMatterVO.setDrcr(galTransacMatterAcoVOs);
        }
        return galTransacMatterVOs;
    }

    // 获取余额信息
    public List<Map> getMatteracData(TransacQO qo) {
        // Builds one row per account of the requested book and year. Each row holds opening debit
        // and credit totals, linked vouchers and their sum, running totals, and a parent code for
        // building a tree.
        MadAcoQO madAcoQO = new MadAcoQO().clone(qo.map());
        madAcoQO.setMadCode(qo.getAcoCode());
        List<MadAco> acos = madAcoService.selectAcoByQo(madAcoQO);
        List<Map> result = new ArrayList<>();
        // 按账套和年度过滤科目，并汇总余额
        List<MadAco> acoList = acos.stream().filter(item ->{
            // The filter also builds the result rows as a side effect; accounts from another book
            // or year produce no row.
            if (!(item.getAcbCode().equals(qo.getAcbCode())
                    && item.getFiscal().equals(qo.getFiscal()))){
                return false;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("acoCode", item.getMadCode());
            map.put("acoName", item.getMadName());
            BigDecimal bfAdjustDrBal = BigDecimal.ZERO;
            BigDecimal bfAdjustCrBal = BigDecimal.ZERO;

            // Only leaf accounts read balances. Every balance record for the account is summed
            // into separate debit and credit totals.
            if (1 == item.getIsLeaf()){
                GalBalanceQO galBalanceQO = new GalBalanceQO();
                galBalanceQO.setFiscal(item.getFiscal());
                galBalanceQO.setMofDivCode(item.getMofDivCode());
                galBalanceQO.setAgyCode(item.getAgyCode());
                galBalanceQO.setAcbCode(item.getAcbCode());
                galBalanceQO.setAcoCode(item.getMadCode());
                List<GalBalanceVO> balanceList = galBalanceService.select(galBalanceQO.map());
                for (GalBalanceVO vo : balanceList) {
                    bfAdjustCrBal = bfAdjustCrBal.add(vo.getCrAmt());
                    bfAdjustDrBal = bfAdjustDrBal.add(vo.getDrAmt());
                }
                // 期初余额
                map.put("bfAdjustDrBal", bfAdjustDrBal);
                map.put("bfAdjustCrBal", bfAdjustCrBal);
                map.put("isLeaf", item.getIsLeaf());
            } else {
                map.put("bfAdjustDrBal", bfAdjustDrBal);
                map.put("bfAdjustCrBal", bfAdjustCrBal);
                map.put("isLeaf", 0);
            }

            GalTransacMatterAcoDO matterAcoDO = new GalTransacMatterAcoDO().clone(qo.map());
            matterAcoDO.setAcoCode(item.getMadCode());
            // Vouchers are found through this account's matter-to-voucher links; the ids are
            // gathered first so a single batch lookup fetches them.
            List<GalTransacMatterAcoVouDO> matterAcoVouList = galTransacMatterAcoVouDao.selectWithChild(matterAcoDO.map());

            List<String> vouIdList = new ArrayList<>();

            for (GalTransacMatterAcoVouDO matterAcoVouVO : matterAcoVouList) {
                vouIdList.add(matterAcoVouVO.getVouId());
            }
            List<VoucherVO> vouList = new ArrayList<>();
            if (vouIdList.size() > 0) {
                vouList = voucherDao.selectByIds(vouIdList);
            }
            map.put("vouList", vouList);
            // Adds up only each voucher's financial credit amount; the same sum is later added to
            // both the debit and the credit total.
            BigDecimal vouBal = BigDecimal.ZERO;
            if (vouList != null && vouList.size() > 0) {
                for (VoucherVO voucherVO : vouList) {
                    vouBal = vouBal.add(voucherVO.getFacCrAmt());
                }
                map.put("vouBal", vouBal);
            } else {
                map.put("vouBal", BigDecimal.ZERO);
            }

            result.add(map);

            return true;
        }
        ).collect(Collectors.toList());


        // 子科目值合并到父科目计算
        result.stream().forEach(item -> {
                    // 叶子节点的值处理父节点
                    if ((Integer)item.get("isLeaf") == 1) {
                        String acoCode = (String)item.get("acoCode");
                        BigDecimal chiledDr = (BigDecimal) item.get("bfAdjustDrBal");
                        BigDecimal childCr = (BigDecimal) item.get("bfAdjustCrBal");;
                        // Walks every ancestor prefix two characters shorter each time, down to
                        // four characters. For example, leaf 16010102 adds its totals to 160101
                        // and then 1601 if those rows exist.
                        for (int i = acoCode.length() - 2 ; i>=4 ; i = i-2) {
                            String perAcoCode = acoCode.substring(0, i);
                            // Every row with that exact code receives the leaf's amounts. Parents
                            // never pass amounts upward, because only leaf rows are walked, so
                            // each level gets leaf sums directly.
                            for (Map map : result){
                                if (perAcoCode.equals((String)map.get("acoCode"))) {
                                    BigDecimal bfAdjustDrBal = (BigDecimal) map.get("bfAdjustDrBal");
                                    BigDecimal bfAdjustCrBal = (BigDecimal) map.get("bfAdjustCrBal");
                                    bfAdjustCrBal = bfAdjustCrBal.add(childCr);
                                    bfAdjustDrBal = bfAdjustDrBal.add(chiledDr);
                                    map.put("bfAdjustDrBal", bfAdjustDrBal);
                                    map.put("bfAdjustCrBal", bfAdjustCrBal);
                                }
                            }

                        }
                    }
                }
        );

        // The totals are worked out after the roll-up, so parent rows include their children's
        // opening amounts plus their own voucher sum.
        for (Map<String, Object> map : result) {
            BigDecimal bfAdjustDrBal = (BigDecimal) map.get("bfAdjustDrBal");
            BigDecimal bfAdjustCrBal = (BigDecimal) map.get("bfAdjustCrBal");
            BigDecimal vouBal = (BigDecimal) map.get("vouBal");
            // Example: debit 500, credit 200 and vouBal 50 give totalDr 550 and totalCr 250.
            BigDecimal totalDrBal = bfAdjustDrBal.add(vouBal);
            BigDecimal totalCrBal = bfAdjustCrBal.add(vouBal);
            map.put("totalDrBal", totalDrBal);
            map.put("totalCrBal", totalCrBal);

            String acoCode = (String) map.get("acoCode");
            map.put("code", acoCode);
            // The parent code drops the last two characters, e.g. 160101 gives 1601; codes of four
            // characters or fewer get null and act as roots.
            if (acoCode != null && acoCode.length() > 4) {
                map.put("pCode", acoCode.substring(0, acoCode.length() - 2));
            } else {
                map.put("pCode", null);
            }
        }
        return result;
    }

    /**
     * Builds asset memo records from the conversion asset list, saves them, then creates ledger
     * accounts for each asset account and depreciation account. All of this runs in one
     * transaction that rolls back on any Exception.
     */
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg createVoucher(TransacFaacQO qo) {

        // Version 1 marks fixed-asset matters and version 2 the others, as decided by isFixFaac;
        // the value goes on the query passed to getTransacFaacList.
        if (isFixFaac(qo.getMatterId())) {
            qo.setVer(1);
        } else {
            qo.setVer(2);
        }

        // 1、生成资产备查簿
        List<GalTransacFaacVO> transacFaacList = transacFaacService.getTransacFaacList(qo);

        GalServiceMsg msg;
        List<GalMemoFaacVO> galMemoFaaclist = new ArrayList<>();
        Calendar calendar2021 = Calendar.getInstance();
        // One memo record per conversion asset, cloned from the asset's fields and then given its
        // depreciation account, counts and method.
        for (GalTransacFaacVO galTransacFaac : transacFaacList) {
            GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
            galMemoFaacVO.clone(galTransacFaac.map());
            // 折旧科目编码（累计折旧、累计摊销）
            transDeprAcoCode(galMemoFaacVO, galTransacFaac, qo);
            // 设置累计折旧/累计摊销
            if (!ObjectUtils.isEmpty(galMemoFaacVO.getDeprSumAmt()) && galMemoFaacVO.getDeprSumAmt().compareTo(BigDecimal.ZERO) > 0) {
                // Only a positive accumulated amount marks the asset as already depreciated and
                // copies that amount across; zero or empty leaves both fields unset.
                galMemoFaacVO.setIsAlreadyDepr(1);
                galMemoFaacVO.setAlreadySumAmt(galMemoFaacVO.getDeprSumAmt());
            }
            // 设置是否折旧结束
            int deprMonths = calculateDperNum(galMemoFaacVO.getAcqDate(), "2021-12-31");
            //1.计算已提（截至2021.12.31） 2.对比预提年限，得出（预提年限小于已提）已提设置为预提年限，（预提年限大于已提）已提为已提。
            int estDeprMonths = galMemoFaacVO.getEstYear().multiply(BigDecimal.valueOf(12)).intValue();
            // Months are capped at the estimated life. Example: 22 months elapsed with a one-year
            // life (12 months) stores 12 and marks depreciation finished.
            if (deprMonths >= estDeprMonths) {
                galMemoFaacVO.setIsDepr(1);
                deprMonths = estDeprMonths;
            } else {
                galMemoFaacVO.setIsDepr(0);
            }
            // 设置已计算月数（包括当月）
            galMemoFaacVO.setAlreadyDeprNum(deprMonths);
            // 累计计提月数
            galMemoFaacVO.setDeprSumNum(deprMonths);

            // 加默认折旧方法
            galMemoFaacVO.setDeprmethodCode(FATYPE_DEPR_TYPE_AVERAGE_YEAR);
            galMemoFaacVO.setDeprmethodName(FATYPE_DEPR_TYPE_AVERAGE_YEAR_NAME);

            galMemoFaaclist.add(galMemoFaacVO);
        }

        // A failed memo save is returned as is, before any account is created.
        msg = memoFaacService.saveMemoFaacs(galMemoFaaclist);
        if (!msg.isSuccess()) {
            return msg;
        }

        // This catch keeps the exception from leaving the method, so the transaction is marked for
        // rollback here. The memo records saved just above are rolled back, and the caller only
        // gets a failure message.
        try {
            // Accounts are created only after the memo records, because the depreciation account
            // codes come from those records.
            batchSaveFaacAco(transacFaacList, galMemoFaaclist, qo);
        } catch (Exception e) {
            log.error("生成补提折旧时，插入资产科目、折旧科目失败", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            msg = GalServiceMsg.fail("生成补提折旧时，插入资产科目、折旧科目失败");
        }

        return msg;
    }

    /**
     * Counts months from the first date to the second, both ends included, using only year and
     * month. Each date must have at least year-month parts split by '-', space or ':'.
     */
    private static int calculateDperNum(String date1, String date2) {
        String[] split1 = date1.split("-| |:");
        String[] split2 = date2.split("-| |:");
        // Example: 2020-03-15 against 2021-12-31 gives (2020-2021)*12 + 3 - 12 = -21; the absolute
        // value 21 plus 1 gives 22. The absolute value makes the order of the two dates
        // irrelevant.
        int year1 = Integer.parseInt(split1[0]);
        int month1 = Integer.parseInt(split1[1]);
        int year2 = Integer.parseInt(split2[0]);
        int month2 = Integer.parseInt(split2[1]);
        //如果已提理解为开始折旧月和财务当前期间月份之间的间隔月份，monthDiff = (year1-year2) * 12 + month1 - month2 + 1
        int monthDiff = Math.abs((year1 - year2) * 12 + month1 - month2) + 1;
        return monthDiff;
    }

    /**
     * Check before the next step of the conversion: the debit and credit totals of all grouped
     * account amounts must be equal.
     */
    public GalServiceMsg firstnext(TransacQO qo) {
        try {
            // 校验当前方案下所有账户借贷平衡
            qo.setPerd(-1);
            // The period on the caller's query is set to -1 before its map is sent to the grouped
            // select.
            List<GalBalanceVO> galBalances = galTransacBalanceDao.selectGroupAcoAmt(qo.map());
            boolean flag = false;
            BigDecimal crAmt = BigDecimal.ZERO;
            BigDecimal drAmt = BigDecimal.ZERO;
            // All rows are summed together, so individual accounts may be out of balance as long
            // as the grand totals match.
            for (GalBalanceVO galBalance : galBalances) {
                crAmt = crAmt.add(galBalance.getCrAmt());
                drAmt = drAmt.add(galBalance.getDrAmt());
            }
            // compareTo ignores scale, so 10.00 and 10.0 count as equal here.
            if (crAmt.compareTo(drAmt) != 0) {
                flag = true;
            }
            if (flag) {
                return GalServiceMsg.fail().setMsgInfo("新旧制度-原账转新账》下一步校验失败，借贷不相等");
            }

        } catch (Exception e) {
            // Any failure, including a database error, is turned into a failure message rather
            // than thrown.
            log.error("新旧制度-原账转新账》下一步校验失败", e);
            return GalServiceMsg.fail().setMsgInfo(("新旧制度-原账转新账》下一步校验失败"));
        }
        return GalServiceMsg.success().setMsgInfo(("新旧制度-原账转新账》下一步校验成功"));
    }

    /**
     * Creates ledger accounts for asset codes from the conversion list and for depreciation codes
     * from the memo records, skipping empty codes and codes already in the book. New accounts are
     * inserted in batches of 200.
     */
    private void batchSaveFaacAco(List<GalTransacFaacVO> galTransacFaacVOList, List<GalMemoFaacVO> galMemoFaaclist, TransacFaacQO qo) throws Exception {
        List<MadAco> acoList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(galTransacFaacVOList)) {
            // Each asset account is named by concatenating asset number and name; codes shorter
            // than six characters would fail in createAco.
            List<MadAco> tempList = galTransacFaacVOList.stream()
                    .filter(vo -> vo.getFaacAcoCode() != null && vo.getFaacAcoCode().length() > 0)
                    .map(vo -> createAco(vo.getFaacAcoCode(), vo.getFaNo(), vo.getFaName(), qo))
                    .collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(tempList)) {
                acoList.addAll(tempList);
            }
        }
        if (!CollectionUtils.isEmpty(galMemoFaaclist)) {
            List<MadAco> tempList = galMemoFaaclist.stream()
                    .filter(vo -> vo.getDeprAcoCode() != null && vo.getDeprAcoCode().length() > 0)
                    .map(vo -> createAco(vo.getDeprAcoCode(), vo.getFaNo(), vo.getFaName(), qo))
                    .collect(Collectors.toList());

            if (!CollectionUtils.isEmpty(tempList)) {
                acoList.addAll(tempList);
            }
        }
        if (acoList == null || acoList.size() == 0) {
            return;
        }
        // Loads every account of the book once, so existence and parent lookups run in memory.
        MadAcoQO acoQO = new MadAcoQO(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), null, null);
        List<MadAco> dbAcoList = madAcoService.selectAcoByQo(acoQO);
        // Only codes absent from the loaded book are inserted, and each gets a new entity id.
        List<MadAco> insertAcoList = acoList.stream().filter(aco -> foundAco(aco.getMadCode(), dbAcoList) == null)
                .map(aco -> {
                    // When the parent account is in the book, the new account takes its account
                    // set, unit type, parent id and first two level code and id fields.
                    aco.setEntityId();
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
                    // The account's own code fills the third level code.
                    aco.setMadCode03(aco.getMadCode());
                    return aco;
                }).collect(Collectors.toList());
        // Inserts in slices of at most 200 accounts per call.
        List<List<MadAco>> lists = Lists.partition(insertAcoList, 200);
        for (List<MadAco> madAcos : lists) {
            madAcoService.insertBath(madAcos);
        }
    }

    /**
     * Builds a new leaf account at level 3, enabled and not deleted, tied to the fixed-asset memo
     * type. The first six characters of the code go to the constructor as its last argument.
     */
    private MadAco createAco(String acoCode, String faNo, String faName, TransacFaacQO qo) {
        MadAco aco = new MadAco(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), acoCode, acoCode.substring(0, 6));
        aco.setMadName(faNo + faName);
        aco.setMadFname(faNo + faName);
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
     * 判断科目编码是否存在
     *
     * @param acoCode  需查找的科目编码
     * @param dbAcoList 本账套所有的科目（包含最末级和上级科目）
     * @return
     */
    private MadAco foundAco(String acoCode, List<MadAco> dbAcoList) {
        // Returns the first account whose code equals acoCode, or null when the code is empty or
        // not found.
        if (acoCode == null || acoCode.length() == 0) {
            return null;
        }
        // findFirst keeps list order even on a parallel stream, so the earliest matching account
        // wins.
        Optional<MadAco> findFirst = dbAcoList.parallelStream().filter(dbAco -> acoCode.equals(dbAco.getMadCode())).findFirst();
        if (findFirst.isPresent()) {
            return findFirst.get();
        }
        return null;
    }

    /**
     * Derives the depreciation account code from the asset account code and leaves the memo
     * unchanged when the asset has no account code.
     */
    private void transDeprAcoCode(GalMemoFaacVO galMemoFaacVO, GalTransacFaacVO galTransacFaac, TransacFaacQO qo) {
        if (galTransacFaac.getFaacAcoCode() == null || galTransacFaac.getFaacAcoCode().length() == 0) {
            return;
        }

        // replaceFirst swaps the first occurrence of the prefix, e.g. 16010203 becomes 16020203; a
        // code without the prefix is copied unchanged.
        if (isFixFaac(qo.getMatterId())) {
            galMemoFaacVO.setDeprAcoCode(galTransacFaac.getFaacAcoCode().replaceFirst(FAAC_ACO_CODE_PRE, FAAC_DEPR_ACO_CODE_PRE));
        } else {
            galMemoFaacVO.setDeprAcoCode(galTransacFaac.getFaacAcoCode().replaceFirst(INAC_ACO_CODE_PRE, INAC_DEPR_ACO_CODE_PRE));
        }
    }

    /**
     * Creates the supplementary depreciation or amortisation voucher for pre-existing assets and
     * returns its voucher id. Any check that fails throws a GalException, which leaves
     * preViewVoucher; that method is declared to roll back on any Exception.
     */
    private String gainVoucher(TransacQO qo) {
        MemoFaacQO cond = new MemoFaacQO();
        cond.setFiscal(qo.getFiscal());
        cond.setAgyCode(qo.getAgyCode());
        cond.setAcbCode(qo.getAcbCode());
        List<GalMemoFaacVO> memoFaacAllList = memoFaacService.select(cond.map());
        // Memo records must already exist for the book, e.g. those saved by createVoucher.
        if (memoFaacAllList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "尚未生成资产备查簿，请先生成资产备查簿数据");
        }

        // 获取存量资产
        memoFaacAllList = memoFaacAllList.stream().filter(faac -> memoFaacDeprUtil.isHisFaac(faac)).collect(Collectors.toList());
        // Only assets that memoFaacDeprUtil treats as historical stay; none left means nothing to
        // catch up.
        if (memoFaacAllList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "存量资产未找到，无需进行补提折旧、补提摊销");
        }

        // 排除已生成过期初凭证的资产
        Map params = new HashMap<>();
        params.put("fiscal", qo.getFiscal());
        params.put("agyCode", qo.getAgyCode());
        params.put("acbCode", qo.getAcbCode());
        params.put("vouKind", VoucherEnum.VouKind.BEG_BAL.getCode());
        // Assets already linked to a beginning-balance voucher are excluded, matched by memo id
        // against the asset id.
        List<GalMemoVouRelVO> galMemoVouRelDOList = memoVouRelService.listRelInfo(params);
        List<String> memoIdList = galMemoVouRelDOList.stream().map(GalMemoVouRelDO::getMemoId).collect(Collectors.toList());
        List<GalMemoFaacVO> averageMemoFaac = new ArrayList<>();
        List<GalMemoFaacVO> memoFaacVOList = new ArrayList<>();
        // Assets split three ways: average-year method goes to one list, an empty method to the
        // default list, and any other method is dropped.
        for (GalMemoFaacVO item : memoFaacAllList) {
            if (!memoIdList.contains(item.getFaacId())) {
                // 非正常现象
                if (StringUtil.isNotEmpty(item.getDeprmethodCode())) {
                    if ("AVERAGE_YEAR".equalsIgnoreCase(item.getDeprmethodCode())) {
                        averageMemoFaac.add(item);
                    }
                } else {
                    // 默认现象
                    memoFaacVOList.add(item);
                }
            }
        }

        // Both lists empty means every asset already has a voucher or uses another method.
        if (memoFaacVOList.size() == 0 && averageMemoFaac.size() == 0) {
                throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，或者已经生成补提折旧");
        }

        // 过滤出资产需要折旧摊销的资产，如:固定资产中的计提折旧（不计、提完、已提）、无形资产可以分摊
        // 过滤固定资产、无形资产
        if (memoFaacVOList.size() != 0) {
            // Only the default list is filtered by depreciable asset type; the average-year assets
            // are added back afterwards without this check.
            List<MadFatype> fatypeList = memoFaacUtil.getFatypeList(qo.getAgyCode(), qo.getFiscal(), qo.getMofDivCode(), qo.getTenantId());
            Map<String, String> depringFatypeMap = fatypeList.stream()
                    .filter(fatype -> memoFaacUtil.isFatypeDeprAble(fatype, null)) // 资产容许部分折旧
                    .collect(Collectors.toMap(MadCommon::getMadCode, MadCommon::getMadName));

            // 只保留可折旧资产类型的资产
            memoFaacVOList = memoFaacVOList.stream().filter(faac -> depringFatypeMap.get(faac.getFaTypeCode()) != null).collect(Collectors.toList());
        }
        // 将平均年限法加上
        memoFaacVOList.addAll(averageMemoFaac);

        // 判断过滤后的数量
        if (memoFaacVOList.size() == 0) {
            // The message reads depreciation or amortisation depending on whether the matter
            // counts as fixed assets.
            throw new GalException(GalErrorCode.COMMON_, (isFixFaac(qo.getMatterId())? "存量资产均为不计提折旧，无需进行补提折旧":"存量资产均为不计提折旧，无需进行补提摊销"));
        }

        // 判断存量资产类型科目是否编码：
        List<MadFatypeAcoDO> derpAcoList = memoFaacUtil.getFatypeDeprAcoList(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getMofDivCode(), qo.getTenantId());
        // 校验存量资产的资产类型是否已配置折旧科目
        memoFaacVOList = filterFaacByMatterId(qo, memoFaacVOList, derpAcoList);

        // 查询需要补提折旧的资产
        List<GalMemoFaacDeprVO> deprVOList = new ArrayList<>();
        // Collects the asset ids to look up; the map built in the loop body is not passed
        // anywhere.
        List<String> faacids = Lists.newArrayList();
        memoFaacVOList.stream().forEach(item -> {
            // 区分补提折旧还是补提摊销
            String comments = (isFixFaac(qo.getMatterId()) ? TransacEnum.MemoFaacDeprComments.DEPR_FAAC_COMMENTS.getCode() : TransacEnum.MemoFaacDeprComments.DEPR_INTA_COMMENTS.getCode());
            Map map = new HashMap<>();
            map.put("faacId", item.getFaacId());
            map.put("comments", comments);
            faacids.add(item.getFaacId());
        });

        if (CollectionUtil.isNotEmpty(faacids)) {
            // The ids go in slices of at most 200; the one query object is reused, and each slice
            // replaces its ids before the select.
            List<List<String>> lists = Lists.partition(faacids, 200);
            MemoFaacDeprQO memoFaacQO = new MemoFaacDeprQO();
            // Each slice reads the old ledger's rows for 2021 period 12, the figures this voucher
            // catches up.
            lists.forEach(partFaacIds -> {
                memoFaacQO.setFaacIds(partFaacIds);
                // 老账查询
                memoFaacQO.setDeprFiscal(2021);
                memoFaacQO.setDeprPerd(12);
                List<GalMemoFaacDeprVO> galMemoFaacDeprVOS = galMemoFaacDeprDao.select(memoFaacQO.map());
                deprVOList.addAll(galMemoFaacDeprVOS);
            });
        }

        // No rows can mean missing depreciation-table entries or a type without a configured
        // account, so the message covers both.
        if (deprVOList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，未查询到折旧一览表中的补提折旧信息或者存量资产资产类型的折旧科目未配置");
        }

        // 折旧科目为空的情况
        fillDeprAco(qo, deprVOList, memoFaacVOList);
        // 去除折旧值为空情况
        List<GalMemoFaacDeprVO> deprList = deprVOList.stream().filter(item -> {
            // 去除 预计折旧金额为零
            if (item.getDeprFiscal() == 2021 && item.getDeprPerd() == 12
                    && !StringUtil.isEmpty(item.getEstDeprAmt()) && item.getEstDeprAmt().compareTo(BigDecimal.ZERO)==1 // 预计折旧大于0
                    && !StringUtil.isEmpty(item.getActDeprAmt()) && item.getActDeprAmt().compareTo(BigDecimal.ZERO)==1) { // 实际折旧大于0
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        // Kept rows must be for 2021 period 12 with both estimated and actual amounts strictly
        // above zero; a zero or empty amount drops the row.
        if (deprList.size() == 0) {
            throw new GalException(GalErrorCode.COMMON_, "没有未生成凭证的折旧信息，预计折旧金额全部为零");
        }

        // The util groups the rows against the type-to-account configuration; the unfiltered rows
        // go separately as the relation list.
        List<GalMemoFaacDeprVO> deprData = memoFaacDeprUtil.filterNoSettingDeprAcoGroup(deprList, derpAcoList);

        // The grouped rows drive the voucher lines, and deprList is passed as the memo-voucher
        // relation list.
        MemoFaacGenVouQO memoFaacGenVouQO = new MemoFaacGenVouQO();

        memoFaacGenVouQO.setDeprVOList(deprData);
        memoFaacGenVouQO.setMemoDeprVouRelList(deprList);

        // 组装凭证需要的数据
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
        // Falls back to "JZ" when the book has no voucher type.
        voucherGenQO.setVouTypeCode(getDefaultVouTypeCode(qo));
        // 期初凭证日期固定
        voucherGenQO.setBussDate(DEFAULT_TRANSAC_VOU_DATE);
        memoFaacGenVouQO.setVoucherGenQO(voucherGenQO);

        // 生成补提折旧、补提摊销凭证
        GalServiceMsg galServiceMsg = memoFaacVoucherService.genVoucher(memoFaacGenVouQO, MemoFaacEnum.FaacAction.TRANSAC_ADD_DEPR);
        // On success the matter account is linked to the new voucher, and the voucher is cached
        // under its own id, so preViewVoucher returns that id.
        if (galServiceMsg.isSuccess()) {
            VoucherVO voucherVO = (VoucherVO) galServiceMsg.getData();
            Map result = new HashMap<>();
            // 对应添加的场景任务
            insertMatterAcoVou(qo, voucherVO);
            String key = voucherVO.getVouId();
            result.put("voucherId", key);
            cacheManager.getCache("gip_vou_template").put(key, voucherVO);
            return key;
        } else {
            // Throwing instead of returning the failure lets the surrounding transaction roll
            // back.
            throw new GalException(GalErrorCode.COMMON_, galServiceMsg.getMsgInfo());
        }
    }

    /**
     * 判断固定资产还是无形资产
     *
     * @param matterId
     * @return
     */
    private boolean isFixFaac(String matterId) {
        // Matters 1028, 1029, 1032 and 1033 count as fixed assets. Every other non-empty id, not
        // only the intangible matters, counts as intangible, and an empty id throws.
        if (matterId == null || matterId.length() == 0) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "判断是固定资产还是无形资产补提错误，参数为空");
        }
        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1029.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1032.getCode().equals(matterId) ||
                TransacEnum.Matter.MATTER_1033.getCode().equals(matterId)
        ) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 存量资产的资产类型科目编码是否有值
     *
     * @param qo          场景信息
     * @param faacList    需要补提的存量资产信息
     * @param derpAcoList 资产类型折旧科目配置
     */
    private List<GalMemoFaacVO> filterFaacByMatterId(TransacQO qo, List<GalMemoFaacVO> faacList, List<MadFatypeAcoDO> derpAcoList) {
        // Passes the list back unchanged when every asset type present has a non-empty
        // depreciation account; otherwise throws, naming the missing types.
        if (CollectionUtils.isEmpty(derpAcoList)) {
            throw new GalException(GalErrorCode.COMMON_, "资产类型尚未配置折旧科目，暂不能生成期初补提凭证");
        }

        // 列出存量资产的资产类型+名称，判断资产类型及折旧科目编码是否配置
        Map<String, List<GalMemoFaacVO>> fatypeGroup = faacList.stream().collect(Collectors.groupingBy(GalMemoFaacDO::getFaTypeCode));
        // 资产类型与折旧科目对应关系
        Map<String, String> fatypeAcoMap = derpAcoList.stream()
                .filter(fatypeAco -> !ObjectUtils.isEmpty(fatypeAco.getAcoCode()) )
                .collect(Collectors.toMap(MadFatypeAcoDO::getFaTypeCode, MadFatypeAcoDO::getAcoCode));
        // A type whose configuration row has an empty account is treated as unconfigured, since
        // such rows never reach the map.
        List<String> notAcoFatypeCodes = fatypeGroup.keySet().stream().filter(fatype -> ObjectUtils.isEmpty(fatypeAcoMap.get(fatype))).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(notAcoFatypeCodes)) {
            // Missing types are listed as code[name], once each, joined by commas.
            List<String> fatypeNams = faacList.stream().filter(faac -> notAcoFatypeCodes.indexOf(faac.getFaTypeCode()) > -1)
                    .map(faac -> String.format("%s[%s]", faac.getFaTypeCode(), faac.getFaTypeName()))
                    .distinct().collect(Collectors.toList());
            String fatypeString = String.join(",", fatypeNams);
            throw new GalException(GalErrorCode.COMMON_, String.format("存量资产的资产类型:%s，尚未配置折旧科目，暂不能生成期初补提凭证", fatypeString));
        }

        return faacList;
    }

    /**
     * Fills in depreciation rows' account codes in two passes: first from the asset's memo record,
     * then by matching the asset type name to an account name in the book.
     */
    private void fillDeprAco(TransacQO qo, List<GalMemoFaacDeprVO> deprVOList, List<GalMemoFaacVO> memoFaacVOList) {
        if (CollectionUtils.isEmpty(deprVOList) || CollectionUtils.isEmpty(memoFaacVOList)) {
            return;
        }
        // A row without an account takes the depreciation account of the memo record with the same
        // asset id.
        deprVOList.stream().filter(depr -> depr.getAcoCode() == null || depr.getAcoCode().length() == 0)
                .forEach(depr -> {
                    Optional<GalMemoFaacVO> faacFound = memoFaacVOList.stream()
                            .filter(faac -> faac.getFaacId().equals(depr.getFaacId()))
                            .findFirst();
                    if (faacFound.isPresent()) {
                        depr.setAcoCode(faacFound.get().getDeprAcoCode());
                    }
                });

        // 按名称填充科目
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setAcbCode(qo.getAcbCode());
        // Lower bound "1" limits the lookup to account codes from "1" upward.
        acoQO.setAcoCodeLower("1");
        // 已经存在的财务科目
        List<MadAco> acoList = madAcoService.selectAcoByQo(acoQO);
        if (CollectionUtils.isEmpty(acoList)) {
            return;
        }

        // For each row that has an account, the first book account whose name equals the row's
        // asset type name replaces the code, and the row's fiscal year is set to 2022.
        deprVOList.stream().filter(depr -> !ObjectUtils.isEmpty(depr.getAcoCode())).forEach(depr -> {
            Optional<MadAco> foundAco = acoList.stream().filter(aco -> aco.getMadName().equals(depr.getFaTypeName())).findFirst();
            if (foundAco.isPresent()) {
                depr.setAcoCode(foundAco.get().getMadCode());
                depr.setFiscal(2022);
            }

        });
    }


    /**
     * Returns the code of the first voucher type configured for the book, or "JZ" when none is
     * found.
     */
    private String getDefaultVouTypeCode(TransacQO qo) {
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


    /**
     * 插入科目凭证关系
     *
     * @param qo
     * @param voucherVO
     */
    private void insertMatterAcoVou(TransacQO qo, VoucherVO voucherVO) {

        // Records one link from the query's matter account code to the new voucher under a fresh
        // id. getMatteracData later finds vouchers through these links.
        GalTransacMatterAcoVouDO matterAcoVouDO = new GalTransacMatterAcoVouDO().clone(qo.map());
        matterAcoVouDO.setMadId(IDGenerator.id());
        matterAcoVouDO.setVouId(voucherVO.getVouId());
        matterAcoVouDO.setAcoCode(qo.getMatterAcoCode());
        galTransacMatterAcoVouDao.insert(matterAcoVouDO);
    }

    /**
     * Print payload for the conversion table: one row per account mapping, one config entry with
     * the unit name and the current date, and a fixed file name.
     */
    public TransacPrintData printData(TransacQO qo) {
        TransacPrintData transacPrintData = new TransacPrintData();
        List<GalTransacAcbAcoMappingVO> galTransacAcbAcoMappingVOS = galTransacAcbAcoService.select(qo);
        transacPrintData.setRows(galTransacAcbAcoMappingVOS);

        List<TransConfig> configs = new ArrayList<>();
        TransConfig config = new TransConfig();
        config.setAgyName(qo.getAgyName());
        config.setNowTime(DateUtil.getCurDate());
        configs.add(config);

        transacPrintData.setFileName("新旧制度衔接情况表");
        transacPrintData.setConfig(configs);

        return transacPrintData;
    }

    /**
     * Same balance query as getHisBalance but without subtracting mapped amounts; the rows go to
     * buildData to gain column headers.
     */
    public GalTransacBalVO getHisBal(TransacQO qo) {

        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", qo.getFiscal());
        map.put("agyCode", qo.getAgyCode());
        map.put("admCode", qo.getAdmCode());
        map.put("acsCode", qo.getAcsCode());
        List<GalTransacBalanceVO> galTransacBalanceVOS = galTransacBalanceDao.select(map);
        GalTransacBalVO galTransacBalVO = buildData(galTransacBalanceVOS, qo);

        return galTransacBalVO;
    }

    /**
     * Returns the rows unchanged plus a list of column headers. The headers come from String
     * fields ending in "Name" that hold a value in at least one row and whose prefix names one of
     * the unit's atoms.
     */
    @Override
    public GalTransacBalVO buildData(List<GalTransacBalanceVO> galTransacBalanceVOS, TransacQO qo) {


        GalTransacBalVO galTransacBalVO = new GalTransacBalVO();
        List<Map<String,String>> mapList = new ArrayList<>();

        MadAtom madAtom = new MadAtom();
        madAtom.setFiscal(qo.getFiscal());
        madAtom.setMofDivCode(qo.getMofDivCode());
        madAtom.setAgyCode(qo.getAgyCode());
        // The atom code to name map is built with toMap, so two atoms with the same code make it
        // throw.
        List< MadAtom> madAtoms = madAtomService.selectByAgy(madAtom);
        // 要素编码 -> 要素名称
        Map<String,String> atomMap = madAtoms.stream().collect(Collectors.toMap(v->v.getAtomCode(), v->v.getAtomName()));


        // Tracks header titles already added, so each atom shows up once however many rows carry
        // it.
        Map tempMap = new HashMap();

        // Fields are collected again for every row, including those declared on each superclass up
        // to Object.
        for (GalTransacBalanceVO item : galTransacBalanceVOS) {

            List<Field> allFields = new ArrayList<>();

            Class clazz = item.getClass(); // 得到类对象
            allFields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            Class clazzSuper = clazz.getSuperclass();
            while (clazzSuper != Object.class) {
                allFields.addAll(Arrays.asList(clazzSuper.getDeclaredFields()));
                clazzSuper = clazzSuper.getSuperclass();
            }





            for (Field field : allFields) {

                field.setAccessible(true);

                //得到此属性的名字
                String fieldName = field.getName();

                String type = field.getGenericType().toString();

                // Only String fields count; the check compares the generic type text.
                if(!type.equals("class java.lang.String")){
                    continue;
                }
                if(!fieldName.endsWith("Name")){
                    continue;
                }

                String name = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1); //将属性的首字符大写，方便构造get，set方法
                String code = fieldName.substring(0,fieldName.length()-4)+"Code";
                String codeName = code.substring(0, 1).toUpperCase() + code.substring(1); //将属性的首字符大写，方便构造get，set方法


                try {

                    // Creator, account and unit names are never turned into columns.
                    if(name.equals("CreatorName") || name.equals("AcoName") || name.equals("AgyName")){
                        continue;
                    }
                    // getMethod finds only public getters; a missing one throws and is printed by
                    // the catch below, and the field is skipped.
                    Method m1 = clazz.getMethod("get" + name);

                    String nameValue = (String)m1.invoke(item);

                    if(nameValue == null){
                        continue;
                    }else {
                        // The prefix is upper-cased to form the atom code, e.g. deptName becomes
                        // DEPT.
                        String s = fieldName.substring(0,fieldName.length()-4).toUpperCase();
                        String titleName = atomMap.get(s);

                        // A header is added only for a known atom not yet listed, with tHead
                        // holding the atom name and tCode the field name; order follows first
                        // appearance.
                        if(tempMap.containsKey(titleName) || StringUtil.isEmpty(titleName)){
                            continue;
                        }
                        Map<String,String> titleMap = new HashMap<>();
                        titleMap.put("tHead", titleName);
                        titleMap.put("tCode", fieldName);
                        tempMap.put(titleName,fieldName);
                        mapList.add(titleMap);
                        continue;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }



        // Headers are derived from values, so a column whose field is null in every row gets no
        // header.
        galTransacBalVO.setBalanceList(galTransacBalanceVOS);
        galTransacBalVO.setTitleMapList(mapList);

        return galTransacBalVO;
    }
}
