/*
 * Pairs an input time string with the News items published at it; the list passed in is stored as
 * is and returned by getData.
 */
package cc.tting.parking.bean;

import java.util.List;

/**
 * The news published at one input time.
 */
public class Placard {

    private String inputtime;
    private List<News> data;

    public Placard(String inputtime, List<News> data) {
        this.inputtime = inputtime;
        this.data = data;
    }

    public String getInputtime() {
        return inputtime;
    }

    public List<News> getData() {
        return data;
    }
}
