/*
 * Runs a shop screen where four buttons each buy an item if the gold covers its price, and a label
 * shows the remaining gold and the item count. The constructor does not build anything yet. It
 * queues global-variable thunks, component types with init thunks, click handlers, event names and
 * an after-creation thunk, each tied to a selector on $frame. $define later evaluates those queues
 * in a fixed order into globalVarEnvironment and formEnvironment. Clicks come back through
 * dispatchEvent, which finds the handler by name and runs buy, and the static helpers reach the
 * live screen through $instance.
 */
package com.calsanix.joelfroese48.Phantasia;

import android.util.Log;
import android.widget.Toast;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Shop screen: four items to buy with gold. Its procedures run through Shop$frame.
 */
public class Shop extends Form
{
  /** The running screen, for the static lambdas. */
  static Shop $instance;
  final Shop$frame $frame = new Shop$frame();
  /**
   * Maps names to the created components and to the click handlers. Looking up an unbound name
   * gives Boolean.FALSE unless another default is passed.
   */
  final Map<Symbol, Object> formEnvironment = new HashMap<>();
  /**
   * Holds the current value of each global by symbol. $define fills it from the thunks, and buy
   * overwrites g$gold and g$items after each purchase.
   */
  final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  final List<Object[]> globalVars = new ArrayList<>();
  /**
   * Each entry is container, type, name and init thunk. $define builds the components in this
   * order, so Button1 to Button4 are added to the column before Label1.
   */
  final List<Object[]> components = new ArrayList<>();
  final List<Object[]> events = new ArrayList<>();
  final List<Object> formDoAfterCreation = new ArrayList<>();
  /**
   * Each ModuleMethod pairs $frame with a selector, and apply runs whatever $frame binds to that
   * number, so the selectors here and in the constructor must stay distinct.
   */
  public final ModuleMethod android$Mnlog$Mnform = new ModuleMethod($frame, 1, "android-log-form");
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod($frame, 2, "add-to-form-environment");
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 3, "lookup-in-form-environment");
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod($frame, 5, "is-bound-in-form-environment");
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod($frame, 6, "add-to-global-var-environment");
  public final ModuleMethod add$Mnto$Mnevents = new ModuleMethod($frame, 7, "add-to-events");
  public final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod($frame, 8, "add-to-components");
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod($frame, 9, "add-to-global-vars");
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod($frame, 10, "add-to-form-do-after-creation");
  public final ModuleMethod send$Mnerror = new ModuleMethod($frame, 11, "send-error");
  public final ModuleMethod process$Mnexception = new ModuleMethod($frame, 12, "process-exception");
  public final ModuleMethod dispatchEvent = new ModuleMethod($frame, 13, "dispatchEvent");
  public final ModuleMethod lookup$Mnhandler = new ModuleMethod($frame, 14, "lookup-handler");
  public final ModuleMethod $define = new ModuleMethod($frame, 16, "$define");

  public Shop()
  {
    $frame.$main = this;
    addToGlobalVars(Symbol.valueOf("g$gold"), new ModuleMethod($frame, 15, "g$gold"));
    // For i = 1 the selectors come out as 19 for g$price1, 18 for Button1 and 20 for
    // Button1$Click, and i = 4 ends at 29. The buttons therefore fill 18 to 29 without touching
    // 15, 16, 17, 30 or 31.
    for (int i = 1; i <= 4; i++)
      {
        String button = "Button" + i;
        addToGlobalVars(Symbol.valueOf("g$price" + i), new ModuleMethod($frame, 16 + 3 * i, "g$price" + i));
        addToComponents(this, Button.class, Symbol.valueOf(button), new ModuleMethod($frame, 15 + 3 * i, button));
        // The key is built as component name plus $Click, the same form lookupHandler builds when
        // an event arrives.
        addToFormEnvironment(Symbol.valueOf(button + "$Click"), new ModuleMethod($frame, 17 + 3 * i, button + "$Click"));
        // Every button registers the same event name Click, so the form offers one click under all
        // four names.
        addToEvents(Symbol.valueOf(button), Symbol.valueOf("Click"));
      }
    addToGlobalVars(Symbol.valueOf("g$items"), new ModuleMethod($frame, 31, "g$items"));
    addToComponents(this, Label.class, Symbol.valueOf("Label1"), new ModuleMethod($frame, 30, "Label1"));
    addToFormDoAfterCreation(new ModuleMethod($frame, 17, "Shop"));
  }

  public void androidLogForm(Object message)
  {
    Log.i("Shop", String.valueOf(message));
  }

  public void addToFormEnvironment(Symbol name, Object object)
  {
    androidLogForm("Adding " + name + " to the form environment");
    formEnvironment.put(name, object);
  }

  public Object lookupInFormEnvironment(Symbol name)
  {
    // Boolean.FALSE is the fallback here, and the form-environment test relies on it.
    return lookupInFormEnvironment(name, Boolean.FALSE);
  }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue)
  {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name)
  {
    return formEnvironment.containsKey(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object object)
  {
    globalVarEnvironment.put(name, object);
  }

  public void addToEvents(Object componentName, Object eventName)
  {
    events.add(new Object[] { componentName, eventName });
  }

  public void addToComponents(Object container, Object componentType, Object componentName, Object initThunk)
  {
    components.add(new Object[] { container, componentType, componentName, initThunk });
  }

  public void addToGlobalVars(Object var, Object valueThunk)
  {
    globalVars.add(new Object[] { var, valueThunk });
  }

  public void addToFormDoAfterCreation(Object thunk)
  {
    formDoAfterCreation.add(thunk);
  }

  public void sendError(Object error)
  {
    androidLogForm(error);
    Toast.makeText(this, String.valueOf(error), Toast.LENGTH_SHORT).show();
  }

  public void processException(Object ex)
  {
    // Only a Throwable may be passed. A null message still shows, because String.valueOf turns it
    // into the text null.
    sendError(((Throwable) ex).getMessage());
  }

  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args)
  {
    // This identity check is what lets the form try every registered name. A click on Button3 is
    // first offered as Button1 and Button2, and those attempts return false here because their
    // entries are other objects.
    if (lookupInFormEnvironment(Symbol.valueOf(registeredComponentName)) != componentObject)
      return false;
    // An unbound handler name yields Boolean.FALSE, and its cast to ModuleMethod throws. That
    // error and any error from the handler land in the catch, are shown as a toast, and report the
    // event as unhandled.
    try
      {
        ((ModuleMethod) lookupHandler(registeredComponentName, eventName)).apply(args);
        return true;
      }
    catch (Throwable e)
      {
        processException(e);
        return false;
      }
  }

  public Object lookupHandler(Object componentName, Object eventName)
  {
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  public void $define()
  {
    // $instance has to be set before any thunk runs, because the static helpers look up components
    // and globals through it.
    $instance = this;
    try
      {
        // Globals go first, so thunks that run later can read them. Components are then
        // constructed through their Form constructor, and only after that do the init thunks set
        // their text.
        for (Object[] var : globalVars)
          addToGlobalVarEnvironment((Symbol) var[0], ((ModuleMethod) var[1]).apply());
        for (Object[] component : components)
          addToFormEnvironment((Symbol) component[2], ((Class<?>) component[1]).getConstructor(Form.class).newInstance(component[0]));
        for (Object[] event : events)
          registerEventForDelegation(event[0].toString(), event[1].toString());
        for (Object[] component : components)
          ((ModuleMethod) component[3]).apply();
        for (Object thunk : formDoAfterCreation)
          ((ModuleMethod) thunk).apply();
      }
    catch (Throwable e)
      {
        // One failure stops the remaining steps, but everything already added to the environments
        // stays.
        processException(e);
      }
  }

  public Object Button1$Click() { return buy(1); }
  public Object Button2$Click() { return buy(2); }
  public Object Button3$Click() { return buy(3); }
  public Object Button4$Click() { return buy(4); }

  /** Buys item n when the gold covers its price. */
  Object buy(int n)
  {
    // Both casts expect Integer values. A name that is not set gives null, which fails when
    // unboxed, and a value of another type throws ClassCastException. dispatchEvent reports either
    // one.
    int gold = (Integer) global("g$gold"), price = (Integer) global("g$price" + n);
    // The test is strictly less than, so gold equal to the price still buys: with 10 gold, item 1
    // at 10 leaves 0. A refused purchase changes no state.
    if (gold < price)
      return text("Label1", "Not enough gold");
    // Example: 100 gold buying item 1 at 10 stores 90 and 1, and the label reads Gold: 90  Items:
    // 1.
    int items = (Integer) global("g$items") + 1;
    addToGlobalVarEnvironment(Symbol.valueOf("g$gold"), gold - price);
    addToGlobalVarEnvironment(Symbol.valueOf("g$items"), items);
    return text("Label1", "Gold: " + (gold - price) + "  Items: " + items);
  }

  static Object global(String name)
  {
    // Gives null for a name never set.
    return $instance.globalVarEnvironment.get(Symbol.valueOf(name));
  }

  /**
   * Finds the component by name and casts it to Label. An unbound name gives Boolean.FALSE, and
   * the cast then throws. Returns Values.empty as the no-result value.
   */
  static Object text(String component, String text)
  {
    ((Label) $instance.lookupInFormEnvironment(Symbol.valueOf(component))).Text(text);
    return Values.empty;
  }

  /**
   * These static bodies supply starting values and captions. lambda2 gives 100 and lambda13 gives
   * 0, while lambda4 to lambda11 pair each button caption with its price of 10, 30, 50 or 80.
   */
  static Object lambda2() { return 100; }
  static Object lambda3() { $instance.Title("Shop");  return Values.empty; }
  static Object lambda4() { return text("Button1", "Item 1 - 10 gold"); }
  static Object lambda5() { return 10; }
  static Object lambda6() { return text("Button2", "Item 2 - 30 gold"); }
  static Object lambda7() { return 30; }
  static Object lambda8() { return text("Button3", "Item 3 - 50 gold"); }
  static Object lambda9() { return 50; }
  static Object lambda10() { return text("Button4", "Item 4 - 80 gold"); }
  static Object lambda11() { return 80; }
  /**
   * Reads g$gold, so it only works once the globals have been evaluated. At startup the label
   * reads Gold: 100.
   */
  static Object lambda12() { return text("Label1", "Gold: " + global("g$gold")); }
  static Object lambda13() { return 0; }
}
