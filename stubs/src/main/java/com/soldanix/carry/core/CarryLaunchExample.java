/* Stand-in for the suite's carry-over service (outside this program), as one short example of its part:
 * when the program has started with pty.carry.example.job (a carry job code, e.g. mad-currency),
 * pty.carry.example.sourceYear and pty.carry.example.targetYear set, it launches that one carry job on
 * the program's beans through CarryJobBuilder.launch and logs how it ended. Without the job property it
 * does nothing. */
package com.soldanix.carry.core;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecution;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "pty.carry.example.job")
public class CarryLaunchExample {

    private static final Logger log = LoggerFactory.getLogger(CarryLaunchExample.class);

    private final List<CarryJobBuilder> builders;

    @Value("${pty.carry.example.job}")
    private String jobCode;

    @Value("${pty.carry.example.sourceYear}")
    private Integer sourceYear;

    @Value("${pty.carry.example.targetYear}")
    private Integer targetYear;

    public CarryLaunchExample(List<CarryJobBuilder> builders) {
        this.builders = builders;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void launch() throws Exception {
        for (CarryJobBuilder builder : builders) {
            if (jobCode.equals(builder.jobDesc().getCode())) {
                JobExecution execution = builder.launch(new CarryParamter(sourceYear, targetYear));
                log.info("carry job {} from {} to {}: {}, steps {}", jobCode, sourceYear, targetYear,
                        execution.getStatus(), execution.getStepExecutions());
                return;
            }
        }
        log.warn("carry job {} not found", jobCode);
    }
}
