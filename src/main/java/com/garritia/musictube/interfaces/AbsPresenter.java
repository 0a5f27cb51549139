/*
 * Presenter base that holds its host until destroy clears the reference.
 */
package com.garritia.musictube.interfaces;

public abstract class AbsPresenter<T> {
    protected T mHost;

    public AbsPresenter(T host) {
        mHost = host;
    }

    public void destroy() {
        mHost = null;
    }
}
