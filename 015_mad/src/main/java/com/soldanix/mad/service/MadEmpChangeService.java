/*
 * Forwards employee changes to the salary service by posting the before and after employee lists
 * and the action as JSON. The outcome is reported as a CheckMsg.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pub.common.bean.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadEmpChangeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@org.springframework.stereotype.Indexed
public class MadEmpChangeService implements IMadEmpChangeService {

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public Object changeListener(List<MadEmployee> beforeMadEmployeeList, List<MadEmployee> afterMadEmployeeList, String action) {
        System.out.println("===================人员信息回调开始====================");
        try {
            // The body is a map with the keys beforeMadEmployeeList, afterMadEmployeeList and
            // action. It is sent with a JSON content type and Accept header.
            final Map<String,Object> map = new HashMap<>();
            map.put("beforeMadEmployeeList", beforeMadEmployeeList);
            map.put("afterMadEmployeeList", afterMadEmployeeList);
            map.put("action", action);
            final HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
            headers.set("Accept", "application/json");
            HttpEntity<Map> httpEntity = new HttpEntity<>(map, headers);
            // 调用工资微服务的人员变更回调接口
            final Response response = restTemplate.postForObject("cse://sal/api/sal/extarnal/change",
                    httpEntity, Response.class);
            // Every path returns a success CheckMsg. An unsuccessful response falls through to the
            // same "回调完成" message as a successful one.
            if (response.isSuccess()) {
                return CheckMsg.success("回调完成");
            }
        } catch (Exception e) {
            // Any exception from the call, including one raised by a null response, is printed.
            // The caller then gets a success message saying the salary service is not running.
            e.printStackTrace();
            return CheckMsg.success("工资微服务未启动");
        }
        return CheckMsg.success("回调完成");
    }

}
