/*
 * Immutable description of a shape fill: its name, fill flag, path fill type, animatable color and
 * opacity, and hidden flag. createContent turns it into a FillContent that renders with these
 * values.
 */
package unnamed;

import android.graphics.Path;

public class ShapeFill implements ShapeFactory {
    public final AnimatableColorValue color;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final boolean hidden;
    public final String name;
    public final AnimatableIntegerValue opacity;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, AnimatableColorValue color, AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public Processor createContent(DrawScope lottieDrawable, Density baseLayer, Constraints shapeTrimPath) {
        return new FillContent(lottieDrawable, shapeTrimPath, this);
    }

    public String getName() {
        return this.name;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public AnimatableColorValue getColor() {
        return this.color;
    }

    public AnimatableIntegerValue getOpacity() {
        return this.opacity;
    }

    public String toString() {
        // Prints only fillEnabled, e.g. "ShapeFill{color=, fillEnabled=true}"; the color value and
        // name never appear, and this is the only reader of fillEnabled here.
        return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
    }
}
