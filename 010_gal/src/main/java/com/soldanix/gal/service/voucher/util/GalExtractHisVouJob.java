/*
 * Quartz job that resolves its voucher and agency services and keeps a static cache of agencies
 * keyed by madCode. On each run it calls init. A finally block then reloads the cache with the
 * current year's agencies whenever the cache is empty, and it runs even when init failed. The
 * cache is a public static field, so every job instance and any other caller share it.
 */
package com.soldanix.gal.service.voucher.util;

import com.google.common.collect.Maps;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.api.voucher.recommend.IGalRecommendHisVouService;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAgencyService;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 自动提取凭证历史业务数据为推荐历史
 **/
@Indexed
@Component
public class GalExtractHisVouJob implements Job {
    private static final Logger log = LoggerFactory.getLogger(GalExtractHisVouJob.class);
    @Autowired
    IVoucherQueryService iVoucherQueryService;
    @Autowired
    IGalRecommendHisVouService iGalRecommendHisVouService;
    @Autowired
    IMadAgencyService iMadAgencyService;
    /**
     * The cache is replaced, not merged, when refilled, so code holding the old map keeps seeing
     * the old contents.
     */
    public static Map<String, MadAgency> pendingAgyCache = Maps.newHashMap();

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        Map<String, MadAgency> curProcessAgys = Maps.newHashMap();
        try {
            init();
            curProcessAgys.keySet().forEach(s -> pendingAgyCache.remove(s));
        } catch (Exception e) {
            log.error("GalExtractHisVouJob->execute", e);
            // Failures are logged and rethrown as JobExecutionException so Quartz records the run
            // as failed. The finally block still runs before the exception leaves the method.
            throw new JobExecutionException();
        } finally {
            if (!CollectionUtil.isNotEmpty(pendingAgyCache)) {
                // Agencies are queried with a null code and the current year. When the query
                // returns nothing, the cache stays as it was.
                List<MadAgency> madAgencies = iMadAgencyService.getAgencyList(new MadAgency(null, Integer.valueOf(DateUtil.getCurYear())));
                if (CollectionUtil.isNotEmpty(madAgencies)) {
                    // Collectors.toMap throws IllegalStateException if two agencies share a
                    // madCode, and in that case the cache keeps its old value.
                    pendingAgyCache = madAgencies.stream().collect(Collectors.toMap(MadAgency::getMadCode, agy -> agy));
                }
            }
        }
    }

    /**
     * immediately execute
     *
     * @param agyCode
     * @param acbCode
     */
    public void executeImmediately(String agyCode, String acbCode) {
        try {
            init();
        } catch (Exception e) {
            log.error("GalExtractHisVouJob->executeImmediately", e);
        }
    }

    /**
     * Fills each service reference only when field injection left it null, looking it up through
     * SpringUtil. This lets the job run on an instance whose fields were not wired.
     */
    private void init() {
        if (null
                == iVoucherQueryService) {
            iVoucherQueryService = SpringUtil.getBean(IVoucherQueryService.class);
        }
        if (null == iGalRecommendHisVouService) {
            iGalRecommendHisVouService = SpringUtil.getBean(IGalRecommendHisVouService.class);
        }
        if (null == iMadAgencyService) {
            iMadAgencyService = SpringUtil.getBean(IMadAgencyService.class);
        }
    }

}
