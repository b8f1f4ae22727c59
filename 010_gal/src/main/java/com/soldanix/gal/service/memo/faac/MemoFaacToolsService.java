/*
 * Shared helpers for fixed-asset card handling. They build new card numbers from the highest
 * existing number under a fiscal-plus-agency prefix, and turn cards into depreciation detail rows
 * through the depreciation utility. They also build "ADD" log records for new cards and check a
 * card's required fields before saving. No method keeps per-call state apart from locals, so
 * callers may use the helpers in any order.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MemoFaacToolsService {
    private static final Logger log = LoggerFactory.getLogger(MemoFaacToolsService.class);

    @Autowired
    IMemoFaacUtil memoFaacUtil;

    @Autowired
    IMemoFaacDeprUtil memoFaacDeprUtil;

    private Calendar calendar = Calendar.getInstance();

    /**
     * Returns `faNoNumber` new card numbers following the highest existing one with the same
     * fiscal+agyCode prefix. For example, with prefix "P", existing numbers "P000003" and
     * "P000007", and faNoNumber 2, the result is "P000008" and "P000009".
     */
    protected List<String> getFaNos(GalMemoFaacVO faacVO, List<GalMemoFaacVO> existGalMemoFaacVos, Integer faNoNumber) {
        //获取流水号
        String maxNo = "0";
        // With no existing cards, numbering starts from 0, so the first number ends in 000001.
        if (CollectionUtils.isEmpty(existGalMemoFaacVos)) {
            //没有资产卡片的单独处理
            return createNewFaNoList(faacVO, Integer.parseInt(maxNo), faNoNumber);
        }

        List<String> faNoList = existGalMemoFaacVos.stream().map(GalMemoFaacDO::getFaNo).collect(Collectors.toList());

        //先过滤
        faNoList = faNoList.stream().filter(str -> {
            if (StringUtil.isNotEmpty(str) && str.startsWith(faacVO.getFiscal() + faacVO.getAgyCode())) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(faNoList)) {
            //没有资产卡片的单独处理
            return createNewFaNoList(faacVO, Integer.parseInt(maxNo), faNoNumber);
        }

        //资产卡片编码按自然序排序
        Collections.sort(faNoList, (s1, s2) -> s1.compareTo(s2));

        String maxFaNo = faNoList.get(faNoList.size() - 1);
        //截取年度+单位编码之后的流水号
        maxNo = maxFaNo.substring((faacVO.getFiscal() + faacVO.getAgyCode()).length(), maxFaNo.length());
        return createNewFaNoList(faacVO, Integer.parseInt(maxNo), faNoNumber);
    }

    /**
     * Builds serials begin+1 through begin+faNoNumber. `%06d` pads to six digits but does not cut
     * longer numbers, so 1000000 stays seven digits.
     */
    private List<String> createNewFaNoList(GalMemoFaacVO faacVO, int begin, Integer faNoNumber) {
        List<String> faNoList = new ArrayList<>();
        //年度+单位编码+6位流水号
        for (int i = 1; i <= faNoNumber; i++) {
            faNoList.add(faacVO.getFiscal() + faacVO.getAgyCode() +
                    //参数:流水号长度6，流水号不足6的自动补零
                    String.format("%06d", begin + i));
        }
        return faNoList;
    }

    /**
     * 生成资产折旧明细集合
     * @param galMemoFaacDOList
     * @param madFatypeList
     * @return
     */
    protected List<GalMemoFaacDeprDO> createDeprList(List<GalMemoFaacVO> galMemoFaacDOList, List<MadFatype> madFatypeList) {
        // Either list being empty yields null rather than an empty list; callers must handle both
        // results.
        if (CollectionUtils.isEmpty(galMemoFaacDOList)) {
            return null;
        }
        if (CollectionUtils.isEmpty(madFatypeList)) {
            return null;
        }
        // Categories are keyed by code. Two categories with the same code make Collectors.toMap
        // throw IllegalStateException.
        Map<String, MadFatype> madFatypeMap = madFatypeList.stream().collect(Collectors.toMap(MadCommon::getMadCode, MadFatype -> MadFatype));
        List<GalMemoFaacDeprDO> allFaacDeprDOs = new ArrayList<>();
        // One VO is reused for every card, and copyProperties overwrites it from the current card
        // on each pass.
        GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
        for (GalMemoFaacDO galMemoFaacDO : galMemoFaacDOList) {
            // 已折旧标识为空时
            if(isAlreadyDeprNull(madFatypeMap,galMemoFaacDO)){
                List<GalMemoFaacDeprDO> faacDeprDOS = createDeprList(galMemoFaacDO);
                if (!CollectionUtils.isEmpty(faacDeprDOS)) {
                    allFaacDeprDOs.addAll(faacDeprDOS);
                }
            }else if (isAlreadyDeprNotNull(madFatypeMap,galMemoFaacDO)){
                // For a card already partly depreciated, the per-period amount spreads the
                // remaining net value over the remaining periods. For example, 60 total periods
                // with 20 done leaves 40. A net value of 1000 then gives 1000/40 = 25.00, at two
                // decimals with HALF_UP rounding.
                try{
                    //1.1获取折旧期数
                    BigDecimal dataSize = memoFaacDeprUtil.calculteDeprPerds(
                            CollectionUtil.convertToObject(galMemoFaacDO,GalMemoFaacVO.class));
                    //1.2扣除已折旧期数得到剩余期数
                    BigDecimal surplusPerdSum = dataSize.subtract(null == galMemoFaacDO.getAlreadyDeprNum() ? BigDecimal.ZERO
                            : new BigDecimal(galMemoFaacDO.getAlreadyDeprNum()));
                    //1.3获取已计提折旧总金额
                    BigDecimal AlreadyDeprAmt = null == galMemoFaacDO.getAlreadySumAmt() ? BigDecimal.ZERO
                            : galMemoFaacDO.getAlreadySumAmt();
                    //1.4获取净值金额
                    BigDecimal networthAmt = null == galMemoFaacDO.getNetworthAmt() ?
                            (galMemoFaacDO.getOriginalAmt().subtract(AlreadyDeprAmt)) : galMemoFaacDO.getNetworthAmt();

                    // With no periods left the estimate is zero, which also avoids dividing by
                    // zero.
                    BigDecimal estDeprAmt = BigDecimal.ZERO.compareTo(surplusPerdSum) == 0 ?
                            BigDecimal.ZERO : networthAmt.divide(surplusPerdSum,2,BigDecimal.ROUND_HALF_UP);
                    BeanUtils.copyProperties(galMemoFaacVO,galMemoFaacDO);
                    List<GalMemoFaacDeprDO> galMemoFaacDeprDOS = memoFaacDeprUtil.
                            initMemoFaac(galMemoFaacVO,dataSize,estDeprAmt);
                    //4.重置末期折旧额
                    memoFaacDeprUtil.calculateLastDeprAmt(galMemoFaacVO,galMemoFaacDeprDOS,true);
                    if(!CollectionUtils.isEmpty(galMemoFaacDeprDOS)){
                        allFaacDeprDOs.addAll(galMemoFaacDeprDOS);
                    }
                }catch (Exception e){
                    log.error("MemoFaacToolsService->createDeprList", e);
                    throw new RuntimeException(e);
                }
            }
        }
        return allFaacDeprDOs;
    }

    /**
     * 折旧方法不为空时：均年折旧且已折旧标识不为空
     * 折旧方法为空时：资产分类的折旧方法不为NONE且已折旧标识不为空
     */
    private boolean isAlreadyDeprNotNull(Map<String, MadFatype> madFatypeMap, GalMemoFaacDO galMemoFaacDO) {
        if (StringUtil.isNotEmpty(galMemoFaacDO.getDeprmethodCode())){
            return ("AVERAGE_YEAR".equals(galMemoFaacDO.getDeprmethodCode()) &&
                    !ObjectUtils.isEmpty(galMemoFaacDO.getIsAlreadyDepr()))
                    ? true : false;
        }else {
            // When the card has no method of its own, its faTypeCode must be present in the
            // category map, since the lookup result is dereferenced directly.
            return !"NONE".equals(
                    madFatypeMap.get(galMemoFaacDO.getFaTypeCode()) .getDeprmethodCode()) &&
                    !ObjectUtils.isEmpty(galMemoFaacDO.getIsAlreadyDepr())
                    ? true : false;
        }
    }

    /**
     * 折旧方法不为空时：均年折旧且已折旧标识为空
     * 折旧方法为空时：资产分类的折旧方法不为NONE且已折旧标识为空
     */
    private boolean isAlreadyDeprNull(Map<String, MadFatype> madFatypeMap, GalMemoFaacDO galMemoFaacDO) {
        if (StringUtil.isNotEmpty(galMemoFaacDO.getDeprmethodCode())){
            return ("AVERAGE_YEAR".equals(galMemoFaacDO.getDeprmethodCode()) &&
                    ObjectUtils.isEmpty(galMemoFaacDO.getIsAlreadyDepr()))
                    ? true : false;
        }else {
            return !"NONE".equals(
                    madFatypeMap.get(galMemoFaacDO.getFaTypeCode()) .getDeprmethodCode()) &&
                    ObjectUtils.isEmpty(galMemoFaacDO.getIsAlreadyDepr())
                    ? true : false;
        }
    }

    /**
     * 生成折旧明细
     *
     * @param galMemoFaacDo
     * @return
     */
    protected List<GalMemoFaacDeprDO> createDeprList(GalMemoFaacDO galMemoFaacDo) {
        // Builds a card's full depreciation schedule from scratch. The computed period count is
        // stored on the VO first and then passed to resolveDeprList.
        if (ObjectUtils.isEmpty(galMemoFaacDo)) {
            return null;
        }
        GalMemoFaacVO galMemoFaacVO = CollectionUtil.convertToObject(galMemoFaacDo, GalMemoFaacVO.class);
        // Fiscal, agency and account-book codes are set explicitly after the bean conversion, so
        // the schedule carries the card's own keys.
        galMemoFaacVO.setFiscal(galMemoFaacDo.getFiscal());
        galMemoFaacVO.setAgyCode(galMemoFaacDo.getAgyCode());
        galMemoFaacVO.setAcbCode(galMemoFaacDo.getAcbCode());
        List<GalMemoFaacDeprDO> galMemoFaacDeprDOS;
        galMemoFaacVO.setEstDeprPerds(memoFaacDeprUtil.calculteDeprPerds(galMemoFaacVO));
        galMemoFaacDeprDOS = memoFaacDeprUtil.resolveDeprList(galMemoFaacVO);
        return galMemoFaacDeprDOS;
    }

    /**
     * 生成资产台账日志集合
     *
     * @param galMemoFaacDOList
     * @return
     */
    protected List<GalMemoFaacLogDO> createFaacLog(List<GalMemoFaacVO> galMemoFaacDOList) {
        List<GalMemoFaacLogDO> galMemoFaacLogDOList = new ArrayList<>();
        for (GalMemoFaacDO galMemoFaacDO : galMemoFaacDOList) {
            galMemoFaacLogDOList.add(createFaacLog(galMemoFaacDO));
        }
        return galMemoFaacLogDOList;
    }


    /**
     * 生成资产台账日志
     *
     * @param galMemoFaacDO
     * @return
     */
    protected GalMemoFaacLogDO createFaacLog(GalMemoFaacDO galMemoFaacDO) {
        // The new log id also serves as the action log id, so each card's log row is its own
        // action group.
        GalMemoFaacLogDO faacLogDO = new GalMemoFaacLogDO();
        faacLogDO.setLogId(CommonUtil.uuid());
        faacLogDO.setActionLogId(faacLogDO.getLogId());
        faacLogDO.setActionType("ADD");
        faacLogDO.setFaacId(galMemoFaacDO.getFaacId());
        faacLogDO.setFiscal(galMemoFaacDO.getFiscal());
        faacLogDO.setAgyCode(galMemoFaacDO.getAgyCode());
        faacLogDO.setMofDivCode(galMemoFaacDO.getMofDivCode());
        faacLogDO.setTenantId(galMemoFaacDO.getTenantId());
        faacLogDO.setFaTypeCode(galMemoFaacDO.getFaTypeCode());
        faacLogDO.setFaNo(galMemoFaacDO.getFaNo());
        faacLogDO.setOperDescpt("新增资产");
        faacLogDO.setOperator(galMemoFaacDO.getInputor());
        faacLogDO.setOperatorName(galMemoFaacDO.getInputorName());
        faacLogDO.setOperTime(galMemoFaacDO.getInputTime());
        // Marked as successful and described as an asset addition, using the card's input user and
        // time as operator and operation time.
        faacLogDO.setIsSuccess(1);
        faacLogDO.setOriginalAmt(galMemoFaacDO.getOriginalAmt());
        return faacLogDO;
    }

    /**
     * 资产卡片数据校验
     *
     * @param faacVO
     * @return
     */
    protected CheckMsg validataFaacVo(GalMemoFaacVO faacVO) {
        // Checks run in a fixed order and the first missing or invalid field decides the message.
        // A quantity of zero fails, while a negative quantity is not rejected here.
        if (StringUtil.isEmpty(faacVO)) {
            return CheckMsg.fail("数据为空！请重新填写");
        }
        if (faacVO.getFaQty() == null) {
            return CheckMsg.fail("账面数量必须进行导入字段设置！");
        }
        if (faacVO.getFaQty().signum() == 0) {
            return CheckMsg.fail("账面数量不能零！请重新填写");
        }
        if (StringUtil.isEmpty(faacVO.getOriginalAmt())) {
            return CheckMsg.fail("资产原值必须进行导入字段设置！");
        }
        if (StringUtil.isEmpty(faacVO.getAcqDate())) {
            return CheckMsg.fail("取得日期必须进行导入字段设置！");
        }
        if (StringUtil.isEmpty(faacVO.getFaTypeCode())) {
            return CheckMsg.fail("资产分类编码必须进行导入字段设置！");
        }
        if (StringUtil.isEmpty(faacVO.getFaTypeName())) {
            return CheckMsg.fail("资产分类名称必须进行导入字段设置！");
        }
        if (StringUtil.isEmpty(faacVO.getGainwayCode())) {
            return CheckMsg.fail("增加方式编码必须进行导入字段设置！");
        }
        if (StringUtil.isEmpty(faacVO.getGainwayName())) {
            return CheckMsg.fail("增加方式名称必须进行导入字段设置！");
        }
        // A life must be given in years or months. When only years is given, the check passes
        // without any upper-limit test.
        if (StringUtil.isEmpty(faacVO.getEstYear()) && StringUtil.isEmpty(faacVO.getEstMonth())){
            return CheckMsg.fail("固定资产折旧年限必须进行导入字段设置");
        }
        if (StringUtil.isEmpty(faacVO.getEstMonth())){
            return CheckMsg.success();
        }
        // Months are converted to whole years by dividing by 12 to two decimals, then dropping the
        // fraction. For example, 1799 months gives 149.92 and then 149, which passes; 1800 gives
        // 150, which fails.
        BigDecimal month = new BigDecimal(faacVO.getEstMonth());
        BigDecimal yearSum = month.divide(new BigDecimal(12),2, BigDecimal.ROUND_HALF_UP);
        BigDecimal year = new BigDecimal(yearSum.setScale(0, BigDecimal.ROUND_DOWN).intValue());
        if (year.compareTo(new BigDecimal(150)) != -1){
            return CheckMsg.fail("固定资产折旧年限不能大于150年");
        }
        return CheckMsg.success();
    }
}
