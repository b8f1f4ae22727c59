/*
 * Carries an account change (old code and name replaced by new ones) into voucher entries, their
 * auxiliary rows and balances. For each event detail, selectGalData loads the entries and balances
 * filed under the old code, and getAcoAcitemChangeLevel compares the auxiliary item types of the
 * old and new codes. When items were added and the data is locked, processing stops with a failure
 * message; otherwise the entries, auxiliary rows and balances are rewritten. The per-detail lists
 * and maps are created fresh in updateGalByMad and filled by the helpers it calls, so the helpers
 * must run in the order shown.
 */
package com.soldanix.gal.service.common.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.common.IGalMadChangeService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.balance.GalBalanceDao;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.dto.EventDetail;
import com.soldanix.mad.dto.MadChangeEvent;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoAcitemService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class GalMadChangeService implements IGalMadChangeService {

    /**
     * Results of getAcoAcitemChangeLevel: "equal" is the default, "less" means item types were
     * dropped, and "more" means at least one new type appeared.
     */
    public static String ACITEM_CHANGE_LEVEL_EQUAL = "equal";
    public static String ACITEM_CHANGE_LEVEL_LESS = "less";
    public static String ACITEM_CHANGE_LEVEL_MORE = "more";

    @Autowired
    VouDetailDao vouDetailDao;

    @Autowired
    VouAuxDao vouAuxDao;

    @Autowired
    GalBalanceDao galBalanceDao;

    @Autowired
    IMadAcoAcitemService iMadAcoAcitemService;

    /**
     * 会计科目发生变化的时候的逻辑
     *
     * @param changeEvent
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override @Transactional(rollbackFor = Exception.class)
    public CheckMsg updateGalByMad(MadChangeEvent changeEvent) {
        // Starts as success and turns into a failure only in the blocked "more" case below.
        CheckMsg msg = CheckMsg.success();
        List<EventDetail> eventDetails = changeEvent.getDetails();
        for (EventDetail eventDetail : eventDetails) {
            //所有有关该科目的凭证分录和余额数据
            List<VoucherDetailVO> vouDetails = Lists.newArrayList();
            // Filled in place by selectGalData, not by a return value.
            List<GalBalanceVO> balances = Lists.newArrayList();
            //查询出所需要处理的数据
            selectGalData(changeEvent, eventDetail, vouDetails, balances);
            //如果没有凭证分录也没有余额数据，就直接跳过
            if (!CollectionUtil.isNotEmpty(vouDetails) && !CollectionUtil.isNotEmpty(balances))
                continue;
            //缩减辅助核算项，增加下级科目校验
            List<MadAcoAcitemVO> reducedAcitem = new ArrayList<>();
            // Holds the keys isNewAcoAcitemsIsEmpty and isOldAcoAcitemsIsEmpty only when the item
            // lookup returned rows; otherwise it stays empty and no aux rows are inserted later.
            Map<String, Boolean> acoAcitemIsEmpty = new HashMap<>();
            String acitemChangeLevel = getAcoAcitemChangeLevel(changeEvent, eventDetail, reducedAcitem, acoAcitemIsEmpty);

            // Only an increase in item types is blocked: "less" and "equal" go ahead even when
            // audited or posted vouchers or balances exist.
            if (acitemChangeLevel.equals(ACITEM_CHANGE_LEVEL_MORE) && !isChangeAble(vouDetails, balances)) {
                StringBuffer acoCodName = new StringBuffer("【").append(eventDetail.getOldCode())
                    .append("】")
                    .append(eventDetail.getOldName());
                String agyInfo = "单位【" + changeEvent.getAgyCode() + changeEvent.getAgyName() + "】";
                String acbInfo = " 账套【" + changeEvent.getAcbCode() + changeEvent.getAcbName() + "】";

                //科目核算项增加且凭证不允许修改，不能向下兼容
                msg.setSuccess(false).setMsgInfo(agyInfo + acbInfo + "科目" +
                        acoCodName.toString() + "存在已审核或记账凭证，禁止增加下级科目");

                // Stops the remaining details. The failure is returned, not thrown, so updates
                // already issued for earlier details are not rolled back by the rollbackFor
                // setting.
                break;
            }

            // One map is shared by the entry, aux and balance updates: keys added in
            // doUpdateVouDetailAux are still present when doUpdateGalBalance runs.
            Map param = new HashMap();
            param.put("acoCode", eventDetail.getNewCode());
            param.put("acoName", eventDetail.getNewName());

            //修改凭证分录和余额
            doUpdateVouDetailAux(eventDetail, vouDetails, reducedAcitem, acoAcitemIsEmpty, param);
            doUpdateGalBalance(balances, param);


        }
        return msg;
    }

	/** 修改分录辅助表和业务数据<br/>
     * @param eventDetail 科目变更
     * @param vouDetails 分录
     * @param reducedAcitem 缩减的辅助核算项
     * @param acoAcitemIsEmpty 更新前后科目的核算项是否为空
     * @param param 参数
     */
    private void doUpdateVouDetailAux(EventDetail eventDetail, List<VoucherDetailVO> vouDetails, List<MadAcoAcitemVO> reducedAcitem, 
            Map<String, Boolean> acoAcitemIsEmpty, Map param) {
        if (CollectionUtil.isNotEmpty(vouDetails)) {
            // The same id list drives the entry update, the aux update and the partition checks.
            List<String> detailIds = vouDetails.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());

            //修改detail
            if (MadUtils.isPartitionIds(detailIds)) {
                // Each chunk overwrites detailIdList in the shared map before its own update call.
                List<List<String>> partitionList = MadUtils.getPartitionIdsList(detailIds);
                for (List<String> list : partitionList) {
                    param.put("detailIdList", list);
                    vouDetailDao.update(param);
                }
            } else {
                param.put("detailIdList", detailIds);
                vouDetailDao.update(param);
            }

            // Blank keys are added only after the entry update, so only the aux update clears
            // columns. A dropped type code T adds "TCode" and "TName" mapped to empty strings.
            if (CollectionUtil.isNotEmpty(reducedAcitem)) {
                reducedAcitem.forEach(madAcoAcitemVO -> {
                    String acitemTypeCode = madAcoAcitemVO.getAcitemTypeCode();
                    String acitemCode = acitemTypeCode + "Code";
                    String acitemName = acitemTypeCode + "Name";
                    param.put(acitemCode, "");
                    param.put(acitemName, "");
                });
            }

            //修改aux相关的内容
            if (MadUtils.isPartitionIds(detailIds)) {
                List<List<String>> partitionList = MadUtils.getPartitionIdsList(detailIds);
                for (List<String> list : partitionList) {
                    param.put("detailIdList", list);
                    vouAuxDao.updateForMadChange(param);
                }
            } else {
                param.put("detailIdList", detailIds);
                vouAuxDao.updateForMadChange(param);
            }

            //旧科目无核算项而新科目有核算项时补充aux
            insertAuxForMadChange(eventDetail, vouDetails, acoAcitemIsEmpty);
        }
    }

    /**
     * Updates all balance ids in one call, without the chunking used for entries.
     */
    private void doUpdateGalBalance(List<GalBalanceVO> balances, Map param) {
        //修改余额
        if (CollectionUtil.isNotEmpty(balances)) {
            List<String> balIds = balances.stream().map(GalBalanceDO::getBalId).collect(Collectors.toList());
            param.put("balIdList", balIds);
            galBalanceDao.updateForMadChange(param);
        }
    }

    /**
     * Needed because when the old account had no items its entries had no aux rows for the aux
     * update to change. Both flags are put together, so a non-empty map always has both keys.
     */
    private void insertAuxForMadChange(EventDetail eventDetail, List<VoucherDetailVO> vouDetails, Map<String, Boolean> acoAcitemIsEmpty) {
        //旧的核算项为空且新的核算项不为空的时候才要填充
        if (CollectionUtil.isNotEmpty(acoAcitemIsEmpty)
                && acoAcitemIsEmpty.get("isOldAcoAcitemsIsEmpty")
                && !acoAcitemIsEmpty.get("isNewAcoAcitemsIsEmpty")) {
            // Builds one aux row per entry: entry fields are copied by name, its seq becomes
            // detailSeq, code and name come from the new account, and each row gets a fresh id.
            List<VoucherAuxDO> auxes = Lists.newArrayList();
            vouDetails
                    .stream()
                    .forEach(voucherDetailVO -> {
                        VoucherAuxDO voucherAuxDO = new VoucherAuxDO();
                        BeanUtils.copyProperties(voucherDetailVO, voucherAuxDO);
                        voucherAuxDO.setDetailSeq(voucherDetailVO.getSeq());
                        voucherAuxDO.setAcoCode(eventDetail.getNewCode());
                        voucherAuxDO.setAcoName(eventDetail.getNewName());
                        voucherAuxDO.setAuxId(IDGenerator.id());
                        auxes.add(voucherAuxDO);
                    });
            vouAuxDao.batchInsert(auxes);
        }
    }

    /**
     * 发生科目变化凭证仍然可以修改的情况
     *  1.该科目下没有已审核或已记账的凭证
     *  2.该科目下没有余额数据
     *
     * @param vouDetails
     * @param balances
     * @return
     */
    private boolean isChangeAble(List<VoucherDetailVO> vouDetails, List<GalBalanceVO> balances) {
        // Gives false as soon as any entry is audited or posted, or any balance exists at all.
        boolean isChangeAble = true;
        List<VoucherDetailVO> voucherDetailFoos = vouDetails
                .stream()
                .filter(voucherDetailVO -> voucherDetailVO.getVouStatus().equals(VoucherEnum.VouStatus.AUDITED.getCode())
                        || voucherDetailVO.getVouStatus().equals(VoucherEnum.VouStatus.POSTED.getCode()))
                .collect(Collectors.toList());
        if (CollectionUtil.isNotEmpty(voucherDetailFoos) || CollectionUtil.isNotEmpty(balances))
            isChangeAble = false;
        return isChangeAble;
    }


    /**
     * 得到科目和核算项的变化程度
     *
     * @param changeEvent
     * @param eventDetail
     * @param reducedAcitem
     * @param acoAcitemIsEmpty
     * @return
     */
    private String getAcoAcitemChangeLevel(MadChangeEvent changeEvent, EventDetail eventDetail, 
            List<MadAcoAcitemVO> reducedAcitem, Map<String, Boolean> acoAcitemIsEmpty) {
        // Stays "equal" when the lookup returns nothing for either code.
        String changeLevel = ACITEM_CHANGE_LEVEL_EQUAL;
        // One query fetches items for both codes; the results are separated by account code below.
        MadAcoQO madAcoQO = new MadAcoQO(changeEvent.getFiscal(), changeEvent.getAgyCode(), changeEvent.getAcbCode(), changeEvent.getAcsCode(),
                Arrays.asList(eventDetail.getNewCode(), eventDetail.getOldCode()));
        madAcoQO.setMofDivCode(changeEvent.getMofDivCode());
        madAcoQO.setTenantId(changeEvent.getTenantId());
        List<MadAcoAcitemVO> acoAcitemVOS = iMadAcoAcitemService.selectByAcoQo(madAcoQO);

        if (CollectionUtil.isNotEmpty(acoAcitemVOS)) {
            Map<String, List<MadAcoAcitemVO>> acoAcitemGroups = acoAcitemVOS
                    .stream()
                    .collect(Collectors.groupingBy(MadAcoAcitem::getAcoCode));

            List<MadAcoAcitemVO> newAcitems = acoAcitemGroups.get(eventDetail.getNewCode());
            List<MadAcoAcitemVO> oldAcitems = acoAcitemGroups.get(eventDetail.getOldCode());
            //新的科目核算项或者旧的科目核算项可能为空
            boolean oldAcoAcitemIsEmpty = CollectionUtil.isEmpty(oldAcitems);
            boolean newAcoAcitemIsEmpty = CollectionUtil.isEmpty(newAcitems);

            acoAcitemIsEmpty.put("isNewAcoAcitemsIsEmpty", newAcoAcitemIsEmpty);
            acoAcitemIsEmpty.put("isOldAcoAcitemsIsEmpty", oldAcoAcitemIsEmpty);

            // Old {A,B,C} and new {A,B} gives less, with C reduced. Old {A} and new {A,D} gives
            // more. Old empty and new non-empty gives more. New empty gives less, and every
            // old item goes into reducedAcitem, so all its aux columns are blanked.
            if (!oldAcoAcitemIsEmpty) {
                //新的旧的都不为空
                if (!newAcoAcitemIsEmpty) {
                    //查找旧的核算项里面不存在的新核算项
                    for (MadAcoAcitemVO newAcoAcitem : newAcitems) {
                        // Items are matched by type code only; other fields are not compared.
                        List<MadAcoAcitemVO> sameAcitem = oldAcitems
                                .stream()
                                .filter(oldAcoAcitem -> oldAcoAcitem.getAcitemTypeCode().equals(newAcoAcitem.getAcitemTypeCode()))
                                .collect(Collectors.toList());

                        if (CollectionUtil.isEmpty(sameAcitem)) {
                            // The first new type not found among the old ones is enough to decide
                            // "more".
                            changeLevel = ACITEM_CHANGE_LEVEL_MORE;
                            break;
                        }
                    }

                    //这里判断科目是否是缩减核算项，前提是核算项有增加的不进行缩减核算项计算
                    if (changeLevel.equals(ACITEM_CHANGE_LEVEL_EQUAL)) {
                        //新的核算项小于原有的核算项，这里逻辑走到这里说明没有核算项有增加
                        //判断核算项有无缩减，以及缩减的核算项类型
                        if (newAcitems.size() < oldAcitems.size()) {
                            // Reached only when every new type exists in the old set, so a smaller
                            // count means some were dropped. Old {A,B} and new {B,A} stay "equal".
                            changeLevel = ACITEM_CHANGE_LEVEL_LESS;

                            List<String> newAcitemTypeCodes = newAcitems
                                    .stream()
                                    .map(MadAcoAcitem::getAcitemTypeCode)
                                    .collect(Collectors.toList());
                            oldAcitems
                                    .stream()
                                    .forEach(madAcoAcitemVO -> {
                                        // Collects each old item whose type is no longer present;
                                        // these drive the column blanking in doUpdateVouDetailAux.
                                        if (!newAcitemTypeCodes.contains(madAcoAcitemVO.getAcitemTypeCode()))
                                            reducedAcitem.add(madAcoAcitemVO);
                                    });
                        }

                    }
                } else {
                    //新的核算项为空
                    changeLevel = ACITEM_CHANGE_LEVEL_LESS;
                    // New account has no items, so every old item's aux columns are cleared.
                    reducedAcitem.addAll(oldAcitems);
                }
            } else {
                // Old empty and new empty stays "equal"; only old empty with new non-empty becomes
                // "more".
                if (!newAcoAcitemIsEmpty)
                    changeLevel = ACITEM_CHANGE_LEVEL_MORE;
            }
        }
        return changeLevel;
    }

    /**
     * 根据不同的参数查询凭证和余额
     *
     * @param changeEvent
     * @param eventDetail
     * @param vouDetails
     * @param balances
     */
    private void selectGalData(MadChangeEvent changeEvent, EventDetail eventDetail, List<VoucherDetailVO> vouDetails, List<GalBalanceVO> balances) {
        // Both queries look up the old code within the event's unit, division, tenant, book and
        // fiscal year, because the rows have not been rewritten yet.
        Map param = new HashMap();
        param.put("agyCode", changeEvent.getAgyCode());
        param.put("mofDivCode", changeEvent.getMofDivCode());
        param.put("tenantId", changeEvent.getTenantId());
        param.put("acbCode", changeEvent.getAcbCode());
        param.put("fiscal", changeEvent.getFiscal());
        param.put("acoCode", eventDetail.getOldCode());
        vouDetails.addAll(selectVouDetail(param));
        balances.addAll(selectBalance(param));
    }

    /**
     * Loads entries, then fetches all their aux rows in one select keyed by partitioned id lists
     * and attaches each entry's rows by detailId. An entry with no aux rows gets null, not an
     * empty list. The parallel stream is used only to write each entry's own field.
     */
    @SuppressWarnings("unchecked")
    public List<VoucherDetailVO> selectVouDetail(Map param) {
        List<VoucherDetailVO> voucherDetails = vouDetailDao.select(param);
        if (CollectionUtil.isNotEmpty(voucherDetails)) {
            List<String> detailIds = voucherDetails
                    .stream()
                    .map(VoucherDetailDO::getDetailId)
                    .collect(Collectors.toList());
            List<List<String>> partitionList = MadUtils.getPartitionIdsList(detailIds);
            Map auxParam = new HashMap();
            auxParam.put("partitionList", partitionList);
            List<VoucherAuxVO> auxs = vouAuxDao.select(auxParam);
            if (CollectionUtil.isNotEmpty(auxs)) {
                Map<String, List<VoucherAuxVO>> auxGroups = auxs
                        .stream()
                        .collect(Collectors.groupingBy(VoucherAuxDO::getDetailId));
                voucherDetails
                        .parallelStream()
                        .forEach(voucherDetailVO -> {
                            List<VoucherAuxVO> detailAuxs = auxGroups.get(voucherDetailVO.getDetailId());
                            voucherDetailVO.setAuxses(detailAuxs);
                        });
            }
        }
        return voucherDetails;
    }

    /**
     * Passes the query map straight to the balance DAO; no aux data is attached.
     */
    public List<GalBalanceVO> selectBalance(Map param) {
        List<GalBalanceVO> balanceVOS = galBalanceDao.select(param);
        return balanceVOS;
    }

}
