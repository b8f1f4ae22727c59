/*
 * Pairs an organisation list, declared as a concrete ArrayList, with a second list of PtyOrg
 * records held in orgUserList.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PtyOrg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class OrgWithParent implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<PtyOrg> orgList;

    private List<PtyOrg> orgUserList;
}
