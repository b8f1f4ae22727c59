/* Stand-in for the suite's platform library (com.soldanix.pub): a node of an id/parent-id tree, and toTree which
 * links a flat list into trees. */
package com.soldanix.pub.common.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface TreeNode {

    String getId();

    String getPid();

    String getCode();

    /** the display name; nodes that carry none answer null */
    default String getName() {
        return null;
    }

    List<? extends TreeNode> getChildren();

    void addChild(TreeNode child);

    /**
     * Links the nodes by their parent id (getPid matching another node's getId) and returns the
     * roots: the nodes without a parent id or whose parent is not in the list. Input order is kept.
     */
    static <T extends TreeNode> List<T> toTree(List<? extends T> nodes) {
        List<T> roots = new ArrayList<>();
        if (nodes == null) {
            return roots;
        }
        Map<String, T> byId = new LinkedHashMap<>();
        for (T node : nodes) {
            if (node.getId() != null) {
                byId.put(node.getId(), node);
            }
        }
        for (T node : nodes) {
            String pid = node.getPid();
            T parent = (pid == null || pid.isEmpty()) ? null : byId.get(pid);
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                parent.addChild(node);
            }
        }
        return roots;
    }

    /** A plain tree node. */
    class DefaultTreeNode implements TreeNode {
        private String id;
        private String pid;
        private String code;
        private String pcode;
        private String name;
        private List<DefaultTreeNode> children;

        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public List<DefaultTreeNode> getChildren() {
            return children;
        }

        @Override
        public void addChild(TreeNode child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add((DefaultTreeNode) child);
        }
    }
}
