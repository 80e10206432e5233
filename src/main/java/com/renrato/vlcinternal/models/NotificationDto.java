package com.renrato.vlcinternal.models;

import java.io.Serializable;

/**
 * A mutable notification record holding links, an image link and a message, each with a getter and
 * a setter. Being Serializable, it can be put whole into an intent or bundle.
 */
public class NotificationDto implements Serializable {
    private String links;
    private String imageLink;
    private String message;

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
