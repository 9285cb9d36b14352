package sk.talberel.recipe.search.helpers

import android.widget.EditText

/** Moves the focus to [editText], with the cursor after its text. */
fun focusField(editText: EditText) {
    editText.requestFocus()
    editText.setSelection(editText.length())
}
