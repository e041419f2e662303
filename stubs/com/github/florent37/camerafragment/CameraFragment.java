// Stand-in for CameraFragment (com.github.florent37.camerafragment): the camera is a device, so the preview is
// a plain dark view and taking a photo writes a small real JPEG (a plain bitmap, compressed) to
// <directoryPath>/<fileName>.jpg, then reports it through onPhotoTaken on the main thread.
package com.github.florent37.camerafragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment implements CameraFragmentApi {

    private static final String ARG_CONFIGURATION = "configuration";

    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIGURATION, configuration);
        fragment.setArguments(args);
        return fragment;
    }

    private Configuration configuration() {
        return (Configuration) getArguments().getSerializable(ARG_CONFIGURATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(getContext());
        preview.setBackgroundColor(Color.rgb(32, 32, 32));
        return preview;
    }

    @Override
    public void takePhotoOrCaptureVideo(final CameraFragmentResultListener resultListener, String directoryPath, String fileName) {
        // The camera face in the configuration is never read here, unlike the library, which
        // captures from the chosen camera.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(128, 128, 128));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final byte[] bytes = jpeg.toByteArray();
        File dir = new File(directoryPath);
        dir.mkdirs();
        final File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e("CameraFragment", "could not save " + file, e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                resultListener.onPhotoTaken(bytes, file.getAbsolutePath());
            }
        });
    }

    @Override
    public void toggleFlashMode() {
        // This only flips the stored mode, and nothing here reads it, while the library uses it to
        // fire the device flash.
        configuration().toggleFlashMode();
    }
}
