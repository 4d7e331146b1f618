/*
 * Wraps one Integer image id, set by the constructor, returned unchanged by the getter.
 */
package com.tellavan.diario.xxiii.model;

public class Spinner {

    Integer imageId;

    public Spinner(Integer imageId) {
        this.imageId = imageId;
    }

    public Integer getImageId() {
        return imageId;
    }
}
