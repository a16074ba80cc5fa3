/*
 * Root of the entity models: a serializable String id, inherited by CommonModel.
 */
package com.dratelor.mix.common.core.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseModel implements Serializable {

    private String id;
}
