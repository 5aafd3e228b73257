/*
 * Creates files and intents for taking photos, picking from the gallery, cropping and saving
 * images, and turns a picked image's URI into a path. Files handed to the camera, cropper or
 * installer go through getUriForFile, so its authority must match the FileProvider declared for
 * the app. startActionCrop returns the file it asked the cropper to write, and the caller reads
 * that file when the result arrives. Bitmaps and Base64 data are written through streams that are
 * closed even when writing fails.
 */
package com.zalbera.cycling.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：拍照、相册、裁剪、图片保存
 * 交给其他应用的文件通过 FileProvider（authority 为 包名 + ".fileprovider"）共享。
 */
public final class FileUtils {

    /**
     * 拍照前申请相机权限的请求码，在 onRequestPermissionsResult 中判断
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x101;

    /**
     * Subfolder of the public Pictures directory used by getOutputMediaFile.
     */
    private static final String MEDIA_DIR = "cycling";

    private FileUtils() {
    }

    public static Uri getUriForFile(Context context, File file) {
        // A content URI lets the receiving app open the file through the granted URI permission
        // instead of needing file access.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 临时图片文件（应用缓存目录），用于压缩后上传；每次调用返回一个新文件名
     */
    public static File getOutputTempFile(Context context) {
        // The external cache can be null when shared storage is unavailable, hence the fallback to
        // internal cache.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // nanoTime gives a new name on each call, so earlier temp files are not overwritten.
        return new File(dir, "temp_" + System.nanoTime() + ".jpg");
    }

    /**
     * 保存到相册目录（Pictures/cycling）下的文件；目录无法创建时返回 null
     */
    public static File getOutputMediaFile(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MEDIA_DIR);
        // exists is checked first because mkdirs returns false for a directory that already
        // exists.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    /**
     * 拍照用的文件（DCIM/Camera 下），fileName 为空时按时间命名；目录无法创建时返回 null
     */
    public static File getPhotoFile(String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        if (fileName == null || fileName.length() == 0) {
            // The default name only changes once per second, so two calls within the same second
            // return the same file.
            fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        }
        return new File(dir, fileName);
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest setting; PNG output ignores the quality value.
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            // close runs in finally so the file handle is released even if compress or flush
            // throws.
            out.close();
        }
    }

    /**
     * 保存待上传的图片，JPEG 质量 80
     */
    public static void saveBitmap2File(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 把 Base64 编码的图片数据（不含 data:image 前缀）写入文件
     */
    public static void saveBase64Bitmap(String base64, File file) throws IOException {
        // Base64.DEFAULT tolerates line breaks; characters such as ':' or ',' from a data URL make
        // decode throw IllegalArgumentException, which is not an IOException.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 拍照，照片写入 file；没有相机权限时先申请（REQUEST_PERMISSION_CAMERA），授权后由调用方再次调用
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The caller's requestCode is not used here; it only applies to the capture started
            // once the permission is held.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size photo to this URI, and the caller
        // reads file rather than the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, file));
        // The camera app needs both grants to open the shared URI and write the photo into it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选择一张图片
     */
    public static void startActionAlbum(Activity activity, int requestCode) {
        // The picked image comes back as a content URI in the result's getData, which
        // getPictureSelectedPath resolves.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪为正方形，输出 outputX x outputY
     */
    public static File startActionCrop(Activity activity, Uri uri, int requestCode, int outputX, int outputY) {
        return startActionCrop(activity, uri, requestCode, 1, 1, outputX, outputY);
    }

    /**
     * 调用系统裁剪，按 aspectX:aspectY 裁剪并输出 outputX x outputY，返回裁剪结果将写入的文件
     */
    public static File startActionCrop(Activity activity, Uri uri, int requestCode,
                                       int aspectX, int aspectY, int outputX, int outputY) {
        // Each crop gets a new temp file, so results from earlier crops stay untouched.
        File output = getOutputTempFile(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // return-data false asks the cropper to write to EXTRA_OUTPUT instead of putting a bitmap
        // into the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    /**
     * 相册返回的 Intent 中图片的本地路径
     */
    public static String getPictureSelectedPath(Intent data, Activity activity) {
        // data must be non-null; a missing URI inside it makes getPath return null.
        return getPath(activity, data.getData());
    }

    /**
     * file:// 直接取路径，content:// 从媒体库查询 DATA 列；查不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // For file URIs the path is already in the URI, so no query is needed.
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested, and the first row's value is the result.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // The cursor is closed on every path once the query has returned one.
            cursor.close();
        }
    }
}
