/*
 * Holds one report table (its cells, row data maps, a type code and a row number) and derives from
 * the cells the atom lists, money types, data-set names and super-query entries that other code
 * reads. Each derived getter walks the current cells list on every call and caches nothing, so a
 * change made through setCells or to the list itself shows up at once. Most of these getters are
 * marked @JsonIgnore, so Jackson does not write them out as properties. deepClone copies the whole
 * object graph through Java serialization, so every cell and every value in the data maps must be
 * Serializable.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FrTable implements Serializable {
    public static final String TABLE_TYPE_MAINTABLE = "1";
    public static final String TABLE_TYPE_CHILDTABLE = "2";

    String name;

    List<FrCell> cells = new ArrayList<>();

    /**
     * Row records as maps keyed by column; equals, hashCode and toString all include them.
     */
    List<Map<String,Object>> data = new ArrayList<>();

    // 1 主表  2 子表
    String type;

    Integer row;

    @JsonIgnore
    public List<String> getAtomListByMoneyType(String moneyType) {
        List<String> atomList = new ArrayList<>();
        cells.forEach( cell ->{
            // A return inside the forEach lambda skips only this cell, acting like continue.
            if(FrTable.TABLE_TYPE_MAINTABLE.equals(getType()) && !cell.getDsMoneyType().equals(moneyType)){
                return;
            }

            List<String> cellAtomList = cell.getAtomList();
            if (cellAtomList == null || cellAtomList.size() == 0) {
                return;
            }

            atomList.addAll(cellAtomList);
        });

        return atomList.stream().distinct().collect(Collectors.toList());
    }

    @JsonIgnore
    public List<FrMoneyType> getFrMoneyTypeList() {
        List<FrMoneyType> moneyTypeList = new ArrayList<>();
        cells.forEach( cell ->{
            if(FrCell.COL_TYPE_MONEY.equals(cell.getColType())){
                FrMoneyType moneyType = cell.getFrMoneyType();
                for (FrMoneyType o : moneyTypeList ) {
                    if (o.equals(moneyType)) {
                        return;
                    }
                }
                moneyTypeList.add(moneyType);
            }
        });

        return moneyTypeList;
    }

    /**
     * The argument list is never modified: non-empty input yields a new list without ATOM_ACO
     * entries, while null or empty input is returned as the same reference. Callers must therefore
     * use the return value.
     */
    public List<String> removeAtomAco(List<String> atomList) {
        if(atomList != null && atomList.size() > 0){
            atomList = atomList.stream().filter(atom -> !FrCell.ATOM_ACO.equals(atom)).collect(Collectors.toList());
        }

        return atomList;
    }

    @JsonIgnore
    public List<String> getDataSetNameList() {
        List<String> dataSetNameList = new ArrayList<>();
        cells.forEach( cell ->{
            if ( cell.getDataSetName() != null && cell.getDataSetName().trim().length() > 0
                    && !"null".equalsIgnoreCase(cell.getDataSetName())
                    &&  !dataSetNameList.contains(cell.getDataSetName())) {
                dataSetNameList.add(cell.getDataSetName());
            }
        });

        return dataSetNameList;
    }

    @JsonIgnore
    public List<FrCell> getPreMoCells(){
        List<FrCell> preMoCells = cells.stream().filter(cell -> cell.isPreMo()).collect(Collectors.toList());
        return preMoCells;
    }

    @JsonIgnore
    public List<FrCell> getPreSavedCells(){
        List<FrCell> preSavedCells = cells.stream().filter(cell -> cell.isPreSaved()).collect(Collectors.toList());
        return preSavedCells;
    }

    public List<FrCell> getSuperQueryCells(){
        List<FrCell> superCells = cells.stream().filter(cell -> cell.isSuperQuery()).collect(Collectors.toList());
        return superCells;
    }

    @JsonIgnore
    public List<FrSuperTable> getAllSuperMoneyType(){
        List<FrSuperTable> frSuperTables = new ArrayList<>();
        List<FrCell> superCells = this.getSuperQueryCells();
        if(StringUtil.isNotEmpty(superCells)){
            superCells.stream().forEach(scell->{
                FrSuper frsuper = scell.getFrsuper();
                List<FrSuperTable> tableData = frsuper.getSuperMoneryTypes();
                frSuperTables.removeAll(tableData);
                frSuperTables.addAll(tableData);
            }); 
        }
        return frSuperTables;
    }

    @JsonIgnore
    public List<String> getSuperAtoms(FrSuperTable frSuperTable){
        List<String> atoms = new ArrayList<>();
        List<FrCell> superCells = this.getSuperQueryCells();
        if(StringUtil.isNotEmpty(superCells)){
            superCells.stream().forEach(scell->{
                FrSuper frsuper = scell.getFrsuper();
                frsuper.tableData.stream().forEach(tdata->{
                    if(frSuperTable.equals(tdata)){
                        List<FrSuperExpression> expressions = tdata.getExpression();
                        if(StringUtil.isNotEmpty(expressions)){
                            expressions.stream().forEach(exp->{
                                if(StringUtil.isNotEmpty(exp.getType())&&!atoms.contains(exp.getType())&&!FrCell.ATOM_ACO.equalsIgnoreCase(exp.getType())){
                                    atoms.add(exp.getType());
                                }
                            });
                        }
                    }
                });
            }); 
        }
        return atoms;
    }
 
    @JsonIgnore
    public List<String> getEleAtoms(Boolean removeAco){
        List<String> eleAtoms = new ArrayList<>();

        if(StringUtil.isNotEmpty(this.getCells())){
            List<FrCell> eleCell = this.getCells().stream().filter(cell->FrCell.COL_TYPE_ELE.equals(cell.getColType())).collect(Collectors.toList());
            if(StringUtil.isNotEmpty(eleCell)){
                eleCell.stream().forEach(eCell->eleAtoms.addAll(eCell.getAtomList()));
            }
            // The ATOM_ACO comparison here is case-sensitive, unlike the one in getSuperAtoms.
            if(removeAco && eleAtoms.contains(FrCell.ATOM_ACO)) {
                eleAtoms.removeIf(atom -> FrCell.ATOM_ACO.equals(atom));
            }
        }
        
        return eleAtoms.stream().distinct().collect(Collectors.toList());
    }

    @JsonIgnore
    public FrTable deepClone(){
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (FrTable)oi.readObject();
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public String getName() {
        return this.name;
    }

    public List<FrCell> getCells() {
        return this.cells;
    }

    public List<Map<String, Object>> getData() {
        return this.data;
    }

    public String getType() {
        return this.type;
    }

    public Integer getRow() {
        return this.row;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCells(final List<FrCell> cells) {
        this.cells = cells;
    }

    public void setData(final List<Map<String, Object>> data) {
        this.data = data;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setRow(final Integer row) {
        this.row = row;
    }

    /**
     * Compares row, name, cells, data and type, with nulls equal only to nulls. The canEqual call
     * keeps the check symmetric if a subclass narrows equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FrTable)) return false;
        final FrTable other = (FrTable) o;
        if (!other.canEqual(this)) return false;
        final Object this$row = this.getRow();
        final Object other$row = other.getRow();
        if (this$row == null ? other$row != null : !this$row.equals(other$row)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$cells = this.getCells();
        final Object other$cells = other.getCells();
        if (this$cells == null ? other$cells != null : !this$cells.equals(other$cells)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FrTable;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $row = this.getRow();
        result = result * PRIME + ($row == null ? 43 : $row.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $cells = this.getCells();
        result = result * PRIME + ($cells == null ? 43 : $cells.hashCode());
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FrTable(name=" + this.getName() + ", cells=" + this.getCells() + ", data=" + this.getData() + ", type=" + this.getType() + ", row=" + this.getRow() + ")";
    }
}
