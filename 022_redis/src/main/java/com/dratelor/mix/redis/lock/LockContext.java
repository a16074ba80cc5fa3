package com.dratelor.mix.redis.lock;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A lock held: its Redis key and the random value that marks the holder.
 */
@Data
@AllArgsConstructor
public class LockContext {

    private String key;

    private String value;
}
