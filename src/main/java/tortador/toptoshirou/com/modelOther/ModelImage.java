/*
 * Plain holder for one image entry: creation time, name, description and image URL, all kept as
 * Strings with package-private fields and public getters and setters.
 */
package tortador.toptoshirou.com.modelOther;

public class ModelImage
{
    String CreateDate;
    String Name;
    String Desc;
    /**
     * Kept as text; nothing here checks its form.
     */
    String ImageUrl;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
