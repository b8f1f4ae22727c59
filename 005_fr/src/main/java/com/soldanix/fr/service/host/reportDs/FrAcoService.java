/*
 * Loads account records from the "mad" microservice and answers balance-direction questions about
 * them. getAllMadAco caches each converted record list on the DataSourceQo under an
 * agency#book#fiscal key, so later calls with the same query object and key skip the remote call.
 * getAcoDrCr finds a record by its "madCode" value and returns its "accBal" value.
 * isSameAccBalByAcoCode and isSameAccBal compare two such directions and treat a missing one as a
 * match.
 */
package com.soldanix.fr.service.host.reportDs;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.TypeReference;

import com.soldanix.fr.api.host.reportDs.IFrAcoService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.soldanix.mad.api.IMadAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrAcoService implements IFrAcoService {

    /**
     * Map keys read from each converted record through FrTool.getKeyByUpOrLower.
     */
    private static final String ACO_CODE = "madCode";
    private static final String DR_CR = "accBal";

    /**
     * Remote client for the "mad" microservice; required = false lets the context start without
     * this bean.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    IMadAcoService madAcoService;

    /**
     * Returns the cached list when a non-empty one exists for the key. An empty cached list counts
     * as a miss and triggers a new remote query.
     */
    @Override
    public List<Map<String, Object>> getAllMadAco(DataSourceQo dataSourceQo) {
        Map<String, List<Map<String, Object>>> recordAcoList = dataSourceQo.getRecordAcoList();
        if (!StringUtil.isNotEmpty(recordAcoList)) {
            recordAcoList = new HashMap<>();
        }
        List<Map<String, Object>> acoList = recordAcoList.get(getAcoRecordKey(dataSourceQo));
        if (FrTool.listMapIsNotEmpty(acoList)) {
            return acoList;
        }

        MadAco madAco = new MadAco();
        madAco.setAgyCode(dataSourceQo.getAgyCode());
        madAco.setAcbCode(dataSourceQo.getAcbCode());
        madAco.setFiscal(dataSourceQo.getFiscal());
        madAco.setMofDivCode(dataSourceQo.getMofDivCode());
        List<MadAco> acoQueryList = madAcoService.select(madAco);
        // Returns null rather than an empty list, and caches nothing, so a later call queries
        // again.
        if (StringUtil.isEmpty(acoQueryList)) {
            return null;
        }
        // Converts the MadAco beans into maps, so the lookups below work on map keys.
        List<Map<String, Object>> convert = Convert.convert(new TypeReference<List<Map<String, Object>>>() {
        }, acoQueryList);
        if (!StringUtil.isNotEmpty(recordAcoList)) {
            recordAcoList = new HashMap<>();
        }
        recordAcoList.put(getAcoRecordKey(dataSourceQo), convert);
        // Written back so that later calls sharing this query object find the list in the cache.
        dataSourceQo.setRecordAcoList(recordAcoList);
        return convert;
    }

    /**
     * Returns null when the list or code is empty or when no record matches. It returns "" when
     * the first matching record has no accBal value.
     */
    @Override
    public String getAcoDrCr(List<Map<String, Object>> acoList, String acoCode) {
        if (FrTool.listMapIsNotEmpty(acoList) && StringUtil.isNotEmpty(acoCode)) {
            Optional<Map<String, Object>> first = acoList.stream().filter(aco -> acoCode.equals(FrTool.getKeyByUpOrLower(aco, ACO_CODE))).findFirst();
            if (first.isPresent()) {
                Map<String, Object> acoMap = first.get();
                return StringUtil.nvl(FrTool.getKeyByUpOrLower(acoMap, DR_CR), "");
            }
        }
        return null;
    }

    /**
     * 是否是同一余额方向
     *
     * @param acoList       科目档案
     * @param settedAcoCode 已经设置的科目号
     * @param targetAcoCode 目标科目号
     */
    public Boolean isSameAccBalByAcoCode(List<Map<String, Object>> acoList, String settedAcoCode, String targetAcoCode) {
        // An unknown code gives null, which isSameAccBal treats as a match.
        String settedAccBal = getAcoDrCr(acoList, settedAcoCode);
        String targetAccBal = getAcoDrCr(acoList, targetAcoCode);
        return isSameAccBal(settedAccBal, targetAccBal);
    }

    /**
     * 是否是同一余额方向
     *
     * @param settedAccBal       已经设置的科目方向
     * @param targetAccBal       目标科目方向
     */
    @Override
    public Boolean isSameAccBal(String settedAccBal, String targetAccBal) {
        // Either side empty returns true; for example, a direction compared with "" is true.
        // Otherwise the two strings must be equal.
        if (StringUtil.isEmpty(settedAccBal)) {
            return true;
        }
        if (StringUtil.isEmpty(targetAccBal)) {
            return true;
        }
        return settedAccBal.equals(targetAccBal);
    }

    /**
     * 生成获取科目档案的Key
     *
     * @param dataSourceQo 入参
     * @return 科目档案记录的key
     */
    private String getAcoRecordKey(DataSourceQo dataSourceQo) {
        // Null parts become empty strings: agency 001 with no account book and fiscal F gives
        // "001##F".
        return StringUtil.nvl(dataSourceQo.getAgyCode(), "")
                + "#"
                + StringUtil.nvl(dataSourceQo.getAcbCode(), "")
                + "#"
                + StringUtil.nvl(dataSourceQo.getFiscal(), "");
    }

}
