/*
 * Manages contract memo records, each a main row plus perform and payment-plan child rows keyed by
 * billId, and links them to vouchers for display. Listing reads contracts, drops repeated billIds,
 * finds the voucher links for those bills and the voucher heads for the linked ids, and then adds
 * each voucher's id and formatted number to its contract's vouInfo list; paging slices that list
 * in memory. Removal deletes the three tables inside one TransactionTemplate call, while modify
 * and save use declarative transactions and mark them rollback-only on failure instead of
 * rethrowing.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoContractService;
import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.memo.GalMemoContractDao;
import com.soldanix.gal.dao.memo.GalMemoContractPerformsDao;
import com.soldanix.gal.dao.memo.GalMemoContractPlansDao;
import com.soldanix.gal.entity.memo.GalMemoContractDO;
import com.soldanix.gal.entity.memo.GalMemoContractPerformsDO;
import com.soldanix.gal.entity.memo.GalMemoContractPlansDO;
import com.soldanix.gal.entity.memo.GalVoucherContractDO;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.util.MemoContractUtil;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
import com.soldanix.gal.vo.memo.GalVoucherContractVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Slf4j
@Service
@Indexed
public class MemoContractServiceImpl implements IMemoContractService {

    /**
     * Used only by removeByIds, so that the three deletes there commit or roll back together.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    GalMemoContractDao galMemoContractDao;
    @Autowired
    GalMemoContractPerformsDao galMemoContractPerformsDao;
    @Autowired
    GalMemoContractPlansDao galMemoContractPlansDao;
    @Autowired
    IVoucherContractService iVoucherContractService;
    @Autowired
    IVoucherQueryService iVoucherQueryService;


    /**
     * Returns a new empty list when the DAO finds nothing; otherwise the contract objects in the
     * result are those whose vouInfo lists are filled in place below.
     */
    @Override
    public List<GalMemoContractVO> getMemoContractList(GalMemoContractQO contractQO) {
        List<GalMemoContractVO> contractVOList = galMemoContractDao.getMemoContractList(contractQO);
        if (CollectionUtils.isEmpty(contractVOList)) return new ArrayList<>();
        // The billId filter matters for the toMap further down, which throws IllegalStateException
        // if two contracts share a billId.
        contractVOList = contractVOList.stream().filter(MemoContractUtil.distinctByKey(GalMemoContractDO::getBillId)).collect(Collectors.toList());
        // 通过备查簿查询凭证
        List<String> billIds = contractVOList.stream().map(GalMemoContractDO::getBillId).collect(Collectors.toList());
        List<GalVoucherContractVO> galVoucherContractVOS = new ArrayList<>();
        if (!CollectionUtils.isEmpty(billIds)) {
            galVoucherContractVOS = iVoucherContractService.selectByBillIds(billIds);
        }
        if (!CollectionUtils.isEmpty(galVoucherContractVOS)) {
            // 查询凭证信息
            VoucherQO voucherQO = new VoucherQO();
            List<String> vouIds = galVoucherContractVOS.stream().map(GalVoucherContractDO::getVouId).collect(Collectors.toList());
            voucherQO.setVouIdList(vouIds);
            List<VoucherVO> voucherVOS = iVoucherQueryService.selectVoucherHead(voucherQO);
            // Keyed by vouId; a repeated vouId among the returned voucher heads would make toMap
            // throw IllegalStateException.
            Map<String, VoucherVO> voucherVOMap = voucherVOS.stream().collect(Collectors.toMap(VoucherDO::getVouId, VoucherVO -> VoucherVO));
            Map<String, GalMemoContractVO> memoContractMap = contractVOList.stream().collect(Collectors.toMap(GalMemoContractDO::getBillId,  GalMemoContractVO -> GalMemoContractVO));
            for (GalVoucherContractVO vouContractVO : galVoucherContractVOS) {
                String vouId = vouContractVO.getVouId();
                // A link whose voucher head is not returned keeps its existing formatVouNo, and
                // that value is still copied into vouInfo below.
                if (voucherVOMap.containsKey(vouId)) {
                    vouContractVO.setFormatVouNo(voucherVOMap.get(vouId).getFormatVouNo());
                }
                if (memoContractMap.containsKey(vouContractVO.getBillId())) {
                    Map<String, String> vouMap = new HashedMap();
                    vouMap.put("vouId", vouId);
                    vouMap.put("formatVouNo", vouContractVO.getFormatVouNo());
                    // Expects getVouInfo() to return a modifiable list on every contract; each
                    // link adds one map, so a contract linked to two vouchers ends up with two
                    // entries.
                    memoContractMap.get(vouContractVO.getBillId()).getVouInfo().add(vouMap);
                }
            }
        }
        return contractVOList;
    }

    /**
     * total is the size of the whole de-duplicated list before slicing, e.g. 25 contracts with
     * pageSize 10 gives total 25, and page 3 holds only rows 21 to 25; exceptions are logged and
     * rethrown unchanged.
     */
    public PageResult<GalMemoContractVO> pageList(GalMemoContractQO contractQO) {
        try {
            List<GalMemoContractVO> memoContractList = this.getMemoContractList(contractQO);
            long total = memoContractList.size();
            // pageIndex is 1-based. For example, pageIndex 3 with pageSize 10 skips 20 rows and
            // returns rows 21 to 30. A pageIndex below 1 gives a negative skip, which throws.
            memoContractList = memoContractList.stream()
                    .skip((contractQO.getPageIndex() - 1) * contractQO.getPageSize())
                    .limit(contractQO.getPageSize()).collect(Collectors.toList());
            return new PageResult<GalMemoContractVO>().setTotal(total).setResult(memoContractList);
        } catch (Exception e) {
            log.error("错误====>", e);
            throw e;
        }
    }

    /**
     * Throws GalException when no contract has this billId; the perform and plan lists are set
     * only when rows exist, so otherwise the VO keeps whatever those fields already held.
     */
    public GalMemoContractVO getContractInfo(String billId) {
        GalMemoContractVO galMemoContractVO = galMemoContractDao.selectById(billId);
        if (ObjectUtils.isEmpty(galMemoContractVO)) {
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "查询的合同资产数据不存在");
        }
        // 获取执行信息
        List<GalMemoContractPerformsDO> performsDOS = galMemoContractPerformsDao.selectByBillId(billId);
        if (!CollectionUtils.isEmpty(performsDOS)) {
            galMemoContractVO.setPerformsVOs(performsDOS);
        }
        // 获取付款计划信息
        List<GalMemoContractPlansDO> plansDOS = galMemoContractPlansDao.selectByBillId(billId);
        if (!CollectionUtils.isEmpty(plansDOS)) {
            galMemoContractVO.setPlansVOs(plansDOS);
        }
        return galMemoContractVO;
    }

    /**
     * Returns a failure before deleting anything if any found contract has status 1; ids that
     * match no contract are still passed to the deletes.
     */
    public GalServiceMsg removeByIds(List<String> billIds) {
        List<GalMemoContractVO> galMemoContractVOS = galMemoContractDao.selectByIds(billIds);
        if (!CollectionUtils.isEmpty(galMemoContractVOS)) {
            for (GalMemoContractVO contractVo : galMemoContractVOS) {
                if (1 == contractVo.getContractStatus()) return GalServiceMsg.fail().setMsgInfo("已使用的合同备查簿不允许删除");
            }
        }
        try {
            // Main rows are deleted first, then perform rows, then plan rows; an exception from
            // any step rolls back all three and is turned into a plain failure message below.
            transactionTemplate.execute(status -> {
                // 删除合同信息
                galMemoContractDao.delByIds(billIds);
                // 删除合同执行信息
                galMemoContractPerformsDao.removeByBillIds(billIds);
                // 删除合同付款信息
                galMemoContractPlansDao.removeByBillIds(billIds);
                // The callback must return a value for execute; the result is not used.
                return null;
            });
            return GalServiceMsg.success();
        } catch (Exception e) {
            log.error("错误====>", e);
            return GalServiceMsg.fail();
        }
    }

    /**
     * Requires a non-empty billId; the child rows are replaced rather than merged, since all
     * perform and plan rows of the bill are deleted and only those in the VO are inserted, so an
     * empty list clears them.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg modify(GalMemoContractVO contractVO) {
        CheckMsg msg = new CheckMsg();
        if (ObjectUtils.isEmpty(contractVO) || StringUtils.isEmpty(contractVO.getBillId())) {
            return msg.setSuccess(false).setMsgInfo("合同备查簿信息不为空！");
        }

        try {
            // 修改合同信息
            List<String> billIds = new ArrayList<>();
            billIds.add(contractVO.getBillId());

            // The main row is updated first so that its change is undone along with the child
            // changes if a later step fails.
            galMemoContractDao.updateById(contractVO);
            // 修改合同执行计划
            galMemoContractPerformsDao.removeByBillIds(billIds);
            if (!CollectionUtils.isEmpty(contractVO.getPerformsVOs())) {
                galMemoContractPerformsDao.insertBatch(contractVO.getPerformsVOs());
            }
            // 修改付款计划信息
            galMemoContractPlansDao.removeByBillIds(billIds);
            if (!CollectionUtils.isEmpty(contractVO.getPlansVOs())) {
                galMemoContractPlansDao.insertBatch(contractVO.getPlansVOs());
            }
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("错误====>", e);
            // The exception is not rethrown, so this flag is what undoes the update and deletes;
            // currentTransactionStatus works only while the @Transactional proxy has a transaction
            // open, so the method must be called through the Spring bean.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    /**
     * A contract counts as a duplicate when an existing row matches its bill number, contract
     * type, agency, division, tenant and acb code together; any match fails the save before
     * anything is written.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg save(GalMemoContractVO contractVO) {
        if (ObjectUtils.isEmpty(contractVO)) {
            return CheckMsg.fail().setMsgInfo("合同备查簿信息不为空！");
        }

        GalMemoContractVO selMemoCon = new GalMemoContractVO();
        selMemoCon.setBillNo(contractVO.getBillNo());
        selMemoCon.setContractTypeCode(contractVO.getContractTypeCode());
        selMemoCon.setAgyCode(contractVO.getAgyCode());
        selMemoCon.setMofDivCode(contractVO.getMofDivCode());
        selMemoCon.setTenantId(contractVO.getTenantId());
        selMemoCon.setAcbCode(contractVO.getAcbCode());
        // map() turns the criteria object into the DAO's filter; the remaining fields of
        // selMemoCon are left unset.
        List select = galMemoContractDao.select(selMemoCon.map());
        if (!CollectionUtils.isEmpty(select) && select.size() > 0) return CheckMsg.fail().setMsgInfo("合同编号已存在！");
        try {
            // 保存合同信息
            galMemoContractDao.insert(contractVO);
            // 保存合同执行信息
            if (!CollectionUtils.isEmpty(contractVO.getPerformsVOs())) {
                // Child rows are inserted as supplied; nothing here sets their billId to the
                // contract's, so the caller must fill it.
                galMemoContractPerformsDao.insertBatch(contractVO.getPerformsVOs());
            }
            // 保存合同付款计划信息
            if (!CollectionUtils.isEmpty(contractVO.getPlansVOs())) {
                galMemoContractPlansDao.insertBatch(contractVO.getPlansVOs());
            }

            return CheckMsg.success();
        } catch (Exception e) {
            log.error("错误====>", e);
            // As in modify, marking rollback-only here undoes the main insert when a child insert
            // fails, while the caller gets the exception text in the message.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
    }

}
