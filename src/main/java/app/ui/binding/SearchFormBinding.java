/*
 * Holds typed references to a form with three buttons, a label and three edit fields. Each field
 * is exposed twice, once by position and once by the name it stands for, so code may use either
 * set of fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class SearchFormBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  /**
   * firstButton and thirdButton are AppCompatButtons while secondButton is a MaterialButton, so
   * styling calls differ between them.
   */
  public final AppCompatButton firstButton;

  public final MaterialButton secondButton;

  public final AppCompatButton thirdButton;

  public final TextView label;

  public final AppCompatEditText firstField;

  public final AppCompatEditText secondField;

  public final AppCompatEditText thirdField;

  /**
   * The fields under their ids: minutes, name and seconds, in that order.
   */
  public final AppCompatEditText minutes;

  public final AppCompatEditText name;

  public final AppCompatEditText seconds;


  public SearchFormBinding(final ConstraintLayout rootView,
      final AppCompatButton firstButton, final MaterialButton secondButton,
      final AppCompatButton thirdButton, final TextView label,
      final LinearLayout errorFrame, final AppCompatEditText firstField,
      final AppCompatEditText secondField, final AppCompatEditText thirdField) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.label = label;
    this.firstField = firstField;
    this.secondField = secondField;
    this.thirdField = thirdField;
    // minutes, name and seconds are the same objects as firstField, secondField and thirdField;
    // for example, minutes.getText() and firstField.getText() read the same field.
    this.minutes = firstField;
    this.name = secondField;
    this.seconds = thirdField;
  }


  /**
   * Returns the ConstraintLayout passed as rootView.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
