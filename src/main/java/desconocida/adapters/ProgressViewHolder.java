/*
 * Wraps the loading row shown for null entries by the history adapters, exposing its progress bar
 * so they can make it indeterminate.
 */
package desconocida.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public ProgressViewHolder(View v) {
        super(v);
        this.progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
    }
}
