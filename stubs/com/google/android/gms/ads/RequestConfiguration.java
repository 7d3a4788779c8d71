// Stand-in for Google Mobile Ads' RequestConfiguration and its Builder: carries nothing, since no request is made.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public RequestConfiguration(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
    }

    public Builder a() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores the IDs; in Google Mobile Ads the built configuration keeps them.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public Builder c(int childDirected) {
            return this;
        }

        public Builder b(String maxRating) {
            return this;
        }

        public RequestConfiguration a() {
            return build();
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(-1, -1, null, null);
        }
    }
}
