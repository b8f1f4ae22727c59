/*
 * Carries a pair of rules, one outgoing and one incoming, and labels both with the same group
 * string built from the pair index. setPairIndex should be called before setRuleGroup, because
 * without an index the group falls back to index 1. toRuleList then returns whichever rules are
 * present.
 */
package com.soldanix.gal.vo.pac;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

/**
 * 只用来传参，不构建 bean
 *
 */
public class GalPacRulePair {
	protected Integer pairIndex;
	protected GalPacRuleVO outRule;
	protected GalPacRuleVO inRule;
	private String tenantId;

	public GalPacRulePair(final GalPacRuleVO outRule, final GalPacRuleVO inRule) {
		this.outRule = outRule;
		this.inRule = inRule;
	}

	public GalPacRulePair setPairIndex(final Integer pairIndex) {
		this.pairIndex = pairIndex;
		return this;
	}

	public GalPacRulePair setRuleGroup() {
		// Without an index the group defaults to "0001", so several unindexed pairs share one
		// group.
		if (pairIndex == null) {
			pairIndex = 1;
		}
		String group = formatGroup(pairIndex);

		if (outRule != null) {
			outRule.setRuleGroup(group);
		}
		if (inRule != null) {
			inRule.setRuleGroup(group);
		}

		return this;
	}

	public List<GalPacRuleVO> toRuleList() {
		List<GalPacRuleVO> list = new ArrayList<>();
		// Out rule comes first, then in rule; an absent rule is skipped, so the list can hold 0, 1
		// or 2 items.
		if (!ObjectUtils.isEmpty(outRule)) {
			list.add(outRule);
		}
		if (!ObjectUtils.isEmpty(inRule)) {
			list.add(inRule);
		}
		return list;
	}

	private static String formatGroup(final int pairIndex) {
		// Pads to four digits, e.g. 7 gives "0007"; 12345 stays "12345".
		return String.format("%04d", pairIndex);
	}
}
