/*
 * Mutable bag of role and server details that the game fills and SyUser hands unchanged to the
 * user plugin's submitExtraData. Nothing here validates or converts, so an unset string stays null
 * and an unset number stays 0.
 */
package com.dravirel.sdk;

/**
 * Role data that the game submits through SyUser.submitExtraData.
 */
public class UserExtraData {
    private int dataType;
    /**
     * The server id is an int here, while serverName and roleID are text.
     */
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleCTime;
    /**
     * The level is text here, unlike the int roleLevel in PayParams, so callers convert between
     * the two themselves.
     */
    private String roleLevel;
    private int moneyNum;
    private int roleVip;
    /**
     * A long, so power values beyond the int range still fit.
     */
    private long power;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
    }

    public void setPower(long power) {
        this.power = power;
    }
}
