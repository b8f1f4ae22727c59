/*
 * Walks parent/child hierarchies of MadCommon records kept in one flat list, following either the
 * id/parentId link or the code/parentCode link. Each lookup first indexes the full list into a
 * local map, keyed by id, by code, or grouped by parent key. It then climbs parent links record by
 * record, or descends one level at a time through the groups. The iterative walks delete each map
 * entry once it is used, so shared ancestors and repeated keys are visited once and a loop in the
 * links ends. buildIssueData separately sorts one record into an insert or update list. All
 * methods are static and keep no state between calls.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class MadDataUtil {

    /**
     * Ancestors come first, each start id included, then descendants without the start ids. With A
     * the parent of B and B the parent of C, ids [B] gives [B, A, C]. An id missing from allData
     * adds nothing from the parent walk but can still add its children.
     */
    public static <T extends MadCommon> List<String> getAllIdsByParentId(List<String> ids, List<T> allData) {
        List<String> allIds = new ArrayList<>();
        allIds.addAll(getParentIdsByParentId(ids, allData));
        allIds.addAll(getChildIdsByParentId(ids, allData));
        return allIds;
    }

    /**
     * 获取上级的ids
     *
     * @param ids     当前id
     * @param allData 全量数据
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> List<String> getParentIdsByParentId(List<String> ids, List<T> allData) {
        List<String> allIds = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(allData)) {
            return allIds;
        }
        // Collectors.toMap without a merge function throws IllegalStateException if two records
        // share a madId.
        Map<String, MadCommon> madCommonMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadId, common -> common));
        for (String id : ids) {
            // Stops when the current id is blank, unknown, or already taken out of the map by an
            // earlier start id.
            while (madCommonMap.containsKey(id) && !StringUtils.isEmpty(id)) {
                MadCommon currentCommon = madCommonMap.get(id);
                allIds.add(currentCommon.getMadId());
                String parentId = currentCommon.getParentId();
                // With this removal, a second start id that shares ancestors stops at the first
                // shared one, so each ancestor is listed once.
                madCommonMap.remove(id);
                id = parentId;
            }
        }
        return allIds;
    }

    public static <T extends MadCommon> List<String> getParentIdsByParentCode(List<String> codes, List<T> allData) {
        List<String> allIds = new ArrayList<>();
        if (CollectionUtils.isEmpty(codes) || CollectionUtils.isEmpty(allData)) {
            return allIds;
        }
        // Same climb as the id version, but keyed and linked by code; the result still holds
        // madIds, not codes.
        Map<String, MadCommon> madCommonMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadCode, common -> common));
        for (String code : codes) {
            while (madCommonMap.containsKey(code) && !StringUtils.isEmpty(code)) {
                MadCommon currentCommon = madCommonMap.get(code);
                allIds.add(currentCommon.getMadId());
                String parentCode = currentCommon.getParentCode();
                madCommonMap.remove(code);
                code = parentCode;
            }
        }
        return allIds;
    }

    public static <T extends MadCommon> List<T> getParentByParentId(List<String> ids, List<T> allData) {
        List<T> allParentData = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(allData)) {
            return allParentData;
        }
        // The merge function keeps the first record for a repeated id or code, so unlike the other
        // lookups this one does not throw on duplicates.
        Map<String, MadCommon> madIdCommonMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadId, Function.identity(), (k, v) -> k));
        Map<String, MadCommon> madCodeCommonMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadCode, Function.identity(), (k, v) -> k));
        for (String madId : ids) {
            // The id only picks the start record. From there the climb runs on codes, so the start
            // record itself is found again by its code and leads the chain.
            if (madIdCommonMap.containsKey(madId) && !StringUtils.isEmpty(madId)) {
                MadCommon idCommon = madIdCommonMap.get(madId);
                String code = idCommon.getMadCode();
                while (madCodeCommonMap.containsKey(code) && !StringUtils.isEmpty(code)) {
                    MadCommon currentCommon = madCodeCommonMap.get(code);
                    // The cast holds because every map value was taken from allData, which is a
                    // List<T>.
                    allParentData.add((T) currentCommon);
                    String parentCode = currentCommon.getParentCode();
                    madCodeCommonMap.remove(code);
                    code = parentCode;
                }
            }
        }
        return allParentData;
    }

    /**
     * 构建详情
     *
     * @param agyCode
     * @param allAgyCodeMap
     * @param insertList
     * @param updateList
     * @param affectIdList
     * @param madCommon
     * @param <T>
     */
    public static <T extends MadCommon> void buildIssueData(String agyCode, Map<String, T> allAgyCodeMap, List<T> insertList,
                                                            List<T> updateList, List<String> affectIdList, T madCommon) {
        // The existing record is found by code, so a record whose code is already in the map takes
        // over that record's madId and isEnabled flag and goes to updateList. An unknown code gets
        // a fresh IDGenerator id and goes to insertList.
        MadCommon existBudSource = allAgyCodeMap.get(madCommon.getMadCode());
        String madId;
        if (existBudSource != null) {
            madId = existBudSource.getMadId();
            madCommon.setIsEnabled(existBudSource.getIsEnabled());
        } else {
            madId = IDGenerator.id();
        }
        madCommon.setMadId(madId);
        madCommon.setAgyCode(agyCode);
        // srcMadId always ends equal to madId, for both new and existing records.
        madCommon.setSrcMadId(madId);
        if (existBudSource != null) {
            updateList.add(madCommon);
        } else {
            insertList.add(madCommon);
        }
        // The id is collected for inserts and updates alike.
        affectIdList.add(madId);
    }

    /**
     * 获取上级数据
     *
     * @param codes
     * @param allData
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> List<T> getParentByParentCode(List<String> codes, List<T> allData) {
        List<T> allParentDate = new ArrayList<>();
        if (CollectionUtils.isEmpty(codes) || CollectionUtils.isEmpty(allData)) {
            return allParentDate;
        }
        // Without a merge function, duplicate codes make toMap throw IllegalStateException. Each
        // start code's chain begins with its own record.
        Map<String, MadCommon> madCommonMap = allData.stream().collect(Collectors.toMap(MadCommon::getMadCode, common -> common));
        for (String code : codes) {
            while (madCommonMap.containsKey(code) && !StringUtils.isEmpty(code)) {
                MadCommon currentCommon = madCommonMap.get(code);
                allParentDate.add((T) currentCommon);
                String parentCode = currentCommon.getParentCode();
                madCommonMap.remove(code);
                code = parentCode;
            }
        }
        return allParentDate;
    }


    /**
     * 除自身以外的所有子级
     *
     * @param ids
     * @param allData
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> List<String> getChildIdsByParentId(List<String> ids, List<T> allData) {
        List<String> allIds = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(allData)) {
            return allIds;
        }
        // A blank parentId is grouped under the key "root", so passing "root" as an id returns the
        // top-level records and everything below them.
        Map<String, List<T>> stringListMap = allData.stream().collect(Collectors.groupingBy(m -> StringUtils.isEmpty(m.getParentId()) ? "root" : m.getParentId()));
        // childIds is only read and then reassigned, so the caller's list is never modified.
        List<String> childIds = ids;
        // Breadth-first: each pass collects one level of children and feeds their ids to the next
        // pass. For A with children B and C, and B with child D, ids [A] gives [B, C, D]; the loop
        // ends on the pass that finds no children.
        while (!CollectionUtils.isEmpty(childIds)) {
            List<String> nextIds = new ArrayList<>();
            for (String id : childIds) {
                List<T> currentCommons = stringListMap.get(id);
                if (!CollectionUtils.isEmpty(currentCommons)) {
                    List<String> levelIds = currentCommons.stream().map(MadCommon::getMadId).collect(Collectors.toList());
                    allIds.addAll(levelIds);
                    nextIds.addAll(levelIds);
                    // Dropping a used group keeps a parent that shows up again, through a repeated
                    // start id or a cycle, from adding its children twice.
                    stringListMap.remove(id);
                }
            }
            childIds = nextIds;
        }
        return allIds;
    }

    /**
     * 获取子集
     *
     * @param ids     父id
     * @param allData 全部数据
     * @return
     */
    public static <T extends MadCommon> List<T> getChildByParentId(List<String> ids, List<T> allData) {
        List<T> allChildList = new ArrayList<>();
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(allData)) {
            return allChildList;
        }
        // Same level-by-level walk as getChildIdsByParentId, but collects the records instead of
        // their ids; the start records are not included.
        Map<String, List<T>> stringListMap = allData.stream().collect(Collectors.groupingBy(m -> StringUtils.isEmpty(m.getParentId()) ? "root" : m.getParentId()));
        List<String> childIds = ids;
        while (!CollectionUtils.isEmpty(childIds)) {
            List<String> nextIds = new ArrayList<>();
            for (String id : childIds) {
                List<T> currentCommons = stringListMap.get(id);
                if (!CollectionUtils.isEmpty(currentCommons)) {
                    nextIds.addAll(currentCommons.stream().map(MadCommon::getMadId).collect(Collectors.toList()));
                    allChildList.addAll(currentCommons);
                    stringListMap.remove(id);
                }
            }
            childIds = nextIds;
        }
        return allChildList;
    }

    /**
     * 通过父code获取子级全部的id
     *
     * @param codes
     * @param allData
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> List<String> getChildIdsByParentCode(List<String> codes, List<T> allData) {
        List<String> allIds = new ArrayList<>();
        if (CollectionUtils.isEmpty(codes) || CollectionUtils.isEmpty(allData)) {
            return allIds;
        }
        // Records with a blank parentCode fall under "root", so "root" as a code selects every
        // top-level record and its descendants.
        Map<String, List<T>> stringListMap = allData.stream().collect(Collectors.groupingBy(m -> StringUtils.isEmpty(m.getParentCode()) ? "root" : m.getParentCode()));
        List<String> parentCodes = codes;
        while (!CollectionUtils.isEmpty(parentCodes)) {
            // The codes parameter is reused to hold the current level, while parentCodes collects
            // the codes of the next level.
            codes = parentCodes;
            parentCodes = new ArrayList<>();
            for (String code : codes) {
                List<T> currentCommons = stringListMap.get(code);
                if (!CollectionUtils.isEmpty(currentCommons)) {
                    parentCodes.addAll(currentCommons.stream().map(MadCommon::getMadCode).collect(Collectors.toList()));
                    allIds.addAll(currentCommons.stream().map(MadCommon::getMadId).collect(Collectors.toList()));
                    stringListMap.remove(code);
                }
            }
        }
        return allIds;
    }

    /**
     * 从集合对象中获取code name的拼接字符串
     *
     * @param commonList
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> String getNameCodeStrByList(List<T> commonList) {
        // Each record gives "code name", with no separator between records, so codes 01 Cash and
        // 02 Bank give "01 Cash02 Bank". An empty or null list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        if (!CollectionUtils.isEmpty(commonList)) {
            for (MadCommon common : commonList) {
                stringBuffer.append(common.getMadCode()).append(" ").append(common.getMadName());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 通过code获取所有子集,不包含自身
     *
     * @param common
     * @param <T>
     * @param commList
     * @return
     */
    public static <T extends MadCommon> List<T> getChildrenByCode(MadCommon common, List<T> commList) {
        List<T> children = new ArrayList<>();
        if (!CollectionUtils.isEmpty(commList)) {
            // The given record's table value is copied onto every record in commList, which
            // changes the caller's objects before grouping.
            if (!ObjectUtils.isEmpty(common.getTable())) {
                commList.stream().forEach(m -> m.setTable(common.getTable()));
            }
            // Records with an empty parentCode cannot be anyone's child, so they are left out of
            // the grouping.
            Map<String, List<T>> parentGroupMap = commList.stream().filter(p -> !ObjectUtils.isEmpty(p.getParentCode())).collect(Collectors.groupingBy(p -> p.getParentCode()));
            getChildCodes(parentGroupMap, children, common.getMadCode());
        }
        return children;
    }

    /**
     * Depth-first recursion. All direct children of pCode are added first, then each child's
     * subtree in turn, so A with children B and C, and B with child D, gives [B, C, D]. No entries
     * are removed here, unlike the iterative walks.
     */
    private static <T extends MadCommon> void getChildCodes(Map<String, List<T>> parentGroupMap, List<T> children, String pCode) {
        List<T> commons = parentGroupMap.get(pCode);
        if (!CollectionUtils.isEmpty(commons)) {
            children.addAll(commons);
            for (T child : commons) {
                String parentCode = child.getMadCode();
                getChildCodes(parentGroupMap, children, parentCode);
            }
        }
    }

    /**
     * 通过父Code获取所有子集
     *
     * @param codes   父Code
     * @param allList 全部数据
     * @param <T>
     * @return
     */
    public static <T extends MadCommon> List<T> getChildByParentCode(List<String> codes, List<T> allList) {
        List<T> allChildren = new ArrayList<>();
        if (CollectionUtils.isEmpty(allList) || CollectionUtils.isEmpty(codes)) {
            return allChildren;
        }
        Map<String, List<T>> groupMap = allList.stream().collect(Collectors.groupingBy(c -> c.getMadCode()));
        for (String code : codes) {
            List<T> list = groupMap.get(code);
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            T comm = list.get(0);
            // Each start code is walked separately over the full list. If one start code lies
            // below another, its children appear twice in the result.
            List<T> children = getChildrenByCode(comm, allList);
            if (!CollectionUtils.isEmpty(children)) {
                allChildren.addAll(children);
            }
        }
        return allChildren;
    }

}
