/*
 * Carries five String values, each with a plain setter and getter and no validation, so any field
 * left unset stays null.
 */
package cc.tting.parking.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java object serialization; every field is
 * a String, which is itself serializable.
 */
public class Login implements Serializable{
    private String headpic;
    private String fingercharge;
    private String nickname;
    private String sessionid;
    /**
     * A String rather than a boolean, so callers compare its text themselves.
     */
    private String haspaypwd;


    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setFingercharge(String fingercharge) {
        this.fingercharge = fingercharge;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setHaspaypwd(String haspaypwd) {
        this.haspaypwd = haspaypwd;
    }


    public String getHeadpic() {
        return headpic;
    }

    public String getFingercharge() {
        return fingercharge;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getHaspaypwd() {
        return haspaypwd;
    }

}
