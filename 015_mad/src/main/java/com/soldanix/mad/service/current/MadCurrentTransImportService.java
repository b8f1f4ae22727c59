/*
 * Imports one atom's rows level by level in one transaction with a 60-second timeout, and fills
 * the caller's ImportReturnVo with success and failure counts plus the refused rows. A level is
 * written only if ruleCheckService.prepareBatchInsert accepts it, and its rows are then appended
 * to existCommon so that later levels are checked against them. Any exception marks the
 * transaction rollback-only and yields a failure response.
 */
package com.soldanix.mad.service.current;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.util.MadImportUtil;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pub.common.bean.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCurrentService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Indexed
public class MadCurrentTransImportService {

    private static final Logger log = LoggerFactory.getLogger(MadCurrentTransImportService.class);

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadImportUtil madImportUtil;

    @Autowired
    private IMadCurrentService currentService;


    /**
     * Levels are processed in list order, so a level whose checks rely on earlier rows must come
     * after them; existCommon is modified in place.
     */
    @Transactional(timeout = 60)
    public Response insetLevels(MadAtom madAtom, List<List<MadCommon>> commonLevelList, List<RefuseCommonsVO> refuseCommons, ImportReturnVo importReturnVo, List<MadCommon> existCommon) {
        int successCount = 0;
        Response response;
        try {

            for (List<MadCommon> sameLevelList : commonLevelList) {
                CheckMsg checkMsg = ruleCheckService.prepareBatchInsert(sameLevelList, refuseCommons, existCommon, madAtom);
                if (checkMsg.isSuccess()) {
                    // Caps each insertBatch call at 200 rows: a level of 450 rows is written as
                    // batches of 200, 200 and 50.
                    List<List<MadCommon>> partList = Lists.partition(sameLevelList, 200);
                    for (List<MadCommon> subList : partList) {

                        List<MadCurrent> list = new ArrayList<>();
                        subList.stream().forEach(s -> {
                            MadCurrent curr = new MadCurrent();
                            curr.clone(s.map());
                            list.add(curr);
                        });
                        currentService.insertBatch(list);
                    }
                    // Counted only after every chunk of the level is inserted; a level that fails
                    // the check adds nothing here.
                    successCount += sameLevelList.size();
                    madImportUtil.afterInsert(sameLevelList);
                    existCommon.addAll(sameLevelList);
                }
            }
            importReturnVo.setSuccessRowCount(successCount);
            importReturnVo.setFailRowCount(refuseCommons.size());

            // Each refused row is reported as its field map plus an errMsg entry holding its check
            // message.
            List<Map<String, Object>> failItemList = refuseCommons.stream().map(refuseVO -> {
                Map<String, Object> itemMap = refuseVO.getCommon().map();
                itemMap.put("errMsg", "导入失败：" + refuseVO.getCheckMsg().getMsgInfo());
                return itemMap;
            }).collect(Collectors.toList());
            importReturnVo.setFailItemList(failItemList);
            response = Response.success().setMsg("导入完成");

        } catch (Exception e) {
            // The exception is caught, so without this call Spring would commit the batches
            // already inserted; the caller still gets the partly filled importReturnVo.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            response = Response.fail().setMsg("导入出错");
            log.error("MadCurrentTransImportService->insetLevels", e);
        }
        return response.setData(importReturnVo);
    }
}
