/*
 * Pairs a list of MImageStorage entries with a public int, InputIndex.
 */
package tortador.toptoshirou.com.internalMemo.Model;

import java.util.ArrayList;

public class ImageStorage {
    public ArrayList<MImageStorage> mImageStorageList;
    public int InputIndex;
}
