/*
 * Pairs a land number with a list of Coordinates. The list is null until assigned, not an empty
 * list.
 */
package tortador.toptoshirou.com.modelFB;

import java.util.ArrayList;

public class MFormerArea {

    public String landno;
    public ArrayList<Coordinates> coordinates;
}
