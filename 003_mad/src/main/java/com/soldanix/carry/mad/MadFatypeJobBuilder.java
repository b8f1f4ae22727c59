/*
 * Builds the fixed-asset type job directly on CarryJobBuilder, pushing two table sets through the
 * same step pattern: the type-to-account mapping first, then the types themselves. cleanFlow
 * chains two CleanTasklet steps and carryFlow chains two chunk steps, both in mapping-then-type
 * order. Each chunk step reads Map rows from genItemReader, passes them through a
 * FiscalItemProcessor and writes them with a batch writer. All steps share the qualified session
 * factory and transaction manager injected below.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.CarryAlwaysSkipPolicy;
import com.soldanix.carry.core.CarryJobBuilder;
import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.CarrySkipListener;
import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.core.util.BatchWriterBuilder;
import com.soldanix.carry.core.util.CleanTasklet;
import com.soldanix.carry.core.util.CursorReaderBuilder;
import com.soldanix.carry.core.util.PagingReaderBuilder;
import com.soldanix.carry.mad.core.FiscalItemProcessor;
import com.soldanix.carry.mad.dao.MadCarryDao;

import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.job.builder.FlowBuilder;
import org.springframework.batch.core.job.flow.Flow;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.PlatformTransactionManager;

@Component
@Indexed
public class MadFatypeJobBuilder extends CarryJobBuilder {

    /**
     * MyBatis session factory behind every reader, writer and clean tasklet built in this class.
     */
    @Autowired
    @Qualifier("pty-mybatis-session")
    private SqlSessionFactory _sqlSessionFactory;

    /**
     * Transaction manager given to every step; chunk steps commit once per chunk through it.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager _transactionManager;

    /**
     * Statement ids are the fully qualified MadCarryDao class name plus a statement name, for
     * example ending in .selectMadFatype.
     */
    private static final String FATYPE_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadFatype";

    private static final String FATYPE_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadFatype";
    
    private static final String FATYPE_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadFatype";

    /**
     * The Aco ids drive the first step of each flow, and the plain fatype ids drive the second.
     */
    private static final String FATYPE_ACO_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadFatypeAco";

    private static final String FATYPE_ACO_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadFatypeAco";
    
    private static final String FATYPE_ACO_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadFatypeAco";
    
    private static final String JOB_DESC_NAME = "固定资产类型及资产科目";
    
    /**
     * Order 34 with allowAgyCarry(true); the description is the name constant with 结转 appended.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-fatype").name(JOB_DESC_NAME)
            .desc(JOB_DESC_NAME + "结转").order(34).allowAgyCarry(true);



    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Steps are built fresh on each call with the given parameter; allowStartIfComplete(true) lets
     * them run again in a new execution of a job instance that already completed them.
     */
    public Flow cleanFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

        Step stepFatypeAco = stepBuilderFactory.get("固定资产类型对应科目数据清除")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .tasklet(new CleanTasklet(paramter).cleanId(FATYPE_ACO_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
            .build();
        Step stepFatype = stepBuilderFactory.get("固定资产类型数据清除")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .tasklet(new CleanTasklet(paramter).cleanId(FATYPE_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
            .build();

        // Mapping clean runs before type clean, and with FlowBuilder's default transitions a
        // failed first step ends the flow before the second.
        return flowBuilder.start(stepFatypeAco).next(stepFatype).build();
    }

    protected Flow carryFlow(CarryParamter paramter) throws Exception {

        // Both chunk steps commit every pageSize() items and let
        // CarryAlwaysSkipPolicy.skipDuplicateKey() decide which failing items are skipped,
        // reporting skips to CarrySkipListener.
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");

        // 固定资产类型对应科目数据结转
        Step stepFatypeAco = stepBuilderFactory.get("固定资产类型对应科目数据结转")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .<Map, Map> chunk(pageSize())
            .reader(genItemReader(paramter, paging(), FATYPE_ACO_QUERY_SQL_ID))
            .processor(genItemProcessor(paramter))
            .writer(genItemWriter(FATYPE_ACO_UPDATE_SQL_ID))
            .faultTolerant()
            .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
            .listener(CarrySkipListener.listener(paramter))
            .build();

        // 固定资产类型数据结转
        Step stepFatype = stepBuilderFactory.get("固定资产类型数据结转")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .<Map, Map> chunk(pageSize())
            .reader(genItemReader(paramter, paging(), FATYPE_QUERY_SQL_ID))
            .processor(genItemProcessor(paramter))
            .writer(genItemWriter(FATYPE_UPDATE_SQL_ID))
            .faultTolerant()
            .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
            .listener(CarrySkipListener.listener(paramter))
            .build();

        // Same mapping-then-type order as cleanFlow.
        return flowBuilder.start(stepFatypeAco).next(stepFatype).build();
    }

    // 获取数据写入对象
    protected ItemWriter<Map> genItemWriter(String batchUpdateId) {
        // A new writer per step that runs the given statement id on the written items.
        return BatchWriterBuilder.create().statementId(batchUpdateId).sessionFactory(_sqlSessionFactory)
                .build();
    }

    // 获取数据读取对象
    @SuppressWarnings("rawtypes")
    protected ItemReader genItemReader(CarryParamter paramter, boolean paging, String queryId) throws Exception {
        // paging() always returns true in this class, so the cursor branch is reached only if a
        // subclass overrides it.
        if (paging) {
            // The paging reader receives the CarryParamter object and the same page size that
            // serves as the chunk size, so page and chunk hold the same count.
            return PagingReaderBuilder.create()
                .pageSize(pageSize())
                .sessionFactory(_sqlSessionFactory)
                .queryId(queryId)
                .paramter(paramter)
                .build();
        } else {
            // The cursor reader takes the parameters as a map from toMap() instead.
            return CursorReaderBuilder.create()
                .queryId(queryId)
                .paramter(paramter.toMap())
                .sqlSessionFactory(_sqlSessionFactory)
                .build();
        }
    }

    // 获取查询每页大小
    private int pageSize() {
        // Inherited default, used for both the chunk size and the reader page size.
        return DEFAULT_PAGE_SIZE;
    }

    // 获取处理类
    @SuppressWarnings("rawtypes")
    private ItemProcessor genItemProcessor(CarryParamter paramter) {
        // A new FiscalItemProcessor per step, bound to the same parameter.
        return new FiscalItemProcessor(paramter);
    }

    protected boolean paging() {
        return true;
    }

}
