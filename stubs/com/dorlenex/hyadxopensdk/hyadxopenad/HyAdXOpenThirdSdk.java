package com.dorlenex.hyadxopensdk.hyadxopenad;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the hyadx SDK's third-party SDK entry (which SDK, its unit id and its tracking URLs).
 */
public class HyAdXOpenThirdSdk {
    public String sdk;
    public String sdkAdslotId;
    public ArrayList<String> fillUrls;
    public ArrayList<String> impUrls;
    public ArrayList<String> clkUrls;
    public HashMap<String, ArrayList<String>> allUrls;
}
