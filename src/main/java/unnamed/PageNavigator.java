/*
 * Two calls that move to the previous or next page view.
 */
package unnamed;

public interface PageNavigator {
    void backPageView();

    void nextPageView();
}
