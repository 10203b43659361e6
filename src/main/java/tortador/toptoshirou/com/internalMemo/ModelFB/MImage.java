/*
 * Holds one image reference as a URL string in ImageUrl.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

public class MImage {
    public String ImageUrl;
}
