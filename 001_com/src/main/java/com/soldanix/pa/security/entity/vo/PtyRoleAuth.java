/*
 * Role authorisation change set: PtyAuthParty entries to add and entries to remove.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PtyAuthParty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyRoleAuth implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PtyAuthParty> addList;

    private List<PtyAuthParty> removeList;
}
