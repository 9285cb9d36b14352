/*
 * Limits typing in a timer EditText to two characters, with an extra rule for the seconds field,
 * and moves focus from the other field to seconds once it holds two characters. onTextChanged
 * records the character just typed, and afterTextChanged uses it to rewrite the text.
 * suppressEdits stops the watcher from reacting to its own rewrite.
 */
package app.ui.misc;

import sk.talberel.recipe.search.helpers.FocusHelpersKt;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;

import sk.talberel.recipe.search.R;
import sk.talberel.recipe.search.ui.activities.TimerActivity;

public final class SecondsTextWatcher implements TextWatcher {

  public final boolean isSecondsField;
  /**
   * Held weakly so the watcher doesn't keep the activity alive.
   */
  public final WeakReference<TimerActivity> activity;
  public String lastChar;
  public boolean suppressEdits;
  public final EditText editText;

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Intrinsics.checkNotNullParameter(s, "s");
    // The character typed at the change position, if there is one.
    Character character = (start >= 0 && start <= StringsKt.getLastIndex(s)) ? s.charAt(start) : null;
    this.lastChar = character == null ? "" : character.toString();
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Intrinsics.checkNotNullParameter(s, "s");
  }

  public void afterTextChanged(Editable s) {
    Intrinsics.checkNotNullParameter(s, "s");

    if (suppressEdits) return;

    if (editText.hasFocus()) {
      // Edit the text only when the view is focused.
      if (s.length() > 2) {
        // Example: "12" plus a typed "3" gives "123", which is replaced by "3" alone, so a third
        // digit starts the field over.
        s.replace(0, s.length(), lastChar);
        editText.setSelection(s.length());
      } else if (isSecondsField && s.length() == 1) {
        // Seconds' first char in 0..5.
        Integer chr_ = StringsKt.toIntOrNull(lastChar);
        // A non-digit counts as 0 and is left alone; a typed 7 becomes "07".
        int chr = (chr_ == null) ? 0 : chr_;
        if (chr > 5) {
          // replace() fires this watcher again, so the flag makes that nested call return at once.
          suppressEdits = true;
          s.replace(0, s.length(), Intrinsics.stringPlus("0", chr));
          suppressEdits = false;
        }
      } else if (!isSecondsField && s.length() == 2) {
        WeakReference<TimerActivity> reference = this.activity;
        TimerActivity activity = reference.get();
        if (activity != null) {
          AppCompatEditText editText = activity.getBinding().seconds;
          Intrinsics.checkNotNullExpressionValue(editText, "binding.seconds");
          FocusHelpersKt.focusField(editText);
        }
      }
    }
  }

  public SecondsTextWatcher(TimerActivity activity, EditText editText) {
    super();
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(editText, "editText");
    this.editText = editText;

    this.activity = new WeakReference<>(activity);
    this.isSecondsField = this.editText.getId() == R.id.seconds;

    lastChar = "";
  }
}
