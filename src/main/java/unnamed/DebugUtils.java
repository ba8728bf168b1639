/*
 * Builds short debug strings from the call stack and resource ids, and logs stack excerpts. Each
 * stack helper creates a Throwable and reads frames from index 1, skipping its own frame. Most
 * resource helpers turn lookup failures into placeholder text instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.nio.CharBuffer;

public abstract class DebugUtils {
    /**
     * Generates a string with the file, line and method of its caller: .(File.java:23) method()
     */
    public static String callerTag() {
        // Index 1 is the method that called callerTag; index 0 is callerTag itself.
        StackTraceElement caller = new Throwable().getStackTrace()[1];

        StringBuilder tag = new StringBuilder();
        tag.append(".(");
        tag.append(caller.getFileName());
        tag.append(":");
        tag.append(caller.getLineNumber());
        tag.append(") ");
        tag.append(caller.getMethodName());
        tag.append("()");

        return tag.toString();
    }

    /**
     * Generates a string with the file and line of its caller: .(File.java:23)
     */
    public static String callerLocation() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];

        StringBuilder tag = new StringBuilder();
        tag.append(".(");
        tag.append(caller.getFileName());
        tag.append(":");
        tag.append(caller.getLineNumber());
        tag.append(")");

        return tag.toString();
    }

    /**
     * Shortcut for getting the resource name of an id
     */
    public static String resourceName(Context context, int id) {
        try {
            // An id of -1 short-circuits to "UNKNOWN"; any other id that the resources cannot
            // resolve gives "?" plus the id, such as "?42".
            if (id != -1)
                return context.getResources().getResourceEntryName(id);
            return "UNKNOWN";
        } catch (Exception e) {
            return "?" + id;
        }
    }

    /**
     * Shortcut for getting the resource name of an id
     */
    public static String viewIdName(View v) {
        try {
            // A view whose id the resources cannot resolve makes the lookup throw, which becomes
            // "UNKNOWN".
            return (v.getContext().getResources().getResourceEntryName(v.getId()));
        } catch (Exception e) {
            return "UNKNOWN";
        }

    }

    /**
     * Shortcut for getting the resource name of an id
     */
    public static String layoutIdName(MotionLayout layout, int id) {
        return abbreviatedResourceName(layout, id, -1);
    }

    /**
     * A length of -1 returns the full entry name. Otherwise vowel runs after a non-underscore
     * character are dropped, and then characters before each underscore are cut. Unlike the
     * helpers above, a failed lookup here is not caught.
     */
    public static String abbreviatedResourceName(MotionLayout layout, int id, int length) {
        if (id == -1) return "UNDEFINED";
        Context context = layout.getContext();
        String fullname = context.getResources().getResourceEntryName(id);
        if (length == -1) return fullname;
        if (fullname.length() > length) {
            // Example: "button_start_end" becomes "bttn_strt_end"; a vowel right after an
            // underscore stays.
            fullname = fullname.replaceAll("([^_])[aeiou]+", "$1");
        }

        if (fullname.length() > length) {
            // Keeps only the underscores, so len counts them.
            String lastFirst = fullname.replaceAll("[^_]", "");
            int len = lastFirst.length();
            if (len > 0) {
                int rem = fullname.length() - length;
                // Builds a regex of rem / len dots plus an underscore. For "bttn_strt_end" with
                // length 10, rem is 3 and len is 2, so "._" gives "btt_str_end", still 11
                // characters. When rem / len is 0 the regex is "_" and nothing changes.
                String rsub = (CharBuffer.allocate(rem / len).toString().replace('\0', '.')) + "_";
                String last = fullname.replaceAll(rsub, "_");
                fullname = last;
            }
        }

        return fullname;
    }

    public static void logStack(String desc, String msg, int n) {
        StackTraceElement[] st = new Throwable().getStackTrace();
        String s = " ";
        // Clamps n so that no frame beyond the end of the stack is read.
        n = Math.min(n, st.length - 1);
        for (int i = 1; i <= n; i++) {
            StringBuilder tag = new StringBuilder();
            tag.append(".(");
            tag.append(st[i].getFileName());
            tag.append(":");
            tag.append(st[i].getLineNumber());
            tag.append(") ");
            tag.append(st[i].getMethodName());
            // The separator grows by one space per frame, so later frames are spaced further
            // apart.
            s += " ";
            msg += s + tag + s;
        }
        Log.v(desc, msg);
    }
}
