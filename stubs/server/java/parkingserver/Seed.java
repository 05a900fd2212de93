// Stand-in data for the replacement of the app's backend, image-code and report servers (not the real
// ones): the state ParkingServer keeps in memory, read at start from the seed file. Money in fen.
package parkingserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Seed {
    List<Account> accounts = new ArrayList<>();
    List<Zone> zones = new ArrayList<>();
    List<Road> roads = new ArrayList<>();
    List<Space> spaces = new ArrayList<>();
    /** rule set name -> {"1": workday rules, "2": other days} */
    Map<String, Map<String, List<Rule>>> rules;
    List<Record> records = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Group> placards = new ArrayList<>();

    static Seed load(String file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Seed.class);
        }
    }

    static class Account {
        String username, password, paypwd, nickname, headpic, fingercharge;
        int balance;
    }

    static class Zone {
        String zoneno, zonename, zonefatherno;
        int zonelevel, showno;
    }

    static class Road {
        String roadno, roadname, zoneno, latitude, longitude, isonline, parktypeid, showno, rules;
    }

    static class Space {
        String parkingno, roadno, isonline, parktypeid;
        int number;
    }

    static class Rule {
        String chargestarttime, chargeendtime;
        int freesecmin, firstsecmin, firstseccharge, persecmin, perseccharge;
    }

    /** A parking record; status "3" = finished, end = paid until. */
    static class Record {
        String parkingid, username, parkingno, status, haspunish, hasovertime;
        String comeintime, plantime, startchargetime, stopchargetime, end;
        int stopmin, chargemin, totalplanmin, costs, totalcosts, punishcosts, overtimecosts;
        List<Plan> plansheet = new ArrayList<>();
    }

    static class Plan {
        String planidtype, plantime, canparktime;
        int planmins, costs;
    }

    /** A top-up: username pays, tousername receives; balance = receiver's balance after it; status "1" = paid. */
    static class Order {
        String orderid, username, tousername, chargetype, status, ordertime, successime;
        int money, balance;
    }

    static class Group {
        String inputtime;
        List<News> placardlist = new ArrayList<>();
    }

    static class News {
        String title, picurl, newurl, digest;
    }
}
