/*
 * Writes changes into the voucher header, detail and auxiliary-accounting tables, and carries
 * renamed accounting-item values from MAD master data into the GAL tables. The public modify
 * methods pass a parameter map straight to the voucher, detail or aux DAOs inside a Spring
 * transaction. They return a GalServiceMsg fail when the input is null or empty. The master-data
 * path starts in batchUpdateAcitemGal: it fills in an atom code, resolves the accounting-item
 * column prefix and builds a VoucherAuxUpdateVO. It then counts and updates matching rows in each
 * table of GalDaoParameter.ACITEM_GAL_TABLE_LIST and writes the summed row count back onto the MAD
 * record. One VoucherAuxUpdateVO is shared by those steps and its table field is overwritten for
 * each target, so the per-table calls must run one after another.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.common.GalCommonDao;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.vo.voucher.VoucherAuxUpdateVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadFatype;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.external.api.IMadExternalModifyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Serves both the internal IModifyService calls and the IMadExternalModifyService interface, and
 * keeps no mutable state of its own beyond the injected DAOs and services.
 */
@Service
@Indexed
public class ModifyServiceImpl implements IModifyService, IMadExternalModifyService {
    private static final Logger log = LoggerFactory.getLogger(ModifyServiceImpl.class);
    @Autowired
    private VoucherDao voucherDao;
    @Autowired
    private VouDetailDao detailDao;
    @Autowired
    private VouAuxDao vouAuxDao;
    @Autowired
    private GalCommonDao galCommonDao;
    /**
     * Reads and writes MAD records by code; used only to store the row counters after an
     * accounting-item rename.
     */
    @Autowired
    private IMadCommonService madCommonService;
    @Autowired
    private IMadAcitemService madAcitemService;
    @Autowired
    private IMemoFaacService iMemoFaacService;

    /**
     * 更新凭证主表DAO
     * @param param 凭证主表数据，不能为空
     * @return 服务消息(参数错误/更新成功)
     * @throws VoucherBusinessException
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public GalServiceMsg modifyHead(GalDaoParameter param) throws VoucherBusinessException{
        // Null input yields a fail message and no update; because rollbackFor covers Exception, a
        // checked exception from the DAO also rolls the transaction back.
        if(param == null){
            return GalServiceMsg.fail("参数错误");
        }
        voucherDao.update(param.map());
        return GalServiceMsg.success();
    }

    /**
     * 更新分录表和辅助核算表DAO
     * @param param 更新数据，不能为空
     * @return 服务消息(参数错误/更新成功)
     * @throws VoucherBusinessException
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public GalServiceMsg modifyDetails(GalDaoParameter param) throws VoucherBusinessException {
        if(param == null){
            return GalServiceMsg.fail("参数错误");
        }
        // Both DAOs receive the same map in one REQUIRED transaction, so a failure in the aux
        // update also undoes the detail update.
        detailDao.update(param.map());
        vouAuxDao.update(param.map());
        return GalServiceMsg.success();
    }

    /**
     * 批量修改凭证主表vouId
     * @param params 修改参数
     * @return GalServiceMsg
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public GalServiceMsg batchModifyHead(List<Map<String,Object>> params) throws VoucherBusinessException{
        // CollectionUtils.isEmpty treats both null and an empty list as invalid, so the batch DAO
        // call never runs with nothing to update.
        if(CollectionUtils.isEmpty(params)){
            return GalServiceMsg.fail("参数错误");
        }
        voucherDao.batchUpdateVouId(params);
        return GalServiceMsg.success();
    }

    /**
     * 一级科目更新
     * @param voucherAcitemTypeQO voucherAcitemTypeQO
     * @return GalServiceMsg
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = Exception.class)
    public GalServiceMsg modifyAcitemType(VoucherAcitemTypeQO voucherAcitemTypeQO) throws VoucherBusinessException{
        GalServiceMsg msg = null;
        // The raw map carries the source and target codes and names of the first-level item; only
        // the aux table is updated here, not the header or detail tables.
        Map map = new HashMap();
        // 核算年度
        map.put("fiscal", voucherAcitemTypeQO.getFiscal());
        // 单位编码
        map.put("agyCode", voucherAcitemTypeQO.getAgyCode());
        // 行政区划
        map.put("mofDivCode", voucherAcitemTypeQO.getMofDivCode());
        // 租户ID
        map.put("tenantId", voucherAcitemTypeQO.getTenantId());
        // 原科目编码
        map.put("srcAcitemCode", voucherAcitemTypeQO.getSrcAcitemCode());
        // 目标科目编码
        map.put("descAcitemCode", voucherAcitemTypeQO.getDescAcitemCode());
        // 原科目名称
        map.put("srcAcitemName", voucherAcitemTypeQO.getSrcAcitemName());
        // 目标科目名称
        map.put("descAcitemName", voucherAcitemTypeQO.getDescAcitemName());
        // 修改凭证辅助核算表的科目值
        vouAuxDao.update(map);
        msg = GalServiceMsg.success();
        return msg;
    }

    /**
     * 更新附件数
     * @param voucherQO
     * @return
     */
    @Override
    public GalServiceMsg updateAttachCnt(VoucherQO voucherQO){

        try {
            // When attachCnt is empty nothing is written and success is still returned. A
            // conversion failure in Integer.valueOf or a DAO error is caught, logged and reported
            // as a fail message instead of propagating.
            if(!ObjectUtils.isEmpty(voucherQO.getAttachCnt())){
                VoucherDO voucherDO = new VoucherVO();
                voucherDO.setVouId(voucherQO.getVouId());
                voucherDO.setAttachCnt(Integer.valueOf(voucherQO.getAttachCnt()));
                voucherDao.updateById(voucherDO);
            }
            return GalServiceMsg.success("成功");
        }catch (Exception e){
            log.error("ModifyServiceImpl->updateAttachCnt",e);
        }
        return GalServiceMsg.fail("上传失败");
    }

    /**
     * 平台核算值名称修改，根据核算编码更新名称
     * @param common
     */
    @Transactional(propagation = Propagation.NESTED, rollbackFor = Exception.class)
    public void batchUpdateAcitemGal(MadCommon common){
        try {
            // Only an explicit flag of 1 enables the update; null or any other value returns early
            // with no changes.
            Integer isCheckUpdateGalAux = common.getIsCheckUpdateGalAux();
            if (isCheckUpdateGalAux == null || 1!=isCheckUpdateGalAux) {
                return;
            }
            // The atom code must be set before getVoucherAuxUpdateVO runs, because the item lookup
            // in getAcitemCode filters on it.
            setAtomCodeToCommon(common);
            if (!ObjectUtils.isEmpty(common.getAtomCode()) && !ObjectUtils.isEmpty(common.getTable())) {
                VoucherAuxUpdateVO updateVO = this.getVoucherAuxUpdateVO(common);
                if (!ObjectUtils.isEmpty(updateVO)) {
                    this.batchUpdateVouAux(updateVO, common);
                }
            }
            // Asset-classification records are also forwarded to the memo service, whether or not
            // the aux update above ran.
            if(common instanceof MadFatype){//资产分类
                MemoFaacQO memoFaacQO = new MemoFaacQO(common.getFiscal(),common.getAgyCode(),common.getMofDivCode(),common.getAcbCode(),common.getParentCode(),common.getMadCode(),common.getMadName());
                iMemoFaacService.modifyFatype(memoFaacQO);
            }

        } catch (Exception e) {
            // Exceptions are logged and rethrown unchecked, so the NESTED transaction rolls back
            // to its savepoint and the caller still sees the failure.
            log.error("VoucherAuxService-updateVoucherAux 更新凭证辅助核算失败",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 平台核算值名称修改，根据核算编码更新名称
     * @param common
     */
    public <T extends MadCommon> void modifyAcitemNames(T common) {
        if(common == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("fiscal",common.getFiscal());
        params.put("agyCode",common.getAgyCode());
        params.put("mofDivCode",common.getMofDivCode());
        params.put("tenantId",common.getTenantId());
        params.put("codeVal",common.getMadCode());
        params.put("nameVal",common.getMadName());
        // The column keys are added only when the item code is known, e.g. acitemCode dept gives
        // dept_code and dept_name; without them checkParams fails and no table is updated.
        if(!ObjectUtils.isEmpty(common.getAcitemCode())){
            params.put("code",common.getAcitemCode()+"_code");
            params.put("name",common.getAcitemCode()+"_name");
        }
        List<String> tables = GalDaoParameter.ACITEM_GAL_TABLE_LIST;
        // The same params map is reused for every table in the list and only its table key
        // changes, so checkParams gives the same answer on each pass.
        for (String table : tables) {
            if (this.checkParams(params)) {
                params.put("table",table);
                galCommonDao.batchUpdateNameByAcitemCode(params);
            }
        }
    }

    /**
     * 更新凭证主表、分录表和辅助核算表的vouKind
     * @param voucherQO
     * @param vouKind
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public GalServiceMsg modifyHeadVoukind(VoucherQO voucherQO, VoucherEnum.VouKind vouKind) {
        if (vouKind == null) {
            return GalServiceMsg.fail().setData("凭证类型变更错误");
        }
        String vouId = voucherQO.getVouId();
        // Clears vouId on the caller's QO; the saved id is used below instead.
        voucherQO.setVouId(null);
        Map voucherMap = voucherQO.map();
        voucherMap.put("vouKind", vouKind.getCode());
        // The DAO calls use a fresh map holding only vouId and vouKind, so the header, detail and
        // aux rows of that one voucher get the same kind code inside one transaction.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("vouId", vouId);
        parameter.put("vouKind", vouKind.getCode());
        voucherDao.updateById(VoucherDO.create(VoucherDO.class, parameter));
        detailDao.update(parameter);
        vouAuxDao.update(parameter);
        return GalServiceMsg.success().setData("确认为结转凭证成功！");
    }

    /**
     * 判断是否存在
     * @param common
     * @return
     */
    @Deprecated
    private boolean isExistsAcitem(MadCommon common) {
        this.setAtomCodeToCommon(common);
        String fromTable = common.getTable();
        VoucherAuxUpdateVO updateVO = this.getVoucherAuxUpdateVO(common);
        if (updateVO != null) {
            if (fromTable != null && fromTable.equals("MAD_ACO")) {
                updateVO.setTable("GAL_VOU_DETAIL");
            } else {
                updateVO.setTable("GAL_VOU_AUX");
            }
            boolean isExistsVouAux = isExistsAcitemInVal(updateVO, fromTable);
            if (isExistsVouAux) {
                return isExistsVouAux;
            }
            updateVO.setTable("GAL_BALANCE");
            isExistsVouAux = isExistsAcitemInVal(updateVO, fromTable);
            if (isExistsVouAux) {
                return isExistsVouAux;
            }
        }
        return false;
    }

    /**
     * 判断传参是否有空值
     * @param params
     * @return
     */
    private boolean checkParams(Map<String,Object> params){
        // Requires fiscal, agyCode, both column names and both new values; mofDivCode and tenantId
        // may be empty.
        if (params == null
                || ObjectUtils.isEmpty(params.get("fiscal"))
                || ObjectUtils.isEmpty(params.get("agyCode"))
                || ObjectUtils.isEmpty(params.get("name"))
                || ObjectUtils.isEmpty(params.get("code"))
                || ObjectUtils.isEmpty(params.get("nameVal"))
                || ObjectUtils.isEmpty(params.get("codeVal"))
        ) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * atomCode为空时根据表名设置atomCode
     * @param common
     */
    private void setAtomCodeToCommon(MadCommon common) {
        String atomCode = common.getAtomCode();
        String table = common.getTable();
        // An atom code already present is never overwritten, and MAD_EXT_DATA records get no
        // derived code, so for them the caller must supply it.
        if (ObjectUtils.isEmpty(atomCode) && table != null && !table.equals("MAD_EXT_DATA")) {
            atomCode = MadAtom.atomCode(table);
            common.setAtomCode(atomCode);
        }
    }

    /**
     * 判断是否存在
     * @param updateVO
     * @param fromTable
     * @return
     */
    private boolean isExistsAcitemInVal(VoucherAuxUpdateVO updateVO, String fromTable) {
        boolean isHaveVouAux = false;
        if (this.isValidParams(updateVO) && !ObjectUtils.isEmpty(updateVO.getTable())) {
            Map<String, Object> paramMap = this.getUpdateParamMap(updateVO, fromTable);
            Integer acitemCon = galCommonDao.countGalByAcitemCode(paramMap);
            if (acitemCon != null && acitemCon > 0) {
                isHaveVouAux = true;
            }
        }
        return isHaveVouAux;
    }

    /**
     * 获取参数
     * @param common
     * @return
     */
    private VoucherAuxUpdateVO getVoucherAuxUpdateVO(MadCommon common) {
        String acitemCode = null;
        // MAD_ACO records use the fixed prefix aco, giving columns aco_code and aco_name; every
        // other table resolves its prefix by lookup. A null result means no prefix was found and
        // the caller skips the update.
        if (common.getTable() != null && common.getTable().equals("MAD_ACO")) {
            acitemCode = "aco";
        } else {
            acitemCode = this.getAcitemCode(common);
        }
        VoucherAuxUpdateVO upvo = null;
        if (!ObjectUtils.isEmpty(acitemCode)) {
            upvo = new VoucherAuxUpdateVO();
            upvo.setFiscal(common.getFiscal());
            upvo.setAgyCode(common.getAgyCode());
            upvo.setMofDivCode(common.getMofDivCode());
            upvo.setTenantId(common.getTenantId());
            if (!ObjectUtils.isEmpty(acitemCode)) {
                upvo.setAcitemCode(acitemCode + "_code");
                upvo.setAcitemName(acitemCode + "_name");
            }
            upvo.setAcitemCodeVal(common.getMadCode());
            upvo.setAcitemNameVal(common.getMadName());
            upvo.setParentCode(common.getParentCode());
            // The account-book code is copied only for MAD_ACO rows, which matches
            // getUpdateParamMap adding acbCode for that source.
            if (common.getTable().equals("MAD_ACO")) {
                upvo.setAcbCode(common.getAcbCode());
            }
        }
        return upvo;
    }

    /**
     * 判断是否有效
     * @param updateVO
     * @return
     */
    private boolean isValidParams(VoucherAuxUpdateVO updateVO) {
        boolean isUpdate = false;
        // Fiscal only needs to be non-null, while the string fields must be non-empty; because
        // parentCode is required, a record with an empty parent code is never propagated.
        if (updateVO != null && updateVO.getFiscal() != null
                && !ObjectUtils.isEmpty(updateVO.getAgyCode())
                && !ObjectUtils.isEmpty(updateVO.getAcitemCode())
                && !ObjectUtils.isEmpty(updateVO.getAcitemName())
                && !ObjectUtils.isEmpty(updateVO.getParentCode())) {
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * 批量更新数据
     * @param updateVO
     * @param common
     */
    private void batchUpdateVouAux(VoucherAuxUpdateVO updateVO, MadCommon common) {
        // Read before the loop, because updateVouAuxStep overwrites the VO's table on each call.
        String fromTable = updateVO.getTable();
        if (!this.isValidParams(updateVO) || ObjectUtils.isEmpty(updateVO.getAcitemCodeVal())
                || ObjectUtils.isEmpty(updateVO.getAcitemNameVal())) {
            return;
        }
        List<String> tables = GalDaoParameter.ACITEM_GAL_TABLE_LIST;
        int counter=0;
        // Counts add up across tables, e.g. 3 matches in the first table, 0 in the second and 2 in
        // the third leave counter at 5.
        for (String table : tables) {
            counter = this.updateVouAuxStep(updateVO, fromTable, table, counter);
        }
        //需要同步更新分录源信息
        if("MAD_ACO".equals(common.getTable())){
            // Account-book items also rename their columns in the detail table; passing MAD_ACO as
            // fromTable forces acbCode into the parameters.
            counter = this.updateVouAuxStep(updateVO, "MAD_ACO", "GAL_VOU_DETAIL", counter);
        }
        //回写更新条数
        this.updateCommonCounter(common, counter);
    }

    /**
     * 更新数据到辅助核算表
     * @param updateVO
     * @param fromTable
     * @param table
     * @param counter
     * @return
     */
    private int updateVouAuxStep(VoucherAuxUpdateVO updateVO, String fromTable, String table, int counter) {
        // The shared VO's table is set before the map is built, so the count and the update hit
        // the same table; the update runs only when the count is positive.
        updateVO.setTable(table);
        Map<String, Object> paramMap = this.getUpdateParamMap(updateVO, fromTable);
        Integer acitemCon = galCommonDao.countGalByAcitemCode(paramMap);
        if (acitemCon != null && acitemCon > 0) {
            galCommonDao.batchUpdateAcitemGal(paramMap);
        }
        counter += acitemCon;
        return counter;
    }

    /**
     * 回写当前节点的更新条数，并将父节点的计数清零
     * @param common
     * @param counter
     */
    private void updateCommonCounter(MadCommon common , Integer counter){
        // Clears the atom code unless the table is MAD_EXT_DATA, so selectByCode finds the record
        // by table and code. This changes common after the aux updates have already used its atom
        // code.
        this.setMadCommonTableAndAtomCode(common, common.getTable(), common.getAtomCode());
        MadCommon childCommon = madCommonService.selectByCode(common);
        if(childCommon == null){
            return;
        }
        childCommon.setTable(common.getTable());
        childCommon.setCounterCnt(counter);
        // The parent query copies the fields of common and swaps in the child's parent code; the
        // parent is read before the child is written.
        MadCommon query = new MadCommon();
        query.clone(common.map());
        query.setMadCode(childCommon.getParentCode());
        MadCommon parentCommon = madCommonService.selectByCode(query);
        // The child stores the summed count and the parent, when found, is reset to 0.
        madCommonService.updateById(childCommon);
        // When no parent record exists, only the child's count is stored.
        if (parentCommon != null) {
            parentCommon.setTable(common.getTable());
            parentCommon.setCounterCnt(0);
            madCommonService.updateById(parentCommon);
        }
    }

    /**
     * 设置table和atomCode
     * @param common
     * @param table
     * @param atomCode
     */
    private void setMadCommonTableAndAtomCode(MadCommon common,String table,String atomCode) {
        common.setTable(table);
        if("MAD_EXT_DATA".equals(table)) {
            common.setAtomCode(atomCode);
        }else {
            common.setAtomCode(null);
        }
    }

    /**
     * 获取参数
     * @param updateVO
     * @param fromTable
     * @return
     */
    private Map<String, Object> getUpdateParamMap(VoucherAuxUpdateVO updateVO, String fromTable) {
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
        // acbCode is added when present, or for a MAD_ACO source even when its value is null.
        if (!ObjectUtils.isEmpty(updateVO.getAcbCode()) || (fromTable != null && fromTable.equals("MAD_ACO"))) {
            paramMap.put("acbCode", updateVO.getAcbCode());
        }
        return paramMap;
    }

    /**
     * 获取核算项编码
     * @param common
     * @return
     */
    private String getAcitemCode(MadCommon common) {
        String acitemCode = null;
        MadAcItem acitem = new MadAcItem();
        acitem.setAgyCode(common.getAgyCode());
        acitem.setMofDivCode(common.getMofDivCode());
        acitem.setTenantId(common.getTenantId());
        acitem.setFiscal(common.getFiscal());
        acitem.setAtomCode(common.getAtomCode());
        // The first match for the agency wins. If there is none, the query is repeated with
        // agyCode set to the literal "*", and null is returned when both queries find nothing.
        List<MadAcItem> acitems = madAcitemService.select(acitem);
        if (acitems != null && acitems.size() > 0) {
            acitemCode = acitems.get(0).getAcitemCode();
        } else {
            acitem.setAgyCode("*");
            List<MadAcItem> sysAcitems = madAcitemService.select(acitem);
            if (sysAcitems != null && sysAcitems.size() > 0) {
                acitemCode = sysAcitems.get(0).getAcitemCode();
            }
        }
        return acitemCode;
    }


}
