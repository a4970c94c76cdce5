/*
 * Returns directories for cached data and downloads, preferring external storage when it is
 * mounted and falling back to internal storage. Each method calls mkdirs so the returned directory
 * normally exists. getCacheDir relies on AppUtils.getInstance having stored a context first.
 */
package com.obdevo.library.commonlib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具。getCacheDir 使用 AppUtils.getInstance 保存的 Context
 */
public class FileIoUtils {

    /**
     * 应用缓存目录（接口数据缓存）
     */
    public static File getCacheDir() {
        File dir = AppUtils.context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存目录下的子目录，SD 卡可用时在外部缓存目录
     */
    public static File getDiskCacheDir(Context ctx, String uniqueName) {
        File base = null;
        // Storage can report mounted while getExternalCacheDir still returns null, and the null
        // check below covers that case as well.
        if (isSDCardAvaliable()) {
            base = ctx.getExternalCacheDir();
        }
        if (base == null) {
            base = ctx.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 下载目录，SD 卡可用时在外部文件目录
     */
    public static File getDownloadDir(Context ctx, String name) {
        File dir = null;
        if (isSDCardAvaliable()) {
            // Gives a subfolder called name in the app's external files area; the internal
            // fallback appends the same name to getFilesDir.
            dir = ctx.getExternalFilesDir(name);
        }
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * SD 卡是否可用
     */
    public static boolean isSDCardAvaliable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
