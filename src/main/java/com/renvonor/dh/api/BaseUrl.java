/*
 * Builds the base URL of every server endpoint from one server address and hands out a single
 * shared instance. getInstance reads the "dh.server" system property on each call and builds a new
 * BaseUrl only when the slash-normalised value differs from the one the current instance holds.
 * The constructor fixes server, h5Address and ipAddress once, and each endpoint method joins
 * server, "api/", its endpoint name and a closing '/'. A caller that keeps an instance instead of
 * asking getInstance again goes on getting the addresses of the server that instance was built
 * with.
 */
package com.renvonor.dh.api;

/**
 * Every server address the app calls, each built on one server read from the system property
 * "dh.server" (default http://127.0.0.1:8080/). Each endpoint is a Retrofit base URL of its own,
 * so each ends with '/'.
 */
public class BaseUrl {
    /**
     * The shared instance, read and written only inside the synchronized getInstance. When the
     * server setting moves it is replaced, never changed.
     */
    private static BaseUrl instance;

    /**
     * Read once when the object is built and never updated, so every address this instance returns
     * stays on that server even after the property changes.
     */
    public final String server = withSlash(System.getProperty("dh.server", "http://127.0.0.1:8080/"));
    /** H5 pages: page names are appended to it. */
    public final String h5Address = server + "h5/";
    /** The shop's own pages ("jump?type=mini" is appended to it). */
    public final String ipAddress = server;
    /** Push starts at once only after this time (seconds). */
    public final long time = 0;
    public final boolean isLog = true;

    /** Built again when the "dh.server" setting changes, so a run can point the app at its server. */
    public static synchronized BaseUrl getInstance() {
        if (instance == null || !instance.server.equals(withSlash(System.getProperty("dh.server", "http://127.0.0.1:8080/")))) {
            instance = new BaseUrl();
        }
        return instance;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private String api(String name) {
        return server + "api/" + name + "/";
    }

    /**
     * Each public endpoint method below returns api(name) with its own name, built again on every
     * call from this instance's server.
     */
    public String login() {
        return api("login");
    }

    public String addGoods() {
        return api("addGoods");
    }

    public String applyRefund() {
        return api("applyRefund");
    }

    public String applyRefund2() {
        return api("applyRefund2");
    }

    public String bindPrint() {
        return api("bindPrint");
    }

    public String cashOrder() {
        return api("cashOrder");
    }

    public String cellCommission() {
        return api("cellCommission");
    }

    public String checkList() {
        return api("checkList");
    }

    public String checkOrderPayResult() {
        return api("checkOrderPayResult");
    }

    public String checkOrderPayResultYl() {
        return api("checkOrderPayResultYl");
    }

    public String checkPayResult() {
        return api("checkPayResult");
    }

    public String checkPayResultYl() {
        return api("checkPayResultYl");
    }

    public String checkPayResultYl2() {
        return api("checkPayResultYl2");
    }

    public String classList() {
        return api("classList");
    }

    public String commitCheck() {
        return api("commitCheck");
    }

    public String confirmCheck() {
        return api("confirmCheck");
    }

    public String createCheck() {
        return api("createCheck");
    }

    public String deskCash() {
        return api("deskCash");
    }

    public String editPrint() {
        return api("editPrint");
    }

    public String getAuto() {
        return api("getAuto");
    }

    public String getBase() {
        return api("getBase");
    }

    public String getCheckClass() {
        return api("getCheckClass");
    }

    public String getCheckData() {
        return api("getCheckData");
    }

    public String getCheckDetail() {
        return api("getCheckDetail");
    }

    public String getCheckGoods() {
        return api("getCheckGoods");
    }

    public String getPayType() {
        return api("getPayType");
    }

    public String getPrinter() {
        return api("getPrinter");
    }

    public String getTime() {
        return api("getTime");
    }

    public String justPay() {
        return api("justPay");
    }

    public String justPayOrderDetails() {
        return api("justPayOrderDetails");
    }

    /** The direct-collection orders (order management's 直接收款 tab). */
    public String justPayOrders() {
        return api("justPayOrders");
    }

    public String justPayYl() {
        return api("justPayYl");
    }

    public String logOff() {
        return api("logOff");
    }

    public String loginOut() {
        return api("loginOut");
    }

    public String newGoods() {
        return api("newGoods");
    }

    public String orderCash() {
        return api("orderCash");
    }

    public String orderConfirm() {
        return api("orderConfirm");
    }

    public String orderConfirm2() {
        return api("orderConfirm2");
    }

    public String orderDetails() {
        return api("orderDetails");
    }

    public String orderReject() {
        return api("orderReject");
    }

    public String orderSend() {
        return api("orderSend");
    }

    public String panelOrders() {
        return api("panelOrders");
    }

    public String paySetting() {
        return api("paySetting");
    }

    public String setAuto() {
        return api("setAuto");
    }

    public String setGoods() {
        return api("setGoods");
    }

    public String sureArrive() {
        return api("sureArrive");
    }

    public String sureSend() {
        return api("sureSend");
    }

    public String upLoadPic() {
        return api("upLoadPic");
    }

    public String upgradePay() {
        return api("upgradePay");
    }

    public String userCenter() {
        return api("userCenter");
    }

    /** The merchant's goods, by category and keyword (menu management, cashier). */
    public String goodsList() {
        return api("goodsList");
    }

    /** A new goods category. */
    public String newType() {
        return api("newType");
    }

    /** An order from the cashier's cart. */
    public String cashierOrder() {
        return api("cashierOrder");
    }

    public String rawGoods() {
        return api("rawGoods");
    }

    public String rawSettle() {
        return api("rawSettle");
    }

    public String purchaseList() {
        return api("purchaseList");
    }

    public String getBusiness() {
        return api("getBusiness");
    }

    public String setStatus() {
        return api("setStatus");
    }

    public String setSendStatus() {
        return api("setSendStatus");
    }

    public String financeInfo() {
        return api("financeInfo");
    }

    public String financeList() {
        return api("financeList");
    }

    public String applyDrawCash() {
        return api("applyDrawCash");
    }

    public String getCarInfo() {
        return api("getCarInfo");
    }

    public String editCarInfo() {
        return api("editCarInfo");
    }

    /** The merchant's notices (NoticeActivity). */
    public String noticeList() {
        return api("noticeList");
    }
}
