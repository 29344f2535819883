/*
 * Handles a tap on a notification card. It takes the notification id from the card's tag and
 * checks that dt_notif_parent_child has a row with that notif_id. If such a row exists, it sets
 * that row's stts_notif to '1'. The card is then painted white whether or not a row was found.
 */
package desconocida.adapters;

import android.database.Cursor;
import android.view.View;

import desconocida.storage.DatabaseHelper;
import desconocida.util.StringUtils;

class NotifClickListener implements View.OnClickListener {
    final NotifAdapter adapter;
    final NotifViewHolder holder;

    NotifClickListener(NotifAdapter adapter, NotifViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        System.out.println(StringUtils.builder("lang    kah notif id : kesini").append(view.getTag().toString()).toString());
        DatabaseHelper dbHelper = new DatabaseHelper(adapter.activity);
        // single quotes are doubled so the id stays inside the SQL literal
        Cursor cr = dbHelper.rawQuery(StringUtils.builder("SELECT * FROM dt_notif_parent_child WHERE notif_id ='").append(view.getTag().toString().replace("'", "''")).append("'").toString());

        if (cr.getCount() > 0) {
            dbHelper.executeSql(StringUtils.builder("UPDATE dt_notif_parent_child SET `stts_notif` ='1' WHERE notif_id = '").append(view.getTag().toString().replace("'", "''")).append("'").toString());
        }

        cr.close();
        dbHelper.close();

        // -1 is opaque white, the same color NotifAdapter gives a card whose matching row has "1"
        // in its ninth column.
        holder.card.setCardBackgroundColor(-1);
    }
}
