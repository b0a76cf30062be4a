// Stand-in for vivo's union SDK: a pay order.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String mAppId, mCpOrderNo, mProductName, mProductDesc, mOrderAmount, mExtInfo;
    private volatile String mTransNo;

    public VivoPayInfo(String appId, String cpOrderNo, String productName, String productDesc,
            String orderAmount, String extInfo) {
        mAppId = appId;
        mCpOrderNo = cpOrderNo;
        mProductName = productName;
        mProductDesc = productDesc;
        mOrderAmount = orderAmount;
        mExtInfo = extInfo;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public String getTransNo() {
        return mTransNo;
    }

    public void setTransNo(String transNo) {
        mTransNo = transNo;
    }
}
