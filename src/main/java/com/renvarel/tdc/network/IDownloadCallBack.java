/*
 * Receives the outcome of a download: the file on success, or a bare error signal.
 */
package com.renvarel.tdc.network;

import java.io.File;

public interface IDownloadCallBack {
    public void onDownloadSuccess(File file);

    public void onDownloadError();
}
