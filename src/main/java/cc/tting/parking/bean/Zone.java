/*
 * Holds one zone's values, showno and zonelevel as ints and zonefatherno, zonename and zoneno as
 * Strings, with plain setters and getters and no checks.
 */
package cc.tting.parking.bean;

public class Zone {

    /**
     * An int here, while RoadWay keeps a field of the same name as a String.
     */
    private  int  showno;
    private  String  zonefatherno;
    private  int  zonelevel;
    private  String  zonename;
    private  String  zoneno;

    public void setShowno(int showno) {
        this.showno = showno;
    }

    public void setZonefatherno(String zonefatherno) {
        this.zonefatherno = zonefatherno;
    }

    public void setZonelevel(int zonelevel) {
        this.zonelevel = zonelevel;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public void setZoneno(String zoneno) {
        this.zoneno = zoneno;
    }


    public int getShowno() {
        return showno;
    }

    public String getZonefatherno() {
        return zonefatherno;
    }

    public int getZonelevel() {
        return zonelevel;
    }

    public String getZonename() {
        return zonename;
    }

    public String getZoneno() {
        return zoneno;
    }
}
