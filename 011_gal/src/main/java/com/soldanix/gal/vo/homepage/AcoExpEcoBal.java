/*
 * Extends the AcoBal balance row with expecoCode and expecoName; Lombok generates accessors for
 * these two added fields.
 */
package com.soldanix.gal.vo.homepage;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class AcoExpEcoBal extends AcoBal implements Serializable {
	private static final long	serialVersionUID	= -1918237697706110346L;
	protected String			expecoCode;

	protected String			expecoName;

}
