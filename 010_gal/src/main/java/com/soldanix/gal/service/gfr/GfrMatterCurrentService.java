/*
 * Serves paged queries of matter-current records and changes the voucher status of their notices.
 * selectWithPage runs a DAO query under PageHelper and fills each row's opposite unit in place.
 * ignore, unIgnore and relateVoucher all change status through
 * IGfrMatterNoticeService.updateGenerateVou; ignore and unIgnore first check the notices and
 * return a failed CheckMsg without updating when the check fails.
 */
package com.soldanix.gal.service.gfr;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.gfr.IGfrMatterCurrentService;
import com.soldanix.gal.api.gfr.IGfrMatterNoticeService;
import com.soldanix.gal.common.gfr.GfrMatterEnum;
import com.soldanix.gal.dao.gfr.GfrMatterCurrentDao;
import com.soldanix.gal.qo.gfr.GfrMatterCurrentQO;
import com.soldanix.gal.vo.gfr.GfrMatterCurrentVO;
import com.soldanix.gal.vo.gfr.GfrMatterNoticeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class GfrMatterCurrentService implements IGfrMatterCurrentService {

    @Autowired
    private GfrMatterCurrentDao gfrMatterCurrentDao;

    @Autowired
    private IGfrMatterNoticeService gfrMatterNoticeService;



    @Override
    public PageResult<GfrMatterCurrentVO> selectWithPage(GfrMatterCurrentQO qo) {
        // PageHelper pages the first query run after startPage, so the DAO call must stay first in
        // the lambda; the rows are edited there before PageInfo collects them.
        PageInfo<GfrMatterCurrentVO> pageInfo = PageHelper.startPage(qo.getPageIndex(), qo.getPageSize()).doSelectPageInfo(()->{
            List<GfrMatterCurrentVO> result = gfrMatterCurrentDao.selectByQO(qo);
            List<String> oppositeAgyCodes = qo.getOppositeAgyCodes();
            //重新设置对方单位
            result.stream().forEach(materCurrent ->{
                String oppositeAgyCode = null;
                String oppositeAgyName = null;
                // With opposite codes given and the row's agyCode absent from them, the org side
                // is taken as the opposite unit; otherwise the agy side is. For example, codes
                // [A01] and agyCode B02 give the org code and name.
                if (!CollectionUtils.isEmpty(oppositeAgyCodes) && oppositeAgyCodes.indexOf(materCurrent.getAgyCode()) < 0) {
                    oppositeAgyCode = materCurrent.getOrgCode();
                    oppositeAgyName = materCurrent.getOrgName();
                }else {
                    oppositeAgyCode = materCurrent.getAgyCode();
                    oppositeAgyName = materCurrent.getAgyName();
                }
                materCurrent.setOppositeAgyCode(oppositeAgyCode);;
                materCurrent.setOppositeAgyName(oppositeAgyName);
            });
        });

        // Only the total and the page's rows are passed on to the result.
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public CheckMsg ignore(String matterCurrentId) {
        CheckMsg checkMsg = validIgnoreNotice(matterCurrentId);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        // Sets every notice of this matter current to IGNORE, with an empty voucher id.
        gfrMatterNoticeService.updateGenerateVou(matterCurrentId,"",GfrMatterEnum.VouStatusEnum.IGNORE.getCode());
        return CheckMsg.success("忽略成功");
    }

    @Override
    public CheckMsg unIgnore(String matterCurrentId) {
        // This checks that notices exist and none has a generated voucher before they are reset to
        // ungenerated.
        List<GfrMatterNoticeVO> matterNoticeList = gfrMatterNoticeService.getByMatterCurrentId(matterCurrentId);
        if(CollectionUtils.isEmpty(matterNoticeList)){
            return CheckMsg.fail("操作失败，通知不存在");
        }
        // Any notice that already has a generated voucher blocks the reset, so the update runs
        // only when none does.
        if(matterNoticeList.stream().anyMatch(n -> GfrMatterEnum.VouStatusEnum.GENERATED.getCode().equals(n.getIsGenerateVou()))){
            return CheckMsg.fail("请选择已忽略的数据进行取消忽略操作");
        }
        gfrMatterNoticeService.updateGenerateVou(matterCurrentId,"",GfrMatterEnum.VouStatusEnum.UNGENERATED.getCode());
        return CheckMsg.success("取消忽略成功");
    }

    @Override
    public CheckMsg relateVoucher(GfrMatterCurrentQO qo) {
        // No status check precedes this; the given voucher id and GENERATED status are written
        // directly.
        gfrMatterNoticeService.updateGenerateVou(qo.getMatterCurrentId(),qo.getVouId(),GfrMatterEnum.VouStatusEnum.GENERATED.getCode());
        return CheckMsg.success("关联凭证成功");
    }

    private CheckMsg validIgnoreNotice(String matterCurrentId){
        List<GfrMatterNoticeVO> matterNoticeList = gfrMatterNoticeService.getByMatterCurrentId(matterCurrentId);

        if(CollectionUtils.isEmpty(matterNoticeList)){
            return CheckMsg.fail("操作失败，通知不存在");
        }

        // A single notice with a non-zero isGenerateVou is enough to reject the ignore.
        List<GfrMatterNoticeVO> collect = matterNoticeList.stream().filter(n -> 0 != n.getIsGenerateVou()).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(collect)){
            return CheckMsg.fail("请选择未生成凭证的数据进行忽略操作");
        }
        return CheckMsg.success();
    }
}
