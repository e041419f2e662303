// Stand-in for CameraFragment (com.github.florent37.camerafragment) CameraFragmentResultListener.
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentResultListener {
    void onVideoRecorded(String filePath);

    void onPhotoTaken(byte[] bytes, String filePath);
}
