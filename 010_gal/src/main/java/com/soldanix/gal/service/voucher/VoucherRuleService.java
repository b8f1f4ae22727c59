/*
 * Decides whether a voucher may be made in a requested period and returns the answer as a map with
 * keys isAllow and info. It refuses when the query is invalid, or when option
 * FORBID_VOU_BEF_LAST_CLOSED reads as on and the period before is still open. Lookup, value
 * extraction and parsing each turn a missing or unreadable option into the permissive default.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.voucher.IVoucherRuleService;
import com.soldanix.gal.qo.voucher.VoucherRuleQO;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.mad.entity.PaOption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class VoucherRuleService implements IVoucherRuleService {

    @Autowired
    private IPaOptionService paOptionService;
    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    private static final String OPT_CODE_FORBID_VOU_BEF_LAST_CLOSED = "FORBID_VOU_BEF_LAST_CLOSED";
    private static final String OPT_CODE_FORBID_AUDIT_BEF_LAST_CLOSED = "FORBID_AUDIT_BEF_LAST_CLOSED";

    @Override
    public Map getIsAllowAccounting(VoucherRuleQO voucherRuleQO) {

        RuleResult result = new RuleResult();
        // An invalid query stops here, before any option or period lookup.
        if(!voucherRuleQO.isValid()){
            return result.setAllow(false).setInfo("请求参数非法. ").keyMap();
        }

        // RuleResult starts with allow false, so allow must be set before the early returns below.
        result.setAllow(true).setInfo("");

        // Without this return, the check below would ask about period 0.
        if(voucherRuleQO.getPerd() == 1){ //1期不判断
            return result.keyMap();
        }


        // 应用选项FORBID_VOU_BEF_LAST_CLOSED：是否封存上期账前不允许做本期凭证
        PaOption option = getOption(voucherRuleQO, OPT_CODE_FORBID_VOU_BEF_LAST_CLOSED);
        String value = getOptionValue(option);
        if (parseBoolean(value)) {
            // Checks period perd - 1 under the request's other keys, so for perd 5 it asks about
            // period 4.
            boolean lastPerdOpen = galAcbPerdService.isPerdOpen(voucherRuleQO.getFiscal(), voucherRuleQO.getAgyCode(), voucherRuleQO.getAcbCode(), voucherRuleQO.getPerd() - 1, voucherRuleQO.getMofDivCode(), voucherRuleQO.getTenantId());
            if (lastPerdOpen) {
                return result.setAllow(false).setInfo("上期未结账，不允许做本期凭证。请先处理上期业务，并做结账处理后，才能开始做本期凭证。").keyMap();
            }
        }

        return result.keyMap();

    }



    /**
     * An integer counts as true only when it equals 1; other text counts only as the exact strings
     * "true" or "false". So "1" gives true, "2" gives false and "true" gives true, while "TRUE"
     * fails both tests, leaving i at 0, which gives false.
     */
    private boolean parseBoolean(String s) {
        if (s == null || s.length() == 0) return false;

        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception ignored) {
            if ("true".equals(s) || "false".equals(s)) {
                return Boolean.parseBoolean(s);
            }
        }
        if (i == 1) return true;
        return false;
    }



    protected String getOptionValue(PaOption option) {
        if (option == null) return "";
        if (ObjectUtils.isEmpty(option.getOptValue())) {
            return "";
        } else {
            return option.getOptValue();
        }
    }





    /**
     * Returns an option only on a single match; no match or several matches give null, which
     * getOptionValue turns into "" and parseBoolean into false.
     */
    protected PaOption getOption(VoucherRuleQO voucherRuleQO, String optCode) {

        PaOption param = PaOption.create(PaOption.class, voucherRuleQO.map());
        param.setOptCode(optCode);
        List<PaOption> options = paOptionService.select(param);
        if (ObjectUtils.isEmpty(options)) {
            return null;
        }
        if (options.size() == 1) {
            return options.get(0);
        }
        return null;
    }





    class  RuleResult extends GalVO{

        private boolean allow;
        private String info;

        public RuleResult setAllow(boolean b) {
            this.allow = b;
            return this;
        }

        public boolean isAllow() {
            return allow;
        }

        public RuleResult setInfo(String s) {
            this.info = s;
            return this;
        }

        public String getInfo() {
            return info;
        }

        /**
         * Builds a new map on each call, so later setter calls do not change a map already
         * returned.
         */
        public Map keyMap(){

            Map map = new HashMap<>();
            map.put("isAllow", allow);
            map.put("info", info);
            return map;
        }
    }



}
