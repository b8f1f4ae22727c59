/*
 * Request carrying a user's code, id, name, main org name and mofDivCode, together with a list of
 * UserAcbAuthVo entries.
 */
package com.soldanix.pa.security.entity.qo;

import com.soldanix.pa.security.entity.vo.UserAcbAuthVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserAcbAgyQo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;

    private List<UserAcbAuthVo> listAcb;

    private String mofDivCode;

    private String mainOrgName;

    private String userId;

    private String userName;
}
