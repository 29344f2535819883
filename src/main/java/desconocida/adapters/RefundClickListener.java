package desconocida.adapters;

import android.view.View;

/**
 * Click handler that RefundViewHolder attaches to each refund row.
 */
class RefundClickListener implements View.OnClickListener {

    RefundClickListener(RefundViewHolder holder) {
    }

    @Override
    public void onClick(View v) {

    }

}
