/*
 * Lombok bean for one finance-manager term. Its natural order compares start times as strings, so
 * sorting a list orders the terms by start.
 */
package com.soldanix.mad.vo.acb;

import java.util.Comparator;

import lombok.Data;

/**
 * 账套财务负责人任期：姓名及起止时间，按开始时间排序
 */
@Data
public class MadFinChrManVO implements Comparable<MadFinChrManVO> {

    /** 财务负责人 */
    private String name;

    /** 任期结束时间 */
    private String endTerm;

    /** 任期开始时间 */
    private String startTerm;

    public MadFinChrManVO() {
    }

    /**
     * The arguments run name, end, then start.
     */
    public MadFinChrManVO(String name, String endTerm, String startTerm) {
        this.name = name;
        this.endTerm = endTerm;
        this.startTerm = startTerm;
    }

    @Override
    public int compareTo(MadFinChrManVO other) {
        // Uses lexicographic order with a null start first: "2019" sorts before "2020", and a term
        // with no start sorts before both.
        return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(startTerm, other.startTerm);
    }
}
