/*
 * Supplies report-scheme data to the agency element info lookup. It copies the incoming parameters
 * and sets creator from userCode. It then fetches the schemes and rewrites each list-valued entry
 * of every result map into plain property maps, with the schmContent JSON parsed into a map. It
 * returns the first result map, or an empty map when none came back.
 */
package com.soldanix.gal.service.cache;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.gal.api.report.IGlReportPrjService;
import com.soldanix.pub.common.anno.Desc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IAgencyInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * description 报表方案信息cache
 */
@Indexed
@Service
public class GalRptSchemeCacheInfo implements IAgencyInfoService.IAgencyEleInfo {

    @Autowired
    private IGlReportPrjService reportPrjService;


    @Desc(value = "galRptScheme")
    @Override
    public Object agyInfo(Map param) {
        Map params = new HashMap();
        params.putAll(param);
        // Copies userCode into creator; if userCode is absent, creator is put as null.
        params.put("creator", params.get("userCode"));
        List<Map> result = reportPrjService.getScheme(params);
        if(result.size()>0) {
            ObjectMapper objectMapper = new ObjectMapper();
            // Every result map is rewritten, though only the first is returned.
            result.stream().forEach(
                    i->{
                        for(Object o:i.entrySet()){
                            try {
                                Map.Entry<String,List<Map>> entry = (Map.Entry<String,List<Map>>) o;
                                List<Map> value = entry.getValue();
                                if(value!=null) {
                                    List<Map> list = new ArrayList<>(value.size());
                                    for(Object s:value) {
                                        // describe() yields each readable bean property; "class"
                                        // comes from getClass and is removed.
                                        Map schemCon = PropertyUtils.describe(s);
                                        schemCon.remove("class");
                                        String cont = (String)schemCon.get("schmContent");
                                        // Items whose schmContent is null or empty are dropped:
                                        // three schemes with one blank content give a list of two.
                                        if(StringUtils.isNotEmpty(cont)) {

                                            Map map = objectMapper.readValue(cont,HashMap.class);
                                            schemCon.put("schmContent",map);
                                            list.add(schemCon);
                                        }
                                    }
                                    // The entry's value is replaced in place inside the result
                                    // map.
                                    entry.setValue(list);
                                }
                            }catch (Exception ex){
                                // Any reflection or JSON parsing failure aborts the whole call as
                                // an unchecked exception.
                                throw new RuntimeException(ex);
                            }
                        }
                    }
            );
            return result.get(0);
        }
        else
            return new HashMap<>();
    }
}
