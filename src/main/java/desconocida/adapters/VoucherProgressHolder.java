package desconocida.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kinerja.kinerjapay.R;

/**
 * Row for null entries, showing only a progress bar.
 */
public class VoucherProgressHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public VoucherProgressHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }

}
