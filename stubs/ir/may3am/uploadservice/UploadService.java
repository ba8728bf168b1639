/*
 * Stand-in for the maker's unserved uploadservice library: the namespace that the upload status
 * broadcasts are sent under (action NAMESPACE + ".uploadservice.broadcast.status").
 */
package ir.may3am.uploadservice;

public final class UploadService {

    public static String NAMESPACE = "net.gotev";

    private UploadService() {
    }

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }
}
