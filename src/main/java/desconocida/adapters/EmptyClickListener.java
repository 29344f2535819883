package desconocida.adapters;

import android.view.View;

/**
 * Click handler with an empty body. The holder argument is ignored.
 */
class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(HistoryViewHolder historyViewHolder) {
    }

    @Override
    public void onClick(View view) {
    }
}
