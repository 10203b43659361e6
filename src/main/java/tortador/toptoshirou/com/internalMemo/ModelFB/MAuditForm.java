/*
 * Describes a form template: name, description, total score, long start and end values, active
 * flag, and its questions.
 */
package tortador.toptoshirou.com.internalMemo.ModelFB;

import java.util.ArrayList;

public class MAuditForm {

    public String TemplateName;
    public String TemplateDescription;
    public int TotalScore;
    public long EndDate;
    public long StartDate;
    public boolean isActive;

    public ArrayList<Question> Question;
}
