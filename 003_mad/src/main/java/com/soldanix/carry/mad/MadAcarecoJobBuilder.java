/*
 * Defines the carry job for the acareco records and their two dependent record sets, the aco set
 * and the aco-acitem set, each copied with its own select, insert and clean MyBatis statements.
 * cleanFlow chains three tasklet steps that delete through the clean statements. carryFlow chains
 * three chunk steps that read rows as Maps, pass them through a FiscalItemProcessor that also
 * rewrites ids, and batch-insert them. Both flows handle the aco-acitem set first, then aco, then
 * acareco. Every step uses the same injected session factory and transaction manager, and the same
 * CarryParamter is passed to tasklets, readers, processors and skip listeners.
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

@Indexed
@Component
public class MadAcarecoJobBuilder extends CarryJobBuilder {

    /**
     * Shared by every reader, writer and clean tasklet this class builds, so all statements run
     * against the one datasource behind this qualified bean.
     */
    @Autowired
    @Qualifier("pty-mybatis-session")
    private SqlSessionFactory _sqlSessionFactory;

    /**
     * Each step commits its chunks or tasklet work through this manager, which must belong to the
     * same datasource as the session factory above.
     */
    @Autowired
    @Qualifier("pty-transactionManager")
    private PlatformTransactionManager _transactionManager;

    /**
     * MyBatis finds a statement by namespace plus id, so each of these nine ids assumes the mapper
     * namespace is the fully qualified name of MadCarryDao; moving or renaming that interface
     * changes every id at once.
     */
    private static final String ACARECO_QUERY_SQL_ID = MadCarryDao.class.getName()
            + ".selectMadAcareco";

    private static final String ACARECO_UPDATE_SQL_ID = MadCarryDao.class.getName()
            + ".insertMadAcareco";

    private static final String ACARECO_CLEAN_SQL_ID = MadCarryDao.class.getName()
            + ".cleanMadAcareco";

    private static final String ACARECO_ACO_QUERY_SQL_ID = MadCarryDao.class.getName()
            + ".selectMadAcarecoAco";

    private static final String ACARECO_ACO_UPDATE_SQL_ID = MadCarryDao.class.getName()
            + ".insertMadAcarecoAco";

    private static final String ACARECO_ACO_CLEAN_SQL_ID = MadCarryDao.class.getName()
            + ".cleanMadAcarecoAco";

    private static final String ACARECO_ACO_ACITEM_QUERY_SQL_ID = MadCarryDao.class.getName()
            + ".selectMadAcarecoAcoAcitem";

    private static final String ACARECO_ACO_ACITEM_UPDATE_SQL_ID = MadCarryDao.class.getName()
            + ".insertMadAcarecoAcoAcitem";

    private static final String ACARECO_ACO_ACITEM_CLEAN_SQL_ID = MadCarryDao.class.getName()
            + ".cleanMadAcarecoAcoAcitem";

    /**
     * Reused in the description below, which appends the carry suffix to this same text.
     */
    private static final String JOB_DESC_NAME = "差异调节项及会计科目和辅助核算项";

    /**
     * Built once per bean; jobDesc() returns this same instance on every call.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-acareco")
            .name(JOB_DESC_NAME).desc(JOB_DESC_NAME + "结转").order(25).allowAgyCarry(true);

    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * Each step sets allowStartIfComplete(true), so Spring Batch reruns it even after it completed
     * in an earlier execution of the same job instance; a repeated clean is therefore never
     * skipped.
     */
    public Flow cleanFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<>("数据清除流程");

        Step stepAcarecoAcoAcitem = stepBuilderFactory.get("差异调节项会计科目对应的辅助核算项数据清除")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(ACARECO_ACO_ACITEM_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step stepAcarecoAco = stepBuilderFactory.get("差异调节项会计科目数据清除")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(ACARECO_ACO_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        Step stepAcareco = stepBuilderFactory.get("差异调节项数据清除")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .tasklet(new CleanTasklet(paramter).cleanId(ACARECO_CLEAN_SQL_ID)
                        .sqlSessionFactory(_sqlSessionFactory))
                .build();

        // FlowBuilder.next moves on only when the previous step completes successfully, so a
        // failed delete at one level stops the flow before the next level is cleaned.
        return flowBuilder.start(stepAcarecoAcoAcitem).next(stepAcarecoAco).next(stepAcareco)
                .build();
    }

    protected Flow carryFlow(CarryParamter paramter) throws Exception {
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<>("数据结转流程");

        // The commit interval equals pageSize(), which is also the reader's page size.
        // faultTolerant with skipDuplicateKey lets a row whose insert hits a duplicate key be
        // skipped rather than fail the step, and CarrySkipListener gets each skip.
        Step stepAcarecoAcoAcitem = stepBuilderFactory.get("差异调节项会计科目对应的辅助核算项数据结转")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .<Map, Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACARECO_ACO_ACITEM_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACARECO_ACO_ACITEM_UPDATE_SQL_ID)).faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter)).build();

        Step stepAcarecoAco = stepBuilderFactory.get("差异调节项会计科目数据结转")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .<Map, Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACARECO_ACO_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACARECO_ACO_UPDATE_SQL_ID)).faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter)).build();

        Step stepAcareco = stepBuilderFactory.get("差异调节项数据结转")
                .transactionManager(_transactionManager).allowStartIfComplete(true)
                .<Map, Map>chunk(pageSize())
                .reader(genItemReader(paramter, paging(), ACARECO_QUERY_SQL_ID))
                .processor(genItemProcessor(paramter))
                .writer(genItemWriter(ACARECO_UPDATE_SQL_ID)).faultTolerant()
                .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
                .listener(CarrySkipListener.listener(paramter)).build();

        // Uses the same order as cleanFlow, and a failed step again stops the steps after it.
        return flowBuilder.start(stepAcarecoAcoAcitem).next(stepAcarecoAco).next(stepAcareco)
                .build();
    }

    /**
     * One writer per step, bound to the given insert statement and the shared session factory.
     */
    protected ItemWriter<Map> genItemWriter(String batchUpdateId) {
        return BatchWriterBuilder.create().statementId(batchUpdateId)
                .sessionFactory(_sqlSessionFactory).build();
    }

    /**
     * The paging branch receives the CarryParamter object itself, while the cursor branch receives
     * paramter.toMap(). Because paging() returns true here, the paging reader is built unless a
     * subclass overrides paging().
     */
    protected ItemReader genItemReader(CarryParamter paramter, boolean paging, String queryId)
            throws Exception {
        if (paging) {
            return PagingReaderBuilder.create().pageSize(pageSize())
                    .sessionFactory(_sqlSessionFactory).queryId(queryId).paramter(paramter).build();
        }
        return CursorReaderBuilder.create().queryId(queryId).paramter(paramter.toMap())
                .sqlSessionFactory(_sqlSessionFactory).build();
    }

    /**
     * Feeds both the reader page size and the chunk size, so with the default paging reader one
     * page of rows fills one chunk.
     */
    private int pageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected boolean paging() {
        return true;
    }

    /**
     * Each call builds a new anonymous processor that captures paramter, so the id rewriting uses
     * the same target year as the reader and writer parameters.
     */
    protected ItemProcessor genItemProcessor(CarryParamter paramter) {
        return new FiscalItemProcessor(paramter) {
            @Override
            public Map process(Map item) throws Exception {
                // The base processing runs first, and its result is what gets returned. The id
                // replacements below change the incoming item map in place.
                Map sItem = super.process(item);
                CarryMadUtil.replaceCommonMadId(paramter, item);

                // ObjectUtils.isEmpty is true for null and for an empty string, so rows without an
                // acarecoId keep the field unchanged and skip carryBussId entirely.
                if (!ObjectUtils.isEmpty(item.get("acarecoId"))) {
                    String acarecoId = (String) item.get("acarecoId");
                    // Derives the id for the target year from the source id; 42 is passed through
                    // to carryBussId unchanged.
                    acarecoId = CarryUtil.carryBussId(paramter.getTargetYear(), acarecoId, 42);

                    item.put("acarecoId", acarecoId);
                }

                return sItem;
            }
        };
    }

}
