// Stand-in for App Inventor's Button: a button in its form's column, whose click raises Click.
package com.google.appinventor.components.runtime;

public class Button extends Label
{
  public Button(Form form)
  {
    super(form, new android.widget.Button(form));
    view.setOnClickListener(v -> form.raiseEvent(this, "Click"));
  }
}
