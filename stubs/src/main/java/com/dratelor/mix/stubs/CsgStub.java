// Stand-in for csg, the cloud storage gateway: moves the recording plans of devices to their new server.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.Map;

@RestController
@RequestMapping("/csg")
public class CsgStub {

    @PostMapping("/v1/paas/csg/record_plan/move")
    public Map<String, Object> moveRecordPlan(@RequestBody JsonNode body) {
        return Stubs.ok(Map.of());
    }
}
