package com.zalbera.cycling.module.bikestore.view.photopick;

import java.io.File;
import java.io.Serializable;

/**
 * 图片信息
 *
 */
public class ImageInfo implements Serializable {
    /**
     * The single marker every helper checks with startsWith; adding and stripping both use its
     * length, so they stay symmetric.
     */
    public static final String prefix = "file://";
    public String path;
    /**
     * -1 is the default until a caller assigns an id.
     */
    public long photoId = -1;
    public int width;
    public int height;

    public ImageInfo(String path) {
        // Any path given here is normalized, so path always starts with the prefix; a null
        // argument throws a NullPointerException inside pathAddPreFix.
        this.path = pathAddPreFix(path);
    }

    /**
     * 路径拼接
     * 给没有file://为前缀的本地存储路径，设置前缀
     *
     * @param path 本地或网络路径
     * @return 添加了"file://" 前缀的字符串
     */
    public static String pathAddPreFix(String path) {
        // Every string that lacks the prefix gets it, whatever scheme it already has, and strings
        // that already have it are returned unchanged, so calling this twice adds the prefix only
        // once.
        if (!path.startsWith(prefix)) {
            return prefix + path;
        } else {
            return path;
        }
    }

    /**
     * 是否是本地路径的判断
     * @param path 路径字符串
     * @return 布尔值
     */
    public static boolean isLocalFile(String path) {
        return path.startsWith(prefix);
    }

    /**
     * 将本地路径字符创转 File
     *
     * @param pathSrc 文件路径字符串
     * @return File实体
     */
    public static File getLocalFile(String pathSrc) {
        String pathDesc = pathSrc;
        if (isLocalFile(pathSrc)) {
            pathDesc = pathSrc.substring(prefix.length(), pathSrc.length());
        }
        return new File(pathDesc);
    }
    /**
     * 将本地路径去掉前缀
     *
     * @param pathSrc 文件路径字符串
     * @return 不带前缀的 文件路径字符串
     */
    public static String getLocalFilePath(String pathSrc){
        String pathDesc = pathSrc;
        if (isLocalFile(pathSrc)) {
            pathDesc = pathSrc.substring(prefix.length(), pathSrc.length());
        }
        return pathDesc;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageInfo imageInfo = (ImageInfo) o;
        // Equality needs all four fields to match, so two objects with the same path but different
        // sizes are not equal.
        return photoId == imageInfo.photoId &&
                width == imageInfo.width &&
                height == imageInfo.height &&
                (path != null ? path.equals(imageInfo.path) : imageInfo.path == null);
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, matching the fields
        // compared in equals.
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "path='" + path + '\'' +
                ", photoId=" + photoId +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
