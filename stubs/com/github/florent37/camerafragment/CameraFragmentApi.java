// Stand-in for CameraFragment (com.github.florent37.camerafragment) CameraFragmentApi.
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

public interface CameraFragmentApi {
    void takePhotoOrCaptureVideo(CameraFragmentResultListener resultListener, String directoryPath, String fileName);

    void toggleFlashMode();
}
