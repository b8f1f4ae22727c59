/*
 * Exposes a read-only list of report template IDs taken from a JVM system property once, when the
 * class loads; later changes to the property are not seen.
 */
package com.soldanix.fr.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 中管会上报单位规则
 */
public class ZghRule {

    /**
     * 中管会预算任务下按单位规则选用的三张报表的模板ID，依次为第0、1、2张。
     * 模板ID是部署库中的数据，由系统属性 fr.zgh.report-id-data-list 以逗号分隔给出；未设置时为空列表。
     */
    public static final List<String> REPORT_ID_DATA_LIST = Collections.unmodifiableList(
            readIds(System.getProperty("fr.zgh.report-id-data-list", "")));

    /**
     * Splits on commas, trims each part and drops blanks, so " a, ,b " gives [a, b] and an unset
     * property gives an empty list.
     */
    private static List<String> readIds(String value) {
        List<String> ids = new ArrayList<>();
        Arrays.stream(value.split(",")).map(String::trim).filter(s -> !s.isEmpty()).forEach(ids::add);
        return ids;
    }
}
