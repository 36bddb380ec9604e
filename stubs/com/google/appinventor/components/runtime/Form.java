// Stand-in for App Inventor's Form: a screen, which lays its components out in a column and
// delegates their events to the screen's dispatchEvent.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public abstract class Form extends Activity implements Component
{
  LinearLayout column;
  private final List<String[]> events = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
    $define();
  }

  public abstract void $define();

  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  public void registerEventForDelegation(String componentName, String eventName)
  {
    events.add(new String[] { componentName, eventName });
  }

  /** Dispatches the event under each name registered for it, until one dispatch handles it. */
  boolean raiseEvent(Component component, String eventName, Object... args)
  {
    for (String[] event : events)
      if (event[1].equals(eventName) && dispatchEvent(component, event[0], eventName, args))
        return true;
    return false;
  }

  public void Title(String title)
  {
    setTitle(title);
  }
}
