/*
 * Describes a rectangle by its name, position, size, fill brush and visibility, and acts as the
 * factory for its drawer. createDrawer hands the draw scope, the constraints and this shape itself
 * to a new RectangleShapeDrawer, which reads the geometry from the shape.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Rectangle shape description. It creates the drawer ({@link RectangleShapeDrawer}) for the shape.
 */
public class RectangleShape implements ShapeFactory {

  @NonNull public final String name;
  @NonNull public final FilterableItemSource position;
  @NonNull public final FilterableItemSource size;
  public final boolean visible;
  @NonNull public final Brush fill;

  public RectangleShape(@NonNull String name, @NonNull FilterableItemSource position, @NonNull FilterableItemSource size, @NonNull Brush fill, boolean isVisible) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.fill = fill;
    visible = isVisible;
  }

  @NonNull
  @Override
  public Processor createDrawer(
      @NonNull DrawScope drawScope,
      @NonNull DecodeContext context,
      @NonNull Constraints constraints
  ) {
    // A new drawer is created on every call, and each drawer shares this same shape instance.
    return new RectangleShapeDrawer(drawScope, constraints, this);
  }
  @NonNull
  public Brush getFill() {
    return fill;
  }
  @NonNull
  public String getName() {
    return name;
  }
  @NonNull
  public FilterableItemSource getPosition() {
    return position;
  }
  @NonNull
  public FilterableItemSource getSize() {
    return size;
  }
  public boolean isVisible() {
    return visible;
  }

  @NonNull
  @Override
  public String toString() {
    // Only position and size appear in the string.
    return "RectangleShape{" +
        "position=" + position +
        ", size=" + size +
        '}';
  }
}
