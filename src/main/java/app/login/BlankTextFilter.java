/*
 * Input filter with the same rule: text that is non-null and all whitespace becomes "", and
 * everything else passes through unchanged because the filter returns null.
 */
package app.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankTextFilter implements InputFilter {

  /* Methods */
  @Override
  public CharSequence filter(
      CharSequence charSequence, 
      int start, 
      int end, 
      Spanned spanned, 
      int dstart, 
      int dend) {
    boolean isBlank = charSequence != null && StringsKt.isBlank(charSequence);
    if (!isBlank) {
      return null;
    }
    return "";
  }
}
