// Stand-in for lib_zxing's CameraManager (lib_zxing is not served here). The camera is a device, so this plain
// stand-in has none: openDriver fails as on a device without a camera, and the preview calls do nothing.
package com.uuzuche.lib_zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("no camera");
    }

    public Camera getCamera() {
        return null;
    }

    public void closeDriver() {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void requestPreviewFrame(Handler handler, int message) {
    }

    public void requestAutoFocus(Handler handler, int message) {
    }
}
