// Stand-in for Huawei HMF's OnFailureListener (the SDK is not served).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
