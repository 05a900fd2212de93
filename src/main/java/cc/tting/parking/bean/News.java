/*
 * Stores four String values (title, picurl, newurl, digest) behind plain setters and getters;
 * nothing is checked or derived, and any field left unset reads back as null.
 */
package cc.tting.parking.bean;

public class News {

    private String title;
    private String picurl;
    private String newurl;
    private String digest;

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setNewurl(String newurl) {
        this.newurl = newurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getDigest() {
        return digest;
    }

    public String getNewurl() {
        return newurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTitle() {
        return title;
    }

}
