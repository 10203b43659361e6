package tortador.toptoshirou.com.modelFB;

/**
 * Holds two flags with explicit defaults, lockDistance on and canSeeAllMapInApp off, which every
 * new instance starts with.
 */
public class Permission {
    public boolean lockDistance = true;
    public boolean canSeeAllMapInApp = false;
}
