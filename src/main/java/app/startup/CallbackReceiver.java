/*
 * Implementers supply all five calls; which one runs for an event is chosen outside, through
 * CallbackAdapter's id.
 */
package app.startup;

/**
 * The receiver that CallbackAdapter drives: the calls with an argument take it, the others none.
 */
public interface CallbackReceiver {
    void b();

    void c(CallbackArgument argument);

    void d();

    void e(CallbackArgument argument);

    void f(CallbackArgument argument);
}
