/*
 * Collects value pairs into a chain and reports whether every pair is equal. For each pair that
 * differs, it runs a callback with the source value. createEqual seeds checkResult with true under
 * KEY. next pushes nodes onto the front of the chain, and checkEquals walks every node, with any
 * mismatch setting the shared flag to false.
 */
package com.dratelor.mix.common.core.util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

@Data
public class CheckEqual  {
    /**
     * Map key under which the overall result is stored.
     */
    public static String KEY="check";

    private Node head;

    private Map<String, Boolean> checkResult = new HashMap<>();

    public static CheckEqual createEqual(){
        CheckEqual checkEqual = new CheckEqual();
        checkEqual.getCheckResult().put(KEY, true);
        return checkEqual;
    }

    public static <T> Node<T> createNode(T source, T target, Consumer<T> consumer) {
        return new Node<>(source, target, consumer);
    }

    public CheckEqual next(Node next) {
        if (head == null) {
            this.head = next;
            return this;
        }
        // New nodes go in front: adding a and then b gives the chain b then a, so b is checked
        // first.
        next.next = this.head;
        this.head = next;
        return this;
    }

    /**
     * Needs at least one node added with next, or head is null. The instance should come from
     * createEqual so that KEY is present when all pairs match.
     */
    public boolean checkEquals() {
        head.checkEqual(this.checkResult);
        return checkResult.get(KEY);
    }

    @Data
    static class Node<T>{
        private Node next;

        private T source;

        private T target;

        private Consumer<T> consumer;

        public Node(T source, T target, Consumer<T> consumer) {
            this.source = source;
            this.target = target;
            this.consumer = consumer;
        }

        public Node() {
        }

        boolean isEqual(Map<String, Boolean> checkResult) {
            // ObjectUtils.notEqual treats two nulls as equal.
            if (ObjectUtils.notEqual(this.source,target)) {
                this.consumer.accept(this.source);
                checkResult.put(KEY, false);
                return false;
            }
            return true;
        }

        public void checkEqual(Map<String, Boolean> checkResult) {
            // The walk does not stop at the first mismatch, so the consumer runs for every
            // differing pair.
            this.isEqual(checkResult);
            if (this.next != null) {
                this.next.checkEqual(checkResult);
            }
        }
    }


}
