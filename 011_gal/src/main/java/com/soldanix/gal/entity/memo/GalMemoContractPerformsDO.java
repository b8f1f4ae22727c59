/*
 * Maps one gal_memo_contract_performs row keyed by perform_id; bill_id links it to a contract row,
 * and TENANT_ID scopes it.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 合同履行情况
 */
@Table(name = "gal_memo_contract_performs")
@Data
public class GalMemoContractPerformsDO implements Serializable {

    private static final long serialVersionUID = 5204729836627021190L;

    /**
     * Primary key of this record, separate from the bill_id link.
     */
    @Id
    @Column(name = "perform_id")
    private String performId;

    /**
     * 合同id
     */
    @Column(name = "bill_id")
    private String billId;

    @Column(name = "TENANT_ID")
    private String tenantId;
}
