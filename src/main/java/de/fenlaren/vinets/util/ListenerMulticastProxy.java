package de.fenlaren.vinets.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds one proxy object for the given interface that forwards every call to all registered
 * listeners.
 */
public class ListenerMulticastProxy {
  
  private Object proxy;
  
  private Class proxyInterface;
  
  private Set listeners;
  
  public ListenerMulticastProxy(Class proxyInterface) {
    if (!proxyInterface.isInterface())
      throw new IllegalArgumentException("Only interfaces allowed!");
    
    listeners = new HashSet();
    this.proxyInterface = proxyInterface;
    
    proxy = Proxy.newProxyInstance(
        proxyInterface.getClassLoader(),
        new Class[] { proxyInterface },
        new MulticastInvocationHandler()
      );
  }
  
  public void addListener(Object listener) {
    // Null and objects not implementing the interface are silently ignored, so every listener
    // accepts every proxied method.
    if (listener != null && proxyInterface.isAssignableFrom(listener.getClass()))
      listeners.add(listener);
  }
  
  public void removeListener(Object listener) {
    if (listener != null)
      listeners.remove(listener);
  }
  
  public Object getProxyObject() {
    return proxy;
  }
  
  private class MulticastInvocationHandler implements InvocationHandler {

    public Object invoke(Object _proxy, Method method, Object[] args) throws Throwable {
      
      // The methods of Object are answered by the proxy itself, by identity.
      if (method.getDeclaringClass() == Object.class) {
        if (method.getName().equals("equals"))
          return Boolean.valueOf(_proxy == args[0]);
        if (method.getName().equals("hashCode"))
          return Integer.valueOf(System.identityHashCode(_proxy));
        return proxyInterface.getName() + "@" + Integer.toHexString(System.identityHashCode(_proxy));
      }
      
      // A copy is walked, so a listener may add or remove listeners while it is notified.
      Iterator it = new ArrayList(listeners).iterator();
      
      while (it.hasNext()) {
        try {
          method.invoke(it.next(), args);
        } catch (InvocationTargetException e) {
          // The listener's own exception is rethrown unwrapped, and the remaining listeners are
          // not called. HashSet order decides which ones already ran.
          throw e.getCause();
        }
      }
      
      // Listener return values are discarded; the proxy returns null, or zero or false for a
      // primitive type.
      Class type = method.getReturnType();
      return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }
    
  }
  
}
