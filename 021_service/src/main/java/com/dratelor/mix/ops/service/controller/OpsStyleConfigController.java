/*
 * Exposes a REST controller mapped under /ops-style-config that declares no handler methods.
 */
package com.dratelor.mix.ops.service.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ops-style-config")
public class OpsStyleConfigController {

}
