/* Stand-in for the suite's file service (com.soldanix.fileservice): link of an attachment to a business record. */
package com.soldanix.fileservice.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaAttachRef implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attachId;
    private String madId;
}
