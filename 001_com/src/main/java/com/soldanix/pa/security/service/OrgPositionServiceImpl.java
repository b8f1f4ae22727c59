/*
 * Lists org positions as value objects and saves a user's org and position assignments as a
 * difference from what is stored. save reads the user's current org links (orgPositionPage) and
 * their positions (orgPosition) and matches each incoming entry to a stored record by orgId. It
 * then sorts the entries into position links to remove, org links to add and position links to
 * add, and these writes run in one transaction. The two other methods pass straight through to the
 * position DAO.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.OrgPositionService;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyOrgPositionDao;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.dao.PtyPositionUserDao;
import com.soldanix.pa.security.entity.PtyOrgPosition;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyPositionUser;
import com.soldanix.pa.security.entity.vo.PtyOrgPositionVo;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述：岗位信息 服务实现类
 * </p>
 */
@Indexed
@Service
public class OrgPositionServiceImpl implements OrgPositionService {
    @Autowired
    private PtyOrgPositionDao orgPositionDao;
    @Autowired
    private PtyOrgUserDao ptyOrgUserDao;

    @Autowired
    private PtyPositionUserDao ptyPositionUserDao;

    @Autowired
    private PtyOrgDao ptyOrgDao;

    /**
     * listOrgPosition
     *
     * @param orgPosition 查询条件
     * @return List<PtyOrgPositionVo>
     */
    @Override
    public List<PtyOrgPositionVo> listOrgPosition(PtyOrgPosition orgPosition) {
        // Properties are copied by matching names with Spring BeanUtils. An empty result from
        // select gives an empty list.
        List<PtyOrgPosition> positionList = this.orgPositionDao.select(orgPosition);
        List<PtyOrgPositionVo> orgPositionVoList = new ArrayList<>();
        positionList.forEach(position -> {
            PtyOrgPositionVo vo = new PtyOrgPositionVo();
            BeanUtils.copyProperties(position, vo);
            orgPositionVoList.add(vo);
        });
        return orgPositionVoList;
    }

    /**
     * With rollbackFor set to RuntimeException, only unchecked exceptions and errors roll the
     * writes back.
     */
    @Override
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    public Boolean save(List<PtyOrgPosition> orgPositionList) {
        // The list must be non-empty. userCode and mofDivCode are taken from the first entry alone
        // and used as the query for the whole list.
        PtyOrgPosition firstOrgPosition = orgPositionList.get(0);
        PtyOrgUser query = new PtyOrgUser();
        query.setUserCode(firstOrgPosition.getUserCode());
        query.setMofDivCode(firstOrgPosition.getMofDivCode());
        List<PtyOrgPositionVo> orgPositionRecordList = ptyOrgDao.orgPositionPage(query);
        if (!orgPositionRecordList.isEmpty()) {
            List<PtyOrgPositionVo> orgPositionVoList = ptyOrgDao.orgPosition(query);
            orgPositionRecordList.forEach(vo -> {
                // Position details are merged onto each stored org record by orgId, and the first
                // match wins when several positions share an org. Records with no match keep what
                // orgPositionPage returned.
                Optional<PtyOrgPositionVo> find = orgPositionVoList.stream().filter(o -> vo.getOrgId().equals(o.getOrgId())).findFirst();
                if (find.isPresent()) {
                    vo.setPositionId(find.get().getPositionId());
                    vo.setPositionCode(find.get().getPositionCode());
                    vo.setPositionName(find.get().getPositionName());
                    vo.setMofDivCode(find.get().getMofDivCode());
                }
            });
        }
        List<PtyOrgPosition> removeList = new ArrayList<>();
        List<PtyOrgPosition> insertPositionList = new ArrayList<>();

        List<PtyOrgPosition> insertOrgList = new ArrayList<>();
        orgPositionList.forEach(orgPosition -> {
            // Example: stored org O1 holds position P1. Incoming O1 with no position removes only
            // the P1 link. Incoming O2 with position P3 adds a new org link and a P3 link.
            Optional<PtyOrgPositionVo> find = orgPositionRecordList.stream()
                    .filter(record -> orgPosition.getOrgId().equals(record.getOrgId())).findFirst();
            /*
             * 1、如果是新增的组织机构，则为此组织机构新增一个人员组织关系改变人员对应到该组织
             * 2、如果原来是有岗位信息的，改为无岗位信息的，则标记岗位人员组织关系表中该条信息为待删除
             * 3、如果原来是无岗位信息的，改为有岗位信息的，则追加插入新岗位信息
             */
            if (find.isPresent()) {
                PtyOrgPositionVo ptyOrgPositionVo = find.get();
                // When both the old and the new positionId are non-empty but different, both
                // flags are set. The old position is removed and the new one is inserted.
                Boolean removePosition = StringUtils.isNotEmpty(ptyOrgPositionVo.getPositionId()) && !StringUtils.equals(ptyOrgPositionVo.getPositionId(), orgPosition.getPositionId());
                Boolean addPosition = StringUtils.isNotEmpty(orgPosition.getPositionId()) && !StringUtils.equals(ptyOrgPositionVo.getPositionId(), orgPosition.getPositionId());

                if (removePosition) {
                    // The stored relation id is copied onto the incoming entry so that the delete
                    // below can select it by positionRelateId.
                    orgPosition.setPositionRelateId(ptyOrgPositionVo.getPositionRelateId());
                    removeList.add(orgPosition);
                }
                if (addPosition) {
                    insertPositionList.add(orgPosition);
                }
            } else {
                // An orgId not found among the stored records means the user gets a new org link.
                // A position link is added for it only when a positionId is given.
                insertOrgList.add(orgPosition);
                if (StringUtils.isNotEmpty(orgPosition.getPositionId())) {
                    insertPositionList.add(orgPosition);
                }
            }
        });

        // 删除人员岗位关系
        ptyPositionUserDao.delByIds(removeList.stream().map(PtyOrgPosition::getPositionRelateId).collect(Collectors.toList()));

        // 添加人员组织关系
        List<PtyOrgUser> insertOrgUserList = new ArrayList<>();
        if (!insertOrgList.isEmpty()) {
            insertOrgList.forEach(orgPosition -> {
                PtyOrgUser insert = new PtyOrgUser();
                // New org links are always secondary (isMain "N"), so save never creates or moves
                // the user's main link. lastModifyTime holds epoch milliseconds as a string.
                insert.setRelatId(IDGenerator.id());
                insert.setOrgId(orgPosition.getOrgId());
                insert.setUserCode(orgPosition.getUserCode());
                insert.setIsMain("N");
                insert.setMofDivCode(orgPosition.getMofDivCode());
                insert.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                insertOrgUserList.add(insert);
            });
        }
        ptyOrgUserDao.insertBatch(insertOrgUserList);

        // 添加人员岗位关系
        List<PtyPositionUser> insertPositionUserList = new ArrayList<>();
        if (!insertPositionList.isEmpty()) {
            insertPositionList.forEach(orgPosition -> {
                PtyPositionUser insert = new PtyPositionUser();
                // Position links are likewise always added as secondary. One is created for each
                // entry in insertPositionList, whether it came from a changed position or from a
                // new org.
                insert.setRelateId(IDGenerator.id());
                insert.setPositionId(orgPosition.getPositionId());
                insert.setUserCode(orgPosition.getUserCode());
                insert.setIsMain("N");
                insert.setMofDivCode(orgPosition.getMofDivCode());
                insert.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                insertPositionUserList.add(insert);
            });
        }
        ptyPositionUserDao.insertBatch(insertPositionUserList);

        return Boolean.TRUE;
    }

    /**
     * 按用户和组织机构查询岗位
     *
     * @param ptyOrgUser
     * @return
     */
    @Override
    public PtyOrgPosition selectPositionByUserAndOrgCode(PtyOrgUser ptyOrgUser) {
        return this.orgPositionDao.selectPositionByUserAndOrgCode(ptyOrgUser);
    }
}
