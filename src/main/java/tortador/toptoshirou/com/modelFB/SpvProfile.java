package tortador.toptoshirou.com.modelFB;

/**
 * Has the same three-string shape as BnmProfile but is kept as a separate type. MPlant holds one
 * of each.
 */
public class SpvProfile {
    public String code;
    public String name;
    public String surname;
}
