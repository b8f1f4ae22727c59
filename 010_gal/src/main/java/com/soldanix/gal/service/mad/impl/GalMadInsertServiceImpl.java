/*
 * Rewrites auxiliary-item columns in ledger tables when a new master-data record is inserted, then
 * stores how many rows referenced it. insertMadData acts only when the record's
 * isCheckUpdateGalAux flag is 1. It then fills in a missing atom code from the table name and
 * looks up the auxiliary item code, first for the agency and then for agency "*". From these it
 * builds a VoucherAuxUpdateVO. batchUpdateVouAux counts and updates matching rows in each table of
 * GalDaoParameter.ACITEM_GAL_TABLE_LIST, writes the total onto the record and sets its parent's
 * counter to zero. Exceptions from any step are logged and not rethrown.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.dao.common.GalCommonDao;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.gal.vo.voucher.VoucherAuxUpdateVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAtom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.external.api.IMadExternalInsertService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * @Description 往子系统推送新增事件
 */
@Indexed
@Service
public class GalMadInsertServiceImpl implements IMadExternalInsertService {

    private static final Logger log = LoggerFactory.getLogger(GalMadInsertServiceImpl.class);

    @Autowired
    private IMadAcitemService madAcitemService;
    @Autowired
    private GalCommonDao galCommonDao;
    @Autowired
    private IMadCommonService madCommonService;

    @Override
    public <T extends MadCommon> void insertMadData(T common) {
        try {
            // A null flag or any value other than 1 skips all work.
            Integer isCheckUpdateGalAux = common.getIsCheckUpdateGalAux();
            if (isCheckUpdateGalAux != null && isCheckUpdateGalAux == 1) {
                //1:赋值表 2:封装vo类 3:更新凭证辅助项数据
                setAtomCodeToCommon(common);
                // For MAD_EXT_DATA no atom code is derived, so such records stop here unless the
                // caller already set one.
                if (!ObjectUtils.isEmpty(common.getAtomCode()) && !ObjectUtils.isEmpty(common.getTable())) {
                    VoucherAuxUpdateVO updateVO = getVoucherAuxUpdateVO(common);
                    if (!ObjectUtils.isEmpty(updateVO)) {
                        batchUpdateVouAux(updateVO, common);
                    }
                }
            }
        } catch (Exception e) {
            // The failure only reaches the log; the caller gets a normal return.
            log.error("VoucherAuxService-updateVoucherAux 更新凭证辅助核算失败", e);
        }
    }

    protected void setAtomCodeToCommon(MadCommon common) {
        String atomCode = common.getAtomCode();
        String table = common.getTable();
        // An atom code the caller already supplied is kept. The intermediate table MAD_EXT_DATA
        // carries its code from outside, so none is derived for it.
        if (ObjectUtils.isEmpty(atomCode) && table != null && !table.equals("MAD_EXT_DATA")) {
            atomCode = MadAtom.atomCode(table);
            common.setAtomCode(atomCode);
        }
    }

    protected VoucherAuxUpdateVO getVoucherAuxUpdateVO(MadCommon common) {
        String acitemCode = getAcitemCode(common);
        // table为MAD_ACO时，acitemCode固定为aco
        if (common.getTable() != null && common.getTable().equals("MAD_ACO")) {
            // The lookup above still runs, but for MAD_ACO its result is replaced.
            acitemCode = "aco";
        }
        VoucherAuxUpdateVO upvo = null;
        // Stays null when no item code was found, and insertMadData then skips the update.
        if (!ObjectUtils.isEmpty(acitemCode)) {
            upvo = new VoucherAuxUpdateVO();
            upvo.setFiscal(common.getFiscal());
            upvo.setAgyCode(common.getAgyCode());
            upvo.setMofDivCode(common.getMofDivCode());
            upvo.setTenantId(common.getTenantId());
            upvo.setTable(common.getTable());
            if (!ObjectUtils.isEmpty(acitemCode)) {
                // The VO holds column names and values separately, e.g. an item code "aco" gives
                // the columns aco_code and aco_name, with the values from madCode and madName.
                upvo.setAcitemCode(acitemCode + "_code");
                upvo.setAcitemName(acitemCode + "_name");
            }
            upvo.setAcitemCodeVal(common.getMadCode());
            upvo.setAcitemNameVal(common.getMadName());
            upvo.setParentCode(common.getParentCode());
            // 账户专项
            if (common.getTable().equals("MAD_ACO")) {
                upvo.setAcbCode(common.getAcbCode());
            }
        }
        return upvo;
    }
    //根据条件到mad_ac_item表查询辅助项编码
    protected String getAcitemCode(MadCommon common) {
        String acitemCode = null;
        MadAcItem acitem = new MadAcItem();
        acitem.setAgyCode(common.getAgyCode());
        acitem.setMofDivCode(common.getMofDivCode());
        acitem.setTenantId(common.getTenantId());
        acitem.setAtomCode(common.getAtomCode());//根据实体类型查询对应辅助
        // 条件查询辅助项
        List<MadAcItem> acitems = madAcitemService.select(acitem);
        if (acitems != null && acitems.size() > 0) {
            acitemCode = acitems.get(0).getAcitemCode();
        } else {
            // 查询系统管理辅助项
            acitem.setAgyCode("*");
            // Fallback keeps the other conditions but asks for the system-level item stored under
            // agency "*".
            List<MadAcItem> sysAcitems = madAcitemService.select(acitem);
            if (sysAcitems != null && sysAcitems.size() > 0) {
                acitemCode = sysAcitems.get(0).getAcitemCode();
            }
        }
        return acitemCode;
    }

    /**
     * @param updateVO
     * @param common
     * @return void
     * @methodName batchUpdateVouAux
     * @description 新增后操作表vouaux    关联同步
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateVouAux(VoucherAuxUpdateVO updateVO, MadCommon common) {
        // The loop below overwrites the VO's table with each target table, so the source table is
        // saved first for the MAD_ACO check in getUpdateParamMap.
        String fromTable = updateVO.getTable();
        // 判断传参是否合法
        if (isValidParams(updateVO) && !ObjectUtils.isEmpty(updateVO.getAcitemCodeVal()) && !ObjectUtils.isEmpty(updateVO.getAcitemNameVal())) {
            int counter = 0;
            // 获取所有需要更新的表
            List<String> tables = GalDaoParameter.ACITEM_GAL_TABLE_LIST;
            for (String table : tables) {
                // 设置查询条件
                updateVO.setTable(table);
                Map<String, Object> paramMap = getUpdateParamMap(updateVO, fromTable);

                // The count is taken before the update so the counter reflects matched rows; the
                // update is skipped when the count is zero or null.
                Integer acitemCon = galCommonDao.countGalByAcitemCode(paramMap);
                if (acitemCon != null && acitemCon > 0) {
                    galCommonDao.batchUpdateAcitemGal(paramMap);
                }
                if (acitemCon != null) {
                    // E.g. counts 3, 0 and 2 over three tables give a counter of 5.
                    counter += acitemCon;
                }
            }

            // Runs even when the total is 0, so the record's counter is always overwritten.
            updateCommonCounter(common, counter);
        }
    }

    /**
     * Division code and tenant are not required here.
     */
    private boolean isValidParams(VoucherAuxUpdateVO updateVO) {
        boolean isUpdate = false;
        if (updateVO != null
                && updateVO.getFiscal() != null
                && !ObjectUtils.isEmpty(updateVO.getAgyCode())
                && !ObjectUtils.isEmpty(updateVO.getAcitemCode())
                && !ObjectUtils.isEmpty(updateVO.getAcitemName())
                && !ObjectUtils.isEmpty(updateVO.getParentCode())
                ) {
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * The keys are the parameter names read by the DAO queries.
     */
    protected Map<String, Object> getUpdateParamMap(VoucherAuxUpdateVO updateVO, String fromTable) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fiscal", updateVO.getFiscal());
        paramMap.put("agyCode", updateVO.getAgyCode());
        paramMap.put("mofDivCode", updateVO.getMofDivCode());
        paramMap.put("tenantId", updateVO.getTenantId());

        paramMap.put("acitemCode", updateVO.getAcitemCode());
        paramMap.put("acitemCodeVal", updateVO.getAcitemCodeVal());
        paramMap.put("acitemName", updateVO.getAcitemName());
        paramMap.put("acitemNameVal", updateVO.getAcitemNameVal());
        paramMap.put("parentCode", updateVO.getParentCode());

        paramMap.put("table", updateVO.getTable());
        // 账户专项
        if (fromTable != null && fromTable.equals("MAD_ACO")) {
            paramMap.put("acbCode", updateVO.getAcbCode());
        }
        return paramMap;
    }

    private void updateCommonCounter(MadCommon common, Integer counter) {
        // 更新引用数量：子表和主表都要更新
        setMadCommonTableAndAtomCode(common, common.getTable(), common.getAtomCode());
        MadCommon childCommon = madCommonService.selectByCode(common);
        // The table is set on the loaded record so updateById writes back to the same table.
        childCommon.setTable(common.getTable());
        childCommon.setCounterCnt(counter);

        MadCommon query = new MadCommon();
        // The parent is looked up with the same fields as the record, but with madCode swapped for
        // the record's parentCode.
        query.clone(common.map());
        query.setMadCode(childCommon.getParentCode());
        MadCommon parentCommon = madCommonService.selectByCode(query);
        parentCommon.setTable(common.getTable());
        parentCommon.setCounterCnt(0);

        // Both records are read before either write, so the parent lookup sees the record's state
        // before the update.
        madCommonService.updateById(childCommon);
        madCommonService.updateById(parentCommon);
    }

    /**
     * 公用Common设置Table和AtomCode
     *
     * @param common
     * @param table
     * @param atomCode
     */
    protected void setMadCommonTableAndAtomCode(MadCommon common, String table, String atomCode) {
        common.setTable(table);
        // 这个是中间表，表编码在外面
        if ("MAD_EXT_DATA".equals(table)) {
            common.setAtomCode(atomCode);
        } else {
            common.setAtomCode(null);
        }
    }

    /**
     * Unlike batchUpdateVouAux, this checks only the single table already set on the VO and
     * requires it to be non-empty.
     */
    protected boolean isExistsAcitemInVal(VoucherAuxUpdateVO updateVO, String fromTable) {
        boolean isHaveVouAux = false;
        if (isValidParams(updateVO) && !ObjectUtils.isEmpty(updateVO.getTable())) {
            // 设置查询条件
            Map<String, Object> paramMap = getUpdateParamMap(updateVO, fromTable);
            // 查询是否存在未新增辅助项信息
            Integer acitemCon = galCommonDao.countGalByAcitemCode(paramMap);
            if (acitemCon != null && acitemCon > 0) {
                isHaveVouAux = true;
            }
        }
        return isHaveVouAux;
    }
}
