/*
 * Keeps only the latest result; each setResult replaces the one before.
 */
package completion;

/**
 * Receives the result of an asynchronous call.
 */
public class ResultSource {
    private Object result;

    public void setResult(Object result) {
        this.result = result;
    }
}
