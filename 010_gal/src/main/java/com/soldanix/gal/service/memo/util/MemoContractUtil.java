/*
 * Provides a stream filter that keeps only the first element for each key.
 */
package com.soldanix.gal.service.memo.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 合同备查簿工具
 */
public class MemoContractUtil {

    private MemoContractUtil() {
    }

    /**
     * 按键去重：流中同一键只保留第一次出现的元素
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        // Keys are compared as text, so 1 and "1" count as duplicates and a null key becomes
        // "null"; the concurrent map lets a parallel stream share the filter.
        return t -> seen.putIfAbsent(String.valueOf(keyExtractor.apply(t)), Boolean.TRUE) == null;
    }
}
