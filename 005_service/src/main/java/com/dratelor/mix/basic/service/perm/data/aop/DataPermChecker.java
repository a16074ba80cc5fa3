/*
 * Callback contract that receives the list of entity ids pulled from an intercepted call's
 * arguments.
 */
package com.dratelor.mix.basic.service.perm.data.aop;

import java.util.List;

/**
 * check interf
 */
public interface DataPermChecker {

    void checker(List<String> entityIds);
}
