/*
 * Stores one space's values, two int fields (number, parkingstatus) and four String fields, with
 * plain setters and getters and no validation.
 */
package cc.tting.parking.bean;

public class ParkingSpace {

    /**
     * Held as a String, not a boolean, so callers read its text; unset it is null.
     */
    private String isonline;

    private int number;
    private String roadno;
    private String parkingno;
    /**
     * An int code; nothing here limits its range, and unset it reads 0.
     */
    private int parkingstatus;
    private String parktypeid;

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParkingno(String parkingno) {
        this.parkingno = parkingno;
    }

    public void setParkingstatus(int parkingstatus) {
        this.parkingstatus = parkingstatus;
    }

    public void setParktypeid(String parktypeid) {
        this.parktypeid = parktypeid;
    }

    public void setRoadno(String roadno) {
        this.roadno = roadno;
    }


    public String getIsonline() {
        return isonline;
    }

    public int getNumber() {
        return number;
    }

    public String getParkingno() {
        return parkingno;
    }

    public int getParkingstatus() {
        return parkingstatus;
    }

    public String getParktypeid() {
        return parktypeid;
    }

    public String getRoadno() {
        return roadno;
    }
}
