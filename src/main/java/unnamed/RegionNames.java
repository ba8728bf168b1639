/*
 * Keeps one fixed table of 32 region names and exposes it three ways: getRegionName maps an index
 * to a name, getRegionIndex maps a name back to its index, and getRegionNames returns all names in
 * index order. All three hold the same strings in the same order, so
 * getRegionIndex(getRegionName(i)) == i and getRegionNames().get(i) equals getRegionName(i) for
 * every i from 0 to 31. Adding, removing or reordering a name means changing all three methods
 * together.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class RegionNames {
    /**
     * Looks the name up by position with a switch; valid indices run from 0 to 31, the same as the
     * positions in getRegionNames.
     */
    public static final String getRegionName(int i) {
        switch (i) {
            // Index 0 holds a name different from the 31 that follow; getRegionIndex tests it last
            // but still maps it back to 0.
            case 0:
                return "\u062a\u0631\u062c\u06cc\u0645 \u0645\u06cc\u062f\u0647\u0645 \u0646\u06af\u0648\u06cc\u0645";
            case 1:
                return "\u062a\u0647\u0631\u0627\u0646";
            case 2:
                return "\u062e\u0631\u0627\u0633\u0627\u0646 \u0631\u0636\u0648\u06cc";
            case 3:
                return "\u0627\u0635\u0641\u0647\u0627\u0646";
            case 4:
                return "\u0641\u0627\u0631\u0633";
            case 5:
                return "\u062e\u0648\u0632\u0633\u062a\u0627\u0646";
            case 6:
                return "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u0634\u0631\u0642\u06cc";
            case 7:
                return "\u0645\u0627\u0632\u0646\u062f\u0631\u0627\u0646";
            case 8:
                return "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u063a\u0631\u0628\u06cc";
            case 9:
                return "\u06a9\u0631\u0645\u0627\u0646";
            case 10:
                return "\u0633\u06cc\u0633\u062a\u0627\u0646 \u0648 \u0628\u0644\u0648\u0686\u0633\u062a\u0627\u0646";
            case 11:
                return "\u0627\u0644\u0628\u0631\u0632";
            case 12:
                return "\u06af\u06cc\u0644\u0627\u0646";
            case 13:
                return "\u06a9\u0631\u0645\u0627\u0646\u0634\u0627\u0647";
            case 14:
                return "\u06af\u0644\u0633\u062a\u0627\u0646";
            case 15:
                return "\u0647\u0631\u0645\u0632\u06af\u0627\u0646";
            case 16:
                return "\u0644\u0631\u0633\u062a\u0627\u0646";
            case 17:
                return "\u0647\u0645\u062f\u0627\u0646";
            case 18:
                return "\u06a9\u0631\u062f\u0633\u062a\u0627\u0646";
            case 19:
                return "\u0645\u0631\u06a9\u0632\u06cc";
            case 20:
                return "\u0642\u0645";
            case 21:
                return "\u0642\u0632\u0648\u06cc\u0646";
            case 22:
                return "\u0627\u0631\u062f\u0628\u06cc\u0644";
            case 23:
                return "\u0628\u0648\u0634\u0647\u0631";
            case 24:
                return "\u06cc\u0632\u062f";
            case 25:
                return "\u0632\u0646\u062c\u0627\u0646";
            case 26:
                return "\u0686\u0647\u0627\u0631\u0645\u062d\u0627\u0644 \u0648 \u0628\u062e\u062a\u06cc\u0627\u0631\u06cc";
            case 27:
                return "\u062e\u0631\u0627\u0633\u0627\u0646 \u0634\u0645\u0627\u0644\u06cc";
            case 28:
                return "\u062e\u0631\u0627\u0633\u0627\u0646 \u062c\u0646\u0648\u0628\u06cc";
            case 29:
                return "\u06a9\u0647\u06af\u06cc\u0644\u0648\u06cc\u0647 \u0648 \u0628\u0648\u06cc\u0631\u0627\u062d\u0645\u062f";
            case 30:
                return "\u0633\u0645\u0646\u0627\u0646";
            case 31:
                return "\u0627\u06cc\u0644\u0627\u0645";
            // Any index outside 0 to 31, such as -1 or 32, returns an empty string instead of
            // throwing.
            default:
                return "";
        }
    }

    /**
     * The inverse of getRegionName: it compares the name with each entry using equals, one after
     * another, and returns the index of the first match, or -1 if nothing matches.
     */
    public static final int getRegionIndex(String name) {
        // A null name is rejected with an exception before any comparison is made.
        Intrinsics.checkNotNullParameter(name, "name");
        // Matching is exact and does no trimming or normalisation, so a name with an extra space
        // returns -1.
        if (Intrinsics.areEqual(name, "\u062a\u0647\u0631\u0627\u0646")) {
            return 1;
        }
        if (Intrinsics.areEqual(name, "\u062e\u0631\u0627\u0633\u0627\u0646 \u0631\u0636\u0648\u06cc")) {
            return 2;
        }
        if (Intrinsics.areEqual(name, "\u0627\u0635\u0641\u0647\u0627\u0646")) {
            return 3;
        }
        if (Intrinsics.areEqual(name, "\u0641\u0627\u0631\u0633")) {
            return 4;
        }
        if (Intrinsics.areEqual(name, "\u062e\u0648\u0632\u0633\u062a\u0627\u0646")) {
            return 5;
        }
        if (Intrinsics.areEqual(name, "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u0634\u0631\u0642\u06cc")) {
            return 6;
        }
        if (Intrinsics.areEqual(name, "\u0645\u0627\u0632\u0646\u062f\u0631\u0627\u0646")) {
            return 7;
        }
        if (Intrinsics.areEqual(name, "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u063a\u0631\u0628\u06cc")) {
            return 8;
        }
        if (Intrinsics.areEqual(name, "\u06a9\u0631\u0645\u0627\u0646")) {
            return 9;
        }
        if (Intrinsics.areEqual(name, "\u0633\u06cc\u0633\u062a\u0627\u0646 \u0648 \u0628\u0644\u0648\u0686\u0633\u062a\u0627\u0646")) {
            return 10;
        }
        if (Intrinsics.areEqual(name, "\u0627\u0644\u0628\u0631\u0632")) {
            return 11;
        }
        if (Intrinsics.areEqual(name, "\u06af\u06cc\u0644\u0627\u0646")) {
            return 12;
        }
        if (Intrinsics.areEqual(name, "\u06a9\u0631\u0645\u0627\u0646\u0634\u0627\u0647")) {
            return 13;
        }
        if (Intrinsics.areEqual(name, "\u06af\u0644\u0633\u062a\u0627\u0646")) {
            return 14;
        }
        if (Intrinsics.areEqual(name, "\u0647\u0631\u0645\u0632\u06af\u0627\u0646")) {
            return 15;
        }
        if (Intrinsics.areEqual(name, "\u0644\u0631\u0633\u062a\u0627\u0646")) {
            return 16;
        }
        if (Intrinsics.areEqual(name, "\u0647\u0645\u062f\u0627\u0646")) {
            return 17;
        }
        if (Intrinsics.areEqual(name, "\u06a9\u0631\u062f\u0633\u062a\u0627\u0646")) {
            return 18;
        }
        if (Intrinsics.areEqual(name, "\u0645\u0631\u06a9\u0632\u06cc")) {
            return 19;
        }
        if (Intrinsics.areEqual(name, "\u0642\u0645")) {
            return 20;
        }
        if (Intrinsics.areEqual(name, "\u0642\u0632\u0648\u06cc\u0646")) {
            return 21;
        }
        if (Intrinsics.areEqual(name, "\u0627\u0631\u062f\u0628\u06cc\u0644")) {
            return 22;
        }
        if (Intrinsics.areEqual(name, "\u0628\u0648\u0634\u0647\u0631")) {
            return 23;
        }
        if (Intrinsics.areEqual(name, "\u06cc\u0632\u062f")) {
            return 24;
        }
        if (Intrinsics.areEqual(name, "\u0632\u0646\u062c\u0627\u0646")) {
            return 25;
        }
        if (Intrinsics.areEqual(name, "\u0686\u0647\u0627\u0631\u0645\u062d\u0627\u0644 \u0648 \u0628\u062e\u062a\u06cc\u0627\u0631\u06cc")) {
            return 26;
        }
        if (Intrinsics.areEqual(name, "\u062e\u0631\u0627\u0633\u0627\u0646 \u0634\u0645\u0627\u0644\u06cc")) {
            return 27;
        }
        if (Intrinsics.areEqual(name, "\u062e\u0631\u0627\u0633\u0627\u0646 \u062c\u0646\u0648\u0628\u06cc")) {
            return 28;
        }
        if (Intrinsics.areEqual(name, "\u06a9\u0647\u06af\u06cc\u0644\u0648\u06cc\u0647 \u0648 \u0628\u0648\u06cc\u0631\u0627\u062d\u0645\u062f")) {
            return 29;
        }
        if (Intrinsics.areEqual(name, "\u0633\u0645\u0646\u0627\u0646")) {
            return 30;
        }
        if (Intrinsics.areEqual(name, "\u0627\u06cc\u0644\u0627\u0645")) {
            return 31;
        }
        // Entry 0 is tested after the others; since all 32 strings differ, this order changes no
        // result, and getRegionIndex(getRegionName(0)) is still 0.
        if (Intrinsics.areEqual(name, "\u062a\u0631\u062c\u06cc\u0645 \u0645\u06cc\u062f\u0647\u0645 \u0646\u06af\u0648\u06cc\u0645")) {
            return 0;
        }
        // -1 lies outside the range getRegionName accepts, so passing it back there falls into the
        // default case and returns an empty string.
        return -1;
    }

    /**
     * Wraps a newly built array of the 32 names on every call, in index order, so for any non-null
     * name indexOf on this list gives the same result as getRegionIndex, including -1 for unlisted
     * names.
     */
    public static final List<String> getRegionNames() {
        // An entry's position in this array is its region index, and each entry repeats the
        // matching case string in getRegionName.
        return CollectionsKt.listOf(new String[]{"\u062a\u0631\u062c\u06cc\u0645 \u0645\u06cc\u062f\u0647\u0645 \u0646\u06af\u0648\u06cc\u0645",
                "\u062a\u0647\u0631\u0627\u0646", "\u062e\u0631\u0627\u0633\u0627\u0646 \u0631\u0636\u0648\u06cc",
                "\u0627\u0635\u0641\u0647\u0627\u0646", "\u0641\u0627\u0631\u0633",
                "\u062e\u0648\u0632\u0633\u062a\u0627\u0646",
                "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u0634\u0631\u0642\u06cc",
                "\u0645\u0627\u0632\u0646\u062f\u0631\u0627\u0646",
                "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646 \u063a\u0631\u0628\u06cc",
                "\u06a9\u0631\u0645\u0627\u0646",
                "\u0633\u06cc\u0633\u062a\u0627\u0646 \u0648 \u0628\u0644\u0648\u0686\u0633\u062a\u0627\u0646",
                "\u0627\u0644\u0628\u0631\u0632", "\u06af\u06cc\u0644\u0627\u0646",
                "\u06a9\u0631\u0645\u0627\u0646\u0634\u0627\u0647", "\u06af\u0644\u0633\u062a\u0627\u0646",
                "\u0647\u0631\u0645\u0632\u06af\u0627\u0646", "\u0644\u0631\u0633\u062a\u0627\u0646",
                "\u0647\u0645\u062f\u0627\u0646", "\u06a9\u0631\u062f\u0633\u062a\u0627\u0646",
                "\u0645\u0631\u06a9\u0632\u06cc", "\u0642\u0645", "\u0642\u0632\u0648\u06cc\u0646",
                "\u0627\u0631\u062f\u0628\u06cc\u0644", "\u0628\u0648\u0634\u0647\u0631", "\u06cc\u0632\u062f",
                "\u0632\u0646\u062c\u0627\u0646",
                "\u0686\u0647\u0627\u0631\u0645\u062d\u0627\u0644 \u0648 \u0628\u062e\u062a\u06cc\u0627\u0631\u06cc",
                "\u062e\u0631\u0627\u0633\u0627\u0646 \u0634\u0645\u0627\u0644\u06cc",
                "\u062e\u0631\u0627\u0633\u0627\u0646 \u062c\u0646\u0648\u0628\u06cc",
                "\u06a9\u0647\u06af\u06cc\u0644\u0648\u06cc\u0647 \u0648 \u0628\u0648\u06cc\u0631\u0627\u062d\u0645\u062f",
                "\u0633\u0645\u0646\u0627\u0646", "\u0627\u06cc\u0644\u0627\u0645"});
    }
}
