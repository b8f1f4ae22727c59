package com.soldanix.gal.api.transac.deprecated;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.transac.GalTransacAcoBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.gal.vo.transac.GalTransacAcsVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @InterfaceName ITransacHisBalanceService.java
 * @Description 交易余额数据服务类
 */
public interface ITransacHisBalanceService {

    /*******************************************导入余额*********************************************/

    /**
     * 功能描述  获取账户余额
     *
     * @param transacQO
     * @return: List<GalTransacAcoBalanceVO>
     */
    List<GalTransacAcoBalanceVO> getAcoBalList(TransacQO transacQO);

    /**
     * Same signature as ITransacAcoMappingService.getBalByAcoCode.
     */
    GalTransacAcoBalanceVO getBalByAcoCode(TransacQO transacQO);

    /**
     * 功能描述   查询生效账户的分录
     *
     * @param transacQO
     * @return: List<GalTransacAcoBalanceVO>
     */
    List<GalTransacAcoBalanceVO> getAcoBal(TransacQO transacQO);


    /**
     * 导入历史余额
     *
     * @param initBalImportVO
     * @param multipartFile
     */
    @Deprecated
    GalServiceMsg importHisBalance(InitBalImportVO initBalImportVO, MultipartFile multipartFile) throws GalException;

    /**
     * 查询两个账户的对应关系
     *
     * @param faacQO
     * @return List<GalTransacFaacVO>
     */
    List<GalTransacFaacVO> getTransacFaccList(TransacFaacQO faacQO);

    /**
     * 导入两个账户的对应关系
     *
     * @param excelfile
     * @param transacFaacQO
     */
    @Deprecated
    GalServiceMsg importTransfacc(TransacFaacQO transacFaacQO, MultipartFile excelfile) throws GalException;

    /**
     * Returns raw Map rows, so field names aren't checked at compile time.
     */
    List<Map> getHisacslist(GalTransacAcsVO galTransacVO);

    /**
     * Same signature as getAcoMapping on IGalTransacAcoMappingService.
     */
    List<Map> getAcoMapping(GalTransacAcoMappingVO pojo);


    /**
     * 导入历史余额Excel模板下载
     *
     * @param initBalImportQO
     * @return
     */
    @Deprecated
    File downloadTemplate(InitBalImportQO initBalImportQO);

    /**
     * 功能描述  两个账户对应关系的模板下载
     *
     * @param faacQO
     * @return: File
     */
    @Deprecated
    File downloadFaTemplate(TransacDownQO faacQO);


    /**
     * Same parameters as saveAndRepair on the newer ITransacHisBalanceService.
     */
    void save(List<GalBalanceDO> balanceDOS, GalBalanceQO galBalanceQO);

    @Deprecated
    GalServiceMsg deleteBalance(TransacQO transacQO);

    @Deprecated
    GalServiceMsg deleteMapping(TransacQO transacQO);

    /**
     * 保存对应关系
     *
     * @param transacAcoQO
     * @return GalServiceMsg
     */
    @Deprecated
    GalServiceMsg saveTransco(TransacAcoQO transacAcoQO);


    /**
     * 首次添加余额
     *
     * @param transacQO
     * @return GalServiceMsg
     */
    @Deprecated
    GalServiceMsg firstnext(TransacQO transacQO);


    /**
     * 功能描述   获取生效账户下事项列表
     *
     * @param transacQO
     * @return: List<GalTransacMatterVO>
     */
    List<GalTransacMatterVO> getMatterlist(TransacQO transacQO);

    /**
     * 功能描述   某个事项下的分录列表
     *
     * @param transacQO
     * @return: java.util.List<java.util.Map>
     */
    List<Map> getMatteracData(TransacQO transacQO);

    /**
     * Returns a raw Map, whereas preViewVoucher on the newer ITransacHisBalanceService returns a
     * String. A caller moving between the two interfaces must change how it reads the result.
     */
    @Deprecated
    Map preViewVoucher(TransacQO transacQO);

    /**
     * 功能描述 生成凭证
     *
     * @param transacFaqo
     * @return
     */
    @Deprecated
    GalServiceMsg createVoucher(TransacFaacQO transacFaqo);


}
