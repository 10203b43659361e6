/*
 * Carries a single integer setting in a public field, which reads 0 until something assigns it.
 */
package tortador.toptoshirou.com.modelFB;

public class AppConfig {
    public int roleDistance;
}
