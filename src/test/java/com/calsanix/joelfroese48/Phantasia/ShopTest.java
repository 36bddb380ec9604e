/*
 * Drives the Shop screen under Robolectric. Building and setting up the activity runs $define
 * before any test. The tests then check the opening captions, a sequence of purchases, the
 * form-environment procedures called through their ModuleMethods, the refusal of a wrongly typed
 * argument, and the failure paths of dispatchEvent.
 */
package com.calsanix.joelfroese48.Phantasia;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
  /**
   * JUnit creates a new test object for each test, so every test starts from a freshly built
   * screen with 100 gold.
   */
  final Shop shop = Robolectric.buildActivity(Shop.class).setup().get();

  TextView view(int i)
  {
    // The content view's first child is the form's column. Its children follow component order, so
    // 0 to 3 are Button1 to Button4 and 4 is Label1.
    return (TextView) ((ViewGroup) ((ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
  }

  @Test
  public void opens()
  {
    assertEquals("com.calsanix.joelfroese48.Phantasia", shop.getPackageName());
    assertEquals("Shop", shop.getTitle());
    assertEquals("Item 1 - 10 gold", view(0).getText().toString());
    assertEquals("Item 4 - 80 gold", view(3).getText().toString());
    assertEquals("Gold: 100", view(4).getText().toString());
  }

  @Test
  public void buys()
  {
    view(0).performClick();
    assertEquals("Gold: 90  Items: 1", view(4).getText().toString());
    // Trace: item 4 at 80 leaves 10 and 2 items, item 2 at 30 is refused, and item 1 again leaves
    // 0 with 3 items.
    view(3).performClick();
    view(1).performClick();
    assertEquals("Not enough gold", view(4).getText().toString());
    view(0).performClick();
    assertEquals("Gold: 0  Items: 3", view(4).getText().toString());
  }

  @Test
  public void formEnvironment() throws Throwable
  {
    Symbol x = Symbol.valueOf("x"), y = Symbol.valueOf("y");
    shop.add$Mnto$Mnform$Mnenvironment.apply(x, 7);
    assertEquals(7, shop.lookup$Mnin$Mnform$Mnenvironment.apply(x));
    assertEquals(Boolean.FALSE, shop.lookup$Mnin$Mnform$Mnenvironment.apply(y));
    assertEquals(8, shop.lookup$Mnin$Mnform$Mnenvironment.apply(y, 8));
    assertEquals(Boolean.TRUE, shop.is$Mnbound$Mnin$Mnform$Mnenvironment.apply(x));
    assertEquals(Boolean.FALSE, shop.is$Mnbound$Mnin$Mnform$Mnenvironment.apply(y));
  }

  @Test
  public void refusesWrongType() throws Throwable
  {
    // -786431 plus 786432 gives argument 1, so apply throws WrongType naming argument 1 and the
    // value args[0].
    assertEquals(-786431, shop.$frame.match1(shop.lookup$Mnin$Mnform$Mnenvironment, "x", new CallContext()));
    try
      {
        shop.lookup$Mnin$Mnform$Mnenvironment.apply("x");
        fail();
      }
    catch (WrongType e)
      {
        assertTrue(e.getMessage().contains("lookup-in-form-environment"));
      }
  }

  @Test
  public void dispatchesEvents() throws Throwable
  {
    Object button1 = shop.lookupInFormEnvironment(Symbol.valueOf("Button1"));
    // Button1's object offered under Button2's name fails the identity check, so no handler runs.
    assertEquals(Boolean.FALSE, shop.dispatchEvent.apply(button1, "Button2", "Click", new Object[0]));
    // A String for gold makes buy's Integer cast throw. dispatchEvent catches it, toasts the
    // message, which names the String class, and returns false.
    shop.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply(Symbol.valueOf("g$gold"), "lots");
    assertEquals(Boolean.FALSE, shop.dispatchEvent.apply(button1, "Button1", "Click", new Object[0]));
    assertTrue(ShadowToast.getTextOfLatestToast().contains("java.lang.String"));
  }
}
