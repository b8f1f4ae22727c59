/*
 * Maintains a unit's employee field settings by division and year. save replaces the whole set for
 * the scope of its first element, and modify and remove act on one row. list queries by example,
 * and copyFromSys adds the system template fields a unit lacks. Each method that returns CheckMsg
 * returns a success CheckMsg whose message text carries the outcome.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadEmpFieldDao;
import com.soldanix.mad.entity.MadEmpField;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.soldanix.mad.api.IMadEmpFieldService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@org.springframework.stereotype.Indexed
public class MadEmpFieldService implements IMadEmpFieldService {

    @Autowired
    private MadEmpFieldDao madEmpFieldDao;
    @Transactional
    public CheckMsg save(List<MadEmpField> model) {
        // An empty list writes nothing, so the existing fields of that scope stay in place.
        if (model.size() ==0){
            return CheckMsg.success().setMsgInfo("保存成功");
        }
        // The delete scope (unit, year, division) is taken from the first element only, so every
        // element is expected to share it. Under @Transactional the delete is rolled back if an
        // insert throws.
        MadEmpField condition = new MadEmpField();
        condition.setAgyCode(model.get(0).getAgyCode());
        condition.setFiscal(model.get(0).getFiscal());
        condition.setMofDivCode(model.get(0).getMofDivCode());
        madEmpFieldDao.del(condition);
        int count = 1;
        // count keeps only the last insert's row count, and that count alone decides the message
        // below.
        for (MadEmpField madEmpField : model){
             count = madEmpFieldDao.insert(madEmpField);
        }
        if (count > 0){return CheckMsg.success().setMsgInfo("保存成功");}
        return CheckMsg.success().setMsgInfo("保存失败");
    }

    public CheckMsg modify (MadEmpField model){
        int count = madEmpFieldDao.updateById(model);
        // More than zero affected rows counts as done; otherwise the failure message is returned,
        // still inside a success CheckMsg.
        if (count > 0){return CheckMsg.success().setMsgInfo("修改成功");}
        return CheckMsg.success().setMsgInfo("修改失败");
    }

    public  CheckMsg remove(MadEmpField madEmpField){
        int count = madEmpFieldDao.delById(madEmpField.getFieldId());
        if (count > 0){return CheckMsg.success().setMsgInfo("删除成功");}
        return CheckMsg.success().setMsgInfo("删除失败");
    }


    @Override
    public List<MadEmpField> list(MadEmpField madEmpField) {
        return madEmpFieldDao.select(madEmpField);
    }

    @Override
    @Transactional
    public CheckMsg copyFromSys(MadEmpField madEmpField) {
        // p is reused for both queries. The unit's fields must be read before p's unit code and
        // year are overwritten with the system template values.
        MadEmpField p = new MadEmpField();
        p.setAgyCode(madEmpField.getAgyCode());
        p.setFiscal(madEmpField.getFiscal());
        p.setMofDivCode(madEmpField.getMofDivCode());
        List<MadEmpField> agy = madEmpFieldDao.select(p);
        p.setAgyCode(MadEmpTypeService.SYSTEM_AGY_CODE);
        p.setFiscal(MadEmpTypeService.SYSTEM_FISCAL);
        List<MadEmpField> sys = madEmpFieldDao.select(p);
        // Example: template codes A, B and C, with the unit already holding B, insert copies of A
        // and C. Fields matched by fieldCode are never overwritten.
        for (MadEmpField field : sys){
            Optional<MadEmpField> find = agy.stream().filter(o -> o.getFieldCode().equals(field.getFieldCode())).findFirst();
            if (find.isPresent()){
                continue;
            }
            // The loaded template row object is pointed at the target unit, year and division and
            // given a new random UUID before insertion. The insert therefore adds a new row for
            // the unit and leaves the template rows as stored.
            field.setAgyCode(madEmpField.getAgyCode());
            field.setAgyName(madEmpField.getAgyName());
            field.setFiscal(madEmpField.getFiscal());
            field.setMofDivCode(madEmpField.getMofDivCode());
            field.setFieldId(UUID.randomUUID().toString());
            madEmpFieldDao.insert(field);

        }

        return CheckMsg.success().setMsgInfo("复制完成");
    }
}
