/*
 * Immutable-style description of a person, with optional name, icon, URI and key plus two flags.
 * It is built through Builder and converted to android.app.Person, a Bundle or a
 * PersistableBundle. Equality and hashing treat the key as the identity whenever either side has
 * one, and otherwise compare the remaining fields apart from the icon.
 */
package unnamed;

import android.app.Person;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

public class ShortcutPerson {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean isBot;
    public boolean isImportant;

    /**
     * Copies the builder's fields once, so later changes to the builder do not affect this
     * instance.
     */
    public ShortcutPerson(Builder builder) {
        this.name = builder.name;
        this.icon = builder.icon;
        this.uri = builder.uri;
        this.key = builder.key;
        this.isBot = builder.isBot;
        this.isImportant = builder.isImportant;
    }

    public IconCompat getIcon() {
        return this.icon;
    }

    public String getKey() {
        return this.key;
    }

    public CharSequence getName() {
        return this.name;
    }

    public String getUri() {
        return this.uri;
    }

    public boolean isBot() {
        return this.isBot;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof ShortcutPerson)) {
            return false;
        }
        ShortcutPerson shortcutPerson = (ShortcutPerson) o;
        String key = getKey();
        String key2 = shortcutPerson.getKey();
        // If either key is non-null, the keys alone decide; for example, keys "a" and null are
        // unequal even when every other field matches. Only two keyless persons are compared field
        // by field.
        if (key != null || key2 != null) {
            return Objects.equals(key, key2);
        }
        // Names are compared through their string form, so different CharSequence types with the
        // same text are equal. The icon never takes part.
        return Objects.equals(Objects.toString(getName()), Objects.toString(shortcutPerson.getName())) && Objects.equals(getUri(), shortcutPerson.getUri()) && Boolean.valueOf(isBot()).equals(Boolean.valueOf(shortcutPerson.isBot())) && Boolean.valueOf(isImportant()).equals(Boolean.valueOf(shortcutPerson.isImportant()));
    }

    public boolean isImportant() {
        return this.isImportant;
    }

    /**
     * Prefers the URI, then "name:" followed by the name, and returns an empty string when both
     * are null.
     */
    public String getId() {
        String str = this.uri;
        if (str != null) {
            return str;
        }
        if (this.name != null) {
            return "name:" + this.name;
        }
        return "";
    }

    public Person toAndroidPerson() {
        return PersonHelper.toPerson(this);
    }

    public abstract static class PersonHelper {
        public static Person toPerson(ShortcutPerson shortcutPerson) {
            // A null icon stays null instead of being converted through toIcon.
            return new Person.Builder().setName(shortcutPerson.getName()).setIcon(shortcutPerson.getIcon() != null ? shortcutPerson.getIcon().toIcon() : null).setUri(shortcutPerson.getUri()).setKey(shortcutPerson.getKey()).setBot(shortcutPerson.isBot()).setImportant(shortcutPerson.isImportant()).build();
        }
    }

    @Override
    public int hashCode() {
        String key = getKey();
        // Mirrors equals: a key hashes by itself, otherwise the same four fields are hashed, so
        // equal persons share a hash.
        return key != null ? key.hashCode() : Objects.hash(Objects.toString(getName()), getUri(), Boolean.valueOf(isBot()), Boolean.valueOf(isImportant()));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("name", this.name);
        IconCompat iconCompat = this.icon;
        // The icon is nested as its own bundle, or stored as null when absent.
        bundle.putBundle("icon", iconCompat != null ? iconCompat.toBundle() : null);
        bundle.putString("uri", this.uri);
        bundle.putString("key", this.key);
        bundle.putBoolean("isBot", this.isBot);
        bundle.putBoolean("isImportant", this.isImportant);
        return bundle;
    }

    public PersistableBundle toPersistableBundle() {
        return PersistableBundleHelper.toPersistableBundle(this);
    }

    public abstract static class PersistableBundleHelper {
        /**
         * Unlike toBundle, this carries no icon, and the name is flattened to a plain String, so
         * styled text is lost.
         */
        public static PersistableBundle toPersistableBundle(ShortcutPerson shortcutPerson) {
            PersistableBundle persistableBundle = new PersistableBundle();
            CharSequence charSequence = shortcutPerson.name;
            persistableBundle.putString("name", charSequence != null ? charSequence.toString() : null);
            persistableBundle.putString("uri", shortcutPerson.uri);
            persistableBundle.putString("key", shortcutPerson.key);
            persistableBundle.putBoolean("isBot", shortcutPerson.isBot);
            persistableBundle.putBoolean("isImportant", shortcutPerson.isImportant);
            return persistableBundle;
        }
    }

    /**
     * Has setters only for icon, name and key; uri, isBot and isImportant keep null and false
     * unless their public fields are assigned directly.
     */
    public static class Builder {
        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean isBot;
        public boolean isImportant;

        public Builder setIcon(IconCompat icon) {
            this.icon = icon;
            return this;
        }

        public Builder setName(CharSequence name) {
            this.name = name;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public ShortcutPerson build() {
            return new ShortcutPerson(this);
        }
    }
}
