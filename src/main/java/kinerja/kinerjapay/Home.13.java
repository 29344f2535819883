package kinerja.kinerjapay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import desconocida.adapters.VoucherAdapter;
import desconocida.listener.RecyclerTouchListener;
import desconocida.model.AgentForm;
import desconocida.res.ColorHelper;
import desconocida.text.StringUtils;
import desconocida.util.ScreenUtils;

public class Home extends AppCompatActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    Activity activity = Home.this;
    ScreenUtils dialogHelper2 = new ScreenUtils();

    String refCode, accountNumber, bankCode;

    ImageView avatarView1, qrImage2, avatarView3, avatarView4, avatarView5, avatarView6;
    EditText aInput;

    String lastInput = "", lastMessage = "";

    ArrayList lItems;

    boolean canAddProduct = true;
    ArrayList cartItems, scannedCodes, redeemList, selectedItems;

    String phoneNumber;
    String agentStatus;
    String ecashType;
    private String currentTab;
    private String productCode;
    private String billAmountText;
    String pendingAmount;

    private int counter3 = 0;
    int counter2 = 0;

    private String[] groupNames;
    List items = new ArrayList<>();


    String walletBalance, statusText, agentBalance, maxBalance, balanceUsage;
    String kpointBalance, kcoinBalance, userName2, accountType, badgeLevel, cardType, bcavaNo;

    HomeTask homeTask;

    VoucherListLoadTask historyTask2;
    LinearLayoutManager cartLayoutManager;
    VoucherAdapter pagingAdapter;

    EditText amountInput ,amountInput2;

    CheckBox agreeCheckBox;
    int grandTotal = 0;
    int selectedIndex = -1;

    int discountedPrice,itemCount,discount;




    final void refreshCart(String data) {
        if(!data.equals("")){
            String[] temp = data.split("\\|");
            Log.d("data-qr","isi data :" + temp.length);
            if(temp.length == 6){
                cartItems.add(new AgentForm(temp[2],temp[4],temp[3],"1",temp[0],temp[4],temp[1],"0",temp[5]));
            }else if(temp.length >= 5){
                cartItems.add(new AgentForm(temp[2],temp[4],temp[3],"1",temp[0],temp[4],temp[1],"0","0"));
            }
        }

        final ConstraintLayout cartItemLayout = findViewById(R.id.cl_useKpoin);
        final View divider = findViewById(R.id.div_horizonTotal);
        final TextView walletTextView = findViewById(R.id.tv_infoSaldoDompet);
        walletTextView.setText(StringUtils.builder("Rp. ").append(formatCurrency(walletBalance)).toString());
        final TextView kpoinTextView = findViewById(R.id.tv_infoKpoin);
        kpoinTextView.setText(formatCurrency(kpointBalance));
        amountInput = findViewById(R.id.tv_inputKpoin);
        amountInput.setFocusable(false);
        amountInput.setEnabled(false);
        amountInput.setOnTouchListener(new HomeTouchListener(this));

        final LinearLayout cartContainer = findViewById(R.id.view_list_item_qrcode);
        cartContainer.removeAllViews();


        discountedPrice = 0;
        itemCount = 0;
        discount = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            final AgentForm item = (AgentForm) this.cartItems.get(i);
            LinearLayout mainLayout = new LinearLayout(this);
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            mainLayout.setPadding(dialogHelper2.pxToDp(activity, 10), dialogHelper2.pxToDp(activity, 5), dialogHelper2.pxToDp(activity, 10), dialogHelper2.pxToDp(activity, 10));
            mainLayout.setOrientation(0);
            mainLayout.setId(i);
            mainLayout.setTag("");
            LinearLayout textpLayout = new LinearLayout(this);
            LayoutParams infoParam = new LayoutParams(0, -2);
            infoParam.weight = 1;
            textpLayout.setPadding(0, dialogHelper2.pxToDp(activity, 5), 0, 5);
            textpLayout.setLayoutParams(infoParam);
            textpLayout.setOrientation(1);

            TextView itemName = new TextView(this);
            itemName.setId(i);
            itemName.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            itemName.setTextColor(Color.BLACK);
            itemName.setTypeface(itemName.getTypeface(), Typeface.BOLD);
            itemName.setTextSize(2, 14);
            itemName.setText(item.getName());
            textpLayout.addView(itemName);

            TextView itemStatus = new TextView(this);
            itemStatus.setId(i);
            itemStatus.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            itemStatus.setTextColor(ColorHelper.getColor(this.activity, R.color.primary_color_blue));
            itemStatus.setTextSize(2, 14);
            itemStatus.setText("@" + formatCurrency(item.getAddress()));
            textpLayout.addView(itemStatus);

            TextView itemKcoin = new TextView(this);
            itemKcoin.setId(i);
            LayoutParams kCoinInfoParam = new LayoutParams(-2, -2);
            kCoinInfoParam.setMargins(0, dialogHelper2.pxToDp(activity, 5), 0, 0);
            itemKcoin.setLayoutParams(kCoinInfoParam);
            itemKcoin.setTextColor(Color.BLACK);
            itemKcoin.setTextSize(2, 14);
            itemKcoin.setText(Html.fromHtml(item.getIdCard()));
            textpLayout.addView(itemKcoin);
            mainLayout.addView(textpLayout);
            LinearLayout controlLayout = new LinearLayout(this);
            LayoutParams controlParam = new LayoutParams(0, -2);
            controlParam.weight = 1;
            controlLayout.setPadding(0, dialogHelper2.pxToDp(activity, 5), 0, 5);
            controlLayout.setLayoutParams(controlParam);
            controlLayout.setOrientation(1);
            mainLayout.addView(controlLayout);
            LinearLayout controlFirst = new LinearLayout(this);
            LayoutParams controlFirstParam = new LayoutParams(-2, -2);
            controlFirstParam.gravity = 8388613;
            controlFirst.setLayoutParams(controlFirstParam);
            controlFirst.setOrientation(0);

            TextView itemTotal = new TextView(this);
            itemTotal.setId(i);
            LayoutParams priceParam = new LayoutParams(-2, -2);
            priceParam.gravity = 16;
            priceParam.setMarginEnd(dialogHelper2.pxToDp(activity, 5));
            itemTotal.setLayoutParams(priceParam);
            itemTotal.setTextColor(ColorHelper.getColor(this.activity, R.color.primary_color_blue));
            itemTotal.setTextSize(2, (float) 14);
            itemTotal.setText("Rp." + formatCurrency(item.getAgentType()));
            controlFirst.addView(itemTotal);

            ImageView removeItem = new ImageView(this);
            removeItem.setId(i);
            LayoutParams removeItemParam = new LayoutParams(dialogHelper2.pxToDp(activity, 20), dialogHelper2.pxToDp(activity, 20));
            removeItem.setPadding(5, 5, 5, 5);
            removeItem.setLayoutParams(removeItemParam);
            removeItem.setBackgroundResource(R.drawable.icon_hapus);
            controlFirst.addView(removeItem);
            controlLayout.addView(controlFirst);

            LinearLayout controlSecond = new LinearLayout(this);
            LayoutParams controlSecondParam = new LayoutParams(-2, -2);
            controlSecondParam.setMargins(0, dialogHelper2.pxToDp(activity, 30), 0, 0);
            controlSecondParam.gravity = 8388613;
            controlSecond.setLayoutParams(controlSecondParam);
            controlSecond.setOrientation(0);

            ImageView minusItem = new ImageView(this);
            minusItem.setId(i);
            LayoutParams minusItemParam = new LayoutParams(dialogHelper2.pxToDp(activity, 25), dialogHelper2.pxToDp(activity, 25));
            minusItemParam.setMarginEnd(dialogHelper2.pxToDp(activity, 5));
            minusItem.setLayoutParams(minusItemParam);
            minusItem.setBackgroundResource(R.drawable.icon_minus);
            controlSecond.addView(minusItem);


            final TextView itemQty = new TextView(this);
            itemQty.setId(i);
            LayoutParams qtyParam = new LayoutParams(dialogHelper2.pxToDp(activity, 50), -2);
            qtyParam.setMarginEnd(dialogHelper2.pxToDp(activity, 5));
            itemQty.setPadding(dialogHelper2.pxToDp(activity, 5), dialogHelper2.pxToDp(activity, 5), dialogHelper2.pxToDp(activity, 5), dialogHelper2.pxToDp(activity, 5));
            itemQty.setLayoutParams(qtyParam);
            itemQty.setTextColor(Color.BLACK);
            itemQty.setTextAlignment(4);
            itemQty.setTextSize(2, (float) 12);
            itemQty.setBackgroundResource(R.drawable.bg_edit_qty_qrcode);
            itemQty.setText(item.getBirthDate());
            controlSecond.addView(itemQty);


            ImageView plusItem = new ImageView(this);
            plusItem.setId(i);
            LayoutParams plusItemParam = new LayoutParams(dialogHelper2.pxToDp(activity, 25), dialogHelper2.pxToDp(activity, 25));
            plusItemParam.setMarginEnd(dialogHelper2.pxToDp(activity, 25));
            plusItem.setLayoutParams(plusItemParam);
            plusItem.setBackgroundResource(R.drawable.icon_plus);
            plusItem.setOnClickListener(new IncrementClickListener(this,itemQty,item,itemTotal,plusItem,cartItemLayout,divider));
            minusItem.setOnClickListener(new DecrementClickListener(this,itemQty,item,itemTotal,minusItem,cartItemLayout,divider));
            controlSecond.addView(plusItem);
            controlLayout.addView(controlSecond);
            final View itemDivider = new View(this);
            itemDivider.setBackgroundColor(Color.parseColor("#dddddd"));
            LayoutParams dividerParam = new LayoutParams(-1, dialogHelper2.pxToDp(activity, 1));
            dividerParam.setMargins(0, dialogHelper2.pxToDp(activity, 5), 0, 5  );
            itemDivider.setLayoutParams(dividerParam);
            removeItem.setOnClickListener(new CartItemRemoveListener(this,itemDivider, removeItem, item,mainLayout,cartItemLayout, divider));
            cartContainer.addView(mainLayout);
            cartContainer.addView(itemDivider);

            if(cartItems.size() == 1 || cartItems.size() == i+1){
                itemDivider.setVisibility(View.GONE);
            }

        }

        int priceLastItem = 0;

        for (int i = 0; i < cartItems.size(); i++) {
            AgentForm file = (AgentForm) cartItems.get(i);
            discountedPrice += Integer.parseInt(file.getAgentType());
            itemCount += Integer.parseInt(file.getBirthDate());

            discount = Integer.parseInt(file.getIdImage());

            priceLastItem = Integer.parseInt(file.getAgentType());


        }

        agreeCheckBox = findViewById(R.id.cb_scanQr);
        agreeCheckBox.setChecked(false);
        agreeCheckBox.setOnCheckedChangeListener(new KpoinCheckedListener(this));


        // A discount of up to 100 is taken as a percentage of the last item's price
        if (discount <= 100) {
            discount = (discount * priceLastItem) / 100;
        }


        if (canAddProduct) {
            grandTotal += discount;
        }

        if (grandTotal > 0) {
            cartItemLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            cartItemLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

        if (grandTotal <= Integer.parseInt(kpointBalance)) {
            amountInput.setText(formatCurrency(String.valueOf(grandTotal)));
        } else {
            amountInput.setText(formatCurrency(kpointBalance));
        }


        final TextView totalPrice = findViewById(R.id.tv_subTotal);
        totalPrice.setText(StringUtils.builder("Rp. ").append(formatCurrency(String.valueOf(discountedPrice))).toString());
        final TextView grandTotalValue = findViewById(R.id.tv_grand_total);
        grandTotalValue.setText(StringUtils.builder("Rp. ").append(formatCurrency(String.valueOf(discountedPrice))).toString());
    }


    final void showPinValidation() {
        View layoutValidasiPin = findViewById(R.id.layoutValidasiPin);
        layoutValidasiPin.setVisibility(View.VISIBLE);
        avatarView1.setImageResource(R.drawable.circle_null);
        qrImage2.setImageResource(R.drawable.circle_null);
        avatarView3.setImageResource(R.drawable.circle_null);
        avatarView4.setImageResource(R.drawable.circle_null);
        avatarView5.setImageResource(R.drawable.circle_null);
        avatarView6.setImageResource(R.drawable.circle_null);
        aInput.setText("");
    }

    private void refreshAccountInfo() {
        ImageView infoBadge = findViewById(R.id.img_badge_home);
        if (this.badgeLevel.equals("0")) {
            infoBadge.setVisibility(View.GONE);
        } else {
            if (this.badgeLevel.equals("1")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_bronze);
            } else if (this.badgeLevel.equals("2")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_silver);
            } else if (this.badgeLevel.equals("3")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_gold);
            } else if (this.badgeLevel.equals("4")) {
                infoBadge.setVisibility(View.VISIBLE);
                infoBadge.setImageResource(R.drawable.badge_basic);
            }
        }

        ((TextView) this.findViewById(R.id.tv_userName)).setText(this.userName2);
        ((TextView) this.findViewById(R.id.tv_kpoint_user)).setText(this.formatCurrency(this.kpointBalance));
        ((TextView) this.findViewById(R.id.tv_kcoin_user)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.findViewById(R.id.actPlayKXLblGKCoin)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.findViewById(R.id.tv_saldoUser)).setText(this.formatCurrency(this.walletBalance));


        if(this.agentStatus.contentEquals("1")){
            ((TextView) this.findViewById(R.id.tv_balance_type)).setText("Saldo Agen");
            ((TextView) this.findViewById(R.id.tv_saldoUser)).setText(this.formatCurrency(this.agentBalance));
        }else{
            ((TextView) this.findViewById(R.id.tv_balance_type)).setText("Saldo dDompet");
        }


        if ((this.accountType).equals("1")) {
            ((TextView) this.findViewById(R.id.tv_accType)).setText(Html.fromHtml("KPAY <i>Max</i>"));
        } else {
            ((TextView) this.findViewById(R.id.tv_accType)).setText(Html.fromHtml("KPAY <i>Classic</i>"));
        }
        ((TextView) this.activity.findViewById(R.id.home_myacc_balance)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.walletBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_user)).setText(this.userName2);
        ((TextView) this.activity.findViewById(R.id.tv_saldoAgent)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.agentBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_sttsAcc)).setText((this.accountType).equals("1") ? Html.fromHtml("KPAY <i>Max</i>") : Html.fromHtml("KPAY <i>Classic</i>"));
        ((TextView) this.activity.findViewById(R.id.home_myacc_saldoMax)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.maxBalance)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_limitTrans)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.statusText)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_useOfBalance)).setText(StringUtils.builder("IDR ").append(this.formatCurrency(this.balanceUsage)).toString());
        ((TextView) this.activity.findViewById(R.id.home_myacc_point)).setText(this.formatCurrency(this.kpointBalance));
        ((TextView) this.activity.findViewById(R.id.home_myacc_kcoin)).setText(this.formatCurrency(this.kcoinBalance));
        ((TextView) this.activity.findViewById(R.id.home_myacc_refCode)).setText(this.refCode);
        ((TextView) this.activity.findViewById(R.id.home_myacc_virtualAcc)).setText(this.bcavaNo);
        if (!this.bankCode.equals("null")) {
            ((TextView) this.findViewById(R.id.home_myacc_no_hp)).setText(this.cardType = this.bankCode);
        } else {
            ((TextView) this.findViewById(R.id.home_myacc_no_hp)).setText("-");
        }

        if (!this.accountNumber.equals("null")) {
            ((TextView) this.findViewById(R.id.home_myacc_email)).setText(this.cardType = this.accountNumber);
        } else {
            ((TextView) this.findViewById(R.id.home_myacc_email)).setText("-");
        }
    }



    final void loadVoucherList() {
        counter2 = 0;
        final RecyclerView recyclerView = this.findViewById(R.id.rv_redeem_voucher);
        this.lItems = new ArrayList();
        recyclerView.setHasFixedSize(true);
        this.cartLayoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setLayoutManager(this.cartLayoutManager);
        if (this.historyTask2 == null || this.historyTask2.getStatus() == AsyncTask.Status.FINISHED) {
            Log.v("history", "second load");
            this.findViewById(R.id.loading_voucher_deal).setVisibility(View.VISIBLE);
            this.historyTask2 = (VoucherListLoadTask) new VoucherListLoadTask(this, null).execute(new String[]{"mobile", "account/transaction_history_dompet4.php", ""});
        }

        this.pagingAdapter = new VoucherAdapter(this.lItems, recyclerView);
        recyclerView.setAdapter(this.pagingAdapter);

        this.pagingAdapter.setLoadMoreListener(new VoucherDataListener(this));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this.activity, recyclerView, new VoucherItemClickListener(this)));
    }

}
