/*
 * Runs a prize-wheel screen for the wheel id passed in the intent. onCreate loads balance and
 * briefcase data, picks the wheel and ticket images by resource name, and selects the prize table.
 * getSpinReward sends a spin request. startSpin takes a pipe-separated reply carrying a row index,
 * chooses a random angle inside that row's segment, and lets animateSpin rotate the image frame by
 * frame, slowing near the target. When the wheel stops, the angle under the pointer is matched
 * back to a row, data is refreshed and the prize is shown. spinState, voucherTask and spinsLeft
 * decide whether another spin may begin.
 */
package kinerja.kinerjapay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Array;

import desconocida.util.StringUtils;
import desconocida.storage.ApiClient;

public class Wheel extends Activity {

    /**
     * This holds the timer started for the latest animation frame. animateSpin cancels it once a
     * prize is resolved.
     */
    CountDownTimer countDownTimer;
    /**
     * getSpinReward starts a spin request only while this is null.
     */
    WheelSpinTask voucherTask;
    /**
     * This is the prizes row picked by the last spin reply. It stays -1 until startSpin receives a
     * non-negative index.
     */
    private int selectedIndex = -1;
    /**
     * It is used here to resolve drawable ids from names such as "wheel_" followed by the wheel
     * id.
     */
    ApiClient resourceHelper = new ApiClient();
    String userId = "";
    private String wheelId = "";
    // Each row: prize label, start angle and end angle of its wheel segment in degrees.
    private final String[][] prizeTable3009 = {new String[]{"1 Reward Point", "257", "284"}, new String[]{"2 Reward Point", "287", "314"}, new String[]{"5 Reward Point", "317", "344"}, new String[]{"8 Reward Point", "17", "44"}, new String[]{"10 Reward Point", "47", "74"}, new String[]{"12 Reward Point", "77", "104"}, new String[]{"15 Reward Point", "137", "164"}, new String[]{"18 Reward Point", "167", "194"}, new String[]{"20 Reward Point", "197", "224"}, new String[]{"Pil Biru", "1", "14"}, new String[]{"Tas Perunggu", "107", "134"}, new String[]{"Jackpot", "227", "254"}, new String[]{"Pil Biru", "347", "360"}};
    /**
     * In every table the segment around 0 degrees is split into two rows with the same label, 1–14
     * and 347–360. Ranges are inclusive, and angles such as 0, 15–16 or 45–46 lie in no row.
     */
    private final String[][] prizeTable3010 = {new String[]{"10 Reward Point", "287", "314"}, new String[]{"20 Reward Point", "317", "344"}, new String[]{"50 Reward Point", "17", "44"}, new String[]{"80 Reward Point", "47", "74"}, new String[]{"100 Reward Point", "107", "134"}, new String[]{"120 Reward Point", "167", "194"}, new String[]{"150 Reward Point", "227", "254"}, new String[]{"Peti Perak", "197", "224"}, new String[]{"Pil Petir", "137", "164"}, new String[]{"Jackpot", "77", "104"}, new String[]{"Voucher Ungu", "1", "14"}, new String[]{"Jackpot", "257", "284"}, new String[]{"Voucher Ungu", "347", "360"}};
    private final String[][] prizeTable3011 = {new String[]{"100 Reward Point", "197", "224"}, new String[]{"200 Reward Point", "257", "284"}, new String[]{"500 Reward Point", "317", "344"}, new String[]{"800 Reward Point", "17", "44"}, new String[]{"1000 Reward Point", "77", "104"}, new String[]{"1200 Reward Point", "137", "164"}, new String[]{"1500 Reward Point", "107", "134"}, new String[]{"Peti Emas", "227", "254"}, new String[]{"Celengan Babi", "1", "14"}, new String[]{"Jackpot", "47", "74"}, new String[]{"Jackpot", "167", "194"}, new String[]{"Jackpot", "287", "314"}, new String[]{"Celengan Babi", "347", "360"}};
    private final String[][] prizeTable3018 = {new String[]{"Tiket Ungu", "1", "14"}, new String[]{"Tiket Hijau", "17", "44"}, new String[]{"Tiket Emas", "47", "74"}, new String[]{"Tiket Biru", "77", "104"}, new String[]{"Tiket Ungu", "107", "134"}, new String[]{"Tiket Hijau", "137", "164"}, new String[]{"Tiket Emas", "167", "194"}, new String[]{"Tiket Biru", "197", "224"}, new String[]{"Tiket Ungu", "227", "254"}, new String[]{"Tiket Hijau", "257", "284"}, new String[]{"Tiket Emas", "287", "314"}, new String[]{"Tiket Biru", "317", "344"}, new String[]{"Tiket Ungu", "347", "360"}};
    private final String[][] prizeTable3019 = {new String[]{"Pil Petir", "1", "14"}, new String[]{"12500 Reward Point", "17", "44"}, new String[]{"15000 Reward Point", "47", "74"}, new String[]{"10000 Reward Point", "77", "104"}, new String[]{"Pil Petir", "107", "134"}, new String[]{"12500 Reward Point", "137", "164"}, new String[]{"15000 Reward Point", "167", "194"}, new String[]{"10000 Reward Point", "197", "224"}, new String[]{"Pil Petir", "227", "254"}, new String[]{"12500 Reward Point", "257", "284"}, new String[]{"15000 Reward Point", "287", "314"}, new String[]{"10000 Reward Point", "317", "344"}, new String[]{"Pil Petir", "347", "360"}};
    private final String[][] prizeTable3020 = {new String[]{"50 Reward Point", "287", "314"}, new String[]{"100 Reward Point", "317", "344"}, new String[]{"250 Reward Point", "17", "44"}, new String[]{"400 Reward Point", "47", "74"}, new String[]{"500 Reward Point", "107", "134"}, new String[]{"600 Reward Point", "167", "194"}, new String[]{"750 Reward Point", "227", "254"}, new String[]{"Peti Perak", "197", "224"}, new String[]{"Pil Petir", "137", "164"}, new String[]{"Jackpot", "77", "104"}, new String[]{"Voucher Ungu", "1", "14"}, new String[]{"Jackpot", "257", "284"}, new String[]{"Voucher Ungu", "347", "360"}};
    private final String[][] prizeTable3046 = {new String[]{"5 Reward Point", "257", "284"}, new String[]{"10 Reward Point", "287", "314"}, new String[]{"25 Reward Point", "317", "344"}, new String[]{"40 Reward Point", "17", "44"}, new String[]{"50 Reward Point", "47", "74"}, new String[]{"60 Reward Point", "77", "104"}, new String[]{"75 Reward Point", "137", "164"}, new String[]{"90 Reward Point", "167", "194"}, new String[]{"100 Reward Point", "197", "224"}, new String[]{"Pil Biru", "1", "14"}, new String[]{"Tas Perunggu", "107", "134"}, new String[]{"Jackpot", "227", "254"}, new String[]{"Pil Biru", "347", "360"}};
    private final String[][] prizeTable3053 = {new String[]{"SampleWallet IDR 100.000", "287", "314"}, new String[]{"SampleWallet IDR 20.000", "317", "344"}, new String[]{"SampleWallet IDR 10.000", "17", "44"}, new String[]{"Pulsa IDR 100.000", "47", "74"}, new String[]{"MarketPlace IDR 200.000", "107", "134"}, new String[]{"SampleWallet IDR 10.000", "167", "194"}, new String[]{"MarketPlace IDR 100.000", "227", "254"}, new String[]{"MarketPlace IDR 500.000", "197", "224"}, new String[]{"SampleWallet IDR 50.000", "137", "164"}, new String[]{"SampleWallet IDR 20.000", "77", "104"}, new String[]{"GALAXY Note 5", "1", "14"}, new String[]{"Pulsa IDR 50.000", "257", "284"}, new String[]{"GALAXY Note 5", "347", "360"}};
    private final String[][] prizeTable3073 = {new String[]{"Tikus Robot LV 1", "1", "14"}, new String[]{"Tikus Robot LV 2", "17", "44"}, new String[]{"10x Peti Emas", "47", "74"}, new String[]{"Celengan Kerbau", "77", "104"}, new String[]{"Kradindeng", "107", "134"}, new String[]{"Paket Kuat", "137", "164"}, new String[]{"Pil Phoenix", "167", "194"}, new String[]{"Celengan Macan", "197", "224"}, new String[]{"Lilin", "227", "254"}, new String[]{"Susu Norinaga", "257", "284"}, new String[]{"Celengan Naga", "287", "314"}, new String[]{"Pidoran", "317", "344"}, new String[]{"Tikus Robot LV 1", "347", "360"}};
    private final String[][] prizeTable3074 = {new String[]{"Tas Pelangi", "1", "14"}, new String[]{"5000 Point SampleWallet", "17", "44"}, new String[]{"Tas Pelangi", "47", "74"}, new String[]{"3x Tiket Emas", "77", "104"}, new String[]{"Kupon SampleMall IDR 20.000", "107", "134"}, new String[]{"10000 Point SampleWallet", "137", "164"}, new String[]{"Tas Pelangi", "167", "194"}, new String[]{"10 Tiket Ungu", "197", "224"}, new String[]{"Tas Pelangi", "227", "254"}, new String[]{"Kupon SampleMall IDR 50.000", "257", "284"}, new String[]{"Tas Pelangi", "287", "314"}, new String[]{"20x Tiket Biru", "317", "344"}, new String[]{"Tas Pelangi", "347", "360"}};
    /**
     * This is used when the wheel id matches no table. It is a 12 by 3 array whose entries are all
     * null, so Integer.valueOf on them throws NumberFormatException during a spin.
     */
    private String[][] prizes = ((String[][]) Array.newInstance(String.class, 12, 3));
    /**
     * This is the number of degrees added to currentAngle per frame, recomputed from the remaining
     * distance.
     */
    private double spinSpeed = 0.0d;
    /**
     * This is the total rotation in degrees at which the animation stops. startSpin sets it, and
     * it is zeroed after a prize.
     */
    private double targetAngle = 0.0d;
    /**
     * This is the rotation accumulated since the spin began. It grows well past 360 and is reduced
     * modulo 360 only when the pointer is resolved.
     */
    private double currentAngle = 0.0d;
    /**
     * This multiplies the full turns in targetAngle. startSpin acts only while it is positive, and
     * animateSpin sets it to 0 after showing a prize.
     */
    private int spinsLeft = 1;
    /**
     * This is the remaining distance below which speed drops to 1 degree per frame. startSpin
     * draws it from 90 to 179.
     */
    private int slowdownThreshold = 15;
    /**
     * It takes the values "reset", "spinning" and "stopped". A new spin request is sent only in
     * "reset".
     */
    String spinState = "reset";

    /**
     * The response is pipe-separated. Fewer than 8 fields shows a retry dialog; more than 9 fills
     * current points (field 7), monthly points (field 8) and the jackpot (field 9). Exactly 8 or 9
     * fields change nothing.
     */
    static void updateBalance(Wheel activity, String response) {
        String[] fields = response.split("\\|");
        if (fields.length < 8) {
            new AlertDialog.Builder(activity).setTitle("Kesalahan").setMessage("Data Check Balance tidak lengkap. Mohon dicoba kembali.").setPositiveButton(android.R.string.ok, new BalanceCheckClickListener(activity)).setNegativeButton(android.R.string.cancel, new NoOpDialogListener()).show();
        } else if (fields.length > 9) {
            ((TextView) activity.findViewById(R.id.actWheelTxtCurPoint)).setText(activity.getResources().getString(R.string.user_cur_point) + fields[7]);
            ((TextView) activity.findViewById(R.id.actWheelTxtMonthlyPoint)).setText(activity.getResources().getString(R.string.user_monthly_point) + fields[8]);
            ((TextView) activity.findViewById(R.id.actWheelJackpot)).setText(fields[9]);
        }
    }

    /**
     * Shows the whole reply, unparsed, as the ticket count.
     */
    static void setTiketCount(Wheel activity, String response) {
        ((TextView) activity.findViewById(R.id.actWheelTiketCount)).setText(response);
    }

    /**
     * Draws the wheel at currentAngle and then advances it by spinSpeed. While the wheel is still
     * short of targetAngle, it picks the next speed from the remaining distance and starts a
     * WheelSpinTimer built with 20 and 20. Otherwise it stops, converts the angle to a pointer
     * angle, and searches prizes for the row containing it.
     */
    final void animateSpin() {
        ImageView wheelImage = (ImageView) findViewById(R.id.actWheelImage);
        wheelImage.setRotation((float) currentAngle);
        currentAngle += spinSpeed;
        if (currentAngle < targetAngle) {
            // Slow the wheel down as it approaches the target angle.
            double angleDiff = targetAngle - currentAngle;
            // Speed falls stepwise with distance. For example, 7000 degrees left gives 55 per
            // frame, 1000 gives 11.25, and 300 gives 3.8. With a threshold of 120, 150 left gives
            // 1.9 and 100 left gives 1.0, so the final step overshoots the target by less than one
            // degree.
            if (angleDiff > 6480.0d) {
                spinSpeed = 55.0d;
            } else if (angleDiff > 5000.0d) {
                spinSpeed = 45.0d;
            } else if (angleDiff > 4000.0d) {
                spinSpeed = 30.0d;
            } else if (angleDiff > 2500.0d) {
                spinSpeed = 25.0d;
            } else if (angleDiff > 1800.0d) {
                spinSpeed = 15.0d;
            } else if (angleDiff > 900.0d) {
                spinSpeed = 11.25d;
            } else if (angleDiff > 400.0d) {
                spinSpeed = 7.5d;
            } else if (angleDiff > 220.0d) {
                spinSpeed = 3.8d;
            } else if (angleDiff > ((double) slowdownThreshold)) {
                spinSpeed = 1.9d;
            } else {
                spinSpeed = 1.0d;
            }
            countDownTimer = new WheelSpinTimer(this, 20, 20).start();
            return;
        }
        spinState = "stopped";
        double angle = currentAngle;
        // d is the last whole multiple of 360 not above angle, so angle minus d is the position
        // within one turn.
        double d = (double) (((int) Math.floor(angle / 360.0d)) * 360);
        // pointerAngle is 360 minus that in-turn position, which undoes the 360 minus rotations
        // used in startSpin. For example, 2500.4 gives 340, so the pointer is 20 and matches a
        // 17–44 row. An in-turn position of exactly 0 leaves the pointer at 0, which matches no
        // row.
        int pointerAngle = (int) Math.floor(0 - ((int) (angle - d)));
        if (pointerAngle < 0) {
            pointerAngle = 360 - Math.abs(pointerAngle);
        }
        int i = 0;
        // If no row contains pointerAngle, the loop ends with spinState left at "stopped" and no
        // dialog.
        while (i < this.prizes.length) {
            if (pointerAngle < Integer.valueOf(this.prizes[i][1]).intValue() || pointerAngle > Integer.valueOf(this.prizes[i][2]).intValue()) {
                i++;
            } else {
                // Balance and briefcase are refreshed as soon as the prize row is found.
                new WheelBalanceTask(this, null).execute(new String[]{"mobile", "check-balance.php"});
                new WheelBriefcaseTask(this, null).execute(new String[]{"mobile", "item/user-briefcase.php", StringUtils.builder("item-code=").append(this.wheelId).toString()});
                // No dialog is shown while the activity is finishing. In that case the fields
                // below are not reset and spinState stays "stopped".
                if (!isFinishing()) {
                    // API 24 and later use the flagged Html.fromHtml overload, with flag 0 for
                    // legacy mode, and a different OK listener. Both branches share the cancel
                    // listener.
                    if (Build.VERSION.SDK_INT >= 24) {
                        new AlertDialog.Builder(this).setTitle("Hadiah").setMessage(Html.fromHtml(StringUtils.builder("Anda telah mendapatkan ").append(this.prizes[i][0]).toString(), 0)).setPositiveButton(android.R.string.ok, new WheelCompleteClickListener(this)).setOnCancelListener(new WheelCompleteCancelListener(this)).show();
                    } else {
                        new AlertDialog.Builder(this).setTitle("Hadiah").setMessage(Html.fromHtml(StringUtils.builder("Anda telah mendapatkan ").append(this.prizes[i][0]).toString())).setPositiveButton(android.R.string.ok, new WheelDoneClickListener(this)).setOnCancelListener(new WheelCompleteCancelListener(this)).show();
                    }
                    // Clearing the spin state returns the wheel to "reset". Because spinsLeft
                    // becomes 0, a later startSpin will not animate again.
                    this.countDownTimer.cancel();
                    this.spinSpeed = 0.0d;
                    this.targetAngle = 0.0d;
                    this.currentAngle = 0.0d;
                    this.spinsLeft = 0;
                    this.spinState = "reset";
                    return;
                }
                return;
            }
        }
    }

    /**
     * This acts only when no spin is running and no spin request has been made. It shows the
     * loader and sends step 3 with this wheel's code.
     */
    public void getSpinReward(View view) {
        if (this.spinState.contentEquals("reset") && this.voucherTask == null) {
            findViewById(R.id.actWheelLoader).setVisibility(View.VISIBLE);
            this.voucherTask = (WheelSpinTask) new WheelSpinTask(this, null).execute(new String[]{"mobile", "item/voucher-wof.php", StringUtils.builder("step=3&code=").append(this.wheelId).toString()});
        }
    }

    /**
     * A 9-field pipe response is a spin result, with field 2 as the row index into prizes; a
     * negative index does nothing. Any other field count shows field 1 as a message, or the whole
     * reply when it has no field 1.
     */
    public void startSpin(String title) {
        int rotations;
        Log.d("debug-startSping", title);
        String[] fields = title.split("\\|");
        if (fields.length == 9) {
            // fields[2] must be numeric and, when non-negative, below prizes.length, or
            // Integer.valueOf or the array access throws.
            if (Integer.valueOf(fields[2]).intValue() > -1) {
                this.selectedIndex = Integer.valueOf(fields[2]).intValue();
                ((ImageView) findViewById(R.id.actWheelBtn)).setImageResource(R.drawable.wheel_button_off);
                System.out.println(StringUtils.builder("ini hasil : ").append(this.prizes[this.selectedIndex][1]).append("|").append(this.prizes[this.selectedIndex][2]).append("|").append(this.prizes[this.selectedIndex][1]).toString());
                // The result is a whole angle from the row's start up to one below its end. For
                // example, row 17–44 gives 17 + floor(random × 27), which is 17 to 43.
                rotations = (int) Math.floor(((double) Integer.valueOf(this.prizes[this.selectedIndex][1]).intValue()) + (Math.random() * ((double) (Integer.valueOf(this.prizes[this.selectedIndex][2]).intValue() - Integer.valueOf(this.prizes[this.selectedIndex][1]).intValue()))));
                // The spin starts only from "reset" with spinsLeft above 0. Otherwise the method
                // returns with the loader still in its current state.
                if (!(rotations == 0 || !this.spinState.contentEquals("reset") || this.spinsLeft <= 0)) {
                    // With spinsLeft 1 there are 6 full turns plus the offset. For example,
                    // rotations 20 gives 340 + 2160 = 2500.
                    this.targetAngle = (double) (((360 - rotations) + ((this.spinsLeft * 6) * 360)));
                    // The random threshold varies how long the final 1-degree crawl lasts, from 90
                    // to 179 degrees.
                    this.slowdownThreshold = (int) Math.floor((Math.random() * 90.0d) + 90.0d);
                    this.spinState = "spinning";
                    findViewById(R.id.actWheelLoader).setVisibility(View.INVISIBLE);
                    animateSpin();
                    return;
                }
                return;
            }
            return;
        }
        // Replies without exactly 9 fields are shown as information, and both closing the dialog
        // and cancelling it use the back listeners.
        new AlertDialog.Builder(this).setTitle("Informasi").setMessage(fields.length > 1 ? fields[1] : title).setPositiveButton(android.R.string.ok, new WheelBackClickListener(this)).setOnCancelListener(new WheelBackCancelListener(this)).show();
    }

    /**
     * This always returns RESULT_OK with WHEELSTATUS "complete" and finishes, whether or not a
     * spin is in progress.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("kinerja.kinerjapay.WHEELSTATUS", "complete");
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        Intent in = getIntent();
        // Both extras must be present. wheelId is read by contentEquals here and parsed as an
        // integer below, so it must be a non-null numeric string.
        this.userId = in.getStringExtra("kinerja.kinerjapay.USERID");
        this.wheelId = in.getStringExtra("kinerja.kinerjapay.WHEELID");
        // Wheel 3053 shows no points or jackpot, so its balance request is skipped and the three
        // views are hidden.
        if (!this.wheelId.contentEquals("3053")) {
            new WheelBalanceTask(this, null).execute(new String[]{"mobile", "check-balance.php"});
        } else {
            ((TextView) findViewById(R.id.actWheelTxtCurPoint)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.actWheelTxtMonthlyPoint)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.actWheelJackpot)).setVisibility(View.INVISIBLE);
        }
        new WheelBriefcaseTask(this, null).execute(new String[]{"mobile", "item/user-briefcase.php", StringUtils.builder("item-code=").append(this.wheelId).toString()});
        ((ImageView) findViewById(R.id.actWheelImage)).setImageResource(this.resourceHelper.getResourceId(StringUtils.builder("wheel_").append(this.wheelId).toString(), R.drawable.class));
        ImageView tiketImg = (ImageView) findViewById(R.id.actWheelTiketImg);
        // Wheels 3020 and 3046 use an animated ticket whose drawable must be an AnimationDrawable,
        // or the cast throws. The others use the "_transp" still image.
        if (this.wheelId.contentEquals("3020") || this.wheelId.contentEquals("3046")) {
            tiketImg.setImageResource(this.resourceHelper.getResourceId(StringUtils.builder("item_").append(this.wheelId).toString(), R.drawable.class));
            ((AnimationDrawable) tiketImg.getDrawable()).start();
        } else {
            tiketImg.setImageResource(this.resourceHelper.getResourceId(StringUtils.builder("item_").append(this.wheelId).append("_transp").toString(), R.drawable.class));
        }
        // The id selects the prize table. Ids 3009–3011, 3018–3020, 3046, 3053, 3073 and 3074 have
        // tables, and any other id keeps the default all-null array.
        int id = Integer.valueOf(this.wheelId).intValue();
        if (id == 3046) {
            this.prizes = this.prizeTable3046;
        } else if (id == 3053) {
            this.prizes = this.prizeTable3053;
        } else if (id == 3074) {
            this.prizes = this.prizeTable3074;
        } else if (id != 3073) {
            switch (id) {
                case 3009:
                    this.prizes = this.prizeTable3009;
                    return;
                case 3010:
                    this.prizes = this.prizeTable3010;
                    return;
                case 3011:
                    this.prizes = this.prizeTable3011;
                    return;
                default:
                    switch (id) {
                        case 3018:
                            this.prizes = this.prizeTable3018;
                            return;
                        case 3019:
                            this.prizes = this.prizeTable3019;
                            return;
                        case 3020:
                            this.prizes = this.prizeTable3020;
                            return;
                        default:
                            return;
                    }
            }
        } else {
            this.prizes = this.prizeTable3073;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
