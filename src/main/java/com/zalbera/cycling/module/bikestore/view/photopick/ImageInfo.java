package com.zalbera.cycling.module.bikestore.view.photopick;

import java.io.File;
import java.io.Serializable;

/**
 * 图片信息
 * path is a local file with the "file://" prefix, or a network address; photoId stays -1 until
 * the picture has been uploaded.
 */
public class ImageInfo implements Serializable {
    public static final String prefix = "file://";
    public String path;
    public long photoId = -1;
    public int width;
    public int height;

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    /**
     * 给没有file://为前缀的本地存储路径，设置前缀
     */
    public static String pathAddPreFix(String path) {
        if (!path.startsWith(prefix)) {
            return prefix + path;
        } else {
            return path;
        }
    }

    /**
     * 是否是本地路径
     */
    public static boolean isLocalFile(String path) {
        return path.startsWith(prefix);
    }

    /**
     * 将本地路径字符串转 File
     */
    public static File getLocalFile(String pathSrc) {
        return new File(getLocalFilePath(pathSrc));
    }

    /**
     * 将本地路径去掉前缀
     */
    public static String getLocalFilePath(String pathSrc) {
        if (isLocalFile(pathSrc)) {
            return pathSrc.substring(prefix.length());
        }
        return pathSrc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageInfo imageInfo = (ImageInfo) o;
        return photoId == imageInfo.photoId &&
                width == imageInfo.width &&
                height == imageInfo.height &&
                (path != null ? path.equals(imageInfo.path) : imageInfo.path == null);
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
