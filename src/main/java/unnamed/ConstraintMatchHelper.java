/*
 * Provides a bitmask test and a routine that pins a MATCH_PARENT widget's edges to fixed positions
 * inside its container. For each axis where the container doesn't wrap content and the widget
 * matches parent, the routine creates solver variables for the two anchors and adds equalities
 * fixing them at the margin-inset container edges. It then stores that span on the widget and
 * marks the axis resolution 2.
 */
package unnamed;

public abstract class ConstraintMatchHelper {
    /**
     * Shared static array of three flags, all false until some caller sets them.
     */
    public static boolean[] flags = new boolean[3];

    // True when every bit of flag is also set in value.
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    // Resolves a MATCH_PARENT widget directly against the edges of a container that does not wrap its content.
    public static void applyMatchParent(ConstraintLayoutContainer container, LinearSystem linearSystem, ConstraintWidget constraintWidget) {
        // Both axes start at -1, so an axis skipped below stays marked unresolved.
        constraintWidget.mHorizontalResolution = -1;
        constraintWidget.mVerticalResolution = -1;
        ConstraintWidget.DimensionBehaviour[] dimensionBehaviourArr = container.mListDimensionBehaviors;
        ConstraintWidget.DimensionBehaviour dimensionBehaviour = dimensionBehaviourArr[0];
        ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        if (dimensionBehaviour != dimensionBehaviour2 && constraintWidget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = constraintWidget.mLeft.mMargin;
            // E.g. container width 500, left margin 10 and right margin 20 give left 10 and right
            // 480, a width of 470.
            int right = container.getWidth() - constraintWidget.mRight.mMargin;
            ConstraintAnchor constraintAnchor = constraintWidget.mLeft;
            // Solver variables are created for both anchors before the equalities that refer to
            // them.
            constraintAnchor.mSolverVariable = linearSystem.createObjectVariable(constraintAnchor);
            ConstraintAnchor constraintAnchor2 = constraintWidget.mRight;
            constraintAnchor2.mSolverVariable = linearSystem.createObjectVariable(constraintAnchor2);
            linearSystem.addEquality(constraintWidget.mLeft.mSolverVariable, left);
            linearSystem.addEquality(constraintWidget.mRight.mSolverVariable, right);
            constraintWidget.mHorizontalResolution = 2;
            constraintWidget.setHorizontalDimension(left, right);
        }
        // The vertical axis repeats the same test, using index 1 of both behaviour arrays.
        if (dimensionBehaviourArr[1] != dimensionBehaviour2 && constraintWidget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = constraintWidget.mTop.mMargin;
            int bottom = container.getHeight() - constraintWidget.mBottom.mMargin;
            ConstraintAnchor constraintAnchor3 = constraintWidget.mTop;
            constraintAnchor3.mSolverVariable = linearSystem.createObjectVariable(constraintAnchor3);
            ConstraintAnchor constraintAnchor4 = constraintWidget.mBottom;
            constraintAnchor4.mSolverVariable = linearSystem.createObjectVariable(constraintAnchor4);
            linearSystem.addEquality(constraintWidget.mTop.mSolverVariable, top);
            linearSystem.addEquality(constraintWidget.mBottom.mSolverVariable, bottom);
            // The baseline is also pinned at top plus the baseline distance when that distance is
            // positive or visibility is 8; e.g. top 10 and distance 12 fix it at 22.
            if (constraintWidget.mBaselineDistance > 0 || constraintWidget.getVisibility() == 8) {
                ConstraintAnchor constraintAnchor5 = constraintWidget.mBaseline;
                constraintAnchor5.mSolverVariable = linearSystem.createObjectVariable(constraintAnchor5);
                linearSystem.addEquality(constraintWidget.mBaseline.mSolverVariable, top + constraintWidget.mBaselineDistance);
            }
            // Resolution 2 is recorded only after both edges are fixed, and the vertical span is
            // then set from them.
            constraintWidget.mVerticalResolution = 2;
            constraintWidget.setVerticalDimension(top, bottom);
        }
    }
}
