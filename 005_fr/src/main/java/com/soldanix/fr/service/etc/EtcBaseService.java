/*
 * Edits the formulas behind a report item and the report totals stored per period.
 * queryEditFormula and addEditFormula build display rows: each formula is evaluated through
 * etcDataSourceService, and its amounts become field0, field1 and so on. saveEditFormula replaces
 * the item's formulas for the request's agency and account book codes, then writes the submitted
 * totals into the period's first total row. refreshReport deletes the total rows that match the
 * request. saveChangeData copies edited cell values onto the matching total rows and batch-updates
 * them. Every write method runs in one transaction that rolls back on any exception.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcBaseService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class EtcBaseService implements IEtcBaseService {
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    FrReportFormulaDao frReportFormulaDao;
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    EtcUtilService etcUtilService;
    @Autowired
    EtcDataSourceService etcDataSourceService;



    /**
     * Prefers formulas stored under the request's own agency and account book codes, falling back
     * to the "*" rows for the item. The delete flag is set only before the specific-codes select,
     * not on the count probe or on the "*" query.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public List queryEditFormula(DataSourceQo dataSourceQo) {

        FrReportFormula queryFormula=new FrReportFormula();
        queryFormula.setItemId(dataSourceQo.getItemId());
        queryFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
        queryFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
        if(frReportFormulaDao.count(queryFormula)>0){
            queryFormula.setIsDelete(0);
            return getQueryEditFormula(frReportFormulaDao.select(queryFormula),dataSourceQo);
        }
        // Nothing was found under the specific codes, so the "*" rows are read instead.
        queryFormula.setFormulaAgyCode("*");
        queryFormula.setFormulaAcbCode("*");
        return getQueryEditFormula(frReportFormulaDao.select(queryFormula),dataSourceQo);
    }

    /**
     * Turns formulas into display rows in list order, and returns an empty list when no formulas
     * are given. "*" fetch codes are replaced by the request's codes on the passed entities
     * themselves. The acitems text is stored under the key "actiems" here, while addEditFormula
     * uses "acitems".
     */
    public List<Map> getQueryEditFormula(List<FrReportFormula> frReportFormulas,DataSourceQo dataSourceQo){
        List<Map> resultList=new ArrayList<>();
        if(StringUtil.isNotEmpty(frReportFormulas)){
            for(FrReportFormula frReportFormula:frReportFormulas){
                if("*".equals(frReportFormula.getFetchAcbCode())){
                    frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
                }
                if("*".equals(frReportFormula.getFetchAgyCode())){
                    frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
                }
                // The amounts are numbered from zero, so three amounts become field0, field1 and
                // field2.
                List<BigDecimal> formulaAmtList = etcDataSourceService.etcGetValueByFormula(frReportFormula, dataSourceQo);
                HashMap<String,Object> map=new HashMap<>();

                map.put("acoCode",frReportFormula.getAcoCode()+" "+frReportFormula.getAcoName());
                map.put("calcSymbo",frReportFormula.getCalcSymbo());
                map.put("fetchRule",frReportFormula.getFetchRule());
                map.put("actiems",etcUtilService.tenarayOperator(frReportFormula.getAcitems()));
                map.put("acbCode",frReportFormula.getFetchAcbCode());
                map.put("agyCode",frReportFormula.getFetchAgyCode());
                for (int i=0;i<formulaAmtList.size();i++){
                    map.put("field"+i,formulaAmtList.get(i));
                }
                resultList.add(map);
            }
        }
        return resultList;
    }

    /**
     * Builds a formula that is never saved from the items picked on screen, evaluates it, and
     * returns one row in the same shape as getQueryEditFormula.
     */
    @Override
    public Map<String,Object> addEditFormula(DataSourceQo dataSourceQo) {
        Map<String,Object> resultMap =new HashMap<>();
        // Each entry carries acitemTypes and acitemCodes. Two entries {A,101} and {B,202} produce
        // "A*101,B*202".
        List<Map<String,Object>> acitemObj=dataSourceQo.getAcitemObj();
        StringBuffer sb=new StringBuffer();
        FrReportFormula frReportFormula=new FrReportFormula();
        if(acitemObj!=null && acitemObj.size()>0){
            List<String> acitemTypes=new ArrayList<>();
            for(int i=0;i<acitemObj.size();i++){
                Map acitem=acitemObj.get(i);
                //拼接成 类型*代码,类型*代码 的形式
                String acitemType= etcUtilService.tenarayOperator(acitem.get("acitemTypes"));
                // Keeps each type once, in first-seen order. The list is stored on the request
                // before evaluation, so etcGetValueByFormula receives it with the formula.
                if(!acitemTypes.contains(acitemType)) {
                    acitemTypes.add(acitemType);
                }
                sb.append(acitemType+"*");
                String acitemcode =etcUtilService.tenarayOperator(acitem.get("acitemCodes"));
                sb.append(acitemcode);
                // A comma goes only between entries, so the string never ends with one.
                if(i!=acitemObj.size()-1){
                    sb.append(",");
                }
            }
            dataSourceQo.setAcitemTypes(acitemTypes);

            frReportFormula.setAcitems(sb.toString());
        }
        // With no entries, acitems stays unset on the formula and the returned "acitems" is an
        // empty string.
        frReportFormula.setFetchRule(dataSourceQo.getIsDr());//方向
        frReportFormula.setCalcSymbo(dataSourceQo.getCalcSymbo());
        frReportFormula.setAcoCode(dataSourceQo.getAcoCode());
        frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
        frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());

        List<BigDecimal> formulaAmtList = etcDataSourceService.etcGetValueByFormula(frReportFormula, dataSourceQo);
        resultMap.put("acoCode",dataSourceQo.getAcoCode()+" "+dataSourceQo.getAcoName());
        resultMap.put("calcSymbo",dataSourceQo.getCalcSymbo());
        resultMap.put("fetchRule",frReportFormula.getFetchRule());
        resultMap.put("agyCode",dataSourceQo.getAgyCode());
        resultMap.put("acbCode",dataSourceQo.getAcbCode());
        resultMap.put("acitems",sb.toString());
        for (int i=0;i<formulaAmtList.size();i++){
            resultMap.put("field"+i,formulaAmtList.get(i));
        }
        return resultMap;
    }

    /**
     * The steps run in a fixed order: delete the item's formulas for these codes, insert the
     * merged set, then write the totals row. A failure at any step rolls back all of them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg saveEditFormula(DataSourceQo dataSourceQo) {
        FrReportFormula frReportFormula=new FrReportFormula();
        frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
        frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
        frReportFormula.setItemId(dataSourceQo.getItemId());
        frReportFormulaDao.del(frReportFormula);//清空之前的公式信息

        //重新保存公式
        List<FrReportFormula> formulaAcoCodeList = dataSourceQo.getFormulaAcoCodeList();
        // removeRepeat also adds the item's "*" defaults, so the inserted set always covers every
        // default.
        frReportFormulaDao.insertBatch(removeRepeat(formulaAcoCodeList,dataSourceQo));//保存一下新的公式信息
        //修改FR_REPORT_TOTAL的金额值
        List<FrReportTotal> reportTotalByPerd = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        // When the period has no rows, the field and version updates go to a new, empty entity.
        FrReportTotal frReportTotal=new FrReportTotal();
        if(reportTotalByPerd!=null && reportTotalByPerd.size()>0){
            frReportTotal = reportTotalByPerd.get(0);
        }
        List<String> formulaAmtTotalList = dataSourceQo.getFormulaAmtTotalList();
        // The counter starts at 1 because the target fields are named from field1. A list
        // ["10","20"] sets field1="10" and field2="20". A list longer than the entity's fieldN
        // fields throws, which rolls the transaction back.
        for (int i=1;i<=formulaAmtTotalList.size();i++){
            Field field=null;
            try {
                field = frReportTotal.getClass().getDeclaredField("field"+i);
                field.setAccessible(true);
                field.set(frReportTotal,formulaAmtTotalList.get(i-1).toString());
            } catch (NoSuchFieldException|IllegalAccessException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        frReportTotal.setModifier(dataSourceQo.getCreator());
        frReportTotal.setModifierName(dataSourceQo.getCreatorName());
        frReportTotal.setModifiedTime(StringUtil.dateToStrLong(new Date()));
        // The version is incremented on each save.
        frReportTotal.setVer(frReportTotal.getVer()+1);
        frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frReportTotalDao.updateAmt(frReportTotal);
        return CheckMsg.success();
    }
    //去重
    public List<FrReportFormula> removeRepeat(List<FrReportFormula> list,DataSourceQo dataSourceQo){
        HashMap<String, FrReportFormula> hashMap = new HashMap<>();
        for (FrReportFormula frReportFormula:list) {
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setIsDelete(0);
            if("*".equals(frReportFormula.getFetchAcbCode())){
               frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
            }
            if("*".equals(frReportFormula.getFetchAgyCode())){
                frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
            }
            hashMap.put(frReportFormula.getAcoCode()+frReportFormula.getFetchRule(),frReportFormula);
        }
        // Loads the item's "*" default formulas to merge them with the submitted ones.
        FrReportFormula queryFormula=new FrReportFormula();
        queryFormula.setItemId(dataSourceQo.getItemId());
        queryFormula.setFormulaAgyCode("*");
        queryFormula.setFormulaAcbCode("*");
        List<FrReportFormula> systemFormulaList = frReportFormulaDao.select(queryFormula);

        for (FrReportFormula frReportFormula:systemFormulaList) {

            // A default that the user kept stays active. A default that the user dropped is copied
            // under the request's codes with isDelete 1, so it is stored as deleted rather than
            // left out.
            if(hashMap.containsKey(frReportFormula.getAcoCode()+frReportFormula.getFetchRule())){
                hashMap.get(frReportFormula.getAcoCode()+frReportFormula.getFetchRule()).setIsDelete(0);
            }else{
                frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
                frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
                frReportFormula.setIsDelete(1);
                hashMap.put(frReportFormula.getAcoCode()+frReportFormula.getFetchRule(),frReportFormula);
            }
        }
        // The order follows the HashMap, not the input order.
        return new ArrayList<>(hashMap.values());
    }


    /**
     * Deletes the total rows that match the fiscal, agency, account book, report type, period,
     * include flag and report id, so the values are built again on the next load.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void refreshReport(DataSourceQo dataSourceQo) throws Exception {
        FrReportTotal frReportTotal=new FrReportTotal();
        frReportTotal.setFiscal(dataSourceQo.getFiscal());
        frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
        frReportTotal.setAcbCode(dataSourceQo.getAcbCode());
        frReportTotal.setReportType(dataSourceQo.getReportType());
        frReportTotal.setPerd(dataSourceQo.getPerd());
        frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frReportTotal.setReportId(dataSourceQo.getReportId());

        //刷新报表的意思就是把之前的值给删掉
        frReportTotalDao.delete(frReportTotal);
    }

    /**
     * Each entry of changeData names a citemId and may carry itemData (for the fieldN columns) and
     * itemDataValue (for the amtN columns). Nothing is written when changeData is null or empty.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    @Override
    public CheckMsg saveChangeData(DataSourceQo dataSourceQo) {

        List< FrReportTotal> changeItemList= new ArrayList<>();
        List<Map<String, Object>> changeData = dataSourceQo.getChangeData();
        if(changeData!=null && changeData.size()>0){
            //按查询条件取出本期报表数据，按itemId匹配后修改对应实体的值，最后批量更新到数据库
            DataSourceQo dataSourceQoCopy=new DataSourceQo();
            BeanUtils.copyProperties(dataSourceQo,dataSourceQoCopy);//拷贝一个属性，后边继续使用原来的
            List<FrReportTotal> reportTotalByPerd = frReportTotalDao.getReportTotalByPerd(dataSourceQoCopy);
            for(Map map:changeData){
                // Entries without an item id are skipped.
                String itemId =(String)map.get("citemId");
                if(StringUtil.isEmpty(itemId)){
                    continue;
                }
                List<String> amtTotalList =(List)map.get("itemData");
                List amtValue=(List)map.get("itemDataValue");
                // Takes the first period row for the item that also passes FrTool.valuesNotEmpty.
                // Entries with no matching row are ignored.
                List<FrReportTotal> matchedTotals = reportTotalByPerd.stream().filter((val) -> {
                    return FrTool.valuesNotEmpty(val) && val.getItemId().equals(itemId);
                }).collect(Collectors.toList());
                FrReportTotal frReportTotal=new FrReportTotal();
                if(matchedTotals!=null && matchedTotals.size()>0){
                    frReportTotal = matchedTotals.get(0);

                    if(amtTotalList!=null && amtTotalList.size()>0){
                        // Position i maps to field i+1, so ["5","6"] targets field1 and field2. A
                        // field currently holding "SUM(...)" keeps its value.
                        for (int i=0;i<amtTotalList.size();i++){
                            int j=i+1;
                            try {
                                Field field = frReportTotal.getClass().getDeclaredField("field" + j);
                                field.setAccessible(true);
                                Object object=field.get(frReportTotal);
                                //值为空或含SUM、sum、--的列不覆盖
                                if( object!=null && !object.toString().contains("SUM")&&!object.toString().contains("sum")&&!object.toString().contains("--")){
                                    field.set(frReportTotal,amtTotalList.get(i));//修改这里里边的值
                                }
                            } catch (NoSuchFieldException|IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
                    // Every amtN named by the list is overwritten without checks, and a null value
                    // is stored as "0.00". An index past the last amtN field throws and rolls back
                    // the whole save.
                    if(amtValue!=null && amtValue.size()>0){
                        int i=0;
                        for (;i<amtValue.size();){
                            int j=i+1;
                            try {
                                Field field = frReportTotal.getClass().getDeclaredField("amt" + j);
                                field.setAccessible(true);
                                Object object=field.get(frReportTotal);
                                field.set(frReportTotal,StringUtil.nvl(amtValue.get(i),"0.00"));//修改这里里边的值
                                // The counter only advances inside the try block. A failure cannot
                                // loop forever, because the catch block always throws.
                                i++;
                            } catch (NoSuchFieldException|IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
                    // The row gets the modifier details and a version one higher than before.
                    frReportTotal.setItemId(itemId);
                    frReportTotal.setModifier(dataSourceQo.getCreator());
                    frReportTotal.setModifierName(dataSourceQo.getCreatorName());
                    frReportTotal.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                    frReportTotal.setVer(frReportTotal.getVer()+1);
                    changeItemList.add(frReportTotal);
                }


            }
            // The batch update runs only if at least one item matched.
            if(changeItemList.size()!=0){
                //最终把所有修改后的数据批量更新
                frReportTotalDao.batchUpdate(changeItemList);
            }
        }
        return CheckMsg.success();
    }
}
