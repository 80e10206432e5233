/*
 * Selects which request AsyncPostTask sends and tags its result.
 */
package com.renrato.vlcinternal.retrifitmanager;

public enum CallType {
    GET_CATEGORY, GET_SETTINGS
}
