/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these electronic-file and
 * bill fields.
 */
package com.soldanix.gal.vo.voucher;

import com.soldanix.fileservice.entity.vo.PaAttachVo;

import java.util.List;

import lombok.Data;

@Data
public class VoucherBillVO {
    private String attachId;//电子文件ID
    private String fileName;//电子文件名称
    private String fileFormat;//电子文件格式类型
    private String remark;//电子文件格式类型附加描述
    private String imageBase;
    private String billTypeCode;
    private String titleName;
    List<PaAttachVo> attachList;
    private String entryNo;
    private String tenantId;
}
