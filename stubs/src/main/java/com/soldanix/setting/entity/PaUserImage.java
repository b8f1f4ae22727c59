/* Stand-in for the suite's settings service (com.soldanix.setting): a user's picture. */
package com.soldanix.setting.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class PaUserImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userCode;
}
