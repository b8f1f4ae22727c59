/*
 * Declares two read calls that both take a GalMemoFa as the filter: a full list and a paged list.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * @Title: IMemoRandvnCaService
 * @ProjectName gal
 */
public interface IMemoRandvnCaService {
    
    List<GalMemoFa> info(GalMemoFa galMemoFa);

    PageResult<GalMemoFa> pageList(GalMemoFa galMemoFa);
}
