/*
 * Manages person-relation types per agency, fiscal year and division, and ties them to field
 * presets and type-field links kept by the two injected services. Rows with agency code
 * SYSTEM_AGY_CODE and fiscal year SYSTEM_FISCAL act as a template. On the first read of an agency,
 * select seeds the agency from that template through agyInit. selectVO builds each type's links
 * and matching field details for display, and saveVO writes them back by replacing each type's
 * links. Creating a type also seeds its fields and links, and deleting one first clears its links.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadEmpTypeDao;
import com.soldanix.mad.entity.MadEmpField;
import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.mad.entity.MadEmpTypeField;
import com.soldanix.mad.vo.MadEmpTypeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadEmpFieldService;
import org.soldanix.mad.api.IMadEmpTypeFieldService;
import org.soldanix.mad.api.IMadEmpTypeService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 人员关系设置 服务实现类
 * </p>
 */
@Service
@Indexed
public class MadEmpTypeService implements IMadEmpTypeService {
    /**
     * Agency code and fiscal year that mark template rows; copyFromSys here and in
     * MadEmpTypeFieldService query with them.
     */
    public static final String SYSTEM_AGY_CODE = "*";
    public static final String SYSTEM_AGY_NAME = "*";
    public static final Integer SYSTEM_FISCAL = 8888;
    @Autowired
    MadEmpTypeDao madEmpTypeDao;
    @Autowired
    private IMadEmpTypeFieldService empTypeFieldService;
    @Autowired
    private IMadEmpFieldService iMadEmpFieldService;

    public List<MadEmpType> select(MadEmpType madEmpType) {

        // Only agency, fiscal year and division narrow the query, so other values set on the
        // argument are ignored.
        MadEmpType p = new MadEmpType();
        p.setAgyCode(madEmpType.getAgyCode());
        p.setFiscal(madEmpType.getFiscal());
        p.setMofDivCode(madEmpType.getMofDivCode());
        List<MadEmpType> list = madEmpTypeDao.select(p);
        // An empty result triggers seeding from the template and a second read; if the template
        // yields nothing the second read is empty too and no further attempt is made.
        if (list == null || list.size() == 0) {
            //初始化
            this.agyInit(madEmpType);
            list = madEmpTypeDao.select(p);
        }
        return list;
    }

    @Transactional
    public CheckMsg insertSelective(MadEmpType record) {
        // The type is inserted first, then the agency's field presets are copied from the template
        // so that init below finds must-enable fields to link to the new type code.
        int count = madEmpTypeDao.insertSelective(record);

        // 复制单位的预置字段
        MadEmpField p = new MadEmpField();
        p.setAgyCode(record.getAgyCode());
        p.setFiscal(record.getFiscal());
        p.setMofDivCode(record.getMofDivCode());
        iMadEmpFieldService.copyFromSys(p);

        // 关系的预置字段
        MadEmpTypeField madEmpTypeField = new MadEmpTypeField();
        madEmpTypeField.setAgyCode(record.getAgyCode());
        madEmpTypeField.setFiscal(record.getFiscal());
        madEmpTypeField.setTypeCode(record.getTypeCode());
        madEmpTypeField.setMofDivCode(record.getMofDivCode());
        this.empTypeFieldService.init(madEmpTypeField);

        // The message depends only on the type insert count; the results of the two seeding calls
        // are not checked.
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("添加成功！");
        }
        return CheckMsg.success().setMsgInfo("添加失败");
    }

    @Transactional
    public CheckMsg deleteById(MadEmpType madEmpType) {
        /*删除关系直接删除对应字段即可*/
        MadEmpType row = madEmpTypeDao.selectById(madEmpType.getTypeId());
        if (row != null) {
            // 顺便把对应的字段干掉
            MadEmpTypeField madEmpTypeField = new MadEmpTypeField();
            // The row is read before anything is deleted because its codes are needed here:
            // BeanUtils copies same-named properties, turning the type row into a filter that
            // removes the links of this type.
            BeanUtils.copyProperties(row,madEmpTypeField);
            this.empTypeFieldService.remove(madEmpTypeField);
        }
        int count = madEmpTypeDao.delById(madEmpType.getTypeId());

        if (count > 0) {
            return CheckMsg.success().setMsgInfo("删除成功！");
        }
        return CheckMsg.success().setMsgInfo("删除失败");
    }

    public CheckMsg updateById(MadEmpType madEmpType) {
        int count = madEmpTypeDao.updateById(madEmpType);
        if (count > 0) {
            return CheckMsg.success().setMsgInfo("修改成功成功！");
        }
        return CheckMsg.success().setMsgInfo("添加失败");
    }

    public List<MadEmpTypeVO> selectVO(MadEmpType madEmpType) {
        List<MadEmpTypeVO> madEmpTypeVOList = new ArrayList<>();
        // Goes through select, so an agency with no types is seeded before the view is built.
        List<MadEmpType> madEmpTypeList = select(madEmpType);
        // 人员维护 全部数据
        MadEmpField madEmpField = new MadEmpField();
        madEmpField.setFiscal(madEmpType.getFiscal());
        madEmpField.setAgyCode(madEmpType.getAgyCode());
        // The field and link queries both take the caller's isEnabled value as a filter, alongside
        // fiscal year, agency and division.
        madEmpField.setIsEnable(madEmpType.getIsEnabled());
        madEmpField.setMofDivCode(madEmpType.getMofDivCode());
        List<MadEmpField> madEmpFieldList = iMadEmpFieldService.list(madEmpField);
        // 人员关系中间表 全部数据
        MadEmpTypeField madEmpTypeField = new MadEmpTypeField();
        madEmpTypeField.setFiscal(madEmpType.getFiscal());
        madEmpTypeField.setAgyCode(madEmpType.getAgyCode());
        madEmpTypeField.setIsEnabled(madEmpType.getIsEnabled());
        madEmpTypeField.setMofDivCode(madEmpType.getMofDivCode());
        List<MadEmpTypeField> madEmpTypeFieldList = empTypeFieldService.list(madEmpTypeField);

        // 人员关系字段转VO
        for (MadEmpType madEmpType1 : madEmpTypeList) {
            MadEmpTypeVO madEmpTypeVO = new MadEmpTypeVO();
            BeanUtils.copyProperties(madEmpType1, madEmpTypeVO);
            //人员关系字段
            List<MadEmpTypeField> fieldList = madEmpTypeFieldList.stream().filter(f -> madEmpType1.getTypeCode().equals(f.getTypeCode())).collect(Collectors.toList());
            madEmpTypeVO.setFieldList(fieldList);
            madEmpTypeVOList.add(madEmpTypeVO);
        }

        // 人员关系字段详情
        for (MadEmpTypeVO madEmpTypeVO : madEmpTypeVOList) {
            List<MadEmpField> madEmpFieldList1 = new ArrayList<>();
            for (MadEmpField madEmpField1 : madEmpFieldList) {
                // A field is kept for a type when any of that type's links has its fieldCode; e.g.
                // links F1,F3 against fields F1,F2,F3 give details F1,F3 in field-list order. The
                // links are scanned again for every field of every type.
                boolean isExist = madEmpTypeVO.getFieldList().stream().anyMatch(madEmpTypeField1 -> madEmpTypeField1.getFieldCode().equals(madEmpField1.getFieldCode()));
                if (isExist) {
                    madEmpFieldList1.add(madEmpField1);
                }
            }
            madEmpTypeVO.setFieldDetailList(madEmpFieldList1);
        }

        return madEmpTypeVOList;
    }

    /**
     * Builds an extra entry named 全部 holding the fields common to all types. It counts each
     * fieldCode across the types' detail lists and adds the field when its count reaches the
     * number of types; with 3 types a field is added on its third sighting. An empty input still
     * gets the entry, with an empty list. The list passed in must accept add.
     */
    private void addPublicFields(List<MadEmpTypeVO> madEmpTypeVOList) {
        List<MadEmpField> madEmpFieldPublicList = new ArrayList<>();
        Map<String, Integer> fieldMap = new HashMap<>();
        // 人员关系字段交集
        if (!CollectionUtils.isEmpty(madEmpTypeVOList)) {
            int fieldSize = madEmpTypeVOList.size();
            for (MadEmpTypeVO typeVo : madEmpTypeVOList) {
                List<MadEmpField> madEmpFieldList = typeVo.getFieldDetailList();
                for (MadEmpField field : madEmpFieldList) {
                    String fieldCode = field.getFieldCode();
                    if (fieldMap.get(fieldCode) != null) {
                        Integer fieldValSize = fieldMap.get(fieldCode) + 1;
                        fieldMap.put(fieldCode, fieldValSize);
                    } else {
                        fieldMap.put(fieldCode, 1);
                    }
                    if (fieldMap.get(fieldCode) != null && fieldMap.get(fieldCode) == fieldSize) {
                        madEmpFieldPublicList.add(field);
                    }

                }
            }
        }

        MadEmpTypeVO vo = new MadEmpTypeVO();
        vo.setTypeCode(null);
        vo.setTypeName("全部");
        vo.setFieldDetailList(madEmpFieldPublicList);
        madEmpTypeVOList.add(vo);
    }

    @Transactional
    public CheckMsg saveVO(List<MadEmpTypeVO> madEmpTypeVOList) {

        // Each type's links are replaced as a whole: all links for its fiscal, agency, division
        // and type are removed, then the VO's fieldList is inserted as given, so an empty
        // fieldList leaves the type with no links.
        for (MadEmpTypeVO madEmpTypeVO : madEmpTypeVOList) {
            // 人员关系字段
            MadEmpTypeField madEmpTypeField = new MadEmpTypeField();
            madEmpTypeField.setFiscal(madEmpTypeVO.getFiscal());
            madEmpTypeField.setAgyCode(madEmpTypeVO.getAgyCode());
            madEmpTypeField.setTypeCode(madEmpTypeVO.getTypeCode());
            madEmpTypeField.setMofDivCode(madEmpTypeVO.getMofDivCode());
            empTypeFieldService.remove(madEmpTypeField);
            // 新增关系人员字段

            for (MadEmpTypeField madEmpTypeField1 : madEmpTypeVO.getFieldList()) {
                empTypeFieldService.save(madEmpTypeField1);
            }
        }

        return CheckMsg.success().setMsgInfo("保存成功！");
    }

    /**
     * 从系统模板复制人员关系
     *
     * @param madEmpType
     * @return
     */
    @Transactional
    public CheckMsg copyFromSys(MadEmpType madEmpType) {
        // Neither query sets a division code: the template is read by its fiscal and agency codes
        // only, and the agency's existing types by the caller's agency and fiscal year.
        MadEmpType sysQuery = new MadEmpType();
        sysQuery.setFiscal(SYSTEM_FISCAL);
        sysQuery.setAgyCode(SYSTEM_AGY_CODE);
        List<MadEmpType> sys = madEmpTypeDao.select(sysQuery);

        MadEmpType agyQuery = new MadEmpType();
        agyQuery.setAgyCode(madEmpType.getAgyCode());
        agyQuery.setFiscal(madEmpType.getFiscal());
        List<MadEmpType> agy = madEmpTypeDao.select(agyQuery);

        for (MadEmpType row : sys) {
            // Types are matched by typeCode alone, so a template type the agency already has is
            // skipped and a repeat run inserts no type twice.
            Optional<MadEmpType> optional = agy.stream().filter(f -> f.getTypeCode().equals(row.getTypeCode())).findFirst();
            if (optional.isPresent()) {
                continue;
            }
            row.setAgyCode(madEmpType.getAgyCode());
            row.setAgyName(madEmpType.getAgyName());
            row.setFiscal(madEmpType.getFiscal());
            row.setMofDivCode(madEmpType.getMofDivCode());
            // 重置id
            row.setTypeId(UUID.randomUUID().toString());
            madEmpTypeDao.insertSelective(row);
        }

        return CheckMsg.success().setMsgInfo("复制完成");
    }

    /**
     * 单位初始化,复制系统的人员关系 和 字段关系
     *
     * @param madEmpType
     * @return
     */
    @Transactional
    public CheckMsg agyInit(MadEmpType madEmpType) {
        // 人员关系定义
        this.copyFromSys(madEmpType);

        // 复制系统预置字段
        MadEmpField madEmpField = new MadEmpField();
        // The order is types, then field presets, then links; copying properties by name carries
        // the agency, fiscal and division values into each service's own entity type.
        BeanUtils.copyProperties(madEmpType, madEmpField);
        iMadEmpFieldService.copyFromSys(madEmpField);

        // 同步全部人员关系的关系字段定义
        MadEmpTypeField madEmpTypeField = new MadEmpTypeField();
        BeanUtils.copyProperties(madEmpType, madEmpTypeField);
        empTypeFieldService.copyFromSys(madEmpTypeField);

        return CheckMsg.success().setMsgInfo("单位初始化完成");
    }

    @Override
    public List<MadEmpType> selectByCond(MadEmpType empType) {
        // Uses the caller's entity as the filter as it stands and never seeds from the template,
        // unlike select.
        return madEmpTypeDao.select(empType);
    }
}
