/*
 * Stand-in for the maker's unserved uploadservice library: one text field of a multipart upload.
 */
package ir.may3am.uploadservice;

public class NameValue {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
