// Stand-in for vivo's union SDK: settings (report URL points at the local stand-in server).
package com.vivo.unionsdk;

public class SdkConstants {
    public static final String REPORT_URL = System.getProperty("vivo.report.url", "http://127.0.0.1:18080/report");
}
