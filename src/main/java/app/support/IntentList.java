/*
 * Holds a mutable list of Intents tied to a Context and iterates them in insertion order. The
 * nested interface lets a caller supply a parent activity intent.
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentList implements Iterable<Intent> {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();
    public IntentList(Context context) {
        this.context = context;
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        return intents.iterator();
    }

    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
