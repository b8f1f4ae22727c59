/*
 * Turns a sorted integer list into runs of consecutive values and describes the integers missing
 * between 1 and the last value as a comma-separated range string. transBrokenIntegerScope relies
 * on splitBrokenInteger for the runs and on getScopeInfo for the text of each gap.
 */
package com.soldanix.gal.service.pac.util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class PacCommonUtil {

    /**
     *  将 整数排序数组 [1,3,4,5,8] 拆分成为符合条件的子数组列表  [[1],[3,4,5],[8]]
     * @param intList
     * @return
     */
    public static List<List<Integer>> splitBrokenInteger(List<Integer> intList) {
        if (CollectionUtils.isEmpty(intList)) {
            return new ArrayList<>();
        }
        List<List<Integer>> result = new ArrayList<>();
        List<Integer> group = null ;

        for (int value: intList) {
            // A new group starts at the first value or whenever a value is not exactly one more
            // than the last one kept; a duplicate such as 3 after 3 therefore starts a new group.
            if (null == group || group.get(group.size() - 1) + 1 != value) {
                group = new ArrayList<>();
                result.add(group);
            }
            group.add(value);
        }
        return result;
    }

    /**
     *  将 整数排序列表中缺失的整数(从 1 到最后一个值) 格式化为范围字符串
     *  例如: 3,4,5,7,8,12 -> 1-2,6,9-11
     *   NULL  -> '' 空字符串返回
     * @param integerList
     * @return
     */
    public static String transBrokenIntegerScope(List<Integer> integerList) {
        if (CollectionUtils.isEmpty(integerList)) {
            return "";
        }
        List<List<Integer>> listLists = splitBrokenInteger(integerList);
        List<String> strList = new ArrayList<>();

        List<Integer> subList = listLists.get(0);
        // The gap before the first run is measured from 0, so 1 is the lowest number reported;
        // e.g. a first value of 3 gives "1-2".
        strList.add(getScopeInfo(0, CollectionUtils.isEmpty(subList) ? 0 : subList.get(0)));
        if (listLists.size() > 1 ) {
            for (int idx = 1, size = listLists.size(); idx < size; idx ++ ) {
                // Each later gap runs from the last value of the previous run to the first value
                // of the next, e.g. 5 and 7 give "6".
                int pre = CollectionUtils.isEmpty(listLists.get(idx - 1)) ? 0 : listLists.get(idx - 1).get(listLists.get(idx - 1).size() - 1);
                int next = CollectionUtils.isEmpty(listLists.get(idx)) ? 0 : listLists.get(idx).get(0);
                strList.add(getScopeInfo(pre, next));
            }
        }
        // Empty strings from adjacent runs are dropped so the joined text has no stray commas.
        strList = strList.stream().filter(s->s!=null&&s.length()>0).collect(Collectors.toList());
        return String.join(",", strList);
    }

    /**
     *   生成 整数范围列表的边界区间字符串
     *   获取 1-3,7-9 这样的 整数拆分数组边界的字符串表达式
     *   0,1 -> ''  空
     *   3,5 -> 4 即4
     *   5,6 -> ''
     *   5,7 -> 6 即6
     *   6,7 -> ''  空
     * @param pre
     * @param next
     * @return
     */
    private static String getScopeInfo(int pre, int next) {
        // Adjacent or equal values give "", one missing value gives that number, a wider gap gives "a-b".
        if (pre + 1 >= next) {
            return "";
        } else if (pre + 2 == next) {
            return String.valueOf(pre + 1);
        } else {
            return String.format("%d-%d", pre + 1, next - 1);
        }
    }

}
