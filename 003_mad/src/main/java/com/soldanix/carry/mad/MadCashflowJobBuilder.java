/*
 * Builds the Spring Batch flows that first clear and then carry over cashflow data in three
 * layers: the cashflow records, their accounting-subject rows, and those rows' auxiliary-item
 * rows. cleanFlow runs one CleanTasklet step per layer, starting with the auxiliary-item rows and
 * ending with the cashflow records. carryFlow copies the same layers in the same order. Each copy
 * step is a chunk step that reads pages of rows, passes each row through a FiscalItemProcessor
 * subclass, and writes with a batch insert. Every step shares the injected session factory and
 * transaction manager, and every step is allowed to run again after it completes.
 */
package com.soldanix.carry.mad;

import com.soldanix.carry.core.CarryAlwaysSkipPolicy;
import com.soldanix.carry.core.CarryJobBuilder;
import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.CarrySkipListener;
import com.soldanix.carry.core.entity.JobDesc;
import com.soldanix.carry.core.util.BatchWriterBuilder;
import com.soldanix.carry.core.util.CarryUtil;
import com.soldanix.carry.core.util.CleanTasklet;
import com.soldanix.carry.core.util.CursorReaderBuilder;
import com.soldanix.carry.core.util.PagingReaderBuilder;
import com.soldanix.carry.mad.core.FiscalItemProcessor;
import com.soldanix.carry.mad.dao.MadCarryDao;
import com.soldanix.carry.mad.util.CarryMadUtil;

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
 * 现金流量表结转构造
 */
@Indexed
@Component
public class MadCashflowJobBuilder extends CarryJobBuilder {

    /**
     * Session factory used by every clean tasklet, reader and writer in this class, so every
     * statement id below must resolve in its mapper configuration.
     */
    @Autowired
    @Qualifier("pty-mybatis-session")
    private SqlSessionFactory _sqlSessionFactory;

    /**
     * Transaction manager for all six steps; the chunk steps commit once per chunk through it.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager _transactionManager;

    /**
     * Fully qualified MyBatis statement ids in the MadCarryDao namespace: each layer has a select
     * used by its reader, an insert used by its writer and a clean statement used by cleanFlow.
     */
    private static final String CASHFLOW_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadCashflow";

    private static final String CASHFLOW_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadCashflow";

    private static final String CASHFLOW_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadCashflow";

    private static final String CASHFLOW_ACO_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadCashflowAco";

    private static final String CASHFLOW_ACO_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadCashflowAco";

    private static final String CASHFLOW__ACO_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadCashflowAco";

    private static final String CASHFLOW_ACO_ACITEM_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadCashflowAcoAcitem";

    private static final String CASHFLOW_ACO_ACITEM_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadCashflowAcoAcitem";

    private static final String CASHFLOW__ACO_ACITEM_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadCashflowAcoAcitem";

    /**
     * Used as the job name and, with a suffix appended, as its description.
     */
    private static final String JOB_DESC_NAME = "现金流量及其科目和辅助核算项";

    /**
     * Built once per bean instance and returned unchanged by jobDesc(); it sets code mad-cashflow
     * and order 23, and it sets no tableName.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-cashflow").name(JOB_DESC_NAME).desc(JOB_DESC_NAME + "结转").order(23);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Deletion runs child-first: the auxiliary-item rows, then the subject rows, then the cashflow
     * records. Each layer is its own tasklet step, so if a later step fails, the deletions made by
     * earlier steps stay committed.
     */
    public Flow cleanFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

        // allowStartIfComplete(true) lets this step run again when the same job instance is
        // restarted after the step has already completed, so the clean-up repeats on every rerun.
        Step step1 = stepBuilderFactory.get("现金流量会计科目辅助核算项数据清除").transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(CASHFLOW__ACO_ACITEM_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step step2 = stepBuilderFactory.get("现金流量会计科目数据清除").transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(CASHFLOW__ACO_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory)).build();

        Step step3 = stepBuilderFactory.get("现金流量数据清除").transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(CASHFLOW_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory)).build();

        // A failed step ends the flow, so later tables are not cleared.
        return flowBuilder.start(step1).next(step2).next(step3).build();
    }

    /**
     * Copying runs in the same child-first order as cleanFlow. Each step reads pages of pageSize()
     * rows and uses that same number as its chunk size, so one page normally becomes one commit.
     */
    protected Flow carryFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");

        // faultTolerant() is what makes the skip policy from
        // CarryAlwaysSkipPolicy.skipDuplicateKey() take effect for this step. The listener built
        // by CarrySkipListener.listener(paramter) is registered alongside it.
        Step stepCashflowAcoAcitem = stepBuilderFactory.get("现金流量会计科目辅助核算项数据结转").transactionManager(_transactionManager).allowStartIfComplete(true).
                <Map, Map>chunk(pageSize()).reader(genItemReader(paramter, paging(), CASHFLOW_ACO_ACITEM_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter)).writer(genItemWriter(CASHFLOW_ACO_ACITEM_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        Step stepCashflowAco = stepBuilderFactory.get("现金流量会计科目数据结转").transactionManager(_transactionManager).allowStartIfComplete(true).
                <Map, Map>chunk(pageSize()).reader(genItemReader(paramter, paging(), CASHFLOW_ACO_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter)).writer(genItemWriter(CASHFLOW_ACO_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        Step stepCashflow = stepBuilderFactory.get("现金流量数据数据结转").transactionManager(_transactionManager).allowStartIfComplete(true).
                <Map, Map>chunk(pageSize()).reader(genItemReader(paramter, paging(), CASHFLOW_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter)).writer(genItemWriter(CASHFLOW_UPDATE_SQL_ID))
                .faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter))
                .build();

        // The steps run one after another, and a failed step stops the flow, so the remaining
        // layers are not copied.
        return flowBuilder.start(stepCashflowAcoAcitem).next(stepCashflowAco).next(stepCashflow).build();
    }

    /**
     * Runs the given insert statement for each chunk.
     */
    protected ItemWriter<Map> genItemWriter(String batchUpdateId) {
        // Each chunk of maps is handed to the single statement named by batchUpdateId, using the
        // shared session factory.
        return BatchWriterBuilder.create().statementId(batchUpdateId).sessionFactory(_sqlSessionFactory).build();
    }

    /**
     * Chooses the reader from the paging flag. When true, it builds a paging reader that takes the
     * CarryParamter object and pageSize(). When false, it builds a cursor reader that takes
     * paramter.toMap(). Both run queryId against the shared session factory. In this class
     * paging() returns true, so the cursor branch runs only if a subclass overrides paging().
     */
    protected ItemReader genItemReader(CarryParamter paramter, boolean paging, String queryId) throws Exception {
        if (paging) {
            return PagingReaderBuilder.create().pageSize(pageSize())
                    .sessionFactory(_sqlSessionFactory).queryId(queryId).paramter(paramter).build();
        } else {
            return CursorReaderBuilder.create().queryId(queryId).paramter(paramter.toMap())
                    .sqlSessionFactory(_sqlSessionFactory).build();
        }
    }

    /**
     * Both the chunk size and the page size come from the inherited DEFAULT_PAGE_SIZE.
     */
    private int pageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * Hook that genItemReader consults. Returning true selects the paging reader for all three
     * copy steps.
     */
    protected boolean paging() {
        return true;
    }

    protected ItemProcessor genItemProcessor(CarryParamter paramter) {
        // The parent FiscalItemProcessor runs first. Then the common base-data ids in the item are
        // replaced, and a non-empty cashflowId is remapped for the target year.
        return new FiscalItemProcessor(paramter) {
            @Override
            public Map process(Map item) throws Exception {
                // 调用父类处理
                Map sItem = super.process(item);

                // 替换通用基础数据ID
                CarryMadUtil.replaceCommonMadId(paramter, item);

                // 转换現金流量ID
                if (!ObjectUtils.isEmpty(item.get("cashflowId"))) {
                    // Reached only when ObjectUtils.isEmpty reports the value as non-empty, so
                    // null or an empty string leaves the key untouched. A non-String value would
                    // throw a ClassCastException at this cast.
                    String cashflowId = (String) item.get("cashflowId");
                    // The new id comes from CarryUtil.carryBussId, given the target year, the old
                    // id and the constant 42. It replaces the old value under the same key.
                    cashflowId = CarryUtil.carryBussId(paramter.getTargetYear(), cashflowId, 42);
                    item.put("cashflowId", cashflowId);
                }
                // Returns the parent's result, sItem, while the replacements above were made on
                // the incoming item map.
                return sItem;
            }
        };
    }

}
