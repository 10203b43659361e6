package tortador.toptoshirou.com.modelFB;

/**
 * Holds a flat account record. The permission field starts as a fresh Permission, so it holds that
 * class's defaults rather than null until replaced.
 */
public class MProfile {
    public String code,name,surname,supCode,ZoneId,email,username,password,url,address,phoneNum,hId,creBy,updBy;//ข้อมูลส่วนตัว
    public long mrole,creDt,updDt;
    public Permission permission=new Permission();//Permission obj
}
