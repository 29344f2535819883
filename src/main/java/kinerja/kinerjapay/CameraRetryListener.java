/*
 * When the dialog button is pressed, restarts the camera of the task's Home scanner and then
 * resumes its preview, passing Home to resumeCameraPreview.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;

class CameraRetryListener implements DialogInterface.OnClickListener {
    final QrReadTask task;

    CameraRetryListener(QrReadTask from) {
        this.task = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.home.scannerView.startCamera();
        this.task.home.scannerView.resumeCameraPreview(this.task.home);
    }
}
