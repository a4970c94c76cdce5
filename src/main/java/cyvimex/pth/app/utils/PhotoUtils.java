/*
 * Shrinks an image file before upload. Files up to 200 KB are returned unchanged. Larger files are
 * decoded at a power-of-two sample size so the longest side is at most 1280, then written as JPEG
 * at quality 80 into the Activity's cache directory.
 */
package cyvimex.pth.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片。
 */
public class PhotoUtils {

    // 超过这个大小的图片才压缩
    private static final long MAX_SIZE = 200 * 1024;
    // 压缩后的最长边
    private static final int MAX_SIDE = 1280;

    private Activity activity;

    public PhotoUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 缩放并压缩 uri 指向的图片，返回压缩后的文件；不需要压缩或无法解码时返回原文件
     */
    public File scal(Uri uri) throws IOException {
        // The Uri's path is used as a file-system path.
        File file = new File(uri.getPath());
        if (!file.exists()) {
            throw new IOException("文件不存在: " + file.getPath());
        }
        if (file.length() <= MAX_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Uses integer division and doubles the sample until the longest side fits. For 4000×3000
        // it tries 4000, then 2000, then 1000, so sample 4 gives about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Each call writes a new file named with the current time in milliseconds.
        File out = new File(activity.getCacheDir(), "scal_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
