/*
 * Maps the mad_bank_bin table. Each row is keyed by a BIN number and gives a bank alias plus the
 * bank type code and name, so a BIN can be resolved to its bank.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.springframework.context.annotation.Description;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 银行BIN号码
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Entity
@Description("银行BIN号码")
@Table(name = "mad_bank_bin")
public class MadBankBin implements Serializable {

    /**
     * Fixed so instances serialized earlier still deserialize; changing it breaks that
     * compatibility.
     */
    private static final long serialVersionUID = 7375320731757925879L;

    // 银行bin号
    @Id
    @Column(name = "BIN_NO")
    private String binNo;
    // 银行别名
    @Column(name = "BIN_NAME")
    private String binName;
    // 银行行别代码
    @Column(name = "BANK_CODE")
    private String bankCode;
    // 银行行别名称
    @Column(name = "BANK_NAME")
    private String bankName;



}
