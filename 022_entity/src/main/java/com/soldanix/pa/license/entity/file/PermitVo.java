/*
 * Front-end view of a permission, holding only its version and a reminder text.
 */
package com.soldanix.pa.license.entity.file;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: 前端交互类
 **/
@Data
@Accessors(chain = true)
public class PermitVo {

    private VersionVo versionVo;

    private String remind;

}
