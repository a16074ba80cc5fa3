/*
 * Assembles login filters into a chain and runs it from the head.
 */
package com.dratelor.mix.auth.service.service.login.chain;

/**
 * User login filter chain.
 *
 */
public class UserLoginFilterChain {

    private UserLoginAbstractCheckFilter head;
    private UserLoginAbstractCheckFilter tail;

    /**
     * Adding the same filter twice links it to itself, so the chain loops until that filter
     * returns false.
     */
    public void addFilter(UserLoginAbstractCheckFilter filter) {
        if(head == null) {
            head = filter;
            tail = filter;
            return;
        }
        tail.setNextFilter(filter);
        tail = filter;
    }

    /**
     * The chain's result is discarded, and an empty chain does nothing.
     */
    public void handle(UserWrapper userWrapper) {
        if(head !=null) {
            head.doProcess(userWrapper);
        }
    }
}
