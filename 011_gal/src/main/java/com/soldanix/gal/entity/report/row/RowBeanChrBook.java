/*
 * Extends the journal row with BigDecimal debit and credit amounts, plus currency, price, rate and
 * summary fields that it stores as strings.
 */
package com.soldanix.gal.entity.report.row;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString for the fields declared
 * here.
 */
@Data
public class RowBeanChrBook extends RowBeanJournal implements Serializable, Cloneable {

    private static final long serialVersionUID = -2987823451020943335L;

	private BigDecimal DR_AMT;
	
	private BigDecimal CR_AMT;
	
	protected String CUR_CODE; 
	
    protected String CUR_NAME;
    
    protected String  PRICE_AMT;
    
    protected String  FX_RATE;
    
    protected String  SUMMARY;
    
    
}
