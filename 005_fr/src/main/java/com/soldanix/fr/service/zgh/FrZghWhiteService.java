/*
 * Saves whitelist rows for one or more administrators, expanding the request into one row per
 * administrator and handle entry and upserting each row by administrator, handle code and fiscal
 * year; it also lists rows matching an example object.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghWhiteService;
import com.soldanix.fr.dao.zgh.FrZghWhiteDao;
import com.soldanix.fr.entity.zgh.FrZghWhite;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 总工会白名单：按管理员和处理项保存，已存在的更新处理项值，不存在的新增
 */
@Indexed
@Service
public class FrZghWhiteService implements IFrZghWhiteService {

    @Autowired
    private FrZghWhiteDao frZghWhiteDao;

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg save(FrZghWhite white) {
        if (white == null) {
            return CheckMsg.fail().setMsgInfo("参数为空");
        }
        List<String> userCodes = new ArrayList<>();
        // A non-empty userCodes collection takes precedence and userCode is used only without it;
        // with neither, the method fails before any write.
        if (StringUtil.isNotEmpty(white.getUserCodes())) {
            userCodes.addAll(white.getUserCodes());
        } else if (StringUtil.isNotEmpty(white.getUserCode())) {
            userCodes.add(white.getUserCode());
        }
        if (userCodes.isEmpty()) {
            return CheckMsg.fail().setMsgInfo("管理员为空");
        }
        List<Map<String, String>> handleList = white.getHandleList();
        // Every administrator is paired with every handle entry: 2 administrators and 3 handles
        // give 6 upserts, while an empty handle list gives one row per administrator with no
        // handle fields.
        for (String userCode : userCodes) {
            if (StringUtil.isNotEmpty(handleList)) {
                for (Map<String, String> handle : handleList) {
                    FrZghWhite item = new FrZghWhite();
                    // Leaving id out means each row starts without one, so saveOne alone decides
                    // between update and insert; userCodes and handleList are not copied into the
                    // row.
                    BeanUtils.copyProperties(white, item, "id", "userCodes", "handleList");
                    item.setUserCode(userCode);
                    item.setHandleCode(handle.get("handleCode"));
                    item.setHandleName(handle.get("handleName"));
                    item.setHandleValue(handle.get("handleValue"));
                    saveOne(item);
                }
            } else {
                FrZghWhite item = new FrZghWhite();
                BeanUtils.copyProperties(white, item, "id", "userCodes", "handleList");
                item.setUserCode(userCode);
                saveOne(item);
            }
        }
        return CheckMsg.success().setMsgInfo("保存成功");
    }

    /**
     * Looks for rows with the same userCode, handleCode and fiscal; on a match the first row's id
     * is reused and updated, otherwise a new id and creation time are set and the row is inserted.
     * Called from save, it runs inside that transaction, so a failure rolls back all earlier
     * upserts.
     */
    private void saveOne(FrZghWhite item) {
        FrZghWhite cond = new FrZghWhite();
        cond.setUserCode(item.getUserCode());
        cond.setHandleCode(item.getHandleCode());
        cond.setFiscal(item.getFiscal());
        List<FrZghWhite> exists = frZghWhiteDao.selectWhiteAll(cond);
        if (StringUtil.isNotEmpty(exists)) {
            item.setId(exists.get(0).getId());
            frZghWhiteDao.updateWhite(item);
        } else {
            item.setId(IDGenerator.id());
            item.setCreatedTime(DateUtil.nowTime());
            frZghWhiteDao.insertWhite(item);
        }
    }

    @Override
    public CheckMsg selectWhiteList(FrZghWhite frZghWhite) {
        // A null filter becomes an empty example object, so the DAO query still runs.
        return CheckMsg.success().setData(frZghWhiteDao.selectWhiteAll(frZghWhite == null ? new FrZghWhite() : frZghWhite));
    }
}
