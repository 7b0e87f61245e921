/*
 * A marker interface with no methods, used as the type of a static field in InterfaceStub.
 */
package maps.model.delegate;

public interface DelegateTag {}
