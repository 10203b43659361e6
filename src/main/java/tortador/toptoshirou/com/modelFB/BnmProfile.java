/*
 * Holds a code, a name and a surname as public strings. Each stays null until assigned.
 */
package tortador.toptoshirou.com.modelFB;

public class BnmProfile {
    public String code;
    public String name;
    public String surname;
}
