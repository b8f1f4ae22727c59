/*
 * Exposes the fixed-asset card operations by handing each call to one of five internal services:
 * query, handle, save, remove and modify. Apart from `handled`, every method returns the
 * delegate's result unchanged. `handled` reshapes a successful result for printing according to
 * the configured print provider. In the "ureport" case it parks the rows in the "gal_print" cache
 * and returns only a lookup id.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacHandleService;
import com.soldanix.gal.service.memo.faac.internal.IFaacModifyService;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.faac.internal.IFaacRemoveService;
import com.soldanix.gal.service.memo.faac.internal.IFaacSaveService;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class MemoFaacService implements IMemoFaacService {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacService.class);

    @Autowired
    IFaacQueryService iFaacQueryService;

    @Autowired
    IFaacHandleService iFaacHandleService;

    @Autowired
    IFaacSaveService iFaacSaveService;

    @Autowired
    IFaacRemoveService iFaacRemoveService;

    @Autowired
    IFaacModifyService iFaacModifyService;

    @Autowired
    CacheManager cacheManager;

    /**
     * Print provider name, defaulting to "grid" when the property is unset; only the exact value
     * "ureport" switches `handled` to the cache path.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;

    @Override
    public List<GalMemoFaacVO> select(Map<String, Object> paramMap) {
        return iFaacQueryService.select(paramMap);
    }

    public GalMemoFaacVO pageList(MemoFaacQO faacQO)
    {
        return iFaacQueryService.pageList(faacQO);
    }

    /**
     * Runs the handling step, then replaces a successful result's data with a map. With provider
     * "grid" the map is {"rows": data}. With "ureport" it is {"id": generated id, "fileName":
     * "GAL_FAAC_HANDLED"}, and the data itself goes into the cache.
     */
    public CheckMsg handled(List<MemoFaacHandledQO> faacHandledQOS) {
        CheckMsg msg = iFaacHandleService.handled(faacHandledQOS);
        // A failed message skips the reshaping and goes back exactly as the handle service built
        // it.
        if (msg.isSuccess()) {
            Map<String, Object> map = new HashMap<>();
            if (!provider.equals("ureport")) {
                map.put("rows", msg.getData());
                msg.setData(map);
            } else {
                // A fresh id keys the cache entry, so each call stores its rows under its own key
                // in "gal_print".
                String id = IDGenerator.id();
                cacheManager.getCache("gal_print").put(id, msg.getData());
                map.put("id", id);
                map.put("fileName", "GAL_FAAC_HANDLED");
                msg.setData(map);
            }
        }
        return msg;
    }

    public CheckMsg handledVou(List<MemoFaacHandledQO> handlQOs) {
        return iFaacHandleService.handledVou(handlQOs);
    }

    @Override
    public CheckMsg cancelHandledVou(List<String> vouIds) {
        return iFaacHandleService.cancelHandledVou(vouIds);
    }

    public List<GalMemoFaacVO> getFaacDetailList(MemoFaacDeprDetailQO deprQO) {
        return iFaacQueryService.getFaacDetailList(deprQO);
    }


    
    /**
     * The period passed as `curPerd` goes straight to the query service together with the card id.
     */
    public GalMemoFaacVO getFaacInfo(String faacId, Integer curPerd) 
    {
        return iFaacQueryService.getFaacInfo(faacId, curPerd);
    }

    public CheckMsg save(GalMemoFaacVO faacVO) {
        return iFaacSaveService.save(faacVO);
    }

    @Override
    public GalServiceMsg saveMemoFaacs(List<GalMemoFaacVO> faacList) {
        return iFaacSaveService.saveMemoFaacs(faacList);
    }

    @Override
    public CheckMsg remove(MemoFaacQO faacQO){
        return iFaacRemoveService.remove(faacQO);
    }

    public CheckMsg modify(GalMemoFaacVO faacVO) {
        return iFaacModifyService.modify(faacVO);
    }

    @Override
    public CheckMsg modifyFatype(MemoFaacQO memoFaacQO) {
        return iFaacModifyService.modifyFatype(memoFaacQO);
    }

    public CheckMsg modifyDeprAmt(GalMemoFaacAdjustDeprVO adjVO) {
        return iFaacModifyService.modifyDeprAmt(adjVO);
    }

    public CheckMsg cancelHandled(List<MemoFaacHandledQO> faacHandledQOs) {
        return iFaacHandleService.cancelHandled(faacHandledQOs);
    }

    public CheckMsg copyFaac(GalMemoFaacVO faacVO) {
        return iFaacSaveService.copy(faacVO);
    }

    public String getFaNo(MemoFaacQO faacQO) {
        return iFaacQueryService.getFaNo(faacQO);
    }
}
