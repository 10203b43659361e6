/*
 * Plain holder for one entry of a keyed master list, with getters and setters and no checks.
 */
package tortador.toptoshirou.com.database.ModelMaster;

/**
 * One master list row. MasterKey names the list (for example "zone" or "soilType").
 */
public class ModelMasterNormal {
    private String MasterKey;
    /**
     * MasterId and MasterName are the entry's code and label, shaped like ModelCaneYear's pair.
     */
    private String MasterId;
    private String MasterName;

    public String getMasterKey() {
        return MasterKey;
    }

    public void setMasterKey(String masterKey) {
        MasterKey = masterKey;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getMasterName() {
        return MasterName;
    }

    public void setMasterName(String masterName) {
        MasterName = masterName;
    }
}
