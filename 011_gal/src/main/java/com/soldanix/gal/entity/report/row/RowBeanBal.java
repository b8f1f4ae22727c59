package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RowBeanBal extends RowBean implements Serializable, Cloneable {

    /**
     * A fixed serialVersionUID keeps streams written by earlier builds readable after recompiling.
     * Changing it makes those streams fail to deserialize, though clone is unaffected.
     */
    private static final long serialVersionUID = 780043572080902156L;

    /**
     * Stays null until a child is added or a list is set, so a leaf row has no list at all. Code
     * reading children must handle null as well as an empty list.
     */
    private List<RowBeanBal> children = null;

	/***********************************期初，期间，期末，累计*********************************************/
	// 期初 原币 借方金额
    private BigDecimal BEG_DR_AMT;

    // 期初 原币 贷方金额
    private BigDecimal BEG_CR_AMT;

    // 期初 原币 余额
    private BigDecimal BEG_BAL_AMT;

    // 期初 本位币 借方金额
    private BigDecimal BEG_CUR_DR_AMT;

    // 期初 本位币 贷方金额
    private BigDecimal BEG_CUR_CR_AMT;

    // 期初 本位币 余额
    private BigDecimal BEG_CUR_BAL_AMT;

    // 期初 数量 借方金额
    private BigDecimal BEG_QTY_DR_AMT;

    // 期初 数量 贷方金额
    private BigDecimal BEG_QTY_CR_AMT;

    // 期初 数量 余额
    private BigDecimal BEG_QTY_BAL_AMT;

    // 期初 方向
    private String BEG_BAL_SIGN;

    // 本期 原币 借方金额
    private BigDecimal C_DR_AMT;

    // 本期 原币 贷方金额
    private BigDecimal C_CR_AMT;

    // 本期 原币 余额
    private BigDecimal C_BAL_AMT;

    // 本期 本位币 借方金额
    private BigDecimal C_CUR_DR_AMT;

    // 本期 本位币 贷方金额
    private BigDecimal C_CUR_CR_AMT;

    // 本期 本位币 余额
    private BigDecimal C_CUR_BAL_AMT;

    // 本期 数量 借方金额
    private BigDecimal C_QTY_DR_AMT;

    // 本期 数量 贷方金额
    private BigDecimal C_QTY_CR_AMT;

    // 本期 数量 余额
    private BigDecimal C_QTY_BAL_AMT;

    // 本期方向
    private String C_BAL_SIGN;

    // 期末 原币 借方金额
    private BigDecimal END_DR_AMT;

    // 期末 原币 贷方金额
    private BigDecimal END_CR_AMT;

    // 期末 原币 余额
    private BigDecimal END_BAL_AMT;

    // 期末 本位币 借方金额
    private BigDecimal END_CUR_DR_AMT;

    // 期末 本位币 贷方金额
    private BigDecimal END_CUR_CR_AMT;

    // 期末 本位币 余额
    private BigDecimal END_CUR_BAL_AMT;

    // 期末 数量 借方金额
    private BigDecimal END_QTY_DR_AMT;

    // 期末 数量 贷方金额
    private BigDecimal END_QTY_CR_AMT;

    // 期末 数量 余额
    private BigDecimal END_QTY_BAL_AMT;

    // 期末方向
    private String END_BAL_SIGN;

    // 累计 原币 借方金额
    private BigDecimal TOTAL_DR_AMT;

    // 累计 原币 贷方金额
    private BigDecimal TOTAL_CR_AMT;

    // 累计 原币 余额
    private BigDecimal TOTAL_BAL_AMT;

    // 累计 本位币 借方金额
    private BigDecimal TOTAL_CUR_DR_AMT;

    // 累计 本位币 贷方金额
    private BigDecimal TOTAL_CUR_CR_AMT;

    // 累计 本位币 余额
    private BigDecimal TOTAL_CUR_BAL_AMT;

    // 累计 数量 借方金额
    private BigDecimal TOTAL_QTY_DR_AMT;

    // 累计 数量 贷方金额
    private BigDecimal TOTAL_QTY_CR_AMT;

    // 累计 数量 余额
    private BigDecimal TOTAL_QTY_BAL_AMT;

    // 累计方向
    private String TOTAL_BAL_SIGN;
    

    
    public RowBeanBal() {
		super();
	}
    
    /**
     * Appends one child and returns this so calls can be chained. A null child is ignored, so this
     * method never puts a null into the list.
     */
    public RowBeanBal addChild(RowBeanBal child) {
        if (child == null)
            return this;
        // The first real child allocates the list, which keeps leaf rows without one.
        if (children == null)
            children = new ArrayList<>();
        children.add(child);
        return this;
    }

    /**
     * Appends all given children in their order. A null or empty argument does nothing and leaves
     * children null if it was null. Null elements inside a non-empty list are not filtered and are
     * stored as they are.
     */
    public RowBeanBal addAllChildren(List<RowBeanBal> addChildren) {
        if (addChildren == null || addChildren.isEmpty())
            return this;
        if (children == null)
            children = new ArrayList<>();
        children.addAll(addChildren);
        return this;
    }

    /**
     * Returns the live list, not a copy, or null when no child was ever added or set. Changes made
     * through the returned list alter this row's children directly.
     */
    public List<RowBeanBal> getChildren() {
        return children;
    }

    /**
     * Stores the given list by reference and replaces any existing children. Passing null turns
     * the row back into a leaf. Later addChild or addAllChildren calls append to the caller's
     * list, so that list must be modifiable if children are added afterwards.
     */
    public RowBeanBal setChildren(List<RowBeanBal> dchildren) {
        this.children = dchildren;
        return this;
    }

	/**
	 * @return the bEG_DR_AMT
	 */
	public BigDecimal getBEG_DR_AMT() {
		return BEG_DR_AMT;
	}


	/**
	 * @param bEG_DR_AMT the bEG_DR_AMT to set
	 */
	public void setBEG_DR_AMT(BigDecimal bEG_DR_AMT) {
		BEG_DR_AMT = bEG_DR_AMT;
	}


	/**
	 * @return the bEG_CR_AMT
	 */
	public BigDecimal getBEG_CR_AMT() {
		return BEG_CR_AMT;
	}


	/**
	 * @param bEG_CR_AMT the bEG_CR_AMT to set
	 */
	public void setBEG_CR_AMT(BigDecimal bEG_CR_AMT) {
		BEG_CR_AMT = bEG_CR_AMT;
	}


	/**
	 * @return the bEG_BAL_AMT
	 */
	public BigDecimal getBEG_BAL_AMT() {
		return BEG_BAL_AMT;
	}


	/**
	 * @param bEG_BAL_AMT the bEG_BAL_AMT to set
	 */
	public void setBEG_BAL_AMT(BigDecimal bEG_BAL_AMT) {
		BEG_BAL_AMT = bEG_BAL_AMT;
	}


	/**
	 * @return the bEG_CUR_DR_AMT
	 */
	public BigDecimal getBEG_CUR_DR_AMT() {
		return BEG_CUR_DR_AMT;
	}


	/**
	 * @param bEG_CUR_DR_AMT the bEG_CUR_DR_AMT to set
	 */
	public void setBEG_CUR_DR_AMT(BigDecimal bEG_CUR_DR_AMT) {
		BEG_CUR_DR_AMT = bEG_CUR_DR_AMT;
	}


	/**
	 * @return the bEG_CUR_CR_AMT
	 */
	public BigDecimal getBEG_CUR_CR_AMT() {
		return BEG_CUR_CR_AMT;
	}


	/**
	 * @param bEG_CUR_CR_AMT the bEG_CUR_CR_AMT to set
	 */
	public void setBEG_CUR_CR_AMT(BigDecimal bEG_CUR_CR_AMT) {
		BEG_CUR_CR_AMT = bEG_CUR_CR_AMT;
	}


	/**
	 * @return the bEG_CUR_BAL_AMT
	 */
	public BigDecimal getBEG_CUR_BAL_AMT() {
		return BEG_CUR_BAL_AMT;
	}


	/**
	 * @param bEG_CUR_BAL_AMT the bEG_CUR_BAL_AMT to set
	 */
	public void setBEG_CUR_BAL_AMT(BigDecimal bEG_CUR_BAL_AMT) {
		BEG_CUR_BAL_AMT = bEG_CUR_BAL_AMT;
	}


	/**
	 * @return the bEG_QTY_DR_AMT
	 */
	public BigDecimal getBEG_QTY_DR_AMT() {
		return BEG_QTY_DR_AMT;
	}


	/**
	 * @param bEG_QTY_DR_AMT the bEG_QTY_DR_AMT to set
	 */
	public void setBEG_QTY_DR_AMT(BigDecimal bEG_QTY_DR_AMT) {
		BEG_QTY_DR_AMT = bEG_QTY_DR_AMT;
	}


	/**
	 * @return the bEG_QTY_CR_AMT
	 */
	public BigDecimal getBEG_QTY_CR_AMT() {
		return BEG_QTY_CR_AMT;
	}


	/**
	 * @param bEG_QTY_CR_AMT the bEG_QTY_CR_AMT to set
	 */
	public void setBEG_QTY_CR_AMT(BigDecimal bEG_QTY_CR_AMT) {
		BEG_QTY_CR_AMT = bEG_QTY_CR_AMT;
	}


	/**
	 * @return the bEG_QTY_BAL_AMT
	 */
	public BigDecimal getBEG_QTY_BAL_AMT() {
		return BEG_QTY_BAL_AMT;
	}


	/**
	 * @param bEG_QTY_BAL_AMT the bEG_QTY_BAL_AMT to set
	 */
	public void setBEG_QTY_BAL_AMT(BigDecimal bEG_QTY_BAL_AMT) {
		BEG_QTY_BAL_AMT = bEG_QTY_BAL_AMT;
	}


	/**
	 * @return the bEG_BAL_SIGN
	 */
	public String getBEG_BAL_SIGN() {
		return BEG_BAL_SIGN;
	}


	/**
	 * @param bEG_BAL_SIGN the bEG_BAL_SIGN to set
	 */
	public void setBEG_BAL_SIGN(String bEG_BAL_SIGN) {
		BEG_BAL_SIGN = bEG_BAL_SIGN;
	}


	/**
	 * @return the c_DR_AMT
	 */
	public BigDecimal getC_DR_AMT() {
		return C_DR_AMT;
	}


	/**
	 * @param c_DR_AMT the c_DR_AMT to set
	 */
	public void setC_DR_AMT(BigDecimal c_DR_AMT) {
		C_DR_AMT = c_DR_AMT;
	}


	/**
	 * @return the c_CR_AMT
	 */
	public BigDecimal getC_CR_AMT() {
		return C_CR_AMT;
	}


	/**
	 * @param c_CR_AMT the c_CR_AMT to set
	 */
	public void setC_CR_AMT(BigDecimal c_CR_AMT) {
		C_CR_AMT = c_CR_AMT;
	}


	/**
	 * @return the c_BAL_AMT
	 */
	public BigDecimal getC_BAL_AMT() {
		return C_BAL_AMT;
	}


	/**
	 * @param c_BAL_AMT the c_BAL_AMT to set
	 */
	public void setC_BAL_AMT(BigDecimal c_BAL_AMT) {
		C_BAL_AMT = c_BAL_AMT;
	}


	/**
	 * @return the c_CUR_DR_AMT
	 */
	public BigDecimal getC_CUR_DR_AMT() {
		return C_CUR_DR_AMT;
	}


	/**
	 * @param c_CUR_DR_AMT the c_CUR_DR_AMT to set
	 */
	public void setC_CUR_DR_AMT(BigDecimal c_CUR_DR_AMT) {
		C_CUR_DR_AMT = c_CUR_DR_AMT;
	}


	/**
	 * @return the c_CUR_CR_AMT
	 */
	public BigDecimal getC_CUR_CR_AMT() {
		return C_CUR_CR_AMT;
	}


	/**
	 * @param c_CUR_CR_AMT the c_CUR_CR_AMT to set
	 */
	public void setC_CUR_CR_AMT(BigDecimal c_CUR_CR_AMT) {
		C_CUR_CR_AMT = c_CUR_CR_AMT;
	}


	/**
	 * @return the c_CUR_BAL_AMT
	 */
	public BigDecimal getC_CUR_BAL_AMT() {
		return C_CUR_BAL_AMT;
	}


	/**
	 * @param c_CUR_BAL_AMT the c_CUR_BAL_AMT to set
	 */
	public void setC_CUR_BAL_AMT(BigDecimal c_CUR_BAL_AMT) {
		C_CUR_BAL_AMT = c_CUR_BAL_AMT;
	}


	/**
	 * @return the c_QTY_DR_AMT
	 */
	public BigDecimal getC_QTY_DR_AMT() {
		return C_QTY_DR_AMT;
	}


	/**
	 * @param c_QTY_DR_AMT the c_QTY_DR_AMT to set
	 */
	public void setC_QTY_DR_AMT(BigDecimal c_QTY_DR_AMT) {
		C_QTY_DR_AMT = c_QTY_DR_AMT;
	}


	/**
	 * @return the c_QTY_CR_AMT
	 */
	public BigDecimal getC_QTY_CR_AMT() {
		return C_QTY_CR_AMT;
	}


	/**
	 * @param c_QTY_CR_AMT the c_QTY_CR_AMT to set
	 */
	public void setC_QTY_CR_AMT(BigDecimal c_QTY_CR_AMT) {
		C_QTY_CR_AMT = c_QTY_CR_AMT;
	}


	/**
	 * @return the c_QTY_BAL_AMT
	 */
	public BigDecimal getC_QTY_BAL_AMT() {
		return C_QTY_BAL_AMT;
	}


	/**
	 * @param c_QTY_BAL_AMT the c_QTY_BAL_AMT to set
	 */
	public void setC_QTY_BAL_AMT(BigDecimal c_QTY_BAL_AMT) {
		C_QTY_BAL_AMT = c_QTY_BAL_AMT;
	}


	/**
	 * @return the c_BAL_SIGN
	 */
	public String getC_BAL_SIGN() {
		return C_BAL_SIGN;
	}


	/**
	 * @param c_BAL_SIGN the c_BAL_SIGN to set
	 */
	public void setC_BAL_SIGN(String c_BAL_SIGN) {
		C_BAL_SIGN = c_BAL_SIGN;
	}


	/**
	 * @return the eND_DR_AMT
	 */
	public BigDecimal getEND_DR_AMT() {
		return END_DR_AMT;
	}


	/**
	 * @param eND_DR_AMT the eND_DR_AMT to set
	 */
	public void setEND_DR_AMT(BigDecimal eND_DR_AMT) {
		END_DR_AMT = eND_DR_AMT;
	}


	/**
	 * @return the eND_CR_AMT
	 */
	public BigDecimal getEND_CR_AMT() {
		return END_CR_AMT;
	}


	/**
	 * @param eND_CR_AMT the eND_CR_AMT to set
	 */
	public void setEND_CR_AMT(BigDecimal eND_CR_AMT) {
		END_CR_AMT = eND_CR_AMT;
	}


	/**
	 * @return the eND_BAL_AMT
	 */
	public BigDecimal getEND_BAL_AMT() {
		return END_BAL_AMT;
	}


	/**
	 * @param eND_BAL_AMT the eND_BAL_AMT to set
	 */
	public void setEND_BAL_AMT(BigDecimal eND_BAL_AMT) {
		END_BAL_AMT = eND_BAL_AMT;
	}


	/**
	 * @return the eND_CUR_DR_AMT
	 */
	public BigDecimal getEND_CUR_DR_AMT() {
		return END_CUR_DR_AMT;
	}


	/**
	 * @param eND_CUR_DR_AMT the eND_CUR_DR_AMT to set
	 */
	public void setEND_CUR_DR_AMT(BigDecimal eND_CUR_DR_AMT) {
		END_CUR_DR_AMT = eND_CUR_DR_AMT;
	}


	/**
	 * @return the eND_CUR_CR_AMT
	 */
	public BigDecimal getEND_CUR_CR_AMT() {
		return END_CUR_CR_AMT;
	}


	/**
	 * @param eND_CUR_CR_AMT the eND_CUR_CR_AMT to set
	 */
	public void setEND_CUR_CR_AMT(BigDecimal eND_CUR_CR_AMT) {
		END_CUR_CR_AMT = eND_CUR_CR_AMT;
	}


	/**
	 * @return the eND_CUR_BAL_AMT
	 */
	public BigDecimal getEND_CUR_BAL_AMT() {
		return END_CUR_BAL_AMT;
	}


	/**
	 * @param eND_CUR_BAL_AMT the eND_CUR_BAL_AMT to set
	 */
	public void setEND_CUR_BAL_AMT(BigDecimal eND_CUR_BAL_AMT) {
		END_CUR_BAL_AMT = eND_CUR_BAL_AMT;
	}


	/**
	 * @return the eND_QTY_DR_AMT
	 */
	public BigDecimal getEND_QTY_DR_AMT() {
		return END_QTY_DR_AMT;
	}


	/**
	 * @param eND_QTY_DR_AMT the eND_QTY_DR_AMT to set
	 */
	public void setEND_QTY_DR_AMT(BigDecimal eND_QTY_DR_AMT) {
		END_QTY_DR_AMT = eND_QTY_DR_AMT;
	}


	/**
	 * @return the eND_QTY_CR_AMT
	 */
	public BigDecimal getEND_QTY_CR_AMT() {
		return END_QTY_CR_AMT;
	}


	/**
	 * @param eND_QTY_CR_AMT the eND_QTY_CR_AMT to set
	 */
	public void setEND_QTY_CR_AMT(BigDecimal eND_QTY_CR_AMT) {
		END_QTY_CR_AMT = eND_QTY_CR_AMT;
	}


	/**
	 * @return the eND_QTY_BAL_AMT
	 */
	public BigDecimal getEND_QTY_BAL_AMT() {
		return END_QTY_BAL_AMT;
	}


	/**
	 * @param eND_QTY_BAL_AMT the eND_QTY_BAL_AMT to set
	 */
	public void setEND_QTY_BAL_AMT(BigDecimal eND_QTY_BAL_AMT) {
		END_QTY_BAL_AMT = eND_QTY_BAL_AMT;
	}


	/**
	 * @return the eND_BAL_SIGN
	 */
	public String getEND_BAL_SIGN() {
		return END_BAL_SIGN;
	}


	/**
	 * @param eND_BAL_SIGN the eND_BAL_SIGN to set
	 */
	public void setEND_BAL_SIGN(String eND_BAL_SIGN) {
		END_BAL_SIGN = eND_BAL_SIGN;
	}


	/**
	 * @return the tOTAL_DR_AMT
	 */
	public BigDecimal getTOTAL_DR_AMT() {
		return TOTAL_DR_AMT;
	}


	/**
	 * @param tOTAL_DR_AMT the tOTAL_DR_AMT to set
	 */
	public void setTOTAL_DR_AMT(BigDecimal tOTAL_DR_AMT) {
		TOTAL_DR_AMT = tOTAL_DR_AMT;
	}


	/**
	 * @return the tOTAL_CR_AMT
	 */
	public BigDecimal getTOTAL_CR_AMT() {
		return TOTAL_CR_AMT;
	}


	/**
	 * @param tOTAL_CR_AMT the tOTAL_CR_AMT to set
	 */
	public void setTOTAL_CR_AMT(BigDecimal tOTAL_CR_AMT) {
		TOTAL_CR_AMT = tOTAL_CR_AMT;
	}


	/**
	 * @return the tOTAL_BAL_AMT
	 */
	public BigDecimal getTOTAL_BAL_AMT() {
		return TOTAL_BAL_AMT;
	}


	/**
	 * @param tOTAL_BAL_AMT the tOTAL_BAL_AMT to set
	 */
	public void setTOTAL_BAL_AMT(BigDecimal tOTAL_BAL_AMT) {
		TOTAL_BAL_AMT = tOTAL_BAL_AMT;
	}


	/**
	 * @return the tOTAL_CUR_DR_AMT
	 */
	public BigDecimal getTOTAL_CUR_DR_AMT() {
		return TOTAL_CUR_DR_AMT;
	}


	/**
	 * @param tOTAL_CUR_DR_AMT the tOTAL_CUR_DR_AMT to set
	 */
	public void setTOTAL_CUR_DR_AMT(BigDecimal tOTAL_CUR_DR_AMT) {
		TOTAL_CUR_DR_AMT = tOTAL_CUR_DR_AMT;
	}


	/**
	 * @return the tOTAL_CUR_CR_AMT
	 */
	public BigDecimal getTOTAL_CUR_CR_AMT() {
		return TOTAL_CUR_CR_AMT;
	}


	/**
	 * @param tOTAL_CUR_CR_AMT the tOTAL_CUR_CR_AMT to set
	 */
	public void setTOTAL_CUR_CR_AMT(BigDecimal tOTAL_CUR_CR_AMT) {
		TOTAL_CUR_CR_AMT = tOTAL_CUR_CR_AMT;
	}


	/**
	 * @return the tOTAL_CUR_BAL_AMT
	 */
	public BigDecimal getTOTAL_CUR_BAL_AMT() {
		return TOTAL_CUR_BAL_AMT;
	}


	/**
	 * @param tOTAL_CUR_BAL_AMT the tOTAL_CUR_BAL_AMT to set
	 */
	public void setTOTAL_CUR_BAL_AMT(BigDecimal tOTAL_CUR_BAL_AMT) {
		TOTAL_CUR_BAL_AMT = tOTAL_CUR_BAL_AMT;
	}


	/**
	 * @return the tOTAL_QTY_DR_AMT
	 */
	public BigDecimal getTOTAL_QTY_DR_AMT() {
		return TOTAL_QTY_DR_AMT;
	}


	/**
	 * @param tOTAL_QTY_DR_AMT the tOTAL_QTY_DR_AMT to set
	 */
	public void setTOTAL_QTY_DR_AMT(BigDecimal tOTAL_QTY_DR_AMT) {
		TOTAL_QTY_DR_AMT = tOTAL_QTY_DR_AMT;
	}


	/**
	 * @return the tOTAL_QTY_CR_AMT
	 */
	public BigDecimal getTOTAL_QTY_CR_AMT() {
		return TOTAL_QTY_CR_AMT;
	}


	/**
	 * @param tOTAL_QTY_CR_AMT the tOTAL_QTY_CR_AMT to set
	 */
	public void setTOTAL_QTY_CR_AMT(BigDecimal tOTAL_QTY_CR_AMT) {
		TOTAL_QTY_CR_AMT = tOTAL_QTY_CR_AMT;
	}


	/**
	 * @return the tOTAL_QTY_BAL_AMT
	 */
	public BigDecimal getTOTAL_QTY_BAL_AMT() {
		return TOTAL_QTY_BAL_AMT;
	}


	/**
	 * @param tOTAL_QTY_BAL_AMT the tOTAL_QTY_BAL_AMT to set
	 */
	public void setTOTAL_QTY_BAL_AMT(BigDecimal tOTAL_QTY_BAL_AMT) {
		TOTAL_QTY_BAL_AMT = tOTAL_QTY_BAL_AMT;
	}


	/**
	 * @return the tOTAL_BAL_SIGN
	 */
	public String getTOTAL_BAL_SIGN() {
		return TOTAL_BAL_SIGN;
	}


	/**
	 * @param tOTAL_BAL_SIGN the tOTAL_BAL_SIGN to set
	 */
	public void setTOTAL_BAL_SIGN(String tOTAL_BAL_SIGN) {
		TOTAL_BAL_SIGN = tOTAL_BAL_SIGN;
	}


	/**
	 * Makes a deep copy through Java serialization instead of super.clone(). The whole child tree
	 * is copied with this row, so editing a clone's children or amounts never changes the source.
	 * Every object reachable from this row must be Serializable, including each element of the
	 * children list. A non-serializable one makes writeObject throw.
	 */
	@Override
    public Object clone() {  
        Object o = null;  
        try {  
            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
            ObjectOutputStream oos = new ObjectOutputStream(baos);  
            // writeObject walks this row's own fields and then, recursively, every child.
            // Superclass fields are written only if RowBean is itself Serializable. Otherwise they
            // are reset by RowBean's no-arg constructor in the copy.
            oos.writeObject(this);  
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());  
            ObjectInputStream ois = new ObjectInputStream(bais);  
            // The bytes are read back in the same JVM that wrote them, so the serialVersionUID
            // always matches here. Objects shared inside the tree stay shared in the copy, because
            // one stream preserves references.
            o = ois.readObject();  
        } catch (Exception e) {  
            // Any serialization or class-loading failure surfaces as an unchecked RuntimeException
            // wrapping the cause, so no partial copy is ever returned. A StackOverflowError from a
            // very deep child chain is not an Exception and passes this catch unwrapped.
            throw new RuntimeException(e);  
        }  
        return o;  
    } 

}
