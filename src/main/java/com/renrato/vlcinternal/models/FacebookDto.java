package com.renrato.vlcinternal.models;

import java.io.Serializable;

/**
 * A reply record with a status flag and a data string, plus a tag that only callers set, through
 * setTag.
 */
public class FacebookDto implements Serializable {
    private boolean status;
    private String data;
    private String tag;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
