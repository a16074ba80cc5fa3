package com.dratelor.mix.basic.service.model;

import com.dratelor.mix.common.core.model.CommonModel;

/**
 * Base of the operation server tables: the common id and audit columns.
 */
public class CommonModels extends CommonModel {
}
