/*
 * Contract for camera settings that report size changes to one listener and accept a mode and
 * string transform.
 */
package unnamed;

public interface CameraSettings
{
    void setListener(final OnSizeChangeListener listener);
    
    int getCount();
    
    String transform(final String value);
    
    void setMode(final int mode);
    
    public interface OnSizeChangeListener
    {
        void onSizeChanged(final int width, final int height);
    }
}
