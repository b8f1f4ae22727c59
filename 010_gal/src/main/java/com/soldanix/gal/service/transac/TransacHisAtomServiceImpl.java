/*
 * Creates element values from imported Excel rows for one agency and fiscal year.
 * createAtomByExcelData flattens every row's atom list and loads the agency's element definitions
 * through IMadAcitemService, keyed by atomCode. For each atom it builds a MadCommon and routes it
 * to madExpFuncService, madEmployeeService or madCommonService according to the definition's table
 * name. Lookup misses and rejected inserts are collected into one message rather than stopping the
 * import, while a thrown exception aborts it.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.gal.api.transac.ITransacHisAtomService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.transac.GalTransacHisAcoDao;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.vo.transac.TransacExcelVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IMadExpFuncService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class TransacHisAtomServiceImpl implements ITransacHisAtomService {
    private static final Logger log = LoggerFactory.getLogger(TransacHisAtomServiceImpl.class);

    @Autowired
    private IMadCommonService madCommonService;

    @Autowired
    private IMadAcitemService acitemService;

    @Autowired
    private IMadEmployeeService madEmployeeService;

    @Autowired
    private IMadExpFuncService madExpFuncService;

    @Autowired
    private GalTransacHisAcoDao transacHisAcoDao;

    /**
     * Asks the item service for the definitions of the qo's agency and fiscal year. getAcitem
     * below runs the same query from plain arguments.
     */
    public List<Map> getAcitom(TransacBaseQO baseQO) {
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setAgyCode(baseQO.getAgyCode());
        madAcItem.setFiscal(baseQO.getFiscal());
        List<Map> acItems = acitemService.selectAcitemByAgy(madAcItem);
        return acItems;
    }

    @Override
    public GalServiceMsg createAtomByExcelData(List<TransacExcelVO> excelVOList, TransacBaseQO baseQO) {
        StringBuilder errorMsg = new StringBuilder();
        List<TransacExcelVO.Atom> atomList = excelVOList.stream()
                .map(v -> v.getAtomList())
                .flatMap(v -> v.stream())
                .collect(Collectors.toList());

        List<Map> acitemList = getAcitom(baseQO);
        // Collectors.toMap throws IllegalStateException when two definitions share an atomCode, so
        // a duplicate code aborts the whole import before any insert is attempted.
        Map<Object, Map> acitemCodeMapping = acitemList.stream().collect(Collectors.toMap(map -> map.get("atomCode"), v -> v));


        for (TransacExcelVO.Atom atom : atomList) {
            MadCommon madCommon = new MadCommon();
            // An atom code missing from the agency's item list is reported in errorMsg and
            // skipped.
            Map map = acitemCodeMapping.get(atom.getAtomCode());
            if (map == null) {
                errorMsg.append("添加要素失败,要素类别:").append(atom.getAtomName()).append(",要素名称:").append(atom.getAcitemNameValue()).append(",失败原因:").append("要素不存在").append(";");
                continue;
            }
            //表名
            madCommon.setTable((String) map.get("atomTable"));
            //要素编码
            madCommon.setAtomCode(atom.getAtomCode());
            //要素值编码
            madCommon.setMadCode(atom.getAcitemCodeValue());
            //要素值名称
            madCommon.setMadName(atom.getAcitemNameValue());
            //创建时间
            madCommon.setCreatedTime(DateUtil.nowTime());
            //创建人
            madCommon.setCreatorName(baseQO.getUserName());
            madCommon.setCreator(baseQO.getUserCode());
            madCommon.setMadId(IDGenerator.id());
            madCommon.setAgyCode(baseQO.getAgyCode());
            madCommon.setFiscal(baseQO.getFiscal());
            try {
                CheckMsg msg = null;
                // The table named in the definition decides which service is used. MAD_EXPFUNC and
                // MAD_EMPLOYEE each get a dedicated entity filled from madCommon by matching
                // property names. Any other table is inserted as the MadCommon itself.
                if (StringUtils.equals("MAD_EXPFUNC", madCommon.getTable())) {
                    MadExpfunc madExpfunc = new MadExpfunc();
                    BeanUtils.copyProperties(madCommon, madExpfunc);
                    msg = madExpFuncService.insert(madExpfunc);
                } else if (StringUtils.equals("MAD_EMPLOYEE", madCommon.getTable())) {
                    MadEmployee madEmployee = new MadEmployee();
                    BeanUtils.copyProperties(madCommon, madEmployee);
                    msg = madEmployeeService.insert(madEmployee);
                } else {
                    msg = madCommonService.insert(madCommon);
                }
                // A rejected insert only adds its reason, together with the atom's category and
                // value name, to errorMsg, and the loop moves on to the next atom.
                if (!msg.isSuccess()) {
                    errorMsg.append("添加要素失败,要素类别:").append(atom.getAtomName()).append(",要素名称:").append(atom.getAcitemNameValue()).append(",失败原因:").append(msg.getMsgInfo()).append(";");
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "要素保存失败", e);
            }

        }
        // The result is a success even when some atoms were skipped or rejected, so callers must
        // read the message text to learn about those failures.
        return GalServiceMsg.success(errorMsg.toString());
    }


    /**
     * Performs the same lookup as getAcitom, but takes the agency code and fiscal year directly.
     */
    public List<Map> getAcitem(String agyCode, int fiscal) {
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setAgyCode(agyCode);
        madAcItem.setFiscal(fiscal);
        List<Map> acItems = acitemService.selectAcitemByAgy(madAcItem);
        return acItems;
    }

}
