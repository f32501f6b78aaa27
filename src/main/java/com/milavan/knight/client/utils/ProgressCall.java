/*
 * Serializable callback that reports progress together with the total size it counts toward.
 */
package com.milavan.knight.client.utils;

import java.io.Serializable;

public interface ProgressCall extends Serializable {

  void onProgress(long progress, long totalSize);

}
