/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields.
 */
package com.dratelor.mix.operate.api.vo;

import lombok.Data;

@Data
public class WarnVo {

	private Boolean isRead;
	
	private String licesnseName;

	private Integer remainDay;
	
}
