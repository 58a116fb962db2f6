package com.app.triad.redidemo.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a photo before it is uploaded: the picture is scaled down so that
 * its longer side is at most MAX_SIDE pixels, turned upright by its EXIF orientation and saved at
 * QUALITY in the app's files folder ("compressed").
 */
public class SiliCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Returns the path of the compressed copy of the image at imagePath, deleting the original
     * when deleteSourceImage is true. When the image cannot be read or the copy cannot be
     * written, imagePath itself is returned and nothing is deleted.
     */
    public String compress(String imagePath, boolean deleteSourceImage) {
        if (imagePath == null || imagePath.isEmpty() || !new File(imagePath).isFile()) {
            return imagePath;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && Math.max(width, height) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }

        Matrix matrix = new Matrix();
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = rotationOf(imagePath);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File folder = new File(context.getFilesDir(), "compressed");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            bitmap.recycle();
            return imagePath;
        }
        File output = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        boolean written;
        try {
            stream = new FileOutputStream(output);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            written = false;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!written) {
            output.delete();
            return imagePath;
        }
        if (deleteSourceImage && !output.getAbsolutePath().equals(new File(imagePath).getAbsolutePath())) {
            new File(imagePath).delete();
        }
        return output.getAbsolutePath();
    }

    private static int rotationOf(String imagePath) {
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
