/*
 * Tests TreeUtil.treeList, which hangs nodes under the node whose id equals their parentId, and
 * sharePath on comma-separated paths.
 */
package com.dratelor.mix.common.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dratelor.mix.common.core.model.TreeModel;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.Test;

class TreeUtilTest {

    @Data
    @AllArgsConstructor
    static class Node implements TreeModel<Node> {
        private String id;
        private String parentId;
        private Integer depth;
        private String path;
        private List<Node> children;
    }

    @Test
    void childrenHangUnderTheirParentAndOrphansBecomeRoots() {
        Node root = new Node("1", null, 0, "1", null);
        Node child = new Node("2", "1", 1, "1,2", null);
        Node grandChild = new Node("3", "2", 2, "1,2,3", null);
        // Parent 9 is not in the list, so this node comes back as a root after node 1, in input
        // order.
        Node orphan = new Node("4", "9", 1, "9,4", null);

        List<Node> tree = TreeUtil.treeList(Arrays.asList(root, child, grandChild, orphan));

        assertEquals(Arrays.asList(root, orphan), tree);
        assertEquals(Arrays.asList(child), root.getChildren());
        assertEquals(Arrays.asList(grandChild), child.getChildren());
        // Example: "1,2,3" and "1,2,4" share the leading entries 1 and 2, which gives "1,2".
        assertEquals("1,2", TreeUtil.sharePath(Arrays.asList("1,2,3", "1,2,4")));
    }
}
