/*
 * Looks up departments through FmisDepartmentDao by filling a FmisDepartment criteria object and
 * passing it to select, the single query the other methods share. The by-id and by-code lookups
 * throw MadException on an empty result and otherwise return the first row.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.FmisDepartmentDao;
import com.soldanix.pa.security.entity.FmisDepartment;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class FmisDepartmentService {
    @Autowired
    private FmisDepartmentDao fDepartmentDao;


    public List<FmisDepartment> select(FmisDepartment mad) {
        return fDepartmentDao.select(mad);
    }



    /**
     * 查询单位的所有部门
     *
     * @param admCode
     * @param fiscal
     */
    public List<FmisDepartment> selectByAdmCode(String admCode, Integer fiscal) {
        // Only admCode and fiscal year are set, so every department of that admCode for the year
        // is returned.
        FmisDepartment mad = new FmisDepartment();
        mad.setAdmCode(admCode);
        mad.setFiscal(fiscal);
        return select(mad);
    }

    /**
     * 依据部门id查询部门
     *
     * @param id
     */
    public FmisDepartment selectById(String id) {
        FmisDepartment mad = new FmisDepartment();
        mad.setMadId(id);
        List<FmisDepartment> list = select(mad);
        // Throws MadException naming the id when nothing matches; if several rows match, the first
        // one is returned.
        if (list.size() == 0) {
            throw new MadException(String.format("fmis department id->%s is not found", id));
        } else {
            return list.get(0);
        }
    }

    /**
     * 依据单位、部门code查询部门
     *
     * @param fiscal
     * @param admCode
     * @param departCode
     */
    public FmisDepartment selectByCode(Integer fiscal, String admCode, String departCode) {
        // All three criteria are set; a miss raises MadException with the department code in its
        // message.
        FmisDepartment mad = new FmisDepartment();
        mad.setMadCode(departCode);
        mad.setFiscal(fiscal);
        mad.setAdmCode(admCode);
        List<FmisDepartment> list = select(mad);
        if (list.size() == 0) {
            throw new MadException(String.format("fmis department code->%s is not found", departCode));
        } else {
            return list.get(0);
        }
    }
}
