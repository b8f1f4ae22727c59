/*
 * Extends a pay detail entity with four code strings, two name strings and a subFiscal integer,
 * with accessors generated by Lombok.
 */
package com.soldanix.gal.vo.pay;

import com.soldanix.gal.entity.pay.GalPayDetail;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalPayDetailVO extends GalPayDetail implements Serializable {

    private static final long serialVersionUID = -8608256205940189019L;


    private String madCode01;
    private String madCode02;

    private String madCode03;
    private String madCode04;

    private String madName03;
    private String madName04;

    private Integer subFiscal;
}
