/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban), an outside library no registry serves here:
 * the callbacks of one Luban compression, all on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
