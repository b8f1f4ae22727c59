/*
 * Maintains account balance rows per fiscal year, unit, account set and period, with all SQL in
 * the balance DAO. Period-level delete and insert need fiscal, agyCode, acbCode, perd and
 * mofDivCode in the parameter map, as checked by isParamValid, and otherwise throw GalException.
 * The insert reads grouped sums from the DAO, gives each row a new id and writes them in batches.
 * save replaces balances in one transaction: it deletes per row (matched on account and on
 * auxiliary fields from createAuxParamMap) or everything matching the parameter map, then drops
 * zero rows, inserts the rest and runs the repair update.
 */
package com.soldanix.gal.service.balance;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.bean.voucher.initbalimport.GalBalanceBO;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 账务服务实现
 **/
@Service
@Indexed
public class GalBalanceServiceImpl implements IGalBalanceService {

    @Autowired
    private GalBalanceDao galBalanceDao;

    /**
     * 批量插入的分批大小
     */
    private static final int MAX_PARTITION_SIZE = 30;

    @Override
    @GalVoucherUpload(value = ShanXiUploadEnum.GalVoucherEnum.DELETE_BAL)
    public void deletePerdBalance(GalAcbPerdDO galAcbPerdVO) {
        // A null or empty parameter object is reported as a null-pointer error, distinct from the
        // illegal-argument error used for missing fields.
        if (ObjectUtils.isEmpty(galAcbPerdVO)){
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "传入期间参数为空");
        }
        if (isParamValid(galAcbPerdVO.map())){
            galBalanceDao.del(galAcbPerdVO.map());
        }else {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,"传入参数非法");
        }

    }

    /**
     * Same delete as above, built from separate values. isParamValid does not look at tenantId, so
     * a null tenant still passes the check.
     */
    public void deletePerdBalance(Integer fiscal, String agyCode, String acbCode, Integer perd, String mofDivCode, String tenantId) {
        GalBalanceDO balanceVO = GalBalanceDO.createVO(GalBalanceDO.class);
        balanceVO.setFiscal(fiscal);
        balanceVO.setAgyCode(agyCode);
        balanceVO.setMofDivCode(mofDivCode);
        balanceVO.setTenantId(tenantId);
        balanceVO.setAcbCode(acbCode);
        balanceVO.setPerd(perd);
        if (isParamValid(balanceVO.map())){
            galBalanceDao.del(balanceVO.map());
        }else {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,"传入参数非法");
        }
    }

    /**
     * 按期间汇总新增余额
     * @param galAcbPerdVO 期间参数
     */
    @Override
    @GalVoucherUpload(value = ShanXiUploadEnum.GalVoucherEnum.INSERT_BAL)
    public void insertPerdBalance(GalAcbPerdDO galAcbPerdVO, VoucherQO voucherQO, VoucherEnum.VouStatus statusEnum) {
        // 参数校验
        if (ObjectUtils.isEmpty(galAcbPerdVO)){
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "传入期间参数为空");
        }
        if (isParamValid(galAcbPerdVO.map())){
            // Creator name, code and timestamp are added to the period keys in the map given to
            // the grouped-sum query.
            Map<String, Object> param = galAcbPerdVO.map();
            param.put("creator",voucherQO.getUserCode());
            param.put("creatorName",voucherQO.getUserName());
            param.put("createdTime", VoucherQO.createCurrentTime());

            List<GalBalanceDO> balanceDOList = galBalanceDao.selectSumBalanceByGroup(param);
            if (CollectionUtil.isNotEmpty(balanceDOList)){
                balanceDOList.forEach(bal -> {
                    // Each summed row is given a freshly generated balId before it is inserted.
                    bal.setBalId(IDGenerator.id());
                });
                // Rows are inserted at most 30 per call, e.g. 65 rows go in as 30, 30 and 5, while
                // 30 or fewer go in one call.
                if (balanceDOList.size() > MAX_PARTITION_SIZE) {
                    List<List<GalBalanceDO>> partitionList = CollectionUtil.partition(balanceDOList, MAX_PARTITION_SIZE);
                    for (List<GalBalanceDO> partition : partitionList) {
                        galBalanceDao.batchInsert(partition);
                    }
                } else {
                    galBalanceDao.batchInsert(balanceDOList);
                }
            }
        }else {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,"传入参数非法");
        }
    }

    public List<GalBalanceVO> selectEndBalAmt(Map map) {
        return galBalanceDao.selectEndBalAmt(map);
    }

    /**
     * ObjectUtils.isEmpty counts null, empty strings and empty collections or arrays as missing,
     * but a number such as 0 is present, so perd 0 passes. Keys are checked in order, and the
     * first missing one returns false.
     */
    private boolean isParamValid(Map map){
        if (ObjectUtils.isEmpty(map.get("fiscal"))){
            return false;
        }
        if (ObjectUtils.isEmpty(map.get("agyCode"))){
            return false;
        }
        if (ObjectUtils.isEmpty(map.get("acbCode"))){
            return false;
        }
        if (ObjectUtils.isEmpty(map.get("perd"))){
            return false;
        }
        if (ObjectUtils.isEmpty(map.get("mofDivCode"))){
            return false;
        }
        return true;
    }

    @Override
    public List<GalBalanceVO> selectGroupAceAmt(Map map) {
        return galBalanceDao.selectGroupAceAmt(map);
    }

    @Override
    public List<GalBalanceVO> selectDrCrAmt(Map<String, Object> map) {
        return galBalanceDao.selectDrCrAmt(map);
    }




    public void updateRepair(Map map) {
        galBalanceDao.updateRepair(map);
    }
    @Override
    public void update(Map<String, Object> map) {
        galBalanceDao.update(map);
    }

    /**
     * 删除原余额后重新写入并修复
     * isCover  0-选择性修复, 1-全部修复
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = RuntimeException.class)
    public void save(List<GalBalanceDO> bals, Map paramMap) {
        // isCover is true only when the value parses to 1. A missing or empty value, or any other
        // number, means false, and non-numeric text throws NumberFormatException before anything
        // is deleted.
        boolean isCover = ObjectUtils.isEmpty(paramMap.get("isCover")) ? false:(1== Integer.parseInt(paramMap.get("isCover").toString()))?true:false;
        if(!isCover){
            // Selective mode deletes, for each incoming row, the stored rows matching its fiscal
            // year, unit, account set, account code and any usable auxiliary fields.
            for(int i=0; i<bals.size();i++){
                // 遍历，执行删除操作

                GalBalanceDO balanceDO = bals.get(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("fiscal", balanceDO.getFiscal());
                map.put("agyCode", balanceDO.getAgyCode());
                map.put("acbCode", balanceDO.getAcbCode());

                map.put("acoCode", balanceDO.getAcoCode());
                // 组装辅助项参数信息
                Map<String,  Object> auxParamMap = createAuxParamMap( balanceDO);
                if (!ObjectUtils.isEmpty(auxParamMap)){
                    map.putAll(auxParamMap);
                }
                // 执行删除
                galBalanceDao.del(map);
            }
        }else {
            // 删除全部
            galBalanceDao.del(paramMap);
        }

        if (bals != null && bals.size() > 0) {
            // 去掉借贷方金额都为零的余额
            Iterator<GalBalanceDO> gbd = bals.iterator();
            while (gbd.hasNext()) {
                GalBalanceDO balanceDO = gbd.next();
                if ((balanceDO.getDrAmt() != null && balanceDO.getDrAmt().compareTo(BigDecimal.ZERO) != 0)
                        || (balanceDO.getCrAmt() != null && balanceDO.getCrAmt().compareTo(BigDecimal.ZERO) != 0)) {
                    continue;
                }
                gbd.remove();
            }
            // Inserts in batches of 30 after filtering. If every row was dropped, no insert runs,
            // but the repair update still does, because the size guard was checked before
            // filtering.
            List<List<GalBalanceDO>> lists = Lists.partition(bals, 30);
            for (List<GalBalanceDO> subList : lists) {
                // The transaction rolls back on RuntimeException, so a failed insert here also
                // undoes the deletes above when the method is called through the Spring proxy.
                galBalanceDao.batchInsert(subList);
            }
            galBalanceDao.updateRepair(paramMap);
        }
    }

    private Map<String, Object> createAuxParamMap(GalBalanceDO balanceDO) {
        // Converts the row to a GalBalanceVO to read its non-empty auxiliary entries, each a map
        // holding fieldName and value.
        GalBalanceVO balanceVO = GalBalanceVO.create(GalBalanceVO.class, balanceDO.map());
        List<Map<String, Object>> nonEmptyAuxList = balanceVO.getNonEmptyAuxList();
        Map<String, Object> auxParam = new HashMap<>();
        if (!CollectionUtils.isEmpty(nonEmptyAuxList)){
            for (int idx = 0, size = nonEmptyAuxList.size(); idx < size; idx++) {
                Map map = nonEmptyAuxList.get(idx);
                // Some entries are left out: those missing a value or field name, fields ending in
                // Amt or Name, and values equal to * once line breaks are stripped. E.g. deptCode
                // with value "01\n" becomes deptCode=01.
                if (ObjectUtils.isEmpty(map.get("value")) || ObjectUtils.isEmpty(map.get("fieldName")) ){
                    continue;
                }
                // 放入辅助项参数信息
                String fieldName = String.valueOf(map.get("fieldName"));
                if(fieldName.endsWith("Amt") || fieldName.endsWith("Name")){
                    continue; // 去掉合计字段,名称字段
                }

                String value = String.valueOf(map.get("value"));
                // 去掉换行符
                value = value.replaceAll("\r|\n","");
                if("*".equals(value)){
                    // 跳过'*'
                    continue;
                }
                auxParam.put(fieldName, value);
            }
        }
        // Returns null rather than an empty map when nothing qualifies, and save checks for that
        // before merging.
        if(CollectionUtils.isEmpty(auxParam.values())){
            return null;
        }
        return auxParam;
    }

    @Override
    public int count(Map map) {
        return galBalanceDao.count(map);
    }

    @Override
    public List<GalBalanceVO> select(Map param) {
        return galBalanceDao.select(param);
    }

    /**
     * 根据balId查询余额
     * @param balIdList 余额id
     */
    @Override
    public List<GalBalanceVO> selectByBalIds(List<String> balIdList) {
        // Null or empty input returns a new empty list without querying.
        if (CollectionUtils.isEmpty(balIdList)){
            return new ArrayList<>();
        }
        return galBalanceDao.selectByIds(balIdList);
    }

    /**
     * 获取收支往来的科目余额
     */
    @Override
    public List<GalBalanceVO> getIncExpBal(Map param) {
        return galBalanceDao.selectIncExpBal(param);
    }

    /**
     * 查询某单位\方案\科目 余额最大发生序号
     */
    @Override
    public int getMaxOrdSeq(GalBalanceBO balanceRow) {
        int row = galBalanceDao.selectMaxOrdSeq(balanceRow);
        return row;
    }

    @Override
    public List<GalBalanceVO> selectByAcitems(Map<String, Object> param) {
        return galBalanceDao.selectByAcitems(param);
    }

    @Override
    public BigDecimal getAbsBalanceAmt(Map<String, Object> param) {
        GalBalanceVO balVO = galBalanceDao.selectAbsBalAmt(param);
        if (balVO != null) {
            // Returns zero both when no row is found and when the row's stadAmt is null.
            return balVO.getStadAmt() == null ? BigDecimal.ZERO : balVO.getStadAmt();
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public List<String> selectOccurBalanceAcoCodes(GalBalanceQO galBalanceQO) {
        return galBalanceDao.selectOccurBalanceAcoCodes(galBalanceQO);
    }

}
