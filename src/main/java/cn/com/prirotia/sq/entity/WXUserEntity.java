/*
 * Holds one stored contact as plain strings, keyed for the database layer by s9id through the @Id
 * annotation. ContactFragment loads every row of this type and copies s9id, logoImage and userName
 * into a UserData for display; the other fields travel with the row but are not read there.
 */
package cn.com.prirotia.sq.entity;

import cn.com.galvevio.core.xutils.db.a.Id;

public class WXUserEntity extends EntityBase
{
    private String userName;

    private String indexString;

    private String logoImage;

    private String unReadCount;

    private String chatImage;

    /**
     * Primary key for the database library; ContactFragment copies it into UserData.setId.
     */
    @Id
    private String s9id;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getIndexString()
    {
        return indexString;
    }

    public void setIndexString(String indexString)
    {
        this.indexString = indexString;
    }

    public String getLogoImage()
    {
        return logoImage;
    }

    public void setLogoImage(String logoImage)
    {
        this.logoImage = logoImage;
    }

    public String getUnReadCount()
    {
        // The count is kept as text, so callers parse it themselves if they need a number.
        return unReadCount;
    }

    public void setUnReadCount(String unReadCount)
    {
        this.unReadCount = unReadCount;
    }

    public String getChatImage()
    {
        return chatImage;
    }

    public void setChatImage(String chatImage)
    {
        this.chatImage = chatImage;
    }

    public String getS9id()
    {
        return s9id;
    }

    public void setS9id(String s9id)
    {
        this.s9id = s9id;
    }

}
