/*
 * Copies GIP business configuration rows (business types, their tables and columns, voucher
 * templates and details, transforms with conditions and mappings, and data sources) into a target
 * division, and deletes a division's existing set. initGip reads the source rows through
 * InitRuleDao and gives each copied row a new UUID. It rewrites references to old ids inside the
 * same row maps, then inserts everything and remaps old business-type ids to new ones in six bill
 * tables. That remap only runs when the map passed to initGip holds "befGipType", which
 * deleteByAdmCode puts into its mapQo argument, so deleting with that same map first links old
 * types to their copies.
 */
package com.soldanix.mad.service.init;

import cn.hutool.core.util.ObjectUtil;

import com.soldanix.mad.dao.InitRuleDao;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 *  Copies GIP business configuration into a target division.
 */
@Service
public class InitGipService {

    /**
     * Single data-access point for every select, insert, delete and bill update in this class.
     */
    @Autowired
    private InitRuleDao initRuleDao;

    /**
     *  Copies the selected GIP configuration to mofDivCode, assigning new ids.
     */
    @Transactional
    public void initGip(Map map, String mofDivCode){
        // Under Spring's default rules, a runtime exception in any later insert or in the bill
        // remap rolls back the whole copy, since all of them run inside this method.
        List<Map> bizTypes = initRuleDao.selectGipBizType(map);
        List<Map> bizTables = initRuleDao.selectGipTable(map);
        // Each table row must carry a non-null tableId, or toString throws before anything is
        // inserted.
        List<String> tableIds = bizTables.stream().map(c -> c.get("tableId").toString()).collect(Collectors.toList());
        // The "list" entry is overwritten as the method goes on: selectGipTemplate sees table ids,
        // selectGipTrans sees template ids when templates exist (otherwise table ids), and
        // selectGipDataSource sees transform ids when any exist. Reordering these calls changes
        // what each query receives.
        map.put("list", tableIds);
        List<Map> bizTableColumns = initRuleDao.selectGipTableColumn(map);
        List<Map> bizTemplates = initRuleDao.selectGipTemplate(map);
        List<Map> bizTemplateDetails = new ArrayList<>();
        List<String> templateIds = bizTemplates.stream().map(c -> c.get("tmplId").toString()).collect(Collectors.toList());
        if(CollectionUtil.isNotEmpty(templateIds)){
            map.put("list", templateIds);
            bizTemplateDetails = initRuleDao.selectGipTemplateDetail(map);
        }
        List<Map> bizTrans = initRuleDao.selectGipTrans(map);
        List<String> transIds = bizTrans.stream().map(c -> c.get("transId").toString()).collect(Collectors.toList());
        List<Map> bizTransConditions = new ArrayList<>();
        List<Map> bizTransMappings = new ArrayList<>();
        if(transIds!=null&&transIds.size()>0){
            map.put("list", transIds);
            bizTransConditions = initRuleDao.selectGipTransCondition(map);
            bizTransMappings = initRuleDao.selectGipTransMapping(map);
        }
        // Data sources are not tied to a business type; each gets its own UUID and the target
        // division up front.
        List<Map> dataSources = initRuleDao.selectGipDataSource(map);
        dataSources.stream().forEach(data -> {
            String uuid = UUID.randomUUID().toString();
            data.put("mofDivCode", mofDivCode);
            data.put("dataSourceId",uuid);
        });

        // Step 1: replace all ids with new UUIDs
        List<Map> finalBizTransConditions = bizTransConditions;
        // These aliases exist because bizTransConditions, bizTransMappings and bizTemplateDetails
        // are reassigned above, so lambdas cannot capture them. They point to the same lists, so
        // edits through them change the fetched rows themselves.
        List<Map> finalBizTransMappings = bizTransMappings;
        List<Map> bizTemplateDetailsRef = bizTemplateDetails;
        // The final lists hold the same row maps that later loops keep mutating (mofDivCode,
        // acoTranId, transId). Since the inserts only happen after all loops finish, they see each
        // row's last state.
        List<Map> finalBizTypes = new ArrayList<>();
        List<Map> finalBizTables = new ArrayList<>();
        List<Map> finalBizTableColumns =new ArrayList<>();
        List<Map> finalBizTemplates=new ArrayList<>();
        List<Map> finalBizTemplateDetails=new ArrayList<>();
        List<Map> finalBizTrans = new ArrayList<>();
        List<Map> finalBizTransCondition = new ArrayList<>();
        List<Map> finalBizTransMapping = new ArrayList<>();

        // Cost grows with types × tables × columns × (conditions + templates + details), since
        // every column scans every condition, template and detail.
        bizTypes.stream().forEach(bizType -> {
            String bizId = UUID.randomUUID().toString();
            bizTables.stream().forEach(bizTable -> {
                // Ids are compared with equals on the raw values, so both sides must have the same
                // Java type and the table row's bizTypeId must not be null.
                if(bizTable.get("bizTypeId").equals(bizType.get("bizTypeId"))){
                    String tableId = UUID.randomUUID().toString();
                    bizTableColumns.stream().forEach(tableColumn -> {
                        if(tableColumn.get("tableId").equals(bizTable.get("tableId"))){
                            String columnId = UUID.randomUUID().toString();
                            // point conditions to the new column id
                            finalBizTransConditions.stream().forEach(condition->{
                                // The column row still holds its old columnId here, which is why
                                // the column's own id is only replaced further down.
                                if(condition.get("columnId").equals(tableColumn.get("columnId"))){
                                    condition.put("columnId",columnId);
                                }
                            });
                            // template fields referencing the column become "$" + new column id
                            bizTemplates.stream().forEach(template -> {
                                // This is a substring match: a field that contains the old column
                                // id anywhere is replaced entirely. For example, a vouSummary of
                                // "$c7" with old id "c7" becomes "$" followed by the new UUID.
                                if(String.valueOf(template.get("vouSummary")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    template.put("vouSummary",("$"+columnId));
                                }
                                if(String.valueOf(template.get("vouDate")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    template.put("vouDate",("$"+columnId));
                                }
                                if(StringUtil.isNotEmpty(String.valueOf(template.get("attachCnt")))&&
                                                String.valueOf(template.get("attachCnt")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    template.put("attachCnt",("$"+columnId));
                                }
                                if(StringUtil.isNotEmpty(String.valueOf(template.get("inputor")))&&
                                        String.valueOf(template.get("inputor")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    template.put("inputor",("$"+columnId));
                                }
                                if(StringUtil.isNotEmpty(String.valueOf(template.get("inputorName")))&&
                                        String.valueOf(template.get("inputorName")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    template.put("inputorName",("$"+columnId));
                                }
                            });
                            bizTemplateDetailsRef.stream().forEach(tmplDetail -> {
                                // Template details get the same substring rewrite for
                                // detailSummary and stadAmt, whichever template they belong to.
                                if(String.valueOf(tmplDetail.get("detailSummary")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    tmplDetail.put("detailSummary",("$"+columnId));
                                }
                                if(String.valueOf(tmplDetail.get("stadAmt")).contains(String.valueOf(tableColumn.get("columnId")))){
                                    tmplDetail.put("stadAmt",("$"+columnId));
                                }
                            });

                            // These writes come after the reference rewrites above, because those
                            // comparisons read this row's old columnId and tableId.
                            tableColumn.put("tableId",tableId);
                            tableColumn.put("columnId",columnId);
                            tableColumn.put("bizTypeId", bizId);
                            tableColumn.put("mofDivCode", mofDivCode);
                            finalBizTableColumns.add(tableColumn);
                        }
                    });

                    // The table keeps its old tableId until all its columns have been matched
                    // against it.
                    bizTable.put("tableId",tableId);
                    bizTable.put("bizTypeId", bizId);
                    bizTable.put("mofDivCode", mofDivCode);
                    finalBizTables.add(bizTable);

                }
            });
            bizTemplates.stream().forEach(template -> {
                if(template.get("bizTypeId").equals(bizType.get("bizTypeId"))){
                    String templateId = UUID.randomUUID().toString();
                    bizTemplateDetailsRef.stream().forEach(templateDetail -> {
                        // The template still holds its old tmplId here; it is replaced only after
                        // its details are relinked.
                        if(template.get("tmplId").equals(templateDetail.get("tmplId"))){
                            String templateDetailId = UUID.randomUUID().toString();
                            templateDetail.put("detailTmplId",templateDetailId);
                            templateDetail.put("tmplId",templateId);
                            templateDetail.put("bizTypeId", bizId);
                            templateDetail.put("mofDivCode", mofDivCode);
                            finalBizTemplateDetails.add(templateDetail);
                        }
                    });

                    template.put("tmplId",templateId);
                    template.put("bizTypeId", bizId);
                    template.put("mofDivCode", mofDivCode);
                    finalBizTemplates.add(template);
                }
            });
            bizTrans.stream().forEach(trans ->{
                if(trans.get("bizTypeId").equals(bizType.get("bizTypeId"))){
                    String transId = UUID.randomUUID().toString();
                    // Every condition gets a fresh conditionId and the division on each transform
                    // processed, not just the matching ones. With two transforms, the id from the
                    // second pass is the one kept; only transId is rewritten conditionally.
                    finalBizTransConditions.stream().forEach(bizTransCondition -> {
                        String conditionId = UUID.randomUUID().toString();
                        bizTransCondition.put("conditionId",conditionId);
                        bizTransCondition.put("mofDivCode", mofDivCode);
                        if(bizTransCondition.get("transId").equals(trans.get("transId"))){
                            bizTransCondition.put("transId",transId);
                        }
                    });
                    // Mappings follow the same pattern: all get a new mapId each pass, and only
                    // those with the old transId are relinked.
                    finalBizTransMappings.stream().forEach(transMapping -> {
                        String transMappingId = UUID.randomUUID().toString();
                        transMapping.put("mapId",transMappingId);
                        transMapping.put("mofDivCode", mofDivCode);
                        trans.put("fiscal", map.get("fiscal"));
                        if(transMapping.get("transId").equals(trans.get("transId"))){
                            transMapping.put("transId",transId);
                        }
                    });

                    // acoTranId is rewritten for every column, whichever biz type it belongs to.
                    bizTableColumns.stream().forEach(column -> {
                        column.put("mofDivCode", mofDivCode);
                        if(column.get("acoTranId") !=null && column.get("acoTranId").equals(trans.get("transId"))){
                            column.put("acoTranId", transId);
                        }
                    });
                    // The transform's own id is replaced last so the condition, mapping and
                    // acoTranId comparisons above still see the old value.
                    trans.put("transId",transId);
                    trans.put("bizTypeId", bizId);
                    trans.put("mofDivCode", mofDivCode);
                    trans.put("fiscal", map.get("fiscal"));
                    finalBizTrans.add(trans);
                }
            });

            bizType.put("bizTypeId",bizId);
            bizType.put("mofDivCode", mofDivCode);
            // All copied business types point to the first data source's new id, or to "" when
            // there are no data sources.
            bizType.put("dataSource", ObjectUtil.isEmpty(dataSources) ? "" : dataSources.get(0).get("dataSourceId"));
            finalBizTypes.add(bizType);

        });

        // Step 2: insert the copies
        initRuleDao.insertGipBizType(finalBizTypes);

        initRuleDao.insertGipTable(finalBizTables);
        initRuleDao.insertGipTableColumn(finalBizTableColumns);

        if(CollectionUtil.isNotEmpty(finalBizTemplates)){
            initRuleDao.insertGipTemplate(finalBizTemplates);
        }
        if(CollectionUtil.isNotEmpty(finalBizTemplateDetails)){
            initRuleDao.insertGipTemplateDetail(finalBizTemplateDetails);
        }
        // Conditions and mappings are inserted only when at least one transform was copied.
        if(finalBizTrans!=null && finalBizTrans.size()>0) {
            initRuleDao.insertGipTrans(finalBizTrans);
            if (CollectionUtil.isNotEmpty(finalBizTransConditions)) {
                initRuleDao.insertGipTransCondition(finalBizTransConditions);
            }
            // insert mappings in batches of 200
            List bizTransMappingInsert = new ArrayList();

            // The same list is reused and cleared after each call. With 450 mappings, the calls
            // receive 200, then 200, and then the trailing 50 below.
            finalBizTransMappings.stream().forEach(mapping -> {
                bizTransMappingInsert.add(mapping);
                if (bizTransMappingInsert.size() >= 200) {
                    initRuleDao.insertGipTransMapping(bizTransMappingInsert);
                    bizTransMappingInsert.clear();
                }
            });

            if (bizTransMappingInsert.size() > 0) {
                initRuleDao.insertGipTransMapping(bizTransMappingInsert);

            }
        }
        if(dataSources.size()>0){
            initRuleDao.insertGipDataSource(dataSources);
        }

        // Runs last, after all rows are inserted, so the bill tables are relinked only to types
        // that now exist.
        updateBizTypeId(map, finalBizTypes, mofDivCode);
    }

    /**
     *  Deletes the GIP configuration of a division; the old bizTypeId keys are stored in mapQo under "befGipType".
     */
    public void deleteByAdmCode(String mofDivCode, HashMap mapQo){
        // Selects by mofDivCode; the same map then also carries bizTypeIds and a changing "list"
        // to every delete below.
        Map map = new HashMap();
        map.put("mofDivCode",mofDivCode);
        List<Map> maps = initRuleDao.selectGipBizType(map);
        List<String> bizTypeIds = maps.stream().map(bizType -> bizType.get("bizTypeId").toString()).collect(Collectors.toList());
        map.put("bizTypeIds",bizTypeIds);
        // Returning here leaves mapQo without "befGipType", so a later initGip with that map skips
        // the bill remap.
        if (CollectionUtil.isEmpty(bizTypeIds)) {
            return;
        }
        // The key joins startYear, agyCode, bizTypeCode and mofDivCode with a "|" separator,
        // and toMap throws IllegalStateException on a duplicate key.
        Map<String, String> orgMap = maps.stream().collect(Collectors.toMap(row -> String.valueOf(row.get("startYear")) +"|"+row.get("agyCode")+"|"+row.get("bizTypeCode")+"|"+row.get("mofDivCode"), row -> String.valueOf(row.get("bizTypeId"))));
        mapQo.put("befGipType", orgMap);
        List<Map> bizTables =  initRuleDao.selectGipTable(map);
        List<String> tableIds = bizTables.stream().map(c -> c.get("tableId").toString()).collect(Collectors.toList());
        if(tableIds==null||tableIds.size()==0){
        }else{
            // Columns are deleted by table id before their tables, and tables before business
            // types.
            map.put("list", tableIds);
            initRuleDao.deleteGipTableColumn(map);
        }
        initRuleDao.deleteGipTable(map);
        initRuleDao.deleteGipBizType(map);
        // Templates and transforms are selected after the business types are deleted, using the
        // same map, which still holds mofDivCode, bizTypeIds and the last "list".
        List<Map> templates = initRuleDao.selectGipTemplate(map);
        if(templates!=null&&templates.size()>0){
            List<String> templateIds = templates.stream().map(c -> c.get("tmplId").toString()).collect(Collectors.toList());
            if(templateIds==null||templateIds.size()==0){
            }else{
                // "list" now switches to template ids, then to transform ids below; each delete
                // uses the list set just before it.
                map.put("list", templateIds);
                initRuleDao.deleteGipTemplateDetail(map);
            }
            initRuleDao.deleteGipTemplate(map);
        }
        List<Map> trans = initRuleDao.selectGipTrans(map);
        if(trans!=null&&trans.size()>0){
            List<String> transIds = trans.stream().map(c -> c.get("transId").toString()).collect(Collectors.toList());
            if(transIds==null||transIds.size()==0){
            }else{
                map.put("list", transIds);
                // Mappings and conditions are removed before the transforms they reference.
                initRuleDao.deleteGipTransMapping(map);
                initRuleDao.deleteGipTransCondition(map);
            }
            initRuleDao.deleteGipTrans(map);
        }

        // Data sources are deleted by the same map regardless of whether any templates or
        // transforms were found.
        initRuleDao.deleteGipDataSource(map);
    }

    /**
     * Maps old bizTypeIds ("befGipType") to the new ones and updates them in the bill tables.
     */
    private void updateBizTypeId(Map map, List<Map> finalBizTypes, String targetMofDivCode) {
        // Keys use the copied rows: startYear, agyCode and bizTypeCode come unchanged from the
        // source, and mofDivCode is now the target. A duplicate key here throws
        // IllegalStateException as well.
        Map<String, String> orgMap = finalBizTypes.stream().collect(Collectors.toMap(row -> String.valueOf(row.get("startYear")) +"|"+row.get("agyCode")+"|"+row.get("bizTypeCode")+"|"+row.get("mofDivCode"), row -> String.valueOf(row.get("bizTypeId"))));
        map.put("aftGipType", orgMap);

        Map<String, String> befGipType = (Map) map.get("befGipType");
        Map<String, String> aftGipType = (Map) map.get("aftGipType");
        // Nothing is updated unless deleteByAdmCode filled "befGipType" and at least one type was
        // copied.
        if (CollectionUtils.isEmpty(befGipType) || CollectionUtils.isEmpty(aftGipType)) {
            return;
        }
        Map<String, String> befAftRelation = new HashMap<>();
        // For example, befGipType {"Y|A|T|D": "old1"} and aftGipType {"Y|A|T|D": "new1"} give
        // {"old1": "new1"}. An old key with no matching copy maps its id to null.
        for (Map.Entry<String, String> entry : befGipType.entrySet()) {
            String befGipTypeId = entry.getValue();
            String aftGipTypeId = aftGipType.get(entry.getKey());
            befAftRelation.put(befGipTypeId, aftGipTypeId);
        }

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("befAftRelation", befAftRelation);
        updateMap.put("mofDivCode", targetMofDivCode);
        // These are the six bill tables whose business-type ids are rewritten for the target
        // division.
        List<String> tableList = Arrays.asList("gip_bill",
                "gip_bill_detail",
                "gip_bill_accounted",
                "gip_bill_detail_accounted",
                "gip_attach_ref",
                "gip_accounted_relation");
        // The same updateMap is reused; only tableName changes between calls, so each DAO call
        // gets one table name with the same relation and division.
        for (String table : tableList) {
            updateMap.put("tableName", table);
            initRuleDao.updateBizTypeId(updateMap);
        }
    }
}
