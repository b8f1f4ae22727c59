/*
 * Checks saveUpdateRoleGroup against a Mockito mock of PtyRoleGroupDao, so no database is
 * involved. A group without an id is first looked up by code with selectByGroupCode. A match makes
 * the service throw before any insert, and no match leads to an insert after an id is assigned. A
 * group that already has an id skips the code lookup and goes straight to updateById.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.soldanix.pa.security.dao.PtyRoleGroupDao;
import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pa.security.service.RoleGroupServiceImpl;
import com.soldanix.pub.common.exception.ValidateException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;

/** Saving a role group: new groups get an id and must have an unused code; groups with an id are updated. */
@ExtendWith(MockitoExtension.class)
class RoleGroupServiceImplTest {

    @Mock
    private PtyRoleGroupDao roleGroupDao;

    @InjectMocks
    private RoleGroupServiceImpl service;

    @Test
    void newGroupWithTakenCodeIsRefusedAndNotInserted() {
        PtyRoleGroup group = new PtyRoleGroup();
        group.setGroupCode("G1");
        // Any non-null result counts as a taken code; Mockito matches the stub by equals on the
        // argument passed to the service.
        when(roleGroupDao.selectByGroupCode(group)).thenReturn(new PtyRoleGroup());

        assertThatThrownBy(() -> service.saveUpdateRoleGroup(group))
                .isInstanceOf(ValidateException.class).hasMessage("角色组编码不能重复");
        verify(roleGroupDao, never()).insert(any());
    }

    @Test
    void newGroupWithFreeCodeIsInsertedWithFreshIdWhileExistingGroupIsUpdated() {
        PtyRoleGroup fresh = new PtyRoleGroup();
        fresh.setGroupCode("G2");
        assertThat(service.saveUpdateRoleGroup(fresh)).isTrue();
        // selectByGroupCode is not stubbed in this test, so the mock returns null and the code
        // counts as free; the service must have filled in the id before inserting.
        assertThat(fresh.getGroupId()).isNotEmpty();
        verify(roleGroupDao).insert(fresh);

        PtyRoleGroup existing = new PtyRoleGroup();
        existing.setGroupId("id-1");
        existing.setGroupCode("G1");
        assertThat(service.saveUpdateRoleGroup(existing)).isTrue();
        verify(roleGroupDao).updateById(existing);
        verify(roleGroupDao, never()).selectByGroupCode(existing);
    }
}
