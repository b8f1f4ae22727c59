package com.soldanix.gal.api.memo;

import com.soldanix.gal.qo.memo.GalMemoAmoexpQO;
import com.soldanix.gal.vo.memo.GalMemoAmoexpVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 待摊费用管理日志--service 接口
 */
public interface IMemoAmoexpService {

    /**
     * 分页查询
     * @param params
     * @return
     */
    PageResult<GalMemoAmoexpVO> pageList(GalMemoAmoexpQO params);

    /**
     * 查询列表
     * @param params
     * @return
     */
    List<GalMemoAmoexpVO> getMemoAmoexpList(GalMemoAmoexpQO params);

    /**
     * 查询列表
     * @param params
     * @return
     */
    List<GalMemoAmoexpVO> getUnVouMemoAmoexpList(GalMemoAmoexpQO params);

    /**
     * 保存
     * @param params
     * @return
     */
    CheckMsg save(GalMemoAmoexpQO params);

    /**
     * 删除
     * @param MEMO_IDs
     * @return
     */
    CheckMsg removeByIds(List<String> MEMO_IDs);

    /**
     * 更新备注
     * @param params
     */
    void updateMemoByPlanId(Map<String, Object> params);

    /**
     * 根据ID查询待摊费用管理
     * @param planId
     * @return
     */
    GalMemoAmoexpVO getMemoAmoexpById(String planId);
}
