// Stand-in for App Inventor's Label: a text in its form's column.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label implements Component
{
  final TextView view;

  public Label(Form form)
  {
    this(form, new TextView(form));
  }

  Label(Form form, TextView view)
  {
    this.view = view;
    form.column.addView(view);
  }

  public void Text(String text)
  {
    view.setText(text);
  }
}
