/* Stand-in for the suite's platform library (com.soldanix.pub): text similarity of two phrases. The texts are split
 * into characters (Chinese) and words (latin letters / digits), and the cosine similarity of the
 * two term-frequency vectors is returned (0 .. 1). */
package com.soldanix.pub.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PtyWordSegmenter {
    private PtyWordSegmenter() {
    }

    public static double getSimilarity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return 0d;
        }
        Map<String, Integer> va = frequencies(segment(a));
        Map<String, Integer> vb = frequencies(segment(b));
        Set<String> terms = new HashSet<>(va.keySet());
        terms.addAll(vb.keySet());
        double dot = 0, na = 0, nb = 0;
        for (String t : terms) {
            int x = va.getOrDefault(t, 0);
            int y = vb.getOrDefault(t, 0);
            dot += (double) x * y;
            na += (double) x * x;
            nb += (double) y * y;
        }
        if (na == 0 || nb == 0) {
            return 0d;
        }
        return dot / (Math.sqrt(na) * Math.sqrt(nb));
    }

    /** characters of CJK text one by one, runs of letters/digits as one word; other characters are dropped */
    static List<String> segment(String text) {
        List<String> terms = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) && c < 0x2E80) {
                word.append(Character.toLowerCase(c));
                continue;
            }
            if (word.length() > 0) {
                terms.add(word.toString());
                word.setLength(0);
            }
            if (Character.isLetterOrDigit(c)) {
                terms.add(String.valueOf(c));
            }
        }
        if (word.length() > 0) {
            terms.add(word.toString());
        }
        return terms;
    }

    private static Map<String, Integer> frequencies(List<String> terms) {
        Map<String, Integer> m = new HashMap<>();
        for (String t : terms) {
            m.merge(t, 1, Integer::sum);
        }
        return m;
    }
}
