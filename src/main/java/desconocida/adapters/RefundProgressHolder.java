package desconocida.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

/**
 * Row for null entries, showing only a progress bar.
 */
public class RefundProgressHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public RefundProgressHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }

}
