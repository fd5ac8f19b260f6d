package com.dorlenex.hyadxopensdk.interfoot;

import com.dorlenex.hyadxopensdk.hyadxopenad.HyAdXOpenThirdSdk;

import java.util.ArrayList;

/**
 * Stand-in for the hyadx SDK's request for third-party SDKs (the stand-in ads never make it).
 */
public interface HyAdXOpenMultiThirdSdkCallback {
    void needRequestMultiSdk(int code, String searchId, ArrayList<HyAdXOpenThirdSdk> sdks, String data);
}
