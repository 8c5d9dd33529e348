/*
 * Pairs a payload with an isUpload flag, both fixed at construction; subclasses only bind the
 * payload type.
 */
package com.valvivia.zmooaudio.bean.eventbus;

public class BaseUploadData<T> {
    protected T data;
    protected boolean isUpload;

    public BaseUploadData(T data, boolean isUpload) {
        this.data = data;
        this.isUpload = isUpload;
    }

    public T getData() {
        return data;
    }

    public boolean isUpload() {
        return isUpload;
    }
}
