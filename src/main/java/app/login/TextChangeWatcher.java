package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class TextChangeWatcher implements TextWatcher {

  /* Fields */
  public final MainHandler owner;

  /* Constructor */
  public TextChangeWatcher(MainHandler mainHandler) {
    this.owner = mainHandler;
  }

  /* Methods */
  @Override
  public void afterTextChanged(
      Editable editable) {
    // The confirm button is enabled only while the text holds a non-whitespace character; null
    // text disables it. The other two hooks do nothing.
    if (editable != null) {
      final String phone = editable.toString();
      if (phone != null) {
        owner.submitButton.setEnabled(!StringsKt.isBlank(phone));
        return;
      }
    }  
    
    owner.submitButton.setEnabled(false);
  }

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
