package com.soldanix.fr.service.rpt.bean;

import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

@Component
@Indexed
public class FrBeanDataService {

    private static final Logger log = LoggerFactory.getLogger(FrBeanDataService.class);

    /**
     * Resolves packetName as a class, takes its Spring bean and calls its public
     * getReportData(Map). An error thrown by getReportData is passed on to the caller; any other
     * failure is logged and an empty list returned. A null result also yields an empty list.
     * Element types are not checked.
     */
    public List<Map<String, Object>> getReportData(String packetName, Map<String, Object> params) {
        List<Map<String, Object>> result = new ArrayList<>();
        try {
            Class<?> aClass = Class.forName(packetName);
            Method getReportData = aClass.getMethod("getReportData", Map.class);
            Object resultData = getReportData.invoke(SpringUtil.getBean(aClass), params);
            if (!StringUtil.isEmpty(resultData)) {
                result = (List<Map<String, Object>>) resultData;
            }
        } catch (InvocationTargetException e) {
            log.error("获取"+packetName+":类数据失败");
            throw new IllegalStateException("获取"+packetName+":类数据失败", e.getCause());
        } catch (Exception e) {
            log.error("获取"+packetName+":类数据失败");
            e.printStackTrace();
        }
        return result;
    }

}
