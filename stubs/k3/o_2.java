// Stand-in for Google Mobile Ads' ad request builder (obfuscated name o_2): d holds test device ids.
package k3;

import java.util.ArrayList;
import java.util.Collection;

public class o_2 {
    public final Collection<String> d = new ArrayList<>();
}
