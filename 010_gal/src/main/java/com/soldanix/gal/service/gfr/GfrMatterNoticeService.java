/*
 * Reads and updates notice records through GfrMatterNoticeDao. updateGenerateVou and unAccount
 * both go through buildVouParam, which packs every parameter into one map for updateByCurrentId;
 * that DAO's mapping decides which keys choose the rows. Lookups by matter current use a
 * query-by-example entity.
 */
package com.soldanix.gal.service.gfr;

import com.soldanix.gal.api.gfr.IGfrMatterNoticeService;
import com.soldanix.gal.common.gfr.GfrMatterEnum;
import com.soldanix.gal.dao.gfr.GfrMatterNoticeDao;
import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GfrMatterNoticeService implements IGfrMatterNoticeService {

    @Autowired
    private GfrMatterNoticeDao gfrMatterNoticeDao;

    @Override
    public CheckMsg updateGenerateVou(String matterCurrentId,String vouId,Integer isGenerateVou){
        // Returns success whatever the DAO update did.
        this.buildVouParam(matterCurrentId, vouId, isGenerateVou, null);
        return CheckMsg.success();
    }

    @Override
    public List<GfrMatterNoticeVO> getByMatterCurrentId(String matterCurrentId){
        GfrMatterNotice gfrMatterNotice = new GfrMatterNotice();
        gfrMatterNotice.setMatterCurrentId(matterCurrentId);
        // Selects by example, with matterCurrentId as the only field set.
        return gfrMatterNoticeDao.select(gfrMatterNotice);
    }

    /**
     * Sets isViewNotice to 1 on the notice with this id, passing an entity where only the id and
     * that flag are set.
     */
    public void markRecieved(String noticeId) {
        GfrMatterNotice gfrMatterNotice = new GfrMatterNotice();
        gfrMatterNotice.setNoticeId(noticeId);
        gfrMatterNotice.setIsViewNotice(1);
        gfrMatterNoticeDao.updateById(gfrMatterNotice);
    }

    @Override
    public void unAccount(List<String> vouIds){
        // Passes no matter id and an empty voucher id, so the voucher id list decides the rows,
        // which are reset to UNGENERATED.
        this.buildVouParam(null, "", GfrMatterEnum.VouStatusEnum.UNGENERATED.getCode(), vouIds);
    }

    private void buildVouParam(String matterCurrentId,String vouId,Integer isGenerateVou,List<String> vouIds){
        // All five keys are always put, even when null, and updateTime is stamped with the current
        // time.
        Map<String, Object> map = new HashMap<>();
        map.put("matterCurrentId",matterCurrentId);
        map.put("isGenerateVou",isGenerateVou);
        map.put("updateTime",DateUtil.nowTime());
        map.put("vouId",vouId);
        map.put("vouIds",vouIds);
        gfrMatterNoticeDao.updateByCurrentId(map);
    }


}
