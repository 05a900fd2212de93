/*
 * Holds one charge rule as plain values: two time strings, three minute counts held as int and two
 * charge amounts held as double. The class only stores and returns them. It does no parsing of the
 * times and no fee arithmetic, and no check ties the fields together, so any caller that computes
 * a fee must bring its own logic.
 */
package cc.tting.parking.bean;

public class ChargeRule {
    /**
     * Kept as a raw String; nothing here parses it or compares it with chargeendtime.
     */
    private  String chargestarttime;
    private  String chargeendtime;
    private int  firstsecmin;
    private int  persecmin;
    private double firstseccharge;
    private double perseccharge;
    private int freesecmin;

    public void setChargeendtime(String chargeendtime) {
        this.chargeendtime = chargeendtime;
    }

    public void setChargestarttime(String chargestarttime) {
        this.chargestarttime = chargestarttime;
    }

    public double getPerseccharge() {
        return perseccharge;
    }

    public void setPerseccharge(double perseccharge) {
        this.perseccharge = perseccharge;
    }

    public int getPersecmin() {
        return persecmin;
    }

    public void setPersecmin(int persecmin) {
        this.persecmin = persecmin;
    }

    public void setFirstsecmin(int firstsecmin) {
        this.firstsecmin = firstsecmin;
    }

    public void setFreesecmin(int freesecmin) {
        this.freesecmin = freesecmin;
    }

    public String getChargeendtime() {
        return chargeendtime;
    }

    public String getChargestarttime() {
        return chargestarttime;
    }

    public double getFirstseccharge() {
        return firstseccharge;
    }

    public void setFirstseccharge(double firstseccharge) {
        this.firstseccharge = firstseccharge;
    }

    public int getFirstsecmin() {
        return firstsecmin;
    }

    public int getFreesecmin() {
        return freesecmin;
    }


}
