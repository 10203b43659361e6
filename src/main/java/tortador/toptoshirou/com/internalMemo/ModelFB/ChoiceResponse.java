/*
 * Pairs a choice's name with an integer weight in public fields.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

public class ChoiceResponse {
    public String Name;
    public int Weight;
}
