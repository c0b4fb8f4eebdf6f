/*
 * Starts the camera, gallery and crop screens for an avatar. Each result returns to the calling
 * activity's onActivityResult under its constant's request code, so that handler must dispatch on
 * 2, 3 and 4, reading the camera file from path.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：拍照（请求码 2）、相册（请求码 3）、裁剪（请求码 4，裁剪结果的小图放在 extra "data"）
 */
public class UpadateImage {

    public static final int TAKE_PHOTO = 2;
    public static final int CHOOSE_ALBUM = 3;
    public static final int PHOTO_ZOOM = 4;

    /**
     * 最近一次拍照保存的文件路径
     */
    public static String path;

    public static void takePhoto(Activity activity) {
        // Photos go into a ugongshe folder on external storage, created if missing, named by the
        // current milliseconds.
        File dir = new File(Environment.getExternalStorageDirectory() + "/ugongshe");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Stored before launching so the result handler can find the file; a later call overwrites
        // it.
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to that file rather than into the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public static void chooseAblum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CHOOSE_ALBUM);
    }

    /**
     * 系统裁剪，1:1，150x150，直接返回小图
     */
    public static void startPhotoZoom(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, PHOTO_ZOOM);
    }
}
