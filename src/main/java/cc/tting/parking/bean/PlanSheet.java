/*
 * Holds one plan entry: canparktime, planidtype and plantime as Strings, planmins as an int and
 * costs as a double, set and read through plain accessors with no checks.
 */
package cc.tting.parking.bean;

public class PlanSheet {

    private String canparktime;
    private double costs;
    private String planidtype;
    /**
     * Unset it reads 0; no relation to plantime or costs is computed here.
     */
    private int planmins;
    private String plantime;

    public void setCanparktime(String canparktime) {
        this.canparktime = canparktime;
    }

    public void setPlanidtype(String planidtype) {
        this.planidtype = planidtype;
    }

    public void setPlanmins(int planmins) {
        this.planmins = planmins;
    }

    public void setPlantime(String plantime) {
        this.plantime = plantime;
    }

    public double getCosts() {
        return costs;
    }

    public void setCosts(double costs) {
        this.costs = costs;
    }

    public String getCanparktime() {
        return canparktime;
    }

    public String getPlanidtype() {
        return planidtype;
    }

    public int getPlanmins() {
        return planmins;
    }

    public String getPlantime() {
        return plantime;
    }
}
