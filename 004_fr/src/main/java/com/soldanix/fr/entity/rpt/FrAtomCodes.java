/*
 * Pairs one report cell element with the list of its codes, as a serializable Lombok data holder.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 单元格要素及其编码
 */
@Data
public class FrAtomCodes implements Serializable {
    private static final long serialVersionUID = 1L;

    // 要素
    private String atom;
    // 要素编码
    private List<String> codes;
}
