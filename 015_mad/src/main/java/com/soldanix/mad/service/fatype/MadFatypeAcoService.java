package com.soldanix.mad.service.fatype;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dao.MadFatypeAcoDao;
import com.soldanix.mad.dao.MadFatypeDao;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadFatypeAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * 固定资产类型 - 会计科目对照
 */
@Service
@Indexed
public class MadFatypeAcoService implements IMadFatypeAcoService {

    @Autowired
    private MadFatypeDao madFatypeDao;

    @Autowired
    private MadFatypeAcoDao madFatypeAcoDao;

    /**
     * 关联类型常量
     */
    private static final String DEPR = "DEPR";

    /**
     * @param ids 删除的固定资产类型主表的id
     * @return CheckMsg
     * @Description 根据固定资产类型主表的id删除对应的会计科目对照数据
     **/
    @Override
    @Transactional
    public CheckMsg deleteMadFatypeAcoByMadFatypeServiceIds(List<String> ids) {
        // Ids with no matching type are skipped. Each found type removes all its mappings that
        // match fiscal year, type code, unit, division and tenant, not matching by id. Any
        // exception rolls the deletes back and is returned as a failed CheckMsg.
        try {
            List<MadFatype> madFatypeList = madFatypeDao.selectByIds(ids);
            madFatypeList.stream().forEach(madFatype -> {
                //删除会计科目对照数据
                MadFatypeAcoDO madFatypeAcoDO = new MadFatypeAcoDO();
                // 一对多 ，根据唯一标识删除
                madFatypeAcoDO.setFiscal(madFatype.getFiscal());
                madFatypeAcoDO.setFaTypeCode(madFatype.getMadCode());
                madFatypeAcoDO.setAgyCode(madFatype.getAgyCode());
                madFatypeAcoDO.setMofDivCode(madFatype.getMofDivCode());
                madFatypeAcoDO.setTenantId(madFatype.getTenantId());
                madFatypeAcoDao.del(madFatypeAcoDO);
            });
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * @param agyCode      单位编码
     * @param fiscal       年度
     * @param acbCode      科目体系编码
     * @param acoRelatedType      关联类型，为空时取DEPR
     * @param fatypes      固定资产类型列表
     * @param mofDivCode   区域编码
     * @param tenantId     租户id
     * @return 固定资产类型对照的会计科目
     */
    @Override
    public List<MadFatypeAcoDO> getFatypeAco(String agyCode, Integer fiscal, String acbCode, String acoRelatedType, List<String> fatypes, String mofDivCode, String tenantId) {
        Map<String, Object> madFatypeAco = new HashMap<>();
        List<String> agyCodeList = new ArrayList<>();
        // The unit is wrapped in a one-element list because the query parameter expects a list.
        agyCodeList.add(agyCode);
        madFatypeAco.put("agyCodeList",agyCodeList);
        madFatypeAco.put("acbCode",acbCode);
        madFatypeAco.put("mofDivCode",mofDivCode);
        madFatypeAco.put("tenantId",tenantId);
        madFatypeAco.put("fiscal",fiscal);
        // Only null defaults to DEPR; an empty string is passed through as is.
        madFatypeAco.put("acoRelatedType", (acoRelatedType == null ? DEPR : acoRelatedType));
        // With null or empty fatypes, the partition key is left out of the parameter map.
        if (!CollectionUtils.isEmpty(fatypes)) {
            // 限制oracle in查询大数据处理
            List<List<String>> partitionFatypeCodesList = MadUtils.getPartitionIdsList(fatypes);
            madFatypeAco.put("partitionFatypeCodesList", partitionFatypeCodesList);
        }
        List<MadFatypeAcoDO> selectByQo = madFatypeAcoDao.selectByQo(madFatypeAco);
        return selectByQo;
    }
}
