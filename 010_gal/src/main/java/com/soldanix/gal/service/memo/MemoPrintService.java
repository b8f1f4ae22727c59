/*
 * Collects fixed-asset card rows for printing, with a one-row header holding unit name, user name
 * and current time. printData turns the request map into a DAO query map through createMemoFaac
 * and loads the asset types for the unit and fiscal year. When any cards come back, it enriches
 * each card with its parent type code, voucher info, effective card number, estimated months and a
 * depreciation status label. assemblePrintResult then either returns the rows inline or, under the
 * ureport provider, stores them in the gal_print cache and returns only a lookup id.
 */
package com.soldanix.gal.service.memo;

import com.soldanix.gal.api.memo.IMemoPrintService;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.print.MemoConfig;
import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.gal.service.memo.faac.MemoFaacService;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadFatypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MemoPrintService implements IMemoPrintService {

    @Autowired
    GalMemoFaacDao galMemoFaacDao;
    @Autowired
    MemoFaacService memoFaacService;
    @Autowired
    private IFaacQueryService faacQueryService;

    /**
     * Supplies the gal_print cache, which holds full print payloads only when the ureport provider
     * is configured.
     */
    @Autowired
    private CacheManager cacheManager;

    @Autowired
    IMadFatypeService iMadFatypeService;
    @Autowired
    IMemoFaacUtil memoFaacUtil;

    @Autowired
    private IMemoFaacDeprUtil memoFaacDeprUtil;

    /**
     * Defaults to grid, and only the exact value ureport switches assemblePrintResult to the
     * cache-and-id path.
     */
    @Value("${pty.gal.print.provider:grid}")
    private String provider;


    @Override
    public MemoPrintData printData(HashMap<String, Object> params) {
        //表头
        MemoConfig config = new MemoConfig();
        // MemoPrintData takes its header as a list, and this method always puts exactly one entry
        // in it.
        List<MemoConfig> configs = new ArrayList<>();
        config.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));//单位名称
        config.setNowTime(DateUtil.nowTime());//当前时间
        config.setUserName(StringUtil.getGenericsValue(params.get("userName"), new String()));//用户名称
        configs.add(config);
        //表格数据
        Map paramMap = createMemoFaac(params);

        //添加卡片查询条件
        paramMap.put("selectFaac", "1");
        // The asset-type lookup treats agyCode and fiscal as required: agyCode is dereferenced and
        // fiscal is parsed as an integer, so a missing or non-numeric value throws here. A missing
        // tenantId becomes an empty string.
        MadFatype madFatype = new MadFatype();
        madFatype.setAgyCode(params.get("agyCode").toString());
        madFatype.setMofDivCode(String.valueOf(params.get("mofDivCode")));
        madFatype.setTenantId(StringUtil.nvl(params.get("tenantId"),""));
        madFatype.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
        List<MadFatype> fatypeList = iMadFatypeService.select(madFatype);
        List<GalMemoFaacVO> faacVOs = galMemoFaacDao.select(paramMap);
        // An empty or null result skips enrichment and still yields a print result carrying the
        // header and whatever the DAO returned as rows.
        if (!CollectionUtils.isEmpty(faacVOs)) {
            // Parent codes are resolved once per distinct type code, so ten cards spread over two
            // types pass a two-element list.
            List<String> faTypeCodeList = faacVOs.stream().map(GalMemoFaacDO::getFaTypeCode).distinct().collect(Collectors.toList());
            Map<String, MadCommon> parentMap = memoFaacUtil.getParentCodeForFaac(faTypeCodeList, fatypeList);
            memoFaacUtil.setPrentCodeForFaac(parentMap, faacVOs);
            faacQueryService.fillVouInfo(faacVOs);
            //原卡片编号为手工输入 则生成后为卡片编号字段为原卡片编号
            for (GalMemoFaacVO faacVO : faacVOs) {
                if (StringUtil.isNotEmpty(faacVO.getHandleFaNo())) {
                    faacVO.setFaNo(faacVO.getHandleFaNo());
                }
                faacVO.setEstMonth(memoFaacDeprUtil.calculteDeprPerds(faacVO).intValue());
                bulidDeprStatus(faacVO);
            }
        }
        MemoPrintData printData = assemblePrintResult(faacVOs, configs);
        return printData;
    }

    /**
     * 构建返回数据
     *
     * @param rows
     * @param configList
     * @return
     */
    private MemoPrintData assemblePrintResult(List<GalMemoFaacVO> rows, List<MemoConfig> configList) {
        MemoPrintData printData = new MemoPrintData();
        printData.setConfig(configList);
        printData.setRows(rows);

        //根据打印方式构建返回数据
        if (Objects.equals(provider, "ureport")) {
            //将data存入缓存，并填充缓存id，供前端调用
            String id = IDGenerator.id();
            cacheManager.getCache("gal_print").put(id, printData);

            MemoPrintData data = new MemoPrintData();
            data.setId(id);
            data.setFileName("gal_memo_faac");
            return data;
        } else {
            return printData;
        }
    }

    /**
     * Checks run in priority order. A NONE method wins regardless of amounts. Otherwise, null or
     * zero accumulated depreciation means not yet depreciated, zero net worth means fully
     * depreciated, and anything else means partly depreciated. For example, accumulated 0 with net
     * worth 0 gives the not-depreciated label, because that check comes first.
     */
    private void bulidDeprStatus(GalMemoFaacVO faacVO) {
        if (("NONE").equals(faacVO.getDeprmethodCode())) {
            faacVO.setDeprStatus("不计提");
        } else if (null == faacVO.getDeprSumAmt() || BigDecimal.ZERO.compareTo(faacVO.getDeprSumAmt()) == 0) {
            faacVO.setDeprStatus("未折旧");
        } else if (BigDecimal.ZERO.compareTo(faacVO.getNetworthAmt()) == 0) {
            faacVO.setDeprStatus("折旧完成");
        } else {
            faacVO.setDeprStatus("已折旧");
        }
    }


    /**
     * 创建查询用的备查账pojo
     *
     * @param params
     * @return
     */
    private Map createMemoFaac(HashMap<String, Object> params) {
        // The VO only serves as a builder: the DAO query receives its map() form, not the object.
        GalMemoFaacVO faacVO = new GalMemoFaacVO();

        faacVO.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));//账套
        faacVO.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));//单位代码
        faacVO.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));//区划代码
        faacVO.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));//租户ID

        faacVO.setFaTypeCode(StringUtil.getGenericsValue(params.get("faTypeCode"), new String()));//资产类型

        faacVO.setFaStatus(StringUtil.getGenericsValue(params.get("faStatus"), new String()));//资产状态
        faacVO.setAcqDateFrom(StringUtil.getGenericsValue(params.get("acqDateFrom"), new String()));//取得日期从
        faacVO.setAcqDateTo(StringUtil.getGenericsValue(params.get("acqDateTo"), new String()));//取得日期至
        faacVO.setBussDate(StringUtil.getGenericsValue(params.get("bussDate"), new String()));//业务发生日期

        // The type filter is normalised in two steps. A non-empty faTypeCodes clears faTypeCode,
        // and a surviving single faTypeCode is moved to preFaTypeCode, so the query never receives
        // a non-empty faTypeCode. With faTypeCode A01 and no list, the map ends with preFaTypeCode
        // A01 and faTypeCode null.
        Map paramMap = faacVO.map();
        if (!ObjectUtils.isEmpty(paramMap.get("faTypeCodes"))) {
            paramMap.put("faTypeCode", null);
        }
        if (!ObjectUtils.isEmpty(paramMap.get("faTypeCode"))) {
            paramMap.put("preFaTypeCode", paramMap.get("faTypeCode"));
            paramMap.put("faTypeCode", null);
        }
        if (!ObjectUtils.isEmpty(params.get("searchKeyword"))) {
            // The card query matches the keyword against number and name under "keyword".
            paramMap.put("keyword", params.get("searchKeyword"));
        }
        // faacIds is copied unchanged from the raw request and only when non-empty.
        if (!ObjectUtils.isEmpty(params.get("faacIds"))) {
            paramMap.put("faacIds", params.get("faacIds"));
        }
        return paramMap;
    }


}
