/*
 * Holds one row of an imported spreadsheet of documents: account name, debit and credit amounts,
 * department and row number, plus a list of Atom entries that each pair a code and name with a
 * name field/value and a code field/value. Callers append entries with addAtom, or with
 * addAtomName and addAtomCode, which merge into an existing entry that has the same code. The
 * lookup maps are rebuilt from the list on each call. isValid decides whether the row carries
 * enough data to be used.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.qo.transac.TransacBaseQO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 单据excel导入VO
 */
@Data
public class TransacExcelVO extends TransacBaseQO {

    /**
     * 会计科目
     */
    private String acoName;
    /**
     * 借方
     */
    private BigDecimal drAmt;
    /**
     * 贷方
     */
    private BigDecimal crAmt;
    /**
     * 借还是贷，1、-1
     */
    private Integer drCr;
    /**
     * 部门
     */
    private String departmentName;
    private String departmentCode;

    //行号，第几行数据
    private int seq;

    //原子能力
    public List<Atom> atomList = new ArrayList<>();
    private Map<String, Atom> atomMap;

    /**
     * key为原子能力编码AtomCode
     */
    private Map<String, Atom> atomCodeMap;

    public List<Atom> getAtomList() {
        return atomList;
    }

    /**
     * 取原子能力名称atomName为key的Map
     */
    public Map<String, Atom> getAtomNameMap() {
        // Built anew on each call from atomList; when two entries share a name the earlier one is
        // kept, e.g. entries ("A1","Cash") and ("A2","Cash") map "Cash" to the A1 entry.
        return atomList.stream().collect(Collectors.toMap(v -> v.getAtomName(), v -> v, (a, b) -> a));
    }

    /**
     * 取原子能力code为key的Map
     */
    public Map<String, Atom> getAtomCodeMap() {
        return atomList.stream().collect(Collectors.toMap(v -> v.getAtomCode(), v -> v, (a, b) -> a));
    }

    public void addAtom(String name, String alias, String nameField, String nameValue,
                        String codeField, String codeValue) {
        Atom atom = new Atom(name, alias, nameField, nameValue, codeField, codeValue);
        atomList.add(atom);
    }

    public void addAtomName(String name, String alias, String nameField, String nameValue) {
        // The name argument is stored as the atom code, so the lookup uses the code map; a second
        // call with the same name updates that entry's name field and value instead of adding a
        // duplicate.
        Atom atom = getAtomCodeMap().get(name);
        if (Objects.isNull(atom)) {
            atom = new Atom(name, alias, nameField, nameValue, null, null);
            atomList.add(atom);
        } else {
            atom.setAcitemName(nameField);
            atom.setAcitemNameValue(nameValue);
        }
    }

    public void addAtomCode(String name, String alias, String codeField, String codeValue) {
        // Same merge rule as addAtomName: an existing entry with this code keeps its name pair and
        // only has its code field and value replaced.
        Atom atom = getAtomCodeMap().get(name);
        if (Objects.isNull(atom)) {
            atom = new Atom(name, alias, null, null, codeField, codeValue);
            atomList.add(atom);
        } else {
            atom.setAcitemCode(codeField);
            atom.setAcitemCodeValue(codeValue);
        }
    }

    /**
     * Valid when the account name and the parent's account code are both set and at least one
     * amount is present; e.g. drAmt 100 with crAmt null passes, while both null fails. drCr and
     * the department are not checked.
     */
    public boolean isValid() {

        if (Objects.isNull(acoName)) {
            return false;
        }
        if (Objects.isNull(getAcoCode())) {
            return false;
        }
        if (Objects.isNull(drAmt) && Objects.isNull(crAmt)) {
            return false;
        }
        return true;
    }

    /**
     * Inner, non-static class, so each Atom is created through an enclosing TransacExcelVO
     * instance.
     */
    public class Atom {
        private String atomCode;
        private String atomName;
        private String acitemName;
        private String acitemNameValue;
        private String acitemCode;
        private String acitemCodeValue;

        public Atom() {

        }

        public Atom(String atomCode, String atomName, String acitemName, String acitemNameValue,
                    String acitemCode, String acitemCodeValue) {
            this.atomCode = atomCode;
            this.atomName = atomName;
            this.acitemName = acitemName;
            this.acitemNameValue = acitemNameValue;
            this.acitemCode = acitemCode;
            this.acitemCodeValue = acitemCodeValue;
        }

        public String getAtomCode() {
            return atomCode;
        }

        public void setAtomCode(String atomCode) {
            this.atomCode = atomCode;
        }

        public String getAtomName() {
            return atomName;
        }

        public void setAtomName(String atomName) {
            this.atomName = atomName;
        }

        public String getAcitemName() {
            return acitemName;
        }

        public void setAcitemName(String acitemName) {
            this.acitemName = acitemName;
        }

        public String getAcitemNameValue() {
            return acitemNameValue;
        }

        public void setAcitemNameValue(String acitemNameValue) {
            this.acitemNameValue = acitemNameValue;
        }

        public String getAcitemCode() {
            return acitemCode;
        }

        public void setAcitemCode(String acitemCode) {
            this.acitemCode = acitemCode;
        }

        public String getAcitemCodeValue() {
            return acitemCodeValue;
        }

        public void setAcitemCodeValue(String acitemCodeValue) {
            this.acitemCodeValue = acitemCodeValue;
        }
    }
}
