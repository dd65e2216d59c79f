// Stand-in for AppCompat's TintTypedArray: a TypedArray whose drawables and colour lists are
// loaded through the context, so theme references in them resolve.
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class StyledAttributes {
    private final Context context;
    public final TypedArray typedArray;

    public StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public Drawable getDrawable(int index) {
        int id = typedArray.getResourceId(index, 0);
        return id != 0 ? context.getDrawable(id) : typedArray.getDrawable(index);
    }

    public ColorStateList getColorStateList(int index) {
        int id = typedArray.getResourceId(index, 0);
        if (id != 0) {
            ColorStateList list = context.getColorStateList(id);
            if (list != null) {
                return list;
            }
        }
        return typedArray.getColorStateList(index);
    }
}
