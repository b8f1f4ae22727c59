/*
 * Carries project rows whose column set is discovered at run time. Before building its step,
 * carryFlow queries the column names of MAD_PROJECT and stores them, upper-cased, in the
 * parameter. The reader then streams rows through a cursor with that list added to its query map.
 * The processor turns each row into a columnList/columnVals pair for the insert statement.
 * Duplicate keys are skipped. cleanFlow builds a single tasklet step that runs the clean
 * statement.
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
import com.soldanix.carry.mad.util.CarryMadUtil;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Component
public class MadProjectJobBuilder extends CarryJobBuilder{
	private static final Logger log = LoggerFactory.getLogger(MadProjectJobBuilder.class);
	/**
	 * Passed as the tableName parameter to the column query, already upper-case.
	 */
	private static final String TABLE_NAME = "MAD_PROJECT";
	@Autowired
	@Qualifier("pty-mybatis-session")
	private SqlSessionFactory _sqlSessionFactory;
	
	@Autowired
	@Qualifier("pty-transactionManager")
	private PlatformTransactionManager _transactionManager;
	
	/**
	 * Its isDm() result decides which column-lookup statement getColumnNames runs.
	 */
	@Autowired
	IPaDbMetaService paDbMetaService;
	
	
	public String queryId() {
		return MadCarryDao.class.getName() + ".selectMadProject";
	}

	public String updateId() {
		return MadCarryDao.class.getName() + ".insertMadProject";
	}


	public String cleanId() {
		return MadCarryDao.class.getName() + ".cleanMadProject";
	}
	
	/**
	 * Returns null only when cleanId() is empty. The cleanId() defined here is never empty, so a
	 * step is built unless a subclass overrides cleanId().
	 */
	public Flow cleanFlow(CarryParamter paramter) throws Exception {
		if(!StringUtil.isEmpty(cleanId())){
			FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

			Step step = stepBuilderFactory.get(jobDesc().getCode() + " 数据清除")
					.transactionManager(_transactionManager)
					.allowStartIfComplete(true)
					.tasklet(new CleanTasklet(paramter).cleanId(cleanId()).sqlSessionFactory(_sqlSessionFactory))
					.build();
			
			
			return flowBuilder.start(step).build();
		}
		return null;
	}

	protected Flow carryFlow(CarryParamter paramter) throws Exception {
		//获取项目表的所有的字段名称
		List<String> columnList = this.getColumnNames();
		paramter.setColumnList(columnList);
		
		FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");
		
		Step step = stepBuilderFactory.get(jobDesc().getCode() + " 数据结转")
				.transactionManager(_transactionManager)
				.allowStartIfComplete(true)
				.<Map,Map>chunk(pageSize())
				.reader(genItemReader(paramter, paging()))
				.processor(genItemProcessor(paramter))
				.writer(genItemWriter())
				.faultTolerant()
				.skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
				.listener(CarrySkipListener.listener(paramter))
				.build();
		
		
		return flowBuilder.start(step).build();
	}

	/**
	 * Returns an empty list, never null, when the query finds no columns.
	 */
	private List<String> getColumnNames() throws Exception {
		List<String> columnList = null;
		//按数据库类型选择查询表字段的语句
		String queryColumnId = null;
		Map<String, Object> queryParams = new HashMap<String, Object>();
		boolean isDm = paDbMetaService.isDm();
		
		if(isDm){
			queryColumnId = MadCarryDao.class.getName() + ".selectTableColumnsDm";
		} else {
			queryColumnId = MadCarryDao.class.getName() + ".selectTableColumns";
		}
		
		queryParams.put("tableName", TABLE_NAME);
		
		// Opens a dedicated session just for this lookup, and the finally block closes it even if
		// the metadata call or the query throws.
		SqlSession sqlSession = _sqlSessionFactory.openSession();
		
		List<String> columns;
		try {
			DatabaseMetaData metaData = sqlSession.getConnection().getMetaData();
			if(metaData != null) {
				// The connection's user name, upper-cased, is added as userName. When it is null
				// or empty, the key is omitted and the query runs with tableName alone.
				String userName = metaData.getUserName();
				if(!ObjectUtils.isEmpty(userName)) {
					queryParams.put("userName", userName.toUpperCase());
				}
				
			}
			
			columns = sqlSession.selectList(queryColumnId, queryParams);
		} finally {
			sqlSession.close();
		}
		
		// Each name is upper-cased, e.g. "pro_code" becomes "PRO_CODE". The processor looks up
		// item keys with these exact strings.
		columnList = new ArrayList<String>();
		if(!CollectionUtils.isEmpty(columns)) {
			for(String column : columns) {
				columnList.add(column.toUpperCase());
			}
		}
		
		return columnList;
	}	
	
	/**
	 * Only the cursor branch adds columnList explicitly. The paging branch hands over the
	 * parameter object, which already holds the list.
	 */
	protected ItemReader genItemReader(CarryParamter paramter, boolean paging) throws Exception {
		if (paging) {
			return PagingReaderBuilder.create()
					.pageSize(pageSize())
					.sessionFactory(_sqlSessionFactory)
					.queryId(queryId())
					.paramter(paramter)
					.build();
		} else {
			Map<String, Object> pMap = paramter.toMap();
			pMap.put("columnList", paramter.getColumnList());
			
			return CursorReaderBuilder.create()
					.queryId(queryId())
					.paramter(pMap)
					.sqlSessionFactory(_sqlSessionFactory)
					.build();
		}
	}
	
	protected ItemWriter<Map> genItemWriter() {
		return BatchWriterBuilder.create().statementId(updateId())
				.sessionFactory(_sqlSessionFactory).build();
	}

	protected ItemProcessor genItemProcessor(CarryParamter paramter) {
		// Overrides process entirely, so the row comes out as a new map rather than the mutated
		// item.
		return new FiscalItemProcessor(paramter) {
			@Override
			public Map process(Map item) throws Exception {
				//替换mad项目中Id字段
				CarryMadUtil.replaceProjectMadId(paramter, item);
				Map<String,Object> params = new HashMap<String,Object>();
				List<String> columnList = paramter.getColumnList();
				List<Object> columnVals = null;
				// Values follow columnList order. For example, columnList [ID, CODE] with item
				// {ID=7} gives columnVals [7, null], since a missing key yields null. With an
				// empty or null list, an empty map is returned.
				if(!CollectionUtils.isEmpty(columnList)) {
					columnVals = new ArrayList<Object>();
					
					
					for(String column : columnList) {
						Object obj = item.get(column);
						columnVals.add(obj);
					}
					
					params.put("columnVals", columnVals);
					params.put("columnList", columnList);
				}


				return params;
			}
		};
	}


	/**
	 * Returns false, so genItemReader always takes the cursor branch for this job.
	 */
	protected boolean paging() {
		return false;
	}
	
	protected int pageSize() {
		return DEFAULT_PAGE_SIZE;
	}
	
	/**
	 * No tableName is set here. allowAgyCarry(true) is set on the descriptor.
	 */
	private JobDesc jobDesc = JobDesc.create()
			.sysCode("mad")
			.sysName("基础数据")
			.code("mad-project")
			.name("项目")
			.desc("项目结转")
			.order(26).allowAgyCarry(true);

	@Override
	public JobDesc jobDesc() {
		return jobDesc;
	}

}
