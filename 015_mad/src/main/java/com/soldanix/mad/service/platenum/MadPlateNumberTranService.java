/*
 * Runs the plate-number writes that MadPlateNumberService orders: status changes, deletion
 * followed by a leaf-flag refresh, insert together with its parent update, and a time-limited
 * update. It also fans new and changed records out to optional external insert and update clients
 * on async methods. The @Transactional and @Async annotations work only when these methods are
 * called through the Spring proxy from another bean.
 */
package com.soldanix.mad.service.platenum;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadPlateNumberDao;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.List;

import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.external.api.IMadExternalInsertService;
import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @Description 车牌号 事务Service
 **/
@Service
@Indexed
public class MadPlateNumberTranService {

    private static final Logger log = LoggerFactory.getLogger(MadPlateNumberTranService.class);

    /**
     * Atom code sent to the atom service when reading the code rule.
     */
    private static final String ATOM_CODE = "PLATENUMBER";

    @Autowired
    private MadPlateNumberDao plateNumberDao;

    /**
     * With required = false this list can stay null when no client is present, which the
     * CollectionUtils.isEmpty checks below handle.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal", consumerInterface = IMadExternalInsertService.class)
    private List<IMadExternalInsertService> externalInsertServiceList;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal", "gcu"}, consumerInterface = IMadExternalUpdateService.class)
    private List<IMadExternalUpdateService> externalUpdateServiceList;

    @Autowired
    private IMadAtomService atomService;

    /**
     * 禁用方法
     *
     * @param id 禁用的id
     */
    @Transactional
    public void disEnable(List<String> id) {
        // A null or empty list skips the DAO call; disabling writes status 0 and enabling writes
        // status 1.
        if (!CollectionUtils.isEmpty(id)) {
            plateNumberDao.updateStatusByIds(id, 0);
        }
    }

    /**
     * 启用方法
     *
     * @param allNeedEnableIdList 待启用的Id列表
     */
    @Transactional
    public void enable(List<String> allNeedEnableIdList) {
        if (!CollectionUtils.isEmpty(allNeedEnableIdList)) {
            plateNumberDao.updateStatusByIds(allNeedEnableIdList, 1);
        }
    }

    /**
     * 删除方法
     *
     * @param deleteIdList 待删除的Id列表
     * @return CheckMsg
     */
    @Transactional
    public CheckMsg deleteByIdList(List<String> deleteIdList) {
        if (!CollectionUtils.isEmpty(deleteIdList)) {
            // The rows are read before deletion so that the first row's scope can still be used
            // for the leaf refresh afterwards.
            List<MadPlateNumber> deleteList = plateNumberDao.selectByIds(deleteIdList);
            if (!CollectionUtils.isEmpty(deleteList)) {
                plateNumberDao.delByIds(deleteIdList);
                //修改父级IsLeaf
                MadPlateNumber model = deleteList.get(0);
                MadPlateNumber updateVO = new MadPlateNumber();
                updateVO.setMofDivCode(model.getMofDivCode());
                updateVO.setTenantId(model.getTenantId());
                updateVO.setAgyCode(model.getAgyCode());
                updateVO.setFiscal(model.getFiscal());
                // The leaf refresh runs for the whole fiscal, agency, division and tenant scope,
                // not for particular parent codes.
                plateNumberDao.updateIsLeafByParentCode(updateVO);
            }
        }
        // Returns success even when no ids were given or none matched.
        return CheckMsg.success();
    }

    /**
     * @param plateNumber MadCommon
     * @description 事务内保存数据
     */
    @Transactional
    public void insert(MadPlateNumber plateNumber) {
        // The parent update shares this transaction, so if it fails the insert rolls back.
        plateNumberDao.insert(plateNumber);

        //更新父级IsLeaf
        updateParentIsLeaf(plateNumber);
    }

    /**
     * @param common MadPlateNumber
     * @description 更新父级要素
     */
    private void updateParentIsLeaf(MadPlateNumber common) {
        // A record with no parent object is treated as top-level, and no other row is touched.
        if (!ObjectUtils.isEmpty(common.getParent())) {
            //不等于顶级，修改父级节点
            MadPlateNumber parentCond = new MadPlateNumber();
            parentCond.setMadId(common.getParentId());
            parentCond.setModifiedTime(DateUtil.nowTime());
            parentCond.setModifier(common.getModifier());
            parentCond.setIsLeaf(0);
            parentCond.setTable(common.getTable());
            // The parent's version becomes its current value plus one, or 0 when that is null; for
            // example, version 3 becomes 4.
            parentCond.setVer(common.getParent().getVer() == null ? 0 : common.getParent().getVer() + 1);

            plateNumberDao.updateById(parentCond);
        }
    }

    /**
     * @param plateNumber MadCommon
     * @description 事务外同步新增数据
     */
    @Async
    public void syncAfterInsert(MadPlateNumber plateNumber) {
        //同步数据至外部系统
        if (!CollectionUtils.isEmpty(externalInsertServiceList)) {
            // Clients are called in list order on the async thread, and an exception from one
            // stops the clients after it.
            externalInsertServiceList.stream().forEach(insertService -> {
                insertService.insertMadData(plateNumber);
            });
        }
    }

    /**
     * @param plateNumber MadCommon
     * @description 事务外同步修改数据
     */
    @Async
    public void syncAfterUpdate(MadPlateNumber plateNumber) {
        //同步数据至外部系统
        if (!CollectionUtils.isEmpty(externalUpdateServiceList)) {
            externalUpdateServiceList.stream().forEach(updateService -> {
                updateService.updateMadData(plateNumber);
            });
        }
    }

    /**
     * @param plateNumber MadPlateNumber
     * @description 事务内修改数据
     */
    @Transactional(timeout = 10)
    public void update(MadPlateNumber plateNumber) {
        // The transaction timeout on this method is 10 seconds.
        plateNumberDao.updateById(plateNumber);
    }

    /**
     * Builds a query entity holding the atom code and the scope, and returns the code rule the
     * atom service finds for it.
     */
    private String getCodeRule(String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        MadPlateNumber platenumber = new MadPlateNumber();
        platenumber.setAtomCode(ATOM_CODE);
        platenumber.setFiscal(fiscal);
        platenumber.setMofDivCode(mofDivCode);
        platenumber.setTenantId(tenantId);
        platenumber.setAgyCode(agyCode);
        return atomService.getCodeRule(platenumber);
    }
}
