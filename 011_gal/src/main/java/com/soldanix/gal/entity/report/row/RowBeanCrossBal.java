/*
 * Row for a cross-period account balance report: it extends RowBeanBal with year-opening debit,
 * credit and balance figures for amount, foreign currency and quantity, plus a debit/credit sign.
 * Lombok generates accessors, and equality here ignores the inherited fields.
 */
package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 跨期科目余额表明细实体表
 * 
 *
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class RowBeanCrossBal extends RowBeanBal implements Cloneable{
	
	private static final long serialVersionUID = -4691610943389209262L;
	
	private BigDecimal YR_BEG_DR_AMT;//年初借方金额
	private BigDecimal YR_BEG_CR_AMT;//年初贷方金额
	private BigDecimal YR_BEG_BAL_AMT;//年初余额
	private BigDecimal YR_BEG_CUR_DR_AMT;//年初外币借方金额
	private BigDecimal YR_BEG_CUR_CR_AMT;//年初外币贷方金额
	private BigDecimal YR_BEG_CUR_BAL_AMT;//年初外币余额
	private BigDecimal YR_BEG_QTY_DR_AMT;//年初数量借方金额
	private BigDecimal YR_BEG_QTY_CR_AMT;//年初数量贷方金额
	private BigDecimal YR_BEG_QTY_BAL_AMT;//年初数量余额
	private String YR_BEG_BAL_SIGN; //年初余额标志  借/贷
	
	 // 通过序列化实现深拷贝
	 public Object clone(){  
         Object o=null;   
         try{
        	 ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        	 ObjectOutputStream oos = new  ObjectOutputStream(baos);  
        	 // This serializes the whole object graph, inherited fields included, into memory. A
        	 // field value that is not serializable throws here.
        	 oos.writeObject(this);  
             
             ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());  
             ObjectInputStream ois = new ObjectInputStream(bais);  
             // The copy is rebuilt from bytes, so changing its BigDecimal fields leaves the
             // original alone.
             o=ois.readObject();  
         }catch(Exception  e){	        
        	// Failures are rethrown unchecked, so the method returns null only if nothing is read.
        	throw new RuntimeException(e);
         }   
         return o;  
}
    
}
