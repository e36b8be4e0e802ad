/* Stand-in for OkGo 3.x (com.lzy.okgo): transfer progress reported to Callback.downloadProgress. */
package com.lzy.okgo.model;

public class Progress {
    /** 0..1 */
    public float fraction;
    /** Total bytes, or -1 if unknown. */
    public long totalSize;
}
