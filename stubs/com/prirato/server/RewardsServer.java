// Stand-in for the rewards (PriraTo) backend: accounts, strategy config, assets, missions,
// withdraws, piggy banks and invite links (events are taken and dropped), on 127.0.0.1 at the
// port of the rox_url setting. It keeps each user's state in memory and does the arithmetic;
// every reply is the {code, message, data} envelope, code -1 for a refused call.
package com.prirato.server;

import android.content.Context;
import android.net.Uri;

import com.prirato.base.core.CommonHelper;
import com.prirato.base.http.FissionUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import unnamed.SignUtil;

/**
 * Each request goes through handle, which reads a JSON object from a POST body or from the query
 * string and hands it to answer under the lock on this; answer routes by exact path. Most routes
 * need a session token from the X-Rox-Token header, so a client first logs in through the visitor
 * route with its device id and then sends the token it gets back. Missions, withdraws and piggy
 * banks change the User objects that the device and session maps share. Invite links must go in
 * order: share_link stores a link, a click on it is recorded and redirected, and install_params
 * lets a device claim the latest recorded click.
 */
public class RewardsServer {
    /** Strategy 378: its missions (a fixed amount, or the prize amount sent up to max), withdraw
     *  tasks (frequency per day for type 1, in all for type 0) and piggy banks (filled by rate of
     *  each mission's delta of their asset). */
    private static final String STRATEGIES = "{'378':{'version':'1.0.3','ab_id':12,'ab_group':'B','assets':['coin','cash'],"
            + "'missions':{'video_redpack':{'asset':'cash','amount':0.3},'sign_in':{'asset':'coin','amount':100},"
            + "'level_coin':{'asset':'coin','max':500}},"
            + "'withdraw_tasks':[{'id':'w_new_0_3','asset':'cash','amount':0.3,'frequency':1,'frequency_type':0},"
            + "{'id':'w_daily_1','asset':'cash','amount':1,'frequency':1,'frequency_type':1}],"
            + "'piggy_banks':[{'id':1153,'asset':'cash','rate':0.1}]}}";

    /**
     * Set only after the port is bound, so it stays null after a BindException and a later start
     * tries again.
     */
    private static RewardsServer running;

    /**
     * Keyed by strategy id as text; strategy() looks it up from the body's strategy_id.
     */
    private final JSONObject strategies;
    /**
     * Goes before the sorted pairs in the text that signed() signs; the token routes do not use
     * it.
     */
    private final String secret;
    /**
     * The rox_url setting, used as the prefix of every share_url so that clicks come back to this
     * server.
     */
    private final String host;
    /**
     * One User per device id for the life of the server; its size also numbers each new user.
     */
    private final Map<String, User> usersByDevice = new HashMap<>();
    /**
     * Maps a token to its User; each login adds a token and logout removes only the token sent, so
     * one user can hold several tokens.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * The params of each share-link request; a link's id is its index plus one.
     */
    private final List<Map<String, String>> links = new ArrayList<>();
    /**
     * The link of each click in click order, once per click; installParams takes from the end.
     */
    private final List<Map<String, String>> clicks = new ArrayList<>();
    /**
     * Device id to the link it claimed; once set it never changes, so repeated calls give the same
     * extras.
     */
    private final Map<String, Map<String, String>> installs = new HashMap<>();

    /**
     * info is the user JSON sent back; the linked maps keep insertion order, which sets the order
     * of the asset and piggy bank lists.
     */
    static class User {
        JSONObject info = new JSONObject();
        Map<String, Double> assets = new LinkedHashMap<>();
        JSONArray withdrawRecords = new JSONArray();
        Map<Integer, PiggyBank> piggyBanks = new LinkedHashMap<>();
    }

    /**
     * amount is kept rounded to cents; updateTime changes on each deposit and on each withdraw.
     */
    static class PiggyBank {
        String asset;
        double amount;
        long updateTime = System.currentTimeMillis();
    }

    /**
     * Its message becomes the reply's message, with code -1, still under HTTP 200.
     */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * Starts the server at the rox_url setting, signing with the rox_fission_key setting; once a
     * process. While another process serves that port, it is left to that one and tried again on
     * the next start.
     */
    public static synchronized void start(Context context) throws Exception {
        // The method is synchronized on the class, so two threads cannot both bind the port.
        if (running != null) return;
        String url = CommonHelper.getROXUrl(context);
        String key = FissionUtil.getFissionKey(context);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(url).getPort()), 0);
        } catch (BindException e) {
            System.out.println("RewardsServer: " + url + " is already served");
            return;
        }
        // Set before createContext, which takes a method reference on running.
        running = new RewardsServer(url, key);
        server.createContext("/", running::handle);
        server.start();
    }

    private RewardsServer(String url, String secret) throws Exception {
        this.secret = secret;
        this.host = url;
        this.strategies = new JSONObject(STRATEGIES);
    }

    /**
     * Every reply is HTTP 200 with the envelope, even a refusal; only the click route skips it
     * because it redirects.
     */
    private void handle(HttpExchange exchange) {
        JSONObject reply = new JSONObject();
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/v1/fission/click")) {
                click(exchange);
                return;
            }
            JSONObject body = new JSONObject();
            // A POST body must be a JSON object; for other methods the query parameters arrive as
            // strings, which getInt in answer still parses.
            if ("POST".equals(exchange.getRequestMethod())) {
                body = new JSONObject(read(exchange.getRequestBody()));
            } else {
                Uri uri = Uri.parse(exchange.getRequestURI().toString());
                for (String name : uri.getQueryParameterNames()) body.put(name, uri.getQueryParameter(name));
            }
            // All state changes happen under this lock, as in click, so missions, withdraws and
            // links do not interleave; the body is read before the lock is taken.
            synchronized (this) {
                reply.put("code", 0).put("message", "success")
                        .put("data", answer(path, body, exchange.getRequestHeaders().getFirst("X-Rox-Token")));
            }
        } catch (Refused e) {
            // A Refused keeps its own message; any other exception, such as bad JSON, a missing
            // key or a bad click id, becomes a refusal carrying its toString.
            reply = refused(e.getMessage());
        } catch (Exception e) {
            reply = refused(String.valueOf(e));
        }
        send(exchange, 200, reply.toString());
    }

    private static JSONObject refused(String message) {
        try {
            return new JSONObject().put("code", -1).put("message", message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every route that calls user() checks the token before it changes anything, so an unknown
     * token changes nothing.
     */
    private JSONObject answer(String path, JSONObject body, String token) throws Exception {
        switch (path) {
            case "/api/v1/user/visitor":
                return login(visitor(body.getString("device_id")));
            case "/api/v1/user/bind":
                return bind(user(token), body);
            case "/api/v1/user/logout":
                // The token is checked first, so logging out with an unknown token is refused
                // rather than ignored.
                user(token);
                sessions.remove(token);
                return new JSONObject();
            case "/api/v1/strategy/default/config":
                return config(strategy(body));
            case "/api/v1/strategy/default/asset_info":
                return assetInfo(strategy(body), user(token));
            case "/api/v1/strategy/default/update_task":
                return mission(strategy(body), user(token), body);
            case "/api/v1/strategy/default/withdraw":
                return withdraw(strategy(body), user(token), body.getString("asset_task_id"));
            case "/api/v1/strategy/piggy/bank/list":
                return piggyBanks(user(token));
            case "/api/v1/strategy/piggy/bank/withdraw":
                return piggyBankWithdraw(user(token), body.getInt("piggy_bank_id"));
            case "/api/v1/event":
                return new JSONObject();
            // The fission routes are checked by their sign instead of by a session token.
            case "/api/v1/fission/share_link":
                return shareLink(signed(body));
            case "/api/v1/fission/install_params":
                return installParams(signed(body));
            default:
                throw new Refused("unknown api " + path);
        }
    }

    /** The device's user, made on its first visit with the assets and piggy banks of every strategy. */
    private User visitor(String deviceId) throws Exception {
        User user = usersByDevice.get(deviceId);
        if (user != null) {
            // From now on the stored info of a returning device also says is_new false.
            user.info.put("is_new", false);
            return user;
        }
        user = new User();
        // Ids start at 100001 and rise by one for each new device; the third device gets 100003.
        String id = String.valueOf(100000 + usersByDevice.size() + 1);
        user.info.put("id", id).put("name", "visitor" + id).put("avatar", "").put("gender", 0).put("device_id", deviceId)
                .put("phone", "").put("wechat_openid", "").put("wechat_appid", "").put("is_enabled", true).put("is_new", true)
                .put("has_withdraw", false).put("installed_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // The assets of all strategies go into one map, so two strategies that name the same asset
        // share one balance; a piggy bank id that appears twice keeps the last bank.
        for (Iterator<String> ids = strategies.keys(); ids.hasNext(); ) {
            JSONObject strategy = strategies.getJSONObject(ids.next());
            JSONArray assets = strategy.getJSONArray("assets");
            for (int i = 0; i < assets.length(); i++) user.assets.put(assets.getString(i), 0.0);
            JSONArray banks = strategy.getJSONArray("piggy_banks");
            for (int i = 0; i < banks.length(); i++) {
                PiggyBank bank = new PiggyBank();
                bank.asset = banks.getJSONObject(i).getString("asset");
                user.piggyBanks.put(banks.getJSONObject(i).getInt("id"), bank);
            }
        }
        usersByDevice.put(deviceId, user);
        return user;
    }

    private JSONObject login(User user) throws Exception {
        // Each login makes a new random token; the user's earlier tokens stay valid.
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return new JSONObject().put("token", token).put("user", userJson(user));
    }

    /** Binds the WeChat account whose open id the auth code stands for. */
    private JSONObject bind(User user, JSONObject body) throws Exception {
        String code = body.optString("code");
        // Refused unless the code is not empty and the platform is wechat.
        if (code.isEmpty() || !"wechat".equals(body.optString("platform_name"))) throw new Refused("invalid auth code");
        // The open id comes from the app id and the code, so the same pair always gives the same
        // id: "o" followed by the first 27 characters of the sign.
        user.info.put("wechat_openid", "o" + SignUtil.sign(body.optString("platform_app_id") + code).substring(0, 27))
                .put("wechat_appid", body.optString("platform_app_id"));
        // Answers like a visitor login, with a new token and the updated user.
        return login(user);
    }

    private JSONObject userJson(User user) throws Exception {
        // info is copied through its text so that coin and cash are not stored in it; coin is cut
        // to a whole number (150.9 gives 150), while cash stays a double.
        return new JSONObject(user.info.toString()).put("coin", user.assets.getOrDefault("coin", 0.0).longValue())
                .put("cash", user.assets.getOrDefault("cash", 0.0));
    }

    private User user(String token) throws Refused {
        // A missing token and an unknown token are refused in the same way.
        User user = token == null ? null : sessions.get(token);
        if (user == null) throw new Refused("not logged in");
        return user;
    }

    private JSONObject strategy(JSONObject body) throws Refused {
        // optString turns a numeric strategy_id into text, so 378 sent as a number matches "378".
        JSONObject strategy = strategies.optJSONObject(body.optString("strategy_id"));
        if (strategy == null) throw new Refused("unknown strategy " + body.optString("strategy_id"));
        return strategy;
    }

    private JSONObject config(JSONObject strategy) throws Exception {
        // Only the id and frequency fields of each task go out; amounts and assets stay on the
        // server.
        JSONArray tasks = new JSONArray();
        JSONArray all = strategy.getJSONArray("withdraw_tasks");
        for (int i = 0; i < all.length(); i++) {
            JSONObject task = all.getJSONObject(i);
            tasks.put(new JSONObject().put("id", task.getString("id")).put("frequency", task.getInt("frequency"))
                    .put("frequency_type", task.getInt("frequency_type")));
        }
        return new JSONObject().put("version", strategy.getString("version")).put("ab_id", strategy.getInt("ab_id"))
                .put("ab_group", strategy.getString("ab_group")).put("withdraw_tasks", tasks);
    }

    private JSONObject assetInfo(JSONObject strategy, User user) throws Exception {
        JSONArray stocks = new JSONArray();
        // Lists every asset the user holds, not only the assets of this strategy.
        for (Map.Entry<String, Double> asset : user.assets.entrySet())
            stocks.put(new JSONObject().put("asset_name", asset.getKey()).put("asset_amount", asset.getValue()));
        return new JSONObject().put("ab_id", strategy.getInt("ab_id")).put("ab_group", strategy.getString("ab_group"))
                .put("asset_stock", stocks).put("withdraw_records", user.withdrawRecords);
    }

    /** Credits the mission's amount (or the prize amount sent, at most the mission's max) and fills the piggy banks. */
    private JSONObject mission(JSONObject strategy, User user, JSONObject body) throws Exception {
        JSONObject mission = strategy.getJSONObject("missions").optJSONObject(body.optString("asset_task_id"));
        if (mission == null) throw new Refused("unknown task " + body.optString("asset_task_id"));
        // Fixed-amount missions ignore prize_amount; others are capped at max, so level_coin with
        // 800 credits 500 and with 120 credits 120.
        double delta = mission.has("amount") ? mission.getDouble("amount")
                : Math.min(body.optDouble("prize_amount", 0), mission.getDouble("max"));
        // Also refuses zero, negative and NaN, so a missing prize_amount, which falls back to 0,
        // is refused.
        if (!(delta > 0)) throw new Refused("no prize amount");
        String asset = mission.getString("asset");
        // Rounded to cents after each sum: 0.6 + 0.3 gives 0.8999999999999999, which is stored as
        // 0.9.
        double total = round(user.assets.get(asset) + delta);
        user.assets.put(asset, total);
        JSONArray banks = strategy.getJSONArray("piggy_banks");
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.getJSONObject(i);
            if (!bank.getString("asset").equals(asset)) continue;
            PiggyBank piggyBank = user.piggyBanks.get(bank.getInt("id"));
            // Each bank gets rate times the mission's delta: a 0.3 cash mission at rate 0.1 adds
            // 0.03 to bank 1153.
            piggyBank.amount = round(piggyBank.amount + delta * bank.getDouble("rate"));
            piggyBank.updateTime = System.currentTimeMillis();
        }
        return new JSONObject().put("asset_name", asset).put("delta_amount", delta).put("total_amount", total);
    }

    /** Takes the task's amount from the balance within the task's frequency, and records the task and day. */
    private JSONObject withdraw(JSONObject strategy, User user, String taskId) throws Exception {
        JSONArray tasks = strategy.getJSONArray("withdraw_tasks");
        JSONObject task = null;
        // When two tasks share an id, the last one wins.
        for (int i = 0; i < tasks.length(); i++) if (tasks.getJSONObject(i).getString("id").equals(taskId)) task = tasks.getJSONObject(i);
        if (task == null) throw new Refused("unknown withdraw task " + taskId);
        // The day uses the default time zone of the device running the server, so daily limits
        // reset at its local midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int done = 0;
        for (int i = 0; i < user.withdrawRecords.length(); i++) {
            JSONObject record = user.withdrawRecords.getJSONObject(i);
            // Type 0 counts every earlier withdraw of the task and type 1 only today's, so
            // w_new_0_3 works once ever and w_daily_1 once a day.
            if (record.getString("withdraw_task_id").equals(taskId)
                    && (task.getInt("frequency_type") == 0 || record.getString("request_day").equals(today))) done++;
        }
        if (done >= task.getInt("frequency")) throw new Refused("withdraw limit reached");
        String asset = task.getString("asset");
        // Both checks come before any change, so a refused withdraw leaves the balance and the
        // records as they were.
        if (user.assets.get(asset) < task.getDouble("amount")) throw new Refused("insufficient balance");
        user.assets.put(asset, round(user.assets.get(asset) - task.getDouble("amount")));
        user.withdrawRecords.put(new JSONObject().put("withdraw_task_id", taskId).put("request_day", today));
        user.info.put("has_withdraw", true);
        return new JSONObject();
    }

    private JSONObject piggyBanks(User user) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, PiggyBank> bank : user.piggyBanks.entrySet())
            list.put(new JSONObject().put("piggy_bank_id", String.valueOf(bank.getKey())).put("prize_amount", bank.getValue().amount)
                    .put("update_time_ms", bank.getValue().updateTime));
        return new JSONObject().put("piggy_bank", list);
    }

    /** Empties the piggy bank into its asset. */
    private JSONObject piggyBankWithdraw(User user, int id) throws Exception {
        PiggyBank bank = user.piggyBanks.get(id);
        if (bank == null) throw new Refused("unknown piggy bank " + id);
        // A bank that was just emptied is refused, so a second withdraw in a row fails.
        if (bank.amount <= 0) throw new Refused("piggy bank is empty");
        // The whole amount goes to the bank's asset, rounded to cents, and the bank then starts
        // again from zero.
        user.assets.put(bank.asset, round(user.assets.get(bank.asset) + bank.amount));
        bank.amount = 0;
        bank.updateTime = System.currentTimeMillis();
        return new JSONObject();
    }

    /** A link to this server that records the click, then leads to the page to share. */
    private JSONObject shareLink(Map<String, String> params) throws Exception {
        if (!params.containsKey("uid") || !params.containsKey("url")) throw new Refused("uid and url are required");
        links.add(params);
        // Ids count from 1 in the order the links were made, so the third link is click?id=3.
        return new JSONObject().put("share_url", host + "/api/v1/fission/click?id=" + links.size());
    }

    private void click(HttpExchange exchange) {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        // A missing or non-numeric id throws here; handle catches it and answers with the refusal
        // envelope.
        int id = Integer.parseInt(uri.getQueryParameter("id"));
        synchronized (this) {
            // The bounds are checked under the lock because other requests add to links.
            if (id < 1 || id > links.size()) {
                send(exchange, 404, "no such link");
                return;
            }
            // Every click is recorded, including repeated clicks on one link.
            clicks.add(links.get(id - 1));
        }
        // Redirects to the url the sharer gave; the body is empty, so send reports no body.
        exchange.getResponseHeaders().add("Location", links.get(id - 1).get("url"));
        send(exchange, 302, "");
    }

    /** The extras of the link that led to this install: the latest click not yet claimed, kept per device. */
    private JSONObject installParams(Map<String, String> params) throws Exception {
        String deviceId = params.get("device_id");
        // A device claims the latest unclaimed click only once. With no clicks it claims nothing
        // and may claim on a later call. If clicks A then B are recorded, device X gets B and
        // device Y then gets A.
        if (!installs.containsKey(deviceId) && !clicks.isEmpty()) installs.put(deviceId, clicks.remove(clicks.size() - 1));
        JSONObject data = new JSONObject();
        Map<String, String> link = installs.get(deviceId);
        if (link != null) {
            // Only uid and fission_ keys go back; url and every other key are left out.
            for (String key : link.keySet()) if (key.equals("uid") || key.startsWith("fission_")) data.put(key, link.get(key));
        }
        return data;
    }

    /** The query when its sign matches: md5 of the secret and the sorted non-empty key=value pairs. */
    private Map<String, String> signed(JSONObject query) throws Exception {
        // The TreeMap sorts the keys, so the signed text follows key order whatever order the
        // query had.
        TreeMap<String, String> params = new TreeMap<>();
        for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, query.getString(key));
        }
        String sign = params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Empty values are left out of the text but stay in the returned params: {b:"2",
            // a:"1", c:""} signs the secret followed by "a=1&b=2".
            if (entry.getValue().isEmpty()) continue;
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // A missing sign is null and never equals the computed one, so the request is refused.
        if (!SignUtil.sign(secret + text).equals(sign)) throw new Refused("sign error");
        return params;
    }

    private static double round(double amount) {
        // Rounds half up to cents: 0.8999999999999999 times 100 rounds to 90, giving 0.9.
        return Math.round(amount * 100) / 100.0;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read signals the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String body) {
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            // A failure while sending is only printed; the caller never learns of it.
            e.printStackTrace();
        }
    }
}
