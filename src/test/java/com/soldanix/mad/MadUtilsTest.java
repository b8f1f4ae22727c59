/*
 * Checks the shared helpers in MadUtils without any server: building a tree from flat id/pid/code
 * maps and flattening it back, splitting long lists for SQL IN clauses and batch inserts, and
 * filtering preset atom codes. Each test feeds small in-memory lists and compares the exact order
 * or sizes returned.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.mad.common.MadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Rules of the master-data helper class MadUtils that the list, tree and batch-save jobs rest on. */
class MadUtilsTest {

    /**
     * Builds one raw map with the three keys map2Tree links on: id, pid (parent id) and code (sort
     * key).
     */
    private static Map node(String id, String pid, String code) {
        Map m = new HashMap();
        m.put("id", id);
        m.put("pid", pid);
        m.put("code", code);
        return m;
    }

    @Test
    void map2TreeNestsSortsChildrenByCodeAndKeepsOrphansAsRoots_flatTreeIsParentFirst() {
        List<Map> nodes = new ArrayList<>();
        nodes.add(node("1", "", "10"));
        nodes.add(node("3", "1", "b02"));
        nodes.add(node("2", "1", "B01"));
        // Its pid names no node in the list, so map2Tree keeps it as a second root after "1"
        // rather than dropping it.
        nodes.add(node("4", "missing", "20"));
        // Listed after its parent "2", so linking does not depend on parents coming first in the
        // input.
        nodes.add(node("5", "2", "B0101"));

        List<Map> roots = MadUtils.map2Tree(nodes);

        assertThat(roots).extracting(m -> m.get("id")).containsExactly("1", "4");
        List<Map> children = (List<Map>) roots.get(0).get("children");
        assertThat(children).extracting(m -> m.get("id")).containsExactly("2", "3");
        assertThat((List<Map>) children.get(0).get("children")).extracting(m -> m.get("id")).containsExactly("5");

        List<Map> flat = MadUtils.flatTree(roots);
        // Depth-first, parent before its children: 1, then 2 and its child 5, then 3, then the
        // root 4.
        assertThat(flat).extracting(m -> m.get("id")).containsExactly("1", "2", "5", "3", "4");
        assertThat(flat).allSatisfy(m -> assertThat(m).doesNotContainKey("children"));
    }

    @Test
    void sqlInListsAndBatchInsertsSplitAboveTheirLimits() {
        // The IN-list limit sits between 998 and 999: 998 ids stay whole, 999 are split, and null
        // is not split.
        List<String> ids998 = Collections.nCopies(998, "x");
        List<String> ids2000 = Collections.nCopies(2000, "x");
        assertThat(MadUtils.isPartitionIds(ids998)).isFalse();
        assertThat(MadUtils.isPartitionIds(Collections.nCopies(999, "x"))).isTrue();
        assertThat(MadUtils.isPartitionIds(null)).isFalse();
        // 2000 ids split into chunks of at most 998: 998 + 998 + 4.
        assertThat(MadUtils.getPartitionIdsList(ids2000).stream().map(List::size).collect(Collectors.toList()))
                .containsExactly(998, 998, 4);

        // Batch inserts split only above 200 rows; 450 rows give 200 + 200 + 50.
        assertThat(MadUtils.isPartitionBatchInsert(Collections.nCopies(200, "r"))).isFalse();
        assertThat(MadUtils.isPartitionBatchInsert(Collections.nCopies(201, "r"))).isTrue();
        assertThat(MadUtils.getPartitionBatchInsertList(Collections.nCopies(450, "r")).stream().map(List::size)
                .collect(Collectors.toList())).containsExactly(200, 200, 50);
    }

    @Test
    void presetNonAcitemAtomsAreFilteredCaseInsensitively() {
        // Returns false for the preset codes (any letter case) and for the empty string, true for
        // other codes, including ones that only start like a preset.
        assertThat(MadUtils.filterPresetNonAcitemAtom("cashflow")).isFalse();
        assertThat(MadUtils.filterPresetNonAcitemAtom("BUDGETDETAIL")).isFalse();
        assertThat(MadUtils.filterPresetNonAcitemAtom("Category")).isFalse();
        assertThat(MadUtils.filterPresetNonAcitemAtom("")).isFalse();
        assertThat(MadUtils.filterPresetNonAcitemAtom("EXPFUNC")).isTrue();
        assertThat(MadUtils.filterPresetNonAcitemAtom("BUDITEMX")).isTrue();
    }
}
