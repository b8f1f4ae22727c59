/*
 * Stores and reads historical account entries through GalTransacHisAcoDao. Excel rows are turned
 * into VOs that combine the query's shared fields with each row's code and name, then written in
 * one batch insert. Reads run the dao's select with the query's map and return either the VOs
 * themselves or MadAco copies of them.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.gal.api.transac.ITransacHisAcoService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.dao.transac.GalTransacHisAcoDao;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.gal.vo.transac.TransacExcelVO;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class TransacHisAcoServiceImpl implements ITransacHisAcoService {
    private static final Logger log = LoggerFactory.getLogger(TransacHisAcoServiceImpl.class);

    @Autowired
    private GalTransacHisAcoDao galTransacHisAcoDao;

    /**
     * The whole list goes to the dao in a single call, and success is reported whenever that call
     * returns without throwing.
     */
    public GalServiceMsg insertBatch(List<GalTransacHisAcoVO> batch) {
        galTransacHisAcoDao.insertBatch(batch);
        return GalServiceMsg.success();

    }

    @Override
    public List<GalTransacHisAcoVO> selectAcoByAcs(TransacBaseQO qo) {
        List<GalTransacHisAcoVO> result = galTransacHisAcoDao.select(qo.map());
        return result;
    }

    public GalServiceMsg buildHisAcoByExcelData(List<TransacExcelVO> excelVOList, TransacBaseQO qo) {
        List<GalTransacHisAcoVO> batch = new ArrayList<>();
        for (TransacExcelVO excelVO : excelVOList) {
            GalTransacHisAcoVO info = new GalTransacHisAcoVO();
            // Properties with matching names are copied from the qo first, and
            // setPropertiesByExcelData then overwrites the row-specific ones, so the Excel values
            // take precedence.
            BeanUtils.copyProperties(qo, info);
            setPropertiesByExcelData(info, excelVO);
            batch.add(info);
        }
        return insertBatch(batch);
    }

    @Override
    public List<MadAco> getAcosByAcs(TransacQO qo) {
        List<GalTransacHisAcoVO> galTransacHisAcoVOList = galTransacHisAcoDao.select(qo.map());
        List<MadAco> acoList = galTransacHisAcoVOList.stream().map(item -> {
            // Each VO is converted by loading its property map into a fresh MadAco.
            return (MadAco) new MadAco().clone(item.map());
        }).collect(Collectors.toList());
        return acoList;
    }

    private void setPropertiesByExcelData(GalTransacHisAcoVO target, TransacExcelVO source) {
        //完全根据excel数据设置属性
        target.setMadCode(source.getAcoCode());
        target.setMadName(source.getAcoName());
        // Every imported entry is marked as a leaf and given a newly generated id, regardless of
        // anything in the qo.
        target.setIsLeaf("1");
        target.setMadId(IDGenerator.id());
    }
}
