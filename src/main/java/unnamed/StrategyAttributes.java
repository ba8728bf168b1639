/*
 * Picks a Strategy from a styled attribute by loading the named class reflectively and calling its
 * no-argument constructor.
 */
package unnamed;

import android.content.res.TypedArray;

public class StrategyAttributes {

    public Strategy strategy = null;


    public StrategyAttributes(TypedArray attrs) {
        String strategyClassName = attrs.getString(
                StyleableAttrs.strategyClass);
        // A null name, an unknown class, a missing constructor or a non-Strategy class all fall
        // back to DefaultStrategy.
        try {
            Class clazz = Class.forName(strategyClassName);
            this.strategy = (Strategy) clazz.newInstance();
        } catch (Exception e) {
            this.strategy = new DefaultStrategy();
        }
    }
    public Strategy getStrategy() {
        return strategy;
    }
}
