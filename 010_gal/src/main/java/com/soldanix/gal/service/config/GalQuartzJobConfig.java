/*
 * Registers three Quartz job definitions as Spring beans in group GAL, each keyed by the simple
 * name of its job class.
 */
package com.soldanix.gal.service.config;

import com.soldanix.gal.service.gfr.task.GfrQueryResultDataJob;
import com.soldanix.gal.service.voucher.recommend.SyncVouCharacterData;
import com.soldanix.gal.service.voucher.util.GalExtractHisVouJob;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Indexed;

/**
 * 总账定时任务登记：三个 Quartz Job 以持久任务（无触发器）登记到调度器，
 * 由任务调度按任务名触发；GfrQueryResultDataJob 的参数从任务数据 taskParam 读取（形如 fiscal=2024）。
 * Job 实例由 Spring 的 JobFactory 创建，@Autowired 字段会被注入。
 */
@Indexed
@Configuration
public class GalQuartzJobConfig {

    /** 任务分组 */
    public static final String JOB_GROUP = "GAL";

    /** 自动提取凭证历史业务数据为推荐历史 */
    @Bean
    public JobDetail galExtractHisVouJobDetail() {
        // Quartz refuses to store a job that is not durable and has no trigger, so storeDurably is
        // what lets these definitions be registered on their own.
        return JobBuilder.newJob(GalExtractHisVouJob.class)
                .withIdentity(GalExtractHisVouJob.class.getSimpleName(), JOB_GROUP)
                .withDescription("自动提取凭证历史业务数据为推荐历史")
                .storeDurably()
                .build();
    }

    /** 凭证特征数据同步 */
    @Bean
    public JobDetail syncVouCharacterDataJobDetail() {
        return JobBuilder.newJob(SyncVouCharacterData.class)
                .withIdentity(SyncVouCharacterData.class.getSimpleName(), JOB_GROUP)
                .withDescription("凭证特征数据同步")
                .storeDurably()
                .build();
    }

    /** 报表辅助核算结果数据同步 */
    @Bean
    public JobDetail gfrQueryResultDataJobDetail() {
        return JobBuilder.newJob(GfrQueryResultDataJob.class)
                .withIdentity(GfrQueryResultDataJob.class.getSimpleName(), JOB_GROUP)
                .withDescription("报表辅助核算结果数据同步")
                .storeDurably()
                .build();
    }
}
