/*
 * Request body pairing a non-blank service name with a non-empty list of image URLs.
 */
package com.dratelor.mix.file.api.bo;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class GetServiceImageUrlBo {

    @NotBlank
    private String serviceName;

    @NotEmpty
    private List<ImageUrl> imageUrls;
}
