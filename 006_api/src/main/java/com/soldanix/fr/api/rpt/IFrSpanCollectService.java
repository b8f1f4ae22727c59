/*
 * Declares storage operations for FrSpanCollect, addressed either by string id or by the report
 * info carried in an FrSpanCollect.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrSpanCollect;

import java.util.List;

/**
 * @ClassName IFrSpanCollectService
 */
public interface IFrSpanCollectService {
    void insert(FrSpanCollect frSpanCollect);
    void delById(String id);
    void delByReportInfo(FrSpanCollect frSpanCollect);
    FrSpanCollect selectById(String id);
    void updateIsEnabledByReportInfo(FrSpanCollect frSpanCollect);
    FrSpanCollect selectByReportInfo(FrSpanCollect frSpanCollect);
    List<FrSpanCollect> select(FrSpanCollect frSpanCollect);
    /**
     * Returns a boxed Integer, so callers that unbox it must allow for null.
     */
    Integer count(FrSpanCollect frSpanCollect);
}
