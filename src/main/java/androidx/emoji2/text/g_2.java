package androidx.emoji2.text;

/**
 * Told when emoji loading ends: b() once it succeeded, a() once it failed.
 */
public abstract class g_2 {
    public void a() {
    }

    public void b() {
    }
}
