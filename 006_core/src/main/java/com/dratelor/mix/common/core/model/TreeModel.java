/*
 * Contract for tree nodes linked by id and parent id, with depth, path and settable children.
 */
package com.dratelor.mix.common.core.model;

import java.util.List;

/**
 * @Description 树形结构模型
 **/
public interface TreeModel<T> {

    String getId();

    String getParentId();

    Integer getDepth();

    String getPath();

    List<T> getChildren();

    void setChildren(List<T> children);
}
