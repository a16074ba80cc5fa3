/*
 * Reacts to Redis key-expiry events. When an expired key's name contains "rtmp", it takes the
 * second colon-separated segment as a live_id, marks the matching RTMPStreamInfo row as STOPPED in
 * the database, then deletes the key. Keys without "rtmp" are ignored. The container passed to the
 * constructor is handed to the Spring Data Redis parent, which subscribes this listener to expiry
 * events.
 */
package com.dratelor.mix.video.service.rtmpconfig;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.video.api.constant.RTMPStreamEnum;
import com.dratelor.mix.video.service.mapper.rtmp.RTMPStreamMapper;
import com.dratelor.mix.video.service.model.rtmp.RTMPStreamInfo;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.KeyExpirationEventMessageListener;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class RedisKeyExpirationListener extends KeyExpirationEventMessageListener {

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private RTMPStreamMapper rtmpStreamMapper;

    // Constructor to initialize the parent class
    public RedisKeyExpirationListener(RedisMessageListenerContainer listenerContainer) {
        super(listenerContainer);
    }

    @Override
    public void onMessage(Message message, byte[] pattern) {
        // For an expiry event the message body is the expired key's name, for example rtmp:abc123.
        String rtmpRedis = message.toString();
        // Check if the key contains "rtmp"
        if (rtmpRedis.contains("rtmp")) {
            log.info("rtmp redis expire , key {}", rtmpRedis);
            String[] rtmpRedisArray = rtmpRedis.split(":");

            // Create a query wrapper to find the stream by live_id
            QueryWrapper queryWrapper = new QueryWrapper();
            // With key rtmp:abc123 the lookup uses live_id abc123, and a key with no colon throws
            // ArrayIndexOutOfBoundsException here.
            queryWrapper.eq("live_id", rtmpRedisArray[1]);
            // If no row matches, rtmpStreamInfo is null and the status update on the next line
            // throws.
            RTMPStreamInfo rtmpStreamInfo = (RTMPStreamInfo) rtmpStreamMapper.selectOne(queryWrapper);
            // Set stream status to STOPPED
            rtmpStreamInfo.setStreamStatus(RTMPStreamEnum.STOPPED.getCode());
            try {
                rtmpStreamMapper.updateById(rtmpStreamInfo);
            } catch (Exception exception) {
                // Any database failure is rethrown as a BASE_DB MixException, so the Redis delete
                // below is skipped.
                throw new MixException(BusinessErrorEnum.BASE_DB);
            }
            // Delete the key from Redis
            stringRedisTemplate.delete(rtmpRedis);

        }
    }
}
