package desconocida.adapters;

import android.view.View;

/**
 * Click handler that VoucherViewHolder attaches to each voucher row.
 */
class VoucherClickListener implements View.OnClickListener {

    VoucherClickListener(VoucherViewHolder holder) {
    }

    @Override
    public void onClick(View v) {

    }

}
