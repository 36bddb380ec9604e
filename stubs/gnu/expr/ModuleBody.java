// Stand-in for Kawa's gnu.expr.ModuleBody: a module's frame, which runs its procedures by selector.
package gnu.expr;

import gnu.mapping.CallContext;

public abstract class ModuleBody
{
  // A selector or argument count that the module doesn't handle: match refuses, apply throws.
  public int match0(ModuleMethod proc, CallContext ctx) { return -1; }
  public int match1(ModuleMethod proc, Object arg1, CallContext ctx) { return -1; }
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) { return -1; }
  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) { return -1; }

  public Object apply0(ModuleMethod method) throws Throwable { throw new UnsupportedOperationException(method.name); }
  public Object apply1(ModuleMethod method, Object arg1) throws Throwable { throw new UnsupportedOperationException(method.name); }
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable { throw new UnsupportedOperationException(method.name); }
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable { throw new UnsupportedOperationException(method.name); }
}
