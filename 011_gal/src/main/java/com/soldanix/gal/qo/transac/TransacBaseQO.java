package com.soldanix.gal.qo.transac;

import com.soldanix.gal.vo.transac.TransacBaseVO;
import lombok.Data;

/**
 * @description 账套QO实体类
 */
@Data
public class TransacBaseQO extends TransacBaseVO {

}
