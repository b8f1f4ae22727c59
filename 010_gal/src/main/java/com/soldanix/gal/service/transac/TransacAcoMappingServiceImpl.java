/*
 * Builds and reads mappings between the global standard ("国管") accounts and historical or uploaded
 * accounts, and assembles per-account balance views over them. On the build path,
 * buildAcoHisMapping loads the standard accounts, loads the preset mappings, picks a mapping rule
 * by the account-system code, and batch-inserts what the rule returns. On the read path,
 * getBalList loads the ledger's accounts and period-end balances, rolls leaf amounts up into
 * ancestor accounts, and then attaches to each account its existing mappings, the historical
 * balances that its preset or agency mappings select, and every historical balance that no account
 * claimed. Deletion removes the stored historical balances and the non-preset mappings in one
 * transaction.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.transac.ITransacAcbAocService;
import com.soldanix.gal.api.transac.ITransacAcoMappingService;
import com.soldanix.gal.api.transac.ITransacHisBalanceService;
import com.soldanix.gal.api.transac.transacrule.IAccountTransacRule;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.dao.transac.GalTransacAcoMappingDao;
import com.soldanix.gal.dao.transac.GalTransacBalanceDao;
import com.soldanix.gal.entity.transac.GalTransacBalanceDO;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.service.transac.rule.ConstructionAcoTransacRule;
import com.soldanix.gal.service.transac.rule.GHAccountTransacRule;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacBalVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * Spring service bean whose collaborators are all field-injected; it keeps no state between calls
 * beyond these injected services and DAOs.
 */
@Indexed
@Service
public class TransacAcoMappingServiceImpl implements ITransacAcoMappingService {

    private static final Logger log = LoggerFactory.getLogger(TransacAcoMappingServiceImpl.class);

    @Autowired
    private IMadAcoService madAcoService;
    @Autowired
    private GalTransacAcoMappingDao galTransacAcoMappingDao;
    @Autowired
    private IMadAtomService madAtomService;
    @Autowired
    private IGalBalanceService galBalanceService;
    @Autowired
    private ITransacAcbAocService transacAcbAocService;
    @Autowired
    private GalTransacBalanceDao galTransacBalanceDao;
    @Autowired
    private GalBalanceDao galBalanceDao;
    @Autowired
    private IMadAcbService madAcbService;
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;
    @Autowired
    private ITransacHisBalanceService transacHisBalanceService;

    /**
     * Passes the query's map form straight to the DAO with no extra filtering.
     */
    public List<GalTransacAcoMappingVO> select(TransacQO transacQO) {
        List<GalTransacAcoMappingVO> list = galTransacAcoMappingDao.select(transacQO.map());
        return list;
    }

    @Override
    public GalServiceMsg buildAcoHisMapping(List<GalTransacHisAcoVO> oldAcoList, TransacBaseQO baseQO) {
        //1.查询国管科目,构造映射关系，（全局国管科目与上传科目的映射关系）
        MadAco madAco = new MadAco().clone(baseQO.map());
        madAco.setAcsCode(null);
        madAco.setAcbName(null);
        madAco.setAgyName(null);
        List<MadAco> madAcoList = madAcoService.select(madAco);
        //2.构建预算编码映射关系
        List<GalTransacAcoMappingVO> mapping = transMapping(madAcoList,oldAcoList,baseQO);
        // transMapping returns null for account-system codes it has no rule for, and
        // CollectionUtils.isEmpty treats null as empty, so those codes end here with a "no
        // matching data" error rather than an insert.
        if (CollectionUtils.isEmpty(mapping)) {
            throw new GalException(GalErrorCode.COMMON_DATA_IS_NOT_EXIST, "上传的对应表中没有能对应上的数据");
        }
        return insertBatch(mapping);
    }

    public GalServiceMsg insertBatch(List<GalTransacAcoMappingVO> mappingVOList) {
        GalServiceMsg msg = GalServiceMsg.success("保存成功");
        galTransacAcoMappingDao.insertBatch(mappingVOList);
        return msg;
    }

    /**
     * Chooses a mapping rule by acsCode: the two labor codes use GHAccountTransacRule and the
     * construction code uses ConstructionAcoTransacRule. Both receive the preset mappings for the
     * fiscal year and acs code, plus the first entry of the agency's code-rule array. For any
     * other code, result stays null.
     */
    public List<GalTransacAcoMappingVO> transMapping(List<MadAco> madAcoList, List<GalTransacHisAcoVO> oldAcoList, TransacBaseQO baseQO) {

        List<GalTransacAcoMappingVO> result = null;
        //1.取出预置的映射关系
        GalTransacAcoMappingVO qo = new GalTransacAcoMappingVO();
        qo.setFiscal(baseQO.getFiscal());
        qo.setAcsCode(baseQO.getAcsCode());
        List<GalTransacAcoMappingVO> baseMapping = this.getBaseMapping(qo);
        if (CollectionUtils.isEmpty(baseMapping)) {
        }
        //2.加载映射规则
        //劳务
        if (TransacContainer.ACSType.LABOR.getCode().equals(baseQO.getAcsCode())
                || TransacContainer.ACSType.LABOR2.getCode().equals(baseQO.getAcsCode())) {
            TransacQO transacQO = new TransacQO();
            transacQO.setFiscal(baseQO.getFiscal());
            transacQO.setAgyCode(baseQO.getAgyCode());
            int[] ruleCodes = getRuleCode(transacQO);
            IAccountTransacRule accountTransacRule = new GHAccountTransacRule(baseMapping, baseQO, ruleCodes[0]);
            result = accountTransacRule.mapping(madAcoList, oldAcoList);
        } else if (TransacContainer.ACSType.CONSTRUCTION.getCode().equals(baseQO.getAcsCode())) {
            TransacQO transacQO = new TransacQO();
            transacQO.setFiscal(baseQO.getFiscal());
            transacQO.setAgyCode(baseQO.getAgyCode());
            int[] ruleCodes = getRuleCode(transacQO);
            IAccountTransacRule accountTransacRule = new ConstructionAcoTransacRule(baseMapping, baseQO, ruleCodes[0]);
            result = accountTransacRule.mapping(madAcoList, oldAcoList);
        }

        return result;

    }


    public List<GalTransacAcoMappingVO> getBaseMapping(GalTransacAcoMappingVO qo) {
        // Forces the filter to preset rows only. This writes into the caller's object, so the qo
        // passed in keeps isPreset = 1 afterwards.
        qo.setIsPreset(1);
        List<GalTransacAcoMappingVO> result = galTransacAcoMappingDao.select(qo.map());
        return result;
    }

    /**
     * Runs the full getBalList pipeline and then nulls both mapping collections on every entry,
     * leaving only the account list with its rolled-up amounts.
     */
    public List<GalTransacAcoBalanceVO> getAllAcoBalList(TransacQO qo) {
        List<GalTransacAcoBalanceVO> galTransacBalanceList = this.getBalList(qo);
        galTransacBalanceList.stream().forEach(item->{
            item.setTransacBalanceMapping(null);
            item.setMapping(null);
        });
        return galTransacBalanceList;
    }

    /**
     * Attaches auxiliary-accounting item names to leaf entries. Note that the query's acaCode is
     * what goes into the acsCode filter here.
     */
    public void setAcitemType(List<GalTransacAcoBalanceVO> galTransacAcoBalanceVOS, TransacQO qo){

        MadAco madAco = new MadAco();
        madAco.setFiscal(qo.getFiscal());
        madAco.setAcbCode(qo.getAcbCode());
        madAco.setAgyCode(qo.getAgyCode());
        madAco.setAcsCode(qo.getAcaCode());
        List<MadAcoAcitemVO> acoAcitemVOS = null;
        // A failing lookup is only logged and treated as an empty result, so the balance list is
        // still returned, just without item names.
        try {
            acoAcitemVOS = madAcoAcitemService.selectByAco(madAco);
        } catch (Exception e) {
            log.error("辅助核算查询失败", e);
            acoAcitemVOS = new ArrayList<>();
        }

        if(acoAcitemVOS.isEmpty()){
            log.error("辅助核算查询为空");
        }
        for (GalTransacAcoBalanceVO vo : galTransacAcoBalanceVOS){
            // Only leaf entries (isLeaf == 1) receive item names; non-leaf entries are skipped.
            if (1 !=vo.getIsLeaf()){
                continue;
            }
            // Each leaf collects the atom names of all items with an equal aco code. The setter is
            // called only when at least one item matches, so a leaf with no match keeps whatever
            // value it had.
            ArrayList<String> list = new ArrayList<>();
            for (MadAcoAcitemVO acitem : acoAcitemVOS){
                if (vo.getAcoCode().equals(acitem.getAcoCode())){
                    list.add(acitem.getAtomName());
                     vo.setAcitemTypeName(list);
                }
            }
        }
    }


    /**
     * Main read pipeline: resolve the agency type, load the accounts, total their balances, then
     * map each account to historical balances. The query object is mutated along the way (names
     * cleared, agyTypeCode filled in).
     */
    public List<GalTransacAcoBalanceVO> getBalList(TransacQO qo) {
        //强行清空名称
        qo.setAgyName(null);
        qo.setAcbName(null);

        // When no agency type is supplied, it is taken from the first account book matching fiscal
        // year, agency, division, tenant and acb code. This needs at least one such book to exist.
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
        //1.查出对应的国管科目

        List<MadAco> acoList = this.getAcoList(qo);
        // With no accounts the method returns a new empty list and skips every mapping query.
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }
        //2.查询出所有的科目金额，并且进行国管科目的对应
        List<GalTransacAcoBalanceVO> galTransacBalanceList = this.getTransBals(acoList, qo);

        this.setAcitemType(galTransacBalanceList,qo);

        //3、查询所有的科目映射对应
        List<GalTransacAcbAcoMappingVO> mappings = transacAcbAocService.select(qo);
        //3.1加载国管科目与历史科目的映射关系
        TransacQO mappingQO = new TransacQO();
        mappingQO.setAcsCode(qo.getAcsCode());
        mappingQO.setFiscal(qo.getFiscal());
        // Mappings are loaded for this fiscal year and acs code; below, only preset ones and those
        // of this agency are used.
        List<GalTransacAcoMappingVO> madAcoMappings = galTransacAcoMappingDao.select(mappingQO.map());
        //3.2查询历史科目余额
        GalTransacBalanceDO galTransacBalance = new GalTransacBalanceDO();
        // Historical balances are loaded once for the ledger, agency, fiscal year, admin code and
        // acs code, and are then shared by every account in the loop.
        galTransacBalance.setAcbCode(qo.getAcbCode());
        galTransacBalance.setAgyCode(qo.getAgyCode());
        galTransacBalance.setFiscal(qo.getFiscal());
        galTransacBalance.setAdmCode(qo.getAdmCode());
        galTransacBalance.setAcsCode(qo.getAcsCode());
        List<GalTransacBalanceDO> galTranbalList = galTransacBalanceDao.select(galTransacBalance.map());
        for (GalTransacAcoBalanceVO galTransacBalanceVO : galTransacBalanceList) {
            // Keeps the account-book mappings whose aco code equals this account's code; madeDrcr
            // then sets their debit/credit direction in place.
            List<GalTransacAcbAcoMappingVO> mappingList = mappings.stream().filter(item -> {
                if (item.getAcoCode().equals(galTransacBalanceVO.getAcoCode())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            madeDrcr(mappingList);

            galTransacBalanceVO.setMapping(mappingList);
            //筛选国管科目与其它科目*的 mappings
            List<GalTransacAcoMappingVO> madAcoMapping = madAcoMappings.stream().filter(item -> {
                // A historical mapping applies when its aco code equals the first three characters
                // of this account's code, its agency type matches, and it is either preset or
                // belongs to this agency. For example, account 1001201 matches mapping rows with
                // aco code 100. Account codes must be at least three characters long for substring
                // to succeed.
                if (item.getAcoCode().equals(galTransacBalanceVO.getAcoCode().substring(0, 3))
                        && item.getAgyTypeCode().equals(qo.getAgyTypeCode())
                        && (Integer.valueOf(1).equals(item.getIsPreset()) || qo.getAgyCode().equals(item.getAgyCode()))) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());

            galTransacBalanceVO.setMadAcoMapping(madAcoMapping);
            //将其带有历史科目的集合体转换为国管科目的树形映射关系
            List<GalTransacBalanceDO> galTransacBalances = this.getGalTransacBalance(galTransacBalanceVO, madAcoMapping, galTranbalList);
            GalTransacBalVO maps = this.getBalAndNomatch(galTransacBalances, mappings, qo);
            galTransacBalanceVO.setTransacBalMapping(maps);
        }

        //未关联过的需要在末级科目中查出，需要排除已经在映射关系中存在的
        List<GalTransacBalanceDO> unRefTransacBalances = new ArrayList<>();

        //筛选国管科目中有映射关系的集合体
        List<GalTransacBalanceVO> galTransacBalanceVOs = new ArrayList<>();
        List<String> acos = new ArrayList<>();
        // Collects balance rows already claimed by at least one account, de-duplicated by aco code
        // with the first occurrence kept, so the next loop can tell which historical balances
        // stayed unclaimed.
        for (GalTransacAcoBalanceVO galTransacAcoBalanceVO : galTransacBalanceList) {
            if (galTransacAcoBalanceVO.getTransacBalMapping().getBalanceList().size() > 0) {
                List<GalTransacBalanceVO> acoBalanceMappings = galTransacAcoBalanceVO.getTransacBalMapping().getBalanceList();
                for (GalTransacBalanceVO item : acoBalanceMappings) {
                    if (!acos.contains(item.getAcoCode())) {
                        galTransacBalanceVOs.add(item);
                        acos.add(item.getAcoCode());
                    }
                }
            }
        }
        //获取所有数据中的没有进行过映射关系的科目
        for (GalTransacBalanceDO galTransacBalanceDO : galTranbalList) {
            boolean falg = false;
            for (GalTransacBalanceVO galTransacBalanceVO : galTransacBalanceVOs) {
                if (galTransacBalanceDO.getAcoCode().equals(galTransacBalanceVO.getAcoCode())) {
                    falg = true;
                }
            }
            if (!falg) {
                //在映射表中不存在
                unRefTransacBalances.add(galTransacBalanceDO);
            }
        }
        // Unreferenced balances get a single combined view, built the same way as per-account
        // views.
        GalTransacBalVO maps = this.getBalAndNomatch(unRefTransacBalances, mappings, qo);

        //将未映射的数据放入每个科目
        for (GalTransacAcoBalanceVO galTransacAcoBalanceVO : galTransacBalanceList) {
            // The same unreferenced VO instances are appended to every account's balance list, so
            // any change made to one through one account shows up under all of them.
            galTransacAcoBalanceVO.getTransacBalMapping().getBalanceList().addAll(maps.getBalanceList());
        }

        return galTransacBalanceList;
    }

    /**
     * Delete that runs in a transaction. Any exception is caught, logged and turned into a failure
     * message, and the transaction is marked rollback-only so the balance delete is undone
     * together with a failing mapping delete.
     */
    @Transactional
    public GalServiceMsg deleteBalMapping(TransacQO qo) {
        try {
            // Names and the division code are cleared so they do not act as delete criteria.
            qo.setAcbName(null);
            qo.setAgyName(null);
            qo.setMofDivCode(null);
            qo.setAcsCode(qo.getAcsCode());
            galTransacBalanceDao.del(qo.map());
            // isPreset is set to 0 before the second delete, so the mapping delete filters on
            // non-preset rows.
            qo.setIsPreset(0);
            galTransacAcoMappingDao.del(qo.map());
            return GalServiceMsg.success().setMsgInfo("删除成功");
        } catch (Exception e) {
            log.error("删除失败：{}",e.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return GalServiceMsg.fail().setMsgInfo("删除失败");
        }
    }

    /**
     * Saves the requested aco code and clears it on the query before building the full balance
     * list, then returns the first entry with that code. It returns null when no entry matches. A
     * null aco code fails at equals.
     */
    public GalTransacAcoBalanceVO getBalByAcoCode(TransacQO qo) {

        String acoCode = qo.getAcoCode();
        qo.setAcoCode(null);
        List<GalTransacAcoBalanceVO> galTransacBalanceList = this.getBalList(qo);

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
     * 按条件删除对应表数据
     */
    public void deleteAcoMapping(TransacQO qo) {
        // Deletes with whatever criteria the query carries, and does not set isPreset.
        galTransacAcoMappingDao.del(qo.map());
    }

    /**
     * Accounts are selected by fiscal year, agency, account book and division only.
     */
    private List<MadAco> getAcoList(TransacQO qo) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setMofDivCode(qo.getMofDivCode());
        return madAcoService.selectAcoByQo(acoQO);
    }

    /**
     * 将国管科目代入数据做好统计，过程加载在GalTransacAcoBalanceVO中
     */
    private List<GalTransacAcoBalanceVO> getTransBals(List<MadAco> madAcoList, TransacQO qo) {
        // perd = -1 requests period-end balances, per the inline note. Leaf accounts total every
        // balance row whose aco code equals their code, and all other accounts start at zero.
        List<GalTransacAcoBalanceVO> galTransacBalanceList = new ArrayList<>();
        GalBalanceQO balanceqo = new GalBalanceQO();
        balanceqo.setFiscal(qo.getFiscal());
        balanceqo.setAcbCode(qo.getAcbCode());
        balanceqo.setAgyCode(qo.getAgyCode());
        balanceqo.setPerd(-1);//取期末
        List<GalBalanceVO> galBalanceVOList = galBalanceService.select(balanceqo.map());
        // The stream is used only for its side effects, which fill galTransacBalanceList in the
        // order of madAcoList. The list returned by collect is discarded.
        madAcoList.stream().filter(madAco -> {
            //当所有末级科目的金额求出合并至其父级科目
            if (1 == madAco.getIsLeaf()) {
                List<GalBalanceVO> galBalanceVO = galBalanceVOList.stream().filter(item -> {
                    if (item.getAcoCode().equals(madAco.getMadCode())) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                GalTransacAcoBalanceVO totalVO = this.transFromMadAco(madAco);
                galBalanceVO.stream().forEach(item -> {
                    totalVO.setDrAmt(totalVO.getDrAmt().add(item.getDrAmt()));
                    totalVO.setCrAmt(totalVO.getCrAmt().add(item.getCrAmt()));
                });
                galTransacBalanceList.add(totalVO);
                return true;
            } else {
                GalTransacAcoBalanceVO vo = this.transFromMadAco(madAco);
                galTransacBalanceList.add(vo);
            }
            return false;
        }).collect(Collectors.toList());

        //mad_aco应该不会存在非末级科目下没有末级科目
        //将末级科目分离出来
        List<GalTransacAcoBalanceVO> leafTransBalanceVO = galTransacBalanceList.stream().filter(item -> {
            if (null != item.getIsLeaf() && 1 == item.getIsLeaf()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());
        // Adds each leaf's totals into every entry whose code equals a prefix of the leaf's code,
        // shortening the prefix by two characters each time while the length stays above zero. For
        // example, leaf 5010101 (length 7) checks prefixes 50101, 501 and 5. A leaf of even length
        // such as 100101 checks 1001 and 10.
        leafTransBalanceVO.stream().forEach(galTransacBalanceVO -> {
            String acoCode = galTransacBalanceVO.getAcoCode();
            for (int i = acoCode.length() - 2; i > 0; i = i - 2) {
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


    /**
     * 获取编码规则用于计算级次
     */
    private int[] getRuleCode(TransacQO qo) {
        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", qo.getFiscal());
        map.put("agyCode", qo.getAgyCode());
        map.put("atomCode", "AGENCY");
        int[] num = null;
        try {
            String rule = this.madAtomService.selectByEleCode(map).getCodeRule();
            rule = rule.replace("-", "");
            num = new int[rule.length()];
            char[] chars = rule.toCharArray();
            for (int i = 1; i < chars.length; i++) {
                chars[i] = (char) (chars[i] + chars[i - 1]);
                num[i] = (int) chars[i];
            }
            num[0] = Character.getNumericValue(chars[0]);

        } catch (NullPointerException e) {
            throw new GalException(GalErrorCode.COMMON_DATA_IS_NOT_EXIST, "单位编码规则不存在");
        }
        return num;
    }

    /**
     * MadAco转换为 GalTransacAcoBalanceVO
     */
    private GalTransacAcoBalanceVO transFromMadAco(MadAco madAco) {
        GalTransacAcoBalanceVO galTransacAcoBalanceVO = new GalTransacAcoBalanceVO();
        galTransacAcoBalanceVO.setMadId(madAco.getMadId());
        galTransacAcoBalanceVO.setFiscal(madAco.getFiscal());
        galTransacAcoBalanceVO.setAgyCode(madAco.getAgyCode());
        galTransacAcoBalanceVO.setAcbCode(madAco.getAcbCode());
        galTransacAcoBalanceVO.setAcoCode(madAco.getMadCode());
        galTransacAcoBalanceVO.setAcoName(madAco.getMadName());
        galTransacAcoBalanceVO.setIsLeaf(madAco.getIsLeaf());
        galTransacAcoBalanceVO.setParentCode(madAco.getParentCode());
        // Amounts start at zero so getTransBals can add to them without null checks. The account's
        // accBal value is carried over as the balance direction.
        galTransacAcoBalanceVO.setCrAmt(BigDecimal.ZERO);
        galTransacAcoBalanceVO.setDrAmt(BigDecimal.ZERO);
        galTransacAcoBalanceVO.setComments(madAco.getComments());
        galTransacAcoBalanceVO.setDrcr(madAco.getAccBal());
        return galTransacAcoBalanceVO;
    }

    /**
     * 通过国管科目和历史科目的映射关系筛选出对应的历史科目余额
     */
    public List<GalTransacBalanceDO> getGalTransacBalance(GalTransacAcoBalanceVO galTransacAcoBalanceVO, List<GalTransacAcoMappingVO> galTransacAcoMappings, List<GalTransacBalanceDO> galTranbalList) {
        // For each mapping, a hisAcoCode of "*" adds every historical balance. Otherwise it adds
        // the balances whose code starts with hisAcoCode: the ones equal to this account's code
        // first, then the rest. A balance selected by several mappings is added once per mapping.
        List<GalTransacBalanceDO> galTransacBalances = new ArrayList<>();
        for (GalTransacAcoMappingVO transacAcoMapping : galTransacAcoMappings) {
            //如果为*号，则将他们都放进去
            if ("*".equals(transacAcoMapping.getHisAcoCode())) {
                galTransacBalances.addAll(galTranbalList);
            } else {
                //筛选对应的数据
                List<GalTransacBalanceDO> galTranbalsEqual = galTranbalList.stream().filter(item -> {
                    if (item.getAcoCode().startsWith(transacAcoMapping.getHisAcoCode()) && item.getAcoCode().equals(galTransacAcoBalanceVO.getAcoCode())) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                galTransacBalances.addAll(galTranbalsEqual);

                List<GalTransacBalanceDO> galTranbals = galTranbalList.stream().filter(item -> {
                    if (item.getAcoCode().startsWith(transacAcoMapping.getHisAcoCode()) && !item.getAcoCode().equals(galTransacAcoBalanceVO.getAcoCode())) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                galTransacBalances.addAll(galTranbals);
            }
        }
        return galTransacBalances;
    }

    private GalTransacBalVO getBalAndNomatch(List<GalTransacBalanceDO> galTransacBalances, List<GalTransacAcbAcoMappingVO> mappings, TransacQO qo) {
        GalTransacBalVO transacBalMapping = new GalTransacBalVO();
        List<GalTransacBalanceVO> maps = new ArrayList<>();
        for (GalTransacBalanceDO galTransacBalanceDO : galTransacBalances) {
            GalTransacBalanceVO galTransacBalanceVO = new GalTransacBalanceVO();
            galTransacBalanceVO.clone(galTransacBalanceDO.map());

            //计算未关联
            //计算账户type
            Integer flag = 0;
            if (null != galTransacBalanceDO.getDrAmt() && null != galTransacBalanceDO.getCrAmt()
                    && galTransacBalanceDO.getDrAmt().compareTo(galTransacBalanceDO.getCrAmt()) == 1) {
                flag = 1;
            }
            if (null != galTransacBalanceDO.getDrAmt() && null != galTransacBalanceDO.getCrAmt()
                    && galTransacBalanceDO.getDrAmt().compareTo(galTransacBalanceDO.getCrAmt()) == -1) {
                flag = -1;
            }
            galTransacBalanceVO.setDrCr(flag);
            //计算原值金额
            //余额方向的金额：当借>贷，则为借-贷， 当借<贷，则为贷-借
            BigDecimal balanceAmt = (null != galTransacBalanceDO.getCrAmt() && null != galTransacBalanceDO.getDrAmt()) ? galTransacBalanceDO.getDrAmt().subtract(galTransacBalanceDO.getCrAmt()) : BigDecimal.ZERO;
            if (null == balanceAmt) {
                balanceAmt = BigDecimal.ZERO;
            } else {
                balanceAmt = balanceAmt.abs();
            }
            galTransacBalanceVO.setBalAmt(balanceAmt);
            //映射关系
            List<GalTransacAcbAcoMappingVO> mappingList = mappings.stream().filter(item -> {
                // Related amounts come from account-book mappings whose hisAcoCode equals this
                // balance's code and whose originalId equals its balId.
                if (item.getHisAcoCode().equals(galTransacBalanceDO.getAcoCode()) && galTransacBalanceDO.getBalId().equals(item.getOriginalId())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            //放入金额
            BigDecimal relAmt = BigDecimal.ZERO;

            // Only one side is summed: the related debit amounts when the flag equals
            // TransacContainer.DR, and the related credit amounts when it equals
            // TransacContainer.CR; null amounts count as zero. Any other flag leaves relAmt at
            // zero. With balance 70 and one matching related amount of 50, unRelAmt is 20.
            for (GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO : mappingList) {
                if (flag == TransacContainer.DR) {
                    relAmt = relAmt.add(galTransacAcbAcoMappingVO.getRelDrAmt() == null ? BigDecimal.ZERO : galTransacAcbAcoMappingVO.getRelDrAmt());
                } else if (flag == TransacContainer.CR) {
                    relAmt = relAmt.add(galTransacAcbAcoMappingVO.getRelCrAmt() == null ? BigDecimal.ZERO : galTransacAcbAcoMappingVO.getRelCrAmt());
                }
            }

            galTransacBalanceVO.setUnRelAmt(balanceAmt.subtract(relAmt));
            maps.add(galTransacBalanceVO);
        }
        // The per-balance VOs are handed to the history balance service, which builds the returned
        // structure.
        return transacHisBalanceService.buildData(maps, qo);
    }

    /**
     * Sets drCr in place to 1 when the related debit exceeds the related credit, and to -1 when it
     * is smaller. Equal amounts, or a null on either side, leave drCr unchanged.
     */
    public void madeDrcr(List<GalTransacAcbAcoMappingVO> mappingList) {
        for (GalTransacAcbAcoMappingVO galTransacAcbAcoMappingVO : mappingList) {
            BigDecimal relDrAmt = galTransacAcbAcoMappingVO.getRelDrAmt();
            BigDecimal relCrAmt = galTransacAcbAcoMappingVO.getRelCrAmt();
            if (null != relDrAmt && null != relCrAmt && relDrAmt.compareTo(relCrAmt) == 1) {
                galTransacAcbAcoMappingVO.setDrCr(1);
            }

            if (null != relDrAmt && null != relCrAmt && relDrAmt.compareTo(relCrAmt) == -1) {
                galTransacAcbAcoMappingVO.setDrCr(-1);
            }
        }
    }
}
