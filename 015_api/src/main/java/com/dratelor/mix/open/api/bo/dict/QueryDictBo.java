/*
 * Dictionary query built from a code and the current language, set together because no no-args
 * constructor is declared.
 */
package com.dratelor.mix.open.api.bo.dict;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class QueryDictBo {

    private String code;

    private String currentLang;
}
