/*
 * Manages application resources filed under a function code, and the per-party authorization rows
 * built from them, keeping the two tables in step. Adding a resource copies it into an
 * authorization row for each party that holds the function in the current year. Renaming a
 * resource rewrites those rows, and deleting removes both sides. Setting a party's operation type
 * either updates its existing row or, when the party has none, creates rows for every resource of
 * the function. The paged listing first backfills missing authorization rows, then pages
 * authorization rows, and falls back to unauthorized resources when that page is empty.
 */
package com.soldanix.pa.security.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.pa.security.api.ResourceService;
import com.soldanix.pa.security.dao.PtyAppResourceDao;
import com.soldanix.pa.security.dao.PtyAuthFunctionDao;
import com.soldanix.pa.security.dao.PtyAuthResourceDao;
import com.soldanix.pa.security.entity.PtyAppResource;
import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pa.security.entity.PtyAuthResource;
import com.soldanix.pa.security.entity.qo.PtyAuthResourceQo;
import com.soldanix.pa.security.entity.vo.PtyAppResourceVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 资源
 **/
@Indexed
@Service
public class ResourceServiceImpl implements ResourceService {
    @Autowired
    private PtyAppResourceDao resourceDao;
    @Autowired
    private PtyAuthResourceDao authResourceDao;
    @Autowired
    private PtyAuthFunctionDao authFunctionDao;

    @Override
    public List<PtyAppResourceVo> listResourceVo(PtyAppResource resource) {
        return resourceDao.selectVoByCondition(resource);
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean add(PtyAppResource resource) {
        // Uniqueness is per function: the same resource code may exist under another function
        // code, but not twice under one function code.
        PtyAppResource query = new PtyAppResource();
        query.setFuncCode(resource.getFuncCode());
        query.setResourceCode(resource.getResourceCode());
        if (0 == resourceDao.select(query).size()) {
            // A fresh id, a millisecond timestamp stored as a string and the not-deleted flag "0"
            // are set here, overriding whatever the caller passed.
            resource.setResourceId(IDGenerator.id());
            resource.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            resource.setIsDelete("0");
            resource.setTenantId("");
            resourceDao.insert(resource);

            // Parties are found through their function authorizations for the current fiscal year
            // only, so parties authorized only in other years get no row for the new resource.
            PtyAuthFunction authFunctionQuery = new PtyAuthFunction();
            authFunctionQuery.setFuncCode(resource.getFuncCode());
            authFunctionQuery.setFiscal(DateUtil.getCurYear());
            List<PtyAuthFunction> authFunctionList = authFunctionDao.select(authFunctionQuery);
            List<PtyAuthResource> addAuthResourceList = new ArrayList<>();
            if (!authFunctionList.isEmpty()) {
                authFunctionList.forEach(authFunction -> {
                    PtyAuthResource authResource = new PtyAuthResource();
                    // Each authorization row gets its own generated id rather than the resource's
                    // id, so a row is tied to its resource only by function code plus resource
                    // code.
                    authResource.setResourceId(IDGenerator.id());
                    authResource.setPartyCode(authFunction.getPartyCode());
                    authResource.setFuncCode(resource.getFuncCode());
                    authResource.setResourceCode(resource.getResourceCode());
                    authResource.setResourceName(resource.getResourceName());
                    authResource.setAppId(resource.getAppId());
                    authResource.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                    addAuthResourceList.add(authResource);
                });
                if (!addAuthResourceList.isEmpty()) {
                    authResourceDao.insertBatch(addAuthResourceList);
                }
            }
            return true;
        } else {
            // Reached when a resource with this function code and resource code already exists;
            // nothing has been written at this point.
            throw new ValidateException("资源ID已存在,请重新输入");
        }
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean update(PtyAppResource resource) {
        // The stored record supplies the function code, not the caller's object, so this method
        // cannot move a resource to another function.
        PtyAppResource resourceRecord = resourceDao.selectById(resource.getResourceId());
        // The duplicate check runs only when the code changes; keeping the code while renaming
        // skips it, so the record is not counted against itself.
        if (!resource.getResourceCode().equals(resourceRecord.getResourceCode())) {
            PtyAppResource query = new PtyAppResource();
            query.setFuncCode(resourceRecord.getFuncCode());
            query.setResourceCode(resource.getResourceCode());
            if (resourceDao.select(query).size() > 0) {
                throw new ValidateException("资源ID已存在,请重新输入");
            }
        }
        // The old code is kept because authorization rows are matched by function code plus
        // resource code; a query using the new code would find none of them.
        String oldResourceCode = resourceRecord.getResourceCode();
        resourceRecord.setResourceCode(resource.getResourceCode());
        resourceRecord.setResourceName(resource.getResourceName());
        resourceRecord.setResourceType(resource.getResourceType());
        resourceRecord.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        resourceDao.updateSelective(resourceRecord);

        PtyAuthResource authResourceQuery = new PtyAuthResource();
        authResourceQuery.setFuncCode(resourceRecord.getFuncCode());
        authResourceQuery.setResourceCode(oldResourceCode);

        List<PtyAuthResource> authResourceList = authResourceDao.select(authResourceQuery);
        List<PtyAuthResource> updateList = new ArrayList<>();
        if (!authResourceList.isEmpty()) {
            authResourceList.forEach(authResource -> {
                // Update objects carry only id, new code and new name, so each row's party and
                // operation type stay as stored.
                PtyAuthResource authResourceUpdate = new PtyAuthResource();
                authResourceUpdate.setResourceId(authResource.getResourceId());
                authResourceUpdate.setResourceCode(resource.getResourceCode());
                authResourceUpdate.setResourceName(resource.getResourceName());
                updateList.add(authResourceUpdate);
            });
            authResourceDao.updateResource(updateList);
        }
        return true;
    }

    /**
     * Every entry of the login_menu cache is evicted once the method returns normally, not only
     * the entries for this party.
     */
    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @CacheEvict(value = "login_menu", allEntries = true)
    @Override
    public Boolean updateRoleResource(PtyAuthResource authResource) {
        // Existing rows are matched by id, party and function, and only the first match is
        // updated.
        PtyAuthResource query = new PtyAuthResource();
        query.setResourceId(authResource.getResourceId());
        query.setPartyCode(authResource.getPartyCode());
        query.setFuncCode(authResource.getFuncCode());
        List<PtyAuthResource> recordList = authResourceDao.select(query);
        boolean update;
        if (!recordList.isEmpty()) {
            PtyAuthResource record = recordList.get(0);
            record.setOpType(authResource.getOpType());
            record.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            // Returns false when the update reports zero affected rows.
            update = authResourceDao.updateOptType(record) > 0;
        } else {
            // With no row for this party, rows are created for every resource of the function;
            // only the resource whose id equals the request's resource id gets the requested
            // operation type, the rest get hide. Example: resources A, B, C and a request naming B
            // insert B with the requested type and A and C as hide.
            List<String> funcCodeList = Collections.singletonList(authResource.getFuncCode());
            List<PtyAppResource> resourceList = resourceDao.selectByFuncCodeList(funcCodeList);

            List<PtyAuthResource> addAuthResourceList = new ArrayList<>();
            resourceList.forEach(resource -> {
                PtyAuthResource addAuthResource = new PtyAuthResource();
                addAuthResource.setResourceId(IDGenerator.id());
                addAuthResource.setPartyCode(authResource.getPartyCode());
                addAuthResource.setFuncCode(resource.getFuncCode());
                addAuthResource.setResourceCode(resource.getResourceCode());
                addAuthResource.setResourceName(resource.getResourceName());
                addAuthResource.setAppId(resource.getAppId());
                addAuthResource.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                if (resource.getResourceId().equals(authResource.getResourceId())) {
                    addAuthResource.setOpType(authResource.getOpType());
                } else {
                    addAuthResource.setOpType("hide");
                }
                addAuthResourceList.add(addAuthResource);
            });
            if (!addAuthResourceList.isEmpty()) {
                authResourceDao.insertBatch(addAuthResourceList);
            }
            // This branch reports success even when the function has no resources and nothing is
            // inserted.
            update = true;
        }
        return update;
    }

    @Override
    public PageResult<PtyAppResourceVo> funcResourcePage(PtyAuthResourceQo authResourceQo) {
        // The query object is copied by matching property names into an authorization filter and a
        // resource filter, so both counts use the same criteria.
        PtyAuthResource ptyAuthResource = new PtyAuthResource();
        BeanUtils.copyProperties(authResourceQo, ptyAuthResource);
        PtyAppResource ptyAppResource = new PtyAppResource();
        BeanUtils.copyProperties(authResourceQo, ptyAppResource);
        Integer funcResourceCount = resourceDao.count(ptyAppResource);
        Integer authFuncResourceCount = authResourceDao.count(ptyAuthResource);
        // grant resources that have no auth records yet to every party already authorized on the function
        if (!funcResourceCount.equals(authFuncResourceCount) && !(authFuncResourceCount == 0)) {
            List<PtyAuthResource> ptyAuthResourceList = authResourceDao.select(ptyAuthResource);
            List<PtyAppResource> ptyAppResourceList = resourceDao.select(ptyAppResource);
            // Resources are keyed by resource code; two resources sharing a code in this result
            // make Collectors.toMap throw IllegalStateException.
            Map<String, PtyAppResource> stringPtyAppResourceMap = ptyAppResourceList.stream().collect(Collectors.toMap(PtyAppResource::getResourceCode, resource -> resource));

            List<String> authResourceIdList = ptyAuthResourceList.stream().map(PtyAuthResource::getResourceCode).collect(Collectors.toList());
            // Removing every code that already has an authorization row leaves the resources with
            // none. Example: resources A, B, C with rows for A and C leave only B.
            authResourceIdList.forEach(stringPtyAppResourceMap::remove);

            ptyAppResourceList.clear();
            ptyAppResourceList.addAll(stringPtyAppResourceMap.values());
            ptyAppResourceList.forEach(info -> {
                PtyAuthResource authResourceQuery = new PtyAuthResource();
                authResourceQuery.setFuncCode(info.getFuncCode());
                // Parties come from all authorization rows of the function, not from the filtered
                // query, and grouping by party code yields each party once however many rows it
                // holds.
                List<PtyAuthResource> authResourceList = authResourceDao.select(authResourceQuery);
                Map<String, List<PtyAuthResource>> authResourcePartyCodeMap = authResourceList.stream().collect(Collectors.groupingBy(PtyAuthResource::getPartyCode));
                Set<String> authPartyCodeSet = authResourcePartyCodeMap.keySet();
                List<PtyAuthResource> addAuthResourceList = new ArrayList<>();
                if (!authPartyCodeSet.isEmpty()) {
                    authPartyCodeSet.forEach(partyCode -> {
                        // New rows leave the operation type unset; the listing below reports an
                        // unset type as hide.
                        PtyAuthResource authResource = new PtyAuthResource();
                        authResource.setResourceId(IDGenerator.id());
                        authResource.setPartyCode(partyCode);
                        authResource.setFuncCode(info.getFuncCode());
                        authResource.setResourceCode(info.getResourceCode());
                        authResource.setResourceName(info.getResourceName());
                        authResource.setAppId(info.getAppId());
                        authResource.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                        addAuthResourceList.add(authResource);
                    });

                    if (!addAuthResourceList.isEmpty()) {
                        authResourceDao.insertBatch(addAuthResourceList);
                    }
                }
            });
        }
        // PageHelper pages only the first query run inside the lambda, and doSelectPageInfo wraps
        // its rows together with the total count.
        PageInfo<PtyAuthResource> pageInfo = PageHelper.startPage(authResourceQo.getPageIndex(), authResourceQo.getPageSize()).doSelectPageInfo(() -> {
            authResourceDao.selectAuthResource(ptyAuthResource);
        });
        // An empty page of authorization rows falls back to resources without authorization rows,
        // paged with the same index and size.
        if (pageInfo.getList().isEmpty()) {
            pageInfo = PageHelper.startPage(authResourceQo.getPageIndex(), authResourceQo.getPageSize()).doSelectPageInfo(() -> {
                resourceDao.selectNotAuthResource(ptyAuthResource);
            });
        }
        ArrayList<PtyAppResourceVo> list = new ArrayList<>();
        pageInfo.getList().forEach(authResource -> {
            PtyAppResourceVo vo = new PtyAppResourceVo();
            BeanUtils.copyProperties(authResource, vo);
            // A missing operation type is reported as hide, so every listed row carries a value.
            if (vo.getOpType() == null) {
                vo.setOpType("hide");
            }
            list.add(vo);
        });

        return new PageResult().setTotal(pageInfo.getTotal()).setResult(list);
    }

    @Transactional(value = "boss-transactionManager", rollbackFor = RuntimeException.class)
    @Override
    public Boolean delete(List<String> resourceIdList) {
        // Codes are read from the stored resources before anything is deleted, because
        // authorization rows are keyed by function code plus resource code, not by resource id.
        List<PtyAppResource> resourceList = resourceDao.selectByIds(resourceIdList);
        List<PtyAuthResource> deleteResourceList = new ArrayList<>();
        resourceList.forEach(resource -> {
            PtyAuthResource authResource = new PtyAuthResource();
            authResource.setFuncCode(resource.getFuncCode());
            authResource.setResourceCode(resource.getResourceCode());
            deleteResourceList.add(authResource);
        });
        authResourceDao.deleteByFuncAndResourceCode(deleteResourceList);
        // Authorization rows are removed first; the result is true only when the resource delete
        // reports at least one affected row.
        return resourceDao.deleteByResourceCodeList(resourceIdList) > 0;

    }
}
