/*
 * Plain holder for one cane year: the same id and name text pair as ModelMasterNormal plus an
 * Active flag, with getters and setters and no checks.
 */
package tortador.toptoshirou.com.database.ModelMaster;

/**
 * One cane year row. Active is "1" for the current year.
 */
public class ModelCaneYear {
    private String MasterId;
    private String MasterName;
    private String Active;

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

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
