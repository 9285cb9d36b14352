package app.ui.addgrocery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The exit sheet's exit button: closes the app by finishing the activity the sheet's view belongs to.
 */
public final class DismissClickListener implements View.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The sheet's context wraps the activity in a theme wrapper.
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).finishAffinity();
    }
}
