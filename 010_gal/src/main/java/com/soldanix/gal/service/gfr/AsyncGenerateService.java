/*
 * Keeps offset-matter rows (GfrMatterCurrent) and their offset notices (GfrMatterNotice) in step
 * with voucher changes and balance imports, and runs that work asynchronously. For an added or
 * modified voucher, auxiliary lines that carry a current code are matched to the matter
 * configuration by the first four characters of their account code. Each match becomes one matter
 * row, and the voucher's old rows are deleted before the new rows are inserted. Notices are then
 * created, re-linked or disabled to match. Other voucher actions only change or delete existing
 * rows. A balance import builds rows of its own, with isBal set to 1, and replaces the earlier
 * rows for that fiscal, agency, account book and division.
 */
package com.soldanix.gal.service.gfr;

import com.soldanix.gal.api.gfr.IGfrChaGatMatterService;
import com.soldanix.gal.api.voucher.async.IVoucherAsyncService;
import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.gfr.GfrMatterEnum;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.gfr.GfrMatterCurrentDao;
import com.soldanix.gal.dao.gfr.GfrMatterNoticeDao;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCurrentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class AsyncGenerateService implements IVoucherAsyncService {

    private static final Logger log = Logger.getLogger(AsyncGenerateService.class);

    @Autowired
    private GfrMatterNoticeDao gfrMatterNoticeDao;
    @Autowired
    private GfrMatterCurrentDao matterCurrentDao;
    /**
     * Used twice: to load this agency's currents keyed by code, and to find the counterpart
     * currents that supply the other current code and the link men.
     */
    @Autowired
    private IMadCurrentService currentServie;
    @Autowired
    private IGfrChaGatMatterService gfrChaGatMatterService;
    @Autowired
    private IMadAcoService madAcoService;
    /**
     * Used only to mark a notice as having produced a voucher, after the voucher's rows have been
     * regenerated.
     */
    @Autowired
    private GfrMatterNoticeService gfrMatterNoticeService;

    @Override
    @Async
    public <T> void asyncOperateByAction(String actionCode, T t) {
        //新增/修改操作生成和更新抵销事项信息等相关表数据
        if(VoucherActionEnum.Action.ADD.getCode().equals(actionCode)
                || VoucherActionEnum.Action.MODIFY.getCode().equals(actionCode)){
            // If an ADD or MODIFY code comes with a VoucherQO, or any other type, nothing is done.
            if(t instanceof VoucherVO){
                VoucherVO vou = (VoucherVO) t;
                generateNoticeAndCurrents(actionCode, vou);

                //更新已生成凭证通知单
                String matterCurrId = vou.getMatterCurrentId();
                // This step runs after the rows are regenerated, and only when the voucher carries
                // a matter current id. That id and the new voucher id are handed to
                // updateGenerateVou with the GENERATED status.
                if(!StringUtil.isEmpty(matterCurrId)){
                    gfrMatterNoticeService.updateGenerateVou(vou.getMatterCurrentId(), vou.getVouId(), GfrMatterEnum.VouStatusEnum.GENERATED.getCode());
                }
            }

        } else{
            //其他类型主要是修改抵销事项的凭证状态
            if(t instanceof VoucherQO){
                // The ids come from vouIdList, or from the single vouId when that list is null or
                // empty. A null list is replaced by a new list before vouId is added.
                VoucherQO vouQO = (VoucherQO) t;
                List<String> vouIds = vouQO.getVouIdList();
                if(CollectionUtils.isEmpty(vouIds)){
                    String vouId = vouQO.getVouId();
                    if(vouIds == null) vouIds = new ArrayList<>();
                    vouIds.add(vouId);
                }

                // The action codes map to matter-row statuses as follows: CANCEL gives CANCELLED;
                // RESTORE and UNAUDIT give FREE; AUDIT and UNPOST give AUDITED; POST gives POSTED;
                // REMOVE deletes the rows. Any other code leaves the rows unchanged.
                if(!CollectionUtils.isEmpty(vouIds)){
                    if(VoucherActionEnum.Action.CANCEL.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.CANCELLED.getCode());
                    }

                    if(VoucherActionEnum.Action.RESTORE.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.FREE.getCode());
                    }

                    if(VoucherActionEnum.Action.AUDIT.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.AUDITED.getCode());
                    }

                    if(VoucherActionEnum.Action.UNAUDIT.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.FREE.getCode());
                    }

                    if(VoucherActionEnum.Action.POST.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.POSTED.getCode());
                    }

                    if(VoucherActionEnum.Action.UNPOST.getCode().equals(actionCode)){
                        updateVouStatus(vouIds, VoucherEnum.VouStatus.AUDITED.getCode());
                    }

                    //批量删除抵销事项数据
                    if(VoucherActionEnum.Action.REMOVE.getCode().equals(actionCode)){
                        // Deletes the matter rows of all the listed vouchers in one DAO call.
                        // Their notices are not touched here.
                        deleteMatterCurrents(vouIds);
                    }
                }
            }
        }
    }

    /**
     * 余额导入生成抵销事项数据
     * @param bals
     */
    @Async
    @Override
    public void asyncGenerateByBal(List<GalBalanceDO> bals) {
        // The CheckMsg returned is dropped. It is always success in any case.
        generateCurrInfosByBals(bals);
    }

    /**
     * 凭证变化修改，生成抵销事项信息
     * @param actionCode
     * @param vou
     */
    private void generateNoticeAndCurrents(String actionCode, VoucherVO vou) {
        List<VoucherDetailVO> details= vou.getFac();
        // Vouchers of kind CARRRIED, and vouchers with a null kind, are skipped entirely, so they
        // neither create nor remove any rows.
        if(vou.getVouKind() != null && !vou.getVouKind().equals(VoucherEnum.VouKind.CARRRIED)){
            List<VoucherAuxVO> auxes = new ArrayList<>();
            //非年结结转凭证添加到（1）凭证设定接收（2）国结通知单待办事项（3）国结抵销事项表
            if(!CollectionUtils.isEmpty(details)){
                for(VoucherDetailVO detail : details){
                    List<VoucherAuxVO> detailAuxes = detail.getAuxses();
                    if(!CollectionUtils.isEmpty(detailAuxes)){
                        // Only auxiliary entries with a non-empty current code can produce an
                        // offset row, so the others are dropped before they are pooled across all
                        // detail lines.
                        detailAuxes = detailAuxes.stream().filter(a -> !ObjectUtils.isEmpty(a.getCurrentCode())).collect(Collectors.toList());
                        if(!CollectionUtils.isEmpty(detailAuxes)){
                            auxes.addAll(detailAuxes);
                        }
                    }
                }
            }

            //抵销项目数据
            List<GfrMatterCurrent> insertMatterCurrents = null;
            // The matter configuration is fetched for the voucher's fiscal year and division only
            // when at least one qualifying auxiliary entry exists.
            if(!CollectionUtils.isEmpty(auxes)){
                List<MadGfrMatterAco> matterList = gfrChaGatMatterService.selectMadMatters(vou.getFiscal(), vou.getMofDivCode());
                if(!CollectionUtils.isEmpty(matterList)){
                    insertMatterCurrents = generateMatterCurrents(vou, auxes, matterList);
                }
            }

            // generateMatterCurrents already replaced the rows whenever it produced some. This
            // branch covers the opposite case: a modified voucher that now yields no rows has its
            // notices disabled by voucher id and its matter rows deleted. A new voucher with no
            // rows changes nothing.
            if (CollectionUtils.isEmpty(insertMatterCurrents)) {
                if(VoucherActionEnum.Action.MODIFY.getCode().equals(actionCode)){
                    String nowTime = DateUtil.nowTime();
                    Map<String, Object> map = new HashMap<>();
                    map.put("updateTime", nowTime);
                    map.put("vouId", vou.getVouId());
                    map.put("isEnable", 0);
                    gfrMatterNoticeDao.updateIsEnabledByVouId(map);
                    matterCurrentDao.deleteByVouId(vou.getVouId());
                }
            }
        }
    }

    /**
     * 生成或更新抵销事项和事项抵销通知单信息
     * @param vou
     * @param mergeAuxes
     * @param matterList
     * @return
     */
    private List<GfrMatterCurrent> generateMatterCurrents(VoucherVO vou, List<VoucherAuxVO> mergeAuxes, List<MadGfrMatterAco> matterList) {
        // The returned list is empty, never null, when no auxiliary entry qualifies. The caller
        // treats empty as "no offset data" and cleans up after a MODIFY.
        List<GfrMatterCurrent> insertMatterCurrents = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mergeAuxes)) {

            //机构名称map
            Map<String, String> orgMap = getOrgMap(vou.getFiscal(), vou.getMofDivCode());

            //获取所有抵销单位
            Map<String, MadCurrent> groupCurrent = getCurrentMap(vou.getFiscal(), vou.getAgyCode(), vou.getMofDivCode());

            /*
             *matterAcoMap: 1.key-acoCode, value= MadGfrMatterAco
             * matterAcoMapByMatterKey：2.key=matter_code+ report_matter_code +cha_agt_dr_cr，value= MadGfrMatterAco
             */
            Map<String, MadGfrMatterAco> matterAcoMap = new HashMap<>();
            // Two indexes are built over the same configuration list. One is keyed by account
            // code, the other by matterCode + reportMatterCode + chaAgtDrCr joined with no
            // separator. A later entry with the same key overwrites an earlier one.
            Map<String, MadGfrMatterAco> matterAcoMapByMatterKey = new HashMap<>();
            for (MadGfrMatterAco gfr : matterList) {
                String acoKey = gfr.getAcoCode();
                String matterKey = gfr.getMatterCode() + gfr.getReportMatterCode() + gfr.getChaAgtDrCr();
                matterAcoMap.put(acoKey, gfr);
                matterAcoMapByMatterKey.put(matterKey, gfr);
            }

            for (VoucherAuxVO aux : mergeAuxes) {
                //获取辅助科目对应的科目
                String acoCode = aux.getAcoCode();
                // Account codes need at least four characters, because the four-character prefix
                // is the key into matterAcoMap. A row is built only when a config is found and its
                // chaAgtDrCr is null or the != comparison with aux.getAccBal() holds. The
                // counterpart key uses the negated balance direction. For example, matter "M1",
                // report "R1" and accBal 1 give the key "M1R1-1".
                acoCode = acoCode.substring(0, 4);

                //获取当前辅助科目对应的主表对象 MadGfrMatterAco
                MadGfrMatterAco currentMatterAco = matterAcoMap.get(acoCode);

                //主表数据的借贷方向和凭证抵销辅助核算借贷方向不一致，才生成抵销数据
                if( currentMatterAco != null && (currentMatterAco == null
                        || currentMatterAco.getChaAgtDrCr() == null
                        || currentMatterAco.getChaAgtDrCr() != aux.getAccBal())){

                    //对应被抵销事项所在行借贷方向matterChaAgtDrCr
                    int chaAgtDrCr = aux.getAccBal().intValue() * (-1);

                    //拼装key
                    String key = currentMatterAco.getMatterCode() + currentMatterAco.getReportMatterCode() + chaAgtDrCr;

                    //根据被抵销科目找到对应的主表数据
                    MadGfrMatterAco otherMatterAco = matterAcoMapByMatterKey.get(key);

                    //获取当前辅助核算信息
                    String currentCode = aux.getCurrentCode();
                    // groupCurrent holds only currents that have an org code, so an auxiliary code
                    // with no such current produces no row and no log entry.
                    MadCurrent current = groupCurrent.get(currentCode);
                    if(!ObjectUtils.isEmpty(current)){
                        String orgCode = current.getOrgCode();
                        String orgName = orgMap.get(orgCode);

                        //防止下次再次导入该组织机构时不存在，如果机构名称不存在取当前辅助核算的名称为抵销单位
                        if(!ObjectUtils.isEmpty(orgCode) && ObjectUtils.isEmpty(orgName)){
                            // orgCode is never empty at this point, because getCurrentMap filters
                            // those currents out. When the org tree has no name for that code, the
                            // current's madName becomes the offset unit's name.
                            orgName = current.getMadName();
                        }
                        addGfrMatterCurrent(vou, insertMatterCurrents, aux, currentMatterAco, otherMatterAco, orgCode, orgName);
                    }

                } else if(currentMatterAco != null) {
                    // Reached when a config exists for the prefix but the direction test fails.
                    // Prefixes with no config at all are skipped without logging.
                    log.error("科目：" + acoCode + "对应抵销事项的抵销方向与科目余额方向相同，不能进行抵销数据生成");
                }
            }

            //新增事项抵销表
            if(!CollectionUtils.isEmpty(insertMatterCurrents)){

                // The order matters. Rows are first enriched with counterpart codes and link men.
                // They are then written, replacing the voucher's old rows, and the notices are
                // reconciled last. The new matterCurrentId values must exist before notices can be
                // re-linked to them.
                insertMatterCurrents = setOtherCurrentVals(vou.getAgyCode(), insertMatterCurrents);
                //生成新的事项抵销数据
                batchInsertMatterCurrent(vou.getVouId(), insertMatterCurrents);

                //生成事项抵销通知单
                generateNotices(vou.getVouId(), insertMatterCurrents);
            }
        }
        // The same list that was passed through setOtherCurrentVals, which fills it in place and
        // returns it.
        return insertMatterCurrents;
    }

    /**
     * 事项抵销通知单生成方法
     * @param vouId
     * @param insertMatterCurrents
     */
    private void generateNotices(String vouId, List<GfrMatterCurrent> insertMatterCurrents) {

        //添加所有抵销事项到国结抵销通知单模块进行待办事项处理
        List<GfrMatterNotice> notices = gfrMatterNoticeDao.selectByVouId(vouId);
        Map<String,List<GfrMatterNotice>> noticeMap = null;

        // Existing notices are keyed by source voucher id, auxiliary id and current code. This
        // matches the key built from each new matter row below, so a notice can be traced back to
        // its auxiliary line.
        Function<GfrMatterNotice, String> function= n -> n.getFromVouId() + n.getFromAuxId() + n.getFromVouCurrentCode();

        if(!CollectionUtils.isEmpty(notices)){
            // noticeMap stays null when the voucher has no notices yet, and every new row then
            // goes down the insert path.
            noticeMap = notices.stream().collect(Collectors.groupingBy(function));
        }

        //待新增的国结抵销通知单
        List<GfrMatterNotice> insertNotices = new ArrayList<>();

        //更新的通知单关联事项主键和数据
        List<GfrMatterNotice> updateNoticesVal = new ArrayList<>();

        //更新通知单有效性主键集合
        List<String> updateNoticeByIds = new ArrayList<>();

        for(GfrMatterCurrent current : insertMatterCurrents){

            // A row's key is built from the same three values that addGfrMatterNotice copies into
            // fromVouId, fromAuxId and fromVouCurrentCode.
            String noticeKey = current.getVouId() + current.getAuxId() + current.getCurrentCode();

            List<GfrMatterNotice> noticeList = null;
            if(!CollectionUtils.isEmpty(noticeMap)){
                // remove takes the entry out of the map. Whatever is still in noticeMap after the
                // loop therefore belongs to auxiliary lines that are no longer on the voucher.
                noticeList = noticeMap.remove(noticeKey);
            }
            if(!CollectionUtils.isEmpty(noticeList)){
                //存在抵销通知单，更新抵销通知单
                GfrMatterNotice oldNotice = noticeList.get(0);
                BigDecimal oldAmt = oldNotice.getStadAmt();
                // compareTo ignores scale, so 100.0 and 100.00 count as the same amount and the
                // old notice is kept.
                if(oldAmt.compareTo(current.getStadAmt()) != 0){
                    //原通知单数据修改，无效化，并生成新通知单
                    oldNotice.setIsEnabled(0);
                    updateNoticeByIds.add(oldNotice.getNoticeId());

                    addGfrMatterNotice(insertNotices, current);
                }else{
                    //更新抵销通知单关联事项数据
                    oldNotice.setMatterCurrentId(current.getMatterCurrentId());
                    // The amount is unchanged, so the old notice is kept but pointed at the new
                    // matterCurrentId. The ids change because the rows were deleted and inserted
                    // again.
                    updateNoticesVal.add(oldNotice);
                }
            }else {
                //生成抵销通知单
                addGfrMatterNotice(insertNotices, current);
            }
        }

        // Notices left unmatched are disabled as well.
        if(noticeMap != null){
            //凭证中已不存在的辅助核算对应的通知单无效化
            noticeMap.values().forEach(l -> l.forEach(n -> updateNoticeByIds.add(n.getNoticeId())));
        }

        // The writes run in this order: insert new notices, disable the obsolete ones, then
        // re-link the kept ones. No DAO call is made for an empty list.
        if (!CollectionUtils.isEmpty(insertNotices)){
            gfrMatterNoticeDao.batchInsert(insertNotices);
        }

        if(!CollectionUtils.isEmpty(updateNoticeByIds)){
            //更新国结抵销通知单为无效数据
            String nowTime = DateUtil.nowTime();
            Map<String, Object> map = new HashMap<>();
            map.put("updateTime", nowTime);
            map.put("noticeIds", updateNoticeByIds);
            map.put("isEnable", 0);
            gfrMatterNoticeDao.updateIsEnabledByIds(map);
        }

        if(!CollectionUtils.isEmpty(updateNoticesVal)){
            //更新抵销事项关联数据
            gfrMatterNoticeDao.updateBatch(updateNoticesVal);
        }
    }

    /**
     * 批量新增或更新抵销事项，一次性删除并重新生成抵销事项数据
     * @param insertMatterCurrents
     */
    private void batchInsertMatterCurrent(String vouId, List<GfrMatterCurrent> insertMatterCurrents) {
        // Does nothing when the list or vouId is empty. Otherwise it deletes every row of the
        // voucher and inserts the new set.
        if(!CollectionUtils.isEmpty(insertMatterCurrents) && !ObjectUtils.isEmpty(vouId)){
            //删除该凭证原有的抵销事项数据
            matterCurrentDao.deleteByVouId(vouId);

            //新增new
            matterCurrentDao.batchInsert(insertMatterCurrents);
        }
    }

    /**
     * 组装设定事项抵销数据方法
     *
     * @param vou
     * @param insertMatterCurrents
     * @param aux
     * @param currentMatterAco
     * @param otherMatterAco
     * @param orgCode
     * @param orgName
     */
    private void addGfrMatterCurrent(VoucherVO vou, List<GfrMatterCurrent> insertMatterCurrents, VoucherAuxVO aux, MadGfrMatterAco currentMatterAco, MadGfrMatterAco otherMatterAco, String orgCode, String orgName) {
        // Each call gets a fresh IDGenerator id, so repeated regeneration never reuses a matter
        // row id. The row describes the voucher's own side. The other* fields come from the
        // counterpart config, and the org fields name the offset unit.
        GfrMatterCurrent matterInfo = new GfrMatterCurrent();
        matterInfo.setMatterCurrentId(IDGenerator.id());
        matterInfo.setPerd(vou.getPerd());
        matterInfo.setFiscal(aux.getFiscal());
        matterInfo.setAgyCode(aux.getAgyCode());
        matterInfo.setAgyName(vou.getAgyName());
        matterInfo.setAcbCode(vou.getAcbCode());
        matterInfo.setAcoCode(aux.getAcoCode());
        matterInfo.setAcoName(aux.getAcoName());
        matterInfo.setSummary(vou.getVouSummary());
        matterInfo.setVouDate(vou.getVouDate());
        matterInfo.setFormatVouNo(vou.getFormatVouNo());
        matterInfo.setMatterCode(currentMatterAco.getMatterCode());
        matterInfo.setMatterName(currentMatterAco.getMatterName());
        matterInfo.setRepMatterCode(currentMatterAco.getReportMatterCode());
        matterInfo.setRepMatterName(currentMatterAco.getReportMatterName());
        matterInfo.setOtherRepMatterCode(otherMatterAco.getReportMatterCode());
        matterInfo.setOtherRepMatterName(otherMatterAco.getReportMatterName());
        matterInfo.setChaAgtDrCr(currentMatterAco.getChaAgtDrCr());
        matterInfo.setFirstAcoCode(currentMatterAco.getAcoCode());
        matterInfo.setOrgCode(orgCode);
        matterInfo.setOrgName(orgName);
        matterInfo.setCurrentCode(aux.getCurrentCode());
        matterInfo.setCurrentName(aux.getCurrentName());
        matterInfo.setVouId(aux.getVouId());
        matterInfo.setAuxId(aux.getAuxId());

        //余额 = 发生金额*余额方向*借贷方向
        BigDecimal amt = aux.getStadAmt().multiply(new BigDecimal(aux.getAccBal().intValue()))
                .multiply(new BigDecimal(aux.getDrCr().intValue()));
        // stadAmt is the auxiliary amount times the balance direction times the debit/credit
        // direction. For example, 500 with accBal 1 and drCr -1 gives -500.
        matterInfo.setStadAmt(amt);
        matterInfo.setVouStatus(vou.getVouStatus());
        matterInfo.setVouKind(vou.getVouKind());
        // 0 marks rows built from vouchers. batchInsertCurrents deletes rows by balance, and this
        // flag is what keeps the two sources apart.
        matterInfo.setIsBal(0); //非期初余额生成

        matterInfo.setMofDivCode(vou.getMofDivCode());
        matterInfo.setOtherAcoCode(otherMatterAco.getAcoCode());
        matterInfo.setCreateTime(DateUtil.nowTime());

        insertMatterCurrents.add(matterInfo);
    }

    /**
     * 组装国结抵销通知单生成方法
     * @param insertNotices
     * @param matterCurrent
     */
    private void addGfrMatterNotice(List<GfrMatterNotice> insertNotices, GfrMatterCurrent matterCurrent) {
        // The notice is addressed to the offset unit. Its agency fields hold the row's org code
        // and org name, its account and report matter come from the counterpart, and the from*
        // fields record the voucher side it came from.
        GfrMatterNotice notice = new GfrMatterNotice();
        notice.setNoticeId(IDGenerator.id());
        notice.setFiscal(matterCurrent.getFiscal());
        notice.setAgyCode(matterCurrent.getOrgCode());
        notice.setAgyName(matterCurrent.getOrgName());
        notice.setAcoCode(matterCurrent.getOtherAcoCode());
        notice.setStadAmt(matterCurrent.getStadAmt());

        notice.setFromAuxId(matterCurrent.getAuxId());
        notice.setFromAcoCode(matterCurrent.getAcoCode());
        notice.setFromAcoName(matterCurrent.getAcoName());
        notice.setFromAgyCode(matterCurrent.getAgyCode());
        notice.setFromAgyName(matterCurrent.getAgyName());
        notice.setFromStadAmt(matterCurrent.getStadAmt());
        notice.setFromVouCurrentCode(matterCurrent.getCurrentCode());
        notice.setFromVouCurrentName(matterCurrent.getCurrentName());
        notice.setMatterCode(matterCurrent.getMatterCode());
        notice.setMatterName(matterCurrent.getMatterName());
        notice.setReportMatterCode(matterCurrent.getOtherRepMatterCode());
        notice.setReportMatterName(matterCurrent.getOtherRepMatterName());
        notice.setIsEnabled(1);
        notice.setFromVouId(matterCurrent.getVouId());
        notice.setIsGenerateVou(0);//默认未生成凭证
        notice.setIsViewNotice(0);//默认未查看通知单

        notice.setMofDivCode(matterCurrent.getMofDivCode());
        notice.setCreateTime(DateUtil.nowTime());

        //方便更新通知单关联事项信息
        notice.setMatterCurrentId(matterCurrent.getMatterCurrentId());

        // The notice carries matterCurrentId so it stays tied to the row that produced it.
        insertNotices.add(notice);
    }

    /**
     * 组装事项抵销单位对象
     *
     * @param fiscal
     * @param agyCode
     * @param mofDivCode
     * @return
     */
    private Map<String, MadCurrent> getCurrentMap(Integer fiscal, String agyCode, String mofDivCode) {
        // Loads every current of the agency for the fiscal year and division. Only currents with
        // an org code are kept, keyed by madCode. Collectors.toMap throws IllegalStateException if
        // two kept currents share a madCode.
        MadCurrent current = new MadCurrent();
        current.setFiscal(fiscal);
        current.setAgyCode(agyCode);
        current.setMofDivCode(mofDivCode);

        List<MadCurrent> currList = currentServie.select(current);

        //存在org_code的辅助核算，添加为抵销经济业务
        currList = currList.stream().filter(cur -> !ObjectUtils.isEmpty(cur.getOrgCode())).collect(Collectors.toList());

        if(!CollectionUtils.isEmpty(currList)){
            Map<String, MadCurrent> groupCurrent = currList.stream().collect(Collectors.toMap(c -> c.getMadCode(), c -> c));
            return groupCurrent;
        }

        return new HashMap<>();
    }

    private Map<String, String> getOrgMap(Integer fiscal, String mofDivCode) {
        List<OrgTree> orgs = gfrChaGatMatterService.getAllOrgs(fiscal, mofDivCode);
        if(!CollectionUtils.isEmpty(orgs)){
            // Maps org code to name. Collectors.toMap throws on a duplicate code and on a null
            // name.
            Map<String, String> orgMap = orgs.stream().collect(Collectors.toMap(o -> o.getCode(), o -> o.getName()));
            return orgMap;
        }
        return new HashMap<>();
    }

    /**
     * 生成事项抵销数据
     * @param bals
     * @return
     */
    private CheckMsg generateCurrInfosByBals(List<GalBalanceDO> bals) {
        if(!CollectionUtils.isEmpty(bals)){
            // The whole batch is handled with the fiscal, agency, division and account book of its
            // first balance. All balances passed in are expected to share them, because the
            // deletion before insert is scoped by those four values.
            GalBalanceDO firstBal = bals.get(0);
            Integer fiscal = firstBal.getFiscal();
            String agyCode = firstBal.getAgyCode();
            String mofDivCode = firstBal.getMofDivCode();
            String acbCode = firstBal.getAcbCode();

            //组装结转余额生成的机构名称map
            Map<String, String> orgMap = getOrgMap(fiscal, mofDivCode);

            // With no matter configuration nothing is deleted or inserted, and success is still
            // returned.
            List<MadGfrMatterAco> matterList = gfrChaGatMatterService.selectMadMatters(fiscal, mofDivCode);
            if(!CollectionUtils.isEmpty(matterList)){

                //获取所有辅助核算余额抵销单位
                Map<String, MadCurrent> groupCurrent = getCurrentMap(fiscal, agyCode, mofDivCode);

                /*
                 *
                 * matterAcoMap: 1.key-acoCode, value= MadGfrMatterAco
                 * matterAcoMapByMatterKey：2.key=matter_code+ report_matter_code +cha_agt_dr_cr，value= MadGfrMatterAco
                 */
                Map<String, MadGfrMatterAco> matterAcoMap = new HashMap<>();
                // These are the same two config indexes that generateMatterCurrents builds, one by
                // account code and one by matter + report matter + direction.
                Map<String, MadGfrMatterAco> matterAcoMapByMatterKey = new HashMap<>();
                for (MadGfrMatterAco gfr : matterList) {
                    String acoKey = gfr.getAcoCode();
                    String matterKey = gfr.getMatterCode() + gfr.getReportMatterCode() + gfr.getChaAgtDrCr();
                    matterAcoMap.put(acoKey, gfr);
                    matterAcoMapByMatterKey.put(matterKey, gfr);
                }

                //获取底稿所有科目信息
                List<MadAco> acos = selectMadAcos(fiscal, agyCode, acbCode, mofDivCode);
                Map<String,MadAco> acoMap;
                if(!CollectionUtils.isEmpty(acos)){
                    // Accounts are keyed by their full code, while configs are keyed by a
                    // four-character prefix. The account supplies the balance direction used in
                    // both the gate and the amount.
                    acoMap = acos.stream().collect(Collectors.toMap(a -> a.getMadCode(), a -> a));
                }else{
                    acoMap = new HashMap<>();
                }

                //新增事项抵销表数据集合
                List<GfrMatterCurrent> insertMatterCurrents = new ArrayList<>();

                for (GalBalanceDO bal : bals) {
                    //获取余额方向，获得发生额实际的借贷方向
                    MadAco aco = acoMap.get(bal.getAcoCode());

                    String acoCode = bal.getAcoCode();
                    // Unlike the voucher path, the direction test and the counterpart key use the
                    // account's accBal, not a value on the balance row. For example, accBal -1
                    // negates to 1, so matter "M1" and report "R1" give the key "M1R11".
                    acoCode = acoCode.substring(0, 4);

                    //获取当前辅助科目对应的主表对象 MadGfrMatterAco
                    MadGfrMatterAco currentMatterAco = matterAcoMap.get(acoCode);

                    //主表数据的借贷方向和科目借贷方向不一致，才生成抵销数据
                    if( currentMatterAco != null && (currentMatterAco == null
                            || currentMatterAco.getChaAgtDrCr() == null
                            || currentMatterAco.getChaAgtDrCr() != aco.getAccBal())){

                        //对应被抵销事项所在行借贷方向matterChaAgtDrCr 保存对方借贷方向字段
                        int chaAgtDrCr = aco.getAccBal().intValue() * (-1);
                        //拼装key
                        String key = currentMatterAco.getMatterCode() + currentMatterAco.getReportMatterCode() + chaAgtDrCr;

                        //根据被抵销科目找到对应的主表数据
                        MadGfrMatterAco otherMatterAco = matterAcoMapByMatterKey.get(key);

                        //获取当前辅助核算信息
                        String currentCode = bal.getCurrentCode();
                        MadCurrent current = groupCurrent.get(currentCode);
                        // Balances whose current code has no current with an org code are skipped
                        // without logging.
                        if(!ObjectUtils.isEmpty(current)){
                            String orgCode = current.getOrgCode();
                            String orgName = orgMap.get(orgCode);

                            //防止下次再次导入该组织机构时不存在，如果机构名称不存在取当前辅助核算的名称为抵销单位
                            if(!ObjectUtils.isEmpty(orgCode) && ObjectUtils.isEmpty(orgName)){
                                orgName = current.getMadName();
                            }

                            //按科目余额方向计算余额
                            BigDecimal amt = getBalAmt(bal, aco);

                            //组装事项抵销数据
                            addGfrMatterCurrentByBal(orgMap, insertMatterCurrents, bal, amt, currentMatterAco, otherMatterAco, orgCode, orgName);
                        }

                    } else if(currentMatterAco != null) {
                        log.error("科目：" + acoCode + "对应抵销事项的抵销方向与科目余额方向相同，不能进行抵销数据生成。");
                    }
                }

                // The row-building loop above creates no notices, so nothing here creates notices
                // for balance imports. The enriched rows replace the earlier balance rows in a
                // single step.
                if(!CollectionUtils.isEmpty(insertMatterCurrents)){
                    insertMatterCurrents = setOtherCurrentVals(agyCode, insertMatterCurrents);
                    //生成新事项抵销数据
                    batchInsertCurrents(fiscal, agyCode, acbCode, mofDivCode, insertMatterCurrents);
                }
            }
        }

        // Always returns success, even when nothing was generated.
        return CheckMsg.success();
    }

    /**
     * 结转余额生成事项抵销数据
     * @param orgMap
     * @param insertMatterCurrents
     * @param bal
     * @param amt
     * @param currentMatterAco
     * @param otherMatterAco
     * @param orgCode
     * @param orgName
     */
    private void addGfrMatterCurrentByBal(Map<String, String> orgMap, List<GfrMatterCurrent> insertMatterCurrents,
                                        GalBalanceDO bal, BigDecimal amt, MadGfrMatterAco currentMatterAco, MadGfrMatterAco otherMatterAco, String orgCode, String orgName) {
        // Balance rows have no voucher id, auxiliary id, voucher status, voucher kind or other
        // account code. That is why the voucher-id deletes and the status updates do not reach
        // them.
        GfrMatterCurrent matterInfo = new GfrMatterCurrent();
        matterInfo.setMatterCurrentId(IDGenerator.id());
        matterInfo.setPerd(bal.getPerd());
        matterInfo.setFiscal(bal.getFiscal());
        matterInfo.setAgyCode(bal.getAgyCode());

        //余额表无单位名称时，依据单位代码从机构名称map获取
        if(ObjectUtils.isEmpty(bal.getAgyName())){
            // Agency codes are looked up in the same org code map, as a fallback name when the
            // balance has none.
            matterInfo.setAgyName(orgMap.get(bal.getAgyCode()));
        }else{
            matterInfo.setAgyName(bal.getAgyName());
        }

        matterInfo.setAcbCode(bal.getAcbCode());
        matterInfo.setAcoCode(bal.getAcoCode());
        matterInfo.setAcoName(bal.getAcoName());
        // A fixed summary marks the row as opening balance data.
        matterInfo.setSummary("科目期初");
        matterInfo.setMatterCode(currentMatterAco.getMatterCode());
        matterInfo.setMatterName(currentMatterAco.getMatterName());
        matterInfo.setRepMatterCode(currentMatterAco.getReportMatterCode());
        matterInfo.setRepMatterName(currentMatterAco.getReportMatterName());
        matterInfo.setOtherRepMatterCode(otherMatterAco.getReportMatterCode());
        matterInfo.setOtherRepMatterName(otherMatterAco.getReportMatterName());
        matterInfo.setChaAgtDrCr(currentMatterAco.getChaAgtDrCr());
        matterInfo.setFirstAcoCode(currentMatterAco.getAcoCode());
        matterInfo.setOrgCode(orgCode);
        matterInfo.setOrgName(orgName);
        matterInfo.setCurrentCode(bal.getCurrentCode());
        matterInfo.setCurrentName(bal.getCurrentName());

        matterInfo.setStadAmt(amt);
        // 1 marks rows built from balances, the ones deleteByBal clears on the next import.
        matterInfo.setIsBal(1); //期初余额生成

        matterInfo.setMofDivCode(bal.getMofDivCode());
        matterInfo.setCreateTime(DateUtil.nowTime());

        insertMatterCurrents.add(matterInfo);
    }

    /**
     * 按科目余额方向计算余额金额
     * @param bal
     * @param aco
     * @return
     */
    private BigDecimal getBalAmt(GalBalanceDO bal, MadAco aco) {
        BigDecimal crAmt = bal.getCrAmt();
        BigDecimal drAmt = bal.getDrAmt();
        // Returns a signed balance that is positive on the account's normal side. With accBal 1,
        // debit 300 and credit 120 give 180. With accBal -1, credit 300 and debit 120 give 180. A
        // null or zero side is skipped, and any accBal other than 1 or -1 returns zero.
        BigDecimal amt = BigDecimal.ZERO;

        //科目余额方向为借
        if(aco.getAccBal() != null && aco.getAccBal() == 1){
            //借方金额不为空且借方金额不等于零
            if(drAmt != null && drAmt.compareTo(BigDecimal.ZERO) != 0){
                amt = amt.add(drAmt);
            }

            //贷方金额不为空且不等于零
            if(crAmt != null && crAmt.compareTo(BigDecimal.ZERO) != 0){
                amt = amt.add(crAmt.multiply(new BigDecimal(-1)));
            }
        }

        //科目余额方向为贷
        if(aco.getAccBal() != null && aco.getAccBal() == -1){
            //贷方金额不为空且不等于零
            if(crAmt != null && crAmt.compareTo(BigDecimal.ZERO) != 0){
                amt = amt.add(crAmt);
            }

            //借方金额不为空且借方金额不等于零
            if(drAmt != null && drAmt.compareTo(BigDecimal.ZERO) != 0){
                amt = amt.add(drAmt.multiply(new BigDecimal(-1)));
            }
        }
        return amt;
    }

    /**
     * 批量新增或更新抵销事项
     * 一次性删除并重新生成抵销事项初始数据
     * @param insertMatterCurrents
     */
    private void batchInsertCurrents(Integer fiscal,String agyCode, String acbCode, String mofDivCode, List<GfrMatterCurrent> insertMatterCurrents) {
        // An import that yields no rows leaves the earlier balance rows in place. Otherwise rows
        // matching fiscal, agency, account book and division are deleted through deleteByBal
        // before the insert.
        if(!CollectionUtils.isEmpty(insertMatterCurrents)){
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", fiscal);
            params.put("agyCode", agyCode);
            params.put("acbCode", acbCode);
            params.put("mofDivCode", mofDivCode);

            //删除原有的余额生成数据
            matterCurrentDao.deleteByBal(params);

            //新增new
            matterCurrentDao.batchInsert(insertMatterCurrents);
        }
    }

    /**
     * 获取科目所有数据
     * @param fiscal
     * @param agyCode
     * @param admCode
     * @return
     */
    private List<MadAco> selectMadAcos(Integer fiscal, String agyCode,String acbCode, String admCode) {
        // The admCode parameter is the division code; it is copied into mofDivCode.
        MadAco query = new MadAco();
        query.setFiscal(fiscal);
        query.setAgyCode(agyCode);
        query.setAcbCode(acbCode);
        query.setMofDivCode(admCode);
        return madAcoService.select(query);
    }

    /**
     * 更新事项抵销凭证状态
     * @param vouIds
     * @param vouStatus
     */
    private void updateVouStatus(List<String> vouIds, String vouStatus){
        // Sets one status on the rows of every listed voucher in a single DAO call.
        if(!CollectionUtils.isEmpty(vouIds)){
            Map<String, Object> params = new HashMap<>();
            params.put("vouStatus", vouStatus);
            params.put("vouIds", vouIds);
            matterCurrentDao.updateVouStatus(params);
        }
    }

    /**
     * Removes the matter rows of the given vouchers; nothing is done for an empty list.
     */
    private void deleteMatterCurrents(List<String> vouIds) {
        if(!CollectionUtils.isEmpty(vouIds)){
            matterCurrentDao.deleteMatterCurrents(vouIds);
        }
    }

    /**
     * Fills the counterpart current and both link men into each row in place, and returns the same
     * list. Candidates are enabled currents of unit type 1, queried by the rows' org codes plus
     * the own agency code, and grouped by agyCode + orgCode.
     */
    private List<GfrMatterCurrent> setOtherCurrentVals(String agyCode, List<GfrMatterCurrent> insertMatterCurrents) {
        if(!CollectionUtils.isEmpty(insertMatterCurrents)){

            //根据机构代码 获取另一个结构的 抵销机构经济业务和本机构下的抵销机构业务的联系人
            List<String> orgCodes = insertMatterCurrents.stream().map(m -> m.getOrgCode()).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(orgCodes)){
                // The own agency code is added so that the query also returns the currents defined
                // under this agency. The agyKey lookup below needs them.
                orgCodes.add(agyCode); //防止有本单位的数据

                Map<String, Object> params = new HashMap<>();
                params.put("fiscal", insertMatterCurrents.get(0).getFiscal());
                params.put("unitType", 1);
                params.put("isEnabled", 1);
                params.put("orgCode", "isNotNull");
                params.put("agyCodes", orgCodes);

                List<MadCurrent> madCurrents = currentServie.selectCurrentByCodes(params);
                if(!CollectionUtils.isEmpty(madCurrents)){
                    Map<String,List<MadCurrent>> groupMadCurrent = madCurrents.stream().
                            collect(Collectors.groupingBy(m -> m.getAgyCode() + m.getOrgCode()));
                    //过滤辅助核算机构与抵销机构单位设定值
                    for(GfrMatterCurrent matterCurrent : insertMatterCurrents){
                        //先获取另一个结构的 抵销机构经济业务 及 联系人信息
                        String otherKey = matterCurrent.getOrgCode() + matterCurrent.getAgyCode();
                        // otherKey looks for a current defined under the counterpart agency that
                        // points back at this agency. For example, a row with agency "A01" and org
                        // "B02" looks for "B02A01". Only the first current in the group is used.
                        List<MadCurrent> otherCurrents = groupMadCurrent.get(otherKey);
                        if(!CollectionUtils.isEmpty(otherCurrents)){
                            MadCurrent oneMadCurrent = otherCurrents.get(0); //通过抵销机构设置  match业务辅助
                            matterCurrent.setOtherCurrentCode(oneMadCurrent.getMadCode());
                            matterCurrent.setOtherCurrentName(oneMadCurrent.getMadName());
                            String linkMan = gfrChaGatMatterService.getLinkManInfo(oneMadCurrent);
                            matterCurrent.setLinkMan(linkMan);
                        }

                        //获取本机构下的抵销机构业务的联系人信息
                        String agyKey = matterCurrent.getAgyCode() + matterCurrent.getOrgCode();
                        // agyKey looks for this agency's own current that points at the
                        // counterpart, such as "A01B02". Its contact is stored as otherLinkMan.
                        List<MadCurrent> agyCurrents = groupMadCurrent.get(agyKey);
                        if(!CollectionUtils.isEmpty(agyCurrents)){
                            MadCurrent oneMadCurrent = agyCurrents.get(0); //通过抵销机构设置  match业务辅助
                            String linkMan = gfrChaGatMatterService.getLinkManInfo(oneMadCurrent);
                            matterCurrent.setOtherLinkMan(linkMan);
                        }
                    }
                }
            }
        }
        // Rows with no matching current keep null other-current and link-man fields.
        return insertMatterCurrents;
    }
}
