// Stand-in for CameraFragment (com.github.florent37.camerafragment) Configuration: which camera and flash mode.
package com.github.florent37.camerafragment.configuration;

import java.io.Serializable;

public final class Configuration implements Serializable {

    public static final int CAMERA_FACE_REAR = 7;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int FLASH_MODE_AUTO = 3;

    private int cameraFace = CAMERA_FACE_REAR;
    private int flashMode = FLASH_MODE_AUTO;

    /** Auto, then on, then off. */
    public void toggleFlashMode() {
        flashMode = flashMode == FLASH_MODE_AUTO ? FLASH_MODE_ON : flashMode == FLASH_MODE_ON ? FLASH_MODE_OFF : FLASH_MODE_AUTO;
    }

    public static class Builder {

        private final Configuration configuration = new Configuration();

        public Builder setCamera(int camera) {
            configuration.cameraFace = camera;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
