/*
 * Quartz job that rebuilds voucher recommendation features from vouchers and voucher templates
 * that have at least one 'bac' detail line. Rows from both queries are mapped to VouCharacterBO
 * and patched with a default agency type, a zero amount and an inferred aca code. They are then
 * grouped per voucher or template id, and formVouCharacterAndDetail turns each group into one
 * character header and one detail, keyed by the sorted fac debit and credit account codes. Headers
 * are deduplicated on fiscal year, agency, account book and fac codes, and each detail is
 * re-pointed at the surviving header. Details are then collapsed on their bac codes, with
 * priorTimes counting the merged rows, and both lists are batch inserted in chunks of 50.
 */
package com.soldanix.gal.service.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.bean.voucher.recommend.VouCharacterBO;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.gal.dao.voucher.recommend.VouCharacterDao;
import com.soldanix.gal.dao.voucher.recommend.VouCharacterDetailDao;
import com.soldanix.gal.entity.recommend.GalVouCharacter;
import com.soldanix.gal.entity.recommend.GalVouCharacterDetail;
import com.soldanix.gal.service.portal.impl.CommonDataService;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean run as a Quartz job; getQueryResultBean overrides the CommonDataService version so
 * the sample queries run through homePageDataDao.
 */
@Indexed
@Component
public class SyncVouCharacterData extends CommonDataService implements Job {
    private static final Logger log = LoggerFactory.getLogger(SyncVouCharacterData.class);

    @Autowired
    private HomePageDataDao homePageDataDao;
    @Autowired
    private VouCharacterDao vouCharacterDao;
    @Autowired
    private VouCharacterDetailDao vouCharacterDetailDao;
    /**
     * Account book lookup, used only for voucher rows to fill the header's agency type code.
     */
    @Autowired
    private IMadAcbService acbService;


    // 借贷方向
    private static int DR = 1;
    /**
     * Matched against each row's drCr in formAcoCodes; a row with any other direction value is
     * left out of both the debit and credit code strings.
     */
    private static int CR = -1;


    /**
     * Full rebuild in one pass: query, patch, build one feature per id or per agency type,
     * deduplicate headers, merge details, insert.
     */
    public void collectSamples() {
        // Both queries return one row per detail line, and only for headers with at least one
        // detail whose aca_code is 'bac'; the header id is aliased as id so voucher and template
        // rows can be grouped together. Only the template query selects agy_type_code, so voucher
        // rows end up with '*' after repairVouRowsData.
        String vouSql = "SELECT j.vou_id AS id,j.vou_id,j.fiscal,j.agy_code,j.agy_name,j.acb_code,j.acb_name,j.vou_date,j.vou_src_code,j.vou_kind,k.aco_code,k.stad_amt,k.dr_cr,k.aca_code " +
                "FROM(SELECT vou_id,fiscal,agy_code,agy_name,acb_code,acb_name,vou_date,vou_src_code,vou_kind FROM gal_voucher WHERE vou_id IN ( SELECT DISTINCT vou_id FROM gal_vou_detail WHERE aca_code = 'bac' ) ) j " +
                "LEFT JOIN " +
                "(SELECT vou_id,aco_code,dr_cr,stad_amt,aca_code FROM gal_vou_detail WHERE vou_id IN ( SELECT DISTINCT vou_id FROM gal_vou_detail WHERE aca_code = 'bac' ) ) k " +
                "ON j.vou_id = k.vou_id";
        String tmplSql = "SELECT j.tmpl_id AS id,j.tmpl_id,j.fiscal,j.agy_code,j.agy_name,j.acb_code,j.acb_name,j.vou_date,j.vou_src_code,j.vou_kind,k.aco_code,k.stad_amt,k.dr_cr,k.aca_code,k.agy_type_code " +
                "FROM(SELECT tmpl_id,fiscal,agy_code,agy_name,acb_code,acb_name,vou_date,vou_src_code,vou_kind FROM gal_vou_tmpl WHERE tmpl_id IN ( SELECT DISTINCT tmpl_id FROM gal_vou_tmpl_detail WHERE aca_code = 'bac' ) ) j " +
                "LEFT JOIN (SELECT tmpl_id,aco_code,dr_cr,stad_amt,aca_code,agy_type_code FROM gal_vou_tmpl_detail WHERE tmpl_id IN ( SELECT DISTINCT tmpl_id FROM gal_vou_tmpl_detail WHERE aca_code = 'bac' ) ) k " +
                "ON j.tmpl_id = k.tmpl_id";
        long start = System.currentTimeMillis();

        List<VouCharacterBO> vouRows = getQueryResultBean(vouSql, null, new VouCharacterBO());
        List<VouCharacterBO> tmplRows = getQueryResultBean(tmplSql, null, new VouCharacterBO());

        // The timing goes to the debug log when it is enabled, otherwise it is written at error
        // level.
        long end = System.currentTimeMillis() - start;
        if(log.isDebugEnabled()){
            log.debug(String.format("###_### VOU-CHARACTER DB-QUERY COST: %s mills", end));
        }else{
            log.error(String.format("###_### VOU-CHARACTER DB-QUERY COST: %s mills", end));
        }

        // Voucher and template rows share one list from here on; a row is a template row when its
        // vouId is null.
        vouRows.addAll(tmplRows);

        // 稍微做点数据兼容处理
        this.repairVouRowsData(vouRows);

        //以下vou，tmpl一并处理，按id（vou_id或tmpl_id）分组
        Map<String, List<VouCharacterBO>> map = vouRows.stream().collect(Collectors.groupingBy(VouCharacterBO::getId));
        Iterator<String> iterator = map.keySet().iterator();
        List<GalVouCharacter> galVouCharacters = new ArrayList<>();
        List<GalVouCharacterDetail> galVouCharacterDetails = new ArrayList<>();
        while (iterator.hasNext()) {
            String id = iterator.next();
            List<VouCharacterBO> galVouCharacterBOs = map.get(id);
            // Every row of an id carries the same header columns from the joined subquery, so the
            // first row decides whether the id belongs to the platform agency '*'.
            VouCharacterBO vouCharacterBO = galVouCharacterBOs.get(0);

            // 如果是“平台"级的凭证和模板，则需要根据指定的“业务类型(agyTypeCode)”拷贝到每一个的数据特征中(除自身的类型单位数据)
            if (null != vouCharacterBO && vouCharacterBO.getAgyCode() != null && "*".equals(vouCharacterBO.getAgyCode())) {
                // 添加agyTypeCode的维度查询条件,对一个id不同单位类型下的数据进行分组
                Map<String, List<VouCharacterBO>> sysMap =
                        galVouCharacterBOs.stream().collect(Collectors.groupingBy(VouCharacterBO::getAgyTypeCode));
                // 取出平台类型(*)下的数据
                List<VouCharacterBO> sysVouCharacterBOs = sysMap.getOrDefault("*", Collections.emptyList());
                // 3.遍历所有的AgyTypeCode对应的数据
                Iterator<String> sysIterator = sysMap.keySet().iterator();
                // Rows typed '*' never become a feature on their own, so an id whose rows are all
                // typed '*' produces nothing. Each other type gets one feature built from its rows
                // plus the '*' rows: rows typed A, B and * give two features, A+* and B+*.
                while (sysIterator.hasNext()) {
                    String agyTypeCode = sysIterator.next();
                    // 1). 平台业务单位（Agy_Type_Code == *）的凭证，只会拷贝"平台类型"的数据，到所有的"业务类型"数据中
                    // 2). 平台业务单位（Agy_Type_Code == *）的模板，只会取其业务类型数据，本身“平台”的模板不会作为【数据特征】入库
                    if (!"*".equals(agyTypeCode)) {
                        // 根据业务类型（Agy_Type_Code）将凭证、模板分类
                        List<VouCharacterBO> vouCharacterBOs = sysMap.get(agyTypeCode);
                        // This appends to the list held in sysMap, so the type's own rows stay
                        // first and supply the header fields and the amount sign.
                        vouCharacterBOs.addAll(sysVouCharacterBOs);
                        formVouCharacterAndDetail(vouCharacterBOs, galVouCharacters, galVouCharacterDetails);

                    }
                }
            } else {
                // Non-platform ids produce exactly one header and one detail from all their rows.
                formVouCharacterAndDetail(galVouCharacterBOs, galVouCharacters, galVouCharacterDetails);

            }
        }

        // 数据特征根据年度、单位、账套及科目去重
        List<GalVouCharacter> characters = removeDuplicateCharacter(galVouCharacters);

        // Grouping by fac debit then fac credit code means details are merged only with details
        // whose fac strings match; fiscal year, agency and account book are matched inside
        // formGalVouCharacterDetails.
        List<GalVouCharacterDetail> details = new ArrayList<>();
        // 根据FacDr，FacCr分组
        Map<String, Map<String, List<GalVouCharacterDetail>>> facDMap =
                galVouCharacterDetails.stream().collect(Collectors.groupingBy(GalVouCharacterDetail::getFacDrAcoCode,
                        Collectors.groupingBy(GalVouCharacterDetail::getFacCrAcoCode)));
        // 遍历facDMap集合
        Iterator<String> DIterator = facDMap.keySet().iterator();
        while (DIterator.hasNext()) {
            String facDAcoCode = DIterator.next();
            Map<String, List<GalVouCharacterDetail>> facCMap = facDMap.get(facDAcoCode);
            // 遍历facCMap集合
            Iterator<String> CIterator = facCMap.keySet().iterator();
            while (CIterator.hasNext()) {
                String facCAcoCode = CIterator.next();
                List<GalVouCharacterDetail> detailList = facCMap.get(facCAcoCode);
                // 对相同的 数据特征详情 进行去重，同时计算 登记次数
                List<GalVouCharacterDetail> mergedDetails = formGalVouCharacterDetails(characters, detailList);
                details.addAll(mergedDetails);
            }
        }

        //批量插入
        if (CollectionUtil.isNotEmpty(characters)) {
            //批量插入gal_vou_character
            List<List<GalVouCharacter>> charLists = Lists.partition(characters, 50);
            // Lists.partition returns views of 50 elements, the last one shorter, so each
            // batchInsert call gets at most 50 rows.
            charLists.stream().forEach(sub -> {
                vouCharacterDao.batchInsert(sub);
            });
        }
        if (CollectionUtil.isNotEmpty(details)) {
            //批量插入gal_vou_character_detail
            List<List<GalVouCharacterDetail>> detailLists = Lists.partition(details, 50);
            detailLists.stream().forEach(sub -> {
                vouCharacterDetailDao.batchInsert(sub);
            });
        }

        // Still measured from the same start, so this time covers the whole run, inserts included.
        end = System.currentTimeMillis() - start;
        if(log.isDebugEnabled()){
            log.debug(String.format("###_### VOU-CHARACTER II DB-QUERY COST: %s mills", end));
        }else{
            log.error(String.format("###_### VOU-CHARACTER II DB-QUERY COST: %s mills", end));
        }

    }

    /**
     * 稍微做点数据兼容处理
     * @param vouRows
     */
    private void repairVouRowsData(List<VouCharacterBO> vouRows) {
        // An empty or null list is returned untouched.
        if(CollectionUtils.isEmpty(vouRows)){
            return;
        }

        // This runs before any grouping: the '*' default keeps groupingBy on agyTypeCode from
        // failing, because groupingBy rejects null keys, and the zero amount lets the sign check
        // in formVouCharacterAndDetail call compareTo.
        vouRows.stream().forEach(vouChr ->{
            // AgyTypeCode 为空的，直接默认当成平台类型进行处理
            if(vouChr.getAgyTypeCode() == null || vouChr.getAgyTypeCode().length() == 0){
                vouChr.setAgyTypeCode("*");
            }

            // 金额如果为NULL，那么置成0
            if(vouChr.getStadAmt() == null){
                vouChr.setStadAmt(BigDecimal.ZERO);
            }

            // 给没ACA的，根据科目编码首位来推算出aca类型
            this.buildDetailAca(vouChr);
        });

        return;
    }

    /**
     * 给没ACA的，根据科目编码首位来推算出aca类型
     * @param vouChr
     */
    private void buildDetailAca(VouCharacterBO vouChr){
        // Rows that already have an aca code keep it, and rows without an account code cannot be
        // inferred.
        if(vouChr == null || !ObjectUtils.isEmpty(vouChr.getAcaCode())){
            return;
        }

        // 根据acoCode来推算
        if(vouChr.getAcoCode() == null || vouChr.getAcoCode().length() == 0) {
            return;
        }

        String _firstChar = vouChr.getAcoCode().substring(0, 1);

        // 首位小于6的都是fac，其余数字为bac
        try {
            // For example '1001' gives FAC and '7101' gives BAC. A non-digit first character such
            // as 'A' makes parseInt throw; the exception is swallowed and the aca code stays
            // unset, so the row joins neither the fac nor the bac group.
            int _charInt = Integer.parseInt(_firstChar);
            if(_charInt < 6){
                vouChr.setAcaCode(VoucherEnum.AcaCode.FAC.getCode());
            }else{
                vouChr.setAcaCode(VoucherEnum.AcaCode.BAC.getCode());
            }
        } catch (Exception e){
        }

        return;
    }


    // 构建凭证主、从表数据
    private void formVouCharacterAndDetail(List<VouCharacterBO> galVouCharacterBOs,
                                           List<GalVouCharacter> galVouCharacters,
                                           List<GalVouCharacterDetail> galVouCharacterDetails) {
        // Builds one header and one detail from a row group and appends them to the caller's
        // lists; the detail gets its characterId later in formGalVouCharacterDetails.
        GalVouCharacter galVouCharacter = new GalVouCharacter();
        GalVouCharacterDetail galVouCharacterDetail = new GalVouCharacterDetail();
        // 根据aca进行分组
        Map<String, List<VouCharacterBO>> acaCodeMap =
                galVouCharacterBOs.stream().collect(Collectors.groupingBy(bo -> bo.getAcaCode() == null ? "" : bo.getAcaCode()));
        // 提取fac级别科目
        List<VouCharacterBO> facGalVouCharacter = acaCodeMap.get(VoucherEnum.AcaCode.FAC.getCode());
        // 提取bac级别科目
        List<VouCharacterBO> bacGalVouCharacter = acaCodeMap.get(VoucherEnum.AcaCode.BAC.getCode());
        // 将FAC级别的科目进行拼接
        String facDAcoCodes = formAcoCodes(facGalVouCharacter, DR);
        String facCAcoCodes = formAcoCodes(facGalVouCharacter, CR);
        // 将Bac级别的科目进行拼接
        String bacDAcoCodes = formAcoCodes(bacGalVouCharacter, DR);
        String bacCAcoCodes = formAcoCodes(bacGalVouCharacter, CR);
        // 获取第一个元素
        VouCharacterBO galVouCharacterBO = galVouCharacterBOs.stream().findFirst().get();
        // 取一笔样本的金额正负作为标识
        int amtPlusMinus = galVouCharacterBO.getStadAmt().compareTo(BigDecimal.ZERO);
        // copyProperties copies the same-named properties, such as ids, fiscal year, agency and
        // account book, into both targets; several of the detail's fields are then set again
        // explicitly below.
        BeanUtils.copyProperties(galVouCharacterBO, galVouCharacter);
        BeanUtils.copyProperties(galVouCharacterBO, galVouCharacterDetail);

        // 有vou_id则表示是凭证，需要查询账套获取单位类型；否则是直接从模板拷贝的
        if (null != galVouCharacterDetail.getVouId()) {
            // 查询账套信息
            MadAcb madAcb = new MadAcb();
            madAcb.setAgyCode(galVouCharacter.getAgyCode());
            madAcb.setMofDivCode(galVouCharacter.getMofDivCode());
            madAcb.setTenantId(galVouCharacter.getTenantId());
            madAcb.setMadCode(galVouCharacter.getAcbCode());
            madAcb.setFiscal(galVouCharacter.getFiscal());
            // The lookup key is agency, division, tenant, account book code and fiscal year as
            // copied from the row; an empty result leaves the header's agency type as copied from
            // the row.
            List<MadAcb> madAcbs = acbService.selectAcb(madAcb);
            // 构建业务类型
            if (null != madAcb && madAcbs.size() > 0) {
                // When several account books match, only the first one's agency type is used.
                String agyTypeCode = madAcbs.stream().findFirst().get().getAgyTypeCode();
                galVouCharacter.setAgyTypeCode(agyTypeCode);
            }
        }

        // 插入数据特征主表数据
        String characterId = StringUtil.getUUID();
        galVouCharacter.setCharacterId(characterId);
        galVouCharacter.setFacCrAcoCode(facCAcoCodes);
        galVouCharacter.setFacDrAcoCode(facDAcoCodes);
        galVouCharacter.setCreatedTime(DateUtil.nowTime());
        galVouCharacter.setModifiedTime(DateUtil.nowTime());
        galVouCharacters.add(galVouCharacter);
        // 插入数据特征详情表
        galVouCharacterDetail.setDetailId(StringUtil.getUUID());
        //模板提取的数据，vouId 为null值，否则为凭证提取
        String recoSource = (galVouCharacterBO.getVouId() == null ) ? "VOUTEMPLATE" : "VOUCHER";
        galVouCharacterDetail.setVouId(galVouCharacterBO.getVouId());
        galVouCharacterDetail.setTmplId(galVouCharacterBO.getTmplId());
        galVouCharacterDetail.setRecoSource(recoSource);
        galVouCharacterDetail.setVouDate(galVouCharacterBO.getVouDate());
        galVouCharacterDetail.setVouKind(galVouCharacterBO.getVouKind());
        galVouCharacterDetail.setVouSrcCode(galVouCharacterBO.getVouSrcCode());
        galVouCharacterDetail.setFacCrAcoCode(facCAcoCodes);
        galVouCharacterDetail.setFacDrAcoCode(facDAcoCodes);
        galVouCharacterDetail.setBacCrAcoCode(bacCAcoCodes);
        galVouCharacterDetail.setBacDrAcoCode(bacDAcoCodes);
        galVouCharacterDetail.setAmtPlusMinus(amtPlusMinus);
        galVouCharacterDetail.setCreatedTime(DateUtil.nowTime());
        galVouCharacterDetail.setModifiedTime(DateUtil.nowTime());
        galVouCharacterDetails.add(galVouCharacterDetail);
    }


    /**
     * Runs the query and maps each result row to a bean of the same class as javaBean.
     */
    @Override
    protected <T> List<T> getQueryResultBean(String sql, List<Object> params, T javaBean) {
        long startMills = System.currentTimeMillis();
        // Substitutes params into the SQL; collectSamples passes null because its queries take no
        // parameters.
        String paramSql = ReportDBTools.getParamedSql(sql, params);
        List<Map<String, Object>> mapList = homePageDataDao.getQueryResult(paramSql);
        long costMills = System.currentTimeMillis() - startMills;
        if(log.isDebugEnabled()){
            log.debug(String.format("###_### GAL-SYNC-VOU-CHARACTER DB-QUERY COST: %s mills, QUERY-SQL: %s "
                    ,costMills, paramSql));
        }else{
            log.error(String.format("###_### GAL-SYNC-VOU-CHARACTER DB-QUERY COST: %s mills, QUERY-SQL: %s "
                    ,costMills, paramSql));
        }

        List<T> rowBeans = new ArrayList<>();
        // A null or empty result gives an empty list, and null rows are skipped.
        if (mapList != null && mapList.size() > 0) {
            int size = mapList.size();
            for (int idx = 0; idx < size; idx++) {
                Map<String, Object> map = mapList.get(idx);
                if (null != map) {
                    // Column names are turned into camelCase so they match the bean property
                    // names, e.g. stad_amt becomes stadAmt.
                    map = formatHumpName(map);
                    // javaBean is used only for its class; each row gets a new instance from
                    // GalVO.create.
                    T row = (T) GalVO.create(javaBean.getClass(), map);
                    rowBeans.add(row);
                }
            }
        }
        return rowBeans;
    }

    /**
     * Builds a new map rather than changing the DAO's row map while iterating it.
     */
    private Map<String, Object> formatHumpName(Map<String, Object> map) {
        Map<String, Object> newMap = new HashMap<>();
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            String newKey = toFormatCol(key);
            newMap.put(newKey, entry.getValue());
        }
        return newMap;
    }

    /**
     * Lowercases the name, splits it on '_', keeps the first part and capitalises the rest:
     * agy_type_code gives agyTypeCode.
     */
    private String toFormatCol(String colName) {
        StringBuilder sb = new StringBuilder();
        String[] str = colName.toLowerCase().split("_");
        int i = 0;
        for (String s : str) {
            // Single-letter parts are uppercased before joining, so a first part of one letter
            // stays uppercase: x_code gives XCode.
            if (s.length() == 1) {
                s = s.toUpperCase();
            }
            i = i + 1;
            if (i == 1) {
                sb.append(s);
            } else if (s.length() > 0) {
                sb.append(s.substring(0, 1).toUpperCase());
                sb.append(s.substring(1));
            }
        }
        return sb.toString();
    }

    //数据特征主表重复数据去掉
    private List<GalVouCharacter> removeDuplicateCharacter(List<GalVouCharacter> characters) {
        // TreeSet.add keeps the first header seen for a key and drops later ones, and the result
        // comes back sorted by the key string. Null fields take part as the text "null".
        Set<GalVouCharacter> set = new TreeSet<>(new Comparator<GalVouCharacter>() {
            @Override
            public int compare(GalVouCharacter o1, GalVouCharacter o2) {
                String o1Code = o1.getFiscal() + "#" + o1.getAgyCode() + "#" + o1.getAcbCode() + "#"
                        + o1.getFacCrAcoCode() + "#" + o1.getFacDrAcoCode();
                String o2Code = o2.getFiscal() + "#" + o2.getAgyCode() + "#" + o2.getAcbCode() + "#"
                        + o2.getFacCrAcoCode() + "#" + o2.getFacDrAcoCode();
                return o1Code.compareTo(o2Code);
            }
        });
        set.addAll(characters);
        return new ArrayList<>(set);
    }

    //数据特征详情表重复数据根据 BacCrAcoCode,BacDrAcoCode去重
    private List<GalVouCharacterDetail> removeDuplicateDetail(List<GalVouCharacterDetail> details) {
        // Two details are equal when their bac credit and debit strings match, e.g. "7101#6101";
        // the first one inserted is kept.
        Set<GalVouCharacterDetail> set = new TreeSet<>(new Comparator<GalVouCharacterDetail>() {
            @Override
            public int compare(GalVouCharacterDetail o1, GalVouCharacterDetail o2) {
                String o1Code = o1.getBacCrAcoCode() + "#" + o1.getBacDrAcoCode();
                String o2Code = o2.getBacCrAcoCode() + "#" + o2.getBacDrAcoCode();
                return o1Code.compareTo(o2Code);
            }
        });
        set.addAll(details);
        return new ArrayList<>(set);
    }

    //按照科目类型和借贷方向，将该类科目的aco_code提取排序后拼接
    private String formAcoCodes(List<VouCharacterBO> details, int drCr) {
        String acoCodes = "";
        if (null != details && details.size() > 0) {
            // Only rows in the requested direction are joined: DR (1) for debit, CR (-1) for
            // credit.
            List<VouCharacterBO> list = details.stream().filter(detail -> drCr == detail.getDrCr())
                    .collect(Collectors.toList());
            List<String> codeList = list.stream().map(VouCharacterBO::getAcoCode)
                    .collect(Collectors.toList());
            // 自定义排序
            Collections.sort(codeList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    BigDecimal b1 = new BigDecimal((String) o1);
                    BigDecimal b2 = new BigDecimal((String) o2);
                    return b1.compareTo(b2);
                }
            });
            // 逗号拼接科目
            acoCodes = String.join(",", codeList);
        }
        return acoCodes;
    }

    /*
     * 将多次重复的数据，取其次数,这些都是bac级别的
     */
    private List<GalVouCharacterDetail> formGalVouCharacterDetails(List<GalVouCharacter> characters,
                                                                   List<GalVouCharacterDetail> details) {
        // Gives each detail the id of its surviving header, then merges details per header and bac
        // code pair, with priorTimes holding how many were merged.
        if (null != characters && null != details) {
            // 对相同的数据打上相同的characterId
            for (GalVouCharacterDetail detail : details) {
                Integer fiscal = detail.getFiscal();
                String agyCode = detail.getAgyCode();
                String acbCode = detail.getAcbCode();
                String facDAcoCode = detail.getFacDrAcoCode();
                String facCAcoCode = detail.getFacCrAcoCode();
                // Headers were deduplicated on these same five fields, so a detail matches the one
                // header kept for its key, and the linear scan runs for every detail.
                for (GalVouCharacter character : characters) {
                    Boolean b = fiscal.equals(character.getFiscal()) && agyCode.equals(character.getAgyCode())
                            && acbCode.equals(character.getAcbCode()) && facDAcoCode.equals(character.getFacDrAcoCode())
                            && facCAcoCode.equals(character.getFacCrAcoCode());
                    if (b)
                        detail.setCharacterId(character.getCharacterId());

                }
            }
            List<GalVouCharacterDetail> resultDetails = new ArrayList<>();
            // 根据characterId进行分组
            Map<String, List<GalVouCharacterDetail>> characterMap =
                    details.stream().collect(Collectors.groupingBy(GalVouCharacterDetail::getCharacterId));
            Iterator<String> iterator = characterMap.keySet().iterator();
            // 遍历characterMap集合
            while (iterator.hasNext()) {
                String characterId = iterator.next();
                List<GalVouCharacterDetail> galVouCharacterDetails = characterMap.get(characterId);
                // 根据BacDr，BacCr分类去重
                Map<String, Map<String, List<GalVouCharacterDetail>>> bacDMap =
                        galVouCharacterDetails.stream().collect(Collectors.groupingBy(GalVouCharacterDetail::getBacDrAcoCode,
                                Collectors.groupingBy(GalVouCharacterDetail::getBacCrAcoCode)));
                // 遍历bacDMap集合
                Iterator<String> DIterator = bacDMap.keySet().iterator();
                while (DIterator.hasNext()) {
                    String bacDAcoCode = DIterator.next();
                    Map<String, List<GalVouCharacterDetail>> bacCMap = bacDMap.get(bacDAcoCode);
                    // 遍历bacCMap集合
                    Iterator<String> CIterator = bacCMap.keySet().iterator();
                    while (CIterator.hasNext()) {
                        String bacCAcoCode = CIterator.next();
                        List<GalVouCharacterDetail> detailList = bacCMap.get(bacCAcoCode);
                        // 对BacDr，BacCr去重
                        List<GalVouCharacterDetail> galDetails =
                                removeDuplicateDetail(detailList);
                        // 将运算去重后的结果，赋值priorTimes
                        for (GalVouCharacterDetail galVouCharacterDetail : galDetails) {
                            String bacDCode = galVouCharacterDetail.getBacDrAcoCode();
                            String bacCCode = galVouCharacterDetail.getBacCrAcoCode();
                            int priorTimes = 0;
                            for (GalVouCharacterDetail detail : detailList) {
                                if (bacDCode.equals(detail.getBacDrAcoCode())
                                        && bacCCode.equals(detail.getBacCrAcoCode())) {
                                    priorTimes++;
                                }
                            }
                            galVouCharacterDetail.setPriorTimes(priorTimes);
                        }
                        resultDetails.addAll(galDetails);
                    }
                }
            }
            return resultDetails;
        }
        // Returned only when either list is null; collectSamples always passes non-null lists.
        return null;
    }

    /**
     * Quartz entry point; each trigger runs one full collectSamples pass on the scheduler thread.
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        collectSamples();
    }
}
