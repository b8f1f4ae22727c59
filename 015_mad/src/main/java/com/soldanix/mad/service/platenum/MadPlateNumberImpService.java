/*
 * Imports plate-number records from an uploaded spreadsheet: the attachment is fetched and
 * downloaded through the file service, blank rows are dropped, the third remaining row is read as
 * the header and every later row as data. Header names are mapped to field codes through a fixed
 * six-column template, each row is checked for required fields and allowed car-type and power-type
 * values, then filled in from the request parameters and passed through the check service's insert
 * validation. Only when every row passes are the rows saved in one batch, inside a transaction
 * that rolls back on any exception.
 */
package com.soldanix.mad.service.platenum;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadPlateNumberDao;
import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.service.PaValsetService;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MadPlateNumberImpService {

    /**
     * Index of the first data row in the row list after blank rows are removed; the header is read
     * one row earlier, at index 2.
     */
    public static final int IMPROT_START = 3;//excel导入起始行
    /**
     * Field codes that must both appear in the header and be non-empty in every data row.
     */
    public static final List<String> LIST_CODE =
            Arrays.asList("madCode", "madName", "carType", "carBrand");
    public static final String CAR_TYPE ="CAR_TYPE";
    public static final String MOTIVE_POWER_TYPE ="MOTIVE_POWER_TYPE";
    @Autowired
    private IPubFileService pubFileService;

    @Autowired
    private MadPlateNumberDao madPlatenumberDao;

    @Autowired
    private MadPlateNumberCheckService plateNumberCheckService;

    @Autowired
    private PaValsetService paValsetService;



    /**
     * The caller's msg is returned only on header or full success; every other outcome returns a
     * newly built CheckMsg.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public CheckMsg impMadPlatenumber(CheckMsg msg, MadPlateNumber params) {

        PaAttach paAttach = pubFileService.selectAttachById(params.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail("获取上传文件失败,请重新上传");
        }
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail("上传数据不能为空");
        }
        // Blank rows are removed before the header and data rows are picked by position, so the
        // header index counts non-blank rows only.
        filterNull(excelData);
        //标题行(根据名字匹配id)
        List<String> titleRow = excelData.size() > 2 ? excelData.get(2) : null;
        // An empty or absent header row ends the import and sets the message text without changing
        // its success flag.
        if (CollectionUtils.isEmpty(titleRow)) {
            msg.setMsgInfo("标题行为空，不能导入");
            return msg;
        }
        //根据名字获取code
        Map<String, String> codeMap = getCodeMapByName();
        //数据行
        List<List<String>> excelValues = excelData.subList(IMPROT_START, excelData.size());

        // Filled by assembeAndCheckData as rows pass; it is saved only when that call reports
        // success, so a failure part way through saves nothing.
        List<MadPlateNumber> platenumbers = new ArrayList<>();

        CheckMsg checkMsg = assembeAndCheckData(platenumbers, params, titleRow, codeMap, excelValues);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //批量保存
        madPlatenumberDao.insertBatch(platenumbers);
        // Rows are saved only after every row has passed validation.
        msg.setSuccess(true);
        msg.setMsgInfo("导入成功");
        return msg;
    }

    private CheckMsg assembeAndCheckData(List<MadPlateNumber> platenumbers, MadPlateNumber params, List<String> titleRow,
                                      Map<String, String> codeMap, List<List<String>> excelValues) {
        // Starts as a failure so that a file with a header but no data rows is rejected; after any
        // data row it holds the last insert check result.
        CheckMsg msg=CheckMsg.fail("上传数据不能为空");
        // Both value sets are loaded once per import for the given fiscal year; car types must
        // exist up front, while power types are required only when a row fills that column.
        List<String> carTypeVals = paValList(CAR_TYPE,params.getFiscal());
        List<String> motivePowerTypeVals = paValList(MOTIVE_POWER_TYPE,params.getFiscal());
        if (CollectionUtils.isEmpty(carTypeVals)){
            return CheckMsg.fail("车辆类型集值为空");
        }
        // Each required code must be produced by some header name, e.g. a header of 车辆编码, 车牌号码,
        // 车辆类型 yields madCode, madName, carType and fails because carBrand is absent.
        for (String required : LIST_CODE) {
            if (titleRow.stream().map(codeMap::get).noneMatch(required::equals)) {
                return CheckMsg.fail("车牌号导入模板，缺少必填列，请检查");
            }
        }
        for (int j = 0; j < excelValues.size(); j++) {
            // One-based position within the filtered rows: the first data row (j = 0) is reported
            // as row 4.
            int rowNum = (j + 1) + IMPROT_START;
            List<String> vals = excelValues.get(j);
            //封装对象
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < titleRow.size(); i++) {
                String name = titleRow.get(i);
                String code = codeMap.get(name);
                // Every header column must be one of the template names; an unknown column rejects
                // the whole import, not just the row.
                if (ObjectUtils.isEmpty(code)) {
                    return CheckMsg.fail("车牌号导入模板，列名错误，请检查");
                }
                String value = vals.get(i);
                //必填校验
                if (LIST_CODE.contains(code) && ObjectUtils.isEmpty(value)) {
                    return CheckMsg.fail("第" + rowNum + "行," + name + "项不能为空，导入失败");
                }
                //选值校验
                if (code != null && "carType".equals(code) && !ObjectUtils.isEmpty(value)){
                    if (!carTypeVals.contains(value)){
                        return CheckMsg.fail("第" + rowNum + "行," + name
                                + "项填写错误，不应该为 "+value+" ,应在【"+ String.join("，",carTypeVals).toString()+"】中选择，导入失败");
                    }
                }
                // Power type is optional, so an empty cell skips both the value-set and the match
                // checks.
                if (code != null && "motivePowerType".equals(code) && !ObjectUtils.isEmpty(value)){
                    if (CollectionUtils.isEmpty(motivePowerTypeVals)) {
                        return CheckMsg.fail("动力类型集值为空");
                    }
                    if (!motivePowerTypeVals.contains(value)){
                        return CheckMsg.fail("第" + rowNum + "行," + name
                                + "项填写错误，不应该为 "+value+" ,应在【"+ String.join("，",motivePowerTypeVals).toString()+"】中选择，导入失败");
                    }
                }
                map.put(code, value);
            }
            //转换
            MadPlateNumber platenumber = new MadPlateNumber();
            // The code-to-value map built from this row's cells populates the entity's fields
            // before the request-level fields below are set.
            platenumber.clone(map);
            platenumber.setMadId(IDGenerator.id());
            platenumber.setFiscal(params.getFiscal());
            platenumber.setAtomCode(params.getAtomCode());
            platenumber.setAgyCode(params.getAgyCode());
            platenumber.setMofDivCode(params.getMofDivCode());
            platenumber.setTenantId(params.getTenantId());
            platenumber.setTable(platenumber.table());
            platenumber.setCreator(params.getCreator());
            platenumber.setCreatorName(params.getCreatorName());
            platenumber.setAgyName(params.getAgyName());
            //检测
            msg = plateNumberCheckService.prepareInsert(platenumber);
            if (!msg.isSuccess()) {
                String mess="第" + rowNum + "行,导入失败:" +msg.getMsgInfo();
                msg.setMsgInfo(mess);
                break;
            }
            //暂存批量保存
            platenumbers.add(platenumber);
        }
        return msg;
    }

    /**
     * 获取标题行对应的code
     * @return
     */
    private Map<String, String> getCodeMapByName() {
        Map<String, String> map = new HashMap<>();
        // The name-to-code map is built from the first column list of the template, inverting each
        // entry so header text looks up its field code.
        List<List<Map<String, Object>>> titleRowCodeList = setTitleRowVOList();
        if (!CollectionUtils.isEmpty(titleRowCodeList)) {
            List<Map<String, Object>> codeNameList = titleRowCodeList.get(0);
            for (Map<String, Object> m : codeNameList) {
                String code = (String) m.get("code");
                String name = (String) m.get("name");
                // Entries missing either a code or a name are skipped.
                if (!ObjectUtils.isEmpty(code) && !ObjectUtils.isEmpty(name)) {
                    map.put(name, code);
                }
            }
        }
        return map;
    }

    /**
     * Builds the fixed import template: one list of six column definitions, each with a field
     * code, a display name that must match the sheet header, and a column width.
     */
    public List<List<Map<String, Object>>> setTitleRowVOList() {
        List<List<Map<String, Object>>> titleRowVOList = new ArrayList<>();
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> madCodeColumn = new HashMap<>();
        madCodeColumn.put("code", "madCode");
        madCodeColumn.put("name", "车辆编码");
        madCodeColumn.put("width", "150");
        list.add(madCodeColumn);
        Map<String, Object> madNameColumn = new HashMap<>();
        madNameColumn.put("code", "madName");
        madNameColumn.put("name", "车牌号码");
        madNameColumn.put("width", "150");
        list.add(madNameColumn);
        Map<String, Object> carBrandColumn = new HashMap<>();
        carBrandColumn.put("code", "carBrand");
        carBrandColumn.put("name", "车辆品牌");
        carBrandColumn.put("width", "150");
        list.add(carBrandColumn);
        Map<String, Object> carTypeColumn = new HashMap<>();
        carTypeColumn.put("code", "carType");
        carTypeColumn.put("name", "车辆类型");
        carTypeColumn.put("width", "150");
        list.add(carTypeColumn);
        Map<String, Object> motivePowerTypeColumn = new HashMap<>();
        motivePowerTypeColumn.put("code", "motivePowerType");
        motivePowerTypeColumn.put("name", "动力类型");
        motivePowerTypeColumn.put("width", "150");
        list.add(motivePowerTypeColumn);
        Map<String, Object> commentsColumn = new HashMap<>();
        commentsColumn.put("code", "comments");
        commentsColumn.put("name", "说明");
        commentsColumn.put("width", "300");
        list.add(commentsColumn);
        titleRowVOList.add(list);
        return titleRowVOList;
    }
    /**
     * Removes rows in place through the iterator; a row counts as blank when every cell is empty,
     * so a row with no cells is removed too.
     */
    private void filterNull(List<List<String>> excelData){
        if (CollectionUtils.isEmpty(excelData)){return;}
        Iterator<List<String>> iterator = excelData.iterator();
        while (iterator.hasNext()){
            boolean allisNull=true;
            List<String> next = iterator.next();
            for (String cell:next){
                if (!StringUtil.isEmpty(cell)){
                    allisNull=false;
                }
            }
            if (allisNull){
                iterator.remove();
            }
        }
    }

    /**
     * Returns the val of each value-set entry for the given code and fiscal year, or an empty list
     * when the lookup finds none.
     */
    private List<String> paValList(String valsetCode,Integer fiscal){
        PaValset paValset = new PaValset();
        paValset.setValsetCode(valsetCode);
        paValset.setFiscal(fiscal);
        List<PaValset> list = paValsetService.selectByValsetCode(paValset);
       if (!CollectionUtils.isEmpty(list)){
           return  list.stream().map(p->p.getVal()).collect(Collectors.toList());
       }
       return  new ArrayList<>();
    }


}
