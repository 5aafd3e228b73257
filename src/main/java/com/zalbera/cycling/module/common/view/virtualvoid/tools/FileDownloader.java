package com.zalbera.cycling.module.common.view.virtualvoid.tools;

import java.io.File;

/**
 * Contract for fetching the resource named by source and returning it as a local File.
 */
public interface FileDownloader {
	File download(String source);
}
