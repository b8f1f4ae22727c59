/*
 * Static helpers shared by the module. They split long id or record lists into fixed-size chunks
 * and wrap them as query parameter maps. They link flat maps into a sorted tree by id and pid and
 * flatten it back. They also build pinyin initials and copy request parameters into common entity
 * and Excel export objects. The methods share only constants, but map2Tree and flatTree both edit
 * the node maps they receive in place.
 */
package com.soldanix.mad.common;

import com.google.common.collect.Lists;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;
import net.sourceforge.pinyin4j.PinyinHelper;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public  class MadUtils {

    /**
     * 下发 selection
     */
    public static final String ISSUE = "下发";
    /**
     * Label returned for any isIssue value other than 1.
     */
    public static final String SELECTION = "选用";

    /**
     * isIssue must not be null, since it is unboxed for the comparison; 1 gives ISSUE and every
     * other value, 0 or 2 alike, gives SELECTION.
     */
    public static  String getIsIssueMsg(Integer isIssue){
        return isIssue == 1 ? ISSUE : SELECTION;
    }


    /**
     * 获取字符串的首字母
     *
     * @param str 汉字串
     * @return 汉语拼音首字母
     */
    public static String getPinYinHeadChar(String str) {
        String convert = "";
        // A null str throws here; an empty one returns an empty string.
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // Returns null for characters with no Hanyu reading, such as digits or Latin letters,
            // which are then copied unchanged.
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                // For a character with several readings only the first is used, and only its first
                // letter, so a reading starting with zh contributes z.
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        // The whole result is upper-cased, so Latin letters copied from the input are upper-cased
        // too.
        convert= convert.toUpperCase();
        return convert;
    }


    /**
     * sql中参数个数超过999个时，需要换成其他写法
     */
    private static final int PARTITION_IDS_COUNT=998;
    /**
     * 是否超过sql语句中是參數个數
     * @param ids
     * @return
     */
    public static boolean isPartitionIds(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return false;
        }
        // True only for more than 998 ids; null or empty gives false. getPartitionIdsList cuts at
        // the same size.
        return ids.size() > PARTITION_IDS_COUNT;
    }

    /**
     * 拼装dao参数 key ：value
     * @param key
     * @param value
     * @return
     */
    public static Map<String, Object> putMap(Map<String, Object> map,String key, Object value) {
        // The given map is changed and returned, not copied; a new HashMap is made only when map
        // is null.
        Map<String, Object> param = map;
        if (map == null) {
            param = new HashMap<>();
        }
        // A null or empty key is skipped, leaving the map as it was; a null value with a real key
        // is still stored.
        if (!ObjectUtils.isEmpty(key)) {
            param.put(key, value);
        }
        return param;
    }
    public static Map<String, Object> putMap(String key, Object value) {
        return putMap(null,key,value);
    }

    /**
     *dao参数 key:value 常量
     */
    private static final String DAO_PARAM_KEY_PARTITIONIDSLIST="partitionIdsList";

    /**
     *dao参数 key:partitionIdsList
     * @param ids 处理后的ids参数
     * @return
     */
    public static Map<String, Object> putMapPartitionIdsList(List<List<String>> ids) {
      // Always returns a new map holding only this one entry.
      return putMap(null,DAO_PARAM_KEY_PARTITIONIDSLIST,ids);
    }

    public static  List<List<String>> getPartitionIdsList(List<String> ids){
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // Guava's Lists.partition returns consecutive views of ids with the last one shorter, so
        // 2000 ids give sizes 998, 998 and 4; changes to ids show through the chunks.
        List<List<String>> partIdsLists = Lists.partition(ids, PARTITION_IDS_COUNT);
        return partIdsLists;
    }

    /**
     * map列表转树形结构的列表
     *
     * @param nodes 带层次关系的列表
     * @return 树形列表
     */
    public static List<Map> map2Tree(List<Map> nodes) {
        // Null is rejected, while an empty list is returned as it is.
        if(nodes==null){
            throw new RuntimeException("nodes is null");
        }
        if(nodes.size()>0){
            //对数据进行重新排列(根据层次结构)
            Map<String,Map> buffer= new HashMap<>();
            // Ids must be Strings; when two nodes share an id the later one is kept here, so
            // children attach to it.
            nodes.forEach(node->buffer.put((String)node.get("id"),node));
            // Each node is appended to its parent's children list, created on first use; the maps
            // are changed in place, so they must not already hold children from an earlier call.
            nodes.forEach(node->{
                if(StringUtil.isNotEmpty((String)node.get("pid"))){
                    Map parent=buffer.get(node.get("pid"));
                    if(parent!=null){
                        List child=(List)parent.get("children");
                        if(child==null){
                            child=new ArrayList();
                            parent.put("children",child);
                        }
                        child.add(node);
                    }
                }
            });
            //对树形结构进行统一排序
            Comparator<Map> comparator=(o1,o2)->o1.get("code").toString().compareToIgnoreCase((o2.get("code").toString()));
            List<Map> trees=nodes.stream().filter(node->{
                List<Map> children=(List)node.get("children");
                boolean hasChildren= children!=null && children.size()>0;
                if(hasChildren){
                    // Children are sorted in place inside the parent map, in the same pass that
                    // picks the roots.
                    Collections.sort(children,comparator);
                }
                // A node is a root when its pid is empty or names no node in the list, so orphans
                // surface at the top level instead of being dropped.
                if(StringUtil.isEmpty(node.get("pid")) || buffer.get(node.get("pid"))==null){
                    return true;
                }else{
                    return false;
                }
            }).collect(Collectors.toList());
            return trees;
        }else{
            return nodes;
        }
    }

    /**
     * 转成扁平列表
     *
     * @param tree 树型列表
     * @return 带层次结构的列表
     */
    public static List<Map> flatTree(List<Map> tree) {
        List<Map> result=new ArrayList<>();
        // Depth-first pre-order: a root A with children B and C, where B has child D, gives A, B,
        // D, C.
        for (Map node :tree){
            flatTree1(node,result);
        }
        return result;
    }

    public static void flatTree1(Map node,List<Map> cache){
        // Removing children strips the link from each map, so the input tree is taken apart as it
        // is flattened and no output map has a children key.
        List<Map> children=(List<Map>)node.remove("children");
        cache.add(node);
        if(children!=null && children.size()>0){
            for (Map cNode:children){
                flatTree1(cNode,cache);
            }
        }
    }

    /**
     * 过滤预算套科目和业务套科目的特殊科目,特殊科目
     * @param atomCode 
     * @return true 不是特殊科目
     */
    public  static  boolean  filterPresetNonAcitemAtom(String atomCode){
        if(ObjectUtils.isEmpty(atomCode)){
            return  false;
        }
        // Eight special codes are matched case-insensitively and return false, as does an empty
        // code; any other code returns true.
        if(!(atomCode.equalsIgnoreCase("CASHFLOW") || atomCode.equalsIgnoreCase("ACARECO") || atomCode.equalsIgnoreCase("INFUNC")
                || atomCode.equalsIgnoreCase("ASSETTYPE") || atomCode.equalsIgnoreCase("BUDITEM")
                || atomCode.equalsIgnoreCase("BUDGETDETAIL") ||atomCode.equalsIgnoreCase("CONTRACTTYPE")
                || atomCode.equalsIgnoreCase("CATEGORY"))){
            return true;
        }
        return  false;
    }

    /**
     * 获取会计属性类的基础数据
     * @return
     */
    public static List<String> getPresetAcitemAtoms(){
        // Arrays.asList gives a fixed-size list built fresh on each call; add or remove throws
        // UnsupportedOperationException.
        List<String> atoms= Arrays.asList("EXPFUNC","GOVEXPECO","EXPECO","DEPPRO","PROJECT","PROTYPE",
               "FUNDTYPE","BUDSOURCE","PAYTYPE","FUNDSOURCE", "EXPTYPE","SETMODE","DEPARTMENT","FATYPE","CURRENT","EMPLOYEE","CHARGEITEM" );
        return  atoms;
    }

    private static final int PARTITION_BATCH_INSERT_COUNT=200;

    /**
     * madlist 是否批量保存
     * @param madList
     * @param <T>
     * @return
     */
    public static <T> boolean isPartitionBatchInsert(List<T> madList) {
        if (CollectionUtils.isEmpty(madList)) {
            return Boolean.FALSE;
        }
        // True only above 200 items; null or empty gives false.
        return madList.size() > PARTITION_BATCH_INSERT_COUNT;
    }

    /**
     * 获取分批保存的子列表
     * @param madList
     * @param <T>
     * @return
     */
    public static <T> List<List<T>> getPartitionBatchInsertList( List<T> madList){
        if (CollectionUtils.isEmpty(madList)) {
            return Lists.newArrayList();
        }
        // Cut into views of 200: 450 items give 200, 200 and 50.
        List<List<T>> partMadLists = Lists.partition(madList, PARTITION_BATCH_INSERT_COUNT);
        return partMadLists;
    }

    /**
     * 封装公共参数对象
     *
     * @param common 对象
     * @param params 参数
     * @return
     */
    public static <T extends MadCommon> T formObject(T common, Map<String, Object> params) {
        // params must not be null. table is set only when present and non-empty, so otherwise the
        // table already on common is kept.
        if (!ObjectUtils.isEmpty(params.get("table"))) {
            common.setTable(params.get("table").toString());
        }
        common.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), new String()));
        common.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), new String()));
        common.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), new String()));
        // fiscal and isEnabled are left untouched when absent or empty; any other value must parse
        // as an int, or NumberFormatException is thrown.
        if(null != params.get("fiscal") && !"".equals(params.get("fiscal"))){
            common.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        if(null != params.get("isEnabled") && !"".equals(params.get("isEnabled"))){
            common.setIsEnabled(Integer.parseInt(String.valueOf(params.get("isEnabled"))));
        }
        common.setAcsCode(StringUtil.getGenericsValue(params.get("acsCode"), new String()));
        common.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), new String()));
        common.setAtomCode(StringUtil.getGenericsValue(params.get("atomCode"), new String()));
        common.setKeyword(StringUtil.getGenericsValue(params.get("keyword"), new String()));
        // Returns the same object it was given, filled in place.
        return common;
    }

    /**
     * 封装导出对象
     * @param params
     * @return
     */
    public static ExcelExportVO formTitle(Map<String, Object>params) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), new String()));
        // json-lib turns titleRowVOList into a JSON array and back into a list, using
        // ExcelExportTitleRowVO as the bean prototype for its elements.
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")),
                new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
        return excelExportVO;
    }

    /**
     * 分页
     * @param list 源数据
     * @param pageSize 每页大小
     * @param pageIndex 页数
     * @param <E>
     * @return
     */
    public static <E> List<E> getPageList( List<E > list, int pageSize, int pageIndex) {
        // Null or empty gives a new empty list.
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        int total = list.size();
        // pageIndex counts from 1 and the end is clamped to the size: 25 items with pageSize 10
        // and pageIndex 3 give subList(20, 25), five items. A start past the size throws, and the
        // result is a view of list.
        List<E> pageList = list.subList(pageSize * (pageIndex - 1), (pageSize * pageIndex) > total ? total : pageSize * pageIndex);
        return pageList;
    }
}
