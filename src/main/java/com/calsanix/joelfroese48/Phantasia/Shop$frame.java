/*
 * Routes calls on Kawa ModuleMethod objects to the Shop form held in $main, picking the target by
 * each method's selector number. For every arity (0, 1, 2 and 4 arguments), a matchN method checks
 * argument types and stores the arguments, the procedure and the argument count in the
 * CallContext. The matching applyN method then casts the arguments and makes the real call. The
 * two methods of one arity must agree on their selector sets, and any selector neither knows falls
 * through to ModuleBody.
 */
package com.calsanix.joelfroese48.Phantasia;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class Shop$frame extends ModuleBody
{
  /**
   * The Shop instance that every instance-call case forwards to; it must be assigned before such a
   * case runs, otherwise the call throws NullPointerException, while cases calling static
   * Shop.lambdaN methods never read it.
   */
  Shop $main;
  /**
   * Handles one-argument selectors 1, 3, 5, 10, 11 and 12; argument casts happen only where the
   * Shop method needs a typed parameter, and every other argument is passed on as a plain Object.
   */
  public Object apply1(ModuleMethod method, Object arg1) throws Throwable
  {
    switch (method.selector)
      {
      case 1:  this.$main.androidLogForm(arg1);  return Values.empty;
      case 3:
        {
          Symbol symbol;
          // A failed cast becomes a WrongType that names the Scheme-level procedure and argument
          // position 1, so the error points at the script call rather than at this class.
          try { symbol = (Symbol)arg1; } catch (ClassCastException e) { throw new WrongType(e, "lookup-in-form-environment", 1, arg1); }
          return this.$main.lookupInFormEnvironment(symbol);
        }
      case 5:
        {
          Symbol symbol;
          try { symbol = (Symbol)arg1; } catch (ClassCastException e) { throw new WrongType(e, "is-bound-in-form-environment", 1, arg1); }
          // The primitive boolean result is boxed into the shared Boolean constants because apply1
          // must return an Object.
          if (this.$main.isBoundInFormEnvironment(symbol))  return Boolean.TRUE; else  return Boolean.FALSE;
        }
      case 10:  this.$main.addToFormDoAfterCreation(arg1);  return Values.empty;
      case 11:  this.$main.sendError(arg1);  return Values.empty;
      case 12:  this.$main.processException(arg1);  return Values.empty;
      default:  return super.apply1(method, arg1);
      }
  }

  /**
   * Accepting a call means returning 0 after saving the argument, the procedure and pc set to the
   * argument count; a rejected call returns a negative code instead of throwing, which leaves
   * error reporting to the caller.
   */
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 1:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 3:
        if (! (arg1 instanceof Symbol))
          return -786431;
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 5:
        if (! (arg1 instanceof Symbol))
          return -786431;
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 10:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 11:
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      case 12:
        // Selector 12 is accepted only for a Shop argument, even though apply1 forwards it without
        // a cast.
        if (! (arg1 instanceof Shop))
          return -786431;
        ctx.value1 = arg1;
        ctx.proc = proc;
        ctx.pc = 1;
        return 0;
      default:
        return super.match1(proc, arg1, ctx);
      }
  }

  /**
   * Selector 3 also appears in apply1, so lookup-in-form-environment accepts either one argument
   * or two, and here arg2 is handed to the two-parameter overload.
   */
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable
  {
    switch (method.selector)
      {
      case 2:
        {
          Symbol symbol;
          // Only the first argument is checked; arg2 is stored in the environment as whatever
          // object it is.
          try { symbol = (Symbol)arg1; } catch (ClassCastException e) { throw new WrongType(e, "add-to-form-environment", 1, arg1); }
          this.$main.addToFormEnvironment(symbol, arg2);  return Values.empty;
        }
      case 3:
        {
          Symbol symbol;
          try { symbol = (Symbol)arg1; } catch (ClassCastException e) { throw new WrongType(e, "lookup-in-form-environment", 1, arg1); }
          return this.$main.lookupInFormEnvironment(symbol, arg2);
        }
      case 6:
        {
          Symbol symbol;
          try { symbol = (Symbol)arg1; } catch (ClassCastException e) { throw new WrongType(e, "add-to-global-var-environment", 1, arg1); }
          this.$main.addToGlobalVarEnvironment(symbol, arg2);  return Values.empty;
        }
      case 7:  this.$main.addToEvents(arg1, arg2);  return Values.empty;
      case 9:  this.$main.addToGlobalVars(arg1, arg2);  return Values.empty;
      case 14:  return this.$main.lookupHandler(arg1, arg2);
      default:  return super.apply2(method, arg1, arg2);
      }
  }

  /**
   * Selectors 2, 3 and 6 require a Symbol first argument, matching the casts in apply2, while 7, 9
   * and 14 accept any pair.
   */
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 2:
        if (! (arg1 instanceof Symbol))
          return -786431;
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        // pc records that two values were staged, so value1 and value2 are the only meaningful
        // slots.
        ctx.pc = 2;
        return 0;
      case 3:
        if (! (arg1 instanceof Symbol))
          return -786431;
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 6:
        if (! (arg1 instanceof Symbol))
          return -786431;
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 7:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 9:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      case 14:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.proc = proc;
        ctx.pc = 2;
        return 0;
      default:
        return super.match2(proc, arg1, arg2, ctx);
      }
  }

  /**
   * Selector 8 passes four untyped values to addToComponents, while selector 13 casts all four
   * arguments before calling dispatchEvent.
   */
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable
  {
    switch (method.selector)
      {
      case 8:  this.$main.addToComponents(arg1, arg2, arg3, arg4);  return Values.empty;
      case 13:
        {
          Component component;
          // The casts run in argument order, so only the first bad argument is reported; for
          // example, a non-String arg3 with valid arg1 and arg2 yields WrongType for dispatchEvent
          // at position 3.
          try { component = (Component)arg1; } catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 1, arg1); }
          String componentName;
          try { componentName = (String)arg2; } catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 2, arg2); }
          String eventName;
          try { eventName = (String)arg3; } catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 3, arg3); }
          Object[] args;
          try { args = (Object[])arg4; } catch (ClassCastException e) { throw new WrongType(e, "dispatchEvent", 4, arg4); }
          // dispatchEvent's boolean outcome is returned as Boolean.TRUE or Boolean.FALSE.
          if (this.$main.dispatchEvent(component, componentName, eventName, args))
            return Boolean.TRUE;
          else
            return Boolean.FALSE;
        }
      default:  return super.apply4(method, arg1, arg2, arg3, arg4);
      }
  }

  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 8:
        ctx.value1 = arg1;
        ctx.value2 = arg2;
        ctx.value3 = arg3;
        ctx.value4 = arg4;
        ctx.proc = proc;
        ctx.pc = 4;
        return 0;
      case 13:
        // The types are checked one at a time, and the codes grow by one for each later position,
        // from -786431 for arg1 to -786428 for arg4. Slots before the failing argument are already
        // filled; a non-String arg2, for example, leaves value1 set and returns -786430.
        if (! (arg1 instanceof Component))
          return -786431;
        ctx.value1 = arg1;
        if (! (arg2 instanceof String))
          return -786430;
        ctx.value2 = arg2;
        if (! (arg3 instanceof String))
          return -786429;
        ctx.value3 = arg3;
        if (! (arg4 instanceof Object[]))
          return -786428;
        ctx.value4 = arg4;
        ctx.proc = proc;
        ctx.pc = 4;
        return 0;
      default:
        return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
      }
  }

  /**
   * Zero-argument selectors 15 to 31 either call a static Shop.lambdaN method or, for 16, 20, 23,
   * 26 and 29, an instance method on $main. The callee's value is returned, except for $define,
   * which returns Values.empty.
   */
  public Object apply0(ModuleMethod method) throws Throwable
  {
    switch (method.selector)
      {
      case 15:  return Shop.lambda2();
      case 16:  this.$main.$define();  return Values.empty;
      case 17:  return Shop.lambda3();
      case 18:  return Shop.lambda4();
      case 19:  return Shop.lambda5();
      case 20:  return this.$main.Button1$Click();
      case 21:  return Shop.lambda6();
      case 22:  return Shop.lambda7();
      case 23:  return this.$main.Button2$Click();
      case 24:  return Shop.lambda8();
      case 25:  return Shop.lambda9();
      case 26:  return this.$main.Button3$Click();
      case 27:  return Shop.lambda10();
      case 28:  return Shop.lambda11();
      case 29:  return this.$main.Button4$Click();
      case 30:  return Shop.lambda12();
      case 31:  return Shop.lambda13();
      default:  return super.apply0(method);
      }
  }

  /**
   * With no arguments to check, each selector from 15 to 31 is accepted at once with pc 0, and any
   * other number is left to the superclass.
   */
  public int match0(ModuleMethod proc, CallContext ctx)
  {
    switch (proc.selector)
      {
      case 15:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 16:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 17:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 18:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 19:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 20:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 21:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 22:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 23:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 24:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 25:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 26:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 27:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 28:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 29:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 30:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      case 31:
        ctx.proc = proc;
        ctx.pc = 0;
        return 0;
      default:
        return super.match0(proc, ctx);
      }
  }
}
