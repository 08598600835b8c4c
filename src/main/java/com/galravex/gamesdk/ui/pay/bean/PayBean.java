/*
 * Plain holder of four strings, each with a getter and a setter that check nothing.
 */
package com.galravex.gamesdk.ui.pay.bean;

/**
 * The game's server and role, sent with the payment reports (ZXSKConfig).
 */
public class PayBean {

    /**
     * Every field stays null until its setter is called; nothing here requires all four to be set.
     */
    private String server_id;
    private String server_name;
    private String role_name;
    private String role_id;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
