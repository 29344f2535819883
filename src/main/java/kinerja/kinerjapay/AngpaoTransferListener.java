/*
 * Dialog click handler that uses an angpao item. The button index is ignored. It builds a query
 * from Home's memoText as the item id, the amount given at construction and the recipient typed
 * into the input, then runs ItemUseTask, which prefixes the user id and sends the request.
 */
package kinerja.kinerjapay;

import android.content.DialogInterface;
import android.widget.EditText;

import desconocida.util.StringUtils;

class AngpaoTransferListener implements DialogInterface.OnClickListener {
    final Home home;
    final String amount;
    final EditText amountInput;

    AngpaoTransferListener(Home home, String str, EditText editText) {
        this.home = home;
        this.amount = str;
        this.amountInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ItemUseTask itemUseTask = new ItemUseTask(this.home, null);
        // Slots 0 and 1 become the first two sendRequest arguments in ItemUseTask, and slot 2 is
        // appended after its user-id parameter.
        String[] strArr = new String[3];
        strArr[0] = "mobile";
        strArr[1] = "item/item-use.php";
        StringBuilder query = StringUtils.builder("item_id=");
        query.append(this.home.memoText);
        query.append("&angpao_amt=");
        query.append(this.amount);
        query.append("&angpao_to=");
        query.append(this.amountInput.getText());
        strArr[2] = query.toString();
        itemUseTask.execute(strArr);
    }
}
