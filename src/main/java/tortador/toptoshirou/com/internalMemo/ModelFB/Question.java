/*
 * Defines one question: response type, name, mandatory flag and its weighted choice options.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

import java.util.ArrayList;

public class Question {
    public String TypeResponse;
    public String Name;
    public boolean isMandatory;

    public ArrayList<ChoiceResponse> ChoiceResponse;
}
