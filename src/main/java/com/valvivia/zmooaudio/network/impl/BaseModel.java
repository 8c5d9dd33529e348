/*
 * Base for request models, holding the service for T that RequestManager builds.
 */
package com.valvivia.zmooaudio.network.impl;

import com.valvivia.zmooaudio.network.RequestManager;

public class BaseModel<T> {
    protected T mImpl;

    public BaseModel(Class<T> t) {
        mImpl = RequestManager.create(t);
    }
}
