/*
 * Manages value set rows (code, value, agency, fiscal year, division) stored through PaValsetDao:
 * plain lookups, a paged search by value set code, guarded inserts and updates, deletes that
 * refuse system presets, and issue, which copies chosen rows down to agencies. The duplicate check
 * used by insert and update keys on valsetCode, agyCode, fiscal and mofDivCode, plus valCode when
 * one is given. The write methods marked rollbackFor = Exception.class also roll back on checked
 * exceptions.
 */
package com.soldanix.mad.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.dao.PaValsetDao;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.soldanix.mad.api.IPaValsetService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class PaValsetService implements IPaValsetService {

    @Autowired
    private PaValsetDao paValsetDao;

    @Override
    public List<PaValset> selectByValsetCode(PaValset paValset) {
        return paValsetDao.selectByValsetCode(paValset);
    }

    @Override
    public List<PaValset> select(PaValset paValset) {
        return paValsetDao.select(paValset);
    }

    @Override
    public PageResult<PaValset> selectByCode(PaValset paValset) {
        Long total = 0L;
        // Without a value set code no query runs: the result is a total of 0 and a null list, not
        // an empty one.
        if(ObjectUtils.isEmpty(paValset.getValsetCode())){
            return new PageResult<PaValset>().setTotal(total).setResult(null);
        }

        PageInfo<PaValset> pageInfo = PageHelper.startPage(paValset.getPageIndex(), paValset.getPageSize()).doSelectPageInfo(() -> {
            paValsetDao.selectByCode(paValset);
        });
        return new PageResult<PaValset>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public int updateValSet(PaValset paValset) {
        return paValsetDao.updateValSet(paValset);
    }

    @Override
    @Transactional(rollbackFor = Exception.class,timeout = 10)
    public Response deleteValeSet(PaValset paValset) {
        // Rows flagged as system presets (isSystem equal to 1) are refused before any delete
        // reaches the DAO.
        if(paValset.getIsSystem()==1){
            return Response.fail().setMsg("系统预置不可删除");
        }
        paValsetDao.deleteValeSet(paValset);
        return Response.success().setMsg("删除成功");
    }

    /**
     * 插入单条数据
     */
    @Override
    @Transactional(rollbackFor = Exception.class,timeout = 10)
    public Response insertValeSet(PaValset paValset) {

        // A probe object holding only the key fields is counted. Any match, even one, rejects the
        // insert, so the same code cannot be saved twice for one agency, year and division.
        PaValset paval = new PaValset();
        paval.setValsetCode(paValset.getValsetCode());
        paval.setAgyCode(paValset.getAgyCode());
        paval.setFiscal(paValset.getFiscal());
        paval.setMofDivCode(paValset.getMofDivCode());
        if(!ObjectUtils.isEmpty(paValset.getValCode())){
            paval.setValCode(paValset.getValCode());
        }
        int count = paValsetDao.count(paval);
        if(count>0){
            return Response.fail().setMsg("代码已存在");
        }

        // The id is always generated here, overwriting any id the caller set, and a missing ordSeq
        // defaults to 1.
        String valId = IDGenerator.id();
        paValset.setValsetId(valId);
        if(Objects.isNull(paValset.getOrdSeq())){
            paValset.setOrdSeq(1);
        }

        paValsetDao.insertValeSet(paValset);
        return Response.success().setMsg("保存成功");
    }

    @Override
    @Transactional(rollbackFor = Exception.class,timeout = 10)
    public Response updateSet(PaValset paValset) {
        // With a valsetId, the row is checked for duplicates and then saved by updateValSet.
        // Without one, it goes to the DAO's updateSet instead, with no duplicate check.
        if (!ObjectUtils.isEmpty(paValset.getValsetId())) {
            PaValset paval = new PaValset();
            paval.setFiscal(paValset.getFiscal());
            paval.setAgyCode(paValset.getAgyCode());
            paval.setValsetCode(paValset.getValsetCode());
            paval.setMofDivCode(paValset.getMofDivCode());
            if (!ObjectUtils.isEmpty(paValset.getValCode())) {
                paval.setValCode(paValset.getValCode());
            }

            paval.setValsetId(paValset.getValsetId());
            int count = paValsetDao.countUpdate(paval);//若还存在
            // Only a count above 1 rejects the save, so a count of exactly one is accepted.
            if (count > 1) {
                return Response.fail().setMsg("代码已存在");
            }
            paValsetDao.updateValSet(paValset);
        }else{
            paValsetDao.updateSet(paValset);
        }

        return Response.success().setMsg("保存成功");
    }

    @Override
    public int deleteSet(PaValset paValset) {
        // The row is read by id first, so the preset flag comes from storage and not from the
        // caller's object.
        PaValset paval = paValsetDao.selectById(paValset.getValsetId());
        // The row must exist. A system preset (isSystem 1) returns 0 and deletes nothing.
        if(paval.getIsSystem()==1){
            return 0;
        }
        return paValsetDao.deleteSet(paValset);
    }

    @Override
    public PaValset queryValeSet(PaValset paValset) {
        return paValsetDao.queryValeSet(paValset);
    }

    @Override
    public List<PaValset> allValeSets(PaValset paValset){
        return paValsetDao.allValeSets(paValset);
    }


    @Override
    @Transactional(rollbackFor = Exception.class,timeout = 15)
    public Response issue(List<String> ids, List<String> agyCodes, Integer fiscal, String mofDivCode) {
        if(CollectionUtils.isEmpty(ids)){
            return Response.fail().setMsg("未选择下发数据");
        }

        List<PaValset>  paValsetList = paValsetDao.selectByIds(ids);

        List<PaValset> setList = new ArrayList<>();

        // agyCodes must be non-null. Every agency gets a copy of every selected row, so 3 rows and
        // 2 agencies give 6 candidates. mofDivCode and fiscal come from the arguments.
        agyCodes.forEach(agyCode -> {
            paValsetList.forEach(val -> {
                PaValset pa = new PaValset();
                pa.setValsetId(val.getValsetId());
                pa.setValsetCode(val.getValsetCode());
                pa.setValCode(val.getValCode());
                pa.setVal(val.getVal());
                pa.setMofDivCode(mofDivCode);
                pa.setValsetName(val.getValsetName());
                pa.setOrdSeq(val.getOrdSeq());
                pa.setIsSystem(val.getIsSystem());
                pa.setSysId(val.getSysId());
                pa.setIsDeleted(val.getIsDeleted());
                pa.setFiscal(fiscal);
                pa.setAgyCode(agyCode);
                setList.add(pa);
            });
        });

        // selectBatch returns the candidates that already exist. Each candidate whose agyCode,
        // valsetCode and valCode all match such a row is removed from setList, so if 2 of 6
        // candidates already exist, only 4 are inserted.
        List<PaValset> list = paValsetDao.selectBatch(setList);
        if (list != null && list.size() > 0) {
            list.forEach(s2 -> {
                setList.removeIf(s1 -> {
                    return s2.getAgyCode().equals(s1.getAgyCode()) && s2.getValsetCode().equals(s1.getValsetCode()) && s2.getValCode().equals(s1.getValCode());
                });
            });
        }

        if (setList != null && setList.size() > 0) {
            setList.forEach(val -> {
                // Each remaining copy gets a fresh id, replacing the source row's id it carried
                // until now.
                val.setValsetId(IDGenerator.id());
            });
            paValsetDao.insertBatch(setList);
            return Response.success().setMsg("下发成功");
        }

        // Reached whenever no candidate is left, for example when every agency already holds every
        // selected row.
        return Response.fail().setMsg("该单位下已有下发的所有资料，无需再次下发");
    }
}
