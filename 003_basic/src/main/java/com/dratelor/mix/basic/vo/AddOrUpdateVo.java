package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Payload of the dgm add/update/delete answers; no caller reads a field of it.
 * The annotation lets it be written back as {} (delete_all answers it).
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddOrUpdateVo {
}
