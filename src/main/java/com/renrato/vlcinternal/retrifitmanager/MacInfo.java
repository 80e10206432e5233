package com.renrato.vlcinternal.retrifitmanager;

import java.io.Serializable;

/**
 * An empty Serializable type with no fields or methods.
 */
public class MacInfo implements Serializable {
}
