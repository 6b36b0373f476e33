package m0;

/**
 * The receiver that CallbackAdapter drives: the calls with an argument take it, the others none.
 */
public interface p_2 {
    void b();

    void c(r_2 argument);

    void d();

    void e(r_2 argument);

    void f(r_2 argument);
}
