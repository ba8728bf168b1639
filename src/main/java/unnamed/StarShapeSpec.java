/*
 * Immutable description of a star or polygon shape. It holds a name, a ShapeType, Brush values for
 * position, inner and outer radius, rotation and inner and outer roundness, a points source, and
 * hidden and reversed flags. create builds a new StarShapeProcessor around this spec and the given
 * draw scope and constraints. ShapeType maps the integer codes 1 and 2 to STAR and POLYGON.
 */
package unnamed;

public class StarShapeSpec implements ShapeFactory {
   public final String name;
   public final ShapeType type;
   public final Brush position;
   public final FilterableItemSource points;
   public final Brush innerRadius;
   public final Brush outerRadius;
   public final Brush rotation;
   public final Brush innerRoundness;
   public final Brush outerRoundness;
   public final boolean hidden;
   public final boolean reversed;

   public StarShapeSpec(String name, ShapeType type, Brush position, FilterableItemSource points, Brush innerRadius, Brush outerRadius, Brush rotation, Brush innerRoundness, Brush outerRoundness, boolean hidden, boolean reversed) {
      this.name = name;
      this.type = type;
      this.position = position;
      this.points = points;
      this.innerRadius = innerRadius;
      this.outerRadius = outerRadius;
      this.rotation = rotation;
      this.innerRoundness = innerRoundness;
      this.outerRoundness = outerRoundness;
      this.hidden = hidden;
      this.reversed = reversed;
   }

   @Override
   public Processor create(DrawScope context, DecodeContext json, Constraints constraints) {
      // Makes a new processor on each call, and every processor receives this same spec instance.
      return new StarShapeProcessor(context, constraints, this);
   }

   public Brush getOuterRadius() {
      return this.outerRadius;
   }

   public Brush getInnerRoundness() {
      return this.innerRoundness;
   }

   public String getName() {
      return this.name;
   }

   public Brush getRotation() {
      return this.rotation;
   }

   public Brush getOuterRoundness() {
      return this.outerRoundness;
   }

   public Brush getPosition() {
      return this.position;
   }

   public FilterableItemSource getPoints() {
      return this.points;
   }

   public Brush getInnerRadius() {
      return this.innerRadius;
   }

   public ShapeType getType() {
      return this.type;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public boolean isReversed() {
      return this.reversed;
   }

   public static enum ShapeType {
      STAR(1),
      POLYGON(2);

      /**
       * The integer code that fromValue matches against.
       */
      public final int value;

      private ShapeType(int value) {
         this.value = value;
      }

      /**
       * Returns a fresh array on each call, so callers may change it without affecting the enum.
       */
      public static ShapeType[] getAll() {
         return new ShapeType[]{STAR, POLYGON};
      }

      /**
       * Linear search over values(): fromValue(2) returns POLYGON, while an unknown code such as 3
       * returns null, so callers must handle null.
       */
      public static ShapeType fromValue(int value) {
         ShapeType[] all = values();
         int count = all.length;

         for(int index = 0; index < count; ++index) {
            ShapeType candidate = all[index];
            if (candidate.value == value) {
               return candidate;
            }
         }

         return null;
      }
   }
}
