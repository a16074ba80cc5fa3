package com.dratelor.mix.video.service.feign.bo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Body of the middle union's get_service_image_url.
 */
@Data
@AllArgsConstructor
public class ServiceImageUrlBo {

    private String serviceName;

    private List<ImageUrl> imageUrls;
}
