/*
 * Imports counterparty records from an uploaded Excel sheet and saves them level by level.
 * importData validates the sheet against the required and optional header maps, then buildExtData
 * turns the rows into MadCommon objects through currentBuildData, which sorts the rows and reads
 * the unit-type and customer/supplier flags in loadMadCurrent. The objects are then grouped into
 * levelList, and currentTransImportService.insetLevels persists them. The titleColumn map created
 * in importData is shared down this chain, and loadMadCurrent removes entries from it. No row is
 * saved until every row has passed validation.
 */
package com.soldanix.mad.service.current;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.service.util.MadImportBaseService;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pub.common.bean.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadCurrentImportService extends MadImportBaseService {

    private final static Logger log                      = LoggerFactory.getLogger(MadCurrentImportService.class);

    /**
     * Index of the first data row. currentBuildData drops the rows before it with subList, so a
     * sheet of 10 rows yields 7 rows (indices 3 to 9) to import.
     */
    private final static int    IMPROT_START             = 3;

    /**
     * Valset code passed to getValsetMap, which builds the map from unit-type display name to
     * unit-type code used when parsing each row.
     */
    private final static String CURRENT_AGENCY_TYPE      = "CURRENT_AGENCY_TYPE";
    //单位类型
    private final static String CURRENT_UNIT_TYPE        = "unitType";
    //是否包含往来关系-客户
    private final static String CURRENT_IS_CUSTOM        = "isCustom";
    //是否包含往来关系-供应商
    private final static String CURRENT_IS_SUPPLIER      = "isSupplier";
    //是否包含往来关系的标志-是
    private final static String IS_CONTAIN               = "是";
    //是否包含往来关系-客户导入标志
    private final static String CURRENT_CUSTOMER         = "是否包含往来关系-客户";
    //是否包含往来关系-供应商标志
    private final static String CURRENT_SUPPLIER         = "是否包含往来关系-供应商";
    //父级往来单位名称
    private final static String CURRENT_P_NAME           = "父级往来单位名称";
    //父级往来单位编码
    private final static String CURRENT_P_CODE           = "父级往来单位编码";

    @Autowired
    private MadCurrentTransImportService currentTransImportService;

    @Autowired
    private IPaValsetService paValsetService;


    /**
     * 公用excel导入功能
     *
     * @param importAtomVO
     * @return
     */
    public Response importData(ImportAtomVO importAtomVO) {
        PaAttach paAttach = new PaAttach();
        //必填列
        Map<String, String> requiredMap = getRequiredColumnMap();
        //选填列
        Map<String, String> otherMap = getOtherColumnMap();
        //标题和列对应情况
        Map<Integer, String> titleColumn = new HashMap<>();
        //检查excel文件中，标题和导入模板的标题是否一致
        MadAtom madAtom = new MadAtom();
        try {
            // madAtom and titleColumn are passed in empty and read afterwards (atom code and name,
            // column titles), so they depend on what checkExcelData fills in.
            Response response = checkExcelData(importAtomVO, madAtom, requiredMap, otherMap, titleColumn, paAttach);
            if (!response.isSuccess()) {
                return response;
            }
            // On success the data is the sheet as rows of cell strings; this is an unchecked cast.
            List<List<String>> excelData = (List<List<String>>) response.getData();
            ImportReturnVo importReturnVo = new ImportReturnVo();
            importReturnVo.setAtomCode(madAtom.getAtomCode());
            importReturnVo.setAtomName(madAtom.getAtomName());
            // Whether this is null decides, in currentBuildData, whether levels are built under
            // existing parents or from the imported rows alone.
            List<MadCommon> existCommon = getExistCommon(importAtomVO, madAtom);

            // Column 0 is the one whose text length orders the rows before the levels are built.
            int codeColumnIndex = 0;

            // Filled by currentBuildData and then consumed by insetLevels, so it must be a fresh
            // empty list for each import.
            List<List<MadCommon>> levelList = new ArrayList<>();
            CheckMsg msg = buildExtData(importAtomVO, importReturnVo, existCommon, excelData,
                    levelList, madAtom, IMPROT_START, codeColumnIndex, titleColumn);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
            List<ImportReturnVo> returnVoList = (List<ImportReturnVo>) msg.getData();

            // Reuses the successful checkExcelData response and replaces its row data with the
            // one-element result list.
            return response.setData(returnVoList);
        } finally {
            // The uploaded file is deleted on every path, including an exception in checkExcelData.
            deleteFile(paAttach);
        }
    }

    /**
     * 组装导入数据并按层级保存
     *
     * @param importReturnVo
     * @param existCommon
     * @param excelData
     * @param levelList
     * @param madAtom
     * @param start
     * @param codeColumnIndex
     * @param titleColumn
     * @return CheckMsg success true data List<ImportReturnVo>
     */
    @Override
    protected CheckMsg buildExtData(ImportAtomVO importAtomVO, ImportReturnVo importReturnVo,
                                    List<MadCommon> existCommon, List<List<String>> excelData,
                                    List<List<MadCommon>> levelList, MadAtom madAtom,
                                    int start, Integer codeColumnIndex, Map<Integer, String> titleColumn) {
        List<ImportReturnVo> returnVoList = new ArrayList<>();
        List<RefuseCommonsVO> refuseCommons = new ArrayList<>();
        CheckMsg checkMsg = currentBuildData(existCommon, excelData, levelList, madAtom, start,
                importAtomVO, codeColumnIndex, titleColumn);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // Runs only after every row has been built and validated, so a bad row means nothing is
        // passed on for saving.
        Response response = currentTransImportService.insetLevels(madAtom, levelList, refuseCommons,
                importReturnVo, existCommon);
        if (!response.isSuccess()) {
            // Reuses checkMsg and copies the save failure message into it, so the caller sees the
            // failure text from insetLevels.
            return checkMsg.setSuccess(Boolean.FALSE).setMsgInfo(response.getMsg());
        }
        //插入当前等级的数据后，
        importReturnVo.setIsSuccess(true);
        returnVoList.add(importReturnVo);
        return checkMsg.setSuccess(Boolean.TRUE).setData(returnVoList);
    }

    /**
     * 组装往来单位导入数据
     *
     * @param existCommon     已有的往来单位，没有则传null
     * @param excelData       excel数据
     * @param levelList       返回的层级list
     * @param madAtom
     * @param start
     * @param importAtomVO
     * @param codeColumnIndex excel中code的下标
     * @param titleColumn
     * @return
     */
    public CheckMsg currentBuildData(List<MadCommon> existCommon, List<List<String>> excelData, List<List<MadCommon>> levelList,
                                     MadAtom madAtom, int start, ImportAtomVO importAtomVO, Integer codeColumnIndex,
                                     Map<Integer, String> titleColumn) {
        CheckMsg checkMsg;
        checkMsg = CheckMsg.success(new String[]{"数据组装完毕"});
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail(new String[]{"导入的excel中无数据"});
        }
        // subList is a view, so the sort below reorders the caller's list in place. If the sheet
        // has exactly start rows, the view is empty and the next check fails.
        excelData = excelData.subList(start, excelData.size());
        if (excelData.isEmpty()) {
            return CheckMsg.fail(new String[]{"导入的excel从开始行到文件末尾，没有需导入的数据"});
        }
        //将excel数据先进行编码长度 正序排序，数据排好序，防止导入的数据顺序有问题
        excelData.sort((x, y) -> {
            // Shorter codes come first, for example "01" before "0101". List.sort is stable, so
            // rows whose codes have equal length keep their order from the sheet.
            return Integer.compare(x.get(codeColumnIndex).length(), y.get(codeColumnIndex).length());
        });
        //excel数据对应生成的往来单位
        List<MadCommon> madCommonList = new ArrayList<>();
        Map<String, String> currentAgencyTypeNameMap = new HashMap<>();
        // The dictionary is loaded once per import and checked before any row is parsed, so an
        // empty dictionary fails the whole import up front.
        currentAgencyTypeNameMap = getValsetMap(CURRENT_AGENCY_TYPE);
        if (currentAgencyTypeNameMap == null || currentAgencyTypeNameMap.isEmpty()) {
            return CheckMsg.fail(new String[]{"单位类型数据为空，请补充"});
        }

        // Computed once before the loop. Later rows still find the unit-type and flag columns even
        // after loadMadCurrent removes them from titleColumn.
        Map<String, Integer> columnIndexMap = getColumnIndexMap(titleColumn);
        // The first row that fails parsing or attribute setup ends the import with that row's
        // message.
        for (List<String> rowList : excelData) {
            checkMsg = loadMadCurrent(rowList, currentAgencyTypeNameMap, columnIndexMap, titleColumn);
            if (!checkMsg.isSuccess()) {
                //校验不通过
                return checkMsg;
            }
            MadCommon currentCommon = (MadCommon) checkMsg.getData();
            // The MadCurrent from loadMadCurrent is passed on together with madCommonList, which
            // validMadCommonList checks as a whole after the loop.
            checkMsg = initMadCommonAttribute(checkMsg, currentCommon, madAtom,
                    importAtomVO, titleColumn, madCommonList, rowList);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        checkMsg = validMadCommonList(madCommonList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // A non-null existCommon, even an empty one, takes the parent-aware path.
        if (existCommon != null) {
            loadLevelListByParent(levelList, madCommonList, existCommon);
        } else {
            loadLevelList(madCommonList, levelList);
        }
        return checkMsg;
    }

    /**
     * 获取该行的excel中的数据（单位类型、是否客户、是否供应商）
     *
     * @param rowList                excel中一行数据
     * @param currentAgencyTypeNameMap 字典valset中的单位类型
     * @param columnIndexMap 列标题和Excel列顺序对应关系
     * @param titleColumn    标题和列对应情况，注：会删除已处理的列
     * @return
     */
    private CheckMsg loadMadCurrent(List<String> rowList, Map<String, String> currentAgencyTypeNameMap,
                                    Map<String, Integer> columnIndexMap, Map<Integer, String> titleColumn) {
        // Any of these indices is null when its column is missing. Only the unit type is enforced
        // here; the two flag columns are optional.
        Integer unitTypeIndex = columnIndexMap.get(CURRENT_UNIT_TYPE);
        Integer isCustomIndex = columnIndexMap.get(CURRENT_IS_CUSTOM);
        Integer isSupplierIndex = columnIndexMap.get(CURRENT_IS_SUPPLIER);
        MadCurrent madCurrent = new MadCurrent();
        if (unitTypeIndex == null) {
            return CheckMsg.fail(new String[]{"缺少单位类型"});
        }
        // A blank unit-type cell is accepted and leaves unitType unset; only a non-blank name that
        // is not in the dictionary is rejected.
        String currentAgencyTypeName = rowList.get(unitTypeIndex);
        if (!ObjectUtils.isEmpty(currentAgencyTypeName)) {
            String currentAgencyTypeCode = currentAgencyTypeNameMap.get(currentAgencyTypeName);
            if (ObjectUtils.isEmpty(currentAgencyTypeCode)) {
                // For example, a cell whose name is not among the dictionary's display names fails
                // the import with that name in the message.
                return CheckMsg.fail(new String[]{"单位类型【" + currentAgencyTypeName + "】填写错误，请修改后重新导入"});
            }
            madCurrent.setUnitType(currentAgencyTypeCode);
        }
        if (isCustomIndex != null) {
            String isCustom = rowList.get(isCustomIndex);
            if (!ObjectUtils.isEmpty(isCustom)
                    && (isCustom.equals(IS_CONTAIN) || isCustom.equals("1"))) {
                //是否包含往来关系-客户
                madCurrent.setIsCustom(1);
            }
        }
        // Covers a missing column, a blank cell or any value other than "是" or "1".
        if (ObjectUtils.isEmpty(madCurrent.getIsCustom())) {
            madCurrent.setIsCustom(0);
        }
        if (isSupplierIndex != null) {
            String isSupplier = rowList.get(isSupplierIndex);
            if (!ObjectUtils.isEmpty(isSupplier)
                    && (isSupplier.equals(IS_CONTAIN) || isSupplier.equals("1"))) {
                //是否包含往来关系-供应商
                madCurrent.setIsSupplier(1);
            }
        }
        if (ObjectUtils.isEmpty(madCurrent.getIsSupplier())) {
            madCurrent.setIsSupplier(0);
        }
        // This mutates the caller's titleColumn. After the first row these three indices are gone
        // for the rest of the import, and later removals are no-ops, as is removing a null index
        // from a HashMap.
        titleColumn.remove(unitTypeIndex);
        titleColumn.remove(isCustomIndex);
        titleColumn.remove(isSupplierIndex);
        return CheckMsg.success(new String[]{}).setData(madCurrent);
    }

    /**
     * 根据数据字典名称和编码获取map对象：key为数据名称，value为数据编码
     */
    private Map<String, String> getValsetMap(String valsetCode) {
        if (ObjectUtils.isEmpty(valsetCode)) {
            return new HashMap<>();
        }
        PaValset paValset = new PaValset();
        // The query is filtered by agency code "*" and the given valset code.
        paValset.setAgyCode("*");
        paValset.setValsetCode(valsetCode);
        List<PaValset> paValsetList = paValsetService.select(paValset);
        Map<String, String> valsetMap = new HashMap<>();
        if (CollectionUtils.isEmpty(paValsetList)) {
            return valsetMap;
        }
        for (PaValset valset : paValsetList) {
            // If two entries share a display name, the later one overwrites the earlier code.
            valsetMap.put(valset.getVal(), valset.getValCode());
        }
        return valsetMap;
    }

    /**
     * Keys are the expected Excel header titles and values are field keys. The unit-type key
     * matches the one loadMadCurrent looks up in the column index map.
     */
    private Map<String, String> getRequiredColumnMap() {
        Map<String, String> map = new HashMap<>();
        map.put("往来单位编码", "madCode");
        map.put("往来单位名称", "madName");
        map.put("单位类型", CURRENT_UNIT_TYPE);
        return map;
    }

    private Map<String, String> getOtherColumnMap() {
        Map<String, String> map = new HashMap<>();
        map.put("联系人", "contactName");
        map.put("联系电话", "phoneNo");
        map.put("说明", "comments");
        map.put(CURRENT_P_CODE, "parentCode");
        map.put(CURRENT_P_NAME, "parentName");
        map.put("组织机构代码", "orgCode");
        // Maps the two optional flag headers to the keys that loadMadCurrent uses to find their
        // columns. When a flag column is absent, its flag defaults to 0.
        map.put(CURRENT_CUSTOMER, CURRENT_IS_CUSTOM);
        map.put(CURRENT_SUPPLIER, CURRENT_IS_SUPPLIER);
        return map;
    }
}
