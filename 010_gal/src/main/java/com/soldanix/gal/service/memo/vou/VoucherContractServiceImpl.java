/*
 * Links accounting vouchers to contracts from two sources, chosen by the contract source string:
 * memo contracts kept in local tables through the two DAOs, and PCT contracts handled by the
 * remote pct service. Cancel, restore, remove, del and save each branch on that source. The memo
 * branch edits voucher-contract rows and the memo contract's status, and the PCT branch hands the
 * voucher ids or relation to the remote calls. appendVouContract copies link data from either
 * source onto voucher objects through key/value maps, while listPage and remindMsg query contract
 * lists. updateContractStatus is shared by remove, del and save and resets a bill's contract
 * status once its last voucher link is gone.
 */
package com.soldanix.gal.service.memo.vou;

import com.soldanix.gal.api.memo.IMemoContractService;
import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.api.pct.IVouPctBillService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.memo.GalMemoContractDao;
import com.soldanix.gal.dao.memo.GalVoucherContractDao;
import com.soldanix.gal.entity.memo.GalMemoContractDO;
import com.soldanix.gal.entity.memo.GalVoucherContractDO;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.util.MemoContractUtil;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
import com.soldanix.gal.vo.memo.GalVoucherContractVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pct.entity.vo.PctBillVo;
import com.soldanix.pct.entity.vou.PctVouRelation;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.setting.common.bean.CheckMsg;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class VoucherContractServiceImpl implements IVoucherContractService {

    private static final Logger log = LoggerFactory.getLogger(VoucherContractServiceImpl.class);
    /**
     * Compared against the request's contract source. Any other value makes cancel, restore and
     * remove do nothing, makes del, save and remindMsg return a failure, and makes listPage page
     * over an empty list.
     */
    private static final String PCT_CON = "PCT_CONTRACT";
    private static final String MEMO_CON = "MEMO_CONTRACT";
    @Autowired
    GalVoucherContractDao galVoucherContractDao;

    @Autowired
    IMemoContractService iMemoContractService;

    @Autowired
    GalMemoContractDao galMemoContractDao;

    /**
     * Reference to this service's own interface, injected by the container; appendVouContract and
     * listPage call through it instead of calling the methods on this directly.
     */
    @Autowired
    IVoucherContractService iVoucherContractService;

    /**
     * Optional for injection; every PCT branch below calls it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pct")
    IVouPctBillService iVouPctBillService;

    @Override
    public List<GalVoucherContractVO> selectByBillIds(List<String> billIds) {
        return galVoucherContractDao.selectByBillIds(billIds);
    }

    @Override
    public GalVoucherContractVO selectByVouId(String vouId) {
        return galVoucherContractDao.selectByVouId(vouId);
    }

    @Override
    public List<GalVoucherContractVO> selectByVouIds(List<List<String>> partitionIdsList) {
        return galVoucherContractDao.selectByVouIds(partitionIdsList);
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void cancel(VoucherQO voucherQO) {
        // A null or empty source makes the whole cancel a no-op.
        if (!StringUtils.isEmpty(voucherQO.getContractSource())) {
            if (MEMO_CON.equals(voucherQO.getContractSource())) {
                // Memo cancel keeps the link rows and only sets each one to CANCELLED in a single
                // batch update.
                List<GalVoucherContractVO> galVoucherContractVOS = getGalVoucherContractVOS(voucherQO);
                if (!CollectionUtils.isEmpty(galVoucherContractVOS)) {
                    galVoucherContractVOS.forEach(galVoucherContractVO ->
                            galVoucherContractVO.setVouStatus(VoucherEnum.VouStatus.CANCELLED.getCode()));
                    galVoucherContractDao.updateBatchById(galVoucherContractVOS);
                }
            } else if (PCT_CON.equals(voucherQO.getContractSource())) {
                // PCT cancel passes the merged single id and id list to the remote service.
                iVouPctBillService.cancelVou(getVouIds(voucherQO));
            }
        }
    }

    private List<GalVoucherContractVO> getGalVoucherContractVOS(VoucherQO voucherQO) {
        List<String> vouIdS = getVouIds(voucherQO);
        // Wraps the merged id list as one partition so it fits the list-of-lists parameter of
        // selectByVouIds.
        List<GalVoucherContractVO> galMemoContractVOS = galVoucherContractDao.selectByVouIds(new ArrayList<>(Collections.singleton(vouIdS)));
        return galMemoContractVOS;
    }

    /**
     * Puts the single vouId first, then every id from vouIdList; duplicates are kept, and the list
     * is empty when neither is set.
     */
    private List<String> getVouIds(VoucherQO voucherQO) {
        List<String> vouIdS = new ArrayList<>();
        if (!StringUtils.isEmpty(voucherQO.getVouId())) {
            vouIdS.add(voucherQO.getVouId());
        }
        if (!CollectionUtils.isEmpty(voucherQO.getVouIdList())) {
            vouIdS.addAll(voucherQO.getVouIdList());
        }
        return vouIdS;
    }

    @Override
    public GalServiceMsg restore(VoucherQO voucherQO, GalServiceMsg msg) {
        if (!StringUtils.isEmpty(voucherQO.getContractSource())) {
            if (MEMO_CON.equals(voucherQO.getContractSource())) {
                List<GalVoucherContractVO> galVoucherContractVOS = getGalVoucherContractVOS(voucherQO);
                if (!CollectionUtils.isEmpty(galVoucherContractVOS)) {
                    // Bill ids of the rows being restored; the next query loads every link of
                    // those bills, the restored rows included.
                    List<String> billIds = galVoucherContractVOS.stream().map(GalVoucherContractDO::getBillId).collect(Collectors.toList());
                    List<GalVoucherContractVO> vouConList = galVoucherContractDao.selectByBillIds(billIds);
                    // Only links already in FREE status count toward a bill's starting amount.
                    Map<String, List<GalVoucherContractVO>> groupVouStatus = vouConList.stream().filter(con -> VoucherEnum.VouStatus.FREE.getCode().equals(con.getVouStatus())).
                            collect(Collectors.groupingBy(GalVoucherContractDO::getBillId));

                    // Restored rows grouped by bill, so each bill's vouchers are checked in turn
                    // against that bill's own running amount.
                    Map<String, List<GalVoucherContractVO>> groupBillId = galVoucherContractVOS.stream().
                            collect(Collectors.groupingBy(GalVoucherContractDO::getBillId));
                    List<GalVoucherContractVO> updateVoucherContract = new ArrayList<>();
                    List<String> removeVouIds = new ArrayList<>();
                    // Every bill is walked, starting from its FREE total (zero when it has none).
                    for (String key : groupBillId.keySet()) {
                        BigDecimal reduce = BigDecimal.ZERO;
                        if (groupVouStatus.containsKey(key)) {
                            reduce = groupVouStatus.get(key).stream().map(GalVoucherContractDO::getUseAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                        }
                        BigDecimal occupyAmt = reduce;
                        for (GalVoucherContractVO galVoucherContractVO : groupBillId.get(key)) {
                            // The running amount starts at the bill's FREE total and each
                            // voucher adds its own useAmt. For example, with FREE 300 and
                            // restored vouchers of 100 and 50, the amount goes 400, then 450.
                            occupyAmt = occupyAmt.add(galVoucherContractVO.getUseAmt());
                            // The decision uses the running amount that already includes this
                            // voucher's useAmt.
                            buildResultMsg(msg, updateVoucherContract, removeVouIds, occupyAmt, galVoucherContractVO);
                            // A voucher that pushed the amount past inputAmt has its amount taken
                            // back out, so later vouchers on the bill are judged without it. In
                            // the example above, with inputAmt 400, the 100 voucher lands on 400
                            // and becomes FREE, while the 50 voucher reaches 450, is unlinked, and
                            // the amount returns to 400.
                            if (occupyAmt.compareTo(galVoucherContractVO.getInputAmt()) > 0) {
                                occupyAmt = occupyAmt.subtract(galVoucherContractVO.getUseAmt());
                            }
                        }
                    }
                    // Writes happen only after all bills are walked: rows that fit are saved as
                    // FREE, and rows that overflowed lose their link below.
                    if (!CollectionUtils.isEmpty(updateVoucherContract)) {
                        galVoucherContractDao.updateBatchById(updateVoucherContract);
                    }
                    if (!CollectionUtils.isEmpty(removeVouIds)) {
                        galVoucherContractDao.removeByVouIds(removeVouIds);
                    }
                }

            } else if (PCT_CON.equals(voucherQO.getContractSource())) {
                List<String> vouIdS = getVouIds(voucherQO);
                // The PCT result is turned into a new success or failure message carrying the
                // remote text, and the caller's msg is not returned on this path.
                CheckMsg checkMsg = iVouPctBillService.recoveryVou(vouIdS);
                if (checkMsg.isSuccess()) {
                    return GalServiceMsg.success().setMsgInfo(checkMsg.getMsgInfo());
                } else {
                    return GalServiceMsg.fail().setMsgInfo(checkMsg.getMsgInfo());
                }
            }
        }
        // The memo path and an unknown source return the caller's msg, which carries the text set
        // in buildResultMsg when any voucher overflowed.
        return msg;
    }

    /**
     * A running amount equal to inputAmt still fits. Above it, the voucher id is queued for link
     * removal and the msg text is set; the text is the same for every overflow.
     */
    private void buildResultMsg(GalServiceMsg msg, List<GalVoucherContractVO> updateVoucherContract, List<String> removeVouIds, BigDecimal occupyAmt, GalVoucherContractVO galVoucherContractVO) {
        if (occupyAmt.compareTo(galVoucherContractVO.getInputAmt()) <= 0) {
            galVoucherContractVO.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
            updateVoucherContract.add(galVoucherContractVO);
        } else {
            occupyAmt.subtract(galVoucherContractVO.getUseAmt());
            removeVouIds.add(galVoucherContractVO.getVouId());
            msg.setMsgInfo("还原成功!但执行金额超出合同总金额，取消凭证与合同挂接关系。");
        }
    }

    @Override
    public void remove(VoucherQO voucherQO) {
        if (!StringUtils.isEmpty(voucherQO.getContractSource())) {
            if (MEMO_CON.equals(voucherQO.getContractSource())) {
                // The row is read before it is deleted so its billId is still known for the
                // contract status check.
                GalVoucherContractVO galVoucherContractVO = galVoucherContractDao.selectByVouId(voucherQO.getVouId());
                galVoucherContractDao.removeByVouId(voucherQO.getVouId());
                // With no stored link there is no bill to check, so the status is left as it is.
                if (null != galVoucherContractVO) {
                    updateContractStatus(galVoucherContractVO);
                }
            } else if (PCT_CON.equals(voucherQO.getContractSource())) {
                // PCT remove hands the merged voucher ids to the remote repayMoney call.
                iVouPctBillService.repayMoney(getVouIds(voucherQO));
            }
        }
    }


    /**
     * Needs both a source and a vouId; without them, or with an unknown source, it returns the
     * failure message.
     */
    @Transactional
    public com.soldanix.mad.common.CheckMsg del(GalVoucherContractVO galVoucherContractVO) {
        if (!StringUtils.isEmpty(galVoucherContractVO.getContractSource()) && !StringUtils.isEmpty(galVoucherContractVO.getVouId())) {
            if (MEMO_CON.equals(galVoucherContractVO.getContractSource())) {
                galVoucherContractDao.removeByVouId(galVoucherContractVO.getVouId());
                // Uses the billId of the passed object, not a reloaded row, to decide whether the
                // contract status resets.
                updateContractStatus(galVoucherContractVO);
                return com.soldanix.mad.common.CheckMsg.success("删除成功");
            } else if (PCT_CON.equals(galVoucherContractVO.getContractSource())) {
                // The single vouId is wrapped in a one-element list for the remote call.
                iVouPctBillService.repayMoney(new ArrayList<>(Collections.singleton(galVoucherContractVO.getVouId())));
                return com.soldanix.mad.common.CheckMsg.success("删除成功");
            }
        }
        return com.soldanix.mad.common.CheckMsg.fail("删除失败");
    }

    @Override
    public void appendVouContract(List<VoucherVO> vouchers, List<String> vouIdList, VoucherQO voucherQO) {
        // Both sources are queried by these id partitions.
        List<List<String>> partitionIdsList = VoucherArrays.partitionIdList(vouIdList);
        List<Map<String, Object>> vouConMap = new ArrayList<>();
        if (MEMO_CON.equals(voucherQO.getContractSource())) {
            Map vouIdListsMap = new HashMap();
            vouIdListsMap.put("partitionIdsList", partitionIdsList);
            List<GalVoucherContractVO> galMemoContractVOS = iVoucherContractService.selectByVouIds(partitionIdsList);
            if (!CollectionUtils.isEmpty(galMemoContractVOS)) {
                for (GalVoucherContractVO galMemoContractVO : galMemoContractVOS) {
                    vouConMap.add(MapUtil.bean2Map(galMemoContractVO));
                }
            }
        }
        // The PCT branch replaces the list outright with the remote result, which the null check
        // below guards.
        if (PCT_CON.equals(voucherQO.getContractSource())) {
            vouConMap = iVouPctBillService.listByVouIdsVouRelation(partitionIdsList, voucherQO.getUserCode());
        }
        if (null != vouConMap) {
            for (VoucherVO voucher : vouchers) {
                for (Map<String, Object> stringObjectMap : vouConMap) {
                    // Each voucher takes the first map whose vouId matches and stops at it, so a
                    // voucher with no match keeps its fields unchanged.
                    if (voucher.getVouId().equals(mapObjectIsnull(stringObjectMap.get("vouId")))) {
                        voucher.setContractBillId(mapObjectIsnull(stringObjectMap.get("billId")));
                        voucher.setContractBillNo(mapObjectIsnull(stringObjectMap.get("billNo")));
                        // The link's useAmt is stored as the voucher's contract input amount,
                        // parsed from its string form.
                        voucher.setContractInputAmt(new BigDecimal(mapObjectIsnull(stringObjectMap.get("useAmt"))));
                        // Only PCT links carry bill function, type, fiscal year, agency, division
                        // and tenant, so only they are copied.
                        if (PCT_CON.equals(voucherQO.getContractSource())) {
                            voucher.setContractBillFunc(mapObjectIsnull(stringObjectMap.get("billFunc")));
                            voucher.setContractBillType(mapObjectIsnull(stringObjectMap.get("billType")));
                            // The fiscal value is parsed from its string form with
                            // Integer.valueOf.
                            voucher.setFiscal(Integer.valueOf(mapObjectIsnull(stringObjectMap.get("fiscal"))));
                            voucher.setAgyCode(mapObjectIsnull(stringObjectMap.get("agyCode")));
                            voucher.setMofDivCode(mapObjectIsnull(stringObjectMap.get("mofDivCode")));
                            voucher.setTenantId(mapObjectIsnull(stringObjectMap.get("tenantId")));
                        }
                        break;
                    }
                }
            }
        }

    }

    // map传get处理空
    public String mapObjectIsnull(Object o) {
        // ObjectUtils.isEmpty treats null, empty strings and empty arrays or collections as empty,
        // so for example "" gives null and 12 gives "12".
        return !ObjectUtils.isEmpty(o) ? o.toString() : null;
    }

    //回退时判断是否要更改合同状态，
    private void updateContractStatus(GalVoucherContractVO galVoucherContractVO) {
        // Links in any status, CANCELLED included, keep the bill counted as in use; only when none
        // remain is the contract status set to 0.
        String billId = galVoucherContractVO.getBillId();
        List<GalVoucherContractVO> vouContractVOS = selectByBillIds(new ArrayList<>(Collections.singleton(billId)));
        if (CollectionUtils.isEmpty(vouContractVOS)) {
            GalMemoContractVO galMemoContractVO = galMemoContractDao.selectById(billId);
            galMemoContractVO.setContractStatus(0);
            galMemoContractDao.updateById(galMemoContractVO);
        }
    }


    public com.soldanix.mad.common.CheckMsg save(GalVoucherContractVO galVoucherContractVO) {
        if (ObjectUtils.isEmpty(galVoucherContractVO)) {
            return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo("数据不为空！");
        }
        if (MEMO_CON.equals(galVoucherContractVO.getContractSource())) {
            List<String> billIds = new ArrayList<>();
            String billId = galVoucherContractVO.getBillId();
            billIds.add(billId);
            List<GalVoucherContractVO> vouContractVOS = selectByBillIds(billIds);
            if (!CollectionUtils.isEmpty(vouContractVOS)) {
                // The balance leaves out CANCELLED links and this voucher's own existing link, so
                // re-saving a voucher replaces its old amount instead of counting it twice.
                vouContractVOS = vouContractVOS.stream().filter(vouContract -> !vouContract.getVouStatus().equals(VoucherEnum.VouStatus.CANCELLED.getCode()) &&
                        !vouContract.getVouId().equals(galVoucherContractVO.getVouId())).collect(Collectors.toList());
                BigDecimal useAmt = vouContractVOS.stream().map(GalVoucherContractDO::getUseAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal totalUseAmt = useAmt.add(galVoucherContractVO.getUseAmt());
                // Fails only when inputAmt is below the total. For example, with inputAmt 1000 and
                // 700 already linked, a new 400 gives 1100 and fails, while 300 gives exactly 1000
                // and passes.
                if (galVoucherContractVO.getInputAmt().compareTo(totalUseAmt) == -1) {
                    return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo("合同余额不足，请重新选择！");
                }
            }
            try {
                GalMemoContractVO galMemoContractVO = galMemoContractDao.selectById(billId);
                // The contract status is set to 1 before the link row is written.
                galMemoContractVO.setContractStatus(1);
                galMemoContractDao.updateById(galMemoContractVO);
                // Any existing link for this voucher is deleted before the insert, so each voucher
                // keeps a single link.
                GalVoucherContractVO vouContranctVO = selectByVouId(galVoucherContractVO.getVouId());
                if (!ObjectUtils.isEmpty(vouContranctVO)) {
                    galVoucherContractDao.removeByVouId(vouContranctVO.getVouId());
                }
                galVoucherContractDao.insert(galVoucherContractVO);
                // The old link may belong to another bill; once it is gone, that bill's status
                // resets if it has no links left, while a same-bill save keeps the new row
                // counted.
                if (!ObjectUtils.isEmpty(vouContranctVO)) {
                    updateContractStatus(vouContranctVO);
                }
                return com.soldanix.mad.common.CheckMsg.success();
            } catch (Exception e) {
                log.error("错误====>", e);
                return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo(e.getMessage());
            }
        }
        if (PCT_CON.equals(galVoucherContractVO.getContractSource())) {
            // PCT save builds a relation from the link and asks the remote service to occupy the
            // amount, passing its message back.
            PctVouRelation pctVouRelation = creatPctOccupyMap(galVoucherContractVO);
            CheckMsg checkMsg = iVouPctBillService.occupyMoney(pctVouRelation);
            if (checkMsg.isSuccess()) {
                return com.soldanix.mad.common.CheckMsg.success().setMsgInfo(checkMsg.getMsgInfo());
            } else {
                return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo(checkMsg.getMsgInfo());
            }
        }
        return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo("合同来源取值有误");
    }

    /**
     * inputAmt becomes the contract amount and useAmt the used amount; the other fields copy
     * across by name.
     */
    private PctVouRelation creatPctOccupyMap(GalVoucherContractVO galVoucherContractVO) {
        PctVouRelation pctVouRelation = new PctVouRelation();
        pctVouRelation.setVouId(galVoucherContractVO.getVouId());
        pctVouRelation.setBillId(galVoucherContractVO.getBillId());
        pctVouRelation.setBillNo(galVoucherContractVO.getBillNo());
        pctVouRelation.setContractAmt(galVoucherContractVO.getInputAmt());
        pctVouRelation.setUsedAmt(galVoucherContractVO.getUseAmt());
        pctVouRelation.setCreator(galVoucherContractVO.getCreator());
        pctVouRelation.setCreatorName(galVoucherContractVO.getCreatorName());
        pctVouRelation.setFiscal(galVoucherContractVO.getFiscal());
        pctVouRelation.setAgyCode(galVoucherContractVO.getAgyCode());
        pctVouRelation.setAgyName(galVoucherContractVO.getAgyName());
        pctVouRelation.setAcbCode(galVoucherContractVO.getAcbCode());
        pctVouRelation.setAcbName(galVoucherContractVO.getAcbName());
        return pctVouRelation;
    }


    /**
     * Reports how many contracts match. For PCT the count is the size of the returned page, which
     * holds at most the requested page size (1000 when unset).
     */
    public com.soldanix.mad.common.CheckMsg remindMsg(GalMemoContractQO galMemoContractQO) {
        if (ObjectUtils.isEmpty(galMemoContractQO)) {
            return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo("数据不为空！");
        }
        if (MEMO_CON.equals(galMemoContractQO.getContractSource())) {
            List<GalMemoContractVO> memoContractList = iMemoContractService.getMemoContractList(galMemoContractQO);
            String msg = String.format("成功匹配到%s条合同信息", memoContractList.size());
            return com.soldanix.mad.common.CheckMsg.success().setMsgInfo(msg);
        }
        if (PCT_CON.equals(galMemoContractQO.getContractSource())) {
            PctBillVo pctBillVo = creatPctMemo(galMemoContractQO);
            PageResult<PctBillVo> pctBillVoPageResult = iVouPctBillService.listMemorandumBook(pctBillVo);
            String msg = String.format("成功匹配到%s条合同信息", pctBillVoPageResult.getResult().size());
            return com.soldanix.mad.common.CheckMsg.success().setMsgInfo(msg);
        }
        return com.soldanix.mad.common.CheckMsg.fail().setMsgInfo("合同来源取值有误");
    }

    /**
     * Memo contracts are loaded in full, deduplicated by billId and paged in memory. PCT contracts
     * are paged by the remote service, and its total is passed through.
     */
    public PageResult<GalMemoContractVO> listPage(GalMemoContractQO galMemoContractQO) {
        if (ObjectUtils.isEmpty(galMemoContractQO)) {
            return new PageResult<>();
        }
        List<GalMemoContractVO> contractVOList = new ArrayList<>();
        if (MEMO_CON.equals(galMemoContractQO.getContractSource())) {
            contractVOList = galMemoContractDao.getMemoContractList(galMemoContractQO);
            // Keeps the first row per billId, so the paging total counts distinct bills.
            contractVOList = contractVOList.stream().filter(MemoContractUtil.distinctByKey(GalMemoContractDO::getBillId)).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(contractVOList)) {
                return new PageResult<>();
            }
            // The contract already linked to the request's voucher shows that voucher's useAmt, so
            // the screen reflects the current link.
            GalVoucherContractVO reVouCon = iVoucherContractService.selectByVouId(galMemoContractQO.getVouId());
            if (null != reVouCon) {
                for (GalMemoContractVO galMemoContractVO : contractVOList) {
                    if (galMemoContractVO.getBillId().equals(reVouCon.getBillId())) {
                        galMemoContractVO.setUseAmt(reVouCon.getUseAmt());
                        break;
                    }
                }
            }
        } else if (PCT_CON.equals(galMemoContractQO.getContractSource())) {
            PctBillVo pctBillVo = creatPctMemo(galMemoContractQO);
            PageResult<PctBillVo> pctBillVoPageResult = iVouPctBillService.listMemorandumBook(pctBillVo);
            List<PctBillVo> result = pctBillVoPageResult.getResult();
            if (CollectionUtils.isEmpty(result)) {
                return new PageResult<>();
            }
            for (PctBillVo billVo : result) {
                GalMemoContractVO galMemoContractVO = new GalMemoContractVO(billVo);
                contractVOList.add(galMemoContractVO);
            }
            return new PageResult<GalMemoContractVO>().setTotal(pctBillVoPageResult.getTotal()).setResult(contractVOList);
        }
        // In-memory paging over the deduplicated list; the total is the full list size, not the
        // page size.
        List<GalMemoContractVO> galMemoContractVOS = ReportUtil.genPageResult(galMemoContractQO.getPageIndex(), galMemoContractQO.getPageSize(), contractVOList);
        return new PageResult<GalMemoContractVO>().setTotal((long) contractVOList.size()).setResult(galMemoContractVOS);
    }

    private PctBillVo creatPctMemo(GalMemoContractQO galMemoContractQO) {
        PctBillVo pctBillVo = new PctBillVo();
        pctBillVo.setKeys(galMemoContractQO.getSearchKeyword());
        pctBillVo.setCreatedTimeStart(galMemoContractQO.getSignDateFrom());
        pctBillVo.setCreatedTimeEnd(galMemoContractQO.getSignDateTo());
        pctBillVo.setProjectCodes(galMemoContractQO.getProjectCodes());
        pctBillVo.setDepartmentCodes(galMemoContractQO.getDepartmentCodes());
        pctBillVo.setCurrentCodes(galMemoContractQO.getCurrentCodes());
        pctBillVo.setAgyCode(galMemoContractQO.getAgyCode());
        pctBillVo.setCreator(galMemoContractQO.getUserCode());
        pctBillVo.setFiscal(galMemoContractQO.getFiscal());
        // Missing paging values default to page 1 with 1000 rows.
        pctBillVo.setPageIndex(null == galMemoContractQO.getPageIndex() ? 1 : galMemoContractQO.getPageIndex());
        pctBillVo.setPageSize(null == galMemoContractQO.getPageSize() ? 1000 : galMemoContractQO.getPageSize());
        return pctBillVo;
    }
}
