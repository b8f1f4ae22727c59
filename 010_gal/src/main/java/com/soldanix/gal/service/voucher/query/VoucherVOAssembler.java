/*
 * Turns voucher header, entry and auxiliary-accounting lists into view objects for the voucher
 * overview box and for the full voucher view. The main box path groups entries by voucher id and
 * auxiliary rows by detail id. It loads atom data for the accounting item types reached through
 * the entries' account codes. It then builds each voucher's box rows in parallel, splitting an
 * entry into one row per auxiliary row under a per-voucher cap, and sorts the result by period,
 * voucher type and number. The other methods filter entries by voucher id and auxiliary rows by
 * detail id, attach them, and set the debit or credit amount from stadAmt by drCr.
 */
package com.soldanix.gal.service.voucher.query;

import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.vo.voubox.VoucherBoxDetailVO;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证概览模块状态逻辑抽取，类似于领域服务
 */
@Indexed
@Service
public class VoucherVOAssembler {

    private static final Logger log = LoggerFactory.getLogger(VoucherVOAssembler.class);

    /**
     * Used only by the parallel box assembly to fetch atom data, so that method needs the
     * Spring-managed bean.
     */
    @Autowired
    IMadCommonService commonService;

    /**
     * Default cap on box rows per voucher side when the query object gives no maxDetailSize.
     */
    private static final int MAX_DETAILS_VOUBOX = 100;

    private VoucherVOAssembler() {
    }

    /**
     * Instances built here are not managed by Spring, so commonService stays unset on them; only
     * the methods that never call it work on such an instance.
     */
    public static VoucherVOAssembler getInstance() {
        return new VoucherVOAssembler();
    }

    /**
     * Builds overview box rows with auxiliary item names; acoAcitems maps an account code to its
     * configured accounting items and drives both the atom lookup and the name suffixes.
     */
    public List<VoucherBoxVO> assembleVoucherBoxVO(
        List<VoucherVO> vouchers,
        List<VoucherDetailVO> fac,
        List<VoucherDetailVO> bac,
        List<VoucherAuxVO> auxs,
        List<Map> agyAcItems,
        Map<String, List<MadAcoAcitem>> acoAcitems,
        VoucherBoxQO voucherQO) {
        // An empty or null voucher list returns before any lookup, so fac, bac and auxs are not
        // touched in that case.
        if (CollectionUtils.isEmpty(vouchers)) {
            return new Vector<>();
        }
        // Only the first voucher supplies the context values for getAtomTypeAndData, so the list
        // is taken to share that context.
        VoucherVO cond = vouchers.get(0);
        List<String> detailAcitemTypes = foundAcitemTypesByDetails(fac, bac, acoAcitems);

        // The result is keyed by accounting item type code and then by item code, which is how
        // buildAcitemNameForAux reads it for full names.
        Map<String, Map<String, MadCommon>> atomCache = commonService.getAtomTypeAndData(cond.getFiscal(),
            cond.getAgyCode(), cond.getAcbCode(), detailAcitemTypes, cond.getMofDivCode(), cond.getTenantId());
        // fac, bac and auxs must be non-null here, and groupingBy throws on a null vouId or
        // detailId.
        Map<String, List<VoucherDetailVO>> facMap =
            fac.stream().collect(Collectors.groupingBy(VoucherDetailDO::getVouId));
        Map<String, List<VoucherDetailVO>> bacMap =
            bac.stream().collect(Collectors.groupingBy(VoucherDetailDO::getVouId));
        Map<String, List<VoucherAuxVO>> auxMap =
            auxs.stream().collect(Collectors.groupingBy(VoucherAuxDO::getDetailId));
        Map<String, MadCommon> acoCache = new ConcurrentHashMap<>();
        List<VoucherBoxVO> boxVOList = new Vector<>();
        // Vouchers are processed in parallel and added to a Vector, whose add is synchronized; the
        // order they arrive in is random, which is why the list is sorted afterwards.
        Collections.synchronizedList(vouchers).parallelStream().forEach(voucher -> {
            VoucherBoxVO vo = new VoucherBoxVO();
            BeanUtils.copyProperties(voucher, vo);
            // FAC rows are built first and BAC rows second; each call stores its list on the box
            // through the matching setter.
            createBoxDetails(vo, facMap.get(vo.getVouId()), VoucherEnum.AcaCode.FAC, auxMap, agyAcItems, acoCache,
                atomCache, acoAcitems, voucherQO);
            createBoxDetails(vo, bacMap.get(vo.getVouId()), VoucherEnum.AcaCode.BAC, auxMap, agyAcItems, acoCache,
                atomCache, acoAcitems, voucherQO);
            // 总分录数量
            vo.setFacCnt(vo.getFacDetail().size());
            // These counts are the number of box rows after aux splitting and the cap, not the
            // number of source entries.
            vo.setBacCnt(vo.getBacDetail().size());
            boxVOList.add(vo);
        });
        if (CollectionUtils.isEmpty(boxVOList)) {
            return boxVOList;
        }
        // Comparator.comparing throws on a null period, type code or voucher number, so every
        // voucher needs all three.
        List<VoucherBoxVO> result = boxVOList.stream()
            .sorted(Comparator.comparing((VoucherBoxVO v) -> v.getPerd())
                .thenComparing(VoucherBoxVO::getVouTypeCode)
                .thenComparing(VoucherBoxVO::getVouNo))
            .collect(Collectors.toList());
        return result;
    }

    /**
     * Returns the distinct accounting item type codes configured for the account codes used by the
     * entries, or an empty list when there is no configuration, no codes, or no configured match.
     */
    private List<String> foundAcitemTypesByDetails(List<VoucherDetailVO> fac, List<VoucherDetailVO> bac,
        Map<String, List<MadAcoAcitem>> acoAcitems) {
        // 如果辅助核算配置信息为空则不计算辅助核算款项
        if (acoAcitems == null || acoAcitems.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> acoCodes = new ArrayList<>();
        // Codes are made distinct within each list only, so an account used on both sides appears
        // twice here; the final distinct removes repeated type codes.
        acoCodes.addAll(distinctAcoByDetails(fac));
        acoCodes.addAll(distinctAcoByDetails(bac));

        if (CollectionUtils.isEmpty(acoCodes)) {
            return new ArrayList<>();
        }
        List<MadAcoAcitem> foundAcoAcitems = new ArrayList<>();
        // Account codes with no configuration are skipped instead of failing the lookup.
        acoCodes.stream().filter(a -> acoAcitems.get(a) != null).forEach(a -> foundAcoAcitems.addAll(acoAcitems.get(a)));
        if (CollectionUtils.isEmpty(foundAcoAcitems)) {
            return new ArrayList<>();
        }
        return foundAcoAcitems.stream().map(ac -> ac.getAcitemTypeCode()).distinct().collect(Collectors.toList());
    }

    /**
     * Distinct non-empty account codes of the entries; a null or empty list gives an empty list.
     */
    private List<String> distinctAcoByDetails(List<VoucherDetailVO> details) {
        if (!CollectionUtils.isEmpty(details)) {
            return details.stream().filter(d -> !ObjectUtils.isEmpty(d.getAcoCode()))
                .map(d -> d.getAcoCode()).distinct().collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Simpler overload that ignores auxs: each entry becomes one box row with no cap, no aux split
     * and no name suffix.
     */
    public List<VoucherBoxVO> assembleVoucherBoxVO(
        List<VoucherVO> vouchers,
        List<VoucherDetailVO> details,
        List<VoucherAuxVO> auxs) {
        List<VoucherBoxVO> boxVOList = new ArrayList<>();
        int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherVO voucher = vouchers.get(idx);
            VoucherBoxVO vo = VoucherBoxVO.create(VoucherBoxVO.class, voucher.map());
            // Each voucher scans the whole detail list, so the cost grows with vouchers times
            // entries.
            List<VoucherBoxDetailVO> vouDetails =
                details.stream().filter(detail -> voucher.getVouId().equals(detail.getVouId())).map(detail ->
                    VoucherBoxDetailVO.create(VoucherBoxDetailVO.class, detail.map())
                ).collect(Collectors.toList());
            List<VoucherBoxDetailVO> acDetails = getAcDetails(vouDetails, VoucherEnum.AcaCode.FAC);
            vo.setFacDetail(acDetails);
            acDetails = getAcDetails(vouDetails, VoucherEnum.AcaCode.BAC);
            vo.setBacDetail(acDetails);
            boxVOList.add(vo);
        }
        return boxVOList;
    }

    /**
     * Mutates and returns the given voucher objects, attaching each entry's aux rows and splitting
     * the entries into FAC and BAC lists.
     */
    public List<VoucherVO> assembleVoucherVO(
        List<VoucherVO> vouchers,
        List<VoucherDetailVO> details,
        List<VoucherAuxVO> auxes) {
        List<VoucherVO> boxVOList = new ArrayList<>();
        int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherVO voucher = vouchers.get(idx);
            List<VoucherDetailVO> vouDetails =
                details.stream().filter(detail -> voucher.getVouId().equals(detail.getVouId())
                ).collect(Collectors.toList());
            vouDetails.forEach(detail -> {

                List<VoucherAuxVO> auxList = auxes.stream().filter(aux -> detail.getDetailId().equals(aux.getDetailId()))
                    .collect(Collectors.toList());
                // 设置 表头联系，是否是往来账
                if (voucher.getIsCtrlBalance() == null && !CollectionUtils.isEmpty(auxList)) {
                    // The first aux row with a non-null flag decides the header value; once set,
                    // later entries skip this block.
                    Optional<VoucherAuxVO> foundAux = auxList.stream().filter(a -> a.getIsCtrlBalance() != null).findFirst();
                    if (foundAux.isPresent()) {
                        voucher.setIsCtrlBalance(foundAux.get().getIsCtrlBalance());
                    }
                }
                // 单独处理细辅助核算
                detail.setAuxses(auxList);
                detail.setWebId(detail.getVouId().substring(voucher.getVouId().length()));
            });
            voucher.setFac(vouDetails.stream().filter(detail
                -> VoucherEnum.AcaCode.FAC.getCode().equals(detail.getAcaCode())).collect(Collectors.toList()));

            voucher.setBac(vouDetails.stream().filter(detail
                -> VoucherEnum.AcaCode.BAC.getCode().equals(detail.getAcaCode())).collect(Collectors.toList()));

            // A voucher whose aux rows carry no flag falls back to 1.
            voucher.setIsCtrlBalance(voucher.getIsCtrlBalance() == null ? 1 : voucher.getIsCtrlBalance());

            boxVOList.add(voucher);
        }
        return boxVOList;
    }

    /**
     * 设置 辅助核算
     */
    public void assembleDetailVO(
        List<VoucherDetailVO> details,
        List<VoucherAuxVO> auxes) {
        // With no details or no auxes nothing changes, so entries keep any aux list they already
        // had.
        if (CollectionUtils.isEmpty(details) || CollectionUtils.isEmpty(auxes)) {
            return;
        }
        details.forEach(detail -> {
                // Each detail scans the full aux list and gets a new list, empty when no row
                // matches.
                List<VoucherAuxVO> auxList = auxes.stream().filter(aux -> detail.getDetailId().equals(aux.getDetailId())
                ).collect(Collectors.toList());

                detail.setAuxses(auxList);
            }
        );
        return;
    }

    /**
     * 拼接VoucherBoxDetailVO + 辅助项目
     */
    private void createBoxDetails(VoucherBoxVO boxVO, List<VoucherDetailVO> details,
        VoucherEnum.AcaCode acaCode,
        Map<String, List<VoucherAuxVO>> auxMap,
        List<Map> agyAcItems,
        Map acoCache,
        Map<String, Map<String, MadCommon>> atomCache,
        Map<String, List<MadAcoAcitem>> acoAcitems,
        VoucherBoxQO voucherQO) {
        // 分录框分离，如果存在辅助项目，分录框需要拆分处理该行记录
        List<VoucherBoxDetailVO> list = new ArrayList<>();
        // A null entry list leaves the side with an empty row list and hasMore unchanged.
        if (details != null) {
            int idx = 0;
            int found = 0;
            boxVO.setHasMore(0);
            // Example: with no maxDetailSize the cap is 100; with 3, an entry A holding 2 aux rows
            // and an entry B holding 2 give rows A1, A2, B1, and the check on B2 sets hasMore to
            // 1.
            int vouDetailSize = ObjectUtils.isEmpty(voucherQO.getMaxDetailSize()) ? MAX_DETAILS_VOUBOX
                : voucherQO.getMaxDetailSize().intValue();
            int size = details.size();
            for (; idx < size; idx++) {
                VoucherDetailVO detail = details.get(idx);
                List<VoucherAuxVO> myAuxs = auxMap.get(detail.getDetailId());
                String acoName = detail.getAcoName();
                // Checked before each entry so a full box stops before starting a new entry and
                // flags that more rows exist.
                if (found >= vouDetailSize) {
                    boxVO.setHasMore(1);
                    break;
                }
                if (!CollectionUtils.isEmpty(myAuxs)) {
                    for (VoucherAuxVO voucherAuxVO : myAuxs) {
                        // Checked again inside the aux loop because one entry can yield several
                        // rows and cross the cap part way.
                        if (found >= vouDetailSize) {
                            boxVO.setHasMore(1);
                            break;
                        }
                        String acitemName = buildAcitemNameForAux(agyAcItems, voucherAuxVO, atomCache, acoAcitems,
                            voucherQO);
                        VoucherBoxDetailVO boxDetail = new VoucherBoxDetailVO();
                        BeanUtils.copyProperties(detail, boxDetail);
                        // A split row shows the aux row's amount, not the entry total.
                        boxDetail.setStadAmt(voucherAuxVO.getStadAmt());
                        acoName = boxDetail.getAcoName();
                        // A null suffix means the account has no configured accounting items, so
                        // the plain account name is kept.
                        if (acitemName != null) {
                            boxDetail.setAcoName(acoName + "/" + acitemName);
                        } else {
                            boxDetail.setAcoName(acoName);
                        }
                        list.add(boxDetail);
                        found++;
                    }
                } else {
                    VoucherBoxDetailVO boxDetail = new VoucherBoxDetailVO();
                    BeanUtils.copyProperties(detail, boxDetail);
                    list.add(boxDetail);
                    found++;
                }
            }
        }
        list.stream().forEach(detail -> {
            // drCr of 1 puts the amount on the debit side and any other value on the credit side;
            // drCr must be non-null.
            if (1 == detail.getDrCr().intValue()) {
                detail.setDebitAmt(detail.getStadAmt());
            } else {
                detail.setCreditAmt(detail.getStadAmt());
            }
        });
        if (VoucherEnum.AcaCode.FAC.getCode().equals(acaCode.getCode())) {
            boxVO.setFacDetail(list);
        } else {
            boxVO.setBacDetail(list);
        }
    }

    /**
     * 根据核算项目的配置，设置分录框摘要，与辅助核算详细数据显示对应
     *
     * @return 分录框摘要辅助显示项目
     */
    private String buildAcitemNameForAux(List<Map> agyAcItems, VoucherAuxVO voucherAuxVO,
        Map<String, Map<String, MadCommon>> atomCache,
        Map<String, List<MadAcoAcitem>> acoAcitems, VoucherBoxQO voucherQO) {

        // Returns a slash-joined label of the aux row's accounting item values, one part per
        // configured item of its account, or null when the account has none configured.
        List<MadAcoAcitem> madAcoAcItems = acoAcitems.get(voucherAuxVO.getAcoCode());
        if (CollectionUtils.isEmpty(madAcoAcItems)) {
            return null;
        }
        String acitemName = madAcoAcItems.stream().map(madAcoAcitem -> {
            StringBuffer bufferName = new StringBuffer();
            String name = null;
            // Field names come from the item type code plus a _NAME or _CODE suffix through
            // StringUtil, and are read from the aux row's map.
            String fieldName =
                StringUtil.getLowerHeadStrNo_(madAcoAcitem.getAcitemTypeCode() + "_NAME");
            String fieldCode =
                StringUtil.getLowerHeadStrNo_(madAcoAcitem.getAcitemTypeCode() + "_CODE");
            String acItemCode = (String) voucherAuxVO.map().get(fieldCode);
            if (voucherQO.getShowAcitemFname() == 1) {
                // With full names on, the name comes from atomCache, which must hold both the type
                // code and the item code.
                name = atomCache.get(madAcoAcitem.getAcitemTypeCode()).get(acItemCode).getMadFname();
            } else {
                name = (String) voucherAuxVO.map().get(fieldName);
            }
            if (voucherQO.getShowAcitemCode() == 1) {
                // Example: code c1 and name n1 give "c1 n1", and two items give "c1 n1/c2 n2", so
                // the row reads "account/c1 n1/c2 n2".
                bufferName.append(acItemCode).append(" ").append(name);
            } else {
                bufferName.append(name);
            }
            return bufferName;
        })
            .filter(n -> !StringUtil.isEmpty(n))
            .collect(Collectors.joining("/", "", ""));
        return acitemName;
    }

    /**
     * 获取分录框明细
     */
    private List<VoucherBoxDetailVO> getAcDetails(
        List<VoucherBoxDetailVO> vouDetails, VoucherEnum.AcaCode acaCode) {
        // Keeps the rows of one side, then sets debit or credit from stadAmt by drCr, the same
        // rule createBoxDetails uses.
        List<VoucherBoxDetailVO> list = vouDetails.stream().filter(detail
            -> acaCode.getCode().equals(detail.getAcaCode())).collect(Collectors.toList());
        list.stream().forEach(detail -> {
            if (1 == detail.getDrCr().intValue()) {
                detail.setDebitAmt(detail.getStadAmt());

            } else {
                detail.setCreditAmt(detail.getStadAmt());
            }
        });
        return list;
    }
}
