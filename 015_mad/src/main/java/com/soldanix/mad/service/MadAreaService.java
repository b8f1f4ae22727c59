/*
 * Supplies area data, mostly by delegating to MadAreaDao, and builds flat BaseDataVo lists for
 * cascading area dropdowns, each item pointing to its parent through pid and pcode. secondArea is
 * the involved case. It reads the PEX travel-expense province option through IPaOptionService. It
 * then uses that value to expand the province's children and to move the province to the top of
 * the list.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.paoption.PaOptionEnum;
import com.soldanix.mad.dao.MadAreaDao;
import com.soldanix.mad.entity.MadArea;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.tree.MadAreaTreeVo;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAreaService;
import org.soldanix.mad.api.IPaOptionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadAreaService implements IMadAreaService {

    @Autowired
    private MadAreaDao areaDao;

    @Autowired
    private IPaOptionService paOptionService;


    public List<MadArea> list(MadArea t) {
        return areaDao.select(t);
    }

    public List<MadArea> list1(MadArea area){
        return areaDao.select1(area);
    }

    public List<BaseDataVo> firstArea() {
        List<BaseDataVo> result = new ArrayList<>();
        MadArea param = new MadArea();
        // Parent code "0" marks the top level, so only first-level areas are returned, all
        // enabled.
        param.setParentCode("0");
        List<MadArea> list = areaDao.select(param);
        for (MadArea madArea : list) {
            BaseDataVo vo = new BaseDataVo();
            vo.setId(madArea.getAreaCode());
            vo.setPid(madArea.getParentCode());
            vo.setCode(madArea.getAreaCode());
            vo.setPcode(madArea.getParentCode());
            vo.setName(madArea.getAreaName());
            vo.setDisabled(0);
            result.add(vo);
        }
        return result;
    }

    /**
     * 多级联动 二级下拉框 加上直辖市的区县
     *
     * @return
     */
    public List<BaseDataVo> secondArea() {
        List<BaseDataVo> result = new ArrayList<>();

        PaOption option = new PaOption();
        option.setSysId("PEX");
        option.setOptCode(PaOptionEnum.PEX_TRAVEL_EXPENSE_PROVINCE.getCode());
        String optValue = null;
        // Only the first matching option's value is used. With no option, optValue stays null, and
        // neither the child expansion nor the reordering below happens.
        List<PaOption> paOptions = paOptionService.selectOption(option);
        if (CollectionUtils.isNotEmpty(paOptions)) {
            optValue = paOptions.get(0).getOptValue();
        }

        BaseDataVo otherVo = new BaseDataVo();
        MadArea param = new MadArea();
        param.setIsCentral(0);
        List<MadArea> list = areaDao.secondArea(param);

        // The same param object is reused, so the next two queries keep parentCode "0" and differ
        // only in isCentral. cents gets the top-level central areas followed by the secondArea
        // rows; notCents gets the top-level non-central ones.
        param.setParentCode("0");
        param.setIsCentral(1);
        List<MadArea> cents = areaDao.select(param);
        cents.addAll(list);

        param.setIsCentral(0);
        List<MadArea> notCents = areaDao.select(param);

        for (MadArea madArea : cents) {
            BaseDataVo vo = new BaseDataVo();
            vo.setId(madArea.getAreaCode());
            vo.setPid(madArea.getParentCode());
            vo.setCode(madArea.getAreaCode());
            vo.setPcode(madArea.getParentCode());
            vo.setName(madArea.getAreaName());
            vo.setDisabled(0);
            result.add(vo);

            // Rows whose parent is the configured province get their own non-central children
            // appended right after them, enabled. The row's parentCode must be non-null here.
            if (StringUtil.isNotBlank(optValue) && madArea.getParentCode().equals(optValue)) {
                MadArea mad = new MadArea();
                mad.setParentCode(madArea.getAreaCode());
                mad.setIsCentral(0);
                List<MadArea> thirdAreaList = areaDao.select(mad);
                for (MadArea thirdArea : thirdAreaList) {
                    BaseDataVo thirdVo = new BaseDataVo();
                    thirdVo.setId(thirdArea.getAreaCode());
                    thirdVo.setPid(thirdArea.getParentCode());
                    thirdVo.setCode(thirdArea.getAreaCode());
                    thirdVo.setPcode(thirdArea.getParentCode());
                    thirdVo.setName(thirdArea.getAreaName());
                    thirdVo.setDisabled(0);
                    result.add(thirdVo);
                }
            }
        }

        boolean isHave = false;
        for (MadArea madArea : notCents) {
            BaseDataVo vo = new BaseDataVo();
            vo.setId(madArea.getAreaCode());
            vo.setPid(madArea.getParentCode());
            vo.setCode(madArea.getAreaCode());
            vo.setPcode(madArea.getParentCode());
            vo.setName(madArea.getAreaName());
            // Non-central top-level areas are still listed but marked disabled.
            vo.setDisabled(1);
            // The area matching the option value is held back instead of appended. For example,
            // with optValue P1 and notCents [P1, P2], P2 is appended now and P1 is placed at index
            // 0 below, still disabled. A null optValue matches nothing, so every area is appended.
            if (!madArea.getAreaCode().equals(optValue)) {
                result.add(vo);
            } else {
                otherVo = vo;
                isHave = true;
            }
        }

        if (StringUtil.isNotBlank(optValue) && isHave) {
            result.add(0, otherVo);
        }

        return result;
    }

    public List<BaseDataVo> threeArea() {
        List<BaseDataVo> result = new ArrayList<>();
        // A blank MadArea is passed as the filter, and every returned row is mapped as enabled.
        List<MadArea> list = areaDao.select(new MadArea());
        for (MadArea madArea : list) {
            BaseDataVo vo = new BaseDataVo();
            vo.setId(madArea.getAreaCode());
            vo.setPid(madArea.getParentCode());
            vo.setCode(madArea.getAreaCode());
            vo.setPcode(madArea.getParentCode());
            vo.setName(madArea.getAreaName());
            vo.setDisabled(0);
            result.add(vo);
        }

        return result;
    }

    public String selectRemote(MadArea area) {
        return areaDao.selectRemote(area);
    }

    public List<MadArea> selectByIds(List<String> area) {
        return areaDao.selectByIds(area);
    }

    public List<MadArea> selectSubLevel(String code, Integer isEnable) {
        return areaDao.selectSubLevel(code,isEnable);
    }

    public void enableBatch(List<String> codes) {
        areaDao.enableBatch(codes);
    }

    public void disableBatch(List<String> codes) {
        areaDao.disableBatch(codes);
    }

    public void enableSubLevel(String code) {
        areaDao.enableSubLevel(code);
    }

    public void disableSubLevel(String code) {
        areaDao.disableSubLevel(code);
    }

    public void enableThirdOrFourth(int level, Integer status) {
        areaDao.enableThirdOrFourth(level,status);
    }

    public List<String> selectSubLevelByKeys(List<String> codes) {
        return areaDao.selectSubLevelByKeys(codes);
    }

    public List<MadArea> secondAreas(MadArea madArea) {
        return areaDao.secondArea(madArea);
    }

    public List<MadArea> selectByKeyWords(String keyWords) {
        return areaDao.selectByKeyWords(keyWords);
    }

    public List<MadArea> selectByCodes(List<String> codes) {
        return areaDao.selectByCodes(codes);
    }

    public List<MadAreaTreeVo> select(MadArea madArea) {
        return areaDao.selectMadArea(madArea);
    }


}
