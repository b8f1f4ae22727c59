/*
 * Builds the two Spring Batch flows for one MyBatis-backed carry job from the three statement ids
 * a subclass supplies. The clean flow runs a single tasklet with cleanId(). The carry flow is one
 * chunk step that reads with queryId(), passes each row map through FiscalItemProcessor and
 * batch-writes with updateId(). Both flows first copy the job description's table name onto the
 * CarryParamter that the reader, processor and clean tasklet all hold. Subclasses can switch to a
 * cursor reader, change the chunk size or swap the processor by overriding the protected hooks.
 */
package com.soldanix.carry.mad.core;

import com.soldanix.carry.core.CarryAlwaysSkipPolicy;
import com.soldanix.carry.core.CarryJobBuilder;
import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.CarrySkipListener;
import com.soldanix.carry.core.util.BatchWriterBuilder;
import com.soldanix.carry.core.util.CleanTasklet;
import com.soldanix.carry.core.util.CursorReaderBuilder;
import com.soldanix.carry.core.util.PagingReaderBuilder;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.job.builder.FlowBuilder;
import org.springframework.batch.core.job.flow.Flow;
import org.springframework.batch.core.step.builder.StepBuilder;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.util.ObjectUtils;

/**
 * Mad 基础作业构建类
 */
@Indexed
@Component
public abstract class MadBaseJobBuilder extends CarryJobBuilder
{
    /**
     * This session factory is shared by the clean tasklet, both reader kinds and the batch writer,
     * so every statement id must resolve in it.
     */
    @Autowired
    @Qualifier("pty-mybatis-session")
    private SqlSessionFactory _sqlSessionFactory;
    
    /**
     * This transaction manager is used by both steps, and each chunk of the carry step commits in
     * one transaction.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager _transactionManager;

    /**
     * 获取数据清除的ID, 例如 madCarryDao.cleanMadAco
     * 
     * @return
     */
    public abstract String cleanId();

    /**
     * 获取数据读取的ID, 例如 madCarryDao.selectMadAco
     * 
     * @return
     */
    public abstract String queryId();

    /**
     * 获取数据写入的ID, 例如 madCarryDao.insertMadAco
     * 
     * @return
     */
    public abstract String updateId();

    @Override
    public Flow cleanFlow(CarryParamter paramter) throws Exception
    {
        // An empty cleanId() means no cleanup, and the method returns null instead of a flow.
        if (!StringUtil.isEmpty(cleanId())) {
            String tableName = jobDesc().getTableName();
            if (!ObjectUtils.isEmpty(tableName)) {
                paramter.setTableName(tableName);
            }
            FlowBuilder<Flow> flowBuilder = new FlowBuilder<>("数据清除流程");
            // allowStartIfComplete(true) lets this step run again on a restart even if it finished
            // before.
            Step step = stepBuilderFactory.get(jobDesc().getCode() + " 数据清除").transactionManager(_transactionManager).allowStartIfComplete(true)
                    .tasklet(new CleanTasklet(paramter).cleanId(cleanId()).sqlSessionFactory(_sqlSessionFactory)).build();
            return flowBuilder.start(step).build();
        }
        return null;
    }

    @Override
    protected Flow carryFlow(CarryParamter paramter) throws Exception
    {
        // This must happen before the processor is built, because the processor reads the table
        // name from this same parameter object on every item.
        String tableName = jobDesc().getTableName();
        if (!ObjectUtils.isEmpty(tableName)) {
            paramter.setTableName(tableName);
        }
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<>("数据结转流程");
        // The chunk size equals pageSize(), so with the paging reader one page of N rows is read,
        // processed and written per commit.
        Step step = stepBuilderFactory.get(jobDesc().getCode() + " 数据结转").transactionManager(_transactionManager).allowStartIfComplete(true).chunk(pageSize())
                .reader(genItemReader(paramter, paging())).processor(genItemProcessor(paramter)).writer(genItemWriter()).faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey()).listener(CarrySkipListener.listener(paramter)).build();
        return flowBuilder.start(step).build();
    }
    
    protected boolean paging()
    {
        return true;
    }

    protected int pageSize()
    {
        return DEFAULT_PAGE_SIZE;
    }

    protected ItemReader genItemReader(CarryParamter paramter, boolean paging) throws Exception
    {
        if (paging) {
            return PagingReaderBuilder.create().pageSize(pageSize()).sessionFactory(_sqlSessionFactory).queryId(queryId()).paramter(paramter).build();
        }
        else {
            // The cursor reader gets the parameter as a map from toMap(), while the paging reader
            // takes the CarryParamter itself.
            return CursorReaderBuilder.create().queryId(queryId()).paramter(paramter.toMap()).sqlSessionFactory(_sqlSessionFactory).build();
        }
    }

    protected ItemWriter<Map> genItemWriter()
    {
        return BatchWriterBuilder.create().statementId(updateId()).sessionFactory(_sqlSessionFactory).build();
    }

    protected ItemProcessor genItemProcessor(CarryParamter paramter)
    {
        return new FiscalItemProcessor(paramter);
    }
}
