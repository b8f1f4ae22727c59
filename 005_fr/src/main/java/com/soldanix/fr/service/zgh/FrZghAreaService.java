/*
 * Maintains area records through FrZghAreaDao. The two list methods return fresh ZghAdmVo copies,
 * found either by keyword or by parent code. Add, edit, single delete and batch delete each run in
 * a transaction. A new area code is derived from the largest existing child code under its parent.
 * Batch delete first checks every selected code for rows under it and refuses the whole batch if
 * any has one. Results come back as CheckMsg objects carrying a Chinese message.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghAreaService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.dao.zgh.FrZghAreaDao;
import com.soldanix.fr.entity.zgh.vo.ZghAdmVo;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 地区信息表维护
 */
@Indexed
@Service
public class FrZghAreaService implements IFrZghAreaService{

    private static final Logger log = LoggerFactory.getLogger(FrZghAreaService.class);

    @Autowired
    private FrZghAreaDao frZghAreaDao;

    /**
     * The incoming areaCode is used as the parent code of the query. With a non-blank keyword, the
     * keyword goes into both areaName and areaCode of the query, and each match is copied with
     * only code, name and parent. Otherwise the rows under the parent code are copied with zip
     * code and the central, remote and enable flags as well. A keyword of only spaces, such as "
     * ", counts as no keyword.
     */
    @Override
    public List<ZghAdmVo> getAdmList(ZghAdmVo zghAdmVo) {
        List<ZghAdmVo> list = new ArrayList<>();

        List<ZghAdmVo> areaTreeNodeList = new ArrayList<>();
        ZghAdmVo admVo = new ZghAdmVo();
        admVo.setParentCode(zghAdmVo.getAreaCode());
        //判断是否有关键字
        if (zghAdmVo.getKeyword() != null && zghAdmVo.getKeyword().trim().length() > 0) {
            admVo.setAreaName(zghAdmVo.getKeyword());
            admVo.setAreaCode(zghAdmVo.getKeyword());
            areaTreeNodeList = frZghAreaDao.getAreaByKeywordExternal(admVo);
            areaTreeNodeList.stream().forEach(node -> {
                ZghAdmVo vo = new ZghAdmVo();
                vo.setAreaCode(node.getAreaCode());
                vo.setAreaName(node.getAreaName());
                vo.setParentCode(node.getParentCode());
                list.add(vo);
            });
        } else {
            areaTreeNodeList = frZghAreaDao.getAreaByParentCodeExternal(admVo);
            areaTreeNodeList.stream().forEach(node -> {
                ZghAdmVo vo = new ZghAdmVo();
                vo.setAreaCode(node.getAreaCode());
                vo.setParentCode(node.getParentCode());
                vo.setAreaName(node.getAreaName());
                vo.setZipCode(node.getZipCode());
                vo.setIsCentral(node.getIsCentral());
                vo.setIsRemote(node.getIsRemote());
                vo.setIsEnable(node.getIsEnable());
                list.add(vo);
            });
        }

        return list;
    }

    /**
     * Copies the same fields as the no-keyword branch of getAdmList, but through the DAO's
     * page-list query; only the parent code is set on the query object.
     */
    @Override
    public List<ZghAdmVo> getAdmListPageList(ZghAdmVo zghAdmVo) {
        List<ZghAdmVo> list = new ArrayList<>();

        List<ZghAdmVo> areaPageList = new ArrayList<>();
        ZghAdmVo admVo = new ZghAdmVo();
        admVo.setParentCode(zghAdmVo.getAreaCode());
        areaPageList = frZghAreaDao.getAreaByParentCodePageList(admVo);
        areaPageList.stream().forEach(node -> {
            ZghAdmVo vo = new ZghAdmVo();
            vo.setAreaCode(node.getAreaCode());
            vo.setParentCode(node.getParentCode());
            vo.setAreaName(node.getAreaName());
            vo.setZipCode(node.getZipCode());
            vo.setIsCentral(node.getIsCentral());
            vo.setIsRemote(node.getIsRemote());
            vo.setIsEnable(node.getIsEnable());
            list.add(vo);
        });


        return list;
    }

    /**
     * Name and zip code must be non-empty, and the zip code may be at most 6 characters; each
     * failed check returns a failure before the DAO is touched.
     */
    @Transactional
    @Override
    public CheckMsg saveMadArea(ZghAdmVo zghAdmVo) {
        String areaName = zghAdmVo.getAreaName();
        String zipCode = zghAdmVo.getZipCode();
        if (StringUtil.isEmpty(areaName)) {
            return CheckMsg.fail().setMsgInfo("新增区域名称为空");
        }
        if (StringUtil.isEmpty(zipCode)) {
            return CheckMsg.fail().setMsgInfo("新增区域邮编为空");
        }
        if (zipCode.length() > 6) {
            return CheckMsg.fail().setMsgInfo("邮编长度不能超过6位");
        }
        //判断parentId下最大的编码
        String lastChild = frZghAreaDao.getLastCodeByParentId(zghAdmVo);
        boolean flag = false;
        // Parents of 6 or more characters get a three-digit child suffix, shorter parents a
        // two-digit one.
        if (zghAdmVo.getParentCode().length() >= 6) {
            flag = true;
        }

        //是否空节点新增
        if (StringUtil.isEmpty(lastChild)) {
            if (flag) {
                zghAdmVo.setAreaCode(zghAdmVo.getParentCode() + "001");
            }else {
                zghAdmVo.setAreaCode(zghAdmVo.getParentCode() + "01");
            }
        }else {
            zghAdmVo.setAreaCode(Integer.parseInt(lastChild)+1+"");
        }
        // A zero insert count still returns success; only the message differs from a positive
        // count.
        int aint = frZghAreaDao.insertSelective(zghAdmVo);
        if (aint > 0) {
            return CheckMsg.success().setMsgInfo("添加成功");
        }
        return CheckMsg.success().setMsgInfo("添加0条数据");
    }


    @Transactional
    @Override
    public CheckMsg updateMadArea(ZghAdmVo zghAdmVo) {
        String areaName = zghAdmVo.getAreaName();
        String zipCode = zghAdmVo.getZipCode();
        if (StringUtil.isEmpty(areaName)) {
            return CheckMsg.fail().setMsgInfo("修改区域名称不能为空");
        }
        if (StringUtil.isEmpty(zipCode)) {
            return CheckMsg.fail().setMsgInfo("修改区域邮编不能为空");
        }
        if (zipCode.length() > 6) {
            return CheckMsg.fail().setMsgInfo("邮箱长度不能超过6位");
        }
        frZghAreaDao.updateById(zghAdmVo);
        return CheckMsg.success().setMsgInfo("修改成功");
    }



    /**
     * Deletes the row by its areaCode and reports success whatever the DAO does.
     */
    @Transactional
    @Override
    public CheckMsg deleteMadArea(ZghAdmVo zghAdmVo) {
        frZghAreaDao.delById(zghAdmVo.getAreaCode());
        return CheckMsg.success().setMsgInfo("删除成功");
    }


    /**
     * codes is a comma-separated list, e.g. "1101,1102". Each code is queried as a parent code,
     * and the first one with rows under it returns a failure before anything is deleted. Only when
     * every code passes is delByIds called once for the whole list.
     */
    @Transactional
    @Override
    public CheckMsg deleteBatch(String codes) {
        List<String> delCodes = Arrays.asList(codes.split(","));
        for (int i = 0; i < delCodes.size(); i++) {
            ZghAdmVo admVo = new ZghAdmVo();
            admVo.setParentCode(delCodes.get(i));
            List<ZghAdmVo> delCodesList = frZghAreaDao.getAreaByParentCodeExternal(admVo);
            if (delCodesList.size() > 0) {
                return CheckMsg.fail().setMsgInfo("删除选择中包含非末级,不能删除");
            }
        }

        if (!CollectionUtil.isEmpty(delCodes)) {
            frZghAreaDao.delByIds(delCodes);
        }
        return CheckMsg.success().setMsgInfo("批量删除成功");
    }

}
