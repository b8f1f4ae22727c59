/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): the base of a year-end carry job.
 * A job is its clean flow (deleting the target-year rows, optional) followed by its carry flow (copying
 * the source-year rows into the target year); buildJob puts them together as a Spring Batch job and
 * launch runs it. */
package com.soldanix.carry.core;

import com.soldanix.carry.core.entity.JobDesc;

import java.util.Date;

import javax.annotation.PostConstruct;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.job.builder.FlowJobBuilder;
import org.springframework.batch.core.job.builder.JobBuilder;
import org.springframework.batch.core.job.flow.Flow;
import org.springframework.batch.core.launch.support.SimpleJobLauncher;
import org.springframework.batch.core.repository.JobRepository;
import org.springframework.batch.core.repository.support.MapJobRepositoryFactoryBean;
import org.springframework.batch.support.transaction.ResourcelessTransactionManager;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class CarryJobBuilder {

    /** rows per chunk (and per page for paging readers) */
    public static final int DEFAULT_PAGE_SIZE = 1000;

    protected StepBuilderFactory stepBuilderFactory;

    @Autowired
    private ObjectProvider<JobRepository> jobRepositoryProvider;

    private JobRepository jobRepository;

    /**
     * Uses the application's job repository when it has one; otherwise the job history is kept in
     * memory.
     */
    @PostConstruct
    void initCarryJobBuilder() throws Exception {
        jobRepository = jobRepositoryProvider == null ? null : jobRepositoryProvider.getIfAvailable();
        if (jobRepository == null) {
            jobRepository = inMemoryJobRepository();
        }
        stepBuilderFactory = new StepBuilderFactory(jobRepository, new ResourcelessTransactionManager());
    }

    private static JobRepository inMemoryRepository;

    /** one in-memory job history shared by all carry jobs */
    private static synchronized JobRepository inMemoryJobRepository() throws Exception {
        if (inMemoryRepository == null) {
            MapJobRepositoryFactoryBean factory = new MapJobRepositoryFactoryBean(new ResourcelessTransactionManager());
            factory.afterPropertiesSet();
            inMemoryRepository = factory.getObject();
        }
        return inMemoryRepository;
    }

    /** the job's description: code, name, order and so on */
    public abstract JobDesc jobDesc();

    /** the flow deleting the target-year rows; null when the job has none */
    protected Flow cleanFlow(CarryParamter paramter) throws Exception {
        return null;
    }

    /** the flow copying the source-year rows into the target year */
    protected abstract Flow carryFlow(CarryParamter paramter) throws Exception;

    /**
     * The clean flow (when there is one) and then the carry flow, as one job named after the job code.
     */
    public Job buildJob(CarryParamter paramter) throws Exception {
        Flow clean = cleanFlow(paramter);
        Flow carry = carryFlow(paramter);
        JobBuilder jobBuilder = new JobBuilder(jobDesc().getCode()).repository(jobRepository);
        FlowJobBuilder job = clean == null ? jobBuilder.start(carry).end() : jobBuilder.start(clean).next(carry).end();
        return job.build();
    }

    /**
     * Builds the job and runs it to its end in the calling thread.
     */
    public JobExecution launch(CarryParamter paramter) throws Exception {
        SimpleJobLauncher launcher = new SimpleJobLauncher();
        launcher.setJobRepository(jobRepository);
        launcher.afterPropertiesSet();
        JobParameters parameters = new JobParametersBuilder()
                .addLong("sourceYear", paramter.getSourceYear() == null ? null : paramter.getSourceYear().longValue())
                .addLong("targetYear", paramter.getTargetYear() == null ? null : paramter.getTargetYear().longValue())
                .addDate("launchTime", new Date())
                .toJobParameters();
        return launcher.run(buildJob(paramter), parameters);
    }
}
