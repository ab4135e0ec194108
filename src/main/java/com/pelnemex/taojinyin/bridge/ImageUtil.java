package com.pelnemex.taojinyin.bridge;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

public class ImageUtil {

    /** the rotation that the picture's EXIF orientation asks for, in degrees */
    public static int readDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A missing or unreadable file counts as unrotated.
            return 0;
        }
    }

    /** the bitmap turned by degree, always a new one: the caller recycles the one it gave */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself (for example at 0 degrees), so it is copied
        // to keep the caller's recycle of the original harmless.
        return rotated != bitmap ? rotated : bitmap.copy(bitmap.getConfig(), false);
    }
}
