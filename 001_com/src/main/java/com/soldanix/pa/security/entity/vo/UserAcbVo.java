package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Pairs a user's roles as PtyRoleVo with an org list of OrgUserVo nodes, declared as a concrete
 * ArrayList.
 */
@Data
public class UserAcbVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PtyRoleVo> roleList;

    private ArrayList<OrgUserVo> orgAcbList;
}
