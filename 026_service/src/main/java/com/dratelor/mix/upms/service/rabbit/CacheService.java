/*
 * Single-method contract for cache handlers that receive a message string through deal.
 */
package com.dratelor.mix.upms.service.rabbit;

public interface CacheService {

    void deal(String message);

}
