/*
 * Prepares each row map before it is written: stamps the parameter's table name under "tableName"
 * when one is set, then lets CarryMadUtil.replaceCommonMadId adjust ids, returning the same map.
 */
package com.soldanix.carry.mad.core;

import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.mad.util.CarryMadUtil;

import java.util.Map;

import org.springframework.batch.item.ItemProcessor;
import org.springframework.util.ObjectUtils;

public class FiscalItemProcessor implements ItemProcessor<Map, Map>
{
    private CarryParamter _paramter;
    
    public FiscalItemProcessor(CarryParamter paramter)
    {
        this._paramter = paramter;
    }
    
    @Override
    public Map process(Map item) throws Exception
    {
        // An empty name leaves any existing "tableName" key in the item untouched.
        if (!ObjectUtils.isEmpty(_paramter.getTableName())) {
            item.put("tableName", _paramter.getTableName());
        }
        CarryMadUtil.replaceCommonMadId(_paramter, item);
        return item;
    }
}
