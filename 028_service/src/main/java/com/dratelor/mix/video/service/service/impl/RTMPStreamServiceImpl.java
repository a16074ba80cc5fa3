/*
 * Manages RTMP push streams by pairing a remote stream service, reached through
 * PassMegFeignClient, with a local table of stream rows and one Redis key per stream. addStream
 * makes a random ID, asks the remote side for a push URL and stores a new row. getLiveStream asks
 * the remote side for a playback URL, choosing protocol and network type from the request, and
 * deleteStream stops the remote push and then removes the row. streamStatusReport handles status
 * reports: it refreshes a Redis timestamp key with a TTL and marks the stored row as in progress.
 * In each of addStream, getLiveStream and deleteStream, a failed remote call throws MixException
 * before any database write, so the table is left unchanged.
 */
package com.dratelor.mix.video.service.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.constant.NetworkTypeEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.ClientPullStreamIpsUtil;
import com.dratelor.mix.common.core.util.IpUtil;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStream;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamBo;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.video.api.constant.RTMPStreamEnum;
import com.dratelor.mix.video.api.vo.RTMPStreamPageInfoVo;
import com.dratelor.mix.video.api.vo.RTMPStreamVo;
import com.dratelor.mix.video.service.feign.PassMegFeignClient;
import com.dratelor.mix.video.service.mapper.rtmp.RTMPStreamMapper;
import com.dratelor.mix.video.service.model.rtmp.RTMPStreamInfo;
import com.dratelor.mix.video.service.service.RTMPStreamService;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * @ClassName RTMPStreamServiceImpl
 * @Description RTMP推流 Service
 */
@Service
public class RTMPStreamServiceImpl extends ServiceImpl<RTMPStreamMapper, RTMPStreamInfo> implements RTMPStreamService {

    private final static Logger log = LoggerFactory.getLogger(RTMPStreamServiceImpl.class);

    /**
     * Shared static source of randomness for the stream IDs built in getUppercaseLetterAndNumber.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private RTMPStreamMapper rtmpStreamMapper;

    @Autowired
    private PassMegFeignClient paasMegFeignClient;

    /**
     * Configured client IP list; ClientPullStreamIpsUtil.adapter turns it into a regex, and a
     * client IP that matches it selects network type "1", any other IP "2".
     */
    @Value("${client.pull_stream.ips}")
    private String clientPullStreamIps;

    /**
     * 创建rtmp推流
     *
     * @param rtmpStreamBo
     */
    @Override
    public RTMPStreamInfo addStream(RTMPStreamBo rtmpStreamBo) {
        //生成16位随机ID
        String id = getUppercaseLetterAndNumber(16);
        log.info("Random ID is：{}", id);

        //调用P层,获取推流地址
        RTMPStream rtmpStream = new RTMPStream();
        rtmpStream.setDeviceID(id);
        // The random ID is sent to the remote side as the device ID, so the same value links the
        // remote stream to the liveId stored below.
        Result<RTMPStreamVo> rtmpStreamVoResult = paasMegFeignClient.getRTMPStream(rtmpStream);
        log.info("[Add RTMP streaming to retrieve P layer]Entered ginseng:{} return:{}",  JSONObject.toJSONString(rtmpStream), JSONObject.toJSONString(rtmpStreamVoResult));
        // Codes are compared as int values rather than Integer references; any code other than the
        // success code throws with the remote code and message before anything is inserted.
        if (rtmpStreamVoResult.getCode().intValue() != Result.success().getCode().intValue()) {
            throw new MixException(rtmpStreamVoResult.getCode(), rtmpStreamVoResult.getMessage());
        }
        RTMPStreamVo rtmpStreamVo = rtmpStreamVoResult.getData();

        //将新的推流存入数据库
        RTMPStreamInfo rtmpStreamInfo = new RTMPStreamInfo();
        rtmpStreamInfo.setLiveId(id);
        rtmpStreamInfo.setLiveTitle(rtmpStreamBo.getLiveTitle());
        rtmpStreamInfo.setLivePushUrl(rtmpStreamVo.getUrl());
        // New rows start as STARTING; streamStatusReport later moves them to IN_PROGRESS.
        rtmpStreamInfo.setStreamStatus(RTMPStreamEnum.STARTING.getCode());
        log.info("[Add RTMP streaming to database]Entered ginseng:{}", JSONObject.toJSONString(rtmpStreamInfo));
        rtmpStreamMapper.insert(rtmpStreamInfo);

        //返回推流信息
        return rtmpStreamInfo;
    }

    /**
     * 获取推流播放地址
     *
     * @param rtmpStreamBo
     */
    @Override
    public RTMPStreamVo getLiveStream(RTMPStreamBo rtmpStreamBo) {
        //获取请求对象参数
        HttpServletRequest httpRequest = getHttpServletRequest();

        //获取推流信息
        log.info("[Get streaming playback address]Entered ginseng:{}", JSONObject.toJSONString(rtmpStreamBo));
        //传递给P层的参数Bo
        RTMPStream rtmpStream = new RTMPStream();
        //rtmpStream设置播放的链接类型
        if (RTMPStreamEnum.JVMP.getCode().equals(rtmpStreamBo.getUrlType())) {
            // A urlType that matches neither the JVMP code nor the HTTP_FLV code leaves the
            // protocol type unset on the remote request.
            rtmpStream.setProtocolType(RTMPStreamEnum.JVMP.getValue());
        }
        if (RTMPStreamEnum.HTTP_FLV.getCode().equals(rtmpStreamBo.getUrlType())) {
            rtmpStream.setProtocolType(RTMPStreamEnum.HTTP_FLV.getValue());
        }
        //rtmpStream设置直播ID
        rtmpStream.setDeviceID(rtmpStreamBo.getLiveId());

        // The request comes from getHttpServletRequest, so this method only works on a thread
        // bound to an HTTP request; anywhere else that helper throws NullPointerException.
        String clientIpAddr = IpUtil.getClientIpAddr(httpRequest);
        log.info("Obtain the IP address accessed by the client as{}",clientIpAddr);

        //自适应网络类型
        NetworkTypeEnum netWorkEnum = NetworkTypeEnum.getNetWorkEnum(Pattern.matches(ClientPullStreamIpsUtil.adapter(clientPullStreamIps), clientIpAddr) ? "1" : "2");
        log.info("The client pull method is{}", JSONObject.toJSONString(netWorkEnum));

        // Example: when the regex built from the configured list matches the client address, "1"
        // is passed to getNetWorkEnum; a non-matching address gives "2", and the chosen enum's
        // value is what the remote side receives.
        rtmpStream.setNetworkType(netWorkEnum.getValue());
        //调取P层获取直播播放地址
        Result<RTMPStreamVo> rtmpStreamVoResult = paasMegFeignClient.getLiveStream(rtmpStream);
        log.info("[Retrieve streaming playback address and call P layer]Entered ginseng:{} return is :{}", JSONObject.toJSONString(rtmpStream), JSONObject.toJSONString(rtmpStreamVoResult));
        if (rtmpStreamVoResult.getCode().intValue() != Result.success().getCode().intValue()) {
            throw new MixException(rtmpStreamVoResult.getCode(), rtmpStreamVoResult.getMessage());
        }
        RTMPStreamVo rtmpStreamVo = rtmpStreamVoResult.getData();
        // The live ID is copied from the request onto the remote result before it is returned.
        rtmpStreamVo.setLiveId(rtmpStreamBo.getLiveId());

        //返回推流信息
        log.info("[Get streaming playback address]Exotic ginseng:{}", JSONObject.toJSONString(rtmpStreamVo));
        return rtmpStreamVo;
    }

    /**
     * 获取推流列表
     */
    @Override
    public JSONObject getPage() {
        List<RTMPStreamPageInfoVo> rtmpStreamPageInfoVoList = rtmpStreamMapper.getPage();
        log.info("[Get streaming list]:{}", JSONObject.toJSONString(rtmpStreamPageInfoVoList));
        JSONObject jsonObject = new JSONObject();
        // An empty list gives an empty JSONObject with neither pushTaskList nor total; total is
        // the size of the whole list the mapper returns.
        if (rtmpStreamPageInfoVoList.size() > 0) {
            jsonObject.put("pushTaskList", rtmpStreamPageInfoVoList);
            jsonObject.put("total", rtmpStreamPageInfoVoList.size());
        }
        log.info("[Get streaming list]Exotic ginseng:{}", jsonObject);
        return jsonObject;
    }

    /**
     * 删除rtmp推流
     *
     * @param rtmpStreamBo
     */
    @Override
    public Boolean deleteStream(RTMPStreamBo rtmpStreamBo) {
        log.info("[Delete RTMP streaming task]Entered ginseng:{}", JSONObject.toJSONString(rtmpStreamBo));
        boolean flag = false;
        //rtmpStream设置直播ID
        RTMPStream rtmpStream = new RTMPStream();
        rtmpStream.setDeviceID(rtmpStreamBo.getLiveId());
        //调取P层删除rtmp推流
        Result result = paasMegFeignClient.stopPush(rtmpStream);
        log.info("[Delete rtmp streaming task and call P layer]Entered ginseng:{} return is :{}", JSONObject.toJSONString(rtmpStream), JSONObject.toJSONString(result));
        // The remote push is stopped first, so if that call fails the exception leaves the
        // database row in place.
        if (result.getCode().intValue() != Result.success().getCode().intValue()) {
            throw new MixException(result.getCode(), result.getMessage());
        }

        //删除数据库中的该条数据
        int deleteNum = rtmpStreamMapper.deleteRTMPStream(rtmpStreamBo.getLiveId());
        // Returns true only when at least one row with this live ID was removed; an unknown ID
        // gives false after a successful remote stop.
        if (deleteNum > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * RTMP推流状态上报
     *
     * @param rtmpStreamInfoBo
     */
    @Override
    public Boolean streamStatusReport(RTMPStreamInfoBo rtmpStreamInfoBo) {
        log.info("[RTMP streaming status reporting]Entered ginseng:{}", JSONObject.toJSONString(rtmpStreamInfoBo));
        boolean flag = false;

        //根据推流ID查询数据库获取该推流信息
        QueryWrapper queryWrapper = new QueryWrapper();
        // Reports are matched to rows by live_id using the device_id the report carries; a report
        // for an unknown ID returns false without touching Redis.
        queryWrapper.eq("live_id", rtmpStreamInfoBo.getDevice_id());
        RTMPStreamInfo rtmpStreamInfo = rtmpStreamMapper.selectOne(queryWrapper);
        if (rtmpStreamInfo == null) {
            log.warn("No RTMP stream stored for device ID {}", rtmpStreamInfoBo.getDevice_id());
            return flag;
        }

        // Key "rtmp:<device_id>" holds the time of the latest report, formatted as yyyy-MM-dd
        // HH:mm:ss.
        String deviceIdRedis = "rtmp:" + rtmpStreamInfoBo.getDevice_id();
        log.info("[Splicing Redis Key Values]:{}", deviceIdRedis);
        String deviceId = stringRedisTemplate.opsForValue().get(deviceIdRedis);
        log.info("[Get the key value of Redis]:{}", deviceId);

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String  dateString = sdf.format(date);
        log.info("Date type converted to String {}", dateString);

        //判断Redis控制的流状态
        if (StringUtils.isEmpty(deviceId)){
            //往Redis中存入推流信息
            stringRedisTemplate.opsForValue().set(deviceIdRedis, dateString, 60L, TimeUnit.SECONDS);
        } else {
            //获取key 失效剩余时间
            Long expire = stringRedisTemplate.getExpire(deviceIdRedis, TimeUnit.SECONDS);
            log.info("Redis cache remaining time:{}", expire);
            // The first report sets a 60 second TTL; each later report made while the key still
            // exists adds 15 seconds to the time left, so with 40 seconds remaining the key is
            // rewritten with a TTL of 55.
            stringRedisTemplate.opsForValue().set(deviceIdRedis, dateString, expire + 15L, TimeUnit.SECONDS);
        }

        // Every report for a stored stream sets IN_PROGRESS, whatever the stored status was before.
        rtmpStreamInfo.setStreamStatus(RTMPStreamEnum.IN_PROGRESS.getCode());
        int update = rtmpStreamMapper.updateById(rtmpStreamInfo);
        // Returns true only when updateById changed a row.
        if (update > 0){
            log.info("RTMP streaming status report updated successfully");
            flag = true;
        }

        return flag;
    }

    /**
     * 生成小写字母和数字随机组合
     * @param length
     * @return
     */
    public static String getUppercaseLetterAndNumber(Integer length) {
        // Builds the ID one character at a time: at each position, with even odds, either a
        // lowercase letter or a digit is chosen.
        String uid = "";
        for (Integer i = 0; i < length; i++) {
            int index = RANDOM.nextInt(2);
            String rand = "";
            switch (index) {
                // 小写字母
                case 0: {
                    // 97 is 'a', so nextInt(26) covers 'a' to 'z'; for example 2 becomes 99, which
                    // is 'c'.
                    rand = String.valueOf((char) (RANDOM.nextInt(26) + 97));
                    break;
                }
                // 数字
                default: {
                    rand = String.valueOf(RANDOM.nextInt(10));
                    break;
                }
            }
            uid = uid.concat(rand);
        }
        return uid;
    }

    /**
     * 获取request对象
     *
     * @return
     */
    public HttpServletRequest getHttpServletRequest() {
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // Outside a request-bound thread there are no request attributes, so this throws
        // NullPointerException instead of returning null.
        if (requestAttributes == null) {
            throw new NullPointerException();
        }
        HttpServletRequest httpRequest = (HttpServletRequest) requestAttributes.resolveReference("request");
        return httpRequest;
    }

}
