/*
 * When run, resumes the camera preview of Home's scanner view, passing the activity as the
 * argument.
 */
package kinerja.kinerjapay;

class CameraResumeRunnable implements Runnable {

        final Home home;

        CameraResumeRunnable(final Home activity) {
            this.home = activity;
        }

        @Override
        public void run() {
            this.home.scannerView.resumeCameraPreview(this.home);
        }

    }
