/*
 * Declares the two-letter codes that each identify one billing item, and overrides getGameId from
 * BillingAbstract to report a fixed game id.
 */
package com.lorrinia.air;

import com.lorrinia.billing.BillingAbstract;

public class Billing extends BillingAbstract {
    //每条计费的唯一标志

    public static final String BILLING_BOMB = "zd";//爆弹
    public static final String BILLING_WINGMAN = "lj";//僚机
    public static final String BILLING_RESURR = "fh";//复活
    public static final String BILLING_PROTECT = "hd";//护盾
    /**
     * The four single-weapon upgrade codes differ only in their first letter; every code in this
     * class must stay distinct, since each one marks a single billing entry.
     */
    public static final String BILLING_1WGOAL = "iw";//单个武器升级
    public static final String BILLING_2WGOAL = "lw";//单个武器升级
    public static final String BILLING_3WGOAL = "sw";//单个武器升级
    public static final String BILLING_4WGOAL = "fw";//单个武器升级
    public static final String BILLING_8WGOAL = "bw";//武器全级升级
    public static final String BILLING_FULLFIRE = "hl";//火力全满
    public static final String BILLING_ISEXTSURE = "es";//自身护航
    public static final String BILLING_REFLECT = "fs";//反弹
    public static final String BILLING_KILLENEMY = "ns";//全屏秒杀
    public static final String BILLING_BIGGIFE = "lb";//超级大礼包

    public static final String BILLING_ONEKEY = "qh"; //一键秒杀大礼包
    public static final String BILLING_SUPEREXCEEDPACKS = "hh"; //超值火线组合包
    public static final String BILLING_EXITPACKS = "ep"; //急停火线豪华包


    public static final String BILLING_SHOUCHONGLIBAO = "sc";//首充礼包
    public static final String BILLING_XIANSHILIBAO = "xs";//限时礼包
    public static final String BILLING_PASSREWARD = "sj";//过关翻倍


    /**
     * Not final, but nothing in this class reassigns it, so getGameId returns the same value on
     * every call.
     */
    private static String GAME_ID = "005";

    @Override
    public String getGameId() {
        return GAME_ID;
    }
}
