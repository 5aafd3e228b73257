// Stand-in for VideoProcessor's VideoProgressListener (com.hw.videoprocessor.util), which no registry
// serves.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    /** progress: 0 to 1, and exactly 1 once the output is complete. */
    void onProgress(float progress);
}
