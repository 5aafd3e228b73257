/*
 * Prepares local images for upload in two independent steps. compressImageForPath decodes a file
 * at a bounded width. saveBitmapToFile writes a bitmap as JPEG, lowering quality until the file
 * fits a KB limit. Callers chain them by passing the returned bitmap to the save method.
 */
package com.zalbera.cycling.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具（上传前使用）
 */
public class DrawableUtil {

    /**
     * 读取本地图片并把宽度缩到不超过 maxWidth（保持比例）；无法解码时返回 null
     */
    public static Bitmap compressImageForPath(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Subsample by powers of two while the result stays at least maxWidth wide, so the exact
        // scaling below only ever shrinks.
        int sampleSize = 1;
        // Example: outWidth 4000 and maxWidth 800. 2000 and 1000 pass, 500 fails, so sampleSize is
        // 4 and the decode comes out about 1000 wide.
        while (options.outWidth / (sampleSize * 2) >= maxWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        // Height keeps the aspect ratio: a 1000x750 bitmap scaled to 800 gets round(750*800/1000f)
        // = 600.
        int height = Math.round(bitmap.getHeight() * maxWidth / (float) bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        // createScaledBitmap can return the source itself, so only a distinct source is recycled,
        // never the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 以 JPEG 保存，质量从 100 起每次降 10，直到不超过 maxSize（KB）或质量降到 10
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file, int maxSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes compare in whole KB. With maxSize 200, a 205721-byte result (200 KB after
        // division) is accepted. At quality 10 the loop stops even if the result is still larger.
        while (baos.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Only the last attempt is written, and any existing file content is replaced.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            baos.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
