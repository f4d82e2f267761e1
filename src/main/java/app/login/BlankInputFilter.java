/*
 * Input filter that throws away inserted text made only of whitespace by returning an empty
 * replacement. For any other text it returns null, which keeps the edit as typed.
 */
package app.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {

  /* Methods */
  @Override
  public CharSequence filter(
      CharSequence charSequence, 
      int start, 
      int end, 
      Spanned spanned, 
      int dstart, 
      int dend) {
    // A null source counts as not blank, so the edit passes through.
    boolean isBlank = charSequence != null && StringsKt.isBlank(charSequence);
    if (isBlank) {
       return "";    
    } else { 
       return null;
    }
  }
}
