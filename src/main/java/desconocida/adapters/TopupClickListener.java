package desconocida.adapters;

import android.view.View;

/**
 * Click handler that TopupViewHolder attaches to each top-up row.
 */
class TopupClickListener implements View.OnClickListener {

    TopupClickListener(TopupViewHolder holder) {
    }

    @Override
    public void onClick(View v) {

    }

}
