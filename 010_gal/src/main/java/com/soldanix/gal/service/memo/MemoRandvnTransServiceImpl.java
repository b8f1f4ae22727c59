/*
 * Lists voucher auxiliary-accounting rows for one counterparty and account, marks which of them
 * already belong to a write-off record, and records new write-offs. getDataList first reads the
 * existing write-off details, then reads the aux rows through the voucher query service with the
 * matching include or exclude filter. transferVOList merges the two by auxId and fills the display
 * fields. check loads the aux rows for every requested id, builds one write-off header with its
 * details per id group, and inserts headers before details. getAcitemList builds an SQL string to
 * group accounts under each counterparty, and getAgingSchedule returns a fixed set of rows.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoRandvnTransService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherAuxDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.dao.memo.GalMemoTransDao;
import com.soldanix.gal.dao.memo.GalMemoTransDetailDao;
import com.soldanix.gal.entity.memo.GalMemoTransDetailDO;
import com.soldanix.gal.qo.memo.MemoTransQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.memo.GalMemoTransDetailVO;
import com.soldanix.gal.vo.memo.GalMemoTransVO;
import com.soldanix.gal.vo.memo.data.AgingRowVO;
import com.soldanix.gal.vo.memo.data.TransAcitemVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 描述: 往来业务实现类
 *
 */
@Indexed
@Service
public class MemoRandvnTransServiceImpl implements IMemoRandvnTransService {

    /**
     * Runs the aux-row queries: the raw SQL in getAcitemList and the parameter-map queries in
     * getDataList and queryCheckAuxList.
     */
    @Autowired
    private IVoucherQueryService voucherQueryService;

    /**
     * Inserts write-off headers. In batchInsert it is called before the detail DAO.
     */
    @Autowired
    private GalMemoTransDao galMemoTransDao;

    /**
     * Reads existing write-off details for getDataList and inserts new ones after their headers.
     */
    @Autowired
    private GalMemoTransDetailDao galMemoTransDetailDao;

    /**
     * Result-map keys: the first two are filled by getDataListBody, the last two by check.
     */
    private static final String KEY_TRANSBALAMT = "transBalAmt";
    private static final String KEY_TRANSLIST = "transList";
    private static final String KEY_CHECKEDTOTALAMT = "checkedTotalAmt";
    private static final String KEY_CHECKEDCOUNT = "checkedCount";

    /**
     * 获取往来业务数据列表
     *
     * @param qo 查询条件
     * @return 往来业务数据列表，map中包含key : transList
     */
    @Override
    public Map<String, Object> getDataListBody(final MemoTransQO qo) {
        // getDataList validates qo and throws IllegalArgumentException on bad input, so this
        // method fails the same way.
        List<GalMemoTransDetailVO> dataList = getDataList(qo);
        Map<String,Object> map = new HashMap<>();
        // Adds up the signed standard amount of every listed row, starting from zero, so an empty
        // list gives 0. The total is then passed through NumberTools.divide with 2.
        BigDecimal totalMoney =  dataList.stream().map(t-> t.getStadAmt()).reduce(BigDecimal.ZERO, (a, b)-> a.add(b));
        totalMoney = NumberTools.divide(totalMoney, 2);
        map.put(KEY_TRANSBALAMT, totalMoney);
        map.put(KEY_TRANSLIST, dataList);
        return map;
    }

    /**
     * 获取补充辅助核算项往来单位分页列表
     * @param qo 查询条件
     * @return  往来单位分页列表
     */
    @Override
    public List<TransAcitemVO> getAcitemList(final MemoTransQO qo) {
        // Only the basic validity check applies here; unlike getDataList, no account or
        // counterparty code is needed.
        if (!qo.isValid()) {
            throw new IllegalArgumentException("参数错误");
        }
        // 构建查询语句
        String qryStr = getSqlCurrentAco(qo);
        // Each returned map is one (counterparty, account) pair, because the SQL groups by both
        // codes.
        List<Map> list = voucherQueryService.selectPrintAuxs(qryStr);
        List<TransAcitemVO> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            // Missing map values are replaced with an empty string through StringUtil.nvl before
            // grouping.
            List<CurrentAcoBean> beanList = list.stream().map(m->{
                CurrentAcoBean bean = new CurrentAcoBean();
                bean.setCurrentCode(StringUtil.nvl(m.get("currentCode"),""));
                bean.setCurrentName(StringUtil.nvl(m.get("currentName"),""));
                bean.setAcoCode(StringUtil.nvl(m.get("acoCode"),""));
                bean.setAcoName(StringUtil.nvl(m.get("acoName"),""));
                return bean;
            }).collect(Collectors.toList());

            // groupingBy keeps each group's rows in query order, so account codes stay in the
            // SQL's aco_code order. For rows (C1,A1), (C1,A2), (C2,A1) the result is C1 → [A1, A2]
            // and C2 → [A1].
            Map<String, List<CurrentAcoBean>> currentMap = beanList.stream().collect(
                    Collectors.groupingBy(CurrentAcoBean::getCurrentCode));
            Set<Map.Entry<String,List<CurrentAcoBean>>> entrySet = currentMap.entrySet();
            entrySet.forEach(entry -> {
                TransAcitemVO transVo = new TransAcitemVO();
                // 往来单位代码
                transVo.setCurrentCode(entry.getKey());
                List<CurrentAcoBean> groupList = entry.getValue();
                // The name is taken from the first row of the group. The query uses
                // max(current_name) for each pair, so rows in one group normally share it.
                if (!CollectionUtils.isEmpty(groupList)) {
                    // 往来单位名称
                    transVo.setCurrentName(groupList.get(0).getCurrentName());
                    // 往来单位确认汇总列表
                    transVo.setAcoCodeList(groupList.stream().map(t->t.getAcoCode()).collect(Collectors.toList()));
                }
                result.add(transVo);
            });
        }
        // The grouping map is a HashMap with no fixed order, so the output is sorted by
        // counterparty code afterwards. An empty query result gives an empty list.
        result.sort((v1, v2)-> v1.getCurrentCode().compareTo(v2.getCurrentCode()));
        return result;
    }

    /**
     * 获取账务明细数据列表
     *
     * @param qo 往来业务账务明细查询条件
     * @return 账务明细数据列表
     */
    @Override
    public List<GalMemoTransDetailVO> getDataList(final MemoTransQO qo) {
        // Both the account code and the counterparty code are required because the listing is
        // scoped to one pair.
        if (!qo.isValid() || ObjectUtils.isEmpty(qo.getAcoCode()) || ObjectUtils.isEmpty(qo.getCurrentCode())) {
            throw new IllegalArgumentException("参数错误");
        }

        // 查询核销表，获取核销数据明细
        List<GalMemoTransDetailVO> tranDetailList = getTransDetailList(qo);
        // Clears the check list before the aux query parameters are built. This also changes the
        // caller's qo object.
        qo.setCheckList(null);
        Map<String, Object> param = qo.map();
        param.put("acitemIsNotNull", "CURRENT_CODE");

        // checkStatus
        if (!ObjectUtils.isEmpty(qo.getCheckStatus())) {
            // Status 1 limits the aux query to auxIds already in a write-off record, and 0
            // excludes them. Any other value or null adds no filter.
            if (qo.getCheckStatus() == 1) {
                // 已核销
                param.put("auxIdList", tranDetailList.stream().map(tran -> tran.getAuxId()).collect(Collectors.toList()));
            } else if (qo.getCheckStatus() == 0) {
                // 未核销
                param.put("notInAuxIdList", tranDetailList.stream().map(tran -> tran.getAuxId()).collect(Collectors.toList()));
            }
        }
        // 查询数据
        List<VoucherAuxVO> auxList = voucherQueryService.selectAux(param);
        // With no aux rows, status 0 returns an empty list. With any other status, transferVOList
        // falls back to the write-off detail rows themselves.
        if (CollectionUtils.isEmpty(auxList) && !ObjectUtils.isEmpty(qo.getCheckStatus()) && qo.getCheckStatus() == 0) {
            return new ArrayList<>();
        }
        return transferVOList(auxList, tranDetailList);
    }

    /**
     * 核销
     *
     * @param qo 往来单据核销参数信息
     * @return 核销成功数、核销金额
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    @Override
    public GalServiceMsg check(final MemoTransQO qo) {
        // Uses the same validation as getDataList, plus a non-empty check list below.
        if (!qo.isValid() || ObjectUtils.isEmpty(qo.getAcoCode()) || ObjectUtils.isEmpty(qo.getCurrentCode())) {
            throw new IllegalArgumentException("参数错误");
        }

        if (CollectionUtils.isEmpty(qo.getCheckList())) {
            throw new IllegalArgumentException("参数错误");
        }

        List<VoucherAuxVO> auxList = queryCheckAuxList(qo);
        // Builds an index from auxId to aux row. When an auxId appears twice, the first row is
        // kept.
        Map<String, VoucherAuxVO> auxMap = auxList.stream()
                .collect(Collectors.toMap(VoucherAuxDO::getAuxId, a -> a, (k1, k2) -> k1));

        // 往来核销单，每组auxId生成一张核销单
        List<GalMemoTransVO> transList = new ArrayList<>();
        // Each inner list becomes one write-off record. For checkList [[a,b],[c],[]] where c has
        // no aux row, the first group gives a record with two details, the second group gives
        // nothing, and the empty group is skipped.
        qo.getCheckList().stream().forEach(transPair -> {
            if (!CollectionUtils.isEmpty(transPair)) {
                // 往来单据
                GalMemoTransVO trans = new GalMemoTransVO();
                // The header id is set first so each detail created below can copy it as its
                // memoId.
                trans.setEntityId();
                trans.setFiscal(qo.getFiscal());
                trans.setAgyCode(qo.getAgyCode());
                trans.setMofDivCode(qo.getMofDivCode());
                trans.setTenantId(qo.getTenantId());
                trans.setAcbCode(qo.getAcbCode());
                trans.setCheckDate(GalVO.getCurrentDate());
                trans.setCreator(qo.getUserCode());
                trans.setCreatorName(qo.getUserName());
                trans.setCreatedTime(GalVO.getCurrentTime());
                trans.setIsValid(1);

                List<GalMemoTransDetailVO> detailList = new ArrayList<>();
                int size = transPair.size();
                for (int idx = 0; idx < size; idx++) {
                    // Ids with no matching aux row are skipped silently.
                    VoucherAuxVO voucherAuxVO = auxMap.get(transPair.get(idx));
                    if (!ObjectUtils.isEmpty(voucherAuxVO)) {
                        GalMemoTransDetailVO transDetailVO = GalMemoTransDetailVO.create(GalMemoTransDetailVO.class, voucherAuxVO.map());
                        transDetailVO.setMemoId(trans.getMemoId());
                        transDetailVO.setEntityId();
                        transDetailVO.setTransDate(voucherAuxVO.getVouDate());
                        detailList.add(transDetailVO);
                    }
                }
                if (!CollectionUtils.isEmpty(detailList)) {
                    trans.setDetailList(detailList);
                    // The record amount is the signed standard amount of the group's first detail
                    // only, not a sum over the group. In the example above this is a's amount.
                    trans.setCheckAmt(trans.getDetailList().get(0).getStadAmt());
                    transList.add(trans);
                }
            }
        });

        // Headers and details are inserted inside this method's transaction. Any exception rolls
        // back both inserts.
        batchInsert(transList);
        Map<String, Object> map = new HashMap<>();
        // Checked total is the sum of the record amounts, and the count is the number of records,
        // not details.
        BigDecimal totalMoney = transList.stream().map(t-> t.getCheckAmt()).reduce(BigDecimal.ZERO, (a, b)-> a.add(b));
        map.put(KEY_CHECKEDTOTALAMT, totalMoney);
        map.put(KEY_CHECKEDCOUNT, transList.size());
        return GalServiceMsg.success("核销成功").setData(map);
    }

    /**
     * Holds one (counterparty, account) row from the grouping query while getAcitemList builds its
     * result.
     */
    static class CurrentAcoBean {
        String currentCode;
        String currentName;
        String acoCode;
        String acoName;

        public CurrentAcoBean() {
            // 无参构造函数
        }

        public String getCurrentCode() {
            return currentCode;
        }

        public String getCurrentName() {
            return currentName;
        }

        public String getAcoCode() {
            return acoCode;
        }

        public String getAcoName() {
            return acoName;
        }

        public void setCurrentCode(final String currentCode) {
            this.currentCode = currentCode;
        }

        public void setCurrentName(final String currentName) {
            this.currentName = currentName;
        }

        public void setAcoCode(final String acoCode) {
            this.acoCode = acoCode;
        }

        public void setAcoName(final String acoName) {
            this.acoName = acoName;
        }

        /**
         * Two beans are equal only when all four fields match. A null field equals only a null
         * field.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof CurrentAcoBean)) {
                return false;
            }
            final CurrentAcoBean other = (CurrentAcoBean) o;
            if (!other.canEqual(this)) {
                return false;
            }
            final Object thisCurrentCode = this.getCurrentCode();
            final Object otherCurrentCode = other.getCurrentCode();
            if ((thisCurrentCode == null) ? (otherCurrentCode != null) : !thisCurrentCode.equals(otherCurrentCode)) {
                return false;
            }
            final Object thisCurrentName = this.getCurrentName();
            final Object otherCurrentName = other.getCurrentName();
            if ((thisCurrentName == null) ? (otherCurrentName != null) : !thisCurrentName.equals(otherCurrentName)) {
                return false;
            }
            final Object thisAcoCode = this.getAcoCode();
            final Object otherAcoCode = other.getAcoCode();
            if ((thisAcoCode == null) ? (otherAcoCode != null) : !thisAcoCode.equals(otherAcoCode)) {
                return false;
            }
            final Object thisAcoName = this.getAcoName();
            final Object otherAcoName = other.getAcoName();
            if ((thisAcoName == null) ? (otherAcoName != null) : !thisAcoName.equals(otherAcoName)) {
                return false;
            }
            return true;
        }

        /**
         * Lets a subclass refuse equality so that equals stays symmetric between this type and its
         * subclasses.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof CurrentAcoBean;
        }

        @Override
        public int hashCode() {
            // Folds the four fields in the same order as equals, using 43 for a null field, so
            // equal beans always hash the same.
            final int PRIME = 59;
            int result = 1;
            final Object $currentCode = this.getCurrentCode();
            result = result * PRIME + (($currentCode == null) ? 43 : $currentCode.hashCode());
            final Object $currentName = this.getCurrentName();
            result = result * PRIME + (($currentName == null) ? 43 : $currentName.hashCode());
            final Object $acoCode = this.getAcoCode();
            result = result * PRIME + (($acoCode == null) ? 43 : $acoCode.hashCode());
            final Object $acoName = this.getAcoName();
            result = result * PRIME + (($acoName == null) ? 43 : $acoName.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "MemoRandvnTransServiceImpl.CurrentAcoBean(currentCode=" +
                    this.getCurrentCode() +
                    ", currentName=" +
                    this.getCurrentName() +
                    ", acoCode=" +
                    this.getAcoCode() +
                    ", acoName=" + this.getAcoName() + ")";
        }
    }

    @Override
    public List<AgingRowVO> getAgingSchedule(final MemoTransQO qo) {
        // Returns four rows with built-in counterparties and amounts. The query object is not
        // read.
        List<AgingRowVO> rows = new ArrayList<>();
        String[] groups = new String[]{"1-30天", "31-60天", "61-90天", "91天以上"};
        AgingRowVO row = createRow(groups, "10001", "冬奥会", new BigDecimal("10000"), new BigDecimal("3000"), new BigDecimal("10000"), new BigDecimal("2000"));
        // calc is called on each row after its amounts are set and before the row is added.
        row.calc();
        rows.add(row);
        row = createRow(groups, "10002", "示例单位甲", new BigDecimal("5049"), new BigDecimal("0"), new BigDecimal("2223"), new BigDecimal("2"));
        row.calc();
        rows.add(row);
        row = createRow(groups, "10003", "示例单位乙", new BigDecimal("56700"), new BigDecimal("7000"), new BigDecimal("0"), new BigDecimal("0"));
        row.calc();
        rows.add(row);
        row = createRow(groups, "10004", "示例单位丙", new BigDecimal("365000"), new BigDecimal("793400"), new BigDecimal("50000"), new BigDecimal("0"));
        row.calc();
        rows.add(row);
        return rows;
    }

    private static AgingRowVO createRow(String[] groups, String codes, String names, BigDecimal firstGroup, BigDecimal secondGroup, BigDecimal thirdGroup, BigDecimal fourthGroup) {
        AgingRowVO row = new AgingRowVO();
        row.setGroupNames(groups);
        row.setCurrentCode(codes);
        row.setCurrentName(names);
        // The amounts are stored in the same order as the four group names, one value per age
        // bucket.
        row.setGroupAmts(new BigDecimal[]{firstGroup, secondGroup, thirdGroup, fourthGroup});
        return row;
    }

    /**
     * 批量新增核销信息
     *
     * @param trans 往来单据链表
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    private void batchInsert(final List<GalMemoTransVO> trans) {
        // An empty list returns at once, so neither DAO is called with nothing to insert.
        if (CollectionUtils.isEmpty(trans)) {
            return;
        }
        // Collects the details of all headers into one list so they can be inserted in a single
        // batch after the headers.
        List<GalMemoTransDetailVO> details = new ArrayList<>();
        trans.stream().forEach(tran -> {
            if (!CollectionUtils.isEmpty(tran.getDetailList())) {
                details.addAll(tran.getDetailList());
            }
        });

        galMemoTransDao.batchInsert(trans);
        galMemoTransDetailDao.batchInsert(details);
    }

    private List<VoucherAuxVO> queryCheckAuxList(final MemoTransQO qo) {
        Map paraMap = qo.map();
        List<String> auxIdList = new ArrayList<>();
        // Flattens all groups into one id list so one aux query covers every requested write-off.
        qo.getCheckList().stream().forEach(list -> auxIdList.addAll(list));
        paraMap.put("auxIdList", auxIdList);
        List<VoucherAuxVO> auxList = voucherQueryService.selectAux(paraMap);
        return auxList;
    }

    /**
     * VoucherAuxVO 转 GalMemoTransDetailVO
     *
     * @param auxList         原记账凭证辅助核算项数据列表
     * @param tranDetailList  核销表数据列表
     * @return 账务明细数据列表
     */
    private static List<GalMemoTransDetailVO> transferVOList(final List<VoucherAuxVO> auxList, final List<GalMemoTransDetailVO> tranDetailList) {
        List<GalMemoTransDetailVO> result = new ArrayList<>();
        // Without aux rows, the write-off detail rows are returned instead. They are changed in
        // place by the display step below.
        if(CollectionUtils.isEmpty(auxList)) {
            result = tranDetailList;
        } else {
            // 转为账务明细
            List<GalMemoTransDetailVO> auxTransList = auxList.stream()
                    .map(aux -> GalVO.create(GalMemoTransDetailVO.class, aux.map()))
                    .collect(Collectors.toList());
            // Indexes the existing write-off details by auxId. When an auxId repeats, the first
            // detail is kept.
            Map<String,GalMemoTransDetailVO> checkedAuxIdKeyMap = tranDetailList.stream()
                    .collect(Collectors.toMap(GalMemoTransDetailDO::getAuxId, a -> a, (k1, k2) -> k1));
            auxTransList.stream().forEach(transDetail -> {
               // An aux row already in a write-off record receives that record's memoId and detail
               // id. This id is what later marks the row as checked.
               if (null != checkedAuxIdKeyMap.get(transDetail.getAuxId())) {
                   // 设置核销信息
                   GalMemoTransDetailVO tempTrans = checkedAuxIdKeyMap.get(transDetail.getAuxId());
                   transDetail.setMemoId(tempTrans.getMemoId());
                   transDetail.setTransDetailId(tempTrans.getTransDetailId());
               }
            });
            result = auxTransList;
        }
        // 补充回显字段
        result.stream().forEach(transDetail -> {
            transDetail.setTransId(transDetail.getTransDetailId());
            // The check status comes from the detail id alone: with no id the status is 0, and
            // with an id it is 1.
            transDetail.setCheckStatus(ObjectUtils.isEmpty(transDetail.getTransDetailId())? 0 : 1);
            transDetail.setCheckFlag(transDetail.getMemoId());
            transDetail.setTransDate(transDetail.getVouDate());
            // A drCr of 1 puts the standard amount in the debit column, and any other value puts
            // it in credit. A null drCr fills neither column.
            if(!ObjectUtils.isEmpty(transDetail.getDrCr())) {
                if (1 == transDetail.getDrCr()) {
                    transDetail.setDrAmt(transDetail.getStadAmt());
                }else{
                    transDetail.setCrAmt(transDetail.getStadAmt());
                }
            }
        });
        return result;
    }

    /**
     * 获取核销表数据列表
     * @param qo 核销表查询参数集合
     * @return 核销表数据列表
     */
    private List<GalMemoTransDetailVO> getTransDetailList(final MemoTransQO qo) {
        Map<String, Object> conditionMap = qo.map();
        // The whole qo map is used as the filter, so each field the DAO maps from qo narrows the
        // write-off details it returns.
        List<GalMemoTransDetailVO> list = galMemoTransDetailDao.select(conditionMap);
        return list;
    }

    /**
     * 获取往来单位对应科目sql
     *
     * @param qo 查询参数
     * @return sql
     */
    private String getSqlCurrentAco(final MemoTransQO qo) {
        // Returns one row per (counterparty, account) pair, with the largest name of each. Rows
        // with a null counterparty code are left out, and the rows are ordered by both codes.
        String sql = "select current_code as currentCode, max(current_name) as currentName" +
                ", aco_code as acoCode, max(aco_name) as acoName from gal_vou_aux" +
                " where fiscal=" + qo.getFiscal() +
                " and agy_code=" + "'" + escapeSql(qo.getAgyCode())  + "'" +
                " and acb_code=" + "'" + escapeSql(qo.getAcbCode()) + "'" +
                (StringUtil.isNotEmpty(qo.getMofDivCode()) ? " and mof_div_code=" + "'" + escapeSql(qo.getMofDivCode()) + "'" : "") +
                (StringUtil.isNotEmpty(qo.getTenantId()) ? " and tenant_id=" + "'" + escapeSql(qo.getTenantId()) + "'" : "") +
                " and current_code is not null group by current_code, aco_code order by current_code, aco_code";

        return sql;
    }

    /**
     * 转义sql字符串字面量中的单引号
     */
    private static String escapeSql(final Object value) {
        // Doubles each single quote, so O'Brien becomes O''Brien. A null value becomes the text
        // "null" through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }
}
