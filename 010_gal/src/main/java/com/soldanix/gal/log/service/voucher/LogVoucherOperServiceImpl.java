/*
 * Writes and reads voucher operation logs through LogVoucherOperDao. Every write goes through
 * insert, which fills in a missing log ID, time and source; batchInsert and log reuse it, one DAO
 * insert per entry. log turns a VoucherAction into entries, loading voucher heads from the query
 * service when the action carries only IDs. Reads return an empty list for an empty voucher ID
 * without querying, and paging goes through PageHelper.
 */
package com.soldanix.gal.log.service.voucher;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.dao.log.LogVoucherOperDao;
import com.soldanix.gal.qo.log.voucher.LogVoucherOperQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.event.VoucherAction;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证操作日志
 */
@Indexed
@Service
public class LogVoucherOperServiceImpl implements ILogVoucherOperService {

    @Autowired
    private LogVoucherOperDao logVoucherOperDao;

    /**
     * 凭证查询服务本身依赖日志服务，延迟注入
     */
    @Lazy
    @Autowired
    private IVoucherQueryService voucherQueryService;

    /**
     * 保存一条日志（凭证备注、报表日志等），未给出的日志ID、操作时间、日志来源在此补齐
     */
    @Override
    public LogVoucherOperVO insert(LogVoucherOperVO operVO) {
        // isEmpty treats null and the empty string alike, so a blank ID is replaced too.
        if (ObjectUtils.isEmpty(operVO.getLogId())) {
            operVO.setLogId(IDGenerator.id());
        }
        if (ObjectUtils.isEmpty(operVO.getOperTime())) {
            operVO.setOperTime(GalVO.getCurrentTime());
        }
        if (ObjectUtils.isEmpty(operVO.getLogSource())) {
            // Entries with no source are marked LOG_SOURCE_MANUAL.
            operVO.setLogSource(LogVoucherOperVO.LOG_SOURCE_MANUAL);
        }
        // The VO is filled in place and returned, so the caller's object carries the generated ID
        // afterwards.
        logVoucherOperDao.insert(operVO);
        return operVO;
    }

    @Override
    public void batchInsert(List<LogVoucherOperVO> operVOList) {
        if (CollectionUtils.isEmpty(operVOList)) {
            return;
        }
        // Each entry is inserted separately with its own defaults; a failure midway leaves earlier
        // rows written unless a surrounding transaction rolls back.
        operVOList.forEach(this::insert);
    }

    @Override
    public List<LogVoucherOperVO> getVoucherOperLogList(String parValueGalVoucherId) {
        // A null operation type returns logs of every type.
        return getVoucherOperLogList(parValueGalVoucherId, null);
    }

    /**
     * 凭证的操作日志，按操作时间先后排序；operType 为空时返回全部类型
     */
    @Override
    public List<LogVoucherOperVO> getVoucherOperLogList(String galVoucherId, String operType) {
        if (ObjectUtils.isEmpty(galVoucherId)) {
            return new ArrayList<>();
        }
        return logVoucherOperDao.selectByVouId(galVoucherId, operType);
    }

    /**
     * 记录一次凭证操作：每张凭证生成一条日志并保存。
     * 事件未带凭证时，按事件的查询条件（凭证ID/ID列表）取凭证头；两者都没有则不记录。
     */
    @Override
    public List<LogVoucherOperVO> log(VoucherAction voucherAction) {
        if (voucherAction == null) {
            return new ArrayList<>();
        }
        List<VoucherVO> vouchers = voucherAction.getVoucherVOList();
        VoucherQO voucherQO = voucherAction.getVoucherQO();
        // Lookup happens only when no vouchers were given and the query has a single ID or a
        // non-empty ID list; otherwise the vouchers go to logs() as they are, possibly null or
        // empty.
        if (CollectionUtils.isEmpty(vouchers) && voucherQO != null
                && (!ObjectUtils.isEmpty(voucherQO.getVouId()) || !CollectionUtils.isEmpty(voucherQO.getVouIdList()))) {
            vouchers = voucherQueryService.selectVoucherHead(voucherQO);
            // Stores the loaded heads back on the action so later users of the same event see
            // them.
            voucherAction.setVoucherVOList(vouchers);
        }
        List<LogVoucherOperVO> logList = voucherAction.finish().logs(vouchers).getLogList();
        batchInsert(logList);
        return logList;
    }

    /**
     * 凭证备注、操作日志分页列表
     */
    @Override
    public PageResult<LogVoucherOperVO> selectWithPage(LogVoucherOperQO qo) {
        // prepare() yields the QO whose page index and size drive PageHelper; startPage applies to
        // the next query on this thread, the selectByQO inside the lambda.
        LogVoucherOperQO pageQO = qo.prepare();
        PageInfo<LogVoucherOperVO> pageInfo = PageHelper.startPage(pageQO.getPageIndex(), pageQO.getPageSize())
                .doSelectPageInfo(() -> logVoucherOperDao.selectByQO(pageQO));
        // Total is the full match count from PageHelper's count query; the result holds only the
        // requested page.
        return new PageResult<LogVoucherOperVO>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * 凭证标错时记录的附件（影像）ID，最近一次在前
     */
    @Override
    public List<String> getErrImgRefId(String galVoucherId) {
        if (ObjectUtils.isEmpty(galVoucherId)) {
            return new ArrayList<>();
        }
        return logVoucherOperDao.selectErrImgRefIds(galVoucherId);
    }
}
