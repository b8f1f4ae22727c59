/*
 * Stores draft vouchers as rows whose vouSnap column holds the whole voucher serialized to JSON.
 * save routes to insert when the voucher has no draId and to update otherwise. Both build the row
 * through dataSwitchJson and run the DAO write inside the TransactionTemplate, turning any
 * exception into a logged fail message. get reads a row back, rebuilds the voucher from its
 * snapshot and gives a blank aux row to each detail whose account the account service returns for
 * that draft's scope.
 */
package com.soldanix.gal.service.voucher;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.gal.api.voucher.IVouDraftService;
import com.soldanix.gal.bean.voucher.VouDraftDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.voucher.VouDraftDao;
import com.soldanix.gal.qo.voucher.VouDraftQO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 草稿ServiceImpl
 */
@Indexed
@Service
public class VouDraftService implements IVouDraftService {

    private static final Logger log = LoggerFactory.getLogger(VouDraftService.class);

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    VouDraftDao vouDraftDao;

    @Autowired
    private IMadAcoService madAcoService;

    /**
     * Serializes snapshots with Jackson, while get parses them back with fastjson and
     * CollectionUtil.
     */
    private static ObjectMapper OBJECT_MAPPER = new ObjectMapper();


    public List<VoucherVO> list(VouDraftQO vouDraftQO) {
        return vouDraftDao.select(vouDraftQO.map(new String[0]));
    }

    public VoucherVO get(VouDraftQO vouDraftQO) {
        // An id with no row yields a new empty VoucherVO, not null.
        VouDraftDO vouDraftDO = vouDraftDao.selectById(vouDraftQO.getDraId());
        VoucherVO voucherVO = new VoucherVO();
        if (!ObjectUtils.isEmpty(vouDraftDO)) {
            JSONObject jsonObject = JSONObject.parseObject(vouDraftDO.getVouSnap());
            voucherVO = CollectionUtil.convertToObject(jsonObject, VoucherVO.class);
            // The snapshot is written before insert assigns the draId, so the id is taken from the
            // row instead.
            voucherVO.setDraId(vouDraftDO.getDraId());
        } else {
            return voucherVO;
        }
        // getFac and getBac must both be non-null here, since addAll throws on null.
        List<VoucherDetailVO> facBacList = new ArrayList<>();
        facBacList.addAll(voucherVO.getFac());
        facBacList.addAll(voucherVO.getBac());
        List<String> acoCodes = facBacList.stream().map(vo -> vo.getAcoCode()).collect(Collectors.toList());
        // Looks up the draft's account codes within the scope fields stored on the draft row, with
        // isWithAcitem set to 1.
        MadAcoQO acoQO = new MadAcoQO(vouDraftDO.getFiscal(), vouDraftDO.getAgyCode(), vouDraftDO.getAcbCode(), vouDraftDO.getAcsCode(), acoCodes);
        acoQO.setIsWithAcitem(1);
        acoQO.setMofDivCode(vouDraftDO.getMofDivCode());
        acoQO.setTenantId(vouDraftDO.getTenantId());
        List<MadAco> acoList = this.madAcoService.selectAcoByQo(acoQO);
        // A detail whose acoCode equals the madCode of any returned account, and whose auxses is
        // null or empty, gets a list holding one empty VoucherAuxVO. For example, detail code A
        // with no aux rows and a returned account A ends with one blank aux row, while details
        // that already have aux rows stay unchanged. Each detail's acoCode must be non-null once
        // acoList is non-empty.
        facBacList.stream().forEach(item -> {
            if (!CollectionUtils.isEmpty(acoList)) {
                boolean isAuxAco = acoList.stream().anyMatch(aco -> item.getAcoCode().equals(aco.getMadCode()));
                if (isAuxAco && (item.getAuxses() == null || item.getAuxses().size() == 0)) {
                    List<VoucherAuxVO> list = new ArrayList<>();
                    VoucherAuxVO auxVO = new VoucherAuxVO();
                    list.add(auxVO);
                    item.setAuxses(list);
                }
            }
        });
        return voucherVO;
    }

    /**
     * Deletes inside a transaction; any exception, from the DAO or the template, is logged and
     * reported as fail instead of thrown.
     */
    @Override
    public GalServiceMsg removeById(VouDraftQO vouDraftQO) {
        try {
            transactionTemplate.execute(status -> {
                vouDraftDao.delById(vouDraftQO.getDraId());
                return null;
            });
            return GalServiceMsg.success(new String[0]);
        } catch (Exception e) {
            log.error("VouDraftService->removeById, Exception ", e);
            return GalServiceMsg.fail(new String[0]);
        }
    }

    /**
     * ObjectUtils.isEmpty treats both a null and an empty-string draId as a new draft.
     */
    public GalServiceMsg save(VoucherVO voucherVO) {
        if (ObjectUtils.isEmpty(voucherVO.getDraId())) {
            return insert(voucherVO);
        }
        return update(voucherVO);
    }

    private GalServiceMsg insert(VoucherVO voucherVO) {
        try {
            VouDraftDO vouDraftDO = dataSwitchJson(voucherVO);
            // Each new draft gets a fresh uuid and version 0. The id is returned as the message
            // data, so the caller can later save again as an update.
            vouDraftDO.setDraId(CommonUtil.uuid());
            vouDraftDO.setVer(0);
            transactionTemplate.execute(status -> {
                vouDraftDao.insert(vouDraftDO);
                return null;
            });
            return GalServiceMsg.success(new String[0]).setData(vouDraftDO.getDraId());
        } catch (Exception e) {
            log.error("VouDraftService->insert, Exception ", e);
            return GalServiceMsg.fail(new String[0]);
        }
    }

    private GalServiceMsg update(VoucherVO voucherVO) {
        try {
            VouDraftDO vouDraftDO = dataSwitchJson(voucherVO);
            // Stores the caller's version plus one, e.g. ver 3 is written as 4; a null ver throws
            // here and ends as fail.
            vouDraftDO.setVer(voucherVO.getVer().intValue() + 1);
            transactionTemplate.execute(status -> {
                vouDraftDao.updateById(vouDraftDO);
                return null;
            });
            return GalServiceMsg.success(new String[0]).setData(vouDraftDO.getDraId());
        } catch (Exception e) {
            log.error("VouDraftService->update, Exception ", e);
            return GalServiceMsg.fail(new String[0]);
        }
    }

    /**
     * Copies matching properties, stores the whole voucher as JSON in vouSnap and stamps
     * inputDate. Errors are logged and rethrown, so the caller reports fail.
     */
    private VouDraftDO dataSwitchJson(VoucherVO voucherVO) {
        VouDraftDO vouDraftDO = new VouDraftDO();
        try {
            BeanUtils.copyProperties(voucherVO, vouDraftDO);
            // The snapshot captures the voucher as passed in, so values set on the row afterwards,
            // such as the new draId or the incremented ver, are not in it.
            vouDraftDO.setVouSnap(OBJECT_MAPPER.writeValueAsString(voucherVO));
            vouDraftDO.setInputDate(DateUtil.nowTime());
        } catch (Exception e) {
            log.error("VouDraftService->dataSwitchJson, Exception ", e);
            throw new IllegalStateException(e);
        }
        return vouDraftDO;
    }
}
