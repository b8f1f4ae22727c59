/*
 * Adds display data to parameter option rules and lets options set by the super user override
 * ordinary users' values. addFieldValues looks up value-set entries through IPaValsetService and
 * attaches them to each rule as code/name maps, querying each value-set code once per call.
 * handleSysControl reuses the caller's query object with agency and account book set to "*" to
 * load the super user's options, then copies the value of every super-controlled match onto the
 * user's options. Both methods change the passed objects in place and return nothing.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.dao.PaOptionDao;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 参数规则配置
 */
@Service
@Indexed
public class PaOptionUtil {
    @Autowired
    PaOptionDao paOptionDao;
    @Autowired
    private IPaValsetService iPaValsetService;

    public void addFieldValues(List<PaOption> accountRules) {
        // 按值集编码缓存已查询的值列表
        Map<String, List<Map<String, String>>> fieldValuesCache = new HashMap<>();
        accountRules
                .stream()
                .filter(rule -> !StringUtil.isEmpty(rule.getFieldValueSetCode()))
                .forEach(rule -> {
                    PaValset paValset = new PaValset();
                    paValset.setValsetCode(rule.getFieldValueSetCode());
                    paValset.setFiscal(rule.getFiscal());
                    paValset.setMofDivCode(rule.getMofDivCode());
                    List<Map<String, String>> values = new ArrayList<>();
                    // The lookup map is keyed only by value-set code, so later rules with the same
                    // code reuse the first rule's result even if their fiscal or mofDivCode
                    // differ.
                    if (!fieldValuesCache.containsKey(paValset.getValsetCode())) {
                        List<PaValset> paValsets = iPaValsetService.select(paValset);
                        for (PaValset val : paValsets) {

                            Map<String,String> value = new HashMap<>();
                            // Each entry exposes the value code as "code" and the value text as
                            // "name".
                            value.put("code",val.getValCode());
                            value.put("name",val.getVal());
                            values.add(value);
                        }
                        fieldValuesCache.put(paValset.getValsetCode(), values);
                    } else {
                        values = fieldValuesCache.get(paValset.getValsetCode());
                    }
                    rule.setFieldValues(values);
                });
    }

    /**
     * 超级用户设置的选项控制普通用户[必须是普通用户才有效]
     *
     * @param param        查询参数，比如：录入岗
     * @param paOptions 用户能看到的选项
     */
    public void handleSysControl(PaOption param, List<PaOption> paOptions) {
        // Nothing happens for an empty option list or when the query already targets agency "*".
        // Note that the caller's param is changed in place to agency and account book "*".
        if (CollectionUtil.isNotEmpty(paOptions) && !"*".equals(param.getAgyCode())) {
            // 超级用户设置的录入岗
            param.setAgyCode("*");
            param.setAcbCode("*");

            param.setMofDivCode(param.getMofDivCode());

            List<PaOption> sysPaOptions = paOptionDao.select(param);
            if (!CollectionUtils.isEmpty(sysPaOptions)) {

                paOptions.forEach(option -> {
                    // A super-user option counts only when its optCode matches and isSuperControl
                    // is 1. A null optCode on a super-user option throws NullPointerException
                    // here.
                    List<PaOption> superControlOptions = sysPaOptions.stream()
                            .filter(opt -> opt.getOptCode().equals(option.getOptCode())
                                    && opt.getIsSuperControl() != null && 1 == opt.getIsSuperControl())
                            .collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(superControlOptions)) {
                        // 超级用户设置的普通用户也设置了此选项
                        PaOption sysOption = superControlOptions.stream().findFirst().get();
                        option.setOptValue(sysOption.getOptValue());
                        option.setIsSuperControl(sysOption.getIsSuperControl());
                    }
                });
            }
        }
    }
}
