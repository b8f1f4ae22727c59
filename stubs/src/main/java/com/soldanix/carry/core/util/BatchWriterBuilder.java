/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): builds the writer that inserts the
 * carried rows through a MyBatis statement in JDBC batches. */
package com.soldanix.carry.core.util;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.batch.MyBatisBatchItemWriter;
import org.mybatis.spring.batch.builder.MyBatisBatchItemWriterBuilder;

public class BatchWriterBuilder {

    private String statementId;
    private SqlSessionFactory sessionFactory;

    public static BatchWriterBuilder create() {
        return new BatchWriterBuilder();
    }

    public BatchWriterBuilder statementId(String statementId) {
        this.statementId = statementId;
        return this;
    }

    public BatchWriterBuilder sessionFactory(SqlSessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        return this;
    }

    public <T> MyBatisBatchItemWriter<T> build() {
        MyBatisBatchItemWriter<T> writer = new MyBatisBatchItemWriterBuilder<T>()
                .sqlSessionFactory(sessionFactory)
                .statementId(statementId)
                .assertUpdates(false)
                .build();
        writer.afterPropertiesSet();
        return writer;
    }
}
