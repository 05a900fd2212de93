/*
 * Holds one parking record as seventeen fields and makes it Parcelable so Android can pass it
 * between components. writeToParcel flattens the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. The CREATOR field is what the platform calls to
 * rebuild an instance or to allocate an array. The public no-argument constructor plus the setters
 * build a record by hand, while CREATOR builds one from a Parcel through the protected
 * constructor.
 */
package cc.tting.parking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParkingRecord implements Parcelable {

    /**
     * Minute counts here are int and money amounts are mostly double, except overtimecosts, which
     * is an int; each field's type decides which Parcel call writes and reads it.
     */
    private int chargemin;
    private String haspunish;
    private String comeintime;
    private int totalplanmin;
    private double totalcosts;
    private String parkingid;
    private String parkingno;
    private String roadname;
    private String startchargetime;
    private String status;
    private String stopchargetime;
    private int stopmin;
    private String plantime;
    private double costs;
    private double punishcosts;
    private String hasovertime;
    private int overtimecosts;

    public int getTotalplanmin() {
        return totalplanmin;
    }

    public void setTotalplanmin(int totalplanmin) {
        this.totalplanmin = totalplanmin;
    }

    public double getTotalcosts() {
        return totalcosts;
    }

    public void setTotalcosts(double totalcosts) {
        this.totalcosts = totalcosts;
    }

    public double getCosts() {
        return costs;
    }

    public void setCosts(double costs) {
        this.costs = costs;
    }

    public double getPunishcosts() {
        return punishcosts;
    }

    public void setPunishcosts(double punishcosts) {
        this.punishcosts = punishcosts;
    }

    public int getOvertimecosts() {
        return overtimecosts;
    }

    public void setOvertimecosts(int overtimecosts) {
        this.overtimecosts = overtimecosts;
    }

    /**
     * Leaves every field at its default (0, 0.0 or null) until setters fill it.
     */
    public ParkingRecord() {
    }

    public int getChargemin() {
        return chargemin;
    }

    public void setChargemin(int chargemin) {
        this.chargemin = chargemin;
    }

    public String getHaspunish() {
        return haspunish;
    }

    public void setHaspunish(String haspunish) {
        this.haspunish = haspunish;
    }

    public String getComeintime() {
        return comeintime;
    }

    public void setComeintime(String comeintime) {
        this.comeintime = comeintime;
    }


    public String getParkingid() {
        return parkingid;
    }

    public void setParkingid(String parkingid) {
        this.parkingid = parkingid;
    }

    public String getParkingno() {
        return parkingno;
    }

    public void setParkingno(String parkingno) {
        this.parkingno = parkingno;
    }

    public String getRoadname() {
        return roadname;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public String getStartchargetime() {
        return startchargetime;
    }

    public void setStartchargetime(String startchargetime) {
        this.startchargetime = startchargetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStopchargetime() {
        return stopchargetime;
    }

    public void setStopchargetime(String stopchargetime) {
        this.stopchargetime = stopchargetime;
    }

    public int getStopmin() {
        return stopmin;
    }

    public void setStopmin(int stopmin) {
        this.stopmin = stopmin;
    }

    public String getPlantime() {
        return plantime;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }

    public String getHasovertime() {
        return hasovertime;
    }

    public void setHasovertime(String hasovertime) {
        this.hasovertime = hasovertime;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format: the Parcel constructor must read the same types in
     * the same order, or values shift. For example, swapping totalplanmin and totalcosts on one
     * side only would make readInt take part of the double's bytes and misread every later field.
     * The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chargemin);
        // writeString accepts null and readString returns it as null, so unset String fields
        // survive a round trip.
        dest.writeString(this.haspunish);
        dest.writeString(this.comeintime);
        dest.writeInt(this.totalplanmin);
        dest.writeDouble(this.totalcosts);
        dest.writeString(this.parkingid);
        dest.writeString(this.parkingno);
        dest.writeString(this.roadname);
        dest.writeString(this.startchargetime);
        dest.writeString(this.status);
        dest.writeString(this.stopchargetime);
        dest.writeInt(this.stopmin);
        dest.writeString(this.plantime);
        dest.writeDouble(this.costs);
        dest.writeDouble(this.punishcosts);
        dest.writeString(this.hasovertime);
        dest.writeInt(this.overtimecosts);
    }

    /**
     * Mirrors writeToParcel with seventeen reads, each matching the type and position of a write,
     * so a new field has to be added at the same place in both methods.
     */
    protected ParkingRecord(Parcel in) {
        this.chargemin = in.readInt();
        this.haspunish = in.readString();
        this.comeintime = in.readString();
        this.totalplanmin = in.readInt();
        this.totalcosts = in.readDouble();
        this.parkingid = in.readString();
        this.parkingno = in.readString();
        this.roadname = in.readString();
        this.startchargetime = in.readString();
        this.status = in.readString();
        this.stopchargetime = in.readString();
        this.stopmin = in.readInt();
        this.plantime = in.readString();
        this.costs = in.readDouble();
        this.punishcosts = in.readDouble();
        this.hasovertime = in.readString();
        this.overtimecosts = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unparcel a ParkingRecord;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<ParkingRecord> CREATOR = new Creator<ParkingRecord>() {
        @Override
        public ParkingRecord createFromParcel(Parcel source) {
            return new ParkingRecord(source);
        }

        // Returns an array of nulls of the requested size, used when a whole array of records is
        // unparceled.
        @Override
        public ParkingRecord[] newArray(int size) {
            return new ParkingRecord[size];
        }
    };
}
