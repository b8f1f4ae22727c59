/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): builds a reader that reads the
 * source-year rows of a MyBatis select page by page (the statement receives _page, _pagesize and
 * _skiprows besides the carry parameters). */
package com.soldanix.carry.core.util;

import com.soldanix.carry.core.CarryParamter;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.batch.MyBatisPagingItemReader;
import org.mybatis.spring.batch.builder.MyBatisPagingItemReaderBuilder;

public class PagingReaderBuilder {

    private int pageSize = 10;
    private SqlSessionFactory sessionFactory;
    private String queryId;
    private CarryParamter paramter;

    public static PagingReaderBuilder create() {
        return new PagingReaderBuilder();
    }

    public PagingReaderBuilder pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PagingReaderBuilder sessionFactory(SqlSessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
        return this;
    }

    public PagingReaderBuilder queryId(String queryId) {
        this.queryId = queryId;
        return this;
    }

    public PagingReaderBuilder paramter(CarryParamter paramter) {
        this.paramter = paramter;
        return this;
    }

    /**
     * The parameters are taken when the reader is built.
     */
    public <T> MyBatisPagingItemReader<T> build() throws Exception {
        MyBatisPagingItemReader<T> reader = new MyBatisPagingItemReaderBuilder<T>()
                .sqlSessionFactory(sessionFactory)
                .queryId(queryId)
                .parameterValues(paramter == null ? null : paramter.toMap())
                .pageSize(pageSize)
                .saveState(false)
                .build();
        reader.afterPropertiesSet();
        return reader;
    }
}
