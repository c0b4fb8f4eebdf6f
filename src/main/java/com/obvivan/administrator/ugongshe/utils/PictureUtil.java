/*
 * Prepares a photo file for upload by decoding it at reduced size and recompressing it as JPEG at
 * quality 80 into a byte array.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class PictureUtil {

    /**
     * 长边超过这个像素数的图片先按 2 的幂缩小
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 读取图片文件，缩小后按 JPEG 质量 80 压缩成字节
     */
    public static byte[] bitmapToByte(String filePath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size until the long side divided by it is at most 1280: a 4000x3000
        // photo gives 4000, 2000, then 1000, so inSampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // An unreadable file makes the full decode return null, which becomes an IOException.
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + filePath);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        bitmap.recycle();
        return baos.toByteArray();
    }
}
