/*
 * Unit tests of MadBaseCheckService without Spring: the atom and common services are Mockito mocks
 * set into the service's fields by reflection. The subclass Svc exposes checkCodeRule for direct
 * tests of code rule 3-2-2, whose cumulative code lengths are 3, 5 and 7. The insert tests run
 * prepareInsert against a mocked parent record and check which fields it fills in, or why it
 * refuses.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.service.MadBaseCheckService;

import org.junit.jupiter.api.Test;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.springframework.test.util.ReflectionTestUtils;

/** Insert checks shared by every master-data element: code rule, parent lookup, sub-level rights, inherited codes. */
class MadBaseCheckServiceTest {

    /**
     * Package-level wrapper that lets the tests call checkCodeRule of the parent service directly.
     */
    static class Svc extends MadBaseCheckService {
        CheckMsg codeRule(MadCommon c, String rule) {
            return checkCodeRule(c, rule);
        }
    }

    private final Svc svc = new Svc();
    private final IMadAtomService atoms = mock(IMadAtomService.class);
    private final IMadCommonService commons = mock(IMadCommonService.class);

    /**
     * A bare record of atom DEPPRO, agency 001 and fiscal 2024; each test adds only the fields it
     * needs.
     */
    private MadCommon record(String code, String name, String id) {
        MadCommon c = new MadCommon();
        c.setMadCode(code);
        c.setMadName(name);
        c.setMadId(id);
        c.setFiscal(2024);
        c.setAtomCode("DEPPRO");
        c.setAgyCode("001");
        return c;
    }

    /**
     * Parent at level 2 with code 10101 and id id2, whose level-1 slot is code 101 with id id1;
     * isAddsub sets whether it allows a sub level.
     */
    private MadCommon parent(int isAddsub) {
        MadCommon p = record("10101", "Parent", "id2");
        p.setMadFname("Top/Parent");
        p.setMadCode01("101");
        p.setMadId01("id1");
        p.setMadCode02("10101");
        p.setMadId02("id2");
        p.setIsAddsub(isAddsub);
        return p;
    }

    /**
     * Must run before prepareInsert: the atom lookup returns rule 3-2-2, the parent lookup by code
     * returns the given parent and countCode returns 0.
     */
    private void wire(MadCommon parent) {
        MadAtom atom = new MadAtom();
        atom.setCodeRule("3-2-2");
        atom.setAgyCtrlLevel("02");
        atom.setIsAddFirst(1);
        atom.setAtomName("Project");
        when(atoms.selectByEleCode(any(java.util.Map.class))).thenReturn(atom);
        when(commons.selectByCode(any())).thenReturn(parent);
        when(commons.countCode(any())).thenReturn(0);
        ReflectionTestUtils.setField(svc, "atomService", atoms);
        ReflectionTestUtils.setField(svc, "commonService", commons);
    }

    @Test
    void codeRuleGivesLevelAndParentCode_orRejectsACodeOfNoRuleLength() {
        // Length 7 matches the third cumulative length, 3+2+2, so the level is 3 and the parent
        // code is the first 5 characters, 10101.
        MadCommon level3 = record("1010101", "n", "i");
        assertThat(svc.codeRule(level3, "3-2-2").isSuccess()).isTrue();
        assertThat(level3.getLevelNo()).isEqualTo(3);
        assertThat(level3.getParentCode()).isEqualTo("10101");

        // Length 3 is level 1, which has no parent, so the parent code is empty.
        MadCommon level1 = record("101", "n", "i");
        assertThat(svc.codeRule(level1, "3-2-2").isSuccess()).isTrue();
        assertThat(level1.getLevelNo()).isEqualTo(1);
        assertThat(level1.getParentCode()).isEmpty();

        // Length 4 matches none of 3, 5 and 7, so the check fails with the code and the rule in
        // the message.
        CheckMsg bad = svc.codeRule(record("1010", "n", "i"), "3-2-2");
        assertThat(bad.isSuccess()).isFalse();
        assertThat(bad.getMsgInfo()).isEqualTo("1010 不符合 3-2-2 编码规则");

        // A level set on the record in advance does not make a code of the wrong length pass.
        MadCommon staleLevel = record("1010", "n", "i");
        staleLevel.setLevelNo(2);
        assertThat(svc.codeRule(staleLevel, "3-2-2").isSuccess()).isFalse();
    }

    @Test
    void insertOfLevel3TakesParentCodesAndOwnSlotAndInheritsIsAddsub() {
        // The parent allows a sub level (isAddsub 1), and the new record sets isAddsub 0 to show
        // it is overwritten.
        wire(parent(1));
        MadCommon c = record("1010101", "Leaf", "id3");
        c.setIsAddsub(0);

        CheckMsg msg = svc.prepareInsert(c);

        assertThat(msg.isSuccess()).as(msg.getMsgInfo()).isTrue();
        assertThat(c.getLevelNo()).isEqualTo(3);
        // parentId is the id of the parent found by code 10101, and madFname appends the record's
        // name to the parent's full name with a slash.
        assertThat(c.getParentId()).isEqualTo("id2");
        assertThat(c.getMadFname()).isEqualTo("Top/Parent/Leaf");
        assertThat(c.getMadCode01()).isEqualTo("101");
        assertThat(c.getMadCode02()).isEqualTo("10101");
        // Slots 01 and 02 are copied from the parent; slot 03, the record's own level, takes its
        // own code and id.
        assertThat(c.getMadCode03()).isEqualTo("1010101");
        assertThat(c.getMadId03()).isEqualTo("id3");
        // isAddsub is taken from the parent, 1, in place of the 0 the record carried.
        assertThat(c.getIsAddsub()).isEqualTo(1);
        assertThat(c.getIsLeaf()).isEqualTo(1);
        assertThat(c.getIsDeleted()).isEqualTo(0);
        assertThat(c.getVer()).isEqualTo(0);
        assertThat(c.getIsEnabled()).isEqualTo(1);
    }

    @Test
    void insertUnderAParentThatAllowsNoSubLevelIsRefused() {
        // Parent with isAddsub 0, which allows no sub level.
        MadCommon p = parent(0);
        wire(p);
        MadCommon c = record("1010101", "Leaf", "id3");
        c.setParent(p); // the sub-level right is checked only against a parent the caller hands in

        CheckMsg msg = svc.prepareInsert(c);

        assertThat(msg.isSuccess()).isFalse();
        // The message starts with the parent's name, Parent.
        assertThat(msg.getMsgInfo()).isEqualTo("Parent 不允许增加下一级");
    }
}
