/*
 * Puts the option the user picked in a list dialog into the agent-type field on the Home screen.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

class AgentTypeClickListener implements DialogInterface.OnClickListener {

		final Home ac;
		final String opts[];

		AgentTypeClickListener(final Home activity, final String[] o) {
			this.ac = activity;
			this.opts = o;
		}

		@Override
		public void onClick(final DialogInterface dialog, final int which) {

			EditText et = (EditText) this.ac.findViewById(R.id.et_jenis_agen);
			// which indexes into opts, so opts must be the same array the dialog lists.
			et.setText(opts[which]);

		}

	}
