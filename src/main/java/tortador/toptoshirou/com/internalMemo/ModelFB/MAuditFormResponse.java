/*
 * Holds creDt, creBy and the per-question responses of one form reply.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

import java.util.ArrayList;

public class MAuditFormResponse {
    public long creDt;
    public String creBy;

    public ArrayList<MQuestionResponse> QuestionResponse;
}
