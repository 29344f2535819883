/*
 * A button on the task's dialog restarts QR scanning: it starts the camera, resumes the preview,
 * flips the QR flipper to child 0 and resets the title bar with an empty title.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.ViewFlipper;

class QrScanRestartListener implements DialogInterface.OnClickListener {

        final DirectPaymentPayTask task;

        QrScanRestartListener(final DirectPaymentPayTask a) {
            this.task = a;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {

            // The activity is reached through the task's home field.
            task.home.scannerView.startCamera();
            task.home.scannerView.resumeCameraPreview(task.home);
            final ViewFlipper vf = (ViewFlipper) task.home.findViewById(R.id.flipperQR);
            vf.setDisplayedChild(0);
            task.home.setTitleBar(0, "");

        }

    }
