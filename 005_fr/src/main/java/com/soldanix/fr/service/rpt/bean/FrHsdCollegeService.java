/*
 * Reads every row of table fr_hsd_test through the DAO and passes the rows and the caller's params
 * to the shared group-collect helper, with department_code as the grouping column and amt as the
 * amount column. The helper's output list is returned unchanged as the report data.
 */
package com.soldanix.fr.service.rpt.bean;

import com.soldanix.fr.dao.rpt.FrDataSourceDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 报表数据bean
 * bean类型：service
 *
 */
@Indexed
@Service
public class FrHsdCollegeService {

    private static final Logger log = LoggerFactory.getLogger(FrHsdCollegeService.class);

    @Autowired
    public FrBeanCommonService frBeanCommonService;

    @Autowired
    public FrDataSourceDao frDataSourceDao;

    /**
     * 获取报表数据，按部门分组汇总
     *
     * @param params 报表参数
     * @return
     */
    public List<Map<String, Object>> getReportData(Map<String, Object> params) {
        List<Map<String, Object>> result = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        String sql = "select * from fr_hsd_test";
        try {
            // A failed query is only printed. The result then stays the empty list created above,
            // and the helper is still called with zero rows.
            result = frDataSourceDao.querySql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Map<String, Object>> maps = frBeanCommonService.getGroupCollectData(result
                , Arrays.asList("department_code")
                , params
                , Arrays.asList("amt")
                , Arrays.asList(5)
                , null
                , "汇总", "department_code", "af", "bo", true, "department_name");

        return maps;
    }

}
