/*
 * Holds one detail ledger line: the period, debit and credit amounts in base currency, original
 * currency and quantity, the balance direction and the three balances. clone() makes a deep copy
 * by serializing the object and reading it back, and isZeroOccAmt() checks whether the
 * base-currency debit and credit are both zero.
 */
package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 明细账实体类
 */
public class RowBeanLedger extends RowBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 5845008688865675270L;

    private Integer PERD;                // 期数

    private BigDecimal DR_AMT;              // 借方发生额（本位币）
    private BigDecimal CURDR_AMT;           // 借方发生额（原币）
    private BigDecimal QTYDR_AMT;           // 借方发生额（数量）

    private BigDecimal CR_AMT;              // 贷方发生额（本位币）
    private BigDecimal CURCR_AMT;           // 贷方发生额（原币）
    private BigDecimal QTYCR_AMT;           // 贷方发生额  (数量)

    private String BALSIGN;             // 借或贷

    private BigDecimal BAL_AMT;             // 余额（本位币）
    private BigDecimal CURBAL_AMT;          // 余额（原币）
    private BigDecimal QTYBAL_AMT;


    /**
     * Overrides the RowBean accessors so that they read and write this class's own PERD field.
     */
    @Override
    public Integer getPERD() {
        return PERD;
    }

    @Override
    public void setPERD(Integer PERD) {
        this.PERD = PERD;
    }

    public BigDecimal getDR_AMT() {
        return DR_AMT;
    }

    public void setDR_AMT(BigDecimal dr_AMT) {
        DR_AMT = dr_AMT;
    }

    public BigDecimal getCURDR_AMT() {
        return CURDR_AMT;
    }

    public void setCURDR_AMT(BigDecimal CURDR_AMT) {
        this.CURDR_AMT = CURDR_AMT;
    }

    public BigDecimal getQTYDR_AMT() {
        return QTYDR_AMT;
    }

    public void setQTYDR_AMT(BigDecimal QTYDR_AMT) {
        this.QTYDR_AMT = QTYDR_AMT;
    }

    public BigDecimal getCR_AMT() {
        return CR_AMT;
    }

    public void setCR_AMT(BigDecimal CR_AMT) {
        this.CR_AMT = CR_AMT;
    }

    public BigDecimal getCURCR_AMT() {
        return CURCR_AMT;
    }

    public void setCURCR_AMT(BigDecimal CURCR_AMT) {
        this.CURCR_AMT = CURCR_AMT;
    }

    public BigDecimal getQTYCR_AMT() {
        return QTYCR_AMT;
    }

    public void setQTYCR_AMT(BigDecimal QTYCR_AMT) {
        this.QTYCR_AMT = QTYCR_AMT;
    }

    public String getBALSIGN() {
        return BALSIGN;
    }

    public void setBALSIGN(String BALSIGN) {
        this.BALSIGN = BALSIGN;
    }

    public BigDecimal getBAL_AMT() {
        return BAL_AMT;
    }

    public void setBAL_AMT(BigDecimal BAL_AMT) {
        this.BAL_AMT = BAL_AMT;
    }

    public BigDecimal getCURBAL_AMT() {
        return CURBAL_AMT;
    }

    public void setCURBAL_AMT(BigDecimal CURBAL_AMT) {
        this.CURBAL_AMT = CURBAL_AMT;
    }

    public BigDecimal getQTYBAL_AMT() {
        return QTYBAL_AMT;
    }

    public void setQTYBAL_AMT(BigDecimal QTYBAL_AMT) {
        this.QTYBAL_AMT = QTYBAL_AMT;
    }

    /**
     * 对象的深clone方法
     *
     * @return clone对象
     */
    @Override
    public Object clone() {
        // Deep-copies through a serialization round trip, so the copy shares no mutable state with
        // this object. For this to work, every field, including the inherited ones, must be
        // serializable.
        ByteArrayOutputStream bos = null;
        try {
            // 序列化
            bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Writes the whole object graph, superclass fields included, into the in-memory
            // buffer.
            oos.writeObject(this);

            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Returns a new object built from the bytes, and the caller has to cast it to
            // RowBeanLedger.
            return ois.readObject();
        } catch (Exception e) {
            // clone() declares no checked exceptions, so a NotSerializableException or
            // ClassNotFoundException is rethrown here wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }

    }

    /*
     是否发生额都为 0
    */
    public boolean isZeroOccAmt() {
        // A null amount counts as zero. compareTo ignores scale, so a DR_AMT of 0.00 gives 0 and
        // also counts as zero, while 5.00 returns false.
        if (DR_AMT != null && BigDecimal.ZERO.compareTo(DR_AMT) != 0) {
            return false;
        }
        if (CR_AMT != null && BigDecimal.ZERO.compareTo(CR_AMT) != 0) {
            return false;
        }

        // This is reached when DR_AMT and CR_AMT are each null or zero. The original-currency and
        // quantity amounts are not checked, so a row with only QTYDR_AMT set still returns true.
        return true;
    }


}
