/*
 * Builds the carry job for accounting subjects and their auxiliary accounting items on top of
 * CarryJobBuilder, which receives this JobDesc and two flows. The clean flow runs four tasklet
 * steps, each executing one MyBatis clean statement. The carry flow runs four chunk steps that
 * read rows as maps, pass them through FiscalItemProcessor and batch-insert them. Both flows cover
 * the same four data sets in the same order, and every step shares one session factory, one
 * transaction manager and one CarryParamter object.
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
import com.soldanix.carry.mad.dao.MadCarryAcbDao;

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

@Indexed
@Component
public class MadAcoJobBuilder extends CarryJobBuilder {

    /**
     * Session factory that every reader, writer and clean tasklet here uses, so each statement id
     * below must be mapped in it.
     */
    @Autowired
    @Qualifier("pty-mybatis-session")
    private SqlSessionFactory _sqlSessionFactory;

    /**
     * Transaction manager given to every step in both flows, so each chunk and each clean tasklet
     * commits through it.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager _transactionManager;

    /**
     * Each id is the DAO interface's fully qualified name plus a method name, which is how MyBatis
     * namespaces mapped statements; each data set has a select for the carry reader, an insert for
     * the writer and a clean for the clean tasklet.
     */
    private static final String ACO_QUERY_SQL_ID = MadCarryAcbDao.class.getName() + ".selectMadAco";
    private static final String ACO_UPDATE_SQL_ID = MadCarryAcbDao.class.getName() + ".insertMadAco";
    private static final String ACO_CLEAN_SQL_ID = MadCarryAcbDao.class.getName() + ".cleanMadAco";

    private static final String ACO_ACITEM_QUERY_SQL_ID = MadCarryAcbDao.class.getName() + ".selectMadAcoAcitem";
    private static final String ACO_ACITEM_UPDATE_SQL_ID = MadCarryAcbDao.class.getName() + ".insertMadAcoAcitem";
    private static final String ACO_ACITEM_CLEAN_SQL_ID = MadCarryAcbDao.class.getName() + ".cleanMadAcoAcitem";

    private static final String ACO_AUX_QUERY_SQL_ID = MadCarryAcbDao.class.getName() + ".selectMadAcoAux";
    private static final String ACO_AUX_UPDATE_SQL_ID = MadCarryAcbDao.class.getName() + ".insertMadAcoAux";
    private static final String ACO_AUX_CLEAN_SQL_ID = MadCarryAcbDao.class.getName() + ".cleanMadAcoAux";

    private static final String ACO_MEMOTYPE_QUERY_SQL_ID = MadCarryAcbDao.class.getName() + ".selectMadAcoMemotype";
    private static final String ACO_MEMOTYPE_UPDATE_SQL_ID = MadCarryAcbDao.class.getName() + ".insertMadAcoMemotype";
    private static final String ACO_MEMOTYPE_CLEAN_SQL_ID = MadCarryAcbDao.class.getName() + ".cleanMadAcoMemotype";

    /** 作业名称 */
    private static final String JOB_DESC_NAME = "会计科目及会计科目辅助核算项";

    /** 作业配置 */
    private JobDesc jobDesc = JobDesc.create()
            .sysCode("mad")
            .sysName("基础数据")
            .code("mad-aco")
            .name(JOB_DESC_NAME)
            .desc(JOB_DESC_NAME+"结转")
            .order(20)
            .allowAgyCarry(true);

    /**
     * Returns the same JobDesc instance on each call; its order of 20 falls between mad-acs (15)
     * and mad-asset (35) among the shown builders.
     */
    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Each step is a CleanTasklet bound to the run's paramter and one clean statement;
     * allowStartIfComplete(true) lets Spring Batch execute a step again on restart even if it
     * completed before, so the clean is repeated rather than skipped.
     */
    public Flow cleanFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

        Step ts1 = stepBuilderFactory.get("会计科目辅助核算项范围数据清除")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter)
                        .cleanId(ACO_AUX_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step ts2 = stepBuilderFactory.get("会计科目辅助核算项数据清除")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter)
                        .cleanId(ACO_ACITEM_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step ts3 = stepBuilderFactory.get("会计科目数据清除")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter)
                        .cleanId(ACO_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step ts4 = stepBuilderFactory.get("备查簿科目数据清除")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter)
                        .cleanId(ACO_MEMOTYPE_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        // The steps run strictly in sequence: auxiliary range, auxiliary items, subjects, then
        // memo-book subjects; a failed step ends the flow, so later data sets are not cleaned.
        return flowBuilder.start(ts1)
                .next(ts2)
                .next(ts3)
                .next(ts4)
                .build();
    }

    /**
     * Each step commits every pageSize() items, reads with its data set's select, converts items
     * with a fresh FiscalItemProcessor and writes with the matching insert. faultTolerant() with
     * the skipDuplicateKey policy lets items the policy accepts be skipped instead of failing the
     * chunk, and those skips are reported to the listener built from paramter.
     */
    protected Flow carryFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");

        /** 会计科目辅助核算项范围 **/
        Step ts1 = stepBuilderFactory.get("会计科目辅助核算项范围数据结转")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .<Map,Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACO_AUX_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACO_AUX_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        /** 会计科目辅助核算项 **/
        Step ts2 = stepBuilderFactory.get("会计科目辅助核算项数据结转")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .<Map,Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACO_ACITEM_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACO_ACITEM_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        /** 会计科目 **/
        paramter.setTableName("mad_aco");
        // paramter is one mutable object shared by all four steps; its table name is set to
        // mad_aco just above, after ts1 and ts2 were built with the same object and before ts3 and
        // ts4 are built.
        Step ts3 = stepBuilderFactory.get("会计科目数据结转")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .<Map,Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACO_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACO_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        /** 备查簿科目 **/
        Step ts4 = stepBuilderFactory.get("备查簿数据结转")
                .transactionManager(_transactionManager)
                .allowStartIfComplete(true)
                .<Map,Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACO_MEMOTYPE_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACO_MEMOTYPE_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        return flowBuilder.start(ts1)
                .next(ts2)
                .next(ts3)
                .next(ts4)
                .build();
    }

    /**
     * Builds a MyBatis-backed writer for one insert statement; each step gets its own writer
     * instance.
     */
    protected ItemWriter<Map> genItemWriter(String batchUpdateId){
        return BatchWriterBuilder.create()
                .statementId(batchUpdateId)
                .sessionFactory(_sqlSessionFactory)
                .build();
    }

    /**
     * The paging reader receives the CarryParamter itself and a page size, while the cursor reader
     * receives paramter.toMap(). Because paging() returns false here, every step in carryFlow uses
     * the cursor reader.
     */
    protected ItemReader genItemReader(CarryParamter paramter, boolean paging, String queryId) throws Exception{
        if (paging)
            return PagingReaderBuilder.create()
                    .pageSize(pageSize())
                    .sessionFactory(_sqlSessionFactory)
                    .queryId(queryId)
                    .paramter(paramter)
                    .build();
        else
            return CursorReaderBuilder.create()
                    .queryId(queryId)
                    .paramter(paramter.toMap())
                    .sqlSessionFactory(_sqlSessionFactory)
                    .build();
    }

    /**
     * Fixed to false, so readers are cursor-based; being protected, a subclass can override it to
     * switch all four carry steps to paging.
     */
    protected boolean paging(){
        return false;
    }

    /**
     * Chunk commit size and paging page size both come from this one value.
     */
    private int pageSize(){return CarryJobBuilder.DEFAULT_PAGE_SIZE;}

    /**
     * Each call creates a new processor that holds the shared paramter.
     */
    private ItemProcessor genItemProcessor(CarryParamter paramter) {
        return new FiscalItemProcessor(paramter);
    }
}
