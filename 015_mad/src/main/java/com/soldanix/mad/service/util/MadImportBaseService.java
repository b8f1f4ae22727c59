/*
 * Reads an uploaded Excel file of element records and turns its rows into MadCommon objects
 * grouped into tree levels for import. checkExcelData checks the request and loads the element
 * definition (MadAtom) and the file. It fills the caller-supplied titleColumn map from the header
 * row and returns the non-blank rows. buildExtData then takes those rows, that column map and,
 * optionally, the stored records from getExistCommon. It builds one MadCommon per row, rejects
 * duplicate names under one parent and fills levelList with one list per level, top level first.
 * madAtom, titleColumn, paAtt and levelList are outputs filled in place, so buildExtData relies on
 * checkExcelData having filled titleColumn and madAtom's table first.
 */
package com.soldanix.mad.service.util;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadImportBaseService{


    private static final Logger log = LoggerFactory.getLogger(MadImportBaseService.class);
    /**
     * Passed to ExcelUtils.getExcelData as its start argument; checkExcelData also takes the
     * header from index IMPROT_START - 1 (2) of the row list after blank rows are removed.
     */
    private static final int IMPROT_START = 3;
    @Autowired
    private MadCommonDao commonDao;

    @Autowired
    private MadAtomDao atomDao;

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    /**
     * 校验excel数据
     * @param importAtomVO 校验数据对象
     * @param madAtom <=> MadAtom
     * @param titleColumn 列下标与属性名的对应关系
     * @param paAtt 上传文件对象
     */
    public Response checkExcelData(ImportAtomVO importAtomVO, MadAtom madAtom, Map<String, String> requiredMap, Map<String, String> otherMap, Map<Integer, String> titleColumn, PaAttach paAtt) {
        // requiredMap must be non-empty, and the call changes it: every header name that is
        // handled in the else branch below is removed from it through its key-set view.
        if (CollectionUtils.isEmpty(requiredMap)) {
            return Response.fail().setMsg("参数必填项不能为空");
        }
        Response response = null;
        response = isValidImportParam(importAtomVO);
        if (!response.isSuccess()) {
            return response;
        }
        // Upper-cases the code in the caller's VO before the atom query, so the query and the
        // caller both see the upper-case code.
        importAtomVO.setAtomCode(importAtomVO.getAtomCode().toUpperCase());
        PaAttach paAttach = pubFileService.selectAttachById(importAtomVO.getAttachId());
        if (paAttach == null) {
            return Response.fail().setMsg("获取上传文件失败,请重新上传");
        }
        // Records the attachment id in the caller's paAtt before any later check can fail;
        // deleteFile needs only that id.
        paAtt.setAttachId(paAttach.getAttachId());
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;

        // Downloaded bytes are preferred; when there are none or zero of them, the file is read
        // from the attachment's relPath instead.
        if (bytes != null && bytes.length > 0) {
            log.error("mad-atom import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        } else {
            log.error("mad-atom import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);
        }
        if (excelData == null) {
            log.error("mad-atom import download file by PubFileService failed.");
            return Response.fail().setMsg("读取文件服务的上传文件失败，请联系管理员");
        }

        // Blank rows are dropped before the header is taken, so index 2 means the third non-blank
        // row.
        filterNull(excelData);
        madAtom.setFiscal(importAtomVO.getFiscal());
        madAtom.setAtomCode(importAtomVO.getAtomCode());
        List<MadAtom> madAtomList = atomDao.select(madAtom);
        CheckMsg checkMsg = CheckMsg.success();
        MadAtom newMadAtom = checkAtom(madAtomList, checkMsg);
        // Copies the found atom's values, such as atomTable, into the caller's madAtom; this
        // happens even when checkAtom failed on an empty table.
        if (newMadAtom != null) {
            madAtom.clone(newMadAtom.map());
        }
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        List<String> excelTitle = excelData.get(IMPROT_START - 1);
        if (CollectionUtils.isEmpty(excelTitle)) {
            return Response.fail().setMsg("请检查导入模板，表头是否有导入对应的相关项");
        }
        // keySet is a view of requiredMap, so each remove below also deletes that entry from
        // requiredMap; whatever is left at the end is the set of unmatched required names.
        Set<String> requiredKeys = requiredMap.keySet();
        String name = null;
        String code = null;
        // Maps each header position to a property code, required names first, then optional ones.
        // Example: headers [A, B, C], required {A→code, B→name}, other {C→note} gives titleColumn
        // {0→code, 1→name, 2→note} and no required keys left.
        for (int i = 0; i < excelTitle.size(); i++) {
            name = excelTitle.get(i);
            code = requiredMap.get(name);
            // A name absent from requiredMap is looked up in otherMap; when otherMap is empty the
            // else branch runs instead, and removing an absent name does nothing.
            if (ObjectUtils.isEmpty(code)&&!CollectionUtils.isEmpty(otherMap)) {
                code = otherMap.get(name);
            } else {
                requiredKeys.remove(name);
            }
            if(!ObjectUtils.isEmpty(code)){
                titleColumn.put(i, code);
            }
        }
        // Any unmatched required header names fail the check and are listed, joined by commas.
        if (!CollectionUtils.isEmpty(requiredKeys)) {
            return Response.fail().setMsg("导入模板缺少:" + String.join(",", requiredKeys).toString());
        }
        if (CollectionUtils.isEmpty(titleColumn)) {
            return Response.fail().setMsg("导入失败");
        }
        // Header rows are still in the returned list; buildExtData's start argument decides where
        // data rows begin.
        return Response.success().setData(excelData);
    }

    /**
     * 检查必要数据
     *
     * @param importAtomVO 导入对象
     * @return 校验结果
     */
    protected Response isValidImportParam(ImportAtomVO importAtomVO) {
        if (importAtomVO == null) {
            return Response.fail().setMsg("参数错误");
        }
        if (importAtomVO.getAtomCode() == null || importAtomVO.getAtomCode().isEmpty()) {
            return Response.fail().setMsg("atomCode为空");
        }
        if (importAtomVO.getAttachId() == null || importAtomVO.getAttachId().isEmpty()) {
            return Response.fail().setMsg("attachId为空");
        }
        // A fiscal year of 0 counts as missing, the same as null.
        if (importAtomVO.getFiscal() == null || importAtomVO.getFiscal() == 0) {
            return Response.fail().setMsg("fiscal为空");
        }
        if (importAtomVO.getAgyCode() == null || importAtomVO.getAgyCode().isEmpty()) {
            return Response.fail().setMsg("agyCode为空");
        }

        return Response.success();
    }

    /**
     * excel中删除全是空的项
     */
    protected void filterNull(List<List<String>> excelData) {
        // Rows are removed through Iterator.remove, so the list must support removal; a row with
        // no cells also counts as blank and is removed.
        if (CollectionUtils.isEmpty(excelData)) {
            return;
        }
        for (Iterator<List<String>> it = excelData.iterator(); it.hasNext(); ) {
            boolean allisNull = true;
            for (String cell: it.next()) {
                if (!StringUtil.isEmpty(cell)) {
                    allisNull = false;
                }
            }
            if (allisNull) {
                it.remove();
            }
        }
    }

    /**
     * 检查必要数据:要素类别及要素表
     */
    protected MadAtom checkAtom(List<MadAtom> madAtomList, CheckMsg checkMsg) {
        // Only the first matching atom is used. A missing atom or an empty atomTable sets a
        // failure on checkMsg, but in the second case the atom is still returned, so the caller
        // copies it before reading checkMsg.
        MadAtom atom = null;
        if(madAtomList!=null&&madAtomList.size()>0) {
            atom = madAtomList.get(0);
        }else{
            checkMsg.setSuccess(false).setMsgInfo("要素类别不存在");
        }
        if (atom != null && StringUtil.isEmpty(atom.getAtomTable())) {
            checkMsg.setSuccess(false).setMsgInfo("获取要素表失败");
        }
        return atom;
    }


    /**
     * 获取已存在的数据
     */
    protected List getExistCommon(ImportAtomVO importAtomVO, MadAtom madAtom) {
        // Queries the stored rows in the atom's table for this atom code, fiscal year and agency;
        // passed as existCommon to buildExtData, their madCode values act as known parents.
        MadCommon commonModel = new MadCommon();
        commonModel.setTable(madAtom.getAtomTable());
        commonModel.setAtomCode(importAtomVO.getAtomCode());
        commonModel.setFiscal(importAtomVO.getFiscal());
        commonModel.setAgyCode(importAtomVO.getAgyCode());
        return commonDao.select(commonModel);
    }

    /**
     * 组装数据结构
     */
    protected CheckMsg buildExtData(ImportAtomVO importAtomVO, ImportReturnVo importReturnVo, final List<MadCommon> existCommon, List<List<String>> excelData, List<List<MadCommon>> levelList,
                                    MadAtom madAtom, final int start, final Integer codeColumnIndex, final Map<Integer, String> titleColumn) {

        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail("导入的excel中无数据");
        }
        // subList is a view of the caller's list, so the sort below reorders that list's range in
        // place; a start above the row count throws IndexOutOfBoundsException.
        excelData = excelData.subList(start, excelData.size());
        if (excelData.isEmpty()) {
            return CheckMsg.fail("导入的excel从开始行到文件末尾，没有需导入的数据");
        }
        // Sorts rows by the length of their code cell, shortest first, so higher levels come
        // before their children. List.sort is stable, so equal lengths keep file order: codes
        // 0101, 01, 02 become 01, 02, 0101. loadLevelList depends on this order.
        excelData.sort((x, y) -> Integer.compare(x.get(codeColumnIndex).length(), y.get(codeColumnIndex).length()));
        // 要素所在表，创建人等信息不用特殊处理，默认

        String table = madAtom.getAtomTable();
        //excel中所有要素信息
        List<MadCommon> madCommonList = new ArrayList<>();

        // Every row becomes one MadCommon; initMadCommonAttribute returns checkMsg unchanged, so
        // this loop does not stop early.
        for (List<String> rowList : excelData) {
            MadCommon madCommon = new MadCommon();
            checkMsg = initMadCommonAttribute(checkMsg, madCommon, madAtom, importAtomVO, titleColumn, madCommonList, rowList);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        checkMsg = validMadCommonList(madCommonList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // When stored records are given, levels follow parent codes; otherwise they follow code
        // length.
        if(existCommon != null){
            loadLevelListByParent(levelList, madCommonList, existCommon);
        }else {
            loadLevelList(madCommonList, levelList);
        }
        return checkMsg;
    }

    /** 初始化MadCommon中相应属性 **/
    protected CheckMsg initMadCommonAttribute(CheckMsg checkMsg, MadCommon madCommon, MadAtom madAtom, ImportAtomVO importAtomVO, Map<Integer, String> titleColumn, List<MadCommon> madCommonList, List<String> rowList) {

        if (ObjectUtils.isEmpty(madCommon)) {
            madCommon = new MadCommon();
        }
        // The record is added even if some of its properties could not be set.
        loadMadCommon(rowList, madCommon, madAtom, importAtomVO, titleColumn);

        madCommonList.add(madCommon);

        return checkMsg;
    }

    protected void loadMadCommon(List<String> rowList,MadCommon madCommon,MadAtom madAtom,ImportAtomVO importAtomVO,Map<Integer, String> titleColumn){
        // Each row gets a new id. levelNo 0, isLeaf 0 and isAddsub 1 are fixed defaults, not
        // values read from the row.
        madCommon.setMadId(IDGenerator.id());
        madCommon.setTable(madAtom.getAtomTable());
        madCommon.setLevelNo(0);
        madCommon.setIsLeaf(0);
        madCommon.setIsAddsub(1);
        madCommon.setAtomCode(madAtom.getAtomCode());
        madCommon.setAgyCode(importAtomVO.getAgyCode());
        madCommon.setFiscal(importAtomVO.getFiscal());
        madCommon.setAgyName(importAtomVO.getAgyName());
        madCommon.setMofDivCode(importAtomVO.getMofDivCode());
        Iterator<Map.Entry<Integer, String>> columnIterator = titleColumn.entrySet().iterator();
        while (columnIterator.hasNext()) {
            Map.Entry<Integer, String> entry = columnIterator.next();
            try {
                // Copies the cell at the entry's column index into the named property. Any
                // failure, including a row shorter than that index, is logged and skipped, so the
                // property stays unset and the other columns are still applied.
                BeanUtils.setProperty(madCommon, entry.getValue(), rowList.get(entry.getKey()));
            } catch (Exception e) {
                log.error("loadMadCommon异常", e);
            }
        }
    }

    protected CheckMsg validMadCommonList(List<MadCommon> madCommonList){
        if(CollectionUtils.isEmpty(madCommonList)){
            return CheckMsg.fail("导入数据内容为空");
        }
        // Groups records by name, then groups each name group by non-empty parent code, and fails
        // if two records share both. Example: two rows named X under parent 01 fail; X under 01
        // and X under 02 pass; rows with no parent are not compared.
        Map<String,List<MadCommon>> nameMap = madCommonList.stream().collect(Collectors.groupingBy(MadCommon::getMadName));
        Set<Map.Entry<String, List<MadCommon>>> nameEntrySet = nameMap.entrySet();
        Iterator<Map.Entry<String, List<MadCommon>>> iterator = nameEntrySet.iterator();
        while(iterator.hasNext()){
            Map.Entry<String,List<MadCommon>> value = iterator.next();
            List<MadCommon> dupNameList = value.getValue();
            if(!CollectionUtils.isEmpty(dupNameList)){
                Map<String,List<MadCommon>> parentDupName = dupNameList.stream().filter((mad) -> !ObjectUtils.isEmpty(mad.getParentCode())).collect(Collectors.groupingBy(MadCommon::getParentCode));
                Collection<List<MadCommon>> parentDupNameList = parentDupName.values();
                for(List<MadCommon> sameParentCodes: parentDupNameList){
                    if(!CollectionUtils.isEmpty(sameParentCodes)&&sameParentCodes.size()>1){
                        return CheckMsg.fail("导入文件中的相同父代码下不能存在名称重复的数据");
                    }
                }
            }
        }
        return CheckMsg.success();

    }

    /**根据上级代码加载数据库已存在的要素数据构建结构**/
    protected void loadLevelListByParent(List<List<MadCommon>> levelList,List<MadCommon> madCommonList,List<MadCommon> existCommon){

        List<MadCommon> sameLevelList = new ArrayList<>();
        List<String> madCodes = new ArrayList<>();
        // Codes of the stored records; imported rows whose parent is one of these attach directly
        // below stored data.
        final List<String> parentCodes = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        // Imported top-level rows: no parent code, or a parent code equal to their own code.
        List<MadCommon> topList = madCommonList.stream().filter((madCommon) -> {
            return StringUtil.isEmpty(madCommon.getParentCode()) || madCommon.getMadCode().equals(madCommon.getParentCode());
        })
                .collect(Collectors.toList());
        //根据数据库已存在的要素信息匹配后加入结构集合中
        List<MadCommon> dbTopList = madCommonList.stream().filter((madCommon) -> {
            return parentCodes.contains(madCommon.getParentCode());
        })
                .collect(Collectors.toList());
        // The first level holds rows under stored records, followed by the imported top-level
        // rows.
        sameLevelList.addAll(dbTopList);
        sameLevelList.addAll(topList);
        if(!CollectionUtils.isEmpty(sameLevelList)) {
            levelList.add(sameLevelList);
            for(MadCommon common:sameLevelList){
                madCodes.add(common.getMadCode());
            }
            sameLevelList= new ArrayList<>();
            // Remaining rows have a real parent that is neither themselves nor a stored record;
            // loadOtherLevelList places them level by level.
            List<MadCommon> otherLevelList=madCommonList.stream().filter((madCommon) -> {
                return !StringUtil.isEmpty(madCommon.getParentCode()) && !madCommon.getMadCode().equals(madCommon.getParentCode())&& !parentCodes.contains(madCommon.getParentCode());
            })
                    .collect(Collectors.toList());
            if(otherLevelList!=null&&otherLevelList.size()>0) {
                loadOtherLevelList(levelList, otherLevelList, sameLevelList,madCodes);
            }
        }else{
            // When no row qualifies for the first level, all rows are put into one level.
            levelList.add(madCommonList);
            return;
        }
    }

    /**
     * 构建数据结构，同一层级的数据集合
     */
    protected void loadLevelList(List<MadCommon> madCommonList, List<List<MadCommon>> levelList) {
        if (CollectionUtils.isEmpty(madCommonList)) {
            return;
        }
        int len = 0;
        List<MadCommon> sameLavelList = new ArrayList<>();
        List<String> madCodes=new ArrayList<>();
        // Starts a new level each time the code length changes, relying on the length sort in
        // buildExtData. Example: codes 01, 02, 0101, 0102, 010101 give [[01, 02], [0101, 0102],
        // [010101]].
        for (int idx = 0, size = madCommonList.size(); idx < size; idx ++) {
            // 同一层级的要素加入同一个集合
            // 假如 第一层（一级要素）要素有1，2，3 第二层（二级要素）要素有4，5...第三层（三级要素）要素有6,7...
            // 那么levelList = [[1，2，3]，[4, 5]，[6, 7]...]
            // 这是最终要的数据结构
            MadCommon mad = madCommonList.get(idx);
            // A null code counts as length 0.
            int currentLen = mad.getMadCode() != null ? mad.getMadCode().length() : 0;
            if (currentLen != len) {
                if (!CollectionUtils.isEmpty(sameLavelList)) {
                    levelList.add(sameLavelList);
                    sameLavelList = new ArrayList<>();
                }
                len = currentLen;
            }
            // A code already seen anywhere in the import is skipped, so only its first row is
            // kept.
            if(!madCodes.contains(mad.getMadCode())) {
                sameLavelList.add(mad);
                madCodes.add(mad.getMadCode());
            }
            // The last row closes the current level, because no later length change would add it.
            if (idx == size - 1) {
                levelList.add(sameLavelList);
            }
        }
    }

    /**不在一个层级的要素加入到对应的等级**/
    private void loadOtherLevelList(List<List<MadCommon>> levelList,List<MadCommon> otherLevelList,List<MadCommon> sameLavelList ,List<String> madCodes){
        // Each pass takes the rows whose parent is already placed and makes them the next level.
        // Codes are added to madCodes only after the pass, so a pass reaches exactly one depth.
        // Example: placed {01}; rows 0101(parent 01), 010101(parent 0101), 0201(parent 02) give
        // [0101], then [010101], then [0201].
        Iterator<MadCommon> it= otherLevelList.iterator();
        while(it.hasNext()) {
            MadCommon madCommon = it.next();
            if(madCodes.contains(madCommon.getParentCode())){
                sameLavelList.add(madCommon);
                it.remove();
            }
            if(!it.hasNext()){
                if(sameLavelList.size()>0){
                    levelList.add(sameLavelList);
                    for(MadCommon common:sameLavelList){
                        madCodes.add(common.getMadCode());
                    }
                    sameLavelList= new ArrayList<>();
                    if(otherLevelList.size()>0) {
                        loadOtherLevelList(levelList, otherLevelList, sameLavelList, madCodes);
                    }
                }else{
                    // Rows whose parent never gets placed are all put together into one final
                    // level.
                    sameLavelList= otherLevelList;
                    levelList.add(sameLavelList);
                }
                break;
            }
        }
    }

    /**
     * 删除上传的文件
     *
     * @param paAttach 文件服务的附件
     */
    protected void deleteFile(PaAttach paAttach) {
        if (paAttach != null) {
            // Deletes the uploaded file by attachment id; a null attachment is ignored.
            pubFileService.deleteUploadFile(paAttach.getAttachId());
        }
    }

    /**
     * 0下标其对应的列
     */
    protected Map<String, Integer> getColumnIndexMap(Map<Integer, String> titleColumn) {
        // Inverts titleColumn to property → column index; if two columns map to one property, the
        // entry iterated last wins.
        Map<String, Integer> columnIndexMap = new HashMap<>();
        Set<Map.Entry<Integer, String>> entrySet = titleColumn.entrySet();
        Iterator<Map.Entry<Integer, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> map = it.next();
            Integer key = map.getKey();
            String value = map.getValue();
            columnIndexMap.put(value, key);
        }
        return columnIndexMap;
    }

}
