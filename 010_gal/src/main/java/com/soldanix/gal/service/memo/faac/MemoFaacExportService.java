/*
 * Builds an Excel export of asset memo records in two calls that share the Spring cache named
 * "excel". saveExcelParams validates the request map and queries the records. It replaces each
 * asset number with its post-disposal number where one exists, fills voucher data, keeps only rows
 * with a positive original amount, and turns them into maps with top-level category fields added.
 * It then stores the whole request map, with the rows under "data", in the cache under a new id
 * and returns that id. export(id) must run after that call: it reads the entry back, builds the
 * column titles and passes titles and rows to ExcelUtils to produce the file.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.api.memo.faac.IMemoFaacExportService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadFatypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
* 资产备查簿导出excel service
*/
@Indexed
@Service
public class MemoFaacExportService implements IMemoFaacExportService {
    @Autowired
    private IMemoFaacService iMemoFaacService;

    /**
     * The cache manager is the only link between saveExcelParams and export; the request map
     * written by the first is what the second reads.
     */
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private IMadFatypeService iMadFatypeService;
    @Autowired
    private IFaacQueryService faacQueryService;

    /**
     * Both the writer and the reader look up this cache name, so it must stay the same for both.
     */
    private final String ehcacheExcelName = "excel";

    /**
     * Returns an INVALID_PARAM response with the message when validation fails, otherwise a
     * success response whose data is the cache id. validParams checks only the map and acbCode,
     * yet createQOMap and createFatypeQO call toString on agyCode, mofDivCode, fiscal,
     * usedeptCode, faStatus and searchKeyword, and on faTypeCode when faTypeCodes is empty. Each
     * of these must be present, or the call throws a NullPointerException.
     */
    public Response saveExcelParams(HashMap<String, Object> params) {
        GalServiceMsg msg = validParams(params);
        if (!msg.isSuccess()) {
            return Response.commonResponse(StatusEnum.INVALID_PARAM).setMsg(msg.getMsgInfo());
        }
        // The records are adjusted in place before assembleFaacList converts them to maps, so both
        // the replaced faNo and the voucher fields are set before that conversion.
        List<GalMemoFaacVO> faacDatas = iMemoFaacService.select(createQOMap(params));
        //填完整业务处置后资产编码
        assembleHandledFaac(faacDatas);
        //填充凭证信息
        faacQueryService.fillVouInfo(faacDatas);
        // Categories are filtered by fiscal year, agency, region and tenant only, not by acbCode.
        List<MadFatype> madFatypes = iMadFatypeService.select(createFatypeQO(params));
        List<Map> formatFaacList = assembleFaacList(faacDatas, madFatypes);
        // The incoming map itself is cached, so keys that export reads later, such as agyName and
        // fileName, travel with the rows.
        params.put("data", formatFaacList);
        String id = IDGenerator.id();
        Cache cache = cacheManager.getCache(ehcacheExcelName);
        cache.put(id, params);
        return Response.success().setData(id);
    }

    /**
    * 组装已处置的备查簿
    * @param list 需要处理的备查簿
    */
    private void assembleHandledFaac(List<GalMemoFaacVO> list) {
        // A null or empty list is left untouched.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Rows are changed in place. For example, faNo A001 with handleFaNo A001-1 is exported as
        // A001-1, and rows with an empty handle number keep their own faNo.
        list.stream().filter(faac -> StringUtil.isNotEmpty(faac.getHandleFaNo()))
            .forEach(faac -> faac.setFaNo(faac.getHandleFaNo()));
    }

    /**
     * 校验请求体中导出参数完整性
     * @param params 请求体中的导出参数
     * @return 校验结果弹出信息
     */
    private GalServiceMsg validParams(HashMap<String, Object> params) {
        // Only two checks are made: the map is non-empty and acbCode is non-empty. Every other key
        // is read later without a check.
        if (ObjectUtils.isEmpty(params)) {
            return GalServiceMsg.fail("请求参数不能为空");
        }
        if (ObjectUtils.isEmpty(params.get("acbCode"))) {
            return GalServiceMsg.fail("账套不能为空，请选择具体账套后操作");
        }
        return GalServiceMsg.success();
    }

    /**
    * 过滤出原值大于0的资产备查簿并转为map，补充一级资产类别编码、名称及使用期限(月)
    * @param faacDatas 需要处理的资产备查簿
    * @param madFatypes 资产类别
    */
    private List<Map> assembleFaacList(List<GalMemoFaacVO> faacDatas, List<MadFatype> madFatypes) {
        // Without records the result is an empty, mutable list, and no category lookup is done.
        if (CollectionUtils.isEmpty(faacDatas)) {
            return new ArrayList<>();
        }
        //额外业务处理，过滤出原值大于0的
        List<Map> mapList = faacDatas.stream().filter(f -> f.getOriginalAmt().compareTo(BigDecimal.ZERO) == 1)
            .map(f -> f.map()).collect(Collectors.toList());
        // When no categories come back, the rows are returned without the first-level fields and
        // also without the estYear-to-estMonth conversion below.
        if (CollectionUtils.isEmpty(madFatypes)) {
            return mapList;
        }
        // Keys are the codes of every category level, and values are the code and name of that
        // category's top-level ancestor.
        Map<String, CodeName> firstCodeNamMap = createFirstCodeNameMap(madFatypes);

        //将资产类别code，名称转化为一级code、名称
        mapList.stream().forEach(map -> {
            String faTypeCode = StringUtil.nvl(map.get("faTypeCode"), "");
            // Rows whose category code is empty or has no known root get no firstFatypeCode or
            // firstFatypeName, so those cells stay blank.
            if (faTypeCode.length() > 0 && firstCodeNamMap.get(faTypeCode) != null) {
                CodeName cn = firstCodeNamMap.get(faTypeCode);
                map.put("firstFatypeCode", cn.code);
                map.put("firstFatypeName", cn.name);
            }
            //兼容数据 旧数据有estYear无estMonth字段处理
            if (!map.containsKey("estMonth") && !ObjectUtils.isEmpty(map.get("estYear"))) {
                // Years are multiplied by 12 before truncating. For example, estYear 5 gives estMonth 60,
                // and estYear 2.5 gives 30.
                map.put("estMonth", ((BigDecimal)map.get("estYear")).multiply(BigDecimal.valueOf(12)).intValue());
            }
        });
        //最后返回变更后的faacList
        return mapList;
    }

    /**
     * Maps every category code to the code and name of its root. For types 01 (no parent), 0101
     * (parent 01) and 010101 (parent 0101), all three map to the code and name of 01.
     * Collectors.toMap throws IllegalStateException if two categories share a madCode.
     */
    private Map<String, CodeName> createFirstCodeNameMap(List<MadFatype> madFatypes) {
        //资产类别编码及名称集合
        Map<String /*madCode*/, CodeName> codeNameMap = madFatypes.stream()
            .collect(Collectors.toMap(MadFatype::getMadCode, madFatype -> new CodeName(madFatype.getMadCode(), madFatype.getMadName())));

        Map<String, CodeName> firstMap = new HashMap<>();
        int size = madFatypes.size();
        //单个类别寻一级父亲处理
        for (int idx = 0; idx < size; idx++) {
            MadFatype fatype = madFatypes.get(idx);
            String firstParent = foundFirstParent(fatype.getMadCode(), fatype.getParentCode(), madFatypes);
            // If a parent code points outside the list, foundFirstParent returns that missing
            // code, which is absent from codeNameMap, so the category gets no entry.
            if (ObjectUtils.isEmpty(firstParent) || ObjectUtils.isEmpty(codeNameMap.get(firstParent))) {
                continue;
            }
            firstMap.put(fatype.getMadCode(), codeNameMap.get(firstParent));
        }
        return firstMap;
    }

    /**
     * Inner value holder pairing a category code with its name. Two instances are equal when both
     * fields match, with nulls counting as equal to each other.
     */
    class CodeName {
        public String code;
        public String name;
        public CodeName(String code, String name) {
            this.code = code; this.name = name;
        }

        public String getCode() {
            return this.code;
        }

        public String getName() {
            return this.name;
        }
        public void setCode(final String code) {this.code = code;}
        public void setName(final String name) {this.name = name;}
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof MemoFaacExportService.CodeName)) return false;
            final MemoFaacExportService.CodeName other = (MemoFaacExportService.CodeName) o;
            // The canEqual call is made on the other object so that equality stays symmetric if a
            // subclass narrows it.
            if (!other.canEqual(this)) return false;
            final Object this$code = this.getCode();
            final Object other$code = other.getCode();
            if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
            return true;
        }
        protected boolean canEqual(final Object other) {
            return other instanceof MemoFaacExportService.CodeName;
        }
        public int hashCode() {
            // The hash combines code then name with multiplier 59, and 43 stands in for a null
            // field. This keeps the hash consistent with equals.
            final int PRIME = 59;
            int result = 1;
            final Object $code = this.getCode();
            result = result * PRIME + ($code == null ? 43 : $code.hashCode());
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            return result;
        }
        public String toString() {
            return "MemoFaacExportService.CodeName(code=" + this.getCode() + ", name=" + this.getName() + ")";
        }
    }

    /**
     * Follows parent links recursively until it reaches a type with an empty parent, then returns
     * that type's code. If a parent code is not in the list, that parent code is returned as is.
     * The parent links must not form a cycle, since the recursion has no depth limit. Each level
     * scans the whole list.
     */
    private String foundFirstParent(String code, String parentCode, List<MadFatype> madFatypes) {
        if (ObjectUtils.isEmpty(parentCode)) {
            return code;
        }
        int size = madFatypes.size();
        for (int idx = 0; idx < size; idx++) {
            MadFatype fatype = madFatypes.get(idx);
            if (fatype.getMadCode().equals(parentCode)) {
                return foundFirstParent(fatype.getMadCode(), fatype.getParentCode(), madFatypes);
            }
        }
        return parentCode;
    }

    /**
     * fiscal and agyCode must be present because of toString. A missing mofDivCode becomes the
     * text "null" through String.valueOf, and a missing tenantId becomes an empty string.
     */
    private MadFatype createFatypeQO(HashMap<String, Object> params) {
        MadFatype madParam = new MadFatype();
        madParam.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
        madParam.setAgyCode(params.get("agyCode").toString());
        madParam.setMofDivCode(String.valueOf(params.get("mofDivCode")));
        madParam.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
        return madParam;
    }

    /**
     * The id must name an entry that saveExcelParams stored and the cache still holds; otherwise
     * Cache.get returns null and the chained get() throws. The entry is not evicted here, so
     * repeated calls with the same id reuse it.
     */
    public File export(String id) {
        HashMap<String,Object> params = (HashMap)cacheManager.getCache(ehcacheExcelName).get(id).get();
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(params.get("agyName").toString());
        excelExportVO.setTitle(params.get("fileName").toString());
        excelExportVO.setFileName(params.get("fileName").toString());
        List<Map> faacList = (List<Map>) params.get("data");
        Boolean isHandled = false;
        if (!CollectionUtils.isEmpty(faacList)) {
            // isHandled becomes true only when the list is non-empty and every row has the
            // disposal status. For example, 10 of 10 disposed rows adds the disposal-time column,
            // while 9 of 10 does not.
            List<Map> faStatusList = faacList.stream().filter(f -> MemoFaacEnum.faStatus.DISPOSAL.getCode().equals(f.get("faStatus")))
                .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(faStatusList)) {
                isHandled = faStatusList.size() == faacList.size();
            }
        }
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        // Column order here is the sheet's column order. Each code must match a key in the row
        // maps, or that column is empty.
        titleRowVOS.add(createTitleRow("firstFatypeCode","资产大类编码",150));
        titleRowVOS.add(createTitleRow("firstFatypeName","资产大类名称",150));
        titleRowVOS.add(createTitleRow("faTypeCode","资产类别编码",150));
        titleRowVOS.add(createTitleRow("faTypeName","资产类别",150));
        titleRowVOS.add(createTitleRow("faNo","资产编码",150));
        titleRowVOS.add(createTitleRow("faName","资产名称",150));
        titleRowVOS.add(createTitleRow("acqDate","入账日期",150));
        titleRowVOS.add(createTitleRow("purchaseDate","购置日期",150));
        titleRowVOS.add(createTitleRow("originalAmt","原值",150));
        titleRowVOS.add(createTitleRow("deprSumAmt","累计折旧",150));
        titleRowVOS.add(createTitleRow("networthAmt","净值",150));
        titleRowVOS.add(createTitleRow("faQty","数量",150));
        titleRowVOS.add(createTitleRow("deprSumNum","已折旧期间数",150));
        titleRowVOS.add(createTitleRow("estMonth","使用期限(月)",150));
        titleRowVOS.add(createTitleRow("gainwayName","增加方式",150));
        titleRowVOS.add(createTitleRow("fundtypeName","资金性质名称",150));
        titleRowVOS.add(createTitleRow("usedeptName","使用部门名称",150));
        titleRowVOS.add(createTitleRow("faacUserName","使用人",150));
        titleRowVOS.add(createTitleRow("vouNo","凭证编号",150));

        if (isHandled) {
            // The disposal-time column is appended last and is wider, 200 against 150.
            titleRowVOS.add(createTitleRow("modifiedTime","处置时间",200));
        }
        titleList.add(titleRowVOS);
        excelExportVO.setTitleRowVOList(titleList);
        // Falls back to an empty list when no rows were stored, so the sheet still gets its title
        // rows.
        List<HashMap<String, Object>> data = null == params.get("data") ? new ArrayList<HashMap<String, Object>>() : (List<HashMap<String, Object>>)params.get("data");
        File export = ExcelUtils.export(excelExportVO,data);
        return export;
    }

    /**
     * A non-empty faTypeCodes list takes precedence over the single faTypeCode. The entry-date
     * bounds are applied only when their keys exist, and a non-empty faacIds list restricts the
     * query to those assets.
     */
    private Map<String, Object> createQOMap(HashMap<String, Object> params) {
        MemoFaacQO faacQO = new MemoFaacQO();
        faacQO.setAgyCode(params.get("agyCode").toString());
        faacQO.setMofDivCode(params.get("mofDivCode").toString());
        faacQO.setTenantId(StringUtil.nvl(params.get("tenantId"), ""));
        faacQO.setAcbCode(String.valueOf(params.get("acbCode")));
        faacQO.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
        //使用部门过滤条件
        faacQO.setUsedeptCode(params.get("usedeptCode").toString());
        if (!ObjectUtils.isEmpty(params.get("faTypeCodes"))) {
            faacQO.setFaTypeCodes((List<String>) params.get("faTypeCodes"));
        } else {
            faacQO.setFaTypeCode(params.get("faTypeCode").toString());
        }
        faacQO.setFaStatus(params.get("faStatus").toString());
        faacQO.setSearchKeyword(params.get("searchKeyword").toString());
        if (params.containsKey("acqDateTo")) {
            //入账日期过滤条件
            faacQO.setAcqDateTo(params.get("acqDateTo").toString());
        }
        if (params.containsKey("acqDateFrom")) {
            faacQO.setAcqDateFrom(params.get("acqDateFrom").toString());
        }
        if (!ObjectUtils.isEmpty(params.get("faacIds"))) {
            //支持指定id资产查询
            faacQO.setFaacIds((List<String>)params.get("faacIds"));
        }
        return faacQO.map();
    }

    private static ExcelExportTitleRowVO createTitleRow(String code,String name,int width){
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }
}
