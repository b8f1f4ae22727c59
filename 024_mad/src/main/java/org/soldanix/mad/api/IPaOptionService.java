/*
 * Defines operations on PaOption records and their PaOptionVo counterparts: queries, single and
 * batch inserts and updates, removals, and conversion between the two forms. Some methods carry a
 * RestclientMapping with a path under /api/mad/paoption, mostly with POST and a @RequestBody
 * argument, while the rest have no mapping and take their arguments plainly. The two trans methods
 * convert whole lists in either direction, so code holding one form can call methods that expect
 * the other. loadAgyOptionsWithSys takes a sys list and an agy list of PaOptionVo and returns one
 * combined list.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.vo.PaOptionVo;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * When adding a mapped method, follow the existing pattern of a path under /api/mad/paoption plus
 * an explicit method. removeById is the exception: it binds its argument as a request parameter
 * named id and names no HTTP method. selectOptValue returns a single String, while getCaOptionList
 * returns a Map of String keys to String values.
 */
public interface IPaOptionService {

    /**
     * 查询参数
     */
    @RestclientMapping(path = "/api/mad/paoption/select", method = RequestMethod.POST)
    List<PaOption> select(@RequestBody PaOption paOption);

    /**
     * 查询参数
     */
    List<PaOptionVo> selectVo(PaOption paOption);

    /**
     * 查询参数-远程调用使用
     */
    @RestclientMapping(path = "/api/mad/paoption/selectSysParam", method = RequestMethod.POST)
    List<PaOption> selectSysParam(@RequestBody PaOption paOption);

    /**
     * 批量增加
     */
    @RestclientMapping(path = "/api/mad/paoption/insertBatch", method = RequestMethod.POST)
    int insertBatch(@RequestBody List<PaOption> paOption);

    /**
     * 修改
     */
    @RestclientMapping(path = "/api/mad/paoption/update", method = RequestMethod.POST)
    void update(@RequestBody PaOption paOption);


    /**
     * 修改
     */
    void updateById(PaOption paOption);

    /**
     * 批量修改
     */
    @RestclientMapping(path = "/api/mad/paoption/updateBatch", method = RequestMethod.POST)
    void updateBatch(@RequestBody List<PaOption> paOption);

    /**
     * 保存 or 更新参数
     */
    int insertOrUpdateOption(PaOptionVo paOption);

    /**
     * 删除
     */
    void remove(PaOption paOption);

    /**
     * 根据id删除
     */
    @RestclientMapping(path = "/api/mad/paoption/removeById")
    void removeById(@RequestParam(name = "id")String id);

    /**
     * 根据ids删除
     */
    void removeByIds(List<String> ids);


    /**
     * 根据条件查询
     */
    @RestclientMapping(path = "/api/mad/paoption/selectOptValue", method = RequestMethod.POST)
    String selectOptValue(@RequestBody PaOption paOption);

    /**
     * po-vo
     */
    public List<PaOptionVo> transPaOptionToVo(List<PaOption> paOptionList);

    /**
     * vo-po
     */
    public List<PaOption> transVoToPaOption(List<PaOptionVo> paOptionVoList);
    
    /***
     * @Description   新增或更新条件参数
     */
    @RestclientMapping(path = "/api/mad/paoption/insertOrUpdateCondOption", method = RequestMethod.POST)
    void insertOrUpdateCondOption(@RequestBody PaOption paOption);
    
    /***
     * @Description  查询单个参数值
     */
    @RestclientMapping(path = "/api/mad/paoption/selectOption", method = RequestMethod.POST)
    List<PaOption> selectOption(@RequestBody PaOption paOption);

    /***
     *  加载agy参数并跟具sys参数进行重写
     * @param sysOptions sys参数值
     * @param agyOptions  agy参数值
     */
    List<PaOptionVo> loadAgyOptionsWithSys(List<PaOptionVo> sysOptions, List<PaOptionVo> agyOptions);

    /**
     * 获取CA外部接口
     *
     * @param paOption 参数对象
     */
    Map<String, String> getCaOptionList(PaOption paOption);

    /**
     * 外部接口批量保存
     *
     * @param optionList 待存储列表
     */
    void saveCaOption(List<PaOption> optionList);

}
