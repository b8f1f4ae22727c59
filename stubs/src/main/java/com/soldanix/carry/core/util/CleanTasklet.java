/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): deletes the target-year rows a carry
 * job is about to write, through the given MyBatis delete statement, so the job can run again. */
package com.soldanix.carry.core.util;

import com.soldanix.carry.core.CarryParamter;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;

public class CleanTasklet implements Tasklet {

    private static final Logger log = LoggerFactory.getLogger(CleanTasklet.class);

    private final CarryParamter paramter;
    private String cleanId;
    private SqlSessionFactory sqlSessionFactory;

    public CleanTasklet(CarryParamter paramter) {
        this.paramter = paramter;
    }

    public CleanTasklet cleanId(String cleanId) {
        this.cleanId = cleanId;
        return this;
    }

    public CleanTasklet sqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        this.sqlSessionFactory = sqlSessionFactory;
        return this;
    }

    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) {
        // the template joins the step's transaction
        int count = new SqlSessionTemplate(sqlSessionFactory).delete(cleanId, paramter.toMap());
        contribution.incrementWriteCount(count);
        log.info("carry clean {} {}: {} rows deleted", cleanId, paramter, count);
        return RepeatStatus.FINISHED;
    }
}
