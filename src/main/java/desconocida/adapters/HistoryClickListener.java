package desconocida.adapters;

import android.view.View;

/**
 * Click handler that TransferViewHolder attaches to each transfer row.
 */
class HistoryClickListener implements View.OnClickListener {

    HistoryClickListener(TransferViewHolder holder) {
    }

    @Override
    public void onClick(View v) {

    }

}
