/*
 * Records the values captured for one view during a transition, as a name-to-value map, plus a
 * list of targeted transitions. Equality and hashing use the view's identity and the map's
 * contents; the transition list takes no part in either.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {

    public View view;
    public final Map<String, Object> values = new HashMap<String, Object>();

    public final ArrayList targetedTransitions = new ArrayList<>();

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * Two TransitionValues objects are equal if they are both targeted at the same view
     * and have the same values.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues otherTransitionValues = (TransitionValues) other;
            // The view is compared by reference and the values by map content, so two records for
            // equal-looking but distinct views differ.
            return view == otherTransitionValues.view &&
                    values.equals(otherTransitionValues.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null view makes this throw NullPointerException, and toString with it, because
        // toString calls hashCode.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // The "values:" header ends without a newline, so the first entry follows on the same line
        // and each entry after it gets its own line.
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
