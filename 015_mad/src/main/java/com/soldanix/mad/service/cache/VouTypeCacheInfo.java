/*
 * Returns an agency's enabled voucher types, cached per acb code, agency code, fiscal year and mof
 * div code. The common service supplies the agency's rows, and selectVoutypeByAcb then narrows
 * them by account set options. Each returned row keeps only code, name, fname, ver and comments.
 */
package com.soldanix.mad.service.cache;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证类型信息缓存
 *
 */

@Service
@Indexed
public class VouTypeCacheInfo implements IAgencyInfoService.IAgencyEleInfo {

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IPaOptionService optionService;


    @Override
    @Desc("vouTypeList")
    @Cacheable(value = "mad_cache",cacheResolver = "tenantCacheResolver", key = "caches[0].name + '-' + 'voutypeCacheInfo'+'-'+#params['acbCode']+'-'+#params['agyCode']+'-'+#params['fiscal']+'-'+#params['mofDivCode']")
    public Object agyInfo(Map params) {
        // The table and atom code both come from the MadVouType entity. They are written into the
        // caller's params along with isEnabled 1 and a non-null mof div code.
        String table = PtyEntity.table(MadVouType.class);
        String acbCode = (String) params.get("acbCode");
        String atomCode = MadAtom.atomCode(table);
        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode")) ? String.valueOf(params.get("mofDivCode")) : "";
        params.put("table", table);
        params.put("atomCode", atomCode);
        params.put("isEnabled", 1);
        params.put("mofDivCode", mofDivCode);
        // acbCode is taken out of params before the query and passed separately to the filter
        // below.
        params.remove("acbCode");
        List<Map> list = this.commonService.agyCacheInfo(params);

        List<Map> newList = selectVoutypeByAcb(list,params,acbCode);

        return newList.stream().map((row) -> {
            Map info = new HashMap();
            info.put("code", row.get("code"));
            info.put("name", row.get("name"));
            info.put("fname", row.get("fname"));
            info.put("ver", row.get("ver"));
            info.put("comments", row.get("comments"));
            return info;
        }).collect(Collectors.toList());
    }

    /**
     * Keeps a row when no option names its code; when options do name it, the row is kept only if
     * one of them belongs to acbCode. Example: rows 01, 02 and 03, with options valued 01 under A1
     * and 02 under A2, and acbCode A1, give rows 01 and 03.
     */
    private List<Map> selectVoutypeByAcb(List<Map> rows,Map params,String acbCode){
        //过滤出单位中可选择的凭证类型
        Integer fiscal = null;
        if(params.get("fiscal") != null){
            // A fiscal value that is not an integer throws NumberFormatException here.
            fiscal = Integer.parseInt(params.get("fiscal").toString());
        }
        String agyCode = (String)params.get("agyCode");
        String mofDivCode = StringUtil.nvl(params.get("mofDivCode"), "");
        // With no acbCode or no rows, the list is returned unfiltered.
        if(ObjectUtils.isEmpty(acbCode) || CollectionUtils.isEmpty(rows)){
            //如果需要判断的账套为空或需要过滤的凭证列表为空
            return rows;
        }
        PaOption queryPaOption = new PaOption();
        queryPaOption.setFiscal(fiscal);
        queryPaOption.setAgyCode(agyCode);
        // agyInfo has already removed acbCode from params, so this sets null, and the match on
        // acbCode is done below in memory.
        queryPaOption.setAcbCode(params.get("acbCode") == null?null:params.get("acbCode").toString());
        queryPaOption.setOptCodeList(createOptCodeList(rows));
        queryPaOption.setMofDivCode(mofDivCode);
        List<PaOption> options = optionService.select(queryPaOption);
        // When no option is found, every row is kept.
        if(CollectionUtils.isEmpty(options)){
            return rows;
        }
        //按选项值（凭证类型代码）分组
        Map<String,List<PaOption>> paOptionMap = options.stream().filter(o -> !ObjectUtils.isEmpty(o.getOptValue())).collect(
                Collectors.groupingBy(o -> o.getOptValue()));
        List<Map> newRows = new ArrayList<>();
        for(Map row : rows){
            String code = StringUtil.nvl(row.get("code"),null);
            // Rows with a null code, or with no option whose value is that code, are kept as they
            // are.
            if(code != null && !CollectionUtils.isEmpty(paOptionMap.get(code))){
                //如果当前机构可用凭证类型存在任一账套代码，以账套为准，只保留关联当前账套的可用凭证类型
                List<PaOption> paOptions = paOptionMap.get(code);
                List<PaOption> includeAcbPations = paOptions.stream().filter(p -> p.getAcbCode() != null && p.getAcbCode().equals(acbCode)).collect(Collectors.toList());
                if(!CollectionUtils.isEmpty(includeAcbPations)){
                    newRows.add(row);
                }
            }else {
                newRows.add(row);
            }
        }
        return newRows;
    }

    private List<String> createOptCodeList(List<Map> rows){
        if(rows == null || rows.isEmpty())return null;
        // Option codes take the form VOU_TYPE_IN_ACB_ followed by the row code, for example
        // VOU_TYPE_IN_ACB_01, and rows with an empty code are skipped.
        return rows.stream().filter(m -> !ObjectUtils.isEmpty(m.get("code"))).map(m -> String.format("%s_%s", "VOU_TYPE_IN_ACB",m.get("code"))).collect(Collectors.toList());
    }
}
