package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import attrs.ThemeResolver;
import j.AppCompatTextView;
import ui.theme.ThemeWrapper;

/**
 * Applies custom line height to normal text.
 */
public class LineHeightTextView extends AppCompatTextView
{
	public LineHeightTextView(Context context)
	{
		this(context, null);
	}

	public LineHeightTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public LineHeightTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(ThemeWrapper.wrapWithTheme(context, attrs, defStyle, 0), attrs, defStyle);
		applyLineHeight(attrs, defStyle, 0);
	}

	@Deprecated
	public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(ThemeWrapper.wrapWithTheme(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
		applyLineHeight(attrs, defStyleAttr, defStyleRes);
	}

	public final void applyLineHeight(AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		Context context = getContext();
		// Nothing below runs when this check returns false, so the style's line spacing is left as
		// it is.
		if (ThemeResolver.resolveBoolean(context, 2130969611, true))
		{
			Resources.Theme theme = context.getTheme();
			// Get line height attributes from this view
			TypedArray attributes = theme.obtainStyledAttributes(attrs, L1.TextStyleables.MaterialTextView, defStyleAttr, defStyleRes);
			int lineHeight = resolveDimension(context, attributes, 1, 2);
			attributes.recycle();

			// Only when the view's own attributes give no line height does it fall back to the
			// text appearance they reference.
			if (lineHeight == -1) // If -1 (not specified), get appearance attribute
			{
				attributes = theme.obtainStyledAttributes(attrs, L1.TextStyleables.MaterialTextView, defStyleAttr, defStyleRes);
				int textAppearanceResId = attributes.getResourceId(0, -1);
				attributes.recycle();

				// Get line height attributes from text appearance defined in xml
				if (textAppearanceResId != -1)
				{
					attributes = theme.obtainStyledAttributes(textAppearanceResId, L1.TextStyleables.MaterialTextAppearance);
					lineHeight = resolveDimension(getContext(), attributes, 1, 2);
					attributes.recycle();
					// A negative result means no dimension was resolved, so the current line
					// height is kept.
					if (lineHeight >= 0)
					{
						setLineHeight(lineHeight);
					}
				}
			}
		}
	}

	@Override
	public final void setTextAppearance(Context context, int resid)
	{
		// The parent applies the appearance first; the line height read next then overrides its
		// spacing.
		super.setTextAppearance(context, resid);

		if (ThemeResolver.resolveBoolean(context, 2130969611, true))
		{
			TypedArray textAppearance = context.getTheme().obtainStyledAttributes(resid, L1.TextStyleables.MaterialTextAppearance);
			int lineHeight = resolveDimension(getContext(), textAppearance, 1, 2);
			textAppearance.recycle();

			if (lineHeight >= 0)
			{
				setLineHeight(lineHeight);
			}
		}
	}

	/**
	 * Resolves the dimension at the given indices from the given TypedArray. The TypedArray may
	 * hold specifc pixel attributes (<dimen>) or references to them (<attr>). In the latter
	 * attributes, Android resources need to be turned in to pixel dimensions ourselves.
	 *
	 * @return the resolved pixel dimension
	 */
	public static int resolveDimension(Context context, TypedArray a, int... indices)
	{
		// -1 means "not found"; with no indices the loop never runs and -1 is returned.
		int resolvedDimension = -1;

		// Stops at the first index that resolves to a non-negative size, so earlier indices take
		// priority.
		for (int i = 0; i < indices.length && resolvedDimension < 0; i++)
		{
			int index = indices[i];
			TypedValue typedValue = new TypedValue();

			// A theme reference (?attr) keeps the attribute id in data, which must be looked up in
			// the current theme.
			if (a.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE)
			{
				// ok, this is a reference to an <attr>
				TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] {typedValue.data});
				resolvedDimension = ta.getDimensionPixelSize(0, -1); // array contains one item (0) and if it's not found use -1.
				ta.recycle();
			}
			else // value is already a pixel dimension
			{
				resolvedDimension = a.getDimensionPixelSize(index, -1);
			}
		}
		return resolvedDimension;
	}
}
