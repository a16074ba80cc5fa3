/*
 * Declares an empty public class in the data permission package; it has no members.
 */
package com.dratelor.mix.basic.service.perm.data;

public class DataPerm {
}
