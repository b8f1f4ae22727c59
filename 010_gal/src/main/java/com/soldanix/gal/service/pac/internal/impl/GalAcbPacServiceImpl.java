/*
 * Service for per-period pac business records of a unit's account book. It seeds rows from the
 * configured pac types when none exist, reads them back, judges whether a period's pac items are
 * all accounted, and reports which of the twelve periods hold pac vouchers. Record reads and
 * counts go through GalAcbPacDao with the query's map form as SQL parameters. Period and voucher
 * facts come from the period and voucher query services. Private helpers combine period openness,
 * voucher counts per period and business data into a per-period availability flag.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.pac.IPacBizService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.bean.pac.GalAcbPacDO;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.pac.GalAcbPacDao;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.IGalAcbPacService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.vo.pac.GalAcbPacVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * @description: GalAcbPac Service
 */
@Indexed
@Service
public class GalAcbPacServiceImpl implements IGalAcbPacService {
    @Autowired
    private GalAcbPacDao galAcbPacDao;

    @Autowired
    private IGalPacTypeService galPacTypeService;

    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private IPacBizService pacBizService;




    /**
     * Seeds on first access: if no row matches the query, one row per pac type is inserted and
     * returned. Otherwise the existing rows are selected, defaulting to the monthly occurrence
     * time type. The transaction rolls back on SQL or runtime exceptions.
     */
    @Override
    @Transactional(
            propagation = Propagation.REQUIRED,
            rollbackFor = {SQLException.class, RuntimeException.class}
    )
    @Deprecated
    public List<GalAcbPacDO> getAcbPacs(PacQO qo) {
        if (qo == null || !qo.isValid()) {
            throw new IllegalArgumentException("请求参数非法");
        }

        Integer count = count(qo.map());
        List<GalAcbPacDO> acbPacs = new ArrayList<>();

        if (count == 0) {
            acbPacs = initAcbPac(qo);
        } else {
            acbPacs = selectAcbPacs(qo);
        }

        return acbPacs;
    }

    /**
     * Requires a valid query with a valid period and never returns null, since a null or empty DAO
     * result becomes a new empty list.
     */
    @Override
    public List<GalAcbPacVO> getPerdPacBizList(PacQO pacQO) {
        if (pacQO == null || !pacQO.isValid() || !pacQO.isValidPerd()) {
            throw new IllegalArgumentException("请求参数非法");
        }

        List<GalAcbPacVO> list = select(pacQO);
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }

        return list;
    }

    /**
     * True unless some non-null record has isAccounted missing or different from 1. For example,
     * flags [1, 1] give true, [1, 0] or [1, null] give false, and no records at all give true.
     */
    @Override
    public boolean isPerdPacBizFinished(PacQO pacQO) {

        List<GalAcbPacVO> perdPacBizList = getPerdPacBizList(pacQO);

        boolean b = true;

        int size = perdPacBizList.size();
        for (int idx = 0; idx < size; idx++) {
            GalAcbPacVO galAcbPacVO = perdPacBizList.get(idx);

            if (!ObjectUtils.isEmpty(galAcbPacVO) && (ObjectUtils.isEmpty(galAcbPacVO.getIsAccounted()) || 1 != galAcbPacVO.getIsAccounted())) {
                b = false;
                break;
            }
        }

        return b;
    }


    /**
     * 初始化单位账套下的pac业务信息
     *
     * @param qo
     * @return
     */
    public List<GalAcbPacDO> initAcbPac(PacQO qo) {
        if (qo == null || !qo.isValid()) {
            throw new IllegalArgumentException("请求参数非法");
        }

        // Types are taken for the query's fiscal year and account set. Fiscal year and account set
        // code and name come from each type, while period, unit, book, division, tenant and
        // creator come from the query.
        List<GalPacTypeVO> pacTypes = galPacTypeService.getPacTypeList(qo.getFiscal(), qo.getAcsCode());

        List<GalAcbPacDO> acbPacs = new ArrayList<>();

        if (pacTypes != null) {
            pacTypes.stream().forEach(pacType -> {
                GalAcbPacDO acbPac = new GalAcbPacDO();
                acbPac.setEntityId();
                acbPac.setFiscal(pacType.getFiscal());
                acbPac.setPerd(qo.getPerd());
                acbPac.setAgyCode(qo.getAgyCode());
                acbPac.setMofDivCode(qo.getMofDivCode());
                acbPac.setTenantId(qo.getTenantId());
                acbPac.setAgyName(qo.getAgyName());
                acbPac.setAcbCode(qo.getAcbCode());
                acbPac.setAcbName(qo.getAcbName());
                acbPac.setPacTypeCode(pacType.getPacTypeCode());
                acbPac.setPacTypeName(pacType.getPacTypeName());
                acbPac.setOccTimeType(pacType.getOccTimeType());
                acbPac.setIsPreOcced(0);
                acbPac.setCreator(qo.getUserCode());
                acbPac.setCreatorName(qo.getUserName());
                acbPac.setCreatedTime(GalAcbPacDO.getCurrentTime());
                acbPac.setAcsCode(pacType.getAcsCode());
                acbPac.setAcsName(pacType.getAcsName());
                acbPacs.add(acbPac);
            });
        }

        // The batch insert is skipped when no types were found, and the list returned holds the
        // same objects that were inserted.
        if (!ObjectUtils.isEmpty(acbPacs)) {
            galAcbPacDao.batchInsert(acbPacs);
        }

        return acbPacs;
    }


    /**
     * 获取pac期间是否可用
     *
     * @param qo pac请求参数
     * @return 12个期间的状态, true 可用，false 不可用
     */
    @Override
    public List<Boolean> getPerdStatusList(PacQO qo) {
        if (qo == null || !qo.isValid()) {
            throw new IllegalArgumentException("参数中年度，单位代码或者账套代码为空");
        }

        // Voucher heads are queried for the unit, division, tenant, book and year, restricted to
        // the PAC_IETON business module.
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setAgyCode(qo.getAgyCode());
        voucherQO.setMofDivCode(qo.getMofDivCode());
        voucherQO.setTenantId(qo.getTenantId());
        voucherQO.setAcbCode(qo.getAcbCode());
        voucherQO.setFiscal(qo.getFiscal());
        voucherQO.setBussModule(PacEnum.PacType.PAC_IETON.getCode());

        List<VoucherVO> voucherVOS = voucherQueryService.selectVoucherHead(voucherQO);

        List<Boolean> perdStatusList = new ArrayList<>();

        // Index i of the result stands for period i + 1 and is true when at least one of those
        // voucher heads has that period. For example, heads in periods 3 and 5 set indexes 2 and 4
        // and leave the other ten false.
        for (int i = 0; i < 12; i++) {
            //默认不可用
            Boolean status = new Boolean(false);
            for (VoucherVO voucherVO : voucherVOS) {

                if (voucherVO.getPerd().equals(i + 1)) {
                    status = true;
                }
            }

            perdStatusList.add(status);
        }
        return perdStatusList;
    }




    /**
     * 从GalAcbPac查询对应单位账套下的业务类型数据，未指定发生时间类型时按月查询
     *
     * @param qo pac请求参数
     * @return 查询到的业务类型数据
     */
    private List<GalAcbPacDO> selectAcbPacs(PacQO qo) {
        // Sets the monthly type on the caller's own query object, so the change stays visible to
        // the caller after the select.
        if (ObjectUtils.isEmpty(qo.getOccTimeType())) {
            qo.setOccTimeType(PacEnum.OccTimeType.MONTH.getCode());
        }
        return galAcbPacDao.select(qo.map());
    }


    private Boolean isPerdStatus(GalAcbPerdDO perdVO, PerdVouNumVO perdVouNum) {
        // A period counts as available only when it is open, has a positive voucher count, and has
        // business data that is not all accounted. A missing count, zero vouchers or empty
        // business data give false.
        if (galAcbPerdService.isPerdsOpen(perdVO) && !ObjectUtils.isEmpty(perdVouNum) && perdVouNum.getVouNum() > 0) {

            PacQO pacQO = createPacQO(perdVO);
            final List<PacDataVO> bizDataList = pacBizService.getBizDataList(pacQO);
            if (CollectionUtils.isEmpty(bizDataList)) {
                return false;
            }

            return !pacBizService.isAllBizAccounted(bizDataList);
        }


        return new Boolean(false);
    }

    private PacQO createPacQO(GalAcbPerdDO perdVO) {
        PacQO pacQO = PacQO.create(PacQO.class, perdVO.map());
        return pacQO;
    }


    private PerdVouNumVO getPerdVouNumVO(Integer perd, List<PerdVouNumVO> perdAllVouNums) {
        if (perd != null && perdAllVouNums != null) {
            int size = perdAllVouNums.size();
            for (int idx = 0; idx < size; idx++) {
                PerdVouNumVO perVouNum = perdAllVouNums.get(idx);

                // Returns the first entry whose period equals the requested one by int value, or
                // null when none matches or either argument is null.
                if (perVouNum.getPerd().intValue() == perd.intValue()) {
                    return perVouNum;
                }
            }
        }

        return null;
    }

    private List<PerdVouNumVO> getPerdAllVouNums(PacQO qo) {
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class);

        voucherQO.setFiscal(qo.getFiscal());
        voucherQO.setAgyCode(qo.getAgyCode());
        voucherQO.setMofDivCode(qo.getMofDivCode());
        voucherQO.setTenantId(qo.getTenantId());
        voucherQO.setAcbCode(qo.getAcbCode());
        // Only vouchers in the four statuses held in allvouStatusList are counted per period.
        voucherQO.setVouStatusList(allvouStatusList);

        List<PerdVouNumVO> perdVouNums = voucherQueryService.selectGroupPerdVouNum(voucherQO);
        return perdVouNums;
    }

    private List<GalAcbPerdDO> getAllPerds(PacQO qo) {

        return galAcbPerdService.getAllPerds(qo.getFiscal(), qo.getAgyCode(), qo.getAcbCode(), qo.getMofDivCode(), qo.getTenantId());
    }


    /**
     * 查询pac记录
     *
     * @param pacQO pac请求对象，核心参数为单位编码、年度、期间代码、单位账套代码
     * @return pac记录
     */
    private List<GalAcbPacVO> select(PacQO pacQO) {
        List<GalAcbPacVO> list = galAcbPacDao.select(pacQO.map());
        return list;
    }

    /**
     * 返回符合查询条件的对象数量
     *
     * @param paramMap sql参数
     * @return 总记录条数
     */
    private Integer count(Map paramMap) {

        Integer count = galAcbPacDao.count(paramMap);
        // A null count from the DAO is treated as 0, so the caller's comparison with 0 never
        // unboxes null.
        count = count == null ? 0 : count;
        return count;
    }


    /**
     * Voucher status codes counted per period, FREE, AUDITED, DUP_AUDITED and POSTED, filled once
     * when the class loads.
     */
    private static List<String>allvouStatusList = new ArrayList<String>();
    static {
        allvouStatusList.add(VoucherEnum.VouStatus.FREE.getCode());
        allvouStatusList.add(VoucherEnum.VouStatus.AUDITED.getCode());
        allvouStatusList.add(VoucherEnum.VouStatus.DUP_AUDITED.getCode());
        allvouStatusList.add(VoucherEnum.VouStatus.POSTED.getCode());
    }

}
