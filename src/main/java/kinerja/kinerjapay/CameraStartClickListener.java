/*
 * Restarts QR scanning from a dialog button: it starts the camera, resumes its preview and flips
 * the QR flipper back to its first child.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class CameraStartClickListener implements DialogInterface.OnClickListener {

        final Home activity;

        CameraStartClickListener(final Home act) {
            this.activity = act;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The camera is started before the preview is resumed, and the flipper is switched
            // only after both calls.
            this.activity.scannerView.startCamera();
            this.activity.scannerView.resumeCameraPreview(this.activity);
            final ViewFlipper vf = (ViewFlipper) this.activity.findViewById(R.id.flipperQR);
            vf.setDisplayedChild(0);
        }

    }
