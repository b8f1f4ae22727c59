/*
 * Keeps balance rows in step with the mappings that tie history-ledger balances to new accounts,
 * and builds an opening-balance voucher draft from those mappings. autoMappingBalance pairs each
 * history balance with the single mapping for its account code. It either adds to an existing
 * mapping and balance or queues a new pair, then autoMatching validates and writes the queued
 * pairs. saveAcoBalance routes a manual entry to the insert or update path. Each of these paths
 * changes a mapping's amounts and the same amounts on the balance row its balId names.
 * generateVoucher turns the saved mappings into a voucher draft held in a cache under a new key.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.gal.api.transac.ITransacAcbAocService;
import com.soldanix.gal.api.transac.ITransacHisBalanceService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.dao.transac.GalTransacAcbAcoDao;
import com.soldanix.gal.dao.transac.GalTransacBalanceDao;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoMappingDO;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.transac.GalTransacAcbAcoMappingQO;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Indexed
public class TransacAcbAocServiceImpl implements ITransacAcbAocService {

    private static final Logger log = LoggerFactory.getLogger(TransacAcbAocServiceImpl.class);

    /**
     * Holds the voucher drafts that generateVoucher stores under the "gip_vou_template" cache.
     */
    @Autowired
    CacheManager cacheManager;
    @Autowired
    private GalTransacAcbAcoDao galTransacAcbAcoDao;

    @Autowired
    private GalBalanceDao galBalanceDao;

    @Autowired
    private GalTransacBalanceDao galTransacBalanceDao;

    /**
     * Supplies the account mappings read by autoMappingBalance and the madeDrcr step run before
     * voucher lines are built.
     */
    @Autowired
    private TransacAcoMappingServiceImpl transacAcoMappingService;

    @Autowired
    private IMadAcoService madAcoService;

    /**
     * Asked by saveAcoBalance whether the opening balance is already confirmed.
     */
    @Autowired
    private InitHisBalanceServiceImpl iInitBalService;

    @Autowired
    private IMadVouTypeService vouTypeService;

    @Autowired
    private IMadAcbService madAcbService;

    /**
     * Source of the history balances that autoMappingBalance pairs with account mappings.
     */
    @Autowired
    private ITransacHisBalanceService transacHisBalanceService;

    /**
     * 自动匹配余额
     * @param transacQO
     */
    @Transactional
    public GalServiceMsg autoMappingBalance(TransacQO transacQO) {

        // History balances and account mappings are fetched by account set alone; the agency-type
        // filter is applied to the mappings afterwards.
        TransacQO qo = new TransacQO();
        qo.setAcsCode(transacQO.getAcsCode());
        List<GalTransacBalanceVO> transacBalanceVOS = transacHisBalanceService.getHisBalance(qo);
        List<GalTransacAcoMappingVO> acoMappingVOList = transacAcoMappingService.select(qo);
        GalTransacAcbAcoMappingQO acbAcoMappingQO = new GalTransacAcbAcoMappingQO();
        acbAcoMappingQO.setFiscal(transacQO.getFiscal());
        acbAcoMappingQO.setAgyCode(transacQO.getAgyCode());
        acbAcoMappingQO.setAcbCode(transacQO.getAcbCode());
        acbAcoMappingQO.setAcsCode(transacQO.getAcsCode());
        // Mappings already stored for this fiscal year, agency, account book and set; they decide
        // whether a history balance is added to an old pair or creates a new one.
        List<GalTransacAcbAcoMappingVO> acbAcoMappingVOS = galTransacAcbAcoDao.select(acbAcoMappingQO.map());
        List<String> balIds = new ArrayList<>();
        Map<String, GalTransacAcbAcoMappingVO> acbAcoMap = new HashMap<>();
        List<GalBalanceVO> galBalanceVOList = new ArrayList<>();
        //已对应的数据及其余额，用于累加更新
        if(CollectionUtils.isNotEmpty(acbAcoMappingVOS)){
            // Keyed by the history balance id kept in originalId; rows without one are dropped,
            // and Collectors.toMap throws IllegalStateException if two rows share an originalId.
            acbAcoMap = acbAcoMappingVOS.stream().filter(v -> v.getOriginalId() != null).collect(Collectors.toMap(v -> v.getOriginalId(), v -> v));
            Map<String, List<GalTransacAcbAcoMappingVO>> collect = acbAcoMappingVOS.stream().collect(Collectors.groupingBy(v -> v.getBalId()));
            // The distinct balance ids of the stored mappings, used to load their balance rows
            // once for the loop below.
            balIds = Arrays.asList(collect.keySet().toArray(new String[collect.size()]));
            galBalanceVOList = galBalanceDao.selectByIds(balIds);
        }

        // Keeps only mappings for the request's agency type and groups them by history account
        // code, so the loop can test how many targets a code has.
        Map<String, List<GalTransacAcoMappingVO>> mapping = acoMappingVOList.stream()
                .filter(v->v.getAgyTypeCode().equals(transacQO.getAgyTypeCode()))
                .collect(Collectors.groupingBy(GalTransacAcoMappingVO::getHisAcoCode));
        List<GalTransacAcbAcoMappingDO> updateAcbAcoMappingDOList = new ArrayList<>();
        List<GalBalanceDO> updateGalBalanceDOList = new ArrayList<>();

        List<GalTransacAcbAcoMappingDO> addAcbAcoMappingDOList = new ArrayList<>();
        List<GalBalanceDO> addGalBalanceDOList = new ArrayList<>();
        for (GalTransacBalanceVO transacBalanceVO : transacBalanceVOS) {
            // A history balance is skipped when its account code has no mapping or more than one,
            // so only unambiguous codes are matched automatically.
            if(CollectionUtils.isEmpty(mapping.get(transacBalanceVO.getAcoCode())) || mapping.get(transacBalanceVO.getAcoCode()).size() != 1){
                continue;
            }
            GalTransacAcbAcoMappingDO acbAcoMappingDO = new GalTransacAcbAcoMappingDO();
            GalTransacAcoMappingVO mappingVO = mapping.get(transacBalanceVO.getAcoCode()).get(0);
            // Fills the candidate from the history balance and the chosen mapping; it is used only
            // when no stored mapping exists for this history balance.
            copyProperties(acbAcoMappingDO,transacBalanceVO,mappingVO);
            // A stored mapping whose originalId equals this history balance id means an earlier
            // run already paired it, so its amounts are added instead of inserting again.
            if(acbAcoMap != null && acbAcoMap.containsKey(transacBalanceVO.getBalId())){
                GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO = acbAcoMap.get(transacBalanceVO.getBalId());
                // A null stored amount stays null, because ifPresent skips it; for example stored
                // relDr 100 plus history dr 20 becomes 120.
                Optional.ofNullable(galTransacAcbAcoMappingVO.getRelDrAmt()).ifPresent(v-> galTransacAcbAcoMappingVO.setRelDrAmt(v.add(transacBalanceVO.getDrAmt())));
                Optional.ofNullable(galTransacAcbAcoMappingVO.getRelCrAmt()).ifPresent(v-> galTransacAcbAcoMappingVO.setRelCrAmt(v.add(transacBalanceVO.getCrAmt())));
                ((List) updateAcbAcoMappingDOList).add(galTransacAcbAcoMappingVO);
                if(CollectionUtils.isNotEmpty(galBalanceVOList)){
                    // Every loaded balance with the mapping's balId receives the same history
                    // amounts, so mapping and balance grow together.
                    galBalanceVOList.forEach(item->{
                        if(item.getBalId().equals(galTransacAcbAcoMappingVO.getBalId())){
                            item.setDrAmt(item.getDrAmt().add(transacBalanceVO.getDrAmt()));
                            item.setCrAmt(item.getCrAmt().add(transacBalanceVO.getCrAmt()));
                            updateGalBalanceDOList.add(item);
                        }
                    });
                }
                continue;
            }

            // One fresh id names both the new balance row and the new mapping's balId, linking the
            // pair.
            String balId = IDGenerator.id();
            acbAcoMappingDO.setBalId(balId);
            acbAcoMappingDO.setMadId(IDGenerator.id());
            // Recording the history balance id lets a later run find this pair through acbAcoMap
            // and add to it.
            acbAcoMappingDO.setOriginalId(transacBalanceVO.getBalId());
            addAcbAcoMappingDOList.add(acbAcoMappingDO);
            GalBalanceDO balanceDO = new GalBalanceDO();
            // Copies the shared fields from the mapping; the lines after it set fields that the
            // copy does not fill, with perd -1 and vouKind "B" as the insert paths below also use.
            BeanUtils.copyProperties(acbAcoMappingDO,balanceDO);

            balanceDO.setCreatedTime(DateUtil.nowTime());
            balanceDO.setCreator(transacQO.getUserCode());
            balanceDO.setCreatorName(transacQO.getUserName());
            balanceDO.setPerd(-1);
            balanceDO.setDrAmt(acbAcoMappingDO.getRelDrAmt());
            balanceDO.setCrAmt(acbAcoMappingDO.getRelCrAmt());
            balanceDO.setMofDivCode(acbAcoMappingDO.getMofDivCode());
            balanceDO.setBalId(balId);
            balanceDO.setVouKind("B");
            addGalBalanceDOList.add(balanceDO);

        }
        // autoMatching fails when nothing new was queued, so accumulated updates are written only
        // in a run that also adds at least one pair.
        GalServiceMsg check = autoMatching(addAcbAcoMappingDOList, updateAcbAcoMappingDOList, addGalBalanceDOList, updateGalBalanceDOList);

        return check;
    }

    /**
     * The history balance supplies the base fields and the amounts, which go into relDrAmt and
     * relCrAmt; the mapping then overrides the account codes, names, set code and comments.
     */
    private void copyProperties(GalTransacAcbAcoMappingDO target,GalTransacBalanceVO source1,GalTransacAcoMappingVO source2){
        BeanUtils.copyProperties(source1,target);
        target.setAcoCode(source2.getAcoCode());
        target.setAcoName(source2.getAcoName());
        target.setHisAcoCode(source2.getHisAcoCode());
        target.setHisAcoName(source2.getHisAcoName());
        target.setAcsCode(source2.getAcsCode());
        target.setComments(source2.getComments());
        target.setRelDrAmt(source1.getDrAmt());
        target.setRelCrAmt(source1.getCrAmt());

    }

    /**
     * 自动匹配余额与基础科目中间表
     * @param addAcbAcoMappingDOList
     * @param updateAcbAcoMappingDOList
     * @param addGalBalanceDOList
     * @param updateGalBalanceDOList
     * @return
     */
    @Transactional
    public GalServiceMsg autoMatching(List<GalTransacAcbAcoMappingDO> addAcbAcoMappingDOList,
                                      List<GalTransacAcbAcoMappingDO> updateAcbAcoMappingDOList,
                                      List<GalBalanceDO> addGalBalanceDOList,
                                      List<GalBalanceDO> updateGalBalanceDOList){

        // An empty add list returns a failure before any write, even when update lists have
        // entries.
        if(addAcbAcoMappingDOList.isEmpty()){
            return GalServiceMsg.fail("请勿重复对应或没有能够对应的数据");
        }
        // All new pairs are checked before any write, so one invalid pair stops the whole batch
        // with nothing inserted.
        for (GalTransacAcbAcoMappingDO acbAcoMappingDO : addAcbAcoMappingDOList) {
            GalServiceMsg galServiceMsg = this.check(acbAcoMappingDO);
            if(!galServiceMsg.isSuccess()){
                return galServiceMsg;
            }

        }

        // Balances are inserted before mappings; mapping and balance updates run only when the
        // mapping update list is not empty.
        galBalanceDao.batchInsert(addGalBalanceDOList);
        galTransacAcbAcoDao.batchInsertTransacAcbAco(addAcbAcoMappingDOList);
        if(CollectionUtils.isNotEmpty(updateAcbAcoMappingDOList)){
            galTransacAcbAcoDao.updateByIds(updateAcbAcoMappingDOList);
            galBalanceDao.updateByIds(updateGalBalanceDOList);
        }
        return GalServiceMsg.success();
    }

    /**
     * Agency, history account code and account book are tested in that order; when several are
     * null, the message of the last failing test is returned.
     */
    public GalServiceMsg check(GalTransacAcbAcoMappingDO acbAcoMappingDO){
        GalServiceMsg msg = GalServiceMsg.success();
        if(Objects.isNull(acbAcoMappingDO.getAgyCode())){
            msg = GalServiceMsg.fail("单位不能为空");
        }
        if(Objects.isNull(acbAcoMappingDO.getHisAcoCode())){
            msg = GalServiceMsg.fail("历史不能为空");
        }
        if(Objects.isNull(acbAcoMappingDO.getAcbCode())){
            msg = GalServiceMsg.fail("科目不能为空");
        }
        return msg;
    }


    /**
     * 根据科目删除数据
     */
    public GalServiceMsg deleteByAco(TransacAcoQO qo){

        GalTransacAcbAcoMappingDO acbAcoMappingDO = new GalTransacAcbAcoMappingDO();
        try{
            // Optional.of throws NullPointerException on a null value; the catch below turns that
            // into a failure with the exception message, and nothing is deleted.
            acbAcoMappingDO.setAgyCode(Optional.of(qo.getAgyCode()).get());
            acbAcoMappingDO.setAcbCode(Optional.of(qo.getAcbCode()).get());
            acbAcoMappingDO.setAcsCode(Optional.of(qo.getAcsCode()).get());
            acbAcoMappingDO.setFiscal(Optional.of(qo.getFiscal()).get());
        }catch (NullPointerException e){
            return GalServiceMsg.fail("删除失败，必录字段为空",e.getMessage());
        }

        galTransacAcbAcoDao.deleteByAco(acbAcoMappingDO);
        return GalServiceMsg.success();
    }

    /**
     * Gives a mapping a fresh id before it is inserted.
     */
    private void assembler(GalTransacAcbAcoMappingDO acbAcoMappingDO){
        acbAcoMappingDO.setMadId(IDGenerator.id());
    }

    @Transactional
    public GalServiceMsg insertAcoBalanceAndGalBalance(GalTransacAcbAcoMappingVO transacAcbAcoMappingVO){
        GalTransacAcbAcoMappingQO acbAcoMappingQO = new GalTransacAcbAcoMappingQO();
        BeanUtils.copyProperties(transacAcbAcoMappingVO,acbAcoMappingQO);
        // The amounts are cleared before the lookup, so the query object carries no amounts.
        acbAcoMappingQO.setRelDrAmt(null);
        acbAcoMappingQO.setRelCrAmt(null);
        GalBalanceDO galBalanceDO = new GalBalanceDO();
        List<GalTransacAcbAcoMappingVO> mappingVOList = galTransacAcbAcoDao.select(acbAcoMappingQO.map());
        if(CollectionUtils.isEmpty(mappingVOList)){
            String balId = null;
            boolean flag = true;
            BeanUtils.copyProperties(acbAcoMappingQO,galBalanceDO);
            galBalanceDO.setVouKind("B");
            //已有余额时，把金额算在首个余额下
            List<GalBalanceDO> galBalanceDOS = (List<GalBalanceDO>) (List) galBalanceDao.selectByAcitems(galBalanceDO.map());
            if(!CollectionUtils.isEmpty(galBalanceDOS)){
                GalBalanceDO balanceDO =  galBalanceDOS.get(0);
                // Null amounts count as zero on both sides; for example a balance dr 200 with
                // input relDr 50 becomes 250.
                balanceDO.setDrAmt(Optional.ofNullable(balanceDO.getDrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO)));
                balanceDO.setCrAmt(Optional.ofNullable(balanceDO.getCrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO)));
                galBalanceDao.updateById(balanceDO);
                balId = balanceDO.getBalId();
                flag = false;
            }
            GalTransacAcbAcoMappingDO acbAcoMappingDO = new GalTransacAcbAcoMappingDO();
            BeanUtils.copyProperties(transacAcbAcoMappingVO,acbAcoMappingDO);
            assembler(acbAcoMappingDO);
            // With no existing balance a fresh id is made here and reused for the new balance row
            // inserted below.
            if(balId == null){
                balId = IDGenerator.id();
            }
            acbAcoMappingDO.setBalId(balId);
            galTransacAcbAcoDao.insert(acbAcoMappingDO);

            if(flag){
                GalBalanceDO balanceDO = new GalBalanceDO();
                BeanUtils.copyProperties(transacAcbAcoMappingVO,balanceDO);
                balanceDO.setCreatedTime(DateUtil.nowTime());
                balanceDO.setCreator(transacAcbAcoMappingVO.getUserCode());
                balanceDO.setCreatorName(transacAcbAcoMappingVO.getUserName());
                balanceDO.setPerd(-1);
                // The new balance takes the input amounts as given, without turning null into
                // zero.
                balanceDO.setDrAmt(transacAcbAcoMappingVO.getRelDrAmt());
                balanceDO.setCrAmt(transacAcbAcoMappingVO.getRelCrAmt());
                balanceDO.setMofDivCode(transacAcbAcoMappingVO.getMofDivCode());
                balanceDO.setBalId(balId);
                balanceDO.setVouKind("B");
                galBalanceDao.insert(balanceDO);
            }
        }else {
            GalTransacAcbAcoMappingQO qo = new GalTransacAcbAcoMappingQO();
            BeanUtils.copyProperties(transacAcbAcoMappingVO,qo);
            galTransacAcbAcoDao.sumAmtByAcoAndAcitem(qo);
            GalBalanceQO galBalanceQO = new GalBalanceQO();
            BeanUtils.copyProperties(transacAcbAcoMappingVO,galBalanceQO);
            galBalanceQO.setBalId(null);
            // The balance is found by the input's fields with balId cleared, and the first row is
            // used; an empty result throws IndexOutOfBoundsException.
            GalBalanceVO galBalanceVO = (GalBalanceVO) galBalanceDao.select(galBalanceQO.map()).get(0);
            galBalanceVO.setDrAmt(Optional.ofNullable(galBalanceVO.getDrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO)));
            galBalanceVO.setCrAmt(Optional.ofNullable(galBalanceVO.getCrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO)));

            // The balance row takes the input's division code as well as the added amounts.
            galBalanceVO.setMofDivCode(transacAcbAcoMappingVO.getMofDivCode());

            galBalanceDao.updateById(galBalanceVO);
            GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO = mappingVOList.get(0);
            GalTransacAcbAcoMappingDO acbAcoMappingDO = new GalTransacAcbAcoMappingDO();
            // An existing amount that is null leaves that amount unset on the update object;
            // otherwise the input is added, null counted as zero.
            Optional.ofNullable(galTransacAcbAcoMappingVO.getRelDrAmt()).ifPresent(v->acbAcoMappingDO.setRelDrAmt(v.add(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO))));
            Optional.ofNullable(galTransacAcbAcoMappingVO.getRelCrAmt()).ifPresent(v->acbAcoMappingDO.setRelCrAmt(v.add(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO))));
            // The update object carries only the first matching mapping's id and the new amounts.
            acbAcoMappingDO.setMadId(galTransacAcbAcoMappingVO.getMadId());
            galTransacAcbAcoDao.updateById(acbAcoMappingDO);
        }
        return GalServiceMsg.success();
    }

    @Transactional
    public GalServiceMsg updateAcoBalanceAndGalBalance(GalTransacAcbAcoMappingVO transacAcbAcoMappingVO){
        GalTransacAcbAcoMappingQO galTransacAcbAcoMappingQO = GalTransacAcbAcoMappingQO.create(GalTransacAcbAcoMappingQO.class,transacAcbAcoMappingVO.map());
        // Counts stored rows matching every field of the input, madId and amounts included.
        Integer count = galTransacAcbAcoDao.isExist(galTransacAcbAcoMappingQO);
        // Exactly one match goes to the last branch below; any other count moves amounts between
        // mappings.
        if(count != 1){
            galTransacAcbAcoMappingQO.setMadId(null);
            galTransacAcbAcoMappingQO.setRelDrAmt(null);
            galTransacAcbAcoMappingQO.setRelCrAmt(null);
            // The retry ignores madId and amounts, so it counts mappings that share the input's
            // other fields, whichever row they are.
            count = galTransacAcbAcoDao.isExist(galTransacAcbAcoMappingQO);
            // Without exactly one such row, the row named by madId has its amounts reversed out
            // and the input is stored again through the insert path.
            if (count != 1){

                // The stored row is read by madId, and its own balId, not the input's, names the
                // balance that is reduced.
                GalTransacAcbAcoMappingVO acbAcoMappingVO = galTransacAcbAcoDao.selectById(transacAcbAcoMappingVO.getMadId());
                GalBalanceVO galBalanceVO = galBalanceDao.selectById(acbAcoMappingVO.getBalId());
                // The old balance minus this mapping's stored amounts, with null counted as zero.
                // For example, balance dr 100 and relDr 30 give 70. The old balance row receives
                // this value, and the mapping row named by madId is set to zero before the input
                // is inserted again as a new mapping.
                BigDecimal dr = Optional.ofNullable(galBalanceVO.getDrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(acbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO));
                BigDecimal cr = Optional.ofNullable(galBalanceVO.getCrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(acbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO));
                GalBalanceDO galBalanceDO = new GalBalanceDO();
                galBalanceDO.setBalId(acbAcoMappingVO.getBalId());
                galBalanceDO.setDrAmt(dr);
                galBalanceDO.setCrAmt(cr);
                galBalanceDO.setMofDivCode(acbAcoMappingVO.getMofDivCode());
                GalTransacAcbAcoMappingDO transacAcbAcoMappingDO = new GalTransacAcbAcoMappingDO();
                transacAcbAcoMappingDO.setMadId(transacAcbAcoMappingVO.getMadId());
                transacAcbAcoMappingDO.setRelDrAmt(BigDecimal.ZERO);
                transacAcbAcoMappingDO.setRelCrAmt(BigDecimal.ZERO);
                // The mapping is zeroed and its balance reduced before the insert path runs, so
                // the input amounts are added once, not on top of the old ones.
                galTransacAcbAcoDao.updateById(transacAcbAcoMappingDO);

                galBalanceDao.updateById(galBalanceDO);

                // Called directly on this object, so it runs in whatever transaction the caller
                // already has.
                insertAcoBalanceAndGalBalance(transacAcbAcoMappingVO);
            }else {
                // Exactly one mapping shares the input's fields: it receives the input amounts and
                // the row named by madId gives them up.
                GalTransacAcbAcoMappingVO nowAcbAco = (GalTransacAcbAcoMappingVO) galTransacAcbAcoDao.select(galTransacAcbAcoMappingQO.map()).get(0);
                // Example: the existing mapping holds relDr 100 and the input brings 30. The
                // mapping becomes 130 and its balance row gains the same 30.
                BigDecimal dr = Optional.ofNullable(nowAcbAco.getRelDrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO));
                BigDecimal cr = Optional.ofNullable(nowAcbAco.getRelCrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO));
                GalTransacAcbAcoMappingDO transacAcbAcoMappingDO = new GalTransacAcbAcoMappingDO();
                transacAcbAcoMappingDO.setRelDrAmt(dr);
                transacAcbAcoMappingDO.setRelCrAmt(cr);
                transacAcbAcoMappingDO.setMadId(nowAcbAco.getMadId());
                GalBalanceDO galBalanceDO = new GalBalanceDO();
                galBalanceDO.setBalId(nowAcbAco.getBalId());
                GalBalanceVO nowBalanceVO = galBalanceDao.selectById(nowAcbAco.getBalId());
                galBalanceDO.setDrAmt(Optional.ofNullable(nowBalanceVO.getDrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO)));
                galBalanceDO.setCrAmt(Optional.ofNullable(nowBalanceVO.getCrAmt()).orElse(BigDecimal.ZERO).add(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO)));
                // Written before the old balance row is read, so a row shared by both mappings
                // ends where it started.
                galBalanceDao.updateById(galBalanceDO);

                GalTransacAcbAcoMappingVO acbAcoMappingVO = galTransacAcbAcoDao.selectById(transacAcbAcoMappingVO.getMadId());
                // The mapping named by madId loses the input amounts. For example, stored relDr 50
                // minus 30 gives 20, and its balance row loses the same 30.
                dr = Optional.ofNullable(acbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO));
                cr = Optional.ofNullable(acbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO));
                GalTransacAcbAcoMappingDO oldTransacAcbAcoMappingDO = new GalTransacAcbAcoMappingDO();
                oldTransacAcbAcoMappingDO.setRelDrAmt(dr);
                oldTransacAcbAcoMappingDO.setRelCrAmt(cr);
                oldTransacAcbAcoMappingDO.setMadId(transacAcbAcoMappingVO.getMadId());
                GalBalanceDO oldGalBalanceDO = new GalBalanceDO();
                // The old balance row is read by the balId carried on the input.
                oldGalBalanceDO.setBalId(transacAcbAcoMappingVO.getBalId());
                GalBalanceVO oldBalanceVO = galBalanceDao.selectById(transacAcbAcoMappingVO.getBalId());
                oldGalBalanceDO.setDrAmt(Optional.ofNullable(oldBalanceVO.getDrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO)));
                oldGalBalanceDO.setCrAmt(Optional.ofNullable(oldBalanceVO.getCrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO)));
                //更新新关联的与原关联的
                galBalanceDao.updateById(oldGalBalanceDO);
                // The matched mapping is saved with its combined amounts and the row named by
                // madId with its reduced amounts.
                galTransacAcbAcoDao.updateById(transacAcbAcoMappingDO);
                galTransacAcbAcoDao.updateById(oldTransacAcbAcoMappingDO);
            }

        }else {
            // An unchanged mapping: its balance row, named by the input's balId, is either
            // recreated or recomputed from the mapping sums.
            GalBalanceDO balDO = galBalanceDao.selectById(transacAcbAcoMappingVO.getBalId());
            // With no balance row, one is inserted from the input amounts and the mapping itself
            // is not updated.
            if(balDO == null){
                GalBalanceDO balanceDO = new GalBalanceDO();
                BeanUtils.copyProperties(transacAcbAcoMappingVO,balanceDO);
                balanceDO.setDrAmt(transacAcbAcoMappingVO.getRelDrAmt());
                balanceDO.setCrAmt(transacAcbAcoMappingVO.getRelCrAmt());
                balanceDO.setCreatedTime(DateUtil.nowTime());
                balanceDO.setCreator(transacAcbAcoMappingVO.getUserCode());
                balanceDO.setCreatorName(transacAcbAcoMappingVO.getUserName());
                balanceDO.setPerd(-1);
                balanceDO.setVouKind("B");
                galBalanceDao.insert(balanceDO);
            }else {
                // The mapping is saved first so the sum read next already includes its new
                // amounts.
                galTransacAcbAcoDao.updateById(transacAcbAcoMappingVO);
                // Sums the amounts of mappings sharing this account and accounting items.
                GalTransacAcbAcoMappingVO acbAcoMappingVO = galTransacAcbAcoDao.sumAmtByAcoAndAcitem(galTransacAcbAcoMappingQO);
                GalBalanceVO balanceVO = new GalBalanceVO();
                balanceVO.setDrAmt(acbAcoMappingVO.getDrAmtAmount());
                balanceVO.setCrAmt(acbAcoMappingVO.getCrAmtAmount());
                balanceVO.setBalId(transacAcbAcoMappingVO.getBalId());
                balanceVO.setMofDivCode(transacAcbAcoMappingVO.getMofDivCode());
                // The balance row takes the sums outright; for example two mappings holding dr 30
                // and 70 give a balance dr of 100.
                galBalanceDao.updateById(balanceVO);
            }
        }
        return GalServiceMsg.success();
    }

    /**
     * Builds a balance object from a mapping without saving it, taking the mapping's amounts,
     * creator and balId with perd -1.
     */
    public GalBalanceDO createGalBalanceByAcoMapping(GalTransacAcbAcoMappingVO acbAcoMappingVO){
        GalBalanceDO balanceDO = new GalBalanceDO();
        BeanUtils.copyProperties(acbAcoMappingVO,balanceDO);
        balanceDO.setDrAmt(acbAcoMappingVO.getRelDrAmt());
        balanceDO.setCrAmt(acbAcoMappingVO.getRelCrAmt());
        balanceDO.setCreatedTime(DateUtil.nowTime());
        balanceDO.setCreator(acbAcoMappingVO.getUserCode());
        balanceDO.setCreatorName(acbAcoMappingVO.getUserName());
        balanceDO.setBalId(acbAcoMappingVO.getBalId());
        balanceDO.setPerd(-1);
        return balanceDO;
    }

    @Transactional
    public GalServiceMsg deleteAcoBalance(GalTransacAcbAcoMappingVO transacAcbAcoMappingVO){
        // A mapping without an id has no stored row, so success is returned with nothing changed.
        if(Objects.isNull(transacAcbAcoMappingVO.getMadId())){
            return GalServiceMsg.success("删除成功");
        }
        // The mapping is deleted before its balance is read; a missing balance row leaves only the
        // mapping deleted.
        galTransacAcbAcoDao.delById(transacAcbAcoMappingVO.getMadId());
        GalBalanceVO galBalanceVO = galBalanceDao.selectById(transacAcbAcoMappingVO.getBalId());
        if(galBalanceVO != null){
            // Null counts as zero; for example balance dr 80 minus relDr 80 leaves 0.
            galBalanceVO.setDrAmt(Optional.ofNullable(galBalanceVO.getDrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO)));
            galBalanceVO.setCrAmt(Optional.ofNullable(galBalanceVO.getCrAmt()).orElse(BigDecimal.ZERO).subtract(Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO)));
            // compareTo ignores scale, so 0.00 counts as zero; when both sides reach zero the
            // balance row is deleted rather than kept empty.
            if(galBalanceVO.getDrAmt().compareTo(BigDecimal.ZERO) == 0 && galBalanceVO.getCrAmt().compareTo(BigDecimal.ZERO) == 0){
                galBalanceDao.delById(transacAcbAcoMappingVO.getBalId());
            }else {
                GalBalanceDO galBalanceDO = new GalBalanceDO();
                BeanUtils.copyProperties(galBalanceVO,galBalanceDO);
                galBalanceDao.updateById(galBalanceDO);
            }
        }
        return GalServiceMsg.success();
    }

    @Transactional
    public GalServiceMsg saveAcoBalance(GalTransacAcbAcoMappingVO transacAcbAcoMappingVO){
        // Null amounts count as zero, and the request is refused when both are zero.
        BigDecimal drAmt = Optional.ofNullable(transacAcbAcoMappingVO.getRelDrAmt()).orElse(BigDecimal.ZERO);
        BigDecimal crAmt = Optional.ofNullable(transacAcbAcoMappingVO.getRelCrAmt()).orElse(BigDecimal.ZERO);
        if(drAmt.compareTo(BigDecimal.ZERO) == 0 && crAmt.compareTo(BigDecimal.ZERO) == 0){
            return GalServiceMsg.fail("输入的金额不能为0");
        }

        TransacAcoQO transacAcoQO = new TransacAcoQO();
        BeanUtils.copyProperties(transacAcbAcoMappingVO,transacAcoQO);
        GalServiceMsg confirm = iInitBalService.isConfirm(transacAcoQO);

        // A data value of 0 from the confirmation check raises GalException, so nothing is saved
        // after confirmation.
        if((Integer) confirm.getData() == 0){
            throw new GalException(GalErrorCode.COMMON_,"期初余额已经确认，请返回期初余额取消确认");
        }


        // An id means an existing mapping is being edited; without one the input is added as new.
        if(Objects.nonNull(transacAcbAcoMappingVO.getMadId())){
            return updateAcoBalanceAndGalBalance(transacAcbAcoMappingVO);
        }else {
            return insertAcoBalanceAndGalBalance(transacAcbAcoMappingVO);
        }

    }


    /**
     * 查询
     * @param qo
     * @return
     */
    @Override
    public List<GalTransacAcbAcoMappingVO> select(TransacQO qo) {
        // Passes the query's map form to the DAO and returns its rows unchanged.
        List<GalTransacAcbAcoMappingVO> galTransacAcbAcoMappingList = galTransacAcbAcoDao.select(qo.map());
        return galTransacAcbAcoMappingList;
    }

    /**
     * 删除科目余额数据.
     * @param transacQO
     */
    public void delTransacAcbAcoMapping(TransacQO transacQO) {
        // Deletes every mapping matching the query's map form.
        galTransacAcbAcoDao.del(transacQO.map());
    }

    /**
     * 向导3、数据校验。<br>
     * 1、贷方金额=借方金额时，校验成功；<br>
     * 2、贷方金额<>借方金额时，校验失败，使用提示信息 -> “原账->新账下一步校验失败，借贷不相等”.
     * @param qo
     */
    public Response checkBalance(TransacQO qo){
        try{
            // Sets period -1 on the caller's query object, the period used for the balance rows
            // created in this class.
            qo.setPerd(-1);
            // Reads the debit and credit totals of the mappings matching the query.
            GalTransacAcbAcoMappingVO acbAcoMappingVO = galTransacAcbAcoDao.selectAcoAmtCount(qo.map());
            boolean flag = false;
            // No totals row counts as a successful check.
            if( null == acbAcoMappingVO ){
                return Response.success().setMsg("新旧制度-原账转新账》下一步校验成功");
            }

            BigDecimal crAmt = acbAcoMappingVO.getRelCrAmt();
            BigDecimal drAmt = acbAcoMappingVO.getRelDrAmt();
            // compareTo ignores scale, so 100.0 and 100.00 count as equal here. A null credit sum
            // throws and ends in the catch below, which logs it and reports a failed check.
            if( crAmt.compareTo(drAmt) != 0 ){
                flag = true;
            }

            if( flag ){
                return Response.fail().setMsg("新旧制度-原账转新账》下一步校验失败，借贷不相等");
            }

            return Response.success().setMsg("新旧制度-原账转新账》下一步校验成功");
        }catch( Exception e ){
            log.error("新旧制度-原账转新账》下一步校验失败", e);
            return Response.fail().setMsg("新旧制度-原账转新账->下一步校验失败");
        }
    }

    /**
     * Builds an opening-balance voucher draft from the saved mappings of an account book, set and
     * fiscal year, caches it and returns the cache key.
     */
    public Response generateVoucher(TransacBaseQO transacBaseQO){
        TransacQO transacQO = new TransacQO();
        transacQO.setAcbCode(transacBaseQO.getAcbCode());
        transacQO.setAcsCode(transacBaseQO.getAcsCode());
        transacQO.setFiscal(transacBaseQO.getFiscal());
        // The lookup sets account book, set and fiscal year only; no agency is placed on this
        // query.
        List<GalTransacAcbAcoMappingVO> acbAcoMappingVOList = select(transacQO);
        if(CollectionUtils.isEmpty(acbAcoMappingVOList)){return Response.fail().setMsg("没有保存基建账套余额");}
        // Runs before the detail lines are built, which read each mapping's drCr.
        transacAcoMappingService.madeDrcr(acbAcoMappingVOList);
        Map<String, Object> result = null;
        VoucherVO vo = new VoucherVO();
        vo.clone(transacBaseQO.map());

        vo.setPerd(1);
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());//凭证种类
        vo.setVouStatus(VoucherEnum.VouStatus.FREE.getCode()); //凭证状态
        vo.setVouDate(StringUtil.dateToString(new Date()));//凭证日期
        vo.setFacCrAmt(BigDecimal.ZERO);//财务贷方金额
        vo.setFacDrAmt(BigDecimal.ZERO);//财务借方金额
        vo.setBacCrAmt(BigDecimal.ZERO);//预算贷方合计
        vo.setBacDrAmt(BigDecimal.ZERO);//预算借方合计
        vo.setVouSrcCode(VoucherEnum.VouSource.MANUAL.getCode());//凭证来源码
        vo.setInputor(transacBaseQO.getUserCode());//录入人编码
        vo.setInputorName(transacBaseQO.getUserName());//录入人名称
        vo.setInputDate(StringUtil.dateToString(new Date()));//录入日期
        vo.setCreator(transacBaseQO.getUserCode());//创建人编码
        vo.setCreatorName(transacBaseQO.getUserName());//创建人名称
        vo.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        // This second date assignment replaces the string date set a few lines above.
        vo.setVouDate(DateUtil.nowDate());
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        vo.setVer(0);
        vo.setAttachCnt(0);
        vo.setErrFlag("0");
        vo.setBussModule(VoucherEnum.BussModule.TRANSAC.getCode());

        MadVouType madVouType = new MadVouType();
        madVouType.setFiscal(transacBaseQO.getFiscal());
        madVouType.setAgyCode(transacBaseQO.getAgyCode());
        madVouType.setAcbCode(transacBaseQO.getAcbCode());
        madVouType.setMofDivCode(transacBaseQO.getMofDivCode());
        madVouType.setAcsCode(transacBaseQO.getAcsCode());
        List<MadVouType> madVouTypes = vouTypeService.select(madVouType);
        // Voucher type code and name come from the map form of the first matching voucher type.
        if(madVouTypes != null && madVouTypes.size() > 0){
            Map<String, String> vouType = (Map) madVouTypes.get(0).map();
            vo.setVouTypeCode(vouType.get("madCode"));
            vo.setVouTypeName(vouType.get("madName"));
        }

        String vouSummary = "新旧制度转换";
        vo.setVouSummary(vouSummary);

        MadAcb madAcb = new MadAcb(transacBaseQO.getFiscal(),transacBaseQO.getAgyCode(),transacBaseQO.getAcbCode(),transacBaseQO.getMofDivCode(),transacBaseQO.getTenantId());
        List<MadAcb> madAcbList = madAcbService.selectAcb(madAcb);
        if(madAcbList != null && madAcbList.size() > 0){
            vo.setFinChfName(madAcbList.get(0).getFinChfName());
        }
        MadAcoQO madAco = new MadAcoQO(transacBaseQO.getAgyCode(), transacBaseQO.getAcbCode(), transacBaseQO.getAcsCode(), transacBaseQO.getFiscal(),transacBaseQO.getAdmCode());
        // Only leaf accounts with their accounting items are loaded; Collectors.toMap throws
        // IllegalStateException if two share a code.
        madAco.setIsLeaf(1);
        List<MadAco> madAcoListDr = (List) madAcoService.selectWithAcitem(madAco).getData();
        Map<String, MadAco> madAcoMap = madAcoListDr.stream().collect(Collectors.toMap(v -> v.getMadCode(), v -> v));
        List<VoucherDetailVO> facList = new ArrayList<>();
        for (GalTransacAcbAcoMappingVO acbAcoMappingVO : acbAcoMappingVOList) {
            VoucherDetailVO detailVO = new VoucherDetailVO();
            detailVO.setAcoCode(acbAcoMappingVO.getAcoCode());
            detailVO.setAcoName(acbAcoMappingVO.getAcoName());
            detailVO.setDrCr(acbAcoMappingVO.getDrCr());
            // The line amount is the absolute gap between the mapping's debit and credit amounts.
            detailVO.setStadAmt(getBalanceByDrCr(acbAcoMappingVO.getRelDrAmt(),acbAcoMappingVO.getRelCrAmt()));
            detailVO.setDetailSummary(vouSummary);
            // An account that is not in the leaf map gets a line with no auxiliary items.
            if(Objects.isNull(madAcoMap.get(acbAcoMappingVO.getAcoCode()))){
                facList.add(detailVO);
                continue;
            }
            List<Map<String, Object>> acoAttribute = madAcoMap.get(acbAcoMappingVO.getAcoCode()).getAcoAttribute();
            List<VoucherAuxVO> auxList = new ArrayList<>();
            // Each attribute names a property by its "code" and "name" entries; both are copied by
            // reflection from the mapping to the aux item under the same names.
            for (Map<String, Object> map : acoAttribute) {
                VoucherAuxVO aux = new VoucherAuxVO();
                try{
                    String fieldCodeName = (String) map.get("code");
                    String fieldName = (String) map.get("name");
                    String code = org.apache.commons.beanutils.BeanUtils.getProperty(acbAcoMappingVO, fieldCodeName);
                    String name = org.apache.commons.beanutils.BeanUtils.getProperty(acbAcoMappingVO, fieldName);
                    org.apache.commons.beanutils.BeanUtils.setProperty(aux, fieldCodeName, code);
                    org.apache.commons.beanutils.BeanUtils.setProperty(aux, fieldName, name);
                }catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e){
                    // A reflection failure is logged and the aux item is still added, with
                    // whatever fields were set before the error.
                    log.error("使用beanUtils给aux赋值时报错,科目编码:{}",acbAcoMappingVO.getAcoCode());
                }

                auxList.add(aux);
            }
            detailVO.setAuxses(auxList);
            facList.add(detailVO);
        }
        // The financial and budget sides share the same list of detail lines.
        vo.setFac(facList);
        vo.setBac(facList);
        vo.setBac(facList);

        // The draft is stored under a fresh id in the "gip_vou_template" cache, and that key is
        // the response data a caller uses to fetch it.
        String key = IDGenerator.id();
        cacheManager.getCache("gip_vou_template").put(key,vo);
        return Response.success().setData(key);

    }

    /**
     * Fills a voucher header with the same values as the header block in generateVoucher.
     */
    private void setVouHeadProperty(TransacBaseQO transacBaseQO,VoucherVO vo){
        vo.clone(transacBaseQO.map());
        vo.setPerd(1);
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());//凭证种类
        vo.setVouStatus(VoucherEnum.VouStatus.FREE.getCode()); //凭证状态
        vo.setVouDate(StringUtil.dateToString(new Date()));//凭证日期
        vo.setFacCrAmt(BigDecimal.ZERO);//财务贷方金额
        vo.setFacDrAmt(BigDecimal.ZERO);//财务借方金额
        vo.setBacCrAmt(BigDecimal.ZERO);//预算贷方合计
        vo.setBacDrAmt(BigDecimal.ZERO);//预算借方合计
        vo.setVouSrcCode(VoucherEnum.VouSource.MANUAL.getCode());//凭证来源码
        vo.setInputor(transacBaseQO.getUserCode());//录入人编码
        vo.setInputorName(transacBaseQO.getUserName());//录入人名称
        vo.setInputDate(StringUtil.dateToString(new Date()));//录入日期
        vo.setCreator(transacBaseQO.getUserCode());//创建人编码
        vo.setCreatorName(transacBaseQO.getUserName());//创建人名称
        vo.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        vo.setVouDate(DateUtil.nowDate());
        vo.setVouKind(VoucherEnum.VouKind.BEG_BAL.getCode());
        vo.setVer(0);
        vo.setAttachCnt(0);
        vo.setErrFlag("0");
        vo.setBussModule(VoucherEnum.BussModule.TRANSAC.getCode());
    }

    /*
    *  根据借贷金额推算余额：借大于贷时取借减贷，否则取贷减借
    * */
    private BigDecimal getBalanceByDrCr(BigDecimal drAmt,BigDecimal crAmt){
        drAmt = Optional.ofNullable(drAmt).orElse(BigDecimal.ZERO);
        crAmt = Optional.ofNullable(crAmt).orElse(BigDecimal.ZERO);
        if(null != drAmt && null != crAmt && drAmt.compareTo(crAmt) == 1 ){
            return drAmt.subtract(crAmt);
        }
        return crAmt.subtract(drAmt);
    }


}
