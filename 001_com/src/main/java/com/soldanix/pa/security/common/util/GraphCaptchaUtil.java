/*
 * Returns true only when the track has at least five points, none of them null, ends above where
 * it starts, and has two consecutive steps of different size. For example, 0,3,7,12,20 passes
 * because steps 3 and 4 differ, while 0,5,10,15,20 fails on equal steps.
 */
package com.soldanix.pa.security.common.util;

import java.util.List;

/**
 * 图形（滑块）验证码校验：前端上报拖动轨迹的坐标序列，人工拖动的轨迹点数足够、整体前进且步长不完全一致
 */
public final class GraphCaptchaUtil {

    /**
     * 有效轨迹的最少点数
     */
    private static final int MIN_POINTS = 5;

    private GraphCaptchaUtil() {
    }

    public static boolean checkGraphCaptcha(List<Integer> graphDataList) {
        if (graphDataList == null || graphDataList.size() < MIN_POINTS) {
            return false;
        }
        for (Integer point : graphDataList) {
            if (point == null) {
                return false;
            }
        }
        int first = graphDataList.get(0);
        int last = graphDataList.get(graphDataList.size() - 1);
        if (last <= first) {
            return false;
        }
        // 机器生成的轨迹步长恒定，人工拖动步长会有变化
        Integer step = null;
        for (int i = 1; i < graphDataList.size(); i++) {
            int delta = graphDataList.get(i) - graphDataList.get(i - 1);
            if (step == null) {
                step = delta;
            } else if (step != delta) {
                return true;
            }
        }
        // Reached only when every step equals the first one.
        return false;
    }
}
