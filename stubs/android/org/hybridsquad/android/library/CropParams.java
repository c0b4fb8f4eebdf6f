// Stand-in for PhotoCropper (org.hybridsquad.android.library.CropParams): the crop settings object the
// app creates; it reads none of its values.
package org.hybridsquad.android.library;

import android.content.Context;

public class CropParams {

    public CropParams(Context context) {
    }
}
