/* Stand-in for the suite's file service (com.soldanix.fileservice): the attachment as listed to callers. */
package com.soldanix.fileservice.entity.vo;

import com.soldanix.fileservice.entity.PaAttach;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PaAttachVo extends PaAttach {

    private static final long serialVersionUID = 1L;
}
