/*
 * Carries one payment order as fourteen String fields and two double fields, exposed through plain
 * setters and getters with no validation or derived values. Times such as ordertime, chargetime,
 * edittime and successime stay as raw text, so any ordering or formatting is left to callers.
 */
package cc.tting.parking.bean;

public class PayOrder {

    /**
     * Only the implicit constructor exists, so every String starts null and both amounts start at
     * 0.0 until set.
     */
    private String bankno;
    private String chargetime;
    private String chargetype;
    private String citycode;
    private String clientip;
    private String edittime;
    private String orderid;
    private String ordertime;
    private String remark;
    /**
     * A String, so states are compared as text; unset it is null.
     */
    private String status;
    private String successime;
    /**
     * tousername and username are separate fields, and no link between them is enforced here.
     */
    private String tousername;
    private String username;
    private String paytype;
    /**
     * Amounts are double, so any arithmetic on them follows binary floating point (0.1 + 0.2
     * yields 0.30000000000000004), and rounding for display happens outside this class.
     */
    private double balance;
    private double money;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public void setChargetime(String chargetime) {
        this.chargetime = chargetime;
    }

    public void setChargetype(String chargetype) {
        this.chargetype = chargetype;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public void setEdittime(String edittime) {
        this.edittime = edittime;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccessime(String successime) {
        this.successime = successime;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getBankno() {
        return bankno;
    }

    public String getChargetime() {
        return chargetime;
    }

    public String getChargetype() {
        return chargetype;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getClientip() {
        return clientip;
    }

    public String getEdittime() {
        return edittime;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessime() {
        return successime;
    }

    public String getTousername() {
        return tousername;
    }

    public String getUsername() {
        return username;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
