package com.soldanix.gal.api.pct;

import com.soldanix.pct.entity.vo.PctBillVo;
import com.soldanix.pct.entity.vou.PctVouRelation;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;
import com.soldanix.setting.common.bean.CheckMsg;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @program: pty_gal_parent
 * @description: pct占用凭证接口
 */
@RestclientMapping(path = "/api/gal/pct")
public interface IVouPctBillService {

    /**
     * Every method here is mapped with RequestMethod.POST and sends its first argument as the
     * request body.
     */
    @RestclientMapping(path = "/listMemorandumBook", method = RequestMethod.POST)
    PageResult<PctBillVo> listMemorandumBook(@RequestBody PctBillVo qo);

    /**
     * CheckMsg in this interface is the com.soldanix.setting type, not the com.soldanix.mad one the other
     * gal services use.
     */
    @RestclientMapping(path = "/getVouRelation", method = RequestMethod.POST)
    PctVouRelation getVouRelation (@RequestBody PctVouRelation vo);

    /**
     * Only relationPair is marked as the request body; vouType has no binding annotation.
     */
    @RestclientMapping(path = "/listByVouIdsVouRelation", method = RequestMethod.POST)
    List<Map<String, Object>> listByVouIdsVouRelation (@RequestBody List<List<String>> relationPair, String vouType);
    /**
     * 占用经费
     * @param relation: 占用经费vo
     */
    @RestclientMapping(path = "/occupyMoney", method = RequestMethod.POST)
    CheckMsg occupyMoney(@RequestBody PctVouRelation relation);

    /**
     * 还原报账之后占用的经费（还原 被某一个凭证占用金额 和 该凭证占用了哪些单据的金额）
     * @param vouIds: 被占用的凭证id
     */
    @RestclientMapping(path = "/repayMoney", method = RequestMethod.POST)
    CheckMsg repayMoney(@RequestBody List<String> vouIds);

    /**
     * 调用这个方法，应该也就表示着删除凭证了，所以这里说下情况吧
     * 1. 占用的情况
     *   报账的凭证 vou_id，vou_occp_money
     *   被占用的凭证 rel_id, rel_occp_money
     * 2. 删除占用的情况
     *    报账的凭证 vou_id，原 - 被占用的
     *    被占用的凭证 rel_id, 原 - 被占用的
     */
    @RestclientMapping(path = "/cancelVou", method = RequestMethod.POST)
    CheckMsg cancelVou(@RequestBody List<String> vouIds);

    /**
     * 将作废的改会原来的状态和 占用信息
     */
    @RestclientMapping(path = "/recoveryVou", method = RequestMethod.POST)
    CheckMsg recoveryVou(@RequestBody List<String> vouIds);

}
