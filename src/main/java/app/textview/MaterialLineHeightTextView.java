package app.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

import attrutil.AttributeResolver;

import themeoverlay.ThemeOverlay;

/**
 * Applies the line height from the text appearance when none is set on the view, both at
 * construction and in setTextAppearance, unless textAppearanceLineHeightEnabled resolves false
 * (default true).
 */
public final class MaterialLineHeightTextView extends AppCompatTextView {

    /**
     * Creates the view with the textViewStyle default style and, when no line height is set
     * directly, applies the line height of its text appearance.
     */
    public MaterialLineHeightTextView(Context context, AttributeSet attributeSet) {
        // The wrapped context goes to super, so getContext() below returns it and the overlay's
        // theme is the one read.
        super(ThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);

        // Check if the line height is enabled in the context
        if (AttributeResolver.resolveBoolean(getContext(), R.attr.textAppearanceLineHeightEnabled, true)) {
            Context localContext = getContext();
            Resources.Theme resourcesTheme = localContext.getTheme();

            // Resolve the line height from styled attributes in the current context
            TypedArray typedArray = resourcesTheme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            // android:lineHeight is tried before lineHeight; -1 means neither gave a dimension.
            int lineHeight = resolveLineHeight(
                    localContext,
                    typedArray,
                    R.styleable.MaterialTextView_android_lineHeight,
                    R.styleable.MaterialTextView_lineHeight);
            typedArray.recycle();

            // Check if the line height was not resolved
            boolean hasLineHeight = lineHeight != -1;
            // A line height set on the view itself wins; the text appearance is read only when it
            // is absent.
            if (!hasLineHeight) {
                // Resolve the text appearance style if line height is missing
                TypedArray textAppearanceArray = resourcesTheme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                int textAppearanceResolver = textAppearanceArray.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);

                textAppearanceArray.recycle();

                // -1 means no textAppearance was given, so there is nothing to apply.
                if (textAppearanceResolver != -1) {
                    // Apply line height from the textAppearance style
                    applyTextAppearanceLineHeight(textAppearanceResolver, resourcesTheme);
                }
            }
        }
    }

    /**
     * Returns the first non-negative pixel size among attrs, tried in order, or -1 when none
     * resolves. Example: if the first attr gives 24, the second is never read.
     */
    public static int resolveLineHeight(
            Context context, TypedArray typedArray, int... attrs) {
        int lineHeight = -1;

        for (int attr : attrs) {
            if (lineHeight >= 0) {
                break;
            }

            // Retrieve the TypedValue for the current attr
            TypedValue tv = new TypedValue();

            boolean resolved = typedArray.getValue(attr, tv);

            // A TYPE_ATTRIBUTE value holds an attribute id in data rather than a size, so it is
            // looked up again in the context theme.
            if (resolved && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                int[] referenceIdResolver = new int[]{tv.data};
                TypedArray referenceIdTypedArray = context.getTheme().obtainStyledAttributes(referenceIdResolver);
                lineHeight = referenceIdTypedArray.getDimensionPixelSize(0, -1);
                referenceIdTypedArray.recycle();
            } else {
                lineHeight = typedArray.getDimensionPixelSize(attr, -1);
            }
        }

        return lineHeight;
    }

    public void applyTextAppearanceLineHeight(int textAppearanceResId, Resources.Theme theme) {
        TypedArray a = theme.obtainStyledAttributes(textAppearanceResId, R.styleable.MaterialTextAppearance);
        final int lineHeight = resolveLineHeight(getContext(), a, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
        a.recycle();
        // A negative result keeps the current line height.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // Runs after super so the appearance's line height replaces any set earlier; the flag is
        // read from the passed context.
        super.setTextAppearance(context, resId);
        if (AttributeResolver.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyTextAppearanceLineHeight(resId, context.getTheme());
        }
    }
}
