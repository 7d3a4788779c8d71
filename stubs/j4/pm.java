// Stand-in for Google Mobile Ads' internal native ad (obfuscated name pm): c is the icon, if any.
package j4;

import android.graphics.drawable.Drawable;

import r3.b_2;

public abstract class pm extends b_2 {
    public Icon c;

    public static class Icon {
        public Drawable b;
    }
}
