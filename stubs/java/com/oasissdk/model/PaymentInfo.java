// Stand-in for the Oasis SDK's order (com.oasissdk, not rebuilt). toString lists what was filled.
package com.oasissdk.model;

public class PaymentInfo {
    private int appid;
    private String appKey, agent, amount, productid, billno, extrainfo, subject, istest,
            roleid, rolename, rolelevel, serverid, uid;

    public void setAppid(int appid) { this.appid = appid; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setAgent(String agent) { this.agent = agent; }

    public void setAmount(String amount) { this.amount = amount; }

    public void setProductid(String productid) { this.productid = productid; }

    public void setBillno(String billno) { this.billno = billno; }

    public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }

    public void setSubject(String subject) { this.subject = subject; }

    public void setIstest(String istest) { this.istest = istest; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }

    public void setServerid(String serverid) { this.serverid = serverid; }

    public void setUid(String uid) { this.uid = uid; }

    @Override
    public String toString() {
        return "appid=" + appid + "&appkey=" + appKey + "&agent=" + agent + "&amount=" + amount
                + "&productid=" + productid + "&billno=" + billno + "&extrainfo=" + extrainfo
                + "&subject=" + subject + "&istest=" + istest + "&roleid=" + roleid
                + "&rolename=" + rolename + "&rolelevel=" + rolelevel + "&serverid=" + serverid
                + "&uid=" + uid;
    }
}
