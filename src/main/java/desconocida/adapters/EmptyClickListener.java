package desconocida.adapters;

import android.view.View;

/**
 * Click handler with an empty body, set on the history rows.
 */
class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
