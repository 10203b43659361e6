/*
 * Holds one question's answer: action text, note, integer weight and attached images.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

import java.util.ArrayList;

public class MQuestionResponse {
    public String Action;
    public String Note;
    public int Weight;

    public ArrayList<MImage> Image;
}
