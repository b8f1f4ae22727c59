/*
 * Runs MadUpdateFNameJob by hand against the project-type rows of the current year. The job is
 * created with new, autowired from the Spring context and given a mocked Quartz context whose
 * merged JobDataMap holds taskParam. After each rename of parent 908, a run must rewrite the full
 * name of child 90801. It runs three times: with agyCode "*", without an agency while code 908
 * also exists in division UFJTD, and with "*" again.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.task.MadUpdateFNameJob;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * 定时按表刷新全称 (MadUpdateFNameJob): 上级改名后运行一次, 下级全称随之改成新的上级名称
 */
class MadUpdateFNameJobTest extends ProgramTestBase {

    private static final String TYPES = "/mad/protype";

    @Autowired
    private ApplicationContext context;

    private JsonNode child(int fiscal) throws Exception {
        return row(fiscal, "ufjt-2");
    }

    /**
     * One page of 200 system-level rows is searched by madId; null means the row is not on it.
     */
    private JsonNode row(int fiscal, String madId) throws Exception {
        JsonNode page = call(postJson(TYPES + "/pageList", "{\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":200}"));
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void runOnceRebuildsFullNamesOfTheCurrentYear() throws Exception {
        // 任务按当年运行
        int fiscal = LocalDate.now().getYear();
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"ufjt-1\",\"ufjt-2\",\"ufjt-3\"]}"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"ufjt-1\",\"madCode\":\"908\",\"madName\":\"刷新测试\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"ufjt-2\",\"madCode\":\"90801\",\"madName\":\"刷新下级\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        assertThat(child(fiscal).path("madFname").asText()).isEqualTo("刷新测试/刷新下级");

        // A job made with new gets its dependencies only from autowireBean; without it the job's
        // injected fields would be unset.
        MadUpdateFNameJob job = new MadUpdateFNameJob();
        context.getAutowireCapableBeanFactory().autowireBean(job);
        JobExecutionContext run = mock(JobExecutionContext.class);
        JobDataMap data = new JobDataMap();
        // taskParam is a query-string style list of key=value pairs joined by "&".
        data.put("taskParam", "table=mad_protype&agyCode=*");
        // The mock returns this same map on every run, so each later data.put changes the
        // parameters of the next execute.
        when(run.getMergedJobDataMap()).thenReturn(data);

        // modify needs the row's current ver, so it is read fresh before each rename.
        call(postJson(TYPES + "/modify", "[{\"madId\":\"ufjt-1\",\"madCode\":\"908\",\"madName\":\"刷新测试改\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"ver\":" + row(fiscal, "ufjt-1").path("ver").asInt() + ",\"isEnabled\":1}]"));
        job.execute(run);
        assertThat(child(fiscal).path("madFname").asText()).isEqualTo("刷新测试改/刷新下级");

        // 同一编码也在另一区划中时, 不指定单位运行 (按单位、区划、租户分组)
        JsonNode other = call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"ufjt-3\",\"madCode\":\"908\",\"madName\":\"另一区划\",\"fiscal\":" + fiscal
                + ",\"agyCode\":\"*\",\"mofDivCode\":\"UFJTD\"}]"));
        assertThat(other.path("success").asBoolean()).as(other.toString()).isTrue();
        data.put("taskParam", "table=mad_protype");
        job.execute(run);
        // The child keeps the UFJTD-free parent name "刷新测试改", not "另一区划", which shows that the run
        // matches parents within the same division.
        assertThat(child(fiscal).path("madFname").asText()).isEqualTo("刷新测试改/刷新下级");

        // 同一编码在两个区划中时, 按 README 的例子指定单位 * 运行 (同样按区划、租户分组)
        call(postJson(TYPES + "/modify", "[{\"madId\":\"ufjt-1\",\"madCode\":\"908\",\"madName\":\"刷新测试再改\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"ver\":" + row(fiscal, "ufjt-1").path("ver").asInt() + ",\"isEnabled\":1}]"));
        data.put("taskParam", "table=mad_protype&agyCode=*");
        job.execute(run);
        assertThat(child(fiscal).path("madFname").asText()).isEqualTo("刷新测试再改/刷新下级");

        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"ufjt-1\",\"ufjt-2\",\"ufjt-3\"]}"));
        // Removing all three ids leaves no child row for this year.
        assertThat(child(fiscal)).isNull();
    }
}
