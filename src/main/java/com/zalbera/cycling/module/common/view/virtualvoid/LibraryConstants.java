package com.zalbera.cycling.module.common.view.virtualvoid;

/**
 * Shared constants: a temporary directory name, a log tag, and connection and read timeout values
 * of 5000 each, the timeouts visible only within the package and subclasses.
 */
public class LibraryConstants {

    /**
     * Temporary directory name.
     */
    public static final String TEMP_DIRECTORY = "ZalberaTemp";

    public static final String TAG = "AsyncImageGetter";

    protected static final int CONNECTION_TIMEOUT = 5000;

    protected static final int READ_TIMEOUT = 5000;

}
