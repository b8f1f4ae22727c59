/*
 * Imports one atom's rows from an uploaded Excel attachment into that atom's table. importData
 * validates the request and loads the attachment. It then runs importAttach and deletes the
 * attachment in a finally block. importAttach reads the rows, drops blank ones and loads the atom.
 * It maps columns to MadCommon properties, groups the rows into levels with buildExtData and hands
 * the levels to MadExtDataTransImportService.insetLevels. Levels come either from code length
 * (loadLevelList) or from parent-code chains (loadLevelListByParent with loadOtherLevelList);
 * importAttach uses the code-length path.
 */
package com.soldanix.mad.service.ext;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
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
import org.soldanix.mad.api.IMadExtDataImportService;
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
public class MadExtDataImportService implements IMadExtDataImportService {

    private static final Logger log = LoggerFactory.getLogger(MadExtDataImportService.class);

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    @Autowired
    private MadAtomDao atomDao;

    @Autowired
    private MadCommonDao commonDao;

    @Autowired
    private MadExtDataTransImportService extDataTransImportService;

    /**
     * Passed both to the Excel reader and as the start offset inside buildExtData.
     */
    private static final int IMPROT_START = 3;  //读取excel数据的开始行


    /**
     * Imports one atom's data from an uploaded Excel file. It validates the request, reads the
     * rows, groups them into levels, inserts the levels in order, and deletes the upload whether
     * or not the import succeeds.
     */
    public Response importData(ImportAtomVO importAtomVO){
        // Upper-casing happens before validation, so it guards against nulls itself; every later
        // lookup uses the upper-case code.
        if (importAtomVO != null && importAtomVO.getAtomCode() != null) {
            importAtomVO.setAtomCode(importAtomVO.getAtomCode().toUpperCase());
        }
        Response response = null;
        response = isValidImportParam(importAtomVO);
        if(!response.isSuccess()){
            return response;
        }
        //读取excel
        PaAttach paAttach = pubFileService.selectAttachById(importAtomVO.getAttachId());
        if (paAttach == null) {
            return Response.fail().setMsg("获取上传文件失败,请重新上传");
        }
        // The finally block deletes the upload whether importAttach returns success, returns
        // failure or throws; a missing attachment returns earlier and is never deleted.
        try {
            return importAttach(importAtomVO, paAttach);
        } finally {
            //删除文件
            deleteFile(paAttach);
        }
    }

    private Response importAttach(ImportAtomVO importAtomVO, PaAttach paAttach) {
        CheckMsg checkMsg = CheckMsg.success();
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // Downloaded bytes are preferred, and a null or empty download falls back to reading the
        // file from its relative path.
        if (bytes != null && bytes.length > 0) {
            log.error("mad-atom import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        }else{
            log.error("mad-atom import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(),IMPROT_START);
        }

        // A null result from either reader ends the import before any database work.
        if(excelData == null){
            log.error("mad-atom import download file by PubFileService failed.");
            return Response.fail().setMsg("读取文件服务的上传文件失败，请联系管理员");
        }
        // Blank rows are removed in place, so the start offset applied in buildExtData counts only
        // the non-blank rows that remain.
        filterNull(excelData);

        MadAtom madAtom = new MadAtom();
        madAtom.setFiscal(importAtomVO.getFiscal());
        madAtom.setAtomCode(importAtomVO.getAtomCode());
        // Rows are looked up by fiscal year and atom code only, and checkAtom keeps the first
        // match; on failure madAtom may be null, but the check below returns before it is used.
        List<MadAtom> madAtomList = atomDao.select(madAtom);
        madAtom = checkAtom(madAtomList, checkMsg);
        if (!checkMsg.isSuccess()){
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        List<ImportReturnVo> returnVoList = new ArrayList<ImportReturnVo>();
        ImportReturnVo importReturnVo = new ImportReturnVo();
        importReturnVo.setAtomCode(madAtom.getAtomCode());
        importReturnVo.setAtomName(madAtom.getAtomName());

        // Column 0 fills madCode and column 1 fills madName; parent code and name columns 2 and 3
        // are read only when the atom has no code rule.
        Map<Integer, String> excelColumnAttributes = new HashMap<>();
        excelColumnAttributes.put(0,"madCode");
        excelColumnAttributes.put(1,"madName");
        if (StringUtil.isEmpty(madAtom.getCodeRule())){
            excelColumnAttributes.put(2,"parentCode");
            excelColumnAttributes.put(3,"parentName");
        }
        List<List<MadCommon>> commonLevelList = new ArrayList<List<MadCommon>>();
        List<RefuseCommonsVO> refuseCommons = new ArrayList<RefuseCommonsVO>();
        // Existing rows for the same table, atom, fiscal year and agency are passed to
        // insetLevels, which checks each level against them and appends what it inserts.
        List<MadCommon> existCommon = getExistCommon(importAtomVO, madAtom);

        // This overload passes no existing rows, so buildExtData groups levels by code length;
        // index 0 makes madCode the sort key.
        checkMsg = buildExtData(excelData,commonLevelList, madAtom, IMPROT_START, importAtomVO ,0, excelColumnAttributes, Boolean.FALSE);
        if(!checkMsg.isSuccess()){
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        // refuseCommons starts empty and is passed for insetLevels to fill; a failed result
        // returns only its message and drops the counts held in importReturnVo.
        Response response = extDataTransImportService.insetLevels(importAtomVO, madAtom, commonLevelList, refuseCommons,importReturnVo,existCommon);
        if(!response.isSuccess()){
            return Response.fail().setMsg(response.getMsg());
        }
        importReturnVo.setIsSuccess(true);
        returnVoList.add(importReturnVo);

        return response.setData(returnVoList);
    }

    /**
     * Checks run in a fixed order and the first failure is returned: null request, atom code,
     * attachment id, fiscal year (null or zero), then agency code.
     */
    private Response isValidImportParam(ImportAtomVO importAtomVO) {
        if (importAtomVO == null) {
            return Response.fail().setMsg("参数错误");
        }
        if (importAtomVO.getAtomCode() == null || importAtomVO.getAtomCode().isEmpty()) {
            return Response.fail().setMsg("atomCode为空");
        }
        if (importAtomVO.getAttachId() == null || importAtomVO.getAttachId().isEmpty()) {
            return Response.fail().setMsg("attachId为空");
        }
        if (importAtomVO.getFiscal() == null || importAtomVO.getFiscal().intValue() == 0) {
            return Response.fail().setMsg("fiscal为空");
        }
        if (importAtomVO.getAgyCode() == null || importAtomVO.getAgyCode().isEmpty()) {
            return Response.fail().setMsg("agyCode为空");
        }
        return Response.success();
    }

    /**
     * A row is dropped only when every cell is empty; removal goes through the iterator so the
     * list can change during the walk.
     */
    private void filterNull(List<List<String>> excelData) {
        if (CollectionUtils.isEmpty(excelData)) {
            return;
        }
        Iterator<List<String>> iterator = excelData.iterator();
        while (iterator.hasNext()) {
            boolean allisNull = true;
            List<String> cellList = iterator.next();
            for (String cell : cellList) {
                if (!StringUtil.isEmpty(cell)) {
                    allisNull = false;
                }
            }
            if (allisNull) {
                iterator.remove();
            }
        }
    }
    /**
     * Failures are written into the caller's checkMsg, not returned; with an empty list the atom
     * stays null and the table check is skipped, so the message is "atom category does not exist".
     */
    public MadAtom checkAtom(List<MadAtom> madAtomList, CheckMsg checkMsg){
        MadAtom atom = null;

        if (madAtomList != null && madAtomList.size() > 0){
            atom = madAtomList.get(0);
        }else{
            checkMsg.setSuccess(false).setMsgInfo("要素类别不存在");
        }
        //校验要素表
        if (atom != null && StringUtil.isEmpty(atom.getAtomTable())) {
            checkMsg.setSuccess(false).setMsgInfo("获取要素表失败");
        }
        return atom;
    }

    private List getExistCommon(ImportAtomVO importAtomVO, MadAtom madAtom) {
        MadCommon commonModel = new MadCommon();
        commonModel.setTable(madAtom.getAtomTable());
        commonModel.setAtomCode(importAtomVO.getAtomCode());
        commonModel.setFiscal(importAtomVO.getFiscal());
        commonModel.setAgyCode(importAtomVO.getAgyCode());
        return commonDao.select(commonModel);
    }

    /**
     * Delegates with a null existing-row list, which makes the other overload build levels by code
     * length.
     */
    public CheckMsg buildExtData(List<List<String>> excelData, List<List<MadCommon>> levelList, MadAtom madAtom, int start,  ImportAtomVO importAtomVO , Integer codeColumnIndex, Map<Integer, String> titleColumn, Boolean checkCoderRepeat){
        return buildExtData(null,excelData,levelList, madAtom, start ,importAtomVO ,codeColumnIndex,titleColumn,checkCoderRepeat);
    }
    /**
     * Takes the rows from start onward and sorts them by code length. It then builds one MadCommon
     * per row and checks names. Finally it fills levelList by parent chains when existCommon is
     * given, or by code length otherwise.
     */
    public CheckMsg buildExtData(List<MadCommon> existCommon,List<List<String>> excelData, List<List<MadCommon>> levelList, MadAtom madAtom, int start,  ImportAtomVO importAtomVO ,Integer codeColumnIndex,Map<Integer, String> titleColumn,Boolean checkCoderRepeat) {
        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail("导入的excel中无数据");
        }
        // subList returns a view, so the sort below reorders those rows in the caller's list as
        // well.
        excelData = excelData.subList(start,excelData.size());
        if (excelData.isEmpty()) {
            return CheckMsg.fail("导入的excel从开始行到文件末尾，没有需导入的数据");
        }
        //根据code长度排序
        excelData.sort((x,y)->Integer.compare(x.get(codeColumnIndex).length(), y.get(codeColumnIndex).length()));
        String table = madAtom.getAtomTable();
        List<MadCommon> madCommonList = new ArrayList<>();
        // 组装数据
        for (List<String> rowList : excelData) {
            // initMadCommonAttribute always returns the checkMsg it receives, so this loop only
            // builds the list.
            checkMsg = initMadCommonAttribute(checkMsg, madAtom, importAtomVO, titleColumn, madCommonList, rowList);
            if (!checkMsg.isSuccess()){
                return checkMsg;
            }
        }
        checkMsg = validMadCommonList(madCommonList);
        if (!checkMsg.isSuccess()){
            return checkMsg;
        }

        // A non-null existCommon selects parent-based grouping; otherwise levels are cut wherever
        // the code length changes.
        if (existCommon != null){
            loadLevelListByParent(levelList,madCommonList,existCommon);
        }else{
            loadLevelList(madCommonList, levelList);
        }
        return checkMsg;
    }

    private CheckMsg initMadCommonAttribute(CheckMsg checkMsg, MadAtom madAtom, ImportAtomVO importAtomVO, Map<Integer, String> titleColumn, List<MadCommon> madCommonList, List<String> rowList) {
        MadCommon madCommon = new MadCommon();
        loadMadCommon(rowList,madCommon, madAtom, importAtomVO,titleColumn);
        madCommonList.add(madCommon);
        return checkMsg;
    }

    /**
     * Each row gets a fresh id and starts as level 0, non-leaf, with isAddsub 1. Atom and request
     * fields are copied onto it. Each mapped column is then set by property name. A failed set,
     * including a row too short for the column index, is only logged, and that property stays
     * unset.
     */
    private void loadMadCommon(List<String> rowList, MadCommon madCommon, MadAtom madAtom, ImportAtomVO importAtomVO,
                               Map<Integer, String> titleColumn) {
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
        madCommon.setTenantId(importAtomVO.getTenantId());
        //赋属性值
        Iterator<Map.Entry<Integer, String>> columnIterator = titleColumn.entrySet().iterator();
        while (columnIterator.hasNext()){
            Map.Entry<Integer, String> entry = columnIterator.next();
            try {
                BeanUtils.setProperty(madCommon,entry.getValue(),rowList.get(entry.getKey()));
            } catch (Exception e) {
                log.error("loadMadCommon异常",e);
            }
        }
    }

    /**
     * Names are grouped first and then by parent code; rows with an empty parent code are left
     * out, so duplicate names among them pass, while a null madName makes groupingBy throw.
     */
    private CheckMsg validMadCommonList(List<MadCommon> madCommonList) {
        // 同级下的名称不能重复
        if (CollectionUtils.isEmpty(madCommonList)){
            return CheckMsg.fail("导入数据内容为空");
        }
        Map<String, List<MadCommon>> nameMap = madCommonList.stream().collect(Collectors.groupingBy(MadCommon::getMadName));
        Set<Map.Entry<String, List<MadCommon>>> nameEntrySet = nameMap.entrySet();
        Iterator<Map.Entry<String, List<MadCommon>>> iterator = nameEntrySet.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, List<MadCommon>> value = iterator.next();
            List<MadCommon> dupNameList = value.getValue();
            if (CollectionUtils.isEmpty(dupNameList)) {
                continue;
            }
            //同一个父代码下的名称不能重复
            Map<String, List<MadCommon>> parentDupName = dupNameList.stream().filter(mad -> !ObjectUtils.isEmpty(mad.getParentCode())).collect(Collectors.groupingBy(MadCommon::getParentCode));
            Collection<List<MadCommon>> parentDupNameList = parentDupName.values();
            for (List<MadCommon> sameParentCodes : parentDupNameList) {
                if (!CollectionUtils.isEmpty(sameParentCodes) && sameParentCodes.size() >1){
                    return CheckMsg.fail("导入文件中的相同父代码下不能存在名称重复的数据");
                }
            }
        }
        return CheckMsg.success();
    }

    /**
     * 根据父代码将导入数据分级放入levelList
     */
    private void loadLevelListByParent(List<List<MadCommon>> levelList, List<MadCommon> madCommonList, List<MadCommon> existCommon){
        List<MadCommon> sameLevelList = new ArrayList<MadCommon>();
        List<String> madCodes = new ArrayList<String>();
        List<String> parentCodes = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        //查找顶级要素
        List<MadCommon> topList = madCommonList.stream().filter(madCommon -> StringUtil.isEmpty(madCommon.getParentCode()) ||
                madCommon.getMadCode().equals(madCommon.getParentCode())).collect(Collectors.toList());
        //获取父代码在已存在的要素中的导入要素
        List<MadCommon> dbTopList = madCommonList.stream().filter(madCommon ->
                parentCodes.contains(madCommon.getParentCode())).collect(Collectors.toList());
        sameLevelList.addAll(dbTopList);
        sameLevelList.addAll(topList);

        if(!CollectionUtils.isEmpty(sameLevelList)){
            levelList.add(sameLevelList);
            for(MadCommon common : sameLevelList){
                madCodes.add(common.getMadCode());
            }
        }else {
            //放入第一级
            levelList.add(madCommonList);
            return;
        }
        //查找其他层级要素
        sameLevelList = new ArrayList<MadCommon>();
        // This set holds exactly the rows left out of the first level: the parent is non-empty,
        // differs from the row's own code, and is not an existing code.
        List<MadCommon> otherLevelList = madCommonList.stream().filter(madCommon -> !StringUtil.isEmpty(madCommon.getParentCode()) && (!madCommon.getMadCode().equals(madCommon.getParentCode()) && !parentCodes.contains(madCommon.getParentCode()))).collect(Collectors.toList());
        if(otherLevelList != null && otherLevelList.size() > 0){
            loadOtherLevelList(levelList,otherLevelList,sameLevelList,madCodes);
        }
    }

    /**
     * Walks the length-sorted list and starts a new level whenever the code length changes. Codes
     * are de-duplicated across all levels, so the first row with a code wins. For codes 01, 02,
     * 0101 the result is [], [01, 02], [0101], because the first length change adds the initial
     * empty list.
     */
    private void loadLevelList(List<MadCommon> madCommonList, List<List<MadCommon>> levelList) {
        if (CollectionUtils.isEmpty(madCommonList)){
            return;
        }
        int len = 0;
        List<MadCommon> sameLavelList = new ArrayList<>();
        List<String> madCodes = new ArrayList<String>();
        int size = madCommonList.size();
        for (int idx = 0;idx < size; idx++){
            MadCommon mad = madCommonList.get(idx);
            int currentLen = mad.getMadCode() != null ? mad.getMadCode().length() : 0;
            if (currentLen != len){
                levelList.add(sameLavelList);
                sameLavelList = new ArrayList<>();
                len = currentLen;
            }
            if(!madCodes.contains(mad.getMadCode())){
                sameLavelList.add(mad);
                madCodes.add(mad.getMadCode());
            }
            // The last row adds the level still being filled, since no later length change would
            // add it.
            if (idx == size - 1){
                levelList.add(sameLavelList);
            }
        }
    }



    /**
     * Each pass moves rows whose parent is already in madCodes into a new level. Codes are
     * registered only after the pass ends, so a child never joins its parent's level. Each pass
     * with any moves recurses on what is left. A pass that moves nothing puts every remaining row
     * in one final level. Example: with 01 placed, rows 010101 and 0101 give [0101] and then
     * [010101].
     */
    private void loadOtherLevelList(List<List<MadCommon>> levelList,List<MadCommon> otherLevelList,List<MadCommon> sameLavelList,List<String> madCodes){
        Iterator<MadCommon> it = otherLevelList.iterator();
        while (it.hasNext()) {
            MadCommon madCommon = it.next();
            if(madCodes.contains(madCommon.getParentCode())){
                sameLavelList.add(madCommon);
                it.remove();
            }
            // Only the end of a pass reaches the code below, and the break stops the outer loop
            // once that level has been handled.
            if (it.hasNext()){
                continue;
            }
            if(sameLavelList.size() > 0){
                levelList.add(sameLavelList);
                for(MadCommon common : sameLavelList){
                    madCodes.add(common.getMadCode());
                }
                sameLavelList = new ArrayList<MadCommon>();
                if(otherLevelList.size() > 0) {
                    loadOtherLevelList(levelList,otherLevelList,sameLavelList,madCodes);
                }
            }else {
                sameLavelList = otherLevelList;
                levelList.add(sameLavelList);
            }
            break;
        }
    }

    /**
     * Deletes by attachment id and is a no-op when the attachment is null.
     */
    private void deleteFile(PaAttach paAttach) {
        if (paAttach != null) {
            pubFileService.deleteUploadFile(paAttach.getAttachId());
        }
    }
}
