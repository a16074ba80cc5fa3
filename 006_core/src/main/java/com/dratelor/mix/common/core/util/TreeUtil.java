/*
 * Builds a forest from flat TreeModel items by adding each item to its parent's children list, and
 * finds the leading comma-separated segments shared by several paths. treeList makes a single pass
 * and indexes items by id as it goes. A child is attached only if its parent came earlier in
 * iteration order; otherwise it becomes a root. The items are changed in place.
 */
package com.dratelor.mix.common.core.util;

import com.dratelor.mix.common.core.model.TreeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 生成树形结构
 */
public class TreeUtil {
    /**
     * ************* 生成树形结构开始位置 *****************
     */
    /**
     * 生成树形结构
     */
    public static <T extends TreeModel<T>> List<T> treeList(Collection<T> params) {
        // A null or empty input returns null, not an empty list.
        if (CollectionUtils.isEmpty(params)) return null;
        List<T> root = new ArrayList<>();

        Map<String, T> indexMap = new HashMap<>();

        params.forEach(param -> {
            String id = param.getId();
            Integer depth = param.getDepth();
            String parentId = param.getParentId();
            // A depth of null or 0 makes an item a root whatever its parentId. Example: A (depth
            // 0) then B (parent A, depth 1) gives roots [A] with A.children [B]; the reverse order
            // gives roots [B, A].
            if (depth != null && depth != 0 && parentId != null && indexMap.containsKey(parentId)) {
                T parent = indexMap.get(parentId);

                List<T> children = parent.getChildren();

                if (children == null) {
                    children = new ArrayList<>();
                    parent.setChildren(children);
                }

                children.add(param);
            }else {
                root.add(param);
            }

            // If an id appears twice, the later item replaces the earlier one in the index, and
            // later children attach to it.
            indexMap.put(id, param);
        });

        return root;
    }

    /**
     * An empty list gives null. For example, "a,b,c" and "a,b,d" give "a,b".
     */
    public static String sharePath(List<String> paths) {
        String sharePath = null;
        for (String path : paths) {
            if (sharePath == null) {
                sharePath = path;
            }else {
                String[] sp = sharePath.split(",");
                String[] curp = path.split(",");

                StringBuilder newSp = new StringBuilder();

                for (String p : sp) {
                    boolean hasEqual = false;
                    for (String cp : curp) {
                        // A segment matches if it appears anywhere in the current path, not only
                        // at the same position, so "a,b" and "b,a" give "a,b".
                        if (ObjectUtils.equals(p,cp)) {
                            hasEqual = true;
                            newSp.append(p).append(",");
                            break;
                        }
                    }

                    // Stops at the first unmatched segment, so only a leading run is kept.
                    if (!hasEqual) break;
                }
                if (StringUtils.isBlank(newSp.toString())){
                    // If the first segment is not shared, the whole call returns null at once.
                    return null;
                }
                // Drops the trailing comma.
                sharePath = newSp.substring(0, newSp.length() - 1);
            }
        }

        return sharePath;
    }

    /**
     * ************* 生成树形结构结束位置 *****************
     */
}
