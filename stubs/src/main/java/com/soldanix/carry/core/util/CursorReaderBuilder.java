/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): builds a reader that streams the
 * source-year rows of a MyBatis select through a database cursor. */
package com.soldanix.carry.core.util;

import java.util.Map;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.batch.MyBatisCursorItemReader;
import org.mybatis.spring.batch.builder.MyBatisCursorItemReaderBuilder;

public class CursorReaderBuilder {

    private String queryId;
    private Map<String, Object> paramter;
    private SqlSessionFactory sqlSessionFactory;

    public static CursorReaderBuilder create() {
        return new CursorReaderBuilder();
    }

    public CursorReaderBuilder queryId(String queryId) {
        this.queryId = queryId;
        return this;
    }

    public CursorReaderBuilder paramter(Map<String, Object> paramter) {
        this.paramter = paramter;
        return this;
    }

    public CursorReaderBuilder sqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        this.sqlSessionFactory = sqlSessionFactory;
        return this;
    }

    public <T> MyBatisCursorItemReader<T> build() throws Exception {
        MyBatisCursorItemReader<T> reader = new MyBatisCursorItemReaderBuilder<T>()
                .sqlSessionFactory(sqlSessionFactory)
                .queryId(queryId)
                .parameterValues(paramter)
                .saveState(false)
                .build();
        reader.afterPropertiesSet();
        return reader;
    }
}
