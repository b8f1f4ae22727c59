/*
 * Builds voucher print data, and the element (ace) and element-value (aco) option lists used for
 * print settings. genPrintData loads a print template, passes it to one of three layout builders
 * chosen by the template's function name, then records print info for the condition. Each option
 * method first runs checkParam. It then queries master-data services and maps each record to an
 * AcoOption tagged ACE_OPTION_TYPE or ACO_OPTION_TYPE. getAllAceAcoOption returns both lists
 * together in one map.
 */
package com.soldanix.gal.service.voucher.print;

import com.soldanix.gal.api.voucher.IVoucherPrintService;
import com.soldanix.gal.entity.print.VouAcoPrintSetQO;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.AcoOption;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAce;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAceService;
import org.soldanix.mad.api.IMadAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class VouPrintContextService implements IVoucherPrintService {

    @Autowired
    private VoucherConventionPrintService voucherConventionPrintService;

    @Autowired
    VoucherTranMargePrintService voucherTranMargePrintService;

    @Autowired
    VoucherSplitTwoPrintService voucherSplitTwoPrintService;

    @Autowired
    private VoucherPrintToolsService voucherPrintToolsService;

    @Autowired
    private IMadAceService aceService;

    @Autowired
    private IMadAcoService acoService;

    //横向合并
    private String VOU_BOX_TRAN_MARGE = "凭证箱_横向合并";
    //纵向两张   分页
    private String VOU_BOX_SPLIT_TWO = "凭证箱_纵向两张_分页";

    /**
     * ace选项
     */
    public static final String ACE_OPTION_TYPE="ace";

    /**
     * aco选项
     */
    public static final String ACO_OPTION_TYPE="aco";

    @Override
    public VoucherPrintResult genPrintData(VouPrintCondition condition) {

        // The template's function name picks the layout below; any name other than the two layout
        // constants goes to the conventional builder.
        PaPrtPrintTmpl printTmpl = voucherPrintToolsService.getPrintTmplAndSetting(condition);

        VoucherPrintResult voucherPrintResult = null;
        //横向合并
        if (VOU_BOX_TRAN_MARGE.equals(printTmpl.getFunctionName())) {

            voucherPrintResult = voucherTranMargePrintService.buildPrintData(condition, printTmpl);

            //纵向两张  分页
        } else if (VOU_BOX_SPLIT_TWO.equals(printTmpl.getFunctionName())) {
            voucherPrintResult = voucherSplitTwoPrintService.buildPrintData(condition, printTmpl);
            //普通
        } else {
            voucherPrintResult = voucherConventionPrintService.buildPrintData(condition, printTmpl);
        }

        // 更新凭证打印信息
        voucherPrintToolsService.updateVoucherPrintInfo(condition);
        // The print info update runs after whichever builder was used and before the result is
        // returned.
        return voucherPrintResult;
    }

    /**
     * With no element code it returns the element list. Otherwise it returns that element's values
     * in the given account book, which must then be present. The list is placed in the CheckMsg
     * data.
     */
    public CheckMsg getAcoOptions(VouAcoPrintSetQO qo) {
        // 参数校验
        CheckMsg checkMsg = checkParam(qo);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        List<AcoOption> list = new ArrayList<AcoOption>();
        if(StringUtil.isEmpty(qo.getAceCode())){
            list = this.getAce(qo);
        }else {
            // acbCode is required only on the aco path, because getAce does not use it.
            if(StringUtil.isEmpty(qo.getAcbCode())){
                return CheckMsg.fail("账套不能为空");
            }
            list = this.getAco(qo);
        }
        checkMsg.setData(list);
        return checkMsg;
    }

    /**
     * The returned data is a map with two keys, aceOption and acoOption.
     */
    public CheckMsg getAllAceAcoOption(VouAcoPrintSetQO qo) {
        Map<String, Object> restMap = new HashMap<String, Object>();
        // 参数校验
        CheckMsg checkMsg = checkParam(qo);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        List<AcoOption> aceOption = this.getAce(qo);
        // This check comes after the element list is built, so a missing acbCode still returns a
        // failure carrying no data.
        if(StringUtil.isEmpty(qo.getAcbCode())){
            return CheckMsg.fail("账套不能为空");
        }
        // This clears the element code on the caller's own query object, so getAco builds its
        // query with a null element code rather than any code the caller passed. The change stays
        // visible to the caller after return.
        qo.setAceCode(null);
        List<AcoOption> acoOption = this.getAco(qo);

        restMap.put("aceOption",aceOption);
        restMap.put("acoOption",acoOption);
        checkMsg.setData(restMap);
        return checkMsg;
    }

    /**
     * Copies the scope fields into a MadAco example and maps each row. parentCode receives the
     * owning element code, and parentAcoCode receives the value's own parent code.
     */
    private List<AcoOption> getAco(VouAcoPrintSetQO qo) {
        List<AcoOption> acoOptions = new ArrayList<AcoOption>();
        MadAco acoQo = new MadAco();
        acoQo.setFiscal(qo.getFiscal());
        acoQo.setAcsCode(qo.getAcsCode());
        acoQo.setAgyCode(qo.getAgyCode());
        acoQo.setMofDivCode(qo.getMofDivCode());
        acoQo.setTenantId(qo.getTenantId());
        acoQo.setAcbCode(qo.getAcbCode());
        // "*" 表示不按要素过滤
        if(!"*".equals(qo.getAceCode())) {
            acoQo.setAceCode(qo.getAceCode());
        }
        List<MadAco>aceList=acoService.select(acoQo);
        // A null or empty result yields an empty list, never null.
        if(!CollectionUtils.isEmpty(aceList)){
            for(MadAco aco:aceList){
                AcoOption acoOption = new AcoOption();
                acoOption.setCode(aco.getMadCode());
                acoOption.setAcoOptionType(ACO_OPTION_TYPE);
                acoOption.setName(aco.getMadName());
                acoOption.setParentCode(aco.getAceCode());
                acoOption.setParentAcoCode(aco.getParentCode());
                acoOptions.add(acoOption);
            }
        }
        return acoOptions;
    }

    /**
     * Filters only by fiscal year and subject system; agency, division, tenant and account book
     * play no part for elements.
     */
    private List<AcoOption> getAce(VouAcoPrintSetQO qo) {
        List<AcoOption> acoOptions = new ArrayList<>();
        MadAce aceQo = new MadAce();
        aceQo.setFiscal(qo.getFiscal());
        aceQo.setAcsCode(qo.getAcsCode());
        List<MadAce>aceList=aceService.select(aceQo);
        if(!CollectionUtils.isEmpty(aceList)){
            for(MadAce ace :aceList){
                AcoOption acoOption = new AcoOption();
                acoOption.setCode(ace.getMadCode());
                acoOption.setAcoOptionType(ACE_OPTION_TYPE);
                acoOption.setName(ace.getMadName());
                acoOptions.add(acoOption);
            }
        }
        return acoOptions;
    }

    /**
     * 参数校验
     */
    private CheckMsg checkParam(VouAcoPrintSetQO qo){
        CheckMsg checkMsg = CheckMsg.success();
        if(ObjectUtils.isEmpty(qo)){
            return CheckMsg.fail("传入参数不能为空");
        }
        if(StringUtil.isEmpty(qo.getAgyCode())){
            checkMsg = CheckMsg.fail("单位代码不能为空");
        }
        if(ObjectUtils.isEmpty(qo.getFiscal())){
            checkMsg = CheckMsg.fail("业务年度不能为空");
        }
        if(StringUtil.isEmpty(qo.getAcsCode())){
            checkMsg = CheckMsg.fail("科目体系不能为空");
        }
        return checkMsg;
    }
}
