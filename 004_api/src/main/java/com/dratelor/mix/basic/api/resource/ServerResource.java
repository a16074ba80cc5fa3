/*
 * Declares server config, management and time endpoints, each returning a Result. The
 * interface-level mapping lists two prefixes, so each endpoint is reachable under both. For
 * example, /manage/delete answers at v3/basic/server/manage/delete and at
 * v3/inner/basic/server/manage/delete. Only the two time endpoints that take a body validate it,
 * and neither has a BindingResult, so a failed check throws.
 */
package com.dratelor.mix.basic.api.resource;

import com.dratelor.mix.basic.api.bo.ServerTimingBo;
import com.dratelor.mix.basic.api.bo.SyncTimeBo;
import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerManageInfoBo;
import com.dratelor.mix.common.core.support.result.Result;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping({"v3/basic/server", "v3/inner/basic/server"})
public interface ServerResource {

    @PostMapping("/config/query")
    public Result query(@RequestBody ServerInfoBo configBo);

    @PostMapping("/update")
    public Result updateServerConfig(@RequestBody ServerInfoBo serverInfo);

    @PostMapping("/manage/query")
    public Result queryServer(@RequestBody PageBo pageBo);

    // The no-argument overload of queryServer is mapped to /manage/queryAll, so the two overloads
    // are told apart by path, not by parameters.
    @PostMapping("/manage/queryAll")
    public Result queryServer();

    @PostMapping("/manage/isactive")
    public Result queryServerActive(@RequestBody ServerManageInfoBo serverInfo);

    @PostMapping("/manage/update")
    public Result updateServer(@RequestBody ServerManageInfoBo serverInfo);

    // The parameter is named sn but carries a whole ServerDeleteBo body, bound without validation.
    @PostMapping("/manage/delete")
    public Result deleteServer(@RequestBody ServerDeleteBo sn);

    @PostMapping("/manage/getServer")
    public Result getServer(@RequestBody ServerInfoBo serverInfoBo);

    @PostMapping("/manage/getServerConfig")
    public Result getServerConfig();

    @PostMapping("/getLangane")
    public Result getLangane();


    @PostMapping("/sync_local_time")
    public Result syncLocalTime(@RequestBody @Valid SyncTimeBo syncTimeBo);

    @PostMapping("/query_time")
    public Result queryTime();

    @PostMapping("/server_timing")
    public Result serverTiming(@RequestBody @Valid ServerTimingBo serverTimingBo);

}
