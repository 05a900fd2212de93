/*
 * Holds one road's values in twelve fields and makes them Parcelable so an instance can travel in
 * an Android Parcel. writeToParcel writes the fields in declaration order, and the protected
 * Parcel constructor reads them back in that order. CREATOR connects that constructor to the
 * platform. The public no-argument constructor and the setters build instances by hand.
 */
package cc.tting.parking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoadWay implements Parcelable {

    private String distance;
    private String isonline;
    /**
     * Latitude, longitude and distance are Strings, so callers convert them before any numeric
     * use; unset they are null.
     */
    private String latitude;
    private String longitude;
    private String parktypeid;
    /**
     * remainnums and totalnum are ints, and nothing here keeps remainnums within 0 to totalnum.
     */
    private int remainnums;
    private String roadname;
    private String roadno;
    private String showno;
    private int totalnum;
    private String zonename;
    private String zoneno;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setParktypeid(String parktypeid) {
        this.parktypeid = parktypeid;
    }

    public void setRemainnums(int remainnums) {
        this.remainnums = remainnums;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public void setRoadno(String roadno) {
        this.roadno = roadno;
    }

    public void setShowno(String showno) {
        this.showno = showno;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public void setZoneno(String zoneno) {
        this.zoneno = zoneno;
    }


    public String getDistance() {
        return distance;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getParktypeid() {
        return parktypeid;
    }

    public int getRemainnums() {
        return remainnums;
    }

    public String getRoadname() {
        return roadname;
    }

    public String getRoadno() {
        return roadno;
    }

    public String getShowno() {
        return showno;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public String getZonename() {
        return zonename;
    }

    public String getZoneno() {
        return zoneno;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of ten writeString and two writeInt calls is the format the Parcel constructor
     * expects; reordering either side without the other shifts every later field. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.distance);
        dest.writeString(this.isonline);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.parktypeid);
        dest.writeInt(this.remainnums);
        dest.writeString(this.roadname);
        dest.writeString(this.roadno);
        dest.writeString(this.showno);
        dest.writeInt(this.totalnum);
        dest.writeString(this.zonename);
        dest.writeString(this.zoneno);
    }

    /**
     * Leaves ints at 0 and Strings at null until setters fill them.
     */
    public RoadWay() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: remainnums is the sixth value and totalnum
     * the tenth, both read as int.
     */
    protected RoadWay(Parcel in) {
        this.distance = in.readString();
        this.isonline = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.parktypeid = in.readString();
        this.remainnums = in.readInt();
        this.roadname = in.readString();
        this.roadno = in.readString();
        this.showno = in.readString();
        this.totalnum = in.readInt();
        this.zonename = in.readString();
        this.zoneno = in.readString();
    }

    /**
     * Public, static and named CREATOR so Android can find it to unparcel a RoadWay; newArray
     * returns an array of nulls.
     */
    public static final Creator<RoadWay> CREATOR = new Creator<RoadWay>() {
        @Override
        public RoadWay createFromParcel(Parcel source) {
            return new RoadWay(source);
        }

        @Override
        public RoadWay[] newArray(int size) {
            return new RoadWay[size];
        }
    };
}
