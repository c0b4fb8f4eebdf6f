/*
 * Loads up to 100 of the newest JPEG and PNG photos from the media store for the photo picker.
 * getReccent runs the query on the shared ServiceUtils pool and posts the resulting PhotoModel
 * list back to the main thread, where the listener receives it.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读取最近的照片
 */
public class PhotoSelectorDomain {

    /**
     * 最多取多少张最近照片
     */
    private static final int MAX_RECENT = 100;

    private final Context context;

    public PhotoSelectorDomain(Context context) {
        // Keeping the application context means the background query holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 后台查询，结果在主线程交给 listener
     */
    public void getReccent(final OnLocalReccentListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ServiceUtils.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                // The listener is called without a null check and gets a list even when nothing
                // matched or the query threw an exception, in which case the list may be empty.
                final List<PhotoModel> photos = queryRecent();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        });
    }

    private List<PhotoModel> queryRecent() {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Rows come newest first by DATE_ADDED; rows with a null path or a file no longer on
            // disk are skipped and do not count toward the 100.
            while (cursor != null && cursor.moveToNext() && photos.size() < MAX_RECENT) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    photos.add(new PhotoModel(path));
                }
            }
        } catch (Exception e) {
            // On failure the photos gathered so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    public interface OnLocalReccentListener {
        void onPhotoLoaded(List<PhotoModel> photos);
    }
}
