package com.soldanix.gal.bean;

import java.util.ArrayList;
import java.util.List;

public class PageList<E> {

    private int pageIndex = 1;//当前页
    private int pageSize = 15;//每页显示多少条
    private int total;//总记录数


    public PageList<E> setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public PageList<E> setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PageList<E> setTotal(int total) {
        this.total = total;
        return this;
    }

    /**
     * Returns a subList view of the input, so edits write through to it. total is always reset to
     * the list size.
     */
    public List<E> getPageList(List<E> list) {

        if (list == null) {
            return new ArrayList<>();
        }
        List<E> newList = null;
        this.total = list.size();//总记录数
        // pageIndex is 1-based: page 2 of 20 items at size 15 gives indexes 15 to 19. Start and end
        // are clamped to the list, so a page past the last one, or page 0, is empty.
        int start = Math.min(Math.max(pageSize * (pageIndex - 1), 0), total);
        newList = list.subList(start, Math.max(start, pageSize * pageIndex > total ? total : pageSize * pageIndex));

        return newList;
    }
}
