/*
 * Callbacks for download progress by length, failure with a message, and completion with a path.
 */
package com.garritia.musictube.interfaces;

public interface IDownloadListener {
    void update(String absPath, long completedLength, long totalLength);
    void faild(String errorMsg);
    void complete(String absPath);
}
