/*
 * Carries a single public boolean selection flag, isSelect.
 */
package tortador.toptoshirou.com.internalMemo.Model;

public class MSelectQuestion {
    public boolean isSelect;
}
