/*
 * A mutable holder for one role report; each field changes only through its setter, with no
 * validation, so unset numbers stay 0 and unset strings stay null. Numeric facts are split between
 * types: role level, money, balance and total pay are strings, while power, vip, create time,
 * grade time and online time are ints.
 */
package com.fendatro;

/**
 * One role report, as the game hands it to the SDK's reportUserInfo.
 */
public class UserExtraData {

    /**
     * Kept as an int beside the string eventType; nothing here ties the two together or limits the
     * range of either.
     */
    private int dataType;
    private String eventType;
    private String additionalParameters;
    private String serverID;
    private String serverName;
    private String roleName;
    /**
     * A string here, unlike the int roleLevel of PayParams, so a caller that moves a value between
     * the two must convert it.
     */
    private String roleLevel;
    private String roleID;
    private String moneyNum;
    /**
     * No unit is fixed here; a current epoch time in milliseconds would not fit in an int, so the
     * value the caller picks must fit in 32 bits.
     */
    private int roleCreateTime;
    private String guildId;
    private String guildName;
    private String guildLevel;
    private String guildLeader;
    private int power;
    private String occupationId;
    private String occupationName;
    private String sex;
    /**
     * An int here, while PayParams keeps vip as a string.
     */
    private int vip;
    private String roleGradeDesc;
    private int roleGradeUTime;
    private String balance;
    private String totalPayAmount;
    /**
     * An int whose unit is not fixed here.
     */
    private int totalOnlineTime;

    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setAdditionalParameters(String additionalParameters) { this.additionalParameters = additionalParameters; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setMoneyNum(String moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(int roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public void setGuildId(String guildId) { this.guildId = guildId; }
    public void setGuildName(String guildName) { this.guildName = guildName; }
    public void setGuildLevel(String guildLevel) { this.guildLevel = guildLevel; }
    public void setGuildLeader(String guildLeader) { this.guildLeader = guildLeader; }
    public void setPower(int power) { this.power = power; }
    public void setOccupationId(String occupationId) { this.occupationId = occupationId; }
    public void setOccupationName(String occupationName) { this.occupationName = occupationName; }
    public void setSex(String sex) { this.sex = sex; }
    public void setVip(int vip) { this.vip = vip; }
    public void setRoleGradeDesc(String roleGradeDesc) { this.roleGradeDesc = roleGradeDesc; }
    public void setRoleGradeUTime(int roleGradeUTime) { this.roleGradeUTime = roleGradeUTime; }
    public void setBalance(String balance) { this.balance = balance; }
    public void setTotalPayAmount(String totalPayAmount) { this.totalPayAmount = totalPayAmount; }
    public void setTotalOnlineTime(int totalOnlineTime) { this.totalOnlineTime = totalOnlineTime; }
}
