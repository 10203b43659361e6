/*
 * Groups MSelectQuestion entries in one public list, mSelectQuestionList.
 */
package tortador.toptoshirou.com.internalMemo.Model;

import java.util.ArrayList;

public class SelectQuestion {

    public ArrayList<MSelectQuestion> mSelectQuestionList;

}
