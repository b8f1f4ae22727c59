/*
 * Turns a voucher and the balance links on its entry auxiliary rows into three things: control
 * DTOs for the balance service, GalVoucherBalance link records, and the row, column and query maps
 * used to pick budget balances. buildVoucherAuxBalances collects the linked aux rows first, and
 * its list feeds buildBalanceCtrlDTO and buildVoucherBalances, which both sign amounts through
 * getUseAmt. The picker helpers key values by the lowercased element code plus "Code" or "Name".
 * The account-item service is fetched from Spring when the class loads, so the Spring context must
 * be ready before first use.
 */
package com.soldanix.gal.service.voucher.balance;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.balance.constants.BalanceConstants;
import com.soldanix.balance.entity.PtyBalanceTypeElement;
import com.soldanix.balance.entity.PtyBudBalance;
import com.soldanix.balance.vo.BillDTO;
import com.soldanix.balance.vo.CtrlDTO;
import com.soldanix.balance.vo.CtrlElementDTO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.balance.GalVoucherBalance;
import com.soldanix.gal.service.voucher.util.VoucherAuxUtil;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherBudVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.MapUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 首要控制指标关联builder
 */
public class GalVoucherBalanceBuildUtil {
    private static final Logger log = LoggerFactory.getLogger(GalVoucherBalanceBuildUtil.class);
    /**
     * 账套内科目服务
     */
    public static IMadAcitemService iMadAcitemService = SpringUtil.getBean(IMadAcitemService.class);
    /**
     * Fields copied from the detail's map into every query built by buildQueryParam, through
     * VoucherAuxUtil.getEffectiveFieldVaues.
     */
    public static final List<String> keyField = Arrays.asList("fiscal", "agyCode", "acbCode");
    public static final String COLUMN_TYPE_AMT = "AMT";
    public static final String BALANCE_BILL_TYPE_VOUCHER = "gal";
    /**
     * Key under which each relation bill's notElementMap carries the budget balance id, taken from
     * either the bud detail or the aux row.
     */
    public static final String BUD_BALANCE_ID = "budBalanceId";

    /**
     * 首要控制指标 关联单据 关联指标
     * <p>
     * 组装控制单据和指标关联对象
     *
     * @param auxBalances 指标和单据关联
     * @param voucherVO   单据
     * @return 组装的指标控制要素
     */
    public static List<CtrlDTO> buildBalanceCtrlDTO(List<VoucherAuxVO> auxBalances, VoucherVO voucherVO) {
        // The result always holds exactly one CtrlDTO: the voucher is the bill, and each aux row
        // or bud detail becomes one relation bill. With a null or empty aux list the list still
        // holds one DTO, with amount zero and no relations.
        List<CtrlDTO> ctrlDTOS = Lists.newArrayList();
        BillDTO vouDto = buildBalanceBillDTO(voucherVO);
        CtrlDTO ctrlDTO = new CtrlDTO(BalanceConstants.BALANCE_TYPE_GAL, vouDto);
        BigDecimal sum = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(auxBalances)) {
            for (VoucherAuxVO balance : auxBalances) {
                List<VoucherBudVO> voucherBudVOS = balance.getVoucherBudVOS();
                if (!CollectionUtils.isEmpty(voucherBudVOS)) {
                    for (VoucherBudVO voucherBudVO : voucherBudVOS) {
                        // An aux row with several bud details yields one relation bill per detail;
                        // each one carries the aux row's whole signed amount.
                        assembleBud(voucherVO, ctrlDTO, balance, voucherBudVO);
                    }
                } else {
                    assembleBud(voucherVO, ctrlDTO, balance, null);
                }
                // The bill total adds the raw stadAmt and not the signed amount. For example, rows
                // of 100 and 50 in opposite directions give a total of 150 here, while the
                // relation bills get +100 and -50.
                sum = sum.add(balance.getStadAmt());
            }
        }
        // Replaces the facDrAmt that buildBalanceBillDTO put on the bill.
        ctrlDTO.getBillDto().setAmt(sum);
        // A null flag on the voucher defaults to 1.
        ctrlDTO.setIsCtrlBalance(voucherVO.getIsCtrlBalance() == null ? 1 : voucherVO.getIsCtrlBalance());
        ctrlDTOS.add(ctrlDTO);
        return ctrlDTOS;
    }

    /**
     * 装配指标
     *
     * @param voucherVO      包此指标的凭证
     * @param ctrlDTO        总共要处理的控制及关联指标
     * @param balance        指标VO
     * @param voucherBudVO   明细指标，为空时按指标VO装配
     */
    private static void assembleBud(VoucherVO voucherVO, CtrlDTO ctrlDTO, VoucherAuxVO balance, VoucherBudVO voucherBudVO) {
        // Unit, fiscal year and division always come from the voucher, not from the balance. Id,
        // number and type come from the bud detail when one is given, and from the aux row
        // otherwise.
        BillDTO billDto = new BillDTO();
        //指标所在单位
        billDto.setAgyCode(voucherVO.getAgyCode());
        billDto.setFiscal(voucherVO.getFiscal());
        billDto.setMofDivCode(voucherVO.getMofDivCode());
        // Only the detail branch can leave billType empty, because it copies balanceTypeCode
        // without a fallback.
        if (!ObjectUtils.isEmpty(voucherBudVO)) {
            billDto.setBillId(voucherBudVO.getBalanceId());
            billDto.setBillNo(voucherBudVO.getBalanceNo());
            billDto.setBillType(voucherBudVO.getBalanceTypeCode());
            billDto.getNotElementMap().put(BUD_BALANCE_ID, voucherBudVO.getBudBalanceId());
        } else {
            billDto.setBillId(balance.getBalanceId());
            billDto.setBillNo(balance.getBalanceNo());
            // The fallback chain for the type runs balanceType, then balanceTypeCode, then the
            // budget type constant.
            String balanceType = StringUtil.nvl(balance.getBalanceType(), balance.getBalanceTypeCode());
            balanceType = StringUtil.nvl(balanceType, BalanceConstants.BALANCE_TYPE_BUD);
            billDto.setBillType(balanceType);
            billDto.getNotElementMap().put(BUD_BALANCE_ID, balance.getBudBalanceId());
        }
        // The amount always comes from the aux row, whichever branch supplied the id.
        billDto.setAmt(getUseAmt(balance));
        CtrlElementDTO elementDto = new CtrlElementDTO();
        elementDto.setAgyCode(voucherVO.getAgyCode());
        elementDto.setFiscal(voucherVO.getFiscal());
        billDto.setElementDto(elementDto);
        // When the type is still empty, the id prefix decides it. An id starting with the PBAL
        // constant becomes a payment balance; any other id becomes a budget balance. This reads
        // billId, so it expects an id to be set.
        if (StringUtil.isEmpty(billDto.getBillType())) {
            if (billDto.getBillId().startsWith(BalanceConstants.BALANCE_TYPE_PBAL)) {
                //付款指标
                billDto.setBillType(BalanceConstants.BALANCE_TYPE_PBAL);
            } else {
                //预算指标
                billDto.setBillType(BalanceConstants.BALANCE_TYPE_BUD);
            }
        }
        ctrlDTO.getRelationBills().add(billDto);
    }

    /**
     * 按余额方向与借贷方向取金额，方向不一致时取负数
     *
     * @param aux 指标vo
     * @return 金额
     */
    private static BigDecimal getUseAmt(VoucherAuxVO aux) {
        // accBal and drCr are multiplied to compare their directions. A positive product means
        // they agree and the amount keeps its sign. For example, accBal 1 and drCr 1 give
        // +stadAmt, while accBal 1 and drCr -1 give -stadAmt. A product of zero also takes the
        // negated branch.
        if (aux.getAccBal() * aux.getDrCr() > 0) {
            return aux.getStadAmt();
        } else {
            return aux.getStadAmt().negate();
        }
    }

    /**
     * 组装凭证单据
     *
     * @param voucherVO 凭证
     * @return billDTO
     */
    private static BillDTO buildBalanceBillDTO(VoucherVO voucherVO) {
        // This bill represents the voucher itself; its type is "gal" and its id and number are the
        // voucher's.
        BillDTO billDTO = new BillDTO();
        billDTO.setBillId(voucherVO.getVouId());
        billDTO.setBillNo(voucherVO.getVouNo());
        billDTO.setBillType(BALANCE_BILL_TYPE_VOUCHER);
        //暂用原币金额
        billDTO.setAmt(voucherVO.getFacDrAmt());
        billDTO.setFiscal(voucherVO.getFiscal());
        //凭证所在单位
        billDTO.setAgyCode(voucherVO.getAgyCode());
        billDTO.setMofDivCode(voucherVO.getMofDivCode());
        return billDTO;
    }

    /**
     * 凭证建立 凭证和指标的关联对象
     * <p>
     * 对凭证分录的辅助账明细，如果其指标id不为空，代表指标和凭证分录有关联关系，需要添加关联建立关联对象
     *
     * @param voucherVO 凭证
     * @return 指标指标关联对象
     */
    public static List<VoucherAuxVO> buildVoucherAuxBalances(VoucherVO voucherVO) {
        // fac entries are added before bac entries, and that order carries through to the returned
        // list and so to the relation bill order.
        List<VoucherAuxVO> auxses = Lists.newArrayList();
        List<VoucherDetailVO> detailVOS = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(voucherVO.getFac())) {
            detailVOS.addAll(voucherVO.getFac());
        }
        if (!CollectionUtils.isEmpty(voucherVO.getBac())) {
            detailVOS.addAll(voucherVO.getBac());
        }

        detailVOS.stream().forEach(detail -> {
            List<VoucherAuxVO> curAuxses = detail.getAuxses();
            // An aux row counts as a link only when its balanceId is non-empty; other rows are
            // dropped.
            if (!CollectionUtils.isEmpty(curAuxses)) {
                //去掉无效的指标和凭证分录关联关系
                List<VoucherAuxVO> effectiveAuxses = curAuxses.stream()
                        .filter(voucherAuxVO ->
                                StringUtil.isNotEmpty(voucherAuxVO.getBalanceId())).collect(Collectors.toList());
                // Fills in drCr from the owning entry only when the row has none. This mutates the
                // aux objects in place, so the voucher's own rows change too, and getUseAmt later
                // depends on it.
                effectiveAuxses.stream().filter(a -> a.getDrCr() == null).forEach(a -> a.setDrCr(detail.getDrCr()));
                auxses.addAll(effectiveAuxses);
            }
        });
        return auxses;
    }

    /**
     * 建立 凭证指标与 指标的关联关系
     * <p>
     * 通过凭证明细辅助账中 原指标过渡到凭证指标关联对象中，主体依然是用户录入的指标信息，只添加关联关系
     *
     * @param auxBalances 凭证分录辅助账中，和指标的关联对象
     * @return 凭证 与 指标 的关联对象
     */
    public static List<GalVoucherBalance> buildVoucherBalances(List<VoucherAuxVO> auxBalances) {
        // A null or empty input gives a new empty list.
        if (CollectionUtils.isEmpty(auxBalances)) return new ArrayList<>();
        List<GalVoucherBalance> voucherBalances = new ArrayList<>();
        auxBalances.stream().forEach(aux -> {
            // Each record is built from the aux row's map and given a fresh id, so calling this
            // twice on the same input produces distinct ids.
            GalVoucherBalance voucherBalance = PtyEntity.create(GalVoucherBalance.class, aux.map());
            voucherBalance.setVouBalanceId(IDGenerator.id());
            // A usedAmt already present in the aux map is kept. Otherwise the signed stadAmt is
            // used, and zero when stadAmt is null.
            BigDecimal usedAmt = voucherBalance.getUsedAmt();
            if (usedAmt == null) {
                if (aux.getStadAmt() != null) {
                    usedAmt = getUseAmt(aux);
                } else {
                    usedAmt = BigDecimal.ZERO;
                }
            }
            voucherBalance.setUsedAmt(usedAmt);
            voucherBalances.add(voucherBalance);
        });
        return voucherBalances;
    }


    /**
     * 构建指标列表 这个格式作为基础数据
     *
     * @param ptyBudBalances 指标
     * @param maps           编辑指标元素
     * @return 返回指标列表
     */
    public static List<Map<String, Object>> buildBudBalance(List<PtyBudBalance> ptyBudBalances, List<Map<String, Object>> maps) {
        // Each balance bean becomes a map, and for every element in maps three extra entries are
        // written under the key chosen below.
        List<Map<String, Object>> balances = Lists.newArrayList();
        if (CollectionUtil.isNotEmpty(ptyBudBalances)) {
            ptyBudBalances.stream().forEach(ptyBudBalance -> {
                Map<String, Object> balance = MapUtil.bean2Map(ptyBudBalance);
                //辅助核算的名称
                StringBuffer auxCodeName = new StringBuffer();
                //辅助核算的键名
                String auxCode = "";
                for (Map<String, Object> map : maps) {
                    // One buffer is reused for all elements, so it is cleared before each one.
                    auxCodeName.delete(0, auxCodeName.length());
                    String atomCode = (String) map.get("atomCode");
                    //atomCode为空或为"0"时改用预算要素编码作为键名
                    if (ObjectUtils.isEmpty(atomCode) || atomCode.equals("0")) {
                        auxCode = map.get("buditemEleCode").toString().toLowerCase();
                    } else {
                        auxCode = map.get("atomCode").toString().toLowerCase();
                    }
                    //取值的key 直接用预算要素的键名加'Code'/'Name'拼接
                    String auxCodeValue = StringUtil.nvl(
                            balance.get(map.get("buditemEleCode").toString().toLowerCase() + "Code"), ""
                    );
                    String auxNameValue = StringUtil.nvl(
                            balance.get(map.get("buditemEleCode").toString().toLowerCase() + "Name"), ""
                    );
                    auxCodeName.append(auxCodeValue).append(" ").append(auxNameValue);
                    //按辅助核算的键名写入"编码 名称"、编码、名称

                    balance.put(auxCode, auxCodeName.toString());
                    balance.put(auxCode + "Code", auxCodeValue.toString());
                    balance.put(auxCode + "Name", auxNameValue.toString());
                }
                balances.add(balance);
            });
        }
        return balances;
    }

    /**
     * 构建指标列表
     *
     * @param balanceTypeElements 预算指标类比用到的要素
     * @param detailVO            详细列表
     * @return 前端列配置集合
     */
    public static List<Map<String, Object>> buildBudColumnList
    (List<PtyBalanceTypeElement> balanceTypeElements, VoucherDetailVO detailVO) {
        // Columns come in a fixed order: balanceNo, summary, one per element, totalAmt,
        // balanceAmt. ordSeq is the list position at insertion, so two elements give ordSeq values
        // 0 through 5.
        List<Map<String, Object>> budColumnList = Lists.newArrayList();
        //账套内的科目
        List<MadAcItemVO> madAcItemVOS = iMadAcitemService.getMadAcItemByAgy(
                detailVO.getFiscal(), detailVO.getAgyCode(), detailVO.getMofDivCode(),
                detailVO.getTenantId()
        );
        budColumnList.add(commonBuildBudColum(0, "balanceNo", "指标文号", "", 100));
        budColumnList.add(commonBuildBudColum(budColumnList.size(), "summary", "指标摘要", "", 130));
        int balanceTypeElementsSize = balanceTypeElements.size();
        for (int index = 0; index < balanceTypeElementsSize; index++) {
            PtyBalanceTypeElement ptyBalanceTypeElement = balanceTypeElements.get(index);
            //当前要素编码
            String columnName = ptyBalanceTypeElement.getElementCode();
            //当前要素名称
            String showName = ptyBalanceTypeElement.getElementName();
            //当前要素对应的atomCode
            String atomCode = "";
            //当前要素在账套内对应的科目集合
            List<MadAcItemVO> matchedAcitemList = madAcItemVOS.stream().filter(madAcItemVO ->
                    madAcItemVO.getAcitemCode().equals(ptyBalanceTypeElement.getElementCode())).collect(Collectors.toList());
            // Only the first match's atomCode is used; with no match the column keeps "".
            if (CollectionUtil.isNotEmpty(matchedAcitemList)) {
                atomCode = matchedAcitemList.get(0).getAtomCode();
            }
            budColumnList.add(commonBuildBudColum(budColumnList.size(), columnName, showName, atomCode, 150));
        }
        budColumnList.add(commonBuildBudColum(budColumnList.size(), "totalAmt", "预算金额", "", COLUMN_TYPE_AMT, 130));
        budColumnList.add(commonBuildBudColum(budColumnList.size(), "balanceAmt", "指标余额", "", COLUMN_TYPE_AMT, 130));
        return budColumnList;
    }

    /**
     * Same as the full overload with an empty column type. Only the two amount columns use the
     * type "AMT".
     */
    public static Map<String, Object> commonBuildBudColum
            (int index, String columnName, String showName, String atomCode, Integer width) {
        return commonBuildBudColum(index, columnName, showName, atomCode, "", width);
    }

    public static Map<String, Object> commonBuildBudColum
            (int index, String columnName, String showName, String atomCode, String columnType, Integer width) {
        Map<String, Object> budColumn = Maps.newHashMap();
        budColumn.put("columnName", columnName);
        budColumn.put("showName", showName);
        budColumn.put("width", width);
        budColumn.put("columnType", columnType);
        budColumn.put("atomCode", atomCode);
        budColumn.put("ordSeq", index);
        return budColumn;
    }

    /**
     * 构建查询源信息参数
     *
     * @param detailVO           信息源
     * @param budUseIndexEleList 去掉自动编码后的指标的要素信息
     * @return 构建后的查询条件
     */
    public static Map<String, Object> buildQueryParam(VoucherDetailVO detailVO, List<Map<String, Object>> budUseIndexEleList) {
        // Any exception is logged and the map built so far is returned, so callers can get a
        // partial or empty map and no error.
        Map<String, Object> queryPamam = new HashMap<>();
        try {
            Map<String, Object> commonField = VoucherAuxUtil.getEffectiveFieldVaues(keyField, detailVO.map());
            List<VoucherAuxVO> auxses = detailVO.getAuxses();
            if (CollectionUtil.isNotEmpty(auxses)) {
                //取第一条辅助账的有效辅助核算值
                Map<String, String> objMap = auxses.get(0).map();
                // Only the first auxiliary row supplies the aux code values.
                Map<String, Object> effectiveAuxCode = VoucherAuxUtil.getEffectiveAuxCodeVaues(objMap);
                //去除不属于当前指标使用要素的辅助核算
                List<String> buditemEleCode =
                        budUseIndexEleList.stream().map(a -> String.valueOf(a.get("buditemEleCode")).toLowerCase() + "Code").collect(Collectors.toList());
                // Keeps only aux codes named after a used element. For example, the element "DEPT"
                // keeps "deptCode" and removes all others.
                effectiveAuxCode.keySet().removeIf(s -> !buditemEleCode.contains(s));

                // The key fields go in after the aux codes, so they win when a name collides. Both
                // sets are added only when the detail has aux rows.
                queryPamam.putAll(effectiveAuxCode);
                queryPamam.putAll(commonField);
            }
            // balanceType defaults to the budget type, and isNeedPbal is always 1, even when the
            // aux rows are empty.
            queryPamam.put("balanceType", StringUtil.nvl(detailVO.getBalanceType(), BalanceConstants.BALANCE_TYPE_BUD));
            queryPamam.put("isNeedPbal", 1);

        } catch (Exception e) {
            log.error("GalVoucherBalanceBuildUtil->buildQueryParam", e);
        }
        return queryPamam;
    }

    /**
     * Drops vouchers whose kind equals the CARRRIED code and keeps every other one, including
     * those with a null kind. A null or empty input gives a new empty list.
     */
    public static List<VoucherVO> filteredBugControlVouchers(List<VoucherVO> voucherVOS) {
        if (CollectionUtils.isEmpty(voucherVOS)) return new ArrayList<>();
        List<VoucherVO> vous = voucherVOS.stream().filter(vou ->
                !VoucherEnum.VouKind.CARRRIED.getCode().equals(vou.getVouKind())
        ).collect(Collectors.toList());
        return vous;
    }

    /**
     * Returns true only for the CARRRIED kind, so it is exactly the opposite of the filter in
     * filteredBugControlVouchers.
     */
    public static boolean isBugControlVoucher(VoucherVO voucherVO) {
        if (VoucherEnum.VouKind.CARRRIED.getCode().equals(voucherVO.getVouKind())) {
            return true;
        }
        return false;
    }


}
