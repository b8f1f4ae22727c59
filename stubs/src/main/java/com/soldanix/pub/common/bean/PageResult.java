/* Stand-in for the suite's platform library (com.soldanix.pub): one page of a paged query: the total row count and the rows. */
package com.soldanix.pub.common.bean;

import java.io.Serializable;
import java.util.List;

public class PageResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private long total;
    private List<T> result;
    /** the number of top-level rows (of a tree-shaped result) */
    private long topTotal;

    public long getTotal() {
        return total;
    }

    public PageResult<T> setTotal(long total) {
        this.total = total;
        return this;
    }

    public long getTopTotal() {
        return topTotal;
    }

    public PageResult<T> setTopTotal(long topTotal) {
        this.topTotal = topTotal;
        return this;
    }

    public List<T> getResult() {
        return result;
    }

    public PageResult<T> setResult(List<T> result) {
        this.result = result;
        return this;
    }
}
