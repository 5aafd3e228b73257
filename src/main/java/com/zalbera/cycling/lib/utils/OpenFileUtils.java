/*
 * Builds a view Intent for a local file, guessing its MIME type from the file extension and
 * sharing the file through FileUtils.getUriForFile.
 */
package com.zalbera.cycling.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 用其他应用打开本地文件
 */
public final class OpenFileUtils {

    private OpenFileUtils() {
    }

    /**
     * 按扩展名取 MIME 类型生成查看文件的 Intent；类型未知时不限定类型，由用户选择应用
     */
    public static Intent getOpenFileIntent(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        // A name without a dot makes lastIndexOf return -1, so the whole name is used as the
        // extension; for example, "README" is looked up as "readme".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriForFile(context, file), type);
        // NEW_TASK lets a non-Activity Context start the Intent, and the read grant lets the
        // chosen app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
