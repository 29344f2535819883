/*
 * Part of the KinerjaPay server stand-in (see KinerjaPayServer): the Play section and the wheel.
 * Each account's game state (EXP, owned items and boxes, the KCoin quote, MGM PINs and activity,
 * login rewards claimed) is kept here; KCoin, KPOIN and the rupiah balance are the account's own.
 * Items, titles, stats, rates, rewards and the wheels' prize rows come from catalog.json ("play").
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.KinerjaPayServer.Account;
import standin.KinerjaPayServer.Request;

final class PlayPaths {
    /** A box in the briefcase that is opened rather than used: a gift box or an angpao. */
    private static final class Box {
        final int id;
        final JSONObject spec;

        Box(int id, JSONObject spec) {
            this.id = id;
            this.spec = spec;
        }
    }

    /** One account's game state. */
    private static final class Play {
        final Map<String, Integer> items = new LinkedHashMap<>();
        final List<Box> boxes = new ArrayList<>();
        int exp;
        String month = "";
        long monthlyPoints;
        String quoteMode;
        long quoteAmount;
        long quoteUntil;
        final List<String[]> pins = new ArrayList<>();
        final List<String> activity = new ArrayList<>();
        final List<String> claimedDays = new ArrayList<>();
    }

    private final KinerjaPayServer server;
    private final JSONObject play;
    private final Map<Account, Play> plays = new HashMap<>();
    private final Random random = new Random();
    private long jackpot;
    private int nextBoxId = 1;

    private PlayPaths(KinerjaPayServer server) {
        this.server = server;
        this.play = server.catalog.optJSONObject("play");
        this.jackpot = play.optLong("jackpot");
    }

    static PlayPaths register(KinerjaPayServer server) {
        PlayPaths paths = new PlayPaths(server);
        String api = KinerjaPayServer.API;
        server.on(api + "mlm/mlm-vip-program.php", paths::vipProgram);
        server.on(api + "item/item-list.php", paths::itemList);
        server.on(api + "user/user-title.php", paths::userTitle);
        server.on(api + "user/user-profile.php", paths::userProfile);
        server.on(api + "kcoin-rate-stats.php", paths::kcoinRateStats);
        server.on(api + "kcoin-get.php", paths::kcoinGet);
        server.on(api + "item/user-briefcase.php", paths::briefcase);
        server.on(api + "item/item-qty.php", paths::itemQty);
        server.on(api + "item/item-buy.php", paths::itemBuy);
        server.on(api + "item/item-choice-data.php", paths::itemChoiceData);
        server.on(api + "item/item-use.php", paths::itemUse);
        server.on(api + "item/item-angpao.php", paths::itemAngpao);
        server.on(api + "item/item-gift.php", paths::itemGift);
        server.on(api + "mlm/mlm-activity.php", paths::mlmActivity);
        server.on(api + "mlm/mlm-program.php", paths::mlmProgram);
        server.on(api + "mlm/mlm-pin-list.php", paths::pinList);
        server.on("components/mlm/mlm-pin-generate.php", paths::pinGenerate);
        server.on(api + "account/get-daily-reward-list.php", paths::dailyRewards);
        server.on(api + "check-balance.php", paths::checkBalance);
        server.on(api + "item/voucher-wof.php", paths::spinWheel);
        server.on(api + "webview/available-bonus.php", request -> ServicePaths.page("Bonus Harian", request));
        server.on("components/kcoin/kcoin-rate-chart-mobile.php", paths::rateChart);
        return paths;
    }

    /** Puts items in the account's briefcase, as an event hands them out. */
    void give(Account account, String code, int qty) throws JSONException {
        addItem(state(account), code, qty);
    }

    private static final String NO_SESSION = "0|Sesi Anda telah berakhir. Silakan masuk kembali.";

    /** The account's game state; a new player starts with the catalogue's welcome items and boxes. */
    private Play state(Account account) throws JSONException {
        Play state = plays.get(account);
        if (state == null) {
            state = new Play();
            JSONObject starter = play.getJSONObject("starter_items");
            for (Iterator<String> codes = starter.keys(); codes.hasNext(); ) {
                String code = codes.next();
                state.items.put(code, starter.getInt(code));
            }
            JSONArray boxes = play.getJSONArray("starter_boxes");
            for (int i = 0; i < boxes.length(); i++) {
                state.boxes.add(new Box(nextBoxId++, boxes.getJSONObject(i)));
            }
            plays.put(account, state);
        }
        return state;
    }

    private JSONObject item(String code) throws JSONException {
        JSONArray items = play.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("code").equals(code)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static int level(Play state) {
        return 1 + state.exp / 100;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String rupiah(long amount) {
        return String.format(Locale.GERMANY, "%,d", amount);
    }

    /** KPOIN won in the Play section also count toward this month's points. */
    private static void addPoints(Account account, Play state, long points) {
        account.kpoint += points;
        if (!state.month.equals(now("yyyy-MM"))) {
            state.month = now("yyyy-MM");
            state.monthlyPoints = 0;
        }
        state.monthlyPoints += points;
    }

    private static void addItem(Play state, String code, int qty) {
        state.items.merge(code, qty, Integer::sum);
    }

    private int slots(Play state) {
        return state.items.size() + state.boxes.size();
    }

    // E43: a member once the account holds KPOIN; its class follows the catalogue's targets:
    // 1|member id|since|class|status|points|member count|basic|silver|gold target, else the short
    // form 0|status|member id|member count|since.
    private String vipProgram(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return "0|Sesi Anda telah berakhir.|-|0|-";
        }
        int vipClass = server.vipClass(account);
        if (vipClass == 0) {
            return "0|Belum menjadi member VIP|" + account.userId + "|0|" + account.registered;
        }
        JSONArray targets = play.getJSONArray("vip_targets");
        String[] names = {"", "Bronze", "Silver", "Gold", "Basic"};
        return "1|" + account.userId + "|" + account.registered + "|" + vipClass + "|" + names[vipClass] + "|"
                + account.kpoint + "|" + members(account) + "|" + targets.getLong(0) + "|" + targets.getLong(1) + "|"
                + targets.getLong(2);
    }

    private long members(Account account) throws JSONException {
        return state(account).pins.stream().filter(pin -> pin[2].equals("Used")).count();
    }

    // The item catalogue the app keeps in dt_item, sent when it changed since the app's copy:
    // 1|changed on|code#name#grade#description#qty#buy#sell#image#on sale|..., else 0|message.
    private String itemList(Request request) throws JSONException {
        String changedOn = play.getString("items_changed_on");
        if (changedOn.equals(request.param("last_date_item_db"))) {
            return "0|Data item sudah terbaru.";
        }
        StringBuilder reply = new StringBuilder("1|").append(changedOn);
        JSONArray items = play.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            reply.append('|').append(String.join("#", item.getString("code"), item.getString("name"),
                    item.optString("grade"), item.getString("desc"), "1", item.optString("buy"), item.optString("sell"),
                    "item_" + item.getString("code") + ".png", item.optString("sale")));
        }
        return reply.toString();
    }

    // E48: the titles the account's level has earned: 1|title|description|title|description...
    private String userTitle(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        int level = level(state(request.account));
        StringBuilder reply = new StringBuilder("1");
        JSONArray titles = play.getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            JSONObject title = titles.getJSONObject(i);
            if (title.getInt("level") <= level) {
                reply.append('|').append(title.getString("name")).append('|').append(title.getString("desc"));
            }
        }
        return reply.toString();
    }

    // E49: 1|nickname|user id|level|stat points|exp/100|12 stats as name#value#description|buffs,
    // the buffs as 1#item^code^description#... for the buff items in the briefcase, or 0.
    private String userProfile(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        Play state = state(request.account);
        int level = level(state);
        StringBuilder reply = new StringBuilder("1|").append(request.account.name).append('|')
                .append(request.account.userId).append('|').append(level).append('|').append((level - 1) * 5)
                .append('|').append(state.exp % 100).append("/100");
        StringBuilder buffs = new StringBuilder();
        List<String> buffed = new ArrayList<>();
        for (String code : state.items.keySet()) {
            JSONObject item = item(code);
            if (item != null && item.has("buff")) {
                buffed.add(item.getString("buff"));
                buffs.append("#item^").append(code).append("^<b>").append(item.getString("name")).append("</b><br>")
                        .append(item.getString("desc"));
            }
        }
        JSONArray stats = play.getJSONArray("stats");
        for (int i = 0; i < stats.length(); i++) {
            String name = stats.getJSONArray(i).getString(0);
            int value = stats.getJSONArray(i).getInt(1) + level - 1 + (buffed.contains(name.toLowerCase()) ? 5 : 0);
            reply.append('|').append(name).append('#').append(value).append("#<b>").append(name).append("</b> ")
                    .append(value);
        }
        return reply.append('|').append(buffs.length() > 0 ? "1" + buffs : "0").toString();
    }

    // E51: 13 fields, key|value pairs and the time of the figures.
    private String kcoinRateStats(Request request) throws JSONException {
        JSONArray rates = play.getJSONArray("kcoin_rates");
        JSONArray last = rates.getJSONArray(rates.length() - 1);
        long previous = rates.getJSONArray(rates.length() - 2).getLong(1);
        long diff = last.getLong(1) - previous;
        List<String> dates = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rates.length(); i++) {
            dates.add(rates.getJSONArray(i).getString(0));
            values.add(rates.getJSONArray(i).optString(1));
        }
        return "kcoin-rate|" + last.getLong(1) + "|kcoin-diff|" + diff + "|kcoin-prctg|"
                + String.format(Locale.US, "%.2f", diff * 100.0 / previous) + "|abscissa-label|" + last.getString(0)
                + "|axis-point|" + String.join(",", values) + "|abscissa-point|" + String.join(",", dates) + "|"
                + now("yyyy-MM-dd HH:mm:ss");
    }

    private long kcoinRate() throws JSONException {
        JSONArray rates = play.getJSONArray("kcoin_rates");
        return rates.getJSONArray(rates.length() - 1).getLong(1);
    }

    // E52: act=1 quotes a buy (B) or sell (S) of exch_amount KCoin at today's rate and holds it for
    // quote_seconds; act=2 carries out the held quote. status|message.
    private String kcoinGet(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        String mode = request.param("exch_mode");
        long amount;
        try {
            amount = Long.parseLong(request.param("exch_amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        long value = amount * kcoinRate();
        boolean buy = mode.equals("B");
        if (amount <= 0 || !(buy || mode.equals("S"))) {
            return "0|Permintaan penukaran tidak valid.";
        }
        if (buy ? value > account.balance : amount > account.kcoin) {
            return buy ? "0|Saldo Anda tidak mencukupi." : "0|KCoin Anda tidak mencukupi.";
        }
        if (request.param("act").equals("1")) {
            state.quoteMode = mode;
            state.quoteAmount = amount;
            state.quoteUntil = System.currentTimeMillis() + play.getLong("quote_seconds") * 1000;
            return "1|Anda akan " + (buy ? "membeli" : "menjual") + " <b>" + amount + " KCoin</b> seharga <b>Rp "
                    + rupiah(value) + "</b>. Konfirmasi dalam " + play.getLong("quote_seconds") + " detik.";
        }
        if (!mode.equals(state.quoteMode) || amount != state.quoteAmount || System.currentTimeMillis() > state.quoteUntil) {
            return "0|Penawaran sudah tidak berlaku. Silakan mengulangi kembali.";
        }
        state.quoteMode = null;
        account.balance += buy ? -value : value;
        account.kcoin += buy ? amount : -amount;
        server.record(account, "KinerjaPay Play", (buy ? "Beli " : "Jual ") + amount + " KCoin", "KCOIN", value, "3");
        return "1|" + (buy ? "Pembelian " : "Penjualan ") + amount + " KCoin berhasil. KCoin Anda sekarang "
                + account.kcoin + ".";
    }

    // The rate chart page: the session's page with the rates quoted, a row a day.
    private String rateChart(Request request) throws JSONException {
        JSONArray rates = play.getJSONArray("kcoin_rates");
        StringBuilder rows = new StringBuilder("<table>");
        for (int i = 0; i < rates.length(); i++) {
            rows.append("<tr><td>").append(rates.getJSONArray(i).getString(0)).append("</td><td>")
                    .append(rates.getJSONArray(i).getLong(1)).append("</td></tr>");
        }
        return ServicePaths.page("Grafik Kurs KCoin", request, rows.append("</table>").toString());
    }

    // E53: with item-code, the owned quantity of that item (the wheel's tickets) as plain text;
    // else used|capacity|slot|..., an item as code#code#quantity, a box as code-id-kind#code#text.
    private String briefcase(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        Play state = state(request.account);
        if (!request.param("item-code").isEmpty()) {
            return String.valueOf(state.items.getOrDefault(request.param("item-code"), 0));
        }
        if (slots(state) == 0) {
            return "0|Tas Anda masih kosong.";
        }
        StringBuilder reply = new StringBuilder().append(slots(state)).append('|').append(play.getInt("briefcase_capacity"));
        state.items.forEach((code, qty) -> reply.append('|').append(code).append('#').append(code).append('#').append(qty));
        for (Box box : state.boxes) {
            reply.append('|').append(box.spec.getString("code")).append('-').append(box.id).append('-')
                    .append(box.spec.getString("kind")).append('#').append(box.spec.getString("code")).append('#')
                    .append(box.spec.getString("text"));
        }
        return reply.toString();
    }

    // E59: the owned quantity of the item open in the mall dialog.
    private String itemQty(Request request) throws JSONException {
        if (request.account == null) {
            return "0";
        }
        return String.valueOf(state(request.account).items.getOrDefault(request.param("item-code"), 0));
    }

    // E58: buys qty of an item on sale for KCoin (cur=0): status|message.
    private String itemBuy(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        JSONObject item = item(request.param("item-code"));
        int qty;
        try {
            qty = Integer.parseInt(request.param("qty"));
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (item == null || item.getInt("sale") != 1) {
            return "0|Item ini tidak dijual.";
        }
        long cost = (long) qty * item.getLong("buy");
        if (qty <= 0) {
            return "0|Jumlah item tidak valid.";
        }
        if (cost > account.kcoin) {
            return "0|KCoin Anda tidak mencukupi untuk membeli <b>" + item.getString("name") + "</b>.";
        }
        if (!state.items.containsKey(item.getString("code")) && slots(state) >= play.getInt("briefcase_capacity")) {
            return "0|Tas Anda sudah penuh.";
        }
        account.kcoin -= cost;
        addItem(state, item.getString("code"), qty);
        return "1|Pembelian <b>" + item.getString("name") + "</b> sebanyak " + qty + " unit berhasil. Sisa KCoin: "
                + account.kcoin;
    }

    // E54: how an owned item is used: 3|code asks to confirm; an event item's form, 0|kind|...
    // (option: title|labels|request bodies; angpao: title|amounts|labels|code; the others:
    // lines|code); 1|message when it can't be used here; 2|message when it isn't in the briefcase.
    private String itemChoiceData(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        String code = request.param("item-code");
        JSONObject item = item(code);
        if (!state(request.account).items.containsKey(code) || item == null) {
            return "2|Item tidak ada di tas Anda.";
        }
        if (item.has("exp") || item.has("kpoint")) {
            return "3|" + code;
        }
        JSONObject event = item.optJSONObject("event");
        if (event == null) {
            return "1|<b>" + item.getString("name") + "</b> tidak dapat digunakan di sini.";
        }
        String kind = event.getString("kind");
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        if (kind.equals("option")) {
            JSONArray options = event.getJSONArray("options");
            for (int i = 0; i < options.length(); i++) {
                first.add(options.getJSONObject(i).getString("label"));
                second.add("item_id=" + code + "&option=" + i);
            }
            return "0|option|" + event.getString("title") + "|" + String.join("#", first) + "|" + String.join("#", second);
        }
        if (kind.equals("angpao")) {
            JSONArray amounts = event.getJSONArray("amounts");
            for (int i = 0; i < amounts.length(); i++) {
                first.add(String.valueOf(amounts.getLong(i)));
                second.add(amounts.getLong(i) + " KPOIN");
            }
            return "0|angpao|" + event.getString("title") + "|" + String.join("#", first) + "|" + String.join("#", second)
                    + "|" + code;
        }
        JSONArray lines = event.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            first.add(lines.getString(i));
        }
        return "0|" + kind + "|" + String.join("|", first) + "|" + code;
    }

    // E55: uses one of an owned item (item_id): status|message|effect. An event item gives what
    // its event holds: the chosen option's, or an angpao's chosen amount (angpao_amt) of KPOIN to
    // the account with the nickname angpao_to.
    private String itemUse(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        String code = request.param("item_id");
        JSONObject item = item(code);
        if (item == null || !state.items.containsKey(code) || !(item.has("exp") || item.has("kpoint") || item.has("event"))) {
            return "0|Item tidak dapat digunakan.";
        }
        JSONObject gift = item.optJSONObject("event") == null ? item : item.getJSONObject("event");
        Account receiver = account;
        if (gift.optString("kind").equals("option")) {
            gift = gift.getJSONArray("options").optJSONObject(number(request.param("option")));
            if (gift == null) {
                return "0|Pilihan tidak valid.";
            }
        } else if (gift.optString("kind").equals("angpao")) {
            long amount = number(request.param("angpao_amt"));
            JSONArray amounts = gift.getJSONArray("amounts");
            boolean offered = false;
            for (int i = 0; i < amounts.length(); i++) {
                offered |= amounts.getLong(i) == amount;
            }
            if (!offered) {
                return "0|Isi angpao tidak valid.";
            }
            receiver = null;
            for (Account other : server.accounts.values()) {
                if (other.name().equals(request.param("angpao_to"))) {
                    receiver = other;
                }
            }
            if (receiver == null) {
                return "0|Nickname <b>" + request.param("angpao_to") + "</b> tidak ditemukan.";
            }
            gift = new JSONObject().put("kpoint", amount);
        }
        state.items.computeIfPresent(code, (key, qty) -> qty > 1 ? qty - 1 : null);
        Play receiverState = state(receiver);
        String effect;
        if (gift.has("exp")) {
            receiverState.exp += gift.getInt("exp");
            effect = "EXP +" + gift.getInt("exp");
        } else if (gift.has("kpoint")) {
            addPoints(receiver, receiverState, gift.getLong("kpoint"));
            effect = "KPOIN +" + gift.getLong("kpoint");
        } else {
            addItem(receiverState, gift.getString("item"), 1);
            effect = item(gift.getString("item")).getString("name") + " +1";
        }
        return "1|<b>" + item.getString("name") + "</b> telah digunakan.|" + effect
                + (receiver == account ? "" : " untuk " + receiver.name());
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Box takeBox(Play state, String id, String kind) {
        for (Iterator<Box> boxes = state.boxes.iterator(); boxes.hasNext(); ) {
            Box box = boxes.next();
            if (String.valueOf(box.id).equals(id) && box.spec.optString("kind").equals(kind)) {
                boxes.remove();
                return box;
            }
        }
        return null;
    }

    // E56: opens an angpao (angpao-id): its KPOIN go to the account. status|message.
    private String itemAngpao(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        Play state = state(request.account);
        Box box = takeBox(state, request.param("angpao-id"), "Angpao");
        if (box == null) {
            return "0|Angpao tidak ditemukan.";
        }
        addPoints(request.account, state, box.spec.getLong("kpoint"));
        return "1|Anda mendapatkan <b>" + box.spec.getLong("kpoint") + " KPOIN</b> dari " + box.spec.getString("text") + ".";
    }

    // E57: opens a gift box (id): its item goes into the briefcase. status|message.
    private String itemGift(Request request) throws JSONException {
        if (request.account == null) {
            return NO_SESSION;
        }
        Play state = state(request.account);
        Box box = takeBox(state, request.param("id"), "Kotak Kado");
        if (box == null) {
            return "0|Kotak Kado tidak ditemukan.";
        }
        addItem(state, box.spec.getString("item"), 1);
        return "1|Kotak Kado berisi <b>" + item(box.spec.getString("item")).getString("name") + "</b>.";
    }

    // E44: ten MGM activities from idx, newest first: 1|idx|label*title*text|..., or 0|idx|message.
    private String mlmActivity(Request request) throws JSONException {
        if (request.account == null) {
            return "0|0|Sesi Anda telah berakhir.";
        }
        List<String> activity = state(request.account).activity;
        int idx = index(request);
        if (idx >= activity.size()) {
            return idx == 0 ? "0|0|Belum ada aktivitas MGM." : "1|" + idx;
        }
        StringBuilder reply = new StringBuilder("1|").append(idx);
        for (int i = activity.size() - 1 - idx; i >= 0 && i > activity.size() - 11 - idx; i--) {
            reply.append('|').append(activity.get(i));
        }
        return reply.toString();
    }

    private static int index(Request request) {
        try {
            return Math.max(0, Integer.parseInt(request.param("idx")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // E45: 1|member id|since|badge|members|5 downline levels|total bonus for a VIP member, else
    // 0|status|member id|members|since.
    private String mlmProgram(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return "0|Sesi Anda telah berakhir.|-|0|-";
        }
        String vip = vipProgram(request);
        if (vip.startsWith("0")) {
            return "0|Belum menjadi member VIP|" + account.userId + "|" + members(account) + "|" + account.registered;
        }
        return "1|" + account.userId + "|" + account.registered + "|" + vip.split("\\|")[3] + "|" + members(account)
                + "|" + members(account) + "|0|0|0|0|0";
    }

    // E46: ten invite PINs from idx, newest first: 1|idx|pin#e-mail#Unused|Expired|Used#time|...;
    // none at all: 0|0|message.
    private String pinList(Request request) throws JSONException {
        if (request.account == null) {
            return "0|0|Sesi Anda telah berakhir.";
        }
        List<String[]> pins = state(request.account).pins;
        int idx = index(request);
        if (pins.isEmpty()) {
            return "0|0|Belum ada PIN yang dibuat.";
        }
        StringBuilder reply = new StringBuilder("1|").append(idx);
        for (int i = pins.size() - 1 - idx; i >= 0 && i > pins.size() - 11 - idx; i--) {
            String[] pin = pins.get(i);
            boolean expired = pin[2].equals("Unused") && System.currentTimeMillis() - Long.parseLong(pin[4]) > 86_400_000L;
            reply.append('|').append(pin[0]).append('#').append(pin[1]).append('#').append(expired ? "Expired" : pin[2])
                    .append('#').append(pin[3]);
        }
        return reply.toString();
    }

    // E47: issues an invite PIN to an e-mail address for mgm_pin_cost KCoin: status|message.
    private String pinGenerate(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        String email = request.param("email").trim();
        long cost = play.getLong("mgm_pin_cost");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "0|Alamat email <b>" + email + "</b> tidak valid.";
        }
        if (account.kcoin < cost) {
            return "0|KCoin Anda tidak mencukupi. Biaya PIN adalah " + cost + " KCoin.";
        }
        account.kcoin -= cost;
        Play state = state(account);
        String pin = server.randomHex(4).toUpperCase();
        String time = now("yyyy-MM-dd HH:mm");
        state.pins.add(new String[]{pin, email, "Unused", time, String.valueOf(System.currentTimeMillis())});
        state.activity.add("PIN*PIN " + pin + " dikirim*ke " + email + ", " + time);
        return "1|PIN <b>" + pin + "</b> telah dikirim ke " + email + ". PIN berlaku 24 jam.";
    }

    // E50: the reward calendar; the first request of a day claims the next unclaimed day.
    // status|day#type#item#label#claimed|... with type 6 = KPOIN, type 2 = item "item-<code>".
    private String dailyRewards(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        JSONArray rewards = play.getJSONArray("login_rewards");
        String today = now("yyyy-MM-dd");
        if (!state.claimedDays.contains(today)) {
            if (state.claimedDays.size() >= rewards.length()) {
                state.claimedDays.clear();
            }
            JSONObject reward = rewards.getJSONObject(state.claimedDays.size());
            state.claimedDays.add(today);
            if (reward.has("kpoint")) {
                addPoints(account, state, reward.getLong("kpoint"));
            } else {
                addItem(state, reward.getString("item"), reward.getInt("qty"));
            }
        }
        StringBuilder reply = new StringBuilder("1");
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            reply.append('|').append(i + 1).append('#').append(reward.has("kpoint") ? "6#poinkpay#" + reward.getLong("kpoint")
                    : "2#item-" + reward.getString("item") + "#" + reward.getInt("qty"))
                    .append('#').append(i < state.claimedDays.size() ? "1" : "0");
        }
        return reply.toString();
    }

    // E60: status|name|balance|KCoin|level|EXP|month|points|monthly points|jackpot.
    private String checkBalance(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        long monthly = state.month.equals(now("yyyy-MM")) ? state.monthlyPoints : 0;
        return "1|" + account.name + "|" + account.balance + "|" + account.kcoin + "|" + level(state) + "|" + state.exp
                + "|" + now("yyyy-MM") + "|" + rupiah(account.kpoint) + "|" + rupiah(monthly) + "|" + rupiah(jackpot);
    }

    // E61: a spin (step=3) of the wheel with that code: takes a ticket, picks a prize row and gives
    // the prize. 9 fields, status|message|row|tickets left|prize|points|monthly|jackpot|code; else
    // 0|message.
    private String spinWheel(Request request) throws JSONException {
        Account account = request.account;
        if (account == null) {
            return NO_SESSION;
        }
        Play state = state(account);
        String code = request.param("code");
        JSONArray rows = play.getJSONObject("wheels").optJSONArray(code);
        if (!request.param("step").equals("3") || rows == null) {
            return "0|Roda ini belum tersedia.";
        }
        int tickets = state.items.getOrDefault(code, 0);
        if (tickets <= 0) {
            return "0|Tiket Anda untuk roda ini sudah habis.";
        }
        state.items.computeIfPresent(code, (key, qty) -> qty > 1 ? qty - 1 : null);
        jackpot += 5;
        int row = random.nextInt(rows.length());
        JSONObject prize = rows.getJSONObject(row);
        String label;
        if (prize.has("item")) {
            addItem(state, prize.getString("item"), 1);
            label = item(prize.getString("item")).getString("name");
        } else {
            long points = prize.optBoolean("jackpot") ? jackpot : prize.getLong("kpoint");
            addPoints(account, state, points);
            jackpot = prize.optBoolean("jackpot") ? play.getLong("jackpot") : jackpot;
            label = points + " Reward Point";
        }
        return "1|Selamat|" + row + "|" + (tickets - 1) + "|" + label + "|" + account.kpoint + "|" + state.monthlyPoints
                + "|" + jackpot + "|" + code;
    }
}
