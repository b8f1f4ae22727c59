/*
 * Registers two Quartz job details as Spring beans. Each is named by its job class's simple name
 * in group MAD, so a scheduler can find it by that name and group.
 */
package com.soldanix.mad.task;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Indexed;

/**
 * 基础资料定时任务登记：两个 Quartz Job 以持久任务（无触发器）登记到调度器，由任务调度按任务名触发，
 * 参数从任务数据 taskParam 读取（形如 table=MAD_ACO&agyCode=001）。
 * Job 实例由 Spring 的 JobFactory 创建，@Autowired 字段会被注入。
 */
@Indexed
@Configuration
public class MadQuartzJobConfig {

    /** 任务分组 */
    public static final String JOB_GROUP = "MAD";

    /** 例行更新基础资料引用计数 */
    @Bean
    public JobDetail updateCounterJobDetail() {
        // storeDurably lets Quartz keep the job with no trigger attached; a non-durable job cannot
        // be stored without a trigger.
        return JobBuilder.newJob(UpdateCounterJob.class)
                .withIdentity(UpdateCounterJob.class.getSimpleName(), JOB_GROUP)
                .withDescription("例行更新基础资料引用计数")
                .storeDurably()
                .build();
    }

    /** 更新基础资料全称 */
    @Bean
    public JobDetail madUpdateFNameJobDetail() {
        return JobBuilder.newJob(MadUpdateFNameJob.class)
                .withIdentity(MadUpdateFNameJob.class.getSimpleName(), JOB_GROUP)
                .withDescription("更新基础资料全称")
                .storeDurably()
                .build();
    }
}
