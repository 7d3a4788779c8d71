// Stand-in for Huawei HMF's OnSuccessListener (the SDK is not served).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
