/*
 * Shared base for memo services. It filters reminder entries by a day limit and reads, merges,
 * reconciles and removes the attachment refs stored under a memo id. The limit comes from a
 * platform option and falls back to a constant. Attachment rows go through GalMemoAttachRefDao,
 * and the uploaded files behind them are deleted through the project service.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.vo.memo.GalMemoInfoVO;
import com.soldanix.mad.common.paoption.PaOptionConstent;
import com.soldanix.mad.common.paoption.PaOptionEnum;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadProjectService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class MemoRandvnService {
    private static final Logger log = LoggerFactory.getLogger(MemoRandvnService.class);

    @Autowired
    IPaOptionService paOptionService;
    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;
    @Autowired
    private IMadProjectService projectService;

    /**
     * Reads the limit once per call, then keeps the passing entries in input order.
     */
    public List<GalMemoInfoVO> filterRemindInfo(List<GalMemoInfoVO> galMemoInfoVOs) {
        Long limit = getLimitDays();
        List<GalMemoInfoVO> res = new ArrayList<GalMemoInfoVO>();
        for (GalMemoInfoVO galMemoInfoVO : galMemoInfoVOs) {
            if (isLimit(galMemoInfoVO.getDate(), limit)) {
                res.add(galMemoInfoVO);
            }
        }
        return res;
    }

    /**
     * Blank dates are never kept. Otherwise an entry is kept when daysBetDates(now, date) is at or
     * below limit, negative counts included; with limit 7, a count of 7 is kept and 8 is dropped.
     */
    private boolean isLimit(String date, Long limit) {
        if(!StringUtil.isNotBlank(date)){
            return false;
        }
        Long days = DateUtil.daysBetDates(new Date(), DateUtil.parseDate(date));
        if (days > limit) {
            return false;
        }
        return true;
    }

    /**
     * Starts from the constant and uses the first matching option's value only when that value is
     * non-empty and parses as a long; a failed lookup or a NumberFormatException is logged and the
     * default is returned.
     */
    private Long getLimitDays() {
        Long limit = PaOptionConstent.OPT_VALUE_MEMO_REMIND_LIMIT;
        try {
            PaOption param = new PaOption();
            param.setOptCode(PaOptionEnum.MEMO_REMIND_LIMIT.getCode());
            List<PaOption> paOptions = paOptionService.select(param);
            if (null != paOptions && !paOptions.isEmpty()) {
                String optValue = paOptions.get(0).getOptValue();
                if (!StringUtil.isEmpty(optValue)) {
                    limit = Long.parseLong(optValue);
                }
            }
        } catch (Exception e) {
            log.error("getLimitDays", e);
        }
        return limit;
    }

    /**
     * Queries by example with only memoId set, so it returns every stored ref of that memo.
     */
    protected List<GalMemoAttachRef> obtainAttachRef(String memoId) {
        GalMemoAttachRef attachRef = new GalMemoAttachRef();
        attachRef.setMemoId(memoId);
        List<GalMemoAttachRef> attachRefs = galMemoAttachRefDao.select(attachRef);
        return attachRefs;
    }

    /**
     * Joins the non-null lists in argument order into a new list, which is empty when every
     * argument is null.
     */
    protected List<GalMemoAttachRef> mergeAttach(List<GalMemoAttachRef>... pAttachs) {
        List<GalMemoAttachRef> res = new ArrayList<>();
        for (List<GalMemoAttachRef> cur : pAttachs) {
            if (null != cur) {
                res.addAll(cur);
            }
        }
        return res;
    }

    /**
     * Example: with A and B stored and a list of B and C, B is updated from the list, C is
     * inserted, and A's row and uploaded file are deleted.
     */
    protected void resetAttach(String memoId, List<GalMemoAttachRef> attachs) {
        if (null == attachs) {
            return;
        }
        List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoId);
        // Keyed by refId, so a refId repeated in the list keeps only its last entry when refs are
        // already stored.
        Map<String, GalMemoAttachRef> newCache = new HashMap<>();
        attachs.forEach(ref -> {
            newCache.put(ref.getRefId(), ref);
        });
        List<GalMemoAttachRef> delRefs = new ArrayList<>();
        List<GalMemoAttachRef> addCache = new ArrayList<>();
        if (!attachRefs.isEmpty()) {
            for (GalMemoAttachRef galMemoAttachRef : attachRefs) {
                // 已存在附件修改
                String refId = galMemoAttachRef.getRefId();
                if (!newCache.containsKey(refId)) {
                    delRefs.add(galMemoAttachRef);
                    continue;
                }
                galMemoAttachRefDao.updateById(newCache.get(refId));
                newCache.remove(refId);
            }
            // 剩余的添加
            newCache.values().forEach(cachedRef -> addCache.add(cachedRef));

        } else {
            // 新增所有
            attachs.forEach(attach -> addCache.add(attach));
        }

        if (!addCache.isEmpty()) {
            galMemoAttachRefDao.insertBatch(addCache);
        }

        // Rows are deleted by refId before their files are deleted by attachId.
        if (!delRefs.isEmpty()) {
            galMemoAttachRefDao.delByIds(delRefs.stream().map(GalMemoAttachRef::getRefId).collect(Collectors.toList()));
            // 移除附件
            delRefs.forEach(ref -> projectService.deleteUploadFile(ref.getAttachId()));
        }
    }

    /**
     * Makes one file-delete call per stored ref and does nothing when none are stored.
     */
    protected void removeAttach(String memoId) {
        List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoId);
        for (GalMemoAttachRef galMemoAttachRef : attachRefs) {
            projectService.deleteUploadFile(galMemoAttachRef.getAttachId());
        }
    }
}
