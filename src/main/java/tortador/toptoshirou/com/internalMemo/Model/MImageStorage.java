/*
 * Wraps one raw image as a public byte array field.
 */
package tortador.toptoshirou.com.internalMemo.Model;

public class MImageStorage {
    public byte[] Image;
}
