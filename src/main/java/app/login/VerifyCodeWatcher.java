/*
 * Keeps the submit button enabled only while the watched field holds non-blank text, checked after
 * each edit.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class VerifyCodeWatcher implements TextWatcher {

  /* Fields */
  public final VerifyPageBinding binding;

  /* Constructor */
  public VerifyCodeWatcher(VerifyPageBinding binding) {
    this.binding = binding;
  }

  /* Methods */
  @Override
  public void afterTextChanged(
      Editable editable) {
    // A null editable or spaces-only text such as "  " disables the button, while "1234" enables
    // it.
    if (editable != null) {
      final String phone = editable.toString();
      if (phone != null) {
        binding.submitButton.setEnabled(!StringsKt.isBlank(phone));
        return;
      }
    }  
    
    binding.submitButton.setEnabled(false);
  }

  /**
   * Only the final text matters, so the other two callbacks do nothing.
   */
  @Override
  public void beforeTextChanged(
      CharSequence charSequence, 
      int start,
      int count,
      int after) {
  }

  @Override
  public void onTextChanged(
      CharSequence charSequence, 
      int start,
      int before,
      int count) {
  }
}
