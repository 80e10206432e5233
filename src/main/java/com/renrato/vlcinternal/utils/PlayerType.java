/*
 * Lists the five player kinds that other code can choose between.
 */
package com.renrato.vlcinternal.utils;

public enum PlayerType {
    VLC,
    IJK,
    MX,
    XMTV,
    RAY,

}
