/*
 * Spring service for the Ca memo contract on top of MemoRandvnService; both overrides, pageList
 * and info, return null for any argument.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoRandvnCaService;
import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class MemoRandvnCaService extends MemoRandvnService implements IMemoRandvnCaService {


    @Override
    public PageResult<GalMemoFa> pageList(GalMemoFa galMemoFa) {
        return null;
    }

    @Override
    public List<GalMemoFa> info(GalMemoFa galMemoFa) {
        return null;
    }
}
