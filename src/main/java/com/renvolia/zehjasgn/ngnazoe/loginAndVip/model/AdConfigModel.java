/*
 * Holds the server's ad config for the launcher to read. There are no setters or constructor
 * arguments, so the private fields can only be filled from outside through reflection, as a JSON
 * parser does. A key missing from the reply leaves its field at the Java default: 0 for ints and
 * null for strings. The ad ids map one to one onto the setters of AdConfig, whose isAllAdClosed
 * also treats null as empty.
 */
package com.renvolia.zehjasgn.ngnazoe.loginAndVip.model;

/**
 * The server's ad config, read by the launcher. Field names are the JSON keys.
 */
public class AdConfigModel {

    /**
     * code and status are kept as plain ints; the class gives them no meaning.
     */
    private int code;
    private int status;
    private String adAppId;
    private String splashCodeId;
    private String videoCodeId;
    private String dialogCodeId;
    private String bannerCodeId;
    private String harmony;
    private String huawei;
    private String xiaomi;
    private String oppo;
    private String vivo;
    private String honor;
    private String baidu;
    private String three;
    private String official;
    private String tencent;
    /**
     * closeAd, vacationNormal, adGeneralMode and isShowSplashAd arrive as ints rather than
     * booleans, so a reader must compare values.
     */
    private int closeAd;
    private int vacationNormal;
    private int adGeneralMode;
    private int isShowSplashAd;
    private String umengId;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public String getVideoCodeId() {
        return videoCodeId;
    }

    public String getDialogCodeId() {
        return dialogCodeId;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    public String getHarmony() {
        return harmony;
    }

    public String getHuawei() {
        return huawei;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public String getOppo() {
        return oppo;
    }

    public String getVivo() {
        return vivo;
    }

    public String getHonor() {
        return honor;
    }

    public String getBaidu() {
        return baidu;
    }

    public String getThree() {
        return three;
    }

    public String getOfficial() {
        return official;
    }

    public String getTencent() {
        return tencent;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacationNormal() {
        return vacationNormal;
    }

    public int getAdGeneralMode() {
        return adGeneralMode;
    }

    public int getIsShowSplashAd() {
        return isShowSplashAd;
    }

    public String getUmengId() {
        return umengId;
    }
}
