/*
 * Keeps a first-in, first-out queue of strings in memory and mirrors it into one SharedPreferences
 * entry as separator-joined text. create builds the queue and calls load, which replaces the
 * memory contents with the stored entry. removeItem changes memory under the queue lock and, when
 * something was removed, hands a persist task to the executor. Reads and writes of the deque
 * synchronize on the deque itself, and persist also serializes under that lock, so a save sees a
 * consistent snapshot.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class PersistentQueue {
    public final ArrayDeque queue = new ArrayDeque();
    public final Executor executor;
    public final SharedPreferences prefs;
    public boolean scheduled = false;
    public final String separator;
    public final String key;

    public PersistentQueue(SharedPreferences prefs, String key, String separator, Executor executor) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }

    public static PersistentQueue create(SharedPreferences sharedPreferences, String key, String separator, Executor executor) {
        PersistentQueue persistentQueue = new PersistentQueue(sharedPreferences, key, separator, executor);
        persistentQueue.load();
        return persistentQueue;
    }

    // Writes the queue back to the preferences when it was changed.
    public final boolean saveIfNeeded(boolean changed) {
        if (changed && !this.scheduled) {
            scheduleSave();
        }
        return changed;
    }

    public final void load() {
        synchronized (this.queue) {
            this.queue.clear();
            String string = this.prefs.getString(this.key, "");
            // Stored text without the separator is ignored, because serialize puts a separator
            // after every item. The separator is used as a regular expression. With separator ","
            // the text "a,b," splits with limit -1 into a, b and an empty trailing piece, and the
            // empty piece is skipped below.
            if (!TextUtils.isEmpty(string) && string.contains(this.separator)) {
                String[] split = string.split(this.separator, -1);
                if (split.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : split) {
                    if (!TextUtils.isEmpty(item)) {
                        this.queue.add(item);
                    }
                }
            }
        }
    }

    public String peekItem() {
        String item;
        synchronized (this.queue) {
            // ArrayDeque.peek returns null when the queue is empty.
            item = (String) this.queue.peek();
        }
        return item;
    }

    public boolean removeItem(Object item) {
        boolean saveIfNeeded;
        synchronized (this.queue) {
            // remove(Object) drops only the first equal item, so duplicates stay in the queue.
            saveIfNeeded = saveIfNeeded(this.queue.remove(item));
        }
        return saveIfNeeded;
    }

    // Joins all items, each followed by the separator.
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        Iterator it = this.queue.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            sb.append(this.separator);
        }
        return sb.toString();
    }

    public final void persist() {
        synchronized (this.queue) {
            // commit writes synchronously, but it runs on the executor thread rather than the
            // caller's thread.
            this.prefs.edit().putString(this.key, serialize()).commit();
        }
    }

    public final void scheduleSave() {
        this.executor.execute(() -> persist());
    }
}
