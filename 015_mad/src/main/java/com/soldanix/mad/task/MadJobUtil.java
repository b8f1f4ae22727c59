/*
 * Splits a job parameter string on & and = into a map of trimmed keys and values.
 */
package com.soldanix.mad.task;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.ObjectUtils;

/**
 * 定时任务参数工具
 */
public final class MadJobUtil {

    private MadJobUtil() {
    }

    /**
     * 解析任务参数 taskParam，形如 table=MAD_ACO&agyCode=001；
     * 不是 key=value 形式的项忽略，同名参数取最后一个。参数为空时返回空 Map。
     */
    public static Map<String, String> getParamMap(String taskParam) {
        Map<String, String> paramMap = new HashMap<>();
        if (ObjectUtils.isEmpty(taskParam)) {
            return paramMap;
        }
        for (String param : taskParam.split("&")) {
            // "a=b=c" splits into three parts and "a=" into one, because split drops trailing
            // empty strings, so both entries are skipped.
            String[] pair = param.split("=");
            if (pair.length == 2) {
                paramMap.put(pair[0].trim(), pair[1].trim());
            }
        }
        return paramMap;
    }
}
