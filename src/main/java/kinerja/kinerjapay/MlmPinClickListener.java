/*
 * Dialog button handler that starts an MlmPinGenerateTask for the email typed into the given
 * field, unless the task stored on Home is still pending or running. It disables
 * home.actionButton, builds three request strings and shows the member-list loading view. It keeps
 * the new task on Home so that later clicks can check it.
 */
package kinerja.kinerjapay;

import android.view.View;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.EditText;

import desconocida.util.StringUtils;

class MlmPinClickListener
    implements android.content.DialogInterface.OnClickListener
{

    MlmPinClickListener(Home home, EditText edittext)
    {
        super();
        this.home = home;
        emailField = edittext;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A null task or one in the FINISHED state allows a new request. Clicks made while a task
        // is pending or running are ignored.
        if(home.mlmPinGenerateTask == null || home.mlmPinGenerateTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            home.actionButton.setEnabled(false);
            MlmPinGenerateTask balancetask = new MlmPinGenerateTask(home, null);
            String as[] = new String[3];
            as[0] = "web";
            as[1] = "components/mlm/mlm-pin-generate.php";
            StringBuilder stringbuilder = StringUtils.builder("m=1&email=");
            stringbuilder.append(Uri.encode(emailField.getText().toString()));
            as[2] = stringbuilder.toString();
            // execute returns the task itself, so the cast stores the same object that was just
            // started.
            home.mlmPinGenerateTask = (MlmPinGenerateTask)balancetask.execute(as);
            home.findViewById(R.id.actPlayMLMMemberListLoading).setVisibility(View.VISIBLE);
        }
    }

    final Home home;
    final EditText emailField;
}
