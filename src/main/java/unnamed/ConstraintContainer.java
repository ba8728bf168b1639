/*
 * Base class for a widget container that lays out its own children. It holds the padding values,
 * the RTL flag and a wrap size that subclasses fill in. It measures children through a Measurer
 * taken from the parent ConstraintLayoutContainer, with one MeasureSpec reused for every request.
 * Results are written back into each child's width, height and baseline. Layout code is expected
 * to resolve the left and right padding for the direction, then measure children, then place them
 * through setChildrenBounds.
 */
package unnamed;

import java.util.HashSet;

public abstract class ConstraintContainer extends WidgetContainer {

   public int paddingStart = 0;
   public int paddingEnd = 0;
   public int leftPadding = 0;

   public int rightPadding = 0;
   public int paddingBottom = 0;
   public int topPadding = 0;

   public int resolvedLeftPadding = 0;
   public int resolvedRightPadding = 0;

   public boolean rtl = false;
   public int wrapWidth = 0;
   public int wrapHeight = 0;

   /**
    * This spec object is shared across every measure call, so its measured values must be copied
    * out before the next request overwrites them.
    */
   public Measures.MeasureSpec measureSpec = new Measures.MeasureSpec();
   public Measures.Measurer measurer = null;

   public int getWrapHeight() {
      return wrapHeight;
   }

   public int getWrapWidth() {
      return wrapWidth;
   }


   public int getTopPadding() {
      return topPadding;
   }

   public int getResolvedLeftPadding() {
      return resolvedLeftPadding;
   }

   public int getResolvedRightPadding() {
      return resolvedRightPadding;
   }


   public int getPaddingStart() {
      return paddingStart;
   }

   public abstract void setChildrenBounds(int wMeasureSpec, int wPadding, int hMeasureSpec, int hPadding);

   /**
    * The measurer is looked up lazily and cached in the field. If the parent is missing or
    * supplies none, the method returns and the child keeps its previous size. The parent is
    * assumed to be a ConstraintLayoutContainer.
    */
   public void measureChild(ConstraintWidget child, ConstraintWidget.DimensionBehaviour horibehave, int horidim,
                            ConstraintWidget.DimensionBehaviour vertBehave, int vertdim) {
      if (measurer == null && getParent() != null) {
         measurer = ((ConstraintLayoutContainer) getParent()).getMeasurer();
      }
      if (measurer == null) {
         return;
      }

      measureSpec.horizontalBehavior = horibehave;
      measureSpec.verticalBehavior = vertBehave;
      measureSpec.horizontalDimension= horidim;
      measureSpec.verticalDimension= vertdim;

      measurer.measure(child, measureSpec);
      child.setWidth(measureSpec.measuredWidth);
      child.setHeight(measureSpec.measuredHeight);
      child.setBaselineDistance(measureSpec.measuredBaseline);
      child.setMeasuredFlag(measureSpec.measuredHasBaseline);
   }

   public boolean measureChildren() {
      // This uses a local lookup, unlike measureChild, so each call reads the parent's measurer
      // again. The method returns false without touching any child when there is none.
      Measures.Measurer measurer = null;
      if (parent != null) {
         measurer = ((ConstraintLayoutContainer) parent).getMeasurer();
      }
      if (measurer == null) {
         return false;
      }

      for (int i = 0; i < childCount; i++) {
         ConstraintWidget child = children[i];
         if (child == null) {
            continue;
         }
         if (child instanceof ConstraintGuide) {
            continue;
         }

         ConstraintWidget.DimensionBehaviour horizontal = child.getDimensionBehaviour(0);
         ConstraintWidget.DimensionBehaviour vertical = child.getDimensionBehaviour(1);

         // A child is skipped when both axes are match-constraint and neither axis uses match mode
         // 1. Such a child is left for constraint solving. For example, horizontal
         // match-constraint with mode 1 plus a fixed vertical axis is still measured.
         if (horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                 && child.horizontalMatchMode != 1
                 && vertical == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                 && child.verticalMatchMode != 1) {
            continue;
         }

         // Any match-constraint axis that is still measured is sent to the measurer as
         // wrap-content.
         if (horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            horizontal = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
         }
         if (vertical == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            vertical = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
         }

         measureSpec.horizontalBehavior = horizontal;
         measureSpec.verticalBehavior = vertical;
         // The child's current size goes in as the dimension hint, so a fixed child keeps its
         // width and height.
         measureSpec.horizontalDimension = child.getWidth();
         measureSpec.verticalDimension = child.getHeight();

         measurer.measure(child, measureSpec);
         child.setWidth(measureSpec.measuredWidth);
         child.setHeight(measureSpec.measuredHeight);
         child.setBaselineDistance(measureSpec.measuredBaseline);
         child.setMeasuredFlag(measureSpec.measuredHasBaseline);
      }
      return true;
   }

   public boolean isRtl() {
      return rtl;
   }

   public void setRtl(boolean rtl) {
      this.rtl = rtl;
   }

   public void setWrapSize(int w, int h) {
      wrapWidth = w;
      wrapHeight = h;
   }

   public void setPadding(int pad) {
      paddingEnd = pad;
      paddingStart = pad;
      paddingBottom = pad;
      topPadding = pad;
      leftPadding = pad;
      rightPadding = pad;
   }

   public void setTopPadding(int index) {
      topPadding = index;
   }

   public void setRightPadding(int index) {
      rightPadding = index;
   }

   public void setResolvedLeftPadding(int index) {
      paddingEnd = index;
      resolvedLeftPadding = index;
   }

   public void setResolvedRightPadding(int index) {
      paddingBottom = index;
      resolvedRightPadding = index;
   }

   public void setLeftPadding(int index) {
      leftPadding = index;
      resolvedRightPadding = index;
      resolvedLeftPadding = index;
   }

   public void setPaddingStart(int start) {
      paddingStart = start;
   }

   @Override
   public void onDirty(ConstraintLayoutContainer layout) {
      invalidateChildren();
   }

   /**
    * Swaps the sides only when the layout is right-to-left. For example, left 8 and right 0 with
    * rtl gives a resolved left of 0 and a resolved right of 8. When both are zero or negative, the
    * resolved values are left as they were.
    */
   public void resolvePadding(boolean rtl) {
      if (leftPadding > 0 || rightPadding > 0) {
         if (rtl) {
            resolvedLeftPadding = rightPadding;
            resolvedRightPadding = leftPadding;
         } else {
            resolvedLeftPadding = leftPadding;
            resolvedRightPadding = rightPadding;
         }
      }
   }

   /**
    * Null slots below childCount are skipped. Every other child is flagged dirty so it is
    * recomputed on the next pass.
    */
   public void invalidateChildren() {
      for (int i = 0; i < childCount; i++) {
         ConstraintWidget child = children[i];
         if (child != null) {
            child.setDirty(true);
         }
      }
   }

   public boolean hasAnyOf(HashSet widgets){
      for (int i = 0; i < childCount; i++) {
         // Checks every slot below childCount, including null ones, so a set containing null
         // matches any empty slot.
         if (widgets.contains(children[i])) {
            return true;
         }
      }
      return false;
   }
}
