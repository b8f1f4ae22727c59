/*
 * Builds a Spring Batch carry job over two tables: a generic common table named by the descriptor
 * (mad_govexpeco) and a government/department economic classification relation table. cleanFlow
 * yields one flow of two tasklet steps that run the clean statements. carryFlow yields one flow of
 * two chunk steps that read rows as maps, pass them through FiscalItemProcessor and batch-insert
 * them. Deletion clears the relation table before the common table, and the carry does the
 * reverse. cleanFlow writes the table name into the parameter object, and carryFlow does not set
 * it itself.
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

@Indexed
@Component
public class MadGovexpecoJobBuilder extends CarryJobBuilder{
	
	/**
	 * One session factory backs every reader, writer and clean tasklet built here.
	 */
	@Autowired
	@Qualifier("pty-mybatis-session")
	private SqlSessionFactory _sqlSessionFactory;

	/**
	 * Used as the transaction manager of all four steps.
	 */
	@Autowired
	@Qualifier("pty-transactionManager")
	private PlatformTransactionManager _transactionManager;
	
	/**
	 * Statement ids are the DAO's fully qualified class name plus a suffix, e.g. "<MadCarryDao
	 * FQN>.selectMadCommon", which is how MyBatis namespaces mapped statements.
	 */
	private static final String GOVEXPECO_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadCommon";
	private static final String GOVEXPECO_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadCommon";
	private static final String GOVEXPECO_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadCommon";
	
	/**
	 * The relation table has its own select, insert and clean statements, separate from the common
	 * ones above.
	 */
	private static final String GOV_EXPECO_RELATION_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadGovExpecoRelation";
	private static final String GOV_EXPECO_RELATION_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadGovExpecoRelation";
	private static final String GOV_EXPECO_RELATION_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadGovExpecoRelation";
	
	/**
	 * Built once per bean instance and returned as-is by jobDesc(); its tableName is the value
	 * cleanFlow copies into the parameter.
	 */
	private JobDesc jobDesc = JobDesc.create()
			.sysCode("mad")
			.sysName("基础数据")
			.code("mad-govexpeco")
			.name("政府预算经济分类")
			.desc("政府预算经济分类结转")
			.tableName("mad_govexpeco")
			.order(115);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}
	
	protected Flow cleanFlow(CarryParamter paramter) throws Exception {
		// This is set before either CleanTasklet is constructed, and both tasklets receive this
		// same parameter object.
		paramter.setTableName(jobDesc.getTableName());
		FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

		Step stepMadCommon = stepBuilderFactory.get("政府预算经济分类数据清除")
				.transactionManager(_transactionManager)
				.allowStartIfComplete(true)
				.tasklet(new CleanTasklet(paramter).cleanId(GOVEXPECO_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
				.build();
		Step stepMadGovExpecoRelation = stepBuilderFactory.get("政府/部门经济分类关系数据清除")
				.transactionManager(_transactionManager)
				.allowStartIfComplete(true)
				.tasklet(new CleanTasklet(paramter).cleanId(GOV_EXPECO_RELATION_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
				.build();
		// The relation rows are deleted first and the common rows second.
		return flowBuilder.start(stepMadGovExpecoRelation).next(stepMadCommon).build();
	}

	protected Flow carryFlow(CarryParamter paramter) throws Exception {
		FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");
		
		Step stepMadCommon = stepBuilderFactory.get("政府预算经济分类数据结转")
				.transactionManager(_transactionManager)
				.allowStartIfComplete(true)
				.<Map,Map>chunk(pageSize())
				.reader(genItemReader(paramter, paging(), GOVEXPECO_QUERY_SQL_ID))
				.processor(genItemProcessor(paramter))
				.writer(genItemWriter(GOVEXPECO_UPDATE_SQL_ID))
				.faultTolerant()
				.skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
				.listener(CarrySkipListener.listener(paramter))
				.build();
		Step stepMadGovExpecoRelation = stepBuilderFactory.get("政府/部门经济分类关系数据结转")
				.transactionManager(_transactionManager)
				.allowStartIfComplete(true)
				.<Map,Map>chunk(pageSize())
				.reader(genItemReader(paramter, paging(), GOV_EXPECO_RELATION_QUERY_SQL_ID))
				.processor(genItemProcessor(paramter))
				.writer(genItemWriter(GOV_EXPECO_RELATION_UPDATE_SQL_ID))
				.faultTolerant()
				.skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
				.listener(CarrySkipListener.listener(paramter))
				.build();
		// The common table is carried before the relation table, the reverse of the deletion
		// order.
		return flowBuilder.start(stepMadCommon).next(stepMadGovExpecoRelation).build();
	}
	
	/**
	 * The paging reader gets the whole parameter object, while the cursor reader gets
	 * parameter.toMap(). The queryId picks which table's select runs.
	 */
	protected ItemReader genItemReader(CarryParamter paramter, boolean paging, String queryId) throws Exception {
		if (paging) {
			return PagingReaderBuilder.create()
					.pageSize(pageSize())
					.sessionFactory(_sqlSessionFactory)
					.queryId(queryId)
					.paramter(paramter)
					.build();
		} else {
			return CursorReaderBuilder.create()
					.queryId(queryId)
					.paramter(paramter.toMap())
					.sqlSessionFactory(_sqlSessionFactory)
					.build();
		}
	}
	

	/**
	 * Private here, so subclasses cannot change the chunk or page size.
	 */
	private int pageSize() {
		return DEFAULT_PAGE_SIZE;
	}

	/**
	 * Returns true, so genItemReader takes the paging branch unless a subclass overrides this.
	 */
	protected boolean paging() {
		return true;
	}
	
	/**
	 * Each call creates a new processor, so the two carry steps do not share an instance.
	 */
	protected ItemProcessor genItemProcessor(CarryParamter paramter) {
		return new FiscalItemProcessor(paramter);
	}

	/**
	 * Each call creates a new writer bound to one insert statement id.
	 */
	protected ItemWriter<Map> genItemWriter(String batchUpdateId) {
		return BatchWriterBuilder.create().statementId(batchUpdateId)
				.sessionFactory(_sqlSessionFactory).build();
	}
}
