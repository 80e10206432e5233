package com.renrato.vlcinternal.models;

import java.io.Serializable;

/**
 * An empty Serializable type with no fields or methods.
 */
public class Share_app implements Serializable {
}
