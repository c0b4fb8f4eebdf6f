/*
 * Describes one gallery photo as a path plus a checked flag, and can travel in an Intent or a
 * Bundle as a Parcelable.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图库中的一张照片：原图路径与是否选中。两张照片路径相同即视为同一张。
 */
public class PhotoModel implements Parcelable {

    private String originalPath;
    private boolean isChecked;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Reads the path and then the flag, the same order writeToParcel writes them; changing one
     * order without the other mixes up the fields.
     */
    protected PhotoModel(Parcel in) {
        originalPath = in.readString();
        isChecked = in.readByte() != 0;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Only the path counts, so a checked and an unchecked model of the same file are equal, and
     * list lookups such as contains or remove find either one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        String other = ((PhotoModel) o).originalPath;
        return originalPath == null ? other == null : originalPath.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null path hashes to 0 and equals only another null path.
        return originalPath == null ? 0 : originalPath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
