// Stand-in for the app's backend, image-code server and report server (not the real ones): one small
// server on 127.0.0.1 answering SERVERURL + method, /image and /plaf-stat/report from in-memory state
// that starts from a seed file. Run: java parkingserver.ParkingServer PORT stubs/server/seed.json
package parkingserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import parkingserver.Seed.Account;
import parkingserver.Seed.Group;
import parkingserver.Seed.Order;
import parkingserver.Seed.Plan;
import parkingserver.Seed.Record;
import parkingserver.Seed.Road;
import parkingserver.Seed.Rule;
import parkingserver.Seed.Space;
import parkingserver.Seed.Zone;

public class ParkingServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ID = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int RECORD_PAGE = 5, DAY_PAGE = 3, GROUP_PAGE = 2;
    private static final List<String> SESSION_METHODS = Arrays.asList("querybalance", "modifyloginpwd",
            "setpaypwd", "modifypaypwd", "planparking", "chargepunish", "queryparkrecorddetail",
            "queryparkrecord", "pay", "querypayrecord", "queryconsumedetail");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Seed data;
    private final HttpServer server;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final List<String> reports = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private String imageCode;
    private int seq;

    private ParkingServer(int port, String seedFile) throws IOException {
        data = Seed.load(seedFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the state read from seedFile. */
    public static ParkingServer start(int port, String seedFile) throws IOException {
        ParkingServer s = new ParkingServer(port, seedFile);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the app's SERVERURL; + "image" and + "plaf-stat/report" for the others. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastPhoneCode(String username) {
        return phoneCodes.get(username);
    }

    public synchronized String lastImageCode() {
        return imageCode;
    }

    /** Reports received, each "action:counter". */
    public synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Balance in fen, -1 for an unknown user. */
    public synchronized int balance(String username) {
        Account a = account(username);
        return a == null ? -1 : a.balance;
    }

    /** The stored pay-password hash, null when none is set or the user is unknown. */
    public synchronized String payPassword(String username) {
        Account a = account(username);
        return a == null ? null : a.paypwd;
    }

    public static void main(String[] args) throws IOException {
        ParkingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("Parking server replacement at " + s.getUrl() + " (image code: " + s.getUrl()
                + "image, reports: " + s.getUrl() + "plaf-stat/report)");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String type = "application/json;charset=utf-8";
        byte[] body;
        synchronized (this) {
            if (path.equals("/image")) {
                imageCode = "";
                for (int i = 0; i < 4; i++) imageCode += CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length()));
                body = image(imageCode);
                type = "image/png";
                ex.getResponseHeaders().add("Set-Cookie", "tting_vcodestr=" + imageCode + ";Path=/");
            } else {
                JsonObject o;
                try {
                    if (path.equals("/plaf-stat/report")) {
                        reports.add(p(q, "action") + ":" + p(q, "counter"));
                        o = ok();
                    } else {
                        o = call(path.substring(1), q);
                    }
                } catch (RuntimeException e) {
                    o = res("0", "服务器错误：" + e);
                }
                body = o.toString().getBytes("UTF-8");
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject call(String m, Map<String, String> q) {
        String user = p(q, "username");
        Account a = account(user);
        switch (m) {
            case "checkuserexist":
                return a == null ? res("4", "该手机号尚未注册") : res("5", "该手机号已注册");
            case "getphonecode":
                return getPhoneCode(q, user, a);
            case "verifyphonecode":
                return codeOk(user, p(q, "phonecode")) ? ok() : res("0", "验证码错误");
            case "register":
                return register(q, user, a);
            case "login":
                return login(q, a);
            case "findloginpwd":
            case "findpaypwd":
                return findPassword(q, user, a, m.equals("findpaypwd"));
            case "calculatecost":
                return calculateCost(q);
            case "searchroad":
                return searchRoad(q);
            case "queryroaddetail": {
                Road r = road(p(q, "roadno"));
                if (r == null) return res("0", "路段不存在");
                JsonObject o = ok();
                o.add("roadway", roadJson(r, ""));
                o.add("chargerulemap", gson.toJsonTree(data.rules.get(r.rules)));
                return o;
            }
            case "queryparkinginfo":
                return parkingInfo(q);
            case "querysubzone": {
                JsonArray list = new JsonArray();
                for (Zone z : data.zones) {
                    if (z.zonefatherno.equals(p(q, "parentzoneno"))) {
                        JsonObject o = gson.toJsonTree(z).getAsJsonObject();
                        o.addProperty("zonename", enc(z.zonename));
                        list.add(o);
                    }
                }
                JsonObject o = ok();
                o.add("zonelist", list);
                return o;
            }
            case "queryplacards":
                return placards(q);
            case "suggest":
                feedback.add(p(q, "info"));
                return ok();
            default:
                break;
        }
        if (!SESSION_METHODS.contains(m)) return res("0", "没有这个接口：" + m);
        if (a == null || p(q, "sessionid").isEmpty() || !p(q, "sessionid").equals(sessions.get(user)))
            return res("202", "登录已失效，请重新登录");
        switch (m) {
            case "querybalance": {
                JsonObject o = ok();
                o.addProperty("balance", String.valueOf(a.balance));
                return o;
            }
            case "modifyloginpwd":
                if (!a.password.equals(p(q, "oldloginpwd"))) return res("0", "原密码错误");
                if (!same(q, "newloginpwd", "newloginpwd2")) return res("0", "两次密码输入不一致");
                a.password = p(q, "newloginpwd");
                return ok();
            case "setpaypwd":
                if (!same(q, "paypwd", "paypwd2")) return res("0", "两次密码输入不一致");
                a.paypwd = p(q, "paypwd");
                return ok();
            case "modifypaypwd":
                if (!a.password.equals(p(q, "loginpwd"))) return res("0", "登录密码错误");
                if (!hasPayPassword(a) || !a.paypwd.equals(p(q, "oldpaypwd"))) return res("0", "原支付密码错误");
                if (!same(q, "newpaypwd", "newpaypwd2")) return res("0", "两次密码输入不一致");
                a.paypwd = p(q, "newpaypwd");
                return ok();
            case "planparking":
                return planParking(q, a);
            case "chargepunish":
                return chargePunish(q, a);
            case "queryparkrecorddetail":
                return recordDetail(q, a);
            case "queryparkrecord": {
                List<Record> list = records(a.username);
                JsonArray arr = new JsonArray();
                for (int i = 0; i < list.size() && ("2".equals(p(q, "querymore")) || i < RECORD_PAGE); i++)
                    arr.add(recordJson(list.get(i)));
                JsonObject o = ok();
                o.add("parkrecordlist", arr);
                return o;
            }
            case "pay":
                return pay(q, a);
            case "querypayrecord": {
                JsonArray arr = new JsonArray();
                for (Order ord : paidOrders()) {
                    if (p(q, "paytype").equals(viewType(ord, a.username))) arr.add(orderJson(ord, a.username));
                }
                JsonObject o = ok();
                o.add("payorderlist", arr);
                return o;
            }
            default:
                return consumeDetail(q, a);
        }
    }

    private JsonObject getPhoneCode(Map<String, String> q, String user, Account a) {
        if ("1".equals(p(q, "type"))) {
            if (a != null) return res("0", "该手机号已注册");
            if (imageCode == null || !imageCode.equals(p(q, "vcode")) || !imageCode.equalsIgnoreCase(p(q, "vcodestr")))
                return res("0", "图形验证码错误");
        } else if (a == null) {
            return res("0", "该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(user, code);
        System.out.println("SMS code for " + user + ": " + code);
        return ok();
    }

    private JsonObject register(Map<String, String> q, String user, Account a) {
        if (a != null) return res("0", "该手机号已注册");
        if (!codeOk(user, p(q, "phonecode"))) return res("0", "验证码错误");
        a = new Account();
        a.username = user;
        a.password = p(q, "password");
        a.nickname = a.headpic = "";
        a.fingercharge = "false";
        data.accounts.add(a);
        phoneCodes.remove(user);
        JsonObject o = ok();
        o.addProperty("sessionid", newSession(user));
        return o;
    }

    private JsonObject login(Map<String, String> q, Account a) {
        if (a == null) return res("0", "该用户不存在");
        if (!a.password.equals(p(q, "password"))) return res("0", "密码错误");
        JsonObject o = ok();
        o.addProperty("sessionid", newSession(a.username));
        o.addProperty("haspaypwd", String.valueOf(hasPayPassword(a)));
        o.addProperty("nickname", a.nickname == null ? "" : a.nickname);
        o.addProperty("headpic", a.headpic == null ? "" : a.headpic);
        o.addProperty("fingercharge", a.fingercharge == null ? "false" : a.fingercharge);
        return o;
    }

    private JsonObject findPassword(Map<String, String> q, String user, Account a, boolean pay) {
        String key = pay ? "newpaypwd" : "newloginpwd";
        if (a == null) return res("0", "该用户不存在");
        if (!codeOk(user, p(q, "phonecode"))) return res("0", "验证码错误");
        if (!same(q, key, key + "2")) return res("0", "两次密码输入不一致");
        if (pay) a.paypwd = p(q, key);
        else a.password = p(q, key);
        phoneCodes.remove(user);
        return ok();
    }

    private JsonObject calculateCost(Map<String, String> q) {
        Space s = space(p(q, "parkingno"));
        if (s == null) return res("0", "车位不存在");
        boolean renew = "2".equals(p(q, "planidtype"));
        JsonObject o = ok();
        o.addProperty("costs", String.valueOf(fee(road(s.roadno), num(p(q, "parkingtime")), !renew)));
        o.addProperty("punishcosts", String.valueOf(renew ? overtimeFee(active(s.parkingno)) : 0));
        return o;
    }

    private JsonObject searchRoad(Map<String, String> q) {
        boolean byZone = "1".equals(p(q, "searchtype"));
        double lat = dbl(p(q, "latitude")), lng = dbl(p(q, "longitude"));
        final Map<Road, Double> dist = new HashMap<>();
        List<Road> list = new ArrayList<>();
        for (Road r : data.roads) {
            double d = distance(lat, lng, Double.parseDouble(r.latitude), Double.parseDouble(r.longitude));
            dist.put(r, d);
            if (byZone ? r.zoneno.equals(p(q, "zoneno")) : d <= dbl(p(q, "distance"))) list.add(r);
        }
        if (!byZone) {
            Collections.sort(list, new Comparator<Road>() {
                @Override
                public int compare(Road a, Road b) {
                    return Double.compare(dist.get(a), dist.get(b));
                }
            });
        }
        JsonArray arr = new JsonArray();
        for (Road r : list) arr.add(roadJson(r, Double.isNaN(dist.get(r)) ? "" : String.valueOf(Math.round(dist.get(r)))));
        JsonObject o = ok();
        o.add("roadwaylist", arr);
        return o;
    }

    private JsonObject parkingInfo(Map<String, String> q) {
        Space s = space(p(q, "parkingno"));
        if (s == null) return res("0", "车位不存在");
        Road r = road(s.roadno);
        JsonObject space = gson.toJsonTree(s).getAsJsonObject();
        space.addProperty("parkingstatus", active(s.parkingno) == null ? 0 : 1);
        JsonObject o = ok();
        o.add("parkingspace", space);
        o.add("roadway", roadJson(r, ""));
        o.add("chargerulemap", gson.toJsonTree(data.rules.get(r.rules)));
        return o;
    }

    private JsonObject placards(Map<String, String> q) {
        List<Group> groups = new ArrayList<>(data.placards);
        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                return b.inputtime.compareTo(a.inputtime);
            }
        });
        String before = p(q, "updatetime");
        JsonArray arr = new JsonArray();
        for (Group g : groups) {
            if ((before.isEmpty() || g.inputtime.compareTo(before) < 0) && arr.size() < GROUP_PAGE) arr.add(gson.toJsonTree(g));
        }
        JsonObject o = ok();
        o.add("placardclasslist", arr);
        return o;
    }

    private JsonObject planParking(Map<String, String> q, Account a) {
        JsonObject err = payPasswordError(q, a);
        if (err != null) return err;
        Space s = space(p(q, "parkingno"));
        if (s == null) return res("0", "车位不存在");
        boolean renew = "2".equals(p(q, "planidtype"));
        int minutes = num(p(q, "parkingtime"));
        int cost = fee(road(s.roadno), minutes, !renew), punish = 0, overMinutes = 0;
        Record r = active(s.parkingno);
        if (renew) {
            if (r == null || !r.username.equals(a.username)) return res("0", "您在该车位没有进行中的停车");
            punish = overtimeFee(r);
            overMinutes = overtimeMinutes(r);
        } else if (r != null) {
            return res("0", "该车位已被占用");
        }
        if (a.balance < cost + punish) return res("0", "余额不足，请先充值");
        a.balance -= cost + punish;
        LocalDateTime now = LocalDateTime.now();
        String nowText = now.format(TIME);
        if (!renew) {
            r = new Record();
            r.parkingid = now.format(ID) + String.format("%03d", ++seq % 1000);
            r.username = a.username;
            r.parkingno = s.parkingno;
            r.status = "1";
            r.haspunish = "1";
            r.hasovertime = "0";
            r.comeintime = r.plantime = r.startchargetime = r.end = nowText;
            r.stopchargetime = "";
            data.records.add(r);
        }
        if (punish > 0) {
            plan(r, "3", overMinutes, punish, nowText, nowText);
            r.punishcosts += punish;
            r.hasovertime = "1";
        }
        LocalDateTime from = LocalDateTime.parse(r.end, TIME);
        r.end = (from.isAfter(now) ? from : now).plusMinutes(minutes).format(TIME);
        plan(r, renew ? "2" : "1", minutes, cost, nowText, r.end);
        r.totalplanmin += minutes;
        r.totalcosts += cost;
        r.costs += cost + punish;
        JsonObject o = ok();
        o.addProperty("end", r.end);
        o.addProperty("comeintime", r.comeintime);
        o.addProperty("balance", String.valueOf(a.balance));
        return o;
    }

    private JsonObject chargePunish(Map<String, String> q, Account a) {
        JsonObject err = payPasswordError(q, a);
        if (err != null) return err;
        Record r = record(p(q, "parkingid"));
        if (r == null || !r.username.equals(a.username)) return res("0", "停车记录不存在");
        if (!"3".equals(r.status) || "1".equals(r.haspunish) || r.overtimecosts <= 0) return res("0", "该停车记录无需补交");
        if (a.balance < r.overtimecosts) return res("0", "余额不足，请先充值");
        a.balance -= r.overtimecosts;
        r.costs += r.overtimecosts;
        r.haspunish = "1";
        String now = LocalDateTime.now().format(TIME);
        plan(r, "3", Math.max(0, r.stopmin - r.totalplanmin), r.overtimecosts, now, now);
        JsonObject o = ok();
        o.addProperty("balance", String.valueOf(a.balance));
        return o;
    }

    private JsonObject recordDetail(Map<String, String> q, Account a) {
        String id = p(q, "parkingid");
        Record r = null;
        if (id.isEmpty()) {
            for (Record rec : records(a.username)) {
                if (!"3".equals(rec.status)) {
                    r = rec;
                    break;
                }
            }
        } else {
            r = record(id);
            if (r != null && !r.username.equals(a.username)) r = null;
        }
        if (r == null) return res("0", id.isEmpty() ? "当前没有进行中的停车" : "停车记录不存在");
        JsonObject o = ok();
        o.add("parkingrecorddetail", recordJson(r));
        return o;
    }

    private JsonObject pay(Map<String, String> q, Account a) {
        Account to = account(p(q, "tousername"));
        if (to == null) return res("0", "收款账号不存在");
        int money;
        try {
            money = new BigDecimal(p(q, "money")).movePointRight(2).intValueExact();
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) return res("0", "充值金额有误");
        LocalDateTime now = LocalDateTime.now();
        Order ord = new Order();
        ord.orderid = "T" + now.format(ID) + String.format("%03d", ++seq % 1000);
        ord.username = a.username;
        ord.tousername = to.username;
        ord.money = money;
        ord.chargetype = p(q, "chargetype");
        ord.status = "0";
        ord.ordertime = now.format(TIME);
        data.orders.add(ord);
        String info = "out_trade_no=\"" + ord.orderid + "\"&total_fee=\"" + new BigDecimal(money).movePointLeft(2).toPlainString()
                + "\"&subject=\"账户充值\"&body=\"" + to.username + "\"";
        JsonObject o = ok();
        o.addProperty("chargeinfo", enc(info));
        return o;
    }

    /** One entry per day, newest first; querymore 1 = the first DAY_PAGE days, 2 = all. */
    private JsonObject consumeDetail(Map<String, String> q, Account a) {
        TreeMap<String, JsonObject> days = new TreeMap<>(Collections.reverseOrder());
        for (Record r : records(a.username)) {
            JsonObject day = day(days, r.plantime);
            day.getAsJsonArray("parkingrecodelist").add(recordJson(r));
            day.addProperty("moneyout", day.get("moneyout").getAsInt() + r.costs);
        }
        for (Order ord : paidOrders()) {
            String type = viewType(ord, a.username);
            if (!"1".equals(type) && !"2".equals(type)) continue;
            JsonObject day = day(days, ord.successime);
            day.getAsJsonArray("payorderlist").add(orderJson(ord, a.username));
            day.addProperty("moneyin", day.get("moneyin").getAsInt() + ord.money);
        }
        List<JsonObject> list = new ArrayList<>(days.values());
        boolean more = "2".equals(p(q, "querymore"));
        JsonArray arr = new JsonArray();
        for (int i = 0; i < list.size() && (more || i < DAY_PAGE); i++) arr.add(list.get(i));
        JsonObject o = ok();
        o.add("consumedetaillist", arr);
        return o;
    }

    private static JsonObject day(Map<String, JsonObject> days, String time) {
        String date = time.substring(0, 10);
        JsonObject day = days.get(date);
        if (day == null) {
            day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("moneyin", 0);
            day.addProperty("moneyout", 0);
            day.add("parkingrecodelist", new JsonArray());
            day.add("payorderlist", new JsonArray());
            days.put(date, day);
        }
        return day;
    }

    // Fee in fen for `minutes` under the rule in force now (today's list, "1" Mon-Fri else "2"; the rule
    // whose start-end window holds the current time, else the first): take off freesecmin (new parking
    // only); if any minutes are left, firstseccharge covers the first firstsecmin of them, and each
    // started persecmin after that costs perseccharge.
    private int fee(Road road, int minutes, boolean free) {
        LocalDateTime now = LocalDateTime.now();
        List<Rule> rules = data.rules.get(road.rules).get(now.getDayOfWeek().getValue() <= 5 ? "1" : "2");
        if (rules == null || rules.isEmpty()) return 0;
        String t = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        Rule rule = rules.get(0);
        for (Rule r : rules) {
            boolean in = r.chargestarttime.compareTo(r.chargeendtime) <= 0
                    ? t.compareTo(r.chargestarttime) >= 0 && t.compareTo(r.chargeendtime) < 0
                    : t.compareTo(r.chargestarttime) >= 0 || t.compareTo(r.chargeendtime) < 0;
            if (in) {
                rule = r;
                break;
            }
        }
        int m = minutes - (free ? rule.freesecmin : 0);
        if (m <= 0) return 0;
        int rest = m - rule.firstsecmin, per = Math.max(1, rule.persecmin);
        return rule.firstseccharge + (rest > 0 ? (rest + per - 1) / per * rule.perseccharge : 0);
    }

    /** Whole minutes (rounded up) a record in progress has stayed past its paid end; 0 if none. */
    private int overtimeMinutes(Record r) {
        if (r == null) return 0;
        long seconds = Duration.between(LocalDateTime.parse(r.end, TIME), LocalDateTime.now()).getSeconds();
        return seconds > 0 ? (int) ((seconds + 59) / 60) : 0;
    }

    private int overtimeFee(Record r) {
        int minutes = overtimeMinutes(r);
        return minutes > 0 ? fee(road(space(r.parkingno).roadno), minutes, false) : 0;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject roadJson(Road r, String distance) {
        JsonObject o = gson.toJsonTree(r).getAsJsonObject();
        o.remove("rules");
        Zone z = zone(r.zoneno);
        o.addProperty("roadname", enc(r.roadname));
        o.addProperty("zonename", enc(z == null ? "" : z.zonename));
        int total = 0, free = 0;
        for (Space s : data.spaces) {
            if (s.roadno.equals(r.roadno)) {
                total++;
                if (active(s.parkingno) == null) free++;
            }
        }
        o.addProperty("totalnum", total);
        o.addProperty("remainnums", free);
        o.addProperty("distance", distance);
        return o;
    }

    private JsonObject recordJson(Record r) {
        JsonObject o = gson.toJsonTree(r).getAsJsonObject();
        Space s = space(r.parkingno);
        Road road = s == null ? null : road(s.roadno);
        o.addProperty("roadname", enc(road == null ? "" : road.roadname));
        if (!"3".equals(r.status))
            o.addProperty("stopmin", Duration.between(LocalDateTime.parse(r.comeintime, TIME), LocalDateTime.now()).toMinutes());
        return o;
    }

    /** paytype as seen by user: "1" own top-up, "2" someone else's for user, "3" user's for a friend. */
    private static String viewType(Order ord, String user) {
        if (ord.tousername.equals(user)) return ord.username.equals(user) ? "1" : "2";
        return ord.username.equals(user) ? "3" : null;
    }

    private JsonObject orderJson(Order ord, String user) {
        JsonObject o = gson.toJsonTree(ord).getAsJsonObject();
        o.addProperty("paytype", viewType(ord, user));
        return o;
    }

    private List<Order> paidOrders() {
        List<Order> list = new ArrayList<>();
        for (Order ord : data.orders) if ("1".equals(ord.status)) list.add(ord);
        Collections.sort(list, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                return b.successime.compareTo(a.successime);
            }
        });
        return list;
    }

    /** The user's parking records, newest first. */
    private List<Record> records(String user) {
        List<Record> list = new ArrayList<>();
        for (Record r : data.records) if (r.username.equals(user)) list.add(r);
        Collections.sort(list, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return b.plantime.compareTo(a.plantime);
            }
        });
        return list;
    }

    private static void plan(Record r, String type, int minutes, int costs, String time, String canParkTime) {
        Plan p = new Plan();
        p.planidtype = type;
        p.planmins = minutes;
        p.costs = costs;
        p.plantime = time;
        p.canparktime = canParkTime;
        r.plansheet.add(p);
    }

    private JsonObject payPasswordError(Map<String, String> q, Account a) {
        if (!hasPayPassword(a)) return res("0", "请先设置支付密码");
        return a.paypwd.equals(p(q, "paypwd")) ? null : res("16", "支付密码错误");
    }

    private static boolean hasPayPassword(Account a) {
        return a.paypwd != null && !a.paypwd.isEmpty();
    }

    private boolean codeOk(String user, String code) {
        return !code.isEmpty() && code.equals(phoneCodes.get(user));
    }

    private String newSession(String user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user, id);
        return id;
    }

    private Account account(String username) {
        for (Account a : data.accounts) if (a.username.equals(username)) return a;
        return null;
    }

    private Space space(String parkingno) {
        for (Space s : data.spaces) if (s.parkingno.equals(parkingno)) return s;
        return null;
    }

    private Road road(String roadno) {
        for (Road r : data.roads) if (r.roadno.equals(roadno)) return r;
        return null;
    }

    private Zone zone(String zoneno) {
        for (Zone z : data.zones) if (z.zoneno.equals(zoneno)) return z;
        return null;
    }

    private Record record(String parkingid) {
        for (Record r : data.records) if (r.parkingid.equals(parkingid)) return r;
        return null;
    }

    /** The record in progress (status not "3") on a space, or null when the space is free. */
    private Record active(String parkingno) {
        for (Record r : data.records) if (r.parkingno.equals(parkingno) && !"3".equals(r.status)) return r;
        return null;
    }

    private byte[] image(String code) throws IOException {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(code.substring(i, i + 1), 8 + i * 22, 29 + random.nextInt(6));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Query parameters, URL-decoded; the first of repeated names wins; "null" counts as empty. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i), value = i < 0 ? "" : pair.substring(i + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // keep the raw text
            }
            if (!q.containsKey(key)) q.put(key, "null".equals(value) ? "" : value);
        }
        return q;
    }

    private static String p(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    private static boolean same(Map<String, String> q, String key1, String key2) {
        return p(q, key1).equals(p(q, key2));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok() {
        return res("1", "成功");
    }

    private static JsonObject res(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errormsg", enc(msg));
        return o;
    }
}
