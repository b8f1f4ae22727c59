package org.soldanix.mad.external.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.vo.MadRestCheckParam;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 校验是否允许操作数据
 */
@RestclientMapping(path = "/api/mad/externalcheck")
public interface IMadExternalCheckService {

    /**
     * 校验修改是否允许
     *
     * @param checkParam 校验实体及参数类
     * @param <T>        校验实体
     * @return          校验结果
     */
    @RestclientMapping(path = "/isAllowUpdate", method = RequestMethod.POST)
    <T extends MadCommon> CheckMsg isAllowUpdate(@RequestBody MadRestCheckParam<T> checkParam);

    /**
     * 校验删除是否允许
     *
     * @param conditions 校验实体集合
     * @param <T>        校验实体
     * @return          校验结果
     */
    @RestclientMapping(path = "/isAllowDelete", method = RequestMethod.POST)
    <T extends MadCommon> CheckMsg isAllowDelete(@RequestBody List<T> conditions);

    /**
     * 校验是否占用
     *
     * @param conditions 校验实体集合
     * @param <T>        校验实体
     * @return          校验结果
     */
    @RestclientMapping(path = "/isUsed", method = RequestMethod.POST)
    <T extends MadCommon> CheckMsg isUsed(@RequestBody List<T> conditions);

    /**
     * 根据机构code集合校验是否占用
     *
     * @param checkParam 校验实体及参数类
     * @param <T>        校验实体
     * @return          校验结果
     */
    @RestclientMapping(path = "/isUsedByAgyCodes", method = RequestMethod.POST)
    <T extends MadCommon> CheckMsg isUsedByAgyCodes(@RequestBody MadRestCheckParam<T> checkParam);

    /**
     * 根据机构code集合获取该机构下所有占用表下的acitem的code集合
     *
     * @param checkParam 校验实体及参数类
     * @param <T>        校验实体
     * @return          机构下所有核算项的code集合
     */
    @RestclientMapping(path = "/getAcitemCodeValsByAgys", method = RequestMethod.POST)
    <T extends MadCommon> List<String>  getAcitemCodeValsByAgys(@RequestBody MadRestCheckParam<T> checkParam);

    /**
     * 校验货币是否占用并给相应的错误提示
     *
     * @param cur 校验货币实体
     * @param <T>        校验实体
     * @return          校验结果
     */
    @RestclientMapping(path = "/isAllowDeleteCurrency", method = RequestMethod.POST)
    <T extends MadCommon> CheckMsg isAllowDeleteCurrency(@RequestBody T cur);
}
