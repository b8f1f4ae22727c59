/*
 * Maintains fund sharing settings made of four rates: own-level retention, two rates payable to
 * superiors, and the subordinate share. A save first checks that the four rates, rounded to four
 * decimals, add up to exactly 1, then updates by setting ID or inserts under a fresh UUID. Lookups
 * return either the stored settings or, when none exist, defaults taken from SubTuRateCommonVO;
 * the agency lookup returns only the first match, wrapped in a CheckMsg.
 */
package com.soldanix.gal.service.fund;

import com.soldanix.gal.api.fund.IGlaTuFundSettingService;
import com.soldanix.gal.dao.fund.GlaTuFundSettingDao;
import com.soldanix.gal.entity.fund.GlaTuFundSettingDO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.vo.SubTuRateCommonVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 基金规则逻辑实现类
 */
@Service
@Indexed
public class GlaTuFundSettingService implements IGlaTuFundSettingService {

    private static final Logger log = LoggerFactory.getLogger(GlaTuFundSettingService.class);

    @Autowired
    private GlaTuFundSettingDao glaTuFundSettingDao;

    @Override
    public List<GlaTuFundSettingDO> selectByAcbCode(GlaTuFundSettingDO glaTuFundSettingDO) {
        List<GlaTuFundSettingDO> glaTuFundSettingList = glaTuFundSettingDao.select(glaTuFundSettingDO);
        // When nothing is stored, a single unsaved setting with the default rates of a new
        // SubTuRateCommonVO is returned. It has no setting ID, so saving it later inserts a new
        // record.
        if(StringUtil.isEmpty(glaTuFundSettingList)){
            SubTuRateCommonVO subTuRateCommonVO = new SubTuRateCommonVO();
            GlaTuFundSettingDO tuFundSettingDO = new GlaTuFundSettingDO();
            tuFundSettingDO.setLevelRate(subTuRateCommonVO.getLevelRate());
            tuFundSettingDO.setSup1Rate(subTuRateCommonVO.getSup1Rate());
            tuFundSettingDO.setSup2Rate(subTuRateCommonVO.getSup2Rate());
            tuFundSettingDO.setSubRate(subTuRateCommonVO.getSubRate());
            return Arrays.asList(tuFundSettingDO);
        }
        return glaTuFundSettingList;
    }

    public CheckMsg saveOrUpdate(GlaTuFundSettingDO glaTuFundSettingDO) {
        CheckMsg checkMsg = checkRateSum(glaTuFundSettingDO);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // One formatted time string serves as either the modified or the created time, depending
        // on the branch taken.
        String dateStr = DateUtil.formatTime(new Date());
        // A non-empty setting ID means update, and only modifiedTime is set on that path.
        if (StringUtil.isNotEmpty(glaTuFundSettingDO.getSettingId())) {
            glaTuFundSettingDO.setModifiedTime(dateStr);
            glaTuFundSettingDao.updateById(glaTuFundSettingDO);
            return CheckMsg.success().setMsgInfo("修改成功");
        }
        glaTuFundSettingDO.setCreatedTime(dateStr);
        // New records get a random UUID as their ID before the insert, so the caller's object
        // holds the ID afterwards.
        glaTuFundSettingDO.setSettingId(UUID.randomUUID().toString());
        glaTuFundSettingDao.insert(glaTuFundSettingDO);
        return CheckMsg.success().setMsgInfo("保存成功");
    }

    public CheckMsg removeSchemeById(GlaTuFundSettingDO glaTuFundSettingDO) {
        String settingId = glaTuFundSettingDO.getSettingId();
        // An empty ID returns a failure without touching the DAO.
        if (StringUtil.isNotEmpty(settingId)) {
            glaTuFundSettingDao.delById(settingId);
            return CheckMsg.success().setMsgInfo("删除成功");
        }
        return CheckMsg.fail("方案ID为空,无法删除");
    }

    public CheckMsg selectByAgyCode(GlaTuFundSettingDO glaTuFundSettingDO) {
        CheckMsg checkMsg = CheckMsg.success();
        List<GlaTuFundSettingDO> glaTuFundSettingList = glaTuFundSettingDao.select(glaTuFundSettingDO);
        // When nothing matches, the message is still a success with no data set; otherwise only
        // the first match is attached.
        if (!CollectionUtil.isEmpty(glaTuFundSettingList)) {
            checkMsg.setData(glaTuFundSettingList.get(0));
        }
        return checkMsg;
    }

    private CheckMsg checkRateSum(GlaTuFundSettingDO glaTuFundSettingDO) {
        // Each rate must be non-null, since setScale is called on it directly; values are rounded
        // HALF_UP to four places.
        BigDecimal levelRate = glaTuFundSettingDO.getLevelRate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal sup1Rate = glaTuFundSettingDO.getSup1Rate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal sup2Rate = glaTuFundSettingDO.getSup2Rate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal subRate = glaTuFundSettingDO.getSubRate().setScale(4, RoundingMode.HALF_UP);
        BigDecimal rateSum = levelRate.add(sup1Rate).add(sup2Rate).add(subRate);
        // Example: 0.40004, 0.3, 0.2 and 0.1 round to 0.4000, 0.3000, 0.2000 and 0.1000, sum to
        // 1.0000 and pass, while 0.5, 0.3, 0.2 and 0.1 sum to 1.1000 and fail.
        if (rateSum.doubleValue() != 1.0d) {
            return CheckMsg.fail("比例设置不符合规则：本级留成比例+应付上级比例1+应付上级比例2+下级分成比例=100%");
        }
        // Rounded values are written back only on success, so a saved record always holds the
        // four-place rates.
        glaTuFundSettingDO.setLevelRate(levelRate);
        glaTuFundSettingDO.setSup1Rate(sup1Rate);
        glaTuFundSettingDO.setSup2Rate(sup2Rate);
        glaTuFundSettingDO.setSubRate(subRate);
        return CheckMsg.success();
    }
}
