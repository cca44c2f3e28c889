// Stand-in for the Luban image compressor (top.zibin.luban): not served by any registry; written from the app's calls.
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of one compression run, all delivered on the main thread.
 */
public interface OnCompressListener {

    /** The run has been accepted and is about to start. */
    void onStart();

    /** The compressed file, or the original file when it was small enough to be left as it is. */
    void onSuccess(File file);

    /** The image could not be read or written. */
    void onError(Throwable e);
}
