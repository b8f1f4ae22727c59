/*
 * Builds the dynamic card table job on CarryJobBuilder with the same two-step shape as the
 * fixed-asset type job: column rows are cleaned and carried first, table rows second. Each chunk
 * step reads Map rows through genItemReader, passes them through a FiscalItemProcessor subclass
 * and batch-writes them, with CarryAlwaysSkipPolicy.skipDuplicateKey() deciding which failing
 * items are skipped. The subclass adds id rewriting: after the parent processing it calls
 * CarryMadUtil.replaceCommonMadId and re-derives tabId and columnId for the target year.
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
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.util.ObjectUtils;

@Component
@Indexed
public class MadFatypeTableJobBuilder extends CarryJobBuilder {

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
     * Each statement id is the MadCarryDao class name plus a statement name; the COLUMN ids serve
     * step1 of both flows and the TABLE ids serve step2.
     */
    private static final String FATYPE_TABLE_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadFatypeTable";

    private static final String FATYPE_TABLE_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadFatypeTable";
    
    private static final String FATYPE_TABLE_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadFatypeTable";

    private static final String FATYPE_TABLE_COLUMN_QUERY_SQL_ID = MadCarryDao.class.getName() + ".selectMadFatypeTableColumn";

    private static final String FATYPE_TABLE_COLUMN_UPDATE_SQL_ID = MadCarryDao.class.getName() + ".insertMadFatypeTableColumn";
    
    private static final String FATYPE_TABLE_COLUMN_CLEAN_SQL_ID = MadCarryDao.class.getName() + ".cleanMadFatypeTableColumn";
    
    private static final String JOB_DESC_NAME = "动态配置卡片表及列名";
    
    /**
     * Order 95, with no allowAgyCarry flag, unlike the fixed-asset type job.
     */
    private JobDesc jobDesc = JobDesc.create().sysCode("mad").sysName("基础数据").code("mad-fatypeTable").name(JOB_DESC_NAME)
            .desc(JOB_DESC_NAME + "结转").order(95);



    @Override
    public JobDesc jobDesc() {
        return jobDesc;
    }

    /**
     * step1 clears column rows and step2 clears table rows; both can run again in a new execution
     * even after completing.
     */
    public Flow cleanFlow(CarryParamter paramter) throws Exception {

        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据清除流程");

        // 动态配置卡片列数据清除
        Step step1 = stepBuilderFactory.get("动态配置卡片表列名数据清除")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            
            .tasklet(new CleanTasklet(paramter).cleanId(FATYPE_TABLE_COLUMN_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
            .build();

        // 动态配置卡片表数据清除
        Step step2 = stepBuilderFactory.get("动态配置卡片表数据清除")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            
            .tasklet(new CleanTasklet(paramter).cleanId(FATYPE_TABLE_CLEAN_SQL_ID).sqlSessionFactory(_sqlSessionFactory))
            .build();

        // Column clean precedes table clean, and a failed step1 ends the flow before step2.
        return flowBuilder.start(step1).next(step2).build();
    }

    protected Flow carryFlow(CarryParamter paramter) throws Exception {

        // Both chunk steps commit every pageSize() items and report skipped items to
        // CarrySkipListener.
        FlowBuilder<Flow> flowBuilder = new FlowBuilder<Flow>("数据结转流程");

        // 动态配置卡片列数据结转
        Step step1 = stepBuilderFactory.get("动态配置卡片表列名数据结转")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .<Map, Map> chunk(pageSize())
            
            .reader(genItemReader(paramter, paging(), FATYPE_TABLE_COLUMN_QUERY_SQL_ID))
            .processor(genItemProcessor(paramter))
            .writer(genItemWriter(FATYPE_TABLE_COLUMN_UPDATE_SQL_ID))
            .faultTolerant()
            
            .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
            .listener(CarrySkipListener.listener(paramter))
            .build();

        // 动态配置卡片表数据结转
        Step step2 = stepBuilderFactory.get("动态配置卡片表数据结转")
            .transactionManager(_transactionManager)
            .allowStartIfComplete(true)
            .<Map, Map> chunk(pageSize())
            
            .reader(genItemReader(paramter, paging(), FATYPE_TABLE_QUERY_SQL_ID))
            .processor(genItemProcessor(paramter))
            .writer(genItemWriter(FATYPE_TABLE_UPDATE_SQL_ID))
            .faultTolerant()
            
            .skipPolicy(CarryAlwaysSkipPolicy.skipDuplicateKey())
            .listener(CarrySkipListener.listener(paramter))
            .build();

        // Columns are carried before tables, in the same order as the clean flow.
        return flowBuilder.start(step1).next(step2).build();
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
        // paging() always returns true in this class, so the cursor branch is reached only through
        // a subclass override.
        if (paging) {
            // The paging reader gets the CarryParamter object and the chunk size as its page size.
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

    protected boolean paging() {
        return true;
    }
    
    //获取处理类
    protected ItemProcessor genItemProcessor(CarryParamter paramter) {
    	// An anonymous FiscalItemProcessor subclass is created for each step; it captures
    	// paramter, which must therefore stay effectively final.
    	return new FiscalItemProcessor(paramter){
    		
    		@Override
    		public Map process(Map item) throws Exception {
    			// Parent processing runs first and its result sItem is what the method returns;
    			// the edits that follow are applied to the incoming item map.
    			Map sItem = super.process(item);
    			//替换共有的MADID
        		CarryMadUtil.replaceCommonMadId(paramter, item);
        		//动态表TABLEID转特殊处理
        		if(!ObjectUtils.isEmpty(item.get("tabId"))){
        			// Runs only when tabId is non-empty by ObjectUtils.isEmpty, so null or
        			// empty-string ids stay unchanged; the cast expects a String value.
        			String tabId = (String)item.get("tabId");
        			// Derives a new id from the target year, the old id and the fixed argument 42,
        			// and writes it back under the same key.
        			tabId = CarryUtil.carryBussId(paramter.getTargetYear(), tabId, 42);
        			item.put("tabId", tabId);
        		}
        		//动态列TABLEID+COLID转特殊处理
        		if(!ObjectUtils.isEmpty(item.get("columnId"))){
        			// Same rule for columnId: left alone when null or empty, otherwise recomputed
        			// from the target year and 42.
        			String columnId = (String)item.get("columnId");
        			columnId = CarryUtil.carryBussId(paramter.getTargetYear(), columnId, 42);
        			item.put("columnId", columnId);
        		}
        		return sItem;
    		}
    	};
    } 
    	
    

}
